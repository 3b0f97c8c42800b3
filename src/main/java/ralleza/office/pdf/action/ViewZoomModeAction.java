/*
 * Sets the zoom mode from a type and switches back to the hand tool. doAction wraps the action
 * command as the type parameter around appAction, and other callers can set that parameter
 * themselves.
 */
package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;

/**
 * 缩放模式处理
 */
public class ViewZoomModeAction extends ViewStatusAction  {
  
  private static final long serialVersionUID = 1L;

  public ViewZoomModeAction() {
    super();
  }

  @Override
  public void doAction(ActionEvent evt) {
    if (getDocController() == null)
      return;
    addParameter("type", evt.getActionCommand());
    appAction();
    removeParameter("type");
  }

  @Override
  public void appAction() {
    String type = (String) getParameter("type");
    // Any type other than fitwidth or original, null included, maps to FitH.
    String zoomMode = "FitH";
    if ("fitwidth".equalsIgnoreCase(type)) {
      zoomMode = "FitV";
    } else if ("original".equalsIgnoreCase(type)) {
      zoomMode = "ORIGN";
    }
    // The zoom mode is only set when the view mode is 0, but the hand tool button, tool type 0 and
    // its status label are set in every case.
    if (getPdfUi().getViewMode() == 0) {
      getDocController().setZoomMode(zoomMode);
    }
    ((JToggleButton) getPdfUi().getToolButton("toolstate handtool"))
        .setSelected(true);
    getDocController().setToolType(0);
    setStatus("handtool");
  }

}
