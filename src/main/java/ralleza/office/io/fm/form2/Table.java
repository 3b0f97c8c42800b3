/*
 * Parses and writes a table form element backed by a shape Table whose children are TableRow
 * objects. When the table's own tag arrives, startElement creates and registers a model if none
 * was supplied, and reads the auto-resize flag into the AutoResizeProperties from getTableHelper.
 * Each table-row tag is handed to a new TableRowHandler pushed onto the parser, and the row is
 * added as a child. writeIndent emits the table tag, the base-class output and every row one
 * indent deeper, and writeEnd adds the auto-resize attribute only when it is marked present.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.AutoResizeProperties;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.TableRow;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表格
 * 
 */
public class Table extends FormControlXml {
    
    /** 表格 */
    public static final String TABLE_TAG = "表单:表格_FF46"; //$NON-NLS-1$
    
    /** 自动大小调整 */
    public static final String AUTO_RESIZE_ATTR = "表单:自动大小调整_FF48"; //$NON-NLS-1$
    
    /** 列宽集 */
    public static final String COLUMN_WIDTH_SET_TAG = "表单:列宽集"; //$NON-NLS-1$

    /** 列宽 */
    public static final String COLUMN_WIDTH_TAG = "表单:列宽"; //$NON-NLS-1$
    
    // 自有属性
    
    /** 模型 */
    private ralleza.office.dom.shape.Table model;
    
    /** 构建器 */
    private PanelControl builder;

    /**
     * 构造方法
     * 
     * @param builder   构建器
     * @param model     模型
     */
    public Table(PanelControl builder, ralleza.office.dom.shape.Table model) {
        // A null model is accepted and replaced on the first matching start tag.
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
                model = new ralleza.office.dom.shape.Table();
                this.builder.addElement(model);
                formNode = model;
            }
            
            AutoResizeProperties tableProperties = model.getTableHelper();
            
            String autoResize = attributes.getValue(AUTO_RESIZE_ATTR);
            if(autoResize != null){
                // Boolean.valueOf ignores case, so "True" stores true and anything else, such as
                // "1", stores false.
                tableProperties.setAutoResize(Boolean.valueOf(autoResize).booleanValue());
            }
            
        }else if("表单:表格行_FF49".equals(qName)){ //$NON-NLS-1$
            TableRow row = new TableRow();
            TableRowHandler tableRowHandler = new TableRowHandler(row);
            tableRowHandler.setParent(this);
            tableRowHandler.setTagName(qName);
            // After the push, the parser routes the row's nested events to the row handler, so the
            // start event already delivered here is forwarded to it directly.
            getParser().pushHandler(tableRowHandler);
            tableRowHandler.startElement(namespaceURI, localName, qName, attributes);
            model.addChild(row, null);
        }
        super.startElement(namespaceURI, localName, qName, attributes);
    }
    
    /**
     * 结束节点
     * 
     * @param namespaceURI  命名空间
     * @param localName     本地名称
     * @param qName         节点名称
     */
    @Override
    public void endElement(String namespaceURI, String localName,
            String qName) {
        // Only delegates to the base handler; the table adds no end-of-element work of its own.
        super.endElement(namespaceURI, localName, qName);
    }

    /**
     * 写文档
     * 
     * @param writer    输出流
     * @param indent    缩进级别
     */
    @Override
    public void writeIndent(Writer writer, int indent) {
        
        writeText(writer, indent, TABLE_TAG);
        super.writeIndent(writer, indent);

        // 写表格的行单元
        for (int i = 0; i < model.getChildCount(); i++) {
            // Each child is cast to TableRow and written by its own handler in child order.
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
        AutoResizeProperties tableHelper = model.getTableHelper();
        if(tableHelper.hasAttribute(Integer.valueOf(807403613))){
            // The value written under the auto-resize name comes from getFillMode.
            writeBooleanAttr(writer, AUTO_RESIZE_ATTR, tableHelper.getFillMode());
        }
    }
}
