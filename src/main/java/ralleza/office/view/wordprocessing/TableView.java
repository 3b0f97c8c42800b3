/*
 * A table view that holds its cells as child boxes: ColumnView cells, possibly ColumnHandle
 * children, and a final child that is treated apart from the cells. It maps between screen
 * coordinates and document positions. getStartPos is read from the model, and getEndPos is one
 * past the model's end offset, so getEndPos() - 1 is the table's final position and belongs to the
 * last child. modelToView, findRow and findCell pick a child with one shared interval rule that
 * depends on whether the Measurement is valid. getCellAt chains findRow to a line and a run, while
 * painting and bounds collection pass through to the children.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.view.Block;
import ralleza.office.view.Box;

import java.awt.Rectangle;
import java.util.ArrayList;

public class TableView extends ParagraphView2 implements Cloneable {

    /**
     * Stored value written by setStartPosValue; like endPos, it is separate from getStartPos and
     * getEndPos, which read the model on each call, and clone copies it across.
     */
    private long startPos;


    private long endPos;

    SpreadsheetColor defaultStyle = SpreadsheetColor.GRAY;

    private int index = 0;

    private int width;

    private TableView2 nextTable;

    public TableView(final PageSection elem) {
        super(elem);
    }

    @Override
    public int getViewType() {
        return 28;
    }

    @Override
    public void paintBorders(final AbstractGraphics g, final float[] clip, final float[] visibleArea, final float padding) {
        for (int i = 0; i < getChildCount(); i++) {
            final Box cell = getChildAt(i);
            cell.paintBorders(g, clip, visibleArea, padding);
        }
    }

    @Override
    public void paintContent(final AbstractGraphics g, final float[] clip, final float[] visibleArea, final float padding) {
        for (int i = 0; i < getChildCount(); i++) {
            final Box cell = getChildAt(i);
            cell.paintContent(g, clip, visibleArea, padding);
        }
    }

    @Override
    public Measurement viewToModel(final float x, final float y, Measurement reuse) {
        if (reuse == null) {
            reuse = new WPPosition();
        }
        // Points left of the inset area map to the table start, and points right of it map to
        // getEndPos() - 1; both results are marked invalid.
        if (x < getLeftAfterInset()) {
            reuse.setTimestamp(getStartPos());
            reuse.setValid(false);
            return reuse;
        }
        if (x > getRightAfterInset()) {
            reuse.setTimestamp(getEndPos() - 1);
            reuse.setValid(false);
            return reuse;
        }

        // Holds the smallest horizontal distance to a child that does not span x; it starts at
        // Integer.MAX_VALUE, so the first such child always becomes nearest.
        float diff = Integer.MAX_VALUE;
        int childCount = getChildCount();
        Block tmp = null, nearest = null;
        for (int i = 0; i < childCount; i++) {
            tmp = (Block) getChildAt(i);
            // Example: x = 50 and a child spanning 60 to 100 give d = min(10, 50) = 10. Once diff
            // reaches 0, the diff > 0 guard stops any further update.
            if (tmp.getLeft() > x || tmp.getRight() < x) {
                if (diff > 0) {
                    float d = Math.min(Math.abs(x - tmp.getLeft()), Math.abs(x
                            - tmp.getRight()));
                    if (d < diff) {
                        diff = d;
                        nearest = tmp;
                    }
                }
                continue;
            }

            // A child that spans x but has no children is accepted only if it is a ColumnHandle,
            // which answers with its start position; other empty children are skipped.
            if (tmp.getChildCount() == 0) {
                if (tmp instanceof ColumnHandle) {
                    reuse.setTimestamp(tmp.getStartPos());
                    return reuse;
                }
                continue;
            }

            // A child that spans x but does not contain y falls through here and is not kept as
            // nearest either.
            if (tmp.contains(x, y)) {
                return tmp.viewToModel(x, y, reuse);
            }
        }

        // Falls back to the closest child that did not span x; with no such child, a timestamp of
        // -1 marks that no position was found.
        if (nearest != null) {
            return nearest.viewToModel(x, y, reuse);
        } else {
            System.err.println(" tabelView.viewToModel handle fault");
            reuse.setTimestamp(-1);
            return reuse;
        }
    }

    @Override
    public IRectangle modelToView(final Measurement timestamp, final IRectangle result) {
        // With no rectangle to fill, a new all -1 rectangle is returned and no lookup happens.
        if (result == null) {
            return new RectangleF(-1, -1, -1, -1);
        }

        int childCount = getChildCount();
        ColumnView child = null;
        for (int i = 0; i < childCount; i++) {
            // The first ColumnHandle met in child order wins whatever the timestamp and yields a
            // caret rectangle 2 wide and as tall as the handle.
            if (getChildAt(i) instanceof ColumnHandle) {
                final ColumnHandle handle = (ColumnHandle) getChildAt(i);
                result.setX(handle.getX());
                result.setY(handle.getY());
                result.setWidth(2);
                result.setHeight(handle.getHeight());
                return result;
            }

            child = (ColumnView) getChildAt(i);
            // A valid position matches a child on (start, end], and the first child also takes its
            // own start; an invalid position matches [start, end). Example: with children spanning
            // 10–20 and 20–30, timestamp 20 goes to the first child when valid and to the second
            // when invalid.
            if (timestamp.isValid()) {
                if (child.getStartPos() < timestamp.getTimestamp() && child.getEndPos() >= timestamp.getTimestamp()) {
                    return child.modelToView(timestamp, result);
                } else if (child.getStartPos() == timestamp.getTimestamp() && i == 0) {
                    return child.modelToView(timestamp, result);
                }
            } else {
                if (child.getStartPos() <= timestamp.getTimestamp() && child.getEndPos() > timestamp.getTimestamp()) {
                    return child.modelToView(timestamp, result);
                }
            }
        }

        // When no child matched, every field of the rectangle is set to -1.
        System.err.println("tableView.modelToView abnormal，this tip should not occur");
        result.setX(-1);
        result.setY(-1);
        result.setWidth(-1);
        result.setHeight(-1);
        return result;
    }

    @Override
    public long getStartPos() {
        return getModel().getStartOffset();
    }

    @Override
    public long getEndPos() {
        // One past the model's end offset, so getEndPos() - 1 is the model's end offset;
        // getCellAt, findNext and viewToModel treat that value as the table's final position.
        return getModel().getEndOffset() + 1;
    }

    public CharSpanRun getCellAt(final Measurement timestamp) {

        // The final table position, or one past it when the position is valid, belongs to the last
        // child rather than to a cell, so that child is returned directly.
        if ((timestamp.getTimestamp() == (getEndPos() - 1))
                || (timestamp.isValid() && (timestamp.getTimestamp() == getEndPos()))) {
            return (CharSpanRun) getLastChild();
        }

        final ParagraphView row = findRow(timestamp);
        if (row == null) {
            if (getEndPos() == timestamp.getTimestamp() && timestamp.isValid()) {
                return (CharSpanRun) getLastChild();
            }
            return null;
        }
        // If findRow returns null and the end-of-table case above did not apply, no cell is
        // returned.
        final LineView paragrahg = row.findChildForPosition(timestamp);
        // null when the row has no line for this position.
        if (paragrahg == null) {
            return null;
        }
        return paragrahg.findRunAt(timestamp);
    }

    /**
     * Uses the same interval rule as modelToView on every child except the last, and returns what
     * the matching child's findChildForPosition gives; null when no child matches.
     */
    public ParagraphView findRow(final Measurement timestamp) {
        ColumnView child = null;
        int childCount = getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            child = (ColumnView) getChildAt(i);
            if (timestamp.isValid()) {
                if (child.getStartPos() < timestamp.getTimestamp() && child.getEndPos() >= timestamp.getTimestamp()) {
                    return child.findChildForPosition(timestamp);
                } else if (child.getStartPos() == timestamp.getTimestamp() && i == 0) {
                    return child.findChildForPosition(timestamp);
                }
            } else {
                if (child.getStartPos() <= timestamp.getTimestamp() && child.getEndPos() > timestamp.getTimestamp()) {
                    return child.findChildForPosition(timestamp);
                } else if (child.getEndPos() == timestamp.getTimestamp() && i == childCount - 1) {
                    return child.findChildForPosition(timestamp);
                }
            }
        }

        return null;
    }

    @Override
    public Measurement findNext(final Measurement reuse) {
        if (reuse.getTimestamp() == getEndPos() - 1) {
            return null;
        } else if (reuse.getTimestamp() == getEndPos() - 2) {
            reuse.setTimestamp(getEndPos() - 1);
            reuse.setValid(false);
            return reuse;
        }
        return super.findNext(reuse);
    }

    /**
     * @return the endPos
     */
    @Override
    public long getStamp() {
        return endPos;
    }

    /**
     * @param endPos
     *            the endPos to set
     */
    @Override
    public void setStamp(final long endPos) {
        this.endPos = endPos;
    }

    /**
     * @return the startPos
     */
    public long getStartPosValue() {
        return startPos;
    }

    /**
     * @param startPos
     *            the startPos to set
     */
    public void setStartPosValue(final long startPos) {
        this.startPos = startPos;
    }

    @Override
    public Object clone() {

        final TableView clone = (TableView) super.clone();

        synchronized (this) {

            if (clone != null) {
                clone.startPos = this.startPos;
                clone.endPos = this.endPos;
            }
        }

        return clone;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getTableWidth() {
        return width;
    }

    public void setTableWidth(final int width) {
        this.width = width;
    }

    /**
     * The table view this row was moved into when its table was split across pages.
     */
    public void setNextTable(final TableView2 nextTable) {
        this.nextTable = nextTable;
    }

    /**
     * Matches like findRow over every child except the last, but returns the matching cell itself
     * instead of descending into it.
     */
    public ColumnView findCell(final Measurement timestamp) {
        ColumnView child = null;

        int childCount = getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            child = (ColumnView) getChildAt(i);
            if (timestamp.isValid()) {
                if (child.getStartPos() < timestamp.getTimestamp() && child.getEndPos() >= timestamp.getTimestamp()) {
                    return child;
                } else if (child.getStartPos() == timestamp.getTimestamp() && i == 0) {
                    return child;
                }
            } else {
                if (child.getStartPos() <= timestamp.getTimestamp() && child.getEndPos() > timestamp.getTimestamp()) {
                    return child;
                } else if (i == childCount - 1 && child.getEndPos() == timestamp.getTimestamp()) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Adds getTotalLength of each ColumnView child; other children add nothing, and a view with no
     * children gives 0.
     */
    public long getTotalWidth() {
        long length = 0;

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ColumnView) {
                length += ((ColumnView) getChildAt(i)).getTotalLength();
            }
        }

        return length;
    }

    /**
     * Sums countParagraphs over the ColumnView children only, so the result is a paragraph count,
     * not a measured height.
     */
    public long getTotalHeight() {
        long paraCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ColumnView) {
                paraCount += ((ColumnView) getChildAt(i)).countParagraphs();
            }
        }
        return paraCount;
    }

    /**
     * Collects rectangles from every child except the last for the range given by start, end and
     * posArray. posArray may be widened in place, so the caller sees the enlarged range.
     */
    public void collectBounds(final long start, final long end, final Rectangle repaintArea, final long[] posArray,
            final ArrayList bounds) {
        // A range ending inside the table: each cell collects from start up to posArray[1], not up
        // to end.
        if (end <= getEndPos()) {
            for (int i = 0; i < getChildCount() - 1; i++) {
                final ColumnView childD = (ColumnView) getChildAt(i);
                childD.collectRects(start, posArray[1], repaintArea, posArray, bounds);
            }
        } else if (start < getStartPos()) {
            if (posArray[1] < getEndPos()) {
                posArray[1] = getEndPos();
            }

            for (int i = 0; i < getChildCount() - 1; i++) {
                final ColumnView childD = (ColumnView) getChildAt(i);
                childD.collectRects(start, posArray[1], repaintArea, posArray, bounds);
            }
        } else if (end > getEndPos()) {
            if (posArray[0] > getStartPos()) {
                posArray[0] = getStartPos();
            }

            for (int i = 0; i < getChildCount() - 1; i++) {
                final ColumnView childD = (ColumnView) getChildAt(i);
                childD.collectRects(posArray[0], end, repaintArea, posArray, bounds);
            }
        }

        // When the range reaches the table end, the last child's bounds are added too.
        if (end >= getEndPos()) {
            bounds.add(getLastChild().getBounds());
        }
    }

    public ColumnView getCellByIndex(final int index) {
        // Requires the model to be a TableRow; indexOfRow maps index to a child position, and a
        // negative or out-of-range result gives null rather than an exception.
        final int rowIndex = ((TableRow) getModel()).indexOfRow(index);
        if (rowIndex < 0 || rowIndex >= getChildCount()) {
            return null;
        }

        return (ColumnView) getChildAt(rowIndex);
    }

    public boolean containsPoint(float x, final float y) {

        // Clamps x to the last child's right edge, so a point right of the table is tested as if
        // it lay on that edge.
        if (x > getLastChild().getRight()) {
            x = getLastChild().getRight();
        }

        for (int i = 0; i < getChildCount(); i++) {
            final Box child = getChildAt(i);
            if (child.contains(x, y)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first ColumnView whose horizontal span holds the point, with both edges
     * inclusive, so at a shared edge the earlier column wins. Other children are skipped, and null
     * means no column spans the point.
     */
    public ColumnView findCellByX(final float throughPoint) {
        ColumnView column = null;
        for (int i = 0; i < getChildCount(); i++) {
            final Box child = getChildAt(i);
            if (child instanceof ColumnView) {
                column = (ColumnView) child;
                if (column.getX() <= throughPoint && throughPoint <= column.getRight()) {
                    return column;
                }
            }
        }

        return null;
    }
}
