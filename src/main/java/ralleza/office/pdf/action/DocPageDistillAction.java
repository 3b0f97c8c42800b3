/*
 * Action subclass whose doAction and appAction both return at once, leaving the document and UI
 * untouched.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class DocPageDistillAction extends PDAction {


	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		// TODO 页面抽取
		
	}

	@Override
	public void appAction() {
		
	}
}
