package ralleza.office.dom.shape;

public class ComboItem {
	private String name;
	private boolean selected;
	private String value;

	public ComboItem(String arg0, String arg1) {
		this.name = arg0;
		this.value = arg1;
	}

	public ComboItem(Object arg0, Object arg1) {
		this(arg0 == null ? null : arg0.toString(), arg1 == null ? null : arg1.toString());
	}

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

	public void setName(String arg0) {
		this.name = arg0;
	}

	public void setSelected(boolean arg0) {
		this.selected = arg0;
	}

	public void setValue(String arg0) {
		this.value = arg0;
	}

}
