/*
 * A field built with code 33 that only stores a text value through its getter and setter; update
 * leaves the document unchanged.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class ValueField extends Field2 {
  /**
   * 文本内容
   */
  private String text = null;

	public ValueField() {
		super(33);
	}

  @Override
  public void update(TextDocument document, UndoGroup action){

  }
  
  public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
