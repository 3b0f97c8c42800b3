/*
 * Renders mark tree rows with the default Swing look, then swaps in a green mark icon for leaf
 * rows whose text equals 图形, ignoring case.
 */
package office.pdf.control;

import app.office.ResourceLoader;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class MarkCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;
	ImageIcon markIcon = ResourceLoader.loadIcon("/resources/image/mark_green.gif");
	public MarkCellRenderer(){
		
	}
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The super call sets the label text and the default leaf, open or closed icon first, so
		// the icon override below has to come after it or it would be replaced.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		String nodeTitle = ((DefaultMutableTreeNode)value).toString();
		if(leaf&&nodeTitle.equalsIgnoreCase("图形")){
			this.setIcon(markIcon);
		}
		return this;
	}
}
