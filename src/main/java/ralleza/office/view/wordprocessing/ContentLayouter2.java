package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import office.util.DebugFlags;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.ContainerView;
import ralleza.office.view.Layoutable;
import ralleza.office.view.SiblingElement;
import ralleza.office.view.ViewBase;
import ralleza.office.dom.field.CharProperties;
import office.util.TextMetrics;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.TabStop;
import java.util.List;
import ralleza.defs.IRectangle;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.shape2.TextFrameProperties;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.TabPosition;
import ralleza.office.color.Units;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.StyleRegistry;
import ralleza.office.dom.field.FooterNode;

public class ContentLayouter2 implements Layoutable {
	/**
	 * Holds the layout state that every method here reads and writes. stop() sets it to null, so
	 * any layout call made after stop() throws a NullPointerException.
	 */
	private LayoutAssistant layoutAssistant;
	/**
	 * Document position of the next content to lay out. Each layout method reads it to fetch the
	 * next node and moves it past what it placed. Header, footer, text box and nested table passes
	 * point it elsewhere and then restore it from the assistant's frameOffset.
	 */
	private long layoutOffset;
	/**
	 * Indentation prefix for debug output. pushIndent appends two dashes, popIndent removes two,
	 * and layoutTextBox prints the prefix before its finish message.
	 */
	private StringBuffer logBuffer = new StringBuffer();

	/**
	 * Builds the assistant over the document, then sets its settings, a start timestamp of zero
	 * and a last offset taken from the document's layout id. isRunning, getElapsed and getDuration
	 * read these values back, and the page and column loops lay out up to that last offset.
	 */
	public ContentLayouter2(TextDocument document) {
		layoutAssistant = new LayoutAssistant(null, null, null, document);
		layoutAssistant.setSettings(document);
		layoutAssistant.setTimestamp(0L);
		layoutAssistant.setLastOffset(document.getLayoutId());
	}

	@Override
	public void stop() {
		// The assistant's layout is cleared before the reference is dropped. After this the
		// layouter cannot be reused, because every method dereferences layoutAssistant.
		layoutAssistant.clearLayout();
		layoutAssistant = null;
	}

	@Override
	public Block createTweenLoop(float left, float top, float width, float height,
			long startPos, long endPos, Block child) {
		// Reads the child's view type, casts the child to the view class used for that type and
		// lays it out. An unknown type does nothing. The return value is always null, so callers
		// read the results from the child itself. Compared with createTween, type 26 goes to the
		// ColumnView overload, 28 to the TableView overload and 29 to relayout, and types 10, 11,
		// 23 and 32 are not handled here.
		switch (child.getViewType()) {
		case 13:
			layoutColumn(left, top, width, height, startPos, endPos, (ColumnView2) child);
			break;
		case 21:
			paginatePage(left, top, width, height, startPos, endPos, (WpPageView) child);
			break;
		case 22:
			layoutDocument(left, top, width, height, startPos, endPos, (FrameItem) child);
			break;
		case 26:
			layout(left, top, width, height, startPos, endPos, (ColumnView) child);
			break;
		case 28:
			layout(left, top, width, height, startPos, endPos, (TableView) child);
			break;
		case 29:
			relayout(left, top, width, height, startPos, endPos, (TableView2) child);
			break;
		case 31:
			layoutParagraph(left, top, width, height, startPos, endPos, (ParagraphView) child);
			break;
		default:
			break;
		}
		return null;
	}

	@Override
	public Block createTween(float left, float top, float width, float height,
			long startPos, long endPos, Block child) {
		// The same dispatch for a single layout request. It also covers header and footer groups
		// (type 10), the root item (11), text boxes (23) and single lines (32). Types 26 and 28 go
		// to the cell and row layouts, which cast the child themselves. Always returns null.
		switch (child.getViewType()) {
		case 10:
			layoutHeaderFooter(left, top, width, height, startPos, endPos, (AnchorGroup) child);
			break;
		case 11:
			layout(left, top, width, height, startPos, endPos, (RootItem) child);
			break;
		case 13:
			layoutColumn(left, top, width, height, startPos, endPos, (ColumnView2) child);
			break;
		case 21:
			paginatePage(left, top, width, height, startPos, endPos, (WpPageView) child);
			break;
		case 22:
			layoutDocument(left, top, width, height, startPos, endPos, (FrameItem) child);
			break;
		case 23:
			layoutTextBox(left, top, width, height, startPos, endPos, (RotatedText) child);
			break;
		case 26:
			layoutTableCell(left, top, width, height, startPos, endPos, child);
			break;
		case 28:
			layoutTableRow(left, top, width, height, startPos, endPos, child);
			break;
		case 29:
			layout(left, top, width, height, startPos, endPos, (TableView2) child);
			break;
		case 31:
			layoutParagraph(left, top, width, height, startPos, endPos, (ParagraphView) child);
			break;
		case 32:
			layoutLine(left, top, width, height, startPos, endPos, (LineView) child);
			break;
		default:
			break;
		}
		return null;
	}

	private void layout(float left, float top, float width, float height,
			long pos1, long pos2, RootItem flowItem) {

		// Lays out the root of a paged document. The root becomes the assistant's main view, is
		// cleared, gets fixed 10-unit insets and receives a first page, which is then paginated.
		// layoutColumn tests whether the main view is a RootItem to decide whether paragraphs and
		// tables taller than the column are split.
		layoutAssistant.setMainView(flowItem);
		// Because the children are cleared first, the child-count test below always passes, so
		// each call restarts layout from the document's first section at offset 0.
		flowItem.clearChildren();

		flowItem.setX(0);
		flowItem.setY(0);
		flowItem.setLeftInset(10);
		flowItem.setRightInset(10);
		flowItem.setTopInset(10);
		flowItem.setBottomInset(10);

		Section section = null;
		PageSettings ps = null;
		if (flowItem.getChildCount() == 0) {
			if(DebugFlags.enabled)
				System.out.println("layoutRoot新建文档首页");
			layoutOffset = 0;
			// The document model's first child is taken as its first Section. Making it current
			// gives getPagePlan that section's page settings, which size the first page.
			section = (Section) layoutAssistant.getSettings().getFirstChild2();
			layoutAssistant.setCurrentSection(section);
			ps = layoutAssistant.getPagePlan();
			// The page view comes from ViewFactory.createLineView. It starts at document offset 0
			// and takes the plan's margins as its insets.
			WpPageView wpPageView = ViewFactory.createLineView();
			wpPageView.setModel(section);
			wpPageView.setPageOffset(layoutOffset);
			wpPageView.setLeftInset(ps.leftMargin);
			wpPageView.setRightInset(ps.rightMargin);
			wpPageView.setTopInset(ps.topPad);
			wpPageView.setBottomInset(ps.bottomPad);
			// The page sits inside the root's insets. The root is at the origin with 10-unit
			// insets, so the page lands at (10, 10).
			wpPageView.setX(flowItem.getLeftAfterInset());
			wpPageView.setY(flowItem.getTopAfterInset());
			wpPageView.setWidth(ps.width);
			wpPageView.setHeight(ps.height);
			wpPageView.setPageNumber(1);
			// A grid of gridColumns by gridRows cells covers the page's inner area. Example: an
			// inner width of 600 and 40 columns give a scaleX of 15 and column lines at 0, 15, 30
			// and so on. The lines here are not rounded, while the page builders in paginatePage
			// and layoutDocument round them.
			float[] columnLines=new float[ps.gridColumns];
			wpPageView.setScaleX(wpPageView.getWidthAfterInset()/ps.gridColumns);
			wpPageView.setScaleY(wpPageView.getHeightAfterInset()/ps.gridRows);
			for(int i0=0;i0<ps.gridColumns;i0++){
				columnLines[i0]=i0*wpPageView.getScaleX();
			}
			float[] rowLines=new float[ps.gridRows];
			for(int i0=0;i0<rowLines.length;i0++){
				rowLines[i0]=i0*wpPageView.getScaleY();
			}
			wpPageView.setRowLines(rowLines);
			wpPageView.setColumnLines(columnLines);
			// New pages get status 4 before they are paginated, and paginatePage sets status 1
			// once the page is done.
			wpPageView.setStatus((byte) 4);
			// The first page is in the root before it is laid out, so pages created while laying
			// it out follow it.
			flowItem.appendChild((Box) wpPageView);
			// Only the first page is laid out here, from its start position up to the document's
			// layout id. If text remains, paginatePage appends an empty following page to the main
			// view and makes it the caret owner, and getFrame later hands that page to the caller.
			this.paginatePage(flowItem.getLeftAfterInset(), flowItem.getTopAfterInset(),
					ps.width, ps.height, wpPageView.getStartPos(), layoutAssistant.getSettings().getLayoutId(), wpPageView);
			// The root is sized to the first page plus its insets on each side.
			flowItem.setWidth(wpPageView.getWidth() + flowItem.getLeftInset()
					+ flowItem.getRightInset());
			flowItem.setHeight(wpPageView.getHeight()
					+ flowItem.getBottomInset() + flowItem.getTopInset());
		}
		
		if (DebugFlags.enabled) {
			System.out.println(getClass().getSimpleName() + "布局已暂停，已布范围:"+layoutOffset+",布局停止"+getElapsed()+",布局是否完成"+isRunning());
		}
	}

	/**
	 * Lays out a table model row by row. Two arrays live in the assistant for the whole pass.
	 * rowHeights holds one counter per grid column: how many more rows a vertically merged cell
	 * still covers. tabStops holds the y of each row boundary, so index i + 1 is the bottom of row
	 * i. Rows skip columns still covered by a merge, cells push boundaries down as they grow, and
	 * a second pass sets each cell's height from the final boundaries. Last come the table's
	 * height, stamp and row offsets.
	 */
	private void layout(float left, float top, float width, float height,
			long pos1, long pos2, TableView2 tableView) {
		Table table = (Table) tableView.getModel();
		// The assistant's layout info for the current table supplies the cell spacing (leftIndent,
		// used as border width and as the gap between rows), the size of the per-column rowHeights
		// array (lineSpacing), the column x positions (tabAlign) and the cell widths (tabStops).
		TableCellStyle layoutInfo = layoutAssistant.getLayoutInfo();
		tableView.setX(left);
		tableView.setY(top);
		tableView.setWidth(width);
		tableView.setBorderWidth(layoutInfo.leftIndent);
		// Every counter starts at zero, so at the start no column is covered by a merged cell from
		// an earlier row.
		int[] rowHeights = new int[layoutInfo.lineSpacing];
		for (int i = 0; i < layoutInfo.lineSpacing; i++) {
			rowHeights[i] = 0;
		}
		layoutAssistant.setRowHeights(rowHeights);
		// There are table.getChildCount() + 1 boundaries, and each starts at the table's inner
		// top. layoutTableCell raises an entry whenever a cell ending there reaches lower, so each
		// boundary ends up at the lowest cell bottom that reaches it.
		int[] tabStops = new int[table.getChildCount() + 1];
		for (int i = 0; i < tabStops.length; i++) {
			tabStops[i] = (int) tableView.getTopAfterInset();
		}
		layoutAssistant.setTabStops(tabStops);

		float x = tableView.getLeftAfterInset();
		float y = tableView.getTopAfterInset();
		tableView.getTopInset();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChild(i);
			layoutAssistant.setDocInfo(row);
			// Each row gets a fresh TableView. Its index is first set to the row number, then
			// replaced by the first grid column not covered by a merge from above. layoutTableRow
			// uses that index both as its starting column and as the origin for cell x positions.
			TableView rowView = new TableView(row);
			rowView.setIndex(i);
			int startColumn = 0;
			rowHeights = layoutAssistant.getRowHeights();
			// Example: if the previous row has a cell in column 0 spanning two rows, rowHeights[0]
			// is still 1 here. This row then starts at column 1 and is placed tabAlign[1] to the
			// right of the table's inner left.
			while (rowHeights[startColumn] > 0) {
				startColumn++;
			}
			rowView.setIndex(startColumn);

			float rowX = tableView.getLeftAfterInset()
					+ layoutAssistant.getLayoutInfo().tabAlign[startColumn];
			float w = tableView.getWidthAfterInset();
			if (DebugFlags.enabled) {
				System.out.println("第" + rowView.getIndex() + "行从第" + startColumn
					+ "列开始排版x=" + rowX + ",w=" + w);
			}
			// The row is laid out at the current y with zero height and grows to fit its cells.
			// layoutTableRow takes each cell's range from the cell model, not from the positions
			// passed here.
			layoutTableRow(rowX, y, w, 0, layoutOffset, row.getEndOffset(), rowView);
			rowHeights = layoutAssistant.getRowHeights();
			// After each row every merge counter drops by one, so a cell spanning s rows keeps its
			// columns blocked for the next s - 1 rows. Counters of columns that were never covered
			// go negative, and the > 0 tests treat them the same as zero.
			for (int col = 0; col < rowHeights.length; col++) {
				rowHeights[col]--;
			}
			tableView.appendChild((Box) rowView);
			tabStops = layoutAssistant.getTabStops();
			// The next row starts at the boundary below row i. layoutTableCell has already pushed
			// that boundary down to the bottom of the tallest cell ending there.
			y = tabStops[i + 1];
			if (DebugFlags.enabled) {
				System.out.print(getClass().getSimpleName() + "第" + i
						+ "行的坐标及宽度：(" + x + "," + y + "," + w + ","
						+ rowView.getHeight());
				System.out.println(getClass().getSimpleName() + ") 下一行起始点：("
						+ x + "," + y + ")");
			}
		}

		tabStops = layoutAssistant.getTabStops();
		boolean emptyTable = false;
		boolean capHack = false;
		// A one-row table is treated specially when the assistant's caret view has no children:
		// its row and cells are then capped at the caret view's height, and capHack records that
		// this happened.
		if (tableView.getChildCount() == 1
				&& layoutAssistant.getCaret().getChildCount() == 0) {
			emptyTable = true;
		}
		for (int i = 0; i < tableView.getChildCount(); i++) {
			TableView rowView = (TableView) tableView.getChildAt(i);
			if (emptyTable && rowView.getHeight() > layoutAssistant.getCaret().getHeight()) {
				rowView
						.setHeight(layoutAssistant.getCaret().getHeight());
				capHack = true;
			}
			// The loop stops before the last child because every row's last child is the
			// end-of-row marker that layoutTableRow appends, not a cell.
			for (int cellIndex = 0; cellIndex < rowView.getChildCount() - 1; cellIndex++) {
				ColumnView columnView = (ColumnView) rowView.getChildAt(cellIndex);
				// A cell's height runs from the boundary at its columnOffset to the boundary
				// spacingAfter further down, minus one cell spacing. Example: boundaries 0, 40 and
				// 90 with a spacing of 4 give a cell at offset 0 with spacingAfter 2 a height of
				// 90 - 0 - 4 = 86.
				float w = tabStops[columnView.getColumnOffset()
						+ columnView.getSpacingAfter()]
						- tabStops[columnView.getColumnOffset()]
						- layoutAssistant.getLayoutInfo().leftIndent;
				if (capHack) {
					columnView.setHeight(layoutAssistant.getCaret()
							.getHeight());
				} else {
					columnView.setHeight(w);
				}
				isCellOverflowing(columnView,
						((TableCell) columnView.getModel()).getFormat().getBorder() != null);
			}
			if (rowView.getLastChild().getX() != tableView.getRight()) {
				rowView.getLastChild().setX(tableView.getRight());// 行尾标记对齐到表格右边界
			}
		}
		// The table bottom is the last boundary plus one cell spacing and the bottom inset. In the
		// capped one-row case it is instead the caret view's height measured from the table top.
		y = (float) tabStops[table.getChildCount()]
				+ layoutAssistant.getLayoutInfo().leftIndent
				+ tableView.getBottomInset();
		if (capHack) {
			y = layoutAssistant.getCaret().getHeight() + tableView.getTop();
		}
		tableView.setOffset(0L);
		// The stamp is the distance from the table model's start offset to layoutOffset after all
		// rows, including the one position each end-of-row marker takes.
		tableView.setStamp(layoutOffset - table.getStartOffset());
		tableView.setHeight(y - tableView.getTop());// 累计的行距将作为整个表格的占用高度。
		tableView.setColumnOffsets(layoutAssistant.getLayoutInfo().tabAlign);
		// Boundaries are made relative to the table top and shifted down by half the cell spacing
		// before they are stored as row offsets. Example: top 100, spacing 4 and a boundary at 140
		// give 140 + (2 - 100) = 42.
		for (int i = 0; i < tabStops.length; i++) {
			tabStops[i] = (int) (tabStops[i] + (layoutAssistant.getLayoutInfo().leftIndent / 2 - tableView
					.getTop()));
		}
		tableView.setRowOffsets(tabStops);
	}

	private void relayout(float left, float top, float width, float height,
			long pos1, long pos2, TableView2 tableView2) {
		
	}

	/**
	 * Lays out one row's cells left to right and then appends an end-of-row marker. The row view's
	 * index must already hold the row's first free grid column. Each cell's x comes from tabAlign
	 * relative to that column. The row height rises to the tallest cell that spans one row, and
	 * cells laid out after a taller one are stretched to the row height; earlier, shorter cells
	 * are evened out later by the table's second pass.
	 */
	private void layoutTableRow(float left, float top, float width, float height,
			long pos1, long pos2, Block rowView) {
		TableCellStyle layoutInfo = layoutAssistant.getLayoutInfo();
		TableView tableRow = (TableView) rowView;
		TableRow tRow = (TableRow) tableRow.getModel();

		tableRow.setX(left);
		tableRow.setY(top);
		float x = tableRow.getLeftAfterInset();
		// Cells start one cell spacing below the row's inner top.
		float y = tableRow.getTopAfterInset() + layoutInfo.leftIndent;
		float lasth = y;
		long suml = 0;
		float w = 0;
		int columnIndex = tableRow.getIndex();
		int[] rowHeights;
		for (int i = 0; i < tRow.getChildCount(); i++) {
			TableCell column = (TableCell) tRow.getChild(i);
			ColumnView columnView = new ColumnView(column);
			rowHeights = layoutAssistant.getRowHeights();
			// Skips grid columns still covered by a merge from an earlier row. columnIndex keeps
			// advancing across the cells, so each cell lands on the next free column.
			while (rowHeights[columnIndex] > 0) {
				columnIndex++;
			}
			// x is taken relative to the row's starting column, because the row itself was already
			// placed at that column's tabAlign. Example: tabAlign 0, 80 and 160 with a row
			// starting at column 1 put a cell in column 2 at 80 from the row's inner left.
			x = tableRow.getLeftAfterInset()
					+ layoutAssistant.getLayoutInfo().tabAlign[columnIndex]- layoutAssistant.getLayoutInfo().tabAlign[tableRow.getIndex()];

			if (DebugFlags.enabled) {
				System.out.println("第" + i + "个单元格的坐标及宽度：(" + x + "," + y + ","
					+ layoutInfo.tabStops[i] + ","
					+ columnView.getHeight() + ")");
			}
			// layoutTableCell works out the cell width again from tabAlign and the cell's span, so
			// the width passed here does not decide it.
			layoutTableCell(x, y, layoutInfo.tabStops[i], 0, column.getStartOffset(), column.getEndOffset(), columnView);
			tableRow.appendChild((Box) columnView);
			// The row's stamp is the sum of its cells' stamps, that is, the positions covered by
			// the row's content.
			suml += columnView.getStamp();
			x = x + columnView.getWidth();
			if (tableRow.getHeight() < columnView.getHeight()
					+ layoutInfo.leftIndent) {
				if (columnView.getSpacingAfter() == 1) {// 只有不跨行的单元格才更新整个表格行的高度
					tableRow.setHeight(columnView.getHeight()
							+ layoutInfo.leftIndent);
				}
			} else {
				columnView.setHeight(tableRow.getHeight()
						- layoutInfo.leftIndent);
			}
			tableRow.setWidth(x - tableRow.getLeft());
			// The search for the next cell's column starts spacingBefore columns further right.
			columnIndex = columnIndex + columnView.getSpacingBefore();
			// lasth and w end up holding the last cell's inner top and inner height, which place
			// and size the end marker.
			lasth = columnView.getTopAfterInset();
			w = columnView.getHeightAfterInset();
		}

		tableRow.setStamp(suml);
		// The end-of-row marker is a ColumnHandle over a new CarriageReturn, placed one unit right
		// of the row and at most 32 high. It takes one document position, so layoutOffset advances
		// by one.
		CarriageReturn carriageReturn = new CarriageReturn();
		ColumnHandle columnHandle = new ColumnHandle(carriageReturn);
		columnHandle.setX(tableRow.getRight() + 1);
		columnHandle.setY(lasth);
		columnHandle.setHeight(w > 32 ? 32 : w);
		columnHandle.setStartOffset((int) layoutOffset);
		columnHandle.layout();
		layoutOffset = layoutOffset + 1;
		tableRow.appendChild((Box) columnHandle);
	}

	// 子视图的总高度是否超出单元格高度
	private boolean isCellOverflowing(ColumnView columnView, boolean border) {
		if (1 == 0) {
			return false;
		}
		// Sums the heights of the cell's children and reports true when the sum exceeds the cell's
		// height. Example: children totalling 120 against a cell height of 100 give true.
		float h = 0;
		for (int i = 0; i < columnView.getChildCount(); i++) {
			h = h + columnView.getChildAt(i).getHeight();
		}
		if (h > columnView.getHeight()) {
			return true;
		}
		return false;
	}

	private void layout(float left, float top, float width, float height,
			long pos1, long pos2, TableView rowView) {

	}

	/**
	 * Lays out the paragraphs and nested tables of one cell, starting at layoutOffset and going on
	 * while it is at most pos2, and records the cell's extent in the table's shared arrays. A cell
	 * spanning several rows blocks its columns in rowHeights, and its bottom raises the boundary
	 * it ends on in tabStops. This is how merged cells push later rows down.
	 */
	private void layoutTableCell(float left, float top, float width, float height,
			long pos1, long pos2, Block cellView) {
		ColumnView columnView = (ColumnView) cellView;
		TableCell cell = (TableCell) columnView.getModel();
		// The cell becomes the assistant's document reference just before its insets are read from
		// the assistant's header info.
		this.layoutAssistant.setDocumentRef(cell);
		if (DebugFlags.enabled) {
			System.out.println("排单元格,ELE:" + cell.getSectionName() + "(" + cell.getStartOffset()
					+ "~" + cell.getEndOffset() + ")范围[" + left + "," + top + ","
					+ width + "," + height + "]");
		}
		// Earlier children are cleared so a cell that is laid out again does not keep its old
		// content.
		if (columnView.getChildCount() > 0) {
			columnView.clearChildren();
		}
		columnView.setX(left);
		columnView.setLeftInset(this.layoutAssistant.getHeaderInfo().leftWidth);
		columnView.setY(top);
		columnView.setRightInset(this.layoutAssistant.getHeaderInfo().rightWidth);
		int[] tabAlign = this.layoutAssistant.getLayoutInfo().tabAlign;
		// The width runs from the cell's start column to the column after its span, less one cell
		// spacing. Example: tabAlign 0, 80, 160 and 240 with start 1 and span 2 give 240 - 80 -
		// spacing. When the span reaches past the last column, the width instead runs to the last
		// column's x plus that column's width from tabStops.
		int columnEnd = cell.getColumnStart() + cell.getColumnSpan();
		if (columnEnd >= tabAlign.length) {
			columnView.setWidth(
				tabAlign[tabAlign.length - 1]
					+ this.layoutAssistant.getLayoutInfo().tabStops[tabAlign.length
						- 1] - tabAlign[columnView.getColumnStart()]);
		} else {
			columnView
				.setWidth(tabAlign[columnEnd]
					- tabAlign[columnView.getColumnStart()]
					- this.layoutAssistant.getLayoutInfo().leftIndent);
		}
		columnView.setTopInset(this.layoutAssistant.getHeaderInfo().topOffset);
		columnView.setBottomInset(this.layoutAssistant.getHeaderInfo().bottomOffset);
		// A provisional height of 100. The real height is set once the content has been laid out.
		columnView.setHeight(100);
		
		float x = columnView.getLeftAfterInset();
		float y = columnView.getTopAfterInset();
		long suml = 0;
		// Walks the cell's content by document position. Each pass fetches the node at
		// layoutOffset, lays it out and appends its view below the previous one. The loop relies
		// on each pass moving layoutOffset forward.
		while (layoutOffset<=pos2) {
			ParagraphView childView = null;
			TableView2 childTableView = null;
			PageSection childEle=cell.getPageItem(layoutOffset);
			if (childEle instanceof Paragraph2) {
				Paragraph2 childPara =(Paragraph2) childEle;
				// Making the paragraph the table model refreshes the table cache read below, which
				// supplies the paragraph's spacing, indents, alignment and stopAtCell flag.
				layoutAssistant.setTableModel(childPara);
				// With stopAtCell set, a further paragraph is not added once the cell has content,
				// and the cell ends here.
				if (this.layoutAssistant.getTableCache().stopAtCell
						&& columnView.getChildCount() > 0) {
					break;
				}
				childView = ViewFactory.createResizeHandle();
				childView.setModel(childPara);
				childView.setStartOffset(0L);
				if (!this.layoutAssistant.getTableCache().spaceBeforeAuto) {// 如果段落没有设置上边距，则采用表格的样式
					childView
						.setTopInset(this.layoutAssistant.getTableCache().spaceBefore);
				}
				if (!this.layoutAssistant.getTableCache().spaceAfterAuto) {// 如果段落没有设置下边距，则采用表格的样式
					childView
						.setBottomInset(this.layoutAssistant.getTableCache().spaceAfter);
				}
				childView.setLeftInset(this.layoutAssistant.getTableCache().leftIndent);
				childView
					.setRightInset(this.layoutAssistant.getTableCache().rightIndent);
				childView
						.setAlignment(this.layoutAssistant.getTableCache().alignment);// 采用表格的对齐方式
				childView.setWidth(columnView.getWidthAfterInset());
				
				// Clipped set to true is the condition layoutParagraph loops on. placeElement
				// clears it when a carriage return or a column, page or section break ends a line,
				// and the paragraph stops there.
				this.layoutAssistant.setClipped(true);
				
				layoutParagraph(x, y, columnView.getWidthAfterInset(), 0,
					layoutOffset, pos2, childView);
			} else if (childEle instanceof Table) {
				// The current position is saved before the nested table, and layoutOffset is
				// reloaded from frameOffset. After the table, layoutOffset continues from the
				// table view's end position rather than from the saved one.
				this.layoutAssistant.pushFrame(layoutOffset);
				layoutOffset =this.layoutAssistant.frameOffset;
				Table childTable = (Table) childEle;
				this.layoutAssistant.setSectionInfo(childTable, columnView);
				childTableView = new TableView2(childTable);
				childTableView.setOffset(0L);
				childTableView.setWidth(columnView.getWidthAfterInset());
				
				// The nested table is given 10 units less than the cell's inner width.
				layout(x, y, columnView.getWidthAfterInset()-10, columnView.getHeightAfterInset(),
					layoutOffset, pos2, childTableView);
				this.layoutAssistant.popFrame();
				layoutOffset = childTableView.getEndPos();
			}

			if (childView != null) {
				columnView.appendChild((Box) childView);
				suml += childView.getStamp();
				y = y + childView.getHeight();
			} else if (childTableView != null) {
				if(DebugFlags.enabled)
				System.out.println("单元格中加入表格-----------");
				columnView.appendChild((Box) childTableView);
				suml += childTableView.getStamp();
				y = y + childTableView.getHeight();
			}
		}
		columnView.setStamp(suml);
		// h is an absolute y: the bottom of the last content plus the bottom inset. The cell's
		// height is h less the cell's top.
		float h = y + columnView.getBottomInset();
		// For a cell merged over s rows, each column it spans, counted by the header info's
		// colSpan, is set to s in rowHeights, so the following s - 1 rows skip those columns.
		int s = cell.getFormat().getRowSpan();
		if (s > 1) {
			for (int l = 0; l < this.layoutAssistant.getHeaderInfo().colSpan; l++) {
				this.layoutAssistant.getRowHeights()[columnView.getColumnStart() + l] = s;
			}
		}
		columnView.setHeight(h - columnView.getTop());
		// When the page builder is active the cell's height is set to the builder's width value;
		// otherwise that value only acts as a minimum. Example: inactive, value 60, cell top 200
		// and h 240: the height is 40, so h becomes 240 + 20 = 260 and the height 60.
		if (this.layoutAssistant.getPageBuilder().active) {
			h = (float) Math
				.round(h
					+ (this.layoutAssistant.getPageBuilder().width - columnView
						.getHeight()));
			columnView.setHeight(h - columnView.getY());
		} else {
			if (this.layoutAssistant.getPageBuilder().width > columnView
				.getHeight()) {
				h = (float) Math
					.round(h
						+ (this.layoutAssistant.getPageBuilder().width - columnView
							.getHeight()));
				columnView.setHeight(h - columnView.getY());
			}
		}
		// Comparing against h means tabStops holds absolute y values, the same as the table top it
		// started from.
		if (this.layoutAssistant.getTabStops()[columnView.getColumnOffset() + s] < h) {// 单元格依照跨行数据进行统筹，若被跨行单元格的高度小于原先高度则将进行扩展
			this.layoutAssistant.getTabStops()[columnView.getColumnOffset() + s] = (int) h;
		}
		if(DebugFlags.enabled)
		System.out.println("排完单元格(" + columnView.getColumnOffset() + ","+ columnView.getColumnStart() + "," + columnView.getSpacingAfter()+ "," + columnView.getSpacingBefore() + ")  :["+ columnView.getStartPos()+"~"+columnView.getEndPos()+"]"
				+ columnView);
	}

	private void layout(float left, float top, float width, float height,
			long pos1, long pos2, ColumnView cellView) {

	}

	/*
	 * <p>描述: 内容元素的排版处理器</p>
	 */
    /**
     * 排版叶子.
     * layouter在元素中逐个字符为叶子分配原始范围
     * 上轮因字符宽度溢出时,charCursor是未排列的第一个字符位置
     * <p/>
     * charEnd是第一个不排列的字符.
     */
    private CharSpanRun layoutLeaf(float x, final float y,
                                   final float maxWidth, final float maxHeight, final long stamp, final long breakOffset,
                                   LineView topline) {
        // Reads the buffer state from the assistant. charCursor is the first unplaced character,
        // charLength the end of the filled characters, charSpans their widths and breakWidthLeft
        // the width still free on the line. Every exit writes these back. A returned leaf covers
        // buffer positions charCursor up to charEnd, with the cursor moved to charEnd, while null
        // means nothing was placed and the cursor stays put.
        FlowSettings tableCache = layoutAssistant.getTableCache();
        TextStyle style = layoutAssistant.getPageStyle();
        PageSettings context = layoutAssistant.getPagePlan();
        int charLength = layoutAssistant.getCharLength();
        int charCursor = layoutAssistant.getCharCursor();
        int oldCharCursor = layoutAssistant.getOldCharCursor();
        int breakWidthLeft = layoutAssistant.getBreakWidthLeft();
        int[] charSpans = layoutAssistant.getCharWidths();
        char[] chars = layoutAssistant.getCharBuffer();
        // The leaf is made a field leaf when the current text node's properties carry extra data.
        // Such leaves of extra-data type 8 show their model text passed through formatPageNumber.
        boolean isTableSeptal = (layoutAssistant.getTableSettings() != null
                && layoutAssistant.getTableSettings().getSectionSettings()
                .getExtraData() != null);
        //按网格排布的文字
        if (style.visible && (context.gridType == 3
                || context.gridType == 2)) {
            // Grid layout of a wide or CJK character. Each leaf takes one character, or one plus
            // the compressible punctuation that follows it. With gridType 3 the leaf's right edge
            // is snapped with snapCoordinate; otherwise its width is rounded up to whole grid
            // cells.
            if (TextMetrics.isWideOrCjk(chars[charCursor])) {
                //单个字符已放不下
                if (charSpans[charCursor] > maxWidth) {
                    return null;
                }
                // gridRight is the snapped right edge for gridType 3; for other grid types it
                // stays at x.
                float gridRight = x;
                if (context.gridType == 3) {
                    gridRight = layoutAssistant.getPreview().snapCoordinate(x + charSpans[charCursor], false);
                }
                float pos = x;
                int charEnd = charCursor + 1; //排版字符的末尾,但不包括charEnd字符
                //按字符在数组中的位置记录前、后压缩量
                int[] frontGaps = new int[chars.length];
                int[] backGaps = new int[chars.length];
                float arrangewidth = 0.0F;
                // Front-compressible runs: each following front-compressible character gives up
                // ratios[0] percent of its width as a negative front gap. Example: a width of 20
                // and a ratio of 50 give a gap of -10 and a compressed span of 10, plus the letter
                // spacing style.align.
                if (CompressionUtil.isCompressible(chars[charCursor])) {
                    if (CompressionUtil.isFrontCompressible(chars[charCursor])) {
                        float right = pos + charSpans[charCursor];
                        arrangewidth = charSpans[charCursor];
                        for (; charEnd < charLength && CompressionUtil.isFrontCompressible(chars[charEnd]); charEnd++) {
                            Integer[] ratios = CompressionUtil.getCompressRates(chars[charEnd]);
                            frontGaps[charEnd] = -ratios[0].intValue() * charSpans[charEnd] / 100;
                            float compressedSpan = charSpans[charEnd] + frontGaps[charEnd];
                            if (DebugFlags.traceLayout) {
                                System.out.println("当前可压缩字符[" + chars[charEnd]
                                        + "]的原始宽度为：[" + charSpans[charEnd]
                                        + "] 前压缩宽度为：["
                                        + charSpans[charEnd] * ratios[0].intValue() / 100
                                        + "] 后压缩宽度为：["
                                        + charSpans[charEnd] * ratios[1].intValue() / 100
                                        + "]压缩后的宽度为：" + compressedSpan);
                            }
                            right += compressedSpan + style.align;
                            arrangewidth += compressedSpan + style.align;
                            if (context.gridType == 3 && right > gridRight) {
                                gridRight = layoutAssistant.getPreview().snapCoordinate(right, false);
                            }
                        }
                    } else if (CompressionUtil.isBackCompressible(chars[charCursor])) {
                        // Back-compressible runs: each character before the next back-compressible
                        // one gives up ratios[1] percent of its width as a back gap. The last
                        // character of the run keeps its full width, which is added after the loop
                        // together with the letter spacing.
                        int last = charCursor;
                        for (; charEnd < charLength && CompressionUtil.isBackCompressible(chars[charEnd]); charEnd++) {
                            Integer[] ratios = CompressionUtil.getCompressRates(chars[last]);
                            backGaps[last] = -ratios[1].intValue() * charSpans[last] / 100;
                            float compressedSpan = charSpans[last] + backGaps[last];
                            pos += compressedSpan;
                            arrangewidth += compressedSpan;
                            if (DebugFlags.traceLayout) {
                                System.out.println("当前可压缩字符[" + chars[charEnd]
                                        + "]的原始宽度为：[" + charSpans[charEnd]
                                        + "] 前压缩宽度为：["
                                        + charSpans[charEnd] * ratios[0].intValue() / 100
                                        + "] 后压缩宽度为：["
                                        + charSpans[charEnd] * ratios[1].intValue() / 100
                                        + "]压缩后的宽度为：" + compressedSpan);
                            }
                            if (context.gridType == 3 && pos > gridRight) {
                                gridRight = layoutAssistant.getPreview().snapCoordinate(pos, false);
                            }
                            last = charEnd;
                        }
                        float right = pos + (charSpans[last] + style.align);
                        if (context.gridType == 3 && right > gridRight) {
                            gridRight = layoutAssistant.getPreview().snapCoordinate(right, false);
                        }
                        arrangewidth += (float) (charSpans[last] + style.align);
                    }
                } else {
                    // A single non-compressible character just uses its own width as the arranged
                    // width.
                    float right = pos + charSpans[charCursor];
                    arrangewidth = charSpans[charCursor];
                }

                //构建叶子
                CharSpanRun leaf = ViewFactory
                        .createFrameView(charEnd - charCursor,
                                isTableSeptal);
                leaf.setScale(ViewLayoutHelper.getScale());
                leaf.setModel(layoutAssistant.getTableSettings());
                CharProperties tss = layoutAssistant
                        .getTableSettings().getSectionSettings();
                if (tss.getExtraData() != null) {
                    ContentLeaf cleaf = (ContentLeaf) leaf;
                    if (tss.getExtraData().getType() == 8) {
                        cleaf.setText(layoutAssistant.formatPageNumber(tss.getExtraData(), cleaf.getModel().getPlainText()));
                    }
                }

                leaf.setStartOffset(charCursor - oldCharCursor); //得到叶子在h行中起始字符的偏移
                leaf.setX(x);
                leaf.setY(y);
                leaf.setAscent(style.shadow);
                leaf.setDescent(style.outline);
                leaf.setLeading(style.emboss);
                leaf.setHeight(style.highlight);
                // A style whose widthUnits is 2 gets a top inset of half the leaf height, and one
                // with widthUnits 1 gets a bottom inset of the same size. initBiDiLeaf halves
                // character widths for any nonzero value.
                if (style.widthUnits == 2) {
                    leaf.setTopInset(style.highlight / 2f);
                }
                if (style.widthUnits == 1) {
                    leaf.setBottomInset(style.highlight / 2f);
                }
                if (context.gridType == 3) {
                    // Behind a pending centre, right or decimal stop the pull-back moves the leaf
                    // off the grid, so it keeps its own width.
                    leaf.setWidth(layoutAssistant.isPendingEdit() ? arrangewidth : gridRight - x);
                } else {
                    //叶子宽度取网格宽度的整数倍
                    float gridWidth = layoutAssistant.getPreview().getScaleX();
                    // Finds the smallest whole number of grid cells that holds the arranged width.
                    // Example: a cell width of 15 and an arranged width of 32 give 3 cells and a
                    // leaf 45 wide.
                    int ibrokenwidth;
                    for (ibrokenwidth = 1; gridWidth * ibrokenwidth < arrangewidth; ibrokenwidth++) {
                    }
                    leaf.setWidth(gridWidth * ibrokenwidth);
                }

                //该叶子排用字符的左右缩进
                leaf.setLeftInset((leaf.getWidth() - arrangewidth) / 2);
                // Continuing the example, 45 - 32 leaves 6.5 on each side, which centres the
                // characters in their cells.
                leaf.setRightInset((leaf.getWidth() - arrangewidth) / 2);
                leaf.setAlignment(0);
                leaf.setSpace(0);
                leaf.setBaselineShift(style.scale);
                // Front and back gaps are copied out per character for the leaf. The gap arrays
                // are indexed by buffer position, so the copy starts at charCursor.
                System.arraycopy(frontGaps, charCursor, leaf
                                .getCharOffsets(), 0,
                        charEnd - charCursor);
                System.arraycopy(backGaps, charCursor, leaf
                                .getCharGaps(), 0,
                        charEnd - charCursor);
                // The free width shrinks by what the characters take plus letter spacing, not by
                // the rounded leaf width.
                breakWidthLeft -= (arrangewidth + style.align);
                System.arraycopy(charSpans, charCursor, leaf
                        .getCharSpans(), 0, charEnd - charCursor);

                charCursor++;

                if (DebugFlags.traceLayout) {
                    System.out.println("======4、切割Leaf.最大" + maxWidth + " 实际"
                            + leaf.getWidth() + ":" + leaf);
                }
                if (DebugFlags.traceElement) {
                    System.out.println("排完叶子,ELE[" + leaf.getModel().getStartOffset() + "~" + leaf
                            .getModel().getEndOffset() + "]" + leaf);
                }
                layoutAssistant.setBreakWidthLeft(breakWidthLeft);
                layoutAssistant.setOldCharCursor(oldCharCursor);
                layoutAssistant.setCharCursor(charEnd);
                layoutAssistant.setCharLength(charLength);
                return leaf;
            }
            // Non-CJK text on a grid. The line is marked full when maxWidth is not greater than
            // breakWidthLeft plus twice the style's hidden value. The scan below can clear the
            // flag again.
            if (maxWidth > (breakWidthLeft
                    + (2 * layoutAssistant.getPageStyle().hidden))) {
                layoutAssistant.setLineFull(false);
            } else {
                layoutAssistant.setLineFull(true);
            }
            int charEnd = charCursor; //排版字符的末尾,但不包括charEnd字符
            float sum = x; //排版的累加宽度,用于返回值的宽度
            // tempwid is the absolute right limit. When this leaf starts with a wide or CJK
            // character and the line's last leaf has alignment 1 (a non-wide leaf), the limit is
            // pulled in by a fifth of that leaf's height.
            float tempwid = maxWidth + x;
            if (TextMetrics.isWideOrCjk(chars[charCursor]) && topline != null && topline.getLastChild() != null) {
                CharSpanRun end = (CharSpanRun) topline.getLastChild();
                if (end.getAlignment() == 1) {
                    tempwid = (float) (tempwid - end
                            .getHeight() * 0.2);
                }
            }

            // Characters are taken while they stay on the same side of the wide/CJK test as the
            // first one and fit before tempwid. A change of script ends the leaf and clears the
            // full flag, so the line goes on with a new leaf. The charEnd > 0 tests let buffer
            // position 0 be taken even when it does not fit.
            boolean cj = TextMetrics.isWideOrCjk(chars[charEnd]);
            for (; charEnd < charLength; charEnd++) {
                //遍历字符
                boolean tj = TextMetrics.isWideOrCjk(chars[charEnd]);
                if (tj != cj && charEnd > 0) {
                    layoutAssistant.setLineFull(false);
                    break;
                }
                if (sum + charSpans[charEnd] > tempwid && charEnd > 0) {
                    break;
                }
                sum += charSpans[charEnd] + style.align;
                cj = tj;
            }

            // A full line that already holds leaves places nothing more, and the cursor is left
            // where it was.
            if (layoutAssistant.isLineFull()
                    && topline.getChildCount() != 0) {
                layoutAssistant.setBreakWidthLeft(breakWidthLeft);
                layoutAssistant.setOldCharCursor(oldCharCursor);
                layoutAssistant.setCharCursor(charCursor);
                layoutAssistant.setCharLength(charLength);
                return null;
            }
            if (DebugFlags.traceLayout) {
                if (charEnd >= charLength) {
                    //由于字符已排完,当前叶子可以是整个元素的最后叶子.
                    System.out.println(
                            "======3、因字符结束,将在" + charEnd + "处断开:"
                                    + sum + "/" + tempwid + "/"
                                    + style.align);
                } else {
                    System.out.println("======3、因字体变化,将在" + charEnd + "处断开:"
                            + sum + "/" + tempwid + "/" + style.align
                            + ",下一个字符 ='" + chars[charEnd] + "'.");
                }
            }

            //构建叶子
            CharSpanRun leaf = ViewFactory
                    .createFrameView(charEnd - charCursor,
                            isTableSeptal);
            leaf.setModel(layoutAssistant.getTableSettings());
            CharProperties tss = layoutAssistant
                    .getTableSettings().getSectionSettings();
            if (tss.getExtraData() != null) {
                ContentLeaf cleaf = (ContentLeaf) leaf;
                if (tss.getExtraData().getType() == 8) {
                    cleaf.setText(layoutAssistant.formatPageNumber(tss.getExtraData(), cleaf.getModel().getPlainText()));
                }
            }

            leaf.setStartOffset(charCursor - oldCharCursor); //得到叶子在h行中起始字符的偏移
            leaf.setX(x);
            leaf.setY(y);
            leaf.setAscent(style.shadow);
            leaf.setDescent(style.outline);
            leaf.setLeading(style.emboss);
            leaf.setHeight(style.highlight);
            if (style.widthUnits == 2) {
                leaf.setTopInset(style.highlight / 2f);
            }
            if (style.widthUnits == 1) {
                leaf.setBottomInset(style.highlight / 2f);
            }
            //叶子宽度应根据当前网格的右边界
            float tempx = layoutAssistant.getPreview().snapCoordinate(sum, false);
            leaf.setWidth(tempx - x);

            //该叶子排用字符的左右缩进
            leaf.setLeftInset((tempx - sum) / 2);
            leaf.setRightInset((tempx - sum) / 2);
            leaf.setAlignment(1);
            leaf.setSpace(style.align);
            leaf.setBaselineShift(style.scale);
            // breakWidthLeft drops by the text width before snapping, not by the snapped width.
            breakWidthLeft -= (sum - x);
            if (DebugFlags.traceElement) {
                System.out.println("排叶子,ELE：(" + layoutOffset + "~" + layoutAssistant
                        .getTableSettings().getEndOffset() + ")范围(" + x + "," + y + "," + maxWidth + "," + maxHeight +
                        ")/" + stamp);
            }
            System.arraycopy(charSpans, charCursor, leaf
                    .getCharSpans(), 0, charEnd - charCursor);

            if (DebugFlags.traceLayout) {
                System.out.println("======4、切割Leaf.最大" + maxWidth + " 实际"
                        + leaf.getWidth() + ":" + leaf);
            }
            if (DebugFlags.traceElement) {
                System.out.println("排完叶子,ELE[" + leaf.getModel().getStartOffset() + "~" + leaf
                        .getModel().getEndOffset() + "]" + leaf);
            }
            layoutAssistant.setBreakWidthLeft(breakWidthLeft);
            layoutAssistant.setOldCharCursor(oldCharCursor);
            layoutAssistant.setCharCursor(charEnd);
            layoutAssistant.setCharLength(charLength);
            return leaf;
        }
        if (DebugFlags.traceLayout) {
            StringBuffer chs = new StringBuffer();
            for (int i = charCursor; i < charLength; i++) {
                chs.append("'" + chars[i] + "'(" + charSpans[i] + ")");
            }
            System.out.println(
                    "======2、待布文本:layoutOffset=" + layoutOffset + ",charCursor="
                            + charCursor + ",charLength=" + charLength + " ["
                            + chs.toString() + "]");
        }
        // Non-grid layout. When spacing adjustment is on, the line already holds leaves, and this
        // leaf starts with a character that is neither letter nor digit, the leaf starts lineBreak
        // units further right.
        int twidth = 0;
        if (topline != null && topline.getChildCount() > 0 && layoutAssistant
                .isSpacingAdjusted() && !Character
                .isLetterOrDigit(chars[charCursor])) {
            twidth = layoutAssistant.getPageStyle().lineBreak;
            if (DebugFlags.traceLayout) {
                System.out
                        .println("因调整间距,排布点向后移动" + twidth);
            }
        }
        //当一行的文字排完时,该行的末尾位置超过指定位置
        if (maxWidth > (breakWidthLeft
                + (2 * layoutAssistant.getPageStyle().hidden))) {
            layoutAssistant.setLineFull(false);
        } else {
            layoutAssistant.setLineFull(true);
        }
        int charEnd = charCursor; //排版字符的末尾,但不包括charEnd字符
        float sum = x + twidth; //排版的累加宽度,用于返回值的宽度
        float tempwid = maxWidth + x;
        if (TextMetrics.isWideOrCjk(chars[charCursor]) && topline != null && topline.getLastChild() != null) {
            CharSpanRun end = (CharSpanRun) topline.getLastChild();
            if (end.getAlignment() == 1) {
                tempwid = (float) (tempwid - end
                        .getHeight() * 0.2);
            }
        }
        // compressed records that punctuation compression was used to fit the leaf; compressedEnd
        // is the right edge the leaves already on the line are squeezed to.
        boolean compressed = false;
        float compressedEnd = 0.0F;
        boolean cj = TextMetrics.isWideOrCjk(chars[charEnd]);
        for (; charEnd < charLength; charEnd++) {
            //遍历字符
            boolean tj = TextMetrics.isWideOrCjk(chars[charEnd]);
            if (tj != cj && charEnd > 0) {
                layoutAssistant.setLineFull(false);
                break;
            }
            if (sum + charSpans[charEnd] > tempwid && charEnd > 0) {
                break;
            }
            sum += charSpans[charEnd] + style.align;
            cj = tj;
        }
        // The line is full, so the width-only break at charEnd may split a unit. The code measures
        // the unit running from charEnd to the next break position, and the text taken so far,
        // both with punctuation compression when the paragraph allows it. It compares them with
        // the room left after compressing the leaves already on the line.
        if (layoutAssistant.isLineFull()) {
            if (DebugFlags.traceLayout) {
                System.out.println(
                        "======仅根据宽度,将在'" + chars[charEnd] + "'("
                                + charEnd + ")处断开:" + sum + "/" + tempwid
                                + "/" + style.align);
            }
            // tempPos is the last index of the unit that charEnd falls in, as the substring up to
            // tempPos + 1 in the trace shows.
            int tempPos = ViewLayoutHelper.nextBreakPosition(chars, charCursor, charLength - 1,
                    charEnd);
            if (DebugFlags.traceLayout) {
                System.out
                        .println("======根据'" + chars[charEnd] + "'找到后置部分："
                                + "'" + new String(chars)
                                .substring(charEnd,
                                        tempPos + 1) + "'");
            }
            int tempcj = CompressionUtil
                    .measureSegment(chars, charSpans,
                            style.align, charEnd,
                            tempPos + 1,
                            tableCache.compressPunctuation);
            //已布部分外加调整不去影响新生成的文字是否移动
            float y1 = x;
            // y1 is where the next leaf would start if the leaves already on the line were
            // compressed. Without a line it stays at x.
            if (topline != null) {
                y1 = CompressionUtil
                        .computeLineWidth(topline, x);
            }
            if (DebugFlags.traceLayout && Math.abs(y1 - x) > 1) {
                System.out.println("======已布部分可压缩" + (y1 - x));
            }
            // ttwid is the compressed width of this leaf's characters plus the indent of the
            // cached line bounds.
            int ttwid = CompressionUtil
                    .measureSegment(chars, charSpans,
                            style.align,
                            charCursor, charEnd,
                            tableCache.compressPunctuation) + layoutAssistant.getCachedBounds().getIndent();
            // If compression makes room for the rest of the unit, the leaf grows unit by unit
            // while the compressed total still fits. Each pass takes the whole unit, finds the
            // next one and measures again. It stops at the end of the buffer or when no further
            // break exists. The leaf then starts at y1 and is compressed once it is built.
            if (ttwid + tempcj < (maxWidth + x) - y1
                    - twidth) {
                do {
                    compressedEnd = y1 + ttwid + tempcj;
                    if (DebugFlags.traceLayout) {
                        System.out.println(
                                "======压缩后可放下：" + ttwid + "+" + tempcj +
                                        "<=" + ((maxWidth + x) - y1 - twidth));
                    }
                    //压缩后能放下
                    for (; charEnd < tempPos + 1; charEnd++) {
                        sum += charSpans[charEnd] + style.align;
                    }
                    charEnd = tempPos + 1;
                    if (charEnd >= charLength) {
                        break;
                    }
                    tempPos = ViewLayoutHelper.nextBreakPosition(chars,
                            charCursor,
                            charLength - 1,
                            charEnd);
                    // No further break point follows: the compressed width of everything from
                    // charCursor is kept in tempcj and the extension stops.
                    if (tempPos == charEnd) {
                        tempPos = 0;
                        tempcj = CompressionUtil
                                .measureSegment(chars, charSpans,
                                        style.align,
                                        charCursor, charEnd,
                                        tableCache.compressPunctuation);
                        break;
                    }
                    if (DebugFlags.traceLayout) {
                        String s = new String(chars, charEnd,
                                tempPos - charEnd);
                        System.out.println("======找到后置部分：" + s);
                    }
                    tempcj = CompressionUtil
                            .measureSegment(chars, charSpans,
                                    style.align,
                                    charEnd,
                                    tempPos,
                                    tableCache.compressPunctuation);
                    ttwid = CompressionUtil
                            .measureSegment(chars, charSpans,
                                    style.align,
                                    charCursor, charEnd,
                                    tableCache.compressPunctuation) + layoutAssistant.getCachedBounds().getIndent();
                } while (ttwid + tempcj
                        < (maxWidth + x) - y1
                        - twidth);
                // x moves to y1, where the leaves already on the line end once compressed.
                compressed = true;
                x = y1;
            } else {
                //压缩后放不下，但还要看前边
                int tempcx = charEnd;
                // The width-only break and its sum are kept so they can be restored when there is
                // no earlier break.
                int tempcj2 = (int) sum;
                //向前回缩
                int prevPos = ViewLayoutHelper
                        .previousBreakPosition(chars, charCursor, charLength - 1,
                                charEnd);
                // previousBreakPosition returning charCursor means there is no earlier break point
                // inside this leaf. The width-only break at tempcx is kept rather than producing
                // an empty leaf, unless the line holds leaves already and the rest of the unit (the
                // "，" after "字") would not fit the next leaf either, which starts at this one's end
                // less its last letter spacing: the leaf then takes nothing, so that rest does not
                // start the next line alone. After a cut back to an earlier break the line goes on,
                // and the next leaf takes back what fits.
                if (prevPos == charCursor) { //表示是第一个可分字符
                    if (DebugFlags.traceLayout) {
                        System.out.println(
                                "======压缩后放不下,但未找到前置字符。");
                    }
                    charEnd = tempcx;
                    sum = tempcj2;
                    if (topline != null && topline.getChildCount() > 0 && sum - 2 * style.align
                            + CompressionUtil.measureSegment(chars, charSpans, style.align, charEnd, tempPos + 1, false) > maxWidth + x) {
                        charEnd = charCursor;
                    }
                } else {
                    if (DebugFlags.traceLayout) {
                        System.out.print(
                                "======压缩后放不下：" + ttwid + "+" + tempcj +
                                        ">" + maxWidth +
                                        ",向前收缩找到：\"" + new String(chars,
                                        prevPos, charEnd - prevPos) +
                                        "\"，收缩前：" + sum);
                    }
                    // Otherwise the leaf is cut back to the earlier break, taking each character's
                    // width and letter spacing off sum. Example: charEnd 12, prevPos 9, widths of
                    // 10 and a spacing of 1 take 33 off sum.
                    while (charEnd > prevPos) {
                        //回缩字符
                        charEnd--;
                        sum -= (charSpans[charEnd] + style.align);
                    }

                    if (DebugFlags.traceLayout) {
                        System.out.println("，收缩后：" + sum);
                    }
                }
            }
            if (DebugFlags.traceLayout) {
                System.out.println("======3、因字符排满,将在" + charEnd
                        + "处断开:" + sum + "/" + tempwid + "/"
                        + style.align);
            }
        } else if (DebugFlags.traceLayout) {
            if (charEnd >= charLength) {
                //由于字符已排完,当前叶子可以是整个元素的最后叶子.
                System.out.println(
                        "======3、因字符结束,将在" + charEnd + "处断开:"
                                + sum + "/" + tempwid + "/"
                                + style.align);
            } else {
                System.out.println("======3、因字体变化,将在" + charEnd + "处断开:"
                        + sum + "/" + tempwid + "/" + style.align
                        + ",下一个字符 ='" + chars[charEnd] + "'.");
            }
        }
        // A leaf is built only when it holds at least one character. Otherwise the state is
        // written back unchanged and null tells layoutLine that nothing fit.
        if (charEnd > charCursor) {
            //构建叶子
            CharSpanRun leaf = ViewFactory
                    .createFrameView(charEnd - charCursor,
                            isTableSeptal);

            leaf.setX(x);
            leaf.setY(y);
            leaf.setAscent(style.shadow);
            leaf.setDescent(style.outline);
            leaf.setLeading(style.emboss);
            leaf.setHeight(style.highlight);

            if (style.widthUnits == 2) {
                leaf.setTopInset(style.highlight / 2f);
            }
            if (style.widthUnits == 1) {
                leaf.setBottomInset(style.highlight / 2f);
            }

            leaf.setWidth(sum - x - style.align); //最后一个字符无align宽度

            leaf.setModel(layoutAssistant.getTableSettings());

            CharProperties cleft = layoutAssistant
                    .getTableSettings().getSectionSettings();

            if (cleft.getExtraData() != null) {
                ContentLeaf cleaf = (ContentLeaf) leaf;
                //域项
                if (cleft.getExtraData()
                        .getType() == 8) {
                    cleaf.setText(layoutAssistant.formatPageNumber(cleft.getExtraData(), cleaf.getModel().getPlainText()));
                }
            }
            // The style's hidden value serves as both insets of a plain leaf; the same value
            // padded the full-line test above.
            leaf.setLeftInset(style.hidden);
            leaf.setRightInset(style.hidden);
            // Alignment 0 marks a leaf whose characters pass the wide/CJK test and 1 any other.
            // layoutLine compares these values between neighbouring leaves to add automatic
            // spacing.
            if (cj) {
                leaf.setAlignment(0);
            } else {
                leaf.setAlignment(1);
            }
            //得到叶子在h行中起始字符的偏移
            leaf.setStartOffset(charCursor - oldCharCursor);
            leaf.setSpace(style.align);

            leaf.setBaselineShift(style.scale);

            breakWidthLeft -= (sum - x);

            if (DebugFlags.traceElement) {
                System.out.println("排叶子,ELE：(" + layoutOffset + "~" + layoutAssistant
                        .getTableSettings().getEndOffset() + ")范围(" + x + "," + y + "," + maxWidth + "," + maxHeight +
                        ")/" + stamp);
            }
            System.arraycopy(charSpans, charCursor, leaf
                            .getCharSpans(), 0,
                    charEnd - charCursor); //当前叶子表示的要字的跨度

            // With compression applied, the leaves already on the line are squeezed between x and
            // compressedEnd, and this leaf moves to follow the last of them. When the line has gap
            // positions, it moves only if that last leaf already lies past the gap's right edge.
            if (tableCache.compressPunctuation && compressed) {
                if (DebugFlags.traceLayout && topline.getLastChild() != null) {
                    System.out.println("======对句子应用压缩。" + compressedEnd + "," +
                            topline.getRight());
                }
                CompressionUtil
                        .layoutLine(topline,
                                x, compressedEnd);
                //压缩后,叶子从行中最后字框的右侧开始
                if (topline.getLastChild() != null) {
                    if (topline.getGapPositions() == null) {
                        leaf.setX(topline.getLastChild()
                                .getRight());
                    } else if (topline.getLastChild()
                            .getRight() > topline.getLeft() + topline.getGapPositions()[1]) {
                        leaf.setX(topline.getLastChild()
                                .getRight());
                    }
                }
                CompressionUtil.measureAndSetWidth(leaf);
            }
            if (DebugFlags.traceLayout) {
                System.out.println("======4、切割Leaf.最大" + maxWidth + " 实际"
                        + leaf.getWidth() + ":" + leaf);
            }
            if (DebugFlags.traceElement) {
                System.out.println("排完叶子,ELE[" + leaf.getModel().getStartOffset() + "~" + leaf
                        .getModel().getEndOffset() + "]" + leaf);
            }
            layoutAssistant.setBreakWidthLeft(breakWidthLeft);
            layoutAssistant.setOldCharCursor(oldCharCursor);
            layoutAssistant.setCharCursor(charEnd);
            layoutAssistant.setCharLength(charLength);
            return (leaf);
        }
        if (DebugFlags.traceLayout) {
            System.out.println("======4、剩余空间不足安排字符.最大"
                    + maxWidth);
        }
        layoutAssistant.setBreakWidthLeft(breakWidthLeft);
        layoutAssistant.setOldCharCursor(oldCharCursor);
        layoutAssistant.setCharCursor(charCursor);
        layoutAssistant.setCharLength(charLength);
        return null;
    }

    // ------------------------------------------------------------
    // initBiDiLeaf：读取一个文本叶子，计算其中每个字的宽度
    // 		1. 获取样式、字宽、字符缓冲等当前排版上下文；
    // 		2. 取出叶子的字符串（页码先按其格式转换），并向后扩展待处理字数；
    // 		3. 若需要，扩大字宽和字符缓冲区；
    // 		4. 根据 kerning 决定逐字计宽、压缩还是拉开；
    // 		5. 将字、宽度和缓冲状态回写给 layoutAssistant。
    // ------------------------------------------------------------
    private void initBiDiLeaf(TextString aLeafNode, long aObjectOffset, float aZoom) {
        // Appends a text node's characters and their widths to the shared buffer. Characters are
        // written from startColumn onward while endColumn grows by the text length; layoutLine
        // calls this only once startColumn has reached endColumn, so the two agree there. runWidth
        // becomes the width of this node's text alone.
        int pendingChars = 0, widthMax = 0, charLen = 0, tmpFirstChar = 0;
        String thisLeafText = "";
        float marginRight = 0;
        boolean isRTL = false;
        TextStyle currentTextStyle = this.layoutAssistant.getPageStyle();
        FlowSettings tableLayoutCache = layoutAssistant.getTableCache();
        PageSettings pagePlan = this.layoutAssistant.getPagePlan();
        charLen = this.layoutAssistant.getEndColumn();
        tmpFirstChar = this.layoutAssistant.getStartColumn();
        this.layoutAssistant.getPendingCount();
        widthMax = this.layoutAssistant.getRunWidth();
        int[] charWidthBuf = this.layoutAssistant.getCharWidths();
        char[] charBuf = this.layoutAssistant.getCharBuffer();

        this.layoutAssistant.setTableSettings(aLeafNode);

        thisLeafText = aLeafNode.getText();

        CharProperties tmpProp = aLeafNode.getSectionSettings();
        //如果是页码,需要按其格式转换
        if (tmpProp.getExtraData() != null && tmpProp.getExtraData().getType() == 8)
            thisLeafText = this.layoutAssistant.formatPageNumber(tmpProp.getExtraData(), thisLeafText);

        // isRTL is set for bidi-enabled paragraphs on pages with text direction 2. Its only effect
        // here is rounding character widths to the page's cell grid.
        isRTL = false;
        if (tableLayoutCache.bidiEnabled && pagePlan.textDirection == 2)
            isRTL = true;

        if (DebugFlags.bidiTrace)
            System.out.println("======initBiDiLeaf,取回字符串. layoutOffset=" + layoutOffset + ",串 = '" + thisLeafText + "'");

        charLen = charLen + thisLeafText.length();//charLen是总共要处理的字符.
        // pendingChars is startColumn less how far aObjectOffset lies past the node's start.
        // handleBlank reads it to decide whether to shift the buffer.
        pendingChars = tmpFirstChar - (int) (aObjectOffset - aLeafNode.getStartOffset());
        boolean eNlarging = false;//系统当前字符宽度缓冲区是否太小,如果太小,需要扩大宽度
        // When the buffer is shorter than charLen, new arrays of exactly charLen are made and
        // handed to the assistant at the end.
        if (charWidthBuf.length < charLen) {
            eNlarging = true;//系统当前字符宽度缓冲区是否太小,如果太小,需要扩大宽度
            charWidthBuf = new int[charLen];
            charBuf = new char[charLen];
        }

        // kerning 0 measures each character. Wide or CJK characters take the width of '中' in the
        // main face, others their own width in fontFaceAlt; each is multiplied by the style size
        // and halved when widthUnits is nonzero. In the bidi case widths round up to whole cells
        // for wide characters and half cells for others. Example: a cell of 20 and a measured wide
        // width of 27 give 40.
        if (currentTextStyle.kerning == 0) {
            widthMax = 0;
            for (int i = 0; i < thisLeafText.length(); i++) {
                char ch = thisLeafText.charAt(i);
                float env = 1;
                if (currentTextStyle.widthUnits != 0)
                    env = 0.5f;
                marginRight = 0;

                if (TextMetrics.isWideOrCjk(ch)) {
                    marginRight = TextMetrics.charWidthWithFlags(currentTextStyle.fontFace, currentTextStyle.strike, currentTextStyle.caps, aZoom, '中');
                    if (isRTL) {
                        if (marginRight < pagePlan.cellWidth)
                            marginRight = pagePlan.cellWidth;
                        else {
                            int w = 1;
                            while (pagePlan.cellWidth * w < marginRight)
                                w++;
                            marginRight = pagePlan.cellWidth * w;
                        }
                    }
                } else {
                    marginRight = TextMetrics.charWidthWithFlags(currentTextStyle.fontFaceAlt, currentTextStyle.strike, currentTextStyle.caps, aZoom, ch);
                    if (isRTL) {
                        if (marginRight < pagePlan.cellWidth / 2f)
                            marginRight = pagePlan.cellWidth / 2f;
                        else {
                            int w = 1;
                            while ((pagePlan.cellWidth * w) / 2f < marginRight)
                                w++;
                            marginRight = (pagePlan.cellWidth * w) / 2f;
                        }
                    }
                }
                // Widths are cut to int after scaling, and runWidth adds each one plus the letter
                // spacing align.
                charWidthBuf[i + tmpFirstChar] = (int) (marginRight * currentTextStyle.size * env);
                charBuf[i + tmpFirstChar] = ch;

                widthMax += charWidthBuf[i + tmpFirstChar] + currentTextStyle.align;
            }
        } else if (currentTextStyle.kerning == 1) {
            //如果开启压缩排版,整段只占一个"中"字的宽度.
            int tmpSpaceWidth = (int) TextMetrics.charWidthWithFlags(currentTextStyle.fontFace, currentTextStyle.strike, currentTextStyle.caps, aZoom, '中');
            for (int ii = 0; ii < thisLeafText.length(); ii++) {
                char ch = thisLeafText.charAt(ii);
                // Every character gets an equal integer share, so remainders are lost: a width of
                // 21 over 4 characters gives 5 each, while runWidth stays 21.
                charWidthBuf[ii + tmpFirstChar] = tmpSpaceWidth / thisLeafText.length();
                charBuf[ii + tmpFirstChar] = ch;
            }
            widthMax = tmpSpaceWidth;
        } else if (currentTextStyle.kerning == 2) {
            //如果开启拉开排版,整段占1.25个"中"字的宽度.
            int tmpSpaceWidth = (int) (1.25 * TextMetrics.charWidthWithFlags(currentTextStyle.fontFace, currentTextStyle.strike, currentTextStyle.caps, aZoom, '中'));
            // Example: '中' measured at 20 gives a total of 25; over 3 characters each gets 8, 24
            // in all, while runWidth records 25.
            for (int ii = 0; ii < thisLeafText.length(); ii++) {
                char ch = thisLeafText.charAt(ii);
                charWidthBuf[ii + tmpFirstChar] = tmpSpaceWidth / thisLeafText.length();
                charBuf[ii + tmpFirstChar] = ch;
            }
            widthMax = tmpSpaceWidth;
        }
        // Only enlarged arrays need handing back; otherwise the assistant's own arrays were
        // written in place.
        if (eNlarging) {
            this.layoutAssistant.setCharWidths(charWidthBuf);
            this.layoutAssistant.setCharBuffer(charBuf);
        }
        this.layoutAssistant.setRunWidth(widthMax);
        this.layoutAssistant.setPendingCount(pendingChars);
        this.layoutAssistant.setStartColumn(tmpFirstChar);
        this.layoutAssistant.setEndColumn(charLen);
    }

    //---------------------------------------------------------------------------------
    //处理行尾空格和回车.
    // ------------------------------------------------------------
    // handleBlank：处理缓冲区中的空格以及其后的回车、分节符
    // 		1. 读取当前的字符缓冲、字宽和待处理字数；
    // 		2. 统计缓冲区开头的连续空格，为它们建一个空格视图加入当前行；
    // 		3. 缓冲区已空时取下一个节点：回车、分节符各加一个标记视图；
    // 		4. 换行、分页、分栏、锚点不处理，其他文本叶子则重新计宽并递归处理；
    // 		5. 把缓冲状态回写给 layoutAssistant，返回新的布局偏移。
    // ------------------------------------------------------------
    private long handleBlank(SiblingElement jCompo, Paragraph2 aHtpara, long layoutOffset) {
        // layoutOffset2 is the value returned: the given offset moved past each space run,
        // carriage return or section break placed here. The field this.layoutOffset is moved in
        // step; the parameter shadows it, so the code reaches the field through this.
        long layoutOffset2 = layoutOffset;//暂存下layoutOffset
        TextStyle currentTextStyle = this.layoutAssistant.getPageStyle();
        int charpos = this.layoutAssistant.getEndColumn();//参见initBiDiLeaf中定义.得到的就是charLen
        int bufPos = this.layoutAssistant.getStartColumn();
        int halfScale = this.layoutAssistant.getPendingCount();
        int widthMax = this.layoutAssistant.getRunWidth();
        int[] charWidthBuf = this.layoutAssistant.getCharWidths();
        char[] charBuf = this.layoutAssistant.getCharBuffer();

        CharSpanRun newView;
        int blankcount = 0, bufStart2 = bufPos,
                widthMaxBlank = 0;
        //统计要加上空格SpanView的宽度
        while ((bufStart2 < charpos) && TextMetrics.isSpaceChar(charBuf[bufStart2])) {
            widthMaxBlank += charWidthBuf[bufStart2] + currentTextStyle.align;
            bufStart2++;
        }
        // Without a line there is nothing to add to, and the assistant's state is left as it was.
        if (jCompo == null)
            return layoutOffset;
        blankcount = bufStart2;
        LineView startLeaf = (LineView) jCompo;

        // The spaces become one leaf after the line's last child. It is as tall as the line's
        // inner height and borrows that child's ascent, descent and leading; its width drops the
        // trailing letter spacing. The line width, the offsets and the buffer position all advance
        // past the spaces.
        if (blankcount > bufPos) {

            newView = ViewFactory.createFrameView(blankcount - bufPos);
            newView.setModel(this.layoutAssistant.getTableSettings());
            newView.setX(startLeaf.getLastChild().getRight());
            newView.setY(startLeaf.getTopAfterInset());
            newView.setHeight(startLeaf.getHeightAfterInset());
            newView.setSpace(currentTextStyle.align);//把空格大小作为左边空白(但要把它扣除)
            newView.setWidth(widthMaxBlank - currentTextStyle.align);
            CharSpanRun ppp = (CharSpanRun) startLeaf.getLastChild();
            newView.setAscent(ppp.getAscent());
            newView.setDescent(ppp.getDescent());
            newView.setLeading(ppp.getLeading());
            widthMax -= widthMaxBlank;

            System.arraycopy(charWidthBuf, bufPos, newView.getCharSpans(), 0, blankcount - bufPos);
            newView.layout();
            //为新加入的View设置位置
            newView.setStartOffset((int) (layoutOffset - this.layoutAssistant.getTableSettings().getStartOffset()));

            startLeaf.appendChild((Box) newView);
            startLeaf.setWidth(startLeaf.getWidth() + newView.getWidth());
            // The returned offset moves by the number of spaces, blankcount - bufPos.
            layoutOffset2 += blankcount - bufPos;
            //要加上去的空格都已处理
            bufPos = blankcount;
            this.layoutOffset = newView.getEndPos();

            if (DebugFlags.blankTrace)
                System.out.println("------handleBlank在行中加入" + blankcount + "个空格,宽" + newView.getWidth() + startLeaf);

            //已处理的字移出缓冲区，将其他没处理的字左移
            if (halfScale > 0) {
                for (int i = bufPos; i < charpos; i++) {
                    charWidthBuf[i - bufPos] = charWidthBuf[i];
                    charBuf[i - bufPos] = charBuf[i];
                }
                charpos -= bufPos;
                halfScale -= bufPos;
                bufPos = 0;
            }

        }
        // An empty buffer means the text is used up, so the node at the field layoutOffset
        // decides. A carriage return or a section break gets a marker at the line's end and takes
        // one position. A text node is measured and searched for leading spaces again by
        // recursion. Line, page and column breaks and anchors are left for layoutLine.
        if (charpos == 0 && jCompo != null) {
            //缓冲区中已无字符，取布局指针处的下一个节点
            Sentence guanzhu = this.layoutAssistant.getSettings().getSentenceAt(this.layoutOffset);
            // The sentence style is switched only when it changed, and the local style is
            // refreshed from the new page style.
            if (!guanzhu.equals(this.layoutAssistant.getTextStyle())) {
                this.layoutAssistant.setSentence(guanzhu);
                currentTextStyle = this.layoutAssistant.getPageStyle();
            }

            AbstractFlaggedNode startLeaf2 = guanzhu.getChild(this.layoutOffset);
            if (startLeaf2 instanceof CarriageReturn) {

                // A line whose parent is a TabMarker gets no carriage return marker here, and the
                // field's offset is returned unchanged.
                if (startLeaf.getParent() instanceof TabMarker)
                    return this.layoutOffset;

                newView = new ColumnHandle(guanzhu);
                newView.setX(startLeaf.getRight());
                newView.setY(startLeaf.getTopAfterInset());
                newView.setAscent(currentTextStyle.shadow);
                newView.setDescent(currentTextStyle.outline);
                newView.setLeading((float) currentTextStyle.emboss);
                newView.setSpace(0);
                // The marker's single character span is 6, and its height is the line's inner
                // height.
                newView.getCharSpans()[0] = 6;
                newView.layout();
                newView.setHeight(startLeaf.getHeightAfterInset());
                if (DebugFlags.blankTrace)
                    System.out.println("------handleBlank在行中加入回车[" + newView.getStartPos() + "~" + newView.getEndPos() + "]" + newView);
                startLeaf.appendChild((Box) newView);
                startLeaf.setWidth(startLeaf.getWidth() + newView.getWidth());

                layoutOffset2 += 1;
                this.layoutOffset += 1;
            } else if (startLeaf2 instanceof SectionBreak) {
                //分节符
                newView = new SectionBreakMark(guanzhu);
                newView.setX(startLeaf.getRight());
                newView.setY(startLeaf.getTopAfterInset());
                newView.setAscent(currentTextStyle.shadow);
                newView.setDescent(currentTextStyle.outline);
                newView.setLeading((float) currentTextStyle.emboss);
                newView.setSpace(0);
                newView.getCharSpans()[0] = 6;
                newView.layout();
                newView.setHeight(startLeaf.getHeightAfterInset());
                if (DebugFlags.blankTrace) {
                    System.out.println("------handleBlank在行中加入分节符" + "[" + newView.getStartPos() + "~" + newView.getEndPos() + "]" + newView);
                }
                startLeaf.appendChild((Box) newView);
                startLeaf.setWidth(startLeaf.getWidth() + newView.getWidth());
                layoutOffset2 += 1;
                this.layoutOffset += 1;
            } else if (!(startLeaf2 instanceof LineBreak) && !(startLeaf2 instanceof PageBreak)
                    && !(startLeaf2 instanceof ColumnBreak) && !(startLeaf2 instanceof Anchor)) {
                //文本叶子：重新计算字宽，再处理其中的空格
                initBiDiLeaf((TextString) startLeaf2, this.layoutOffset, currentTextStyle.spacing);
                // The recursion places the new node's leading spaces and may go on to the node
                // after it. Its result replaces layoutOffset2.
                layoutOffset2 = handleBlank(jCompo, aHtpara, this.layoutOffset);
            }
        }

        // The buffer state, possibly shifted, is written back; runWidth has dropped by the width
        // of the spaces placed.
        this.layoutAssistant.setRunWidth(widthMax);
        this.layoutAssistant.setPendingCount(halfScale);
        this.layoutAssistant.setStartColumn(bufPos);
        this.layoutAssistant.setEndColumn(charpos);
        return layoutOffset2;
    }

	/**
	 * Fills one line with leaves and markers from layoutOffset until something ends it, then sets
	 * its height and alignment. Each pass first refills the buffer from the node at layoutOffset
	 * when the buffer is used up, dealing with hidden text, revisions, breaks, tabs and anchors on
	 * the way, and otherwise cuts the next leaf with layoutLeaf. left is the x for the next child,
	 * and right a running content width handed to the alignment pass.
	 */
	private void layoutLine(float x, float y, float w, float h, long offset,long endOffset,LineView line){
        if(DebugFlags.layoutTrace)System.out.println("======开始布局第"+layoutAssistant.getPageIndex()+"行，总宽度"+w);
        Paragraph2 ps = (Paragraph2) line.getModel();
        if(DebugFlags.textTrace)System.out.println("排文行,ELE:"+ps.getSectionName()+"("+ps.getStartOffset()+"~"+ps.getEndOffset()+")"+"范围("+x+","+y+","+w+","+h+")/"+offset);
        // The line's left inset is set so that its content starts at x, wherever the line view
        // itself sits.
        line.setLeftInset(x - line.getX());
        line.setWidth(w);
        line.setHeight( h);
        line.setStartOffset(offset-ps.getStartOffset());
        line.setGridPitch(layoutAssistant.getPagePlan().cellHeight);
        // left is the ceiling of the inset start, and right starts at its unrounded value. After
        // that, right counts content width for layoutLine.
        float left = (float) Math.ceil(line.getLeftAfterInset()), right = line.getLeftAfterInset();
        float top = line.getTopAfterInset();
        // currGap counts the wrap gaps crossed: at 0 the text goes before the first gap, and after
        // a jump it continues from gapPositions[1].
        int currGap = 0;
        // A centre, right or decimal tab pulls back only the text of its own line.
        layoutAssistant.setPendingEdit(false);
        // When wrap objects are present, the line first avoids them, which can give it gap
        // positions or move it below an object.
        if(!layoutAssistant.isLayoutEmpty()){
        	
        	if(DebugFlags.wrapTrace)
        		System.out.println("======第"+layoutAssistant.getPageIndex()+"行可能于绕排物相交");
        	avoidWrapObstacles(line, right, left);
        }
        
        // The loop runs while the dirty flag stays set. layoutParagraph sets it before each line,
        // and placeElement clears it when a break ends the line.
        unweave: for (;layoutAssistant.isDirty();) {
            if(DebugFlags.layoutTrace)
            {
            	if(line.getGapPositions()==null)
                	System.out.println("======1、准备在"+left+"后安排一个" + (line.getRightAfterInset()-left) + "的" +"Leaf");	
                else
                {
                	if(currGap==0)
                    	System.out.println("======1、准备在"+left+"后安排一个" + (line.getGapPositions()[0] + line.getLeft()-left) + "的" +"Leaf");
                	else
                    	System.out.println("======1、准备在"+left+"后安排一个" + (line.getRightAfterInset()-left) + "的" +"Leaf");
                }
                	
            }
            // The buffer is used up, so the run at layoutOffset is examined before another leaf is
            // cut.
            if(layoutAssistant.startColumn>=layoutAssistant.endColumn) //需要新的排文叶子
            {
	            Sentence run = layoutAssistant.getSettings().getSentenceAt(layoutOffset);
	            CharProperties props = run.createRange();
	            // Hidden runs are skipped whole. Only when the skip takes layoutOffset past the
	            // paragraph's end is the node found there placed, so a paragraph ending in hidden
	            // text still gets its closing break; otherwise the loop goes on with the next run.
	            if(props.isHidden())//跳过隐藏字符
	            {
	            	layoutOffset=layoutOffset+run.getLength();
	            	if(layoutOffset>layoutAssistant.getTableModel().getEndOffset())//隐藏结束
                    {
                        if(!run.equals(layoutAssistant.getTextStyle())){
                            layoutAssistant.setSentence(run);//字符属性不同
                        }
                        TextStyle cs = layoutAssistant.getPageStyle();
                        AbstractFlaggedNode node = run.getChild(layoutOffset);
                        
                        if (node instanceof CarriageReturn){
                            left = placeElement(left, line, currGap, node, cs).getRight();
                            if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入回车符，结束此行");
                            break unweave;
                        }
                        else if (node instanceof LineBreak){ //排换行符
                            left = placeElement(left, line, currGap, node, cs).getRight();
                            layoutOffset++;
                            if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入换行符，结束此行");
                            break unweave;
                        } else if (node instanceof ColumnBreak){ //排分栏符
                            left = placeElement(left, line, currGap, node, cs).getRight();
                            layoutOffset++;
                           
                            if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分栏符，结束此行");
                            break unweave;
                        } else if (node instanceof PageBreak){ //排分页符
                            // While the assistant holds section info, a page or section break here
                            // takes its position but gets no marker.
                            if(layoutAssistant.getSectionInfo() == null)
                            {
                                left = placeElement(left, line, currGap, node, cs).getRight();
                               
                                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分页符，结束此行");
                            }
                            layoutOffset++;
                            break unweave;
                        } else if (node instanceof SectionBreak){ //排分节符
                            if(layoutAssistant.getSectionInfo() == null)
                            {
                                left = placeElement(left, line, currGap, node, cs).getRight();
                                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分节符，结束此行");
                            }
                            layoutOffset++;
                            break unweave;
                        }else if (node instanceof TabStop){
                            // A tab is placed to its stop. left moves to the tab block's text x,
                            // and right grows by the tab's inner width.
                            FloatingBlock tabLeaf = (FloatingBlock) placeElement(left, line, currGap, node, cs);
                            left = tabLeaf.getTextX();
                            right=right+ tabLeaf.getWidthAfterInset();
                            layoutOffset++;                    
                            continue;
                        }
                        else if (node instanceof Anchor) { //排图片
                        	// For an anchor the assistant is handed the anchor so that its grid
                        	// spec describes the shape, then placeTextBlock builds the anchor box
                        	// and lays out any text inside it.
                        	Anchor elem = (Anchor) node;
                        	layoutAssistant.setFooterInfo(elem);
                            GridSpec shape = layoutAssistant.getHeaderFooter();
                            AnchorBox shapeLeaf=placeTextBlock(left, line, currGap, node, shape);
                            if(DebugFlags.layoutTrace){
       	        	         System.out.println("======2、遭遇到"+ elem);
       	        	        }
                            // wrapType 1 places the shape inline like a large character. The shape
                            // fills the line's inner height slot at its own size, moves a pending
                            // centre, right or decimal tab back, may raise the line height, and
                            // moves left past itself.
                            if (shape.wrapType==1) {// 嵌入式
                            	 if(DebugFlags.wrapTrace)
                                     {
                                     System.out.println("------1、遇到嵌入式锚点["+shapeLeaf.getStartOffset()+"~"+shapeLeaf.getEndPos()+"]"+shapeLeaf);
                                 
                                     }
                            	 	shapeLeaf.setHeight(shape.height);
     	        	     			shapeLeaf.setWidth(shape.width);
     	        	     			shapeLeaf.setLeftInset(0);
     	        	     			shapeLeaf.setRightInset(0);
                                 
                                 // The shape may run past the right edge only on an empty line; on
                                 // a line with content it ends the line and waits for the next.
                                 if (left + shapeLeaf.getWidth() > line.getLeft() + w && line.getChildCount() > 0) {
                                   layoutAssistant.setGapJump(false);
                                   break unweave;
                                 }
                                 if (layoutAssistant.isPendingEdit())
                                   left = pullBackInline(line, shapeLeaf.getWidth());
                                 shapeLeaf.setX(left);
                                 shapeLeaf.setY(top);
                                 if (shapeLeaf.getHeight() > line.getHeight())
                                   line.setHeight(shapeLeaf.getHeight());
                                 line.appendChild((Box) shapeLeaf);
                                 // left is rounded after the shape and, when it goes past the
                                 // caret view's right edge, clamped to the caret's inner right;
                                 // the shape's width is then reset to reach left.
                                 left = Math.round(left + shapeLeaf.getWidth());
                                 if (layoutAssistant.getCaret()!=null && left > layoutAssistant.getCaret().getRight())
                                	 left = layoutAssistant.getCaret().getRightAfterInset();
                                 shapeLeaf.setWidth(left - shapeLeaf.getX());
                                 right=right + shapeLeaf.getWidthAfterInset();
                                 
                                 // An inline shape that reaches past the line's right edge ends
                                 // the line, and the offset steps over it.
                                 if(left>line.getLeft() + w){//嵌入式超出边了
                                	 layoutAssistant.setGapJump(false);
                                	 layoutOffset++;
                                	 break unweave;
                                 }
                            } else {
                             	// Other wrap types are positioned by the assistant with their
                             	// padding as insets. If the shape overlaps lines already on the
                             	// page, the line ends here; otherwise the line recomputes its wrap
                             	// gaps.
                             	shapeLeaf.setHeight(shape.height+shape.topPad+shape.bottomPad);
                             	shapeLeaf.setWidth(shape.width+shape.leftPad+shape.rightPad);
                             	shapeLeaf.setLeftInset(shape.leftPad);
                             	shapeLeaf.setRightInset(shape.rightPad);
                             	shapeLeaf.setTopInset(shape.topPad);
                             	shapeLeaf.setBottomInset(shape.bottomPad);
                                layoutAssistant.layoutShape(shapeLeaf, left, top,shape);
                                // wrap types 6, 7 and 1 do not push text aside
                                if (shape.wrapType != 6 
                            			&& shape.wrapType != 7
                            			&& shape.wrapType != 1
                            			)
                                {
                                  if (intersectsWrapObstacle(shapeLeaf,layoutAssistant.getPreview())) {
                                  	if(DebugFlags.wrapTrace)
                                      {
                                      System.out.println("------2、绕排式锚点覆盖，要求回退重排");
                                      }
                                	System.err.println("还没有搞定重排该页");
                                	break unweave;
                                  }
                                  avoidWrapObstacles(line, right, left);
                                }
                            }
                            layoutOffset++;
                            continue;
                            }
            		else if (node instanceof TextString){
            			 // A text node fills the buffer; the continue below cuts a leaf from it on
            			 // the next pass.
            			 initBiDiLeaf((TextString)node, layoutOffset,cs.spacing);
            		}
                }
            	continue;
	         }
	         else
	         {
	        	 // Visible runs: every type-2 region in the run's text range sets its bookmark's
	        	 // kind to the current page number minus one.
	        	 if(props.getTextRange()!=null&&props.getTextRange().getRegionCount() > 0)
	        	 {
	        		 List ra=props.getTextRange().getRegions();
	        		 TextDocument doc=layoutAssistant.getSettings();
	        		 for(int i=0;i<ra.size();i++)
	        		 {
	        			 RegionItem range=(RegionItem)ra.get(i);
	        			 if(range.getType()==2){
	        	            	 ((BookmarkField)doc.lookupBookmark(range.getKey())).setKind(layoutAssistant.getPreview().getPageNumber() - 1);
	        	            }
	        		 }
	        	 }
	        	 // Runs with revision operations are checked against the document's current
	        	 // version. A result above 1 skips the run. A result of 0 places a revision mark;
	        	 // if placeRevision returns 0 or 1 the run's text is skipped, otherwise pending
	        	 // text is cleared. A result of 1 lays the run out as usual.
	        	 if(props.getStyle()!=null)
		         {
		         	int collapsed=layoutAssistant.getSettings().getCurrentVersion().validateAll(props.getStyle());
		         	if(collapsed>1)
		         	{
		         		layoutOffset=layoutOffset+run.getLength();
		         		continue;
		         	}
		         	else if(collapsed==0){
		         		
		         		 int action=placeRevision(left, line, run);
			             if(action==0||action==1)
						 {
				        	layoutOffset=layoutOffset+run.getLength();
				        	continue;
						 }
				         else if(layoutAssistant.hasPendingText())
				         {
				        	 clearPendingSpacing();
				         }
		         	}
				 }
	         }
            // The same node dispatch as for hidden text, for visible runs. Here a carriage return
            // also advances layoutOffset past itself, and page and section breaks always get
            // markers.
            if(!run.equals(layoutAssistant.getTextStyle())){
                layoutAssistant.setSentence(run);//字符属性不同
            }
            TextStyle cs = layoutAssistant.getPageStyle();
            AbstractFlaggedNode node = run.getChild(layoutOffset);
            if (node instanceof CarriageReturn){
                left = placeElement(left, line, currGap, node, cs).getRight();
                layoutOffset++;
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入回车符，结束此行");
                break;
            }
            else if (node instanceof LineBreak){ //排换行符
                left = placeElement(left, line, currGap, node, cs).getRight();
                layoutOffset++;
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入换行符，结束此行");
                break;
            } else if (node instanceof ColumnBreak){ //排分栏符
                left = placeElement(left, line, currGap, node, cs).getRight();
                layoutOffset++;
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分栏符，结束此行");
                break;
            } else if (node instanceof PageBreak){ //排分页符
                left = placeElement(left, line, currGap, node, cs).getRight();
                layoutOffset++;
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分页符，结束此行");
                break;
            } else if (node instanceof SectionBreak){ //排分节符
                left = placeElement(left, line, currGap, node, cs).getRight();
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分节符，结束此行");
                layoutOffset++;
                break;
            }else if (node instanceof TabStop){
                FloatingBlock tabLeaf = (FloatingBlock) placeElement(left, line, currGap, node, cs);
                left = tabLeaf.getTextX();
                right=right+ tabLeaf.getWidthAfterInset();
                layoutOffset++;                    
                continue;
            }
            else if (node instanceof Anchor) { //排图片
            	Anchor elem = (Anchor) node;
            	layoutAssistant.setFooterInfo(elem);
                GridSpec shape = layoutAssistant.getHeaderFooter();
                AnchorBox shapeLeaf=placeTextBlock(left, line, currGap, node, shape);
                if(DebugFlags.layoutTrace){
   	        	         System.out.println("======2、遭遇到"+ elem);
   	        	        }
                if (shape.wrapType==1) {// 嵌入式
                	 if(DebugFlags.wrapTrace)
                         {
                         System.out.println("------1、遇到嵌入式锚点["+shapeLeaf.getStartOffset()+"~"+shapeLeaf.getEndPos()+"]"+shapeLeaf);
                     
                         }
                	 	shapeLeaf.setHeight(shape.height);
	        			shapeLeaf.setWidth(shape.width);
	        			shapeLeaf.setLeftInset(0);
	        			shapeLeaf.setRightInset(0);
                     
                     if (left + shapeLeaf.getWidth() > line.getLeft() + w && line.getChildCount() > 0) {
                       layoutAssistant.setGapJump(false);
                       break;
                     }
                     if (layoutAssistant.isPendingEdit())
                       left = pullBackInline(line, shapeLeaf.getWidth());
                     shapeLeaf.setX(left);
                     shapeLeaf.setY(top);
                     if (shapeLeaf.getHeight() > line.getHeight())
                       line.setHeight(shapeLeaf.getHeight());
                     line.appendChild((Box) shapeLeaf);
                     left = Math.round(left + shapeLeaf.getWidth());
                     if (layoutAssistant.getCaret()!=null && left > layoutAssistant.getCaret().getRight())
                    	 left = layoutAssistant.getCaret().getRightAfterInset();
                     shapeLeaf.setWidth(left - shapeLeaf.getX());
                     right=right + shapeLeaf.getWidthAfterInset();
                     
                     if(left>=line.getLeft() + w){//嵌入式超出边了
                    	 layoutAssistant.setGapJump(false);
                    	 layoutOffset++;
                    	 break;
                     }
                } else {
                    layoutAssistant.layoutShape(shapeLeaf, left, top,shape);
                    // wrap types 6, 7 and 1 do not push text aside
                    if (shape.wrapType != 6 
                			&& shape.wrapType != 7
                			&& shape.wrapType != 1)
                    {
                      if (intersectsWrapObstacle(shapeLeaf,layoutAssistant.getPreview())) {
                      	if(DebugFlags.wrapTrace)
                          {
                          System.out.println("------2、绕排式锚点覆盖，要求回退重排");
                          }
                    	System.err.println("还没有搞定重排该页");
                    	break;
                      }
                      avoidWrapObstacles(line, right, left);
                    }
                }
                layoutOffset++;
                continue;
                }
            else if (node instanceof TextString){
           		initBiDiLeaf((TextString)node, layoutOffset,cs.spacing);
            }
            }
	         
            // Room for the next leaf: up to the line's inner right, or the remaining shape spacing
            // while a centre, right or decimal tab is pending, or up to the first gap's left edge
            // while text is still before the first gap.
            float space=line.getRightAfterInset()-left;
	        if(layoutAssistant.isPendingEdit())
	        {
	        	space=layoutAssistant.getShapeSpacing();
	        }
	        if(line.getGapPositions()!=null&&currGap==0)
                space=line.getGapPositions()[currGap*2]+line.getLeft()-left;
            CharSpanRun leaf = layoutLeaf(left,top,space,0,layoutOffset, endOffset,line);
            if (leaf != null) {
                leaf.layout();
                // A cave is a floating block whose width is used up by the text placed in it. Fix
                // type 2 takes the whole leaf width, and type 3 takes half of it. Type 4 takes the
                // width before the leaf's decimal point. Each clamps the shrink to the cave width.
                // Children after the cave slide left by that amount, and the leaf goes after the
                // last of them.
                if(layoutAssistant.isPendingEdit())
                {
                    // ca is the pending tab block, and caved its index in the line, so only the
                    // children after it move.
                    FloatingBlock ca=layoutAssistant.getFloatingBlock();
                    int caved=line.indexOfChild(ca);
                    ca.getEndPos();
                    if(ca.getPlaceholderStyle()!=null){
                    	if(ca.getPlaceholderType()==2)
                        {
                            // Example: a tab 100 wide and a leaf 30 wide; the tab shrinks to 70,
                            // the children after it slide 30 left, and the leaf follows the last
                            // of them.
                            float lw=leaf.getWidth();
                            x=0f;
                            if(ca.getWidth()<lw)
                            	lw=ca.getWidth();
                            ca.setWidth(ca.getWidth() - lw);
                            layoutAssistant.consumeShapeSpacing(leaf.getWidth());
                            x=ca.getRight();
                            for(int i=caved+1;i<line.getChildCount();i++)
                            {
                            	line.getChildAt(i).setX(line.getChildAt(i).getX() - lw);
                            	x=line.getChildAt(i).getRight();
                            }
                            leaf.setX(x);
                        }
                    	else if(ca.getPlaceholderType()==3)
                        {
                            // Behind a centre stop half the leaf width is pulled back and half is
                            // taken from the shape spacing.
                            float lw=leaf.getWidth()/2;
                            x=0f;
                            if(ca.getWidth()<lw)
                            	lw=ca.getWidth();
                            ca.setWidth(ca.getWidth() - lw);
                            layoutAssistant.consumeShapeSpacing(leaf.getWidth()/2);
                            x=ca.getRight();
                            for(int i=caved+1;i<line.getChildCount();i++)
                            {
                            	line.getChildAt(i).setX(line.getChildAt(i).getX() - lw);
                            	x=line.getChildAt(i).getRight();
                            }
                            leaf.setX(x);
                        }
                        else if(ca.getPlaceholderType()==4){
                        	 // a decimal stop pulls back the text up to its decimal point, and ends there
                        	 int point=leaf.getText().indexOf('.');
                        	 // Without a point the whole leaf width is pulled back; with one, the
                        	 // width up to the point's computed position less the leaf's inner
                        	 // left. Once a point is found the pending tab ends, so later text
                        	 // stays after it.
                        	 float lw=point<0?leaf.getWidth():leaf.computeCharPositions(1,0)[point]-1-leaf.getLeftAfterInset();
                        	 if(ca.getWidth()<lw)
                        	 	lw=ca.getWidth();
                        	 ca.setWidth(ca.getWidth() - lw);
                        	 x=ca.getRight();
                        	 for(int i=caved+1;i<line.getChildCount();i++){
                        		
                        		 line.getChildAt(i).setX(line.getChildAt(i).getX() - lw);
                        		 x=line.getChildAt(i).getRight();
                        	 }
                        	 leaf.setX(x);
                        	 if(point>=0)
                        		 layoutAssistant.setPendingEdit(false);
                         }
                    }
                    else
                    {
                    	// A pending tab with no stop style: the line's last child is set to the
                    	// content info width and the leaf follows it.
                    	CharSpanRun cp = (CharSpanRun) line.getLastChild();
                    	cp.setWidth(layoutAssistant.getContentInfo().width);
                    	leaf.setX(cp.getRight());
                    }
                }
                // The line's start offset comes from its first leaf.
                if (line.getChildCount() == 0) {
                    line.setStartOffset(leaf.getStartOffset() - ps.getStartOffset());
                }
                if (leaf.getHeight() > line.getHeight()) {
                    line.setHeight(leaf.getHeight());
                }
                // Automatic spacing between scripts, skipped at a gap edge and on a snapped type-3
                // grid. A non-wide leaf (alignment 1) starting with a word character after a wide
                // one gains lineBreak on its left. In the opposite case the previous leaf, if it
                // ends with a word character, gains it on its right and the new leaf moves after
                // it.
                if(line.getLastChild()!=null&&(line.getGapPositions()==null||!(Math.abs(line.getGapPositions()[currGap]+line.getLeft()-leaf.getX())<1))&&!(layoutAssistant.getTableCache().snapToGrid&&layoutAssistant.getPagePlan().gridType==3 )){//前后字符集不匹配调整缝隙
                
                	 CharSpanRun preGly = (CharSpanRun) line.getLastChild();
                	 if(leaf.getAlignment()!=preGly.getAlignment()){
                		 if(leaf.getAlignment()==1){
                			 if(leaf.startsWithWordChar())
                			 {
                				
                				 leaf.setWidth(leaf.getWidth()+layoutAssistant.getPageStyle().lineBreak);
                    			 leaf.setLeftInset(layoutAssistant.getPageStyle().lineBreak);
                    			 if(DebugFlags.layoutTrace)System.out.println("=======应用前自动字符间距"+leaf);
                			 }
                		 }
                		 else
                		 {
                			 if(preGly.endsWithWordChar())
                			 {
                				
                				 preGly.setWidth(preGly.getWidth()+layoutAssistant.getPageStyle().lineBreak);
                				 preGly.setRightInset(layoutAssistant.getPageStyle().lineBreak);
                    			 leaf.setX(preGly.getRight());
                    			 if(DebugFlags.layoutTrace)System.out.println("=======应用后自动字符间距"+preGly);
                			 }
                		 }
                	 }
                }
                line.appendChild((Box) leaf);
                layoutAssistant.setLastEndsWithWord(leaf.endsWithWordChar());
                // left is rounded to a whole unit and the leaf widened or narrowed to meet it, so
                // each following child starts on an integer x.
                left = Math.round(leaf.getRight());
                leaf.setWidth(left-leaf.getX());
                right = right + leaf.getWidthAfterInset();
                // layoutOffset normally follows the leaf's end. Field leaves of extra-data type 8
                // or 16 instead step past their whole model text, whatever length the shown text
                // has.
                layoutOffset=leaf.getEndPos();//下个排文段落
                if (leaf instanceof ContentLeaf) {
                    ContentLeaf gLeaf = (ContentLeaf)leaf;
                    gLeaf.setText(leaf.getText());
                    TextString te=(TextString)leaf.getModel();
                    CharProperties ps1=te.getSectionSettings();
                    if(ps1.getExtraData().getType()==8)
                    {
                    	layoutOffset=leaf.getStartPos()+te.getLength();
                    }
                    else if(ps1.getExtraData().getType()==16)
                    {
                    	layoutOffset=leaf.getStartPos()+te.getLength();
                    }
                }
                
                
                // After a leaf, if the line has gaps and the assistant allows a jump, text before
                // the next gap ends here: leading spaces are placed, left and right move to the
                // gap's right edge, and currGap advances.
                if(line.getGapPositions()!=null&&layoutAssistant.canJumpGap())
                {
                	if(currGap<line.getGapPositions().length/2){
                		if(TextMetrics.isSpaceChar(layoutAssistant.getCharBuffer()[layoutAssistant.startColumn]))
                        {
                            layoutOffset=handleBlank( line, (Paragraph2) line.getModel(), layoutOffset);
                        }
                		left=line.getGapPositions()[currGap+1]+line.getLeft();
                		right=line.getGapPositions()[currGap+1]+line.getLeft();
            			currGap++;
            			layoutAssistant.setGapJump(true);
            			if(DebugFlags.layoutTrace){
            	        	         System.out.println("跳转到下一个绕排位置= "+left);
            	        	}
            			continue;
                	}
                	else
            		{
                        layoutAssistant.setGapJump(false);
            		}
                }
            } else {//布局轮回，未能安排
            	// Nothing fit. The line ends unless a gap is still ahead; in that case leading
            	// spaces are placed and the text resumes at the first gap's right edge.
            	if(DebugFlags.textTrace) {System.out.println("------不正常布局，准备了半天不能布局叶子:"+layoutOffset);}
            	if(line.getGapPositions()==null)
            	{
                    layoutAssistant.setGapJump(false);
                    break;
            	}
            	else if(currGap>=line.getGapPositions().length/2)
                {
            		 layoutAssistant.setGapJump(false);
                     break ;
                }
            	else if(TextMetrics.isSpaceChar(layoutAssistant.getCharBuffer()[layoutAssistant.startColumn]))
                  {
                      layoutOffset=handleBlank( line, (Paragraph2) line.getModel(), layoutOffset);
                                  
                  }   
             	left = line.getGapPositions()[1]+line.getLeft();
             	right=line.getGapPositions()[1]+line.getLeft();
             	currGap++;
             	if(DebugFlags.layoutTrace){
        	         System.out.println("跳转到下一个绕排位置= "+left);
        	     }
             	continue;
            }
        }
        // The line's stamp is its length in positions. The second layoutLine overload then sets
        // its height from its children and applies line spacing and alignment.
        line.setStamp(layoutOffset - line.getStartOffset());
        layoutLine(line, right, left, w);
        layoutAssistant.setRetry(false);
        //backup uncommitted typesetting vars
        int[] readAhead = layoutAssistant.getCharWidths();
        char[] planeChar = layoutAssistant.getCharBuffer();
        
        // Characters still in the buffer move to its front so the next line reads them from index
        // 0, and freed slots are zeroed. endColumn and startRow drop by the same amount.
        if(layoutAssistant.startColumn>0) //move uncommitted chars to start
        {
            for(int i=layoutAssistant.startColumn;i<layoutAssistant.endColumn;i++){
            	readAhead[i - layoutAssistant.startColumn] = readAhead[i];
                planeChar[i - layoutAssistant.startColumn] = planeChar[i];
                planeChar[i] = 0x0000;
            }
            layoutAssistant.endColumn = layoutAssistant.endColumn - layoutAssistant.startColumn;
            layoutAssistant.startRow = layoutAssistant.startRow - layoutAssistant.startColumn;
            layoutAssistant.startColumn = 0;
        }
        
        if(DebugFlags.textTrace)System.out.println("排完第"+(layoutAssistant.getPageIndex()-1)+"行。["+line.getStartOffset()+"~"+line.getEndPos()+"]"+line);
        if(DebugFlags.layoutTrace){
        	StringBuffer re=new StringBuffer();
        	for(int i=0;i<layoutAssistant.endColumn;i++){
        		re.append(planeChar[i]+"("+readAhead[i]+") ");
        	}
        	
        	System.out.println("======第"+layoutAssistant.getPageIndex()+"行遗留字符 offset="+layoutOffset+",lenth="+layoutAssistant.endColumn+",width="+layoutAssistant.endRow +" ["+re.toString()+"]");
        }
        
        
    }
	/**
	 * Clears the assistant's pending text after a revision mark that does not skip its run.
	 */
	private void clearPendingSpacing () {
        layoutAssistant.clearPendingText();
    }

    /**
     * 在行中加入回车符、断行符、分栏符、分页符、分节符、制表符或锚点
     * 
     * @param left
     * @param pvLine2
     * @param dx
     * @param operation
     * @param style
     */
    private CharSpanRun placeElement(float left, LineView pvLine2, int dx,
            PageSection operation, TextStyle style) {
        // Builds the view for a non-text node at x = left. Carriage returns, line breaks and
        // column, page and section breaks are appended to the line and clear the dirty flag, so
        // layoutLine stops. A tab is appended and returned. An anchor box is built but not
        // appended. Any other node gives null.
        CharSpanRun unit = null;
        if (operation instanceof CarriageReturn) {
            // 插入回车符断行，结束此行
            unit = new ColumnHandle(operation);
            unit.setX(left);
            unit.setY(pvLine2.getTopAfterInset());
            unit.setAscent(style.shadow);
            unit.setDescent(style.outline);
            unit.setLeading((float) style.emboss);
            unit.setHeight(style.highlight);
            // 字符宽度
            float width = 0;
            // The carriage return marker is a fixed 10 units wide.
            width = 10;
            // 字符左上角x坐标
            unit.setSpace(0);
            
            // 字符总宽度
            unit.getCharSpans()[0] = (int) width;
            unit.setWidth(width);
            unit.layout();
            // On an empty line the line takes the marker's height; otherwise the marker takes the
            // line's inner height, and on a line more than 20 taller than the text its ascent
            // becomes that full height.
            if (pvLine2.getChildCount() == 0) {
                pvLine2.setHeight(unit.getHeight());
            } else {
                //按行的高度
                unit.setHeight(pvLine2.getHeightAfterInset());
                
                if (pvLine2.getHeightAfterInset() > style.highlight + 20) {
                    unit.setAscent(unit.getHeight());
                }
            }
            if (DebugFlags.layoutLog)
                System.out.println("------layoutLine在行中加入回车符[" + unit.getStartOffset() + "~" + unit.getEndPos() + "]" + unit);

            // 插入回车符后，本行排版结束
            pvLine2.appendChild(unit);
            // 此段文本行宽度
            pvLine2.setWidth(unit.getRight() - pvLine2.getLeft());
            unit.getRight();
            
            layoutAssistant.setDirty(false);
            // Clearing clipped also ends the paragraph loop in layoutParagraph after this line.
            layoutAssistant.setClipped(false);
            
            return unit;
        } else if (operation instanceof LineBreak) {
            // 插入断行符断行
            unit = new TabMarker(operation);
            unit.setX(left);
            unit.setY(pvLine2.getTopAfterInset());
            unit.setAscent(style.shadow);
            unit.setDescent(style.outline);
            unit.setLeading((float) style.emboss);
            unit.setHeight(style.highlight);
            // 字符宽度
            float width = 0;
            width = 10;
            // 字符左上角x坐标
            unit.setSpace(0);

            // 字符总宽度
            unit.getCharSpans()[0] = (int) width;
            unit.setWidth(width);
            unit.layout();
            if (pvLine2.getChildCount() == 0) {
                pvLine2.setHeight(unit.getHeight());
            } else {
                //按行的高度
                unit.setHeight(pvLine2.getHeightAfterInset());
            }
            
            // 插入断行符后，本行排版结束
            pvLine2.appendChild(unit);
            pvLine2.setWidth(unit.getRight() - pvLine2.getLeft());
            // A line break ends only the line; clipped stays set, so the paragraph goes on with a
            // new line.
            layoutAssistant.setDirty(false);

            return unit;
        } else if (operation instanceof ColumnBreak) {
            // 插入分栏符断行
            unit = new TabBox(operation);
            unit.setX(left);
            unit.setY(pvLine2.getTopAfterInset());
            unit.setAscent(style.shadow);
            unit.setDescent(style.outline);
            unit.setLeading((float) style.emboss);
            // 字符左上角x坐标
            unit.setSpace(0);
            // A column break fills the rest of the line, ends the paragraph, and clears frozen,
            // which ends the column loop in layoutColumn.
            unit.getCharSpans()[0] = (int) (pvLine2.getRightAfterInset() - left);
            unit.setHeight(pvLine2.getHeightAfterInset());
            unit.setWidth(pvLine2.getRightAfterInset() - left);
            unit.layout();
            if (pvLine2.getChildCount() == 0) {
                pvLine2.setHeight(unit.getHeight());
            } else {
                unit.setHeight(pvLine2.getHeightAfterInset());
            }
            // 插入分栏符后，本行排版结束
            pvLine2.appendChild(unit);

            layoutAssistant.setDirty(false);
            layoutAssistant.setClipped(false);
            layoutAssistant.setFrozen(false);
            return unit;
        } else if (operation instanceof PageBreak) {
            // 插入分页符断行
            unit = new PageBreakBox(operation);
            unit.setX(left);
            unit.setY(pvLine2.getTopAfterInset());
            unit.setAscent(style.shadow);
            unit.setDescent(style.outline);
            unit.setLeading((float) style.emboss);
            // 字符左上角x坐标
            unit.setSpace(0);

            // A page break fills the rest of the line, or only up to the first gap's left edge
            // while text is still before the first gap. Clearing repaintPending ends the column
            // loop in paginatePage, so the remaining columns of the page stay empty.
            if (pvLine2.getGapPositions() == null) {
                unit.getCharSpans()[0] = (int) (pvLine2.getRightAfterInset() - left);
                unit.setWidth(pvLine2.getRightAfterInset() - left);
            } else {
                if (dx == 0) {
                    unit.getCharSpans()[0] = (int) (pvLine2.getGapPositions()[0] + pvLine2.getLeft() - left);
                    unit.setWidth(pvLine2.getGapPositions()[0] + pvLine2.getLeft() - left);
                } else {
                    unit.getCharSpans()[0] = (int) (pvLine2.getRightAfterInset() - left);
                    unit.setWidth(pvLine2.getRightAfterInset() - left);
                }
            }

            unit.setHeight(layoutAssistant.getPageStyle().highlight);
            unit.layout();
            if (pvLine2.getChildCount() == 0) {
                pvLine2.setHeight(unit.getHeight());
            }
            
            if (DebugFlags.breakLog)
                System.out.println("======2、在行中加入分页符，结束此行");
            // 插入分页符后，本行排版结束
            pvLine2.appendChild(unit);
            
            layoutAssistant.setDirty(false);
            layoutAssistant.setClipped(false);
            layoutAssistant.setFrozen(false);
            layoutAssistant.setRepaintPending(false);

            return unit;
        } else if (operation instanceof SectionBreak) {
            // A section break makes the line at least 20 tall inside its insets. It always ends
            // the line and the paragraph; it ends the column and page too only when the mark
            // reports a page break type.
            if (pvLine2.getHeightAfterInset() < 20) {
                // 行高至少为20
                float aar_h = 20 + pvLine2.getTopInset()
                        + pvLine2.getBottomInset();
                pvLine2.setHeight(aar_h);
            }
            SectionBreakMark sectionMark = new SectionBreakMark(operation);
            sectionMark.setX(left);
            sectionMark.setY(pvLine2.getTopAfterInset());
            sectionMark.setAscent(style.shadow);
            sectionMark.setDescent(style.outline);
            sectionMark.setLeading((float) style.emboss);
            // 字符左上角x坐标
            sectionMark.setSpace(0);
            if (pvLine2.getGapPositions() == null) {
                sectionMark.getCharSpans()[0] = (int) (pvLine2.getRightAfterInset() - left);
                sectionMark.setWidth(pvLine2.getRightAfterInset() - left);
            } else {
                if (dx == 0) {
                    sectionMark.getCharSpans()[0] = (int) (pvLine2.getGapPositions()[0] + pvLine2.getLeft() - left);
                    sectionMark.setWidth(pvLine2.getGapPositions()[0] + pvLine2.getLeft() - left);
                } else {
                    sectionMark.getCharSpans()[0] = (int) (pvLine2.getRightAfterInset() - left);
                    sectionMark.setWidth(pvLine2.getRightAfterInset() - left);
                }
            }

            sectionMark.setHeight(pvLine2.getHeightAfterInset());
            sectionMark.layout();

            // 插入分节符后，本行排版结束
            pvLine2.appendChild(sectionMark);
            layoutAssistant.setDirty(false);
            layoutAssistant.setClipped(false);
            
            if (sectionMark.getBreakTypeIsPageBreak()) {
                layoutAssistant.setFrozen(false);
                layoutAssistant.setRepaintPending(false);
            }
            
            return sectionMark;
        } else if (operation instanceof TabStop) {
            TabStop tabStop = (TabStop) operation;

            FloatingBlock tabBlock = new FloatingBlock(tabStop);
            tabBlock.setX(left);
            tabBlock.setY(pvLine2.getTopAfterInset());

            // 距光标左边的距离
            ralleza.office.dom.document.TabStop column;
            // Tab stops are looked up by the distance from the caret view's left edge, converted
            // out of pixels. With no stop found, the tab takes the content info width.
            float distance = left - layoutAssistant.getCaret().getLeft();
            column = tabStop.findColumn(distance / Units.pixelRatio);
            if (column == null) {
                tabBlock.setWidth(layoutAssistant.getContentInfo().width);
                tabBlock.setTabSpace(tabBlock.getWidth());
            } else {
                tabBlock.setPlaceholderStyle(column);
                // Alignment 1 runs the tab to the stop and ends any pending pull-back. Alignments
                // 2, 3 and 4 also run to the stop but become the pending floating block, with
                // shape spacing set to the room up to the viewport's inner right and a tab space
                // of 0, and layoutLine shrinks the tab as text follows. Example: a stop at 200
                // after conversion, viewport left 50 and a tab at 120 give a width of 130.
                if (column.getAlignment() == 1) {
                    tabBlock.setWidth(Math.round(column.getPosition() * Units.pixelRatio - left
                            + layoutAssistant.getViewPort().getLeft()));
                    layoutAssistant.setAutoTab(false);
                    // the text after it no longer pulls back an earlier centre, right or decimal stop
                    layoutAssistant.setPendingEdit(false);
                    tabBlock.setTabSpace(tabBlock.getWidth());
                } else if (column.getAlignment() == 2) {
                    tabBlock.setWidth(Math.round(column.getPosition() * Units.pixelRatio
                            + layoutAssistant.getViewPort().getLeft() - left));
                    layoutAssistant.setFloatingBlock(tabBlock);
                    layoutAssistant.setShapeSpacing(layoutAssistant.getViewPort().getRightAfterInset() - left);
                    tabBlock.setTabSpace(0);
                } else if (column.getAlignment() == 3) {
                    tabBlock.setWidth(Math.round(column.getPosition() * Units.pixelRatio
                            + layoutAssistant.getViewPort().getLeft() - left));
                    layoutAssistant.setFloatingBlock(tabBlock);
                    layoutAssistant.setShapeSpacing(layoutAssistant.getViewPort().getRightAfterInset() - left);
                    tabBlock.setTabSpace(0);
                } else if (column.getAlignment() == 4) {
                    tabBlock.setWidth(Math.round(column.getPosition() * Units.pixelRatio
                            + layoutAssistant.getViewPort().getLeft() - left));
                    layoutAssistant.setFloatingBlock(tabBlock);
                    layoutAssistant.setShapeSpacing(layoutAssistant.getViewPort().getRightAfterInset() - left);
                    tabBlock.setTabSpace(0);
                }
            }

            tabBlock.setHeight(style.highlight);
            tabBlock.setAscent(style.shadow);
            tabBlock.setDescent(style.outline);
            tabBlock.setLeading((float) style.emboss);

            tabBlock.setSpace(0);
            pvLine2.appendChild(tabBlock);

            return tabBlock;
        } else if (operation instanceof Anchor) {
            
            // The anchor box size includes the grid spec's padding, and its baseline shift is its
            // height above the bottom padding.
            Anchor ano = (Anchor) operation;
            layoutAssistant.setFooterInfo(ano);
            GridSpec headerFooter = layoutAssistant.getHeaderFooter();
            unit = new AnchorBox(operation, headerFooter.wrapType);
            unit.setHeight(headerFooter.height + headerFooter.topPad
                    + headerFooter.bottomPad);
            unit.setWidth(headerFooter.width + headerFooter.leftPad + headerFooter.rightPad);
            unit.setSpace(0);
            unit.getCharSpans()[0] = (int) unit.getWidth();
            unit.setLeftInset(headerFooter.leftPad);
            unit.setRightInset(headerFooter.rightPad);
            unit.setTopInset(headerFooter.topPad);
            unit.setBottomInset(headerFooter.bottomPad);
            unit.setBaselineShift(unit.getHeight() - headerFooter.bottomPad);
            unit.setDescent(0);
            unit.setLeading((float) headerFooter.bottomPad);
            unit.layout();

            // 锚点框不加入行中
            return unit;
        }
        return null;
    }

    /**
     * Pulls the pending centre, right or decimal tab back for an inline shape of the given width,
     * as a leaf pulls it back: by the whole width (by half behind a centre stop), never past the
     * tab's start; the boxes after the tab move left with it. Gives the shape's x, after the last
     * of them.
     */
    private float pullBackInline(LineView line, float width) {
        FloatingBlock ca = layoutAssistant.getFloatingBlock();
        // Behind a decimal stop (type 4) the shape spacing is not consumed. Example: a centre stop
        // and a 40-wide shape consume 20 and shrink the tab by 20, never past the tab's own width.
        float lw = ca.getPlaceholderType() == 3 ? width / 2 : width;
        if (ca.getPlaceholderType() != 4)
            layoutAssistant.consumeShapeSpacing(lw);
        if (ca.getWidth() < lw)
            lw = ca.getWidth();
        ca.setWidth(ca.getWidth() - lw);
        float x = ca.getRight();
        for (int i = line.indexOfChild(ca) + 1; i < line.getChildCount(); i++) {
            line.getChildAt(i).setX(line.getChildAt(i).getX() - lw);
            x = line.getChildAt(i).getRight();
        }
        return x;
    }

    /**
     * 把以字符开始的Anchor元素放到此容器元素中
     * 
     * @param x
     * @param pvLine2
     * @param dx
     * @param operation
     * @param headerFooter
     */
    private AnchorBox placeTextBlock(float x, LineView pvLine2, int dx, PageSection operation, GridSpec headerFooter) {
        // Builds the anchor box and, when the shape has a text body, lays that text out in a
        // RotatedText inside the shape's adjusted bounds less the text frame margins, then appends
        // it to the box. layoutOffset is saved with pushFrame, moved to the body's start for the
        // nested layout and restored from frameOffset, so the surrounding line continues where it
        // left off.
        if (operation instanceof Anchor) {
            Anchor an = (Anchor) operation;
            AnchorBox anchorBox = new AnchorBox(an, headerFooter.wrapType);
            anchorBox.setHeight(headerFooter.height + headerFooter.topPad
                    + headerFooter.bottomPad);
            anchorBox.setWidth(headerFooter.width + headerFooter.leftPad + headerFooter.rightPad);
            anchorBox.setSpace(0);
            anchorBox.getCharSpans()[0] = (int) anchorBox.getWidth();
            anchorBox.setLeftInset(headerFooter.leftPad);
            anchorBox.setRightInset(headerFooter.rightPad);
            anchorBox.setTopInset(headerFooter.topPad);
            anchorBox.setBottomInset(headerFooter.bottomPad);
            anchorBox.setAscent(anchorBox.getHeight() - headerFooter.bottomPad);
            anchorBox.setDescent(0);
            anchorBox.setLeading((float) headerFooter.bottomPad);
            anchorBox.layout();

            ShapeBase shape = an.getAnchor().getContent();
            if (shape.getTextBody() == null) {
                // Anchor中有可能个content是空的
                return anchorBox;
            }
            IRectangle rec = null;
            if (shape instanceof PresetGeometry) {
                IRectangle temp = anchorBox.getRectAfterInset();

                PresetGeometry newshapePreset = (PresetGeometry) shape;
                // Horizontal position 15 starts the text area at the box's outer left rather than
                // after its left inset.
                if (Integer.valueOf(15).equals(newshapePreset.getHorizontalPosition())) {
                    temp.setX(anchorBox.getLeft());
                }
                rec = newshapePreset.adjustBounds(temp);
            } else {
                ShapeBase newshapeGroup = shape;
                // Shapes that are not preset geometry are cast to CompositeShape to adjust the
                // bounds.
                rec = ((CompositeShape) newshapeGroup).adjustBounds(anchorBox.getRectAfterInset());
            }

            TextFrameProperties textframe = shape.getTextFrameProperties();
            // The text frame margins are converted with the factor from unit 3 to unit 2 before
            // they are taken off the bounds.
            float ppi_en = Units.getConversionFactor(3, 2);
            float left_inset = textframe.getLeftMargin() * ppi_en;

            float right_inset = textframe.getRightMargin() * ppi_en;
            float top_inset = textframe.getTopMargin() * ppi_en;
            float bottom_inset = textframe.getBottomMargin() * ppi_en;
            
            ContainerElement ceLayout = shape.getTextBody();
            RotatedText rt = new RotatedText(ceLayout);
            // 文本块的初始位置与宽高
            rt.setX(rec.getLeft() + left_inset);
            rt.setY(rec.getTop() + top_inset);
            // Example: bounds 100 wide with left and right margins of 5 and 7 give a text area 88
            // wide starting 5 in.
            rt.setWidth(rec.getWidth() - left_inset - right_inset);
            rt.setHeight(rec.getHeight() - top_inset - bottom_inset);
            
            // 在开始放入新的文本之前，保存一下当前的文档偏移位置
            layoutAssistant.pushFrame(this.layoutOffset);
            this.layoutOffset = ceLayout.getStartOffset();

            layoutTextBox(rt.getX(), rt.getY(), rt.getWidth(),
                    rt.getHeight(), ceLayout.getStartOffset(),
                    ceLayout.getEndOffset(), rt);
            // 恢复之前保存的文档偏移位置
            layoutAssistant.popFrame();
            this.layoutOffset = layoutAssistant.frameOffset;
            
            anchorBox.appendChild(rt);
            return anchorBox;
        }
        return null;
    }
    
    /**
     * 放置修订
     * 
     * @param left
     * @param unit
     * @param operation
     */
    private int placeRevision(float left, LineView unit, Sentence operation) {
        // Decides whether a run's revision needs a mark and returns the revision type, or -1 for
        // none. Type 2 always gets a new mark. Type 1 while revising and type 0 when not revising
        // reuse a mark found at or near the run, growing it when the run touches its start or end;
        // a new mark is made only when none is found.
        OperandList operationList = operation.createRange().getStyle();
        if (operationList.size() == 0) {
            return -1;
        }
        // Only the last operation in the list decides the mark.
        Operand oper = operationList.getLast();
        float aar_Y = unit.getY();// mark的initTop

        RevisionMark mark = null;
        RevisionMark lastMark;
        //现修订对应的类型
        int revistionTpye = -1;
        if (oper.getType() == 2) {
            revistionTpye = 2;
            mark = new RevisionMark(operation);
            mark.setDocument(oper);
            mark.setY(unit.getY());

            // 与已有的标记重叠时，放在其下方
            lastMark = layoutAssistant.findShapeAt(operation.getStartOffset());
            // A type-2 mark that would overlap the one already at the run's start is placed 3
            // below it.
            if (lastMark != null && unit.getY() <= lastMark.getBottom()) {
                mark.setY(lastMark.getBottom() + 3);
            }
        } else {
            int prevType = -1;
            // Types 1 and 0 count only in the matching revising mode; any other combination leaves
            // the type at -1.
            if (layoutAssistant.getSettings().getViewSettings().isRevising()
                    && oper.getType() == 1) {
                prevType = 1;
            } else if (!layoutAssistant.getSettings().getViewSettings().isRevising()
                    && oper.getType() == 0) {
                prevType = 0;
            }

            if (prevType != -1) {
                // 如果上一个和现在做着相同的修订，那么就不用重复放置一个mark了。
                mark = layoutAssistant.findShapeAtOrNear(operation.getStartOffset() - 1, operation.getEndOffset() + 1);
                
                if (mark != null) {
                    if (oper.getType() == mark.getMode()) {

                        // The existing mark covers stamp positions from its model's start. A run
                        // starting right at its end is appended, and a run ending just before its
                        // start is prepended.
                        long firstFormat = mark.getModel().getStartOffset();
                        long lastFormat = firstFormat
                               + mark.getStamp();// 最后一个格式化字符的下标

                        if (operation.getStartOffset() == lastFormat) { //如果是紧接着该Mark尾部
                            mark.appendText(operation.getText());
                            
                            //整合RangeMark
                            mark.layoutText();
                        } else if (operation.getEndOffset() + 1 == firstFormat) { //如果是紧接着该Mark头部之前
                            mark.prependText(operation.getText());
                            
                            //整合RangeMark
                            mark.layoutText();
                        }
                    }
                }
                revistionTpye = prevType;
            }
        }

        // A new mark is created from the page's inner right plus 5 and the line's top, with the
        // right inset less 24 and 20 as further sizes, and it is registered with the assistant.
        if (revistionTpye != -1 && mark == null) {
            // 找到对应的地方，放入修订标志盒。
            mark = layoutAssistant.createRevisionMark(operation, oper, layoutAssistant
                    .getPreview().getRightAfterInset() + 5,
                    aar_Y, layoutAssistant.getPreview()
                            .getRightInset()
                            - 24, 20,
                            unit, left);
            layoutAssistant.addRevisionMark(mark);
        }

        return revistionTpye;
    }


      /**
       * 避开绕排空洞
       * 
       * @param unit
       * @param leftOffset
       * @param rightOffset
       */
      private void avoidWrapObstacles(LineView unit, float leftOffset, float rightOffset) {
          // Checks the assistant's wrap objects in order against the line's vertical span. The
          // first overlapping object of level 2, 3 or 4 decides and ends the search, whether or
          // not its edges cross the line: the line's top and text-bottom edges are intersected
          // with the object's path, and the outermost crossings give its left and right bounds.
          // Level 5 moves the line below the object on any crossing.
          TextStyle pageStyle = layoutAssistant.getPageStyle();
          AnchorBox wrapStyle = null;
          int[] a_iEm = layoutAssistant.getCharWidths();
          char[] a_contents = layoutAssistant.getCharBuffer();

          for (int i = 0; i < layoutAssistant.getLayoutItemCount(); i++) {
              wrapStyle = layoutAssistant.getLayoutItem(i);// 取得空洞
              // 只处理与本行纵向重叠的空洞
              if (unit.getTop() + pageStyle.highlight >= wrapStyle.getTop()
                      && unit.getTop() <= wrapStyle.getBottom()) {
                  if (wrapStyle.getLevel() == 3) {// 四周型
                      // 检测行的上边线、下边线与空洞的交点
                      Line2D ll = new Line2D.Float(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getTop());
                      Point2D[] pp1 = ralleza.util.GeometryUtils.intersectPath(ll, wrapStyle.getShapePath());
                      
                      ll = new Line2D.Float(unit.getLeft(), unit.getTop() + pageStyle.highlight, unit.getRight(), unit
                              .getTop()
                              + pageStyle.highlight);
                      Point2D[] pp2 = ralleza.util.GeometryUtils.intersectPath(ll, wrapStyle.getShapePath());

                      if (pp1.length >= 2 || pp2.length >= 2) {// 两条线中有一条与空洞相交了
                          float justDriftWidth = 0;
                          float wholeSpaceRadio = 2;
                          float leftProbableBoundaryX;// 空洞的左边界
                          float rightProbableBoundaryX;// 空洞的右边界
                          // If the top edge has fewer than two crossings, the bottom edge must have
                          // at least two, so only pp2 is used. The same holds for the mirror case below.
                          if (pp1.length < 2) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                          } else if (pp2.length < 2) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                          } else {
                              // When both edges cross, the bounds take the leftmost and rightmost
                              // crossings of the two, so the gap covers the object's widest extent
                              // across the line.
                              double p1p = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p1p2 = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p2p = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              double p2p2 = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              leftProbableBoundaryX = (float) Math
                                      .min(p1p, p2p);
                              rightProbableBoundaryX = (float) Math.max(
                                      p1p2, p2p2);
                          }

                          // 至少要放下的字符的宽度
                          int colsToHandle = ViewLayoutHelper.nextBreakPosition(a_contents,
                                  layoutAssistant.startColumn, layoutAssistant.endColumn - 1, 0);
                          // driftWidth is the width of the first unit left in the buffer, from
                          // startColumn through the next break position, without trailing spacing:
                          // the least room a side must offer. Example: three characters of 10 with
                          // a spacing of 1 give 32.
                          int driftWidth = 0;
                          for (int i1 = layoutAssistant.startColumn; i1 <= colsToHandle; i1++) {
                              driftWidth += a_iEm[i1]
                                    + pageStyle.align;
                          }
                          driftWidth -= pageStyle.align;

                          // If either side of the object has more room than that unit, the line
                          // gets gap positions relative to its left; otherwise it moves down to
                          // the object's bottom. Example: line left 100 and bounds at 250 and 380
                          // give gaps 150 and 280.
                          if (leftProbableBoundaryX - unit.getLeft() > driftWidth
                                  || unit.getRightAfterInset() - rightProbableBoundaryX > driftWidth) {
                              unit.setGapPositions(new float[]{
                                      leftProbableBoundaryX - unit.getLeft(),
                                      rightProbableBoundaryX - unit.getLeft()});
                          } else {
                              // 两侧都放不下，排到空洞下面
                              unit.setY(wrapStyle.getBottom());
                          }
                          if (DebugFlags.wrapLog)
                              System.out.println("======四周型绕排空洞"
                                      + (leftProbableBoundaryX - unit.getLeft())
                                      + ","
                                      + (rightProbableBoundaryX - unit.getLeft()));
                      }
                      // An overlapping object of this level ends the check even when its edges do
                      // not cross the line.
                      return;
                  } else if (wrapStyle.getLevel() == 2) {// 紧密型
                      // 紧密型的处理，暂时同四周型
                      Line2D ll = new Line2D.Float(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getTop());
                      Point2D[] pp1 = ralleza.util.GeometryUtils.intersectPath(ll, wrapStyle.getShapePath());
                      
                      ll = new Line2D.Float(unit.getLeft(), unit.getTop() + pageStyle.highlight, unit.getRight(), unit
                              .getTop()
                              + pageStyle.highlight);
                      Point2D[] pp2 = ralleza.util.GeometryUtils.intersectPath(ll, wrapStyle.getShapePath());

                      if (pp1.length >= 2 || pp2.length >= 2) {// 两条线中有一条与空洞相交了
                          float justDriftWidth = 0;
                          float wholeSpaceRadio = 2;
                          float leftProbableBoundaryX;// 空洞的左边界
                          float rightProbableBoundaryX;// 空洞的右边界
                          if (pp1.length < 2) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                          } else if (pp2.length < 2) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                          } else {
                              double p1p = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p1p2 = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p2p = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              double p2p2 = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              leftProbableBoundaryX = (float) Math
                                      .min(p1p, p2p);
                              rightProbableBoundaryX = (float) Math.max(
                                      p1p2, p2p2);
                          }

                          // 至少要放下的字符的宽度
                          int colsToHandle = ViewLayoutHelper.nextBreakPosition(a_contents,
                                  layoutAssistant.startColumn, layoutAssistant.endColumn - 1, 0);
                          int driftWidth = 0;
                          for (int i1 = layoutAssistant.startColumn; i1 <= colsToHandle; i1++) {
                              driftWidth += a_iEm[i1]
                                    + pageStyle.align;
                          }
                          driftWidth -= pageStyle.align;

                          if (leftProbableBoundaryX - unit.getLeft() > driftWidth
                                  || unit.getRightAfterInset() - rightProbableBoundaryX > driftWidth) {
                              unit.setGapPositions(new float[]{
                                      leftProbableBoundaryX - unit.getLeft(),
                                      rightProbableBoundaryX - unit.getLeft()});
                          } else {
                              // 两侧都放不下，排到空洞下面
                              unit.setY(wrapStyle.getBottom());
                          }
                          if (DebugFlags.wrapLog) {
                              System.out.println("======紧密型绕排空洞（未实现，暂同四周型）"
                                      + (leftProbableBoundaryX - unit.getLeft())
                                      + ","
                                      + (rightProbableBoundaryX - unit.getLeft()));
                          }
                      }
                      return;
                  } else if (wrapStyle.getLevel() == 4) {// 穿越型
                      // 穿越型的处理，暂时同四周型
                      Line2D ll = new Line2D.Float(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getTop());
                      Point2D[] pp1 = ralleza.util.GeometryUtils.intersectPath(ll, wrapStyle.getShapePath());
                      
                      ll = new Line2D.Float(unit.getLeft(), unit.getTop() + pageStyle.highlight, unit.getRight(), unit
                              .getTop()
                              + pageStyle.highlight);
                      Point2D[] pp2 = ralleza.util.GeometryUtils.intersectPath(ll, wrapStyle.getShapePath());

                      if (pp1.length >= 2 || pp2.length >= 2) {// 两条线中有一条与空洞相交了
                          float justDriftWidth = 0;
                          float wholeSpaceRadio = 2;
                          float leftProbableBoundaryX;// 空洞的左边界
                          float rightProbableBoundaryX;// 空洞的右边界
                          if (pp1.length < 2) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                          } else if (pp2.length < 2) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                          } else {
                              double p1p = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p1p2 = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p2p = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              double p2p2 = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              leftProbableBoundaryX = (float) Math
                                      .min(p1p, p2p);
                              rightProbableBoundaryX = (float) Math.max(
                                      p1p2, p2p2);
                          }

                          // 至少要放下的字符的宽度
                          int colsToHandle = ViewLayoutHelper.nextBreakPosition(a_contents,
                                  layoutAssistant.startColumn, layoutAssistant.endColumn - 1, 0);
                          int driftWidth = 0;
                          for (int i1 = layoutAssistant.startColumn; i1 <= colsToHandle; i1++) {
                              driftWidth += a_iEm[i1]
                                    + pageStyle.align;
                          }
                          driftWidth -= pageStyle.align;

                          if (leftProbableBoundaryX - unit.getLeft() > driftWidth
                                  || unit.getRightAfterInset() - rightProbableBoundaryX > driftWidth) {
                              unit.setGapPositions(new float[]{
                                      leftProbableBoundaryX - unit.getLeft(),
                                      rightProbableBoundaryX - unit.getLeft()});
                          } else {
                              // 两侧都放不下，排到空洞下面
                              unit.setY(wrapStyle.getBottom());
                          }
                          if (DebugFlags.wrapLog) {
                              System.out.println("======穿越型绕排空洞（未实现，暂同四周型）"
                                      + (leftProbableBoundaryX - unit.getLeft())
                                      + ","
                                      + (rightProbableBoundaryX - unit.getLeft()));
                          }
                      }
                      return;
                  } else if (wrapStyle.getLevel() == 5) {// 上下型
                      // Top-and-bottom wrap needs just one crossing, not two, to move the line
                      // below the object.
                      Line2D ll = new Line2D.Float(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getTop());
                      Point2D[] pp1 = ralleza.util.GeometryUtils.intersectPath(ll, wrapStyle.getShapePath());

                      ll = new Line2D.Float(unit.getLeft(), unit.getTop() + pageStyle.highlight, unit.getRight(), unit
                              .getTop()
                              + pageStyle.highlight);
                      Point2D[] pp2 = ralleza.util.GeometryUtils.intersectPath(ll, wrapStyle.getShapePath());

                      if (pp1.length > 0 || pp2.length > 0) {// 两条线中有一条与空洞相交了
                          unit.setY(wrapStyle.getBottom());

                          if (DebugFlags.wrapLog) {
                              System.out.println("======上下型绕排空洞");
                          }
                          return;
                      }
                  }

              }
          }
          if (DebugFlags.wrapLog) System.out.println("======未检查到与现有绕排物相交");
      }
    
    /**
     * 检查是否与页中已排入的行相交
     * @param unit
     * @param page
     * @return
     */
    private boolean intersectsWrapObstacle(CharSpanRun unit, WpPageView page) {
        // Tests the shape box against every line of every paragraph placed directly in the page's
        // columns; tables and other children are not searched.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof ColumnView2) {
                ColumnView2 column = (ColumnView2) page.getChildAt(i);
                for (int j = 0; j < column.getChildCount(); j++) {
                    if (column.getChildAt(j) instanceof ParagraphView) {
                        ParagraphView para = (ParagraphView) column.getChildAt(j);
                        for (int k = 0; k < para.getChildCount(); k++) {
                            LineView line = (LineView) para.getChildAt(k);
                            
                            if (line.intersects(unit)) {
                                return true;
                            }
                                    
                        }
                    }
                }
            }
        }
        return false;
    }



	/**
	 * Lays out one paragraph as a stack of lines starting at layoutOffset. It loops while the
	 * clipped flag is set; callers set it, and placeElement clears it when a carriage return or a
	 * column, page or section break ends a line. The first line gets the first-line indent and,
	 * for numbered paragraphs, a numbering box. Lines with no children are dropped. The
	 * paragraph's stamp and height follow from where layoutOffset and the last line end.
	 */
	private void layoutParagraph(float x, float y, float w, float h, long start, long end,
			ParagraphView model)
	{
		Paragraph2 paragraph = (Paragraph2) model.getModel();
		if(DebugFlags.enabled)
		{
			System.out.println("排段落,ELE:" + paragraph.getSectionName() + "("
					+ paragraph.getStartOffset() + "~" + paragraph.getEndOffset() + ")范围["
					+ x + "," + y + "," + w + "," + h + "]");
		}
		if(model.getChildCount() > 0)
		{
			model.clearChildren();
		}
		//---------------------------------------
		model.setX(x);
		model.setY(y);
		model.setWidth(w);
		model.setHeight(h);
		//==========================================
		float cxx = model.getLeftAfterInset();

		float cyy = model.getTopAfterInset();
		//---------------------------------------
		while(layoutAssistant.isClipped())
		{
			// Each line is a new view from the factory, cleared of any children it already holds.
			LineView theBlock = ViewFactory.createColumnMarker();
			if(theBlock.getChildCount() > 0)
			{
				theBlock.clearChildren();
			}
			//----------------------------------------
			theBlock.setModel(paragraph);
			theBlock.setX(cxx);
			theBlock.setY(cyy);
			// The line becomes the assistant's cached bounds, whose indent layoutLeaf adds to its
			// measured width.
			layoutAssistant.setCachedBounds(theBlock);
			//----------------------------------------
			if(model.getStartPos() < layoutOffset)
			{
				// When layoutOffset already lies past the paragraph view's start, handleBlank runs
				// with this line's next sibling as the target line. If that carries layoutOffset
				// past the paragraph's end, the sibling becomes the cached bounds, this line is
				// detached and the paragraph ends.
				layoutOffset = handleBlank(theBlock.getNext(), paragraph, layoutOffset);
				if(layoutOffset > paragraph.getEndOffset())
				{
					layoutAssistant.setCachedBounds((LineView) theBlock.getNext());
					theBlock.detach();
					break;
				}
			}
			//----------------------------------------
			layoutAssistant.setCachedBounds(theBlock);
			// Dirty set to true is what layoutLine loops on.
			layoutAssistant.setDirty(true);
			//----------------------------------------
			if(!layoutAssistant.getTableCache().suppressLineNumbers)
			{
				// Line numbers come from the assistant's running page index, which advances once
				// per numbered line; with line numbers suppressed the line gets -1.
				theBlock.setRowNumber(layoutAssistant.getPageIndex() + 1);
				layoutAssistant.advancePageIndex();
			}
			else
			{
				theBlock.setRowNumber(-1);
			}
			//-------------------------------------------------
			float aw = model.getWidthAfterInset();
			// A paragraph with no inner width falls back to HEADING_SIZE times the unit scale.
			if(model.getWidthAfterInset() <= 0)
			{
				aw = StyleRegistry.HEADING_SIZE * Units.unitScale;
			}
			//-------------------------------------------------开始排段落开始处设置的样式
			//-------------------------------------------------1,排序号
			//-------------------------------------------------2,排首行缩进
			if(model.getChildCount() == 0)//表示整个段落的第一行
			{
				//-------------------------------------------------2,
				if(model.getIndentOffset() > 0f)
				{
					// A positive first-line indent becomes the first line's left inset; a negative
					// one moves the line left and widens it. Example: an indent of -20 moves x 20
					// to the left and adds 20 to the width.
					theBlock.setLeftInset(model.getIndentOffset());
					cxx += model.getIndentOffset();
				}
				else
				{
					cxx += model.getIndentOffset();
					theBlock.setX(cxx);
					aw -= model.getIndentOffset();
				}
				//-------------------------------------------------1,开始排序号
				ParagraphProperties numberingProps = paragraph.getProperties().getAutoNumbering();
				byte ilvl = paragraph.getProperties().getNumberingLevel();
				// Numbering applies to levels 1 to 9 when the paragraph's properties have auto
				// numbering.
				if(numberingProps != null && ilvl > 0 && ilvl < 10)
				{
					int startValue = paragraph.getProperties().getNumberingStart();
					PageSetup2 tabStop = numberingProps.getTab(ilvl);
					// A paragraph that sets no start of its own counts from its level's start, where the level sets one.
					if(paragraph.getProperties().getValue(Integer.valueOf(268632085)) == null && tabStop.getLevel() != 0)
						startValue = tabStop.getLevel();
					//----------------------------------------------------------------
					NumberingBox nv = new NumberingBox(paragraph);
					nv.setX(cxx);
					nv.setY(cyy);
					//------------------------------------------
					nv.setLevel(startValue);
					nv.setNumberFormat(tabStop);
					//----------------------------------------------------------------
					Sentence si = layoutAssistant.getSettings().getSentenceAt(layoutOffset);
					if(!si.equals(layoutAssistant.getTextStyle()))
					{
						layoutAssistant.setSentence(si);
					}
					//----------------------------------------------------------------
					nv.setTopPadding((float) layoutAssistant.getPageStyle().topMargin);
					nv.setBottomPadding((float) layoutAssistant.getPageStyle().bottomMargin);
					nv.setLeftPadding((float) layoutAssistant.getPageStyle().leftMargin);
					//----------------------------------------------------------------
					int gn = layoutAssistant.getPageNumber(numberingProps, tabStop);
					// A restart shows the paragraph's start, and the next paragraph, counting from its level's start, the start + 1.
					if(paragraph.getProperties().isNumberingRestart())
					{
						nv.setLevel(tabStop.getLevel() != 0 ? tabStop.getLevel() : 1);
						// Example: a paragraph start of 5 on a level whose start is 3 gives a
						// level of 3 and a gn of 2.
						gn = startValue - (tabStop.getLevel() != 0 ? tabStop.getLevel() : 1);
					}
					// The box shows gn, and the counter stored back below is gn + 1, together with
					// the text shown.
					nv.setNumber(gn++);
					nv.setText(layoutAssistant.getPageText(numberingProps, tabStop));
					float sw = nv.getBounds().getWidth();
					nv.setWidth(sw);
					//----------------------------------------------------------------
					String pageText = nv.getText();
					layoutAssistant.setPageText(numberingProps, tabStop, pageText);
					layoutAssistant.setPageNumber(numberingProps, tabStop, gn);
					//----------------------------------------------------------------
					if("tab".endsWith(tabStop.getSuffix()))
					{
						// When "tab" ends with the level's suffix, as for a tab suffix, the box
						// reaches to the first paragraph tab stop that the number fits before.
						// With no stop that fits, its width becomes the number plus the content
						// info width. With no stops at all it keeps the number's width and takes
						// half the content info width as its right inset.
						ralleza.office.dom.document.TabStop[] tabstops = paragraph.getProperties().getTabStops();
						if(tabstops != null && tabstops.length > 0)
						{
							boolean find = false;
							for(int i = 0; i < tabstops.length; i++)
							{
								// The stop is usable only if the number width fits before it,
								// measured from the paragraph's left inset; the stop is converted
								// to pixels first.
								if(sw <= tabstops[i].getPosition() * Units.unitScale - model.getLeftInset())
								{
									find = true;
									// Example: model left 50, a stop at 100 after scaling and the
									// box at x 60 give a width of 90 and a right inset of 90 less
									// the number width.
									float paddingSize = model.getLeft()
											+ tabstops[i].getPosition() * Units.unitScale;
									nv.setWidth(paddingSize - nv.getX());
									nv.setRightInset(paddingSize - nv.getX() - sw);
									cxx = nv.getRight();
									break;
								}
							}
							if(!find)
							{
								float paddingSize = layoutAssistant.getContentInfo().width;
								if(0f + sw < paddingSize)
								{
									nv.setWidth(paddingSize);
								}
								nv.setWidth(sw + paddingSize);
								nv.setRightInset(paddingSize);
								cxx = nv.getRight();
							}
						}
						else
						{
							float paddingSize = layoutAssistant.getContentInfo().width;
							nv.setWidth(sw);
							nv.setRightInset(paddingSize / 2f);
							cxx = nv.getRight();
						}
						nv.setWidth(cxx - nv.getX());
					}
					else
					{
						cxx = nv.getRight();
						nv.setWidth(cxx - nv.getX());
					}
					// The box takes its y and height from its computed bounds rather than from the
					// line top.
					nv.setY(nv.getBounds().getY());
					nv.setHeight(nv.getBounds().getHeight());
					theBlock.appendChild(nv);
				}
			}
			//-------------------------------------------------
			layoutLine(cxx, cyy, aw, 0f, layoutOffset, paragraph.getEndOffset(), theBlock);
			//-------------------------------------------------
			if(theBlock.getChildCount() > 0)
			{
				// Only lines that received children are kept, and the next line starts at the
				// rounded bottom of the last kept one.
				model.appendChild(theBlock);
				cxx = model.getLeftAfterInset();
				cyy = Math.round(theBlock.getBottom());
			}
		}
		// The stamp counts positions from the paragraph view's start to where layoutOffset
		// stopped; the height runs to the last line's bottom plus the bottom inset.
		model.setStamp(layoutOffset - model.getStartPos());
		model.setHeight(cyy + model.getBottomInset() - model.getTop());
		model.setStatus((byte) 1);
		if(DebugFlags.enabled)
		{
			System.out.println("排完第" + layoutAssistant.getLineIndex() + "段。[" + model.getStartPos()
					+ "~" + model.getEndPos() + "]" + model + layoutOffset);
		}
		layoutAssistant.advanceLineIndex();

	}

	private void layoutEmptyParagraph(float x, float y, float w, float h, long start, long end,
			ParagraphView paragraphLineView)
	{
	}

	/**
	 * Fills a column with paragraphs and tables from layoutOffset while the frozen flag stays set
	 * and content remains: text before the last offset, or a paragraph or table carried over from
	 * the previous column through layoutFrame and pageState. Each block is laid out at unlimited
	 * height and then, when the main view is a RootItem, split at the column bottom, with the rest
	 * carried over through the assistant. Finally the children are aligned vertically.
	 */
	private void layoutColumn(float x, float y, float w, float h, long start, long end,
			ColumnView2 columnView)
	{
		//---------------------------------------
		columnView.setX(x);
		columnView.setY(y);
		columnView.setWidth(w);
		columnView.setHeight(h);
		Section section = ((Section) columnView.getModel());
		if(DebugFlags.enabled)
		{
			System.out.println("排文栏,ELE:" + section.getSectionName() + "("
					+ section.getStartOffset() + "~" + section.getEndOffset() + ")范围[" + x + ","
					+ y + "," + w + "," + h + "]");
		}
		if(columnView.getChildCount() > 0)
		{
			columnView.clearChildren();
		}
		//---------------------------------------
		float cxx = columnView.getLeftAfterInset();
		float cyy = columnView.getTopAfterInset();
		//==========================================
		while(layoutAssistant.isFrozen()
				&& (layoutOffset < layoutAssistant.getLastOffset()
						|| layoutAssistant.getLayoutFrame() != null || layoutAssistant
						.getPageState() != null))
		{
			// A carried-over paragraph or table is taken and its slot cleared, so each is placed
			// once. It keeps its laid-out content and only moves to the current position.
			ParagraphView paragraph = layoutAssistant.getLayoutFrame();
			layoutAssistant.setLayoutFrame(null);
			TableView2 table = layoutAssistant.getPageState();
			layoutAssistant.setPageState(null);
			if(paragraph != null)
			{
				if(DebugFlags.enabled)
				{
					System.out.println("已有布局好的段落[" + paragraph.getStartPos() + "~"
							+ paragraph.getEndPos() + "]" + paragraph);
				}
				paragraph.setX(Math.round(cxx));
				paragraph.setY(cyy);
				// With a section flag other than -1, the assistant realigns shapes after the
				// carried-over paragraph moves.
				if(layoutAssistant.getSettings().getSectionFlag() != -1)
				{
					layoutAssistant.realignShapes();
				}
			}
			else if(table != null)
			{
				if(DebugFlags.enabled)
				{
					System.out.println("已有布局好的表格[" + table.getStartPos() + "~" + table.getEndPos()
							+ "]" + table);
				}
				// a table handed on (below) keeps its x from its column's left, and takes its place from this one's
				table.setX(table.getX() + cxx);
				table.setY(cyy);
			}
			else
			{
				PageSection pageBlock = layoutAssistant.getSettings().getNodeAt(layoutOffset);
				//---------------------------------------
				if(pageBlock instanceof Paragraph2)
				{
					Paragraph2 paragraphItem = (Paragraph2) pageBlock;
					layoutAssistant.setTableModel(paragraphItem);
					FlowSettings tableCache = layoutAssistant.getTableCache();
					//----------------------
					if(layoutAssistant.getTableCache().keepTogether && columnView.getChildCount() > 0)
					{
						// With keepTogether set, a paragraph is not started in a column that
						// already holds content, and the column ends here.
						break;
					}
					paragraph = ViewFactory.createResizeHandle();
					paragraph.setParagraphNumber(layoutAssistant.getLineIndex());
					paragraph.setModel(paragraphItem);
					// The view's start offset is relative to the paragraph model, so a paragraph
					// resumed part-way starts where layoutOffset is.
					paragraph.setStartOffset(layoutOffset - paragraphItem.getStartOffset());
					layoutAssistant.setClipped(true);
					layoutAssistant.setViewPort(paragraph);
					//--------------------
					paragraph.setTopInset(tableCache.spaceBefore);
					paragraph.setBottomInset(tableCache.spaceAfter);
					paragraph.setLeftInset(tableCache.leftIndent);
					paragraph.setRightInset(tableCache.rightIndent);
					paragraph.setBottomInset(tableCache.spaceAfter);
					paragraph.setTopInset(tableCache.spaceBefore);
					// The paragraph's starting height is its space before plus space after.
					paragraph.setHeight(tableCache.spaceAfter + tableCache.spaceBefore);
					paragraph.setAlignment(tableCache.alignment);
					// The paragraph takes the column's inner width and is laid out next at
					// unlimited height; fitting it to the column comes afterwards.
					paragraph.setWidth(columnView.getWidthAfterInset());
					//---------------------------------------
					layoutParagraph(cxx, cyy, columnView.getWidthAfterInset(), Integer.MAX_VALUE,
							layoutOffset, end, paragraph);
					// When the first line sits at the paragraph's inner top, the space before
					// moves into that line: the line starts at the paragraph top, grows by the
					// spacing and takes it as extra top inset, and the paragraph's top inset
					// becomes 0. The space after moves into the last line in the same way.
					// Example: 12 before and a 20-high line give a 32-high line with its content
					// 12 lower.
					if(paragraph.getFirstChild() instanceof LineView)
					{
						LineView vIc = (LineView) paragraph.getFirstChild();
						if(Math.abs(vIc.getTop() - paragraph.getTopAfterInset()) < 2)
						{
							vIc.setYRaw(paragraph.getTop());
							vIc.setHeight(vIc.getHeight() + tableCache.spaceBefore);
							vIc.setTopInset(vIc.getTopInset() + tableCache.spaceBefore);
							paragraph.setTopInset(0f);
						}
					}
					if(paragraph.getLastChild() instanceof LineView)
					{
						LineView vIc = (LineView) paragraph.getLastChild();
						vIc.setHeight(vIc.getHeight() + tableCache.spaceAfter);
						vIc.setBottomInset(vIc.getBottomInset() + tableCache.spaceAfter);
						paragraph.setBottomInset(0f);
					}
					layoutOffset = paragraph.getEndPos();
				}
				else if(pageBlock instanceof ralleza.office.dom.field.Table)
				{
					ralleza.office.dom.field.Table tableItem = (ralleza.office.dom.field.Table) pageBlock;
					layoutAssistant.setSectionInfo(tableItem, columnView);
					TableCellStyle tableCache = layoutAssistant.getLayoutInfo();
					//----------------------
					table = new TableView2(tableItem);
					table.setOffset(0);
					// Unless the table wraps text, its insets come from the layout info.
					if(!tableCache.wrapText)
					{
						table.setTopInset(tableCache.topOffset);
						table.setBottomInset(tableCache.bottomWidth);
						table.setLeftInset(tableCache.rightIndent);
						table.setRightInset(tableCache.rightWidth);
					}
					// fontSize is passed as the table's width. Alignment 1 adds verticalAlign as
					// an indent, 2 centres and 3 right-aligns, but only when the column is wider
					// than the table. Example: a column of 500 and a table of 300, centred, move
					// tableLeft 100 right. The left edge passed on is tableLeft less rightIndent,
					// the value used for the left inset above.
					float tableLeft = cxx;
					if(columnView.getWidthAfterInset() > tableCache.fontSize)
					{
						if(tableCache.alignment == 1)
						{
							tableLeft += tableCache.verticalAlign;
						}
						else if(tableCache.alignment == 2)
						{
							tableLeft += (columnView.getWidthAfterInset() - tableCache.fontSize) / 2f;
						}
						else if(tableCache.alignment == 3)
						{
							tableLeft += (columnView.getWidthAfterInset() - tableCache.fontSize);
						}
					}
					layout(tableLeft - tableCache.rightIndent, cyy, tableCache.fontSize,
							columnView.getHeightAfterInset(), layoutOffset, end, table);
					//----------------------
					layoutOffset = table.getEndPos();
					layoutAssistant.setSectionInfo(null, columnView);
				}
			}
			//---------------------------------------
			boolean isTextBox = layoutAssistant.getMainView() instanceof RootItem;
			if(paragraph != null)
			{
				// Splitting happens when the main view is this layouter's paged root (RootItem);
				// elsewhere the paragraph is placed whole.
				if(cyy + paragraph.getHeight() > columnView.getBottomAfterInset() && isTextBox)
				{
					// frozen is cleared so the loop ends after this block, and whatever does not
					// fit is carried over.
					layoutAssistant.setFrozen(false);
					//----------------------------
					if(cyy + paragraph.getHeight() < columnView.getBottomAfterInset() + 1)
					{
						// A paragraph that overshoots the bottom by less than one unit still goes
						// in whole.
						layoutAssistant.setTableModel(null);
					}
					else
					{
						// splitParagraphHeight returns the height of the part that fits and, in
						// split[1], where to split. If even that part does not fit, an empty
						// column takes the paragraph anyway and carries the rest, while a column
						// with content defers the whole paragraph to the next column.
						float[] split = ViewLayoutHelper.splitParagraphHeight(paragraph,
								columnView.getBottomAfterInset() - cyy,
								layoutAssistant.getTableCache());
						float headerHeight = split[0];
						if(cyy + headerHeight > columnView.getBottomAfterInset())
						{
							if(columnView.getChildCount() == 0)
							{
								ParagraphView remainParagraph = ViewLayoutHelper.splitParagraph(
										paragraph, (int) split[1]);
								layoutAssistant.setLayoutFrame(remainParagraph);
								if(paragraph != remainParagraph)
								{
									columnView.appendChild(paragraph);
								}
								if(!isTextBox)
								{
									columnView.setHeight(paragraph.getBottom() - columnView.getTop());
								}
								// A one-line paragraph taller than the whole column is squeezed to
								// the column's inner height and width, and nothing is carried
								// over.
								if(paragraph.getChildCount() == 1
										&& paragraph.getHeight() > columnView.getHeightAfterInset())
								{
									LineView tc = (LineView) paragraph.getLastChild();
									paragraph.setHeight(columnView.getHeightAfterInset());
									paragraph.setWidth(columnView.getWidth());
									tc.setHeight(paragraph.getHeightAfterInset());
									tc.setWidth(paragraph.getWidth());
									columnView.appendChild(paragraph);
									layoutAssistant.setLayoutFrame(null);
								}
								layoutOffset = columnView.getEndPos();
								registerFloats(paragraph);
								columnView.setStamp(paragraph.getEndPos() - columnView.getStartPos());
								cyy = Math.round(cyy + paragraph.getHeight());
								continue;
							}
							else
							{
								layoutAssistant.setLayoutFrame(paragraph);
								if(DebugFlags.enabled)
								{
									System.out.println("整个段落下移");
								}
								continue;
							}
						}
						else
						{
							ParagraphView remainParagraph = ViewLayoutHelper.splitParagraph(
									paragraph, (int) split[1]);
							layoutAssistant.setLayoutFrame(remainParagraph);
						}
					}
				}
				else
				{
					layoutAssistant.setTableModel(null);
				}
				columnView.appendChild(paragraph);
				if(!isTextBox)
				{
					columnView.setHeight(paragraph.getBottom() - columnView.getTop());
				}
				// layoutOffset moves to the end of the appended paragraph, and the paragraph's
				// revision marks are registered on the page.
				layoutOffset = paragraph.getEndPos();
				registerFloats(paragraph);
				columnView.setStamp(paragraph.getEndPos() - columnView.getStartPos());
				// cyy is rounded after each block so blocks start on whole units.
				cyy = Math.round(cyy + paragraph.getHeight());
			}
			else if(table != null)
			{
				// Tables split the same way: measureTableRows gives the height that fits and a row
				// count, and the rest after splitTable is carried over.
				if(cyy + table.getHeight() > columnView.getBottomAfterInset() && isTextBox)
				{
					layoutAssistant.setFrozen(false);
					//----------------------------
					float[] split = ViewLayoutHelper.measureTableRows(table,
							columnView.getBottomAfterInset() - cyy, layoutAssistant.getLayoutInfo());
					float headerHeight = split[0];
					// A table whose first part does not fit below what the column holds is deferred
					// whole to the next column.
					if(cyy + headerHeight > columnView.getBottomAfterInset() && columnView.getChildCount() > 0)
					{
						// Carried tables store their x relative to the column, and the next column
						// adds its own x back.
						table.setX(table.getX() - cxx);
						layoutAssistant.setPageState(table);
						continue;
					}
					else
					{
						TableView2 remainTablePosition = ViewLayoutHelper.splitTable(table,
								split[0], (int) split[1]);
						if(remainTablePosition != null)
						{
							remainTablePosition.setX(remainTablePosition.getX() - cxx);
						}
						layoutAssistant.setPageState(remainTablePosition);
					}
				}
				else
				{
					layoutAssistant.setSectionInfo(null, columnView);
				}
				columnView.appendChild(table);
				if(!isTextBox)
				{
					columnView.setHeight(table.getBottom() - columnView.getTop());
				}
				cyy = Math.round(cyy + table.getHeight());
			}
		}
		// Children are restacked from the inner top by alignVertically, with the page plan's
		// lastRevisionId as the alignment value.
		alignVertically(columnView, layoutAssistant.getPagePlan().lastRevisionId);
		columnView.setStatus((byte) 1);
		if(DebugFlags.enabled)
		{
			System.out.println("排完栏  :[" + columnView.getStartPos() + "~"
					+ columnView.getEndPos() + "]" + columnView);
		}
	}

	/**
	 * Lays out a header's or footer's paragraphs and tables from layoutOffset up to the node's
	 * end, while frozen stays set. It works like layoutColumn without splitting or carry-over:
	 * blocks stack from the inner top, tables are aligned by the layout info without a width
	 * check, and space before and after always moves into the first and last lines. Afterwards the
	 * assistant's collected layout items pass to the group and are cleared.
	 */
	private void layoutHeaderFooter(float x, float y, float w, float h, long start, long end,
			AnchorGroup anchorGroup)
	{
		//---------------------------------------
		PageSection pageart = anchorGroup.getModel();
		if(DebugFlags.enabled)
		{
			System.out.println("排页眉页脚,ELE:" + pageart.getSectionName() + "("
					+ pageart.getStartOffset() + "~" + pageart.getEndOffset() + ")范围[" + x + ","
					+ y + "," + w + "," + h + "]");
		}
		if(anchorGroup.getChildCount() > 0)
		{
			anchorGroup.clearChildren();
		}
		//---------------------------------------
		float cxx = anchorGroup.getLeftAfterInset();
		float cyy = anchorGroup.getTopAfterInset();
		//==========================================
		while(layoutAssistant.isFrozen() && layoutOffset <= pageart.getEndOffset())
		{
			ParagraphView paragraph = null;
			TableView2 table = null;
			PageSection cur = layoutAssistant.getSettings().getNodeAt(layoutOffset);
			if(cur instanceof Paragraph2)
			{
				Paragraph2 paragraphBlock = (Paragraph2) cur;
				layoutAssistant.setTableModel(paragraphBlock);
				FlowSettings tableCache = layoutAssistant.getTableCache();
				//----------------------
				if(layoutAssistant.getTableCache().keepTogether && anchorGroup.getChildCount() > 0)
				{
					break;
				}
				paragraph = ViewFactory.createResizeHandle();
				paragraph.setParagraphNumber(layoutAssistant.getLineIndex());
				paragraph.setModel(paragraphBlock);
				paragraph.setStartOffset(0L);
				layoutAssistant.setClipped(true);
				layoutAssistant.setViewPort(paragraph);
				//--------------------
				if(!tableCache.spaceBeforeAuto)
				{
					paragraph.setTopInset(tableCache.spaceBefore);
				}
				if(!tableCache.spaceAfterAuto)
				{
					paragraph.setBottomInset(tableCache.spaceAfter);
				}
				paragraph.setLeftInset(tableCache.leftIndent);
				paragraph.setRightInset(tableCache.rightIndent);
				paragraph.setBottomInset(tableCache.spaceAfter);
				paragraph.setTopInset(tableCache.spaceBefore);
				paragraph.setHeight(tableCache.spaceAfter + tableCache.spaceBefore);
				paragraph.setAlignment(layoutAssistant.getTableCache().alignment);
				paragraph.setWidth(anchorGroup.getWidthAfterInset());
				//---------------------------------------
				layoutParagraph(cxx, cyy, anchorGroup.getWidthAfterInset(), Integer.MAX_VALUE,
						layoutOffset, end, paragraph);
				if(paragraph.getFirstChild() instanceof LineView)
				{
					LineView vIc = (LineView) paragraph.getFirstChild();
					vIc.setYRaw(paragraph.getTop());
					vIc.setHeight(vIc.getHeight() + tableCache.spaceBefore);
					vIc.setTopInset(vIc.getTopInset() + tableCache.spaceBefore);
					paragraph.setTopInset(0f);
				}
				if(paragraph.getLastChild() instanceof LineView)
				{
					LineView vIc = (LineView) paragraph.getLastChild();
					vIc.setHeight(vIc.getHeight() + tableCache.spaceAfter);
					vIc.setBottomInset(vIc.getBottomInset() + tableCache.spaceAfter);
					paragraph.setBottomInset(0f);
				}
				layoutOffset = paragraph.getEndPos();
			}
			else if(cur instanceof ralleza.office.dom.field.Table)
			{
				ralleza.office.dom.field.Table tableItem = (ralleza.office.dom.field.Table) cur;
				layoutAssistant.setSectionInfo(tableItem, anchorGroup);
				TableCellStyle tableCache = layoutAssistant.getLayoutInfo();
				//----------------------
				table = new TableView2(tableItem);
				table.setOffset(0);
				if(!tableCache.wrapText)
				{
					table.setTopInset(tableCache.topOffset);
					table.setBottomInset(tableCache.bottomWidth);
					table.setLeftInset(tableCache.rightIndent);
					table.setRightInset(tableCache.rightWidth);
				}
				float tableLeft = cxx;
				if(tableCache.alignment == 1)
				{
					tableLeft += tableCache.verticalAlign;
				}
				else if(tableCache.alignment == 2)
				{
					tableLeft += (anchorGroup.getWidthAfterInset() - tableCache.fontSize) / 2f;
				}
				else if(tableCache.alignment == 3)
				{
					tableLeft += (anchorGroup.getWidthAfterInset() - tableCache.fontSize);
				}
				layout(tableLeft - tableCache.rightIndent, cyy, tableCache.fontSize,
						anchorGroup.getHeightAfterInset(), layoutOffset, end, table);
				//----------------------
				layoutOffset = table.getEndPos();
				layoutAssistant.setSectionInfo(null, anchorGroup);
			}
			if(paragraph != null)
			{
				layoutAssistant.setTableModel(null);
				anchorGroup.appendChild(paragraph);
				layoutOffset = paragraph.getEndPos();
				registerFloats(paragraph);
				anchorGroup.setStamp(paragraph.getEndPos() - anchorGroup.getStartPos());
				cyy = Math.round(cyy + paragraph.getHeight());
			}
			else if(table != null)
			{
				layoutAssistant.setSectionInfo(null, anchorGroup);
				anchorGroup.appendChild(table);
				layoutOffset = table.getEndPos();
				anchorGroup.setStamp(table.getEndPos() - anchorGroup.getStartPos());
				cyy = Math.round(cyy + table.getHeight());
			}
		}
		alignVertically(anchorGroup, layoutAssistant.getPagePlan().lastRevisionId);
		anchorGroup.setStatus((byte) 1);
		//-----------------------------------------------
		if(layoutAssistant.getLayoutItems() != null)
		{
			for(int i = 0; i < layoutAssistant.getLayoutItems().size(); i++)
			{
				CharSpanRun charSpanRun = (CharSpanRun) layoutAssistant.getLayoutItems().get(i);
				anchorGroup.addItem(charSpanRun);
			}
			layoutAssistant.clearLayoutItems();
		}
		if(DebugFlags.enabled)
		{
			System.out.println("排页眉页脚:[" + anchorGroup.getStartPos() + "~"
					+ anchorGroup.getEndPos() + "]" + anchorGroup);
		}
	}

	/**
	 * Lays out a text box's paragraphs and tables the same way as a header or footer, up to the
	 * container's end offset. After each paragraph, and after each table through layoutSections,
	 * the revision marks of the placed lines are registered on the page.
	 */
	private void layoutTextBox(float x, float y, float w, float h, long start, long end,
			RotatedText rotatedText)
	{
		rotatedText.setX(x);
		rotatedText.setY(y);
		rotatedText.setWidth(w);
		ContainerElement containerElement = (ContainerElement) rotatedText.getModel();
		if(DebugFlags.enabled)
		{
			System.out.println("排文本框,ELE:" + containerElement.getSectionName() + "("
					+ containerElement.getStartOffset() + "~" + containerElement.getEndOffset()
					+ ")范围[" + x + "," + y + "," + w + "," + h + "]");
		}
		if(rotatedText.getChildCount() > 0)
		{
			rotatedText.clearChildren();
		}
		//---------------------------------------
		float cxx = rotatedText.getLeftAfterInset();
		float cyy = rotatedText.getTopAfterInset();
		while(layoutAssistant.isFrozen() && layoutOffset <= containerElement.getEndOffset())
		{
			ParagraphView paragraph = null;
			TableView2 table = null;
			PageSection cur = layoutAssistant.getSettings().getNodeAt(layoutOffset);
			if(cur instanceof Paragraph2)
			{
				Paragraph2 cc = (Paragraph2) cur;
				layoutAssistant.setTableModel(cc);
				FlowSettings tableCache = layoutAssistant.getTableCache();
				//----------------------
				if(layoutAssistant.getTableCache().keepTogether && rotatedText.getChildCount() > 0)
				{
					break;
				}
				paragraph = ViewFactory.createResizeHandle();
				paragraph.setParagraphNumber(layoutAssistant.getLineIndex());
				paragraph.setModel(cc);
				paragraph.setStartOffset(0L);
				layoutAssistant.setClipped(true);
				layoutAssistant.setViewPort(paragraph);
				//--------------------
				if(!tableCache.spaceBeforeAuto)
				{
					paragraph.setTopInset(tableCache.spaceBefore);
				}
				if(!tableCache.spaceAfterAuto)
				{
					paragraph.setBottomInset(tableCache.spaceAfter);
				}
				paragraph.setLeftInset(tableCache.leftIndent);
				paragraph.setRightInset(tableCache.rightIndent);
				paragraph.setBottomInset(tableCache.spaceAfter);
				paragraph.setTopInset(tableCache.spaceBefore);
				paragraph.setHeight(tableCache.spaceAfter + tableCache.spaceBefore);
				paragraph.setAlignment(layoutAssistant.getTableCache().alignment);
				paragraph.setWidth(rotatedText.getWidthAfterInset());
				//---------------------------------------
				layoutParagraph(cxx, cyy, rotatedText.getWidthAfterInset(), Integer.MAX_VALUE,
						layoutOffset, end, paragraph);
				if(paragraph.getFirstChild() instanceof LineView)
				{
					LineView vIc = (LineView) paragraph.getFirstChild();
					vIc.setYRaw(paragraph.getTop());
					vIc.setHeight(vIc.getHeight() + tableCache.spaceBefore);
					vIc.setTopInset(vIc.getTopInset() + tableCache.spaceBefore);
					paragraph.setTopInset(0f);
				}
				if(paragraph.getLastChild() instanceof LineView)
				{
					LineView vIc = (LineView) paragraph.getLastChild();
					vIc.setHeight(vIc.getHeight() + tableCache.spaceAfter);
					vIc.setBottomInset(vIc.getBottomInset() + tableCache.spaceAfter);
					paragraph.setBottomInset(0f);
				}
				//----------------------------------------
				layoutOffset = paragraph.getEndPos();
			}
			else if(cur instanceof ralleza.office.dom.field.Table)
			{
				ralleza.office.dom.field.Table tableItem = (ralleza.office.dom.field.Table) cur;
				layoutAssistant.setSectionInfo(tableItem, rotatedText);
				TableCellStyle tableCache = layoutAssistant.getLayoutInfo();
				//----------------------
				table = new TableView2(tableItem);
				table.setOffset(0);
				if(!tableCache.wrapText)
				{
					table.setTopInset(tableCache.topOffset);
					table.setBottomInset(tableCache.bottomWidth);
					table.setLeftInset(tableCache.rightIndent);
					table.setRightInset(tableCache.rightWidth);
				}
				float tableLeft = cxx;
				if(tableCache.alignment == 1)
				{
					tableLeft += tableCache.verticalAlign;
				}
				else if(tableCache.alignment == 2)
				{
					tableLeft += (rotatedText.getWidthAfterInset() - tableCache.fontSize) / 2f;
				}
				else if(tableCache.alignment == 3)
				{
					tableLeft += (rotatedText.getWidthAfterInset() - tableCache.fontSize);
				}
				layout(tableLeft - tableCache.rightIndent, cyy, tableCache.fontSize,
						rotatedText.getHeightAfterInset(), layoutOffset, end, table);
				//----------------------
				layoutOffset = table.getEndPos();
				layoutAssistant.setSectionInfo(null, rotatedText);
			}
			if(paragraph != null)
			{
				rotatedText.appendChild(paragraph);
				layoutOffset = paragraph.getEndPos();
				registerFloats(paragraph);
				rotatedText.setStamp(paragraph.getEndPos() - rotatedText.getStartPos());
				cyy = Math.round(cyy + paragraph.getHeight());
			}
			else if(table != null)
			{
				rotatedText.appendChild(table);
				layoutOffset = table.getEndPos();
				layoutSections(table);
				rotatedText.setStamp(table.getEndPos() - rotatedText.getStartPos());
				cyy = Math.round(cyy + table.getHeight());
			}
		}
		alignVertically(rotatedText, layoutAssistant.getPagePlan().lastRevisionId);
		rotatedText.setStatus((byte) 1);
		if(DebugFlags.enabled)
		{
			System.out.println(logBuffer + "排完文本框  :[" + rotatedText.getStartPos() + "~"
					+ rotatedText.getEndPos() + "]" + rotatedText);
		}
		if(DebugFlags.enabled)
		{
			// Removes the two dashes of debug prefix at the end of the text box.
			popIndent();
		}
	}

	/**
	 * Moves revision marks tied to this paragraph's lines onto the page. Each mark in the
	 * assistant's shape list whose bounds object is one of the lines is positioned, appended to
	 * the preview page, recorded as the page bottom and added to the view list. paginatePage and
	 * layoutDocument later remove the view list's marks from the shape list.
	 */
	private void registerFloats(ParagraphView paragraph)
	{
		List views = layoutAssistant.viewListOrCreate();
		List frames = layoutAssistant.ensureShapes();
		for(int i = 0; i < paragraph.getChildCount(); i++)
		{
			LineView line = (LineView) paragraph.getChildAt(i);
			for(int frIt = 0; frIt < frames.size(); frIt++)
			{
				RevisionMark mark = (RevisionMark) frames.get(frIt);
				if(mark.getBounds() == line)
				{
					layoutAssistant.positionShape(mark);
					layoutAssistant.getPreview().appendChild(mark);
					layoutAssistant.setPageBottom(mark.getBottom());
					views.add(mark);
				}
			}
		}
	}

	// Lays out the document into pages and columns, together with the header and footer views of each page.

   /**
    * Walks every child of the book; each child is cast to TableView, so a child of any other type
    * makes the cast throw. Rows that are not ColumnView are skipped.
    */
   private void layoutSections(TableView2 book) {
      for(int worksheetIndex = 0; worksheetIndex < book.getChildCount(); ++worksheetIndex) {
         TableView sheet = (TableView)book.getChildAt(worksheetIndex);

         for(int rowIndex = 0; rowIndex < sheet.getChildCount(); ++rowIndex) {
            if(sheet.getChildAt(rowIndex) instanceof ColumnView) {
               ColumnView row = (ColumnView)sheet.getChildAt(rowIndex);

               for(int cellIndex = 0; cellIndex < row.getChildCount(); ++cellIndex) {
                  if(row.getChildAt(cellIndex) instanceof ParagraphView) {
                     ParagraphView paragraph = (ParagraphView)row.getChildAt(cellIndex);
                     this.registerFloats(paragraph);
                  } else {
                     // Anything in a cell that is not a paragraph is cast to TableView2 and walked
                     // recursively, so paragraphs in nested tables are registered too.
                     this.layoutSections((TableView2)row.getChildAt(cellIndex));
                  }
               }
            }
         }
      }

   }

   private void layoutBlock(float x, float y, float width, float height, long start, long end, ColumnView column) {
   }

   /**
    * Lays out one page: its columns in order, then the section's headers and footers, and then
    * whether a next page is needed. The page becomes the assistant's preview and repaintPending is
    * set; a page break, or a section break of page type, clears it and stops further columns. If
    * content remains, the following page in the main view, or a new one when none exists, becomes
    * the caret owner that getFrame returns.
    */
   private void paginatePage(float x, float y, float width, float height, long start, long end, WpPageView page) {
      ContainerView document = this.layoutAssistant.getMainView();
      PageSection section = page.getModel();
      if(DebugFlags.verbose) {
         System.out.println("排页面 ELE:" + section.getSectionName() + "(" + start + "~" + end + ")范围[" + x + "," + y + "," + width + "," + height + "]" + this.layoutAssistant.getColumnIndex());
      }

      if(page.getChildCount() > 0) {
         page.clearChildren();
      }

      PageSettings pageProps = this.layoutAssistant.getPagePlan();
      int colsP = pageProps.columnCount;
      this.layoutAssistant.setPreview(page);
      this.layoutAssistant.setRepaintPending(true);
      // px starts at the page's left inset, and each later column starts at the rounded right of
      // the one before.
      float px = page.getLeftInset();

      for(int colIndex = 0; colIndex < colsP && this.layoutAssistant.isRepaintPending() && (this.layoutOffset <= this.layoutAssistant.getLastOffset() || this.layoutAssistant.getLayoutFrame() == null || this.layoutAssistant.getPageState() == null); ++colIndex) {
         // The column's section is found at layoutOffset. Where none is found, the position just
         // before it is used, or the start of a carried paragraph or table; the table wins when
         // both are set.
         Section columnSection = this.layoutAssistant.getSettings().getSectionAt(this.layoutOffset);
         if(columnSection == null) {
            long column = this.layoutOffset - 1L;
            if(this.layoutAssistant.getLayoutFrame() != null) {
               column = this.layoutAssistant.getLayoutFrame().getStartPos();
            }

            if(this.layoutAssistant.getPageState() != null) {
               column = this.layoutAssistant.getPageState().getStartPos();
            }

            columnSection = this.layoutAssistant.getSettings().getSectionAt(column);
         }

         if(!columnSection.equals(this.layoutAssistant.getCurrentSection())) {
            this.layoutAssistant.setCurrentSection(columnSection);
         }

         ColumnView2 columnView = ViewFactory.createShapeView();
         columnView.setModel(columnSection);
         columnView.setLayoutFlag(this.layoutAssistant.getRowIndex());
         // The column starts at layoutOffset, or at the start of a carried paragraph or table.
         columnView.setStartOffset(this.layoutOffset);
         if(this.layoutAssistant.getLayoutFrame() != null) {
            columnView.setStartOffset(this.layoutAssistant.getLayoutFrame().getStartPos());
         }

         if(this.layoutAssistant.getPageState() != null) {
            columnView.setStartOffset(this.layoutAssistant.getPageState().getStartPos());
         }

         // The width passed below includes the column spacing, which becomes the right inset, so
         // the content width is the plan's column width.
         columnView.setRightInset(pageProps.columnSpacings[colIndex]);
         // The column becomes the caret view and frozen is set; layoutColumn runs while frozen
         // holds, and a column break clears it.
         this.layoutAssistant.setCaret(columnView);
         this.layoutAssistant.setFrozen(true);
         this.layoutColumn(px, page.getTopInset(), pageProps.columnWidths[colIndex] + pageProps.columnSpacings[colIndex], page.getHeightAfterInset(), start, end, columnView);
         page.appendChild(columnView);
         // On the paged root, a column that grew past the page's inner height stretches the page.
         if(this.layoutAssistant.getMainView() instanceof RootItem && columnView.getHeight() > page.getHeightAfterInset()) {
            page.setHeight(columnView.getHeight() + page.getTopInset() + page.getBottomInset());
         }

         // The assistant's row index advances only for columns that received content.
         if(columnView.getChildCount() > 0) {
            this.layoutAssistant.advanceRowIndex();
         }

         if(DebugFlags.verbose) {
            System.out.println(this.getClass().getSimpleName() + "栏的结束偏移量:" + columnView.getEndPos());
         }

         // The page stamp follows the last column's end.
         page.setStamp(columnView.getEndPos() - page.getStartPos());
         px = (float)Math.round(px + columnView.getWidth());
      }

      // Layout items collected for the body are cleared before the header and footer pass.
      this.layoutAssistant.clearLayoutItems();
      // Header and footer layout moves this.layoutOffset to the header or footer text and puts it back
      // afterwards, so it must come after the column loop has finished with the offset.
      this.layoutSheet((Section)section);
      // The page shows the first-page header and footer, else the even ones, else the odd ones, by
      // the assistant's page tests.
      if(this.layoutAssistant.isFirstPage()) {
         page.setHeader(this.layoutAssistant.getFirstHeader());
         page.setFooter(this.layoutAssistant.getFirstFooter());
      } else if(this.layoutAssistant.isEvenPage()) {
         page.setHeader(this.layoutAssistant.getEvenHeader());
         page.setFooter(this.layoutAssistant.getEvenFooter());
      } else {
         page.setHeader(this.layoutAssistant.getOddHeader());
         page.setFooter(this.layoutAssistant.getOddFooter());
      }

      page.setStatus((byte)1);
      if(DebugFlags.verbose) {
         System.out.println("排完第" + page.getPageNumber() + "页[" + page.getStartPos() + "~" + page.getEndPos() + "]" + page);
      }

      // All text placed and nothing carried over: the caret owner becomes null, which lets
      // isRunning report true once the offset has reached the start timestamp.
      if(this.layoutOffset >= this.layoutAssistant.getLastOffset() && this.layoutAssistant.getLayoutFrame() == null && this.layoutAssistant.getPageState() == null) {
         if(DebugFlags.verbose) {
            System.out.println("排完一页，且文档已经布局完．" + page.getStartPos() + " ~ " + page.getEndPos() + "[" + this.layoutAssistant.getSettings().getLayoutId() + "]");
         }

         this.layoutAssistant.setCaretOwner((Block)null);
      } else {
         int pageNumber = page.getPageNumber();
         // Child indexes start at zero while page numbers start at one, so the child at
         // pageNumber is the following page.
         this.layoutAssistant.setCaretOwner((Block)(WpPageView)document.getChildAt(pageNumber));
         // No following page exists yet: create one
         if(this.layoutAssistant.getCaretOwner() == null) {
            // The assistant's column index advances once for each page created here.
            this.layoutAssistant.advanceColumnIndex();
            long pageEnd = page.getEndPos();
            Section nextSection = this.layoutAssistant.getSettings().getSectionAt(this.layoutOffset);
            if(nextSection == null) {
               long sectionStart = this.layoutOffset - 1L;
               if(this.layoutAssistant.getLayoutFrame() != null) {
                  sectionStart = this.layoutAssistant.getLayoutFrame().getStartPos();
               }

               if(this.layoutAssistant.getPageState() != null) {
                  sectionStart = this.layoutAssistant.getPageState().getStartPos();
               }

               nextSection = this.layoutAssistant.getSettings().getSectionAt(sectionStart);
            }

            long pageOffset;
            // A page starting a new section gets page offset 0; a page continuing the same section
            // records this page's end less the section start. Example: a section from 1000 and a
            // page ending at 1450 give 450.
            if(nextSection != this.layoutAssistant.getCurrentSection()) {
               pageOffset = 0L;
            } else {
               pageOffset = pageEnd - this.layoutAssistant.getCurrentSection().getStartOffset();
            }

            this.layoutAssistant.setCurrentSection(nextSection);
            PageSettings newPageProps = this.layoutAssistant.getPagePlan();
            WpPageView newPage = ViewFactory.createLineView();
            newPage.setModel(nextSection);
            newPage.setPageOffset(pageOffset);
            newPage.setX(page.getX());
            // Pages stack 10 units apart, or 2 in compact mode, below the previous page, and the
            // main view grows by the new page's height and that gap.
            float spaceWidth = 10.0F;
            if(this.layoutAssistant.getContentInfo().compact) {
               spaceWidth = 2.0F;
            }

            newPage.setY(page.getBottom() + spaceWidth);
            newPage.setWidth(newPageProps.width);
            newPage.setHeight(newPageProps.height);
            newPage.setLeftInset(newPageProps.leftMargin);
            newPage.setRightInset(newPageProps.rightMargin);
            newPage.setTopInset(newPageProps.topPad);
            newPage.setBottomInset(newPageProps.bottomPad);
            newPage.setPageNumber(page.getPageNumber() + 1);
            // The new page gets the same grid as the first, with line positions rounded.
            float[] columnCoords = new float[newPageProps.gridColumns];
            newPage.setScaleX(newPage.getWidthAfterInset() / (float)newPageProps.gridColumns);

            int i;
            for(i = 0; i < newPageProps.gridColumns; ++i) {
               columnCoords[i] = (float)Math.round((float)i * newPage.getScaleX());
            }

            newPage.setColumnLines(columnCoords);
            float[] rowCoords = new float[newPageProps.gridRows];
            newPage.setScaleY(newPage.getHeightAfterInset() / (float)newPageProps.gridRows);

            for(i = 0; i < rowCoords.length; ++i) {
               rowCoords[i] = (float)Math.round((float)i * newPage.getScaleY());
            }

            newPage.setRowLines(rowCoords);
            newPage.setStatus((byte)4);
            document.appendChild(newPage);
            document.setHeight(document.getHeight() + newPage.getHeight() + spaceWidth);
            if(DebugFlags.verbose) {
               System.out.println("文档未排完,创建一页" + newPage + ":" + newPage.getStartPos());
            }

            // The new page is the caret owner, the page bottom is reset to -1, and marks already
            // registered on pages are removed from the pending shape list.
            this.layoutAssistant.setCaretOwner(newPage);
            this.layoutAssistant.setPageBottom(-1.0F);
            this.layoutAssistant.ensureShapes().removeAll(this.layoutAssistant.viewListOrCreate());
            this.layoutAssistant.setPageBottom(-1.0F);
         }
      }

   }

   private void skipPage(float x, float y, float width, float height, long start, long end, WpPageView page) {
   }

   // Lays out the header and footer views of the section and stores them in the assistant;
   // an already laid out header or footer without fields is kept.
   private void layoutSheet(Section section) {
      // Each header or footer is laid out over its own node: layoutOffset moves to the node's
      // start, the node becomes the assistant's left frame and the group its footer bottom, and
      // layoutHeaderFooter runs with frozen set. Headers take headerBorderSpacing as bottom inset
      // and the top pad as height; footers take footerSpacing as top inset and the bottom pad as
      // height.
      AnchorGroup firstHeader = this.layoutAssistant.getFirstHeader();
      AnchorGroup firstFooter = this.layoutAssistant.getFirstFooter();
      this.layoutAssistant.getOddHeader();
      AnchorGroup oddFooter = this.layoutAssistant.getOddFooter();
      AnchorGroup evenHeader = this.layoutAssistant.getEvenHeader();
      AnchorGroup evenFooter = this.layoutAssistant.getEvenFooter();
      // A frame is pushed at the body offset before the header and footer passes move this.layoutOffset,
      // and it is popped at the end; pendingOffset is then copied back into this.layoutOffset.
      this.layoutAssistant.pushFrame(this.layoutOffset);
      this.layoutAssistant.setFrozen(true);
      PageSettings pageProps = this.layoutAssistant.getPagePlan();
      AnchorGroup oddHeader;
      if(section.getOddHeaderElement() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[奇数页眉]<==不为空,理论应该行排版..是否排版呢？");
         }

         FooterNode cHeader = section.getOddHeaderElement();

         if(DebugFlags.typesetting) {
            System.out.println("是的，要排版！现在开始排版...");
         }
         // The odd header is laid out again on every call, without a check for an existing view.
         oddHeader = new AnchorGroup(cHeader);
         oddHeader.setX(0.0F);
         oddHeader.setY(0.0F);
         oddHeader.setTopInset(0.0F);
         oddHeader.setBottomInset(pageProps.headerBorderSpacing);
         oddHeader.setLeftInset(pageProps.leftMargin);
         oddHeader.setRightInset(pageProps.rightMargin);
         oddHeader.setWidth(pageProps.width);
         oddHeader.setHeight(pageProps.topPad);
         // headerKind is set to 4 while a header is laid out and to 1 for a footer.
         pageProps.headerKind = 4;
         this.layoutOffset = cHeader.getStartOffset();
         this.layoutAssistant.setLeftFrame(cHeader);
         this.layoutAssistant.setFooterBottom(oddHeader);
         this.layoutHeaderFooter(oddHeader.getX(), oddHeader.getY(), oddHeader.getWidth(), oddHeader.getHeight(), cHeader.getStartOffset(), cHeader.getEndOffset(), oddHeader);
         this.layoutAssistant.setFooterBottom((AnchorGroup)null);
         if(DebugFlags.typesetting) {
            System.err.println("因为当前助手中已经有排好的==>[奇数页眉]<==：["+section.getOddFooter()+"]，并且节模型的奇数页眉是否含有域呢：[" + (cHeader.hasField()?"是":"否") + "]");
         }
      } else {
         oddHeader = null;
      }

      if(section.getOddFooterElement() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[奇数页脚]<==不为空,理论应该行排版..是否排版呢？");
         }

         FooterNode cFooter = section.getOddFooterElement();
         // An odd footer already held by the assistant is kept when the model footer has no
         // fields; a footer with fields is laid out again on each page.
         if(oddFooter != null && !cFooter.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>奇数页脚：["+section.getOddFooter()+"]，并且节模型的==>[奇数页脚]<==是否含有域呢：[" + (cFooter.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("奇数页脚视图:oddFoot为:" + oddFooter + " 节模型中的==>[奇数页脚]<==是否有域："+"[" + (cFooter.hasField()?"是":"否") + "]");
            }

            oddFooter = new AnchorGroup(cFooter);
            oddFooter.setX(0.0F);
            oddFooter.setY(0.0F);
            oddFooter.setTopInset(pageProps.footerSpacing);
            oddFooter.setBottomInset(0.0F);
            oddFooter.setLeftInset(pageProps.leftMargin);
            oddFooter.setRightInset(pageProps.rightMargin);
            oddFooter.setWidth(pageProps.width);
            oddFooter.setHeight(pageProps.bottomPad);
            pageProps.headerKind = 1;
            this.layoutOffset = cFooter.getStartOffset();
            this.layoutAssistant.setLeftFrame(cFooter);
            this.layoutAssistant.setFooterBottom(oddFooter);
            this.layoutHeaderFooter(oddFooter.getX(), oddFooter.getY(), oddFooter.getWidth(), oddFooter.getHeight(), cFooter.getStartOffset(), cFooter.getEndOffset(), oddFooter);
            this.layoutAssistant.setFooterBottom((AnchorGroup)null);
         }
      } else {
         oddFooter = null;
      }

      // First-page views are only built when the section sets a different first page; otherwise
      // the assistant's earlier first-page views are stored back as they are.
      if(section.getSectionProps().isFirstPageChange() && section.getFirstHeaderElement() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[首页页眉]<==不为空,并且为：[首页不同], 理论应该行排版..是否排版呢？");
         }

         FooterNode cHeader = section.getFirstHeaderElement();
         if(firstHeader != null && !cHeader.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>首页面眉：["+section.getOddFooter()+"]，并且节模型的==>[首页面眉]<==是否含有域呢：[" + (cHeader.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("是的，要排版！现在开始排版...");
            }

            firstHeader = new AnchorGroup(cHeader);
            firstHeader.setX(0.0F);
            firstHeader.setY(0.0F);
            firstHeader.setTopInset(0.0F);
            firstHeader.setBottomInset(pageProps.headerBorderSpacing);
            firstHeader.setLeftInset(pageProps.leftMargin);
            firstHeader.setRightInset(pageProps.rightMargin);
            firstHeader.setWidth(pageProps.width);
            firstHeader.setHeight(pageProps.topPad);
            pageProps.headerKind = 4;
            this.layoutOffset = cHeader.getStartOffset();
            this.layoutAssistant.setLeftFrame(cHeader);
            this.layoutAssistant.setFooterBottom(firstHeader);
            this.layoutHeaderFooter(firstHeader.getX(), firstHeader.getY(), firstHeader.getWidth(), firstHeader.getHeight(), cHeader.getStartOffset(), cHeader.getEndOffset(), firstHeader);
            this.layoutAssistant.setFirstHeader(firstHeader);
            this.layoutAssistant.setFooterBottom((AnchorGroup)null);
         }
      }

      if(section.getSectionProps().isFirstPageChange() && section.getFirstFooterElement() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[首页页脚]<==不为空,并且为：[首页不同],　理论应该行排版..是否排版呢？");
         }

         FooterNode cFooter = section.getFirstFooterElement();
         if(firstFooter != null && !cFooter.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>首页页脚：["+section.getOddFooter()+"]，并且节模型的==>[首页页脚]<==是否含有域呢：[" + (cFooter.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("是的，要排版！现在开始排版...");
            }

            firstFooter = new AnchorGroup(cFooter);
            firstFooter.setX(0.0F);
            firstFooter.setY(0.0F);
            firstFooter.setTopInset(pageProps.footerSpacing);
            firstFooter.setBottomInset(0.0F);
            firstFooter.setLeftInset(pageProps.leftMargin);
            firstFooter.setRightInset(pageProps.rightMargin);
            firstFooter.setWidth(pageProps.width);
            firstFooter.setHeight(pageProps.bottomPad);
            pageProps.headerKind = 1;
            this.layoutOffset = cFooter.getStartOffset();
            this.layoutAssistant.setLeftFrame(cFooter);
            this.layoutAssistant.setFooterBottom(firstFooter);
            this.layoutHeaderFooter(firstFooter.getX(), firstFooter.getY(), firstFooter.getWidth(), firstFooter.getHeight(), cFooter.getStartOffset(), cFooter.getEndOffset(), firstFooter);
            this.layoutAssistant.setFooterBottom((AnchorGroup)null);
         }
      }

      if(section.getSectionProps().isOddEvenPageChange() && section.getEvenHeaderElement() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[偶页页脚]<==不为空,并且为：[奇偶页不同],　理论应该行排版..是否排版呢？");
         }

         FooterNode cHeader = section.getEvenHeaderElement();
         if(evenHeader != null && !cHeader.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>偶页面眉:["+section.getOddFooter()+"]，并且节模型的==>[偶页面眉]<==是否含有域呢：[" + (cHeader.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("是的，要排版！现在开始排版...");
            }

            evenHeader = new AnchorGroup(cHeader);
            evenHeader.setX(0.0F);
            evenHeader.setY(0.0F);
            evenHeader.setTopInset(0.0F);
            evenHeader.setBottomInset(pageProps.headerBorderSpacing);
            evenHeader.setLeftInset(pageProps.leftMargin);
            evenHeader.setRightInset(pageProps.rightMargin);
            evenHeader.setWidth(pageProps.width);
            evenHeader.setHeight(pageProps.topPad);
            pageProps.headerKind = 4;
            this.layoutOffset = cHeader.getStartOffset();
            this.layoutAssistant.setLeftFrame(cHeader);
            this.layoutAssistant.setFooterBottom(evenHeader);
            this.layoutHeaderFooter(evenHeader.getX(), evenHeader.getY(), evenHeader.getWidth(), evenHeader.getHeight(), cHeader.getStartOffset(), cHeader.getEndOffset(), evenHeader);
            this.layoutAssistant.setFooterBottom((AnchorGroup)null);
         }
      } else {
         // Without distinct odd and even pages, or without an even header, the odd header serves
         // even pages too; the even footer follows the same rule.
         evenHeader = oddHeader;
      }

      if(section.getSectionProps().isOddEvenPageChange() && section.getEvenFooterElement() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[偶页页脚]<==不为空,理论应该行排版..是否排版呢？");
         }

         FooterNode cFooter = section.getEvenFooterElement();
         if(evenFooter != null && !cFooter.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>偶页页脚：["+section.getOddFooter()+"]，并且节模型的==>[偶页页脚]<==是否含有域呢：[" + (cFooter.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("是的，要排版！现在开始排版...");
            }

            evenFooter = new AnchorGroup(cFooter);
            evenFooter.setX(0.0F);
            evenFooter.setY(0.0F);
            evenFooter.setTopInset(pageProps.footerSpacing);
            evenFooter.setBottomInset(0.0F);
            evenFooter.setLeftInset(pageProps.leftMargin);
            evenFooter.setRightInset(pageProps.rightMargin);
            evenFooter.setWidth(pageProps.width);
            evenFooter.setHeight(pageProps.bottomPad);
            pageProps.headerKind = 1;
            this.layoutOffset = cFooter.getStartOffset();
            this.layoutAssistant.setLeftFrame(cFooter);
            this.layoutAssistant.setFooterBottom(evenFooter);
            this.layoutHeaderFooter(evenFooter.getX(), evenFooter.getY(), evenFooter.getWidth(), evenFooter.getHeight(), cFooter.getStartOffset(), cFooter.getEndOffset(), evenFooter);
            this.layoutAssistant.setFooterBottom((AnchorGroup)null);
         }
      } else {
         evenFooter = oddFooter;
      }

      // The frame is popped and the six views stored; layoutOffset then returns to the body
      // position saved in frameOffset, so the page loop continues the body text.
      this.layoutAssistant.popFrame();
      this.layoutAssistant.setFirstHeader(firstHeader);
      this.layoutAssistant.setEvenHeader(evenHeader);
      this.layoutAssistant.setOddHeader(oddHeader);
      this.layoutAssistant.setFirstFooter(firstFooter);
      this.layoutAssistant.setEvenFooter(evenFooter);
      this.layoutAssistant.setOddFooter(oddFooter);
      this.layoutOffset = this.layoutAssistant.frameOffset;
   }

   /**
    * Lays out the whole document over a FrameItem root. The root is reset with 10-unit insets and
    * a first page is created for the first section. Pages are then paginated one after another:
    * each paginatePage call appends the next page when text remains, and the loop picks it up by
    * index.
    */
   private void layoutDocument(float x, float y, float width, float height, long start, long end, FrameItem book) {
      this.layoutAssistant.setMainView(book);
      book.clearChildren();
      book.setX(0.0F);
      book.setY(0.0F);
      book.setLeftInset(10.0F);
      book.setRightInset(10.0F);
      book.setTopInset(10.0F);
      book.setBottomInset(10.0F);
      float spaceWidth = 5.0F;
      // Compact mode uses a 2-unit page gap and drops the root's top and bottom insets.
      if(this.layoutAssistant.getContentInfo().compact){
    	  spaceWidth=2.0F;
    	  book.setTopInset(0f);//简约模式上下间距都归零
    	  book.setBottomInset(0f);
      }
      
      WpPageView page = null;
      if(book.getChildCount() == 0) {
         if(DebugFlags.verbose) {
            System.out.println("layoutRoot新建文档首页");
         }

         this.layoutOffset = 0;
         Section section = (Section)this.layoutAssistant.getSettings().getFirstChild2();
         this.layoutAssistant.setCurrentSection(section);
         PageSettings pageProps = this.layoutAssistant.getPagePlan();
         page = ViewFactory.createLineView();
         page.setModel(section);
         page.setPageOffset(this.layoutOffset);
         page.setLeftInset(pageProps.leftMargin);
         page.setRightInset(pageProps.rightMargin);
         page.setTopInset(pageProps.topPad);
         page.setBottomInset(pageProps.bottomPad);
         page.setX(book.getLeftAfterInset());
         // The first page sits spaceWidth below the root's inner top.
         page.setY(book.getTopAfterInset()+spaceWidth);
         page.setWidth(pageProps.width);//排版的时候就初始化值
         page.setHeight(pageProps.height);//排版的时候就初始化值
         page.setPageNumber(1);

         this.layoutAssistant.setPreview(page);
         float[] columnCoords = new float[pageProps.gridColumns];
         page.setScaleX(page.getWidthAfterInset() / (float)pageProps.gridColumns);
         page.setScaleY(page.getHeightAfterInset() / (float)pageProps.gridRows);
         
         for(int i = 0; i < pageProps.gridColumns; ++i) {
            columnCoords[i] = (float)Math.round((float)i * page.getScaleX());
         }

         float[] rowCoords = new float[pageProps.gridRows];

         for(int i = 0; i < rowCoords.length; ++i) {
            rowCoords[i] = (float)Math.round((float)i * page.getScaleY());
         }

         page.setRowLines(rowCoords);
         page.setColumnLines(columnCoords);
         page.setStatus((byte)4);
         book.appendChild(page);
         book.setWidth(page.getWidth() + book.getLeftInset() + book.getRightInset());
         // The root starts one page tall plus its insets and 10; paginatePage adds each new page's
         // height and gap.
         book.setHeight(page.getHeight() + book.getBottomInset() + book.getTopInset() + 10.0F);
      }

      do {
         // Each page starts with dirty set and the page as preview.
         this.layoutAssistant.setDirty(true);
         this.layoutAssistant.setPreview(page);
         this.paginatePage(x, y, width, height, page.getStartPos(), this.layoutAssistant.getSettings().getLayoutId(), page);
         if(this.layoutAssistant.getLayoutFrame() == null && this.layoutAssistant.getPageState() == null && this.layoutOffset >= this.layoutAssistant.getLastOffset()) {
            if(DebugFlags.verbose) {
               System.out.println(this.getClass().getSimpleName() + "布局完文档");
            }
            break;
         }

         // With the assistant's count at 0, only the first page is laid out.
         if(this.layoutAssistant.getCount() == 0) {
            if(DebugFlags.verbose) {
               System.out.println(this.getClass().getSimpleName() + "布局完首页");
            }
            break;
         }

         // The next page is the root's child after this page's index, which paginatePage created
         // if it was missing.
         page = (WpPageView)book.getChildAt(page.getIndex() + 1);
         if(DebugFlags.verbose) {
            System.out.println(this.getClass().getSimpleName() + "找到下一个页面" + page.getIndex());
         }
      } while(true);

      if(DebugFlags.verbose) {
         System.out.println(this.getClass().getSimpleName() + "布局已暂停，已布范围:" + this.layoutOffset + ",布局停止" + this.getElapsed() + ",布局是否完成" + this.isRunning());
      }

      // When done, marks registered on pages are removed from the pending shape list and the page
      // bottom is reset.
      if(this.isRunning()) {
         this.layoutAssistant.setPageBottom(-1.0F);
         this.layoutAssistant.ensureShapes().removeAll(this.layoutAssistant.viewListOrCreate());
      }

   }

    private void layoutContainer(float fLeft, float fRight, float fInLineRight, float fLineY, long start, long end, ContainerView container)
    {
    }
    
    @Override
    public boolean isRunning()
    {
        // True once layoutOffset has reached the start timestamp and no page is waiting as caret
        // owner.
        return layoutOffset >= this.layoutAssistant.getTimestamp() && layoutAssistant.getCaretOwner() == null;
    }
    
    @Override
    public Block getFrame()
    {
        // With no open block, layoutOffset catches up to start, so an isRunning() call right
        // after this returns true.
        if(this.layoutAssistant.getCaretOwner() == null)
            this.layoutOffset = this.layoutAssistant.getTimestamp();
        return this.layoutAssistant.getCaretOwner();    
    }
    
    @Override
    public long getElapsed()
    {
        // The elapsed value is the assistant's timestamp, the same value isRunning compares
        // layoutOffset with.
        return layoutAssistant.getTimestamp();
    }
    
    @Override
    public void setElapsed(long start)
    {
        this.layoutAssistant.setTimestamp(start);
    }
    
    @Override
    public long getDuration()
    {
        // The duration is the assistant's last offset, the end the page and column loops lay out
        // to.
        return layoutAssistant.getLastOffset();
    }
    
    @Override
    public void setDuration(long end)
    {
        this.layoutAssistant.setLastOffset(end);
        // Moving the end also moves layoutOffset there, so isRunning() depends on where start
        // sits relative to the new end.
        this.layoutOffset = end;
    }
    
    @Override
    public int getRepeatCount()
    {
        // The repeat count is the assistant's count; layoutDocument stops after the first page
        // when it is 0.
        return this.layoutAssistant.getCount();
    }
    
    @Override
    public void setRepeatCount(int count)
    {
        this.layoutAssistant.setCount(count);
    }
    
    /**
     * Restacks a block's children top to bottom with no gaps. vAlign 2 centres the stack in the
     * inner height, 4 puts it at the bottom, and any other value starts at the inner top. Example:
     * an inner height of 300 and children totalling 200 start 50 down when centred.
     */
    private void alignVertically(Block block, byte vAlign)
    {        
        if(block == null)
            return;
        
        float height = 0;
        for(int i = 0; i < block.getChildCount(); i++)
            height += block.getChildAt(i).getHeight();
        
        float top = block.getTopAfterInset();
        if(vAlign == 2)
            top += (block.getHeightAfterInset() - height) / 2;
        else if(vAlign == 4)
            top += block.getHeightAfterInset() - height;
        for(int i = 0; i < block.getChildCount(); i++)
        {
            Box box = block.getChildAt(i);
            box.setY(top);
            top += box.getHeight();
        }
    }
    
    /**
     * Sets a finished line's height, insets and child positions, then aligns it horizontally.
     * layoutLine passes its running width right as fLeft, the x after the last child as fRight,
     * and the available width as fInLineRight. Heights come from the text children's largest
     * ascent, descent and leading and their largest sum, leaving out break, tab and anchor boxes.
     */
    private void layoutLine(LineView cbLine, float fLeft, float fRight, float fInLineRight)
    {
        TableCellStyle tableData = layoutAssistant.getLayoutInfo();
        //空行        
        if(cbLine.getChildCount() == 0)
        {
            // An empty line takes the layout info's top offset plus bottom width as its height.
            cbLine.setHeight(tableData.topOffset + tableData.bottomWidth);
            return;
        }
        
        float fLW = 0;
        float fHW = 0;
        float fPW = 0;
        float fHeight = 0;
        
        int i;
        CharSpanRun run;
        
        for(i = 0; i < cbLine.getChildCount(); i++)
        {
            run = (CharSpanRun)cbLine.getChildAt(i);
            if(!((run instanceof ColumnHandle) || (run instanceof PageBreakBox) || 
                    (run instanceof TabBox) ||(run instanceof TabMarker) || (run instanceof AnchorBox)))
            {
                if(run.getAscent() > fLW)
                    fLW = run.getAscent();
                
                if(run.getDescent() > fHW)
                    fHW = run.getDescent();
                
                if(run.getLeading() > fPW)
                    fPW = run.getLeading();
                
                if(run.getLeading() + run.getDescent() + run.getAscent()> fHeight)
                    fHeight = run.getLeading() + run.getDescent() + run.getAscent();
            }
        }
        
        // A line holding only a carriage return is measured from that marker, so an empty
        // paragraph still gets text height.
        if(cbLine.getChildCount() == 1)            
        {
            run = (CharSpanRun)cbLine.getChildAt(0);
            if(run instanceof ColumnHandle)
            {
                if(run.getAscent() > fLW)
                    fLW = run.getAscent();
                
                if(run.getDescent() > fHW)
                    fHW = run.getDescent();
                
                if(run.getLeading() > fPW)
                    fPW = run.getLeading();
                
                if(run.getLeading() + run.getDescent() + run.getAscent()> fHeight)
                    fHeight = run.getLeading() + run.getDescent() + run.getAscent();                
            }
        }
        
        // textAlignment 3 or 5 sizes the line from the largest ascent, descent and leading taken
        // separately, with the leading split evenly above and below. Other values use the tallest
        // child and put 15% of it above and below: a child of 20 gives insets of 3. The height
        // only ever grows here.
        if(layoutAssistant.getTableCache().textAlignment == 3 || layoutAssistant.getTableCache().textAlignment == 5)
        {
            if(fLW + fHW + fPW > cbLine.getHeight())
            {
                cbLine.setHeight(fLW + fHW + fPW);
                cbLine.setTopInset(fPW / 2);            
                cbLine.setBottomInset(fPW / 2);
            }
        } else {        
            if(fHeight > cbLine.getHeight())
            {
                cbLine.setHeight(fHeight);
                cbLine.setTopInset(fHeight * 0.15f);
                cbLine.setBottomInset(fHeight * 0.15f);
            }        
        }
        
        // lineRule 3 raises the line to at least lineValue, centring the extra. lineRule 4 fixes
        // the height at lineValue, with 60% of any extra above and 40% below; when the line is
        // taller, its children are aligned to its bottom. lineRule 5 multiplies the spacing.
        if(layoutAssistant.getTableCache().lineRule == 3){
            float fDiff = layoutAssistant.getTableCache().lineValue - cbLine.getHeight();
            
            if(fDiff > 0)
            {
                if(DebugFlags.DEBUG)
                    System.out.println("------调整行间距，应用最小行距");
                
                cbLine.setHeight(layoutAssistant.getTableCache().lineValue);
                cbLine.setTopInset(fDiff * 0.5f);
                cbLine.setBottomInset(fDiff * 0.5f);
            }            
        } else if(layoutAssistant.getTableCache().lineRule == 4){
            float fDiff = layoutAssistant.getTableCache().lineValue - cbLine.getHeight();
            cbLine.setHeight(layoutAssistant.getTableCache().lineValue);
            if(fDiff > 0)
            {
                if(DebugFlags.DEBUG)
                    System.out.println("------调整行间距，应用固定行距");
                cbLine.setTopInset(fDiff * 0.6f);
                cbLine.setBottomInset(fDiff * 0.4f);
            } else {
                for(i = 0; i < cbLine.getChildCount(); i++){                    
                    cbLine.getChildAt(i).setY(cbLine.getBottom() - cbLine.getChildAt(i).getHeight());                    
                }                                 
            }                
        } else if(layoutAssistant.getTableCache().lineRule == 5) {
            //多倍行距
            if(layoutAssistant.getTableCache().snapToGrid && layoutAssistant.getPagePlan().gridType != 0) {
                // Multiple spacing on a snapped grid: types 1 and 2 round the height up to whole
                // grid rows and add lineValue - 1 rows, and type 3 only rounds. Example: pitch 18,
                // height 25 and lineValue 1.5 give 36 plus 9, with 6.6 + 4.5 above and 4.4 + 4.5
                // below.
                if(layoutAssistant.getPagePlan().gridType == 1 || 
                        layoutAssistant.getPagePlan().gridType == 2){                    
                    if(DebugFlags.DEBUG)
                        System.out.println("------参考行网格调整行高行间距，应用"+ layoutAssistant.getTableCache().lineValue +"倍行距");  
                    float fPitch = layoutAssistant.getPreview().getScaleY();
                    
                    //行高取网格行距的整数倍
                    int n = 1;
                    while(fPitch * n < cbLine.getHeight())
                        ++n;
                    
                    float fDiff = fPitch * n - cbLine.getHeight();
                    cbLine.setHeight(fPitch * n);
                    
                    cbLine.setTopInset(fDiff * 0.6f);
                    cbLine.setBottomInset(fDiff * 0.4f);                                        
                    if(Math.abs(layoutAssistant.getTableCache().lineValue - 1) > 0.01)
                    {
                        float fExtra = fPitch * layoutAssistant.getTableCache().lineValue - fPitch;
                        cbLine.setHeight(fPitch * n + fExtra);                    
                        cbLine.setTopInset(fDiff * 0.6f + fExtra / 2);
                        cbLine.setBottomInset(fDiff * 0.4f + fExtra / 2);                    
                    }
                } else if(layoutAssistant.getPagePlan().gridType == 3) {
                    if(DebugFlags.DEBUG)
                        System.out.println("------参考行网格调整行高，应用"+ layoutAssistant.getTableCache().lineValue +"倍行距");
                    float fPitch = layoutAssistant.getPreview().getScaleY();                    
                    
                    int n = 1;
                    while(fPitch * n < cbLine.getHeight())
                        ++n;
                    
                    float fDiff = fPitch * n - cbLine.getHeight();
                    cbLine.setHeight(fPitch * n);
                    
                    cbLine.setTopInset(fDiff * 0.6f);
                    cbLine.setBottomInset(fDiff * 0.4f);                    
                }
            } else {
                // Without a grid, the extra is the measured height, at least 16, times lineValue -
                // 1: a height of 20 at 1.5 adds 10, with 6 above and 4 below.
                if(Math.abs(layoutAssistant.getTableCache().lineValue - 1) > 0.01) {
                    if(DebugFlags.DEBUG)
                        System.out.println("------调整行间距，应用"+ layoutAssistant.getTableCache().lineValue +"倍行距");                    
                    
                    float fDiff = 0;
                    if(layoutAssistant.getTableCache().textAlignment == 3 || layoutAssistant.getTableCache().textAlignment == 5)
                        fDiff = fLW + fHW + fPW;
                    else
                        fDiff = fHeight; 
                    
                    if(fDiff < 16)
                        fDiff = 16;
                    fDiff = fDiff * layoutAssistant.getTableCache().lineValue - fDiff;
                    cbLine.setHeight(fDiff + cbLine.getHeight());                    
                    cbLine.setTopInset(fDiff * 0.6f);
                    cbLine.setBottomInset(fDiff * 0.4f);
                }
            }
        }
        
        // Vertical placement: textAlignment 1 puts runs at the inner top and 4 at the inner
        // bottom, both centring anchor boxes; 2 centres every run. Any other value places each run
        // at the inner top plus the larger of the line's largest ascent and its own ascent, less
        // its own line height, and centres carriage return markers.
        if(layoutAssistant.getTableCache().textAlignment == 1)
        {    
            for(i = 0; i < cbLine.getChildCount(); i++)            
            {    
                run = (CharSpanRun)cbLine.getChildAt(i);
                if(run instanceof AnchorBox)
                {
                    float fDiff = (cbLine.getHeightAfterInset() - run.getHeight()) / 2 + cbLine.getTopInset();
                    run.setY(run.getY() + fDiff);
                } else {
                    run.setY(cbLine.getTopAfterInset());                    
                }
            }
        }else if(layoutAssistant.getTableCache().textAlignment == 2) {
            for(i = 0; i < cbLine.getChildCount(); i++)            
            {    
                run = (CharSpanRun)cbLine.getChildAt(i);
                float fDiff = (cbLine.getHeightAfterInset() - run.getHeight()) / 2 + cbLine.getTopInset();
                run.setY(run.getY() + fDiff);
            }
        }else if(layoutAssistant.getTableCache().textAlignment == 4) {
            for(i = 0; i < cbLine.getChildCount(); i++)            
            {    
                run = (CharSpanRun)cbLine.getChildAt(i);
                if(run instanceof AnchorBox)
                {
                    float fDiff = (cbLine.getHeightAfterInset() - run.getHeight()) / 2 + cbLine.getTopInset();
                    run.setY(run.getY() + fDiff);
                } else {
                    run.setY(cbLine.getBottomAfterInset() - run.getHeight());                    
                }
            }
        }else{
            for(i = 0; i < cbLine.getChildCount(); i++)            
            {            
                run = (CharSpanRun)cbLine.getChildAt(i);
                if(run instanceof ColumnHandle)
                {
                    float fDiff = (cbLine.getHeightAfterInset() - run.getHeight()) / 2 + cbLine.getTopInset();
                    run.setY(run.getY() + fDiff);
                } else {
                    float fDiff = fLW;
                    if(fDiff < run.getAscent())
                        fDiff = run.getAscent();
                    
                    run.setY(cbLine.getTopAfterInset() + fDiff - run.getLineHeight());
                }
            }
        }
        
        // Horizontal alignment is skipped on a snapped grid of type 2 or 3. Alignment 1 only sets
        // the width from the left edge to the last child's end.
        if(layoutAssistant.getTableCache().snapToGrid && (layoutAssistant.getPagePlan().gridType == 3 || 
                layoutAssistant.getPagePlan().gridType == 2))
        {
        }else if(layoutAssistant.getTableCache().alignment == 1)
        {//左对齐
            cbLine.setWidth(fRight - cbLine.getLeft());
        }else if(layoutAssistant.getTableCache().alignment == 2)
        {//居中
            // Centring moves runs by half the free space, x + fInLineRight - fLeft. With gaps,
            // runs before the first gap are centred in the room before it and the rest move by
            // half the line's free space. Lines with a floating tab block stay as placed.
            if(cbLine.containsFloatingBlock())
            {
            }else if(cbLine.getGapPositions() != null){                
                float fX = 0;
                int nNum = 0;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    nNum = i;
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    //制表位前面的
                    if(run.getRight() >  cbLine.getGapPositions()[0] + cbLine.getLeft())
                        break;
                    fX = run.getRight();
                }
                
                float fDiff = (cbLine.getGapPositions()[0] + cbLine.getLeft() - fX) / 2;
                
                for(i = 0; i < nNum; i++)
                {
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    run.setX(run.getX() + fDiff);
                }
                
                //制表位后面的                
                fDiff = (cbLine.getX() + fInLineRight - fRight) / 2;
                for(i = nNum; i < cbLine.getChildCount(); i++)
                {
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    run.setX(run.getX() + fDiff);             
                }
            }else{
                // Runs pushed past the line's right edge are cut back to it when breakable, and
                // the line itself moves with them.
                float fDiff = (cbLine.getX() + fInLineRight - fLeft) / 2;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    run.setX(run.getX() + fDiff);
                    if(run.getRight() > cbLine.getRight())
                    {
                        if(run.isBreakable())
                        {                        
                            run.setWidth(cbLine.getRight() - run.getLeft());
                        }
                    }
                }
                cbLine.setX(cbLine.getX() + fDiff);
            }            
        }else if(layoutAssistant.getTableCache().alignment == 3)
        {//右对齐
            // Right alignment moves the line by its free space, x + fInLineRight - fRight, widened
            // by a trailing special run and by the trailing spaces of the last text runs, so those
            // spaces count as free space.
            if(cbLine.getGapPositions() == null)
            {
                float fDiff = cbLine.getX() + fInLineRight - fRight;
                if(cbLine.containsSpecialRun()){
                    fDiff += cbLine.getLastChild().getWidth();                    
                }
                // The label lets the space scan end the whole backward walk at the first character
                // that is not a space.
                loop:
                for(i = cbLine.getChildCount() - 1; i > 0; i--)
                {
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    if(!((run instanceof ColumnHandle) || (run instanceof TabMarker)))
                    {
                        if(run.getModel() instanceof TextString)
                        {
                            TextString str = (TextString)run.getModel();
                            long j = run.getEndPos() - 1;
                            while(true)
                            {
                                char c = str.charAt(j);
                                if(TextMetrics.isSpaceChar(c))
                                {
                                    fDiff += run.getCharSpans()[(int)(j - run.getStartPos())] + run.getSpace();//空格补上
                                    if(j != run.getStartPos())
                                    {
                                        j--;
                                        continue;
                                    }
                                }
                                if(!TextMetrics.isSpaceChar(c))
                                    break loop;
                                break;
                            }
                        }                        
                    }
                }
                
                cbLine.setWidth(fRight - cbLine.getLeft());
                cbLine.setX(cbLine.getX() + fDiff);
            }else{
                // With gaps, runs before the gap move right up against its left edge and the rest
                // move by the line's free space.
                float fX = 0;
                int nNum = 0;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    nNum = i;
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    //制表位前面的
                    if(run.getRight() >  cbLine.getGapPositions()[0] + cbLine.getLeft())
                        break;
                    fX = run.getRight();
                }
                
                float fDiff = cbLine.getGapPositions()[0] + cbLine.getLeft() - fX;
                
                for(i = 0; i < nNum; i++)
                {
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    run.setX(run.getX() + fDiff);
                }
                
                //制表位后面的
                fDiff = cbLine.getX() + fInLineRight - fRight;
                for(i = nNum; i < cbLine.getChildCount(); i++)
                {
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    run.setX(run.getX() + fDiff);             
                }
            }
        }else if(layoutAssistant.getTableCache().alignment != 4) {//平均分布
            // Distributed alignment, for any value other than 1 to 4, spreads the free space, plus
            // trailing spaces and carriage return widths, over the gaps between characters. Each
            // run widens by its character count (stamp) times the share per gap, the last run by
            // one share less, and later runs shift by the widening so far. Example: 30 free over
            // 16 characters gives 2 per gap.
            if(cbLine.getGapPositions() == null)
            {
                if(!cbLine.containsColumnHandle())
                {
                    long j;            
                    float fDiff = cbLine.getX() + fInLineRight - fRight;            
                    for(i = cbLine.getChildCount() - 1; i > 0; i--)
                    {
                        run = (CharSpanRun)cbLine.getChildAt(i);
                        if(!((run instanceof ColumnHandle) || (run instanceof TabMarker)))
                        {
                            if(run.getModel() instanceof TextString)
                            {
                                TextString str = (TextString)run.getModel();
                                char c = 0x31;
                                for(j = run.getEndPos() - 1; j != run.getStartPos(); j--)
                                {
                                    c = str.charAt(j);
                                    if(TextMetrics.isSpaceChar(c))
                                    {
                                        fDiff += run.getCharSpans()[(int)(j - run.getStartPos())] + run.getSpace();//空格补上
                                        continue;
                                    }else
                                        break ;
                                }
                                if(!TextMetrics.isSpaceChar(c))
                                    break;
                            }
                        }else if(run instanceof ColumnHandle)
                        {
                            fDiff += run.getWidth();
                        }
                    }
                    
                    long nChars = ContentLayouter.charCount(cbLine);
                    float fSpace = fDiff;
                    if(nChars > 1)
                        fSpace = fDiff / (nChars - 1);
                    float fComSpace = 0;
                    float fWidth;
                    
                    for(i = 0; i < cbLine.getChildCount(); i++)
                    {
                        run = (CharSpanRun)cbLine.getChildAt(i);
                        fWidth = 0;
                        if(i == cbLine.getChildCount() - 1)
                            fWidth = fSpace * (run.getStamp() - 1);
                        else
                            fWidth = fSpace * run.getStamp();                    
                    
                        run.setX(run.getX() + fComSpace);
                        run.setWidth(run.getWidth() + fWidth);
                        run.setSpace(run.getSpace() + fSpace);
                        run.layout();
                        fComSpace += fWidth;
                    }
                
                    cbLine.setWidth(cbLine.getLastChild().getRight() - cbLine.getLeft());
                }
                else {
                    // With a carriage return on the line, the same spreading runs, but carriage
                    // return widths are not added and every run's text is scanned for trailing
                    // spaces.
                    long j;            
                    float fDiff = cbLine.getX() + fInLineRight - fRight;
                    for(i = cbLine.getChildCount() - 1; i > 0; i--)
                    {
                        run = (CharSpanRun)cbLine.getChildAt(i);
                        if(run.getModel() instanceof TextString)
                        {
                            TextString str = (TextString)run.getModel();
                            char c = 0x31;
                            for(j = run.getEndPos() - 1; j != run.getStartPos(); j--)
                            {
                                c = str.charAt(j);
                                if(TextMetrics.isSpaceChar(c))
                                {
                                    fDiff += run.getCharSpans()[(int)(j - run.getStartPos())] + run.getSpace();//空格补上
                                    continue;
                                }else
                                    break ;
                            }
                            if(!TextMetrics.isSpaceChar(c))
                                break;                   
                        }
                    }                    
                    
                    long nChars = ContentLayouter.charCount(cbLine);
                    float fSpace = fDiff;
                    if(nChars > 1)
                        fSpace = fDiff / (nChars - 1);
                    float fComSpace = 0;
                    float fWidth;
                    
                    for(i = 0; i < cbLine.getChildCount(); i++)
                    {
                        run = (CharSpanRun)cbLine.getChildAt(i);
                        fWidth = 0;
                        if(i == cbLine.getChildCount() - 1)
                            fWidth = fSpace * (run.getStamp() - 1);
                        else
                            fWidth = fSpace * run.getStamp();                    
                    
                        run.setX(run.getX() + fComSpace);
                        run.setWidth(run.getWidth() + fWidth);
                        run.setSpace(run.getSpace() + fSpace);
                        run.layout();
                        fComSpace += fWidth;
                    }
                    
                    cbLine.setWidth(cbLine.getLastChild().getRight() - cbLine.getLeft());
                }
            }
            else{
                //制表符
                float fX = 0;
                // With gaps, runs before the first gap spread the room up to its left edge over
                // their characters, and runs after it spread the line's free space over theirs.
                int nNum = 0;
                //分别测算空格的数量
                int nSpaceLen = 0;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    nNum = i;
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    //制表位前面的
                    if(run.getRight() >  cbLine.getGapPositions()[0] + cbLine.getLeft())
                        break;
                    fX = run.getRight();
                    nSpaceLen += run.getStamp();
                }
                
                float fSpace = (cbLine.getGapPositions()[0] + cbLine.getLeft() - fX) / nSpaceLen;
	            float fComSpace = 0;
                float fWidth;
                
                for(i = 0; i < nNum; i++)
                {
                    fWidth = 0;
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    if(i == cbLine.getChildCount() - 1)
                        fWidth = fSpace * (run.getStamp() - 1);
                    else
                        fWidth = fSpace * run.getStamp();                    
                    
                    run.setX(run.getX() + fComSpace);
                    run.setWidth(run.getWidth() + fWidth);
                    run.setSpace(run.getSpace() + fSpace);
                    run.layout();
                    fComSpace += fWidth;
                }
                //制表位后面的
                fComSpace = 0;
                long nChars = ContentLayouter.charCount(cbLine) - nSpaceLen;
	            fSpace = (cbLine.getX() + fInLineRight - fRight) / (nChars > 1 ? nChars - 1 : 1);
                
                for(i = nNum; i < cbLine.getChildCount(); i++)
                {
                    fWidth = 0;
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    
                    if(i == cbLine.getChildCount() - 1)
                        fWidth = fSpace * (run.getStamp() - 1);
                    else
                        fWidth = fSpace * run.getStamp();                    
                    
                    run.setX(run.getX() + fComSpace);
                    run.setWidth(run.getWidth() + fWidth);
                    run.setSpace(run.getSpace() + fSpace);
                    run.layout();
                    fComSpace += fWidth;
                }
            }
        }else {            
            //按列分布
            if(cbLine.getGapPositions() == null)
            {
                // Alignment 4 spreads like distributed alignment on lines without a carriage
                // return; lines with one only get their width set. With gaps it spreads each side
                // as above unless the line has a carriage return; then the width runs to fRight
                // plus the first child's width, measured from the inner left when that end comes
                // within 16 of the line's right, else from the outer left.
                if(!cbLine.containsColumnHandle())
                {
                    long j;            
                    float fDiff = cbLine.getX() + fInLineRight - fRight;            
                    for(i = cbLine.getChildCount() - 1; i > 0; i--)
                    {
                        run = (CharSpanRun)cbLine.getChildAt(i);
                        
                        if(run instanceof ColumnHandle)
                        {
                            fDiff += run.getWidth();
                            continue;
                        }
                        if(!(run instanceof TabMarker))
                        {
                            if(run.getModel() instanceof TextString)
                            {
                                TextString str = (TextString)run.getModel();
                                char c = 0x31;
                                for(j = run.getEndPos() - 1; j != run.getStartPos(); j--)
                                {
                                    c = str.charAt(j);
                                    if(TextMetrics.isSpaceChar(c))
                                    {
                                        fDiff += run.getCharSpans()[(int)(j - run.getStartPos())] + run.getSpace();//空格补上
                                        continue;
                                    }else
                                        break ;
                                }
                                if(!TextMetrics.isSpaceChar(c))
                                    break;
                            }
                        }
                    }
                    
                    long nChars = ContentLayouter.charCount(cbLine);
                    float fSpace = fDiff;
                    if(nChars > 1)
                        fSpace = fDiff / (nChars - 1);
                    float fComSpace = 0;
                    float fWidth;
                    
                    for(i = 0; i < cbLine.getChildCount(); i++)
                    {
                        run = (CharSpanRun)cbLine.getChildAt(i);
                        fWidth = 0;
                        if(i == cbLine.getChildCount() - 1)
                            fWidth = fSpace * (run.getStamp() - 1);
                        else
                            fWidth = fSpace * run.getStamp();                    
                    
                        run.setX(run.getX() + fComSpace);
                        run.setWidth(run.getWidth() + fWidth);
                        run.setSpace(run.getSpace() + fSpace);
                        run.layout();
                        fComSpace += fWidth;
                    }
                
                    cbLine.setWidth(cbLine.getLastChild().getRight() - cbLine.getLeft());
                }
                else if(fRight + 16 > cbLine.getRight())
                {
                    cbLine.setWidth(fRight - cbLine.getLeft());                    
                }else{
                    cbLine.setWidth(fRight - cbLine.getLeft());                    
                }
            }
            else if(!cbLine.containsColumnHandle()){
                //制表符
                float fX = 0;
                int nNum = 0;
                //分别测算空格的数量
                int nSpaceLen = 0;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    nNum = i;
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    //制表位前面的
                    if(run.getRight() >  cbLine.getGapPositions()[0] + cbLine.getLeft())
                        break;
                    fX = run.getRight();
                    nSpaceLen += run.getStamp();
                }
                
                float fSpace = (cbLine.getGapPositions()[0] + cbLine.getLeft() - fX) / nSpaceLen;
	            float fComSpace = 0;
                float fWidth;
                
                for(i = 0; i < nNum; i++)
                {
                    fWidth = 0;
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    if(i == cbLine.getChildCount() - 1)
                        fWidth = fSpace * (run.getStamp() - 1);
                    else
                        fWidth = fSpace * run.getStamp();                    
                    
                    run.setX(run.getX() + fComSpace);
                    run.setWidth(run.getWidth() + fWidth);
                    run.setSpace(run.getSpace() + fSpace);
                    run.layout();
                    fComSpace += fWidth;
                }
                //制表位后面的
                fComSpace = 0;
                long nChars = ContentLayouter.charCount(cbLine) - nSpaceLen;
	            fSpace = (cbLine.getX() + fInLineRight - fRight) / (nChars > 1 ? nChars - 1 : 1);
                
                for(i = nNum; i < cbLine.getChildCount(); i++)
                {
                    fWidth = 0;
                    run = (CharSpanRun)cbLine.getChildAt(i);
                    
                    if(i == cbLine.getChildCount() - 1)
                        fWidth = fSpace * (run.getStamp() - 1);
                    else
                        fWidth = fSpace * run.getStamp();                    
                    
                    run.setX(run.getX() + fComSpace);
                    run.setWidth(run.getWidth() + fWidth);
                    run.setSpace(run.getSpace() + fSpace);
                    run.layout();
                    fComSpace += fWidth;
                }
            }
            else{
                float fX = fRight + cbLine.getFirstChild().getWidth();
                if(fX + 16 > cbLine.getRight())
                    cbLine.setWidth(fX - cbLine.getLeftAfterInset());
                else
                    cbLine.setWidth(fX - cbLine.getLeft());
            }
        }
        
        // Status 1 is set at the end of each layout method here, as for pages, columns and
        // paragraphs.
        cbLine.setStatus((byte)1);
    }
    
    @Override
    public void start() {
        // Clears collected layout items and resets the assistant before a new pass; setListener
        // calls this before it installs a different document.
        this.layoutAssistant.clearLayoutItems();
        layoutAssistant.resetState();        
    }
    
    @Override
    public void setListener(TextDocument content) {
        this.start();
        this.layoutAssistant.setSettings(content);
    }
    
    private void pushIndent()
    {
        // Adds two dashes to the debug prefix; popIndent removes two.
        logBuffer.append("--");
    }
        
    private void popIndent()
    {
        // Removes the last two characters only when at least two are there, so an unbalanced pop
        // leaves a shorter prefix unchanged.
        int nLen = logBuffer.length();
        if(nLen >= 2)
            logBuffer.delete(nLen - 2, nLen);
    }
}
