package app.office;

import ralleza.office.dom.model.Document2;

/**
 * Base of the OFD/eDF document makers (EDFDocumentMaker and its variants).
 */
public abstract class AbstractDocumentMaker extends AbstractConverter {

	/**
	 * Brings the pages to their saved state before a save. As in EDFDocumentWrapper's saves, this is
	 * where the trial mark is stamped while the program is not registered (isCancelled gives the
	 * registration state).
	 */
	protected void syncPageStyles(Document2 doc) {
		addTrialWatermark(doc);
	}
}
