package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.text.edit.StoryEdit;

/**
 * Editing across paragraphs: text with paragraph breaks inserted, undone and redone as one edit;
 * removals across paragraph marks join the paragraphs and are undone; words found by search.
 */
class ParagraphEditTest {

	private static String text(TextDocument doc) {
		return doc.getText(0, doc.getLayoutId());
	}

	@Test
	void breaksInsertedAndRemovedAcrossParagraphsAreUndone() {
		TextDocument doc = new TextDocument("normal");
		StoryEdit history = doc.getHistory();
		doc.insertText(0, "First");
		doc.insertText(5, "\rSecond\rThird");
		assertEquals("First\rSecond\rThird\r", text(doc));
		assertEquals(3, doc.getSection(0).getChildCount());
		history.undo();
		assertEquals("First\r", text(doc));
		history.undo();
		assertEquals("\r", text(doc));
		history.redo();
		history.redo();
		assertEquals("First\rSecond\rThird\r", text(doc));

		doc.removeRange(1, 2);
		doc.removeRange(3, 8);
		assertEquals("Frsond\rThird\r", text(doc));
		assertEquals(2, doc.getSection(0).getChildCount());
		history.undo();
		history.undo();
		assertEquals("First\rSecond\rThird\r", text(doc));

		// the last paragraph is the document's own, styled unlike the inserted ones
		doc = new TextDocument("normal");
		history = doc.getHistory();
		doc.insertText(0, "First\rSecond\rThird");
		doc.removeRange(5, 13);
		assertEquals("FirstThird\r", text(doc));
		assertEquals(1, doc.getSection(0).getChildCount());
		history.undo();
		assertEquals("First\rSecond\rThird\r", text(doc));
		assertEquals(3, doc.getSection(0).getChildCount());
	}

	@Test
	void searchFindsWords() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Alpha beta\rGamma delta");
		assertArrayEquals(new long[] { 6, 10 }, doc.search("beta", 0, null, (byte) 0));
		assertArrayEquals(new long[] { 17, 22 }, doc.search("DELTA", 0, null, (byte) 0));
	}

	/** A word after a bold run that ends in the word's first letters ("ello wo" of "Hello wonderful world") is found. */
	@Test
	void searchFindsAWordAfterARunEndingInItsFirstLetters() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello wonderful world");
		AttributeMap bold = new AttributeMap();
		new CharProperties(bold).setBold(true);
		doc.setCharacterAttributes(1, 8, bold);
		assertArrayEquals(new long[] { 16, 21 }, doc.search("world", 0, null, (byte) 0));
		assertArrayEquals(new long[] { 6, 15 }, doc.search("wonderful", 0, null, (byte) 0));
	}

	/** Search from inside a word that runs across two runs finds the next one, not the word it started in. */
	@Test
	void searchFromInsideAWordAcrossRunsFindsTheNextOne() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello wonderful world, wonderful");
		AttributeMap bold = new AttributeMap();
		new CharProperties(bold).setBold(true);
		doc.setCharacterAttributes(1, 8, bold);
		assertArrayEquals(new long[] { 23, 32 }, doc.search("wonderful", 7, null, (byte) 0));
	}
}
