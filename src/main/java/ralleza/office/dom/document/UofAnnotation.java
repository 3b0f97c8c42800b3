/*
 * MarkAnnotation subtype that adds no members of its own.
 */
package ralleza.office.dom.document;

import ralleza.office.dom.model.MarkAnnotation;

public class UofAnnotation extends MarkAnnotation {
}
