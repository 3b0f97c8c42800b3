/*
 * Placeholder row bound to a table: every copy or duplicate call returns this same instance, so
 * copying never creates a second placeholder.
 */
package ralleza.office.dom.cell;

class BlankCell extends Row {

    final Table table;

    BlankCell(Table table) {
        this.table = table;
    }

    @Override
    public Row copy() {
        return this;
    }

    @Override
    public Row duplicate() {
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
