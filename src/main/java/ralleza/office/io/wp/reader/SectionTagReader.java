/*
 * Defines a serializer keyed on the name Section; createElement returns null and writeTo does
 * nothing, so passing it an element leaves the document unchanged.
 */
package ralleza.office.io.wp.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SectionTagReader implements ElementSerializer {

    public static final String SECTION_NAME = "Section";

    public SectionTagReader() {

    }

    @Override
    public Element createElement(Document doc) {
        return null;
    }

    @Override
    public void writeTo(Element section, UofDocument _target) {

    }

}
