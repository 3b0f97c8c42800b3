package ralleza.office.dom.cell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ralleza.office.text.cell.SheetRangeCommand;

/**
 * Merged ranges of a sheet: a merge covers its cells, an overlapping one is refused, and the sheet command group
 * takes a merge back and puts it again.
 */
class SheetMergeTest {

	@Test
	void mergesCoverTheirCellsAndAreUndone() {
		Workbook book = new Workbook(1);
		Sheet sheet = book.getSheetAt(0);
		Range merge = new Range("B2:C3", sheet);
		SheetRangeCommand group = new SheetRangeCommand(null, null);

		assertTrue(sheet.addRange(merge, group));
		assertEquals(merge, sheet.getMergeRange(2, 2));
		assertEquals(merge, sheet.getOrCreateCell(1, 1, null).getMergeArea());
		assertNull(sheet.getMergeRange(3, 3));
		assertFalse(sheet.addRange(new Range("C3:D4", sheet), null));
		assertEquals(1, sheet.getMergedRanges().size());

		group.undo();
		assertNull(sheet.getMergeRange(2, 2));
		assertTrue(sheet.addRange(new Range("C3:D4", sheet), null));
		sheet.removeRange(new Range("C3:D4", sheet), null);
		group.redo();
		assertEquals(merge, sheet.getMergeRange(1, 2));
	}
}
