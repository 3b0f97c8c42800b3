/*
 * Maps character-level chart attributes onto integer keys of the underlying node and gives each
 * key a typed getter, a setter and a fixed default. A getter reads its key with getValue and
 * returns the default when that call yields null. The matching setter writes the default through
 * setValue and every other value through putValue. isValid repeats the same defaults so a stored
 * value can be tested against them. acceptsKey admits one contiguous block of 34 keys, and every
 * key in that block has a case in isValid.
 */
package ralleza.office.dom.chart;

import app.office.FontConfig;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.color.SpreadsheetColor;

/**
 * 缺省的字符属性
 */
public class CharacterDefaults extends ChartObject implements ChartStyle, ChartAttributes {

    /**
     * The node goes straight to ChartObject, and no key is written during construction.
     */
    public CharacterDefaults(DomNode table) {
        super(table);
    }

    @Override
    public byte getFillMode() {
        // A missing key gives null and therefore the default 2. Otherwise the value is cast to
        // Byte, so a value stored under another wrapper type, such as Integer, throws
        // ClassCastException.
        Object value = getValue(806354993);
        if (value == null) {
            return 2;
        } else {
            return (Byte) value;
        }
    }

    @Override
    public void setFillMode(byte fillMode) {
        // Example: setFillMode((byte) 2) calls setValue(key, 2), while setFillMode((byte) 5) calls
        // putValue(key, 5). The (byte) cast keeps the boxed type Byte, which the getter's cast
        // needs.
        if (fillMode == 2) {
            setValue(806354993, (byte) 2);
        } else {
            putValue(806354993, fillMode);
        }
    }

    @Override
    public byte getBorderStyle() {
        Object value = getValue(806354994);
        if (value == null) {
            return 0;
        } else {
            return (Byte) value;
        }
    }

    @Override
    public void setBorderStyle(byte borderStyle) {
        // Same split as setFillMode, with 0 as the default.
        if (borderStyle == 0) {
            setValue(806354994, (byte) 0);
        } else {
            putValue(806354994, borderStyle);
        }
    }

    @Override
    public byte getAlignment() {
        Object value = getValue(806354995);
        if (value == null) {
            return 3;
        } else {
            return (Byte) value;
        }
    }

    @Override
    public void setAlignment(byte alignment) {
        // Same split as setFillMode, with 3 as the default.
        if (alignment == 3) {
            setValue(806354995, (byte) 3);
        } else {
            putValue(806354995, alignment);
        }
    }

    @Override
    public FontConfig getFontName() {
        // An absent font reads as null here, even though isValid treats a string constant as this
        // key's default.
        Object value = getValue(806354996);
        if (value == null) {
            return null;
        } else {
            return (FontConfig) value;
        }
    }

    @Override
    public void setFontName(FontConfig fontName) {
        // Tests the argument against the same string constant that isValid uses for this key, and
        // on a match stores that string through setValue.
        if ("Times New Roman".equals(fontName)) {
            setValue(806354996, "Times New Roman");
        } else {
            putValue(806354996, fontName);
        }
    }

    @Override
    public FontConfig getEastAsiaFont() {
        Object value = getValue(806354997);
        if (value == null) {
            return null;
        } else {
            return (FontConfig) value;
        }
    }

    @Override
    public void setEastAsiaFont(FontConfig eastAsiaFont) {
        // Same rule as setFontName, using the escaped string constant that isValid also lists for
        // this key.
        if ("\u5b8b\u4f53".equals(eastAsiaFont)) {
            setValue(806354997, "\u5b8b\u4f53");
        } else {
            putValue(806354997, eastAsiaFont);
        }
    }

    @Override
    public SpreadsheetColor getColor() {
        Object value = getValue(806354999);
        if (value == null) {
            // DEFAULT_COLOR is an inherited constant and is returned whenever the key holds
            // nothing.
            return DEFAULT_COLOR;
        } else {
            return (SpreadsheetColor) value;
        }
    }

    @Override
    public void setColor(SpreadsheetColor color) {
        // Equality, not identity, decides: a separate color object equal to DEFAULT_COLOR is
        // replaced by the constant itself before it is stored.
        if (DEFAULT_COLOR.equals(color)) {
            setValue(806354999, DEFAULT_COLOR);
        } else {
            putValue(806354999, color);
        }
    }

    @Override
    public float getFontSize() {
        Object value = getValue(806354998);
        if (value == null) {
            // Absent size reads as 12.0F, the same value isValid treats as this key's default.
            return 12.0F;
        } else {
            return (Float) value;
        }
    }

    @Override
    public void setFontSize(float fontSize) {
        // Sizes within 0.1 of 12 snap to the default, so 12.05F is stored as exactly 12.0F through
        // setValue, while 12.2F goes through putValue unchanged. This keeps isValid's exact
        // equals(12.0F) working for near values.
        if (Math.abs(12.0F - fontSize) < 0.1) {
            setValue(806354998, 12.0F);
        } else {
            putValue(806354998, fontSize);
        }
    }

    @Override
    public boolean isBold() {
        Object value = getValue(806355000);
        if (value == null) {
            return false;
        } else {
            return (Boolean) value;
        }
    }

    @Override
    public void setBold(boolean bold) {
        // Only true goes through putValue; false is the default and is written through setValue.
        if (!bold) {
            setValue(806355000, false);
        } else {
            putValue(806355000, bold);
        }
    }

    @Override
    public boolean isItalic() {
        Object value = getValue(806355001);
        if (value == null) {
            return false;
        } else {
            return (Boolean) value;
        }
    }

    @Override
    public void setItalic(boolean italic) {
        if (!italic) {
            setValue(806355001, false);
        } else {
            putValue(806355001, italic);
        }
    }

    @Override
    public LineStyle getBackground() {
        Object value = getValue(806355002);
        if (value == null) {
            // DEFAULT_LINE_STYLE is an inherited constant returned when the key is absent.
            return DEFAULT_LINE_STYLE;
        } else {
            return (LineStyle) value;
        }
    }

    @Override
    public void setBackground(LineStyle background) {
        // Only null maps to the default. A non-null style equal to DEFAULT_LINE_STYLE still goes
        // through putValue, unlike setColor, which tests equality.
        if (background == null) {
            setValue(806355002, DEFAULT_LINE_STYLE);
        } else {
            putValue(806355002, background);
        }
    }

    @Override
    public boolean isUnderline() {
        Object value = getValue(806355003);
        if (value == null) {
            // Unlike bold and italic, underline reads as true when the key is absent.
            return true;
        } else {
            return (Boolean) value;
        }
    }

    @Override
    public void setUnderline(boolean underline) {
        // The test is inverted compared with setBold: true is the default here, so false is the
        // value sent through putValue.
        if (underline) {
            setValue(806355003, true);
        } else {
            putValue(806355003, underline);
        }
    }

    @Override
    public byte getVerticalAlign() {
        Object value = getValue(806355004);
        if (value == null) {
            // Absent vertical alignment reads as 11, matching the isValid case for this key.
            return 11;
        } else {
            return (Byte) value;
        }
    }

    @Override
    public void setVerticalAlign(byte verticalAlign) {
        if (verticalAlign == 11) {
            setValue(806355004, (byte) 11);
        } else {
            putValue(806355004, verticalAlign);
        }
    }

    @Override
    public String getText() {
        Object value = getValue(806355005);
        if (value == null) {
            return "";
        } else {
            return (String) value;
        }
    }

    @Override
    public void setText(String text) {
        // Only null becomes the empty string through setValue. A non-null empty string takes the
        // putValue path.
        if (text == null) {
            setValue(806355005, "");
        } else {
            putValue(806355005, text);
        }
    }

    @Override
    public float getSpacing() {
        Object value = getValue(806355007);
        if (value == null) {
            // -1e-06F serves as this key's default and is also listed in isValid.
            return -1e-06F;
        } else {
            return (Float) value;
        }
    }

    @Override
    public void setSpacing(float spacing) {
        // This is an exact float comparison. Only the identical value -1e-06F takes setValue; near
        // values such as -1e-07F or 0 go through putValue.
        if (spacing == -1e-06F) {
            setValue(806355007, -1e-06F);
        } else {
            putValue(806355007, spacing);
        }
    }

    @Override
    public float getScaleX() {
        // Key 806355006 is read here while spacing uses 806355007, so the keys do not follow the
        // order of the methods.
        Object value = getValue(806355006);
        if (value == null) {
            return -1e-06F;
        } else {
            return (Float) value;
        }
    }

    @Override
    public void setScaleX(float scaleX) {
        if (scaleX == -1e-06F) {
            setValue(806355006, -1e-06F);
        } else {
            putValue(806355006, scaleX);
        }
    }

    @Override
    public float getScaleY() {
        Object value = getValue(806355008);
        if (value == null) {
            // Unlike scaleX, this key defaults to 0 rather than -1e-06F.
            return 0;
        } else {
            return (Float) value;
        }
    }

    @Override
    public void setScaleY(float scaleY) {
        // -0.0f == 0 is true, so negative zero is stored as positive 0.0f. The 0.0f literal boxes
        // to Float, which the getter's (Float) cast requires; a plain 0 would box to Integer.
        if (scaleY == 0) {
            setValue(806355008, 0.0f);
        } else {
            putValue(806355008, scaleY);
        }
    }

    @Override
    public float getOffsetX() {
        Object value = getValue(806355009);
        if (value == null) {
            return 0;
        } else {
            return (Float) value;
        }
    }

    @Override
    public void setOffsetX(float offsetX) {
        // Same zero handling as setScaleY.
        if (offsetX == 0) {
            setValue(806355009, 0.0f);
        } else {
            putValue(806355009, offsetX);
        }
    }

    @Override
    public float getOffsetY() {
        Object value = getValue(806355010);
        if (value == null) {
            return 0;
        } else {
            return (Float) value;
        }
    }

    @Override
    public void setOffsetY(float offsetY) {
        // Same zero handling as setScaleY.
        if (offsetY == 0) {
            setValue(806355010, 0.0f);
        } else {
            putValue(806355010, offsetY);
        }
    }

    @Override
    public byte getLineCap() {
        // This calls super.getValue. The class declares no getValue of its own, so the result
        // matches the plain calls above, but a subclass override of getValue would be bypassed
        // here.
        Object value = super.getValue(806355011);
        if (value == null) {
            return 0;
        } else {
            return (Byte) value;
        }
    }

    @Override
    public void setLineCap(byte lineCap) {
        if (lineCap == 0) {
            setValue(806355011, (byte) 0);
        } else {
            putValue(806355011, lineCap);
        }
    }

    @Override
    public boolean isVisible() {
        Object value = super.getValue(806355012);
        if (value == null) {
            // Visible defaults to true when the key is absent.
            return true;
        } else {
            return (Boolean) value;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Inverted like setUnderline: false is the value written through putValue.
        if (visible) {
            setValue(806355012, true);
        } else {
            putValue(806355012, visible);
        }
    }

    @Override
    public boolean isEnabled() {
        Object value = super.getValue(806355013);
        if (value == null) {
            // Enabled defaults to false when the key is absent.
            return false;
        } else {
            return (Boolean) value;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            setValue(806355013, false);
        } else {
            putValue(806355013, enabled);
        }
    }

    @Override
    public boolean isLocked() {
        Object value = super.getValue(806355014);
        if (value == null) {
            return false;
        } else {
            return (Boolean) value;
        }
    }

    @Override
    public void setLocked(boolean locked) {
        if (!locked) {
            setValue(806355014, false);
        } else {
            putValue(806355014, locked);
        }
    }

    @Override
    public int getRows() {
        Object value = getValue(806355015);
        if (value == null) {
            // Absent row count reads as 1.
            return 1;
        } else {
            return (Integer) value;
        }
    }

    @Override
    public void setRows(int rows) {
        if (rows == 1) {
            // The int literal boxes to Integer, which matches the getter's cast and isValid's
            // equals(1).
            setValue(806355015, 1);
        } else {
            putValue(806355015, rows);
        }
    }

    @Override
    public int getColumns() {
        Object value = getValue(806355016);
        if (value == null) {
            return 1;
        } else {
            return (Integer) value;
        }
    }

    @Override
    public void setColumns(int columns) {
        if (columns == 1) {
            setValue(806355016, 1);
        } else {
            putValue(806355016, columns);
        }
    }

    @Override
    public void setIndex(int index) {
        // setIndex appears before getIndex, but both use key 806355017 with default 1.
        if (index == 1) {
            setValue(806355017, 1);
        } else {
            putValue(806355017, index);
        }
    }

    @Override
    public int getIndex() {
        Object value = getValue(806355017);
        if (value == null) {
            return 1;
        } else {
            return (Integer) value;
        }
    }

    @Override
    public boolean isHidden() {
        // Hidden defaults to false, read through super.getValue like the other flags in this
        // stretch.
        Object value = super.getValue(806355018);
        if (value == null) {
            return false;
        } else {
            return (Boolean) value;
        }
    }

    @Override
    public void setHidden(boolean hidden) {
        if (!hidden) {
            setValue(806355018, false);
        } else {
            putValue(806355018, hidden);
        }
    }

    @Override
    public byte getPriority() {
        Object value = super.getValue(806355019);
        if (value == null) {
            return 1;
        } else {
            return (Byte) value;
        }
    }

    @Override
    public void setPriority(byte priority) {
        if (priority == 1) {
            // The (byte) cast matters because isValid compares against a boxed Byte 1, and an
            // Integer 1 would not equal it.
            setValue(806355019, (byte) 1);
        } else {
            putValue(806355019, priority);
        }
    }

    @Override
    public void setWeight(int weight) {
        // Weight and size both default to 0 and store boxed Integer values.
        if (weight == 0) {
            setValue(806355020, 0);
        } else {
            putValue(806355020, weight);
        }
    }

    @Override
    public int getWeight() {
        Object value = getValue(806355020);
        if (value == null) {
            return 0;
        } else {
            return (Integer) value;
        }
    }

    @Override
    public void setSize(int size) {
        if (size == 0) {
            setValue(806355021, 0);
        } else {
            putValue(806355021, size);
        }
    }

    @Override
    public int getSize() {
        Object value = getValue(806355021);
        if (value == null) {
            return 0;
        } else {
            return (Integer) value;
        }
    }

    public boolean isSnapToGrid() {
        Object value = getValue(806355022);
        if (value == null) {
            return true;
        } else {
            return (Boolean) value;
        }
    }

    public void setSnapToGrid(boolean snapToGrid) {
        // Only false is sent through putValue; true is the default and goes through setValue.
        if (snapToGrid) {
            setValue(806355022, true);
        } else {
            putValue(806355022, snapToGrid);
        }
    }

    public boolean isAdjustRightIndent() {
        Object value = getValue(806355023);
        if (value == null) {
            return true;
        } else {
            return (Boolean) value;
        }
    }

    public void setAdjustRightIndent(boolean adjustRightIndent) {
        // Same inverted pattern as setSnapToGrid.
        if (adjustRightIndent) {
            setValue(806355023, true);
        } else {
            putValue(806355023, adjustRightIndent);
        }
    }

    public boolean isHangingPunctuation() {
        Object value = getValue(806355024);
        if (value == null) {
            return true;
        } else {
            return (Boolean) value;
        }
    }

    public void setHangingPunctuation(boolean hangingPunctuation) {
        if (hangingPunctuation) {
            setValue(806355024, true);
        } else {
            putValue(806355024, hangingPunctuation);
        }
    }

    public boolean isAutoSpaceDe() {
        Object value = getValue(806355025);
        if (value == null) {
            return true;
        } else {
            return (Boolean) value;
        }
    }

    public void setAutoSpaceDe(boolean autoSpaceDe) {
        // Same inverted pattern as setSnapToGrid.
        if (autoSpaceDe) {
            setValue(806355025, true);
        } else {
            putValue(806355025, autoSpaceDe);
        }
    }

    public boolean isAutoSpaceDn() {
        Object value = getValue(806355026);
        if (value == null) {
            return true;
        } else {
            return (Boolean) value;
        }
    }

    public void setAutoSpaceDn(boolean autoSpaceDn) {
        if (autoSpaceDn) {
            setValue(806355026, true);
        } else {
            putValue(806355026, autoSpaceDn);
        }
    }

    @Override
    public AttributeSet duplicate() {
        // Builds a new instance over the inherited table field, the same node reference this
        // instance was built with.
        return new CharacterDefaults(table);
    }

    /**
     * This set has no name.
     *
     * @return null
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * Computes a value that will be used as the default for a key that no value
     * has been specified for.
     *
     * @param key key
     * @return value
     */
    @Override
    public Object computeDefault(Object key) {

        // Returns null for every key. The per-key defaults live in the getters and in isValid
        // instead.
        return null;
    }

    /**
     * Checks if a value equals the default value of a specific key.
     *
     * @param key key
     * @param value value
     * @return true if the value is the key's default; false otherwise
     */
    @Override
    public boolean isValid(Object key, Object value) {
        // Parsing key.toString() accepts either an Integer key or a decimal String such as
        // "806354993". A non-numeric string throws NumberFormatException, and a null key or null
        // value throws NullPointerException.
        switch (Integer.parseInt(key.toString())) {
            case 806354993:
                // The literal boxes to Byte, so a stored Integer 2 gives false, because
                // Integer.equals returns false for a Byte.
                return value.equals((byte) 2);
            case 806354994:
                return value.equals((byte) 0);
            case 806354995:
                return value.equals((byte) 3);
            case 806354996:
                return value.equals("Times New Roman");
            case 806354997:
                return value.equals("\u5b8b\u4f53");
            case 806354998:
                // Float.equals requires an exact match, so 12.05F gives false here. setFontSize
                // snaps such values to 12.0F first.
                return value.equals(12.0F);
            case 806354999:
                return value.equals(DEFAULT_COLOR);
            case 806355000:
                return value.equals(false);
            case 806355001:
                return value.equals(false);
            case 806355002:
                return value.equals(DEFAULT_LINE_STYLE);
            case 806355003:
                return value.equals(true);
            case 806355004:
                return value.equals((byte) 11);
            case 806355005:
                return value.equals("");
            case 806355007:
                return value.equals(-1e-06F);
            case 806355006:
                return value.equals(-1e-06F);
            case 806355008:
                // Float.equals compares bit patterns, so -0.0f gives false here, although
                // setScaleY turns it into 0.0f before storing.
                return value.equals(0f);
            case 806355009:
                return value.equals(0f);
            case 806355010:
                return value.equals(0f);
            case 806355011:
                return value.equals((byte) 0);
            case 806355012:
                return value.equals(true);
            case 806355013:
                return value.equals(false);
            case 806355014:
                return value.equals(false);
            case 806355015:
                return value.equals(1);
            case 806355016:
                return value.equals(1);
            case 806355017:
                return value.equals(1);
            case 806355018:
                return value.equals(false);
            case 806355019:
                return value.equals((byte) 1);
            case 806355020:
                return value.equals(0);
            case 806355021:
                return value.equals(0);
            case 806355022:
                return value.equals(true);
            case 806355023:
                return value.equals(true);
            case 806355024:
                return value.equals(true);
            case 806355025:
                return value.equals(true);
            case 806355026:
                return value.equals(true);
            // Only keys outside 806354993 to 806355026 reach this branch, because every key inside
            // that range has a case above.
            default:
                return false;
        }
    }

    /**
     * Returns true if this set can hold the specified key.
     *
     * @param key key
     * @return true if this key is acceptable
     */
    @Override
    public boolean acceptsKey(Object key) {
        // Unlike isValid, this casts directly, so a String key throws ClassCastException instead
        // of being parsed.
        int keyValue = (Integer) key;
        // the keys of this set form one contiguous range
        if (keyValue < 806354993 || keyValue > 806355026) {
            // Both bounds are inclusive, so 806354993 and 806355026 are accepted and 806355027 is
            // rejected.
            return false;
        }
        return true;
    }

    @Override
    public Object clone() {
        // Returns whatever duplicate builds instead of the field copy Object.clone would make.
        return duplicate();
    }

}
