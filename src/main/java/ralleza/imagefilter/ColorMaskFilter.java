/*
 * AWT RGB filter that ANDs every pixel with an opaque mask color. Key 0 puts p in all three
 * channels, keys 1 to 3 put it only in red, green or blue, and other keys leave the mask black. p
 * must lie in 0..255 for Color.
 */
package ralleza.imagefilter;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * 颜色过滤器
 */
class ColorMaskFilter extends RGBImageFilter {
	private int red = 0;
	private int green = 0;
	private int blue = 0;
	private Color c;
	private String s = "";
	final ImageEditor owner;

	public ColorMaskFilter(ImageEditor imageEditor, byte key, int p) {
		this.owner = imageEditor;
		canFilterIndexColorModel = true;
		if (key == 0) {
			red = p;
			green = p;
			blue = p;
		} else if (key == 1) {
			red = p;
		} else if (key == 2) {
			green = p;
		} else if (key == 3) {
			blue = p;
		}
		c = new Color(red, green, blue);
		s = Integer.toHexString(c.getRGB());
		while (s.length() < 8) {
			s = '0' + s;
		}
	}

	@Override
	public int filterRGB(int x, int y, int rgb) {
		return rgb & c.getRGB();
	}

}
