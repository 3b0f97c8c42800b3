/*
 * Draws a circle annotation centred on the press point, with a radius equal to the distance to the
 * pointer. Each drag stores the circle, sets the visible rectangle around it and previews it
 * through the clip shape. Release annotates the page under the pointer with the circle and code
 * 12.
 */
package ralleza.office.pdf.tool;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;

import ralleza.office.ctrl.CursorFactory;

/**
 * 圆标注.
 * 
 *
 */
public class CircleTool extends ShapeAnnotator {
    private Shape ellipse = null;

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
    	int x = getPressPoint().x;
    	int y = getPressPoint().y;
    	int wide = e.getX() - x;
    	int tall = e.getY() - y;
    	// The radius is the straight-line drag distance: a drag of 30 to the right and 40 down
    	// gives 50, and a 100 by 100 box at (x-50, y-50).
    	double r = Math.sqrt(Math.pow(wide, 2) + Math.pow(tall, 2));
    	// A drag shorter than 2.5 pixels keeps the previous circle, so a bare click leaves it null
    	// and annotates nothing.
    	if (r < 2.5) {    		
    		return;
    	}
    	Ellipse2D oval = new Ellipse2D.Double(x - r, y - r, r*2, r*2);
        // The visible rectangle becomes the circle's bounds with a 2-pixel margin on the left and
        // top and a 3-pixel margin on the right and bottom.
        getVisibleRect().x = (int)oval.getX() - 2;
        getVisibleRect().y = (int)oval.getY() - 2;
        getVisibleRect().width = (int)oval.getWidth() + 5;
        getVisibleRect().height = (int)oval.getHeight()+ 5;
        ellipse = oval;
        getView().setClipShape(ellipse);
        getView().repaint();
    }

    public void mouseReleased(MouseEvent e) {
        if (ellipse != null) {
            annotate(findPage(e.getPoint()), ellipse, 12, null);
        }
        ellipse = null;
        super.mouseReleased(e);
    }
}
