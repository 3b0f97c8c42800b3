/*
 * Parses the default-attributes element of a text document into a private Section and style node
 * that are not added to the document. Section properties fill that Section. Paragraph and
 * character properties are wrapped around the Section's table style node, which callers fetch
 * through getDefaultStyle after parsing. Writing produces no output.
 */
package ralleza.office.io.wp.body;

import app.office.dom.DomNode;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.ParagraphHandler;
import ralleza.office.io.uof.CharacterProperties;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DefaultAttributes extends XmlNodeHandler implements XmlTagNames {
    public final String DEFAULT_TAG = "字:默认属性";
    private TextDocument document = null;
    /**
     * Holds the parsed default section properties. It is created per handler and never added to
     * the TextDocument, so it is reachable only through this object.
     */
    private Section defaults=null;
    private DomNode defaultStyle=null;

    public DefaultAttributes(TextDocument doc) {
        document = doc;
        defaults=new Section();
        // Both paragraph and character defaults are built on this same node taken from the fresh
        // Section's properties.
        defaultStyle=defaults.getSectionProps().getTable();
    }

    @Override
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) {
        // Compares against the DEFAULT_TAG constant, while the log line prints getElementName,
        // which can differ if another name was set.
        if (DEFAULT_TAG.equalsIgnoreCase(qName)) {
            if(super.isIndent())
                System.out.println(getClass().getSimpleName()+"开始解析'"+this.getElementName()+"'");
        } else if ("字:节属性".equalsIgnoreCase(qName)) {
            SectionPropertiesXml cr = new SectionPropertiesXml(
            		defaults, document);
            cr.setParent(this);
            cr.setElementName(qName);
            this.getContext().addChild(cr);
            cr.startElement(uri, localName, qName, attributes);
        } else if ("字:段落属性".equalsIgnoreCase(qName)) {
            // A new wrapper is made for each element, so repeated paragraph-property elements all
            // wrap the same defaultStyle node.
            ParagraphProperties2 p = new ParagraphProperties2(defaultStyle);
            ParagraphHandler cr = new ParagraphHandler(p, document);
            cr.setParent(this);
            cr.setElementName(qName);
            this.getContext().addChild(cr);
            cr.startElement(uri, localName, qName, attributes);
        } else if ("字:句属性".equalsIgnoreCase(qName)) {
            CharProperties p = new CharProperties(defaultStyle);
            CharacterProperties cr = new CharacterProperties(p, document);
            cr.setParent(this);
            cr.setElementName(qName);
            this.getContext().addChild(cr);
            cr.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void writeIndent(Writer writer, int indent) {
    }

    public DomNode getDefaultStyle(){
    	return defaultStyle;
    }
}
