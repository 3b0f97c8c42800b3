/*
 * Holds the drawing properties of one document element under Integer keys in an AttributeSet:
 * placement mode, visibility, link, opacity, colors, clip amounts, transform, line and dash
 * settings, fill and stroke styles, lock flags, seal, name, description, title and alpha. Each
 * getter reads with getValue and substitutes a fixed default when nothing is stored. Most setters
 * send a value equal to that default through setValue and any other value through putValue, while
 * the dash, dash offset, effect and reflection setters remove the key instead. Rotation and scale
 * have no keys of their own and are read from and folded into the stored AffineTransform.
 */
package ralleza.office.dom.model;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import app.office.dom.GraphicConstants;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.Hyperlink;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.UofNode;
import office.util.TransformUtil;
import ralleza.util.StringTool;

import java.awt.Insets;
import java.awt.geom.AffineTransform;

public class PropertySet extends AttributeSet implements GraphicConstants {
	/**
	 * Element these properties belong to; it stays null until setContainer is called, and
	 * computeDefault returns null while it is.
	 */
	public DocElement container;

	public PropertySet(DomNode node) {
		super(node);
	}

	/**
	 * Returns the element set by setContainer, or null.
	 */
	public DocElement getFillMode() {
		return this.container;
	}

	public void setContainer(DocElement container) {
		this.container = container;
	}

	@Override
	public AttributeSet duplicate() {
		return null;
	}

	// Falls back to the style of the nearest enclosing layer.
	@Override
	public Object computeDefault(Object key) {
		// Without a container there is no parent chain to walk, so no default.
		if (this.container == null)
			return null;
		UofNode parent = this.container.getParent();
		// Starts at the container's parent, not the container, and stops at the first Layer found,
		// so a nearer Layer's style hides any farther one.
		while (parent != null) {
			if ((parent instanceof Layer)) {
				return ((Layer) parent).getStyle().getValue(key);
			}
			parent = parent.getParent();
		}
		return null;
	}

	/**
	 * A null link is stored through setValue with the DEFAULT_LINK field, which getLink also
	 * returns when nothing is set.
	 */
	public void setLink(Hyperlink link) {
		if (link == null)
			setValue(Integer.valueOf(1073938435), DEFAULT_LINK);
		else
			putValue(Integer.valueOf(1073938435), link);
	}

	public Hyperlink getLink() {
		Object obj = getValue(Integer.valueOf(1073938435));
		return obj == null ? DEFAULT_LINK : (Hyperlink) obj;
	}

	/**
	 * Takes element 2 of the array TransformUtil.decompose returns for the current transform as
	 * the rotation.
	 */
	public float getRotation() {
		AffineTransform at = getTransform();
		if (at == null)
			return 0.0F;
		return TransformUtil.decompose(at)[2];
	}

	/**
	 * The rotation is concatenated onto the current transform rather than replacing it, so calls
	 * add up: setRotation(30) then setRotation(45) leaves a 75-degree rotation.
	 */
	public void setRotation(float degrees) {
		AffineTransform at = getTransform();
		if (at == null)
			at = new AffineTransform();
		at.rotate(Math.toRadians(degrees));
		setTransform(at);
	}

	public float getOpacity() {
		Object obj = getValue(Integer.valueOf(1073938436));
		return obj == null ? 0.0F : ((Float) obj).floatValue();
	}

	/**
	 * Any magnitude below 1, such as 0.4 or -0.9, is stored as the default 0; only values of
	 * magnitude 1 or more go through putValue.
	 */
	public void setOpacity(float opacity) {
		if (Math.abs(opacity) < 1.0F)
			setValue(Integer.valueOf(1073938436), Float.valueOf(0.0F));
		else
			putValue(Integer.valueOf(1073938436), Float.valueOf(opacity));
	}

	public SpreadsheetColor getBackgroundColor() {
		Object obj = getValue(Integer.valueOf(1073938437));
		return obj == null ? DEFAULT_FILL_COLOR : (SpreadsheetColor) obj;
	}

	/**
	 * Null and TRANSPARENT are both stored as TRANSPARENT, but an unset value reads back as the
	 * DEFAULT_FILL_COLOR field.
	 */
	public void setBackgroundColor(SpreadsheetColor color) {
		// TRANSPARENT is matched by reference, so an equal but distinct color object takes the
		// putValue branch.
		if ((SpreadsheetColor.TRANSPARENT == color) || (color == null))
			setValue(Integer.valueOf(1073938437), SpreadsheetColor.TRANSPARENT);
		else
			putValue(Integer.valueOf(1073938437), color);
	}

	public SpreadsheetColor getForegroundColor() {
		Object obj = getValue(Integer.valueOf(1073938438));
		return obj == null ? DEFAULT_FILL_COLOR : (SpreadsheetColor) obj;
	}

	/**
	 * Unlike getForegroundColor this returns null when unset, so a caller can tell an unset color
	 * from DEFAULT_FILL_COLOR.
	 */
	public SpreadsheetColor findForegroundColor() {
		Object obj = getValue(Integer.valueOf(1073938438));
		return obj == null ? null : (SpreadsheetColor) obj;
	}

	public void setForegroundColor(SpreadsheetColor color) {
		if ((SpreadsheetColor.TRANSPARENT == color) || (color == null))
			setValue(Integer.valueOf(1073938438), SpreadsheetColor.TRANSPARENT);
		else
			putValue(Integer.valueOf(1073938438), color);
	}

	public boolean isVisible() {
		Object obj = getValue(Integer.valueOf(1073938451));
		return obj == null ? true : ((Boolean) obj).booleanValue();
	}

	/**
	 * True is the default and goes through setValue; only false is stored with putValue, and unset
	 * reads as true.
	 */
	public void setVisible(boolean visible) {
		if (visible)
			setValue(Integer.valueOf(1073938451), Boolean.valueOf(true));
		else
			putValue(Integer.valueOf(1073938451), Boolean.valueOf(visible));
	}

	public boolean isPrintable() {
		Object obj = getValue(Integer.valueOf(1073938449));
		return obj == null ? true : ((Boolean) obj).booleanValue();
	}

	public void setPrintable(boolean isPrintable) {
		if (isPrintable)
			setValue(Integer.valueOf(1073938449), Boolean.valueOf(true));
		else
			putValue(Integer.valueOf(1073938449), Boolean.valueOf(isPrintable));
	}

	/**
	 * Placement mode, 0 when unset; getName reads 1 as placed relative to the parent object, 2 as
	 * relative to the previous one and any other value as relative to the page.
	 */
	public byte getPosition() {
		Object obj = getValue(Integer.valueOf(1073938433));
		return obj == null ? 0 : ((Byte) obj).byteValue();
	}

	public void setPosition(byte mode) {
		if (mode == 0)
			setValue(Integer.valueOf(1073938433), Byte.valueOf((byte) 0));
		else
			putValue(Integer.valueOf(1073938433), Byte.valueOf(mode));
	}

	/**
	 * Clip amounts read as 0 when unset, and getName reports them in points.
	 */
	public float getLeftClip() {
		Object obj = getValue(Integer.valueOf(1073938439));
		return obj == null ? 0.0F : ((Float) obj).floatValue();
	}

	public float getRightClip() {
		Object obj = getValue(Integer.valueOf(1073938440));
		return obj == null ? 0.0F : ((Float) obj).floatValue();
	}

	public float getTopClip() {
		Object obj = getValue(Integer.valueOf(1073938441));
		return obj == null ? 0.0F : ((Float) obj).floatValue();
	}

	public float getBottomClip() {
		Object obj = getValue(Integer.valueOf(1073938442));
		return obj == null ? 0.0F : ((Float) obj).floatValue();
	}

	/**
	 * Same rule as setOpacity: a clip under 1 in magnitude, such as 0.5, is stored as 0.
	 */
	public void setLeftClip(float clip) {
		if (Math.abs(clip) < 1.0F)
			setValue(Integer.valueOf(1073938439), Float.valueOf(0.0F));
		else
			putValue(Integer.valueOf(1073938439), Float.valueOf(clip));
	}

	public void setRightClip(float clip) {
		if (Math.abs(clip) < 1.0F)
			setValue(Integer.valueOf(1073938440), Float.valueOf(0.0F));
		else
			putValue(Integer.valueOf(1073938440), Float.valueOf(clip));
	}

	public void setTopClip(float clip) {
		if (Math.abs(clip) < 1.0F)
			setValue(Integer.valueOf(1073938441), Float.valueOf(0.0F));
		else
			putValue(Integer.valueOf(1073938441), Float.valueOf(clip));
	}

	public void setBottomClip(float clip) {
		if (Math.abs(clip) < 1.0F)
			setValue(Integer.valueOf(1073938442), Float.valueOf(0.0F));
		else
			putValue(Integer.valueOf(1073938442), Float.valueOf(clip));
	}

	/**
	 * Defaults to 7; getName labels 1 visible in design or draft, 2 visible on display, 4 visible
	 * in print, 6, the sum of 2 and 4, hidden only in design, and 7 visible everywhere.
	 */
	public byte getVisibility() {
		Object obj = getValue(Integer.valueOf(1073938434));
		return obj == null ? 7 : ((Byte) obj).byteValue();
	}

	/**
	 * Both branches store the given value; only 7 goes through setValue.
	 */
	public void setVisibility(byte visibility) {
		if (visibility == 7)
			setValue(Integer.valueOf(1073938434), Byte.valueOf(visibility));
		else
			putValue(Integer.valueOf(1073938434), Byte.valueOf(visibility));
	}

	/**
	 * Returns the m00 entry of the transform, which a rotation also changes: after a pure
	 * 90-degree rotation it is about 0, not 1.
	 */
	public float getScaleX() {
		if (getTransform() == null)
			return 1.0F;
		return (float) getTransform().getScaleX();
	}

	/**
	 * Scaling is concatenated onto the current transform, so it multiplies: setScaleX(2) twice on
	 * an identity transform leaves m00 at 4.
	 */
	public void setScaleX(float scale) {
		AffineTransform at = getTransform();
		if (at == null)
			at = new AffineTransform();
		at.scale(scale, 1);
		setTransform(at);
	}

	public float getScaleY() {
		if (getTransform() == null)
			return 1.0F;
		return (float) getTransform().getScaleY();
	}

	/**
	 * Same concatenation as setScaleX, along y only.
	 */
	public void setScaleY(float scale) {
		AffineTransform at = getTransform();
		if (at == null)
			at = new AffineTransform();
		at.scale(1, scale);
		setTransform(at);
	}

	public float getLineWidth() {
		Object obj = getValue(Integer.valueOf(1073938444));
		return obj == null ? 0.353F : ((Float) obj).floatValue();
	}

	/**
	 * Widths within 0.01 of 0.353, such as 0.36, are stored as exactly 0.353 through setValue;
	 * 0.365 differs by 0.012 and is kept as given.
	 */
	public void setLineWidth(float width) {
		if (Math.abs(width - 0.353F) < 0.01)
			setValue(Integer.valueOf(1073938444), Float.valueOf(0.353F));
		else
			putValue(Integer.valueOf(1073938444), Float.valueOf(width));
	}

	/**
	 * getName labels this value as the line join.
	 */
	public int getLineStyle() {
		Object obj = getValue(Integer.valueOf(1073938445));
		return obj == null ? 0 : ((Integer) obj).intValue();
	}

	public void setLineStyle(int style) {
		if (style == 0)
			setValue(Integer.valueOf(1073938445), Integer.valueOf(0));
		else
			putValue(Integer.valueOf(1073938445), Integer.valueOf(style));
	}

	public int getLineCap() {
		Object obj = getValue(Integer.valueOf(1073938447));
		return obj == null ? 0 : ((Integer) obj).intValue();
	}

	public void setLineCap(int endStyle) {
		if (endStyle == 0)
			setValue(Integer.valueOf(1073938447), Integer.valueOf(0));
		else
			putValue(Integer.valueOf(1073938447), Integer.valueOf(endStyle));
	}

	public int getLineArrow() {
		Object obj = getValue(Integer.valueOf(1073938455));
		return obj == null ? 0 : ((Integer) obj).intValue();
	}

	/**
	 * Unset reads as 0, and 0 goes through setValue like the other line settings.
	 */
	public void setLineArrow(int endArrow) {
		if (endArrow == 0)
			setValue(Integer.valueOf(1073938455), Integer.valueOf(0));
		else
			putValue(Integer.valueOf(1073938455), Integer.valueOf(endArrow));
	}

	/**
	 * A stored pattern is returned as a copy, so callers may change it freely; when unset the
	 * DEFAULT_DASH_PATTERN array itself is returned.
	 */
	public float[] getDashPattern() {
		Object obj = getValue(Integer.valueOf(1073938448));
		return obj == null ? DEFAULT_DASH_PATTERN : ((float[]) obj).clone();
	}

	/**
	 * A null or empty pattern removes the key from table rather than storing a default, so
	 * getDashPattern falls back afterward.
	 */
	public void setDashPattern(float[] pattern) {
		if ((pattern == null) || (pattern.length == 0))
			table.remove(Integer.valueOf(1073938448));
		else
			putValue(Integer.valueOf(1073938448), pattern);
	}

	public float getDashOffset() {
		Object obj = getValue(Integer.valueOf(1073938456));
		return obj == null ? 0.0F : ((Float) obj).floatValue();
	}

	/**
	 * Zero removes the key; -0.0F compares equal to 0.0F and is removed too.
	 */
	public void setDashOffset(float offset) {
		if (offset == 0.0F)
			table.remove(Integer.valueOf(1073938456));
		else
			putValue(Integer.valueOf(1073938456), Float.valueOf(offset));
	}

	/**
	 * When unset this returns the DEFAULT_TRANSFORM instance itself, which setTransform recognises
	 * by reference.
	 */
	public AffineTransform getTransform() {
		Object obj = getValue(Integer.valueOf(1073938443));
		return obj == null ? DEFAULT_TRANSFORM : (AffineTransform) obj;
	}

	public void setTransform(AffineTransform transform) {
		// Only the exact DEFAULT_TRANSFORM instance counts as the default; an equal but distinct
		// transform is stored with putValue.
		if (transform == DEFAULT_TRANSFORM)
			setValue(Integer.valueOf(1073938443), DEFAULT_TRANSFORM);
		else
			putValue(Integer.valueOf(1073938443), transform);
	}

	/**
	 * Each inset passes through its clip setter; Insets fields are ints, so 0 stores the default
	 * and any nonzero inset has magnitude at least 1 and is kept.
	 */
	public void setMargins(Insets insets) {
		setLeftClip(insets.left);
		setRightClip(insets.right);
		setTopClip(insets.top);
		setBottomClip(insets.bottom);
	}

	@Override
	public boolean acceptsKey(Object key) {
		// Accepts keys 1073938432 through 1073938459 inclusive; the key is cast to Integer, so a
		// key of another type throws ClassCastException.
		if (((((Integer) key).intValue() < 1073938432) || (((Integer) key).intValue() > 1073938459)))
			return false;
		return true;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// The key is parsed from its string form, and the result is true only when the value
		// equals that key's default, with boxed types compared exactly, so Integer 7 does not
		// match Byte 7; the dash, link and transform keys count only null, and unlisted keys give
		// false.
		switch (Integer.parseInt(key.toString())) {
		case 1073938438:
			return value.equals(DEFAULT_FILL_COLOR);
		case 1073938437:
			return value.equals(DEFAULT_FILL_COLOR);
		case 1073938434:
			return value.equals((byte) 7);
		case 1073938441:
			return value.equals(0.0F);
		case 1073938442:
			return value.equals(0.0F);
		case 1073938440:
			return value.equals(0.0F);
		case 1073938439:
			return value.equals(0.0F);
		case 1073938433:
			return value.equals((byte) 0);
		case 1073938445:
			return value.equals(0);
		case 1073938447:
			return value.equals(0);
		case 1073938444:
			return value.equals(0.353F);
		case 1073938448:
			return value == null;
		case 1073938436:
			return value.equals(0.0F);
		case 1073938435:
			return value == null;
		case 1073938443:
			return value == null;
		}
		return false;
	}

	@Override
	public String getName() {
		// Adds each property only when isDefined holds for its key, except rotation and both
		// scales, which are always added; so the buffer is never empty when its last character is
		// deleted at the end.
		StringBuilder buffer = new StringBuilder();
		if (isDefined(Integer.valueOf(1073938433)))
			switch (getPosition()) {
			case 1:
				buffer.append("定位于父对象,");
				break;
			case 2:
				buffer.append("定位于前一个,");
				break;
			default:
				buffer.append("定位于页面,");
			}
		if (isDefined(Integer.valueOf(1073938434)))
			switch (getVisibility()) {
			case 1:
				buffer.append("设计或草稿阶段可见");
				break;
			case 2:
				buffer.append("显示时可见");
				break;
			case 4:
				buffer.append("打印时可见");
				break;
			case 6:
				buffer.append("仅设计时不可见");
				break;
			case 7:
				buffer.append("全可见");
				break;
			}
		if (isDefined(Integer.valueOf(1073938435)))
			buffer.append("链接对象:" + getLink().getUrl() + ",");
		if (isDefined(Integer.valueOf(1073938436)))
			buffer.append("透明度:" + getOpacity() + ",");
		if (isDefined(Integer.valueOf(1073938437)))
			buffer.append("背景色:" + SpreadsheetColor.nameOf(getBackgroundColor()) + ",");
		if (isDefined(Integer.valueOf(1073938438)))
			buffer.append("前景色:" + SpreadsheetColor.nameOf(getForegroundColor()) + ",");
		if (isDefined(Integer.valueOf(1073938439)))
			buffer.append("左剪切:" + getLeftClip() + "磅,");
		if (isDefined(Integer.valueOf(1073938440)))
			buffer.append("右剪切:" + getRightClip() + "磅,");
		if (isDefined(Integer.valueOf(1073938441)))
			buffer.append("上剪切:" + getTopClip() + "磅,");
		if (isDefined(Integer.valueOf(1073938442)))
			buffer.append("下剪切:" + getBottomClip() + "磅,");
		buffer.append("旋转角度:" + getRotation() + ",");
		buffer.append("X缩放:" + getScaleX() + ",");
		buffer.append("Y缩放:" + getScaleY() + ",");
		if (isDefined(Integer.valueOf(1073938444)))
			buffer.append("线宽:" + getLineWidth() + ",");
		if (isDefined(Integer.valueOf(1073938445)))
			buffer.append("线接:" + getLineStyle() + ",");
		if (isDefined(Integer.valueOf(1073938447)))
			buffer.append("线帽:" + getLineCap() + ",");
		if (isDefined(Integer.valueOf(1073938448)))
			buffer.append("虚线样式:[" + StringTool.floatArrayToStr(getDashPattern()) + "],");
		if (isDefined(Integer.valueOf(1073938443)))
			buffer.append("转换矩阵:" + getTransform() + ",");
		buffer.delete(buffer.length() - 1, buffer.length());
		return buffer.toString();
	}

	public FillStyle getEffect() {
		Object obj = getValue(Integer.valueOf(1073938450));
		return obj == null ? DEFAULT_FILL_STYLE : (FillStyle) obj;
	}

	public void setEffect(FillStyle effect) {
		if (effect == null)
			table.remove(Integer.valueOf(1073938450));
		else
			putValue(Integer.valueOf(1073938450), effect);
	}

	/**
	 * Unset reads as DEFAULT_STROKE_STYLE, where getEffect falls back to DEFAULT_FILL_STYLE.
	 */
	public FillStyle getReflection() {
		Object obj = getValue(Integer.valueOf(1073938461));
		return obj == null ? DEFAULT_STROKE_STYLE : (FillStyle) obj;
	}

	/**
	 * Writes straight into table, not through putValue as setEffect does.
	 */
	public void setReflection(FillStyle style) {
		if (style == null)
			table.remove(Integer.valueOf(1073938461));
		else
			table.put(Integer.valueOf(1073938461), style);
	}

	public boolean isLocked() {
		Object obj = getValue(Integer.valueOf(1073938452));
		return obj == null ? true : ((Boolean) obj).booleanValue();
	}

	/**
	 * Like setVisible, true goes through setValue and false through putValue; isLocked and isFixed
	 * both read as true when unset.
	 */
	public void setLocked(boolean locked) {
		if (locked)
			setValue(Integer.valueOf(1073938452), Boolean.valueOf(true));
		else
			putValue(Integer.valueOf(1073938452), Boolean.valueOf(locked));
	}

	public boolean isFixed() {
		Object obj = getValue(Integer.valueOf(1073938462));
		return obj == null ? true : ((Boolean) obj).booleanValue();
	}

	public void setFixed(boolean locked) {
		if (locked)
			setValue(Integer.valueOf(1073938462), Boolean.valueOf(true));
		else
			putValue(Integer.valueOf(1073938462), Boolean.valueOf(locked));
	}

	public Border2 getAnchor() {
		Object obj = getValue(Integer.valueOf(1073938453));
		return obj == null ? DEFAULT_BORDER : (Border2) obj;
	}

	/**
	 * Null stores DEFAULT_BORDER, which is also what getAnchor returns when the key is unset.
	 */
	public void setAnchor(Border2 anchor) {
		if (anchor != null)
			putValue(Integer.valueOf(1073938453), anchor);
		else
			setValue(Integer.valueOf(1073938453), DEFAULT_BORDER);
	}

	public void setAnchorTarget(SealInfoBase effectMode) {
		if (effectMode != null)
			putValue(Integer.valueOf(1073938454), effectMode);
		else
			setValue(Integer.valueOf(1073938454), DEFAULT_SEAL);
	}

	/**
	 * getSealInfo, getDrawer and addSignature all read or write this same key.
	 */
	public SealInfoBase getAnchorTarget() {
		if (getValue(Integer.valueOf(1073938454)) != null)
			return (SealInfoBase) getValue(Integer.valueOf(1073938454));
		return DEFAULT_SEAL;
	}

	public String getNameValue() {
		if (getValue(Integer.valueOf(1073938457)) != null)
			return (String) getValue(Integer.valueOf(1073938457));
		return DEFAULT_NAME;
	}

	public void setName(String name) {
		// Compared by reference, so only the exact DEFAULT_NAME instance takes the setValue
		// branch.
		if (name != DEFAULT_NAME)
			putValue(Integer.valueOf(1073938457), name);
		else
			setValue(Integer.valueOf(1073938457), DEFAULT_NAME);
	}

	public float getMinSpacing() {
		if (getValue(Integer.valueOf(1073938446)) != null)
			return ((Float) getValue(Integer.valueOf(1073938446)));
		return 10.0F;
	}

	/**
	 * Only exactly 10.0F takes setValue; 10.001F is stored with putValue, and unset reads as 10.
	 */
	public void setMinSpacing(float mode) {
		if (mode != 10.0F)
			putValue(Integer.valueOf(1073938446), Float.valueOf(mode));
		else
			setValue(Integer.valueOf(1073938446), Float.valueOf(10.0F));
	}

	public void setDescription(String description) {
		// Same reference comparison as setName, against DEFAULT_DESCRIPTION.
		if (description != DEFAULT_DESCRIPTION)
			putValue(Integer.valueOf(1073938458), description);
		else
			setValue(Integer.valueOf(1073938458), DEFAULT_DESCRIPTION);
	}

	public String getDescription() {
		if (getValue(Integer.valueOf(1073938458)) != null)
			return (String) getValue(Integer.valueOf(1073938458));
		return DEFAULT_DESCRIPTION;
	}

	/**
	 * Unlike setName and setDescription, this tests for null, and a null title stores
	 * DEFAULT_ALT_TEXT.
	 */
	public void setTitle(String title) {
		if (title != null)
			putValue(Integer.valueOf(1073938459), title);
		else
			setValue(Integer.valueOf(1073938459), DEFAULT_ALT_TEXT);
	}

	public String getTitle() {
		if (getValue(Integer.valueOf(1073938459)) != null)
			return (String) getValue(Integer.valueOf(1073938459));
		return DEFAULT_ALT_TEXT;
	}

	/**
	 * 255 is the default; any other int, such as 300 or -1, is stored as given.
	 */
	public void setAlpha(int alpha) {
		if (alpha != 255)
			putValue(Integer.valueOf(1073938460), Integer.valueOf(alpha));
		else
			setValue(Integer.valueOf(1073938460), Integer.valueOf(255));
	}

	public int getAlpha() {
		if (getValue(Integer.valueOf(1073938460)) != null)
			return ((Integer) getValue(Integer.valueOf(1073938460))).intValue();
		return 255;
	}

	@Override
	public Object clone() {
		return duplicate();
	}

	/**
	 * The seal whose image this element draws, kept as its anchor target.
	 */
	public SealInfoBase getSealInfo() {
		return getAnchorTarget();
	}

	public SealInfoBase getDrawer() {
		return getAnchorTarget();
	}

	// Whether the shape may be edited. Whether it is filled is the printable flag, and whether its
	// path is stroked or its text glyphs outlined is the visible flag, as the OFD readers,
	// PathShape.isFilled/isStroked and the writers' keys 1073938449 and 1073938451 keep them.
	private boolean editable = true;

	public boolean isFilled() {
		return isPrintable();
	}

	public void setFilled(boolean filled) {
		setPrintable(filled);
	}

	public boolean isStroked() {
		return isVisible();
	}

	public void setStroked(boolean stroked) {
		setVisible(stroked);
	}

	/**
	 * Shares the visible flag with isStroked, so setOutlined(false) also makes isStroked and
	 * isVisible false.
	 */
	public boolean isOutlined() {
		return isVisible();
	}

	public void setOutlined(boolean outlined) {
		setVisible(outlined);
	}

	/**
	 * Kept in a field, not in the table, so it starts true and neither getName nor isValid sees
	 * it.
	 */
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Signing the element attaches the seal it draws.
	 */
	public void addSignature(SealInfoBase seal) {
		setAnchorTarget(seal);
	}

	/**
	 * Held apart from the table and independent of the style getReflection returns.
	 */
	private boolean reflectionEnabled = true;

	/**
	 * Whether the reflection of the shape is shown; on unless turned off.
	 */
	public boolean isReflectionEnabled() {
		return reflectionEnabled;
	}

	public void setReflectionEnabled(boolean enabled) {
		this.reflectionEnabled = enabled;
	}

	// Border and line names the word-processing drawing converters set.
	/** Showing the border strokes the shape's outline. */
	public void setShowBorder(boolean show) {
		// Goes to the visible flag through setStroked, so it also changes isOutlined.
		setStroked(show);
	}

	/** A solid line has no dash pattern; turning it off leaves any pattern set as it is. */
	public void setSolidLine(boolean solid) {
		if (solid)
			setDashPattern(null);
	}
}
