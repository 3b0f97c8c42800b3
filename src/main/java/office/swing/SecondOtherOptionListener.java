package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SecondOtherOptionListener implements ItemListener
{
	final OptionSettingsForm owner;

	SecondOtherOptionListener( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.getSecondCombo().getSelectedItem().equals("[其他]"))
            {
                owner.getSecondOtherField().setVisible(true);
                owner.getSecondOtherField().setFocusable(true);
                owner.getSecondOtherField().requestFocus();
                owner.getSecondOtherButton().setVisible(true);
            }
            else
            {
                owner.getSecondOtherField().setVisible(false);
                owner.getSecondOtherButton().setVisible(false);
            }
            
        }

}
