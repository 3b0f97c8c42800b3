package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.Measurement;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.PageRefField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TabStop;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.field.TocField;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.OleObject;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.SiblingElement;

import java.awt.Rectangle;
import java.util.ArrayList;

public class LineView extends ParagraphView2 implements SiblingElement,
		Cloneable {
	static SpreadsheetColor defaultAttribute = SpreadsheetColor.RED;
	private long startOffset;
	private int indent;
	private int rowNumber;
	private boolean showRowNumber = false;
	private SiblingElement next;
	private SiblingElement previous;

	private float gapPositions[];
	/** 行网格间距 */
	private float gridPitch;

	public void setGridPitch(float gridPitch) {
		this.gridPitch = gridPitch;
	}

	public float getGridPitch() {
		return gridPitch;
	}

	public void setGapPositions(float gapPositions[]) {
		this.gapPositions = gapPositions;
	}

	public float[] getGapPositions() {
		return gapPositions;
	}

	@Override
	public String toString() {
		return super.toString() + "==[" + this.getStartPos() + "~"
				+ this.getEndPos() + "]";
	}

	public LineView(PageSection el) {
		super(el);
	}

	public void setStartOffset(long startOffset) {
		this.startOffset = startOffset;
	}

	public long getStartOffset() {
		return startOffset;
	}

	public void setRowNumber(int order) {
		this.rowNumber = order;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	@Override
	public SiblingElement getNext() {
		return next;
	}

	@Override
	public void setNext(SiblingElement gutter) {
		next = gutter;
	}

	@Override
	public SiblingElement getPrevious() {
		return previous;
	}

	@Override
	public void setPrevious(SiblingElement gutter) {
		previous = gutter;
	}

	@Override
	public int getViewType() {
		return 32;
	}

	@Override
	public void paint(AbstractGraphics g, float alloc[], float offset[], float scale) {
		if (g.getAlpha() == 128) {
			// top and bottom borders of the line
			g.setStrokeStyle(defaultAttribute);
			g.setLineWidth(1);
			g.drawLine((double) getLeft(), (double) getTop(), (double) getRight(), (double) getTop());
			g.drawLine((double) getLeft(), (double) getBottom(), (double) getRight(), (double) getBottom());
		}
		if (isShowRowNumber()) {
			// row number label to the left of the container
			g.setFillStyle(defaultAttribute);
			g.drawString("\u884c" + getRowNumber(), getComponent().getX() - 32.0F,
					getY() + (getHeight() - 12.0F) / 2.0F);
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).paint(g, alloc, offset, scale);
		}
	}

	@Override
	public Measurement viewToModel(float x, float y, Measurement bias) {
		if (bias == null) {
			bias = new WPPosition();
		}
		// keep y inside the line
		if (y < getTopAfterInset()) {
			y = getTopAfterInset();
		}
		if (y > getBottomAfterInset()) {
			y = getBottomAfterInset();
		}
		// Starts near Integer.MAX_VALUE so the first eligible run always becomes the nearest
		// candidate.
		float minDistance = 2.1474836E09F;
		CharSpanRun nearest = null;
		for (int i = 0; i < getChildCount(); i++) {
			CharSpanRun run = (CharSpanRun) getChildAt(i);
			// Runs whose x lies more than one unit left of the inset edge are skipped, both for
			// hit testing and for choosing the nearest run.
			if (!(run.getX() < getLeftAfterInset() - 1.0F)) {
				if (run.getLeft() <= x && x < run.getRight()) {
					return run.viewToModel(x, y, bias);
				}
				// Distance is to the closer edge of the run, so a run just to the right of x
				// competes equally with one just to the left.
				float distance = Math.min(Math.abs(run.getLeft() - x), Math.abs(run.getRight() - x));
				if (distance < minDistance) {
					minDistance = distance;
					nearest = run;
				}
			}
		}
		// no run under x: use the nearest run, moving x just inside it
		if (nearest != null) {
			if (x < nearest.getLeft()) {
				x = nearest.getLeft() + 1.0F;
			}
			if (x > nearest.getRight()) {
				x = nearest.getRight() - 1.0F;
			}
			return nearest.viewToModel(x, y, bias);
		}
		System.err.println("line viewToModel handle fault");
		// With no eligible run, the returned position carries -1 as its offset.
		bias.setTimestamp(-1L);
		return bias;
	}

	@Override
	public long getStartPos() {
		return getModel().getStartOffset() + startOffset;
	}

	@Override
	public IRectangle modelToView(Measurement pos, IRectangle rect) {
		// Without a target rectangle nothing is filled in; callers get a fresh rectangle of all -1
		// instead.
		if (rect == null) {
			return new RectangleF(-1.0, -1.0, -1.0, -1.0);
		}
		rect.setWidth(2.0F);
		rect.setY(getTopAfterInset());
		rect.setHeight(getHeightAfterInset());
		CharSpanRun lastMatch = null;
		for (int i = 0; i < getChildCount(); i++) {
			CharSpanRun run = (CharSpanRun) getChildAt(i);
			if (!(run.getX() < getLeftAfterInset() - 1.0F)) {
				long r0 = run.getStartPos();
				long r1 = run.getEndPos();
				// Both ends are inclusive, so a position on a boundary between two runs matches
				// both; the isValid flag picks which side wins.
				if (r0 <= pos.getTimestamp() && pos.getTimestamp() <= r1) {
					lastMatch = run;
					if (pos.isValid()) {
						// For a valid position a run ending exactly at the position is passed over
						// in favour of the next run that starts there.
						if (r1 > pos.getTimestamp()) {
							return run.modelToView(pos, rect);
						}
					} else if (r0 < pos.getTimestamp()) {
						return run.modelToView(pos, rect);
					}
				}
			}
		}
		// Falls back to the last run whose range touched the position, e.g. the line end, where no
		// run satisfies the strict test.
		if (lastMatch != null) {
			return lastMatch.modelToView(pos, rect);
		}
		System.err.println("lineView.modelToView abnormal\uff0cthis tip should not occur!" + pos);
		// Reaching here means no run matched; a caret-width rectangle covering the whole line
		// height is returned.
		rect.setX(getX());
		rect.setY(getY());
		rect.setWidth(2.0F);
		rect.setHeight(getHeight());
		return rect;
	}

	/**
	 * set the indent size of the line.
	 * 
	 * @param indent
	 *            the indent size
	 */
	public void setIndent(int indent) {
		this.indent = indent;
	}

	/**
	 * get the indent size of the line.
	 * 
	 * @return the indent size
	 */
	public int getIndent() {
		return indent;
	}

	/**
	 * get the box at a given wp position.
	 * 
	 * @param pos
	 *            the given position.
	 * @return the box at the given position, or null if none
	 */
	public CharSpanRun findRunAt(Measurement pos) {
		for (int i = 0, size = getChildCount(); i < size; i++) {
			CharSpanRun box = (CharSpanRun) getChildAt(i);
			long r0 = box.getStartPos();
			long r1 = box.getEndPos();
			// Valid positions belong to the run ending at them; only the first run may also claim
			// its own start.
			if (pos.isValid()) {
				if (r0 < pos.getTimestamp() && r1 >= pos.getTimestamp())
					return box;
				else if (r0 == pos.getTimestamp() && i == 0)
					return box;
			} else {
				// Invalid positions belong to the run starting at them; only the last run may also
				// claim its own end.
				if (r0 <= pos.getTimestamp() && r1 > pos.getTimestamp())
					return box;
				else if (r1 == pos.getTimestamp() && i == size - 1)
					return box;
			}
		}
		return null;
	}

	/**
	 * find offset of the given WP position in the current line.
	 * 
	 * @param pos
	 *            the wp position to find
	 */
	public int getOffsetInLine(Measurement pos) {
		CharSpanRun run = findRunAt(pos);
		if (run == null)
			return 0;
		CharSpanRun firstRun = (CharSpanRun) getChildAt(0);
		// One-based count from the first run's start: a position equal to that start gives 1, not
		// 0.
		return (int) (pos.getTimestamp() - firstRun.getStartPos() + 1);
	}

	/**
	 * check if the current line contains a column handle.
	 */
	public boolean containsColumnHandle() {
		for (int i = getChildCount() - 1; i > -1; i--) {
			CharSpanRun run = (CharSpanRun) getChildAt(i);
			if (run instanceof ColumnHandle)
				return true;
		}
		return false;
	}

	public boolean containsSpecialRun() {
		// TabMarker is not counted here, although findLastSpecialRun returns one.
		for (int i = getChildCount() - 1; i > -1; i--) {
			CharSpanRun run = (CharSpanRun) getChildAt(i);
			if (run instanceof ColumnHandle) {
				return true;
			} else if (run instanceof TabBox) {
				return true;
			} else if (run instanceof PageBreakBox) {
				return true;
			} else if (run instanceof SectionBreakMark) {
				return true;
			}
		}
		return false;
	}

	public boolean containsFloatingBlock() {
		for (int i = getChildCount() - 1; i > -1; i--) {
			CharSpanRun run = (CharSpanRun) getChildAt(i);
			if (run instanceof FloatingBlock)
				return true;
		}
		return false;
	}

	public ColumnHandle getColumnHandle() {
		if (containsColumnHandle()) {
			for (int i = getChildCount() - 1; i > -1; i--) {
				CharSpanRun run = (CharSpanRun) getChildAt(i);
				if (run instanceof ColumnHandle)
					return (ColumnHandle) run;
			}
		}
		return null;
	}

	public CharSpanRun findLastSpecialRun() {
		// The search below also accepts TabMarker, but only runs once another special run is
		// present.
		if (containsSpecialRun()) {
			for (int i = getChildCount() - 1; i > -1; i--) {
				CharSpanRun run = (CharSpanRun) getChildAt(i);
				if (run instanceof ColumnHandle) {
					return run;
				} else if (run instanceof TabMarker) {
					return run;
				} else if (run instanceof TabBox) {
					return run;
				} else if (run instanceof PageBreakBox) {
					return run;
				} else if (run instanceof SectionBreakMark) {
					return run;
				}
			}
		}
		return null;
	}

	/**
	 * is it show row number?
	 */
	public boolean isShowRowNumber() {
		return showRowNumber;
	}

	/**
	 * show the row number
	 */
	public void setShowRowNumber(boolean showRowNumber) {
		this.showRowNumber = showRowNumber;
	}

	@Override
	public Object clone() {
		LineView line = (LineView) super.clone();
		synchronized (this) {
			if (line != null) {
				line.next = next;
				line.previous = previous;
				line.startOffset = startOffset;
				line.indent = indent;
				line.rowNumber = rowNumber;
				line.showRowNumber = showRowNumber;
			}
		}
		return line;
	}

	/**
	 * Adds one or two rectangles covering the part of this line between r0 and r1; pos[0] and
	 * pos[1] are the selection ends passed to modelToView. When gap positions are set, index 0 is
	 * where the left part ends and index 1 where the right part starts, both relative to
	 * getLeft(), and no rectangle spans the gap.
	 */
	public void collectRectangles(long r0, long r1, Rectangle allo, long pos[],
			ArrayList rects) {

		// Line lies wholly inside the range: cover the full inset width, split around the gap.
		if (r0 <= getStartPos() && r1 >= getEndPos()) {
			IRectangle rect;
			if (getGapPositions() == null) {
				rect = new RectangleF(0.0, 0.0, 0.0, 0.0);
				rect.setX(getLeftAfterInset());
				rect.setY(getTop());
				rect.setHeight(getHeight());
				rect.setWidth(getWidthAfterInset());
				rects.add(rect);
			} else {

				rect = new RectangleF(0.0, 0.0, 0.0, 0.0);
				rect.setX(getLeftAfterInset());
				rect.setY(getTop());
				rect.setHeight(getHeight());
				rect.setWidth(getGapPositions()[0] + getLeft()
						- getLeftAfterInset());
				rects.add(rect);

				rect = new RectangleF(0.0, 0.0, 0.0, 0.0);
				rect.setX(getGapPositions()[1] + getLeft());
				rect.setY(getTop());
				rect.setHeight(getHeight());
				rect.setWidth(getRightAfterInset() - getGapPositions()[1]
						- getLeft());
				rects.add(rect);
			}

			return;
		}

		// Range ends inside this line: cover from the left inset edge to the end caret.
		if (r0 <= getStartPos() && r1 < getEndPos()) {
			IRectangle rect = new RectangleF(0.0, 0.0, 0.0, 0.0);
			modelToView(new WPPosition(pos[1], false), rect);
			if (getGapPositions() == null) {
				rect.setWidth(rect.getRight() - getLeftAfterInset());
				rect.setX(getLeftAfterInset());
				rect.setY(getTop());
				rect.setHeight(getHeight());
				// Widths of one unit or less are dropped so a caret at the line start adds no
				// sliver.
				if (rect.getWidth() > 1) {
					rects.add(rect);
				}
			} else {
				// End caret beyond the gap: the left part is added whole and the right part runs
				// up to the caret.
				if (rect.getX() > getGapPositions()[1] + getLeft()) {
					rect.setWidth(rect.getX() - getGapPositions()[1]
							- getLeft());
					rect.setX(getGapPositions()[1] + getLeft());
					rect.setY(getTop());
					rect.setHeight(getHeight());
					rects.add(rect);

					IRectangle r = new RectangleF(0.0, 0.0, 0.0, 0.0);
					r.setWidth(getGapPositions()[0] + getLeft()
							- getLeftAfterInset());
					r.setX(getLeftAfterInset());
					r.setY(getTop());
					r.setHeight(getHeight());
					rects.add(r);
				} else {
					rect.setWidth(rect.getX() - getLeftAfterInset());
					rect.setX(getLeftAfterInset());
					rect.setY(getTop());
					rect.setHeight(getHeight());
					rects.add(rect);
				}
			}

			return;
		}
		// Range starts inside this line: cover from the start caret to the right inset edge.
		if (r0 > getStartPos() && r1 >= getEndPos()) {
			IRectangle rect = new RectangleF(0.0, 0.0, 0.0, 0.0);
			modelToView(new WPPosition(pos[0], false), rect);
			if (getGapPositions() == null) {
				rect.setWidth(getRightAfterInset() - rect.getX());
				rect.setY(getTop());
				rect.setHeight(getHeight());
				rects.add(rect);
			} else {
				if (rect.getX() < getGapPositions()[0] + getLeft()) {
					rect.setWidth(getGapPositions()[0] + getLeft()
							- rect.getX());
					rect.setY(getTop());
					rect.setHeight(getHeight());
					rects.add(rect);

					IRectangle r = new RectangleF(0.0, 0.0, 0.0, 0.0);
					r.setWidth(getRightAfterInset() - getGapPositions()[1]
							- getLeft());
					r.setX(getGapPositions()[1] + getLeft());
					r.setY(getTop());
					r.setHeight(getHeight());
					rects.add(r);
				} else {
					rect.setWidth(getRightAfterInset() - rect.getX());
					rect.setY(getTop());
					rect.setHeight(getHeight());
					rects.add(rect);
				}
			}
			return;
		}
		// Range starts and ends inside this line; the end caret uses the true flag, so it resolves
		// to the run before the boundary.
		IRectangle rect1 = new RectangleF(0.0, 0.0, 0.0, 0.0);
		IRectangle rect2 = new RectangleF(0.0, 0.0, 0.0, 0.0);
		modelToView(new WPPosition(pos[0], false), rect1);
		modelToView(new WPPosition(pos[1], true), rect2);

		if (getGapPositions() == null) {
			rect1.setWidth(rect2.getRight() - rect1.getLeft());
			rect1.setY(getTop());
			rect1.setHeight(getHeight());
			rects.add(rect1);
		} else {
			// Both carets on the same side of the gap need only one rectangle.
			if (rect1.getX() >= getGapPositions()[1] + getLeft()) {
				rect1.setWidth(rect2.getRight() - rect1.getLeft());
				rect1.setY(getTop());
				rect1.setHeight(getHeight());
				rects.add(rect1);
				return;
			}

			if (rect2.getX() <= getGapPositions()[1] + getLeft()) {
				rect1.setWidth(rect2.getRight() - rect1.getLeft());
				rect1.setY(getTop());
				rect1.setHeight(getHeight());
				rects.add(rect1);
				return;
			}

			rect1.setWidth(getGapPositions()[0] + getLeft() - rect1.getLeft());
			rect1.setY(getTop());
			rect1.setHeight(getHeight());
			rects.add(rect1);

			rect2.setWidth(rect2.getRight() - getGapPositions()[1] - getLeft());
			rect2.setX(getGapPositions()[1] + getLeft());
			rect2.setY(getTop());
			rect2.setHeight(getHeight());
			rects.add(rect2);
		}
	}

	public float getTotalInsets() {
		float totalInsets = 0;
		Box box;
		for (int i = 0, size = getChildCount(); i < size; ++i) {
			box = getChildAt(i);
			totalInsets += box.getRightInset() + box.getLeftInset();
		}
		return totalInsets;
	}

	/**
	 * Returns a cursor code for the point; 30 when nothing more specific applies. Only the first
	 * CharSpanRun under the point is examined, because the loop stops at it.
	 */
	public int getCursorAt(float pt_x, float pt_y) {
		Box box;
		for (int i = 0, count = getChildCount(); i < count; i++) {
			box = getChildAt(i);

			if (!box.contains(pt_x, pt_y))
				continue;

			if (box instanceof AnchorBox) {
				AnchorBox anchorBox = (AnchorBox) box;
				Anchor anchor = (Anchor) anchorBox.getModel();
				RegionList regionList = anchor.getSectionSettings().getTextRange();
				if (regionList != null && regionList.getRegionCount() > 0) {
					for (int k = 0; k < regionList.getRegionCount(); k++) {
						// Region type 1 gives cursor 42, checked before shape-based codes.
						if (regionList.getRegion(k).getType() == 1)
							return 42;
					}
				}

				ShapeBase gm = anchor.getAnchor().getContent();
				if (gm != null) {
					if (gm instanceof ShapeBase) {
						ShapeBase gest = gm;
						if (gest.getPaint() != null)
							return 42;
					}
					if (anchor.getAnchor().getContent().getParent() instanceof OleObject)
						return 40;
				}
				return 39;
			}

			if (box instanceof CharSpanRun) {
				CharSpanRun run = (CharSpanRun) box;
				PageSection view = null;
				view = run.getModel();
				if (view instanceof TextString) {
					TextString str = (TextString) view;
					RegionList regionList = str.getSectionSettings().getTextRange();
					if (regionList != null && regionList.getRegionCount() > 0) {
						for (int k = 0; k < regionList.getRegionCount(); k++) {
							if (regionList.getRegion(k).getType() == 1)
								return 42;
						}
						// Text with regions but no type 1 region always gives 44, so field and
						// attachment checks are skipped.
						return 44;
					}

					if (str.getSectionSettings().getExtraData() != null) {
						Field2 field = str.getSectionSettings().getExtraData();
						if (field.isSeparator()) {
							if (field.getParent() instanceof TocField) {
								return 38;
							}

							return 42;
						} else {
							// All marked-false field kinds currently yield the same code 38.
							if (!field.isMarked()) {
								if (field instanceof ralleza.office.dom.field.GongWenField) {
									return 38;
								} else if (field instanceof PageRefField) {
									return 38;
								} else {
									return 38;
								}
							}
						}
					}

					if (str.getAttachment() != null) {
						return 1;
					}

				} else if (view instanceof TabStop) {
					TabStop tb = (TabStop) (view);
					if (tb.getOwner() instanceof Sentence) {
						Sentence s1 = tb.getOwner();
						if (s1.createRange().getExtraData() != null
								&& s1.createRange().getExtraData().getParent() != null
								&& s1.createRange().getExtraData().getParent() instanceof TocField) {

							return 38;
						}
					}
				}
				break;
			}
		}
		return 30;
	}

	public Block getDrawableAt(float pt_x, float pt_y) {
		Box box;
		for (int i = 0, count = getChildCount(); i < count; i++) {
			box = getChildAt(i);

			if (!box.contains(pt_x, pt_y))
				continue;

			if (box instanceof AnchorBox)
				return (AnchorBox) box;
		}
		return null;
	}

	public float getTrailingWidth() {
		float width = 0;
		Box box;
		// Index 0 is never examined. The first floating block found from the end with wrap style 2
		// or 3 gives its width; otherwise the result is 0.
		for (int i = getChildCount() - 1; i > 0; i--) {
			box = getChildAt(i);
			if (box instanceof FloatingBlock) {
				FloatingBlock jb = (FloatingBlock) box;
				switch (jb.getPlaceholderType()) {
				case 2:
					return jb.getWidth();
				case 3:
					return jb.getWidth();
				}
			}
		}
		return width;
	}
}
