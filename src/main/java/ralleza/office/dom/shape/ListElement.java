/*
 * A table-based list element whose height includes one extra text line. Its behavior rows come
 * from a ListItemProperties wrapper that is rebuilt on each call.
 */
package ralleza.office.dom.shape;

import java.awt.Font;

import javax.swing.table.DefaultTableModel;

import office.util.TextMetrics;
import ralleza.office.color.FontInfo;

public class ListElement extends Table {
	public ListItemProperties computeLayout() {
		ListItemProperties prop = new ListItemProperties(
				super.getAttributes());
		prop.setListener(this);
		return prop;
	}

	@Override
	public float getHeight() {

		FontInfo fi = FontInfo.fromFont(new Font("宋体", Font.PLAIN, 15));

		// The ascent, descent and leading of a fixed 15-point plain font give one line height.
		// With a sum of 20 and a base height of 100, the result is 121, counting the extra 1.
		float fontLeading = TextMetrics.getAscent2(fi)
				+ TextMetrics.getDescent2(fi)
				+ TextMetrics.getLeading(fi);

		return super.getHeight() + fontLeading + 1;
	}

	@Override
	public int getCellCount() {
		return 24;
	}

	/**
	 * 得到元素的属性模型
	 * 
	 * @return
	 */
	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel model = super.getDataModel();
		computeLayout().addBehaviorRows(model);
		return model;
	}

	@Override
	public void setPropertyValue(Object key, Object value) {
		applyEventValue(key, value);
		computeLayout().applyBehaviorRow(key, value);
	}

	@Override
	public String getPropertyHint(String key) {
		String hint = null;
		hint = computeLayout().getBehaviorHint(key);
		if (hint == null) {
			hint = super.getPropertyHint(key);
		}
		return hint;
	}

}
