package app.office.dom;

public class LineStyles {
	public static Object formatStrike(int arg0) {
		return null;
	}

	public static Object parse(String arg0) {
		return null;
	}

}
