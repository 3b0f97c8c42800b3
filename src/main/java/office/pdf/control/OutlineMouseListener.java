/*
 * Forwards a mouse press on the outline tree to OutlinePanel.onNodeSelected with the node under
 * the pointer, doing nothing when no row is hit.
 */
package office.pdf.control;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

class OutlineMouseListener extends MouseAdapter{
	final OutlinePanel panel;
	OutlineMouseListener(OutlinePanel panel){
		this.panel = panel;
	}
	public void mousePressed(MouseEvent e){
		TreePath path = panel.outlineTree.getPathForLocation(e.getX(), e.getY());
		if(path!=null){
			panel.onNodeSelected(path.getLastPathComponent());
		}
	}

}
