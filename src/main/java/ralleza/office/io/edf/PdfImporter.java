/*
 * Reads a PDF, given as a path or as bytes, into a Document2 by handing a lowagie PdfReader to
 * DocumentExporter.readPages. read() returns -1 when neither input is set or anything throws, and
 * close() has nothing to release.
 */
package ralleza.office.io.edf;

import com.lowagie.text.pdf.PdfReader;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.graphics.DocumentExporter;

public class PdfImporter extends EdfReaderBase {

	private Document2 document = null;
	private String path = null;
	private byte[] data = null;

	public PdfImporter(String path, Document2 document2) {
		this.document = document2;
		this.path = path;
	}

	public PdfImporter(byte[] data, Document2 document2) {
		this.document = document2;
		this.data = data;
	}

	@Override
	public void close() {
	}

	@Override
	public int read() {

		try {

			PdfReader reader = null;

			if (path != null) {
				reader = new PdfReader(path);
			} else if (data != null) {
				reader = new PdfReader(data);
			}
			if (reader != null) {
				DocumentExporter dee = new DocumentExporter(document);
				dee.readPages(reader);
			} else {
				return -1;
			}

		} catch (Exception e) {
			// Failures are not logged; -1 is the only sign of them.
			return -1;
		}

		return 0;
	}
}
