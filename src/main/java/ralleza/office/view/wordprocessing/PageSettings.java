/*
 * Holds a flat, mutable set of layout values: offsets, margins, indents, alignment and style
 * codes, flags, counters, timestamps, indexes, and section values such as paper size, columns,
 * grid and line numbering. releaseRefs drops some object references, reset restores defaults, and
 * copyFrom takes every value from another instance. Arrays and the border reference are held by
 * reference, so copying makes instances share them.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.dom.document.Border2;

/**
 * Fields are public and changed directly by callers; no method checks their values or ranges.
 */
public class PageSettings {

    public float offsetX;
    public float offsetY;
    public float contentWidth;
    public float contentHeight;

    public float marginTop;
    public float marginBottom;
    public float marginLeft;
    public float indentStart;
    public float indentEnd;
    public float spacingBefore;
    public float spacingAfter;

    public byte alignmentA;
    public byte alignmentB;
    public byte alignmentC;
    public byte lineStyle;
    public byte borderStyleA;
    public byte borderStyleB;

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean flagH;
    /**
     * flagI is the only field with a non-default initial value, so a new instance differs from a
     * reset one, where flagD through flagJ are all true.
     */
    public boolean flagI = true;
    public boolean flagJ;

    public int columnIndex;
    public int rowIndex;
    public int startOffset;
    public int endOffset;

    public float baselineShift;
    public byte fillStyleA;
    public byte fillStyleB;

    public float[] glyphWidths;
    public float[] glyphOffsets;

    public byte kindA;
    public byte kindB;
    public byte kindC;
    public byte kindD;
    public byte kindE;
    public byte kindF;
    public int countA;
    public int countB;
    public Border2 ownerRef;

    public long timeStampA;
    public long timeStampB;
    public long timeStampC;
    public long timeStampD;
    public long timeStampE;

    public int indexA;
    public int indexB;
    public int indexC;
    public int indexD;

    public float width;
    public float height;
    public float leftMargin;
    public float rightMargin;
    public float topPad;
    public float bottomPad;
    public int columnCount;
    public float[] columnWidths;
    public float[] columnSpacings;
    public byte gridType;
    public float cellWidth;
    public float cellHeight;
    public int gridColumns;
    public int gridRows;
    public byte lineNumberRestart;
    public int lineNumberInterval;
    public boolean firstPageChange;
    public float footerSpacing;
    public float headerBorderSpacing;
    public boolean showLineNumbers;
    public byte headerKind;
    public byte lastRevisionId;
    public byte textDirection;

    /**
     * Drops ownerRef and the two glyph arrays and nothing else; columnWidths, columnSpacings and
     * every primitive field keep their values.
     */
    public void releaseRefs() {
        ownerRef = null;
        glyphWidths = null;
        glyphOffsets = null;
    }

    /**
     * Sets every field to zero, false or null, except flagD through flagJ, which become true.
     */
    public void reset() {
        offsetX = 0;
        offsetY = 0;
        contentWidth = 0;
        contentHeight = 0;
        marginTop = 0;
        marginBottom = 0;
        marginLeft = 0;
        indentStart = 0;
        indentEnd = 0;
        spacingBefore = 0;
        spacingAfter = 0;

        alignmentA = 0;
        alignmentB = 0;
        alignmentC = 0;
        lineStyle = 0;
        borderStyleA = 0;
        borderStyleB = 0;

        flagA = false;
        flagB = false;
        flagC = false;
        flagD = true;
        flagE = true;
        flagF = true;
        flagG = true;
        flagH = true;
        flagI = true;
        flagJ = true;

        columnIndex = 0;
        rowIndex = 0;
        startOffset = 0;
        endOffset = 0;

        baselineShift = 0;
        fillStyleA = 0;
        fillStyleB = 0;

        glyphWidths = null;
        glyphOffsets = null;

        kindA = 0;
        kindB = 0;
        kindC = 0;
        kindD = 0;
        kindE = 0;
        kindF = 0;
        countA = 0;
        countB = 0;
        ownerRef = null;

        timeStampA = 0;
        timeStampB = 0;
        timeStampC = 0;
        timeStampD = 0;
        timeStampE = 0;

        indexA = 0;
        indexB = 0;
        indexC = 0;
        indexD = 0;

        width = 0;
        height = 0;
        leftMargin = 0;
        rightMargin = 0;
        topPad = 0;
        bottomPad = 0;
        columnCount = 0;
        // Unlike releaseRefs, reset also drops the column arrays.
        columnWidths = null;
        columnSpacings = null;
        gridType = 0;
        cellWidth = 0;
        cellHeight = 0;
        gridColumns = 0;
        gridRows = 0;
        lineNumberRestart = 0;
        lineNumberInterval = 0;
        firstPageChange = false;
        footerSpacing = 0;
        headerBorderSpacing = 0;
        showLineNumbers = false;
        headerKind = 0;
        lastRevisionId = 0;
        textDirection = 0;
    }

    public void copyFrom(PageSettings other) {
        // Assigns every field from other, so afterwards this instance reads the same as other; a
        // null argument leaves it unchanged.
        if (other == null) return;

        offsetX = other.offsetX;
        offsetY = other.offsetY;
        contentWidth = other.contentWidth;
        contentHeight = other.contentHeight;
        marginTop = other.marginTop;
        marginBottom = other.marginBottom;
        marginLeft = other.marginLeft;
        indentStart = other.indentStart;
        indentEnd = other.indentEnd;
        spacingBefore = other.spacingBefore;
        spacingAfter = other.spacingAfter;

        alignmentA = other.alignmentA;
        alignmentB = other.alignmentB;
        alignmentC = other.alignmentC;
        lineStyle = other.lineStyle;
        borderStyleA = other.borderStyleA;
        borderStyleB = other.borderStyleB;

        flagA = other.flagA;
        flagB = other.flagB;
        flagC = other.flagC;
        flagD = other.flagD;
        flagE = other.flagE;
        flagF = other.flagF;
        flagG = other.flagG;
        flagH = other.flagH;
        flagI = other.flagI;
        flagJ = other.flagJ;

        columnIndex = other.columnIndex;
        rowIndex = other.rowIndex;
        startOffset = other.startOffset;
        endOffset = other.endOffset;

        baselineShift = other.baselineShift;
        fillStyleA = other.fillStyleA;
        fillStyleB = other.fillStyleB;

        // Only array references are copied: writing glyphWidths[0] through either instance changes
        // what both see, while assigning a new array to one field affects only that instance.
        glyphWidths = other.glyphWidths;
        glyphOffsets = other.glyphOffsets;

        kindA = other.kindA;
        kindB = other.kindB;
        kindC = other.kindC;
        kindD = other.kindD;
        kindE = other.kindE;
        kindF = other.kindF;
        countA = other.countA;
        countB = other.countB;
        // The same Border2 object is then referenced by both instances.
        ownerRef = other.ownerRef;

        timeStampA = other.timeStampA;
        timeStampB = other.timeStampB;
        timeStampC = other.timeStampC;
        timeStampD = other.timeStampD;
        timeStampE = other.timeStampE;

        indexA = other.indexA;
        indexB = other.indexB;
        indexC = other.indexC;
        indexD = other.indexD;

        width = other.width;
        height = other.height;
        leftMargin = other.leftMargin;
        rightMargin = other.rightMargin;
        topPad = other.topPad;
        bottomPad = other.bottomPad;
        columnCount = other.columnCount;
        columnWidths = other.columnWidths;
        columnSpacings = other.columnSpacings;
        gridType = other.gridType;
        cellWidth = other.cellWidth;
        cellHeight = other.cellHeight;
        gridColumns = other.gridColumns;
        gridRows = other.gridRows;
        lineNumberRestart = other.lineNumberRestart;
        lineNumberInterval = other.lineNumberInterval;
        firstPageChange = other.firstPageChange;
        footerSpacing = other.footerSpacing;
        headerBorderSpacing = other.headerBorderSpacing;
        showLineNumbers = other.showLineNumbers;
        headerKind = other.headerKind;
        lastRevisionId = other.lastRevisionId;
        textDirection = other.textDirection;
    }
}
