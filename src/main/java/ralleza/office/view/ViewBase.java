/*
 * Gives every view a rectangle with insets, a parent link and a status byte, plus default
 * painting, description and cloning. A component is found by walking up the parent chain. The
 * one-argument paint and the content and border paints all end in the four-argument paint, so one
 * override changes them all.
 */
package ralleza.office.view;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.defs.RectangleFWithInsets;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.util.AWTTools;

import javax.swing.JComponent;

/** ViewBase 抽象的Component */

public abstract class ViewBase extends RectangleFWithInsets implements Box,
		Cloneable {
	/**
	 * This one font is shared by every view instance and has a size of 12.0.
	 */
	protected static FontInfo defaultFont = new FontInfo("宋体", 12.0F);
	private ParentView parent;
	private byte status = FLAG_NONE;

	public ViewBase(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	@Override
	public JComponent getComponent() {
		// The lookup recurses upward until some ancestor overrides getComponent. It returns null
		// when the chain ends at a view with no parent.
		if (getParent() == null) {
			return null;
		}
		return getParent().getComponent();
	}

	/**
	 * Returns a copy of this view's rectangle (position and size).
	 */
	public IRectangle getBounds() {
		return new RectangleF(this);
	}

	public void repaint2() {
		// Repaints only this view's rectangle on the component found through the parent chain.
		getComponent().repaint(AWTTools.getRectangle(this));
	}

	@Override
	public abstract int getViewType();

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public void paint(AbstractGraphics g) {
		// Paints at the view's own x and y, with a scale of 1 in both directions and no rotation.
		this.paint(g, new float[] { getX(), getY() }, new float[] { 1, 1 },
				0);
	}

	@Override
	public void paint(AbstractGraphics g, float[] position, float[] scale,
			float rotation) {
		// The default paint ignores position, scale and rotation. It only sets a fill style and
		// clips to the view's own rectangle.
		g.setFillStyle(SpreadsheetColor.BLUE);
		g.clipRect(this.getX(), this.getY(), this.getWidth(), this.getHeight());
	}

	@Override
	public void paintContent(AbstractGraphics g, float[] position,
			float[] scale, float rotation) {
		paint(g, position, scale, rotation);
	}

	public void paintDefault(AbstractGraphics g) {
		this.paint(g);
	}

	@Override
	public void paintBorders(AbstractGraphics g, float[] position,
			float[] scale, float rotation) {
		paint(g, position, scale, rotation);
	}

	@Override
	public void setParent(ParentView theParent) {
		parent = theParent;
	}

	@Override
	public ParentView getParent() {
		return parent;
	}

	@Override
	public void detach() {
		// Only the parent reference is cleared here. Removing this view from the parent's child
		// list is left to the parent.
		parent = null;
	}

	@Override
	public void setStatus(byte status2) {
		status = status2;
	}

	@Override
	public byte getStatus() {
		return status;
	}

	@Override
	public int getIndex() {
		if (parent != null) {
			// The result is -1 when the view is detached, and it is also -1 when the parent does
			// not list this view.
			return parent.indexOfChild(this);
		}
		return -1;
	}

	@Override
	public Object clone() {
		Object v = null;

		v = super.clone();
		synchronized (this) {
			// A clone keeps the same parent reference, although the parent's child list does not
			// contain it. BaseView.clone re-parents cloned children.
			if (v != null) {
				((ViewBase) v).parent = parent;
				((ViewBase) v).status = status;
			}
		}
		return v;
	}

	@Override
	public String describe(int level) {
		int i = level;
		StringBuffer buf = new StringBuffer();

		// Each level adds two dashes. For example, level 2 gives a prefix of four dashes.
		while (i-- > 0)
			buf.append("--");

		buf.append(super.toString());

		if (parent != null) {
			buf.append("[parent=" + parent.getClass().getSimpleName()
					+ parent.hashCode() + "]");
		}

		buf.append("[satus=" + status + "]");

		return buf.toString();
	}

	@Override
	public void dump() {
		System.out.println(describe(0));
	}
}
