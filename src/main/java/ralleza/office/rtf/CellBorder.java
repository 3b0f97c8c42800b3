/*
 * Holds one set of border values: a line value and a spacing value per side, plus a shadow flag,
 * an index and a unit, all read and written through plain accessors. Section and Field2 each keep
 * one as their format. clone builds a separate object, so editing the copy leaves the source
 * unchanged.
 */
package ralleza.office.rtf;

public class CellBorder implements Cloneable{
    /**
     * Every line and spacing field starts at -1 and keeps that value until its setter runs, so -1
     * reads differently from an explicit zero.
     */
    private int lineRight = -1;

    private int lineBottom = -1;

    private int lineTop = -1;

    private int lineLeft = -1;

    private int spaceTop = -1;

    private int spaceBottom = -1;

    private int spaceLeft = -1;

    private boolean shadow = false;

    private int index;

    private int unit;

    public int getSpaceLeft() {
        return spaceLeft;
    }

    public void setSpaceLeft(int spaceLeft) {
        this.spaceLeft = spaceLeft;
    }

    public int getLineLeft() {
        return lineLeft;
    }

    public void setLineLeft(int lineLeft) {
        this.lineLeft = lineLeft;
    }

    public int getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(int spaceTop) {
        this.spaceTop = spaceTop;
    }

    public int getSpaceBottom() {
        return spaceBottom;
    }

    public void setSpaceBottom(int spaceBottom) {
        this.spaceBottom = spaceBottom;
    }

    public int getLineTop() {
        return lineTop;
    }

    public void setLineTop(int lineTop) {
        this.lineTop = lineTop;
    }

    public int getLineBottom() {
        return lineBottom;
    }

    public void setLineBottom(int lineBottom) {
        this.lineBottom = lineBottom;
    }

    public int getLineRight() {
        return lineRight;
    }

    public void setLineRight(int lineRight) {
        this.lineRight = lineRight;
    }

    @Override
    protected Object clone() {
        // Builds a fresh border and copies lineLeft, spaceTop, spaceBottom, lineTop, lineBottom
        // and lineRight into it through the setters.
        CellBorder copy = new CellBorder();
        copy.setLineLeft(lineLeft);
        copy.setSpaceTop(spaceTop);
        copy.setSpaceBottom(spaceBottom);
        copy.setLineTop(lineTop);
        copy.setLineBottom(lineBottom);
        copy.setLineRight(lineRight);
        return copy;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }
}
