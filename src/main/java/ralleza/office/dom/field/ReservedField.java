/*
 * A field built with code 24 in its base class; update leaves the document unchanged.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

/**
 * 保留域
 */
public class ReservedField extends Field2 {
  public ReservedField() {
  	super(24);
  }
  
  @Override
  public void update(TextDocument document, UndoGroup action){
  
  }
}
