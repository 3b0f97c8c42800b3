/*
 * Action whose appAction and doAction both have empty bodies, so firing it leaves the view
 * unchanged.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 浏览历史回溯
 */
public class ViewHistoryAction extends PDAction {
  private static final long serialVersionUID = 1L;

  
  @Override
  public void appAction() {
  }

  @Override
  public void doAction(ActionEvent actionevent) {
  }
}
