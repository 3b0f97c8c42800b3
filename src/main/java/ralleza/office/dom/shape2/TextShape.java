/*
 * Holds text and a font size. Its path is always a new empty GeneralPath, so width and height come
 * out as 0, and scale() changes only the font size.
 */
package ralleza.office.dom.shape2;

import java.awt.geom.GeneralPath;

public class TextShape extends ShapeBase2 {
	private double fontSize = 0L;
	private String text = null;

	public int getType() {
		return ShapeBase2.TEXT;
	}

	public double getFontSize() {
		return fontSize;
	}

	public void setFontSize(double fontSize) {
		this.fontSize = fontSize;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public double getHeight() {
		return this.getPath().getBounds().height;
	}

	public double getWidth() {
		return this.getPath().getBounds().width;
	}

	public GeneralPath getPath(){
		// A fresh object on each call, so nothing is cached or shared.
		return new GeneralPath();
	}
	public void scale(double scale) {
		this.fontSize*=scale;
	}
	public Object clone(){
		return super.copy();
	}
}
