package ralleza.office.io.pdf;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFUOF2Reader;
import ralleza.office.io.edf.EDFUOF2Writer;
import ralleza.office.io.edf.PdfImporter;
import ralleza.office.io.edf.PdfStreamWriter;
import ralleza.office.dom.model.Page;

public class PdfDocumentWriterTest {

	private static Document2 twoPages() {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		doc.getDocInfo().setTitle("Two pages");
		return doc;
	}

	/** the two A4 pages written as OFD and read back: a document in millimetres */
	private static Document2 twoPagesFromOfd(Path dir) throws Exception {
		return EDFOFDRoundTripTest.writeAndRead(twoPages(), dir.resolve("two.ofd").toFile());
	}

	/** A4 portrait is 595.28 x 841.89 pt. */
	private static void assertA4InPoints(PDPage page) {
		assertEquals(595.28f, page.findMediaBox().getWidth(), 0.05);
		assertEquals(841.89f, page.findMediaBox().getHeight(), 0.05);
	}

	private static TextObject firstText(Document2 doc) {
		return (TextObject) ((Layer) ((Page) doc.getChild(0)).getChild(0)).getChild(0);
	}

	/** a text object placed at (20,20) mm keeps its place in UOF 2 and in PDF */
	@Test
	void shapeKeepsItsPlaceInUof2AndPdf(@TempDir Path dir) throws Exception {
		Document2 doc = twoPagesFromOfd(dir);
		firstText(doc).setX(20);
		firstText(doc).setY(20);

		ByteArrayOutputStream uof = new ByteArrayOutputStream();
		new EDFUOF2Writer(doc).writeTo(uof);
		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(new ByteArrayInputStream(uof.toByteArray()), back).read());
		assertEquals(20f, firstText(back).getBounds().getX(), 0.01);
		assertEquals(20f, firstText(back).getBounds().getY(), 0.01);

		File file = dir.resolve("placed.pdf").toFile();
		PdfDocumentWriter writer = new PdfDocumentWriter(doc);
		writer.build();
		writer.save(file.getPath());
		List<TextPosition> glyphs = new ArrayList<>();
		PDDocument pdf = PDDocument.load(file);
		try {
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition text) {
					glyphs.add(text);
				}
			};
			stripper.setEndPage(1);
			stripper.getText(pdf);
		} finally {
			pdf.close();
		}
		// the first glyph starts at the object's x plus the glyph's offset in its run
		float glyphX = firstText(doc).getRun(0).getXPositions()[0];
		assertEquals((20 + glyphX) * PdfBase.UNIT_SCALE, glyphs.get(0).getX(), 0.1);
	}

	/**
	 * The first page of EDFOFDRoundTripTest.pathOfd as PDF, drawn at 72 dpi (one pixel a point): the
	 * red image spans 20 to 60 mm across and 60 to 90 mm down, the text with no fill colour
	 * has black glyphs in its box, 20 to 120 mm across and 110 to 120 mm down, and the rectangle
	 * path without Fill (120 to 180 mm across, 60 to 90 mm down) is stroked and not filled. Its
	 * DrawParam's DashPattern "8 2" starts the left side (the closing segment, 150 mm along the
	 * path) with a dash from 90 up to 82 mm down, so the side is sampled at 86 mm.
	 */
	public static void assertImageAtPlaceAndTextBlack(PDDocument pdf) throws Exception {
		PDPage page = (PDPage) pdf.getDocumentCatalog().getAllPages().get(0);
		// each character is printed at its place: PDFBox's widths for the font leave gaps it reads as spaces
		assertTrue(new PDFTextStripper().getText(pdf).replaceAll("\\s", "").contains("Unfilledtext"));
		BufferedImage drawn = page.convertToImage(BufferedImage.TYPE_INT_RGB, 72);
		float mm = 72 / 25.4f;
		assertEquals(Color.RED.getRGB(), drawn.getRGB((int) (40 * mm), (int) (62 * mm)));
		assertEquals(Color.RED.getRGB(), drawn.getRGB((int) (40 * mm), (int) (88 * mm)));
		assertEquals(Color.WHITE.getRGB(), drawn.getRGB((int) (40 * mm), (int) (58 * mm)));
		assertEquals(Color.WHITE.getRGB(), drawn.getRGB((int) (40 * mm), (int) (92 * mm)));
		int darkest = 255;
		for (int x = (int) (20 * mm); x < (int) (120 * mm); x++)
			for (int y = (int) (110 * mm); y < (int) (120 * mm); y++)
				darkest = Math.min(darkest, new Color(drawn.getRGB(x, y)).getGreen());
		assertTrue(darkest < 64, "darkest text pixel " + darkest);
		assertEquals(Color.WHITE.getRGB(), drawn.getRGB((int) (150 * mm), (int) (75 * mm)));
		darkest = 255;
		for (int x = (int) (118 * mm); x < (int) (122 * mm); x++)
			darkest = Math.min(darkest, new Color(drawn.getRGB(x, (int) (86 * mm))).getGreen());
		assertTrue(darkest < 128, "darkest pixel of the left side " + darkest);
	}

	/** an OFD page with a path, text with no fill colour, an image at (20,60) mm and a path without Fill: the image at its place, the text black, the path stroked only */
	@Test
	void imageKeepsItsPlaceAndUnfilledTextIsBlack(@TempDir Path dir) throws Exception {
		File file = dir.resolve("path.pdf").toFile();
		PdfDocumentWriter writer = new PdfDocumentWriter(EDFOFDRoundTripTest.read(EDFOFDRoundTripTest.pathOfd(dir)));
		writer.build();
		writer.save(file.getPath());
		PDDocument pdf = PDDocument.load(file);
		try {
			assertImageAtPlaceAndTextBlack(pdf);
		} finally {
			pdf.close();
		}
	}

	@Test
	void writesOnePdfPagePerPageWithItsText(@TempDir Path dir) throws Exception {
		// the writer's scale is for millimetre documents, as the OFD reader gives them
		Document2 doc = twoPagesFromOfd(dir);
		doc.getDocInfo().setTitle("Two pages");
		File file = dir.resolve("two.pdf").toFile();
		PdfDocumentWriter writer = new PdfDocumentWriter(doc);
		writer.build();
		writer.save(file.getPath());

		PDDocument pdf = PDDocument.load(file);
		try {
			assertEquals(2, pdf.getNumberOfPages());
			assertEquals("Two pages", pdf.getDocumentInformation().getTitle());
			assertA4InPoints((PDPage) pdf.getDocumentCatalog().getAllPages().get(0));
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setStartPage(2);
			stripper.setEndPage(2);
			assertEquals("page 2", stripper.getText(pdf).trim());
		} finally {
			pdf.close();
		}
	}

	@Test
	void streamWriterGivesA4InPointsInEveryDocumentUnit(@TempDir Path dir) throws Exception {
		// twoPages() is in the model's default unit (1/200 inch), its OFD copy in millimetres
		Document2[] docs = { twoPages(), twoPagesFromOfd(dir) };
		for (int d = 0; d < docs.length; d++) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			new PdfStreamWriter(docs[d]).writeTo(os);
			PDDocument pdf = PDDocument.load(new ByteArrayInputStream(os.toByteArray()));
			try {
				assertEquals(2, pdf.getNumberOfPages());
				assertA4InPoints((PDPage) pdf.getDocumentCatalog().getAllPages().get(1));
				if (d == 0) {
					// the stream writer keeps the text of twoPages() as text
					PDFTextStripper stripper = new PDFTextStripper();
					stripper.setStartPage(2);
					stripper.setEndPage(2);
					assertEquals("page 2", stripper.getText(pdf).trim());
				}
			} finally {
				pdf.close();
			}
		}
	}

	@Test
	void streamWriterPdfIsReadBackByTheImporter(@TempDir Path dir) throws Exception {
		File written = dir.resolve("doc.pdf").toFile();
		PdfDocumentWriter writer = new PdfDocumentWriter(twoPages());
		writer.build();
		writer.save(written.getPath());
		Document2 back = new Document2();
		assertEquals(0, new PdfImporter(written.getPath(), back).read());
		assertEquals(2, back.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertEquals("page " + (i + 1), ((Page) back.getChild(i)).getText());
		}
		assertEquals(-1, new PdfImporter(new byte[] { 1, 2, 3 }, new Document2()).read());
	}

	/**
	 * an OFD of two pages on a background template page (TPL), the first also on a foreground one
	 * (FGD), appended by the maker and saved as PDF: each page prints its templates, the background
	 * before the page's text and the foreground after it, at their places
	 */
	@Test
	void makerPrintsThePagesTemplatePages(@TempDir Path dir) throws Exception {
		File ofd = templatedOfd(dir);
		File file = dir.resolve("tpl.pdf").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getPath()) && maker.saveAsPDF(file.getPath()));
		maker.finishWork();
		PDDocument pdf = PDDocument.load(file);
		try {
			// 105, 205 and 25 mm from the top
			assertEquals("1:TPL@298 1:page 1@71 1:FGD@581 2:TPL@298 2:page 2@71 ", glyphs(pdf));
		} finally {
			pdf.close();
		}
	}

	/** each line of the PDF as page:text@its distance from the top in points */
	public static String glyphs(PDDocument pdf) throws Exception {
		StringBuilder glyphs = new StringBuilder();
		new PDFTextStripper() {
			@Override
			protected void writeString(String s, List<TextPosition> positions) {
				glyphs.append(getCurrentPageNo()).append(':').append(s).append('@').append(Math.round(positions.get(0).getYDirAdj())).append(' ');
			}
		}.getText(pdf);
		return glyphs.toString();
	}

	/**
	 * an OFD of two pages on a background template page holding TPL at 105 mm, the first also on a
	 * foreground one holding FGD at 205 mm, each page's own text at 25 mm
	 */
	public static File templatedOfd(Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String[] text = { "TPL", "FGD", "page 1", "page 2" };
		String[][] entries = new String[7][];
		entries[0] = new String[] { "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" };
		entries[1] = new String[] { "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
				+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes><ofd:TemplatePage ID=\"20\" BaseLoc=\"C0.xml\"/><ofd:TemplatePage ID=\"21\" ZOrder=\"Foreground\" BaseLoc=\"C1.xml\"/></ofd:CommonData>"
				+ "<ofd:Pages><ofd:Page BaseLoc=\"C2.xml\" ID=\"22\"/><ofd:Page BaseLoc=\"C3.xml\" ID=\"23\"/></ofd:Pages></ofd:Document>" };
		entries[2] = new String[] { "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"4\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" };
		String[] templates = { "", "", "<ofd:Template TemplateID=\"20\"/><ofd:Template TemplateID=\"21\" ZOrder=\"Foreground\"/>", "<ofd:Template TemplateID=\"20\"/>" };
		for (int i = 0; i < 4; i++) {
			entries[3 + i] = new String[] { "Doc_0/C" + i + ".xml", "<ofd:Page" + ns + ">" + templates[i] + "<ofd:Content><ofd:Layer ID=\"" + (10 + i) + "\"><ofd:TextObject ID=\"" + (5 + i)
					+ "\" Boundary=\"20 " + (i < 2 ? 100 * (i + 1) : 20) + " 60 10\" Font=\"4\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"g " + (text[i].length() - 1) + " 3\">" + text[i]
					+ "</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" };
		}
		File ofd = dir.resolve("tpl.ofd").toFile();
		EDFOFDRoundTripTest.zip(ofd, entries);
		return ofd;
	}

	/**
	 * an OFD of 国国 squeezed to half its width (HScale="0.5") and 国国 without HScale, each 10 mm
	 * high with its characters 10 mm apart, appended by the maker and saved as PDF: the squeezed
	 * characters print at their places, half as wide as the plain ones
	 */
	@Test
	void makerPrintsTextSqueezedByItsHScale(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String text = "<ofd:TextCode X=\"0\" Y=\"10\" DeltaX=\"10\">国国</ofd:TextCode></ofd:TextObject>";
		File ofd = dir.resolve("hscale.ofd").toFile();
		EDFOFDRoundTripTest.zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"C.xml\" ID=\"22\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"4\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/C.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"10\"><ofd:TextObject ID=\"5\" Boundary=\"20 20 100 20\" Font=\"4\" Size=\"10\" HScale=\"0.5\">" + text
						+ "<ofd:TextObject ID=\"6\" Boundary=\"20 60 100 20\" Font=\"4\" Size=\"10\">" + text + "</ofd:Layer></ofd:Content></ofd:Page>" } });
		File file = dir.resolve("hscale.pdf").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getPath()) && maker.saveAsPDF(file.getPath()));
		maker.finishWork();
		StringBuilder glyphs = new StringBuilder();
		PDDocument pdf = PDDocument.load(file);
		try {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition t) {
					glyphs.append(Math.round(t.getX() * 25.4f / 72)).append('+').append(Math.round(t.getWidth() * 25.4f / 72)).append(' ');
				}
			}.getText(pdf);
		} finally {
			pdf.close();
		}
		// at 20 and 30 mm, 5 mm wide when squeezed and 10 mm plain; without the fix all 10 mm wide
		assertEquals("20+5 30+5 20+10 30+10 ", glyphs.toString());
	}
}
