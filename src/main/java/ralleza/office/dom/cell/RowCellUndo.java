package ralleza.office.dom.cell;

import ralleza.office.text.UndoCommand;

class RowCellUndo implements UndoCommand {

    private RowCellMap rows;

    private Row oldCell;

    private Row newCell;

    private int row;

    private boolean inserted;

    final RowCellMap owner;

    RowCellUndo(RowCellMap owner, RowCellMap rows, Row cell, int row, boolean inserted) {
        this.owner = owner;
        this.rows = rows;
        this.oldCell = cell;
        this.row = row;
        this.inserted = inserted;
    }

    @Override
    public void undo() {
        /* insert or update: put back the previous row (null removes it)
         remove: put the removed row back */
        if (this.inserted) {
            // Keeps the row that undo replaced so redo can restore it.
            this.newCell = this.rows.setCell(this.row, this.oldCell, null);
        } else {
            this.rows.setCell(this.row, this.oldCell, null);
        }
    }

    @Override
    public void redo() {
        /* insert or update: put the row returned by undo again
         * remove: remove the row again */
        if (this.inserted) {
            this.rows.setCell(this.row, this.newCell, null);
        } else {
            // A removal is redone by removing the row at this index again.
            this.rows.removeCell(this.row, null);
        }
    }

    @Override
    public String describe() {
        return this.getClass().toString();
    }
}
