/*
 * Turns rectangles into one FILL_BOTTOM path shape sized to their union, where each rectangle
 * contributes a 3-unit-high band flush with its bottom edge, placed relative to the union's
 * corner.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.dom.shape2.CompositeShape;
import office.util.RectangleUtils;
import ralleza.util.AWTTools;

public class TopLineShape extends PathShape
{

	public TopLineShape()
	{
		super();
		setFillRule(FILL_BOTTOM);
	}

	/**
	 * @param rects
	 */
	public TopLineShape(IRectangle[] rects)
	{
		super();
		setFillRule(FILL_BOTTOM);
		java.awt.geom.GeneralPath gp = new java.awt.geom.GeneralPath();
		IRectangle outer = RectangleUtils.union(rects);
		setX(outer.getX());
		setY(outer.getY());
		setWidth(outer.getWidth());
		setHeight(outer.getHeight());

		for (int i = 0; i < rects.length; i++)
		{

			// The band ends at the rectangle's bottom: y 10, height 20 in a union starting at y 0
			// gives a band from 27 to 30.
			gp.append(
				AWTTools.getRectangle2D(
					new RectangleF(
						rects[i].getX() - outer.getX(),
						rects[i].getY() - outer.getY() + rects[i].getHeight() - 3f,
						rects[i].getWidth(),
						3)),
				false);
		}

		pathData = new CompositeShape(gp);
	}

}
