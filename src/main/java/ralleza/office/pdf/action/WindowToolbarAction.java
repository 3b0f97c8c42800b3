package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 隐藏工具条
 */
public class WindowToolbarAction extends PDAction {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Starts false, unlike the other visibility flags; it is never changed.
   */
  private boolean visible = false;

  public WindowToolbarAction() {
    super();
  }

  
  @Override
  public void appAction() {
  }

  @Override
  public void doAction(ActionEvent evt) {
  }
}
