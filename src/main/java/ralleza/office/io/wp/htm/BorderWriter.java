/*
 * Writes a paragraph's four border sides as inline CSS declarations inside an HTML style value.
 * Each side becomes a string of style, pixel width and hex colour. If all four strings match, one
 * border shorthand is written; otherwise a separate declaration is written for each side that is
 * not empty.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * 段落边框描述
 * 
 * 
 */
public class BorderWriter implements HtmlWriter
{
	private Border2 sectionProps = null;

	public BorderWriter(Border2 sectionProps)
	{
		this.sectionProps = sectionProps;
	}

	@Override
	public void writeTo(Writer writer, int indent) throws IOException
	{

		LineStyle tLine = sectionProps.getTop();
		LineStyle lLine = sectionProps.getLeft();
		LineStyle rLine = sectionProps.getRight();
		LineStyle bLine = sectionProps.getBottom();
		String tleft = toCssBorder(tLine);
		String lleft = toCssBorder(lLine);
		String rleft = toCssBorder(rLine);
		String bleft = toCssBorder(bLine);
		String eline = "";

		// The strings are compared as written, so the sides must match in style, rounded width and
		// colour to share the shorthand.
		if (tleft.equals(lleft) && tleft.equals(rleft) && tleft.equals(bleft))
		{
			eline += "border:" + tleft + ";";
		}
		else
		{
			// Empty sides are left out, and each later declaration starts with a space.
			if (!"".equals(tleft))
				eline += "border-top:" + tleft + ";";
			if (!"".equals(lleft))
				eline += " border-left:" + lleft + ";";
			if (!"".equals(rleft))
				eline += " border-right:" + rleft + ";";
			if (!"".equals(bleft))
				eline += " border-bottom:" + bleft + ";";
		}
		writer.write(eline);
	}

	private String toCssBorder(LineStyle ls)
	{
		// A side without a line style has no border.
		if (ls == null)
			return "";
		float sf = ls.getWidth();

		// Widths at or below 0.01 count as no border.
		if (sf <= 0.01)
			return "";

		byte b2 = ls.getType();
		byte b3 = ls.getDashType();

		// Line type 1 is none (ValueMapper.parseBorderStyle), no border; every other type is written.
		if (b2 == 1)
			return "";

		StringBuffer sb = new StringBuffer();

		SpreadsheetColor ss = ls.getColor();
		// Dash types 4 to 8 map to dashed, 2 and 3 map to dotted, and 1 and 9 map to solid.
		switch (b3)
		{
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			sb.append("dashed");
			break;
		case 2:
		case 3:
			sb.append("dotted");

			break;
		case 1:
		case 9:
			sb.append("solid");
		}
		sb.append(" ");
		// Widths under one are raised to one and then rounded, so 0.4 gives 1px and 2.6 gives 3px.
		if (sf < 1f)
			sf = 1f;
		sb.append(Math.round(sf) + "px");
		sb.append(" ");
		sb.append(ss.toHexString());
		return sb.toString();
	}
}
