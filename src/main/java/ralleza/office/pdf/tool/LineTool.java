/*
 * Straight-line annotation from the press point to the pointer. Each drag replaces the line and
 * previews it, and release annotates the page under the pointer with the last line and code 9.
 */
package ralleza.office.pdf.tool;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import ralleza.office.ctrl.CursorFactory;

/**
 * 直线标注.
 *
 */
public class LineTool extends ShapeAnnotator {

    private Shape line = null;

    public void mouseMoved(MouseEvent e) {        
        if (!getView().getCursor().getName().equals("cursor_cross.gif")) {            
            getView().setCursor(CursorFactory.getCustomCursor("cursor_cross.gif"));
        }
        super.mouseMoved(e);
    }

    public void mouseDragged(MouseEvent e) {
        if (getPressPoint() == null) {
            return;
        }
        // There is no minimum length, so any drag after an accepted press, even one pixel long,
        // gives a line that release will annotate.
        line = new Line2D.Double(getPressPoint(), e.getPoint());
        getView().setClipShape(line);
        getView().repaint();
        super.mouseDragged(e);
    }

    public void mouseReleased(MouseEvent e) {
        if (line != null) {
            annotate(findPage(e.getPoint()), line, 9, null);
        }
        line = null;
        super.mouseReleased(e);
    }
}
