/*
 * Polyline annotation built from clicks. The first left click starts the path, later single left
 * clicks add vertices, and mouse moves preview a rubber-band segment to the pointer. A click with
 * any other button annotates the page under the pointer with the path and code 14, then resets the
 * tool.
 */
package ralleza.office.pdf.tool;

import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

import ralleza.office.ctrl.CursorFactory;

/**
 * 直线连续标注，非左键点击结束.
 *
 */
public class PolylineTool extends ShapeAnnotator {

	private GeneralPath polyline = null;
	private Point lastPoint = null;

	public void mouseMoved(MouseEvent e) {
		if (!getView().getCursor().getName().equals("cursor_cross.gif")) {
			getView().setCursor(
					CursorFactory.getCustomCursor("cursor_cross.gif"));
		}
		if (polyline != null) {
			// The preview copies the path before adding the segment to the pointer, so the stored
			// polyline keeps only the clicked vertices.
			GeneralPath temp = new GeneralPath();
			temp.append(polyline, false);
			temp.lineTo(e.getX(), e.getY());
			getView().setClipShape(temp);
			getView().repaint();
		}
		super.mouseMoved(e);
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			// Only events with a click count of 1 add points; the second event of a double click
			// adds nothing.
			if (e.getClickCount() == 1) {
				if (polyline == null) {
					polyline = new GeneralPath();
					polyline.moveTo(e.getX(), e.getY());
					lastPoint = e.getPoint();
				} else {
					// 与上一个点距离>5
					if (Math.sqrt(Math.pow((lastPoint.x - e.getX()), 2)
							+ Math.pow((lastPoint.y - e.getY()), 2)) > 5) {
						// A vertex is added only if it lies more than 5 pixels from the previous
						// one; going from (0,0) to (3,4) is exactly 5 and is rejected.
						polyline.lineTo(e.getX(), e.getY());
						lastPoint = e.getPoint();
					} else {
						System.out.println("距离太小：" + lastPoint + " "
								+ e.getPoint());
					}
				}
			}
		} else {
			// 按下其他鼠标键结束。
			if (polyline != null) {
				annotate(findPage(e.getPoint()), polyline, 14, null);
			}
			polyline = null;
			lastPoint = null;
			// Clearing the clip shape removes the rubber-band preview.
			getView().setClipShape((Shape) null);
			getView().repaint();
		}
		super.mouseClicked(e);
	}

}
