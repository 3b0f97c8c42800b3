/*
 * Writes the package-level relationships part of a .docx package and accepts its root element when
 * reading. Reading only notes the Relationships root; no Relationship entry is stored and the
 * TextDocument passed in is kept but not read. Writing produces the same three entries every time,
 * pointing at docProps/app.xml, docProps/core.xml and word/document.xml.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class RelationshipsParser extends AbstractPart {
    public static final String RELATIONSHIPS_TAG = "Relationships";

    private static final String RELATIONSHIPS_NAMESPACE =
            "http://schemas.openxmlformats.org/package/2006/relationships";
    private static final String RELATIONSHIP_TAG = "Relationship";

    private static final String ID_ATTR = "Id";

    private static final String TYPE_ATTR = "Type";

    private static final String TARGET_ATTR = "Target";

    private Section relationshipSet = null;

    private TextDocument partPackage = null;

    public RelationshipsParser(TextDocument pack) {
        this.partPackage = pack;

        // The element name is fixed here, so the root tag matches without a caller having to set
        // it.
        setElementName(RELATIONSHIPS_TAG);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        // Recording stays off for every element, so no text content is collected from this part.
        super.setRecording(false);
        if (matchesName(RELATIONSHIPS_TAG, qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        super.endElement(uri, localName, qName);
    }

    @Override
    public void finishElement(XmlNodeHandler child) {
        super.finishElement(child);
    }

    @Override
    public void writeIndent(Writer write, int indent) {
        writeText(write, indent, RELATIONSHIPS_TAG);
        // The namespace is declared as the default one, which is why the Relationship children
        // carry no prefix.
        writeAttribute(write, "xmlns",
                "http://schemas.openxmlformats.org/package/2006/relationships");
        closeStartTag(write, indent);

        writeText(write, indent + 1, RELATIONSHIP_TAG);
        // The ids are constants; each must stay unique within this part, and rId1 is the only
        // entry that points at the main document.
        writeAttribute(write, ID_ATTR, "rId3");
        writeAttribute(write, TYPE_ATTR,
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");

        writeAttribute(write, TARGET_ATTR, "docProps/app.xml");
        // Each Relationship is a self-closing element one level below the root.
        writeEndTag(write, indent + 1);

        writeText(write, indent + 1, RELATIONSHIP_TAG);
        writeAttribute(write, ID_ATTR, "rId2");
        writeAttribute(write, TYPE_ATTR,
                "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
        writeAttribute(write, TARGET_ATTR, "docProps/core.xml");
        writeEndTag(write, indent + 1);

        writeText(write, indent + 1, RELATIONSHIP_TAG);
        writeAttribute(write, ID_ATTR, "rId1");
        writeAttribute(write, TYPE_ATTR,
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
        writeAttribute(write, TARGET_ATTR, "word/document.xml");
        writeEndTag(write, indent + 1);

        writeEndTag(write, indent);
    }
}
