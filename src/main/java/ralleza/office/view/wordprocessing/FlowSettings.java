/*
 * Holds a flat, mutable set of public paragraph and character layout properties that layout code
 * reads and writes directly. reset puts most fields back to a cleared state, copyFrom overwrites
 * most fields from another instance, and clearReferences drops only the array and object fields.
 * The three methods do not cover the same fields: some initial values differ from the reset
 * values, and a few fields are left alone by reset or copyFrom. Anyone adding a field must add it
 * to each method that should handle it.
 */
package ralleza.office.view.wordprocessing;

import app.office.dom.DomNode;
import ralleza.office.dom.document.Border2;

import java.awt.Color;

public class FlowSettings {

    /**
     * Starts at 0 in a new instance, but reset sets it to -1.
     */
    public float lineHeight;
    public boolean visible;
    /**
     * A new instance starts with alignment 1 and direction 3, while reset sets both to 0, so a
     * fresh object and a reset one are not equal.
     */
    public byte alignment = 1;
    public byte direction = 3;
    public byte verticalAlign;
    public float spaceBefore;
    public float spaceAfter;
    /**
     * Neither reset nor copyFrom touches this field, so it keeps whatever value it had before.
     */
    public byte tabLeader;
    public float leftIndent;
    public float rightIndent;
    public float firstLineIndent;
    public boolean bold;
    public boolean italic;
    public byte underlineType;
    public float charSpacing;
    public float kerning;
    public boolean strikeThrough;
    /**
     * Starts true here, as autoHyphenate does, but reset sets both to false.
     */
    public boolean autoFit = true;
    public boolean hidden;
    public boolean doubleStrike;
    public boolean shadow;
    public boolean outline;
    public boolean emboss;
    public int colorIndex;
    public float[] tabPositions;
    public int[] borderStyles;
    public int[] shadingStyles;
    public byte fontFamilyIndex;

    /**
     * clearReferences nulls this reference, but reset does not, and copyFrom shares it with the
     * source.
     */
    public Border2 styleRef;
    public boolean keepWithNext;
    public boolean keepTogether;
    public boolean pageBreakBefore;
    public boolean widowControl;
    public boolean suppressLineNumbers;
    public boolean wordWrap;
    public boolean snapToGrid;
    public boolean contextualSpacing;

    /**
     * Starts at 0 in a new instance, but reset sets it to -1.
     */
    public long fontCode;
    public boolean hasBackground;
    public float[] charWidths;
    public boolean mirrorIndents;
    public boolean autoHyphenate = true;
    public boolean justified;
    public boolean overridden;
    public long rangeStart;
    public long rangeEnd;

    public Short[] tabStops;
    public Color foregroundColor;
    public Color backgroundColor;
    public int zOrder;
    public DomNode[] edgeBorders;
    public char fillChar;

    public float scale;
    public boolean locked;
    public boolean[] cellFlags;
    public boolean[] rowFlags;
    public boolean[] columnFlags;
    public float extraSpacing;
    public float offsetX = 0;
    public boolean selected;
    public boolean editable;
    public boolean readOnly;
    public boolean flagged;
    /**
     * Starts true and is changed by neither reset nor copyFrom, so only direct assignment alters
     * it.
     */
    public boolean enabled = true;
    public byte firstLineUnit;
    public boolean spaceBeforeAuto;
    public boolean spaceAfterAuto;
    public byte lineRule;
    public float lineValue;
    public byte textAlignment;
    public boolean compressPunctuation;
    public boolean stopAtCell;
    public boolean breakOnOverflow;
    public boolean bidiEnabled;
    public boolean floating;

    /**
     * Clear all cached reference arrays and nested objects.
     */
    public void clearReferences() {
        // These twelve assignments null every array and object field of the class, and primitive
        // fields keep their values.
        tabPositions  = null;
        borderStyles  = null;
        shadingStyles = null;
        styleRef      = null;
        tabStops      = null;
        foregroundColor = null;
        backgroundColor = null;
        cellFlags     = null;
        rowFlags      = null;
        columnFlags   = null;
        edgeBorders   = null;
        charWidths    = null;
    }

    /**
     * Reset properties to their cleared values.
     */
    public void reset() {
        // Unlike the field initialisers, this sets alignment, direction, autoFit and autoHyphenate
        // to zero or false, and lineHeight and fontCode to -1. It leaves tabLeader, styleRef and
        // enabled unchanged.
        lineHeight = -1;
        visible = false;
        alignment = 0;
        direction = 0;
        verticalAlign = 0;
        spaceBefore = 0;
        spaceAfter = 0;
        leftIndent = 0;
        rightIndent = 0;
        firstLineIndent = 0;
        bold = false;
        italic = false;
        underlineType = 0;
        charSpacing = 0;
        kerning = 0;
        strikeThrough = false;
        autoFit = false;
        hidden = false;
        doubleStrike = false;
        shadow = false;
        outline = false;
        emboss = false;
        colorIndex = 0;
        tabPositions = null;
        borderStyles = null;
        shadingStyles = null;
        fontFamilyIndex = 0;
        keepWithNext = false;
        keepTogether = false;
        pageBreakBefore = false;
        widowControl = false;
        suppressLineNumbers = false;
        wordWrap = false;
        snapToGrid = false;
        contextualSpacing = false;
        fontCode = -1;
        hasBackground = false;
        charWidths = null;
        mirrorIndents = false;
        autoHyphenate = false;
        justified = false;
        overridden = false;
        rangeStart = 0;
        rangeEnd = 0;
        tabStops = null;
        foregroundColor = null;
        backgroundColor = null;
        zOrder = 0;
        edgeBorders = null;
        fillChar = 0;
        scale = 0;
        locked = false;
        cellFlags = null;
        rowFlags = null;
        columnFlags = null;
        extraSpacing = 0;
        offsetX = 0;
        selected = false;
        editable = false;
        readOnly = false;
        flagged = false;
        firstLineUnit = 0;
        spaceBeforeAuto = false;
        spaceAfterAuto = false;
        lineRule = 0;
        lineValue = 0;
        textAlignment = 0;
        compressPunctuation = false;
        stopAtCell = false;
        breakOnOverflow = false;
        bidiEnabled = false;
        floating = false;
    }

    /**
     * Copy properties from another FlowSettings instance.
     * If source is null, this method does nothing.
     */
    public void copyFrom(FlowSettings source) {
        // A null source leaves this instance unchanged instead of resetting it.
        if (source == null) {
            return;
        }
        lineHeight        = source.lineHeight;
        visible           = source.visible;
        alignment         = source.alignment;
        direction         = source.direction;
        verticalAlign     = source.verticalAlign;
        spaceBefore       = source.spaceBefore;
        spaceAfter        = source.spaceAfter;
        leftIndent        = source.leftIndent;
        rightIndent       = source.rightIndent;
        firstLineIndent   = source.firstLineIndent;
        bold              = source.bold;
        italic            = source.italic;
        underlineType     = source.underlineType;
        charSpacing       = source.charSpacing;
        kerning           = source.kerning;
        strikeThrough     = source.strikeThrough;
        autoFit           = source.autoFit;
        hidden            = source.hidden;
        doubleStrike      = source.doubleStrike;
        shadow            = source.shadow;
        outline           = source.outline;
        emboss            = source.emboss;
        colorIndex        = source.colorIndex;
        // Array and object fields are assigned by reference, so after the copy both instances
        // share the same arrays, and a change made through one shows in the other.
        tabPositions      = source.tabPositions;
        borderStyles      = source.borderStyles;
        shadingStyles     = source.shadingStyles;
        fontFamilyIndex   = source.fontFamilyIndex;
        styleRef          = source.styleRef;
        keepWithNext      = source.keepWithNext;
        keepTogether      = source.keepTogether;
        pageBreakBefore   = source.pageBreakBefore;
        widowControl      = source.widowControl;
        suppressLineNumbers = source.suppressLineNumbers;
        wordWrap          = source.wordWrap;
        snapToGrid        = source.snapToGrid;
        contextualSpacing = source.contextualSpacing;
        fontCode          = source.fontCode;
        hasBackground     = source.hasBackground;
        charWidths        = source.charWidths;
        mirrorIndents     = source.mirrorIndents;
        autoHyphenate     = source.autoHyphenate;
        justified         = source.justified;
        overridden        = source.overridden;
        rangeStart        = source.rangeStart;
        rangeEnd          = source.rangeEnd;
        tabStops          = source.tabStops;
        foregroundColor   = source.foregroundColor;
        backgroundColor   = source.backgroundColor;
        zOrder            = source.zOrder;
        edgeBorders       = source.edgeBorders;
        fillChar          = source.fillChar;
        scale             = source.scale;
        locked            = source.locked;
        cellFlags         = source.cellFlags;
        rowFlags          = source.rowFlags;
        columnFlags       = source.columnFlags;
        extraSpacing      = source.extraSpacing;
        offsetX           = source.offsetX;
        selected          = source.selected;
        editable          = source.editable;
        readOnly          = source.readOnly;
        flagged           = source.flagged;
        // tabLeader and enabled are not copied, so they keep this instance's values.
        firstLineUnit = source.firstLineUnit;
        spaceBeforeAuto = source.spaceBeforeAuto;
        spaceAfterAuto = source.spaceAfterAuto;
        lineRule = source.lineRule;
        lineValue = source.lineValue;
        textAlignment = source.textAlignment;
        compressPunctuation = source.compressPunctuation;
        stopAtCell = source.stopAtCell;
        breakOnOverflow = source.breakOnOverflow;
        bidiEnabled = source.bidiEnabled;
        floating = source.floating;
    }
}
