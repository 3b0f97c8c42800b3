/*
 * Reads and writes the body of a text document, where sections, paragraphs and tables appear as a
 * flat run of siblings. While reading, a section tag opens a new Section that receives every
 * following paragraph and table until the next section tag. Each finished paragraph adds one
 * history record. Writing walks the document's sections in order and emits each section tag
 * followed by its paragraphs and tables at the same depth.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Table;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DocumentBody extends XmlNodeHandler implements UofNameConstants { 
    public static final String BODY_TAG = "字:主体";
    public static final String BODY_LOC_ID = "t0016";

    private TextDocument document = null;
    /**
     * The section that receives paragraphs and tables. It is null until the first section tag, so
     * content before any section is given a null container.
     */
    private Section lastSection = null;
    /**
     * Zero-based count of paragraphs finished so far, used as the record index in the history.
     */
    private int loadedParagraphs = 0;

    public DocumentBody(TextDocument doc) {
        document = doc;
    }

    @Override
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) {
        // Recording is switched off on every start event, not only on the body's own tag.
        super.setRecording(false);
        if (getElementName().equalsIgnoreCase(qName)) {
            if(super.isIndent())
                System.out.println(getClass().getSimpleName()+"开始解析'"+this.getElementName()+"'");
        } else if ("字:分节".equalsIgnoreCase(qName)) {
            // Pending history is flushed before each new section is created.
            document.getHistory().flush();
            Section node = new Section();
            SectionWriter cr = new SectionWriter(node, document);
            cr.setParent(this);
            cr.setElementName(qName);
            this.getContext().addChild(cr);
            cr.startElement(uri, localName, qName, attributes);
            // Chains the new section after the previous one before it becomes current; the first
            // section has nothing to chain to.
            if(lastSection != null)
                lastSection.appendSection(node, null);
            lastSection = node;
            document.addSection(lastSection);
        } else if ("字:段落".equalsIgnoreCase(qName)) {
            ParagraphWriter cr = new ParagraphWriter(lastSection, document);
            cr.setParent(this);
            cr.setElementName(qName);
            this.getContext().addChild(cr);
            cr.startElement(uri, localName, qName, attributes);
        } else if ("字:文字表".equalsIgnoreCase(qName)) {
            TableWriter cr = new TableWriter(lastSection, document);
            cr.setParent(this);
            cr.setElementName(qName);
            this.getContext().addChild(cr);
            cr.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler child) {
        if (child instanceof ParagraphWriter) {
        	Paragraph2 node = ((ParagraphWriter)child).getParagraph();
        	int count = node.size();
        	Sentence preSentence=null,lastSentence=null;
        	// Needs at least two children; a paragraph with zero or one child keeps its state.
        	// With three children, child 2 copies the state of child 1. Both children are cast to
        	// Sentence.
        	if(count>1){
        		// attach the state of the last sentence to that of the one before it
        		preSentence=(Sentence)node.getChild(count-2);
        		lastSentence=(Sentence)node.getChild(count-1);
        		lastSentence.createState().copyFrom(preSentence.createState());
        	}
            // Start and end index are both the current count, while the label uses a 1-based
            // number: the first paragraph is recorded at index 0 with label number 1.
            getContext().getHistory().addRecord(loadedParagraphs,
                    loadedParagraphs, "加载第"+(loadedParagraphs+1)+"段", document);
            loadedParagraphs++;
        }
        // The base handling runs after the bookkeeping, for every child type.
        super.finishElement(child);
    }

    @Override
    public void writeIndent(Writer w, int indent) {
        writeText(w, indent, BODY_TAG);
        writeStringAttr(w, "uof:locID", BODY_LOC_ID);
        closeStartTag(w, indent);

        for (int i=0; i<document.size(); i++) {
            Section sect = document.getSection(i);
            new SectionWriter(sect, document).writeTo(w, indent+1);
            for (int j=0; j<sect.size(); j++) {
                // Children are cast to PageSection; those that are neither a paragraph nor a table
                // are skipped.
                PageSection element = (PageSection)sect.getChild(j);
                if (element instanceof Paragraph2)
                    new ParagraphWriter(document, (Paragraph2)element).writeTo(w, indent+1);
                else if (element instanceof Table)
                    new TableWriter(document, (Table)element).writeTo(w, indent+1);
            }
        }

        writeEndTag(w, indent);
    }
}
