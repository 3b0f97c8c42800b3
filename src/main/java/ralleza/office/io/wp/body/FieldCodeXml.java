/*
 * Handles the field code element. On write, it opens the element and writes the field's result
 * paragraph one level deeper through a ParagraphWriter, then closes the element. On read, it hands
 * each paragraph child to a new ParagraphWriter registered with the parsing context, and when that
 * child handler finishes it stores the parsed paragraph as the field's result. The document's
 * current frame is shared state: the write path clears it around the nested paragraph and then
 * puts it back.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes the code element of a field, which holds the field's
 * result paragraph.
 */
public class FieldCodeXml extends XmlNodeHandler implements UofNameConstants {

    public static final String DOMAIN_CODE_TAG = "字:域代码";

    public static final String DOMAIN_CODE_LOC_ID = "t0080";

    /**
     * The field whose result paragraph is written, and whose result is replaced by the parsed
     * paragraph on read.
     */
    private Field2 domain = null;

    private UofDocument document = null;

    public FieldCodeXml(Field2 _domain, UofDocument doc) {
        this.domain = _domain;
        this.document = doc;
    }

    public Field2 getDomain() {
        return domain;
    }

    @Override
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, DOMAIN_CODE_TAG);
        writeStringAttr(out, "uof:locID", DOMAIN_CODE_LOC_ID);
        closeStartTag(out, indent);

        Paragraph2 para = domain.getResultElement();
        ParagraphWriter handler = new ParagraphWriter(document, para);
        // the code's runs are in no field: the fields open around it are not ended inside it
        Field2 open = document.getCurrentFrame();
        document.setCurrentFrame(null);
        handler.writeIndent(out, indent + 1);
        // Putting the saved frame back right after the nested write means the writing that follows
        // this element sees the same open frame as before it.
        document.setCurrentFrame(open);
        writeEmpty(out, indent);
    }

    @Override
    public void startElement(String namespaceURI,
            String localName, String qName,
            Attributes atts) {
        super.setRecording(false);

        if (getElementName().equalsIgnoreCase(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析'"
                        + getElementName() + "'");
            }
        } else if ("字:段落".equalsIgnoreCase(qName)) {
            // Built with no paragraph, because the paragraph it parses is taken from it in
            // finishElement.
            ParagraphWriter handler = new ParagraphWriter(document, null);
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addHandler(handler);
            handler.startElement(namespaceURI, localName, qName, atts);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler handler) {
        if (handler instanceof ParagraphWriter) {
            ParagraphWriter para = (ParagraphWriter) handler;
            // Each finished paragraph replaces the result, so when there are several paragraph
            // children the last one is kept.
            domain.setResultElement(para.getParagraph());
        }
        super.finishElement(handler);
    }
}
