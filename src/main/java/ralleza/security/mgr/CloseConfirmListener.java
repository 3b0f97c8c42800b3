/*
 * Asks the user on each close attempt of the key manager frame to confirm that the data is saved.
 * It then sets the frame to exit on Yes, or to ignore the close otherwise.
 */
package ralleza.security.mgr;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * 关闭窗口的确认
 * 
 */
class CloseConfirmListener extends WindowAdapter {

	final FrmKeyManager keyManager;

	CloseConfirmListener(FrmKeyManager keyManager) {
		this.keyManager = keyManager;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		int n = JOptionPane.showConfirmDialog(null, "<html><body>请确认数据已经保存，<br/>未保存退出后将无法恢复！</body></html>",
		        "", JOptionPane.YES_NO_OPTION,
		        JOptionPane.QUESTION_MESSAGE);

		// Swing applies the frame's default close operation only after window listeners run, so
		// the value set here governs the current close attempt.
		if (n == JOptionPane.YES_OPTION) {
			keyManager.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		} else {
			keyManager.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		}
	}
}
