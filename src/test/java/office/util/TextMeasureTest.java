package office.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import ralleza.office.color.Graphics2DCanvas;

class TextMeasureTest {

	/** A text of narrow characters measures narrower than one of wide characters of the same length, by their advances. */
	@Test
	void measuredWidthIsTheSumOfTheAdvances() {
		Graphics2DCanvas canvas = new Graphics2DCanvas(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics());
		int narrow = TextMeasure.measureWidth("iiii", canvas);
		assertTrue(narrow < TextMeasure.measureWidth("WWWW", canvas), narrow + "");
		assertEquals(TextMeasure.measureFullWidth("iiii", canvas), narrow);
	}
}
