/*
 * Keeps an ordered list of Document2 objects that is filled by reading one file and saved by
 * writing them all to one path. withLimit reads only in mode 0 and appends every document the
 * reader yields. setLabel writes the whole list through a single writer.
 */
package ralleza.office.dom.model;

import app.office.MultiDocument;
import app.office.Workbook;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.io.edf.EDFOFDWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多文档的管理
 */
public class DocumentSet implements MultiDocument  {

	private List documents = new ArrayList();

	@Override
	public MultiDocument withLimit(final String fileName, int mode) {

		// Any mode other than 0 leaves the set unchanged and still returns it.
		if (mode == 0) {

			final Document2 document = new Document2();
			// 在文档中加载
			EDFOFDReader reader = new EDFOFDReader(fileName, document);
			reader.read();

			List docs = reader.getDocuments();

			for (int i = 0; i < docs.size(); i++) {
				documents.add(docs.get(i));
			}
		}

		return this;
	}

	@Override
	public void clear() {

		// Each document's clearAll runs before the list itself is emptied.
		for (int i = 0; i < documents.size(); i++) {
			Document2 document2 = (Document2) documents.get(i);
			document2.clearAll();
		}

		documents.clear();
	}

	@Override
	public void setLabel(String label) {

		// The first document seeds the writer and the rest are appended in order. This throws if
		// the set is empty or if writing fails.
		EDFOFDWriter writer = new EDFOFDWriter((Document2) documents.get(0));

		for (int i = 1; i < documents.size(); i++) {
			writer.addDocument((Document2) documents.get(i));
		}

		try {
			writer.writeToPath(label);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}

	@Override
	public int getCount() {

		return this.documents.size();
	}

	@Override
	public Workbook getWorkbook(int i) {

		return (Workbook) this.documents.get(i);
	}

	@Override
	public Workbook getWorkbookAt(int i) {

		// A new empty Document2 is inserted at index i, which shifts later documents up, and the
		// new document is returned.
		Workbook temp = new Document2();
		this.documents.add(i, temp);

		return temp;
	}

	@Override
	public void addWorkbook(Workbook x) {

		// Removes x from the list if it is present.
		this.documents.remove(x);
	}

}
