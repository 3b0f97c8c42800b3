/*
 * Holds four border sides, bottom, left, right and top, as untyped objects exposed through getters
 * only.
 */
package ralleza.office.dom.document;

public class BorderSet {
	private Object bottom;
	private Object left;
	private Object right;
	private Object top;

	public Object getBottom() {
		return bottom;
	}

	public Object getLeft() {
		return left;
	}

	public Object getRight() {
		return right;
	}

	public Object getTop() {
		return top;
	}

}
