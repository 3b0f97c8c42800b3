/*
 * Draws outline tree rows with the default Swing renderer, then sets a font taken from each node's
 * TreeNode2: the name from its FontConfig, bold when locked, italic when fixed, always at 14
 * points.
 */
package office.pdf.control;

import app.office.FontConfig;
import ralleza.office.dom.model.TreeNode2;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class OutlineCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 7994036842433820756L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)value;
		if(treeNode.getUserObject() instanceof TreeNode2){
			TreeNode2 item = (TreeNode2) treeNode.getUserObject();
			int fontStyle = 0x00;
			if(item.isLocked()){
				// Styles combine bitwise, so a node that is both locked and fixed gets Font.BOLD |
				// Font.ITALIC, that is 1 | 2 = 3.
				fontStyle = fontStyle | Font.BOLD;
			}
			if(item.isFixed()){
				fontStyle = fontStyle | Font.ITALIC;
			}
			FontConfig font = item.getFont();
			float fontsize = 14.0f;
			String fontname = font.getFontName();
			// A new Font is set for each row painted, because this one renderer component is
			// returned for every row.
			this.setFont(new Font(fontname,fontStyle,(int)fontsize));
		}else{
			System.out.println(treeNode.getUserObject().getClass()+" "+treeNode.getUserObject());
		}
		
		return this;
	}
}
