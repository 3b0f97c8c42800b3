/*
 * Combo box model over seven line-type codes, 1 to 7, each paired by position with an English name
 * and a Chinese label. The list hands out the byte codes themselves. setSelectedItem finds a
 * position from a name, a Byte or an Integer, and getSelectedItem returns the code stored at that
 * position. The static getDisplayName maps a code back to its Chinese label without needing an
 * instance.
 */
package office.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class ByteChoices extends AbstractListModel implements ComboBoxModel {

	/**
	 * The three arrays are parallel: index i of each describes the same line type, so they must
	 * keep the same length and order.
	 */
	static private byte[] lineTypeCodes = { 1, 2, 3, 4, 5, 6, 7 };
	static private String[] englishNames = { "none", "single", "double",
			"thick", "thin-thick", "thick-thin", "thick-between-thin" };
	static private String[] chineseNames = { "无", "单线", "双线", "粗线", "细粗线",
			"粗细线", "复合线" };
	private int selectedIndex = 0;

	public Object getElementAt(int i) {
		// Out-of-range indexes are clamped to the nearest end rather than throwing, so -1 yields
		// code 1 and 9 yields code 7.
		if (i < 0)
			i = 0;
		if (i >= lineTypeCodes.length)
			i = lineTypeCodes.length - 1;
		return lineTypeCodes[i];
	}

	public int getSize() {
		return lineTypeCodes.length;
	}

	/**
	 * Null, an unknown name or code, or any other type leaves the selection unchanged, and no list
	 * listeners are notified.
	 */
	public void setSelectedItem(Object object) {
		if (object instanceof String) {
			String s = (String) object;
			for (int i = 0; i < getSize(); i++) {
				if (ByteChoices.englishNames[i].equals(s)
						|| chineseNames[i].equals(s)) {
					selectedIndex = i;
					return;
				}
			}
		} else if (object instanceof Byte) {
			Byte b = (Byte) object;
			for (int i = 0; i < getSize(); i++) {
				if (lineTypeCodes[i] == b.byteValue()) {
					selectedIndex = i;
					return;
				}
			}
		} else if (object instanceof Integer) {
			Integer integer = (Integer) object;
			for (int i = 0; i < getSize(); i++) {
				if (lineTypeCodes[i] == integer.intValue()) {
					selectedIndex = i;
					return;
				}
			}
		}
	}

	public Object getSelectedItem() {
		return lineTypeCodes[selectedIndex];
	}

	static public String getDisplayName(byte type) {
		for (int i = 0; i < lineTypeCodes.length; i++) {
			if (lineTypeCodes[i] == type)
				return chineseNames[i];
		}
		// An unknown code falls back to the first label.
		return chineseNames[0];
	}
}
