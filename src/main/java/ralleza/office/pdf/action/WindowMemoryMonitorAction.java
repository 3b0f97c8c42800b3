/*
 * Each instance creates a MemoryMonitor and keeps a byte level starting at 0, while appAction and
 * doAction have empty bodies, so firing it does nothing.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import office.swing.MemoryMonitor;

import java.awt.event.ActionEvent;

public class WindowMemoryMonitorAction extends PDAction {

  private static final long serialVersionUID = 1L;
  
  final MemoryMonitor monitor = new MemoryMonitor();

  private byte level = 0;

  public WindowMemoryMonitorAction() {
    super();
  }
  
  @Override
  public void appAction() {
  } 

  @Override
  public void doAction(ActionEvent evt) {
  }

}
