package ralleza.office.dom.shape2;

import ralleza.office.color.AbstractGraphics;

public interface ShapeElement {
	float getHeight();

	Object getPath();

	float getWidth();

	Object getX();

	Object getY();

	void paint(AbstractGraphics arg0, float arg1, ShapeProperties arg2);

	void scale(double arg0);

	Object toImage(float arg0, float arg1, ShapeProperties arg2);

}
