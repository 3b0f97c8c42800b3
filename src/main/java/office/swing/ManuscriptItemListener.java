/*
 * Shows the other-entry field and its add button, and focuses the field, while the manuscript
 * combo's selected item is "[其他]"; any other selection hides both.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ManuscriptItemListener implements ItemListener
{
	final MetadataDialog owner;

	ManuscriptItemListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
	/**
	 * A selection change fires a deselect event and then a select event; both read the current
	 * selection, so they reach the same state.
	 */
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.getManuscriptCombo().getSelectedItem().equals("[其他]"))
            {
                owner.getManuscriptOtherField().setVisible(true);
                owner.getManuscriptOtherField().setFocusable(true);
                owner.getManuscriptOtherField().requestFocus();
                owner.getManuscriptAddButton().setVisible(true);
            }
            else
            {
                owner.getManuscriptOtherField().setVisible(false);
                owner.getManuscriptAddButton().setVisible(false);
            }
            
        }

}
