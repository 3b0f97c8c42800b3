/*
 * Writes the field end marker as an empty element that carries only its location id. On read, it
 * only logs its start when indenting is on. The handler holds no field of its own, so neither
 * direction reads or changes a field.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes the end element of a field.
 */
public class FieldEndXml extends XmlNodeHandler implements UofNameConstants {

    public static final String DOMAIN_END_TAG = "字:域结束";

    public static final String DOMAIN_END_LOC_ID = "t0081";

    public FieldEndXml(Field2 _domain, UofDocument doc) {
    }

    @Override
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, DOMAIN_END_TAG);
        writeStringAttr(out, "uof:locID", DOMAIN_END_LOC_ID);
        // The element has no children or content, so it is closed straight after its attributes.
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
        }
    }
}
