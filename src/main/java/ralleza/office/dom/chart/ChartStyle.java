package ralleza.office.dom.chart;

import app.office.FontConfig;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.color.SpreadsheetColor;

/**
 * 字体样式接口
 */
public interface ChartStyle {

    /**
     * 获得填充模式属性取值
     * 
     * @return 填充模式属性取值
     * 
     */
    byte getFillMode();

    /**
     * 设置填充模式属性取值
     * 
     * @param fillMode
     *            填充模式属性取值
     * 
     */
    void setFillMode(byte fillMode);

    /**
     * 获得边框样式属性取值
     * 
     * @return 边框样式属性取值
     * 
     */
    byte getBorderStyle();

    /**
     * 设置边框样式属性取值
     * 
     * @param borderStyle
     *            边框样式属性取值
     * 
     */
    void setBorderStyle(byte borderStyle);

    /**
     * 获得对齐方式属性取值
     * 
     * @return 对齐方式属性取值
     * 
     */
    byte getAlignment();

    /**
     * 设置对齐方式属性取值
     * 
     * @param alignment
     *            对齐方式属性取值
     * 
     */
    void setAlignment(byte alignment);

    /**
     * 获得字型名属性取值
     * 
     * @return 字型名属性取值
     * 
     */
    public FontConfig getFontName();

    /**
     * 设置字型名属性取值
     * 
     * @param fontName
     *            字型名属性取值
     * 
     */
    public void setFontName(FontConfig fontName);

    /**
     * 获得东亚字型名属性取值
     * 
     * @return 东亚字型名属性取值
     * 
     */
    public FontConfig getEastAsiaFont();

    /**
     * 设置东亚字型名属性取值
     * 
     * @param eastAsiaFont
     *            东亚字型名属性取值
     * 
     */
    public void setEastAsiaFont(FontConfig eastAsiaFont);

    /**
     * 获得颜色属性
     * 
     * @return 颜色属性
     * 
     */
    public SpreadsheetColor getColor();

    /**
     * 设置颜色属性
     * 
     * @param color
     *            颜色属性
     * 
     */
    public void setColor(SpreadsheetColor color);

    /**
     * 获得字体大小属性
     * 
     * @return 字体大小属性
     * 
     */
    public float getFontSize();

    /**
     * 设置字体大小属性
     * 
     * @param fontSize
     *            字体大小属性
     * 
     */
    public void setFontSize(float fontSize);

    /**
     * 判断是否粗体
     * 
     * @return 布尔型属性值
     * 
     */
    public boolean isBold();

    /**
     * 设置粗体
     * 
     * @param bold
     *            布尔型属性值
     * 
     */
    public void setBold(boolean bold);

    /**
     * 判断是否斜体
     * 
     * @return 布尔型属性值
     * 
     */
    public boolean isItalic();

    /**
     * 设置斜体
     * 
     * @param italic
     *            布尔型属性值
     * 
     */
    public void setItalic(boolean italic);

    /**
     * 获得背面填充属性
     * 
     * @return 填充属性
     * 
     */
    public LineStyle getBackground();

    /**
     * 设置背面填充属性
     * 
     * @param background
     *            填充属性
     * 
     */
    public void setBackground(LineStyle background);

    /**
     * 判断是否有下划线
     * 
     * @return 布尔型属性值
     * 
     */
    public boolean isUnderline();

    /**
     * 设置下划线
     * 
     * @param underline
     *            布尔型属性值
     * 
     */
    public void setUnderline(boolean underline);

    /**
     * 获得基线偏移
     * 
     * @return 基线偏移
     * 
     */
    public byte getVerticalAlign();

    /**
     * 设置基线偏移
     * 
     * @param verticalAlign
     *            基线偏移
     * 
     */
    public void setVerticalAlign(byte verticalAlign);

    /**
     * 获得文本
     * 
     * @return 文本
     * 
     */
    public String getText();

    /**
     * 设置文本
     * 
     * @param text
     *            文本
     * 
     */
    public void setText(String text);

    /**
     * 获得行间距属性
     * 
     * @return 行间距属性
     * 
     */
    public float getSpacing();

    /**
     * 设置行间距属性
     * 
     * @param spacing
     *            行间距属性
     * 
     */
    public void setSpacing(float spacing);

    /**
     * 获得在水平方向的缩放属性
     * 
     * @return 在水平方向的缩放属性
     * 
     */
    public float getScaleX();

    /**
     * 设置在水平方向的缩放属性
     * 
     * @param xScale
     *            在水平方向的缩放属性
     * 
     */
    public void setScaleX(float xScale);

    /**
     * 获得垂直方向的缩放属性
     * 
     * @return 垂直方向的缩放属性
     * 
     */
    public float getScaleY();

    /**
     * 设置垂直方向的缩放属性
     * 
     * @param yScale
     *            垂直方向的缩放属性
     * 
     */
    public void setScaleY(float yScale);

    /**
     * 获得X方向的偏移
     * 
     * @return X方向的偏移
     * 
     */
    public float getOffsetX();

    /**
     * 设置X方向的偏移
     * 
     * @param xOffset
     *            X方向的偏移
     * 
     */
    public void setOffsetX(float xOffset);

    /**
     * 获得Y方向的偏移
     * 
     * @return Y方向的偏移
     * 
     */
    public float getOffsetY();

    /**
     * 设置Y方向的偏移
     * 
     * @param yOffset
     *            Y方向的偏移
     * 
     */
    public void setOffsetY(float yOffset);

    /**
     * 获得线的末端
     * 
     * @return 线的末端
     * 
     */
    public byte getLineCap();

    /**
     * 设置线的末端
     * 
     * @param lineCap
     *            线的末端
     * 
     */
    public void setLineCap(byte lineCap);

    /**
     * 判断是否显示
     * 
     * @return 布尔型属性值
     * 
     */
    public boolean isVisible();

    /**
     * 设置显示
     * 
     * @param visible
     *            布尔型属性值
     * 
     */
    public void setVisible(boolean visible);

    /**
     * 判断是否启用
     * 
     * @return 布尔型属性值
     * 
     */
    public boolean isEnabled();

    /**
     * 设置启用
     * 
     * @param enabled
     *            布尔型属性值
     * 
     */
    public void setEnabled(boolean enabled);

    /**
     * 判断是否锁定
     * 
     * @return 布尔型属性值
     * 
     */
    public boolean isLocked();

    /**
     * 设置锁定
     * 
     * @param locked
     *            布尔型属性值
     * 
     */
    public void setLocked(boolean locked);

    /**
     * 获取行号
     * 
     * @return 行号
     * 
     */
    public int getRows();

    /**
     * 设置行号
     * 
     * @param rows
     *            行号
     * 
     */
    public void setRows(int rows);

    /**
     * 获得列号
     * 
     * @return 列号
     * 
     */
    public int getColumns();

    /**
     * 设置列号
     * 
     * @param columns
     *            列号
     * 
     */
    public void setColumns(int columns);

    /**
     * 设置索引号
     * 
     * @param index
     *            索引号
     * 
     */
    public void setIndex(int index);

    /**
     * 获得索引号
     * 
     * @return 索引号
     * 
     */
    public int getIndex();

    /**
     * 判断是否隐藏
     * 
     * @return 布尔型属性值
     * 
     */
    public boolean isHidden();

    /**
     * 设置隐藏
     * 
     * @param hidden
     *            布尔型属性值
     * 
     */
    public void setHidden(boolean hidden);

    /**
     * 获得优先级
     * 
     * @return 优先级
     * 
     */
    public byte getPriority();

    /**
     * 设置优先级
     * 
     * @param priority
     *            优先级
     * 
     */
    public void setPriority(byte priority);

    /**
     * 设置字体粗细
     * 
     * @param weight
     *            字体粗细
     * 
     */
    void setWeight(int weight);

    /**
     * 获得字体粗细
     * 
     * @return 字体粗细
     * 
     */
    int getWeight();

    /**
     * 设置字体大小
     * 
     * @param size
     *            字体大小
     * 
     */
    void setSize(int size);

    /**
     * 获得字体大小
     * 
     * @return 字体大小
     * 
     */
    int getSize();

}
