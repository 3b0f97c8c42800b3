/*
 * Parses and writes a 表:批注 element as a Section tied to a cell. On the comment's opening tag,
 * startElement creates the Section if none was passed in and sets its visibility from 表:是否显示. A
 * nested uof:锚点 goes to an AnchorHandler, and finishElement installs that handler's result as the
 * Section's anchor. Cell takes the finished Section through getContent. writeIndent writes the
 * visibility flag and then the Section's range as an anchor.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.Section;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.pg.elements.AnchorHandler;
import ralleza.office.text.UndoGroup;

import java.io.Writer;

import org.xml.sax.Attributes;

public class Comment extends XmlNodeHandler implements UofConstants {
  private SheetCell cell;
  /**
   * This stays null until the comment's opening tag arrives, unless a Section was passed to the
   * constructor; writeIndent requires it to be non-null.
   */
  private Section comment;

  public Comment(SheetCell cell, Section comment) {
    this.cell = cell;
    this.comment = comment;
  }

  public Section getContent() {
    return this.comment;
  }

  @Override
  public void startElement(String namespaceURI, String localname, String qname, Attributes attrs) {
    if (getElementName().equalsIgnoreCase(qname)) {
      if (isIndent()) {
        System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
      }

      if (comment == null)
        comment = new Section();
      String enabled;
      if ((enabled = attrs.getValue("表:是否显示")) != null)
        comment.setEnabled(Boolean.valueOf(enabled).booleanValue());

    }
    else if (qname.equalsIgnoreCase("uof:锚点")) {
      AnchorHandler anchor = new AnchorHandler(null, cell.getReferenceIds());
      anchor.setParent(this);
      anchor.setElementName(qname);
      getContext().pushHandler(anchor);
      anchor.startElement(namespaceURI, localname, qname, attrs);
    }
  }

  @Override
  public void finishElement(XmlNodeHandler handler) {
    if ((handler instanceof AnchorHandler)) {
      AnchorHandler anchor = (AnchorHandler)handler;
      FrameElement element = anchor.getAnchor();
      UndoGroup textUndo = null;
      // The anchor is stored on the Section that the opening tag created, because nested anchors
      // arrive only after that tag.
      comment.setAnchor((UofNode) element, textUndo);
    }
    super.finishElement(handler);
  }

  @Override
  public void writeIndent(Writer writer, int indent) {
    writeText(writer, indent, "表:批注");

    writeAttribute(writer, "uof:locID", "s0053");

    writeAttribute(writer, "uof:attrList", "是否显示");

    // The attribute is written only for visible comments, so a hidden comment omits it.
    if (comment.isEnabled()) {
      writeAttribute(writer, "表:是否显示", true);
    }

    closeStartTag(writer, indent);

    // The Section's range is written as the comment's uof:锚点 child.
    AnchorHandler anchor = new AnchorHandler(comment.getRange(), cell.getReferenceIds());
    anchor.writeIndent(writer, indent + 1);

    writeEndTag(writer, indent);
  }
}
