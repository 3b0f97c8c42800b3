/*
 * Lowers the zoom to the next smaller step in ViewZoomAction.ZOOMS; doAction just calls appAction.
 */
package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

/**
 * 视图缩小
 */
public class ViewZoomOutAction extends ViewStatusAction {
  
  private static final long serialVersionUID = 1L;

  public ViewZoomOutAction() {
    super();
  }
  
  /**
   * One step down the zooms of the zoom menu; the smallest stays.
   */
  @Override
  public void appAction() {
    if (getDocController() == null) {
      return;
    }
    // At 1.0 the zoom is 100 percent, and searching down finds 75, set as 0.75; at 25 or below no
    // step is smaller, so the zoom stays.
    int zoom = Math.round(getDocController().getZoom() * 100);
    for (int i = ViewZoomAction.ZOOMS.length - 1; i >= 0; i--) {
      if (ViewZoomAction.ZOOMS[i] < zoom) {
        getDocController().setZoom(ViewZoomAction.ZOOMS[i] / 100f);
        return;
      }
    }
  }
  
  @Override
  public void doAction(ActionEvent evt) {
    appAction();
  }

}
