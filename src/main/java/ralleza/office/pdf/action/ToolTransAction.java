/*
 * Holds a transparent flag that starts as true; its only override, doAction, has an empty body.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class ToolTransAction extends PDAction {



	private static final long serialVersionUID = 1L;

	boolean transparent = true;

	@Override
	public void doAction(ActionEvent e) {
		
	}

}
