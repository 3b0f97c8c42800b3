/*
 * Shows the control free-text field and its add button while the control flag combo, read directly
 * as a field, has "[其他]" selected, and focuses the field; any other selection hides both.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FourthOtherOptionListener implements ItemListener
{
	final MetadataDialog owner;

	FourthOtherOptionListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
	/**
	 * Ignores the event's own item and state, so both events of one change leave the same
	 * visibility.
	 */
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.controlFlagCombo.getSelectedItem().equals("[其他]"))
            {
                owner.getControlOtherField().setVisible(true);
                owner.getControlOtherField().setFocusable(true);
                owner.getControlOtherField().requestFocus();
                owner.getControlAddButton().setVisible(true);
            }
            else
            {
                owner.getControlOtherField().setVisible(false);
                owner.getControlAddButton().setVisible(false);
            }
            
        }

}
