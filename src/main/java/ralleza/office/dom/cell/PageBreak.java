/*
 * Records a page break on a sheet as a kind, either row or column, plus an index. Breaks are
 * ordered so that every row break comes before every column break, and breaks of the same kind are
 * ordered by index.
 */
package ralleza.office.dom.cell;

/**
 * 工作表中的分页符，按行或列区分，value为对应的行号或列号。
 */
public class PageBreak implements Comparable {
    /**
     * equals and compareWith compare kinds by reference, so breaks must use these two instances.
     */
    public final static BreakKind ROW = new BreakKind("行"), COLUMN = new BreakKind("列");

    private BreakKind type;
    private int value;

    public PageBreak(BreakKind type, int value) {
        this.type = type;
        this.value = value;
    }

    public BreakKind getType() {
        return this.type;
    }

    public int getValue() {
        return value;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
        result = prime * result + this.value;
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final PageBreak other = (PageBreak) obj;
        if (this.type != other.type)
            return false;
        if (this.value != other.value)
            return false;
        return true;
    }

    public String toString() {
        return "SSPageBreak[Type:" + type + ";value:" + value + "]";
    }

    /**
     * For the same kind the result is the difference of the values, so ROW 5 against ROW 3 gives
     * 2. For different kinds a ROW break gives -1, and a null argument also gives -1.
     */
    public int compareWith(PageBreak point) {
        if (point == null)
            return -1;

        if (this.type == point.type) {
            return this.value - point.value;
        }

        if (this.type == ROW)
            return -1;
        else
            return 1;
    }

    public int compareTo(Object point) {
        return compareWith((PageBreak) point);
    }

}
