/*
 * Delegate for PrintDocumentViewer that lays pages out in a grid and paints the visible part
 * through an offscreen image. updateLayout sizes each page as its paper size times the zoom,
 * adjusts margins when the grid is smaller than the parent, and scrolls the current page into
 * view. It also sets the preferred size and scroll steps, and it needs installUI to have run and a
 * document to be present. paint renders only pages meeting the visible rectangle into a buffer
 * kept while that size holds, then copies it out. Page Up, Page Down, Home and End move between
 * pages.
 */
package office.swing;

import ralleza.defs.IRectangle;
import ralleza.defs.ISize;
import ralleza.defs.SizeF;
import ralleza.util.AWTTools;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.plaf.ComponentUI;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.layout.GridLayout2;
import ralleza.office.layout.PageLayout;
import ralleza.office.print.PageRenderer;
import ralleza.office.print.PageableDocument;

class PrintDocumentViewerUI extends ComponentUI implements KeyListener {
	PrintDocumentViewer viewer = null;

	PageLayout layout;
	
	private BufferedImage bufferImage = null;

	@Override
	public void installUI(JComponent c) {
		viewer = (PrintDocumentViewer) c;
		layout = new GridLayout2();
		viewer.addKeyListener(this);
	}

	public void updateLayout() {
		if (viewer == null)
			return;
		PageableDocument doc = viewer.getDocument();
		if (doc == null) {
			return;
		}
		int rotation = viewer.getRotation();
		final float zoom = viewer.getZoom();
		layout.marginLeft = 10.0;
		layout.marginTop = 10.0;
		layout.marginRight = 10.0;
		layout.marginBottom = 10.0;
		layout.gapX = 10.0;
		layout.gapY = 10.0;
		ISize[] sizes = new ISize[doc.getJobCount()];
		for (int page = 0; page < doc.getJobCount(); page++) {
			double cwidth = doc.getPageModel(page).getPaperWidth();
			double cheight = doc.getPageModel(page).getPaperHeight();
			sizes[page] = new SizeF(cwidth * zoom, cheight * zoom);
		}
		layout.setSizes(sizes);
		layout.setColumns(rotation);
		// The first pass measures the grid with 10-pixel margins; the second, after the margins
		// change, gives the final positions.
		layout.relayout();
		int dwidth = (int) layout.getWidth6();
		int dheight = (int) layout.getHeight6();
		if (dwidth < viewer.getParent().getWidth()) {
			// Half the spare space plus 10: a 400-wide grid in a 600-wide parent gives a right
			// margin of 110, which is copied to the bottom.
			layout.marginRight = (viewer.getParent().getWidth() - dwidth) / 2 + 10;
			layout.marginBottom = layout.marginRight;
		}
		if (dheight < viewer.getParent().getHeight()) {
			layout.marginLeft = (viewer.getParent().getHeight() - dheight) / 2 + 10;
			layout.marginTop = layout.marginLeft;
		}
		layout.relayout();
		
		int pageIndex = viewer.getPage();
		IRectangle cr = layout.getRectangle(pageIndex);
		
		Rectangle vr = viewer.getVisibleRect();
		// Scrolls only when the current page isn't fully visible; x starts at the page's left edge
		// and becomes half the overflow when the grid is wider than the parent.
		if (!vr.contains(AWTTools.getRectangle2D(cr))) {
			// ensureVisible
			vr.x = (int) cr.getX();
			dwidth = (int) layout.getWidth6();
			if (dwidth > viewer.getParent().getWidth()) {
				vr.x = (dwidth - viewer.getParent().getWidth()) / 2;
			}

			vr.y = (int) cr.getY();
			viewer.scrollRectToVisible(vr);
		}

		viewer.setPreferredSize(new Dimension(dwidth, dheight));
		
		JScrollPane jsp = viewer.getScrollPane();
		if (jsp != null) {
			jsp.setViewportView(viewer);
		}
		
		double d = dheight;
		if (jsp != null) {
			// The unit step is content height over 39, capped at 10: 300 high gives 7 and anything
			// over 390 gives 10. The block step is height over 2.2.
			if (d / 39 > 10) {
				d = 10;
			} else {
				d = d / 39;
			}
			jsp.getVerticalScrollBar().setBlockIncrement((int) (dheight / 2.2));
			jsp.getVerticalScrollBar().setUnitIncrement((int) d);
			jsp.getHorizontalScrollBar().setBlockIncrement(vr.width / 2);
			jsp.getHorizontalScrollBar().setUnitIncrement(vr.width / 20);
		}
		// Repaints only once the parent has a positive area.
		if (viewer.getParent().getWidth() * viewer.getParent().getHeight() > 0) {
			viewer.repaint();
		}
	}

	private BufferedImage obtainImage(Rectangle vr) {
		BufferedImage image = null;

		int rwidth = (int) vr.getWidth();
		int rheight = (int) vr.getHeight();

		// Keeps one ARGB buffer and makes a new one only when the visible width or height changes,
		// so scrolling at a fixed size reuses it.
		if (bufferImage == null) {
			System.out.println("create image");
			image = new BufferedImage(rwidth, rheight,
					BufferedImage.TYPE_INT_ARGB);
			bufferImage = image;
		} else {
			if (bufferImage.getWidth() != rwidth
					|| bufferImage.getHeight() != rheight) {
				System.out.println("create image");
				bufferImage = null;
				image = new BufferedImage(rwidth, rheight,
						BufferedImage.TYPE_INT_ARGB);
				bufferImage = image;
			}
		}

		return bufferImage;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		if (viewer.getDocument() == null)
			return;

		final Rectangle vr = c.getVisibleRect();
		BufferedImage image = obtainImage(vr);
		Graphics2D g2d = image.createGraphics();

		AbstractGraphics canvas = new Graphics2DCanvas(g2d);
		canvas.setRenderHint(1);
		canvas.setCompositeRule(AlphaComposite.SRC_OVER);

		g2d.setColor(Color.GRAY);
		// The gray fill covers the whole buffer and shows between pages.
		g2d.fillRect(0, 0, c.getWidth(), c.getHeight());

		// Moves drawing into component coordinates so layout rectangles apply directly; it is
		// undone after the loop.
		canvas.translate(-vr.getX(), -vr.getY());

		canvas.setAlpha(64);
		AffineTransform a = canvas.getTransform();
		for (int i = 0; i < viewer.getDocument().getJobCount(); i++) {
			IRectangle collisionRect = this.layout.getRectangle(i);
			if (vr.intersects(AWTTools.getRectangle2D(collisionRect))) {
				PageRenderer renderer = viewer.getDocument().getRenderer(i);

				// Each page starts from the saved transform, so one page's offset and zoom don't
				// carry into the next.
				canvas.setTransform(a);
				canvas.translate(collisionRect.getX(), collisionRect.getY());
				canvas.scale(viewer.getZoom(), viewer.getZoom());

				canvas.setAlpha(32);
				renderer.renderPage(canvas, viewer.getDocument().getPageModel(i), i);

				canvas.setTransform(a);
				canvas.clipRect(collisionRect.getX(), collisionRect.getY(), collisionRect.getWidth(), collisionRect.getHeight());
			}
		}
		canvas.translate(vr.getX(), vr.getY());
		g2d.dispose();

		Graphics2D g2 = (Graphics2D) g;
		// Draws the buffer back at the visible origin, matching the earlier translation.
		g2.drawImage(image, (int) vr.getX(), (int) vr.getY(), null);
	}

	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
			viewer.nextPage();
		} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
			viewer.previousPage();
		}

		else if (e.getKeyCode() == KeyEvent.VK_HOME) {
			viewer.firstPage();
		}

		else if (e.getKeyCode() == KeyEvent.VK_END) {
			viewer.lastPage();
		}
	}

	public void keyReleased(KeyEvent e) {

	}
}
