package ralleza.office.dom.document;

import ralleza.office.dom.field.TextDocument;

/**
 * A word-processing document without a template (not an official-document "od" one).
 */
public class UofTextDocument extends TextDocument {
	public UofTextDocument() {
		super(null);
	}
}
