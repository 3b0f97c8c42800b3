package ralleza.office.dom.element;

import ralleza.office.color.SpreadsheetColor;

public class ElementProperties2 extends HeaderFooterSettings {
	private byte alignment;
	private boolean autoFit;
	private SpreadsheetColor color;
	private String description;
	private int fillMode;
	private Object footerText;
	private Object label;
	private boolean linked;
	private boolean locked;
	private String note;
	private boolean printable;
	private boolean readOnly;
	private float scale;
	private boolean selected;
	private Object source;
	private String style;
	private String title;
	private byte unit;
	private Object url;
	private boolean visible;
	private float width;

	public ElementProperties2(Object arg0) {
	}

	public ElementProperties2() {
	}

	public boolean containsKey(Integer arg0) {
		return false;
	}

	public Object getAlignment() {
		return (Object) alignment;
	}

	public Object getColor() {
		return (Object) color;
	}

	public String getDescription() {
		return description;
	}

	public int getFillMode() {
		return fillMode;
	}

	public Object getFooterText() {
		return footerText;
	}

	public Object getLabel() {
		return label;
	}

	public Object getNote() {
		return (Object) note;
	}

	public float getScale() {
		return scale;
	}

	public Object getSource() {
		return source;
	}

	public Object getStyle() {
		return (Object) style;
	}

	public String getTitle() {
		return title;
	}

	public Object getUrl() {
		return url;
	}

	public Object getWidth() {
		return (Object) width;
	}

	public boolean hasAttribute(Integer arg0) {
		return false;
	}

	public boolean isAutoFit() {
		return autoFit;
	}

	public boolean isLinked() {
		return linked;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isPrintable() {
		return printable;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setAlignment(byte arg0) {
		this.alignment = arg0;
	}

	public void setAutoFit(boolean arg0) {
		this.autoFit = arg0;
	}

	public void setColor(SpreadsheetColor arg0) {
		this.color = arg0;
	}

	public void setDescription(String arg0) {
		this.description = arg0;
	}

	public void setLinked(boolean arg0) {
		this.linked = arg0;
	}

	public void setLocked(boolean arg0) {
		this.locked = arg0;
	}

	public void setNote(String arg0) {
		this.note = arg0;
	}

	public void setPrintable(boolean arg0) {
		this.printable = arg0;
	}

	public void setReadOnly(boolean arg0) {
		this.readOnly = arg0;
	}

	public void setScale(int arg0) {
	}

	public void setSelected(boolean arg0) {
		this.selected = arg0;
	}

	public void setStyle(String arg0) {
		this.style = arg0;
	}

	public void setTitle(String arg0) {
		this.title = arg0;
	}

	public void setUnit(byte arg0) {
		this.unit = arg0;
	}

	public void setVisible(boolean arg0) {
		this.visible = arg0;
	}

	public void setWidth(float arg0) {
		this.width = arg0;
	}

}
