package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

/**
 * 视图放大
 */
public class ViewZoomInAction extends ViewStatusAction {
  /**
   * Both handlers are empty, so zooming in does nothing.
   */
  private static final long serialVersionUID = 1L;

  public ViewZoomInAction() {
    super();
  }
  
  @Override
  public void appAction() {
  }

  @Override
  public void doAction(ActionEvent actionevent) {
  }
}
