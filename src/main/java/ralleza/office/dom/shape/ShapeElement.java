/*
 * A marker interface for shape elements; it declares no methods.
 */
package ralleza.office.dom.shape;

public interface ShapeElement {
}
