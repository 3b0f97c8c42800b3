/*
 * Reads an XDA package into a Document2. The package file is opened as an XDADataSourse, and when
 * a main entry is present, "__main.xml" is parsed to DOM and handed to a RootElement that fills
 * the document, after which postProcess runs. Failures return -1 with a reason left in status, and
 * close() does nothing.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.DataSource;
import ralleza.office.io.XDADataSourse;
import ralleza.office.io.edf.element.RootElement;
import office.util.XmlUtil;
import ralleza.util.FileTool;

import java.io.File;
import java.io.InputStream;

import org.w3c.dom.Element;

public class XdaReader extends EdfReaderBase{

	private File file = null;
	private InputStream input = null;
	private String status = "success";

	public XdaReader(String path, Document2 document2) {
		this(new File(path),document2);
	}

	public XdaReader(File file, Document2 document2) {
		this.file = file;
		setDocument(document2);
	}

	public XdaReader(InputStream input, Document2 document2) {
		this.input = input;
		setDocument(document2);
	}

	public String getStatus() {
		return this.status;
	}

	@Override
	public int read() {
		File temp = null;
		try {
			// XdaArchive opens a file, so a package given as a stream is first copied to a temporary one
			if (this.file == null) {
				temp = File.createTempFile("xda", ".xda");
				FileTool.saveTo(this.input, temp);
			}
			DataSource pkg = new XDADataSourse((temp == null ? this.file : temp).getAbsolutePath());
			if(
					pkg.contains("__main.xml")||pkg.contains("_main.xml") 
			) {
				Element root = XmlUtil.parseDocument(pkg.open("__main.xml")).getDocumentElement();
				RootElement xdaRoor = new RootElement(pkg);
				// The RootElement reads parts through the package passed to its constructor and
				// writes into this reader's document.
				xdaRoor.setDocument(getDocument());
				xdaRoor.parseXml(root);
				pkg.cleanup();
				postProcess();
			} else {
				pkg.cleanup();
				this.status = "can not found entry file '__main.xml'.";
				return -1;
			}
		} catch (Exception e) {
			this.status = "can not parser xda package file" + e.getMessage();
			return -1;
		} finally {
			// Runs on every path and deletes only the temporary copy; a file supplied by the
			// caller is never removed.
			if (temp != null)
				FileTool.delete(temp);
		}
		return 0;
	}
	
	@Override
	public void close() {
		
	}
}
