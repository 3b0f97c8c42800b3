/*
 * Checks that range text is parsed into zero-based row and column corners and written back
 * unchanged. The first corner's sheet name carries over to the second. A range whose two corners
 * are the same cell is written as that one cell, and column letters go to two letters after Z.
 */
package ralleza.office.dom.cell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RangeReferenceTest {

	@Test
	void parsesABlockWithSheetAndAbsoluteCornersIntoZeroBasedCells() {
		RangeReference r = new RangeReference("Sheet1!$B$2:AA10");
		assertFalse(r.isSingleCell());
		assertEquals("Sheet1", r.getFirst().getSheetName());
		assertEquals(1, r.getFirst().getRow());
		assertEquals(1, r.getFirst().getColumn());
		assertTrue(r.getFirst().isRowAbsolute());
		// the sheet of the first corner applies to the second
		assertEquals("Sheet1", r.getLastCell().getSheetName());
		assertEquals(9, r.getLastCell().getRow());
		// A to Z take columns 0 to 25, so AA is 26; in the same way row 10 becomes 9.
		assertEquals(26, r.getLastCell().getColumn());
		assertEquals("Sheet1!$B$2:AA10", r.getText());
	}

	@Test
	void aSingleCellIsWrittenWithoutARangeAndColumnsRollOverAfterZ() {
		// ReferencePart is given the row first: (3, 2) is row 4 and column C.
		assertEquals("C4", new RangeReference(new ReferencePart(3, 2), new ReferencePart(3, 2)).getText());
		assertTrue(new RangeReference("A1").isSingleCell());
		assertEquals("Z", ReferencePart.toColumnName(25));
		assertEquals("AA", ReferencePart.toColumnName(26));
		assertEquals("'My sheet'!A1", new ReferencePart("'My sheet'!A1").getText());
	}
}
