package ralleza.office.dom.shape;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import ralleza.office.io.fm.FormXmlReadTest;
import ralleza.office.text.shape.ElementLayoutCommand;

/**
 * Editing the controls of a form as the design panel does: writing property rows back and adding a
 * control to a sheet.
 */
class FormControlEditTest {

	/** The sheet of a form with a label and a one-row table of two cells. */
	static DocumentControl readSheet() {
		return FormXmlReadTest.readSheet(
				"  <label><view><id>l1</id><x>12</x><y>12</y><width>90</width><height>20</height><text>姓名</text></view></label>\n"
				+ "  <table id='t1' x='10' y='10' width='200' height='30'>\n"
				+ "   <tr height='30'>\n"
				+ "    <td x='10' y='10' width='100' height='30'></td>\n"
				+ "    <td x='110' y='10' width='100' height='30'></td>\n"
				+ "   </tr>\n"
				+ "  </table>");
	}

	static Object valueOf(DefaultTableModel model, String name) {
		for (int i = 0; i < model.getRowCount(); i++) {
			if (name.equals(model.getValueAt(i, 0))) {
				return model.getValueAt(i, 1);
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** The style rows a label, a table and its cell show apply back as they are shown. */
	@Test
	void shownStyleRowsApplyBack() {
		DocumentControl sheet = readSheet();
		TextBox label = (TextBox) sheet.findChildByName("l1");
		// the panel's cells hold text
		label.setStyleValue("字号", "16");
		assertEquals(16f, label.getTextProperties().getFontSize(), 0.01f);

		Table table = (Table) sheet.getChild(sheet.getChildCount() - 1);
		TableCell cell = table.getRow(0).getCell(0);
		// neither has a border, so the border row shows an empty string
		table.setStyleValue("边框", valueOf(table.getFooterModel(), "边框"));
		cell.setStyleValue("边框", valueOf(cell.getFooterModel(), "边框"));
		assertNull(table.getTableHelper().getFrame());
		assertNull(cell.getCellProperties().getFrame());
	}

	/**
	 * A control added to a sheet spans the page between its left and right margins, and the sheet
	 * grows by the top and bottom margins.
	 */
	@Test
	void controlAddedToASheetFitsItsMargins() {
		DocumentControl sheet = readSheet();
		PageSetup page = sheet.getPage().getPageSetup();
		page.setLeftMargin(20);
		page.setRightMargin(30);
		page.setTopMargin(40);
		page.setBottomMargin(50);
		TextBox box = new TextBox();
		box.setHeight(25);
		sheet.append(box, new ElementLayoutCommand(sheet.getPage()));
		assertEquals(page.getPaperWidth() - 30 - 21, box.getWidth(), 0.01f);
		float children = 0;
		for (int i = 0; i < sheet.getChildCount(); i++) {
			children += ((ControlBase) sheet.getChild(i)).getHeight();
		}
		assertEquals(children + 40 + 50 + 5, sheet.getHeight(), 0.01f);
	}
}
