package app.office.dom;

public class DomTexts {
	public static String getTypeName(byte arg0) {
		return null;
	}

	public static int getUserName(String arg0) {
		return 0;
	}

}
