package ralleza.office.dom.cell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ralleza.office.text.UndoGroup;

/**
 * A cell's style edited through its cached copy and applied to the cell.
 */
class CellStylePropertiesTest {

	/** Applying with nothing edited, and applying twice in a row, leave the cell on the edited style. */
	@Test
	void applyingTheStyleBeforeAnEditAndTwiceAfterKeepsTheEditedStyle() {
		Workbook book = new Workbook(1);
		SheetCell cell = book.getSheetAt(0).getOrCreateCell(0, 0, null);
		CellStyleProperties props = cell.getPrintSettings();
		props.applyStyle((UndoGroup) null);
		props.getCellStyle().setCategory("percent");
		props.applyStyle((UndoGroup) null);
		props.applyStyle((UndoGroup) null);
		assertEquals("percent", cell.getPrintSettings().getFillMode().getCategory());
	}
}
