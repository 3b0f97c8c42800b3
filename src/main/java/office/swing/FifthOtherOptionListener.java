package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FifthOtherOptionListener implements ItemListener
{
	final OptionSettingsForm owner;

	FifthOtherOptionListener( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.getSixthCombo().getSelectedItem().equals("[其他]"))
            {
                owner.getSixthOtherField().setVisible(true);
                owner.getSixthOtherField().setFocusable(true);
                owner.getSixthOtherField().requestFocus();
                owner.getSixthOtherButton().setVisible(true);
            }
            else
            {
                owner.getSixthOtherField().setVisible(false);
                owner.getSixthOtherButton().setVisible(false);
            }
            
        }

}
