package ralleza.office.io.edf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.PDFOperator;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import app.office.EDFDocumentWrapper;
import app.office.FontConfig;
import app.office.WPDocumentMaker;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.CustomData;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.TabStop;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageIndex;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.view.Box;
import ralleza.office.view.ParentView;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.office.view.wordprocessing.LineView;

public class UofRoundTripTest {

	static void assertTwoPages(Document2 back) {
		assertEquals(2, back.getChildCount());
		assertEquals("page 1", EDFOFDRoundTripTest.textOf((Page) back.getChild(0)).trim());
		assertEquals("page 2", EDFOFDRoundTripTest.textOf((Page) back.getChild(1)).trim());
	}

	@Test
	void uof2PackageRoundTrip() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new EDFUOF2Writer(EDFOFDRoundTripTest.twoPages()).writeTo(out);
		Document2 back = new Document2();
		EDFUOF2Reader reader = new EDFUOF2Reader(new ByteArrayInputStream(out.toByteArray()), back);
		assertEquals(0, reader.read());
		assertTwoPages(back);
	}

	/** a character group reaching past its page's text (from 3, 8 long, on "page 1") is left out and the rest of the package is read */
	@Test
	void uof2CharacterGroupPastThePageTextIsLeftOut() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new EDFUOF2Writer(EDFOFDRoundTripTest.twoPages()).writeTo(out);
		ByteArrayOutputStream moved = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(moved)) {
			for (Map.Entry<String, byte[]> e : EDFEnvelopWriterTest.unzip(out.toByteArray()).entrySet()) {
				zip.putNextEntry(new ZipEntry(e.getKey()));
				zip.write(new String(e.getValue(), StandardCharsets.UTF_8).replaceFirst("起始值_FE18=\"0\" 版:文本长度_FE19=\"6\"", "起始值_FE18=\"3\" 版:文本长度_FE19=\"8\"").getBytes(StandardCharsets.UTF_8));
			}
		}
		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(new ByteArrayInputStream(moved.toByteArray()), back).read());
		assertEquals(2, back.getChildCount());
		assertEquals("page 2", EDFOFDRoundTripTest.textOf((Page) back.getChild(1)).trim());
	}

	/** a page whose only text is empty, written as UOF 2 and read back: both pages are read */
	@Test
	void uof2PageWithEmptyTextIsRead() throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		((TextObject) ((Layer) ((Page) doc.getChild(0)).getChild(0)).getChild(0)).getRun(0).setText("");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new EDFUOF2Writer(doc).writeTo(out);
		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(new ByteArrayInputStream(out.toByteArray()), back).read());
		assertEquals("page 2", EDFOFDRoundTripTest.textOf((Page) back.getChild(1)).trim());
	}

	/** a run's glyph transform (as the PDF conversion makes for text of several characters) is written in its run and read back there */
	@Test
	void uof2PackageKeepsGlyphTransforms() throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		PageIndex glyphs = new PageIndex();
		glyphs.setIndex(0);
		glyphs.setStep(2);
		glyphs.setValues(new ArrayList<>(List.of(7, 9)));
		Layer layer = (Layer) ((Page) doc.getChild(0)).getChild(0);
		((TextObject) layer.getChild(0)).getRun(0).addSpan(glyphs);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new EDFUOF2Writer(doc).writeTo(out);
		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(new ByteArrayInputStream(out.toByteArray()), back).read());
		assertTwoPages(back);
		TextRun run = ((TextObject) ((Layer) ((Page) back.getChild(0)).getChild(0)).getChild(0)).getRun(0);
		assertEquals(1, run.getSpans().size());
		assertEquals(2, ((PageIndex) run.getSpans().get(0)).getStep());
	}

	/**
	 * a path with a red border in a document that allows neither comments nor signing, written as
	 * UOF 2 and read back: the path keeps its border and the document both rules
	 */
	@Test
	void uof2PackageKeepsABorderAndTheCommentAndSignRules() throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		CompositeShape data = new CompositeShape(new GeneralPath(new Rectangle(0, 0, 40, 30)));
		doc.addShape(data);
		PathShape path = new PathShape();
		path.setPathData(data);
		path.getProperties().setAnchor(Border2.ofUniform(LineStyle.create((byte) 2, (byte) 1, 2, SpreadsheetColor.RED)));
		((Layer) ((Page) doc.getChild(0)).getChild(0)).addChild((ShapeElement) path);
		doc.getSettings().setAnnotatable(false);
		doc.getSettings().setSignable(false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new EDFUOF2Writer(doc).writeTo(out);
		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(new ByteArrayInputStream(out.toByteArray()), back).read());
		Border2 border = ((PathShape) ((Layer) ((Page) back.getChild(0)).getChild(0)).getChild(1)).getProperties().getAnchor();
		assertNotNull(border);
		assertEquals(SpreadsheetColor.RED.toHexString(), border.getTop().getColor().toHexString());
		// the comment rule is the annotate flag (signature visible), the sign rule the thumbnail flag
		assertEquals("false false", back.getSettings().isSignatureVisible() + " " + back.getSettings().isThumbnailVisible());
	}

	/**
	 * an OFD page with a path and text saved by the maker as UOF 2, that file appended to another
	 * maker and saved as UOF 2 again and as PDF: the second file reads back with the path and the
	 * text, the first path with its own dash pattern and the rectangle with its DrawParam's, and in
	 * the PDF the rectangle without Fill (120 to 180 mm across, 60 to 90 mm down) is stroked blue,
	 * as its DrawParam gives, and not filled (its left side sampled at 86 mm down, inside the
	 * first dash of its DrawParam's "8 2", as in PdfDocumentWriterTest)
	 */
	@Test
	void uof2OfPathAndTextIsSavedASecondTime(@TempDir Path dir) throws Exception {
		File first = dir.resolve("first.uof").toFile();
		File second = dir.resolve("second.uof").toFile();
		File pdf = dir.resolve("second.pdf").toFile();
		for (File[] step : new File[][] { { EDFOFDRoundTripTest.pathOfd(dir), first }, { first, second, pdf } }) {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendOFD(step[0].getAbsolutePath()));
			assertTrue(maker.saveAsUOF(step[1].getAbsolutePath()));
			if (step.length > 2)
				assertTrue(maker.saveAsPDF(step[2].getAbsolutePath()));
			maker.finishWork();
		}
		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(second, back).read());
		Page page = (Page) back.getChild(0);
		assertEquals("Unfilled text", EDFOFDRoundTripTest.textOf(page).trim());
		Layer layer = (Layer) page.getChild(0);
		assertArrayEquals(new float[] { 3, 1 }, ((PathShape) layer.getChild(0)).getProperties().getDashPattern());
		assertArrayEquals(new float[] { 8, 2 }, ((PathShape) layer.getChild(3)).getProperties().getDashPattern());

		PDDocument read = PDDocument.load(pdf);
		try {
			BufferedImage drawn = ((PDPage) read.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			float mm = 72 / 25.4f;
			assertEquals(Color.WHITE.getRGB(), drawn.getRGB((int) (150 * mm), (int) (75 * mm)));
			boolean blue = false;
			for (int x = (int) (118 * mm); x < (int) (122 * mm); x++) {
				Color c = new Color(drawn.getRGB(x, (int) (86 * mm)));
				blue |= c.getBlue() > 200 && c.getRed() < 80 && c.getGreen() < 80;
			}
			assertTrue(blue, "left side of the path is not blue");
		} finally {
			read.close();
		}
	}

	/**
	 * a .uot the maker saved after appendUOF (its numbers in 1/200 inch) and one it saved from an OFD
	 * (in millimetres), each read by a new maker's appendOFD and by the wrapper's (whose OFD a maker
	 * prints): every PDF has the page and the characters' places the first maker printed
	 */
	@Test
	void makersUof2FilesAreReadInTheirOwnUnit(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Uof");
		WPDocumentMaker wp = WPDocumentMaker.getInstance();
		wp.setCurrDoc(doc);
		String d = dir + File.separator;
		assertTrue(wp.saveAsUOF(d + "doc.uot"));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(d + "doc.uot"));
		assertTrue(maker.saveAsUOF(d + "a.uot") && maker.saveAsOFD(d + "a.ofd") && maker.saveAsPDF(d + "a.pdf"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "a.ofd") && maker.saveAsUOF(d + "b.uot"));
		maker.finishWork();
		for (String uof : new String[] { d + "a.uot", d + "b.uot" }) {
			EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
			wrapper.prepareWork();
			assertTrue(wrapper.appendOFD(uof) && wrapper.saveAsOFD(uof + ".ofd"));
			wrapper.finishWork();
			for (String in : new String[] { uof, uof + ".ofd" }) {
				maker = new EDFDocumentMaker();
				maker.prepareWork();
				assertTrue(maker.appendOFD(in) && maker.saveAsPDF(in + ".pdf"));
				maker.finishWork();
				assertEquals(pageAndText(d + "a.pdf"), pageAndText(in + ".pdf"), in);
			}
		}
	}

	/**
	 * an OFD whose page has no Area of its own (only the document's A4 PhysicalBox) appended by the
	 * maker and saved as .uot, that file read by a new maker and by the wrapper (whose OFD a maker
	 * prints): each PDF has the first maker's A4 page and the text at its place
	 */
	@Test
	void uof2PageWithoutPaperSizeIsReadAtItsSize(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		ofdWithoutPageArea(d + "a.ofd", "0 0 210 297");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "a.ofd") && maker.saveAsPDF(d + "a.pdf") && maker.saveAsUOF(d + "a.uot"));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.appendOFD(d + "a.uot") && wrapper.saveAsOFD(d + "w.ofd"));
		wrapper.finishWork();
		for (String in : new String[] { d + "a.uot", d + "w.ofd" }) {
			maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendOFD(in) && maker.saveAsPDF(in + ".pdf"));
			maker.finishWork();
			assertEquals(pageAndText(d + "a.pdf"), pageAndText(in + ".pdf"), in);
		}
	}

	/** an OFD of one page without an Area of its own, the document's PhysicalBox the given box, Hello and World on it */
	static void ofdWithoutPageArea(String file, String box) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (String[] entry : new String[][] {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>" + box + "</ofd:PhysicalBox></ofd:PageArea>"
							+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
					{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
					{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:TextObject ID=\"8\" Boundary=\"20 110 100 10\" Font=\"5\" Size=\"5\">"
							+ "<ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"4 4 4 4\">Hello</ofd:TextCode></ofd:TextObject><ofd:TextObject ID=\"9\" Boundary=\"20 200 100 10\" Font=\"5\" Size=\"5\">"
							+ "<ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"4 4 4 4\">World</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } }) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
	}

	/**
	 * an OFD whose page has no Area of its own (only the document's A3 PhysicalBox) read and written
	 * as UOF 1 with UofWriter, that .uof read by a maker and opened by the wrapper (whose OFD a maker
	 * prints): each PDF has the OFD's A3 page and the text at its place
	 */
	@Test
	void uof1PageWithoutPaperSizeIsReadAtItsSize(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		ofdWithoutPageArea(d + "a3.ofd", "0 0 297 420");
		try (FileOutputStream out = new FileOutputStream(d + "a3.uof")) {
			new UofWriter(EDFOFDRoundTripTest.read(new File(d + "a3.ofd"))).writeTo(out);
		}
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(d + "a3.uof") && wrapper.saveAsOFD(d + "w.ofd"));
		wrapper.finishWork();
		for (String in : new String[] { d + "a3.ofd", d + "a3.uof", d + "w.ofd" }) {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendOFD(in) && maker.saveAsPDF(in + ".pdf"));
			maker.finishWork();
			assertEquals(pageAndText(d + "a3.ofd.pdf"), pageAndText(in + ".pdf"), in);
		}
		assertTrue(pageAndText(d + "a3.ofd.pdf").startsWith("842 x 1191, H at 57 326"));
	}

	/**
	 * an OFD of two pages on a template page that holds TPL, appended by the maker and saved as
	 * .uot, that file appended by a new maker and opened by the wrapper, each saved as OFD: both
	 * pages are on the template, which holds TPL
	 */
	@Test
	void pagesKeepTheirTemplatePageThroughUot(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String d = dir + File.separator;
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(d + "t.ofd"))) {
			for (String[] entry : new String[][] {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>20</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
							+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes><ofd:TemplatePage ID=\"5\" BaseLoc=\"Tpl/Content.xml\"/></ofd:CommonData><ofd:Pages>"
							+ "<ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/><ofd:Page BaseLoc=\"Pages/Page_1/Content.xml\" ID=\"3\"/></ofd:Pages></ofd:Document>" },
					{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"4\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
					{ "Doc_0/Tpl/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"6\"><ofd:TextObject ID=\"9\" Boundary=\"20 100 60 10\" Font=\"4\" Size=\"5\">"
							+ "<ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"3 3\">TPL</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" },
					{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Template TemplateID=\"5\"/><ofd:Content><ofd:Layer ID=\"7\"><ofd:TextObject ID=\"10\" Boundary=\"20 20 60 10\" Font=\"4\" Size=\"5\">"
							+ "<ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"3 3 3 3 3\">page 1</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" },
					{ "Doc_0/Pages/Page_1/Content.xml", "<ofd:Page" + ns + "><ofd:Template TemplateID=\"5\"/><ofd:Content><ofd:Layer ID=\"8\"><ofd:TextObject ID=\"11\" Boundary=\"20 20 60 10\" Font=\"4\" Size=\"5\">"
							+ "<ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"3 3 3 3 3\">page 2</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } }) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "t.ofd") && maker.saveAsUOF(d + "t.uot"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "t.uot") && maker.saveAsOFD(d + "m.ofd"));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(d + "t.uot") && wrapper.saveAsOFD(d + "w.ofd"));
		wrapper.finishWork();
		for (String ofd : new String[] { d + "m.ofd", d + "w.ofd" }) {
			Document2 back = EDFOFDRoundTripTest.read(new File(ofd));
			assertTwoPages(back);
			for (int i = 0; i < 2; i++) {
				Page page = (Page) back.getChild(i);
				assertEquals(1, page.getTemplateCount(), ofd);
				assertEquals("TPL", EDFOFDRoundTripTest.textOf(page.getTemplate(0)).trim(), ofd);
			}
		}
	}

	/**
	 * a .uot whose page names a page setting of its rules (420 x 297 mm) that has a display name
	 * besides its identifier, appended by a maker and opened by the wrapper (whose OFD a maker
	 * prints): each PDF has the 420 x 297 page and the text at its place
	 */
	@Test
	void uof2PageNamingAPageSettingWithADisplayNameIsReadAtItsSize(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		ofdWithoutPageArea(d + "a.ofd", "0 0 210 297");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "a.ofd") && maker.saveAsUOF(d + "a.uot"));
		maker.finishWork();
		try (ZipFile in = new ZipFile(d + "a.uot"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(d + "named.uot"))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).replaceAll("<版:纸张_FDA1[^>]*/>", "")
						.replace("<版:页面_FE71>", "<版:页面_FE71 页面设置引用_FE79=\"ps1\">")
						.replace("<规则:页面设置集_FD0A>", "<规则:页面设置集_FD0A><规则:页面设置_FD0B 标识符_FDA4=\"ps1\" 名称_FDA5=\"A3横向\">"
								+ "<规则:纸张_FDA1 宽_C605=\"420\" 长_C604=\"297\"/></规则:页面设置_FD0B>")
						.getBytes(StandardCharsets.UTF_8));
			}
		}
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(d + "named.uot") && wrapper.saveAsOFD(d + "w.ofd"));
		wrapper.finishWork();
		for (String in : new String[] { d + "named.uot", d + "w.ofd" }) {
			maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendOFD(in) && maker.saveAsPDF(in + ".pdf"));
			maker.finishWork();
			assertTrue(pageAndText(in + ".pdf").startsWith("1191 x 842, H at 57 326"), in + ": " + pageAndText(in + ".pdf"));
		}
	}

	/**
	 * the maker's .uot of Hello and World whose first text is given a character spacing of 1.5,
	 * appended by a new maker and saved as PDF: the page and both texts print as from the .uot
	 * without it
	 */
	@Test
	void uof2TextWithAFractionalCharacterSpacingIsRead(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		ofdWithoutPageArea(d + "a.ofd", "0 0 210 297");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "a.ofd") && maker.saveAsPDF(d + "a.pdf") && maker.saveAsUOF(d + "a.uot"));
		maker.finishWork();
		try (ZipFile in = new ZipFile(d + "a.uot"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(d + "spaced.uot"))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8)
						.replaceFirst("<版:文本_FE16 ", "<版:文本_FE16 字间距_FE56=\"1.5\" ").getBytes(StandardCharsets.UTF_8));
			}
		}
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "spaced.uot") && maker.saveAsPDF(d + "spaced.pdf"));
		maker.finishWork();
		assertEquals(pageAndText(d + "a.pdf"), pageAndText(d + "spaced.pdf"));
	}

	/**
	 * an OFD text whose glyph transforms give the glyphs 57 58 and 70 appended by the maker and
	 * saved as .uot, that file appended by a new maker and saved as OFD: the transforms keep their
	 * glyphs
	 */
	@Test
	void glyphTransformKeepsItsGlyphsThroughTheMakersUot(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String d = dir + File.separator;
		EDFOFDRoundTripTest.zip(new File(d + "g.ofd"), new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"C.xml\" ID=\"22\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"4\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/C.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"10\"><ofd:TextObject ID=\"11\" Boundary=\"20 20 100 20\" Font=\"4\" Size=\"8\">"
						+ "<ofd:CGTransform CodePosition=\"0\" CodeCount=\"1\" GlyphCount=\"2\"><ofd:Glyphs>57 58</ofd:Glyphs></ofd:CGTransform>"
						+ "<ofd:CGTransform CodePosition=\"2\" CodeCount=\"2\" GlyphCount=\"1\"><ofd:Glyphs>70</ofd:Glyphs></ofd:CGTransform>"
						+ "<ofd:TextCode X=\"0\" Y=\"8\" DeltaX=\"8 8 8\">abcd</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "g.ofd") && maker.saveAsUOF(d + "g.uot"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "g.uot") && maker.saveAsOFD(d + "back.ofd"));
		maker.finishWork();
		List<String> glyphs = new ArrayList<>();
		try (ZipFile zip = new ZipFile(d + "back.ofd")) {
			Matcher m = Pattern.compile("<ofd:CGTransform[^>]*>\\s*(<ofd:Glyphs>([^<]*)</ofd:Glyphs>)?").matcher(
					new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			while (m.find())
				glyphs.add(String.valueOf(m.group(2)));
		}
		assertEquals(List.of("57 58", "70"), glyphs);
	}

	/** the first page's size and its characters with their places, in whole points */
	private static String pageAndText(String pdf) throws Exception {
		try (PDDocument read = PDDocument.load(new File(pdf))) {
			PDPage page = (PDPage) read.getDocumentCatalog().getAllPages().get(0);
			StringBuilder sb = new StringBuilder(String.format("%.0f x %.0f", page.findMediaBox().getWidth(), page.findMediaBox().getHeight()));
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					sb.append(String.format(", %s at %.0f %.0f", c.getCharacter(), c.getXDirAdj(), c.getYDirAdj()));
				}
			}.getText(read);
			return sb.toString();
		}
	}

	/**
	 * the dashed OFD (EDFOFDRoundTripTest.pathOfd) saved by the maker as PDF twice and then as
	 * UOF 2: both PDFs draw the same dash arrays, and the UOF 2 reads back with the patterns the
	 * OFD gave
	 */
	@Test
	void savingKeepsTheDashPatternsAsRead(@TempDir Path dir) throws Exception {
		File[] pdfs = { dir.resolve("first.pdf").toFile(), dir.resolve("second.pdf").toFile() };
		File uof = dir.resolve("dashed.uof").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(EDFOFDRoundTripTest.pathOfd(dir).getAbsolutePath()));
		for (File pdf : pdfs)
			assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		assertTrue(maker.saveAsUOF(uof.getAbsolutePath()));
		maker.finishWork();
		List<String> dashes = dashArrays(pdfs[0]);
		assertEquals(2, dashes.size(), dashes.toString());
		assertEquals(dashes, dashArrays(pdfs[1]));
		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(uof, back).read());
		Layer layer = (Layer) back.getChild(0).getChild(0);
		assertArrayEquals(new float[] { 3, 1 }, ((PathShape) layer.getChild(0)).getProperties().getDashPattern());
		assertArrayEquals(new float[] { 8, 2 }, ((PathShape) layer.getChild(3)).getProperties().getDashPattern());
	}

	/**
	 * an OFD path dashed 6 3 from an offset of 2 mm appended by the maker and saved as PDF and as
	 * .uot, that file appended by a new maker and saved as PDF: both PDFs dash it from 2 mm
	 */
	@Test
	void dashOffsetIsKeptThroughTheMakersUot(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String d = dir + File.separator;
		EDFOFDRoundTripTest.zip(new File(d + "dash.ofd"), new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "</ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"C.xml\" ID=\"22\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/C.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"10\"><ofd:PathObject ID=\"11\" Boundary=\"20 100 100 60\" LineWidth=\"1.5\" DashOffset=\"2\" DashPattern=\"6 3\">"
						+ "<ofd:AbbreviatedData>M 5 5 L 80 5 L 80 50</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		// 2 mm is 5.67 pt
		assertEquals("a.pdf COSFloat{5.67} b.pdf COSFloat{5.67} ", dashPhasesThroughTheMakersUot(d));
	}

	/**
	 * an OFD path whose DrawParam dashes it 6 3 from an offset of 2 mm appended by the maker and
	 * saved as PDF and as .uot, that file appended by a new maker and saved as PDF: both PDFs dash
	 * it from 2 mm
	 */
	@Test
	void drawParamDashOffsetIsKeptThroughTheMakersUot(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String d = dir + File.separator;
		EDFOFDRoundTripTest.zip(new File(d + "dash.ofd"), new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"C.xml\" ID=\"22\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:DrawParams><ofd:DrawParam ID=\"13\" LineWidth=\"1.5\" DashOffset=\"2\" DashPattern=\"6 3\">"
						+ "<ofd:StrokeColor Value=\"0 0 255\"/></ofd:DrawParam></ofd:DrawParams></ofd:Res>" },
				{ "Doc_0/C.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"10\"><ofd:PathObject ID=\"11\" Boundary=\"20 100 100 60\" DrawParam=\"13\">"
						+ "<ofd:AbbreviatedData>M 5 5 L 80 5 L 80 50</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		// 2 mm is 5.67 pt
		assertEquals("a.pdf COSFloat{5.67} b.pdf COSFloat{5.67} ", dashPhasesThroughTheMakersUot(d));
	}

	/**
	 * an OFD path dashed 6 3 from an offset of 2 mm, appended by the maker and saved as PDF, and
	 * written as UOF 1 with UofWriter, that .uof appended by a maker and saved as PDF: both PDFs
	 * dash it from 2 mm
	 */
	@Test
	void dashOffsetIsKeptThroughUof1(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String d = dir + File.separator;
		File ofd = new File(d + "dash.ofd");
		EDFOFDRoundTripTest.zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "</ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"C.xml\" ID=\"22\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/C.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"10\"><ofd:PathObject ID=\"11\" Boundary=\"20 100 100 60\" LineWidth=\"1.5\" DashOffset=\"2\" DashPattern=\"6 3\">"
						+ "<ofd:AbbreviatedData>M 5 5 L 80 5 L 80 50</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		try (FileOutputStream out = new FileOutputStream(d + "dash.uof")) {
			new UofWriter(EDFOFDRoundTripTest.read(ofd)).writeTo(out);
		}
		for (String in : new String[] { "dash.ofd", "dash.uof" }) {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendOFD(d + in) && maker.saveAsPDF(d + in + ".pdf"));
			maker.finishWork();
		}
		// 2 mm is 5.67 pt
		assertEquals("dash.ofd.pdf COSFloat{5.67} dash.uof.pdf COSFloat{5.67} ", dashPhases(d, "dash.ofd.pdf", "dash.uof.pdf"));
	}

	/**
	 * dash.ofd in dir appended by the maker and saved as a.pdf and dash.uot, that file appended by a
	 * new maker and saved as b.pdf: the dash phases of a.pdf and b.pdf (dashPhases)
	 */
	private static String dashPhasesThroughTheMakersUot(String d) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "dash.ofd") && maker.saveAsPDF(d + "a.pdf") && maker.saveAsUOF(d + "dash.uot"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "dash.uot") && maker.saveAsPDF(d + "b.pdf"));
		maker.finishWork();
		return dashPhases(d, "a.pdf", "b.pdf");
	}

	/** each PDF's name and the phases of its first page's dash operators (d) */
	private static String dashPhases(String dir, String... pdfs) throws Exception {
		StringBuilder dashes = new StringBuilder();
		for (String pdf : pdfs) {
			try (PDDocument read = PDDocument.load(new File(dir + pdf))) {
				PDFStreamParser parser = new PDFStreamParser(((PDPage) read.getDocumentCatalog().getAllPages().get(0)).getContents());
				parser.parse();
				List<Object> tokens = parser.getTokens();
				for (int i = 2; i < tokens.size(); i++)
					if (tokens.get(i) instanceof PDFOperator && "d".equals(((PDFOperator) tokens.get(i)).getOperation()))
						dashes.append(pdf).append(' ').append(tokens.get(i - 1)).append(' ');
			}
		}
		return dashes.toString();
	}

	/** the arrays of the first page's dash operators (d), as the content stream gives them */
	private static List<String> dashArrays(File pdf) throws Exception {
		PDDocument read = PDDocument.load(pdf);
		try {
			PDFStreamParser parser = new PDFStreamParser(((PDPage) read.getDocumentCatalog().getAllPages().get(0)).getContents());
			parser.parse();
			List<Object> tokens = parser.getTokens();
			List<String> dashes = new ArrayList<>();
			for (int i = 2; i < tokens.size(); i++)
				if (tokens.get(i) instanceof PDFOperator && "d".equals(((PDFOperator) tokens.get(i)).getOperation()))
					dashes.add(tokens.get(i - 2).toString());
			return dashes;
		} finally {
			read.close();
		}
	}

	/** the image's data entry is the file the object data set names, and the reader finds it there */
	@Test
	void uof2PackageKeepsAnImage(@TempDir Path dir) throws Exception {
		File png = EDFOFDRoundTripTest.redPng(dir);
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		EmbeddedImage image = (EmbeddedImage) doc.createResource(0, 2);
		image.setFilePath(png.getPath());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new EDFUOF2Writer(doc).writeTo(out);
		File uof = dir.resolve("img.uof").toFile();
		Files.write(uof.toPath(), out.toByteArray());
		try (ZipFile zip = new ZipFile(uof)) {
			String objects = new String(zip.getInputStream(zip.getEntry("objectdata.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher path = Pattern.compile("<对象:路径_D703>\\./(.*?)</对象:路径_D703>").matcher(objects.replace('\\', '/'));
			assertTrue(path.find(), objects);
			assertNotNull(zip.getEntry(path.group(1)), path.group(1));
		}
		Document2 back = new Document2();
		back.getDocProperties().setDocDirectory(dir.resolve("back").toString() + File.separator);
		EDFUOF2Reader reader = new EDFUOF2Reader(uof, back);
		assertEquals(0, reader.read());
		assertTwoPages(back);
		assertEquals(1, back.getImages().size());
		BufferedImage img = ImageIO.read(new File(((EmbeddedImage) back.getImages().get(0)).getFilePath()));
		assertEquals(40, img.getWidth());
		assertEquals(Color.RED.getRGB(), img.getRGB(20, 15));
	}

	/** a page the maker made of an image, written as a UOF 1 drawing: the image comes back on its page with its pixels */
	@Test
	void uof1DrawingKeepsAnImage(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendImage(EDFOFDRoundTripTest.redPng(dir).getAbsolutePath()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(maker.getEDFDocument()).writeTo(out);
		maker.finishWork();
		Document2 back = new Document2();
		back.getDocProperties().setDocDirectory(dir.resolve("back").toString() + File.separator);
		assertEquals(0, new UofReader(new ByteArrayInputStream(out.toByteArray()), "uof_edf", back).read());
		ImageShape image = (ImageShape) ((Layer) back.getChild(0).getChild(0)).getChild(0);
		BufferedImage pixels = (BufferedImage) image.getImage().getImage();
		assertEquals(40, pixels.getWidth());
		assertEquals(Color.RED.getRGB(), pixels.getRGB(20, 15));
	}

	/**
	 * a page whose font embeds a TrueType file, written as a UOF 2 package and as UOF 1 (each names
	 * the file res/ and its name, relative to the document) and read back by a document whose
	 * directory holds res/ with that file: the read font's embedded file is the font
	 */
	@Test
	void embeddedFontIsFoundThroughTheUofFile(@TempDir Path dir) throws Exception {
		Path ttf = Files.copy(Path.of("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), dir.resolve("DejaVuSans.ttf"));
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		FontConfig font = new FontConfig("DejaVu Sans");
		font.setEmbedFilePath(ttf.toString());
		doc.addFont(font);
		ByteArrayOutputStream uof2 = new ByteArrayOutputStream(), uof1 = new ByteArrayOutputStream();
		new EDFUOF2Writer(doc).writeTo(uof2);
		new UofWriter(doc).writeTo(uof1);
		for (String format : new String[] { "uof2", "uof1" }) {
			Path back = dir.resolve(format);
			Files.copy(ttf, Files.createDirectories(back.resolve("res")).resolve("DejaVuSans.ttf"));
			Document2 read = new Document2();
			read.getDocProperties().setDocDirectory(back + File.separator);
			assertEquals(0, format.equals("uof2") ? new EDFUOF2Reader(new ByteArrayInputStream(uof2.toByteArray()), read).read()
					: new UofReader(new ByteArrayInputStream(uof1.toByteArray()), "uof_edf", read).read(), format);
			String embedded = read.findFont("DejaVu Sans").getEmbedFilePath();
			assertNotNull(embedded, format);
			assertEquals(Files.size(ttf), new File(embedded).length(), format + ": " + embedded);
		}
	}

	@Test
	void uof1XmlRoundTrip() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(EDFOFDRoundTripTest.twoPages()).writeTo(out);
		Document2 back = new Document2();
		UofReader reader = new UofReader(new ByteArrayInputStream(out.toByteArray()), "uof_edf", back);
		assertEquals(0, reader.read());
		assertTwoPages(back);
	}

	/**
	 * a UOF 1 drawing zoomed to 2 written with UofWriter, its first text given a glyph transform
	 * without glyphs after its character group, read back: it reads at zoom 2, the run holding that
	 * transform
	 */
	@Test
	void uof1KeepsTheZoomAndReadsAGlyphTransformWithoutGlyphs() throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		doc.getHeader().setZoomRatio(2f);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(doc).writeTo(out);
		String uof = out.toString(StandardCharsets.UTF_8).replaceFirst("</版:字符组>",
				"</版:字符组><版:字形变换 版:起始位置=\"0\" 版:字形数=\"0\" 版:调整位置=\"\"></版:字形变换>");
		Document2 back = new Document2();
		assertEquals(0, new UofReader(new ByteArrayInputStream(uof.getBytes(StandardCharsets.UTF_8)), "uof_edf", back).read());
		assertTwoPages(back);
		assertEquals(2f, back.getHeader().getZoomRatio());
		TextRun run = ((TextObject) ((Layer) ((Page) back.getChild(0)).getChild(0)).getChild(0)).getRun(0);
		assertEquals(0, ((PageIndex) run.getSpans().get(0)).valueCount());
	}

	/**
	 * a UOF 1 drawing whose page takes a page setting of its rules turned by 90 degrees (100 x 150
	 * paper), written with UofWriter and read back: the page is 150 x 100 and turned, as read
	 */
	@Test
	void uof1PageSettingTurnedIsWrittenAndReadBack() throws Exception {
		String xml = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:版=\"http://schemas.uof.org/cn/2009/edf\"><uof:版式文档><版:公用处理规则>"
				+ "<版:页面设置集><版:页面设置 uof:标识符=\"P1\" 版:旋转=\"90\"><版:纸张 版:宽度=\"100.0\" 版:高度=\"150.0\"/></版:页面设置></版:页面设置集></版:公用处理规则>"
				+ "<版:主体><版:页面集><版:页面 版:页面设置引用=\"P1\"><版:图层 版:图层标识=\"1\" 版:图层类型=\"Body\"/></版:页面></版:页面集></版:主体></uof:版式文档></uof:UOF>";
		Document2 doc = new Document2();
		assertEquals(0, new UofReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "uof_edf", doc).read());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(doc).writeTo(out);
		Document2 back = new Document2();
		assertEquals(0, new UofReader(new ByteArrayInputStream(out.toByteArray()), "uof_edf", back).read());
		Page page = (Page) back.getChild(0);
		assertEquals("150 x 100, 90", String.format("%.0f x %.0f, %.0f", page.getWidth(), page.getHeight(), page.getStyle().getPageRotation()));
	}

	/** the first view of the type under the box, depth first */
	private static <T> T first(Box box, Class<T> type) {
		if (type.isInstance(box))
			return type.cast(box);
		for (int i = 0; box instanceof ParentView && i < ((ParentView) box).getChildCount(); i++) {
			T found = first(((ParentView) box).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** a decimal tab stop saved by the word-processing maker as .uof and as .uot reads back decimal, the point of its number laid out at the stop */
	@Test
	void decimalTabStopIsSavedAsDecimal(@TempDir Path dir) throws Exception {
		for (String name : new String[] { "tab.uof", "tab.uot" }) {
			TextDocument doc = new TextDocument("normal");
			doc.insertText(0, "A\t12.50");
			((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setTabStops(new TabStop[] { new TabStop(360, 4) });
			WPDocumentMaker maker = WPDocumentMaker.getInstance();
			maker.setCurrDoc(doc);
			String file = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(file));
			TextDocument back = WPDocumentMaker.load(file);
			assertEquals(4, ((Paragraph2) back.getSection(0).getChild(0)).getProperties().getTabStops()[0].getAlignment(), name);
			FrameItem frame = new FrameItem(null, back);
			frame.setOffset(0, 0);
			LineView line = first(frame, LineView.class);
			CharSpanRun number = (CharSpanRun) line.getChildAt(2);
			assertEquals("12.50", number.getText());
			// CharSpanRun.paint draws each character 1 unit past its computed position
			assertEquals(line.getX() + 360 * Units.modelToView, number.computeCharPositions(1, 0)[2] - 1, 1, name);
		}
	}

	/** custom data dept a, dept b and owner li saved by the word-processing maker as .uof, loaded and saved again: the file holds the document's id and status once and all three entries */
	@Test
	void uof1KeepsCustomDataAndItsIdOnceThroughSaves(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "custom");
		List<CustomData> data = new ArrayList<>();
		for (String[] entry : new String[][] { { "dept", "a" }, { "dept", "b" }, { "owner", "li" } })
			data.add(new CustomData(entry[0], "string", entry[1]));
		doc.getDocProperties().setAttributes(data);
		String id = doc.getDocProperties().getDocumentGuid();
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String file = dir.resolve("custom0.uof").toString();
		assertTrue(maker.saveAsUOF(file));
		for (int i = 1; i <= 2; i++) {
			maker.setCurrDoc(WPDocumentMaker.load(file));
			file = dir.resolve("custom" + i + ".uof").toString();
			assertTrue(maker.saveAsUOF(file));
		}
		StringBuilder custom = new StringBuilder();
		Matcher m = Pattern.compile("<uof:用户自定义元数据 [^>]*uof:名称=\"([^\"]*)\"[^>]*>([^<]*)<").matcher(new String(Files.readAllBytes(Path.of(file)), StandardCharsets.UTF_8));
		while (m.find())
			custom.append(m.group(1)).append('=').append(m.group(2)).append(' ');
		assertEquals("uof:doc_uniqueid=" + id + " uof:doc_status=0 dept=a dept=b owner=li ", custom.toString());
	}

	/**
	 * a document whose table is ruled red above and below, saved by the word-processing maker as
	 * .uot, appended by the maker and saved as PDF and as .uot, that file appended by a new maker
	 * and saved as PDF: both PDFs print the rules
	 */
	@Test
	void wordProcessingRulesAreKeptThroughTheMakersUot(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "first\nsecond");
		Table table = new Table(1, 1, 100, 0, 0);
		Border2 border = Border2.ofSides(false, false, false, false);
		border.setTop(LineStyle.create((byte) 2, (byte) 1, 2, SpreadsheetColor.RED));
		border.setBottom(border.getTop());
		table.getColumnWidthInfo().setBorderStyle(border);
		doc.insertTable(4, 4, table);
		WPDocumentMaker wp = WPDocumentMaker.getInstance();
		wp.setCurrDoc(doc);
		assertTrue(wp.saveAsUOF(d + "ruled.uot"));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(d + "ruled.uot") && maker.saveAsPDF(d + "a.pdf") && maker.saveAsUOF(d + "made.uot"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "made.uot") && maker.saveAsPDF(d + "b.pdf"));
		maker.finishWork();
		StringBuilder red = new StringBuilder();
		for (String pdf : new String[] { "a.pdf", "b.pdf" })
			try (PDDocument read = PDDocument.load(new File(d + pdf))) {
				BufferedImage page = ((PDPage) read.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
				int n = 0;
				for (int x = 0; x < page.getWidth(); x++)
					for (int y = 0; y < page.getHeight(); y++)
						n += new Color(page.getRGB(x, y)).getRed() > 200 && new Color(page.getRGB(x, y)).getGreen() < 80 ? 1 : 0;
				red.append(pdf).append(n > 0 ? " ruled " : " not ruled ");
			}
		assertEquals("a.pdf ruled b.pdf ruled ", red.toString());
	}

	/**
	 * the maker's .uot of Hello and World whose first text is shown for print only (显示方式
	 * print), appended by a new maker and saved as .uot again: that text is still for print only
	 */
	@Test
	void viewTypeIsKeptThroughTheMakersUot(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		ofdWithoutPageArea(d + "a.ofd", "0 0 210 297");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "a.ofd") && maker.saveAsUOF(d + "a.uot"));
		maker.finishWork();
		try (ZipFile in = new ZipFile(d + "a.uot"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(d + "print.uot"))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8)
						.replaceFirst("显示方式_FE32=\"[^\"]*\"", "显示方式_FE32=\"print\"").getBytes(StandardCharsets.UTF_8));
			}
		}
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "print.uot") && maker.saveAsUOF(d + "b.uot"));
		maker.finishWork();
		try (ZipFile in = new ZipFile(d + "b.uot")) {
			String content = new String(in.getInputStream(in.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("显示方式_FE32=\"([^\"]*)\"").matcher(content);
			List<String> views = new ArrayList<>();
			while (m.find())
				views.add(m.group(1));
			assertEquals(1, Collections.frequency(views, "print"), views.toString());
		}
	}

	/**
	 * the maker's .uot of an outline entry and a page whose entry is given the trigger type ME,
	 * appended by a new maker and saved as .uot again: the entry keeps ME
	 */
	@Test
	void outlineTriggerTypeIsKeptThroughTheMakersUot(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		ofdWithoutPageArea(d + "a.ofd", "0 0 210 297");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		maker.addOutline("A");
		assertTrue(maker.appendOFD(d + "a.ofd") && maker.saveAsUOF(d + "a.uot"));
		maker.finishWork();
		try (ZipFile in = new ZipFile(d + "a.uot"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(d + "me.uot"))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8)
						.replace("<版:大纲节点_FE77 ", "<版:大纲节点_FE77 触发类型_FDFD=\"ME\" ").getBytes(StandardCharsets.UTF_8));
			}
		}
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "me.uot") && maker.saveAsUOF(d + "b.uot"));
		maker.finishWork();
		try (ZipFile in = new ZipFile(d + "b.uot")) {
			Matcher m = Pattern.compile("<版:大纲节点_FE77 [^>]*").matcher(new String(in.getInputStream(in.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(m.find());
			assertTrue(m.group().contains("触发类型_FDFD=\"ME\""), m.group());
		}
	}

	/**
	 * an OFD of Hello and World written as UOF 1 with UofWriter, its first text then shown for print
	 * only (显示模式 print), appended by a maker and written as UOF 1 again: that text is still for
	 * print only
	 */
	@Test
	void viewTypeIsKeptThroughUof1(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		ofdWithoutPageArea(d + "a.ofd", "0 0 210 297");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(EDFOFDRoundTripTest.read(new File(d + "a.ofd"))).writeTo(out);
		Files.write(Path.of(d + "print.uof"), new String(out.toByteArray(), StandardCharsets.UTF_8)
				.replaceFirst("<版:文本 ", "<版:文本 版:显示模式=\"print\" ").getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "print.uof"));
		out.reset();
		new UofWriter(maker.getEDFDocument()).writeTo(out);
		maker.finishWork();
		Matcher m = Pattern.compile("版:显示模式=\"([^\"]*)\"").matcher(new String(out.toByteArray(), StandardCharsets.UTF_8));
		List<String> views = new ArrayList<>();
		while (m.find())
			views.add(m.group(1));
		assertEquals(List.of("print"), views);
	}

	/**
	 * a maker's outline entry and page written as UOF 1 with UofWriter, the entry then given the
	 * trigger type ME, appended by a maker and written as UOF 1 again: the entry keeps ME
	 */
	@Test
	void outlineTriggerTypeIsKeptThroughUof1(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		ofdWithoutPageArea(d + "a.ofd", "0 0 210 297");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		maker.addOutline("A");
		assertTrue(maker.appendOFD(d + "a.ofd"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(maker.getEDFDocument()).writeTo(out);
		maker.finishWork();
		Files.write(Path.of(d + "me.uof"), new String(out.toByteArray(), StandardCharsets.UTF_8)
				.replace("<版:大纲节点 ", "<版:大纲节点 版:触发类型=\"ME\" ").getBytes(StandardCharsets.UTF_8));
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "me.uof"));
		out.reset();
		new UofWriter(maker.getEDFDocument()).writeTo(out);
		maker.finishWork();
		Matcher m = Pattern.compile("<版:大纲节点 [^>]*").matcher(new String(out.toByteArray(), StandardCharsets.UTF_8));
		assertTrue(m.find());
		assertTrue(m.group().contains("版:触发类型=\"ME\""), m.group());
	}

	/**
	 * the maker's two text pages, an outline entry before each, written as UOF 1 with UofWriter:
	 * each entry's link names a bookmark that holds the entry's own page
	 */
	@Test
	void outlineEntriesNameBookmarksOfTheirOwnPagesInUof1(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String title : new String[] { "A", "B" }) {
			File txt = dir.resolve(title + ".txt").toFile();
			Files.write(txt.toPath(), ("page " + title).getBytes(StandardCharsets.UTF_8));
			maker.addOutline(title);
			assertTrue(maker.appendTXT(txt.getAbsolutePath()));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(maker.getEDFDocument()).writeTo(out);
		maker.finishWork();
		String uof = new String(out.toByteArray(), StandardCharsets.UTF_8);
		String pages = "";
		Matcher link = Pattern.compile("<uof:超级链接 [^>]*uof:书签=\"([^\"]*)\"").matcher(uof);
		while (link.find()) {
			Matcher bookmark = Pattern.compile("uof:名称=\"" + Pattern.quote(link.group(1)) + "\">\\s*<uof:版式位置 [^>]*uof:页面引用=\"(\\d+)\"").matcher(uof);
			pages += (bookmark.find() ? bookmark.group(1) : "none") + " ";
		}
		assertEquals("0 1 ", pages);
	}

	/**
	 * the maker's three text pages, an outline entry A, B, C before each, written as UOF 1 with
	 * UofWriter, appended by another maker after a page of its own (entry X) and printed: each
	 * entry goes to its own page
	 */
	@Test
	void outlineEntriesGoToTheirOwnPagesThroughUof1(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String title : new String[] { "A", "B", "C" }) {
			File txt = dir.resolve(title + ".txt").toFile();
			Files.write(txt.toPath(), ("page " + title).getBytes(StandardCharsets.UTF_8));
			maker.addOutline(title);
			assertTrue(maker.appendTXT(txt.getAbsolutePath()));
		}
		File uof = dir.resolve("outline.uof").toFile();
		try (FileOutputStream out = new FileOutputStream(uof)) {
			new UofWriter(maker.getEDFDocument()).writeTo(out);
		}
		maker.finishWork();
		File pdf = dir.resolve("outline.pdf").toFile();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		maker.addOutline("X");
		assertTrue(maker.appendTXT(dir.resolve("A.txt").toString()));
		assertTrue(maker.appendOFD(uof.getAbsolutePath()) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		String pages = "";
		try (PDDocument back = PDDocument.load(pdf)) {
			List<?> all = back.getDocumentCatalog().getAllPages();
			org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem item = back.getDocumentCatalog().getDocumentOutline().getFirstChild();
			for (; item != null; item = item.getNextSibling())
				pages += item.getTitle() + all.indexOf(item.findDestinationPage(back)) + " ";
		}
		assertEquals("X0 A1 B2 C3 ", pages);
	}

	/**
	 * an OFD with a text turned 45 degrees (CTM without translation) and a level one, appended by the
	 * maker and saved as PDF and as .uot, that .uot appended by a new maker and saved as PDF: every
	 * character prints where the first PDF prints it
	 */
	@Test
	void turnedTextStaysAtItsPlaceThroughTheMakersUot(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		turnedTextOfd(d + "t.ofd");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "t.ofd") && maker.saveAsPDF(d + "direct.pdf") && maker.saveAsUOF(d + "t.uot"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "t.uot") && maker.saveAsPDF(d + "back.pdf"));
		maker.finishWork();
		assertEquals(pageAndText(d + "direct.pdf"), pageAndText(d + "back.pdf"));
	}

	/**
	 * the OFD of turnedTextOfd appended by the maker and saved as PDF,
	 * the maker's document written as UOF 1 with UofWriter, that .uof appended by a new maker and
	 * saved as PDF: every character prints where the first PDF prints it
	 */
	@Test
	void turnedTextStaysAtItsPlaceThroughUof1(@TempDir Path dir) throws Exception {
		String d = dir + File.separator;
		turnedTextOfd(d + "t.ofd");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "t.ofd") && maker.saveAsPDF(d + "direct.pdf"));
		try (FileOutputStream out = new FileOutputStream(d + "t.uof")) {
			new UofWriter(maker.getEDFDocument()).writeTo(out);
		}
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(d + "t.uof") && maker.saveAsPDF(d + "back.pdf"));
		maker.finishWork();
		assertEquals(pageAndText(d + "direct.pdf"), pageAndText(d + "back.pdf"));
	}

	/** writes an OFD with a text turned 45 degrees (CTM without translation) and a level one */
	private static void turnedTextOfd(String file) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		EDFOFDRoundTripTest.zip(new File(file), new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"C.xml\" ID=\"22\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"4\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/C.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"10\">"
						+ "<ofd:TextObject ID=\"11\" Boundary=\"100 100 60 60\" Font=\"4\" Size=\"8\" CTM=\"0.707 0.707 -0.707 0.707 0 0\">"
						+ "<ofd:TextCode X=\"0\" Y=\"8\" DeltaX=\"8 8 8\">abcd</ofd:TextCode></ofd:TextObject>"
						+ "<ofd:TextObject ID=\"12\" Boundary=\"20 20 60 20\" Font=\"4\" Size=\"8\">"
						+ "<ofd:TextCode X=\"0\" Y=\"8\" DeltaX=\"8 8 8\">efgh</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } });
	}
}
