/*
 * Save-mode file chooser that asks a Yes/No question before it accepts a file that already exists.
 */
package office.swing;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * 保存文件的选择器：选中已存在的文件时先确认是否覆盖
 */
public class SaveFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	public SaveFileChooser() {
		super();
		setDialogType(SAVE_DIALOG);
	}

	/**
	 * 当前选中的文件路径，没有时为null
	 */
	public String getFileName() {
		File f = getSelectedFile();
		return f == null ? null : f.getPath();
	}

	@Override
	public void approveSelection() {
		File f = getSelectedFile();
		if (f != null && f.exists() && getDialogType() == SAVE_DIALOG) {
			int k = JOptionPane.showConfirmDialog(this, "是否覆盖存在的文件？", "提示", JOptionPane.YES_NO_OPTION);
			// Returning without calling super leaves the dialog open, so the user can pick another
			// name.
			if (k != JOptionPane.YES_OPTION) {
				return;
			}
		}
		super.approveSelection();
	}
}
