/*
 * Serializes a section's page setup into the 字:节属性 element and rebuilds it from SAX events.
 * writeIndent walks a PageSetup in a fixed element order and emits most children only when their
 * numeric property keys are present. It hands headers, footers, borders and fills to their own
 * handlers. On parse, startElement copies attributes into the same PageSetup, turns on text
 * recording for elements whose value is their text, and passes nested header, footer, border and
 * fill elements to child handlers. endElement then turns recorded text and buffered column lists
 * into properties, and finishElement stores child results, all on the sectionProps object chosen
 * at construction.
 */
package ralleza.office.io.wp.body;

import app.office.dom.ValueMapper;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.BorderHandler2;
import ralleza.office.io.uof.FillIo;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Reads and writes the section properties element (节属性).
 */
public class SectionPropertiesXml extends XmlNodeHandler implements XmlTagNames {

    /**
     * Each child element pairs a qualified tag with a location id that writeIndent emits as the
     * uof:locID attribute. The *_ATTR_LIST strings are emitted verbatim as uof:attrList, a
     * space-separated list of the attribute names the element carries.
     */
    public static final String SECTION_PROPERTIES_TAG = "字:节属性";
    public static final String SECTION_PROPERTIES_LOC_ID = "t0018";

    public static final String VERTICAL_ALIGN_TAG = "字:垂直对齐方式";
    public static final String VERTICAL_ALIGN_LOC_ID = "t0045";

    public static final String SECTION_TYPE_TAG = "字:节类型";
    public static final String SECTION_TYPE_LOC_ID = "t0020";

    public static final String PAGE_MARGIN_TAG = "字:页边距";
    public static final String PAGE_MARGIN_LOC_ID = "t0021";
    public static final String MARGIN_ATTR_LIST = "左 上 右 下";

    public static final String PAPER_ORIENTATION_TAG = "字:纸张方向";
    public static final String PAPER_ORIENTATION_LOC_ID = "t0038";

    public static final String ODD_EVEN_FOOTER_TAG = "字:奇偶页页眉页脚不同";
    public static final String ODD_EVEN_FOOTER_LOC_ID = "t0023";

    public static final String FIRST_PAGE_FOOTER_TAG = "字:首页页眉页脚不同";
    public static final String FIRST_PAGE_FOOTER_LOC_ID = "t0024";

    public static final String PAPER_TAG = "字:纸张";
    public static final String PAPER_LOC_ID = "t0022";
    public static final String PAPER_ATTR_LIST = "纸形 宽度 高度";
    public static final String HEADER_POSITION_TAG = "字:页眉位置";
    public static final String HEADER_LOC_ID = "t0025";
    /**
     * Shared by the header and footer position elements, which both carry attributes named
     * HEADER_MARGIN_TAG and HEADER_BODY_GAP_TAG.
     */
    public static final String HEADER_ATTR_LIST = "距边界 距版芯";
    /**
     * Also used as the attribute name for the gutter margin and the line-number distance, so the
     * parser tells these apart only by the enclosing element.
     */
    public static final String HEADER_MARGIN_TAG = "字:距边界";
    public static final String HEADER_BODY_GAP_TAG = "字:距版芯";

    public static final String FOOTER_POSITION_TAG = "字:页脚位置";
    public static final String FOOTER_LOC_ID = "t0026";
    public static final String FOOTNOTE_SETTINGS_TAG = "字:脚注设置";
    public static final String FOOTNOTE_LOC_ID = "t0040";
    public static final String FOOTNOTE_ATTR_LIST = "位置 格式 起始编号 编号方式";
    public static final String ENDNOTE_SETTINGS_TAG = "字:尾注设置";
    public static final String ENDNOTE_LOC_ID = "t0041";
    public static final String ENDNOTE_ATTR_LIST = "格式 起始编号 编号方式";

    public static final String GRID_SETTINGS_TAG = "字:网格设置";
    public static final String GRID_LOC_ID = "t0044";
    public static final String GRID_ATTR_LIST = "网格类型 宽度 高度 显示网格 打印网格";
    public static final String GRID_TYPE_TAG = "字:网格类型";
    public static final String GRID_SHOW_TAG = "字:显示网格";
    public static final String GRID_PRINT_TAG = "字:打印网格";
    /**
     * Attribute name shared by the gutter, footnote and endnote elements.
     */
    public static final String POSITION_TAG = "字:位置";

    public static final String PAPER_SOURCE_TAG = "字:纸张来源";
    public static final String PAPER_SOURCE_LOC_ID = "t0039";
    public static final String PAPER_SOURCE_ATTR_LIST = "首页 其他页";

    public static final String FIRST_PAGE_SOURCE_TAG = "字:首页";
    public static final String OTHER_PAGE_SOURCE_TAG = "字:其他页";
    public static final String LINE_NUMBER_SETTINGS_TAG = "字:行号设置";

    public static final String LINE_NUMBER_LOC_ID = "t0043";
    public static final String LINE_NUMBER_ATTR_LIST = "使用行号 编号方式 起始编号 距边界 行号间隔";

    /**
     * Shared attribute name: footnote and endnote numbering go through the break-type codec, while
     * line-number restart goes through ValueMapper's border-style codec.
     */
    public static final String NUMBERING_TAG = "字:编号方式";

    /**
     * Shared start-number attribute for footnotes, endnotes, page numbers and line numbers; every
     * reader parses it with Integer.valueOf, which throws on non-numeric text.
     */
    public static final String START_NUMBER_TAG = "字:起始编号";
    public static final String USE_LINE_NUMBER_TAG = "字:使用行号";

    public static final String LINE_NUMBER_INTERVAL_TAG = "字:行号间隔";

    public static final String FORMAT_TAG = "字:格式";
    public static final String PAGE_NUMBER_SETTINGS_TAG = "字:页码设置";

    public static final String PAGE_NUMBER_LOC_ID = "t0042";
    public static final String PAGE_NUMBER_ATTR_LIST = "首页显示 格式 包含章节号 章节起始样式引用 分隔符 起始编号";

    public static final String SHOW_ON_FIRST_PAGE_TAG = "字:首页显示";
    public static final String INCLUDE_CHAPTER_NUMBER_TAG = "字:包含章节号";

    public static final String CHAPTER_STYLE_REF_TAG = "字:章节起始样式引用";

    public static final String SEPARATOR_TAG = "字:分隔符";

    public static final String TEXT_DIRECTION_TAG = "字:文字排列方向";

    public static final String TEXT_DIRECTION_LOC_ID = "t0046";
    public static final String GUTTER_TAG = "字:装订线";
    public static final String GUTTER_LOC_ID = "t0035";

    public static final String GUTTER_ATTR_LIST = "位置 距边距";
    public static final String MIRROR_MARGINS_TAG = "字:对称页边距";

    public static final String MIRROR_MARGINS_LOC_ID = "t0036";

    public static final String MULTIPLE_PAGES_TAG = "字:拼页";

    public static final String MULTIPLE_PAGES_LOC_ID = "t0037";

    public static final String COLUMNS_TAG = "字:分栏";

    public static final String COLUMNS_LOC_ID = "t0049";

    public static final String COLUMNS_ATTR_LIST = "栏数 等宽 分隔线 分隔线宽度 分隔线颜色";

    public static final String COLUMN_COUNT_TAG = "字:栏数";
    public static final String EQUAL_WIDTH_TAG = "字:等宽";
    public static final String COLUMN_SEPARATOR_TAG = "字:分隔线";
    public static final String COLUMN_SEPARATOR_WIDTH_TAG = "字:分隔线宽度";
    public static final String COLUMN_SEPARATOR_COLOR_TAG = "字:分隔线颜色";

    /**
     * One 字:栏 child per column is written inside 字:分栏, carrying a width and a spacing.
     */
    public static final String COLUMN_TAG = "字:栏";

    public static final String COLUMN_LOC_ID = "t0050";

    /**
     * Target of every attribute read and source of every value written; endElement and
     * finishElement store into this object as well.
     */
    private PageSetup sectionProps = null;
    /**
     * Passed on to the header and footer handlers; the first constructor also takes the PageSetup
     * from it.
     */
    private Section document = null;
    /**
     * Given to the header, footer and fill handlers, and used to resolve the chapter style
     * reference by name or id.
     */
    private UofDocument uofDocument = null;

    /**
     * Boxed Float buffers that each 字:栏 start tag appends to. They are created when a 字:分栏 start
     * tag carries the column count attribute, and converted to arrays when 字:分栏 ends.
     */
    private List columnWidths = null;
    private List columnSpacings = null;

    /**
     * Uses the section's own PageSetup, so parsed values land directly on the section.
     */
    public SectionPropertiesXml(Section document, UofDocument uofDocument){
        this.sectionProps = document.getSectionProps();
        this.document = document;
        this.uofDocument = uofDocument;
    }

    /**
     * Attribute values are read into and written from the given PageSetup, and endElement and
     * finishElement store into the same PageSetup.
     */
    public SectionPropertiesXml(PageSetup sectionProps, Section document, UofDocument uofDocument){
        this.sectionProps = sectionProps;
        this.document = document;
        this.uofDocument = uofDocument;
    }

    /**
     * Writes the opening tag and then the children in a fixed order: section type, margins,
     * odd/even and first-page flags, paper, and header and footer positions. Next come header and
     * footer content, gutter, mirror margins, multiple pages, orientation, paper source, and
     * footnote, endnote, page number, line number and grid settings. The tail is vertical
     * alignment, text direction, border, fill, columns and display mode. Margins and paper are
     * always written; every other child depends on property keys.
     */
    @Override
    public void writeIndent(Writer writer, int indent) {
        writeText(writer, indent, SECTION_PROPERTIES_TAG);
        writeStringAttr(writer, "uof:locID", SECTION_PROPERTIES_LOC_ID);
        PageSetup sectionProps = this.sectionProps;
        closeStartTag(writer, indent);
        // optional elements are written only when their numeric property key is set
        if (sectionProps.containsKey(Integer.valueOf(268566529))) {
            writeText(writer, indent + 1, SECTION_TYPE_TAG);
            writeStringAttr(writer, "uof:locID", SECTION_TYPE_LOC_ID);
            // The section start is passed to writeAttr without an attribute name; endElement reads
            // this element back from its text with parseSectionBreakType.
            writeAttr(writer, AttributeCodec.formatSectionStart(
                sectionProps.getPageType()));
            writeEmpty(writer, indent + 1);
        }
        // Margins are always written as four double attributes; on parse, any missing one leaves
        // the current margin untouched.
        writeText(writer, indent + 1, PAGE_MARGIN_TAG);
        writeStringAttr(writer, "uof:locID", PAGE_MARGIN_LOC_ID);
        writeStringAttr(writer, "uof:attrList", MARGIN_ATTR_LIST);
        writeDoubleAttr(writer, "uof:左", sectionProps.getLeftMargin());
        writeDoubleAttr(writer, "uof:上", sectionProps.getTopMargin());
        writeDoubleAttr(writer, "uof:右", sectionProps.getRightMargin());
        writeDoubleAttr(writer, "uof:下", sectionProps.getBottomMargin());
        writeEmpty(writer, indent + 1);
        if (sectionProps.containsKey(Integer.valueOf(268566537))) {
            writeText(writer, indent + 1, ODD_EVEN_FOOTER_TAG);
            writeStringAttr(writer, "uof:locID", ODD_EVEN_FOOTER_LOC_ID);
            // The attrList names a single 值 attribute written as a boolean. The parser reads it
            // with Boolean.valueOf, so only a case-insensitive "true" sets the flag and an absent
            // attribute clears it.
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值",
                             sectionProps.isOddEvenPageChange());
            writeEmpty(writer, indent + 1);
        }
        if (sectionProps.containsKey(Integer.valueOf(268566538))) {
            writeText(writer, indent + 1, FIRST_PAGE_FOOTER_TAG);
            writeStringAttr(writer, "uof:locID", FIRST_PAGE_FOOTER_LOC_ID);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值",
                             sectionProps.isFirstPageChange());
            writeEmpty(writer, indent + 1);
        }
        // Paper size, width and height are always written, like the margins.
        writeText(writer, indent + 1, PAPER_TAG);
        writeStringAttr(writer, "uof:locID", PAPER_LOC_ID);
        writeStringAttr(writer, "uof:attrList", PAPER_ATTR_LIST);
        writeStringAttr(writer, "uof:纸型", sectionProps.getPaperSize());
        writeDoubleAttr(writer, "uof:宽度", sectionProps.getPaperWidth());
        writeDoubleAttr(writer, "uof:高度", sectionProps.getPaperHeight());
        writeEmpty(writer, indent + 1);
        // The position element appears if either spacing key is set, but each attribute is written
        // only for its own key. A section with just one spacing therefore yields a one-attribute
        // element.
        if (sectionProps.containsKey(Integer.valueOf(268566539)) ||
            sectionProps.containsKey(Integer.valueOf(268566540))) {
            writeText(writer, indent + 1, HEADER_POSITION_TAG);
            writeStringAttr(writer, "uof:locID", HEADER_LOC_ID);
            writeStringAttr(writer, "uof:attrList", HEADER_ATTR_LIST);
            if (sectionProps.containsKey(Integer.valueOf(268566539))) {
                writeDoubleAttr(writer, HEADER_MARGIN_TAG,
                                sectionProps.getHeaderSpacing());
            }
            if (sectionProps.containsKey(Integer.valueOf(268566540))) {
                writeDoubleAttr(writer, HEADER_BODY_GAP_TAG,
                                sectionProps.getHeaderBorderSpacing());
            }
            writeEmpty(writer, indent + 1);
        }
        // Mirrors the header block. The footer's border spacing goes to the HEADER_MARGIN_TAG
        // attribute and its footer spacing to HEADER_BODY_GAP_TAG, matching the setters the parser
        // uses for those names.
        if (sectionProps.containsKey(Integer.valueOf(268566541))||
            sectionProps.containsKey(Integer.valueOf(268566542))) {
            writeText(writer, indent + 1, FOOTER_POSITION_TAG);
            writeStringAttr(writer, "uof:locID", FOOTER_LOC_ID);
            writeStringAttr(writer, "uof:attrList", HEADER_ATTR_LIST);
            if (sectionProps.containsKey(Integer.valueOf(268566541))) {
                writeDoubleAttr(writer, HEADER_MARGIN_TAG,
                                sectionProps.getFooterBorderSpacing());
            }
            if (sectionProps.containsKey(Integer.valueOf(268566542))) {
                writeDoubleAttr(writer, HEADER_BODY_GAP_TAG,
                                sectionProps.getFooterSpacing());
            }
            writeEmpty(writer, indent + 1);
        }
        // Header and footer content are serialized by their own writers, which receive the whole
        // section rather than this PageSetup.
        if(sectionProps.containsKey(Integer.valueOf(61))){
            new HeaderWriter(document,uofDocument).write(writer, indent + 1);
        }
        if(sectionProps.containsKey(Integer.valueOf(62))){
            new FooterWriter(document,uofDocument).write(writer, indent + 1);
        }
        // Entered when either gutter key is present, yet each attribute is skipped when its value
        // is zero. A gutter with position 0 and margin 0 produces an element with no value
        // attributes.
        if(sectionProps.containsKey(Integer.valueOf(268566543)) ||
            sectionProps.containsKey(Integer.valueOf(268566544))){
            writeText(writer, indent + 1, GUTTER_TAG);
            writeStringAttr(writer, "uof:locID", GUTTER_LOC_ID);
            writeStringAttr(writer, "uof:attrList", GUTTER_ATTR_LIST);
            if(sectionProps.getGutterPosition()!=0)
                writeStringAttr(writer, POSITION_TAG,
                                AttributeCodec.formatBorderSide(sectionProps.getGutterPosition()));
            if(sectionProps.getGutterMargin()!=0)
                writeDoubleAttr(writer, HEADER_MARGIN_TAG,sectionProps.getGutterMargin());
            writeEmpty(writer, indent + 1);
        }
        if(sectionProps.containsKey(Integer.valueOf(268566545))){
            writeText(writer, indent + 1, MIRROR_MARGINS_TAG);
            writeStringAttr(writer, "uof:locID", MIRROR_MARGINS_LOC_ID);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值",
                             sectionProps.isMirrorMargins());
            writeEmpty(writer, indent + 1);
        }
        if(sectionProps.containsKey(Integer.valueOf(268566546))){
            writeText(writer, indent + 1, MULTIPLE_PAGES_TAG);
            writeStringAttr(writer, "uof:locID", MULTIPLE_PAGES_LOC_ID);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值",
                             sectionProps.isBookFoldPrinting());
            writeEmpty(writer, indent + 1);
        }
        if (sectionProps.containsKey(Integer.valueOf(268566549))) {
            writeText(writer, indent + 1, PAPER_ORIENTATION_TAG);
            writeStringAttr(writer, "uof:locID", PAPER_ORIENTATION_LOC_ID);
            // Orientation is chosen from getFillMode: true writes landscape and false writes
            // portrait. On parse, the element's text is stored with setOrientationName.
            if (sectionProps.getFillMode()) {
              writeAttr(writer, "landscape");

            }
            else {
              writeAttr(writer, "portrait");
            }
            writeEmpty(writer, indent + 1);
        }
        // Both paper-source attributes are written whenever either key is set.
        if (sectionProps.containsKey(Integer.valueOf(268566547)) ||sectionProps.containsKey(Integer.valueOf(268566548))) {
            writeText(writer, indent + 1, PAPER_SOURCE_TAG);
            writeStringAttr(writer, "uof:locID", PAPER_SOURCE_LOC_ID);
            writeStringAttr(writer, "uof:attrList", PAPER_SOURCE_ATTR_LIST);
            writeStringAttr(writer, FIRST_PAGE_SOURCE_TAG, sectionProps.getFirstPageSource());
            writeStringAttr(writer, OTHER_PAGE_SOURCE_TAG, sectionProps.getOtherPaperSource());
            writeEmpty(writer, indent + 1);
        }
        // Any of four footnote keys triggers the element, and then all four attributes are written
        // through their codecs. The position is narrowed with an int cast before formatting.
        if (sectionProps.containsKey(Integer.valueOf(268566569)) ||
            sectionProps.containsKey(Integer.valueOf(268566570)) ||
            sectionProps.containsKey(Integer.valueOf(268566571)) ||
            sectionProps.containsKey(Integer.valueOf(268566572))) {
            writeText(writer, indent + 1, FOOTNOTE_SETTINGS_TAG);
            writeStringAttr(writer, "uof:locID", FOOTNOTE_LOC_ID);
            writeStringAttr(writer, "uof:attrList", FOOTNOTE_ATTR_LIST);
            writeStringAttr(writer, POSITION_TAG, AttributeCodec.formatFootnotePosition((int)sectionProps.getFootnotePosition()));
            writeStringAttr(writer, FORMAT_TAG, AttributeCodec.formatNumberingScheme(sectionProps.getFootnoteNumberFormat()));
            writeLongAttr(writer, START_NUMBER_TAG, sectionProps.getFootnoteStartValue());
            writeStringAttr(writer, NUMBERING_TAG, AttributeCodec.formatBreakType(sectionProps.getFootnoteNumbering()));
            writeEmpty(writer, indent + 1);
        }
        if (sectionProps.containsKey(Integer.valueOf(268566576)) ||
            sectionProps.containsKey(Integer.valueOf(268566573)) ||
            sectionProps.containsKey(Integer.valueOf(268566574)) ||
            sectionProps.containsKey(Integer.valueOf(268566575))) {
            writeText(writer, indent + 1, ENDNOTE_SETTINGS_TAG);
            writeStringAttr(writer, "uof:locID", ENDNOTE_LOC_ID);
            writeStringAttr(writer, "uof:attrList", ENDNOTE_ATTR_LIST);
            // Only the endnote format is left out when it is zero; the start number and numbering
            // are written whatever their values.
            if(sectionProps.getEndnoteNumberFormat()!=0)
                writeStringAttr(writer, FORMAT_TAG, AttributeCodec.formatNumberingScheme(sectionProps.getEndnoteNumberFormat()));
            if(sectionProps.getEndnoteStartValue()!=1) {}
            writeLongAttr(writer, START_NUMBER_TAG, sectionProps.getEndnoteStartValue());
            if(sectionProps.getEndnoteNumbering()!=0) {}
            writeStringAttr(writer, NUMBERING_TAG, AttributeCodec.formatBreakType(sectionProps.getEndnoteNumbering()));
            writeEmpty(writer, indent + 1);
        }

        // Six keys gate this element, and each attribute is then suppressed at its own default:
        // false flags, zero format and separator, a null style and a start of -1. For example, a
        // start of 5 is written as 起始编号="5", while -1 yields no attribute.
        if (sectionProps.containsKey(Integer.valueOf(268566577)) ||
            sectionProps.containsKey(Integer.valueOf(268566578)) ||
            sectionProps.containsKey(Integer.valueOf(268566579)) ||
            sectionProps.containsKey(Integer.valueOf(268566580)) ||
            sectionProps.containsKey(Integer.valueOf(268566581)) ||
            sectionProps.containsKey(Integer.valueOf(268566582))) {
            writeText(writer, indent + 1, PAGE_NUMBER_SETTINGS_TAG);
            writeStringAttr(writer, "uof:locID", PAGE_NUMBER_LOC_ID);
            writeStringAttr(writer, "uof:attrList", PAGE_NUMBER_ATTR_LIST);
            if(sectionProps.isFirstPageNumberShown())
            writeBooleanAttr(writer, SHOW_ON_FIRST_PAGE_TAG, sectionProps.isFirstPageNumberShown());
            if(sectionProps.getPageNumberFormat()!=0)
            writeStringAttr(writer, FORMAT_TAG, AttributeCodec.formatNumberingScheme(sectionProps.getPageNumberFormat()));
            if(sectionProps.isIncludeChapterNumber())
            writeBooleanAttr(writer, INCLUDE_CHAPTER_NUMBER_TAG, sectionProps.isIncludeChapterNumber());
            // The chapter style is written by name, and the parser resolves that name back through
            // findElementByNameOrId.
            if(sectionProps.getChapterNumberStyle()!=null)
            writeStringAttr(writer, CHAPTER_STYLE_REF_TAG, sectionProps.getChapterNumberStyle().getName());
            if(sectionProps.getChapterSeparator()!=0)
            writeStringAttr(writer, SEPARATOR_TAG, AttributeCodec.formatNoteMark(sectionProps.getChapterSeparator()));
            if(sectionProps.getPageNumberStart()!=-1)
            writeLongAttr(writer, START_NUMBER_TAG, sectionProps.getPageNumberStart());
            writeEmpty(writer, indent + 1);
        }
        // Line-number attributes are dropped at their defaults: flag false, restart 0, start 1,
        // distance 0 and interval 1. An interval of 5 is written; an interval of 1 is not.
        if(sectionProps.containsKey(Integer.valueOf(268566562))||
        sectionProps.containsKey(Integer.valueOf(268566563))||
            sectionProps.containsKey(Integer.valueOf(268566564))||
            sectionProps.containsKey(Integer.valueOf(268566565))||
            sectionProps.containsKey(Integer.valueOf(268566566))){
            writeText(writer, indent + 1, LINE_NUMBER_SETTINGS_TAG);
            writeStringAttr(writer, "uof:locID", LINE_NUMBER_LOC_ID);
            writeStringAttr(writer, "uof:attrList", LINE_NUMBER_ATTR_LIST);
            if(sectionProps.isShowLineNumbers())
            writeBooleanAttr(writer, USE_LINE_NUMBER_TAG,sectionProps.isShowLineNumbers());
            // Restart mode goes through ValueMapper's border-style formatter, the same codec
            // family the parser uses for this attribute.
            if(sectionProps.getLineNumberRestart()!=0)
            writeStringAttr(writer, NUMBERING_TAG,ValueMapper.formatBorderStyle(sectionProps.getLineNumberRestart()));
            if(sectionProps.getStartLineNumber()!=1)
            writeLongAttr(writer, START_NUMBER_TAG, sectionProps.getStartLineNumber());
            if(sectionProps.getLineNumberDistance()!=0)
            writeDoubleAttr(writer, HEADER_MARGIN_TAG, sectionProps.getLineNumberDistance());
            if(sectionProps.getLineNumberInterval()!=1)
            writeLongAttr(writer, LINE_NUMBER_INTERVAL_TAG, sectionProps.getLineNumberInterval());
            writeEmpty(writer, indent + 1);
        }

        // Any of five grid keys writes all five attributes. Width and height are turned into
        // strings with StringTool rather than writeDoubleAttr, and the parser reads them back with
        // Float.valueOf.
        if (sectionProps.containsKey(Integer.valueOf(268566557)) ||
            sectionProps.containsKey(Integer.valueOf(268566567)) ||
            sectionProps.containsKey(Integer.valueOf(268566568)) ||
            sectionProps.containsKey(Integer.valueOf(268566558)) ||
            sectionProps.containsKey(Integer.valueOf(268566559))) {
            writeText(writer, indent + 1, GRID_SETTINGS_TAG);
            writeStringAttr(writer, "uof:locID", GRID_LOC_ID);
            writeStringAttr(writer, "uof:attrList", GRID_ATTR_LIST);
            writeStringAttr(writer, GRID_TYPE_TAG, AttributeCodec.formatLineCharMode((int)sectionProps.getDocGridType()));
            writeStringAttr(writer, "字:宽度", StringTool.getStrValue(sectionProps.getGridWidth()));
            writeStringAttr(writer, "字:高度", StringTool.getStrValue(sectionProps.getGridHeight()));
            writeBooleanAttr(writer, GRID_SHOW_TAG, sectionProps.isShowGrid());
            writeBooleanAttr(writer, GRID_PRINT_TAG, sectionProps.isPrintGrid());
            writeEmpty(writer, indent + 1);
        }

        if (sectionProps.containsKey(Integer.valueOf(268566550))) {
            writeText(writer, indent + 1, VERTICAL_ALIGN_TAG);
            writeStringAttr(writer, "uof:locID", VERTICAL_ALIGN_LOC_ID);

            // The alignment code is passed to writeAttr without an attribute name; endElement
            // parses this element from its text with parseVerticalAlignCode.
            writeAttr(writer, AttributeCodec.formatVerticalAlignCode(sectionProps.getVerticalAlignment()));

            writeEmpty(writer, indent + 1);
        }

        if (sectionProps.containsKey(Integer.valueOf(268566556))) {
            writeText(writer, indent + 1, TEXT_DIRECTION_TAG);
            writeStringAttr(writer, "uof:locID", TEXT_DIRECTION_LOC_ID);
            // Read back in endElement with parseTextDirection and an int cast.
            writeAttr(writer, AttributeCodec.formatTextDirection(sectionProps.getTextDirection()));

            writeEmpty(writer, indent + 1);
        }


        // The border is written by BorderHandler2 under its own location id. On parse, a 字:边框
        // child builds a BorderHandler2 whose getBorders result finishElement stores with
        // setLineStyle.
        if (sectionProps.containsKey(Integer.valueOf(268566551))) {
            BorderHandler2 border = new BorderHandler2(sectionProps.getLineStyle());
            border.setLocId("t0047");
            border.write(writer, indent + 1);
        }

        // The fill element wraps a FillIo serialization of the note config; on parse, the matching
        // FillIo result is stored back with setNoteConfig.
        if (sectionProps.containsKey(Integer.valueOf(268566552))) {
            writeText(writer, indent + 1, "字:填充");
            writeStringAttr(writer, "uof:locID", "t0048");
            closeStartTag(writer, indent + 1);
            FillStyle fill = sectionProps.getNoteConfig();
            new FillIo(fill, uofDocument).write(writer, indent + 1);
            writeEmpty(writer, indent + 1);
        }

        if(sectionProps.containsKey(Integer.valueOf(268566553))){
            writeText(writer, indent + 1, COLUMNS_TAG);
            writeStringAttr(writer, "uof:locID", COLUMNS_LOC_ID);
            writeStringAttr(writer, "uof:attrList", COLUMNS_ATTR_LIST);
            // Column count, equal-width flag, separator style, width and colour are always written
            // together. The colour goes out as a hex string and is parsed with
            // SpreadsheetColor.fromHexString.
            writeLongAttr(writer, COLUMN_COUNT_TAG, sectionProps.getColumnCount());
            writeBooleanAttr(writer,EQUAL_WIDTH_TAG,sectionProps.isEqualColumnWidth());
            writeStringAttr(writer, COLUMN_SEPARATOR_TAG,ValueMapper.formatBorderStyle(sectionProps.getColumnLineStyle()));
            writeDoubleAttr(writer, COLUMN_SEPARATOR_WIDTH_TAG,sectionProps.getColumnLineWidth());
            writeStringAttr(writer, COLUMN_SEPARATOR_COLOR_TAG,sectionProps.getColumnLineColor().toHexString());
            // One 字:栏 child is written per width entry at indent + 2, and the spacing array is
            // read at the same index, so it must be at least as long as the widths. For example,
            // widths {100, 120} and spacings {10, 0} give two children: 宽度=100 间距=10 and 宽度=120
            // 间距=0.
            float[] widths = sectionProps.getColumnWidths();
            float[] spacings = sectionProps.getColumnSpacings();
            for(int i=0;i<widths.length;i++){
                writeText(writer, indent+2, COLUMN_TAG);
                writeStringAttr(writer, "uof:locID",COLUMN_LOC_ID );
                writeStringAttr(writer, "uof:attrList", "宽度 间距");
                writeDoubleAttr(writer, "字:宽度",widths[i]);
                writeDoubleAttr(writer, "字:间距",spacings[i]);
                writeEmpty(writer, indent+2);
            }
            writeEmpty(writer, indent+1);
        }

        // The grid characters-per-line value becomes the text of 字:显示模式 and is parsed back in
        // endElement with Integer.valueOf.
        if (sectionProps.containsKey(Integer.valueOf(268566592))) {
            writeText(writer, indent + 1, "字:显示模式");
            writeStringAttr(writer, "uof:locID", "t0216");
            writeAttr(writer, String.valueOf(sectionProps.getGridCharsPerLine()));
            writeEmpty(writer, indent + 1);
        }

        // Closes the section properties element at the outer indent.
        writeEmpty(writer,indent);

    }


  /**
   * Dispatches on the qualified name, compared case-insensitively except for 字:显示模式. Recording is
   * reset to off for every element and switched on only for section type, paper orientation,
   * vertical alignment, text direction and display mode, whose values endElement reads as text.
   * The dispatch runs as three separate chains, so the grid check in the middle is evaluated after
   * the first chain whatever it matched.
   */
  @Override
  public void startElement(String namespaceURI, String localName, String qName,
                Attributes attrs) {
      // Cleared first, so text is collected only inside the elements that turn it back on below.
      super.setRecording(false);
      // The handler's own opening tag only triggers a debug message, and only when isIndent is
      // set.
      if (getElementName().equalsIgnoreCase(qName)) {
          if (isIndent()) {
              System.out.println(getClass().getSimpleName() + "开始解析'" +
                                 getElementName() + "'");
          }
      }
      else if (SECTION_TYPE_TAG.equalsIgnoreCase(qName)) {
          super.setRecording(true);
      }
      else if (PAGE_MARGIN_TAG.equalsIgnoreCase(qName)) {
          // Each margin is optional, and a missing attribute keeps the current value; a malformed
          // number makes Float.valueOf throw NumberFormatException.
          String temp = attrs.getValue("uof:左");
          if (temp != null) {
              sectionProps.setLeftMargin(Float.valueOf(temp).floatValue());
          }
          temp = attrs.getValue("uof:右");
          if (temp != null) {
              sectionProps.setRightMargin(Float.valueOf(temp).floatValue());
          }
          temp = attrs.getValue("uof:上");
          if (temp != null) {
              sectionProps.setTopMargin(Float.valueOf(temp).floatValue());
          }
          temp = attrs.getValue("uof:下");
          if (temp != null) {
              sectionProps.setBottomMargin(Float.valueOf(temp).floatValue());
          }
      }
      else if (ODD_EVEN_FOOTER_TAG.equalsIgnoreCase(qName)) {
          // Boolean.valueOf treats null, or anything other than "true" ignoring case, as false, so
          // an absent 值 attribute turns the flag off.
          String temp = attrs.getValue("字:值");
          sectionProps.setOddEvenPageChange(Boolean.valueOf(temp).booleanValue());
      }
      else if (FIRST_PAGE_FOOTER_TAG.equalsIgnoreCase(qName)) {
          String temp = attrs.getValue("字:值");
          sectionProps.setFirstPageChange(Boolean.valueOf(temp).booleanValue());
      }
      else if (PAPER_TAG.equalsIgnoreCase(qName)) {
          // The paper size string is stored unchanged, while width and height are parsed as
          // floats.
          String temp = attrs.getValue("uof:纸型");
          if (temp != null) {
              sectionProps.setPaperSize(temp);
          }
          temp = attrs.getValue("uof:宽度");
          if (temp != null) {
              sectionProps.setPaperWidth(Float.valueOf(temp).floatValue());
          }
          temp = attrs.getValue("uof:高度");
          if (temp != null) {
              sectionProps.setPaperHeight(Float.valueOf(temp).floatValue());
          }
      }
      else if (HEADER_POSITION_TAG.equalsIgnoreCase(qName)) {
          // Attribute names mirror writeIndent: HEADER_MARGIN_TAG maps to header spacing and
          // HEADER_BODY_GAP_TAG maps to header border spacing.
          String temp = attrs.getValue(HEADER_MARGIN_TAG);
          if (temp != null) {
              sectionProps.setHeaderSpacing(Float.valueOf(temp).floatValue());
          }
          temp = attrs.getValue(HEADER_BODY_GAP_TAG);
          if (temp != null) {
              sectionProps.setHeaderBorderSpacing(Float.valueOf(temp).floatValue());
          }
      }
      else if (FOOTER_POSITION_TAG.equalsIgnoreCase(qName)) {
          String temp = attrs.getValue(HEADER_MARGIN_TAG);
          if (temp != null) {
              sectionProps.setFooterBorderSpacing(Float.valueOf(temp).floatValue());
          }
          temp = attrs.getValue(HEADER_BODY_GAP_TAG);
          if (temp != null) {
              sectionProps.setFooterSpacing(Float.valueOf(temp).floatValue());
          }
      }
      else if ("字:页眉".equalsIgnoreCase(qName)) {
          // A flag is set on the PageSetup first, then a HeaderWriter takes over the nested
          // element. It gets this handler as parent and the tag as its element name, is passed to
          // the context's finishElement, and is then fed this same start event so it handles its
          // own opening tag.
          sectionProps.setPrintEnabled(Boolean.valueOf(true));
          HeaderWriter header = new HeaderWriter(document,uofDocument);
          header.setParent(this);
          header.setElementName(qName);
          this.getContext().finishElement(header);
          header.startElement(namespaceURI, localName, qName, attrs);
      }
      else if ("字:页脚".equalsIgnoreCase(qName)) {
          // Same delegation as the header branch, with setExtraFlag(true) recorded first.
          sectionProps.setExtraFlag(true);
          FooterWriter footer = new FooterWriter(document,uofDocument);
          footer.setParent(this);
          footer.setElementName(qName);
          this.getContext().finishElement(footer);
          footer.startElement(namespaceURI, localName, qName, attrs);
      }
      else if(GUTTER_TAG.equalsIgnoreCase(qName)){
          // The position goes through parseBorderSide, the counterpart of the formatBorderSide
          // call used when writing.
          String temp = attrs.getValue(POSITION_TAG);
          if(temp!=null)
          sectionProps.setGutterPosition(AttributeCodec.parseBorderSide(temp));
          temp = attrs.getValue(HEADER_MARGIN_TAG);
          if(temp!=null)
          sectionProps.setGutterMargin(Float.valueOf(temp).floatValue());
      }
      else if (MIRROR_MARGINS_TAG.equalsIgnoreCase(qName)) {
          String temp = attrs.getValue("字:值");
          sectionProps.setMirrorMargins(Boolean.valueOf(temp).booleanValue());
      }
      else if (MULTIPLE_PAGES_TAG.equalsIgnoreCase(qName)) {
          String temp = attrs.getValue("字:值");
          sectionProps.setBookFoldPrinting(Boolean.valueOf(temp).booleanValue());
      }
      else if (PAPER_ORIENTATION_TAG.equalsIgnoreCase(qName)) {
          // The orientation is taken from the element text in endElement.
          super.setRecording(true);
      }
      else if (PAPER_SOURCE_TAG.equalsIgnoreCase(qName)) {
          // Each source string is stored only when its attribute is present.
          String temp = attrs.getValue(FIRST_PAGE_SOURCE_TAG);
          if(temp!=null)
            sectionProps.setFirstPageSource(temp);
          temp = attrs.getValue(OTHER_PAGE_SOURCE_TAG);
          if(temp!=null)
            sectionProps.setOtherPaperSource(temp);

      }
      else if (FOOTNOTE_SETTINGS_TAG.equalsIgnoreCase(qName)) {
          // Attributes are decoded with the same AttributeCodec families used on write; the start
          // value goes through Integer.valueOf.
          String temp = attrs.getValue(POSITION_TAG);
          if(temp!=null)
          sectionProps.setFootnotePosition(AttributeCodec.parseFootnotePosition(temp));
          temp = attrs.getValue(FORMAT_TAG);
          if(temp!=null)
          sectionProps.setFootnoteNumberFormat(AttributeCodec.parseNumberingScheme(temp));
          temp = attrs.getValue(START_NUMBER_TAG);
          if(temp!=null)
          sectionProps.setFootnoteStartValue(Integer.valueOf(temp).intValue());
          temp = attrs.getValue(NUMBERING_TAG);
          if(temp!=null)
          sectionProps.setFootnoteNumbering(AttributeCodec.parseBreakType(temp));
      }
      else if(ENDNOTE_SETTINGS_TAG.equalsIgnoreCase(qName)){
          // Endnote settings reuse the footnote parsers, including the position codec.
          String temp = attrs.getValue(POSITION_TAG);
          if(temp!=null)
          sectionProps.setEndnotePosition(AttributeCodec.parseFootnotePosition(temp));
          temp = attrs.getValue(FORMAT_TAG);
          if(temp!=null)
          sectionProps.setEndnoteNumberFormat(AttributeCodec.parseNumberingScheme(temp));
          temp = attrs.getValue(START_NUMBER_TAG);
          if(temp!=null)
          sectionProps.setEndnoteStartValue(Integer.valueOf(temp).intValue());
          temp = attrs.getValue(NUMBERING_TAG);
          if(temp!=null)
          sectionProps.setEndnoteNumbering(AttributeCodec.parseBreakType(temp));
      }
      else if(PAGE_NUMBER_SETTINGS_TAG.equalsIgnoreCase(qName)){
          String temp = attrs.getValue(SHOW_ON_FIRST_PAGE_TAG);
          if(temp!=null)
          sectionProps.setFirstPageNumberShown(Boolean.valueOf(temp).booleanValue());
          temp = attrs.getValue(FORMAT_TAG);
          if(temp!=null)
          sectionProps.setPageNumberFormat(AttributeCodec.parseNumberingScheme(temp));
          temp = attrs.getValue(INCLUDE_CHAPTER_NUMBER_TAG);
          if(temp!=null)
          sectionProps.setIncludeChapterNumber(Boolean.valueOf(temp).booleanValue());
          temp = attrs.getValue(CHAPTER_STYLE_REF_TAG);
          // The chapter style reference is resolved against the document, by name or id, at the
          // moment this element is parsed.
          if(temp!=null)
          sectionProps.setChapterNumberStyle(uofDocument.findElementByNameOrId(temp));
          temp = attrs.getValue(SEPARATOR_TAG);
          if(temp!=null)
          sectionProps.setChapterSeparator(AttributeCodec.parseNoteMark(temp));
          temp = attrs.getValue(START_NUMBER_TAG);
          if(temp!=null)
          sectionProps.setPageNumberStart(Integer.valueOf(temp).intValue());
      }
      else if(LINE_NUMBER_SETTINGS_TAG.equalsIgnoreCase(qName)){
          // Uses the same attribute names as the writer: restart mode goes through
          // ValueMapper.parseBorderStyle, and the distance is a float.
          String temp = attrs.getValue(USE_LINE_NUMBER_TAG);
          if(temp!=null)
          sectionProps.setShowLineNumbers(Boolean.valueOf(temp).booleanValue());
          temp = attrs.getValue(NUMBERING_TAG);
          if(temp!=null)
          sectionProps.setLineNumberRestart(ValueMapper.parseBorderStyle(temp));
          temp = attrs.getValue(START_NUMBER_TAG);
          if(temp!=null)
          sectionProps.setStartLineNumber(Integer.valueOf(temp).intValue());
          temp = attrs.getValue(HEADER_MARGIN_TAG);
          if(temp!=null)
          sectionProps.setLineNumberDistance(Float.valueOf(temp).floatValue());
          temp = attrs.getValue(LINE_NUMBER_INTERVAL_TAG);
          if(temp!=null)
          sectionProps.setLineNumberInterval(Integer.valueOf(temp).intValue());
      }
      // Checked in its own if rather than as part of the chain above, so it runs after that chain
      // whatever its outcome.
      if (GRID_SETTINGS_TAG.equalsIgnoreCase(qName)) {
          String temp = attrs.getValue(GRID_TYPE_TAG);
          if(temp!=null){
              sectionProps.setDocGridType(AttributeCodec.parseLineCharMode(temp));
          }
          // Grid width and height use the same literal attribute names the writer emits for the
          // grid.
          temp = attrs.getValue("字:宽度");
          if(temp!=null)
              sectionProps.setGridWidth(Float.valueOf(temp).floatValue());
          temp = attrs.getValue("字:高度");
          if(temp!=null)
              sectionProps.setGridHeight(Float.valueOf(temp).floatValue());
          temp = attrs.getValue(GRID_SHOW_TAG);
          if(temp!=null)
              sectionProps.setShowGrid(Boolean.valueOf(temp).booleanValue());
          temp = attrs.getValue(GRID_PRINT_TAG);
          if(temp!=null)
              sectionProps.setPrintGrid(Boolean.valueOf(temp).booleanValue());

      }

      // Starts the third chain. Its first two branches only enable recording so that endElement
      // can parse the text.
      if (VERTICAL_ALIGN_TAG.equalsIgnoreCase(qName)) {
          super.setRecording(true);
      }
      else if (TEXT_DIRECTION_TAG.equalsIgnoreCase(qName)) {
          super.setRecording(true);
      }
      else if ("字:边框".equalsIgnoreCase(qName)) {
          // A border child starts with no style; finishElement stores its collected borders when
          // it completes.
          BorderHandler2 border = new BorderHandler2(null);
          border.setParent(this);
          border.setElementName(qName);
          this.getContext().finishElement(border);
          border.startElement(namespaceURI, localName, qName, attrs);
      }
      else if ("字:填充".equalsIgnoreCase(qName)) {
          // Likewise for fill: finishElement stores the child's result as the note config.
          FillIo fill = new FillIo(null, uofDocument);
          fill.setParent(this);
          fill.setElementName(qName);
          this.getContext().finishElement(fill);
          fill.startElement(namespaceURI, localName, qName, attrs);
      }
      else if(COLUMNS_TAG.equalsIgnoreCase(qName)){
          // Fresh column buffers are created only when the count attribute is present, replacing
          // any from an earlier 字:分栏 element. The 字:栏 branch below appends to these buffers, so it
          // relies on them existing.
          String temp = attrs.getValue(COLUMN_COUNT_TAG);
          if(temp!=null){
              // Integer.valueOf returns an Integer that is auto-unboxed into the count.
              int columnCount = Integer.valueOf(temp);
              sectionProps.setColumnCount(columnCount);
              columnWidths = new ArrayList<>();
              columnSpacings = new ArrayList<>();
          }
          temp = attrs.getValue(EQUAL_WIDTH_TAG);
          if(temp!=null)
              sectionProps.setEqualColumnWidth(Boolean.valueOf(temp).booleanValue());
          temp = attrs.getValue(COLUMN_SEPARATOR_TAG);
          if(temp!=null)
              sectionProps.setColumnLineStyle(ValueMapper.parseBorderStyle(temp));
          temp = attrs.getValue(COLUMN_SEPARATOR_WIDTH_TAG);
          if(temp!=null)
              sectionProps.setColumnLineWidth(Float.valueOf(temp).floatValue());
          temp = attrs.getValue(COLUMN_SEPARATOR_COLOR_TAG);
          if(temp!=null)
              sectionProps.setColumnLineColor(SpreadsheetColor.fromHexString(temp));

      }
      else if(COLUMN_TAG.equalsIgnoreCase(qName)){
          // A width is added only when present, while a missing spacing is padded with 0.0, so a
          // 字:栏 without 间距 still gets a spacing entry.
          String temp = attrs.getValue("字:宽度");
          if(temp!=null)
            columnWidths.add(Float.valueOf(temp));
          temp = attrs.getValue("字:间距");
          if (temp != null)
              columnSpacings.add(Float.valueOf(temp));

          else
              columnSpacings.add(Float.valueOf(0.0f));

      }
      else if("字:显示模式".equals(qName)){
          // Matched with case-sensitive equals, unlike the other tags.
          super.setRecording(true);
      }

  }


  /**
   * Runs the base class's end handling first, then turns the recorded text of the current element,
   * or the buffered column lists, into PageSetup values.
   */
  @Override
  public void endElement(String namespaceURI, String localName, String qName) {
      super.endElement(namespaceURI, localName, qName);
      // Values parsed from element text here are stored on the sectionProps field, the same object
      // that attribute-parsed values go to.
      PageSetup pageSetup = this.sectionProps;
      // Each text-valued element is decoded from getText(). For example, a 字:显示模式 text of "40"
      // becomes 40 characters per line through Integer.valueOf.
      if (VERTICAL_ALIGN_TAG.equalsIgnoreCase(qName)) {
          pageSetup.setVerticalAlignment(AttributeCodec.parseVerticalAlignCode(getText()));
      }
      else if (TEXT_DIRECTION_TAG.equalsIgnoreCase(qName)) {
          pageSetup.setTextDirection((int)AttributeCodec.parseTextDirection(getText()));
      }
      else if (SECTION_TYPE_TAG.equalsIgnoreCase(qName)) {
          pageSetup.setPageType(AttributeCodec.parseSectionBreakType(getText()));
      }
      else if (PAPER_ORIENTATION_TAG.equalsIgnoreCase(qName)) {
          // The orientation text is stored as the raw string, without decoding.
          pageSetup.setOrientationName(getText());
      }
      else if("字:显示模式".equalsIgnoreCase(qName)){
          pageSetup.setGridCharsPerLine(Integer.valueOf(getText()).intValue());
      }
      else if(COLUMNS_TAG.equalsIgnoreCase(qName)){
          // Arrays are sized from the buffers and filled in one loop bounded by the width count,
          // reading the spacing at the same index. Two 字:栏 children with widths 100 and 120 give
          // widths {100, 120} and their matching spacings.
          float[] widths = new float[columnWidths.size()];
          float[] spacings = new float[columnSpacings.size()];
          for(int i=0;i<columnWidths.size();i++){
              widths[i] = ((Float)columnWidths.get(i)).floatValue();
              spacings[i] = ((Float)columnSpacings.get(i)).floatValue();
          }
          pageSetup.setColumnWidths(widths);
          pageSetup.setColumnSpacings(spacings);
      }
  }



  /**
   * Called when a delegated child handler finishes, and calls getContext().pop() before storing
   * the child's result. Only border and fill children produce values here; header and footer
   * children store nothing through this method.
   */
  @Override
  public void finishElement(XmlNodeHandler child) {
      // As in endElement, border and fill results go to the sectionProps field.
      PageSetup pageSetup = this.sectionProps;
      if (isIndent()) {
          System.out.println(child.getClass().getSimpleName() + "结束解析");
      }
      this.getContext().pop();
      if (child instanceof BorderHandler2) {
          pageSetup.setLineStyle( ( (BorderHandler2) child).getBorders());
      }
      else if (child instanceof FillIo) {
          pageSetup.setNoteConfig( ( (FillIo) child).getFill());
      }

  }
}
