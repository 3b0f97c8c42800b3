package ralleza.office.dom.shape;

public class LabelCell extends ControlBase {
	private TextFieldCell textFieldProperties;

	public TextFieldCell getAttributes3() {
		return getTextFieldProperties();
	}

	public TextFieldCell getTextFieldProperties() {
		if (textFieldProperties == null) {
			textFieldProperties = new TextFieldCell(this);
		}
		return textFieldProperties;
	}


	/** Type code 2 (文本框). */
	@Override
	public int getCellCount() {
		return 2;
	}

	/** A new control with this one's id, name and bounds. */
	@Override
	public ControlBase copyControl() {
		return copyBoundsTo(new LabelCell());
	}
}
