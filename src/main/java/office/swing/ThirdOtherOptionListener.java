package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ThirdOtherOptionListener implements ItemListener
{
	final OptionSettingsForm owner;

	ThirdOtherOptionListener( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.thirdCombo.getSelectedItem().equals("[其他]"))
            {
                owner.getThirdOtherField().setVisible(true);
                owner.getThirdOtherField().setFocusable(true);
                owner.getThirdOtherField().requestFocus();
                owner.getThirdOtherButton().setVisible(true);
            }
            else
            {
                owner.getThirdOtherField().setVisible(false);
                owner.getThirdOtherButton().setVisible(false);
            }
            
        }

}
