package ralleza.office.dom.cell;

public class FormatValues {
	public static String axisOrientationName(byte arg0) {
		return null;
	}

	public static void displayUnitName(byte arg0) {
	}

	public static Object formatCategoryName(byte arg0) {
		return null;
	}

	public static Object minorTickMarkName(byte arg0) {
		return null;
	}

	public static Object parseAxisOrientation(String arg0) {
		return null;
	}

	public static Object parseDisplayUnit(String arg0) {
		return null;
	}

	public static Object parseFormatCategory(String arg0) {
		return null;
	}

	public static Object parseMinorTickMark(String arg0) {
		return null;
	}

	public static Object parseTickLabelPosition(String arg0) {
		return null;
	}

	public static Object parseTickMark(String arg0) {
		return null;
	}

	public static Object tickLabelPositionName(byte arg0) {
		return null;
	}

	public static String tickMarkName(byte arg0) {
		return null;
	}

}
