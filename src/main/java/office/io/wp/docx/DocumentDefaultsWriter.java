/*
 * Writes a fixed w:docDefaults block. Its w:rPrDefault holds a w:rFonts that takes the default
 * Latin font for the ascii, hAnsi and cs slots and the default font for eastAsia, and an empty
 * w:pPrDefault follows it. The font names are fetched from FontConfig on every write. Reading only
 * logs the element's start and stores nothing.
 */
package office.io.wp.docx;

import app.office.FontConfig;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 处理文档默认格式(w:docDefaults)：写出时以默认字体作为文字的默认格式，段落默认格式为空
 */
public class DocumentDefaultsWriter extends AbstractPart {
	public static final String DOC_DEFAULTS_TAG = "w:docDefaults";
	public static final String RPR_DEFAULT_TAG  = "w:rPrDefault";
	public static final String PPR_DEFAULT_TAG  = "w:pPrDefault";
	public static final String RPR_TAG          = "w:rPr";
	public static final String PPR_TAG          = "w:pPr";
	public static final String RFONTS_TAG       = "w:rFonts";
	public static final String ASCII_ATTR       = "w:ascii";
	public static final String EAST_ASIA_ATTR   = "w:eastAsia";
	public static final String H_ANSI_ATTR      = "w:hAnsi";
	public static final String CS_ATTR          = "w:cs";

	/**上下文数据*/
	private UofDocument document = null;

	public DocumentDefaultsWriter(UofDocument document){
		this.document = document;
		setElementName(DOC_DEFAULTS_TAG);
	}

	/**
	 * 输出文档默认格式
	 */
	@Override
	public void writeIndent(Writer writer, int indent){
		// Latin and complex-script text both get the Latin default, so only East Asian text uses
		// the other font name.
		String latin = FontConfig.getDefaultLatinFontName();
		String eastAsia = FontConfig.getDefaultFontName();
		writeStartTag(writer, indent, DOC_DEFAULTS_TAG);
		closeStartTag(writer, indent);

		// Each nesting step adds one to indent: rPrDefault at indent + 1, rPr at + 2 and rFonts at
		// + 3. The writeEndTag calls then close them at the same levels in reverse order.
		writeStartTag(writer, indent + 1, RPR_DEFAULT_TAG);
		closeStartTag(writer, indent + 1);
		writeStartTag(writer, indent + 2, RPR_TAG);
		closeStartTag(writer, indent + 2);
		writeStartTag(writer, indent + 3, RFONTS_TAG);
		writeAttribute(writer, ASCII_ATTR, latin);
		writeAttribute(writer, EAST_ASIA_ATTR, eastAsia);
		writeAttribute(writer, H_ANSI_ATTR, latin);
		writeAttribute(writer, CS_ATTR, latin);
		writeEndTag(writer, indent + 3);
		writeEndTag(writer, indent + 2);
		writeEndTag(writer, indent + 1);

		// The paragraph defaults are written as an open and close pair with nothing inside, so no
		// paragraph default is set.
		writeStartTag(writer, indent + 1, PPR_DEFAULT_TAG);
		closeStartTag(writer, indent + 1);
		writeEndTag(writer, indent + 1);

		writeEndTag(writer, indent);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Reading only logs; the document keeps its own defaults.
		if(getTagName().equalsIgnoreCase(qName)){
			if(isDebug()) System.out.println(this.getClass().getSimpleName() + "开始解析'" + getTagName() + "'");
		}
	}
}
