package app.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;

/**
 * The cached results of a workbook's formula cells, linked to the cells they read.
 */
class CellNodeTest {

	/** A3 reads A2, which reads A1: after A1's formula changes, a new formula reading A2 gets A2's new value, not its cached one */
	@Test
	void formulaReadingAnotherFormulaGetsItsNewValueAfterItsSourceChanges() {
		Sheet sheet = new Workbook(1).getSheetAt(0);
		SheetCell source = sheet.getOrCreateCell(0, 0, null);
		source.setFormula("=2", null);
		sheet.getOrCreateCell(1, 0, null).setFormula("=A1+1", null);
		SheetCell total = sheet.getOrCreateCell(2, 0, null);
		total.setFormula("=A2*10", null);
		assertEquals("30", String.valueOf(total.computeValue()));
		source.setFormula("=5", null);
		SheetCell other = sheet.getOrCreateCell(3, 0, null);
		other.setFormula("=A2*100", null);
		assertEquals("600", String.valueOf(other.computeValue()));
	}

	/** A3 reads A2, which reads the plain value of A1: A3 computed again after A1's value changes takes it through A2 */
	@Test
	void formulaComputedAgainTakesTheNewPlainValueThroughAnInnerFormula() {
		Sheet sheet = new Workbook(1).getSheetAt(0);
		SheetCell source = sheet.getOrCreateCell(0, 0, null);
		source.insertText(0, "2", null);
		sheet.getOrCreateCell(1, 0, null).setFormula("=A1+1", null);
		SheetCell total = sheet.getOrCreateCell(2, 0, null);
		total.setFormula("=A2*10", null);
		assertEquals("30", String.valueOf(total.computeValue()));
		source.clearText(null);
		source.insertText(0, "5", null);
		assertEquals("60", String.valueOf(total.computeValue()));
	}
}
