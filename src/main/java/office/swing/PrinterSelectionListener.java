/*
 * Refreshes the dialog's printer labels whenever the printer combo fires an action: status shows
 * 空闲, the type value takes the selected icon's description, which is the printer name, and the
 * comment is cleared.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * 为了对打印机显示状态做出提示
 *
 */
class PrinterSelectionListener implements ActionListener {

	final PrintSettingsDialog dialog;

	PrinterSelectionListener(PrintSettingsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ImageIcon ii = (ImageIcon) dialog.printerCombo.getSelectedItem();
		dialog.statusValue.setText("空闲");
		dialog.typeValue.setText(ii.getDescription());
		dialog.commentValue.setText("");
	}
}
