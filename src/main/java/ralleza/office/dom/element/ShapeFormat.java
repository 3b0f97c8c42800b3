/*
 * Attribute set for drawing shapes that keeps each property in the inherited table under an
 * integer key from 1073938432 to 1073938452. Each getter returns a fallback value when its key is
 * absent. Each setter removes the key when given that fallback, or a value close enough to it, so
 * the table only holds non-default entries. Rotation and scale have no keys of their own: they are
 * read from and written into the transform entry. getName reads back the present keys to assemble
 * a comma-separated description.
 */
package ralleza.office.dom.element;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import app.office.dom.DrawingConstants;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Hyperlink;
import office.util.TransformUtil;

import java.awt.Insets;
import java.awt.geom.AffineTransform;

public class ShapeFormat extends AttributeSet implements DrawingConstants {
	/**
	 * The owner handed to the superclass is what getFillMode returns when no link has been set.
	 */
	public ShapeFormat(DomNode owner) {
		super(owner);
	}

	@Override
	public AttributeSet duplicate() {
		return null;
	}

	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	public void setConnection(Hyperlink connection) {
		// Null removes the entry, so getFillMode falls back to owner; any other link is stored
		// under key 1073938436.
		if (connection == null) {
			table.remove(new Integer(1073938436));
		} else {
			table.set(new Integer(1073938436), connection);
		}
	}

	/**
	 * Returns the Hyperlink stored by setConnection, or the inherited owner when none is stored;
	 * getName calls getUrl on the result.
	 */
	public Hyperlink getFillMode() {
		if (table.contains(new Integer(1073938436))) {
			return (Hyperlink) table.get(new Integer(1073938436));
		} else {
			return owner;
		}
	}

	public float getRotation() {
		AffineTransform t = getTransform();
		// With no transform the shape counts as unrotated.
		if (t == null) {
			return 0;
		}
		// The rotation is taken from element 2 of the array TransformUtil.decompose returns.
		float m[] = TransformUtil.decompose(t);
		return m[2];
	}

	/**
	 * Rotation is applied to a copy of the existing transform as the difference from the current
	 * angle, so two calls with 30 give a 30 degree turn.
	 */
	public void setRotation(float rotation) {
		AffineTransform t = getTransform();
		if (t == null) {
			// When a transform exists it is copied before rotating, so the stored object changes
			// only through setTransform. Example: current angle 30 and setRotation(45) rotate by
			// 15 degrees, giving 45.
			t = new AffineTransform();
		} else {
			t = new AffineTransform(t);
		}
		t.rotate(Math.toRadians(rotation - getRotation()));
		setTransform(t);
	}

	/**
	 * Returns 0 when nothing is stored.
	 */
	public float getOpacity() {
		if (table.contains(new Integer(1073938437))) {
			return ((Float) table.get(new Integer(1073938437)))
					.floatValue();
		} else {
			return 0;
		}
	}

	/**
	 * A value of 0 is not stored, so getOpacity() then reports 0.
	 */
	public void setOpacity(float opacity) {
		if (opacity == 0.0f) {
			table.remove(new Integer(1073938437));
		} else {
			table.set(new Integer(1073938437), new Float(opacity));
		}
	}

	/**
	 * Falls back to the inherited defaultFontColor when no background is stored.
	 */
	public SpreadsheetColor getBackgroundColor() {
		if (table.contains(new Integer(1073938438))) {
			return (SpreadsheetColor) table.get(new Integer(
					1073938438));
		} else {
			return defaultFontColor;
		}
	}

	public void setBackgroundColor(SpreadsheetColor backgroundColor) {
		// TRANSPARENT is matched by reference; both it and null remove the entry, so the getter
		// then returns defaultFontColor, not TRANSPARENT.
		if (SpreadsheetColor.TRANSPARENT == backgroundColor || backgroundColor == null) {
			table.remove(new Integer(1073938438));
		} else {
			table.set(new Integer(1073938438), backgroundColor);
		}
	}

	/**
	 * Falls back to the inherited defaultStyleType when no foreground is stored.
	 */
	public SpreadsheetColor getForegroundColor() {
		if (table.contains(new Integer(1073938439))) {
			return (SpreadsheetColor) table.get(new Integer(
					1073938439));
		} else {
			return defaultStyleType;
		}
	}

	public void setForegroundColor(SpreadsheetColor foregroundColor) {
		// As with the background, TRANSPARENT or null removes the entry and the getter falls back
		// to defaultStyleType.
		if (SpreadsheetColor.TRANSPARENT == foregroundColor || foregroundColor == null) {
			table.remove(new Integer(1073938439));
		} else {
			table.set(new Integer(1073938439), foregroundColor);
		}
	}

	/**
	 * Absence means locked, so only an explicit false is ever found here.
	 */
	public boolean isLocked() {
		if (table.contains(new Integer(1073938450))) {
			return ((Boolean) table.get(new Integer(1073938450)))
					.booleanValue();
		} else {
			return true;
		}
	}

	public void setLocked(boolean lock) {
		// True matches the default and is removed, so this key only ever holds FALSE.
		if (lock == true) {
			table.remove(new Integer(1073938450));
		} else {
			table.set(new Integer(1073938450), new Boolean(lock));
		}
	}

	public boolean isMovable() {
		// Same rule as locking: absent means true.
		if (table.contains(new Integer(1073938449))) {
			return ((Boolean) table.get(new Integer(1073938449)))
					.booleanValue();
		} else {
			return true;
		}
	}

	public void setMovable(boolean movable) {
		// Only false is stored.
		if (movable == true) {
			table.remove(new Integer(1073938449));
		} else {
			table.set(new Integer(1073938449), new Boolean(movable));
		}
	}

	public boolean isVerticalAbsolute() {
		// Absent means vertically absolute; only false is stored by the setter.
		if (table.contains(new Integer(1073938433))) {
			return ((Boolean) table.get(new Integer(
					1073938433))).booleanValue();
		} else {
			return true;
		}
	}

	public void setVerticalAbsolute(boolean verticalAbsolute) {
		if (verticalAbsolute == true) {
			table.remove(new Integer(1073938433));
		} else {
			table.set(new Integer(1073938433), new Boolean(
					verticalAbsolute));
		}
	}

	public boolean isHorizontalAbsolute() {
		// Absent means horizontally absolute; only false is stored by the setter.
		if (table.contains(new Integer(1073938434))) {
			return ((Boolean) table.get(new Integer(
					1073938434))).booleanValue();
		} else {
			return true;
		}
	}

	public void setHorizontalAbsolute(boolean horizontalAbsolute) {
		if (horizontalAbsolute == true) {
			table.remove(new Integer(1073938434));
		} else {
			table.set(new Integer(1073938434), new Boolean(
					horizontalAbsolute));
		}
	}

	public float getCropLeft() {
		// The four crop getters return 0 when their key is absent.
		if (table.contains(new Integer(1073938440))) {
			return ((Float) table.get(new Integer(1073938440)))
					.floatValue();
		} else {
			return 0.0f;
		}
	}

	public float getCropRight() {
		if (table.contains(new Integer(1073938441))) {
			return ((Float) table.get(new Integer(1073938441)))
					.floatValue();
		} else {
			return 0.0f;
		}
	}

	public float getCropTop() {
		if (table.contains(new Integer(1073938442))) {
			return ((Float) table.get(new Integer(1073938442)))
					.floatValue();
		} else {
			return 0.0f;
		}
	}

	public float getCropBottom() {
		if (table.contains(new Integer(1073938443))) {
			return ((Float) table.get(new Integer(1073938443)))
					.floatValue();
		} else {
			return 0.0f;
		}
	}

	public void setCropLeft(float cropLeft) {
		// Magnitudes below 1 are dropped: setCropLeft(0.6f) removes the key and getCropLeft
		// returns 0, while setCropLeft(-2f) is stored. The other three crop setters follow the
		// same rule.
		if (Math.abs(cropLeft) < 1.0f) {
			table.remove(new Integer(1073938440));
		} else {
			table.set(new Integer(1073938440), new Float(cropLeft));
		}
	}

	public void setCropRight(float cropRight) {
		if (Math.abs(cropRight) < 1.0f) {
			table.remove(new Integer(1073938441));
		} else {
			table.set(new Integer(1073938441), new Float(cropRight));
		}
	}

	public void setCropTop(float cropTop) {
		if (Math.abs(cropTop) < 1.0f) {
			table.remove(new Integer(1073938442));
		} else {
			table.set(new Integer(1073938442), new Float(cropTop));
		}
	}

	public void setCropBottom(float cropBottom) {
		if (Math.abs(cropBottom) < 1.0f) {
			table.remove(new Integer(1073938443));
		} else {
			table.set(new Integer(1073938443), new Float(cropBottom));
		}
	}

	public int getVisibility() {
		// Code 6 is the fallback; getName maps the codes 6, 1, 2, 4 and 7 to text.
		if (table.contains(new Integer(1073938435))) {
			return ((Integer) table.get(new Integer(1073938435)))
					.intValue();
		} else {
			return 6;
		}
	}

	public void setVisibility(int visibility) {
		// 6 is the fallback and is not stored.
		if (visibility == 6) {
			table.remove(new Integer(1073938435));
		} else {
			table.set(new Integer(1073938435), new Integer(visibility));
		}
	}

	public float getScaleX3() {
		// With no transform the scale is 1; otherwise the matrix's m00 entry is returned.
		if (getTransform() == null) {
			return 1f;
		}
		return (float) getTransform().getScaleX();
	}

	public void setScaleX(float scaleX) {
		AffineTransform t = getTransform();
		// Without a transform a fresh identity is used; otherwise the scale is multiplied onto the
		// current object itself, without a copy. Example: an existing x scale of 3 followed by
		// setScaleX(2) gives 6.
		if (t == null) {
			t = new AffineTransform();
		}
		t.scale(scaleX, 1.0f);
		setTransform(t);
	}

	public float getScaleY3() {
		if (getTransform() == null) {
			return 1f;
		}
		return (float) getTransform().getScaleY();
	}

	public void setScaleY(float scaleY) {
		AffineTransform t = getTransform();
		// Same as setScaleX but along y; the current transform is again scaled in place.
		if (t == null) {
			t = new AffineTransform();
		}
		t.scale(1.0f, scaleY);
		setTransform(t);
	}

	public float getLineWidth() {
		// Returns 0 when no width is stored.
		if (table.contains(new Integer(1073938445))) {
			return ((Float) table.get(new Integer(1073938445)))
					.floatValue();
		} else {
			return 0.0f;
		}
	}

	public void setLineWidth(float width) {
		// Widths within 0.01 of zero are dropped: 0.005 is removed and 0.02 is stored.
		if (Math.abs(width - 0.0f) < 0.01) {
			table.remove(new Integer(1073938445));
		} else {
			table.set(new Integer(1073938445), new Float(width));
		}
	}

	public int getLineJoin() {
		if (table.contains(new Integer(1073938446))) {
			return ((Integer) table.get(new Integer(1073938446)))
					.intValue();
		} else {
			// Falls back to JOIN_MITER.
			return java.awt.BasicStroke.JOIN_MITER;
		}
	}

	public void setLineJoin(int join) {
		// The values are ints, so only exactly JOIN_MITER is removed.
		if (Math.abs(join - java.awt.BasicStroke.JOIN_MITER) < 0.01) {
			table.remove(new Integer(1073938446));
		} else {
			table.set(new Integer(1073938446), new Integer(join));
		}
	}

	public int getLineCap() {
		if (table.contains(new Integer(1073938447))) {
			return ((Integer) table.get(new Integer(1073938447)))
					.intValue();
		} else {
			// Falls back to CAP_BUTT.
			return java.awt.BasicStroke.CAP_BUTT;
		}
	}

	public void setLineCap(int cap) {
		// Only exactly CAP_BUTT is removed.
		if (Math.abs(cap - java.awt.BasicStroke.CAP_BUTT) < 0.01) {
			table.remove(new Integer(1073938447));
		} else {
			table.set(new Integer(1073938447), new Integer(cap));
		}
	}

	public int[] getDashPattern() {
		// Returns the stored array itself, or DrawingConstants.IDENTITY_PATTERN_INT when none is
		// stored.
		if (table.contains(new Integer(1073938448))) {
			return (int[]) table.get(new Integer(
					1073938448));
		} else {
			return DrawingConstants.IDENTITY_PATTERN_INT;
		}
	}

	public void setDashPattern(int[] dashPattern) {
		if (dashPattern == null) {
			table.remove(new Integer(1073938448));
		} else {
			table.set(new Integer(1073938448), dashPattern);
		}
	}

	public AffineTransform getTransform() {
		// Falls back to the inherited transform field when key 1073938444 is absent; getRotation,
		// the scale methods and getName all read through here.
		if (table.contains(new Integer(1073938444))) {
			return (AffineTransform) table.get(new Integer(
					1073938444));
		} else {
			return transform;
		}
	}

	public void setTransform(AffineTransform transform) {
		// Null removes the entry, so getTransform then falls back to the inherited field.
		if (transform == null) {
			table.remove(new Integer(1073938444));
		} else {
			table.set(new Integer(1073938444), transform);
		}
	}

	public void setCrop(Insets cropInsets) {
		// The int Insets sides widen to float and each side goes through its own setter, so any
		// side below 1 is removed. A null argument throws NullPointerException.
		this.setCropLeft((float) cropInsets.left);
		this.setCropRight(cropInsets.right);
		this.setCropTop(cropInsets.top);
		this.setCropBottom(cropInsets.bottom);
	}

	@Override
	public boolean acceptsKey(Object name) {
		// 只接受在图形对象[1073938432-1073938452]范围内的keyname.
		if ((Integer) name >= 1073938432 && (Integer) name <= 1073938452) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isValid(Object name, Object value) {
		// The key is parsed from its text. For most keys the result is true when value equals the
		// fallback that key's getter uses; keys with no case, such as 1073938449 and 1073938450,
		// give false. The comparisons box the literal, so equals(0.0f) matches only a Float and
		// equals(6) only an Integer; a null value throws in every equals case.
		switch (Integer.parseInt(name.toString())) {
		case 1073938433: {
			return value.equals(true);
		}
		case 1073938434: {
			return value.equals(true);
		}
		case 1073938435: {
			return value.equals(6);
		}
		case 1073938436: {
			return value.equals(owner);
		}
		case 1073938437: {
			return value.equals(0.0f);
		}
		case 1073938438: {
			return value.equals(defaultFontColor);
		}
		case 1073938439: {
			return value.equals(defaultStyleType);
		}
		case 1073938440: {
			return value.equals(0.0f);
		}
		case 1073938441: {
			return value.equals(0.0f);
		}
		case 1073938442: {
			return value.equals(0.0f);
		}
		case 1073938443: {
			return value.equals(0.0f);
		}
		case 1073938444: {
			return value == null;
		}
		case 1073938445: {
			return value.equals(0.0f);
		}
		case 1073938446: {
			return value.equals(0);
		}
		case 1073938447: {
			return value.equals(0);
		}
		case 1073938448: {
			return value == null;
		}
		default:
			return false;
		}
	}

	@Override
	public String getName() {
		StringBuilder buffer = new StringBuilder();
		// Each present key adds a fragment ending in a comma.
		if (containsKey(1073938433)) {
			if (isVerticalAbsolute()) {
				buffer.append("垂直是绝对定位,");
			} else {
				buffer.append("垂直不是绝对定位,");
			}
		}
		if (containsKey(1073938434)) {
			if (isHorizontalAbsolute()) {
				buffer.append("水平是绝对定位,");
			} else {
				buffer.append("水平不是绝对定位,");
			}
		}
		if (containsKey(1073938435)) {
			// Visibility codes other than 6, 1, 2, 4 and 7 add nothing.
			switch (getVisibility()) {
			case 6:
				buffer.append("仅设计时不可见");
				break;
			case 1:
				buffer.append("设计或草稿阶段可见");
				break;
			case 2:
				buffer.append("显示时可见");
				break;
			case 4:
				buffer.append("打印时可见");
				break;
			case 7:
				buffer.append("全可见");
				break;
			}
		}
		if (containsKey(1073938436)) {
			buffer.append("连接对象:" + getFillMode().getUrl() + ",");
		}
		if (containsKey(1073938437)) {
			buffer.append("透明度:" + getOpacity() + ",");
		}
		if (containsKey(1073938438)) {
			buffer.append("背景色:" + SpreadsheetColor.nameOf(getBackgroundColor()) + ",");
		}
		if (containsKey(1073938439)) {
			buffer.append("前景色:" + SpreadsheetColor.nameOf(getForegroundColor()) + ",");
		}
		if (containsKey(1073938440)) {
			buffer.append("左剪切:" + getCropLeft() + "磅,");
		}
		if (containsKey(1073938441)) {
			buffer.append("右剪切:" + getCropRight() + "磅,");
		}
		if (containsKey(1073938442)) {
			buffer.append("上剪切:" + getCropTop() + "磅,");
		}
		if (containsKey(1073938443)) {
			buffer.append("下剪切:" + getCropBottom() + "磅,");
		}
		// Rotation and both scales are always appended, so the buffer is never empty when the last
		// character is deleted.
		buffer.append("旋转角度:" + getRotation() + ",");
		buffer.append("X缩放:" + getScaleX3() + ",");
		buffer.append("Y缩放:" + getScaleY3() + ",");
		if (containsKey(1073938445)) {
			buffer.append("线宽:" + getLineWidth() + ",");
		}
		if (containsKey(1073938446)) {
			buffer.append("线接:" + getLineJoin() + ",");
		}
		if (containsKey(1073938447)) {
			buffer.append("线帽:" + getLineCap() + ",");
		}
		if (containsKey(1073938448)) {
			buffer.append("虚线样式:" + getDashPattern() + ",");
		}
		if (containsKey(1073938444)) {
			buffer.append("转换矩阵:" + getTransform() + ",");
		}
		// Drops the trailing comma of the last fragment.
		buffer.delete(buffer.length() - 1, buffer.length());
		return buffer.toString();
	}

	@Override
	public Object clone() {
		return duplicate();
	}
}
