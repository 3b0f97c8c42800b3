/*
 * Lays out a whole Table in one pass. layoutRows walks the rows, layoutCells places the cells of
 * one row after skipping grid columns still covered by row-spanning cells, and layoutCell fills a
 * cell by running a LineLayouter on each paragraph and a new TableLayouter on each nested table.
 * currentIndex is shared by all three and advances through document positions; rowOffsets holds,
 * for each row boundary, the largest bottom y any cell reached. Once every row is placed, cell
 * heights are set from rowOffsets, the table height is computed and the offsets are made relative
 * to the table top. The context's table properties must already describe the table, through the
 * Table constructor or prepareContext; the remaining Layoutable methods do nothing or return zero,
 * null or false.
 */
package ralleza.office.view.layout;

import ralleza.defs.IRectangleWithInsets;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.ContainerView;
import ralleza.office.view.Layoutable;
import ralleza.office.view.wordprocessing.ColumnHandle;
import ralleza.office.view.wordprocessing.ColumnView;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.TableCellStyle;
import ralleza.office.view.wordprocessing.TableView;
import ralleza.office.view.wordprocessing.TableView2;
import ralleza.office.view.wordprocessing.ViewFactory;
import ralleza.office.view.wordprocessing.ViewLayoutHelper;
import office.util.DebugFlags;

/**
 * 表格排版器
 * 逐条读取文档Table内各单项，一次性循环排版完整表格
 */

public class TableLayouter implements Layoutable{
    /**
     * Next document position to lay out; each row also consumes one position for its end handle.
     */
    private long currentIndex=0;
    private TableLayoutContext context;
    /**
     * One entry per row boundary plus a final one for the table bottom.
     */
    private int[] rowOffsets;

    public TableLayouter(Table table,IRectangleWithInsets bounds){
      // No host views; the table and its bounds are set at once.
      context = new TableLayoutContext(null, null, null, null);
      context.setCurrentTable(table,bounds);
    }
	
	public TableLayouter(ContainerView host, ContainerView chapter,ContainerView part, TextDocument doc){
		context = new TableLayoutContext(host,chapter, part,doc);
		// Marks the context as laying out a table so line and paragraph numbers stay put.
		context.setInTable(true);		
	}
	
	/**排版出Table.  整个排版工作，表格整个内容一次性排版出来
	 * 
	 * @param x - 起点x坐标
	 * @param y - 起点y坐标
	 * @param w - 文本排版宽度
	 * @param h - 排版限制高度
	 * @param cpStart - 起点字符索引
	 * @param cpLimit - 索引限制
	 * @param view - 容器，用来存放行
	 * @return 填充了内容的view容器
	 */
	@Override
	public Block createTween(float x, float y, float w, float h, long cpStart,long cpLimit, Block view){
		 // The view must be a TableView2, which layoutRows casts to.
		 layoutRows(x,y,w,h,cpStart,cpLimit,(TableView2)view);
		return view;
	}
	
	/**跳过此次排版.未实现,总是返回null
	 */
	@Override
	public Block createTweenLoop(float x, float y, float w, float h,long cpStart, long cpLimit, Block b){
		return null;
	}
	
	/**排版表格块，整个内容一次完成 
	 * 
	 * @param x
	 *            排版原点x
	 * @param y
	 *            排版原点y
	 * @param w
	 *            排版宽度
	 * @param h
	 *            排版高度
	 * @param cpStart
	 *            排版起始位置
	 * @param cpLimit
	 *            排版极限截至位置
	 * @param tableRowView -TableView2
	 */
	public void layoutRows(float x, float y, float w, float h,
			long cpStart, long cpLimit, TableView2 tableRowView) {
		currentIndex = cpStart;
		Table table = (Table) tableRowView.getModel();
		TableCellStyle row = context.getTableProperties();
		tableRowView.setX(x);
		tableRowView.setY(y);
		tableRowView.setWidth(w);
		tableRowView.setBorderWidth(row.leftIndent);

		// One counter per column, sized by the style's lineSpacing value, holding how many more
		// rows a spanning cell covers.
		int[] overControls=new int[row.lineSpacing];
		// 各列被跨行单元格占用的剩余行数
		for (int i=0;i<overControls.length;i++){
			overControls[i]=0;
		}
		// Shared through the context so layoutCells reads the counters and layoutCell sets them.
		context.setCellRowSpans(overControls);
		
		//各行当前所在高度
		//所占高度-每一行对应一个相对y 偏移,额外+1 用于存整个表格的高度值			
		int[] rowOffsets =new int[table.getChildCount()+1] ;
		// Every boundary starts at the inner top, so a boundary no cell reaches stays there.
		for (int i=0; i<rowOffsets.length;i++){
			rowOffsets[i]=(int)tableRowView.getTopAfterInset();
		}
		this.rowOffsets = rowOffsets;
		float cellWidth,cellHeight;
		float rowLeft = tableRowView.getLeftAfterInset();
		float lineTop = tableRowView.getTopAfterInset();
		tableRowView.getTopInset();
		//排版Table里的行     
		for ( int i = 0; i < table.getChildCount(); i++ ) {
			TableRow r = (TableRow) table.getChild(i);
			context.setTableRowElement(r);
			TableView rowView = new TableView(r);
			rowView.setIndex(i);
			int columnIdx=0;
			int []overflows=this.context.getCellRowSpans();
			// Skips leading columns still taken by a span from an earlier row.
			while (overflows[columnIdx]>0){
				columnIdx++;
			}
			rowView.setIndex(columnIdx);
			// The row starts at the inner left plus the grid offset of its first free column.
			float columnLeft=tableRowView.getLeftAfterInset()+context.getTableProperties().tabAlign[columnIdx];
			
			cellWidth = tableRowView.getWidthAfterInset();
			//高由后面排版结果决定，暂只能给一个初值
			cellHeight = 0;
			if (DebugFlags.DEBUG){
				System.out.println("第"+rowView.getIndex()+"行从第"+columnIdx+"列开始排版x="+columnLeft+",w="+cellWidth);			
			}
			layoutCells(columnLeft,lineTop,cellWidth,cellHeight,
							this.currentIndex ,r.getEndOffset(), rowView);
			
			int []overs=this.context.getCellRowSpans();
			// Every column counter drops by one per row. Example: a cell with row span 3 sets 3 in
			// its own row, which becomes 2 after it, so the next two rows skip that column and it
			// is free again in the third; unset counters go negative and still count as free,
			// since only values above 0 are skipped.
			for (int j=0;j<overs.length;j++){
				overs[j]--;
			}
			tableRowView.appendChild((Box)rowView);
			//根据行高重设lineTop下移一行，准备下次排版 
			lineTop = this.rowOffsets[i+1];
			if ( DebugFlags.DEBUG ) {
			System.out.print ( getClass ().getSimpleName ()
			  + "第" + i+"行的坐标及宽度："
			  + "(" + rowLeft
			  + "," +lineTop
			  + "," +cellWidth
	          + "," + rowView.getHeight() );
			System.out.println( getClass ().getSimpleName ()
			  + ") 下一行起始点：(" + rowLeft
			  + "," + lineTop + ")" );
			}
		}

		// 逐行设置单元格高度。
		int[] rowsOffsets=this.rowOffsets;
		// Used as a flag: becomes 1 when a single-row table is clipped to the params height.
		int maxHeight = 0;
		boolean ff=false;
		
		// Clipping applies only to one-row tables whose params zoom is 0; for a nested table the
		// zoom is the number of children already in its cell, so only a table that comes first in
		// its cell qualifies.
		if (tableRowView.getChildCount()==1){
			if (this.context.getParams().getZoom()==0){
				ff=true;
			}
		}
		for (int i=0;i<tableRowView.getChildCount();i++){
			TableView tableCell = (TableView) tableRowView.getChildAt(i);
			if (ff){
				//如果surface太小就调整table View大小
    			if (tableCell.getHeight()>this.context.getParams().getBounds().getHeight()){
    				tableCell.setHeight(this.context.getParams().getBounds().getHeight());
    				maxHeight=1;
    			}
    		}
			// Stops before the last child, which is the row-end handle appended by layoutCells.
			for (int j=0;j<tableCell.getChildCount()-1;j++ ) {
				ColumnView cellPart = (ColumnView) (tableCell.getChildAt(j));
				//计算行高
				float _tmpHeight=rowsOffsets[cellPart.getColumnOffset()+cellPart.getSpacingAfter()]-rowsOffsets[cellPart.getColumnOffset()]-context.getTableProperties().leftIndent;
				if (maxHeight!=0){
					cellPart.setHeight(this.context.getParams().getBounds().getHeight());
				}else {
					cellPart.setHeight(_tmpHeight);
				}
				ViewLayoutHelper.alignColumn((Block) cellPart, ((TableCell) cellPart.getModel())
						.getFormat().getVerticalAlignment());
			}
			// Moves the row handle to the table's right edge.
			if (tableCell.getLastChild().getX() != tableRowView.getRight()) {
				tableCell.getLastChild().setX(tableRowView.getRight());				
			}
		}
		// Table bottom is the last boundary plus leftIndent and the bottom inset; a clipped table
		// instead uses the params height measured from its top.
		float _rows = rowsOffsets[table.getChildCount()]+this.context.getTableProperties().leftIndent+tableRowView.getBottomInset();
		if (maxHeight!=0){
			_rows=this.context.getParams().getBounds().getHeight()+tableRowView.getTop();
		}
		tableRowView.setOffset(0);
		// Records how many positions the table consumed from its own start.
		tableRowView.setStamp(currentIndex -table.getStartOffset());
		tableRowView.setHeight(_rows - tableRowView.getTop());
		tableRowView.setColumnOffsets(this.context.getTableProperties().tabAlign);
		for (int i=0;i<rowsOffsets.length;i++){
			// Makes offsets relative to the table top, shifted by half the leftIndent. Example:
			// 150 with top 100 and leftIndent 4 becomes 52.
			rowsOffsets[i]= (int)(rowsOffsets[i]+(this.context.getTableProperties().leftIndent/2-tableRowView.getTop()));
		}
		tableRowView.setRowOffsets(rowsOffsets);
	}
	@Override
	public void start(){
	}
	@Override
	public void stop(){
	}
	@Override
	public boolean isRunning(){
		return false;
	}
	@Override
	public long getElapsed(){
		return 0;
	}
	@Override
	public long getDuration(){
		return 0;
	}
	@Override
	public Block getFrame(){
		return null;
	}
	@Override
	public int getRepeatCount(){
		return 0;
	}
	@Override
	public void setListener(TextDocument doc){
	}
	@Override
	public void setElapsed(long start){
	}
	@Override
	public void setDuration(long end){
	}
	@Override
	public void setRepeatCount(int status){
	}
	public ViewBounds getParams() {
		return context.getParams();
	}
	public void setParams(ViewBounds params) {
		// The context adopts this object, so later getParams results are written back into it.
		context.restoreParams(params);
	}
	
/**
 * 初始化表格上下文
 * @param table
 */
	public void prepareContext(Table table,Block view){
		this.context.setCurrentTable(table,view);		
	}
	
	/**
	 * 排版一行中的所有单元格
	 * @param x - 原点x坐标
	 * @param y - 原点y坐标
	 * @param w - 宽度约束
	 * @param h - 高度约束
	 * @param cpStart - 段落指针
	 * @param cpLimit - 段落结束
	 * @param column - TableView
	 */
	private void layoutCells(float x,float y,float w,float h,
			long cpStart,long cpLimit,Block column){
		TableCellStyle row=this.context.getTableProperties();		
		TableView rowView = (TableView)column;
	    TableRow r=(TableRow)rowView.getModel();
		rowView.setX(x);
		rowView.setY(y);
		rowView.getLeftAfterInset();
		// Cells start below the row's inner top by leftIndent.
		float top = rowView.getTopAfterInset()+row.leftIndent;
		// j and k end up holding the last cell's inner top and inner height, which place the row
		// handle.
		float j=top;
		float k=0;
		long stampSum = 0;
		// 当前列索引
		int index = rowView.getIndex();
		for ( int i = 0; i < r.getChildCount(); i++ ) {
			TableCell cell=(TableCell)r.getChild(i);
			ColumnView columnView = new ColumnView(cell);
		    // 跳过被跨行单元格占用的列
		    while (this.context.getCellRowSpans()[index]>0){
		    	index++;
		    }
		   // x is measured from the row's first free column. Example: that column's offset 100 and
		   // this cell's 250 give inner left plus 150.
		   float cellX=rowView.getLeftAfterInset()+this.context.getTableProperties().tabAlign[index]-this.context.getTableProperties().tabAlign[rowView.getIndex()];
		   if (DebugFlags.DEBUG){
		    System.out.println("第"+i+"个单元格的坐标及宽度："+"(" + cellX+ "," +top+","+row.tabStops[i]+","+columnView.getHeight() + ")");
		   }
		   // The width argument comes from tabStops by cell index; layoutCell computes its own
		   // width from the grid and uses w only in debug output.
		   layoutCell(cellX, top,row.tabStops[i], 0, cell.getStartOffset(),
				   cell.getEndOffset(), columnView);
		   rowView.appendChild((Box)columnView);
		   stampSum = stampSum + columnView.getStamp();
		   x= cellX+columnView.getWidth();
		   // Only cells whose getSpacingAfter is 1 can make the row taller; a cell not taller than
		   // the row is stretched to the row height minus leftIndent, while taller multi-row cells
		   // leave the row as is.
		   if(rowView.getHeight() < columnView.getHeight()+row.leftIndent){
		    if (columnView.getSpacingAfter()==1){
			 rowView.setHeight(columnView.getHeight()+row.leftIndent);
		    }
		   }
		   else {
		   columnView.setHeight(rowView.getHeight()-row.leftIndent);
		   }
		   rowView.setWidth(x-rowView.getLeft());
		   // Advances the grid index by the cell's getSpacingBefore value.
		   index=index+columnView.getSpacingBefore();
		  
		   j=columnView.getTopAfterInset();
		   k=columnView.getHeightAfterInset();
	  }
		rowView.setStamp(stampSum);
		// An empty CarriageReturn inside a ColumnHandle marks the row end; its height is capped at
		// 32 and it takes up one position.
		CarriageReturn emp=new CarriageReturn(); 
		ColumnHandle columnHandle =new  ColumnHandle(emp);
		columnHandle.setX(rowView.getRight()+1);
		columnHandle.setY(j);
		columnHandle.setHeight(k>32? 32:k);
		columnHandle.setStartOffset((int)currentIndex);
		 columnHandle.layout();
		 currentIndex=currentIndex+1;
		
		rowView.appendChild((Box)columnHandle);
	}
	/**
	 * 排版一个单元格
	 * 
	 * @param x 单元格x坐标
	 * @param y 单元格y坐标
	 * @param w 单元格宽度
	 * @param h
	 * @param cpStart
	 * @param cpLimit
	 * @param cl -  ColumnView
	 */
	private void layoutCell(float x,float y,float w,float h,long cpStart,long cpLimit,Block cl){
		ColumnView columnView = (ColumnView)cl;
		TableCell c=(TableCell)columnView.getModel();
		this.context.setTableCell(c);
		if(DebugFlags.DEBUG){
			System.out.println("排单元格,ELE:"+c.getElementName()+"("+c.getStartOffset()+"~"+c.getEndOffset()+")"+"范围["+x+","+y+","+w+","+h+"]");
		}
		// Clears children left from an earlier layout of this view.
		if (columnView.getChildCount()>0){
			columnView.clearChildren();
		}
		columnView.setX(x) ;
		columnView.setLeftInset(this.context.getTableProperties().rightIndent);
		columnView.setY(y);
		columnView.setRightInset(this.context.getTableProperties().rightWidth);
		int[] tabAlign=this.context.getTableProperties().tabAlign;
		int columnEnd=c.getColumnStart()+c.getColumnSpan();
		// If the cell reaches or passes the last grid line, its width runs to the last offset plus
		// the last tab stop; otherwise it is the gap to the end column minus leftIndent. Example:
		// offsets {0,100,200}, start 0, span 1 and leftIndent 2 give 98.
		if (columnEnd>=tabAlign.length){
			columnView.setWidth(tabAlign[tabAlign.length-1]+this.context.getTableProperties().tabStops[tabAlign.length-1]-tabAlign[columnView.getColumnStart()]);
		}else {	
		   columnView.setWidth(tabAlign[columnEnd]-tabAlign[columnView.getColumnStart()]-this.context.getTableProperties().leftIndent);
		}
		columnView.setTopInset(this.context.getTableProperties().topOffset);
		columnView.setBottomInset(this.context.getTableProperties().bottomWidth);
		// Provisional height; it is replaced once the content is measured.
		columnView.setHeight(100);
		// h2 holds the inner left x and w2 the running y cursor as children stack down.
		float h2=columnView.getLeftAfterInset();
		float w2=columnView.getTopAfterInset();
		long stampSum = 0;
		
		// Each pass places one paragraph or nested table and moves currentIndex past it.
		while ( this.currentIndex <= cpLimit )  {
			PageSection run=c.getPageItem(this.currentIndex);
			ParagraphView paraView = null;
			TableView2 tableView = null;
			if (run instanceof Paragraph2) {
				Paragraph2 p=(Paragraph2) run;
				this.context.setCurrentParagraph(p);
				// A paragraph with page break before ends the cell, unless it would be the cell's
				// first content.
				if ( this.context.getParagraphProperties().pageBreakBefore && columnView.getChildCount() > 0 ) break;
				// 计算一个段落的排版范围 ( x, y, w, h ) ,根据左、上缩进
				paraView = ViewFactory.createResizeHandle ();
				paraView.setModel ( p );
				paraView.setStartOffset ( 0 );
				if ( !this.context.getParagraphProperties().spaceBeforeAuto )
					paraView.setTopInset ( this.context.getParagraphProperties().spaceBefore );
				if ( !this.context.getParagraphProperties().spaceAfterAuto )
					paraView.setBottomInset ( this.context.getParagraphProperties().spaceAfter );
				paraView.setLeftInset ( this.context.getParagraphProperties().leftIndent );
				paraView.setRightInset ( this.context.getParagraphProperties().rightIndent );
				paraView.setAlignment ( this.context.getParagraphProperties().alignment );
				paraView.setWidth ( columnView.getWidthAfterInset () );
				this.context.setInTable(true);
				// 在单元指定的排版区域内排改段落
				ViewContext c2=this.context.saveSnapshot();
				LineLayouter layout2 =new LineLayouter(p,c2);
				layout2.setOffset(this.currentIndex);
			    layout2.getState().setCurrentParagraph(p);
			    layout2.layoutParagraph(h2,w2,
			    		columnView.getWidthAfterInset(),0,
						this.currentIndex,cpLimit,paraView);
			    this.context.restoreSnapshot(layout2.getContext());
			    // The next position is the end of the paragraph just laid out.
			    this.currentIndex=paraView.getEndPos();
			}else if (run instanceof Table){
				// The frame saves the context before the nested table changes its current table;
				// it is popped afterwards.
				this.context.pushFrame(this.currentIndex);
				this.currentIndex=this.context.position;
				Table t=(Table)run;
				this.context.setCurrentTable(t,columnView);
				tableView = new TableView2(t);
				tableView.setOffset(0);
				tableView.setWidth(columnView.getWidth());
				// The nested layouter has its own context, given the table and this cell, plus
				// params whose zoom is the cell's current child count and whose bounds are the
				// cell's bounds.
				TableLayouter ts=new TableLayouter(null,null,null,(TextDocument)t.getDocument());
				ts.prepareContext(t,cl);
				ViewBounds params = this.context.getParams();
				params.setZoom(columnView.getChildCount());
				params.setDirty(false);
				params.setBounds(cl.getBounds());
				ts.setParams(params);
				ts.createTween(h2, w2, columnView.getWidthAfterInset(),columnView.getHeightAfterInset(), this.currentIndex, cpLimit, tableView);
				
				// Takes the nested params back, then pops the frame; currentIndex is read from the
				// context position after the pop.
				this.context.restoreParams(ts.getParams());
				   this.context.popFrame();
				   this.currentIndex=this.context.position;
			}
			if ( paraView != null ) {
				columnView.appendChild ( (Box)paraView );
				stampSum = stampSum + paraView.getStamp();
				// The cursor moves down by the child's height.
				w2+= paraView.getHeight();
			}else if (tableView!=null){
				if ( DebugFlags.DEBUG )
				System.out.println("单元格中加入表格-----------");
				columnView.appendChild((Box)tableView);
				stampSum +=tableView.getStamp();
				w2+=tableView.getHeight();
			}
		}
		columnView.setStamp(stampSum);		
		
		   w2=w2+columnView.getBottomInset();
		   
		int rowSpan =c.getFormat().getRowSpan();
			// 设置当前单元格占用了几行
		if ( rowSpan > 1 ) {
		    for (int i=0;i<c.getColumnSpan();i++){
			  this.context.getCellRowSpans()[columnView.getColumnStart()+i]=rowSpan;
	    	}
		}
		// Height is the cursor minus the cell top.
		columnView.setHeight((w2- columnView.getTop()));
		// When the row property is active, the cell is grown or shrunk by the gap between the
		// row's width value and its height; otherwise it only grows when that value is larger.
		// Results are rounded.
		if (this.context.getTableRowProperties().active){
			   w2=Math.round(w2+(this.context.getTableRowProperties().width-columnView.getHeight()));
				   columnView.setHeight((w2-columnView.getY()));
		}else{
			if(this.context.getTableRowProperties().width>columnView.getHeight()){
				 w2=Math.round(w2+(this.context.getTableRowProperties().width-columnView.getHeight()));
				   columnView.setHeight((w2-columnView.getY()));
			}
		}
		//记住列中绝对最大高度
		if (this.rowOffsets[columnView.getColumnOffset()+rowSpan] <w2){
			this.rowOffsets[columnView.getColumnOffset()+rowSpan]=(int)w2;
		}
	if ( DebugFlags.DEBUG )
	   System.out.println ( "排完单元格("+columnView.getColumnOffset()+","+columnView.getColumnStart()+","+columnView.getSpacingAfter()+","+columnView.getSpacingBefore()+")  :["+columnView.getStartPos()+"~"+columnView.getEndPos()+"]"+columnView ); 
	}
	public void setCurrentIndex(long currentIndex) {
		// Keeps the layouter's and the context's positions in step.
		this.currentIndex = currentIndex;
		this.context.position=currentIndex;
	}
}
