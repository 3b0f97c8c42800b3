package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import ralleza.office.color.ColorSpace2;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.ShapeGroup;
import ralleza.office.dom.model.TextField;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.LineShape;
import ralleza.office.dom.shape2.PathGradientFill;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.ofd.DocumentObjectMakerTest;

/**
 * What an OFD package keeps besides pages and text: per-page annotation and form parts, clips,
 * template z-order, the id counter after MaxUnitID and the ids of shadings.
 */
class OfdPartsRoundTripTest {

	static String entry(File file, String name) throws Exception {
		try (ZipFile zip = new ZipFile(file)) {
			return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static PathShape line(float x, float y) {
		CompositeShape data = new CompositeShape();
		LineShape line = new LineShape();
		line.setX(0.0);
		line.setY(0.0);
		line.setX2(30.0);
		line.setY2(10.0);
		data.addElement(line);
		PathShape path = new PathShape();
		path.setPathData(data);
		path.setX(x);
		path.setY(y);
		path.setWidth(30);
		path.setHeight(10);
		return path;
	}

	/** an OFD of one page whose DocumentRes.xml holds res and whose layer holds layer, with png, if any, as Res/a.png */
	static File resOfd(Path dir, String res, String layer, byte[] png) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("res.ofd").toFile();
		String[][] entries = {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:DocumentRes>DocumentRes.xml</ofd:DocumentRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/DocumentRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\">" + res + "</ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">" + layer + "</ofd:Layer></ofd:Content></ofd:Page>" } };
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (String[] entry : entries) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
			if (png != null) {
				zip.putNextEntry(new ZipEntry("Doc_0/Res/a.png"));
				zip.write(png);
			}
		}
		return file;
	}

	@Test
	void perPageAnnotationsAndFormsAreWrittenAndReadBack(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		doc.getSettings().setPageAnnotations(true);
		doc.getSettings().setPageForms(true);
		Page page = (Page) doc.getChild(0);
		PathShape mark = line(10, 10);
		DocumentProperties note = new DocumentProperties();
		note.setOwner(new OfficeUser("Zhang", "Zhang", ""));
		mark.setHyperlink(note);
		Page.getOrCreateLayer5(page).addChild((ShapeElement) mark);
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
		box.setShadowSettings(field);
		field.setSection(box);
		Page.getOrCreateLayer4(page).addChild((ShapeElement) box);

		File file = dir.resolve("parts.ofd").toFile();
		Document2 back = EDFOFDRoundTripTest.writeAndRead(doc, file);
		try (ZipFile zip = new ZipFile(file)) {
			assertNotNull(zip.getEntry("Doc_0/Pages/Page_0/Annotation.xml"));
			assertNotNull(zip.getEntry("Doc_0/Pages/Page_0/Form.xml"));
		}
		Page first = (Page) back.getChild(0);
		Layer annots = first.findLastChildOfType((byte) 5);
		assertNotNull(annots);
		DocumentProperties read = ((ShapeElement) annots.getChild(0)).getHyperlink();
		assertEquals("Zhang", read.getOwner().getName());
		Layer forms = first.findLastChildOfType((byte) 4);
		assertNotNull(forms);
		assertEquals("name", ((ShapeElement) forms.getChild(0)).getShadowSettings().getName());
	}

	/** an annotation's remark is written to Annotations.xml and read back as its text */
	@Test
	void annotationRemarkIsWrittenAndReadBack(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		PathShape mark = line(10, 10);
		DocumentProperties note = new DocumentProperties();
		note.setRemark("Please check");
		mark.setHyperlink(note);
		Page.getOrCreateLayer5((Page) doc.getChild(1)).addChild((ShapeElement) mark);
		File file = dir.resolve("remark.ofd").toFile();
		Document2 back = EDFOFDRoundTripTest.writeAndRead(doc, file);
		assertTrue(entry(file, "Doc_0/Annotations.xml").contains("<ofd:Remark>"));
		Layer annots = ((Page) back.getChild(1)).findLastChildOfType((byte) 5);
		assertEquals("Please check", ((ShapeElement) annots.getChild(0)).getHyperlink().getText().trim());
	}

	/** an OFD whose outline entries launch a program with its parameters and go to a page of another file, read and saved twice: the entries keep their actions */
	@Test
	void launchAndGotoRActionsOfOutlineEntriesAreWrittenAndReadBack(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("actions.ofd").toFile();
		EDFOFDRoundTripTest.zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages><ofd:Outlines>"
						+ "<ofd:OutlineElem Title=\"A\"><ofd:Actions><ofd:Action Event=\"CLICK\"><ofd:Launch OSType=\"Windows\"><ofd:File>tools/view &amp; print.exe</ofd:File>"
						+ "<ofd:Parameters>-page 2</ofd:Parameters></ofd:Launch></ofd:Action></ofd:Actions></ofd:OutlineElem>"
						+ "<ofd:OutlineElem Title=\"B\"><ofd:Actions><ofd:Action Event=\"CLICK\"><ofd:GotoR><ofd:Dest Type=\"Fit\" PageID=\"2\"/></ofd:GotoR></ofd:Action></ofd:Actions></ofd:OutlineElem>"
						+ "</ofd:Outlines></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" } });
		Document2 back = EDFOFDRoundTripTest.read(file);
		for (int i = 1; i <= 2; i++) {
			back = EDFOFDRoundTripTest.writeAndRead(back, dir.resolve(i + ".ofd").toFile());
			Hyperlink launch = (Hyperlink) back.getSheet2(0).getOwner(), gotoR = (Hyperlink) back.getSheet2(1).getOwner();
			assertEquals("5 tools/view & print.exe -page 2", launch.getType() + " " + launch.getFile() + " " + launch.getParameters(), "save " + i);
			assertEquals(1, gotoR.getType(), "save " + i);
		}
	}

	/** an OFD whose SCRGB colour space has a palette, read and saved: the palette's colour keeps its alpha and reads back */
	@Test
	void scrgbPaletteIsWrittenAndReadBack(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.read(resOfd(dir, "<ofd:ColorSpaces><ofd:ColorSpace ID=\"5\" Type=\"SCRGB\"><ofd:Palette><ofd:CV>128 10 20 30</ofd:CV></ofd:Palette></ofd:ColorSpace></ofd:ColorSpaces>", "", null));
		Document2 back = EDFOFDRoundTripTest.writeAndRead(doc, dir.resolve("saved.ofd").toFile());
		SpreadsheetColor cv = ((ColorSpace2) back.getMarks().get(0)).getColorant(0);
		assertEquals("128 10 20 30", cv.alpha + " " + cv.red + " " + cv.green + " " + cv.blue);
	}

	/** an OFD whose resources hold an audio without its file beside the image its page shows, read and saved: both are written and the page shows its image */
	@Test
	void audioWithoutAFileIsWrittenBesideThePageImage(@TempDir Path dir) throws Exception {
		byte[] png = java.nio.file.Files.readAllBytes(EDFOFDRoundTripTest.redPng(dir).toPath());
		Document2 doc = EDFOFDRoundTripTest.read(resOfd(dir, "<ofd:MultiMedias><ofd:MultiMedia ID=\"6\" Type=\"Audio\" Format=\"mp3\"/>"
				+ "<ofd:MultiMedia ID=\"7\" Type=\"Image\"><ofd:MediaFile>a.png</ofd:MediaFile></ofd:MultiMedia></ofd:MultiMedias>",
				"<ofd:ImageObject ID=\"3\" Boundary=\"20 20 40 30\" CTM=\"40 0 0 30 0 0\" ResourceID=\"7\"/>", png));
		Document2 back = EDFOFDRoundTripTest.writeAndRead(doc, dir.resolve("saved.ofd").toFile());
		assertEquals(1, back.getMediaList().size());
		ImageShape image = (ImageShape) ((Layer) ((Page) back.getChild(0)).getChild(0)).getChild(0);
		assertEquals(Color.RED.getRGB(), ((BufferedImage) image.getImage().getImage()).getRGB(20, 15));
	}

	/** an OFD whose page has a web link and whose view fits the page in two columns, read and saved: the link and the view settings are kept */
	@Test
	void viewSettingsAfterAPageWebLinkAreReadBack(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("view.ofd").toFile();
		EDFOFDRoundTripTest.zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages><ofd:Extensions>Extensions.xml</ofd:Extensions></ofd:Document>" },
				{ "Doc_0/Extensions.xml", "<ofd:Extensions" + ns + "><ofd:Extension AppName=\"Example Editor\" RefId=\"2\" PageRef=\"2\"><ofd:Property Name=\"WebURL\">http://example.com/a</ofd:Property></ofd:Extension>"
						+ "<ofd:Extension AppName=\"Example Layout Tool\" RefId=\"\"><ofd:Property Name=\"ZoomMode\">Fit</ofd:Property><ofd:Property Name=\"LayoutColumn\">2</ofd:Property></ofd:Extension></ofd:Extensions>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" } });
		Document2 back = EDFOFDRoundTripTest.writeAndRead(EDFOFDRoundTripTest.read(file), dir.resolve("saved.ofd").toFile());
		assertEquals("http://example.com/a 6 2", ((Page) back.getChild(0)).getStyle().getWebUrl() + " " + back.getHeader().getZoomMode() + " " + back.getHeader().getVisibleColumns());
	}

	/** an OFD of a seal without stamp annotations and a sealed signature naming its provider, read and saved: both are read and the provider is written back */
	@Test
	void sealWithoutStampsAndTheProviderOfASignatureAreReadAndWrittenBack(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"", refs = "<ofd:SignatureMethod>1.2.156.10197.1.501</ofd:SignatureMethod><ofd:References CheckMethod=\"1.2.156.10197.1.401\">"
				+ "<ofd:Reference FileRef=\"/Doc_0/Document.xml\"><ofd:CheckValue>AAAA</ofd:CheckValue></ofd:Reference></ofd:References>";
		File file = dir.resolve("signed.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		EDFOFDRoundTripTest.zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot><ofd:Signatures>Doc_0/Signs/Signatures.xml</ofd:Signatures></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Signs/Signatures.xml", "<ofd:Signatures" + ns + "><ofd:MaxSignId>2</ofd:MaxSignId><ofd:Signature ID=\"1\" BaseLoc=\"Sign_0/Signature.xml\"/><ofd:Signature ID=\"2\" BaseLoc=\"Sign_1/Signature.xml\"/></ofd:Signatures>" },
				{ "Doc_0/Signs/Sign_0/Signature.xml", "<ofd:Signature" + ns + "><ofd:SignedInfo>" + refs + "<ofd:Seal><ofd:BaseLoc>Seal.esl</ofd:BaseLoc></ofd:Seal></ofd:SignedInfo></ofd:Signature>" },
				{ "Doc_0/Signs/Sign_1/Signature.xml", "<ofd:Signature" + ns + "><ofd:SignedInfo><ofd:Provider ProviderName=\"Acme Sign\" Company=\"Acme\" Version=\"2.1\"/>" + refs + "<ofd:Seal><ofd:BaseLoc>Seal.esl</ofd:BaseLoc></ofd:Seal></ofd:SignedInfo></ofd:Signature>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" } });
		Document2 back = EDFOFDRoundTripTest.writeAndRead(EDFOFDRoundTripTest.read(file), saved);
		assertEquals(2, back.getSignatures().size());
		assertTrue(entry(saved, "Doc_0/Signs/Sign_1/Signature.xml").contains("<ofd:Provider ProviderName=\"Acme Sign\" Company=\"Acme\" Version=\"2.1\"/>"), entry(saved, "Doc_0/Signs/Sign_1/Signature.xml"));
	}

	/** a path clipped by another path, on a page that shows a template in the foreground */
	@Test
	void clipAndTemplateZOrderAreReadBack(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		Page page = (Page) doc.getChild(0);
		PathShape clipped = line(10, 10);
		ShapeGroup clip = new ShapeGroup();
		clip.addItem(line(0, 0));
		clipped.addPath(clip);
		((Layer) page.getChild(0)).addChild((ShapeElement) clipped);
		Watermark2 template = new Watermark2();
		template.appendChild(new Layer());
		template.setZOrder((byte) 1);
		doc.addTemplate(template);
		template.setId(doc.createId(template));
		page.addTemplate(template, 1);

		Document2 back = EDFOFDRoundTripTest.writeAndRead(doc, dir.resolve("clip.ofd").toFile());
		Layer layer = (Layer) ((Page) back.getChild(0)).getChild(0);
		PathShape path = (PathShape) layer.getChild(1);
		assertEquals(1, path.getLayerCount());
		assertEquals(1, back.getTemplateCount());
		assertEquals(1, back.getTemplate(0).getZOrder());
	}

	/** after a package is read, the ids the document hands out lie above the package's MaxUnitID */
	@Test
	void newIdsStartAboveMaxUnitId(@TempDir Path dir) throws Exception {
		File file = dir.resolve("ids.ofd").toFile();
		Document2 back = EDFOFDRoundTripTest.writeAndRead(EDFOFDRoundTripTest.twoPages(), file);
		long max = Long.parseLong(entry(file, "Doc_0/Document.xml").replaceAll("(?s).*<ofd:MaxUnitID>(\\d+)<.*", "$1"));
		assertTrue(Long.parseLong(back.createId(new Page())) > max, back.createId(new Page()) + " > " + max);
	}

	/** a radial shading without a name of its own is written with an id of the document */
	@Test
	void radialShadingIsWrittenWithAnId(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		PathShape path = line(10, 10);
		PathGradientFill shading = new PathGradientFill();
		shading.addStop(SpreadsheetColor.BLACK);
		shading.addPosition(0);
		shading.addStop(SpreadsheetColor.WHITE);
		shading.addPosition(1);
		shading.setCenter(new Point2D.Float(15, 5));
		shading.setFocus(new Point2D.Float(15, 5));
		shading.setRadius(10);
		path.getProperties().setPrintable(true);
		path.getProperties().setEffect(shading);
		((Layer) ((Page) doc.getChild(0)).getChild(0)).addChild((ShapeElement) path);
		File file = dir.resolve("shd.ofd").toFile();
		EDFOFDRoundTripTest.writeAndRead(doc, file);
		String content = entry(file, "Doc_0/Pages/Page_0/Content.xml");
		assertTrue(content.matches("(?s).*<ofd:RadialShd[^>]* ID=\"\\d+\".*"), content);
	}

	/** two PDFs with an image and lines appended to the maker and saved as OFD: each image and path object has an ID of its own */
	@Test
	void imagesAndPathsOfAppendedPdfsHaveIdsOfTheirOwn(@TempDir Path dir) throws Exception {
		File a = DocumentObjectMakerTest.strokeImageTextPdf(java.nio.file.Files.createDirectories(dir.resolve("a")), true);
		File b = DocumentObjectMakerTest.strokeImageTextPdf(java.nio.file.Files.createDirectories(dir.resolve("b")), true);
		File file = dir.resolve("two.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendPDF(a.getAbsolutePath()) && maker.appendPDF(b.getAbsolutePath()) && maker.saveAsOFD(file.getAbsolutePath()));
		maker.finishWork();
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			Matcher m = Pattern.compile("<ofd:(?:Image|Path)Object [^>]* ID=\"([^\"]*)\"").matcher(entry(file, "Doc_0/Pages/Page_" + i + "/Content.xml"));
			while (m.find())
				ids.add(m.group(1));
		}
		assertTrue(ids.size() >= 4, ids.toString());
		assertEquals(ids.size(), new HashSet<>(ids).size(), ids.toString());
	}

	/** two PDFs with a link each appended to the maker and saved as OFD: each link annotation has an ID of its own */
	@Test
	void annotationsOfAppendedPdfsHaveIdsOfTheirOwn(@TempDir Path dir) throws Exception {
		File a = DocumentObjectMakerTest.strokeImageTextPdf(java.nio.file.Files.createDirectories(dir.resolve("a")), false);
		File b = DocumentObjectMakerTest.strokeImageTextPdf(java.nio.file.Files.createDirectories(dir.resolve("b")), false);
		File file = dir.resolve("two.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendPDF(a.getAbsolutePath()) && maker.appendPDF(b.getAbsolutePath()) && maker.saveAsOFD(file.getAbsolutePath()));
		maker.finishWork();
		List<String> ids = new ArrayList<>();
		Matcher m = Pattern.compile("<ofd:Annot [^>]* ID=\"([^\"]*)\"").matcher(entry(file, "Doc_0/Annotations.xml"));
		while (m.find())
			ids.add(m.group(1));
		assertEquals(2, ids.size(), ids.toString());
		assertEquals(2, new HashSet<>(ids).size(), ids.toString());
	}

	/** a PDF with a link appended to the maker and saved as OFD, the current user aut_0 named Li: the link annotation's Creator is Li */
	@Test
	void annotationOfAnAppendedPdfNamesTheUserAsItsCreator(@TempDir Path dir) throws Exception {
		File pdf = DocumentObjectMakerTest.strokeImageTextPdf(dir, false), file = dir.resolve("link.ofd").toFile();
		// the default user, which a read .uof's user may have renamed, as the program makes it but named Li; put back after
		OfficeUser user = OfficeUser.getCurrentUser();
		String id = user.getName(), name = user.getUserName();
		user.setName("aut_0");
		user.setUserName("Li");
		try {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendPDF(pdf.getAbsolutePath()) && maker.saveAsOFD(file.getAbsolutePath()));
			maker.finishWork();
		} finally {
			user.setName(id);
			user.setUserName(name);
		}
		Matcher m = Pattern.compile("<ofd:Annot [^>]*Creator=\"([^\"]*)\"").matcher(entry(file, "Doc_0/Annotations.xml"));
		assertTrue(m.find());
		assertEquals("Li", m.group(1));
	}

	/** two PDFs appended to the maker and saved as OFD: each page's layers have IDs of their own */
	@Test
	void layersOfAppendedPdfsHaveIdsOfTheirOwn(@TempDir Path dir) throws Exception {
		File a = DocumentObjectMakerTest.strokeImageTextPdf(java.nio.file.Files.createDirectories(dir.resolve("a")), false);
		File b = DocumentObjectMakerTest.strokeImageTextPdf(java.nio.file.Files.createDirectories(dir.resolve("b")), false);
		File file = dir.resolve("two.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendPDF(a.getAbsolutePath()) && maker.appendPDF(b.getAbsolutePath()) && maker.saveAsOFD(file.getAbsolutePath()));
		maker.finishWork();
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			Matcher m = Pattern.compile("<ofd:Layer ID=\"([^\"]*)\"").matcher(entry(file, "Doc_0/Pages/Page_" + i + "/Content.xml"));
			while (m.find())
				ids.add(m.group(1));
		}
		assertTrue(ids.size() >= 4, ids.toString());
		assertEquals(ids.size(), new HashSet<>(ids).size(), ids.toString());
	}
}
