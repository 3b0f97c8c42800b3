package ralleza.office.pdf.action;

import office.pdf.control.DocumentViewer;
import office.pdf.control.PDAction;
import office.pdf.control.PageNavigatorPanel;
import office.pdf.control.PdfViewer;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * 导航器
 */
public class WindowNavigatorAction extends PDAction {

  private static final long serialVersionUID = 1L;

  public WindowNavigatorAction() {
    super();
  }

  /**
   * "type" page, mark or outline puts the page, bookmark or outline panel (built on first use)
   * on the navigator and shows it; when the navigator shows that panel already, it is hidden.
   */
  @Override
  public void appAction() {
    PdfViewer ui = getPdfUi();
    JSplitPane explorer = ui.getDocExplorer2();
    if (getPdfDocument() == null || explorer == null) {
      return;
    }
    Object type = getParameter("type");
    JComponent panel = null;
    if ("page".equals(type)) {
      // the thumbnails of the document shown, not of the one opened before it
      panel = ui.getNavigator2() != null && ((DocumentViewer) ((PageNavigatorPanel) ui.getNavigator2()).getPageView())
          .getDocument() == getPdfDocument() ? ui.getNavigator2() : ui.createNavigator2(getPdfDocument());
    } else if ("mark".equals(type)) {
      panel = isFree(ui.getNavigator3(), explorer) ? ui.getNavigator3() : ui.createNavigator3(getPdfDocument());
    } else if ("outline".equals(type)) {
      panel = isFree(ui.getNavigator4(), explorer) ? ui.getNavigator4() : ui.createNavigator4(getPdfDocument());
    }
    if (panel == null) {
      return;
    }
    if (explorer.getLeftComponent() == panel && panel.isVisible()) {
      ui.setDocExplorerVisible(false);
    } else {
      explorer.setLeftComponent(panel);
      ui.setDocExplorerVisible(true);
    }
  }

  /**
   * A panel built before that is on no other document's navigator: a component has one parent,
   * so putting it on this one would leave the other navigator empty.
   */
  private static boolean isFree(JComponent panel, JSplitPane explorer) {
    return panel != null && (panel.getParent() == null || panel.getParent() == explorer);
  }

  /**
   * The window menu's check item (also as the navigator's divider sets it) shows or hides the
   * navigator; the navigator's buttons name their panel.
   */
  @Override
  public void doAction(ActionEvent evt) {
    if (evt.getSource() instanceof JCheckBoxMenuItem) {
      getPdfUi().setDocExplorerVisible(((JCheckBoxMenuItem) evt.getSource()).isSelected());
      return;
    }
    addParameter("type", evt.getActionCommand());
    appAction();
    removeParameter("type");
  }
}
