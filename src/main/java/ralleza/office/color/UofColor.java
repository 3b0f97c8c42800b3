package ralleza.office.color;

public class UofColor {
	public static Object parse(String arg0) {
		return null;
	}

}
