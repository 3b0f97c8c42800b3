package ralleza.office.dom.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

/**
 * A path shape's paths moved to its position, as a clip group turns them into an area.
 */
class PathShapeTest {

	@Test
	void translatedPathsLeaveTheShapesOwnPathWhereItWas() {
		PathShape path = new PathShape();
		path.setPathText("M 0 0 L 10 0 L 10 10 L 0 10 C");
		path.setX(5);
		path.setY(7);
		ShapeGroup clip = new ShapeGroup();
		clip.addItem(path);

		Rectangle2D expected = new Rectangle2D.Double(5, 7, 10, 10);
		assertEquals(expected, clip.toArea(null).getBounds2D());
		assertEquals(expected, clip.toArea(null).getBounds2D());
		assertEquals(new Rectangle2D.Double(0, 0, 10, 10),
				new Area(path.getPathData().getElement(0).getPath()).getBounds2D());
	}
}
