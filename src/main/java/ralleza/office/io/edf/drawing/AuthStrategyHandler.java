/*
 * Reads an authentication strategy element into a Descriptor and writes one back out. On read, the
 * handler's own start tag supplies the verification kind through ValueMapper, and the text of the
 * nested verify-data element becomes the descriptor's name. writeIndent reverses this: it formats
 * the kind back into an attribute and emits the name as the child element's text. The descriptor
 * passed to the constructor is filled in place, or is created at the first start tag if none was
 * given, and getStrategy returns it afterwards.
 */
package ralleza.office.io.edf.drawing;

import app.office.dom.ValueMapper;
import ralleza.office.dom.model.Descriptor;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 认证策略
 */
public class AuthStrategyHandler extends ralleza.office.io.XmlNodeHandler
    implements ElementAttrs
{

    public static final String TAG_AUTH_STRATEGY = "版:\u8ba4\u8bc1\u7b56\u7565"; //认证策略
    private static final String LOC_ID_AUTH = "f0015";
    private static final String ATTR_VERIFY_TYPE = "\u9a8c\u8bc1\u79cd\u7c7b"; //验证种类
    private static final String TAG_VERIFY_TYPE = "版:\u9a8c\u8bc1\u79cd\u7c7b"; //验证种类
    private static final String TAG_VERIFY_DATA =
        "版:\u9a8c\u8bc1\u6240\u9700\u7684\u6570\u636e"; //验证所需的数据
    private static final String LOC_ID_VERIFY_DATA = "f0016";

    /**
     * Descriptor that parsing fills and writing reads; it may stay null until startElement sees
     * the handler's own element.
     */
    private Descriptor strategy;

    public AuthStrategyHandler(Descriptor strategy)
    {
        this.strategy = strategy;
    }

    /**
     *
     * @param uri String
     * @param localName String
     * @param qName String
     * @param attributes Attributes
     */
    @Override
    public void startElement(String uri, String localName, String qName,
       Attributes attributes)
    {
        // Recording is switched off at every start tag, so only the verify-data element, which
        // turns it back on below, adds text to getText.
        super.setRecording(false);

        if (getElementName().equals(qName))
        {
            if (isIndent())
            {
                System.out.println(getClass().getSimpleName() + "开始解析--" +
                                   qName);
            }

            if (strategy == null)
            {
                strategy = new Descriptor();
            }

            // The attribute is looked up under the prefixed name TAG_VERIFY_TYPE. When the
            // attribute is absent, verify is null and is still passed to the mapper.
            String verify = attributes.getValue(TAG_VERIFY_TYPE);
            strategy.setKind(ValueMapper.parseProtectionType(verify));
        }
        else if (TAG_VERIFY_DATA.equals(qName))
        {
            super.setRecording(true);
        }
    }

    /**
     *
     *
     * @param uri String
     * @param localName String
     * @param qName String
     */
    @Override
    public void endElement(String uri, String localName, String qName)
    {
        super.endElement(uri, localName, qName);

        if (TAG_VERIFY_DATA.equals(qName))
        {
            // The recorded text is read only after the base endElement has run.
            strategy.setName(this.getText());
        }
    }

    @Override
    public void writeIndent(Writer out, int indent)
    {
        writeText(out, indent, TAG_AUTH_STRATEGY);
        writeStringAttr(out, "uof:locID", LOC_ID_AUTH);
        writeStringAttr(out, "uof:attrList",ATTR_VERIFY_TYPE); //验证种类
        // The kind is written through ValueMapper.formatProtectionType, the counterpart of the
        // parse call used when reading.
        writeStringAttr(out, TAG_VERIFY_TYPE,
                        ValueMapper.formatProtectionType(strategy.getKind()));

        writeText(out, indent+1, TAG_VERIFY_DATA);
        writeStringAttr(out, "uof:locID", LOC_ID_VERIFY_DATA);

        writeAttr(out, strategy.getName());

        writeEndTag(out, indent + 1);

        writeEndTag(out, indent);
    }

    /**
     *
     * @return Descriptor
     */
    public Descriptor getStrategy()
    {
        return strategy;
    }
}
