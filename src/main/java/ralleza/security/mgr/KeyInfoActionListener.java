/*
 * Handles key-record commands by their action command text. A confirmed '续办证书' opens a FrmKeyInfo
 * on the selected record, with this listener as its confirm handler; that window's '确定' then
 * writes the rebuilt record back and hides the window. Other confirmed commands go to
 * dispatchRowAction, and an ArrayIndexOutOfBoundsException is shown as a prompt to select a key.
 */
package ralleza.security.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class KeyInfoActionListener implements ActionListener {

	private FrmKeyManager keyManager;
	/**
	 * Set only by the renewal branch, so a '确定' command must come from the window created there.
	 */
	private FrmKeyInfo keyInfo;

	public KeyInfoActionListener(FrmKeyManager keyManager) {
		this.keyManager = keyManager;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		String cmd = actionEvent.getActionCommand();

		if ("确定".equals(cmd)) {
			keyManager.updateSelectedRecord(keyInfo.buildRecord());
			this.keyInfo.setVisible(false);
		} else {

			int n = JOptionPane.showConfirmDialog(null, "确定要" + cmd + "？", "",
			        JOptionPane.YES_NO_OPTION);
			if (n != JOptionPane.YES_OPTION)
				return;
			try {
				if ("续办证书".equals(cmd)) {
					// 打开Key信息窗口，显示选中的记录
					this.keyInfo = new FrmKeyInfo(keyManager, true);
					cert.security.CardInfoBean rec = keyManager.getSelectedRecord(null);
					keyInfo.showRecord(rec);
					keyInfo.setConfirmListener(this);
					keyInfo.setVisible(true);
				} else {
					keyManager.dispatchRowAction(cmd);
				}

			} catch (ArrayIndexOutOfBoundsException e) {
				JOptionPane.showMessageDialog(null, "请选择一个Key！", "",
				        JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
}
