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

	public boolean containsKey(Integer arg0) {
		return setKeys.contains(arg0);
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

	public boolean hasAttribute(int arg0) {
		return containsKey(Integer.valueOf(arg0));
	}

	public boolean isMultiLine() {
		return multiLine;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setAutoNewLine(boolean arg0) {
		this.autoNewLine = arg0;
		setKeys.add(Integer.valueOf(807403616));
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
		setKeys.add(Integer.valueOf(807403614));
	}

	public void setReadOnly(boolean arg0) {
		this.readOnly = arg0;
	}

	public void setRowCount(int arg0) {
		this.rowCount = arg0;
		setKeys.add(Integer.valueOf(807403615));
	}

	public void setShowLength(int arg0) {
		this.showLength = arg0;
	}

	public void setText(String arg0) {
		control.newWrapper().setText(arg0);
	}

	public Object setVisible(boolean arg0) {
		this.visible = arg0;
		return null;
	}

	public void setWrap(boolean arg0) {
		this.wrap = arg0;
	}

}
