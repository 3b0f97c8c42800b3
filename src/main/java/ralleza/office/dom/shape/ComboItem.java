/*
 * One entry of a combo list: a display name, a value and a selected flag.
 */
package ralleza.office.dom.shape;

public class ComboItem {
	private String name;
	private boolean selected;
	private String value;

	public ComboItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Turns each argument into its toString text and keeps null as null.
	 */
	public ComboItem(Object name, Object value) {
		this(name == null ? null : name.toString(), value == null ? null : value.toString());
	}

	/**
	 * The copy carries the selected flag as well as the name and value.
	 */
	public Object copy() {
		ComboItem copy = new ComboItem(name, value);
		copy.setSelected(selected);
		return copy;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
