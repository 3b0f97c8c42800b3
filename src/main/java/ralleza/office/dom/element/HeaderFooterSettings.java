/*
 * Settings view over a DomNode. The constructor wraps the node in an ElementAttributes, and every
 * getter and setter forwards to that wrapper, so this class holds no values of its own. Subclasses
 * such as ElementProperties2 reach the same wrapper through the protected field.
 */
package ralleza.office.dom.element;

import app.office.dom.DomNode;

/**
 * 页眉页脚设置：值存于文档的设置节点，按 ElementAttributes 的键存取
 */
public class HeaderFooterSettings {
	/**
	 * Final and created once per instance, so each view stays tied to the node given to its
	 * constructor.
	 */
	protected final ElementAttributes attributes;

	public HeaderFooterSettings(DomNode node) {
		attributes = new ElementAttributes(node);
	}

	public String getLabel() {
		return attributes.getLabel();
	}

	/**
	 * The notes footer is stored by setName, under the name key.
	 */
	public String getNotesFooter() {
		return attributes.getElementName();
	}

	public String getSource() {
		return attributes.getSource();
	}

	public String getUrl() {
		return attributes.getUrl();
	}

	public boolean isDashed() {
		return attributes.isDashed();
	}

	public boolean isEditable() {
		return attributes.isEditable();
	}

	/**
	 * 1 when the hidden flag is set, else 0.
	 */
	public int isHidden() {
		// Returns an int rather than a boolean, so callers compare the result with 0 or 1.
		return attributes.isHidden() ? 1 : 0;
	}

	public boolean isHorizontal() {
		return attributes.isHorizontal();
	}

	public boolean isOutlined() {
		return attributes.isOutlined();
	}

	public boolean isRounded() {
		return attributes.isRounded();
	}

	public boolean isShadowed() {
		return attributes.isShadowed();
	}

	public boolean isSmooth() {
		return attributes.isSmooth();
	}

	public boolean isTransparent() {
		return attributes.isTransparent();
	}

	public boolean isVertical() {
		return attributes.isVertical();
	}

	public void setDashed(boolean dashed) {
		attributes.setDashed(dashed);
	}

	public void setEditable(boolean editable) {
		attributes.setEditable(editable);
	}

	public void setHidden(boolean hidden) {
		attributes.setHidden(hidden);
	}

	public void setHorizontal(boolean horizontal) {
		attributes.setHorizontal(horizontal);
	}

	public void setLabel(String label) {
		attributes.setLabel(label);
	}

	public void setName(String name) {
		attributes.setName(name);
	}

	public void setOutlined(boolean outlined) {
		attributes.setOutlined(outlined);
	}

	public void setRounded(boolean rounded) {
		attributes.setRounded(rounded);
	}

	public void setShadowed(boolean shadowed) {
		attributes.setShadowed(shadowed);
	}

	public void setSmooth(boolean smooth) {
		attributes.setSmooth(smooth);
	}

	public void setSource(String source) {
		attributes.setSource(source);
	}

	public void setTransparent(boolean transparent) {
		attributes.setTransparent(transparent);
	}

	public void setUrl(String url) {
		attributes.setUrl(url);
	}

	public void setVertical(boolean vertical) {
		attributes.setVertical(vertical);
	}

}
