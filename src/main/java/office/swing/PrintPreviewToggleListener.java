/*
 * Enables the browser label, field and button while the preview check box is ticked, and disables
 * them when it is cleared.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PrintPreviewToggleListener implements ItemListener {
    PrintPreviewToggleListener(FormatConversionDialog conversiondialog)
    {
        super();
        owner = conversiondialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // The check box's own state is read, so the outcome is the same whichever event fires.
        if(owner.getPreviewCheck().isSelected())
        {
            owner.browserLabel.setEnabled(true);
            owner.getBrowserField().setEnabled(true);
            owner.getBrowserButton().setEnabled(true);
        } else
        {
            owner.browserLabel.setEnabled(false);
            owner.getBrowserField().setEnabled(false);
            owner.getBrowserButton().setEnabled(false);
        }
    }

    final FormatConversionDialog owner;
}
