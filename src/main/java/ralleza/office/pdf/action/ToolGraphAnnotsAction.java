/*
 * Chooses a drawing tool from a drop-down button. The command id locates the button, and the
 * event's action command names the shape. For each known shape, the tool mode is set on the
 * document controller, the button icon is synced and the button is selected; the shape name is
 * then stored as the status. When the toolgrapha button is clicked with no action command, the
 * arrow tool is used as the default.
 */
package ralleza.office.pdf.action;

import office.swing.DropDownButton2;

import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * 
 * 图元注释
 * 
 */
public class ToolGraphAnnotsAction extends ViewStatusAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		// Returns before reading any command when there is no controller.
		if (this.getDocController() == null) {
			return;
		}
		// command 由命令按钮的ID决定，描述工具类型
		String command = this.getCommandId();
		// 按钮下拉控件激活时
		String action = e.getActionCommand();
		// 非法情况
		if (command == null) {
			// With no command id there is no button to look up, so nothing changes.
			return;
		}
		// 内部按钮首次调用
		if ("toolgrapha".equalsIgnoreCase(command) && action == null) {
			this.getDocController().setToolMode(8);
			action = "arrow";
			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand(action);
				btn.setSelected(true);
			}

		}

		// 箭头工具
		if ("arrow".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(8);

			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("arrow");
				btn.setSelected(true);
			}
		}
		// 画线工具
		if ("line".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(9);

			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("line");
				btn.setSelected(true);
			}
		}
		// 正方形
		else if ("square".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(10);

			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("square");
				btn.setSelected(true);
			}
		}// 矩形
		else if ("rectangle".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(11);
			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("rectangle");
				btn.setSelected(true);
			}
			this.getDocController().setBackground(Color.black);

		} else if ("rectanglew".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(11);
			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("rectangle");
				btn.setSelected(true);
			}
			this.getDocController().setBackground(Color.white);

		}// 圆形
		else if ("circle".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(12);
			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("circle");
				btn.setSelected(true);
			}
		}// 椭圆形
		else if ("ellipse".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(13);
			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("ellipse");
				btn.setSelected(true);
			}
		}// 多边形
		else if ("polygon".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(14);
			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("polygon");
				btn.setSelected(true);
			}
		}// 钢笔
		else if ("pen".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(15);
			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("pen");
				btn.setSelected(true);
			}
		}
		// 橡皮
		else if ("eraser".equalsIgnoreCase(action)) {
			this.getDocController().setToolMode(16);
			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent(command);
			if (btn != null) {
				btn.syncIconWithCommand("eraser");
				btn.setSelected(true);
			}
		}

		// 设置新的状态
		this.setStatus(action);

	}
}
