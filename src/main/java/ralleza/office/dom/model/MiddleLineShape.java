/*
 * Turns rectangles into one FILL_TOP path shape sized to their union, where each rectangle
 * contributes a 3-unit-high band near its vertical middle, placed relative to the union's corner.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.dom.shape2.CompositeShape;
import office.util.RectangleUtils;
import ralleza.util.AWTTools;

public class MiddleLineShape extends PathShape
{

	public MiddleLineShape()
	{
		super();
		setFillRule(FILL_TOP);
	}

	/**
	 * @param rects
	 */
	public MiddleLineShape(IRectangle[] rects)
	{
		super();
		setFillRule(FILL_TOP);
		java.awt.geom.GeneralPath gp = new java.awt.geom.GeneralPath();
		IRectangle outer = RectangleUtils.union(rects);
		setX(outer.getX());
		setY(outer.getY());
		setWidth(outer.getWidth());
		setHeight(outer.getHeight());
		for (int i = 0; i < rects.length; i++)
		{
			// The band's top sits 3 units above the rectangle's centre: y 10, height 20 in a union
			// starting at y 0 gives a band from 17 to 20.
			gp.append(AWTTools.getRectangle2D(new RectangleF(rects[i].getX() - outer.getX(),
					rects[i].getY() - outer.getY() + rects[i].getHeight() / 2 - 3f,
					rects[i].getWidth(), 3)), false);
		}

		pathData = new CompositeShape(gp);
	}

}
