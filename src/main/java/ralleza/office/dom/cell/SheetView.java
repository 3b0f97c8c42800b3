/*
 * Stores sheet view settings in an AttributeSet under fixed integer keys, each reached through a
 * getter and setter pair. Every getter returns a fixed fallback when its key has no value. Every
 * setter routes the value matching that fallback, or values clamped or mapped to it, through
 * setValue and sends anything else to putValue. Values are read back with casts, so each key must
 * hold the boxed type its getter expects. The duplicate, name, validation and key-acceptance hooks
 * throw UnsupportedOperationException.
 */
package ralleza.office.dom.cell;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 工作表窗口视图的属性集合，包括填充、合并、行高列宽等设置。
 *
 */
public class SheetView extends AttributeSet implements
		ralleza.office.dom.cell.PageSetupDefaults {

	public SheetView(DomNode document) {
		super(document);
	}

	/**
	 * 设置填充处理模式。
	 *
	 * @param p    填充模式
	 */
	public void setText(String p) {
		int key = 1610612757;
		// p must not be null, since equalsIgnoreCase is called on it; only "0" takes the setValue
		// path.
		if (p.equalsIgnoreCase("0")) {
			setValue(key, "0");
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回填充处理模式。
	 *
	 * @return 填充模式
	 */
	public String getFillMode() {
		Object obj = getValue(1610612757);
		if (obj == null) {
			return "0";
		} return (String) obj;
	}

	/**
	 * 返回锁定单元格内容属性。
	 *
	 * @return
	 */
	public boolean isLocked() {
		Object obj = getValue(1610612739);
		if (obj == null)
			return false;

		// The cast unboxes a stored Boolean; a value of another type under this key throws
		// ClassCastException.
		return (boolean) obj;
	}

	/**
	 * 设置单元格内容锁定属性。
	 *
	 * @param isLock
	 */
	public void setLocked(boolean isLock) {
		int key = 1610612739;
		if (false == isLock) {
			setValue(key, false);
		} else {
			putValue(key, isLock);
		}
	}

	/**
	 * 返回单元格内容缩进。
	 *
	 * @return 缩进
	 */
	public int getIndent() {
		Object obj = getValue(1610612743);
		if (obj == null)
			return 0;

		return (int) obj;
	}

	/**
	 * 设置单元格内容缩进。
	 *
	 * @param p 缩进
	 */
	public void setIndent(int p) {
		int key = 1610612743;
		// Zero and negatives collapse to 0, so setIndent(-3) followed by getIndent() returns 0.
		if (p <= 0) {
			setValue(key, 0);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回纲要级别。
	 *
	 */
	public int getOutlineLevel() {
		Object obj = getValue(1610612742);
		if (obj == null)
			return 0;
		return (int) obj;
	}

	/**
	 * 设置纲要级别，小于等于0时取0。
	 */
	public void setOutlineLevel(int p) {
		int key = 1610612742;
		if (p <= 0) {
			setValue(key, 0);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回单元格显示行高。
	 *
	 */
	public float getLineHeight() {
		Object obj = getValue(1610612740);
		if (obj == null)
			return 0;
		// The cast needs a stored Float, which is why the setter writes 0f rather than the int 0.
		return (float) obj;
	}

	/**
	 * 设置单元格显示行高。
	 *
	 * @param p height
	 */
	public void setLineHeight(float p) {
		int key = 1610612740;
		// A height of 0 or less is stored as 0f, so setLineHeight(-2f) reads back as 0.0.
		if (p <= 0) {
			setValue(key, 0f);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回单元格显示列宽。
	 *
	 */
	public float getColumnWidth() {
		Object obj = getValue(1610612741);
		if (obj == null)
			return 0;

		return (float) obj;
	}

	/**
	 * 设置单元格显示列宽。
	 *
	 * @param p width
	 */
	public void setColumnWidth(float p) {
		int key = 1610612741;
		if (p <= 0) {
			// The same clamp as the line height applies to widths.
			setValue(key, 0f);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回横向合并单元格数，列合并的数量。
	 *
	 * @return 
	 */
	public int getSpanRows() {
		Object obj = getValue(1610612744);
		if (obj == null)
			return 1;
		return (int) obj;
	}

	/**
	 * 设置横向合并单元格数，列合并的数量。
	 *
	 */
	public void setSpanRows(int p) {
		int key = 1610612744;
		if (p == 1) {
			setValue(key, 1);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回纵向合并单元格数，行的数目。
	 *
	 * @return
	 */
	public int getSpanCols() {
		Object obj = getValue(1610612745);
		if (obj == null)
			return 1;
		return (int) obj;
	}

	/**
	 * 设置纵向合并单元格数，行的数目。
	 *
	 */
	public void setSpanCols(int p) {
		int key = 1610612745;
		if (p == 1) {
			setValue(key, 1);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回单元格内容当行高或列宽不足以显示文本时，文本是否换行显示，但不会生成新行。
	 *
	 * @return
	 */
	public boolean isWrapped() {
		Object obj = getValue(1610612746);
		if (obj == null)
			return false;

		return (boolean) obj;
	}

	/**
	 * 设置单元格内容当行高或列宽不足以显示文本时，文本是否换行显示，但不会生成新行。
	 *
	 */
	public void setWrapped(boolean p) {
		int key = 1610612746;
		if (false == p) {
			setValue(key, false);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回当单元格行高或列宽不足以显示全部文本时，文本是否自动缩小显示大小以适应单元格
	 *
	 */
	public boolean isShrinkToFit() {
		Object obj = getValue(1610612747);
		if (obj == null)
			return false;

		return (boolean) obj;
	}

	/**
	 * 设置当单元格行高或列宽不足以显示全部文本时，文本是否自动缩小显示大小以适应单元格
	 *
	 */
	public void setShrinkToFit(boolean p) {
		int key = 1610612747;
		if (false == p) {
			setValue(key, false);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回自适应行高或列宽属性。
	 *
	 * @return
	 */
	public boolean isAutoFit() {
		Object obj = getValue(1610612748);

		// Unlike most flags here, auto-fit falls back to true, so only false takes putValue.
		if (obj == null)
			return true;
		return (Boolean) obj;
	}

	/**
	 * 设置自适应行高或列宽属性。
	 *
	 * @param isauto 是否自适应
	 */
	public void setAutoFit(boolean isauto) {
		int key = 1610612748;
		if (isauto) {
			setValue(key, true);
		} else {
			putValue(key, isauto);
		}
	}

	/**
	 * 返回单元格显示样式，未设置时返回默认值。
	 *
	 */
	public SpreadsheetColor getCellStyle() {
		Object obj = getValue(1610612749);
		// An unset style returns the shared DEFAULT_GRID_COLOR instance.
		if (obj == null)
			return DEFAULT_GRID_COLOR;
		return (SpreadsheetColor) obj;
	}

	/**
	 * 设置单元格显示样式，为null时恢复默认值。
	 *
	 */
	public void setCellStyle(SpreadsheetColor p) {
		int key = 1610612749;
		// Null is not stored; it is replaced by DEFAULT_GRID_COLOR.
		if (p == null) {
			setValue(key, DEFAULT_GRID_COLOR);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回当前窗口的像素转换比例
	 */
	public float getScale() {
		Object obj = getValue(1610612750);
		if (obj == null)
			return 1f;
		return (float) obj;
	}

	/**
	 * 设置当前窗口的像素转换比例
	 */
	public void setScale(float p) {
		int key = 1610612750;
		// Exact float equality: 1.0f goes through setValue, while a near value such as 0.9999f
		// takes putValue.
		if (p == 1f) {
			setValue(key, 1f);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 返回比例值，未设置时为0.6。
	 *
	 * @return
	 */
	public float getRatio() {
		Object obj = getValue(1610612752);
		if (obj == null)
			return 0.6f;

		return (float) obj;
	}

	/**
	 * 设置比例值。
	 *
	 */
	public void setRatio(float p) {
		int key = 1610612752;
		// Compared exactly with the float literal 0.6f, the same value the getter falls back to.
		if (p == 0.6f) {
			setValue(key, 0.6f);
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 获取单元格引用。
	 *
	 */
	public String getReference() {
		Object obj = getValue(1610612751);
		if (obj == null)
			return "A1";
		return (String) obj;
	}

	public void setReference(String p) {
		int key = 1610612751;
		// The constant is the receiver, so a null reference is accepted and goes to putValue,
		// while "a1" is stored as "A1".
		if ("A1".equalsIgnoreCase(p)) {
			setValue(key, "A1");
		} else {
			putValue(key, p);
		}
	}

	/**
	 * 获取Enabled属性值
	 *
	 */
	public boolean isEnabled() {
		Object obj = getValue(1610612753);
		if (obj == null)
			return true;
		return (Boolean) obj;
	}

	/**
	 * 设置激活属性。
	 *
	 */
	public void setEnabled(boolean p) {
		if (true == p) {
			setValue(1610612753, true);
		} else {
			putValue(1610612753, p);
		}
	}

	/**
	 * 获取单元格可见属性
	 *
	 */
	public boolean isVisible() {
		Object obj = getValue(1610612754);
		if (obj == null)
			return true;
		return (Boolean) obj;
	}

	/**
	 * 设置单元可见属性。
	 *
	 */
	public void setVisible(boolean p) {
		if (true == p) {
			setValue(1610612754, true);
		} else {
			putValue(1610612754, p);
		}

	}

	@Override
	public AttributeSet duplicate() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getName() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object computeDefault(Object key) {
		// Returns null for every key instead of throwing like the neighbouring hooks.
		return null;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean acceptsKey(Object key) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * 克隆对象，委托给<code>duplicate</code>。
	 *
	 * @return the clone
	 */
	@Override
	public Object clone() {
		// Because duplicate throws, clone throws UnsupportedOperationException as well.
		return duplicate();
	}
	
}
