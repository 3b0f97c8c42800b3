package ralleza.office.pdf.action;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 页面跳转
 */
public class ViewGotoPageAction extends PDAction {
  private static final long serialVersionUID = 1L;

  /**
   * The page (zero-based) the last command asked for; -1 before the first.
   */
  private int pageIndex = -1;

  public ViewGotoPageAction() {
    super();
  }

  /**
   * "value" is first, prev, next, last or a page number as typed (one-based); "goto" is a
   * zero-based page index, shown at "objRect" when one is given. A page out of range keeps the
   * view where it is.
   */
  @Override
  public void appAction() {
    if (getDocController() == null) {
      return;
    }
    pageIndex = getDocController().getPageNumber();
    Object value = getParameter("value");
    if (getParameter("goto") != null) {
      pageIndex = ((Integer) getParameter("goto")).intValue();
    } else if ("first".equalsIgnoreCase(String.valueOf(value))) {
      pageIndex = 0;
    } else if ("prev".equalsIgnoreCase(String.valueOf(value))) {
      pageIndex--;
    } else if ("next".equalsIgnoreCase(String.valueOf(value))) {
      pageIndex++;
    } else if ("last".equalsIgnoreCase(String.valueOf(value))) {
      pageIndex = getPdfDocument().getNumberOfPages() - 1;
    } else if (value != null && String.valueOf(value).trim().matches("[0-9]+")) {
      pageIndex = Integer.parseInt(String.valueOf(value).trim()) - 1;
    }
    IRectangle rect = (IRectangle) getParameter("objRect");
    if (pageIndex >= 0 && pageIndex < getPdfDocument().getNumberOfPages()) {
      getDocController().showRect(pageIndex, rect != null ? rect : new RectangleF(0, 0, 0, 0));
    }
    // the page field shows the page again, also after a number out of range
    getDocController().repaint();
  }

  /**
   * The command of the button or menu item (first, prev, next, last), or the text typed into the
   * page field.
   */
  @Override
  public void doAction(ActionEvent evt) {
    addParameter("value", evt.getActionCommand());
    appAction();
    removeParameter("value");
  }

}
