/*
 * Draws an arrow annotation. Each drag rebuilds a path from the press point to the pointer, with
 * two short barbs at the pointer end, and previews it through the view's clip shape. On release
 * the last path goes to annotate with code 8, for the page under the pointer. The press point
 * comes from BaseTool, so drawing starts only after a press that BaseTool accepted.
 */
package ralleza.office.pdf.tool;

import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

import ralleza.office.ctrl.CursorFactory;

/**
 * 箭头标注.
 * 
 *
 */
public class ArrowTool extends ShapeAnnotator {

	/**
	 * Latest preview path. It is null until the first drag and reset after every release, so a
	 * click without dragging adds nothing.
	 */
	private GeneralPath arrowPath = null;
	
    /**
     * Offset that is added to and subtracted from the shaft angle to place each barb; Math.cos and
     * Math.sin read it as radians.
     */
    private static double ARROW_ANGLE = 9;
    private static double ARROW_LENGTH = 15;
    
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
        // Shaft direction in radians from the press point to the pointer; for example, a drag
        // straight to the right gives 0.
        double angle = Math.atan2(e.getY() - getPressPoint().getY(), e.getX() - getPressPoint().getX());
        double x2 = ARROW_LENGTH * Math.cos(angle + ARROW_ANGLE);
        double y2 = ARROW_LENGTH * Math.sin(angle + ARROW_ANGLE);
        double x3 = e.getX() + x2;
        double y3 = e.getY() + y2;
        double x4 = ARROW_LENGTH * Math.cos(angle - ARROW_ANGLE);
        double y4 = ARROW_LENGTH * Math.sin(angle - ARROW_ANGLE);
        double x5 = e.getX() + x4;
        double y5 = e.getY() + y4;
        arrowPath = new GeneralPath();
        arrowPath.moveTo(getPressPoint().x, getPressPoint().y);
        arrowPath.lineTo(e.getX(), e.getY());
        arrowPath.lineTo((float) x3, (float) y3);
        // The moveTo takes the pen back to the tip, so the second barb starts there instead of
        // running on from the end of the first barb.
        arrowPath.moveTo(e.getX(), e.getY());
        arrowPath.lineTo((float) x5, (float) y5);
        getView().setClipShape(arrowPath);
        getView().repaint(getVisibleRect());
    }

    public void mouseReleased(MouseEvent e) {
        if (arrowPath != null) {
            annotate(findPage(e.getPoint()), arrowPath, 8, null);
        }
        // Cleared before super.mouseReleased drops the press point, so the next gesture starts
        // with no path.
        arrowPath = null;
        super.mouseReleased(e);
    }
}
