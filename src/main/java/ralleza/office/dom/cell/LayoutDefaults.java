/*
 * Defines seven consecutive layout keys, with LAYOUT_LAST_KEY equal to LAYOUT_KEY_6 to mark the
 * end of the range. It also gives the defaults for layout index, size, fixed, level, visibility
 * and collapsed state.
 */
package ralleza.office.dom.cell;

/**
 * 布局默认属性
 */
public interface LayoutDefaults
{
  int LAYOUT_KEY_0 = 1610743808;
  int LAYOUT_KEY_1 = 1610743809;
  int LAYOUT_KEY_2 = 1610743810;
  int LAYOUT_KEY_3 = 1610743811;
  int LAYOUT_KEY_4 = 1610743812;
  int LAYOUT_KEY_5 = 1610743813;
  int LAYOUT_KEY_6 = 1610743814;
  int LAYOUT_LAST_KEY = 1610743814;

  int DEFAULT_LAYOUT_INDEX = -1;
  float DEFAULT_LAYOUT_SIZE   = -1.0f;

  boolean DEFAULT_LAYOUT_FIXED = false;
  
  int DEFAULT_LAYOUT_LEVEL = 0;

  boolean DEFAULT_LAYOUT_VISIBLE = true;

  boolean DEFAULT_LAYOUT_COLLAPSED = false;

}
