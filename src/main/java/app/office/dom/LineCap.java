package app.office.dom;

/**
 * Codes of the OFD line cap names: Butt 0 (the default), Round 1, Square 2.
 */
public class LineCap {
	private static final String[] NAMES = { "Butt", "Round", "Square" };

	public static Object parse(String arg0) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(arg0))
				return Integer.valueOf(i);
		}
		return Integer.valueOf(0);
	}

	public static Object toName(int arg0) {
		if (arg0 < 0 || arg0 >= NAMES.length)
			return NAMES[0];
		return NAMES[arg0];
	}

}
