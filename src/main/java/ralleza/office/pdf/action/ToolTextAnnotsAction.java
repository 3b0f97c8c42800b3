package ralleza.office.pdf.action;

import office.swing.DropDownButton2;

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
		this.addParameter("type", e.getActionCommand());
		this.appAction();
		this.removeParameter("type");
	}


	/**
	 * "type" names the markup tool: light, underline or strick from the drop-down's items, or the
	 * text of the context menu's items.
	 */
	@Override
	public void appAction() {
		if (this.getDocController() == null) {
			return;
		}
		Object type = this.getParameter("type");
		String action = null;
		int mode = -1;
		// 高亮
		if ("light".equals(type) || "用高亮标记文本".equals(type)) {
			action = "light";
			mode = 5;
		}
		// 下划线
		else if ("underline".equals(type) || "用下划线标记文本".equals(type)) {
			action = "underline";
			mode = 6;
		}
		// 删除线
		else if ("strick".equals(type) || "用删除线标记文本".equals(type)) {
			action = "strick";
			mode = 7;
		}
		if (mode < 0) {
			return;
		}
		this.getDocController().setToolMode(mode);
		DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(this.getCommandId());
		if (btn != null) {
			btn.syncIconWithCommand(action);
			btn.setSelected(true);
		}
		// 设置新的状态
		this.setStatus(action);
	}
}
