/*
 * Parses and writes a form image, keeping its type, identifier, link address, display mode and
 * transparency in the PictureProperties of an ImageShape. startElement copies each attribute
 * present on the own tag into the properties and leaves absent ones unchanged. writeEnd writes
 * back each value whose key hasProperty reports.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.PictureProperties;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * @表单图像 <表单:图像 uof:locID="m0001" uof:attrList="属性">
 * 
 */
public class ImageElement extends FormElement {
	/**
	 * 标记
	 */
	public static final String TAG = "表单:图像";
	/**
	 * 序号
	 */
	public static final String LOC_ID = "m0001";
	/**
	 * 属性列表
	 */
	public static final String ATTR_LIST = "属性";
	/**
	 * 图像类型
	 */
	public static final String IMAGE_TYPE_ATTR = "表单:图像类型";
	/**
	 * 图像标识
	 */
	public static final String IMAGE_ID_ATTR = "表单:图像标识";
	/**
	 * 链接地址
	 */
	public static final String LINK_ADDRESS_ATTR = "表单:连接地址";
	/**
	 * 图像显示方式
	 */
	public static final String DISPLAY_MODE_ATTR = "表单:图像显示方式";
	/**
	 * 图像是否透明
	 */
	public static final String TRANSPARENT_ATTR = "表单:是否透明";
	private ImageShape image;
	private PanelControl parent;

	public ImageElement(PanelControl parent, ImageShape image) {
		super(image);
		this.image = image;
		this.parent = parent;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if (this.getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ qName);
			}

			// Only a handler created without a model builds one. The new model is added to parent,
			// which must then be non-null, and becomes nextLayoutTask.
			if (image == null) {
				image = new ImageShape();
				parent.addElement(image);
				nextLayoutTask = image;
			}
			PictureProperties property = image.getProperties();

			String imageType = atts.getValue(IMAGE_TYPE_ATTR);
			if (imageType != null) {
				property.setImageType(imageType);
			}
			String imageId = atts.getValue(IMAGE_ID_ATTR);
			if (imageId != null) {
				// The image identifier attribute is stored as the image path and read back from it
				// when writing.
				property.setImagePath(imageId);
			}
			String linkAddress = atts.getValue(LINK_ADDRESS_ATTR);
			if (linkAddress != null) {
				property.setConnectAddress(linkAddress);
			}

			String displayMode = atts.getValue(DISPLAY_MODE_ATTR);
			if (displayMode != null) {
				// Display mode passes through ValueCodec.parseYesNoFlag, and writeEnd reverses it
				// with formatYesNoFlag.
				property.setShowStyle(ValueCodec.parseYesNoFlag(displayMode));
			}

			String transparent = atts.getValue(TRANSPARENT_ATTR);
			if (transparent != null) {
				// Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives true
				// while "1" or "yes" give false.
				property.setTransparent(Boolean.valueOf(transparent)
						.booleanValue());
			}
		}
		// Superclass handling runs for every start event, after the image attributes have been
		// applied.
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, TAG);
		writeAttr(writer, "uof:locID", LOC_ID);
		writeAttr(writer, "uof:attrList", ATTR_LIST);
		super.writeIndent(writer, indentLevel);
		writeCloseTag(writer, indentLevel);
	}

	@Override
	public void writeEnd(Writer writer) {
		PictureProperties propert = image.getProperties();
		// An attribute is emitted only when hasProperty reports its key, so properties never set
		// stay out of the output.
		if (propert.hasProperty(807403589)) {
			writeAttr(writer, IMAGE_TYPE_ATTR, propert.getImageType());
		}
		if (propert.hasProperty(807403590)) {
			writeAttr(writer, IMAGE_ID_ATTR, propert.getImagePath());
		}
		if (propert.hasProperty(807403593)) {
			writeAttr(writer, LINK_ADDRESS_ATTR, propert.getConnectAddress());
		}
		if (propert.hasProperty(807403591)) {
			writeAttr(writer, DISPLAY_MODE_ATTR, ValueCodec.formatYesNoFlag(propert
					.getShowStyle()));
		}
		if (propert.hasProperty(807403592)) {
			// Transparency is written straight from the boolean getter, without any conversion
			// through ValueCodec.
			writeAttr(writer, TRANSPARENT_ATTR, propert.isTransparent());
		}

	}
}
