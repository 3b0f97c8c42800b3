package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

/**
 * 视图缩小
 */
public class ViewZoomOutAction extends ViewStatusAction {
  
  /**
   * Both handlers are empty, so zooming out does nothing.
   */
  private static final long serialVersionUID = 1L;

  public ViewZoomOutAction() {
    super();
  }
  
  @Override
  public void appAction() {
  }
  
  @Override
  public void doAction(ActionEvent evt) {
  }

}
