/*
 * Checks two undo commands by applying a change, then calling undo and redo and reading back the
 * value each step should give. The cell test snapshots the cell's attributes into a Style before
 * and after changing its decimal places, and hands both Styles to ObjectPropertyCommand. The
 * control test edits a copy of a form label's attribute node and records an AttributeSwapAction in
 * an ElementLayoutCommand. The expected texts show which attributes undo and redo put back.
 */
package ralleza.office.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.office.dom.DomNode;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.field.Style;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.WidgetProperties;
import ralleza.office.io.fm.FormXmlReadTest;
import ralleza.office.text.shape.AttributeSwapAction;
import ralleza.office.text.shape.ElementLayoutCommand;

/**
 * Commands that put back a node's attributes: a cell's style change and a control's attribute change, undone and
 * redone.
 */
class UndoCommandTest {

	@Test
	void cellStyleChangeIsUndoneAndRedone() {
		SheetCell cell = new Workbook(1).getSheetAt(0).getOrCreateCell(0, 0, null);
		cell.setDecimalPlaces((byte) 2, null);
		// Two Style copies are needed because the cell's attributes change in place; undo must
		// bring back 2 and redo 4.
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

	@Test
	void controlAttributeChangeIsUndoneAndRedone() {
		DocumentControl sheet = FormXmlReadTest.readSheet("<label><view><id>l1</id><text>姓名</text></view></label>");
		TextBox label = (TextBox) sheet.findChildByName("l1");
		DomNode changed = label.getAttributes().getParent();
		new WidgetProperties(changed).setText("地址");
		ElementLayoutCommand edit = new ElementLayoutCommand(sheet.getPage());
		// The swap action is recorded while the label still holds its old attributes, before
		// setAttributes applies the changed node; undo is then expected to show "姓名" again.
		edit.addCommand(new AttributeSwapAction(label, changed));
		label.setAttributes(changed, null);
		assertEquals("地址", label.newWrapper().getText());

		edit.undo();
		assertEquals("姓名", label.newWrapper().getText());
		edit.redo();
		assertEquals("地址", label.newWrapper().getText());
	}
}
