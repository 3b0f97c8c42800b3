/*
 * Helpers for classes that save files. openFile returns a FileOutputStream, or null after showing
 * an error dialog. closeStream closes a stream and shows a dialog if that fails. Neither throws,
 * so callers test for null before writing and close the stream afterwards.
 */
package ralleza.office.io.fm;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * 保存文件时打开和关闭输出流，出错时提示用户。
 */
public class FileSaveBase {
	/**
	 * No shown code assigns this private field, so getOwner returns null and the dialogs have no
	 * parent component.
	 */
	private Component owner;
	
	protected Component getOwner(){
		return this.owner;
	}
	protected java.io.FileOutputStream openFile(java.io.File file){
			java.io.FileOutputStream out = null;
			try {
				out = new java.io.FileOutputStream(file);
			} catch (java.io.FileNotFoundException ex2) {
				JOptionPane.showMessageDialog(getOwner(),
											  "\u6587\u4ef6\u8def\u5f84\u4e0d\u5b58\u5728\uff0c\u6216\u53e6\u4e00\u4e2a\u7a0b\u5e8f\u6b63\u5728\u4f7f\u7528\u6b64\u6587\u4ef6\uff0c\u65e0\u6cd5\u4fdd\u5b58",
											  "\u8b66\u544a",
											  JOptionPane.ERROR_MESSAGE);
				// Null is the only failure signal; the user has already seen the dialog, so
				// callers just stop.
				return null;
			}
			return out;
	}
	protected void closeStream(java.io.OutputStream out) {
		try {
			out.close();
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(getOwner(),
										  "\u65e0\u6cd5\u5173\u95ed\u6d41\uff0c\u4fdd\u5b58\u672a\u80fd\u6b63\u5e38\u5b8c\u6210!",
										  "\u9519\u8bef",
										  JOptionPane.ERROR_MESSAGE);
		}
	}
	
}
