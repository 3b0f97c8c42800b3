package app.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;

/**
 * References of a workbook's formulas resolved by RangeResolver.
 */
class RangeResolverTest {

	/** a cell and a range on a sheet the workbook does not have (renamed or removed) give the reference error */
	@Test
	void referenceToASheetNotInTheWorkbookGivesTheReferenceError() {
		SheetCell cell = new Workbook(1).getSheetAt(0).getOrCreateCell(0, 0, null);
		cell.setFormula("=Gone!A1+1", null);
		assertEquals(ErrorCode.REF.toString(), String.valueOf(cell.computeValue()));
		cell.setFormula("=SUM(Gone!A1:A3)", null);
		assertEquals(ErrorCode.REF.toString(), String.valueOf(cell.computeValue()));
	}
}
