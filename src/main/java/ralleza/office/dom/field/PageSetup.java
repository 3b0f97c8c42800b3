/*
 * Keeps a section's page layout settings in the inherited keyed attribute map, each under its own
 * integer key. These cover margins, paper, headers and footers, gutter, grids, line numbers,
 * footnotes and endnotes, page numbers and columns. Each keyed getter reads its key, casts the
 * stored object, and falls back to a hard-coded value when nothing is stored. Most setters send
 * that fallback value through setValue and any other value through putValue, so getters, setters
 * and isValid have to agree on the same default for every key. acceptsKey bounds the accepted key
 * range, isValid tests a value against a key's default, and getName turns the stored keys into a
 * readable Chinese summary. The sectionInfo link sits in a plain field outside the map.
 */
package ralleza.office.dom.field;

import app.office.dom.DomNode;
import app.office.dom.ElementNode;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.TableDefaults;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Border2;

public class PageSetup extends AttributeSet implements PageGeometry, TableDefaults {
    /**
     * Held as an ordinary field, so acceptsKey, isValid and getName never see it, and duplicate
     * does not pass it to the new object.
     */
    private PageSection sectionInfo;

    /** Defaults the getters return and the setters compare against when a key is absent. */
    private static final FillStyle PRIORITY_SECTION = null;
    private static final ElementNode defaultNode = null;
    /**
     * A single array instance that every PageSetup shares. getColumnSpacings returns it and
     * setColumnSpacings stores it, so callers must not write into the array they get back, or the
     * change shows up everywhere.
     */
    private static final float[] defaultColumnSpacings = new float[]{0f};
    /**
     * setColumnLineColor folds both null and a color equal to this one into the default branch.
     */
    private static final SpreadsheetColor defaultColor = SpreadsheetColor.BLACK;
    private static final String defaultName = null;
    private static final String defaultTitle = null;
    /**
     * Null default that getLineStyle returns and setLineStyle compares against by reference.
     */
    private static final Border2 rowCounter = null;

    /**
     * The row is handed straight to AttributeSet, and this constructor stores no keys itself.
     */
    public PageSetup(DomNode row) {
        super(row);
    }

    /**
     * @return The sectionInfo value.
     */
    public PageSection getSectionInfo() {
        // Plain field read, with no fallback. It stays null until setSectionInfo is called.
        return sectionInfo;
    }

    /**
     * @param sectionInfo
     *            The new sectionInfo value.
     */
    public void setSectionInfo(PageSection sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

    /**
     * 获取是否为横向纸张
     *
     * @return
     */
    @Override
    public boolean getFillMode() {
        // Reads the same key that setLandscape and setOrientationName write, so true here means
        // one of those setters stored true. A stored object that is not a Boolean throws
        // ClassCastException at the cast below.
        Object obj = getValue(Integer.valueOf(268566549));
        if (obj == null) {
            return false;//默认为false
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     * 根据方向名称设置是否为横向纸张
     *
     * @param fillMode
     */
    public void setOrientationName(String fillMode) {
        // The match ignores case, so "Landscape" and "LANDSCAPE" both store true. Any other text,
        // the empty string and null all take the false branch, because equalsIgnoreCase(null)
        // returns false.
        if ("landscape".equalsIgnoreCase(fillMode)) {
            putValue(Integer.valueOf(268566549), Boolean.valueOf(true));
        } else {
            setValue(Integer.valueOf(268566549), Boolean.valueOf(false));
        }
    }

    /**
     * 设置是否为横向纸张
     *
     * @param landscape
     */
    @Override
    public void setLandscape(boolean landscape) {
        // Writes the same key as setOrientationName, so whichever of the two runs last decides
        // what getFillMode returns.
        if (landscape) {
            putValue(Integer.valueOf(268566549), Boolean.valueOf(true));
        } else {
            setValue(Integer.valueOf(268566549), Boolean.valueOf(false));
        }
    }

    /**
     * 获取页纸上边距，单位磅，默认72磅；
     *
     * @return The topMargin value.
     */
    @Override
    public float getTopMargin() {
        // With no stored value this returns 72 points. Otherwise the stored object must be a
        // Float; a Double or Integer put under this key would fail the cast.
        Object obj = getValue(Integer.valueOf(268566533));

        if (obj == null) {
            return 72f;//默认72磅.
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置页纸上边距
     *
     * @param topMargin
     */
    @Override
    public void setTopMargin(float topMargin) {
        if (Math.abs(topMargin - 72f) < 0) {
            setValue(Integer.valueOf(268566533), Float.valueOf(72f));
        } else {
            putValue(Integer.valueOf(268566533), Float.valueOf(topMargin));
        }
    }

    /**
     * 获取文档左页纸边距，单位磅，默认90磅
     *
     * @return The leftMargin value.
     */
    @Override
    public float getLeftMargin() {
        // Falls back to 90 points. getColumnWidths and setColumnWidths subtract this value when
        // they compute the single default column width.
        Object obj = getValue(Integer.valueOf(268566530));
        if (obj == null) {
            return 90f;  //默认90磅
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置页纸左页边距
     *
     * @param leftMargin
     */
    @Override
    public void setLeftMargin(float leftMargin) {
        if (Math.abs(leftMargin - 90f) < 0) {
            setValue(Integer.valueOf(268566530), Float.valueOf(90f));
        } else {
            putValue(Integer.valueOf(268566530), Float.valueOf(leftMargin));
        }
    }

    /**
     * 获取文档右页纸边距，单位磅，默认90磅
     *
     * @return The rightMargin value.
     */
    @Override
    public float getRightMargin() {
        // Falls back to 90 points. Like the left margin, it is subtracted from the paper width for
        // the default column width.
        Object obj = getValue(Integer.valueOf(268566531));
        if (obj == null) {
            return 90f;  //默认90磅
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置页纸右页边距
     *
     * @param rightMargin
     */
    @Override
    public void setRightMargin(float rightMargin) {
        if (Math.abs(rightMargin - 90f) < 0) {
            setValue(Integer.valueOf(268566531), Float.valueOf(90f));
        } else {
            putValue(Integer.valueOf(268566531), Float.valueOf(rightMargin));
        }
    }

    /**
     * 获取文档下页纸边距，单位磅，默认72磅
     *
     * @return The bottomMargin value.
     */
    @Override
    public float getBottomMargin() {
        // Falls back to 72 points. getName lists it second among the margins, after the left
        // margin.
        Object obj = getValue(Integer.valueOf(268566532));
        if (obj == null) {
            return 72f;  //默认72磅
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置页纸下页边距
     *
     * @param bottomMargin
     */
    @Override
    public void setBottomMargin(float bottomMargin) {
        if (Math.abs(bottomMargin - 72f) < 0) {
            setValue(Integer.valueOf(268566532), Float.valueOf(72f));
        } else {
            putValue(Integer.valueOf(268566532), Float.valueOf(bottomMargin));
        }
    }

    /**
     * 获取其他页的纸张来源
     *
     * @return The otherPagePaperSource value.
     */
    public String getOtherPaperSource() {
        // Falls back to the literal "default" rather than null, so callers always get a String
        // when nothing is stored.
        Object o = getValue(Integer.valueOf(268566548));
        if (o == null) {
            return "default";
        }
        return (String) o;
    }

    /**
     *设置其他页的纸张来源
     *
     * @param otherPaperSource
     */
    public void setOtherPaperSource(String otherPaperSource) {
        // Unlike setPaperSize, this comparison is case sensitive. "Default" is therefore stored
        // through putValue as a separate string, and so is null.
        if ("default".equals(otherPaperSource)) {
            setValue(Integer.valueOf(268566548), "default");
        } else {
            putValue(Integer.valueOf(268566548), otherPaperSource);
        }
    }

    /**
     *获取纸张高度
     *
     * @return The paperHeight value.
     */
    @Override
    public float getPaperHeight() {
        // Falls back to 841.95 points. getName prints this value after the width, joined by "*".
        Object obj = getValue(Integer.valueOf(268566536));
        if (obj == null) {
            return 841.95f;
        }
        return ((Float) obj).floatValue();
    }

    /**
     * 设置纸张高度
     *
     * @param paperHeight
     */
    @Override
    public void setPaperHeight(float paperHeight) {
        if (Math.abs(841.95f - paperHeight) < 0) {
            setValue(Integer.valueOf(268566536), Float.valueOf(841.95f));
        } else {
            putValue(Integer.valueOf(268566536), Float.valueOf(paperHeight));
        }
    }

    /**
     * 获取纸张大小，默认A4纸
     *
     * @return The paperSize value.
     */
    @Override
    public String getPaperSize() {
        // Falls back to "A4". A stored value is cast to String, so it must have been put there as
        // text.
        Object obj = getValue(Integer.valueOf(268566534));
        if (obj == null) {
            return "A4";//默认A4
        }
        return (String) obj;
    }

    /**
     * 设置纸张大小
     *
     * @param paperSize
     */
    @Override
    public void setPaperSize(String paperSize) {
        // The match ignores case, so "a4" is stored in its canonical form "A4" and getPaperSize
        // then reports "A4". Null does not match and takes the putValue branch.
        if ("A4".equalsIgnoreCase(paperSize)) {
            setValue(Integer.valueOf(268566534), "A4");
        } else {
            putValue(Integer.valueOf(268566534), paperSize);
        }
    }

    /**
     * 获取纸张宽度
     *
     * @return The paperWidth value.
     */
    @Override
    public float getPaperWidth() {
        // Falls back to 595.35 points. This is the starting figure in the default column width:
        // 595.35 - 90 - 90 ≈ 415.35.
        Object obj = getValue(Integer.valueOf(268566535));
        if (obj == null) {
            return 595.35f;
        }
        return ((Float) obj).floatValue();
    }

    /**
     * 设置纸张宽度
     *
     * @param paperWidth
     */
    @Override
    public void setPaperWidth(float paperWidth) {
        if (Math.abs(paperWidth - 595.35f) < 0) {
            setValue(Integer.valueOf(268566535), Float.valueOf(595.35f));
        } else {
            putValue(Integer.valueOf(268566535), Float.valueOf(paperWidth));
        }
    }

    /**
     *奇偶页页眉是否有变化
     *
     * @return The oddEvenPageChange value.
     */
    public boolean isOddEvenPageChange() {
        // Absent means false. getName only checks whether this key is present, not what it holds.
        Object obj = getValue(Integer.valueOf(268566537));
        if (obj == null) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     * 设置奇偶页页眉是否有变化
     *
     * @param f
     */
    public void setOddEvenPageChange(boolean f) {
        // False is the default here, so only true goes through putValue. getName prints the
        // odd/even header note whenever the key is present, so what it shows depends on whether
        // setValue leaves the key in the map.
        if (!f) {
            setValue(Integer.valueOf(268566537), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(268566537), Boolean.valueOf(f));
        }
    }

    /**
     *首页页眉页脚是否有变化
     *
     * @return The firstPageChange value.
     */
    public boolean isFirstPageChange() {
        // Same pattern as isOddEvenPageChange: absent means false, and a stored value must be a
        // Boolean.
        Object obj = getValue(Integer.valueOf(268566538));
        if (obj == null) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     *设置首页页眉页脚是否有变化
     *
     * @param b
     */
    public void setFirstPageChange(boolean b) {
        // Only true takes the putValue branch. False is treated as the default, the same way the
        // other boolean setters here treat it.
        if (!b) {
            setValue(Integer.valueOf(268566538), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(268566538), Boolean.valueOf(b));
        }
    }

    /**
     * @return The noteConfig value.
     */
    public FillStyle getNoteConfig() {
        // PRIORITY_SECTION is null, so this returns null when nothing is stored, and callers must
        // check for null before using the result.
        Object obj = getValue(Integer.valueOf(268566552));
        if (obj == null) {
            return PRIORITY_SECTION;
        }
        return (FillStyle) obj;
    }

    /**
     * @param config
     */
    public void setNoteConfig(FillStyle config) {
        // This is a reference comparison against null, so only a null config takes the setValue
        // branch. Any FillStyle instance goes through putValue.
        if (config == PRIORITY_SECTION) {
            setValue(Integer.valueOf(268566552), PRIORITY_SECTION);
        } else {
            putValue(Integer.valueOf(268566552), config);
        }
    }

    /**
     * 获取首页纸张来源
     *
     * @return The firstPageSource value.
     */
    public String getFirstPageSource() {
        // Falls back to "default", in the same way as getOtherPaperSource.
        Object obj = getValue(Integer.valueOf(268566547));
        if (obj == null) {
            return "default";
        }
        return (String) obj;
    }

    /**
     *设置首页纸张来源
     *
     * @param firstPageSource
     */
    public void setFirstPageSource(String firstPageSource) {
        // The match is case sensitive, so only the exact string "default" is treated as the
        // default value.
        if ("default".equals(firstPageSource)) {
            setValue(Integer.valueOf(268566547), "default");
        } else {
            putValue(Integer.valueOf(268566547), firstPageSource);
        }
    }

    /**
     *返回页脚距内容的距离，单位磅，默认2磅
     *
     * @return The footerSpacing value.
     */
    public float getFooterSpacing() {
        // Falls back to 2 points, which is smaller than the 10 point fallbacks of the other header
        // and footer distances.
        Object obj = getValue(Integer.valueOf(268566542));
        if (obj == null) {
            return 2f;//默认2磅
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置页脚距内容的距离
     *
     * @param footerSpacing
     */
    public void setFooterSpacing(float footerSpacing) {
        // This is an exact float comparison. A value such as 2.0000001f is not equal to 2f and is
        // stored through putValue.
        if (footerSpacing == 2f) {
            setValue(Integer.valueOf(268566542), Float.valueOf(2f));
        } else {
            putValue(Integer.valueOf(268566542), Float.valueOf(footerSpacing));
        }
    }

    /**
     * 返回页脚和下面边框之间的距离，单位磅,默认为10
     *
     * @return The footerBorderSpacing value.
     */
    public float getFooterBorderSpacing() {
        // Falls back to 10 points. getName labels this value as the footer's distance from the
        // border.
        Object obj = getValue(Integer.valueOf(268566541));
        if (obj == null) {
            return 10f;//默认
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置页脚与页面底部边框之间的距离
     *
     * @param height
     */
    public void setFooterBorderSpacing(float height) {
        // Only exactly 10f counts as the default. Any other float, including a negative one, is
        // passed on unchanged.
        if (height == 10f) {
            setValue(Integer.valueOf(268566541), Float.valueOf(10f));
        } else {
            putValue(Integer.valueOf(268566541), Float.valueOf(height));
        }
    }

    /**
     * 获取装订线边距，单位磅，默认0
     *
     * @return The gutterMargin value.
     */
    public float getGutterMargin() {
        // Falls back to 0 points, meaning no gutter space is added.
        Object obj = getValue(Integer.valueOf(268566544));
        if (obj == null) {
            return 0f;//默认0磅
        }
        return ((Float) obj).floatValue();
    }

    /**
     *装订线空白边距
     *
     * @param gutterMargin
     */
    public void setGutterMargin(float gutterMargin) {
        // Zero is the default. Both 0f and -0f compare equal to it with ==, so both take the
        // setValue branch.
        if (gutterMargin == 0f) {
            setValue(Integer.valueOf(268566544), Float.valueOf(0f));
        } else {
            putValue(Integer.valueOf(268566544), Float.valueOf(gutterMargin));
        }
    }

    /**
     * 获取装订线位置
     *
     * @return The gutterPosition value.
     */
    public int getGutterPosition() {
        // The stored object must be an Integer, not a Byte. getName names positions 0 to 3 and
        // prints only the label for any other number.
        Object obj = getValue(Integer.valueOf(268566543));
        if (obj == null) {
            return 0;// 左侧
        }
        return ((Integer) obj).intValue();
    }

    /**
     * 设置装订线位置
     *
     * @param gutterPosition
     */
    public void setGutterPosition(int gutterPosition) {
        // There is no range check, so values outside 0 to 3 are stored as they are.
        if (gutterPosition == 0) {
            setValue(Integer.valueOf(268566543), Integer.valueOf(0));
        } else {
            putValue(Integer.valueOf(268566543), Integer.valueOf(gutterPosition));
        }
    }

    /**
     *返回页眉距内容的距离，默认10磅
     *
     * @return the headerSpacing
     */
    public float getHeaderBorderSpacing() {
        // Falls back to 10 points. getName labels this one as the header's distance from the
        // content.
        Object obj = getValue(Integer.valueOf(268566540));
        if (obj == null) {
            return 10f;//默认10磅
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置页眉距内容的距离
     *
     * @param headerSpacing
     */
    public void setHeaderBorderSpacing(float headerSpacing) {
        // Exact comparison with 10f decides between the two branches.
        if (headerSpacing == 10f) {
            setValue(Integer.valueOf(268566540), Float.valueOf(10f));
        } else {
            putValue(Integer.valueOf(268566540), Float.valueOf(headerSpacing));
        }
    }

    /**
     * 获取页眉距边框的距离，默认10磅
     *
     * @return the headerSpacing
     */
    public float getHeaderSpacing() {
        // Falls back to 10 points. getName labels this one as the header's distance from the
        // border, which is the reverse of the getter names.
        Object obj = getValue(Integer.valueOf(268566539));
        if (obj == null) {
            return 10f;//默认10磅
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置页眉距边框的距离
     *
     * @param headerSpacing
     */
    public void setHeaderSpacing(float headerSpacing) {
        // Exact comparison with 10f, the same as in setHeaderBorderSpacing.
        if (headerSpacing == 10f) {
            setValue(Integer.valueOf(268566539), Float.valueOf(10f));
        } else {
            putValue(Integer.valueOf(268566539), Float.valueOf(headerSpacing));
        }
    }

    /**
     * 是否拼页打印，默认false值
     *
     * @return The bookFoldPrinting value.
     */
    public boolean isBookFoldPrinting() {
        // Absent means false, and a stored value must be a Boolean.
        Object obj = getValue(Integer.valueOf(268566546));
        if (obj == null) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     *设置是否拼页打印
     *
     * @param bookFoldPrinting
     */
    public void setBookFoldPrinting(boolean bookFoldPrinting) {
        // Only true reaches putValue. False is treated as the default.
        if (false == bookFoldPrinting) {
            setValue(Integer.valueOf(268566546), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(268566546), Boolean.valueOf(bookFoldPrinting));
        }
    }

    /**
     * 是否打印网格，默认false值
     *
     * @return The printGrid value.
     */
    public boolean isPrintGrid() {
        // Absent means false. getName prints the grid note on presence of the key alone.
        Object obj = getValue(Integer.valueOf(268566559));
        if (obj == null) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     *设置是否打印网格
     *
     * @param printGrid
     */
    public void setPrintGrid(boolean printGrid) {
        // Only true reaches putValue.
        if (false == printGrid) {
            setValue(Integer.valueOf(268566559), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(268566559), Boolean.valueOf(printGrid));
        }
    }

    /**
     * 是否显示网格，默认false值
     *
     * @return The showGrid value.
     */
    public boolean isShowGrid() {
        // Absent means false. This uses a key separate from isPrintGrid.
        Object obj = getValue(Integer.valueOf(268566558));
        if (obj == null) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     *设置是否显示网格
     *
     * @param showGrid
     */
    public void setShowGrid(boolean showGrid) {
        // Only true reaches putValue.
        if (false == showGrid) {
            setValue(Integer.valueOf(268566558), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(268566558), Boolean.valueOf(showGrid));
        }
    }

    /**
     * 是否对称页边距，默认false值
     *
     * @return The mirrorMargins value.
     */
    public boolean isMirrorMargins() {
        // Absent means false.
        Object obj = getValue(Integer.valueOf(268566545));
        if (obj == null) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     *设置是否对称页边距
     *
     * @param mirrorMargins
     */
    public void setMirrorMargins(boolean mirrorMargins) {
        // Only true reaches putValue.
        if (false == mirrorMargins) {
            setValue(Integer.valueOf(268566545), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(268566545), Boolean.valueOf(mirrorMargins));
        }
    }

    /**
     * 获取垂直对齐方式，默认为1
     *
     * @return The verticalAlignment value.
     */
    public byte getVerticalAlignment() {
        // Falls back to 1. The stored object must be a Byte. getName names values 1 to 5 and
        // prints only the label for anything else.
        Object obj = getValue(Integer.valueOf(268566550));
        if (obj == null) {
            return 1;//顶部
        }
        return ((Byte) obj).byteValue();
    }

    /**
     *设置垂直对齐方式
     *
     * @param verticalAlignment
     */
    public void setVerticalAlignment(byte verticalAlignment) {
        // The parameter is already a byte, so no narrowing happens here.
        if (1 == verticalAlignment) {
            setValue(Integer.valueOf(268566550), Byte.valueOf((byte) 1));
        } else {
            putValue(Integer.valueOf(268566550), Byte.valueOf(verticalAlignment));
        }
    }

    /**
     * 获取分栏的个数
     *
     * @return
     */
    public byte getColumnCount() {
        // The cast to Byte is auto-unboxed to byte on return. Absent means a single column.
        Object obj = getValue(Integer.valueOf(268566553));
        if (obj == null) {
            return 1;//单栏
        }
        return (Byte) obj;
    }

    /**
     * 设置分栏的个数
     *
     * @param columnCount
     */
    public void setColumnCount(int columnCount) {
        // The int is narrowed to a byte, which keeps only the low 8 bits. For example, 300 is
        // stored as 44 and 200 as -56.
        if (columnCount == 1) {
            setValue(Integer.valueOf(268566553), Byte.valueOf((byte) 1));
        } else {
            putValue(Integer.valueOf(268566553), Byte.valueOf((byte) columnCount));
        }
    }

    /**
     * 获取文本方向
     *
     * @return The textDirection value.
     */
    public byte getTextDirection() {
        // Falls back to 1. getName recognises only 1, 2, 4 and 8 for this value.
        Object obj = getValue(Integer.valueOf(268566556));
        if (obj == null) {
            return 1;//从左到右
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置文本方向
     *
     * @param textDirection
     */
    public void setTextDirection(int textDirection) {
        // Same byte narrowing as setColumnCount, so the int must fit in -128 to 127 to survive
        // unchanged.
        if (1 == textDirection) {
            setValue(Integer.valueOf(268566556), Byte.valueOf((byte) 1));
        } else {
            putValue(Integer.valueOf(268566556), Byte.valueOf((byte) textDirection));
        }
    }

    /**
     * 返回文档网格每行的字符数，默认值为16
     *
     * @return
     */
    public int getGridCharsPerLine() {
        // The value is fetched twice, and the null test uses the second read. The result comes
        // from parsing String.valueOf(obj), so an Integer 20 and a String "20" both yield 20,
        // while a non-numeric string throws NumberFormatException.
        Object obj = getValue(Integer.valueOf(268566592));
        if (getValue(Integer.valueOf(268566592)) == null) {
            return 16;//默认每行有16个字符点
        }
        return Integer.parseInt(String.valueOf(obj));
    }

    /**
     *设置每行点数
     *
     * @param val
     */
    public void setGridCharsPerLine(int val) {
        // Falls back to 16 characters per line. Other values are stored as Integer objects, which
        // the parse in the getter accepts.
        if (val == 16) {
            setValue(Integer.valueOf(268566592), Integer.valueOf(16));
        } else {
            putValue(Integer.valueOf(268566592), Integer.valueOf(val));
        }
    }

    /**
     * 获取文档网格类型
     *
     * @return The docGridType value.
     */
    public byte getDocGridType() {
        // Falls back to 0. getName names types 0 to 3.
        Object obj = getValue(Integer.valueOf(268566557));
        if (obj == null) {
            return 0;//无
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置文档网格类型
     *
     * @param docGridType
     */
    public void setDocGridType(int docGridType) {
        // Narrowed to a byte before it is stored, the same as the other int-to-byte setters.
        if (0 == docGridType) {
            setValue(Integer.valueOf(268566557), Byte.valueOf((byte) 0));
        } else {
            putValue(Integer.valueOf(268566557), Byte.valueOf((byte) docGridType));
        }
    }

    /**
     * 获取行网格间距
     *
     * @return The lineGridSpacing value.
     */
    public float getLineGridSpacing() {
        // Falls back to 0 points.
        Object obj = getValue(Integer.valueOf(268566560));
        if (obj == null) {
            return 0f;//默认为0
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置行网格间距
     *
     * @param lineHeight
     */
    public void setLineGridSpacing(float lineHeight) {
        // Exact comparison with 0f decides between the two branches.
        if (lineHeight == 0f) {
            setValue(Integer.valueOf(268566560), Float.valueOf(0f));
        } else {
            putValue(Integer.valueOf(268566560), Float.valueOf(lineHeight));
        }
    }

    /**
     * 获取行间距，默认为10
     *
     * @return The linePadding value.
     */
    public float getLinePadding() {
        // Falls back to 10 points. getName does not print this value.
        Object obj = getValue(Integer.valueOf(268566561));
        if (obj == null) {
            return 10f;//默认10磅
        }
        return ((Float) obj).floatValue();
    }

    /**
     *行间距
     *
     * @param linePadding
     */
    public void setLinePadding(float linePadding) {
        // Exact comparison with 10f decides between the two branches.
        if (linePadding == 10f) {
            setValue(Integer.valueOf(268566561), Float.valueOf(10f));
        } else {
            putValue(Integer.valueOf(268566561), Float.valueOf(linePadding));
        }
    }

    /**
     * 获取网格宽度
     *
     * @return
     */
    public float getGridWidth() {
        // Falls back to 1.
        Object obj = getValue(Integer.valueOf(268566567));
        if (obj == null) {
            return 1f;
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置网格宽度
     *
     * @param val
     */
    public void setGridWidth(float val) {
        // Exact comparison with 1f decides between the two branches.
        if (1f == val) {
            setValue(Integer.valueOf(268566567), Float.valueOf(1f));
        } else {
            putValue(Integer.valueOf(268566567), Float.valueOf(val));
        }
    }

    /**
     *获取网格高度
     *
     * @return
     */
    public float getGridHeight() {
        // Falls back to 1, the same as the grid width, but under a separate key.
        Object obj = getValue(Integer.valueOf(268566568));
        if (obj == null) {
            return 1f;
        }
        return ((Float) obj).floatValue();
    }

    /**
     * 设置网格高度
     *
     * @param val
     */
    public void setGridHeight(float val) {
        // Exact comparison with 1f decides between the two branches.
        if (1f == val) {
            setValue(Integer.valueOf(268566568), Float.valueOf(1f));
        } else {
            putValue(Integer.valueOf(268566568), Float.valueOf(val));
        }
    }

    /**
     *获取行号距正文的距离
     *
     * @return
     */
    public float getLineNumberDistance() {
        // Falls back to 0 points. getName appends the unit "磅" after this value.
        Object obj = getValue(Integer.valueOf(268566565));
        if (obj == null) {
            return 0f;//默认为0磅
        }
        return ((Float) obj).floatValue();
    }

    /**
     *设置行号与正文的距离
     *
     * @param numberingLineDistance
     */
    public void setLineNumberDistance(float numberingLineDistance) {
        // Exact comparison with 0f decides between the two branches.
        if (0f == numberingLineDistance) {
            setValue(Integer.valueOf(268566565), Float.valueOf(0f));
        } else {
            putValue(Integer.valueOf(268566565), Float.valueOf(numberingLineDistance));
        }
    }

    /**
     * 是否显示行号
     *
     * @return
     */
    public boolean isShowLineNumbers() {
        // Absent means false.
        Object obj = getValue(Integer.valueOf(268566562));
        if (obj == null) {
            return false;//默认不显示行号
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     *设置是否显示行号
     *
     * @param numberingLine
     */
    public void setShowLineNumbers(boolean numberingLine) {
        // Only true reaches putValue.
        if (false == numberingLine) {
            setValue(Integer.valueOf(268566562), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(268566562), Boolean.valueOf(numberingLine));
        }
    }

    /**
     * 行号编号方式,默认为0
     *
     * @return
     */
    public byte getLineNumberRestart() {
        // Falls back to 0. getName names values 0 to 2.
        Object obj = getValue(Integer.valueOf(268566563));
        if (obj == null) {
            return 0;//全文连续
        }
        return ((Byte) obj).byteValue();
    }

    /**
     *设置行号编号方式
     *
     * @param val
     */
    public void setLineNumberRestart(byte val) {
        // Zero is the default. The byte parameter is boxed as it is.
        if (0 == val) {
            setValue(Integer.valueOf(268566563), Byte.valueOf((byte) 0));
        } else {
            putValue(Integer.valueOf(268566563), Byte.valueOf(val));
        }
    }

    /**
     *获取起始行号
     *
     * @return
     */
    public int getStartLineNumber() {
        // Falls back to 1. The stored object must be an Integer.
        Object obj = getValue(Integer.valueOf(268566564));
        if (obj == null) {
            return 1;//从1开始
        }
        return ((Integer) obj).intValue();

    }

    /**
     *设置行号的起始值，为0时恢复默认值1
     *
     * @param val
     */
    public void setStartLineNumber(int val) {
        // Zero, not 1, selects the default branch, and it stores 1. So setStartLineNumber(0) and
        // setStartLineNumber(1) both leave getStartLineNumber returning 1, through different
        // branches. Negative numbers are stored as they are.
        if (0 == val) {
            setValue(Integer.valueOf(268566564), Integer.valueOf(1));
        } else {
            putValue(Integer.valueOf(268566564), Integer.valueOf(val));
        }
    }

    /**
     *获取行号间隔
     *
     * @return
     */
    public int getLineNumberInterval() {
        // Falls back to 1, which numbers every line.
        Object obj = getValue(Integer.valueOf(268566566));
        if (obj == null) {
            return 1;
        }
        return ((Integer) obj).intValue();
    }

    /**
     *设置行号间隔
     *
     * @param val
     */
    public void setLineNumberInterval(int val) {
        // Exact comparison with 1 decides between the two branches.
        if (1 == val) {
            setValue(Integer.valueOf(268566566), Integer.valueOf(1));
        } else {
            putValue(Integer.valueOf(268566566), Integer.valueOf(val));
        }
    }

    /**
     * 脚注放置位置
     *
     * @return The footnotePosition value.
     */
    public byte getFootnotePosition() {
        // Falls back to 0. getName names only 0 and 1.
        Object obj = getValue(Integer.valueOf(268566569));
        if (obj == null) {
            return 0;//页底部
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置脚注放置位置
     *
     * @param footnotePosition
     */
    public void setFootnotePosition(int footnotePosition) {
        // Narrowed to a byte before it is stored.
        if (0 == footnotePosition) {
            setValue(Integer.valueOf(268566569), Byte.valueOf((byte) 0));
        } else {
            putValue(Integer.valueOf(268566569), Byte.valueOf((byte) footnotePosition));
        }
    }

    /**
     * 获取脚注编号格式
     *
     * @return The footnoteNumberFormat value.
     */
    public byte getFootnoteNumberFormat() {
        // Falls back to 0. getName prints the raw number rather than a name.
        Object obj = getValue(Integer.valueOf(268566570));
        if (obj == null) {
            return 0;
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置脚注编号格式
     *
     * @param footnoteNumberFormat
     */
    public void setFootnoteNumberFormat(int footnoteNumberFormat) {
        // Narrowed to a byte before it is stored.
        if (0 == footnoteNumberFormat) {
            setValue(Integer.valueOf(268566570), Byte.valueOf((byte) 0));
        } else {
            putValue(Integer.valueOf(268566570), Byte.valueOf((byte) footnoteNumberFormat));
        }
    }

    /**
     * 获取脚注起始值
     *
     * @return The footnoteStartValue value.
     */
    public int getFootnoteStartValue() {
        // Falls back to 1, stored as an Integer.
        Object obj = getValue(Integer.valueOf(268566571));
        if (obj == null) {
            return 1;//从1开始
        }
        return ((Integer) obj).intValue();
    }

    /**
     * 设置脚注起始编号
     *
     * @param footnoteStartValue
     */
    public void setFootnoteStartValue(int footnoteStartValue) {
        // Exact comparison with 1 decides between the two branches.
        if (1 == footnoteStartValue) {
            setValue(Integer.valueOf(268566571), Integer.valueOf(1));
        } else {
            putValue(Integer.valueOf(268566571), Integer.valueOf(footnoteStartValue));
        }
    }

    /**
     * 获取脚注编号方式
     *
     * @return The footnoteNumbering value.
     */
    public byte getFootnoteNumbering() {
        // Falls back to 2, while the endnote numbering falls back to 0. getName labels 2 as "页连续".
        Object obj = getValue(Integer.valueOf(268566572));
        if (obj == null) {
            return 2;//页连续
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置脚注编号方式
     *
     * @param footnoteNumbering
     */
    public void setFootnoteNumbering(byte footnoteNumbering) {
        // The byte parameter is compared with 2. Only other values reach putValue.
        if (2 == footnoteNumbering) {
            setValue(Integer.valueOf(268566572), Byte.valueOf((byte) 2));
        } else {
            putValue(Integer.valueOf(268566572), Byte.valueOf(footnoteNumbering));
        }
    }

    /**
     * 获取尾注位置
     *
     * @return The endnotePosition value.
     */
    public byte getEndnotePosition() {
        // Falls back to 2. getName names only positions 2 and 3.
        Object obj = getValue(Integer.valueOf(268566576));
        if (obj == null) {
            return 2;//默认是文档尾
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置尾注位置
     *
     * @param endnotePosition
     */
    public void setEndnotePosition(int endnotePosition) {
        // Narrowed to a byte before it is stored.
        if (2 == endnotePosition) {
            setValue(Integer.valueOf(268566576), Byte.valueOf((byte) 2));
        } else {
            putValue(Integer.valueOf(268566576), Byte.valueOf((byte) endnotePosition));
        }
    }

    /**
     * 获取尾注格式
     *
     * @return The endnoteNumberFormat value.
     */
    public byte getEndnoteNumberFormat() {
        // Falls back to 0. getName prints the raw number.
        Object obj = getValue(Integer.valueOf(268566573));
        if (obj == null) {
            return 0;
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置尾注编号格式
     *
     * @param endnoteNumberFormat
     */
    public void setEndnoteNumberFormat(int endnoteNumberFormat) {
        // Narrowed to a byte before it is stored.
        if (0 == endnoteNumberFormat) {
            setValue(Integer.valueOf(268566573), Byte.valueOf((byte) 0));
        } else {
            putValue(Integer.valueOf(268566573), Byte.valueOf((byte) endnoteNumberFormat));
        }
    }

    /**
     * 获取尾注起始值
     *
     * @return The endnoteStartValue value.
     */
    public int getEndnoteStartValue() {
        // Falls back to 1, stored as an Integer.
        Object obj = getValue(Integer.valueOf(268566574));
        if (obj == null) {
            return 1;//从1开始
        }
        return ((Integer) obj).intValue();
    }

    /**
     * 设置尾注起始值
     *
     * @param endnoteStartValue
     */
    public void setEndnoteStartValue(int endnoteStartValue) {
        // Exact comparison with 1 decides between the two branches.
        if (1 == endnoteStartValue) {
            setValue(Integer.valueOf(268566574), Integer.valueOf(1));
        } else {
            putValue(Integer.valueOf(268566574), Integer.valueOf(endnoteStartValue));
        }
    }

    /**
     * 获取尾注编号方式
     *
     * @return The endnoteNumbering value.
     */
    public byte getEndnoteNumbering() {
        // Falls back to 0. getName names values 0 to 2.
        Object obj = getValue(Integer.valueOf(268566575));
        if (obj == null) {
            return 0;//全文档连续编号
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置尾注编号方式
     *
     * @param endnoteNumbering
     */
    public void setEndnoteNumbering(int endnoteNumbering) {
        // Narrowed to a byte before it is stored.
        if (0 == endnoteNumbering) {
            setValue(Integer.valueOf(268566575), Byte.valueOf((byte) 0));
        } else {
            putValue(Integer.valueOf(268566575), Byte.valueOf((byte) endnoteNumbering));
        }
    }

    /**
     * 首页是否显示页码，默认为不显示false
     *
     * @return The firstPageNumberShown value.
     */
    public boolean isFirstPageNumberShown() {
        // Absent means false. getName prints the stored boolean itself, not just the presence of
        // the key.
        Object obj = getValue(Integer.valueOf(268566577));
        if (obj == null) {
            return false; //默认为不显示
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     * 设置首页是否要显示页码
     *
     * @param firstPageNumberShown
     */
    public void setFirstPageNumberShown(boolean firstPageNumberShown) {
        // Only true reaches putValue.
        if (!firstPageNumberShown) {
            setValue(Integer.valueOf(268566577), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(268566577), Boolean.valueOf(firstPageNumberShown));
        }
    }

    /**
     * 页码格式
     *
     * @return The pageNumberFormat value.
     */
    public byte getPageNumberFormat() {
        // Falls back to 0. getName prints the raw number.
        Object obj = getValue(Integer.valueOf(268566578));
        if (obj == null) {
            return 0;
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置页码编号格式
     *
     * @param pageNumberFormat
     */
    public void setPageNumberFormat(int pageNumberFormat) {
        // Narrowed to a byte before it is stored.
        if (0 == pageNumberFormat) {
            setValue(Integer.valueOf(268566578), Byte.valueOf((byte) 0));
        } else {
            putValue(Integer.valueOf(268566578), Byte.valueOf((byte) pageNumberFormat));
        }
    }

    /**
     * 标记页码是否应该包含章节号，默认为false
     *
     * @return The includeChapterNumber value.
     */
    public boolean isIncludeChapterNumber() {
        // getName branches on this value, not on whether the key is present, before it adds the
        // chapter number parts.
        Object obj = getValue(Integer.valueOf(268566579));
        if (obj == null) {
            return false; //默认为false
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     * 设置页码是否包含章节号
     *
     * @param includeChapterNumber
     */
    public void setIncludeChapterNumber(boolean includeChapterNumber) {
        // Only true reaches putValue.
        if (!includeChapterNumber) {
            setValue(Integer.valueOf(268566579), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(268566579), Boolean.valueOf(includeChapterNumber));
        }
    }

    /**
     * 获取章节号样式
     *
     * @return The chapterNumberStyle value.
     */
    public ElementNode getChapterNumberStyle() {
        // defaultNode is null, so this returns null when nothing is stored. getName checks for
        // that before it calls getName on the node.
        Object obj = getValue(Integer.valueOf(268566580));
        if (obj == null) {
            return defaultNode;
        }
        return (ElementNode) obj;
    }

    /**
     * 设置章节号样式
     *
     * @param chapterNumberStyle
     */
    public void setChapterNumberStyle(ElementNode chapterNumberStyle) {
        // Null goes through setValue with the null default. Any node goes through putValue.
        if (chapterNumberStyle == null) {
            setValue(Integer.valueOf(268566580), defaultNode);
        } else {
            putValue(Integer.valueOf(268566580), chapterNumberStyle);
        }
    }

    /**
     * 页码编号与标题编号的分割符，没有设为0
     *
     * @return The chapterSeparator value.
     */
    public byte getChapterSeparator() {
        // Falls back to 0. getName names separators 0 to 4.
        Object obj = getValue(Integer.valueOf(268566581));
        if (obj == null) {
            return 0;
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置标题与页码分隔符，默认为0
     *
     * @param chapterSeparator
     */
    public void setChapterSeparator(int chapterSeparator) {
        // Narrowed to a byte before it is stored.
        if (0 == chapterSeparator) {
            setValue(Integer.valueOf(268566581), Byte.valueOf((byte) 0));
        } else {
            putValue(Integer.valueOf(268566581), Byte.valueOf((byte) chapterSeparator));
        }
    }

    /**
     * 页码编号起始值
     *
     * @return The pageNumberStart value.
     */
    public int getPageNumberStart() {
        // -1 is a sentinel for "no explicit start". Any other Integer is an explicit starting page
        // number, and getName prints it only when the key is present.
        Object obj = getValue(Integer.valueOf(268566582));
        if (obj == null) {
            return -1;//默认为连续
        }
        return ((Integer) obj).intValue();
    }

    /**
     *设置页码的起始值
     *
     * @param start
     */
    public void setPageNumberStart(int start) {
        // Only exactly -1 takes the default branch. Zero and other negative numbers are stored as
        // explicit starts.
        if (-1 == start) {
            setValue(Integer.valueOf(268566582), Integer.valueOf(-1));
        } else {
            putValue(Integer.valueOf(268566582), Integer.valueOf(start));
        }
    }

    /**
     * 返回是否打印，默认false
     *
     * @return The printEnabled value.
     */
    public boolean isPrintEnabled() {
        // Absent means false, and a stored value must be a Boolean.
        Object obj = getValue(Integer.valueOf(61));
        if (obj == null) {
            return false;//默认不打印
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     *设置是否打印
     *
     * @param printEnabled
     */
    public void setPrintEnabled(Boolean printEnabled) {
        // The parameter is a boxed Boolean, so passing null throws NullPointerException at
        // booleanValue. A true value is stored as the same Boolean object that was passed in.
        if (false == printEnabled.booleanValue()) {
            setValue(Integer.valueOf(61), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(61), printEnabled);
        }
    }

    /**
     * 返回附加标志，默认false
     *
     * @return The extraFlag value.
     */
    public boolean isExtraFlag() {
        // Absent means false.
        Object obj = getValue(Integer.valueOf(62));
        if (obj == null) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     *设置附加标志
     *
     * @param extraFlag
     */
    public void setExtraFlag(boolean extraFlag) {
        // Only true reaches putValue.
        if (!extraFlag) {
            setValue(Integer.valueOf(62), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(62), Boolean.valueOf(extraFlag));
        }
    }

    /**
     * 是否等宽
     *
     * @return The equalColumnWidth value.
     */
    public boolean isEqualColumnWidth() {
        // Unlike the other flags here, the fallback is true.
        Object obj = getValue(Integer.valueOf(268566585));
        if (obj == null) {
            return true;
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     * 设置栏等宽
     *
     * @param equalColumnWidth
     */
    public void setEqualColumnWidth(boolean equalColumnWidth) {
        // The branches are reversed compared with the other boolean setters: true is the default
        // and goes through setValue, and false is stored through putValue. getName prints "栏等宽"
        // whenever the key is present, whatever it holds.
        if (equalColumnWidth) {
            setValue(Integer.valueOf(268566585), Boolean.valueOf(true));
        } else {

            putValue(Integer.valueOf(268566585), Boolean.valueOf(equalColumnWidth));
        }
    }

    /**
     * 获取栏宽，默认为纸张宽度减去左右边距
     *
     * @return The columnWidths value.
     */
    public float[] getColumnWidths() {
        // When nothing is stored, the width is recomputed on every call from the current paper
        // width and margins, so it follows later margin changes. With nothing set: 595.35 - 90 -
        // 90 ≈ 415.35, returned as a one-element array. A stored array is returned as getValue
        // gives it.
        Object obj = getValue(Integer.valueOf(268566554));
        if (obj == null) {
            return new float[]{getPaperWidth() - getLeftMargin() - getRightMargin()};
        }
        return (float[]) obj;
    }

    /**
     * 设置栏宽
     *
     * @param columnWidths
     */
    public void setColumnWidths(float[] columnWidths) {
        // A null array throws NullPointerException here. For an empty or one-element array the
        // passed widths are ignored and one computed width is stored, so {300f} becomes about
        // {415.35f} under default sizes. That stored width is fixed at call time and does not
        // follow later margin changes.
        if (columnWidths.length <= 1) {
            setValue(Integer.valueOf(268566554), new float[]{getPaperWidth() - getLeftMargin() - getRightMargin()});
        } else {
            putValue(Integer.valueOf(268566554), columnWidths);
        }
    }

    /**
     * 获取栏间距
     *
     * @return The columnSpacings value.
     */
    public float[] getColumnSpacings() {
        // Returns the shared default array when nothing is stored. Callers must treat the result
        // as read-only.
        Object obj = getValue(Integer.valueOf(268566555));
        if (obj == null) {
            return defaultColumnSpacings;
        }
        return (float[]) obj;
    }

    /**
     * 设置栏间距
     *
     * @param columnSpacings
     */
    public void setColumnSpacings(float[] columnSpacings) {
        // An empty or one-element array is replaced by the shared default {0f}, so a single
        // spacing such as {12f} is dropped. A null array throws NullPointerException.
        if (columnSpacings.length <= 1) {
            setValue(Integer.valueOf(268566555), defaultColumnSpacings);
        } else {
            putValue(Integer.valueOf(268566555), columnSpacings);
        }
    }

    /**
     * 获取分割线的线型
     *
     * @return The columnLineStyle value.
     */
    public byte getColumnLineStyle() {
        // Falls back to 1. getName prints the column line parts only when this returns something
        // other than 1.
        Object obj = getValue(Integer.valueOf(268566586));
        if (obj == null) {
            return 1;//默认实线
        }
        return ((Byte) obj).byteValue();
    }

    /**
     * 设置分栏线型
     *
     * @param columnLineStyle
     */
    public void setColumnLineStyle(int columnLineStyle) {
        // Narrowed to a byte before it is stored.
        if (1 == columnLineStyle) {
            setValue(Integer.valueOf(268566586), Byte.valueOf((byte) 1));
        } else {
            putValue(Integer.valueOf(268566586), Byte.valueOf((byte) columnLineStyle));
        }
    }

    /**
     * 分割线的线宽
     *
     * @return The columnLineWidth value.
     */
    public float getColumnLineWidth() {
        // The stored object must be a Float.
        Object obj = getValue(Integer.valueOf(268566587));
        if (obj == null) {
            return .25f;//单位:磅(point)默认线宽为0.25磅;
        }
        return ((Float) obj).floatValue();
    }

    /**
     * 设置栏线宽
     *
     * @param columnLineWidth 栏线宽 单位:磅(point)
     */
    public void setColumnLineWidth(float columnLineWidth) {
        // Exact comparison with .25f. A Float built from 0.25 matches, because 0.25 is exactly
        // representable.
        if (.25f == columnLineWidth) {
            setValue(Integer.valueOf(268566587), Float.valueOf(.25f));
        } else {
            putValue(Integer.valueOf(268566587), Float.valueOf(columnLineWidth));
        }
    }

    /**
     * 返回分割线的颜色
     *
     * @return The columnLineColor value.
     */
    public SpreadsheetColor getColumnLineColor() {
        // Falls back to black. getName turns the color into text through SpreadsheetColor.nameOf.
        Object obj = getValue(Integer.valueOf(268566588));
        if (obj == null) {
            return defaultColor;
        }
        return (SpreadsheetColor) obj;
    }

    /**
     * 设置分割线的颜色
     */
    public void setColumnLineColor(SpreadsheetColor columnLineColor) {
        // The equality test runs first, and null is then folded into the same default branch, so a
        // null color never reaches putValue.
        if (defaultColor.equals(columnLineColor) || columnLineColor == null) {
            setValue(Integer.valueOf(268566588), defaultColor);
        } else {
            putValue(Integer.valueOf(268566588), columnLineColor);
        }
    }

    /**
     * 返回节的名字
     */
    public String getSectionName() {
        // Absent means null, and getName then prints "null" only if the key is present.
        Object obj = getValue(Integer.valueOf(268566591));
        if (obj == null) {
            return null;//默认null
        }
        return (String) obj;
    }

    /**
     * 设置节的名字
     */
    public void setSectionName(String name) {
        // A null name goes through setValue with defaultName, which is also null.
        if (name == null) {
            setValue(Integer.valueOf(268566591), defaultName);
        } else {
            putValue(Integer.valueOf(268566591), name);
        }
    }

    /**
     * 返回标题
     */
    public String getSectionTitle() {
        // Absent means null. getName does not print the title.
        Object obj = getValue(Integer.valueOf(268566593));
        if (obj == null) {
            return null;//默认null
        }
        return (String) obj;
    }

    /**
     * 设置标题
     */
    public void setSectionTitle(String title) {
        // Same null handling as setSectionName, using defaultTitle.
        if (title == null) {
            setValue(Integer.valueOf(268566593), defaultTitle);
        } else {
            putValue(Integer.valueOf(268566593), title);
        }
    }


    /**
     * 获取节的类型
     *
     * @return The paperType value.
     */
    public byte getPageType() {
        // Falls back to 1. getName names types 0 to 3.
        Object obj = getValue(Integer.valueOf(268566529));
        if (obj == null) {
            return 1; //默认下页类型
        }
        return ((Byte) obj).byteValue();
    }

    /**
     *设置节的类型
     *
     * @param paperType
     */
    public void setPageType(byte paperType) {
        // The byte parameter is boxed as it is.
        if (1 == paperType) {
            setValue(Integer.valueOf(268566529), Byte.valueOf((byte) 1));
        } else {

            putValue(Integer.valueOf(268566529), Byte.valueOf(paperType));
        }
    }

    /**
     * The key is cast to Integer, so any other key type throws ClassCastException. The check
     * accepts the 65 keys from 268566528 to 268566592 inclusive and rejects every other Integer.
     */
    @Override
    public boolean acceptsKey(Object key) {
        int nKey = ((Integer) key).intValue();
        if (nKey >= 268566528 && nKey <= 268566592) {
            return true;
        }
        return false;
    }

    /**
     *判断值是否为该属性的默认值
     *
     * @param key
     * @param val
     */
    @Override
    public boolean isValid(Object key, Object val) {
        // The key is parsed from its string form, so both an Integer key and a numeric String
        // work, while a non-numeric key throws NumberFormatException. A null val throws
        // NullPointerException. Each literal argument is boxed (90f to Float, 0 to Integer, false
        // to Boolean), so a match needs the same wrapper type: Double 90.0 or Integer 90 will not
        // equal Float 90f.
        switch (Integer.parseInt(key.toString())) {
            case 268566529:
                // Byte defaults compare against a Byte, so an Integer 1 stored under this key does
                // not count as the default.
                return val.equals(Byte.valueOf((byte) 1));
            case 268566530:
                return val.equals(90f);
            case 268566531:
                return val.equals(90f);
            case 268566532:
                return val.equals(72f);
            case 268566533:
                return val.equals(72f);
            case 268566534:
                return val.equals("A4");
            case 268566535:
                return val.equals(595.35f);
            case 268566536:
                return val.equals(841.95f);
            case 268566537:
                return val.equals(false);
            case 268566538:
                return val.equals(false);
            case 268566539:
                return val.equals(10f);
            case 268566540:
                return val.equals(10f);
            case 268566541:
                return val.equals(10f);
            case 268566542:
                return val.equals(2f);
            case 268566543:
                // This literal boxes to Integer, which matches getGutterPosition's Integer cast,
                // not a Byte.
                return val.equals(0);
            case 268566544:
                return val.equals(0f);
            case 268566545:
                return val.equals(false);
            case 268566546:
                return val.equals(false);
            case 268566547:
                return val.equals("default");
            case 268566548:
                return val.equals("default");
            case 268566549:
                return val.equals(false);
            case 268566550:
                return val.equals(Byte.valueOf((byte) 1));
            case 268566551:
                return val.equals(rowCounter);
            case 268566552:
                return val.equals(PRIORITY_SECTION);
            case 268566553:
                return val.equals(Byte.valueOf((byte) 1));
            case 268566554:
                return val.equals(new float[]{getPaperWidth() - getLeftMargin() - getRightMargin()});
            case 268566555:
                // Arrays inherit equals from Object, so this is true only when val is the very
                // same shared instance that setColumnSpacings stores. A fresh {0f} array does not
                // match.
                return val.equals(defaultColumnSpacings);
            case 268566556:
                return val.equals(Byte.valueOf((byte) 1));
            case 268566557:
                return val.equals(Byte.valueOf((byte) 0));
            case 268566558:
                return val.equals(false);
            case 268566559:
                return val.equals(false);
            case 268566560:
                return val.equals(0f);
            case 268566562:
                return val.equals(false);
            case 268566563:
                return val.equals(Byte.valueOf((byte) 0));
            case 268566564:
                return val.equals(1);
            case 268566565:
                return val.equals(0f);
            case 268566566:
                return val.equals(1);
            case 268566567:
                return val.equals(1f);
            case 268566568:
                return val.equals(1f);
            case 268566569:
                return val.equals(Byte.valueOf((byte) 0));
            case 268566570:
                return val.equals(Byte.valueOf((byte) 0));
            case 268566571:
                return val.equals(1);
            case 268566572:
                return val.equals(Byte.valueOf((byte) 2));
            case 268566573:
                return val.equals(Byte.valueOf((byte) 0));
            case 268566574:
                return val.equals(1);
            case 268566575:
                return val.equals(Byte.valueOf((byte) 0));
            case 268566576:
                return val.equals(Byte.valueOf((byte) 2));
            case 268566577:
                return val.equals(false);
            case 268566578:
                return val.equals(Byte.valueOf((byte) 0));
            case 268566579:
                return val.equals(false);
            case 268566580:
                return val.equals(defaultNode);
            case 268566581:
                return val.equals(Byte.valueOf((byte) 0));
            case 268566582:
                // The page number start sentinel boxes to Integer -1, the same value the setter
                // uses for its default.
                return val.equals(-1);
            case 268566585:
                return val.equals(true);
            case 268566586:
                return val.equals(Byte.valueOf((byte) 1));
            case 268566587:
                // new Float(0.25f) compares by value, the same as a boxed literal would.
                return val.equals(new Float(0.25f));
            case 268566588:
                return val.equals(defaultColor);
            case 268566591:
                return val.equals(defaultName);
            // Any key without its own case returns false. That includes the keys read by
            // getLinePadding, getGridCharsPerLine and getSectionTitle.
            default:
                return false;
        }
    }

    /**
     * 复制当前属性集
     */
    @Override
    public AttributeSet duplicate() {
        // Builds a new PageSetup from the parent of the inherited table. sectionInfo is not passed
        // to the new object.
        return new PageSetup(table.getParent());
    }

    /**
     *返回属性的描述
     *
     * @return 返回属性的描述
     */
    @Override
    public String getName() {
        // Each segment appended below ends with a comma. Most segments are guarded by containsKey,
        // so they show which keys are present rather than which differ from the defaults.
        StringBuffer styleName = new StringBuffer();
        if (containsKey(Integer.valueOf(268566591))) {
            styleName.append("节名称:" + getSectionName() + ",");
        }
        // A type outside 0 to 3 appends only the "类型:" label, with no value.
        if (containsKey(Integer.valueOf(268566529))) {
            styleName.append("类型:");
            switch (getPageType()) {
                case 0://连续式页 = 0
                {
                    styleName.append("连续,");
                    break;
                }
                case 1://下一页 = 1
                {
                    styleName.append("下一页,");
                    break;
                }
                case 2://奇数页 = 2
                {
                    styleName.append("奇数页,");
                    break;
                }
                case 3://偶数页 = 3
                {
                    styleName.append("偶数页,");
                    break;
                }
            }
        }
        // If any one of the four margin keys is present, all four margins are printed, with
        // fallbacks filling the gaps, in the order left, bottom, right, top. For example, with
        // only the top set to 50 the segment is "边距(磅):90.0 72.0 90.0 50.0,".
        if (containsKey(Integer.valueOf(268566530)) || containsKey(Integer.valueOf(268566531)) || containsKey(Integer.valueOf(268566532)) ||
                containsKey(Integer.valueOf(268566533))) {
            styleName.append("边距(磅):");
            styleName.append(getLeftMargin() + " ");
            styleName.append(getBottomMargin() + " ");
            styleName.append(getRightMargin() + " ");
            styleName.append(getTopMargin() + ",");
        }
        // The orientation key alone is enough to trigger this segment. Both branches print the
        // same size and dimensions, and only the label changes for landscape.
        if (containsKey(Integer.valueOf(268566535)) || containsKey(Integer.valueOf(268566536)) || containsKey(Integer.valueOf(268566534)) || containsKey(Integer.valueOf(268566549))) {
            if (!getFillMode()) {
                styleName.append("纸张(" + getPaperSize() + "):");
                styleName.append(getPaperWidth() + "*");
                styleName.append(getPaperHeight() + ",");
            } else {
                styleName.append("横向纸张(" + getPaperSize() + "):");
                styleName.append(getPaperWidth() + "*");
                styleName.append(getPaperHeight() + ",");
            }
        }
        // This is printed on presence of the key, even if the stored flag is false.
        if (containsKey(Integer.valueOf(268566537))) {
            styleName.append("奇偶页眉变化,");
        }
        if (containsKey(Integer.valueOf(268566538))) {
            styleName.append("首页页眉变化,");
        }
        if (containsKey(Integer.valueOf(268566539))) {
            styleName.append("页眉距边框:" + getHeaderSpacing() + ",");
        }
        if (containsKey(Integer.valueOf(268566540))) {
            styleName.append("页眉距内容:" + getHeaderBorderSpacing() + ",");
        }
        if (containsKey(Integer.valueOf(268566541))) {
            styleName.append("页脚距边框:" + getFooterBorderSpacing() + ",");
        }
        if (containsKey(Integer.valueOf(268566542))) {
            styleName.append("页脚距内容:" + getFooterSpacing() + ",");
        }
        if (containsKey(Integer.valueOf(268566543))) {
            styleName.append("装订线位置:");
            // The switch has no default case, so a gutter position outside 0 to 3 leaves the label
            // without a value.
            switch (getGutterPosition()) {
                case 0: //左侧
                {
                    styleName.append("左侧,");
                    break;
                }
                case 1: //顶部
                {
                    styleName.append("顶部,");
                    break;
                }
                case 2: //右侧
                {
                    styleName.append("右侧,");
                    break;
                }
                case 3: //底部
                {
                    styleName.append("底部,");
                    break;
                }
            }
        }
        if (containsKey(Integer.valueOf(268566544))) {
            styleName.append("装订线边距:" + getGutterMargin() + ",");
        }
        if (containsKey(Integer.valueOf(268566545))) {
            styleName.append("对称页边距,");
        }
        if (containsKey(Integer.valueOf(268566546))) {
            styleName.append("拼页打印,");
        }
        if (containsKey(Integer.valueOf(268566547))) {
            styleName.append("首页纸张来源:" + getFirstPageSource() + ",");
        }
        if (containsKey(Integer.valueOf(268566548))) {
            styleName.append("其他纸张来源:" + getOtherPaperSource() + ",");
        }
        if (containsKey(Integer.valueOf(268566550))) {
            styleName.append("垂直对齐:");
            switch (getVerticalAlignment()) {
                case 1: //顶部
                {
                    styleName.append("顶部,");
                    break;
                }
                case 2: //居中
                {
                    styleName.append("居中,");
                    break;
                }
                case 3: //基线
                {
                    styleName.append("基线,");
                    break;
                }
                case 4: //底部
                {
                    styleName.append("底部,");
                    break;
                }
                case 5: //自动
                {
                    styleName.append("自动,");
                    break;
                }
            }
        }
        // String concatenation calls toString on the border, or prints "null" when getLineStyle
        // returns null.
        if (containsKey(Integer.valueOf(268566551))) {
            styleName.append(getLineStyle() + ",");
        }
        // The note config is printed the same way, through its toString or as "null".
        if (containsKey(Integer.valueOf(268566552))) {
            styleName.append(getNoteConfig() + ",");
        }
        if (containsKey(Integer.valueOf(268566553))) {
            styleName.append("栏数:" + getColumnCount() + ",");
        }
        if (containsKey(Integer.valueOf(268566556))) {
            styleName.append("文字方向:");
            switch (getTextDirection()) {
                case 1://从左到右 = 1
                {
                    styleName.append("从左到右,");
                    break;
                }
                case 2://从右到左 = 2
                {
                    styleName.append("从右到左,");
                    break;
                }
                case 4://从上往下 = 4
                {
                    styleName.append("从上到下,");
                    break;
                }
                case 8://从下往上 = 8
                {
                    styleName.append("从下到上,");
                    break;
                }
            }
        }
        if (containsKey(Integer.valueOf(268566557))) {
            styleName.append("文档网格:");

            // Grid types outside 0 to 3 leave "文档网格:" without a value.
            switch (getDocGridType()) {
                case 0: //无 = 0
                {
                    styleName.append("无,");
                    break;
                }
                case 1: //只行 = 1
                {
                    styleName.append("只行,");
                    break;
                }
                case 2: //行及字符 = 2
                {
                    styleName.append("行及字符,");
                    break;
                }
                case 3: //只字符 = 3
                {
                    styleName.append("只字符,");
                    break;
                }
            }
        }
        if (containsKey(Integer.valueOf(268566558))) {
            styleName.append("显示网格,");
        }
        if (containsKey(Integer.valueOf(268566559))) {
            styleName.append("打印网格,");
        }
        if (containsKey(Integer.valueOf(268566560))) {
            styleName.append("行网格间距" + getLineGridSpacing() + ",");
        }

        if (containsKey(Integer.valueOf(268566562))) {
            styleName.append("显示行号,");
        }
        if (containsKey(Integer.valueOf(268566563))) {
            styleName.append("行号编号方式:");
            // Restart modes outside 0 to 2 leave the label without a value.
            switch (getLineNumberRestart()) {
                case 0: //全文连续
                {
                    styleName.append("全文连续,");
                    break;
                }
                case 1: //节连续
                {
                    styleName.append("节连续,");
                    break;
                }
                case 2: //页连续
                {
                    styleName.append("页连续,");
                    break;
                }
            }
        }
        if (containsKey(Integer.valueOf(268566564))) {
            styleName.append("起始行号:" + getStartLineNumber() + ",");
        }
        if (containsKey(Integer.valueOf(268566565))) {
            styleName.append("行号距正文:" + getLineNumberDistance() + "磅,");
        }
        if (containsKey(Integer.valueOf(268566566))) {
            styleName.append("行号隔" + getLineNumberInterval() + "行显示,");
        }
        if (containsKey(Integer.valueOf(268566567))) {
            styleName.append("网格宽度" + getGridWidth() + ",");
        }
        if (containsKey(Integer.valueOf(268566568))) {
            styleName.append("网格高度" + getGridHeight() + ",");
        }
        if (containsKey(Integer.valueOf(268566569))) {
            styleName.append("脚注位置:");
            // Only positions 0 and 1 are named.
            switch (getFootnotePosition()) {
                case 0: //页底部
                {
                    styleName.append("页底部,");
                    break;
                }
                case 1: //当前行底部
                {
                    styleName.append("当前行底部,");
                    break;
                }
            }
        }
        if (containsKey(Integer.valueOf(268566570))) {
            styleName.append("脚注编号格式:" + getFootnoteNumberFormat() + ",");
        }
        if (containsKey(Integer.valueOf(268566571))) {
            styleName.append("脚注起始值:" + getFootnoteStartValue() + ",");
        }
        if (containsKey(Integer.valueOf(268566572))) {
            styleName.append("脚注编号方式:");
            // Numbering modes outside 0 to 2 leave the label without a value.
            switch (getFootnoteNumbering()) {
                case 0: //全文连续
                {
                    styleName.append("全文连续,");
                    break;
                }
                case 1: //节连续
                {
                    styleName.append("节连续,");
                    break;
                }
                case 2: //页连续
                {
                    styleName.append("页连续,");
                    break;
                }
            }
        }
        if (containsKey(Integer.valueOf(268566576))) {
            styleName.append("尾注编号位置:");
            // Only positions 2 and 3 are named, so the fallback 2 prints "文档尾部".
            switch (getEndnotePosition()) {
                case 2: //文档尾部
                {
                    styleName.append("文档尾部,");
                    break;
                }
                case 3: //节尾部
                {
                    styleName.append("节尾部,");
                    break;
                }
            }
        }
        if (containsKey(Integer.valueOf(268566573))) {
            styleName.append("尾注编号格式:" + getEndnoteNumberFormat() + ",");
        }
        if (containsKey(Integer.valueOf(268566574))) {
            styleName.append("尾注起始值:" + getEndnoteStartValue() + ",");
        }
        if (containsKey(Integer.valueOf(268566575))) {
            styleName.append("尾注编号方式:");
            switch (getEndnoteNumbering()) {
                case 0: //全文连续
                {
                    styleName.append("全文连续,");
                    break;
                }
                case 1: //节连续
                {
                    styleName.append("节连续,");
                    break;
                }
                case 2: //页连续
                {
                    styleName.append("页连续,");
                    break;
                }
            }
        }
        if (containsKey(Integer.valueOf(268566577))) {
            styleName.append("页码首页显示:" + isFirstPageNumberShown() + ",");
        }
        if (containsKey(Integer.valueOf(268566578))) {
            styleName.append("页码编号格式:" + getPageNumberFormat() + ",");
        }
        // This segment depends on the flag's value, not on key presence, so a stored false prints
        // nothing.
        if (isIncludeChapterNumber()) {
            styleName.append("页码包含章节号:" + getFootnoteNumberFormat() + ",");
            // getChapterNumberStyle falls back to defaultNode, which may be null, so a missing
            // style prints an empty name here.
            styleName.append("章节号样式:" + (getChapterNumberStyle() == null ? "" : getChapterNumberStyle().getName()) + ",");
            styleName.append("章节号与页码分隔符:");
            // Separators outside 0 to 4 leave the label without a value.
            switch (getChapterSeparator()) {
                case 0: //连字号
                {
                    styleName.append("连字号,");
                    break;
                }
                case 1: //点号

                {
                    styleName.append("点号,");
                    break;
                }
                case 2: //长破折号
                {
                    styleName.append("长破折号,");
                    break;
                }
                case 3: //短破折号
                {
                    styleName.append("短破折号,");
                    break;
                }
                case 4: //冒号
                {
                    styleName.append("冒号,");
                    break;
                }
            }
        }
        // One of these two branches runs on every call, so the result is never an empty string.
        if (containsKey(Integer.valueOf(268566582))) {
            styleName.append("页码编号开始于:" + getPageNumberStart() + ",");
        } else {
            styleName.append("页码编号连续:");
        }
        if (containsKey(Integer.valueOf(268566585))) {
            styleName.append("栏等宽,");
        }
        // This block depends on the style value rather than on key presence. A stored width or
        // color is left out while the style is 1, even if its key is present.
        if (getColumnLineStyle() != 1) {
            styleName.append("栏线线型:" + getColumnLineStyle() + ",");
            if (containsKey(Integer.valueOf(268566587))) {
                styleName.append("栏线宽度:" + getColumnLineWidth() + ",");
            }
            if (containsKey(Integer.valueOf(268566588))) {
                styleName.append("栏线颜色:" + SpreadsheetColor.nameOf(getColumnLineColor()) + ",");
            }
        }
        // The returned text keeps the comma that ends the last segment.
        return styleName.toString();
    }

    @Override
    public Object computeDefault(Object key) {
        // Returns null for every key. The defaults of this class live in the getters' fallback
        // branches and in isValid.
        return null;
    }


    public void setLineStyle(Border2 borderSet) {
        // This is a reference comparison with rowCounter, which is null, so only a null border
        // takes the setValue branch.
        if (borderSet == rowCounter) {
            setValue(Integer.valueOf(268566551), rowCounter);
        } else {
            putValue(Integer.valueOf(268566551), borderSet);
        }
    }

    public Border2 getLineStyle() {
        // Returns null when nothing is stored, because the fallback rowCounter is null.
        Object obj = getValue(Integer.valueOf(268566551));
        if (obj == null) {
            return rowCounter;//线条样式
        }
        return (Border2) obj;
    }

    @Override
    public Object clone() {
        // Returns whatever duplicate builds, without calling Object.clone.
        return duplicate();
    }

}
