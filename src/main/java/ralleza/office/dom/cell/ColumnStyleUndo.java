package ralleza.office.dom.cell;

import ralleza.office.text.UndoCommand;

class ColumnStyleUndo implements UndoCommand {

    private ColumnStyleMap columns;

    private Outline2 oldStyle;

    private Outline2 newStyle;

    private int col;

    private boolean inserted;

    final ColumnStyleMap owner;

    ColumnStyleUndo(ColumnStyleMap owner, ColumnStyleMap columns, Outline2 style, int col, boolean inserted) {
        this.owner = owner;
        this.columns = columns;
        this.oldStyle = style;
        this.col = col;
        this.inserted = inserted;
    }

    @Override
    public void undo() {
        /* insert or update: put back the previous style (null removes it)
         remove: put the removed style back */
        if (this.inserted) {
            // Stores the style that undo replaced so redo can put it back.
            this.newStyle = this.columns.setStyle(this.col, this.oldStyle, null);
        } else {
            this.columns.setStyle(this.col, this.oldStyle, null);
        }
    }

    @Override
    public void redo() {
        /* insert or update: put the style returned by undo again
         * remove: remove the style again */
        if (this.inserted) {
            this.columns.setStyle(this.col, this.newStyle, null);
        } else {
            // A removal is redone by removing the style at this column again.
            this.columns.removeStyle(this.col, null);
        }
    }

    @Override
    public String describe() {
        return this.getClass().toString();
    }

}
