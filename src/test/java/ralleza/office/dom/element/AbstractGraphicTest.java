/*
 * Checks that a shape made from a frame placed on a slide reads its bounds from the frame's
 * properties, and that setBounds2 writes new bounds back to that frame.
 */
package ralleza.office.dom.element;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;

/**
 * The position and size of a slide shape, taken from its frame and written back to it.
 */
class AbstractGraphicTest {

	@Test
	void aShapeKeepsItsFramesPositionAndSize() {
		Presentation presentation = new Presentation();
		presentation.addSlide(new Section());
		FrameElement frame = new FrameElement();
		FrameProperties properties = frame.createProperties();
		properties.setHorizontalDistance(10);
		properties.setVerticalDistance(20);
		properties.setWidth(30);
		properties.setHeight(40);
		presentation.setSlideContent(0, frame);
		// fillBounds returns a rectangle whose x, y, width and height come from the horizontal
		// distance, vertical distance, width and height of the frame's properties.
		ShapeElement shape = (ShapeElement) presentation.getSlideByIndex(0).getChild(0);
		assertEquals(new Rectangle2D.Double(10, 20, 30, 40), shape.fillBounds(new Rectangle2D.Double()));

		shape.setBounds2(new Rectangle2D.Double(5, 6, 70, 80));
		// The properties reached through getDisplayName must now hold 5, 6, 70 and 80.
		FrameProperties written = shape.getDisplayName().createProperties();
		assertEquals(new Rectangle2D.Double(5, 6, 70, 80), new Rectangle2D.Double(written.getHorizontalDistance(),
				written.getVerticalDistance(), written.getWidth(), written.getHeight()));
	}
}
