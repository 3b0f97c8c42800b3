package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import app.office.dom.Measurement;
import ralleza.office.dom.document.UofNode;
import ralleza.office.render.RenderOptions;

/**
 * Document element with a character range, a page, hit testing and drawing.
 */
public abstract interface DocElement extends UofNode {
	public abstract long getStart();

	public abstract long getLength();

	public abstract long getEnd();

	public abstract int getTypeCode();

	public abstract String getTypeName();

	public abstract Document2 getDocument();

	public abstract Page getPage();

	public abstract boolean isValid();

	public abstract void setScale(double scale);

	public abstract IRectangle toBounds(Measurement item);

	public abstract Measurement toMeasurement(IRectangle bounds);

	/**
	 * Returns an int code for a point, in the element's coordinates.
	 */
	public abstract int hitTest(float x, float y);

	public abstract void draw(AbstractGraphics g, IRectangle bounds);

	public abstract void render(AbstractGraphics g, IRectangle allocation,
			RenderOptions options);
}
