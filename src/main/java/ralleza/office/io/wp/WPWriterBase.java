/*
 * Shared base for document writers. It keeps the dataInline switch and offers createFileStream and
 * closeStream, which report failures in a Swing dialog instead of throwing. Subclasses implement
 * writeTo, and the default saveToPath and saveToFile pass a new file stream to it.
 */
package ralleza.office.io.wp;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JOptionPane;

/**
 * 文档写入器的基础类.
 */
public abstract class WPWriterBase {
	/** 显示提示对话框时的父组件 */
	private Component parentComponent;
	/** 是否内嵌数据 */
	private boolean dataInline = false;

	/**
	 * No setter for parentComponent appears in this class, so the dialogs get a null parent, which
	 * JOptionPane places on a default frame.
	 */
	protected Component getParentComponent() {
		return parentComponent;
	}

	/**
	 * 新建文件输出流，失败时提示并返回null.
	 */
	protected FileOutputStream createFileStream(File file) {
		try {
			return new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(getParentComponent(), "文件路径不存在，或另一个程序正在使用此文件，无法保存", "警告", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/**
	 * 关闭输出流.
	 */
	protected void closeStream(OutputStream stream) {
		try {
			stream.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(getParentComponent(), "无法关闭流，保存未能正常完成!", "错误", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 写入指定的路径文件.
	 * 
	 * @param path
	 *            路径
	 */
	public void saveToPath(String path) throws IOException {
		saveToFile(new File(path));
	}

	/**
	 * 写入指定的文件.
	 * 
	 * @param file
	 *            文件
	 */
	public void saveToFile(File file) throws IOException {
		// Subclasses that override saveToFile, such as the HTML and text writers, open and close
		// the stream through the helpers above instead.
		this.writeTo(new FileOutputStream(file));
	}

	/**
	 * 写入输出流.
	 * 
	 * @param stream
	 *            输出流
	 */
	public abstract void writeTo(OutputStream stream) throws IOException;

	/**
	 * 设置是否内嵌数据.
	 * 
	 * @param dataInline
	 *            是否内嵌数据
	 */
	public void setDataInline(boolean dataInline) {
		this.dataInline = dataInline;
	}

	/**
	 * @return 是否内嵌数据
	 */
	public boolean isDataInline() {
		return dataInline;
	}

}
