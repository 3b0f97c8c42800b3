/*
 * Gives the spreadsheet colour white under a shorter shared name.
 */
package ralleza.office.common;

import ralleza.office.color.SpreadsheetColor;

/**
 * Named colours.
 */
public class Colors {
	public static final SpreadsheetColor WHITE = SpreadsheetColor.WHITE;
}
