package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.text.edit.StoryEdit;

/**
 * Editing a text document by offset: insert, replace and delete text, character and paragraph attributes, each
 * undone and redone through the document's history.
 */
class TextDocumentEditTest {

	@Test
	void editsByOffsetAreUndoneAndRedone() {
		TextDocument doc = new TextDocument("normal");
		StoryEdit history = doc.getHistory();
		doc.insertText(0, "Hello world");
		assertEquals("Hello world", doc.getText(0, 11));

		history.addEdit(doc.replaceText(6, 11, "there", null));
		assertEquals("Hello there", doc.getText(0, 11));

		doc.removeRange(0, 6);
		assertEquals("there", doc.getText(0, 5));

		history.undo();
		assertEquals("Hello there", doc.getText(0, 11));
		history.undo();
		assertEquals("Hello world", doc.getText(0, 11));
		history.redo();
		assertEquals("Hello there", doc.getText(0, 11));

		AttributeMap chars = new AttributeMap();
		new FontProperties(chars).setFontSize(20f);
		doc.setCharacterAttributes(7, 10, chars);
		assertEquals("her", doc.getContentAt(8).getText());
		assertEquals(20f, new FontProperties(doc.getStyleAt(8, 9)).getFontSize());
		assertNotEquals(20f, new FontProperties(doc.getStyleAt(1, 2)).getFontSize());
		assertNotEquals(20f, new FontProperties(doc.getStyleAt(10, 11)).getFontSize());
		history.undo();
		assertEquals("there", doc.getContentAt(8).getText());
		assertNotEquals(20f, new FontProperties(doc.getStyleAt(8, 9)).getFontSize());
		history.redo();
		assertEquals(20f, new FontProperties(doc.getStyleAt(8, 9)).getFontSize());
		assertEquals("Hello there", doc.getText(0, 11));

		ParagraphProperties2 para = new ParagraphProperties2(new AttributeMap());
		para.setAlignment(2);
		doc.setParagraphAttributes(0, 1, para.getTable());
		assertEquals(2, new ParagraphProperties2(doc.getParagraphAt(0).getAttributes()).getAlignment());
		history.undo();
		assertNotEquals(2, new ParagraphProperties2(doc.getParagraphAt(0).getAttributes()).getAlignment());
		history.redo();
		assertEquals(2, new ParagraphProperties2(doc.getParagraphAt(0).getAttributes()).getAlignment());
	}

	/** "Big word", "Big" bold, deleted up to its mark and undone: each run comes back in its own format, also after a redo and undo. */
	@Test
	void paragraphTextDeletedAndUndoneKeepsEachRunsFormat() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello\rBig word\rNext");
		AttributeMap bold = new AttributeMap();
		new CharProperties(bold).setBold(true);
		doc.setCharacterAttributes(6, 9, bold);
		StringBuilder before = new StringBuilder();
		for (long at = 6; at < 14; at++)
			before.append(doc.getSentenceAt(at).createRange().isBold() ? 'B' : '-');
		assertEquals("BBB-----", before.toString());

		doc.removeRange(6, 14);
		assertEquals("Hello\r\rNext\r", doc.getText(0, doc.getLayoutId()));
		for (int i = 0; i < 2; i++) {
			doc.getHistory().undo();
			assertEquals("Hello\rBig word\rNext\r", doc.getText(0, doc.getLayoutId()));
			StringBuilder after = new StringBuilder();
			for (long at = 6; at < 14; at++)
				after.append(doc.getSentenceAt(at).createRange().isBold() ? 'B' : '-');
			// without the fix "BBBBBBBB": " word" was put back before the mark, which had taken the bold of "Big", and took its format
			assertEquals("BBB-----", after.toString());
			doc.getHistory().redo();
		}
	}

	@Test
	void textDeletedAcrossASectionBreakKeepsTheRestOfTheNextSection() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello\rSecond");
		Section next = new Section();
		Paragraph2 third = new Paragraph2();
		third.appendText("Third", null);
		next.appendParagraph(third);
		((Section) doc.getChild(0)).appendSection(next, null);
		doc.addSection(next);
		assertEquals("Hello\rSecond\fThird\r", doc.getText(0, doc.getLayoutId()));

		doc.removeRange(12, 15);
		assertEquals("Hello\rSecondird\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(1, doc.getSectionCount());
		doc.getHistory().undo();
		assertEquals("Hello\rSecond\fThird\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(2, doc.getSectionCount());
	}

	/** A section break deleted before a table that opens the next section leaves the paragraph before it a plain mark, as a save and load gives it, and undo gives the break back. */
	@Test
	void sectionBreakDeletedBeforeATableLeavesAParagraphMark() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello\rSecond");
		Section next = new Section();
		Paragraph2 third = new Paragraph2();
		third.appendText("Third", null);
		next.appendParagraph(third);
		((Section) doc.getChild(0)).appendSection(next, null);
		doc.addSection(next);
		Table table = new Table(1, 2, 200, 0, 0);
		((TableCell) ((TableRow) table.getRow(0)).getChild(0)).appendText("C1");
		((TableCell) ((TableRow) table.getRow(0)).getChild(1)).appendText("C2");
		doc.insertTable(13, 13, table);
		doc.removeRange(12, 13);
		// without the fix "Hello\rSecondC1\r...": "Second" lost its break and took no mark, which a .uot or .uof load gives it
		assertEquals("Hello\rSecond\rC1\rC2\rThird\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(1, doc.getSectionCount());
		doc.getHistory().undo();
		assertEquals("Hello\rSecond\fC1\rC2\rThird\r", doc.getText(0, doc.getLayoutId()));
		assertEquals(2, doc.getSectionCount());
	}

	/** Text typed inside a 14 pt bookmarked word, then typed again inside the first text: every piece keeps the word's size and its bookmark. */
	@Test
	void textTypedTwiceInsideAFormattedBookmarkKeepsItsFormat() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Before Marked after");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(14);
		doc.setCharacterAttributes(7, 13, size);
		BookmarkField bookmark = new BookmarkField("bm");
		bookmark.setOwner(doc.getSentenceAt(7));
		doc.addBookmark(bookmark);
		doc.getSentenceAt(7).createRange().addTextRange(RegionItem.createSignatureRegion(bookmark));
		doc.insertText(9, "xyz");
		doc.insertText(11, "UV");
		assertEquals("Before MaxyUVzrked after\r", doc.getText(0, doc.getLayoutId()));
		for (long at = 7; at < 18; at++) {
			CharProperties run = doc.getSentenceAt(at).createRange();
			// without the fix the "z" left of "UV"'s split was 12.5 pt and out of the bookmark
			assertEquals(14, run.newRunProperty().getFontSize(), 0.01, "at " + at);
			assertNotEquals(null, run.getTextRange(), "at " + at);
		}
	}

	/** A row of three cells 甲, 乙 and 丙 merged with TextDocument.mergeCells: one cell spanning three columns holds all three texts, and undo gives the three cells back. */
	@Test
	void mergedCellsKeepEachCellsText() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Text\r");
		doc.insertTable(5, 5, new Table(1, 3));
		TableRow row = (TableRow) ((Table) doc.getNodeAt(6)).getChild(0);
		String[] texts = { "甲", "乙", "丙" };
		for (int i = 2; i >= 0; i--)
			doc.insertText(((TableCell) row.getChild(i)).getStartOffset(), texts[i]);
		doc.mergeCells(((TableCell) row.getChild(0)).getStartOffset(), ((TableCell) row.getChild(2)).getEndOffset() + 1, null, false, null);
		TableCell merged = (TableCell) row.getChild(0);
		assertEquals(1, row.getChildCount());
		assertEquals(3, merged.getColumnSpan());
		// without the fix the merged cell held "甲" only: the other cells' paragraphs were offered to a merge of cells and dropped
		assertEquals("甲\r乙\r丙", doc.getText(merged.getStartOffset(), merged.getEndOffset()));
		doc.getHistory().undo();
		assertEquals(3, row.getChildCount());
	}

	/** A table inserted in the middle of a cell's paragraph "abcd" goes between its halves "ab" and "cd". */
	@Test
	void tableInsertedInsideACellsParagraphGoesBetweenItsHalves() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Text\r");
		doc.insertTable(5, 5, new Table(1, 1));
		TableCell cell = (TableCell) ((TableRow) ((Table) doc.getNodeAt(6)).getChild(0)).getChild(0);
		doc.insertText(cell.getStartOffset(), "abcd");
		doc.insertTable(cell.getStartOffset() + 2, cell.getStartOffset() + 2, new Table(1, 1));
		assertEquals(3, cell.getChildCount());
		// without the fix the table went in before "ab"
		assertEquals("ab\r", ((Paragraph2) cell.getChild(0)).getText());
		assertTrue(cell.getChild(1) instanceof Table);
		assertEquals("cd\r", ((Paragraph2) cell.getChild(2)).getText());
	}

	/** A shape inserted over the selected "Hello" of "Hello world" takes the place of that word only. */
	@Test
	void shapeInsertedOverASelectionReplacesOnlyThatText() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello world");
		doc.insertShapeRange(0, 5, new PresetGeometry());
		// without the fix the shape's insertion deleted five more characters, leaving "d"
		assertEquals(" world", doc.getText(1, 7));
	}

	/** Text deleted from before a table into its second cell, of two paragraphs, empties that cell to one mark, and undo gives the text back. */
	@Test
	void textDeletedIntoACellOfTwoParagraphsLeavesItsMark() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello\r");
		doc.insertTable(6, 6, new Table(1, 2));
		doc.insertText(7, "C\rD");
		// without the fix a NullPointerException in TableCell.setRange: the second cell looked for a paragraph at the range's start, before the cell
		doc.removeRange(3, 8);
		assertEquals("Hel\r\r\r\r", doc.getText(0, doc.getLayoutId()));
		doc.getHistory().undo();
		assertEquals("Hello\r\rC\rD\r\r", doc.getText(0, doc.getLayoutId()));
	}

	/**
	 * Text deleted from before a table through its first cell up to the second cell's start leaves the second cell's
	 * text, and the paragraph before the table keeps its mark, as a .uot or .uof save and load gives it.
	 */
	@Test
	void textDeletedUpToACellsStartLeavesThatCell() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello\r");
		doc.insertTable(6, 6, new Table(1, 2));
		doc.insertText(7, "B");
		doc.insertText(6, "A");
		doc.removeRange(3, 8);
		// without the fix "Hel\r\r\r": the range was stretched to the end of the cell at its end offset, which it does not reach into
		// without the fix of the paragraph's mark "Hel\rB\r\r": "Hel" lost its mark, which nothing after it could join
		assertEquals("Hel\r", ((Paragraph2) doc.getSection(0).getChild(0)).getText());
		assertEquals("Hel\r\rB\r\r", doc.getText(0, doc.getLayoutId()));
		doc.getHistory().undo();
		assertEquals("Hello\rA\rB\r\r", doc.getText(0, doc.getLayoutId()));
	}

	/** Text deleted from a cell of a table's first row into its second row leaves two rows of two cells, each keeping the text outside the range. */
	@Test
	void textDeletedAcrossRowsLeavesTheRows() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello\r");
		doc.insertTable(6, 6, new Table(2, 2));
		Table table = (Table) doc.getNodeAt(6);
		String[] texts = { "AB", "C", "", "D" };
		for (int i = 3; i >= 0; i--)
			doc.insertText(((TableCell) ((TableRow) table.getChild(i / 2)).getChild(i % 2)).getStartOffset(), texts[i]);
		doc.removeRange(7, 14);
		// without the fix the first row took the second row's cells: one row of four cells, which the layout cannot place in two columns
		assertEquals(2, table.getChildCount());
		assertEquals(2, ((TableRow) table.getChild(0)).getChildCount());
		assertEquals("Hello\rA\r\r\r\r\r", doc.getText(0, doc.getLayoutId()));
	}

	/** "axbc tail" with "axb" at 20 pt, searched for "abc" from the start: not found, and "xbc" is found where it is. */
	@Test
	void searchAcrossARunBoundaryFindsOnlyTheTextItSeeks() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "axbc tail");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(20);
		doc.setCharacterAttributes(0, 3, size);
		// without the fix [1, 4], "xbc": the run's rest "xb" was taken for the start of "abc" as its "b" matched
		assertEquals(null, doc.search("abc", 0, null, (byte) 0));
		assertArrayEquals(new long[] { 1, 4 }, doc.search("xbc", 0, null, (byte) 0));
	}

	/** "Hello world" with "wor" at 20 pt, searched for "world": found over the two runs, up to the paragraph's end. */
	@Test
	void searchFindsAWordThatEndsWithARun() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello world");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(20);
		doc.setCharacterAttributes(6, 9, size);
		// without the fix null: the rest "ld" was as long as the next run, which was taken for a part of the match to go on past
		assertArrayEquals(new long[] { 6, 11 }, doc.search("world", 0, null, (byte) 0));
	}

	/** "xab abbz" in the runs "xa", "b ab" and "bz", every "ab" collected: the two there are, and not the "bb" over the last two runs. */
	@Test
	void searchForEveryMatchFindsOnlyTheTextItSeeks() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "xab abbz");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(20);
		doc.setCharacterAttributes(0, 2, size);
		new FontProperties(size).setFontSize(14);
		doc.setCharacterAttributes(6, 8, size);
		java.util.List found = doc.collectMatches("ab", null, new CellFlags());
		// without the fix also [5, 7], "bb": the "b" carried from "xa" into "b ab" was offered again to "bz"
		assertEquals(2, found.size());
		assertArrayEquals(new long[] { 1, 3 }, (long[]) found.get(0));
		assertArrayEquals(new long[] { 4, 6 }, (long[]) found.get(1));
	}

	/** "Hello wonderful world" in the runs "He", "llo wo", "nder" and "ful world", every "wonderful" collected: the one over the last three runs. */
	@Test
	void searchForEveryMatchFindsAWordOverThreeRuns() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello wonderful world");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(20);
		doc.setCharacterAttributes(2, 8, size);
		new FontProperties(size).setFontSize(14);
		doc.setCharacterAttributes(8, 12, size);
		java.util.List found = doc.collectMatches("wonderful", null, new CellFlags());
		// without the fix none: the part carried from "llo wo" was looked for whole in "nder"
		assertEquals(1, found.size());
		assertArrayEquals(new long[] { 6, 15 }, (long[]) found.get(0));
	}
}
