/*
 * Reads one paragraph style into a TextRun and writes its DOCX children back. The opening tag
 * registers the style with the document, w:name and w:basedOn set fields on it directly, and w:pPr
 * hands parsing to a ParagraphPropertiesParser pushed onto the shared context stack and popped
 * again in finishElement. Writing emits name, aliases, basedOn and next only when the style
 * carries the matching flag, then delegates the paragraph properties to a fresh
 * ParagraphPropertiesParser one indent level deeper.
 */
package office.io.wp.docx;

import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ParagraphStyleParser extends AbstractPart implements XmlTagNames {
    public static final String NAME_TAG = "w:name";
    public static final String ALIASES_TAG = "w:aliases";
    public static final String QFORMAT_TAG = "w:qFormat";
    public static final String RSID_TAG = "w:rsid";
    public static final String VAL_ATTR = "w:val";
    public static final String UI_PRIORITY_TAG = "w:uiPriority";
    public static final String SEMI_HIDDEN_TAG = "w:semiHidden";
    public static final String UNHIDE_WHEN_USED_TAG = "w:unhideWhenUsed";
    public static final String BASED_ON_TAG = "w:basedOn";
    public static final String NEXT_TAG = "w:next";
    public static final String LINK_TAG = "w:link";

    public static final String STYLE_SET_KEY = "式样:段落式样集_9911";

    public static final String ID_KEY = "标识符_4100";
    public static final String NAME_KEY = "名称_4101";
    public static final String TYPE_KEY = "类型_4102";
    public static final String ALIAS_KEY = "别名_4103";
    public static final String BASED_ON_KEY = "基式样引用_4104";
    public static final String NEXT_KEY = "后继式样引用_4105";
    private UofDocument document = null;
    private TextRun style = null;
    /**
     * Chooses how w:basedOn is resolved: true looks the value up by name or id among the
     * document's elements; false uses Presentation.findStyle, and only when the document is a
     * Presentation, otherwise the parent is left unset.
     */
    private boolean resolveBasedOn = true;

    /**
     * The style is filled in place; the document supplies the lookups and receives the style when
     * the opening tag arrives.
     */
    public ParagraphStyleParser(TextRun style, UofDocument document) {
        this.style = style;
        this.document = document;
    }

    public TextRun getStyle() {
        return style;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        // The style element's attributes are not read here; the style is registered with the
        // document, as the character and table style parsers register theirs, so a w:pStyle finds it.
        if (getElementName().equalsIgnoreCase(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
            }
            document.addElement(style);
        } else if ("w:name".equalsIgnoreCase(qName)) {
            String name = atts.getValue("w:val");
            // A w:name with no w:val leaves the current name unchanged. It is the style's own name
            // (the .uot and HTML writers' 名称 and class); the identifier stays the w:styleId.
            if (name != null) {
                style.setName2(name);
            }
        } else if ("w:basedOn".equalsIgnoreCase(qName)) {
            String based = atts.getValue("w:val");
            if (based != null) {
                if (resolveBasedOn) {
                    // With resolution on, the w:val, a style id such as Heading1, is looked up
                    // among the elements the document already holds.
                    style.setParentStyle(document.findElementByNameOrId(based));
                } else if (document instanceof Presentation) {
                    Presentation doc = (Presentation) document;
                    style.setParentStyle(doc.findStyle(based));
                }
            }
        } else if ("w:pPr".equalsIgnoreCase(qName)) {
            // The child parser is built around the style's own properties object, so whatever it
            // parses lands on the style without being copied back.
            ParagraphProperties2 charPrp = style.getCharProperties();
            ParagraphPropertiesParser parser = new ParagraphPropertiesParser(charPrp, document);
            parser.setParent(this);
            parser.setFlag(true);
            parser.setElementName(getElementName());
            // The parser is pushed before it is replayed with this same w:pPr event, so it sees
            // its opening tag and the following events reach it through the context stack.
            getContext().push(parser);
            parser.startElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler child) {
        // Only the properties child is popped here; the base handling then runs with this parser
        // itself as the argument, whichever child finished.
        if ((child instanceof ParagraphPropertiesParser)) {
            if (isIndent()) {
                System.out.println(child.getClass().getSimpleName() + "结束解析'" + child.getElementName() + "'");
            }
            getContext().pop();
        }
        super.finishElement(this);
    }

    @Override
    @lombok.SneakyThrows
    public void writeIndent(Writer write, int indent) {
        // Each optional element is written only when the style carries its flag; the same four
        // flag values are tested in SentenceStyleParser.writeIndent.
        if (style.hasFlag(268435459)) {
            writeText(write, indent, "w:name");
            writeAttribute(write, "w:val", style.getName());
            writeEndTag(write, indent);
        }
        if (style.hasFlag(268435460)) {
            writeText(write, indent, "w:aliases");
            writeAttribute(write, "w:val", style.getAlias());
            writeEndTag(write, indent);
        }
        if (style.hasFlag(268435457)) {
            writeText(write, indent, "w:basedOn");
            // basedOn and next write the referenced style's id, not its name, so the target style
            // must be set whenever its flag is.
            writeAttribute(write, "w:val", style.getParentStyle().getId());
            writeEndTag(write, indent);
        }
        if (style.hasFlag(268435458)) {
            writeText(write, indent, "w:next");
            writeAttribute(write, "w:val", style.getNextStyle().getId());
            writeEndTag(write, indent);
        }
        // The properties go through a new parser around the same ParagraphProperties2 and sit one
        // level deeper than the style's own children.
        ParagraphProperties2 charPrp = style.getCharProperties();
        ParagraphPropertiesParser parser = new ParagraphPropertiesParser(charPrp, document);
        parser.setFlag(true);
        parser.writeIndent(write, indent + 1);
    }

    public boolean isResolveBasedOn() {
        return resolveBasedOn;
    }

    /**
     * Takes effect only if called before parsing reaches w:basedOn.
     */
    public void setResolveBasedOn(boolean resolveBasedOn) {
        this.resolveBasedOn = resolveBasedOn;
    }
}
