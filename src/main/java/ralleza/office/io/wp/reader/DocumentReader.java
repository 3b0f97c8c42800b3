/*
 * Reads the root doc element of a word-processing XML tree into the TextDocument given at
 * construction, and hands each top-level child to its own reader. An edit child goes to
 * EditInfoReader. Each style element anywhere under styles goes to ParagraphStyleParser. Each sect
 * directly under body is read by SectionReader into a fresh Section, which is then added to the
 * document. Children are handled in document order, so sections are added in the order they
 * appear; a static helper also builds an empty namespace-aware DOM Document.
 */
package ralleza.office.io.wp.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.UofDocument;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 读取文档属性、样式及正文内容。doc节点
 * 
 */
public class DocumentReader implements ElementSerializer {

    /**
     * Filled by every delegated reader; it is also cast to UofDocument when passed as the second
     * writeTo argument, so it must be an instance of both types.
     */
    private TextDocument target = null;

    public DocumentReader(TextDocument target) {
        this.target = target;
    }

    @Override
    public Element createElement(Document doc) {
        return null;
    }

    @Override
    public void writeTo(Element doc, UofDocument _target) {
        // Reused as the element cursor by both the top-level loop and the body loop.
        Element child = null;

        // Any other root name is ignored silently, and nothing is added to the document.
        if (!"doc".equalsIgnoreCase(doc.getNodeName()))
            return;

        EditInfoReader serializer = null;
        SectionReader sectionReader = null;
        ParagraphStyleParser styleWriter = null;
        Section sect = null;
        Element body = null;
        NodeList styles = null;

        // Text, comment and other non-element nodes are skipped by the continue branch.
        for (Node child0 = doc.getFirstChild(); child0 != null; child0 = child0.getNextSibling()) {
            if (child0.getNodeType() == Node.ELEMENT_NODE) {
                child = (Element) child0;
            } else {
                continue;
            }

            if (child.getNodeName().equals("edit")) {
                serializer = new EditInfoReader(target);
                serializer.writeTo(child, (UofDocument) target);
            } else if (child.getNodeName().equals("styles")) {
                // styles
                styles = child.getElementsByTagName("style");
                // getElementsByTagName searches all descendants, so style elements nested below
                // direct children are parsed too; each one gets its own parser instance.
                if (styles.getLength() > 0) {
                    for (int j = 0; j < styles.getLength(); j++) {
                         styleWriter = new ParagraphStyleParser(target);
                         styleWriter.writeTo((Element)styles.item(j), (UofDocument)target);
                    }
                }
            }
            // body
            else if (child.getNodeName().equals("body")) {
                body = child;
                for (Node child1 = body.getFirstChild(); child1 != null; child1 = child1.getNextSibling()) {
                    if (child1.getNodeType() == Node.ELEMENT_NODE) {
                        child = (Element) child1;
                    } else {
                        continue;
                    }

                    // Only sect children of body are read; any other element under body is
                    // ignored.
                    if (child.getNodeName().equals(SectionReader.SECT)) {
                        sect = new Section();
                        sectionReader = new SectionReader(sect);
                        sectionReader.writeTo(child, target);

                        target.addSection(sect);

                        // Runs once per section read, so a body with no sect element leaves the
                        // view unit untouched.
                        target.getViewSettings().setUnit((byte) 9);
                    }
                }
            }
        }
    }

    /**
     * Builds an empty DOM Document from a namespace-aware DocumentBuilderFactory; a
     * ParserConfigurationException is only printed.
     */
    public static Document createDocument() {
       
        javax.xml.parsers.DocumentBuilderFactory dbf = null;
        javax.xml.parsers.DocumentBuilder db = null;
        Document doc = null;
        try {
            dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        doc = db.newDocument(); 
       
        return doc;
    }


}
