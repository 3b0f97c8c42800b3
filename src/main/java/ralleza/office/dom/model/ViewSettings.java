/*
 * Holds view settings for a spreadsheet in the inherited table under Integer keys 1074069504 to
 * 1074069509: zoom mode, zoom ratio, visible pages, columns and rows. Getters return a fixed
 * default for an absent key. Setters replace input whose absolute value is below 1 with the
 * default and write it through setValue; other input goes through putValue. isValid reports
 * whether a value equals the default for its key. getName describes each present key in one
 * comma-separated text.
 */
package ralleza.office.dom.model;

import app.office.dom.DomNode;
import app.office.dom.LineConstants;

/**
 * 定义电子表格界面中的属性。
 */
public class ViewSettings
    extends ralleza.office.dom.document.AttributeSet
    implements LineConstants
{
	public ViewSettings(DomNode table) {
		super(table);
	}

	/**
	 * 获取缩放模式。
	 *
	 * @return 缩放模式。
	 */
	public byte getZoomMode() {
		Object value = getValue(1074069505);
		if (value == null) {
			return 0;
		}
		// The value is converted through its text, so an Integer 3 from setZoomMode becomes "3"
		// and then byte 3. A stored value above 127 throws NumberFormatException.
		return Byte.valueOf(String.valueOf(value));
	}

	/**
	 * 设置缩放模式。
	 *
	 * @param mode 缩放模式。
	 */
	public void setZoomMode(int mode) {
		if (0 == mode) {
			this.setValue(1074069505, (byte) 0);
		}
		else {
			putValue(1074069505, mode);
		}
	}

	/**
	 * 获取页面的缩放率。
	 *
	 * @return 页面的缩放率。
	 */
	public float getZoomRatio() {
		Object value = getValue(1074069506);
		if (value == null) {
			return 1.0f;
		}
		return (Float) value;
	}

	/**
	 * 设置页面的缩放率。
	 *
	 * @param ratio 页面的缩放率
	 */
	public void setZoomRatio(float ratio) {
		// Ratios below 1 in absolute value become 1.0f, e.g. 0.5f is written as 1.0f. Both 2.0f
		// and -2.0f pass the check and are stored as given.
		if (Math.abs(ratio) < 1) {
			this.setValue(1074069506, 1.0f);
		}
		else {
			putValue(1074069506, ratio);
		}
	}

	/**
	 * 获得可视区的列数。
	 *
	 * @return 可视区的列数。缺省值为 1。
	 */
	public int getVisibleColumns() {
		Object value = this.getValue(1074069508);
		if (value == null) {
			return 1;
		}
		return (Integer) value;
	}

	/**
	 * 设置可视区的列数。
	 *
	 * @param columns 可视区的列数。
	 */
	public void setVisibleColumns(int columns) {
		// A count of 0 is written as 1; a negative count such as -3 passes the absolute-value
		// check and is stored.
		if (Math.abs(columns) < 1) {
			this.setValue(1074069508, 1);
		}
		else {
			this.putValue(1074069508, columns);
		}
	}

	/**
	 * 获得可视区的页数。
	 *
	 * @return 可视区的页数，缺省值为 0。
	 */
	public int getVisiblePages() {
		Object value = this.getValue(1074069507);
		if (value == null) {
			return 0;
		}
		return (Integer) value;
	}

	/**
	 * 设置可视区的页数。
	 *
	 * @param pages 可视区的页数。
	 */
	public void setVisiblePages(int pages) {
		if (Math.abs(pages) < 1) {
			this.setValue(1074069507, 0);
		}
		else {
			this.putValue(1074069507, pages);
		}
	}

	/**
	 * 获得可视区的行数。
	 *
	 * @return 可视区的行数，缺省值为 0。
	 */
	public int getVisibleRows() {
		Object value = this.getValue(1074069509);
		if (value == null) {
			return 0;
		}
		return (Integer) value;
	}

	/**
	 * 设置可视区的行数。
	 *
	 * @param rows 可视区的行数。
	 */
	public void setVisibleRows(int rows) {
		if (Math.abs(rows) < 1) {
			this.setValue(1074069509, 0);
		}
		else {
			this.putValue(1074069509, rows);
		}
	}

	@Override
	public ralleza.office.dom.document.AttributeSet duplicate() {
		// The copy is built over the table's parent node, not over this table.
		return new ViewSettings(table.getParent());
	}

	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	@Override
	public boolean acceptsKey(Object key) {
		// The range is inclusive, and a key that is not an Integer throws ClassCastException.
		if (((Integer) key).intValue() < 1074069504 ||
			((Integer) key).intValue() > (1074069509)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		switch (Integer.parseInt(key.toString())) {
			case 1074069505:
				// equals also compares the boxed type, so only a Byte 0, as written by
				// setZoomMode(0), counts as the default.
				return value.equals((byte) 0);
			case 1074069506:
				return value.equals(1.0f);
			case 1074069507:
				return value.equals(0);
			case 1074069508:
				return value.equals(1);
			case 1074069509:
				return value.equals(0);
			default:
				return false;
		}
	}

	@Override
	public String getName() {
		StringBuilder sb = new StringBuilder();
		if (this.containsKey(1074069505)) {
			sb.append("缩放模式:");
			// Codes 0 to 4 get a description; any other code adds nothing after the label.
			switch (this.getZoomMode()) {
				case 0:
					sb.append("以原始大小比例（100%）显示,");
					break;
				case 1:
					sb.append("以适合页面的高度的比例显示,");
					break;
				case 2:
					sb.append("以适合页面的宽度的比例显示,");
					break;
				case 3:
					sb.append("以适合页面可见区域的宽度的比例显示,");
					break;
				case 4:
					sb.append("固定缩放率,");
					break;
			}
		}
		if (this.containsKey(1074069506)) {
			// The ratio is shown as a percentage, e.g. 1.5f gives "缩放率:150.0%,".
			sb.append("缩放率:" + getZoomRatio() * 100 + "%,");
		}
		if (this.containsKey(1074069507)) {
			sb.append("可见页:" + getVisiblePages() + ",");
		}
		if (this.containsKey(1074069508)) {
			sb.append("可见区列数:" + getVisibleColumns() + ",");
		}
		if (this.containsKey(1074069509)) {
			sb.append("可见区行数:" + getVisibleRows() + ",");
		}
		// 去掉末尾的逗号
		if (sb.length() > 0) {
			// This drops the single trailing comma; if no keys are present the result is "".
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

	@Override
	public Object clone() {
		return this.duplicate();
	}
}
