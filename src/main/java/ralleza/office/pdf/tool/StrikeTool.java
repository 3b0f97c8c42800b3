/*
 * Strikes out the text range chosen by dragging. On release, if the anchor and current positions
 * differ, it collects the rectangles between them and adds a strike-out markup (type 7) through
 * applyMarkup.
 */
package ralleza.office.pdf.tool;

import ralleza.defs.IRectangle;
import ralleza.office.ctrl.CursorFactory;

import java.awt.event.MouseEvent;

import org.apache.pdfbox.pdmodel.PDPage;

public class StrikeTool extends MarkupTool
{
    /**
     * 鼠标移动
     */
    @Override
    public void mouseMoved(MouseEvent e)
    {

		if (!getView().getCursor().getName().equals("cursor_strick.gif")) 
        {
			getView().setCursor(CursorFactory.getCustomCursor("cursor_strick.gif"));
        }
		super.mouseMoved(e);
    }
    
    /**
     * 鼠标释放事件
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
        long anchorTime = getView().getMarkupState().getAnchor().getTimestamp();
        long currentTime = getView().getMarkupState().getCurrent().getTimestamp();

        // Equal timestamps mean no range was dragged. The early return also skips
        // super.mouseReleased and its selection clearing.
        if (anchorTime == currentTime) 
        {
            return;
        }

        IRectangle[] rects = getPageModel().getRectsBetween(anchorTime,
				currentTime, null, null);
        if (rects.length > 0) 
        {
            PDPage pg = findPage(e.getPoint());    
            applyMarkup(pg, rects, 7, null);
        }
    	super.mouseReleased(e);
    }
}
