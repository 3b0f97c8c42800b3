/*
 * Reads and writes the common-rules element of a word-processing document, with both directions
 * bound to one TextDocument. On writing, it emits the start tag with a fixed locID and then nests
 * document settings, user list, revisions, comments and versions one level deeper. Each optional
 * part is gated by the document's content. On reading, each recognised child tag gets a fresh
 * handler bound to the same document. That handler is registered with the parse context and takes
 * over the events under its tag.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.CommentsElement;
import ralleza.office.io.uof.RevisionListHandler;
import ralleza.office.io.uof.VersionSetHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class CommonRules extends XmlNodeHandler implements XmlTagNames {
    public static final String RULES_TAG = "字:公用处理规则";

    public static final String RULES_LOC_ID = "t0000";

    /**
     * Passed to every child handler created while reading or writing, so all of them read from or
     * fill this one document.
     */
    private TextDocument document = null;

    public CommonRules(TextDocument doc) {
        document = doc;
    }

    @Override
    public void writeIndent(Writer writer, int indent) {
        // Settings are written unconditionally. The other parts are skipped when empty unless the
        // inherited enabled flag is set, so with enabled true an empty user list, revision list
        // and comments element are still emitted.
        writeText(writer, indent, RULES_TAG);
        writeStringAttr(writer, "uof:locID", RULES_LOC_ID);
        closeStartTag(writer, indent);
        new DocumentSettings(document).writeTo(writer, indent + 1);
        if (document.getTemplates() != null || enabled) {
            UserListXml node = new UserListXml(document);
            node.setParent(this);
            node.writeTo(writer, indent+1);
        }
        if (!document.getRevisions().isEmpty() || enabled) {
            RevisionListHandler node = new RevisionListHandler(document);
            node.setParent(this);
            node.writeTo(writer, indent+1);
        }
        if ((document.getComments() != null && !document.getComments().isEmpty())
                || enabled) {
            CommentsElement node = new CommentsElement(document);
            node.setParent(this);
            node.writeTo(writer, indent + 1);
        }

        // Versions ignore the enabled flag and appear only when the document holds at least one
        // version.
        if(!document.getVersions().isEmpty())
        {
        	VersionSetHandler node = new VersionSetHandler(document);
        	node.setParent(this);
        	node.writeTo(writer, indent + 1);
        }
        writeEndTag(writer, indent);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        // Matches against the configured element name rather than RULES_TAG, so the tag this
        // handler answers to depends on what was set through setElementName.
        if (this.getElementName().equalsIgnoreCase(qName))
        {
            if (isIndent())
                System.out.println(getClass().getSimpleName() + "开始解析'"
                        + this.getElementName() + "'");
        }
        else if ("字:文档设置".equalsIgnoreCase(qName)) {
            // Each branch follows the same sequence: build the child bound to the same document,
            // link it to this handler, and give it the matched tag name. It then registers the
            // child with the context so nested events reach it, and replays this start event so
            // the child sees its own opening tag. Tags matching no branch are ignored here.
            DocumentSettings g = new DocumentSettings(document);
            g.setParent(this);
            g.setElementName(qName);
            getContext().addChild(g);
            g.startElement(uri, localName, qName, attributes);
        }
        else if ("字:用户集".equalsIgnoreCase(qName)) {
            UserListXml u = new UserListXml(document);
            u.setParent(this);
            u.setElementName(qName);
            getContext().addChild(u);
            u.startElement(uri, localName, qName, attributes);
        }
        else if ("字:修订信息集".equalsIgnoreCase(qName))
        {
            RevisionListHandler u = new RevisionListHandler(document);
            u.setParent(this);
            u.setElementName(qName);
            getContext().addChild(u);
            u.startElement(uri, localName, qName, attributes);
        }else if ("字:批注集".equalsIgnoreCase(qName)) {
            CommentsElement c = new CommentsElement(document);
            c.setParent(this);
            c.setElementName(qName);
            getContext().addChild(c);
            c.startElement(uri, localName, qName, attributes);
        } else if ("字:版本集".equalsIgnoreCase(qName)) {
        	VersionSetHandler v = new VersionSetHandler(document);
        	 v.setParent(this);
            v.setElementName(qName);
            getContext().addChild(v);
            v.startElement(uri, localName, qName, attributes);
        }
    }
}
