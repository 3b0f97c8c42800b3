/*
 * Removes the node selected in the active mark panel's bookmark tree through its DefaultTreeModel,
 * so the view refreshes; no selection or the root node leaves the tree as it is.
 */
package ralleza.office.pdf.action;

import office.pdf.control.MarkPanel;
import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class EditAdjustMarkAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		// The active panel is cast to MarkPanel, so this action must only fire while the mark
		// panel is active.
		JTree bookmarkTree = ((MarkPanel)this.getPdfUi().getActivePanel()).getMarkTree();
		DefaultTreeModel treeModel = (DefaultTreeModel) bookmarkTree.getModel();
		TreePath nodePath = bookmarkTree.getSelectionPath();
		if (nodePath != null) {
			DefaultMutableTreeNode currNode= (DefaultMutableTreeNode)nodePath.getLastPathComponent();
			if (currNode.getParent() == null) {
				return;
			}
			treeModel.removeNodeFromParent(currNode);
		}
	}

	@Override
	public void appAction() {
	
	}
	
	
}
