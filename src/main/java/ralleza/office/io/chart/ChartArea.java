/*
 * Reads and writes the chart area of a chart, whose font, fill and border line are kept on the
 * RunDefaults returned by chart.getAxis(). Parsing hands each of those three child elements to its
 * own handler. In finishElement it copies the finished result onto the RunDefaults. writeIndent
 * rebuilds character properties from the same RunDefaults and writes font, border and fill in that
 * order, using the same field mapping as the parse.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.RunDefaults;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BorderLineElement;
import ralleza.office.io.border.CharPropertiesParser;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ChartArea extends AbstractPart implements UofConstants {
	public static final String chartAreaTag = "图表:图表区_E743";
	public static final String borderTag = "图表:边框线_4226";
	public static final String fillTag = "图表:填充_E746";
	public static final String fontTag = "图表:字体_E70B";

	private Chart chart;
	private Workbook workbook = null;
	/** The chart area's font, filled by its parser until the font element ends. */
	private CharProperties rp;

	public ChartArea(Chart legend, Workbook ctx) {
		super();
		this.chart = legend;
		this.workbook = ctx;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName);
			}
		} else if (qName.equalsIgnoreCase(fillTag)) {
			// The fill handler starts with no fill and builds one from its own children; the
			// result is read back in finishElement.
			FillHandler f = new FillHandler(null, workbook);
			f.setParent(this);
			f.setElementName(qName);
			getContext().addChild(f);
			f.startElement(uri, localName, qName, attributes);
		} else if (qName.equalsIgnoreCase(borderTag)) {
			BorderLineElement ble = new BorderLineElement();
			ble.setParent(this);
			ble.setElementName(qName);
			getContext().addChild(ble);
			ble.startElement(uri, localName, qName, attributes);
		} else if (qName.equalsIgnoreCase(fontTag)) {
			// The parser fills rp with the font element's children, so the values are copied in
			// finishElement, once the element has ended.
			rp = new CharProperties(new AttributeMap());
			CharPropertiesParser dp = new CharPropertiesParser(rp, workbook);
			dp.setParent(this);
			dp.setElementName(qName);
			getContext().addChild(dp);
			dp.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler element) {
		// Runs once a child handler has finished, so its font, fill or line is complete when copied onto
		// the chart's RunDefaults.
		if (element instanceof CharPropertiesParser) {
			// rp is non-null here because a CharPropertiesParser is only created in the font
			// branch, which sets rp first. The parsed font becomes the Latin font and getFillMode
			// the complex font, each falling back to a workbook font looked up by name when
			// absent; bold and the shadow flag become bold and italic.
			RunDefaults rd = chart.getAxis();
			FontProperties rpp = rp.newRunProperty();
			if (rpp.getFont() != null) {
				rd.setLatinFont(rpp.getFont());
			} else {
				rd.setLatinFont(workbook.getFontByName("Times New Roman"));
			}
			if (rpp.getFillMode() != null) {
				rd.setComplexFont(rpp.getFillMode());
			} else {
				rd.setComplexFont(workbook.getFontByName("宋体"));
			}
			rd.setTextColor(rpp.getFontColor());
			rd.setTextSize(rpp.getFontSize());
			rd.setBold(rp.isBold());
			rd.setItalic(rp.isShadow());
		} else if (element instanceof FillHandler) {
			// Fill goes to the emphasis slot and the line to the background slot; writeIndent
			// reads them back from the same slots.
			FillHandler f = (FillHandler) element;
			chart.getAxis().setEmphasis(f.getFill());
		} else if (element instanceof BorderLineElement) {
			BorderLineElement b = (BorderLineElement) element;
			chart.getAxis().setBackground(b.getLine());
		}
		super.finishElement(element);
	}

	/**
	 * SneakyThrows lets checked exceptions from writing escape without a throws clause.
	 */
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer out, int indents) {
		writeText(out, indents, chartAreaTag);
		closeStartTag(out, indents);
		RunDefaults rd = chart.getAxis();
		// When getAxis returns null, only the empty chart area element is written, with no font,
		// border or fill.
		if (rd != null) {
			// The font is rebuilt with the reverse of the parse mapping: Latin font to font,
			// complex font to Asian font, with the same named fallbacks and italic carried in the
			// shadow field.
			CharProperties rp2 = new CharProperties(new AttributeMap());
			if (rd.getLatinFont() == null)
				rp2.newRunProperty().setFont(
						workbook.getFontByName("Times New Roman"));
			else
				rp2.newRunProperty().setFont(rd.getLatinFont());
			if (rd.getComplexFont() == null)
				rp2.newRunProperty().setAsianFont(workbook.getFontByName("宋体"));
			else
				rp2.newRunProperty().setAsianFont(rd.getComplexFont());
			rp2.newRunProperty().setFontColor(rd.getTextColor());
			rp2.newRunProperty().setFontSize(rd.getTextSize());
			rp2.setBold(rd.isBold());
			rp2.setShadow(rd.isItalic()); // 斜体以阴影字段表示
			CharPropertiesParser dp = new CharPropertiesParser(rp2, workbook);
			dp.setElementName(fontTag);
			dp.writeIndent(out, indents + 1);
			closeStartTag(out, indents);

			BorderLineElement ble = new BorderLineElement(rd.getBackground());
			ble.setElementName(borderTag);
			ble.writeIndent(out, indents + 1);
			// The fill is wrapped in its own element: the fill tag one indent deeper, the
			// handler's contents two deeper, then that element's closing tag.
			writeText(out, indents + 1, fillTag);
			closeStartTag(out, indents + 1);

			FillHandler f = new FillHandler(rd.getEmphasis(), workbook);
			f.writeIndent(out, indents + 2);
			writeEmpty(out, indents + 1);
		}
		writeEmpty(out, indents);
	}

}
