/*
 * Reads and writes a list box form control through SAX callbacks and a writer. During parsing, the
 * control's own tag fills a ListBox's ListProperties from its item-code, required and multi-select
 * attributes. If no ListBox was supplied, one is created and registered with the builder first,
 * and each sub-item tag appends its text as an item. On output, writeIndent opens the list tag,
 * writes the fixed location and attribute-list values, hands over to the base class, writes each
 * item as a nested sub-item, then closes the tag, while writeEnd supplies only the attributes
 * whose flags are set.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.ListProperties;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 列表框控件元素
 * 
 */
public class ListControl extends FormControlElement {

    /** 列表 */
    public static final String LIST_TAG = "表单:列表"; //$NON-NLS-1$
    
    /** 位置标识 */
    public static final String LOC_ID23 = "m0001"; //$NON-NLS-1$

    /** 属性 */
    public static final String ATTR_LIST_TAG = "属性";  //$NON-NLS-1$

    /** 项目符号 */
    public static final String ITEM_CODE_ATTR = "表单:项目符号"; //$NON-NLS-1$

    /** 是否只读 */
    public static final String READONLY_ATTR = "表单:是否只读";  //$NON-NLS-1$

    /** 是否为必输项 */
    public static final String REQUIRED_ATTR = "表单:是否为必输项"; //$NON-NLS-1$

    /** 是否多选 */
    public static final String MULTI_SELECT_ATTR = "表单:是否多选"; //$NON-NLS-1$
    
    /** 子项目 */
    public static final String SUB_ITEM_TAG = "表单:子项目"; //$NON-NLS-1$
    /** 文本*/
    public static final String TEXT_ATTR = "表单:文本"; //$NON-NLS-1$
    
    /** 模型 */
    private ListBox listModel;
    /** 构建器 */
    private PanelControl builder;

    /**
     * The model may be null; startElement then creates one when the control's own tag arrives.
     */
    public ListControl(PanelControl builder, ListBox model) {
        super(model);
        this.listModel = model;
        this.builder = builder;
    }    
    
    /** @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)  */
    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes attributes) {
        if(getTagName().equals(qName)){
            if(isDebug()){
            System.out.println(getClass().getSimpleName() + "开始节点" + qName ); //$NON-NLS-1$
            }
            if(listModel == null){
                listModel = new ListBox();
                // Registering the new ListBox with the builder and storing it in the inherited
                // control field keeps the base class working on the same object this handler
                // fills.
                this.builder.addElement(listModel);
                control = listModel;
            }
            ListProperties alignData = listModel.getListProperties();
            
            String code = attributes.getValue(ITEM_CODE_ATTR);
            if (code != null) {
                alignData.setItemCode(ValueCodec.parseAlignCode(code));
            }
            
           
            
            String required = attributes.getValue(REQUIRED_ATTR);
            
            if(required != null){
                // Boolean.valueOf ignores case, so "TRUE" gives true while any other text, such as
                // "yes", gives false; an absent attribute leaves the stored value untouched.
                alignData.setRequired(Boolean.valueOf(required).booleanValue());
            }
            
            //是否多选
            String multiSelect = attributes.getValue(MULTI_SELECT_ATTR);
            
            if(multiSelect != null){
                alignData.setMultiSelect(Boolean.valueOf(multiSelect).booleanValue());
            }
            
        }else if(SUB_ITEM_TAG.equals(qName)){
            // A sub-item without a text attribute adds nothing; items are appended in the order
            // their tags arrive.
            String value = attributes.getValue(TEXT_ATTR);
            if(value!=null){
                this.listModel.addItem(value);
            }
        }
        // Every element, whether matched above or not, is also passed to the base handler.
        super.startElement(namespaceURI, localName, qName, attributes);
    }
    
    /** @see ralleza.office.io.fm.form.FormControlElement#writeIndent(java.io.Writer, int) */
    @Override
    public void writeIndent(Writer writer, int indent) {
        writeText(writer, indent, LIST_TAG);
        writeStringAttr(writer, "uof:locID", LOC_ID23); //$NON-NLS-1$
        writeStringAttr(writer, "uof:attrList", ATTR_LIST_TAG); //$NON-NLS-1$
        super.writeIndent(writer, indent);
     // 写子项目
        for (int i = 0; i < listModel.getItems().size(); i++) {
            writeText(writer, indent + 1, SUB_ITEM_TAG);
            // The cast requires each stored item to be a String.
            writeStringAttr(writer, TEXT_ATTR, (String) listModel.getItems().get(i));
            writeEmpty(writer, indent + 1);
        }
        
        writeEmpty(writer, indent);
    }
    
    /** @see ralleza.office.io.fm.form.FormControlElement#writeEnd(java.io.Writer)  */
    @Override
    public void writeEnd(Writer writer) {
        
        ListProperties alignData = listModel.getListProperties();
        // Each attribute is written only when isSet reports its flag, so a value never set on the
        // model is left out instead of being written as a default.
        if(alignData.isSet(Integer.valueOf(807403584))){
            writeStringAttr(writer, ITEM_CODE_ATTR, ValueCodec.formatAlignValue(alignData.getItemCode()));
        }
        
        if(alignData.isSet(Integer.valueOf(807403585))){
            writeBooleanAttr(writer, REQUIRED_ATTR, alignData.isRequired());
        }
        if(alignData.isSet(Integer.valueOf(807403586))){
            writeBooleanAttr(writer, MULTI_SELECT_ATTR, alignData.isMultiSelect());
        }
     
    }

   


}
