/*
 * Handles the open-file button: it first forwards the dialog's message through sendParameters,
 * then hides and disposes the export progress dialog.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 打开文件按钮点击事件侦听器
 *
 */
class OpenFileListener implements ActionListener {
	final ExportProgressDialog owner;

	OpenFileListener(ExportProgressDialog epd) {
		this.owner = epd;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.sendParameters();
		owner.setVisible(false);
		owner.dispose();
	}
}
