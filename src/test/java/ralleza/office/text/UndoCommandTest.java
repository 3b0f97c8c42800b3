package ralleza.office.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.field.Style;

/**
 * Commands that put back a node's attributes: a cell's style change, undone and redone.
 */
class UndoCommandTest {

	@Test
	void cellStyleChangeIsUndoneAndRedone() {
		SheetCell cell = new Workbook(1).getSheetAt(0).getOrCreateCell(0, 0, null);
		cell.setDecimalPlaces((byte) 2, null);
		Style before = new Style();
		before.setAttributes(cell.getAttributes());
		cell.setDecimalPlaces((byte) 4, null);
		Style after = new Style();
		after.setAttributes(cell.getAttributes());
		ObjectPropertyCommand change = new ObjectPropertyCommand(cell, before, after);

		change.undo();
		assertEquals(2, cell.getDecimalPlaces());
		change.redo();
		assertEquals(4, cell.getDecimalPlaces());
	}
}
