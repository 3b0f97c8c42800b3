package ralleza.office.dom.shape;

public class RadioProperties {
	private boolean enabled;
	private int fillMode;
	private String groupName;
	private boolean selected;
	private int showLength;
	private int spacing;
	/** The button whose text setText gives, as its writers read it (newWrapper). */
	private final ControlBase control;
	private boolean visible;
	/** The keys of the properties set: selected 807403596, group name 807403597. */
	private final java.util.Set setKeys = new java.util.HashSet();

	public RadioProperties(ControlBase control) {
		this.control = control;
	}

	public String getGroupName() {
		return groupName;
	}

	/** Whether the button is checked, the selected flag that setSelected sets. */
	public boolean isChecked() {
		return selected;
	}

	public boolean isPropertySet(Integer arg0) {
		return setKeys.contains(arg0);
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isSet(Integer arg0) {
		return isPropertySet(arg0);
	}

	public Object setEnabled(boolean arg0) {
		this.enabled = arg0;
		return null;
	}

	public void setFillMode(int arg0) {
		this.fillMode = arg0;
	}

	public void setGroupName(String arg0) {
		this.groupName = arg0;
		setKeys.add(Integer.valueOf(807403597));
	}

	public Object setSelected(boolean arg0) {
		this.selected = arg0;
		setKeys.add(Integer.valueOf(807403596));
		return null;
	}

	public void setShowLength(int arg0) {
		this.showLength = arg0;
	}

	public void setSpacing(int arg0) {
		this.spacing = arg0;
	}

	public void setText(String arg0) {
		control.newWrapper().setText(arg0);
	}

	public Object setVisible(boolean arg0) {
		this.visible = arg0;
		return null;
	}

}
