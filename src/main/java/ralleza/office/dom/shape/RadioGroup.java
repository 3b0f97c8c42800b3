package ralleza.office.dom.shape;

public class RadioGroup extends ControlBase {
	private RadioProperties radioProperties;

	public RadioProperties getRadioProperties() {
		if (radioProperties == null) {
			radioProperties = new RadioProperties(this);
		}
		return radioProperties;
	}


	/** Type code 5 (单选框). */
	@Override
	public int getCellCount() {
		return 5;
	}

	/** A new control with this one's id, name and bounds. */
	@Override
	public ControlBase copyControl() {
		return copyBoundsTo(new RadioGroup());
	}
}
