/*
 * Empty subclass of DocumentAwareListener with no members of its own.
 */
package ralleza.office.dom.document;

import ralleza.office.dom.model.DocumentAwareListener;

public class DocumentListener extends DocumentAwareListener {
}
