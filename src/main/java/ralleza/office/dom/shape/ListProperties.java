package ralleza.office.dom.shape;

public class ListProperties {
	private Object align;
	private int fillMode;
	private Object itemCode;
	private Object itemSymbol;
	private boolean multiSelect;
	private boolean required;
	private String text;

	public Object getItemCode() {
		return itemCode;
	}

	public Object getItemSymbol() {
		return itemSymbol;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public boolean isRequired() {
		return required;
	}

	public boolean isSet(Integer arg0) {
		return false;
	}

	public void setAlign(Object arg0) {
		this.align = arg0;
	}

	public void setFillMode(int arg0) {
		this.fillMode = arg0;
	}

	public void setItemCode(Object arg0) {
		this.itemCode = arg0;
	}

	public void setItemSymbol(Object arg0) {
		this.itemSymbol = arg0;
	}

	public void setMultiSelect(boolean arg0) {
		this.multiSelect = arg0;
	}

	public void setRequired(boolean arg0) {
		this.required = arg0;
	}

	public void setText(String arg0) {
		this.text = arg0;
	}

}
