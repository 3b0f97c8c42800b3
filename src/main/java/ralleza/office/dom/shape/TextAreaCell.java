package ralleza.office.dom.shape;

public class TextAreaCell {
	private boolean autoNewLine;
	private int columnCount;
	private boolean fillMode;
	private boolean multiLine;
	private boolean readOnly;
	private int rowCount;
	private String text;
	private boolean wrap;

	public boolean containsKey(Integer arg0) {
		return false;
	}

	public boolean getFillMode() {
		return fillMode;
	}

	public int getRowCount() {
		return rowCount;
	}

	public boolean hasAttribute(int arg0) {
		return false;
	}

	public boolean isMultiLine() {
		return multiLine;
	}

	public void setAutoNewLine(boolean arg0) {
		this.autoNewLine = arg0;
	}

	public void setColumnCount(int arg0) {
		this.columnCount = arg0;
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

	public void setText(String arg0) {
		this.text = arg0;
	}

	public void setWrap(boolean arg0) {
		this.wrap = arg0;
	}

}
