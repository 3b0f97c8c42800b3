package ralleza.office.dom.shape;

public class TextAreaCell {
	private boolean autoNewLine;
	private boolean autoWrap;
	private Object color;
	private int columnCount;
	private boolean enabled;
	private boolean multiLine;
	private boolean readOnly;
	private int rowCount;
	private int showLength;
	/** The text area whose text setText gives, as its writers read it (newWrapper). */
	private final ControlBase control;
	private boolean visible;
	private boolean wrap;
	/** The keys of the properties set: multi-line 807403614, row count 807403615, auto new line 807403616. */
	private final java.util.Set setKeys = new java.util.HashSet();

	public TextAreaCell(ControlBase control) {
		this.control = control;
	}

	public boolean containsKey(Integer key) {
		return setKeys.contains(key);
	}

	public Object getColor() {
		return color;
	}

	/** Whether a new line starts by itself (the auto-wrap flag that setAutoNewLine sets). */
	public boolean getFillMode() {
		return autoNewLine;
	}

	public int getRowCount() {
		return rowCount;
	}

	/** The number of rows shown, the row count that setRowCount sets. */
	public int getRows() {
		return rowCount;
	}

	public String getText() {
		return control.newWrapper().getText();
	}

	public boolean hasAttribute(int key) {
		return containsKey(Integer.valueOf(key));
	}

	public boolean isMultiLine() {
		return multiLine;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setAutoNewLine(boolean autoNewLine) {
		this.autoNewLine = autoNewLine;
		setKeys.add(Integer.valueOf(807403616));
	}

	public void setAutoWrap(boolean autoWrap) {
		this.autoWrap = autoWrap;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public Object setEnabled(boolean enabled) {
		this.enabled = enabled;
		return null;
	}

	public void setFillMode(int fillMode) {
	}

	public void setMultiLine(boolean multiLine) {
		this.multiLine = multiLine;
		setKeys.add(Integer.valueOf(807403614));
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
		setKeys.add(Integer.valueOf(807403615));
	}

	public void setShowLength(int showLength) {
		this.showLength = showLength;
	}

	public void setText(String text) {
		control.newWrapper().setText(text);
	}

	public Object setVisible(boolean visible) {
		this.visible = visible;
		return null;
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}

}
