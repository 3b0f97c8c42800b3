/*
 * Menu handler that asks its owning ItemStrip to prompt for and insert a new tab.
 */
package ralleza.office.ctrl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsertAction
		implements ActionListener
{
	final ItemStrip owner;
	
	InsertAction(ItemStrip owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		this.owner.promptInsert();
	}
}
