package app.office.dom;

public class AttributeValues {
	public String formatLockAxes(byte arg0) {
		return null;
	}

	public static Object parseLockAxes(String arg0) {
		return null;
	}

}
