/*
 * Typed access to twelve text-frame attributes stored in an AttributeSet table under the int keys
 * 537198593 to 537198604: a text-box flag, four margins, two alignments, a text direction, wrap
 * and fit flags, and two linked shapes. Each getter returns a fixed default when its key holds
 * null and otherwise casts the stored value. Each setter sends its default through setValue and
 * anything else through putValue. isValid reports whether a value equals its key's default,
 * getName renders the present keys as a readable summary, and copyFrom pulls every entry of
 * another instance's table into this one.
 */
package ralleza.office.dom.shape2;

import app.office.dom.DomNode;
import app.office.dom.TextDefaults;
import ralleza.office.dom.document.AttributeSet;

import java.util.Enumeration;

/**
 * 
 * 文本框属性
 * 
 */
public class TextFrameProperties extends AttributeSet implements TextDefaults {

	public TextFrameProperties(DomNode table) {
		super(table);
	}

	@Override
	public AttributeSet duplicate() {
		// Passes this instance's own table reference, super.table, to the new instance's
		// constructor rather than building a new table.
		return new TextFrameProperties(super.table);
	}

	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	// -------------------------------------
	// 537198603 后链接
	// -------------------------------------
	/**
	 * 
	 * getFillMode.
	 * 
	 * @return 形状
	 * 
	 */
	public ShapeBase getFillMode() {
		// Key 537198603. An absent value yields the inherited DEFAULT_PARENT_SHAPE default; a stored value
		// must be a ShapeBase or the cast throws ClassCastException.
		Object value = getValue(537198603);
		if (value == null) {
			return DEFAULT_PARENT_SHAPE;
		} else {
			return (ShapeBase) value;
		}
	}

	/**
	 * 
	 * setAfterLink.
	 * 
	 * @param afterLink
	 *            形状
	 * 
	 */
	public void setAfterLink(ShapeBase afterLink) {
		// Identity check: only the exact DEFAULT_PARENT_SHAPE object counts as the default and goes through
		// setValue; any other shape, null included, goes through putValue.
		if (afterLink == DEFAULT_PARENT_SHAPE) {
			setValue(537198603, DEFAULT_PARENT_SHAPE);
		} else {
			putValue(537198603, afterLink);
		}
	}

	// -------------------------------------
	// 537198600 自动换行
	// -------------------------------------
	/**
	 * 
	 * isAutoWrap.
	 * 
	 * @return 布尔值
	 * 
	 */
	public boolean isAutoWrap() {
		Object value = getValue(537198600);
		if (value == null) {
			return false;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setAutoWrap.
	 * 
	 * @param autoWrap
	 *            布尔值
	 * 
	 */
	public void setAutoWrap(boolean autoWrap) {
		// setAutoWrap(false) writes the default through setValue; only true goes through putValue.
		if (autoWrap == false) {
			setValue(537198600, false);
		} else {
			putValue(537198600, autoWrap);
		}
	}

	// -------------------------------------
	// 537198601 自动确定大小
	// -------------------------------------
	/**
	 * 
	 * isAutoFit.
	 * 
	 * @return 布尔值
	 * 
	 */
	public boolean isAutoFit() {
		Object value = getValue(537198601);
		if (value == null) {
			return false;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setAutoFit.
	 * 
	 * @param autoFit
	 *            布尔值
	 * 
	 */
	public void setAutoFit(boolean autoFit) {
		if (autoFit == false) {
			setValue(537198601, false);
		} else {
			putValue(537198601, autoFit);
		}
	}

	// -------------------------------------
	// 537198596 下边距
	// -------------------------------------
	/**
	 * 
	 * getBottomMargin.
	 * 
	 * @return 下边距
	 * 
	 */
	public float getBottomMargin() {
		// Margins default to 0; a stored value must be a Float, so a Double placed in the table
		// elsewhere would throw ClassCastException here.
		Object value = getValue(537198596);
		if (value == null) {
			return 0;
		} else {
			return (Float) value;
		}
	}

	/**
	 * 
	 * setBottomMargin.
	 * 
	 * @param bottomMargin
	 *            下边距
	 * 
	 */
	public void setBottomMargin(float bottomMargin) {
		// The float comparison treats 0f and -0f alike, so both take setValue(537198596, 0f); NaN
		// never equals 0 and is passed to putValue.
		if (bottomMargin == 0) {
			setValue(537198596, 0f);
		} else {
			putValue(537198596, bottomMargin);
		}
	}

	// -------------------------------------
	// 537198602 前链接
	// -------------------------------------
	/**
	 * 
	 * getBeforeLink.
	 * 
	 * @return 形状
	 * 
	 */
	public ShapeBase getBeforeLink() {
		// Key 537198602. An absent value yields the inherited DEFAULT_SHAPE default.
		Object value = getValue(537198602);
		if (value == null) {
			return DEFAULT_SHAPE;
		} else {
			return (ShapeBase) value;
		}
	}

	/**
	 * 
	 * setBeforeLink.
	 * 
	 * @param beforeLink
	 *            形状
	 * 
	 */
	public void setBeforeLink(ShapeBase beforeLink) {
		// Reference comparison, as in setAfterLink: only the DEFAULT_SHAPE object itself takes the
		// setValue path.
		if (beforeLink == DEFAULT_SHAPE) {
			setValue(537198602, DEFAULT_SHAPE);
		} else {
			putValue(537198602, beforeLink);
		}
	}

	// -------------------------------------
	// 537198597 水平对齐
	// -------------------------------------
	/**
	 * 
	 * getHorizontalAlignment.
	 * 
	 * @return 编号
	 * 
	 */
	public byte getHorizontalAlignment() {
		// Key 537198597 returns byte 0 when absent; getName has labels for 0, 1, 2 and 4 under
		// this key.
		Object value = getValue(537198597);
		if (value == null) {
			return 0;
		} else {
			return (Byte) value;
		}
	}

	/**
	 * 
	 * setHorizontalAlignment.
	 * 
	 * @param horizontalAlignment
	 *            编号
	 * 
	 */
	public void setHorizontalAlignment(byte horizontalAlignment) {
		if (horizontalAlignment == 0) {
			// The cast makes the literal a byte, matching the Byte that getHorizontalAlignment
			// casts to and that isValid compares against.
			setValue(537198597, (byte) 0);
		} else {
			putValue(537198597, horizontalAlignment);
		}
	}

	// -------------------------------------
	// 537198604 左边距
	// -------------------------------------
	/**
	 * 
	 * getLeftMargin.
	 * 
	 * @return 左边距
	 * 
	 */
	public float getLeftMargin() {
		Object value = getValue(537198604);
		if (value == null) {
			return 0;
		} else {
			return (Float) value;
		}
	}

	/**
	 * 
	 * setLeftMargin.
	 * 
	 * @param leftMargin
	 *            左边距
	 * 
	 */
	public void setLeftMargin(float leftMargin) {
		if (leftMargin == 0) {
			setValue(537198604, 0f);
		} else {
			putValue(537198604, leftMargin);
		}
	}

	// -------------------------------------
	// 537198594 右边距
	// -------------------------------------
	/**
	 * 
	 * getRightMargin.
	 * 
	 * @return 右边距
	 * 
	 */
	public float getRightMargin() {
		Object value = getValue(537198594);
		if (value == null) {
			return 0;
		} else {
			return (Float) value;
		}
	}

	/**
	 * 
	 * setRightMargin.
	 * 
	 * @param rightMargin
	 *            右边距
	 * 
	 */
	public void setRightMargin(float rightMargin) {
		if (rightMargin == 0) {
			setValue(537198594, 0f);
		} else {
			putValue(537198594, rightMargin);
		}
	}

	// -------------------------------------
	// 537198599 文字方向
	// -------------------------------------
	/**
	 * 
	 * getTextDirection.
	 * 
	 * @return 编号
	 * 
	 */
	public byte getTextDirection() {
		// Key 537198599; getName names the values 1, 2, 4 and 8 and prints only the heading for
		// any other value.
		Object value = getValue(537198599);
		if (value == null) {
			return 0;
		} else {
			return (Byte) value;
		}
	}

	/**
	 * 
	 * setTextDirection.
	 * 
	 * @param textDirection
	 *            编号
	 * 
	 */
	public void setTextDirection(byte textDirection) {
		if (textDirection == 0) {
			setValue(537198599, (byte) 0);
		} else {
			putValue(537198599, textDirection);
		}
	}

	// -------------------------------------
	// 537198595 上边距
	// -------------------------------------
	/**
	 * 
	 * getTopMargin.
	 * 
	 * @return 上边距
	 * 
	 */
	public float getTopMargin() {
		Object value = getValue(537198595);
		if (value == null) {
			return 0;
		} else {
			return (Float) value;
		}
	}

	/**
	 * 
	 * setTopMargin.
	 * 
	 * @param topMargin
	 *            上边距
	 * 
	 */
	public void setTopMargin(float topMargin) {
		if (topMargin == 0) {
			setValue(537198595, 0f);
		} else {
			putValue(537198595, topMargin);
		}
	}

	// -------------------------------------
	// 537198598 垂直对齐
	// -------------------------------------
	/**
	 * 
	 * getVerticalAlignment.
	 * 
	 * @return 编号
	 * 
	 */
	public byte getVerticalAlignment() {
		Object value = getValue(537198598);
		if (value == null) {
			return 0;
		} else {
			return (Byte) value;
		}
	}

	/**
	 * 
	 * setVerticalAlignment.
	 * 
	 * @param verticalAlignment
	 *            编号
	 * 
	 */
	public void setVerticalAlignment(byte verticalAlignment) {
		if (verticalAlignment == 0) {
			setValue(537198598, (byte) 0);
		} else {
			putValue(537198598, verticalAlignment);
		}
	}

	// -------------------------------------
	// 537198593 文本框
	// -------------------------------------
	/**
	 * 
	 * isTextBox.
	 * 
	 * @return 布尔值
	 * 
	 */
	public boolean isTextBox() {
		Object value = getValue(537198593);
		if (value == null) {
			return false;
		} else {
			return (Boolean) value;
		}
	}

	/**
	 * 
	 * setTextBox.
	 * 
	 * @param textBox
	 *            布尔值
	 * 
	 */
	public void setTextBox(boolean textBox) {
		if (textBox == false) {
			setValue(537198593, false);
		} else {
			putValue(537198593, textBox);
		}
	}

	@Override
	public boolean acceptsKey(Object key) {
		// Accepts the keys this class defines, 537198593 through 537198604.
		if ((Integer) key >= 537198593 && (Integer) key <= 537198604) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// The key is parsed from its string form, so an Integer or any object whose toString is a
		// decimal number works, and other text throws NumberFormatException. Each case returns
		// true only for its key's default: isValid(537198594, 0f) is true, isValid(537198594,
		// 1.5f) is false, and isValid(537198594, 0) with an Integer 0 is false, since
		// Integer.equals of a Float is false. A null value throws NullPointerException, and a key
		// outside the twelve returns false.
		switch (Integer.parseInt(key.toString())) {
		case 537198593: // 文本框
			return value.equals(false);
		case 537198594: // 右边距
			return value.equals(0f);
		case 537198595: // 上边距
			return value.equals(0f);
		case 537198596: // 下边距
			return value.equals(0f);
		case 537198597: // 水平对齐
			// (byte) 0 boxes to a Byte, so a stored Integer 0 would not match.
			return value.equals((byte) 0);
		case 537198598: // 垂直对齐
			return value.equals((byte) 0);
		case 537198599: // 文字方向
			return value.equals((byte) 0);
		case 537198600: // 自动换行
			return value.equals(false);
		case 537198601: // 自动确定大小
			return value.equals(false);
		case 537198602: // 前链接
			// The link keys are compared with equals here, unlike the identity test in
			// setBeforeLink and setAfterLink.
			return value.equals(DEFAULT_SHAPE);
		case 537198603: // 后链接
			return value.equals(DEFAULT_PARENT_SHAPE);
		case 537198604: // 左边距
			return value.equals(0f);
		default:
			return false;
		}
	}

	@Override
	public String getName() {
		// Appends one segment for each key present, in a fixed order that differs from key order,
		// with the text-box flag first and the left margin second. Example: with only left margin
		// 5f and vertical alignment 2 present, the result is "左边距 5.0,垂直对齐:居中,".
		StringBuffer sb = new StringBuffer();
		// Presence alone adds the text-box segment; the stored flag is not read, so a stored false
		// still appends it.
		if (containsKey(537198593)) {
			sb.append("文本框,");
		}
		if (containsKey(537198604)) {
			sb.append("左边距 " + getLeftMargin() + ",");
		}
		if (containsKey(537198594)) {
			sb.append("右边距 " + getRightMargin() + ",");
		}
		if (containsKey(537198595)) {
			sb.append("上边距 " + getTopMargin() + ",");
		}
		if (containsKey(537198596)) {
			sb.append("下边距 " + getBottomMargin() + ",");
		}
		if (containsKey(537198597)) {
			// This segment ends without a comma, so the next segment follows it directly; any
			// value other than 0, 1, 2 and 4 leaves only the heading.
			sb.append("水平对齐:");
			byte ah = getHorizontalAlignment();
			if (ah == 0) {
				sb.append("顶端对齐");
			} else if (ah == 1) {
				sb.append("居中对齐");
			} else if (ah == 2) {
				sb.append("底端对齐");
			} else if (ah == 4) {
				sb.append("自动");
			}
		}
		if (containsKey(537198598)) {
			sb.append("垂直对齐:");
			// Value 0, the default, matches no case, so a stored 0 prints only the heading.
			switch (getVerticalAlignment()) {
			case 1:
				sb.append("顶部,");
				break;
			case 2:
				sb.append("居中,");
				break;
			case 3:
				sb.append("基线,");
				break;
			case 4:
				sb.append("底部,");
				break;
			case 5:
				sb.append("自动,");
				break;
			}
		}
		if (containsKey(537198599)) {
			sb.append("文字方向:");
			switch (getTextDirection()) {
			case 1:
				sb.append("从左到右,");
				break;
			case 2:
				sb.append("从右到左,");
				break;
			case 4:
				sb.append("从上到下,");
				break;
			case 8:
				sb.append("从下到上,");
				break;
			}
		}
		// Unlike the text-box segment, the wrap and fit segments append text only when the stored
		// value is true.
		if (containsKey(537198600)) {
			if (isAutoWrap()) {
				sb.append("自动换行,");
			}
		}
		if (containsKey(537198601)) {
			if (isAutoFit()) {
				sb.append("自动确定大小,");
			}
		}
		if (containsKey(537198602)) {
			// Both link segments call getDisplayName on the shape that the matching getter
			// returns.
			sb.append("前链接" + getBeforeLink().getDisplayName() + ",");
		}
		if (containsKey(537198603)) {
			sb.append("后链接" + getFillMode().getDisplayName() + ",");
		}
		return sb.toString();
	}

	/**
	 * Only keys enumerated from prop are written; keys here that prop lacks keep their current
	 * values.
	 */
	public void copyFrom(TextFrameProperties prop) {
		// Keys come from the source table's children() enumeration and each value from get(key).
		// Every entry goes through putValue, including default values that a setter would send
		// through setValue.
		DomNode nd = prop.getTable();
		Enumeration myEnum = nd.children();
		while (myEnum.hasMoreElements()) {
			Object key = myEnum.nextElement();
			putValue(key, nd.get(key));
		}
	}

	@Override
	public Object clone() {
		return duplicate();
	}

}
