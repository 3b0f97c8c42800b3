/*
 * Runs the controller's ZOOM_OUT action on each click that is not a right click, then passes the
 * click on to ClickTool.
 */
package ralleza.office.pdf.tool;

import office.pdf.control.PDAction;

import java.awt.event.MouseEvent;

/**
 * 缩小工具
 *
 */
public class ZoomOutTool extends ClickTool
{

    /**
     * 鼠标点击事件
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
	    if (e.getButton() != MouseEvent.BUTTON3)
	    {
	    	PDAction action = (PDAction) getView().getDocController().getAction(PdfCommands.ZOOM_OUT);
	    	action.appAction();
	    }
	    super.mouseClicked(e);
    }

}
