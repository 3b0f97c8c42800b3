/*
 * Handles the layout document element, the point where reading a whole document begins and ends.
 * When parsing, each known child element gets a new sub-handler for the shared Document2; it is
 * pushed onto the context so that later SAX events go to it, and it is given the current start
 * event too. The same handler classes serve the rules and body children under either prefix. When
 * its own end tag arrives, the context's root node is told reading has finished. Writing refreshes
 * the document's revision and then writes the three children through new handler instances.
 */
package ralleza.office.io.edf.drawing;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.XmlNodeHandler;

public class LayoutDocument extends XmlNodeHandler implements ElementAttrs {

    public static final String LAYOUT_TAG = "uof:\u7248\u5f0f\u6587\u6863";

    public static final String LAYOUT_LOC_ID = "f0060";

    /**
     * Shared by every sub-handler this class creates, in parsing and in writing.
     */
    private Document2 document;

    public LayoutDocument(Document2 document) {
        this.document = document;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // No text of this element is collected; its content comes only from its children.
        super.setRecording(false);
        if (getElementName().equals(qName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析" + "--" + qName);
            }
        }

        // 版:公用处理规则
        else if ("\u7248:\u516c\u7528\u5904\u7406\u89c4\u5219".equals(qName)) {
            // Each branch does the same steps: create the handler, link this as parent, set the
            // element name so the handler's own startElement matches it, push it so later events
            // reach it, then pass on this start event, which came before the push.
            GeneralRulesHandler handler = new GeneralRulesHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);
            super.getContext().pushHandler(handler);
            handler.startElement(uri, localName, qName, attributes);
        }

        // uof:批注集
        else if ("uof:\u6279\u6ce8\u96c6".equals(qName)) {
            CommentSetHandler handler = new CommentSetHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);
            super.getContext().pushHandler(handler);
            handler.startElement(uri, localName, qName, attributes);
        }

        // 版:主体
        else if ("\u7248:\u4e3b\u4f53".equals(qName)) {
            BodyHandler handler = new BodyHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);
            super.getContext().pushHandler(handler);
            handler.startElement(uri, localName, qName, attributes);
        }

        // 档:公用处理规则
        else if ("\u6863:\u516c\u7528\u5904\u7406\u89c4\u5219".equals(qName)) {
            // Same handler class as the rules branch above; only the prefix of the element name
            // differs.
            GeneralRulesHandler handler = new GeneralRulesHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);
            super.getContext().pushHandler(handler);
            handler.startElement(uri, localName, qName, attributes);
        }

        // 档:主体
        else if ("\u6863:\u4e3b\u4f53".equals(qName)) {
            BodyHandler handler = new BodyHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);
            super.getContext().pushHandler(handler);
            handler.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // The finishing message and the document go to the root node only when the context has
        // one.
        if (matchesName(LAYOUT_TAG, qName)) {
            ralleza.office.io.OfdSaxHandler context = super.getContext();
            if (context.getRootNode() != null) {
                context.getRootNode().finish("\u8bfb\u53d6\u6587\u6863\u5b8c\u6210", document);
            }
        }
        // The superclass handles the end tag after the root node is told to finish.
        super.endElement(uri, localName, qName);

    }

    @Override
    public void writeIndent(Writer writer, int charindent) {
        // Called before anything is written.
        document.refreshRevision();

        writeText(writer, charindent, LAYOUT_TAG);
        writeStringAttr(writer, "uof:locID", LAYOUT_LOC_ID);
        // The start tag is closed here because child elements follow. They are written in the
        // order rules, body, comments: a comment read is put on its page, so the pages come first.
        closeStartTag(writer, charindent);

        // Writing uses new handler instances built only from the document, not the handlers pushed
        // while parsing.
        GeneralRulesHandler generalRules = new GeneralRulesHandler(document);
        generalRules.setParent(this);
        generalRules.writeIndent(writer, charindent + 1);

        BodyHandler body = new BodyHandler(document);
        generalRules.setParent(this);
        body.writeIndent(writer, charindent + 1);

        CommentSetHandler commentSet = new CommentSetHandler(document);
        commentSet.setParent(this);
        commentSet.writeIndent(writer, charindent + 1);

        // Closes the layout document element.
        writeEmpty(writer, charindent);
    }
}
