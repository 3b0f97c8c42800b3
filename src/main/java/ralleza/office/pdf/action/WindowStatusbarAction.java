package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 隐藏状态条
 */
public class WindowStatusbarAction extends PDAction {
  
  private static final long serialVersionUID = 1L;

  /**
   * Whether the status bar shows; it does at start.
   */
  private boolean visible = true;

  public WindowStatusbarAction() {
    super();
  }

  
  /**
   * Hides the status bar when it shows and shows it when hidden.
   */
  @Override
  public void appAction() {
    visible = !visible;
    getPdfUi().setVisibleByName("~status", visible);
    getPdfUi().getOffPanel().revalidate();
  }

  
  @Override
  public void doAction(ActionEvent evt) {
    appAction();
  }
}
