package ralleza.office.dom.model;

/**
 * Codes of the OFD line join names: Miter 0 (the default), Round 1, Bevel 2.
 */
public class LineStyle {
	private static final String[] NAMES = { "Miter", "Round", "Bevel" };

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
