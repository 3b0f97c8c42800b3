/*
 * Hosts a page thumbnail view in a scroll pane below a toolbar supplied by the ComponentRegistry,
 * and passes page and highlight updates through to that view. loadDocument replaces the view with
 * a new one for the given document, so the current page and highlights held by the previous view
 * are not carried over.
 */
package office.pdf.control;

import ralleza.office.ctrl.ComponentRegistry;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PageNavigatorPanel extends JPanel{
	private static final long serialVersionUID = 1L;
	private ComponentRegistry  controller = null;
	private PageNavigatorView pageView = null;
	private JScrollPane scrollPane = null;
	public PageNavigatorPanel(ComponentRegistry controller, PDDocument doc) {
		super();
		this.controller = controller;
		initLayout();
		initPageView(doc);
	}
	private void initPageView(PDDocument doc) {
		// The view is built with type 0, fitted to the viewport height via FitV, and has its PDF
		// controller switched off with setEnabled2(false).
		pageView = new PageNavigatorView(this,doc,0);
		pageView.setState(controller);
		getScrollPane().setViewportView(pageView);
		pageView.setZoomMode("FitV");
		pageView.getPdfController().setEnabled2(false);
	}
	private void initLayout(){
		this.setSize(200, 269);
		this.setLayout(new BorderLayout());
		// createToolBar asks the registry again on each call; a null toolbar leaves the north area
		// empty.
		if(createToolBar()!=null){
			this.add(createToolBar(), BorderLayout.NORTH);
		}
		if(getScrollPane()!=null){
			this.add(getScrollPane(), BorderLayout.CENTER);
		}
	}
	private JToolBar createToolBar(){
		return this.controller.getToolBar("pagenavigator");
	}
	
	private JScrollPane getScrollPane() {
		if(scrollPane==null){
			scrollPane = new JScrollPane();
		}
		return scrollPane;
	}
	public PageNavigatorView getPageView() {
		return pageView;
	}
	public void showPage(int i) {
		getPageView().setCurrentPage(i);
	}
	@SuppressWarnings("unchecked")
	public void setHighlightPages(List pages) {
		getPageView().setHighlightPages(pages);
	}
	@SuppressWarnings("unchecked")
	public void setHighlightRects(List rects) {
		getPageView().setHighlightRects(rects);
	}
	public void loadDocument(PDDocument doc) {
		initPageView(doc);
	}
}
