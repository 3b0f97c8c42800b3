/*
 * Hides the dispatch dialog it was built with when its button fires, without disposing it, so the
 * dialog can be shown again.
 */
package ralleza.security.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DispatchCloseListener implements ActionListener {
	final FrmDispatchKey dialog;
	
	DispatchCloseListener(FrmDispatchKey dialog){
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.setVisible(false);
	}
	
}
