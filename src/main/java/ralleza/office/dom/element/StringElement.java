/*
 * Element2 of kind 0, matching KIND_STRING, that holds a text value plus optional label, unit,
 * format and hint strings and an editable flag.
 */
package ralleza.office.dom.element;

/**
 * 字符串元素
 * 
 */
public class StringElement extends Element2 {

	/**
	 * Only value is set by the constructor; label, unit, format and hint stay null, and editable
	 * stays false, until their setters run.
	 */
	private String value, label, unit, format, hint;
	private boolean editable;

	public StringElement(String value) {
		super();
		this.value = value;
	}

	@Override
	public int getKind() {
		return 0;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

}
