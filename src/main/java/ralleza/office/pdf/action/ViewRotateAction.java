/*
 * Action whose doAction and appAction both have empty bodies, so firing it leaves the view as it
 * is.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class ViewRotateAction extends PDAction {

  private static final long serialVersionUID = 1L;

  public ViewRotateAction() {
    super();

  }

  @Override
  public void doAction(ActionEvent evt) {
  }

  @Override
  public void appAction() {
  }

}
