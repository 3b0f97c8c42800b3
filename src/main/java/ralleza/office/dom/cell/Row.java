/*
 * Represents one sheet row as a node whose height is stored as the layout format's margin and
 * changed with undo. copy and duplicate both build a new Row and append this row's document to the
 * new row's document.
 */
package ralleza.office.dom.cell;

import ralleza.office.text.UndoGroup;

public class Row extends SheetNode {
    @Override
    public byte getType() {
        return 7;
    }

    public float getHeight() {
        return getLayoutFormat().getMargin();
    }

    public void setHeight(float f, UndoGroup group) {
        setMarginWithUndo(f, group);
    }

    public Row copy() {
        Row result = new Row();
        result.getDocument().appendChild(this.getDocument());

        return result;
    }

    public Row duplicate() {
        return copy();
    }

    @Override
    public Object duplicateObject() {
        return duplicate();
    }

    @Override
    public Object copyObject() {
        return copy();
    }

}
