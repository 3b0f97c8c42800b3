/*
 * On any click other than a right click, resets the view's selection and then runs the
 * controller's ZOOM_IN action.
 */
package ralleza.office.pdf.tool;

import office.pdf.control.PDAction;

import java.awt.event.MouseEvent;

/**
 * 放大工具
 *
 */
public class ZoomInTool extends ClickTool
{	
    @Override
    public void mouseClicked(MouseEvent e)
    {
  	    if (e.getButton() != MouseEvent.BUTTON3)
	    {
  	    	getView().resetSelection();	  	    
        	PDAction zoomIn = ((PDAction) getView().getDocController().getAction(PdfCommands.ZOOM_IN));
        	zoomIn.appAction();
        }
  	    super.mouseClicked(e);
    }
}
