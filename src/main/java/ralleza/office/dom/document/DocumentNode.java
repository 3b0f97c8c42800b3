/*
 * Empty subclass of ImageShape, taking all its state and behavior from it.
 */
package ralleza.office.dom.document;

import ralleza.office.dom.model.ImageShape;

public class DocumentNode extends ImageShape {
}
