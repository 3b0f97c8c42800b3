package ralleza.office.dom.cell;

public class SheetTypeConverter {
	public static Object cellTypeName(byte arg0) {
		return null;
	}

	public static Object headerFooterPositionName(byte arg0) {
		return null;
	}

	public static Object parseCellType(String arg0) {
		return null;
	}

	public static byte parseHeaderFooterPosition(String arg0) {
		return 0;
	}

}
