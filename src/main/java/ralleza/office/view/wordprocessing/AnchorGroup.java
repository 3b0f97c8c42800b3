/*
 * A paragraph-level view that carries, besides its ordinary child views, a list of anchor boxes
 * kept sorted as they are added. Painting draws the children first and the anchors after them, so
 * anchors land on top. Cloning and tree dumps handle both lists. Point-to-position and
 * position-to-point mapping return placeholders: an unchanged or sentinel rectangle, the given or
 * a fresh position, or null.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.view.Block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnchorGroup extends ParagraphView2 implements Cloneable {

	private String name = null;
	/**
	 * Created on the first addItem call; while no anchor has been added it stays null, and
	 * getItems returns null rather than an empty list.
	 */
	private List items = null;

	public AnchorGroup(PageSection section) {
		super(section);
	}

	@Override
	public int getViewType() {
		return 23;
	}

	/**
	 * Links the run back to this group, then casts it to AnchorBox, so the run must really be one.
	 * The whole list is re-sorted by natural order after each insert, so AnchorBox must be
	 * Comparable, and the list is in sorted order after every add.
	 */
	public void addItem(CharSpanRun run) {
		if (items == null) {
			items = new ArrayList();
		}
		run.setGroup(this);
		items.add((AnchorBox) run);
		Collections.sort(items);
	}

	@Override
	public void paint(AbstractGraphics g, float[] xOffset, float[] yOffset, float scale) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).paint(g, xOffset, yOffset, scale);
		}
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				AnchorBox anchor = (AnchorBox) items.get(i);
				anchor.paint(g, xOffset, yOffset, scale);
			}
		}
	}

	/**
	 * Does not measure anything: returns the caller's rectangle untouched, or a new (-1, -1, -1,
	 * -1) rectangle when none is given.
	 */
	public IRectangle computeBounds(Measurement lb, boolean[] inArea, IRectangle rect) {
		if (rect == null) {
			rect = new RectangleF(-1.0, -1.0, -1.0, -1.0);
		}
		return rect;
	}

	@Override
	public Measurement viewToModel(float x, float y, Measurement lb) {
		if (lb == null) {
			lb = new WPPosition();
		}
		return lb;
	}

	@Override
	public IRectangle modelToView(Measurement lb, IRectangle rect) {
		return null;
	}

	@Override
	public Object clone() {
		AnchorGroup v = (AnchorGroup) super.clone();
		synchronized (this) {
			// After super.clone, name is copied and the clone gets its own copies of the items,
			// linked to the clone, as the children are copied.
			if (v != null) {
				v.name = name;
				// Cleared first so that addItem starts a fresh list instead of appending to
				// whatever list reference super.clone left in the copy.
				v.items = null;
				for (int i = 0; items != null && i < items.size(); i++) {
					v.addItem((CharSpanRun) ((AnchorBox) items.get(i)).clone());
				}
			}
		}
		return v;
	}

	@Override
	public long getStartPos() {
		return getModel().getStartOffset();
	}

	public List getItems() {
		return items;
	}

	@Override
	public String dumpTree(int level) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < level; i++) {
			sb.append("--");
		}
		sb.append(this.toString());
		sb.append("[" + getStartPos() + "~" + getEndPos() + "]@" + this.hashCode());

		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				sb.append("\r\n");
				AnchorBox anchor = (AnchorBox) items.get(i);
				sb.append(anchor.dumpTree(level + 1));
			}
		}
		for (int i = 0; i < this.getChildCount(); i++) {
			sb.append("\r\n");
			Block f = (Block) this.getChildAt(i);
			sb.append(f.dumpTree(level + 1));
		}
		return sb.toString();
	}
}
