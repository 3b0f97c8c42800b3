/*
 * Asks the user to confirm moving the selected data to the target named by the action command,
 * then passes that command to moveSelectedTo. Declining stops early, and an
 * ArrayIndexOutOfBoundsException is shown as a prompt to select a key.
 */
package ralleza.security.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class MoveKeyActionListener implements ActionListener {

	private FrmKeyManager keyManager;

	public MoveKeyActionListener(FrmKeyManager keyManager) {
		this.keyManager = keyManager;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		String cmd = actionEvent.getActionCommand();

		int n = JOptionPane.showConfirmDialog(null, "确定要将数据移动到" + cmd + "？",
		        "", JOptionPane.YES_NO_OPTION);
		if (n != JOptionPane.YES_OPTION)
			return;
		try {
			keyManager.moveSelectedTo(cmd);
		} catch (ArrayIndexOutOfBoundsException e) {
			JOptionPane.showMessageDialog(null, "请选择一个Key！", "",
			        JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
