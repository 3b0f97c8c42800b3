/*
 * Writes a FormDocument to a file as UTF-8 text, with RootHandler producing the content from
 * indent level 0. save opens the file through FileSaveBase and returns quietly if that fails.
 * write buffers the stream, writes the whole document and closes everything, so it takes ownership
 * of the stream it is given.
 */
package ralleza.office.io.fm;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.io.uof.RootHandler;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FormUOFWriter extends FileSaveBase{
	private FormDocument document = null;
	
	public FormUOFWriter(FormDocument document){
		this.document = document;
	}
	
	public void save(String filename) throws IOException{
		java.io.File file = new java.io.File(filename);
		save(file);
	}
	
	public void save(java.io.File file) throws IOException{
			 // 打开文件
	    java.io.FileOutputStream out = openFile(file);
	    // A null stream means openFile has already shown the error dialog.
	    if(out == null){
	    	return ;
	    }
	    // 写入到文件
	    write(out);
	}
	
	public void write(OutputStream out) throws IOException{
        java.io.OutputStreamWriter fOsw = null;
        java.io.BufferedWriter fBw = null;
	    BufferedOutputStream fOut1 = new BufferedOutputStream(out);
			fOsw = new java.io.OutputStreamWriter(fOut1,"utf-8");
			fBw = new java.io.BufferedWriter(fOsw);
			new RootHandler(document).write(fBw,0);
			// Closing the BufferedWriter pushes the buffered text through the UTF-8 encoder and
			// the BufferedOutputStream into out.
			fBw.close();
			
			closeStream(out);
	}
	
}
