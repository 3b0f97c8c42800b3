package ralleza.office.dom.cell;

import ralleza.office.text.UndoCommand;

class CellUndo implements UndoCommand {

    private CellMap cells;

    private SheetCell oldSpan;

    private SheetCell newSpan;

    private int row;

    private int col;

    private boolean inserted;

    final CellMap owner;

    CellUndo(CellMap owner, CellMap cells, SheetCell cell, int row, int col, boolean inserted) {
        this.owner = owner;
        this.cells = cells;
        this.oldSpan = cell;
        this.row = row;
        this.col = col;
        this.inserted = inserted;
    }

    @Override
    public void undo() {
        /* insert or update: put back the previous span (null removes it)
         remove: put the removed span back */
        if (this.inserted) {
            // Keeps the span that undo replaced so redo can restore it.
            this.newSpan = this.cells.putSpan(this.row, this.col, oldSpan, null);
        } else {
            this.cells.putSpan(this.row, this.col, this.oldSpan, null);
        }
    }

    @Override
    public void redo() {
        /* insert or update: put the span returned by undo again
         * remove: remove the span again */
        if (this.inserted) {
            this.cells.putSpan(this.row, this.col, this.newSpan, null);
        } else {
            // A removal is redone by removing again; the span given back by undo stays at this
            // position.
            this.cells.removeSpan(this.row, this.col, null);
        }

    }

    @Override
    public String describe() {
        return this.getClass().toString();
    }

}
