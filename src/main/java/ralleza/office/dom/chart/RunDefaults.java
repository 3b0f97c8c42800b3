/*
 * Gives nine consecutive integer keys of the underlying node typed accessors with fixed defaults.
 * A getter returns its default when getValue yields null, and a setter writes the default through
 * setValue and any other value through putValue. isValid repeats each key's default for
 * comparison, and acceptsKey admits exactly the keys 806354949 to 806354957. Every one of those
 * nine keys has a case in isValid.
 */
package ralleza.office.dom.chart;

import app.office.FontConfig;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.color.SpreadsheetColor;

/**
 * 缺省的运行属性
 */
public class RunDefaults extends ChartObject implements ChartAttributes {

    public RunDefaults(DomNode domNode) {
        super(domNode);
    }

    public byte getFillMode() {
        // Absent value reads as 1, the same default isValid lists for this key.
        Object value = getValue(806354949);
        if (value == null) {
            return 1;
        } else {
            return (Byte) value;
        }
    }

    public void setPitchFamily(byte pitchFamily) {
        // Writes key 806354949, the key getFillMode reads, so a value set here comes back from
        // getFillMode. The (byte) cast keeps the boxed type Byte.
        if (pitchFamily == 1) {
            setValue(806354949, (byte) 1);
        } else {
            putValue(806354949, pitchFamily);
        }
    }

    public FontConfig getLatinFont() {
        Object value = getValue(806354950);
        if (value == null) {
            return null;
        } else {
            return (FontConfig) value;
        }
    }

    public void setLatinFont(FontConfig fontName) {
        // Stores the string constant itself through setValue when the argument matches it, the
        // same constant isValid lists for this key.
        if ("Times New Roman".equals(fontName)) {
            setValue(806354950, "Times New Roman");
        } else {
            putValue(806354950, fontName);
        }
    }

    public FontConfig getComplexFont() {
        Object value = getValue(806354951);
        if (value == null) {
            return null;
        } else {
            return (FontConfig) value;
        }
    }

    public void setComplexFont(FontConfig eastAsiaFont) {
        // Same rule as setLatinFont, using the escaped string constant from this key's isValid
        // case.
        if ("\u5b8b\u4f53".equals(eastAsiaFont)) {
            setValue(806354951, "\u5b8b\u4f53");
        } else {
            putValue(806354951, eastAsiaFont);
        }
    }

    public SpreadsheetColor getTextColor() {
        Object value = getValue(806354953);
        if (value == null) {
            return DEFAULT_COLOR;
        } else {
            return (SpreadsheetColor) value;
        }
    }

    public void setTextColor(SpreadsheetColor color) {
        // A color object equal to DEFAULT_COLOR is replaced by the constant itself.
        if (DEFAULT_COLOR.equals(color)) {
            setValue(806354953, DEFAULT_COLOR);
        } else {
            putValue(806354953, color);
        }
    }

    public float getTextSize() {
        // Key 806354952 holds the size even though the color key 806354953 is read first in this
        // file.
        Object value = getValue(806354952);
        if (value == null) {
            return 12f;
        } else {
            return (Float) value;
        }
    }

    public void setTextSize(float size) {
        // Example: 11.95F is within 0.1 of 12, so it is stored as exactly 12f, which matches
        // isValid's exact comparison. 12.5F is stored as given.
        if (Math.abs(12f - size) < 0.1) {
            setValue(806354952, 12f);
        } else {
            putValue(806354952, size);
        }
    }

    public boolean isBold() {
        Object value = getValue(806354954);
        if (value == null) {
            return false;
        } else {
            return (Boolean) value;
        }
    }

    public void setBold(boolean bold) {
        if (!bold) {
            setValue(806354954, false);
        } else {
            putValue(806354954, bold);
        }
    }

    public boolean isItalic() {
        Object value = getValue(806354955);
        if (value == null) {
            return false;
        } else {
            return (Boolean) value;
        }
    }

    public void setItalic(boolean italic) {
        if (!italic) {
            setValue(806354955, false);
        } else {
            putValue(806354955, italic);
        }
    }

    public LineStyle getBackground() {
        Object value = getValue(806354956);
        if (value == null) {
            // DEFAULT_TEXT_BACKGROUND is the fallback here, not the DEFAULT_LINE_STYLE used by the
            // character defaults.
            return DEFAULT_TEXT_BACKGROUND;
        } else {
            return (LineStyle) value;
        }
    }

    public void setBackground(LineStyle background) {
        // Only null maps to the default; an equal non-null style still goes through putValue.
        if (background == null) {
            setValue(806354956, DEFAULT_TEXT_BACKGROUND);
        } else {
            putValue(806354956, background);
        }
    }

    public FillStyle getEmphasis() {
        Object value = getValue(806354957);
        if (value == null) {
            return DEFAULT_FILL;
        } else {
            return (FillStyle) value;
        }
    }

    public void setEmphasis(FillStyle emphasis) {
        // Both null and a value equal to DEFAULT_FILL store the constant through setValue.
        if (emphasis == null ||
                DEFAULT_FILL.equals(emphasis)) {
            setValue(806354957, DEFAULT_FILL);
        } else {
            putValue(806354957, emphasis);
        }
    }

    @Override
    public AttributeSet duplicate() {
        return null;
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
     * Computes a value that will be used as the default for a key that no
     * value has been specified for.
     *
     * @param key key
     * @return value
     */
    @Override
    public Object computeDefault(Object key) {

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
        // Accepts an Integer key or a decimal String key. Non-numeric text throws
        // NumberFormatException, and a null value throws NullPointerException on equals.
        switch (Integer.parseInt(key.toString())) {
            case 806354949:
                return value.equals((byte) 1);
            case 806354950:
                return value.equals("Times New Roman");
            case 806354951:
                return value.equals("\u5b8b\u4f53");
            case 806354953:
                return value.equals(DEFAULT_COLOR);
            case 806354952:
                // Exact Float equality: 12.05f gives false unless setTextSize has already snapped
                // it to 12f.
                return value.equals(12f);
            case 806354954:
                return value.equals(false);
            case 806354955:
                return value.equals(false);
            case 806354956:
                return value.equals(DEFAULT_TEXT_BACKGROUND);
            case 806354957:
                return value.equals(DEFAULT_FILL);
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
        // A String key throws ClassCastException here, although isValid would parse it.
        int keyValue = (Integer) key;
        // the keys of this set form one contiguous range
        if (keyValue < 806354949 || keyValue > 806354957) {
            // Inclusive bounds: 806354949 and 806354957 pass, 806354958 fails.
            return false;
        }
        return true;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

}
