/*
 * Reads and writes a glyph transform held in a PageIndex. Attributes give the start position, the
 * character count, the glyph count and the adjust positions. The element's text lists glyph ids
 * separated by commas or spaces. startElement creates a new PageIndex and turns recording on.
 * endElement then parses the recorded text into integer values. writeIndent reverses the process,
 * joining adjust groups and values with commas.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.PageIndex;
import ralleza.office.io.AbstractPart;
import ralleza.util.FloatTool;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class GlyphTransform extends AbstractPart {

	public static final String	GLYPH_TRANSFORM_ELEMENT = "版:字形变换_FE58";

	public static final String	START_POSITION_ATTR		= "起始位置_FE59";

	public static final String	CHAR_COUNT_ATTR			= "字符数_FE5A";

	public static final String	GLYPH_COUNT_ATTR		= "字形数_FE5B";

	public static final String	ADJUST_POSITION_ATTR	= "调整位置_FE5C";

	/**
	 * Replaced by a new instance each time the handler's own element starts, so an index passed to
	 * the constructor is only used for writing.
	 */
	private PageIndex glyph;

	public GlyphTransform(PageIndex glyph) {
		this.glyph = glyph;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {

		// Printed for every start tag this handler sees, not only its own.
		if (isDebugEnabled()) {
			System.out.println("开始解析字形变换");
		}

		if (getElementName().equals(qName)) {

			glyph = new PageIndex();

			// 起始位置
			String start = attributes.getValue(GlyphTransform.START_POSITION_ATTR);
			if (start != null) {
				glyph.setIndex(Integer.valueOf(start).intValue());
			}

			// 字符数
			String step = attributes.getValue(GlyphTransform.CHAR_COUNT_ATTR);
			if (step != null) {
				glyph.setStep(Integer.valueOf(step).intValue());
			}

			// 字形数
			String size = attributes.getValue(GlyphTransform.GLYPH_COUNT_ATTR);
			if (size != null) {
				glyph.allocateValues (Integer.valueOf(size).intValue());
			}

			// 调整位置
			String ext = attributes.getValue(GlyphTransform.ADJUST_POSITION_ATTR);
			if (ext != null) {
				// Groups are separated by commas and numbers within a group by spaces, so "1 2,3
				// 4" gives the two arrays {1, 2} and {3, 4}.
				String[] parts = ext.split(",");
				List<float[]> extras = new ArrayList<>(1);
				for (int m=0; m<parts.length; m++) {
					extras.add(FloatTool.parseArray(parts[m], " "));
				}
				glyph.setExtras(extras);
			}

			super.setRecording(true);
		}
	}

	@Override
	public void writeIndent(Writer buff, int dent) {

		writeText(buff, dent, GlyphTransform.GLYPH_TRANSFORM_ELEMENT);
		writeAttribute(buff, START_POSITION_ATTR, glyph.getIndex());
		
		// A step of 1 and a value count of 1 are left out of the output. On read, a missing
		// attribute leaves the new PageIndex untouched.
		if (glyph.getStep() != 1) {
			writeAttribute (buff, CHAR_COUNT_ATTR, glyph.getStep());
		}

		if (glyph.valueCount() != 1) {
			writeAttribute(buff, GLYPH_COUNT_ATTR, glyph.valueCount());
		}

		List<float[]> extras = glyph.getExtras();
		StringBuffer buied = new StringBuffer();
		for (int m = 0; m < extras.size(); m++) {
			float[] data = extras.get(m);
			buied.append(StringTool.floatArrayToStr (data));
			if (m < extras.size() - 1) {
				buied.append(",");
			}
		}
		// Always written, and empty when there are no extras.
		writeAttribute(buff, ADJUST_POSITION_ATTR, buied.toString());
		closeStartTag(buff, dent);

		// The buffer is cleared and reused for the value list written as the element's text.
		buied.delete (0, buied.length());
		List<Integer> values = glyph.getValues2();
		for (int m=0; m<values.size(); m++) {
			buied.append (values.get(m));
			if (m < values.size() - 1) {
				buied.append(",");
			}
		}
		writeAttr (buff, buied.toString());
		writeEndBlock (buff, dent);
	}

	@Override
	public void endElement (String url, String name, String fileName) {
	
		if (getElementName().equals(fileName)) {
			String val = getText ();
			String[] parts = null;
			// Commas are preferred when one appears after the first character. For example,
			// "5,7,9" splits on commas and "5 7 9" splits on spaces.
			if (val.indexOf(",") > 0) {
				parts = val.split (",");
			}
			else {
				parts = val.split(" ");
			}
			
			List<Integer> values = new ArrayList<>(parts.length);
			// a transform written without glyph ids (as one read before its ids were) gives none
			for (int m=0; m<parts.length; m++) {
				// Empty pieces, such as those from doubled spaces, are skipped. Empty text gives
				// an empty list.
				if (parts[m].length() > 0)
					values.add (Integer.valueOf(parts[m]));
			}
			glyph.setValues (values);
		}
		super.endElement(url, name, fileName);
	}
	
	public PageIndex getGlyph(){
		return glyph;
	}
	
	public void setGlyph (PageIndex glyph) {
		this.glyph = glyph;
	}
}
