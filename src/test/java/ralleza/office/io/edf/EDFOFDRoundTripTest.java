package ralleza.office.io.edf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.FontConfig;
import office.util.FontKit;
import ralleza.defs.NameValue;
import ralleza.office.dom.model.ComboBoxField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.FormField;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;

public class EDFOFDRoundTripTest {

	/** A 40 by 30 red PNG in dir. */
	/** Writes the entries, each a name and its text, into the file as a zip (an OFD package). */
	public static void zip(File file, String[][] entries) throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (String[] entry : entries) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
	}

	public static File redPng(Path dir) throws Exception {
		BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = red.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 40, 30);
		g.dispose();
		File png = dir.resolve("red.png").toFile();
		ImageIO.write(red, "png", png);
		return png;
	}

	public static Document2 twoPages() {
		return twoPages(1);
	}

	/** two pages, each a layer with one text object "page {first}", "page {first+1}" */
	public static Document2 twoPages(int first) {
		Document2 doc = new Document2();
		for (int i = 0; i < 2; i++) {
			Page page = new Page();
			doc.addSection(page);
			Layer layer = new Layer();
			page.appendChild(layer);
			TextObject text = new TextObject();
			TextRun run = new TextRun();
			run.setText("page " + (i + first));
			run.setXPositions(new float[] { 0, 3, 6, 9, 12, 15 });
			run.setStartX(10);
			run.setBaseline(20);
			text.addRun(run);
			text.setX(10);
			text.setY(10);
			text.setWidth(50);
			text.setHeight(10);
			layer.addChild((ShapeElement) text);
		}
		return doc;
	}

	public static String textOf(Page page) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < page.getChildCount(); i++) {
			Layer layer = (Layer) page.getChild(i);
			sb.append(layer.getTextContent());
		}
		return sb.toString();
	}

	@Test
	void writesAndReadsBackPagesAndText(@TempDir Path dir) throws Exception {
		Document2 back = writeAndRead(twoPages(), dir.resolve("a.ofd").toFile());
		assertEquals(2, back.getChildCount());
		assertEquals("page 1", textOf((Page) back.getChild(0)).trim());
		assertEquals("page 2", textOf((Page) back.getChild(1)).trim());
	}

	public static Document2 writeAndRead(Document2 doc, File file) throws Exception {
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(doc).writeTo(os);
		}
		return read(file);
	}

	/** the OFD package read into a new document, the reader answering 0 */
	public static Document2 read(File file) throws Exception {
		Document2 back = new Document2();
		EDFOFDReader reader = new EDFOFDReader(file, back);
		assertEquals(0, reader.read());
		reader.close();
		return back;
	}

	/** the text of the first element named tag in the package entry */
	static String element(File file, String entry, String tag) throws Exception {
		try (ZipFile zip = new ZipFile(file)) {
			String xml = new String(zip.getInputStream(zip.getEntry(entry)).readAllBytes(), StandardCharsets.UTF_8);
			int start = xml.indexOf("<ofd:" + tag + ">");
			return xml.substring(start, xml.indexOf("</ofd:" + tag + ">", start));
		}
	}

	/** an OFD package and an envelope written to a stream that fails (a full disk): each writer throws */
	@Test
	void writingToAStreamThatFailsThrows() {
		OutputStream full = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("disk full");
			}
		};
		assertThrows(RuntimeException.class, () -> new EDFOFDWriter(twoPages()).writeTo(full));
		EDFEnvelopWriter envelope = new EDFEnvelopWriter(twoPages());
		envelope.setSecret("open sesame 42");
		assertThrows(IllegalStateException.class, () -> envelope.writeTo(full));
	}

	@Test
	void secondSaveKeepsPageBoxesLayersAndText(@TempDir Path dir) throws Exception {
		File first = dir.resolve("first.ofd").toFile();
		File second = dir.resolve("second.ofd").toFile();
		Document2 back1 = writeAndRead(twoPages(), first);
		Document2 back2 = writeAndRead(back1, second);

		assertEquals(element(first, "Doc_0/Document.xml", "PageArea"), element(second, "Doc_0/Document.xml", "PageArea"));
		assertEquals(2, back2.getChildCount());
		for (int i = 0; i < 2; i++) {
			String content = "Doc_0/Pages/Page_" + i + "/Content.xml";
			assertEquals(element(first, content, "Area"), element(second, content, "Area"));
			Page page1 = (Page) back1.getChild(i);
			Page page2 = (Page) back2.getChild(i);
			PageSetup box1 = page1.getStyle();
			PageSetup box2 = page2.getStyle();
			assertEquals(box1.getPaperWidth(), box2.getPaperWidth());
			assertEquals(box1.getPaperHeight(), box2.getPaperHeight());
			assertEquals(box1.getTotalLeftMargin(), box2.getTotalLeftMargin());
			assertEquals(box1.getTotalTopMargin(), box2.getTotalTopMargin());
			assertEquals(box1.getInnerHeight(), box2.getInnerHeight());
			assertEquals(box1.getInnerWidth(), box2.getInnerWidth());
			assertEquals(box1.getPaperWidth(), box2.getInnerHeight());
			assertEquals(box1.getPaperHeight(), box2.getInnerWidth());
			assertEquals(page1.getChildCount(), page2.getChildCount());
			for (int j = 0; j < page1.getChildCount(); j++) {
				assertEquals(((Layer) page1.getChild(j)).getProperties().getLayerType(),
						((Layer) page2.getChild(j)).getProperties().getLayerType());
			}
			assertEquals("page " + (i + 1), textOf(page2).trim());
			assertEquals(textOf(page1), textOf(page2));
		}
	}

	@Test
	void packageWithoutEntryFileIsRefused(@TempDir Path dir) throws Exception {
		File file = dir.resolve("b.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("Doc_0/Document.xml"));
			zip.write("<ofd:Document xmlns:ofd=\"http://www.ofdspec.org\"/>".getBytes("UTF-8"));
			zip.closeEntry();
		}
		Document2 back = new Document2();
		assertEquals(-1, new EDFOFDReader(file, back).read());
		assertEquals(0, back.getChildCount());
	}

	/** page boxes written with blanks around their numbers (an indented package): each page keeps its size, read and read again */
	@Test
	void pageBoxWithBlanksAroundItsNumbersKeepsItsSize(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String layer = "<ofd:Content><ofd:Layer ID=\"1\"><ofd:TextObject ID=\"8\" Boundary=\"10 10 50 10\" Font=\"5\" Size=\"5\">"
				+ "<ofd:TextCode X=\"0\" Y=\"5\">AB</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>";
		String[][] entries = {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:PageArea><ofd:PhysicalBox>\n      0 0 297 210\n    </ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/>"
						+ "<ofd:Page BaseLoc=\"Pages/Page_1/Content.xml\" ID=\"3\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + ">" + layer },
				{ "Doc_0/Pages/Page_1/Content.xml", "<ofd:Page" + ns + "><ofd:Area><ofd:PhysicalBox> 0 0 148 210 </ofd:PhysicalBox></ofd:Area>" + layer } };
		File file = dir.resolve("indented.ofd").toFile();
		zip(file, entries);
		Document2 first = read(file);
		Document2 second = writeAndRead(first, dir.resolve("again.ofd").toFile());
		for (Document2 doc : new Document2[] { first, second }) {
			assertEquals(2, doc.getChildCount());
			Page one = (Page) doc.getChild(0), two = (Page) doc.getChild(1);
			assertEquals("297.0 x 210.0, 148.0 x 210.0", one.getWidth() + " x " + one.getHeight() + ", " + two.getWidth() + " x " + two.getHeight());
		}
	}

	/**
	 * a one-page A4 OFD, as an XML tool may indent it: its document names PublicRes.xml and DocumentRes.xml, its page
	 * PageRes.xml, each name between the blanks given (res, pageRes); its text "ABC" is set at DeltaX deltaX, filled
	 * with the colour value given; read with the program's reader
	 */
	static Document2 indentedOfd(Path dir, String res, String pageRes, String deltaX, String color) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String[][] entries = {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>" + res + "PublicRes.xml" + res + "</ofd:PublicRes><ofd:DocumentRes>" + res + "DocumentRes.xml" + res + "</ofd:DocumentRes>"
						+ "</ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/DocumentRes.xml", "<ofd:Res" + ns + "/>" },
				{ "Doc_0/Pages/Page_0/PageRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"6\" FontName=\"KaiTi\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:PageRes>" + pageRes + "PageRes.xml" + pageRes + "</ofd:PageRes><ofd:Content><ofd:Layer ID=\"1\">"
						+ "<ofd:TextObject ID=\"8\" Boundary=\"10 10 50 10\" Font=\"6\" Size=\"5\"><ofd:FillColor Value=\"" + color + "\"/>"
						+ "<ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"" + deltaX + "\">ABC</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } };
		File file = dir.resolve("indented.ofd").toFile();
		zip(file, entries);
		return read(file);
	}

	/** the document's resource files named on indented lines (<ofd:PublicRes>\n    PublicRes.xml\n    </ofd:PublicRes>): the page is read with its text */
	@Test
	void documentResourcesNamedOnIndentedLinesAreRead(@TempDir Path dir) throws Exception {
		Document2 doc = indentedOfd(dir, "\n    ", "", "5 5", "255 0 0");
		assertEquals(1, doc.getChildCount());
		assertEquals("ABC", textOf((Page) doc.getChild(0)));
	}

	/** a text code whose DeltaX has a blank before its numbers (DeltaX=" 5 5"): its characters are 5 apart */
	@Test
	void deltaXWithABlankBeforeItsNumbersKeepsTheCharactersPlaces(@TempDir Path dir) throws Exception {
		Layer layer = (Layer) ((Page) indentedOfd(dir, "", "", " 5 5", "255 0 0").getChild(0)).getChild(0);
		float[] x = ((TextObject) layer.getChild(0)).getRun(0).getXPositions();
		assertEquals("[0.0, 5.0, 10.0]", java.util.Arrays.toString(x));
	}

	/** a column of 257 characters, each 1 mm below the one before (DeltaY of 256 steps), read and saved again: the last stays 256 mm below the first */
	@Test
	void columnOf257CharactersKeepsItsDeltaYWhenSavedAgain(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("column.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:TextObject ID=\"8\" Boundary=\"10 10 10 270\" Font=\"5\" Size=\"1\">"
						+ "<ofd:TextCode X=\"0\" Y=\"1\" DeltaY=\"" + " 1".repeat(256).trim() + "\">" + "A".repeat(257) + "</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		Document2 again = writeAndRead(read(file), dir.resolve("again.ofd").toFile());
		float[] y = ((TextObject) ((Layer) ((Page) again.getChild(0)).getChild(0)).getChild(0)).getRun(0).getYPositions();
		assertEquals(257f, y[y.length - 1] - y[0] + 1);
	}

	/** the page's resource file named on an indented line: the page is read with its text in the font named there */
	@Test
	void pageResourcesNamedOnAnIndentedLineAreRead(@TempDir Path dir) throws Exception {
		Page page = (Page) indentedOfd(dir, "", "\n      ", "5 5", "255 0 0").getChild(0);
		assertEquals("ABC", textOf(page));
		assertEquals("KaiTi", ((TextObject) ((Layer) page.getChild(0)).getChild(0)).getFontSet().getFillMode().getFontName());
	}

	/** a fill colour whose value has a blank before its numbers (Value=" 255 0 0"): the page is read with its text in that colour */
	@Test
	void colourWithABlankBeforeItsNumbersIsRead(@TempDir Path dir) throws Exception {
		Page page = (Page) indentedOfd(dir, "", "", "5 5", " 255 0 0").getChild(0);
		TextObject text = (TextObject) ((Layer) page.getChild(0)).getChild(0);
		assertEquals(Color.RED, text.getProperties().getBackgroundColor().toAwtColor());
	}

	/** a copy of the OFD in which the text of each element named in tags (a|b) of the entries ending in name is on an indented line, as an XML tool may write it */
	public static File indented(File ofd, String name, String tags) throws Exception {
		File copy = new File(ofd.getParentFile(), "indented-" + ofd.getName());
		try (ZipFile in = new ZipFile(ofd); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(copy))) {
			for (ZipEntry entry : java.util.Collections.list(in.entries())) {
				byte[] bytes = in.getInputStream(entry).readAllBytes();
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(entry.getName().endsWith(name) ? new String(bytes, StandardCharsets.UTF_8)
						.replaceAll("(<ofd:(?:" + tags + ")(?: [^>]*)?>)([^<]+)<", "$1\n      $2\n    <").getBytes(StandardCharsets.UTF_8) : bytes);
				out.closeEntry();
			}
		}
		return copy;
	}

	/** the two pages, the first holding the form field in a text box of its form layer */
	public static Document2 twoPagesWithField(FormField field) {
		Document2 doc = twoPages();
		TextObject box = new TextObject();
		box.setShadowSettings(field);
		field.setSection(box);
		Page.getOrCreateLayer4((Page) doc.getChild(0)).addChild((ShapeElement) box);
		return doc;
	}

	/** the two pages written to file, the first holding the combo box city with the items 北京 (bj) and 上海 (sh) */
	public static File cityComboBoxOfd(File file) throws Exception {
		ComboBoxField city = new ComboBoxField();
		city.setName("city");
		city.addItem(new NameValue("北京", "bj"));
		city.addItem(new NameValue("上海", "sh"));
		new EDFOFDWriter(twoPagesWithField(city)).writeToFile(file);
		return file;
	}

	/** a copy of the OFD in which old, which the entry named name must hold, is replaced there, as an edit after writing makes it */
	public static File withEntryChanged(File ofd, File copy, String name, String old, String replacement) throws Exception {
		try (ZipFile in = new ZipFile(ofd); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(copy))) {
			for (ZipEntry entry : java.util.Collections.list(in.entries())) {
				byte[] bytes = in.getInputStream(entry).readAllBytes();
				if (entry.getName().equals(name)) {
					String xml = new String(bytes, StandardCharsets.UTF_8);
					assertTrue(xml.contains(old), xml);
					bytes = xml.replace(old, replacement).getBytes(StandardCharsets.UTF_8);
				}
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(bytes);
				out.closeEntry();
			}
		}
		return copy;
	}

	/** an OFD written by the program, the part names in its Document.xml each on an indented line: read with its pages */
	@Test
	void documentPartsNamedOnIndentedLinesAreRead(@TempDir Path dir) throws Exception {
		File written = dir.resolve("written.ofd").toFile();
		new EDFOFDWriter(twoPages()).writeToFile(written);
		Document2 doc = read(indented(written, "Document.xml", "Extensions|Annotations|Forms"));
		assertEquals(2, doc.getChildCount());
		assertEquals("page 2", textOf((Page) doc.getChild(1)));
	}

	/** an OFD written by the program with its zoom mode, the view properties in its Extensions.xml each on an indented line: read with that zoom mode */
	@Test
	void viewPropertiesOnIndentedLinesAreRead(@TempDir Path dir) throws Exception {
		Document2 doc = twoPages();
		doc.getHeader().setZoomMode((byte) 1);
		File written = dir.resolve("written.ofd").toFile();
		new EDFOFDWriter(doc).writeToFile(written);
		assertEquals(1, read(indented(written, "Extensions.xml", "Property")).getHeader().getZoomMode());
	}

	/** an OFD whose one text object is set in a font embedded in the package (a FontFile in PublicRes) read, written and read again with its font */
	@Test
	void embeddedFontIsReadWrittenAndReadAgain(@TempDir Path dir) throws Exception {
		Document2 first = read(embeddedFontOfd(dir));
		Document2 second = writeAndRead(first, dir.resolve("again.ofd").toFile());
		for (Document2 doc : new Document2[] { first, second }) {
			Page page = (Page) doc.getChild(0);
			assertEquals("Embedded", textOf(page));
			TextObject text = (TextObject) ((Layer) page.getChild(0)).getChild(0);
			FontConfig font = text.getFontSet().getFillMode();
			assertEquals("DejaVu Sans", font.getFontName());
			assertTrue(font.isEmbedFileExists(), font.getEmbedFilePath());
		}
	}

	/** the embedded font's file named on an indented line: the text is read in the embedded font */
	@Test
	void embeddedFontNamedOnAnIndentedLineIsRead(@TempDir Path dir) throws Exception {
		Layer layer = (Layer) ((Page) read(indented(embeddedFontOfd(dir), "PublicRes.xml", "FontFile")).getChild(0)).getChild(0);
		FontConfig font = ((TextObject) layer.getChild(0)).getFontSet().getFillMode();
		assertTrue(font.isEmbedFileExists(), font.getEmbedFilePath());
	}

	/** an OFD whose one text object "Embedded" is set in DejaVu Sans, embedded in the package (a FontFile in PublicRes) */
	static File embeddedFontOfd(Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String[][] entries = {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"DejaVu Sans\" FamilyName=\"DejaVu Sans\">"
						+ "<ofd:FontFile>embedded.ttf</ofd:FontFile></ofd:Font></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
						+ "<ofd:TextObject ID=\"8\" Boundary=\"10 10 50 10\" Font=\"5\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\">Embedded</ofd:TextCode></ofd:TextObject>"
						+ "</ofd:Layer></ofd:Content></ofd:Page>" } };
		File file = dir.resolve("font.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (String[] entry : entries) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			zip.putNextEntry(new ZipEntry("Doc_0/Res/embedded.ttf"));
			zip.write(Files.readAllBytes(Path.of(FontKit.findFontFile("DejaVu Sans"))));
			zip.closeEntry();
		}
		return file;
	}

	/**
	 * an A4 OFD page holding one filled path object whose line width comes from the DrawParam it
	 * names, a text object with no fill colour at (20,110) mm, a 40 x 30 mm red image at (20,60) mm,
	 * a 60 x 30 mm rectangle path without Fill at (120,60) mm stroked blue 1 mm wide by the DrawParam
	 * it names and a 60 x 30 mm rectangle path with Stroke="false" at (120,130) mm
	 */
	public static File pathOfd(Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String[][] entries = {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>14</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"SimSun\"/></ofd:Fonts>"
						+ "<ofd:DrawParams><ofd:DrawParam ID=\"7\" LineWidth=\"2.5\"/>"
						+ "<ofd:DrawParam ID=\"13\" LineWidth=\"1\" DashPattern=\"8 2\"><ofd:StrokeColor Value=\"0 0 255\"/></ofd:DrawParam></ofd:DrawParams>"
						+ "<ofd:MultiMedias><ofd:MultiMedia ID=\"9\" Type=\"Image\" Format=\"png\"><ofd:MediaFile>red.png</ofd:MediaFile></ofd:MultiMedia></ofd:MultiMedias></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
						+ "<ofd:PathObject ID=\"8\" Boundary=\"10 10 50 20\" DrawParam=\"7\" DashPattern=\"3 1\" Fill=\"true\"><ofd:AbbreviatedData>M 0 0 L 50 20</ofd:AbbreviatedData></ofd:PathObject>"
						+ "<ofd:TextObject ID=\"10\" Boundary=\"20 110 100 10\" Font=\"5\" Size=\"8\"><ofd:TextCode X=\"0\" Y=\"8\" DeltaX=\"4 4 4 4 4 4 4 4 4 4 4 4\">Unfilled text</ofd:TextCode></ofd:TextObject>"
						+ "<ofd:ImageObject ID=\"11\" Boundary=\"20 60 40 30\" CTM=\"40 0 0 30 0 0\" ResourceID=\"9\"/>"
						+ "<ofd:PathObject ID=\"12\" Boundary=\"120 60 60 30\" DrawParam=\"13\"><ofd:AbbreviatedData>M 0 0 L 60 0 L 60 30 L 0 30 C</ofd:AbbreviatedData></ofd:PathObject>"
						+ "<ofd:PathObject ID=\"14\" Boundary=\"120 130 60 30\" Stroke=\"false\"><ofd:AbbreviatedData>M 0 0 L 60 0 L 60 30 L 0 30 C</ofd:AbbreviatedData></ofd:PathObject>"
						+ "</ofd:Layer></ofd:Content></ofd:Page>" } };
		File file = dir.resolve("drawparam.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (String[] entry : entries) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			zip.putNextEntry(new ZipEntry("Doc_0/Res/red.png"));
			zip.write(Files.readAllBytes(redPng(dir).toPath()));
			zip.closeEntry();
		}
		return file;
	}

	@Test
	void pathObjectInheritsLineWidthFromNamedDrawParam(@TempDir Path dir) throws Exception {
		Layer layer = (Layer) ((Page) read(pathOfd(dir)).getChild(0)).getChild(0);
		PropertySet path = ((PathShape) layer.getChild(0)).getProperties();
		assertEquals(2.5f, path.getLineWidth());
		assertEquals("7", path.getParent().getName());
	}

	/** a PDF of three pages whose links jump from the first to the third and back, converted to OFD as the viewer does: each link jumps to its own page */
	@Test
	void pdfLinksJumpToTheirPagesInTheOfd(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("links.pdf").toFile(), ofd = dir.resolve("links.ofd").toFile();
		try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
			for (int i = 0; i < 3; i++)
				doc.addPage(new org.apache.pdfbox.pdmodel.PDPage());
			java.util.List pages = doc.getDocumentCatalog().getAllPages();
			for (int[] jump : new int[][] { { 0, 2 }, { 2, 0 } }) {
				org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination();
				dest.setPage((org.apache.pdfbox.pdmodel.PDPage) pages.get(jump[1]));
				org.apache.pdfbox.pdmodel.interactive.action.type.PDActionGoTo go = new org.apache.pdfbox.pdmodel.interactive.action.type.PDActionGoTo();
				go.setDestination(dest);
				org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink link = new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink();
				link.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(100, 20));
				link.setAction(go);
				((org.apache.pdfbox.pdmodel.PDPage) pages.get(jump[0])).getAnnotations().add(link);
			}
			doc.save(pdf);
		}
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		Document2 back = read(ofd);
		for (int[] jump : new int[][] { { 0, 2 }, { 2, 0 } }) {
			Layer links = ((Page) back.getChild(jump[0])).findLastChildOfType((byte) 5);
			ralleza.office.dom.model.Hyperlink link = (ralleza.office.dom.model.Hyperlink) ((ralleza.office.dom.model.BaseShape) links.getChild(0)).getParagraphs().get(0);
			assertEquals(((Page) back.getChild(jump[1])).getName(), ((ralleza.office.dom.model.ShapeRef) link.getBookmark()).getRefName(), "link on page " + jump[0]);
		}
	}

	/** a PDF of two pages, each with a link (one to the other page, one to a web address), converted to OFD as the viewer does: each link annotation has an ID of its own */
	@Test
	void pdfLinksGetAnnotationIdsOfTheirOwnInTheOfd(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("ids.pdf").toFile(), ofd = dir.resolve("ids.ofd").toFile();
		try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
			for (int i = 0; i < 2; i++)
				doc.addPage(new org.apache.pdfbox.pdmodel.PDPage());
			java.util.List pages = doc.getDocumentCatalog().getAllPages();
			org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination();
			dest.setPage((org.apache.pdfbox.pdmodel.PDPage) pages.get(1));
			org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink toPage = new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink();
			toPage.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(100, 20));
			toPage.setDestination(dest);
			((org.apache.pdfbox.pdmodel.PDPage) pages.get(0)).getAnnotations().add(toPage);
			org.apache.pdfbox.pdmodel.interactive.action.type.PDActionURI uri = new org.apache.pdfbox.pdmodel.interactive.action.type.PDActionURI();
			uri.setURI("http://example.org/");
			org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink toWeb = new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink();
			toWeb.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(100, 20));
			toWeb.setAction(uri);
			((org.apache.pdfbox.pdmodel.PDPage) pages.get(1)).getAnnotations().add(toWeb);
			doc.save(pdf);
		}
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		Document2 back = read(ofd);
		java.util.Set<String> ids = new java.util.HashSet<>();
		for (int i = 0; i < 2; i++) {
			String id = ((ralleza.office.dom.model.BaseShape) ((Page) back.getChild(i)).findLastChildOfType((byte) 5).getChild(0)).getHyperlink().getName();
			assertTrue(id != null && id.length() > 0 && ids.add(id), "annotation ID on page " + (i + 1) + ": \"" + id + "\"");
		}
	}

	/** a PDF whose link on its first page gives its target as /Dest (no action), the second page at 500 pt, converted to OFD as the viewer does: the link jumps to that page at its place */
	@Test
	void pdfLinkGivingItsTargetAsDestJumpsToItsPageInTheOfd(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("dest.pdf").toFile(), ofd = dir.resolve("dest.ofd").toFile();
		try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
			for (int i = 0; i < 2; i++)
				doc.addPage(new org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.PDPage.PAGE_SIZE_A4));
			java.util.List pages = doc.getDocumentCatalog().getAllPages();
			org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination();
			dest.setPage((org.apache.pdfbox.pdmodel.PDPage) pages.get(1));
			dest.setTop(500);
			org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink link = new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink();
			link.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(100, 20));
			link.setDestination(dest);
			((org.apache.pdfbox.pdmodel.PDPage) pages.get(0)).getAnnotations().add(link);
			doc.save(pdf);
		}
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		Document2 back = read(ofd);
		Layer links = ((Page) back.getChild(0)).findLastChildOfType((byte) 5);
		assertTrue(links != null && links.getChildCount() == 1, "no link on page 1");
		ralleza.office.dom.model.ShapeRef target = (ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) ((ralleza.office.dom.model.BaseShape) links.getChild(0)).getParagraphs().get(0)).getBookmark();
		assertEquals(((Page) back.getChild(1)).getName(), target.getRefName());
		assertEquals((842 - 500) * 25.4f / 72, target.getTop(), 0.1f);
	}

	/** a PDF whose links name their targets, kept in the catalog's Dests tree (page 1: /Dest (second), the second page at 500 pt; page 2: a GoTo to (first), the first page), converted to OFD as the viewer does: each link jumps to its named page */
	@Test
	void pdfLinkToANamedDestinationJumpsToItsPageInTheOfd(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("named.pdf").toFile(), ofd = dir.resolve("named.ofd").toFile();
		try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
			for (int i = 0; i < 2; i++)
				doc.addPage(new org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.PDPage.PAGE_SIZE_A4));
			java.util.List pages = doc.getDocumentCatalog().getAllPages();
			org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination second = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination();
			second.setPage((org.apache.pdfbox.pdmodel.PDPage) pages.get(1));
			second.setTop(500);
			org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination first = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination();
			first.setPage((org.apache.pdfbox.pdmodel.PDPage) pages.get(0));
			java.util.Map<String, org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination> names = new java.util.TreeMap<>();
			names.put("first", first);
			names.put("second", second);
			org.apache.pdfbox.pdmodel.PDDestinationNameTreeNode tree = new org.apache.pdfbox.pdmodel.PDDestinationNameTreeNode();
			tree.setNames(names);
			org.apache.pdfbox.pdmodel.PDDocumentNameDictionary catalogNames = new org.apache.pdfbox.pdmodel.PDDocumentNameDictionary(doc.getDocumentCatalog());
			catalogNames.setDests(tree);
			doc.getDocumentCatalog().setNames(catalogNames);
			org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink toSecond = new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink();
			toSecond.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(100, 20));
			toSecond.setDestination(new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination("second"));
			((org.apache.pdfbox.pdmodel.PDPage) pages.get(0)).getAnnotations().add(toSecond);
			org.apache.pdfbox.pdmodel.interactive.action.type.PDActionGoTo go = new org.apache.pdfbox.pdmodel.interactive.action.type.PDActionGoTo();
			go.setDestination(new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination("first"));
			org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink toFirst = new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink();
			toFirst.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(100, 20));
			toFirst.setAction(go);
			((org.apache.pdfbox.pdmodel.PDPage) pages.get(1)).getAnnotations().add(toFirst);
			doc.save(pdf);
		}
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		Document2 back = read(ofd);
		for (int[] jump : new int[][] { { 0, 1 }, { 1, 0 } }) {
			Layer links = ((Page) back.getChild(jump[0])).findLastChildOfType((byte) 5);
			assertTrue(links != null && links.getChildCount() == 1, "no link on page " + (jump[0] + 1));
			ralleza.office.dom.model.ShapeRef target = (ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) ((ralleza.office.dom.model.BaseShape) links.getChild(0)).getParagraphs().get(0)).getBookmark();
			assertEquals(((Page) back.getChild(jump[1])).getName(), target.getRefName());
		}
		ralleza.office.dom.model.ShapeRef second = (ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) ((ralleza.office.dom.model.BaseShape) ((Page) back.getChild(0)).findLastChildOfType((byte) 5).getChild(0)).getParagraphs().get(0)).getBookmark();
		assertEquals((842 - 500) * 25.4f / 72, second.getTop(), 0.1f);
	}

	/** a PDF of two pages whose outline entry 第二页 goes to the second page at 500 pt, converted to OFD as the viewer does: the OFD has the entry, going to its page at its place */
	@Test
	void pdfOutlineEntryGoesToItsPageInTheOfd(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("outline.pdf").toFile(), ofd = dir.resolve("outline.ofd").toFile();
		org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination();
		dest.setTop(500);
		outlinePdf(pdf, "第二页", dest);
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		Document2 back = read(ofd);
		assertEquals(1, back.getSheetCount2());
		assertEquals("第二页", back.getSheet2(0).getName4());
		ralleza.office.dom.model.ShapeRef target = (ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) back.getSheet2(0).getOwner()).getBookmark();
		assertEquals(((Page) back.getChild(1)).getName(), target.getRefName());
		assertEquals((842 - 500) * 25.4f / 72, target.getTop(), 0.1f);
	}

	/** a PDF of two pages whose outline entry goes to the second page, appended twice to the maker and saved as OFD: the OFD has the entry of each, going to that PDF's second page */
	@Test
	void pdfOutlineIsKeptInTheMakersOfd(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("outline.pdf").toFile(), ofd = dir.resolve("maker.ofd").toFile();
		org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination();
		outlinePdf(pdf, "第二页", dest);
		app.office.EDFDocumentMaker maker = new app.office.EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendPDF(pdf.getAbsolutePath()));
		assertTrue(maker.appendPDF(pdf.getAbsolutePath()));
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		Document2 back = read(ofd);
		assertEquals(2, back.getSheetCount2(), "outline entries");
		for (int i = 0; i < 2; i++) {
			assertEquals("第二页", back.getSheet2(i).getName4());
			ralleza.office.dom.model.ShapeRef target = (ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) back.getSheet2(i).getOwner()).getBookmark();
			assertEquals(((Page) back.getChild(2 * i + 1)).getName(), target.getRefName());
		}
	}

	/** two PDFs whose embedded fonts bear one name (BAAAAA+Body, as two files of one program name their subsets), one DejaVu Sans and one DejaVu Serif, appended to the maker and saved as OFD: each page's text reads back in its own font's program */
	@Test
	void fontsOfOneNameKeepTheirOwnFilesInTheMakersOfd(@TempDir Path dir) throws Exception {
		String[] fonts = { "DejaVu Sans", "DejaVu Serif" };
		app.office.EDFDocumentMaker maker = new app.office.EDFDocumentMaker();
		maker.prepareWork();
		for (String name : fonts) {
			File pdf = dir.resolve(name + ".pdf").toFile();
			try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
				org.apache.pdfbox.pdmodel.font.PDTrueTypeFont font = org.apache.pdfbox.pdmodel.font.PDTrueTypeFont.loadTTF(doc, FontKit.findFontFile(name));
				font.setBaseFont("BAAAAA+Body");
				org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.PDPage.PAGE_SIZE_A4);
				doc.addPage(page);
				org.apache.pdfbox.pdmodel.edit.PDPageContentStream cs = new org.apache.pdfbox.pdmodel.edit.PDPageContentStream(doc, page);
				cs.beginText();
				cs.setFont(font, 12);
				cs.moveTextPositionByAmount(72, 700);
				cs.drawString("Body");
				cs.endText();
				cs.close();
				doc.save(pdf);
			}
			assertTrue(maker.appendPDF(pdf.getAbsolutePath()));
		}
		File ofd = dir.resolve("maker.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		Document2 back = read(ofd);
		for (int i = 0; i < 2; i++) {
			FontConfig font = ((TextObject) ((Layer) ((Page) back.getChild(i)).getChild(0)).getChild(0)).getFontSet().getFillMode();
			assertTrue(java.util.Arrays.equals(Files.readAllBytes(Path.of(FontKit.findFontFile(fonts[i]))), Files.readAllBytes(Path.of(font.getEmbedFilePath()))), "page " + (i + 1) + " in " + fonts[i]);
		}
	}

	/** an OFD of two pages whose own resources each hold an image file img.png (red on page 1, blue on page 2), opened with the wrapper and saved: each page's image reads back in its own colour */
	@Test
	void pageImagesOfOneFileNameKeepTheirOwnFilesThroughTheWrapper(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		Color[] colours = { Color.RED, Color.BLUE };
		File file = dir.resolve("pageres.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			String[][] entries = {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>30</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
							+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/><ofd:Page BaseLoc=\"Pages/Page_1/Content.xml\" ID=\"3\"/></ofd:Pages></ofd:Document>" } };
			for (String[] entry : entries) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
			for (int i = 0; i < 2; i++) {
				zip.putNextEntry(new ZipEntry("Doc_0/Pages/Page_" + i + "/Content.xml"));
				zip.write(("<ofd:Page" + ns + "><ofd:PageRes>Res.xml</ofd:PageRes><ofd:Content><ofd:Layer ID=\"" + (10 + i) + "\">"
						+ "<ofd:ImageObject ID=\"" + (20 + i) + "\" Boundary=\"20 60 40 30\" CTM=\"40 0 0 30 0 0\" ResourceID=\"" + (5 + i) + "\"/></ofd:Layer></ofd:Content></ofd:Page>").getBytes(StandardCharsets.UTF_8));
				zip.putNextEntry(new ZipEntry("Doc_0/Pages/Page_" + i + "/Res.xml"));
				zip.write(("<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:MultiMedias><ofd:MultiMedia ID=\"" + (5 + i) + "\" Type=\"Image\" Format=\"png\"><ofd:MediaFile>img.png</ofd:MediaFile></ofd:MultiMedia></ofd:MultiMedias></ofd:Res>").getBytes(StandardCharsets.UTF_8));
				BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(colours[i]);
				g.fillRect(0, 0, 40, 30);
				g.dispose();
				zip.putNextEntry(new ZipEntry("Doc_0/Pages/Page_" + i + "/Res/img.png"));
				ImageIO.write(image, "png", zip);
			}
		}
		app.office.EDFDocumentWrapper wrapper = new app.office.EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		Document2 back = read(saved);
		for (int i = 0; i < 2; i++) {
			BufferedImage image = (BufferedImage) ((ralleza.office.dom.model.ImageShape) ((Layer) ((Page) back.getChild(i)).getChild(0)).getChild(0)).getImage().getImage();
			assertEquals(colours[i].getRGB(), image.getRGB(20, 15), "page " + (i + 1));
		}
	}

	/** a PDF whose outline entry goes to its second page without a left or top (XYZ null null null), converted to OFD as the viewer does: the entry goes to that page's top, not below its foot */
	@Test
	void pdfOutlineEntryWithoutATopGoesToItsPagesTop(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("outline.pdf").toFile(), ofd = dir.resolve("outline.ofd").toFile();
		org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination();
		outlinePdf(pdf, "second", dest);
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		ralleza.office.dom.model.ShapeRef target = (ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) read(ofd).getSheet2(0).getOwner()).getBookmark();
		assertEquals(0, target.getTop(), 0.01f);
		assertEquals(0, target.getLeft(), 0.01f);
	}

	/** a PDF whose outline entry fits the width of its second page without a top (FitH null), converted to OFD as the viewer does: the entry goes to that page's top, not below its foot */
	@Test
	void pdfOutlineEntryFittingTheWidthWithoutATopGoesToItsPagesTop(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("outline.pdf").toFile(), ofd = dir.resolve("outline.ofd").toFile();
		org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination();
		outlinePdf(pdf, "width", dest);
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		ralleza.office.dom.model.ShapeRef target = (ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) read(ofd).getSheet2(0).getOwner()).getBookmark();
		assertEquals("FitH", ralleza.office.dom.model.AttributeConverter.formatDestFitType(target.getPrecision()));
		assertEquals(0, target.getTop(), 0.01f);
	}

	/** a PDF whose outline entry goes to its second page at 500 pt with a zoom of 0 (XYZ 0 500 0, which a PDF reads as the zoom not given, as LibreOffice writes its links), converted to OFD as the viewer does: the entry keeps the default scale, as one without a zoom */
	@Test
	void pdfOutlineEntryWithAZoomOf0KeepsTheDefaultScale(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("outline.pdf").toFile(), ofd = dir.resolve("outline.ofd").toFile();
		org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination();
		dest.setLeft(0);
		dest.setTop(500);
		dest.setZoom(0);
		outlinePdf(pdf, "zoom 0", dest);
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		ralleza.office.dom.model.ShapeRef target = (ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) read(ofd).getSheet2(0).getOwner()).getBookmark();
		// the default scale, 1, which an entry without a zoom keeps (Zoom="1")
		assertEquals(1f, target.getScale());
		assertEquals((842 - 500) * 25.4f / 72, target.getTop(), 0.1f);
	}

	/** a PDF whose outline entry fits the width of its second page at 500 pt (FitH), converted to OFD as the viewer does: the entry fits the width (FitH) at that top */
	@Test
	void pdfOutlineEntryFittingThePagesWidthFitsItsWidthInTheOfd(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("outline.pdf").toFile(), ofd = dir.resolve("outline.ofd").toFile();
		org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination();
		dest.setTop(500);
		outlinePdf(pdf, "width", dest);
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		ralleza.office.dom.model.ShapeRef target = (ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) read(ofd).getSheet2(0).getOwner()).getBookmark();
		assertEquals("FitH", ralleza.office.dom.model.AttributeConverter.formatDestFitType(target.getPrecision()));
		assertEquals((842 - 500) * 25.4f / 72, target.getTop(), 0.1f);
	}

	/** a PDF of two pages whose link on the first jumps to the second, converted to OFD as the viewer does and appended to the maker after a text page, saved as OFD: the link in the page's content jumps to that page under the ID it is saved with */
	@Test
	void linkInTheContentOfAnAppendedOfdJumpsToItsPage(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("link.pdf").toFile(), ofd = dir.resolve("link.ofd").toFile(), txt = dir.resolve("a.txt").toFile(), saved = dir.resolve("saved.ofd").toFile();
		try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
			for (int i = 0; i < 2; i++)
				doc.addPage(new org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.PDPage.PAGE_SIZE_A4));
			java.util.List pages = doc.getDocumentCatalog().getAllPages();
			org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination();
			dest.setPage((org.apache.pdfbox.pdmodel.PDPage) pages.get(1));
			org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink link = new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink();
			link.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(100, 20));
			link.setDestination(dest);
			((org.apache.pdfbox.pdmodel.PDPage) pages.get(0)).getAnnotations().add(link);
			doc.save(pdf);
		}
		assertTrue(app.office.PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		Files.write(txt.toPath(), "text page".getBytes(StandardCharsets.UTF_8));
		app.office.EDFDocumentMaker maker = new app.office.EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendTXT(txt.getAbsolutePath()) && maker.appendOFD(ofd.getAbsolutePath()) && maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			java.util.regex.Matcher page = java.util.regex.Pattern.compile("<ofd:Page [^>]*ID=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Document.xml")).readAllBytes(), StandardCharsets.UTF_8));
			java.util.List<String> ids = new java.util.ArrayList<>();
			while (page.find())
				ids.add(page.group(1));
			java.util.regex.Matcher dest = java.util.regex.Pattern.compile("<ofd:Dest [^>]*PageID=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_1/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(dest.find());
			do
				assertEquals(ids.get(2), dest.group(1), "pages " + ids);
			while (dest.find());
		}
	}

	/** writes a PDF of two A4 pages whose one outline entry, titled title, goes to the second page by dest */
	private static void outlinePdf(File pdf, String title, org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination dest) throws Exception {
		try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
			for (int i = 0; i < 2; i++)
				doc.addPage(new org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.PDPage.PAGE_SIZE_A4));
			dest.setPage((org.apache.pdfbox.pdmodel.PDPage) doc.getDocumentCatalog().getAllPages().get(1));
			org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem item = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem();
			item.setTitle(title);
			item.setDestination(dest);
			org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline outline = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline();
			outline.appendChild(item);
			doc.getDocumentCatalog().setDocumentOutline(outline);
			doc.save(pdf);
		}
	}
}
