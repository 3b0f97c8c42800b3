package app.office.dom;

public class LineCap {
	public static Object parse(String arg0) {
		return null;
	}

	public static Object toName(int arg0) {
		return null;
	}

}
