package ralleza.office.dom.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.PDFOperator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import ralleza.defs.RectangleF;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PolygonShape;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;

/**
 * An .ofd package read through OfdDocument as MergeParser reads its attachments: the page count, then the WebURL and
 * WebTimeStamp extension properties of each page, then close.
 */
class OfdDocumentTest {

	@TempDir
	Path tmp;

	/** an OFD of one A4 page in millimetres, its layer holding the given objects (IDs 3 to 9) */
	private File ofdWithLayer(String name, String objects) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = tmp.resolve(name).toFile();
		String[][] entries = {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
				+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">" + objects + "</ofd:Layer></ofd:Content></ofd:Page>" } };
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (String[] e : entries) {
				out.putNextEntry(new ZipEntry(e[0]));
				out.write(e[1].getBytes("UTF-8"));
				out.closeEntry();
			}
		}
		return file;
	}

	/** the OFD's first page read and drawn on screen (Page.draw on the canvas), a pixel a millimetre */
	private static BufferedImage drawn(File file) throws Exception {
		Page page = (Page) EDFOFDRoundTripTest.read(file).getChild(0);
		BufferedImage image = new BufferedImage(210, 297, BufferedImage.TYPE_INT_RGB);
		page.draw(new Graphics2DCanvas(image.createGraphics()), new RectangleF(0, 0, 210, 297), null);
		return image;
	}

	private File write(Document2 doc, String name) throws Exception {
		File file = tmp.resolve(name).toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(doc).writeTo(os);
		}
		return file;
	}

	@Test
	void countsThePagesOfAWrittenPackage() throws Exception {
		File file = write(EDFOFDRoundTripTest.twoPages(), "two.ofd");
		OfdDocument doc = new OfdDocument(file);
		try {
			assertEquals(2, doc.getPageCount());
			// the writer's extensions hold only the document's view settings
			assertNull(doc.getProperty(0, "WebURL"));
			assertNull(doc.getProperty(1, "WebURL"));
		} finally {
			doc.close();
		}
	}

	@Test
	void readsThePropertiesOfThePageTheExtensionNames() throws Exception {
		Document2 two = EDFOFDRoundTripTest.twoPages();
		((Page) two.getChild(0)).setName("7");
		((Page) two.getChild(1)).setName("8");
		File written = write(two, "plain.ofd");
		// the same package with a web-page extension for the second page
		File file = tmp.resolve("web.ofd").toFile();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(written));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				out.putNextEntry(new ZipEntry(e.getName()));
				if (e.getName().equals("Doc_0/Extensions.xml"))
					out.write(("<ofd:Extensions xmlns:ofd=\"http://www.ofdspec.org\">"
							+ "<ofd:Extension AppName=\"x\" RefId=\"8\" PageRef=\"8\">"
							+ "<ofd:Property Name=\"WebURL\">http://example.org/a/</ofd:Property>"
							+ "<ofd:Property Name=\"WebTimeStamp\">2012-08-15 10:20:30</ofd:Property>"
							+ "</ofd:Extension></ofd:Extensions>").getBytes("UTF-8"));
				else
					in.transferTo(out);
				out.closeEntry();
			}
		}
		OfdDocument doc = new OfdDocument(file);
		try {
			assertEquals(2, doc.getPageCount());
			assertNull(doc.getProperty(0, "WebURL"));
			assertEquals("http://example.org/a/", doc.getProperty(1, "weburl"));
			assertEquals("2012-08-15 10:20:30", doc.getProperty(1, "WebTimeStamp"));
		} finally {
			doc.close();
		}
	}

	/** an OFD path filled yellow and stroked blue, read and drawn on screen (Page.draw on the canvas): yellow inside a blue edge */
	@Test
	void pathFilledAndStrokedDrawsItsFillInside() throws Exception {
		File file = ofdWithLayer("path.ofd", "<ofd:PathObject ID=\"3\" Boundary=\"10 10 100 50\" LineWidth=\"1\" Fill=\"true\" Stroke=\"true\">"
				+ "<ofd:FillColor Value=\"255 255 0\"/><ofd:StrokeColor Value=\"0 0 255\"/><ofd:AbbreviatedData>M 0 0 L 100 0 L 100 50 L 0 50 C</ofd:AbbreviatedData></ofd:PathObject>");
		BufferedImage image = drawn(file);
		// the path spans 10..110 x 10..60; without the fix its outline pass filled it all in the stroke's blue
		assertEquals(0xFFFF00, image.getRGB(60, 35) & 0xFFFFFF);
		assertEquals(0x0000FF, image.getRGB(10, 35) & 0xFFFFFF);
	}

	@Test
	void polygonFilledAndStrokedDrawsItsFillInside() throws Exception {
		File file = ofdWithLayer("polygon.ofd", "<ofd:PathObject ID=\"3\" Boundary=\"10 10 100 50\" LineWidth=\"1\" Fill=\"true\" Stroke=\"true\">"
				+ "<ofd:FillColor Value=\"255 255 0\"/><ofd:StrokeColor Value=\"0 0 255\"/><ofd:AbbreviatedData>M 0 0 L 100 0 L 100 50 L 0 50 C</ofd:AbbreviatedData></ofd:PathObject>");
		Page page = (Page) EDFOFDRoundTripTest.read(file).getChild(0);
		// the path's outline held as a polygon, as the EDF and UOF readers hold a polyline shape
		CompositeShape shape = ((PathShape) page.getChild(0).getChild(0)).getPathData();
		shape.clearElements();
		shape.addElement(new PolygonShape(new double[] { 0, 100, 100, 0 }, new double[] { 0, 0, 50, 50 }));
		BufferedImage image = new BufferedImage(210, 297, BufferedImage.TYPE_INT_RGB);
		page.draw(new Graphics2DCanvas(image.createGraphics()), new RectangleF(0, 0, 210, 297), null);
		// without the fix the fill was stroked and the outline pass filled it all in the stroke's blue
		assertEquals(0xFFFF00, image.getRGB(60, 35) & 0xFFFFFF);
		assertEquals(0x0000FF, image.getRGB(10, 35) & 0xFFFFFF);
	}
	/** two OFD paths side by side, read and drawn on screen (Page.draw on the canvas): the second is drawn as the first */
	@Test
	void secondPathIsDrawnBesideTheFirst() throws Exception {
		String path = "LineWidth=\"1\" Fill=\"true\" Stroke=\"true\"><ofd:FillColor Value=\"255 255 0\"/><ofd:StrokeColor Value=\"0 0 255\"/>"
				+ "<ofd:AbbreviatedData>M 0 0 L 50 0 L 50 30 L 0 30 C</ofd:AbbreviatedData></ofd:PathObject>";
		File file = ofdWithLayer("two.ofd", "<ofd:PathObject ID=\"3\" Boundary=\"10 10 50 30\" " + path
				+ "<ofd:PathObject ID=\"4\" Boundary=\"100 100 50 30\" " + path);
		BufferedImage image = drawn(file);
		assertEquals(0xFFFF00, image.getRGB(35, 25) & 0xFFFFFF);
		// without the fix the first path's outline pass clipped the page to its box, and the second was not drawn
		assertEquals(0xFFFF00, image.getRGB(125, 115) & 0xFFFFFF);
		assertEquals(0x0000FF, image.getRGB(100, 115) & 0xFFFFFF);
	}
	/** an OFD line 10 wide with round caps, read and drawn on screen (Page.draw on the canvas): its ends are round, as it prints */
	@Test
	void roundCapsOfAPathAreDrawnRound() throws Exception {
		File file = ofdWithLayer("cap.ofd", "<ofd:PathObject ID=\"3\" Boundary=\"20 50 100 20\" LineWidth=\"10\" Cap=\"Round\" Stroke=\"true\">"
				+ "<ofd:StrokeColor Value=\"255 0 0\"/><ofd:AbbreviatedData>M 10 10 L 90 10</ofd:AbbreviatedData></ofd:PathObject>");
		BufferedImage image = drawn(file);
		// the line runs 30..110 at y 60; its round ends reach 5 beyond; without the fix they were cut square at 30 and 110
		assertEquals(0xFF0000, image.getRGB(60, 60) & 0xFFFFFF);
		assertEquals(0xFF0000, image.getRGB(27, 60) & 0xFFFFFF);
		assertEquals(0xFF0000, image.getRGB(113, 60) & 0xFFFFFF);
	}
	/** an OFD square filled with a Pattern of 10 mm cells, each a 5 mm red square, read and drawn on screen (Page.draw on the canvas): the cells tile it 10 mm apart, as it prints */
	@Test
	void patternFillTilesItsCellsOnScreen() throws Exception {
		File file = ofdWithLayer("pattern.ofd", "<ofd:PathObject ID=\"3\" Boundary=\"10 10 100 100\" Fill=\"true\" Stroke=\"false\">"
				+ "<ofd:FillColor><ofd:Pattern Width=\"10\" Height=\"10\"><ofd:CellContent><ofd:PathObject ID=\"5\" Boundary=\"0 0 5 5\" Fill=\"true\" Stroke=\"false\">"
				+ "<ofd:FillColor Value=\"255 0 0\"/><ofd:AbbreviatedData>M 0 0 L 5 0 L 5 5 L 0 5 C</ofd:AbbreviatedData></ofd:PathObject></ofd:CellContent></ofd:Pattern></ofd:FillColor>"
				+ "<ofd:AbbreviatedData>M 0 0 L 100 0 L 100 100 L 0 100 C</ofd:AbbreviatedData></ofd:PathObject>");
		BufferedImage image = drawn(file);
		assertEquals(0xFF0000, image.getRGB(12, 12) & 0xFFFFFF);
		assertEquals(0xFF0000, image.getRGB(42, 72) & 0xFFFFFF);
		// between two cells' squares; without the fix one 50 mm square covered it
		assertEquals(0, image.getRGB(18, 12) & 0xFFFFFF);
	}
	/** an OFD ring, one square inside another, filled with Rule="Even-Odd", appended to the maker and printed: filled even-odd, its middle left open as on screen */
	@Test
	void evenOddPathPrintsItsHoleOpen() throws Exception {
		File file = ofdWithLayer("ring.ofd", "<ofd:PathObject ID=\"3\" Boundary=\"10 10 100 100\" Fill=\"true\" Stroke=\"false\" Rule=\"Even-Odd\">"
				+ "<ofd:FillColor Value=\"255 0 0\"/><ofd:AbbreviatedData>M 0 0 L 100 0 L 100 100 L 0 100 C M 25 25 L 75 25 L 75 75 L 25 75 C</ofd:AbbreviatedData>"
				+ "</ofd:PathObject>");
		String pdf = tmp.resolve("ring.pdf").toString();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(file.getPath()));
		assertTrue(maker.saveAsPDF(pdf));
		maker.finishWork();
		List<String> fills = new ArrayList<>();
		try (PDDocument doc = PDDocument.load(new File(pdf))) {
			for (Object token : ((PDPage) doc.getDocumentCatalog().getAllPages().get(0)).getContents().getStream().getStreamTokens())
				if (token instanceof PDFOperator && ((PDFOperator) token).getOperation().matches("f\\*?|F"))
					fills.add(((PDFOperator) token).getOperation());
		}
		// without the fix "f", non-zero winding, which fills the inner square too
		assertEquals(List.of("f*"), fills);
	}
}
