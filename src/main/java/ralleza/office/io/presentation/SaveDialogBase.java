/*
 * Opens and closes output streams for saving, and turns failures into Swing error dialogs shown
 * over the owner component instead of exceptions.
 */
package ralleza.office.io.presentation;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JOptionPane;

public class SaveDialogBase {

	private Component owner;

	/**
	 * @return the owner
	 */
	protected Component getOwner() {
		return owner;
	}

	/**
	 * Returns null instead of throwing when the file cannot be opened for writing, such as a
	 * missing folder or a file held by another program; callers must check for null.
	 */
	protected FileOutputStream createOutputStream(File file) {
		try {
			return new FileOutputStream(file);
		} catch (FileNotFoundException exception) {
			JOptionPane.showMessageDialog(this.getOwner(), "文件路径不存在，或另一个程序正在使用此文件，无法保存", "警告",
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/**
	 * A failed close only shows an error dialog, and the exception is not rethrown.
	 */
	protected void closeStream(OutputStream stream) {
		try {
			stream.close();
		} catch (IOException exception) {
			JOptionPane.showMessageDialog(this.getOwner(), "无法关闭流，保存未能正常完成!", "错误",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
