package ralleza.office.dom.font;

import ralleza.office.color.SpreadsheetColor;

/**
 * The font format of a list level's label: its colour.
 */
public class FontFormat {
	private final SpreadsheetColor color;

	public FontFormat(SpreadsheetColor color) {
		this.color = color;
	}

	public static FontFormat ofColor(SpreadsheetColor color) {
		return new FontFormat(color);
	}

	public SpreadsheetColor getColor() {
		return color;
	}
}
