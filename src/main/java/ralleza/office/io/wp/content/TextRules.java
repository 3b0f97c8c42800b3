/*
 * Handles the word-processing rules element, whose two children hold document settings and
 * revision information. While reading, each child gets a handler built on the same TextDocument,
 * which is pushed onto the context and fed its start event. While writing, both children are
 * always emitted, settings before revisions.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.border.RevisionListHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 用于读写文字规则中的文档设置和文档修订信息集。
 *
 */
public class TextRules extends AbstractPart{

    /**
     * 元素“规则:文字处理_B66B”
     */
    public static final String TEXT_RULE_ELEMENT = "规则:文字处理_B66B";

    /**
     * The text document that both child handlers read into and write from.
     */
    private TextDocument textRules;

    public TextRules(TextDocument textRules) {
        this.textRules = textRules;
    }

    @Override
    public void startElement(
        String namespaceURI,
        String localName,
        String qName,
        Attributes attributes) {
        super.setRecording(false);
        // The element's own name is matched case-sensitively, while the child names below are
        // matched ignoring case.
        if(this.getElementName().equals(qName)) {
            if(isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析" + qName);
            }
        }
        else if("规则:文档设置_B600"
            .equalsIgnoreCase(qName)) {
            DocumentSettings ele
                = new DocumentSettings(textRules);
            // Each child handler is pushed onto the context, then handed the start event it was
            // created for, so it also reads the attributes of its own opening tag.
            ele.setParent(this);
            ele.setElementName(qName);
            this.getContext().push(ele);
            ele.startElement(namespaceURI, localName, qName, attributes);
        }
        else if("规则:修订信息集_B60E".equalsIgnoreCase(qName)) {
            RevisionListHandler ele = new RevisionListHandler(textRules);
            ele.setParent(this);
            ele.setElementName(qName);
            this.getContext().push(ele);
            ele.startElement(namespaceURI, localName, qName, attributes);
        }
    }


    @Override
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, TEXT_RULE_ELEMENT);
        closeStartTag(out, indent);

        // Both children are written each time, even when the document has no settings or revisions
        // set, and always in this order.
        new DocumentSettings(textRules)
            .writeElement(out, indent + 1);

        new RevisionListHandler(textRules)
            .writeElement(out, indent + 1);
        writeEmpty(out, indent);
    }
}
