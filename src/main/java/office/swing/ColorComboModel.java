/*
 * Combo box model over sixteen fixed colors plus a trailing null slot that stands for any other
 * color. A parallel array of seventeen display names shares the same indexes. Both arrays are
 * static and shared by every instance; only the selected index is per instance. setSelectedItem
 * maps a name, an AWT Color or a SpreadsheetColor to an index by comparing red, green and blue,
 * falling back to the last slot. colorName does the reverse lookup from a color to its name.
 */
package office.swing;

import java.awt.Color;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import ralleza.office.color.SpreadsheetColor;

class ColorComboModel extends AbstractListModel implements ComboBoxModel {
	private static SpreadsheetColor[] colors;
	private static String[] colorNames;
	static {
		colors = new SpreadsheetColor[] {
				new SpreadsheetColor(255,0, 0, 0),
				new SpreadsheetColor(255,128, 0, 0),
				new SpreadsheetColor(255,0, 128, 0),
				new SpreadsheetColor(255,128, 128, 0),
				new SpreadsheetColor(255,0, 0, 128),
				new SpreadsheetColor(255,128, 0, 128),
				new SpreadsheetColor(255, 0, 128, 128),
				new SpreadsheetColor(255,128, 128, 128),
				new SpreadsheetColor(255,192, 192, 192),
				new SpreadsheetColor(255,255, 0, 0),

				new SpreadsheetColor(255,0, 255, 0),
				new SpreadsheetColor(255,255, 255, 0),
				new SpreadsheetColor(255, 0, 0, 255),
				new SpreadsheetColor(255,255, 0, 255),
				new SpreadsheetColor(255,0, 255, 255),
				new SpreadsheetColor(255,255, 255, 255),
				null // placeholder for other colors
		};
		// colorNames[i] labels colors[i]; the last name belongs to the null slot.
		colorNames = new String[] { "\u9ed1  \u8272", "\u8910\u7d2b\u7ea2\u8272", "\u7eff  \u8272", "\u6a44\u6984\u8272",
				"\u85cf\u9752\u8272", "\u7d2b  \u8272", "\u9752  \u8272", "\u7070  \u8272", "\u94f6  \u8272",
				"\u7ea2  \u8272", "\u6d45\u7eff\u8272", "\u9ec4  \u8272", "\u84dd  \u8272", "\u7d2b\u7ea2\u8272",
				"\u6de1\u84dd\u8272", "\u767d  \u8272", "\u5176\u5b83\u989c\u8272" };

	}

	/**
	 * Starts at the first entry. Index 16, colorNames.length - 1, is the fallback that means no
	 * fixed color matched.
	 */
	private int selectedIndex = 0;

	/**
	 * @see javax.swing.ListModel#getElementAt(int)
	 */
	@Override
	public Object getElementAt(int index) {
		// clamp the index into range
		if (index < 0)
			index = 0;
		// Example: index -3 returns colors[0], and index 40 returns colors[16], the null
		// placeholder.
		if (index >= colors.length)
			index = colors.length - 1;
		return colors[index];

	}

	/**
	 * @see javax.swing.ListModel#getSize()
	 */
	@Override
	public int getSize() {
		// Counts the null slot, so the list shows 17 entries.
		return colors.length;
	}

	/**
	 * @see javax.swing.ComboBoxModel#setSelectedItem(java.lang.Object)
	 */
	@Override
	public void setSelectedItem(Object anItem) {
		// default to the trailing "other color" entry
		selectedIndex = colorNames.length - 1;
		// item given as a color name
		if (anItem instanceof String) {
			String target = (String) anItem;
			// getSize() is 17 and colorNames also has 17 entries, so indexing colorNames stays in
			// range.
			for (int i = 0; i < getSize(); i++) {
				if (colorNames[i].equals(target)) {
					selectedIndex = i;
					break;
				}
			}
			// A name not in the list leaves the fallback index.
			return;
		}
		if (anItem instanceof Color) {
			Color rgb = (Color) anItem;
			for (int i = 0; i < getSize(); i++) {
				// The null check skips the placeholder. Only red, green and blue are compared; the
				// first constructor argument is never checked.
				if (colors[i] != null
						&& colors[i].red == rgb.getRed()
						&& colors[i].green == rgb.getGreen()
						&& colors[i].blue == rgb.getBlue()) {
					selectedIndex = i;
					break;
				}
			}
			return;
		}
		if (anItem instanceof SpreadsheetColor) {
			SpreadsheetColor rgb = (SpreadsheetColor) anItem;
			for (int i = 0; i < getSize(); i++) {
				if (colors[i] != null
						&& colors[i].red == rgb.red
						&& colors[i].green == rgb.green
						&& colors[i].blue == rgb.blue) {
					selectedIndex = i;
					break;
				}
			}
			return;
		}
	}

	/**
	 * @see javax.swing.ComboBoxModel#getSelectedItem()
	 */
	@Override
	public Object getSelectedItem() {
		// Returns the null placeholder when the fallback index is selected.
		return colors[selectedIndex];
	}

	public static String colorName(SpreadsheetColor rgb) {
		// A null color gets the last name. The loop stops before the final slot, so colors[i] is
		// never the null placeholder. Example: red 255, green 0, blue 0 matches index 9 and
		// returns colorNames[9].
		if(rgb!=null)
		for (int i = 0; i < colors.length - 1; i++) {
			if (colors[i].red == rgb.red
					&& colors[i].green == rgb.green
					&& colors[i].blue == rgb.blue) {
				return colorNames[i];
			}
		}
		// Any unmatched color also gets the trailing slot's name.
		return colorNames[colorNames.length - 1];
	}

}
