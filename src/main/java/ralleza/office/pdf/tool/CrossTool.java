/*
 * Shape annotation tool that only switches to the cross cursor when the mouse moves. Pressing,
 * dragging and releasing are left to ShapeAnnotator.
 */
package ralleza.office.pdf.tool;

import java.awt.event.MouseEvent;

import ralleza.office.ctrl.CursorFactory;

/**
 * 叉号标注.
 * 
 *
 */
public class CrossTool extends ShapeAnnotator {

    public void mouseMoved(MouseEvent e) {        
        if (!getView().getCursor().getName().equals("cursor_cross.gif")) {            
            getView().setCursor(CursorFactory.getCustomCursor("cursor_cross.gif"));
        }
        super.mouseMoved(e);
    }

    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
    }
}
