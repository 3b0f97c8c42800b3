/*
 * A field built with code 19 in its base class; update leaves the document untouched.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

/**
 * 间隔域
 */
public class SpacerField extends Field2 {
  public SpacerField() {
  	super(19);
  }

	@Override
	public void update(TextDocument document, UndoGroup action){
  
  }
}
