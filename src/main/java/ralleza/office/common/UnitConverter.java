package ralleza.office.common;

import ralleza.office.color.Units;

/**
 * Factors between the document's length units (unit codes as in Units.unitsPerInch).
 */
public class UnitConverter {
	/**
	 * The factor that turns a value in unit {@code from} into unit {@code to}.
	 */
	public static float ratio(int from, int to) {
		return Units.convert(from, to);
	}

}
