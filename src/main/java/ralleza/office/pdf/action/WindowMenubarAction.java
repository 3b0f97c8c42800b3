package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 显示/隐藏菜单栏
 */
public class WindowMenubarAction extends PDAction {
  
  private static final long serialVersionUID = 1L;

  /**
   * Whether the menu bar shows; it does at start.
   */
  private boolean visible = true;

  public WindowMenubarAction() {
    super();
  }

  /**
   * Hides the menu bar when it shows and shows it when hidden.
   */
  @Override
  public void appAction() {
    visible = !visible;
    getPdfUi().setVisibleByName("~menu", visible);
    getPdfUi().getOffPanel().revalidate();
  }

  @Override
  public void doAction(ActionEvent evt) {
    appAction();
  }
}
