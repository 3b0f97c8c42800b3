/*
 * Handles the region-end marker. Reading only logs when the element itself starts, and writing
 * emits the element as a single empty tag with no attributes.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class RegionEnd extends AbstractPart implements UofNameConstants{

    /**
     * 元素“字:域结束_41A0”
     */
    public static final String REGION_END_ELEMENT = "字:域结束_41A0";

    public RegionEnd(Field2 region, UofDocument document){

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
        }
    }


    @Override
    public void writeIndent(Writer out, int indent){
        writeText(out,indent,REGION_END_ELEMENT);
        // Closing with an empty tag means this element never carries children or text when
        // written.
        closeEmptyTag(out,indent);
    }
}
