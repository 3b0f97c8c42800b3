/*
 * Reads and writes the set of automatic numberings. While parsing, each numbering child gets an
 * AutoNumberHandler built with the document, which creates the numbering and registers it there.
 * When writing, the container tags appear only if document.getNumberingSets() is non-empty. The
 * children come from a scan of getAllElements, which writes every ParagraphProperties found, at
 * the same depth as the container.
 */
package ralleza.office.io.uof;

import java.util.List;

import org.xml.sax.Attributes;

import app.office.dom.ElementNode;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

public class NumberingSetHandler extends XmlNodeHandler implements
	UofNameConstants {

    public static final String SET_TAG = "uof:自动编号集";

    public static final String LOC_ID = "u0042";

    private UofDocument document = null;

    public NumberingSetHandler(UofDocument doc) {
	document = doc;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	if (getElementName().equalsIgnoreCase(qName)) {
	    if (isIndent())
		System.out.println(getClass().getSimpleName() + "开始解析'"
			+ getElementName() + "'");
	} else if ("字:自动编号".equalsIgnoreCase(qName)) {
	    // 处理每个自动编号标签
	    AutoNumberHandler acctHandler = new AutoNumberHandler(document);
	    // The child handler is pushed so later events reach it, and the start event is replayed
	    // because it was consumed here.
	    acctHandler.setParent(this);
	    acctHandler.setElementName(qName);
	    this.getContext().pushHandler(acctHandler);
	    acctHandler.startElement(namespaceURI, localName, qName, attrs);
	}
    }

    @Override
    public void writeIndent(java.io.Writer out, int level) {
	List autoNumbers = document.getNumberingSets();
	// With an empty numbering-set list no start or end tag is written; the element scan below
	// still runs.
	if (!autoNumbers.isEmpty()) {
	    // 输出标签头
	    writeText(out, level, SET_TAG);
	    writeAttribute(out, "uof:locID", LOC_ID);
	    this.closeStartTag(out, level);
	}
	// The element list is fetched again on each pass and read in its stored order; elements that
	// are not ParagraphProperties are skipped.
	for (int i = 0; i < document.getAllElements().size(); i++) {
	    ElementNode node = (ElementNode) document.getAllElements().get(i);
            if (node instanceof ParagraphProperties) {
                ParagraphProperties abstractNumbering = (ParagraphProperties) node;
            	AutoNumberHandler acctHandler = new AutoNumberHandler(abstractNumbering);
            	acctHandler.setParent(this);
            	acctHandler.writeElement(out, level);
            }            
        }

	if (!autoNumbers.isEmpty()) {
	    // 输出标签尾
	    writeEndTag(out, level);
	}
    }
}
