package ralleza.office.dom.cell;

public class PageSetupCodec {
	public static byte[] getHeaderFooterTypes() {
		return null;
	}

	public static Object parseCommentPrintMode(String arg0) {
		return null;
	}

	public static Object parseErrorPrintMode(String arg0) {
		return null;
	}

	public static Object parseHorizontalAlign(String arg0) {
		return null;
	}

	public static Object parseVerticalAlign(String arg0) {
		return null;
	}

}
