/*
 * Disables the dialog's manual-duplex check box while the current-page radio is selected, and
 * enables it again once that radio is deselected, as when another page-range radio is chosen.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CurrentPageItemListener implements ItemListener {

        final PrintSettingsDialog dialog;

        CurrentPageItemListener(PrintSettingsDialog dialog) {
                super();
                this.dialog = dialog;
        }

        @Override
		public void itemStateChanged(ItemEvent event) {

                if (event.getStateChange() == ItemEvent.SELECTED) {
            dialog.duplexCheckBox.setEnabled(false);
                } else {
            dialog.duplexCheckBox.setEnabled(true);
                }
        }
}
