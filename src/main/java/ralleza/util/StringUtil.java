/*
 * Names a paper size from its width and height in 1/200 inch by checking a millimetre table in
 * both orientations with a 1 mm tolerance. The first match in table order wins.
 */
package ralleza.util;

/**
 * 纸张名称
 */
public class StringUtil {
	private static final String[] NAMES = { "A3", "A4", "A5", "B4", "B5", "16开", "32开", "Letter", "Legal" };
	/** 纵向宽、高，毫米 */
	private static final float[][] SIZES = { { 297, 420 }, { 210, 297 }, { 148, 210 }, { 257, 364 },
			{ 182, 257 }, { 184, 260 }, { 130, 184 }, { 215.9f, 279.4f }, { 215.9f, 355.6f } };

	/**
	 * 由纸张宽、高（1/200英寸）得到纸型名称，横向亦可识别；没有相符的返回 "自定义"
	 */
	public static String getPaperTypeName(float width, float height) {
		// Converts to millimetres: 1654 gives 210.06, so 1654 by 2339 falls within 1 mm of 210 by
		// 297.
		float w = width * 25.4f / 200f;
		float h = height * 25.4f / 200f;
		for (int i = 0; i < SIZES.length; i++) {
			if ((near(w, SIZES[i][0]) && near(h, SIZES[i][1]))
					|| (near(h, SIZES[i][0]) && near(w, SIZES[i][1]))) {
				return NAMES[i];
			}
		}
		return "自定义";
	}

	private static boolean near(float a, float b) {
		return Math.abs(a - b) < 1.0f;
	}
}
