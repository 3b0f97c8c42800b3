/*
 * Pans the view by dragging, opens a context menu on right click, and in two link modes follows
 * the hyperlinks under the released pointer. A press copies the visible area into the view
 * rectangle and shows the grab cursor. Each drag shifts that rectangle's y and scrolls it into
 * view. A release follows links if the mode asks, then restores the open-hand cursor.
 */
package ralleza.office.pdf.tool;

import ralleza.office.ctrl.CursorFactory;
import ralleza.office.ctrl.OfficeAction;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.pdf.action.ViewGotoActionAction;
import ralleza.office.pdf.action.ViewGotoMarkAction;
import office.pdf.control.MenuBuilder;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

/**
 * 手形工具
 *
 */
public class HandTool extends BaseTool
{
    /**
     * Values 98 and 99 pick the two link-following behaviours of mouseReleased and the finger
     * cursor; any other value leaves a plain panning tool.
     */
    private int mode = 0;

    /**
     * 鼠标移动事件
     */
    @Override
    public void mouseMoved(java.awt.event.MouseEvent e)
    {
    	if (mode == 98 || mode == 99)
    	{	
    		getView().setCursor(CursorFactory.getCursor("custom.cursor_finger"));
    	}
    	else
    	{
    		getView().setCursor(CursorFactory.getCursor("custom.cursor_hand.gif"));
    	}
    }
    
    /**
     * 鼠标按下事件
     */
    @Override
    public void mousePressed(java.awt.event.MouseEvent e)
    {
        // the drag moves the view from where it stands, as the text tools take it on a press
        getViewRect().setBounds(getView().getVisibleRect());
        // The grab cursor stays while the button is held; mouseReleased sets the open hand back.
        if (!getView().getCursor().getName().equals("cursor_snap.gif")) 
        {
        	getView().setCursor(CursorFactory.getCustomCursor("cursor_snap.gif"));
        }
		super.mousePressed(e);
    }

    /**
     * 鼠标释放事件
     */
    @Override
    public void mouseReleased(java.awt.event.MouseEvent e)
    {
    	if (mode == 98)
    	{
    		// In mode 98, a link of type 0 that has a shape reference jumps to that mark; every
    		// other link goes through ViewGotoActionAction.
    		List selected = getPageModel().getLinksAt(e.getX(), e.getY());
            for (int i = 0; i < selected.size(); i++) 
            {
                Hyperlink hlink = (Hyperlink) selected.get(i);

                ShapeRef mark = hlink.getShapeRef();
                if (hlink.getType() == 0 && mark != null) 
                {
                	OfficeAction action = getView().getDocController().getAction(ViewGotoMarkAction.class.getName());
                	action.addParameter("mark", mark);
                	action.appAction();
                	// The parameter is removed once the action has run, so a later run of the same
                	// action does not receive this mark.
                	action.removeParameter("mark");
                } else 
                {
                	OfficeAction action = getView().getDocController().getAction(ViewGotoActionAction.class.getName());
                	action.addParameter("link", hlink);
                	action.appAction();
                	action.removeParameter("link");
                }
            }
    	}    	
    	else if (mode == 99)
    	{
            // Mode 99 ignores the link type: any link with a shape reference goes to its mark, the
            // rest to their action, and GOTO_ACTION has its parameters cleared before and after.
            List links = getPageModel().getLinksAt(e.getX(), e.getY());
            for (int i = 0; i < links.size(); i++) 
            {
                Hyperlink hlink = (Hyperlink) links.get(i);

                ShapeRef mark = hlink.getShapeRef();
                if (mark != null) 
                {
                	OfficeAction gotoMark = getView().getDocController().getAction(PdfCommands.GOTO_MARK);
                	gotoMark.addParameter("mark", mark);
                	gotoMark.appAction();
                	gotoMark.removeParameter("mark");
                } else 
                {
                	OfficeAction gotoHref = getView().getDocController().getAction(PdfCommands.GOTO_ACTION);
                	gotoHref.clearCommandPar();
                	gotoHref.addParameter("link", hlink);
                	gotoHref.appAction();
                	gotoHref.clearCommandPar();
                }
            }
    	}
        if (!getView().getCursor().getName().equals("cursor_hand.gif")) 
        {
        	getView().setCursor(CursorFactory.getCustomCursor("cursor_hand.gif"));
        }
		super.mouseReleased(e);
    }

    /**
     * 鼠标点击事件
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
	    // Only the right button opens the context menu, and nothing shows when MenuBuilder returns
	    // null.
	    if (e.getButton() != MouseEvent.BUTTON3)
        {
            return;
        }

	    JPopupMenu menu = MenuBuilder.buildContextMenu(getView(), e.getPoint());
        if (menu != null)
        {
        	menu.show(getView(), e.getX(), e.getY());
        }
        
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
		if (getStartPoint() == null)
		{
			return;
		}

		// With start y 300 and the pointer at 260, the difference is 40, so a view rect y of 1000
		// becomes 1039. With the pointer at 340 it becomes 961, and it stays put when the two are
		// equal.
		if (getStartPoint().getY() - e.getY() > 0)
		{
			getViewRect().y = (int) (getStartPoint().getY() - e.getY() - 1 + getViewRect().getY());
		}
		else if (getStartPoint().getY() - e.getY() < 0)
		{
			getViewRect().y = (int) (getStartPoint().getY() - e.getY() + 1 + getViewRect().getY());
		}

		getView().scrollRectToVisible(getViewRect());
		super.mouseDragged(e);
    }	    
}
