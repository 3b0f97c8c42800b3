/*
 * Routes mouse events to ItemStrip: a press right of x 75 selects a tab, a left click there tries
 * the "Add" tab and a left click in the button area scrolls. Releasing the right button opens the
 * popup; releasing any other finishes a drag.
 */
package ralleza.office.ctrl;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StripMouseListener
		extends MouseAdapter
{
	final ItemStrip owner;
	
	StripMouseListener(ItemStrip owner)
	{
		this.owner = owner;
	}
	
	public void mouseClicked(MouseEvent evt)
	{
		if (evt.getButton() == MouseEvent.BUTTON1)
		{
			if (evt.getX() > 75)
				this.owner.addNewItemAt(evt.getX(), evt.getY());
			else
			{
				this.owner.clickScrollButton(evt.getX(), evt.getY());
			}
		}
	}
	
	public void mouseReleased(MouseEvent evt)
	{
		if (evt.getButton() == MouseEvent.BUTTON3)
		{
			this.owner.showPopup(evt.getX(), evt.getY());
		}
		else
			this.owner.dropItem(evt.getX(), evt.getY());
	}
	
	public void mousePressed(MouseEvent evt)
	{
		if (evt.getX() > 75)
			this.owner.selectAt(evt.getX(), evt.getY());
	}
}
