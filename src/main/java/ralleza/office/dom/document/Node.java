/*
 * A Table subclass adding an integer index and a parent Node, both read-only here.
 */
package ralleza.office.dom.document;

import ralleza.office.dom.shape.Table;

public class Node extends Table {
	private int index;
	private Node parent;

	public int getIndex() {
		return index;
	}

	public Node getParent() {
		return parent;
	}

}
