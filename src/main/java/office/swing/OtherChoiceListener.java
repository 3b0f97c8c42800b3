package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the extra text field and label only while the "[其他]" choice is selected.
 */
class OtherChoiceListener implements ItemListener {
    OtherChoiceListener(MetadataDialog metadatadialog)
    {
        super();
        owner = metadatadialog;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        // getSelectedItem must not be null here, or equals throws.
        if(owner.getChoiceCombo().getSelectedItem().equals("[其他]"))
        {
            owner.getOtherTextField().setVisible(true);
            owner.getOtherTextField().setFocusable(true);
            owner.getOtherTextField().requestFocus();
            owner.getOtherLabel().setVisible(true);
        } else
        {
            owner.getOtherTextField().setVisible(false);
            owner.getOtherLabel().setVisible(false);
        }
    }

    final MetadataDialog owner;
}
