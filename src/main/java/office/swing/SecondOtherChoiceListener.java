package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the second extra field for "[其他]"; hiding it also clears its text so no stale value
 * remains.
 */
class SecondOtherChoiceListener implements ItemListener {
    SecondOtherChoiceListener(MetadataDialog metadatadialog)
    {
        super();
        owner = metadatadialog;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        if(owner.getSecondChoiceCombo().getSelectedItem().equals("[其他]"))
        {
            owner.getSecondOtherField().setVisible(true);
            owner.getSecondOtherField().setFocusable(true);
            owner.getSecondOtherField().requestFocus();
        } else
        {
            owner.getSecondOtherField().setVisible(false);
            owner.getSecondOtherField().setText("");
        }
    }

    final MetadataDialog owner;
}
