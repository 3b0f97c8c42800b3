/*
 * Lays out a word-processing document into a tree of views: pages hold columns, columns hold
 * paragraphs and tables, paragraphs hold lines, and lines hold character runs, break marks, tabs
 * and anchored shapes. One field, layoutOffset, is the document offset of the next content to
 * place. The layout methods read it and move it forward, and nested layouts (shape text, headers
 * and footers, tables in cells) save it with the assistant's pushFrame and read it back from
 * frameOffset. The LayoutAssistant holds the rest of the shared state: current section, page plan,
 * paragraph and run styles, the character buffer with widths and cursor, pending tabs, and
 * paragraphs or tables handed on to the next column. Control enters through createTween, which
 * dispatches by view type: layoutSection or layoutRoot builds the first page, layoutPage fills
 * columns through layoutTextColumn, and that calls layoutParagraph and layoutTable, which go down
 * to layoutLine and layoutLeaf.
 */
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
import ralleza.office.view.Layoutable;
import ralleza.office.view.SiblingElement;
import ralleza.office.dom.field.Field2;
import office.util.TextMetrics;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.view.Box;
import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.TabStop;
import ralleza.office.dom.field.FootnoteMark;
import ralleza.office.dom.field.EndnoteMark;
import ralleza.office.dom.document.OperandList;
import java.util.List;
import ralleza.defs.IRectangle;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.shape2.TextFrameProperties;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.Operand;
import ralleza.office.color.Units;
import ralleza.util.GeometryUtils;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.StyleRegistry;
import ralleza.office.dom.field.FooterNode;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.view.ContainerView;

// Lays out the content of a word-processing document: it places the root page, tables, rows and cells,
// and keeps the layout position.
public class ContentLayouter implements Layoutable {

	/**
	 * Prefix for the debug output only: appendIndent adds two dashes per nesting level and
	 * removeIndent takes two off.
	 */
	private StringBuffer logBuffer = new StringBuffer();

	/**
	 * Holds all layout state shared between the methods; stop sets it to null, and start checks it
	 * for null before use.
	 */
	private LayoutAssistant assistant;

	/**
	 * Document offset of the next content to place. Layout methods move it forward as they place
	 * items, setDuration sets it directly, and getFrame moves it to the last offset when no page
	 * is left.
	 */
	private long layoutOffset;

	/**
	 * The assistant starts with no views, the document as settings, timestamp 0, and the
	 * document's layout id as the last offset, which is where layout counts as complete.
	 */
	public ContentLayouter(TextDocument textDocument) {
		assistant = new LayoutAssistant(null, null, null, textDocument);
		assistant.setSettings(textDocument);
		assistant.setTimestamp(0);
		assistant.setLastOffset(textDocument.getLayoutId());
	}

	@Override
	public void stop() {
		// The assistant's layout is cleared before the reference is dropped.
		assistant.clearLayout();
		assistant = null;
	}

	// dispatches on the view's type code
	@Override
	public Block createTweenLoop(float x, float y, float w, float h, long startPos, long endPos, Block view) {
		// Each listed type code casts the view to the class its handler takes; any other code does
		// nothing, and null is returned in every case.
		switch (view.getViewType()) {
		case 13:
			skipFrame(x, y, w, h, startPos, endPos, (ContainerView) (FrameItem) view);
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
	public Block createTween(float x, float y, float w, float h, long startPos, long endPos, Block view) {
		// The view is laid out in place, so callers read its children and size afterwards; the
		// return value is always null and unlisted codes are ignored. Codes 26 and 28 pass the
		// block uncast because layoutCell and layoutRow cast it themselves.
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

	/**
	 * Builds page 1 of the first section inside root and lays it out in one pass: root gets insets
	 * of 10, and the page gets the page plan's margins, size and grid lines. Root is then sized to
	 * the page plus insets. Unlike layoutSection, the view is not split across several pages here.
	 */
	private void layoutRoot(float x, float y, float w, float h, long startPos, long endPos, RootItem root) {
		assistant.setMainView(root);
		root.clearChildren();
		root.setX(0);
		root.setY(0);
		root.setLeftInset(10);
		root.setRightInset(10);
		root.setTopInset(10);
		root.setBottomInset(10);
		if (root.getChildCount() == 0) {
			if (DebugFlags.enabled)
				System.out.println("layoutRoot新建文档首页");
			// The first page starts at offset 0 of the document.
			layoutOffset = 0;
			// The document's first child must be a Section; it becomes the current section, which
			// getPagePlan reads.
			Section section = (Section) assistant.getSettings().getFirstChild2();
			assistant.setCurrentSection(section);
			PageSettings pageSettings = assistant.getPagePlan();
			WpPageView pageView = ViewFactory.createLineView();
			pageView.setModel(section);
			pageView.setPageOffset(layoutOffset);
			pageView.setLeftInset(pageSettings.leftMargin);
			pageView.setRightInset(pageSettings.rightMargin);
			pageView.setTopInset(pageSettings.topPad);
			pageView.setBottomInset(pageSettings.bottomPad);
			pageView.setX(root.getLeftAfterInset());
			pageView.setY(root.getTopAfterInset());
			pageView.setWidth(pageSettings.width);
			pageView.setHeight(pageSettings.height);
			pageView.setPageNumber(1);
			float[] columnLines = new float[pageSettings.columnCount];
			// Grid pitch: scaleX divides the content width among columnCount columns and scaleY
			// divides the content height among gridRows rows. For example, 600 over 40 columns
			// gives 15, with column lines at 0, 15, 30 and so on; no rounding is applied here.
			pageView.setScaleX(pageView.getWidthAfterInset() / (float) pageSettings.columnCount);
			pageView.setScaleY(pageView.getHeightAfterInset() / (float) pageSettings.gridRows);
			for (int x1 = 0; x1 < pageSettings.columnCount; x1++) {
				columnLines[x1] = x1 * pageView.getScaleX();
			}
			float[] rowLines = new float[pageSettings.gridRows];
			for (int y1 = 0; y1 < rowLines.length; y1++) {
				rowLines[y1] = y1 * pageView.getScaleY();
			}
			pageView.setRowLines(rowLines);
			pageView.setColumnLines(columnLines);
			pageView.setStatus((byte) 4);
			root.appendChild(pageView);
			// The page is laid out from root's content corner and runs to the document's layout id
			// as its end.
			layoutPage(root.getLeftAfterInset(), root.getTopAfterInset(), pageSettings.width, pageSettings.height,
					pageView.getStartPos(), assistant.getSettings().getLayoutId(), pageView);
			// Root wraps the page with its insets; a page grown by layoutPage in root mode widens
			// nothing, only the height follows.
			root.setWidth(pageView.getWidth() + root.getLeftInset() + root.getRightInset());
			root.setHeight(pageView.getHeight() + root.getBottomInset() + root.getTopInset());
		}
		if (DebugFlags.enabled)
			System.out.println(this.getClass().getSimpleName() + "布局已暂停，已布范围:" + layoutOffset + ",布局停止" + getDuration()
					+ ",布局是否完成" + isRunning());
	}

	/**
	 * Lays out a table's rows top to bottom. Two assistant arrays carry state between rows and
	 * cells: getRowHeights holds, per grid column, how many more rows a vertically merged cell
	 * still covers, and getTabStops holds the y of each row boundary, which layoutCell pushes
	 * down. After the rows, cell heights are fixed from the boundaries and the table is sized.
	 */
	private void layoutTable(float x, float y, float w, float h, long startPos, long endPos, TableView2 aTable) {
		if (DebugFlags.enabled)
			appendIndent();
		Table table = (Table) aTable.getModel();
		if (DebugFlags.enabled)
			System.out.println(logBuffer + "开始排表格[" + table.getStartOffset() + " ~ " + table.getEndOffset() + "]");
		// The style is the one for the table that the caller passed to setSectionInfo just before
		// this call.
		TableCellStyle info = assistant.getLayoutInfo();
		aTable.setX(x);
		aTable.setY(y);
		aTable.setWidth(w);
		// leftIndent serves as the border width here and in the row and cell arithmetic below.
		aTable.setBorderWidth(info.leftIndent);
		// One counter per grid column, all zero: zero means the column is free for a cell of the
		// current row.
		int[] rowSpan = new int[info.lineSpacing];
		for (int i1 = 0; i1 < info.lineSpacing; i1++) {
			rowSpan[i1] = 0;
		}
		assistant.setRowHeights(rowSpan);
		// One boundary per row plus one for the table's bottom, all starting at the table's top
		// after inset; they are ints, so y values are truncated.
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
			assistant.setDocInfo(row);
			TableView rh = new TableView(row);
			rh.setIndex(r);
			// A row starts at the first column not held by a merged cell from above: counters [2,
			// 0, 0] give ii = 1.
			int ii = 0;
			rowSpan = assistant.getRowHeights();
			while (rowSpan[ii] > 0) {
				ii++;
			}
			rh.setIndex(ii);
			// The row's x is the table's left after inset plus the grid x of its first free
			// column.
			float ox = aTable.getLeftAfterInset() + assistant.getLayoutInfo().tabAlign[ii];
			float ow = aTable.getWidthAfterInset();
			if (DebugFlags.enabled) {
				appendIndent();
				System.out.println(logBuffer + "第" + rh.getIndex() + "行从第" + ii + "列开始排版x=" + ox + ",w=" + ow + "");
			}
			// The row is laid out with no height limit from layoutOffset; its cells move
			// layoutOffset forward.
			layoutRow(ox, anchorY, ow, 0, layoutOffset, row.getEndOffset(), rh);
			// Every held column counts down once per row. A cell spanning three rows sets 3 in
			// layoutCell, so after its own row the counter reads 2 and it holds the next two rows.
			rowSpan = assistant.getRowHeights();
			for (int i1 = 0; i1 < rowSpan.length; i1++) {
				if (rowSpan[i1] > 0)
					rowSpan[i1]--;
			}
			aTable.appendChild(rh);
			// The next row starts at the boundary that this row's cells pushed down, the bottom of
			// the lowest cell ending here.
			anchorY = assistant.getTabStops()[r + 1];
			if (DebugFlags.enabled) {
				System.out.print(logBuffer + "第" + r + "行的坐标及宽度：(" + rh.getX() + "," + rh.getY() + "," + rh.getWidth()
						+ "," + rh.getHeight() + "");
				System.out.println(") 下一行起始点：(" + anchorX + "," + anchorY + ")");
				removeIndent();
			}
			assistant.setDocInfo(null);
		}
		tabStops = assistant.getTabStops();
		boolean canAutofit = false;
		boolean flowAutofit = false;
		// Autofit applies only to a table of exactly one row while the caret column is still
		// empty: the row is then clamped to the column's height.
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
			// The loop stops one child short because layoutRow always appends the row's end mark
			// (a ColumnHandle) after the cells.
			for (int c = 0; c < rh.getChildCount() - 1; c++) {
				ColumnView cav = (ColumnView) rh.getChildAt(c);
				// A cell's height runs from the boundary at its getColumnOffset() to the one
				// getSpacingAfter() entries later, less the border. For example, boundaries [0,
				// 30, 70], offset 0, spacing 2 and border 1 give 69.
				float heightSum = tabStops[cav.getColumnOffset() + cav.getSpacingAfter()] - tabStops[cav.getColumnOffset()] - assistant.getLayoutInfo().leftIndent;
				if (flowAutofit) {
					cav.setHeight(assistant.getCaret().getHeight());
				} else {
					cav.setHeight(heightSum);
				}
				hasOverflow(cav, ((TableCell) cav.getModel()).getFormat().getBorder() != null);
			}
		}
		// The table's bottom is the last boundary plus the border and bottom inset; for example,
		// 300 + 1 + 2 with a top of 100 gives a height of 203.
		float newHeight = (float) tabStops[table.getChildCount()] + info.leftIndent + aTable.getBottomInset();
		if (flowAutofit) {
			newHeight = assistant.getCaret().getHeight() + aTable.getTop();
		}
		aTable.setOffset(0);
		// The stamp is the number of offsets the table covers.
		aTable.setStamp(layoutOffset - table.getStartOffset());
		aTable.setHeight(newHeight - aTable.getTop());
		aTable.setColumnOffsets(assistant.getLayoutInfo().tabAlign);
		// Row offsets become relative to the table's top, shifted by half the border: a boundary
		// of 130, border 2 and top 100 gives 31.
		for (int i1 = 0; i1 < tabStops.length; i1++) {
			tabStops[i1] = (int) (tabStops[i1] + (assistant.getLayoutInfo().leftIndent / 2 - aTable.getTop()));
		}
		aTable.setRowOffsets(tabStops);
		if (DebugFlags.enabled)
			removeIndent();
	}

	private void layoutTableStub(float x, float y, float w, float h, long startPos, long endPos, TableView2 aTable) {
	}

	/**
	 * Places a row's cells left to right, skipping grid columns held by merged cells above.
	 * Single-row cells grow the row, and the row ends with an end-of-row mark that takes one
	 * document offset.
	 */
	private void layoutRow(float x, float y, float w, float h, long startPos, long endPos, Block view) {
		TableCellStyle info = assistant.getLayoutInfo();
		TableView rowHeads = (TableView) view;
		TableRow row = (TableRow) rowHeads.getModel();
		rowHeads.setX(x);
		rowHeads.setY(y);
		float anchorX = rowHeads.getLeftAfterInset();
		// Cells start one border width below the row's top after inset.
		float anchorY = rowHeads.getTopAfterInset() + info.leftIndent;
		float maxY = anchorY;
		long stamp = 0;
		// start is the grid column where the next cell goes; layoutTable set the row's index to
		// its first free column.
		int start = rowHeads.getIndex();
		TableCell cell;
		// canvasLeft tracks the smallest cell height and sets the end mark's height; with no cells
		// it stays at Float.MAX_VALUE and the mark gets 21.
		float canvasLeft = Float.MAX_VALUE;
		float maxRight = rowHeads.getX();
		for (int c = 0; c < row.getChildCount(); c++) {
			cell = (TableCell) row.getChild(c);
			ColumnView cav = new ColumnView(cell);
			// Columns still held by merged cells from rows above are passed over.
			while(assistant.getRowHeights()[start]> 0){
				start++;				
			}
			// Cell x is relative to the row's first column, whose grid x the row's own x already
			// includes. With tabAlign [0, 100, 250], row index 1 and start 2, the cell sits 150
			// right of the row's left.
			float ox = rowHeads.getLeftAfterInset() + assistant.getLayoutInfo().tabAlign[start] - assistant.getLayoutInfo().tabAlign[rowHeads.getIndex()];
			if (DebugFlags.enabled) {
				System.out.println(logBuffer + "第" + c + "个单元格的坐标及宽度：(" + ox + "," + anchorY + "," + info.tabStops[c]
						+ "," + cav.getHeight() + ")");
			}
			// The width passed is the style's tabStops entry, but layoutCell replaces it with a
			// width from the grid.
			layoutCell(ox, anchorY, info.tabStops[c], 0.0f, cell.getStartOffset(), cell.getEndOffset(), cav);
			rowHeads.appendChild(cav);
			stamp += cav.getStamp();
			float right = ox + cav.getWidth();
			// Only cells whose getSpacingAfter() is 1 grow the row; a shorter cell takes the row's
			// height less the border. Cells placed before a taller one are not stretched again
			// here, because layoutTable sets every cell's height from the boundaries afterwards.
			if (rowHeads.getHeight() < cav.getHeight() + info.leftIndent) {
				if (cav.getSpacingAfter() == 1)
					rowHeads.setHeight(cav.getHeight() + info.leftIndent);
			} else {
				cav.setHeight(rowHeads.getHeight() - info.leftIndent);
			}
			rowHeads.setWidth(right - rowHeads.getLeft());
			// start moves past the grid columns this cell takes.
			start+= cav.getSpacingBefore();
			maxY = cav.getTopAfterInset();
			if (canvasLeft > cav.getHeight())
				canvasLeft = cav.getHeight();
			// Only cells with content move the right end, to just past the cell.
			if (cell.getChildCount() != 0)
				maxRight = cav.getRight() + 1;
		}
		// The row's stamp is the sum of its cells' stamps.
		rowHeads.setStamp(stamp);
		// end-of-row marker placed after the last cell
		CarriageReturn ch = new CarriageReturn();
		ColumnHandle handle = new ColumnHandle(ch);
		int[] rowSpan = assistant.getRowHeights();
		// If a column after the last cell is held by a merged cell from above, the end mark moves
		// to that column's right edge; the last held column wins.
		for(int i = start;i<rowSpan.length;i++){
			if(rowSpan[i]>0){
				maxRight = rowHeads.getLeftAfterInset() + assistant.getLayoutInfo().tabAlign[i] + assistant.getLayoutInfo().tabStops[i];
			}
		}
		// The mark sits one border width (borderWidth) right of the row content, at the last
		// cell's top.
		handle.setX(maxRight + assistant.getLayoutInfo().borderWidth);
		handle.setY(maxY);
		handle.setHeight(canvasLeft == Float.MAX_VALUE ? 21 : canvasLeft);
		// The end mark takes one document offset, which is why layoutOffset moves by one here.
		handle.setStartOffset((int) layoutOffset);
		handle.layout();
		layoutOffset++;
		rowHeads.appendChild(handle);
	}

	/**
	 * Sums the heights of the cell's direct children and reports overflow only when the sum is
	 * strictly greater than the cell's height.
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

	/**
	 * Lays out a cell's paragraphs and nested tables from layoutOffset up to endPos, sizes it from
	 * the grid, sets the merged-row counters for its columns, and pushes down the boundary below
	 * the rows it spans.
	 */
	private void layoutCell(float x, float y, float w, float h, long startPos, long endPos, Block view) {
		if (DebugFlags.enabled)
			appendIndent();
		ColumnView cav = (ColumnView) view;
		TableCell cell = (TableCell) cav.getModel();
		assistant.setDocumentRef(cell);
		if (DebugFlags.enabled)
			System.out
			.println(logBuffer + "排单元格,ELE:" + cell.getSectionName() + "(" + cell.getStartOffset() + "~" + cell.getEndOffset() + ")"
					+ "范围[" + x + "," + y + "," + w + "," + h + "]");
		// Children are cleared so a second layout starts empty.
		if (cav.getChildCount() > 0) {
			cav.clearChildren();
		}
		cav.setX(x);
		// Cell margins come from the header info: left and right widths for the sides, top and
		// bottom offsets below.
		cav.setLeftInset(assistant.getHeaderInfo().leftWidth);
		cav.setY(y);
		cav.setRightInset(assistant.getHeaderInfo().rightWidth);
		
		
		// The width comes from grid x positions. With tabAlign [0, 100, 250], a cell at column 1
		// spanning 1 is 250 - 100 less the border. Spanning 2 reaches past the last entry, so it
		// is 250 plus that column's width less 100.
		int[] tall = assistant.getLayoutInfo().tabAlign;
		int cellRight = cell.getColumnStart() + cell.getColumnSpan();
		if(cellRight>=tall.length){
			cav.setWidth(tall[tall.length-1]+assistant.getLayoutInfo().tabStops[tall.length-1]-tall[cav.getColumnStart()]);
		}else{
			cav.setWidth(tall[cellRight] - tall[cav.getColumnStart()]- assistant.getLayoutInfo().leftIndent);
		}	
		cav.setTopInset(assistant.getHeaderInfo().topOffset);
		cav.setBottomInset(assistant.getHeaderInfo().bottomOffset);
		// A provisional height; it is replaced from the content's bottom below.
		cav.setHeight(100);
		float anchorX = cav.getLeftAfterInset();
		float anchorY = cav.getTopAfterInset();
		long stamp = 0;
		// The cell's end offset is inclusive, so the loop runs while layoutOffset is at most
		// endPos.
		loop: while (layoutOffset <= endPos) {
			ParagraphView refreshLineView = null;
			TableView2 table = null;
			// The item at the offset is a paragraph, a table, or null where neither starts.
			PageSection pag = cell.getPageItem(layoutOffset);
			if (pag instanceof Paragraph2) {
				Paragraph2 para = (Paragraph2) pag;
				assistant.setTableModel(para);
				// setTableModel must come before getTableCache, which then holds this paragraph's
				// flow settings. A stopAtCell paragraph ends the cell once the cell holds
				// something.
				if (assistant.getTableCache().stopAtCell && cav.getChildCount() > 0)
					break loop;
				ParagraphView pv = ViewFactory.createResizeHandle();
				refreshLineView = pv;
				pv.setModel(para);
				pv.setStamp(0);
				// Space before and after are applied only when not set to auto.
				if (!assistant.getTableCache().spaceBeforeAuto)
					pv.setTopInset(assistant.getTableCache().spaceBefore);
				if (!assistant.getTableCache().spaceAfterAuto)
					pv.setBottomInset(assistant.getTableCache().spaceAfter);
				pv.setLeftInset(assistant.getTableCache().leftIndent);
				pv.setRightInset(assistant.getTableCache().rightIndent);
				pv.setAlignment(assistant.getTableCache().alignment);
				pv.setWidth(cav.getWidthAfterInset());
				// clipped keeps layoutParagraph's line loop running until a paragraph mark clears
				// it; the paragraph view becomes the viewport that tabs measure from.
				assistant.setClipped(true);
				assistant.setViewPort(pv);
				layoutParagraph(anchorX, anchorY, cav.getWidthAfterInset(), 0, layoutOffset, endPos, pv);
			} else if (pag instanceof Table) {
				// The offset is saved with pushFrame and read back from frameOffset before the
				// nested table is laid out.
				assistant.pushFrame(layoutOffset);
				layoutOffset = assistant.frameOffset;
				Table t1 = (Table) pag;
				// The nested table replaces the section info, so layoutTable reads its style.
				assistant.setSectionInfo(t1, cav);
				table = new TableView2(t1);
				table.setOffset(0);
				table.setWidth(cav.getWidth());

				layoutTable(anchorX, anchorY, cav.getWidthAfterInset(), cav.getHeightAfterInset(), layoutOffset, endPos, table);
				// the nested table's list items count on after it: their numbers are kept over the restore
				java.util.Map numbers = new java.util.HashMap(assistant.getPageNumberMap()), texts = new java.util.HashMap(assistant.getTextCache());
				assistant.popFrame();
				assistant.getPageNumberMap().putAll(numbers);
				assistant.getTextCache().putAll(texts);
				// After the nested table, layoutOffset continues from the table's end, whatever
				// popFrame restored.
				layoutOffset = table.getEndPos();
				TableCell cell1 = (TableCell) cav.getModel();
				// Section info goes back to this cell's own table so the following paragraphs and
				// the row see its style again.
				assistant.setSectionInfo(cell1.getTable(), cav);
			} else if (pag == null) {
				layoutOffset++;
				continue;
			}
			// Each placed item stacks below the last; the cell's stamp sums theirs.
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
		
		// A cell spanning rows marks its columns: rowSpan 3 with colSpan 2 at column 1 sets
		// counters 1 and 2 to 3, and layoutTable counts them down after each row.
		int coffset = cell.getFormat().getRowSpan();
		if(coffset>1){
			for(int i =0;i<assistant.getHeaderInfo().colSpan;i++)
			assistant.getRowHeights()[cav.getColumnStart()+i ] = coffset;
		}
		// The height runs from the cell's top to its content's bottom plus the bottom inset.
		cav.setHeight(bottom - cav.getTop());

		// The page builder's width acts as the cell's set height: when active, the cell takes
		// exactly that height; otherwise it only raises a shorter cell. For example, content 40
		// high and a width of 60 move the bottom down 20, rounded, giving a height of 60 when the
		// cell's y equals its top.
		if (assistant.getPageBuilder().active) {
			bottom = Math.round(bottom + (assistant.getPageBuilder().width - cav.getHeight()));
			cav.setHeight(bottom - cav.getY());
		} else if (assistant.getPageBuilder().width > cav.getHeight()) {
			bottom = Math.round(bottom + (assistant.getPageBuilder().width - cav.getHeight()));
			cav.setHeight(bottom - cav.getY());
		}
		
		// The boundary coffset entries after the cell's getColumnOffset() moves down to this
		// cell's bottom; the lowest cell ending there wins.
		if (assistant.getTabStops()[cav.getColumnOffset()+coffset] < bottom) {
			assistant.getTabStops()[cav.getColumnOffset() + coffset] = (int) bottom;
		}

		if (DebugFlags.enabled)
			System.out.println(logBuffer + "排完单元格(" + cav.getColumnOffset() + "," + cav.getColumnStart() + "," + cav.getSpacingAfter() + ","
					+ cav.getSpacingBefore() + ")  :[" + cav.getStartPos() + "~" + cav.getEndPos() + "]" + cav);
		// The document reference is cleared so later layout does not see this cell.
		assistant.setDocumentRef(null);
		if (DebugFlags.enabled)
			removeIndent();
	}

	private void layoutCellStub(float x, float y, float w, float h, long startPos, long endPos, ColumnView cav) {
	}


	/*
	 * ContentLayouter类负责将整段文字按不同范围切割成独立叶子。<br>
	 */

	/**
	 * 矩形范围内的一部分文字切割之后,创建一个叶子。<br>
	 *
	 * @param x    叶子的横坐标
	 * @param y    叶子的纵坐标
	 * @param totalAvailableWidth        排版的最大宽度
	 * @param totalAvailableHeight       高度
	 * @param offset    日志中输出的偏移
	 * @param _layoutLine 叶子所在的行
	 * @return 实际的占多少个字符的叶子,放不下时为null
	 */
	private CharSpanRun layoutLeaf( float x, float y, float totalAvailableWidth, float totalAvailableHeight, long offset, long layoutOffset, LineView _layoutLine)
	{
		// Cuts the next run from the assistant's character buffer into one leaf at (x, y), or
		// returns null when nothing is placed. The buffer holds characters (getCharBuffer), their
		// widths (getCharWidths), the first unplaced index (getCharCursor) and the end
		// (getCharLength). A run stops where the next character would pass x plus
		// totalAvailableWidth. On success, the cursor moves past the run and availableSpace drops
		// by its width, and both are written back for layoutLine and the next call.
		if( DebugFlags.traceLayout )
			this.appendIndent();

		//0、参数
		FlowSettings tableLayoutSetting = assistant.getTableCache();		
		TextStyle textStyle = assistant.getPageStyle();
		PageSettings pageLayoutSetting = assistant.getPagePlan();
		// charCursor indexes the first character to place and charLength ends the buffered text;
		// paraBaseIndex turns a buffer index into an offset inside the leaf's model.
		int charLength = assistant.getCharLength();
		int charCursor = assistant.getCharCursor();
		int paraBaseIndex = assistant.getParaBaseIndex();
		int availableSpace = assistant.getAvailableSpace();
        // Three paths follow. If the paragraph snaps to a type 3 grid and the style autofits, a
        // wide character starts a grid leaf with punctuation compression, and any other character
        // gets a plain width cut. Otherwise the general cut applies, which on a full line moves to
        // break positions or compresses punctuation. isHyperlink is true when the model's section
        // settings carry a field.
        int[] charSpans = assistant.getCharWidths();
        char[] paraContent = assistant.getCharBuffer();
		
		//1、获取基本参数		
		boolean isHyperlink = assistant.getTableSettings() !=null && assistant.getTableSettings().getSectionSettings().getExtraData() !=null;
		
		//1.5、处理可能存在的合并处理
		if( tableLayoutSetting.snapToGrid && textStyle.autoFit && pageLayoutSetting.gridType == 3 )
		{
			//1.5.1、当前字符为全角字符的情况
			if( TextMetrics.isWideOrCjk( paraContent[charCursor]) ) 
			{
				// A full-width character gets one unit of tolerance over the available width. If
				// it is wider still, no leaf is made and null is returned, unless the line is still
				// empty: there it is placed, as off the grid, or the line would never take it.
				if( charSpans[charCursor] > totalAvailableWidth +1 && _layoutLine.getChildCount() != 0 )
				{
					return null;
				}
				
				// remainLeafRight is the snapped right edge of the first character alone; the
				// compression loops widen it as the running edge tempX passes it.
				float remainLeafRight = assistant.getPreview().snapCoordinate(x + charSpans[charCursor],false );

				//1.5.2、累计压缩
				float tempX = x;
				float zoomedFrameWidth = 0;
				int filled = charCursor+1;
				
				//准备附加的压缩参数记录容器
				int innerCompressed[] = new int[paraContent.length];
				int trailingCompressed[] = new int[paraContent.length];
				
				if( CompressionUtil.isCompressible( paraContent[charCursor]) )
				{			
					//1.5.2、首个标点符号合并计算处理
					if( CompressionUtil.isFrontCompressible( paraContent[charCursor]) )
					{
						// Front compression: the first mark keeps its full width, and each
						// following front-compressible mark is shortened by rate[0] percent of its
						// own width. A 20-wide mark with rate[0] 50 gets -10 and counts 10.
						tempX = tempX + charSpans[charCursor];
						zoomedFrameWidth = (float) charSpans[charCursor];
						//连续的标点符号逐个前压
						while( filled < charLength && CompressionUtil.isFrontCompressible( paraContent[filled]) )					
						{
							Integer[] rate = CompressionUtil.getCompressRates( paraContent[filled]);							

							int newSpan = -rate[0] * charSpans[filled] / 100;
							innerCompressed[filled] = newSpan;
							
							float realSpan = charSpans[filled] + innerCompressed[filled];
							if( DebugFlags.traceDetail )
							{
								System.out.println("当前可压缩字符[" + paraContent[filled] + "]的原始宽度为：" + "[" + charSpans[filled] + "] "
										+ "前压缩宽度为：[" + charSpans[filled] * rate[0] / 100 + "] "
										+ "后压缩宽度为：[" + charSpans[filled] * rate[1] / 100 + "]" +
										"压缩后的宽度为："+realSpan );
							}

							tempX = tempX + realSpan;
							zoomedFrameWidth += realSpan;
							filled++;

		                    if (pageLayoutSetting.gridType == 3 && tempX > remainLeafRight)
		                    {
			                    remainLeafRight = assistant.getPreview().snapCoordinate(tempX,false);
		                    }
						}
					}
					//2、后置尾部标点符号压缩
					else if( CompressionUtil.isBackCompressible( paraContent[charCursor] ) )
					{
						// Back compression: every mark but the last of the sequence is shortened
						// by rate[1] percent, and the last counts in full. Two 20-wide marks at
						// rate 50 count 10 + 20 = 30, while a lone mark counts 20.
						int lastCompressed= filled-1;
						
						//处理后缀字符连续出现的情况
						while( filled < charLength && CompressionUtil.isBackCompressible( paraContent[filled]) )					
						{
							Integer[] rate = CompressionUtil.getCompressRates( paraContent[lastCompressed] );
							
							int newSpan = -rate[1] * charSpans[lastCompressed] / 100;
							
							trailingCompressed[lastCompressed] = newSpan;
							
							float realSpan = charSpans[lastCompressed] + trailingCompressed[lastCompressed];
							tempX = tempX + realSpan;
							zoomedFrameWidth += realSpan;
							
							if( DebugFlags.traceDetail )
							{
								System.out.println("当前可压缩字符[" + paraContent[filled] + "]的原始宽度为：" + "[" + charSpans[filled] + "] "
										+ "前压缩宽度为：[" + charSpans[filled] * rate[0] / 100 + "] "
										+ "后压缩宽度为：[" + charSpans[filled] * rate[1] / 100 + "]" +
										"压缩后的宽度为："+realSpan );
							}
							if (pageLayoutSetting.gridType == 3 && tempX > remainLeafRight)
							{
								remainLeafRight = assistant.getPreview().snapCoordinate(tempX,false);
							}
							
							lastCompressed = filled;
							filled++;
						}
						
						//尾部字符计入原宽
						tempX= tempX + charSpans[ lastCompressed ];
						
	                    if (pageLayoutSetting.gridType == 3 && tempX > remainLeafRight)
	                    {
		                    remainLeafRight = assistant.getPreview().snapCoordinate(tempX,false);
	                    }
	                    
	                    zoomedFrameWidth += charSpans[ lastCompressed ];
					}			
				}
				else
				{
					// A wide character that is not compressible makes a leaf of its own; filled is
					// the cursor plus one.
					tempX = tempX + charSpans[charCursor];
					zoomedFrameWidth = (float) charSpans[charCursor];
				}

				// Each mark of the leaf takes the cells it takes as a character of its own, from the
				// first grid line when the marks start off the grid (at a table cell's left).
				float lead = filled - charCursor > 1 && !assistant.isPendingEdit() ? assistant.getPreview().snapCoordinate( x, false ) - x : 0;
				remainLeafRight = x + lead;
				// Each mark adds its compressed width to the previous snapped edge, and the sum is
				// snapped again, so every mark ends on a grid line. tempX is left as the last
				// mark's unsnapped right edge.
				for( int i = charCursor; i < filled; i++ )
				{
					tempX = remainLeafRight + charSpans[i] + innerCompressed[i] + trailingCompressed[i];
					remainLeafRight = assistant.getPreview().snapCoordinate( tempX, false );
				}

				// Marks that together do not fit go on to the next line, as a character that does not fit does.
				if( tempX > x + totalAvailableWidth + 1 && _layoutLine.getChildCount() != 0 )
				{
					return null;
				}
					

				// The leaf holds filled - charCursor characters; only this grid path applies the
				// view scale.
				CharSpanRun textFrame = ViewFactory.createFrameView(filled - charCursor,isHyperlink );		
				textFrame.setScale(ViewLayoutHelper.getScale() );
				textFrame.setModel( assistant.getTableSettings() );
				
				//处理可能存在的超级链接关联字段项
				Field2 field = assistant.getTableSettings().getSectionSettings().getExtraData();
				if( field != null )
				{
					ContentLeaf frame = (ContentLeaf)textFrame;
					int fieldOp = field.getType();
					
					// Field leaves replace their text: type 8 runs formatPageNumber on the leaf's
					// plain text, and type 16 shows the preview page's number. The other two paths
					// make the same replacement.
					if( fieldOp == 8 )
					{//域ID
						String id = frame.getModel().getPlainText();				
						String number = assistant.formatPageNumber( field,id );
						frame.setText( number );
					}
					else if( fieldOp == 16)
					{
						int ordinal = assistant.getPreview().getPageNumber();
						frame.setText( String.valueOf( ordinal) );
					}
				}
				
				// The start offset is the buffer index minus paraBaseIndex, relative to the leaf's
				// model.
				textFrame.setStartOffset( charCursor - paraBaseIndex);
				textFrame.setX( x );
				textFrame.setY( y );
				// Metrics come from the style's shadow (ascent), outline (descent), emboss
				// (leading) and highlight (height) fields, as in the other leaves and the break
				// marks.
				textFrame.setAscent( textStyle.shadow );
				textFrame.setDescent( textStyle.outline );
				textFrame.setLeading( (float) textStyle.emboss );
				textFrame.setHeight( textStyle.highlight );
				// underlineStyle 2 reserves half the height as top inset and 1 as bottom inset;
				// other values leave the insets alone.
				if( textStyle.underlineStyle == 2 )
				{
					textFrame.setTopInset( textStyle.highlight / 2.0F );
				}
				if( textStyle.underlineStyle == 1 )
				{
					textFrame.setBottomInset( textStyle.highlight / 2.0F );
				}
				
				if( pageLayoutSetting.gridType == 3 )
				{
					// Behind a pending centre, right or decimal stop the pull-back moves the leaf off
					// the grid, so it keeps its own width.
					textFrame.setWidth( assistant.isPendingEdit() ? zoomedFrameWidth : remainLeafRight -x );			
				}
				else
				{				
					//计算出能容纳文字的整格宽度
					float widthUnit = assistant.getPreview().getScaleX();
					int cellCount = 1;
					while( cellCount*widthUnit < zoomedFrameWidth )
					{
						cellCount++;
					}
					textFrame.setWidth( cellCount*widthUnit );
				}
				
				// Each character is centred in its share of the cell-aligned width: half a share
				// on each side of the text and a whole share between characters, after the lead.
				float share = (textFrame.getWidth()-lead-zoomedFrameWidth)/(filled - charCursor);
				textFrame.setLeftInset( lead + share/2 );
				textFrame.setRightInset( share/2 );
				
				//3、设置前旋标志
				textFrame.setAlignment(0);			
				// Example: a 60-wide leaf with no lead, holding two marks of 40 total width, gets
				// a share of 10, insets of 5 and 5, and 10 of spacing between the marks; a single
				// mark gets no spacing.
				textFrame.setSpace( filled - charCursor > 1 ? share : 0.0F );
				textFrame.setBaselineShift( textStyle.positionOffset );
				
				//补充记录的附加压缩参数
				System.arraycopy( innerCompressed, charCursor,textFrame.getCharOffsets(), 0, filled - charCursor );
				System.arraycopy( trailingCompressed, charCursor,textFrame.getCharGaps(), 0, filled - charCursor );
				
				// availableSpace drops by the compressed width plus one letter spacing (align);
				// the lineFull tests compare it with the room.
				availableSpace = (int) (availableSpace-(zoomedFrameWidth + textStyle.align));				
				
				//实际排版信息复制到叶子
				System.arraycopy( charSpans, charCursor,textFrame.getCharSpans(), 0, filled - charCursor );
				
				//游标移到已排字符之后
				charCursor = filled;
				if( DebugFlags.traceDetail )			
					System.out.println("======4、切割Leaf.最大" +totalAvailableWidth + " 实际" + textFrame.getWidth() + ":" + textFrame);		
						
				if( DebugFlags.traceLayout )			
					System.out.println( "排完叶子,ELE["+textFrame.getModel().getStartOffset()+"~"+textFrame.getModel().getEndOffset()+"]"+textFrame);
						
				
				// The state goes back to the assistant; only the cursor and availableSpace change
				// here.
				assistant.setAvailableSpace( availableSpace );
				assistant.setParaBaseIndex( paraBaseIndex );
				assistant.setCharCursor( charCursor );
				assistant.setCharLength( charLength );
		        if (DebugFlags.traceLayout)
		        {
		        	this.removeIndent();
		        }
				return textFrame;				
			
			}

			//2、边距控制->检测可能出现的越界
			if( totalAvailableWidth > availableSpace +2*assistant.getPageStyle().hidden )
			{
				// Non-wide characters on the grid path: lineFull is false when the room is wider
				// than availableSpace plus twice the style's hidden value. For example, room 100,
				// availableSpace 80 and hidden 5 give 100 > 90, so the line is not full.
				assistant.setLineFull( false );
			}
			else
			{
				assistant.setLineFull( true );
			}

			//3、合并字符初始化处理
			int filled = charCursor;
			float tempX = x;
			// toX is the right limit; characters are added while each one's right edge stays at or
			// before it.
			float toX = x+totalAvailableWidth;

			//上一叶子对齐方式为1时,缩短可用宽度
			if (TextMetrics.isWideOrCjk(paraContent[charCursor])
					&& _layoutLine != null && _layoutLine.getLastChild() != null)
			{
				// Alignment 1 marks a non-wide leaf; a wide run after one loses a fifth of that
				// leaf's height from its room, 4 for a 20-high leaf.
				CharSpanRun totalTextFrame = (CharSpanRun) _layoutLine.getLastChild();
				if (totalTextFrame.getAlignment() == 1)
				{						
					toX -= totalTextFrame.getHeight()*0.2;
				}
			}
			
			//4、循环-预计算排列的字符个数
			boolean isPreCjk = TextMetrics.isWideOrCjk( paraContent[filled]);
			while( filled < charLength )
			{
				boolean isCurCjk = TextMetrics.isWideOrCjk( paraContent[filled]);
				 
				// A change between wide and other characters ends the run without the line
				// counting as full, so layoutLine asks for the next leaf at once.
				if( isCurCjk !=isPreCjk && filled > 0)
				{
					assistant.setLineFull(false );
					break;
				}
				
				//超出可用宽度时截断
				if( tempX+ charSpans[filled] > toX
					&& filled > 0
					)
				{
					// A character passing the limit ends the run. At buffer index 0 the width
					// check is skipped, so the buffer's first character is always taken.
					break;
				}
				
				// Each character adds its width plus the letter spacing, so tempX ends one spacing
				// past the last character.
				tempX = tempX+ charSpans[filled]+ textStyle.align;
				isPreCjk = isCurCjk;				
				filled++;
				
			}	
			
			//5、相交检测,换行与压缩处理
			// A list item's number box alone is no leaf of the text: the item's text starts on the number's line.
			if( assistant.isLineFull() && _layoutLine.getChildCount() != 0 && !(_layoutLine.getChildCount() == 1 && _layoutLine.getFirstChild() instanceof NumberingBox) )//行内已有叶子时不再排入
			{				
				//恢复原始状态
				assistant.setAvailableSpace( availableSpace );
				// Nothing is placed on a full line that already holds a leaf: the state is written
				// back unchanged, and null tells layoutLine to end the line or jump a gap.
				assistant.setParaBaseIndex( paraBaseIndex );
				assistant.setCharCursor( charCursor );
				assistant.setCharLength( charLength );
		        if (DebugFlags.traceLayout)
		        {
		        	this.removeIndent();
		        }
		        
				return null;
			}
			
			
			if( DebugFlags.traceDetail )
				{
				if( filled >= charLength )//此情况下提前结束,因排满或字符串结尾
				{
				System.out.println("======3、因字符结束" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.align );
				}
				else
				{
					System.out.println("======3、因字体变化" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.align + ",下一个字符 ='" + paraContent[filled] + "'.");
				}
			}
			
			
			//6、切割叶子 
			//有效字符个数
			int shouldBeInterNodes = filled - charCursor;
			
			// Unlike the grid leaf, no scale is set, and the width below is snapped once at the
			// right end.
			CharSpanRun textFrame = ViewFactory.createFrameView(shouldBeInterNodes,isHyperlink );	
			textFrame.setModel( assistant.getTableSettings() );
			
			
			//处理可能存在的超级链接关联字段项
			Field2 field = assistant.getTableSettings().getSectionSettings().getExtraData();
			if( field != null )
			{
				ContentLeaf frame = (ContentLeaf)textFrame;
				int fieldOp = field.getType();
				
				if( fieldOp == 8 )
				{//域ID
					String id = frame.getModel().getPlainText();				
					String number = assistant.formatPageNumber( field,id );
					frame.setText( number );
				}
				else if( fieldOp == 16)
				{
					int ordinal = assistant.getPreview().getPageNumber();
					frame.setText( String.valueOf( ordinal) );
				}
			}
			
			textFrame.setStartOffset( charCursor - paraBaseIndex);
			textFrame.setX( x );
			textFrame.setY( y );
			textFrame.setAscent( textStyle.shadow );
			textFrame.setDescent( textStyle.outline );
			textFrame.setLeading( (float) textStyle.emboss );
			textFrame.setHeight( textStyle.highlight );
			if( textStyle.underlineStyle == 2 )
			{
				textFrame.setTopInset( textStyle.highlight / 2.0F );
			}
			if( textStyle.underlineStyle == 1 )
			{
				textFrame.setBottomInset( textStyle.highlight / 2.0F );
			}
			
			
			// The right edge is snapped to the grid, and the slack is split evenly as left and
			// right insets; behind a pending centre, right or decimal stop the leaf keeps its own width.
			float rightBound = assistant.isPendingEdit() ? tempX : assistant.getPreview().snapCoordinate( tempX ,false );
			
			// Example: tempX 47 and a snapped right edge of 50 give a leaf 50 - x wide with 1.5 of
			// inset on each side; with a pending tab the width is tempX - x and the insets are
			// zero.
			textFrame.setWidth(  rightBound  - x );

			
			textFrame.setLeftInset( (rightBound-tempX)/2 );
			textFrame.setRightInset( (rightBound-tempX)/2 );
			
			//3、设置前旋标志
			textFrame.setAlignment(1);			
			textFrame.setSpace( (float) textStyle.align );
			textFrame.setBaselineShift( textStyle.positionOffset );

			
			// availableSpace drops by the width taken, letter spacing included.
			availableSpace = (int) (availableSpace-(tempX-x));				

			if( DebugFlags.traceLayout )			
				System.out.println( logBuffer + "排叶子,ELE：(" + this.layoutOffset + "~" + assistant.getTableSettings().getEndOffset() + ")范围(" + x + "," + y + "," + totalAvailableWidth + "," + totalAvailableHeight + ")/" + offset);
			
			//实际排版信息复制到叶子
			System.arraycopy( charSpans, charCursor,textFrame.getCharSpans(), 0, filled - charCursor );
			
			
			//游标移到已排字符之后
			charCursor = filled;
			if( DebugFlags.traceDetail )			
				System.out.println("======4、切割Leaf.最大" +totalAvailableWidth + " 实际" + textFrame.getWidth() + ":" + textFrame);		
						
			if( DebugFlags.traceLayout )			
				System.out.println( logBuffer + "排完叶子,ELE[" + textFrame.getModel().getStartOffset() + "~" + textFrame.getModel().getEndOffset() + "]" + textFrame);
				
			
			assistant.setAvailableSpace( availableSpace );
			assistant.setParaBaseIndex( paraBaseIndex );
			assistant.setCharCursor( charCursor );
			assistant.setCharLength( charLength );
			
	        if (DebugFlags.traceLayout)
	        {
	        	this.removeIndent();
	        }
			
			return textFrame;				
		}

		// General path: used when the paragraph does not snap to a type 3 grid or the style does
		// not autofit.
		if( DebugFlags.traceDetail )
		{
			//提前输出待布文字列表
			StringBuffer modified = new StringBuffer();
			for(int i = charCursor; i<  charLength; i++)
			{
				modified.append("'"+paraContent[i]+"'("+charSpans[i]+")");
			}
			
			System.out.println("======2、待布文本:layoutOffset=" +this.layoutOffset+",charCursor=" +charCursor+",charLength="+charLength
					+" ["+modified.toString()+"]");
		}

		
		// When spacing is adjusted, the line already holds leaves and the run starts with a
		// character that is neither letter nor digit, the run starts lineBreak further right, and
		// the room used below shrinks by the same amount.
		int futureItalicGap = 0;
		
		//调整间距时排布点后移
		if( _layoutLine != null
			&& _layoutLine.getChildCount() >0
			&& assistant.isSpacingAdjusted()
			&& !Character.isLetterOrDigit( paraContent[charCursor] )
			)
		{
			futureItalicGap = assistant.getPageStyle().lineBreak;
			if( DebugFlags.traceDetail )			
				System.out.println("因调整间距,排布点向后移动"+futureItalicGap);		
		}

		//2、边距控制->检测可能出现的越界
		if( totalAvailableWidth > availableSpace +2*assistant.getPageStyle().hidden )
		{
			// Same lineFull rule as on the grid path.
			assistant.setLineFull( false );
		}
		else
		{
			assistant.setLineFull( true );
		}

		//3、合并字符初始化处理
		int filled = charCursor;
		float tempX = x+ futureItalicGap;
		float toX = x+totalAvailableWidth;

		//上一叶子对齐方式为1时,缩短可用宽度
		// The leaf's first character is classed as each character in the loop below is, number forms with wide ones.
		boolean isPreCjk = TextMetrics.isWideOrCjk( paraContent[charCursor])
			|| TextMetrics.isNumberForm( paraContent[charCursor])
			;
		// The one-fifth room cut after a non-wide leaf also applies here when the run starts with
		// a number form.
		if (isPreCjk
				&& _layoutLine != null && _layoutLine.getLastChild() != null)
		{
			CharSpanRun totalTextFrame = (CharSpanRun) _layoutLine.getLastChild();
			if (totalTextFrame.getAlignment() == 1)
			{						
				toX -= totalTextFrame.getHeight()*0.2;
			}
		}
		
		// isCutOff marks a cut chosen by the compression search; with compressPunctuation set, the
		// line is then compressed to end at newWidth below.
		boolean isCutOff = false;
		// filledPre is the end of the last unit taken by compression, and newWidth is the
		// compressed right end of the line with it.
		int prevCutOffIndex = 0;
		int filledPre = 0;
		float newWidth = 0;
		
		//4、循环-预计算排列的字符个数
		while( filled < charLength )
		{
			// Number forms count with the wide characters, so they stay in a wide run.
			boolean isCurCjk = TextMetrics.isWideOrCjk( paraContent[filled]) 
					|| TextMetrics.isNumberForm( paraContent[filled])
					;
			 
			if( isCurCjk !=isPreCjk && filled > 0 )
			{
				assistant.setLineFull(false );
				break;
			}
			
			//超出可用宽度时截断
			if( tempX+ charSpans[filled] > toX	&& filled > 0)
			{
				break;
			}
			
			tempX = tempX+ charSpans[filled]+ textStyle.align;
			isPreCjk = isCurCjk;				
			filled++;
		}	
		
		//5、相交检测,换行与压缩处理
		if( assistant.isLineFull() )
		{
			if( DebugFlags.traceDetail )
				{
				System.out.println("======仅根据宽度,将在'" +paraContent[filled] +"'("+filled+")处断开:" + tempX + "/" + toX + "/" + textStyle.align );
				}
	        // On a full line the cut is first checked against break rules. standardLength is the
	        // last index of the unit that starts at filled, and apprear is its width with
	        // punctuation compressed when compressPunctuation is set.
	        int standardLength = ViewLayoutHelper.nextBreakPosition(paraContent, charCursor, charLength-1,filled);
			if( DebugFlags.traceDetail )
				System.out.println("======根据'"+paraContent[filled]+"'找到后置部分：'"+new String(paraContent).substring(filled,standardLength+1)+"'");
			int apprear = CompressionUtil.measureSegment(paraContent, charSpans,textStyle.align,filled,standardLength+1,tableLayoutSetting.compressPunctuation);
							
			float actualX = x;
			if( _layoutLine != null )
			{
				// actualX is where the leaves already on the line would end if compressed; it lies
				// left of x by what compression saves.
				actualX = CompressionUtil.computeLineWidth(_layoutLine,x );
			}
			
			if( DebugFlags.traceDetail && Math.abs(actualX-x) > 1)
			{
				System.out.println("======已布部分可压缩"+(actualX-x));
			}
			// before is this run's compressed width plus the cached line's indent.
			int before = CompressionUtil.measureSegment(paraContent, charSpans,textStyle.align,charCursor,filled,tableLayoutSetting.compressPunctuation)+assistant.getCachedBounds().getIndent();
			//压缩后放得下，执行压缩
			if( before+apprear < totalAvailableWidth + x-actualX-futureItalicGap )
			{

				// While this run and the next unit fit in the room, which grows by what the line
				// saves, units are taken one by one. Example: width 100 and a saving of 4 give
				// room 104; 70 plus a 25 unit fits (95), but a further 12 unit would make 107 and
				// ends the loop.
				while( before+apprear < totalAvailableWidth + x-actualX-futureItalicGap )
				{
					newWidth = actualX + before +apprear;
					
					if( DebugFlags.traceDetail )
						{
						System.out.println("======压缩后可放下："+before+"+"+apprear+"<="+(totalAvailableWidth + x-actualX-futureItalicGap));
						}
					
					// tempX advances over the unit at full width; the compressed widths only
					// decide whether it fits.
					while( filled < standardLength+1)
					{
						tempX = tempX+ charSpans[filled]+ textStyle.align;
						filled++;
					}
					
					//处理完毕，从下一个断点开始
					filledPre = standardLength +1;
					filled = filledPre;
					if( filledPre >= charLength )//排满，离开
					{
						break;
					}
					
			        // A break search that finds nothing (it returns filledPre) ends the taking of
			        // units.
			        standardLength = ViewLayoutHelper.nextBreakPosition(paraContent, charCursor, charLength-1,filledPre);
					
					//没找到，抛弃
					if (standardLength == filledPre)
					{
						CompressionUtil.measureSegment(paraContent, charSpans,textStyle.align,charCursor,filledPre,tableLayoutSetting.compressPunctuation);
						break;
					}
					
					if( DebugFlags.traceDetail )
					{
						String item = new String(paraContent, filledPre,standardLength-filledPre);
						System.out.println("======找到后置部分："+item);
					}
					
					apprear = CompressionUtil.measureSegment(paraContent, charSpans,textStyle.align,filledPre,standardLength,tableLayoutSetting.compressPunctuation);
					before = CompressionUtil.measureSegment(paraContent, charSpans,textStyle.align,charCursor,filledPre,tableLayoutSetting.compressPunctuation)+assistant.getCachedBounds().getIndent();
				}
				
				// The leaf starts at actualX, where the compressed line ends, and covers
				// everything up to the last unit taken.
				filled = filledPre;
				x = actualX;
				isCutOff = true;
			}
			else
			{
					// If compression cannot make room, the cut moves back to the previous break, and the line goes on:
					// the next leaf takes back what fits in the room the cut left. When that break is charCursor itself,
					// the pure width cut is kept instead, unless the line holds leaves already and the rest of the unit
					// (the "，" after "字") would not fit the next leaf either, which starts at this one's end less its
					// last letter spacing: the leaf then takes nothing, so that rest does not start the next line alone.
					prevCutOffIndex = filled;
					// Keeps the pure width cut's right edge, truncated to an int, for use when no
					// earlier break exists.
					int lastLetterWidth = (int) tempX;
					
					//查找可前置的字符的Index
					int lastCompressFilled = ViewLayoutHelper.previousBreakPosition(paraContent, charCursor, charLength-1, prevCutOffIndex);
					
					//如果无法压缩后前置字符
					if (lastCompressFilled == charCursor)
					{
						if( DebugFlags.traceDetail )
						{
							System.out.println("======压缩后放不下,但未找到前置字符。");
						}					
						filled = prevCutOffIndex;
						tempX = lastLetterWidth;							
						if( _layoutLine != null && _layoutLine.getChildCount() > 0
								&& tempX - 2*textStyle.align + CompressionUtil.measureSegment(paraContent, charSpans, textStyle.align, filled, standardLength+1, false) > x + totalAvailableWidth )
							filled = charCursor;
					}
					else
					{
						if( DebugFlags.traceDetail )							
						System.out.print("======压缩后放不下："+before+"+"+apprear+">"+totalAvailableWidth+",向前收缩找到：\""+new String( paraContent,lastCompressFilled,prevCutOffIndex-lastCompressFilled)+"\"，收缩前："+tempX);							

						// Shrinks back to the earlier break, taking each character's width and
						// spacing off tempX; a cut at 10 with the break at 7 removes three
						// characters.
						while( filled > lastCompressFilled )
						{						
							filled--;
							tempX -= (float)( charSpans[filled]+ textStyle.align );
						}
						if( DebugFlags.traceDetail )							
						System.out.println("，收缩后："+tempX);							
					}
			}		
			

			if( DebugFlags.traceDetail )
			{
				System.out.println("======3、因字符排满" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.align );
			}
		}
		else
		{
			if( DebugFlags.traceDetail )
			{
				if( filled >= charLength )//此情况下提前结束,因排满或字符串结尾
				{
				System.out.println("======3、因字符结束" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.align );
				}
				else
				{
					System.out.println("======3、因字体变化" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.align + ",下一个字符 ='" + paraContent[filled] + "'.");
				}
			}
		}
		
		
		//6、切割叶子 
		//有效字符个数
		int shouldBeInterNodes = filled - charCursor;

		// With no character taken, no leaf is made; the state is written back as it was and null
		// is returned below.
		if(shouldBeInterNodes >0)
		{
			CharSpanRun textFrame = ViewFactory.createFrameView(shouldBeInterNodes,isHyperlink );	
			textFrame.setX( x );
			textFrame.setY( y );
			textFrame.setAscent( textStyle.shadow );
			textFrame.setDescent( textStyle.outline );
			textFrame.setLeading( (float) textStyle.emboss );
			textFrame.setHeight( textStyle.highlight );
			
			// Script 4 shifts the underline insets by 15 percent of the height. For a height of
			// 20, style 2 gives a top inset of 11.5, and style 1 gives 1.5 at the top and 7 at the
			// bottom; without script 4 the values are 10 and 10.
			float debt = 0;
			float shouldInset = 0;
			if( textStyle.script == 4  )
			{
				debt = 0.15f;
			}
			
			if( textStyle.underlineStyle == 2)
			{
				shouldInset = textStyle.highlight*0.5f + debt*0.5f*textStyle.highlight;
				textFrame.setTopInset(shouldInset );
			}
			
			if( textStyle.underlineStyle == 1 )
			{
				textFrame.setTopInset( debt*0.5f*textStyle.highlight );
				textFrame.setBottomInset( textStyle.highlight*0.5f - debt*textStyle.highlight );
			}
	
			
			// tempX is one spacing past the last character, which the width drops: two 10-wide
			// characters with spacing 2 give x + 24 and a width of 22.
			textFrame.setWidth( tempX-x - textStyle.align );
			
			textFrame.setModel( assistant.getTableSettings() );
			
			//处理可能存在的超级链接关联字段项
			Field2 field = assistant.getTableSettings().getSectionSettings().getExtraData();
			if( field != null )
			{
				ContentLeaf frame = (ContentLeaf)textFrame;
				int fieldOp = field.getType();
				
				if( fieldOp == 8 )
				{//域ID
					String id = frame.getModel().getPlainText();				
					String number = assistant.formatPageNumber( field,id );
					frame.setText( number );
				}
				else if( fieldOp == 16)
				{
					int ordinal = assistant.getPreview().getPageNumber();
					frame.setText( String.valueOf( ordinal) );
				}
			}			
			
			
			// Both insets take the style's hidden value, the same value that is doubled in the
			// lineFull test.
			textFrame.setLeftInset( textStyle.hidden );
			textFrame.setRightInset( textStyle.hidden );
			
			//3、设置前旋标志
			if( isPreCjk )
				textFrame.setAlignment(0);
			else
				textFrame.setAlignment(1);
					
			// Alignment 0 marks a wide or number-form run and 1 any other; the next leaf's room
			// cut and layoutLine's automatic spacing read it.
			textFrame.setStartOffset( charCursor - paraBaseIndex);
			textFrame.setSpace( (float) textStyle.align );
			textFrame.setBaselineShift( textStyle.positionOffset );
	
			// availableSpace drops by the width taken, spacing included.
			availableSpace = (int) (availableSpace-(tempX-x));
	
			if( DebugFlags.traceLayout )			
				System.out.println( logBuffer + "排叶子,ELE：(" + this.layoutOffset + "~" + assistant.getTableSettings().getEndOffset() + ")范围(" + x + "," + y + "," + totalAvailableWidth + "," + totalAvailableHeight + ")/" + offset);
	
	//实际排版信息复制到叶子
	System.arraycopy( charSpans, charCursor,textFrame.getCharSpans(), 0, filled - charCursor );

	// After a compression cut, the whole line is compressed to end at newWidth. The new leaf then
	// moves to follow the last leaf, unless the line has wrap gaps and that leaf ends at or before
	// the first gap's end, and its width is measured again.
	if( tableLayoutSetting.compressPunctuation && isCutOff )
	{
		if( DebugFlags.traceDetail && _layoutLine.getLastChild() !=null )	
		{
			System.out.println("======对句子应用压缩。"+newWidth+","+_layoutLine.getRight());
		}							
		
		CompressionUtil.layoutLine(_layoutLine,x,newWidth);
		if( _layoutLine.getLastChild() !=null )
		{
			if( _layoutLine.getGapPositions() == null )
			{
				textFrame.setX( _layoutLine.getLastChild().getRight() );
			}					
			else if( _layoutLine.getLastChild().getRight() > _layoutLine.getLeft() + _layoutLine.getGapPositions()[1] ) //大于锯齿左边界
			{
				textFrame.setX( _layoutLine.getLastChild().getRight() );
			}
		}				
		
		CompressionUtil.measureAndSetWidth(textFrame);
	}

			//游标移到已排字符之后
			charCursor = filled;
			if( DebugFlags.traceDetail )			
				System.out.println("======4、切割Leaf.最大" +totalAvailableWidth + " 实际" + textFrame.getWidth() + ":" + textFrame);		
						
			if( DebugFlags.traceLayout )			
				System.out.println( "--------------排完叶子,ELE[" + textFrame.getModel().getStartOffset() + "~" + textFrame.getModel().getEndOffset() + "]" + textFrame);
				
			
			assistant.setAvailableSpace( availableSpace );
			assistant.setParaBaseIndex( paraBaseIndex );
			assistant.setCharCursor( charCursor );
			assistant.setCharLength( charLength );
			
	        if (DebugFlags.traceLayout)
	        {
	        	this.removeIndent();	    		
	        }
			
			return textFrame;
		}		
		
		
		if( DebugFlags.traceDetail )			
			System.out.println("======4、剩余空间不足安排字符.最大"+totalAvailableWidth);     		        
		
		assistant.setAvailableSpace( availableSpace );
		assistant.setParaBaseIndex( paraBaseIndex );
		assistant.setCharCursor( charCursor );
		assistant.setCharLength( charLength );
		
        if (DebugFlags.traceLayout)
        {
        	this.removeIndent();  		        	
        }
		
		// null: the room held none of the buffered characters.
		return null;
	}

  /**
   * Loads a text leaf into the assistant's buffer. Its shown text (computed for fields) is written
   * from index charStart with one width per character, charCount becomes the old count plus the
   * text length, and textBase is charStart less how far offset lies into the leaf. The leaf
   * becomes the assistant's current model through setTableSettings, which the leaves cut from it
   * take as their model.
   */
  private void initLeaf(TextString textLeaf, long offset, float fontSize)
  {
    AbstractFlaggedNode leaf = textLeaf;

    TextStyle style = this.assistant.getPageStyle();
    FlowSettings flowSettings = this.assistant.getTableCache();
    PageSettings pagePlan = this.assistant.getPagePlan();

    int charCount = this.assistant.getCharCount();
    int charStart = this.assistant.getCharStart();
    this.assistant.getTextBase();
    int textWidth = this.assistant.getTextWidth();
    int[] charWidths = this.assistant.getCharWidths();
    char[] charBuffer = this.assistant.getCharBuffer();

    this.assistant.setTableSettings(leaf);

    String text = leaf.getText();
    // Field leaves show computed text instead of their stored text: a formatted page number for
    // type 8, or the current page number for type 16.
    Field2 field = leaf.getSectionSettings().getExtraData();
    // Fields show computed text, so widths are measured for what is drawn, not for the stored
    // characters.
    if (field != null)
    {
      if (field.getType() == 8)
        text = this.assistant.formatPageNumber(field, text);
      else if (field.getType() == 16)
      {
        text = String.valueOf(this.assistant.getPreview().getPageNumber());
      }

    }
    // Widths snap to grid cells only for a snapping paragraph on a type 2 grid; the type 3 grid is
    // handled in layoutLeaf.
    boolean snapToGrid = false;
    if ((flowSettings.snapToGrid) && (pagePlan.gridType == 2))
      snapToGrid = true;
    if (DebugFlags.traceLeafInit)
      System.out.println("======initBiDiLeaf,取回字符串. layoutOffset=" + this.layoutOffset + ",串 = '" + text + "'");
    int newCount = charCount + text.length();

    // Example: charStart 0, offset 105 and a leaf starting at 100 give textBase -5.
    int textBase = charStart - (int)(offset - leaf.getStartOffset());
    int arraysReplaced = 0;
    // Arrays too short for newCount are replaced by new ones of exactly that size, which are given
    // back to the assistant at the end.
    if (charWidths.length < newCount)
    {
      arraysReplaced = 1;
      charWidths = new int[newCount];
      charBuffer = new char[newCount];
    }

    // kerning 0 measures every character; kerning 1 and 2 give every character an equal share of
    // one fixed width.
    if (style.kerning == 0)
    {
      int totalWidth = 0;
      for (int i3 = 0; i3 < text.length(); i3++)
      {
        float charWidth = 0.0F;
        char c = text.charAt(i3);
        // widthFactor halves widths when widthUnits is set and takes a further 15 percent off when
        // extraFlags is 4, giving 0.425 with both.
        float widthFactor = 1.0F;
        if (style.widthUnits != 0)
          widthFactor = 0.5F;
        if (style.extraFlags == 4)
          widthFactor *= 0.85F;
        // with the character grid on, widths are rounded up to whole (or half) grid cells
        if (TextMetrics.isWideOrCjk(c))
        {
          charWidth = TextMetrics.charWidthWithFlags(style.fontFace, style.strike, style.caps, fontSize, '\u4e2d');
          if (snapToGrid)
          {
            // Example: with cellHeight 20, a 12-wide character becomes 20 and a 23-wide one
            // becomes 40.
            if (charWidth < pagePlan.cellHeight)
            {
              charWidth = pagePlan.cellHeight;
            }
            else
            {
              int cells = 1;
              while (pagePlan.cellHeight * cells < charWidth)
                cells++;
              charWidth = pagePlan.cellHeight * cells;
            }
          }
        }
        else
        {
          charWidth = TextMetrics.charWidthWithFlags(style.fontFaceAlt, style.strike, style.caps, fontSize, c);
          if (snapToGrid)
          {
            // Other characters round up to half cells: with cellHeight 20, 7 becomes 10 and 13
            // becomes 20.
            if (charWidth < pagePlan.cellHeight / 2.0F)
            {
              charWidth = pagePlan.cellHeight / 2.0F;
            }
            else
            {
              int halfCells = 1;
              while (pagePlan.cellHeight * halfCells / 2.0F < charWidth)
                halfCells++;
              charWidth = pagePlan.cellHeight * halfCells / 2.0F;
            }
          }
        }
        // Stored width is truncated to an int after scaling by the run's character scale (缩放) and the factor above.
        charWidths[(i3 + charStart)] = (int)(charWidth * style.scale * widthFactor);

        charBuffer[(i3 + charStart)] = c;

        // textWidth ends as the sum of widths plus one spacing per character.
        totalWidth += charWidths[(i3 + charStart)] + style.align;
        if (DebugFlags.traceCharWidth)
          System.out.println("字：[" + String.valueOf(c) + "]的宽度为:[" + (charWidths[(i3 + charStart)] + style.align) + "]");
      }
      textWidth = totalWidth;

    }
    else if (style.kerning == 1)
    {
      // kerning 1: the text shares one wide character's width by integer division, so 20 over
      // three characters gives 6 each. kerning 2 does the same with 1.25 times that width, so 25
      // over five gives 5 each.
      textWidth = (int)TextMetrics.charWidthWithFlags(style.fontFace, style.strike, style.caps, fontSize, '\u4e2d');

      for (int i3 = 0; i3 < text.length(); i3++)
      {
        char c = text.charAt(i3);
        charWidths[(i3 + charStart)] = (textWidth / text.length());
        charBuffer[(i3 + charStart)] = c;
      }
    }
    else if (style.kerning == 2)
    {
      textWidth = (int)(TextMetrics.charWidthWithFlags(style.fontFace, style.strike, style.caps, fontSize, '\u4e2d') * 1.25D);

      for (int i3 = 0; i3 < text.length(); i3++)
      {
        char c = text.charAt(i3);
        charWidths[(i3 + charStart)] = (textWidth / text.length());
        charBuffer[(i3 + charStart)] = c;
      }
    }

    // New arrays are handed back only when replaced; otherwise the assistant's own arrays were
    // written in place.
    if (arraysReplaced != 0)
    {
      this.assistant.setCharWidths(charWidths);
      this.assistant.setCharBuffer(charBuffer);
    }
    // With a kerning value other than 0 to 2, no widths are written and textWidth keeps its
    // earlier value.
    this.assistant.setTextWidth(textWidth);
    this.assistant.setTextBase(textBase);
    this.assistant.setCharStart(charStart);
    this.assistant.setCharCount(newCount);
  }

  /**
   * Puts the leading blanks of the buffered text into a run on the line. When the buffer
   * is then empty, adds the paragraph or section mark that follows, or loads the next leaf
   * and continues with it.
   */
  private long handleBlank(SiblingElement line, Paragraph2 paragraph, long offset)
  {
    // The buffer state is read into locals and written back at the end.
    TextStyle style = this.assistant.getPageStyle();
    int charCount = this.assistant.getCharCount();
    int charStart = this.assistant.getCharStart();
    int textBase = this.assistant.getTextBase();
    int textWidth = this.assistant.getTextWidth();
    int[] charWidths = this.assistant.getCharWidths();
    char[] charBuffer = this.assistant.getCharBuffer();

    // endOffset starts at offset and moves past whatever is placed here.
    long endOffset = offset;
    int blankEnd;
    // blankEnd becomes the first index at or after charStart that is not a space, or charCount.
    for (blankEnd = charStart; (blankEnd < charCount) && (TextMetrics.isSpaceChar(charBuffer[blankEnd])); blankEnd++);
    // Without a line nothing is placed and the offset comes back unchanged.
    if (line == null)
      return offset;
    LineView lineView = (LineView)line;

    if (blankEnd > charStart)
    {
      int blankWidth = 0;
      // The run covers the blankEnd - charStart blanks before the first non-blank character.
      CharSpanRun blankRun = ViewFactory.createFrameView(blankEnd - charStart);

      blankRun.setModel(this.assistant.getTableSettings());

      // The line must already hold a run: the blank run goes after its last child and copies that
      // child's ascent, descent and leading.
      blankRun.setX(lineView.getLastChild().getRight());
      blankRun.setY(lineView.getTopAfterInset());
      blankRun.setHeight(lineView.getHeightAfterInset());

      for (int i2 = charStart; i2 < blankEnd; i2++)
      {
        blankWidth += charWidths[i2];
        blankWidth += style.align;
      }
      blankRun.setSpace(style.align);
      // Three 5-wide blanks with spacing 1 sum to 18, and the trailing spacing is dropped, giving
      // 17.
      blankRun.setWidth(blankWidth - style.align);
      CharSpanRun lastRun = (CharSpanRun)lineView.getLastChild();
      blankRun.setAscent(lastRun.getAscent());
      blankRun.setDescent(lastRun.getDescent());
      blankRun.setLeading(lastRun.getLeading());

      // The blanks' width leaves the text still to place.
      textWidth -= blankWidth;
      System.arraycopy(charWidths, charStart, blankRun.getCharSpans(), 0, blankEnd - charStart);
      blankRun.layout();
      // The run's start is relative to the current leaf's model.
      blankRun.setStartOffset((int)(offset - this.assistant.getTableSettings().getStartOffset()));

      lineView.appendChild((Box)blankRun);
      lineView.setWidth(lineView.getWidth() + blankRun.getWidth());
      endOffset += blankEnd - charStart;
      charStart = blankEnd;
      // layoutOffset moves to the end of the blanks.
      this.layoutOffset = blankRun.getEndPos();
      if (DebugFlags.traceLineBuild)
        System.out.println("------handleBlank在行中加入" + blankEnd + "个空格,宽" + blankRun.getWidth() + lineView);
      // With textBase positive, the rest of the buffer moves to the front: with charStart 3 and
      // charCount 8, characters 3 to 7 go to 0 to 4, charCount becomes 5 and textBase drops by 3.
      if (textBase > 0)
      {
        for (int i3 = charStart; i3 < charCount; i3++)
        {
          charWidths[(i3 - charStart)] = charWidths[i3];
          charBuffer[(i3 - charStart)] = charBuffer[i3];
        }
        charCount -= charStart;
        textBase -= charStart;
        charStart = 0;
      }
    }
    // An emptied buffer means the element at layoutOffset comes next. A paragraph or section mark
    // is added here, a text leaf is loaded and its blanks handled in turn, and breaks and anchors
    // are left for layoutLine.
    if ((charCount == 0) && (line != null))
    {
      Sentence sentence = this.assistant.getSettings().getSentenceAt(this.layoutOffset);
      if (sentence == null)
      {
        System.err.println("严重错误: 排版位置为[" + this.layoutOffset + "]");
      }
      // getPageStyle is read again after setSentence so the marks use the new run's metrics.
      if (!sentence.equals(this.assistant.getTextStyle()))
      {
        this.assistant.setSentence(sentence);
        style = this.assistant.getPageStyle();
      }
      AbstractFlaggedNode leaf = sentence.getChild(this.layoutOffset);
      if ((leaf instanceof CarriageReturn))
      {
        // After a line break mark (TabMarker) no paragraph mark is added, and the current offset
        // is returned.
        if ((lineView.getLastChild() instanceof TabMarker))
        {
          return this.layoutOffset;
        }

        CharSpanRun returnMark = new ColumnHandle(leaf);

        returnMark.setX(lineView.getRight());
        returnMark.setY(lineView.getTopAfterInset());

        returnMark.setAscent(style.shadow);
        returnMark.setDescent(style.outline);
        returnMark.setLeading(style.emboss);
        returnMark.setSpace(0.0F);

        // Both marks are laid out from a fixed span of 6, then stretched to the line's height.
        returnMark.getCharSpans()[0] = 6;
        returnMark.layout();

        returnMark.setHeight(lineView.getHeightAfterInset());
        if (DebugFlags.traceLineBuild)
          System.out.println("------handleBlank在行中加入回车[" + returnMark.getStartPos() + "~" + returnMark.getEndPos() + "]" + returnMark);

        lineView.appendChild((Box)returnMark);
        lineView.setWidth(lineView.getWidth() + returnMark.getWidth());

        // A mark takes one document offset.
        endOffset += 1L;
        this.layoutOffset += 1L;
      }
      else if ((leaf instanceof SectionBreak))
      {
        CharSpanRun sectionMark = new SectionBreakMark(sentence);

        sectionMark.setX(lineView.getRight());
        sectionMark.setY(lineView.getTopAfterInset());

        sectionMark.setAscent(style.shadow);
        sectionMark.setDescent(style.outline);
        sectionMark.setLeading(style.emboss);
        sectionMark.setSpace(0.0F);

        sectionMark.getCharSpans()[0] = 6;
        sectionMark.layout();

        sectionMark.setHeight(lineView.getHeightAfterInset());
        if (DebugFlags.traceLineBuild)
          System.out.println("------handleBlank在行中加入分节符[" + sectionMark.getStartPos() + "~" + sectionMark.getEndPos() + "]" + sectionMark);

        lineView.appendChild((Box)sectionMark);
        lineView.setWidth(lineView.getWidth() + sectionMark.getWidth());

        endOffset += 1L;
        this.layoutOffset += 1L;
      }
      else if (!(leaf instanceof LineBreak) && !(leaf instanceof PageBreak) && !(leaf instanceof ColumnBreak) && !(leaf instanceof Anchor))
      {
        // The new leaf is loaded at layoutOffset and the method recurses, so blanks spread over
        // several leaves are all taken.
        initLeaf((TextString)leaf, this.layoutOffset, style.fontSize);

        endOffset = handleBlank(line, paragraph, this.layoutOffset);
      }
    }
    // The locals go back to the assistant for layoutLine and layoutLeaf.
    this.assistant.setTextWidth(textWidth);
    this.assistant.setTextBase(textBase);
    this.assistant.setCharStart(charStart);
    this.assistant.setCharCount(charCount);
    return endOffset;
  }

	/**
	 * 在给定范围内排一行：安排文字、制表位、锚点和各种分隔符，并处理绕排空隙。
	 */
	private void layoutLine(float left, float top, float splitWidth,
			float maxHeight, long IP, long START, LineView line) {
		
		if (DebugFlags.traceLayout) {
			appendIndent();
		}
		if (DebugFlags.traceLine)
			System.out.println("======开始布局第" + assistant.getPageIndex()
					+ "行，总宽度" + splitWidth);
		
		// The line's model is its paragraph; IP is where the line starts and START is passed to
		// layoutLeaf. Items are fetched at layoutOffset when the buffer is empty, buffered text is
		// cut into leaves, and breaks end the line. layoutRow then sets height and alignment, and
		// unplaced characters move to the buffer's front.
		Paragraph2 n = (Paragraph2) line.getModel();
		if (DebugFlags.traceLayout) {
			System.out.println(logBuffer + "排文行,ELE:"
					+ n.getSectionName() + "(" + n.getStartOffset() + "~"
					+ n.getEndOffset() + ")范围(" + left + ","
					+ top + "," + splitWidth + ","
					+ maxHeight + ")/" + IP);
		}
		// The left inset puts the content start at left whatever the line's x; layoutParagraph
		// moves x for a hanging first line.
		line.setLeftInset(left - line.getX());

		line.setWidth(splitWidth);
		line.setHeight(maxHeight);
		line.setStartOffset(IP - n.getStartOffset());
		// The grid pitch goes with the line for later snapping.
		line.setGridPitch(assistant.getPagePlan().cellHeight);
		// LEFT is the x for the next item; it is rounded up here and after each item.
		float LEFT = (float) Math.ceil(line
				.getLeftAfterInset());
		
		// alignLEFT starts unrounded and grows by each item's width after insets; layoutRow and
		// wrapAroundShapes receive it.
		float alignLEFT = line.getLeftAfterInset();
		float ADJUST = line.getTopAfterInset();
		// GAPCOUNT counts wrap gaps already jumped; gap positions come in pairs of start and end x
		// relative to the line's left.
		int GAPCOUNT = 0;
		// A centre, right or decimal tab pulls back only the text of its own line.
		assistant.setPendingEdit(false);
		// With shapes to wrap around, wrapAroundShapes may give the line a gap or move it below a
		// shape before anything is placed.
		if (!assistant.isLayoutEmpty()) {
			if (DebugFlags.traceAnchor) {
				System.out.println("======存在锚点，第"
						+ assistant.getPageIndex() + "行可能于绕排物相交");
			}
			wrapAroundShapes(line, alignLEFT, LEFT);
		}
		// The loop runs while dirty is set: layoutParagraph sets it for each line, and
		// createLayoutItem clears it for paragraph, line, column, page and section breaks. The
		// other exits are the breaks inside the loop.
		while (assistant.isDirty()) {
			if (DebugFlags.traceLine) {
				if (line.getGapPositions() == null) {
					System.out.println("======1、准备在" + LEFT
							+ "后安排一个"
							+ (line.getRightAfterInset() - LEFT)
							+ "的Leaf");
				} else {
					if (GAPCOUNT == 0) {
						System.out.println("======1、准备在"
								+ LEFT
								+ "后安排一个"
								+ (line.getGapPositions()[0]
										+ line.getLeft() - LEFT)
								+ "的Leaf");
					} else
						System.out.println("======1、准备在"
								+ LEFT
								+ "后安排一个"
								+ (line.getRightAfterInset() - LEFT)
								+ "的Leaf");
				}

			}
			// When the buffer holds nothing between startColumn and endColumn, the next element is
			// fetched through the sentence at layoutOffset; otherwise the buffered rest is cut
			// into a leaf directly below.
			if (assistant.startColumn >= assistant.endColumn) {
				Sentence m = assistant.getSettings()
						.getSentenceAt(layoutOffset);
				if (m == null) {
					System.out.println(this.getClass().getSimpleName()+"取得的bidi为空!当前偏移["+layoutOffset+"]");
				}
				CharProperties r = m
						.createRange();
				// A hidden range is skipped whole. While its end stays inside the paragraph the
				// loop goes on; past it, the element at the new offset is handled as in the
				// visible branch below.
				if (r.isHidden()) {
					layoutOffset += m.getLength();
					if (layoutOffset <= assistant
							.getTableModel().getEndOffset())
						continue;
					if (!m.equals(assistant.getTextStyle())) {
						assistant.setSentence(m);
					}
					TextStyle style = assistant
							.getPageStyle();
					AbstractFlaggedNode item1 = m
							.getChild(layoutOffset);
					if (item1 instanceof CarriageReturn) {
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入回车符，结束此行");
						break;
					} else if (item1 instanceof LineBreak) {
						LEFT = createLayoutItem(
								LEFT, line,
								GAPCOUNT,
								item1,
								style).getRight();
						layoutOffset += 1;
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入换行符，结束此行");
						break;
					} else if (item1 instanceof ColumnBreak) {
						LEFT = createLayoutItem(
								LEFT, line,
								GAPCOUNT,
								item1,
								style).getRight();
						layoutOffset += 1;
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入分栏符，结束此行");
						break;

					} else if (item1 instanceof PageBreak) {
						// In a table (section info set), a page break gets no mark but still ends
						// the line and takes its offset.
						if (assistant.getSectionInfo() == null) {
							LEFT = createLayoutItem(
									LEFT, line,
									GAPCOUNT,
									item1,
									style)
									.getRight();
							if (DebugFlags.traceLine)
								System.out
										.println("======2、在行中加入分页符，结束此行");
						}
						layoutOffset += 1;
						break;
					} else if (item1 instanceof SectionBreak) {
						if (assistant.getSectionInfo() == null) {
							LEFT = createLayoutItem(
									LEFT, line,
									GAPCOUNT,
									item1,
									style)
									.getRight();
							if (DebugFlags.traceLine)
								System.out
										.println("======2、在行中加入分节符，结束此行");
						}
						layoutOffset += 1;
						break;
					} else if (item1 instanceof TabStop) {
						FloatingBlock floating = (FloatingBlock) createLayoutItem(
								LEFT, line,
								GAPCOUNT,
								item1,
								style);
						LEFT = floating.getTextX();
						alignLEFT += floating
								.getWidthAfterInset();
						layoutOffset += 1;
						continue;
					} else if (item1 instanceof Anchor) {						
						// Anchors here follow the visible branch below, except that an inline
						// shape ends the line only when it passes the line end, not when it
						// reaches it.
						Anchor anchor = (Anchor) item1;
						assistant.setFooterInfo(anchor);
						GridSpec tableSpec = assistant.getHeaderFooter();
						AnchorBox tableBox = createTableBox(
								LEFT, line,
								GAPCOUNT,
								item1,
								tableSpec);
						assistant.setFooterInfo((Anchor) null);
						if(DebugFlags.traceLine)
							System.out.println("======2、遭遇到"+anchor);
						if (tableSpec.wrapType == 1) {
							if (DebugFlags.traceAnchor) {
								System.out
										.println("------1、遇到嵌入式锚点["
												+ tableBox
														.getStartOffset()
												+ "~"
												+ tableBox
														.getEndPos()
												+ "]"
												+ tableBox);
							}
							tableBox.setHeight(tableSpec
									.height);
							tableBox.setWidth(tableSpec
									.width);
							tableBox.setLeftInset(0);
							tableBox
									.setRightInset(0);
							if (LEFT + tableBox.getWidth() > line.getLeft() + splitWidth) {
								if (line.getChildCount() > 0) {
									assistant.setGapJump(false);
									break;
								}
							}
							if (assistant.isPendingEdit())
								LEFT = pullBackInline(line, tableBox.getWidth());
							tableBox.setX(LEFT);
							tableBox.setY(ADJUST);
							if (tableBox.getHeight() > line
									.getHeight()) {
								line
										.setHeight(tableBox
												.getHeight());
							}
		
							line.appendChild((Box) tableBox);
							LEFT = Math
							.round(LEFT + tableBox.getWidth());
							if(assistant.getPreview()!=null){
								if(LEFT> assistant.getPreview().getRight()){//如果该锚点超出当前网格
									LEFT=assistant.getPreview().getRightAfterInset();
								}
							}
							tableBox.setWidth(LEFT
									- tableBox.getX());
							alignLEFT += tableBox.getWidthAfterInset();
							if (LEFT > line.getLeft() + splitWidth) {
								assistant.setGapJump(false);
								layoutOffset += 1;
								break;//取消此Leaf的布局
								
							}
						} else {//绕排锚点,先别安排位置，先把环绕取出来再说
							tableBox.setHeight(tableSpec
									.height
									+ tableSpec.topPad
									+ tableSpec.bottomPad);
							tableBox.setWidth(tableSpec
									.width
									+ tableSpec.leftPad
									+ tableSpec.rightPad);
							tableBox
									.setLeftInset(tableSpec.leftPad
											);
							tableBox
									.setRightInset(tableSpec.rightPad
								);
							tableBox
									.setTopInset(tableSpec.topPad
											);
							tableBox
									.setBottomInset(tableSpec.bottomPad
											);
							assistant.layoutShape(tableBox, LEFT,ADJUST,tableSpec);
							if (tableSpec.wrapType != 6 && tableSpec.wrapType != 7 && tableSpec.wrapType != 1) {
								if (intersectsObstacle(tableBox, assistant.getPreview())) {
									if (DebugFlags.traceAnchor) {
										System.out.println("------2、绕排式锚点覆盖，要求回退重排");
									}
									System.err
											.println("还没有搞定重排该页");
									layoutOffset += 1;
									break;//要求回退重排
								}
								wrapAroundShapes(line, alignLEFT, LEFT);
							}
						}
						layoutOffset += 1;
						continue;
						
						
					} else if (item1 instanceof TextString) {
						initLeaf(
								(TextString) item1,
								layoutOffset,
								style.fontSize);						
					}
					continue;
				}
				else{					
					// Bookmarks (region type 2) in the range are set to the zero-based index of
					// the page being laid out.
					if (r.getTextRange() != null && r.getTextRange().getRegionCount() > 0) {//更新本段文字上的书签
						List list = r.getTextRange().getRegions();
						TextDocument document = assistant.getSettings();
						for (int i = 0; i < list.size(); i++) {
							RegionItem regionItem = (RegionItem) list
									.get(i);
							if (regionItem.getType() == 2) {
								BookmarkField bField = (BookmarkField) document
										.lookupBookmark(regionItem.getKey());
								bField.setKind(assistant
										.getPreview().getPageNumber() - 1);
							}
						}
					}

					// Revision operands decide the range. validateAll giving 1 skips its text;
					// giving 0 sends it to placeNoteMark, and results 0 and 1 also skip the text,
					// its mark being in the margin. Other results fall through to normal layout,
					// after any pending text is cleared.
					OperandList operands = r
							.getStyle();
					if (operands != null) {
						int flag = assistant.getSettings()
								.getCurrentVersion().validateAll(operands);
						if (flag == 1) {
							layoutOffset += m.getLength();
							continue;
						} else if (flag == 0) {
							int RET = placeNoteMark(LEFT,
									line,m);
							if (RET == 0 || RET == 1) {
								layoutOffset += m
										.getLength();
								continue;
							}
							if (assistant.hasPendingText()) {
								clearBuffers();
							}
						}
					}

				}
				// The sentence becomes current only when it changes; the style is read after.
				if (!m.equals(assistant.getTextStyle())) {
					assistant.setSentence(m);
				}
				TextStyle style = assistant.getPageStyle();
				AbstractFlaggedNode item1 = m
						.getChild(layoutOffset);
				// A paragraph mark ends the line and takes one offset. createLayoutItem has
				// cleared dirty and clipped, so layoutParagraph stops after this line.
				if (item1 instanceof CarriageReturn) {
					LEFT = createLayoutItem(LEFT,
							line, GAPCOUNT, item1,
							style).getRight();							
					layoutOffset += 1;
					if (DebugFlags.traceLine)
						System.out
								.println("======2、在行中加入回车符，结束此行");
					break;
				} else if (item1 instanceof LineBreak) {
					// A line break clears dirty but not clipped, so the paragraph goes on with a
					// new line.
					LEFT = createLayoutItem(LEFT,
							line, GAPCOUNT, item1,
							style).getRight();
					layoutOffset += 1;
					if (DebugFlags.traceLine)
						System.out
								.println("======2、在行中加入换行符，结束此行");
					break;
				} else if (item1 instanceof ColumnBreak) {
					// A column break also clears frozen, which ends layoutTextColumn's loop after
					// this paragraph.
					LEFT = createLayoutItem(LEFT,
							line, GAPCOUNT, item1,
							style).getRight();
					layoutOffset += 1;
					if (DebugFlags.traceLine)
						System.out
								.println("======2、在行中加入分栏符，结束此行");
					break;

				} else if (item1 instanceof PageBreak) {
					// In a table a page break is not drawn; it still ends the line.
					if (assistant.getSectionInfo() == null) {
						LEFT = createLayoutItem(LEFT,
								line, GAPCOUNT, item1,
								style).getRight();
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入分页符，结束此行");
					}
					layoutOffset += 1;
					break;
				} else if (item1 instanceof SectionBreak) {
					if (assistant.getSectionInfo() == null) {
						LEFT = createLayoutItem(LEFT,
								line, GAPCOUNT, item1,
								style).getRight();
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入分节符，结束此行");
					}
					assistant.setSectionContinued(false);
					layoutOffset += 1;
					break;
				} else if (item1 instanceof TabStop) {
					// A tab places a FloatingBlock: LEFT jumps to its text x and alignLEFT grows
					// by its width. A centre, right or decimal stop stays pending, and the leaves
					// after it pull it back.
					FloatingBlock floating = (FloatingBlock) createLayoutItem(
							LEFT, line,
							GAPCOUNT,
							item1,
							style);
					LEFT = floating.getTextX();
					alignLEFT += floating
							.getWidthAfterInset();
					layoutOffset += 1;
					continue;
				} else if (item1 instanceof Anchor) {
					Anchor anchor = (Anchor) item1;
					// The anchor is set only while its grid spec and box are built, then cleared.
					assistant.setFooterInfo(anchor);
					GridSpec tableSpec = assistant.getHeaderFooter();
					AnchorBox tableBox = createTableBox(
							LEFT, line,
							GAPCOUNT,
							item1,
							tableSpec);
					assistant.setFooterInfo((Anchor) null);
					if(DebugFlags.traceLine)
						System.out.println("======2、遭遇到"+anchor);
					// Wrap type 1 is inline: the shape sits on the line as a box without its pads.
					if (tableSpec.wrapType == 1) {
						if (DebugFlags.traceAnchor) {
							System.out
									.println("------1、遇到嵌入式锚点["
											+ tableBox
													.getStartOffset()
											+ "~"
											+ tableBox
													.getEndPos()
											+ "]"
											+ tableBox);
						}
						tableBox.setLeftInset(0);
						tableBox.setRightInset(0);
						tableBox.setHeight(tableSpec.height);
						tableBox.setWidth(tableSpec.width);
						// A shape passing the line end starts the next line when this one holds
						// anything; on an empty line it is placed anyway. Its offset is not taken,
						// so the next line meets the anchor again.
						if (LEFT + tableBox.getWidth() > line.getLeft() + splitWidth) {
							if (line.getChildCount() > 0) {
								assistant.setGapJump(false);
								break;
							}
						}
						// Behind a pending tab, the shape pulls the tab back and goes after the
						// moved boxes.
						if (assistant.isPendingEdit())
							LEFT = pullBackInline(line, tableBox.getWidth());
						tableBox.setX(LEFT);
						tableBox.setY(ADJUST);
						if (tableBox.getHeight() > line
								.getHeight()) {
							line
									.setHeight(tableBox
											.getHeight());
						}
	
						line.appendChild((Box) tableBox);
						// LEFT is rounded and, past the preview's right, clamped to its right
						// after inset; the box narrows to match.
						LEFT = Math
						.round(LEFT + tableBox.getWidth());
						if(assistant.getPreview()!=null){
							if(LEFT> assistant.getPreview().getRight())
								LEFT=assistant.getPreview().getRightAfterInset();
						}
						
						tableBox.setWidth(LEFT
								- tableBox.getX());
						alignLEFT += tableBox.getWidthAfterInset();
						// A shape reaching the line end ends the line, and the anchor's offset is
						// taken.
						if (LEFT >= line.getLeft() + splitWidth) {
							assistant.setGapJump(false);
							layoutOffset += 1;
							break;//取消此Leaf的布局
						}
					} else {//绕排锚点,先别安排位置，先把环绕取出来再说
						// A floating anchor gets its full size with the pads as insets;
						// layoutShape places it from the current x and y.
						tableBox.setHeight(tableSpec
								.height
								+ tableSpec.topPad
								+ tableSpec.bottomPad);
						tableBox.setWidth(tableSpec
								.width
								+ tableSpec.leftPad
								+ tableSpec.rightPad);
						tableBox
								.setLeftInset(tableSpec.leftPad
										);
						tableBox
								.setRightInset(tableSpec.rightPad
									);
						tableBox
								.setTopInset(tableSpec.topPad
										);
						tableBox
								.setBottomInset(tableSpec.bottomPad
										);
						assistant.layoutShape(tableBox, LEFT,ADJUST,tableSpec);
						// For wrap types other than 1, 6 and 7, the shape must not cover laid-out
						// text. Overlap ends the line; otherwise the line is wrapped again around
						// the shapes.
						if (tableSpec.wrapType != 6 && tableSpec.wrapType != 7 && tableSpec.wrapType != 1) {
							if (intersectsObstacle(tableBox, assistant.getPreview())) {
								if (DebugFlags.traceAnchor) {
									System.out.println("------2、绕排式锚点覆盖，要求回退重排");
								}
								System.err
										.println("还没有搞定重排该页");
								layoutOffset += 1;
								break;//要求回退重排
							}
							wrapAroundShapes(line, alignLEFT, LEFT);
						}
					}
					// The anchor takes one offset whether inline or floating.
					layoutOffset += 1;
					continue;
				} else if (item1 instanceof TextString) {
					// A text leaf is loaded into the buffer and cut below in the same pass.
					initLeaf((TextString) item1,
							layoutOffset,style.fontSize);
					
				} else if (item1 instanceof FootnoteMark || item1 instanceof EndnoteMark) {
					// a note's mark gets no box of its own: its one character is passed over, or every next line stops at it
					layoutOffset += 1;
					continue;
				}
			}
			// Room for the next leaf: to the line's right after inset, or the tab's remaining room
			// while a tab is pending, or, before any gap is jumped, up to the first gap's start.
			// The gap test comes last, so it overrides the other two.
			float WIDTH = (line.getRightAfterInset() - LEFT);
			if(assistant.isPendingEdit()){
				WIDTH =assistant.getShapeSpacing();
			}
			if (line.getGapPositions() != null && GAPCOUNT == 0) {
				WIDTH = (line.getGapPositions()[GAPCOUNT * 2]
						+ line.getLeft() - LEFT);
			}

			// layoutLeaf reads and advances the assistant's buffer cursor; null means nothing fit.
			CharSpanRun leaf = layoutLeaf(LEFT, ADJUST,
					WIDTH, 0, layoutOffset, START, line);
			if (leaf != null) {
				leaf.layout();
				
				// With a pending tab, the leaf just placed pulls the tab narrower, never past its start.
				// Alignment 2 removes up to the leaf width, 3 removes half of it (more where the rest would pass the right
				// edge), 4 the part before its decimal point; every
				// box after the tab shifts left by the same amount and the leaf is moved to the
				// new end. For example a 60-wide tab and a 20-wide leaf under alignment 3 leave a
				// 50-wide tab.
				if(assistant.isPendingEdit()){
					FloatingBlock prev = assistant.getFloatingBlock();
					int index = line.indexOfChild(prev);
					prev.getTextX();
					
					if (prev.getPlaceholderStyle() !=null){
						// Type 2: the tab narrows by the leaf's width, capped at the tab's own
						// width; the tab's room drops by the whole leaf width, and the leaf goes
						// after the moved boxes.
						if(prev.getPlaceholderType()==2){//去掉一块
							float leaveWidth = leaf.getWidth();
							if(prev.getWidth()<leaveWidth)
								leaveWidth = prev.getWidth();
							prev.setWidth(prev.getWidth() - leaveWidth);
							
							assistant.consumeShapeSpacing(leaf.getWidth());							
							float _lastRight = prev.getRight();
							for (int i = index + 1
									; i < line.getChildCount(); i++) {
								Box b = line.getChildAt(i);
								b.setX(b.getX()
										- leaveWidth);
								_lastRight = b.getRight();
							}
							leaf.setX(_lastRight);
						}
						else if(prev.getPlaceholderType()==3){//均分两块
							float leaveWidth = Math.max(leaf.getWidth() / 2, leaf.getWidth() - (assistant.getShapeSpacing() - prev.getWidth()));
							if(prev.getWidth()<leaveWidth)
								leaveWidth = prev.getWidth();
							prev.setWidth(prev.getWidth() - leaveWidth);
							float _lastRight = prev.getRight();
							for (int i = index + 1
									; i < line.getChildCount(); i++) {
								Box b = line.getChildAt(i);
								b.setX(b.getX()
										- leaveWidth);
								_lastRight = b.getRight();
							}
							leaf.setX(_lastRight);
							// the room left shrinks by what the leaf takes once its right edge is rounded below
							assistant.consumeShapeSpacing(Math.round(leaf.getRight()) - leaf.getX());
						}
						else if(prev.getPlaceholderType()==4){
							// a decimal stop pulls back the text up to its decimal point, and ends there
							int point = leaf.getText().indexOf('.');
							// For a decimal stop the pull-back is the leaf's width when it holds
							// no point; otherwise it is the point character's x less one and the
							// leaf's content left.
							float leaveWidth = point < 0 ? leaf.getWidth()
									: leaf.computeCharPositions(1, 0)[point] - 1 - leaf.getLeftAfterInset();
							if(prev.getWidth()<leaveWidth)
								leaveWidth = prev.getWidth();
							prev.setWidth(prev.getWidth() - leaveWidth);
							float _lastRight = prev.getRight();
							for (int i = index + 1
									; i < line.getChildCount(); i++) {
								Box b = line.getChildAt(i);
								b.setX(b.getX()
										- leaveWidth);
								_lastRight = b.getRight();
							}
							leaf.setX(_lastRight);
							// Once a point is placed the stop is done; a leaf without a point
							// keeps it pending.
							if (point >= 0)
								assistant.setPendingEdit(false);
						}
					}
					else{
						// Pending with no stop style: the last child takes the default tab width,
						// and the leaf goes right after it.
						CharSpanRun __prev = (CharSpanRun)line.getLastChild();
						__prev.setWidth(assistant.getContentInfo().width);
						leaf.setX(__prev.getRight());
					}
				}
				// The first item on the line sets the line's start offset relative to the
				// paragraph.
				if(line.getChildCount()==0){
					line
							.setStartOffset(leaf.getStartOffset()
									- n.getStartOffset());
				}
				// The line grows to its tallest leaf so far; layoutRow sets the final height.
				if (leaf.getHeight() > line.getHeight()) {
					line.setHeight(leaf.getHeight());
				}
				
				if(line.getLastChild()!=null){//不同类字符之间的自动字符间距
					// Automatic spacing between a wide and a non-wide run is added unless the leaf
					// sits within 1 of the current gap edge, or the paragraph is justified with
					// alignment 3; the amount is the style's lineBreak.
					if(line.getGapPositions() == null 
							|| ! (Math.abs(line.getGapPositions()[GAPCOUNT]+line.getLeft()- leaf.getX()) < 1f)){
						if(!assistant.getTableCache().justified || assistant.getTableCache().alignment!=3){
							
							
						CharSpanRun _prev = (CharSpanRun)line.getLastChild();
						if (leaf.getAlignment()
								 != _prev.getAlignment()) {
							
							// A non-wide leaf after a wide run gets the space on its left when it
							// starts with a word character. A wide leaf after a run ending in one
							// widens that run on the right, and the leaf moves after it.
							if (leaf.getAlignment()==1) {
								if(leaf.startsWithWordChar()){//如果是英文字
									leaf.setWidth(leaf.getWidth()+assistant.getPageStyle().lineBreak);	
									leaf.setLeftInset(assistant.getPageStyle().lineBreak);
									if(DebugFlags.traceLine)
										System.out.println("=======应用前自动字符间距"+leaf);
								}
							} else {
								if(_prev.endsWithWordChar()){//如果是英文字
									_prev.setWidth(_prev.getWidth()+assistant.getPageStyle().lineBreak);	
									_prev.setRightInset(assistant.getPageStyle().lineBreak);
									leaf.setX(_prev.getRight());									
									if(DebugFlags.traceLine)
									System.out.println("=======应用后自动字符间距"+_prev);
								}
							}
						}						
						} 
					} 
				}
				
				// The leaf is appended, LEFT moves to its rounded right edge and the width is made
				// to match, so the next item starts on a whole unit.
				line.appendChild((Box) leaf);
				assistant.setLastEndsWithWord(leaf.endsWithWordChar());
				LEFT = Math.round(leaf.getRight());
				leaf.setWidth(LEFT-leaf.getX());
				alignLEFT += leaf.getWidthAfterInset();
				layoutOffset = leaf.getEndPos();
				// A field leaf shows text of another length than its model, so the offset moves to
				// the end of the whole field string instead: a 3-character field shown as "12"
				// still advances 3.
				if(leaf instanceof ContentLeaf){
					((ContentLeaf)leaf).setText(leaf.getText());
					TextString str = (TextString)leaf.getModel();
					Field2 field = str.getStyledParent().getField();
					if(field!=null){
						if(field.getType()==8){
							layoutOffset = leaf.getStartPos()+str.getLength();
						}
						else if(field.getType()== 16){
							layoutOffset = leaf.getStartPos()+str.getLength();
						}
					}
				}
				// With wrap gaps left, a leaf that ended a segment is followed by a jump: leading
				// blanks are placed, LEFT and alignLEFT move to gap position GAPCOUNT + 1 (the
				// gap's end while GAPCOUNT is 0), and the next segment starts.
				if (line.getGapPositions() != null && assistant.canJumpGap()){
					if (GAPCOUNT< line.getGapPositions().length/2){
						if (TextMetrics.isSpaceChar(assistant.getCharBuffer()[assistant.startColumn]))
							layoutOffset = handleBlank(
									line, (Paragraph2)line.getModel(), layoutOffset);
						LEFT = line.getGapPositions()[GAPCOUNT+1]
								+ line.getLeft();
						alignLEFT = line.getGapPositions()[GAPCOUNT+1]
								+ line.getLeft();
						GAPCOUNT++;
						assistant.setGapJump(true);
						if (DebugFlags.traceLine) {
							System.out.println("跳转到下一个绕排位置= "+LEFT);
						}
						continue;
		
					}
					// No further gap: the line is no longer jumping.
					assistant.setGapJump(false);
				}
			} else {
				
				if (DebugFlags.traceLayout) {
					System.err.println("------不正常布局，准备了半天不能布局叶子:"
							+ layoutOffset);
				}

				
				// No leaf fit: without gaps the line ends; with segments left it jumps to the
				// first gap's end; otherwise it ends.
				if (line.getGapPositions() == null) {
					assistant.setGapJump(false);
					break;
				} else {
					if (GAPCOUNT< line.getGapPositions().length/2){
						if (TextMetrics.isSpaceChar(assistant.getCharBuffer()[assistant.startColumn]))
							layoutOffset = handleBlank(
									line, (Paragraph2)line.getModel(), layoutOffset);
						LEFT = line.getGapPositions()[1]
								+ line.getLeft();
						alignLEFT = line.getGapPositions()[1]
								+ line.getLeft();
						GAPCOUNT++;
						if (DebugFlags.traceLine) {
							System.out.println("跳转到下一个绕排位置= "+LEFT);
						}
		
					} else {
						assistant.setGapJump(false);
						break;
					}
		
				}				
				
			
			}
		}
		// The stamp is the number of offsets the line covers.
		line.setStamp((layoutOffset - line.getStartOffset()));
		// layoutRow sets the line's height, the runs' vertical placement and the horizontal
		// alignment from the finished contents.
		layoutRow(line, alignLEFT, LEFT,splitWidth);
		
		assistant.setRetry(false);
		int[] positions = assistant.getCharWidths();
		char[] letter = assistant.getCharBuffer();
		// 把尚未排入本行的字符移到缓冲区开头
		if (assistant.startColumn > 0) {
			// Example: startColumn 5 and endColumn 9 move four characters to 0 to 3, clear the old
			// slots, and leave endColumn 4 and startColumn 0; startRow also drops by 5.
			for (int j = assistant.startColumn; j < assistant.endColumn; j++) {
				positions[j - assistant.startColumn] = positions[j];
				letter[j - assistant.startColumn] = letter[j];
				letter[j] = 0;
			}
			assistant.endColumn -= assistant.startColumn;
			assistant.startRow -= assistant.startColumn;
			assistant.startColumn = 0;
		}
		if (DebugFlags.traceLayout) {
			System.out.println(logBuffer + "排完第" + assistant.getPageIndex()
					+ "行。[" + line.getStartOffset() + "~" + line.getEndPos() + "]"
					+ line);
		}
		if (DebugFlags.traceLine) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < assistant.endColumn; i++) {
				buf.append(letter[i] + "(" + positions[i] + ") ");
			}
			System.out.println("======第" + assistant.getPageIndex()
					+ "行遗留字符 offset=" + layoutOffset + ",lenth="
					+ assistant.endColumn + ",width=" + assistant.endRow + " ["
					+ buf.toString() + "]");
		}
		if (DebugFlags.traceLayout)
			removeIndent();
	}
	/**
	 * Clears the assistant's pending text before a revision range is laid out as normal text.
	 */
	private void clearBuffers() {
		assistant.clearPendingText();
	}

	/*
	 * 内容排版器
	 *
	 */
	

	/**
	 * 按元素类型创建行中布局项
	 */
	private CharSpanRun createLayoutItem(
			float layoutX, LineView line, int lineIndex, PageSection ele,
			TextStyle pageStyle) {
		// Builds the view for one element at layoutX and appends it to the line, except for an
		// anchor, whose box is only returned; other element types give null. The break marks clear
		// dirty to end layoutLine's loop, plus further flags so the outer loops stop at their
		// level: clipped for the paragraph, frozen for the column, repaint pending for the page.
		CharSpanRun item=null;
		if (ele instanceof CarriageReturn) {
			item = new ColumnHandle(ele);		// 段落标记		
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.shadow);
			item.setDescent(pageStyle.outline);
			item.setLeading((float) pageStyle.emboss);
			item.setHeight(pageStyle.highlight);
			item.setSpace(0);
			// The paragraph mark is 10 wide with a char span of 10.
			item.getCharSpans()[0] = 10;		// 回车换行符
			item.setWidth(10);
			item.layout();
			// A mark alone on the line sets the line's height; otherwise it takes the line's
			// height, and on a line more than 20 taller than the font it takes the full height as
			// ascent.
			if (line.getChildCount() == 0)
				line.setHeight(item.getHeight());
			else {
				item.setHeight(line.getHeightAfterInset());
				if (line.getHeightAfterInset()>pageStyle.highlight+20)
					item.setAscent(item.getHeight());
			}
			if (DebugFlags.lineLayout)
				System.out.println(logBuffer + "排文行 layoutLine 在行中加入回车符["
							+ item.getStartPos() + "~" + item.getEndPos() + "]"
							+ item);
			line.appendChild(item);
			line.setWidth(item.getRight() - line.getLeft());
			assistant.setDirty(false);
			assistant.setClipped(false);
		}
		else if (ele instanceof LineBreak) {		// 断行符
			// A line break mark clears dirty only, so the paragraph continues on a new line.
			item = new TabMarker(ele);
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.shadow);
			item.setDescent(pageStyle.outline);
			item.setLeading((float) pageStyle.emboss);
			item.setHeight(pageStyle.highlight);
			item.setSpace(0);
			item.getCharSpans()[0] = 10;
			item.setWidth(10);
			item.layout();
			if (line.getChildCount() == 0)
				line.setHeight(item.getHeight());
			else {
				item.setHeight(line.getHeightAfterInset());
			}
			line.appendChild(item);
			line.setWidth(item.getRight() - line.getLeft());
			assistant.setDirty(false);
		}
		else if (ele instanceof ColumnBreak) {	// 分列符
			item = new TabBox(ele);
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.shadow);
			item.setDescent(pageStyle.outline);
			item.setLeading((float) pageStyle.emboss);
			item.setSpace(0);
			// Column and page breaks fill the rest of the line so that nothing fits beside them.
			item.getCharSpans()[0] = (int) (line.getRightAfterInset() - layoutX);
			// 此行剩下宽度
			item.setHeight(line.getHeightAfterInset());
			item.setWidth(line.getRightAfterInset() - layoutX); // 此行剩下宽度
			item.layout();
			
			if (line.getChildCount() == 0)
				line.setHeight(item.getHeight());
			else {
				item.setHeight(line.getHeightAfterInset());
			}
			line.appendChild(item);
			assistant.setDirty(false);
			assistant.setClipped(false);
			// Clearing frozen ends layoutTextColumn's loop, and layoutPage moves to the next
			// column.
			assistant.setFrozen(false);
		}
		else if (ele instanceof PageBreak) {	// 分页符
			item = new PageBreakBox(ele);
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.shadow);
			item.setDescent(pageStyle.outline);
			item.setLeading((float) pageStyle.emboss);
			item.setSpace(0);
			if (line.getGapPositions() == null) {
				item.getCharSpans()[0] = (int) (line
						.getRightAfterInset() - layoutX);// 此行剩下宽度
				item.setWidth(line.getRightAfterInset() - layoutX); // 此行剩下宽度
			}
			else if (lineIndex == 0){
				// With wrap gaps, a break on the first segment reaches only the first gap's start.
				item.getCharSpans()[0] = (int) (line.getGapPositions()[0]
						+ line.getLeft() - layoutX);// 至此行第一段的宽度
				item.setWidth(line.getGapPositions()[0] + line.getLeft()
						- layoutX);
			}
			else {
				item.getCharSpans()[0] = (int) (line
						.getRightAfterInset() - layoutX);// 此行剩下宽度
				item.setWidth(line.getRightAfterInset() - layoutX); // 此行剩下宽度
			}
			// A page break mark keeps the font height rather than the line's.
			item.setHeight(assistant.getPageStyle().highlight);
			item.layout();
			
			if (line.getChildCount() == 0)
				line.setHeight(item.getHeight());
			
			if(DebugFlags.pageBreak)
				System.out.println("======" + "2、在行中加入分页符，结束此行");
			line.appendChild(item);
			assistant.setDirty(false);
			assistant.setClipped(false);
			assistant.setFrozen(false);
			// Clearing repaint pending ends layoutPage's loop, so the rest goes on a new page.
			assistant.setRepaintPending(false);
		}
		else if (ele instanceof SectionBreak) {		// 分节符
			// A section break line is at least 20 high inside its insets; a 15-high line grows to
			// 20 plus insets.
			if (line.getHeightAfterInset()<20)
				line.setHeight(20+line.getTopInset()+line.getBottomInset());

			item = new SectionBreakMark(ele);
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.shadow);
			item.setDescent(pageStyle.outline);
			item.setLeading((float) pageStyle.emboss);
			item.setSpace(0);
			if (line.getGapPositions() == null) {
				item.getCharSpans()[0] = (int) (line.getRightAfterInset() - layoutX);
				item.setWidth(line.getRightAfterInset() - layoutX);
			}
			else if (lineIndex == 0){
				item.getCharSpans()[0] = (int) (line.getGapPositions()[0]
						+ line.getLeft() - layoutX);// 至此行第一段的宽度
				item.setWidth(line.getGapPositions()[0] + line.getLeft() - layoutX);
			}
			else { 
				item.getCharSpans()[0] = (int) (line.getRightAfterInset() - layoutX);
				item.setWidth(line.getRightAfterInset() - layoutX);
			}
			item.setHeight(line.getHeightAfterInset());
			item.layout();
			line.appendChild(item);
			assistant.setDirty(false);
			assistant.setClipped(false);
			// Only a section break that also breaks the page ends the column and the page; any
			// other ends just the paragraph.
			if (((SectionBreakMark) item).getBreakTypeIsPageBreak()) {
				assistant.setFrozen(false);
				assistant.setRepaintPending(false);
			}
		}
		else if (ele instanceof TabStop) {
			TabStop anchor = (TabStop) ele;
			FloatingBlock fb = new FloatingBlock(anchor);
			
			fb.setX(layoutX);
			fb.setY(line.getTopAfterInset());
			// 相对当前段落左边的位置: its column's left, or in a table its cell's, where the widths below start
			float rule = (layoutX-assistant.getViewPort().getLeft())*Units.viewToModel;
			// The stop is looked up by the distance from the paragraph view's left, in model
			// units.
			ralleza.office.dom.document.TabStop tabStop = anchor.findColumn(rule);
			// Without a stop the tab takes the default width and nothing is pending.
			if (tabStop == null) {
				fb.setWidth(assistant.getContentInfo().width);
				// as after a left stop, the text after it no longer pulls back an earlier centre, right or decimal stop
				assistant.setPendingEdit(false);
				fb.setTabSpace(fb.getWidth());
			}
			else {
				fb.setPlaceholderStyle(tabStop);
				// A left stop reaches the stop's position: a stop at 200 view units, a viewport
				// left of 50 and layoutX 120 give a width of 130.
				if (tabStop.getAlignment() == 1) { // "左"
					fb.setWidth(Math
						.round(tabStop.getPosition()*Units.modelToView 
								- layoutX + assistant.getViewPort().getLeft()));
					assistant.setAutoTab(false);
					// the text after it no longer pulls back an earlier centre, right or decimal stop
					assistant.setPendingEdit(false);
					fb.setTabSpace(fb.getWidth());
			    	}
				else if (tabStop.getAlignment() == 2) { 	// "居中"
					// Centre, right and decimal stops also start at the full distance to the stop.
					// They become the assistant's floating block, with the room up to the
					// viewport's right as shape spacing, and layoutLine's pull-back narrows them
					// as text follows.
					fb.setWidth(Math
						.round(tabStop.getPosition()*Units.modelToView 
								+ assistant.getViewPort().getLeft() - layoutX));
					assistant.setFloatingBlock(fb);
					assistant.setShapeSpacing(assistant.getViewPort().getRightAfterInset() - layoutX);
					fb.setTabSpace(0);
					}
				else if (tabStop.getAlignment() == 3) { 	// "右对齐"
					fb.setWidth(Math
						.round(tabStop.getPosition()*Units.modelToView 
								+ assistant.getViewPort().getLeft() - layoutX));
					assistant.setFloatingBlock(fb);
					assistant.setShapeSpacing(assistant.getViewPort().getRightAfterInset() - layoutX);
					fb.setTabSpace(0);
					}
				else if (tabStop.getAlignment() == 4) { // "小数点对齐"
					fb.setWidth(Math
							.round(tabStop.getPosition()*Units.modelToView 
									+ assistant.getViewPort().getLeft() - layoutX));
					assistant.setFloatingBlock(fb);
					assistant.setShapeSpacing(assistant.getViewPort().getRightAfterInset() - layoutX);
					fb.setTabSpace(0);
					}
			}
			fb.setHeight(pageStyle.highlight);
			fb.setAscent(pageStyle.shadow);
			fb.setDescent(pageStyle.outline);
			fb.setLeading((float) pageStyle.emboss);
			fb.setSpace(0);
			line.appendChild(fb);
			item = fb;
		}
		else if (ele instanceof Anchor) {		// 锚点
			Anchor knot = (Anchor) ele;
			assistant.setFooterInfo(knot);
			GridSpec grid = assistant.getHeaderFooter();
			// The anchor box takes the grid spec's size plus pads, with the pads as insets and its
			// height above the bottom pad as ascent.
			item = new AnchorBox(ele, grid.wrapType);
			item.setHeight(grid.height + grid.topPad
					+ grid.bottomPad);
			item.setWidth(grid.width + grid.leftPad
					+ grid.rightPad);
			item.setSpace(0);
			item.getCharSpans()[0] = (int) item.getWidth();

			item.setLeftInset(grid.leftPad);
			item.setRightInset(grid.rightPad);
			item.setTopInset(grid.topPad);
			item.setBottomInset(grid.bottomPad);
			item.setAscent(item.getHeight() - grid.bottomPad);
			item.setDescent(0);			// 无基线下行
			item.setLeading((float) grid.bottomPad);
			item.layout();
			assistant.setFooterInfo((Anchor) null);
			return item;
		}
		else
			return null;
		return item;
	}

	/**
	 * Pulls the pending centre, right or decimal tab back for an inline shape of the given width, as a leaf pulls
	 * it back: by the whole width (by half behind a centre stop), never past the tab's start; the boxes after the
	 * tab move left with it. Gives the shape's x, after the last of them.
	 */
	private float pullBackInline(LineView line, float width) {
		FloatingBlock prev = assistant.getFloatingBlock();
		float leaveWidth = prev.getPlaceholderType() == 3 ? width / 2 : width;
		// The tab's room drops by the pull-back except for a decimal stop; the pull-back is then
		// capped at the tab's width. A 30-wide shape behind a centre stop pulls back 15.
		if (prev.getPlaceholderType() != 4)
			assistant.consumeShapeSpacing(leaveWidth);
		if (prev.getWidth() < leaveWidth)
			leaveWidth = prev.getWidth();
		prev.setWidth(prev.getWidth() - leaveWidth);
		float right = prev.getRight();
		// The boxes after the tab shift left; the result is the last one's right edge, or the
		// tab's own when none follows.
		for (int i = line.indexOfChild(prev) + 1; i < line.getChildCount(); i++) {
			line.getChildAt(i).setX(line.getChildAt(i).getX() - leaveWidth);
			right = line.getChildAt(i).getRight();
		}
		return right;
	}

	/**
	 * 为占位符创建图形块，并排版图形中的文本
	 */
	private AnchorBox createTableBox(float layoutX, LineView colineTable, int i, PageSection pageSect,
			GridSpec pageStyle) {
		// Builds a box for an anchor from its grid spec. For a shape with a text body that is not
		// a text frame, the text is laid out inside the shape.
		if (pageSect instanceof Anchor) {		// 锚点
			Anchor knot = (Anchor) pageSect;
			AnchorBox item = new AnchorBox(knot,
					pageStyle.wrapType);

			item.setHeight(pageStyle.height + pageStyle.topPad
					+ pageStyle.bottomPad);
			item.setWidth(pageStyle.width + pageStyle.leftPad
					+ pageStyle.rightPad);
			item.setSpace(0);
			item.getCharSpans()[0] = (int) item.getWidth();

			item.setLeftInset(pageStyle.leftPad);
			item.setRightInset(pageStyle.rightPad);
			item.setTopInset(pageStyle.topPad);
			item.setBottomInset(pageStyle.bottomPad);
			item.setAscent(item.getHeight() - pageStyle.bottomPad);
			item.setDescent(0); 		// 无基线下行
			item.setLeading((float) pageStyle.bottomPad);
			item.layout();
			// A FrameElement content gets no text child here.
			if (!(knot.getContent() instanceof FrameElement)) {		// 不是文本框
				ShapeBase shape = knot.getAnchor().getContent();
				ContainerElement ele;
				float topInset;
				float bottomInset;
				float leftInset;
				float rightInset;

				if (shape.getTextBody() != null) {
					RotatedText text;
					IRectangle rect;

					if (shape instanceof PresetGeometry) {
						// 预设形状
						IRectangle result = item.getRectAfterInset();
						PresetGeometry preset = (PresetGeometry) shape;
						// For a preset shape with cached path code 15, the rectangle's x is set to
						// the box's left before adjustBounds gives the text area.
						if (Integer.valueOf(15).equals(preset.getCachedPathCode())) {
							result.setX(item.getLeft());
						}
						rect = preset.adjustBounds(result);
					}
					else {
						// 任意形状
						rect = ((CompositeShape) shape)
								.adjustBounds(item
										.getRectAfterInset());
					}

					TextFrameProperties fp = shape.getTextFrameProperties();
					// Text margins are scaled by Units.getScale(3, 2) into view units.
					float factor = Units.getScale(3, 2);
					leftInset = fp.getLeftMargin() * factor;
					rightInset = fp.getRightMargin() * factor;
					topInset = fp.getTopMargin() * factor;
					bottomInset = fp.getBottomMargin() * factor;

					ele = shape.getTextBody();
					text = new RotatedText(ele);
					// The text area is the adjusted rectangle less the margins.
					text.setX(rect.getLeft() + leftInset);
					text.setY(rect.getTop() + topInset);
					text.setWidth(rect.getWidth() - leftInset - rightInset);
					text.setHeight(rect.getHeight() - topInset - bottomInset);

					
					// The text is laid out only when no selection is active. layoutOffset is
					// saved, the buffer indices are emptied so the shape's text starts from an
					// empty buffer, and layoutTextFrame runs from the body's start; the offset is
					// then read back from frameOffset.
					if (!assistant.isSelectionActive()) {
						// 保存当前排版位置，排版图形中的文本后恢复
						assistant.pushFrame(layoutOffset);
						assistant.endColumn = 0;
						assistant.startColumn = 0;
						layoutOffset = ele.getStartOffset();
						layoutTextFrame(
								text.getX(), text.getY(),
								text.getWidth(), text.getHeight(), ele.getStartOffset(),
								ele.getEndOffset(), text);
						assistant.popFrame();
						layoutOffset = assistant.frameOffset;
					}
					item.appendChild(text);
				}
			}
			// The sentence is cleared so the next text fetch sets its own style.
			assistant.setSentence((Sentence) null);
			return item;
		}
		return null;
	}
	
	private int placeNoteMark(float layoutX, LineView line, Sentence note) {
		// Places a revision mark from the last operand of the sentence's style and returns the
		// type used, or -1 when none applies. Type 2 always makes a mark. Types 0 and 1 apply only
		// in the matching view mode (1 while revising, 0 otherwise) and join an adjacent mark of
		// the same mode when one touches the range.
		OperandList operands = note.createRange().getStyle();
		if(operands.size()==0)
			return -1;		// 当前标记类型无操作记录
		Operand operand = operands.getLast();
		RevisionMark mark = null;
		int type = -1;
		if(operand.getType()==2){
			mark = new RevisionMark(note);
			mark.setDocument(operand);
			mark.setY(line.getY());
			// A type 2 mark starts at the line's y and moves 3 below an earlier mark at the same
			// start when the line does not pass that mark's bottom.
			RevisionMark preMark = assistant.findShapeAt(note.getStartOffset());
			if(preMark!=null){
				if(line.getY()<=preMark.getBottom())
						// 使标记不重叠
					mark.setY(preMark.getBottom()+3);
			}
			type = 2;
		}
		else{
			boolean forward = false;
			if(assistant.getSettings().getViewSettings().isRevising() && operand.getType()==1){
				forward = true;
			}
			else if(!assistant.getSettings().getViewSettings().isRevising() && operand.getType()==0){
				forward = true;
			}
			if(forward){
				mark = assistant.findShapeAtOrNear(note.getStartOffset()-1, note.getEndOffset()+1);
				if(mark!=null){				// 与相邻的修订标记合并
					if(operand.getType()==mark.getMode()){
									// 操作类型必须一致
						long start = mark.getModel().getStartOffset();
						// The neighbour covers start to start plus its stamp: text starting at its
						// end is appended, and text ending just before its start is prepended.
						long end = start+mark.getStamp();
						if(note.getStartOffset()==end){
							mark.appendText(note.getText());
							mark.layoutText();
						}
						else if(note.getEndOffset()+1==start){
							mark.prependText(note.getText());
							mark.layoutText();
						}
					}
					else
						System.err.println("未处理的情况");
				}
				type = operand.getType();
			}
		}
		if(type==-1)	// 非修订记录
			return type;
		else if(mark==null){
			// Without a neighbour, a new mark goes in the right margin: 5 past the content's
			// right, the right inset less 24 wide, 20 high.
			mark = assistant.createRevisionMark(note, operand, 
					assistant.getPreview().getRightAfterInset()+5, 
					line.getY(), assistant.getPreview().getRightInset()-24, 20, line, layoutX);
			assistant.addRevisionMark(mark);
		}
		return type;
	}
	
	/**
	 * Checks the layout's shapes in order against the band from the line's top to its top plus the
	 * font height; the first shape meeting the band decides, and the method returns. Levels 2, 3
	 * and 4 make a gap, level 5 moves the line below the shape, and other levels are ignored.
	 */
	private void wrapAroundShapes(LineView line, float layoutX, float layoutY) {
	    // 逐个检查是否与环绕型形状相交
		int[] widths = assistant.getCharWidths();
		char[] chars = assistant.getCharBuffer();
		
		TextStyle pageStyle = assistant.getPageStyle();
		for (int i = 0; i < assistant.getLayoutItemCount(); i++) {
			AnchorBox shapeBox = assistant.getLayoutItem(i);
			// Shapes wholly below or above the band are passed over.
			if(line.getTop()+pageStyle.highlight<shapeBox.getTop())
				continue;				// 此图形在本行下方
			else if(line.getTop()>shapeBox.getBottom())
				continue;				// 此图形在本行上方
			if (shapeBox.getLevel() == 3) { 
								// "四周型环绕"
				Point2D [] pts1 = GeometryUtils.intersectRectangleHorizontal(
						new Line2D.Float(line.getLeft(),line.getTop(),
										line.getRight(),line.getTop()),shapeBox);
				Point2D [] pts2 = GeometryUtils.intersectRectangleHorizontal(
						new Line2D.Float(line.getLeft(),line.getTop()+pageStyle.highlight,
										line.getRight(),line.getTop()+pageStyle.highlight),shapeBox);
				// When neither band edge crosses the shape twice, nothing changes and no later
				// shape is checked.
				if(pts1.length<2&&pts2.length<2)
					return;
				float startX = 0;
				float endX = 0;
				// The gap spans the outermost crossings of both edges, or of the one edge that
				// crosses.
				if(pts1.length<1){	// 图形只交于行下边
					startX = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					endX = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
				}
				else if(pts2.length<1){	// 图形只交于行上边
					startX = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					endX = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
				}
				else{				// 取行上下两边交点的外围
					double l1 = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					double l2 = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
					double r1 = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					double r2 = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
					startX = (float)Math.min(l1, r1); 
					endX = (float)Math.max(l2, r2); 
				}
				
				// w is the width of the first unbreakable unit of buffered text, from startColumn
				// to the first break position, with spacing only between characters.
				int si = ViewLayoutHelper.nextBreakPosition(chars, assistant.startColumn, assistant.endColumn-1, 0);
				int w = 0;
				for (int j = assistant.startColumn; j <= si; j++)
					w += widths[j] + pageStyle.align;
				w -= pageStyle.align;

				// A gap is made when the room left or right of the shape can take that unit;
				// otherwise the line moves to the shape's bottom. A 40-wide unit, a shape from 30
				// to 200 and a right edge of 400 leave 200 on the right, so the gap [30 - left,
				// 200 - left] is set.
				if(startX-line.getLeft()>w 
							|| line.getRightAfterInset()-endX>w){
					line.setGapPositions(new float[]{startX-line.getLeft(),endX-line.getLeft()});
				}
				else{
					line.setY(shapeBox.getBottom());
											// 移到图形下方重新排版
				}
				if(DebugFlags.textWrap)
					System.out.println("======" + "四周型绕排空洞"
							+(startX-line.getLeft())+","+(endX-line.getLeft()));
				return;
			}
			else if (shapeBox.getLevel() == 2) {	
							// "紧密型环绕(未实现，暂同四周型)"
				Point2D [] pts1 = GeometryUtils.intersectRectangleHorizontal(
						new Line2D.Float(line.getLeft(),line.getTop(),
										line.getRight(),line.getTop()),shapeBox);
				Point2D [] pts2 = GeometryUtils.intersectRectangleHorizontal(
						new Line2D.Float(line.getLeft(),line.getTop()+pageStyle.highlight,
										line.getRight(),line.getTop()+pageStyle.highlight),shapeBox);
				if(pts1.length<2&&pts2.length<2)
					return;
				float startX = 0;
				float endX = 0;
				if(pts1.length<1){	// 图形只交于行下边
					startX = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					endX = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
				}
				else if(pts2.length<1){	// 图形只交于行上边
					startX = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					endX = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
				}
				else{				// 取行上下两边交点的外围
					double l1 = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					double l2 = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
					double r1 = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					double r2 = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
					startX = (float)Math.min(l1, r1); 
					endX = (float)Math.max(l2, r2); 
				}
				int si = ViewLayoutHelper.nextBreakPosition(chars, assistant.startColumn, assistant.endColumn-1, 0);
				int w = 0;
				for (int j = assistant.startColumn; j <= si; j++)
					w += widths[j] + pageStyle.align;
				w -= pageStyle.align;
				if(startX-line.getLeft()>w 
							|| line.getRightAfterInset()-endX>w){
					line.setGapPositions(new float[]{startX-line.getLeft(),endX-line.getLeft()});
				}
				else{
					line.setY(shapeBox.getBottom());
												// 移到图形下方重新排版
				}
				if(DebugFlags.textWrap)
					System.out.println("======" + "紧密型绕排空洞（未实现，暂同四周型）"
							+(startX-line.getLeft())+","+(endX-line.getLeft()));
				return;
			}
			else if (shapeBox.getLevel() == 4) {	
							// "穿越型环绕(未实现，暂同四周型)"
				Point2D [] pts1 = GeometryUtils.intersectRectangleHorizontal(
						new Line2D.Float(line.getLeft(),line.getTop(),
										line.getRight(),line.getTop()),shapeBox);
				Point2D [] pts2 = GeometryUtils.intersectRectangleHorizontal(
						new Line2D.Float(line.getLeft(),line.getTop()+pageStyle.highlight,
										line.getRight(),line.getTop()+pageStyle.highlight),shapeBox);
				if(pts1.length<2&&pts2.length<2)
					return;
				float startX = 0;
				float endX = 0;
				if(pts1.length<1){	// 图形只交于行下边
					startX = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					endX = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
				}
				else if(pts2.length<1){	// 图形只交于行上边
					startX = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					endX = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
				}
				else{				// 取行上下两边交点的外围
					double l1 = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					double l2 = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
					double r1 = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					double r2 = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
					startX = (float)Math.min(l1, r1); 
					endX = (float)Math.max(l2, r2); 
				}
				int si = ViewLayoutHelper.nextBreakPosition(chars, assistant.startColumn, assistant.endColumn-1, 0);
				int w = 0;
				for (int j = assistant.startColumn; j <= si; j++)
					w += widths[j] + pageStyle.align;
				w -= pageStyle.align;
				if(startX-line.getLeft()>w 
							|| line.getRightAfterInset()-endX>w){
					line.setGapPositions(new float[]{startX-line.getLeft(),endX-line.getLeft()});
				}
				else{
					line.setY(shapeBox.getBottom());
												// 移到图形下方重新排版
				}
				if(DebugFlags.textWrap)
					System.out.println("======" + "穿越型绕排空洞（未实现，暂同四周型）"
							+(startX-line.getLeft())+","+(endX-line.getLeft()));
				return;
			}
			else if (shapeBox.getLevel() == 5) {
								// "上下型环绕"
				Point2D [] pts1 = GeometryUtils.intersectRectangleHorizontal(
						new Line2D.Float(line.getLeft(),line.getTop(),
										line.getRight(),line.getTop()),shapeBox);
				Point2D [] pts2 = GeometryUtils.intersectRectangleHorizontal(
						new Line2D.Float(line.getLeft(),line.getTop()+pageStyle.highlight,
										line.getRight(),line.getTop()+pageStyle.highlight),shapeBox);
				// Level 5: any crossing moves the line below the shape, with no gap.
				if(pts1.length>0||pts2.length >0){
					line.setY(shapeBox.getBottom());
											// 移到图形下方重新排版
					if(DebugFlags.textWrap)
						System.out.println("======" + "上下型绕排空洞");
					return;
				}
			}
		}
		if(DebugFlags.textWrap)
			System.out.println("======" + "未检查到与现有绕排物相交");
	}
	
	/**
	 * 判断指定AnchorBox是否与指定ColumnView中空间块相交.
	 * @param shapeBox 自选图形或浮动文本框.
	 * @param column 当前栏
	 * @return true指定块与ColumnView中空间块相交
	 */
	private boolean intersectsObstacle(AnchorBox shapeBox, WpPageView column) {
		// Reports whether the shape meets content already laid out on the page.
		List obstacles;
		
		// With a selection active, the header group's anchored items, its paragraphs' lines and
		// its tables are checked first.
		if(assistant.isSelectionActive()){
			AnchorGroup anchorGroup = column.getHeader();
			obstacles = anchorGroup.getItems();
			if(obstacles!=null && obstacles.size()>0){
				for(AnchorBox obstacle : (List<AnchorBox>) obstacles){
					if(obstacle.intersects(shapeBox))
						return true;
				}
			}
			
			for(int i=0;i<anchorGroup.getChildCount();i++){
				Box temp = anchorGroup.getChildAt(i);
				if(temp instanceof ParagraphView){
					ParagraphView paragraphView = (ParagraphView)temp;
					for(int j=0;j<paragraphView.getChildCount();j++){
						if(((LineView)paragraphView.getChildAt(j)).intersects(shapeBox)){
							return true;
						}
					}
				}
				else if(temp instanceof TableView2 && temp.intersects(shapeBox)){
					return true;
				}
			}
		}
			
		// A page with no columns yet is checked against the caret column's lines.
		if(column.getChildCount()==0){
			ColumnView2 columnView = assistant.getCaret();
			for(int i=0;i<columnView.getChildCount();i++){
				Box temp = columnView.getChildAt(i);
				if(temp instanceof ParagraphView){
					ParagraphView paragraphView = (ParagraphView)temp;
					for(int j=0;j<paragraphView.getChildCount();j++){
						if(((LineView)paragraphView.getChildAt(j)).intersects(shapeBox))
							return true;
					}
				}
			}
		}
		// Then every line of every paragraph in the page's columns; tables in the columns are not
		// checked.
		for(int m=0;m<column.getChildCount();m++){
			Box temp = column.getChildAt(m);
			if(temp instanceof ColumnView2){	
				ColumnView2 columnView = (ColumnView2)temp;
				for(int n=0;n<columnView.getChildCount();n++){
					temp = columnView.getChildAt(n);
					if(temp instanceof ParagraphView){
						ParagraphView paragraphView = (ParagraphView)temp;
						for(int j=0;j<paragraphView.getChildCount();j++){
							if(((LineView)paragraphView.getChildAt(j)).intersects(shapeBox))
								return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Lays out a paragraph's lines one below another from (x, y), each built by layoutLine at
	 * layoutOffset, the first with its indent and any list number. The loop ends when a paragraph
	 * or section mark clears clipped. The height passed in is replaced at the end by the stacked
	 * lines plus insets.
	 */
	private void layoutParagraph(float x, float y, float width, float height,
			long startPos, long endPos, ParagraphView paragraph) {
		System.currentTimeMillis();
		if (DebugFlags.enabled)
			appendIndent();
		Paragraph2 paragraphNode = (Paragraph2) paragraph.getModel();
		if (DebugFlags.enabled)
			System.out.println(logBuffer
					+ "排段落,ELE:" + paragraphNode.getNodeName() + "("
					+ paragraphNode.getStartOffset() + "~"
					+ paragraphNode.getEndOffset() + ")范围[" + x
					+ "," + y + "," + width + "," + height + "]");
		if (paragraph.getChildCount() > 0) { // 重排
			paragraph.clearChildren();
		}
		paragraph.setX(x);
		paragraph.setY(y);
		paragraph.setWidth(width);
		paragraph.setHeight(height);
		// the first line's indent (negative for a hanging one), for a view that starts the paragraph
		paragraph.setIndentOffset(paragraph.getStartPos() == paragraphNode.getStartOffset() ? assistant.getTableCache().firstLineIndent : 0);
		// contentX and contentY are where the next line goes.
		float contentX = paragraph.getLeftAfterInset();
		float contentY = paragraph.getTopAfterInset();
		// One pass per line; the caller sets clipped, and the closing mark clears it.
		while (assistant.isClipped()) {
			float topInset = 0.0F;
			// The snap is applied only to paragraphs that snap to the grid, in body text on a page
			// with a grid. The top inset is the distance from contentY up to the next grid coordinate.
			if (assistant.getTableCache().snapToGrid
					&& assistant.getPagePlan().gridType != 0
					&& assistant.getSectionInfo() == null
					&& assistant.getFooterInfo() == null) { // 校正编号行上间距，使其对齐网格
				topInset = assistant.getPreview().snapCoordinate(
						contentY, true) - contentY;
			}
			// A fresh line view is emptied before use.
			LineView line = ViewFactory.createColumnMarker();
			if (line.getChildCount() > 0) {
				line.clearChildren();
			}
			line.setModel(paragraphNode);
			line.setX(contentX);
			line.setY(contentY);
			line.setTopInset(topInset);
			assistant.setCachedBounds(line);
			// When layoutOffset is already past the view's start, leading blanks go onto
			// line.getNext(), and nothing is placed when there is no next line. If that passes the
			// paragraph end, the cached bounds go back to that line, this line is detached and the
			// paragraph is done.
			if (paragraph.getStartPos() < layoutOffset) {
				layoutOffset = handleBlank(line.getNext(),
						paragraphNode, layoutOffset);
				if (layoutOffset > paragraphNode.getEndOffset()) {
					assistant.setCachedBounds((LineView) line
							.getNext());
					line.detach();
					break;
				}
			}
			assistant.setCachedBounds(line);
			// dirty starts layoutLine's loop for this line.
			assistant.setDirty(true);
			// Each numbered line takes the assistant's running index plus one and advances it;
			// suppressed lines get -1.
			if (!assistant.getTableCache().suppressLineNumbers) {
				line.setRowNumber(assistant.getPageIndex() + 1);
				assistant.advancePageIndex();
			} else {
				line.setRowNumber(-1);
			}
			// A zero or negative width falls back to StyleRegistry.HEADING_SIZE view units.
			float width0 = paragraph.getWidthAfterInset();
			if (paragraph.getWidthAfterInset() <= 0.0F) {
				width0 = StyleRegistry.HEADING_SIZE * Units.pixelsPerUnit;
			}
			if (paragraph.getChildCount() == 0) { // 仅第一行，才考虑编号、悬挂缩进
				// A positive first-line indent becomes the line's left inset. A negative (hanging)
				// one moves the line left and widens it: -20 turns x 100 and width 400 into 80 and
				// 420.
				if (paragraph.getIndentOffset() > 0.0F) {
					line.setLeftInset(paragraph.getIndentOffset());
					contentX += paragraph.getIndentOffset(); // 首行缩进，普通排行算法即可
				} else { // 悬挂缩进，第一行缩进为负值
					contentX += paragraph.getIndentOffset();
					line.setX(contentX);
					width0 -= paragraph.getIndentOffset();
				}
				ParagraphProperties props = paragraphNode.getProperties()
						.getAutoNumbering();
				byte level = paragraphNode.getProperties()
						.getNumberingLevel();
				// Only levels 1 to 9 of an auto-numbered paragraph get a number box.
				if (props != null && level > 0 && level < 10) { // 处理编号自动排号 ,排自动编号行
					int levelIndex = paragraphNode.getProperties()
							.getNumberingStart();
					PageSetup2 format = props.getTab(level);
					// A paragraph that sets no start of its own counts from its level's start, where the level sets one.
					if (paragraphNode.getProperties().getValue(Integer.valueOf(268632085)) == null && format.getLevel() != 0)
						levelIndex = format.getLevel();
					NumberingBox box = new NumberingBox(paragraphNode);
					box.setX(contentX);
					box.setY(contentY);
					box.setLevel(levelIndex);
					box.setNumberFormat(format);
					// The box's paddings come from the style of the sentence at layoutOffset,
					// which is made current first.
					Sentence style = assistant.getSettings()
							.getSentenceAt(layoutOffset);
					if (!style.equals(assistant.getTextStyle())) {
						assistant.setSentence(style);
					}
					box.setTopPadding((float) assistant.getPageStyle().topMargin);
					box.setBottomPadding((float) assistant.getPageStyle().bottomMargin);
					box.setLeftPadding((float) assistant.getPageStyle().leftMargin);
					// getPageNumber gives this level's list counter; the box shows it, and one
					// more is stored back below.
					int number = assistant.getPageNumber(props, format);
					// A restarted list counts from the paragraph's start again: the box shows the start
					// value, and the post-increment below gives the next paragraph, which counts from
					// its level's start (1 where the level sets none), the start value + 1.
					if (paragraphNode.getProperties().isNumberingRestart()) {
						box.setLevel(format.getLevel() != 0 ? format.getLevel() : 1);
						number = levelIndex - (format.getLevel() != 0 ? format.getLevel() : 1); // 编号隐藏
					}
					box.setNumber(number++);
					box.setText(assistant.getPageText(props, format));
					float numberOffset = box.getBounds().getWidth();
					box.setWidth(numberOffset);
					String text = box.getText();
					// The text and the next number are cached per list and level for the
					// paragraphs that follow.
					assistant.setPageText(props, format, text); // 缓存已排段落编号
					assistant.setPageNumber(props, format, number);
					// With a tab suffix, the text after the number starts at the first paragraph
					// tab stop that clears the number; without any stops, it gets half the default
					// tab width.
					if ("tab".endsWith(format.getSuffix())) {
						ralleza.office.dom.document.TabStop[] tabs = paragraphNode.getProperties()
								.getTabStops();
						if (tabs != null && tabs.length > 0) {
							boolean found = false;
							for (int i = 0; i < tabs.length; i++) {
								// A stop qualifies when the number's width is at most its position
								// less the paragraph's left inset; the box then reaches it, and
								// the right inset fills the rest.
								if (numberOffset <= tabs[i].getPosition() * Units.pixelsPerUnit
										- paragraph.getLeftInset()) {
									float contentOffset = paragraph.getLeft()
											+ tabs[i].getPosition()
											* Units.pixelsPerUnit;
									box.setWidth(contentOffset
											- box.getX());
									box.setRightInset(contentOffset - box.getX()
											- numberOffset);
									contentX = box.getRight();
									found = true;
									break;
								}
							}
							// No stop qualifies: the box is the default tab width, or the number
							// plus that width when the number is wider, with the default width as
							// right inset.
							if (!found) {
								float gap = assistant
										.getContentInfo().width;
								if (numberOffset + 0.0F < gap) {
									box.setWidth(gap);
								} else {
									box.setWidth(numberOffset + gap);
								}
								box.setRightInset(gap);
								contentX = box.getRight();
							}
						} else { // 显示前后空白
							float gap = assistant.getContentInfo().width;
							box.setWidth(numberOffset);
							box.setRightInset(gap / 2.0F);
							contentX = box.getRight();
						}
						box.setWidth(contentX - box.getX());
					} else {
						// Other suffixes start the text right after the number.
						contentX = box.getRight();
						box.setWidth(contentX - box.getX());
					}
					// The box takes its bounds' y and height.
					box.setY(box.getBounds().getY());
					box.setHeight(box.getBounds().getHeight());
					line.appendChild(box);
				}
			}
			// layoutLine starts at contentX, after any number box, and stops at the paragraph's
			// end.
			layoutLine(contentX, contentY, width0, 0.0F, layoutOffset,
					paragraphNode.getEndOffset(), line);
			// A line that got no items is not kept. After a kept line, x returns to the
			// paragraph's left and y moves below it, so only the first line is indented.
			if (line.getChildCount() > 0) { // 存在已排内容
				paragraph.appendChild(line);
				contentX = paragraph.getLeftAfterInset();
				contentY = line.getBottom();
			}
		}
		// The stamp and height follow the lines placed.
		paragraph.setStamp(layoutOffset - paragraph.getStartPos());
		paragraph.setHeight(contentY + paragraph.getBottomInset() - paragraph.getTop());
		paragraph.setStatus((byte) 1);
		if (DebugFlags.enabled)
			System.out.println(logBuffer + "排完第"
					+ (assistant.getLineIndex() + 1) + "段。["
					+ paragraph.getStartPos() + "~" + paragraph.getEndPos() + "]" + paragraph + layoutOffset);
		// The paragraph index advances only for a paragraph with lines.
		if (paragraph.getChildCount() != 0) {
			assistant.advanceLineIndex();
		}
		if (DebugFlags.enabled)
			removeIndent();
	}

	private void layoutEmptyParagraph(float x, float y, float width, float height,
			long startPos, long endPos, ParagraphView paragraph) {

	}

	/**
	 * Fills a column with paragraphs and tables while frozen stays set and content or a handed-on
	 * piece remains. A piece handed on from the previous column is placed first; otherwise the
	 * next document node is laid out. In frame mode a piece running past the page bottom is split
	 * or handed on through setLayoutFrame or setPageState, and breaks at a line's end stop the
	 * loop.
	 */
	private void layoutTextColumn(float x, float y, float width, float height,
			long startPos, long endPos, ColumnView2 column) {
		if (DebugFlags.enabled)
			appendIndent();
		column.setX(x);
		column.setY(y);
		column.setWidth(width);
		column.setHeight(height);
		Section section = (Section) column.getModel();
		if (DebugFlags.enabled)
			System.out.println(logBuffer
					+ "排文栏,ELE:" + section.getSectionName() + "("
					+ section.getStartOffset() + "~"
					+ section.getEndOffset() + ")范围[" + x
					+ "," + y + "," + width + "," + height + "]");
		if (column.getChildCount() > 0) {
			column.clearChildren();
		}
		// contentY is where the next piece goes; it grows by each piece's height.
		float contentX = column.getLeftAfterInset();
		float contentY = column.getTopAfterInset();
		while (assistant.isFrozen()
				&& (layoutOffset < assistant.getLastOffset()
						|| assistant.getLayoutFrame() != null || assistant
						.getPageState() != null)) { // 行内容及节未排完，继续
			// Handed-on pieces are taken and cleared, so each is placed once.
			ParagraphView paragraph = assistant.getLayoutFrame();
			assistant.setLayoutFrame(null);
			TableView2 pageState = assistant.getPageState();
			assistant.setPageState(null);
			// the list numbers counted before a table is laid out below, given back when the table is handed on whole
			java.util.Map numbers = null, texts = null;
			if (paragraph != null) {
				if (DebugFlags.enabled)
					System.out.println("已有布局好的段落["
							+ paragraph.getStartPos() + "~"
							+ paragraph.getEndPos() + "]" + paragraph);
				// The shapes anchored in a paragraph handed on whole came to this page (removeShape below): those placed
				// from the paragraph keep their place beside it, those placed from the margin or page (1, 2) their set place.
				for (AnchorBox shape : shapesIn(paragraph)) {
					FrameProperties frame = ((Anchor) shape.getModel()).getAnchor().getFrameProperties();
					if (frame.getHorizontalRelative() != 1 && frame.getHorizontalRelative() != 2)
						shape.setX(shape.getX() + Math.round(contentX) - paragraph.getX());
					if (frame.getVerticalRelative() != 1 && frame.getVerticalRelative() != 2)
						shape.setY(shape.getY() + contentY - paragraph.getY());
				}
				// The handed-on paragraph moves to the column's rounded left and the current y.
				paragraph.setX(Math.round(contentX));
				paragraph.setY(contentY);
				Paragraph2 paragraphNode = (Paragraph2) paragraph
						.getModel();
				// Grid adjustment is applied only to a paragraph that snaps to the page's grid when it
				// is a continuation piece or has more than one line, or, on a grid of rows (3), when its
				// one line is no taller than a row: handed on whole, it took the height of the short row
				// at the foot of the page before. The lines are restacked from contentY.
				if (assistant.getTableCache().snapToGrid
						&& assistant.getPagePlan().gridType != 0
						&& (assistant.getPagePlan().gridType == 3
								&& paragraph.getHeight() <= assistant.getPreview().getScaleY()
								|| paragraph.getStartPos() != paragraphNode
								.getStartOffset() || paragraph
								.getChildCount() > 1)) { // 按网格调整行高
					// Lines are restacked from contentY, and the paragraph's height follows each
					// line.
					float y_ = contentY;
					for (int i = 0; i < paragraph.getChildCount(); i++) {
						LineView line = (LineView) paragraph.getChildAt(i);
						line.setY(y_);
						// Grid types 1 and 2: each line grows to a whole number of rows, with the
						// spare split 60/40 above and below. 20-unit rows and a 27-high line give
						// 40 with insets 7.8 and 5.2; spacing 1.5 adds 10 more, split evenly.
						if (assistant.getPagePlan().gridType == 1
								|| assistant.getPagePlan().gridType == 2) {
							if (DebugFlags.enabled)
								System.out.println("------参考行网格调整行高行间距，应用"
										+ assistant.getTableCache().lineValue
										+ "倍行距");
							float minHeight = assistant.getPreview()
									.getScaleY();
							int q = 1;
							while (minHeight * q < line.getHeight()) { // 行高向上量化
								q++;
							}
							float d = minHeight * q - line.getHeight();
							line.setHeight(minHeight * q);
							line.setTopInset(d * 0.6F);
							line.setBottomInset(d * 0.4F);
							if (Math.abs(assistant
									.getTableCache().lineValue - 1.0F) > 0.01) { // 应用行距
								float extra = minHeight
										* assistant.getTableCache().lineValue
										- minHeight;
								line.setHeight(minHeight * q + extra);
								line.setTopInset(d * 0.6F + extra / 2.0F);
								line.setBottomInset(d * 0.4F + extra / 2.0F);
							}
						} else if (assistant.getPagePlan().gridType == 3) { // 按网格排段落，按位置决定行高
							if (DebugFlags.enabled)
								System.out.println("------参考行网格调整行高，应用"
										+ assistant.getTableCache().lineValue
										+ "倍行距");
							assistant.getPreview().getScaleY();
							// Grid type 3 uses the row holding the line's bottom. The last row
							// runs to the page's content bottom and puts the spare above; the
							// first and middle rows put it below.
							int gridIndex = assistant.getPreview()
									.findGridIndex(line.getBottom(), true);
							float[] basic = {0.0F, 1.0F};
							float minHeight = 0.0F;
							float[] rowLines = assistant.getPreview()
									.getRowLines();
							if (gridIndex == assistant.getPreview().getRowLines().length) {
								minHeight = assistant.getPreview()
										.getHeightAfterInset()
										- rowLines[gridIndex - 1];
								basic[0] = 1.0F;
								basic[1] = 0.0F; // 下跳过
							} else if (gridIndex == 1) {
								minHeight = assistant
										.getPreview()
										.getRowLines()[1];
								basic[0] = 0.0F; // 上跳过
								basic[1] = 1.0F;
							} else {
								minHeight = rowLines[gridIndex]
										- rowLines[gridIndex - 1];
							}
							int q = 1;
							// The row lines are rounded to whole units, so rows differ by one: a line
							// sized to a 41 row on the page before still takes one 40 row here.
							while (minHeight * q < line.getHeight() - 1.0F) { // 行高向上量化
								q++;
							}
							// Example: a 41-high line in a 40 row gives q 1 and d -1, so the line
							// shrinks to 40 and its runs move up half a unit.
							float d = minHeight * q - line.getHeight();
							line.setHeight(minHeight * q);
							line.setTopInset(d * basic[0]);
							line.setBottomInset(d * basic[1]);
							// A line laid out in another row (the short one at the page's foot) has its runs centred in that
							// row: what this row adds is split evenly above and below, as layoutRow splits a row's spare space.
							for (int c = 0; c < line.getChildCount(); c++)
								line.getChildAt(c).setY(line.getChildAt(c).getY() + d / 2.0F);
						}
						y_ += line.getHeight();
						paragraph.setHeight(y_ + paragraph.getBottomInset() - paragraph.getTop());
					}
				}
				// Shapes are realigned unless the document's section flag is -1.
				if (assistant.getSettings().getSectionFlag() != -1) {
					assistant.realignShapes();
				}
			} else if (pageState != null) {
				if (DebugFlags.enabled)
					System.out.println("已有布局好的表格["
							+ pageState.getStartPos() + "~"
							+ pageState.getEndPos() + "]" + pageState);
				// a table handed on (below) keeps its x from its column's left, and takes its place from this one's
				pageState.setX(pageState.getX() + contentX);
				pageState.setY(contentY);
			} else {
				// A fresh node is laid out from layoutOffset.
				PageSection node = assistant.getSettings()
						.getNodeAt(layoutOffset);
				if (node instanceof Paragraph2) { // 段落
					Paragraph2 paragraphNode = (Paragraph2) node;
					assistant.setTableModel(paragraphNode);
					FlowSettings flow = assistant.getTableCache();
					// breakOnOverflow ends the column before this paragraph once the column holds
					// something.
					if (assistant.getTableCache().breakOnOverflow
							&& column.getChildCount() > 0) {
						break;
					}
					paragraph = ViewFactory.createResizeHandle();
					paragraph.setParagraphNumber(assistant.getLineIndex());
					paragraph.setModel(paragraphNode);
					paragraph.setStartOffset(layoutOffset
							- paragraphNode.getStartOffset());
					// clipped and the viewport are set before layoutParagraph: its loop runs while
					// clipped holds, and tabs measure from the viewport.
					assistant.setClipped(true);
					assistant.setViewPort(paragraph);
					paragraph.setTopInset(flow.spaceBefore);
					paragraph.setBottomInset(flow.spaceAfter);
					paragraph.setLeftInset(flow.leftIndent);
					paragraph.setRightInset(flow.rightIndent);
					paragraph.setBottomInset(flow.spaceAfter);
					paragraph.setTopInset(flow.spaceBefore);
					paragraph.setHeight(flow.spaceAfter + flow.spaceBefore);
					paragraph.setAlignment(flow.alignment);
					paragraph.setWidth(column.getWidthAfterInset());
					// The height passed, about 2^31, sets no limit; the page bottom is checked
					// after layout.
					layoutParagraph(contentX, contentY, column
							.getWidthAfterInset(), 2.1474836E09F,
							layoutOffset, endPos, paragraph);
					if (paragraph.getFirstChild() instanceof LineView) {
						LineView line = (LineView) paragraph
								.getFirstChild();
						// When the first line sits at the padded top, within 2 px, the top padding
						// moves into that line. This keeps the line's extent touching the
						// paragraph edge, its text below the padding.
						if (Math.abs(line.getTop()
								- paragraph.getTopAfterInset()) < 2.0F) {
							line.setYRaw(paragraph.getTop());
							line.setHeight(line.getHeight()
									+ flow.spaceBefore);
							line.setTopInset(line.getTopInset()
									+ flow.spaceBefore);
							paragraph.setTopInset(0.0F);
						}
					}
					if (paragraph.getLastChild() instanceof LineView) {
						LineView line = (LineView) paragraph
								.getLastChild();
						line.setHeight(line.getHeight()
								+ flow.spaceAfter);
						line.setBottomInset(line.getBottomInset()
								+ flow.spaceAfter);
						paragraph.setBottomInset(0.0F);
						// The line's last child, its end mark, is stretched to the line's full
						// height from its top.
						line.getLastChild().setY(line.getTop());
						line.getLastChild().setHeight(line.getHeight());
					}
					// A paragraph without lines is passed over by one offset.
					if (paragraph.getChildCount() == 0) {
						layoutOffset += 1L;
						paragraph = null;
					} else {
						layoutOffset = paragraph.getEndPos();
					}
				} else if (node == null) {
					// An empty section's one offset holds no paragraph or table: it is passed over
					// as an empty paragraph is, so the loop cannot stall there.
					layoutOffset += 1L;
				} else if (node instanceof Table) { // 排表格
					Table tableNode = (Table) node;
					assistant.setSectionInfo(tableNode, column);
					TableCellStyle cellStyle = assistant.getLayoutInfo();
					pageState = new TableView2(tableNode); 
					pageState.setOffset(0);
					pageState.setTopInset(cellStyle.borderStyle);
					pageState.setBottomInset(cellStyle.bottomBorder);
					pageState.setLeftInset(cellStyle.leftBorder);
					pageState.setRightInset(cellStyle.borderWidth);
					// The table moves by its alignment only when the column is wider than the
					// table's width (fontSize): 1 adds verticalAlign, 2 centres, and 3 aligns
					// right. A 500 column, a 300 table and alignment 2 move it 100.
					float contentOffset = contentX;
					if (column.getWidthAfterInset() > cellStyle.fontSize) {
						if (cellStyle.alignment == 1) {
							contentOffset += cellStyle.verticalAlign;
						} else if (cellStyle.alignment == 2) {
							contentOffset += (column
									.getWidthAfterInset() - cellStyle.fontSize) / 2.0F;
						} else if (cellStyle.alignment == 3) {
							contentOffset += column.getWidthAfterInset()
									- cellStyle.fontSize;
						}
					}
					// bold moves the table left by rightIndent.
					if (cellStyle.bold) {
						contentOffset -= cellStyle.rightIndent;
					}
					// List counters are copied so a table handed on whole can be laid out again
					// from the same numbers.
					numbers = new java.util.HashMap(assistant.getPageNumberMap());
					texts = new java.util.HashMap(assistant.getTextCache());
					// The table starts half its left border to the left of the computed x.
					layoutTable(contentOffset - cellStyle.leftBorder / 2, contentY,
							cellStyle.fontSize, column.getHeightAfterInset(),
							layoutOffset, endPos, pageState);
					layoutOffset = pageState.getEndPos();
					assistant.setSectionInfo(null, column);
					// A wrapping table goes into a level 3 AnchorBox padded by its margins and is
					// placed as a floating shape. If it overlaps laid-out text (alignment not 1, 6
					// or 7), it is removed and the column ends.
					if (cellStyle.wrapText) {
						AnchorBox anchor = new AnchorBox(tableNode, 3);
						anchor.setHeight(pageState.getHeight() + cellStyle.topOffset + cellStyle.bottomWidth);
						anchor.setWidth(pageState.getWidth() + cellStyle.rightIndent + cellStyle.rightWidth);
						anchor.setSpace(0.0F);
						anchor.getCharSpans()[0] = (int) anchor.getWidth();
						anchor.setLeftInset(cellStyle.rightIndent);
						anchor.setRightInset(cellStyle.rightWidth);
						anchor.setTopInset(cellStyle.topOffset);
						anchor.setBottomInset(cellStyle.bottomWidth);
						anchor.setAscent(anchor.getHeight() - cellStyle.bottomWidth);
						anchor.setDescent(0.0F);
						anchor.setLeading((float) cellStyle.bottomWidth);
						anchor.layout();
						pageState.setX(cellStyle.rightIndent);
						pageState.setY(0.0F);
						anchor.appendChild(pageState);
						pageState = null;
						assistant.layoutShape(anchor, contentX, contentY, new GridSpec());
						if (cellStyle.alignment != 6
								&& cellStyle.alignment != 7
								&& cellStyle.alignment != 1
								&& intersectsObstacle(anchor, assistant.getPreview())) { 
							if (DebugFlags.verbose)
								System.out.println("------2、绕排式锚点覆盖，要求回退重排"); 
							assistant.removeShape(anchor);
							break;
						}
					}
				}
			}
			// Frame mode means the main view is a FrameItem (layoutSection). Only in frame mode do
			// pieces split at the page bottom, and only outside it does the column grow with its
			// content.
			boolean frameMode = assistant.getMainView() instanceof FrameItem;
			if (paragraph != null) {
				// bottom0 is the page content's bottom: the top inset plus the content height.
				float bottom0 = assistant.getPreview().getTopInset()
						+ assistant.getPreview().getHeightAfterInset();
				// Splitting happens only in frame mode, when the paragraph runs more than 1 px past
				// the preview's bottom edge, the tolerance the split itself allows.
				if (contentY + paragraph.getHeight() > bottom0 + 1.0F && frameMode) { 
					assistant.setFrozen(false);
					// splitParagraphHeight gives the height that fits and the line index to split
					// at.
					float[] instructs = ViewLayoutHelper.splitParagraphHeight(paragraph,
							bottom0 - contentY, assistant.getTableCache());
					if (contentY + instructs[0] > bottom0 + 1.0F) {
						// Even the first part does not fit. At the column's top the paragraph is
						// split anyway, since nothing smaller could go; elsewhere it is handed on
						// whole.
						if (column.getChildCount() == 0) { // 页首排不下，由上级块裁剪、忽略
							ParagraphView splitParagraph = ViewLayoutHelper.splitParagraph(
									paragraph, (int) instructs[1]);
							assistant.setLayoutFrame(splitParagraph);
							if (paragraph != splitParagraph) {
								column.appendChild(paragraph);
							}
							if (!frameMode)
								column.setHeight(paragraph.getBottom() - column.getTop());
							// A single line taller than the page is clipped to the page height and
							// kept, so layout can move on.
							if (paragraph.getChildCount() == 1
									&& paragraph.getHeight() > assistant
											.getPreview().getHeightAfterInset()) {
								LineView line = (LineView) paragraph
										.getLastChild();
								paragraph.setHeight(assistant.getPreview()
										.getHeightAfterInset());
								paragraph.setWidth(column.getWidth());
								line.setHeight(assistant.getPreview()
										.getHeightAfterInset());
								line.setWidth(paragraph.getWidth());
								column.appendChild(paragraph);
								assistant.setLayoutFrame(null);
								// a section's closing line ends the page, as it does below when it fits
								if (line.getLastChild() instanceof SectionBreakMark && ((SectionBreakMark) line.getLastChild()).getBreakTypeIsPageBreak())
									assistant.setRepaintPending(false);
							}
							// continue skips the append below, since the split piece is already in
							// the column.
							layoutOffset = column.getEndPos();
							attachFloats(paragraph);
							column.setStamp(paragraph.getEndPos() - column.getStartPos());  
							contentY = Math.round(contentY
									+ paragraph.getHeight());
							continue;
						} else { // 整个段落移到下一页
							// its shapes go with it: layoutPage puts the removed shapes on the page of the next column
							for (AnchorBox shape : shapesIn(paragraph))
								assistant.removeShape(shape);
							assistant.setLayoutFrame(paragraph);
							if (DebugFlags.enabled)
								System.out.println("整个段落移到下一页");
							continue;
						}
					} else { // 页末行裁剪
						// The fitting part stays, and the rest waits in setLayoutFrame for the
						// next column.
						ParagraphView splitParagraph = ViewLayoutHelper.splitParagraph(
								paragraph, (int) instructs[1]);
						assistant.setLayoutFrame(splitParagraph);
					}
				} else {
					assistant.setTableModel(null);
				}
				column.appendChild(paragraph);
				layoutOffset = paragraph.getEndPos(); 
				LineView line = (LineView) paragraph.getLastChild();
				// A line ending in a special run may stop the loop. A section break with a page
				// type other than 0 ends the column and, unless the type is 4, the page; a column
				// break (TabBox) ends the column; a page break ends the page.
				if (line.containsSpecialRun()) { 
					if (line.getLastChild() instanceof SectionBreakMark) {
						byte mode = ((SectionBreak) ((SectionBreakMark) line
								.getLastChild()).getModel()).getSection()
								.getSectionProps().getPageType();
						if (mode != 0) {
							assistant.setFrozen(false);
							if (mode != 4)
								assistant.setRepaintPending(false);
							break;
						}
					}
					if (line.getLastChild() instanceof TabBox) { 
						assistant.setFrozen(false);
						break;
					} else if (line.getLastChild() instanceof PageBreakBox) { 
						assistant.setRepaintPending(false);
						break;
					}
				}
				// Outside frame mode the column grows to its content.
				if (!frameMode)
					column.setHeight(paragraph.getBottom() - column.getTop());
				attachFloats(paragraph);
				column.setStamp(paragraph.getEndPos() - column.getStartPos()); 
				// The next piece starts below this one.
				contentY += paragraph.getHeight();
			} else if (pageState != null) {
				// A table that overflows in frame mode is either handed on whole, when no row
				// fits below what the column holds, or split so that its remainder becomes the
				// pending table.
				if (contentY + pageState.getHeight() > column.getBottomAfterInset()
						&& frameMode) { 
					assistant.setFrozen(false); 
					// measureTableRows gives the height of the rows that fit and where to split.
					float[] instructs = ViewLayoutHelper.measureTableRows(pageState, column.getBottomAfterInset() - contentY, assistant.getLayoutInfo());
					// No row fits below content already in the column: the counters are restored
					// and layoutOffset returns to the table's start. With frozen cleared above,
					// the loop ends, so the next column lays the table out again.
					if (contentY + instructs[0] > column.getBottomAfterInset() && column.getChildCount() > 0) { // 行均需裁剪
						// laid out again in the next column, its cells' list items count from where they did here
						if (numbers != null) {
							assistant.getPageNumberMap().clear();
							assistant.getPageNumberMap().putAll(numbers);
							assistant.getTextCache().clear();
							assistant.getTextCache().putAll(texts);
						}
						layoutOffset = pageState.getStartPos();
						continue;
					} else { // 裁剪页末行
						// Otherwise the rows that fit stay, and the rest, with its x made relative
						// to the column again, waits in setPageState.
						TableView2 splitTable = ViewLayoutHelper.splitTable(pageState, instructs[0], (int) instructs[1]);
						if (splitTable != null)
							splitTable.setX(splitTable.getX() - contentX);
						assistant.setPageState(splitTable);
					}
				} else {
					assistant.setSectionInfo(null, column); 
				}
				column.appendChild(pageState);
				if (!frameMode)
					column.setHeight(pageState.getBottom() - column.getTop());
				contentY += pageState.getHeight();
			}
		}
		// lastRevisionId serves as the vertical alignment code for alignLines.
		alignLines(column, assistant.getPagePlan().lastRevisionId);
		column.setStatus((byte) 1);
		if (DebugFlags.enabled)
			System.out.println(logBuffer + "排完栏:["
					+ column.getStartPos() + "~" + column.getEndPos() + "]" + column);
		if (DebugFlags.enabled)
			removeIndent();
	}

	/**
	 * Lays out a header or footer area as a column is laid out, but without splitting, until
	 * frozen is cleared or the element's end is passed; the floating shapes met go into the group.
	 */
	private void layoutFooter(float x, float y, float width, float height,
			long startPos, long endPos, AnchorGroup group) {
		PageSection section = group.getModel();
		if (DebugFlags.enabled)
			appendIndent();
		if (DebugFlags.enabled)
			System.out.println(logBuffer
					+ "排页眉页脚,ELE:" + section.getSectionName() + "("
					+ section.getStartOffset() + "~"
					+ section.getEndOffset() + ")范围[" + x
					+ "," + y + "," + width + "," + height + "]");
		if (group.getChildCount() > 0) {
			group.clearChildren();
		}
		float contentX = group.getLeftAfterInset();
		float contentY = group.getTopAfterInset();
		while (assistant.isFrozen() && layoutOffset <= section.getEndOffset()) { // 内容未排完
			ParagraphView paragraph = null;
			TableView2 table = null;
			PageSection node = assistant.getSettings()
					.getNodeAt(layoutOffset);
			if (node instanceof Paragraph2) { // 段落
				Paragraph2 paragraphNode = (Paragraph2) node;
				assistant.setTableModel(paragraphNode);
				FlowSettings flow = assistant.getTableCache();
				if (assistant.getTableCache().breakOnOverflow
						&& group.getChildCount() > 0) {
					break;
				}
				paragraph = ViewFactory.createResizeHandle();
				paragraph.setParagraphNumber(assistant.getLineIndex());
				paragraph.setModel(paragraphNode);
				// Each paragraph view starts at its model's start.
				paragraph.setStartOffset(0);
				assistant.setClipped(true);
				assistant.setViewPort(paragraph);
				if (!flow.keepTogether) {
					paragraph.setTopInset(flow.spaceBefore);
				}
				if (!flow.keepWithNext) {
					paragraph.setBottomInset(flow.spaceAfter);
				}
				paragraph.setLeftInset(flow.leftIndent);
				paragraph.setRightInset(flow.rightIndent);
				paragraph.setBottomInset(flow.spaceAfter);
				paragraph.setTopInset(flow.spaceBefore);
				paragraph.setHeight(flow.spaceAfter + flow.spaceBefore);
				paragraph.setAlignment(assistant.getTableCache().alignment);
				paragraph.setWidth(group.getWidthAfterInset());
				layoutParagraph(contentX, contentY, group.getWidthAfterInset(), 2.1474836E09F, layoutOffset, endPos, paragraph);
				// Space before and after always move into the first and last lines, with no 2-unit
				// check as in the body.
				if (paragraph.getFirstChild() instanceof LineView) {
					LineView line = (LineView) paragraph.getFirstChild();
					line.setYRaw(paragraph.getTop());
					line.setHeight(line.getHeight() + flow.spaceBefore);
					line.setTopInset(line.getTopInset() + flow.spaceBefore);
					paragraph.setTopInset(0.0F);
				}
				if (paragraph.getLastChild() instanceof LineView) {
					LineView line = (LineView) paragraph
							.getLastChild();
					line.setHeight(line.getHeight() + flow.spaceAfter);
					line.setBottomInset(
							line.getBottomInset() + flow.spaceAfter);
					paragraph.setBottomInset(0.0F);
				}
				layoutOffset = paragraph.getEndPos();
			} else if (node instanceof Table) { // 排表格
				Table tableNode = (Table) node;
				assistant.setSectionInfo(tableNode, group);
				TableCellStyle cellStyle = assistant.getLayoutInfo();
				table = new TableView2(tableNode);
				table.setOffset(0);
				// A table that does not wrap takes its margins as insets.
				if (!cellStyle.wrapText) {
					table.setTopInset(cellStyle.topOffset);
					table.setBottomInset(cellStyle.bottomWidth);
					table.setLeftInset(cellStyle.rightIndent);
					table.setRightInset(cellStyle.rightWidth);
				}
				float contentOffset = contentX;
				if (cellStyle.alignment == 1) {
					contentOffset += cellStyle.verticalAlign;
				} else if (cellStyle.alignment == 2) {
					contentOffset += (group.getWidthAfterInset() - cellStyle.fontSize) / 2.0F;
				} else if (cellStyle.alignment == 3) {
					contentOffset += group.getWidthAfterInset() - cellStyle.fontSize;
				}
				layoutTable(contentOffset - cellStyle.rightIndent, contentY, cellStyle.fontSize,
						group.getHeightAfterInset(), layoutOffset,
						endPos, table);
				layoutOffset = table.getEndPos();
				assistant.setSectionInfo(null, group);
			}
			if (paragraph != null) {
				assistant.setTableModel(null);
				group.appendChild(paragraph);
				layoutOffset = paragraph.getEndPos();
				attachFloats(paragraph);
				group.setStamp(paragraph.getEndPos() - group.getStartPos());
				contentY = Math.round(contentY + paragraph.getHeight());

			} else if (table != null) {
				assistant.setSectionInfo(null, group);
				group.appendChild(table);
				layoutOffset = table.getEndPos();
				group.setStamp(table.getEndPos() - group.getStartPos());
				contentY = Math.round(contentY + table.getHeight());
			}
		}
		// headerKind 4 bottom-aligns a header's content through alignLines, and 1 leaves a
		// footer's at the top.
		alignLines(group, assistant.getPagePlan().headerKind);
		group.setStatus((byte) 1);
		// Floating shapes collected here are given to the group and cleared, so the body does not
		// place them again.
		if (assistant.getLayoutItems() != null) {
			for (int i = 0; i < assistant.getLayoutItems().size(); i++) {
				group.addItem(
						(CharSpanRun) assistant.getLayoutItems().get(i));
			}
			assistant.clearLayoutItems();
		}
		if (DebugFlags.enabled)
			System.out.println(logBuffer + "排页眉页脚:["
					+ group.getStartPos() + "~" + group.getEndPos() + "]" + group);
		if (DebugFlags.enabled)
			removeIndent();
	}


	/**
	 * 排文本框
	 */
	private void layoutTextFrame(float x, float y, float width, float height, long startPos, long endPos, RotatedText textFrame) {
		// Lays out a shape's text as a header area is laid out: paragraphs through createTween,
		// tables through layoutTable, stacked from the frame's top until frozen is cleared or the
		// text's end is passed.
		if (DebugFlags.LAYOUT) {
			appendIndent();
		}
		textFrame.setX(x);
		textFrame.setY(y);
		textFrame.setWidth(width);

		ContainerElement frameEle = (ContainerElement) textFrame.getModel();
		if (DebugFlags.LAYOUT) {
			System.out.println(logBuffer+"排文本框,ELE:"+frameEle.getSectionName()+"("+frameEle.getStartOffset()+"~"+frameEle.getEndOffset()+")范围["+x+","+y+","+width+","+height+"]");
		}
		if(textFrame.getChildCount()>0){
			textFrame.clearChildren();
		}
		float leftAfterInset = textFrame.getLeftAfterInset();
		float topAfterInset = textFrame.getTopAfterInset();
		
		while (assistant.isFrozen() && layoutOffset<=frameEle.getEndOffset()){
			ParagraphView paraView  = null;
			TableView2 table = null;

			PageSection pageSection = assistant.getSettings().getNodeAt(layoutOffset);
			if(pageSection instanceof Paragraph2){
				//排段落
				Paragraph2 paraEle = (Paragraph2) pageSection;
				assistant.setTableModel(paraEle);
				FlowSettings lineCache = assistant.getTableCache();
				// A paragraph with pageBreakBefore ends the frame's text once it holds something.
				if(assistant.getTableCache().pageBreakBefore && (textFrame.getChildCount()>0)){
					break;}
				
				//设置行高,行宽,inset
				paraView = ViewFactory.createResizeHandle();
				paraView.setParagraphNumber(assistant.getLineIndex());
				paraView.setModel(paraEle);
				paraView.setStartOffset(0L);
				assistant.setClipped(true);
				assistant.setViewPort(paraView);
				//线间距...
				if (!lineCache.spaceBeforeAuto) {
					paraView.setTopInset(lineCache.spaceBefore);
				}
				if (!lineCache.spaceAfterAuto) {
					paraView.setBottomInset(lineCache.spaceAfter);
				}
				paraView.setLeftInset(lineCache.leftIndent);
				paraView.setRightInset(lineCache.rightIndent);
				paraView.setBottomInset(lineCache.spaceAfter);
				paraView.setTopInset(lineCache.spaceBefore);
				paraView.setHeight(lineCache.spaceAfter+lineCache.spaceBefore);
				paraView.setAlignment(assistant.getTableCache().alignment);
				paraView.setWidth(textFrame.getWidthAfterInset());
				
				// createTween dispatches the paragraph view to layoutParagraph by its type code.
				createTween(leftAfterInset, topAfterInset, textFrame.getWidthAfterInset(), 2.1474836E09F, layoutOffset, endPos, paraView);
				if(paraView.getFirstChild() instanceof LineView){
					LineView firstLine = (LineView)paraView.getFirstChild();
					//把段前距移到第一行里
					firstLine.setYRaw(paraView.getTop());
					firstLine.setHeight(firstLine.getHeight()+lineCache.spaceBefore);
					firstLine.setTopInset(firstLine.getTopInset()+lineCache.spaceBefore);
					paraView.setTopInset(0.0F);
				}
				if(paraView.getLastChild() instanceof LineView){
					//把段后距移到最后一行里
					LineView lastLine = (LineView)paraView.getLastChild();
					lastLine.setHeight(lastLine.getHeight()+lineCache.spaceAfter);
					lastLine.setBottomInset(lastLine.getBottomInset()+lineCache.spaceAfter);
					paraView.setBottomInset(0.0F);
				}
				layoutOffset = paraView.getEndPos();
			}else if(pageSection instanceof Table){
				//排表格
				Table tableEle = (Table) pageSection;
				assistant.setSectionInfo(tableEle,textFrame);
				//取得表格属性
				TableCellStyle tableLayoutInfo = assistant.getLayoutInfo();
				table = new  TableView2(tableEle);
				table.setOffset(0L);
				if(!tableLayoutInfo.wrapText){
					table.setTopInset(tableLayoutInfo.topOffset);
					table.setBottomInset(tableLayoutInfo.bottomWidth);
					table.setLeftInset(tableLayoutInfo.rightIndent);
					table.setRightInset(tableLayoutInfo.rightWidth);
				}

				//按表格的水平对齐方式计算左边位置
				float tableLeft = leftAfterInset;
				if (tableLayoutInfo.alignment == 1) {
					tableLeft += (float) tableLayoutInfo.verticalAlign;
				}else if (tableLayoutInfo.alignment == 2){
					tableLeft += (textFrame.getWidthAfterInset()-tableLayoutInfo.fontSize)/2.0F;
				}else if (tableLayoutInfo.alignment == 3){
					tableLeft += textFrame.getWidthAfterInset()-tableLayoutInfo.fontSize;
				}
				
				layoutTable(tableLeft-tableLayoutInfo.rightIndent,topAfterInset,tableLayoutInfo.fontSize,textFrame.getHeightAfterInset(), layoutOffset, endPos, table);
				layoutOffset = table.getEndPos();
				assistant.setSectionInfo(null,textFrame);
			}
			if (paraView != null) {
				//给父容器加上一个段落
				textFrame.appendChild((Box) paraView);
				layoutOffset = paraView.getEndPos();
				attachFloats(paraView);
				textFrame.setStamp(paraView.getEndPos()-textFrame.getStartPos());
				topAfterInset = Math.round(topAfterInset + paraView.getHeight());
				continue;
			}
			if (table != null) {
				//给父容器加上一个表格
				textFrame.appendChild((Box) table);
				layoutOffset = table.getEndPos();
				// Shapes anchored in a table's cells are attached through its nested paragraphs
				// and tables.
				attachFloatsRecursive(table);
				textFrame.setStamp(table.getEndPos()-textFrame.getStartPos());
				topAfterInset = Math.round(topAfterInset + table.getHeight());
			}
		}
		
		//应用对齐属性
		alignLines(textFrame, assistant.getPagePlan().headerKind);
		textFrame.setStatus((byte) 1);
		if (DebugFlags.LAYOUT) {
			System.out.println(logBuffer+"排完文本框  :["+textFrame.getStartPos()+"~"+textFrame.getEndPos() +"]"+textFrame);
		}
		if (DebugFlags.LAYOUT) {
			removeIndent();
		}
	}

	/** The shapes on this page for the anchors in the paragraph: layoutShape put them there, or layoutPage for a paragraph handed on. */
	private List<AnchorBox> shapesIn(ParagraphView paragraph) {
		List<AnchorBox> shapes = new java.util.ArrayList<AnchorBox>();
		List overlays = assistant.getPreview().getOverlays();
		for (int i = 0; overlays != null && i < overlays.size(); i++) {
			AnchorBox shape = (AnchorBox) overlays.get(i);
			// A shape belongs when its start lies in the paragraph view's [start, end) range.
			if (shape.getStartPos() >= paragraph.getStartPos() && shape.getStartPos() < paragraph.getEndPos())
				shapes.add(shape);
		}
		return shapes;
	}

	/**
	 * Attaches pending floating marks whose bounds object is one of the paragraph's lines. Each is
	 * positioned, added to the page, raises the page bottom and is recorded in the view list,
	 * which is later taken out of the pending list.
	 */
	private void attachFloats(ParagraphView pView){
		List vlist = assistant.viewListOrCreate();
		List floatShapes = assistant.ensureShapes();
		for(int i=0;i<pView.getChildCount();i++){
			LineView line = (LineView) pView.getChildAt(i);
			for(int j=0;j<floatShapes.size();j++){
				RevisionMark fs = (RevisionMark) floatShapes.get(j);
				if(fs.getBounds() == line){
					assistant.positionShape(fs);
					assistant.getPreview().addFloatingShape(fs);
					assistant.setPageBottom(fs.getBottom());
					vlist.add(fs);
				}
			}
		}
	}
	
	/**
	 * Walks rows and cells; any cell child that is not a paragraph is taken as a nested table.
	 */
	private void attachFloatsRecursive(TableView2 table){
		for(int i=0;i<table.getChildCount();i++){
			TableView  row = (TableView) table.getChildAt(i);
			for(int j=0;j<row.getChildCount();j++){
				Box cell = row.getChildAt(j);
				if(cell instanceof ColumnView){
					ColumnView col = (ColumnView) cell;
					for(int k=0;k<col.getChildCount();k++){
						Box sub = col.getChildAt(k);
						if(sub instanceof ParagraphView){
							attachFloats((ParagraphView) sub);
						}else{
							attachFloatsRecursive((TableView2) sub);
						}
					}
				}
			}
		}
	}
	
	private void skipParagraph(float x, float y, float width, float height, long startPos, long endPos, ColumnView2 column) {
	}

	/**
	 * 排一个页面
	 */
	private void layoutPage(float x, float y,float width, float height, long startPos, long endPos, WpPageView page) {
		// Fills a page with columns. Each pass makes a column for the section at layoutOffset, or
		// at the handed-on piece, lays it out and moves right. The loop ends when repaint pending
		// is cleared, a new section cannot start here, or the columns are used up with a piece
		// pending. Headers and footers are then laid out and chosen, and the next page is found or
		// made.
		ContainerView framePane = assistant.getMainView();
		PageSection sectionCache = page.getModel();
		if (DebugFlags.LAYOUT) {
			System.out.println("排页面 ELE:"+sectionCache.getSectionName()+"("+startPos+"~"+endPos+")范围["+x+","+y+","+width+","+height+"]" 
					+ page.getPageNumber());
		}
		if(page.getChildCount()>0){
			page.clearChildren();
		}
		PageSettings pageSettings = assistant.getPagePlan();
		int columnCount = pageSettings.columnCount;
		// The page becomes the preview that grid snapping and shape placement use; repaint pending
		// keeps the column loop running until a break clears it.
		assistant.setPreview(page);
		assistant.setRepaintPending(true);
		int columnIndex = 0;
		float textFrameLeft = page.getLeftInset();
		float contentWidth = 0.0F;
		float textFrameTop = page.getTopInset();
		// pageFull is set once the last column has ended early.
		int pageFull = 0;
		while (assistant.isRepaintPending()
				&& (layoutOffset <= assistant.getLastOffset()
						  || assistant.getLayoutFrame() == null
						  || assistant.getPageState() == null)) {	//检查本节的布局是否已经完成
			// A paragraph handed on whole belongs where it starts: layoutOffset is already past its end,
			// in the next section when the paragraph closes its own.
			Section nodeBeFoundSection = assistant.getSettings().getSectionAt(
					assistant.getLayoutFrame() != null ? assistant.getLayoutFrame().getStartPos() : layoutOffset);
			// The section's last element has an end offset that is not included in the lookup. In
			// that case the lookup is retried from the start of the pending page state.
			// If that also finds nothing, the page stops.
			if(nodeBeFoundSection == null){
				//本节的最后一个元素的endOffset没有计算在内,必须特殊处理一下
				long offset = layoutOffset;
				if (assistant.getPageState() != null) {
					offset = assistant.getPageState().getStartPos();
				}
				nodeBeFoundSection = assistant.getSettings().getSectionAt(offset);
				if (nodeBeFoundSection == null) {
					break;}
			}
			if (!nodeBeFoundSection.equals(assistant.getCurrentSection())) {
				//分节符
				// Starting a section that does not need more columns than the current count, or one
				// met with no room left below the columns already placed, ends pending layout for this
				// page rather than starting a new column run; the page keeps its own section, so the
				// next page takes up the new one with its footers and numbers.
				if(columnCount >= nodeBeFoundSection.getSectionProps().getColumnCount()
						|| page.getLastChild().getBottom() >= page.getTopInset() + page.getHeightAfterInset()){
					assistant.setRepaintPending(false);
					continue;
				}
				// A section needing more columns starts a new column run below the page's last
				// child, from the left margin.
				assistant.setCurrentSection(nodeBeFoundSection);
				columnIndex = 0;
				columnCount = pageSettings.columnCount;
				textFrameLeft = page.getLeftInset();
				textFrameTop = page.getLastChild().getBottom();
				pageFull = 0;
			}else if(pageFull!=0){
				break;
			}
			
			float columnTop = textFrameTop;
			//创建一栏
			ColumnView2 textFrame = ViewFactory.createShapeView();
			textFrame.setModel(nodeBeFoundSection);
			textFrame.setLayoutFlag(assistant.getRowIndex());
			// A handed-on piece's start wins over layoutOffset, and a pending table's over a
			// pending paragraph's.
			textFrame.setStartOffset(layoutOffset);
			if (assistant.getLayoutFrame() != null) {
				textFrame.setStartOffset(assistant.getLayoutFrame().getStartPos());}
			if (assistant.getPageState() != null) {
				textFrame.setStartOffset(assistant.getPageState().getStartPos());}
			// The column's right inset is its spacing, which the width below includes.
			textFrame.setRightInset(pageSettings.columnSpacings[columnIndex]);
			assistant.setCaret(textFrame);
			// frozen keeps layoutTextColumn filling this column until a break or overflow clears
			// it.
			assistant.setFrozen(true);
			// The shapes of a paragraph handed on whole come to the page of the column that takes it.
			List removedItems = assistant.getRemovedItems();
			if (removedItems != null) {
				for(int i=0;i<removedItems.size();i++){
					page.addOverlay((AnchorBox) removedItems.get(i));
				}
				assistant.clearRemovedItems();
			}
			//排这一栏
			createTween(textFrameLeft, columnTop, pageSettings.columnWidths[columnIndex] +
					pageSettings.columnSpacings[columnIndex], page.getHeightAfterInset(), startPos, endPos, textFrame);
			//给父容器加上这一栏
			page.appendChild((Box) textFrame);
			// In root mode the page grows to a column taller than its content area.
			if ((assistant.getMainView() instanceof RootItem) && (textFrame.getHeight() > page.getHeightAfterInset())) 
				page.setHeight(textFrame.getHeight() + page.getTopInset() + page.getBottomInset());
			if (textFrame.getChildCount() > 0)
				assistant.advanceRowIndex();
			page.setStamp(textFrame.getEndPos()-page.getStartPos());
			textFrameLeft =  Math.round(textFrameLeft + textFrame.getWidth());
			// frozen cleared means the column ended by a break or overflow; after the last column
			// the page is full. Still set means the content ran out, and the index resets to a
			// single column.
			if(!assistant.isFrozen()){
				if(columnIndex+1 >= columnCount){
					//最后一栏已经排完了
					pageFull = 1;
					continue;
				}
				//没有完,排下一栏
				columnIndex++;
			}else{
				columnIndex = 0;
				columnCount = 1;
			}
			// With all columns used and a piece pending, the rest goes on the next page.
			if(columnIndex >= columnCount && 
					((assistant.getLayoutFrame() != null) || 
							(assistant.getPageState() != null))){
				//没有完,排下一页
				break;
			}
		}
		assistant.clearLayoutItems();

		// Headers and footers are laid out for the page's own section, then chosen: first-page
		// ones for a first page starting at or before its section's start, otherwise even or odd.
		layoutHeadersFooters((Section) sectionCache);
		// a page that starts after its section's start follows the page where a continuous section began
		if (assistant.isFirstPage() && page.getStartPos() <= assistant.getCurrentSection().getStartOffset()) {
			page.setHeader(assistant.getFirstHeader());
			page.setFooter(assistant.getFirstFooter());
		}else if (assistant.isEvenPage()) {
			page.setHeader(assistant.getEvenHeader());
			page.setFooter(assistant.getEvenFooter());
		}else{
			page.setHeader(assistant.getOddHeader());
			page.setFooter(assistant.getOddFooter());
		}
		page.setStatus((byte) 1);
		if (DebugFlags.LAYOUT) {
			System.out.println("排完第"+page.getPageNumber()+"页["+ page.getStartPos() + "~" + page.getEndPos() + "]"+page);
		}
		
		// Layout is complete when the offset has reached the end and nothing is pending or
		// removed; the caret owner then becomes null, which isRunning and getFrame read.
		if ((layoutOffset >= assistant.getLastOffset()) && assistant.getLayoutFrame() == null 
				&& assistant.getPageState() == null && assistant.getRemovedItems() == null) {
			//没了就没有要排的了
			if (DebugFlags.LAYOUT) {
				System.out.println("排完一页，且文档已经布局完．"+page.getStartPos()+" ~ "+page.getEndPos()+"["+assistant.getSettings().getLayoutId()+"]");
			}
			assistant.setCaretOwner((Block) null);
		}else{
			int pageNumber = page.getPageNumber();
			// Reuses the following page view if one exists: child indexes start at zero while page
			// numbers start at one, so it sits at index pageNumber. Otherwise a new page view is
			// built below.
			assistant.setCaretOwner((Block) (WpPageView)((FrameItem)page.getParent()).getChildAt(pageNumber));
			if(assistant.getCaretOwner() == null){
				//已经没有更多的页面
				assistant.advanceColumnIndex();
				long endOffset = page.getEndPos();
				// as for the column above, the page of a paragraph handed on whole takes its section
				Section page2 = assistant.getSettings().getSectionAt(
						assistant.getLayoutFrame() != null ? assistant.getLayoutFrame().getStartPos() : layoutOffset);
				// With no section at the offset, the lookup falls back to offset - 1, or to the
				// pending table's start.
				if(page2==null){
					long offset = layoutOffset-1L;
					if(assistant.getPageState() != null){
						offset = assistant.getPageState().getStartPos();}
					page2 = assistant.getSettings().getSectionAt(offset);
				}
				
				long pageOffset;
				// A page starts where the previous page ended, relative to its section's start: 0 for
				// a page that starts a new section, more for one whose section began on the page before.
				if (page2 != assistant.getCurrentSection()) {
					pageOffset = endOffset - page2.getStartOffset();
				}else{
					//接着上一页
					pageOffset = endOffset - assistant.getCurrentSection().getStartOffset();
				}
				
				assistant.setCurrentSection(page2);
				//重设页面参数
				PageSettings nextSettings = assistant.getPagePlan();
				
				WpPageView pageAnchor = ViewFactory.createLineView();
				pageAnchor.setModel(page2);
				pageAnchor.setPageOffset(pageOffset);
				pageAnchor.setX(page.getX());
				// Pages are 10 apart, or 2 in compact view.
				float pageGap = 10.0F;
				if(assistant.getContentInfo().compact){
					pageGap = 2.0F;
				}
				pageAnchor.setY(page.getBottom()+pageGap);
				pageAnchor.setWidth(nextSettings.width);
				pageAnchor.setHeight(nextSettings.height);
				pageAnchor.setLeftInset(nextSettings.leftMargin);
				pageAnchor.setRightInset(nextSettings.rightMargin);
				pageAnchor.setTopInset(nextSettings.topPad);
				pageAnchor.setBottomInset(nextSettings.bottomPad);
				
				pageAnchor.setPageNumber(page.getPageNumber()+1);
				float[] contentAreas = new float[nextSettings.gridColumns];
				pageAnchor.setScaleX(pageAnchor.getWidthAfterInset()/nextSettings.gridColumns);
				pageAnchor.setScaleY((pageAnchor.getHeightAfterInset() + 10.0F) / nextSettings.gridRows);
				for(int i=0;i<nextSettings.gridColumns;i++){
					contentAreas[i] = Math.round(i*pageAnchor.getScaleX());
				}
				pageAnchor.setColumnLines(contentAreas);
				float[] rowEdges = new float[nextSettings.gridRows];
				for(int i=0;i<rowEdges.length;i++){
					rowEdges[i] = Math.round(i*pageAnchor.getScaleY());
				}
				pageAnchor.setRowLines(rowEdges);
				pageAnchor.setStatus((byte) 4);
				// The frame pane widens to the widest page and grows by each page and its gap.
				if(pageAnchor.getWidth() > framePane.getWidth())
					framePane.setWidth(pageAnchor.getWidth()+framePane.getLeftInset()+
							framePane.getRightInset());
				framePane.appendChild((Box) pageAnchor);
				framePane.setHeight(framePane.getHeight()+pageAnchor.getHeight()+pageGap);
				
				if (DebugFlags.LAYOUT) {
					System.out.println("文档未排完,创建一页"+pageAnchor+":"+pageAnchor.getStartPos());
				}
				// The new page is the next to lay out.
				assistant.setCaretOwner((Block) pageAnchor);
				assistant.setPageBottom(-1.0F);
				// Shapes already placed (the view list) leave the pending list, and the page
				// bottom resets for the new page.
				assistant.ensureShapes().removeAll(assistant.viewListOrCreate());
				assistant.setPageBottom(-1.0F);
			}
		}
	}

	private void skipPage(float x, float y, float width, float height, long startPos, long endPos, WpPageView pageAnchor) {
	}

	/**
	 * 排本节的页眉页脚
	 */
	private void layoutHeadersFooters(Section nodeBeFoundSection) {
		// Lays out the section's header and footer areas, up to six. Odd ones are always laid out,
		// first-page ones when the section sets them apart, and even ones when odd and even
		// differ; unset kinds reuse the odd ones. A held area is reused unless its element's
		// isHidden() is true.
		FooterNode headerFooterNodeElement;

		if (DebugFlags.HEADERS) {
			System.out.println("-----------当前页数"+assistant.getPageIndex());}
		AnchorGroup firstHeaderHolder = assistant.getFirstHeader();
		AnchorGroup firstFooterHolder = assistant.getFirstFooter();
		AnchorGroup oddHeaderHolder = assistant.getOddHeader();
		AnchorGroup oddFooterHolder = assistant.getOddFooter();
		AnchorGroup evenHeaderHolder = assistant.getEvenHeader();
		AnchorGroup evenFooterHolder = assistant.getEvenFooter();
        // layoutOffset is saved with pushFrame and read back from frameOffset at the end, since
        // each area moves it to its own start; frozen must be set for layoutFooter's loop.
        assistant.pushFrame(layoutOffset);
        assistant.setFrozen(true);

		PageSettings pageSettings = assistant.getPagePlan();

		if(nodeBeFoundSection.getOddHeaderElement() != null){	//有头节点
			headerFooterNodeElement = nodeBeFoundSection.getOddHeaderElement();
			if((oddHeaderHolder == null) || headerFooterNodeElement.isHidden()){
				oddHeaderHolder = new AnchorGroup(headerFooterNodeElement);
				oddHeaderHolder.setX(0.0F);
				oddHeaderHolder.setY(0.0F);
				oddHeaderHolder.setTopInset(0.0F);
				// A header spans the page width between the side margins, is topPad high, and
				// keeps headerBorderSpacing below its content; footers use bottomPad with
				// footerSpacing above.
				oddHeaderHolder.setBottomInset(pageSettings.headerBorderSpacing);
				oddHeaderHolder.setLeftInset(pageSettings.leftMargin);
				oddHeaderHolder.setRightInset(pageSettings.rightMargin);
				oddHeaderHolder.setWidth(pageSettings.width);
				oddHeaderHolder.setHeight(pageSettings.topPad);				
				// headerKind tells alignLines whether the frame is a header (4) or a footer (1).
				// It must be set before layoutFooter runs.
				pageSettings.headerKind = 4;
				// The area's text is laid out from its element's start, with the element and
				// holder set on the assistant only while it runs.
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setLeftFrame(headerFooterNodeElement);
				assistant.setFooterBottom(oddHeaderHolder);
				layoutFooter(oddHeaderHolder.getX(), oddHeaderHolder.getY(), oddHeaderHolder.getWidth(), oddHeaderHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						 		oddHeaderHolder);
				assistant.setFooterBottom(null);
				assistant.setLeftFrame((PageSetupFactory) null);
			}
		}else{
			oddHeaderHolder = null;
		}
		if(nodeBeFoundSection.getOddFooterElement() != null){	//有脚节点
			headerFooterNodeElement = nodeBeFoundSection.getOddFooterElement();
			if((oddFooterHolder == null) || headerFooterNodeElement.isHidden()){
				if (DebugFlags.HEADERS) {
					System.out.println("重排奇数页脚");}
				oddFooterHolder = new AnchorGroup(headerFooterNodeElement);
				oddFooterHolder.setX(0.0F);
				oddFooterHolder.setY(0.0F);
				oddFooterHolder.setTopInset(pageSettings.footerSpacing);
				oddFooterHolder.setBottomInset(0.0F);
				oddFooterHolder.setLeftInset(pageSettings.leftMargin);
				oddFooterHolder.setRightInset(pageSettings.rightMargin);
				oddFooterHolder.setWidth(pageSettings.width);
				oddFooterHolder.setHeight(pageSettings.bottomPad);				
				pageSettings.headerKind = 1;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setLeftFrame(headerFooterNodeElement);
				assistant.setFooterBottom(oddFooterHolder);
				layoutFooter(oddFooterHolder.getX(), oddFooterHolder.getY(), oddFooterHolder.getWidth(), oddFooterHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						 		oddFooterHolder);
				assistant.setFooterBottom(null);
				assistant.setLeftFrame((PageSetupFactory) null);
			}
		}else{
			oddFooterHolder = null;
		}
		// Only a section with a distinct first page lays out its own first-page areas; otherwise
		// they are the odd ones.
		if(nodeBeFoundSection.getSectionProps().isFirstPageChange()){
			headerFooterNodeElement = nodeBeFoundSection.getFirstHeaderElement();
			if((headerFooterNodeElement != null) && ((firstHeaderHolder == null) || headerFooterNodeElement.isHidden())){	//没有,需要一个新的并重新排版
				firstHeaderHolder = new AnchorGroup(headerFooterNodeElement);
				firstHeaderHolder.setX(0.0F);
				firstHeaderHolder.setY(0.0F);
				firstHeaderHolder.setTopInset(0.0F);
				firstHeaderHolder.setBottomInset(pageSettings.headerBorderSpacing);
				firstHeaderHolder.setLeftInset(pageSettings.leftMargin);
				firstHeaderHolder.setRightInset(pageSettings.rightMargin);
				firstHeaderHolder.setWidth(pageSettings.width);
				firstHeaderHolder.setHeight(pageSettings.topPad);				
				pageSettings.headerKind = 4;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setLeftFrame(headerFooterNodeElement);
				assistant.setFooterBottom(firstHeaderHolder);
				layoutFooter(firstHeaderHolder.getX(), firstHeaderHolder.getY(), firstHeaderHolder.getWidth(), firstHeaderHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						 		firstHeaderHolder);
				assistant.setFirstHeader(firstHeaderHolder);
				assistant.setFooterBottom(null);
				assistant.setLeftFrame((PageSetupFactory) null);
			}
		}else{
			//首页与奇数相同
			firstHeaderHolder = oddHeaderHolder;
		}
		
		if(nodeBeFoundSection.getSectionProps().isFirstPageChange()){
			headerFooterNodeElement = nodeBeFoundSection.getFirstFooterElement();
			if((headerFooterNodeElement != null) && ((firstFooterHolder == null) || headerFooterNodeElement.isHidden())){	//没有,需要一个新的并重新排版
				if (DebugFlags.HEADERS) {
					System.out.println("重排首页页脚");}
				firstFooterHolder = new AnchorGroup(headerFooterNodeElement);
				firstFooterHolder.setX(0.0F);
				firstFooterHolder.setY(0.0F);
				firstFooterHolder.setTopInset(pageSettings.footerSpacing);
				firstFooterHolder.setBottomInset(0.0F);
				firstFooterHolder.setLeftInset(pageSettings.leftMargin);
				firstFooterHolder.setRightInset(pageSettings.rightMargin);
				firstFooterHolder.setWidth(pageSettings.width);
				firstFooterHolder.setHeight(pageSettings.bottomPad);				
				pageSettings.headerKind = 1;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setLeftFrame(headerFooterNodeElement);
				assistant.setFooterBottom(firstFooterHolder);
				layoutFooter(firstFooterHolder.getX(), firstFooterHolder.getY(), firstFooterHolder.getWidth(), 
						firstFooterHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						firstFooterHolder);
				assistant.setFooterBottom(null);
				assistant.setLeftFrame((PageSetupFactory) null);
			}
		}else{
			if (DebugFlags.HEADERS) {
				System.out.println("首页与奇数相同使用奇数页脚");}
			firstFooterHolder = oddFooterHolder;
		}

		// Only with odd and even pages differing are even areas laid out; otherwise they are the
		// odd ones.
		if(nodeBeFoundSection.getSectionProps().isOddEvenPageChange()){
			headerFooterNodeElement = nodeBeFoundSection.getEvenHeaderElement();
			if((headerFooterNodeElement != null) && ((evenHeaderHolder == null) || headerFooterNodeElement.isHidden())){
				evenHeaderHolder = new AnchorGroup(headerFooterNodeElement);
				evenHeaderHolder.setX(0.0F);
				evenHeaderHolder.setY(0.0F);
				evenHeaderHolder.setTopInset(0.0F);
				evenHeaderHolder.setBottomInset(pageSettings.headerBorderSpacing);
				evenHeaderHolder.setLeftInset(pageSettings.leftMargin);
				evenHeaderHolder.setRightInset(pageSettings.rightMargin);
				evenHeaderHolder.setWidth(pageSettings.width);
				evenHeaderHolder.setHeight(pageSettings.topPad);				
				pageSettings.headerKind = 4;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setLeftFrame(headerFooterNodeElement);
				assistant.setFooterBottom(evenHeaderHolder);
				layoutFooter(evenHeaderHolder.getX(), evenHeaderHolder.getY(), evenHeaderHolder.getWidth(), evenHeaderHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						evenHeaderHolder);
				assistant.setFooterBottom(null);
				assistant.setLeftFrame((PageSetupFactory) null);
			}
		}else{
			evenHeaderHolder = oddHeaderHolder;
		}

		if(nodeBeFoundSection.getSectionProps().isOddEvenPageChange()){
			headerFooterNodeElement = nodeBeFoundSection.getEvenFooterElement();
			if((headerFooterNodeElement != null) && ((evenFooterHolder == null) || headerFooterNodeElement.isHidden())){
				if (DebugFlags.HEADERS) {
					System.out.println("重排偶数页脚");}
				evenFooterHolder = new AnchorGroup(headerFooterNodeElement);
				evenFooterHolder.setX(0.0F);
				evenFooterHolder.setY(0.0F);
				evenFooterHolder.setTopInset(pageSettings.footerSpacing);
				evenFooterHolder.setBottomInset(0.0F);
				evenFooterHolder.setLeftInset(pageSettings.leftMargin);
				evenFooterHolder.setRightInset(pageSettings.rightMargin);
				evenFooterHolder.setWidth(pageSettings.width);
				evenFooterHolder.setHeight(pageSettings.bottomPad);				
				pageSettings.headerKind = 1;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setLeftFrame(headerFooterNodeElement);
				assistant.setFooterBottom(evenFooterHolder);
				layoutFooter(evenFooterHolder.getX(), evenFooterHolder.getY(), evenFooterHolder.getWidth(), evenFooterHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						evenFooterHolder);
				assistant.setFooterBottom(null);
				assistant.setLeftFrame((PageSetupFactory) null);
			}
		}else{
			evenFooterHolder = oddFooterHolder;
			if (DebugFlags.HEADERS) {
				System.out.println("偶数与奇数相同使用奇数页页脚");}
		}
		assistant.popFrame();

		// The holders go back to the assistant, including nulls where the section has none.
		assistant.setFirstHeader(firstHeaderHolder);
		assistant.setEvenHeader(evenHeaderHolder);
		assistant.setOddHeader(oddHeaderHolder);
		assistant.setFirstFooter(firstFooterHolder);
		assistant.setEvenFooter(evenFooterHolder);
		assistant.setOddFooter(oddFooterHolder);
		layoutOffset = assistant.frameOffset;
	}

	/**
	 * 排整个文档
	 */
	private void layoutSection(float x, float y,float width, float height, long startPos, long endPos, FrameItem frameValue) {
		// Lays out the whole document as pages in the frame. Page 1 is built for the first
		// section, then pages are laid out one after another, each time taking the page view
		// layoutPage made next. The loop stops when layout completes, or when getCount() is 0,
		// which stops after the first page.
		assistant.setMainView(frameValue);
		//移除这个元素下的页面
		frameValue.clearChildren();
		frameValue.setX(0.0F);
		frameValue.setY(0.0F);
		frameValue.setLeftInset(10.0F);
		frameValue.setRightInset(10.0F);
		frameValue.setTopInset(10.0F);
		frameValue.setBottomInset(10.0F);
		
		// Compact view puts pages 2 apart and drops the frame's top and bottom insets.
		float lineOffset = 5.0F;
		if(assistant.getContentInfo().compact){
			lineOffset = 2.0F;
			frameValue.setTopInset(0.0F);
			frameValue.setBottomInset(0.0F);
		}

		WpPageView pageCache = null;
		if (frameValue.getChildCount() == 0) {
			if (DebugFlags.LAYOUT) {
				System.out.println("layoutRoot新建文档首页");}
			// Layout restarts at offset 0 with the first section current.
			layoutOffset = 0L;
			Section node = (Section) assistant.getSettings().getFirstChild2();
			assistant.setCurrentSection(node);

			PageSettings pageSettings = assistant.getPagePlan();
			//文档的第一节的第一页
			pageCache = ViewFactory.createLineView();
			pageCache.setModel(node);
			pageCache.setPageOffset(layoutOffset);
			pageCache.setLeftInset(pageSettings.leftMargin);
			pageCache.setRightInset(pageSettings.rightMargin);
			pageCache.setTopInset(pageSettings.topPad);
			pageCache.setBottomInset(pageSettings.bottomPad);
			pageCache.setX(frameValue.getLeftAfterInset());
			pageCache.setY(frameValue.getTopAfterInset()+lineOffset);
			pageCache.setWidth(pageSettings.width);
			pageCache.setHeight(pageSettings.height);
			pageCache.setPageNumber(1);
			assistant.setPreview(pageCache);

			float [] contentAreas = new float[pageSettings.gridColumns];
			pageCache.setScaleX(pageCache.getWidthAfterInset()/pageSettings.gridColumns);
			// Rows divide the content height plus 10, as for later pages in layoutPage.
			pageCache.setScaleY((pageCache.getHeightAfterInset() + 10.0F)/pageSettings.gridRows);
			for(int i = 0; i < pageSettings.gridColumns ; i++ ){
				contentAreas[i] = Math.round(i*pageCache.getScaleX());
			}
			float []contentAreasY = new float[pageSettings.gridRows];
			for(int i = 0; i < contentAreasY.length; i++){
				contentAreasY[i] = Math.round(i*pageCache.getScaleY());
			}
			pageCache.setRowLines(contentAreasY);
			pageCache.setColumnLines(contentAreas);
			pageCache.setStatus((byte) 4);
			frameValue.appendChild((Box) pageCache);
			frameValue.setWidth(pageCache.getWidth()+frameValue.getLeftInset()+frameValue.getRightInset());
			// The frame's height counts the page, the insets and 10 more.
			frameValue.setHeight(pageCache.getHeight()+frameValue.getBottomInset()+frameValue.getTopInset()+10.0F);
		}

		do {
			assistant.setRepaintPending(true);
			assistant.setPreview(pageCache);
			layoutPage(x, y, width, height, pageCache.getStartPos(), assistant.getSettings().getLayoutId(), pageCache);
			// Not finished: layoutPage has put the next page view right after this one.
			if (!(assistant.getLayoutFrame() == null 
					&& assistant.getPageState() == null
					&& assistant.getRemovedItems() == null 
					&& layoutOffset >= assistant.getLastOffset())) {
				if (assistant.getCount() != 0) {
					pageCache = (WpPageView) frameValue.getChildAt(pageCache.getIndex() + 1);
					if (DebugFlags.LAYOUT) {
						System.out.println(getClass().getSimpleName() + "找到下一个页面" +
								pageCache.getIndex());}
				} else {
					if (DebugFlags.LAYOUT) {
						System.out.println(getClass().getSimpleName() + "布局完首页");}
					break;
				}
			}else{
				if (DebugFlags.LAYOUT) {
					System.out.println(getClass().getSimpleName() + "布局完文档");}
				break;
			}
		} while (true);
		if (DebugFlags.LAYOUT) {
			System.out.println(getClass().getSimpleName()+"布局已暂停，" +
				"已布范围:"+layoutOffset+"," +
				"布局停止"+getDuration() + "," +
				"布局是否完成"+isRunning());
		}
		// When complete, the pending shapes already placed are dropped.
		if(isRunning()){
			assistant.setPageBottom(-1.0F);
			assistant.ensureShapes().removeAll(assistant.viewListOrCreate());
		}
	}

	private void skipFrame(float x, float y, float width, float height, long startPos, long endPos, ContainerView rotatedText) {
	}
	
	@Override
	public boolean isRunning(){
		// True once layoutOffset has reached the last offset and no next page is owed (caret owner
		// null), which means the layout is complete.
		return ((layoutOffset >= assistant.getLastOffset())
				&& assistant.getCaretOwner() == null);
	}
	
	/**
	 * 切换到下一个视图
	 */
	@Override
	public Block getFrame() {
		// Gives the page view to lay out next; with none, layoutOffset jumps to the last offset so
		// that isRunning turns true.
		if( assistant.getCaretOwner() == null){
			//已经没有更多的页面
			layoutOffset = assistant.getLastOffset();
		}
		return( assistant.getCaretOwner());
	}

	@Override
	public long getDuration() {
		// The last offset is where layout ends; the constructor sets it from the document's layout
		// id.
		return( assistant.getLastOffset());
	}

	@Override
	public void setElapsed(long startPos) {
		assistant.setTimestamp(startPos);
	}

	@Override
	public long getElapsed() {
		return assistant.getTimestamp();
	}
	
	@Override
	public void setDuration(long position){
		// Setting the end also moves layoutOffset there.
		assistant.setLastOffset(position);
		layoutOffset = position; 
	}

	@Override
	public int getRepeatCount() {
		return assistant.getCount();
	}

	@Override
	public void setRepeatCount(int talkChain) {
		assistant.setCount(talkChain);
	}

    /**
     * Stacks a block's children from its top after inset with no gaps, shifted by the free height:
     * alignment 2 centres and 4 aligns to the bottom, other values align to the top. With 100 of
     * room and 60 of children, 2 moves them down 20 and 4 moves them down 40.
     */
    private void alignLines(Block block, byte alignment) {
        if (block != null) {
            float contentHeight = 0.0F;

            for (int index = 0; index < block.getChildCount(); ++index) {
                contentHeight += block.getChildAt(index).getHeight();
            }

            float top = block.getTopAfterInset();
            if (alignment == 2) {
                top += (block.getHeightAfterInset() - contentHeight) / 2.0F;
            } else if (alignment == 4) {
                top += block.getHeightAfterInset() - contentHeight;
            }

            for (int index = 0; index < block.getChildCount(); ++index) {
                Box child = block.getChildAt(index);
                child.setY(top);
                top += child.getHeight();
            }

        }
    }

    /** The characters of the line's runs, each run counting its own (getStamp). */
    static long charCount(LineView line) {
        long chars = 0;
        for (int index = 0; index < line.getChildCount(); ++index)
            chars += ((CharSpanRun) line.getChildAt(index)).getStamp();
        return chars;
    }

    /**
     * Finishes a line: its height from the runs' metrics and the paragraph's line rule, each run's
     * y by text alignment, then horizontal alignment. startX and contentRight mark the placed
     * content, and availableWidth is the line's width.
     */
    private void layoutRow(LineView line, float startX, float contentRight, float availableWidth) {
        TextStyle style = this.assistant.getPageStyle();
        // An empty line is the font height plus spacing high.
        if (line.getChildCount() == 0) {
            line.setHeight(style.highlight + style.spacing);
        } else {
            float maxAscent = 0.0F;
            float maxDescent = 0.0F;
            float maxLeading = 0.0F;
            float maxHeight = 0.0F;

            for (int index = 0; index < line.getChildCount(); ++index) {
                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                // Paragraph, page, column and line break marks do not count toward the metrics,
                // except a paragraph mark alone on the line.
                if (!(run instanceof ColumnHandle) && !(run instanceof PageBreakBox) && !(run instanceof TabBox) && !(run instanceof TabMarker)) {
                    if (run.getAscent() > maxAscent) {
                        maxAscent = run.getAscent();
                    }

                    if (run.getDescent() > maxDescent) {
                        maxDescent = run.getDescent();
                    }

                    if (run.getLeading() > maxLeading) {
                        maxLeading = run.getLeading();
                    }

                    if (run.getLeading() + run.getDescent() + run.getAscent() > maxHeight) {
                        maxHeight = run.getLeading() + run.getDescent() + run.getAscent();
                    }
                }
            }

            if (line.getChildCount() == 1) {
                CharSpanRun run = (CharSpanRun) line.getChildAt(0);
                if (run instanceof ColumnHandle) {
                    if (run.getAscent() > maxAscent) {
                        maxAscent = run.getAscent();
                    }

                    if (run.getDescent() > maxDescent) {
                        maxDescent = run.getDescent();
                    }

                    if (run.getLeading() > maxLeading) {
                        maxLeading = run.getLeading();
                    }

                    if (run.getLeading() + run.getDescent() + run.getAscent() > maxHeight) {
                        maxHeight = run.getLeading() + run.getDescent() + run.getAscent();
                    }
                }
            }

            // textAlignment 3 and 5 size by ascent, descent and leading; others by the tallest
            // run, with 15 percent of it as each inset (20 gives 3 and 3). Either way the line
            // only grows.
            if (this.assistant.getTableCache().textAlignment != 3 && this.assistant.getTableCache().textAlignment != 5) {
                if (maxHeight > line.getHeight()) {
                    line.setHeight(maxHeight);
                    line.setTopInset(maxHeight * 0.15F);
                    line.setBottomInset(maxHeight * 0.15F);
                }
            } else if (maxAscent + maxDescent + maxLeading > line.getHeight()) {
                line.setHeight(maxAscent + maxDescent + maxLeading);
                line.setTopInset(line.getTopInset() + maxLeading / 2.0F);
                line.setBottomInset(line.getBottomInset() + maxLeading / 2.0F);
            }

            // lineRule 3 is a minimum: a 24-high line under 30 becomes 30 with 3 above and below,
            // and taller lines stay.
            if (this.assistant.getTableCache().lineRule == 3) {
                float extra = this.assistant.getTableCache().lineValue - line.getHeight();
                if (extra > 0.0F) {
                    if (DebugFlags.enabled) {
                        System.out.println("------调整行间距，应用最小行距");
                    }

                    line.setHeight(this.assistant.getTableCache().lineValue);
                    line.setTopInset(extra * 0.5F);
                    line.setBottomInset(extra * 0.5F);
                }
            } else if (this.assistant.getTableCache().lineRule == 4) {
                // lineRule 4 sets exactly lineValue; spare space is split 60/40, so 10 of spare
                // gives 6 and 4.
                float extra = this.assistant.getTableCache().lineValue - line.getHeight();
                line.setHeight(this.assistant.getTableCache().lineValue);
                if (extra > 0.0F) {
                    if (DebugFlags.enabled) {
                        System.out.println("------调整行间距，应用固定行距");
                    }

                    line.setTopInset(extra * 0.6F);
                    line.setBottomInset(extra * 0.4F);
                } else {
                    // When the fixed height is smaller than the content, children are
                    // bottom-aligned to the line, so any overflow sticks out above the line's top.
                    // The runs are placed below from the top inset, which is therefore moved up by
                    // the shortfall, so their text keeps to the line's foot.
                    for (int index = 0; index < line.getChildCount(); ++index) {
                        Box child = line.getChildAt(index);
                        child.setY(line.getBottom() - child.getHeight());
                    }
                    line.setTopInset(line.getTopInset() + extra);
                }
            } else if (this.assistant.getTableCache().lineRule == 5) {
                // lineRule 5 multiplies: grid types 1 and 2 use whole rows, grid type 3 uses the
                // row at the line's bottom, and without a grid the base height is used.
                if (this.assistant.getTableCache().snapToGrid && this.assistant.getPagePlan().gridType != 0) {
                    if (this.assistant.getPagePlan().gridType == 1 || this.assistant.getPagePlan().gridType == 2) {
                        if (DebugFlags.enabled) {
                            System.out.println("------参考行网格调整行高行间距，应用" + this.assistant.getTableCache().lineValue + "倍行距");
                        }

                        float pitch = this.assistant.getPreview().getScaleY();

                        // smallest number of grid lines that holds the line
                        int gridLines;
                        for (gridLines = 1; pitch * gridLines < line.getHeight(); ++gridLines) {
                        }

                        float extra = pitch * gridLines - line.getHeight();
                        line.setHeight(pitch * gridLines);
                        line.setTopInset(extra * 0.6F);
                        line.setBottomInset(extra * 0.4F);
                        // Example: 20 rows, a 27 line and spacing 1.5 give 40 + 10 = 50 with
                        // insets 12.8 and 10.2.
                        if (Math.abs(this.assistant.getTableCache().lineValue - 1.0F) > 0.01) {
                            float added = pitch * this.assistant.getTableCache().lineValue - pitch;
                            line.setHeight(pitch * gridLines + added);
                            line.setTopInset(extra * 0.6F + added / 2.0F);
                            line.setBottomInset(extra * 0.4F + added / 2.0F);
                        }
                    } else if (this.assistant.getPagePlan().gridType == 3) {
                        if (DebugFlags.enabled) {
                            System.out.println("------参考行网格调整行高，应用" + this.assistant.getTableCache().lineValue + "倍行距");
                        }

                        this.assistant.getPreview().getScaleY();
                        int gridIndex = this.assistant.getPreview().findGridIndex(line.getBottom(), true);
                        float[] weights = new float[]{0.0F, 1.0F};
                        float[] gridPositions = this.assistant.getPreview().getRowLines();
                        float gridHeight;
                        if (gridIndex == this.assistant.getPreview().getRowLines().length) {
                            gridHeight = this.assistant.getPreview().getHeightAfterInset() - gridPositions[gridIndex - 1];
                            weights[0] = 1.0F;
                            weights[1] = 0.0F;
                        } else if (gridIndex <= 1) {
                            // index 0: a line of no height on the first grid line (a page break alone at the page's top)
                            gridHeight = this.assistant.getPreview().getRowLines()[1];
                            weights[0] = 0.0F;
                            weights[1] = 1.0F;
                        } else {
                            gridHeight = gridPositions[gridIndex] - gridPositions[gridIndex - 1];
                        }

                        // Example: a 40 row at spacing 1 and a 30 line give 40 with 5 above and
                        // below; the height is set even when that is smaller.
                        float extra = this.assistant.getTableCache().lineValue * gridHeight - line.getHeight();
                        line.setHeight(this.assistant.getTableCache().lineValue * gridHeight);
                        line.setTopInset(extra / 2.0F);
                        line.setBottomInset(extra / 2.0F);
                    }
                } else if (Math.abs(this.assistant.getTableCache().lineValue - 1.0F) > 0.01) {
                    if (DebugFlags.enabled) {
                        System.out.println("------调整行间距，应用" + this.assistant.getTableCache().lineValue + "倍行距");
                    }

                    float unusedHeight = 0.0F;
                    float baseHeight;
                    if (this.assistant.getTableCache().textAlignment != 3 && this.assistant.getTableCache().textAlignment != 5) {
                        baseHeight = maxHeight;
                    } else {
                        baseHeight = maxAscent + maxDescent + maxLeading;
                    }

                    // The base is at least 16: a 20 base at 1.5 adds 10, with 6 above and 4 below;
                    // the insets are set, not added.
                    if (baseHeight < 16.0F) {
                        baseHeight = 16.0F;
                    }

                    float added = baseHeight * this.assistant.getTableCache().lineValue - baseHeight;
                    line.setHeight(added + line.getHeight());
                    line.setTopInset(added * 0.6F);
                    line.setBottomInset(added * 0.4F);
                }
            }

            // textAlignment 1 puts text baselines at the top after inset and centres shapes; 2
            // centres every run; 4 puts text at the bottom. Other values align text on a common
            // baseline, with paragraph marks centred.
            if (this.assistant.getTableCache().textAlignment == 1) {
                for (int index = 0; index < line.getChildCount(); ++index) {
                    CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                    if (run instanceof AnchorBox) {
                        float offset = (line.getHeightAfterInset() - run.getHeight()) / 2.0F + line.getTopInset();
                        run.setY(run.getY() + offset);
                    } else {
                        // a text run's y is its baseline (as in the baseline branch below): its top plus its ascent
                        run.setY(line.getTopAfterInset() + run.getBaseline());
                    }
                }
            } else if (this.assistant.getTableCache().textAlignment == 2) {
                for (int index = 0; index < line.getChildCount(); ++index) {
                    CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                    float offset = (line.getHeightAfterInset() - run.getHeight()) / 2.0F + line.getTopInset();
                    run.setY(run.getY() + offset + (run instanceof AnchorBox ? 0 : run.getBaseline()));
                }
            } else if (this.assistant.getTableCache().textAlignment == 4) {
                for (int index = 0; index < line.getChildCount(); ++index) {
                    CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                    if (run instanceof AnchorBox) {
                        float offset = (line.getHeightAfterInset() - run.getHeight()) / 2.0F + line.getTopInset();
                        run.setY(run.getY() + offset);
                    } else {
                        run.setY(line.getBottomAfterInset() - run.getHeight() + run.getBaseline());
                    }
                }
            } else {
                for (int index = 0; index < line.getChildCount(); ++index) {
                    CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                    if (run instanceof ColumnHandle) {
                        float offset = (line.getHeightAfterInset() - run.getHeight()) / 2.0F + line.getTopInset();
                        run.setY(run.getY() + offset);
                    } else {
                        // align runs on a common baseline: a text run's y is its baseline, a shape's its
                        // top, which its ascent puts above the baseline (as ContentLayouter2 places every run)
                        float ascent = maxAscent;
                        if (ascent < run.getAscent()) {
                            ascent = run.getAscent();
                        }

                        run.setY(line.getTopAfterInset() + ascent - (run instanceof AnchorBox ? run.getAscent() : run.getBaselineShift()));
                    }
                }
            }

            // Horizontal alignment applies unless the paragraph snaps to a grid of type 2 or 3.
            if (!this.assistant.getTableCache().snapToGrid || this.assistant.getPagePlan().gridType != 3 && this.assistant.getPagePlan().gridType != 2) {
                // Alignment 1 only sets the width to the content.
                if (this.assistant.getTableCache().alignment == 1) {
                    line.setWidth(contentRight - line.getLeft());
                } else if (this.assistant.getTableCache().alignment == 2) {
                    // Centre (2) moves nothing on a line with a tab. Without gaps every run moves
                    // by half the free space, so a 400 line with content ending 300 from its x
                    // moves 50. With gaps, the runs before the first gap centre in the room before
                    // it, and the rest in what is left.
                    if (!line.containsFloatingBlock()) {
                        if (line.getGapPositions() != null) {
                            float tabRight = 0.0F;
                            int tabIndex = 0;

                            for (int index = 0; index < line.getChildCount(); ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                if (run.getRight() > line.getGapPositions()[0] + line.getLeft()) {
                                    break;
                                }

                                tabIndex = index + 1;
                                tabRight = run.getRight();
                            }

                            float shiftBefore = (line.getGapPositions()[0] + line.getLeft() - tabRight) / 2.0F;

                            for (int index = 0; index < tabIndex; ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                run.setX(run.getX() + shiftBefore);
                            }

                            float shiftAfter = (line.getX() + availableWidth - contentRight) / 2.0F;

                            for (int index = tabIndex; index < line.getChildCount(); ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                run.setX(run.getX() + shiftAfter);
                            }
                        } else {
                            float shift = line.getX() + availableWidth - contentRight;
                            // The trailing mark's width counts as free space, so it does not push
                            // the text off centre.
                            if (line.containsSpecialRun()) {
                                shift += line.getLastChild().getWidth();
                            } else if (line.containsColumnHandle() || line.getLastChild() instanceof TabMarker) {
                                shift += line.getLastChild().getWidth();
                            }

                            float halfShift = shift / 2.0F;

                            for (int index = 0; index < line.getChildCount(); ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                run.setX(run.getX() + halfShift);
                                // A breakable run passing the line's right is cut back to it.
                                if (run.getRight() > line.getRight() && run.isBreakable()) {
                                    run.setWidth(line.getRight() - run.getLeft());
                                }
                            }

                            line.setXRaw(line.getX() + halfShift);
                        }
                    }
                } else if (this.assistant.getTableCache().alignment == 3) {
                    // Right (3): runs shift by the free space plus the trailing mark and trailing
                    // spaces, so 40 free and one trailing 6-wide space with 2 of spacing shift 48.
                    // With gaps, the runs before the first gap move to its start and the rest move
                    // by the free space.
                    if (line.getGapPositions() == null) {
                        float shift = line.getX() + availableWidth - contentRight;
                        if (line.containsSpecialRun()) {
                            shift += line.getLastChild().getWidth();
                        } else if (line.containsColumnHandle() || line.getLastChild() instanceof TabMarker) {
                            shift += line.getLastChild().getWidth();
                        }

                        // trailing spaces do not count against the right edge
                        trailing:
                        for (int index = line.getChildCount() - 1; index > 0; --index) {
                            // The scan starts at the last run and stops at the first non-space;
                            // the first run is never scanned.
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            if (!(run instanceof ColumnHandle) && !(run instanceof TabMarker) && run.getModel() instanceof TextString) {
                                TextString text = (TextString) run.getModel();
                                long offset = run.getEndPos() - 1L;
                                while (true) {
                                    char ch = text.charAt(offset);
                                    long start = run.getStartPos();
                                    if (TextMetrics.isSpaceChar(ch)) {
                                        shift += run.getCharSpans()[(int) (offset - start)] + run.getSpace();
                                        if (offset != start) {
                                            offset -= 1L;
                                            continue;
                                        }
                                    }
                                    if (!TextMetrics.isSpaceChar(ch)) {
                                        break trailing;
                                    }
                                    break;
                                }
                            }
                        }

                        line.setWidth(contentRight - line.getLeft());
                        line.setX(line.getX() + shift);
                    } else {
                        float tabRight = 0.0F;
                        int tabIndex = 0;

                        for (int index = 0; index < line.getChildCount(); ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            if (run.getRight() > line.getGapPositions()[0] + line.getLeft()) {
                                break;
                            }

                            tabIndex = index + 1;
                            tabRight = run.getRight();
                        }

                        float shiftBefore = line.getGapPositions()[0] + line.getLeft() - tabRight;

                        for (int index = 0; index < tabIndex; ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            run.setX(run.getX() + shiftBefore);
                        }

                        float shiftAfter = line.getX() + availableWidth - contentRight;

                        for (int index = tabIndex; index < line.getChildCount(); ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            run.setX(run.getX() + shiftAfter);
                        }
                    }
                } else if (this.assistant.getTableCache().alignment != 4) {
                    // Alignments other than 1 to 4 justify: free space and trailing spaces are
                    // spread between characters, with separate rules for lines ending in a
                    // paragraph mark and lines with gaps.
                    if (line.getGapPositions() == null) {
                        if (!line.containsColumnHandle()) {
                            // Free space plus trailing spaces and column handle widths is spread
                            // evenly between characters, using the line's character count minus
                            // one as the number of gaps.
                            float extra = line.getX() + availableWidth - contentRight;

                            // trailing spaces are spread along with the free space
                            trailing:
                            for (int index = line.getChildCount() - 1; index > 0; --index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                if (run instanceof ColumnHandle) {
                                    extra += run.getWidth();
                                } else if (!(run instanceof TabMarker) && run.getModel() instanceof TextString) {
                                    TextString text = (TextString) run.getModel();
                                    long offset = run.getEndPos() - 1L;
                                    char ch = '1';
                                    while (true) {
                                        long start = run.getStartPos();
                                        if (offset != start) {
                                            ch = text.charAt(offset);
                                            if (TextMetrics.isSpaceChar(ch)) {
                                                extra += run.getCharSpans()[(int) (offset - start)] + run.getSpace();
                                                offset -= 1L;
                                                continue;
                                            }
                                        }
                                        if (!TextMetrics.isSpaceChar(ch)) {
                                            break trailing;
                                        }
                                        break;
                                    }
                                }
                            }

                            // Example: 30 of free space over 16 characters gives 2 per gap. The
                            // last run grows by one gap fewer than its character count, so the
                            // last character ends at the right edge. The count is the runs' own,
                            // not the assistant's, which holds the characters still buffered.
                            // A line of one character gets the whole free space, as a justified one.
                            long chars = charCount(line);
                            float perChar = extra;
                            if (chars != 1) {
                                perChar = extra / (chars - 1);
                            }
                            float offsetX = 0.0F;

                            for (int index = 0; index < line.getChildCount(); ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                float pad = 0.0F;
                                float growth;
                                if (index == line.getChildCount() - 1) {
                                    growth = perChar * (run.getStamp() - 1L);
                                } else {
                                    growth = perChar * run.getStamp();
                                }

                                run.setX(run.getX() + offsetX);
                                run.setWidth(run.getWidth() + growth);
                                run.setSpace(run.getSpace() + perChar);
                                run.layout();
                                offsetX += growth;
                            }

                            line.setWidth(line.getLastChild().getRight() - line.getLeft());
                        } else {
                            float extra = line.getX() + availableWidth - contentRight;

                            trailing:
                            for (int index = line.getChildCount() - 1; index > 0; --index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                if (run.getModel() instanceof TextString) {
                                    TextString text = (TextString) run.getModel();
                                    long offset = run.getEndPos() - 1L;
                                    char ch = '1';
                                    while (true) {
                                        long start = run.getStartPos();
                                        if (offset != start) {
                                            ch = text.charAt(offset);
                                            if (TextMetrics.isSpaceChar(ch)) {
                                                extra += run.getCharSpans()[(int) (offset - start)] + run.getSpace();
                                                offset -= 1L;
                                                continue;
                                            }
                                        }
                                        if (!TextMetrics.isSpaceChar(ch)) {
                                            break trailing;
                                        }
                                        break;
                                    }
                                }
                            }

                            // For a line that ends a paragraph, 10 units are added to the spread,
                            // and the final run (the paragraph end) does not grow. The gaps are
                            // those of the line's own characters before the paragraph end, as
                            // above. A single character gets the whole spread, as above, so there
                            // is no division by zero.
                            long chars = charCount(line) - 1L;
                            float perChar = extra + 10.0F;
                            if (chars != 1) {
                                perChar = (extra + 10.0F) / (chars - 1);
                            }
                            float offsetX = 0.0F;

                            for (int index = 0; index < line.getChildCount(); ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                float pad = 0.0F;
                                float growth;
                                if (index == line.getChildCount() - 1) {
                                    growth = 0.0F;
                                } else if (index == line.getChildCount() - 2) {
                                    growth = perChar * (run.getStamp() - 1L);
                                } else {
                                    growth = perChar * run.getStamp();
                                }

                                run.setX(run.getX() + offsetX);
                                run.setWidth(run.getWidth() + growth);
                                run.setSpace(run.getSpace() + perChar);
                                run.layout();
                                offsetX += growth;
                            }

                            line.setWidth(line.getLastChild().getRight() - line.getLeft());
                        }
                    } else {
                        float tabRight = 0.0F;
                        int charsBeforeTab = 0;
                        int tabIndex = 0;

                        for (int index = 0; index < line.getChildCount(); ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            if (run.getRight() > line.getGapPositions()[0] + line.getLeft()) {
                                break;
                            }

                            tabIndex = index + 1;
                            tabRight = run.getRight();
                            charsBeforeTab = (int) (charsBeforeTab + run.getStamp());
                        }

                        // The space before the first tab stop is shared among the characters
                        // before it. The space after it uses the remaining gaps from the
                        // line's own count.
                        float perChar = (line.getGapPositions()[0] + line.getLeft() - tabRight) / charsBeforeTab;
                        float offsetX = 0.0F;

                        for (int index = 0; index < tabIndex; ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            float pad = 0.0F;
                            float growth;
                            if (index == line.getChildCount() - 1) {
                                growth = perChar * (run.getStamp() - 1L);
                            } else {
                                growth = perChar * run.getStamp();
                            }

                            run.setX(run.getX() + offsetX);
                            run.setWidth(run.getWidth() + growth);
                            run.setSpace(run.getSpace() + perChar);
                            run.layout();
                            offsetX += growth;
                        }

                        long charsAfterTab = charCount(line) - charsBeforeTab;
                        float perCharAfter = (line.getX() + availableWidth - contentRight) / (charsAfterTab > 1 ? charsAfterTab - 1 : 1);
                        float offsetAfter = 0.0F;

                        for (int index = tabIndex; index < line.getChildCount(); ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            float pad = 0.0F;
                            float growth;
                            if (index == line.getChildCount() - 1) {
                                growth = perCharAfter * (run.getStamp() - 1L);
                            } else {
                                growth = perCharAfter * run.getStamp();
                            }

                            run.setX(run.getX() + offsetAfter);
                            run.setWidth(run.getWidth() + growth);
                            run.setSpace(run.getSpace() + perCharAfter);
                            run.layout();
                            offsetAfter += growth;
                        }
                    }
                } else if (line.getGapPositions() == null) {
                    // Alignment 4 spreads the same way, but a line ending in a paragraph mark is
                    // only sized, not spread.
                    if (!line.containsColumnHandle()) {
                        float extra = line.getX() + availableWidth - contentRight;

                        trailing:
                        for (int index = line.getChildCount() - 1; index > 0; --index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            if (run instanceof ColumnHandle) {
                                extra += run.getWidth();
                            } else if (!(run instanceof TabMarker) && run.getModel() instanceof TextString) {
                                TextString text = (TextString) run.getModel();
                                long offset = run.getEndPos() - 1L;
                                char ch = '1';
                                while (true) {
                                    long start = run.getStartPos();
                                    if (offset != start) {
                                        ch = text.charAt(offset);
                                        if (TextMetrics.isSpaceChar(ch)) {
                                            extra += run.getCharSpans()[(int) (offset - start)] + run.getSpace();
                                            offset -= 1L;
                                            continue;
                                        }
                                    }
                                    if (!TextMetrics.isSpaceChar(ch)) {
                                        break trailing;
                                    }
                                    break;
                                }
                            }
                        }

                        // With a single character the whole free space goes to it, so there is no
                        // division by zero. The gaps are the line's own characters, as above.
                        float perChar = extra;
                        long chars = charCount(line);
                        if (chars != 1) {
                            perChar = extra / (chars - 1);
                        }

                        float offsetX = 0.0F;

                        for (int index = 0; index < line.getChildCount(); ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            float pad = 0.0F;
                            float growth;
                            if (index == line.getChildCount() - 1) {
                                growth = perChar * (run.getStamp() - 1L);
                            } else {
                                growth = perChar * run.getStamp();
                            }

                            run.setX(run.getX() + offsetX);
                            run.setWidth(run.getWidth() + growth);
                            run.setSpace(run.getSpace() + perChar);
                            run.layout();
                            offsetX += growth;
                        }

                        line.setWidth(line.getLastChild().getRight() - line.getLeft());
                    } else if (contentRight + 16.0F > line.getRight()) {
                        line.setWidth(contentRight - line.getLeft());
                    } else {
                        line.setWidth(contentRight - line.getLeft());
                    }
                } else if (!line.containsColumnHandle()) {
                    float tabRight = 0.0F;
                    int charsBeforeTab = 0;
                    int tabIndex = 0;

                    for (int index = 0; index < line.getChildCount(); ++index) {
                        CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                        if (run.getRight() > line.getGapPositions()[0] + line.getLeft()) {
                            break;
                        }

                        tabIndex = index + 1;
                        tabRight = run.getRight();
                        charsBeforeTab = (int) (charsBeforeTab + run.getStamp());
                    }

                    float perChar = (line.getGapPositions()[0] + line.getLeft() - tabRight) / charsBeforeTab;
                    float offsetX = 0.0F;

                    for (int index = 0; index < tabIndex; ++index) {
                        CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                        float pad = 0.0F;
                        float growth;
                        if (index == line.getChildCount() - 1) {
                            growth = perChar * (run.getStamp() - 1L);
                        } else {
                            growth = perChar * run.getStamp();
                        }

                        run.setX(run.getX() + offsetX);
                        run.setWidth(run.getWidth() + growth);
                        run.setSpace(run.getSpace() + perChar);
                        run.layout();
                        offsetX += growth;
                    }

                    long charsAfterTab = charCount(line) - charsBeforeTab;
                    float perCharAfter = (line.getX() + availableWidth - contentRight) / (charsAfterTab > 1 ? charsAfterTab - 1 : 1);
                    float offsetAfter = 0.0F;

                    for (int index = tabIndex; index < line.getChildCount(); ++index) {
                        CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                        float pad = 0.0F;
                        float growth;
                        if (index == line.getChildCount() - 1) {
                            growth = perCharAfter * (run.getStamp() - 1L);
                        } else {
                            growth = perCharAfter * run.getStamp();
                        }

                        run.setX(run.getX() + offsetAfter);
                        run.setWidth(run.getWidth() + growth);
                        run.setSpace(run.getSpace() + perCharAfter);
                        run.layout();
                        offsetAfter += growth;
                    }
                } else {
                    // With a paragraph mark and gaps, the width includes the mark, and near the
                    // right edge (within 16) it is measured from the left after inset.
                    float lineEnd = contentRight + line.getLastChild().getWidth();
                    if (lineEnd + 16.0F > line.getRight()) {
                        line.setWidth(lineEnd - line.getLeftAfterInset());
                    } else {
                        line.setWidth(lineEnd - line.getLeft());
                    }
                }
            }

            line.setStatus((byte) 1);
        }
    }

    @Override
    public void start() {
        // The layout items are cleared and the assistant's state is reset.
        if (this.assistant != null) {
            this.assistant.clearLayoutItems();
            this.assistant.resetState();
        }
    }

    @Override
    public void setListener(TextDocument document) {
        // A new document restarts layout with its settings.
        this.start();
        this.assistant.setSettings(document);
    }

    private void appendIndent() {
        // Each nesting level adds two dashes to the debug prefix.
        this.logBuffer.append("--");
    }

    private void removeIndent() {
        // A prefix shorter than two characters is left alone.
        int length = this.logBuffer.length();
        if (length >= 2) {
            this.logBuffer.delete(length - 2, length);
        }
    }
}
