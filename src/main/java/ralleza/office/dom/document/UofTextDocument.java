package ralleza.office.dom.document;

import ralleza.office.dom.field.TextDocument;

public class UofTextDocument extends TextDocument {
}
