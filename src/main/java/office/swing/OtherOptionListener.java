/*
 * Shows the business free-text field and its add button while the business action combo has "[其他]"
 * selected, focusing the field; any other choice hides both.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OtherOptionListener implements ItemListener
{
	final MetadataDialog owner;

	OtherOptionListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
	/**
	 * Reads the combo's current selection instead of the event, so the deselect and select events
	 * of one change give the same result.
	 */
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.businessActionCombo.getSelectedItem().equals("[其他]"))
            {
                owner.getBusinessOtherField().setVisible(true);
                owner.getBusinessOtherField().setFocusable(true);
                owner.getBusinessOtherField().requestFocus();
                owner.getBusinessAddButton().setVisible(true);
            }
            else
            {
                owner.getBusinessOtherField().setVisible(false);
                owner.getBusinessAddButton().setVisible(false);
            }
            
        }

}
