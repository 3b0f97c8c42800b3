package ralleza.office.io.fm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.shape.ComponentFactory;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.TextBox;

/**
 * Form UOF 1 (single XML) and UOF 2 (zip package): a form built through the dom API is written
 * and read back.
 */
class FormUofRoundTripTest {

	/**
	 * A sheet holding a table of one row and two cells, and a label and a text field placed on
	 * the sheet itself (UOF form cells carry only their spans; controls sit on the sheet). The
	 * round trip keeps the sheet, the table structure, the controls' ids and order and their
	 * events.
	 */
	static FormDocument buildForm() {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		sheet.setDisplayName("Sheet1");
		doc.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow row = new TableRow();
		table.addChild(row, null);
		TableCell merged = new TableCell();
		merged.getCellProperties().setColSpan(2);
		row.addCell(merged);
		row.addCell(new TableCell());
		TextBox label = (TextBox) ComponentFactory.createLabel();
		label.setId("name_label");
		label.newFormatter().setOnClick("check()");
		sheet.addElement(label);
		LabelCell text = (LabelCell) ComponentFactory.createText();
		text.setId("name_text");
		sheet.addElement(text);
		return doc;
	}

	static void assertSameForm(FormDocument read) {
		assertEquals(1, read.getChildCount());
		DocumentControl sheet = (DocumentControl) read.getChild(0);
		assertEquals("sheet1", sheet.getId());
		assertEquals("Sheet1", sheet.getDisplayName());
		assertEquals(3, sheet.getChildCount());
		Table table = (Table) sheet.getChild(0);
		assertEquals("table0", table.getId());
		assertEquals(1, table.getRowCount());
		assertEquals(2, table.getRow(0).getNumberOfCells());
		assertEquals(2, table.getRow(0).getCell(0).getCellProperties().getColSpan());
		TextBox label = (TextBox) sheet.getChild(1);
		assertEquals("name_label", label.getId());
		assertEquals("check()", label.newFormatter().getOnClick());
		LabelCell text = (LabelCell) sheet.getChild(2);
		assertEquals("name_text", text.getId());
	}

	@Test
	void uof1WriteThenRead() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormUOFWriter(buildForm()).write(out);
		FormDocument read = new FormDocument();
		new FormUOFReader(new ByteArrayInputStream(out.toByteArray()), read).read();
		assertSameForm(read);
	}

	@Test
	void uof2WriteThenRead(@TempDir File dir) throws Exception {
		File file = new File(dir, "form.uof");
		try (OutputStream out = new FileOutputStream(file)) {
			new FormUOF2Writer(buildForm()).write(out);
		}
		FormDocument read = new FormDocument();
		new FormUOF2Reader(file, read).read();
		assertSameForm(read);
	}
}
