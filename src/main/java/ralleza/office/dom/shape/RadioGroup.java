package ralleza.office.dom.shape;

public class RadioGroup extends ControlBase {
	private RadioProperties radioProperties;

	public RadioProperties getRadioProperties() {
		return radioProperties;
	}

}
