package ralleza.office.dom.cell;

public class HeaderFooterPositions {
	public static Object headerFooterPositionName(byte arg0) {
		return null;
	}

	public static byte parseHeaderFooterPosition(String arg0) {
		return 0;
	}

}
