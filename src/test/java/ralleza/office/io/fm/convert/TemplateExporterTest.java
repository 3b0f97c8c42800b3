/*
 * Tests TemplateExporter by building a form in memory, saving it as a .uot file in a JUnit
 * temporary folder, and checking what comes out. A form is built as a sheet, a layout table, rows,
 * cells and one control per cell. The saved file is read in one of three ways: as a zip whose
 * content.xml or graphics.xml is parsed with namespace-aware DOM, through WPDocumentMaker as text,
 * or printed to PDF by EDFDocumentMaker and read back with PDFBox. Each test stands alone and
 * shares only the WP namespace constant.
 */
package ralleza.office.io.fm.convert;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.office.EDFDocumentMaker;
import app.office.WPDocumentMaker;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape.ComponentFactory;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.TextBox;

/**
 * A form sheet laid out by a table is exported as a word-processing template (.uot, UOF 2): the
 * layout table becomes a document table whose cells hold the controls' texts.
 */
class TemplateExporterTest {

	/**
	 * Every content.xml lookup pairs this namespace with an element's local name, so the element
	 * names are matched only inside it.
	 */
	private static final String WP = "http://schemas.uof.org/cn/2009/wordproc";

	@Test
	void exportsFormAsTemplate(@TempDir File dir) throws Exception {
		FormDocument form = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		// The sheet is hung under the form, and the layout table goes into the sheet through
		// addElement rather than addChild.
		form.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow row = new TableRow();
		row.setHeight(30);
		table.addChild(row, null);
		// The two arrays run in parallel: index i gives both the text and the width of cell i, and
		// the checks below walk the cells in that same order.
		String[] texts = { "申请人姓名", "联系电话" };
		float[] widths = { 120, 200 };
		for (int i = 0; i < texts.length; i++) {
			TableCell cell = new TableCell();
			cell.setWidth(widths[i]);
			row.addCell(cell);
			TextBox label = (TextBox) ComponentFactory.createLabel();
			label.getTextProperties().setText(texts[i]);
			cell.addChild(label, null);
		}

		File file = new File(dir, "form.uot");
		// save reports success as a boolean, so a failed write fails here before the zip is
		// opened.
		assertTrue(new TemplateExporter(form).save(file));

		Document content;
		// try-with-resources closes the entry stream and then the zip, and content is fully parsed
		// before either is closed.
		try (ZipFile zip = new ZipFile(file); InputStream in = zip.getInputStream(zip.getEntry("content.xml"))) {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Without namespace awareness, getElementsByTagNameNS would match no elements and
			// every count below would be zero.
			f.setNamespaceAware(true);
			content = f.newDocumentBuilder().parse(in);
		}
		NodeList tables = content.getElementsByTagNameNS(WP, "文字表_416C");
		assertEquals(1, tables.getLength());
		// Cells are searched only inside the one table and come back in document order, which
		// lines them up with texts[i] and widths[i].
		NodeList cells = ((Element) tables.item(0)).getElementsByTagNameNS(WP, "单元格_41BE");
		assertEquals(2, cells.getLength());
		for (int i = 0; i < texts.length; i++) {
			Element cell = (Element) cells.item(i);
			assertEquals(texts[i], cell.getElementsByTagNameNS(WP, "文本串_415B").item(0).getTextContent());
			Element width = (Element) cell.getElementsByTagNameNS(WP, "宽度_41A1").item(0);
			// assertEquals on floats compares exactly, so the attribute must parse to exactly 120
			// or 200; both "120" and "120.0" do.
			assertEquals(widths[i], Float.parseFloat(width.getAttribute("绝对值_41A2")));
		}
	}

	/**
	 * A word-processor control is block level: the table is closed before its cell, whose
	 * paragraph goes straight into the section, and the following cells continue in a new table.
	 */
	@Test
	void wordControlBreaksTheTable(@TempDir File dir) throws Exception {
		FormDocument form = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		form.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow first = new TableRow();
		table.addChild(first, null);
		TableCell cell = new TableCell();
		cell.setWidth(100);
		first.addCell(cell);
		TextBox label = (TextBox) ComponentFactory.createLabel();
		label.getTextProperties().setText("正文前");
		cell.addChild(label, null);
		// The second row holds only the word-processor control, so that row must not turn into a
		// table row.
		TableRow second = new TableRow();
		table.addChild(second, null);
		cell = new TableCell();
		cell.setWidth(100);
		second.addCell(cell);
		LabelNode word = (LabelNode) ComponentFactory.createWordProcessor();
		word.getAttr().setText("公文正文");
		cell.addChild(word, null);

		File file = new File(dir, "word.uot");
		assertTrue(new TemplateExporter(form).save(file));

		Document content;
		try (ZipFile zip = new ZipFile(file); InputStream in = zip.getInputStream(zip.getEntry("content.xml"))) {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			content = f.newDocumentBuilder().parse(in);
		}
		NodeList tables = content.getElementsByTagNameNS(WP, "文字表_416C");
		// There is still one table, holding only the first row: no cells follow the word control,
		// so no second table is opened.
		assertEquals(1, tables.getLength());
		assertEquals(1, ((Element) tables.item(0)).getElementsByTagNameNS(WP, "行_41CD").getLength());
		org.w3c.dom.Node node = tables.item(0).getNextSibling();
		// The loop steps over non-element siblings such as whitespace text, and it relies on an
		// element following the table.
		while (!(node instanceof Element)) {
			node = node.getNextSibling();
		}
		Element next = (Element) node;
		// getLocalName gives the name without a prefix, and it is filled in only because the
		// parser is namespace-aware.
		assertEquals("段落_416B", next.getLocalName());
		assertEquals("公文正文", next.getElementsByTagNameNS(WP, "文本串_415B").item(0).getTextContent());
	}

	/** A rectangle and an ellipse made by the control factory are exported as a rectangle and an oval. */
	@Test
	void rectangleAndEllipseAreExportedAsShapes(@TempDir File dir) throws Exception {
		FormDocument form = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		form.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow row = new TableRow();
		row.setHeight(60);
		table.addChild(row, null);
		// The rectangle comes first, so its name must be the first name element in graphics.xml,
		// and the oval the second.
		for (ControlBase shape : new ControlBase[] { ComponentFactory.createRectangle(), ComponentFactory.createEllipse() }) {
			TableCell cell = new TableCell();
			cell.setWidth(150);
			row.addCell(cell);
			cell.addChild(shape, null);
		}

		File file = new File(dir, "shapes.uot");
		assertTrue(new TemplateExporter(form).save(file));

		Document graphics;
		// Shapes are written to a separate graphics.xml entry rather than to content.xml.
		try (ZipFile zip = new ZipFile(file); InputStream in = zip.getInputStream(zip.getEntry("graphics.xml"))) {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			graphics = f.newDocumentBuilder().parse(in);
		}
		// Shape names live in the graph namespace, not in WP, so the WP constant would find none
		// of them.
		NodeList names = graphics.getElementsByTagNameNS("http://schemas.uof.org/cn/2009/graph", "名称_801A");
		assertEquals(2, names.getLength());
		// Joining both names into one string checks the two values and their order with a single
		// assertion.
		assertEquals("Rectangle Oval", names.item(0).getTextContent() + " " + names.item(1).getTextContent());
	}

	/**
	 * A text field and a text area of the control factory, their texts typed in (newWrapper, as the
	 * form's HTML writes them), are exported with those texts.
	 */
	@Test
	void textFieldAndTextAreaAreExportedWithTheirTexts(@TempDir File dir) throws Exception {
		FormDocument form = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		form.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow row = new TableRow();
		table.addChild(row, null);
		ControlBase[] controls = { ComponentFactory.createText(), ComponentFactory.createTextArea() };
		// The text is set on the wrapper that newWrapper returns, not on the control itself.
		controls[0].newWrapper().setText("张三");
		controls[1].newWrapper().setText("家住北河市");
		for (ControlBase control : controls) {
			TableCell cell = new TableCell();
			cell.setWidth(150);
			row.addCell(cell);
			cell.addChild(control, null);
		}

		File file = new File(dir, "texts.uot");
		assertTrue(new TemplateExporter(form).save(file));
		TextDocument template = WPDocumentMaker.load(file);
		// Reading from 0 to getSize covers the whole text; each control's text is followed by
		// "\r", and one more "\r" ends the text.
		assertEquals("张三\r家住北河市\r\r", template.getText(0, template.getSize()));
	}

	/** A text field whose text is red (its foreground, as its HTML shows it) is exported in red. */
	@Test
	void textFieldIsExportedInItsColour(@TempDir File dir) throws Exception {
		FormDocument form = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		form.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow row = new TableRow();
		table.addChild(row, null);
		TableCell cell = new TableCell();
		cell.setWidth(150);
		row.addCell(cell);
		ControlBase text = ComponentFactory.createText();
		// Only the foreground is set here, and no text, so the check is on the font colour alone.
		text.newWrapper().setForeground(SpreadsheetColor.RED);
		cell.addChild(text, null);

		File file = new File(dir, "red.uot");
		assertTrue(new TemplateExporter(form).save(file));
		Document content;
		try (ZipFile zip = new ZipFile(file); InputStream in = zip.getInputStream(zip.getEntry("content.xml"))) {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			content = f.newDocumentBuilder().parse(in);
		}
		Element font = (Element) content.getElementsByTagNameNS(WP, "字体_4128").item(0);
		// This is an exact string comparison, so the exported colour must be lowercase "#ff0000"
		// on the first font element.
		assertEquals("#ff0000", font.getAttribute("颜色_412F"));
	}

	/** A picture control showing an image is exported filled with it, and the template prints the picture. */
	@Test
	void pictureIsExportedWithItsImage(@TempDir File dir) throws Exception {
		FormDocument form = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		form.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow row = new TableRow();
		row.setHeight(80);
		table.addChild(row, null);
		TableCell cell = new TableCell();
		cell.setWidth(200);
		row.addCell(cell);
		ImageShape picture = (ImageShape) ComponentFactory.createPicture();
		// The 60 x 30 image is filled entirely red, so any pixel of it that is printed must read
		// back as pure red.
		BufferedImage red = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = red.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 60, 30);
		g.dispose();
		// The image is registered with the form, and the picture refers to it through the source
		// that addRenderedImage returns.
		picture.setImageSource(form.addRenderedImage(red));
		cell.addChild(picture, null);

		File file = new File(dir, "picture.uot");
		assertTrue(new TemplateExporter(form).save(file));
		File pdf = new File(dir, "picture.pdf");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		// prepareWork comes before appending and finishWork after saving; because of &&, saveAsPDF
		// runs only if appendUOF succeeded.
		maker.prepareWork();
		assertTrue(maker.appendUOF(file.getAbsolutePath()) && maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument back = PDDocument.load(pdf)) {
			// In this PDFBox API the images come back as a raw Map on the first page's resources,
			// keyed by resource name.
			Map images = ((PDPage) back.getDocumentCatalog().getAllPages().get(0)).getResources().getImages();
			assertEquals(1, images.size());
			BufferedImage printed = ((PDXObjectImage) images.values().iterator().next()).getRGBImage();
			// The centre pixel is sampled, away from the edges where scaling could blend the red
			// with the white around it.
			assertEquals(Color.RED.getRGB(), printed.getRGB(printed.getWidth() / 2, printed.getHeight() / 2));
		}
	}

	/**
	 * A row whose last cell holds a word-processor control keeps its other cells, after the
	 * control's paragraph, and a cell holding a control with no template form (a frame) is left
	 * empty.
	 */
	@Test
	void rowEndingInAWordControlKeepsItsCells(@TempDir File dir) throws Exception {
		FormDocument form = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		form.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow row = new TableRow();
		table.addChild(row, null);
		TextBox label = (TextBox) ComponentFactory.createLabel();
		label.getTextProperties().setText("正文前");
		LabelNode word = (LabelNode) ComponentFactory.createWordProcessor();
		word.getAttr().setText("公文正文");
		// The cells are, in order, label, frame and word control, so the word control's cell is
		// the last one in the row.
		for (ControlBase control : new ControlBase[] { label, ComponentFactory.createFrame(), word }) {
			TableCell cell = new TableCell();
			cell.setWidth(100);
			row.addCell(cell);
			cell.addChild(control, null);
		}

		File file = new File(dir, "row.uot");
		assertTrue(new TemplateExporter(form).save(file));
		TextDocument template = WPDocumentMaker.load(file);
		// The word control's text comes first although its cell is last, followed by the label's
		// text; the frame adds no text.
		assertEquals("公文正文\r正文前\r\r\r", template.getText(0, template.getSize()));
	}

	/** Saving where no file can be written, onto a folder, reports the failure. */
	@Test
	void saveOntoAFolderFails(@TempDir File dir) {
		FormDocument form = new FormDocument();
		// The form has a sheet but no table, and it is saved onto the temporary folder itself, so
		// save must return false rather than throw.
		form.addChild(new DocumentControl(), null);
		assertFalse(new TemplateExporter(form).save(dir));
	}
}
