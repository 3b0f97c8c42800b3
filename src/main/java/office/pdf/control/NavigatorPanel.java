/*
 * Shows a PDF document's structure as a tree in a scrollable panel, with an optional toolbar from
 * the component registry above it, and turns presses on tree nodes into page navigation. A press
 * works out a zero-based page index from the labels of the node or its ancestors, then runs the
 * registry's go-to-page action, passing a shape's bounds when the node carries one. A right click
 * with a selection opens a delete menu built for the registry's main view.
 */
package office.pdf.control;

import ralleza.defs.IRectangle;
import app.office.ResourceLoader;
import ralleza.office.ctrl.ComponentRegistry;
import ralleza.office.ctrl.OfficeAction;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.pdf.action.ViewGotoPageAction;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.apache.pdfbox.pdmodel.PDDocument;

public class NavigatorPanel extends JPanel implements MouseListener {
	
	private static final long serialVersionUID = 1L;
	
	private ComponentRegistry officeControl = null;
	
	private PDDocument pdDocument = null;
	
	private JTree tree = null;
	
	private JScrollPane scrollPane = null;

	public NavigatorPanel(ComponentRegistry officectrl, PDDocument pdDocument) {		
		super();
		this.officeControl = officectrl;
		this.pdDocument = pdDocument;
		// Building the layout also creates the tree through the scroll pane, so the tree and its
		// mouse listener exist once the constructor returns.
		initLayout();
		this.onDocumentChanged(this.pdDocument);
	}

	private void initLayout() {
		this.setSize(200, 269);
		this.setLayout(new BorderLayout());
		
		// The registry may have no toolbar under this key, in which case only the scroll pane
		// fills the panel.
		if (getToolBar() != null)
			this.add(getToolBar(), BorderLayout.NORTH);

		this.add(getScrollPane(), BorderLayout.CENTER);
	}
	
	private JToolBar getToolBar() {
		return officeControl.getToolBar("contnavigator");
	}
	
	private void onDocumentChanged(PDDocument pdDocument) {
	}
	
	private JScrollPane getScrollPane() {
		if(scrollPane == null){
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getTree());
		}
		return scrollPane;
	}

	/**
	 * Created on the first call and reused afterwards; the panel registers itself here as the
	 * tree's mouse listener.
	 */
	public JTree getTree() {
		if(tree == null){
			tree = new JTree();
			DefaultTreeCellRenderer renderer = new TreeNodeCellRenderer();
			renderer.setLeafIcon(ResourceLoader.loadIcon("/resources/image/edf/mark_yellow.gif"));
			renderer.setOpenIcon(ResourceLoader.loadIcon("/resources/image/edf/folderopen.gif"));
			renderer.setClosedIcon(ResourceLoader.loadIcon("/resources/image/edf/folderclose.gif"));
			tree.setCellRenderer(renderer);
			
			tree.setFocusable(false); /* the tree does not take focus */
			tree.setEditable(false);
			tree.setToggleClickCount(1);
			tree.setRootVisible(true);
			tree.addMouseListener(this);
		}
		return tree;
	}

	public void mouseClicked(MouseEvent e) {		
		if(e.getButton() == MouseEvent.BUTTON3 && tree != null){
			TreePath[] paths = tree.getSelectionPaths();			
			if(paths != null && paths.length > 0){				
				DocumentViewer view = (DocumentViewer)officeControl.getComponent("~mainview");
				JPopupMenu popup = MenuBuilder.buildDeleteMenu(view);				
				if(popup != null){				
					popup.show(this, e.getX(), e.getY());
				}
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// Navigation runs on a press of any button, so a right click also jumps to the page.
		TreePath tp = tree.getPathForLocation(e.getX(), e.getY());
		if(tp != null){			
			DomTreeNode node = (DomTreeNode)tp.getLastPathComponent();
			String string = node.getUserObject().toString();
			BaseShape baseshape  =node.getDomItem();
			if(baseshape != null ){
				IRectangle bound = baseshape.getBounds();
				int page ;
				// Shape nodes sit two levels below their page node; substring(3) drops the first
				// three characters of the page label, so a label reading "12" from its fourth
				// character gives page index 11.
				DomTreeNode  parent = (DomTreeNode)node.getParent().getParent();
				page =  Integer.parseInt(parent.getUserObject().toString().substring(3))-1;
				this.gotoPage(page,bound);
			}else{
				if(string.startsWith("页面")){
					int page = Integer.parseInt((string.substring(3)))-1;
					this.gotoPage(page,null);
				}
				else if(string.startsWith("正文层"))
				{
					// A layer node's parent is its page node, whose label is read the same way.
					int page = Integer.parseInt((((DomTreeNode)node.getParent()).getUserObject().toString().substring(3)))-1;
					this.gotoPage(page,null);
				}
			}
			
		}
	}
	
	private void gotoPage(int page,IRectangle bound){
		 OfficeAction action = officeControl.getAction(ViewGotoPageAction.class.getName());
		 action.addParameter("goto", page);
		 action.addParameter("objRect", bound);
         action.appAction();
         // Removing the parameters after the run keeps them from carrying over if the registry
         // hands back the same action object later.
         action.removeParameter("goto");
         action.removeParameter("objRect");
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void reload() {
		this.onDocumentChanged(this.pdDocument);
	}

}
