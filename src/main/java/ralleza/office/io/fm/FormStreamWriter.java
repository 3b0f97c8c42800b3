/*
 * Saves a FormDocument as an HTML page encoded in UTF-8. Each save overload opens the file through
 * FileSaveBase, hands the stream to write and then closes it with closeStream. write wraps the
 * stream in a UTF-8 writer and leaves the markup to HtmlPageWriter, passing on the standalone flag
 * and the browser string held in encoding. The overloads without a standalone flag pass true.
 */
package ralleza.office.io.fm;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.io.fm.html.HtmlPageWriter;

import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FormStreamWriter extends FileSaveBase{
	FormDocument document = null;

	/**
	 * 通常将在保存的过程中，将浏览器的名称写入到该属性。
	 */
	private String encoding = "ie";
	
	public FormStreamWriter(FormDocument document) {
		this.document = document;
	}
	
	public void save(String filepath){
		save(new File(filepath));
	}
	
	public void save(String filepath, boolean standalone){
		save(new File(filepath), standalone);
	}
	
	public void save(File file){
                 // 打开文件
        java.io.FileOutputStream out = openFile(file);
        // openFile has already shown the error dialog, so a null stream ends the save without
        // writing.
        if(out == null){
        	return;
        }
        // 写入到文件
        write(out);
        // 关闭文件
        closeStream(out);
	}

	public void save(File file,boolean standalone){
			 // 打开文件
	    java.io.FileOutputStream out = openFile(file);
	    if(out == null){
	    	return;
	    }
	    // 写入到文件
	    write(out, standalone);
	    // 关闭文件
	    closeStream(out);
	}
	
	public void write(OutputStream out){
		write(out,true);
	}
	
	public void write(OutputStream out,boolean standalone){
		try {
                        
                        // The writer is flushed but not closed, which leaves the stream open so
                        // save can close it through closeStream.
                        OutputStreamWriter w=new OutputStreamWriter(out,"utf-8");
                        HtmlPageWriter writer = new HtmlPageWriter(document);
                        writer.setStandalone(standalone);
                        writer.setBrowser(getEncoding());
                        writer.write(w, 0);
                        w.flush();
		} catch (Exception ex1) {
			// Every exception is printed and swallowed, so save still closes the file and the
			// caller sees no error.
			ex1.printStackTrace();
		}
	}
	

	/**
	 * 浏览器标识，写入时传给HtmlPageWriter。
	 */
	public void setEncoding(String encoding) {
		// The value is handed to HtmlPageWriter.setBrowser on the next write; until it is set, the
		// value is "ie".
		this.encoding = encoding;
	}

	public String getEncoding() {
		return encoding;
	}
	
}
