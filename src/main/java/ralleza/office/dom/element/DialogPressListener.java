/*
 * Records where the mouse was pressed on the NoteDialog, in dialog coordinates, so that
 * DialogDragListener can measure later movement from it.
 */
package ralleza.office.dom.element;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DialogPressListener extends MouseAdapter
{
    final NoteDialog owner;
    
    DialogPressListener(NoteDialog dialog)
    {
        this.owner = dialog;
    }

    public void mousePressed(MouseEvent e)
    {
        owner.dragOffset = e.getPoint();
    }
}
