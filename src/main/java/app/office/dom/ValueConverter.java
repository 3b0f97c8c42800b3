package app.office.dom;

public class ValueConverter {
	public static Object formatUnit(Object arg0) {
		return null;
	}

	public static Object parseOrientation(String arg0) {
		return null;
	}

	public static Object parseUnit(String arg0) {
		return null;
	}

}
