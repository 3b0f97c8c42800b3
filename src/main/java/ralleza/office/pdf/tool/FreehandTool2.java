/*
 * Freehand annotation. A press starts a new path at the pointer, each drag appends a straight
 * segment and previews the whole path, and release annotates the page under the pointer with the
 * path and code 15.
 */
package ralleza.office.pdf.tool;

import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

import ralleza.office.ctrl.CursorFactory;

/**
 * 手绘标注.
 * 
 * 
 */
public class FreehandTool2 extends ShapeAnnotator {

	private GeneralPath penPath = null;

	public void mouseMoved(MouseEvent e) {
		if (!getView().getCursor().getName().equals("cursor_pen.gif")) {
			getView().setCursor(
					CursorFactory.getCustomCursor("cursor_pen.gif"));
		}
		super.mouseMoved(e);
	}

	public void mousePressed(MouseEvent e) {
		// A new path starts for every button, before BaseTool decides whether to ignore the press.
		penPath = new GeneralPath();
		penPath.moveTo(e.getX(), e.getY());
		super.mousePressed(e);
	}

	public void mouseDragged(MouseEvent e) {
		// 画线标注
		penPath.lineTo(e.getX(), e.getY());
        // The visible rectangle follows the path's bounds, with a 2-pixel margin on the left and
        // top and a 3-pixel margin on the right and bottom.
        getVisibleRect().x = (int)penPath.getBounds2D().getX() - 2;
        getVisibleRect().y = (int)penPath.getBounds2D().getY() - 2;
        getVisibleRect().width = (int)penPath.getBounds2D().getWidth() + 5;
        getVisibleRect().height = (int)penPath.getBounds2D().getHeight()+ 5;
		getView().setClipShape(penPath);
		getView().repaint();
		// The call to super keeps BaseTool's selection rectangle in step with the stroke.
		super.mouseDragged(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (penPath != null) {
			// 画线标注
			 annotate(findPage(e.getPoint()), penPath,
			 15, null);
		}
		penPath = null;
		super.mouseReleased(e);
	}

}
