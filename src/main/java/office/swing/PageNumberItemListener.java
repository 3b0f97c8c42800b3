/*
 * Clears the page-range text field whenever the page-number radio is deselected, so a typed range
 * is dropped once another range mode is chosen.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PageNumberItemListener implements ItemListener {

        final PrintSettingsDialog dialog;

        PageNumberItemListener(PrintSettingsDialog dialog) {
                super();
                this.dialog = dialog;
        }

        @Override
		public void itemStateChanged(ItemEvent event) {
                if (event.getStateChange() == ItemEvent.DESELECTED) {
                        dialog.getPageRangeField().setText("");
                }
        }
}
