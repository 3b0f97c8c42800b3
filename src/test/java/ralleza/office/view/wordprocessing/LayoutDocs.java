package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Box;
import ralleza.office.view.ParentView;

/**
 * The document the layout tests share, built through TextDocument's own editing calls: a
 * paragraph longer than one line, a forced page break, a paragraph, a 2x3 table and a first-page
 * header.
 */
final class LayoutDocs {

	static final String AFTER_BREAK = "After the break.";

	private LayoutDocs() {
	}

	static TextDocument build() {
		TextDocument doc = new TextDocument("normal");
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 30; i++) {
			text.append("word").append(i).append(' ');
		}
		doc.insertText(0, text + "\rSecond paragraph.");
		Sentence pageBreak = new Sentence();
		pageBreak.addNode(new PageBreak());
		doc.insertNode(doc.getLayoutId() - 1, pageBreak);
		doc.insertText(doc.getLayoutId() - 1, "\r" + AFTER_BREAK);
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, new Table(2, 3));
		Section section = doc.getSection(0);
		section.getSectionProps().setFirstPageChange(true);
		section.getFirstHeader().append((UofNode) ClipContent.parseText("Header text\r", null)[0], null);
		return doc;
	}

	/**
	 * The pages of a laid-out view of the document from build(): split at the break, the long
	 * paragraph in contiguous lines inside the column, two stacked table rows of three cells of one
	 * width side by side on page two and the header text on page one.
	 */
	static void checkPages(ParentView root, TextDocument doc) {
		assertEquals(2, root.getChildCount());
		WpPageView first = (WpPageView) root.getChildAt(0);
		WpPageView second = (WpPageView) root.getChildAt(1);
		assertEquals(1, find(first, PageBreakBox.class).size());
		assertEquals(first.getEndPos(), second.getStartPos());
		assertEquals(doc.getLayoutId(), second.getEndPos());
		assertTrue(second.getY() > first.getY());

		ColumnView2 column = (ColumnView2) first.getChildAt(0);
		ParagraphView longParagraph = (ParagraphView) column.getChildAt(0);
		assertTrue(longParagraph.getChildCount() > 2);
		long next = longParagraph.getStartPos();
		for (int i = 0; i < longParagraph.getChildCount(); i++) {
			LineView line = (LineView) longParagraph.getChildAt(i);
			assertEquals(next, line.getStartPos());
			assertTrue(line.getRight() <= column.getRightAfterInset() + 1);
			next = line.getEndPos();
		}
		assertEquals(longParagraph.getEndPos(), next);

		List<TableView2> tables = find(second, TableView2.class);
		assertEquals(1, tables.size());
		assertEquals(2, tables.get(0).getChildCount());
		TableView row1 = (TableView) tables.get(0).getChildAt(0);
		TableView row2 = (TableView) tables.get(0).getChildAt(1);
		assertTrue(row2.getY() >= row1.getY() + row1.getHeight());
		List<ColumnView> cells = find(row1, ColumnView.class);
		assertEquals(3, cells.size());
		for (int i = 1; i < 3; i++) {
			assertEquals(cells.get(i - 1).getRight(), cells.get(i).getX());
			assertEquals(cells.get(0).getWidth(), cells.get(i).getWidth(), 1);
		}

		assertTrue(find(first.getHeader(), CharSpanRun.class).stream()
				.anyMatch(run -> run.getText().startsWith("Header text")));
	}

	/** All boxes of a type under a view, in order. */
	static <T> List<T> find(Box box, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(box, type, found);
		return found;
	}

	private static <T> void collect(Box box, Class<T> type, List<T> found) {
		if (type.isInstance(box)) {
			found.add(type.cast(box));
		}
		if (box instanceof ParentView && !(box instanceof CharSpanRun)) {
			ParentView parent = (ParentView) box;
			for (int i = 0; i < parent.getChildCount(); i++) {
				collect(parent.getChildAt(i), type, found);
			}
		}
	}
}
