/*
 * Switches the viewer tool named by the type parameter, which doAction fills from the event's
 * action command. appAction maps each English name or Chinese menu text to a canonical name, a
 * tool mode number and a cursor image. For the first five tools it also selects the matching
 * toolbar button. It then clears the selection except for selectobj, installs the cursor and
 * records the canonical name as the status.
 */
package ralleza.office.pdf.action;

import ralleza.office.ctrl.CursorFactory;
import office.swing.DropDownButton2;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;

/**
 * 
 * 改变工具状态，设置光标和设置按钮状态
 * 
 */
public class ToolChangeStateAction extends ViewStatusAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		// The parameter is removed after the call, so a later appAction without a type returns
		// early instead of reusing this command.
		this.addParameter("type", e.getActionCommand());
		this.appAction();
		this.removeParameter("type");

	}

	@Override
	public void appAction() {
		if (this.getDocController() == null) {
			return;
		}
		String cursor = null;
		Object typeParameter = this.getParameter("type");// 由command参数决定
		if (typeParameter == null) {
			return;
		}
		String type = typeParameter.toString();
		// 手型
		if ("handtool".equalsIgnoreCase(type) || type.equals("手形工具")) {
			type = "handtool";
			cursor = "cursor_hand.gif";
			this.getDocController().setToolMode(0);
			((JToggleButton) this.getPdfUi().getCommandComponent("toolstate handtool")).setSelected(true);

		}
		// 文字选择
		else if ("selecttext".equalsIgnoreCase(type) || type.equals("选择文本")) {
			type = "selecttext";
			cursor = "cursor_text.gif";
			this.getDocController().setToolMode(1);
			((JToggleButton) this.getPdfUi().getCommandComponent("toolstate selecttext")).setSelected(true);

		}
		// 快照
		else if ("snapshot".equalsIgnoreCase(type) || type.equals("快照")) {
			type = "snapshot";
			cursor = "cursor_cross.gif";
			this.getDocController().setToolMode(2);
			((JToggleButton) this.getPdfUi().getCommandComponent("toolstate snapshot")).setSelected(true);

		} // 对象选择
		else if ("selectobj".equalsIgnoreCase(type) || type.equals("对象选择工具")) {
			type = "selectobj";
			cursor = "cursor_selectobj.gif";
			this.getDocController().setToolMode(3);
			((JToggleButton) this.getPdfUi().getCommandComponent("toolstate selectobj")).setSelected(true);

		}// 箭头工具
		else if ("arrow".equalsIgnoreCase(type) || type.equals("箭头工具")) {
			type = "arrow";
			cursor = "cursor_cross.gif";
			this.getDocController().setToolMode(8);
			// The arrow button is a drop-down, so its drop text is set to arrow before it is
			// selected.
			DropDownButton2 btn = (DropDownButton2) this.getPdfUi().getCommandComponent("toolstate arrow");
			btn.setDropText(type);// 设置文字
			btn.setSelected(true);
		}// 放大工具
		else if ("zoomintool".equalsIgnoreCase(type) || type.startsWith("放大")) {
			type = "zoomintool";
			cursor = "cursor_zoomin.gif";
			this.getDocController().setToolMode(17);
		}// 缩小工具
		else if ("zoomouttool".equalsIgnoreCase(type) || type.startsWith("缩小")) {
			type = "zoomouttool";
			cursor = "cursor_zoomout.gif";
			this.getDocController().setToolMode(18);
		}
		// Only selectobj keeps the current selection; every other type, including an unmatched
		// one, clears it and repaints.
		if (type != "selectobj") {
			this.getDocController().getViewerUI().clearSelection();
			this.getDocController().repaint();
		}

		// An unmatched type still reaches this point with a null cursor name, and the raw type
		// becomes the status.
		Cursor cursor1 = CursorFactory.getCustomCursor(cursor);
		this.getDocController().setCursor(cursor1);
		// 设置新的状态
		this.setStatus(type);

	}
}
