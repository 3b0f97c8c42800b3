/*
 * Overrides only appAction, with an empty body; doAction comes from the base action.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

/**
 * 网格
 */
public class ViewGridAction extends PDAction {
  
  private static final long serialVersionUID = 1L;

  public ViewGridAction() {
    super();
  }

  @Override
  public void appAction() {

  }

}
