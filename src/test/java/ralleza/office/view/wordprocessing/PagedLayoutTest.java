package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.ParentView;

/**
 * A title with a bold word, 70 one-line paragraphs, a 3x2 table, a page break and a last line: both
 * page roots give three A4 pages, the first filled to its height, and the title's plain and bold runs
 * share one line.
 */
class PagedLayoutTest {

	static TextDocument build() {
		TextDocument doc = new TextDocument("normal");
		StringBuilder text = new StringBuilder("Title plain bold");
		for (int i = 1; i <= 70; i++) {
			text.append("\rLine ").append(i);
		}
		doc.insertText(0, text.toString());
		AttributeMap bold = new AttributeMap();
		new FontProperties(bold).setBold(true);
		doc.setCharacterAttributes(12, 16, bold);
		doc.insertText(doc.getLayoutId() - 1, "\r");
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, new Table(3, 2));
		Sentence pageBreak = new Sentence();
		pageBreak.addNode(new PageBreak());
		doc.insertNode(doc.getLayoutId() - 1, pageBreak);
		doc.insertText(doc.getLayoutId() - 1, "\rLast line");
		return doc;
	}

	@Test
	void frameItemAndRootItemGiveThreePages() {
		TextDocument doc = build();
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		check(frame);
		RootItem root = new RootItem(null, doc);
		root.setOffset(0, 0);
		check(root);
	}

	private static void check(ParentView root) {
		assertEquals(3, root.getChildCount());
		WpPageView first = (WpPageView) root.getChildAt(0);
		assertEquals(first.getHeight(), ((WpPageView) root.getChildAt(1)).getHeight());
		assertEquals(44, LayoutDocs.find(first, LineView.class).size());
		List<LineView> title = LayoutDocs.find(first.getChildAt(0), LineView.class);
		LineView line = title.get(0);
		assertEquals(3, line.getChildCount());
		assertEquals("Title plain ", ((CharSpanRun) line.getChildAt(0)).getText());
		assertEquals("bold", ((CharSpanRun) line.getChildAt(1)).getText());
		assertEquals(ColumnHandle.class, line.getChildAt(2).getClass());
		assertEquals("Line 1", ((CharSpanRun) title.get(1).getChildAt(0)).getText());
	}
}
