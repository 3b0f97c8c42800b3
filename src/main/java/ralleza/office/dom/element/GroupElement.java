/*
 * Element2 of kind 1, matching KIND_GROUP, that holds an ordered list of ShapeGeometry children;
 * addChild drops null without error.
 */
package ralleza.office.dom.element;

import java.util.ArrayList;

/**
 * 元素组，包含若干从属元素。
 * 
 */
public class GroupElement extends Element2 {

	private ArrayList children; // 单元列表

	public GroupElement(byte kind) {
		super();
		this.children = new ArrayList();

	}

	@Override
	public int getKind() {
		return 1;
	}

	/**
	 * Returns the live list itself, so changes a caller makes alter this group.
	 */
	public ArrayList getChildren() {
		return children;
	}

	public void addChild(ShapeGeometry child) {
		if (child != null) {
			children.add(child);
		}
	}

}
