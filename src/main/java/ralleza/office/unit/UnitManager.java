package ralleza.office.unit;

/**
 * 度量单位换算. 单位代码同 ValueMapper: 2 像素(96dpi), 3 磅, 5 毫米, 6 英寸, 7 DISPLAY(1/100英寸),
 * 8 TWIP(1/1440英寸), 9 eprint(按磅), 10 厘米, 其他按磅;
 * 大于10的代码视为该 dpi 下的像素.
 */
public class UnitManager {

	/**
	 * 每英寸的单位数
	 */
	public static double unitsPerInch(int unit) {
		switch (unit) {
		case 2:
			return 96;
		case 3:
		case 9:
			return 72;
		case 5:
			return 25.4;
		case 6:
			return 1;
		case 7:
			return 100;
		case 8:
			return 1440;
		case 10:
			return 2.54;
		default:
			if (unit > 10)
				return unit;
			return 72;
		}
	}

	/**
	 * 换算系数: 以 from 为单位的数值乘以该系数得到以 to 为单位的数值.
	 */
	public static float getFilter(int from, int to) {
		return (float) (unitsPerInch(to) / unitsPerInch(from));
	}

	/**
	 * 毫米换算为 TWIP
	 */
	public static double fromMillimeters(double mm) {
		return mm * 1440 / 25.4;
	}
}
