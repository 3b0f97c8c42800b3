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

	public boolean isPropertySet(Integer key) {
		return setKeys.contains(key);
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isSet(Integer key) {
		return isPropertySet(key);
	}

	public Object setEnabled(boolean enabled) {
		this.enabled = enabled;
		return null;
	}

	public void setFillMode(int fillMode) {
		this.fillMode = fillMode;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
		setKeys.add(Integer.valueOf(807403597));
	}

	public Object setSelected(boolean selected) {
		this.selected = selected;
		setKeys.add(Integer.valueOf(807403596));
		return null;
	}

	public void setShowLength(int showLength) {
		this.showLength = showLength;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void setText(String text) {
		control.newWrapper().setText(text);
	}

	public Object setVisible(boolean visible) {
		this.visible = visible;
		return null;
	}

}
