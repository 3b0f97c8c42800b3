package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DocumentProperties;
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
