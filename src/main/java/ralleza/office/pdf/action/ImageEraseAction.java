/*
 * On a click, switches the document controller to tool mode 24 and then installs the custom eraser
 * cursor; the programmatic appAction entry point does nothing.
 */
package ralleza.office.pdf.action;

import ralleza.office.ctrl.CursorFactory;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public class ImageEraseAction extends ViewStatusAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		this.getDocController().setToolMode(24);

		Cursor cursor = CursorFactory.getCustomCursor("cursor_eraser.gif");
		this.getDocController().setCursor(cursor);
	}

	

	@Override
	public void appAction() {

	}

}
