/*
 * Combo-box model of font sizes built on two parallel 29-entry arrays: display names and point
 * sizes. Elements and the selected item are Float point values. A selection can be set either by
 * name or by point size, and `getSizeName` maps a point size back to a name.
 */
package office.swing;

import ralleza.util.StringTool;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * 字号标准
 */
public class FontSizeComboModel extends AbstractListModel implements
		ComboBoxModel {
	private static final long serialVersionUID = 5872206623946375948L;

	/**
	 * Entry i here names `sizePoints[i]`; for example index 12, "小四", is 12 points. Both arrays
	 * must stay the same length and in the same order.
	 */
	private static String[] sizeNames = { "特大", "特号", "初号", "小初", "大一", "一号",
			"小一", "二号", "小二", "三号", "小三", "四号", "小四", "五号", "小五", "六号",
			"小六", "七号", "八号", "7", "10", "11", "13", "20", "25", "28", "36","48","72" };

	private static float[] sizePoints = { 89f, 54f, 42f, 36f, 32f, 26f, 24f,
			22f, 18f, 16f, 15f, 14f, 12f, 10.5f, 9f, 7.5f, 6.5f, 5.5f, 5f, 7, 10,
			11, 13, 20, 25, 28, 36, 48, 72 };

	private int selectedIndex = 0;

	@Override
	public int getSize() {
		return sizePoints.length;
	}

	@Override
	public Object getElementAt(int index) {
		if (index < 0) {
			index = 0;
		}
		if (index > this.getSize() - 1) {
			index = this.getSize() - 1;
		}

		return sizePoints[index];
	}

	@Override
	public void setSelectedItem(Object anItem) {
		if (anItem instanceof String) {
			String str = (String) anItem;
			for (int i = 0; i < this.getSize(); i++) {
				// Selects by display name; the String "36" selects index 27, while the Float 36
				// selects index 3.
				if (sizeNames[i].equals(str)) {
					selectedIndex = i;
					break;
				}
			}
		}
		if (anItem instanceof Float) {
			Float f = (Float) anItem;
			// The first match wins, so 36f stops at index 3 ("小初") before reaching the plain "36"
			// at index 27.
			for (int i = 0; i < this.getSize(); i++) {
				// A tolerance of 0.01 absorbs float rounding, so 10.5f matches "五号".
				if (Math.abs(sizePoints[i] - f.floatValue()) < 0.01) {
					selectedIndex = i;
					break;
				}
			}
		}
	}

	@Override
	public Object getSelectedItem() {
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		if (selectedIndex > this.getSize() - 1) {
			selectedIndex = this.getSize() - 1;
		}
		return sizePoints[selectedIndex];
	}

	public static String getSizeName(float f) {
		// For example, 12f returns "小四" and 36f returns "小初"; sizes with no entry fall back to
		// `StringTool.getStrValue(f, 1)`.
		for (int i = 0; i < sizePoints.length; i++) {
			if (Math.abs(sizePoints[i] - f) < 0.01) {
				return sizeNames[i];
			}
		}
		return StringTool.getStrValue(f, 1);
	}
}
