/*
 * Abstract base tool that holds the currently selected image shape; getUof returns that shape's
 * embedded image and needs a shape to have been set first.
 */
package ralleza.office.pdf.tool;

import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.document.EmbeddedImage;

/**
 * 图片选择工具
 *
 */
public abstract class SelectionTool extends BaseTool {
	
	private ImageShape selectedObject = null;

	/**
	 * @return selectedObject
	 */
	public ImageShape getSelectedObject() {
		return selectedObject;
	}

	/**
	 * @param selectedObject 要设置的 selectedObject
	 */
	public void setSelectedObject(ImageShape selectedObject) {
		this.selectedObject = selectedObject;
	}
	
	/**
	 * 返回选中图片对象的UOF
	 */
	public EmbeddedImage getUof() {
		return selectedObject.getImage();
	}
	
}
