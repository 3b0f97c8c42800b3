/*
 * Combo-box model that serves a fixed list of font names. `showType` 3 selects the text font
 * names, 1 the presentation font names, and any other value the default names. Selection is stored
 * as an index, and out-of-range indexes are clamped to the ends of the list.
 */
package office.swing;

import ralleza.office.env.FontNameTables;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * 字体名列表模型
 */
class FontNameListModel extends AbstractListModel implements ComboBoxModel {
	private int selectedIndex = 0;
	int index = 0;
	private String[] items = null;

	public FontNameListModel(int showType) {
		if (showType == 3) {
			items = FontNameTables.getTextFontNames();
		} else if (showType == 1) {
			items = FontNameTables.getPresentationFontNames();
		}else{
			items = FontNameTables.getDefaultFontNames();
		}
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public Object getElementAt(int index) {
		if (index < 0) {
			index = 0;
		}
		if (index > this.getSize() - 1) {
			index = this.getSize() - 1;
		}

		return items[index];
	}

	@Override
	public void setSelectedItem(Object anItem) {
		// Only an exact, case-sensitive String match changes the selection; any other input keeps
		// the current index, and no change event is fired.
		if (anItem instanceof String) {
			String str = (String) anItem;
			for (int i = 0; i < this.getSize(); i++) {
				if (items[i].equals(str)) {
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
		return items[selectedIndex];
	}
}
