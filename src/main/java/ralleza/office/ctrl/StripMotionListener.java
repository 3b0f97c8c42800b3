/*
 * Forwards drags right of the 75-pixel scroll-button area to the strip's drop-target tracking;
 * drags over the buttons are ignored.
 */
package ralleza.office.ctrl;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class StripMotionListener
		extends MouseMotionAdapter
{
	final ItemStrip owner;

	StripMotionListener(ItemStrip owner)
	{
		this.owner = owner;
	}

	public void mouseDragged(MouseEvent evt)
	{
		if (evt.getX() > 75)
			owner.updateDropTarget(evt.getX(), evt.getY());
	}
}
