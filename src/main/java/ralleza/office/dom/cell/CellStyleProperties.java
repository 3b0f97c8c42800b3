/*
 * Holds one cell's style attributes as an attribute set whose parent is a shared Style from the
 * owning data source's element list. getCellStyle lazily copies that parent into styleCache; if
 * the cell has no parent, it copies the data source's default style instead. applyStyle looks
 * through the owner's list for a style equal to that copy. If none matches, it adds the copy with
 * its name cleared; it then re-points this set's parent to the chosen style and records an undo
 * step. addToStyle clears the cache, so the next read copies the new parent.
 */
package ralleza.office.dom.cell;

import app.office.dom.DomNode;
import app.office.dom.ElementNode;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Hyperlink;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.cell.AnchorPairAction;

import java.util.Iterator;

public class CellStyleProperties extends AttributeSet 
{
  /**
   * The four keys are consecutive, and acceptsKey accepts exactly the span from FILL_MODE to
   * DECIMAL_PLACES.
   */
  private static final int FILL_MODE      = 1610874880;
  private static final int FONT_REF    = 1610874881;
  private static final int ALIGNMENT   = 1610874882;
  private static final int DECIMAL_PLACES = 1610874883;
  private static final int DECIMAL_PLACES_ALIAS = DECIMAL_PLACES;
  
  //默认值
  private static final byte DEFAULT_VALUE = 0;

  private SheetCell cell;
  private Style styleCache;

  protected CellStyleProperties(DomNode family, SheetCell cell) {
    super(family);
    this.cell = cell;
  }

  
  public Style getCellStyle(){
	  // The copy is made once and reused until addToStyle clears it. For example, a cell with no
	  // parent sees a copy of the style stored under DEFAULT_STYLE_ID.
	  if (this.styleCache == null) {
		  Style style = (Style)super.getParent();
		  if (style == null) {
			  DatasourceNode namedStyle = this.cell.getOwner();
			  style = (Style)namedStyle.findElementByNameOrId(DatasourceNode.DEFAULT_STYLE_ID);
		  }
		  this.styleCache = style.copy();
	  }
	  return this.styleCache;
  }

  public void addToStyle(ElementNode parent) {
	  if (parent != null) {
		  // The style is looked up again by id in the cell's own data source, so the owner's
		  // element with that id becomes the parent. If no element has that id, a
		  // NullPointerException is thrown.
		  String id = parent.getId();
		  parent = this.cell.getOwner().findElementByNameOrId(id);
		  if (parent == null) {
			  throw new NullPointerException();
		  }
	  }
	  super.setParent(parent);
	  this.styleCache = null;
  }

  public Hyperlink getFontRef() {
    return (Hyperlink)this.getValue(FONT_REF);
  }

  public void setFontRef(Hyperlink fontRef) {
    if (fontRef == null) setValue(FONT_REF, null);
    else putValue(FONT_REF,fontRef);
  }

  public int getAlignment() {
    Object value = this.getValue(ALIGNMENT);

    // An unset alignment reads as 0, and setAlignment stores nothing for values below 1. So 0 and
    // negative values both read back as 0.
    if(value == null) return DEFAULT_VALUE;
    return ((Integer)value).intValue();
  }

  public void setAlignment(int alignment) {
    if(alignment < 1) setValue(ALIGNMENT, null);
    else
    	putValue(ALIGNMENT,alignment);
  }
  
  public byte getDecimalPlaces() {
	    Object value = this.getValue(DECIMAL_PLACES);

	    if(value == null) return DEFAULT_VALUE;
	    return ((Byte)value).byteValue();
  }
  
  public void setDecimalPlaces(byte decimalPlaces) {
	if(decimalPlaces == 0) setValue(DECIMAL_PLACES,Byte.valueOf((byte)0));
	 else putValue(DECIMAL_PLACES, decimalPlaces);
  }


  public CellStyleProperties copyStyle() {
    return new CellStyleProperties(getTable().getParent(), cell);
  }

  @Override
  public boolean acceptsKey(Object key) {
	  int ik = ((Integer)key).intValue();
	  return (((FILL_MODE <= ik) && (ik <= DECIMAL_PLACES)));
  }

  @Override
  public Object computeDefault(Object key) {
	  return null;
  }

  @Override
  public boolean isValid(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getName() {
    throw new UnsupportedOperationException();
  }
  
  public void applyStyle(UndoGroup undo) {
    Style oldStyle = (Style)super.getParent();

    Style targetStyle = null;
    // getCellStyle fills the cache when it is empty, so the style is never locked as null.
    synchronized(this.getCellStyle()) {
      DatasourceNode namedStyle = this.cell.getOwner();

      // Scans the list in order and takes the first style that sameAs the cached copy, so equal
      // styles are shared rather than duplicated.
      for (Iterator it = namedStyle.getElementList().iterator(); it.hasNext(); ) {
    	  Style node = (Style)it.next();
    	  if (node.sameAs(this.styleCache)) {
    		  targetStyle = node;
    		  break;
    	  }
      }

      if (targetStyle == null) {
    	  this.styleCache.setName(null);
    	  namedStyle.addElement(this.styleCache);
    	  targetStyle = this.styleCache;
      } else if (targetStyle == oldStyle) {
          // The cell already points at the matching style, so nothing moves and no undo step is
          // recorded.
          return;
       }
      this.addToStyle(targetStyle);
      
      if (undo != null) {
        undo.addCommand(new AnchorPairAction(this.cell, oldStyle,targetStyle));
      }
    }
  }

  @Override
  public ElementNode getParent()
  {
    // Callers are given the cached copy as the parent; getFillMode is the method that returns the
    // stored parent.
    return this.getCellStyle();
  }

  @Override
  public AttributeSet duplicate()
  {
    return this.copyStyle();
  }
  
  @Override
  public Object clone()
  {
    return this.copyStyle();
  }

  // The names the cell readers and writers use.

  /** The style the cell refers to. */
  public Style getFillMode() {
    return (Style) super.getParent();
  }

  public void setFillMode(byte mode) {
    putValue(FILL_MODE, Byte.valueOf(mode));
  }

  public void setHyperlink(Hyperlink link) {
    setFontRef(link);
  }

  /**
   * Both span setters write under the alignment key, so setSpan, setSpanWidth and setAlignment
   * overwrite one another.
   */
  public void setSpan(int span) {
    setAlignment(span);
  }

  public void setSpanWidth(int span) {
    setAlignment(span);
  }

  /** The readers give the cell its style by the style element. */
  public void applyStyle(ElementNode style) {
    addToStyle(style);
  }
}
