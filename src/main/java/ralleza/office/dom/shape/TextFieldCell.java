package ralleza.office.dom.shape;

import ralleza.office.color.SpreadsheetColor;

/**
 * Properties of a single-line text field: its text and colour, and the required, visible, enabled,
 * password and read-only flags.
 */
public class TextFieldCell {
	private boolean fillMode;
	/** The field whose text setText gives, as its writers read it (newWrapper). */
	private final ControlBase control;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean password;
	private boolean readOnly;
	private boolean fillModeSet;

	public TextFieldCell(ControlBase control) {
		this.control = control;
	}

	/** Whether the field must be filled in. */
	public boolean getFillMode() {
		return fillMode;
	}

	public void setFillMode(boolean fill) {
		this.fillMode = fill;
		fillModeSet = true;
	}

	/**
	 * Whether the property under the key was set; the required flag (807403619) is the one kept
	 * under a key.
	 */
	public boolean hasAttribute(int key) {
		return key == 807403619 && fillModeSet;
	}

	public String getText() {
		return control.newWrapper().getText();
	}

	public void setText(String text) {
		control.newWrapper().setText(text);
	}

	/** The field's text colour, its control's foreground (newWrapper), as its HTML writes it. */
	public SpreadsheetColor getColor() {
		return control.newWrapper().getForeground();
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
