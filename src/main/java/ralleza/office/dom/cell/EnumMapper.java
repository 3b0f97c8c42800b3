package ralleza.office.dom.cell;

public class EnumMapper {
	public static Object axisPositionName(byte arg0) {
		return null;
	}

	public static Object parseAxisPosition(String arg0) {
		return null;
	}

	public static Object parseDataDirection(String arg0) {
		return null;
	}

}
