package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.DataSource;
import ralleza.office.io.XDADataSourse;
import ralleza.office.io.edf.element.RootElement;
import office.util.XmlUtil;

import java.io.File;
import java.io.InputStream;

import org.w3c.dom.Element;

public class XdaReader extends EdfReaderBase{

	private File file = null;
	private String status = "success";

	public XdaReader(String path, Document2 document2) {
		this(new File(path),document2);
	}

	public XdaReader(File file, Document2 document2) {
		this.file = file;
		setDocument(document2);
	}

	/**
	 * No source is stored, so read() gets a null file and returns -1.
	 */
	public XdaReader(InputStream input, Document2 document2) {
		setDocument(document2);
	}

	public String getStatus() {
		return this.status;
	}

	@Override
	public int read() {
		try {
			DataSource pkg = new XDADataSourse(this.file.getAbsolutePath());
			// Also accepts "_main.xml", yet only "__main.xml" is opened below, so a package with
			// just the short name fails at parse time.
			if(
					pkg.contains("__main.xml")||pkg.contains("_main.xml") 
			) {
				Element root = XmlUtil.parseDocument(pkg.open("__main.xml")).getDocumentElement();
				RootElement xdaRoor = new RootElement(pkg);
				xdaRoor.setDocument(getDocument());
				xdaRoor.parseXml(root);
				// The package is cleaned up before postProcess, so image renaming works on files
				// outside the package.
				pkg.cleanup();
				postProcess();
			} else {
				pkg.cleanup();
				this.status = "can not found entry file '__main.xml'.";
				return -1;
			}
		} catch (Exception e) {
			// Every failure gives -1; the cause goes only into the status string.
			this.status = "can not parser xda package file" + e.getMessage();
			return -1;
		}
		return 0;
	}
	
	@Override
	public void close() {
		
	}
}
