/*
 * Tree cell renderer that keeps the default look but shows a green mark icon on leaf nodes whose
 * text matches one fixed label, ignoring case.
 */
package office.pdf.control;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class TreeNodeCellRenderer extends DefaultTreeCellRenderer {
	
	private static final long serialVersionUID = 1L;
	
	ImageIcon markIcon = new ImageIcon(this.getClass().getResource(
			"/resources/image/edf/mark_green.gif"));

	public TreeNodeCellRenderer() {
		super();
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// The superclass call first sets the text, colours and default icon, so the check below
		// only swaps the icon.
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		String text = node.toString();
		if (leaf && text.equalsIgnoreCase("图形")) {
			setIcon(markIcon);
		}

		return this;
	}
}
