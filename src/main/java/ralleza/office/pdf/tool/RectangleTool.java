/*
 * Rectangle annotation spanning the press point and the pointer, in any drag direction. Drags
 * preview it and set the visible rectangle around it. Release annotates the page under the
 * pointer, using the view's current tool mode as the code.
 */
package ralleza.office.pdf.tool;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import ralleza.office.ctrl.CursorFactory;

/**
 * 矩形标注.
 * 
 */
public class RectangleTool extends ShapeAnnotator {

    private Shape rectangle = null;

    public void mouseMoved(MouseEvent e) {        
        if (!getView().getCursor().getName().equals("cursor_cross.gif")) {            
            getView().setCursor(CursorFactory.getCustomCursor("cursor_cross.gif"));
        }
        super.mouseMoved(e);
    }

    public void mouseDragged(MouseEvent e) {
        if(getPressPoint() == null){
            return;
        }
        // min and abs normalise the corners: a press at (100,100) with the pointer at (60,130)
        // gives x 60, y 100, width 40 and height 30.
        Rectangle2D bounds = new Rectangle2D.Double(Math.min(e.getX(), getPressPoint().getX()),
                                                    Math.min(getPressPoint().getY(), e.getY()),
                                                    Math.abs(e.getX() - getPressPoint().getX()),
                                                    Math.abs(getPressPoint().getY() - e.getY()));
        // If either side is under 5 pixels the previous rectangle is kept, so a short drag after a
        // fresh press annotates nothing.
        if (bounds.getHeight() < 5 || bounds.getWidth() < 5) {
            return;
        }
        // The visible rectangle takes the bounds plus a 2-pixel margin on the left and top and a
        // 3-pixel margin on the right and bottom.
        getVisibleRect().x = (int)bounds.getX() - 2;
        getVisibleRect().y = (int)bounds.getY() - 2;
        getVisibleRect().width = (int)bounds.getWidth() + 5;
        getVisibleRect().height = (int)bounds.getHeight()+ 5;
        rectangle = bounds;
        getView().setClipShape(rectangle);
        getView().repaint();
    }

    public void mouseReleased(MouseEvent e) {
        if (rectangle != null) {
            // the square (mode 10) and the rectangles (mode 11) have their own colours
            annotate(findPage(e.getPoint()), rectangle, getView().getToolMode(), null);
        }
        rectangle = null;
        super.mouseReleased(e);
    }
}
