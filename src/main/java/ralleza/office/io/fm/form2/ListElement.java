/*
 * Converts a list box to and from a form XML element whose nested sub-item elements carry the
 * list's entries. While parsing, the list's own start tag sets the item symbol and the required
 * and multi-select flags, and each sub-item start tag appends its text attribute as a new entry.
 * Writing emits the list tag, the inherited content and one empty sub-item per entry, then closes
 * the list. writeEnd writes only the values the properties report as set.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.ListProperties;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 列表矩形转换XML对象。
 * 
 */
public class ListElement extends FormControlXml
{
    public static final String LIST_TAG="表单:列表_FF92";

    public static final String ITEM_SYMBOL_ATTR="表单:项目符号_FF93";

    public static final String READONLY_ATTR="表单:是否只读_FF96";

    public static final String REQUIRED_ATTR="表单:是否为必输项_FF97";

    public static final String MULTI_SELECT_ATTR="表单:是否多选_FF98";

    public static final String SUB_ITEM_TAG="表单:子项目_FF99";

    public static final String TEXT_ATTR="表单:文本_FF8F";
    
    private ListBox list;
    
    private PanelControl owner;

    public ListElement(PanelControl owner, ListBox list)
    {
        super(list);
        this.list=list;
        this.owner=owner;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if(getTagName().equals(qName))
        {
            if(isDebug())
            {
                System.out.println(getClass().getSimpleName()+"开始节点"+qName);
            }
            // Without a list passed in, the first list start tag creates one, adds it to the owner
            // and makes it the inherited anchor object, so later sub-items have a list to append
            // to.
            if(this.list==null)
            {
                this.list=new ListBox();
                this.owner.addElement(this.list);
                this.anchorObject=this.list;
            }
            ListProperties properties=this.list.getListProperties();
            String tmp=attributes.getValue(ITEM_SYMBOL_ATTR);
            if(tmp!=null)
            {
                properties.setItemSymbol(ValueCodec.parseAlignCode(tmp));
            }
            tmp=attributes.getValue(REQUIRED_ATTR);
            if(tmp!=null)
            {
                // Boolean.valueOf accepts only "true" in any letter case, so any other text, for
                // example "yes", sets false.
                properties.setRequired(Boolean.valueOf(tmp).booleanValue());
            }
            tmp=attributes.getValue(MULTI_SELECT_ATTR);
            if(tmp!=null)
            {
                properties.setMultiSelect(Boolean.valueOf(tmp).booleanValue());
            }
        }
        else if(SUB_ITEM_TAG.equals(qName))
        {
            String tmp=attributes.getValue(TEXT_ATTR);
            // A sub-item without a text attribute is skipped.
            if(tmp!=null)
            {
                this.list.addItem(tmp);
            }
        }
        super.startElement(uri, localName, qName, attributes);
    }
    
    @Override
    public void writeIndent(Writer writer, int indent)
    {
        writeText(writer, indent, LIST_TAG);
        super.writeIndent(writer, indent);
        // Items sit one indent level deeper than the list tag, and an empty list writes only the
        // list element itself.
        for(int i=0;i<this.list.getItems().size();i++){
            writeText(writer, indent+1, SUB_ITEM_TAG);
            writeStringAttr(writer,TEXT_ATTR,(String)this.list.getItems().get(i));
            writeEmpty(writer, indent+1);
        }
        writeEmpty(writer, indent);
    }

    @Override
    public void writeEnd(Writer writer){
        ListProperties properties=this.list.getListProperties();
        // Each attribute is emitted only when its key is marked set, so values never assigned are
        // left out.
        if(properties.isSet(Integer.valueOf(807403584)))
        {
            writeStringAttr(writer, ITEM_SYMBOL_ATTR, ValueCodec.formatAlignValue(properties.getItemSymbol()));
        }
        if(properties.isSet(Integer.valueOf(807403585)))
        {
            writeBooleanAttr(writer,REQUIRED_ATTR,properties.isRequired());
        }
        if(properties.isSet(Integer.valueOf(807403586)))
        {
            writeBooleanAttr(writer,MULTI_SELECT_ATTR,properties.isMultiSelect());
        }
    }
}
