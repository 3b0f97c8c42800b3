/*
 * Typed getters and setters over an AttributeSet table for twenty element attributes, each
 * addressed by an int key at a fixed offset from KEY_FIRST and paired with a DEFAULT_ constant.
 * Each getter reads its key and returns the default when the stored value is null; otherwise it
 * casts the value, or calls toString for note and description. The numeric, boolean and colour
 * setters send a value equal to the default through setValue and any other value through putValue.
 * The string setters take the setValue path only for null. The table is passed in, so several
 * instances can be built over one table.
 */
package ralleza.office.dom.element;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 
 * 元素属性
 * 
 */
public class ElementProperties extends AttributeSet {

	/**
	 * KEY_FIRST is not assigned to any attribute; the keys run from KEY_FIRST + 1 to KEY_FIRST +
	 * 20. The offsets 01 to 07 below are octal literals, which equal their decimal values; an
	 * offset written as 08 would not compile.
	 */
	public static final int KEY_FIRST = 1342246912;

	/**
	 * KEY_LAST equals KEY_FIRST + 20 (1342246912 + 20 = 1342246932), the same value as
	 * KEY_DESCRIPTION, so the twenty keys fill the range after KEY_FIRST up to and including
	 * KEY_LAST.
	 */
	public static final int KEY_LAST = 1342246932;

	// /////////////////////////////////
	// 填充模式
	// /////////////////////////////////

	public static final int KEY_MODE = KEY_FIRST + 01;
	/**
	 * Default fill mode: getFillMode returns it when KEY_MODE holds nothing, and setMode with 0
	 * sends it through setValue.
	 */
	public static final byte DEFAULT_MODE = 0;

	// /////////////////////////////////
	// 字距调整
	// /////////////////////////////////

	public static final int KEY_SPACING = KEY_FIRST + 02;
	/**
	 * setSpacing compares with ==, so -0.0f also counts as this default, while NaN never does and
	 * goes to putValue.
	 */
	public static final float DEFAULT_SPACING = 0;

	// /////////////////////////////////
	// 字型样式
	// /////////////////////////////////

	public static final int KEY_STYLE = KEY_FIRST + 03;
	/**
	 * This is the only non-zero byte default: getStyle4 returns 2 when nothing is stored, and
	 * setStyle((byte) 2) takes the setValue path.
	 */
	public static final byte DEFAULT_STYLE = 2;

	// /////////////////////////////////
	// 对齐方式
	// /////////////////////////////////

	public static final int KEY_ALIGN = KEY_FIRST + 04;
	public static final byte DEFAULT_ALIGN = 0;

	// /////////////////////////////////
	// 下划线
	// /////////////////////////////////

	public static final int KEY_UNDERLINE = KEY_FIRST + 05;
	public static final boolean DEFAULT_UNDERLINE = false;

	// /////////////////////////////////
	// 标题
	// /////////////////////////////////

	public static final int KEY_TITLE = KEY_FIRST + 06;
	/**
	 * setTitle tests for null, not for this value, so setTitle("") goes through putValue while
	 * setTitle(null) stores this default through setValue.
	 */
	public static final String DEFAULT_TITLE = "";

	// /////////////////////////////////
	// 颜色
	// /////////////////////////////////

	public static final int KEY_COLOR = KEY_FIRST + 07;
	/**
	 * setColor compares with DEFAULT_COLOR.equals, so the path chosen depends on how
	 * SpreadsheetColor defines equality, not on identity with this instance.
	 */
	public static final SpreadsheetColor DEFAULT_COLOR = SpreadsheetColor.BLACK;

	// /////////////////////////////////
	// 可见性
	// /////////////////////////////////

	public static final int KEY_VISIBLE = KEY_FIRST + 8;
	/**
	 * An attribute set with no KEY_VISIBLE entry reports isVisible() as false.
	 */
	public static final boolean DEFAULT_VISIBLE = false;

	// /////////////////////////////////
	// 锁定
	// /////////////////////////////////

	public static final int KEY_LOCKED = KEY_FIRST + 9;
	public static final boolean DEFAULT_LOCKED = false;

	// /////////////////////////////////
	// 隐藏
	// /////////////////////////////////

	public static final int KEY_HIDDEN = KEY_FIRST + 10;
	public static final boolean DEFAULT_HIDDEN = false;

	// /////////////////////////////////
	// 字型粗细
	// /////////////////////////////////

	public static final int KEY_WEIGHT = KEY_FIRST + 11;
	public static final byte DEFAULT_WEIGHT = 0;

	// /////////////////////////////////
	// 缩放
	// /////////////////////////////////

	public static final int KEY_SCALE = KEY_FIRST + 12;
	/**
	 * getScale returns 0 for a table with no KEY_SCALE entry.
	 */
	public static final float DEFAULT_SCALE = 0;

	// /////////////////////////////////
	// 是否旋转
	// /////////////////////////////////

	public static final int KEY_ROTATED = KEY_FIRST + 13;
	public static final boolean DEFAULT_ROTATED = false;

	// /////////////////////////////////
	// 是否反转
	// /////////////////////////////////

	public static final int KEY_FLIPPED = KEY_FIRST + 14;
	public static final boolean DEFAULT_FLIPPED = false;

	// /////////////////////////////////
	// 标题
	// /////////////////////////////////

	public static final int KEY_CAPTION = KEY_FIRST + 15;
	/**
	 * setCaption uses the same null-only test as setTitle, so setCaption("") goes through
	 * putValue.
	 */
	public static final String DEFAULT_CAPTION = "";

	// /////////////////////////////////
	// 层号
	// /////////////////////////////////

	public static final int KEY_LAYER = KEY_FIRST + 16;
	public static final byte DEFAULT_LAYER = 0;

	// /////////////////////////////////
	// 注释
	// /////////////////////////////////

	public static final int KEY_NOTE = KEY_FIRST + 17;
	/**
	 * getNote converts any stored object with toString instead of casting it, so a non-String
	 * value under KEY_NOTE comes back as text and does not throw.
	 */
	public static final String DEFAULT_NOTE = "";

	// /////////////////////////////////
	// 是否可用
	// /////////////////////////////////

	public static final int KEY_ENABLED = KEY_FIRST + 18;
	public static final boolean DEFAULT_ENABLED = false;

	// /////////////////////////////////
	// 优先级
	// /////////////////////////////////

	public static final int KEY_PRIORITY = KEY_FIRST + 19;
	public static final byte DEFAULT_PRIORITY = 0;

	// /////////////////////////////////
	// 描述
	// /////////////////////////////////

	public static final int KEY_DESCRIPTION = KEY_FIRST + 20;
	public static final String DEFAULT_DESCRIPTION = "";

	/**
	 * Constructor ElementProperties.
	 * 
	 * @param table
	 *            DomNode
	 */
	public ElementProperties(DomNode table) {
		// The table goes straight to the AttributeSet constructor; ElementBuilder passes its
		// single shared table to every instance it creates.
		super(table);
	}

	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	@Override
	public AttributeSet duplicate() {
		return null;
	}

	/**
	 * 
	 * 取得填充模式.
	 * 
	 * @return KEY_MODE byte
	 */
	public byte getFillMode() {
		// An absent key yields DEFAULT_MODE; a stored value must be a Byte, or the cast throws
		// ClassCastException.
		Object value = getValue(KEY_MODE);
		if (value == null) {
			return DEFAULT_MODE;
		} else {
			return (Byte) value;
		}
	}

	/**
	 * 
	 * 设置填充模式.
	 * 
	 * @param mode
	 *            byte
	 */
	public void setMode(byte mode) {
		// Worked case: setMode((byte) 0) calls setValue(KEY_MODE, 0), while setMode((byte) 3)
		// calls putValue(KEY_MODE, 3), boxed as a Byte that getFillMode can cast back.
		if (DEFAULT_MODE == mode) {
			setValue(KEY_MODE, DEFAULT_MODE);
		} else {
			putValue(KEY_MODE, mode);
		}
	}

	// /////////////////////////////////
	// 字距调整
	// /////////////////////////////////

	/**
	 * 
	 * 取得字距调整.
	 * 
	 * @return KEY_SPACING float
	 */
	public float getSpacing() {
		// The stored value must be a Float; a boxed Double or Integer under KEY_SPACING would fail
		// the cast.
		Object value = getValue(KEY_SPACING);
		if (value == null) {
			return DEFAULT_SPACING;
		} else {
			return (Float) value;
		}
	}

	/**
	 * 
	 * 设置字距调整.
	 * 
	 * @param spacing
	 *            float
	 */
	public void setSpacing(float spacing) {
		if (DEFAULT_SPACING == spacing) {
			setValue(KEY_SPACING, DEFAULT_SPACING);
		} else {
			putValue(KEY_SPACING, spacing);
		}
	}

	// /////////////////////////////////
	// 字型样式
	// /////////////////////////////////

	/**
	 * 
	 * 取得字型样式.
	 * 
	 * @return KEY_STYLE byte
	 */
	public byte getStyle4() {
		// Reads KEY_STYLE; when nothing is stored the result is 2, not 0.
		Object value = getValue(KEY_STYLE);
		if (value == null) {
			return DEFAULT_STYLE;
		} else {
			return (Byte) value;
		}
	}

	/**
	 * 
	 * 设置字型样式.
	 * 
	 * @param style
	 *            byte
	 */
	public void setStyle(byte style) {
		if (DEFAULT_STYLE == style) {
			setValue(KEY_STYLE, DEFAULT_STYLE);
		} else {
			putValue(KEY_STYLE, style);
		}
	}

	/**
	 * 
	 * getAlign.
	 * 
	 * @return KEY_ALIGN byte
	 */
	public byte getAlign() {
		Object value = getValue(KEY_ALIGN);
		if (value == null) {
			return DEFAULT_ALIGN;
		} else {
			return (Byte) value;
		}
	}

	/**
	 * 
	 * setAlign.
	 * 
	 * @param align
	 *            byte
	 */
	public void setAlign(byte align) {
		if (DEFAULT_ALIGN == align) {
			setValue(KEY_ALIGN, DEFAULT_ALIGN);
		} else {
			putValue(KEY_ALIGN, align);
		}
	}

	/**
	 * 
	 * isUnderline.
	 * 
	 * @return KEY_UNDERLINE boolean
	 */
	public boolean isUnderline() {
		// super.getValue bypasses any getValue override in a subclass, whereas the getters that
		// call plain getValue would pick up such an override.
		Object value = super.getValue(KEY_UNDERLINE);
		if (value == null) {
			return DEFAULT_UNDERLINE;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setUnderline.
	 * 
	 * @param underline
	 *            boolean
	 */
	public void setUnderline(boolean underline) {
		// Only true reaches putValue; false, the default, is written through setValue.
		if (DEFAULT_UNDERLINE == underline) {
			setValue(KEY_UNDERLINE, DEFAULT_UNDERLINE);
		} else {
			putValue(KEY_UNDERLINE, underline);
		}
	}

	/**
	 * 
	 * getTitle.
	 * 
	 * @return KEY_TITLE String
	 */
	public String getTitle() {
		Object value = getValue(KEY_TITLE);
		if (value == null) {
			return DEFAULT_TITLE;
		} else {
			return (String) value;
		}
	}

	/**
	 * 
	 * setTitle.
	 * 
	 * @param title
	 *            String
	 */
	public void setTitle(String title) {
		// Null is mapped to the empty default through setValue; any non-null string, the empty
		// string included, is stored through putValue.
		if (title == null) {
			setValue(KEY_TITLE, DEFAULT_TITLE);
		} else {
			putValue(KEY_TITLE, title);
		}
	}

	/**
	 * 
	 * getColor.
	 * 
	 * @return KEY_COLOR SpreadsheetColor
	 */
	public SpreadsheetColor getColor() {
		// With nothing under KEY_COLOR this returns the SpreadsheetColor.BLACK constant itself,
		// not a new object.
		Object value = getValue(KEY_COLOR);
		if (value == null) {
			return DEFAULT_COLOR;
		} else {
			return (SpreadsheetColor) value;
		}
	}

	/**
	 * 
	 * setColor.
	 * 
	 * @param color
	 *            SpreadsheetColor
	 */
	public void setColor(SpreadsheetColor color) {
		// A colour equal to black is written as the DEFAULT_COLOR constant through setValue rather
		// than as the argument object.
		if (DEFAULT_COLOR.equals(color)) {
			setValue(KEY_COLOR, DEFAULT_COLOR);
		} else {
			putValue(KEY_COLOR, color);
		}
	}

	/**
	 * 
	 * isVisible.
	 * 
	 * @return KEY_VISIBLE boolean
	 */
	public boolean isVisible() {
		Object value = super.getValue(KEY_VISIBLE);
		if (value == null) {
			return DEFAULT_VISIBLE;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setVisible.
	 * 
	 * @param visible
	 *            boolean
	 */
	public void setVisible(boolean visible) {
		if (DEFAULT_VISIBLE == visible) {
			setValue(KEY_VISIBLE, DEFAULT_VISIBLE);
		} else {
			putValue(KEY_VISIBLE, visible);
		}
	}

	/**
	 * 
	 * isLocked.
	 * 
	 * @return KEY_LOCKED boolean
	 */
	public boolean isLocked() {
		Object value = super.getValue(KEY_LOCKED);
		if (value == null) {
			return DEFAULT_LOCKED;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setLocked.
	 * 
	 * @param locked
	 *            boolean
	 */
	public void setLocked(boolean locked) {
		if (DEFAULT_LOCKED == locked) {
			setValue(KEY_LOCKED, DEFAULT_LOCKED);
		} else {
			putValue(KEY_LOCKED, locked);
		}
	}

	/**
	 * 
	 * isHidden.
	 * 
	 * @return KEY_HIDDEN boolean
	 */
	public boolean isHidden() {
		Object value = super.getValue(KEY_HIDDEN);
		if (value == null) {
			return DEFAULT_HIDDEN;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setHidden.
	 * 
	 * @param hidden
	 *            boolean
	 */
	public void setHidden(boolean hidden) {
		if (DEFAULT_HIDDEN == hidden) {
			setValue(KEY_HIDDEN, DEFAULT_HIDDEN);
		} else {
			putValue(KEY_HIDDEN, hidden);
		}
	}

	/**
	 * 
	 * getWeight.
	 * 
	 * @return KEY_WEIGHT byte
	 */
	public byte getWeight() {
		// A stored Integer under KEY_WEIGHT fails the Byte cast, even when its value fits in a
		// byte.
		Object value = getValue(KEY_WEIGHT);
		if (value == null) {
			return DEFAULT_WEIGHT;
		} else {
			return (Byte) value;
		}
	}

	/**
	 * 
	 * setWeight.
	 * 
	 * @param weight
	 *            byte
	 */
	public void setWeight(byte weight) {
		if (DEFAULT_WEIGHT == weight) {
			setValue(KEY_WEIGHT, DEFAULT_WEIGHT);
		} else {
			putValue(KEY_WEIGHT, weight);
		}
	}

	/**
	 * 
	 * getScale.
	 * 
	 * @return KEY_SCALE float
	 */
	public float getScale() {
		Object value = getValue(KEY_SCALE);
		if (value == null) {
			return DEFAULT_SCALE;
		} else {
			return (Float) value;
		}
	}

	/**
	 * 
	 * setScale.
	 * 
	 * @param scale
	 *            float
	 */
	public void setScale(float scale) {
		// Example: setScale(0f) and setScale(-0f) both call setValue(KEY_SCALE, 0f), while
		// setScale(1.5f) calls putValue with 1.5f.
		if (DEFAULT_SCALE == scale) {
			setValue(KEY_SCALE, DEFAULT_SCALE);
		} else {
			putValue(KEY_SCALE, scale);
		}
	}

	/**
	 * 
	 * isRotated.
	 * 
	 * @return KEY_ROTATED boolean
	 */
	public boolean isRotated() {
		Object value = super.getValue(KEY_ROTATED);
		if (value == null) {
			return DEFAULT_ROTATED;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setRotated.
	 * 
	 * @param rotated
	 *            boolean
	 */
	public void setRotated(boolean rotated) {
		if (DEFAULT_ROTATED == rotated) {
			setValue(KEY_ROTATED, DEFAULT_ROTATED);
		} else {
			putValue(KEY_ROTATED, rotated);
		}
	}

	/**
	 * 
	 * isFlipped.
	 * 
	 * @return KEY_FLIPPED boolean
	 */
	public boolean isFlipped() {
		Object value = super.getValue(KEY_FLIPPED);
		if (value == null) {
			return DEFAULT_FLIPPED;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setFlipped.
	 * 
	 * @param flipped
	 *            boolean
	 */
	public void setFlipped(boolean flipped) {
		if (DEFAULT_FLIPPED == flipped) {
			setValue(KEY_FLIPPED, DEFAULT_FLIPPED);
		} else {
			putValue(KEY_FLIPPED, flipped);
		}
	}

	/**
	 * 
	 * getCaption.
	 * 
	 * @return String KEY_CAPTION
	 */
	public String getCaption() {
		Object value = getValue(KEY_CAPTION);
		if (value == null) {
			return DEFAULT_CAPTION;
		} else {
			return (String) value;
		}
	}

	/**
	 * 
	 * setCaption.
	 * 
	 * @param caption
	 *            String
	 */
	public void setCaption(String caption) {
		// As in setTitle, only null counts as the default here.
		if (caption == null) {
			setValue(KEY_CAPTION, DEFAULT_CAPTION);
		} else {
			putValue(KEY_CAPTION, caption);
		}
	}

	/**
	 * 
	 * getLayer.
	 * 
	 * @return KEY_LAYER byte
	 */
	public byte getLayer() {
		Object value = getValue(KEY_LAYER);
		if (value == null) {
			return DEFAULT_LAYER;
		} else {
			return (Byte) value;
		}
	}

	/**
	 * 
	 * setLayer.
	 * 
	 * @param layer
	 *            byte
	 */
	public void setLayer(byte layer) {
		if (DEFAULT_LAYER == layer) {
			setValue(KEY_LAYER, DEFAULT_LAYER);
		} else {
			putValue(KEY_LAYER, layer);
		}
	}

	/**
	 * 
	 * getNote.
	 * 
	 * @return KEY_NOTE String
	 */
	public String getNote() {
		// Because toString is called on the stored value, any object type is accepted, and a
		// stored String comes back unchanged.
		Object value = getValue(KEY_NOTE);
		if (value == null) {
			return DEFAULT_NOTE;
		} else {
			return value.toString();
		}
	}

	/**
	 * 
	 * setNote.
	 * 
	 * @param note
	 *            String
	 */
	public void setNote(String note) {
		if (note == null) {
			setValue(KEY_NOTE, DEFAULT_NOTE);
		} else {
			putValue(KEY_NOTE, note);
		}
	}

	/**
	 * isEnabled.
	 * 
	 * @return KEY_ENABLED boolean
	 */
	public boolean isEnabled() {
		// This getter reads through getValue, unlike isUnderline and the other boolean getters,
		// which call super.getValue.
		Object value = getValue(KEY_ENABLED);
		if (value == null) {
			return DEFAULT_ENABLED;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setEnabled.
	 * 
	 * @param enabled
	 *            boolean
	 */
	public void setEnabled(boolean enabled) {
		if (DEFAULT_ENABLED == enabled) {
			setValue(KEY_ENABLED, DEFAULT_ENABLED);
		} else {
			putValue(KEY_ENABLED, enabled);
		}
	}

	/**
	 * getPriority.
	 * 
	 * @return KEY_PRIORITY byte
	 */
	public byte getPriority() {
		Object value = getValue(KEY_PRIORITY);
		if (value == null) {
			return DEFAULT_PRIORITY;
		} else {
			return (Byte) value;
		}
	}

	/**
	 * setPriority.
	 * 
	 * @param priority
	 *            byte
	 */
	public void setPriority(byte priority) {
		// setPriority((byte) 0) goes through setValue; any other byte, negatives included, goes
		// through putValue.
		if (DEFAULT_PRIORITY == priority) {
			setValue(KEY_PRIORITY, DEFAULT_PRIORITY);
		} else {
			putValue(KEY_PRIORITY, priority);
		}
	}

	/**
	 * getDescription.
	 * 
	 * @return KEY_DESCRIPTION String
	 */
	public String getDescription() {
		// Uses the same toString conversion as getNote.
		Object value = getValue(KEY_DESCRIPTION);
		if (value == null) {
			return DEFAULT_DESCRIPTION;
		} else {
			return value.toString();
		}
	}

	/**
	 * setDescription.
	 * 
	 * @param description
	 *            String
	 */
	public void setDescription(String description) {
		// Null maps to the empty default through setValue; an empty string goes to putValue.
		if (description == null) {
			setValue(KEY_DESCRIPTION, DEFAULT_DESCRIPTION);
		} else {
			putValue(KEY_DESCRIPTION, description);
		}
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		return false;
	}

	@Override
	public boolean acceptsKey(Object key) {
		return false;
	}

	@Override
	public Object clone() {
		return duplicate();
	}

}
