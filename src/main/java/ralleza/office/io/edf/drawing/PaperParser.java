/*
 * Maps the paper element's attributes onto a PageSetup when parsing and writes them back when
 * saving. On read, startElement acts only when the tag matches this handler's element name. It
 * takes type, width, height and orientation first from the 版-prefixed attributes and then from the
 * 档-prefixed ones. On write, writeIndent emits the fixed locID and attribute-list markers, then
 * each attribute whose property the sheet reports as set.
 */
package ralleza.office.io.edf.drawing;

import app.office.dom.ValueMapper;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 纸张属性的读取与写入
 */
public class PaperParser extends XmlNodeHandler implements ElementAttrs {

	public static final String	PAPER_SHEET_ELEMENT	= "版:纸张";

	private static final String	PAPER_LOC_ID		= "f0009";

	private static final String	PAPER_ATTR_LIST		= "纸型 高度 宽度 方向";

	public static final String	PAPER_TYPE_ATTR 	= "版:纸型";
	public static final String	PAPER_HEIGHT_ATTR	= "版:高度";
	public static final String	PAPER_WIDTH_ATTR	= "版:宽度";
	public static final String	PAPER_ORIENTATION_ATTR = "版:方向";			

	/**
	 * Page setup that parsing fills in and that writing reads from; it is set once by the
	 * constructor.
	 */
	private PageSetup			sheet;

	public PaperParser(PageSetup sheet) {
		this.sheet = sheet;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Paper data lives only in attributes, so no element text is collected.
		super.setRecording(false);
		if (getElementName().equals(qName)) {

			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析纸张属性");
			}

			String paperType = attributes.getValue(PaperParser.PAPER_TYPE_ATTR);
			if (paperType != null) {
				sheet.setPaperSize(paperType);
			}

			String paperWidth = attributes.getValue(PaperParser.PAPER_WIDTH_ATTR);
			if (paperWidth != null) {
				// Float.valueOf accepts forms such as "595" or "5.95e2"; text that is not a number
				// throws NumberFormatException out of the handler.
				sheet.setPaperWidth(Float.valueOf(paperWidth).floatValue());
			}

			String paperHeight = attributes.getValue(PaperParser.PAPER_HEIGHT_ATTR);
			if (paperHeight != null) {
				sheet.setPaperHeight(Float.valueOf(paperHeight).floatValue());
			}

			String paperOrientation = attributes.getValue(PaperParser.PAPER_ORIENTATION_ATTR);
			if (paperOrientation != null) {
				sheet.setLandscape(ValueMapper.isLandscape(paperOrientation));
			}

			// The 档-prefixed attributes are read after the 版 ones, so when both spellings appear
			// these values replace the ones just set.
			String docPaperType = attributes.getValue("档:纸型");
			if (docPaperType != null) {
				sheet.setPaperSize(docPaperType);
			}

			String docPaperWidth = attributes.getValue("档:宽度");
			if (docPaperWidth != null) {
				sheet.setPaperWidth(Float.valueOf(docPaperWidth).floatValue());
			}

			String docPaperHeight = attributes.getValue("档:高度");
			if (docPaperHeight != null) {
				sheet.setPaperHeight(Float.valueOf(docPaperHeight)
						.floatValue());
			}

			String docPaperOrientation = attributes.getValue("档:方向");
			if (docPaperOrientation != null) {
				sheet.setLandscape(ValueMapper
						.isLandscape(docPaperOrientation));
			}
		}
	}

	@Override
	public void writeIndent(Writer bw, int dent) {
		// Opens the start tag at the given indent; the attributes below are appended to it.
		writeText(bw, dent, PAPER_SHEET_ELEMENT);
		writeAttribute(bw, "uof:locID", PAPER_LOC_ID);
		writeAttribute(bw, "uof:attrList", PAPER_ATTR_LIST);

		// Each attribute is written only when hasProperty reports its property id, so unset values
		// are left out rather than written as defaults.
		if (sheet.hasProperty(1074003980)) {
			writeAttribute(bw, PAPER_TYPE_ATTR, sheet.getPaperSize().trim());
		}
		// enabled writes the size also where the paper takes it from its document
		if (sheet.hasProperty(1074003970) || enabled) {
			// Stored sizes are multiplied by getScale() and written with String.valueOf, so a
			// width of 100 with a scale of 2 gives "200.0".
			writeAttribute(bw, PAPER_WIDTH_ATTR, String.valueOf(sheet.getPaperWidth() * getScale()));
		}
		if (sheet.hasProperty(1074003971) || enabled) {
			writeAttribute(bw, PAPER_HEIGHT_ATTR, String.valueOf(sheet.getPaperHeight() * getScale()));
		}
		if (sheet.hasProperty(1074003986)) {
			writeAttribute(bw, PAPER_ORIENTATION_ATTR, sheet.getOrientation());
		}

		// Closes the paper element at the same indent it was opened with.
		writeEndBlock(bw, dent);
	}
}
