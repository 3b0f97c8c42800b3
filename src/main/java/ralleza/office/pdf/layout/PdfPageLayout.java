/*
 * Lays out every page of the loaded PDF as a child page view, placed by a column, row or grid
 * page-size model and scaled by a zoom derived from the fit mode. relayout dispatches on the fit
 * mode to a fit method: each first lays the pages out unscaled to measure them, then again at the
 * computed zoom, after which updateViewport resizes the component and tunes the scroll bars. Each
 * paint refreshes the visible-page lists and currentPage, which getPageView, getElementAt,
 * getRectInView and scrollPageIntoView then read. A position keeps its page index in bits 48-59 of
 * a long.
 */
package ralleza.office.pdf.layout;

import ralleza.defs.IRectangle;
import ralleza.defs.ISize;
import ralleza.defs.RectangleF;
import ralleza.defs.SizeF;
import ralleza.imagefilter.EventDispatcher;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.Units;
import app.office.dom.Measurement;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.layout.ColumnLayout;
import ralleza.office.layout.GridLayout2;
import ralleza.office.layout.PageLayout;
import ralleza.office.layout.RowLayout;
import ralleza.office.view.Box;
import office.pdf.control.DocumentViewer;
import office.util.RectangleUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * Lays out all pages of a PDF document in one view.
 */

public class PdfPageLayout extends PdfContainer {

	private static final Log log = LogFactory.getLog(PdfPageLayout.class);

	/**
	 * Fixed at construction by mode; it holds the page sizes, margins and gaps and answers every
	 * page rectangle.
	 */
	private PageLayout pageSizeModel;

	/**
	 * 0 picks a column layout, 1 a row layout, any other value a grid.
	 */
	private int mode = 0;

	private int columnCount = 1;

	private int pageOffset = 0;

	private String fitMode = "FitV";

	/**
	 * Horizontal page scale applied by layoutPages; every fit method and setZoom set zoomY equal
	 * to it.
	 */
	private float zoom = 1;

	private float zoomY = 1;

	private int rotation = 0;

	/**
	 * Stays -1 until a paint finds a visible page, and falls back to -1 when none is visible.
	 */
	private int currentPage = -1;

	/**
	 * The pages tied for the largest visible area in the last paint; currentPage is taken from
	 * here.
	 */
	private List mostVisiblePages = new ArrayList();

	/**
	 * This list, visibleRects and visibleAreas are filled together in computeVisiblePages, so
	 * equal positions describe the same page.
	 */
	private List visiblePageIndexes = new ArrayList();

	private List visibleRects = new ArrayList();

	private List visibleAreas = new ArrayList();

	/**
	 * Counts the forced validations in updateViewport; after the first, each further one logs a
	 * warning.
	 */
	private int layoutPassCount = 1;

	/**
	 * setZoom sets this to true for the span of its refresh and false afterwards.
	 */
	private boolean zooming = true;

	@Override
	public int getViewType() {
		return 268435468;
	}

	public PdfPageLayout(DocumentViewer viewer, int mode) {
		super(viewer);
		this.mode = mode;

		columnCount = 1;
		pageOffset = 0;
		// set default to ORIGN mode
		fitMode = "ORIGN";
		// Only the model is chosen here; nothing is laid out until relayout runs.
		if (this.mode == 0)
			pageSizeModel = new ColumnLayout();
		else if (this.mode == 1)
			pageSizeModel = new RowLayout();
		else
			pageSizeModel = new GridLayout2();
	}

	public DocumentViewer getViewer() {
		return (DocumentViewer) getComponent();
	}

	public void relayout(boolean zooming) {

		// With no document or no pages, nothing changes and the previous layout stays.
		if (getDocument() != null && getDocument().getNumberOfPages() > 0) {
			// Mode names are compared ignoring case, so "FitV", "FitH" and "FitR" match however
			// they were built; any other string, including "ORIGN" and "FIXED", falls through to a
			// plain layout at the stored zoom.
			if ("FitV".equalsIgnoreCase(fitMode))
				fitToWidth();
			else if ("FitH".equalsIgnoreCase(fitMode))
				fitToHeight();
			else if ("FitR".equalsIgnoreCase(fitMode))
				fitToPage();
			else
				layoutPages(false);

			updateViewport(zooming);
			return;
		}
	}

	private void refresh() {
		relayout(false);
	}

	/**
	 * Lays the pages out again in the current fit mode.
	 */
	public void applyFitMode(boolean zooming) {
		relayout(zooming);
	}

	/**
	 * Drops the page views.
	 */
	public void dispose() {
		clearChildren();
	}

	/**
	 * The annotation element at a document position, or null.
	 */
	public ShapeElement resolve(Measurement position) {
		return getElementAt(position);
	}

	private void updateViewport(boolean zoom) {
		// Taken before the preferred size is replaced, so it is the old size, and the scroll
		// offset below is scaled from it.
		Dimension pdim = getComponent().getPreferredSize();

		setX(0);
		setY(0);

		setWidth(pageSizeModel.getSize().getWidth());
		setHeight(pageSizeModel.getSize().getHeight());

		Dimension idim = new Dimension(Math.round(getWidth()),
				Math.round(getHeight()));

		getComponent().setPreferredSize(idim);
		// Both sides at most 1 means the component has never been laid out, so it is validated
		// once here.
		if (pdim.width <= 1 && pdim.height <= 1) {
			if (layoutPassCount > 1)
				log
						.warn("warning!!! this message means bug if appear more than one time!!!! component not layout by "
								+ getClass().getCanonicalName());

			getComponent().validate();
			layoutPassCount++;
		}

		Rectangle vr = getComponent().getVisibleRect();

		// the unit of page scrolling
		double heights[] = pageSizeModel.getRowHeights();
		// the different Unit move when scroll bar dragged.
		// which measures the scrolling rate

		JScrollPane sp = getViewer().getScrollPane();
		if (sp != null) {
			if (heights.length > 0) {

				// 1 view height ==( approximate to ) 39 mouse scrolling of unit
				// increment
				double InEachHeight = heights[0] / 39;
				JScrollBar vertical = sp.getVerticalScrollBar();
				if (vertical != null) {
					vertical.setBlockIncrement((int) (heights[0] / 2));
					vertical.setUnitIncrement((int) (InEachHeight > 10 ? 10
							: InEachHeight));
				}
			}

			JScrollBar horizontial = sp.getHorizontalScrollBar();
			if (horizontial != null) {
				// Example: a visible width of 800 gives a block step of 400 and a unit step of 40.
				horizontial.setBlockIncrement(vr.width / 2);
				horizontial.setUnitIncrement(vr.width / 20);
			}
		}

		// The old size is a divisor below, so a degenerate old size skips the scroll adjustment.
		if (pdim.width <= 1 || pdim.height <= 1)
			return;
		// change scrolling offset
		int y = 0;
		// When zooming, y stays 0 and the view goes to the top; otherwise the old vertical centre
		// keeps its relative place, e.g. centre 500 of old height 1000 in a new height 2000 gives
		// rateY 1000.
		if (!zoom) {
			double rateY = (vr.getCenterY() * getHeight()) / pdim.height;
			y = (int) (rateY - vr.height / 2);
		}

		double rateX = (vr.getCenterX() * getWidth()) / pdim.width;
		int x = (int) (rateX - vr.width / 2);

		getViewer().scrollRectToVisible(
				new Rectangle(x, y, vr.width, vr.height));

	}

	/**
	 * 
	 * @param splitArea
	 *            if true, the pages are laid out without the custom zoom
	 */
	private void layoutPages(boolean splitArea) {

		// Each call rebuilds all page views from scratch.
		clearChildren();

		int numPages = getDocument().getNumberOfPages();
		// pages height and width not include magin between pages
		ISize sizes[] = new ISize[numPages];
		// define howPdf show
		int showmode = 3;
		// This local zoom of 1 shadows the field, so the field values reach the size only through
		// rate1 and rate2.
		float zoom = 1f;

		java.util.List pages = getDocument().getDocumentCatalog()
				.getAllPages();
		for (int i = 0; i < numPages; i++) {
			PDPage page = (PDPage) pages.get(i);
			PDRectangle mediaBox = page.findMediaBox();

			// page width and height come from api
			double width = mediaBox.getWidth();
			double height = mediaBox.getHeight();

			// scale for output pdf to screen
			double wrate = 1;
			double hrate = 1;

			double rate1 = Units.getScale(showmode, 2);
			double rate2 = rate1;
			// used custom rate
			if (!splitArea) {

				// The fit methods call with splitArea true first, so these widths and heights at
				// the base scale are what they measure against.
				rate1 *= this.zoom;
				rate2 *= this.zoomY;
			}

			double fixPageWidth = (width * rate1 * zoom);
			double fixPageHeight = (height * rate2 * zoom);

			// Rotations of 90 or 270 swap width and height; 0, 180 and any rotation that is not a
			// multiple of 90 keep them. Example: 612x792 at scale 1.5 is 918x1188, and at rotation
			// 90 it is 1188x918.
			boolean changedpagewh = (rotation % 90 == 0)
					&& (rotation % 180 != 0);
			// is this change page width and height
			SizeF ps = null;
			if (changedpagewh)
				ps = new SizeF(fixPageHeight, fixPageWidth);
			else
				ps = new SizeF(fixPageWidth, fixPageHeight);
			sizes[i] = ps;
		}

		// The margins and gaps are set again on each call, so values set elsewhere are overwritten
		// here.
		pageSizeModel.marginLeft = 5;
		pageSizeModel.marginTop = 15;
		pageSizeModel.marginRight = 10;
		pageSizeModel.marginBottom = 10;

		pageSizeModel.gapX = 10;
		pageSizeModel.gapY = 10;

		pageSizeModel.setSizes(sizes);
		int cols = this.columnCount;
		pageSizeModel.setColumns(cols);
		pageSizeModel.relayout();

		for (int i = 0; i < numPages; i++) {

			IRectangle r = pageSizeModel.getRectangle(i);
			// maybe null
			PDPage pdfpage = (PDPage) pages.get(i);
			PdfPage viewPage = new PdfPage(this, pdfpage, r);
			// a page's positions have its index in bits 48-59 (getElementAt reads it there)
			viewPage.setStartOffset((long) i << 48);
			viewPage.setEndOffset((long) (i + 1) << 48);
			appendChild((Box) viewPage);
		}

		EventDispatcher.getInstance().clear();

	}

	private void fitToWidth() {
		// This first pass is unscaled, so the summed column widths are at zoom 1.
		layoutPages(true);
		// 各列的宽度
		double[] widths = pageSizeModel.getColumnWidths();
		double width = 0;
		for (int i = 0; i < widths.length; i++)
			width += widths[i];

		// Example: a parent visible width of 1000, right and bottom margins of 10 each, and two
		// columns with gap 10 leave 970; columns summing to 1224 then give a zoom near 0.79.
		double pageWidth = (((JComponent) getComponent().getParent())
				.getVisibleRect().width - pageSizeModel.marginRight
				- pageSizeModel.marginBottom - (widths.length - 1)
				* pageSizeModel.gapX);

		// If the parent has no usable width, the unscaled layout from the first pass stays and the
		// zoom fields keep their values.
		if (pageWidth > 1) {
			zoom = (float) (pageWidth / width);
			zoomY = zoom;
			layoutPages(false);
		}
	}

	private void fitToHeight() {
		int pagesPerRow = 1;
		layoutPages(true);
		// 各行的高度
		double heights[] = pageSizeModel.getRowHeights();
		// the row of the current page (the first row before a page is shown)
		int currentRow = Math.max(currentPage, 0) / pageSizeModel.getColumns();
		double pageHeight = 0;

		// With one page per row, this reads just the current row's height.
		for (int i = currentRow; i < currentRow + pagesPerRow; i++)
			pageHeight = heights[i];

		double pageH = (getComponent().getVisibleRect().height
				- pageSizeModel.marginLeft - pageSizeModel.marginTop - (pagesPerRow - 1)
				* pageSizeModel.gapY);

		// Example: a visible height of 900 minus margins 5 and 15 leaves 880; a row 792 high gives
		// a zoom of about 1.11.
		if (pageH > 1) {
			zoom = (float) (pageH / pageHeight);
			zoomY = zoom;
			layoutPages(false);
		}
	}

	private void fitToPage() {
		int pagesPerRow = 1;
		layoutPages(true);
		// 各行的高度
		double heights[] = pageSizeModel.getRowHeights();
		// Despite its name this is the current row index, found as in fitToHeight.
		int currentColumn = Math.max(currentPage, 0) / pageSizeModel.getColumns(); // integer
		// argument
		double pageHeight = 0;
		for (int i = currentColumn; i < currentColumn + pagesPerRow; i++)
			pageHeight += heights[i];

		double[] widths = pageSizeModel.getColumnWidths();
		double width = 0;
		for (int i = 0; i < widths.length; i++)
			width += widths[i];

		double vw = getComponent().getVisibleRect().width;
		double pageH = (getComponent().getVisibleRect().height
				- pageSizeModel.marginLeft - pageSizeModel.marginTop - (pagesPerRow - 1)
				* pageSizeModel.gapY);

		double pageW = (vw - pageSizeModel.marginRight
				- pageSizeModel.marginBottom - (widths.length - 1)
				* pageSizeModel.gapX);

		if (pageH > 1 && pageW > 1) {
			float zoom1 = (float) (pageW / width);
			float zoom2 = (float) (pageH / pageHeight);
			// The smaller of the two zooms makes the page fit both across and down.
			zoom = zoom1 < zoom2 ? zoom1 : zoom2;
			zoomY = zoom;
			layoutPages(false);
		}
	}

	@Override
	public void paint(AbstractGraphics g) {

		Rectangle2D rrc = getViewer().getVisibleRect();
		RectangleF viewRect = new RectangleF(rrc.getX(), rrc.getY(), rrc
				.getWidth(), rrc.getHeight());
		// The background is painted before the layout check, so it shows even before any page is
		// laid out.
		getViewer().getUnderlineStyle().paintRect(g, viewRect);
		if (!pageSizeModel.isLaidOut() || !pageSizeModel.hasSizes())
			return;

		// Recomputed on each paint, so the visible lists and currentPage follow the latest scroll
		// position.
		computeVisiblePages(RectangleUtils.toRectangle(rrc));

		float rates[] = new float[] { zoom, zoomY };
		for (int i = 0; i < this.visiblePageIndexes.size(); i++) {
			int viewIndex = ((Integer) this.visiblePageIndexes.get(i))
					.intValue();
			// a page ends by clipping the graphics to itself: the next page is drawn with the clip it had
			Shape clip = g.getClipShape();
			// Each page gets both zoom factors and the rotation, so it draws at the scale its
			// rectangle was laid out with.
			getChildAt(viewIndex).paint(g, null, rates, rotation);
			g.setClip(clip);
		}

	}// end paint ;

	// the cursor type at the given point: 99 over a hyperlink, else 0
	public int getHitType(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			PdfNode c = (PdfNode) getChildAt(i);
			if (c instanceof PdfPage) {
				PdfPage page = (PdfPage) c;
				Point2D pp = page.toPagePoint(new Point2D.Float(x, y));
				// The page point is computed for every page, but links are tested only on the page
				// containing the point.
				if (page.contains(x, y)) {
					List links = page.getChildren();
					// A page with no child list ends the search at once with 0, and later pages
					// are not checked.
					if (links == null)
						return 0;

					for (int j = 0; j < links.size(); j++) {
						if (isHit((Hyperlink) links.get(j), pp))
							return 99;
					}
				}
			}
		}

		return 0;
	}

	// whether the link is hit at the page point: a link with spacing 10 (这是为hyperlink,比如图片上的link)
	// with no paths, or one of whose paths contains the point
	private static boolean isHit(Hyperlink hl, Point2D pp) {
		if (hl.getSpacing() != 10)
			return false;
		if (hl.getPaths() == null)
			return true;
		for (int k = 0; k < hl.getPaths().size(); k++) {
			if (((GeneralPath) hl.getPaths().get(k)).contains(pp))
				return true;
		}
		return false;
	}

	// the hyperlinks at the given point, found as getHitType finds them
	public List getLinksAt(float x, float y) {
		List result = new ArrayList();
		for (int i = 0; i < getChildCount(); i++) {
			PdfNode c = (PdfNode) getChildAt(i);
			if (c instanceof PdfPage && c.contains(x, y)) {
				PdfPage page = (PdfPage) c;
				Point2D pp = page.toPagePoint(new Point2D.Float(x, y));
				List links = page.getChildren();
				// Unlike getHitType, a page without children is skipped and the search goes on.
				if (links == null)
					continue;
				for (int j = 0; j < links.size(); j++) {
					Hyperlink hl = (Hyperlink) links.get(j);
					if (isHit(hl, pp))
						result.add(hl);
				}
			}
		}
		return result;
	}

	public PdfPage getPageViewContaining(float x, float y) {

		// Searched from the last child back, so where rectangles overlap the later page wins.
		for (int i = getChildCount() - 1; i > -1; i--) {
			PdfContainer c = (PdfContainer) getChildAt(i);
			if (c instanceof PdfPage) {
				PdfPage page = (PdfPage) c;
				if (c.contains(x, y))
					return page;
			}
		}

		return null;
	}

	// collects the pages intersecting the client rectangle and returns the
	// most visible ones
	private List computeVisiblePages(IRectangle clientRect) {
		visiblePageIndexes.clear();
		visibleRects.clear();
		mostVisiblePages.clear();
		visibleAreas.clear();
		if (getDocument() == null) {
			return mostVisiblePages;
		}

		double maxVisibleArea = 0;
		for (int i = 0; i < getDocument().getNumberOfPages(); i++) {
			IRectangle pageRect = pageSizeModel.getRectangle(i);
			if (pageRect == null)
				return mostVisiblePages; // pages not laid out yet

			if (clientRect.intersects(pageRect)) {
				// 区域交集
				IRectangle vis = RectangleUtils.intersect(clientRect, pageRect);
				// Slivers with an area of 1 or less do not count as visible.
				if (vis.getWidth() * vis.getHeight() <= 1)
					continue;

				visiblePageIndexes.add(Integer.valueOf(i));
				visibleRects.add(pageRect);
				PdfPage pc = (PdfPage) getChildAt(i);
				// Kept in the page's own coordinates, unlike visibleRects which are in view
				// coordinates.
				visibleAreas.add(pc.toPageRect(vis));

				double intersectArea = vis.getWidth() * vis.getHeight();
				// Ties are all kept: two pages each showing 500 square units are both most
				// visible.
				if (intersectArea > maxVisibleArea) {
					mostVisiblePages.clear();
					mostVisiblePages.add(Integer.valueOf(i));
					maxVisibleArea = intersectArea;
				} else if (intersectArea == maxVisibleArea)
					mostVisiblePages.add(Integer.valueOf(i));
			}
		}

		// The current page changes only when it is no longer among the most visible, so scrolling
		// between equal pages does not jump.
		if (!mostVisiblePages.contains(currentPage)) {
			if (mostVisiblePages.size() > 0) {
				currentPage = (Integer) mostVisiblePages.get(0);
			} else
				currentPage = -1;
		}

		return mostVisiblePages;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int pagesPerRow) {
		// Setting the same count does not lay the pages out again.
		if (this.columnCount == pagesPerRow)
			return;

		this.columnCount = pagesPerRow;
		refresh();
	}

	public int getPageOffset() {
		return pageOffset;
	}

	public void setPageOffset(int pageOffset) {
		if (this.pageOffset == pageOffset)
			return;

		this.pageOffset = pageOffset;
		refresh();
	}

	public String getFitMode() {
		return fitMode;
	}

	public void setFitMode(String fitMode) {
		if (this.fitMode.equalsIgnoreCase(fitMode))
			return;

		// "ORIGN" is stored as "FIXED" and the zoom reset to 1; if the zoom is already 1, setZoom
		// returns early and no relayout happens.
		if ("ORIGN".equalsIgnoreCase(fitMode)) {
			// 记录自定义layout
			this.fitMode = "FIXED";
			setZoom(1);
		} else {
			// Any other string is stored as given; relayout lays out at the stored zoom unless it
			// is a fit mode.
			this.fitMode = fitMode;
			refresh();
		}
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		// Changes under 0.0001 are ignored and cause no relayout.
		if (Math.abs(this.zoom - zoom) < 0.0001)
			return;

		zooming = true;
		this.zoom = zoom;
		zoomY = zoom;

		// The fit mode is unchanged, so under a fit mode the refresh computes a new zoom that
		// replaces this one whenever the viewport has a usable size.
		refresh();
		zooming = false;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void scrollPageIntoView(final int pageIndex, IRectangle rect) {
		IRectangle pageRect = null;
		if (visiblePageIndexes.contains(pageIndex))
			pageRect = (IRectangle) visibleRects.get(visiblePageIndexes
					.indexOf(pageIndex));
		else
			pageRect = pageSizeModel.getRectangle(pageIndex);

		// page where has link
		PdfPage page = (PdfPage) getChildAt(pageIndex);
		// The target rectangle is in page coordinates and is turned into view coordinates here.
		IRectangle poffpageRect = page.toViewRect(rect);
		// put the target link nearly at the toppest visual position
		int offset = (int) (poffpageRect.getY() - pageSizeModel.getGapX()
				/ 2.0);
		Rectangle vr = getViewer().getVisibleRect();
		vr.y = offset;
		getViewer().scrollRectToVisible(vr);
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		// There is no equality check, so each call lays the pages out again.
		this.rotation = rotation;
		refresh();
	}

	public PdfPage getCurrentPageView() {
		if (currentPage < 0 || currentPage > getDocument().getNumberOfPages()
				- 1)
			return null;

		// the child views are the pages in page order (layoutPages)
		return (PdfPage) getChildAt(currentPage);
	}

	public PdfPage getPageView(int index) {
		if (index < 0 || index > getDocument().getNumberOfPages() - 1)
			return null;

		// a page that is not visible has no view to give
		if (visiblePageIndexes.indexOf(index) < 0)
			return null;

		return (PdfPage) getChildAt(index);
	}

	public IRectangle getPageRect(int index) {
		if (index < 0 || index > getDocument().getNumberOfPages() - 1)
			return null;

		return pageSizeModel.getRectangle(index);
	}

	@Override
	public IRectangle getBounds(Measurement position) {
		return null;
	}

	public IRectangle getRectInView(Measurement position) {
		// The page index is read from bits 48-59, as layoutPages stored it; e.g. a timestamp of
		// (3L << 48) + 40 gives page 3.
		int n = (int) (position.getTimestamp() >> 48 & 0xFFFL);
		// Only pages visible in the last paint are answered; others give null.
		int index = visiblePageIndexes.indexOf(n);
		if (index < 0)
			return null;

		PdfPage page = ((PdfPage) getChildAt(n));
		IRectangle b = page.getHitRectangle(position);

		return b;
	}

	public ShapeElement getElementAt(Measurement position) {
		if (position == null)
			return null;

		int n = (int) (position.getTimestamp() >> 48 & 0xFFFL);
		int index = visiblePageIndexes.indexOf(n);
		if (index < 0)
			return null;

		PdfPage page = ((PdfPage) getChildAt(n));
		return page.getAttributes(position);
	}

	public PdfPage getPageViewAt(Point pt) {

		PdfPage ncpage = null;
		float mindis = Integer.MAX_VALUE;

		for (int i = 0; i < getChildCount(); i++) {
			PdfPage page = (PdfPage) getChildAt(i);

			// A page containing y is returned only if it also contains x; if not, it is neither
			// returned nor kept as a nearest page.
			if (page.getTop() <= pt.getY() && page.getBottom() >= pt.getY()) {

				if (page.getLeft() <= pt.getX() && page.getRight() >= pt.getX()) {
					return page;
				}

			} else {
				// A page not spanning y competes by the distance from y to its nearer horizontal
				// edge.
				float d = Math.min(Math.abs(page.getTop() - (float) pt.getY()),
						Math
								.abs(page.getBottom() - (float) pt.getY()));
				if (d < mindis) {
					mindis = d;
					ncpage = page;
				}
			}

		}
		return ncpage;

	}

	@Override
	public Measurement toModel(IRectangle view) {
		float mindis = Integer.MAX_VALUE;
		PdfPage page = null;

		for (int i = 0; i < getChildCount(); i++) {

			PdfPage candidate = (PdfPage) getChildAt(i);
			// The first page spanning y wins outright; if none does, the page whose top or bottom
			// edge is nearest is used.
			if (candidate.getTop() <= view.getY()
					&& candidate.getBottom() >= view.getY()) {
				page = candidate;
				break;// page hold the value;
			}
			float d = Math.min(
					Math.abs(candidate.getTop() - view.getY()),
					Math.abs(candidate.getBottom() - view.getY()));
			if (d < mindis) {
				mindis = d;
				page = candidate;
			}
		}

		if (page != null) {
			// A point above the chosen page is moved to its top edge; this changes the caller's
			// rectangle.
			if (view.getY() <= page.getTop()) {
				view.setY(page.getTop());
			}
			return page.toModel(view);
		}
		return null;
	}

	// view->pagepoint
	public Measurement getPositionContaining(IRectangle r) {

		PdfPage page = null;
		float mindis = Integer.MAX_VALUE;

		int i = 0;
		for (; i < getChildCount(); i++) {
			PdfPage candidate = (PdfPage) getChildAt(i);
			// Like toModel, but a page must contain both coordinates to win outright, and the
			// result comes from findModel.
			if (candidate.contains(r.getX(), r.getY())) {
				page = candidate;
				break;// page hold the value;
			}
			float d = Math.min(
					Math.abs(candidate.getTop() - r.getY()), Math
							.abs(candidate.getBottom() - r.getY()));
			if (d < mindis) {
				mindis = d;
				page = candidate;
			}
		}

		if (page != null) {
			// As in toModel, the caller's rectangle is clamped to the page top before conversion.
			if (r.getY() <= page.getTop()) {
				r.setY(page.getTop());
			}
			return page.findModel(r);
		}
		return null;
	}

	public IRectangle[] getRectsBetween(long startOffset, long endOffset,
			Rectangle view, long offsets[]) {
		ArrayList rects = new ArrayList();
		collectBetween(startOffset, endOffset, rects, null);

		IRectangle[] recs = new IRectangle[rects.size()];
		rects.toArray(recs);
		return recs;
	}

	/**
	 * The text between two positions, collected as getRectsBetween collects its rectangles.
	 */
	public String getTextBetween(long startOffset, long endOffset) {
		StringBuffer text = new StringBuffer();
		collectBetween(startOffset, endOffset, null, text);
		return text.toString();
	}

	/**
	 * Collects the view rectangles of the range into rects, or else its text into text, from each
	 * page the range covers.
	 */
	private void collectBetween(long startOffset, long endOffset, ArrayList rects, StringBuffer text) {
		// The bounds are swapped, so a range given backwards covers the same pages.
		if (startOffset > endOffset) {
			long t = startOffset;
			startOffset = endOffset;
			endOffset = t;
		}

		for (int i = 0; i < getChildCount(); i++) {
			PdfPage page = (PdfPage) getChildAt(i);
			// Pages are in offset order, so pages ending at or before the start are skipped and
			// the loop stops at the first page starting at or after the end. Example: from (1 <<
			// 48) + 5 to (2 << 48) + 3, page 0 is skipped, pages 1 and 2 are collected, and page 3
			// stops the loop.
			if (page.getEndOffset() > startOffset) {
				if (page.getStartOffset() >= endOffset)
					break;
				// collect the rectangles (or the text) of the range on this page
				if (rects != null)
					page.collectRange(startOffset, endOffset, rects);
				else
					page.collectText(startOffset, endOffset, text);
			}
		} // collect all ranges at ready
	}

	public List getVisiblePageIndexes() {
		// This is the live list, which the next paint clears and refills.
		return visiblePageIndexes;
	}

	public List getVisibleAreas() {
		return visibleAreas;
	}
}
