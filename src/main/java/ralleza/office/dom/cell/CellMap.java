/*
 * Stores a sparse grid of SheetCell spans in a hash map keyed by one packed row and column
 * integer, beside a sorted map from each row to its highest occupied column. Every change goes
 * through putSpan and removeSpan, which keep that per-row maximum correct and, when given an undo
 * group, record one CellUndo per change. Shifting operations for spans, rows and columns are built
 * from remove-then-put moves, so each move can be undone on its own. Cloning gives the copy its
 * own maps with each span copied along with its comments.
 */
package ralleza.office.dom.cell;

import ralleza.office.text.UndoGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CellMap implements Cloneable {

    /**
     * Marks coordinates outside the table's range; row and column are both non-negative when
     * valid, so a real key can never equal this value.
     */
    private static final int INVALID_KEY = Integer.MIN_VALUE;

    /**
     * Packed key to SheetCell; keys come only from toKey.
     */
    private HashMap cellMap;

    /**
     * Row to the highest column holding a span in that row; a row with no spans has no entry, so
     * the last key is the highest occupied row.
     */
    private TreeMap rowMaxCols;

    final Table table;

    CellMap(Table table) {
        this.table = table;
        this.cellMap = new HashMap();
        this.rowMaxCols = new TreeMap();
    }

    private boolean isValidKey(int row, int col) {
        return this.table.isValidRow(row) && this.table.isValidCol(col);
    }

    // packs row and column into a single map key
    private int toKey(int row, int col) {
        // The column fits in the low 8 bits because MAX_COL is 255, so row 2, column 5 gives 2 *
        // 256 + 5 = 517 and distinct cells never share a key.
        return !this.isValidKey(row, col) ? INVALID_KEY : (row << 8) + col;
    }

    private int maxRow() {
        // Returns -1 when no row holds a span, so loops of the form row <= maxRow() do not run at
        // all.
        return rowMaxCols.isEmpty() ? -1 : (Integer) rowMaxCols.lastKey();
    }

    final int rowMaxCol(int row) {
        // Returns -1 for an out-of-range row or one without spans; an out-of-range row also makes
        // isValidRow print a message.
        return !this.table.isValidRow(row) || rowMaxCols.isEmpty() || !rowMaxCols.containsKey(row) ? -1 : (Integer) this.rowMaxCols.get(row);
    }

    /**
     * Walks columns from MIN_COL to the row's highest column, skipping gaps, so spans come back in
     * column order; an empty row gives an empty list.
     */
    public List getRowSpans(int row) {
        ArrayList rowCells = new ArrayList();
        int maxCol = this.rowMaxCol(row);
        int col = Table.MIN_COL;
        while (col <= maxCol) {
            SheetCell span = getSpan(row, col);
            if (span != null) {
                rowCells.add(span);
            }
            col++;
        }
        return rowCells;
    }

    /**
     * Without a per-column index, this probes every row up to the highest occupied one; rows
     * lacking that column are skipped.
     */
    public List getColumnSpans(int col) {
        ArrayList colCells = new ArrayList();
        int maxRow = this.maxRow();
        int row = Table.MIN_ROW;
        while (row <= maxRow) {
            SheetCell span = getSpan(row, col);
            if (span != null) {
                colCells.add(span);
            }
            row++;
        }
        return colCells;
    }

    public SheetCell getSpan(int row, int col) {
        int key = this.toKey(row, col);
        return key == INVALID_KEY ? null : (SheetCell) this.cellMap.get(key);
    }

    /**
     * A null span is handled as a removal. Otherwise the span is bound to the sheet and its
     * position before storing, and the row maximum only grows. The undo entry keeps the replaced
     * span, or null, so undo can restore the earlier state.
     */
    final SheetCell putSpan(int row, int col, SheetCell span, UndoGroup undoGroup) {
        int key = this.toKey(row, col);
        if (key == INVALID_KEY) {
            return null;
        } else if (span == null) {
            return this.removeSpan(row, col, undoGroup);
        } else {
            span.setSheet(this.table.owner);
            span.setSheetAt(row, col);
            SheetCell old = (SheetCell) this.cellMap.put(key, span);
            if (this.rowMaxCols.containsKey(row)) {
                if ((Integer) this.rowMaxCols.get(row) < col) {
                    this.rowMaxCols.put(row, col);
                }
            } else {
                this.rowMaxCols.put(row, col);
            }
            if (undoGroup != null) {
                undoGroup.addCommand(new CellUndo(this, this, old, row, col, true));
            }
            return old;
        }
    }

    /**
     * Moves each span from the row's last column down to col one place right, rightmost first so
     * no move lands on a span not yet moved. Empty columns travel as gaps because putting null
     * removes the target. Example: spans at 2 and 3, insert at 2: 3 moves to 4, 2 moves to 3, then
     * the new span goes into 2.
     */
    final void insertSpan(int row, int col, SheetCell span, UndoGroup undoGroup) {
        if (this.toKey(row, col) == INVALID_KEY) {
            return;
        }
        for (int maxCol = this.rowMaxCol(row); maxCol >= col; --maxCol) {
            SheetCell cell = removeSpan(row, maxCol, undoGroup);
            putSpan(row, maxCol + 1, cell, undoGroup);
        }
        if (span != null) {
            putSpan(row, col, span, undoGroup);
        }
    }

    /**
     * The row maximum is read after the removal, and spans then shift left in ascending order so
     * each target is already empty. Example: spans at 1, 2 and 4, delete 2: column 3 (empty) moves
     * to 2, then 4 moves to 3.
     */
    final SheetCell deleteSpan(int row, int col, UndoGroup undoGroup) {
        if (this.toKey(row, col) == INVALID_KEY) {
            return null;
        } else {
            SheetCell old = removeSpan(row, col, undoGroup);
            int maxCol = this.rowMaxCol(row);
            for (int i = col + 1; i <= maxCol; ++i) {
                SheetCell span = this.removeSpan(row, i, undoGroup);
                this.putSpan(row, i - 1, span, undoGroup);
            }
            return old;
        }
    }

    /**
     * Returns null and records no undo when the cell is empty or invalid.
     */
    final SheetCell removeSpan(int row, int col, UndoGroup undoGroup) {
        if (this.cellMap.isEmpty()) {
            return null;
        } else {
            int key = this.toKey(row, col);
            if (key == INVALID_KEY) {
                return null;
            } else if (!this.cellMap.containsKey(key)) {
                return null;
            } else {
                SheetCell old = (SheetCell) this.cellMap.remove(key);
                // Only removing the row's last span changes the maximum; the scan moves left to
                // the next occupied column, and drops the row entry if none is left.
                if ((Integer) this.rowMaxCols.get(row) <= col) {
                    // find the last column of this row that still holds a span
                    int newMaxCol;
                    for (newMaxCol = col - 1; newMaxCol >= 0 && !this.cellMap.containsKey(this.toKey(row, newMaxCol)); --newMaxCol) {
                        ;
                    }
                    if (newMaxCol >= 0) {
                        this.rowMaxCols.put(row, newMaxCol);
                    } else {
                        this.rowMaxCols.remove(row);
                    }
                }
                if (undoGroup != null) {
                    undoGroup.addCommand(new CellUndo(this, this, old, row, col, false));
                }
                return old;
            }
        }
    }

    /**
     * Removes from the right so each removal finds the row maximum still valid.
     */
    private void clearRow(int row, UndoGroup undoGroup) {
        for (int i = rowMaxCol(row); i >= 0; --i) {
            this.removeSpan(row, i, undoGroup);
        }
    }

    /**
     * Clears the row, then moves each later row up one, top to bottom so every target is already
     * empty. Example: rows 0, 1 and 3, delete 1: row 2 (empty) moves to 1, then row 3 moves to 2.
     */
    void deleteRow(int row, UndoGroup undoGroup) {
        this.clearRow(row, undoGroup);
        for (int maxRow = maxRow(); row < maxRow; row++) {
            int maxCol = rowMaxCol(row + 1);
            for (int col = 0; col <= maxCol; col++) {
                final SheetCell cell = this.removeSpan(row + 1, col, undoGroup);
                this.putSpan(row, col, cell, undoGroup);
            }
        }
    }

    /**
     * Runs deleteSpan on every row up to the highest; rows without a span at that column only have
     * later spans shifted.
     */
    void deleteColumn(int col, UndoGroup undoGroup) {
        for (int maxRow = maxRow(); maxRow >= 0; maxRow--) {
            this.deleteSpan(maxRow, col, undoGroup);
        }
    }

    /**
     * Moves rows from the highest down to row one place down, bottom first so nothing is
     * overwritten; the given row ends empty.
     */
    final void insertRow(int row, UndoGroup undoGroup) {
        for (int maxRow = maxRow(); row <= maxRow; maxRow--) {
            int maxCol = rowMaxCol(maxRow);
            for (int col = 0; col <= maxCol; col++) {
                SheetCell span = this.removeSpan(maxRow, col, undoGroup);
                this.putSpan(maxRow + 1, col, span, undoGroup);
            }
        }
    }

    /**
     * Inserting a null span on each row opens an empty column at col and shifts later spans right.
     */
    final void insertColumn(int col, UndoGroup undoGroup) {
        for (int maxRow = maxRow(); maxRow >= 0; maxRow--) {
            this.insertSpan(maxRow, col, null, undoGroup);
        }
    }

    private HashMap copyCellMap() {
        if (this.cellMap.isEmpty()) {
            return new HashMap();
        } else {
            // Capacity is size / 3 * 4 by integer division, e.g. 30 spans give 40.
            final HashMap res = new HashMap(this.cellMap.size() / 3 * 4);
            final Iterator it = this.cellMap.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry entry = (Map.Entry) it.next();
                final int key = (Integer) entry.getKey();
                // Each span is copied with its comments, so the clone does not share span objects
                // with this map.
                final SheetCell cell = ((SheetCell) entry.getValue()).copyWithComments();
                res.put(key, cell);
            }
            return res;
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies only references, so both maps are replaced below; the table reference
        // is still shared.
        CellMap clone = (CellMap) super.clone();
        clone.cellMap = this.copyCellMap();
        // A shallow TreeMap clone is enough because its keys and values are immutable Integers.
        clone.rowMaxCols = (TreeMap) this.rowMaxCols.clone();
        return clone;
    }

}
