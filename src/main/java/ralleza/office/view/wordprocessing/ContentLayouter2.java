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

public class ContentLayouter2 implements Layoutable {
	private LayoutAssistant layoutAssistant;
	private long layoutOffset;
	private StringBuffer logBuffer = new StringBuffer();

	public ContentLayouter2(TextDocument document) {
		layoutAssistant = new LayoutAssistant(null, null, null, document);
		layoutAssistant.setDocument(document);
		layoutAssistant.resetPosition(0L);
		layoutAssistant.setFirstLayoutId(document.getLayoutId());
	}

	@Override
	public void release() {
		layoutAssistant.clear();
		layoutAssistant = null;
	}

	@Override
	public Block relayout(float left, float top, float width, float height,
			long startPos, long endPos, Block child) {
		// Dispatches on the numeric view type. Types without a case are ignored, and the result is
		// always null, so callers get nothing back from either entry point.
		switch (child.getViewType()) {
		case 13:
			layout(left, top, width, height, startPos, endPos, (ContainerView) (ColumnView2) child);
			break;
		case 21:
			relayout(left, top, width, height, startPos, endPos, (WpPageView) child);
			break;
		case 22:
			relayout(left, top, width, height, startPos, endPos, (FrameItem) child);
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
			relayout(left, top, width, height, startPos, endPos, (ParagraphView) child);
			break;
		default:
			break;
		}
		return null;
	}

	@Override
	public Block layout(float left, float top, float width, float height,
			long startPos, long endPos, Block child) {
		// Type 32 goes to a LineView relayout even from this layout entry point. Types 26 and 28
		// go to the cell and row helpers rather than the typed overloads.
		switch (child.getViewType()) {
		case 10:
			layout(left, top, width, height, startPos, endPos, (AnchorGroup) child);
			break;
		case 11:
			layout(left, top, width, height, startPos, endPos, (RootItem) child);
			break;
		case 13:
			layout(left, top, width, height, startPos, endPos, (ColumnView2) child);
			break;
		case 21:
			layout(left, top, width, height, startPos, endPos, (WpPageView) child);
			break;
		case 22:
			layout(left, top, width, height, startPos, endPos, (FrameItem) child);
			break;
		case 23:
			layout(left, top, width, height, startPos, endPos, (RotatedText) child);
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
			layout(left, top, width, height, startPos, endPos, (ParagraphView) child);
			break;
		case 32:
			relayout(left, top, width, height, startPos, endPos, (LineView) child);
			break;
		default:
			break;
		}
		return null;
	}

	private void layout(float left, float top, float width, float height,
			long pos1, long pos2, RootItem flowItem) {

		layoutAssistant.setRootItem(flowItem);
		// The children are cleared just above, so this branch always runs and the root is rebuilt
		// from the first section with a single first page.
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
			// Restarting at offset 0 means every later cell, paragraph and row marker counts
			// positions from the start of the document.
			layoutOffset = 0;
			section = (Section) layoutAssistant.getSettings().getFirstChild2();
			layoutAssistant.setCurrentSection(section);
			ps = layoutAssistant.getPagePlan();
			WpPageView wpPageView = ViewFactory.createLineView();
			wpPageView.setSection(section);
			wpPageView.setPageOffset(layoutOffset);
			wpPageView.setLeftInset(ps.leftMargin);
			wpPageView.setRightInset(ps.rightMargin);
			wpPageView.setTopInset(ps.topMargin);
			wpPageView.setBottomInset(ps.bottomMargin);
			wpPageView.setX(flowItem.getLeftAfterInset());
			wpPageView.setY(flowItem.getTopAfterInset());
			wpPageView.setWidth(ps.pageWidth);
			wpPageView.setHeight(ps.pageHeight);
			wpPageView.setPageNumber(1);
			float[] columnLines=new float[ps.gridColumnCount];
			// The grid pitch is the inner page size divided by the grid count. For example, an
			// inner width of 600 with 30 grid columns gives a pitch of 20 and column lines at 0,
			// 20, ..., 580. A grid count of zero would divide by zero.
			wpPageView.setScaleX(wpPageView.getWidthAfterInset()/ps.gridColumnCount);
			wpPageView.setScaleY(wpPageView.getHeightAfterInset()/ps.gridRowCount);
			for(int i0=0;i0<ps.gridColumnCount;i0++){
				columnLines[i0]=i0*wpPageView.getScaleX();
			}
			float[] rowLines=new float[ps.gridRowCount];
			for(int i0=0;i0<rowLines.length;i0++){
				rowLines[i0]=i0*wpPageView.getScaleY();
			}
			wpPageView.setRowLines(rowLines);
			wpPageView.setColumnLines(columnLines);
			wpPageView.setKind((byte) 4);
			this.layout(flowItem.getLeftAfterInset(), flowItem.getTopAfterInset(),
					ps.pageWidth, ps.pageHeight, wpPageView.getStartPos(), layoutAssistant.getSettings().getLayoutId(), wpPageView);
			flowItem.addChild((Box) wpPageView);
			// The root's size is the page size plus its own 10-unit insets on each side.
			flowItem.setWidth(wpPageView.getWidth() + flowItem.getLeftInset()
					+ flowItem.getRightInset());
			flowItem.setHeight(wpPageView.getHeight()
					+ flowItem.getBottomInset() + flowItem.getTopInset());
		}
		
		if (DebugFlags.enabled) {
			System.out.println(getClass().getSimpleName() + "布局已暂停，已布范围:"+layoutOffset+",布局停止"+getStart()+",布局是否完成"+isFinished());
		}
	}

	private void layout(float left, float top, float width, float height,
			long pos1, long pos2, TableView2 tableView) {
		Table table = (Table) tableView.getModel();
		LayoutInfo layoutInfo = layoutAssistant.getLayoutInfo();
		tableView.setX(left);
		tableView.setY(top);
		tableView.setWidth(width);
		tableView.setBorderWidth(layoutInfo.leftIndent);
		// rowHeights has one slot per column. It holds how many more rows a row-spanning cell
		// still occupies in that column, and 0 means the column is free.
		int[] rowHeights = new int[layoutInfo.lineSpacing];
		for (int i = 0; i < layoutInfo.lineSpacing; i++) {
			rowHeights[i] = 0;
		}
		layoutAssistant.setRowHeights(rowHeights);
		// tabStops holds one y boundary per row edge, so a table with n rows has n + 1 entries.
		// All entries start at the table's inner top and only grow as cells are laid out.
		int[] tabStops = new int[table.getRowCount() + 1];
		for (int i = 0; i < tabStops.length; i++) {
			tabStops[i] = (int) tableView.getTopAfterInset();
		}
		layoutAssistant.setTabStops(tabStops);

		float x = tableView.getLeftAfterInset();
		float y = tableView.getTopAfterInset();
		tableView.getTopInset();
		for (int i = 0; i < table.getRowCount(); i++) {
			TableRow row = (TableRow) table.getChild(i);
			layoutAssistant.setCurrentRow(row);
			TableView rowView = new TableView(row);
			rowView.setRowIndex(i);
			int startColumn = 0;
			rowHeights = layoutAssistant.getRowHeights();
			// Skips columns still covered by a cell spanning down from an earlier row. This
			// assumes at least one column is free, otherwise the index runs past the array.
			while (rowHeights[startColumn] > 0) {
				startColumn++;
			}
			rowView.setIndex(startColumn);

			float rowX = tableView.getLeftAfterInset()
					+ layoutAssistant.getLayoutInfo().tabAlign[startColumn];
			float w = tableView.getWidthAfterInset();
			if (DebugFlags.enabled) {
				System.out.println("第" + rowView.getRowIndex() + "行从第" + startColumn
					+ "列开始排版x=" + rowX + ",w=" + w);
			}
			layoutTableRow(rowX, y, w, 0, layoutOffset, row.getEndOffset(), rowView);
			rowHeights = layoutAssistant.getRowHeights();
			// Each finished row uses up one row of every pending span. For example, a cell with
			// row span 3 stores 3, which becomes 2 after its own row, so the next row skips that
			// column.
			for (int col = 0; col < rowHeights.length; col++) {
				rowHeights[col]--;
			}
			tableView.addChild((Box) rowView);
			tabStops = layoutAssistant.getTabStops();
			// The next row starts at the lower edge that the cells of this row pushed into
			// tabStops.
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
		// One row and an empty caret count as an empty table. Its row and cells are shrunk to the
		// caret height so the table is not drawn taller than a line.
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
			// The last child of a row is the end-of-row marker, not a cell, so it is excluded from
			// the cell loop.
			for (int cellIndex = 0; cellIndex < rowView.getChildCount() - 1; cellIndex++) {
				ColumnView columnView = (ColumnView) rowView.getChildAt(cellIndex);
				// The cell height is the distance between the tabStops at its first row and just
				// past its spanned rows, minus the border width. This makes a spanning cell fill
				// every row it covers.
				float w = tabStops[columnView.getRowStart()
						+ columnView.getSpacingAfter()]
						- tabStops[columnView.getRowStart()]
						- layoutAssistant.getLayoutInfo().leftIndent;
				if (capHack) {
					columnView.setHeight(layoutAssistant.getCaret()
							.getHeight());
				} else {
					columnView.setHeight(w);
				}
				isCellOverflowing(columnView,
						((TableCell) columnView.getNode()).getFormat().isBordered());
			}
			if (rowView.getLastChild().getX() != tableView.getRight()) {
				rowView.getLastChild().setX(tableView.getRight());// 行尾标记对齐到表格右边界
			}
		}
		// The table's bottom is the last row boundary plus one border width and the bottom inset.
		y = (float) tabStops[table.getRowCount()]
				+ layoutAssistant.getLayoutInfo().leftIndent
				+ tableView.getBottomInset();
		if (capHack) {
			y = layoutAssistant.getCaret().getHeight() + tableView.getTop();
		}
		tableView.setOffset(0L);
		tableView.setStamp(layoutOffset - table.getStartOffset());
		tableView.setHeight(y - tableView.getTop());// 累计的行距将作为整个表格的占用高度。
		tableView.setColumnOffsets(layoutAssistant.getLayoutInfo().tabAlign);
		for (int i = 0; i < tabStops.length; i++) {
			// Row offsets are stored relative to the table top and shifted by half the border
			// width.
			tabStops[i] = (int) (tabStops[i] + (layoutAssistant.getLayoutInfo().leftIndent / 2 - tableView
					.getTop()));
		}
		tableView.setRowOffsets(tabStops);
	}

	private void relayout(float left, float top, float width, float height,
			long pos1, long pos2, TableView2 tableView2) {
		
	}

	private void layoutTableRow(float left, float top, float width, float height,
			long pos1, long pos2, Block rowView) {
		LayoutInfo layoutInfo = layoutAssistant.getLayoutInfo();
		TableView tableRow = (TableView) rowView;
		TableRow tRow = (TableRow) tableRow.getModel();

		tableRow.setX(left);
		tableRow.setY(top);
		float x = tableRow.getLeftAfterInset();
		float y = tableRow.getTopAfterInset() + layoutInfo.leftIndent;
		float lasth = y;
		long suml = 0;
		float w = 0;
		int columnIndex = tableRow.getIndex();
		int[] rowHeights;
		for (int i = 0; i < tRow.getCellCount(); i++) {
			TableCell column = (TableCell) tRow.getChild(i);
			ColumnView columnView = new ColumnView(column);
			rowHeights = layoutAssistant.getRowHeights();
			// Same occupancy skip as for rows, so a cell lands in the first column not covered by
			// a span from above.
			while (rowHeights[columnIndex] > 0) {
				columnIndex++;
			}
			// Cell x is measured from the column where this row started, not from column 0.
			x = tableRow.getLeftAfterInset()
					+ layoutAssistant.getLayoutInfo().tabAlign[columnIndex]- layoutAssistant.getLayoutInfo().tabAlign[tableRow.getIndex()];

			if (DebugFlags.enabled) {
				System.out.println("第" + i + "个单元格的坐标及宽度：(" + x + "," + y + ","
					+ layoutInfo.tabStops[i] + ","
					+ columnView.getHeight() + ")");
			}
			layoutTableCell(x, y, layoutInfo.tabStops[i], 0, column.getStartOffset(), column.getEndOffset(), columnView);
			tableRow.addChild((Box) columnView);
			suml += columnView.getStamp();
			x = x + columnView.getWidth();
			// Only cells that do not span rows raise the row height. A cell shorter than the row
			// is stretched to the row height instead.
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
			columnIndex = columnIndex + columnView.getSpacingBefore();
			lasth = columnView.getTopAfterInset();
			w = columnView.getHeightAfterInset();
		}

		tableRow.setStamp(suml);
		// Every row ends with a marker that consumes one document offset. Its height is capped at
		// 32.
		CarriageReturn carriageReturn = new CarriageReturn();
		ColumnHandle columnHandle = new ColumnHandle(carriageReturn);
		columnHandle.setX(tableRow.getRight() + 1);
		columnHandle.setY((float) lasth);
		columnHandle.setHeight(w > 32 ? 32 : w);
		columnHandle.setMarkerIndex((int) layoutOffset);
		columnHandle.layout();
		// Without this step the next row would reuse the marker's offset.
		layoutOffset = layoutOffset + 1;
		tableRow.addChild((Box) columnHandle);
	}

	// 子视图的总高度是否超出单元格高度
	private boolean isCellOverflowing(ColumnView columnView, boolean border) {
		if (1 == 0) {
			return false;
		}
		float h = 0;
		// A cell overflows when its children's summed heights exceed the cell height.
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

	private void layoutTableCell(float left, float top, float width, float height,
			long pos1, long pos2, Block cellView) {
		ColumnView columnView = (ColumnView) cellView;
		TableCell cell = (TableCell) columnView.getNode();
		this.layoutAssistant.setCurrentCell(cell);
		if (DebugFlags.enabled) {
			System.out.println("排单元格,ELE:" + cell.getSectionName() + "(" + cell.getStartOffset()
					+ "~" + cell.getEndOffset() + ")范围[" + left + "," + top + ","
					+ width + "," + height + "]");
		}
		if (columnView.getChildCount() > 0) {
			columnView.clearChildren();
		}
		columnView.setX(left);
		columnView.setLeftInset(this.layoutAssistant.getHeaderInfo().leftPadding);
		columnView.setY(top);
		columnView.setRightInset(this.layoutAssistant.getHeaderInfo().rightPadding);
		int[] tabAlign = this.layoutAssistant.getLayoutInfo().tabAlign;
		int columnEnd = cell.getColumnStart() + cell.getColumnSpan();
		// When the span reaches the last column boundary, the width is taken as the last column's
		// start plus its width. For example, with tabAlign {0,100,200}, a start of 1 and a span of
		// 2, the width is 200 + tabStops[2] - 100.
		if (columnEnd >= tabAlign.length) {
			columnView.setWidth(
				(int ) (tabAlign[tabAlign.length - 1]
					+ this.layoutAssistant.getLayoutInfo().tabStops[tabAlign.length
						- 1] - tabAlign[columnView.getColumnStart()]));
		} else {
			columnView
				.setWidth((int ) (tabAlign[columnEnd]
					- tabAlign[columnView.getColumnStart()]
					- this.layoutAssistant.getLayoutInfo().leftIndent));
		}
		columnView.setTopInset(this.layoutAssistant.getHeaderInfo().topPadding);
		columnView.setBottomInset(this.layoutAssistant.getHeaderInfo().bottomPadding);
		// This is a provisional height. The real height is set after the content is laid out.
		columnView.setHeight(100);
		
		float x = (float) columnView.getLeftAfterInset();
		float y = (float) columnView.getTopAfterInset();
		long suml = 0;
		// Ends only when the child layouts move layoutOffset past pos2. A child that does not
		// advance the offset would keep this loop running.
		while (layoutOffset<=pos2) {
			ParagraphView childView = null;
			TableView2 childTableView = null;
			PageSection childEle=cell.getPageItem(layoutOffset);
			if (childEle instanceof Paragraph2) {
				Paragraph2 childPara =(Paragraph2) childEle;
				layoutAssistant.setCurrentParagraph(childPara);
				// When stopAtCell is set, a cell holds at most one paragraph.
				if (this.layoutAssistant.getTableCache().stopAtCell
						&& columnView.getChildCount() > 0) {
					break;
				}
				childView = ViewFactory.createResizeHandle();
				childView.setModel(childPara);
				childView.setOffset(0L);
				if (!this.layoutAssistant.getTableCache().hasTopSpacing) {// 如果段落没有设置上边距，则采用表格的样式
					childView
						.setTopInset(this.layoutAssistant.getTableCache().topSpacing);
				}
				if (!this.layoutAssistant.getTableCache().hasBottomSpacing) {// 如果段落没有设置下边距，则采用表格的样式
					childView
						.setBottomInset(this.layoutAssistant.getTableCache().bottomSpacing);
				}
				childView.setLeftInset(this.layoutAssistant.getTableCache().leftSpacing);
				childView
					.setRightInset(this.layoutAssistant.getTableCache().rightSpacing);
				childView
						.setAlignment(this.layoutAssistant.getTableCache().paragraphAlign);// 采用表格的对齐方式
				childView.setWidth(columnView.getWidthAfterInset());
				
				this.layoutAssistant.setDirty(true);
				
				layout(x, y, columnView.getWidthAfterInset(), 0,
					layoutOffset, pos2, childView);
			} else if (childEle instanceof Table) {
				// A nested table is laid out inside a pushed frame. After popFrame, layoutOffset
				// resumes at the nested table's end.
				this.layoutAssistant.pushFrame(layoutOffset);
				layoutOffset =this.layoutAssistant.frameOffset;
				Table childTable = (Table) childEle;
				this.layoutAssistant.setTableCell(childTable, columnView);
				childTableView = new TableView2(childTable);
				childTableView.setOffset(0L);
				childTableView.setWidth(columnView.getWidthAfterInset());
				
				layout(x, y, columnView.getWidthAfterInset()-10, columnView.getHeightAfterInset(),
					layoutOffset, pos2, childTableView);
				this.layoutAssistant.popFrame();
				layoutOffset = childTableView.getEndPos();
			}

			if (childView != null) {
				columnView.addChild((Box) childView);
				suml += childView.getStamp();
				y = y + childView.getHeight();
			} else if (childTableView != null) {
				if(DebugFlags.enabled)
				System.out.println("单元格中加入表格-----------");
				columnView.addChild((Box) childTableView);
				suml += childTableView.getStamp();
				y = y + childTableView.getHeight();
			}
		}
		columnView.setStamp(suml);
		float h = y + columnView.getBottomInset();
		int s = cell.getFormat().getRowSpan();
		if (s > 1) {
			// Records the row span in every column the cell covers, which the row and table loops
			// later count down.
			for (int l = 0; l < this.layoutAssistant.getHeaderInfo().columnSpan; l++) {
				this.layoutAssistant.getRowHeights()[columnView.getColumnStart() + l] = s;
			}
		}
		columnView.setHeight(h - columnView.getTop());
		// With an exact height the cell is forced to the page builder's height. Otherwise that
		// height acts only as a minimum. Both cases round to whole units.
		if (this.layoutAssistant.getPageBuilder().exactHeight) {
			h = (float) Math
				.round(h
					+ (this.layoutAssistant.getPageBuilder().height - columnView
						.getHeight()));
			columnView.setHeight(h - columnView.getY());
		} else {
			if (this.layoutAssistant.getPageBuilder().height > columnView
				.getHeight()) {
				h = (float) Math
					.round(h
						+ (this.layoutAssistant.getPageBuilder().height - columnView
							.getHeight()));
				columnView.setHeight(h - columnView.getY());
			}
		}
		// A cell's bottom may only push down the boundary below its last spanned row, never pull
		// it up.
		if (this.layoutAssistant.getTabStops()[columnView.getRowStart() + s] < h) {// 单元格依照跨行数据进行统筹，若被跨行单元格的高度小于原先高度则将进行扩展
			this.layoutAssistant.getTabStops()[columnView.getRowStart() + s] = (int) h;
		}
		if(DebugFlags.enabled)
		System.out.println("排完单元格(" + columnView.getRowStart() + ","+ columnView.getColumnStart() + "," + columnView.getSpacingAfter()+ "," + columnView.getSpacingBefore() + ")  :["+ columnView.getStartPos()+"~"+columnView.getEndPos()+"]"
				+ columnView);
	}

	private void layout(float left, float top, float width, float height,
			long pos1, long pos2, ColumnView cellView) {

	}
}
