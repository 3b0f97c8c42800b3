/*
 * Converts lengths between numbered units through a table of units per inch, and offers fixed
 * helpers for points, pixels at 96 per inch, twips and centimetres. Many public names are aliases
 * that return the same value as convert or pointScale, so callers can use any of them
 * interchangeably.
 */
package ralleza.office.color;

/**
 * 度量单位换算。单位代码：1 文档单位(1/300英寸)，2 像素，3 磅(1/72英寸)，5 毫米，6 英寸，
 * 7 1/75英寸，8 1/1440英寸(缇)，9 1/200英寸，10 厘米。文档模型以磅为单位，视图以像素为单位。
 */
public class Units {
	/** 屏幕每英寸像素数 */
	public static final float PIXELS_PER_INCH = 96.0f;

	/** 磅到像素的比例（模型到视图） */
	public static final float pointScale = PIXELS_PER_INCH / 72.0f;
	/**
	 * All of these aliases hold 96 / 72, about 1.333, except viewToModel, which holds its inverse,
	 * 0.75.
	 */
	public static final float modelToView = pointScale;
	public static final float viewToModel = 1.0f / pointScale;
	public static final float pixelRatio = pointScale;
	public static final float pixelsPerUnit = pointScale;
	public static final float unitScale = pointScale;
	public static final float PIXELS_PER_UNIT = pointScale;
	public static final float POINT_SCALE = pointScale;
	public static final float UNIT_SCALE = pointScale;
	public static final float SCALE = pointScale;
	public static final float LINE_SCALE = pointScale;
	public static final float FONT_SCALE = pointScale;
	public static final float FONT_SIZE_SCALE = pointScale;

	/**
	 * 每英寸的单位数；未知代码返回 0
	 */
	public static float unitsPerInch(int unit) {
		// Codes with no case, such as 4, return 0, which convert treats as an unknown unit.
		switch (unit) {
		case 1:
			return 300.0f;
		case 2:
			return PIXELS_PER_INCH;
		case 3:
			return 72.0f;
		case 5:
			return 25.4f;
		case 6:
			return 1.0f;
		case 7:
			return 75.0f;
		case 8:
			return 1440.0f;
		case 9:
			return 200.0f;
		case 10:
			return 2.54f;
		default:
			return 0.0f;
		}
	}

	/**
	 * from 单位的值乘以返回的系数得到 to 单位的值，如 (6, 5) 得 25.4；未知单位得 1
	 */
	public static float convert(int from, int to) {
		// Both factors are units per inch, so target over source gives the multiplier; e.g. points
		// to pixels (3, 2) is 96 / 72 = 1.333, and twips to points (8, 3) is 72 / 1440 = 0.05.
		float f = unitsPerInch(from);
		float t = unitsPerInch(to);
		// An unknown unit on either side returns 1, which leaves the value unchanged instead of
		// dividing by zero.
		if (f == 0.0f || t == 0.0f) {
			return 1.0f;
		}
		return t / f;
	}

	/**
	 * Every method from here through toPixels(int, int) passes its arguments straight to convert.
	 */
	public static float ratio(int from, int to) {
		return convert(from, to);
	}

	public static float getFactor(int from, int to) {
		return convert(from, to);
	}

	public static float getScale(int from, int to) {
		return convert(from, to);
	}

	public static float getRatio(int from, int to) {
		return convert(from, to);
	}

	public static float scale(int from, int to) {
		return convert(from, to);
	}

	public static float scaleFor(int from, int to) {
		return convert(from, to);
	}

	public static float conversionFactor(int from, int to) {
		return convert(from, to);
	}

	public static float getConversionFactor(int from, int to) {
		return convert(from, to);
	}

	public static float getConversionRate(int from, int to) {
		return convert(from, to);
	}

	public static float convertUnit(int from, int to) {
		return convert(from, to);
	}

	public static float convertUnits(int from, int to) {
		return convert(from, to);
	}

	public static float convert2Points(int from, int to) {
		return convert(from, to);
	}

	public static float fontScale(int from, int to) {
		return convert(from, to);
	}

	public static float getUnitValue(int from, int to) {
		return convert(from, to);
	}

	public static float toPixels(int from, int to) {
		return convert(from, to);
	}

	/**
	 * 像素到 unit 单位的系数
	 */
	public static float unitScale(int unit) {
		// Code 2 is the pixel unit; e.g. unitScale(3) is 72 / 96 = 0.75.
		return convert(2, unit);
	}

	/** 像素到磅 */
	public static double toPoints(double pixels) {
		// E.g. 96 pixels give 72 points.
		return pixels * viewToModel;
	}

	/** 磅到像素 */
	public static float toPixels(float points) {
		return points * pointScale;
	}

	/** 视图长度（像素）到模型长度（磅） */
	public static double convertLength(float pixels) {
		return toPoints(pixels);
	}

	/** 磅到视图（像素） */
	public static double convertPoints(float points) {
		return toPixels(points);
	}

	public static double convertFontSize(float points) {
		return toPixels(points);
	}

	/** 缇到磅 */
	public static double fromTwips(double twips) {
		// Twenty twips make a point; e.g. 240 twips give 12 points.
		return twips / 20.0;
	}

	public static double twipsToPoints(double twips) {
		return fromTwips(twips);
	}

	/**
	 * With a single double this overload reads the value as twips, which is a different operation
	 * from the two-int convert.
	 */
	public static double convert(double twips) {
		return fromTwips(twips);
	}

	/** 磅到缇，取整 */
	public static int toTwips(float points) {
		// Rounds to the nearest whole twip; e.g. 10.03 points give 200.6, which becomes 201.
		return Math.round(points * 20.0f);
	}

	/** 厘米到磅 */
	public static double fromCentimeters(double cm) {
		// E.g. 2.54 cm is one inch, which gives 72 points.
		return cm * 72.0 / 2.54;
	}

	public static float round(float value) {
		// Math.round on a float returns an int, so values beyond the int range clamp to its limits
		// before widening back to float.
		return Math.round(value);
	}

	public static float floor(float value) {
		return (float) Math.floor(value);
	}

	/**
	 * 单位名称到单位代码，未知名称返回 -1
	 */
	public static int getUnitType(String name) {
		if (name == null) {
			return -1;
		}
		// Trimmed and lower-cased, so " PT " matches. Only six of the unit codes have names here,
		// so codes 1, 7 and 9 are never returned.
		String n = name.trim().toLowerCase();
		if (n.equals("像素") || n.equals("px") || n.equals("pixel")) {
			return 2;
		}
		if (n.equals("磅") || n.equals("pt") || n.equals("point")) {
			return 3;
		}
		if (n.equals("毫米") || n.equals("mm")) {
			return 5;
		}
		if (n.equals("英寸") || n.equals("in") || n.equals("inch")) {
			return 6;
		}
		if (n.equals("缇") || n.equals("twip")) {
			return 8;
		}
		if (n.equals("厘米") || n.equals("cm")) {
			return 10;
		}
		return -1;
	}
}
