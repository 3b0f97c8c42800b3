package ralleza.office.dom.shape;

public class ListProperties {
	private Object align;
	private int fillMode;
	private String itemCode;
	private String itemSymbol;
	private float lineWidth;
	private Object listType;
	private boolean multiSelect;
	private boolean required;
	private int revisionId;
	private Object styleCode;
	private String text;

	public String getItemCode() {
		return itemCode;
	}

	public String getItemSymbol() {
		return itemSymbol;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public int getRevisionId() {
		return revisionId;
	}

	public Object getStyleCode() {
		return styleCode;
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
		this.itemCode = (String) arg0;
	}

	public void setItemSymbol(Object arg0) {
		this.itemSymbol = (String) arg0;
	}

	public void setLineWidth(float arg0) {
		this.lineWidth = arg0;
	}

	public Object setListType(Object arg0) {
		this.listType = arg0;
		return null;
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
