package ralleza.office.io.archive;

import ralleza.office.dom.cell.Workbook;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JOptionPane;

/**
 * 保存文件时用到的公用的东西.
 */
public abstract class AbstractSaver
{
	
	/** 父组件. */
	private Component component;
	
	/** dom文档. */
	private Workbook document;
	
	/**
	 * Gets the component.
	 *
	 * @return the component
	 */
	protected Component getComponent()
	{
		return component;
	}
	
	/**
	 * Creates the file output stream.
	 *
	 * @param file the file
	 * @return the file output stream
	 */
	protected FileOutputStream createFileOutputStream(File file)
	{
		
		// Returns null instead of throwing when the file cannot be opened; callers must check for
		// null before writing.
		FileOutputStream fos;
		try
		{
			fos = new FileOutputStream(file);
		}
		catch (FileNotFoundException e)
		{
			// The user is told with a modal dialog parented to getComponent(); the component may
			// be null, in which case Swing centres the dialog on screen.
			JOptionPane.showMessageDialog(getComponent(), "文件路径不存在，或另一个程序正在使用此文件，无法保存", "警告", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
		return fos;
	}
	
	/**
	 * Close stream.
	 *
	 * @param out the out
	 */
	protected void closeStream(OutputStream out)
	{
		try
		{
			// Closing can fail after data was written, so the dialog reports the save as possibly
			// incomplete rather than silently ignoring it.
			out.close();
		}
		catch (IOException e)
		{
			JOptionPane.showMessageDialog(getComponent(), "无法关闭流，保存未能正常完成!", "错误", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * 获得dom文档.
	 *
	 * @return the document
	 */
	public Workbook getDocument()
	{
		return document;
	}
	
	/**
	 * 设置dom文档.
	 *
	 * @param document the new document
	 */
	public void setDocument(Workbook document)
	{
		this.document = document;
	}
	
}
