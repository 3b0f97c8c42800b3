/*
 * Shows the authorization free-text field and its add button while the authorization action combo,
 * read directly as a field, has "[其他]" selected, and focuses the field; any other selection hides
 * both.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ThirdOtherOptionListener implements ItemListener
{
	final MetadataDialog owner;

	ThirdOtherOptionListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
	/**
	 * Both events of a selection change read the combo's current selection, so the second call
	 * leaves the same visibility as the first.
	 */
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.authorizationActionCombo.getSelectedItem().equals("[其他]"))
            {
                owner.getAuthorizationOtherField().setVisible(true);
                owner.getAuthorizationOtherField().setFocusable(true);
                owner.getAuthorizationOtherField().requestFocus();
                owner.getAuthorizationAddButton().setVisible(true);
            }
            else
            {
                owner.getAuthorizationOtherField().setVisible(false);
                owner.getAuthorizationAddButton().setVisible(false);
            }
            
        }

}
