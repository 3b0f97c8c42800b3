/*
 * Combo box model over thirteen widths, from 0.25 to 8.0, paired by position with Chinese labels
 * ending in 磅. The selection is kept as an index. setSelectedItem locates that index from a label
 * string, an Integer or a Float, and getSelectedItem returns the width stored there. The static
 * getLabel turns a width into its label using the same 0.01 tolerance.
 */
package office.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class FloatChoices extends AbstractListModel implements ComboBoxModel {

	private static final long serialVersionUID = -7494436548956212500L;
	static private float[] widths = { 0.25f, 0.5f, 0.75f, 1.0f, 1.5f, 2.25f, 3.0f, 3.75f, 4.5f, 5.5f, 6.0f, 7.0f, 8.0f };
	static private String[] labels = { "0.25磅", "0.50磅", "0.75磅", "1.00磅", "1.50磅", "2.25磅", "3.00磅", "3.75磅", "4.50磅", "5.50磅", "6.00磅", "7.00磅", "8.00磅" };
	private int selectedIndex = 0;

	public int getSize() {
		return widths.length;
	}

	public Object getElementAt(int i) {
		if (i < 0)
			i = 0;
		if (i >= widths.length)
			i = widths.length - 1;
		// The float is autoboxed, so callers receive a Float.
		return widths[i];
	}

	public void setSelectedItem(Object object) {
		if (object instanceof String) {
			String s = (String) object;
			for (int i = 0; i < getSize(); i++) {
				if (labels[i].equals(s)) {
					selectedIndex = i;
					return;
				}
			}
		} else if (object instanceof Integer) {
			Integer integer = (Integer) object;
			for (int i = 0; i < getSize(); i++) {
				// An Integer matches only whole widths: 1 selects index 3 (1.0), while 2 finds
				// nothing because the nearest width, 2.25, is 0.25 away.
				if (Math.abs(widths[i] - integer.intValue()) < 0.01) {
					selectedIndex = i;
					return;
				}
			}
		} else if (object instanceof Float) {
			Float f = (Float) object;
			for (int i = 0; i < getSize(); i++) {
				// The 0.01 slack lets a value that drifted through rounding, such as 1.4999, still
				// select 1.50.
				if (Math.abs(widths[i] - f.floatValue()) < 0.01) {
					selectedIndex = i;
					return;
				}
			}
		}
	}

	public Object getSelectedItem() {
		return widths[selectedIndex];
	}

	public static String getLabel(float width) {
		for (int i = 0; i < widths.length; i++) {
			if (Math.abs(widths[i] - width) < 0.01)
				return labels[i];
		}
		// A width with no match gets the first label, 0.25磅.
		return labels[0];
	}
}
