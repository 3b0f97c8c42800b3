/*
 * Names the layout context type; it declares no fields or methods.
 */
package ralleza.office.dom.shape;

public class LayoutContext {
}
