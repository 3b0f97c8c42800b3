package ralleza.office.dom.shape;

public class LabelCell extends ControlBase {
	private Object attributes3;
	private TextFieldCell textFieldProperties;

	public Object getAttributes3() {
		return attributes3;
	}

	public TextFieldCell getTextFieldProperties() {
		return textFieldProperties;
	}

}
