package ralleza.office.io.edf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import archive.stream.XdaArchive;
import ralleza.office.color.SpreadsheetColor;
import app.office.FontConfig;
import office.util.XmlUtil;
import ralleza.office.io.edf.element.ImageElement;
import ralleza.office.io.edf.element.ShadingElement;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.layout.BoxMetrics;
import ralleza.office.dom.layout.PictureShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.ImageFill;

public class XdaRoundTripTest {

	@Test
	void writesAndReadsBackPagesAndText(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		FontConfig font = doc.findFont("FangSong");
		for (int i = 0; i < 2; i++) {
			TextObject text = (TextObject) ((Layer) ((Page) doc.getChild(i)).getChild(0)).getChild(0);
			text.getFontSet().setFont(font);
			text.getFontSet().setAsianFont(font);
			text.getFontSet().setFontSize(10);
		}
		File file = dir.resolve("a.xda").toFile();
		new XdaWriter(doc).writeToFile(file);
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(file, back);
		assertEquals(0, reader.read(), reader.getStatus());
		assertEquals(2, back.getChildCount());
		for (int i = 0; i < 2; i++) {
			Page page = (Page) back.getChild(i);
			assertEquals("page " + (i + 1), EDFOFDRoundTripTest.textOf(page).trim());
			TextObject text = (TextObject) ((Layer) page.getChild(0)).getChild(0);
			assertEquals("FangSong", text.getFontSet().getFillMode().getFontName());
			assertEquals(10f, text.getFontSet().getFontSize());
		}
	}

	/**
	 * an OFD page with text, paths (one with Stroke="false") and an image (EDFOFDRoundTripTest.pathOfd,
	 * its text here in two text codes without DeltaX) written to an XDA file and to a stream: each
	 * archive's page block spans the 210 x 297 page and is read back, from the file and from a stream,
	 * with its five objects, its whole text and its image
	 */
	@Test
	void textAndImageWrittenToFileAndStreamAreReadBack(@TempDir Path dir) throws Exception {
		File ofd = EDFOFDRoundTripTest.pathOfd(dir);
		try (FileSystem zip = FileSystems.newFileSystem(ofd.toPath())) {
			Path entry = zip.getPath("Doc_0/Pages/Page_0/Content.xml");
			Files.writeString(entry, Files.readString(entry).replaceAll(" DeltaX=\"[^\"]*\"", "")
					.replace("Unfilled text<", "Unfilled </ofd:TextCode><ofd:TextCode X=\"40\">text<"));
		}
		Document2 doc = EDFOFDRoundTripTest.read(ofd);

		File file = dir.resolve("image.xda").toFile();
		new XdaWriter(doc).writeToFile(file);
		File streamed = dir.resolve("streamed.xda").toFile();
		try (OutputStream os = new FileOutputStream(streamed)) {
			new XdaWriter(doc).writeTo(os);
		}
		for (File xda : new File[] { file, streamed }) {
			XdaArchive archive = new XdaArchive(xda.getPath());
			String content = new String(archive.openEntryByName("/Doc_0/Page_0/Content.xml").readAllBytes(), StandardCharsets.UTF_8);
			archive.close();
			assertTrue(content.contains("<PageBlock Boundary=\"0 0 210 297\""), content);
			Document2 back = new Document2();
			XdaReader reader = xda == file ? new XdaReader(xda, back)
					: new XdaReader(new ByteArrayInputStream(Files.readAllBytes(xda.toPath())), back);
			assertEquals(0, reader.read(), reader.getStatus());
			Page page = (Page) back.getChild(0);
			assertEquals("Unfilled text", EDFOFDRoundTripTest.textOf(page).trim());
			Layer layer = (Layer) page.getChild(0);
			assertEquals(5, layer.getChildCount());
			ImageShape shape = null;
			for (int i = 0; i < layer.getChildCount(); i++)
				if (layer.getChild(i) instanceof ImageShape)
					shape = (ImageShape) layer.getChild(i);
			BufferedImage red = ImageIO.read(new File(shape.getImage().getFilePath()));
			assertEquals(40, red.getWidth());
			assertEquals(Color.RED.getRGB(), red.getRGB(20, 15));
		}
	}

	/** a path tiled with an image made by createResource: its page object names the image resource, read back as the image */
	@Test
	void tiledImageFillNamesItsImageResource(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		EmbeddedImage image = (EmbeddedImage) doc.createResource(0, 2);
		image.setFilePath(EDFOFDRoundTripTest.redPng(dir).getPath());
		PathShape path = new PathShape();
		path.setPathData(new CompositeShape(new GeneralPath(new Rectangle(0, 0, 40, 30))));
		path.setFillData(new ImageFill(image, (byte) 1));
		((Layer) ((Page) doc.getChild(0)).getChild(0)).addChild((ShapeElement) path);
		File file = dir.resolve("tiled.xda").toFile();
		new XdaWriter(doc).writeToFile(file);
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(file, back);
		assertEquals(0, reader.read(), reader.getStatus());
		ImageShape shape = (ImageShape) ((Layer) ((Page) back.getChild(0)).getChild(0)).getChild(1);
		assertEquals(Color.RED.getRGB(), ImageIO.read(new File(shape.getImage().getFilePath())).getRGB(20, 15));
	}

	/** the OFD appended to the maker, the maker's document written as XDA and read back as the viewer opens it */
	private static Document2 throughXda(File ofd, Path dir) throws Exception {
		app.office.EDFDocumentMaker maker = new app.office.EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(ofd.getAbsolutePath()));
		File xda = dir.resolve("doc.xda").toFile();
		new XdaWriter(maker.getEDFDocument()).writeToFile(xda);
		maker.finishWork();
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(xda, back);
		assertEquals(0, reader.read(), reader.getStatus());
		reader.close();
		return back;
	}

	@Test
	void radialShadingTakesStartAndFocalEllipsesInOrder() throws Exception {
		String xml = "<RadialShd><Ellipse Center=\"1 2\" Radius=\"30\"/><Ellipse Center=\"4 5\" Radius=\"6\"/></RadialShd>";
		BoxMetrics shading = new BoxMetrics();
		new ShadingElement(shading, null).readElement(
				XmlUtil.parseDocument(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement());
		assertEquals(1f, shading.getHeight());
		assertEquals(30f, shading.getRadius());
		assertEquals(4f, shading.getSpacing());
		assertEquals(6f, shading.getLeft());
	}

	/** an Image whose UnitWidth and UnitHeight differ takes the width unit as its horizontal scale */
	@Test
	void imageTakesItsWidthUnitAsItsHorizontalScale() throws Exception {
		String xml = "<Image UnitWidth=\"2\" UnitHeight=\"3\"/>";
		PictureShape picture = new PictureShape();
		ImageElement image = new ImageElement(picture, null);
		image.setBasePath("Res");
		image.setDocument(new Document2());
		image.parseXml(
				XmlUtil.parseDocument(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement());
		assertEquals("2.0 3.0", picture.getScaleX() + " " + picture.getScaleY());
	}

	/**
	 * the maker's document of an OFD page whose text "Unfilled text" stands at 20 mm with a 4 mm
	 * pitch, appended to the maker and written as XDA, read back: each character stands where it
	 * stood, 20, 24, 28 ... mm from the page's left (the saved PDF prints it there)
	 */
	@Test
	void textReadBackFromXdaStandsAtItsPlace(@TempDir Path dir) throws Exception {
		Document2 back = throughXda(EDFOFDRoundTripTest.pathOfd(dir), dir);
		Layer layer = (Layer) ((Page) back.getChild(0)).getChild(0);
		StringBuilder places = new StringBuilder();
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChild(i) instanceof TextObject) {
				TextObject text = (TextObject) layer.getChild(i);
				for (int r = 0; r < 3; r++)
					places.append(text.getX() + text.getRun(r).getXPositions()[0]).append(' ');
			}
		assertEquals("20.0 24.0 28.0 ", places.toString());
	}

	/**
	 * the maker's document of an OFD page whose first path (M 0 0 L 50 20) stands at 10.6, 10.3 mm,
	 * written as XDA and read back: the path starts at 10.6, 10.3 mm on the page
	 */
	@Test
	void pathReadBackFromXdaStandsAtItsPlace(@TempDir Path dir) throws Exception {
		File ofd = EDFOFDRoundTripTest.pathOfd(dir);
		try (FileSystem zip = FileSystems.newFileSystem(ofd.toPath())) {
			Path entry = zip.getPath("Doc_0/Pages/Page_0/Content.xml");
			Files.writeString(entry, Files.readString(entry).replace("Boundary=\"10 10 50 20\"", "Boundary=\"10.6 10.3 50 20\""));
		}
		Document2 back = throughXda(ofd, dir);
		PathShape path = (PathShape) ((Layer) ((Page) back.getChild(0)).getChild(0)).getChild(0);
		java.awt.geom.Rectangle2D bounds = path.getPathData().getElement(0).getPath().getBounds2D();
		assertEquals(10.6, path.getX() + bounds.getX(), 0.001);
		assertEquals(10.3, path.getY() + bounds.getY(), 0.001);
	}

	/**
	 * the maker's document of an OFD page, written as XDA and read back as the viewer opens it, then printed as
	 * saveAsPDF prints (PdfStreamWriter): one page with its text (the stripper's blanks left out, as in the maker's own PDF)
	 */
	@Test
	void pageReadBackFromXdaPrintsAsPdf(@TempDir Path dir) throws Exception {
		Document2 back = throughXda(EDFOFDRoundTripTest.pathOfd(dir), dir);
		File pdf = dir.resolve("page.pdf").toFile();
		try (OutputStream os = new FileOutputStream(pdf)) {
			new PdfStreamWriter(back).writeTo(os);
		}
		try (org.apache.pdfbox.pdmodel.PDDocument read = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
			assertEquals(1, read.getNumberOfPages());
			assertEquals("Unfilledtext", new org.apache.pdfbox.util.PDFTextStripper().getText(read).replaceAll("\\s", ""));
		}
	}

	/**
	 * the maker's document of an OFD page whose text "Unfilled text" has its baseline 8 mm down a box 10 mm high at
	 * 110 mm, written as XDA and read back: the text stands on its baseline, 118 mm from the page's top
	 */
	@Test
	void textReadBackFromXdaStandsOnItsBaseline(@TempDir Path dir) throws Exception {
		Document2 back = throughXda(EDFOFDRoundTripTest.pathOfd(dir), dir);
		Layer layer = (Layer) ((Page) back.getChild(0)).getChild(0);
		StringBuilder baselines = new StringBuilder();
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChild(i) instanceof TextObject) {
				TextObject text = (TextObject) layer.getChild(i);
				baselines.append(text.getY() + text.getRun(0).getYPositions()[0]).append(' ');
			}
		assertEquals("118.0 ", baselines.toString());
	}

	/**
	 * the maker's document of an OFD page whose text is filled and not stroked, written as XDA, read back and saved as
	 * OFD: the text is written neither stroked nor hidden (no Stroke="true", no Visible="false")
	 */
	@Test
	void textReadBackFromXdaIsSavedAsOfdVisibleAndUnstroked(@TempDir Path dir) throws Exception {
		Document2 back = throughXda(EDFOFDRoundTripTest.pathOfd(dir), dir);
		File ofd = dir.resolve("stroke.ofd").toFile();
		try (OutputStream os = new FileOutputStream(ofd)) {
			new EDFOFDWriter(back).writeTo(os);
		}
		StringBuilder texts = new StringBuilder();
		try (FileSystem zip = FileSystems.newFileSystem(ofd.toPath())) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("<ofd:TextObject[^>]*>")
					.matcher(Files.readString(zip.getPath("Doc_0/Pages/Page_0/Content.xml")));
			while (m.find())
				texts.append(m.group().contains("Stroke=\"true\"")).append(m.group().contains("Visible=\"false\"")).append(' ');
		}
		assertEquals("falsefalse ", texts.toString());
	}

	/**
	 * the maker's document of an OFD page whose text is two lines, "Unfilled " with its baseline 8 mm and "text" 18 mm
	 * down its box at 110 mm, written as XDA and read back: each line stands on its own baseline, 118 and 128 mm from
	 * the page's top
	 */
	@Test
	void secondLineReadBackFromXdaStandsOnItsOwnBaseline(@TempDir Path dir) throws Exception {
		File ofd = EDFOFDRoundTripTest.pathOfd(dir);
		try (FileSystem zip = FileSystems.newFileSystem(ofd.toPath())) {
			Path entry = zip.getPath("Doc_0/Pages/Page_0/Content.xml");
			Files.writeString(entry, Files.readString(entry).replaceAll(" DeltaX=\"[^\"]*\"", "")
					.replace("Unfilled text<", "Unfilled </ofd:TextCode><ofd:TextCode X=\"0\" Y=\"18\">text<"));
		}
		Document2 back = throughXda(ofd, dir);
		Layer layer = (Layer) ((Page) back.getChild(0)).getChild(0);
		StringBuilder baselines = new StringBuilder();
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChild(i) instanceof TextObject) {
				TextObject text = (TextObject) layer.getChild(i);
				for (int r = 0; r < text.runCount(); r++)
					baselines.append(text.getRun(r).getText().trim()).append(' ').append(text.getY() + text.getRun(r).getYPositions()[0]).append(' ');
			}
		assertEquals("Unfilled 118.0 text 128.0 ", baselines.toString());
	}

	/**
	 * the maker's document of two text pages, an outline entry "A" added before the first and "B" before the second
	 * (under "A" where nested), written as XDA and read back as the viewer opens it
	 */
	private static Document2 outlinedThroughXda(Path dir, boolean nested) throws Exception {
		app.office.EDFDocumentMaker maker = new app.office.EDFDocumentMaker();
		maker.prepareWork();
		for (String title : new String[] { "A", "B" }) {
			File txt = dir.resolve(title + ".txt").toFile();
			Files.write(txt.toPath(), ("page " + title).getBytes(StandardCharsets.UTF_8));
			maker.addOutline(nested && title.equals("B") ? "A" : null, title);
			assertTrue(maker.appendTXT(txt.getAbsolutePath()));
		}
		File xda = dir.resolve("outlined.xda").toFile();
		new XdaWriter(maker.getEDFDocument()).writeToFile(xda);
		maker.finishWork();
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(xda, back);
		assertEquals(0, reader.read(), reader.getStatus());
		reader.close();
		return back;
	}

	/** an outline entry's title, then its children's in brackets */
	private static String titles(TreeNode2 entry) {
		String text = entry.getName4();
		for (int i = 0; i < entry.getChildCount(); i++)
			text += (i == 0 ? "(" : " ") + titles(entry.getChild(i)) + (i == entry.getChildCount() - 1 ? ")" : "");
		return text;
	}

	/** a red outline entry with style flags 2, written as XDA and read back, keeps its flags and colour */
	@Test
	void outlineEntryKeepsItsFlagsAndColourThroughXda(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		TreeNode2 entry = new TreeNode2(doc);
		entry.setName4("A");
		entry.setFlags(2);
		entry.setColorType(SpreadsheetColor.RED);
		doc.addOutline(entry);
		File file = dir.resolve("outline.xda").toFile();
		new XdaWriter(doc).writeToFile(file);
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(file, back);
		assertEquals(0, reader.read(), reader.getStatus());
		assertEquals(2, back.getSheet2(0).getFlags());
		assertEquals(SpreadsheetColor.RED.toRgbString(), back.getSheet2(0).getColorType().toRgbString());
	}

	/** the maker's two pages, each with its outline entry, are written as XDA and read back with both entries */
	@Test
	void outlineEntriesOfTheMakerAreReadBackFromXda(@TempDir Path dir) throws Exception {
		Document2 back = outlinedThroughXda(dir, false);
		assertEquals(2, back.getChildCount());
		assertEquals(2, back.getSheetCount2());
		assertEquals("A B", titles(back.getSheet2(0)) + " " + titles(back.getSheet2(1)));
	}

	/** an outline entry under another, each before its own page, is written as XDA and read back under it */
	@Test
	void nestedOutlineEntryIsReadBackFromXdaUnderItsParent(@TempDir Path dir) throws Exception {
		Document2 back = outlinedThroughXda(dir, true);
		assertEquals(2, back.getChildCount());
		assertEquals(1, back.getSheetCount2());
		assertEquals("A(B)", titles(back.getSheet2(0)));
	}

	/** the outline entries of the maker's two pages, written as XDA and read back, go to their own pages, the first to the first */
	@Test
	void outlineEntriesReadBackFromXdaGoToTheirOwnPages(@TempDir Path dir) throws Exception {
		Document2 back = outlinedThroughXda(dir, false);
		String pages = "";
		for (int i = 0; i < back.getSheetCount2(); i++)
			pages += ((Hyperlink) back.getSheet2(i).getOwner()).getShapeRef().getRefIndex() + " ";
		assertEquals("0 1 ", pages);
	}

	/**
	 * the maker's document of a text page, an image of 600 x 300 pixels and a landscape PDF page, written as XDA
	 * and read back: each page keeps its own size in mm, not the document's (the first page's A4)
	 */
	@Test
	void imageAndPdfPagesReadBackFromXdaKeepTheirOwnSizes(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("a.txt").toFile(), png = dir.resolve("wide.png").toFile(), pdf = dir.resolve("landscape.pdf").toFile();
		Files.write(txt.toPath(), "page".getBytes(StandardCharsets.UTF_8));
		ImageIO.write(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), "png", png);
		try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
			org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage(new org.apache.pdfbox.pdmodel.common.PDRectangle(842, 595));
			doc.addPage(page);
			org.apache.pdfbox.pdmodel.edit.PDPageContentStream cs = new org.apache.pdfbox.pdmodel.edit.PDPageContentStream(doc, page);
			cs.beginText();
			cs.setFont(org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA, 12);
			cs.moveTextPositionByAmount(72, 500);
			cs.drawString("landscape");
			cs.endText();
			cs.close();
			doc.save(pdf);
		}
		app.office.EDFDocumentMaker maker = new app.office.EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendTXT(txt.getAbsolutePath()));
		assertTrue(maker.appendImage(png.getAbsolutePath()));
		assertTrue(maker.appendPDF(pdf.getAbsolutePath()));
		File xda = dir.resolve("sizes.xda").toFile();
		new XdaWriter(maker.getEDFDocument()).writeToFile(xda);
		maker.finishWork();
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(xda, back);
		assertEquals(0, reader.read(), reader.getStatus());
		String sizes = "";
		for (int i = 0; i < back.getChildCount(); i++) {
			ralleza.office.dom.model.PageSetup style = ((Page) back.getChild(i)).getStyle();
			sizes += Math.round(style.getPaperWidth()) + "x" + Math.round(style.getPaperHeight()) + " ";
		}
		assertEquals("210x297 159x79 297x210 ", sizes);
	}

	/** the maker's document given custom data with setDocInfo, written as XDA and read back: the custom data come back */
	@Test
	void customDataOfTheMakerAreReadBackFromXda(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("a.txt").toFile();
		Files.write(txt.toPath(), "page".getBytes(StandardCharsets.UTF_8));
		app.office.EDFDocumentMaker maker = new app.office.EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendTXT(txt.getAbsolutePath()));
		maker.setDocInfo("dept", "a");
		maker.setDocInfo("owner", "li");
		File xda = dir.resolve("custom.xda").toFile();
		new XdaWriter(maker.getEDFDocument()).writeToFile(xda);
		maker.finishWork();
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(xda, back);
		assertEquals(0, reader.read(), reader.getStatus());
		String data = "";
		for (Object o : back.getDocInfo().getCustomData())
			if (!"docid".equals(((ralleza.office.dom.document.CustomData) o).getName()))
				data += ((ralleza.office.dom.document.CustomData) o).getName() + "=" + ((ralleza.office.dom.document.CustomData) o).getValue() + " ";
		assertEquals("dept=a owner=li ", data);
	}

	/**
	 * the maker's document of an OFD page written as XDA, then that OFD opened with the wrapper and saved, as the
	 * conversion service does one job after another: each ID of the saved package is given once and none lies above
	 * its MaxUnitID
	 */
	@Test
	void ofdSavedAfterAnXdaKeepsItsOwnIds(@TempDir Path dir) throws Exception {
		File ofd = EDFOFDRoundTripTest.pathOfd(dir), saved = dir.resolve("after.ofd").toFile();
		throughXda(ofd, dir);
		app.office.EDFDocumentWrapper wrapper = new app.office.EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(ofd.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		java.util.List<Integer> ids = new java.util.ArrayList<>();
		int maxUnitId = -1;
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(saved)) {
			for (java.util.zip.ZipEntry e : java.util.Collections.list(zip.entries())) {
				String xml = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
				java.util.regex.Matcher id = java.util.regex.Pattern.compile("<ofd:\\w+ [^>]*\\bID=\"(\\d+)\"").matcher(xml);
				while (id.find())
					ids.add(Integer.parseInt(id.group(1)));
				java.util.regex.Matcher unit = java.util.regex.Pattern.compile("<ofd:MaxUnitID>(\\d+)<").matcher(xml);
				if (unit.find())
					maxUnitId = Integer.parseInt(unit.group(1));
			}
		}
		assertEquals(ids.size(), new java.util.HashSet<>(ids).size(), "IDs " + ids);
		assertTrue(java.util.Collections.max(ids) <= maxUnitId, "MaxUnitID " + maxUnitId + ", IDs " + ids);
	}

	/**
	 * the maker's document of an OFD text "abcd" whose glyph transforms give the glyphs 57 58 (for "a") and 70 (for
	 * "cd"), written as XDA (each transform's Glyphs as "[57 58]") and read back: the page keeps its text with both
	 * transforms and their glyphs
	 */
	@Test
	void textWithGlyphTransformsIsReadBackFromXda(@TempDir Path dir) throws Exception {
		File ofd = textObjectOfd(dir, "<ofd:TextObject ID=\"11\" Boundary=\"20 20 100 20\" Font=\"4\" Size=\"8\">"
				+ "<ofd:CGTransform CodePosition=\"0\" CodeCount=\"1\" GlyphCount=\"2\"><ofd:Glyphs>57 58</ofd:Glyphs></ofd:CGTransform>"
				+ "<ofd:CGTransform CodePosition=\"2\" CodeCount=\"2\" GlyphCount=\"1\"><ofd:Glyphs>70</ofd:Glyphs></ofd:CGTransform>"
				+ "<ofd:TextCode X=\"0\" Y=\"8\" DeltaX=\"8 8 8\">abcd</ofd:TextCode></ofd:TextObject>");
		Layer layer = (Layer) ((Page) throughXda(ofd, dir).getChild(0)).getChild(0);
		StringBuilder glyphs = new StringBuilder();
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChild(i) instanceof TextObject) {
				TextObject text = (TextObject) layer.getChild(i);
				glyphs.append(text.getText()).append(':');
				for (Object span : text.getRun(0).getSpans())
					glyphs.append(' ').append(((ralleza.office.dom.model.PageIndex) span).getIndex()).append(((ralleza.office.dom.model.PageIndex) span).getValues2());
			}
		assertEquals("abcd: 0[57, 58] 2[70]", glyphs.toString());
	}

	/** A text of two text codes, the first with a glyph transform, is read back from XDA with each code's characters once. */
	@Test
	void textCodeWithGlyphTransformsIsReadBackFromXdaWithItsOwnCharacters(@TempDir Path dir) throws Exception {
		File ofd = textObjectOfd(dir, "<ofd:TextObject ID=\"11\" Boundary=\"20 20 100 40\" Font=\"4\" Size=\"8\">"
				+ "<ofd:CGTransform CodePosition=\"0\" CodeCount=\"1\" GlyphCount=\"1\"><ofd:Glyphs>57</ofd:Glyphs></ofd:CGTransform>"
				+ "<ofd:TextCode X=\"0\" Y=\"8\" DeltaX=\"8\">ab</ofd:TextCode><ofd:TextCode X=\"0\" Y=\"20\" DeltaX=\"8\">cd</ofd:TextCode></ofd:TextObject>");
		Layer layer = (Layer) ((Page) throughXda(ofd, dir).getChild(0)).getChild(0);
		TextObject text = (TextObject) layer.getChild(0);
		// without the fix "abcdcd": the code with the transform was written with the whole text
		assertEquals("abcd", text.getText());
	}

	/** A one-page OFD of the given text object, in font 4 of its public resources. */
	private static File textObjectOfd(Path dir, String textObject) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File ofd = dir.resolve("glyphs.ofd").toFile();
		EDFOFDRoundTripTest.zip(ofd, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"C.xml\" ID=\"22\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"4\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/C.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"10\">" + textObject + "</ofd:Layer></ofd:Content></ofd:Page>" } });
		return ofd;
	}

	/** the document written as XDA to file and read back */
	private static Document2 xdaRoundTrip(Document2 doc, File file) throws Exception {
		new XdaWriter(doc).writeToFile(file);
		return readXda(file);
	}

	/** the XDA file read as the viewer opens it */
	private static Document2 readXda(File file) {
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(file, back);
		assertEquals(0, reader.read(), reader.getStatus());
		return back;
	}

	/** a document with a template page holding "page 9", written as XDA and read back: it keeps the template page and its text */
	@Test
	void templatePageIsReadBackFromXda(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		Watermark2 template = new Watermark2();
		template.appendChild(((Page) EDFOFDRoundTripTest.twoPages(9).getChild(0)).getChild(0));
		doc.addTemplate(template);
		Document2 back = xdaRoundTrip(doc, dir.resolve("template.xda").toFile());
		assertEquals(1, back.getTemplateCount());
		assertEquals("page 9", EDFOFDRoundTripTest.textOf(back.getTemplate(0)).trim());
	}

	/** the OFD's text set in DejaVu Sans of the family Sans, embedded in its package, read and written as XDA: read back, the font keeps its name */
	@Test
	void embeddedFontKeepsItsNameThroughXda(@TempDir Path dir) throws Exception {
		File ofd = EDFOFDRoundTripTest.embeddedFontOfd(dir);
		try (FileSystem zip = FileSystems.newFileSystem(ofd.toPath())) {
			Path entry = zip.getPath("Doc_0/PublicRes.xml");
			Files.writeString(entry, Files.readString(entry).replace("FamilyName=\"DejaVu Sans\"", "FamilyName=\"Sans\""));
		}
		Document2 back = xdaRoundTrip(EDFOFDRoundTripTest.read(ofd), dir.resolve("font.xda").toFile());
		TextObject text = (TextObject) ((Layer) ((Page) back.getChild(0)).getChild(0)).getChild(0);
		assertEquals("DejaVu Sans", text.getFontSet().getFillMode().getFontName());
	}

	/** an XDA written by the program whose Document.xml has its page set on an indented line, as an XML tool may write it: read with its pages */
	@Test
	void pagesOnAnIndentedLineAreReadFromXda(@TempDir Path dir) throws Exception {
		File file = dir.resolve("a.xda").toFile(), indented = dir.resolve("indented.xda").toFile();
		new XdaWriter(EDFOFDRoundTripTest.twoPages()).writeToFile(file);
		XdaArchive in = new XdaArchive(file.getPath()), out = new XdaArchive(indented, 2);
		for (Object entry : java.util.Collections.list(in.entries())) {
			String name = ((archive.stream.FileEntry) entry).getName();
			String text = new String(in.openEntryByName(name).readAllBytes(), StandardCharsets.ISO_8859_1);
			Path part = Files.createTempFile(dir, "part", null);
			Files.writeString(part, name.endsWith("Document.xml") ? text.replace("<Pages>", "<Pages>\n  ") : text, StandardCharsets.ISO_8859_1);
			out.addFile(name, part.toFile());
		}
		out.writeArchive();
		out.close();
		in.close();
		Document2 back = readXda(indented);
		assertEquals(2, back.getChildCount());
		assertEquals("page 2", EDFOFDRoundTripTest.textOf((Page) back.getChild(1)).trim());
	}
}
