package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

/**
 * 
 * 图文注释
 *
 */
public class ToolTextAnnotsAction extends ViewStatusAction {


	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
	}


	@Override
	public void appAction() {
	}
}
