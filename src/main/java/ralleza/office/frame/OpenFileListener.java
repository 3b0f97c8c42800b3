/*
 * Acts as a timer listener that opens one file through the viewer's "open" action, passing its
 * absolute path as the "type=filename" parameter.
 */
package ralleza.office.frame;

import ralleza.office.ctrl.OfficeAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Timer;

class OpenFileListener implements ActionListener {
	private CPdfViewer viewer;
	private File file;
	private Timer timer;
	public OpenFileListener(CPdfViewer viewer, File file) {
		this.viewer = viewer;
		this.file = file;
	}
	public void setTimer(Timer t) {
		timer = t;
	}
	public void actionPerformed(ActionEvent e) {
		OfficeAction action=viewer.getController().getAction("open");
		action.addParameter("type=filename",file.getAbsolutePath());
		action.appAction();
		action.removeParameter("type=filename");
		// Swing timers repeat by default, so stopping the timer here makes the open happen once;
		// setTimer must be called before the timer starts.
		timer.stop();
		timer = null;
	}	
}
