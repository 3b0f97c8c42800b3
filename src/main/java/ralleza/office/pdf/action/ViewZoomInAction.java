/*
 * Raises the zoom to the next step in ViewZoomAction.ZOOMS; doAction just calls appAction.
 */
package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

/**
 * 视图放大
 */
public class ViewZoomInAction extends ViewStatusAction {
  private static final long serialVersionUID = 1L;

  public ViewZoomInAction() {
    super();
  }
  
  /**
   * One step up the zooms of the zoom menu; the largest stays.
   */
  @Override
  public void appAction() {
    if (getDocController() == null) {
      return;
    }
    // The zoom is compared in whole percent: 1.0 becomes 100, so the first larger step, 125, is
    // set as 1.25.
    int zoom = Math.round(getDocController().getZoom() * 100);
    // At 400 or above no step is larger, and the zoom stays.
    for (int i = 0; i < ViewZoomAction.ZOOMS.length; i++) {
      if (ViewZoomAction.ZOOMS[i] > zoom) {
        getDocController().setZoom(ViewZoomAction.ZOOMS[i] / 100f);
        return;
      }
    }
  }

  @Override
  public void doAction(ActionEvent actionevent) {
    appAction();
  }
}
