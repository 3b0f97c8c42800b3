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

	public boolean containsKey(Integer arg0) {
		return attributes.containsKey(arg0);
	}

	/**
	 * The preset sound, kept as a byte code, is given back as its name.
	 */
	public String getAlignment() {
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
		return attributes.getStyleName();
	}

	public String getTitle() {
		return attributes.getTitle();
	}

	public float getWidth() {
		return attributes.getWidth();
	}

	public boolean hasAttribute(Integer arg0) {
		return attributes.containsKey(arg0);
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

	public void setAlignment(byte arg0) {
		attributes.setAlignment(arg0);
	}

	public void setAutoFit(boolean arg0) {
		attributes.setAutoFit(arg0);
	}

	public void setColor(SpreadsheetColor arg0) {
		attributes.setColor(arg0);
	}

	public void setDescription(String arg0) {
		attributes.setDescription(arg0);
	}

	public void setLinked(boolean arg0) {
		attributes.setLinked(arg0);
	}

	public void setLocked(boolean arg0) {
		attributes.setLocked(arg0);
	}

	public void setNote(String arg0) {
		attributes.setNote(arg0);
	}

	public void setPrintable(boolean arg0) {
		attributes.setPrintable(arg0);
	}

	public void setReadOnly(boolean arg0) {
		attributes.setReadOnly(arg0);
	}

	public void setScale(int arg0) {
		attributes.setScale(arg0);
	}

	public void setSelected(boolean arg0) {
		attributes.setSelected(arg0);
	}

	public void setStyle(String arg0) {
		attributes.setStyle(arg0);
	}

	public void setTitle(String arg0) {
		attributes.setTitle(arg0);
	}

	public void setUnit(byte arg0) {
		attributes.setUnit(arg0);
	}

	public void setVisible(boolean arg0) {
		attributes.setVisible(arg0);
	}

	public void setWidth(float arg0) {
		attributes.setWidth(arg0);
	}

}
