/*
 * Parses and writes the spreadsheet-type element of a form, storing its toolbar, JAR list and
 * main-class attributes in the AppletProperties of a LabelElement. When the element's own tag
 * arrives and no model was supplied, a LabelElement is created, registered with the builder and
 * assigned to the inherited formNode field. writeIndent opens the tag, defers to the base class
 * and closes it, while writeEnd emits each of the three attributes only when the properties report
 * it present.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.AppletProperties;
import ralleza.office.dom.shape.LabelElement;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 电子表格类型
 * 
 */
public class ElectronicTableType extends FormControlXml {

    /** 电子表格类型 */
    public static final String ELECTRONIC_TABLE_TYPE_TAG = "表单:电子表格类型"; //$NON-NLS-1$

    /** 工具栏 */
    public static final String TOOLBAR_ATTR = "表单:工具栏_FFBF"; //$NON-NLS-1$

    /** JAR列表 */
    public static final String JAR_LIST_ATTR = "表单:JAR列表_FFC0"; //$NON-NLS-1$

    /** 调用主类 */
    public static final String MAIN_CLASS_ATTR = "表单:调用主类"; //$NON-NLS-1$
    
    // 自有属性
    
    /** 模型 */
    private LabelElement model;
    /** 构建器 */
    private PanelControl builder;

    /**
     * 构造方法
     * 
     * @param builder
     * @param model
     */
    public ElectronicTableType(PanelControl builder , LabelElement model) {
        // A null model is allowed here; startElement creates one on the first matching tag.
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
                model = new LabelElement();
                this.builder.addElement(model);
                // Assigning formNode keeps the base class pointed at the model this handler fills.
                formNode = model;
            }
            
            // The three attributes are copied as plain strings without conversion; a missing one
            // leaves its property unchanged.
            AppletProperties properties = model.createProperties();
            
            String toolbar = attributes.getValue(TOOLBAR_ATTR);
            if(toolbar != null){
                properties.setToolbar(toolbar);
            }
            
            String jarList = attributes.getValue(JAR_LIST_ATTR);
            if(jarList != null){
                properties.setJarList(jarList);
            }
            
            String mainClass = attributes.getValue(MAIN_CLASS_ATTR);
            if(mainClass != null){
                properties.setMainClass(mainClass);
            }
        }
        
        // Every element, matched or not, is also handed to the base handler.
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
        writeText(writer, indent, ELECTRONIC_TABLE_TYPE_TAG);
        super.writeIndent(writer, indent);
        writeEmpty(writer, indent);
    }

    /**
     * 写属性
     * 
     * @param writer    输出流 
     */
    @Override
    public void writeEnd(Writer writer) {
        AppletProperties properties = model.createProperties();
        
        // Each attribute is written only when hasAttribute reports it, so properties never set are
        // left out of the output.
        if(properties.hasAttribute(Integer.valueOf(807403625))){
            writeStringAttr(writer, TOOLBAR_ATTR, properties.getToolbar());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403623))){
            writeStringAttr(writer, JAR_LIST_ATTR, properties.getJarList());
        }
        
        if(properties.hasAttribute(Integer.valueOf(807403624))){
            writeStringAttr(writer, MAIN_CLASS_ATTR, properties.getMainClass());
        }
    }
    
}
