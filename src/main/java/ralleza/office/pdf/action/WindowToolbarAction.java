package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 隐藏工具条
 */
public class WindowToolbarAction extends PDAction {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Whether the toolbars show; they do at start.
   */
  private boolean visible = true;

  public WindowToolbarAction() {
    super();
  }

  
  /**
   * Hides the toolbars when they show and shows them when hidden.
   */
  @Override
  public void appAction() {
    visible = !visible;
    getPdfUi().setVisibleByName("~tool", visible);
    getPdfUi().getOffPanel().revalidate();
  }

  @Override
  public void doAction(ActionEvent evt) {
    appAction();
  }
}
