package ralleza.office.dom.model;

public class DomTool {
	public static Object formatDestFitType(int arg0) {
		return null;
	}

	public static Object formatEventType(int arg0) {
		return null;
	}

	public static Object formatLineJoin(int arg0) {
		return null;
	}

	public static Object parseDestFitType(String arg0) {
		return null;
	}

	public static Object parseEventType(String arg0) {
		return null;
	}

}
