package app.office.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ralleza.office.dom.document.UofDocument;

/**
 * Interface for document element serialization operations
 */
public interface ElementSerializer {
    /**
     * Creates an XML element representation of this object
     *
     * @param document the XML document to create the element in
     *
     * @return the created XML element
     */
    Element createElement(Document document);

    /**
     * Writes this element to an XML element
     *
     * @param xmlElement the XML element to write to
     * @param document the UOF document context
     */
    void writeTo(Element xmlElement, UofDocument document);
}
