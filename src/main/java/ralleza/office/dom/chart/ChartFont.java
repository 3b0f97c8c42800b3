/*
 * Typed view over a DomNode table for chart font settings: bold, font names, colour, size, italic,
 * underline and fill, each under keys 806355047 to 806355054. Getters fall back to fixed defaults
 * when a key is absent. Setters route the default through setValue and other values through
 * putValue. isValid tests a value against those defaults, and getTextRun exposes the same table as
 * CharProperties.
 */
package ralleza.office.dom.chart;

import app.office.FontConfig;
import app.office.dom.DomNode;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.color.SpreadsheetColor;

/**
 * 字体属性集合
 */
public class ChartFont extends ChartObject implements ChartAttributes {

    /** 构造方法 */
    public ChartFont(DomNode table) {
        super(table);
    }

    /**
     * 获得字体粗体
     * 
     * @return 字体粗体
     */
    public boolean getFillMode() {
        // Reads the bold key through super.getValue and defaults to true, unlike the boolean
        // getters below, which default to false.
        Object value = super.getValue(Integer.valueOf(806355047));
        if (value == null) {
            return true;
        } else {
            return ((Boolean) value).booleanValue();
        }
    }

    /**
     * 设置字体粗体
     * 
     * @param bold
     *            字体粗体
     */
    public void setBold(boolean bold) {
        // true is the default here, so true goes through setValue and false through putValue, the
        // reverse of setItalic and setUnderline.
        if (bold) {
            setValue(Integer.valueOf(806355047), Boolean.valueOf(true));
        } else {
            putValue(806355047, bold);
        }
    }

    /**
     * 获得字型名属性取值
     * 
     * @return 字型名属性取值
     */
    public FontConfig getFontName() {
        // Null when absent; there is no fallback font name.
        Object value = getValue(Integer.valueOf(806355048));
        if (value == null) {
            return null;
        } else {
            return ((FontConfig) value);
        }
    }

    /**
     * 设置字型名属性取值
     * 
     * @param fontName
     *            字型名属性取值
     */
    public void setFontName(FontConfig fontName) {
        if ("Times New Roman".equals(fontName)) {
            setValue(Integer.valueOf(806355048), "Times New Roman");
        } else {
            putValue(806355048, fontName);
        }
    }

    /**
     * 获得东亚字型名属性取值
     * 
     * @return 东亚字型名属性取值
     */
    public FontConfig getEastAsiaFont() {
        Object value = getValue(Integer.valueOf(806355049));
        if (value == null) {
            return null;
        } else {
            return ((FontConfig) value);
        }
    }

    /**
     * 设置东亚字型名属性取值
     * 
     * @param eastAsiaFont
     *            东亚字型名属性取值
     */
    public void setEastAsiaFont(FontConfig eastAsiaFont) {
        if ("宋体".equals(eastAsiaFont)) {
            setValue(Integer.valueOf(806355049), "宋体");
        } else {
            putValue(806355049, eastAsiaFont);
        }
    }

    /**
     * 获得字体颜色属性
     * 
     * @return 字体颜色属性
     */
    public SpreadsheetColor getColor() {
        Object value = getValue(Integer.valueOf(806355051));
        if (value == null) {
            return DEFAULT_COLOR;
        } else {
            return (SpreadsheetColor) value;
        }
    }

    /**
     * 设置字体颜色属性
     * 
     * @param color
     *            字体颜色属性
     */
    public void setColor(SpreadsheetColor color) {
        if (DEFAULT_COLOR.equals(color)) {
            setValue(Integer.valueOf(806355051), DEFAULT_COLOR);
        } else {
            putValue(806355051, color);
        }
    }

    /**
     * 获得字体大小属性
     * 
     * @return 字体大小属性
     */
    public float getFontSize() {
        Object value = getValue(Integer.valueOf(806355050));
        if (value == null) {
            return 12F;
        } else {
            return ((Float) value).floatValue();
        }
    }

    /**
     * 设置字体大小属性
     * 
     * @param size
     *            字体大小属性
     */
    public void setFontSize(float size) {
        // Sizes within 0.1 of 12 are normalised to 12F, for example 11.95 is stored as 12.0.
        if (Math.abs(12F - size) < 0.1) {
            setValue(Integer.valueOf(806355050), Float.valueOf(12F));
        } else {
            putValue(806355050, size);
        }
    }

    /**
     * 判断是否斜体
     * 
     * @return 布尔型属性值
     */
    public boolean isItalic() {
        Object value = getValue(Integer.valueOf(806355052));
        if (value == null) {
            return false;
        } else {
            return ((Boolean) value).booleanValue();
        }
    }

    /**
     * 设置斜体
     * 
     * @param italic
     *            布尔型属性值
     */
    public void setItalic(boolean italic) {
        if (!italic) {
            // false is the default, so it goes through setValue; true goes through putValue.
            setValue(Integer.valueOf(806355052), Boolean.valueOf(false));
        } else {
            putValue(806355052, italic);
        }
    }

    /**
     * 判断是否有下划线
     * 
     * @return 布尔型属性值
     */
    public boolean isUnderline() {
        Object value = getValue(Integer.valueOf(806355053));
        if (value == null) {
            return false;
        } else {
            return ((Boolean) value).booleanValue();
        }
    }

    /**
     * 设置下划线
     * 
     * @param underline
     *            布尔型属性值
     */
    public void setUnderline(boolean underline) {
        if (!underline) {
            setValue(Integer.valueOf(806355053), Boolean.valueOf(false));
        } else {
            putValue(806355053, underline);
        }
    }

    /**
     * 获得填充颜色属性
     * 
     * @return 填充颜色属性
     */
    public LineStyle getFillColor() {
        Object value = getValue(Integer.valueOf(806355054));
        if (value == null) {
            return DEFAULT_FILL_COLOR;
        } else {
            return (LineStyle) value;
        }
    }

    /**
     * 设置填充颜色属性
     * 
     * @param fillColor
     *            填充颜色属性
     */
    public void setFillColor(LineStyle fillColor) {
        // Null is stored as DEFAULT_FILL_COLOR, and getFillColor returns the same constant when
        // the key is absent.
        if (fillColor == null) {
            setValue(Integer.valueOf(806355054), DEFAULT_FILL_COLOR);
        } else {
            putValue(806355054, fillColor);
        }
    }

    /**
     * 返回文本对象
     */
    public CharProperties getTextRun() {
        // A new CharProperties over this view's table on each call.
        return new CharProperties(table);
    }

    @Override
    public AttributeSet duplicate() {
        return new ChartFont(table);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Object computeDefault(Object key) {
        return null;
    }

    /**
     * 判断属性值是否为缺省值
     */
    @Override
    public boolean isValid(Object key, Object value) {
        // key.toString must parse as an int. Only the eight keys of this view can be true, and
        // only when the value equals the default; any other key gives false. Key 806355050
        // compares with a boxed Float 12, so Integer or Double values never match.
        switch (Integer.parseInt(key.toString())) {
        case 806355047:
            return (value.equals(true));
        case 806355048:
            return (value.equals("Times New Roman"));
        case 806355049:
            return (value.equals("宋体"));
        case 806355050:
            return (value.equals(12F));
        case 806355051:
            return (value.equals(DEFAULT_COLOR));
        case 806355052:
            return (value.equals(false));
        case 806355053:
            return (value.equals(false));
        case 806355054:
            return (value.equals(DEFAULT_FILL_COLOR));
        default:
            return false;
        }
    }

    @Override
    public boolean acceptsKey(Object key) {
        // Inclusive range of 8 keys. Casting a non-Integer key throws ClassCastException.
        int iKey = ((Integer) key).intValue();
        return iKey >= 806355047
                && iKey <= 806355054;
    }

    /** 克隆属性集合 */
    @Override
    public Object clone() {
        return duplicate();
    }
}
