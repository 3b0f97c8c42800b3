/*
 * Updates the status bar stored in the ~statusbar UI attribute with pointer coordinates, the tool
 * name, zoom and rotation, and status text; if there is no bar, nothing happens.
 */
package ralleza.office.pdf.action;

import ralleza.office.ctrl.StatusBar;
import office.pdf.control.PDAction;
import ralleza.office.pdf.filechooser.FileChooserFactory;

import javax.swing.JLabel;

public class InnerPointChangeAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void appAction() {
		StatusBar bar = (StatusBar) this.getPdfUi().getAttribute("~statusbar");
		if (bar == null) {
			return;
		}
		// Coordinates are written only when an x parameter is present; otherwise the old text
		// stays.
		if (this.getParameter("x") != null) {
			bar.getSecondLabel().setText("X:" + this.getParameter("x") + " Y:" + this.getParameter("y"));
		}
		if (this.getDocController() != null) {
			// Zoom is shown as a rounded percent, for example 1.234 becomes 123.
			bar.getThirdLabel().setText(FileChooserFactory.toolName(this.getDocController().getToolMode()));
			((JLabel) bar.getButtonPanel().getComponent(0)).setText(
					"缩放:" + Math.round(this.getDocController().getZoom() * 100.0F) + " "
					+ "旋转:" + this.getDocController().getRotation());
			
			bar.getFourthLabel().setText(this.getDocController().getStatusInfo()+" "+this.getDocController().getStatusDetail());
		}

	}

}
