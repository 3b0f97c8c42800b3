/*
 * Action whose appAction and doAction both have empty bodies, so firing it leaves the window as it
 * is.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 剪切板监视器
 */
public class WindowClipMonitorAction extends PDAction {
  
  private static final long serialVersionUID = 1L;

  public WindowClipMonitorAction() {
    super();
  }
  
  @Override
  public void appAction() {
  }
  
  @Override
  public void doAction(ActionEvent evt) {
  }
 
}
