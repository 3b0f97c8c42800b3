package ralleza.office.io.archive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.cell.Dimension2;
import ralleza.office.dom.cell.PageSetup;
import ralleza.office.dom.cell.Range;
import ralleza.office.dom.cell.Section;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.SheetView;
import ralleza.office.dom.cell.Style;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.Hyperlink;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.text.UndoGroup;

/**
 * A workbook with values and a formula, saved as a UOF 2 zip (ZipPackageWriter → ZipPackageLoader) and as UOF 1 XML
 * (XmlDocumentWriter → XmlDocumentReader), and read back; a copied rich-text cell, a number-typed cell, an object
 * anchored in a cell (its anchoring undone and redone) and a sheet header come back too.
 */
class SpreadsheetRoundTripTest {

	@TempDir
	Path tmp;

	private static Workbook workbook() {
		Workbook book = new Workbook(1);
		Sheet sheet = book.getSheetAt(0);
		sheet.setSheetName("Data");
		text(sheet, 0, 0, "2");
		text(sheet, 1, 0, "3");
		text(sheet, 0, 1, "name");
		sheet.getOrCreateCell(2, 0, null).setFormula("=SUM(A1:A2)*2", null);
		return book;
	}

	private static void text(Sheet sheet, int row, int column, String text) {
		SheetCell cell = sheet.getOrCreateCell(row, column, null);
		cell.clearText(null);
		cell.insertText(0, text, null);
	}

	private static void assertSameCells(Workbook read) {
		Sheet sheet = read.getSheetAt(0);
		assertEquals("Data", sheet.getSheetName());
		assertEquals("2", String.valueOf(sheet.getCell(0, 0).computeValue()));
		assertEquals("name", String.valueOf(sheet.getCell(0, 1).computeValue()));
		SheetCell total = sheet.getCell(2, 0);
		assertNotNull(total);
		assertEquals("10", String.valueOf(total.computeValue()));
	}

	@Test
	void uof2ZipRoundTrip() {
		File file = tmp.resolve("book.uos").toFile();
		new ZipPackageWriter(workbook()).writeFile(file);

		Workbook read = new Workbook(0);
		ZipPackageLoader loader = new ZipPackageLoader(file, read);
		assertEquals(0, loader.parse());
		assertSameCells(loader.getDocument());
	}

	@Test
	void uof1XmlRoundTrip() {
		File file = tmp.resolve("book.xml").toFile();
		new XmlDocumentWriter(file).write(workbook());

		Workbook read = new Workbook(0);
		XmlDocumentReader reader = new XmlDocumentReader(file);
		assertEquals(0, reader.parse(read));
		assertSameCells(read);
	}

	/**
	 * a zip whose sheet view, as another program writes it, hides the grid, zooms to 150 % and selects B2:C3 is read
	 * with that view
	 */
	@Test
	void uof2ZipReadsTheSheetView() throws Exception {
		File other = zipWithContent(workbook(), "other.uos", xml -> xml.replace("<表:视图_E7D5>", "<表:视图_E7D5>"
				+ "<表:是否显示网格_E7DF>false</表:是否显示网格_E7DF><表:缩放_E7C4>150</表:缩放_E7C4>"
				+ "<表:选中区域_E7E2>B2:C3</表:选中区域_E7E2>"));

		ZipPackageLoader loader = new ZipPackageLoader(other, new Workbook(0));
		assertEquals(0, loader.parse());
		assertSameCells(loader.getDocument());
		SheetView view = loader.getDocument().getSheetAt(0).getSheetAttributes().getPageBorders();
		assertEquals(150f, view.getScale());
		assertFalse(view.isAutoFit());
		assertEquals("B2:C3", view.getReference());
	}

	/** the workbook saved as a zip, its content.xml then changed as another program could write it */
	private File zipWithContent(Workbook book, String name, UnaryOperator<String> change) throws Exception {
		File file = tmp.resolve("saved-" + name).toFile();
		new ZipPackageWriter(book).writeFile(file);
		File other = tmp.resolve(name).toFile();
		try (ZipFile zip = new ZipFile(file); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(other))) {
			for (ZipEntry entry : Collections.list(zip.entries())) {
				byte[] data = zip.getInputStream(entry).readAllBytes();
				if (entry.getName().equals("content.xml")) {
					data = change.apply(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
				}
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(data);
			}
		}
		return other;
	}

	/**
	 * a zip's default row height and column width, 缺省行高 and 缺省列宽, are the sheet's default row height and column
	 * width, read and written
	 */
	@Test
	void uof2ZipDefaultRowHeightAndColumnWidth() throws Exception {
		Workbook book = workbook();
		Sheet sheet = book.getSheetAt(0);
		String[] written = new String[1];
		File file = zipWithContent(book, "defaults.uos", xml -> {
			written[0] = xml;
			return xml.replaceFirst("缺省行高_E7EA=\"[^\"]*\" 缺省列宽_E7EB=\"[^\"]*\"", "缺省行高_E7EA=\"15\" 缺省列宽_E7EB=\"60\"");
		});
		Matcher defaults = Pattern.compile("缺省行高_E7EA=\"[^\"]*\" 缺省列宽_E7EB=\"[^\"]*\"").matcher(written[0]);
		assertTrue(defaults.find());
		assertEquals("缺省行高_E7EA=\"" + sheet.getRowHeight(9) + "\" 缺省列宽_E7EB=\"" + sheet.getColumnWidth(9) + "\"",
				defaults.group());

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		Sheet back = loader.getDocument().getSheetAt(0);
		assertEquals(15f, back.getRowHeight(9));
		assertEquals(60f, back.getColumnWidth(9));
	}

	/** a sheet shown at 150 % without its grid, its selection B2:C3, is saved as a readable zip and comes back so */
	@Test
	void uof2ZipKeepsTheSheetView() {
		Workbook book = workbook();
		SheetView view = book.getSheetAt(0).getSheetAttributes().getPageBorders();
		view.setScale(150f);
		view.setAutoFit(false);
		view.setReference("B2:C3");
		File file = tmp.resolve("view.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		assertSameCells(loader.getDocument());
		SheetView back = loader.getDocument().getSheetAt(0).getSheetAttributes().getPageBorders();
		assertEquals(150f, back.getScale());
		assertFalse(back.isAutoFit());
		assertEquals("B2:C3", back.getReference());
	}

	/** a sheet printed landscape at 85 % with a left margin of 20 keeps its page setup through the zip */
	@Test
	void uof2ZipKeepsThePageSetup() {
		Workbook book = workbook();
		PageSetup page = book.getSheetAt(0).getSheetAttributes().getPageSetup();
		page.setLandscape(true);
		page.setScalePercent(85);
		page.setMarginLeft(20f);
		File file = tmp.resolve("page.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		PageSetup back = loader.getDocument().getSheetAt(0).getSheetAttributes().getPageSetup();
		assertTrue(back.isLandscape());
		assertEquals(85, back.getScalePercent());
		assertEquals(20f, back.getMarginLeft());
	}

	/** a sheet whose style is not the workbook's default (a style its cell A1 has too) keeps it through the zip */
	@Test
	void uof2ZipKeepsTheSheetStyle() {
		Workbook book = workbook();
		Style style = new Style("sheetStyle");
		book.addElement(style);
		book.getSheetAt(0).getCell(0, 0).getPrintSettings().addToStyle(style);
		book.getSheetAt(0).getSheetAttributes().setParent(style);
		File file = tmp.resolve("style.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		assertEquals(style.getId(), loader.getDocument().getSheetAt(0).getSheetAttributes().getParent().getId());
	}

	/** a workbook computed with at most 50 iterations to a deviation of 0.01 keeps both through the zip */
	@Test
	void uof2ZipKeepsTheIterationSettings() {
		Workbook book = workbook();
		Dimension2 iteration = new Dimension2();
		iteration.setWidth(50);
		iteration.setHeight(0.01);
		book.getView().setSize(iteration);
		File file = tmp.resolve("iteration.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		Dimension2 back = loader.getDocument().getView().getSize();
		assertEquals(50, back.getWidth());
		assertEquals(0.01, back.getHeight());
	}

	/** a column 100 wide and a row 30 high, and the other rows and columns at the defaults, keep their sizes in UOF 1 */
	@Test
	void uof1XmlKeepsColumnWidthsAndRowHeights() {
		Workbook book = workbook();
		Sheet sheet = book.getSheetAt(0);
		sheet.setColumnWidth(1, 100f, null);
		sheet.setRowHeight(1, 30f, null);
		File file = tmp.resolve("sizes.xml").toFile();
		new XmlDocumentWriter(file).write(book);

		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(file).parse(read));
		Sheet back = read.getSheetAt(0);
		assertEquals(100f, back.getColumnWidth(1));
		assertEquals(30f, back.getRowHeight(1));
		assertEquals(sheet.getColumnWidth(9), back.getColumnWidth(9));
		assertEquals(sheet.getRowHeight(9), back.getRowHeight(9));
	}

	/** a column and a row given another size and then their default sizes back have the defaults, also through the zip */
	@Test
	void columnAndRowGivenTheirDefaultSizesBackHaveThem() {
		Workbook book = workbook();
		Sheet sheet = book.getSheetAt(0);
		float width = sheet.getColumnWidth(1);
		float height = sheet.getRowHeight(1);
		sheet.setColumnWidth(1, 100f, null);
		sheet.setRowHeight(1, 30f, null);
		sheet.setColumnWidth(1, width, null);
		sheet.setRowHeight(1, height, null);
		File file = tmp.resolve("defaults.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		for (Sheet back : new Sheet[] { sheet, loader.getDocument().getSheetAt(0) }) {
			assertEquals(width, back.getColumnWidth(1));
			assertEquals(height, back.getRowHeight(1));
		}
	}

	/** column A given a width and column B hidden keep their cells in place, in the workbook and through the zip */
	@Test
	void columnGivenAWidthOrHiddenKeepsTheCells() {
		Workbook book = workbook();
		Sheet sheet = book.getSheetAt(0);
		sheet.setColumnWidth(0, 80f, null);
		sheet.setColumnHidden(1, true, null);
		File file = tmp.resolve("columns.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		assertSameCells(loader.getDocument());
		assertEquals(80f, loader.getDocument().getSheetAt(0).getColumnWidth(0));
		assertTrue(loader.getDocument().getSheetAt(0).isColumnHidden(1));
	}

	/** a merge of three columns and two rows away from A1, C1:E2, comes back as C1:E2 from both formats */
	@Test
	void mergedCellsKeepTheirArea() {
		Workbook book = workbook();
		Sheet sheet = book.getSheetAt(0);
		assertTrue(sheet.addRange(new Range("C1:E2", sheet), null));
		File zip = tmp.resolve("merge.uos").toFile();
		new ZipPackageWriter(book).writeFile(zip);
		ZipPackageLoader loader = new ZipPackageLoader(zip, new Workbook(0));
		assertEquals(0, loader.parse());
		File xml = tmp.resolve("merge.xml").toFile();
		new XmlDocumentWriter(xml).write(book);
		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(xml).parse(read));

		for (Workbook back : new Workbook[] { loader.getDocument(), read }) {
			assertEquals("C1:E2", back.getSheetAt(0).getMergeRange(0, 2).toRefString());
		}
	}

	/** a cell given a percent format keeps it when the zip is read, saved again and read again */
	@Test
	void uof2ZipSavedAgainKeepsACellsFormat() {
		Workbook book = workbook();
		SheetCell cell = book.getSheetAt(0).getCell(0, 1);
		text(book.getSheetAt(0), 0, 1, "0.25");
		cell.getPrintSettings().setDecimalPlaces((byte) 1);
		Style style = cell.getPrintSettings().getCellStyle();
		style.setLevel((byte) 6);
		style.setCategory("0.0%");
		cell.getPrintSettings().applyStyle((UndoGroup) null);
		File first = tmp.resolve("first.uos").toFile();
		new ZipPackageWriter(book).writeFile(first);
		ZipPackageLoader loader = new ZipPackageLoader(first, new Workbook(0));
		assertEquals(0, loader.parse());
		File again = tmp.resolve("again.uos").toFile();
		new ZipPackageWriter(loader.getDocument()).writeFile(again);

		loader = new ZipPackageLoader(again, new Workbook(0));
		assertEquals(0, loader.parse());
		assertEquals("25.0%", loader.getDocument().getSheetAt(0).getCell(0, 1).getFormattedText());
	}

	/** a cell given a percent format keeps it when the UOF 1 file, its style named otherwise than its identifier, is read, saved again and read again */
	@Test
	void uof1XmlSavedAgainKeepsACellsFormat() throws Exception {
		Workbook book = workbook();
		SheetCell cell = book.getSheetAt(0).getCell(0, 1);
		text(book.getSheetAt(0), 0, 1, "0.25");
		cell.getPrintSettings().setDecimalPlaces((byte) 1);
		Style style = cell.getPrintSettings().getCellStyle();
		style.setLevel((byte) 6);
		style.setCategory("0.0%");
		cell.getPrintSettings().applyStyle((UndoGroup) null);
		File first = tmp.resolve("first.xml").toFile();
		new XmlDocumentWriter(first).write(book);
		String id = cell.getPrintSettings().getFillMode().getId();
		String xml = new String(Files.readAllBytes(first.toPath()), StandardCharsets.UTF_8);
		Files.write(first.toPath(), xml.replace("表:名称=\"" + id + "\"", "表:名称=\"Percent\"").getBytes(StandardCharsets.UTF_8));
		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(first).parse(read));
		File again = tmp.resolve("again.xml").toFile();
		new XmlDocumentWriter(again).write(read);

		Workbook back = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(again).parse(back));
		assertEquals("25.0%", back.getSheetAt(0).getCell(0, 1).getFormattedText());
	}

	/** a UOF 1 cell style named otherwise than its identifier, as another program may name it, keeps its cells */
	@Test
	void uof1XmlStyleNamedOtherwiseThanItsIdentifierKeepsItsCells() throws Exception {
		Workbook book = workbook();
		SheetCell cell = book.getSheetAt(0).getCell(0, 1);
		text(book.getSheetAt(0), 0, 1, "0.25");
		cell.getPrintSettings().setDecimalPlaces((byte) 1);
		Style style = cell.getPrintSettings().getCellStyle();
		style.setLevel((byte) 6);
		style.setCategory("0.0%");
		cell.getPrintSettings().applyStyle((UndoGroup) null);
		File file = tmp.resolve("named.xml").toFile();
		new XmlDocumentWriter(file).write(book);
		String id = cell.getPrintSettings().getFillMode().getId();
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Files.write(file.toPath(), xml.replace("表:名称=\"" + id + "\"", "表:名称=\"Percent\"").getBytes(StandardCharsets.UTF_8));

		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(file).parse(read));
		assertEquals("25.0%", read.getSheetAt(0).getCell(0, 1).getFormattedText());
	}

	/** a cell whose style is set bold and italic keeps its font through the zip and through UOF 1 */
	@Test
	void cellStyleKeepsItsFontInBothFormats() {
		Workbook book = workbook();
		SheetCell cell = book.getSheetAt(0).getCell(0, 1);
		Style style = cell.getPrintSettings().getCellStyle();
		style.getFontProps().setBold(true);
		style.getFontProps().setShadow(true);
		cell.getPrintSettings().applyStyle((UndoGroup) null);
		File file = tmp.resolve("font.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);
		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		File xml = tmp.resolve("font.xml").toFile();
		new XmlDocumentWriter(xml).write(book);
		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(xml).parse(read));

		for (Workbook back : new Workbook[] { loader.getDocument(), read }) {
			Style font = back.getSheetAt(0).getCell(0, 1).getPrintSettings().getCellStyle();
			assertTrue(font.getFontProps().isBold());
			assertTrue(font.getFontProps().isShadow());
		}
	}

	/** a cell's note, a shown rectangle 80 wide, is saved in the zip and in UOF 1 and read back as the cell's note */
	@Test
	void cellKeepsItsNoteInBothFormats() {
		Workbook book = workbook();
		PresetGeometry rectangle = new PresetGeometry();
		rectangle.setPresetType(1);
		book.registerGraphic(rectangle);
		FrameElement frame = new FrameElement();
		frame.setContent(rectangle);
		frame.createProperties().setWidth(80);
		Section note = new Section();
		note.setEnabled(true);
		note.append2(frame, null);
		book.getSheetAt(0).getCell(0, 1).setHyperlink(note, null);
		File file = tmp.resolve("note.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		File xml = tmp.resolve("note.xml").toFile();
		new XmlDocumentWriter(xml).write(book);
		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(xml).parse(read));

		for (Workbook book2 : new Workbook[] { loader.getDocument(), read }) {
			assertSameCells(book2);
			Section back = book2.getSheetAt(0).getCell(0, 1).getHyperlink();
			assertNotNull(back);
			assertTrue(back.isEnabled());
			assertEquals(80f, back.getFrame().createProperties().getWidth());
		}
	}

	/** a cell linked to a web address with a tip keeps its link through the zip and through UOF 1 */
	@Test
	void cellKeepsItsHyperlinkInBothFormats() {
		Workbook book = workbook();
		Hyperlink link = new Hyperlink();
		link.setUrl("http://example.org/");
		link.setTitle("Example");
		book.registerLink(link);
		book.getSheetAt(0).getCell(0, 1).getPrintSettings().setHyperlink(link);
		File file = tmp.resolve("link.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);
		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		File xml = tmp.resolve("link.xml").toFile();
		new XmlDocumentWriter(xml).write(book);
		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(xml).parse(read));

		for (Workbook back : new Workbook[] { loader.getDocument(), read }) {
			assertSameCells(back);
			Hyperlink backLink = back.getSheetAt(0).getCell(0, 1).getPrintSettings().getFontRef();
			assertNotNull(backLink);
			assertEquals("http://example.org/", backLink.getUrl());
			assertEquals("Example", backLink.getTitle());
		}
	}

	/**
	 * A1 holds two text runs and the number type, B2 a copy of it; an ellipse is anchored in A1 through the
	 * workbook's undo manager, undone and redone.
	 */
	private static Workbook richWorkbook() {
		Workbook book = new Workbook(1);
		Sheet sheet = book.getSheetAt(0);
		SheetCell cell = sheet.getOrCreateCell(0, 0, null);
		cell.insertText(0, "Hello ", null);
		Sentence run = new Sentence();
		run.addTextString(new TextString(), null);
		run.insertString("World", null);
		cell.addSentence(run, null);
		cell.setDecimalPlaces((byte) 1, null);
		sheet.putCell(1, 1, cell.copy(), null);

		PresetGeometry ellipse = new PresetGeometry();
		ellipse.setPresetType(19);
		book.registerGraphic(ellipse);
		FrameElement frame = new FrameElement();
		frame.setContent(ellipse);
		frame.createProperties().setWidth(40);
		frame.createProperties().setHeight(20);
		UndoGroup group = book.getHelper().newGroup();
		cell.addObject(frame, group);
		book.getHelper().execute(group);
		book.getHelper().undo();
		assertTrue(cell.getComments().isEmpty());
		book.getHelper().redo();
		assertEquals(List.of(frame), cell.getComments());
		return book;
	}

	private static void assertRichCells(Workbook read) {
		Sheet sheet = read.getSheetAt(0);
		for (SheetCell cell : new SheetCell[] { sheet.getCell(0, 0), sheet.getCell(1, 1) }) {
			assertEquals(2, cell.getRuns().size());
			assertEquals("Hello World", cell.getPlainText());
			assertEquals(1, cell.getDecimalPlaces());
		}
		List anchors = sheet.getCell(0, 0).getComments();
		assertEquals(1, anchors.size());
		assertEquals(40f, ((FrameElement) anchors.get(0)).createProperties().getWidth());
	}

	@Test
	void uof2ZipKeepsRichTypedAndAnchoredCells() {
		File file = tmp.resolve("rich.uos").toFile();
		new ZipPackageWriter(richWorkbook()).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		assertRichCells(loader.getDocument());
		FrameElement anchor = (FrameElement) loader.getDocument().getSheetAt(0).getCell(0, 0).getComments().get(0);
		assertEquals(19, ((PresetGeometry) anchor.getContent()).getPresetType());
	}

	/** the anchored object's graphic comes back with the cells, and the workbook read is saved again with it */
	@Test
	void uof1XmlKeepsRichTypedAndAnchoredCells() {
		File file = tmp.resolve("rich.xml").toFile();
		new XmlDocumentWriter(file).write(richWorkbook());
		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(file).parse(read));
		assertRichCells(read);

		File again = tmp.resolve("again.xml").toFile();
		new XmlDocumentWriter(again).write(read);
		Workbook back = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(again).parse(back));
		assertRichCells(back);
		FrameElement anchor = (FrameElement) back.getSheetAt(0).getCell(0, 0).getComments().get(0);
		assertEquals(19, ((PresetGeometry) anchor.getContent()).getPresetType());
	}

	/**
	 * A sheet header as a file of another program brings it (the workbook model makes none itself) is read and
	 * saved again with the page setup.
	 */
	@Test
	void uof1XmlKeepsTheSheetHeader() throws Exception {
		File file = tmp.resolve("header.xml").toFile();
		new XmlDocumentWriter(file).write(workbook());
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Files.write(file.toPath(), xml.replaceFirst("<表:打印 ", "<表:页眉页脚 表:位置=\"headercenter\"><字:段落><字:句>"
				+ "<字:文本串>Quarterly</字:文本串></字:句></字:段落></表:页眉页脚><表:打印 ").getBytes(StandardCharsets.UTF_8));
		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(file).parse(read));

		File again = tmp.resolve("again.xml").toFile();
		new XmlDocumentWriter(again).write(read);
		Workbook back = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(again).parse(back));
		assertSameCells(back);
		Sheet sheet = back.getSheetAt(0);
		assertTrue(sheet.hasFormats());
		assertSame(sheet, sheet.getFormat((byte) 1).getFrameInfo());
		assertEquals("Quarterly", ((Paragraph2) sheet.getFormat((byte) 1).getChild(0)).getPlainText().trim());
	}

	/** a workbook's chart whose category axis line is green and 3 wide and value axis line red and 2.5 wide keeps both lines through the zip */
	@Test
	void chartAxesKeepTheirLinesThroughTheZip() {
		Workbook book = ralleza.office.dom.chart.ChartFactory.createChart(0);
		ralleza.office.dom.chart.Chart chart = (ralleza.office.dom.chart.Chart) book.listCharts().get(0);
		chart.getPlotArea().setBackground(ralleza.office.dom.document.LineStyle.create((byte) 2, (byte) 1, 3f,
				ralleza.office.color.SpreadsheetColor.fromHexString("#00ff00")));
		chart.getReferenceIds().setBackground(ralleza.office.dom.document.LineStyle.create((byte) 2, (byte) 1, 2.5f,
				ralleza.office.color.SpreadsheetColor.fromHexString("#ff0000")));
		File file = tmp.resolve("axes.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		ralleza.office.dom.chart.Chart back = (ralleza.office.dom.chart.Chart) loader.getDocument().listCharts().get(0);
		assertEquals(chart.getPlotArea().getBackground(), back.getPlotArea().getBackground());
		assertEquals(chart.getReferenceIds().getBackground(), back.getReferenceIds().getBackground());
	}

	/** the object anchored in A1, set to move and size with its cell, keeps that follow mode through the zip */
	@Test
	void anchoredObjectKeepsItsFollowModeThroughTheZip() {
		Workbook book = richWorkbook();
		((FrameElement) book.getSheetAt(0).getCell(0, 0).getComments().get(0)).createProperties().setVerticalAlign((byte) 1);
		File file = tmp.resolve("follow.uos").toFile();
		new ZipPackageWriter(book).writeFile(file);

		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		FrameElement anchor = (FrameElement) loader.getDocument().getSheetAt(0).getCell(0, 0).getComments().get(0);
		assertEquals(1, anchor.createProperties().getVerticalAlign());
	}

	/** the sheet-tab options five to seven, four elements of one name told apart by their uof:locID, keep their values in UOF 1 */
	@Test
	void uof1XmlKeepsTheSheetTabOptions() {
		Workbook book = workbook();
		book.getView().setOption5(false);
		book.getView().setOption6(false);
		book.getView().setOption7(true);
		File file = tmp.resolve("options.xml").toFile();
		new XmlDocumentWriter(file).write(book);

		Workbook read = new Workbook(0);
		assertEquals(0, new XmlDocumentReader(file).parse(read));
		assertTrue(read.getView().isOption4());
		assertFalse(read.getView().isOption5());
		assertFalse(read.getView().isOption6());
		assertTrue(read.getView().isOption7());
	}

	/** a UOF 1 file cut off halfway is reported as not read */
	@Test
	void uof1XmlCutOffIsNotReadAsGood() throws Exception {
		File file = tmp.resolve("whole.xml").toFile();
		new XmlDocumentWriter(file).write(workbook());
		byte[] data = Files.readAllBytes(file.toPath());
		File cut = tmp.resolve("cut.xml").toFile();
		Files.write(cut.toPath(), Arrays.copyOf(data, data.length / 2));
		assertEquals(-1, new XmlDocumentReader(cut).parse(new Workbook(0)));
	}

	/** a save that cannot be written, to a folder's path or to a full disk, fails instead of passing as saved */
	@Test
	void saveThatCannotBeWrittenFails() {
		assertThrows(RuntimeException.class, () -> new ZipPackageWriter(workbook()).writeFile(tmp.toFile()));
		OutputStream full = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("disk full");
			}
		};
		assertThrows(RuntimeException.class, () -> new XmlDocumentWriter(full).write(workbook()));
	}
}
