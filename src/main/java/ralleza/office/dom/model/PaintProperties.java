/*
 * Holds the paint of a drawn element: background and foreground colours, dash pattern and offset,
 * arrow, cap, line style and width. These values are only read through getters. getDashPattern
 * returns the array itself, so any change a caller makes to it shows here.
 */
package ralleza.office.dom.model;

public class PaintProperties {
	private Object backgroundColor;
	private Object dashOffset;
	private float[] dashPattern;
	private Object foregroundColor;
	private Object lineArrow;
	private Object lineCap;
	private int lineStyle;
	private float lineWidth;

	public Object getBackgroundColor() {
		return backgroundColor;
	}

	public Object getDashOffset() {
		return dashOffset;
	}

	public float[] getDashPattern() {
		return dashPattern;
	}

	public Object getForegroundColor() {
		return foregroundColor;
	}

	public Object getLineArrow() {
		return lineArrow;
	}

	public Object getLineCap() {
		return lineCap;
	}

	public int getLineStyle() {
		return lineStyle;
	}

	public float getLineWidth() {
		return lineWidth;
	}

}
