/*
 * Thumbnail view of a PDF's pages. A click on a page runs the application's ViewGotoPageAction
 * with that page's index, and paint draws a dark frame around the current page and red rectangles
 * from the highlight lists. The setters only store the new state and ask for a repaint within 100
 * ms, so all drawing happens in paint.
 */
package office.pdf.control;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.ctrl.OfficeAction;
import ralleza.office.dom.model.Page;
import ralleza.office.pdf.action.ViewGotoPageAction;
import ralleza.office.pdf.layout.PdfPage;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;

class PageNavigatorView extends DocumentViewer  implements MouseListener{
	private static final long serialVersionUID10 = 1L;
	private int currentPage;
	@SuppressWarnings("unchecked")
	private List highlightRects;
	@SuppressWarnings("unchecked")
	private List highlightPages;
	final PageNavigatorPanel owner2;
	public PageNavigatorView(PageNavigatorPanel owner, PDDocument doc,int type){
		super(doc,type);
		this.owner2 = owner;
		this.addMouseListener(this);
		this.getPdfController().setEnabled2(false);
	}
	public void mouseClicked(MouseEvent e){
		// A click that finds no page (null) does nothing.
		PdfPage page = getModel().getPageViewAt(e.getPoint());
		if (page == null)
			return;
		OfficeAction action = this.getApplication().getAction(ViewGotoPageAction.class.getName());
		action.addParameter("goto", Integer.valueOf(page.getIndex()));	
		action.appAction();
		// Removing goto afterwards keeps the index from staying set on the action object.
		action.removeParameter("goto");
	}

	public void mouseEntered(MouseEvent e){
		setCursor(Cursor.getDefaultCursor());
	}

	public void mouseExited(MouseEvent e){
		
	}


	public void mousePressed(MouseEvent e){
		
	}

	public void mouseReleased(MouseEvent e){
	}

	public void paint(Graphics g){
		// pages laid out before the panel had a width (at 100 %) are fitted to the width shown
		if(getModel().getChildCount()==0 || getModel().getWidth() > getVisibleRect().width){
			this.resetToolMode();
		}
		super.paint(g);
		Graphics2D g2d = (Graphics2D)g;
		// currentPage is 1-based here: a value of 3 frames page view index 2. The frame sits 5
		// pixels outside the page, so a page at (10, 20) sized 100 × 150 gets a rectangle at (5,
		// 15) sized 110 × 160.
		PdfPage page = getModel().getPageView(currentPage - 1);
		if(page != null){
			g2d.setColor(Color.darkGray);
			g2d.drawRect((int)page.getX() + -5, (int)page.getY() + -5,(int)page.getWidth() + 10, (int)page.getHeight() + 10);
		}
		if(highlightPages!=null){
			for(int i=0;i<highlightPages.size();i++){
				// Entries of highlightPages go to getPageView unchanged, unlike currentPage, and
				// the rectangle at the same position i of highlightRects is drawn on that page, so
				// highlightRects needs at least as many entries.
				int pageIndex = ((Integer)highlightPages.get(i)).intValue();
				page = getModel().getPageView(pageIndex);
				if(page!=null){
					IRectangle rectf = page.toViewRect((IRectangle)highlightRects.get(i));
					g2d.setColor(Color.RED);
					g2d.drawRect((int)rectf.getX(), (int)rectf.getY(), (int)rectf.getWidth(), (int)rectf.getHeight());
				}
			}
		}
	
	}
	public void setCurrentPage(int currentPage){
		this.currentPage = currentPage ;
		repaint(100L);
	}

	@SuppressWarnings("unchecked")
	public void setHighlightPages(List pages){
		this.highlightPages = pages; 
		repaint(100L);
	}
	@SuppressWarnings("unchecked")
	public void setHighlightRects(List rects){
		this.highlightRects = rects; 
		repaint(100L);
	}



}
