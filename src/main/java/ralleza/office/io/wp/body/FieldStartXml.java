/*
 * Converts a field's start element to and from a Field2. Reading parses the type attribute into a
 * new field when none was given, then applies the lock attribute to the field's enabled flag.
 * Writing emits the formatted type and writes the enabled flag as the lock. getDomain returns the
 * field, which may have been created during parsing, to the code driving the handler.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes the start element of a field, with its type and lock.
 */
public class FieldStartXml extends XmlNodeHandler implements XmlTagNames {

    public static final String DOMAIN_START_TAG = "字:域开始";

    public static final String DOMAIN_START_LOC_ID = "t0079";

    /**
     * The two attribute names the start element carries, written out as its uof:attrList value.
     */
    public static final String DOMAIN_LOCK_ATTR_LIST = "类型 锁定";

    public static final String LOCK_TAG = "字:锁定";

    private Field2 domain = null;

    public FieldStartXml(Field2 domain, UofDocument d) {
        this.domain = domain;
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

            String typeString = atts.getValue("字:类型");
            // A field passed to the constructor is kept as it is, and its type attribute is
            // ignored; only a handler built with null creates a field from the type attribute.
            if (domain == null) {
                domain = Field2.createField(AttributeCodec
                        .parseFieldType(typeString));
            }
            String lock = atts.getValue(LOCK_TAG);
            // A missing lock attribute leaves the enabled flag untouched; any value other than
            // "true", in any letter case, reads as false.
            if (lock != null) {
                domain.setEnabled(Boolean.valueOf(lock).booleanValue());
            }
        }
    }

    @Override
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, DOMAIN_START_TAG);
        writeStringAttr(out, "uof:locID", DOMAIN_START_LOC_ID);
        writeStringAttr(out, "uof:attrList", DOMAIN_LOCK_ATTR_LIST);
        writeStringAttr(out, "字:类型", AttributeCodec.formatFieldType(domain
                .getType()));
        writeBooleanAttr(out, LOCK_TAG, domain.isEnabled());
        writeEmpty(out, indent);
    }

    /**
     * @return Returns the domain.
     */
    public Field2 getDomain() {
        return domain;
    }
}
