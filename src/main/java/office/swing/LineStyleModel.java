/*
 * Combo box model over six end-marker codes, each paired by position with an English name and a
 * Chinese label. The codes run 1, 3, 2, 5, 4, 6, so a code must be looked up rather than computed
 * from its position. setSelectedItem resolves a name, a Byte or an Integer to a position, and
 * getSelectedItem returns the code there. The static getDisplayName maps a code to its label.
 */
package office.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class LineStyleModel extends AbstractListModel implements ComboBoxModel {

	private static byte[] arrowCodes = { 1, 3, 2, 5, 4, 6 };
	private static String[] englishNames = { "none", "hollowarrow", "arrow",
			"hollowdiamond", "diamond", "circular" };
	private static String[] chineseNames = { "无", "空心箭头", "实箭头", "空心菱形",
			"实心菱形", "实心圆" };
	private int selectedIndex = 0;

	public Object getElementAt(int i) {
		if (i < 0)
			i = 0;
		// Indexes are clamped, so 1 returns code 3 and 10 returns code 6.
		if (i >= arrowCodes.length)
			i = arrowCodes.length - 1;
		return arrowCodes[i];
	}

	static public String getDisplayName(byte type) {
		for (int i = 0; i < arrowCodes.length; i++) {
			if (arrowCodes[i] == type)
				return chineseNames[i];
		}
		// An unknown code falls back to the first label, 无.
		return chineseNames[0];
	}

	public int getSize() {
		return arrowCodes.length;
	}

	public void setSelectedItem(Object object) {
		if (object instanceof String) {
			String s = (String) object;
			for (int i = 0; i < getSize(); i++) {
				if (LineStyleModel.englishNames[i].equals(s)
						|| chineseNames[i].equals(s)) {
					selectedIndex = i;
					return;
				}
			}
		} else if (object instanceof Byte) {
			Byte b = (Byte) object;
			for (int i = 0; i < getSize(); i++) {
				if (arrowCodes[i] == b.byteValue()) {
					selectedIndex = i;
					return;
				}
			}
		} else if (object instanceof Integer) {
			Integer integer = (Integer) object;
			for (int i = 0; i < getSize(); i++) {
				// Matching is by code value, not by position: Integer 3 selects index 1, while
				// Integer 2 selects index 2.
				if (arrowCodes[i] == integer.intValue()) {
					selectedIndex = i;
					return;
				}
			}
		}
	}

	public Object getSelectedItem() {
		return arrowCodes[selectedIndex];
	}
}
