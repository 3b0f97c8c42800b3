/*
 * Tests formula results in a workbook of two sheets. setUp fills A1:A3 of the first sheet with 2,
 * 3 and 5, renames the second sheet "Data" and puts 40 in its A1. Each test stores a formula with
 * put, then reads computeValue as text through String.valueOf. value always writes to F6 of the
 * first sheet, so each call replaces the formula held there before.
 */
package ralleza.office.dom.cell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.formula.ErrorCode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Formulas of a workbook's cells, computed by SheetCell through its FormulaEvaluator (the formula engine's CellNode
 * over FunctionRegistry), with references resolved on the workbook's sheets.
 */
class SheetFormulaTest {

	private Workbook book;
	private Sheet first;
	private Sheet second;

	@BeforeEach
	void setUp() {
		book = new Workbook(2);
		first = book.getSheetAt(0);
		second = book.getSheetAt(1);
		second.setSheetName("Data");
		put(first, 0, 0, "2");
		put(first, 1, 0, "3");
		put(first, 2, 0, "5");
		put(second, 0, 0, "40");
	}

	/**
	 * Text starting with "=" is stored as a formula; any other text replaces the cell's content.
	 * clearText runs before the insert at offset 0 so the new text is not put in front of what the
	 * cell held: the recompute test needs A1 to turn from 2 into 12, not 122.
	 */
	private SheetCell put(Sheet sheet, int row, int column, String text) {
		SheetCell cell = sheet.getOrCreateCell(row, column, null);
		if (text.startsWith("=")) {
			cell.setFormula(text, null);
		} else {
			cell.clearText(null);
			cell.insertText(0, text, null);
		}
		return cell;
	}

	/**
	 * F6 (row 5, column 5) lies outside every range the tests read, so the formula never refers to
	 * its own cell.
	 */
	private String value(String formula) {
		return String.valueOf(put(first, 5, 5, formula).computeValue());
	}

	@Test
	void arithmeticFollowsPrecedence() {
		assertEquals("14", value("=2+3*4"));
		assertEquals("20", value("=(2+3)*4"));
		// 2 + 3*5 - 2^2 = 2 + 15 - 4 = 13.
		assertEquals("13", value("=A1+A2*A3-2^2"));
	}

	@Test
	void sumOverRange() {
		assertEquals("10", value("=SUM(A1:A3)"));
		assertEquals("10", value("=SUM(A1 : A3)"));
	}

	@Test
	void rangeWrittenFromAnotherCornerIsTheSameRange() {
		assertEquals("10", value("=SUM(A3:A1)"));
		// B1:A3 spans columns A and B of rows 1 to 3; column B is empty in this test, so only the
		// three numbers of A1:A3 are counted.
		assertEquals("3", value("=COUNT(B1:A3)"));
	}

	@Test
	void andAndOrOverARangeOfTruthValues() {
		put(first, 0, 1, "TRUE");
		put(first, 1, 1, "TRUE");
		put(first, 2, 1, "FALSE");
		assertEquals("TRUE", value("=AND(B1:B2)"));
		assertEquals("FALSE", value("=AND(B1:B3)"));
		assertEquals("TRUE", value("=OR(B2:B3)"));
	}

	@Test
	void gcdOverARangeWithABlankCell() {
		put(first, 0, 1, "12");
		put(first, 1, 1, "18");
		put(first, 3, 1, "24");
		// B3 is left blank, and the result is still 6, the GCD of 12, 18 and 24.
		assertEquals("6", value("=GCD(B1:B4)"));
	}

	@Test
	void crossSheetReference() {
		assertEquals("42", value("=Data!A1+A1"));
		// The first sheet keeps its default name, written before the "!". Its A1 (2) plus this
		// sheet's A1 (40) gives 42.
		assertEquals("42", String.valueOf(put(second, 3, 3, "=工作表1!A1+A1").computeValue()));
	}

	@Test
	void referenceWithoutSheetNameIsToTheFormulasOwnSheet() {
		// On the sheet named Data, A1 is 40, so the result is 41.
		assertEquals("41", String.valueOf(put(second, 3, 3, "=A1+1").computeValue()));
	}

	@Test
	void conditionalTextAndDateFunctions() {
		assertEquals("big", value("=IF(A3>A2,\"big\",\"small\")"));
		assertEquals("ab2", value("=CONCATENATE(LEFT(\"abc\",2),A1)"));
		assertEquals("2024", value("=YEAR(DATE(2024,2,29))"));
	}

	@Test
	void divisionByZeroGivesTheErrorText() {
		assertEquals(ErrorCode.DIV_ZERO.toString(), value("=A1/0"));
		put(first, 3, 0, "=A1/0");
		// A4 holds a division by zero, and joining it to "x" with & still gives the error text.
		assertEquals(ErrorCode.DIV_ZERO.toString(), value("=\"x\"&A4"));
	}

	@Test
	void averageACountsTextInARangeAsZeroAndTrueAsOne() {
		put(first, 3, 0, "none");
		put(first, 4, 0, "TRUE");
		// A1:A5 counts as 2, 3, 5, 0 for the text and 1 for TRUE: 11 / 5 = 2.2.
		assertEquals("2.2", value("=AVERAGEA(A1:A5)"));
	}

	@Test
	void dependentCellIsRecomputedAfterItsSourceChanges() {
		SheetCell total = put(first, 4, 0, "=SUM(A1:A3)*2");
		assertEquals("20", String.valueOf(total.computeValue()));
		put(first, 0, 0, "12");
		// With A1 at 12, (12 + 3 + 5) * 2 = 40, so an earlier result is not kept.
		assertEquals("40", String.valueOf(total.computeValue()));
	}

	@Test
	void circularReferenceGivesTheReferenceError() {
		SheetCell a = put(first, 7, 0, "=B8+1");
		put(first, 7, 1, "=A8+1");
		// A8 and B8 each refer to the other.
		assertEquals(ErrorCode.REF.toString(), String.valueOf(a.computeValue()));
	}
}
