/*
 * Draws an ellipse annotation centred on the press point, whose horizontal and vertical radii are
 * the drag offsets. Drags preview it and set the visible rectangle around it. Release annotates
 * the page under the pointer with code 13.
 */
package ralleza.office.pdf.tool;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;

import ralleza.office.ctrl.CursorFactory;

/**
 * 椭圆标注.
 * 
 *
 */
public class EllipseTool extends ShapeAnnotator {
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
    	// Both offsets must be at least 2.5 pixels. A nearly flat or nearly upright drag keeps the
    	// last ellipse, and a click alone annotates nothing.
    	if (Math.abs(wide) < 2.5 || Math.abs(tall) < 2.5) {    		
    		return;
    	}
    	// The press point is the centre, not a corner: a press at (100,100) with the pointer at
    	// (130,80) gives radii 30 and 20 and bounds (70,80,60,40).
    	Ellipse2D oval = new Ellipse2D.Double(x-Math.abs(wide), y-Math.abs(tall), Math.abs(wide)*2, Math.abs(tall)*2);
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
            annotate(findPage(e.getPoint()), ellipse, 13, null);
        }
        ellipse = null;
        super.mouseReleased(e);
    }
}
