package ralleza.office.dom.shape;

public class RadioGroup extends ControlBase {
	private Object radioProperties;

	public Object getRadioProperties() {
		return radioProperties;
	}

}
