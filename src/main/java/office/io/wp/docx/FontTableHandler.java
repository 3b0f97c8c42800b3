/*
 * Writes the document's font list as a w:fonts part; on parsing it only logs the start of its own
 * element. writeIndent declares the relationship and main namespaces on the root, then emits one
 * w:font per font list entry. Each w:font carries the font's name and child elements for panose,
 * charset, family, pitch and signature.
 */
package office.io.wp.docx;

import app.office.FontConfig;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 处理docx字形信息
 */
public class FontTableHandler extends AbstractPart implements XmlTagNames {
	/**字体属性*/
	public static final String FONTS_TAG         = "w:fonts";
	public static final String RELATIONSHIP_NS   = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	public static final String MAIN_NS           = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
	public static final String FONT_TAG          = "w:font";
	public static final String NAME_ATTR         = "w:name";
	public static final String ALT_NAME_ATTR     = "w:altName";
	public static final String PANOSE_ATTR       = "w:panose1";
	public static final String CHARSET_ATTR      = "w:charset";
	public static final String FAMILY_ATTR       = "w:family";
	public static final String PITCH_ATTR        = "w:pitch";
	public static final String SIG_TAG           = "w:sig";
	public static final String VAL_ATTR          = "w:val";
	public static final String USB0_ATTR         = "w:usb0";
	public static final String USB1_ATTR         = "w:usb1";
	public static final String USB2_ATTR         = "w:usb2";
	public static final String USB3_ATTR         = "w:usb3";
	public static final String CSB0_ATTR         = "w:csb0";
	public static final String CSB1_ATTR         = "w:csb1";
	/**docx文档数据*/
	private UofDocument document = null;
	
	/**
	 * 初始化字形解析器
	 * @param document docx文档数据
	 */
	public FontTableHandler(UofDocument document){
		// The document supplies both the parse context shown in debug output and the font list
		// written out.
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		setRecording(false);//调用父类实现，开始时不记录文本
		// Only the handler's own tag is recognised; any other element start has no effect beyond
		// turning recording off.
		if(getTagName().equalsIgnoreCase(qName)){
			if(isDebug()) System.out.println(this.getClass().getSimpleName() + "开始解析'" + getTagName() + "'" + document.getParseContext().getStatus());
		}
		
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
	}
	/**
	 * 输出字形数据
	 */
	@Override
	public void writeIndent(Writer writer, int indent){
		writeStartTag(writer, indent, FONTS_TAG);
		writeAttribute(writer, "xmlns:r", RELATIONSHIP_NS);
		writeAttribute(writer, "xmlns:w", MAIN_NS);
		// Closing the start tag here lets the font elements nest as children of w:fonts.
		closeStartTag(writer,indent);
		
		// Raw list: every element must be a FontConfig or the cast in the loop throws
		// ClassCastException, and an empty list gives a w:fonts element with no children.
		List list = document.getFontList();
		for(int i = 0; i < list.size(); i++){
			FontConfig font = (FontConfig)list.get(i);
			writeStartTag(writer, indent + 1, FONT_TAG);
			writeAttribute(writer, NAME_ATTR, font.getName());
			closeStartTag(writer, indent + 1);
			
			writeStartTag(writer, indent + 2, PANOSE_ATTR);//panose
			writeAttribute(writer, VAL_ATTR, font.getPanose());
			writeEndTag(writer, indent + 2);
			
			writeStartTag(writer, indent + 2, CHARSET_ATTR);//字符集
			writeAttribute(writer, VAL_ATTR, font.getCharset());
			writeEndTag(writer, indent + 2);
			
			writeStartTag(writer, indent + 2, FAMILY_ATTR);//族
			writeAttribute(writer, VAL_ATTR, font.getFamily());
			writeEndTag(writer, indent + 2);
			
			// The pitch element is written with no attributes.
			writeStartTag(writer, indent + 2, PITCH_ATTR);//字距
			writeEndTag(writer, indent + 2);
			
			// The signature element carries only the two code page values.
			writeStartTag(writer, indent + 2, SIG_TAG);//签名
			writeAttribute(writer, CSB0_ATTR, font.getCsb0());
			writeAttribute(writer, CSB1_ATTR, font.getCsb1());
			writeEndTag(writer, indent + 2);
			writeEndTag(writer, indent + 1);
		}
		writeEndTag(writer, indent);
	}
	
	
}
