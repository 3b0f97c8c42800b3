package ralleza.office.io.archive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;

/**
 * A workbook with values and a formula, saved as a UOF 2 zip (ZipPackageWriter → ZipPackageLoader) and as UOF 1 XML
 * (XmlDocumentWriter → XmlDocumentReader), and read back.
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
}
