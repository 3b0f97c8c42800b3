/*
 * Shows and focuses the getJTextHJ field when the getJTextDjcd combo shows "[其他]"; otherwise it
 * hides the field and empties its text, so no earlier entry stays behind.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SecondOtherChoiceListener implements ItemListener {
    SecondOtherChoiceListener(MetadataDialog dialog)
    {
        super();
        owner = dialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        if(owner.getJTextDjcd().getSelectedItem().equals("[其他]"))
        {
            owner.getJTextHJ().setVisible(true);
            owner.getJTextHJ().setFocusable(true);
            owner.getJTextHJ().requestFocus();
        } else
        {
            owner.getJTextHJ().setVisible(false);
            owner.getJTextHJ().setText("");
        }
    }

    final MetadataDialog owner;
}
