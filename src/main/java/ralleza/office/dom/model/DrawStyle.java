/*
 * Stroke and fill settings used for drawing: line width, cap and style, dash pattern and offset, a
 * fill, and foreground and background colours. Setters store values as given, and getters return
 * the stored references, so the array from getDashPattern is the same array passed to
 * setDashPattern.
 */
package ralleza.office.dom.model;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.fill.Fill;

public class DrawStyle {
	private Object backgroundColor;
	private float dashOffset;
	private float[] dashPattern;
	private Fill fill;
	private Object foregroundColor;
	private Object lineArrow;
	private int lineCap;
	private int lineStyle;
	private float lineWidth;
	private SpreadsheetColor minSpacing;

	public Object getBackgroundColor() {
		return backgroundColor;
	}

	public float getDashOffset() {
		return dashOffset;
	}

	public float[] getDashPattern() {
		return dashPattern;
	}

	/**
	 * The fill is returned typed as Object rather than Fill.
	 */
	public Object getFill() {
		return (Object) fill;
	}

	public Object getForegroundColor() {
		return foregroundColor;
	}

	public int getLineCap() {
		return lineCap;
	}

	public int getLineStyle() {
		return lineStyle;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public SpreadsheetColor getMinSpacing() {
		return minSpacing;
	}

	public void setDashOffset(float dashOffset) {
		this.dashOffset = dashOffset;
	}

	public void setDashPattern(float[] dashPattern) {
		this.dashPattern = dashPattern;
	}

	public void setFill(Fill fill) {
		this.fill = fill;
	}

	public void setLineArrow(Object lineArrow) {
		this.lineArrow = lineArrow;
	}

	public void setLineCap(int lineCap) {
		this.lineCap = lineCap;
	}

	public void setLineStyle(Object lineStyle) {
		// Takes any Number and keeps its int part, so a Double of 2.7 becomes 2. A non-Number
		// argument throws ClassCastException, and null throws NullPointerException.
		this.lineStyle = ((Number) lineStyle).intValue();
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

}
