/*
 * Reads and writes the region-code element of a field. On reading, the element's own start event
 * is only logged, while a child paragraph named "字:段落_416B" gets a Paragraph2 handler that is
 * pushed onto the shared context and fed its start event. When that handler finishes, its
 * paragraph becomes the field's result element. On writing, the stored result element is written
 * back as a paragraph inside the region-code element.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.ParagraphNode;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class RegionContent extends AbstractPart implements UofNameConstants {

    public static final String REGION_CODE_ELEMENT = "字:域代码_419F";
    public static final String PARAGRAPH_ELEMENT = "字:段落_4170";



    /**
     * The field that receives the parsed paragraph while reading and supplies it again while
     * writing; the document is passed on to every Paragraph2 handler this class creates.
     */
    private Field2 region = null;
    private UofDocument document = null;


    public RegionContent(Field2 region, UofDocument doc){
       this.region = region;
       this.document = doc;
    }

    public Field2 getRegion() {
        return region;
    }

    @Override
    public void startElement(String nsUri,
        String localName,
        String qName,
        Attributes attrs){
        // Text recording is switched off on every start event, because this handler reads no
        // character content of its own.
        super.setRecording(false);
        if(getElementName().equalsIgnoreCase(qName)){
            if(isIndent()){
                System.out.println(this.getClass().getSimpleName()
                    + "开始解析'" + getElementName() + "'");
            }
        }
        else if("字:段落_416B".equalsIgnoreCase(qName)){
            // The handler starts with no paragraph and is pushed onto the context before the start
            // event is forwarded by hand, since this event has already been delivered to this
            // handler.
            Paragraph2 ele = new Paragraph2(document,null);
            ele.setParent(this);
            ele.setElementName(qName);
            getContext().push(ele);
            ele.startElement(nsUri, localName, qName, attrs);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler child){
        if(child instanceof Paragraph2){
            Paragraph2 ele = (Paragraph2)child;
            // Each finished paragraph child is handed to setResultElement, and its paragraph is
            // taken before the base handling below runs.
            region.setResultElement(ele.getParagraph());
        }
        super.finishElement(child);
    }


    @Override
    public void writeIndent(Writer out, int indent){
        writeText(out,indent,REGION_CODE_ELEMENT);
        closeStartTag(out,indent);
        //写入一个段落
        ralleza.office.dom.field.Paragraph2 paragraph = region.getResultElement();
        // Exactly one paragraph is written, built from the stored result element.
        // the code's runs are in no field: the fields open around it are not ended inside it
        Field2 open = document.getCurrentFrame();
        document.setCurrentFrame(null);
        new Paragraph2(document,paragraph).writeElement(out,indent + 1);
        // The saved frame is restored once the paragraph is written, so anything written after the
        // region code is back in the frame that was open before.
        document.setCurrentFrame(open);
        //写入结束
        writeEmpty(out,indent);
    }
}
