/*
 * Checks four ImageEditor operations on a 4×2 RGB image whose only non-black pixels are two
 * corners, reading each result pixel with the alpha byte masked off.
 */
package ralleza.imagefilter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ImageEditorTest {

	static BufferedImage sample() {
		// TYPE_INT_RGB has no alpha channel, and every pixel not set below starts as 0, black.
		BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 0x204060);
		img.setRGB(3, 1, 0xffffff);
		return img;
	}

	@Test
	void filtersChangePixelsAsTheirRulesSay() {
		ImageEditor editor = new ImageEditor();

		// each channel is scaled by 1 + factor and clamped: red doubled, green kept, blue zeroed
		BufferedImage rgb = editor.adjustRgb(sample(), 1, 0, -1);
		// Traced: red 0x20 doubles to 0x40, green 0x40 stays, blue 0x60 drops to 0.
		assertEquals(0x404000, rgb.getRGB(0, 0) & 0xffffff);
		// White's red would be 0x1fe when doubled, so it is clamped at 0xff.
		assertEquals(0xffff00, rgb.getRGB(3, 1) & 0xffffff);

		BufferedImage inverted = editor.invert(sample());
		// Each channel is taken from 255: 0x20 becomes 0xdf, 0x40 becomes 0xbf, 0x60 becomes 0x9f.
		assertEquals(0xdfbf9f, inverted.getRGB(0, 0) & 0xffffff);

		BufferedImage flipped = editor.flip(sample(), ImageEditor.FLIP_HORIZONTAL);
		assertEquals(0x204060, flipped.getRGB(3, 0) & 0xffffff);

		BufferedImage cropped = editor.cropMargins(sample(), 1, 1, 0, 0);
		assertEquals(3, cropped.getWidth());
		assertEquals(1, cropped.getHeight());
		// Trimming one column and one row leaves 3×1, and the white corner at (3,1) moves to
		// (2,0).
		assertEquals(0xffffff, cropped.getRGB(2, 0) & 0xffffff);
	}
}
