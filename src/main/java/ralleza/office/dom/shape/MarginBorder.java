/*
 * A border built from layout properties and top, bottom, left and right margins.
 */
package ralleza.office.dom.shape;

public class MarginBorder {
	public MarginBorder(LayoutProperties properties, float top, float bottom, float left, float right) {
	}

}
