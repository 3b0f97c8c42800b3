/*
 * Shows a tree of marks under a toolbar supplied by the PdfViewer, and runs the viewer's
 * ViewGotoMarkAction when a node holding a ShapeRef is pressed. The tree is created lazily by
 * getMarkTree and wrapped in a scroll pane. resetTree replaces its model root both at construction
 * and on each loadDocument call. MarkMouseListener reads the markTree field directly, and
 * getMarkTree fills that field before adding the listener.
 */
package office.pdf.control;

import app.office.ResourceLoader;
import ralleza.office.ctrl.OfficeAction;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.pdf.action.ViewGotoMarkAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.pdfbox.pdmodel.PDDocument;

public  class MarkPanel extends JPanel{
	private static final long serialVersionUID = 1L;
	private PdfViewer controller = null;
	JTree markTree = null;
	private JScrollPane scrollPane = null;
	public MarkPanel(PdfViewer controller,PDDocument doc) {
		super();
		// controller must be set before initLayout, because createToolBar asks it for the toolbar.
		this.controller = controller;
		initLayout();
		resetTree(doc);
	}
	private void initLayout(){
		this.setSize(200, 269);
		this.setLayout(new BorderLayout());
		this.add(createToolBar(), BorderLayout.NORTH);
		this.add(getScrollPane(), BorderLayout.CENTER);
	}

	
	private void  resetTree(PDDocument doc){
		// Each reset swaps in a fresh root holding only the fixed title, so the earlier nodes are
		// dropped.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("根结点");
		((DefaultTreeModel) getMarkTree().getModel()).setRoot(root);
	    markTree.setRootVisible(true);
		getScrollPane().setViewportView(markTree);
	}
	private JToolBar createToolBar(){
		return this.controller.getToolBar("marknavigator");
	}
	
	public JTree getMarkTree() {
		if (markTree == null) {
			markTree = new JTree();
			markTree.addMouseListener(new MarkMouseListener(this));
			MarkCellRenderer renderer = new MarkCellRenderer();
			renderer.setLeafIcon(ResourceLoader.loadIcon("/resources/image/mark_yellow.gif"));
			renderer.setOpenIcon(ResourceLoader.loadIcon("/resources/image/folderopen.gif"));
			renderer.setClosedIcon(ResourceLoader.loadIcon("/resources/image/folderclose.gif"));
			markTree.setCellRenderer(renderer);
			markTree.setFocusable(false);
			markTree.setEditable(true);
		}
		return markTree;
	}
	protected void onNodeSelected(Object root) {
		if(root instanceof DefaultMutableTreeNode){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)root;
			// Only nodes whose user object is a ShapeRef lead anywhere; presses on other nodes
			// fall through without effect.
			if(node.getUserObject()!=null&&node.getUserObject() instanceof ShapeRef){
				ShapeRef item  = (ShapeRef)node.getUserObject();
				OfficeAction action = this.controller.getAction(ViewGotoMarkAction.class.getName());
				action.addParameter("mark", item);	
				action.appAction();
				// Removing the parameter after appAction keeps the mark from staying set on the
				// action object obtained from the viewer.
				action.removeParameter("mark");
			}
			
		}
	}

	private JScrollPane getScrollPane() {
		if(scrollPane==null){
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(this.getMarkTree());
		}
		return scrollPane;
	}
	public void loadDocument(PDDocument doc) {
		resetTree(doc);
	}
}
