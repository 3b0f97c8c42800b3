/*
 * Each time the action fires, opens a new FrmDispatchKey window owned by the manager's self
 * reference and sets it to be disposed, not hidden, when closed.
 */
package ralleza.security.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * 发放KEY
 * 
 */
class DispatchKeyListener implements ActionListener{
	
	final FrmKeyManager keyManager;
	
	DispatchKeyListener(FrmKeyManager keyManager) {
		this.keyManager = keyManager;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		FrmDispatchKey frmDispatchKey = new FrmDispatchKey(keyManager.self, true);
		frmDispatchKey.setVisible(true);
		frmDispatchKey.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
}
