/*
 * Action with a visible flag that starts true; appAction and doAction have empty bodies, so firing
 * it changes nothing shown.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 显示调试信息
 */
public class WindowDebugInfoAction extends PDAction {
  
  private static final long serialVersionUID = 1L;

  private boolean visible = true;

  public WindowDebugInfoAction() {
    super();
  }
  
  @Override
  public void appAction() {
  }

  @Override
  public void doAction(ActionEvent evt) {
  }
  
 
}
