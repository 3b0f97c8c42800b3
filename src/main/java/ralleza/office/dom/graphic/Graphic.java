/*
 * Abstract subtype of ShapeBase that adds no members of its own.
 */
package ralleza.office.dom.graphic;

import ralleza.office.dom.shape2.ShapeBase;

public abstract class Graphic extends ShapeBase {
}
