package app.office;

import static ralleza.office.io.edf.EDFOFDRoundTripTest.zip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.convert.pool.OfficeConvertorPool;
import ralleza.office.color.Units;
import ralleza.office.dom.document.Attachment;
import ralleza.office.dom.document.CustomData;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.ButtonField;
import ralleza.office.dom.model.CheckBoxField;
import ralleza.office.dom.model.ComboBoxField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.FormField;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.dom.model.RadioField;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.model.TextField;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;
import ralleza.office.io.edf.EDFUOF2Reader;
import ralleza.office.io.edf.FixedLayoutReadersTest;
import ralleza.office.io.edf.XdaReader;
import ralleza.office.io.edf.XdaWriter;
import ralleza.office.io.ofd.DocumentObjectMakerTest;
import ralleza.office.io.pdf.PdfDocumentWriterTest;
import ralleza.office.parser.ParserException;

/**
 * One OFD made from a PDF, a text file and a PNG, saved as OFD and as PDF; an empty PDF and a
 * package that is no OFD are refused; a FreeMarker template (a Word 2003 XML document) filled with
 * data as cover and as body, converted by LibreOffice.
 */
class EDFDocumentMakerTest {

	@Test
	void pdfTextAndImageBecomeOneOfdAndPdf(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("in.pdf").toFile();
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
		doc.addPage(page);
		PDPageContentStream cs = new PDPageContentStream(doc, page);
		cs.beginText();
		cs.setFont(PDType1Font.HELVETICA, 12);
		cs.moveTextPositionByAmount(72, 700);
		cs.drawString("From PDF");
		cs.endText();
		cs.close();
		doc.save(pdf.getAbsolutePath());
		doc.close();
		File txt = dir.resolve("in.txt").toFile();
		Files.write(txt.toPath(), "From text".getBytes(StandardCharsets.UTF_8));
		File png = dir.resolve("in.png").toFile();
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(img, "png", png);

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(pdf.getAbsolutePath()));
		assertTrue(maker.appendFile(txt.getAbsolutePath()));
		assertTrue(maker.appendFile(png.getAbsolutePath()));
		int pages = maker.getEDFDocument().getContext();
		assertEquals(3, pages);

		File ofd = dir.resolve("out.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		try (ZipFile zip = new ZipFile(ofd)) {
			assertNotNull(zip.getEntry("OFD.xml"));
			assertNotNull(zip.getEntry("Doc_0/Pages/Page_2/Content.xml"));
		}
		File outPdf = dir.resolve("out.pdf").toFile();
		assertTrue(maker.saveAsPDF(outPdf.getAbsolutePath()));
		PDDocument back = PDDocument.load(outPdf);
		assertEquals(pages, back.getNumberOfPages());
		back.close();

		// no converter knows the extension: the maker's own error
		File unknown = dir.resolve("in.xyz").toFile();
		Files.write(unknown.toPath(), "?".getBytes(StandardCharsets.UTF_8));
		ParserException e = assertThrows(ParserException.class, () -> maker.appendFile(unknown.getAbsolutePath()));
		assertEquals(ParserException.Mask.CONVERT_POOL_NULL, e.getMask());
		maker.finishWork();
	}

	/** a file named without an extension, which no converter and no reader takes, adds no page */
	@Test
	void fileWithoutAnExtensionAddsNoPage(@TempDir Path dir) throws Exception {
		File noExtension = dir.resolve("letter").toFile();
		Files.write(noExtension.toPath(), "From text".getBytes(StandardCharsets.UTF_8));

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertFalse(maker.appendFile(noExtension.getAbsolutePath()));
		assertEquals(0, maker.getEDFDocument().getContext());
		maker.finishWork();
	}

	/** merging the images of every layer into one, however few (0), leaves a page of text only as it is */
	@Test
	void mergingImagesLeavesAPageWithoutImagesAsItIs(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("in.txt").toFile();
		Files.write(txt.toPath(), "From text".getBytes(StandardCharsets.UTF_8));

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(txt.getAbsolutePath()));
		Layer layer = (Layer) ((Page) maker.getEDFDocument().getChild(0)).getChild(0);
		int shapes = layer.getChildCount();
		maker.megreGU("Image", 1000, 1000, 0);
		assertEquals(shapes, layer.getChildCount());
		maker.finishWork();
	}

	@Test
	void emptyPdfAndInvalidOfdAddNoPage(@TempDir Path dir) throws Exception {
		File empty = dir.resolve("empty.pdf").toFile();
		Files.write(empty.toPath(), new byte[0]);
		File noRoot = ofdWithoutRoot(dir);

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertFalse(maker.appendFile(empty.getAbsolutePath()));
		assertFalse(maker.appendFile(noRoot.getAbsolutePath()));
		assertEquals(0, maker.getEDFDocument().getContext());
		maker.finishWork();
	}

	/** a zip with a document but no OFD.xml, the package's root */
	static File ofdWithoutRoot(Path dir) throws Exception {
		File noRoot = dir.resolve("noroot.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(noRoot))) {
			zip.putNextEntry(new ZipEntry("Doc_0/Document.xml"));
			zip.write("<ofd:Document xmlns:ofd=\"http://www.ofdspec.org\"/>".getBytes(StandardCharsets.UTF_8));
		}
		return noRoot;
	}

	@Test
	void freeMarkerTemplateFilledAsCoverAndBody(@TempDir Path dir) throws Exception {
		assumeTrue(OfficeConvertorPool.findSoffice() != null, "LibreOffice (soffice) is not installed");
		File ftl = dir.resolve("letter.ftl").toFile();
		Files.write(ftl.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<?mso-application progid=\"Word.Document\"?>"
				+ "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\"><w:body>"
				+ "<w:p><w:r><w:t>To ${name}</w:t></w:r></w:p>"
				+ "<#list items as i><w:p><w:r><w:t>Item ${i}</w:t></w:r></w:p></#list>"
				+ "</w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		Map cover = new HashMap();
		cover.put("name", "Cover Reader");
		cover.put("items", List.of());
		assertTrue(maker.appendDataAsCover(ftl.getAbsolutePath(), cover));
		Map body = new HashMap();
		body.put("name", "Body Reader");
		body.put("items", List.of("Apple", "Pear"));
		assertTrue(maker.appendData(ftl.getAbsolutePath(), body));
		// the cover is kept apart from the body pages
		assertEquals(1, maker.getEDFDocument().getContext());

		File ofd = dir.resolve("letter.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		File pdf = dir.resolve("letter.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();

		try (ZipFile zip = new ZipFile(ofd)) {
			assertNotNull(zip.getEntry("Doc_0/Cover/Content.xml"));
		}
		// the PDF to OFD conversion writes a text object for each glyph
		String ofdText = ofdText(ofd);
		PDDocument back = PDDocument.load(pdf);
		PDFTextStripper stripper = new PDFTextStripper();
		String pdfText = stripper.getText(back);
		back.close();
		for (String filled : new String[] { "ToCoverReader", "ToBodyReader", "ItemApple", "ItemPear" }) {
			assertTrue(ofdText.replace(" ", "").contains(filled), filled + " in " + ofdText);
			assertTrue(pdfText.replaceAll("\\s", "").contains(filled), filled + " in " + pdfText);
		}
	}

	/** The text codes of every page content in the OFD package, in package order. */
	static String ofdText(File ofd) throws IOException {
		StringBuilder text = new StringBuilder();
		try (ZipFile zip = new ZipFile(ofd)) {
			for (ZipEntry e : Collections.list(zip.entries())) {
				if (e.getName().endsWith("/Content.xml")) {
					Matcher code = Pattern.compile("<ofd:TextCode[^>]*>([^<]*)<").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
					while (code.find())
						text.append(code.group(1));
				}
			}
		}
		return text.toString();
	}

	/**
	 * An OFD and a three-page TIFF appended by the maker, with an outline entry before the TIFF and a
	 * text watermark added the way the parser adds it (the wrapper opened on the maker's document);
	 * saved as OFD and as PDF.
	 */
	/** a 1200 x 600 scan at 300 dpi as a one-frame TIFF and as a PNG: both pages are twice as wide as high, of one size */
	@Test
	void oneFrameTiffKeepsTheProportionsOfItsImage(@TempDir Path dir) throws Exception {
		BufferedImage img = new BufferedImage(1200, 600, BufferedImage.TYPE_INT_RGB);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String format : new String[] { "tiff", "png" }) {
			File file = dir.resolve("scan." + format).toFile();
			assertTrue(ImageIO.write(img, format, file));
			assertTrue(maker.appendImage(file.getAbsolutePath(), 300));
		}
		File pdf = dir.resolve("out.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument doc = PDDocument.load(pdf)) {
			PDPage png = (PDPage) doc.getDocumentCatalog().getAllPages().get(1);
			assertEquals(2 * png.findMediaBox().getHeight(), png.findMediaBox().getWidth(), 0.5);
			PDPage tiff = (PDPage) doc.getDocumentCatalog().getAllPages().get(0);
			assertEquals(png.findMediaBox().getWidth(), tiff.findMediaBox().getWidth(), 0.5);
			assertEquals(png.findMediaBox().getHeight(), tiff.findMediaBox().getHeight(), 0.5);
		}
	}

	/** a scan of 2480 x 3508 pixels appended at 300 dpi and saved as PDF: its page is A4, 595 x 842 pt, whatever the screen's dpi */
	@Test
	void scanAt300DpiMakesAnA4Page(@TempDir Path dir) throws Exception {
		File file = dir.resolve("a4.png").toFile();
		assertTrue(ImageIO.write(new BufferedImage(2480, 3508, BufferedImage.TYPE_INT_RGB), "png", file));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		File pdf = dir.resolve("a4.pdf").toFile();
		assertTrue(maker.appendImage(file.getAbsolutePath(), 300) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument doc = PDDocument.load(pdf)) {
			PDPage page = (PDPage) doc.getDocumentCatalog().getAllPages().get(0);
			assertEquals("595 x 842", String.format("%.0f x %.0f", page.findMediaBox().getWidth(), page.findMediaBox().getHeight()));
		}
	}

	@Test
	void ofdAndMultiPageTiffWithOutlineAndWatermark(@TempDir Path dir) throws Exception {
		File ofdIn = dir.resolve("in.ofd").toFile();
		try (OutputStream os = new FileOutputStream(ofdIn)) {
			new EDFOFDWriter(EDFOFDRoundTripTest.twoPages()).writeTo(os);
		}
		File tiff = dir.resolve("scan.tif").toFile();
		ImageWriter tw = ImageIO.getImageWritersByFormatName("tiff").next();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(tiff)) {
			tw.setOutput(ios);
			tw.prepareWriteSequence(null);
			for (int i = 0; i < 3; i++) {
				BufferedImage img = new BufferedImage(200, 280, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setColor(new Color(60 * i, 100, 200));
				g.fillRect(0, 0, 200, 280);
				g.dispose();
				tw.writeToSequence(new IIOImage(img, null, null), null);
			}
			tw.endWriteSequence();
		}
		tw.dispose();

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(ofdIn.getAbsolutePath()));
		maker.addOutline("Scans");
		assertTrue(maker.appendFile(tiff.getAbsolutePath()));
		assertEquals(5, maker.getEDFDocument().getContext());

		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		wrapper.openOFD(maker.getEDFDocument());
		wrapper.addWatermark("CONFIDENTIAL", null, 0, 1, null, 2, null);

		File ofd = dir.resolve("out.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(ofd.getAbsolutePath()));
		File pdf = dir.resolve("out.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();

		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(5, back.getChildCount());
		assertEquals(1, back.getSheetCount2());
		TreeNode2 outline = back.getSheet2(0);
		assertEquals("Scans", outline.getName4());
		ShapeRef target = (ShapeRef) ((Hyperlink) outline.getOwner()).getBookmark();
		assertNotNull(target);
		assertSame(back.getChild(2), back.findPageByName(target.getRefName()));
		// the wrapper puts the watermark on each page's annotation layer (type 5), which the OFD
		// page writes as its Foreground layer (type 3)
		for (int i = 0; i < back.getChildCount(); i++) {
			Layer mark = ((Page) back.getChild(i)).findLastChildOfType((byte) 3);
			assertNotNull(mark, "foreground layer on page " + i);
			assertTrue(mark.getTextContent().contains("CONFIDENTIAL"), "page " + i + ": " + mark.getTextContent());
		}

		PDDocument out = PDDocument.load(pdf);
		assertEquals(5, out.getNumberOfPages());
		out.close();
	}

	/** the template, printed from the PDF of its pages named pdfTemplate, or from its pages where that is null */
	static File ofdTemplate(Path dir, String pdfTemplate) throws Exception {
		Document2 tpl = EDFOFDRoundTripTest.twoPages();
		Layer form = Page.getOrCreateLayer4((Page) tpl.getChild(0));
		TextObject box = new TextObject();
		box.setX(20);
		box.setY(40);
		box.setWidth(120);
		box.setHeight(12);
		TextField field = new TextField();
		field.setName("name");
		field.setX(20);
		field.setY(40);
		field.setWidth(120);
		field.setHeight(12);
		field.getState().setFont(tpl.getFontByName("SimSun"));
		field.getState().setFontSize(8);
		box.setShadowSettings(field);
		field.setSection(box);
		form.addChild((ShapeElement) box);
		List meta = new ArrayList();
		if (pdfTemplate != null)
			meta.add(new CustomData("UsePDFTemplate", "string", pdfTemplate));
		tpl.getDocProperties().setAttributes(meta);
		File file = dir.resolve("letter.ofd").toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(tpl).writeTo(os);
		}
		return file;
	}

	/**
	 * An OFD template (two pages, a text box field "name" in the form layer of the first page) filled
	 * with data twice through the template cache, saved as OFD and as PDF.
	 */
	@Test
	void ofdTemplateFilledTwiceFromTheCache(@TempDir Path dir) throws Exception {
		File tpl = ofdTemplate(dir, "letter-template");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.setTemplateType(EDFDocumentMaker.TEMPLATE_TYPE_OFD);
		maker.setCacheTemplate(true);
		maker.prepareWork();
		Map first = new HashMap();
		first.put("name", "Alice Reader");
		assertTrue(maker.appendData(tpl.getAbsolutePath(), first));
		Map second = new HashMap();
		second.put("name", "Bob Writer");
		assertTrue(maker.appendData(tpl.getAbsolutePath(), second));
		Document2 doc = maker.getEDFDocument();
		assertEquals(4, doc.getChildCount());
		assertTrue(EDFOFDRoundTripTest.textOf((Page) doc.getChild(0)).contains("Alice Reader"), EDFOFDRoundTripTest.textOf((Page) doc.getChild(0)));
		assertTrue(EDFOFDRoundTripTest.textOf((Page) doc.getChild(2)).contains("Bob Writer"), EDFOFDRoundTripTest.textOf((Page) doc.getChild(2)));

		File ofd = dir.resolve("filled.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		File pdf = dir.resolve("filled.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();

		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(4, back.getChildCount());
		assertTrue(EDFOFDRoundTripTest.textOf((Page) back.getChild(0)).contains("Alice Reader"), EDFOFDRoundTripTest.textOf((Page) back.getChild(0)));
		assertTrue(EDFOFDRoundTripTest.textOf((Page) back.getChild(2)).contains("Bob Writer"), EDFOFDRoundTripTest.textOf((Page) back.getChild(2)));
		PDDocument out = PDDocument.load(pdf);
		assertEquals(4, out.getNumberOfPages());
		List<Float> xs = new ArrayList<>();
		// each character is printed at its place: PDFBox's widths for the font leave gaps it reads as spaces
		String text = new PDFTextStripper() {
			@Override
			protected void processTextPosition(TextPosition c) {
				super.processTextPosition(c);
				xs.add(c.getX());
			}
		}.getText(out).replaceAll("\\s", "");
		out.close();
		assertTrue(text.contains("AliceReader"), text);
		assertTrue(text.contains("BobWriter"), text);
		// the filled fields are printed on their pages
		assertTrue(xs.stream().allMatch(x -> x >= 0 && x < 600), xs.toString());
	}

	/**
	 * the two-page template printed from the PDF of its pages, filled through the cache as the cover and again as pages,
	 * saved as PDF: each page prints its own template page
	 */
	@Test
	void cachedTemplatePagesPrintTheirOwnTemplatePage(@TempDir Path dir) throws Exception {
		File tpl = ofdTemplate(dir, "two-page-template");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.setTemplateType(EDFDocumentMaker.TEMPLATE_TYPE_OFD);
		maker.setCacheTemplate(true);
		maker.prepareWork();
		assertTrue(maker.appendDataAsCover(tpl.getAbsolutePath(), Map.of("name", "Alice")));
		assertTrue(maker.appendData(tpl.getAbsolutePath(), Map.of("name", "Bob")));
		File pdf = dir.resolve("filled.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		StringBuilder pages = new StringBuilder();
		try (PDDocument doc = PDDocument.load(pdf)) {
			PDFTextStripper stripper = new PDFTextStripper();
			for (int i = 1; i <= doc.getNumberOfPages(); i++) {
				stripper.setStartPage(i);
				stripper.setEndPage(i);
				pages.append(stripper.getText(doc).replaceAll("\\s", "")).append(' ');
			}
		}
		assertEquals("page1Alice page1Bob page2 ", pages.toString());
	}

	/** the two-page template printed from the PDF of its pages, naming no watermark text, filled through the cache with the sample mark: each page prints its template page */
	@Test
	void cachedTemplateWithoutAWatermarkPrintsItsPagesWithTheSampleMark(@TempDir Path dir) throws Exception {
		File tpl = ofdTemplate(dir, "sample-mark-template");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.setTemplateType(EDFDocumentMaker.TEMPLATE_TYPE_OFD);
		maker.setCacheTemplate(true);
		maker.prepareWork();
		assertTrue(maker.appendData(tpl.getAbsolutePath(), Map.of("name", "Alice", "ADD_SAMPLE_MARK", "true")));
		File pdf = dir.resolve("filled.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		StringBuilder pages = new StringBuilder();
		try (PDDocument doc = PDDocument.load(pdf)) {
			PDFTextStripper stripper = new PDFTextStripper();
			for (int i = 1; i <= doc.getNumberOfPages(); i++) {
				stripper.setStartPage(i);
				stripper.setEndPage(i);
				pages.append(stripper.getText(doc).replaceAll("\\s", "")).append(' ');
			}
		}
		assertEquals("page1Alice page2 ", pages.toString());
	}

	/**
	 * A template printed from its pages, filled through the cache in four jobs: data alone, data then a UOF file, a UOF
	 * file then data, and data alone again; each job prints the template's text and the filled field where the first does
	 */
	@Test
	void cachedTemplateFilledBeforeAndAfterUofPrintsWhereTheFirstJobDoes(@TempDir Path dir) throws Exception {
		File tpl = ofdTemplate(dir, null);
		// an empty document: its page prints nothing
		WPDocumentMaker wp = WPDocumentMaker.getInstance();
		wp.setCurrDoc(new TextDocument(null));
		String uot = dir.resolve("empty.uot").toString();
		assertTrue(wp.saveAsUOF(uot));
		String first = null;
		List<Float> firstYs = null;
		for (int job = 0; job < 4; job++) {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.setTemplateType(EDFDocumentMaker.TEMPLATE_TYPE_OFD);
			maker.setCacheTemplate(true);
			maker.prepareWork();
			if (job == 2)
				assertTrue(maker.appendUOF(uot));
			assertTrue(maker.appendData(tpl.getAbsolutePath(), Map.of("name", "Alice Reader")));
			if (job == 1)
				assertTrue(maker.appendUOF(uot));
			File pdf = dir.resolve(job + ".pdf").toFile();
			assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
			maker.finishWork();
			StringBuilder printed = new StringBuilder();
			List<Float> ys = new ArrayList<>();
			try (PDDocument back = PDDocument.load(pdf)) {
				new PDFTextStripper() {
					@Override
					protected void processTextPosition(TextPosition c) {
						printed.append(String.format("%s %.1f, ", c.getCharacter(), c.getX()));
						ys.add(c.getY());
					}
				}.getText(back);
			}
			if (first == null) {
				first = printed.toString();
				firstYs = ys;
			}
			assertEquals(first, printed.toString(), "job " + job);
			// the field's baseline is 0.2 document units below its font size (TextField), 0.57 pt in the template's
			// millimetres, 0.07 pt where the document has taken the UOF file's 1/200 inch (job 2)
			for (int i = 0; i < ys.size(); i++)
				assertEquals(firstYs.get(i), ys.get(i), 0.6f, "job " + job + " " + first);
		}
		// the field's first character at its box's left (20 mm), on the line 8 pt (its font size) and 0.2 mm below the box's
		// top (40 mm)
		assertTrue(first.contains("A 56.7, "), first);
		assertEquals(113.4 + 8 + 0.57, firstYs.get(first.substring(0, first.indexOf("A 56.7, ")).split(", ").length), 0.05, first);
	}

	/** template caching on, an A3 OFD appended (no template) and saved as PDF: it prints as without the cache, on its A3 page */
	@Test
	void ofdAppendedWithTheTemplateCacheOnPrintsAtItsSize(@TempDir Path dir) throws Exception {
		String a3 = a3WithoutArea(dir);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.setTemplateType(EDFDocumentMaker.TEMPLATE_TYPE_OFD);
		maker.setCacheTemplate(true);
		maker.prepareWork();
		assertTrue(maker.appendOFD(a3) && maker.saveAsPDF(a3 + ".pdf"));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(new File(a3 + ".pdf"))) {
			PDPage page = (PDPage) back.getDocumentCatalog().getAllPages().get(0);
			assertEquals("842 x 1191, H", String.format("%.0f x %.0f, %s", page.findMediaBox().getWidth(), page.findMediaBox().getHeight(),
					new PDFTextStripper().getText(back).trim()));
		}
	}

	static final String GRADIENT = "<LinearGradientBrush MappingMode=\"Absolute\" StartPoint=\"10,10\" EndPoint=\"100,50\">"
			+ "<LinearGradientBrush.GradientStops><GradientStop Color=\"#FF0000\" Offset=\"0\"/>"
			+ "<GradientStop Color=\"#0000FF\" Offset=\"1\"/></LinearGradientBrush.GradientStops></LinearGradientBrush>";

	/**
	 * an A4 page holding a filled path, text with no fill colour, an image at (20,60) mm and a path
	 * with Stroke="false" at (120,130) mm saved as PDF: a portrait page (595 x 842 pt), the image at
	 * its place, the text black and the path with Stroke="false" not stroked
	 */
	@Test
	void documentWithPathTextAndImageSavedAsPortraitPdf(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(EDFOFDRoundTripTest.pathOfd(dir).getAbsolutePath()));
		File pdf = dir.resolve("path.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		PDDocument back = PDDocument.load(pdf);
		try {
			PDPage page = (PDPage) back.getDocumentCatalog().getAllPages().get(0);
			assertEquals(595.28, page.findMediaBox().getWidth(), 0.5);
			assertEquals(841.89, page.findMediaBox().getHeight(), 0.5);
			PdfDocumentWriterTest.assertImageAtPlaceAndTextBlack(back);
			BufferedImage drawn = page.convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			float mm = 72 / 25.4f;
			for (int x = (int) (118 * mm); x < (int) (122 * mm); x++)
				assertEquals(Color.WHITE.getRGB(), drawn.getRGB(x, (int) (145 * mm)), "left side of the unstroked path at " + x);
		} finally {
			back.close();
		}
	}

	/** a 10 x 10 square path drawn at twice its size by its CTM, at (50,50) mm, saved as PDF: it fills 20 x 20 mm */
	@Test
	void pathScaledByItsCtmKeepsItsHeightInPdf(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("ctm.ofd").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
						+ "<ofd:PathObject ID=\"8\" Boundary=\"50 50 20 20\" CTM=\"2 0 0 2 0 0\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor Value=\"255 0 0\"/>"
						+ "<ofd:AbbreviatedData>M 0 0 L 10 0 L 10 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()));
		File pdf = dir.resolve("ctm.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		PDDocument back = PDDocument.load(pdf);
		try {
			BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			float mm = 72 / 25.4f;
			for (int y : new int[] { 52, 60, 68 })
				assertEquals(Color.RED.getRGB(), drawn.getRGB((int) (60 * mm), (int) (y * mm)), "at 60," + y + " mm");
			assertEquals(Color.WHITE.getRGB(), drawn.getRGB((int) (60 * mm), (int) (72 * mm)));
		} finally {
			back.close();
		}
	}

	/**
	 * an image red above and blue below, turned a quarter by its CTM at (100,100) mm and set upright with its own offset
	 * at (40,100) mm, saved as PDF: the turned one prints 30 x 40 mm at its box with red on the right, the other at
	 * 45-65 x 108-118 mm with red above
	 */
	@Test
	void imagePlacedByItsCtmPrintsAtItsPlace(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		BufferedImage halves = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = halves.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 40, 20);
		g.setColor(Color.BLUE);
		g.fillRect(0, 20, 40, 20);
		g.dispose();
		File ofd = dir.resolve("image.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ofd))) {
			for (String[] entry : new String[][] {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
							+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
					{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:MultiMedias><ofd:MultiMedia ID=\"5\" Type=\"Image\" Format=\"png\"><ofd:MediaFile>halves.png</ofd:MediaFile></ofd:MultiMedia></ofd:MultiMedias></ofd:Res>" },
					{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
							+ "<ofd:ImageObject ID=\"6\" Boundary=\"100 100 30 40\" CTM=\"0 40 -30 0 30 0\" ResourceID=\"5\"/>"
							+ "<ofd:ImageObject ID=\"7\" Boundary=\"40 100 30 20\" CTM=\"20 0 0 10 5 8\" ResourceID=\"5\"/></ofd:Layer></ofd:Content></ofd:Page>" } }) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			zip.putNextEntry(new ZipEntry("Doc_0/Res/halves.png"));
			ImageIO.write(halves, "png", zip);
			zip.closeEntry();
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()));
		File pdf = dir.resolve("image.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		PDDocument back = PDDocument.load(pdf);
		try {
			BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			float mm = 72 / 25.4f;
			String colours = "";
			for (int[] at : new int[][] { { 122, 120 }, { 107, 120 }, { 85, 120 }, { 62, 110 }, { 62, 116 }, { 42, 119 } })
				colours += Integer.toHexString(drawn.getRGB((int) (at[0] * mm), (int) (at[1] * mm)) & 0xffffff) + " ";
			assertEquals("ff0000 ff ffffff ff0000 ff ffffff ", colours);
		} finally {
			back.close();
		}
	}

	/** an OFD of two pages appended with the web address it came from (as the web pages' conversion appends a linked OFD) and saved as OFD: each page's extension names the address */
	@Test
	void ofdAppendedWithItsWebAddressKeepsItOnEachPage(@TempDir Path dir) throws Exception {
		File source = dir.resolve("linked.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages(1)).writeToFile(source);
		File ofd = dir.resolve("saved.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(source.getAbsolutePath(), "http://example.com/linked.ofd") && maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(ofd)) {
			String extensions = new String(zip.getInputStream(zip.getEntry("Doc_0/Extensions.xml")).readAllBytes(), StandardCharsets.UTF_8);
			assertEquals(2, extensions.split("<ofd:Property Name=\"WebURL\">http://example.com/linked.ofd<").length - 1, extensions);
		}
	}

	/** an annotation whose Appearance at 20 40 holds a yellow and a red box, appended and saved as PDF: each box prints at its place on the page */
	@Test
	void annotationOfTwoObjectsPrintsAtItsAppearanceBoundary(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String box = "<ofd:AbbreviatedData>M 0 0 L 50 0 L 50 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject>";
		File ofd = dir.resolve("annot.ofd").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages><ofd:Annotations>Annotations.xml</ofd:Annotations></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" },
				{ "Doc_0/Annotations.xml", "<ofd:Annotations" + ns + "><ofd:Page PageID=\"2\"><ofd:Annot ID=\"4\" Type=\"Highlight\"><ofd:Appearance Boundary=\"20 40 60 40\">"
						+ "<ofd:PathObject ID=\"5\" Boundary=\"0 0 50 10\" Fill=\"true\"><ofd:FillColor Value=\"255 255 0\"/>" + box
						+ "<ofd:PathObject ID=\"6\" Boundary=\"10 30 50 10\" Fill=\"true\"><ofd:FillColor Value=\"255 0 0\"/>" + box
						+ "</ofd:Appearance></ofd:Annot></ofd:Page></ofd:Annotations>" } });
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()));
		File pdf = dir.resolve("annot.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		PDDocument back = PDDocument.load(pdf);
		try {
			BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			float mm = 72 / 25.4f;
			assertEquals(Color.YELLOW.getRGB(), drawn.getRGB((int) (45 * mm), (int) (45 * mm)), "yellow box at 20-70 x 40-50 mm");
			assertEquals(Color.RED.getRGB(), drawn.getRGB((int) (55 * mm), (int) (75 * mm)), "red box at 30-80 x 70-80 mm");
			assertEquals(Color.WHITE.getRGB(), drawn.getRGB((int) (10 * mm), (int) (5 * mm)));
		} finally {
			back.close();
		}
	}

	/** the OFD of an annotation of two paths appended and written as XDA: the XDA reads back with its page */
	@Test
	void pageWithAnAnnotationOfTwoObjectsIsReadBackFromXda(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(EDFDocumentWrapperTest.annotationOfTwoPaths(dir, false).getAbsolutePath()));
		File xda = dir.resolve("annot.xda").toFile();
		new XdaWriter(maker.getEDFDocument()).writeToFile(xda);
		maker.finishWork();
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(xda, back);
		assertEquals(0, reader.read());
		reader.close();
		assertEquals(1, back.getChildCount());
	}

	/** an OFD of two pages on a template page appended and written as XDA: both pages read back with their text */
	@Test
	void pagesOnATemplateAreReadBackFromXda(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(EDFDocumentWrapperTest.templateOfd(dir, "", "", "Pages/Page_0/Content.xml", "Pages/Page_1/Content.xml").getAbsolutePath()));
		File xda = dir.resolve("template.xda").toFile();
		new XdaWriter(maker.getEDFDocument()).writeToFile(xda);
		maker.finishWork();
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(xda, back);
		assertEquals(0, reader.read());
		reader.close();
		StringBuilder pages = new StringBuilder();
		for (int i = 0; i < back.getChildCount(); i++)
			pages.append(EDFOFDRoundTripTest.textOf((Page) back.getChild(i)).trim()).append(';');
		assertEquals("page 1;page 2;", pages.toString());
	}

	/** text turned a quarter by its CTM "0 1 -1 0 30 7", saved as PDF: its glyphs stand one under another at their advance, where the CTM takes them */
	@Test
	void textTurnedByItsCtmPrintsTurnedWhereTheCtmPutsIt(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("turned.ofd").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
						+ "<ofd:TextObject ID=\"8\" Boundary=\"20 100 40 40\" Size=\"5\" CTM=\"0 1 -1 0 30 7\"><ofd:TextCode X=\"20\" Y=\"5\">TU</ofd:TextCode></ofd:TextObject>"
						+ "</ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()));
		File pdf = dir.resolve("turned.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		List<TextPosition> printed = new ArrayList<>();
		try (PDDocument back = PDDocument.load(pdf)) {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition text) {
					printed.add(text);
				}
			}.getText(back);
		}
		// (20,5) in the object goes to (25,27) from its corner: x 45 mm, y 127 mm; U 5 mm (one em) under T
		float mm = 72 / 25.4f;
		assertEquals(2, printed.size());
		for (int i = 0; i < 2; i++) {
			TextPosition c = printed.get(i);
			assertEquals("TU".substring(i, i + 1), c.getCharacter());
			assertEquals(45 * mm, c.getTextPos().getXPosition(), 0.1, "x of " + c);
			assertEquals((297 - 127 - 5 * i) * mm, c.getTextPos().getYPosition(), 0.1, "y of " + c);
			assertEquals(5 * mm, c.getWidthDirAdj(), 0.1, "width of " + c);
		}
	}

	/** a red square path with Fill="true" Stroke="false" and a 2 mm line width, appended, saved as PDF and .uot, the .uot appended and saved as PDF: both red with no outline */
	@Test
	void fillOnlyPathHasNoOutlineThroughUot(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("fill.ofd").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
						+ "<ofd:PathObject ID=\"8\" Boundary=\"50 50 40 40\" Fill=\"true\" Stroke=\"false\" LineWidth=\"2\"><ofd:FillColor Value=\"255 0 0\"/>"
						+ "<ofd:AbbreviatedData>M 0 0 L 40 0 L 40 40 L 0 40 C</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		for (String in : new String[] { ofd.getAbsolutePath(), ofd + ".uot" }) {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendOFD(in) && maker.saveAsPDF(in + ".pdf") && maker.saveAsUOF(in + ".uot"));
			maker.finishWork();
			try (PDDocument back = PDDocument.load(new File(in + ".pdf"))) {
				BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
				float mm = 72 / 25.4f;
				assertEquals(Color.RED.getRGB(), drawn.getRGB((int) (70 * mm), (int) (70 * mm)), in);
				for (int x = (int) (48.5 * mm); x < (int) (50 * mm); x++)
					assertEquals(Color.WHITE.getRGB(), drawn.getRGB(x, (int) (70 * mm)), in + ": left of the square at " + x);
			}
		}
	}

	/** three outline entries, the second nested in the first, each before its own page: in the PDF each goes to that page */
	@Test
	void outlineEntriesGoToTheirOwnPagesInPdf(@TempDir Path dir) throws Exception {
		String png = EDFOFDRoundTripTest.redPng(dir).getAbsolutePath();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		maker.addOutline("One");
		assertTrue(maker.appendImage(png));
		maker.addOutline("One", "Two");
		assertTrue(maker.appendImage(png));
		maker.addOutline("Three");
		assertTrue(maker.appendImage(png));
		File pdf = dir.resolve("outline.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		PDDocument back = PDDocument.load(pdf);
		try {
			List pages = back.getDocumentCatalog().getAllPages();
			PDOutlineItem one = back.getDocumentCatalog().getDocumentOutline().getFirstChild();
			PDOutlineItem[] items = { one, one.getFirstChild(), one.getNextSibling() };
			String[] titles = { "One", "Two", "Three" };
			for (int i = 0; i < 3; i++) {
				assertEquals(titles[i], items[i].getTitle());
				assertEquals(i, pages.indexOf(items[i].findDestinationPage(back)), titles[i]);
			}
		} finally {
			back.close();
		}
	}

	/** an XPS page (816 x 1056 units, read as points) appended in the document's millimetres, with its path */
	@Test
	void xpsPageAppendedAtItsSize(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendXPS(FixedLayoutReadersTest.xps(dir, null).getAbsolutePath()));
		Page page = (Page) maker.getEDFDocument().getChild(0);
		assertEquals(816 * 25.4 / 72, page.getStyle().getPaperWidth(), 0.01);
		assertEquals(1056 * 25.4 / 72, page.getStyle().getPaperHeight(), 0.01);
		// the path spans 10 to 100 units across
		assertEquals(90 * 25.4 / 72, ((ShapeElement) ((Layer) page.getChild(0)).getChild(0)).getBounds().getWidth(), 0.5);
		maker.finishWork();
	}

	/** the XPS page's red triangle (10,10 100,10 100,50) appended and saved as PDF prints inside its own box, read as points */
	@Test
	void xpsPathPrintsInsideItsBox(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendXPS(FixedLayoutReadersTest.xps(dir, null).getAbsolutePath()));
		File pdf = dir.resolve("path.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		int left = Integer.MAX_VALUE, right = -1, top = Integer.MAX_VALUE, bottom = -1;
		try (PDDocument back = PDDocument.load(pdf)) {
			BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			for (int y = 0; y < drawn.getHeight(); y++)
				for (int x = 0; x < drawn.getWidth(); x++)
					if (new Color(drawn.getRGB(x, y)).equals(Color.RED)) {
						left = Math.min(left, x);
						right = Math.max(right, x);
						top = Math.min(top, y);
						bottom = Math.max(bottom, y);
					}
		}
		assertEquals("10 100 10 50", Math.round(left / 2.0) * 2 + " " + Math.round(right / 2.0) * 2 + " " + Math.round(top / 2.0) * 2 + " " + Math.round(bottom / 2.0) * 2);
	}

	/**
	 * a blue XPS path closed by a quadratic curve from (10,100) through its control point (205,400) to (400,100), appended and
	 * saved as PDF: the curve bulges down to 250, half way to its control point, read as points
	 */
	@Test
	void xpsQuadraticCurvePrintsHalfWayToItsControlPoint(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendXPS(FixedLayoutReadersTest.xps(dir, null, "<Path Data=\"M 10,100 Q 205,400 400,100 Z\" Fill=\"#0000FF\"/>").getAbsolutePath()));
		File pdf = dir.resolve("curve.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		int bottom = -1;
		try (PDDocument back = PDDocument.load(pdf)) {
			BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			for (int y = 0; y < drawn.getHeight(); y++)
				if (new Color(drawn.getRGB(205, y)).equals(Color.BLUE))
					bottom = y;
		}
		assertEquals(250, bottom, 2);
	}

	/** an attachment whose content the document's data source holds, saved by the maker as PDF: the PDF embeds it */
	@Test
	void attachmentOfTheDataSourceIsEmbeddedInThePdf(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendXPS(FixedLayoutReadersTest.xps(dir, null).getAbsolutePath()));
		Document2 doc = maker.getEDFDocument();
		doc.setDataSource(new DataSource() {
			public boolean contains(String name) { return "Attachs/note.txt".equals(name); }
			public InputStream open(String name) { return new ByteArrayInputStream("note".getBytes(StandardCharsets.UTF_8)); }
			public void cleanup() { }
			public int getReferenceCount() { return 1; }
			public void acquire() { }
			public void release() { }
		});
		Attachment note = new Attachment();
		note.setId("note.txt");
		note.setContent("Attachs/note.txt");
		doc.addAttachment(note);
		File pdf = dir.resolve("attached.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(pdf)) {
			assertNotNull(back.getDocumentCatalog().getNames());
			assertEquals(1, back.getDocumentCatalog().getNames().getEmbeddedFiles().getNames().size());
		}
	}

	/** an XPS whose pages each hold two canvases in their canvas, appended and saved as OFD: every object, the two page blocks too, has an ID of its own */
	@Test
	void pageBlocksOfAnXpsHaveEachAnIdOfTheirOwn(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		File ofd = dir.resolve("blocks.ofd").toFile();
		String canvas = "<Canvas><Path Data=\"M 200,200 L 300,200 L 300,300 Z\" Fill=\"#0000FF\"/></Canvas>";
		assertTrue(maker.appendXPS(FixedLayoutReadersTest.xps(dir, null, canvas, canvas).getAbsolutePath()) && maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		List<String> ids = new ArrayList<>();
		int blocks = 0;
		try (ZipFile zip = new ZipFile(ofd)) {
			for (String page : new String[] { "Doc_0/Pages/Page_0/Content.xml", "Doc_0/Pages/Page_1/Content.xml" }) {
				String xml = new String(zip.getInputStream(zip.getEntry(page)).readAllBytes(), StandardCharsets.UTF_8);
				blocks += xml.split("<ofd:PageBlock ").length - 1;
				Matcher id = Pattern.compile(" ID=\"([^\"]*)\"").matcher(xml);
				while (id.find())
					ids.add(id.group(1));
			}
		}
		assertEquals(4, blocks);
		assertEquals(ids.size(), new java.util.HashSet<>(ids).size(), ids.toString());
	}

	/** a word-processing document (the maker's pages then in 1/200 inch), then the XPS triangle filled red to blue from 10,10 to 100,50, saved as PDF: its far corner prints blue */
	@Test
	void xpsGradientAppendedAfterAUotRunsAcrossItsPath(@TempDir Path dir) throws Exception {
		String uot = savedUot(dir.resolve("text.uot"), "正文");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		File pdf = dir.resolve("gradient.pdf").toFile();
		assertTrue(maker.appendUOF(uot) && maker.appendXPS(FixedLayoutReadersTest.xps(dir, GRADIENT).getAbsolutePath()) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(pdf)) {
			BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(1)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			Color near = new Color(drawn.getRGB(15, 12)), far = new Color(drawn.getRGB(97, 45));
			assertTrue(near.getRed() > near.getBlue() && far.getBlue() > far.getRed(), near + " " + far);
		}
	}

	/** a word-processing document, then an OFD rectangle 10..110 mm wide filled red to blue by an AxialShd from its left to its right edge, saved as PDF: it prints red to blue across its width */
	@Test
	void ofdGradientAppendedAfterAUotRunsAcrossItsPath(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "正文");
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		String uot = dir.resolve("text.uot").toString();
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(uot));
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("gradient.ofd").toFile(), pdf = dir.resolve("gradient.pdf").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:PathObject ID=\"3\" Boundary=\"10 10 100 50\" Fill=\"true\"><ofd:FillColor><ofd:AxialShd StartPoint=\"0 0\" EndPoint=\"100 0\">"
						+ "<ofd:Segment Position=\"0\"><ofd:Color Value=\"255 0 0\"/></ofd:Segment><ofd:Segment Position=\"1\"><ofd:Color Value=\"0 0 255\"/></ofd:Segment></ofd:AxialShd></ofd:FillColor>"
						+ "<ofd:AbbreviatedData>M 0 0 L 100 0 L 100 50 L 0 50 C</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.appendOFD(ofd.getAbsolutePath()) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(pdf)) {
			BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(1)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			// at 48 and 108 mm, 30 mm down
			Color left = new Color(drawn.getRGB(136, 85)), right = new Color(drawn.getRGB(306, 85));
			assertTrue(left.getRed() > left.getBlue() && right.getBlue() > right.getRed(), left + " " + right);
		}
	}

	/** an OFD rectangle filled by a pattern whose 10 mm cell holds a red 5 mm square, appended and saved as PDF: the pattern's cell image holds the square filled */
	@Test
	void ofdPatternCellPrintsItsPathFilled(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("pattern.ofd").toFile(), pdf = dir.resolve("pattern.pdf").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:PathObject ID=\"3\" Boundary=\"10 10 100 50\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor>"
						+ "<ofd:Pattern Width=\"10\" Height=\"10\" XStep=\"10\" YStep=\"10\"><ofd:CellContent><ofd:PathObject ID=\"5\" Boundary=\"0 0 10 10\" Fill=\"true\" Stroke=\"false\">"
						+ "<ofd:FillColor Value=\"255 0 0\"/><ofd:AbbreviatedData>M 0 0 L 5 0 L 5 5 L 0 5 C</ofd:AbbreviatedData></ofd:PathObject></ofd:CellContent></ofd:Pattern></ofd:FillColor>"
						+ "<ofd:AbbreviatedData>M 0 0 L 100 0 L 100 50 L 0 50 C</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(pdf)) {
			COSDictionary patterns = (COSDictionary) ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).getResources().getCOSDictionary().getDictionaryObject(COSName.PATTERN);
			COSDictionary pattern = (COSDictionary) patterns.getDictionaryObject(patterns.keySet().iterator().next());
			COSDictionary images = (COSDictionary) ((COSDictionary) pattern.getDictionaryObject(COSName.RESOURCES)).getDictionaryObject(COSName.XOBJECT);
			BufferedImage cell = null;
			for (COSName name : images.keySet())
				if (((COSDictionary) images.getDictionaryObject(name)).getDictionaryObject(COSName.SMASK) != null)
					cell = ((PDXObjectImage) PDXObject.createXObject(images.getDictionaryObject(name))).getRGBImage();
			// the square is the cell's top-left quarter; without the fix only its edge was painted, a stroke round it
			assertEquals(new Color(255, 0, 0, 255), new Color(cell.getRGB(cell.getWidth() / 4, cell.getHeight() / 4), true));
			assertEquals(0, new Color(cell.getRGB(cell.getWidth() * 3 / 4, cell.getHeight() * 3 / 4), true).getAlpha());
		}
	}

	/**
	 * Glyphs in a monospaced font (0.6 em a character) with glyph ids only, with advances only and with the first advance
	 * left empty, appended from an XPS and saved as PDF: each line's characters print 0.6 em apart
	 */
	@Test
	void xpsGlyphsPrintEachCharacterAtItsAdvance(@TempDir Path dir) throws Exception {
		String[] indices = { "43;72;79;79;82", ",60;,60;,60;,60;,60", ";,60;,60;,60;,60" };
		String glyphs = "";
		for (int i = 0; i < 3; i++)
			glyphs += "<Glyphs OriginX=\"100\" OriginY=\"" + (100 + 100 * i) + "\" FontUri=\"" + FixedLayoutReadersTest.MONO
					+ "\" FontRenderingEmSize=\"20\" Fill=\"#FF000000\" UnicodeString=\"Hello\" Indices=\"" + indices[i] + "\"/>";
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendXPS(FixedLayoutReadersTest.xps(dir, null, glyphs).getAbsolutePath()));
		File pdf = dir.resolve("glyphs.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		List<Float> xs = new ArrayList<>();
		try (PDDocument back = PDDocument.load(pdf)) {
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					xs.add(c.getX());
				}
			};
			stripper.setEndPage(1);
			stripper.getText(back);
		}
		assertEquals(15, xs.size());
		for (int i = 0; i < 15; i++)
			assertEquals(100 + i % 5 * 12f, xs.get(i), 0.5, xs.toString());
	}

	/**
	 * Pages from a PDF (text, a line, an image and a link) and from an XPS (a gradient-filled path)
	 * saved as UOF 2 and read back, the image with its pixels.
	 */
	@Test
	void pdfAndXpsPagesSavedAsUof(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(DocumentObjectMakerTest.strokeImageTextPdf(dir, true).getAbsolutePath()));
		assertTrue(maker.appendXPS(FixedLayoutReadersTest.xps(dir, GRADIENT).getAbsolutePath()));
		File uof = dir.resolve("out.uof").toFile();
		assertTrue(maker.saveAsUOF(uof.getAbsolutePath()));
		maker.finishWork();

		Document2 back = new Document2();
		EDFUOF2Reader reader = new EDFUOF2Reader(uof, back);
		assertEquals(0, reader.read());
		assertEquals(3, back.getChildCount());
		assertTrue(EDFOFDRoundTripTest.textOf((Page) back.getChild(0)).contains("Hello"), EDFOFDRoundTripTest.textOf((Page) back.getChild(0)));
		assertEquals(1, ((Layer) ((Page) back.getChild(2)).getChild(0)).getChildCount());
		ImageShape image = (ImageShape) ((Layer) ((Page) back.getChild(0)).getChild(0)).getChild(6);
		BufferedImage pixels = (BufferedImage) image.getImage().getImage();
		assertEquals(Color.RED.getRGB(), pixels.getRGB(pixels.getWidth() / 2, pixels.getHeight() / 2));
	}

	/**
	 * A date line laid out by the word processor, saved as .uot, appended and saved as PDF: each character is printed at
	 * the x its text object's run gives it (the layout's), not at the widths the PDF font gives the reader
	 */
	@Test
	void laidOutDateLinePrintsEachCharacterAtItsLayoutPlace(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "2012年7月15日");
		WPDocumentMaker wp = WPDocumentMaker.getInstance();
		wp.setCurrDoc(doc);
		String uot = dir.resolve("date.uot").toString();
		assertTrue(wp.saveAsUOF(uot));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot));
		Document2 edf = maker.getEDFDocument();
		float toPt = Units.convert(edf.getUnitType(), 3);
		List<Float> laidOut = new ArrayList<>();
		Layer layer = (Layer) ((Page) edf.getChild(0)).getChild(0);
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChild(i) instanceof TextObject) {
				TextObject text = (TextObject) layer.getChild(i);
				for (float x : text.getRun(0).getXPositions())
					laidOut.add((text.getX() + x) * toPt);
			}
		File pdf = dir.resolve("date.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		List<TextPosition> printed = new ArrayList<>();
		try (PDDocument back = PDDocument.load(pdf)) {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition text) {
					printed.add(text);
				}
			}.getText(back);
		}
		// the line's characters in order, each at its laid-out x
		List<Float> xs = printed.stream().map(TextPosition::getX).collect(Collectors.toList());
		assertEquals("2012年7月15日", printed.stream().map(TextPosition::getCharacter).collect(Collectors.joining()));
		for (int i = 0; i < laidOut.size(); i++)
			assertEquals(laidOut.get(i), xs.get(i), 0.1, "laid out at " + laidOut + ", printed at " + xs);
	}

	/** three pages, only the middle one with its own landscape Area, saved as PDF: the first and last keep the document's A4 portrait */
	@Test
	void pageWithoutAreaAfterLandscapePageStaysPortraitInPdf(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String layer = "<ofd:Content><ofd:Layer ID=\"1\"><ofd:PathObject ID=\"8\" Boundary=\"10 10 20 20\"><ofd:AbbreviatedData>M 0 0 L 10 0 L 10 10 C</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>";
		File ofd = dir.resolve("areas.ofd").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData><ofd:Pages>"
						+ "<ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/><ofd:Page BaseLoc=\"Pages/Page_1/Content.xml\" ID=\"3\"/><ofd:Page BaseLoc=\"Pages/Page_2/Content.xml\" ID=\"4\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + ">" + layer },
				{ "Doc_0/Pages/Page_1/Content.xml", "<ofd:Page" + ns + "><ofd:Area><ofd:PhysicalBox>0 0 297 210</ofd:PhysicalBox></ofd:Area>" + layer },
				{ "Doc_0/Pages/Page_2/Content.xml", "<ofd:Page" + ns + ">" + layer } });
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()));
		File pdf = dir.resolve("areas.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		PDDocument back = PDDocument.load(pdf);
		try {
			List<String> sizes = new ArrayList<>();
			for (Object page : back.getDocumentCatalog().getAllPages())
				sizes.add(Math.round(((PDPage) page).findMediaBox().getWidth()) + "x" + Math.round(((PDPage) page).findMediaBox().getHeight()));
			assertEquals(List.of("595x842", "842x595", "595x842"), sizes);
		} finally {
			back.close();
		}
	}

	/** an A3 OFD whose page has no Area of its own, appended and saved as PDF and .uot, the .uot appended and saved as PDF: both A3, the text at its place */
	@Test
	void pageWithoutAreaKeepsItsDocumentsSizeThroughUof(@TempDir Path dir) throws Exception {
		String a3 = a3WithoutArea(dir);
		for (String in : new String[] { a3, a3 + ".uot" }) {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendOFD(in) && maker.saveAsPDF(in + ".pdf") && maker.saveAsUOF(in + ".uot"));
			maker.finishWork();
			try (PDDocument back = PDDocument.load(new File(in + ".pdf"))) {
				PDPage page = (PDPage) back.getDocumentCatalog().getAllPages().get(0);
				StringBuilder sb = new StringBuilder(String.format("%.0f x %.0f", page.findMediaBox().getWidth(), page.findMediaBox().getHeight()));
				new PDFTextStripper() {
					@Override
					protected void processTextPosition(TextPosition c) {
						sb.append(String.format(", %s at %.0f %.0f", c.getCharacter(), c.getXDirAdj(), c.getYDirAdj()));
					}
				}.getText(back);
				assertEquals("842 x 1191, H at 57 326", sb.toString(), in);
			}
		}
	}

	/** a .uot whose pages have no paper size, as the maker wrote one from an OFD without page Areas before 78d2f34, appended: its page is A4 */
	@Test
	void uotPageWithoutPaperSizeIsReadOnA4(@TempDir Path dir) throws Exception {
		String a3 = a3WithoutArea(dir);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(a3) && maker.saveAsUOF(a3 + ".uot"));
		maker.finishWork();
		String old = dir.resolve("old.uot").toString();
		try (ZipFile in = new ZipFile(a3 + ".uot"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(old))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).replaceAll("<版:纸张_FDA1[^>]*/>", "").getBytes(StandardCharsets.UTF_8));
			}
		}
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(old));
		PageSetup page = ((Page) maker.getEDFDocument().getChild(0)).getStyle();
		assertEquals("210 x 297", String.format("%.0f x %.0f", page.getPageWidth(), page.getPageHeight()));
		maker.finishWork();
	}

	/** a .uot whose page names a page setting of its rules (A3 landscape), appended and saved as .uot, that .uot appended: the page is A3 landscape */
	@Test
	void uotPageNamingAPageSettingKeepsItsSizeThroughUof(@TempDir Path dir) throws Exception {
		String a3 = a3WithoutArea(dir);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(a3) && maker.saveAsUOF(a3 + ".uot"));
		maker.finishWork();
		String named = dir.resolve("named.uot").toString();
		try (ZipFile in = new ZipFile(a3 + ".uot"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(named))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).replaceAll("<版:纸张_FDA1[^>]*/>", "")
						.replace("<版:页面_FE71>", "<版:页面_FE71 页面设置引用_FE79=\"ps1\">")
						.replace("<规则:页面设置集_FD0A>", "<规则:页面设置集_FD0A><规则:页面设置_FD0B 标识符_FDA4=\"ps1\"><规则:纸张_FDA1 宽_C605=\"420\" 长_C604=\"297\"/></规则:页面设置_FD0B>")
						.getBytes(StandardCharsets.UTF_8));
			}
		}
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(named) && maker.saveAsUOF(named + ".uot"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(named + ".uot"));
		Page page = (Page) maker.getEDFDocument().getChild(0);
		assertEquals("420 x 297", String.format("%.0f x %.0f", page.getWidth(), page.getHeight()));
		maker.finishWork();
	}

	/** an OFD whose Document.xml gives no PageArea and whose page has no Area, appended: its page is A4 */
	@Test
	void ofdPageWithoutAnyPageAreaIsReadOnA4(@TempDir Path dir) throws Exception {
		String a3 = a3WithoutArea(dir), none = dir.resolve("none.ofd").toString();
		try (ZipFile in = new ZipFile(a3); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(none))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).replaceAll("<ofd:PageArea>.*</ofd:PageArea>", "").getBytes(StandardCharsets.UTF_8));
			}
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(none));
		PageSetup page = ((Page) maker.getEDFDocument().getChild(0)).getStyle();
		assertEquals("210 x 297", String.format("%.0f x %.0f", page.getPageWidth(), page.getPageHeight()));
		maker.finishWork();
	}

	/**
	 * an A4 OFD page saved in a .uot after a word-processor document (in 1/200 inch), appended after a 400 x 300 pt
	 * word-processor document: the page stays A4
	 */
	@Test
	void a4UotPageAppendedAfterOtherSizedUofStaysA4(@TempDir Path dir) throws Exception {
		String a4 = dir.resolve("a4.ofd").toString(), wp = dir.resolve("wp.uot").toString();
		try (ZipFile in = new ZipFile(a3WithoutArea(dir)); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a4))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).replace("0 0 297 420", "0 0 210 297").getBytes(StandardCharsets.UTF_8));
			}
		}
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "W");
		doc.getSection(0).getPageSetup().setPaperWidth(400);
		doc.getSection(0).getPageSetup().setPaperHeight(300);
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(wp));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(a4) && maker.appendUOF(wp) && maker.saveAsUOF(a4 + ".uot"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(wp) && maker.appendOFD(a4 + ".uot") && maker.saveAsPDF(a4 + ".pdf"));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(new File(a4 + ".pdf"))) {
			List<String> sizes = new ArrayList<>();
			for (Object page : back.getDocumentCatalog().getAllPages())
				sizes.add(Math.round(((PDPage) page).findMediaBox().getWidth()) + "x" + Math.round(((PDPage) page).findMediaBox().getHeight()));
			assertEquals(List.of("400x300", "595x842", "400x300"), sizes);
		}
	}

	/** an A3 OFD (a3.ofd in dir) whose one page has no Area of its own, with H at 20 115 mm */
	static String a3WithoutArea(Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String a3 = dir.resolve("a3.ofd").toString();
		zip(new File(a3), new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 297 420</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:TextObject ID=\"8\" Boundary=\"20 110 100 10\" Font=\"5\" Size=\"5\">"
						+ "<ofd:TextCode X=\"0\" Y=\"5\">H</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		return a3;
	}

	/** the A3 OFD whose page has no Area, its page taking a template page (模板页), saved as .uot and appended: one A3 page, H at its place */
	@Test
	void uotOfOfdWithTemplatePageIsReadOnItsPages(@TempDir Path dir) throws Exception {
		String a3 = a3WithoutArea(dir), tpl = dir.resolve("tpl.ofd").toString();
		try (ZipFile in = new ZipFile(a3); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tpl))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8)
						.replace("</ofd:CommonData>", "<ofd:TemplatePage ID=\"3\" BaseLoc=\"Tpl/Content.xml\"/></ofd:CommonData>")
						.replace("<ofd:Content>", "<ofd:Template TemplateID=\"3\"/><ofd:Content>").getBytes(StandardCharsets.UTF_8));
			}
			out.putNextEntry(new ZipEntry("Doc_0/Tpl/Content.xml"));
			out.write(("<ofd:Page xmlns:ofd=\"http://www.ofdspec.org\"><ofd:Content><ofd:Layer ID=\"6\"><ofd:PathObject ID=\"7\" Boundary=\"5 5 10 10\">"
					+ "<ofd:AbbreviatedData>M 0 0 L 10 0 L 10 10 C</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>").getBytes(StandardCharsets.UTF_8));
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(tpl) && maker.saveAsUOF(tpl + ".uot"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(tpl + ".uot") && maker.saveAsPDF(tpl + ".pdf"));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(new File(tpl + ".pdf"))) {
			StringBuilder sb = new StringBuilder();
			for (Object page : back.getDocumentCatalog().getAllPages())
				sb.append(String.format("[%.0f x %.0f]", ((PDPage) page).findMediaBox().getWidth(), ((PDPage) page).findMediaBox().getHeight()));
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					sb.append(String.format(", %s at %.0f %.0f", c.getCharacter(), c.getXDirAdj(), c.getYDirAdj()));
				}
			}.getText(back);
			assertEquals("[842 x 1191], H at 57 326", sb.toString());
		}
	}

	/** the OFD path fixture, its text object naming the DrawParam of its first path, appended and saved: each DrawParam is written once */
	@Test
	void drawParamSharedByTwoObjectsIsWrittenOnce(@TempDir Path dir) throws Exception {
		assertEquals(List.of("style_0", "style_1"), drawParamIds(resOfAppended(dir, "Size=\"8\"", "Size=\"8\" DrawParam=\"7\"")));
	}

	/** the OFD path fixture, its layer and a layer before it naming the DrawParam of its first path, appended and saved: each DrawParam is written once */
	@Test
	void drawParamSharedByTwoLayersIsWrittenOnce(@TempDir Path dir) throws Exception {
		assertEquals(List.of("style_0", "style_1"), drawParamIds(resOfAppended(dir, "<ofd:Layer ID=\"1\">", "<ofd:Layer ID=\"15\" DrawParam=\"7\"/><ofd:Layer ID=\"1\" DrawParam=\"7\">")));
	}

	/** the OFD path fixture, the DrawParam of its second path relative to the one of its first, which no object names, appended and saved: the Relative one is written */
	@Test
	void drawParamRelativeToAnotherIsWrittenWithIt(@TempDir Path dir) throws Exception {
		String res = resOfAppended(dir, "DrawParam=\"7\" ", "", "ID=\"13\"", "ID=\"13\" Relative=\"7\"");
		Matcher relative = Pattern.compile("Relative=\"([^\"]*)\"").matcher(res);
		assertTrue(relative.find());
		assertEquals(List.of(relative.group(1), "style_1"), drawParamIds(res));
	}

	/** the OFD path fixture with each pair of strings replaced in its parts, appended to the maker and saved as OFD: its DocumentRes.xml */
	static String resOfAppended(Path dir, String... replace) throws Exception {
		File changed = dir.resolve("changed.ofd").toFile();
		try (ZipFile in = new ZipFile(EDFOFDRoundTripTest.pathOfd(dir)); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(changed))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				byte[] bytes = in.getInputStream(e).readAllBytes();
				out.putNextEntry(new ZipEntry(e.getName()));
				if (e.getName().endsWith(".xml")) {
					String xml = new String(bytes, StandardCharsets.UTF_8);
					for (int i = 0; i < replace.length; i += 2)
						xml = xml.replace(replace[i], replace[i + 1]);
					bytes = xml.getBytes(StandardCharsets.UTF_8);
				}
				out.write(bytes);
			}
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(maker.appendOFD(changed.getAbsolutePath()) && maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			return new String(zip.getInputStream(zip.getEntry("Doc_0/DocumentRes.xml")).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static List<String> drawParamIds(String res) {
		Matcher id = Pattern.compile("<ofd:DrawParam [^>]*ID=\"([^\"]*)\"").matcher(res);
		List<String> ids = new ArrayList<>();
		while (id.find())
			ids.add(id.group(1));
		return ids;
	}

	/**
	 * an OFD whose PublicRes has ColorSpace 5 GRAY, 8 CMYK and 9 ARGB (and DocumentRes the DrawParam given), a 20 mm square
	 * path at 20 + 30 i, 20 mm for each pair of path attributes and colour elements given
	 */
	static File ofdInColourSpaces(Path dir, String drawParams, String[]... squares) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		StringBuilder paths = new StringBuilder();
		for (int i = 0; i < squares.length; i++)
			paths.append("<ofd:PathObject ID=\"" + (10 + i) + "\" Boundary=\"" + (20 + 30 * i) + " 20 20 20\" Fill=\"true\" " + squares[i][0] + ">" + squares[i][1]
					+ "<ofd:AbbreviatedData>M 0 0 L 20 0 L 20 20 L 0 20 C</ofd:AbbreviatedData></ofd:PathObject>");
		File ofd = dir.resolve("spaces.ofd").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>40</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes><ofd:DocumentRes>DocumentRes.xml</ofd:DocumentRes></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:ColorSpaces><ofd:ColorSpace ID=\"5\" Type=\"GRAY\"/><ofd:ColorSpace ID=\"8\" Type=\"CMYK\"/><ofd:ColorSpace ID=\"9\" Type=\"ARGB\"/></ofd:ColorSpaces></ofd:Res>" },
				{ "Doc_0/DocumentRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:DrawParams>" + drawParams + "</ofd:DrawParams></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">" + paths + "</ofd:Layer></ofd:Content></ofd:Page>" } });
		return ofd;
	}

	/**
	 * a square filled grey 128 of a GRAY space, one CMYK 0 255 255 0 (red) and one with an axial shading from grey 0
	 * to grey 200, appended and saved as PDF: the first prints grey, the second red, the third grey along its length
	 */
	@Test
	void coloursOfGreyAndCmykSpacesPrintAsTheirSpacesSay(@TempDir Path dir) throws Exception {
		File ofd = ofdInColourSpaces(dir, "", new String[] { "", "<ofd:FillColor ColorSpace=\"5\" Value=\"128\"/>" },
				new String[] { "", "<ofd:FillColor ColorSpace=\"8\" Value=\"0 255 255 0\"/>" },
				new String[] { "", "<ofd:FillColor><ofd:AxialShd StartPoint=\"0 0\" EndPoint=\"20 0\"><ofd:Segment Position=\"0\"><ofd:Color ColorSpace=\"5\" Value=\"0\"/></ofd:Segment>"
						+ "<ofd:Segment Position=\"1\"><ofd:Color ColorSpace=\"5\" Value=\"200\"/></ofd:Segment></ofd:AxialShd></ofd:FillColor>" });
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		File pdf = dir.resolve("spaces.pdf").toFile();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(pdf)) {
			BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			float mm = 72 / 25.4f;
			for (int x : new int[] { 30, 85, 90, 95 }) {
				Color c = new Color(drawn.getRGB((int) (x * mm), (int) (30 * mm)));
				assertTrue(c.getRed() == c.getGreen() && c.getGreen() == c.getBlue() && c.getRed() > 0 && c.getRed() < 255, "grey at " + x + ",30 mm: " + c);
			}
			assertEquals(Color.RED.getRGB(), drawn.getRGB((int) (60 * mm), (int) (30 * mm)), "the CMYK square");
		}
	}

	/**
	 * a square filled grey 128 of a GRAY space and one whose DrawParam fills it CMYK 0 0 255 0 (yellow) and strokes it
	 * 3 mm wide CMYK 255 0 255 0 (green), appended and saved as .uot, the .uot appended and saved as PDF: grey, yellow
	 * and green
	 */
	@Test
	void coloursOfGreyAndCmykSpacesKeepTheirColourThroughUot(@TempDir Path dir) throws Exception {
		File ofd = ofdInColourSpaces(dir, "<ofd:DrawParam ID=\"30\" LineWidth=\"3\"><ofd:FillColor ColorSpace=\"8\" Value=\"0 0 255 0\"/><ofd:StrokeColor ColorSpace=\"8\" Value=\"255 0 255 0\"/></ofd:DrawParam>",
				new String[] { "Stroke=\"false\"", "<ofd:FillColor ColorSpace=\"5\" Value=\"128\"/>" }, new String[] { "DrawParam=\"30\" Stroke=\"true\"", "" });
		String uot = dir.resolve("spaces.uot").toString();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()) && maker.saveAsUOF(uot));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(uot) && maker.saveAsPDF(uot + ".pdf"));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(new File(uot + ".pdf"))) {
			BufferedImage drawn = ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			float mm = 72 / 25.4f;
			Color grey = new Color(drawn.getRGB((int) (30 * mm), (int) (30 * mm)));
			assertTrue(grey.getRed() == grey.getGreen() && grey.getGreen() == grey.getBlue() && grey.getRed() > 0 && grey.getRed() < 255, "grey square: " + grey);
			assertEquals(Color.YELLOW.getRGB(), drawn.getRGB((int) (60 * mm), (int) (30 * mm)), "fill of the DrawParam");
			assertEquals(Color.GREEN.getRGB(), drawn.getRGB((int) (50 * mm), (int) (30 * mm)), "stroke of the DrawParam");
		}
	}

	/**
	 * a square filled half transparent blue of an ARGB space (Value="128 0 0 255"), appended and saved as .uot, the
	 * .uot appended and saved as OFD: its FillColor keeps Alpha 128
	 */
	@Test
	void translucentColourKeepsItsAlphaFromUotToOfd(@TempDir Path dir) throws Exception {
		File ofd = ofdInColourSpaces(dir, "", new String[] { "Stroke=\"false\"", "<ofd:FillColor ColorSpace=\"9\" Value=\"128 0 0 255\"/>" });
		String uot = dir.resolve("argb.uot").toString();
		File saved = dir.resolve("argb.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()) && maker.saveAsUOF(uot));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(uot) && maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			Matcher fill = Pattern.compile("<ofd:FillColor Alpha=\"([^\"]*)\"[^>]* Value=\"([^\"]*)\"/>").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(fill.find());
			assertEquals("128 0 0 255", fill.group(1) + " " + fill.group(2));
		}
	}

	/** an OFD of two texts, ABC in KaiTi and DEF in SimHei */
	static File ofdInTwoFonts(Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("fonts.ofd").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"KaiTi\"/><ofd:Font ID=\"6\" FontName=\"SimHei\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
						+ "<ofd:TextObject ID=\"7\" Boundary=\"10 10 50 10\" Font=\"5\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"5 5\">ABC</ofd:TextCode></ofd:TextObject>"
						+ "<ofd:TextObject ID=\"8\" Boundary=\"10 30 50 10\" Font=\"6\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"5 5\">DEF</ofd:TextCode></ofd:TextObject>"
						+ "</ofd:Layer></ofd:Content></ofd:Page>" } });
		return ofd;
	}

	/** the OFD of a text in KaiTi and one in SimHei, appended and saved as .uot: each text names a font its styles declare, KaiTi and SimHei */
	@Test
	void textsInTwoFontsNameTheirFontsInTheUot(@TempDir Path dir) throws Exception {
		File uot = dir.resolve("fonts.uot").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofdInTwoFonts(dir).getAbsolutePath()) && maker.saveAsUOF(uot.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(uot)) {
			String styles = new String(zip.getInputStream(zip.getEntry("styles.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher ref = Pattern.compile("字体引用_FE4C=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			String fonts = "";
			while (ref.find()) {
				Matcher declared = Pattern.compile("标识符_9902=\"" + ref.group(1) + "\" 名称_9903=\"([^\"]*)\"").matcher(styles);
				fonts += (declared.find() ? declared.group(1) : ref.group(1) + " undeclared") + ";";
			}
			assertEquals("KaiTi;SimHei;", fonts);
		}
	}

	/** the .uot of a text in KaiTi and one in SimHei, appended and saved as OFD: the texts are in KaiTi and SimHei */
	@Test
	void textsInTwoFontsKeepTheirFontsFromUotToOfd(@TempDir Path dir) throws Exception {
		String uot = dir.resolve("fonts.uot").toString();
		File saved = dir.resolve("fonts.ofd.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofdInTwoFonts(dir).getAbsolutePath()) && maker.saveAsUOF(uot));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(uot) && maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		Layer layer = (Layer) ((Page) EDFOFDRoundTripTest.read(saved).getChild(0)).getChild(0);
		String fonts = "";
		for (int i = 0; i < layer.getChildCount(); i++)
			fonts += ((TextObject) layer.getChild(i)).getFontSet().getFillMode().getFontName() + ";";
		assertEquals("KaiTi;SimHei;", fonts);
	}

	/** the OFD of a text in KaiTi and one in SimHei, then a .uot, appended and saved as OFD: the OFD's texts keep KaiTi and SimHei */
	@Test
	void fontsOfAnOfdAppendedBeforeAUotAreKept(@TempDir Path dir) throws Exception {
		String uot = savedUot(dir.resolve("wp.uot"), "文字");
		File saved = dir.resolve("fonts.ofd.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofdInTwoFonts(dir).getAbsolutePath()) && maker.appendUOF(uot) && maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		Document2 back = EDFOFDRoundTripTest.read(saved);
		String fonts = "";
		for (int p = 0; p < back.getChildCount(); p++) {
			Layer layer = (Layer) ((Page) back.getChild(p)).getChild(0);
			for (int i = 0; i < layer.getChildCount(); i++)
				if (layer.getChild(i) instanceof TextObject)
					fonts += ((TextObject) layer.getChild(i)).getFontSet().getFillMode().getFontName() + ";";
		}
		assertEquals("KaiTi;SimHei;宋体;", fonts);
	}

	/** the OFD of a text in KaiTi and one in SimHei (neither installed), appended, saved as PDF and then as OFD: the OFD's texts keep KaiTi and SimHei */
	@Test
	void savingAsPdfKeepsTheFontsOfTheOfdSavedAfter(@TempDir Path dir) throws Exception {
		File saved = dir.resolve("after.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofdInTwoFonts(dir).getAbsolutePath()) && maker.saveAsPDF(dir.resolve("first.pdf").toString()) && maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		Layer layer = (Layer) ((Page) EDFOFDRoundTripTest.read(saved).getChild(0)).getChild(0);
		String fonts = "";
		for (int i = 0; i < layer.getChildCount(); i++)
			fonts += ((TextObject) layer.getChild(i)).getFontSet().getFillMode().getFontName() + ";";
		assertEquals("KaiTi;SimHei;", fonts);
	}

	/** the OFD of a text in KaiTi and one in SimHei with a CompositeObject whose ResourceID names no unit, on the layer and in a PageBlock, appended, saved as PDF and as OFD: both texts are kept */
	@Test
	void compositeObjectNamingNoUnitLeavesTheOtherObjectsOfItsPage(@TempDir Path dir) throws Exception {
		String ofd = dir.resolve("composite.ofd").toString();
		File pdf = dir.resolve("composite.pdf").toFile(), saved = dir.resolve("saved.ofd").toFile();
		try (ZipFile in = new ZipFile(ofdInTwoFonts(dir)); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(ofd))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8)
						.replace("</ofd:Layer>", "<ofd:CompositeObject ID=\"9\" Boundary=\"10 50 50 10\" ResourceID=\"99\"/>"
								+ "<ofd:PageBlock ID=\"10\"><ofd:CompositeObject ID=\"11\" Boundary=\"10 70 50 10\" ResourceID=\"98\"/></ofd:PageBlock></ofd:Layer>").getBytes(StandardCharsets.UTF_8));
			}
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd) && maker.saveAsPDF(pdf.getAbsolutePath()) && maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(pdf)) {
			assertEquals("ABCDEF", new PDFTextStripper().getText(back).replaceAll("\\s", ""));
		}
		assertEquals("ABCDEF", ofdText(saved));
	}

	/** a word-processing document appended and saved as OFD: its page's layer has an ID of the document's */
	@Test
	void layerOfAWordProcessingPageHasAnIdInTheOfd(@TempDir Path dir) throws Exception {
		String uot = savedUot(dir.resolve("wp.uot"), "文字");
		File saved = dir.resolve("wp.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		String id = ((Layer) ((Page) EDFOFDRoundTripTest.read(saved).getChild(0)).getChild(0)).getProperties().getLayerId();
		assertTrue(id.matches("[1-9][0-9]*"), "Layer ID=\"" + id + "\"");
	}

	/** the OFD of an annotation without Creator and LastModDate, appended and saved as .uot: the .uot is written, its comment without author and date */
	@Test
	void annotationWithoutCreatorIsSavedAsUot(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("annot.ofd").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages><ofd:Annotations>Annotations.xml</ofd:Annotations></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" },
				{ "Doc_0/Annotations.xml", "<ofd:Annotations" + ns + "><ofd:Page PageID=\"2\"><ofd:Annot ID=\"4\" Type=\"Highlight\"><ofd:Remark>note</ofd:Remark><ofd:Appearance Boundary=\"20 40 50 10\">"
						+ "<ofd:PathObject ID=\"5\" Boundary=\"0 0 50 10\" Fill=\"true\"><ofd:AbbreviatedData>M 0 0 L 50 0 L 50 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject>"
						+ "</ofd:Appearance></ofd:Annot></ofd:Page></ofd:Annotations>" } });
		File uot = dir.resolve("annot.uot").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()));
		assertTrue(maker.saveAsUOF(uot.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(uot)) {
			Matcher comment = Pattern.compile("<规则:批注_B66A ([^>]*)>").matcher(new String(zip.getInputStream(zip.getEntry("rules.xml")).readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(comment.find());
			assertEquals("作者缩写_41DF=\"\"", comment.group(1).trim());
		}
	}

	/**
	 * an OFD template whose form holds a check box, a radio button and a combo box beside its text field, as
	 * EDFOFDWriter writes it, is filled through the maker and its text field prints
	 */
	@Test
	void templateWithCheckBoxRadioAndComboBoxIsFilled(@TempDir Path dir) throws Exception {
		Document2 tpl = EDFOFDRoundTripTest.twoPages();
		Layer form = Page.getOrCreateLayer4((Page) tpl.getChild(0));
		FormField[] fields = { new TextField(), new CheckBoxField(), new RadioField(), new ComboBoxField() };
		for (int i = 0; i < fields.length; i++) {
			TextObject box = new TextObject();
			box.setX(20);
			box.setY(40 + 20 * i);
			box.setWidth(120);
			box.setHeight(12);
			fields[i].setName("f" + i);
			fields[i].setX(20);
			fields[i].setY(40 + 20 * i);
			fields[i].setWidth(120);
			fields[i].setHeight(12);
			box.setShadowSettings(fields[i]);
			fields[i].setSection(box);
			form.addChild((ShapeElement) box);
		}
		fields[0].getState().setFont(tpl.getFontByName("SimSun"));
		File file = dir.resolve("form.ofd").toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(tpl).writeTo(os);
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.setTemplateType(EDFDocumentMaker.TEMPLATE_TYPE_OFD);
		maker.prepareWork();
		assertTrue(maker.appendData(file.getAbsolutePath(), Map.of("f0", "Alice", "f1", "true", "f2", "a", "f3", "b")));
		File pdf = dir.resolve("form.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument out = PDDocument.load(pdf)) {
			String text = new PDFTextStripper().getText(out).replaceAll("\\s", "");
			assertTrue(text.contains("Alice"), text);
		}
	}

	/**
	 * the check box, radio button, combo box and button of an OFD template, each drawn by its appearance (a letter),
	 * are read with their appearance and print filled through the maker
	 */
	@Test
	void checkBoxRadioComboBoxAndButtonOfATemplatePrintTheirAppearance(@TempDir Path dir) throws Exception {
		Document2 tpl = EDFOFDRoundTripTest.twoPages();
		Layer form = Page.getOrCreateLayer4((Page) tpl.getChild(0));
		FormField[] fields = { new CheckBoxField(), new RadioField(), new ComboBoxField(), new ButtonField() };
		for (int i = 0; i < fields.length; i++) {
			TextObject box = new TextObject();
			TextRun run = new TextRun();
			run.setText("XYZW".substring(i, i + 1));
			run.setXPositions(new float[] { 0 });
			run.setBaseline(8);
			box.addRun(run);
			box.setX(20);
			box.setY(40 + 20 * i);
			box.setWidth(10);
			box.setHeight(10);
			fields[i].setName("f" + i);
			box.setShadowSettings(fields[i]);
			fields[i].setSection(box);
			form.addChild((ShapeElement) box);
		}
		File file = dir.resolve("choices.ofd").toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(tpl).writeTo(os);
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.setTemplateType(EDFDocumentMaker.TEMPLATE_TYPE_OFD);
		maker.prepareWork();
		assertTrue(maker.appendData(file.getAbsolutePath(), Map.of("f0", "true", "f1", "a", "f2", "b", "f3", "c")));
		File pdf = dir.resolve("choices.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument out = PDDocument.load(pdf)) {
			String text = new PDFTextStripper().getText(out).replaceAll("\\s", "");
			assertTrue(text.contains("XYZW"), text);
		}
	}

	/** a combo box whose items have values of their own keeps them when its OFD is appended and saved as OFD */
	@Test
	void comboBoxItemsKeepTheirValuesThroughAppendOfd(@TempDir Path dir) throws Exception {
		File in = EDFOFDRoundTripTest.cityComboBoxOfd(dir.resolve("combo.ofd").toFile());
		File out = dir.resolve("saved.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(in.getAbsolutePath()));
		assertTrue(maker.saveAsOFD(out.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(out)) {
			String forms = new String(zip.getInputStream(zip.getEntry("Doc_0/Forms.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher item = Pattern.compile("<ofd:Item Value=\"([^\"]*)\">([^<]*)<").matcher(forms);
			StringBuilder items = new StringBuilder();
			while (item.find())
				items.append(item.group(2)).append('=').append(item.group(1)).append(';');
			assertEquals("北京=bj;上海=sh;", items.toString(), forms);
		}
	}

	/** an OFD template whose button carries an action, as EDFOFDWriter writes it, is filled and its button prints */
	@Test
	void templateWithAButtonAndItsActionIsFilled(@TempDir Path dir) throws Exception {
		Document2 tpl = EDFOFDRoundTripTest.twoPages();
		ButtonField button = new ButtonField();
		button.setName("go");
		Hyperlink action = new Hyperlink();
		action.setType(2);
		button.addItem(action);
		TextObject box = new TextObject();
		TextRun run = new TextRun();
		run.setText("W");
		run.setXPositions(new float[] { 0 });
		run.setBaseline(8);
		box.addRun(run);
		box.setX(20);
		box.setY(40);
		box.setWidth(10);
		box.setHeight(10);
		box.setShadowSettings(button);
		button.setSection(box);
		Page.getOrCreateLayer4((Page) tpl.getChild(0)).addChild((ShapeElement) box);
		File file = dir.resolve("button.ofd").toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(tpl).writeTo(os);
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.setTemplateType(EDFDocumentMaker.TEMPLATE_TYPE_OFD);
		maker.prepareWork();
		assertTrue(maker.appendData(file.getAbsolutePath(), Map.of("go", "ok")));
		File pdf = dir.resolve("button.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument out = PDDocument.load(pdf)) {
			String text = new PDFTextStripper().getText(out).replaceAll("\\s", "");
			assertTrue(text.contains("W"), text);
		}
	}

	/** two .uot appended, each under an outline entry of its own, saved as OFD: each page has an ID of its own and the second entry goes to the second page */
	@Test
	void outlineEntryBeforeASecondUotGoesToItsPageInOfd(@TempDir Path dir) throws Exception {
		String uot = savedUot(dir.resolve("wp.uot"), "文字");
		File ofd = dir.resolve("two.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		maker.addOutline("A");
		assertTrue(maker.appendUOF(uot));
		maker.addOutline("B");
		assertTrue(maker.appendUOF(uot) && maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(2, back.getChildCount());
		assertFalse(((Page) back.getChild(0)).getName().equals(((Page) back.getChild(1)).getName()));
		for (int i = 0; i < 2; i++) {
			ShapeRef target = (ShapeRef) ((Hyperlink) back.getSheet2(i).getOwner()).getBookmark();
			assertSame(back.getChild(i), back.findPageByName(target.getRefName()), back.getSheet2(i).getName4());
		}
	}

	/** an image, then a .uot with a heading appended and saved as PDF: the heading's entry goes to the .uot's page, the second */
	@Test
	void headingOfAUotAppendedAfterAPageGoesToItsPageInPdf(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "标题\n正文");
		((ralleza.office.dom.field.Paragraph2) doc.getSection(0).getChild(0)).getProperties().setOutlineLevel((byte) 1);
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		String uot = dir.resolve("heading.uot").toString();
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(uot));
		File pdf = dir.resolve("heading.pdf").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendImage(EDFOFDRoundTripTest.redPng(dir).getAbsolutePath()));
		assertTrue(maker.appendUOF(uot) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(pdf)) {
			PDOutlineItem heading = back.getDocumentCatalog().getDocumentOutline().getFirstChild();
			assertEquals("标题", heading.getTitle().trim());
			assertEquals(1, back.getDocumentCatalog().getAllPages().indexOf(heading.findDestinationPage(back)));
		}
	}

	/** the OFD of texts in KaiTi and SimHei, then a .uot whose heading is in 宋体, appended and saved as .uot: the heading's outline entry reads back in 宋体 */
	@Test
	void headingOutlineEntryKeepsItsFontThroughTheMakersUot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "标题\n正文");
		((ralleza.office.dom.field.Paragraph2) doc.getSection(0).getChild(0)).getProperties().setOutlineLevel((byte) 1);
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		String uot = dir.resolve("heading.uot").toString();
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(uot));
		File saved = dir.resolve("saved.uot").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofdInTwoFonts(dir).getAbsolutePath()) && maker.appendUOF(uot) && maker.saveAsUOF(saved.getAbsolutePath()));
		maker.finishWork();
		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(saved, back).read());
		assertEquals("标题", back.getSheet2(0).getName4().trim());
		assertEquals("宋体", back.getSheet2(0).getFont().getFontName());
	}

	/** a .uot with a heading appended and saved as .uot: the heading's outline entry names its link and reads back with it */
	@Test
	void headingOutlineEntryKeepsItsLinkThroughTheMakersUot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "标题\n正文");
		((ralleza.office.dom.field.Paragraph2) doc.getSection(0).getChild(0)).getProperties().setOutlineLevel((byte) 1);
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		String uot = dir.resolve("heading.uot").toString();
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(uot));
		File saved = dir.resolve("saved.uot").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.saveAsUOF(saved.getAbsolutePath()));
		maker.finishWork();
		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(saved, back).read());
		assertEquals("标题", back.getSheet2(0).getName4().trim());
		assertNotNull(back.getSheet2(0).getOwner());
	}

	/** a text page, then an OFD whose link on its first page jumps to its second (PageID 50), appended and saved as OFD: the link jumps to that page under the ID it is saved with */
	@Test
	void linkOfAnAppendedOfdJumpsToItsPage(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("jump.ofd").toFile(), txt = dir.resolve("a.txt").toFile(), saved = dir.resolve("saved.ofd").toFile();
		Files.write(txt.toPath(), "text page".getBytes(StandardCharsets.UTF_8));
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>60</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"30\"/><ofd:Page BaseLoc=\"Pages/Page_1/Content.xml\" ID=\"50\"/></ofd:Pages><ofd:Annotations>Annotations.xml</ofd:Annotations></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" },
				{ "Doc_0/Pages/Page_1/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"2\"/></ofd:Content></ofd:Page>" },
				{ "Doc_0/Annotations.xml", "<ofd:Annotations" + ns + "><ofd:Page PageID=\"30\"><ofd:Annot ID=\"9\" Type=\"Link\"><ofd:Appearance Boundary=\"20 20 50 10\"><ofd:PathObject ID=\"10\" Boundary=\"0 0 50 10\">"
						+ "<ofd:Actions><ofd:Action Event=\"CLICK\"><ofd:Goto><ofd:Dest Type=\"Fit\" PageID=\"50\"/></ofd:Goto></ofd:Action></ofd:Actions><ofd:AbbreviatedData>M 0 0 L 50 0 L 50 10 L 0 10 C</ofd:AbbreviatedData>"
						+ "</ofd:PathObject></ofd:Appearance></ofd:Annot></ofd:Page></ofd:Annotations>" } });
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendTXT(txt.getAbsolutePath()) && maker.appendOFD(ofd.getAbsolutePath()) && maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			Matcher page = Pattern.compile("<ofd:Page [^>]*ID=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Document.xml")).readAllBytes(), StandardCharsets.UTF_8));
			List<String> ids = new ArrayList<>();
			while (page.find())
				ids.add(page.group(1));
			Matcher dest = Pattern.compile("<ofd:Dest [^>]*PageID=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Annotations.xml")).readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(dest.find());
			assertEquals(ids.get(2), dest.group(1), "pages " + ids);
		}
	}

	/** a table shaded yellow, saved as .uot, appended and saved by the maker as .uot, then appended by a new maker and saved as OFD: the shading keeps its colour */
	@Test
	void tableShadingKeepsItsColourThroughTheMakersUot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "甲");
		ralleza.office.dom.field.Table table = new ralleza.office.dom.field.Table(1, 2, 150, 0, 0);
		table.getColumnWidthInfo().setShading(ralleza.office.dom.shape2.FillStyle.ofColor(ralleza.office.color.SpreadsheetColor.ofRgb(255, 255, 0)));
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, table);
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		String uot = dir.resolve("shaded.uot").toString(), saved = dir.resolve("saved.uot").toString();
		File ofd = dir.resolve("saved.ofd").toFile();
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(uot));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.saveAsUOF(saved));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(saved) && maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(ofd)) {
			String content = new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(Pattern.compile("<ofd:PathObject [^>]*>\\s*<ofd:FillColor [^>]*Value=\"255 255 0\"").matcher(content).find(), content);
		}
	}

	/** a .uot, then an OFD whose line is dashed 6 3 mm from 2 mm, appended and saved as PDF: the line is dashed in its millimetres */
	@Test
	void dashedLineOfAnOfdAppendedAfterAUotKeepsItsDashes(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("dash.ofd").toFile(), pdf = dir.resolve("dash.pdf").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"3\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"4\"><ofd:PathObject ID=\"5\" Boundary=\"20 20 100 10\" LineWidth=\"1\" DashOffset=\"2\" DashPattern=\"6 3\">"
						+ "<ofd:AbbreviatedData>M 0 5 L 100 5</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		String uot = savedUot(dir.resolve("text.uot"), "正文");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.appendOFD(ofd.getAbsolutePath()) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		assertEquals(List.of("COSArray{[COSFloat{17.01}, COSFloat{8.5}]} COSFloat{5.67}"), dashesOfSecondPage(pdf));
	}

	/** a .uot, then an OFD whose line is dashed 6 3 mm from 2 mm by its DrawParam, appended and saved as PDF: the line is dashed in its millimetres */
	@Test
	void lineDashedByADrawParamOfAnOfdAppendedAfterAUotKeepsItsDashes(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("dash.ofd").toFile(), pdf = dir.resolve("dash.pdf").toFile();
		zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"C.xml\" ID=\"22\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:DrawParams><ofd:DrawParam ID=\"13\" LineWidth=\"1.5\" DashOffset=\"2\" DashPattern=\"6 3\"/></ofd:DrawParams></ofd:Res>" },
				{ "Doc_0/C.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"10\"><ofd:PathObject ID=\"11\" Boundary=\"20 100 100 60\" DrawParam=\"13\">"
						+ "<ofd:AbbreviatedData>M 5 5 L 80 5</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		String uot = savedUot(dir.resolve("text.uot"), "正文");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.appendOFD(ofd.getAbsolutePath()) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		assertEquals(List.of("COSArray{[COSFloat{17.01}, COSFloat{8.5}]} COSFloat{5.67}"), dashesOfSecondPage(pdf));
	}

	/** the dash arrays and phases of the second page's dash operators (d) */
	private static List<String> dashesOfSecondPage(File pdf) throws Exception {
		try (PDDocument read = PDDocument.load(pdf)) {
			org.apache.pdfbox.pdfparser.PDFStreamParser parser = new org.apache.pdfbox.pdfparser.PDFStreamParser(((PDPage) read.getDocumentCatalog().getAllPages().get(1)).getContents());
			parser.parse();
			List<Object> tokens = parser.getTokens();
			List<String> dashes = new ArrayList<>();
			for (int i = 2; i < tokens.size(); i++)
				if (tokens.get(i) instanceof org.apache.pdfbox.util.PDFOperator && "d".equals(((org.apache.pdfbox.util.PDFOperator) tokens.get(i)).getOperation()))
					dashes.add(tokens.get(i - 2) + " " + tokens.get(i - 1));
			return dashes;
		}
	}

	/** A word-processing document of one text, saved as .uot by its maker; gives the file's path. */
	private static String savedUot(Path file, String text) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, text);
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(file.toString()));
		return file.toString();
	}
}
