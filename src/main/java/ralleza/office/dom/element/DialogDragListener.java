/*
 * Moves the NoteDialog during a mouse drag, using the press point that DialogPressListener stored
 * in dragOffset.
 */
package ralleza.office.dom.element;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DialogDragListener extends MouseMotionAdapter
{
    final NoteDialog owner;
    
    DialogDragListener(NoteDialog dialog)
    {
        this.owner = dialog;
    }

    public void mouseDragged(MouseEvent e)
    {
        // The event point is relative to the dialog, which moves along with the pointer, so
        // dragOffset stays valid throughout; e.g. a press at (10,5) and a drag event at (14,8)
        // move the dialog by (4,3).
        int movedX = e.getPoint().x-owner.dragOffset.x;
        int movedY = e.getPoint().y-owner.dragOffset.y;
        int x = owner.getLocation().x+movedX;
        int y = owner.getLocation().y+movedY;
        owner.setLocation(x, y);
    }
}
