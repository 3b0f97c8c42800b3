package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.text.edit.RangeTextEdit;
import ralleza.office.text.edit.StoryEdit;

/**
 * TextDocument's table-cell, table-format, formatted-text and split-cell calls, anchor insertion,
 * text typed at a table's start and after it, and node lookup change or find the document, and the
 * changes are undone.
 */
class TextDocumentCallsTest {

	private static byte align(TextDocument doc, long pos) {
		return ((Table) doc.getNodeAt(pos)).cellAt(pos).getFormat().getVerticalAlignment();
	}

	@Test
	void cellCallsChangeTheCellsAndAreUndone() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Text\r");
		doc.insertTable(5, 5, new Table(2, 2));
		StoryEdit history = doc.getHistory();
		long cell = 6;
		byte before = align(doc, cell);

		ParagraphFormat format = new ParagraphFormat(new AttributeMap());
		format.setVerticalAlignment((byte) 2);
		doc.setCellAttributes(cell, cell, format.getTable());
		assertEquals(2, align(doc, cell));
		history.undo();
		assertEquals(before, align(doc, cell));

		format.setVerticalAlignment((byte) 3);
		doc.setCellProperties(cell, cell, format.getTable(), false);
		assertEquals(3, align(doc, cell));
		history.undo();
		assertEquals(before, align(doc, cell));

		doc.setColumnProperties(cell, cell, format.getTable(), false);
		assertEquals(3, align(doc, cell));
		history.undo();
		assertNotEquals(3, align(doc, cell));
	}

	@Test
	void cellsMergedIntoOneRowTakeTheHeightOfTheRowsTheyCover() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2, 40, 30, 0));
		doc.mergeCells(cell(t, 0, 0).getStartOffset(), cell(t, 1, 1).getEndOffset() + 1, null, false, null);
		assertEquals(1, t.getChildCount());
		assertEquals(2, cell(t, 0, 0).getColumnSpan());
		assertEquals(60f, ((TableRow) t.getChild(0)).getRowProperties().getHeight());
		doc.getHistory().undo();
		assertEquals(2, t.getChildCount());
		assertEquals(30f, ((TableRow) t.getChild(0)).getRowProperties().getHeight());
	}

	@Test
	void anchorIsInsertedAndNodesAreFound() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Text\r");
		doc.insertTable(5, 5, new Table(2, 2));
		assertTrue(doc.findNode(6, 23) instanceof TableCell);
		assertSame(doc.getNodeAt(6), doc.findNode(6, 21));
		assertTrue(doc.findNode(2, 20) instanceof Paragraph2);

		Anchor anchor = new Anchor(new FrameElement());
		doc.insertAnchor(2, anchor);
		assertEquals(6, doc.getParagraphAt(0).getLength());
		assertSame(anchor, doc.getSentenceAt(2).getChild(2L));
		doc.getHistory().undo();
		assertEquals("Text\r", doc.getText(0, 5));
		assertEquals(5, doc.getParagraphAt(0).getLength());
	}

	@Test
	void cellsDeletedFromARowStartToALaterRowStartTakeTheirWholeRows() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(4, 1));
		for (int row = 3; row >= 0; row--) {
			doc.insertText(cell(t, row, 0).getStartOffset(), "r" + row);
		}
		t.deleteCells(cell(t, 1, 0).getStartOffset(), cell(t, 3, 0).getStartOffset(), new RangeTextEdit(6, 6, doc));
		assertEquals(2, t.getChildCount());
		assertEquals("r3\r", cell(t, 1, 0).getText());
	}

	/** A row inserted below the last row of a table A B / C D goes in after it, with the last row's cells, and undo takes it out. */
	@Test
	void rowInsertedBelowTheLastRowGoesInAfterIt() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2));
		fillABCD(doc, t);
		long at = cell(t, 1, 0).getStartOffset();
		RangeTextEdit edit = new RangeTextEdit(at, at, doc);
		t.insertRow(at, at, "bottom", edit);
		// without the fix "Text\rA\rB\r\r\rC\rD\r\r": the new row went in above the last row
		assertEquals("Text\rA\rB\rC\rD\r\r\r\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(2, ((TableRow) t.getChild(2)).getChildCount());
		edit.undo();
		assertEquals("Text\rA\rB\rC\rD\r\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(2, t.getChildCount());
	}

	/** A column inserted right of the last cell of a table A B / C D goes in after it, in each row. */
	@Test
	void columnInsertedRightOfTheLastCellGoesInAfterIt() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2, 200, 0, 0));
		fillABCD(doc, t);
		long at = cell(t, 0, 1).getStartOffset();
		t.insertColumn(at, at, "right", new RangeTextEdit(at, at, doc));
		// without the fix "Text\rA\r\rB\rC\r\rD\r\r": the new column went in left of the last one
		assertEquals("Text\rA\rB\r\rC\rD\r\r\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(3, t.getColumnWidths().length);
	}

	/** A column inserted right of a cell merged over the first two cells of a row A B C / D E F goes in after the merged cell's columns: between the merged cell and C, and between E and F. */
	@Test
	void columnInsertedRightOfAMergedCellGoesInAfterItsColumns() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 3, 100, 0, 0));
		String[] texts = { "A", "B", "C", "D", "E", "F" };
		for (int i = 5; i >= 0; i--)
			doc.insertText(cell(t, i / 3, i % 3).getStartOffset(), texts[i]);
		doc.mergeCells(cell(t, 0, 0).getStartOffset(), cell(t, 0, 1).getEndOffset() + 1, null, false, null);
		long at = cell(t, 0, 0).getStartOffset();
		t.insertColumn(at, at, "right", new RangeTextEdit(at, at, doc));
		// without the fix "Text\rA\rB\rC\rD\r\rE\rF\r\r": the new column went in between the merged cell's two columns, between D and E
		assertEquals("Text\rA\rB\r\rC\rD\rE\r\rF\r\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(2, cell(t, 0, 0).getColumnSpan());
	}

	/** A column inserted left of the second of two merged cells A B and C D over E F G H goes in between them, and between F and G. */
	@Test
	void columnInsertedLeftOfAMergedCellAfterAnotherGoesInBetween() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 4, 100, 0, 0));
		String[] texts = { "A", "B", "C", "D", "E", "F", "G", "H" };
		for (int i = 7; i >= 0; i--)
			doc.insertText(cell(t, i / 4, i % 4).getStartOffset(), texts[i]);
		doc.mergeCells(cell(t, 0, 2).getStartOffset(), cell(t, 0, 3).getEndOffset() + 1, null, false, null);
		doc.mergeCells(cell(t, 0, 0).getStartOffset(), cell(t, 0, 1).getEndOffset() + 1, null, false, null);
		long at = cell(t, 0, 1).getStartOffset();
		t.insertColumn(at, at, "left", new RangeTextEdit(at, at, doc));
		// without the fix "Text\rA\rB\rC\rD\rE\rF\r\rG\rH\r\r": the first row took no new cell and covered four of the five columns
		assertEquals("Text\rA\rB\r\rC\rD\rE\rF\r\rG\rH\r\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(3, ((TableRow) t.getChild(0)).getChildCount());
	}

	/** In a table A B C / D E F whose E was split side by side, a column inserted left of E's second half widens B over it: C keeps the last column's width, and a row inserted after the first then lays out its cells in the columns. */
	@Test
	void columnTakenInByAMergedCellLeavesTheNextCellItsColumn() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 3, 100, 0, 0));
		String[] texts = { "A", "B", "C", "D", "E", "F" };
		for (int i = 5; i >= 0; i--)
			doc.insertText(cell(t, i / 3, i % 3).getStartOffset(), texts[i]);
		long at = cell(t, 1, 1).getStartOffset();
		t.splitCells(at, at, new int[] { 2, 1 }, new RangeTextEdit(at, at, doc));
		at = cell(t, 1, 2).getStartOffset();
		t.insertColumn(at, at, "left", new RangeTextEdit(at, at, doc));
		assertEquals(3, cell(t, 0, 1).getColumnSpan());
		// without the fix 42.86 for 85.71: C took the width of the column before its own
		assertEquals(t.getColumnWidths()[4], cell(t, 0, 2).getFormat().getWidthValue(), 0.01);
		at = cell(t, 0, 0).getStartOffset();
		// without the fix getText threw ArrayIndexOutOfBoundsException in Table.columnIndexOf: the new row's spans ran past the grid
		t.insertRow(at, at, "bottom", new RangeTextEdit(at, at, doc));
		assertEquals("Text\rA\rB\rC\r\r\r\r\r\rD\rE\r\r\rF\r\r", doc.getText(0, doc.getLayoutId()));
	}

	/** A column inserted left of a table of two 200-wide columns, then undone: the table has its two columns of 200 again; redone, three. */
	@Test
	void columnInsertedAndUndoneGivesTheColumnWidthsBack() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2, 200, 0, 0));
		RangeTextEdit edit = new RangeTextEdit(6, 6, doc);
		t.insertColumn(6, 6, "left", edit);
		assertEquals(3, t.getColumnWidths().length);
		edit.undo();
		// without the fix three widths of 133.33: the widths were set in place before the undo entry took the old ones
		assertArrayEquals(new float[] { 200, 200 }, t.getColumnWidths());
		edit.redo();
		assertEquals(3, t.getColumnWidths().length);
	}

	/** A row inserted below the last row of a 3 x 2 table whose first column is merged over the last two rows: the merged cell spans the new row too, so each row still covers both columns. */
	@Test
	void rowInsertedBelowALastRowUnderAMergedCellKeepsTheColumns() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(3, 2));
		doc.mergeCells(cell(t, 1, 0).getStartOffset(), cell(t, 2, 0).getEndOffset() + 1, null, false, null);
		long at = cell(t, 2, 0).getStartOffset();
		t.insertRow(at, at, "bottom", new RangeTextEdit(at, at, doc));
		assertEquals(4, t.getChildCount());
		assertEquals(1, ((TableRow) t.getChild(3)).getChildCount());
		// without the fix 2: the new row took the last row's one cell, and no cell spanned down into it
		assertEquals(3, cell(t, 1, 0).getRowSpan());
	}

	/** In a table A B / C D, text typed at the first row's end mark goes in at C, and at the table's end (the last row's end mark) into the paragraph after the table; undo takes each out. */
	@Test
	void textTypedAtARowsEndGoesInAfterIt() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2));
		fillABCD(doc, t);
		doc.insertText(((TableRow) t.getChild(0)).getEndOffset(), "X");
		// without the fix "Text\rA\rB\rC\rD\r\r": the text went to B past its end and was lost
		assertEquals("Text\rA\rB\rXC\rD\r\r", doc.getText(0, doc.getLayoutId()));
		doc.insertText(t.getEndOffset(), "Y");
		assertEquals("Text\rA\rB\rXC\rD\rY\r", doc.getText(0, doc.getLayoutId()));
		doc.getHistory().undo();
		doc.getHistory().undo();
		assertEquals("Text\rA\rB\rC\rD\r\r", doc.getText(0, doc.getLayoutId()));
	}

	/** The table inserted after a paragraph "Text" of the document; gives the table. */
	private static Table tableAfterText(TextDocument doc, Table table) {
		doc.insertText(0, "Text\r");
		doc.insertTable(5, 5, table);
		return (Table) doc.getNodeAt(6);
	}

	/** Types A B / C D into a table's two rows of two cells, the last cell first. */
	private static void fillABCD(TextDocument doc, Table t) {
		String[] texts = { "A", "B", "C", "D" };
		for (int i = 3; i >= 0; i--)
			doc.insertText(cell(t, i / 2, i % 2).getStartOffset(), texts[i]);
	}

	private static TableCell cell(Table t, int row, int col) {
		return (TableCell) t.getChild(row).getChild(col);
	}

	@Test
	void textTypedAfterATableGoesIntoTheParagraphAfterIt() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2));
		doc.insertText(cell(t, 1, 1).getStartOffset(), "B2\rB2");
		doc.insertText(t.getEndOffset() + 1, "After");
		assertEquals("B2\rB2\r", cell(t, 1, 1).getText());
		assertEquals("After\r", doc.getParagraphAt(t.getEndOffset() + 1).getText());
	}

	/** "After" typed after a table A B / C D, "ab" typed into it, then the "te" before it deleted: the text is deleted, and undo gives it back. */
	@Test
	void textTypedAfterATableIsEditedAcrossItsRuns() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2));
		fillABCD(doc, t);
		long after = t.getEndOffset() + 1;
		doc.insertText(after, "After");
		doc.insertText(after + 4, "ab");
		// without the fix a NullPointerException in AttributeMap.isSiblingOf: the typed runs' fallback style was null
		doc.removeRange(after + 2, after + 4);
		assertEquals("Afabr\r", doc.getParagraphAt(after).getText());
		doc.getHistory().undo();
		assertEquals("Afteabr\r", doc.getParagraphAt(after).getText());
	}

	@Test
	void twoLinesTypedAtTheTableStartStayInTheFirstCell() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2));
		doc.insertText(t.getStartOffset(), "A1 first\rA1 second");
		assertSame(t, doc.getNodeAt(5));
		assertEquals("A1 first\rA1 second\r", cell(t, 0, 0).getText());
	}

	@Test
	void formatCallsTakeTheTableFormatAndAreUndone() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2));
		Table format = new Table(2, 2);
		for (int y = 0; y < 2; y++) {
			cell(format, 0, y).getFormat().setVerticalAlignment((byte) 1);
			cell(format, 1, y).getFormat().setVerticalAlignment((byte) 3);
		}
		byte before = align(doc, 6);

		doc.applyFormatNode(6, 6, format);
		assertEquals(1, cell(t, 0, 1).getFormat().getVerticalAlignment());
		assertEquals(3, cell(t, 1, 0).getFormat().getVerticalAlignment());
		doc.getHistory().undo();
		assertEquals(before, align(doc, 6));

		doc.applyFormatBits(6, 6, new int[] {1, 0}, format);
		assertEquals(3, cell(t, 0, 0).getFormat().getVerticalAlignment());
		assertEquals(1, cell(t, 1, 1).getFormat().getVerticalAlignment());
		doc.getHistory().undo();
		assertEquals(before, cell(t, 1, 1).getFormat().getVerticalAlignment());

		doc.applyFormatText(6, "a\tb\nc", format);
		assertEquals("Text\ra\rb\rc\r\r\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(3, cell(t, 1, 0).getFormat().getVerticalAlignment());
		doc.getHistory().undo();
		assertEquals("Text\r\r\r\r\r\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(before, cell(t, 1, 0).getFormat().getVerticalAlignment());
	}

	@Test
	void formattedTextGoesInAsTheTableWithItsGridMended() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Text\r");
		Table format = new Table(1, 2, 40, 0, 0);
		format.setWidths(new float[] {40});
		doc.replaceFormattedText(2, "x\ty", format);
		assertEquals("Te\rx\ry\rxt\r\r", doc.getText(0, doc.getLayoutId()));
		assertSame(format, doc.getNodeAt(3));
		assertEquals(2, format.getColumnWidths().length);
		doc.getHistory().undo();
		assertEquals("Text\r\r", doc.getText(0, doc.getLayoutId()));
	}

	@Test
	void splitCellsPutsTheParagraphInTheNewCellAndIsUndone() {
		TextDocument doc = new TextDocument("normal");
		Table t = tableAfterText(doc, new Table(2, 2, 40, 0, 0));
		Paragraph2 con = new Paragraph2();
		con.appendText("n", null);

		doc.splitCells(6, 6, 0, con);
		assertEquals(3, t.getChild(0).getContext());
		assertEquals("n\r", cell(t, 0, 2).getText());
		doc.getHistory().undo();
		assertEquals(2, t.getChild(0).getContext());
		assertEquals("Text\r\r\r\r\r\r", doc.getText(0, doc.getLayoutId()));

		doc.splitCells(6, 6, 1, con);
		assertEquals(3, t.getChildCount());
		assertEquals("n\r", cell(t, 1, 0).getText());
		doc.getHistory().undo();
		assertEquals(2, t.getChildCount());
	}

	/** A document of two paragraphs appended after another, as the maker merges a template into its document: it follows in a section of its own, on a new page, as the merged document reads back from .uot. */
	@Test
	void appendedDocumentFollowsInASectionOfItsOwn() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Alpha\rBeta");
		TextDocument other = new TextDocument("normal");
		other.insertText(0, "One\rTwo");
		doc.appendDocument(other);
		assertEquals(2, doc.getSectionCount());
		// without the fix "Alpha\rBeta\rOne\rTwo\r" on one page: Beta kept a plain mark, so nothing began the section after it
		assertEquals("Alpha\rBeta\fOne\rTwo\r", doc.getText(0, doc.getLayoutId()));
		ralleza.office.view.wordprocessing.FrameItem frame = new ralleza.office.view.wordprocessing.FrameItem(null, doc);
		frame.setOffset(0, 0);
		assertEquals(2, frame.getChildCount());
	}
}
