/*
 * Holds a view's display, layout and paragraph settings as public fields, with only the border
 * style kept private. copyFrom overwrites this object with another's values and does nothing when
 * given null; reset sets the fields it touches to false or zero. visible, snapToGrid, adjustRight,
 * adjustLeft, fitToWidth and printable start true on a new instance, so a reset object does not
 * match a freshly constructed one.
 */
package ralleza.office.view.wordprocessing;

/**
 * 视图属性
 */
public class ViewProperties
{

  /** 视图宽度属性 **/
  public float width;
  
  /** 视图可见属性 **/
  public boolean visible = true;
  
  /** 视图选中属性 **/
  public boolean selected;
  
  /** 视图脏属性 **/
  public boolean dirty;
  
  /** Compact page display: pages are laid 2 apart instead of 10. **/
  public boolean compact;
  
  /** 视图可用属性 **/
  public boolean enabled;
  /**视图聚焦属性**/
  public boolean focused;
  
  /** 视图锁定属性 **/
  public boolean locked;
  
  /** 视图是否隐藏 **/
  public boolean hidden;
  
  /** 视图高亮属性 **/
  public boolean highlighted;
  
  /** 视图变化属性 **/
  public boolean changed;
  
  /** 视图边框样式 **/
  private LineStyle borderStyle = new LineStyle();
  
  /** 视图顶部间距 **/
  public float topSpacing;
  
  /** 视图底部间距 **/
  public float bottomSpacing;
  
  /** 视图左侧间距 **/
  public float leftSpacing;
  
  /** 视图自动调整大小属性 **/
  public boolean autoSize;
  
  /** 视图最小宽度 **/
  public float minWidth;
  
  /** 视图最小高度 **/
  public float minHeight;
  
  /** 视图对齐方式 **/
  public byte alignment;
  
  /** 视图垂直对齐方式 **/
  public byte verticalAlignment;
  
  /** 视图换行 **/
  public boolean wrapped;
  
  /** 视图下划线属性 **/
  public boolean underlined;
  
  /** 视图斜体属性 **/
  public boolean italic;
  
  /** 视图列数 **/
  public int columnCount;
  
  /** 视图列索引 **/
  public int columnIndex;
  
  /** 视图与下一个视图保持在一起 **/
  public boolean keepWithNext;
  
  /** 视图保持在一个单一页上 **/
  public boolean keepTogether;
  
  /** 视图前的分页符 **/
  public boolean pageBreakBefore;
  
  /** 视图后的分页符 **/
  public boolean pageBreakAfter;
  
  /** 视图孤行控制 **/
  public boolean widowControl;
  
  /** 视图遗漏行控制 **/
  public boolean orphanControl;
  
  /** 视图是否使用从右到左的文本方向 **/
  public boolean rightToLeft;
  
  /** 视图中的段落是否两端对齐 **/
  public boolean justified;
  
  /** 视图中的段落是否被连字 **/
  public boolean hyphenated;
  
  /** 段前间距是否自动 **/
  public boolean spaceBeforeAuto;
  
  /** 段后间距是否自动 **/
  public boolean spaceAfterAuto;
  
  /** 是否在具有相同样式的段落间忽略间距 **/
  public boolean contextualSpacing;
  
  /** 是否镜像缩进 **/
  public boolean mirrorIndents;
  
  /** 是否取消行号 **/
  public boolean suppressLineNumbers;
  
  /** 是否将行对齐到页网格 **/
  public boolean snapToGrid = true;
  
  /** 判断是否对右边界压缩 **/
  public boolean adjustRight = true;
  
  /** 判断是否对左边界压缩 **/
  public boolean adjustLeft = true;
  
  /** 视图大纲级别 **/
  public int outlineLevel;
  
  /** 视图边框属性 **/
  public boolean hasBorder;
  
  /** 页面是否缩放到指定的宽度**/
  public boolean fitToWidth = true;
  
  /** 偏移值 **/
  public long startPosition;
  
  /** 偏移值 **/
  public long endPosition;

  /**
   * Starts false; copyFrom carries it over and reset clears it.
   */
  public boolean frozen;
  
  /**
   * Starts true, is carried over by copyFrom and is set to false by reset.
   */
  public boolean printable = true;

  /** 视图的内容可以编辑属性 **/
  public boolean editable;

  /** 视图只读属性 **/
  public boolean readOnly;

  /**
   * 复制ViewProperties
   */
  public void copyFrom(ViewProperties model){
      // A null source leaves every field unchanged rather than clearing them.
      if(model == null) return;
      // Fields are assigned one by one, so a field added to this class is carried over only once a
      // matching line is added here, and cleared only once one is added to reset.
      this.width = model.width;
      this.visible = model.visible;
      this.selected = model.selected;
      this.dirty = model.dirty;
      this.enabled = model.enabled;
      this.focused= model.focused;
      this.locked = model.locked;
      this.hidden = model.hidden;
      this.changed = model.changed;
      // The border style is copied into this object's own LineStyle instead of taking the source's
      // reference, so the two objects never share one LineStyle instance.
      this.borderStyle.copyFrom(model.borderStyle);
      this.topSpacing = model.topSpacing;
      this.bottomSpacing = model.bottomSpacing;
      this.leftSpacing = model.leftSpacing;
      this.autoSize = model.autoSize;
      this.minWidth = model.minWidth;
      this.minHeight = model.minHeight;
      this.alignment = model.alignment;
      this.verticalAlignment = model.verticalAlignment;
      this.wrapped = model.wrapped;
      this.italic = model.italic;
      this.columnCount = model.columnCount;
      this.columnIndex = model.columnIndex;
      this.keepWithNext = model.keepWithNext;
      this.keepTogether = model.keepTogether;
      this.pageBreakBefore = model.pageBreakBefore;
      this.pageBreakAfter = model.pageBreakAfter;
      this.widowControl = model.widowControl;
      this.orphanControl = model.orphanControl;
      this.rightToLeft = model.rightToLeft;
      this.justified = model.justified;
      this.hyphenated = model.hyphenated;
      this.spaceBeforeAuto = model.spaceBeforeAuto;
      this.spaceAfterAuto = model.spaceAfterAuto;
      this.contextualSpacing = model.contextualSpacing;
      this.mirrorIndents = model.mirrorIndents;
      this.suppressLineNumbers = model.suppressLineNumbers;
      this.snapToGrid = model.snapToGrid;
      this.adjustRight = model.adjustRight;
      this.adjustLeft = model.adjustLeft;
      this.outlineLevel = model.outlineLevel;
      this.hasBorder = model.hasBorder;
      this.fitToWidth = model.fitToWidth;
      this.startPosition = model.startPosition;
      this.endPosition = model.endPosition;
      this.frozen = model.frozen;
      this.printable = model.printable;
      this.editable = model.editable;
      // The assignments are independent of each other, so the order of the lines in this list does
      // not change the result.
      this.compact = model.compact;
  }

  /**
   * 重置ViewProperties
   */
  public void reset(){
      // Both copyFrom and reset expect borderStyle to be non-null, which the field initializer
      // gives every instance.
      this.width = 0;
      this.visible = false;
      this.selected = false;
      this.dirty = false;
      this.enabled = false;
      this.focused = false;
      this.locked = false;
      this.hidden = false;
      this.changed = false;
      // The border style is cleared in place, keeping the same LineStyle object that copyFrom
      // later writes into.
      this.borderStyle.reset();
      this.topSpacing = 0;
      this.bottomSpacing = 0;
      this.leftSpacing = 0;
      this.autoSize = false;
      this.minWidth = 0;
      this.minHeight = 0;
      this.alignment = 0;
      this.verticalAlignment = 0;
      this.wrapped = false;
      this.italic = false;
      this.columnCount = 0;
      this.columnIndex = 0;
      this.keepWithNext = false;
      this.keepTogether = false;
      this.pageBreakBefore = false;
      this.pageBreakAfter = false;
      this.widowControl = false;
      this.orphanControl = false;
      this.rightToLeft = false;
      this.justified = false;
      this.hyphenated = false;
      this.spaceBeforeAuto = false;
      this.spaceAfterAuto = false;
      this.contextualSpacing = false;
      this.mirrorIndents = false;
      this.suppressLineNumbers = false;
      // snapToGrid, adjustRight and adjustLeft default to true but are cleared to false here like
      // the rest.
      this.snapToGrid = false;
      this.adjustRight = false;
      this.adjustLeft = false;
      this.outlineLevel = 0;
      this.hasBorder = false;
      this.fitToWidth = false;
      this.startPosition = 0;
      this.endPosition = 0;
      this.frozen = false;
      this.printable = false;
      this.editable = false;
  }
}
