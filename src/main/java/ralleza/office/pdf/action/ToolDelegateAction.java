/*
 * Forwards a click's action command, as the message parameter, to the UI manager's
 * dispatchCommandEvent, but only when this action is enabled and the manager reports ready.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 
 * 将命令转交界面管理器处理
 * 
 */
public class ToolDelegateAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		if(super.isEnabled()==false) return;
		if(this.getUiManager().isReady()==false) return;

		// 有效状态
		this.addParameter("message", e.getActionCommand());
		this.getUiManager().dispatchCommandEvent(this);
		// Removing the message afterwards keeps it out of later dispatches.
		this.removeParameter("message");

	}

	

}
