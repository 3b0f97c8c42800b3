/*
 * Holds list settings as attributes keyed by integer ids: level, indent, gap, padding, margin,
 * style, enabled, selected, checked, prefix hint, suffix and add-item label. Getters return the
 * stored boxed value, or the class default when nothing is stored. Numeric and boolean setters
 * send a value equal to the default to setDefaultAttribute, while string setters do so only for
 * null. isValid accepts the superclass's answer or a value equal to the id's default. Only the
 * add-item label is shown as a behavior row, with its own name and hint.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * The ids from LEVEL_ID through SUBTITLE_ID run from 807403600 to 807403610 in steps of one.
 * ADD_ITEM_LABEL_ID stands apart at 807403683.
 */
public class ListItemProperties extends WidgetProperties {
	/**
	 * 属性编号,级别
	 */
	public final static int LEVEL_ID = 807403600;
	/**
	 * Level and indent default to 0, while gap, padding and margin default to 30.
	 */
	public final static int DEFAULT_LEVEL = 0;
	/**
	 * 属性编号,缩进
	 */
	public final static int INDENT_ID = 807403601;

	public final static int DEFAULT_INDENT = 0;

	/**
	 * 属性编号,间距
	 */
	public final static int GAP_ID = 807403602;

	public final static int DEFAULT_GAP = 30;

	/**
	 * 属性编号,补丁(填充)
	 */
	public final static int PADDING_ID = 807403603;

	public final static int DEFAULT_PADDING = 30;

	/**
	 * 属性编号,边距
	 */
	public final static int MARGIN_ID = 807403604;

	public final static int DEFAULT_MARGIN = 30;

	/**
	 * 属性编号,样式
	 */
	public final static int STYLE_ID = 807403605;

	public final static byte DEFAULT_STYLE = 0;

	/**
	 * 属性编号,元素的激活状态属性
	 */
	public final static int ENABLED_ID = 807403606;

	/**
	 * Enabled and checked default to true and selected defaults to false. A setter called with the
	 * default value sends it through setDefaultAttribute.
	 */
	public final static boolean DEFAULT_ENABLED2 = true;

	/**
	 * 属性编号,是否选择
	 */
	public static final int SELECTED_ID = 807403607;

	public static final boolean DEFAULT_SELECTED = false;

	/**
	 * 属性编号,是否打勾
	 */
	public static final int CHECKED_ID = 807403608;

	public static final boolean DEFAULT_CHECKED = true;

	/**
	 * 属性编号,前缀提示
	 */
	public static final int HINT_ID = 807403609;

	public static final String DEFAULT_HINT = "";

	/**
	 * 属性编号,后缀
	 */
	public static final int SUBTITLE_ID = 807403610;

	public static final String DEFAULT_SUBTITLE = "";

	/**
	 * 属性编号,添加项标签
	 */
	public static final int ADD_ITEM_LABEL_ID = 807403683;

	public static final String DEFAULT_ADD_ITEM_LABEL = "添加项";

	/**
	 * 属性的名称
	 */
	public static final String ADD_ITEM_LABEL_NAME = "添加项标签";

	/**
	 * 属性的标签
	 */
	public static final String ADD_ITEM_LABEL_TEXT = "AddItemText：添加项标签";

	public ListItemProperties(DomNode dom) {
		super(dom);
	}

	/**
	 * 得到列表的级别
	 * 
	 * @return 列表元素的级别
	 */
	public int getLevel() {
		Object obj = getAttribute(LEVEL_ID);
		if (obj == null) {
			return DEFAULT_LEVEL;
		}
		// Stored values are unboxed by cast, so each id must hold the boxed type its setter
		// writes. That is Integer for the numeric ids, Byte for style, Boolean for the flags and
		// String for the texts.
		return ((Integer) obj).intValue();
	}

	/**
	 * 设置列表的级别
	 * 
	 * @param level
	 *            元素的分组级别
	 */
	public void setLevel(int level) {
		// The comparison is by value. For example, setLevel(0) goes to setDefaultAttribute, and
		// setLevel(2) goes to setAttribute with Integer 2.
		if (DEFAULT_LEVEL == level) {
			setDefaultAttribute(LEVEL_ID, Integer.valueOf(DEFAULT_LEVEL));
		} else {
			setAttribute(LEVEL_ID, Integer.valueOf(level));
		}
	}

	/**
	 * 得到列表的缩进
	 * 
	 * @return 缩进
	 */
	public int getIndent() {
		Object obj = getAttribute(INDENT_ID);
		if (obj == null) {
			return DEFAULT_INDENT;
		}
		return ((Integer) obj).intValue();
	}

	/**
	 * 设置列表的缩进
	 * 
	 * @param indent
	 *            缩进
	 */
	public void setIndent(int indent) {
		if (DEFAULT_INDENT == indent) {
			setDefaultAttribute(INDENT_ID, Integer.valueOf(DEFAULT_INDENT));
		} else {
			setAttribute(INDENT_ID, Integer.valueOf(indent));
		}
	}

	/**
	 * 得到列表的样式
	 * 
	 * @return 样式
	 */
	public byte getStyle3() {
		Object obj = getAttribute(STYLE_ID);
		if (obj == null) {
			return DEFAULT_STYLE;
		}
		return ((Byte) obj).byteValue();
	}

	/**
	 * 设置列表的样式
	 * 
	 * @param style 列表的样式
	 */
	public void setStyle(byte style) {
		if (DEFAULT_STYLE == style) {
			setDefaultAttribute(STYLE_ID, Byte.valueOf(DEFAULT_STYLE));
		} else {
			setAttribute(STYLE_ID, Byte.valueOf(style));
		}
	}

	/**
	 * 返回当前元素的间距属性
	 * 
	 * @return
	 */
	public int getGap() {
		Object obj = getAttribute(GAP_ID);
		if (obj == null) {
			return DEFAULT_GAP;
		}
		return ((Integer) obj).intValue();
	}

	/**
	 * 设置当前元素的间距属性
	 * 
	 * @param gap
	 *            间距
	 */
	public void setGap(int gap) {
		if (DEFAULT_GAP == gap) {
			setDefaultAttribute(GAP_ID, Integer.valueOf(DEFAULT_GAP));
		} else {
			setAttribute(GAP_ID, Integer.valueOf(gap));
		}
	}

	/**
	 * 返回当前布局单元的填补属性
	 * 
	 * @return
	 */
	public int getPadding() {
		Object obj = getAttribute(PADDING_ID);
		if (obj == null) {
			return DEFAULT_PADDING;
		}
		return ((Integer) obj).intValue();
	}

	/**
	 * 设置当前布局单元的填补属性
	 * 
	 * @param padding
	 */
	public void setPadding(int padding) {
		if (DEFAULT_PADDING == padding) {
			setDefaultAttribute(PADDING_ID, Integer.valueOf(DEFAULT_PADDING));
		} else {
			setAttribute(PADDING_ID, Integer.valueOf(padding));
		}
	}
	/**
	 * 返回当前布局单元的Margin属性
	 * 
	 * @return
	 */
	public int getMargin() {
		Object obj = getAttribute(MARGIN_ID);
		if (obj == null) {
			return DEFAULT_MARGIN;
		}
		return ((Integer) obj).intValue();
	}

	/**
	 * 设置当前布局单元的Margin属性
	 * 
	 * @param margin
	 */
	public void setMargin(int margin) {
		if (DEFAULT_MARGIN == margin) {
			setDefaultAttribute(MARGIN_ID, Integer.valueOf(DEFAULT_MARGIN));
		} else {
			setAttribute(MARGIN_ID, Integer.valueOf(margin));
		}
	}

	/**
	 * 返回元素的默认激活状态
	 * 
	 * @return
	 */
	public boolean isEnabled3() {
		Object obj = getAttribute(ENABLED_ID);
		if (obj == null) {
			return DEFAULT_ENABLED2;
		}
		return ((Boolean) obj).booleanValue();
	}

	/**
	 * 设置元素的默认激活状态
	 * 
	 * @param enabled
	 */
	public void setEnabled3(boolean enabled) {
		if (DEFAULT_ENABLED2 == enabled) {
			setDefaultAttribute(ENABLED_ID, Boolean.valueOf(DEFAULT_ENABLED2));
		} else {
			setAttribute(ENABLED_ID, Boolean.valueOf(enabled));
		}
	}

	/**
	 * 返回元素的是否被选择
	 * 
	 * @return
	 */
	public boolean isSelected() {
		Object obj = getAttribute(SELECTED_ID);
		if (obj == null) {
			return DEFAULT_SELECTED;
		}
		return ((Boolean) obj).booleanValue();
	}

	/**
	 * 设置元素的默认选择状态
	 * 
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		if (DEFAULT_SELECTED == selected) {
			setDefaultAttribute(SELECTED_ID, Boolean.valueOf(DEFAULT_SELECTED));
		} else {
			setAttribute(SELECTED_ID, Boolean.valueOf(selected));
		}
	}

	/**
	 * 返回元素是否打勾
	 * 
	 * @return
	 */
	public boolean isChecked() {
		Object obj = getAttribute(CHECKED_ID);
		if (obj == null) {
			return DEFAULT_CHECKED;
		}
		return ((Boolean) obj).booleanValue();
	}

	/**
	 * 设置元素是否打勾
	 * 
	 * @param checked
	 */
	public void setChecked(boolean checked) {
		if (DEFAULT_CHECKED == checked) {
			setDefaultAttribute(CHECKED_ID, Boolean.valueOf(DEFAULT_CHECKED));
		} else {
			setAttribute(CHECKED_ID, Boolean.valueOf(checked));
		}
	}

	/**
	 * 返回元素的前缀提示
	 * 
	 * @return
	 */
	public String getHint() {
		Object obj = getAttribute(HINT_ID);
		if (obj == null) {
			return DEFAULT_HINT;
		}
		return (String) obj;
	}

	/**
	 * 设置元素的前缀提示
	 * 
	 * @param hint
	 */
	public void setHint(String hint) {
		// Only null maps to the default. An empty string equals DEFAULT_HINT but is still stored
		// through setAttribute.
		if (hint == null) {
			setDefaultAttribute(HINT_ID, DEFAULT_HINT);
		} else {
			setAttribute(HINT_ID, hint);
		}
	}

	/**
	 * 返回元素的后缀
	 * 
	 * @return
	 */
	public String getSubtitle() {
		Object obj = getAttribute(SUBTITLE_ID);
		if (obj == null) {
			return DEFAULT_SUBTITLE;
		}
		return (String) obj;
	}

	/**
	 * 设置元素的后缀
	 * 
	 * @param subtitle
	 */
	public void setSubtitle(String subtitle) {
		if (subtitle == null) {
			setDefaultAttribute(SUBTITLE_ID, DEFAULT_SUBTITLE);
		} else {
			setAttribute(SUBTITLE_ID, subtitle);
		}
	}

	/**
	 * 返回列表项 最后的添加项标签
	 * 
	 * @return
	 */
	public String getAddItemLabel() {
		Object obj = getAttribute(ADD_ITEM_LABEL_ID);
		if (obj == null) {
			return DEFAULT_ADD_ITEM_LABEL;
		}
		return (String) obj;
	}

	/**
	 * 设置列表项 最后的添加项标签
	 * 
	 * @param addItemLabel
	 */
	public void setAddItemLabel(String addItemLabel) {
		if (addItemLabel == null) {
			// A null label resets to the default add-item text through setDefaultAttribute. Any
			// other text, including an empty one, is stored as given.
			setDefaultAttribute(ADD_ITEM_LABEL_ID, DEFAULT_ADD_ITEM_LABEL);
		} else {
			setAttribute(ADD_ITEM_LABEL_ID, addItemLabel);
		}
	}

	/**
	 * 得到一份副本
	 * 
	 * @return
	 */
	@Override
	public AttributeSet duplicate() {
		// Builds a new instance from the parent of the current table rather than copying fields.
		// clone returns this same result.
		return new ListItemProperties(getTable().getParent());
	}

	/**
	 * 判断数据是否有效
	 * 
	 * @param id
	 *            指定的数据属性编号
	 * @param ob
	 *            指定的数据
	 * @return 父类判断有效或数据等于该属性的默认值时返回true，否则返回false
	 */
	@Override
	public boolean isValid(Object id, Object ob) {
		if (super.isValid(id, ob)) {
			return true;
		}
		// The id must be numeric in its string form, or parseInt throws NumberFormatException.
		// Unknown ids fall through to false.
		int key = Integer.parseInt(id.toString());
		switch (key) {
		case LEVEL_ID:
			// Each match uses equals on a boxed default of the same type, so an Integer given for
			// STYLE_ID or a Long for LEVEL_ID is rejected. ob must be non-null here.
			return ob.equals(Integer.valueOf(DEFAULT_LEVEL));
		case INDENT_ID:
			return ob.equals(Integer.valueOf(DEFAULT_INDENT));
		case GAP_ID:
			return ob.equals(Integer.valueOf(DEFAULT_GAP));
		case PADDING_ID:
			return ob.equals(Integer.valueOf(DEFAULT_PADDING));
		case MARGIN_ID:
			return ob.equals(Integer.valueOf(DEFAULT_MARGIN));
		case STYLE_ID:
			return ob.equals(Byte.valueOf(DEFAULT_STYLE));
		case ENABLED_ID:
			return ob.equals(Boolean.valueOf(DEFAULT_ENABLED2));
		case SELECTED_ID:
			return ob.equals(Boolean.valueOf(DEFAULT_SELECTED));
		case CHECKED_ID:
			return ob.equals(Boolean.valueOf(DEFAULT_CHECKED));
		case HINT_ID:
			// For hint and suffix, the empty string counts as the default. For the label, the
			// default add-item text counts.
			return ob.equals(DEFAULT_HINT);
		case SUBTITLE_ID:
			return ob.equals(DEFAULT_SUBTITLE);
		case ADD_ITEM_LABEL_ID:
			return ob.equals(DEFAULT_ADD_ITEM_LABEL);
		}
		return false;
	}



	/**
	 * Adds exactly one row and does not call the superclass, so ListElement's data model gets only
	 * the add-item label from this wrapper.
	 */
	@Override
	protected void addBehaviorRows(DefaultTableModel model) {
		//添加项标签
		model.addRow(new Object[] { ADD_ITEM_LABEL_NAME, getAddItemLabel() });
	}

	@Override
	protected void applyBehaviorRow(Object key, Object value) {
		if (ADD_ITEM_LABEL_NAME.equals(key)) {
			// value.toString() needs a non-null value. All other keys go to the superclass
			// handler.
			setAddItemLabel(value.toString());
		} else {
			super.applyBehaviorRow(key, value);
		}
	}

	@Override
	public String getBehaviorHint(String key) {
		String hint = null;
		// This class answers the hint only for the add-item label name. The superclass answers
		// every other key.
		if (ADD_ITEM_LABEL_NAME.equals(key)) {
			hint = ADD_ITEM_LABEL_TEXT;
		} else {
			hint = super.getBehaviorHint(key);
		}
		return hint;
	}

	@Override
	public Object clone() {
		return duplicate();
	}
}
