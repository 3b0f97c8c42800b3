/*
 * When the getJtextFileStyle combo shows "[其他]", shows and focuses the getJTextOther field and
 * jLabelDengORtiJian; any other choice hides both and leaves the typed text in place.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OtherChoiceListener implements ItemListener {
    OtherChoiceListener(MetadataDialog dialog)
    {
        super();
        owner = dialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // Compared with equals, so the item must be exactly "[其他]", brackets included.
        if(owner.getJtextFileStyle().getSelectedItem().equals("[其他]"))
        {
            owner.getJTextOther().setVisible(true);
            owner.getJTextOther().setFocusable(true);
            owner.getJTextOther().requestFocus();
            owner.jLabelDengORtiJian.setVisible(true);
        } else
        {
            owner.getJTextOther().setVisible(false);
            owner.jLabelDengORtiJian.setVisible(false);
        }
    }

    final MetadataDialog owner;
}
