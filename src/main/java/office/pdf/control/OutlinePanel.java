/*
 * Shows a document's outline as a tree below a toolbar from the PdfViewer, and jumps to a node's
 * layer when it is pressed. loadOutline builds the tree: one top-level node per sheet, each
 * mirroring its TreeNode2 children recursively, then expands the branches marked visible. Pressing
 * a node runs the viewer's ViewGotoMarkAction with that node's owner layer. Nothing is built from
 * a document until loadOutline is called.
 */
package office.pdf.control;

import ralleza.office.ctrl.OfficeAction;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.pdf.action.ViewGotoMarkAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.pdfbox.pdmodel.PDDocument;

public class OutlinePanel extends JPanel{
	private static final long serialVersionUID = 1L;
	private PdfViewer controller = null;
	JTree outlineTree = null;
	private JScrollPane scrollPane = null;
	private DefaultMutableTreeNode rootNode = null;
	public OutlinePanel(PdfViewer controller,PDDocument doc) {
		super();
		this.controller = controller;
		initLayout();
	}
	private void initLayout(){
		this.setSize(200, 269);
		this.setLayout(new BorderLayout());
		this.add(createToolBar(), BorderLayout.NORTH);
		this.add(getScrollPane(), BorderLayout.CENTER);
	}
	
	private JToolBar createToolBar(){
		return this.controller.getToolBar("outlinenavigator");
	}
	
	private void buildTree(Document2 doc){
		// The root carries the document title but is hidden by getOutlineTree, so the sheets
		// appear as the top level.
		rootNode = new DefaultMutableTreeNode("大纲:"+doc.getDocProperties().getTitle());
		for(int i=0;i<doc.getSheetCount2();i++){
			TreeNode2 node = doc.getSheet2(i);
			DefaultMutableTreeNode snode = new DefaultMutableTreeNode(node.getName4());
			// setUserObject replaces the name passed to the constructor, so the row label comes
			// from the TreeNode2's toString().
			snode.setUserObject(node);
			rootNode.add(snode);
			addChildNodes(snode,node);
		}
		DefaultTreeModel model = (DefaultTreeModel) getOutlineTree().getModel();
		model.setRoot(rootNode);
		// With asksAllowsChildren false, a node counts as a leaf exactly when it has no children.
		model.setAsksAllowsChildren(false);
		this.outlineTree.setModel(model);
		this.outlineTree.setCellRenderer(new OutlineCellRenderer());
		for(int i=0;i<rootNode.getChildCount();i++){
			expandNodes((DefaultMutableTreeNode) rootNode.getChildAt(i),this.outlineTree);	
		}

	}
	private void addChildNodes(DefaultMutableTreeNode snode,TreeNode2 node){
		for(int i=0;i<node.getChildCount();i++){
			TreeNode2 sub = node.getChild(i);
			DefaultMutableTreeNode subsub = new DefaultMutableTreeNode(sub.getName4());
			subsub.setUserObject(sub);
			snode.add(subsub);
			addChildNodes(subsub,sub);
		}
	}
	/**
	 * Expands each child whose TreeNode2 is visible and recurses into it; an invisible node stops
	 * the descent, so its subtree keeps the default collapsed state. expandPath also expands the
	 * ancestors. The cast holds because buildTree gives every node below the root a TreeNode2.
	 */
	private void expandNodes(DefaultMutableTreeNode node,JTree tree){
		for(int i=0;i<node.getChildCount();i++){
			DefaultMutableTreeNode sub = (DefaultMutableTreeNode) node.getChildAt(i);
			TreeNode2 obj = (TreeNode2)(sub).getUserObject();
			if(obj.isVisible()){
				tree.expandPath(new TreePath(sub.getPath()));
				expandNodes(sub,tree);
			}
		}
	}
	
	
	public JTree getOutlineTree() {
		if (outlineTree == null) {
			outlineTree = new JTree();
			outlineTree.addMouseListener(new OutlineMouseListener(this));
			outlineTree.setFocusable(false);
			outlineTree.setEditable(false);
			// A single click toggles a row open or closed.
			outlineTree.setToggleClickCount(1);
			outlineTree.setRootVisible(false);
			outlineTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);	
		}
		return outlineTree;
	}
	protected void onNodeSelected(Object root) {
		if(root instanceof DefaultMutableTreeNode){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)root;
			if(node.getUserObject()!=null&&node.getUserObject() instanceof TreeNode2){
				TreeNode2 item  = (TreeNode2)node.getUserObject();
				OfficeAction action = this.controller.getAction(ViewGotoMarkAction.class.getName());
				action.addParameter("mark", item.getOwnerLayer());	
				action.appAction();
				// Removing the parameter after appAction keeps the layer from staying set on the
				// action object obtained from the viewer.
				action.removeParameter("mark");
			}
		}
	}
	private JScrollPane getScrollPane() {
		if(scrollPane==null){
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(this.getOutlineTree());
		}
		return scrollPane;
	}
	public void loadOutline(Document2 doc) {
		buildTree(doc);
	}
}
