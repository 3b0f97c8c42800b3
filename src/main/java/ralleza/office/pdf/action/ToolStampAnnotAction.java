/*
 * Overrides ViewStatusAction with empty doAction and appAction, so neither a click nor a direct
 * call changes anything.
 */
package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

/**
 * 
 * 图章注释
 * 
 */
public class ToolStampAnnotAction extends ViewStatusAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
	}

	

	@Override
	public void appAction() {

	}

}
