package ralleza.office.dom.cell;

public class FormatCodec {
	public static Object formatCategoryName(byte arg0) {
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

	public static Object tickMarkName(byte arg0) {
		return null;
	}

}
