/*
 * Container for a field's content, tagged with a kind (TYPE_SIMPLE or TYPE_COMPLEX), a result
 * state (off, on or mixed, off by default) and an optional CellBorder format.
 */
package ralleza.office.rtf;

public class Field2 extends Container2 {
    public static final int TYPE_SIMPLE = 0;
    public static final int TYPE_COMPLEX = 1;

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int STATE_MIXED = 2;

    private int kind = TYPE_SIMPLE;
    private int result = STATE_OFF;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    private CellBorder format;

    Field2(int kind) {
        this.kind = kind;
    }

    public void setFormat(CellBorder val) {
        format = val;
    }

    public CellBorder getFormat() {
        return format;
    }

    @Override
    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean hasNoChildren() {
        // Counts as empty only when it has no children and no format, so a format alone makes the
        // field non-empty.
        if (super.hasNoChildren() && format == null)
            return true;
        return false;
    }

}
