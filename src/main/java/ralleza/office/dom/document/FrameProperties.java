/*
 * Presents a frame's layout settings as typed getters and setters over integer keys in an
 * AttributeSet table: size, position, wrapping, anchoring, locks, text direction, fill style and
 * stacking. Each getter returns a fixed default when its key holds no value. Each setter hands
 * that default to setValue and any other value to putValue, so the defaults in getters, setters
 * and isValid have to match. acceptsKey limits the set to one key range, computeDefault supplies
 * nothing, and getName turns the stored keys into a readable summary.
 */
package ralleza.office.dom.document;

import app.office.dom.DomNode;
import app.office.dom.ShapeConstants;
import app.office.dom.ShapeFlags;
import ralleza.office.dom.cell.CellAddress;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.dom.field.PageSection;

public class FrameProperties extends AttributeSet implements ShapeFlags,
		ShapeConstants {
	/**
	 * Defaults of the wrap polygon (none) and the alternative text (empty).
	 */
	private static final float[] R = null;
	private static final String G = "";

	/**
	 * Only set and read through getHost and setHost; nothing else in this class uses it.
	 */
	private PageSection host;

	public boolean isOverlapAllowed() {
		// A missing value reads as false; every getter below follows the same rule of answering
		// its own default when the key is unset.
		Object obj = getValue(Integer.valueOf(537002002));
		if (obj == null)
			return false;
		return ((Boolean) obj).booleanValue();
	}

	public void setOverlapAllowed(boolean on) {
		// The default false goes through setValue and any other value through putValue; the
		// setters below split the same way around the default their getter returns.
		if (!on) {
			setValue(Integer.valueOf(537002002), Boolean.valueOf(false));
			return;
		}
		putValue(Integer.valueOf(537002002), Boolean.valueOf(on));
	}

	public int getTextWrapAlign() {
		Object obj = getValue(Integer.valueOf(537001994));
		if (obj == null)
			return 0;
		return ((Integer) obj).intValue();
	}

	public void setTextWrapAlign(int s) {
		if (s == 0) {
			setValue(Integer.valueOf(537001994), Integer.valueOf(0));
			return;
		}
		putValue(Integer.valueOf(537001994), Integer.valueOf(s));
	}

	public float getWrapLeft() {
		Object obj = getValue(Integer.valueOf(537001996));
		if (obj == null)
			return 0.0F;
		return ((Float) obj).floatValue();
	}

	public void setWrapLeft(float s) {
		if (s == 0.0F) {
			setValue(Integer.valueOf(537001996), Float.valueOf(0.0F));
			return;
		}
		putValue(Integer.valueOf(537001996), Float.valueOf(s));
	}

	public float getWrapTop() {
		Object obj = getValue(Integer.valueOf(537001997));
		// Top and right margins default to 9.0 while left and bottom default to 0.0, so with no
		// margins stored the frame reads top 9.0, left 0.0, right 9.0, bottom 0.0.
		if (obj == null)
			return 9.0F;
		return ((Float) obj).floatValue();
	}

	public void setWrapTop(float s) {
		if (s == 9.0F) {
			setValue(Integer.valueOf(537001997), Float.valueOf(9.0F));
			return;
		}
		putValue(Integer.valueOf(537001997), Float.valueOf(s));
	}

	public float getWrapRight() {
		Object obj = getValue(Integer.valueOf(537001998));
		if (obj == null)
			return 9.0F;
		return ((Float) obj).floatValue();
	}

	public void setWrapRight(float s) {
		if (s == 9.0F) {
			setValue(Integer.valueOf(537001998), Float.valueOf(9.0F));
			return;
		}
		putValue(Integer.valueOf(537001998), Float.valueOf(s));
	}

	public float getWrapBottom() {
		Object obj = getValue(Integer.valueOf(537001999));
		if (obj == null)
			return 0.0F;
		return ((Float) obj).floatValue();
	}

	public void setWrapBottom(float s) {
		if (s == 0.0F) {
			setValue(Integer.valueOf(537001999), Float.valueOf(0.0F));
			return;
		}
		putValue(Integer.valueOf(537001999), Float.valueOf(s));
	}

	public float getHeight() {
		Object obj = getValue(Integer.valueOf(537001986));
		if (obj == null)
			return 0.0F;
		return ((Float) obj).floatValue();
	}

	public void setHeight(float height) {
		if (height == 0.0F) {
			setValue(Integer.valueOf(537001986), Float.valueOf(0.0F));
			return;
		}
		putValue(Integer.valueOf(537001986), Float.valueOf(height));
	}

	public boolean isLocked() {
		Object obj = getValue(Integer.valueOf(537002000));
		if (obj == null)
			return false;
		return ((Boolean) obj).booleanValue();
	}

	public void setLocked(boolean s) {
		if (!s) {
			setValue(Integer.valueOf(537002000), Boolean.valueOf(false));
			return;
		}
		putValue(Integer.valueOf(537002000), Boolean.valueOf(s));
	}

	public boolean isProtected() {
		Object obj = getValue(Integer.valueOf(537002001));
		if (obj == null)
			return false;
		return ((Boolean) obj).booleanValue();
	}

	public void setProtected(boolean s) {
		if (!s) {
			setValue(Integer.valueOf(537002001), Boolean.valueOf(false));
			return;
		}
		putValue(Integer.valueOf(537002001), Boolean.valueOf(s));
	}

	public boolean isAspectLocked() {
		Object obj = getValue(Integer.valueOf(537002014));
		if (obj == null)
			return false;
		return ((Boolean) obj).booleanValue();
	}

	public void setAspectLocked(boolean aspectLocked) {
		if (!aspectLocked) {
			setValue(Integer.valueOf(537002014), Boolean.valueOf(false));
			return;
		}
		putValue(Integer.valueOf(537002014), Boolean.valueOf(aspectLocked));
	}

	public boolean isFlipped() {
		Object obj = getValue(Integer.valueOf(537002013));
		if (obj == null)
			return false;
		return ((Boolean) obj).booleanValue();
	}

	public void setFlipped(boolean s) {
		if (!s) {
			setValue(Integer.valueOf(537002013), Boolean.valueOf(false));
			return;
		}
		putValue(Integer.valueOf(537002013), Boolean.valueOf(s));
	}

	public float getWidth() {
		Object obj = getValue(Integer.valueOf(537001985));
		if (obj == null)
			return 0.0F;
		return ((Float) obj).floatValue();
	}

	public void setWidth(float width) {
		if (width == 0.0F) {
			setValue(Integer.valueOf(537001985), Float.valueOf(0.0F));
			return;
		}
		putValue(Integer.valueOf(537001985), Float.valueOf(width));
	}

	public float[] getPoints() {
		Object obj = getValue(Integer.valueOf(537001995));
		// With no polygon stored the result is null, so callers must check it before indexing.
		if (obj == null)
			return R;
		return (float[]) obj;
	}

	public void setPoints(float[] s) {
		if (s == R) {
			setValue(Integer.valueOf(537001995), R);
			return;
		}
		putValue(Integer.valueOf(537001995), s);
	}

	public int getWrapType() {
		Object obj = getValue(Integer.valueOf(537001993));
		if (obj == null)
			return 1;
		return ((Integer) obj).intValue();
	}

	public void setWrapType(int s) {
		if (s == 1) {
			setValue(Integer.valueOf(537001993), Integer.valueOf(1));
			return;
		}
		putValue(Integer.valueOf(537001993), Integer.valueOf(s));
	}

	public int getAnchorMode() {
		Object obj = getValue(Integer.valueOf(537002004));
		if (obj == null)
			return 1;
		return ((Integer) obj).intValue();
	}

	public void setAnchorMode(int s) {
		if (s == 1) {
			setValue(Integer.valueOf(537002004), Integer.valueOf(1));
			return;
		}
		putValue(Integer.valueOf(537002004), Integer.valueOf(s));
	}

	public String getAltText() {
		Object obj = getValue(Integer.valueOf(537002010));
		if (obj == null)
			return G;
		return (String) obj;
	}

	public void setAltText(String s) {
		if (s == G) {
			setValue(Integer.valueOf(537002010), G);
			return;
		}
		putValue(Integer.valueOf(537002010), s);
	}

	public boolean getFillMode() {
		// Reads key 537001988, the one setAutoSize writes and isHorizontalPercent returns; getName
		// uses it to pick the unit of the horizontal distance.
		Object obj = getValue(Integer.valueOf(537001988));
		if (obj == null)
			return false;
		return ((Boolean) obj).booleanValue();
	}

	/**
	 * There is no matching getter by this name; the flag written here is read back through
	 * getFillMode.
	 */
	public void setAutoSize(boolean s) {
		if (!s) {
			setValue(Integer.valueOf(537001988), Boolean.valueOf(false));
			return;
		}
		putValue(Integer.valueOf(537001988), Boolean.valueOf(s));
	}

	public byte getHorizontalRelative() {
		Object obj = getValue(Integer.valueOf(537001987));
		if (obj == null)
			return 3;
		return ((Byte) obj).byteValue();
	}

	public void setHorizontalRelative(byte s) {
		if (s == 3) {
			setValue(Integer.valueOf(537001987), Byte.valueOf((byte) 3));
			return;
		}
		putValue(Integer.valueOf(537001987), Byte.valueOf(s));
	}

	public float getHorizontalDistance() {
		Object obj = getValue(Integer.valueOf(537001989));
		if (obj == null)
			return 0.0F;
		return ((Float) obj).floatValue();
	}

	public void setHorizontalDistance(float s) {
		if (s == 0.0F) {
			setValue(Integer.valueOf(537001989), Float.valueOf(0.0F));
			return;
		}
		putValue(Integer.valueOf(537001989), Float.valueOf(s));
	}

	public boolean isVerticalPercent() {
		Object obj = getValue(Integer.valueOf(537001991));
		if (obj == null)
			return false;
		return ((Boolean) obj).booleanValue();
	}

	public void setVerticalPercent(boolean s) {
		if (!s) {
			setValue(Integer.valueOf(537001991), Boolean.valueOf(false));
			return;
		}
		putValue(Integer.valueOf(537001991), Boolean.valueOf(s));
	}

	public byte getVerticalRelative() {
		Object obj = getValue(Integer.valueOf(537001990));
		if (obj == null)
			return 3;
		return ((Byte) obj).byteValue();
	}

	public void setVerticalRelative(byte s) {
		if (s == 3) {
			setValue(Integer.valueOf(537001990), Byte.valueOf((byte) 3));
			return;
		}
		putValue(Integer.valueOf(537001990), Byte.valueOf(s));
	}

	public float getVerticalDistance() {
		Object obj = getValue(Integer.valueOf(537001992));
		if (obj == null)
			return 0.0F;
		return ((Float) obj).floatValue();
	}

	public void setVerticalDistance(float s) {
		if (s == 0.0F) {
			setValue(Integer.valueOf(537001992), Float.valueOf(0.0F));
			return;
		}
		putValue(Integer.valueOf(537001992), Float.valueOf(s));
	}

	public void setSectionMode(byte s) {
		if (s == 1) {
			setValue(Integer.valueOf(537002008), Byte.valueOf((byte) 1));
			return;
		}
		putValue(Integer.valueOf(537002008), Byte.valueOf(s));
	}

	public byte getSectionMode() {
		Object obj = getValue(Integer.valueOf(537002008));
		if (obj == null)
			return 1;
		return ((Byte) obj).byteValue();
	}

	public void setSectionKind(byte s) {
		if (s == 1) {
			setValue(Integer.valueOf(537002009), Byte.valueOf((byte) 1));
			return;
		}
		putValue(Integer.valueOf(537002009), Byte.valueOf(s));
	}

	public byte getSectionKind() {
		Object obj = getValue(Integer.valueOf(537002009));
		if (obj == null)
			return 1;
		return ((Byte) obj).byteValue();
	}

	public byte getVerticalAlign() {
		Object obj = getValue(Integer.valueOf(537002005));
		if (obj == null)
			return 2;
		return ((Byte) obj).byteValue();
	}

	public void setVerticalAlign(byte verticalAlign) {
		if (verticalAlign == 2) {
			setValue(Integer.valueOf(537002005), Byte.valueOf((byte) 2));
			return;
		}
		putValue(Integer.valueOf(537002005), Byte.valueOf(verticalAlign));
	}

	public boolean isMirrored() {
		Object obj = getValue(Integer.valueOf(537002006));
		if (obj == null)
			return false;
		return ((Boolean) obj).booleanValue();
	}

	public void setMirrored(boolean mirror) {
		if (!mirror) {
			setValue(Integer.valueOf(537002006), Boolean.valueOf(false));
			return;
		}
		putValue(Integer.valueOf(537002006), Boolean.valueOf(mirror));
	}

	public byte getTextDirection() {
		Object obj = getValue(Integer.valueOf(537002007));
		if (obj == null)
			return 22;
		return ((Byte) obj).byteValue();
	}

	/**
	 * The int is narrowed to a byte, so values outside -128 to 127 wrap: 300 is stored as 44, and
	 * 278 is stored as 22 through putValue because the default check runs on the int.
	 */
	public void setTextDirection(int textDirection) {
		if (textDirection == 22) {
			setValue(Integer.valueOf(537002007), Byte.valueOf((byte) 22));
			return;
		}
		putValue(Integer.valueOf(537002007),
				Byte.valueOf((byte) textDirection));
	}

	public void setTextDirectionByName(String textDirection) {
		// The name is mapped to a code twice, once for the default check and once for the stored
		// value; a name that maps to 22 is treated as the default.
		if (PresentationValueCodec.parsePlaceholderType(textDirection) == 22) {
			setValue(Integer.valueOf(537002007), Byte.valueOf((byte) 22));
			return;
		}
		putValue(Integer.valueOf(537002007),
				Byte.valueOf(PresentationValueCodec
						.parsePlaceholderType(textDirection)));
	}

	public void setFillStyle(CellAddress fillStyle) {
		// null is the only default here and clears the key through setValue.
		if (fillStyle == null) {
			setValue(Integer.valueOf(537002011), null);
		} else {
			putValue(Integer.valueOf(537002011), fillStyle);
		}
	}

	public CellAddress getFillStyle() {
		Object obj = getValue(Integer.valueOf(537002011));
		if (obj == null)
			return null;
		return (CellAddress) obj;
	}

	/**
	 * FrameElement passes either its attribute node or that node's parent as the table.
	 */
	public FrameProperties(DomNode table) {
		super(table);
	}

	@Override
	public AttributeSet duplicate() {
		// Builds a view over the table's first child rather than the table itself; clone returns
		// the same result.
		return new FrameProperties(this.table.getFirstChild());
	}

	@Override
	public Object computeDefault(Object property) {
		// Returns null for every property; the typed getters supply their own fallbacks instead.
		return null;
	}

	public PageSection getHost() {
		return this.host;
	}

	public void setHost(PageSection host) {
		this.host = host;
	}

	// Frame property keys lie in a fixed range.
	@Override
	public boolean acceptsKey(Object key) {
		// Accepts 537001984 through 537002012 inclusive, 29 keys; a key that is not an Integer
		// makes the cast throw ClassCastException.
		if ((((Integer) key).intValue() >= 537001984)
				&& (((Integer) key).intValue() <= 537002012))
			return true;
		return false;
	}

	// True when the value equals the property's default.
	@Override
	public boolean isValid(Object key, Object value) {
		// The key is matched through its string form, so a non-numeric key throws
		// NumberFormatException. value must be non-null for any listed key since equals is called
		// on it. Keys with no case, such as 537002008, 537002011 and 537002012, give false for
		// every value. Key 537001997 with Float 9.0 gives true, and with 8.0 gives false.
		switch (Integer.parseInt(key.toString())) {
		case 537002004:
			if (value.equals(Integer.valueOf(1)))
				return true;
			break;
		case 537001994:
			if (value.equals(Integer.valueOf(0)))
				return true;
			break;
		case 537001996:
			if (value.equals(Float.valueOf(0.0F)))
				return true;
			break;
		case 537001999:
			if (value.equals(Float.valueOf(0.0F)))
				return true;
			break;
		case 537001997:
			if (value.equals(Float.valueOf(9.0F)))
				return true;
			break;
		case 537001998:
			if (value.equals(Float.valueOf(9.0F)))
				return true;
			break;
		case 537001995:
			if (value.equals(R))
				return true;
			break;
		case 537002000:
			if (value.equals(Boolean.valueOf(false)))
				return true;
			break;
		case 537002001:
			if (value.equals(Boolean.valueOf(false)))
				return true;
			break;
		case 537002002:
			if (value.equals(Boolean.valueOf(false)))
				return true;
			break;
		case 537001993:
			if (value.equals(Integer.valueOf(1)))
				return true;
			break;
		case 537002006:
			if (value.equals(Boolean.valueOf(false)))
				return true;
			break;
		case 537002005:
			if (value.equals(Byte.valueOf((byte) 2)))
				return true;
			break;
		case 537002007:
			if (value.equals(Byte.valueOf((byte) 22)))
				return true;
			break;
		case 537001987:
			if (value.equals(Byte.valueOf((byte) 3)))
				return true;
			break;
		case 537001988:
			if (value.equals(Boolean.valueOf(false)))
				return true;
			break;
		case 537001989:
			if (value.equals(Float.valueOf(0.0F)))
				return true;
			break;
		case 537001991:
			if (value.equals(Boolean.valueOf(false)))
				return true;
			break;
		case 537001990:
			if (value.equals(Byte.valueOf((byte) 3)))
				return true;
			break;
		case 537001992:
			if (value.equals(Float.valueOf(0.0F)))
				return true;
			break;
		case 537001986:
			if (value.equals(Float.valueOf(0.0F)))
				return true;
			break;
		case 537001985:
			if (value.equals(Float.valueOf(0.0F)))
				return true;
			break;
		}

		return false;
	}

	@Override
	public String getName() {
		// Only keys present in the table are listed, in a fixed order, each entry ending in a
		// comma; width 100 and height 50 alone give the width label, 100.0, a comma, the height
		// label, 50.0 and a comma.
		StringBuffer sb = new StringBuffer();
		if (containsKey(Integer.valueOf(537001985)))
			sb.append("宽度:" + getWidth() + ",");
		if (containsKey(Integer.valueOf(537001986)))
			sb.append("高度:" + getHeight() + ",");

		if (containsKey(Integer.valueOf(537001987))) {
			sb.append("水平相对于:");
			// A code with no case appends only the label, with no value or comma after it; the
			// switches below behave the same.
			switch (getHorizontalRelative()) {
			case 4:
				sb.append("字符,");
				break;
			case 1:
				sb.append("边界,");
				break;
			case 3:
				sb.append("栏,");
				break;
			case 2:
				sb.append("页面,");
			}
		}

		if (containsKey(Integer.valueOf(537001989))) {
			sb.append("水平距离:");
			// The suffix follows the 537001988 flag, the first suffix for true and the percent
			// sign for false; the vertical distance below does the same with isVerticalPercent.
			if (getFillMode()) {
				sb.append(getHorizontalDistance() + "磅,");
			} else
				sb.append(getHorizontalDistance() + "%,");
		}

		if (containsKey(Integer.valueOf(537001990))) {
			sb.append("垂直相对于:");
			switch (getVerticalRelative()) {
			case 2:
				sb.append("页面,");
				break;
			case 1:
				sb.append("边界,");
				break;
			case 3:
				sb.append("段落,");
				break;
			case 4:
				sb.append("行,");
			}
		}

		if (containsKey(Integer.valueOf(537001992))) {
			sb.append("垂直距离:");
			if (isVerticalPercent()) {
				sb.append(getVerticalDistance() + "磅,");
			} else
				sb.append(getVerticalDistance() + "%,");
		}

		if (containsKey(Integer.valueOf(537001993))) {
			sb.append("绕排:");
			switch (getWrapType()) {
			case 1:
				sb.append("嵌入型,");
				break;
			case 7:
				sb.append("文字之上,");
				break;
			case 6:
				sb.append("文字之下,");
				break;
			case 5:
				sb.append("上下型,");
				break;
			case 2:
				sb.append("紧密型,");
				break;
			case 3:
				sb.append("四周型,");
				break;
			case 4:
				sb.append("穿越型,");
			}
		}

		if (containsKey(Integer.valueOf(537001994))) {
			sb.append("文字绕排:");
			switch (getTextWrapAlign()) {
			case 0:
				sb.append("左侧,");
				break;
			case 1:
				sb.append("右侧,");
				break;
			case 2:
				sb.append("两侧,");
				break;
			case 3:
				sb.append("最大一侧,");
			}
		}

		// The four margins are printed together when any one is stored, in top, left, right,
		// bottom order, with defaults for the rest; a left margin of 4 alone gives 9.0 4.0 9.0
		// 0.0.
		if (containsKey(Integer.valueOf(537001996))
				|| containsKey(Integer.valueOf(537001999))
				|| containsKey(Integer.valueOf(537001997))
				|| containsKey(Integer.valueOf(537001998))) {
			sb.append("绕排边距:" + getWrapTop() + " " + getWrapLeft() + " "
					+ getWrapRight() + " " + getWrapBottom() + ",");
		}

		if (containsKey(Integer.valueOf(537002000)))
			sb.append("锁定,");
		if (containsKey(Integer.valueOf(537002001)))
			sb.append("保护,");
		if (containsKey(Integer.valueOf(537002002)))
			sb.append("允许重叠,");
		if (containsKey(Integer.valueOf(537002004))) {
			sb.append("锚点模式:");
			// Only 2 gets the first label; the default 1 and every other value get the second.
			if (2 == getAnchorMode())
				sb.append("绕排,");
			else {
				sb.append("嵌入,");
			}
		}
		return sb.toString();
	}

	public void setZIndex(int z) {
		if (z == 16) {
			setValue(Integer.valueOf(537002012), Integer.valueOf(16));
			return;
		}
		putValue(Integer.valueOf(537002012), Integer.valueOf(z));
	}

	public int getZIndex() {
		Object obj = getValue(Integer.valueOf(537002012));
		// Unset reads as 16; a stored value is parsed from its string form, so an Integer 5 or a
		// String "5" both give 5 and a non-numeric value throws NumberFormatException.
		if (getValue(Integer.valueOf(537002012)) == null) {
			return 16;
		}
		return Integer.parseInt(String.valueOf(obj));
	}

	@Override
	public Object clone() {
		return duplicate();
	}

	/**
	 * Whether the horizontal distance is absolute; kept under key 537001988, the flag between the
	 * horizontal relation (537001987) and distance (537001989), as isVerticalPercent is for the
	 * vertical axis.
	 */
	public boolean isHorizontalPercent() {
		return getFillMode();
	}

	public void setHorizontalPercent(boolean s) {
		setAutoSize(s);
	}

	/**
	 * The reference point of a relative horizontal position, the horizontal mode the layout places
	 * the frame by (getSectionMode); 1 when unset.
	 */
	public byte getHorizontalAlign() {
		return getSectionMode();
	}

	public void setHorizontalAlign(byte s) {
		setSectionMode(s);
	}

	/**
	 * The frame's kind (the placeholder kind in a slide layout).
	 */
	public int getKind() {
		return getSectionKind();
	}
}
