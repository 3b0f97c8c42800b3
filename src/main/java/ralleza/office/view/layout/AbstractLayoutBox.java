/*
 * Holds the shared state of a layout box: its bounds, page settings, revision marks in items,
 * child runs in a lazily created elements list, and table column widths and row heights. The
 * elements list and the insets are created on first access, so their getters never return null.
 * reset returns the box to an empty state but leaves owner, insets, fixed and the offsets
 * untouched. Items added through setItems or collectItems are cast to RevisionMark, so each entry
 * must be one.
 */
package ralleza.office.view.layout;

import ralleza.defs.IRectangle;
import ralleza.defs.IRectangleWithInsets;
import ralleza.defs.RectangleF;
import ralleza.defs.RectangleFWithInsets;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.PageSettings;
import ralleza.office.view.wordprocessing.RevisionMark;
import ralleza.office.view.wordprocessing.ViewProperties;
import ralleza.office.view.wordprocessing.WpPageView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLayoutBox implements LayoutElement{
	private IRectangleWithInsets insets=null;
	public boolean fixed=false;
	public int index=0;
	/**属性*/
	public PageSettings attributes=new PageSettings();
	/**边框*/
	public IRectangle bounds = new RectangleF(0,0,0,0);
	/**所有标记*/
	public List items = new ArrayList();
	/**当前层内的项 */
	private List elements=null;
	
	/**偏移量x*/
	public float offsetX=0;
	/**偏移量y*/
	public float offsetY=0;
	
	/**所有者*/
	private ViewProperties owner=null;
	/**
	 * 增加子元素,忽略null
	 */
	public void addElement(CharSpanRun item){
		// Null runs are dropped, so the elements list only ever holds real runs.
		if (item!=null){
			getElements().add(item);
		}
	}
	/**
	 * 获取所有的子元素,按需创建列表
	 */
  public List getElements() {
		// setElements may store null; the next call then builds a fresh empty list.
		if (elements==null){
			elements=new ArrayList();
		}
		return elements;
	}
  public void setElements(List items) {
		this.elements=items;
	}
	/**
	 * 用给定列表替换所有标记,列表为null时不做处理
	 */
	public void setItems(List tc){
		if (tc==null){
			return;
		}
		// Existing marks are cleared before copying, so the call replaces rather than appends.
		items.clear();
		for (int i=0;i<tc.size();i++){
			RevisionMark item=(RevisionMark)tc.get(i);
			items.add(item);
		}
	}
	/**
	 * 将所有标记追加到列表中,列表为null时新建
	 */
	public List collectItems(List list){
		// Marks are appended to the caller's list and that same list is returned, so one list can
		// gather marks from several boxes in turn.
		if (list==null){
			list=new ArrayList();
		}
		for (int i=0;i<items.size();i++){
			list.add((RevisionMark)items.get(i));
		}
		return list;
	}
	public void reset(){
		columnWidths=null;
		index=0;
		rowHeights=null;
		attributes=new PageSettings();
		bounds = new RectangleF(0,0,0,0);
		items.clear();
		getElements().clear();
	}
  public float[] getColumnWidths() {
	  // Always returns a new array of at least 1000 entries with the stored widths at the front
	  // and zeros after them. For example, 3 stored widths give 1000 entries with indices 0 to 2
	  // filled, and 1200 stored widths give exactly 1200 entries.
	  float[] tmp=new float[1000];
	  if (columnWidths!=null){
		  if (columnWidths.length>1000){
			  tmp=new float[columnWidths.length];
		  }
		  System.arraycopy(columnWidths,0,tmp,0,columnWidths.length);
	  }
		return tmp;
	}
	/**
	 * Stored by reference; the getter hands out a new array each time.
	 */
	public void setColumnWidths(float[] columnWidths) {
		this.columnWidths=columnWidths;
	}
	public float[] getRowHeights() {
	  float[] tmp=new float[1000];
	  if (rowHeights!=null){
		  if (rowHeights.length>1000){
			  tmp=new float[rowHeights.length];
		  }
		  System.arraycopy(rowHeights,0,tmp,0,rowHeights.length);
	  }
		return tmp;
	}
	public void setRowHeights(float[] rowHeights) {
		this.rowHeights=rowHeights;
	}
	private float[] columnWidths;
	private float[] rowHeights;
	public ViewProperties getOwner() {
		return owner;
	}
	public void setOwner(ViewProperties owner) {
		this.owner = owner;
	}
  public IRectangleWithInsets getInsets() {
		// Defaults to a zero rectangle with zero insets.
		if (insets==null){
			insets=new RectangleFWithInsets(0,0,0,0);
		}
		return insets;
	}
	public void setInsets(IRectangleWithInsets insets) {
		this.insets=insets;
	}
	public void setInsetsFrom(WpPageView source) {
		if (source==null){
			return;
		}
		// Replaces the insets with the page view's position, size and all four inset values; a
		// null source keeps the current insets.
		insets=new RectangleFWithInsets(source.getX(),source.getY(),source.getWidth(),source.getHeight());
		insets.setTopInset(source.getTopInset());
		insets.setBottomInset(source.getBottomInset());
		insets.setLeftInset(source.getLeftInset());
		insets.setRightInset(source.getRightInset());
	}
}
