/*
 * Mutable record of one document's state: a version, a title, a subject and a set of boolean
 * flags. The flags are public fields that also have getters and setters, so a write through either
 * route is seen by both. Version, title and subject can be reached only through their accessors.
 * Byte type codes and a static default type complete the class.
 */
package app.office;

public class DocumentSettings {
	/**
	 * A fresh instance starts at 2, not 0, until setVersion is called.
	 */
	private int version = 2;

	/**
	 * Every flag starts false.
	 */
	public boolean closed = false;

	public boolean modified = false;

	/**
	 * Title and subject stay null until they are set.
	 */
	private String title = null;

	public boolean visible = false;

	public boolean locked = false;

	private String subject = null;

	public boolean hidden = false;

	/**
	 * Byte type codes. No instance field stores one, and getDefaultType returns TYPE_EIGHT.
	 */
	public static final byte TYPE_FIVE = 5;
	public static final byte TYPE_THREE = 3;
	public static final byte TYPE_FOUR = 4;
	public static final byte TYPE_ONE = 1;
	public static final byte TYPE_TWO = 2;
	public static final byte TYPE_EIGHT = 8;

	public boolean printable = false;

	public boolean readOnly = false;

	public boolean enabled = false;

	public boolean selected = false;

	public boolean required = false;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isPrintable() {
		return printable;
	}

	public void setPrintable(boolean printable) {
		this.printable = printable;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * Static and fixed, so the result never depends on any instance's version or flags.
	 */
	public static byte getDefaultType() {
		return TYPE_EIGHT;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}
}
