package ralleza.office.io.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptorDictionary;
import org.apache.pdfbox.pdmodel.font.PDTrueTypeFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDPixelMap;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import ralleza.convert.pool.ConvertAction;
import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.office.common.UnitConverter;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import office.util.FontKit;

public class DocumentObjectMakerTest {

	/**
	 * An A4 PDF page with "Hello" in Helvetica, a line stroked without a line width set, a red
	 * 40 x 30 image (when asked for) and a link to a web address over the text.
	 */
	public static File strokeImageTextPdf(Path dir, boolean withImage) throws Exception {
		File pdf = dir.resolve("mixed.pdf").toFile();
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
		doc.addPage(page);
		PDPixelMap image = new PDPixelMap(doc, ImageIO.read(EDFOFDRoundTripTest.redPng(dir)));
		PDPageContentStream cs = new PDPageContentStream(doc, page);
		cs.beginText();
		cs.setFont(PDType1Font.HELVETICA, 12);
		cs.moveTextPositionByAmount(72, 700);
		cs.drawString("Hello");
		cs.endText();
		cs.drawLine(72, 600, 300, 600);
		if (withImage)
			cs.drawXObject(image, 72, 400, 80, 60);
		cs.close();
		PDAnnotationLink link = new PDAnnotationLink();
		PDRectangle area = new PDRectangle();
		area.setLowerLeftX(72);
		area.setLowerLeftY(690);
		area.setUpperRightX(120);
		area.setUpperRightY(712);
		link.setRectangle(area);
		PDActionURI uri = new PDActionURI();
		uri.setURI("http://example.org/");
		link.setAction(uri);
		page.getAnnotations().add(link);
		doc.save(pdf.getAbsolutePath());
		doc.close();
		return pdf;
	}

	@Test
	void pdfBecomesOfdWithItsPagesAndText(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("two.pdf").toFile();
		PDDocument doc = new PDDocument();
		// a TrueType font: its text is kept as characters
		PDFont font = PDTrueTypeFont.loadTTF(doc, FontKit.findFontFile("DejaVu Sans"));
		for (int i = 1; i <= 2; i++) {
			PDPage page = new PDPage(PDPage.PAGE_SIZE_A5);
			doc.addPage(page);
			PDPageContentStream cs = new PDPageContentStream(doc, page);
			cs.beginText();
			cs.setFont(font, 12);
			cs.moveTextPositionByAmount(72, 500);
			cs.drawString("page" + i);
			cs.endText();
			cs.close();
		}
		doc.save(pdf.getAbsolutePath());
		doc.close();

		File ofd = dir.resolve("out/two.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));

		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(2, back.getChildCount());
		for (int i = 0; i < 2; i++) {
			Page page = (Page) back.getChild(i);
			// A5 is 148 x 210 mm; the text starts 72 pt (25.4 mm) from the left edge
			float toMm = UnitConverter.ratio(back.getUnitType(), 5);
			assertEquals(148, page.getStyle().getPageWidth() * toMm, 0.5);
			assertEquals(210, page.getStyle().getPageHeight() * toMm, 0.5);
			assertEquals(25.4, ((BaseShape) ((Layer) page.getChild(0)).getChild(0)).getBounds().getX() * toMm, 0.5);
			assertEquals("page" + (i + 1), EDFOFDRoundTripTest.textOf(page));
		}
	}

	/**
	 * A stroke of the default width (1 pt), an image and Helvetica text all come through to the
	 * OFD, in millimetres. (The image object's data needs AbstractUofNode.AddImage, a placeholder
	 * of the model that gives null, so only its place is checked here.)
	 */
	@Test
	void strokeImageAndStandardFontTextBecomeOfdObjects(@TempDir Path dir) throws Exception {
		File ofd = dir.resolve("out/mixed.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, strokeImageTextPdf(dir, true).getAbsolutePath(), ofd.getAbsolutePath(), null));
		Document2 back = EDFOFDRoundTripTest.read(ofd);
		Page page = (Page) back.getChild(0);
		assertEquals("Hello", EDFOFDRoundTripTest.textOf(page));
		PathShape stroke = null;
		ImageShape image = null;
		for (int i = 0; i < page.getChildCount(); i++) {
			Layer layer = (Layer) page.getChild(i);
			for (int j = 0; j < layer.getChildCount(); j++) {
				Object o = layer.getChild(j);
				if (o instanceof PathShape && ((PathShape) o).getProperties().isStroked())
					stroke = (PathShape) o;
				if (o instanceof ImageShape)
					image = (ImageShape) o;
			}
		}
		assertNotNull(stroke);
		assertEquals(0.353, stroke.getProperties().getLineWidth(), 0.001);
		assertNotNull(image);
		// drawn at (72, 400) pt, 80 x 60 pt: 25.4 mm from the left, 28.2 x 21.2 mm
		assertEquals(25.4, image.getBounds().getX(), 0.1);
		assertEquals(28.22, image.getBounds().getWidth(), 0.1);
		assertEquals(21.17, image.getBounds().getHeight(), 0.1);
		java.awt.image.BufferedImage pixels = (java.awt.image.BufferedImage) image.getImage().getImage();
		assertEquals(java.awt.Color.RED.getRGB(), pixels.getRGB(pixels.getWidth() / 2, pixels.getHeight() / 2));
	}

	/** a page turned by /Rotate 90 keeps its text where the page unturned has it, as its size, lines and images are kept */
	@Test
	void textOfARotatedPageKeepsItsPlace(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("turned.pdf").toFile();
		PDDocument doc = new PDDocument();
		for (int rotation : new int[] { 0, 90 }) {
			PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
			page.setRotation(rotation);
			doc.addPage(page);
			PDPageContentStream cs = new PDPageContentStream(doc, page);
			cs.beginText();
			cs.setFont(PDType1Font.HELVETICA, 12);
			cs.moveTextPositionByAmount(72, 700);
			cs.drawString("H");
			cs.endText();
			cs.close();
		}
		doc.save(pdf.getAbsolutePath());
		doc.close();
		File ofd = dir.resolve("turned.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		Document2 back = EDFOFDRoundTripTest.read(ofd);
		for (int i = 0; i < 2; i++) {
			TextObject h = (TextObject) ((Layer) ((Page) back.getChild(i)).getChild(0)).getChild(0);
			// 72 pt (25.4 mm) from the left, its baseline 141.9 pt (50.1 mm) from the top; the turned page's
			// glyph was 246 mm right of its box, off the page
			assertEquals(25.4, h.getX() + h.getRun(0).getXPositions()[0], 0.1, "page " + (i + 1));
			assertEquals(50.1, h.getY() + h.getRun(0).getYPositions()[0], 0.1, "page " + (i + 1));
		}
	}

	/** an image turned a quarter (120 x 60 pt on the page, drawn from a 40 x 30 picture) keeps its box on the page */
	@Test
	void anImageTurnedAQuarterKeepsItsBox(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("quarter.pdf").toFile();
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(new PDRectangle(595, 842));
		doc.addPage(page);
		PDPageContentStream cs = new PDPageContentStream(doc, page);
		// the picture's width runs up the page, its height leftwards: x 180 to 300 pt, y 600 to 660 pt
		cs.drawXObject(new PDPixelMap(doc, ImageIO.read(EDFOFDRoundTripTest.redPng(dir))), new java.awt.geom.AffineTransform(0, 60, -120, 0, 300, 600));
		cs.close();
		doc.save(pdf.getAbsolutePath());
		doc.close();
		File ofd = dir.resolve("quarter.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		ImageShape image = (ImageShape) ((Layer) ((Page) EDFOFDRoundTripTest.read(ofd).getChild(0)).getChild(0)).getChild(0);
		// 63.5 mm from the left, 64.2 mm from the top, 42.3 x 21.2 mm (it was 21.2 x 42.3, standing upright)
		assertEquals(63.5, image.getBounds().getX(), 0.1);
		assertEquals(64.2, image.getBounds().getY(), 0.1);
		assertEquals(42.33, image.getBounds().getWidth(), 0.1);
		assertEquals(21.17, image.getBounds().getHeight(), 0.1);
	}

	/** two links to one web address over one line of text, 200 pt and 50 pt wide, overlapping: the OFD keeps the wider, 200 pt (70.6 mm) */
	@Test
	void ofOverlappingLinksToOneAddressTheWiderIsKept(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("links.pdf").toFile();
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
		doc.addPage(page);
		for (int width : new int[] { 200, 50 }) {
			PDAnnotationLink link = new PDAnnotationLink();
			PDRectangle area = new PDRectangle();
			area.setLowerLeftX(72);
			area.setLowerLeftY(690);
			area.setUpperRightX(72 + width);
			area.setUpperRightY(712);
			link.setRectangle(area);
			PDActionURI uri = new PDActionURI();
			uri.setURI("http://example.org/");
			link.setAction(uri);
			page.getAnnotations().add(link);
		}
		doc.save(pdf.getAbsolutePath());
		doc.close();
		File ofd = dir.resolve("links.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		Layer links = ((Page) EDFOFDRoundTripTest.read(ofd).getChild(0)).findLastChildOfType((byte) 5);
		assertEquals(1, links.getChildCount());
		assertEquals(200 * 25.4 / 72, ((BaseShape) links.getChild(0)).getBounds().getWidth(), 0.1);
	}

	/** text only stroked (render mode 1), its stroking colour red and its fill colour green, is stroked red in the OFD */
	@Test
	void strokedTextKeepsItsStrokingColour(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("outline.pdf").toFile();
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
		doc.addPage(page);
		PDPageContentStream cs = new PDPageContentStream(doc, page);
		cs.beginText();
		cs.setFont(PDType1Font.HELVETICA, 24);
		cs.appendRawCommands("1 Tr 1 0 0 RG 0 1 0 rg\n");
		cs.moveTextPositionByAmount(72, 700);
		cs.drawString("O");
		cs.endText();
		cs.close();
		doc.save(pdf.getAbsolutePath());
		doc.close();
		File ofd = dir.resolve("outline.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		TextObject text = (TextObject) ((Layer) ((Page) EDFOFDRoundTripTest.read(ofd).getChild(0)).getChild(0)).getChild(0);
		assertEquals(0xFF0000, text.getProperties().getForegroundColor().toRgb() & 0xFFFFFF);
	}

	/** a line 10 wide drawn under a CTM of 0.1 (as PDFs printed from PostScript draw), 1 pt on the page, is 1 pt (0.353 mm) wide in the OFD */
	@Test
	void aLineDrawnUnderAScaledCtmKeepsItsWidthOnThePage(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("scaled.pdf").toFile();
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(new PDRectangle(595, 842));
		doc.addPage(page);
		PDPageContentStream cs = new PDPageContentStream(doc, page);
		cs.appendRawCommands("q 0.1 0 0 0.1 0 0 cm 10 w 720 7000 m 2160 7000 l S Q\n");
		cs.close();
		doc.save(pdf.getAbsolutePath());
		doc.close();
		File ofd = dir.resolve("scaled.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		PathShape line = (PathShape) ((Layer) ((Page) EDFOFDRoundTripTest.read(ofd).getChild(0)).getChild(0)).getChild(0);
		assertEquals(25.4 / 72, line.getProperties().getLineWidth(), 0.01);
	}

	/** a picture of 400 x 1200 pixels drawn 24 x 72 pt (1200 dpi) is brought down to 300 dpi each way in the OFD: 100 x 300 pixels */
	@Test
	void aFinePictureIsBroughtDownTo300DpiEachWay(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("fine.pdf").toFile();
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(new PDRectangle(595, 842));
		doc.addPage(page);
		PDPageContentStream cs = new PDPageContentStream(doc, page);
		cs.drawXObject(new PDPixelMap(doc, new java.awt.image.BufferedImage(400, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB)), 100, 400, 24, 72);
		cs.close();
		doc.save(pdf.getAbsolutePath());
		doc.close();
		File ofd = dir.resolve("fine.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		ImageShape image = (ImageShape) ((Layer) ((Page) EDFOFDRoundTripTest.read(ofd).getChild(0)).getChild(0)).getChild(0);
		java.awt.image.BufferedImage pixels = (java.awt.image.BufferedImage) image.getImage().getImage();
		assertEquals("100 x 300", pixels.getWidth() + " x " + pixels.getHeight());
	}

	/** two subsets of one font, each embedded with its own glyphs ("AB" and "XY"), keep each its own font file in the OFD */
	@Test
	void twoSubsetsOfOneFontKeepTheirOwnFiles(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("subsets.pdf").toFile();
		com.lowagie.text.Document doc = new com.lowagie.text.Document();
		PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
		doc.open();
		String[] texts = { "AB", "XY" };
		for (int i = 0; i < 2; i++) {
			BaseFont subset = BaseFont.createFont(FontKit.findFontFile("DejaVu Sans"), BaseFont.WINANSI, BaseFont.EMBEDDED, false, null, null);
			PdfContentByte cb = writer.getDirectContent();
			cb.beginText();
			cb.setFontAndSize(subset, 12);
			cb.setTextMatrix(72, 700 - 100 * i);
			cb.showText(texts[i]);
			cb.endText();
		}
		doc.close();
		File ofd = dir.resolve("subsets.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		List<byte[]> files = new ArrayList<>();
		try (ZipFile zip = new ZipFile(ofd)) {
			Matcher fontFile = Pattern.compile("<ofd:FontFile>([^<]*)</ofd:FontFile>").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/PublicRes.xml")).readAllBytes(), "UTF-8"));
			while (fontFile.find())
				files.add(zip.getInputStream(zip.getEntry("Doc_0/Res/" + fontFile.group(1))).readAllBytes());
		}
		// each PDF font's program is in the package (both fonts named the last subset's file)
		PDDocument source = PDDocument.load(pdf);
		for (Object font : ((PDPage) source.getDocumentCatalog().getAllPages().get(0)).findResources().getFonts().values()) {
			byte[] program = ((PDFontDescriptorDictionary) ((PDFont) font).getFontDescriptor()).getFontFile2().getByteArray();
			assertTrue(files.stream().anyMatch(file -> Arrays.equals(file, program)), ((PDFont) font).getBaseFont());
		}
		source.close();
	}

	/** text in a Type3 font, which has no BaseFont, still becomes an OFD page with its text */
	@Test
	void textInAType3FontBecomesOfd(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("type3.pdf").toFile();
		com.lowagie.text.Document doc = new com.lowagie.text.Document();
		PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
		doc.open();
		com.lowagie.text.pdf.Type3Font type3 = new com.lowagie.text.pdf.Type3Font(writer, new char[] { 'A' }, false);
		PdfContentByte glyph = type3.defineGlyph('A', 1000, 0, 0, 750, 750);
		glyph.rectangle(0, 0, 750, 750);
		glyph.fill();
		PdfContentByte cb = writer.getDirectContent();
		cb.beginText();
		cb.setFontAndSize(type3, 12);
		cb.setTextMatrix(72, 700);
		cb.showText("A");
		cb.endText();
		doc.close();
		File ofd = dir.resolve("type3.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		assertEquals("A", EDFOFDRoundTripTest.textOf((Page) EDFOFDRoundTripTest.read(ofd).getChild(0)));
	}

	@Test
	void aFileThatIsNoPdfGivesNoOfd(@TempDir Path dir) throws Exception {
		File bad = dir.resolve("bad.pdf").toFile();
		Files.write(bad.toPath(), "not a pdf".getBytes("US-ASCII"));
		File ofd = dir.resolve("bad.ofd").toFile();
		assertFalse(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, bad.getAbsolutePath(), ofd.getAbsolutePath(), null));
		assertFalse(ofd.exists());
	}
}
