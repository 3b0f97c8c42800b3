/*
 * Image object type under this package's name that adds nothing to ImageObject.
 */
package ralleza.office.dom.document;

import ralleza.office.dom.model.ImageObject;

public class Shape extends ImageObject {
}
