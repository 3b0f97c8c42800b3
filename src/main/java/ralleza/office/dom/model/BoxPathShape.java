/*
 * Turns rectangles into one FILL_BOX path shape whose position and size are the rectangles' union;
 * each rectangle becomes its own unconnected subpath, placed relative to the union's corner.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.dom.shape2.CompositeShape;
import office.util.RectangleUtils;
import ralleza.util.AWTTools;

public class BoxPathShape extends PathShape
{

	public BoxPathShape()
	{
		super();
		setFillRule(FILL_BOX);
	}

	/**
	 * @param rects
	 */
	public BoxPathShape(IRectangle[] rects)
	{
		super();

		setFillRule(FILL_BOX);
		java.awt.geom.GeneralPath gp = new java.awt.geom.GeneralPath();
		IRectangle outer = RectangleUtils.union(rects);
		setX(outer.getX());
		setY(outer.getY());
		setWidth(outer.getWidth());
		setHeight(outer.getHeight());
		for (int i = 0; i < rects.length; i++)
		{
			// Offsets are taken from the union origin, so a rectangle at (12,30) in a union
			// starting at (10,20) lands at (2,10).
			gp.append(
				AWTTools.getRectangle2D(
					new RectangleF(
						rects[i].getX() - outer.getX(),
						rects[i].getY() - outer.getY(),
						rects[i].getWidth(),
						rects[i].getHeight())),
				false);
		}

		pathData = new CompositeShape(gp);
	}

}
