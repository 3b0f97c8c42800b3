/*
 * Opens the location returned by the UI manager's getPlainName through HtmlTool.openURL. Menu
 * clicks and host calls follow the same path, and failures are only logged.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import ralleza.util.HtmlTool;

import java.awt.event.ActionEvent;

public class HelpOnlineAction extends PDAction {
	private static final long serialVersionUID = 1L;

	public void doAction(ActionEvent e) {
		appAction();
	}

	@Override
	public void appAction() {
		String path = getUiManager().getPlainName();
		try {
			HtmlTool.openURL(path);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

}
