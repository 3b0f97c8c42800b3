/*
 * Paragraph container that starts at level 1 and stores a clone of the format it is given;
 * setFormat(null) leaves it unchanged.
 */
package ralleza.office.rtf;

public class Paragraph2 extends Container2 {

    private CellFormat format = new CellFormat();

    Paragraph2() {
        level = 1;
    }
    void setFormat(CellFormat val) {
        if (val != null)
            format = (CellFormat) val.clone();
    }
    public CellFormat getFormat() {
        return format;
    }

}
