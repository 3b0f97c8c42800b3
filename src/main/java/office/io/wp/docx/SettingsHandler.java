/*
 * Reads and writes the document settings part rooted at w:settings. On reading, only the root
 * start tag has an effect: it resets the document's section list and adds one new Section, while
 * endElement and finishElement just delegate to the superclass. On writing, writeIndent emits the
 * root with its namespace declarations and a fixed set of children covering zoom, default tab
 * stop, drawing grid, punctuation spacing, shape defaults, footnote and endnote references,
 * revision ids and colour mapping. Every written value is a constant, the same for each document.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <pre>
 * 用途：文档设置解析处理器
 * </pre>
 */
public class SettingsHandler extends AbstractPart {

    // 用WORD打开文档时，生成的WPS-设置文档中部分信息以下元素信息：
    // <w:settings>
    // <w:zoom w:percent="100"/> 显示比例
    // <w:defaultTabStop w:val="420"/> 默认制表位
    // <w:drawingGridVerticalSpacing w:val="156"/> 纵向绘制网格间距
    // <w:displayHorizontalDrawingGridEvery w:val="0"/>
    // 横向绘图网格每隔N个网格显示一条网格线 隐藏横向网格线
    // <w:displayVerticalDrawingGridEvery w:val="2"/>
    // 纵向绘图网格每隔N格显示一条网格线

    /**
     * 设置节标签
     */
    public static final String SETTINGS = "w:settings";
    /**
     * 默认名称空间
     */
    private static final String NS_VE =
            "http://schemas.openxmlformats.org/markup-compatibility/2006";
    /**
     * Namespace URIs that writeIndent declares on the root element, so the prefixed names inside
     * the part resolve.
     */
    private static final String NS_O =
            "urn:schemas-microsoft-com:office:office";
    private static final String NS_R =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String NS_M =
            "http://schemas.openxmlformats.org/officeDocument/2006/math";
    private static final String NS_V =
            "urn:schemas-microsoft-com:vml";
    private static final String NS_WP =
            "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
    private static final String NS_W10 =
            "urn:schemas-microsoft-com:office:word";
    private static final String NS_W =
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    private static final String NS_WNE =
            "http://schemas.microsoft.com/office/word/2006/wordml";
    /**
     * 文档属性标签
     */

    private static final String ACTIVE_WRITING_STYLE = "w:activeWritingStyle";
    private static final String ALIGN_BORDERS_AND_EDGES = "w:alignBordersAndEdges";
    private static final String ALWAYS_MERGE_EMPTY_NAMESPACE = "w:alwaysMergeEmptyNamespace";
    private static final String ALWAYS_SHOW_PLACEHOLDER_TEXT = "w:alwaysShowPlaceholderText";
    private static final String ATTACHED_SCHEMA = "w:attachedSchema";
    private static final String BORDERS_DO_NOT_SURROUND_HEADER = "w:bordersDoNotSurroundHeader";
    private static final String BORDERS_DO_NOT_SURROUND_FOOTER = "w:bordersDoNotSurroundFooter";
    private static final String CHARACTER_SPACING_CONTROL = "w:characterSpacingControl";
    private static final String COMPAT = "w:compat";
    private static final String ADJUST_LINE_HEIGHT_IN_TABLE = "w:adjustLineHeightInTable";
    private static final String APPLY_BREAKING_RULES = "w:applyBreakingRules";
    private static final String BALANCE_SINGLE_BYTE_DOUBLE_BYTE_WIDTH = "w:balanceSingleByteDoubleByteWidth";
    private static final String COMPAT_SETTING = "w:compatSetting";
    private static final String DO_NOT_EXPAND_SHIFT_RETURN = "w:doNotExpandShiftReturn";
    private static final String DO_NOT_LEAVE_BACKSLASH_ALONE = "w:doNotLeaveBackslashAlone";
    private static final String SPACE_FOR_UL = "w:spaceForUL";
    private static final String CLR_SCHEME_MAPPING = "w:clrSchemeMapping";
    private static final String DEFAULT_TAB_STOP = "w:defaultTabStop";//默认制表位
    private static final String DECIMAL_SYMBOL = "w:decimalSymbol";
    private static final String DISPLAY_HORIZONTAL_DRAWING_GRID_EVERY = "w:displayHorizontalDrawingGridEvery";//横向绘图网格每隔N个网格显示一条网格线
    private static final String DISPLAY_VERTICAL_DRAWING_GRID_EVERY = "w:displayVerticalDrawingGridEvery";//纵向绘图网格每隔N格显示一条网格线
    private static final String DRAWING_GRID_VERTICAL_SPACING = "w:drawingGridVerticalSpacing";//纵向绘制网格间距
    private static final String ENDNOTE_PR = "w:endnotePr";
    private static final String FOOTNOTE_PR = "w:footnotePr";
    private static final String FOOTNOTE = "w:footnote";
    private static final String ENDNOTE = "w:endnote";
    private static final String NUM_FMT = "numFmt";
    private static final String NUM_RESTART = "numRestart";
    private static final String NUM_START = "numStart";
    private static final String POS = "pos";
    private static final String HDR_SHAPE_DEFAULTS = "w:hdrShapeDefaults";
    private static final String LIST_SEPARATOR = "w:listSeparator";
    private static final String MATH_PR = "m:mathPr";
    private static final String RSIDS = "w:rsids";
    private static final String RSID_ROOT = "w:rsidRoot";
    private static final String RSID = "w:rsid";
    private static final String SHAPE_DEFAULTS = "w:shapeDefaults";
    private static final String V_EXT = "v:ext";
    private static final String SPIDMAX = "spidmax";
    private static final String THEME_FONT_LANG = "w:themeFontLang";
    private static final String ZOOM = "w:zoom";        //显示比例

    /**
     * 属性
     */
    private static final String PERCENT = "w:percent";      //显示比例
    /**
     * Attribute name shared by the single-valued settings elements written below.
     */
    private static final String VAL = "w:val";
    private static final String ID = "w:id";
    /**
     * Section created when the root start tag is read and registered with the document.
     */
    private Section settings = null; // 节
    private TextDocument document = null; // 数据实体

    /**
     * 作用：构造方法
     * @param doc TextDocument
     */
    public SettingsHandler(TextDocument doc) {
        document = doc;
        // The tag name set here is what getTagName reports in the debug message.
        setTagName("w:settings");
    }

    /**
     * 作用：重写父类元素开始解析处理方法
     * @param uri String
     * @param localName String
     * @param qName String
     * @param attr Attributes
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr) {
        // Text recording stays off, since nothing in this part is read from element text.
        super.setRecording(false);
        // Only the root start tag acts; nested settings elements pass through without changing the
        // model.
        if (tagEquals("w:settings", qName)) {
            if (isDebug()) {
                System.out.println(getClass().getSimpleName() + "开始解析'" + getTagName() + "'");
            }
            // The list returned by getSectionNodes is cleared before addSection registers the new
            // Section.
            document.getSectionNodes().clear();

            settings = new Section();
            document.addSection(settings);
        }
    }

    /**
     * 作用：重写元素结束解析方法
     * @param uri String
     * @param localName String
     * @param qName String
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        // Only delegates, so no settings values are read into the model when elements close.
        super.endElement(uri, localName, qName);
    }

    /**
     * 作用：重写子节点解析完成处理方法
     * @param child XmlNodeHandler
     */
    @Override
    public void finishElement(XmlNodeHandler child) {
        // Only delegates, so results from child handlers are not kept here.
        super.finishElement(child);
    }

    /**
     * 作用：重写输出方法
     * @param writer Writer
     * @param level int
     */
    @Override
    public void writeIndent(Writer writer, int level) {
        // Namespace declarations must be written between openTag and closeStartTag so they land on
        // the root start tag as attributes.
        openTag(writer, level, SETTINGS);

        writeAttribute(writer, "xmlns:ve", NS_VE);
        writeAttribute(writer, "xmlns:o", NS_O);
        writeAttribute(writer, "xmlns:r", NS_R);
        writeAttribute(writer, "xmlns:m", NS_M);
        writeAttribute(writer, "xmlns:v", NS_V);
        writeAttribute(writer, "xmlns:wp", NS_WP);
        writeAttribute(writer, "xmlns:w10", NS_W10);
        writeAttribute(writer, "xmlns:w", NS_W);
        writeAttribute(writer, "xmlns:wne", NS_WNE);

        //显示比例
        closeStartTag(writer, level);
        // Each child from here on is written with fixed values rather than from the document
        // model.
        openTag(writer, level + 1, ZOOM);
        writeAttribute(writer, PERCENT, "100");
        endTag(writer, level + 1);

        openTag(writer, level + 1, DEFAULT_TAB_STOP);
        // Default tab stop and drawing grid spacing are measured in twips by the settings schema,
        // so 420 is 21 points.
        writeAttribute(writer, VAL, "420");
        endTag(writer, level + 1);

        openTag(writer, level + 1, DRAWING_GRID_VERTICAL_SPACING);
        writeAttribute(writer, VAL, "156");
        endTag(writer, level + 1);

        //横向绘图网格每隔N个网格显示一条网格线
        openTag(writer, level + 1, DISPLAY_HORIZONTAL_DRAWING_GRID_EVERY);
        // Zero turns off display of horizontal drawing grid lines, and 2 below shows a vertical
        // line every second grid unit.
        writeAttribute(writer, VAL, "0");
        endTag(writer, level + 1);


        //纵向绘图网格每隔N格显示一条网格线
        openTag(writer, level + 1, DISPLAY_VERTICAL_DRAWING_GRID_EVERY);
        writeAttribute(writer, VAL, "2");
        endTag(writer, level + 1);

        openTag(writer, level + 1, CHARACTER_SPACING_CONTROL);
        // compressPunctuation asks for compressed punctuation spacing in East Asian text.
        writeAttribute(writer, VAL, "compressPunctuation");
        endTag(writer, level + 1);


        openTag(writer, level + 1, HDR_SHAPE_DEFAULTS);
        // Nested elements are closed with endTag at their own level before the enclosing element
        // is closed at the level above.
        openTag(writer, level + 2, SHAPE_DEFAULTS);
        writeAttribute(writer, V_EXT, "edit");
        writeAttribute(writer, SPIDMAX, "3074");
        endTag(writer, level + 2);
        endTag(writer, level + 1);

        openTag(writer, level + 1, FOOTNOTE_PR);
        // footnotePr references special footnotes with ids 0 and 1, which the footnotes part has
        // to define; endnotePr below does the same for endnotes.
        openTag(writer, level + 2, FOOTNOTE);
        writeAttribute(writer, ID, "0");
        endTag(writer, level + 2);

        openTag(writer, level + 2, FOOTNOTE);
        writeAttribute(writer, ID, "1");
        endTag(writer, level + 2);
        endTag(writer, level + 1);

        openTag(writer, level + 1, ENDNOTE_PR);
        openTag(writer, level + 2, ENDNOTE);
        writeAttribute(writer, ID, "0");
        endTag(writer, level + 2);

        openTag(writer, level + 2, ENDNOTE);
        writeAttribute(writer, ID, "1");
        endTag(writer, level + 2);
        endTag(writer, level + 1);


        //相应文档修订记录，缺省
        openTag(writer, level + 1, RSIDS);
        openTag(writer, level + 2, RSID_ROOT);
        writeAttribute(writer, VAL, "00E0592D");
        endTag(writer, level + 2);

        openTag(writer, level + 2, RSID);
        writeAttribute(writer, VAL, "000E4B14");
        endTag(writer, level + 2);

        openTag(writer, level + 2, RSID);
        writeAttribute(writer, VAL, "00E0592D");
        endTag(writer, level + 2);

        endTag(writer, level + 1);

        openTag(writer, level + 1, CLR_SCHEME_MAPPING);
        writeAttribute(writer, VAL, "000E4B14");
        endTag(writer, level + 1);

        for (int i = 0; i < document.getSectionCount(); i++) {
            document.getSection(i);
        }

        // The root is closed at the level it was opened, after all its children.
        endTag(writer, level);
    }
}
