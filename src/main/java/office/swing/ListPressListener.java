package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListPressListener extends MouseAdapter
{
	final OptionSettingsForm owner;

	ListPressListener( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
        
	public void mousePressed(MouseEvent e) 
        {
                int index2 = owner.itemList.getSelectedIndex(); 
                owner.onItemSelected(index2);  
        }

}
