package ralleza.office.dom.model;

/**
 * Codes of the OFD line join names: Miter 0 (the default), Round 1, Bevel 2.
 */
public class LineStyle {
	private static final String[] NAMES = { "Miter", "Round", "Bevel" };

	public static Object parse(String name) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(name))
				return Integer.valueOf(i);
		}
		return Integer.valueOf(0);
	}

	public static Object toName(int index) {
		if (index < 0 || index >= NAMES.length)
			return NAMES[0];
		return NAMES[index];
	}

}
