/*
 * Menu action whose doAction body is empty, so triggering it has no effect.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class FilePViewAction extends PDAction {
	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {

	}

}
