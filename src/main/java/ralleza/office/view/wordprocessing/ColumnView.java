/*
 * Lays out, paints and hit-tests one table cell: the model is a TableCell, the children are
 * ParagraphView and TableView2 blocks, and the grandparent view is the TableView2 that supplies
 * border width, insets and row and column boundaries. paint fills the box, paints the children
 * under a saved clip, then draws outer table edges and cell edges from the cell's or the table's
 * Border2. Position lookups send a timestamp to the child whose range holds it. Point lookups
 * first clamp the point into the inset rectangle, then take the child that contains it or else the
 * nearest one. previousColumn and nextColumn change how the right border of a cell spanning
 * several rows is drawn.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.ParagraphFormat;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.Border2;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.util.AWTTools;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class ColumnView extends ParagraphView2 implements Cloneable {

	/**
	 * Plain value behind getMark and setMark; clone copies it across.
	 */
	private long mark;
	/**
	 * Backs getStamp and setStamp, and clone copies it along with mark.
	 */
	private long cpLimit;

	/** 
	 * 定义是否标识
	 **/
	private boolean visible = true;

	/** 
	 *  用来保存前面相邻的列
	 **/
	private ColumnView previousColumn;

	/** 
	 *  用来保存后面相邻的列
	 **/
	private ColumnView nextColumn;

	public ColumnView(PageSection owner) {
		super(owner);
	}

	/**
	 * This is used for debugging purposes
	 */
	@Override
	public String dumpTree(int level) {
		final StringBuffer sb = new StringBuffer();
		// Each nesting level adds one "--" prefix, so level 2 prints "----" before this view.
		for (int n = 0; n < level; ++n) {
			sb.append("--");
		}
		sb.append(toString());
		// Adds the [start~end] position range, then the [row offset, column start] pair.
		sb.append("[" + getStartPos() + "~" + getEndPos() + "][" + getColumnOffset() + "," + getColumnStart() + "]");
		for (int n = 0; n < getChildCount(); ++n) {
			sb.append("\r\n");
			// Each child is cast to Block and dumped one level deeper, with CRLF between entries.
			sb.append(((Block) getChildAt(n)).dumpTree(level + 1));
		}
		return sb.toString();
	}

	public void paintBackground(final AbstractGraphics graphics, final float[] x, final float[] y, final float w) {
		// Shading comes from the cell format; only fills other than the DEFAULT_FILL sentinel
		// paint the full bounds, and the coordinate arrays and width are not read.
		TableCell cell = (TableCell) getModel();
		final ParagraphFormat format = cell.getFormat();
		FillStyle shading = format.getNumberFormat();
		if (shading != FillStyle.DEFAULT_FILL)
			shading.paintRect(graphics, getBounds());
	}

	@Override
	public void paint(final AbstractGraphics graphics, final float[] x, final float[] y, final float w) {

		final TableCell cell = (TableCell) getModel();
		final ParagraphFormat format = cell.getFormat();
		final FillStyle shading = format.getNumberFormat();
		if (shading != null) {
			graphics.setPaint(shading.getPaint());
			graphics.drawOval(getX(), getY(), getWidth(), getHeight());
		}

		// The clip is saved before the children paint and restored after, so clipping set while
		// painting children does not reach the border drawing below.
		Shape clip = graphics.getClipShape();
		graphics.fillRectFloat((int) getX(), (int) getY(), (int) getWidth(), (int) getHeight());
		for (int n = 0; n < getChildCount(); ++n) {
			getChildAt(n).paint(graphics, x, y, w);
		}
		graphics.setClip(clip);

		final Border2 cellBorder = format.getBorder();

		final IRectangle bounds = getBounds();

		// 找出其父亲

		final TableRow tableRow = (TableRow) cell.getParent();
		// The model is walked cell to row to table to get the table-level border style, while the
		// view's grandparent gives the geometry.
		final Table table = (Table) tableRow.getParent();
		final Border2 tableBorder = table.getColumnWidthInfo().getBorderStyle();

		TableView2 tView = (TableView2) getParent().getParent();

		// With neither border style present, only the fill and children are drawn.
		if (cellBorder == null && tableBorder == null)
			return;

		final int borderWidth = tView.getBorderWidth();
		// Integer half width, so a border width of 3 gives 1.
		final int borderWidth2 = borderWidth / 2;

		float left, right, top, bottom;

		// 画第一行的边框
		if (cell.hasFirstRowBorder()) {
			// The top outer edge sits above the cell by the full border width plus half the
			// table's top inset; e.g. width 4, inset 10 and cell top 100 give y = 100 - 4 - 5 =
			// 91.
			left = bounds.getLeft() - borderWidth2;
			right = bounds.getRight() + borderWidth2;
			top = bounds.getTop() - borderWidth - tView.getTopInset() / 2f;
			// Cells on the first or last column stretch the line to the table view's edge so the
			// corners meet.
			if (cell.getColumnStart() == 0)
				left = tView.getLeft();
			// Start plus span equal to the column count marks the last column, e.g. start 2 with
			// span 2 in a 4-column table.
			if (cell.getColumnStart() + cell.getColumnSpan() == table.getColumnCount())
				right = tView.getRight();
			tableBorder.getTop().draw(graphics, left, top, right, top);
		}
		if (cell.hasFirstColumnBorder()) {
			// The outer left edge is pushed out by the border width and half the left inset, in
			// the same way as the top.
			left = bounds.getLeft() - borderWidth - tView.getLeftInset() / 2f;
			tableBorder.getLeft().draw(graphics, left, bounds.getTop() - borderWidth2, left, bounds.getBottom() + borderWidth2);
		}
		if (cell.hasLastColumnBorder()) {
			// Measured from this view's right, pushed out by the border width and half the right
			// inset.
			left = getRight() + borderWidth + tView.getRightInset() / 2f;
			tableBorder.getRight().draw(graphics, left, bounds.getTop() - borderWidth2, left, bounds.getBottom() + borderWidth2);
		}
		if (cell.hasLastRowBorder()) {
			left = bounds.getLeft() - borderWidth2;
			right = bounds.getRight() + borderWidth2;
			// Mirrors the top outer edge below the cell, using the bottom inset.
			top = bounds.getBottom() + borderWidth + tView.getBottomInset() / 2f;
			if (cell.getColumnStart() == 0)
				left = tView.getLeft();
			if (cell.getColumnStart() + cell.getColumnSpan() == table.getColumnCount())
				right = tView.getRight();

			tableBorder.getBottom().draw(graphics, left, top, right, top);
		}

		// The inner top edge uses the cell's own top style, and falls back to the table's
		// Diagonal1 style when the cell has no border.
		if (cell.hasLeadingBorder()) {
			if (cellBorder != null) {
				cellBorder.getTop().draw(graphics, bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getTop(), false);
			} else {
				if (tableBorder.getDiagonal1() != null) {
					tableBorder.getDiagonal1().draw(graphics, bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getTop(), false);
				}
			}
		}
		// The inner left edge falls back to the table's Diagonal2 style; note that it ends at this
		// view's bottom, not at bounds.
		if (cell.hasLeftBorder()) {
			if (cellBorder != null) {
				cellBorder.getLeft().draw(graphics, bounds.getLeft(), bounds.getTop(), bounds.getLeft(), getBottom(), false);
			} else {
				if (tableBorder.getDiagonal2() != null) {
					tableBorder.getDiagonal2().draw(graphics, bounds.getLeft(), bounds.getTop(), bounds.getLeft(), getBottom(), false);
				}
			}
		}

		// 考虑跨行合并的情况
		if (cell.getRowSpan() == 1) {
			// A single-row cell draws its right edge in one stroke.
			if (cell.hasRightBorder()) {
				if (cellBorder != null) {
					cellBorder.getRight().draw(graphics, bounds.getRight(), bounds.getTop(), bounds.getRight(), bounds.getBottom(), false);
				} else {
					if (tableBorder.getDiagonal2() != null) {
						tableBorder.getDiagonal2().draw(graphics, bounds.getRight(), bounds.getTop(), bounds.getRight(), bounds.getBottom(), false);
					}
				}
			}
		} else {
			// A spanning cell split across linked column pieces gets one table-style right line
			// shifted out by the border width; returning when that style is missing also skips the
			// bottom and diagonal borders.
			ColumnView pC = getPreviousColumn();
			if (pC != null || hasNextColumn()) {
				if (tableBorder == null || tableBorder.getRight() == null) {
					return;
				}
				tableBorder.getRight().draw(graphics, getRight() + borderWidth, bounds.getTop() - borderWidth2, bounds.getRight() + borderWidth, bounds.getBottom() + borderWidth2);
			} else {
				// Otherwise the right edge is drawn row by row between getVerticalEdge(n) bounds,
				// so a cell spanning 3 rows can show its right border on only some of them.
				for (int n = 0; n < cell.getRowSpan(); ++n) {
					float[] edge = getVerticalEdge(n);
					if (cell.hasRightBorderAt(n)) {
						if (cellBorder == null || cellBorder.getRight() == null) {
							if (tableBorder != null && tableBorder.getDiagonal2() != null) {
								tableBorder.getDiagonal2().draw(graphics, bounds.getRight(), edge[0], bounds.getRight(), edge[1], false);
							}
						} else {
							cellBorder.getRight().draw(graphics, bounds.getRight(), edge[0], bounds.getRight(), edge[1], false);
						}
					}
				}
			}
		}

		// 列范围的情况
		if (cell.getColumnSpan() == 1) {
			// A single-column bottom edge uses the cell's bottom style, or else the table's
			// Diagonal1.
			if (cell.hasBottomBorder()) {
				if (cellBorder == null || cellBorder.getBottom() == null) {
					if (tableBorder != null && tableBorder.getDiagonal1() != null) {
						tableBorder.getDiagonal1().draw(graphics, bounds.getLeft(), bounds.getBottom(), bounds.getRight(), bounds.getBottom(), false);
					}
				} else {
					cellBorder.getBottom().draw(graphics, bounds.getLeft(), bounds.getBottom(), bounds.getRight(), bounds.getBottom(), false);
				}
			}
		} else {
			// Across spanned columns each bottom segment is drawn separately, and only from the
			// cell's own bottom style.
			for (int n = 0; n < cell.getColumnSpan(); ++n) {
				float[] edge = getHorizontalEdge(n);
				if (cell.hasBottomBorderAt(n) && cellBorder != null && cellBorder.getBottom() != null)
					cellBorder.getBottom().draw(graphics, edge[0], bounds.getBottom(), edge[1], bounds.getBottom(), true);
			}
		}

		// The slash runs top-left to bottom-right with Diagonal1, and the backslash runs top-right
		// to bottom-left with Diagonal2, both taken from the cell border.
		if (cell.hasSlashBorder()) {
			cellBorder.getDiagonal1().draw(graphics, bounds.getLeft(), bounds.getTop(), bounds.getRight(), getBottom(), false);
		}
		if (cell.hasBackslashBorder()) {
			cellBorder.getDiagonal2().draw(graphics, bounds.getRight(), bounds.getTop(), bounds.getLeft(), bounds.getBottom(), true);
		}

	}

	/**
	 * Returns the [left, right] x of the index-th spanned column, counted from this cell's column
	 * start; when index equals the last boundary index it steps back one, so with 5 boundaries
	 * index 4 reads the same pair as index 3.
	 */
	public float[] getHorizontalEdge(final int index) {
		final int[] xEdges = ((TableView2) getParent().getParent()).getColumnBoundaries();
		final int column = getColumnStart();
		return new float[] { xEdges[column + (index == (xEdges.length - 1) ? index - 1 : index)], xEdges[column + 1 + (index == (xEdges.length - 1) ? index - 1 : index)] };
	}

	/**
	 * Returns [top, bottom] of the index-th spanned row, offset by getColumnOffset; at offset 2,
	 * index 0 reads edges[2] and edges[3].
	 */
	public float[] getVerticalEdge(final int index) {
		final int[] edges = ((TableView2) getParent().getParent()).getRowBoundaries();
		final int row = getColumnOffset();
		return new float[] { edges[row + index], edges[row + 1 + index] };
	}

	@Override
	public IRectangle modelToView(Measurement pos, IRectangle alloc) {
		// A null allocation yields a new all -1 rectangle instead of an error.
		if (alloc == null) {
			return new RectangleF(-1.0, -1.0, -1.0, -1.0);
		}
		// Valid positions match a child over (start, end], invalid ones over [start, end); only
		// the first child also accepts its exact start, and only the last its exact end. With
		// children [0,5) and [5,9), valid 5 maps to the first and invalid 5 to the second.
		for (int i = 0; i < this.getChildCount(); i++) {
			if (getChildAt(i) instanceof ParagraphView) {
				ParagraphView paraView = (ParagraphView) getChildAt(i);
				if (pos.isValid()) {
					if (paraView.getStartPos() < pos.getTimestamp() && paraView.getEndPos() >= pos.getTimestamp()) {
						return paraView.modelToView(pos, alloc);
					} else if (paraView.getStartPos() == pos.getTimestamp() && i == 0) {
						return paraView.modelToView(pos, alloc);
					}
				} else {
					if (paraView.getStartPos() <= pos.getTimestamp() && paraView.getEndPos() > pos.getTimestamp()) {
						return paraView.modelToView(pos, alloc);
					} else if (i == this.getChildCount() - 1 && paraView.getEndPos() == pos.getTimestamp()) {
						return paraView.modelToView(pos, alloc);
					}
				}
			} else if (getChildAt(i) instanceof TableView2) {
				TableView2 tView = (TableView2) getChildAt(i);
				if (pos.isValid()) {
					if (tView.getStartPos() < pos.getTimestamp() && tView.getEndPos() >= pos.getTimestamp()) {
						return tView.modelToView(pos, alloc);
					} else if (tView.getStartPos() == pos.getTimestamp() && i == 0) {
						return tView.modelToView(pos, alloc);
					}
				} else {
					if (tView.getStartPos() <= pos.getTimestamp() && tView.getEndPos() > pos.getTimestamp()) {
						return tView.modelToView(pos, alloc);
					} else if (i == this.getChildCount() - 1 && tView.getEndPos() == pos.getTimestamp()) {
						return tView.modelToView(pos, alloc);
					}
				}
			}
		}

		// When no child matches, the caller's alloc is overwritten with -1 values and returned as
		// the result.
		System.err.println("columnView.modelToView abnormal，this tip should not occur");
		alloc.setX(-1);
		alloc.setY(-1);
		alloc.setWidth(-1);
		alloc.setHeight(-1);

		return alloc;
	}

	@Override
	public Measurement viewToModel(float x, float y, Measurement bias) {
		// A null bias is replaced so that a position object can always be returned.
		if (bias == null) {
			bias = new WPPosition();
		}
		// Clamping into the inset rectangle lets clicks in the padding or outside still resolve to
		// content.
		if (x < getLeftAfterInset())
			x = getLeftAfterInset();
		if (x > getRightAfterInset())
			x = getRightAfterInset();
		if (y < getTopAfterInset())
			y = getTopAfterInset();
		if (y > getBottomAfterInset())
			y = getBottomAfterInset();
		ParagraphView2 rec = null;
		// Slot 0 holds the best horizontal distance and slot 1 the best vertical one. Once any
		// child overlaps the point's x, slot 0 becomes 0, which blocks all later candidates that
		// overlap only vertically, so vertical nearness wins.
		float[] closestDist = new float[] { Integer.MAX_VALUE, Integer.MAX_VALUE };
		float dist;
		ParagraphView paraView = null;
		TableView2 tView = null;
		for (int i = 0; i < getChildCount(); i++) {
			Object obj = getChildAt(i);
			if (obj instanceof ParagraphView) {
				paraView = (ParagraphView) obj;

				if (paraView.contains(x, y)) {
					return paraView.viewToModel(x, y, bias);
				} else if (x >= paraView.getLeft() && x <= paraView.getRight()) {
					closestDist[0] = 0;
					dist = Math.min(Math.abs(y - paraView.getTop()), Math.abs(y - paraView.getBottom()));
					if (dist < closestDist[1]) {
						closestDist[1] = dist;
						rec = paraView;
					}
				} else if (y >= paraView.getTop() && y <= paraView.getBottom()) {
					closestDist[1] = 0;
					if (closestDist[0] > 0) {
						dist = Math.min(Math.abs(x - paraView.getLeft()), Math.abs(x - paraView.getRight()));
						if (dist < closestDist[0]) {
							closestDist[0] = dist;
							rec = paraView;
						}
					}
				}
			} else if (obj instanceof TableView2) {
				tView = (TableView2) obj;
				if (tView.contains(x, y)) {
					Measurement pos = tView.viewToModel(x, y, bias);
					// Table hits past this cell's last position are pulled back to getEndPos() - 1
					// and marked invalid; with end 20, a hit at 22 becomes 19.
					if (pos.getTimestamp() > getEndPos() - 1) {
						pos.setTimestamp(getEndPos() - 1);
						pos.setValid(false);
					}

					return pos;
				}
				else if (x >= tView.getLeft() && x <= tView.getRight()) {
					closestDist[0] = 0;
					dist = Math.min(Math.abs(y - tView.getTop()), Math.abs(y - tView.getBottom()));
					if (dist < closestDist[1]) {
						closestDist[1] = dist;
						rec = tView;
					}
				} else if (y >= tView.getTop() && y <= tView.getBottom()) {
					closestDist[1] = 0;
					if (closestDist[0] > 0) {
						dist = Math.min(Math.abs(x - tView.getLeft()), Math.abs(x - tView.getRight()));
						if (dist < closestDist[0]) {
							closestDist[0] = dist;
							rec = tView;
						}
					}
				}
			}
		}
		if (rec != null) {
			return rec.viewToModel(x, y, bias);
		} else {
			// No candidate at all gives the bias back with timestamp -1.
			System.err.println(" tableCellView.viewToModel handle fault");
			bias.setTimestamp(-1);
			return bias;
		}
	}

	@Override
	public int getViewType() {
		return 26;
	}

	@Override
	public long getStartPos() {
		return getModel().getStartOffset();
	}

	@Override
	public long getEndPos() {
		// One past the model end offset, so an end offset of 19 gives 20.
		return getModel().getEndOffset() + 1;
	}

	/**
	 * Uses the same boundary rules as modelToView; table children narrow to their paragraph
	 * through getParagraphAt, and null means no child matched.
	 */
	public ParagraphView findChildForPosition(Measurement m) {
		for (int i = 0; i < this.getChildCount(); i++) {
			Box child = getChildAt(i);
			if (child instanceof ParagraphView) {
				ParagraphView paragraphView = (ParagraphView) child;
				if (m.isValid()) {
					if (paragraphView.getStartPos() < m.getTimestamp() && paragraphView.getEndPos() >= m.getTimestamp()) {
						return paragraphView;
					} else if (paragraphView.getStartPos() == m.getTimestamp() && i == 0) {
						return paragraphView;
					}
				} else {
					if (paragraphView.getStartPos() <= m.getTimestamp() && paragraphView.getEndPos() > m.getTimestamp()) {
						return paragraphView;
					} else if (paragraphView.getEndPos() == m.getTimestamp() && i == this.getChildCount() - 1) {
						return paragraphView;
					}
				}
			} else if (child instanceof TableView2) {
				TableView2 tableView = (TableView2) child;
				if (m.isValid()) {
					if (tableView.getStartPos() < m.getTimestamp() && tableView.getEndPos() >= m.getTimestamp()) {
						return tableView.getParagraphAt(m);
					} else if (tableView.getStartPos() == m.getTimestamp() && i == 0) {
						return tableView.getParagraphAt(m);
					}
				} else {
					if (tableView.getStartPos() <= m.getTimestamp() && tableView.getEndPos() > m.getTimestamp()) {
						return tableView.getParagraphAt(m);
					} else if (i == this.getChildCount() - 1 && tableView.getEndPos() == m.getTimestamp()) {
						return tableView.getParagraphAt(m);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same clamping and nearest-child search as viewToModel. rec and recTable are cleared
	 * against each other, so only the latest winner counts, and a winning table is resolved at the
	 * clamped point.
	 */
	public ParagraphView findParagraphAt(float x, float y) {
		if (x < getLeftAfterInset())
			x = getLeftAfterInset();
		if (x > getRightAfterInset())
			x = getRightAfterInset();
		if (y < getTopAfterInset())
			y = getTopAfterInset();
		if (y > getBottomAfterInset())
			y = getBottomAfterInset();
		ParagraphView rec = null;
		TableView2 recTable = null;
		float[] closestDist = new float[] { Integer.MAX_VALUE, Integer.MAX_VALUE };
		float dist;
		TableView2 tView = null;
		ParagraphView pView = null;
		for (int i = 0; i < getChildCount(); i++) {
			Object obj = getChildAt(i);
			if (obj instanceof ParagraphView) {
				pView = (ParagraphView) obj;
				if (pView.contains(x, y)) {
					return pView;
				} else if (x >= pView.getLeft() && x <= pView.getRight()) {
					closestDist[0] = 0;
					dist = Math.min(Math.abs(y - pView.getTop()), Math.abs(y - pView.getBottom()));
					if (dist < closestDist[1]) {
						closestDist[1] = dist;
						rec = pView;
						recTable = null;
					}
				} else if (y >= pView.getTop() && y <= pView.getBottom()) {
					closestDist[1] = 0;
					if (closestDist[0] > 0) {
						dist = Math.min(Math.abs(x - pView.getLeft()), Math.abs(x - pView.getRight()));
						if (dist < closestDist[0]) {
							closestDist[0] = dist;
							rec = pView;
							recTable = null;
						}
					}
				}
			} else if (obj instanceof TableView2) {
				tView = (TableView2) obj;
				if (tView.contains(x, y)) {
					return tView.findParagraphAt(x, y);
				} else if (x >= tView.getLeft() && x <= tView.getRight()) {
					closestDist[0] = 0;
					dist = Math.min(Math.abs(y - tView.getTop()), Math.abs(y - tView.getBottom()));
					if (dist < closestDist[1]) {
						closestDist[1] = dist;
						rec = null;
						recTable = tView;
					}
				} else if (y >= tView.getTop() && y <= tView.getBottom()) {
					closestDist[1] = 0;
					if (closestDist[0] > 0) {
						dist = Math.min(Math.abs(x - tView.getLeft()), Math.abs(x - tView.getRight()));
						if (dist < closestDist[0]) {
							closestDist[0] = dist;
							rec = null;
							recTable = tView;
						}
					}
				}
			}
		}
		if (rec != null) {
			return rec;
		}
		if (recTable != null) {
			return recTable.findParagraphAt(x, y);
		}
		System.err.println(" tcell getParaGraphView handle fault");
		return null;

	}

	public int getTextOffset(float x, float y) {
		return 0;
	}

	@Override
	public long getStamp() {
		return this.cpLimit;
	}

	@Override
	public void setStamp(long stamp) {
		this.cpLimit = stamp;
	}

	public long getMark() {
		return mark;
	}

	public void setMark(long mark) {
		this.mark = mark;

	}

	/**
	 * Built from the inset rectangle, not the outer bounds.
	 */
	public Rectangle2D getBounds2D() {
		return AWTTools.getRectangle2D(getRectAfterInset());
	}

	@Override
	public Object clone() {
		// mark and cpLimit are reassigned on the copy under this object's lock.
		ColumnView v = (ColumnView) super.clone();
		synchronized (this) {
			if (v != null) {
				v.mark = this.mark;
				v.cpLimit = this.cpLimit;
			}
		}
		return v;
	}

	public int getColumnStart() {
		return ((TableCell) this.getModel()).getColumnStart();
	}

	/**
	 * Null while detached; otherwise the grandparent, cast without a check.
	 */
	private TableView2 getTableView() {
		Block child = this;
		if (child.getParent() == null) {
			return null;
		}
		return (TableView2) child.getParent().getParent();
	}

	/**
	 * Gives the cell's row relative to the table view's first row; row start 7 in a table view at
	 * row index 5 gives 2. A detached view returns the absolute row start.
	 */
	public int getColumnOffset() {
		TableCell element = (TableCell) this.getModel();
		if (this.getParent() == null) {
			return element.getRowStart();
		}
		return element.getRowStart() - getTableView().getRowIndex();
	}

	public int getSpacingBefore() {
		TableCell element = (TableCell) this.getModel();
		// Returns the format's column span value as-is.
		return element.getFormat().getColumnSpan();
	}

	public int getSpacingAfter() {
		TableCell element = (TableCell) this.getModel();
		// Returns the format's row span value as-is.
		return element.getFormat().getRowSpan();
	}

	public void collectRects(long start, long end, Rectangle pCoord, long[] minMax, ArrayList rects) {
		// A range covering the whole cell adds one rect, but only if the cell has children,
		// running from its top to the parent's bottom.
		if ((start <= this.getStartPos()) && (end >= this.getEndPos())) {
			if (getChildCount() > 0) {
				float width = getWidth();
				float height = getParent().getBottom() - getY();

				RectangleF rect = new RectangleF(getX(), getY(), width, height);

				rects.add(rect);
			}
		} else if (start < this.getStartPos()) {
			if (minMax[1] < this.getEndPos()) {
				minMax[1] = this.getEndPos();
			}

			float width = getWidth();
			float height = getParent().getBottom() - getY();

			RectangleF rect = new RectangleF(getX(), getY(), width, height);
			rects.add(rect);
		} else if (end > this.getEndPos()) {
			if (minMax[0] > this.getStartPos()) {
				minMax[0] = this.getStartPos();
			}

			float width = getWidth();
			float height = getParent().getBottom() - getY();

			RectangleF rect = new RectangleF(getX(), getY(), width, height);
			rects.add(rect);
		} else {
			// A range inside the cell is handed to the children it overlaps, which are assumed to
			// be in position order; the loop stops at the first child starting at or after end.
			for (int i = 0; i < this.getChildCount(); i++) {
				Box child = getChildAt(i);
				if (child instanceof ParagraphView) {
					ParagraphView pView = (ParagraphView) child;
					if (pView.getEndPos() > start) {
						if (pView.getStartPos() < end) {
							pView.collectRange(start, end, pCoord, minMax, rects);
						} else {
							break;
						}
					}
				} else if (child instanceof TableView2) {
					TableView2 tView = (TableView2) child;
					if (tView.getEndPos() > start) {
						if (tView.getStartPos() < end) {
							tView.collectBounds(start, end, pCoord, minMax, rects);
						} else {
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * Only direct paragraph children count; nested tables add nothing.
	 */
	public long getTotalLength() {
		long pLen = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (getChildAt(i) instanceof ParagraphView) {
				ParagraphView pView = (ParagraphView) getChildAt(i);
				pLen += pView.getLength();
			}
		}
		return pLen;
	}

	public long countParagraphs() {
		long pCount = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (getChildAt(i) instanceof ParagraphView) {
				pCount++;

			}
		}
		return pCount;
	}

	/**
	 * Only the first child containing the point is asked for its leaf; null when none contains it.
	 */
	public Block getLeafAt(float x, float y) {
		for (int i = 0; i < this.getChildCount(); i++) {
			Box obj = getChildAt(i);
			boolean flag = obj.contains(x, y);
			if (flag) {
				if (obj instanceof ParagraphView) {
					ParagraphView pView = (ParagraphView) obj;
					return pView.hitTestPosition(x, y);
				} else if (obj instanceof TableView2) {
					TableView2 tView = (TableView2) obj;
					return tView.getBlockAt(x, y);
				}
			}
		}
		return null;
	}

	/**
	 * 获取可视状态
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Walks up the ancestors to the first WpPageView, or null if there is none.
	 */
	public WpPageView getPage() {
		Box pagView = this.getParent();
		while (pagView != null) {
			if (pagView instanceof WpPageView)
				break;
			pagView = pagView.getParent();
		}
		return (WpPageView) pagView;
	}

	@Override
	public void setHeight(float h) {
		super.setHeight(h);

	}

	public void setupGraphics(AbstractGraphics g) {
		// Unless alpha is exactly 64, this sets a light gray fill, a 1-unit line and mode 1, and
		// clips to this view's box; at 64 the graphics stay unchanged.
		if (g.getAlpha() != 64) {
			g.setFillStyle(SpreadsheetColor.LIGHT_GRAY);
			g.setLineWidth(1.0F);
			g.setMode(1);
			g.clipRect(getX(), getY(), getWidth(), getHeight());
		}
	}

	/**
	 * Returns false while the column has no children yet; otherwise the usual
	 * bounds test.
	 */
	public boolean containsPoint(float x, float y) {
		if (getChildCount() == 0) {
			return false;
		}
		return super.contains(x, y);
	}

	/**
	 * The links are plain references; neither setter updates the neighbour's opposite link.
	 */
	public boolean hasNextColumn() {
		return nextColumn != null;
	}

	public ColumnView getPreviousColumn() {
		return previousColumn;
	}

	public void setPreviousColumn(ColumnView previousColumn) {
		// Only this side is set, so the caller must also set the neighbour's nextColumn to keep
		// both directions consistent.
		this.previousColumn = previousColumn;
	}

	public ColumnView getNextColumn() {
		return nextColumn;
	}

	public void setNextColumn(ColumnView nextColumn) {
		this.nextColumn = nextColumn;
	}

}
