/*
 * Relays a click on the export progress dialog's close button to that dialog's closeDialog, which
 * hides and disposes it.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 关闭按钮点击事件侦听器
 *
 */
class CloseDialogListener implements ActionListener {
	final ExportProgressDialog owner;

	CloseDialogListener(ExportProgressDialog epd) {
		this.owner = epd;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.closeDialog();
	}

}
