/*
 * Maps a hyperlink text box to and from a form XML element. While parsing, the element's link
 * address and target attributes are copied into the box's hyperlink properties; when saving, the
 * element is opened, filled by the superclass and closed. When no box is supplied, one is created
 * on the first matching start tag and added to the owning panel, so the owner must be non-null in
 * that case.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.HyperlinkProperties;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 超链接矩形转换XML对象。
 * 
 */
public class HyperlinkElement extends FormControlXml
{
    public static final String ELEMENT_TAG="表单:超链接_FF9A";

    public static final String LINK_ADDRESS_ATTR="表单:链接地址_FF9B";

    public static final String TARGET_ATTR="表单:目标_FF9C";

    private HyperlinkTextBox link;

    private PanelControl owner;

    public HyperlinkElement(PanelControl owner, HyperlinkTextBox link)
    {
        super(link);
        this.link=link;
        this.owner=owner;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if(getTagName().equals(qName))
        {
            if(isDebug())
            {
                System.out.println(getClass().getSimpleName()+"开始节点"+qName);
            }
            // Reading without an existing box creates one, registers it with the owner and makes
            // it the inherited anchor object.
            if(this.link==null)
            {
                this.link=new HyperlinkTextBox();
                this.owner.addElement(this.link);
                this.anchorObject=this.link;
            }
            HyperlinkProperties style=this.link.getTextProperties();
            String tmp=attributes.getValue(LINK_ADDRESS_ATTR);
            // A missing attribute leaves the current property value untouched.
            if(tmp!=null)
            {
                style.setAddress(tmp);
            }
            tmp=attributes.getValue(TARGET_ATTR);
            if(tmp!=null)
            {
                style.setTarget(ValueCodec.parseFrameTargetCode(tmp));
            }
        }
        // This is called for every element, matching or not, so the base class still handles its
        // own attributes and nested elements.
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void writeIndent(Writer writer, int indent)
    {
        writeText(writer, indent, ELEMENT_TAG);
        super.writeIndent(writer, indent);
        writeEmpty(writer, indent);
    }

    @Override
    public void writeEnd(Writer writer)
    {
        HyperlinkProperties style=this.link.getTextProperties();
        // Each attribute is written only when the properties report its key as set, so values
        // never assigned are left out.
        if(style.hasAttribute(Integer.valueOf(807403581)))
        {
            writeStringAttr(writer, LINK_ADDRESS_ATTR, style.getAddress());
        }
        if(style.hasAttribute(Integer.valueOf(807403580)))
        {
            writeStringAttr(writer, TARGET_ATTR, ValueCodec.formatFrameTarget(style.getTarget()));
        }
    }
}
