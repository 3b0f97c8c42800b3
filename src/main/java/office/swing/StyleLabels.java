/*
 * Combo box model over nine dash-pattern codes, each paired by position with an English name and a
 * Chinese label. The list is not in code order: dash-dot-dot, with code 8, sits at position 5,
 * ahead of long-dash (6) and long-dash-dot (7). setSelectedItem resolves a name, a Byte or an
 * Integer to a position, getSelectedItem returns the code there, and the static getDisplayName
 * maps a code back to its label.
 */
package office.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class StyleLabels extends AbstractListModel implements ComboBoxModel {

	static private byte[] dashCodes = { 1, 2, 3, 4, 5, 8, 6, 7, 9 };
	static private String[] englishNames = { "solid", "round-dot",
			"square-dot", "dash", "dash-dot", "dash-dot-dot", "long-dash",
			"long-dash-dot", "wave" };
	static private String[] chineseNames = { "实线", "圆点线", "方点线", "虚线", "点划线",
			"点点划线", "长划线", "点长划线", "波浪线" };
	private int selectedIndex = 0;

	public Object getElementAt(int i) {
		if (i < 0)
			i = 0;
		// Indexes are clamped, so 5 returns code 8 and 20 returns code 9.
		if (i >= dashCodes.length)
			i = dashCodes.length - 1;
		return dashCodes[i];
	}

	public int getSize() {
		return dashCodes.length;
	}

	public void setSelectedItem(Object object) {
		if (object instanceof String) {
			String s = (String) object;
			for (int i = 0; i < getSize(); i++) {
				if (StyleLabels.englishNames[i].equals(s)
						|| chineseNames[i].equals(s)) {
					selectedIndex = i;
					return;
				}
			}
		} else if (object instanceof Byte) {
			Byte b = (Byte) object;
			for (int i = 0; i < getSize(); i++) {
				if (dashCodes[i] == b.byteValue()) {
					selectedIndex = i;
					return;
				}
			}
		} else if (object instanceof Integer) {
			Integer integer = (Integer) object;
			for (int i = 0; i < getSize(); i++) {
				// Integer 8 selects position 5. An int outside the byte range can never equal a
				// stored code, so it leaves the selection unchanged.
				if (dashCodes[i] == integer.intValue()) {
					selectedIndex = i;
					return;
				}
			}
		}
	}

	public Object getSelectedItem() {
		return dashCodes[selectedIndex];
	}

	static public String getDisplayName(byte type) {
		for (int i = 0; i < dashCodes.length; i++) {
			if (dashCodes[i] == type)
				return chineseNames[i];
		}
		// An unknown code falls back to the first label, 实线.
		return chineseNames[0];
	}
}
