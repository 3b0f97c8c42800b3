/*
 * Swing tree node that labels itself with the plain text when its user object is a Paragraph2, and
 * uses DefaultMutableTreeNode's label otherwise, including when the object is null.
 */
package ralleza.office.dom.field;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 节点
 */
public class ElementTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersion = 1L;

	public ElementTreeNode() {
		super();
	}

	public ElementTreeNode(Object o) {
		super(o);
	}

	@Override
	public String toString() {
		Object o = super.getUserObject();
		if (o == null) {
			return (super.toString());
		}
		if (o != null && o instanceof Paragraph2) {
			return (((Paragraph2)o).getPlainText());
		}
		return (super.toString());
	}
}
