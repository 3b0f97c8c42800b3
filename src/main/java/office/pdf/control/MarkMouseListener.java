/*
 * Turns a mouse press on the mark tree into a call to MarkPanel.onNodeSelected with the node under
 * the pointer.
 */
package office.pdf.control;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

class MarkMouseListener extends MouseAdapter{
	final MarkPanel panel;
	MarkMouseListener(MarkPanel panel){
		this.panel = panel;
	}
	public void mousePressed(MouseEvent e){
		TreePath path = panel.markTree.getPathForLocation(e.getX(), e.getY());
		// getPathForLocation gives null when the press misses every row, so such presses do
		// nothing.
		if(path!=null){
			panel.onNodeSelected(path.getLastPathComponent());
		}
	}

}
