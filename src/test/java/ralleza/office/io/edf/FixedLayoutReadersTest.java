package ralleza.office.io.edf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.io.pdf.PdfDocumentWriter;

public class FixedLayoutReadersTest {

	@Test
	void readsXmlEdf() {
		String xml = "<Doc><Pages>"
				+ "<Page><Layers><Layer name=\"Body\"><T lr=\"10,10,50,10\">first</T></Layer></Layers></Page>"
				+ "<Page><Layers><Layer name=\"Body\"><T lr=\"10,10,50,10\">second</T></Layer></Layers></Page>"
				+ "</Pages></Doc>";
		Document2 doc = new Document2();
		XmlEdfReader reader = new XmlEdfReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "xml_edf", doc);
		assertEquals(0, reader.read());
		assertEquals(2, doc.getChildCount());
		assertEquals("first", EDFOFDRoundTripTest.textOf((Page) doc.getChild(0)).trim());
		assertEquals("second", EDFOFDRoundTripTest.textOf((Page) doc.getChild(1)).trim());
	}

	/** an xml_edf file cut short: read answers -1, not 0 */
	@Test
	void xmlEdfCutShortIsReadAsAFailure() {
		String xml = "<Doc><Pages><Page><Layers>";
		assertEquals(-1, new XmlEdfReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "xml_edf", new Document2()).read());
	}

	/** a page with its own PageSetting: its size, width first, and its text */
	@Test
	void readsXmlEdfPageSetting() {
		String xml = "<Doc><Pages><Page><PageSetting w=\"1000\" h=\"1500\"/>"
				+ "<Layers><Layer name=\"Body\"><T lr=\"10,10,50,10\">first</T></Layer></Layers></Page></Pages></Doc>";
		Document2 doc = new Document2();
		XmlEdfReader reader = new XmlEdfReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "xml_edf", doc);
		assertEquals(0, reader.read());
		Page page = (Page) doc.getChild(0);
		assertEquals(1000f, page.getWidth());
		assertEquals(1500f, page.getHeight());
		assertEquals("first", EDFOFDRoundTripTest.textOf(page).trim());
	}

	/** a page with text of colour c (red), opened as the viewer opens it (PdfDocumentWriter): the PDF draws the text red */
	@Test
	void xmlEdfTextKeepsItsColourInPdf(@TempDir Path dir) throws Exception {
		String xml = "<Doc><Pages><Page><Layers><Layer name=\"Body\"><T lr=\"10,10,50,10\" c=\"ff0000\">MMMM</T></Layer></Layers></Page></Pages></Doc>";
		Document2 doc = new Document2();
		assertEquals(0, new XmlEdfReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "xml_edf", doc).read());
		File file = dir.resolve("red.pdf").toFile();
		PdfDocumentWriter writer = new PdfDocumentWriter(doc);
		writer.build();
		writer.save(file.getPath());
		PDDocument pdf = PDDocument.load(file);
		try {
			BufferedImage drawn = ((PDPage) pdf.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			boolean red = false;
			for (int x = 0; x < drawn.getWidth(); x++)
				for (int y = 0; y < drawn.getHeight(); y++) {
					Color c = new Color(drawn.getRGB(x, y));
					red |= c.getRed() > 200 && c.getGreen() < 80 && c.getBlue() < 80;
				}
			assertTrue(red, "no red glyph pixel");
		} finally {
			pdf.close();
		}
	}

	static void put(ZipOutputStream zip, String name, String text) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	/** an XPS FontUri: DejaVu Sans Mono, as a font part whose all-zero key leaves it unchanged when de-obfuscated */
	public static final String MONO = "/00000000000000000000000000000000.odttf";

	/**
	 * a two-page letter-size XPS, each page a triangle path filled with the brush given (null: solid red), then the
	 * elements given (Glyphs may use MONO)
	 */
	public static File xps(Path dir, String brush, String... more) throws Exception {
		File file = dir.resolve("t.xps").toFile();
		String ns = " xmlns=\"http://schemas.microsoft.com/xps/2005/06\"";
		String path = brush == null ? "<Path Data=\"M 10,10 L 100,10 L 100,50 Z\" Fill=\"#FF0000\"/>"
				: "<Path Data=\"M 10,10 L 100,10 L 100,50 Z\"><Path.Fill>" + brush + "</Path.Fill></Path>";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			put(zip, "_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
					+ "<Relationship Id=\"R0\" Type=\"http://schemas.microsoft.com/xps/2005/06/fixedrepresentation\" Target=\"/FixedDocSeq.fdseq\"/>"
					+ "</Relationships>");
			put(zip, "FixedDocSeq.fdseq", "<FixedDocumentSequence" + ns + ">"
					+ "<DocumentReference Source=\"/Documents/1/FixedDoc.fdoc\"/></FixedDocumentSequence>");
			put(zip, "Documents/1/FixedDoc.fdoc", "<FixedDocument" + ns + ">"
					+ "<PageContent Source=\"Pages/1.fpage\"/><PageContent Source=\"Pages/2.fpage\"/></FixedDocument>");
			for (int i = 1; i <= 2; i++)
				put(zip, "Documents/1/Pages/" + i + ".fpage", "<FixedPage Width=\"816\" Height=\"1056\"" + ns + ">"
						+ "<Canvas>" + path + String.join("", more) + "</Canvas></FixedPage>");
			zip.putNextEntry(new ZipEntry(MONO.substring(1)));
			zip.write(Files.readAllBytes(Path.of("/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf")));
		}
		return file;
	}

	@Test
	void readsXps(@TempDir Path dir) throws Exception {
		Document2 doc = new Document2();
		EDFXPSReader reader = new EDFXPSReader(xps(dir, null), doc);
		assertEquals(0, reader.read());
		reader.close();
		assertEquals(2, doc.getChildCount());
		Page page = (Page) doc.getChild(1);
		assertEquals(1, ((Layer) page.getChild(0)).getChildCount());
	}

	/** a small and a large arc between the same points, both of radius 100: a quarter circle 100 across, three quarters 200 across */
	@Test
	void xpsArcsTakeTheirLargeArcFlag(@TempDir Path dir) throws Exception {
		Document2 doc = new Document2();
		EDFXPSReader reader = new EDFXPSReader(xps(dir, null, "<Path Data=\"M 200,200 A 100,100 0 0 1 300,300\" Stroke=\"#000000\"/>",
				"<Path Data=\"M 200,200 A 100,100 0 1 1 300,300\" Stroke=\"#000000\"/>"), doc);
		assertEquals(0, reader.read());
		reader.close();
		Layer layer = (Layer) ((Page) doc.getChild(0)).getChild(0);
		double small = ((ShapeElement) layer.getChild(1)).getBounds().getWidth();
		double large = ((ShapeElement) layer.getChild(2)).getBounds().getWidth();
		assertEquals(2, large / small, 0.01);
	}

	/**
	 * the triangle of xps() written with its commands joined to their numbers, with a repeated L left out, and in
	 * relative commands, and a path whose geometry is in a Path.Data child: all are read, the first two as wide and
	 * high as the triangle
	 */
	@Test
	void xpsPathDataInItsShortFormsIsRead(@TempDir Path dir) throws Exception {
		Document2 doc = new Document2();
		EDFXPSReader reader = new EDFXPSReader(xps(dir, null, "<Path Data=\"M10,10L100,10 100,50Z\" Fill=\"#FF0000\"/>",
				"<Path Data=\"m 10,10 l 90,0 0,40 z\" Fill=\"#FF0000\"/>",
				"<Path Fill=\"#FF0000\"><Path.Data><PathGeometry Figures=\"M 10,10 L 100,10 L 100,50 Z\"/></Path.Data></Path>"), doc);
		assertEquals(0, reader.read());
		reader.close();
		Layer layer = (Layer) ((Page) doc.getChild(0)).getChild(0);
		assertEquals(4, layer.getChildCount());
		for (int i = 1; i < 3; i++) {
			assertEquals(((ShapeElement) layer.getChild(0)).getBounds().getWidth(), ((ShapeElement) layer.getChild(i)).getBounds().getWidth(), 0.01);
			assertEquals(((ShapeElement) layer.getChild(0)).getBounds().getHeight(), ((ShapeElement) layer.getChild(i)).getBounds().getHeight(), 0.01);
		}
	}

	/**
	 * Glyphs ABCD 0.6 em apart at 20 units (12 units a character), appended from an XPS into the maker's millimetres and
	 * saved as OFD: the text object's box is as wide as its four advances
	 */
	@Test
	void xpsGlyphsBoxIsAsWideAsTheirAdvancesInTheOfd(@TempDir Path dir) throws Exception {
		String glyphs = "<Glyphs OriginX=\"100\" OriginY=\"200\" FontUri=\"" + MONO
				+ "\" FontRenderingEmSize=\"20\" Fill=\"#FF000000\" UnicodeString=\"ABCD\" Indices=\",60;,60;,60;,60\"/>";
		app.office.EDFDocumentMaker maker = new app.office.EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendXPS(xps(dir, null, glyphs).getAbsolutePath()));
		File ofd = dir.resolve("glyphs.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		Layer layer = (Layer) ((Page) EDFOFDRoundTripTest.read(ofd).getChild(0)).getChild(0);
		// without the fix the box was converted twice: 5.97 mm
		assertEquals(48 * 25.4 / 72, ((ShapeElement) layer.getChild(1)).getBounds().getWidth(), 0.05);
	}

	/**
	 * an XPS whose FixedDocument has a document structure (its outline: one entry to a path named on page 2), as an XPS
	 * printer writes it beside the pages: the pages and the outline are read
	 */
	@Test
	void xpsWithADocumentStructureIsReadWithItsOutline(@TempDir Path dir) throws Exception {
		File file = dir.resolve("s.xps").toFile();
		String ns = " xmlns=\"http://schemas.microsoft.com/xps/2005/06\"";
		String rels = "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"R0\" Type=\"http://schemas.microsoft.com/xps/2005/06/";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			put(zip, "_rels/.rels", rels + "fixedrepresentation\" Target=\"/FixedDocSeq.fdseq\"/></Relationships>");
			put(zip, "FixedDocSeq.fdseq", "<FixedDocumentSequence" + ns + "><DocumentReference Source=\"/Documents/1/FixedDoc.fdoc\"/></FixedDocumentSequence>");
			put(zip, "Documents/1/_rels/FixedDoc.fdoc.rels", rels + "documentstructure\" Target=\"Structure/DocStructure.struct\"/></Relationships>");
			put(zip, "Documents/1/Structure/DocStructure.struct", "<DocumentStructure xmlns=\"http://schemas.microsoft.com/xps/2005/06/documentstructure\">"
					+ "<DocumentStructure.Outline><DocumentOutline><OutlineEntry OutlineLevel=\"1\" OutlineTarget=\"../FixedDoc.fdoc#tgt\" Description=\"To page 2\"/>"
					+ "</DocumentOutline></DocumentStructure.Outline></DocumentStructure>");
			put(zip, "Documents/1/FixedDoc.fdoc", "<FixedDocument" + ns + "><PageContent Source=\"Pages/1.fpage\"/><PageContent Source=\"Pages/2.fpage\"/></FixedDocument>");
			for (int i = 1; i <= 2; i++)
				put(zip, "Documents/1/Pages/" + i + ".fpage", "<FixedPage Width=\"816\" Height=\"1056\"" + ns + "><Canvas><Path Name=\"" + (i == 2 ? "tgt" : "p1")
						+ "\" Data=\"M 10,10 L 100,10 L 100,50 Z\" Fill=\"#FF0000\"/></Canvas></FixedPage>");
		}
		Document2 doc = new Document2();
		EDFXPSReader reader = new EDFXPSReader(file, doc);
		// without the fix the structure part was looked for at the package's root and the whole read failed: -1, no pages
		assertEquals(0, reader.read());
		reader.close();
		assertEquals(2, doc.getChildCount());
		assertEquals(1, doc.getSheetCount2());
	}

	/** an XPS whose outline starts at level 2 and then skips to level 4 (as XPS printers may write it): the pages and both entries are read */
	@Test
	void xpsOutlineStartingBelowTheTopLevelIsRead(@TempDir Path dir) throws Exception {
		File file = dir.resolve("s.xps").toFile();
		String ns = " xmlns=\"http://schemas.microsoft.com/xps/2005/06\"";
		String rels = "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"R0\" Type=\"http://schemas.microsoft.com/xps/2005/06/";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			put(zip, "_rels/.rels", rels + "fixedrepresentation\" Target=\"/FixedDocSeq.fdseq\"/></Relationships>");
			put(zip, "FixedDocSeq.fdseq", "<FixedDocumentSequence" + ns + "><DocumentReference Source=\"/Documents/1/FixedDoc.fdoc\"/></FixedDocumentSequence>");
			put(zip, "Documents/1/_rels/FixedDoc.fdoc.rels", rels + "documentstructure\" Target=\"Structure/DocStructure.struct\"/></Relationships>");
			put(zip, "Documents/1/Structure/DocStructure.struct", "<DocumentStructure xmlns=\"http://schemas.microsoft.com/xps/2005/06/documentstructure\">"
					+ "<DocumentStructure.Outline><DocumentOutline><OutlineEntry OutlineLevel=\"2\" Description=\"Section\"/>"
					+ "<OutlineEntry OutlineLevel=\"4\" Description=\"Item\"/></DocumentOutline></DocumentStructure.Outline></DocumentStructure>");
			put(zip, "Documents/1/FixedDoc.fdoc", "<FixedDocument" + ns + "><PageContent Source=\"Pages/1.fpage\"/></FixedDocument>");
			put(zip, "Documents/1/Pages/1.fpage", "<FixedPage Width=\"816\" Height=\"1056\"" + ns + "><Canvas/></FixedPage>");
		}
		Document2 doc = new Document2();
		EDFXPSReader reader = new EDFXPSReader(file, doc);
		assertEquals(0, reader.read());
		reader.close();
		assertEquals(1, doc.getChildCount());
		assertEquals("Section Item", doc.getSheet2(0).getName4() + " " + doc.getSheet2(1).getName4());
	}

	/**
	 * two XPS files, each a rectangle filled by an ImageBrush of its own 40 x 30 image, red in one and green in the
	 * other, both named /Resources/img.png (as XPS printers number their images), appended to one maker and saved as
	 * OFD: each page keeps its own image
	 */
	@Test
	void xpsImagesOfOneNameInTwoFilesKeepTheirOwnPixels(@TempDir Path dir) throws Exception {
		app.office.EDFDocumentMaker maker = new app.office.EDFDocumentMaker();
		maker.prepareWork();
		Color[] colors = { Color.RED, Color.GREEN };
		for (int i = 0; i < 2; i++) {
			BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = image.createGraphics();
			g.setColor(colors[i]);
			g.fillRect(0, 0, 40, 30);
			g.dispose();
			java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(image, "png", png);
			File file = dir.resolve(i + ".xps").toFile();
			String ns = " xmlns=\"http://schemas.microsoft.com/xps/2005/06\"";
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
				put(zip, "_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
						+ "<Relationship Id=\"R0\" Type=\"http://schemas.microsoft.com/xps/2005/06/fixedrepresentation\" Target=\"/FixedDocSeq.fdseq\"/></Relationships>");
				put(zip, "FixedDocSeq.fdseq", "<FixedDocumentSequence" + ns + "><DocumentReference Source=\"/FixedDoc.fdoc\"/></FixedDocumentSequence>");
				put(zip, "FixedDoc.fdoc", "<FixedDocument" + ns + "><PageContent Source=\"1.fpage\"/></FixedDocument>");
				put(zip, "1.fpage", "<FixedPage Width=\"816\" Height=\"1056\"" + ns + "><Canvas><Path Data=\"M 96,96 L 256,96 L 256,216 L 96,216 Z\"><Path.Fill>"
						+ "<ImageBrush ImageSource=\"/Resources/img.png\" Viewbox=\"0,0,40,30\" ViewboxUnits=\"Absolute\" Viewport=\"96,96,160,120\" ViewportUnits=\"Absolute\"/>"
						+ "</Path.Fill></Path></Canvas></FixedPage>");
				zip.putNextEntry(new ZipEntry("Resources/img.png"));
				zip.write(png.toByteArray());
			}
			assertTrue(maker.appendXPS(file.getAbsolutePath()));
		}
		File ofd = dir.resolve("two.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(ofd)) {
			for (int i = 0; i < 2; i++) {
				BufferedImage back = javax.imageio.ImageIO.read(zip.getInputStream(zip.getEntry("Doc_0/Res/image_" + i + ".png")));
				// without the fix the second page's image was the first file's, red
				assertEquals(colors[i].getRGB(), back.getRGB(20, 15), "image_" + i);
			}
		}
	}
}
