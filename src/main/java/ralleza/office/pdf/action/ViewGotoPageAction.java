package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 页面跳转
 */
public class ViewGotoPageAction extends PDAction {
  private static final long serialVersionUID = 1L;

  /**
   * -1 marks that no target page has been set; nothing in this class assigns it.
   */
  private int pageIndex = -1;

  public ViewGotoPageAction() {
    super();
  }

  @Override
  public void appAction() {
  }

  @Override
  public void doAction(ActionEvent evt) {
  }

}
