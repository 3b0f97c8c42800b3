/*
 * Shows the signature free-text field and its add button while the combo from getJtextZhaiyao has
 * "[其他]" selected, moving focus to the field; any other selection hides both.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FifthOtherOptionListener implements ItemListener
{
	final MetadataDialog owner;

	FifthOtherOptionListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
	/**
	 * A selection change fires both a deselect and a select event; each reads the combo's current
	 * selection, so both end in the same state.
	 */
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.getJtextZhaiyao().getSelectedItem().equals("[其他]"))
            {
                owner.getSignatureOtherField().setVisible(true);
                owner.getSignatureOtherField().setFocusable(true);
                owner.getSignatureOtherField().requestFocus();
                owner.getSignatureAddButton().setVisible(true);
            }
            else
            {
                owner.getSignatureOtherField().setVisible(false);
                owner.getSignatureAddButton().setVisible(false);
            }
            
        }

}
