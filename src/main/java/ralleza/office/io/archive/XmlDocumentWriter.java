/*
 * Serializes a Workbook as UTF-8 XML by giving a RootHandler built from the workbook a writer over
 * the target, starting at level 0. The target is either a file opened by the constructor or a
 * stream the caller supplies.
 */
package ralleza.office.io.archive;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.uof.RootHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * xml文档写出辅助类
 */
public class XmlDocumentWriter extends AbstractXmlWriter {
	
	private OutputStream outputStream;
	
	public XmlDocumentWriter(File file) {
		try {
			outputStream = new FileOutputStream(file.getAbsolutePath());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public XmlDocumentWriter(OutputStream outputStream) {
		this.outputStream = outputStream;
	}
	
	/**
	 * @param doc the document
	 */
	public void write(Workbook doc) {
		try {
			// Closing this writer at the end also closes the underlying stream, so one instance
			// writes a single workbook.
			OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
			RootHandler writer1 = new RootHandler(doc);
			writer1.write(writer, 0);
			writer.flush();
			writer.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// I/O failures are rethrown unchecked, while an unsupported encoding is only printed.
			throw new RuntimeException(e);
		}
	}
}
