package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 导航器
 */
public class WindowNavigatorAction extends PDAction {

  /**
   * Navigator action; both handlers are empty, so it does nothing.
   */
  private static final long serialVersionUID = 1L;

  public WindowNavigatorAction() {
    super();
  }

  @Override
  public void appAction() {
  }

  @Override
  public void doAction(ActionEvent evt) {
  }
}
