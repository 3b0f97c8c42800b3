/*
 * Action with an empty constructor and empty doAction and appAction bodies, so firing it changes
 * nothing.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class ViewLayoutModeAction extends PDAction{
  
  private static final long serialVersionUID = 1L;

  public ViewLayoutModeAction() {
    
  }
  
  @Override
  public void doAction(ActionEvent evt) {
  }
  
  @Override
  public void appAction() {
  }

}
