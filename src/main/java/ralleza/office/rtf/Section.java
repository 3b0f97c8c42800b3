/*
 * Container for one section's content, with an optional header field, footer field and CellBorder
 * format.
 */
package ralleza.office.rtf;

public class Section extends Container2 {
    private Field2 header;
    private Field2 footer;

    private int columnCount = 1;
    private int breakType = 0;
    private CellBorder format;

    Section() {
    }

    public void setFormat(CellBorder val) {
        format = val;
    }

    public CellBorder getFormat() {
        return format;
    }

    @Override
    public boolean hasNoChildren() {
        // Empty only with no children and no format, the same rule Field2 uses.
        if (super.hasNoChildren() && format == null)
            return true;
        return false;
    }

    public Field2 getHeader() {
        return header;
    }

    public void setHeader(Field2 header) {
        this.header = header;
    }

    public Field2 getFooter() {
        return footer;
    }

    public void setFooter(Field2 footer) {
        this.footer = footer;
    }
}
