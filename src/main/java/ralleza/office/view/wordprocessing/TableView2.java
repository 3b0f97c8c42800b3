/*
 * A table view whose children are row views (TableView), each holding cell views (ColumnView). It
 * paints shading, then row contents, then cell graphics setup, then borders. Mapping between
 * points and document positions picks the matching row or cell and delegates to it. Its document
 * span is the model start plus offset, running for size positions, which is set through setStamp.
 * Column and row offset arrays must be set before findColumnIndex or the boundary methods are
 * called, and rowIndex turns whole-table row numbers into child indexes.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.util.AWTTools;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * 表视图
 */
public class TableView2 extends ParagraphView2 implements Cloneable {

	/**
	 * Half-size of the handle hit zones: the corner squares are 2 * 3 = 6 units wide.
	 */
	private static final float DEFAULT_BORDER_WIDTH = 3;

	/** 表行的偏移量  */
	private long offset;

	/**
	 * Length of this view in document positions, written by setStamp; getEndPos is getStartPos
	 * plus this.
	 */
	private long size;
	/** 表格边框宽度 */
	private int borderWidth;
	/** 各列相对表格左侧的偏移 */
	private int[] columnOffsets;
	/** 各行相对表格顶部的偏移 */
	private int[] rowOffsets;
	/** 首行在整个表格中的行索引 */
	private int rowIndex = 0;

	/** 上一个表格视图 */
	private TableView2 previousTable = null;
	private TableView2 nextTable = null;

	public TableView2(PageSection section) {
		super(section);
	}

	@Override
	public int getViewType() {
		return 29;
	}

	@Override
	public void paint(AbstractGraphics g, float[] xOffset, float[] yOffset, float scale) {
	    // Only when alpha is exactly 128, the full bounds are filled blue and the inset rectangle
	    // red over them, so the inset margin shows as a blue frame.
	    if(g.getAlpha()==128){//绘制表格区域
	        g.setFillStyle(SpreadsheetColor.BLUE);
	        g.setMode(1);
	        g.fillRectangle(AWTTools.getRectangle2D(this));

	        g.setFillStyle(SpreadsheetColor.RED);
	        g.fillRectangle(AWTTools.getRectangle2D(getRectAfterInset()));
	        
	    }
		// 绘制表格的底纹
		FillStyle fs = ((Table) getModel()).getColumnWidthInfo().getShading();
		if (fs != null) {
			fs.paintRect(g, getBounds());
		}

		// Every child is treated as a TableView in the later passes. Contents are painted for all
		// rows before any borders, so borders are drawn last and are not covered by a later row's
		// content.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).paintContent(g, xOffset, yOffset, scale);
		}

		for (int i = 0; i < getChildCount(); i++) {
			TableView row = (TableView) getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				Box cell = row.getChildAt(j);
				if (cell instanceof ColumnView)
					(((ColumnView) cell)).setupGraphics(g);
			}
		}

		// 绘制表格边框
		for (int i = 0; i < getChildCount(); i++) {
			((TableView) getChildAt(i)).paintBorders(g, xOffset, yOffset, scale);
		}
	}

	@Override
	public Measurement viewToModel(float x, float y, Measurement lb) {
		if (lb == null)
			lb = new WPPosition();

		// Clamping y into the inset area makes points above or below the table resolve against the
		// first or last row.
		if (y < getTopAfterInset())
			y = getTopAfterInset();
		if (y > getBottomAfterInset())
			y = getBottomAfterInset();

		for (int i = 0; i < getChildCount(); i++) {
			// This test does not depend on i, so with at least one row a point left of the table
			// is answered on the first pass. The answer is the table start, marked not valid.
			if (x < getX()) {
				// 检测坐标是否在表格内（左）
				lb.setTimestamp(getStartPos());
				lb.setValid(false);
				return lb;
			}

			TableView row = (TableView) getChildAt(i);
			// 检查坐标是否在一单元格内
			ColumnView child = row.findCellByX(x);
			if (child != null && child.containsPoint(x, y)) {
				return child.viewToModel(x, y, lb);
			}
			// 检查坐标是否在此表行的上或下
			if (row.getTop() > y || row.getBottom() < y) {
				cellContainsPoint(row, y, x);
			} else if (row.containsPoint(x, y)) {
				return row.viewToModel(x, y, lb);
			}
		}

		// No row claimed the point, and a timestamp of -1 tells the caller the lookup failed.
		System.err.println(" tabelView.viewToModel handle fault");
		lb.setTimestamp(-1L);
		return lb;
	}

	/**
	 * Takes the first cell whose horizontal span covers x. For a merged cell, any y above the
	 * bottom of its last covered row counts as inside; otherwise the cell's own contains decides.
	 */
	private boolean cellContainsPoint(TableView row, float y, float x) {
		for (int i = 0; i < row.getChildCount(); i++) {
			Box cell = row.getChildAt(i);
			if (!(cell.getX() > x) && !(x > cell.getRight())) {
				if (cell instanceof ColumnView) {
					int rowspan = ((TableCell) ((ColumnView) cell).getModel()).getFormat().getRowSpan();
					// Example: row index 2 with rowspan 3 covers rows 2 to 4; in a view with four
					// rows, min(4, 3) picks row 3.
					if (rowspan > 1) {
						// Row index plus row span minus one is the last row covered; a span
						// reaching past the last row is held to the last row of this view.
						TableView lastRow = (TableView) getChildAt(Math.min(row.getIndex() + rowspan - 1, getChildCount() - 1));
						float bot = lastRow.getBottomAfterInset();
						if (bot > y)
							return true;
					}
				}
				return cell.contains(x, y);
			}
		}
		return false;
	}

	/**
	 * 根据Measurement计算表格单元块的位置
	 */
	@Override
	public IRectangle modelToView(Measurement lb, IRectangle rect) {
		// With no rectangle to fill, a new (-1, -1, -1, -1) rectangle is returned without
		// searching the rows.
		if (rect == null)
			return new RectangleF(-1.0, -1.0, -1.0, -1.0);

		for (int i = 0; i < getChildCount(); i++) {
			TableView row = (TableView) getChildAt(i);

			// A valid position belongs to the row range (start, end], and the first row also
			// accepts its own start. An invalid one uses [start, end), and the last row also
			// accepts its end. Example: with rows [0,10) and [10,20), timestamp 10 maps to row 0
			// when valid and to row 1 when not.
			if (lb.isValid()) {
				if (row.getStartPos() < lb.getTimestamp() && row.getEndPos() >= lb.getTimestamp()) {
					return row.modelToView(lb, rect);

				}

				if (i == 0 && row.getStartPos() == lb.getTimestamp()) {
					return row.modelToView(lb, rect);

				}

			} else {
				if (row.getStartPos() <= lb.getTimestamp() && row.getEndPos() > lb.getTimestamp()) {
					return row.modelToView(lb, rect);

				}

				if (i == getChildCount() - 1 && row.getEndPos() == lb.getTimestamp()) {
					return row.modelToView(lb, rect);

				}

			}
		}

		// No row matched, so the caller's rectangle is filled with -1 values and returned.
		System.err.println("tableView.modelToView abnormal，this tip should not occur");
		rect.setX(-1);
		rect.setY(-1);
		rect.setWidth(-1);
		rect.setHeight(-1);
		return rect;
	}

	/**
	 * 设置表沿文档的偏移量
	 * @param offset 偏移量
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}

	public long getOffset() {
		return this.offset;
	}

	@Override
	public long getEndPos() {
		return getStartPos() + this.size;
	}

	@Override
	public long getStartPos() {
		return getModel().getStartOffset() + offset;
	}

	@Override
	public long getStamp() {
		return size;
	}

	@Override
	public void setStamp(long stamp) {
		this.size = stamp;
	}


	/**
	 * Each child is cast to LineView, and the first whose row number matches is returned. lv is
	 * reset on each mismatch, so no match yields null.
	 */
	public LineView findLineByRowNumber(int paragraph) {
		LineView lv = null;
		for (int i = 0; i < getChildCount(); i++) {
			lv = (LineView) getChildAt(i);
			if (lv.getRowNumber() != paragraph) {
				lv = null;
				continue;
			} else {
				break;
			}
		}
		return lv;
	}

	public boolean hasOffset() {
		return offset != 0;
	}

	/**
	 * 根据Measurement获取所在的表格行
	 * @param lb Measurement
	 * @return 索引对应的表格行对象
	 */
	public TableView getRowAt(Measurement lb) {
		// Unlike modelToView, a valid position here matches the closed range [start, end]. A
		// position on a shared boundary therefore goes to the earlier row.
		for (int i = 0; i < getChildCount(); i++) {
			TableView row = (TableView) getChildAt(i);

			if (lb.isValid()) {
				if (row.getStartPos() <= lb.getTimestamp() && row.getEndPos() >= lb.getTimestamp())
					return row;

			} else {
				if (row.getStartPos() <= lb.getTimestamp() && row.getEndPos() > lb.getTimestamp())
					return row;

				if (i == getChildCount() - 1 && row.getEndPos() == lb.getTimestamp())
					return row;
			}
		}
		return null;// 无效Measurement
	}

	/**
	 * 获取索引处的表格行
	 * @param x x坐标
	 * @param y y坐标
	 * @return 对应的表格行对象
	 */
	public TableView getRowAtPoint(int x, int y) {
		// Only the first cell of each row is checked, and only against y; x is not used.
		for (int i = 0; i < getChildCount(); i++) {
			TableView row = (TableView) getChildAt(i);
			ColumnView cell = (ColumnView) row.getChildAt(0);
			if (cell.getTop() <= y && cell.getBottom() >= y) {
				return row;
			}
		}
		return null;
	}

	/**
	 * 获取索引处的表格行列表范围
	 * @param x x坐标
	 * @param y y坐标
	 * @param range 列表范围的起始-结尾整数值
	 */
	public void printColumnRange(int x, int y, long[] range) {
		// Writes the column index and the range that the table model fills into range to standard
		// output.
		int colId = findColumnIndex(x, y);
		System.out.print(this.getClass().getSimpleName() + " 获取列：[" + colId + "] 范围：[");
		((Table) getModel()).getColumnRange(colId, range);
		System.out.println(range[0] + "~" + range[1] + "]");
	}

	/**
	 * 根据x坐标获取所在的列索引
	 * @param x 横坐标.
	 * @param y 竖坐标.
	 * @return id 列sId
	 */
	public int findColumnIndex(int x, int y) {
		// Requires setColumnOffsets to have been called. The scan finds the first column whose
		// absolute left edge (offset plus getX) is at or beyond x, then steps back one. Example:
		// offsets {0, 50, 100}, getX 10, x 70 stops at id 2 (110 >= 70) and returns 1. An x past
		// every column returns the last index; an x at or left of the first column returns 0.
		int id = 0, length = columnOffsets.length;

		for (id = 0; id < length; id++) {
			if (columnOffsets[id] + getX() >= x) {

				break;
			}
		}
		if (id > 0) {
			// 如果不是第一列，则此列之前的一列为我们要找的
			id--;
		}
		return id;
	}

	public ColumnView getCellAt(Measurement lb) {
		TableView row = getRowAt(lb);
		if (row == null)
			return null;
		ColumnView cell = row.findCell(lb);
		return cell;
	}

	/**
	 * Uses the same row-boundary rule as modelToView, then asks the matched row for the paragraph.
	 */
	public ParagraphView getParagraphAt(Measurement lb) {
		for (int i = 0; i < getChildCount(); i++) {
			TableView row = (TableView) getChildAt(i);
			if (lb.isValid()) {
				if (row.getStartPos() < lb.getTimestamp() && row.getEndPos() >= lb.getTimestamp()) {
					return row.findRow(lb);

				}
				if (row.getStartPos() == lb.getTimestamp() && i == 0) {
					return row.findRow(lb);

				}

			} else {
				if (row.getStartPos() <= lb.getTimestamp() && row.getEndPos() > lb.getTimestamp()) {
					return row.findRow(lb);

				}

				if (row.getEndPos() == lb.getTimestamp() && i == getChildCount() - 1) {
					return row.findRow(lb);

				}
			}
		}
		return null;
	}

	public ParagraphView findParagraphAt(float x, float y) {
		ColumnView nearestCell = null;
		// Starts at Integer.MAX_VALUE so the first cell checked always becomes the nearest.
		float minDis = Integer.MAX_VALUE;
		for (int i = 0, length = getChildCount(); i < length; i++) {
			TableView row = (TableView) getChildAt(i);
			// The last child of each row is left out here, as in getHitCode, getBlockAt and
			// collectBounds.
			for (int j = 0, size = row.getChildCount() - 1; j < size; j++) {
				ColumnView cell = (ColumnView) row.getChildAt(j);

				if (cell.containsPoint(x, y)) {
					return cell.findParagraphAt(x, y);

				}
				// The distance is the smallest gap from x to either vertical edge line or from y
				// to either horizontal edge line. The cell with the smallest gap wins, and the
				// earlier cell wins a tie.
				float right = Math.abs(cell.getLeft() - x);
				float left = Math.abs(cell.getRight() - x);
				float top = Math.abs(cell.getTop() - y);
				float bottom = Math.abs(cell.getBottom() - y);
				float min = Math.min(right, left);
				min = Math.min(min, top);
				min = Math.min(min, bottom);
				if (min < minDis) {
					minDis = min;
					nearestCell = cell;
				}
			}
		}

		if (nearestCell != null) {
			return nearestCell.findParagraphAt(x, y);
		}
		return null;
	}

	public int[] getColumnBoundaries() {
		// Returns one boundary per column plus the right edge, each moved left by borderWidth / 2
		// in integer division. For example, borderWidth 3 moves each boundary by 1.
		int[] columnBoudaries = new int[columnOffsets.length + 1];
		for (int i = 0; i < columnOffsets.length; i++) {
			columnBoudaries[i] = (int) (columnOffsets[i] + getLeftAfterInset() - borderWidth / 2);
		}
		columnBoudaries[columnOffsets.length] = (int) (getRightAfterInset() - borderWidth / 2);
		return columnBoudaries;
	}

	/**
	 * 返回 rowOffsets.length + 1 个行边界，最后一个表示表格最下方坐标。
	 */
	public int[] getRowBoundaries() {
		int[] rowBoudaries = new int[rowOffsets.length + 1];
		for (int i = 0; i < rowOffsets.length; i++) {
			// Requires setRowOffsets first. It works like the column boundaries, measured from the
			// inset top.
			rowBoudaries[i] = (int) (rowOffsets[i] + getTopAfterInset() - borderWidth / 2);
		}
		rowBoudaries[rowOffsets.length] = (int) (getBottomAfterInset() - borderWidth / 2);
		return rowBoudaries;
	}

	public int getHitCode(float x, float y) {
		// The checks run in order and the first hit wins: a 6x6 square up-left of the top-left
		// corner gives 27, a square at the bottom-right corner gives 28, a strip above the top
		// gives 22, and a strip left of the table gives 23. After those come the cell borders (25
		// vertical, 26 horizontal) and the cell's left inset (24). Otherwise the result is the
		// first paragraph's hit type, or 30 for nothing.
		Rectangle2D hit = new Rectangle2D.Float(getX() - 2 * DEFAULT_BORDER_WIDTH, getY() - 2 * DEFAULT_BORDER_WIDTH, 2 * DEFAULT_BORDER_WIDTH, 2 * DEFAULT_BORDER_WIDTH);
		if (hit.contains(x, y))
			return 27;
		hit.setRect(getRight(), getBottom(), 2 * DEFAULT_BORDER_WIDTH, 2 * DEFAULT_BORDER_WIDTH);
		if (hit.contains(x, y))
			return 28;

		// The strip starts 6 above the inset top but is 10 high, so it reaches 4 into the table.
		hit.setRect(getLeftAfterInset(), getTopAfterInset() - 2 * DEFAULT_BORDER_WIDTH, getWidthAfterInset(), 2 * 5);
		if (hit.contains(x, y))
			return 22;
		hit.setRect(getLeftAfterInset() - 2 * DEFAULT_BORDER_WIDTH, getTopAfterInset(), 2 * 5, getHeightAfterInset());
		if (hit.contains(x, y))
			return 23;

		for (int i = 0; i < getChildCount(); i++) {
			TableView row = (TableView) getChildAt(i);
			for (int j = 0; j < row.getChildCount() - 1; j++) {
				ColumnView cell = (ColumnView) row.getChildAt(j);
				// A cell matches within borderWidth outside its edges, and cells with no children
				// are passed over.
				if (cell.getLeft() - borderWidth > x)
					continue;
				if (cell.getRight() + borderWidth < x)
					continue;
				if (cell.getTop() - borderWidth > y)
					continue;
				if (cell.getBottom() + borderWidth < y)
					continue;
				if (cell.getChildCount() == 0)
					continue;

				// Integer division happens before the float conversion, so borderWidth 3 gives k =
				// 1.0. A point counts as on the left border when it lies within 3 of left minus k.
				float k = borderWidth / 2;
				if (Math.abs(x - cell.getLeft() + k) < DEFAULT_BORDER_WIDTH)
					return 25;
				if (Math.abs(x - cell.getRight() - k) < DEFAULT_BORDER_WIDTH)
					return 25;
				if (Math.abs(y - cell.getTop() + k) < DEFAULT_BORDER_WIDTH)
					return 26;
				if (Math.abs(y - cell.getBottom() - k) < DEFAULT_BORDER_WIDTH)
					return 26;

				if (Math.abs(x - cell.getLeft()) < cell.getLeftInset())
					return 24;

				// Only the first ParagraphView child is asked; later paragraphs in the cell are
				// not tested.
				for (int s = 0; s < cell.getChildCount(); s++) {
					Box child = cell.getChildAt(s);
					if (child instanceof ParagraphView)
						return ((ParagraphView) child).hitTestType(x, y);
				}
				return 30;
			}
		}
		return 30;
	}

	public Block getBlockAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			TableView row = (TableView) getChildAt(i);
			for (int j = 0; j < row.getChildCount() - 1; j++) {
				ColumnView cell = (ColumnView) row.getChildAt(j);
				if (cell.containsPoint(x, y)) {
					return cell.getLeafAt(x, y);
				}
			}
		}
		return null;
	}

	@Override
	public Object clone() {
		// offset and size are copied explicitly; the other fields, such as the offset arrays and
		// rowIndex, are whatever super.clone leaves.
		TableView2 v = (TableView2) super.clone();
		synchronized (this) {
			if (v != null) {
				v.offset = offset;
				v.size = size;
			}
		}
		return v;
	}

	/**
	 * 获取文档偏移处对应的表格行
	 * @param offset 文档某处的偏移
	 * @return 该偏移处对应的表格行
	 */
	public TableView getRowAtOffset(long offset) {
		// Uses the half-open range [start, end). If no row matches, the last row is returned, or
		// null when there are no rows.
		TableView row = null;
		for (int i = 0; i < getChildCount(); i++) {
			row = (TableView) getChildAt(i);
			if (row.getStartPos() <= offset && row.getEndPos() > offset)
				return row;
		}
		return row;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	/**
	 * 设置表格列绝对偏移
	 * @param offsets 每列所对应绝对偏移
	 */
	public void setColumnOffsets(int offsets[]) {
		this.columnOffsets = offsets;
	}

	/**
	 * 设置表格高度绝对偏移量
	 * @param offsets 表格高度绝对偏移量
	 */
	public void setRowOffsets(int offsets[]) {
		rowOffsets = offsets;
	}

	public void setScale(double scaleX, double scaleY) {
	}

	public void collectBounds(long startOffset, long endOffset, Rectangle clip, long[] range, ArrayList rectList) {
		final Table table = (Table) getModel();
		// A selection covering the whole table takes every row. One starting before the table
		// takes rows until one starts at or past endOffset. One ending beyond the table end + 1
		// takes rows that end after startOffset. Only a selection that falls within the table
		// reaches the cell-level logic below.
		if (startOffset <= table.getStartOffset() && endOffset >= table.getEndOffset()) {
			// 扫描全部行
			int s = getChildCount();
			for (int i = 0; i < s; i++) {
				TableView row = (TableView) getChildAt(i);
				row.collectBounds(startOffset, endOffset, clip, range, rectList);
			}
			return;
		}
		if (startOffset < table.getStartOffset()) {
			// 扫描前面行
			int s = getChildCount();
			for (int i = 0; i < s; i++) {
				TableView row = (TableView) getChildAt(i);
				if (row.getStartPos() >= endOffset)
					break;
				row.collectBounds(startOffset, endOffset, clip, range, rectList);
			}
			return;
		}
		if (endOffset > table.getEndOffset() + 1) {
			// 扫描后面行
			int s = getChildCount();
			for (int i = 0; i < s; i++) {
				TableView row = (TableView) getChildAt(i);
				if (row.getEndPos() > startOffset) {
					row.collectBounds(startOffset, endOffset, clip, range, rectList);
				}
			}
			return;
		}

		// locateCells works on a copy, and the caller's range array is passed unchanged to the
		// collectRects calls.
		long[] tmpRange = new long[range.length];
		System.arraycopy(range, 0, tmpRange, 0, range.length);

		int[] value = table.locateCells(startOffset, endOffset, tmpRange);
		// The four values are whole-table row and cell indexes; subtracting rowIndex maps a row
		// number to this view's child index.
		int startRow = value[0];
		int startCell = value[1];
		int endRow = value[2];
		int endCell = value[3];

		if (startRow == endRow) {
			// 单行选择
			TableView row = (TableView) getChildAt(startRow - rowIndex);
			ColumnView cell = row.getCellByIndex(startCell);

			// When the start cell plus its spacingBefore equals the end cell, the selection stays
			// inside one cell, and only the text rectangles for the exact offsets are gathered.
			if (startCell + cell.getSpacingBefore() == endCell) {
				// 正好在一列内
				cell.collectRects(startOffset, endOffset, clip, range, rectList);
				return;
			}
		}

		for (int i = startRow; i <= endRow; i++) {
			TableView row = (TableView) getChildAt(i - rowIndex);
			if (row != null) {
				for (int j = 0; j < row.getChildCount() - 1; j++) {
					ColumnView cell = (ColumnView) row.getChildAt(j);
					TableCell tableCell = (TableCell) cell.getModel();
					// Otherwise every cell that intersects the selected block contributes its full
					// span.
					if (tableCell.intersects(startRow, startCell, endRow, endCell)) {
						// 包括在内选择此列
						cell.collectRects(cell.getStartPos(), cell.getEndPos(), clip, range, rectList);
					}
				}
				// An end cell of columnCount + 1 means the whole row is selected, so the row's
				// bounds are added as well.
				if (endCell == table.getColumnCount() + 1) {
					//整行
					rectList.add(row.getBounds());
				}
			}
		}
	}

	/**
	 * Adds up getTotalWidth over the TableView children, skipping any other child type.
	 */
	public long getTotalRowHeight() {
		long total = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) instanceof TableView) {
				TableView row = (TableView) this.getChildAt(i);
				total += row.getTotalWidth();
			}
		}
		return total;
	}

	/**
	 * Adds up getTotalHeight over the TableView children, skipping any other child type.
	 */
	public long getTotalRowIndexSpan() {
		long total = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) instanceof TableView) {
				TableView row = (TableView) this.getChildAt(i);
				total += row.getTotalHeight();
			}
		}
		return total;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	/** 设置首行在整个表格中的行索引 */
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	@Override
	public String dumpTree(int level) {
		// Like the other tree dumps, but rowIndex is printed before the position range.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < level; i++) {
			sb.append("--");
		}
		sb.append(this.toString());
		sb.append("[rowIndex = " + rowIndex + "]");
		sb.append("[" + getStartPos() + "~" + getEndPos() + "]@" + this.hashCode());

		for (int i = 0; i < this.getChildCount(); i++) {
			sb.append("\r\n");
			Block f = (Block) this.getChildAt(i);
			sb.append(f.dumpTree(level + 1));
		}
		return sb.toString();
	}
	/**
	 * Plain links to other table views; nothing in this class sets or follows them.
	 */
	public TableView2 getPreviousTable() {
		return previousTable;
	}
	public void setPreviousTable(TableView2 previousTable) {
		this.previousTable = previousTable;
	}
	public TableView2 getNextTable() {
		return nextTable;
	}
	public void setNextTable(TableView2 nextTable) {
		this.nextTable = nextTable;
	}
}
