package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the third extra field for "[其他]"; hiding it also clears its text so no stale value
 * remains.
 */
class ThirdOtherChoiceListener implements ItemListener {
    ThirdOtherChoiceListener(MetadataDialog metadatadialog)
    {
        super();
        owner = metadatadialog;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        if(owner.getThirdChoiceCombo().getSelectedItem().equals("[其他]"))
        {
            owner.getThirdOtherField().setVisible(true);
            owner.getThirdOtherField().setFocusable(true);
            owner.getThirdOtherField().requestFocus();
        } else
        {
            owner.getThirdOtherField().setVisible(false);
            owner.getThirdOtherField().setText("");
        }
    }

    final MetadataDialog owner;
}
