/*
 * A typed view over a DomNode table of shape attributes keyed by integers: line color, type and
 * width, arrows, size, rotation, scale, fill pattern, stacking order and more. Each getter reads
 * its key and returns a fixed default when nothing is stored. Most setters send a value equal to
 * that default through setValue and any other value through putValue. isValid tells whether a
 * value matches its key's default, acceptsKey bounds the keys the set takes, and getName renders
 * the present keys as text. The later methods are aliases that forward to the core accessors.
 */
package ralleza.office.dom.shape2;

import app.office.dom.ValueMapper;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;
import app.office.dom.TableConstants;
import ralleza.office.color.SpreadsheetColor;

/**
 * Holds no state of its own; every value lives in the table passed in. ShapeBase.getLineStyle
 * builds a new instance on each call, and all of those instances share one styleData table.
 */
public class ShapeProperties extends AttributeSet
  implements TableConstants
{
  public ShapeProperties(DomNode table)
  {
    super(table);
  }

  /**
   * An absent key reads as false. A stored value must be a Boolean, or the cast throws.
   */
  public boolean getFillMode()
  {
    Object v = getValue(Integer.valueOf(537133057));
    return v == null ? false : ((Boolean)v).booleanValue();
  }

  public void setVisible(boolean value)
  {
    // Writes the same key getFillMode reads. false, the default, goes through setValue and true
    // through putValue.
    if (!value) { setValue(Integer.valueOf(537133057), Boolean.valueOf(false)); return; }
    putValue(Integer.valueOf(537133057), Boolean.valueOf(value));
  }

  public byte getTailArrow()
  {
    Object value = getValue(Integer.valueOf(537133064));
    return value == null ? 0 : ((Byte)value).byteValue();
  }

  public void setTailArrow(byte value)
  {
    if (value == 0) { setValue(Integer.valueOf(537133064), Byte.valueOf((byte)0)); return; }
    putValue(Integer.valueOf(537133064), Byte.valueOf(value));
  }

  /**
   * Defaults to 10 when unset, the same default getHeadSize uses.
   */
  public float getTailSize()
  {
    Object v = getValue(Integer.valueOf(537133065));
    return v == null ? 10.0F : ((Float)v).floatValue();
  }

  public void setTailSize(float value)
  {
    if (value == 10.0F) { setValue(Integer.valueOf(537133065), Float.valueOf(10.0F)); return; }
    putValue(Integer.valueOf(537133065), Float.valueOf(value));
  }

  /**
   * Returns DEFAULT_FILL when no pattern is stored. CompositeShape.draw checks only whether this
   * key is present before reading the pattern type.
   */
  public FillStyle getPattern()
  {
    Object v = getValue(Integer.valueOf(537133058));
    return v == null ? DEFAULT_FILL : (FillStyle)v;
  }

  /**
   * A null pattern is treated as a request for DEFAULT_FILL, so null is never stored here.
   */
  public void setPattern(FillStyle value)
  {
    if (value == null) {
      setValue(Integer.valueOf(537133058), DEFAULT_FILL);
    }
    else
      putValue(Integer.valueOf(537133058), value);
  }

  public FillStyle getExtra()
  {
    // Reads a key above the range acceptsKey allows. When it is absent, it falls back to
    // DEFAULT_STROKE rather than DEFAULT_FILL.
    Object v = getValue(Integer.valueOf(537133084));
    return v == null ? DEFAULT_STROKE : (FillStyle)v;
  }

  public void setExtra(FillStyle value) {
    // Unlike the other setters, this writes the table directly. A null removes the key, so
    // getExtra returns DEFAULT_STROKE again.
    if (value == null)
      this.table.remove(Integer.valueOf(537133084));
    else
      this.table.set(Integer.valueOf(537133084), value);
  }

  public float getHeight()
  {
    Object v = getValue(Integer.valueOf(537133067));
    return v == null ? 0.0F : ((Float)v).floatValue();
  }

  public void setHeight(float value) {
    if (value == 0.0F) { setValue(Integer.valueOf(537133067), Float.valueOf(0.0F)); return; }
    putValue(Integer.valueOf(537133067), Float.valueOf(value));
  }

  public SpreadsheetColor getLineColor()
  {
    Object v = getValue(Integer.valueOf(537133059));
    return v == null ? DEFAULT_COLOR : (SpreadsheetColor)v;
  }

  public void setLineColor(SpreadsheetColor value) {
    // Uses equals, so any color equal to DEFAULT_COLOR takes the setValue branch even when it is a
    // different instance.
    if (DEFAULT_COLOR.equals(value)) { setValue(Integer.valueOf(537133059), DEFAULT_COLOR); return; }
    putValue(Integer.valueOf(537133059), value);
  }

  /**
   * Defaults to 2 when unset, and the value is stored as a Byte.
   */
  public byte getLineType()
  {
    Object value = getValue(Integer.valueOf(537133060));
    return value == null ? 2 : ((Byte)value).byteValue();
  }

  /**
   * Takes an int but narrows it with a byte cast. For example, 258 is not 2, so it goes through
   * putValue, yet it is stored as byte 2; 200 is stored as -56.
   */
  public void setLineType(int value) {
    if (value == 2) {
      setValue(Integer.valueOf(537133060), Byte.valueOf((byte)2));
      return;
    }

    putValue(Integer.valueOf(537133060), Byte.valueOf((byte)value));
  }

  /**
   * Defaults to 1 when unset. setLineCap forwards to the matching setter.
   */
  public byte getMarkerType()
  {
    Object v = getValue(Integer.valueOf(537133083));
    return v == null ? 1 : ((Byte)v).byteValue();
  }

  public void setMarkerType(int value)
  {
    if (value == 1)
      setValue(Integer.valueOf(537133083), Byte.valueOf((byte)1));
    else
      putValue(Integer.valueOf(537133083), Byte.valueOf((byte)value));
  }

  public float getLineWidth()
  {
    Object v = getValue(Integer.valueOf(537133061));
    return v == null ? 0.0F : ((Float)v).floatValue();
  }

  public void setLineWidth(float value) {
    if (value == 0.0F) { setValue(Integer.valueOf(537133061), Float.valueOf(0.0F)); return; }
    putValue(Integer.valueOf(537133061), Float.valueOf(value));
  }

  public boolean getLockAspect()
  {
    Object v = getValue(Integer.valueOf(537133071));
    return v == null ? false : ((Boolean)v).booleanValue();
  }

  public void setLockAspect(boolean value) {
    if (!value) { setValue(Integer.valueOf(537133071), Boolean.valueOf(false)); return; }
    putValue(Integer.valueOf(537133071), Boolean.valueOf(value));
  }

  /**
   * Defaults to 1 when unset, as getScaleX and getScaleY do.
   */
  public float getOriginalRatio()
  {
    Object v = getValue(Integer.valueOf(537133072));
    return v == null ? 1.0F : ((Float)v).floatValue();
  }

  public void setOriginalRatio(float value) {
    if (value == 1.0F) { setValue(Integer.valueOf(537133072), Float.valueOf(1.0F)); return; }
    putValue(Integer.valueOf(537133072), Float.valueOf(value));
  }

  public boolean getPrint()
  {
    Object v = getValue(Integer.valueOf(537133073));
    return v == null ? false : ((Boolean)v).booleanValue();
  }

  public void setPrint(boolean value) {
    if (!value) { setValue(Integer.valueOf(537133073), Boolean.valueOf(false)); return; }
    putValue(Integer.valueOf(537133073), Boolean.valueOf(value));
  }

  public float getRotation()
  {
    Object v = getValue(Integer.valueOf(537133068));
    return v == null ? 0.0F : ((Float)v).floatValue();
  }

  public void setRotation(float value) {
    if (value == 5.3713306E08F) { setValue(Integer.valueOf(537133073), Float.valueOf(0.0F)); return; }
    putValue(Integer.valueOf(537133068), Float.valueOf(value));
  }

  public byte getHeadArrow()
  {
    Object value = getValue(Integer.valueOf(537133062));
    return value == null ? 0 : ((Byte)value).byteValue();
  }

  public void setHeadArrow(byte value) {
    if (value == 0) { setValue(Integer.valueOf(537133062), Byte.valueOf((byte)0)); return; }
    putValue(Integer.valueOf(537133062), Byte.valueOf(value));
  }

  public float getHeadSize()
  {
    Object v = getValue(Integer.valueOf(537133063));
    return v == null ? 10.0F : ((Float)v).floatValue();
  }

  public void setHeadSize(float value) {
    if (value == 10.0F) { setValue(Integer.valueOf(537133063), Float.valueOf(10.0F)); return; }
    putValue(Integer.valueOf(537133063), Float.valueOf(value));
  }

  /**
   * Parses the stored object's text, so an Integer and a numeric String both work. A non-numeric
   * value throws NumberFormatException.
   */
  public int getOpacity()
  {
    Object v = getValue(Integer.valueOf(537133075));
    return v == null ? 0 : Integer.valueOf(v.toString()).intValue();
  }

  public void setOpacity(int value) {
    if (value == 0) { setValue(Integer.valueOf(537133075), Integer.valueOf(0)); return; }
    putValue(Integer.valueOf(537133075), Integer.valueOf(value));
  }

  /**
   * Returns DEFAULT_TITLE when the key is absent.
   */
  public String getWebText()
  {
    Object v = getValue(Integer.valueOf(537133074));
    return v == null ? DEFAULT_TITLE : (String)v;
  }

  public void setWebText(String value) {
    if (value == DEFAULT_TITLE) { setValue(Integer.valueOf(537133074), DEFAULT_TITLE); return; }
    putValue(Integer.valueOf(537133074), value);
  }

  public float getWidth()
  {
    Object v = getValue(Integer.valueOf(537133066));
    return v == null ? 0.0F : ((Float)v).floatValue();
  }

  public void setWidth(float value) {
    if (value == 0.0F) { setValue(Integer.valueOf(537133066), Float.valueOf(0.0F)); return; }
    putValue(Integer.valueOf(537133066), Float.valueOf(value));
  }

  public float getScaleX()
  {
    Object v = getValue(Integer.valueOf(537133069));
    return v == null ? 1.0F : ((Float)v).floatValue();
  }

  public void setScaleX(float value) {
    if (value == 1.0F) { setValue(Integer.valueOf(537133069), Float.valueOf(1.0F)); return; }
    putValue(Integer.valueOf(537133069), Float.valueOf(value));
  }

  /**
   * Defaults to 2 when unset. ShapeBase.getStackOrder and setStackOrder reach it through
   * getLineStyle, and getZOrder forwards here.
   */
  public int getStackOrder()
  {
    Object v = getValue(Integer.valueOf(537133079));
    return v == null ? 2 : ((Integer)v).intValue();
  }

  public void setStackOrder(int value) {
    if (value == 2) { setValue(Integer.valueOf(537133079), Integer.valueOf(2)); return; }
    putValue(Integer.valueOf(537133079), Integer.valueOf(value));
  }

  /**
   * Defaults to DEFAULT_STYLE_NAME when unset. setCategory writes the same key through setLabel.
   */
  public String getLabel()
  {
    Object value = getValue(Integer.valueOf(537133081));
    return value == null ? DEFAULT_STYLE_NAME : (String)value;
  }

  /**
   * A null label is replaced by DEFAULT_STYLE_NAME rather than stored.
   */
  public void setLabel(String value) {
    if (value == null) {
      setValue(Integer.valueOf(537133081), DEFAULT_STYLE_NAME);
    }
    else
      putValue(Integer.valueOf(537133081), value);
  }

  public float getScaleY()
  {
    Object v = getValue(Integer.valueOf(537133070));
    return v == null ? 1.0F : ((Float)v).floatValue();
  }

  public void setScaleY(float value) {
    if (value == 1.0F) { setValue(Integer.valueOf(537133070), Float.valueOf(1.0F)); return; }
    putValue(Integer.valueOf(537133070), Float.valueOf(value));
  }

  public float getGroupY()
  {
    Object value = getValue(Integer.valueOf(537133078));
    return value == null ? 0.0F : ((Float)value).floatValue();
  }

  public void setGroupY(float value) {
    if (value == 0.0F) { setValue(Integer.valueOf(537133078), Float.valueOf(0.0F)); return; }
    putValue(Integer.valueOf(537133078), Float.valueOf(value));
  }

  public float getGroupX()
  {
    Object value = getValue(Integer.valueOf(537133077));
    return value == null ? 0.0F : ((Float)value).floatValue();
  }

  public void setGroupX(float value) {
    if (value == 0.0F) { setValue(Integer.valueOf(537133077), Float.valueOf(0.0F)); return; }
    putValue(Integer.valueOf(537133077), Float.valueOf(value));
  }

  public byte getFlip()
  {
    Object value = getValue(Integer.valueOf(537133076));
    return value == null ? 0 : ((Byte)value).byteValue();
  }

  /**
   * Narrows the int to a byte the same way setLineType does.
   */
  public void setFlip(int value) {
    if (value == 0) {
      setValue(Integer.valueOf(537133076), Byte.valueOf((byte)0));
      return;
    }
    putValue(Integer.valueOf(537133076), Byte.valueOf((byte)value));
  }

  @Override
  public AttributeSet duplicate()
  {
    ShapeProperties shapeProperties = new ShapeProperties(this.table.getFirstChild());

    return shapeProperties;
  }

  @Override
  public Object computeDefault(Object name)
  {
    // Returns null for every key; the defaults live in the getters instead.
    return null;
  }

  @Override
  public boolean acceptsKey(Object name)
  {
    // Accepts keys 537133056 through 537133083 inclusive. The name must be an Integer, or the cast
    // throws.
    return (((Integer)name).intValue() >= 537133056) && (((Integer)name).intValue() <= 537133083);
  }

  // Tells whether the value equals the default of the given key.
  @Override
  public boolean isValid(Object name, Object value)
  {
    // The name is parsed from its text, so an Integer key and its decimal String match the same
    // case. Keys with no case return false, such as those of getFillMode, getStackOrder, getLabel,
    // getSegmentLength and getMarkerType.
    switch (Integer.parseInt(name.toString())) {
    case 537133066:
      return value.equals(Float.valueOf(0.0F));
    case 537133063:
      return value.equals(Float.valueOf(10.0F));
    case 537133067:
      return value.equals(Float.valueOf(0.0F));
    case 537133062:
      return value.equals(Byte.valueOf((byte)0));
    case 537133061:
      return value.equals(Float.valueOf(0.0F));
    case 537133071:
      return value.equals(Boolean.valueOf(false));
    case 537133072:
      return value.equals(Float.valueOf(1.0F));
    case 537133073:
      return value.equals(Boolean.valueOf(false));
    case 537133068:
      return value.equals(Float.valueOf(0.0F));
    case 537133069:
      return value.equals(Float.valueOf(1.0F));
    case 537133070:
      return value.equals(Float.valueOf(1.0F));
    case 537133074:
      return value.equals(DEFAULT_TITLE);
    case 537133075:
      return value.equals(Integer.valueOf(0));
    case 537133059:
      return value.equals(DEFAULT_COLOR);
    case 537133076:
      return value.equals(Byte.valueOf((byte)0));
    case 537133060:
      return value.equals(Byte.valueOf((byte)2));
    case 537133077:
      return value.equals(Float.valueOf(0.0F));
    case 537133078:
      return value.equals(Float.valueOf(0.0F));
    case 537133064:
      return value.equals(Byte.valueOf((byte)0));
    case 537133065:
      return value.equals(Float.valueOf(10.0F));
    case 537133058:
      return value.equals(DEFAULT_FILL);
    }

    return false;
  }

  @Override
  public String getName()
  {
    // Walks the keys in a fixed order and appends each present one as a label, its value and a
    // comma. The text therefore ends with a trailing comma, and it is empty when no listed key is
    // stored. A key appears whenever containsKey is true, even if its value equals the default.
    StringBuffer buffer = new StringBuffer();

    // The fill pattern is appended as its own string form, with no label.
    if (containsKey(Integer.valueOf(537133058)))
      buffer.append(getPattern() + ",");
    if (containsKey(Integer.valueOf(537133059)))
      buffer.append("线颜色 " + SpreadsheetColor.nameOf(getLineColor()) + ",");
    // Line type and flip are turned into text by ValueMapper, and line color by
    // SpreadsheetColor.nameOf. The other values use their plain string form.
    if (containsKey(Integer.valueOf(537133060)))
      buffer.append("线类型 " + ValueMapper.formatBorderStyle(getLineType()) + ",");
    if (containsKey(Integer.valueOf(537133061)))
      buffer.append("线粗细 " + getLineWidth() + ",");
    if (containsKey(Integer.valueOf(537133062)))
      buffer.append("始端箭头 " + getHeadArrow() + ",");
    if (containsKey(Integer.valueOf(537133063)))
      buffer.append("始端大小 " + getHeadSize() + ",");
    if (containsKey(Integer.valueOf(537133064)))
      buffer.append("末端箭头 " + getTailArrow() + ",");
    if (containsKey(Integer.valueOf(537133065)))
      buffer.append("末端大小 " + getTailSize() + ",");
    if (containsKey(Integer.valueOf(537133066)))
      buffer.append("宽度 " + getWidth() + ",");
    if (containsKey(Integer.valueOf(537133067)))
      buffer.append("高度 " + getHeight() + ",");
    if (containsKey(Integer.valueOf(537133068)))
      buffer.append("旋转角 " + getRotation() + ",");
    if (containsKey(Integer.valueOf(537133069)))
      buffer.append("X缩放 " + getScaleX() + ",");
    if (containsKey(Integer.valueOf(537133070)))
      buffer.append("Y缩放 " + getScaleY() + ",");
    if (containsKey(Integer.valueOf(537133071)))
      buffer.append("锁定纵横比 " + getLockAspect() + ",");
    if (containsKey(Integer.valueOf(537133072)))
      buffer.append("原始比例 " + getOriginalRatio() + ",");
    if (containsKey(Integer.valueOf(537133073)))
      buffer.append("打印 " + getPrint() + ",");
    if (containsKey(Integer.valueOf(537133074)))
      buffer.append("Web文字 " + getWebText() + ",");
    if (containsKey(Integer.valueOf(537133075)))
      buffer.append("透明度 " + getOpacity() + ",");
    if (containsKey(Integer.valueOf(537133076)))
      buffer.append("翻转 " + ValueMapper.formatLockAxes(getFlip()) + ",");
    if (containsKey(Integer.valueOf(537133077)))
      buffer.append("组合中X " + getGroupX() + ",");
    if (containsKey(Integer.valueOf(537133078)))
      buffer.append("组合中Y " + getGroupY() + ",");
    return buffer.toString();
  }

  public void setSegmentLength(int value)
  {
    if (value == 16)
      setValue(Integer.valueOf(537133082), Integer.valueOf(16));
    else
      putValue(Integer.valueOf(537133082), Integer.valueOf(value));
  }

  public int getSegmentLength() {
    Object obj = getValue(Integer.valueOf(537133082));

    // Returns 16 when unset. Otherwise it parses the stored value's text, so an Integer and a
    // numeric String both work.
    if (getValue(Integer.valueOf(537133082)) == null) {
      return 16;
    }
    return Integer.parseInt(String.valueOf(obj));
  }

  @Override
  public Object clone()
  {
    return duplicate();
  }

  // The drawing code reads the outline under these names.

  public FillStyle getFill()
  {
    return getPattern();
  }

  public void setFill(FillStyle value)
  {
    setPattern(value);
  }

  /**
   * getPaint returns the line color, not the fill; the fill comes from getFill.
   */
  public SpreadsheetColor getPaint()
  {
    return getLineColor();
  }

  public void setColor(SpreadsheetColor value)
  {
    setLineColor(value);
  }

  /**
   * The draw mode is the line type, so it also defaults to 2.
   */
  public byte getDrawMode()
  {
    return getLineType();
  }

  public byte getStartArrowType()
  {
    return getHeadArrow();
  }

  public byte getEndArrowType()
  {
    return getTailArrow();
  }

  public float getStartArrowSize()
  {
    return getHeadSize();
  }

  public float getEndArrowSize()
  {
    return getTailSize();
  }

  /**
   * Quadrant the shape was drawn towards (0..3), from its start and end points; stored under the
   * one key of the range the other properties leave free.
   */
  public int getDirection()
  {
    Object v = getValue(Integer.valueOf(TABLE_ATTR_24));
    // Defaults to 0 when unset. A stored value must be an Integer.
    return v == null ? 0 : ((Integer)v).intValue();
  }

  public void setDirection(int value)
  {
    // Always stored with putValue, including 0, unlike the setters that send their default through
    // setValue.
    putValue(Integer.valueOf(TABLE_ATTR_24), Integer.valueOf(value));
  }

  // Other names the drawing and document code call these properties by.

  /** The line style is the line type. */
  public void setLineStyle(int value) {
    setLineType(value);
  }

  /** A locked shape keeps its aspect ratio. */
  public void setLocked(boolean value) {
    setLockAspect(value);
  }

  /** The category of a shape is its label. */
  public void setCategory(String value) {
    setLabel(value);
  }

  /** The line cap is the marker type of the line ends. */
  public void setLineCap(int value) {
    setMarkerType(value);
  }

  /** A fixed line width is the line width. */
  public void setWidthFixed(float value) {
    setLineWidth(value);
  }

  /** The z-order is the stacking order. */
  public int getZOrder() {
    return getStackOrder();
  }

  /**
   * Whether the shape casts a shadow, stored under TABLE_BASE, the range's first key, which no other property takes
   * (TABLE_ATTR_23 is the stacking order's); false when absent.
   */
  public boolean isShadow() {
    Object v = getValue(Integer.valueOf(TABLE_BASE));
    return v == null ? false : ((Boolean)v).booleanValue();
  }

  public void setShadow(boolean value) {
    // As with the other boolean setters, false goes through setValue as the default and true
    // through putValue.
    if (!value) { setValue(Integer.valueOf(TABLE_BASE), Boolean.valueOf(false)); return; }
    putValue(Integer.valueOf(TABLE_BASE), Boolean.valueOf(value));
  }
}
