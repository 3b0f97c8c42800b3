/*
 * Reads and writes the region-start element, which carries a field's type and locked flag. A field
 * passed to the constructor is used as is, and only when none is given does reading create one
 * from the type attribute. Writing formats the field's type and enabled flag back into the same
 * two attributes.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 读写元素“字:域开始_419E”。
 *
 */
public class RegionStart extends AbstractPart implements XmlTagNames{

    public static final String REGION_START_ELEMENT = "字:域开始_419E";

    public static final String TYPE_ATTR6 = "类型_416E";

    /**
     * 属性“是否锁定”，对应于域对象的属性{@link Field2#isEnabled()}
     */
    public static final String LOCKED_ATTR = "是否锁定_416F";

    /**
     * 属性“标识符”
     */
    public static final String ID_ATTR = "标识符_4169";


    /**
     * Null until reading creates a field, unless a field was passed to the constructor;
     * writeIndent dereferences it, so it must be set before writing.
     */
    private Field2 region = null;

    public RegionStart(Field2 line, UofDocument document){
        region = line;
    }


    @Override
    public void startElement(String nsUri,
        String localName,
        String qName,
        Attributes attrs){
        super.setRecording(false);
        if(getElementName().equalsIgnoreCase(qName)){
            if(isIndent()){
                System.out.println(this.getClass().getSimpleName()
                    + "开始解析'" + getElementName() + "'");
            }

            String typeStr = attrs.getValue(TYPE_ATTR6);

            // A field that already exists keeps its own type and the type attribute is not applied
            // to it; a new field is built only when none exists, with the type parsed by
            // AttributeCodec.
            if(region == null) {
                region = Field2.createField(
                        AttributeCodec.parseFieldType(typeStr));
            }
            // An absent locked attribute leaves the field's enabled flag as it was.
            String locked =  attrs.getValue(LOCKED_ATTR);
            if(locked != null){
                // Boolean.valueOf is true only for "true" in any case, so a value such as "1" or
                // "yes" sets the flag to false.
                region.setEnabled(Boolean.valueOf(locked).booleanValue());
            }
            String id = attrs.getValue(ID_ATTR);
            if(id != null){

            }
        }


    }


    @Override
    public void writeIndent(Writer out, int indent){
        // The type is formatted with the codec counterpart of the parser used when reading, and
        // the flag written is the one read from the locked attribute.
        writeText(out,indent,REGION_START_ELEMENT);
        //写入类型
        writeStringAttr(out,TYPE_ATTR6,
            AttributeCodec.formatFieldType(region.getType()));
        //写入是否锁定
        writeBooleanAttr(out,LOCKED_ATTR,region.isEnabled());
        closeEmptyTag(out,indent);
    }

    public Field2 getRegion() {
        return region;
    }
}
