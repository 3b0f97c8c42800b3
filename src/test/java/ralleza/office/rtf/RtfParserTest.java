package ralleza.office.rtf;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfParserTest {

	@TempDir
	Path tmp;

	@Test
	void readsParagraphsRunsTablesAndLinks() throws Exception {
		String rtf = "{\\rtf1\\ansi\\ansicpg936{\\fonttbl{\\f0\\fcharset134 \\'cb\\'ce\\'cc\\'e5;}{\\f1\\fcharset0 Arial;}}"
				+ "\\f0\\fs24 \\'c4\\'e3\\'ba\\'c3 {\\b bold}\\par\\pard\\qc\\f1 second\\line next\\par"
				+ "\\trowd\\cellx2000\\cellx4000\\intbl A1\\cell B1\\cell\\row"
				+ "{\\field{\\*\\fldinst HYPERLINK \"http://x.example/\"}{\\fldrslt link}}\\par}";
		Path file = tmp.resolve("doc.rtf");
		Files.write(file, rtf.getBytes(StandardCharsets.ISO_8859_1));
		PackageFile in = new PackageFile(file.toString());
		Document2 doc = new RtfParser(in).parse();
		in.close();

		assertEquals("doc.rtf", doc.getFileName());
		Section section = (Section) doc.getChild(0);
		TextGroup first = (TextGroup) section.getChild(0);
		TextRun gb = (TextRun) first.getChild(0);
		assertEquals("你好 ", gb.getText());
		TextRun bold = (TextRun) first.getChild(1);
		assertEquals("bold", bold.getText());
		assertTrue(bold.getProps().isBold());
		assertFalse(gb.getProps().isBold());

		TextGroup second = (TextGroup) section.getChild(1);
		assertEquals("second\nnext\n", second.getText());
		assertEquals("line", ((BreakMarker) second.getChild(1)).getType());

		Group table = (Group) section.getChild(2);
		TableRow row = (TableRow) table.getChild(0);
		assertEquals(2, row.getChildCount());
		assertEquals("A1", ((Container2) row.getChild(0)).getChild(0).getText().trim());
		assertEquals("B1", ((Container2) row.getChild(1)).getChild(0).getText().trim());

		TextGroup last = (TextGroup) section.getChild(3);
		Hyperlink link = null;
		for (int i = 0; i < last.getChildCount(); i++) {
			if (last.getChild(i) instanceof Hyperlink) {
				link = (Hyperlink) last.getChild(i);
			}
		}
		assertNotNull(link);
		assertEquals("http://x.example/", link.getHref());
		assertEquals("link", link.getText());
	}

	@Test
	void chineseFontNameWrittenInHexEscapesIsReadAsItsName() throws Exception {
		// 黑体 and 宋体 in GB2312 escapes, as word processors write a Chinese font's name (Word with a \\panose)
		String rtf = "{\\rtf1\\ansi\\ansicpg936{\\fonttbl{\\f0\\fnil\\fcharset134 \\'ba\\'da\\'cc\\'e5;}"
				+ "{\\f1\\fnil\\fcharset134\\fprq2{\\*\\panose 02010600030101010101}\\'cb\\'ce\\'cc\\'e5{\\*\\falt SimSun};}}"
				+ "\\f0\\fs32 \\'b1\\'ea\\'cc\\'e2\\par\\f1 \\'d5\\'fd\\'ce\\'c4\\par}";
		Path file = tmp.resolve("font.rtf");
		Files.write(file, rtf.getBytes(StandardCharsets.ISO_8859_1));
		PackageFile in = new PackageFile(file.toString());
		Document2 doc = new RtfParser(in).parse();
		in.close();

		TextRun run = (TextRun) ((TextGroup) ((Section) doc.getChild(0)).getChild(0)).getChild(0);
		assertEquals("标题", run.getText());
		assertEquals("黑体", run.getProps().getFont().getFontName());
		TextRun body = (TextRun) ((TextGroup) ((Section) doc.getChild(0)).getChild(1)).getChild(0);
		assertEquals("正文", body.getText());
		assertEquals("宋体", body.getProps().getFont().getFontName());
	}

	/** Text in \'hh escapes before any \f (the font left to \deff0) is read in GBK, and the maker loads the RTF. */
	@Test
	void escapedTextBeforeAnyFontIsLoaded() throws Exception {
		String rtf = "{\\rtf1\\ansi\\ansicpg936\\deff0{\\fonttbl{\\f0\\fcharset134 \\'cb\\'ce\\'cc\\'e5;}}\\pard\\fs28 \\'c4\\'e3\\'ba\\'c3 rtf\\par}";
		Path file = tmp.resolve("deff.rtf");
		Files.write(file, rtf.getBytes(StandardCharsets.ISO_8859_1));
		ralleza.office.dom.field.TextDocument doc = app.office.WPDocumentMaker.load(file.toString());
		// without the fix the parse threw a NullPointerException (a null charset) and the document was empty
		assertEquals("你好 rtf\r", doc.getText(0, doc.getLayoutId()));
	}

	/** An en dash (\endash) and an em dash (\emdash) load as the dashes, as the maker reads an RTF. */
	@Test
	void enDashAndEmDashAreLoadedAsDashes() throws Exception {
		String rtf = "{\\rtf1\\ansi{\\fonttbl{\\f0\\fcharset0 Arial;}}\\pard\\f0 1990\\endash 2000\\emdash end\\par}";
		Path file = tmp.resolve("dash.rtf");
		Files.write(file, rtf.getBytes(StandardCharsets.ISO_8859_1));
		ralleza.office.dom.field.TextDocument doc = app.office.WPDocumentMaker.load(file.toString());
		// without the fix the en dash was read as an en space (U+2002)
		assertEquals("1990\u20132000\u2014end\r", doc.getText(0, doc.getLayoutId()));
	}

	/** A line break (\line) of a loaded RTF stays a line break within its paragraph when the maker saves it as .uot. */
	@Test
	void lineBreakIsKeptThroughUot() throws Exception {
		ralleza.office.dom.field.TextDocument back = loadedThroughUot("line", "{\\rtf1\\ansi{\\fonttbl{\\f0\\fcharset0 Arial;}}\\pard\\f0 first\\line next\\par second\\par}");
		// without the fix "firstnext\rsecond\r": the break was read as a paragraph mark inside the paragraph, which the .uot writer drops
		assertEquals("first\nnext\rsecond\r", back.getText(0, back.getLayoutId()));
		assertEquals(2, back.getSection(0).getChildCount());
	}

	/** A tab (\tab) of a loaded RTF stays a tab between its words when the maker saves it as .uot. */
	@Test
	void tabIsKeptThroughUot() throws Exception {
		ralleza.office.dom.field.TextDocument back = loadedThroughUot("tab", "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\pard\\f0 col1\\tab col2\\par}");
		// without the fix "col1col2\r": the tab was dropped on loading
		assertEquals("col1\tcol2\r", back.getText(0, back.getLayoutId()));
	}

	/** A page break (\page) of a loaded RTF stays a page break between its words when the maker saves it as .uot. */
	@Test
	void pageBreakIsKeptThroughUot() throws Exception {
		ralleza.office.dom.field.TextDocument back = loadedThroughUot("page", "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\pard\\f0 one\\page two\\par}");
		// without the fix "onetwo\r": the break was dropped on loading; 0x0F is the model's page break
		assertEquals("one\u000ftwo\r", back.getText(0, back.getLayoutId()));
	}

	/** Each paragraph of a loaded RTF keeps its alignment and left indent, as a paste keeps them, also through .uot. */
	@Test
	void paragraphAlignmentAndIndentAreKeptThroughUot() throws Exception {
		ralleza.office.dom.field.TextDocument back = loadedThroughUot("align", "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 "
				+ "\\pard\\qc\\li720 Centre\\par\\pard\\qr Right\\par\\pard Left\\par}");
		String got = "";
		for (int i = 0; i < 3; i++) {
			ralleza.office.dom.field.Paragraph2 para = (ralleza.office.dom.field.Paragraph2) back.getSection(0).getChild(i);
			got += para.getPlainText().trim() + " " + para.getProperties().getAlignment() + " " + para.getProperties().getLeftIndent() + "; ";
		}
		// without the fix every paragraph came back left-aligned (1) without an indent: the load kept no paragraph format
		assertEquals("Centre 2 36.0; Right 3 0.0; Left 1 0.0; ", got);
	}

	/** A hanging and a first-line indent of a loaded RTF stay apart, as points, when loaded and through .uot. */
	@Test
	void hangingAndFirstLineIndentsAreKeptThroughUot() throws Exception {
		ralleza.office.dom.field.TextDocument back = loadedThroughUot("indent", "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 "
				+ "\\pard\\li720\\fi-360 Hang\\par\\pard\\li720\\fi360 First\\par}");
		for (ralleza.office.dom.field.TextDocument doc : new ralleza.office.dom.field.TextDocument[] {
				app.office.WPDocumentMaker.getInstance().getDocument(), back }) {
			String got = "";
			for (int i = 0; i < 2; i++) {
				ralleza.office.dom.field.Paragraph2 para = (ralleza.office.dom.field.Paragraph2) doc.getSection(0).getChild(i);
				got += para.getPlainText().trim() + " " + para.getProperties().getFirstLineIndent() + " " + para.getProperties().getLeftIndent() + "; ";
			}
			// without the fix "Hang 18.0 36.0; First 18.0 36.0; " when loaded (the hanging indent's sign went into a unit
			// nothing reads) and "Hang 0.0 36.0; First 0.0 36.0; " through .uot (the writers write points and characters only)
			assertEquals("Hang -18.0 36.0; First 18.0 36.0; ", got);
		}
	}

	/** The RTF loaded by the maker, saved as .uot and loaded again, as name.rtf and name.uot. */
	private ralleza.office.dom.field.TextDocument loadedThroughUot(String name, String rtf) throws Exception {
		Path file = Files.write(tmp.resolve(name + ".rtf"), rtf.getBytes(StandardCharsets.ISO_8859_1));
		app.office.WPDocumentMaker maker = app.office.WPDocumentMaker.getInstance();
		maker.setCurrDoc(app.office.WPDocumentMaker.load(file.toString()));
		String uot = tmp.resolve(name + ".uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		return app.office.WPDocumentMaker.load(uot);
	}

	/** \strike0 ends struck text, as the underline's 0 ends underlined text: the run after it, which a paste takes its strike from, is not struck. */
	@Test
	void strikeZeroTurnsStrikeOff() throws Exception {
		RtfTokenizer tokenizer = RtfTokenizer.tokenize("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 plain \\ul\\strike both\\strike0\\ul0  after\\par}");
		Document2 doc = new RtfParser(tokenizer).parse();
		tokenizer.close();
		TextGroup paragraph = (TextGroup) ((Section) doc.getChild(0)).getChild(0);
		TextRun both = (TextRun) paragraph.getChild(1), after = (TextRun) paragraph.getChild(2);
		assertEquals("both", both.getText());
		assertTrue(both.getProps().isStrike());
		assertEquals(" after", after.getText());
		// without the fix the text after \strike0 was still struck
		assertFalse(after.getProps().isStrike());
	}

	/** \v0 ends hidden text: the run after it, which a paste takes its hidden flag from, is shown. */
	@Test
	void hiddenZeroShowsTheTextAfterIt() throws Exception {
		RtfTokenizer tokenizer = RtfTokenizer.tokenize("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 shown \\v hidden\\v0  again\\par}");
		Document2 doc = new RtfParser(tokenizer).parse();
		tokenizer.close();
		TextGroup paragraph = (TextGroup) ((Section) doc.getChild(0)).getChild(0);
		// RtfParser keeps \v as the strikethrough flag, which CesClipboard.convertObject writes as hidden
		TextRun hidden = (TextRun) paragraph.getChild(1);
		assertTrue(hidden.getProps().isStrikethrough());
		// without the fix "hidden again": the text after \v0 was hidden as well, in the same run
		assertEquals("hidden", hidden.getText());
		TextRun again = (TextRun) paragraph.getChild(2);
		assertEquals(" again", again.getText());
		assertFalse(again.getProps().isStrikethrough());
	}

	/** An apostrophe written as \rquote keeps the format it was written in when a bold word follows. */
	@Test
	void apostropheKeepsItsFormatWhenBoldTextFollows() throws Exception {
		ralleza.office.dom.field.TextDocument doc = load("quote.rtf", "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\pard\\f0 Men\\rquote s \\b hat\\par}");
		assertEquals("Men's hat\r", doc.getText(0, doc.getLayoutId()));
		// without the fix "'s " was bold too: its run shared the format that \b then changed
		assertFalse(doc.getSentenceAt(4).createRange().isBold());
		assertTrue(doc.getSentenceAt(7).createRange().isBold());
	}

	/** Latin text in \\'hh escapes under a \\fcharset0 (ANSI) font, as WordPad writes it, loads as its letters. */
	@Test
	void escapedLatinTextUnderAnAnsiFontIsLoaded() throws Exception {
		String rtf = "{\\rtf1\\ansi\\ansicpg1252\\deff0{\\fonttbl{\\f0\\fnil\\fcharset0 Arial;}}\\pard\\f0\\fs20 caf\\'e9 na\\'efve\\par}";
		ralleza.office.dom.field.TextDocument doc = load("ansi.rtf", rtf);
		// without the fix "caf\ufffd na\ufffdve\r": the bytes were decoded as ASCII
		assertEquals("caf\u00e9 na\u00efve\r", doc.getText(0, doc.getLayoutId()));
	}

	/** A \\uc2 in a group (two replacement bytes after each \\u there) ends with the group: a \\u after it skips one. */
	@Test
	void unicodeSkipCountEndsWithItsGroup() throws Exception {
		String rtf = "{\\rtf1\\ansi\\uc1{\\fonttbl{\\f0\\fcharset0 Arial;}}\\pard\\f0 {\\uc2\\u20320\\'c4\\'e3\\u22909\\'ba\\'c3} \\u8364? end\\par}";
		ralleza.office.dom.field.TextDocument doc = load("uc.rtf", rtf);
		// without the fix "\u4f60\u597d \u20acend\r": the \\u after the group skipped "?" and the space
		assertEquals("\u4f60\u597d \u20ac end\r", doc.getText(0, doc.getLayoutId()));
	}

	/**
	 * The format a group's end gives back is the one from before the group, as the maker loads the RTF: after a field
	 * (here PAGE), after a group holding a hyperlink, and after a header.
	 */
	@Test
	void textAfterAFieldALinkGroupOrAHeaderKeepsTheFormatBeforeIt() throws Exception {
		String rtf = "{\\rtf1\\ansi{\\fonttbl{\\f0\\fcharset0 Arial;}}\\pard\\f0\\fs40 page {\\field{\\*\\fldinst PAGE}{\\fldrslt 3}} after\\par}";
		ralleza.office.dom.field.TextDocument doc = load("field.rtf", rtf);
		ralleza.office.dom.field.Sentence after = (ralleza.office.dom.field.Sentence) doc.getContentAt(6);
		assertEquals(" after", after.getText());
		// without the fix 12.0: the field's end gave back the format of the file's start
		assertEquals(20f, after.createState().getFontSize());

		rtf = "{\\rtf1\\ansi{\\fonttbl{\\f0\\fcharset0 Arial;}}\\pard\\f0 {\\b {\\field{\\*\\fldinst HYPERLINK \"http://x.example/\"}{\\fldrslt link}} x} y\\par}";
		doc = load("link.rtf", rtf);
		assertEquals("link x y\r", doc.getText(0, doc.getLayoutId()));
		ralleza.office.dom.field.Sentence x = (ralleza.office.dom.field.Sentence) doc.getContentAt(4);
		ralleza.office.dom.field.Sentence y = (ralleza.office.dom.field.Sentence) doc.getContentAt(6);
		assertEquals(" x", x.getText());
		assertTrue(x.createRange().isBold());
		// without the fix " y" was bold: the group's end gave back the format from inside it
		assertEquals(" y", y.getText());
		assertFalse(y.createRange().isBold());

		rtf = "{\\rtf1\\ansi{\\fonttbl{\\f0\\fcharset0 Arial;}}\\f0\\fs40 {\\header \\pard Head\\par}\\pard body\\par}";
		doc = load("header.rtf", rtf);
		ralleza.office.dom.field.Sentence body = (ralleza.office.dom.field.Sentence) doc.getContentAt(0);
		assertEquals("body", body.getText());
		// without the fix 12.0: the header's end gave back the format of the file's start
		assertEquals(20f, body.createState().getFontSize());
	}

	/** The text and paragraph mark after a table of contents field are kept, as the maker loads the RTF. */
	@Test
	void textAfterATableOfContentsIsKept() throws Exception {
		String rtf = "{\\rtf1\\ansi{\\fonttbl{\\f0\\fcharset0 Arial;}}\\pard\\f0 a {\\field{\\*\\fldinst TOC \\\\o \"1-3\"}{\\fldrslt toc}} b\\par c\\par}";
		ralleza.office.dom.field.TextDocument doc = load("toc.rtf", rtf);
		// without the fix "a c\r": " b" and its \\par were read as part of the field
		assertEquals("a  b\rc\r", doc.getText(0, doc.getLayoutId()));
	}

	/** The text a field shows (its result), here a date and a cross-reference, is loaded with the text around it. */
	@Test
	void fieldResultTextIsLoaded() throws Exception {
		String rtf = "{\\rtf1\\ansi{\\fonttbl{\\f0\\fcharset0 Arial;}}\\pard\\f0 on {\\field{\\*\\fldinst DATE \\\\@ \"yyyy\"}{\\fldrslt 2026}}, "
				+ "see {\\field{\\*\\fldinst REF b1 \\\\h}{\\fldrslt {\\b part 2}}}.\\par}";
		ralleza.office.dom.field.TextDocument doc = load("result.rtf", rtf);
		// without the fix "on , see .\r": the results were read into nodes that neither the load nor the paste reads
		assertEquals("on 2026, see part 2.\r", doc.getText(0, doc.getLayoutId()));
		assertTrue(((ralleza.office.dom.field.Sentence) doc.getContentAt(14)).createRange().isBold());
	}

	/** The RTF written to a file of that name under the test's folder and loaded as the maker loads it. */
	private ralleza.office.dom.field.TextDocument load(String name, String rtf) throws Exception {
		Path file = tmp.resolve(name);
		Files.write(file, rtf.getBytes(StandardCharsets.ISO_8859_1));
		return app.office.WPDocumentMaker.load(file.toString());
	}
}
