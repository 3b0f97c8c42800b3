/*
 * Shows the relation free-text field and its add button while the relation combo has "[其他]"
 * selected, moving focus to the field; any other selection hides both.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SecondOtherOptionListener implements ItemListener
{
	final MetadataDialog owner;

	SecondOtherOptionListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
	/**
	 * Uses only the combo's current selection, so the deselect and select events of one change end
	 * in the same state.
	 */
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.getRelationCombo().getSelectedItem().equals("[其他]"))
            {
                owner.getRelationOtherField().setVisible(true);
                owner.getRelationOtherField().setFocusable(true);
                owner.getRelationOtherField().requestFocus();
                owner.getRelationAddButton().setVisible(true);
            }
            else
            {
                owner.getRelationOtherField().setVisible(false);
                owner.getRelationAddButton().setVisible(false);
            }
            
        }

}
