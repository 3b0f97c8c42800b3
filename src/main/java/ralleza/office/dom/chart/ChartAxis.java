/*
 * Typed view over a DomNode attribute table for axis settings: minimum, maximum, major and minor
 * units, tick mark, fonts, colour, size, two flags, line style and number format. Each property
 * lives under its own integer key. A getter returns a fixed default when its key is absent, and a
 * setter sends the default through setValue and any other value through putValue. isValid reports
 * whether a value equals the default for its key. acceptsKey limits the view to the key range
 * 806355027 to 806355047. createRange turns the stored font settings into a FontInfo.
 */
package ralleza.office.dom.chart;

import app.office.FontConfig;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;

/**
 * 坐标轴属性集合
 */
public class ChartAxis extends ChartObject implements ChartAttributes {

    /** 构造方法 */
    public ChartAxis(DomNode table) {
        super(table);
    }

    /**
     * 设置最小值
     * 
     * @param min
     *            最小值
     */
    public void setMinimum(float min) {
        // The default 0 goes through setValue and every other minimum through putValue;
        // setMaximum, setMajorUnit and setMinorUnit follow the same pattern.
        if (min == 0F) {
            setValue(Integer.valueOf(806355027), Float.valueOf(0F));
        } else {
            putValue(806355027, min);
        }
    }

    /**
     * 获得最小值
     * 
     * @return 最小值
     */
    public float getFillMode() {
        // Returns the value set by setMinimum, or 0 when the key is absent. The stored object is
        // cast to Float, so a value of another type under this key throws ClassCastException.
        Object value = getValue(Integer.valueOf(806355027));
        if (value == null) {
            return 0.0F;
        } else {
            return ((Float) value).floatValue();
        }
    }

    /**
     * 设置最大值
     * 
     * @param max
     *            最大值
     */
    public void setMaximum(float max) {
        if (max == 0F) {
            setValue(Integer.valueOf(806355028), Float.valueOf(0F));
        } else {
            putValue(806355028, max);
        }
    }

    /**
     * 获得最大值
     * 
     * @return 最大值
     */
    public float getMaximum() {
        Object value = getValue(Integer.valueOf(806355028));
        if (value == null) {
            return 0.0F;
        } else {
            return ((Float) value).floatValue();
        }
    }

    /**
     * 设置主单元
     * 
     * @param major
     *            主单元
     */
    public void setMajorUnit(float major) {
        if (major == 0F) {
            setValue(Integer.valueOf(806355029), Float.valueOf(0F));
        } else {
            putValue(806355029, major);
        }
    }

    /**
     * 获得主单元
     * 
     * @return 主单元
     */
    public float getMajorUnit() {
        Object value = getValue(Integer.valueOf(806355029));
        if (value == null) {
            return 0.0F;
        } else {
            return ((Float) value).floatValue();
        }
    }

    /**
     * 设置辅单元
     * 
     * @param minor
     *            辅单元
     */
    public void setMinorUnit(float minor) {
        if (minor == 0F) {
            setValue(Integer.valueOf(806355030), Float.valueOf(0F));
        } else {
            putValue(806355030, minor);
        }
    }

    /**
     * 获得辅单元
     * 
     * @return 辅单元
     */
    public float getMinorUnit() {
        Object value = getValue(Integer.valueOf(806355030));
        if (value == null) {
            return 0.0F;
        } else {
            return ((Float) value).floatValue();
        }
    }

    /**
     * 获得刻度类型
     * 
     * @return 刻度类型
     */
    public byte getTickMark() {
        // Default tick mark is 4 when absent; setTickMark routes 4 through setValue in the same
        // way.
        Object value = getValue(Integer.valueOf(806355031));
        if (value == null) {
            return 4;
        } else {
            return ((Byte) value).byteValue();
        }
    }

    /**
     * 设置刻度类型
     * 
     * @param tick
     *            刻度类型
     */
    public void setTickMark(byte tick) {
        if (tick == 4) {
            setValue(Integer.valueOf(806355031), Byte.valueOf((byte) 4));
        } else {
            putValue(806355031, tick);
        }
    }

    /**
     * 获得字型名属性取值
     * 
     * @return 字型名属性取值
     */
    public FontConfig getFontName() {
        // Null when absent, with no fallback font; createRange passes this null straight into
        // FontInfo.
        Object value = getValue(Integer.valueOf(806355032));
        if (value == null) {
            return null;
        } else {
            return (FontConfig) value;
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
            setValue(Integer.valueOf(806355032), "Times New Roman");
        } else {
            putValue(806355032, fontName);
        }
    }

    /**
     * 获得东亚字型名属性取值
     * 
     * @return 东亚字型名属性取值
     */
    public FontConfig getEastAsiaFont() {
        Object value = getValue(Integer.valueOf(806355033));
        if (value == null) {
            return null;
        } else {
            return (FontConfig) value;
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
            setValue(Integer.valueOf(806355033), "宋体");
        } else {
            putValue(806355033, eastAsiaFont);
        }
    }

    /**
     * 获得字体颜色属性
     * 
     * @return 字体颜色属性
     */
    public SpreadsheetColor getColor() {
        Object value = getValue(Integer.valueOf(806355035));
        if (value == null) {
            // When the key is absent the shared DEFAULT_COLOR constant is returned itself, not a
            // copy.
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
            setValue(Integer.valueOf(806355035), DEFAULT_COLOR);
        } else {
            putValue(806355035, color);
        }
    }

    /**
     * 获得字体大小属性
     * 
     * @return 字体大小属性
     */
    public float getFontSize() {
        Object value = getValue(Integer.valueOf(806355034));
        if (value == null) {
            return 12.0F;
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
        // Sizes within 0.1 of 12 are stored as exactly 12F. For example 12.05 becomes 12.0, while
        // 12.2 is stored as given.
        if (Math.abs(12F - size) < 0.1) {
            setValue(Integer.valueOf(806355034), Float.valueOf(12F));
        } else {
            putValue(806355034, size);
        }
    }

    /**
     * 获得是否显示
     * 
     * @return 布尔型属性值
     */
    public boolean isVisible() {
        Object value = getValue(Integer.valueOf(806355036));
        if (value == null) {
            // Absent means false; createRange uses this flag as the bold setting.
            return false;
        } else {
            return ((Boolean) value).booleanValue();
        }
    }

    /**
     * 设置是否显示
     * 
     * @param visible
     *            布尔型属性值
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            setValue(Integer.valueOf(806355036), Boolean.valueOf(false));
        } else {
            putValue(806355036, visible);
        }
    }

    /**
     * 获得是否反向
     * 
     * @return 布尔型属性值
     */
    public boolean isReversed() {
        Object value = getValue(Integer.valueOf(806355037));
        if (value == null) {
            return false;
        } else {
            return ((Boolean) value).booleanValue();
        }
    }

    /**
     * 设置是否反向
     * 
     * @param reversed
     *            布尔型属性值
     */
    public void setReversed(boolean reversed) {
        if (!reversed) {
            setValue(Integer.valueOf(806355037), Boolean.valueOf(false));
        } else {
            putValue(806355037, reversed);
        }
    }

    /**
     * 获得线色属性
     * 
     * @return 线色属性
     */
    public LineStyle getLineColor() {
        Object value = getValue(Integer.valueOf(806355038));
        if (value == null) {
            return DEFAULT_LINE_COLOR;
        } else {
            return (LineStyle) value;
        }
    }

    /**
     * 设置线色属性
     * 
     * @param lineStyle
     *            线色属性
     */
    public void setLineColor(LineStyle lineStyle) {
        // Null is replaced by DEFAULT_LINE_COLOR, so a null never reaches the table through this
        // setter.
        if (lineStyle == null) {
            setValue(Integer.valueOf(806355038), DEFAULT_LINE_COLOR);
        } else {
            putValue(806355038, lineStyle);
        }
    }

    /**
     * 获得数字格式数据集
     * 
     * @return 数字格式数据集
     */
    public FillStyle getNumberFormat() {
        Object value = getValue(Integer.valueOf(806355039));
        if (value == null) {
            return DEFAULT_NUMBER_FORMAT;
        } else {
            return (FillStyle) value;
        }
    }

    /**
     * 设置数字格式数据集
     * 
     * @param numberFormatNamer
     *            数字格式数据集
     */
    public void setFillColor(FillStyle numberFormatNamer) {
        // Writes the key read by getNumberFormat. Null stores DEFAULT_NUMBER_FORMAT.
        if (numberFormatNamer == null) {
            setValue(Integer.valueOf(806355039), DEFAULT_NUMBER_FORMAT);
        } else {
            putValue(806355039, numberFormatNamer);
        }
    }

    /**
     * 获得图表系列标记
     */
    public ChartSeriesData getSeriesData() {
        // A missing table is created here and kept in this view's field, so the ChartSeriesData
        // always receives a non-null table. Its count key 806355040 lies inside this class's
        // accepted range.
        if (table == null) {
            table = new ralleza.office.dom.data.AttributeMap();
        }
        return new ChartSeriesData(table);
    }

    /**
     * 创建字体信息，rangeType 为 1 时使用字型名，否则使用东亚字型名
     */
    public FontInfo createRange(int rangeType) {
        // rangeType 1 selects getFontName; any other value keeps getEastAsiaFont. The point size
        // is scaled, for example the default 12 becomes 12 * Units.FONT_SCALE. Bold is taken from
        // isVisible and italic from isReversed.
        FontConfig name = getEastAsiaFont();
        if (rangeType == 1) {
            name = getFontName();
        }

        float size = getFontSize() * Units.FONT_SCALE;
        FontInfo fontInfo = new FontInfo(name, size);
        fontInfo.setBold(isVisible());
        fontInfo.setItalic(isReversed());
        return fontInfo;
    }

    @Override
    public AttributeSet duplicate() {
        // Builds a new ChartAxis over this view's table reference; clone delegates here.
        return new ChartAxis(table);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Object computeDefault(Object key) {
        return null;
    }

    @Override
    public boolean isValid(Object key, Object value) {
        // The key is parsed from its toString, so a key that does not print as a decimal integer
        // throws NumberFormatException. Keys 806355027 to 806355031 and any other key fall to
        // false. A null value throws NullPointerException. Key 806355034 compares against a boxed
        // Float, so a Double 12.0 does not count as the default.
        switch (Integer.parseInt(key.toString())) {
        case 806355032:
            return (value.equals("Times New Roman"));
        case 806355033:
            return (value.equals("宋体"));
        case 806355034:
            return (value.equals(12.0F));
        case 806355035:
            return (value.equals(DEFAULT_COLOR));
        case 806355036:
            return (value.equals(false));
        case 806355037:
            return (value.equals(false));
        case 806355038:
            return (value.equals(DEFAULT_LINE_COLOR));
        case 806355039:
            return (value.equals(DEFAULT_NUMBER_FORMAT));
        default:
            return false;
        }
    }

    @Override
    public boolean acceptsKey(Object key) {
        // Casts to Integer, so any other key type throws ClassCastException. The inclusive range
        // covers 21 keys and overlaps ChartFont's range at 806355047.
        int iKey = ((Integer) key).intValue();
        return iKey >= 806355027 && iKey <= 806355047;
    }

    /** 克隆属性集合 */
    @Override
    public Object clone() {
        return duplicate();
    }
}
