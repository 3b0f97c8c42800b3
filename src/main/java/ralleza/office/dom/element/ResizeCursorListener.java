/*
 * Handles presses on the NoteDialog's resize grip and the pointer entering or leaving it. A press
 * stores dragOffset for ResizeDragListener, and entering or leaving switches the dialog's cursor
 * between a diagonal resize cursor and the default.
 */
package ralleza.office.dom.element;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ResizeCursorListener extends MouseAdapter
{
    final NoteDialog owner;
    
    ResizeCursorListener(NoteDialog dialog)
    {
        this.owner = dialog;
    }
    
    public void mousePressed(MouseEvent e)
    {
        // The point is relative to the grip label, the same coordinate space that
        // ResizeDragListener's events use.
        owner.dragOffset = e.getPoint();
    }

    public void mouseExited(MouseEvent e)
    {
        owner.setCursor(Cursor.getDefaultCursor());
    }

    public void mouseEntered(MouseEvent e)
    {
        owner.setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
    }
}
