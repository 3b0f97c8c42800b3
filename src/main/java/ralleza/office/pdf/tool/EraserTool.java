/*
 * Eraser tool that switches to the eraser cursor when the mouse moves, and otherwise keeps
 * AnnotationTool's handling for everything except dragging.
 */
package ralleza.office.pdf.tool;

import java.awt.event.MouseEvent;

import ralleza.office.ctrl.CursorFactory;

/**

 * 橡皮擦工具.
 *
 */
public class EraserTool extends AnnotationTool {

    public void mouseMoved(MouseEvent e) {        
        if (!getView().getCursor().getName().equals("cursor_eraser.gif")) {            
            getView().setCursor(CursorFactory.getCustomCursor("cursor_eraser.gif"));
        }
        super.mouseMoved(e);
    }

    /**
     * Empty override: drags do nothing here, and the drag handling inherited from the superclass
     * is not called.
     */
    public void mouseDragged(MouseEvent e) {
    }
}
