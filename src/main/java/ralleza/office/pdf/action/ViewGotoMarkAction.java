/*
 * Action whose doAction forwards to appAction, which has an empty body, so firing it leaves the
 * view unchanged.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 书签跳转
 */
public class ViewGotoMarkAction extends PDAction {
  
  private static final long serialVersionUID = 1L;

  public ViewGotoMarkAction() {
    super();
  }

  
  @Override
  public void appAction() {

  }

  
  @Override
  public void doAction(ActionEvent evt) {
    appAction();
  }

}
