/*
 * Keeps manual duplex apart from scaling. Checking the duplex box disables the pages-per-sheet and
 * paper-size combos, and unchecking it enables both again.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 双面复印控制
 *
 */
class DuplexItemListener implements ItemListener {

	final PrintSettingsDialog dialog;

	DuplexItemListener(PrintSettingsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {

		if (event.getStateChange() == ItemEvent.SELECTED) {
			dialog.pagesPerSheetCombo.setEnabled(false);
			dialog.paperSizeCombo.setEnabled(false);

		} else {
			dialog.pagesPerSheetCombo.setEnabled(true);
			dialog.paperSizeCombo.setEnabled(true);
		}
	}
}
