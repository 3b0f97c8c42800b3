/*
 * On every mouse press, asks the owner dialog to show the right-hand panel for the aspect list's
 * selected index, which is -1 when nothing is selected.
 */
package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListPressListener extends MouseAdapter
{
	final MetadataDialog owner;

	ListPressListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
        
	public void mousePressed(MouseEvent e) 
        {
                int index2 = owner.jAspectList.getSelectedIndex(); 
                owner.showRightPanel(index2);  
        }

}
