package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;

/**
 * An insertion on the second page is laid out again through FrameItem.setViewport: the first
 * page keeps its lines where they were, the second page takes the new text and ends at the new
 * document length.
 */
class RelayoutAfterEditTest {

	private static List<String> lines(WpPageView page) {
		List<String> found = new ArrayList<String>();
		for (LineView line : LayoutDocs.find(page, LineView.class)) {
			found.add(line.getStartPos() + "~" + line.getEndPos() + "@" + line.getX() + "," + line.getY() + "," + line.getWidth());
		}
		return found;
	}

	@Test
	void editOnSecondPageLeavesFirstPageAsItWas() {
		TextDocument doc = LayoutDocs.build();
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		WpPageView second = (WpPageView) frame.getChildAt(1);
		List<String> firstBefore = lines((WpPageView) frame.getChildAt(0));
		int linesBefore = LayoutDocs.find(second, LineView.class).size();

		long at = doc.getText(0, doc.getLayoutId()).indexOf(LayoutDocs.AFTER_BREAK);
		assertTrue(at > second.getStartPos());
		String inserted = "More words, enough of them to need a second line on this page of the document. ";
		doc.insertText(at, inserted);
		frame.setViewport(at, at + inserted.length());

		assertEquals(2, frame.getChildCount());
		assertEquals(firstBefore, lines((WpPageView) frame.getChildAt(0)));
		WpPageView secondAfter = (WpPageView) frame.getChildAt(1);
		assertEquals(doc.getLayoutId(), secondAfter.getEndPos());
		assertTrue(LayoutDocs.find(secondAfter, LineView.class).size() > linesBefore);
	}

	/** Text deleted from the paragraph before a table into its empty cells leaves each cell its mark, and the page is laid out again. */
	@Test
	void deletionIntoEmptyCellsIsLaidOutAgain() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello\r");
		doc.insertTable(6, 6, new Table(1, 2));
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		doc.removeRange(3, 7);
		// without the fix both cells lost their only paragraph ("Hel\r") and the layout threw a NullPointerException
		assertEquals("Hel\r\r\r\r", doc.getText(0, doc.getLayoutId()));
		frame.setViewport(3, 3);
		assertEquals(doc.getLayoutId(), ((WpPageView) frame.getChildAt(0)).getEndPos());
	}
}
