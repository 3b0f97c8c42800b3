/*
 * Combines two packed ARGB colors under a numbered mode and returns a packed ARGB result. blend
 * splits both colors into channels and computes the mode's color. It then mixes that color back
 * over the second color, weighted by the first color's alpha scaled by opacity; three alpha modes
 * return before that mix. The remaining public methods are channel helpers, also used by filters.
 */
package ralleza.imagefilter;

import java.awt.Color;
import java.util.Random;

public class ColorBlend {

	public static final int BLEND_NORMAL = 0;
	public static final int BLEND_REPLACE = 1;
	public static final int BLEND_DARKEN = 2;
	public static final int BLEND_LIGHTEN = 3;
	public static final int BLEND_ADD = 4;
	public static final int BLEND_SUBTRACT = 5;
	public static final int BLEND_DIFFERENCE = 6;
	public static final int BLEND_MULTIPLY = 7;
	public static final int BLEND_HUE = 8;
	public static final int BLEND_SATURATION = 9;
	public static final int BLEND_VALUE = 10;
	public static final int BLEND_HUE_SATURATION = 11;
	public static final int BLEND_SCREEN = 12;
	public static final int BLEND_AVERAGE = 13;
	public static final int BLEND_OVERLAY = 14;
	public static final int BLEND_WHITE = 15;
	public static final int BLEND_BLACK = 16;
	public static final int BLEND_DISSOLVE = 17;
	public static final int BLEND_ALPHA_SCALE = 18;
	public static final int BLEND_ALPHA_COLOR = 19;
	public static final int BLEND_ALPHA_INVERSE = 20;

	private static Random random = new Random();
	/**
	 * Scratch arrays shared by every call of the four HSB modes; each such call overwrites both
	 * before reading them.
	 */
	private static final float[] hsbFirst = new float[3];
	private static final float[] hsbSecond = new float[3];

	/**
	 * Clamp a value to the range 0..255
	 */
	public static int clamp(int c) {
		if (c < 0)
			return 0;
		if (c > 255)
			return 255;
		return c;
	}

	/**
	 * Moves from v1 toward v2 by fraction i and clamps: 100, 200, 0.25 gives 125, while i of 2
	 * gives 300, clamped to 255.
	 */
	public static int interpolate(int v1, int v2, float i) {
		return clamp((int) (v1 + i * (v2 - v1)));
	}

	/**
	 * Integer mean of red, green and blue with alpha ignored; 0xFFFF0000 gives 255 / 3 = 85.
	 */
	public static int average(int rgb) {
		return (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
	}

	public static boolean withinTolerance(int rgb1, int rgb2, int tolerance) {
		int r1 = (rgb1 >> 16) & 0xff;
		int g1 = (rgb1 >> 8) & 0xff;
		int b1 = rgb1 & 0xff;
		int r2 = (rgb2 >> 16) & 0xff;
		int g2 = (rgb2 >> 8) & 0xff;
		int b2 = rgb2 & 0xff;
		return Math.abs(r1 - r2) <= tolerance && Math.abs(g1 - g2) <= tolerance && Math.abs(b1 - b2) <= tolerance;
	}

	public static int blendOpaque(int rgb1, int rgb2, int mode) {
		return blend(rgb1, rgb2, mode, 255);
	}

	public static int blendMasked(int rgb1, int rgb2, int mode, int opacity, int maskAlpha) {
		// Only rgb1's bits inside maskAlpha take part in the blend, and rgb2's bits outside the
		// mask are ORed onto its result.
		int v = rgb1 & maskAlpha;
		int v2 = rgb2 & ~maskAlpha;
		return v2 | blend(v, rgb2, mode, opacity);
	}

	public static int blend(int rgb1, int rgb2, int mode, int opacity) {
		// BLEND_NORMAL returns rgb1 as is, ignoring rgb2 and opacity.
		if (mode == 0)
			return rgb1;

		int a1 = (rgb1 >> 24) & 0xff;
		int r1 = (rgb1 >> 16) & 0xff;
		int g1 = (rgb1 >> 8) & 0xff;
		int b1 = rgb1 & 0xff;

		int a2 = (rgb2 >> 24) & 0xff;
		int r2 = (rgb2 >> 16) & 0xff;
		int g2 = (rgb2 >> 8) & 0xff;
		int b2 = rgb2 & 0xff;

		// modes without a case keep the first color
		int a = a1, r = r1, g = g1, b = b1;

		switch (mode) {
		case BLEND_DARKEN:
			r = Math.min(r1, r2);
			g = Math.min(g1, g2);
			b = Math.min(b1, b2);
			break;
		case BLEND_LIGHTEN:
			r = Math.max(r1, r2);
			g = Math.max(g1, g2);
			b = Math.max(b1, b2);
			break;
		case BLEND_ADD:
			r = clamp(r1 + r2);
			g = clamp(g1 + g2);
			b = clamp(b1 + b2);
			break;
		case BLEND_SUBTRACT:
			// Second color minus first, floored at 0.
			r = clamp(r2 - r1);
			g = clamp(g2 - g1);
			b = clamp(b2 - b1);
			break;
		case BLEND_DIFFERENCE:
			r = clamp(Math.abs(r1 - r2));
			g = clamp(Math.abs(g1 - g2));
			b = clamp(Math.abs(b1 - b2));
			break;
		case BLEND_MULTIPLY:
			r = clamp((r1 * r2) / 255);
			g = clamp((g1 * g2) / 255);
			b = clamp((b1 * b2) / 255);
			break;
		case BLEND_HUE:
		case BLEND_SATURATION:
		case BLEND_VALUE:
		case BLEND_HUE_SATURATION:
			Color.RGBtoHSB(r1, g1, b1, hsbFirst);
			Color.RGBtoHSB(r2, g2, b2, hsbSecond);
			// The second color takes the chosen HSB components of the first and keeps the rest of
			// its own.
			switch (mode) {
			case BLEND_HUE:
				hsbSecond[0] = hsbFirst[0];
				break;
			case BLEND_SATURATION:
				hsbSecond[1] = hsbFirst[1];
				break;
			case BLEND_VALUE:
				hsbSecond[2] = hsbFirst[2];
				break;
			case BLEND_HUE_SATURATION:
				hsbSecond[0] = hsbFirst[0];
				hsbSecond[1] = hsbFirst[1];
				break;
			}
			int blendRgb = Color.HSBtoRGB(hsbSecond[0], hsbSecond[1], hsbSecond[2]);
			r = (blendRgb >> 16) & 0xff;
			g = (blendRgb >> 8) & 0xff;
			b = blendRgb & 0xff;
			break;
		case BLEND_SCREEN:
			r = 255 - (((255 - r1) * (255 - r2)) / 255);
			g = 255 - (((255 - g1) * (255 - g2)) / 255);
			b = 255 - (((255 - b1) * (255 - b2)) / 255);
			break;
		case BLEND_AVERAGE:
			r = (r1 + r2) / 2;
			g = (g1 + g2) / 2;
			b = (b1 + b2) / 2;
			break;
		case BLEND_OVERLAY:
			// Screen weighted by r1 plus multiply weighted by 255 - r1: with r1 = r2 = 255, screen
			// is 255 and the result is (255 * 255 + 0) / 255 = 255.
			r = (((255 - ((255 - r1) * (255 - r2)) / 255) * r1) + ((r1 * r2) / 255 * (255 - r1))) / 255;
			g = (((255 - ((255 - g1) * (255 - g2)) / 255) * g1) + ((g1 * g2) / 255 * (255 - g1))) / 255;
			b = (((255 - ((255 - b1) * (255 - b2)) / 255) * b1) + ((b1 * b2) / 255 * (255 - b1))) / 255;
			break;
		case BLEND_WHITE:
			r = g = b = 255;
			break;
		case BLEND_BLACK:
			r = g = b = 0;
			break;
		case BLEND_DISSOLVE:
			// A random byte at or below a1 picks the second color's RGB, so the chance is (a1 + 1)
			// / 256, and an a1 of 255 always picks it.
			if ((random.nextInt() & 0xff) <= a1) {
				r = r2;
				g = g2;
				b = b2;
			}
			break;
		case BLEND_ALPHA_SCALE:
			// Return here - we can't benefit from the opacity or any optimizations below
			r = clamp((r2 * a1) / 255);
			g = clamp((g2 * a1) / 255);
			b = clamp((b2 * a1) / 255);
			// Alpha and RGB of the second color, each scaled by a1 / 255.
			return (clamp((a2 * a1) / 255) << 24) | (r << 16) | (g << 8) | b;
		case BLEND_ALPHA_COLOR:
			// Return here - we can't benefit from the opacity or any optimizations below
			return ((a1 * a2) / 255 << 24) | (r2 << 16) | (g2 << 8) | b2;
		case BLEND_ALPHA_INVERSE:
			int alpha = 255 - a1;
			// Return here - we can't benefit from the opacity or any optimizations below
			return (a1 << 24) | (alpha << 16) | (alpha << 8) | alpha;
		}

		// v1 is the first color's weight, its alpha times opacity over 255, and v2 is the second
		// color's alpha over what remains. With a1 = a2 = 255 and opacity 128, v1 = 128 and v2 =
		// 127 * 255 / 255 = 127, so alpha stays 255 and each channel is (c * 128 + c2 * 127) /
		// 255.
		if (opacity != 255 || a1 != 255) {
			int v1 = (a1 * opacity) / 255;
			int v2 = ((255 - v1) * a2) / 255;
			int tot = v1 + v2;
			r = clamp(((r * v1) + (r2 * v2)) / 255);
			g = clamp(((g * v1) + (g2 * v2)) / 255);
			b = clamp(((b * v1) + (b2 * v2)) / 255);
			a = clamp(tot);
		}

		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
