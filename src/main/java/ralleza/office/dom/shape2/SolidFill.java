/*
 * Single-colour fill: both paint methods set the SpreadsheetColor directly on the graphics, while
 * getPaint converts it to an AWT Color for callers that need a java.awt.Paint.
 */
package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.util.AWTTools;

import java.awt.Paint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class SolidFill extends FillStyle {
	private SpreadsheetColor color;

	public SolidFill(SpreadsheetColor color) {
		this.color = color;
	}

	public SpreadsheetColor getColor() {
		return color;
	}

	/**
	 * The colour of the fill, under the name the drawing code uses.
	 */
	public SpreadsheetColor getImageCache() {
		return getColor();
	}

	public void setColor(SpreadsheetColor color) {
		this.color = color;
	}

	@Override
	public int getType() {
		// Type 0 marks solid fills; CalendarCell.paint casts its background fill to this class.
		return 0;
	}

	@Override
	public void paintRect(AbstractGraphics g, IRectangle rect) {
		g.setPaint(this.color);
		Rectangle2D r = AWTTools.getRectangle2D(rect);
		g.drawRectangle(r);
	}

	@Override
	public Paint getPaint() {
		return this.color.toAwtColor();
	}

	@Override
	public String getDescription() {
		// Appends the colour's name from SpreadsheetColor.nameOf to a fixed label.
		return "颜色填充:" + SpreadsheetColor.nameOf(this.getColor());
	}

	@Override
	public void paintPath(AbstractGraphics g, GeneralPath path) {
		g.setPaint(this.color);
		g.drawPath(path);
	}
}
