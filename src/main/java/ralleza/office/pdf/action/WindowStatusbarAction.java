package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 隐藏状态条
 */
public class WindowStatusbarAction extends PDAction {
  
  private static final long serialVersionUID = 1L;

  /**
   * Starts true; the empty handlers never toggle it, so the status bar is not affected.
   */
  private boolean visible = true;

  public WindowStatusbarAction() {
    super();
  }

  
  @Override
  public void appAction() {
  }

  
  @Override
  public void doAction(ActionEvent evt) {
  }
}
