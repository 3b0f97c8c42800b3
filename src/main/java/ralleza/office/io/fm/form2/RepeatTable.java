/*
 * Parses and writes a repeating-table form element: a ListElement whose ListItemProperties hold
 * its layout and option values and whose children are table rows. On the element's own tag,
 * startElement creates and registers a ListElement if none was supplied, then copies up to twelve
 * attributes, converting integers, booleans and the border type along the way. On a table-row tag
 * it hands parsing to a new TableRowHandler pushed onto the parser and attaches the row to the
 * model. writeIndent emits the tag, the base-class output and each child row one indent deeper,
 * while writeEnd writes back only the attributes the properties mark as present.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ListElement;
import ralleza.office.dom.shape.ListItemProperties;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 重复表元素
 */
public class RepeatTable extends FormControlXml {

    /** 重复表 */
    public static final String REPEAT_TABLE_TAG = "表单:重复表_FFAE"; //$NON-NLS-1$
    /** 列数 */
    public static final String COLUMN_COUNT_ATTR = "表单:列数_FFAF"; //$NON-NLS-1$
    /** 行数 */
    public static final String ROW_COUNT_ATTR = "表单:行数_FFB0"; //$NON-NLS-1$
    /** 边界类型 */
    public static final String BORDER_TYPE_ATTR = "表单:边界类型_FFB1"; //$NON-NLS-1$
    /** 循环域高度 */
    public static final String LOOP_AREA_HEIGHT_ATTR = "表单:循环域高_FFB2"; //$NON-NLS-1$
    /** 标题域高度 */
    public static final String TITLE_AREA_HEIGHT_ATTR = "表单:标题域高_FFB3"; //$NON-NLS-1$
    /** 最大行数 */
    public static final String MAX_ROWS_ATTR = "表单:最大行数_FFB4"; //$NON-NLS-1$
    /** 是否允许分页 */
    public static final String ALLOW_PAGING_ATTR = "表单:是否允许分页_FFB5"; //$NON-NLS-1$
    /** 是否需要重复 */
    public static final String REPEAT_ATTR = "表单:是否需要重复_FFB6"; //$NON-NLS-1$
    /** 是否显示标题 */
    public static final String SHOW_TITLE_ATTR = "表单:显示标题_FFB7"; //$NON-NLS-1$
    /** 关联表头 */
    public static final String HEADER_REF_ATTR = "表单:关联表头_FFB8"; //$NON-NLS-1$
    /** 表达式 */
    public static final String EXPR_ATTR = "表单:表达式_FFB9"; //$NON-NLS-1$
    /** 添加项标签 */
    public static final String ADD_ITEM_LABEL_ATTR = "表单:添加项标签"; //$NON-NLS-1$

    // 自有属性

    /** 模型 */
    private ListElement model;

    /** 构建器 */
    private PanelControl builder;

    /**
     * 构造方法
     * 
     * @param builder   构建器
     * @param model     模型
     */
    public RepeatTable(PanelControl builder, ListElement model) {
        // The model may be null; the first matching start tag then creates it.
        super(model);
        this.model = model;
        this.builder = builder;
    }    

    /**
     * 开始节点
     * 
     * @param namespaceURI  命名空间
     * @param localName     本地名称
     * @param qName         节点名称
     * @param attributes    sax属性集合
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) {
        if(getTagName().equals(qName)){
            if(isDebug()){
                System.out.println(getClass().getSimpleName() + "开始节点" + qName ); //$NON-NLS-1$ //$NON-NLS-2$
            }

            if(model == null){
                model = new ListElement();
                this.builder.addElement(model);
                // Setting formNode makes the base class operate on the newly created ListElement.
                formNode = model;
            }
            
            // All attribute values below go into the properties object returned by computeLayout;
            // each absent attribute leaves its property unchanged.
            ListItemProperties properties = model.computeLayout();
            
            // 列数
            String colCount = attributes.getValue(COLUMN_COUNT_ATTR);
            if(colCount != null){
                // The column count is stored through setLevel; Integer.valueOf parses decimal
                // text, so "3" stores 3, while empty or non-numeric text such as "3.5" throws
                // NumberFormatException out of startElement.
                properties.setLevel(Integer.valueOf(colCount).intValue());
            }
            
            // 行数
            String rowCount = attributes.getValue(ROW_COUNT_ATTR);
            if(rowCount != null){
                // The row count is stored through setIndent and parsed the same way.
                properties.setIndent(Integer.valueOf(rowCount).intValue());
            }
            
            // 边界类型
            String resizeMode = attributes.getValue(BORDER_TYPE_ATTR);
            if(resizeMode != null){
                // The border type text is converted by ValueCodec.parseResizeMode and stored as
                // the style.
                properties.setStyle(ValueCodec.parseResizeMode(resizeMode));
            }
            
            // 循环域高度
            String loopAreaH = attributes.getValue(LOOP_AREA_HEIGHT_ATTR);
            if(loopAreaH != null){
                // The loop-area and title-area heights go to setGap and setPadding, and the
                // maximum row count goes to setMargin, all parsed as whole numbers.
                properties.setGap(Integer.valueOf(loopAreaH).intValue());
            }
            
            // 标题域高度
            String titleAreaH = attributes.getValue(TITLE_AREA_HEIGHT_ATTR);
            if(titleAreaH != null){
                properties.setPadding(Integer.valueOf(titleAreaH).intValue());
            }
            
            // 最大行数
            String maxRow = attributes.getValue(MAX_ROWS_ATTR);
            if(maxRow != null){
                properties.setMargin(Integer.valueOf(maxRow).intValue());
            }
            
            // 是否允许分页
            String pageable = attributes.getValue(ALLOW_PAGING_ATTR);
            if(pageable != null){
                // Boolean.valueOf is case-insensitive: "true" or "TRUE" stores true, and any other
                // value, including "1", stores false.
                properties.setEnabled3(Boolean.valueOf(pageable).booleanValue());
            }
            
            // 是否需要重复
            String repeatHeader = attributes.getValue(REPEAT_ATTR);
            if(repeatHeader != null){
                properties.setSelected(Boolean.valueOf(repeatHeader).booleanValue());
            }
            
            // 是否显示标题
            String showTitle = attributes.getValue(SHOW_TITLE_ATTR);
            if(showTitle != null){
                properties.setChecked(Boolean.valueOf(showTitle).booleanValue());
            }
            
            // 关联表头
            String relTableHeader = attributes.getValue(HEADER_REF_ATTR);
            if(relTableHeader != null){
                // The header reference, expression and add-item label are kept as raw strings.
                properties.setHint(relTableHeader);
            }
            
            // 表达式
            String expr = attributes.getValue(EXPR_ATTR);
            if(expr != null){
                properties.setSubtitle(expr);
            }
            
            // 添加项标签
            String addLabel = attributes.getValue(ADD_ITEM_LABEL_ATTR);
            if(addLabel != null){
                properties.setAddItemLabel(addLabel);
            }
            
        }else if("表单:表格行_FF49".equals(qName)){ //$NON-NLS-1$
            TableRow row = new TableRow();
            TableRowHandler tableRowHandler = new TableRowHandler(row);
            tableRowHandler.setParent(this);
            tableRowHandler.setTagName(qName);
            // Pushing the row handler makes the parser send the row's nested events to it; the
            // current start event already reached this handler, so it is forwarded by hand right
            // after.
            getParser().pushHandler(tableRowHandler);
            tableRowHandler.startElement(namespaceURI, localName, qName, attributes);
            // The row becomes a child before any of its nested events arrive, so later events
            // update a row the model already holds.
            model.addChild(row, null);
        }
        // The base handler also receives every start event, including row tags.
        super.startElement(namespaceURI, localName, qName, attributes);
    }

    /**
     * 写文档
     * 
     * @param writer    输出流
     * @param indent    缩进级别
     */
    @Override
    public void writeIndent(Writer writer, int indent) {
        
        writeText(writer, indent, REPEAT_TABLE_TAG);
        super.writeIndent(writer, indent);

        // 写重复表的行单元
        for (int i = 0; i < model.getChildCount(); i++) {
            // Children are cast to TableRow, so the model must hold only rows; each is written by
            // a fresh TableRowHandler one indent deeper, in child order.
            TableRow row = (TableRow) model.getChild(i);
            TableRowHandler tableRowHandler = new TableRowHandler(row);
            tableRowHandler.writeIndent(writer, indent + 1);
        }

        writeEmpty(writer, indent);
    }
    
    /**
     * 写属性
     * 
     * @param writer    输出流
     */
    @Override
    public void writeEnd(Writer writer) {
        ListItemProperties properties = model.computeLayout();
        
        // Each attribute is written only when hasAttribute reports its flag; the border type is
        // read back through getStyle3 and converted by ValueCodec.formatResizeMode.
        if(properties.hasAttribute(Integer.valueOf(807403600))){
            writeIntAttr(writer, COLUMN_COUNT_ATTR, properties.getLevel());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403601))){
            writeIntAttr(writer, ROW_COUNT_ATTR, properties.getIndent());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403605))){
            writeStringAttr(writer, BORDER_TYPE_ATTR, ValueCodec.formatResizeMode(properties.getStyle3()));
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403602))){
            writeIntAttr(writer, LOOP_AREA_HEIGHT_ATTR, properties.getGap());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403603))){
            writeIntAttr(writer, TITLE_AREA_HEIGHT_ATTR, properties.getPadding());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403604))){
            writeIntAttr(writer, MAX_ROWS_ATTR, properties.getMargin());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403606))){
            writeBooleanAttr(writer, ALLOW_PAGING_ATTR, properties.isEnabled3());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403607))){
            writeBooleanAttr(writer, REPEAT_ATTR, properties.isSelected());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403608))){
            writeBooleanAttr(writer, SHOW_TITLE_ATTR, properties.isChecked());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403609))){
            writeStringAttr(writer, HEADER_REF_ATTR, properties.getHint());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403610))){
            writeStringAttr(writer, EXPR_ATTR, properties.getSubtitle());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403683))){
            writeStringAttr(writer, ADD_ITEM_LABEL_ATTR, properties.getAddItemLabel());
        }
        
    }
}
