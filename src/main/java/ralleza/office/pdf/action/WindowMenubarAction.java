package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 显示/隐藏菜单栏
 */
public class WindowMenubarAction extends PDAction {
  
  private static final long serialVersionUID = 1L;

  /**
   * Starts true; the empty handlers never toggle it, so the menu bar is not affected.
   */
  private boolean visible = true;

  public WindowMenubarAction() {
    super();
  }

  @Override
  public void appAction() {
  }

  @Override
  public void doAction(ActionEvent evt) {
  }
}
