/*
 * Reads a p element into a Paragraph2. Each r child becomes a Sentence, which RunReader fills and
 * which is then appended to the paragraph in document order. Every RunReader receives the same
 * offset given to this reader at construction.
 */
package ralleza.office.io.wp.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 解析段落 <b>p</b>节点，解析段落内容 r节点
 * 
 */
public class ParagraphReader implements ElementSerializer {

    /**
     * Start position of this paragraph within the section, supplied by SectionReader.
     */
    private long offset = 0L;

    private Paragraph2 paragraphs;

    public ParagraphReader(Paragraph2 paragraph,long offset) {
        this.paragraphs = paragraph;
        this.offset = offset;

    }

    @Override
    public Element createElement(Document doc) {

        return null;
    }

    /**
     * 解析段落 p节点
     * 
     */
    @Override
    public void writeTo(Element p, UofDocument doc) {

        // A node not named p leaves the paragraph unchanged.
        if (!"p".equalsIgnoreCase(p.getNodeName())) {
            return;
        }

        Element fragment = null;

        for (Node child0 = p.getFirstChild(); child0 != null; child0 = child0.getNextSibling()) {
            if (child0.getNodeType() == Node.ELEMENT_NODE) {
                fragment = (Element) child0;
            } else {
                continue;
            }

            if (fragment.hasAttribute("p")) {

            }

            if (fragment.getNodeName().equalsIgnoreCase("r")) {

                Sentence run = new Sentence();

                RunReader runReader = new RunReader(run,offset);

                runReader.writeTo(fragment, doc);

                paragraphs.appendRun(run);
            }

        }

        // 段落结束符作为独立内容
        offset += 1L;
    }

}
