/*
 * Reads a uof:其他对象 element into an EmbeddedImage registered with the document, and writes one
 * back. On reading, the start tag's attributes build the image, and text is recorded only inside
 * 数据 or 路径. The end tag then either decodes the base64 data into a file in the document directory
 * or copies the referenced file there, and sets the image's file path. On writing, the image goes
 * out inline as base64 when it holds an image, otherwise as a path reference when its file exists.
 */
package ralleza.office.io.uof;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.util.FileTool;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import office.util.DataUtil;
import office.util.ImageUtils;

/**
 * 其他对象解析器.
<对象名>其他对象</对象名>
<对象特性>
<u0036> 位置标识
<u0036> 属性集
<u0036> 标识符
<u0036> 内嵌
<u0036> 公共类型
<u0036> 私有类型
</对象特性>
<元素列表>
<ID>u0037</ID> <uof:数据>
<ID>u0038</ID> <uof:路径>  
</元素列表>
 */
public class OtherObjectHandler extends XmlNodeHandler implements
		UofNameConstants {
	/**
	 * 其他对象
	 */
	public static final String otherObjectTag = "uof:其他对象";

	/**
	 * 其他对象位置标识
	 */
	public static final String otherObjectLocId = "u0036";

	/**
	 * 其他对象属性集
	 */
	public static final String otherObjectAttrList = "标识符 内嵌 公共类型 私有类型";

	/**
	 * 公共类型属性
	 */
	public static final String publicTypeAttr = "uof:公共类型";

	/**
	 * 私有类型属性
	 */
	public static final String privateTypeAttr = "uof:私有类型";

	/**
	 * 内嵌
	 */
	public static final String embedAttr = "uof:内嵌";

	/**
	 * 数据
	 */
	public static final String dataTag = "uof:数据";

	/**
	 * 数据位置标识
	 */
	public static final String dataLocId = "u0037";

	/**
	 * 路径
	 */
	public static final String pathTag = "uof:路径";

	/**
	 * 路径位置标识
	 */
	public static final String pathLocId = "u0038";

	private EmbeddedImage picture;
	
	private UofDocument document = null;

	/**
	 * For writing. The document stays null, and endElement reads the document directory, so
	 * reading needs the other constructor.
	 */
	public OtherObjectHandler(EmbeddedImage picture) {
		this.picture = picture;
	}

	public OtherObjectHandler(UofDocument document) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is switched off at every start tag and back on only for 数据 and 路径, so only
		// their text is collected.
		super.setRecording(false);
		// Unlike the child tags, the handler's own tag is matched case-sensitively.
		if (this.getElementName().equals(qName)) {
			if (this.isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析私有图片");
			}
			// A new image is built and added to the document only when none was given.
			if (picture == null) {
				this.picture = new EmbeddedImage();
				this.picture.setDisplayName(attributes.getValue("uof:标识符"));
				if (attributes.getValue(embedAttr) != null) {
					// Boolean.valueOf gives true only for "true" in any case; any other value
					// means not embedded.
					this.picture.setEmbedded(Boolean.valueOf(
							attributes.getValue(embedAttr)).booleanValue());
				}
				if (attributes.getValue(publicTypeAttr) != null) {
					this.picture.setFormat(attributes.getValue(publicTypeAttr));
				}
				if (attributes.getValue(privateTypeAttr) != null) {
					this.picture.setSourceFormat(attributes.getValue(privateTypeAttr));
				}
				this.document.addImage(this.picture);
			}
		} else if (dataTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (pathTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		String dirPath = document.getDocDirectory();
		if (dataTag.equalsIgnoreCase(qName)) {
			// Plain concatenation, so the document directory must end with a separator.
			String filePath = dirPath + this.picture.getFileName();
			byte[] data;
			try {
				data = DataUtil.decodeBase64(this.getText());
				FileTool.saveTo(data, filePath);
				picture.setFilePath(filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (pathTag.equalsIgnoreCase(qName)) {
			String filePath = this.getText();
			int dot = filePath.lastIndexOf(".");
			// For example, 路径 "pics/a.png" with display name OBJ00001 is copied to the document
			// directory as "OBJ00001.png"; a path with no dot gives no extension.
			String owePath = this.picture.getDisplayName() + (dot >= 0 ? filePath.substring(dot) : "");
			try {
				FileTool.copyTo(filePath, dirPath+owePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Set even when the copy failed.
			picture.setFilePath(dirPath+owePath);
		}
	}

	@Override
	public void writeIndent(Writer wr, int level) {
		this.writeText(wr, level, otherObjectTag);
		this.writeStringAttr(wr, "uof:locID", otherObjectLocId);
		this.writeStringAttr(wr, "uof:attrList", otherObjectAttrList);
		this.writeStringAttr(wr, "uof:标识符", picture
				.getDisplayName());
		this.writeBooleanAttr(wr, embedAttr, this.picture.isEmbedded());
		this.writeStringAttr(wr, publicTypeAttr, this.picture.getFormat());
		this.closeStartTag(wr, level);
		// A loaded image is preferred over a file path; with neither, the element is written with
		// no child.
		if (this.picture.getImage2() != null) {
			this.writeText(wr, level + 1, dataTag);
			this.writeStringAttr(wr, "uof:locID", dataLocId);
			byte[] bdata = ImageUtils.encodeImageToBytes(this.picture.getImage2(), picture.getFormat());
			// In compact mode the 数据 element is written empty, without the base64 text.
			if (!XmlNodeHandler.isCompact()) {
				this.writeAttr(wr, DataUtil.encodeBase64(bdata));
			}
			this.writeEmpty(wr, level + 1);
		} else if (this.picture.getFilePath() != null) {
			File f = new File(this.picture.getFilePath());
			if(f.exists()){
				this.writeText(wr, level + 1, pathTag);
				this.writeStringAttr(wr, "uof:locID", pathLocId);
				// The written path is the display name plus the format, such as OBJ00001.png, not
				// the stored file path.
				this.writeAttr(wr, this.picture.getDisplayName()+"."+this.picture.getFormat());
				this.writeEmpty(wr, level + 1);
			}
		}
		this.writeEmpty(wr, level);
	}
}
