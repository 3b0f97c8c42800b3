/*
 * Picture shape that holds an EmbeddedImage and exposes its rendered image; getType5 reports type
 * code 3.
 */
package ralleza.office.dom.element;

import ralleza.office.dom.document.EmbeddedImage;

import java.awt.image.RenderedImage;

public class PictureShape extends AbstractGraphic {

    private EmbeddedImage imageData = null;/*图像数据*/

    public PictureShape() {
    }
    /**
     * 返回图像,无图像数据时为null.
     * @return image.
     */
    public RenderedImage getDisplayName() {
        // Without image data there is nothing to render, so null is returned instead of calling
        // getImage2.
        if (imageData == null) {
            return null;
        }
        return imageData.getImage2();
    }
    /**
     * 返回图像数据.
     * @return imageData.
     */
    public EmbeddedImage getImageData() {
        return imageData;
    }
    /**
    * @param imageData The imageData to set.
     */
    public void setImageData(EmbeddedImage imageData) {
        // Null is accepted and makes getDisplayName return null again.
        this.imageData = imageData;
    }
    /**
     * 返回对象类型.
     * @return type.
     */
    @Override
    public int getType5() {
        return 3;
    }
	@Override
	public DrawingElement copy() {
		return null;
	}
}
