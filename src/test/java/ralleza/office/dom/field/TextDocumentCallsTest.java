package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.text.edit.StoryEdit;

/**
 * TextDocument's table-cell calls, anchor insertion and node lookup change or find the document,
 * and the changes are undone.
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
}
