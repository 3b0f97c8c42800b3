package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

/**
 * 缩放
 */
public class ViewZoomAction extends ViewStatusAction {
  
  /**
   * Both handlers are empty, so this zoom action has no effect.
   */
  private static final long serialVersionUID = 1L;

  public ViewZoomAction() {
    super();
  }
  
  @Override
  public void appAction() {
  }

  @Override
  public void doAction(ActionEvent evt) {
  }


}
