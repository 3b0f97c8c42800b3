/*
 * Releasable that clears the Document2 it was given, and does nothing when that document is null.
 */
package app.office;

import ralleza.office.dom.model.Document2;

class DocumentReleaser implements Releasable
{
	final EDFDocumentMaker maker;
	private Document2 document;

	public DocumentReleaser(EDFDocumentMaker maker, Document2 doc)
	{
		this.maker = maker;
		this.document = doc;
	}

	public void release() {
		if (this.document != null)
			this.document.clearAll();
	}
}
