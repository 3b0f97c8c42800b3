/*
 * Formatting for one table row: per-side border size, colour and spacing, cell formats, tab
 * positions, a style, an index and an indent. Sides are chosen with the bit constants TOP through
 * INSIDE_V. Each accessor switches on a single value, so one call addresses one side. clone
 * deep-copies the int arrays and copies the cell array into a new array that shares the CellFormat
 * objects.
 */
package ralleza.office.rtf;

import java.util.List;

public class TableRowProps implements Cloneable {

    /**
     * Side selectors are distinct bits (1, 2, 4, 8, 16, 32). A combined value such as TOP|LEFT (5)
     * matches no case, so setters ignore it and getters return 0.
     */
    public static final int NONE = 0x0;

    public static final int TOP = 0x1;

    public static final int BOTTOM = 0x2;

    public static final int LEFT = 0x4;

    public static final int RIGHT = 0x8;

    public static final int INSIDE_H = 0x10;

    public static final int INSIDE_V = 0x20;

    /**
     * Null until setCells or setCellsFromList runs; getCell returns null while it is null.
     */
    private CellFormat[] cells;

    /**
     * Gaps between consecutive tab stops; only setTabStops fills this array and tabPositions
     * together.
     */
    private int[] tabSpacings;

    private int[] tabPositions;

    private int sizeTop = 0;
    private int sizeBottom = 0;
    private int sizeLeft = 0;
    private int sizeRight = 0;
    private int sizeInsideH = 0;
    private int sizeInsideV = 0;

    private int colorTop = 0;
    private int colorBottom = 0;
    private int colorLeft = 0;
    private int colorRight = 0;
    private int colorInsideH = 0;
    private int colorInsideV = 0;

    private int spacingTop = 0;
    private int spacingBottom = 0;
    private int spacingLeft = 0;
    private int spacingRight = 0;

    private int style = 0;

    /**
     * -1 until setIndex is called.
     */
    private int index = -1;

    TableRowProps() {
        tabSpacings = null;
        cells = null;
        sizeTop = sizeBottom = sizeLeft = sizeRight = sizeInsideH = sizeInsideV = 0;
        spacingTop = spacingBottom = spacingLeft = spacingRight = 0;
    }

    @Override
    protected Object clone() {
        // Starts from a fresh row, copies the arrays element by element and copies every side
        // value through the setters, so later edits to this row's arrays do not reach the copy.
        TableRowProps copy = new TableRowProps();
        if (tabSpacings != null) {
            copy.tabSpacings = new int[tabSpacings.length];
            for (int i = 0; i < tabSpacings.length; i++)
                copy.tabSpacings[i] = tabSpacings[i];
        }
        if (tabPositions != null) {
            copy.tabPositions = new int[tabPositions.length];
            for (int i = 0; i < tabPositions.length; i++)
                copy.tabPositions[i] = tabPositions[i];
        }
        if (cells != null) {
            copy.cells = new CellFormat[cells.length];
            for (int i = 0; i < cells.length; i++) {
                copy.cells[i] = cells[i];
            }
        }
        copy.setSize(TableRowProps.BOTTOM, getSize(TableRowProps.BOTTOM));
        copy.setSize(TableRowProps.TOP, getSize(TableRowProps.TOP));
        copy.setSize(TableRowProps.LEFT, getSize(TableRowProps.LEFT));
        copy.setSize(TableRowProps.RIGHT, getSize(TableRowProps.RIGHT));
        copy.setSize(TableRowProps.INSIDE_H, getSize(TableRowProps.INSIDE_H));
        copy.setSize(TableRowProps.INSIDE_V, getSize(TableRowProps.INSIDE_V));

        copy.setColor(TableRowProps.BOTTOM, getColor(TableRowProps.BOTTOM));
        copy.setColor(TableRowProps.TOP, getColor(TableRowProps.TOP));
        copy.setColor(TableRowProps.LEFT, getColor(TableRowProps.LEFT));
        copy.setColor(TableRowProps.RIGHT, getColor(TableRowProps.RIGHT));
        copy.setColor(TableRowProps.INSIDE_H, getColor(TableRowProps.INSIDE_H));
        copy
                .setColor(TableRowProps.INSIDE_V, getColor(TableRowProps.INSIDE_V));

        copy
                .setSpacing(TableRowProps.BOTTOM,
                        getSpacing(TableRowProps.BOTTOM));
        copy.setSpacing(TableRowProps.TOP, getSpacing(TableRowProps.TOP));
        copy.setSpacing(TableRowProps.LEFT, getSpacing(TableRowProps.LEFT));
        copy.setSpacing(TableRowProps.RIGHT, getSpacing(TableRowProps.RIGHT));
        copy.style = style;
        copy.index = index;
        return copy;

    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return this.style;
    }

    void setTabSpacings(int[] val) {
        tabSpacings = val;
    }

    /**
     * Each element's toString is parsed as an absolute integer position, and each spacing is the
     * difference from the previous position, starting from 0. For example, 720, 1440, 2500 gives
     * spacings 720, 720, 1060. A null list clears tabSpacings only, and a non-numeric element
     * throws NumberFormatException.
     */
    void setTabStops(List v) {
        if (v != null) {
            int size = v.size();
            tabSpacings = new int[size];
            tabPositions = new int[size];
            int last = 0;
            int pos = 0;
            for (int i = 0; i < size; i++) {
                pos = Integer.parseInt(v.get(i).toString());
                tabPositions[i] = pos;
                tabSpacings[i] = pos - last;
                last = pos;
            }
        } else
            tabSpacings = null;
    }

    /**
     * Indexes at or past the end give -1. setTabStops must have run first, and a negative index
     * throws.
     */
    int getTabPosition(int which) {
        if (which < tabPositions.length)
            return tabPositions[which];
        else
            return -1;
    }

    int[] getTabPositions() {
        return tabPositions;
    }

    /**
     * Same rule as getTabPosition, applied to the spacing array.
     */
    int getTabSpacing(int which) {
        if (which < tabSpacings.length)
            return tabSpacings[which];
        else
            return -1;
    }

    void setCells(CellFormat[] val) {
        cells = val;
    }

    /**
     * Copies the list's references into a new array; every element must be a CellFormat, or the
     * cast throws ClassCastException.
     */
    void setCellsFromList(List v) {
        if (v != null) {
            int size = v.size();
            cells = new CellFormat[size];
            CellFormat cd = null;
            for (int i = 0; i < size; i++) {
                cd = (CellFormat) v.get(i);
                cells[i] = cd;
            }
        } else
            cells = null;
    }

    /**
     * No cells gives null, an index past the end gives a new default CellFormat, and a negative
     * index throws.
     */
    public CellFormat getCell(int which) {
        if (cells == null)
            return null;
        if (which > cells.length - 1)
            return new CellFormat();
        return cells[which];
    }

    void setSize(int side, int val) {
        switch (side) {
        case TOP:
            sizeTop = val;
            break;
        case BOTTOM:
            sizeBottom = val;
            break;
        case LEFT:
            sizeLeft = val;
            break;
        case RIGHT:
            sizeRight = val;
            break;
        case INSIDE_H:
            sizeInsideH = val;
            break;
        case INSIDE_V:
            sizeInsideV = val;
            break;
        }
    }

    public int getSize(int side) {
        switch (side) {
        case TOP:
            return sizeTop;
        case BOTTOM:
            return sizeBottom;
        case LEFT:
            return sizeLeft;
        case RIGHT:
            return sizeRight;
        case INSIDE_H:
            return sizeInsideH;
        case INSIDE_V:
            return sizeInsideV;
        }
        return 0;
    }

    public void setColor(int side, int val) {
        switch (side) {
        case TOP:
            colorTop = val;
            break;
        case BOTTOM:
            colorBottom = val;
            break;
        case LEFT:
            colorLeft = val;
            break;
        case RIGHT:
            colorRight = val;
            break;
        case INSIDE_H:
            colorInsideH = val;
            break;
        case INSIDE_V:
            colorInsideV = val;
            break;
        }
    }

    public int getColor(int side) {
        switch (side) {
        case TOP:
            return colorTop;
        case BOTTOM:
            return colorBottom;
        case LEFT:
            return colorLeft;
        case RIGHT:
            return colorRight;
        case INSIDE_H:
            return colorInsideH;
        case INSIDE_V:
            return colorInsideV;
        }
        return 0;
    }

    /**
     * A size counts only when it is positive, so zero and negative sizes both read as absent.
     */
    public boolean hasSizeTop() {
        return sizeTop > 0;
    }

    public boolean hasSizeBottom() {
        return sizeBottom > 0;
    }

    public boolean hasSizeLeft() {
        return sizeLeft > 0;
    }

    public boolean hasSizeRight() {
        return sizeRight > 0;
    }

    public boolean hasNoSizes() {
        // Checks only the four outer sides; inside sizes do not affect the result.
        return sizeRight == 0 && sizeLeft == 0 && sizeTop == 0 && sizeBottom == 0;
    }

    public boolean hasSizeInsideH() {
        return sizeInsideH > 0;
    }

    public boolean hasSizeInsideV() {
        return sizeInsideV > 0;
    }

    /**
     * Only the four outer sides have spacing. INSIDE_H, INSIDE_V and other values are ignored
     * here, and getSpacing returns 0 for them.
     */
    void setSpacing(int side, int val) {
        switch (side) {
        case TOP:
            spacingTop = val;
            break;
        case BOTTOM:
            spacingBottom = val;
            break;
        case LEFT:
            spacingLeft = val;
            break;
        case RIGHT:
            spacingRight = val;
            break;
        }
    }

    public int getSpacing(int side) {
        switch (side) {
        case TOP:
            return spacingTop;
        case BOTTOM:
            return spacingBottom;
        case LEFT:
            return spacingLeft;
        case RIGHT:
            return spacingRight;
        }
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int indent = 0;

    /** 行的左缩进(缇)；解析器不读\trleft，保持0 */
    public int getIndent() {
        return indent;
    }
}
