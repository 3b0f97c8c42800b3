/*
 * A TreeNode2 sheet node whose getChild casts each child to Sheet; the no-argument form has no
 * document.
 */
package ralleza.office.dom.model;

import app.office.SheetNode;

public class Sheet extends TreeNode2 implements SheetNode {
	public Sheet(Document2 document) {
		super(document);
	}

	public Sheet() {
		super(null);
	}

	/**
	 * Child sheets of this sheet node.
	 */
	@Override
	public Sheet getChild(int index) {
		return (Sheet) super.getChild(index);
	}

}
