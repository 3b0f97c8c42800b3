package ralleza.office.dom.shape;

public class TextAreaCell {
	private boolean autoNewLine;
	private boolean autoWrap;
	private Object color;
	private int columnCount;
	private boolean enabled;
	private boolean fillMode;
	private boolean multiLine;
	private boolean readOnly;
	private int rowCount;
	private int rows;
	private int showLength;
	private String text;
	private boolean visible;
	private boolean wrap;

	public boolean containsKey(Integer arg0) {
		return false;
	}

	public Object getColor() {
		return color;
	}

	public boolean getFillMode() {
		return fillMode;
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getRows() {
		return rows;
	}

	public String getText() {
		return text;
	}

	public boolean hasAttribute(int arg0) {
		return false;
	}

	public boolean isMultiLine() {
		return multiLine;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setAutoNewLine(boolean arg0) {
		this.autoNewLine = arg0;
	}

	public void setAutoWrap(boolean arg0) {
		this.autoWrap = arg0;
	}

	public void setColumnCount(int arg0) {
		this.columnCount = arg0;
	}

	public Object setEnabled(boolean arg0) {
		this.enabled = arg0;
		return null;
	}

	public void setFillMode(int arg0) {
	}

	public void setMultiLine(boolean arg0) {
		this.multiLine = arg0;
	}

	public void setReadOnly(boolean arg0) {
		this.readOnly = arg0;
	}

	public void setRowCount(int arg0) {
		this.rowCount = arg0;
	}

	public void setShowLength(int arg0) {
		this.showLength = arg0;
	}

	public void setText(String arg0) {
		this.text = arg0;
	}

	public Object setVisible(boolean arg0) {
		this.visible = arg0;
		return null;
	}

	public void setWrap(boolean arg0) {
		this.wrap = arg0;
	}

}
