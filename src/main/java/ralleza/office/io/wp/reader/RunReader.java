/*
 * Reads an r element into a Sentence. Each t child appends its text content to the run. Each rPr
 * child is read by RunPropsReader into a new range created on the run. Children are handled in
 * document order.
 */
package ralleza.office.io.wp.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 解析Run节点<br>
 * t为文本内容，rPr为字符属性
 * 
 * 
 */
public class RunReader implements ElementSerializer {
    
    private Sentence run;
    
    /**
     * Start position of the run, advanced by the length of each t text read.
     */
    private long offset  = 0;
    public RunReader(Sentence run,long offset) {
        this.run = run;
        this.offset = offset;
    }

    @Override
    public Element createElement(Document doc) {
        return null;
    }

    @Override
    public void writeTo(Element r, UofDocument doc) {

        Element node = null;

        for (Node child = r.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                node = (Element) child;
            } else {
                continue;
            }

            if (node.getNodeName().equalsIgnoreCase("t")) { // t
                // 文本内容
                String txt = node.getTextContent();
 

                    run.insertString(txt);
                // For example, a t holding abc advances the offset by 3.
                offset += txt.length();

            }
            else if (node.getNodeName().equalsIgnoreCase("rPr")) { // RPr
                // 字符属性
                RunPropsReader propssParser = new RunPropsReader(run.createRange());
                propssParser.writeTo(node, doc);
            }
        }

    }

}
