/*
 * Draws a rubber-band rectangle between the press point and the pointer while dragging, and hands
 * it to the view as its selection.
 */
package ralleza.office.pdf.tool;

import ralleza.office.ctrl.CursorFactory;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

public class AreaSelectTool extends ShapeAnnotator
{
	private Shape selection = null;

	/**
	 * 鼠标移动事件
	 */
	@Override
	public void mouseMoved(java.awt.event.MouseEvent e)
	{
		if (!getView().getCursor().getName().equals("cursor_cross.gif")) 
		{
			getView().setCursor(CursorFactory.getCustomCursor("cursor_cross.gif"));
		}
		super.mouseMoved(e);
	}

	/**
	 * 鼠标拖拽事件
	 */
	@Override
	public void mouseDragged(MouseEvent e)
	{
		if (getStartPoint() == null)
		{
			return;
		}

		Rectangle2D r = new Rectangle2D.Double(Math.min(e.getX(), getStartPoint().getX()),
												Math.min(getStartPoint().getY(), e.getY()),
												Math.abs(e.getX()-getStartPoint().getX()),
												Math.abs(getStartPoint().getY()-e.getY()));

		// A drag under 5 pixels on either side keeps the previous selection, e.g. a 3×40 box is
		// ignored.
		if(r.getHeight() < 5 || r.getWidth() < 5) 
		{
			return;
		}
		// The repaint area is the box grown by 2 pixels at left and top and 3 at right and bottom,
		// so its outline is redrawn whole.
		getViewRect().x = (int)r.getX() - 2;
		getViewRect().y = (int)r.getY() - 2;
		getViewRect().width = (int)r.getWidth() + 5;
		getViewRect().height = (int)r.getHeight() + 5;
		selection = r;
		getView().setSelection(selection);
		getView().repaint();
	}

	/**
	 * 鼠标释放事件
	 */
	@Override
	public void mouseReleased(java.awt.event.MouseEvent e)
	{
		super.mouseReleased(e);
	}
}
