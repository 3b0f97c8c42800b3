/*
 * Reads and writes a sheet's list of page breaks. While parsing, each break element yields at most
 * one PageBreak, which is added to the sheet. On output, the sheet's breaks are written inside a
 * single list element, in the order getPageBreaks returns them.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.PageBreak;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 分页符集元素处理器
 */
public class PageBreakListElement extends AbstractPart implements UofConstants {

	/**
	 * 工作表
	 */
	private Sheet pageBreaks;

	/**
	 * 构造函数
	 * @param pageBreaks  工作表
	 */
	public PageBreakListElement(Sheet pageBreaks) {
		this.pageBreaks = pageBreaks;
	}

	/**
	 * 重写startelement
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		super.setRecording(false);
		if (qName.equalsIgnoreCase("表:分页符_E81F")) {// 分页符
			String strValue = null;
			PageBreak pageBreak = null;
			Object obj = null;
			// 行号
			strValue = atts.getValue("行号_E820");
			// A row number takes precedence over a column number, and a break with neither
			// attribute is dropped. A non-numeric value makes Integer.valueOf throw
			// NumberFormatException. The number is stored exactly as read, with no shift to a
			// zero-based index.
			if (strValue != null) {
				int rowNumber = Integer.valueOf(strValue);
				pageBreak = new PageBreak(PageBreak.ROW, rowNumber);
			} else {
				strValue = atts.getValue("列号_E821");
				if (strValue != null) {
					int columnNumber = Integer.valueOf(strValue);
					pageBreak = new PageBreak(PageBreak.COLUMN, columnNumber);
				}
			}
			if (pageBreak != null)
				pageBreaks.addPageBreak(pageBreak);
		}
	}

	/**
	 * 输出
	 */
	@Override
	public void writeIndent(Writer out, int level) {
		writeText(out, level, "表:分页符集_E81E");
		closeStartTag(out, level);
		List breaks = pageBreaks.getPageBreaks();
		Iterator it = breaks.iterator();
		while (it.hasNext()) {
			PageBreak pageBreak = (PageBreak) it.next();
			writeText(out, level + 1, "表:分页符_E81F");
			// For example, a row break with value 5 is written as 行号_E820="5". A break of any
			// other type still gets an element, but with neither attribute.
			if (pageBreak.getType() == PageBreak.ROW) {
				// 行号
				writeAttr(out, "行号_E820", String.valueOf(pageBreak
						.getValue()));
			} else if (pageBreak.getType() == PageBreak.COLUMN) {
				// 列号
				writeAttr(out, "列号_E821", String.valueOf(pageBreak
						.getValue()));
			}
			writeEndTag(out, level + 1);
		}
		writeEndTag(out, level);
	}
}
