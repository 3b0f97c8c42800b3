/*
 * Element2 of kind 2, matching KIND_LIST, that keeps ShapeGeometry children in insertion order;
 * addChild ignores null children.
 */
package ralleza.office.dom.element;

import java.util.ArrayList;

/**
 * 列表元素
 * 
 */
public class ListElement extends Element2 {

	private ArrayList children; // 图元列表

	public ListElement(byte kind2) {
		super();
		this.children = new ArrayList();

	}

	/**
	 * Returns the backing list, not a copy.
	 */
	public ArrayList getChildren() {
		return children;
	}

	public void addChild(ShapeGeometry child) {
		if (child != null) {
			children.add(child);
		}
	}

	@Override
	public int getKind() {
		return 2;
	}

}
