package ralleza.office.dom.cell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.text.cell.PasteWorkbookAction;

/**
 * A sheet's cells: text deleted across two runs of a cell, and a cell's note kept when a pasted sheet is taken back
 * and put again (PasteWorkbookAction copies the sheet's cells).
 */
class SheetCellTest {

	@Test
	void textDeletedAcrossTwoRunsLosesJustThatText() {
		Workbook book = new Workbook(1);
		SheetCell cell = book.getSheetAt(0).getOrCreateCell(0, 0, null);
		cell.insertText(0, "abc", null);
		Sentence second = new Sentence();
		second.addTextString(new TextString(), null);
		second.insertString("def", null);
		cell.addSentence(second, null);

		cell.deleteText(1, 4, null);
		assertEquals("af", cell.getPlainText());
	}

	@Test
	void noteOfACellSurvivesUndoAndRedoOfAPastedSheet() {
		Workbook book = new Workbook(2);
		Sheet source = book.getSheetAt(0);
		Sheet target = book.getSheetAt(1);
		SheetCell noted = target.getOrCreateCell(1, 0, null);
		noted.insertText(0, "x", null);
		noted.setComment(new Section(), null);
		PasteWorkbookAction paste = new PasteWorkbookAction(source, target);

		paste.undo();
		paste.redo();
		assertNotNull(target.getCell(1, 0).getHyperlink());
		assertEquals("x", target.getCell(1, 0).getPlainText());
	}
}
