/*
 * Moves chart font settings between a ColumnStyle and UOF font markup, through both SAX events and
 * DOM elements. During SAX parsing, a 字:字体 child is handed to a FontIo pushed onto the handler
 * context. When that child finishes, finishElement pops it and copies its East Asian and western
 * names, size and colour into the style; bold and italic tags are read directly. The DOM methods
 * appendFontStyles and parseFontStyles handle only bold and italic. writeIndent emits a font
 * element written by FontIo plus the bold and italic tags, each written only when the style
 * contains certain integer keys.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.ColumnStyle;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.FontIo;

import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class FontElement2 extends XmlNodeHandler implements UofConstants {
	private ColumnStyle fontStyle;
	private Workbook fontContext;

	/**
	 * This form leaves fontContext null, so any FontIo created later is built with a null
	 * workbook.
	 */
	public FontElement2(ColumnStyle fontStyle) {
		this.fontStyle = fontStyle;
	}

	public FontElement2(ColumnStyle fontStyle, Workbook fontContext) {
		this.fontStyle = fontStyle;
		this.fontContext = fontContext;
	}

	/**
	 * 将粗体、斜体属性作为子元素追加到给定元素中。
	 * @param fontIoDocument 用于创建元素的文档。
	 * @param artDElement 父元素。
	 */
	public Element appendFontStyles(Document fontIoDocument, Element artDElement) {
		// e is reused for each appended child; the method returns the parent, not the last child.
		Element e = null;
		if (!fontStyle.containsKey(Integer.valueOf(806355032))
				&& !fontStyle.containsKey(Integer.valueOf(806355033))
				&& !fontStyle.containsKey(Integer.valueOf(806355034))
				&& fontStyle.containsKey(Integer.valueOf(806355035))) {
			// 不做处理
		}
		// Each tag is appended only when the style contains the checked key; its value is the
		// boolean turned into "true" or "false" by string concatenation.
		if (fontStyle.containsKey(Integer.valueOf(806355036))) {
			e = fontIoDocument.createElement("字:粗体");
			e.setAttribute("uof:locID", "t0089");
			e.setAttribute("uof:attrList", "值");
			e.setAttribute("字:值", "" + fontStyle.isBold());
			artDElement.appendChild(e);
		}// end 粗体
		if (fontStyle.containsKey(Integer.valueOf(806355037))) {
			e = fontIoDocument.createElement("字:斜体");
			e.setAttribute("uof:locID", "t0090");
			e.setAttribute("uof:attrList", "值");
			e.setAttribute("字:值", "" + fontStyle.isItalic());
			artDElement.appendChild(e);
		}// end 斜体
		return artDElement;
	}

	/**
	 * 解析字体节点的子元素，获得粗体、斜体数据。
	 * 
	 * @param fElement 待解析的字体节点。
	 * @param document 文档（未使用）。
	 */
	public void parseFontStyles(Element fElement, UofDocument document) {
		// Only direct element children are examined: text and comment nodes are skipped, and a
		// font child is ignored.
		for (Node firstChild = fElement.getFirstChild(); firstChild != null; firstChild = firstChild.getNextSibling()) {
			if (firstChild.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element childElement = (Element) firstChild;
			if ("字:字体".equalsIgnoreCase(childElement.getNodeName())) {
				// 不做处理
			} else if ("字:粗体".equalsIgnoreCase(childElement.getNodeName())) {
				// Boolean.parseBoolean yields false for any value other than "true" (in any case),
				// so a missing value attribute also sets false.
				fontStyle.setBold(Boolean.parseBoolean(childElement.getAttribute("字:值")));
			} else if ("字:斜体".equalsIgnoreCase(childElement.getNodeName())) {
				fontStyle.setItalic(Boolean.parseBoolean(childElement.getAttribute("字:值")));
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String attr = null;
		// The handler's own start tag only produces a log line, and only when indent is on; none
		// of its attributes are read.
		if (getElementName().equalsIgnoreCase(qName) && this.isIndent()) {
			System.out.println(this.getClass().getSimpleName() + "开始节点" + qName);
		}
		if ("字:字体".equalsIgnoreCase(qName)) {
			FontIo font = new FontIo(null, fontContext);
			font.setParent(this);
			font.setElementName(qName);
			// Once pushed, FontIo receives the rest of the font element's events; it is also
			// passed this start event so that it sees its own attributes.
			getContext().push(font);
			font.startElement(uri, localName, qName, attributes);
		} else if ("字:粗体".equalsIgnoreCase(qName)) {
			// Unlike parseFontStyles, a missing value attribute leaves bold unchanged here.
			if ((attr = attributes.getValue("字:值")) != null) {
				fontStyle.setBold(Boolean.parseBoolean(attr));
			}
		} else if ("字:斜体".equalsIgnoreCase(qName)) {
			if ((attr = attributes.getValue("字:值")) != null) {
				fontStyle.setItalic(Boolean.parseBoolean(attr));
			}
		}
	}

	@Override
	public void finishElement(XmlNodeHandler hn) {
		if (this.isIndent()) {
			System.out.println(hn.getClass().getSimpleName() + "结束解析");
		}
		// The pop happens before the child is inspected and for any child, so this callback must
		// only come from a child this handler pushed.
		this.getContext().pop();// 返回上一级上下文
		if (hn instanceof FontIo) {
			FontIo font = (FontIo) hn;
			fontStyle.setEastAsiaFontName(font.getEastFont());
			fontStyle.setFontName(font.getWesternFont());
			fontStyle.setFontSize(font.getFontSize());
			fontStyle.setFillColor(font.getColor());
		}
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		// The presence of any one of these four keys writes the whole font element, carrying all
		// four values from the style.
		if (fontStyle.containsKey(Integer.valueOf(806354950))
				|| fontStyle.containsKey(Integer.valueOf(806354951))
				|| fontStyle.containsKey(Integer.valueOf(806354952))
				|| fontStyle.containsKey(Integer.valueOf(806354953))) {
			FontIo font = new FontIo(null, fontContext);
			font.setWesternFont(fontStyle.getFontName());
			font.setEastFont(fontStyle.getEastAsiaFontName());
			font.setFontSize(fontStyle.getFontSize());
			font.setColor(fontStyle.getFillColor());
			font.writeIndent(writer, level + 1);
		}
		// Bold and italic are each written only when their own key is present, with the start tag
		// at level+1.
		if (fontStyle.containsKey(Integer.valueOf(806354954))) {
			writeText(writer, level + 1, "字:粗体");
			writeAttribute(writer, "uof:locID", "t0089");
			writeAttribute(writer, "uof:attrList", "值");
			writeAttribute(writer, "字:值", "" + fontStyle.isBold());
			closeStartTag(writer, level + 1);
			writeEndTag(writer, level);
		}
		if (fontStyle.containsKey(Integer.valueOf(806354955))) {
			writeText(writer, level + 1, "字:斜体");
			writeAttribute(writer, "uof:locID", "t0090");
			writeAttribute(writer, "uof:attrList", "值");
			writeAttribute(writer, "字:值", "" + fontStyle.isItalic());
			closeStartTag(writer, level + 1);
			writeEndTag(writer, level);
		}
	}
}
