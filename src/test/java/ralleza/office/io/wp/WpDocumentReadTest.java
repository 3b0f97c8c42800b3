package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import app.office.WPDocumentMaker;
import ralleza.util.StringTool;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.ParentView;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.office.view.wordprocessing.WpPageView;

/**
 * A word-processing XML document is read with its editor's revision source and its table, one
 * cell per column in each row; a UOF document with its table (as the UOF writer puts it), its
 * picture bullet and a region's text; sections without a grid, from UOF 1 and UOF 2, printed as PDF; an RTF's
 * sections laid out each from a page of its own.
 */
class WpDocumentReadTest {

	@Test
	void revisionAndTableAreReadBack() {
		String xml = "<doc><edit><EditInfo><Editor UserID=\"u1\" Name=\"Li\" Unit=\"Office\" TraceID=\"t1\"/>"
				+ "</EditInfo></edit><body><sect><dcbdy><p><r><t>Hello</t></r></p><tbl>"
				+ "<tr><tc><tcPr><tcW w=\"2000\"/></tcPr></tc><tc><tcPr><tcW w=\"2000\"/></tcPr></tc></tr>"
				+ "<tr><tc><tcPr><tcW w=\"2000\"/></tcPr></tc><tc><tcPr><tcW w=\"2000\"/></tcPr></tc></tr>"
				+ "</tbl></dcbdy></sect></body></doc>";
		TextDocument doc = new TextDocument(null);
		WpDocumentReader reader = new WpDocumentReader(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "xml_wp", doc);
		assertEquals(0, reader.read());

		assertEquals(1, doc.getRevisions().size());
		TimestampedSource source = (TimestampedSource) doc.getRevisions().get(0);
		assertEquals("t1", source.getName());

		Table table = (Table) doc.getSection(0).getChild(1);
		assertEquals(2, table.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(2, ((TableRow) table.getChild(i)).getChildCount());
		}
		assertEquals(2, table.getColumnWidths().length);
	}

	/** A table whose first cell holds a table of two rows is read as its own one row of two cells. */
	@Test
	void tableHoldingATableKeepsItsOwnRowsAndCells() {
		String cell = "<tc><tcPr><tcW w=\"2000\"/></tcPr></tc>";
		String xml = "<doc><body><sect><dcbdy><tbl><tr><tc><tcPr><tcW w=\"2000\"/></tcPr><tbl><tr>" + cell + cell + "</tr><tr>" + cell + cell
				+ "</tr></tbl></tc>" + cell + "</tr></tbl></dcbdy></sect></body></doc>";
		TextDocument doc = new TextDocument(null);
		assertEquals(0, new WpDocumentReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "xml_wp", doc).read());
		Table table = (Table) doc.getSection(0).getChild(0);
		// without the fix 3 rows: the inner table's rows and cells were counted as the outer one's
		assertEquals(1, table.getChildCount());
		assertEquals(2, ((TableRow) table.getChild(0)).getChildCount());
	}

	/** A cell whose width (tcW) gives no w, as an automatic width, leaves the document readable. */
	@Test
	void cellWidthWithoutAValueIsRead() {
		String xml = "<doc><body><sect><dcbdy><p><r><t>Hello</t></r></p><tbl><tr><tc><tcPr><tcW type=\"auto\"/></tcPr></tc>"
				+ "<tc><tcPr><tcW w=\"2000\"/></tcPr></tc></tr></tbl></dcbdy></sect></body></doc>";
		TextDocument doc = new TextDocument(null);
		WpDocumentReader reader = new WpDocumentReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "xml_wp", doc);
		// without the fix the read failed (NumberFormatException on the empty w)
		assertEquals(0, reader.read(), reader.getMessage());
		assertEquals(2, ((TableRow) ((Table) doc.getSection(0).getChild(1)).getChild(0)).getChildCount());
	}

	static TextDocument readUof(byte[] uof) {
		TextDocument doc = new TextDocument(null);
		WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(uof), "uof_wp", doc);
		assertEquals(0, reader.read(), reader.getStatusMessage());
		return doc;
	}

	/** "Hello" and a 2×2 table, "B1" in its first row's second cell. */
	private static TextDocument tableDocument() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Hello");
		Table written = new Table(2, 2, 100, 0, 0);
		((TableCell) written.getChild(0).getChild(1)).appendText("B1");
		doc.insertTable(5, 5, written);
		return doc;
	}

	@Test
	void uofTableWrittenByTheProgramIsReadBack() throws Exception {
		TextDocument doc = tableDocument();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new WpDocumentWriter(doc).writeTo(out);

		Table table = (Table) readUof(out.toByteArray()).getSection(0).getChild(1);
		assertEquals(2, table.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(2, ((TableRow) table.getChild(i)).getChildCount());
		}
		assertEquals(2, table.getColumnWidths().length);
		assertEquals("B1", ((TableCell) table.getChild(0).getChild(1)).getText().trim());
		// the cell holds the one paragraph written, not an empty one before it
		assertEquals(1, ((TableCell) table.getChild(0).getChild(1)).getChildCount());
	}

	/** Handed out as UOF 2 and taken back twice, as the document maker does, each cell keeps its one paragraph. */
	@Test
	void uof2TableCellsKeepTheirParagraphs() {
		TextDocument doc = tableDocument();
		for (int i = 0; i < 2; i++)
			doc = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		Table table = (Table) doc.getSection(0).getChild(1);
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++)
				assertEquals(1, ((TableCell) table.getChild(i).getChild(j)).getChildCount(), i + "," + j);
		}
		assertEquals("B1", ((Paragraph2) table.getChild(0).getChild(1).getChild(0)).getText().trim());
	}

	/** A row's minimum height, handed out as UOF 2 and taken back, is handed out again as a minimum, not a fixed height. */
	@Test
	void uof2RowMinimumHeightStaysAMinimum() throws Exception {
		TextDocument doc = tableDocument();
		doc = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		String uof = WPDocumentMaker.getUOFContent(doc);
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(StringTool.base64StrToBytes(uof)));
		while (!zip.getNextEntry().getName().equals("content.xml"))
			;
		String content = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(content.contains("最小值_41BA=\"24"), content);
		assertFalse(content.contains("固定值_41B9"), content);
		Table table = (Table) WPDocumentMaker.setUOFContent(uof).getSection(0).getChild(1);
		assertFalse(((TableRow) table.getChild(0)).getRowProperties().isFixedHeight());
	}

	/** The numbering comes before the object set (as the UOF writer orders them), so its picture is found after reading. */
	@Test
	void uofPictureBulletAndRegionTextAreReadBack() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:式样集><uof:自动编号集><字:自动编号 字:标识符=\"bn1\" 字:名称=\"pic\"><字:级别 字:级别值=\"1\">"
				+ "<字:图片符号引用 字:宽度=\"8\" 字:高度=\"8\">OBJ00001</字:图片符号引用></字:级别></字:自动编号></uof:自动编号集></uof:式样集>"
				+ "<uof:对象集><uof:其他对象 uof:标识符=\"OBJ00001\" uof:公共类型=\"png\"><uof:数据>"
				+ Base64.getEncoder().encodeToString(png.toByteArray()) + "</uof:数据></uof:其他对象></uof:对象集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落>"
				+ "<字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性><字:句><字:文本串>A</字:文本串></字:句>"
				+ "<字:域开始 字:类型=\"PageRef\"/><字:域代码><字:段落><字:句><字:文本串>PageRef x \\h</字:文本串></字:句></字:段落></字:域代码>"
				+ "<字:句><字:文本串>Page </字:文本串></字:句><字:句><字:文本串>12</字:文本串></字:句><字:域结束/>"
				+ "</字:段落></字:主体></uof:文字处理></uof:UOF>";
		TextDocument doc = readUof(uof.getBytes(StandardCharsets.UTF_8));

		ParagraphProperties numbering = (ParagraphProperties) doc.getShapeElements().get(0);
		assertNotNull(doc.findImageByName("OBJ00001"));
		assertSame(doc.findImageByName("OBJ00001"), numbering.getTab(1).getPaper());
		// the region's second run is appended to its end mark, the first run
		Paragraph2 p = (Paragraph2) doc.getSection(0).getChild(0);
		assertEquals("Page 12", ((Sentence) p.getChild(1)).getText());
	}

	/**
	 * Three sections with page size and margins but no grid (no 网格设置), as other programs write them, in a .uof and a
	 * .uot: appended to the EDF maker and saved as PDF, each section prints on a page of its own, its three lines one
	 * under another where the first section's are.
	 */
	@Test
	void sectionsWithoutAGridPrintTheirLinesInPlace(@TempDir Path dir) throws Exception {
		String uof = "", uot = "";
		for (int s = 1; s <= 3; s++) {
			uof += "<字:分节><字:节属性><字:页边距 uof:左=\"90\" uof:上=\"72\" uof:右=\"90\" uof:下=\"72\"/>"
					+ "<字:纸张 uof:宽度=\"595\" uof:高度=\"842\"/></字:节属性></字:分节>";
			uot += "<字:分节_416A><字:节属性_421B><字:页边距_41EB 左_C608=\"90\" 上_C609=\"72\" 右_C60A=\"90\" 下_C60B=\"72\"/>"
					+ "<字:纸张_41EC 宽_C605=\"595\" 长_C604=\"842\"/></字:节属性_421B></字:分节_416A>";
			for (int l = 1; l <= 3; l++) {
				uof += "<字:段落><字:句><字:文本串>S" + s + "L" + l + "</字:文本串></字:句></字:段落>";
				uot += "<字:段落_416B><字:句_419D><字:文本串_415B>S" + s + "L" + l + "</字:文本串_415B></字:句_419D></字:段落_416B>";
			}
		}
		Path uofFile = dir.resolve("sections.uof"), uotFile = dir.resolve("sections.uot");
		Files.writeString(uofFile, "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:主体>" + uof + "</字:主体></uof:文字处理></uof:UOF>");
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(uotFile))) {
			zip.putNextEntry(new ZipEntry("content.xml"));
			zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><字:文字处理文档_4225 xmlns:字=\"http://schemas.uof.org/cn/2009/wordproc\">"
					+ uot + "</字:文字处理文档_4225>").getBytes(StandardCharsets.UTF_8));
		}
		for (Path file : new Path[] { uofFile, uotFile }) {
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
				EDFDocumentMaker maker = new EDFDocumentMaker();
				maker.prepareWork();
				assertTrue(maker.appendUOF(file.toString()));
				assertTrue(maker.saveAsPDF(file + ".pdf"));
				maker.finishWork();
			});
			// each page's lines as "top:text", a line at each new top
			List<String> pages = new ArrayList<String>();
			PDDocument pdf = PDDocument.load(new File(file + ".pdf"));
			for (int p = 1; p <= pdf.getNumberOfPages(); p++) {
				StringBuilder page = new StringBuilder();
				PDFTextStripper lines = new PDFTextStripper() {
					float top = -1;

					@Override
					protected void processTextPosition(TextPosition text) {
						if (text.getYDirAdj() != top)
							page.append(' ').append(top = text.getYDirAdj()).append(':');
						page.append(text.getCharacter());
					}
				};
				lines.setStartPage(p);
				lines.setEndPage(p);
				lines.getText(pdf);
				pages.add(page.toString());
			}
			pdf.close();
			assertEquals(List.of(pages.get(0), pages.get(0).replace("S1", "S2"), pages.get(0).replace("S1", "S3")), pages);
			String[] first = pages.get(0).trim().split("[ :]");
			assertEquals(List.of("S1L1", "S1L2", "S1L3"), List.of(first[1], first[3], first[5]), file.toString());
			float pitch = Float.parseFloat(first[2]) - Float.parseFloat(first[0]);
			assertTrue(pitch > 0 && pitch < 30, pages.get(0));
			assertEquals(pitch, Float.parseFloat(first[4]) - Float.parseFloat(first[2]), 0.5F);
		}
	}

	/**
	 * An RTF of three \sect sections on letter paper, each with its own left and top margins, loaded by the maker and
	 * laid out: each section starts a page of 816 x 1056 px (612 x 792 pt), its first line at the section's margins.
	 */
	@Test
	void rtfSectionsStartPagesOfTheirOwnWithTheirMargins(@TempDir Path dir) throws Exception {
		String rtf = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\\paperw12240\\paperh15840\\margr1080\\margb1080"
				+ "\\sectd\\margl1440\\margt1800 S1 first\\par S1 second\\par\\sect"
				+ "\\sectd\\margl2160\\margt720 S2 first\\par\\sect\\sectd\\margl1080\\margt1440 S3 first\\par}";
		Path file = dir.resolve("sections.rtf");
		Files.writeString(file, rtf);
		FrameItem frame = new FrameItem(null, WPDocumentMaker.load(file.toFile()));
		frame.setOffset(0, 0);
		// each page as "width x height: left,top first text" of its first line, in px
		List<String> pages = new ArrayList<String>();
		for (int i = 0; i < frame.getChildCount(); i++) {
			WpPageView page = (WpPageView) frame.getChildAt(i);
			ParentView line = (ParentView) ((ParentView) ((ParentView) page.getChildAt(0)).getChildAt(0)).getChildAt(0);
			pages.add(page.getWidth() + "x" + page.getHeight() + ": " + line.getX() + "," + line.getY() + " "
					+ ((CharSpanRun) line.getChildAt(0)).getText().trim());
		}
		assertEquals(List.of("816.0x1056.0: 96.0,120.0 S1 first", "816.0x1056.0: 144.0,48.0 S2 first",
				"816.0x1056.0: 72.0,96.0 S3 first"), pages);
	}

	/**
	 * An RTF on A4 with the document's 90/72 pt margins, whose second section is landscape with 50 pt margins and whose
	 * third only says \sectd, loaded by the maker and laid out: the third section is back on the document's page
	 */
	@Test
	void rtfSectdGoesBackToTheDocumentsPage(@TempDir Path dir) throws Exception {
		String rtf = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\\paperw11906\\paperh16838\\margl1800\\margr1800"
				+ "\\margt1440\\margb1440\\sectd S1\\par\\sect\\sectd\\lndscpsxn\\pgwsxn16838\\pghsxn11906\\marglsxn1000"
				+ "\\margrsxn1000\\margtsxn1000\\margbsxn1000 S2\\par\\sect\\sectd S3\\par}";
		Path file = dir.resolve("sectd.rtf");
		Files.writeString(file, rtf);
		FrameItem frame = new FrameItem(null, WPDocumentMaker.load(file.toFile()));
		frame.setOffset(0, 0);
		// each page as "width x height: left,top" of its first line, in pt; narrower pages' lines are centred on the widest
		float widest = frame.getChildAt(1).getWidth();
		List<String> pages = new ArrayList<String>();
		for (int i = 0; i < frame.getChildCount(); i++) {
			WpPageView page = (WpPageView) frame.getChildAt(i);
			ParentView line = (ParentView) ((ParentView) ((ParentView) page.getChildAt(0)).getChildAt(0)).getChildAt(0);
			pages.add(String.format("%.1fx%.1f: %.1f,%.1f", page.getWidth() * .75, page.getHeight() * .75,
					(line.getX() - (widest - page.getWidth()) / 2) * .75, line.getY() * .75));
		}
		assertEquals(List.of("595.3x841.9: 90.0,72.0", "841.9x595.3: 50.0,50.0", "595.3x841.9: 90.0,72.0"), pages);
	}

	/**
	 * 上 is the top margin and 下 the bottom one: a .uof and a .uot with 上 = 100 and 下 = 20, as other programs write
	 * them, print their first line just under 100 pt from the page's top; a document set to top 41 and bottom 42 is
	 * written so in both formats and reads back so.
	 */
	@Test
	void topAndBottomMarginsAreReadAndWrittenInPlace(@TempDir Path dir) throws Exception {
		Path uofFile = dir.resolve("margins.uof"), uotFile = dir.resolve("margins.uot");
		Files.writeString(uofFile, "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:主体><字:分节><字:节属性><字:页边距 uof:左=\"90\" uof:上=\"100\" uof:右=\"90\" uof:下=\"20\"/>"
				+ "<字:纸张 uof:宽度=\"595\" uof:高度=\"842\"/></字:节属性></字:分节><字:段落><字:句><字:文本串>TOP</字:文本串></字:句></字:段落>"
				+ "</字:主体></uof:文字处理></uof:UOF>");
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(uotFile))) {
			zip.putNextEntry(new ZipEntry("content.xml"));
			zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><字:文字处理文档_4225 xmlns:字=\"http://schemas.uof.org/cn/2009/wordproc\">"
					+ "<字:分节_416A><字:节属性_421B><字:页边距_41EB 左_C608=\"90\" 上_C609=\"100\" 右_C60A=\"90\" 下_C60B=\"20\"/>"
					+ "<字:纸张_41EC 宽_C605=\"595\" 长_C604=\"842\"/></字:节属性_421B></字:分节_416A>"
					+ "<字:段落_416B><字:句_419D><字:文本串_415B>TOP</字:文本串_415B></字:句_419D></字:段落_416B></字:文字处理文档_4225>")
					.getBytes(StandardCharsets.UTF_8));
		}
		for (Path file : new Path[] { uofFile, uotFile }) {
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
				EDFDocumentMaker maker = new EDFDocumentMaker();
				maker.prepareWork();
				assertTrue(maker.appendUOF(file.toString()));
				assertTrue(maker.saveAsPDF(file + ".pdf"));
				maker.finishWork();
			});
			List<Float> baselines = new ArrayList<Float>();
			try (PDDocument pdf = PDDocument.load(new File(file + ".pdf"))) {
				new PDFTextStripper() {
					@Override
					protected void processTextPosition(TextPosition text) {
						if (!text.getCharacter().isBlank())
							baselines.add(text.getYDirAdj());
					}
				}.getText(pdf);
			}
			assertTrue(baselines.get(0) > 100 && baselines.get(0) < 130, file + ": first line at " + baselines);
		}

		for (String name : new String[] { "set.uof", "set.uot" }) {
			TextDocument doc = new TextDocument(null);
			doc.insertText(0, "abc");
			doc.getSection(0).getSectionProps().setTopMargin(41);
			doc.getSection(0).getSectionProps().setBottomMargin(42);
			WPDocumentMaker maker = WPDocumentMaker.getInstance();
			maker.setCurrDoc(doc);
			String file = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(file));
			String written;
			if (name.endsWith(".uot")) {
				try (ZipFile zip = new ZipFile(file)) {
					written = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
				}
			} else {
				written = Files.readString(Path.of(file)).replace("uof:上", "上_C609").replace("uof:下", "下_C60B");
			}
			assertTrue(written.contains("上_C609=\"41\"") && written.contains("下_C60B=\"42\""), name);
			PageSetup back = WPDocumentMaker.load(file).getSection(0).getSectionProps();
			assertEquals(41, back.getTopMargin(), name);
			assertEquals(42, back.getBottomMargin(), name);
		}
	}

	/**
	 * A .uof list numbered in upper-case roman numerals, centred and followed by a space, opened and saved as .uot,
	 * opens again with its numbering as it was.
	 */
	@Test
	void uofListKeepsItsNumberingThroughUot(@TempDir Path dir) throws Exception {
		Path uof = dir.resolve("list.uof");
		Files.writeString(uof, "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:式样集><uof:自动编号集><字:自动编号 字:标识符=\"bn1\" 字:名称=\"roman\"><字:级别 字:级别值=\"1\" 字:编号对齐方式=\"center\" 字:尾随字符=\"space\">"
				+ "<字:编号格式>upper-roman</字:编号格式><字:编号格式表示>%1.</字:编号格式表示></字:级别></字:自动编号></uof:自动编号集></uof:式样集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/>"
				+ "</字:段落属性><字:句><字:文本串>One</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(WPDocumentMaker.load(uof.toString()));
		String uot = dir.resolve("list.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		Paragraph2 p = (Paragraph2) WPDocumentMaker.load(uot).getSection(0).getChild(0);
		PageSetup2 level = new ParagraphProperties2(p.getAttributes()).getAutoNumbering().getTab(1);
		assertEquals("upper-roman", AttributeCodec.formatNumberingScheme(level.getNumberType()));
		assertEquals("center", AttributeCodec.formatParagraphAlign(level.getIndentLevel()));
		assertEquals("space", level.getSuffix());
	}

	/** A .uof picture bullet 8 wide and 16 high, opened and saved as .uot, opens again 8 wide and 16 high. */
	@Test
	void uofPictureBulletKeepsItsSizeThroughUot(@TempDir Path dir) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		Path uof = dir.resolve("bullet.uof");
		Files.writeString(uof, "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:式样集><uof:自动编号集><字:自动编号 字:标识符=\"bn1\" 字:名称=\"pic\"><字:级别 字:级别值=\"1\">"
				+ "<字:图片符号引用 字:宽度=\"8\" 字:高度=\"16\">OBJ00001</字:图片符号引用></字:级别></字:自动编号></uof:自动编号集></uof:式样集>"
				+ "<uof:对象集><uof:其他对象 uof:标识符=\"OBJ00001\" uof:公共类型=\"png\"><uof:数据>"
				+ Base64.getEncoder().encodeToString(png.toByteArray()) + "</uof:数据></uof:其他对象></uof:对象集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/>"
				+ "</字:段落属性><字:句><字:文本串>One</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(WPDocumentMaker.load(uof.toString()));
		String uot = dir.resolve("bullet.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		Paragraph2 p = (Paragraph2) WPDocumentMaker.load(uot).getSection(0).getChild(0);
		PageSetup2 level = new ParagraphProperties2(p.getAttributes()).getAutoNumbering().getTab(1);
		// a level keeps a picture's width as its page height and its height as its page width (UOF 1's LevelHandler)
		assertEquals(8f, level.getPageHeight());
		assertEquals(16f, level.getPageWidth());
	}

	/** A numbered paragraph whose list level sets no tab position, opened from .uof and saved as .uot, lays out on one line again. */
	@Test
	void numberedParagraphWithoutTabPositionStaysOnOneLineThroughUot(@TempDir Path dir) throws Exception {
		Path uof = dir.resolve("list.uof");
		Files.writeString(uof, "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:式样集><uof:自动编号集><字:自动编号 字:标识符=\"bn1\" 字:名称=\"num\"><字:级别 字:级别值=\"1\" 字:尾随字符=\"tab\">"
				+ "<字:编号格式>decimal</字:编号格式><字:编号格式表示>%1.</字:编号格式表示></字:级别></字:自动编号></uof:自动编号集></uof:式样集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/>"
				+ "</字:段落属性><字:句><字:文本串>One</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(WPDocumentMaker.load(uof.toString()));
		String uot = dir.resolve("list.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		FrameItem frame = new FrameItem(null, WPDocumentMaker.load(uot));
		frame.setOffset(0, 0);
		ParentView paragraph = (ParentView) ((ParentView) ((WpPageView) frame.getChildAt(0)).getChildAt(0)).getChildAt(0);
		assertEquals(1, paragraph.getChildCount());
		assertTrue(paragraph.getChildAt(0).getWidth() < 600, "" + paragraph.getChildAt(0).getWidth());
	}

	/** A .uof list named "roman" (identifier bn1), opened and saved as .uof and as .uot, opens again named "roman". */
	@Test
	void listKeepsItsNameThroughUofAndUot(@TempDir Path dir) throws Exception {
		Path uof = dir.resolve("named.uof");
		Files.writeString(uof, "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:式样集><uof:自动编号集><字:自动编号 字:标识符=\"bn1\" 字:名称=\"roman\"><字:级别 字:级别值=\"1\">"
				+ "<字:编号格式>upper-roman</字:编号格式><字:编号格式表示>%1.</字:编号格式表示></字:级别></字:自动编号></uof:自动编号集></uof:式样集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/>"
				+ "</字:段落属性><字:句><字:文本串>One</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(WPDocumentMaker.load(uof.toString()));
		for (String name : new String[] { "saved.uof", "saved.uot" }) {
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			Paragraph2 p = (Paragraph2) WPDocumentMaker.load(path).getSection(0).getChild(0);
			ParagraphProperties list = new ParagraphProperties2(p.getAttributes()).getAutoNumbering();
			assertEquals("bn1", list.getIdentifier(), name);
			assertEquals("roman", list.getName2(), name);
		}
	}

	/** An RTF's font sizes and fonts (\fs, \f) are kept when the maker loads it, saves it as .uot and prints it. */
	@Test
	void rtfFontSizesAndFontsAreKeptThroughUotAndPrint(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("fonts.rtf");
		Files.writeString(file, "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}{\\f1 Arial;}}\\f1\\fs44 Big\\par\\f0\\fs20 Small\\par}");
		WPDocumentMaker wp = WPDocumentMaker.getInstance();
		wp.setCurrDoc(WPDocumentMaker.load(file.toFile()));
		String uot = dir.resolve("fonts.uot").toString();
		assertTrue(wp.saveAsUOF(uot));
		TextDocument back = WPDocumentMaker.load(uot);
		assertEquals("Arial Times New Roman", new FontProperties(back.getStyleAt(0, 1)).getFont().getFontName() + " "
				+ new FontProperties(back.getStyleAt(4, 5)).getFont().getFontName());
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot));
		assertTrue(maker.saveAsPDF(uot + ".pdf"));
		maker.finishWork();
		StringBuilder sizes = new StringBuilder();
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition text) {
					if (text.getCharacter().equals("B") || text.getCharacter().equals("S"))
						sizes.append(text.getCharacter()).append(text.getFontSizeInPt()).append(' ');
				}
			}.getText(pdf);
		}
		assertEquals("B22.0 S10.0 ", sizes.toString());
	}

	/** A link read from .uof or .uot stays on its text when the maker prints it: the OFD's text "site" opens the link's address. */
	@Test
	void linkOfAUofAndUotIsKeptOnItsPrintedText(@TempDir Path dir) throws Exception {
		Path uof = Files.writeString(dir.resolve("link.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:链接集><uof:超级链接 uof:标识符=\"hlk1\" uof:目标=\"http://example.com/\" uof:链源=\"rg1\"/></uof:链接集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:句><字:文本串>Visit </字:文本串></字:句>"
				+ "<字:句><字:区域开始 字:标识符=\"rg1\" 字:名称=\"link\" 字:类型=\"hyperlink\"/><字:文本串>site</字:文本串><字:区域结束 字:标识符引用=\"rg1\"/></字:句>"
				+ "</字:段落></字:主体></uof:文字处理></uof:UOF>");
		WPDocumentMaker wp = WPDocumentMaker.getInstance();
		wp.setCurrDoc(WPDocumentMaker.load(uof.toString()));
		String uot = dir.resolve("link.uot").toString();
		assertTrue(wp.saveAsUOF(uot));
		for (String file : new String[] { uof.toString(), uot }) {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendUOF(file));
			assertTrue(maker.saveAsOFD(file + ".ofd"));
			maker.finishWork();
			String page;
			try (ZipFile zip = new ZipFile(file + ".ofd")) {
				page = new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			}
			// without the fix the page had no action: the link was looked up by its id under the region's key, its name
			assertTrue(page.replaceAll("\\s", "").matches(".*<ofd:URIURI=\"http://example.com/\">.*>site</ofd:TextCode>.*"), file + "\n" + page);
		}
	}
}
