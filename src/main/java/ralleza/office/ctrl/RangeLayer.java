/*
 * Keeps a list of selected ranges, each a start and end pair, plus horizontal and vertical spans
 * and a scale for a layer painted over its owning component. Every change to the range list
 * notifies the registered ControlObserver objects with this layer, then asks the owner to repaint.
 * Subclasses supply the drawing in paintLayer.
 */
package ralleza.office.ctrl;

import app.office.dom.Measurement;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 选区层：保存一组区段(起点,终点)，画在构件之上
 * </p>
 */
public abstract class RangeLayer implements CanvasView {

	/**
	 * 本层所在的构件，由attachControl设定
	 */
	protected OfficeComponent owner;

	/**
	 * Each entry is a new long array of start and end; getRange returns that array itself, so a
	 * caller can change a stored range without any notification.
	 */
	private List ranges = new ArrayList(1);

	private List listeners = new ArrayList(1);

	private int scale = 100;

	/**
	 * This class replaces a span array as a whole on each change rather than writing into it.
	 */
	private long[] spanH = new long[] { 0, 0 };

	private long[] spanV = new long[] { 0, 0 };

	public void attachControl(OfficeComponent cc) {
		owner = cc;
	}

	public void detachControl(OfficeComponent cc) {
		// Only the current owner can detach, so a detach from another component leaves the owner
		// in place.
		if (owner == cc) {
			owner = null;
		}
	}

	public void attach(OfficeComponent cc) {
		attachControl(cc);
	}

	public void detach(OfficeComponent cc) {
		detachControl(cc);
	}

	/**
	 * 选中一个区段，替换原有的选区
	 */
	public void selectRange(long start, long end) {
		ranges.clear();
		// Start and end are ordered, e.g. (9, 4) is stored as {4, 9}, while addRange keeps the
		// order it is given; selectRange notifies even when the selection is unchanged.
		addRange(Math.min(start, end), Math.max(start, end));
	}

	public void clearSelection() {
		clearRanges();
	}

	public int getRangeCount() {
		return ranges.size();
	}

	public long[] getRange(int i) {
		return (long[]) ranges.get(i);
	}

	public void addRange(long start, long end) {
		ranges.add(new long[] { start, end });
		fireChanged();
	}

	public void clearRanges() {
		// Listeners are notified only when something was actually removed.
		if (!ranges.isEmpty()) {
			ranges.clear();
			fireChanged();
		}
	}

	public boolean isEmpty() {
		return ranges.isEmpty();
	}

	public abstract void paintLayer(Graphics g, Rectangle rect);

	public boolean contains(float x, float y) {
		return false;
	}

	public void paint(Graphics gc) {
		// Paints within the clip; with no clip set, getClipBounds gives null and that null is
		// passed on.
		paintLayer(gc, gc.getClipBounds());
	}

	public void paintRegion(Graphics gc, Rectangle rect) {
		paintLayer(gc, rect);
	}

	public void scrollTo(long rx, long ry) {
		// Moves the start and keeps the length: span {10, 50} scrolled to 30 becomes {30, 70}.
		spanH = new long[] { rx, rx + spanH[1] - spanH[0] };
		spanV = new long[] { ry, ry + spanV[1] - spanV[0] };
	}

	public void translate(long rx, long ry) {
		// Relative move: translate(5, 0) on span {10, 50} gives {15, 55}.
		scrollTo(spanH[0] + rx, spanV[0] + ry);
	}

	public void setScale(int s) {
		scale = s;
	}

	public int getScale() {
		return scale;
	}

	public void repaint() {
		// Without an owner the repaint request is dropped.
		if (owner != null) {
			owner.repaint();
		}
	}

	/**
	 * @param d 0为水平方向，其他为垂直方向
	 */
	public long[] getSpan(int d) {
		return d == 0 ? spanH : spanV;
	}

	public void setSpan(int d, long start, long end) {
		if (d == 0) {
			spanH = new long[] { start, end };
		} else {
			spanV = new long[] { start, end };
		}
	}

	public long[] getPositionOf(Measurement m) {
		return null;
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isEditable() {
		return true;
	}

	public boolean containsPoint(float x, float y) {
		return contains(x, y);
	}

	public void addListener(ControlObserver l) {
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeListener(ControlObserver l) {
		listeners.remove(l);
	}

	protected void fireChanged() {
		for (int i = 0; i < listeners.size(); i++) {
			((ControlObserver) listeners.get(i)).update(this);
		}
		repaint();
	}
}
