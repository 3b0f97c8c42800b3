/*
 * Tests that CellFormatter.formatCell turns a value into display text from the style attached to
 * its cell. Each test builds a fresh one-sheet workbook through cellWithFormat, so no cell or
 * style is shared between tests.
 */
package ralleza.office.env;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Style;
import ralleza.office.dom.cell.Workbook;

/**
 * The spreadsheet number formats: a cell whose style says "number" with a pattern is shown
 * through that pattern, a negative value picks the pattern's second section, and a text cell is
 * shown in upper case.
 */
class CellFormatterTest {

	private SheetCell cellWithFormat(byte level, String category) {
		Workbook workbook = new Workbook();
		Sheet sheet = new Sheet("Sheet1", workbook);
		workbook.addSheet(sheet);
		SheetCell cell = sheet.getOrCreateCell(0, 0, null);
		Style style = new Style("fmt" + level);
		style.setLevel(level);
		style.setCategory(category);
		workbook.addElement(style);
		cell.getPrintSettings().addToStyle(style);
		cell.getPrintSettings().setDecimalPlaces((byte) 1);
		return cell;
	}

	@Test
	void numberPatternRoundsToTwoPlaces() {
		SheetCell cell = cellWithFormat((byte) 1, "#,##0.00");
		assertEquals("1,234.57", CellFormatter.getInstance().formatCell(cell, Double.valueOf(1234.567)));
	}

	@Test
	void halvesAreRoundedAwayFromZero() {
		// Halves go away from zero, not to even: 2.5 gives "3", -1.125 gives "-1.13", and 0.125
		// under "0%" becomes 12.5 and so "13%".
		assertEquals("3", CellFormatter.getInstance().formatCell(cellWithFormat((byte) 1, "0"), Double.valueOf(2.5)));
		assertEquals("-1.13", CellFormatter.getInstance().formatCell(cellWithFormat((byte) 1, "0.00"), Double.valueOf(-1.125)));
		assertEquals("13%", CellFormatter.getInstance().formatCell(cellWithFormat((byte) 6, "0%"), Double.valueOf(0.125)));
	}

	@Test
	void negativeValueUsesSecondSection() {
		// For -5 the section after the semicolon is used, and its parentheses take the place of
		// the minus sign.
		SheetCell cell = cellWithFormat((byte) 1, "0;(0)");
		assertEquals("(5)", CellFormatter.getInstance().formatCell(cell, Integer.valueOf(-5)));
	}

	@Test
	void localeTagInAFormatLeavesTheTextWithoutColour() {
		SheetCell cell = cellWithFormat((byte) 1, "[$-804]#,##0.00");
		assertEquals("1,234.57", CellFormatter.getInstance().formatCell(cell, Double.valueOf(1234.567)));
		// The bracketed tag is not printed and leaves the cell's colour unset.
		assertNull(cell.getColor());
	}

	@Test
	void accountingCellWithAGeneralFormatShowsTheAmount() {
		SheetCell cell = cellWithFormat((byte) 3, "general");
		String text = CellFormatter.getInstance().formatCell(cell, Double.valueOf(1234.5));
		// Only containment is checked, so anything the accounting level puts around the grouped
		// amount is left open.
		assertTrue(text.contains("1,234.50"), text);
	}

	@Test
	void dayFirstAndMonthOnlyDatesShowTheMonth() {
		// serial 45000 is 15 March 2023
		assertEquals("15-Mar", CellFormatter.getInstance().formatCell(cellWithFormat((byte) 4, "d-mmm"), Double.valueOf(45000)));
		assertEquals("March", CellFormatter.getInstance().formatCell(cellWithFormat((byte) 4, "mmmm"), Double.valueOf(45000)));
	}

	@Test
	void textCellIsUpperCased() {
		SheetCell cell = cellWithFormat((byte) 1, "general");
		// Four decimal places do not touch a string value, which is only upper-cased.
		cell.getPrintSettings().setDecimalPlaces((byte) 4);
		assertEquals("ABC", CellFormatter.getInstance().formatCell(cell, "abc"));
	}
}
