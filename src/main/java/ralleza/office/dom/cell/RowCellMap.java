/*
 * Keeps one Row object per row index in a sorted map and keeps table.maxRow in step with it.
 * setCell binds a row to the sheet and index, and a null row becomes a removal. Shifting inserts
 * and deletes are chains of remove-then-set moves, each logged as a RowCellUndo when an undo group
 * is given. Cloning duplicates each stored row.
 */
package ralleza.office.dom.cell;

import ralleza.office.text.UndoGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class RowCellMap implements Cloneable {

    /**
     * Row index to Row, sorted so the last key is the highest stored row.
     */
    private TreeMap cellMap;

    final Table table;

    RowCellMap(Table table) {
        this.table = table;
        this.cellMap = new TreeMap();
    }

    private int maxRow() {
        // -1 when no row is stored.
        return this.cellMap.isEmpty() ? -1 : (Integer) this.cellMap.lastKey();
    }

    public Row getCell(int row) {
        // May return the blankCell placeholder; Table.getCell maps that to null.
        return !this.table.isValidRow(row) ? null : (Row) this.cellMap.get(row);
    }

    final Row setCell(int row, Row cell, UndoGroup undoGroup) {
        if (!this.table.isValidRow(row)) {
            return null;
        } else {
            // Runs before the null check, so setCell(row, null) still raises table.maxRow even
            // when nothing is stored; Table.setSpan depends on this to widen the row range.
            this.table.maxRow = Math.max(this.table.maxRow, row);
            Row old = null;
            if (cell == null) {
                return this.removeCell(row, undoGroup);
            } else {
                cell.setSheet(this.table.owner);
                cell.setIndex(row);
                old = (Row) this.cellMap.put(row, cell);
                if (undoGroup != null) {
                    undoGroup.addCommand(new RowCellUndo(this, this, old, row, true));
                }
                return old;
            }
        }
    }

    final void insertCell(int row, Row cell, UndoGroup undoGroup) {
        if (!this.table.isValidRow(row)) {
            return;
        } else {
            // Moves rows from the highest down to row one place down, highest first so nothing is
            // overwritten, then stores the new row if given. Example: rows 4 and 5, insert at 4: 5
            // moves to 6, 4 moves to 5.
            for (int maxRow = this.maxRow(); maxRow >= row; --maxRow) {
                Row rowCell = this.removeCell(maxRow, undoGroup);
                this.setCell(maxRow + 1, rowCell, undoGroup);
            }
            if (cell != null) {
                this.setCell(row, cell, undoGroup);
            }
        }
    }

    protected Row deleteCell(int row, UndoGroup undoGroup) {
        if (!this.table.isValidRow(row)) {
            return null;
        } else {
            Row old = this.removeCell(row, undoGroup);
            // maxRow is read after the removal, so when the deleted row was the last one, no
            // shifting happens.
            int maxRow = this.maxRow();
            for (int i = row; i < maxRow; ++i) {
                Row cell = this.removeCell(i + 1, undoGroup);
                this.setCell(i, cell, undoGroup);
            }
            return old;
        }
    }

    /**
     * Returns null and records no undo when no row is stored at that index.
     */
    final Row removeCell(int row, UndoGroup undoGroup) {
        if (!this.table.isValidRow(row)) {
            return null;
        } else if (!this.cellMap.containsKey(row)) {
            return null;
        } else {
            Row old = (Row) this.cellMap.remove(row);
            // Resets table.maxRow to the highest remaining key, or -1 when none remain.
            this.table.maxRow = this.maxRow();
            if (undoGroup != null) {
                undoGroup.addCommand(new RowCellUndo(this, this, old, row, false));
            }
            return old;
        }
    }

    /**
     * Returns rows in ascending order without the blankCell placeholder; an empty map gives the
     * immutable empty list.
     */
    public List getCells() {
        if (this.cellMap.isEmpty()) {
            return Collections.EMPTY_LIST;
        } else {
            ArrayList rows = new ArrayList();
            Iterator it = this.cellMap.values().iterator();
            while (it.hasNext()) {
                Row cell = (Row) it.next();
                if (cell != this.table.blankCell) {
                    rows.add(cell);
                }
            }
            return rows;
        }
    }

    private TreeMap copyCellMap() {
        if (this.cellMap.isEmpty()) {
            return new TreeMap();
        } else {
            final TreeMap res = new TreeMap();
            final Iterator it = this.cellMap.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry entry = (Map.Entry) it.next();
                final int key = (Integer) entry.getKey();
                // duplicate on the blankCell placeholder returns the same instance.
                final Row cell = ((Row) entry.getValue()).duplicate();
                res.put(key, cell);
            }
            return res;
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies only the map reference, so the clone gets its own copied map here.
        RowCellMap clone = (RowCellMap) super.clone();
        clone.cellMap = this.copyCellMap();
        return clone;
    }

}
