/*
 * Resizes the NoteDialog while its corner grip is dragged, growing width and height by the
 * pointer's movement from the press point, with a floor of 180 by 100.
 */
package ralleza.office.dom.element;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ResizeDragListener extends MouseMotionAdapter
{
    final NoteDialog owner;
    
    ResizeDragListener(NoteDialog dialog)
    {
        this.owner = dialog;
    }

    public void mouseDragged(MouseEvent e)
    {
        int width = owner.getWidth();
        int height = owner.getHeight();
        // resizeTo moves the grip to the new edge, so each event's offset is fresh movement rather
        // than a running total.
        int movedX = e.getPoint().x-owner.dragOffset.x;
        int movedY = e.getPoint().y-owner.dragOffset.y;
        int w = width+movedX;
        int h = height+movedY;
        // For example, with a 200x200 dialog, a press at (10,10) and a drag to (2,-150) give w=192
        // and h=50, and h is then raised to 100.
        if(w < 180)
        {
            w = 180;
        }
        if(h < 100)
        {
            h = 100;
        }
        owner.resizeTo(w, h);
    }
}
