/*
 * Placeholder column style bound to a table: every copy or duplicate call returns this same
 * instance, so copying never creates a second placeholder.
 */
package ralleza.office.dom.cell;

class BlankStyle extends Outline2 {

    final Table table;

    BlankStyle(Table table) {
        this.table = table;
    }

    @Override
    public Outline2 copy() {
        return this;
    }

    @Override
    public Outline2 duplicate() {
        return this.copy();
    }

    @Override
    public Object duplicateObject() {
        return this.duplicate();
    }

    @Override
    public Object copyObject() {
        return this.copy();
    }

}
