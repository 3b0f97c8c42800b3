package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OtherTextToggleListener implements ItemListener
{
	final OptionSettingsForm owner;

	OtherTextToggleListener( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
        
	public void itemStateChanged(ItemEvent itemEvent) 
        {
            //判断是否选中为其他
            if(owner.otherTextCombo.getSelectedItem().equals("[其他]"))
            {
                owner.getOtherTextField().setVisible(true);
                owner.getOtherTextField().setFocusable(true);
                owner.getOtherTextField().requestFocus();
            }
            else
            {
                owner.getOtherTextField().setVisible(false);
                owner.getOtherTextField().setText("");
            }
            
        }

}
