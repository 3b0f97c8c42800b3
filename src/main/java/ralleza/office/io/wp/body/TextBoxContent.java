/*
 * Reads and writes the text content of a shape's text frame. On reading, the opening tag's
 * attributes are parsed into the shape's TextFrameProperties. The shape's content container is
 * then fetched once and installed as the document's current container. Nested paragraphs and
 * tables get child handlers that fill that container. On writing, each frame property is emitted
 * only when its key is present, followed by the shape's paragraphs and tables as nested elements.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.shape2.TextFrameProperties;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofSchemaNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TextBoxContent extends XmlNodeHandler implements UofSchemaNames {

    public static final String TEXT_TAG3 = "图:文本内容";
    public static final String TEXT_LOC_ID = "g0002";
    /**
     * Space-separated list of the attribute names this element may carry, written verbatim as
     * uof:attrList.
     */
    public static final String TEXT_ATTR_LIST =
            "文本框 左边距 右边距 上边距 下边距 水平对齐 垂直对齐 "
            + "文字排列方向 自动换行 大小适应文字 前一链接 后一链接";
    private ShapeBase textBox = null;
    /**
     * Container that receives parsed paragraphs and tables. It is set lazily on the element's
     * opening tag and reused afterwards.
     */
    private ContainerElement content = null;
    private UofDocument uofDocument = null;

    public TextBoxContent(ShapeBase tb, UofDocument doc) {
        textBox = tb;
        uofDocument = doc;
    }

    @Override
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) {

        if (getElementName().equalsIgnoreCase(qName)) {
            if (super.isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析");
            }

            // Each attribute is applied only when present, so missing ones leave the existing
            // property values unchanged.
            TextFrameProperties props = textBox.getAppearance();
            String attr = attributes.getValue("图:文本框");
            if (attr != null) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other text
                // gives false.
                props.setTextBox(Boolean.valueOf(attr).booleanValue());
            }
            attr = attributes.getValue("图:左边距");
            if (attr != null) {
                // Float.valueOf throws NumberFormatException on non-numeric text, which aborts
                // this element's parse; "12.5" sets 12.5.
                props.setLeftMargin(Float.valueOf(attr).floatValue());
            }
            attr = attributes.getValue("图:右边距");
            if (attr != null) {
                props.setRightMargin(Float.valueOf(attr).floatValue());
            }
            attr = attributes.getValue("图:上边距");
            if (attr != null) {
                props.setTopMargin(Float.valueOf(attr).floatValue());
            }
            attr = attributes.getValue("图:下边距");
            if (attr != null) {
                props.setBottomMargin(Float.valueOf(attr).floatValue());
            }
            attr = attributes.getValue("图:水平对齐");
            if (attr != null) {
                // Alignment and direction strings are mapped to codes through AttributeCodec, and
                // its matching format methods turn them back into strings when writing.
                props.setHorizontalAlignment(AttributeCodec.parseHorizontalAlign(attr));
            }
            attr = attributes.getValue("图:垂直对齐");
            if (attr != null) {
                props.setVerticalAlignment(AttributeCodec.parseVerticalAlignCode(attr));
            }
            attr = attributes.getValue("图:文字排列方向");
            if (attr != null) {
                props.setTextDirection(AttributeCodec.parseTextDirection(attr));
            }
            attr = attributes.getValue("图:自动换行");
            if (attr != null) {
                props.setAutoWrap(Boolean.valueOf(attr).booleanValue());
            }
            attr = attributes.getValue("图:大小适应文字");
            if (attr != null) {
                props.setAutoFit(Boolean.valueOf(attr).booleanValue());
            }
            attr = attributes.getValue("图:前一链接");
            if (attr != null) {
                // Link attributes hold a shape identifier resolved against the document, and
                // whatever findShape returns is stored as given.
                props.setBeforeLink(uofDocument.findShape(attr));
            }
            attr = attributes.getValue("图:后一链接");
            if (attr != null) {
                props.setAfterLink(uofDocument.findShape(attr));
            }
            // ensureStyle is called only the first time; later opening tags reuse the same
            // container.
            if (content == null) {
                content = textBox.ensureStyle();
            }
            // Installs the container on the document so that content handled later in the parse
            // targets it.
            uofDocument.setContainer(content);
        }
        // Tables and paragraphs get handlers bound to content, which is non-null only after the
        // element's own opening tag has been seen.
        if ("字:文字表".equalsIgnoreCase(qName)) {
            TableWriter cr = new TableWriter(content, uofDocument);
            cr.setParent(this);
            cr.setElementName(qName);
            this.getContext().addChild(cr);
            cr.startElement(uri, localName, qName, attributes);
        } else if ("字:段落".equalsIgnoreCase(qName)) {
            ParagraphWriter cr = new ParagraphWriter(content, uofDocument);
            cr.setParent(this);
            cr.setElementName(qName);
            this.getContext().addChild(cr);
            cr.startElement(uri, localName, qName, attributes);
        }

    }

    @Override
    public void writeIndent(Writer w, int indent) {
        // The start tag is written at indent + 1 and the children at indent + 2.
        writeText(w, indent + 1, TEXT_TAG3);
        writeStringAttr(w, "uof:locID", TEXT_LOC_ID);
        writeStringAttr(w, "uof:attrList", TEXT_ATTR_LIST);
        TextFrameProperties props = textBox.getAppearance();
        // each attribute is written only when its property key is set
        if (props.containsKey(Integer.valueOf(537198593))) {
            // Values are written through string concatenation, so true gives "true" and a margin
            // of 12.5f gives "12.5".
            writeStringAttr(w, "图:文本框",
                    props.isTextBox() + "");
        }
        if (props.containsKey(Integer.valueOf(537198604))) {
            writeStringAttr(w, "图:左边距",
                    props.getLeftMargin() + "");
        }
        if (props.containsKey(Integer.valueOf(537198594))) {
            writeStringAttr(w, "图:右边距",
                    props.getRightMargin() + "");
        }
        if (props.containsKey(Integer.valueOf(537198595))) {
            writeStringAttr(w, "图:上边距",
                    props.getTopMargin() + "");
        }
        if (props.containsKey(Integer.valueOf(537198596))) {
            writeStringAttr(w, "图:下边距",
                    props.getBottomMargin() + "");
        }
        if (props.containsKey(Integer.valueOf(537198597))) {
            writeStringAttr(w, "图:水平对齐",
                    AttributeCodec.formatParagraphAlign(props.getHorizontalAlignment()));
        }
        if (props.containsKey(Integer.valueOf(537198598))) {
            writeStringAttr(w, "图:垂直对齐",
                    AttributeCodec.formatVerticalAlignCode(props.getVerticalAlignment()));
        }
        if (props.containsKey(Integer.valueOf(537198599))) {
            writeStringAttr(w, "图:文字排列方向", AttributeCodec.formatTextDirection(props.getTextDirection()));
        }
        if (props.containsKey(Integer.valueOf(537198600))) {
            writeStringAttr(w, "图:自动换行",
                    props.isAutoWrap() + "");
        }
        if (props.containsKey(Integer.valueOf(537198601))) {
            writeStringAttr(w, "图:大小适应文字",
                    props.isAutoFit() + "");
        }
        if (props.containsKey(Integer.valueOf(537198602))) {
            // The link is written as the string form of the object returned by getBeforeLink.
            writeStringAttr(w, "图:前一链接",
                    props.getBeforeLink() + "");
        }
        if (props.containsKey(Integer.valueOf(537198603))) {
            writeStringAttr(w, "图:后一链接",
                    props.getFillMode() + "");
        }

        closeStartTag(w, indent + 1);
        // Content is read through getStyle rather than ensureStyle. Paragraphs and tables are
        // written in container order, and other node types are skipped.
        for (int i = 0; i < textBox.getStyle().size(); i++) {
            UofNode element = textBox.getStyle().getChild(i);
            if (element instanceof Paragraph2) {
                new ParagraphWriter(uofDocument, (Paragraph2) element).writeTo(w, indent + 2);
            } else if (element instanceof Table) {
                new TableWriter(uofDocument, (Table) element).writeTo(w, indent + 2);
            }
        }
        writeEndTag(w, indent);
    }
}
