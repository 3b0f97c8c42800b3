/*
 * Maps one font declaration element between the document model and UOF XML. For parsing, the
 * document constructor is used: the opening element creates a font in the document from its name
 * attribute, copies the family and replacement name, and registers the identifier. Nested
 * embedded-data or embedded-path elements turn on text recording, and their closing elements save
 * or copy a font file into the document directory and store its path on the font. For writing, the
 * font constructor is used, and writeIndent emits the element from that font's fields.
 */
package ralleza.office.io.uof;

import app.office.FontConfig;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import office.util.DataUtil;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * @function UOF的字体声明
 */
public class FontDecl extends XmlNodeHandler implements UofNameConstants{
	public static final String fontDeclTag = "uof:字体声明";
	public static final String locId = "u0041";
	public static final String attrList ="标识符 名称 字体族 替换字体";
	public static final String fontFamilyTag = "uof:字体族";
	public static final String replaceFontTag = "uof:替换字体";
	public static final String embedDataTag = "uof:嵌入数据内容";
	public static final String embedPathTag = "uof:嵌入数据路径";
	
	/**
	 * Set by the writing constructor or created in startElement; endElement and writeIndent both
	 * dereference it, so when parsing, the opening element must be handled first.
	 */
	private FontConfig font = null;
	private UofDocument document = null;

	public FontDecl(FontConfig font) {
		this.font = font;
	}
	public FontDecl(UofDocument document) {
		this.document = document;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析'"
								+ this.getElementName() + "'");
			String fontName = attributes.getValue("uof:名称");
			
			// 替换为通用字体名
			if ("永中宋体".equalsIgnoreCase(fontName))
				fontName = "宋体";
			if ("永中黑体".equalsIgnoreCase(fontName))
				fontName = "黑体";

			// The font is created after the name substitution above, so a declaration using either
			// of those two names is stored under the common name; a missing name attribute reaches
			// createFont as null.
			font = document.createFont(fontName);

			if (attributes.getValue("uof:字体族") != null) {
				String value = attributes.getValue("uof:字体族");
				font.setFamily(value);
			}
			if (attributes.getValue("uof:替换字体") != null) {
				String value = attributes.getValue("uof:替换字体");
				font.setReplaceFontName(value);
			}
			// The identifier read here is registered against the font's getTypeName2 value, which
			// is also the embedded file's base name below and the identifier attribute writeIndent
			// writes back.
			String key = attributes.getValue("uof:标识符");
			document.registerFont(key, font.getTypeName2());
		} 
		else if (embedDataTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (embedPathTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} 
		else {
			System.out.println(this.getClass().getSimpleName() + "未处理的节点");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String dir = document.getDocDirectory();
		if (embedDataTag.equalsIgnoreCase(qName)) {
			try {
				// The base64 text is decoded and saved as <typeName2>.ttf in the document
				// directory; any failure, including a name rejected by resolveInDir, is only
				// printed and leaves the embed path unset.
				String target = resolveInDir(dir, font.getTypeName2() + ".ttf");
				FileTool.saveTo(DataUtil.decodeBase64(this.getText()), target);
				font.setEmbedFilePath(target);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (embedPathTag.equalsIgnoreCase(qName)) {
			String src = this.getText();
			String srcName = new File(src).getName();
			// Only the source's extension is kept: for "fonts/a.otf" ext is ".otf", and with no
			// dot it is empty, so the copy becomes <typeName2>.otf or just <typeName2>.
			int dot = srcName.lastIndexOf(".");
			String ext = dot >= 0 ? srcName.substring(dot) : "";
			String target = null;
			try {
				// Both paths are canonicalized, and the source must lie under the document
				// directory; "../x.ttf" resolves outside it and throws, the exception is printed,
				// and target stays null so no path is set.
				File base = new File(dir).getCanonicalFile();
				File source = new File(base, src).getCanonicalFile();
				if (!source.getPath().startsWith(base.getPath() + File.separator))
					throw new IOException("Invalid font file path: " + src);
				target = resolveInDir(dir, font.getTypeName2() + ext);
				FileTool.copyTo(source.getPath(), target);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			if (target != null)
				font.setEmbedFilePath(target);
		}
		super.endElement(uri, localName, qName);
	}

	/**
	 * Builds dir/name and accepts it only if its canonical parent is exactly the canonical dir:
	 * "a.ttf" passes, while "sub/a.ttf" or "../a.ttf" have another parent and throw. Since name
	 * comes from typeName2, a separator in it makes the embed fail.
	 */
	private static String resolveInDir(String dir, String name) throws IOException {
		String path = dir + File.separator + name;
		File base = new File(dir + File.separator).getCanonicalFile();
		File parent = new File(path).getCanonicalFile().getParentFile();
		if (parent == null || !parent.equals(base))
			throw new IOException("Invalid embedded font name: " + name);
		return path;
	}
	
	@Override
	public void writeIndent(Writer out, int indent) {
		this.writeText(out, indent, fontDeclTag);
		this.writeStringAttr(out, "uof:locID", locId);
		this.writeStringAttr(out, "uof:attrList", attrList);
		this.writeStringAttr(out, "uof:标识符", font.getTypeName2());
		this.writeStringAttr(out, "uof:名称", font.getFontName());
		if(font.getFamily() != null)
			this.writeStringAttr(out, "uof:字体族", font.getFamily());
		// The replacement name is written only when it is present and differs from the font name,
		// so a replacement equal to the name is dropped on save.
		if(font.getReplaceFontName() != null)
			if(!font.getReplaceFontName().equals(font.getFontName()))
				this.writeStringAttr(out, "uof:替换字体", font.getReplaceFontName());
		if(font.getEmbedFilePath()!=null){
			// Backslashes are normalized first so the last '/' locates the file name for either
			// separator style: "C:\fonts\x.ttf" becomes "res/x.ttf", and the directory part is
			// dropped.
			String embedFilePath = font.getEmbedFilePath().replace('\\', '/');
			this.writeText(out, indent + 1, embedPathTag);
			this.writeAttr(out, "res/"+embedFilePath.substring(embedFilePath.lastIndexOf('/')+1));
			this.writeEndTag(out, indent + 1);
		}
		
		this.writeEndTag(out, indent);
	}
}
