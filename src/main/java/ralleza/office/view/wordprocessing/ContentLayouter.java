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
import ralleza.office.view.BlockView;
import ralleza.office.view.Layoutable;
import ralleza.office.view.ViewItem;

// Lays out the content of a word-processing document: it places the root page, tables, rows and cells,
// and keeps the layout position.
public class ContentLayouter implements Layoutable {

	private StringBuffer logBuffer = new StringBuffer();

	private LayoutAssistant assistant;

	private long layoutOffset;

	public ContentLayouter(TextDocument textDocument) {
		assistant = new LayoutAssistant(null, null, null, textDocument);
		assistant.setDocument(textDocument);
		assistant.setLayoutOffset(0);
		assistant.setLayoutId(textDocument.getLayoutId());
	}

	@Override
	public void dispose() {
		assistant.release();
		assistant = null;
	}

	// dispatches on the view's type code
	@Override
	public ViewItem relayout(float x, float y, float w, float h, long startPos, long endPos, ViewItem view) {
		// View types with no case here are ignored; both dispatchers always return null.
		switch (view.getViewType()) {
		case 13:
			layoutBlock(x, y, w, h, startPos, endPos, (BlockView) (FrameItem) view);
			break;
		case 21:
			skipPage(x, y, w, h, startPos, endPos, (WpPageView) view);
			break;
		case 22:
			skipParagraph(x, y, w, h, startPos, endPos, (ColumnView2) view);
			break;
		case 26:
			layoutCellStub(x, y, w, h, startPos, endPos, (ColumnView) view);
			break;
		case 28:
			layoutRowStub(x, y, w, h, startPos, endPos, (TableView) view);
			break;
		case 29:
			layoutTableStub(x, y, w, h, startPos, endPos, (TableView2) view);
			break;
		case 31:
			layoutEmptyParagraph(x, y, w, h, startPos, endPos, (ParagraphView) view);
			break;
		}
		return null;
	}

	// dispatches on the view's type code
	@Override
	public ViewItem layout(float x, float y, float w, float h, long startPos, long endPos, ViewItem view) {
		switch (view.getViewType()) {
		case 10:
			layoutFooter(x, y, w, h, startPos, endPos, (AnchorGroup) view);
			break;
		case 11:
			layoutRoot(x, y, w, h, startPos, endPos, (RootItem) view);
			break;
		case 13:
			layoutSection(x, y, w, h, startPos, endPos, (FrameItem) view);
			break;
		case 21:
			layoutPage(x, y, w, h, startPos, endPos, (WpPageView) view);
			break;
		case 22:
			layoutTextColumn(x, y, w, h, startPos, endPos, (ColumnView2) view);
			break;
		case 23:
			layoutTextFrame(x, y, w, h, startPos, endPos, (RotatedText) view);
			break;
		case 26:
			layoutCell(x, y, w, h, startPos, endPos, view);
			break;
		case 28:
			layoutRow(x, y, w, h, startPos, endPos, view);
			break;
		case 29:
			layoutTable(x, y, w, h, startPos, endPos, (TableView2) view);
			break;
		case 31:
			layoutParagraph(x, y, w, h, startPos, endPos, (ParagraphView) view);
			break;
		case 32:
			layoutLine(x, y, w, h, startPos, endPos, (LineView) view);
			break;
		}
		return null;
	}

	private void layoutRoot(float x, float y, float w, float h, long startPos, long endPos, RootItem root) {
		assistant.setRoot(root);
		root.clearChildren();
		root.setX(0);
		root.setY(0);
		root.setLeftInset(10);
		root.setRightInset(10);
		root.setTopInset(10);
		root.setBottomInset(10);
		// Children were just cleared, so this branch always runs and the first page is rebuilt
		// from offset 0.
		if (root.getChildCount() == 0) {
			if (DebugFlags.enabled)
				System.out.println("layoutRoot新建文档首页");
			layoutOffset = 0;
			Section section = (Section) assistant.getSettings().getFirstChild2();
			assistant.setSection(section);
			PageSettings pageSettings = assistant.getPagePlan();
			WpPageView pageView = ViewFactory.createLineView();
			pageView.setSection(section);
			pageView.setPageOffset(layoutOffset);
			pageView.setLeftInset(pageSettings.leftMargin);
			pageView.setRightInset(pageSettings.rightMargin);
			pageView.setTopInset(pageSettings.topMargin);
			pageView.setBottomInset(pageSettings.bottomMargin);
			pageView.setX(root.getLeftAfterInset());
			pageView.setY(root.getTopAfterInset());
			pageView.setWidth(pageSettings.pageWidth);
			pageView.setHeight(pageSettings.pageHeight);
			pageView.setPageNumber(1);
			float[] columnLines = new float[pageSettings.columnCount];
			// The page area is split into an even grid; e.g. width 600 after insets and 4 columns
			// gives column lines at 0, 150, 300, 450.
			pageView.setScaleX(pageView.getWidthAfterInset() / (float) pageSettings.columnCount);
			pageView.setScaleY(pageView.getHeightAfterInset() / (float) pageSettings.rowCount);
			for (int x1 = 0; x1 < pageSettings.columnCount; x1++) {
				columnLines[x1] = x1 * pageView.getScaleX();
			}
			float[] rowLines = new float[pageSettings.rowCount];
			for (int y1 = 0; y1 < rowLines.length; y1++) {
				rowLines[y1] = y1 * pageView.getScaleY();
			}
			pageView.setRowLines(rowLines);
			pageView.setColumnLines(columnLines);
			pageView.setKind((byte) 4);
			layoutPage(root.getLeftAfterInset(), root.getTopAfterInset(), pageSettings.pageWidth, pageSettings.pageHeight,
					pageView.getStartPos(), assistant.getSettings().getLayoutId(), pageView);
			root.appendChild(pageView);
			root.setWidth(pageView.getWidth() + root.getLeftInset() + root.getRightInset());
			root.setHeight(pageView.getHeight() + root.getBottomInset() + root.getTopInset());
		}
		if (DebugFlags.enabled)
			System.out.println(this.getClass().getSimpleName() + "布局已暂停，已布范围:" + layoutOffset + ",布局停止" + getEndPosition()
					+ ",布局是否完成" + isLayoutComplete());
	}

	private void layoutTable(float x, float y, float w, float h, long startPos, long endPos, TableView2 aTable) {
		if (DebugFlags.enabled)
			appendIndent();
		Table table = (Table) aTable.getModel();
		if (DebugFlags.enabled)
			System.out.println(logBuffer + "开始排表格[" + table.getStartOffset() + " ~ " + table.getEndOffset() + "]");
		TableLayoutInfo info = assistant.getLayoutInfo();
		aTable.setX(x);
		aTable.setY(y);
		aTable.setWidth(w);
		aTable.setBorderWidth(info.leftIndent);
		int[] rowSpan = new int[info.lineSpacing];
		for (int i1 = 0; i1 < info.lineSpacing; i1++) {
			rowSpan[i1] = 0;
		}
		assistant.setRowHeights(rowSpan);
		int[] tabStops = new int[table.getChildCount() + 1];
		for (int i = 0; i < tabStops.length; i++) {
			tabStops[i] = (int) aTable.getTopAfterInset();
		}
		assistant.setTabStops(tabStops);
		float anchorX = aTable.getLeftAfterInset();
		float anchorY = aTable.getTopAfterInset();
		float cellY = aTable.getTopInset() + info.borderStyle;
		TableRow row;
		for (int r = 0; r < table.getChildCount(); r++) {
			row = (TableRow) table.getChild(r);
			assistant.setTableRow(row);
			TableView rh = new TableView(row);
			rh.setRowIndex(r);
			int ii = 0;
			rowSpan = assistant.getRowHeights();
			// Finds the first column not still held by a row-spanning cell above; if every column
			// is held, ii runs past the array and throws.
			while (rowSpan[ii] > 0) {
				ii++;
			}
			rh.setIndex(ii);
			float ox = aTable.getLeftAfterInset() + assistant.getLayoutInfo().tabAlign[ii];
			float ow = aTable.getWidthAfterInset();
			if (DebugFlags.enabled) {
				appendIndent();
				System.out.println(logBuffer + "第" + rh.getRowIndex() + "行从第" + ii + "列开始排版x=" + ox + ",w=" + ow + "");
			}
			layoutRow(ox, anchorY, ow, 0, layoutOffset, row.getEndOffset(), rh);
			rowSpan = assistant.getRowHeights();
			// After each row every pending span count drops by one, so a cell spanning 3 rows
			// blocks its columns for the next 2 rows.
			for (int i1 = 0; i1 < rowSpan.length; i1++) {
				if (rowSpan[i1] > 0)
					rowSpan[i1]--;
			}
			aTable.appendChild(rh);
			// The next row starts at the boundary that layoutCell pushed down for this row.
			anchorY = assistant.getTabStops()[r + 1];
			if (DebugFlags.enabled) {
				System.out.print(logBuffer + "第" + r + "行的坐标及宽度：(" + rh.getX() + "," + rh.getY() + "," + rh.getWidth()
						+ "," + rh.getHeight() + "");
				System.out.println(") 下一行起始点：(" + anchorX + "," + anchorY + ")");
				removeIndent();
			}
			assistant.setTableRow(null);
		}
		tabStops = assistant.getTabStops();
		boolean canAutofit = false;
		boolean flowAutofit = false;
		// Autofit applies only to a single-row table when the caret view has no children; then
		// rows and cells are clamped to the caret's height.
		if (aTable.getChildCount() == 1 && assistant.getCaret().getChildCount() == 0)
			canAutofit = true;
		for (int r = 0; r < aTable.getChildCount(); r++) {
			TableView rh = (TableView) aTable.getChildAt(r);
			if (canAutofit) {
				if (rh.getHeight() > assistant.getCaret().getHeight()) {
					rh.setHeight(assistant.getCaret().getHeight());
					flowAutofit = true;
				}
			}
			for (int c = 0; c < rh.getChildCount() - 1; c++) {
				ColumnView cav = (ColumnView) rh.getChildAt(c);
				// Cell height runs from the boundary at its own row offset to the one at offset
				// plus span, less the border indent; e.g. boundaries 100 and 160 with indent 2
				// give 58.
				float heightSum = tabStops[cav.getColumnOffset() + cav.getSpacingAfter()] - tabStops[cav.getColumnOffset()] - assistant.getLayoutInfo().leftIndent;
				if (flowAutofit) {
					cav.setHeight(assistant.getCaret().getHeight());
				} else {
					cav.setHeight(heightSum);
				}
				hasOverflow(cav, ((TableCell) cav.getModel()).getFormat().getBorders());
			}
		}
		// Table height is the last row boundary plus indent and bottom inset, measured from the
		// table top on the set below.
		float newHeight = (float) tabStops[table.getChildCount()] + info.leftIndent + aTable.getBottomInset();
		if (flowAutofit) {
			newHeight = assistant.getCaret().getHeight() + aTable.getTop();
		}
		aTable.setOffset(0);
		aTable.setStamp(layoutOffset - table.getStartOffset());
		aTable.setHeight(newHeight - aTable.getTop());
		aTable.setColumnOffsets(assistant.getLayoutInfo().tabAlign);
		// Boundaries are shifted by half the indent and made relative to the table top before
		// being stored as row offsets.
		for (int i1 = 0; i1 < tabStops.length; i1++) {
			tabStops[i1] = (int) (tabStops[i1] + (assistant.getLayoutInfo().leftIndent / 2 - aTable.getTop()));
		}
		aTable.setRowOffsets(tabStops);
		if (DebugFlags.enabled)
			removeIndent();
	}

	private void layoutTableStub(float x, float y, float w, float h, long startPos, long endPos, TableView2 aTable) {
	}

	private void layoutRow(float x, float y, float w, float h, long startPos, long endPos, ViewItem view) {
		TableLayoutInfo info = assistant.getLayoutInfo();
		TableView rowHeads = (TableView) view;
		TableRow row = (TableRow) rowHeads.getModel();
		rowHeads.setX(x);
		rowHeads.setY(y);
		float anchorX = rowHeads.getLeftAfterInset();
		float anchorY = rowHeads.getTopAfterInset() + info.leftIndent;
		float maxY = anchorY;
		long stamp = 0;
		int start = rowHeads.getIndex();
		TableCell cell;
		float canvasLeft = Float.MAX_VALUE;
		float maxRight = rowHeads.getX();
		for (int c = 0; c < row.getChildCount(); c++) {
			cell = (TableCell) row.getChild(c);
			ColumnView cav = new ColumnView(cell);
			// Skips columns still occupied by a vertical span from an earlier row, so each cell
			// lands on the next free column.
			while(assistant.getRowHeights()[start]> 0){
				start++;				
			}
			float ox = rowHeads.getLeftAfterInset() + assistant.getLayoutInfo().tabAlign[start] - assistant.getLayoutInfo().tabAlign[rowHeads.getIndex()];
			if (DebugFlags.enabled) {
				System.out.println(logBuffer + "第" + c + "个单元格的坐标及宽度：(" + ox + "," + anchorY + "," + info.tabStops[c]
						+ "," + cav.getHeight() + ")");
			}
			layoutCell(ox, anchorY, info.tabStops[c], 0.0f, cell.getStartOffset(), cell.getEndOffset(), cav);
			rowHeads.appendChild(cav);
			stamp += cav.getStamp();
			float right = ox + cav.getWidth();
			// A taller cell grows the row only when its spacing-after value is 1; otherwise the
			// cell is stretched to the row height less the indent.
			if (rowHeads.getHeight() < cav.getHeight() + info.leftIndent) {
				if (cav.getSpacingAfter() == 1)
					rowHeads.setHeight(cav.getHeight() + info.leftIndent);
			} else {
				cav.setHeight(rowHeads.getHeight() - info.leftIndent);
			}
			rowHeads.setWidth(right - rowHeads.getLeft());
			start+= cav.getSpacingBefore();
			maxY = cav.getTopAfterInset();
			// canvasLeft ends as the smallest cell height; with no cells it stays at
			// Float.MAX_VALUE and the handle falls back to height 21.
			if (canvasLeft > cav.getHeight())
				canvasLeft = cav.getHeight();
			if (cell.getChildCount() != 0)
				maxRight = cav.getRight() + 1;
		}
		rowHeads.setStamp(stamp);
		// end-of-row marker placed after the last cell
		CarriageReturn ch = new CarriageReturn();
		ColumnHandle handle = new ColumnHandle(ch);
		int[] rowSpan = assistant.getRowHeights();
		// A column still held by a spanning cell to the right of the last placed cell moves the
		// end marker past that column.
		for(int i = start;i<rowSpan.length;i++){
			if(rowSpan[i]>0){
				maxRight = rowHeads.getLeftAfterInset() + assistant.getLayoutInfo().tabAlign[i] + assistant.getLayoutInfo().tabStops[i];
			}
		}
		handle.setX(maxRight + assistant.getLayoutInfo().borderWidth);
		handle.setY(maxY);
		handle.setHeight(canvasLeft == Float.MAX_VALUE ? 21 : canvasLeft);
		handle.setOrder((int) layoutOffset);
		handle.layout();
		// The end-of-row marker takes up one position in the document offsets.
		layoutOffset++;
		rowHeads.appendChild(handle);
	}

	/**
	 * Reports whether the children's summed height exceeds the cell's height; the result is unused
	 * by its caller.
	 */
	private boolean hasOverflow(ColumnView cav, boolean borders) {
		if (1 == 0)
			return false;
		float sum = 0;
		for (int i = 0; i < cav.getChildCount(); i++) {
			sum += cav.getChildAt(i).getHeight();
		}
		if (sum > cav.getHeight())
			return true;
		return false;
	}

	private void layoutRowStub(float x, float y, float w, float h, long startPos, long endPos, TableView rowHeads) {
	}

	private void layoutCell(float x, float y, float w, float h, long startPos, long endPos, ViewItem view) {
		if (DebugFlags.enabled)
			appendIndent();
		ColumnView cav = (ColumnView) view;
		TableCell cell = (TableCell) cav.getModel();
		assistant.setTableCell(cell);
		if (DebugFlags.enabled)
			System.out
			.println(logBuffer + "排单元格,ELE:" + cell.getSectionName() + "(" + cell.getStartOffset() + "~" + cell.getEndOffset() + ")"
					+ "范围[" + x + "," + y + "," + w + "," + h + "]");
		if (cav.getChildCount() > 0) {
			cav.clearChildren();
		}
		cav.setX(x);
		cav.setLeftInset(assistant.getHeaderInfo().leftPadding);
		cav.setY(y);
		cav.setRightInset(assistant.getHeaderInfo().rightPadding);
		
		
		int[] tall = assistant.getLayoutInfo().tabAlign;
		int cellRight = cell.getColumnStart() + cell.getColumnSpan();
		// A cell reaching the last tab position or beyond takes its width from the last column's
		// start plus its tab stop, with no indent subtracted.
		if(cellRight>=tall.length){
			cav.setWidth(tall[tall.length-1]+assistant.getLayoutInfo().tabStops[tall.length-1]-tall[cav.getColumnStart()]);
		}else{
			cav.setWidth(tall[cellRight] - tall[cav.getColumnStart()]- assistant.getLayoutInfo().leftIndent);
		}	
		cav.setTopInset(assistant.getHeaderInfo().topPadding);
		cav.setBottomInset(assistant.getHeaderInfo().bottomPadding);
		// Temporary height until the content is laid out; it is replaced from the final bottom
		// below.
		cav.setHeight(100);
		float anchorX = cav.getLeftAfterInset();
		float anchorY = cav.getTopAfterInset();
		long stamp = 0;
		// Consumes document positions up to endPos; each branch must move layoutOffset forward or
		// the loop never ends.
		loop: while (layoutOffset <= endPos) {
			ParagraphView refreshLineView = null;
			TableView2 table = null;
			PageSection pag = cell.getPageItem(layoutOffset);
			if (pag instanceof Paragraph2) {
				Paragraph2 para = (Paragraph2) pag;
				assistant.setParagraph(para);
				// With stopAtCell set, only the first paragraph of the cell is laid out.
				if (assistant.getTableCache().stopAtCell && cav.getChildCount() > 0)
					break loop;
				ParagraphView pv = ViewFactory.createResizeHandle();
				refreshLineView = pv;
				pv.setModel(para);
				pv.setStamp(0);
				if (!assistant.getTableCache().suppressTop)
					pv.setTopInset(assistant.getTableCache().topInset);
				if (!assistant.getTableCache().suppressBottom)
					pv.setBottomInset(assistant.getTableCache().bottomInset);
				pv.setLeftInset(assistant.getTableCache().leftInset);
				pv.setRightInset(assistant.getTableCache().rightInset);
				pv.setStyle(assistant.getTableCache().cellStyle);
				pv.setWidth(cav.getWidthAfterInset());
				assistant.setInCell(true);			
				layoutParagraph(anchorX, anchorY, cav.getWidthAfterInset(), 0, layoutOffset, endPos, pv);
			} else if (pag instanceof Table) {
				// A nested table saves the current frame, lays itself out, then restores the outer
				// table as the current one so the rest of the cell uses the outer layout info.
				assistant.pushFrame(layoutOffset);
				layoutOffset = assistant.frameEnd;
				Table t1 = (Table) pag;
				assistant.enterTable(t1, cav);
				table = new TableView2(t1);
				table.setOffset(0);
				table.setWidth(cav.getWidth());

				layoutTable(anchorX, anchorY, cav.getWidthAfterInset(), cav.getHeightAfterInset(), layoutOffset, endPos, table);
				assistant.popFrame();
				layoutOffset = table.getEndPos();
				TableCell cell1 = (TableCell) cav.getModel();
				assistant.enterTable(cell1.getTable(), cav);
			} else if (pag == null) {
				layoutOffset++;
				return;
			}
			if (refreshLineView != null) {
				cav.appendChild(refreshLineView);
				stamp += refreshLineView.getStamp();
				anchorY += refreshLineView.getHeight();
				continue;
			}
			if (table != null) {
				if (DebugFlags.enabled) {
					System.err.println("-----------单元格中加入表格-----------");
				}
				cav.appendChild(table);
				stamp += table.getStamp();
				anchorY += table.getHeight();
			}
		}
		cav.setStamp(stamp);
		float bottom = anchorY + cav.getBottomInset();
		
		// A cell spanning more than one row marks each column it covers in the row-height array
		// with its span, so later rows skip those columns until layoutTable counts the marks down
		// to zero.
		int coffset = cell.getFormat().getRowSpan();
		if(coffset>1){
			for(int i =0;i<assistant.getHeaderInfo().cellGap;i++)
			assistant.getRowHeights()[cav.getColumnStart()+i ] = coffset;
		}
		cav.setHeight(bottom - cav.getTop());

		// A fixed height forces the cell to minHeight, even shrinking it; otherwise minHeight only
		// enlarges a shorter cell.
		if (assistant.getPageBuilder().fixedHeight) {
			bottom = Math.round(bottom + (assistant.getPageBuilder().minHeight - cav.getHeight()));
			cav.setHeight(bottom - cav.getY());
		} else if (assistant.getPageBuilder().minHeight > cav.getHeight()) {
			bottom = Math.round(bottom + (assistant.getPageBuilder().minHeight - cav.getHeight()));
			cav.setHeight(bottom - cav.getY());
		}
		
		// Raises the running bottom for the row boundary this cell ends on, indexed by column
		// offset plus row span, so the next row starts below the tallest cell that reaches that
		// boundary; the stored value is truncated to int.
		if (assistant.getTabStops()[cav.getColumnOffset()+coffset] < bottom) {
			assistant.getTabStops()[cav.getColumnOffset() + coffset] = (int) bottom;
		}

		if (DebugFlags.enabled)
			System.out.println(logBuffer + "排完单元格(" + cav.getColumnOffset() + "," + cav.getColumnStart() + "," + cav.getSpacingAfter() + ","
					+ cav.getSpacingBefore() + ")  :[" + cav.getStartPos() + "~" + cav.getEndPos() + "]" + cav);
		assistant.setTableCell(null);
		if (DebugFlags.enabled)
			removeIndent();
	}

	private void layoutCellStub(float x, float y, float w, float h, long startPos, long endPos, ColumnView cav) {
	}

}
