/*
 * Action whose doAction forwards to an appAction with no statements; the private removeOutline
 * returns false for whatever two tree nodes it receives.
 */
package ralleza.office.pdf.action;

import ralleza.office.dom.model.TreeNode2;
import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class DocDeleteOutlineAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		appAction();
	}

	@Override
	public void appAction() {
	}
	
	private boolean removeOutline(TreeNode2 outline, TreeNode2 removeNode) {
		
		return false;
	}

}
