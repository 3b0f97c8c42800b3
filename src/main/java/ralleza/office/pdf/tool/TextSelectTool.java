/*
 * Selects text by dragging. A press outside the current selection records the anchor and clears
 * the old selection. Each drag to a new text position extends the selection from the anchor to
 * there. Moving the mouse shows the text cursor.
 */
package ralleza.office.pdf.tool;

import ralleza.defs.RectangleF;
import ralleza.office.ctrl.CursorFactory;
import ralleza.office.ctrl.OfficeAction;
import app.office.dom.Measurement;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class TextSelectTool extends BaseTool
{

	/**
	 * 鼠标移动
	 */
	@Override
	public void mouseMoved(MouseEvent e)
	{
		if (!getView().getCursor().getName().equals("cursor_text.gif")) 
		{
			getView().setCursor(CursorFactory.getCustomCursor("cursor_text.gif"));
		}
		super.mouseMoved(e);
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		Rectangle rg = getView().getVisibleRect();
		getViewRect().x = rg.x;
		getViewRect().y = rg.y;
		getViewRect().width = rg.width;
		getViewRect().height = rg.height;

		Measurement mus = getPageModel().toModel(new RectangleF(e.getX(), e.getY(), 0, 0));
		if (mus == null)
		{
			return;
		}
		// A press inside the current selection keeps it and its anchor; a press elsewhere starts a
		// new one and runs refresh so the cleared selection is redrawn.
		if (!getView().getSelectionManager().contains(e.getX(),e.getY()))
		{
			getView().getMarkupState().setAnchor(mus);
			getView().getSelectionManager().clearSelection();
			getView().getMarkupState().setPosition(e.getX(),e.getY());
			
	    	OfficeAction refresh = getView().getDocController().getAction("refresh");
	    	refresh.appAction();
		}
		super.mousePressed(e);
	}

	/**
	 * 鼠标拖拽事件
	 */
	@Override
	public void mouseDragged(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3)
		{
			return;
		}
		if (getPageModel().getCurrentPageView() == null)
		{
			return;
		}

		Measurement snapped = getPageModel().toModel(new RectangleF(e.getX(), e.getY(), 0, 0));
		if (snapped != null)
		{
			// A drag that stays on the same position, or leaves the text (null), returns before
			// selectRange, so the range is rebuilt only when it changes.
			if (snapped.getTimestamp() != getView().getMarkupState().getCurrent().getTimestamp())
			{
				getView().getMarkupState().setCurrent(snapped);
			}
			else
			{
				return;
			}
		}
		else
		{
			return;
		}

		getView().getSelectionManager().selectRange(getView().getMarkupState().getAnchor().getTimestamp(),
			   												getView().getMarkupState().getCurrent().getTimestamp());
	}
}
