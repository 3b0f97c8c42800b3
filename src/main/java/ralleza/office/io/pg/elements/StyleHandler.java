/*
 * Handles the style part of presentation resources as SAX start events. Object style sets,
 * paragraph styles and page formats are each handed to a new child handler. That handler is given
 * this one as parent, registered with getContext(), and then fed the current start tag so it can
 * read its own attributes. Text styles keep only their id and name, stored on the presentation
 * under the text-style tag. The text-style and page-format set tags are only logged.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.Presentation;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.ParagraphStyleHandler;
import ralleza.office.io.uof.ObjectSetHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 演示资源中，文本式样和页面版式的处理类
 */
public class StyleHandler extends XmlNodeHandler implements AnimationAttributes {
    public static final String TEXT_STYLE_SET_TAG = "演:文本式样集";
    public static final String TEXT_STYLE_TAG = "演:文本式样";

    public static final String PAGE_FORMAT_SET_TAG = "演:页面版式集";
    private Presentation context = null;

    public StyleHandler(Presentation dty) {
        this.context = dty;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // 对象样式集
        if (ObjectSetHandler.objectSetTag.equalsIgnoreCase(qName)) {
            // The child is given its parent and element name and is registered before it sees the
            // start tag.
            ObjectSetHandler handler = new ObjectSetHandler(context);
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChildHandler(handler);
            handler.startElement(uri, localName, qName, attributes);
        } else if (TEXT_STYLE_SET_TAG.equals(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始节点" + qName + "不处理");
            }
        } else if (TEXT_STYLE_TAG.equals(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始节点" + qName + "不处理");
            }
            // Slot 0 holds the id and slot 1 the name; a missing attribute leaves its slot null,
            // and the array is stored whether or not either attribute is present.
            String[] values = new String[2];
            String uid = attributes.getValue("演:标识符");
            if (uid != null) {
                values[0] = uid;
            }
            String name = attributes.getValue("演:名称");
            if (name != null) {
                values[1] = name;
            }
            context.putAttribute(TEXT_STYLE_TAG, values);
        } else if ("演:段落式样".equals(qName)) {
            // The paragraph handler starts with no style and is switched out of UOF mode; its
            // style is added to the presentation right after startElement, so the style it returns
            // at that moment is the one kept.
            ParagraphStyleHandler paragraph = new ParagraphStyleHandler(null, context);
            paragraph.setUof(false);
            paragraph.setParent(this);
            paragraph.setElementName(qName);
            getContext().addChildHandler(paragraph);
            paragraph.startElement(uri, localName, qName, attributes);
            context.addStyle(paragraph.getStyle());

        } else if (PAGE_FORMAT_SET_TAG.equals(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始节点" + qName + "不处理");
            }
        } else if ("演:页面版式".equals(qName)) {
            PageFormatElement handler = new PageFormatElement(null, context);
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChildHandler(handler);
            handler.startElement(uri, localName, qName, attributes);

        }
    }



    @Override
    public void writeIndent(Writer writer, int level) {

    }
}
