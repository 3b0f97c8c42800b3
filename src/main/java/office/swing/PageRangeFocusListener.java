/*
 * Selects the page-number radio whenever the page-range text field gains focus, so clicking into
 * the field switches the range mode.
 */
package office.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageRangeFocusListener extends FocusAdapter {

        final PrintSettingsDialog dialog;

        PageRangeFocusListener(PrintSettingsDialog dialog) {
                super();
                this.dialog = dialog;
        }

        @Override
		public void focusGained(FocusEvent event) {
                dialog.getPageNumberRadio().setSelected(true);
        }

}
