package ralleza.office.dom.shape;

import ralleza.office.color.SpreadsheetColor;

/**
 * Properties of a single-line text field: its text and colour, and the visible, enabled, password
 * and read-only flags.
 */
public class TextFieldCell {
	private byte fillMode;
	private String text;
	private SpreadsheetColor color = SpreadsheetColor.BLACK;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean password;
	private boolean readOnly;

	public byte getFillMode() {
		return fillMode;
	}

	public void setFillMode(boolean fill) {
		this.fillMode = (byte) (fill ? 1 : 0);
	}

	/**
	 * The field keeps its properties in fields, not under attribute keys.
	 */
	public boolean hasAttribute(int key) {
		return false;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public SpreadsheetColor getColor() {
		return color;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isPassword() {
		return password;
	}

	public void setPassword(boolean password) {
		this.password = password;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

}
