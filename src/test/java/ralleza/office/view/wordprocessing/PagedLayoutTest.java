package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.PageNumberField;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Box;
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
		check(rootOf(doc));
	}

	/**
	 * A page-number field in the header and in the footer shows each page's number on both roots,
	 * and a plain footer under a numbered header is shown on every page.
	 */
	@Test
	void pageNumberFieldsAndPlainFooterShowOnEachPage() {
		for (boolean numberedFooter : new boolean[] { true, false }) {
			TextDocument doc = build();
			Section section = doc.getSection(0);
			section.getOddHeader().append(numbered("Page "), null);
			section.getOddFooter().append(numberedFooter ? numbered("Foot ")
					: (Paragraph2) ClipContent.parseText("Plain foot\r", null)[0], null);
			FrameItem frame = new FrameItem(null, doc);
			frame.setOffset(0, 0);
			for (ParentView view : new ParentView[] { frame, rootOf(doc) }) {
				assertEquals(3, view.getChildCount());
				for (int i = 0; i < 3; i++) {
					WpPageView page = (WpPageView) view.getChildAt(i);
					String number = String.valueOf(i + 1);
					assertEquals("Page " + number, text(page.getHeader()));
					assertEquals(numberedFooter ? "Foot " + number : "Plain foot", text(page.getFooter()));
				}
			}
		}
	}

	private static RootItem rootOf(TextDocument doc) {
		RootItem root = new RootItem(null, doc);
		root.setOffset(0, 0);
		return root;
	}

	/** A paragraph of a text and a page-number field whose result holds "1". */
	private static Paragraph2 numbered(String text) {
		Paragraph2 paragraph = (Paragraph2) ClipContent.parseText(text + "\r", null)[0];
		Sentence number = new Sentence();
		number.insertString("1");
		number.createRange().setExtraData(new PageNumberField());
		paragraph.insertNodeAt(1, number);
		return paragraph;
	}

	/** The text of the runs under a view, marks left out. */
	private static String text(Box view) {
		StringBuilder text = new StringBuilder();
		for (CharSpanRun run : LayoutDocs.find(view, CharSpanRun.class)) {
			if (!(run instanceof ColumnHandle)) {
				text.append(run.getText());
			}
		}
		return text.toString();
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
