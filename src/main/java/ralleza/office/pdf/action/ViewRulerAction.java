/*
 * Toggles the rulers around the document's scroll pane. doAction just calls appAction, which
 * installs the viewer's named horizontal ruler, vertical ruler and corner component when no column
 * header is shown, and removes all three otherwise.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;

/**
 * 标尺显示处理
 */
public class ViewRulerAction extends PDAction {

  private static final long serialVersionUID = 1L;

  public ViewRulerAction() {
    super();
  }

  @Override
  public void doAction(ActionEvent evt) {
    appAction();
  }

  @Override
  public void appAction() {
    // With no document controller, the rulers are switched off rather than toggled.
    if (getDocController() == null) {
      getPdfUi().setRulerVisible(false);
      return;
    }
    JScrollPane scrollpane = getPdfUi().getScrollPane();
    // An absent header, or one with no child, counts as hidden, so this call shows the rulers.
    if (scrollpane.getColumnHeader() == null
        || scrollpane.getColumnHeader().getComponentCount() == 0) {
      scrollpane
          .setColumnHeaderView(getPdfUi().getNamedComponent("~ruler_h_m"));
      scrollpane.setRowHeaderView(getPdfUi().getNamedComponent(
          "~ruler_v_m"));
      scrollpane.setCorner("UPPER_LEFT_CORNER",
          getPdfUi().getNamedComponent("~corner_m"));
    } else {
      scrollpane.setColumnHeaderView(null);
      scrollpane.setRowHeaderView(null);
      scrollpane.setCorner("UPPER_LEFT_CORNER", null);
    }
    // Revalidating makes the scroll pane lay out again around the added or removed headers.
    scrollpane.revalidate();
  }

}
