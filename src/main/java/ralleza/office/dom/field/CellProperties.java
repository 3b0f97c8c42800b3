/*
 * Stores layout attributes for a table and its cells (width and unit, alignment, indent, text
 * wrapping and positioning, borders, shading, spacing, margins, column widths, lock, cell index
 * and style) in an inherited attribute set keyed by Integer constants. Each getter reads its key
 * through getValue and returns a fixed default when nothing is stored. Each setter sends the
 * default value through setValue and any other value through putValue. isValid reports which
 * values count as defaults for most keys, and getName builds a readable summary from the keys that
 * are present. The spanMap section is held in a plain field outside the keyed table and is read
 * only by getSpanFlags.
 */
package ralleza.office.dom.field;

import app.office.dom.DomNode;
import app.office.dom.ImageConstants;
import app.office.dom.ShapeFlags;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Border2;

import java.util.Enumeration;

/**
 * Every keyed value is reached through the inherited getValue, setValue, putValue and containsKey,
 * or the inherited table node, so a getter's cast throws ClassCastException if another type was
 * stored under its key.
 */
public class CellProperties extends AttributeSet implements ShapeFlags,ImageConstants {

  /**
   * Kept outside the attribute table, so copyFrom and duplicate do not carry it; it is used only
   * by getSpanFlags and its own accessors.
   */
  private PageSection spanMap;

  /**
   * The node is handed straight to AttributeSet; spanMap starts null, so getSpanFlags returns the
   * one-element fallback until setSpanMap is called.
   */
  public CellProperties(DomNode table) {
    super(table);
  }

  public byte getAlignment() {
    Object o = getValue(268828675);
    if (o == null) {
      return 1;
    } else {
      return ((Byte) o).byteValue();
    }
  }

  /**
   * The test is made on the int before the byte cast, so 257 goes through putValue and is stored
   * as (byte) 1, and 300 is stored as (byte) 44.
   */
  public void setAlignment(int value) {
    if (value == 1) {
      setValue(268828675, (byte) 1);
    } else {
      putValue(268828675, (byte)value);
    }
  }

  public boolean getAutoAdjust() {
    Object o = getValue(268828682);
    if (o == null) {
      return true;
    } else {
      return ((Boolean) o).booleanValue();
    }
  }

  public void setAutoAdjust(boolean autoAdjust) {
    if (autoAdjust == true) {
      setValue(268828682, Boolean.valueOf(true));
    } else {
      putValue(268828682, Boolean.valueOf(autoAdjust));
    }
  }

  public Border2 getBorderStyle() {
    Object o = getValue(268828683);
    if (o == null) {
      return DEFAULT_BORDER;
    } else {
      return (Border2) o;
    }
  }

  /**
   * A null border and an empty border are both replaced by DEFAULT_BORDER, the same value the
   * getter returns when nothing is stored.
   */
  public void setBorderStyle(Border2 value) {
    if (value == null) {
     setValue(268828683, DEFAULT_BORDER);
     return;
    }
    if (value != null && value.isEmpty()) {
      setValue(268828683, DEFAULT_BORDER);
    } else {
      putValue(268828683, value);
    }
  }

  public float getCellSpacing() {
    Object o = getValue(268828684);
    if (o == null) {
      return 0;
    } else {
      return ((Float) o).floatValue();
    }
  }

  /**
   * Unlike getCellSpacing, this tells an absent key apart from a stored value, since both an
   * absent key and a stored 0 read back as 0.
   */
  public boolean hasCellSpacing() {
    Object o = getValue(268828684);
    return (o != null);
  }

  public void setCellSpacing(float value) {
    // In Java, -0.0f == 0 is true, so negative zero also takes the default branch.
    if (value == 0) {
      setValue(268828684, new Float(0));
    } else {
      putValue(268828684, new Float(value));
    }
  }

  /**
   * Column widths have no fallback, so callers must handle null; getName guards with containsKey
   * before looping over the array.
   */
  public float[] getColumnWidths() {
    Object o = getValue(268828690);
    return (o == null) ? null : (float[]) o;
  }

  public void setColumnWidths(float[] value) {
  	// A null or zero-length array is passed to setValue as null.
  	if (value == null || value.length == 0)
  		setValue(268828690, null);
  	else
  		putValue(268828690, value);
  }

  /**
   * The result depends only on spanMap and ignores the key that setSpanFlags writes: with no span
   * map it is {0}, otherwise one entry of 2 per column.
   */
  public byte[] getSpanFlags() {
    if (spanMap == null) {
      return (new byte[] {(byte)0});
    }
    // The cast throws ClassCastException when spanMap is a PageSection that is not a Table; a
    // 3-column table yields {2, 2, 2}.
    byte[] result = new byte[((Table) spanMap).getColumnCount()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (byte) 2;
    }
    return result;

  }

  public void setSpanFlags(byte[] value) {
    if (value == null || value.length == 0) {
      setValue(268828691, null);
    } else {
      putValue(268828691, value);
    }
  }

  public FillStyle getShading() {
    Object o = getValue(268828689);
    if (o == null) {
      return DEFAULT_FILL;
    } else {
      return (FillStyle) o;
    }
  }

  public void setShading(FillStyle value) {
    if (value == null) {
      setValue(268828689, DEFAULT_FILL);
    } else {
      putValue(268828689, value);
    }
  }

  public float getIndent() {
    Object o = getValue(268828676);
    if (o == null) {
      return 0;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setIndent(float value) {
    // Any value within 0.1 of zero counts as the default, so 0.05 or -0.09 is passed to setValue
    // as exactly 0, while 0.1 is kept through putValue.
    if (Math.abs(value - 0) < 0.1) {
      setValue(268828676, new Float(0));
    } else {
      putValue(268828676, new Float(value));
    }
  }

  /**
   * The width fallback depends on the unit: with unit 1 (labelled percent by getName) an absent
   * width reads as 100, with any other unit as 0.
   */
  public float getWidth() {
    Object o = getValue(268828674);
    if (o == null) {
      if (getWidthUnit() == 1) {
        return 100;
      } else {
        return 0;
      }
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setWidth(float value) {
    if (getWidthUnit() == 1) {
      if (value == 100) {
        setValue(268828674, new Float(100));
      }
    } else {
      setValue(268828674, new Float(0));
    }
    // Whatever the branches above did, the given width is passed to table.set on every call.
    table.set(268828674, new Float(value));
  }

  /**
   * Unit 2 is the fallback, which getName labels as points, so a stored width with no stored unit
   * is described in points.
   */
  public byte getWidthUnit() {
    Object o = getValue(268828673);
    if (o == null) {
      return 2;
    } else {
      return ((Byte) o).byteValue();
    }
  }

  /**
   * Non-default units are passed to table.set rather than putValue.
   */
  public void setWidthUnit(byte value) {
    if (value == 2) {
      setValue(268828673, (byte) 2);
    } else {
      table.set(268828673, value);
    }
  }

  public float getHorizontalDistance() {
    Object o = getValue(268828692);
    if (o == null) {
      return 0;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setHorizontalDistance(float value) {
    if (value == 0) {
      setValue(268828692, new Float(0));
    } else {
      putValue(268828692, new Float(value));
    }
  }

  public float getVerticalDistance() {
    Object o = getValue(268828696);
    if (o == null) {
      return 0;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setVerticalDistance(float value) {
    if (value == 0) {
      setValue(268828696, new Float(0));
    } else {
      putValue(268828696, new Float(value));
    }
  }

  public float getWrapBottom() {
    Object o = getValue(268828681);
    if (o == null) {
      return 0.0f;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setWrapBottom(float value) {
    if (value == 0) {
      setValue(268828681, new Float(0));
    } else {
      putValue(268828681, new Float(value));
    }
  }

  public float getWrapLeft() {
    Object o = getValue(268828678);
    if (o == null) {
      return 0.0f;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setWrapLeft(float value) {
    if (value == 0) {
      setValue(268828678, new Float(0));
    } else {
      putValue(268828678, new Float(value));
    }
  }

  public float getWrapRight() {
    Object o = getValue(268828679);
    if (o == null) {
      return 0.0f;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setWrapRight(float value) {
    if (value == 0) {
      setValue(268828679, new Float(0));
    } else {
      putValue(268828679, new Float(value));
    }
  }

  public float getWrapTop() {
    Object o = getValue(268828680);
    if (o == null) {
      return 0.0f;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setWrapTop(float value) {
    if (value == 0) {
      setValue(268828680, new Float(0));
    } else {
      putValue(268828680, new Float(value));
    }
  }

  public float getMarginRight() {
    Object o = getValue(268828688);
    if (o == null) {
      return 0.0f;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setMarginRight(float value) {
    if (value == 0) {
      setValue(268828688, new Float(0));
    } else {
      putValue(268828688, new Float(value));
    }
  }

  public float getMarginTop() {
    Object o = getValue(268828685);
    if (o == null) {
      return 5.4f;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setMarginTop(float value) {
    // The test is exact float equality, so only the float nearest 5.4 takes the default branch;
    // the same holds for the bottom margin.
    if (value == 5.4f) {
      setValue(268828685, new Float(5.4f));
    } else {
      putValue(268828685, new Float(value));
    }
  }

  public float getMarginBottom() {
    Object o = getValue(268828686);
    if (o == null) {
      return 5.4f;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setMarginBottom(float value) {
    if (value == 5.4f) {
      setValue(268828686, new Float(5.4f));
    } else {
      putValue(268828686, new Float(value));
    }
  }

  public float getMarginLeft() {
    Object o = getValue(268828687);
    if (o == null) {
      return 0.0f;
    } else {
      return ((Float) o).floatValue();
    }
  }

  public void setMarginLeft(float value) {
    if (value == 0) {
      setValue(268828687, new Float(0));
    } else {
      putValue(268828687, new Float(value));
    }
  }

  /**
   * getName prints this distance with a points suffix when the flag is true and a percent suffix
   * when it is false.
   */
  public boolean isHorizontalDistanceAbsolute() {
    Object o = getValue(268828695);
    if (o == null) {
      return false;
    } else {
      return ((Boolean) o).booleanValue();
    }
  }

  public void setHorizontalDistanceAbsolute(boolean value) {
    if (false == value) {
      setValue(268828695, Boolean.valueOf(false));
    } else {
      putValue(268828695, Boolean.valueOf(value)) ;
    }
  }

  public boolean isVerticalDistanceAbsolute() {
    Object o = getValue(268828699);
    if (o == null) {
      return false;
    } else {
      return ((Boolean) o).booleanValue();
    }
  }

  public void setVerticalDistanceAbsolute(boolean value) {
    if (false == value) {
      setValue(268828699, Boolean.valueOf(false));
    } else {
      putValue(268828699, Boolean.valueOf(value)) ;
    }
  }

  /**
   * Default 3 is labelled "column" by getName for the horizontal reference, while the same code 3
   * on the vertical reference is labelled "paragraph".
   */
  public byte getHorizontalRelativeTo() {
    Object o = getValue(268828694);
    if (o == null) {
      return 3;
    } else {
      return ((Byte) o).byteValue();
    }
  }

  public void setHorizontalRelativeTo(byte value) {
    if (3 == value) {
      setValue(268828694, (byte) 3);
    } else {
      putValue(268828694, value);
    }
  }

  public byte getHorizontalAnchorType() {
    Object o = getValue(268828693);
    if (o == null) {
      return 1;
    } else {
      return ((Byte) o).byteValue();
    }
  }

  public void setHorizontalAnchorType(byte value) {
    if (1 == value) {
      setValue(268828693, (byte) 1);
    } else {
      putValue(268828693, value);
    }
  }

  public byte getVerticalAnchorType() {
    Object o = getValue(268828697);
    if (o == null) {
      return 1;
    } else {
      return ((Byte) o).byteValue();
    }
  }

  public void setVerticalAnchorType(byte value) {
    if (1 == value) {
      setValue(268828697, (byte) 1);
    } else {
      putValue(268828697, value);
    }
  }

  public byte getVerticalRelativeTo() {
    Object o = getValue(268828698);
    if (o == null) {
      return 3;
    } else {
      return ((Byte) o).byteValue();
    }
  }

  public void setVerticalRelativeTo(byte value) {
    if (3 == value) {
      setValue(268828698, (byte) 3);
    } else {
      putValue(268828698, value);
    }
  }

  public PageSection getSpanMap() {
    return spanMap;
  }

  public void setSpanMap(PageSection spanMap) {
    this.spanMap = spanMap;
  }

  public boolean getWrapEnabled() {
    Object o = getValue(268828677);
    if (o == null) {
      return false;
    } else {
      return ((Boolean) o).booleanValue();
    }
  }

  public void setWrapEnabled(boolean value) {
    if (false == value) {
      setValue(268828677, Boolean.valueOf(false));
    } else {
      putValue(268828677, Boolean.valueOf(value)) ;
    }
  }

  /**
   * The locked key is inside the acceptsKey range but has no case in isValid, so isValid returns
   * false for any lock value.
   */
  public void setLocked(boolean value) {
    if (false == value) {
      setValue(268828703, Boolean.valueOf(false));
    } else {
      putValue(268828703, Boolean.valueOf(value)) ;
    }
  }

  public boolean getLocked() {
    Object o = getValue(268828703);
    if (o == null) {
      return false;
    } else {
      return ((Boolean) o).booleanValue();
    }

  }

  /**
   * The new set wraps the first child of this set's node and gets a null spanMap.
   */
  @Override
  public AttributeSet duplicate() {
    return new CellProperties(table.getFirstChild());
  }

  @Override
  public Object computeDefault(Object key) {
    return null;
  }

  /**
   * Returns true if the specified key is supported, or false otherwise.
   */
  @Override
  public boolean acceptsKey(Object key) {
    // Only keys from 268828672 to 268828704 inclusive are accepted, which covers the keys used by
    // setLocked (268828703) and setCellStyle (268828704). The key must be an
    // Integer, or the cast throws ClassCastException.
    if( ((Integer) key).intValue() < 268828672 ||
        ((Integer) key).intValue() > 268828704) {
      return false;
    }
    return true;
  }

  /**
   * Returns true if the value is the default for the supplied key.
   */
  @Override
  public boolean isValid(Object key, Object value) {
    // The key goes through toString and parseInt, so a key whose text is not an integer throws
    // NumberFormatException.
    switch(Integer.parseInt(key.toString())) {
      case 268828674 :
      case 268828676 :
      case 268828678 :
      case 268828679 :
      case 268828680 :
      case 268828681 :
      case 268828684 :
      case 268828687 :
      case 268828688 :
      case 268828692 :
      case 268828696 :
        // Float.equals compares exact float bits, so only a Float 0.0f matches: a Double 0.0 or a
        // Float -0.0f returns false, and a null value throws NullPointerException.
        return (value.equals(new Float(0.0f)));
      case 268828673:
        return (value.equals(new Byte((byte) 2)));
      case 268828675:
        return (value.equals(new Byte((byte) 1)));
      case 268828682:
        return (value.equals(new Boolean(true)));
      case 268828683:
        return (value.equals(DEFAULT_BORDER));
      case 268828685:
      case 268828686:
        return (value.equals(new Float(5.4f)));
      case 268828689:
        return (value.equals(DEFAULT_FILL));
      case 268828690:
        // The column-width key counts as default only when it equals DEFAULT_GEOMETRY. Its getter
        // has no fallback and returns null when the key is absent.
        return (value.equals(DEFAULT_GEOMETRY));
      case 268828691:
        // Only this key treats null as its default, so null is safe here but not under the other
        // cases.
        return (value == null);
      case 268828694 :
        return (value.equals(new Byte((byte) 3)));
      case 268828677:
      case 268828695:
      case 268828698:
      case 268828699:
        return (value.equals(new Boolean(false)));
    }
    // Keys with no case, such as the anchor types 268828693 and 268828697, the cell index, the
    // lock flag and the cell style, are never reported as defaults.
    return false;
  }

  /**
   * Each child of the other set's node is taken as a key and looked up with get on that node; the
   * other set's spanMap is not copied.
   */
  public void copyFrom(CellProperties attrLayoutImpl) {
    DomNode otherTable = attrLayoutImpl.getTable();
    Enumeration keys = otherTable.children();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object value = otherTable.get(key);
      // Every pair goes through putValue, including values the setters would have sent through
      // setValue as defaults.
      putValue(key, value);
    }
  }


  /**
   * Each segment is added only when its key is present and ends with a comma, except the
   * column-width list, which ends with spaces.
   */
  @Override
  public String getName() {
    StringBuffer sb = new StringBuffer();
    // Unit 0 prints "auto" and skips the width value, even when a width is stored.
    if (getWidthUnit() == 0) {
      sb.append("宽度:自动,");
    } else if (containsKey(268828674)) {
      sb.append("宽度:");
      sb.append(getWidth());
      if (getWidthUnit() == 1) {
        sb.append("%,");
      } else if (getWidthUnit() == 2) {
        sb.append("磅,");
      } else if (getWidthUnit() == 3) {
        sb.append("毫米,");
      } else if (getWidthUnit() == 4) {
        sb.append("厘米,");
      }
    }
    if (containsKey(268828675)) {
      sb.append("对齐:");
      // Codes 1, 2 and 3 print left, centre and right; any other stored code prints an error
      // label.
      switch (getAlignment()) {
        case 1 :
          sb.append("居左,");
          break;
        case 2 :
          sb.append("居中,");
          break;
        case 3 :
          sb.append("居右,");
          break;
        default :
          sb.append("错误,");
          break;
      }
    }
    if (containsKey(268828676)) {
      sb.append("左缩进:" + getIndent() + "磅,");
    }
    // The whole wrapping block, including both reference and distance parts, appears only when the
    // wrap flag is both stored and true; wrap distances print in left, top, right, bottom order.
    if (containsKey(268828677) && getWrapEnabled()) {
      sb.append("绕排:");
      sb.append(getWrapLeft() + " ");
      sb.append(getWrapTop() + " ");
      sb.append(getWrapRight() + " ");
      sb.append(getWrapBottom() + ",");
      if (containsKey(268828694)) {
        sb.append("水平相对于:");
        // An unlisted code prints the label with no value after it; the vertical switch below does
        // the same.
        switch (getHorizontalRelativeTo()) {
          case 1 :
            sb.append("边界,");
            break;
          case 2 :
            sb.append("页面,");
            break;
          case 3 :
            sb.append("栏,");
            break;
          case 4 :
            sb.append("字符,");
            break;
        }
      }
      if (containsKey(268828692)) {
        sb.append("水平距离:");
        if (isHorizontalDistanceAbsolute()) {
          sb.append(getHorizontalDistance()+ "磅,");
        } else {
          sb.append(getHorizontalDistance()+ "%,");
        }
      }

      if (containsKey(268828698)) {
        sb.append("垂直相对于:");
        switch (getVerticalRelativeTo()) {
          case 1 :
            sb.append("边界,");
            break;
          case 2 :
            sb.append("页面,");
            break;
          case 3 :
            sb.append("段落,");
            break;
          case 4 :
            sb.append("行,");
            break;
        }
      }
      if (containsKey(268828696)) {
        sb.append("垂直距离:");
        if (isVerticalDistanceAbsolute()) {
          sb.append(getVerticalDistance()+ "磅,");
        } else {
          sb.append(getVerticalDistance()+ "%,");
        }
      }
    }


    if (containsKey(268828683)) {
      sb.append(getBorderStyle().describe() + ",");
    }
    if (containsKey(268828689)) {
      sb.append(getShading().getDescription() + ",");
    }
    if (containsKey(268828682)) {
      sb.append("单元格自动调整" + getAutoAdjust() + ",");
    }
    if (containsKey(268828684)) {
      sb.append("单元格间距" + getCellSpacing() + ",");
    }
    // If any one of the four margin keys is present, all four print in top, left, bottom, right
    // order, with absent ones at their fallbacks (5.4 for top and bottom, 0 for left and right).
    if (containsKey(268828685) || containsKey(268828686) || containsKey(268828687) || containsKey(268828688)) {
      sb.append("单元格边距:");
      sb.append(getMarginTop()+ " ");
      sb.append(getMarginLeft()+ " ");
      sb.append(getMarginBottom()+ " ");
      sb.append(getMarginRight() + ",");
    }
    if (containsKey(268828690)) {
      sb.append("列宽集:");
      // getColumnWidths is read again on each pass; containsKey above keeps it from returning null
      // only if no null value is stored under the key.
      for (int i=0; i<getColumnWidths().length ; i++ ) {
        sb.append(getColumnWidths()[i] + " ");
      }
    }
    return sb.toString();
  }

  public void setCellIndex(int nCellIndex){
    // 16 is both the fallback and the value sent through setValue.
    if (nCellIndex == 16) {
      setValue(268828702, new Integer(16));//默认值为16
    } else {
      putValue(268828702, new Integer(nCellIndex));
    }
  }

  public int getCellIndex(){
    Object o = getValue(268828702);//默认值为16
    if (getValue(268828702) == null) {
      return 16;
    }
    else {
      // The stored object is turned into text and parsed, so any value whose string form is an
      // integer works, and a non-numeric one throws NumberFormatException.
      return  Integer.parseInt(String.valueOf(o));
    }
  }

  /**
   * 设置单元格使用风格
   * @param style
   */
  public void setCellStyle(ListLevelStyle style){
    // Only the exact DEFAULT_LEVEL_STYLE instance counts as the default, since the test uses == and not
    // equals.
    if (style == DEFAULT_LEVEL_STYLE) {
      setValue(268828704, DEFAULT_LEVEL_STYLE);
    } else {
      putValue(268828704, style);
    }
  }

  /**
   * 获取单元格使用风格
   */
  public ListLevelStyle getCellStyle(){
	// With no stored style, DEFAULT_LEVEL_STYLE is returned; a stored value that is not a
	// ListLevelStyle makes the cast throw ClassCastException.
	Object o = getValue(268828704);
    if (getValue(268828704) == null) {
        return DEFAULT_LEVEL_STYLE;
    }
    else {
      return (ListLevelStyle)o;
    }
  }

  /**
   * 返回一个复制的克隆对象
   * @return Object
   */
  @Override
  public Object clone() {
    // The clone is built the same way as duplicate, over the first child of this node and with no
    // spanMap.
    return duplicate();
  }

  /* The text position of ShapeFlags, on this set's own position keys. */
  public byte getHorizontalRelative() {
    return getHorizontalRelativeTo();
  }

  public void setHorizontalRelative(byte relative) {
    setHorizontalRelativeTo(relative);
  }

  /**
   * Reads and writes the same flag, key 268828695, as the distance-absolute accessors; the
   * vertical pair below uses key 268828699 in the same way.
   */
  public boolean isHorizontalPercent() {
    return isHorizontalDistanceAbsolute();
  }

  public void setHorizontalPercent(boolean percent) {
    setHorizontalDistanceAbsolute(percent);
  }

  /**
   * The horizontal and vertical align accessors delegate to the anchor-type keys, whose fallback
   * is 1.
   */
  public byte getHorizontalAlign() {
    return getHorizontalAnchorType();
  }

  public void setHorizontalAlign(byte align) {
    setHorizontalAnchorType(align);
  }

  public byte getVerticalRelative() {
    return getVerticalRelativeTo();
  }

  public void setVerticalRelative(byte relative) {
    setVerticalRelativeTo(relative);
  }

  public boolean isVerticalPercent() {
    return isVerticalDistanceAbsolute();
  }

  public void setVerticalPercent(boolean percent) {
    setVerticalDistanceAbsolute(percent);
  }

  public byte getVerticalAlign() {
    return getVerticalAnchorType();
  }

  public void setVerticalAlign(byte align) {
    setVerticalAnchorType(align);
  }
}
