/*
 * Keeps one Outline2 style per column in a sorted map and keeps table.maxCol in step with it.
 * setStyle binds a style to the sheet and column, and a null style becomes a removal. Shifting
 * inserts and deletes are chains of remove-then-set moves, each logged as a ColumnStyleUndo when
 * an undo group is given. Cloning duplicates each stored style.
 */
package ralleza.office.dom.cell;

import ralleza.office.text.UndoGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ColumnStyleMap implements Cloneable {

    /**
     * Column index to style, sorted so the last key is the highest styled column.
     */
    private TreeMap styleMap;

    final Table table;

    ColumnStyleMap(Table table) {
        this.table = table;
        this.styleMap = new TreeMap();
    }

    private int maxCol() {
        // -1 when no column has a style.
        return this.styleMap.isEmpty() ? -1 : (Integer) this.styleMap.lastKey();
    }

    /**
     * Returns styles in ascending column order, leaving out the blankStyle placeholder; an empty
     * map gives the immutable empty list.
     */
    public List getColumnStyles() {
        if (this.styleMap.isEmpty()) {
            return Collections.EMPTY_LIST;
        } else {
            ArrayList styles = new ArrayList();
            Iterator it = this.styleMap.values().iterator();
            while (it.hasNext()) {
                Outline2 style = (Outline2) it.next();
                if(style != this.table.blankStyle){
                    styles.add(style);
                }
            }
            return styles;
        }
    }

    public Outline2 getStyle(int col) {
        // May return the blankStyle placeholder; Table.getStyle maps that to null.
        return !this.table.isValidCol(col) ? null : (Outline2) this.styleMap.get(col);
    }

    final Outline2 setStyle(int col, Outline2 style, UndoGroup undoGroup) {
        if (!this.table.isValidCol(col)) {
            return null;
        } else {
            // Runs before the null check, so setStyle(col, null) still raises table.maxCol even
            // when nothing is stored; Table.setSpan depends on this to widen the column range.
            this.table.maxCol = Math.max(col, this.table.maxCol);
            Outline2 old = null;
            if (style == null) {
                return this.removeStyle(col, undoGroup);
            } else {
                style.setSheet(this.table.owner);
                style.setIndex(col);
                old = (Outline2) this.styleMap.put(col, style);
                if (undoGroup != null) {
                    undoGroup.addCommand(new ColumnStyleUndo(this, this, old, col, true));
                }
                return old;
            }
        }
    }

    /**
     * Moves styles from the highest column down to col one place right, highest first, then stores
     * the new style at col if given. Example: styles at 1 and 2, insert at 1: 2 moves to 3, 1
     * moves to 2.
     */
    final void insertStyle(int col, Outline2 style, UndoGroup undoGroup) {
        if (!this.table.isValidCol(col)) {
            return;
        } else {
            for (int maxCol = this.maxCol(); maxCol >= col; --maxCol) {
                Outline2 colStyle = this.removeStyle(maxCol, undoGroup);
                this.setStyle(maxCol + 1, colStyle, undoGroup);
            }
            if (style != null) {
                this.setStyle(col, style, undoGroup);
            }
        }
    }

    /**
     * maxCol is read after the removal, and each later style moves left one, lowest first.
     * Example: styles at 0, 2 and 3, delete 0: column 1 (empty) moves to 0, 2 moves to 1, 3 moves
     * to 2.
     */
    protected Outline2 deleteStyle(int col, UndoGroup undoGroup) {
        if (!this.table.isValidCol(col)) {
            return null;
        } else {
            Outline2 old = this.removeStyle(col, undoGroup);
            int maxCol = this.maxCol();
            int i = col;
            while (i < maxCol) {
                Outline2 vStyle = this.removeStyle(i + 1,  undoGroup);
                this.setStyle(i,vStyle,undoGroup);
                i++;
            }
            return old;
        }
    }

    final Outline2 removeStyle(int col, UndoGroup undoGroup) {
        if (!this.table.isValidCol(col)) {
            return null;
        } else if (!this.styleMap.containsKey(col)) {
            return null;
        } else {
            Outline2 old = (Outline2) this.styleMap.remove(col);
            // Resets table.maxCol to the highest remaining key, or -1 when none remain.
            this.table.maxCol = this.maxCol();
            if (undoGroup != null) {
                undoGroup.addCommand(new ColumnStyleUndo(this, this, old, col, false));
            }
            return old;
        }
    }

    private TreeMap copyStyleMap() {
        if (this.styleMap.isEmpty()) {
            return new TreeMap();
        } else {
            final TreeMap res = new TreeMap();
            final Iterator it = this.styleMap.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry entry = (Map.Entry) it.next();
                final int key = (Integer) entry.getKey();
                // duplicate on the blankStyle placeholder returns the same instance.
                final Outline2 style = ((Outline2) entry.getValue()).duplicate();
                res.put(key, style);
            }
            return res;
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        ColumnStyleMap clone = (ColumnStyleMap) super.clone();
        clone.styleMap = this.copyStyleMap();
        return clone;
    }

}
