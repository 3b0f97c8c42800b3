/*
 * Reads and writes one character group: a TextRun whose text is a slice of the page text, with a
 * start position, a baseline, per-glyph X positions and glyph transforms. On read, startElement on
 * the group element slices the text by its start index and length attributes and sets the start X
 * and baseline. A positions child records its text for endElement to parse, and transform children
 * are added to the run as spans. On write, the run's text is appended to the page, so each group's
 * start index follows the text written before it.
 */
package ralleza.office.io.edf.layout;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TextRunHandler extends ralleza.office.io.XmlNodeHandler {
	public static final String CHAR_GROUP = "版:字符组_FE17";
	private static final String START_INDEX = "版:起始值_FE18";
	private static final String TEXT_LENGTH = "版:文本长度_FE19";
	private static final String HORIZONTAL_POS = "版:水平位置_FE20";
	private static final String VERTICAL_POS = "版:垂直位置_FE21";
	public static final String POSITIONS = "版:定位信息_FE5D";
	private ralleza.office.dom.model.TextRun run;
	private ralleza.office.dom.model.Page paragraph;

	/**
	 * Set when a run does not fit in the page text; getRun then returns null.
	 */
	private boolean outOfRange = false;
	/**
	 * Last horizontal and vertical positions seen, used when a group omits that attribute; the
	 * setters let the creator seed them.
	 */
	private float horizontalPos;
	private float verticalPos;

	public TextRunHandler(ralleza.office.dom.model.TextRun run, ralleza.office.dom.model.Page paragraph,ralleza.office.dom.model.TextObject text) {
		this.run = run;
		this.paragraph = paragraph;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		if (isIndent())
			System.out.println(getClass().getSimpleName()+ "开始解析 " + qName + "");
		if (getElementName().equals(qName)) {
			if (this.run == null) {
				this.run = new ralleza.office.dom.model.TextRun();
			}
			String startIndex = attributes.getValue(START_INDEX);
			String length = attributes.getValue(TEXT_LENGTH);
			// getText gives null for a page whose text is empty
			String text = this.paragraph.getTextLength() > 0 ? this.paragraph.getText() : "";
			// Without both attributes the run keeps whatever text it already had.
			if ((startIndex != null) && (length != null)) {
				int startIndexInt = java.lang.Integer.valueOf(startIndex).intValue();
				int lengthInt = java.lang.Integer.valueOf(length).intValue();

				// a run reaching past the end of the text is read from the start and not returned by getRun
				this.outOfRange = (startIndexInt + lengthInt > text.length());
				
				// For a page text of length 10, start 8 and length 5 give 13 > 10, so the run
				// takes characters 0 to 4 instead.
				if (this.outOfRange) {
					startIndexInt = 0;
					lengthInt = Math.min(lengthInt, text.length());
				}

				this.run.setText(text.substring(startIndexInt, startIndexInt + lengthInt));
			}
			
			String horizontal = attributes.getValue(HORIZONTAL_POS);
			if (horizontal != null) {
				this.run.setStartX(Float.valueOf(horizontal).floatValue());
				this.horizontalPos = Float.valueOf(horizontal).floatValue();
			} else {
				this.run.setStartX(this.horizontalPos);
			}

			String vertical = attributes.getValue(VERTICAL_POS);
			if (vertical != null) {
				this.run.setBaseline(Float.valueOf(vertical).floatValue());
				this.verticalPos = Float.valueOf(vertical).floatValue();
			} else {
				this.run.setBaseline(this.verticalPos);
			}
		} else if (POSITIONS.equals(qName))
			super.setRecording(true);
		else if ("版:字形变换_FE58".equals(qName)) {
			GlyphTransform cn = new GlyphTransform(null);
			cn.setElementName(qName);
			cn.setParent(this);
			cn.startElement(uri, localName, qName, attributes);
			// The transform is added to the run right away; it is attached to the context so that
			// its end reads the glyph ids it holds.
			this.run.addSpan(cn.getGlyph());
			appendChild(cn);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (POSITIONS.equals(qName)) {
			float[] xPos = ralleza.util.StringTool
					.getFloatArray(getText());
			this.run.setXPositions(xPos);

			if ((this.run.getYPositions() == null)
					|| (this.run.getYPositions().length < 1)) {
				// No Y positions gives baseline 0; a Y count different from the X count sets the
				// baseline to the first Y value; equal counts keep the baseline from the vertical
				// attribute.
				this.run.setBaseline(0.0F);
			} else if (this.run.getYPositions().length != xPos.length)
				this.run
						.setBaseline(this.run.getYPositions()[0]);
		}
		// getText is read before the parent end handling runs.
		super.endElement(uri, localName, qName);
	}

	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer out, int level) {
		writeText(out, level, CHAR_GROUP);
		// The start index is the page text length before this run is appended: with page text "ab"
		// and run text "cde", start is 2, length is 3, and the page text becomes "abcde".
		writeLongAttr(out, START_INDEX, this.paragraph.getTextLength());
		this.paragraph.appendText(this.run.getText());
		writeLongAttr(out, TEXT_LENGTH, this.run.getText().length());

		writeDoubleAttr(out, HORIZONTAL_POS, this.run.getXPositions()[0]);
		writeDoubleAttr(out, VERTICAL_POS, this.run.getYPositions()[0]);
		if ((this.run.getXPositions() != null)
				&& (this.run.getXPositions().length > 0)) {
			writeText(out, level + 1, POSITIONS);
			float[] xPositions = this.run.getXPositions();
			for (int i1 = 0; i1 < xPositions.length; i1++) {
				// Positions are multiplied by getScale before being written as text.
				xPositions[i1] *= getScale();
			}

			writeValue(out,
					ralleza.util.StringTool.floatArrayToStr(xPositions));
			writeEmpty(out, level + 1);
		}

		if ((this.run.getSpans() != null) && (this.run.getSpans().size() > 0)) {
			java.util.List spans = this.run.getSpans();
			if (spans != null) {
				for (int i2 = 0; i2 < spans.size(); i2++) {
					// Each span is cast to PageIndex and written through a GlyphTransform two
					// levels down.
					GlyphTransform cn = new GlyphTransform((ralleza.office.dom.model.PageIndex) spans.get(i2));
					cn.writeIndent(out, level + 2);
				}
			}
		}

		writeEmpty(out, level);
	}


	public ralleza.office.dom.model.TextRun getRun() {
		if (this.outOfRange) {
			return null;
		}
		return this.run;
	}

	public void setHorizontalPos(float pos) {
		this.horizontalPos = pos;
	}

	public void setVerticalPos(float pos) {
		this.verticalPos = pos;
	}
}
