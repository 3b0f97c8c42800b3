/*
 * Menu handler that asks its owning ItemStrip to delete the tab under the last press.
 */
package ralleza.office.ctrl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteAction
		implements ActionListener
{
	final ItemStrip owner;
	
	DeleteAction(ItemStrip owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		this.owner.deleteSelected();
	}
}
