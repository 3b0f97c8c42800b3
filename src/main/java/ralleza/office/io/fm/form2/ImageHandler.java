/*
 * Reads and writes an image control: image type, image identifier, link address, display mode and
 * transparency, all kept in the shape's PictureProperties. A matching start element makes sure an
 * ImageShape exists, creating it and adding it to the panel if none was supplied, copies the
 * present attributes into its properties, and then passes every element on to the superclass.
 * writeEnd writes back each property that hasAttribute reports for its key.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.PictureProperties;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 图像控件
 */
public class ImageHandler extends FormControlXml {


	public static final String IMAGE = "表单:图像_FF72";

	/**图像类型*/
	public static final String IMAGE_TYPE = "表单:图像类型";

	/**图像标识*/
	public static final String IMAGE_ID = "表单:图像标识_FF73";

	/**链接地址*/
	public static final String LINK_ADDRESS = "表单:连接地址_FF74";

	/**图像显示方式*/
	public static final String IMAGE_DISPLAY_MODE = "表单:图像显示方式_FF75";

	/**是否透明*/
	public static final String IS_TRANSPARENT = "表单:是否透明_FF76";

	/**
	 * Starts null when the handler is built for reading a new image; startElement creates it, and
	 * writeEnd requires it to be set.
	 */
	private ImageShape imageModel;
	private PanelControl domModel;

	public ImageHandler(PanelControl domModel,ImageShape imageModel) {
		super(imageModel);
		this.imageModel=imageModel;
		this.domModel=domModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			// The image is created only on the first matching element, and later matches reuse it;
			// formNode is pointed at it so the superclass works on the same control.
			if(imageModel==null) {
				imageModel=new ImageShape();
				domModel.addElement(imageModel);
				formNode=imageModel;
			}
			PictureProperties properties=imageModel.getProperties();
			String imageType = attributes.getValue(IMAGE_TYPE);
			if (imageType != null) {
				properties.setImageType(imageType);
			}
			String imageId = attributes.getValue(IMAGE_ID);
			if (imageId != null) {
				// The identifier attribute is stored as the image path, and writeEnd writes the
				// path back under the same identifier name.
				properties.setImagePath(imageId);
			}
			String linkAddress = attributes.getValue(LINK_ADDRESS);
			if (linkAddress != null) {
				properties.setConnectAddress(linkAddress);
			}
			String imageDisplayMode = attributes.getValue(IMAGE_DISPLAY_MODE);
			if (imageDisplayMode != null) {
				// Display-mode text is converted with parseYesNoFlag and written back through
				// formatYesNoFlag.
				properties.setShowStyle(ValueCodec.parseYesNoFlag(imageDisplayMode));
			}
			String isTransparent = attributes.getValue(IS_TRANSPARENT);
			if (isTransparent != null) {
				// Boolean.valueOf yields true only for "true", ignoring case; any other text gives
				// false.
				properties.setTransparent(Boolean.valueOf(isTransparent));
			}
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int pos) {
		writeStartTag(writer, pos,IMAGE);
		super.writeIndent(writer, pos);
		writeEndTag(writer, pos);
	}

	@Override
	public void writeEnd(Writer writer) {
		PictureProperties properties=imageModel.getProperties();
		// The identifier is written before the type, the reverse of reading order; reading looks
		// up each attribute by name, so this order does not matter on the way back in.
		if(properties.hasAttribute(Integer.valueOf(807403590))) {
			writeAttribute(writer, IMAGE_ID,properties.getImagePath());
		}
		if(properties.hasAttribute(Integer.valueOf(807403589))) {
			writeAttribute(writer, IMAGE_TYPE,properties.getImageType());
		}
		if(properties.hasAttribute(Integer.valueOf(807403593))) {
			writeAttribute(writer, LINK_ADDRESS,properties.getConnectAddress());
		}

		if(properties.hasAttribute(Integer.valueOf(807403591))) {
			writeAttribute(writer, IMAGE_DISPLAY_MODE,ValueCodec.formatYesNoFlag(properties.getShowStyle()));
		}
		if(properties.hasAttribute(Integer.valueOf(807403592))) {
			writeAttribute(writer, IS_TRANSPARENT,properties.isTransparent());
		}
	}
}
