/*
 * Menu handler that asks its owning ItemStrip to rename the tab under the last press.
 */
package ralleza.office.ctrl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameAction
		implements ActionListener
{
	final ItemStrip owner;
	
	RenameAction(ItemStrip owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		this.owner.renameSelected();
	}
}
