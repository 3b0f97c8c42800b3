/*
 * Converts layout lengths and line widths into output units by multiplying each value by the
 * factor Units.convert gives from its source unit code to OUTPUT_UNIT.
 */
package office.util;

import ralleza.office.color.Units;

/**
 * 字处理排版单位（视图像素、线宽磅值）到版式输出单位（1/200英寸）的换算
 */
public class UnitConverter {
	/** 输出单位：1/200英寸 */
	public static final int OUTPUT_UNIT = 9;

	/** 排版（像素）长度到输出单位 */
	public static double scaleOf(double value) {
		return value * Units.convert(2, OUTPUT_UNIT);
	}

	/** 线宽（磅）到输出单位 */
	public static double strokeWidthOf(float lineWidth) {
		return lineWidth * Units.convert(3, OUTPUT_UNIT);
	}

	/** 线形对象的最小宽或高：不小于线宽 */
	public static double minimumSizeOf(float lineWidth) {
		// A line-like shape's minimum size is its own stroke width, converted the same way.
		return strokeWidthOf(lineWidth);
	}
}
