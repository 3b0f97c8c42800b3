package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FourthOtherOptionListener implements ItemListener
{
	final OptionSettingsForm owner;

	FourthOtherOptionListener( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.fourthCombo.getSelectedItem().equals("[其他]"))
            {
                owner.getFourthOtherField().setVisible(true);
                owner.getFourthOtherField().setFocusable(true);
                owner.getFourthOtherField().requestFocus();
                owner.getFourthOtherButton().setVisible(true);
            }
            else
            {
                owner.getFourthOtherField().setVisible(false);
                owner.getFourthOtherButton().setVisible(false);
            }
            
        }

}
