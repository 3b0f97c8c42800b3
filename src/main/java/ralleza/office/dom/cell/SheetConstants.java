package ralleza.office.dom.cell;

public class SheetConstants {
	public static Object parseCommentPrintMode(String arg0) {
		return null;
	}

	public static byte parseCompareOperator(String arg0) {
		return 0;
	}

	public static Object parseErrorPrintMode(String arg0) {
		return null;
	}

	public static Object parseHorizontalAlign(String arg0) {
		return null;
	}

	public static byte parseValidationType(String arg0) {
		return 0;
	}

	public static Object parseVerticalAlign(String arg0) {
		return null;
	}

	public static byte[] sortedByteRange() {
		return null;
	}

}
