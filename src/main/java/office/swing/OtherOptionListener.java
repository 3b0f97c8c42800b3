package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OtherOptionListener implements ItemListener
{
	final OptionSettingsForm owner;

	OtherOptionListener( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.CODE_MINUS_FOUR.getSelectedItem().equals("[其他]"))
            {
                owner.getFirstOtherField().setVisible(true);
                owner.getFirstOtherField().setFocusable(true);
                owner.getFirstOtherField().requestFocus();
                owner.getFirstOtherButton().setVisible(true);
            }
            else
            {
                owner.getFirstOtherField().setVisible(false);
                owner.getFirstOtherButton().setVisible(false);
            }
            
        }

}
