/*
 * Reads and writes chart font settings held in a ChartFont. Font face, size and colour are
 * delegated to a FontIo pushed on the context while parsing and are copied back in finishElement.
 * Bold and italic child elements are read directly from their 字:值 attribute. On write, the font
 * block, the bold element and the italic element are each emitted only when the ChartFont reports
 * the matching properties as set. The optional Workbook is handed to every FontIo this class
 * creates.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.ChartFont;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.FontIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class FontElement extends XmlNodeHandler implements UofConstants {

	private ChartFont settings;

	/**
	 * Null when the one-argument constructor is used; it is passed to FontIo unchanged.
	 */
	private Workbook styleContext;

	public FontElement(ChartFont settings) {
		this.settings = settings;
	}

	public FontElement(ChartFont settings, Workbook workbook) {
		this.settings = settings;
		this.styleContext = workbook;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Debug trace only, printed when isIndent is true.
		if (getElementName().equalsIgnoreCase(qName) && isIndent()) {
			System.out.println(getClass().getSimpleName() + "开始节点" + qName);
		}
		// The start event is forwarded after the push so that the FontIo sees its own opening tag.
		if ("字:字体".equalsIgnoreCase(qName)) {
			FontIo fontIo = new FontIo(null, styleContext);
			fontIo.setParent(this);
			fontIo.setElementName(qName);
			getContext().pushHandler(fontIo);
			fontIo.startElement(uri, localName, qName, attributes);
		} else if ("字:粗体".equalsIgnoreCase(qName)) {
			String bValue = null;
			if ((bValue = attributes.getValue("字:值")) != null) {
				// Bold is read into the bold flag and written from getFillMode(), the bold flag,
				// and italic is read into underline and written from isUnderline().
				settings.setBold(Boolean.parseBoolean(bValue));
			}
		} else if ("字:斜体".equalsIgnoreCase(qName)) {
			String iValue = null;
			if ((iValue = attributes.getValue("字:值")) != null) {
				// Boolean.parseBoolean treats anything except "true" in any letter case as false;
				// an absent attribute leaves the setting unchanged.
				settings.setUnderline(Boolean.parseBoolean(iValue));
			}
		}

	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (isIndent()) {
			System.out.println(child.getClass().getSimpleName() + "结束解析");
		}
		// This override pops the handler itself instead of calling super.finishElement, and it
		// pops for every child, not only for a FontIo.
		getContext().popHandler();
		if (child instanceof FontIo) {
			FontIo fontIo = (FontIo) child;
			// All four values are copied unconditionally, so they replace whatever settings held
			// before.
			settings.setEastAsiaFont(fontIo.getEastFont());
			settings.setFontName(fontIo.getWesternFont());
			settings.setFontSize(fontIo.getFontSize());
			settings.setColor(fontIo.getColor());
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		/** 开始写字体标签 */
		if (settings.hasProperty(Integer.valueOf(806354950)) || settings.hasProperty(Integer.valueOf(806354951))
				|| settings.hasProperty(Integer.valueOf(806354952)) || settings.hasProperty(Integer.valueOf(806354953))) {
			// If any one of these four property keys is set, the name, East Asian font, size and
			// colour are all written together, one level deeper than indent.
			FontIo fontIo = new FontIo(null, styleContext);
			fontIo.setWesternFont(settings.getFontName());
			fontIo.setEastFont(settings.getEastAsiaFont());
			fontIo.setFontSize(settings.getFontSize());
			fontIo.setColor(settings.getColor());
			fontIo.writeIndent(writer, indent + 1);
		}

		/** 字体样式 */
		// bold
		if (settings.hasProperty(Integer.valueOf(806354954))) {
			writeText(writer, indent + 1, "字:粗体");
			addAttribute(writer, "uof:locID", "t0089");
			addAttribute(writer, "uof:attrList", "值");
			// The boolean becomes text through string concatenation, so true is written as "true",
			// which parseBoolean reads back as true.
			addAttribute(writer, "字:值", "" + settings.getFillMode());
			closeStartTag(writer, indent + 1);
			writeEndTag(writer, indent);
		}

		// italic
		if (settings.hasProperty(Integer.valueOf(806354955))) {
			writeText(writer, indent + 1, "字:斜体"); // 字:斜体
			addAttribute(writer, "uof:locID", "t0090");
			addAttribute(writer, "uof:attrList", "值");
			addAttribute(writer, "字:值", "" + settings.isUnderline());
			closeStartTag(writer, indent + 1);
			writeEndTag(writer, indent);
		}
	}
}
