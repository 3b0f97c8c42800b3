/*
 * Reads one character style into a CharStyle and writes its DOCX children back. The root tag
 * creates the style if none was given, fills id, name, type, alias, base and next style from the
 * .uot-keyed attributes, and registers the style with the document. Later children adjust it:
 * w:name and w:basedOn set fields, and w:rPr hands the properties to a RunPropertiesParser pushed
 * onto the context stack. Writing follows ParagraphStyleParser: the flagged name, aliases, basedOn
 * and next elements, then the run properties one level deeper.
 */
package office.io.wp.docx;

import app.office.dom.ValueMapper;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class SentenceStyleParser extends AbstractPart implements XmlTagNames {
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

    public static final String SENTENCE_STYLE_SET_KEY = "式样:句式样集_990F";

    public static final String SENTENCE_STYLE_KEY = "式样:句式样_9910";

    public static final String ID_KEY = "标识符_4100";

    public static final String NAME_KEY = "名称_4101";

    public static final String TYPE_KEY = "类型_4102";
    public static final String ALIAS_KEY = "别名_4103";
    public static final String BASED_ON_KEY = "基式样引用_4104";
    public static final String NEXT_KEY = "后继式样引用_4105";
    private UofDocument document = null;
    /**
     * Null unless given to the constructor; the root tag creates it, so the child branches need
     * the root first.
     */
    private CharStyle style = null;

    public SentenceStyleParser(CharStyle style, UofDocument document) {
        this.style = style;
        this.document = document;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        // The root match is case-sensitive here, unlike the child tags below.
        if (getElementName().equals(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
            }
            if (this.style == null) {
                this.style = new CharStyle(null, null);
            }
            String id = atts.getValue("标识符_4100");
            if (id != null) {
                this.style.setId(id);
            }
            String styleName = atts.getValue("名称_4101");
            if (styleName != null) {
                this.style.setName(styleName);
            }
            String type = atts.getValue("类型_4102");
            if (type != null) {
                // The type attribute is mapped through parseLayoutMode and stored as the style's
                // level.
                this.style.setLevel(ValueMapper.parseLayoutMode(type));
            }
            String alias = atts.getValue("别名_4103");
            if (alias != null) {
                this.style.setAlias(alias);
            }
            String based = atts.getValue("基式样引用_4104");
            if (based != null) {
                // Resolved by name or id against the elements already in the document.
                this.style.setParentStyle(document.findElementByNameOrId(based));
            }
            String next = atts.getValue("后继式样引用_4105");
            if (next != null) {
                // A next reference equal to the style's own id points at the style itself
                // directly, since the style is added to the document only after these lookups.
                if (next.equals(this.style.getId())) {
                    this.style.setNextStyle(this.style);
                } else {
                    this.style.setNextStyle(this.document.findElementByNameOrId(next));
                }
            }
            // Added once all attributes are applied, so lookups made from then on can find it.
            this.document.addElement(this.style);
        } else if ("w:name".equalsIgnoreCase(qName)) {
            String styleName = atts.getValue("w:val");
            // the style's own name (名称); the identifier stays the w:styleId that w:rStyle names
            if (styleName != null) {
                this.style.setName2(styleName);
            }
        } else if ("w:basedOn".equalsIgnoreCase(qName)) {
            String based = atts.getValue("w:val");
            if (based != null) {
                // A w:basedOn child overrides a parent set earlier from the 基式样引用 attribute.
                this.style.setParentStyle(this.document.findElementByNameOrId(based));
            }
        } else if ("w:rPr".equalsIgnoreCase(qName)) {
            // Each w:rPr gets new CharProperties from the style. The parser is given this parser's
            // element name and the opening event under it, so that it starts as its root (where it makes
            // the FontProperties its w:sz, w:rFonts and w:color go to).
            CharProperties charPrp = this.style.newCharProperties();
            RunPropertiesParser parser = new RunPropertiesParser(charPrp, this.document);
            parser.setParent(this);
            parser.setElementName(getElementName());
            getContext().push(parser);
            parser.startElement(uri, localName, getElementName(), atts);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler child) {
        // The run properties parser pushed for w:rPr ends with the style's end tag: it is popped,
        // then this parser, so the next w:style goes to a new handler.
        if ((child instanceof RunPropertiesParser)) {
            getContext().pop();
            if (isIndent()) {
                System.out.println(child.getClass().getSimpleName() + "结束解析'" + child.getElementName() + "'");
            }
        }
        super.finishElement(this);
    }

    @Override
    public void writeIndent(Writer write, int indent) {
        // These are the same flag tests as in ParagraphStyleParser.writeIndent; basedOn and next
        // need their target styles set whenever they are flagged.
        if (this.style.hasFlag(268435459)) {
            writeText(write, indent, "w:name");
            writeAttribute(write, "w:val", this.style.getName());
            writeEndTag(write, indent);
        }
        if (this.style.hasFlag(268435460)) {
            writeText(write, indent, "w:aliases");
            writeAttribute(write, "w:val", this.style.getAlias());
            writeEndTag(write, indent);
        }
        if (this.style.hasFlag(268435457)) {
            writeText(write, indent, "w:basedOn");
            writeAttribute(write, "w:val", this.style.getParentStyle().getId());
            writeEndTag(write, indent);
        }
        if (this.style.hasFlag(268435458)) {
            writeText(write, indent, "w:next");
            writeAttribute(write, "w:val", this.style.getNextStyle().getId());
            writeEndTag(write, indent);
        }
        // Writing takes a new CharProperties from newCharProperties, the same call w:rPr uses when
        // reading.
        CharProperties charPrp = this.style.newCharProperties();
        RunPropertiesParser parser = new RunPropertiesParser(charPrp, this.document);
        parser.setSkipDefaults(true);
        parser.writeIndent(write, indent + 1);
    }
}
