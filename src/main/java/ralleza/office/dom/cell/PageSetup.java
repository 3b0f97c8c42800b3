/*
 * Stores a document node's page setup values as entries keyed by integers in the inherited
 * AttributeSet, one key per setting from 1610612755 to 1610612779. Each getter reads its key and
 * returns a fixed default when nothing is stored. Each setter sends its default value, and for
 * sizes and scale any value of 0 or below, through setValue, and every other value through
 * putValue. hasCustomSize and hasCustomMargins test whether keys are present rather than reading
 * their values. acceptsKey limits the set to its key range, while duplicate, getName and isValid
 * throw UnsupportedOperationException.
 */
package ralleza.office.dom.cell;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 页面设置
 */
@SuppressWarnings({ "serial", "boxing" })
public class PageSetup extends AttributeSet implements PageSetupDefaults {

  // The node is handed to AttributeSet unchanged; the class declares no fields of its own, so
  // every value lives in the inherited entries.
  public PageSetup(final DomNode domNode) {
    super(domNode);
  }

  // The default name is matched case-insensitively, so its canonical spelling is what goes to
  // setValue; a null value fails equalsIgnoreCase and is passed to putValue as it is.
  public void setPageSetupName(String value) {
    if ("页面设置".equalsIgnoreCase(value)) {
      super.setValue(Integer.valueOf(1610612755), "页面设置");
    } else {
      super.putValue(Integer.valueOf(1610612755), value);
    }
  }

  // Reads key 1610612755, the same entry setPageSetupName writes, so it returns that name, or the
  // default name when nothing is stored; the cast assumes a String is stored there.
  public String getFillMode() {
    Object obj = super.getValue(Integer.valueOf(1610612755));
    if (obj == null) {
      return "页面设置";
    } else {
      return (String) obj;
    }
  }

  // Works like the name setter: both "a4" and "A4" store "A4" through setValue, while any other
  // size string goes to putValue unchanged.
  public void setPaperSize(String value) {
    if ("A4".equalsIgnoreCase(value)) {
      super.setValue(Integer.valueOf(1610612758), "A4");
    } else {
      super.putValue(Integer.valueOf(1610612758), value);
    }
  }

  public String getPaperSize() {
    Object obj = super.getValue(Integer.valueOf(1610612758));
    if (obj == null) {
      return "A4";
    } else {
      return (String) obj;
    }
  }

  public float getWidth() {
    Object obj = super.getValue(Integer.valueOf(1610612759));
    if (obj == null) {
      // DEFAULT_PAGE_WIDTH is the default width, and it is also what setWidth stores for a non-positive
      // input.
      return DEFAULT_PAGE_WIDTH;
    } else {
      // The unboxing cast needs a Float under this key; setWidth stores only Float values, and any
      // other type would raise ClassCastException here.
      return (Float) obj;
    }
  }

  public void setWidth(float value) {
    // Zero, negative values and NaN-free non-positive floats reset the width to DEFAULT_PAGE_WIDTH instead
    // of storing a size that cannot be used.
    if (value <= 0.0F) {
      super.setValue(Integer.valueOf(1610612759), Float.valueOf(DEFAULT_PAGE_WIDTH));
    } else {
      // For example, setWidth(-3f) stores DEFAULT_PAGE_WIDTH, while setWidth(500f) stores 500f as
      // a boxed Float.
      super.putValue(Integer.valueOf(1610612759), Float.valueOf(value));
    }
  }

  public float getHeight() {
    Object obj = super.getValue(Integer.valueOf(1610612760));
    if (obj == null) {
      return DEFAULT_PAGE_HEIGHT;
    } else {
      return (Float) obj;
    }
  }

  public void setHeight(float value) {
    // The height follows the same rule, so any value of 0 or below stores DEFAULT_PAGE_HEIGHT.
    if (value <= 0.0F) {
      super.setValue(Integer.valueOf(1610612760), Float.valueOf(DEFAULT_PAGE_HEIGHT));
    } else {
      super.putValue(Integer.valueOf(1610612760), Float.valueOf(value));
    }
  }

  // Orientation is kept as a single Boolean that is true for landscape; an unset entry reads as
  // false.
  public boolean isLandscape() {
    Object obj = super.getValue(Integer.valueOf(1610612761));
    if (obj == null) {
      return false;
    } else {
      return (Boolean) obj;
    }
  }

  // Only the word landscape, in any casing, sets true; "portrait" or null both store false through
  // setValue.
  public void setOrientation(String value) {
    if ("landscape".equalsIgnoreCase(value)) {
      super.putValue(Integer.valueOf(1610612761), true);
    } else {
      super.setValue(Integer.valueOf(1610612761), false);
    }
  }

  // Writes the same key as setOrientation, so whichever of the two is called last decides what
  // isLandscape returns.
  public void setLandscape(boolean landscape) {
    if (landscape) {
      super.putValue(Integer.valueOf(1610612761), true);
    } else {
      super.setValue(Integer.valueOf(1610612761), false);
    }
  }

  public int getScalePercent() {
    Object obj = super.getValue(Integer.valueOf(1610612762));
    if (obj == null) {
      return 100;
    } else {
      return (Integer) obj;
    }
  }

  // Both 100 and any value of 0 or below store 100: setScalePercent(0) and setScalePercent(-20)
  // give 100, while setScalePercent(150) stores 150, and no upper limit is applied.
  public void setScalePercent(int skipCount) {
    if (skipCount == 100 || skipCount <= 0) {
      super.setValue(Integer.valueOf(1610612762), 100);
    } else {
      super.putValue(Integer.valueOf(1610612762), skipCount);
    }
  }

  public float getMarginLeft() {
    Object obj = super.getValue(Integer.valueOf(1610612763));
    if (obj == null) {
      return DEFAULT_PAGE_MARGIN_LEFT;
    } else {
      return (Float) obj;
    }
  }

  public void setMarginLeft(float rowHeight) {
    // Every margin setter maps a value of 0 or below to its own default constant: left uses
    // DEFAULT_PAGE_MARGIN_LEFT, right uses DEFAULT_PAGE_MARGIN_RIGHT, top uses DEFAULT_PAGE_MARGIN_TOP and bottom uses
    // DEFAULT_PAGE_MARGIN_BOTTOM.
    if (rowHeight <= 0.0F) {
      super.setValue(Integer.valueOf(1610612763), Float.valueOf(DEFAULT_PAGE_MARGIN_LEFT));
    } else {
      super.putValue(Integer.valueOf(1610612763), Float.valueOf(rowHeight));
    }
  }

  public float getMarginRight() {
    Object obj = super.getValue(Integer.valueOf(1610612764));
    if (obj == null) {
      return DEFAULT_PAGE_MARGIN_RIGHT;
    } else {
      return (Float) obj;
    }
  }

  public void setMarginRight(float rowHeight) {
    if (rowHeight <= 0.0F) {
      super.setValue(Integer.valueOf(1610612764), Float.valueOf(DEFAULT_PAGE_MARGIN_RIGHT));
    } else {
      super.putValue(Integer.valueOf(1610612764), Float.valueOf(rowHeight));
    }
  }

  public float getMarginTop() {
    Object obj = super.getValue(Integer.valueOf(1610612765));
    if (obj == null) {
      return DEFAULT_PAGE_MARGIN_TOP;
    } else {
      return (Float) obj;
    }
  }

  public void setMarginTop(float rowHeight) {
    if (rowHeight <= 0.0F) {
      super.setValue(Integer.valueOf(1610612765), Float.valueOf(DEFAULT_PAGE_MARGIN_TOP));
    } else {
      super.putValue(Integer.valueOf(1610612765), Float.valueOf(rowHeight));
    }
  }

  public float getMarginBottom() {
    Object obj = super.getValue(Integer.valueOf(1610612766));
    if (obj == null) {
      return DEFAULT_PAGE_MARGIN_BOTTOM;
    } else {
      return (Float) obj;
    }
  }

  public void setMarginBottom(float rowHeight) {
    if (rowHeight <= 0.0F) {
      super.setValue(Integer.valueOf(1610612766), Float.valueOf(DEFAULT_PAGE_MARGIN_BOTTOM));
    } else {
      super.putValue(Integer.valueOf(1610612766), Float.valueOf(rowHeight));
    }
  }

  public float getGutterWidth() {
    Object obj = super.getValue(Integer.valueOf(1610612767));
    if (obj == null) {
      return DEFAULT_HEADER_MARGIN;
    } else {
      return (Float) obj;
    }
  }

  public void setGutterWidth(float rowHeight) {
    // The gutter width defaults to DEFAULT_HEADER_MARGIN, and the header distance defaults to
    // DEFAULT_FOOTER_MARGIN in the same way.
    if (rowHeight <= 0.0F) {
      super.setValue(Integer.valueOf(1610612767), Float.valueOf(DEFAULT_HEADER_MARGIN));
    } else {
      super.putValue(Integer.valueOf(1610612767), Float.valueOf(rowHeight));
    }
  }

  public float getHeaderDistance() {
    Object obj = super.getValue(Integer.valueOf(1610612768));
    if (obj == null) {
      return DEFAULT_FOOTER_MARGIN;
    } else {
      return (Float) obj;
    }
  }

  public void setHeaderDistance(float rowHeight) {
    if (rowHeight <= 0.0F) {
      super.setValue(Integer.valueOf(1610612768), Float.valueOf(DEFAULT_FOOTER_MARGIN));
    } else {
      super.putValue(Integer.valueOf(1610612768), Float.valueOf(rowHeight));
    }
  }

  public boolean isDoubleSided() {
    Object obj = super.getValue(Integer.valueOf(1610612769));
    if (obj == null) {
      return false;
    } else {
      return (Boolean) obj;
    }
  }

  // Double-sided, print headers, print footers and vertical text all follow this pattern: false
  // goes through setValue, true through putValue, and their getters read an unset entry as false.
  public void setDoubleSided(boolean frozenPane) {
    if (frozenPane == false) {
      super.setValue(Integer.valueOf(1610612769), false);
    } else {
      super.putValue(Integer.valueOf(1610612769), frozenPane);
    }
  }

  public boolean isPrintHeaders() {
    Object obj = super.getValue(Integer.valueOf(1610612770));
    if (obj == null) {
      return false;
    } else {
      return (Boolean) obj;
    }
  }

  public void setPrintHeaders(boolean frozenPane) {
    if (frozenPane == false) {
      super.setValue(Integer.valueOf(1610612770), false);
    } else {
      super.putValue(Integer.valueOf(1610612770), frozenPane);
    }
  }

  public boolean isPrintFooters() {
    Object obj = super.getValue(Integer.valueOf(1610612771));
    if (obj == null) {
      return false;
    } else {
      return (Boolean) obj;
    }
  }

  public void setPrintFooters(boolean frozenPane) {
    if (frozenPane == false) {
      super.setValue(Integer.valueOf(1610612771), false);
    } else {
      super.putValue(Integer.valueOf(1610612771), frozenPane);
    }
  }

  // Unlike the other flags, page numbering reads as true when unset.
  public boolean isPageNumbered() {
    Object obj = super.getValue(Integer.valueOf(1610612772));
    if (obj == null) {
      return true;
    } else {
      return (Boolean) obj;
    }
  }

  // The branches are the reverse of the other flags: true is the default and goes through
  // setValue, while false goes through putValue.
  public void setPageNumbered(boolean frozenPane) {
    if (frozenPane == true) {
      super.setValue(Integer.valueOf(1610612772), true);
    } else {
      super.putValue(Integer.valueOf(1610612772), frozenPane);
    }
  }

  // The column count is a byte, so values are limited to -128 through 127, and an unset entry
  // reads as 0.
  public byte getColumnCount() {
    Object obj = super.getValue(Integer.valueOf(1610612773));
    if (obj == null) {
      return 0;
    } else {
      return (Byte) obj;
    }
  }

  public void setColumnCount(byte length) {
    if (length == 0) {
      super.setValue(Integer.valueOf(1610612773), (byte) 0);
    } else {
      super.putValue(Integer.valueOf(1610612773), length);
    }
  }

  // Returns a boxed Byte, but it is never null: an unset entry autoboxes the default 0, and any
  // other case returns the stored non-null object.
  public Byte getSectionBreak() {
    Object obj = super.getValue(Integer.valueOf(1610612774));
    if (obj == null) {
      return (byte) 0;
    } else {
      return (Byte) obj;
    }
  }

  public void setSectionBreak(byte length) {
    if (length == 0) {
      super.setValue(Integer.valueOf(1610612774), (byte) 0);
    } else {
      super.putValue(Integer.valueOf(1610612774), length);
    }
  }

  // Start and end numbers both default to 1, and only 1 goes through setValue; 0 or negative
  // values are passed to putValue unchanged.
  public byte getStartNumber() {
    Object obj = super.getValue(Integer.valueOf(1610612775));
    if (obj == null) {
      return 1;
    } else {
      return (Byte) obj;
    }
  }

  public void setStartNumber(byte tabID) {
    if (tabID == 1) {
      super.setValue(Integer.valueOf(1610612775), (byte) 1);
    } else {
      super.putValue(Integer.valueOf(1610612775), tabID);
    }
  }

  public byte getEndNumber() {
    Object obj = super.getValue(Integer.valueOf(1610612776));
    if (obj == null) {
      return 1;
    } else {
      return (Byte) obj;
    }
  }

  public void setEndNumber(byte tabID) {
    if (tabID == 1) {
      super.setValue(Integer.valueOf(1610612776), (byte) 1);
    } else {
      super.putValue(Integer.valueOf(1610612776), tabID);
    }
  }

  // Copies and copy offset default to 1; setCopies(0) or a negative count is stored as given,
  // because only 1 is treated as the default.
  public int getCopies() {
    Object obj = super.getValue(Integer.valueOf(1610612777));
    if (obj == null) {
      return 1;
    } else {
      return (Integer) obj;
    }
  }

  public void setCopies(int direction) {
    if (direction == 1) {
      super.setValue(Integer.valueOf(1610612777), 1);
    } else {
      super.putValue(Integer.valueOf(1610612777), direction);
    }
  }

  public int getCopyOffset() {
    Object obj = super.getValue(Integer.valueOf(1610612778));
    if (obj == null) {
      return 1;
    } else {
      return (Integer) obj;
    }
  }

  public void setCopyOffset(int direction) {
    if (direction == 1) {
      super.setValue(Integer.valueOf(1610612778), 1);
    } else {
      super.putValue(Integer.valueOf(1610612778), direction);
    }
  }

  public boolean isVerticalText() {
    Object obj = super.getValue(Integer.valueOf(1610612779));
    if (obj == null) {
      return false;
    } else {
      return (Boolean) obj;
    }
  }

  public void setVerticalText(boolean frozenPane) {
    if (frozenPane == false) {
      super.setValue(Integer.valueOf(1610612779), false);
    } else {
      super.putValue(Integer.valueOf(1610612779), frozenPane);
    }
  }

  // True when the height, paper size or width key is present whatever its value, so a stored value
  // is never compared with the defaults.
  public boolean hasCustomSize() {
    return super.containsKey(Integer.valueOf(1610612760))
      || super.containsKey(Integer.valueOf(1610612758))
      || super.containsKey(Integer.valueOf(1610612759));
  }

  // Checks the bottom, top, left and right margin keys the same way; the gutter and header
  // distance keys take no part in this test.
  public boolean hasCustomMargins() {
    return super.containsKey(Integer.valueOf(1610612766))
      || super.containsKey(Integer.valueOf(1610612765))
      || super.containsKey(Integer.valueOf(1610612763))
      || super.containsKey(Integer.valueOf(1610612764));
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
    // No computed default is offered for any key, and each getter applies its own fallback when
    // getValue returns null.
    return null;
  }

  @Override
  public boolean isValid(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean acceptsKey(final Object key) {
    // The cast unboxes the key, so a key that is not an Integer throws ClassCastException and a
    // null key throws NullPointerException. For example, 1610612779 is accepted and 1610612780 is
    // rejected.
    int keycode = (Integer) key;
    // This uses an inclusive range from 1610612736 to 1610612779, which covers every page setup
    // key used above.
    return (1610612736 <= keycode) && (keycode <= 1610612779);
  }

  @Override
  public Object clone() {
    // Delegates to duplicate, which throws UnsupportedOperationException in this class, so cloning
    // fails unless a subclass overrides duplicate.
    return this.duplicate();
  }

}
