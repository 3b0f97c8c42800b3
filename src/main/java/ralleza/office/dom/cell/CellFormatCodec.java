package ralleza.office.dom.cell;

public class CellFormatCodec {
	public static Object numberFormatName(byte arg0) {
		return null;
	}

	public static Object parseNumberFormat(String arg0) {
		return null;
	}

}
