/*
 * Shows the retention free-text field while the retention combo has "[其他]" selected and focuses
 * it; any other choice hides the field and empties its text, so a value typed earlier is not kept.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OtherTextToggleListener implements ItemListener
{
	final MetadataDialog owner;

	OtherTextToggleListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
        
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.retentionCombo.getSelectedItem().equals("[其他]"))
            {
                owner.getRetentionOtherField().setVisible(true);
                owner.getRetentionOtherField().setFocusable(true);
                owner.getRetentionOtherField().requestFocus();
            }
            else
            {
                owner.getRetentionOtherField().setVisible(false);
                // Emptying the hidden field means a later read of it gives no leftover text.
                owner.getRetentionOtherField().setText("");
            }
            
        }

}
