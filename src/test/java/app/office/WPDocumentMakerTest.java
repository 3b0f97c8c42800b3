package app.office;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.dom.ValueMapper;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.EndnoteMark;
import ralleza.office.dom.field.EndnoteNode;
import ralleza.office.dom.field.FootnoteMark;
import ralleza.office.dom.field.FootnoteNode;
import ralleza.office.dom.field.OverstrikeField;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.view.Box;
import ralleza.office.view.ParentView;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.ColumnHandle;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.office.view.wordprocessing.WpPageView;
import ralleza.util.StringTool;
import ralleza.office.io.edf.EDFOFDRoundTripTest;

/**
 * The word-processing maker: a predefined official-document template filled with the areas' text and laid out
 * with its page-number footer, a user template
 * filled with text and a picture, and a document handed out as base64 UOF, read back, and as HTML.
 */
class WPDocumentMakerTest {
	private static final String[][] AREAS = { { "miji", "秘密" }, { "baomiqixian", "一年" }, { "jinjichengdu", "特急" },
			{ "fenshuxuhao", "000001" }, { "fawenzihao", "测发〔2026〕1号" }, { "qianfaren", "张三" },
			{ "zhusongjiguan", "各单位" }, { "chaosongjiguan", "办公室" }, { "chengwenriqi", "2026年12月12日" },
			{ "yinfajiguan", "测试局办公室" }, { "yinfariqi", "2026年12月12日" }, { "fuzhu", "联系人：李四" },
			{ "fawenbiaoji", "测试局文件" } };

	/**
	 * The official-document template filled with the areas, its main recipients after the body ("true") or before it,
	 * with or without its signer.
	 */
	private static WPDocumentMaker official(String zhusonghouzhi, boolean signed) {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(1);
		maker.addString("biaoti", "关于开展测试的通知");
		maker.addString("fawenjiguan", "测试局");
		maker.addString("zhengwen", "请各单位按时参加。\n特此通知。\n");
		for (String[] area : AREAS)
			if (signed || !area[0].equals("qianfaren"))
				maker.addString(area[0], area[1]);
		maker.addString("zhusonghouzhi", zhusonghouzhi);
		maker.updateAll();
		return maker;
	}

	@Test
	void documentGoesOutAsUofAndHtml() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Hello maker");

		String uof = WPDocumentMaker.getUOFContent(doc);
		TextDocument back = WPDocumentMaker.setUOFContent(uof);
		assertEquals("Hello maker", back.getText(0, 11));

		String html = WPDocumentMaker.getHtmlContent(doc, false);
		assertTrue(html.contains("Hello maker"), html);
	}

	@Test
	void furtherTemplateIsMergedWithItsText() {
		TextDocument first = new TextDocument(null);
		first.insertText(0, "First template");
		TextDocument second = new TextDocument(null);
		second.insertText(0, "Second template");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(first);
		maker.setWPTemplete(WPDocumentMaker.getUOFContent(second));
		TextDocument doc = maker.getDocument();
		String text = doc.getText(0, doc.getSize() - 1);
		assertTrue(text.startsWith("First template") && text.contains("Second template"), text);
	}

	@Test
	void documentSavedAsUofFileReadsBack(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Saved as UOF");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("saved.uof").toString();
		assertTrue(maker.saveAsUOF(path));
		TextDocument back = WPDocumentMaker.load(path);
		assertEquals("Saved as UOF", back.getText(0, 12));
	}

	/** "Body" with a footnote after it, then "Second" opened by an endnote, each note a paragraph of its own text. */
	private static TextDocument bodyWithNotes() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Body\rSecond");
		FootnoteMark footnote = new FootnoteMark();
		footnote.setNote(new FootnoteNode());
		Paragraph2 footText = new Paragraph2();
		footText.appendText("Foot note", null);
		footnote.getNote().addNode(footText);
		Sentence footRun = new Sentence();
		footRun.addNode(footnote);
		doc.getParagraphAt(0).insertNodeAt(1, footRun);
		EndnoteMark endnote = new EndnoteMark();
		endnote.setNote(new EndnoteNode());
		Paragraph2 endText = new Paragraph2();
		endText.appendText("End note", null);
		endnote.getNote().addNode(endText);
		Sentence endRun = new Sentence();
		endRun.addNode(endnote);
		doc.getParagraphAt(6).insertNodeAt(0, endRun);
		return doc;
	}

	/** A document with a footnote and an endnote saved as .uot reads back with its text, the footnote's mark after "Body" and the endnote's before "Second", each holding its note, as from .uof. */
	@Test
	void documentWithNotesSavedAsUotReadsBack(@TempDir Path dir) {
		TextDocument doc = bodyWithNotes();
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("notes.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		TextDocument back = WPDocumentMaker.load(path);
		// without the fix "Body\rSecond\r": the notes, written under their UOF 1 names, were skipped with their marks
		assertEquals(doc.getText(0, doc.getLayoutId()), back.getText(0, back.getLayoutId()));
		FootnoteMark footnote = (FootnoteMark) ((Sentence) back.getParagraphAt(0).getChild(1)).getFirstChild2();
		assertEquals("Foot note\r", footnote.getNote().getText());
		EndnoteMark endnote = (EndnoteMark) ((Sentence) back.getParagraphAt(6).getChild(0)).getFirstChild2();
		assertEquals("End note\r", endnote.getNote().getText());
	}

	/** The same document saved as .uof reads back with its text, the footnote's mark after "Body" and the endnote's before "Second", each holding its note. */
	@Test
	void documentWithNotesSavedAsUofReadsBackWithItsNotes(@TempDir Path dir) {
		TextDocument doc = bodyWithNotes();
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("notes.uof").toString();
		assertTrue(maker.saveAsUOF(path));
		TextDocument back = WPDocumentMaker.load(path);
		// without the fix "BodyFoot note\rEnd note\r": the notes' paragraphs were read into the text, and "Second" was lost
		assertEquals(doc.getText(0, doc.getLayoutId()), back.getText(0, back.getLayoutId()));
		FootnoteMark footnote = (FootnoteMark) ((Sentence) back.getParagraphAt(0).getChild(1)).getFirstChild2();
		assertEquals("Foot note\r", footnote.getNote().getText());
		EndnoteMark endnote = (EndnoteMark) ((Sentence) back.getParagraphAt(6).getChild(0)).getFirstChild2();
		assertEquals("End note\r", endnote.getNote().getText());
	}

	/** That .uof prints: its body text comes out, the marks (which the print layout gives no box) passed over. */
	@Test
	void documentWithNotesSavedAsUofPrints(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(bodyWithNotes());
		String path = dir.resolve("notes.uof").toString();
		assertTrue(maker.saveAsUOF(path));
		// without the fix the layout laid empty lines at the footnote's mark for ever
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			EDFDocumentMaker edf = new EDFDocumentMaker();
			edf.prepareWork();
			assertTrue(edf.appendUOF(path));
			assertTrue(edf.saveAsPDF(path + ".pdf"));
			edf.finishWork();
		});
		try (PDDocument pdf = PDDocument.load(new File(path + ".pdf"))) {
			assertEquals("BodySecond", new org.apache.pdfbox.util.PDFTextStripper().getText(pdf).replaceAll("\\s", ""));
		}
	}

	/** A .uof holding an OLE object, loaded and saved as .uot, reads back with the object's type and data. */
	@Test
	void oleObjectOfALoadedUofIsKeptThroughUot(@TempDir Path dir) throws Exception {
		Path uof = dir.resolve("ole.uof");
		Files.writeString(uof, "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:对象集><uof:其他对象 uof:标识符=\"OLE1\" uof:内嵌=\"true\" uof:公共类型=\"ole\" uof:私有类型=\"Excel.Sheet.8\"><uof:数据>AAECAwQ=</uof:数据></uof:其他对象></uof:对象集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:句><字:文本串>Body</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(WPDocumentMaker.load(uof.toString()));
		String path = dir.resolve("ole.uot").toString();
		// without the fix false: the writer took the data from the object's renderer, which no loaded object has
		assertTrue(maker.saveAsUOF(path));
		OleObject back = (OleObject) WPDocumentMaker.load(path).getOleObjects().get(0);
		assertEquals("ole Excel.Sheet.8", back.getType9() + " " + back.getProgId());
		assertArrayEquals(new byte[] { 0, 1, 2, 3, 4 }, Files.readAllBytes(Path.of((String) back.getPath())));
	}

	/** A number in a circle (an overstrike field) saved as .uof and as .uot reads back with its text and its field. */
	@Test
	void overstrikeFieldReadsBack(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "No.");
		Paragraph2 paragraph = doc.getParagraphAt(0);
		Sentence circled = new Sentence();
		circled.insertString("11");
		OverstrikeField field = new OverstrikeField();
		field.setStartMark(circled);
		field.setEndMark(circled);
		circled.createRange().setExtraData(field);
		paragraph.insertNodeAt(paragraph.getChildCount() - 1, circled);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "circled.uof", "circled.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			TextDocument back = WPDocumentMaker.load(path);
			assertEquals("No.11", back.getText(0, back.getSize() - 1), name);
			Sentence read = (Sentence) back.getParagraphAt(0).getChild(1);
			assertTrue(read.createRange().getExtraData() instanceof OverstrikeField, name);
		}
	}

	/** A run set in Arial and one whose Chinese font is 黑体 keep their fonts when saved as .uof and as .uot and loaded. */
	@Test
	void runFontsAreKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Latin 中文");
		AttributeMap latin = new AttributeMap();
		new FontProperties(latin).setFont(doc.getFontByName2("Arial"));
		doc.setCharacterAttributes(0, 5, latin);
		AttributeMap chinese = new AttributeMap();
		new FontProperties(chinese).setAsianFont(doc.getFontByName2("黑体"));
		doc.setCharacterAttributes(6, 8, chinese);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "fonts.uof", "fonts.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			TextDocument back = WPDocumentMaker.load(path);
			assertEquals("Arial", new FontProperties(back.getStyleAt(1, 2)).getFont().getFontName(), name);
			assertEquals("黑体", new FontProperties(back.getStyleAt(6, 7)).getFillMode().getFontName(), name);
		}
	}

	/** Text set in capitals and in small capitals stays so when saved as .uot and loaded. */
	@Test
	void capitalsAndSmallCapitalsAreKeptThroughUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "upper small");
		AttributeMap upper = new AttributeMap();
		new CharProperties(upper).setScriptPosition(AttributeCodec.parseCaseMode("uppercase"));
		doc.setCharacterAttributes(0, 5, upper);
		AttributeMap small = new AttributeMap();
		new CharProperties(small).setScriptPosition(AttributeCodec.parseCaseMode("small-caps"));
		doc.setCharacterAttributes(6, 11, small);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("case.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		TextDocument back = WPDocumentMaker.load(path);
		assertEquals(1, new CharProperties(back.getStyleAt(1, 2)).getScriptPosition());
		assertEquals(3, new CharProperties(back.getStyleAt(7, 8)).getScriptPosition());
	}

	/** Text underlined under its words only (not under the spaces) stays so through .uof and .uot. */
	@Test
	void underlineOfWordsOnlyIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "two words");
		AttributeMap underline = new AttributeMap();
		new CharProperties(underline).setTextEffect(ValueMapper.parseBorderStyle("single"));
		new CharProperties(underline).setOutlined(true);
		doc.setCharacterAttributes(0, 9, underline);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "words.uof", "words.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			CharProperties back = new CharProperties(WPDocumentMaker.load(path).getStyleAt(1, 2));
			assertEquals("single", ValueMapper.formatBorderStyle(back.getTextEffect()), name);
			assertTrue(back.isOutlined(), name);
		}
	}

	/** The page numbers', footnotes' and endnotes' number formats of a section come back from .uot. */
	@Test
	void numberFormatsOfASectionAreKeptThroughUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Numbered pages");
		PageSetup setup = doc.getSection(0).getPageSetup();
		setup.setPageNumberFormat(AttributeCodec.parseNumberingScheme("lower-roman"));
		setup.setFootnoteNumberFormat(AttributeCodec.parseNumberingScheme("upper-letter"));
		setup.setEndnoteNumberFormat(AttributeCodec.parseNumberingScheme("decimal-enclosed-circle"));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("numbers.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		PageSetup back = WPDocumentMaker.load(path).getSection(0).getPageSetup();
		assertEquals("lower-roman", AttributeCodec.formatNumberingScheme(back.getPageNumberFormat()));
		assertEquals("upper-letter", AttributeCodec.formatNumberingScheme(back.getFootnoteNumberFormat()));
		assertEquals("decimal-enclosed-circle", AttributeCodec.formatNumberingScheme(back.getEndnoteNumberFormat()));
	}


	/** Line numbers that start anew on each page, or in each section, come back so from .uof and .uot. */
	@Test
	void lineNumbersRestartingEachPageAreKeptThroughUofAndUot(@TempDir Path dir) {
		for (byte restart = 1; restart <= 2; restart++) {
			TextDocument doc = new TextDocument(null);
			doc.insertText(0, "Numbered lines");
			PageSetup setup = doc.getSection(0).getPageSetup();
			setup.setShowLineNumbers(true);
			setup.setLineNumberRestart(restart);
			WPDocumentMaker maker = WPDocumentMaker.getInstance();
			maker.setCurrDoc(doc);
			for (String name : new String[] { "lines.uof", "lines.uot" }) {
				String path = dir.resolve(name).toString();
				assertTrue(maker.saveAsUOF(path));
				PageSetup back = WPDocumentMaker.load(path).getSection(0).getPageSetup();
				assertTrue(back.isShowLineNumbers(), name);
				assertEquals(restart, back.getLineNumberRestart(), name);
			}
		}
	}

	/** A section of two columns with a red single line between them keeps the line through .uof and .uot. */
	@Test
	void lineBetweenColumnsIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Two columns");
		PageSetup setup = doc.getSection(0).getPageSetup();
		setup.setColumnCount(2);
		setup.setColumnWidths(new float[] { 200, 195.35f });
		setup.setColumnSpacings(new float[] { 20, 0 });
		setup.setColumnLineStyle(ValueMapper.parseBorderStyle("single"));
		setup.setColumnLineColor(SpreadsheetColor.ofRgb(255, 0, 0));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "columns.uof", "columns.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			PageSetup back = WPDocumentMaker.load(path).getSection(0).getPageSetup();
			assertEquals(2, back.getColumnCount(), name);
			assertEquals("single", ValueMapper.formatBorderStyle(back.getColumnLineStyle()), name);
			assertEquals(SpreadsheetColor.ofRgb(255, 0, 0).toHexString(), back.getColumnLineColor().toHexString(), name);
		}
	}

	/** Footnotes and endnotes numbered anew each section and a colon between chapter and page number come back from .uof and .uot. */
	@Test
	void noteNumberingAndChapterSeparatorAreKeptThroughUofAndUot(@TempDir Path dir) {
		for (String ext : new String[] { "uof", "uot" }) {
			TextDocument doc = new TextDocument(null);
			doc.insertText(0, "Notes");
			PageSetup setup = doc.getSection(0).getPageSetup();
			setup.setFootnoteNumbering(AttributeCodec.parseBreakType("section"));
			setup.setEndnoteNumbering(AttributeCodec.parseBreakType("section"));
			setup.setChapterSeparator(AttributeCodec.parseNoteMark("colon"));
			WPDocumentMaker maker = WPDocumentMaker.getInstance();
			maker.setCurrDoc(doc);
			String path = dir.resolve("notes." + ext).toString();
			assertTrue(maker.saveAsUOF(path));
			PageSetup back = WPDocumentMaker.load(path).getSection(0).getPageSetup();
			assertEquals("section", AttributeCodec.formatBreakType(back.getFootnoteNumbering()), ext);
			assertEquals("section", AttributeCodec.formatBreakType(back.getEndnoteNumbering()), ext);
			assertEquals("colon", AttributeCodec.formatNoteMark(back.getChapterSeparator()), ext);
		}
	}
	/** A paragraph with one line before it and 12 points after it keeps both through .uof and .uot. */
	@Test
	void spaceAfterAParagraphKeepsItsUnitThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Spaced");
		ParagraphProperties2 spacing = new ParagraphProperties2(new AttributeMap());
		spacing.setSpaceBefore(1);
		spacing.setSpaceAfterUnit(2);
		spacing.setSpaceAfter(12);
		doc.setParagraphAttributes(0, 1, spacing.getTable());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "spaced.uof", "spaced.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			ParagraphProperties2 back = new ParagraphProperties2(WPDocumentMaker.load(path).getParagraphAt(0).getAttributes());
			assertEquals(1, back.getSpaceBeforeUnit(), name);
			assertEquals(1, back.getSpaceBefore(), name);
			assertEquals(2, back.getSpaceAfterUnit(), name);
			assertEquals(12, back.getSpaceAfter(), name);
		}
	}

	/** A paragraph that adjusts the spacing between Chinese and Latin text but not between Chinese and numbers keeps both through .uof and .uot. */
	@Test
	void automaticSpacingOfAParagraphIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "中文Latin中文123");
		ParagraphProperties2 spacing = new ParagraphProperties2(new AttributeMap());
		spacing.setAutoAdjustLatinSpacing(true);
		spacing.setAutoAdjustCjkNumberSpacing(false);
		doc.setParagraphAttributes(0, 1, spacing.getTable());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "spacing.uof", "spacing.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			ParagraphProperties2 back = new ParagraphProperties2(WPDocumentMaker.load(path).getParagraphAt(0).getAttributes());
			assertTrue(back.isAutoAdjustLatinSpacing(), name);
			assertFalse(back.isAutoAdjustCjkNumberSpacing(), name);
		}
	}

	/** A paragraph's widow control (孤行控制) of 2 lines and its orphan control (寡行控制) of 3 come back from .uot under their own names. */
	@Test
	void widowAndOrphanControlAreKeptThroughUot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Widow\rOrphan");
		ParagraphProperties2 widow = new ParagraphProperties2(new AttributeMap());
		widow.setWidowControl(2);
		doc.setParagraphAttributes(0, 1, widow.getTable());
		ParagraphProperties2 orphan = new ParagraphProperties2(new AttributeMap());
		orphan.setOrphanControl(3);
		doc.setParagraphAttributes(6, 7, orphan.getTable());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("control.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		try (ZipFile zip = new ZipFile(path)) {
			assertTrue(entry(zip, "content.xml").contains("<字:孤行控制_418A>2</字:孤行控制_418A>"));
		}
		TextDocument back = WPDocumentMaker.load(path);
		assertEquals(2, new ParagraphProperties2(back.getParagraphAt(0).getAttributes()).getWidowControl());
		assertEquals(3, new ParagraphProperties2(back.getParagraphAt(6).getAttributes()).getOrphanControl());
	}

	/** A table set not to resize to its content keeps that through .uof and .uot. */
	@Test
	void tableNotResizedAutomaticallyStaysSoThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Before\rAfter");
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(2, 2, 150, 0, 0);
		table.getColumnWidthInfo().setAutoAdjust(false);
		doc.insertTable(7, 7, table);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "fixed.uof", "fixed.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			ralleza.office.dom.field.Table read = (ralleza.office.dom.field.Table) WPDocumentMaker.load(path).getSection(0).getChild(1);
			assertFalse(read.getColumnWidthInfo().getAutoAdjust(), name);
		}
	}

	/** A table placed 30 pt from the page's left and 40 pt from its top keeps its place through .uof and .uot. */
	@Test
	void placeOfATableIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Before\rAfter");
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(2, 2, 150, 0, 0);
		ralleza.office.dom.field.CellProperties props = table.getColumnWidthInfo();
		props.setHorizontalRelative((byte) 2);
		props.setVerticalRelative((byte) 2);
		props.setHorizontalPercent(true);
		props.setVerticalPercent(true);
		props.setHorizontalDistance(30);
		props.setVerticalDistance(40);
		doc.insertTable(7, 7, table);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "placed.uof", "placed.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			ralleza.office.dom.field.CellProperties read = ((ralleza.office.dom.field.Table) WPDocumentMaker.load(path).getSection(0).getChild(1)).getColumnWidthInfo();
			// without the fix placed.uof gave "0.0 0.0 3 3": the place was written in UOF 2's names, which the UOF 1 reader passes over
			assertEquals("30.0 40.0 2 2", read.getHorizontalDistance() + " " + read.getVerticalDistance() + " " + read.getHorizontalRelative() + " " + read.getVerticalRelative(), name);
		}
	}

	/** A table placed 30 pt from the column's left at the page's top (relative to the page, offset 0) keeps that relation through .uof and .uot. */
	@Test
	void tableAtThePagesTopKeepsItsRelationThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Before\rAfter");
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(2, 2, 150, 0, 0);
		table.getColumnWidthInfo().setHorizontalPercent(true);
		table.getColumnWidthInfo().setHorizontalDistance(30);
		table.getColumnWidthInfo().setVerticalRelative((byte) 2);
		table.getColumnWidthInfo().setVerticalPercent(true);
		doc.insertTable(7, 7, table);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "top.uof", "top.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			ralleza.office.dom.field.CellProperties read = ((ralleza.office.dom.field.Table) WPDocumentMaker.load(path).getSection(0).getChild(1)).getColumnWidthInfo();
			// without the fix top.uot gave "3 false": the vertical place was written only for an offset or an alignment
			assertEquals("2 true", read.getVerticalRelative() + " " + read.isVerticalPercent(), name);
		}
	}

	/** A table placed 40 pt below its reference point, centred on it vertically, keeps that reference point through .uot. */
	@Test
	void verticalReferencePointOfAPlacedTableIsKeptThroughUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Before\rAfter");
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(2, 2, 150, 0, 0);
		table.getColumnWidthInfo().setVerticalRelative((byte) 2);
		table.getColumnWidthInfo().setVerticalAlign((byte) 2);
		table.getColumnWidthInfo().setVerticalDistance(40);
		doc.insertTable(7, 7, table);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("placed.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		ralleza.office.dom.field.CellProperties read = ((ralleza.office.dom.field.Table) WPDocumentMaker.load(path).getSection(0).getChild(1)).getColumnWidthInfo();
		// without the fix 5 (auto): the reference point was written as the relation's name, "page", which reads as no alignment
		assertEquals("2 40.0", read.getVerticalAlign() + " " + read.getVerticalDistance());
	}

	/** A table whose first row repeats as its header on each page keeps that through .uof and .uot. */
	@Test
	void headerRowOfATableIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Before\rAfter");
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(3, 2, 150, 0, 0);
		((TableCell) ((TableRow) table.getRow(0)).getChild(0)).appendText("Head");
		((TableRow) table.getRow(0)).getRowProperties().setHeaderRepeat(true);
		doc.insertTable(7, 7, table);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "header.uof", "header.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			ralleza.office.dom.field.Table read = (ralleza.office.dom.field.Table) WPDocumentMaker.load(path).getSection(0).getChild(1);
			assertTrue(((TableRow) read.getRow(0)).getRowProperties().isHeaderRepeat(), name);
			assertFalse(((TableRow) read.getRow(1)).getRowProperties().isHeaderRepeat(), name);
		}
	}

	/** A table row whose display mode (RowProperties.setCellSpacing) is set is saved as .uof and .uot and comes back with it. */
	@Test
	void rowWithItsDisplayModeIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Before\rAfter");
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(2, 2, 150, 0, 0);
		((TableCell) ((TableRow) table.getRow(1)).getChild(0)).appendText("Row");
		((TableRow) table.getRow(1)).getRowProperties().setCellSpacing(2);
		doc.insertTable(7, 7, table);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "row.uof", "row.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			TextDocument back = WPDocumentMaker.load(path);
			String text = back.getText(0, back.getLayoutId());
			assertTrue(text.startsWith("Before\r") && text.contains("Row") && text.endsWith("After\r"), name + ": " + text);
			ralleza.office.dom.field.Table read = (ralleza.office.dom.field.Table) back.getSection(0).getChild(1);
			assertEquals(2, ((TableRow) read.getRow(1)).getRowProperties().getCellSpacing(), name);
		}
	}

	/** Hello / Second in the first section, its break, Third in the second. */
	private static TextDocument helloSecondThird() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Hello\rSecond");
		Section next = new Section();
		Paragraph2 third = new Paragraph2();
		third.appendText("Third", null);
		next.appendParagraph(third);
		doc.getSection(0).appendSection(next, null);
		doc.addSection(next);
		return doc;
	}

	/**
	 * A section break deleted with the text around it, the selection starting at the break or inside the paragraph before
	 * it, joins the two paragraphs into one of one section, laid out on one page and read back so from .uot.
	 */
	@Test
	void deletedSectionBreakJoinsItsParagraphs(@TempDir Path dir) {
		for (long start : new long[] { 12, 9 }) {
			TextDocument doc = helloSecondThird();
			doc.removeRange(start, 15);
			String joined = "Hello\r" + "Second".substring(0, (int) start - 6) + "ird\r";
			assertEquals(2, doc.getSection(0).getChildCount(), joined);
			FrameItem frame = new FrameItem(null, doc);
			frame.setOffset(0, 0);
			assertEquals(1, frame.getChildCount(), joined);
			WPDocumentMaker maker = WPDocumentMaker.getInstance();
			maker.setCurrDoc(doc);
			String path = dir.resolve(start + ".uot").toString();
			assertTrue(maker.saveAsUOF(path));
			TextDocument back = WPDocumentMaker.load(path);
			assertEquals(joined, back.getText(0, back.getLayoutId()));
			assertEquals(1, back.getSectionCount());
		}
	}

	/**
	 * A section break of a loaded document deleted with the whole paragraph before it leaves the paragraph before that one
	 * as it was: "Second" and its break deleted with "Th" of the next section leave Hello and ird, also read back from .uot.
	 */
	@Test
	void sectionBreakDeletedWithItsWholeParagraphKeepsTheParagraphBefore(@TempDir Path dir) {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(helloSecondThird());
		String path = dir.resolve("sections.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		TextDocument doc = WPDocumentMaker.load(path);
		doc.removeRange(6, 15);
		assertEquals(2, doc.getSection(0).getChildCount());
		maker.setCurrDoc(doc);
		assertTrue(maker.saveAsUOF(path));
		TextDocument back = WPDocumentMaker.load(path);
		assertEquals("Hello\rird\r", back.getText(0, back.getLayoutId()));
		assertEquals(1, back.getSectionCount());
	}

	/**
	 * A section break deleted with the text after a tab (or an anchored shape) before it joins the two paragraphs:
	 * "Se\tcond", its break and "Th" of the next section deleted from "cond" leave Se\tird, one paragraph, also from .uot.
	 */
	@Test
	void sectionBreakDeletedAfterATabJoinsItsParagraphs(@TempDir Path dir) {
		TextDocument doc = helloSecondThird();
		doc.insertText(8, "\t");
		doc.removeRange(9, 16);
		assertEquals(2, doc.getSection(0).getChildCount());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("tab.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		TextDocument back = WPDocumentMaker.load(path);
		assertEquals("Hello\rSe\tird\r", back.getText(0, back.getLayoutId()));
		assertEquals(1, back.getSectionCount());
	}

	/**
	 * The first section with its text deleted up to its break keeps its empty paragraph, its break and its page through .uot
	 * and .uof: "Hello\rSecond" deleted leaves two sections.
	 */
	@Test
	void firstSectionEmptiedUpToItsBreakIsKeptThroughUotAndUof(@TempDir Path dir) {
		TextDocument doc = helloSecondThird();
		doc.getSection(0).getPageSetup().setLandscape(true);
		doc.removeRange(0, 12);
		assertEquals(2, doc.getSectionCount());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "empty.uot", "empty.uof" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			TextDocument back = WPDocumentMaker.load(path);
			assertEquals("\fThird\r", back.getText(0, back.getLayoutId()), name);
			assertEquals(2, back.getSectionCount(), name);
			assertTrue(back.getSection(0).getPageSetup().getFillMode(), name);
		}
	}

	/** A section break deleted before a table that opens the next section leaves the table's first cell as it was: one section, also from .uot. */
	@Test
	void sectionBreakDeletedBeforeATableKeepsTheTablesText(@TempDir Path dir) {
		TextDocument doc = helloSecondThird();
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(1, 2, 200, 0, 0);
		((TableCell) ((TableRow) table.getRow(0)).getChild(0)).appendText("C1");
		((TableCell) ((TableRow) table.getRow(0)).getChild(1)).appendText("C2");
		doc.insertTable(13, 13, table);
		doc.removeRange(12, 13);
		assertEquals(1, doc.getSectionCount());
		// without the fix the first cell held only its mark: "C1" was deleted with the break
		assertEquals("C1\r", ((Paragraph2) ((TableCell) ((TableRow) table.getRow(0)).getChild(0)).getChild(0)).getText());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("table.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		TextDocument back = WPDocumentMaker.load(path);
		assertEquals("Hello\rSecond\rC1\rC2\rThird\r", back.getText(0, back.getLayoutId()));
		assertEquals(1, back.getSectionCount());
	}

	/**
	 * In a loaded document, text typed where a deletion joined two runs, undone and redone, leaves the rest of the run in
	 * place: text typed into it afterwards goes in at its own offset.
	 */
	@Test
	void redoneTypingAtAJoinKeepsTheRestOfTheRun(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "abcd\tefgh");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("join.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		TextDocument back = WPDocumentMaker.load(path);
		back.removeRange(1, 6);
		back.insertText(1, "X");
		back.getHistory().undo();
		back.getHistory().redo();
		back.insertText(4, "Y");
		assertEquals("aXfgYh\r", back.getText(0, back.getLayoutId()));
	}

	/** A rectangle's outline with a colour and line type none or thick but no width keeps its type through .uot. */
	@Test
	void lineTypeOfAShapeWithoutLineWidthIsKeptThroughUot(@TempDir Path dir) {
		for (String type : new String[] { "none", "thick" }) {
			TextDocument doc = new TextDocument(null);
			doc.insertText(0, "Shape");
			PresetGeometry shape = new PresetGeometry();
			shape.setPresetName("Rectangle");
			shape.getShapeProperties().setLineColor(SpreadsheetColor.RED);
			shape.getShapeProperties().setLineType(ValueMapper.parseBorderStyle(type));
			doc.getParagraphAt(0).insertNodeAt(0, AttributeCodec.createFloatingFrame(shape, doc));
			WPDocumentMaker maker = WPDocumentMaker.getInstance();
			maker.setCurrDoc(doc);
			String path = dir.resolve(type + ".uot").toString();
			assertTrue(maker.saveAsUOF(path));
			ShapeBase back = (ShapeBase) WPDocumentMaker.load(path).getShapes().get(0);
			assertEquals(type, ValueMapper.formatBorderStyle(back.getShapeProperties().getLineType()));
		}
	}

	/** A line with a diamond arrow of size 7 at its end only keeps that arrow through .uof and .uot. */
	@Test
	void endArrowOfALineIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Line");
		PresetGeometry line = new PresetGeometry();
		line.setPresetName("Straight Connector");
		line.getShapeProperties().setLineColor(SpreadsheetColor.RED);
		line.getShapeProperties().setTailArrow(AttributeValueConverter.parseArrowHead("diamond"));
		line.getShapeProperties().setTailSize(7);
		doc.getParagraphAt(0).insertNodeAt(0, AttributeCodec.createFloatingFrame(line, doc));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "arrow.uof", "arrow.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			ShapeBase back = (ShapeBase) WPDocumentMaker.load(path).getShapes().get(0);
			assertEquals("diamond 7.0", AttributeValueConverter.formatArrowHead(back.getShapeProperties().getTailArrow())
					+ " " + back.getShapeProperties().getTailSize(), name);
		}
	}

	/** An oval flipped about its x axis stays flipped, in the document saved as .uof and in the file loaded back. */
	@Test
	void flipOfAShapeIsKeptThroughUof(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Oval");
		PresetGeometry oval = new PresetGeometry();
		oval.setPresetName("Oval");
		oval.getShapeProperties().setFlip(ValueMapper.parseLockAxes("x"));
		doc.getParagraphAt(0).insertNodeAt(0, AttributeCodec.createFloatingFrame(oval, doc));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("flip.uof").toString();
		assertTrue(maker.saveAsUOF(path));
		assertEquals("x", ValueMapper.formatLockAxes(oval.getShapeProperties().getFlip()));
		ShapeBase back = (ShapeBase) WPDocumentMaker.load(path).getShapes().get(0);
		assertEquals("x", ValueMapper.formatLockAxes(back.getShapeProperties().getFlip()));
	}

	/** A rectangle filled with a gradient from 50 % opaque red to 30 % opaque blue keeps both opacities through .uof and .uot. */
	@Test
	void gradientOpacitiesOfAShapeAreKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Gradient");
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Rectangle");
		ralleza.office.dom.shape2.GradientFill2 gradient = new ralleza.office.dom.shape2.GradientFill2();
		gradient.setStartColor(new SpreadsheetColor(255, 255, 0, 0));
		gradient.setEndColor(new SpreadsheetColor(255, 0, 0, 255));
		gradient.setStartOpacity(50);
		gradient.setEndOpacity(30);
		shape.getShapeProperties().setPattern(gradient);
		doc.getParagraphAt(0).insertNodeAt(0, AttributeCodec.createFloatingFrame(shape, doc));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "gradient.uof", "gradient.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			ShapeBase back = (ShapeBase) WPDocumentMaker.load(path).getShapes().get(0);
			ralleza.office.dom.shape2.GradientFill2 read = (ralleza.office.dom.shape2.GradientFill2) back.getShapeProperties().getPattern();
			// without the fix 48 and 28: each conversion to and from the colour's alpha cut a fraction off
			assertEquals("50 30", read.getStartOpacity() + " " + read.getEndOpacity(), name);
		}
	}

	/** A list "%1" in circled digits (decimal-enclosed-circle), opened from .uof, saved as .uot and printed: ① and ② before its items. */
	@Test
	void listInCircledDigitsPrintsThem(@TempDir Path dir) throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性><字:句><字:文本串>%s</字:文本串></字:句></字:段落>";
		Path uof = Files.writeString(dir.resolve("circled.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:式样集><uof:自动编号集><字:自动编号 字:标识符=\"bn1\" 字:名称=\"num\"><字:级别 字:级别值=\"1\"><字:编号格式>decimal-enclosed-circle</字:编号格式>"
				+ "<字:编号格式表示>%1</字:编号格式表示></字:级别></字:自动编号></uof:自动编号集></uof:式样集><uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/>"
				+ String.format(item, "One") + String.format(item, "Two") + "</字:主体></uof:文字处理></uof:UOF>");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(WPDocumentMaker.load(uof.toString()));
		String uot = dir.resolve("circled.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		EDFDocumentMaker edf = new EDFDocumentMaker();
		edf.prepareWork();
		assertTrue(edf.appendUOF(uot));
		assertTrue(edf.saveAsPDF(uot + ".pdf"));
		edf.finishWork();
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			// without the fix "1%1One2%1Two": the number was put before the format's placeholder, which stayed
			assertEquals("①One②Two", new org.apache.pdfbox.util.PDFTextStripper().getText(pdf).replaceAll("\\s", ""));
		}
	}

	@Test
	void predefinedTemplateIsFilledWithTheAreas() {
		WPDocumentMaker maker = official("false", true);
		TextDocument doc = maker.getDocument();
		String text = doc.getText(0, doc.getSize() - 1);
		assertTrue(text.contains("关于开展测试的通知"), text);
		assertTrue(text.contains("请各单位按时参加。"), text);
		// laid out into pages, the footer line reads "－ 1 －" on the first page
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		assertEquals("　－1－　", runText(((WpPageView) frame.getChildAt(0)).getFooter()));
		TextDocument back = WPDocumentMaker.setUOFContent(maker.getUOFContent());
		String backText = back.getText(0, back.getSize() - 1);
		assertTrue(backText.contains("关于开展测试的通知") && backText.contains("特此通知。"), backText);

		// in the HTML each table starts with its own first row (copy number, agency, 60 pt spacer, copy-to),
		// and, each cell as wide as its columns, every row of a table is as wide as the whole grid
		String html = WPDocumentMaker.getHtmlContent(doc, false);
		String[] firstRows = { "000001", "测试局", "'60.0'", "抄送：" };
		Matcher table = Pattern.compile("<TABLE.*?</TABLE>", Pattern.DOTALL).matcher(html);
		int t = 0;
		for (; table.find(); t++) {
			String[] rows = table.group().split("</TR>");
			assertTrue(rows[0].contains(firstRows[t]), rows[0]);
			// its cells hold the template's paragraphs only, no empty unstyled paragraph ("<p >") before them
			assertFalse(rows[0].contains("<p >"), rows[0]);
			float[] widths = new float[rows.length - 1];
			for (int r = 0; r < widths.length; r++) {
				for (Matcher cell = Pattern.compile("<TD width='([\\d.]+)pt'").matcher(rows[r]); cell.find();)
					widths[r] += Float.parseFloat(cell.group(1));
				assertEquals(widths[0], widths[r], 0.01f, table.group());
			}
		}
		assertEquals(4, t);
	}

	@Test
	void recipientsAfterTheBodyAreInTheHtml() {
		// without a signer the number row and the closing row are one column wide
		String html = WPDocumentMaker.getHtmlContent(official("true", false).getDocument(), false);
		int at = 0;
		for (String part : new String[] { "测发〔2026〕1号", "关于开展测试的通知", "特此通知。", "主送：", "各单位", "抄送：",
				"办公室", "测试局办公室", "印发" }) {
			at = html.indexOf(part, at);
			assertTrue(at >= 0, part + " not in " + html);
		}
	}

	@Test
	void userLoadedTemplateHasItsFieldsFilled(@TempDir Path dir) throws Exception {
		File png = EDFOFDRoundTripTest.redPng(dir);
		WPDocumentMaker maker = official("false", true);
		String template = maker.getUOFContent();

		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(null);
		maker.setWPTemplete(template);
		assertTrue(java.util.Arrays.asList(maker.getAllAreaCode()).contains("biaoti"));
		maker.addString("biaoti", "新的标题");
		maker.addImage("fuzhu", png.getAbsolutePath());
		maker.updateAll();
		TextDocument doc = maker.getDocument();
		String text = doc.getText(0, doc.getSize() - 1);
		assertTrue(text.contains("新的标题") && !text.contains("关于开展测试的通知"), text);

		// the picture is anchored in the text: anchor -> graphic -> object data -> data entry
		File uot = dir.resolve("filled.uot").toFile();
		Files.write(uot.toPath(), StringTool.base64StrToBytes(maker.getUOFContent()));
		try (ZipFile zip = new ZipFile(uot)) {
			String content = entry(zip, "content.xml");
			Matcher anchor = Pattern.compile("图形引用_C62E=\"(.*?)\"").matcher(content);
			assertTrue(anchor.find(), content);
			String graphics = entry(zip, "graphics.xml");
			Matcher ref = Pattern.compile("标识符_804B=\"" + Pattern.quote(anchor.group(1))
					+ "\".*?<图:图片数据引用_8037>(.*?)</图:图片数据引用_8037>", Pattern.DOTALL).matcher(graphics);
			assertTrue(ref.find(), graphics);
			String objects = entry(zip, "objectdata.xml").replace('\\', '/');
			Matcher path = Pattern.compile("标识符_D704=\"" + Pattern.quote(ref.group(1))
					+ "\".*?<对象:路径_D703>\\./(.*?)</对象:路径_D703>", Pattern.DOTALL).matcher(objects);
			assertTrue(path.find(), objects);
			BufferedImage stored = ImageIO.read(zip.getInputStream(zip.getEntry(path.group(1))));
			assertEquals(Color.RED.getRGB(), stored.getRGB(20, 15));
		}
		String html = WPDocumentMaker.getHtmlContent(doc, false);
		assertTrue(Pattern.compile("<img [^>]*width='40' height='30'").matcher(html).find(), html);
		// the template's tables keep the column spans read with them (the send-to and printed-by rows)
		assertTrue(html.contains("colspan='2'"), html);
	}

	@Test
	void picturesOfANewDocumentSavedAsUotPrintInTheirPlaces(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Red\n\n\n\nBlue\n");
		// a red picture floating in the first paragraph, a blue one in the fifth
		for (int[] picture : new int[][] { { 0, 0xFF0000 }, { 4, 0x0000FF } }) {
			BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 40; x++)
				for (int y = 0; y < 40; y++)
					image.setRGB(x, y, picture[1]);
			File png = dir.resolve(picture[0] + ".png").toFile();
			ImageIO.write(image, "png", png);
			PresetGeometry drawing = new PresetGeometry();
			drawing.setImage(doc.loadImageFromPath(png.getPath()));
			drawing.getShapeProperties().setWidth(40);
			drawing.getShapeProperties().setHeight(40);
			Paragraph2 para = (Paragraph2) doc.getSection(0).childAt(picture[0]);
			para.insertNodeAt(para.childCount() - 1, AttributeCodec.createFloatingFrame(drawing, doc));
		}
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = dir.resolve("pictures.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			EDFDocumentMaker edf = new EDFDocumentMaker();
			edf.prepareWork();
			assertTrue(edf.appendUOF(uot));
			assertTrue(edf.saveAsPDF(uot + ".pdf"));
			edf.finishWork();
		});
		// the printed page's first red row, and its first blue row below it
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			BufferedImage page = ((PDPage) pdf.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			int[] top = { -1, -1 };
			for (int y = 0; y < page.getHeight(); y++)
				for (int x = 0; x < page.getWidth(); x++) {
					int rgb = page.getRGB(x, y) & 0xFFFFFF;
					if (top[0] < 0 && rgb == 0xFF0000)
						top[0] = y;
					if (top[1] < 0 && rgb == 0x0000FF)
						top[1] = y;
				}
			assertTrue(top[0] >= 0 && top[1] > top[0], "red from " + top[0] + ", blue from " + top[1]);
		}
	}

	/** The text of the runs under a view, marks left out. */
	private static String runText(Box view) {
		if (view instanceof ColumnHandle) {
			return "";
		}
		if (view instanceof CharSpanRun) {
			return ((CharSpanRun) view).getText();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ParentView && i < ((ParentView) view).getChildCount(); i++) {
			text.append(runText(((ParentView) view).getChildAt(i)));
		}
		return text.toString();
	}

	private static String entry(ZipFile zip, String name) throws Exception {
		return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
	}

	/** A rectangle holding a paragraph of text, saved as .uot: the file reads back, the text in its shape. */
	@Test
	void textOfAShapeIsKeptThroughUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Shape");
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Rectangle");
		Paragraph2 text = new Paragraph2();
		text.appendText("框内文字", null);
		shape.ensureStyle().append(text, null);
		doc.getParagraphAt(0).insertNodeAt(0, AttributeCodec.createFloatingFrame(shape, doc));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String path = dir.resolve("box.uot").toString();
		assertTrue(maker.saveAsUOF(path));
		ShapeBase back = (ShapeBase) WPDocumentMaker.load(path).getShapes().get(0);
		assertEquals("框内文字\r", ((Paragraph2) back.getTextBody().getChild(0)).getText());
	}

	/** A table with some of its default cell margins set keeps each on its side through .uof and .uot. */
	@Test
	void defaultCellMarginsOfATableAreKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Before\rAfter");
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(2, 2, 150, 0, 0);
		table.getColumnWidthInfo().setMarginTop(1);
		table.getColumnWidthInfo().setMarginRight(4);
		doc.insertTable(7, 7, table);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "margins.uof", "margins.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			ralleza.office.dom.field.CellProperties read = ((ralleza.office.dom.field.Table) WPDocumentMaker.load(path).getSection(0).getChild(1)).getColumnWidthInfo();
			assertEquals("1.0 5.4 0.0 4.0", read.getMarginTop() + " " + read.getMarginBottom() + " " + read.getMarginLeft() + " " + read.getMarginRight(), name);
		}
	}

	/** A cell given its own left and right margins, its top and bottom left at their defaults, keeps both through .uof and .uot. */
	@Test
	void marginsOfACellAreKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Before\rAfter");
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(2, 2, 150, 0, 0);
		TableCell cell = (TableCell) ((TableRow) table.getRow(1)).getChild(1);
		cell.appendText("Cell");
		cell.getFormat().setMarginLeft(8);
		cell.getFormat().setMarginRight(10);
		doc.insertTable(7, 7, table);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "cell.uof", "cell.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			ralleza.office.dom.field.Table read = (ralleza.office.dom.field.Table) WPDocumentMaker.load(path).getSection(0).getChild(1);
			ralleza.office.dom.field.ParagraphFormat format = ((TableCell) ((TableRow) read.getRow(1)).getChild(1)).getFormat();
			// without the fix "0.0 0.0": the cell's margins were written only when the margin kept under the first key was set
			assertEquals("8.0 10.0", format.getMarginLeft() + " " + format.getMarginRight(), name);
		}
	}

	/** A paragraph whose capital is dropped into the text over three lines keeps it dropped, not in the margin, through .uof and .uot. */
	@Test
	void droppedCapitalIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Dropped capital");
		ParagraphProperties2 props = new ParagraphProperties2(new AttributeMap());
		props.setTextDirection(1);
		props.setListIndex(3);
		doc.setParagraphAttributes(0, 1, props.getTable());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "dropped.uof", "dropped.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			ParagraphProperties2 read = new ParagraphProperties2(WPDocumentMaker.load(path).getParagraphAt(0).getAttributes());
			// without the fix 2 (in the margin): the type was written as its number, "1", which the reader takes for no name it knows
			assertEquals("1 3", read.getTextDirection() + " " + read.getListIndex(), name);
		}
	}

	/** A paragraph whose dropped capital is set in 黑体 is loaded from .uof and .uot with its capital's font. */
	@Test
	void fontOfADroppedCapitalIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Dropped capital");
		ParagraphProperties2 props = new ParagraphProperties2(new AttributeMap());
		props.setTextDirection(1);
		props.setStyle(doc.getFontByName2("黑体"));
		doc.setParagraphAttributes(0, 1, props.getTable());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "font.uof", "font.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			// without the fix the .uof could not be loaded (a NullPointerException in ParagraphProperties2.setStyle) and the .uot
			// gave a font named "font_3:黑体/黑体": the font was written as its description, not as the reference its reader looks up
			assertEquals("黑体", new ParagraphProperties2(WPDocumentMaker.load(path).getParagraphAt(0).getAttributes()).getStyle8().getFontName(), name);
		}
	}

	/** A decimal tab stop whose tab character is "," keeps that character through .uof and .uot. */
	@Test
	void tabCharacterOfATabStopIsKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Amount\t1,5");
		ralleza.office.dom.document.TabStop stop = new ralleza.office.dom.document.TabStop(300, 4);
		stop.setFillChar(',');
		ParagraphProperties2 props = new ParagraphProperties2(new AttributeMap());
		props.setTabStops(new ralleza.office.dom.document.TabStop[] { stop });
		doc.setParagraphAttributes(0, 1, props.getTable());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "tab.uof", "tab.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			ralleza.office.dom.document.TabStop read = new ParagraphProperties2(WPDocumentMaker.load(path).getParagraphAt(0).getAttributes()).getTabStops()[0];
			// without the fix tab.uof gave '4': the character was written as its code, 字:制表位字符="44"
			assertEquals(',', read.getFillChar(), name);
		}
	}

	/** Paragraphs set to 1.5 lines and to double spacing (the rule alone, as the templates set it) keep it through .uof and .uot. */
	@Test
	void oneAndAHalfAndDoubleLineSpacingAreKeptThroughUofAndUot(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Half\rDouble");
		for (int rule = 1; rule <= 2; rule++) {
			ParagraphProperties2 spacing = new ParagraphProperties2(new AttributeMap());
			spacing.setLineSpacingRule(rule);
			doc.setParagraphAttributes(rule == 1 ? 0 : 5, rule == 1 ? 1 : 6, spacing.getTable());
		}
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "spacing.uof", "spacing.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			TextDocument back = WPDocumentMaker.load(path);
			assertEquals("1 2", new ParagraphProperties2(back.getParagraphAt(0).getAttributes()).getLineSpacingRule() + " "
					+ new ParagraphProperties2(back.getParagraphAt(5).getAttributes()).getLineSpacingRule(), name);
		}
	}

	/** The official document's body area holds two paragraphs; saved as .uof and loaded, it is filled again in their place, the text after it kept. */
	@Test
	void areaOfTwoParagraphsIsFilledAgainAfterAUofLoad(@TempDir Path dir) {
		String path = dir.resolve("official.uof").toString();
		WPDocumentMaker maker = official("false", true);
		assertTrue(maker.saveAsUOF(path));
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(WPDocumentMaker.load(path));
		maker.addString("zhengwen", "新的正文。");
		maker.updateAll();
		TextDocument doc = maker.getDocument();
		String text = doc.getText(0, doc.getSize() - 1);
		// without the fix the area's marks came back reversed: "各单位：\r\r新的正文。" and nothing after it
		assertTrue(text.contains("各单位：\r新的正文。\r2026年12月12日") && !text.contains("特此通知。"), text);
	}
}
