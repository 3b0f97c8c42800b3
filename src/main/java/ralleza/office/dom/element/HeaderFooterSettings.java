package ralleza.office.dom.element;

import app.office.dom.DomNode;

/**
 * 页眉页脚设置：值存于文档的设置节点，按 ElementAttributes 的键存取
 */
public class HeaderFooterSettings {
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

	public void setDashed(boolean arg0) {
		attributes.setDashed(arg0);
	}

	public void setEditable(boolean arg0) {
		attributes.setEditable(arg0);
	}

	public void setHidden(boolean arg0) {
		attributes.setHidden(arg0);
	}

	public void setHorizontal(boolean arg0) {
		attributes.setHorizontal(arg0);
	}

	public void setLabel(String arg0) {
		attributes.setLabel(arg0);
	}

	public void setName(String arg0) {
		attributes.setName(arg0);
	}

	public void setOutlined(boolean arg0) {
		attributes.setOutlined(arg0);
	}

	public void setRounded(boolean arg0) {
		attributes.setRounded(arg0);
	}

	public void setShadowed(boolean arg0) {
		attributes.setShadowed(arg0);
	}

	public void setSmooth(boolean arg0) {
		attributes.setSmooth(arg0);
	}

	public void setSource(String arg0) {
		attributes.setSource(arg0);
	}

	public void setTransparent(boolean arg0) {
		attributes.setTransparent(arg0);
	}

	public void setUrl(String arg0) {
		attributes.setUrl(arg0);
	}

	public void setVertical(boolean arg0) {
		attributes.setVertical(arg0);
	}

}
