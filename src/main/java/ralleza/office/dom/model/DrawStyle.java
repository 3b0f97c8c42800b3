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

	public void setDashOffset(float arg0) {
		this.dashOffset = arg0;
	}

	public void setDashPattern(float[] arg0) {
		this.dashPattern = arg0;
	}

	public void setFill(Fill arg0) {
		this.fill = arg0;
	}

	public void setLineArrow(Object arg0) {
		this.lineArrow = arg0;
	}

	public void setLineCap(int arg0) {
		this.lineCap = arg0;
	}

	public void setLineStyle(Object arg0) {
		this.lineStyle = ((Number) arg0).intValue();
	}

	public void setLineWidth(float arg0) {
		this.lineWidth = arg0;
	}

}
