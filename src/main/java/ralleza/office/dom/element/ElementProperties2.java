package ralleza.office.dom.element;

import ralleza.office.color.SpreadsheetColor;

public class ElementProperties2 extends HeaderFooterSettings {
	private String alignment;
	private String autoFit;
	private SpreadsheetColor color;
	private String description;
	private byte fillMode;
	private Object footerText;
	private String label;
	private boolean linked;
	private String locked;
	private byte note;
	private boolean printable;
	private boolean readOnly;
	private float scale;
	private boolean selected;
	private String source;
	private String style;
	private String title;
	private byte unit;
	private String url;
	private boolean visible;
	private String width;

	public ElementProperties2(Object arg0) {
	}

	public ElementProperties2() {
	}

	public boolean containsKey(Integer arg0) {
		return false;
	}

	public String getAlignment() {
		return alignment;
	}

	public Object getColor() {
		return (Object) color;
	}

	public String getDescription() {
		return description;
	}

	public byte getFillMode() {
		return fillMode;
	}

	public Object getFooterText() {
		return footerText;
	}

	public String getLabel() {
		return label;
	}

	public byte getNote() {
		return note;
	}

	public float getScale() {
		return scale;
	}

	public String getSource() {
		return source;
	}

	public String getStyle() {
		return style;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getWidth() {
		return width;
	}

	public boolean hasAttribute(Integer arg0) {
		return false;
	}

	public String isAutoFit() {
		return autoFit;
	}

	public boolean isLinked() {
		return linked;
	}

	public String isLocked() {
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
	}

	public void setAutoFit(boolean arg0) {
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
	}

	public void setNote(String arg0) {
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
	}

}
