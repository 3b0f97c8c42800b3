package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The fields of a document updated together: a table of contents placed at the start of the document is rebuilt
 * from the headings (paragraphs with an outline level) when the document's fields are updated.
 */
class TocFieldUpdateTest {

	private static Paragraph2 paragraph(Section section, String text, int level) {
		Paragraph2 p = new Paragraph2();
		Sentence s = new Sentence();
		p.insertNodeAt(0, s);
		s.insertString(text);
		p.getProperties().setOutlineLevel((byte) level);
		section.appendParagraph(p);
		return p;
	}

	@Test
	void tableOfContentsIsBuiltFromTheHeadings() {
		TextDocument doc = new TextDocument("normal");
		Section section = (Section) doc.getChild(0);
		Paragraph2 tocParagraph = paragraph(section, "目录", 0);
		paragraph(section, "第一章 总则", 1);
		paragraph(section, "正文内容", 0);
		paragraph(section, "第二章 附则", 1);

		TocField toc = new TocField();
		Sentence mark = (Sentence) tocParagraph.getChild(0);
		toc.setStartMark(mark);
		toc.setEndMark(mark);
		mark.createRange().setExtraData(toc);
		assertEquals(1, doc.getFields().size());

		doc.updateAll(true);
		String text = doc.getText(0, doc.getSize() - 1);
		int toc1 = text.indexOf("第一章 总则");
		int toc2 = text.indexOf("第二章 附则");
		int heading1 = text.indexOf("第一章 总则", toc2);
		int body = text.indexOf("正文内容");
		assertTrue(toc1 >= 0 && toc2 > toc1 && heading1 > toc2 && body > heading1, text.replace("\r", "\\r"));
		assertTrue(!text.contains("目录"), text);
	}

	/** A table of contents whose code names levels 2 to 4, over headings of levels 1 to 5, updated with WPDocumentMaker.updateAll: it lists the headings of levels 2 to 4 only. */
	@Test
	void tableOfContentsListsTheLevelsItsCodeNames() {
		TextDocument doc = new TextDocument("normal");
		Section section = (Section) doc.getChild(0);
		Paragraph2 tocParagraph = paragraph(section, "目录", 0);
		for (int level = 1; level <= 5; level++)
			paragraph(section, "H" + level, level);
		TocField toc = new TocField();
		Paragraph2 code = new Paragraph2();
		Sentence codeRun = new Sentence();
		code.insertNodeAt(0, codeRun);
		codeRun.insertString("TOC \\o \"2-4\" \\h \\z");
		toc.setResultElement(code);
		((Sentence) tocParagraph.getChild(0)).createRange().setExtraData(toc);
		app.office.WPDocumentMaker maker = app.office.WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(doc);
		maker.updateAll(false);
		// without the fix the levels 1 to 3: "\rH1\t1\rH2\t1\rH3\t1\rH1\r..."
		assertEquals("\rH2\t1\rH3\t1\rH4\t1\rH1\rH2\rH3\rH4\rH5\r", doc.getText(0, doc.getLayoutId()));
	}

	/** Two tables of contents, of levels 1 to 1 and 1 to 2, over two headings, updated with WPDocumentMaker.updateAll: both take each heading's one bookmark. */
	@Test
	void tablesOfContentsShareTheirHeadingsBookmarks() {
		TextDocument doc = new TextDocument("normal");
		Section section = (Section) doc.getChild(0);
		Paragraph2 first = paragraph(section, "TOC", 0);
		Paragraph2 second = paragraph(section, "TOC", 0);
		paragraph(section, "A", 1);
		paragraph(section, "B", 2);
		TocField brief = new TocField();
		brief.setEndLevel(1);
		((Sentence) first.getChild(0)).createRange().setExtraData(brief);
		((Sentence) second.getChild(0)).createRange().setExtraData(new TocField());
		app.office.WPDocumentMaker maker = app.office.WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(doc);
		maker.updateAll(false);
		assertEquals("\rA\t1\rA\t1\rB\t1\rA\rB\r", doc.getText(0, doc.getLayoutId()));
		// without the fix 3: the second table of contents gave A a bookmark of its own
		assertEquals(2, doc.getBookmarks().size());
	}

	/** A table of contents updated, the document laid out into pages (as appendUOF does), the table updated again: each entry shows its heading's page. */
	@Test
	void tableOfContentsUpdatedAfterALayoutShowsThePages() {
		TextDocument doc = new TextDocument("normal");
		Section section = (Section) doc.getChild(0);
		Paragraph2 tocParagraph = paragraph(section, "TOC", 0);
		paragraph(section, "A", 1);
		for (int i = 0; i < 60; i++)
			paragraph(section, "body", 0);
		paragraph(section, "B", 1);
		TocField toc = new TocField();
		((Sentence) tocParagraph.getChild(0)).createRange().setExtraData(toc);
		app.office.WPDocumentMaker maker = app.office.WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(doc);
		maker.updateAll(false);
		ralleza.office.view.wordprocessing.FrameItem frame = new ralleza.office.view.wordprocessing.FrameItem(null, doc);
		frame.setOffset(0, 0);
		assertEquals(2, frame.getChildCount());
		toc.update(doc, null);
		// without the fix "\rA\t1\rB\t1\rA\r": the page was set where no text is read
		assertTrue(doc.getText(0, doc.getLayoutId()).startsWith("\rA\t1\rB\t2\rA\r"), doc.getText(0, 12));
	}

	/** A table of contents over two headings, updated with WPDocumentMaker.updateAll, saved as .uof (or .uot), loaded, saved again, loaded and updated: it lists each heading once. */
	@Test
	void tableOfContentsSavedTwiceAsUofListsEachHeadingOnce(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) {
		for (String ext : new String[] { ".uof", ".uot" }) {
			TextDocument doc = new TextDocument("normal");
			Section section = (Section) doc.getChild(0);
			Paragraph2 tocParagraph = paragraph(section, "TOC", 0);
			paragraph(section, "A", 1);
			paragraph(section, "B", 1);
			((Sentence) tocParagraph.getChild(0)).createRange().setExtraData(new TocField());
			app.office.WPDocumentMaker maker = app.office.WPDocumentMaker.getInstance();
			maker.setPredefineTemplete(-1);
			maker.setCurrDoc(doc);
			maker.updateAll(false);
			for (String name : new String[] { "toc", "toc2" }) {
				String path = dir.resolve(name + ext).toString();
				assertTrue(maker.saveAsUOF(path));
				maker.setCurrDoc(app.office.WPDocumentMaker.load(path));
			}
			maker.updateAll(false);
			// without the fix "\rA\t1\rB\t1\rA\t1\rB\t1\rA\rB\r": the page references were written without their start
			assertEquals("\rA\t1\rB\t1\rA\rB\r", maker.getDocument().getText(0, maker.getDocument().getLayoutId()), ext);
		}
	}

	/** A .uof of "Alpha", a table of contents whose result is empty (an empty text string) and "Next", without headings, loaded and updated with WPDocumentMaker.updateAll: the error takes the table's place in its own paragraph. */
	@Test
	void tableOfContentsWithAnEmptyResultAndNoHeadingsKeepsItsParagraph(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		String uof = java.nio.file.Files.writeString(dir.resolve("empty-toc.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"s\"/><字:段落><字:句><字:文本串>Alpha</字:文本串></字:句></字:段落><字:段落><字:域开始 字:类型=\"TOC\"/><字:域代码><字:段落><字:句>"
				+ "<字:文本串>TOC \\o \"1-3\" \\h \\z</字:文本串></字:句></字:段落></字:域代码><字:句><字:文本串></字:文本串></字:句><字:域结束/></字:段落>"
				+ "<字:段落><字:句><字:文本串>Next</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>").toString();
		app.office.WPDocumentMaker maker = app.office.WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(app.office.WPDocumentMaker.load(uof));
		TextDocument doc = maker.getDocument();
		assertEquals("Alpha\r\rNext\r", doc.getText(0, doc.getLayoutId()));
		maker.updateAll(false);
		// without the fix "Alpha\r错误! 未找到目录项.Next\r": the table's paragraph mark was removed in place of its empty run
		assertEquals("Alpha\r错误! 未找到目录项.\rNext\r", doc.getText(0, doc.getLayoutId()));
	}
}
