/*
 * Enables the watermark file label, field and browse button while the watermark check box is
 * ticked, and disables them when it is cleared, so a watermark path can be entered only while the
 * option is on.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class WatermarkToggleListener implements ItemListener {
    WatermarkToggleListener(FormatConversionDialog conversiondialog)
    {
        super();
        owner = conversiondialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        if(owner.getWatermarkCheck().isSelected())
        {
            owner.watermarkFileLabel.setEnabled(true);
            owner.getWatermarkField().setEnabled(true);
            owner.getWatermarkBrowseButton().setEnabled(true);
        } else
        {
            owner.watermarkFileLabel.setEnabled(false);
            owner.getWatermarkField().setEnabled(false);
            owner.getWatermarkBrowseButton().setEnabled(false);
        }
    }

    final FormatConversionDialog owner;
}
