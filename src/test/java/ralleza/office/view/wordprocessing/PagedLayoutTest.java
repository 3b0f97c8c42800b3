package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.PageNumberField;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.view.Box;
import ralleza.office.view.ParentView;

/**
 * A title with a bold word, 70 one-line paragraphs, a 3x2 table, a page break and a last line: both
 * page roots give three A4 pages, the first filled to its height, and the title's plain and bold runs
 * share one line. The shapes of a paragraph handed on whole to the next page or column keep their place.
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

	/**
	 * A footer "Page " and a page-number field in lower-roman or circled digits, laid out on FrameItem as
	 * EDFDocumentMaker.appendUOF does: the number stays on the text's line.
	 */
	@Test
	void pageNumberInRomanOrCircledDigitsStaysOnItsLine() {
		for (byte format : new byte[] { 5, 13 }) {
			TextDocument doc = new TextDocument("normal");
			doc.insertText(0, "Body");
			Section section = doc.getSection(0);
			section.getSectionProps().setFirstPageChange(false);
			Paragraph2 footer = numbered("Page ");
			((Sentence) footer.getChild(1)).createRange().setExtraData(new PageNumberField(format));
			section.getOddFooter().append(footer, null);
			FrameItem frame = new FrameItem(null, doc);
			frame.setOffset(0, 0);
			List<LineView> lines = LayoutDocs.find(((WpPageView) frame.getChildAt(0)).getFooter(), LineView.class);
			// without the fix two lines, "Page " and the number below it: a leaf that starts with a number form ended before it
			assertEquals(1, lines.size(), "format " + format);
			assertEquals(format == 5 ? "Page \u2170" : "Page \u2460", text(lines.get(0)));
		}
	}

	/**
	 * Two Latin paragraphs at 22 pt, sized as the program sizes text: each line of the second that ends in a blank is
	 * justified with its trailing blanks counted from the run's own start, and the pages on FrameItem hold every
	 * character once, from 0 to the end.
	 */
	@Test
	void latinParagraphsAfterTheFirstAreLaidOutWhole() {
		TextDocument doc = new TextDocument("normal");
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 60; i++) {
			text.append(i == 30 ? "\r" : i == 0 ? "" : " ").append("word");
		}
		doc.insertText(0, text.toString());
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(22);
		doc.setCharacterAttributes(0, doc.getLayoutId() - 1, size);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			FrameItem frame = new FrameItem(null, doc);
			frame.setOffset(0, 0);
			long at = 0;
			for (int i = 0; i < frame.getChildCount(); i++) {
				assertEquals(at, ((WpPageView) frame.getChildAt(i)).getStartPos());
				at = ((WpPageView) frame.getChildAt(i)).getEndPos();
			}
			assertEquals(doc.getLayoutId(), at);
		});
	}

	/**
	 * A section that goes on after the one before on the same page (continuous, type 0), laid out on FrameItem: the page
	 * after the one where it starts begins where that page ends, not at the section's start.
	 */
	@Test
	void pageAfterAContinuousSectionStartsWhereThePageBeforeEnds() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一节" + "段落文字".repeat(900));
		Section second = new Section();
		Paragraph2 paragraph = new Paragraph2();
		second.appendParagraph(paragraph);
		Sentence text = new Sentence();
		paragraph.insertNodeAt(paragraph.childCount() - 1, text);
		text.insertString("第二节" + "段落文字".repeat(1000));
		second.getSectionProps().setPageType((byte) 0);
		doc.addSection(second);
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		long at = 0;
		for (int i = 0; i < frame.getChildCount(); i++) {
			// without the fix page 4, the first laid out after the section's start on page 3, began at the section's start
			assertEquals(at, ((WpPageView) frame.getChildAt(i)).getStartPos(), "page " + (i + 1));
			at = ((WpPageView) frame.getChildAt(i)).getEndPos();
		}
		assertEquals(doc.getLayoutId(), at);
	}

	/**
	 * A continuous section (type 0) that begins on page 1 and sets a different first page, with first, odd and even
	 * footers, laid out on FrameItem: page 2, the section's second page, takes its even footer, page 3 its odd one.
	 */
	@Test
	void continuousSectionsSecondPageTakesItsEvenFooter() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一节" + "段落文字".repeat(300));
		Section second = new Section();
		Paragraph2 paragraph = new Paragraph2();
		second.appendParagraph(paragraph);
		Sentence text = new Sentence();
		paragraph.insertNodeAt(paragraph.childCount() - 1, text);
		text.insertString("第二节" + "段落文字".repeat(1000));
		PageSetup setup = second.getSectionProps();
		setup.setPageType((byte) 0);
		setup.setFirstPageChange(true);
		setup.setOddEvenPageChange(true);
		String[] footers = { "偶页", "奇页", "首页" };
		for (int i = 0; i < footers.length; i++) {
			second.getHeaderFooter(4 + i).addPageStyle((Paragraph2) ClipContent.parseText(footers[i] + "\r", null)[0]);
		}
		doc.addSection(second);
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		assertEquals(4, frame.getChildCount());
		// without the fix page 2 printed the first-page footer: the section's first page there was the page after it began
		assertEquals("偶页", text(((WpPageView) frame.getChildAt(1)).getFooter()));
		assertEquals("奇页", text(((WpPageView) frame.getChildAt(2)).getFooter()));
	}

	/**
	 * A paragraph that does not fit at the foot of page 1 is handed on whole to page 2: the square anchored in it and
	 * placed from the page stays at its set place, where it is when its paragraph fits on page 1.
	 */
	@Test
	void pagePlacedShapeOfAHandedOnParagraphStaysAtItsPlace() {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			Box set = shapeOn(anchored(10, (byte) 2, false), 0);
			Box handedOn = shapeOn(anchored(45, (byte) 2, false), 1);
			assertEquals(set.getX(), handedOn.getX());
			assertEquals(set.getY(), handedOn.getY());
		});
	}

	/**
	 * In two columns, a paragraph that does not fit at the foot of the first is handed on to the second: the square
	 * anchored in it and placed from the paragraph stays on that page, as far from its paragraph as in the first column.
	 */
	@Test
	void shapeOfAParagraphHandedOnToTheNextColumnStaysBesideIt() {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			FrameItem first = anchored(10, (byte) 3, true), second = anchored(45, (byte) 3, true);
			assertEquals(1, second.getChildCount());
			Box firstParagraph = ((ParentView) ((ParentView) first.getChildAt(0)).getChildAt(0)).getChildAt(9);
			Box secondParagraph = ((ParentView) ((ParentView) second.getChildAt(0)).getChildAt(1)).getChildAt(0);
			Box shape = shapeOn(second, 0);
			assertEquals(shapeOn(first, 0).getX() - firstParagraph.getX(), shape.getX() - secondParagraph.getX());
			assertEquals(shapeOn(first, 0).getY() - firstParagraph.getY(), shape.getY() - secondParagraph.getY(), 0.01);
		});
	}

	/**
	 * Paragraphs of 20 to 44 CJK characters at 16 pt, each followed by "，" and more text, laid out on FrameItem and on
	 * RootItem: where the mark does not fit at a line's end, the character before it goes on to the next line with it,
	 * so no line starts with the mark.
	 */
	@Test
	void closingMarkThatDoesNotFitTakesTheCharacterBeforeItToTheNextLine() {
		TextDocument doc = new TextDocument(null);
		StringBuilder text = new StringBuilder();
		for (int k = 20; k < 45; k++) {
			text.append(k == 20 ? "" : "\r").append("字".repeat(k)).append("，后文字");
		}
		doc.insertText(0, text.toString());
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(16);
		doc.setCharacterAttributes(0, doc.getLayoutId() - 1, size);
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		for (ParentView root : new ParentView[] { frame, rootOf(doc) }) {
			for (LineView line : LayoutDocs.find(root, LineView.class)) {
				// without the fix a line after the backward cut took one more character, and "，" began the next line
				assertTrue(!text(line).startsWith("，"), root.getClass().getSimpleName() + ": " + text(line));
			}
		}
	}

	/**
	 * A paragraph of CJK text, centred or justified, beside a 100 pt square placed from the page 200 pt in and 150 pt down,
	 * text wrapped round it (square, 3), laid out on FrameItem: each line beside the square has text left of it and goes
	 * on past its right edge, no run over it.
	 */
	@Test
	void linesBesideAWrappedShapeRunOnBothSidesOfIt() {
		for (int alignment : new int[] { 2, 4 }) {
			TextDocument doc = new TextDocument(null);
			doc.insertText(0, "环绕文字在这里排列，看看文字是否绕开浮动的图形。".repeat(20));
			((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setAlignment(alignment);
			FrameItem root = besideASquare(doc);
			Box shape = shapeOn(root, 0);
			int beside = 0, past = 0;
			for (LineView line : LayoutDocs.find(root.getChildAt(0), LineView.class)) {
				if (line.getY() >= shape.getY() && line.getBottom() <= shape.getBottom()) {
					beside++;
					boolean onPast = false;
					for (CharSpanRun run : LayoutDocs.find(line, CharSpanRun.class)) {
						if (run.getX() >= shape.getRight() - 1) {
							onPast = true;
							continue;
						}
						// runs before the square were once moved as if after it: centred over the square, or justified past
						// its left edge by a little more on each line
						assertTrue(run.getRight() <= shape.getX() + 1, "alignment " + alignment + ": " + text(line) + " ends at " + run.getRight() + ", the square starts at " + shape.getX());
					}
					past += onPast ? 1 : 0;
				}
			}
			assertTrue(beside > 3, "alignment " + alignment + ": " + beside + " lines beside the square");
			// without the fix no line went on past the square: the text beside it stopped at its left edge
			assertEquals(beside, past, "alignment " + alignment + ": lines beside the square going on past it");
		}
	}

	/**
	 * Short centred paragraphs beside the square of linesBesideAWrappedShapeRunOnBothSidesOfIt: a line whose text all lies
	 * before the square is centred in the room left of it.
	 */
	@Test
	void shortLinesBesideAWrappedShapeKeepLeftOfIt() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "短行\r".repeat(20) + "短行");
		for (int i = 0; i < doc.getSection(0).getChildCount(); i++)
			((Paragraph2) doc.getSection(0).getChild(i)).getProperties().setAlignment(2);
		FrameItem root = besideASquare(doc);
		Box shape = shapeOn(root, 0);
		int beside = 0;
		for (LineView line : LayoutDocs.find(root.getChildAt(0), LineView.class)) {
			if (line.getY() >= shape.getY() && line.getBottom() <= shape.getBottom()) {
				beside++;
				// without the fix the line's last run counted as after the square and was moved by the line's free space
				for (CharSpanRun run : LayoutDocs.find(line, CharSpanRun.class))
					assertTrue(run.getRight() <= shape.getX() + 1, text(line) + " ends at " + run.getRight() + ", the square starts at " + shape.getX());
			}
		}
		assertTrue(beside > 3, beside + " lines beside the square");
	}

	/**
	 * A paragraph of CJK text, justified or distributed, beside the square of linesBesideAWrappedShapeRunOnBothSidesOfIt:
	 * the text past the square of each line beside it ends at the right margin, as a full line's does.
	 */
	@Test
	void linesBesideAWrappedShapeEndAtTheRightMargin() {
		for (int alignment : new int[] { 4, 5 }) {
			TextDocument doc = new TextDocument(null);
			doc.insertText(0, "环绕文字在这里排列，看看文字是否绕开浮动的图形。".repeat(20));
			((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setAlignment(alignment);
			FrameItem root = besideASquare(doc);
			Box shape = shapeOn(root, 0);
			int beside = 0;
			for (LineView line : LayoutDocs.find(root.getChildAt(0), LineView.class)) {
				if (line.getY() >= shape.getY() && line.getBottom() <= shape.getBottom()) {
					beside++;
					// without the fix the space after the square was spread over the characters still to come, and the line ended 5 px short
					assertEquals(line.getRightAfterInset(), line.getLastChild().getRight(), 0.5, "alignment " + alignment + ": " + text(line));
				}
			}
			assertTrue(beside > 3, "alignment " + alignment + ": " + beside + " lines beside the square");
		}
	}

	/** A distributed CJK paragraph whose last line holds a tab, laid out on FrameItem: that line's text ends at the right margin, as a full line's does. */
	@Test
	void distributedLastLineWithATabEndsAtTheRightMargin() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "中文段落的文字在这里排列，看看两端对齐的行是否排到右边距。".repeat(2) + "最后一行\t有制表符\r第二段");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setAlignment(5);
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		List<LineView> lines = LayoutDocs.find(frame.getChildAt(0), LineView.class);
		LineView last = lines.get(2);
		// without the fix the space was spread over the buffered characters, which leave the tab out, and the text ended 84 px past the margin
		assertEquals(lines.get(0).getLastChild().getRight(), last.getChildAt(last.getChildCount() - 2).getRight(), 0.5, text(last));
	}

	/**
	 * The document with a 100 pt square anchored in its first paragraph, placed from the page 200 pt in and 150 pt down,
	 * text wrapped round it (square, 3), laid out on FrameItem.
	 */
	private static FrameItem besideASquare(TextDocument doc) {
		FrameElement frame = new FrameElement();
		FrameProperties properties = frame.createProperties();
		properties.setWidth(100);
		properties.setHeight(100);
		properties.setWrapType(3);
		properties.setHorizontalRelative((byte) 2);
		properties.setHorizontalPercent(true);
		properties.setHorizontalDistance(200);
		properties.setVerticalRelative((byte) 2);
		properties.setVerticalPercent(true);
		properties.setVerticalDistance(150);
		frame.setContent(new CompositeShape(new GeneralPath(new Rectangle(0, 0, 100, 100))));
		Sentence sentence = new Sentence();
		sentence.addNode(new Anchor(frame));
		doc.insertNode(0, sentence);
		FrameItem root = new FrameItem(null, doc);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> root.setOffset(0, 0));
		return root;
	}

	/**
	 * Lines 1 to n laid out on FrameItem (44 fill a page or column), the last holding a 50-unit square in front of the
	 * text, placed from the page (vertical relation 2) 300 units down or from its paragraph (3) 10 units down; the
	 * section in one column or in two equal ones.
	 */
	private static FrameItem anchored(int lines, byte relation, boolean columns) {
		TextDocument doc = new TextDocument("normal");
		StringBuilder text = new StringBuilder("Line 1");
		for (int i = 2; i <= lines; i++) {
			text.append("\rLine ").append(i);
		}
		doc.insertText(0, text.toString());
		if (columns) {
			PageSetup section = doc.getSection(0).getSectionProps();
			section.setColumnCount(2);
			section.setEqualColumnWidth(true);
			section.setColumnWidths(new float[] { 200, 200 });
			section.setColumnSpacings(new float[] { 20, 20 });
		}
		FrameElement frame = new FrameElement();
		FrameProperties properties = frame.createProperties();
		properties.setWidth(50);
		properties.setHeight(50);
		properties.setWrapType(7);
		properties.setVerticalRelative(relation);
		properties.setVerticalPercent(true);
		properties.setVerticalDistance(relation == 2 ? 300 : 10);
		frame.setContent(new CompositeShape(new GeneralPath(new Rectangle(0, 0, 50, 50))));
		Sentence sentence = new Sentence();
		sentence.addNode(new Anchor(frame));
		doc.insertNode(doc.getLayoutId() - 1, sentence);
		FrameItem root = new FrameItem(null, doc);
		root.setOffset(0, 0);
		return root;
	}

	private static Box shapeOn(FrameItem root, int page) {
		return (Box) ((WpPageView) root.getChildAt(page)).getOverlays().get(0);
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
