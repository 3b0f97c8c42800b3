/*
 * Undo group bound to one Document2, which it exposes through getDocument.
 */
package ralleza.office.undo.doc;

import app.office.dom.DomChange;
import ralleza.office.dom.model.Document2;
import ralleza.office.text.CompositeUndo;

/**
 * 文档撤销组
 */
public class DocumentUndoGroup extends CompositeUndo {
  /**
   * 该组所属的文档
   */
  private Document2 document = null;

  public DocumentUndoGroup(Document2 document){
    this.document = document;
  }
  public Document2 getDocument() {
    return document;
  }
  /**
   * No owner root is kept for document groups.
   */
  public DomChange getOwnerRoot() {
    return null;
  }

}
