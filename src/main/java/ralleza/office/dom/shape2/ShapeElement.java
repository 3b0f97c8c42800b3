package ralleza.office.dom.shape2;

import java.awt.image.BufferedImage;
import ralleza.office.color.AbstractGraphics;

public interface ShapeElement {
	float getHeight();

	Object getPath();

	float getWidth();

	double getX();

	double getY();

	void paint(AbstractGraphics arg0, float arg1, ShapeProperties arg2);

	void scale(double arg0);

	BufferedImage toImage(float arg0, float arg1, ShapeProperties arg2);

}
