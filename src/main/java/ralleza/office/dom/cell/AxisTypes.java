package ralleza.office.dom.cell;

public class AxisTypes {
	public static Object axisTypeName(byte arg0) {
		return null;
	}

	public static Object parseAxisType(String arg0) {
		return null;
	}

}
