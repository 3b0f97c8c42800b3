package office.io.edf.ofd;

import java.io.File;
import java.io.Writer;

import org.xml.sax.Attributes;

import app.office.FontConfig;
import ralleza.office.dom.model.Document2;

/**
 * 解析 Font 节点信息
 *
 */
public class FontHandler extends BaseOfdHandler {
	private static final String FONT = "Font";
	
	private static final String FONT_NAME="FontName";
	
	private static final String FAMILY_NAME="FamilyName";
	
	private static final String CHARSET="Charset";
	
	private static final String SERIF="Serif";
	
	private static final String FIXED_WIDTH="FixedWidth";
	
	private static final String BOLD="Bold";
	
	private static final String ITALIC="Italic";
	
	private static final String FONT_FILE="FontFile";
	
	/**
	 * 字体信息
	 */
	private FontConfig font=null;

	/** 字体所在的文档, 写出时查其中同名的字体文件 */
	private Document2 owner;

	/**
	 * Only the given FontConfig is filled or written; the owner's fonts are looked at for files of
	 * one name when it is written.
	 */
	public FontHandler(Document2 owner,FontConfig font) {
		this.owner=owner;
		this.font=font;
		setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qname, Attributes attributes) {
		// Recording is reset on every start tag, so only FontFile text is collected.
		setRecording(false);
		if (getElementName().equalsIgnoreCase(qname)) {
			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
			// 初始化一个字体
			if (this.font == null) {
				// A font is created only when none was passed in. Later attributes overwrite the
				// fields of the same object.
				this.font = FontConfig.createDefault();
			}

			String id = null;
			// 字体资源Id
			id = super.getAttributeValue(attributes, "ID");
			if (hasValue(id)) {
				font.setTypeName(id);
			}

			// 字体名称
			id = super.getAttributeValue(attributes, FONT_NAME);
			if (hasValue(id)) {
				font.setFontName(id);
			}
			// 字体族名称
			id = super.getAttributeValue(attributes, FAMILY_NAME);
			if (hasValue(id)) {
				font.setFamily(id);
			}
			// 字符集
			id = super.getAttributeValue(attributes, CHARSET);
			if (hasValue(id)) {
				font.setCharsetName(id);
			}
			// 斜体
			id = super.getAttributeValue(attributes, ITALIC);
			if (hasValue(id)) {
				// Italic is stored through setEmbedAll, Bold through setKerning, Serif through
				// setFlagBit4 and FixedWidth through setFlagBit8. writeIndent reads the same
				// fields back under the same names.
				font.setEmbedAll(Boolean.valueOf(id).booleanValue());
			}
			
			// 粗体
			id = super.getAttributeValue(attributes, BOLD);
			if (hasValue(id)) {
				font.setKerning(Boolean.valueOf(id));
			}

			// 衬线字体
			id = super.getAttributeValue(attributes, SERIF);
			if (hasValue(id)) {
				font.setFlagBit4(Boolean.valueOf(id));
			}

			// 位宽不变
			id = super.getAttributeValue(attributes, FIXED_WIDTH);
			if (hasValue(id)) {
				font.setFlagBit8(Boolean.valueOf(id));
			}
			
			// 字体文件
		}else if(matchesElement(FONT_FILE, qname)) {
			setRecording(true);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qname) {
		// 字体文件处理
		if(matchesElement(FONT_FILE, qname)) {
			String embedFile=decodeEmbedFile(getText().trim());
			// A failure while setting the path is only logged. The existence check below still
			// runs on whatever state the font has.
			try {
				font.setEmbedFilePath(embedFile);
			} catch (Exception e) {
				LOG.warn("error when get embed file from package "+e.getMessage());
			}
			if(font.isEmbedFileExists()) {
				font.loadEmbeddedFont();
			}
		}
		super.endElement(uri, localName, qname);
	}
	
	public FontConfig getFont() {
		return font;
	}

	/**
	 * The name of the font's file in the package (ResourcesHandler writes the file under it): its
	 * own file's name, but where a font before it in the document names another file of that name
	 * and other bytes, that name after the font's ID, so that neither file overwrites the other.
	 */
	static String fileName(Document2 owner, FontConfig font) {
		String name = new File(font.getEmbedFilePath()).getName();
		for (Object other : owner.getFontList()) {
			if (other == font)
				break;
			String path = ((FontConfig) other).getEmbedFilePath();
			if (path != null && !path.equals(font.getEmbedFilePath()) && new File(path).getName().equals(name)
					&& !sameBytes(owner, path, font.getEmbedFilePath()))
				return font.getName() + "_" + name;
		}
		return name;
	}

	/**
	 * Whether the two files hold the same bytes (one file of the package then serves both), each
	 * read from disk or else through the document's resource loader, as ResourcesHandler writes it.
	 */
	static boolean sameBytes(Document2 owner, String path, String other) {
		try (java.io.InputStream a = open(owner, path); java.io.InputStream b = open(owner, other)) {
			return a != null && b != null && java.util.Arrays.equals(a.readAllBytes(), b.readAllBytes());
		} catch (java.io.IOException e) {
			return false;
		}
	}

	private static java.io.InputStream open(Document2 owner, String path) throws java.io.IOException {
		if (new File(path).exists())
			return new java.io.FileInputStream(path);
		return owner.getResourceLoader() == null ? null : owner.getResourceLoader().loadStream(path);
	}
	/**
	 * 写出字体节点，存在内嵌字体文件时写出FontFile
	 */
	@Override
	public void writeIndent(Writer writer, int level) {
		writeText(writer, level, prefixWithCurrent(FONT));
		String ns = null;
		if (font.getCharsetName() != null) {
			writeStringAttr(writer, formatName(CHARSET, 1), font.getCharsetName());
		}
		if(font.isKerning())
			writeBooleanAttr(writer, formatName(BOLD, 1), font.isKerning());
		String familyName = font.getFamily();
		// A family of "auto" is treated as unset and omitted.
		if (familyName != null && !"auto".equals(familyName)) {
			writeStringAttr(writer, formatName(FAMILY_NAME, 1), familyName);
		}
		if(font.isFlagBit8())
			writeBooleanAttr(writer,formatName(FIXED_WIDTH,1),font.isFlagBit8());
		// 字体名称
		String fontName = font.getFontName();
		writeStringAttr(writer, formatName(FONT_NAME, 1), fontName);
		if(font.isEmbedAll())
			writeBooleanAttr(writer,formatName(ITALIC,1),font.isEmbedAll());
		
		// 获得字体Id
		String fontId=font.getName();
		writeStringAttr(writer, formatName("ID", 1), fontId);
		// The written ID becomes the type name, so the next read of this font maps ID back to the
		// same field.
		font.setTypeName(String.valueOf(fontId));
		if(font.isFlagBit4()) {
			writeBooleanAttr(writer,formatName(SERIF,1),font.isFlagBit4());
		}
		if(font.isEmbedFileExists()) {
			closeStartTag(writer, level);
			String embedFile=font.getEmbedFilePath();
			if(embedFile!=null) {
				// Only the file's name is written, as fileName gives it.
				embedFile=fileName(owner, font);
			}else {
				// Without a stored path the name is derived, for example a type name of "F3" gives
				// "F3.ttf".
				embedFile=font.getTypeName2()+".ttf";
			}
			writeText(writer, level + 1, prefixWithCurrent(FONT_FILE));
			writeAttr(writer, embedFile);
			writeEndTag(writer, level + 1);
			writeEndTag(writer, level);
		}else
			closeEmptyTag(writer, level);
		
	}
}
