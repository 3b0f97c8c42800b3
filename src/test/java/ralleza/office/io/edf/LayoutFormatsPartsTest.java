package ralleza.office.io.edf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageSetupHolder;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.io.XmlNodeHandler;

/**
 * The fixed-layout formats besides OFD keep outlines, page settings, geometry, comments,
 * signature ids, the default page area and the zoom they are written at.
 */
class LayoutFormatsPartsTest {


	private static final String SHAPE = "版:对象宽度=\"30\" 版:对象高度=\"10\" 版:水平位置=\"5\" 版:垂直位置=\"5\" 版:图形引用=\"G1\"";

	/**
	 * A UOF drawing: a graphic of the object set, a page setting, an outline with a sub-entry, a
	 * page whose shape takes the graphic, a comment on that page and a later page whose shape
	 * refers to the comment.
	 */
	private static final String UOF_DRAWING = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:图=\"http://schemas.uof.org/cn/2003/graph\""
			+ " xmlns:版=\"http://schemas.uof.org/cn/2009/edf\" xmlns:档=\"http://schemas.uof.org/cn/2009/edf\">"
			+ "<uof:对象集><图:图形 图:标识符=\"G1\"><图:svg图形对象><line x1=\"0\" y1=\"0\" x2=\"30\" y2=\"10\"/></图:svg图形对象></图:图形></uof:对象集>"
			+ "<uof:版式文档><版:公用处理规则><版:页面设置集><版:页面设置 uof:标识符=\"P1\"><版:纸张 版:宽度=\"100.0\" 版:高度=\"150.0\"/>"
			+ "</版:页面设置></版:页面设置集></版:公用处理规则>"
			+ "<版:主体><版:大纲><版:大纲节点 版:标题=\"Chapter\"><版:子节点 版:标题=\"Section\"/></版:大纲节点></版:大纲>"
			+ "<版:页面集><版:页面 版:页面设置引用=\"P1\"><版:图层 版:图层标识=\"1\" 版:图层类型=\"Body\">"
			+ "<版:图形 uof:标识符=\"S1\" " + SHAPE + "/></版:图层></版:页面></版:页面集></版:主体>"
			// the comment shows on the first page (its generated name is 2)
			+ "<uof:批注集><uof:批注 uof:批注类型=\"Highlight\" uof:批注创建者=\"Zhang\" uof:页面索引=\"2\">"
			+ "<uof:注释呈现><版:图形 uof:标识符=\"C1\" " + SHAPE + "/></uof:注释呈现></uof:批注></uof:批注集>"
			+ "<档:主体><版:页面集><版:页面><版:图层 版:图层标识=\"2\" 版:图层类型=\"Body\">"
			+ "<版:图形 uof:标识符=\"S2\" " + SHAPE + "><版:批注 版:批注引用=\"C1\" 版:开始位置=\"3\"/></版:图形>"
			+ "</版:图层></版:页面></版:页面集></档:主体></uof:版式文档></uof:UOF>";

	private static Document2 readUof(byte[] xml) {
		Document2 doc = new Document2();
		assertEquals(0, new UofReader(new ByteArrayInputStream(xml), "uof_edf", doc).read());
		return doc;
	}

	/** the outline with its sub-entry, the page setting, the shape with its graphic and the comment on the first page */
	private static DocumentProperties assertOutlinePageSettingGeometryAndComment(Document2 doc) {
		assertEquals(1, doc.getSheetCount2());
		assertEquals("Chapter", doc.getSheet2(0).getName4());
		assertEquals("Section", doc.getSheet2(0).getChild(0).getName4());
		Page page = (Page) doc.getChild(0);
		assertEquals(100f, page.getWidth());
		assertEquals(150f, page.getHeight());
		PathShape path = (PathShape) ((Layer) page.getChild(0)).getChild(0);
		assertNotNull(path.getName());
		assertEquals(new Rectangle(0, 0, 30, 10), path.getPathData().getElement(0).getPath().getBounds());
		DocumentProperties comment = ((PathShape) page.findLastChildOfType((byte) 5).getChild(0)).getHyperlink();
		assertEquals("Zhang", comment.getOwner().getName());
		assertEquals("Highlight", comment.getLabel());
		return comment;
	}

	@Test
	void uofDrawingReadsOutlinePageSettingGeometryAndComment() {
		Document2 doc = readUof(UOF_DRAWING.getBytes(StandardCharsets.UTF_8));
		assertEquals("G1", ((PathShape) ((Layer) doc.getChild(0).getChild(0)).getChild(0)).getPathData().getName());
		assertEquals(3, assertOutlinePageSettingGeometryAndComment(doc).getZoom());
	}

	/** the same drawing written by UofWriter reads back with its outline, page setting, geometry and comment */
	@Test
	void uofDrawingWrittenReadsBackOutlinePageSettingGeometryAndComment() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(readUof(UOF_DRAWING.getBytes(StandardCharsets.UTF_8))).writeTo(out);
		assertOutlinePageSettingGeometryAndComment(readUof(out.toByteArray()));
	}

	/** a drawing that may not be printed, written by UofWriter and read back, still may not be printed */
	@Test
	void uofDrawingKeepsItsSecuritySettings() throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		doc.getSettings().setPrintable(false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(doc).writeTo(out);
		assertFalse(readUof(out.toByteArray()).getSettings().isPrintable());
	}

	/** XDA: an outline, two signatures with their ids, the first page's area as the default one */
	@Test
	void xdaKeepsOutlineSignatureIdsAndTheDefaultPageArea(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		Page first = (Page) doc.getChild(0);
		first.getStyle().setDefaultPaperWidth(100);
		first.getStyle().setDefaultPaperHeight(150);
		TreeNode2 chapter = new TreeNode2(doc);
		chapter.setName4("Chapter");
		doc.addOutline(chapter);
		for (String id : new String[] { "7", "8" }) {
			SealInfoBase signature = new SealInfoBase();
			signature.setDisplayName(id);
			doc.appendSignature(signature);
		}
		File file = dir.resolve("parts.xda").toFile();
		new XdaWriter(doc).writeToFile(file);
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(file, back);
		assertEquals(0, reader.read(), reader.getStatus());
		assertEquals(1, back.getSheetCount2());
		assertEquals("Chapter", back.getSheet2(0).getName4());
		assertEquals(7, ((SealInfoBase) back.getSignatures().get(0)).getDisplayName());
		assertEquals(8, ((SealInfoBase) back.getSignatures().get(1)).getDisplayName());
		assertEquals(100f, back.getLayout().getDefaultPaperWidth());
		assertEquals(150f, back.getLayout().getDefaultPaperHeight());
	}

	/** XDA: a document with a single signature keeps it, with its id */
	@Test
	void xdaKeepsASingleSignature(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		SealInfoBase signature = new SealInfoBase();
		signature.setDisplayName("7");
		doc.appendSignature(signature);
		File file = dir.resolve("one.xda").toFile();
		new XdaWriter(doc).writeToFile(file);
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(file, back);
		assertEquals(0, reader.read(), reader.getStatus());
		assertEquals(1, back.getSignatures().size());
		assertEquals(7, ((SealInfoBase) back.getSignatures().get(0)).getDisplayName());
	}

	/**
	 * UOF 2: a maker document with an outline entry before each of two appended OFDs, the second
	 * nested in the first, zoomed to 2 and with a page setting, is written at that zoom with the page
	 * setting, its pages and both entries, each naming its link, and read back with each entry's
	 * link; saved before its last OFD, the entry still waiting for its page is written without a
	 * link
	 */
	@Test
	void uof2IsWrittenAtTheZoomWithPageSettingAndOutline(@TempDir Path dir) throws Exception {
		File ofd = dir.resolve("in.ofd").toFile();
		try (OutputStream os = new FileOutputStream(ofd)) {
			new EDFOFDWriter(EDFOFDRoundTripTest.twoPages()).writeTo(os);
		}
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		maker.addOutline("Chapter");
		assertTrue(maker.appendFile(ofd.getAbsolutePath()));
		maker.addOutline("Chapter", "Section");
		assertTrue(maker.saveAsUOF(dir.resolve("draft.uof").toString()));
		assertTrue(maker.appendFile(ofd.getAbsolutePath()));
		Document2 doc = maker.getEDFDocument();
		PageSetupHolder setting = new PageSetupHolder("P1", null);
		setting.setName("P1");
		setting.newPageSetup().setPageWidth(100);
		setting.newPageSetup().setPageHeight(150);
		doc.addPageSetup(setting);
		((Page) doc.getChild(0)).applyStyle(setting);
		float x = ((TextObject) ((Layer) doc.getChild(0).getChild(0)).getChild(0)).getX();
		doc.getSettings().setScale(2f);
		File uof = dir.resolve("out.uof").toFile();
		try {
			assertTrue(maker.saveAsUOF(uof.getAbsolutePath()));
		} finally {
			XmlNodeHandler.setScale(1f);
		}
		maker.finishWork();
		String[] links = new String[2];
		try (ZipFile zip = new ZipFile(uof)) {
			String content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher link = Pattern.compile("链接引用_FDF8=\"([^\"]*)\"").matcher(content);
			for (int i = 0; i < 2; i++) {
				assertTrue(link.find(), content);
				links[i] = link.group(1);
			}
			assertFalse(links[0].isEmpty() || links[1].isEmpty() || links[0].equals(links[1]), content);
		}

		Document2 back = new Document2();
		assertEquals(0, new EDFUOF2Reader(uof, back).read());
		assertEquals(4, back.getChildCount());
		assertEquals(1, back.getSheetCount2());
		assertEquals("Chapter", back.getSheet2(0).getName4());
		assertEquals("Section", back.getSheet2(0).getChild(0).getName4());
		// each entry comes back with the link it names
		assertEquals(links[0], back.getSheet2(0).getOwner().getName23());
		assertEquals(links[1], back.getSheet2(0).getChild(0).getOwner().getName23());
		Page page = (Page) back.getChild(0);
		assertNotNull(page.getParentPage());
		assertSame(back.findPageSetup("P1"), page.getParentPage());
		assertEquals(200f, page.getWidth());
		assertEquals(300f, page.getHeight());
		assertEquals(2 * x, ((TextObject) ((Layer) page.getChild(0)).getChild(0)).getX());
	}
}
