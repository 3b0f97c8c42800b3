package ralleza.office.dom.shape2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import ralleza.defs.RectangleF;

/**
 * Outlines of preset shapes, built around the centre of a 200 x 100 box.
 */
class PresetGeometryTest {

	private static GeneralPath path(int type) {
		PresetGeometry geometry = new PresetGeometry();
		geometry.setPresetType(type);
		RectangleF box = new RectangleF(0, 0, 200, 100);
		return geometry.createPath(box, box);
	}

	@Test
	void presetShapesHaveTheirOutlines() {
		for (int type : new int[] { 11, 14, 17, 19, 110 })
			assertEquals(new Rectangle2D.Float(-100, -50, 200, 100), path(type).getBounds2D(), "type " + type);

		GeneralPath diamond = path(14);
		assertTrue(diamond.contains(0, 0));
		assertFalse(diamond.contains(90, 40));

		GeneralPath triangle = path(17);
		assertTrue(triangle.contains(0, -40));
		assertTrue(triangle.contains(-90, 45));
		assertFalse(triangle.contains(-90, -40));

		GeneralPath ellipse = path(19);
		assertTrue(ellipse.contains(0, 45));
		assertFalse(ellipse.contains(95, 45));

		GeneralPath hexagon = path(110);
		assertTrue(hexagon.contains(-95, 0));
		assertFalse(hexagon.contains(-95, -45));
		assertTrue(hexagon.contains(-45, -45));
	}
}
