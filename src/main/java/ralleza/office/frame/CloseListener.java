package ralleza.office.frame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the viewer's close-file action both when a close is requested and after the window is
 * disposed.
 */
class CloseListener extends WindowAdapter{
	final CPdfViewer view;
	CloseListener(CPdfViewer view){
		this.view=view;
	}
	/**
	 * Invoked when a user attempts to close the Frame window.
	 */
	public void windowClosing(WindowEvent e){
		view.closeFile();
	}
	/**
	 * Invoked when the Window has been closed as the result of calling
	 * <code>dispose</code> on the window.
	 * @see java.awt.Window#dispose
	 */
	public void windowClosed(WindowEvent e){
		view.closeFile();
	}
}
