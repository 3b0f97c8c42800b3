package ralleza.office.dom.shape;

import ralleza.office.dom.shape2.LineShape;

/**
 * A straight line element of a composite shape (the line of {@link LineShape}), given by its start
 * and its extent.
 */
public class LineFigure extends LineShape {

	/** The end lies this far right of the start. */
	public void setWidth(double width) {
		setX2(getX() + width);
	}

	/** The end lies this far below the start. */
	public void setHeight(double height) {
		setY2(getY() + height);
	}

}
