/*
 * Fills a slot in a parent container with a paragraph view that holds no content. Most queries
 * answer null, zero or false, and every setter, layout and refresh call does nothing. The two
 * mapping methods instead hand back the object they are given, or a new default one when given
 * null.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageLayout;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.ContainerView;
import ralleza.office.view.Layoutable;
import ralleza.office.view.ParentView;

import java.awt.Dimension;

public class EmptyView extends ParagraphView2
		implements ContainerView, Cloneable {
	public EmptyView(ParentView col, PageLayout root) {
		// The superclass gets no section; the view is linked only to col through setParent, and
		// root is never stored.
		super(null);
		setParent(col);
	}

	@Override
	public void refresh() {
	}

	@Override
	public Layoutable getPrimaryTimeline() {
		return null;
	}

	@Override
	public Layoutable getSecondaryTimeline() {
		return null;
	}

	/**
	 * There are no child blocks, so every offset, in range or not, maps to null.
	 */
	public Block getViewAt(long offset) {
		return null;
	}

	@Override
	public Block attachNode(Measurement pos) {
		return null;
	}

	@Override
	public void setViewport(long lineNumber, long cellNumber) {
	}

	@Override
	public void setWindow(long startOffset, long endOffset) {
	}

	@Override
	public void setRange(long startOffset, long endOffset) {
	}

	@Override
	public void updateRange(long startOffset, long endOffset) {
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public ralleza.defs.IRectangle modelToView(Measurement position,
			IRectangle r) {
		// Unlike LineView, a passed rectangle is returned untouched rather than set to a caret.
		if (r == null) {
			// A caller that passes null still gets a non-null rectangle whose four coordinates are
			// all -1.
			r = new RectangleF(-1, -1, -1, -1);
		}
		return r;
	}

	@Override
	public Measurement viewToModel(float x0, float y0,
			Measurement bias) {
		// A null bias becomes a fresh WPPosition; otherwise the given position comes back
		// unchanged, whatever x0 and y0 are.
		if (bias == null)
			bias = new WPPosition();
		return bias;
	}

	@Override
	public long getStartPos() {
		return 0;
	}

	public IRectangle getRectangleAt(long newpos, boolean advance[],
			IRectangle allotment) {
		return null;
	}

	@Override
	public Object clone() {
		// The copy comes entirely from the superclass clone, since this view adds no fields of its
		// own.
		EmptyView view = (EmptyView) super.clone();
		synchronized (this) {
		}
		return view;
	}

	@Override
	public void setEditable(boolean allocation) {
	}

	@Override
	public void setSelection(long leftLimit, long rightLimit) {
	}

	@Override
	public boolean isAnimating() {
		return false;
	}

	@Override
	public void layout() {
	}

	@Override
	public void setOffset(float leftx, float rightx) {
	}

	public void applySize(Dimension anchor) {
	}

	@Override
	public long getViewLeft() {
		return 0;
	}

	@Override
	public long getViewTop() {
		return 0;
	}

	@Override
	public long getViewRight() {
		return 0;
	}

	@Override
	public long getViewBottom() {
		return 0;
	}

	@Override
	public void setListener(TextDocument doc) {
	}

	@Override
	public Box getRoot() {
		return null;
	}

	@Override
	public LineView getRegion(int startLine, int endLine) {
		return null;
	}
	
}
