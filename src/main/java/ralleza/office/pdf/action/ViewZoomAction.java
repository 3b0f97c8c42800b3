package ralleza.office.pdf.action;

import ralleza.office.ctrl.OfficeAction;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

/**
 * 缩放
 */
public class ViewZoomAction extends ViewStatusAction {
  
  private static final long serialVersionUID = 1L;

  /**
   * The zooms in percent of the zoom menu and the zoom combo; zoom in and zoom out step along
   * them.
   */
  static final int[] ZOOMS = { 25, 50, 75, 100, 125, 150, 175, 200, 400 };

  public ViewZoomAction() {
    super();
  }
  
  /**
   * "style" is a zoom in percent ("150%" or "150"). Without one the "type" of the command
   * (original, fitpage, fitwidth) goes to the zoom mode.
   */
  @Override
  public void appAction() {
    if (getDocController() == null) {
      return;
    }
    String style = String.valueOf(getParameter("style")).replace("%", "").trim();
    if (style.matches("[0-9]+(\\.[0-9]+)?")) {
      float zoom = Float.parseFloat(style) / 100;
      if (Math.abs(zoom - getDocController().getZoom()) >= 0.0001) {
        getDocController().setZoom(zoom);
      }
      return;
    }
    Object type = getParameter("type");
    if ("original".equals(type) || "fitpage".equals(type) || "fitwidth".equals(type)) {
      OfficeAction zoomMode = getPdfUi().getAction("zmode");
      zoomMode.addParameter("type", type);
      zoomMode.appAction();
      zoomMode.removeParameter("type");
    }
  }

  /**
   * The zoom combo's chosen item, or the command of the menu item ("400%") or the text typed into
   * the zoom field.
   */
  @Override
  public void doAction(ActionEvent evt) {
    String style = evt.getActionCommand();
    if (evt.getSource() instanceof JComboBox) {
      style = String.valueOf(((JComboBox) evt.getSource()).getSelectedItem());
    }
    addParameter("style", style);
    appAction();
    removeParameter("style");
  }


}
