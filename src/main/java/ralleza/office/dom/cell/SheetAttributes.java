package ralleza.office.dom.cell;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import ralleza.office.dom.format.FormatCollection;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;

/**
 * 工作表属性. 提供表头、表尾边框颜色, 布局风格, 以及页面设置、表视图和格式集合的访问.
 */
@SuppressWarnings({ "serial", "boxing" })
public class SheetAttributes extends AttributeSet implements PageSetupDefaults {

  public SheetAttributes(final DomNode domNode) {
    super(domNode);
  }

  /**
   * 获取表头边框颜色
   */
  public SpreadsheetColor getFillMode() {
    // Key 1610612737 holds the header border colour. A missing entry falls back to
    // DEFAULT_BORDER_COLOR, so callers never receive null.
    Object obj = this.getValue(Integer.valueOf(1610612737));
    if (obj == null) {
      return DEFAULT_BORDER_COLOR;
    } else {
      return (SpreadsheetColor) obj;
    }
  }

  /**
   * 设置表头边框颜色
   */
  public void setHeaderBorder(final SpreadsheetColor color) {
    // A null colour stores the default through setValue, while any other colour goes through
    // putValue. Keep this split so that a null argument and an explicit default end up treated the
    // same way.
    if (color == null) {
      this.setValue(Integer.valueOf(1610612737), DEFAULT_BORDER_COLOR);
    } else {
      this.putValue(1610612737, color);
    }
  }

  /**
   * 获取表尾边框颜色
   */
  public SpreadsheetColor getFooterBorder() {
    // Key 1610612738 holds the footer border colour, and a missing entry yields
    // DEFAULT_BORDER_COLOR.
    Object obj = this.getValue(Integer.valueOf(1610612738));
    if (obj == null) {
      return DEFAULT_BORDER_COLOR;
    } else {
      return (SpreadsheetColor) obj;
    }
  }

  /**
   * 设置表尾边框颜色
   */
  public void setFooterBorder(final SpreadsheetColor color) {
    if (color == null) {
      this.setValue(Integer.valueOf(1610612738), DEFAULT_BORDER_COLOR);
    } else {
      this.putValue(1610612738, color);
    }
  }

  /**
   * 获取表格布局风格
   */
  public FillStyle getLayout() {
    // Key 1610612756 holds the layout FillStyle, and a missing entry yields DEFAULT_PAGE_FILL.
    Object obj = this.getValue(Integer.valueOf(1610612756));
    if (obj == null) {
      return DEFAULT_PAGE_FILL;
    } else {
      return (FillStyle) obj;
    }
  }

  /**
   * 设置表格布局风格
   */
  public void setLayout(final FillStyle background) {
    if (background == null) {
      this.setValue(Integer.valueOf(1610612756), DEFAULT_PAGE_FILL);
    } else {
      this.putValue(1610612756, background);
    }
  }

  /**
   * 获取页面设置
   */
  public PageSetup getPageSetup() {
    // Each call builds a new view over the same table, so values written through one PageSetup are
    // visible to every other view of it.
    return new PageSetup(this.getTable());
  }

  /**
   * 获取表视图
   */
  public SheetView getPageBorders() {
    return new SheetView(this.getTable());
  }

  /**
   * 获取格式集合
   */
  public FormatCollection getSectionStyle() {
    return new FormatCollection(this.getTable());
  }

  @Override
  public AttributeSet duplicate() {
    // Copying is not supported, so clone, which delegates here, throws as well.
    throw new UnsupportedOperationException();
  }

  @Override
  public String getName() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object computeDefault(Object key) {
    // Returning null makes every getter use its own hard-coded fallback when a key is absent.
    return null;
  }

  @Override
  public boolean isValid(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean acceptsKey(final Object key) {
    // The key is unboxed with a cast, so a non-Integer key throws ClassCastException and a null
    // key throws NullPointerException rather than returning false.
    int keycode = (Integer) key;
    // The range is inclusive at both ends and covers 21 key codes, from 1610612736 through
    // 1610612756; the layout key 1610612756 sits on the upper bound.
    return (1610612736 <= keycode) && (keycode <= 1610612756);
  }

  @Override
  public Object clone() {
    return this.duplicate();
  }


  // The names the worksheet readers use: the tab colours are the header and footer border
  // colours, the background fill is the layout fill.

  public SheetView getView() {
    return getPageBorders();
  }

  public SpreadsheetColor getTabForeColor() {
    return getFillMode();
  }

  public void setTabForeColor(final SpreadsheetColor color) {
    setHeaderBorder(color);
  }

  public SpreadsheetColor getTabBackColor() {
    return getFooterBorder();
  }

  public void setTabBackColor(final SpreadsheetColor color) {
    setFooterBorder(color);
  }

  public FillStyle getBackgroundFill() {
    return getLayout();
  }

  public void setBackgroundFill(final FillStyle fill) {
    setLayout(fill);
  }
}
