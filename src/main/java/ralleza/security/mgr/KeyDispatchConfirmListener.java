/*
 * Passes a button action on by calling selectSealImage on the dispatch dialog it was built with.
 */
package ralleza.security.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyDispatchConfirmListener implements ActionListener {
	final FrmDispatchKey dialog;
	
	KeyDispatchConfirmListener(FrmDispatchKey dialog){
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.selectSealImage();
	}
	
}
