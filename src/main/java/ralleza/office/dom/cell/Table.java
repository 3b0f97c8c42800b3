/*
 * Combines spans, row objects and column styles for one sheet behind a single API, with maxRow and
 * maxCol updated by the row and column maps. Methods named set insert and shift later content,
 * swap replaces in place, and clear deletes and shifts later content back. Row-level calls change
 * both the row map and the span rows; column-level calls change both the style map and the span
 * columns. Placeholder rows and styles fill widened gaps, and the getters return null for them.
 */
package ralleza.office.dom.cell;

import ralleza.office.text.UndoGroup;

import java.util.List;

public final class Table {

    public static final int MIN_ROW = 0;

    /**
     * 65535, the highest valid row index.
     */
    public static final int MAX_ROW = (int) Math.pow(2, 16) - 1;

    public static final int MIN_COL = 0;

    /**
     * 255, which keeps a column inside the low 8 bits of the packed cell keys.
     */
    public static final int MAX_COL = (int) Math.pow(2, 8) - 1;

    /**
     * Stored in gaps created by swapSpan and reported as null by getCell and swapCell.
     */
    final Row blankCell = new BlankCell(this);

    final Outline2 blankStyle = new BlankStyle(this);

    Sheet owner;

    private CellMap cells;

    private RowCellMap rows;

    private ColumnStyleMap columns;

    /**
     * -1 means no row; RowCellMap updates this field as rows are set and removed.
     */
    int maxRow = -1;

    int maxCol = -1;

    protected Table(Sheet owner) {
        this.owner = owner;
        this.cells = new CellMap(this);
        this.rows = new RowCellMap(this);
        this.columns = new ColumnStyleMap(this);
    }

    /**
     * Out-of-range values print a message to standard error and return false, and callers then do
     * nothing.
     */
    final boolean isValidRow(int row) {
        boolean isValidRow = MIN_ROW <= row && row <= MAX_ROW;
        if (!isValidRow) {
            System.err.println("行序号溢出:Row=" + row);
        }
        return isValidRow;
    }

    final boolean isValidCol(int col) {
        boolean isValidCol = MIN_COL <= col && col <= MAX_COL;
        if (!isValidCol) {
            System.err.println("行列号溢出:Col=" + col);
        }
        return isValidCol;
    }

    public int getMaxRow() {
        return this.maxRow;
    }

    public int getRowWidth(int row) {
        int maxCol = this.cells.rowMaxCol(row);
        // Counts from MIN_COL through the last occupied column, gaps included: spans only at
        // column 4 give 5, an empty row gives 0.
        return maxCol < 0 ? 0 : maxCol - MIN_COL + 1;
    }

    protected void copyTo(Table target) {
        try {
            // If a clone fails, the trace is printed and the maps already assigned stay replaced.
            target.cells = (CellMap) this.cells.clone();
            target.rows = (RowCellMap) this.rows.clone();
            target.columns = (ColumnStyleMap) this.columns.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public int getMaxCol() {
        return this.maxCol;
    }

    public void setCell(int row, Row cell, UndoGroup undoGroup) {
        // A null row past the end would only add an empty row, so nothing happens; otherwise rows
        // and span rows from row on shift down one.
        if (row > this.maxRow && cell == null) {
            return;
        } else {
            this.rows.insertCell(row, cell, undoGroup);
            this.cells.insertRow(row, undoGroup);
        }
    }

    public Row swapCell(int row, Row cell, UndoGroup undoGroup) {
        // Replaces the row in place without shifting spans.
        Row res = this.rows.setCell(row, cell, undoGroup);
        if (res == blankCell) {
            return null;
        } else {
            return res;
        }
    }

    public void clearRow(int row, UndoGroup undoGroup) {
        if (row > this.maxRow) {
            return;
        } else {
            // Deletes the row object and the span row together, so rows below move up one in both.
            this.rows.deleteCell(row, undoGroup);
            this.cells.deleteRow(row, undoGroup);
        }
    }

    public Row getCell(int row) {
        Row res = this.rows.getCell(row);
        if (res == blankCell) {
            return null;
        } else {
            return res;
        }
    }

    public List getAllCells() {
        return this.rows.getCells();
    }

    public List getRowCells(int row) {
        return this.cells.getRowSpans(row);
    }

    public void setStyle(int col, Outline2 columnStyle, UndoGroup undoGroup) {
        // A null style past the last column changes nothing; otherwise styles and span columns
        // from col on shift right one.
        if (col > this.maxCol && columnStyle == null) {
            return;
        } else {
            this.columns.insertStyle(col, columnStyle, undoGroup);
            this.cells.insertColumn(col, undoGroup);
        }
    }

    public Outline2 swapStyle(int col, Outline2 columnStyle, UndoGroup undoGroup) {
        Outline2 res = this.columns.setStyle(col, columnStyle, undoGroup);
        if (res == blankStyle) {
            return null;
        } else {
            return res;
        }
    }

    public void clearColumn(int col, UndoGroup undoGroup) {
        if (col > this.maxCol) {
            return;
        } else {
            // Deletes the style and the span column together, so later columns move left one in
            // both.
            this.columns.deleteStyle(col, undoGroup);
            this.cells.deleteColumn(col, undoGroup);
        }
    }

    public List getAllStyles() {
        return this.columns.getColumnStyles();
    }

    public Outline2 getStyle(int col) {
        Outline2 res = this.columns.getStyle(col);
        if (res == blankStyle) {
            return null;
        } else {
            return res;
        }
    }

    public List getColumnCells(int col) {
        return this.cells.getColumnSpans(col);
    }

    public void setSpan(int row, int col, SheetCell span, UndoGroup undoGroup) {
        // Skips only when both indices lie past the used range and there is nothing to store.
        if (row > this.maxRow && col > this.maxCol && span == null) {
            return;
        } else {
            if (row > this.maxRow) {
                for (int newRow = this.maxRow + 1; newRow <= row; ++newRow) {
                    // Setting null stores nothing but raises maxRow, e.g. maxRow 1 and row 3 leave
                    // maxRow at 3.
                    this.rows.setCell(newRow, null, undoGroup);
                }
            }
            if (col > this.maxCol) {
                for (int newCol = this.maxCol + 1; newCol <= col; ++newCol) {
                    this.columns.setStyle(newCol, null, undoGroup);
                }
            }
            // Shifts the row's spans at col and after one place right before storing the span.
            this.cells.insertSpan(row, col, span, undoGroup);
        }
    }

    public SheetCell swapSpan(int row, int col, SheetCell span, UndoGroup undoGroup) {
        if (row > this.maxRow && col > this.maxCol && span == null) {
            return null;
        } else {
            if (row > this.maxRow) {
                for (int newRow = this.maxRow + 1; newRow <= row; ++newRow) {
                    // Unlike setSpan, this stores blankCell placeholders, so the widened rows
                    // become entries.
                    this.rows.setCell(newRow, blankCell, undoGroup);
                }
            }
            if (col > this.maxCol) {
                for (int newCol = this.maxCol + 1; newCol <= col; ++newCol) {
                    this.columns.setStyle(newCol, blankStyle, undoGroup);
                }
            }
            // Replaces the span in place and returns the old one, or null.
            return this.cells.putSpan(row, col, span, undoGroup);
        }
    }

    public void clearAll(UndoGroup undoGroup) {
        // Bounds are captured first because removing rows and styles lowers maxRow and maxCol
        // during the loops.
        int maxRow = this.maxRow;
        int maxCol = this.maxCol;
        for (int row = MIN_ROW; row <= maxRow; row++) {
            this.rows.removeCell(row, undoGroup);
        }
        for (int col = MIN_COL; col <= maxCol; col++) {
            this.columns.removeStyle(col, undoGroup);
        }
        for (int row = MIN_ROW; row <= maxRow; ++row) {
            for (int col = MIN_COL; col <= maxCol; ++col) {
                this.cells.removeSpan(row, col, undoGroup);
            }
        }
    }

    public SheetCell getSpan(int row, int col) {
        return this.cells.getSpan(row, col);
    }

    public void clearCell(int row, int col, UndoGroup undoGroup) {
        if (row > this.maxRow && col > this.maxCol) {
            return;
        } else {
            // Deletes the span and shifts the rest of the row one column left.
            this.cells.deleteSpan(row, col, undoGroup);
        }
    }

}
