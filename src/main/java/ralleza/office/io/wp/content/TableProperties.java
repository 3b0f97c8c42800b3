/*
 * Reads and writes the table-properties element into a CellProperties object. Start events apply
 * attribute values at once, or turn on text recording for text-valued children, whose recorded
 * text endElement then parses. Position, border and fill children are handled by child handlers
 * pushed onto the shared context, and finishElement pops each one and stores its result. Column
 * widths are gathered into a list from the start of the width set to its end, then stored as an
 * array. Writing calls writeEmptyHook from writeIndent, which emits each child only when its key
 * or value is present.
 */
package ralleza.office.io.wp.content;

import app.office.dom.Page;
import app.office.dom.ValueMapper;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BordersElement;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.border.TextPositionIO;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 读写元素“字:文字表属性_41CC”。
 *
 */
public class TableProperties extends AbstractPart implements WpElementNames{

    /**
     * 元素“字:文字表属性_41CC”
     */
    public static final String TABLE_PROPERTIES_ELEMENT = "字:文字表属性_41CC";


    public static final String WIDTH_ELEMENT = "字:宽度_41A1";
    public static final String TABLE_BORDER_ELEMENT = "字:文字表边框_4227";

    /**
     * 属性“绝对宽度_41BF”
     */
    public static final String ABSOLUTE_WIDTH_ATTR = "绝对宽度_41BF";

    /**
     * 属性“相对宽度_41C0”
     */
    public static final String RELATIVE_WIDTH_ATTR = "相对宽度_41C0";

    public static final String COLUMN_WIDTH_SET_ELEMENT = "字:列宽集_41C1";


    /**
     * 元素“字:列宽_41C2”
     */
    public static final String COLUMN_WIDTH_ELEMENT = "字:列宽_41C2";

    /**
     * 元素“字:对齐_41C3”
     */
    public static final String ALIGN_ELEMENT = "字:对齐_41C3";

    /**
     * 元素“字:左缩进_41C4”
     */
    public static final String INDENT_LEFT_ELEMENT = "字:左缩进_41C4";

    /**
     * 元素“字:绕排_41C5”
     */
    public static final String WRAP_ELEMENT = "字:绕排_41C5";

    /**
     * 元素“字:绕排边距_41C6”
     */
    public static final String WRAP_MARGIN_ELEMENT = "字:绕排边距_41C6";



    /**
     * 属性“左_C608”
     */
    public static final String LEFT_ATTR4 = "左_C608";


    /**
     * 属性“右_C60A”
     */
    public static final String RIGHT_ATTR4 = "右_C60A";


    /**
     * 属性“上_C609”
     */
    public static final String TOP_ATTR4 = "上_C609";


    /**
     * 属性“下_C60B”
     */
    public static final String BOTTOM_ATTR4 = "下_C60B";


    /**
     * 元素“字:位置_41C7”
     */
    public static final String POSITION_ELEMENT = "字:位置_41C7";

    /**
     * 元素“字:是否自动调整大小_41C8”
     */
    public static final String AUTO_RESIZE_ELEMENT = "字:是否自动调整大小_41C8";

    /**
     * 元素“字:是否重复标题行_41C9”
     */
    public static final String REPEAT_HEADER_ELEMENT = "字:是否重复标题行_41C9";


    /**
     * 元素“字:默认单元格边距_41CA”
     */
    public static final String DEFAULT_CELL_MARGIN_ELEMENT
        = "字:默认单元格边距_41CA";


    /**
     * 元素“字:默认单元格间距_41CB”
     */
    public static final String DEFAULT_CELL_SPACING_ELEMENT
        = "字:默认单元格间距_41CB";

    public static final String ALLOW_OVERLAP_ELEMENT
                = "字:是否允许重叠_4231";


    /**
     * 属性“式样引用_419C”
     */
    public static final String STYLE_REFERENCE_ATTR = "式样引用_419C";

    /**
     * 属性值“uof:停止引用”
     */
    public static final String STOP_REFERENCE_VALUE = "uof:停止引用";


    /**
     * The properties object filled while reading and read while writing; TextPositionIO is given
     * the same object and reads and writes it directly.
     */
    private CellProperties tableProperties;


    private UofDocument document;
    /**
     * Null until a column-width-set element starts; each column width is then appended, and the
     * list is turned into an array when the set ends.
     */
    private List columnWidths = null;



    public TableProperties(CellProperties tableProperties,
        UofDocument document) {
        this.tableProperties =  tableProperties;
        this.document = document;
    }




    @Override
    public void endElement(String namespaceURI,
        String localName, String qName) {
        super.endElement(namespaceURI,  localName, qName);
        if(DEFAULT_CELL_SPACING_ELEMENT.equalsIgnoreCase(qName)) {
            // Each branch parses the recorded text of an element whose start turned recording on;
            // Float.valueOf throws NumberFormatException on text that is not a number.
            tableProperties.setCellSpacing(Float.valueOf(getText()).floatValue());
        }
        else if(INDENT_LEFT_ELEMENT.equalsIgnoreCase(qName)) {
            tableProperties.setIndent(Float.valueOf(getText()).floatValue());
        }
        else if(ALIGN_ELEMENT.equalsIgnoreCase(qName)) {
            // The codec's alignment value is narrowed to int before it is stored.
            tableProperties.setAlignment((int)AttributeCodec.parseHorizontalAlign(getText()));
        }
        else if(COLUMN_WIDTH_ELEMENT.equalsIgnoreCase(qName)) {
            // Widths are appended in document order, so the array built at the set's end keeps the
            // column order.
            columnWidths.add(Float.valueOf(getText()));
        }
        else if(AUTO_RESIZE_ELEMENT.equalsIgnoreCase(qName)) {
            // Only "true", in any case, gives true; any other text, an empty one included, sets
            // auto adjust to false.
            tableProperties.setAutoAdjust(Boolean.valueOf(getText()).booleanValue());
        }
        else if("字:显示模式".equals(qName)){
            String showMode = getText();
            tableProperties.setCellIndex(Integer.valueOf(showMode).intValue());
        }
        else if(COLUMN_WIDTH_SET_ELEMENT.equalsIgnoreCase(qName)) {
            // The boxed widths are copied into a float array in the same order, for example [30.2,
            // 40.5] becomes {30.2f, 40.5f}; an empty set gives a zero-length array.
            float[] widths = new float[columnWidths.size()];
            for(int i = 0; i < widths.length; i++) {
                widths[i] = ((Float)columnWidths.get(i)).floatValue();
            }
            tableProperties.setColumnWidths(widths);
        }
        else if(WRAP_ELEMENT.equalsIgnoreCase(qName)) {
            // Whether wrapping is on is decided by ValueMapper.isAround from the recorded text.
            tableProperties.setWrapEnabled(ValueMapper.isAround(this.getText()));
        }
    }


    @Override
    public void finishElement(XmlNodeHandler child) {
        if(isIndent()) {
            System.out.println(child.getClass().getSimpleName() + "结束解析");
        }
        // The finished child is popped here and the base finishElement is not called, so this pop
        // is what hands the events back to this handler.
        getContext().pop();
        if(child instanceof BordersElement) {
            BordersElement ele = (BordersElement)child;
            tableProperties.setBorderStyle(ele.getBorders());
        }
        else if(child instanceof FillHandler) {
            FillHandler ele = (FillHandler)child;
            // The fill is stored a second time here, after the fill handler has read its whole
            // element.
            tableProperties.setShading(ele.getFill());
        }
    }


    @Override
    public void startElement(
        String namespaceURI,
        String localName,
        String qName,
        Attributes attributes) {
        super.setRecording(false);
        if(getElementName().equalsIgnoreCase(qName)) {
            //文字表属性元素
            if(isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析");
            }
            // A style reference is kept as the name of the parent node; when the properties have
            // no parent, a new TextRun is made and attached to hold that name.
            String ref = attributes.getValue(STYLE_REFERENCE_ATTR);
            if(ref != null) {
                app.office.dom.ElementNode parent = tableProperties.getParent();
                if(parent == null){
                    parent = new TextRun();
                }
                tableProperties.setParent(parent);
                parent.setName(ref);
            }
        }
        else if(WIDTH_ELEMENT.equalsIgnoreCase(qName)) {
            //宽度元素（绝对或者相对宽度）
            String value = attributes.getValue(ABSOLUTE_WIDTH_ATTR);
            // Both width attributes are read in turn, so if both appear the relative one wins:
            // absolute 500 with relative 80 leaves unit 1 and width 80.
            if(value != null) {
                tableProperties.setWidthUnit((byte) 2);
                tableProperties.setWidth(Float.valueOf(value).floatValue());
            }
            value = attributes.getValue(RELATIVE_WIDTH_ATTR);
            if(value != null) {
                tableProperties.setWidthUnit((byte) 1);
                tableProperties.setWidth(Float.valueOf(value).floatValue());
            }
        }
        else if(COLUMN_WIDTH_SET_ELEMENT.equalsIgnoreCase(qName)) {
            //列宽集合元素
            columnWidths = new ArrayList();
        }
        else if(ALIGN_ELEMENT.equalsIgnoreCase(qName)) {
            //对齐元素
            super.setRecording(true);
        }
        else if(INDENT_LEFT_ELEMENT.equalsIgnoreCase(qName)) {
            //左缩进元素
            super.setRecording(true);
        }
        else if(WRAP_ELEMENT.equalsIgnoreCase(qName)) {
            //绕排元素
            setRecording(true);

        }
        else if(WRAP_MARGIN_ELEMENT.equalsIgnoreCase(qName)) {
            //绕排边距元素
            String value = attributes.getValue(TOP_ATTR4);
            // Each wrap margin is optional, and a side whose attribute is absent keeps its earlier
            // value.
            if(value != null) {
                tableProperties.setWrapTop(Float.valueOf(value).floatValue());
            }
            value = attributes.getValue(BOTTOM_ATTR4);
            if(value != null) {
                tableProperties.setWrapBottom(Float.valueOf(value).floatValue());
            }
            value = attributes.getValue(LEFT_ATTR4);
            if(value != null) {
                tableProperties.setWrapLeft(Float.valueOf(value).floatValue());
            }
            value = attributes.getValue(RIGHT_ATTR4);
            if(value != null) {
                tableProperties.setWrapRight(Float.valueOf(value).floatValue());
            }
        }
        else if(TextPositionIO.positionTag.equalsIgnoreCase(qName)) {
            //位置元素
            TextPositionIO ele = new TextPositionIO(tableProperties);
            // The position handler writes straight into the shared properties, so finishElement
            // needs to take no result from it.
            ele.setParent(this);
            ele.setElementName(qName);
            getContext().push(ele);
            ele.startElement(namespaceURI, localName, qName, attributes);
        }
        else if("字:边框_4133".equalsIgnoreCase(qName)
            || TABLE_BORDER_ELEMENT.equalsIgnoreCase(qName)) {
            // Both border element names are handled alike, with an empty border and inner lines
            // on; the border it builds is stored when it finishes.
            BordersElement ele = new BordersElement(null);
            ele.setInnerLines(true);
            ele.setParent(this);
            ele.setElementName(qName);
            getContext().push(ele);
            ele.startElement(namespaceURI, localName, qName, attributes);
        }
        else if("字:填充_4134"
            .equalsIgnoreCase(qName)) {
            //填充元素
            FillHandler ele = new FillHandler(null, document);
            ele.setParent(this);
            ele.setElementName(qName);
            getContext().push(ele);
            ele.startElement(namespaceURI, localName, qName, attributes);
            // The fill is stored as soon as the handler starts, and again when it finishes.
            tableProperties.setShading(ele.getFill());
        }
        else if(AUTO_RESIZE_ELEMENT.equalsIgnoreCase(qName)) {
            //是否自动调整大小元素
            super.setRecording(true);
        }
        else if(REPEAT_HEADER_ELEMENT.equalsIgnoreCase(qName)) {
            //是否重复标题行元素
            //不作处理
        }

        else if(DEFAULT_CELL_MARGIN_ELEMENT.equalsIgnoreCase(qName)) {
            //默认单元格边距元素
            String value = attributes.getValue(TOP_ATTR4);
            // Margins are read with the pairing top to left, bottom to right, left to top and
            // right to bottom, and writing uses the same pairing in reverse, so each value goes
            // back under the attribute it was read from.
            if(value != null) {
                tableProperties.setMarginLeft(Float.valueOf(value).floatValue());
            }
            value = attributes.getValue(BOTTOM_ATTR4);
            if(value != null) {
                tableProperties.setMarginRight(Float.valueOf(value).floatValue());
            }
            value = attributes.getValue(LEFT_ATTR4);
            if(value != null) {
                tableProperties.setMarginTop(Float.valueOf(value).floatValue());
            }
            value = attributes.getValue(RIGHT_ATTR4);
            if(value != null) {
                tableProperties.setMarginBottom(Float.valueOf(value).floatValue());
            }
        }
        else if(DEFAULT_CELL_SPACING_ELEMENT.equalsIgnoreCase(qName)) {
            //默认单元格间距元素
            super.setRecording(true);
        }
        else if(COLUMN_WIDTH_ELEMENT.equalsIgnoreCase(qName)) {
            super.setRecording(true);
        }
        else if(ALLOW_OVERLAP_ELEMENT.equalsIgnoreCase(qName)) {
            super.setRecording(true);
        }
        else if("字:显示模式".equals(qName)){
            //表格单元格显示设置元素
            super.setRecording(true);
        }
    }


    @Override
    public void writeEmptyHook(Writer out, int indent) {
        // Every block below writes one child at indent + 1 only when its key or value is present.
        // The width is rounded when the unit is 2, for example 70.6 is written as 71, and written
        // unrounded otherwise.
        if(tableProperties.containsKey(Integer.valueOf(268828674))) {
            writeText(out, indent + 1, WIDTH_ELEMENT);
            if(tableProperties.getWidthUnit() == 2) {
                writeStringAttr(out, ABSOLUTE_WIDTH_ATTR,
                    StringTool.getStrValue(Math.round(tableProperties.getWidth())));
            }
            else {
                writeStringAttr(out, RELATIVE_WIDTH_ATTR,
                    StringTool.getStrValue(tableProperties.getWidth()));
            }
            closeEmptyTag(out, indent + 1);
        }
        if(tableProperties.containsKey(Integer.valueOf(268828690))) {
            float width = 0;
            writeText(out, indent + 1, COLUMN_WIDTH_SET_ELEMENT);
            for(int i = 0; i < tableProperties.getColumnWidths().length; i++) {
                writeText(out, indent + 2, COLUMN_WIDTH_ELEMENT);
                // Each column width is written as element text, and the loop sums the widths as it
                // goes.
                writeAttr(out, StringTool.getStrValue(tableProperties.getColumnWidths()[i]));
                writeEmpty(out, indent + 2);
                width += tableProperties.getColumnWidths()[i];
            }
            // When no width is stored, writing the column widths stores their rounded sum in
            // absolute units, for example 30.2 + 40.5 = 70.7 stored as 71. A stored width is kept.
            if(!tableProperties.containsKey(Integer.valueOf(268828674))) {
                tableProperties.setWidthUnit((byte) 2);
                tableProperties.setWidth(Math.round(width));
            }
            writeEmpty(out, indent + 1);
        }
        if(tableProperties.containsKey(Integer.valueOf(268828675))) {
            writeText(out, indent + 1, ALIGN_ELEMENT);
            // Alignment 1 writes left, 2 center, 3 right and 5 distributed; any other value writes
            // the default string set here.
            String align = "justfied";
            byte value = tableProperties.getAlignment();
            if(value == 1){
                align = "left";
            }
            else if(value == 3){
                align = "right" ;
            }
            else if(value == 2) {
                align = "center";
            }
            else if(value == 5){
                align = "distributed";
            }
            writeAttr(out,align);
            writeEmpty(out, indent + 1);
        }
        if(tableProperties.containsKey(Integer.valueOf(268828676))) {
            writeText(out, indent + 1, INDENT_LEFT_ELEMENT);
            writeAttr(out, StringTool.getStrValue(tableProperties.getIndent()));
            writeEmpty(out, indent + 1);
        }
        if(tableProperties.containsKey(Integer.valueOf(268828677))){
            writeText(out, indent + 1, WRAP_ELEMENT);
            String value = ValueMapper.formatAround(tableProperties.getWrapEnabled());
            // When formatAround returns null, the wrap element is still written, but with no
            // value.
            if(value != null){
                writeAttr(out, value);
            }
            writeEmpty(out, indent + 1);
        }
        // The wrap-margin element is written when any one of its four keys is present, and each
        // attribute only when its own key is.
        if(tableProperties.containsKey(Integer.valueOf(268828680))
            || tableProperties.containsKey(Integer.valueOf(268828679))
            || tableProperties.containsKey(Integer.valueOf(268828681))
            || tableProperties.containsKey(Integer.valueOf(268828678))) {
            writeText(out, indent + 1, WRAP_MARGIN_ELEMENT);
            if(tableProperties.containsKey(Integer.valueOf(268828678))){
                writeStringAttr(out, LEFT_ATTR4,
                    StringTool.getStrValue(tableProperties.getWrapLeft()));
            }
            if(tableProperties.containsKey(Integer.valueOf(268828679))){
                writeStringAttr(out, RIGHT_ATTR4,
                    StringTool.getStrValue(tableProperties.getWrapRight()));
            }
            if(tableProperties.containsKey(Integer.valueOf(268828680))){
                writeStringAttr(out, TOP_ATTR4,
                    StringTool.getStrValue(tableProperties.getWrapTop()));
            }
            if(tableProperties.containsKey(Integer.valueOf(268828681))){
                writeStringAttr(out, BOTTOM_ATTR4,
                    StringTool.getStrValue(tableProperties.getWrapBottom()));
            }
            closeEmptyTag(out, indent + 1);
        }
        // Position is written only when a distance is not 0 or a reference point is not 1, so the
        // default placement produces no element.
        if(tableProperties.getHorizontalDistance() != 0
            || tableProperties.getVerticalDistance() != 0
            || tableProperties.getHorizontalAlign() != 1
            || tableProperties.getVerticalAlign() != 1) {
            writeText(out, indent + 1, POSITION_ELEMENT);
            closeStartTag(out, indent);
            TextPositionIO pos =
                new TextPositionIO(tableProperties);
            // The position child is written two levels deeper, inside the position element opened
            // just above.
            pos.writeElement(out, indent + 2);
            writeEmpty(out, indent + 1);
        }

        if(tableProperties.containsKey(Integer.valueOf(268828683))) {
            Border2 border
                            = tableProperties.getBorderStyle();
            BordersElement ele =
                new BordersElement(border);
            ele.setInnerLines(true);
            // The border is always written under the table-border name, with inner lines on,
            // whichever of the two border names it was read from.
            ele.setElementName(TABLE_BORDER_ELEMENT);
            ele.writeElement(out, indent + 1);
        }
        if(tableProperties.containsKey(Integer.valueOf(268828689))) {
            writeText(out, indent + 1, "字:填充_4134");
            closeStartTag(out, indent);
            // The fill handler writes the stored shading inside the fill element at the next
            // indent level.
            FillHandler ele = new FillHandler(tableProperties.getShading(), document);
            ele.writeElement(out, indent + 2);
            writeEmpty(out, indent + 1);
        }
        // Written only when auto adjust is false, the value the reader takes back.
        if(tableProperties.getAutoAdjust() == false) {
            writeText(out, indent + 1, AUTO_RESIZE_ELEMENT);
            writeAttr(out, StringTool.getStrValue(tableProperties.getAutoAdjust()));
            writeEmpty(out, indent + 1);
        }
        if(tableProperties.containsKey(Integer.valueOf(268828685))
            || tableProperties.containsKey(Integer.valueOf(268828686))
            || tableProperties.containsKey(Integer.valueOf(268828687))
            || tableProperties.containsKey(Integer.valueOf(268828688))) {

            // The margins are written with the same attribute pairing that reading used, so a top
            // value read into the left margin is written back as top.
            writeText(out, indent + 1, DEFAULT_CELL_MARGIN_ELEMENT);
            if(tableProperties.containsKey(Integer.valueOf(268828685))){
                writeStringAttr(out, LEFT_ATTR4,
                    StringTool.getStrValue(tableProperties.getMarginTop()));
            }
            if(tableProperties.containsKey(Integer.valueOf(268828686))){
                writeStringAttr(out, RIGHT_ATTR4,
                    StringTool.getStrValue(tableProperties.getMarginBottom()));
            }
            if(tableProperties.containsKey(Integer.valueOf(268828687))){
                writeStringAttr(out, TOP_ATTR4,
                    StringTool.getStrValue(tableProperties.getMarginLeft()));
            }
            if(tableProperties.containsKey(Integer.valueOf(268828688))){
                writeStringAttr(out, BOTTOM_ATTR4,
                    StringTool.getStrValue(tableProperties.getMarginRight()));
            }
            closeEmptyTag(out, indent + 1);
        }
        if(tableProperties.containsKey(Integer.valueOf(268828684))) {
            writeText(out, indent + 1, DEFAULT_CELL_SPACING_ELEMENT);
            // Cell spacing is written as element text, the form endElement parses back with
            // Float.valueOf.
            writeAttr(out, StringTool.getStrValue(tableProperties.getCellSpacing()));
            writeEmpty(out, indent + 1);
        }
        if(tableProperties.containsKey(Integer.valueOf(268828702))){
            writeText(out,indent + 1,"字:显示模式");
            // The cell index is written as a plain integer string, which Integer.valueOf parses
            // back on reading.
            writeAttr(out,String.valueOf(tableProperties.getCellIndex()));
            writeEmpty(out,indent + 1);
        }
    }


    @Override
    public void writeIndent(Writer out, int indent) {
        // The element is opened, its children are written by writeEmptyHook, then the element is
        // closed.
        writeText(out, indent, TABLE_PROPERTIES_ELEMENT);
        closeStartTag(out, indent);
        writeEmptyHook(out, indent);
        writeEmpty(out, indent);
    }
}
