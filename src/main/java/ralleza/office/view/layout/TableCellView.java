/*
 * Paragraph view for table cells that can be chained to a previous and a next cell view, and those
 * links stand in for its siblings. Start and end positions are cached and recomputed whenever the
 * status is not 1, which holds only when both the parent and this view report 1. relayout runs a
 * LineLayouter over the cached range and then drops both caches. applyRange sets status 0 on views
 * inside a range, which forces the positions to be recomputed on the next read.
 */
package ralleza.office.view.layout;

import ralleza.defs.IRectangle;
import ralleza.office.dom.field.PageSection;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.Layoutable;
import ralleza.office.view.wordprocessing.ParagraphView;

/**
 * 表格单元格中的段落视图，可与前后部分相连
 */
public class TableCellView extends ParagraphView implements Cloneable{
	/** 前一个容器对象*/
	private TableCellView prevCell=null;
	/** 下一个容器对象*/
	private TableCellView nextCell = null;
	/**相对于元素起点的偏移*/
	private long startOffset;
	/** 缓存的起始位置*/
	private long cachedStart=-1  ;
	/** 缓存的结束位置*/
	private long cachedEnd=-1  ;
	/** 排版器*/
	private Layoutable layouter=null;
	public TableCellView(PageSection doc) {
		super(doc);
	}
	/**
	 * 排版起始位置
	 */	
	@Override
	public long getStartPos(){
		// When not laid out, the cached end is dropped too, so both ends are refreshed together;
		// the start is the model's start offset plus this view's own offset.
		if ( (this.getStatus()!=1) || this.cachedStart==-1) {
			if ((this.getStatus()!=1)){
			  this.cachedEnd=-1;
			}
			this.cachedStart=this.getModel().getStartOffset()+this.startOffset;
		    setStatus ( (byte) 1 );
		}
		return this.cachedStart;
	}
	@Override
	public byte getStatus() {
		// A view with no parent always reports 0, so it recomputes its positions on every call.
		if (this.getParent()!=null)
		if ((this.getParent().getStatus()==1)
				&&(super.getStatus()==1)) {
			return 1;
		} else
			return 0;
		else{
			return 0;
		}
	}
	/**
	 * 排版结束位置
	 */
	@Override
	public long getEndPos(){
		// Mirrors getStartPos, with the end taken from ParagraphView's own computation.
		if ( this.getStatus()!=1 || this.cachedEnd==-1) {
			if ((this.getStatus()!=1)){
				  this.cachedStart=-1;
				}			
			this.cachedEnd = super.getEndPos();
			setStatus ( (byte) 1 );
		}
		return this.cachedEnd;
	}
	public TableCellView getPrevCell() {
		return prevCell;
	}
	public void setPrevCell(TableCellView prevCell) {
		this.prevCell = prevCell;
	}
	public TableCellView getNextCell() {
		return nextCell;
	}
	public void setNextCell(TableCellView nextCell) {
		this.nextCell = nextCell;
	}
	/**
	 * 自身重新排版
	 */
	public TableCellView relayout(float x, float y, float w, float h) {
	  ((LineLayouter)getLayouter()).layoutParagraph(x,y,w,h,
			    	this.getStartPos(),this.getEndPos(),this);
		// Positions read before layout are discarded so the next reads reflect the new layout.
		cachedStart=-1;
		cachedEnd=-1;
	    setStatus ( (byte) 1 );
		return this;
	}
	/**
	 * 获取排版器,按需创建
	 */
	public Layoutable getLayouter() {
	    if (layouter == null){
	      // Created once and reused; relayout casts it to LineLayouter.
	      layouter = new LineLayouter(this);
	    }
		return layouter;
	}
	/**
	 * 重新排版并返回排版后的边界
	 */
	public IRectangle relayoutBounds() {
	    IRectangle old = getBounds();
	    // Lays out again with the current geometry and returns the resulting bounds.
	    relayout(getX(), getY(), getWidth(), getHeight());
	    IRectangle after = getBounds();
	    if(!old.contains(after) ){
	      
	    }
	    
		return after;
	}
	/**
	 *  范围完全包含自身时，将自身标记为未排版
	 */
	public Box applyRange(long ls, long le) {
	    // The start test is inclusive, so a view starting exactly at ls is also marked as not laid out.
	    if ( getStartPos() >= ls && getEndPos() <= le  ) {
			// Example: a range 10 to 50 marks a view spanning 10 to 40, but not one spanning 5 to
			// 40.
			setStatus ( (byte) 0 );
	    }
	    
		return this;
	}
	
	@Override
	public ParagraphView getNextSibling() {
		// Sibling order follows the cell chain, not the parent's child order.
		return this.getNextCell();
	}
	@Override
	public ParagraphView getPrevSibling() {
		return this.getPrevCell();
	}
}
