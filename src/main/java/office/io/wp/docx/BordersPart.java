package office.io.wp.docx;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes a DOCX border group (w:pBdr, w:tblBorders, w:tcBorders): one child per side
 * (w:top, w:left, w:bottom, w:right and the diagonals w:tl2br, w:tr2bl) with w:val line style,
 * w:sz width in eighths of a point, w:space distance in points and w:color. The sides are kept
 * in a Border2; w:insideH and w:insideV have no place in it and are skipped.
 */
public class BordersPart extends AbstractPart implements XmlTagNames
{
	public static final String TOP = "w:top";
	public static final String LEFT = "w:left";
	public static final String START = "w:start";
	public static final String BOTTOM = "w:bottom";
	public static final String RIGHT = "w:right";
	public static final String END = "w:end";
	public static final String TL2BR = "w:tl2br";
	public static final String TR2BL = "w:tr2bl";
	public static final String VAL = "w:val";
	public static final String SZ = "w:sz";
	public static final String SPACE = "w:space";
	public static final String COLOR = "w:color";

	private Border2 border = null;

	/**
	 * @param border the border to write; null when reading, the border is then built from the
	 *               side elements
	 */
	public BordersPart(Border2 border)
	{
		this.border = border;
	}

	public Border2 getBorder()
	{
		return border;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (getElementName() != null && getElementName().equalsIgnoreCase(qName))
		{
			if (isIndent())
				System.out.println(getClass().getSimpleName() + "开始解析'" + qName + "'");
			// 没有子元素的边框为无边框
			border = Border2.newBlank();
			return;
		}
		if (border == null)
			border = Border2.newBlank();
		LineStyle line = parseLine(attributes);
		if (TOP.equalsIgnoreCase(qName))
			border.setTop(line);
		else if (LEFT.equalsIgnoreCase(qName) || START.equalsIgnoreCase(qName))
			border.setLeft(line);
		else if (BOTTOM.equalsIgnoreCase(qName))
			border.setBottom(line);
		else if (RIGHT.equalsIgnoreCase(qName) || END.equalsIgnoreCase(qName))
			border.setRight(line);
		else if (TR2BL.equalsIgnoreCase(qName))
			border.setDiagonal1(line);
		else if (TL2BR.equalsIgnoreCase(qName))
			border.setDiagonal2(line);
	}

	/**
	 * @return the line of one side, or null for nil/none (no border on that side)
	 */
	private static LineStyle parseLine(Attributes attributes)
	{
		String val = attributes.getValue(VAL);
		if (val == null || "nil".equals(val) || "none".equals(val))
			return null;
		byte type = 2;
		byte dash = 1;
		if ("double".equals(val))
			type = 3;
		else if ("thick".equals(val))
			type = 4;
		else if (val.startsWith("thinThickThin"))
			type = 7;
		else if (val.startsWith("thinThick"))
			type = 5;
		else if (val.startsWith("thickThin"))
			type = 6;
		else if ("dotted".equals(val))
			dash = 2;
		else if ("dashed".equals(val) || "dashSmallGap".equals(val))
			dash = 4;
		else if ("dotDash".equals(val))
			dash = 5;
		else if ("dotDotDash".equals(val))
			dash = 8;
		else if ("wave".equals(val) || "doubleWave".equals(val))
			dash = 9;
		float width = 0.5f;
		String sz = attributes.getValue(SZ);
		if (sz != null)
			width = Float.parseFloat(sz) / 8f;
		SpreadsheetColor color = SpreadsheetColor.BLACK;
		String c = attributes.getValue(COLOR);
		if (c != null)
			color = SpreadsheetColor.fromHexString(c);
		LineStyle line = LineStyle.create(type, dash, width, color);
		String space = attributes.getValue(SPACE);
		if (space != null)
			line.setOffset(Float.parseFloat(space));
		return line;
	}

	private static String formatLine(LineStyle line)
	{
		switch (line.getType())
		{
		case 3:
			return "double";
		case 4:
			return "thick";
		case 5:
			return "thinThickSmallGap";
		case 6:
			return "thickThinSmallGap";
		case 7:
			return "thinThickThinSmallGap";
		}
		switch (line.getDashType())
		{
		case 2:
		case 3:
			return "dotted";
		case 4:
		case 6:
			return "dashed";
		case 5:
		case 7:
			return "dotDash";
		case 8:
			return "dotDotDash";
		case 9:
			return "wave";
		}
		return "single";
	}

	@Override
	public void writeIndent(Writer out, int level)
	{
		writeText(out, level, getElementName());
		closeStartTag(out, level);
		if (border != null)
		{
			writeLine(out, level + 1, TOP, border.getTop());
			writeLine(out, level + 1, LEFT, border.getLeft());
			writeLine(out, level + 1, BOTTOM, border.getBottom());
			writeLine(out, level + 1, RIGHT, border.getRight());
			writeLine(out, level + 1, TL2BR, border.getDiagonal2());
			writeLine(out, level + 1, TR2BL, border.getDiagonal1());
		}
		writeEmpty(out, level);
	}

	private void writeLine(Writer out, int level, String tag, LineStyle line)
	{
		// A missing side or a hidden line (type 1) is not written.
		if (line == null || line.getType() == 1)
			return;
		writeText(out, level, tag);
		writeStringAttr(out, VAL, formatLine(line));
		writeStringAttr(out, SZ, String.valueOf(Math.round(line.getWidth() * 8)));
		writeStringAttr(out, SPACE, String.valueOf(Math.round(line.getOffset())));
		String color = line.getColor() == null ? "auto" : line.getColor().toHexString();
		if (color.startsWith("#"))
			color = color.substring(1);
		writeStringAttr(out, COLOR, color);
		closeEmptyTag(out, level);
	}
}
