/*
 * Shows and focuses the retention free-text field when the retention combo shows "[其他]"; otherwise
 * it hides the field and clears its text.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ThirdOtherChoiceListener implements ItemListener {
    ThirdOtherChoiceListener(MetadataDialog dialog)
    {
        super();
        owner = dialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // Compared with equals, so the item must be exactly "[其他]", brackets included.
        if(owner.getRetentionCombo().getSelectedItem().equals("[其他]"))
        {
            owner.getRetentionOtherField().setVisible(true);
            owner.getRetentionOtherField().setFocusable(true);
            owner.getRetentionOtherField().requestFocus();
        } else
        {
            owner.getRetentionOtherField().setVisible(false);
            owner.getRetentionOtherField().setText("");
        }
    }

    final MetadataDialog owner;
}
