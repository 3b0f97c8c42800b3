/*
 * Presentation settings view that reads and writes every value through the ElementAttributes
 * wrapper it inherits from HeaderFooterSettings. On top of the header and footer accessors, it
 * adds colour, title, description, style, scale and width, plus the lock, print, read-only,
 * visibility, selection, link and auto-fit flags. Most methods forward one to one to the wrapper.
 * The exceptions are getAlignment, which turns the stored byte into a name through
 * PresentationValueCodec; getFooterText, which reuses getNotesFooter; and getNote, which first
 * checks that the note key is present.
 */
package ralleza.office.dom.element;

import app.office.dom.DomNode;
import ralleza.office.color.SpreadsheetColor;

/**
 * 演示文稿的设置（视图、放映、页眉页脚），值存于文档的设置节点
 */
public class ElementProperties2 extends HeaderFooterSettings {

	public ElementProperties2(DomNode node) {
		super(node);
	}

	public boolean containsKey(Integer key) {
		// Runs the same test as hasAttribute, with both asking the wrapper for the key.
		return attributes.containsKey(key);
	}

	/**
	 * The preset sound, kept as a byte code, is given back as its name.
	 */
	public String getAlignment() {
		// The types differ by direction: setAlignment takes the raw byte while this returns the
		// formatted name string, so a value read here cannot be passed straight back to the
		// setter.
		return PresentationValueCodec.formatSoundName(attributes.getAlignment());
	}

	public SpreadsheetColor getColor() {
		return attributes.getColor();
	}

	public String getDescription() {
		return attributes.getDescription();
	}

	/**
	 * 度量单位
	 */
	public byte getFillMode() {
		return attributes.getFillMode();
	}

	/**
	 * The notes footer (name key), as in getNotesFooter.
	 */
	public Object getFooterText() {
		return getNotesFooter();
	}

	/**
	 * The play order's sequence reference that setNote stores, null when none was stored.
	 */
	public String getNote() {
		return containsKey(Integer.valueOf(ElementAttributes.NOTE_KEY)) ? attributes.getNote() : null;
	}

	public float getScale() {
		return attributes.getScale();
	}

	public String getStyle() {
		// Reads through getStyleName on the wrapper, while setStyle writes through the wrapper's
		// setStyle.
		return attributes.getStyleName();
	}

	public String getTitle() {
		return attributes.getTitle();
	}

	public float getWidth() {
		return attributes.getWidth();
	}

	public boolean hasAttribute(Integer key) {
		return attributes.containsKey(key);
	}

	public boolean isAutoFit() {
		return attributes.isAutoFit();
	}

	public boolean isLinked() {
		return attributes.isLinked();
	}

	public boolean isLocked() {
		return attributes.isLocked();
	}

	public boolean isPrintable() {
		return attributes.isPrintable();
	}

	public boolean isReadOnly() {
		return attributes.isReadOnly();
	}

	public boolean isSelected() {
		return attributes.isSelected();
	}

	public boolean isVisible() {
		return attributes.isVisible();
	}

	public void setAlignment(byte alignment) {
		attributes.setAlignment(alignment);
	}

	public void setAutoFit(boolean autoFit) {
		attributes.setAutoFit(autoFit);
	}

	public void setColor(SpreadsheetColor color) {
		attributes.setColor(color);
	}

	public void setDescription(String description) {
		attributes.setDescription(description);
	}

	public void setLinked(boolean linked) {
		attributes.setLinked(linked);
	}

	public void setLocked(boolean locked) {
		attributes.setLocked(locked);
	}

	public void setNote(String note) {
		attributes.setNote(note);
	}

	public void setPrintable(boolean printable) {
		attributes.setPrintable(printable);
	}

	public void setReadOnly(boolean readOnly) {
		attributes.setReadOnly(readOnly);
	}

	public void setScale(int scale) {
		// Takes an int, while getScale returns a float.
		attributes.setScale(scale);
	}

	public void setSelected(boolean selected) {
		attributes.setSelected(selected);
	}

	public void setStyle(String style) {
		attributes.setStyle(style);
	}

	public void setTitle(String title) {
		attributes.setTitle(title);
	}

	public void setUnit(byte unit) {
		attributes.setUnit(unit);
	}

	public void setVisible(boolean visible) {
		attributes.setVisible(visible);
	}

	public void setWidth(float width) {
		attributes.setWidth(width);
	}

}
