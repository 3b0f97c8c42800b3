/*
 * Models a table in the document tree: its children are rows, each holding cells, and its own
 * attribute node carries the column grid (a width per column, a total and a unit), read and
 * written through a CellProperties built by getColumnWidthInfo. Offsets in the document locate a
 * row and then a cell (rowAt, cellAt), and range operations either recurse into nested tables or
 * hand the work to the paragraphs inside cells. Structural edits (merge, split, row and column
 * insertion, deletion) change cells, row spans and row heights through an UndoGroup and then call
 * fixColumnSpans. fixColumnSpans re-derives every cell's column span by matching the cell's x
 * interval against the grid, and records a command that makes cells find their row and column
 * again after undo or redo. Copy operations build new Table instances row by row.
 */
package ralleza.office.dom.field;

import app.office.dom.ColumnSource;
import app.office.dom.DomNode;
import app.office.dom.RowElement;
import app.office.dom.TableColumns;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.clipboard.ClipContent;
import ralleza.office.text.PropertyValueCommand;
import ralleza.office.text.UndoCommand;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;

import java.util.ArrayList;
import java.util.List;

/**
 * A ContainerNode whose children are cast to TableRow throughout, so only rows are expected as
 * direct children; as a ColumnSource it exposes its rows, width, grid setter and column count to
 * the shared column code.
 */
public class Table extends ContainerNode implements ColumnSource
{

	/**
	 * Reported by getDirty; starts false.
	 */
	private boolean dirty = false;
	/**
	 * Free-form tag read by getType and replaced by setType; a new table starts with "table".
	 */
	private String type="table";
	public boolean getDirty(){
		return dirty;
	}
	public void setDirty(boolean value){
	}
	public Table()
	{
		// absolute 1 selects the percentage branch of fill, so a default table is one row with one
		// cell of width 100 and a grid {100} with unit 1.
		this(1,1);
	}
	public Table(int row,int col)
	{
		// Also percentage widths: with w and h of 0 the cells share 100 evenly and rows keep their
		// default height.
		fill(row,col,0,0,1);
	}
	/**
	 *
	 * @param row
	 * @param col
	 * @param absolute 为0时使用绝对宽度，否则使用百分比宽度
	 */
	public Table(int row ,int col,int absolute)
	{
		// w and h are 0 here: in absolute mode every cell and grid entry gets width 0, in
		// percentage mode widths come from col alone.
		fill(row,col,0,0,absolute);
	}
	public Table(int row ,int col,float w,float h,int absolute)
	{
		// w is the width of every column in absolute mode and is ignored in percentage mode; a
		// non-zero h becomes the height of every row.
		fill(row,col,w,h,absolute);
	}
	/**
	 *
	 * @param row
	 * @param col
	 * @param w
	 * @param h
	 * @param absolute 为0时使用绝对宽度，否则使用百分比宽度
	 * @return
	 */
	private Table fill(int row,int col,float w,float h , int absolute)
	{
		// Builds row by col cells in both branches; they differ only in each cell's width and in
		// the grid's unit and total, and the grid is written after all rows are added.
		TableRow r = null;
		TableCell c = null;
		// Absolute widths: every cell and grid entry is w, the total is w*col and the unit is 2;
		// for 3 columns of 50 the grid is {50,50,50} with total 150.
		if(absolute == 0){
			for(int x = 0 ; x < row ; x ++)
			{
				r = new TableRow();
				// A zero h leaves the row's own default height in place.
				if(h!=0)
				{
					r.getRowProperties().setHeight(h);
				}
				for(int y = 0; y < col; y ++)
				{
					c = new TableCell();
					// Word wrap on and auto-fit off are set on every new cell in both branches.
					c.getFormat().setWidthValue(w);
					c.getFormat().setWordWrap(true);
					c.getFormat().setAutoFit(false);

					r.addNode(c);
				}
				this.addNode(r);
			}
			// The grid is written through three separate getColumnWidthInfo calls, each a new
			// CellProperties over this table's attribute node.
			float[] cs = new float[col];
			for(int i = 0; i < cs.length ; i ++){
				cs[i] = w;
			}
			this.getColumnWidthInfo().setWidthUnit((byte)2);
			this.getColumnWidthInfo().setWidth(w*col);
			this.getColumnWidthInfo().setColumnWidths(cs);
		}else{
			for(int x = 0 ; x < row ; x ++)
			{
				r = new TableRow();
				if(h!=0)
				{
					r.getRowProperties().setHeight(h);
				}
				// Integer division before widening to float: 3 columns give 33 each, so the cells
				// total 99 rather than 100. col must be positive whenever row is, or the division
				// throws ArithmeticException; Table(0,0) never reaches this line.
				float ww = 100/col;
				for(int y = 0; y < col; y ++)
				{
					c = new TableCell();
					c.getFormat().setAbsoluteWidth(false);
					c.getFormat().setWidthValue(ww);
					c.getFormat().setWordWrap(true);
					c.getFormat().setAutoFit(false);

					r.addNode(c);
				}
				this.addNode(r);
			}
			float[] cs = new float[col];
			for(int i = 0; i < cs.length ; i ++){
				cs[i] = 100/col;
			}
			// Percentage grid: unit 1 and total 100, the unit getSectionRange reads back to choose
			// percentage mode for its copy.
			this.getColumnWidthInfo().setWidthUnit((byte)1);
			this.getColumnWidthInfo().setWidth(100);
			this.getColumnWidthInfo().setColumnWidths(cs);
		}

		return this;
	}
	public int getSectionIndex()
	{
		return 21;
	}
	public CellProperties getColumnWidthInfo()
	{
		// A new wrapper on every call, over this table's attribute node and with this table as its
		// span map; callers read and write the grid through a fresh one each time.
		CellProperties cp = new CellProperties( this.getAttributes() );
		cp.setSpanMap(this);
		return cp;
	}
	@Override
	public void applyAttributes(DomNode m, UndoGroup d)
	{
		// The before-state is copied before m is merged in, so the undo command can put it back.
		DomNode dn = this.getAttributes().copy();
		this.getColumnWidthInfo().copyFrom(m);
		// Entry -3 of m is set directly on the attributes in addition to the copyFrom merge.
		if( m.contains( Integer.valueOf(-3) ) )
			this.getAttributes().set(Integer.valueOf(-3),
					m.get(Integer.valueOf(-3)));
		// With no undo group (getNextSection passes null) the change is applied without a record.
		if( d != null )
		{
			d.addCommand(
				new PropertyValueCommand(
						this,
						new CellProperties(dn), //以前的原始数据
						new CellProperties( this.getAttributes().copy() )//现在数据。
				)
			);
		}
	}
	@Override
	public void restoreAttributes(DomNode m, UndoGroup d)
	{
		// Unlike applyAttributes, the attributes are replaced wholesale: cleared, then m appended
		// as their only child.
		DomNode dn = this.getAttributes().copy();
		this.getAttributes().clear();
		this.getAttributes().appendChild(m);
		DomNode dn2 = this.getAttributes().copy();
		// d must not be null here, since addCommand is called without a check.
		d.addCommand(
			new PropertyValueCommand(
					this,
					new CellProperties(dn), //以前的原始数据
					new CellProperties( dn2 )//现在数据。
			)
		);

	}
	public Paragraph2 getCell(long index)
	{
		// super.childAt skips the clamping in this class's childAt override, so an offset outside
		// the table yields no row and a null result.
		PageSection o = super.childAt(index);
		if(o==null)return null;
		return   ((TableRow)o).getParagraphAt(index);
	}
	public Sentence findCell(long index)
	{
		// getCell is typed Paragraph2, so any non-null result goes to findRun; a null one ends in
		// the final return of null.
		Paragraph2 p = getCell(index);
		if(p instanceof Paragraph2)
			return p.findRun(index);
		else if((Object)p instanceof Table)//嵌套表格
			return ((Table)(Object)p).findCell(index);
		else if((Object)p instanceof TableRow)
			return ((TableRow)(Object)p).getCellAt(index);
		return null;
	}



	public float[] getColumnWidths() {
		// May return null when no grid is stored; getColumnCount and finishTable check for that.
		return getColumnWidthInfo().getColumnWidths();
	}
	/**
	 * 根据各单元格的宽度与行跨，计算表格的列宽集
	 *
	 */
	public float[] computeColumnWidths(){
		// 各列的起始x位置
		List<Float> listxs = new ArrayList<Float>();
		// Column boundaries in ascending order, starting at 0. Example: row 0 has cells 40 (row
		// span 2) and 60, row 1 has 30 and 30: row 0 gives {0,40,100}; in row 1 the first cell
		// starts at 40 because the span from above holds 0, adding boundary 70, and the second
		// ends at 100. Result: widths {40,30,30}.
		listxs.add(0f);
		// 跨行单元格分布, float:[x起始位置,宽度,跨到的行号]
		List<float[]> listspanHs = new ArrayList<float[]>();
		TableCell cell = null;
		// The first row appends a boundary for every cell; later rows insert only boundaries not
		// already present within 0.1.
		for(int i=0;i<this.getChildCount();i++){
			TableRow trow = (TableRow)this.getChild(i);
			float itrx = 0;
			for(int j=0;j<trow.getChildCount();j++){
				cell = (TableCell)trow.getChild(j);
				ParagraphFormat pf = cell.getFormat();

				// Spanning entries are checked again for every cell, so a cell can skip several
				// spans in a row when their start positions follow one another.
				if(i!=0){
					for(int x=0;x<listspanHs.size();x++){
						float[] fs = listspanHs.get(x);
						// 当前行已经超出跨行范围，则移除
						if(fs[2]<i){
							listspanHs.remove(x);
							// Stepping back keeps the entry that moved into slot x from being
							// skipped.
							x--;
						}
						// 当前x位置被上方的跨行单元格占据，则跳过
						else if((int)fs[0]==(int)itrx){
							itrx+=fs[1];
						}
					}
					if(pf.getRowSpan()>1){
						float[] fs = new float[3];
						fs[0]=itrx;
						fs[1]=pf.getWidthValue();
						// 跨到的行号 = 当前行 + 行跨 - 1
						fs[2]=pf.getRowSpan()-1+i;
						listspanHs.add(fs);
					}

					// itrx is now the right edge of this cell, the candidate boundary.
					itrx+=pf.getWidthValue();

					// 校验当前坐标点是否已存在，不存在则添加到列表合适的位置
					boolean flag = false;
					int y =0;
					// Stops at the first boundary within 0.1 (already known) or the first one
					// beyond itrx, so y is the insertion point that keeps the list ascending.
					for(y=0;y<listxs.size();y++){
						if(Math.abs(listxs.get(y)-itrx)<0.1){
							flag=true;
							break;
						}
						if(listxs.get(y)>itrx){
							break;
						}

					}
					if(!flag){
						if(i!=0)
						listxs.add(y,itrx);
					}


				}
				// 第一行初始化
				else{
					// In the first row itrx always equals the last boundary, so each cell's right
					// edge is simply appended.
					if(pf.getRowSpan()>1){
						float[] fs = new float[3];
						fs[0]=itrx;
						fs[1]=pf.getWidthValue();
						fs[2]=pf.getRowSpan()-1;
						listspanHs.add(fs);
					}
					listxs.add(listxs.get(listxs.size()-1)+pf.getWidthValue());
					itrx+=pf.getWidthValue();
				}
			}
		}
		// Widths are differences of adjacent boundaries; a table with no rows leaves only {0} and
		// returns an empty array.
		float[] arr = new float[listxs.size() - 1];
		for (int i = 1; i < listxs.size(); i++) {
			arr[i - 1] = listxs.get(i) - listxs.get(i - 1);
		}
		return arr;
	}
	public int getColumnCount() {
		// The count of stored grid entries, not of cells; 0 when no grid is stored.
		float[] dd = getColumnWidths();
		if(dd==null) return 0;
		return dd.length;
	}
	/** A table being read starts with this many columns: each row keeps that many cells, and with none it has no rows (the rows read follow). */
	@Override
	public void setColumnCount(int count) {
		for (int i = 0; i < getChildCount(); i++)
			((TableRow) getChild(i)).truncate(count);
		if (count == 0)
			truncate(0);
	}
	public void addElement(PageSection o)
	{
		// Paragraphs are dropped silently; only other sections, such as rows, become children.
		if(o instanceof Paragraph2)
		{
			return;
		}
		super.addChild(o);
	}

	/**
	 * 合并start到end所覆盖的矩形范围内的单元格。
	 * @param start
	 * @param end
	 * @param ug
	 */
	public void mergeCells(long start , long end , UndoGroup ug)
	{
		// end is exclusive, so last is the final offset inside the selection.
		long last = end-1;
		TableRow p = rowAt(last);
		TableCell n = cellAt(start);
		TableCell n2 = cellAt(last);
		// When last falls on a row's end mark no cell holds it, and the row's last cell becomes
		// the end corner.
		if(n2==null){
			n2 = (TableCell) p.getLastChild();
		}
		int row = rowIndexOf( n );
		int row1= rowIndexOf( n2 );
		int col = columnIndexOf( n );
		int col1= columnIndexOf( n2 );
		int mergeRow = 0;
		int mergeCol = 0;
		float mergeWith = 0;
		float mergeHeight = 0;
		// Filled with each row's height during the bottom-up walk; rows below i are recorded
		// before row i's cells read rownows[i+k] for their span.
		float rownows[] = new float[getChildCount()];

		// The rectangle is rows [nRow, nRow1) and columns [nCol, nCol1), taken from both corner
		// cells including their spans; e.g. a corner at row 1 col 0 and one at row 2 col 2
		// spanning 2 columns gives rows [1,3) and columns [0,4).
		int nRow = Math.min(row, row1);
		int nCol = Math.min(col, col1);
		int nRow1= Math.max( row+n.getRowSpan() , row1+n2.getRowSpan() )  ;
		int nCol1= Math.max( col+n.getColumnSpan() , col1 + n2.getColumnSpan() ) ;
		List<TableCell> listCell = new ArrayList<TableCell>();
		List<PageSection> listNodes = new ArrayList<PageSection>();
		// 从下往上遍历
		for(int i = this.getChildCount() - 1;i>-1;i--){
			TableRow tr = (TableRow)this.getChild(i);
			rownows[i] = tr.getRowProperties().getHeight(); // 记录实际行高
			for(int j = tr.getChildCount() - 1;j>-1;j--){//从右往左遍历
				TableCell tc = (TableCell)tr.getChild(j);
				// A cell is taken when its column interval and its row interval both overlap the
				// rectangle's.
				if(
					tc.getColumnIndex() < nCol1 &&
					tc.getColumnSpan() +tc.getColumnIndex() > nCol &&
					tc.getRowIndex() < nRow1 &&
					tc.getRowSpan() +tc.getRowIndex() > nRow
				)//是否在被选择的矩形范围内
				{
					listCell.add(tc);

					// Only cells in the top row add to the merged width and column span; two top
					// cells of 40 and 60, span 1 each, give width 100 and span 2.
					if(i==nRow){//合并开始行的单元格，累计列跨与宽度
						mergeCol += tc.getColumnSpan();
						mergeWith += tc.getFormat().getWidthValue();
					}
					// Only cells starting in the left column add to the merged row span and
					// height, each adding the heights of the rows it covers.
					if(tc.getColumnIndex()==nCol){//合并开始列的单元格，累计行跨与高度
						mergeRow += tc.getRowSpan();
						for(int k=0; k < tc.getRowSpan() ; k++){
							mergeHeight+=rownows[i+k];
						}
					}
				}

			}
		}

		// Every collected cell except the survivor is emptied into listNodes and removed from its
		// row.
		for(int y=0 ; y < listCell.size() - 1 ; y ++){
			TableCell c = listCell.get(y);
			// Children are taken back to front; paragraphs only when getContext() is above 1, any
			// other section always.
			for(int z = c.getChildCount() - 1 ; z > - 1 ; z --){
				if( c.getChild(z) instanceof Paragraph2){//空段落不保留
					if( c.getChild(z).getContext() > 1){
						listNodes.add(  ( (PageSection) c.getChild(z) ).getNextSection() );
					}

				}else{
					listNodes.add(  ( (PageSection) c.getChild(z) ).getNextSection() );
				}
			}
			((TableRow)this.getChild( rowIndexOf(c) )).removeNode( (UofNode) c , ug);
		}
		//设置合并后单元格的信息
		ParagraphFormat p1 = new ParagraphFormat(  new AttributeMap()  );
		p1.setRowSpan(mergeRow);
		p1.setWidthValue(mergeWith);
		p1.setColumnSpan(mergeCol);
		listCell.get( listCell.size() - 1 ).applyAttributes( p1.getTable() , ug);

		// Replayed from the end of listNodes, so sections reach the survivor in reverse of the
		// order they were collected.
		for(int x = listNodes.size() -1 ;x > - 1;x --){
			listCell.get( listCell.size() - 1 ).replaceElement( listNodes.get(x) , ug);
		}
		// 最后重新纠正所有行的实际信息
		for(int i = this.getChildCount() - 1;i>-1;i--){
			TableRow tr = (TableRow)this.getChild(i);
			int[] rowrs = null ;//每个单元格的行跨
			// The same test deleteCells uses for rows left without cells after a deletion.
			if(  getChild(i).getContext() <= 0 ){
				removeAt(  i  ,  ug );
			}else if( tr.getChildCount() == 1){
				TableCell cell_000 = (TableCell) tr.getChild(0) ;
				if(cell_000.getFormat().getRowSpan()>1){
					ParagraphFormat p2 = new ParagraphFormat(  new AttributeMap()  );
					p2.setFallbackEnabled(false);
					p2.setRowSpan(1);

					RowProperties rp = new RowProperties(  new AttributeMap() );
					rp.setSplitAllowed(false);
					float height = 0 ;
					for(int k=0;k<cell_000.getFormat().getRowSpan();k++){//叠加当前行下面的N行高度
						height+=rownows[i+k];
					}
					cell_000.setAttributes( p2.getTable() , ug);
					rp.setHeight(height);
					tr.setAttributes(rp.getTable(), ug);//设置行高
				}
			} else{
				// Each cell's span is first cut to the rows that remain below it, e.g. span 4 at
				// row 3 of 5 rows becomes 2.
				rowrs = new int[tr.getChildCount()];
				// 1 计算本行所有单元格的行跨
				for(int j = 0 ; j < tr.getChildCount() ; j++){
					TableCell tc = (TableCell) tr.getChild(j);
					if(i + tc.getRowSpan() > getChildCount()){//行跨超出表格，则截为剩余行数
						ParagraphFormat p2 = new ParagraphFormat(  new AttributeMap()  );
						p2.setRowSpan(getChildCount() - i );
						tc.setAttributes(  p2.getTable() , ug);
					}
					rowrs[j] = tc.getRowSpan();
				}
				// 2 求本行最小的行跨
				int sn = 1000000;
				for(int x=0 ; x < rowrs.length ; x ++ ){
					sn = Math.min(rowrs[x], sn);
				}
				// When every cell in the row spans at least sn rows, the span shrinks by sn-1 and
				// the row takes the height of those sn rows: spans {3,2} become {2,1} and the row
				// height is the sum of rows i and i+1.
				if(sn != 1){
					for(int x=0 ; x < rowrs.length ; x ++ ){
						ParagraphFormat p3 = new ParagraphFormat(  new AttributeMap()  );
						p3.setFallbackEnabled(false);
						p3.setRowSpan( rowrs[x]-sn+1 );
						( (TableCell) tr.getChild(x) ).setAttributes( p3.getTable() , ug);
					}
					RowProperties rp = new RowProperties(  new AttributeMap() );
					rp.setSplitAllowed(false);
					float height = 0 ;
					for(int k=0;k<sn;k++){//叠加当前行下面的N行高度
						height+=rownows[i+k];
					}
					rp.setHeight( height   );
					tr.setAttributes(rp.getTable(), ug);
				}
			}
		}
		// Merging changes cells' widths and extents, so every column span is taken again from the
		// grid.
		this.fixColumnSpans(ug);
	}

	/**
	 * 将一个单元格拆分为posn[0]列、posn[1]行
	 * @param start
	 * @param end
	 * @param posn
	 * @param ug
	 */
	public void splitCells(long start , long end , int[] posn , UndoGroup ug)
	{
		int splitCol = posn[0] ;
		int splitRow = posn[1];
		int r = 0 ,nEWCloumn = 0;
		int col = 0 ;//列下标
		int row = 0;//行下标
		float w1 = 0, h1= 0,w = 0,h=0;
		// Only the cell at start is split; end is used only for the border call that updates the
		// grid.
		TableRow tr  = rowAt( start  );
		TableCell tc = cellAt(start);
		col = tc.getColumnIndex();
		row = tc.getRowIndex();
		ParagraphFormat pf = tc.getFormat();
		RowProperties rp = tr.getRowProperties();
		w = pf.getWidthValue();
		h = rp.getHeight();
		List<Paragraph2> pList = new ArrayList<Paragraph2>();
		for(int x=0;x<tc.getChildCount();x++){
			if( tc.getChild(x) instanceof Table)
				break;
			pList.add((Paragraph2)tc.getChild(x));
		}
		// Each piece's width; a cell of 90 split into 3 columns gives 30.
		w1 = w  / splitCol;//拆分后的单元格宽度
		if(splitRow > 1){
			TableRow trw = tr;
			// A cell that already spans rows is split along its span. For example, span 4 split
			// into 2 rows gives span 2 each. The copies go into row row+span*r, in front of the
			// first cell whose column index is past col, or at the row's end when there is none.
			if( tc.getFormat().getRowSpan() > 1){//已经跨行的单元格，按行跨拆分
				// The copies go into rows row+nEWCloumn*r for r from splitRow-1 down to 1; span 6
				// into 3 rows gives rows row+4 and row+2.
				nEWCloumn = tc.getFormat().getRowSpan() / splitRow;
				TableCell tc2 = new TableCell();
				tc2.getFormat().copyFrom( tc.getFormat() );
				tc2.getFormat().setWidthValue(w1);
				tc2.getFormat().setRowSpan(nEWCloumn);
				for(r=( splitRow - 1 ); r > 0 ; r --){
					trw = (TableRow) getChild( (row+nEWCloumn*r) );
					// t runs one past the last child so the row's end slot is reached when no cell
					// there starts after col.
					for(int t=0;t<=trw.getChildCount();t++){
						if( t < trw.getChildCount() && ( ( TableCell ) trw.getChild(t) ).getColumnIndex() <= col){
							continue;
						}
						trw.insertNode( t , tc2.copy() ,ug );
						if( splitCol > 1){
							for(int x = 0 ; x<splitCol - 1;x++){
								// Extra column copies are inserted at the same slot t, so they
								// stack in front of the first one.
								trw.insertNode( t  , tc2.copy() , ug);
							}
						}
						break;
					}

				}
				// The original cell stays in place with the reduced span; its width changes only
				// when columns are split too.
				ParagraphFormat gf = new ParagraphFormat(  new AttributeMap()  );
				if( splitCol > 1){
					gf.setWidthValue(w1);
				}
				gf.setFallbackEnabled(false);
				gf.setRowSpan(nEWCloumn);
				tc.setAttributes(  gf.getTable()  ,  ug  );
				if(splitCol>1){
					for(int i = 0;i<splitCol -1;i++){
						// Each copy is inserted right after tc, so the copies follow it in its own
						// row.
						tr.insertNode(  tr.indexOf((UofNode) tc)+1 , tc2.copy()  , ug );
					}
				}
			}
			// 直接纵向平分的
			else
			{
				// A cell with no row span is split by adding splitRow-1 new rows under its row and
				// shrinking this row's height.
				RowProperties rpNew = new RowProperties(  new AttributeMap()  );
				rpNew.setSplitAllowed(false);
				ParagraphFormat gf = new ParagraphFormat(  new AttributeMap()  );
				gf.setFallbackEnabled(false);
				//行高最小为15.59
				h1 =  h / splitRow > 15.59 ? h / splitRow  : 15.59f;
				rpNew.setHeight(h1);
				tr.setAttributes(rpNew.getTable() , ug );
				// A cell from an earlier row reaching this row gains splitRow-1 rows of span; span
				// 2 from the row above with a split into 3 becomes 4.
				for(int i = 0;i<row;i++){//前面跨到当前行的单元格都增加行跨
					TableRow tr1 = (TableRow) getChild(i);
					for(int j = 0;j<tr1.getChildCount();j++){
						TableCell tr2 = (TableCell) tr1.getChild(j);
						if( tr2.getFormat().getRowSpan() + i  > row ){
							gf.setRowSpan(splitRow + tr2.getFormat().getRowSpan() - 1);
							tr2.setAttributes( gf.getTable(), ug );
						}
					}
				}
				//当前行
				for(int j = 0;j<tr.getChildCount();j++){
					TableCell tr2 = (TableCell) tr.getChild(j);
					gf.setRowSpan(splitRow + tr2.getFormat().getRowSpan() - 1);
					tr2.setAttributes( gf.getTable(), ug );
				}
				// gf is reused: the span set to 1 now, plus the width when columns are split.
				gf.setRowSpan(1);
				if( splitCol > 1){
					gf.setWidthValue(w1);
				}
				tc.setAttributes(  gf.getTable()  ,  ug  );
				if(splitCol>1){
					for(int i = 0;i<splitCol -1;i++){
						tr.insertNode(  tr.indexOf((UofNode) tc) + 1 , tc.copy() , ug);
					}
				}
				// Each new row is inserted at row+1, pushing the previous one down; it holds cells
				// only for tc's columns because the row's other cells now span it.
				for(int y = 1;y<splitRow;y++){
					TableRow tw = new TableRow();
					tw.getRowProperties().setHeight(h1);
					TableCell tc2 = new TableCell();
					tc2.getFormat().copyFrom( tc.getFormat() );
					tw.addNode(tc2);
					if(splitCol>1){
						for(int i = 0;i<splitCol -1;i++){
							// Further cells in a new row are taken through tc2.getNextSection.
							tw.addNode( tc2.getNextSection());
						}
					}
					this.insertNode(row+1, (UofNode) tw , ug);//插入行
				}
			}

		}
		// Split side by side only: when the span divides evenly each piece keeps an equal share
		// (span 4 into 2 gives 2 each); otherwise only the width is set and fixColumnSpans decides
		// the spans.
		if( splitCol > 1 && splitRow == 1){//只横向拆分
			if( pf.getColumnSpan() % splitCol == 0 && pf.getColumnSpan()/splitCol > 0){
				ParagraphFormat pw = new ParagraphFormat(new AttributeMap());
				if(  splitCol > 1)
					pw.setWidthValue(w1);
				pw.setColumnSpan(  pf.getColumnSpan()  / splitCol);
				tc.setAttributes(  pw.getTable() , ug);
				for(r=0; r < splitCol - 1 ; r ++){
					TableCell tc2 = new TableCell();
					tc2.getFormat().copyFrom( tc.getFormat() );
					// Copies take tc's format after the update above, so they get the same width
					// and span; each goes right after tc.
					tr.insertNode( tr.indexOf( (UofNode) tc) + 1 , (UofNode) tc2 , ug);
				}
			}
			else
			{
				ParagraphFormat ps2 = new ParagraphFormat(  new AttributeMap()  );
				if(  splitCol > 1){
					ps2.setWidthValue(w1);
				}
				tc.setAttributes(  ps2.getTable() , ug );
				for(r=0; r < splitCol - 1 ; r ++){
					TableCell tc2 = new TableCell();
					tc2.getFormat().copyFrom( tc.getFormat() );
					tr.insertNode( tr.indexOf( (UofNode) tc) + 1 , (UofNode) tc2 , ug);
				}
			}
		}
		// A cell split side by side adds a column boundary: the column grid is taken again from
		// the cells' widths before the spans follow it.
		if( splitCol > 1){
			CellProperties cp = new CellProperties( new AttributeMap() );
			cp.setColumnWidths( computeColumnWidths() );
			// applyRangeBorder merges the new grid into this table's attributes with an undo
			// record; start and end are not used by it.
			applyRangeBorder(start, end, cp.getTable(), ug);
		}
		fixColumnSpans(ug);
	}
	public void applyAction( long start , long end , String type , UndoGroup d ){
		if("delcol".equals(type)){}
		if("delrow".equals(type)){}
		if("rightmove".equals(type)){}
		if("rightup".equals(type)){}
	}
	private boolean containsRow(long index) {
		// True when index is the end mark of the table or of any row.
		if (this.getEnd() == index)
			return true;
		for (int i = 0; i < this.getChildCount(); i++) {
			if ( ( (TableRow) getChild(i) ).getEnd() == index) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void deleteCells(long start, long end, UndoGroup undo)
	{
		// The range is clamped to the table's own start and end first.
		long l_start = this.getStart();
		if(start<l_start){
			start = l_start;
		}
		if(end>this.getEnd()){
			end = this.getEnd();
		}
		// An empty selection at the table's end deletes nothing.
		if(this.getEnd()==end&&start==end){
			return;
		}
		long last = end - 1;
		TableCell startElement = cellAt(start);
		TableCell endElement = cellAt(last);
		TableRow tableRow = rowAt(last);
		if(endElement==null){//如果最后位置不在表格内,则取当行的最后一个单元格
			endElement=(TableCell)tableRow.getLastChild();
		}

		int startRowIndex=rowIndexOf(startElement);
		int startColumnIndex=columnIndexOf(startElement);
		int endRowIndex=rowIndexOf(endElement);
		int endColumnIndex=columnIndexOf(endElement);


		// When the first cell reaches the end of the selection, only text inside that cell is
		// deleted.
		if(startElement.getEnd()>=end){//开始与结束在同一个单元格内
			endElement.deleteRange(start, end, undo);
			return;
		}
		if(end>this.getEnd()){
			for(int i = this.getChildCount() - 1;i>-1;i--){
				TableRow tr = (TableRow)this.getChild(i);
				if(tr.getStart()>=start){
					this.removeNode((UofNode) tr, undo);
				}
			}
			return;
		}
		if(start<this.getStart()){
			for(int i = this.getChildCount() - 1;i>-1;i--){
				TableRow tr = (TableRow)this.getChild(i);
				if(tr.getStart()<end){
					this.removeNode((UofNode) tr, undo);
				}
			}
			return;
		}
		// A selection covering exactly one cell past its text removes the cell itself.
		if(endElement==startElement){//被删除的是一个单元格
			rowAt(start).removeNode((UofNode) startElement , undo);
			return;
		}

		// 选区从某行开头到某行开头，删除整行
		if(startElement.getStart()==start&&this.rowAt(end).getStart()==end ){
			ParagraphFormat p1 = new ParagraphFormat(new AttributeMap());
			p1.setFallbackEnabled(false);
			//变更起始行之前的单元格的行合并信息
			for(int x = 0; x < startRowIndex ; x++){
				TableRow tr = (TableRow) this.getChild(x);
				for(int y = 0 ; y < tr.getChildCount() ; y++){
					TableCell tcf = (TableCell) tr.getChild(y);
					int s = tcf.getFormat().getRowSpan();
					if( s+x>startRowIndex ){//跨入被删除行的单元格
						if( s+x>endRowIndex ){
							p1.setRowSpan( s-endRowIndex+startRowIndex-1);
						}else{
							p1.setRowSpan( s+x-startRowIndex);
						}
						tcf.setAttributes(p1.getTable(), undo);
					}
				}
			}
			//删除多行。
			for(int i = endRowIndex;i>=startRowIndex;i--){
				this.removeAt(i,undo);
			}
			fixColumnSpans(undo);
			return;
		}

		// The rectangle is derived from both corner cells and their spans, as in mergeCells.
		int startRow = Math.min(startRowIndex, endRowIndex);
		int startCol = Math.min(startColumnIndex, endColumnIndex);
		int endRow = Math.max(startRowIndex+startElement.getRowSpan(), endRowIndex+endElement.getRowSpan()) ;
		int endCol = Math.max(startColumnIndex+startElement.getColumnSpan(), endColumnIndex+endElement.getColumnSpan()) ;
		List<TableCell> listCell = new ArrayList<TableCell>();//要删除的单元格
		// 从下往上遍历
		for(int i = this.getChildCount() - 1;i>-1;i--){
			TableRow tr = (TableRow)this.getChild(i);
			for(int j = tr.getChildCount() - 1;j>-1;j--){//从右往左遍历
				TableCell tc = (TableCell) tr.getChild(j);
				if(
					tc.getColumnIndex() < endCol &&
					tc.getColumnSpan() +tc.getColumnIndex() > startCol &&
					tc.getRowIndex() < endRow &&
					tc.getRowSpan() +tc.getRowIndex() > startRow
				)//是否在被选择的矩形范围内
				{
					listCell.add(tc);
				}
			}
		}
		for(int y = 0 ; y < listCell.size() ; y++)
		{
			getChild(rowIndexOf( listCell.get(y) )).remove2(  (UofNode) listCell.get(y)  ,  undo);
		}
		//删除单元格后没有单元格的行也要删除
		List<TableRow> listRow = new ArrayList<TableRow>();
		for(int i = 0 ; i < this.getChildCount();i++ ){
			if( getChild(i).getContext() <= 0 )
			{
				listRow.add(  (TableRow)this.getChild(i) );
			}
		}
		for(TableRow tr : listRow  ){
			this.removeNode( (UofNode) tr,undo);
		}
		fixColumnSpans(undo);
	}
	public void deleteByDirection(long start, long end,String direction, UndoGroup undo)
	{
		// Same clamping, single-cell and out-of-table handling as deleteCells, before the
		// direction is looked at.
		long l_start = this.getStart();
		if(start<l_start){
			start = l_start;
		}
		if(end>this.getEnd()){
			end = this.getEnd();
		}
		if(this.getEnd()==end&&start==end){
			return;
		}
		long last = end - 1;
		TableCell startElement = cellAt(start);
		TableCell endElement = cellAt(last);
		TableRow tableRow = rowAt(last);
		if(endElement==null){//如果最后位置不在表格内,则取当行的最后一个单元格
			endElement=(TableCell)tableRow.getLastChild();
		}

		int startRowIndex=rowIndexOf(startElement);
		int startColumnIndex=columnIndexOf(startElement);
		int endRowIndex=rowIndexOf(endElement);
		int endColumnIndex=columnIndexOf(endElement);


		if(startElement.getEnd()>=end){//开始与结束在同一个单元格内
			endElement.deleteRange(start, end, undo);
			return;
		}
		if(end>this.getEnd()){
			for(int i = this.getChildCount() - 1;i>-1;i--){
				TableRow tr = (TableRow)this.getChild(i);
				if(tr.getStart()>=start){
					this.removeNode((UofNode) tr, undo);
				}
			}
			return;
		}
		if(start<this.getStart()){
			for(int i = this.getChildCount() - 1;i>-1;i--){
				TableRow tr = (TableRow)this.getChild(i);
				if(tr.getStart()<end){
					this.removeNode((UofNode) tr, undo);
				}
			}
			return;
		}

		// A row deletion covering every row removes the table itself from its parent; otherwise
		// spans above are adjusted and the rows removed as in deleteCells.
		if( direction.equals("row")){
			if(rowAt(start).getStart()<=start&&rowAt(end).getEnd()>=end){
				if(getStart()==rowAt(start).getStart() &&getEnd()==rowAt(end).getEnd()){
					getParent().remove2(this, undo);
					return;
				}
				ParagraphFormat p1 = new ParagraphFormat(new AttributeMap());
				p1.setFallbackEnabled(false);
				//变更起始行之前的单元格的行合并信息
				for(int x = 0; x < startRowIndex ; x++){
					TableRow tr = (TableRow) this.getChild(x);
					for(int y = 0 ; y < tr.getChildCount() ; y++){
						TableCell tcf = (TableCell) tr.getChild(y);
						int s = tcf.getFormat().getRowSpan();
						if( s+x>startRowIndex ){//跨入被删除行的单元格
							if( s+x>endRowIndex ){
								p1.setRowSpan( s-endRowIndex+startRowIndex-1);
							}else{
								p1.setRowSpan( s+x-startRowIndex);
							}
							tcf.setAttributes(p1.getTable(), undo);
						}
					}
				}
				//删除多行。
				for(int i = endRowIndex;i>=startRowIndex;i--){
					this.removeAt(i,undo);
				}
				fixColumnSpans(undo);
				return;
			}
		}
		else if( direction.equals("column")){
			// A column deletion from the table's first to last offset removes the whole table.
			if(startElement.getStart()==getStart() &&endElement.getEnd()==getEnd() ){
				getParent().remove2(this, undo);
				return;
			}
			// For a single column, spans above are adjusted as for rows, then in each selected row
			// the child at index j is removed, using the column index as the child's position.
			if(startColumnIndex==	endColumnIndex){
				ParagraphFormat p1 = new ParagraphFormat(new AttributeMap());
				p1.setFallbackEnabled(false);
				//变更起始行之前的单元格的行合并信息
				for(int x = 0; x < startRowIndex ; x++){
					TableRow tr = (TableRow) this.getChild(x);
					for(int y = 0 ; y < tr.getChildCount() ; y++){
						TableCell tcf = (TableCell) tr.getChild(y);
						int s = tcf.getFormat().getRowSpan();
						if( s+x>startRowIndex ){//跨入被删除行的单元格
							if( s+x>endRowIndex ){
								p1.setRowSpan( s-endRowIndex+startRowIndex-1);
							}else{
								p1.setRowSpan( s+x-startRowIndex);
							}
							tcf.setAttributes(p1.getTable(), undo);
						}
					}
				}
				//删除单列
				for(int i = startRowIndex;i<=endRowIndex;i++){
					for(int j = endColumnIndex;j>=startColumnIndex;j--){
						((TableRow)this.getChild(i)).removeAt( j ,undo);
					}
				}
				return;
			}
		}

		// Other selections fall through to the rectangular deletion of deleteCells.
		if(endElement==startElement){//被删除的是一个单元格
			rowAt(start).removeNode((UofNode) startElement , undo);
			return;
		}

		int startRow = Math.min(startRowIndex, endRowIndex);
		int startCol = Math.min(startColumnIndex, endColumnIndex);
		int endRow = Math.max(startRowIndex+startElement.getRowSpan(), endRowIndex+endElement.getRowSpan()) ;
		int endCol = Math.max(startColumnIndex+startElement.getColumnSpan(), endColumnIndex+endElement.getColumnSpan()) ;
		List<TableCell> listCell = new ArrayList<TableCell>();//要删除的单元格
		// 从下往上遍历
		for(int i = this.getChildCount() - 1;i>-1;i--){
			TableRow tr = (TableRow)this.getChild(i);
			for(int j = tr.getChildCount() - 1;j>-1;j--){//从右往左遍历
				TableCell tc = (TableCell) tr.getChild(j);
				if(
					tc.getColumnIndex() < endCol &&
					tc.getColumnSpan() +tc.getColumnIndex() > startCol &&
					tc.getRowIndex() < endRow &&
					tc.getRowSpan() +tc.getRowIndex() > startRow
				)//是否在被选择的矩形范围内
				{
					listCell.add(tc);
				}
			}
		}
		for(int y = 0 ; y < listCell.size() ; y++)
		{
			getChild(rowIndexOf( listCell.get(y) )).remove2(  (UofNode) listCell.get(y)  ,  undo);
		}
		//删除单元格后没有单元格的行也要删除
		List<TableRow> listRow = new ArrayList<TableRow>();
		for(int i = 0 ; i < this.getChildCount();i++ ){
			if( getChild(i).getContext() <= 0 )
			{
				listRow.add(  (TableRow)this.getChild(i) );
			}
		}
		for(TableRow tr : listRow  ){
			this.removeNode( (UofNode) tr,undo);
		}
		fixColumnSpans(undo);
	}
	@Override
	public PageSection getSectionRange(long start, long end, ClipContent idc)
	{

		// Returns null when the range misses the table; otherwise it is clamped to the table.
		long l_start = this.getStart();
		long l_end = this.getEnd();
		if(end <= l_start || start >= l_end){
			return null;
		}
		if(l_start>start){
			start=l_start;
		}
		if(l_end<end){
			end=l_end;
		}
		// idc is marked ready while the copy is built and unmarked before every return after this
		// point.
		idc.setReady(true);
		long last = end - 1;

		TableRow tr1 = null;

		// The copy uses percentage mode when the source grid has unit 1, then takes all of the
		// source's table attributes.
		CellProperties tr = this.getColumnWidthInfo();
		int absolute = 0;
		if( tr.getWidthUnit() == 1){
			absolute = 1;
		}
		// 生成一个全新的表格
		Table table = new Table(1,1,absolute);
		CellProperties rp = table.getColumnWidthInfo();
		rp.setAutoAdjust(false);
		rp.copyFrom(tr);
		// The constructor's placeholder row is removed so only copied rows remain.
		table.removeChildAt(0);
		// 拷贝的范围覆盖整个表格
		if(start <=l_start && end>=l_end)
		{
			for(int x=0;x<getChildCount();x++){
				PageSection fff = ((PageSection)  getChild(x)).getSectionRange(start, end, idc);
				fff.setParent(table);
				table.addNode(fff);
			}
			idc.addItem(table);
			idc.setReady(false);
			return table;
		}

		if(end>l_end){
			end=l_end;
		}

		TableCell startElement = cellAt(start);
		TableCell endElement = cellAt(last);
		rowAt(start);
		TableRow tableRow = rowAt(last);
		if(endElement==null){//如果最后位置不在表格内,则取当行的最后一个单元格
			endElement=(TableCell) tableRow.getLastChild();
		}
		int startRowIndex = rowIndexOf(startElement);
		int startColumnIndex=columnIndexOf(startElement);
		int endRowIndex=rowIndexOf(endElement);
		int endColumnIndex=columnIndexOf(endElement);
		int startRow = Math.min(startRowIndex, endRowIndex);
		int startCol = Math.min(startColumnIndex, endColumnIndex);
		int endRow = Math.max(startRowIndex+startElement.getRowSpan(), endRowIndex+endElement.getRowSpan()) ;
		int endCol = Math.max(startColumnIndex+startElement.getColumnSpan(), endColumnIndex+endElement.getColumnSpan()) ;
		long _sstart = startElement.getStart();
		long _send = startElement.getEnd();
		//开始结束位置同在一个单元格内，直接抽取单元格内的片段
		if( _sstart <= start && _send >= last ){
			idc.setReady(false);
			startElement.getSectionRange( start, end , idc );
		}else if( _sstart == start &&  _send == end - 1 ){
			TableRow row1 = new TableRow();
			row1.getRowProperties().setSplitAllowed(false);
			row1.getRowProperties().copyFrom( ((TableRow) startElement.getParent()).getRowProperties() );
			row1.addNode( startElement.getSectionRange(start, end  , idc)  );
			table.addNode(row1);
		}else if( _sstart == start &&  _send+1 == end   ){
			table.addNode( (TableRow) rowAt(start).getSectionRange(start, end , idc) );
		}else{
			// General case: rows are walked bottom-up, cells left to right, and each cell in the
			// rectangle is copied whole and grouped by its row.
			boolean flag = true;
			int nCurrRow = 0 ;// 当前的行，用于判定单元格是否在同一行
			TableRow[] rows = new TableRow[endRow-startRow];
			for(int i = this.getChildCount() - 1;i>-1;i--){
				TableRow tr1c = (TableRow)this.getChild(i);
				for(int j = 0 ; j < tr1c.getChildCount();j++){
					TableCell tc = (TableCell) tr1c.getChild(j);
					if( tc.getColumnIndex() < endCol &&
						tc.getColumnSpan() +tc.getColumnIndex() > startCol &&
						tc.getRowIndex() < endRow &&
						tc.getRowSpan() +tc.getRowIndex() > startRow
					)//是否在被选择的矩形范围内
					{
						// From the cell's start to one past its end, so the whole cell is copied.
						TableCell tc1 =  (TableCell) tc.getSectionRange( tc.getStart(),tc.getEnd() + 1,  idc );
						if(flag){
							tr1 = new TableRow();
							tr1.getRowProperties().setSplitAllowed(false);
							tr1.getRowProperties().copyFrom( ((TableRow) startElement.getParent()).getRowProperties() );

							tr1.addNode(tc1);
							nCurrRow = rowIndexOf(tc);
							flag = false;
						}else{
							if(nCurrRow == rowIndexOf(tc)){//同一行
								tr1.addNode(tc1);
							}else{//与当前行不一致，则另起一行
								// A finished group goes to its slot by row index relative to
								// startRow, so rows end up top-down whatever the walk order.
								rows[nCurrRow-startRow]=tr1;
								tr1 = new TableRow();
								tr1.getRowProperties().setSplitAllowed(false);
								tr1.getRowProperties().copyFrom( ((TableRow) startElement.getParent()).getRowProperties() );
								tr1.addNode(tc1);
								nCurrRow = rowIndexOf(tc);
							}
						}
					}
				}
			}
			// The last group built belongs to the topmost row, startRow, which holds the start
			// cell, so it goes to slot 0.
			if(tr1.getChildCount()>0){
				rows[0]=tr1;
			}
			// Slots left null, rows whose cells in the rectangle all span from above, are skipped.
			for(int i=0 ; i < rows.length ; i ++  ){
				if(rows[i]!=null){
					table.addNode( rows[i] );
				}
			}
		}
		if( table.getChildCount() > 0){
			idc.addItem(table);
		}
		idc.setReady(false);
		return table;
	}

	@Override
	public PageSection getNextSection() {
		// Table(0,0) has no rows and an empty grid, so only copied rows and this table's
		// attributes end up in it.
		Table   table=new   Table(0,0);
		for(int x=0;x<getChildCount();x++){
			table.addNode(( (TableRow)getChild(x)).getNextSection());
		}
		DomNode d = table.getAttributes();
		if(d!=null)
			d.clear();
		// Applied without an undo group, since the copy is new.
		table.applyAttributes( this.getAttributes().getFirstChild(), null);
		return table;
	}

	@Override
	public String   toDebugString(int level)
	{
		// Each level indents with "==", then the table's range and row count, then each row one
		// level deeper.
		StringBuffer sb=new StringBuffer();
		for(int x=0;x<level;x++)
			sb.append("==");
		sb.append("表格:["+getStart()+"~"+getEnd()+"]表行数:"+getChildCount()+"\r\n");
		for(int x=0;x<getChildCount();x++)
		{
			TableRow m=(TableRow)getChild(x);
			sb.append(m.toDebugString(level+1));
		}
		return   sb.toString();
	}
	public   int getLevel()
	{
		return 1;
	}
	/**
	 * 格式化输出列宽集
	 * @return
	 */
	public String formatColumnWidths()
	{
		// A grid {40,60} gives the prefix followed by [40.0,60.0] and a newline.
		StringBuffer sb=new StringBuffer();
		float[] rs = getColumnWidthInfo().getColumnWidths();
		sb.append("表格的列宽集为：[");
		for(int x=0;x<rs.length;x++){
			sb.append( rs[x] );
			if(x!=rs.length-1){
				sb.append(",");
			}
		}
		sb.append("]\n");
		return sb.toString();
	}
	/**
	 * 判定给定的选区是否为矩形区域：
	 * 1、遍历所有单元格，收集在选区行列范围内的单元格；同一行内若单元格之间不连续，则不是矩形
	 * 2、若有单元格超出选区的结束行，则不是矩形
	 * 3、四个角都存在单元格时，才是矩形
	 *@param start
	 *@param end
	 */
	public boolean isRangeRectangular(long start,long end){
		long range[] = new long[2];
		// nrs is [top row, left column, bottom row, right column end]; range receives the
		// selection snapped to cell offsets.
		int[] nrs = getSpanIndices(start, end , range);
		int lx = nrs[0];
		int ly = nrs[1];
		int rx = nrs[2];
		int ry = nrs[3];

		List<TableCell> xyList = new ArrayList<TableCell>();

		for(int i = 0 ; i < getChildCount();i++){
			TableRow tr = (TableRow) getChild(i);
			for(int j = 0 ; j < tr.getChildCount() ; j ++){
				TableCell tc = (TableCell) tr.getChild(j);
				// 在范围内
				if(tc.intersects(lx, ly, rx, ry)){
					if( xyList.size() > 0){
						TableCell t = xyList.get( xyList.size() - 1);
						int ytail = t.getRowIndex();
						int tc_m = tc.getRowIndex();
						// Only cells in the top row are checked for gaps: each must start where
						// the previous one collected ends.
						if(lx == tc_m && ytail == tc_m){//同一行内不连续
							if(t.getColumnIndex()+t.getColumnSpan() != tc.getColumnIndex()){
								return false;
							}
						}
					}
					xyList.add(tc);
				}
			}
		}

		// The corners are taken from the snapped range; if either offset has no cell, the range is
		// not rectangular.
		TableCell oFirstCell = cellAt(range[0]);
		TableCell oLastCell = cellAt(range[1]-1);
		if(oFirstCell == null || oLastCell == null){
			return false;
		}
		int nColStart = Math.min( oFirstCell.getColumnIndex(), oLastCell.getColumnIndex() );
		int nRowStart = Math.min( oFirstCell.getRowIndex(), oLastCell.getRowIndex() );
		int nColEnd = Math.max( oFirstCell.getColumnIndex() + oFirstCell.getColumnSpan() ,  oLastCell.getColumnIndex() + oLastCell.getColumnSpan()  );
		int nRowEnd = Math.max( oFirstCell.getRowIndex() + oFirstCell.getRowSpan() ,  oLastCell.getRowIndex() + oLastCell.getRowSpan() );
		boolean c1 = false;//左上角
		boolean c2 = false;//左下角
		boolean c3 = false;//右上角
		boolean c4 = false;//右下角
		// Any collected cell reaching below the bottom corner fails; otherwise all four corners
		// must be found among the collected cells.
		for(int i = 0 ; i < xyList.size();i++){
			TableCell tc = xyList.get(i);
			if( (tc.getRowIndex() + tc.getRowSpan()) > nRowEnd){
				return false;
			}
			if( tc.getRowIndex() == nRowStart &&  tc.getColumnIndex() == nColStart){
				c1 = true;
			}
			if( (tc.getRowIndex() + tc.getRowSpan()) == nRowEnd &&  tc.getColumnIndex() == nColStart){
				c2 = true;
			}
			if(  tc.getRowIndex() == nRowStart &&  (tc.getColumnIndex()+tc.getColumnSpan()) == nColEnd){
				c3 = true;
			}
			if( (tc.getRowIndex()+tc.getRowSpan()) == nRowEnd &&  (tc.getColumnIndex()+tc.getColumnSpan()) == nColEnd){
				c4 = true;
			}
		}
		if(c1 && c2 && c3 && c4){
			return true;
		}
		return false;
	}
	public void insertElement(long idx, PageSection idc, UndoGroup un){
		// An offset on a row's or the table's end mark is moved one past it so it falls in a cell.
		if( containsRow(idx) ){
			idx++;
		}
		cellAt(idx).insertElement(idx, idc, un);
	}
	public void applyRangeAttributes(long i, long j, DomNode nmap, UndoGroup undo)
	{
		// Every cell is scanned; within a cell, children stop at the first one starting at or
		// after j, and those ending at or after i receive the attributes, nested tables
		// recursively.
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				for (int k = 0; k < tc.getChildCount(); k++) {
					PageSection l = (PageSection)tc.getChild(k);
					if(l.getStartOffset()>=j){
						break;
					}
					if (l.getEndOffset() >= i) {
						if (l instanceof Table)
							((Table)l).applyRangeAttributes(i, j, nmap,undo);
						else {
							((Paragraph2)l).applyRangeAttributes(i, j, nmap, undo);
						}
					}
				}
			}
		}

	}



	public void undoRangeAttributes(long i, long j, DomNode nmap, UndoGroup undo)
	{
		// Same walk and bounds as applyRangeAttributes, calling the undo variant on each part.
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				for (int k = 0; k < tc.getChildCount(); k++) {
					PageSection l = (PageSection)tc.getChild(k);
					if(l.getStartOffset()>=j){
						break;
					}
					if (l.getEndOffset() >= i) {
						if (l instanceof Table)
							((Table)l).undoRangeAttributes(i, j, nmap,undo);
						else {
							((Paragraph2)l).undoRangeAttributes(i, j, nmap, undo);
						}
					}
				}
			}
		}
	}

	public void applyRangeStyle(long i, long j, DomNode nmap, UndoGroup undo)
	{
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				for (int k = 0; k < tc.getChildCount(); k++) {
					PageSection l = (PageSection)tc.getChild(k);
					// Here a child starting exactly at j is still included, and paragraphs get the
					// style whole rather than for a range.
					if (l.getStartOffset() > j) {
						break;
					}
					if (l.getEndOffset() >= i) {
						if (l instanceof Table)
							((Table)l).applyRangeStyle(i, j, nmap, undo);
						else {
							((Paragraph2)l).applyStyle(nmap, undo);
						}
					}
				}
			}
		}

	}

	public void applyRangeBorder(long i, long j, DomNode nmap, UndoGroup undo) {
		// The range is ignored: nmap is merged into the table's own attributes with an undo
		// record.
		this.applyAttributes(nmap,undo);
	}
	public void applyRangeFill(long i, long j, DomNode nmap, UndoGroup undo) {
		// Also merged into the table attributes, ignoring the range.
		this.applyAttributes(nmap,undo);
	}

	public void applyRangeRows(long i, long j, DomNode nmap, UndoGroup undo)
	{
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			// Rows are in offset order, so the first row starting past j ends the walk; rows
			// ending at or after i take nmap.
			if(tr.getStart()>j){
				break;
			}
			if (tr.getEnd() >= i) {
				tr.setAttributes(nmap,undo);
			}
		}
	}

	public void applyRangeCells(long i, long j, DomNode nmap, UndoGroup undo)
	{
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			// Same row selection as applyRangeRows, with nmap applied to the row's cells.
			if(tr.getStart()>j){
				break;
			}
			if (tr.getEnd() >= i) {
				tr.applyCellAttributes(nmap,undo);
			}
		}
	}

	public void applyRangeText(long start, long end, DomNode nmap, UndoGroup undo)
	{
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				// This ends only the current row; the following rows are still scanned.
				if(tc.getStart()>=end){
					break;
				}
				if (tc.getEnd() >= start) {
					tc.applyAttributes(nmap,undo);
				}
			}
		}

	}

	public void applyPreset(long start, PresetGeometry pg, UndoGroup undo)
	{
	}

	public void applyParagraph(long i, Paragraph2 m, UndoGroup ug)
	{
	}
	public void applyPresetTo(long start,PresetGeometry pg,UndoGroup undo){}

	/**
	 * 在from所在行的上方（type为"top"）或下方插入一行
	 */
	public void insertRow(long from, long to,String type, UndoGroup un) {
		// The grid's column count, compared below with the number of cells the new row gets.
		int jg = this.getColumnWidthInfo().getColumnWidths().length;
		// A "top" insertion goes in at the reference row's own index. Otherwise it goes in under
		// the reference row: where the next row is, which then becomes the reference, or after the
		// last row, whose cells spanning down from above then span the new row too.
		int row = indexOf((UofNode) rowAt(from));
		TableRow cTR = rowAt(from);
		boolean afterLast = false;
		if( type.equals("top")){
			// 插入在当前行
		}else if( row >= this.getChildCount() - 1){
			afterLast = true;// 插入在最后一行的下方
		}else{
			cTR = (TableRow)getChild( row + 1 );// 插入在当前行的下一行
			row++;
		}
		// The new row copies the reference row's properties and gets one cell per reference cell,
		// each with span 1.
		TableRow tRow = new TableRow();
		tRow.getRowProperties().copyFrom(cTR.getRowProperties().getTable().copy());
		for(int x= 0; x < cTR.getChildCount() ; x++){
			TableCell c1 = (TableCell) cTR.getChild(x);
			TableCell c2 = new TableCell();
			c2.getFormat().copyFrom( c1.getFormat().getTable().copy() );
			c2.getFormat().setRowSpan(1);
			tRow.addNode(c2);
		}
		ParagraphFormat fPF = new ParagraphFormat(new AttributeMap());
		// 处理跨行情况
		if( jg > tRow.getChildCount() ){
			for(int x =0 ; x < row ; x++){
				TableRow trx= (TableRow)getChild( x );
				for(int y= 0; y < trx.getChildCount() ; y++){
					TableCell c1 = (TableCell) trx.getChild( y );
					// 跨到插入位置的单元格，行跨加1
					if( ( x + c1.getRowSpan() - 1 ) >= row){
						fPF.setRowSpan(  c1.getRowSpan() + 1  );
						c1.applyAttributes(fPF.getTable(), un);
					}
				}
			}
		}
		if (afterLast)
			row++;
		this.insertNode(row, (UofNode) tRow, un);
		// The rows under the new one moved: the cells find their row again, on undo and redo too.
		fixColumnSpans(un);
	}
	/**
	 * 在from所在单元格的左侧插入一列，type为"right"时在右侧插入
	 */
	public void insertColumn(long from, long to,String type, UndoGroup un){
		// The reference cell and its grid column and row decide where the new column goes.
		TableCell tc = cellAt(from);
		int col = columnIndexOf(tc);
		int row = rowIndexOf(tc);
		// For "right", the reference moves to the next cell in the row, and col to the column that
		// cell starts at, past every column the cells before it span. Right of the row's last cell
		// the column goes in after the last column.
		if( "right".equals(type) )
		{
			// 如果该单元格不是行中最后一个，则在下一个插入
			int next = ((TableRow) getChild(row)).indexOf((UofNode) tc) + 1;
			if( next < getChild(row).getContext())
				{
					tc = (TableCell)getChild(row).getChild(next);
					col = columnIndexOf(tc);
				}
			else
				col = getColumnWidthInfo().getColumnWidths().length;
		}
		CellProperties xjg_rp = this.getColumnWidthInfo();
		float last_rl = 0 ;
		CellProperties xjg_rp_new = this.getColumnWidthInfo();
		int len = xjg_rp.getColumnWidths().length;
		float new_rl = 0 ;
		// The new grid has one more entry; the new column takes the reference cell's width, or
		// that column's grid width when the cell's width is 0.
		float[] cw = new float[len+1];
		// 新列的宽度，单元格未设置宽度时取该列的列宽
		float new_current_w = tc.getFormat().getWidthValue();
		if(new_current_w == 0){
			new_current_w =xjg_rp.getColumnWidths()[col];
		}
		cw[col] = new_current_w;
		for(int x = 0 ; x < len ; x ++){
			if( x >= col){
				cw[x+1] = xjg_rp.getColumnWidths()[x];
			}else{
				cw[x]	= xjg_rp.getColumnWidths()[x];
			}
			last_rl += xjg_rp.getColumnWidths()[x];
		}
		new_rl = last_rl + new_current_w;
		// 按比例缩放，使总宽度不变
		for(int x = 0 ;  x < cw.length ; x ++){
			cw[x] = cw[x] * last_rl / new_rl;
		}
		float[] oldWidths = xjg_rp.getColumnWidths();
		xjg_rp_new.setColumnWidths(cw);
		// Filled as rows are walked top-down: per starting column, the row where a row-spanning
		// cell starts, its row span and its extra column span; later rows read it to count columns
		// taken from above.
		int[][] spanInfo = new int[cw.length][3];//每列中跨行单元格的[所在行, 行跨, 额外列跨]
		for(int x = 0 ; x < this.getChildCount() ; x ++)
		{
			// One new cell per row, copying the reference cell's format with width cw[col] and
			// both spans 1.
			TableCell cz = new TableCell();
			cz.getFormat().copyFrom(tc.getFormat().getTable().copy());
			cz.getFormat().setWidthValue(cw[col]);
			cz.getFormat().setColumnSpan(1);
			cz.getFormat().setRowSpan(1);
			TableRow tw = (TableRow)this.getChild(x);
			int current_kj_add = 0;// 本行前面单元格的列跨修正
			int current = 0 ;// 上方跨行单元格占据的列数
			// current counts the columns left of col that cells from earlier rows cover in this
			// row.
			for(int i = 0 ; i< col ; i ++){
				if( spanInfo[i][0] != x 	&& spanInfo[i][1] > 1 	&& (x - spanInfo[i][0] < spanInfo[i][1])  ){
					current++;
					if(spanInfo[i][2]>0 ){
						current += spanInfo[i][2];
					}
				}
			}

			for(int y = 0 ; y < tw.getChildCount() ; y ++){
				ParagraphFormat fPF_CZ = new ParagraphFormat(new AttributeMap());
				// Every existing cell takes the new grid width at its position, shifted by the
				// extra spans of cells before it.
				fPF_CZ.setWidthValue( cw[ y + current_kj_add ] );
				TableCell czz = (TableCell)tw.getChild(y );
				ParagraphFormat czp = czz.getFormat();
				// a merged cell at the column's place keeps its span out of the count the new cell's place is read by
				if(   y != col - current - current_kj_add && czp.getColumnSpan() != 1){
					int rs = czp.getColumnSpan();
					current_kj_add += rs - 1;
					new_current_w = 0;
					for(int i = 0 ; i < rs ; i ++){
						new_current_w += cw[y + i];
					}

					fPF_CZ.setWidthValue(new_current_w);
					// 跨列单元格覆盖了插入位置，则列跨加1
					if( (y + rs - 1) >= col && columnIndexOf(czz) < col ){
						fPF_CZ.setWidthValue( cw[col] + fPF_CZ.getWidthValue() );

						fPF_CZ.setColumnSpan(rs + 1);
						czz.applyAttributes(fPF_CZ.getTable(), un);
						// the column it takes in moves the cells after it one column on
						current_kj_add++;
						continue;
					}

				}
				int czz_cx = columnIndexOf(czz);
				int czz_Y =rowIndexOf(czz);
				if( czz.getFormat().getRowSpan() > 1){
					spanInfo[czz_cx][0] = czz_Y;
					spanInfo[czz_cx][1] = czz.getFormat().getRowSpan();
					if( czz.getFormat().getColumnSpan() > 1 ){
						spanInfo[czz_cx][2] = czz.getFormat().getColumnSpan()-1;
					}
				}
				czz.applyAttributes(fPF_CZ.getTable(), un);
				if( y == col - current - current_kj_add){
					tw.insertNode(y, (UofNode) cz, un);
				}
			}
			// 在最后一列之后插入
			if( col - current - current_kj_add == tw.getChildCount()){
				tw.insertNode(tw.getChildCount(), (UofNode) cz, un);
			}
		}
		// This applies the rescaled column widths to the table through applyAttributes, so the
		// change is recorded in un. The widths were set in place above, where the cells' column
		// indexes need them, so the old widths are put back first for the undo entry to hold them.
		DomNode widths = xjg_rp_new.getTable().copy();
		xjg_rp.setColumnWidths(oldWidths);
		this.applyRangeBorder(from, to, widths, un);
	}
	/**
	 * After the rows are read: without a column grid from the table's properties, the grid is
	 * taken from the cells' widths and each cell's column span then follows the grid. A grid read
	 * with the table keeps the spans read with its cells (their widths may be missing or relative).
	 */
	public void finishTable()
	{
		if (getColumnWidths() == null) {
			setWidths(computeColumnWidths());
			fixColumnSpans(null);
		}
	}
	/** The rows are final: the cells' column spans follow the column grid the rows gave. */
	public void refresh()
	{
		fixColumnSpans(null);
		setModified(true);
	}
	/** A node inserted at an offset in this table goes into the cell holding the offset. */
	public void insertAt(long offset, PageSection node, UndoGroup undo)
	{
		cellAt(offset).insertElement(offset, node, undo);
		setModified(true);
	}
	/** The run at the offset, in the cell holding it. */
	public Sentence getTextRangeAt(long offset)
	{
		return cellAt(offset).getTextRangeAt(offset);
	}
	public TableCell cellAt(long index)
	{
		// May return null when the offset is a row's end mark; mergeCells, deleteCells and
		// getSectionRange fall back to the row's last cell then.
		return (TableCell) rowAt(index).childAt(index);
	}
	public TableRow rowAt(long index)
	{
		// Offsets outside the table are clamped to the first or last row.
		if (index < getStart())
		{
			return (TableRow) getFirstChild();
		}
		if (index > getEnd())
		{
			return (TableRow) getLastChild();
		}
		return (TableRow) childAt(index);
	}
	public void applyRangeParagraphAttributes(long i, long j, DomNode nmap, UndoGroup undo)
	{
		// As applyRangeAttributes, except that paragraphs first take nmap through copyAttributes;
		// nested tables get only the range call.
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				for (int k = 0; k < tc.getChildCount(); k++) {
					PageSection l = (PageSection)tc.getChild(k);
					if(l.getStartOffset()>=j){
						break;
					}
					if (l.getEndOffset() >= i) {
						if (l instanceof Table)
							((Table)l).applyRangeAttributes(i, j, nmap,undo);
						else {
							Paragraph2 p = (Paragraph2)l;
							p.copyAttributes(nmap, undo);
							p.applyRangeAttributes(i, j, nmap, undo);
						}
					}
				}
			}
		}
	}
	public void applyRange(long idx, int start, int length, UndoGroup undo)
	{
		// Only the first cell containing idx, end included, is told of the layout change.
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				if (tc.getStart() <= idx && tc.getEnd() >= idx) {
					tc.onLayoutChanged(idx, start, length, undo);
					return;
				}
			}
		}
	}
	public void applyRangeTextStyle(long i, long j, DomNode nmap, UndoGroup undo)
	{
		// Same walk and bounds as applyRangeAttributes, with the text-style variant.
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				for (int k = 0; k < tc.getChildCount(); k++) {
					PageSection l = (PageSection)tc.getChild(k);
					if(l.getStartOffset()>=j){
						break;
					}
					if (l.getEndOffset() >= i) {
						if (l instanceof Table)
							((Table)l).applyRangeTextStyle(i, j, nmap,undo);
						else {
							((Paragraph2)l).applyRangeTextStyle(i, j, nmap, undo);
						}
					}
				}
			}
		}
	}
	public void removeAllAttribute(long start, long end, UndoGroup undo)
	{
		// The table's own attributes are cleared only when the range covers the whole table.
		if (getStart() >= start && getEnd() <= end) {
			if (undo != null) {
				DomNode dn = getAttributes().copy();
				getAttributes().clear();
				undo.addCommand(new PropertyValueCommand(this, new CellProperties(dn), getColumnWidthInfo()));
			} else {
				getAttributes().clear();
			}
		}
		// Rows overlapping the range clear their own attributes; any other child is reported on
		// the error stream.
		for (int x = 0; x < this.getChildCount(); x++) {
			PageSection o = (PageSection)this.getChild(x);
			if (o.getStartOffset() > end) {
				break;
			}
			if (o.getEndOffset() >= start) {
				if (o instanceof TableRow) {
					((TableRow)o).clearAttributes(start, end, undo);
				} else {
					System.err.println(getClass().getSimpleName()
							+ " removeAllAttribute(long start, long end, IUndoCollection undo) 当前的对象为：["
							+ o.getClass().getSimpleName()
							+ "]的属性集清除未做处理...请相关人员添加");
				}
			}
		}
	}
	public void applyRangeParagraphProperties(long i, long j, DomNode nmap, UndoGroup undo)
	{
		// Same walk as applyRangeAttributes, with paragraphs taking nmap only through
		// copyAttributes.
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				for (int k = 0; k < tc.getChildCount(); k++) {
					PageSection l = (PageSection)tc.getChild(k);
					if(l.getStartOffset()>=j){
						break;
					}
					if (l.getEndOffset() >= i) {
						if (l instanceof Table)
							((Table)l).applyRangeParagraphProperties(i, j, nmap,undo);
						else {
							((Paragraph2)l).copyAttributes(nmap, undo);
						}
					}
				}
			}
		}
	}
	/**
	 * 计算cell所在的列号
	 * @param cell
	 * @return
	 */
	public int columnIndexOf(TableCell cell){
		// spans[c] holds how many more rows column c is covered from above. Example: row 0 has A
		// (row span 2) and B; after row 0 spans are [2,1], decremented to [1,0], so C in row 1
		// skips column 0 and gets column 1. A grid must be stored, since the array is sized by
		// getColumnCount.
		int row = rowIndexOf(cell);
		// 每列被上方跨行单元格占据的剩余行数
		int[] spans = new int[this.getColumnCount()];
		for(int i = 0 ; i <= row ;i++ ){
			TableRow trx = (TableRow)getChild(i);
			int r_a = 0 ;
			for(int j = 0 ; j < trx.getChildCount() ; j++){
				TableCell ce = (TableCell) trx.getChild(j);
				// Skips covered columns but stops before the last one, so the index stays inside
				// the array.
				for( ; spans[j+r_a] >= 1 && j+r_a < spans.length - 1 ; r_a++ ){
				}
				if( cell == ce ){
					return (r_a+j);
				}
				for(int x=0 ; x < ce.getFormat().getColumnSpan() ; x++ ){
					spans[j+r_a+x] = ce.getFormat().getRowSpan();
				}
				r_a += ce.getFormat().getColumnSpan()-1;
			}
			for(int x = 0 ; x < spans.length ; x++){
				if(spans[x] > 0){
					spans[x] --;
				}
			}
		}
		return 0;// 未找到时默认为第一列
	}
	/**
	 * 获取cell所在的行号
	 * @param cell
	 * @return
	 */
	public int rowIndexOf(TableCell cell){
		// A cell without a row counts as row 0.
		if( cell.getParent()==null){
			return 0;
		}
		return indexOf( cell.getParent() );
	}
	public void setType(String t){
		this.type = t;
	}
	public String getType(){
		return this.type;
	}
	/**
	 * 获取特定列的起始与结束位置
	 * @param col
	 * @param aStartEnd
	 */
	public void findColumnRange(int col, long[] aStartEnd)
	{
		// aStartEnd[0] is the start of the last first-row cell touching column col, aStartEnd[1]
		// one past the end of the first such cell in the lowest row that has one.
		TableRow head = (TableRow)getFirstChild();
		for (int i = 0; i < head.getChildCount(); i++) {
			TableCell c = (TableCell)head.getChild(i);
			if (c.intersects(0, col, this.getChildCount(), col + 1)) {
				aStartEnd[0] = c.getStart();
			}
		}

		for (int i = this.getChildCount()-1; i >=0; i--) {
			TableRow n = (TableRow)this.getChild(i);
			for (int j = 0; j <n.getChildCount(); j++) {
				TableCell cCell = (TableCell)n.getChild(j);
				if (cCell.intersects(0, col, this.getChildCount(), col + 1)) {
					aStartEnd[1] = cCell.getEnd() + 1; // 结束位置
					return;
				}
			}
		}
	}

	/**
	 * 获取从某一列开始、与startRow起rowNumber行之间存在交集的所有单元格
	 */
	public List getCellsInColumn(int colum, int startRow, int rowNumber) {
		// Cells starting exactly at column colum whose row interval overlaps [startRow,
		// startRow+rowNumber); startRow 2 with 1 row takes a cell from row 1 spanning 2.
		List list=new ArrayList(2);
		for(int i = 0 ; i < this.getChildCount() ; i++){
			TableRow trow = (TableRow) getChild(i);
			for(int j = 0; j < trow.getChildCount() ;j++){
				TableCell tc = (TableCell) trow.getChild(j);
				if( tc.getColumnIndex()==colum && tc.getRowIndex() < startRow + rowNumber && tc.getRowIndex() + tc.getRowSpan() >startRow ){
					list.add(tc);
				}
			}
		}
		return list;
	}

	/**
	 * 获取从某一行开始、与startColum起columNumber列之间存在交集的所有单元格
	 */
	public List getCellsInRow(int row, int startColum, int columNumber)
	{
		// The row counterpart: cells starting in row row whose column interval overlaps
		// [startColum, startColum+columNumber).
		List list=new ArrayList(2);
		for(int i = 0 ; i < this.getChildCount() ; i++){
			TableRow trow = (TableRow) getChild(i);
			for(int j = 0; j <	trow.getChildCount() ;j++){
				TableCell tc = (TableCell) trow.getChild(j);
				if( tc.getRowIndex()==row && tc.getColumnIndex() < startColum + columNumber && tc.getColumnIndex() + tc.getColumnSpan() >startColum ){
					list.add(tc);
				}
			}
		}
		return list;
	}

	/**
	 * 收集表格中的所有单元格
	 */
	public void collectCells(List list) {
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow row = (TableRow) getChild(x);
			row.collectCells(list);
		}
	}
	/**
	 * 计算选区所覆盖的行列范围[开始行, 开始列, 结束行, 结束列]，并把对应的起止位置写入aStartEnd
	 */
	public int[] getSpanIndices(long spStart,long spEnd , long[] aStartEnd){
		int[] xy = new int[4];
		// An empty selection gives all zeros and leaves aStartEnd untouched.
		if(spStart == spEnd)
		{
			xy[0] = 0;
			xy[1] = 0;
			xy[2] = 0;
			xy[3] = 0;
			return xy;
		}
		TableRow rStart = rowAt(spStart);
		int startRowIndex = rStart.getIndex();
		TableRow rEnd = rowAt(spEnd);
		int endRowIndex = rEnd.getIndex();
		// 结束位置为某行的开始位置时，属于上一行
		if (rEnd.getStart() == spEnd)
		{
			endRowIndex--;
		}
		// When the start is on its row's end mark, the start column defaults to one past the last
		// column.
		int startCol = getColumnCount();
		int startSpan = 1;
		if (rStart.getEnd() != spStart)
		{
			TableCell startElement = cellAt(spStart);
			startCol = startElement.getColumnIndex();
			startSpan = startElement.getColumnSpan();
		}
		int endCol = getColumnCount();
		int endSpan = 1;
		// An end on or past its row's end mark, still inside the table, selects up to the last
		// column.
		if (rEnd.getEnd() <= spEnd)
		{
			if (this.getEnd() >= spEnd)
			{
				endCol = getColumnCount() - 1;
				endSpan = 1;
			}
		}
		else if (rEnd.getStart() != spEnd )
		{
			TableCell endElement = cellAt(spEnd);
			endCol = endElement.getColumnIndex();
			endSpan = endElement.getColumnSpan();
			// 在单元格的开始位置时，取前一个单元格
			if(spEnd == endElement.getStart()  && endElement.hasPrevious()){
				TableCell prev = (TableCell) endElement.getPrevious();
				endCol = prev.getColumnIndex();
				endSpan = prev.getColumnSpan();
			}
		}
		// Example in a 3×3 table without spans: from inside cell (0,1) to inside cell (1,2) gives
		// {0,1,1,3}.
		xy[0] = Math.min(startRowIndex, endRowIndex);
		xy[1] = Math.min(startCol, endCol);
		xy[2] = Math.max(startRowIndex, endRowIndex);
		xy[3] = Math.max(startCol + startSpan, endCol + endSpan);
		TableRow curr = (TableRow) getChild(xy[0]);
		// aStartEnd[0] becomes the start of the top row's cell beginning at the left column, or
		// that row's end when the left column is past the grid.
		if( xy[1] < getColumnCount() ){
			for(int i = 0 ; i < curr.getChildCount() ;i++){
				TableCell tc = (TableCell) curr.getChild(i);
				if( tc.getColumnIndex() == xy[ 1] ){
					aStartEnd[0] = tc.getStart();
					break;
				}
			}
		}
		else{
			aStartEnd[0] = curr.getEnd();
		}
		TableRow endRow = (TableRow) getChild(xy[2]);
		// aStartEnd[1] becomes one past the end of the bottom row's cell ending at the right
		// column; if none ends there it is left unchanged.
		if( xy[3] < getColumnCount() )
		{
			for(int i = 0 ; i < endRow.getChildCount() ;i++){
				TableCell tc = (TableCell) endRow.getChild(i);
				if( tc.getColumnIndex() + tc.getColumnSpan() == xy[ 3] ){
					aStartEnd[1] = tc.getEnd() + 1;
					return xy;
				}
			}
			return xy;
		}
		// When the right edge is past the grid: the bottom row's end, or one past it when the
		// selection ends at a row start or beyond the table.
		if (rEnd.getStart() != spEnd && this.getEnd() >= spEnd) {
			aStartEnd[1] = endRow.getEnd();
		} else {
			aStartEnd[1] = endRow.getEnd() + 1;
		}
		return xy;
	}

	@Override
	public String toString()
	{
		return "表格[" + this.getStart() + "~" + this.getEnd() + "]";
	}

	@Override
	public PageSection childAt(long idx)
	{
		// Offsets are clamped into the table before the row is looked up, so any offset yields the
		// first or last row at worst.
		if (idx < getStart())
		{
			idx = getStart();
		}
		if (idx > getEnd())
		{
			idx = getEnd();
		}
		return super.childAt(idx);
	}
	/**
	 * 获取起始位置在[start, end)内的所有行
	 * @return
	 */
	public List getRowsInRange(long start, long end)
	{
		List listRows = new ArrayList();
		for (int xx = 0; xx < this.getChildCount(); xx++)
		{
			UofNode idc = getChild(xx);
			if(idc instanceof TableRow){
				TableRow rows=(TableRow)idc;
				// Only rows whose start lies in [start, end) are returned.
				if (start <= rows.getStart() && rows.getStart() <end)
				{
					listRows.add(rows);
				}
			}

		}
		return listRows;
	}
	/**
	 * 修改列宽度
	 */
	public void setColumnWidths(List list, float width, boolean autojust) {
		// Listed columns take the new width in the array from getColumnWidths; e.g. grid
		// {30,30,40}, list [1], width 50 gives {30,50,40}.
		float[] cows = this.getColumnWidths();
		for(int m=0;m < list.size() ; m++){
			cows[ ( (Integer)list.get(m) ).intValue()  ] = width;
		}
		// 跨列的单元格，宽度取其所跨各列的新宽度之和
		int nNewSize = -1;
		float fSum = 0;
		TableCell left = null;
		boolean flag = false ;
		for(int m=0;m < this.getChildCount() ; m++){
			TableRow tr = (TableRow) this.getChild(m);
			for (int n = 0; n < tr.getChildCount(); n++) {
				UofNode o =  tr.getChild(n);
				if (o instanceof TableCell) {
					TableCell tc =(TableCell)o;
					int nStart = tc.getColumnIndex();
					// list.contains boxes the int index, matching Integer entries in list.
					if(  tc.getColumnSpan()  > 1){
						for(int y = nStart ; y < nStart + tc.getColumnSpan() ; y++){
							if( list.contains(y) ){
								flag = true;
								break;
							}
						}
					}else{
						if( list.contains(nStart) ){
							flag = true;
						}else{
							flag = false;
						}
					}

					// A spanning cell touching a listed column is remembered; a single-column cell
					// gets the width directly when no spanning cell is pending.
					if(flag){
						int s = tc.getFormat().getColumnSpan();
						if( s>1 ){
							nNewSize = nStart + s;
							left =  tc;
						}
						if(nNewSize==-1){
							if(fSum==0){
								tc.getFormat().setAbsoluteWidth(autojust);
								tc.getFormat().setWidthValue(width);
							}
						}
					}
					else if(nNewSize != -1 && nNewSize ==  nStart && left != null ){//跨列单元格之后的第一个单元格
						fSum = 0;
						int left_start = left.getColumnIndex();
						for(int i = left_start ; i < nNewSize ; i ++){
							fSum+=cows[i];
						}
						left.getFormat().setAbsoluteWidth(autojust);
						left.getFormat().setWidthValue(fSum);
						nNewSize = -1;
						left = null;
						fSum = 0;
					}
				}
			}
		}

	}
	public void applyStyleChange(long start, long end, DomNode dn, UndoGroup ug,
			byte bindTo, boolean deleteOld) {
		// Only binding 1 is handled: dn is appended as a child of the table's attributes, after an
		// optional clear, with an undo record.
		if( bindTo == 1 ){
			DomNode dn2 = this.getAttributes().copy();
			if(deleteOld){
				this.getAttributes().clear();
			}
			this.getColumnWidthInfo().getTable().appendChild(dn);
			if( ug != null ){
				ug.addCommand(
					new PropertyValueCommand(
							this,
							new CellProperties(dn2), //以前的原始数据
							new CellProperties( this.getAttributes().copy() )//现在数据。
					)
				);
			}
		}
	}
	public void applyAttributeChange(
			long start,
			long end,
			DomNode dn,
			boolean deleteOld,
			UndoGroup ug){
		// deleteOld chooses copyFilteredChecked over a plain copyFrom merge; the before-state is
		// copied first for the undo record.
		DomNode dn2 = this.getAttributes().copy();
		if(deleteOld){
			this.getColumnWidthInfo().copyFilteredChecked(dn);
		}else{
			this.getColumnWidthInfo().copyFrom(dn);
		}
		if(ug!=null)
			ug.addCommand(
				new PropertyValueCommand(
						this,
						new CellProperties(dn2), //以前的原始数据
						new CellProperties( this.getAttributes().copy() )//现在数据。
				)
			);
		for(int i=0;i<this.getChildCount();i++){
			UofNode idc = getChild(i);
			if (idc instanceof Paragraph2)
			{
				Paragraph2 rows=(Paragraph2)idc;
				if (rows.getEnd() >= start)
				{
					if (rows.getStart() <= end){

						rows.applyAttributeChange(start, end, dn, deleteOld, ug);
					}
					else
					{
						break;
					}
				}
			}else if (idc instanceof Table)
			{
				TableCell rows=(TableCell)idc;
				if (rows.getEnd() >= start)
				{
					if (rows.getStart() <= end){
						rows.applyAttributeChange(start, end, dn, deleteOld, ug);
					}
					else
					{
						break;
					}
				}
			}
		}
	}
	public void applyRangeWithSpan(long start,long end , DomNode dn ,long[] poses,UndoGroup un){
		long[] poses2 = poses;
		// Only the length of poses3 is used, to size the scratch array that getSpanIndices fills.
		long poses3[] = new long[]{  poses2[0] , poses2[1] , 0  };
		// A range covering the whole table is handled as one range.
		if(start <= this.getStart() && end >=this.getEnd() ){
			undoRangeAttributes(start, end , dn, un);
			return;
		}
		int[] nrs = getSpanIndices(start, end , new long[poses3.length]);
		int lx = nrs[0];
		int ly = nrs[1];
		int rx = nrs[2];
		int ry = nrs[3];
		//只占一行且只有一个单元格时，直接整体设置
		if ( lx == rx && (ly+ ( (TableCell) ((TableRow) this.childAt( start )).getChild(ly)).getFormat().getColumnSpan()==ry  )) {
			undoRangeAttributes(start, end , dn, un);
			return;
		}

		// Otherwise every cell touching the rectangle is given the change over its own start and
		// end.
		for (int xx = lx; xx <= rx; xx++)
		{
			TableRow irow = (TableRow)this.getChild(xx);
			if (irow != null)
			{
				for (int i = 0; i < irow.getChildCount(); i++)
				{
					TableCell iCell = (TableCell)irow.getChild(i);
					if (iCell.intersects(lx, ly, rx, ry))
					{
						undoRangeAttributes(iCell.getStart(), iCell.getEnd(), dn, un);
					}
				}
			}
		}
	}

	public void undoAttributeChange(long start, long end, DomNode dn,
			boolean deleteOld, UndoGroup ug) {
		// Same walk as applyRangeAttributes; deleteOld is always passed on as false.
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				for (int k = 0; k < tc.getChildCount(); k++) {
					PageSection l = (PageSection)tc.getChild(k);
					if(l.getStartOffset()>=end){
						break;
					}
					if (l.getEndOffset() >= start) {
						if (l instanceof Table)
							((Table)l).undoAttributeChange(start, end, dn, false, ug);
						else {
							((Paragraph2)l).undoAttributeChange(start, end, dn, false, ug);
						}
					}
				}
			}
		}
	}

	public void restoreAttributeChange(long start, long end, DomNode dn,
			boolean deleteOld, UndoGroup ug) {

		// Here a child starting exactly at end is still included, and deleteOld is passed on
		// unchanged.
		for (int x = 0; x < this.getChildCount(); x++) {
			TableRow tr = (TableRow)this.getChild(x);
			for (int y = 0; y < tr.getChildCount(); y++) {
				TableCell tc = (TableCell)tr.getChild(y);
				for (int k = 0; k < tc.getChildCount(); k++) {
					PageSection l = (PageSection)tc.getChild(k);
					if(l.getStartOffset()>end){
						break;
					}
					if (l.getEndOffset() >= start) {
						if (l instanceof Table)
							((Table)l).restoreAttributeChange(start, end, dn,deleteOld, ug);
						else {
							((Paragraph2)l).restoreAttributeChange(start, end, dn,deleteOld, ug);
						}
					}
				}
			}
		}
	}
	public void resetAttributeChange(long start, long end, DomNode dn,
			boolean keepATM, UndoGroup ug) {
		DomNode dn2 = this.getAttributes().copy();
		// keepATM clears the attributes first and takes a filtered copy; otherwise dn is merged
		// in. Entry -3 is carried over either way.
		if(keepATM){
			this.getAttributes().clear();
			this.getColumnWidthInfo().copyFilteredChecked(dn);
		}else{
			this.getColumnWidthInfo().copyFrom(dn);
		}
		if( dn.contains( Integer.valueOf(-3) ) )
			this.getAttributes().set(Integer.valueOf(-3),
					dn.get(Integer.valueOf(-3)));
		if(ug!=null)
			ug.addCommand(
				new PropertyValueCommand(
						this,
						new CellProperties(dn2), //以前的原始数据
						new CellProperties( this.getAttributes().copy() )//现在数据。
				)
			);
	}
	public void applyRowChange(
			long start,
			long end,
			DomNode dn,
			boolean deleteOld,
			UndoGroup ug) {
		// Rows overlapping [start, end] are visited; within them, cells from the first starting
		// before end, and the caller's range is passed to each.
		for(int x=0 ; x<this.getChildCount();x++){
			TableRow tr = (TableRow)this.getChild(x);
			if(tr.getEnd()>=start ){
				if(tr.getStart()<=end){
					for(int y  = 0; y < tr.getChildCount() ; y ++){
						TableCell tc = (TableCell)tr.getChild(y);
						if(tc.getStart()>=end){
							break;
						}
						if(tc.getEnd()>=start){
							tc.applyCellFormat(start, end, dn, deleteOld, ug);
						}
					}
				}else{
					break;
				}
			}
		}
	}
	public void applyCellChange(
			long start,
			long end,
			DomNode dn,
			boolean deleteOld,
			UndoGroup ug) {
		// Every cell of an overlapping row is formatted over its own full range, not the caller's.
		for(int x=0 ; x<this.getChildCount();x++){
			TableRow tr = (TableRow)this.getChild(x);
			if(tr.getEnd()>=start ){
				if(tr.getStart()<=end){
					for(int y  = 0; y < tr.getChildCount() ; y ++){
						TableCell tc = (TableCell)tr.getChild(y);
						tc.applyCellFormat(tc.getStart(), tc.getEnd(), dn, deleteOld, ug);
					}
				}else{
					break;
				}
			}
		}
	}
	public void applyBorderChange(
			long start,
			long end,
			DomNode dn,
			boolean keepATM,
			UndoGroup ug) {
		// Without a border in dn nothing changes.
		CellProperties cp = new CellProperties( dn );
		Border2 box = cp.getBorderStyle();
		if(box == null){
			return;
		}
		// 外框只作用于表格边缘的单元格，其余单元格保留原有的下、右边框
		LineStyle border_t = null;
		if( box.getTop()!=null){
			border_t = box.getTop();
		}
		LineStyle border_l = null;
		if( box.getLeft()!=null){
			border_l = box.getLeft();
		}
		LineStyle border_b = null;
		if( box.getBottom()!=null){
			border_b = box.getBottom();
		}
		LineStyle border_r = box.getRight();
		// Each cell gets a fresh border: top only in row 0 and left only on the row's first child;
		// inner cells lose top and left lines.
		for(int x=0;x<this.getChildCount();x++){
			TableRow tr = (TableRow)this.getChild(x);
			for(int y=0;y<tr.getChildCount();y++){
				TableCell tc = (TableCell)tr.getChild(y);
				ParagraphFormat pf = tc.getFormat();
				Border2 db = Border2.newBare();
				AttributeMap atm = new AttributeMap();
				new ParagraphFormat(atm).setBorder(db);
				int cs = pf.getColumnSpan();
				int rs = pf.getRowSpan();
				if(border_t!=null){
					if(x==0){//第一行
						db.setTop(border_t);
					}
					else{
						db.setTop(null);
					}
				}else{
					db.setTop(null);
				}
				if(border_l!=null){
					if(y==0){ //第一列
						db.setLeft(border_l);
					}else{
						db.setLeft(null);
					}
				}else{
					db.setLeft(null);
				}
				// 最后一行或跨到最后一行的单元格设置下边框
				if(border_b!=null){
					if(x==getChildCount()-1){
						db.setBottom(border_b);
					}else if(rs>1 && (rs+x)==this.getChildCount()){
						db.setBottom(border_b);
					}else{
						//下边框，从单元格属性获取
						if( tc.getFormat().getBorder()!=null && tc.getFormat().getBorder().getBottom() != null ){
							db.setBottom( tc.getFormat().getBorder().getBottom() );
						}else{
							db.setBottom( ( LineStyle ) null );
						}
					}
				}else{
					//下边框，从单元格属性获取
					if( tc.getFormat().getBorder()!=null && tc.getFormat().getBorder().getBottom() != null ){
						db.setBottom( tc.getFormat().getBorder().getBottom() );
					}else{
						db.setBottom( ( LineStyle ) null );
					}
				}
				// 最后一列或跨到最后一列的单元格设置右边框
				if(border_r!=null){
					if(y==tr.getChildCount()-1){
						db.setRight(border_r);
					}else if(cs > 1 && (cs+y)==tr.getChildCount()){
						db.setRight(border_r);
					}else{
						//右边框，从单元格属性获取
						if( tc.getFormat().getBorder()!=null && tc.getFormat().getBorder().getRight() != null ){
							db.setRight( tc.getFormat().getBorder().getRight() );
						}else{
							db.setRight(null);
						}
					}
				}else{
					//右边框，从单元格属性获取
					if( tc.getFormat().getBorder()!=null && tc.getFormat().getBorder().getRight() != null ){
						db.setRight( tc.getFormat().getBorder().getRight() );
					}else{
						db.setRight(null);
					}
				}
				tc.applyCellFormat(tc.getStart(), tc.getEnd(), atm, keepATM,ug);
			}
		}
	}
	public void applyRowStyleChange(
			long start,
			long end,
			DomNode dn,
			boolean deleteOld,
			UndoGroup ug) {
		for(int x=0 ; x<this.getChildCount();x++){
			TableRow tr = (TableRow)this.getChild(x);
			// Rows in offset order: the first row past end stops the walk.
			if(tr.getStart()>end){
				break;
			}
			if(tr.getEnd()>=start ){
				tr.applyRowStyleChange(start, end, dn, deleteOld, ug);
			}
		}
	}
	public void applyCellFormat(ParagraphFormat format, UndoGroup ug) {
		// Every cell of every row takes the format, regardless of position.
		for(int x=0 ; x<this.getChildCount();x++){
			UofNode r = getChild(x);
			if(r instanceof TableRow){
				TableRow tr = (TableRow) r;
				for(int y=0;y<tr.getChildCount();y++){
					UofNode o = tr.getChild(y);
					if(o instanceof TableCell){
						((TableCell) o).applyAttributes(format.getTable(), ug);
					}
				}
			}
		}
	}
	/**
	 * 列宽集缺失、列数不足或存在过窄的列时，重建列宽并移除无宽度的空单元格
	 */
	public void validateColumnWidths() {
		// The grid is rebuilt when it is missing, has fewer entries than TableColumns.count finds,
		// or has an entry below 0.5.
		float[] widths = getColumnWidthInfo().getColumnWidths();
		boolean invalid = false;
		if (widths == null) {
			invalid = true;
		} else if (TableColumns.count(this) <= widths.length) {
			for (float w : widths) {
				if (w < 0.5) {
					invalid = true;
					break;
				}
			}
		} else {
			invalid = true;
		}
		if (invalid) {
			TableColumns.rebuild(this);
			for (int x = 0; x < this.getChildCount(); x++) {
				TableRow tr = (TableRow) getChild(x);
				for (int y = 0; y < tr.getChildCount(); y++) {
					TableCell tc = (TableCell) tr.getChild(y);
					// After a rebuild, cells with width 0 and no content are dropped; y-- keeps
					// the next cell from being skipped.
					if (tc.getFormat().getWidthValue() == 0 && tc.getChildCount() == 0) {
						tr.removeChild(tc);
						y--;
					}
				}
			}
		}
	}
	@Override
	public int size() {
		// Rows, for the ColumnSource view.
		return this.getChildCount();
	}
	@Override
	public RowElement getRow(int idx) {
		return (TableRow) getChild(idx);
	}
	@Override
	public void setWidths(float[] widths) {
		this.getColumnWidthInfo().setColumnWidths(widths);
	}
	@Override
	public float getWidth() {
		// The stored total width, not a sum of the grid entries.
		return this.getColumnWidthInfo().getWidth();
	}
	/**
	 * 按当前列宽集重新计算每个单元格的列跨
	 */
	public void fixColumnSpans(UndoGroup undo) {
		// 跨行单元格分布, float:[x起始位置,宽度,跨到的行号]
		List<float[]> hs = new ArrayList<float[]>();
		// len holds the grid's boundaries: grid {40,30,30} gives {0,40,70,100}. A grid must be
		// stored, or q.length fails.
		float _len = 0;
		float[] q = this.getColumnWidths();
		float[] len = new float[q.length+1];
		int x = 0;
		len[x]=_len;
		for(; x < q.length ; x++){
			_len+=q[x];
			len[x+1] = _len;
		}
		for(int r = 0 ; r < this.getChildCount() ; r++){
			TableRow tr=(TableRow)  this.getChild(r);
			// Cells are placed left to right; positions held by spans from earlier rows are
			// skipped by exact comparison.
			float cpos = 0 ;//当前x位置，包括上方跨行单元格占据的宽度
			for(int y = 0 ; y < tr.getChildCount() ; y++){
				float c[] = new float[2];
				TableCell tc = (TableCell) tr.getChild(y);
				ParagraphFormat pf = tc.getFormat();
				for(int i = 0 ; i < hs.size();i++){
					float[] s = hs.get(i);
					if(s[2] < r){
						hs.remove(i);
						i--;
					}
					else if( s[0] == cpos ){
						cpos += s[1];
					}
				}
				if(pf.getRowSpan() > 1){
					float[] ss = new float[3];
					ss[0] = cpos;
					ss[1] = pf.getWidthValue();
					ss[2] = pf.getRowSpan()-1+r ;
					hs.add(ss);
				}
				c[0] = cpos; // 起始位置
				cpos += pf.getWidthValue();
				c[1] = cpos;// 结束位置
				int start1 = 0;
				int k;
				// start1 is the last boundary within 2.5 of the cell's left edge and k the first
				// within 2.5 of its right edge; a cell from 40 to 100 gets span 3-1 = 2. With no
				// boundary near the right edge, k ends at len.length.
				for( k = 0 ; k < len.length ; k ++){
					if(  Math.abs(c[0] - len[k]) < 2.5 ){
						start1 = k;
					}
					if(  Math.abs(c[1] - len[k]) < 2.5 ){
						break;
					}
				}
				// Only changed spans are written, with fallback disabled.
				if( pf.getColumnSpan() != k - start1){
					ParagraphFormat pf1 = new ParagraphFormat(new AttributeMap());
					pf1.setFallbackEnabled(false);
					pf1.setColumnSpan(  k-start1 );
					tc.setAttributes( pf1.getTable() , undo );
				}
			}
		}
		cellPositionsChanged();
		if( this.getColumnWidthInfo().getColumnWidths().length != this.getColumnWidths().length){
			CellProperties cp = new CellProperties( new AttributeMap() );
			float[] flw = new float[getColumnCount()-1];
			for( int i = 0 ; i < getColumnCount()-1 ; i++ ){
				flw[i] = getColumnWidths()[i+1] -  getColumnWidths()[i];
			}
			cp.setColumnWidths(getColumnWidths());
			applyRangeBorder(1L, 1L, cp.getTable() , undo);
		}
		// Undo and redo of the edit put rows, cells and spans back without coming here: the cells
		// find their row and column again after either (on undo this runs first; the rest of the
		// group reads no positions).
		if( undo != null){
			undo.addCommand(new UndoCommand() {
				public void undo() {
					// Undo and redo do the same thing: positions are recomputed from whatever
					// state the cells are in.
					redo();
				}
				public void redo() {
					cellPositionsChanged();
				}
				public String describe() {
					return "表格单元格的行列重新计算";
				}
			});
		}
	}

	/** Rows, cells or spans changed: each cell finds its row and column again when asked. */
	private void cellPositionsChanged() {
		for(int r = 0 ; r < getChildCount() ; r++){
			TableRow tr = (TableRow) getChild(r);
			for(int y = 0 ; y < tr.getChildCount() ; y++){
				((TableCell) tr.getChild(y)).positionChanged();
			}
		}
	}


	public ContainerNode getContentAt(long pos) {
		// The run holding the offset, in the cell paragraph at that offset (none at a row's end mark,
		// unless the row's last cell is one empty paragraph: then that paragraph's break run).
		return findCell(pos);
	}
	public float[] getColumnPositions() {
		// 各列的起始x位置，末项为表格右边界：由computeColumnWidths的列宽累加，如列宽{40,60}得{0,40,100}
		float[] widths = computeColumnWidths();
		float[] positions = new float[widths.length + 1];
		for (int i = 0; i < widths.length; i++) {
			positions[i + 1] = positions[i] + widths[i];
		}
		return positions;
	}

	/** 表格所在的节。 */
	@Override
	public Section getSection() {
		// The nearest ancestor that is a Section, or null when there is none.
		for (UofNode p = getParent(); p != null; p = p.getParent()) {
			if (p instanceof Section)
				return (Section) p;
		}
		return null;
	}

	/**
	 * This table as a format: each cell of the tables the range touches takes the attributes of
	 * the cell at its row and column here (this table's last row or cell where it has fewer),
	 * keeping its own width and spans.
	 */
	public void applyFormat(long start, long end, RangeTextEdit edit) {
		applyFormatBits(start, end, null, edit);
	}

	/** As applyFormat, row i taking the format of row bits[i] here (the last entry past the end of bits). */
	public void applyFormatBits(long start, long end, int[] bits, RangeTextEdit edit) {
		List tables = tablesIn(start, end, edit);
		for (int i = 0; i < tables.size(); i++) {
			Table t = (Table) tables.get(i);
			for (int x = 0; x < t.getChildCount(); x++) {
				TableRow tr = (TableRow) t.getChild(x);
				// Without bits, row x takes format row x; with bits {0,1}, row 0 uses row 0 and
				// every later row uses row 1.
				int fx = bits == null ? x : bits[Math.min(x, bits.length - 1)];
				// Rows and cells past this table's end take its last row or the row's last cell.
				TableRow fr = (TableRow) getChild(Math.min(fx, getChildCount() - 1));
				for (int y = 0; y < tr.getChildCount(); y++) {
					TableCell tc = (TableCell) tr.getChild(y);
					TableCell fc = (TableCell) fr.getChild(Math.min(y, fr.getChildCount() - 1));
					// The format is built from a copy of the source cell's attributes, but the
					// target keeps its own width and spans.
					ParagraphFormat pf = new ParagraphFormat(fc.getAttributes().copy());
					pf.setWidthValue(tc.getFormat().getWidthValue());
					pf.setColumnSpan(tc.getColumnSpan());
					pf.setRowSpan(tc.getRowSpan());
					tc.applyAttributes(pf.getTable(), edit);
				}
			}
		}
	}

	/** The tables the range touches take the text into their cells (see fillText) and this table's format. */
	public void applyFormatText(long start, long end, String text, RangeTextEdit edit) {
		List tables = tablesIn(start, end, edit);
		for (int i = 0; i < tables.size(); i++)
			((Table) tables.get(i)).fillText(text, edit);
		applyFormat(start, end, edit);
	}

	/** This table, its cells holding the text (see fillText), takes the place of the range in the document. */
	public void replaceText(long start, long end, String text, RangeTextEdit edit) {
		// This table is filled without undo, since it is new to the document, and then takes the
		// range's place.
		fillText(text, null);
		edit.getDocument().insertNodeRange(start, end, this, edit);
	}

	/** After its content changed: the column grid is checked, and taken from the cells if it no longer fits. */
	public void update() {
		validateColumnWidths();
	}

	/** The text's lines go to the rows in turn, the tab-separated parts of a line replacing its cells' content. */
	private void fillText(String text, UndoGroup undo) {
		// Split on CRLF, CR or LF; lines beyond the rows and parts beyond a row's cells are
		// dropped. "a\tb\nc" fills row 0 with a and b, row 1 with c. String.split drops trailing
		// empty parts, so "a\t\t" fills one cell.
		String[] lines = text.split("\r\n|\r|\n");
		for (int x = 0; x < lines.length && x < getChildCount(); x++) {
			TableRow tr = (TableRow) getChild(x);
			String[] parts = lines[x].split("\t");
			for (int y = 0; y < parts.length && y < tr.getChildCount(); y++) {
				Paragraph2 p = new Paragraph2();
				p.appendText(parts[y], null);
				((TableCell) tr.getChild(y)).replaceContent(p, undo);
			}
		}
	}

	/** The tables of the edit's document the range touches, other than this one. */
	private List tablesIn(long start, long end, RangeTextEdit edit) {
		List tables = new ArrayList();
		TextDocument doc = edit.getDocument();
		// Each section reports the tables in the range; this table is then removed from the list.
		for (int i = 0; i < doc.getChildCount(); i++)
			tables.addAll(((Section) doc.getChild(i)).tablesIn(start, end));
		tables.remove(this);
		return tables;
	}
}
