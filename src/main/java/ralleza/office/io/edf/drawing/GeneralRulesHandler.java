/*
 * Reads and writes the general rules section of a drawing document: default view settings, measure
 * unit, page settings, security settings, a user set and a comment set. While reading,
 * startElement hands each recognised child to a new handler pushed onto the parse context. The
 * measure unit is the exception: endElement converts its recorded text into the document's unit
 * and uses it to rescale the default page size. writeIndent emits the sections in a fixed order,
 * each through a freshly built handler over the shared Document2. View settings are accepted under
 * two prefixes, and both go to the document header.
 */
package ralleza.office.io.edf.drawing;

import app.office.dom.ValueMapper;
import ralleza.office.common.UnitConverter;
import ralleza.office.dom.model.PageSetup;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <p>公用处理规则 Handler</p>
 *
 * <p>处理 公用处理规则 元素</p>
 */
public class GeneralRulesHandler extends ralleza.office.io.XmlNodeHandler
    implements ElementAttrs
{

    /** 公用处理规则 */
    public static final String TAG_GENERAL_RULES = "版:\u516c\u7528\u5904\u7406\u89c4\u5219";

    /** 公用处理规则的 LocID */
    public static final String LOC_ID_GENERAL_RULES = "f0001";

    /** 页设置集元素 */
    public static final String TAG_PAGE_SETTINGS_SET = "版:\u9875\u9762\u8BBE\u7F6E\u96C6";

    /** 页设置集元素 的 LocID */
    public static final String LOC_ID_PAGE_SETTINGS_SET = "f0007";

    /** 度量单位元素 */
    public static final String TAG_MEASURE_UNIT = "版:\u5ea6\u91cf\u5355\u4f4d";

    /** 度量单位元素的 LocID */
    public static final String LOC_ID_MEASURE_UNIT = "f0011";

    /** 文档对象,基本数据加载进文档对象 */
    private ralleza.office.dom.model.Document2 document;

    /**
     *
     * @param doc Document2
     */
    public void setDocument(ralleza.office.dom.model.Document2 doc)
    {
        // Replaces the target document. Call it before parsing or writing, because every child
        // handler is built from this field when its tag arrives.
        document = doc;
    }

    /**
     * 构造函数
     * @param doc Document2
     */
    public GeneralRulesHandler(ralleza.office.dom.model.Document2 doc)
    {
        document = doc;
    }

    /**
     *
     *
     * @param uri String
     * @param localName String
     * @param qName String
     * @param attributes Attributes
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Recording is reset at every start tag, so only the measure unit element, which switches
        // it on below, collects text.
        super.setRecording(false);

        if (this.getElementName().equals(qName))
        {
            if ( this.isIndent() )
                System.out.println( this.getClass().getSimpleName() + "开始解析--" + qName );
        }
        else if ( "\u7248:\u9ed8\u8ba4\u89c6\u56fe\u8bbe\u7f6e".equals( qName ) )
        {
            DisplaySettingsHandler handler = new DisplaySettingsHandler( document.getHeader() );
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            // The child is pushed before it receives this start tag, so it reads the attributes of
            // the element it was created for; the branches below follow the same order.
            handler.startElement(uri, localName, qName, attributes);
        }
        else if ( TAG_PAGE_SETTINGS_SET.equals( qName ) )
        {
            PageSetListParser handler = new PageSetListParser(document);
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
        }
        else if ( TAG_MEASURE_UNIT.equals( qName ) )
        {
            super.setRecording(true);
        }
        else if ( SecuritySettings.SECURITY_TAG.equals( qName ) )
        {
            // Security settings are read into the document's settings object, not into the
            // document itself.
            SecuritySettings handler = new SecuritySettings(document.getSettings());
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
        }
        else if ( "\u7248:\u7528\u6237\u96c6".equals( qName ) ) // User Set
        {
            UserSetHandler handler = new UserSetHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
        }
        else if ( "\u5b57:\u6279\u6ce8\u96c6".equals( qName ) )
        {
            ralleza.office.io.uof.CommentsElement handler = new ralleza.office.io.uof.CommentsElement(document);
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
        }
        // 档:默认视图设置
        else if ( "\u6863:\u9ed8\u8ba4\u89c6\u56fe\u8bbe\u7f6e".equals( qName ) )
        {
            // The alternate-prefix view settings element is handled the same way as the other one.
            DisplaySettingsHandler handler = new DisplaySettingsHandler( document.getHeader() );
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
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
        // u stays null unless a measure unit element that has text ends here.
        Object u = null;

        // 度量单位
        if ( TAG_MEASURE_UNIT.equals( qName ) )
        {
            String unit = this.getText();

            if (unit != null)
            {
                // parseUnit returns an Object that is cast to Byte below, so a value of any other
                // type raises ClassCastException.
                u = ValueMapper.parseUnit(unit);
                // The document's page (PageSetup's default, in 1/200 inch, until the file gives one),
                // which a page without a paper size of its own reads, is taken in the file's unit.
                PageSetup layout = document.getLayout();
                // The ratio runs from the document's current unit type to the parsed unit. It is
                // applied to the width and height before the settings take the new unit; with a
                // ratio of 2, a width of 100 becomes 200.
                float ratio = UnitConverter.ratio(document.getUnitType(), ((Byte)u).byteValue());
                layout.setPageWidth(layout.getPageWidth() * ratio);
                layout.setPageHeight(layout.getPageHeight() * ratio);
                document.getSettings().setUnit(((Byte)u).byteValue() );
                // The scale is reset to 1 whenever a unit is read, whatever it was before.
                document.getSettings().setScale(1.0f);
            }
        }

        // Base end handling runs after the unit has been applied.
        super.endElement(uri, localName, qName);
    }

    @Override
    public void writeIndent( Writer out, int indent )
    {
        writeText( out, indent, TAG_GENERAL_RULES );
        writeStringAttr( out, "uof:locID", LOC_ID_GENERAL_RULES );
        closeStartTag(out,indent);

        // View settings are written first, from the header, and their handler gets no parent.
        DisplaySettingsHandler setting = new DisplaySettingsHandler( document.getHeader());
        setting.writeIndent(out, indent + 1);

        // The measure unit element is skipped only when the unit type is 9 and enabled is false.
        if (document.getUnitType() != 9 || enabled)
        {
            writeText(out, indent + 1, TAG_MEASURE_UNIT);
            writeStringAttr(out, "uof:locID", LOC_ID_MEASURE_UNIT);
            writeAttr(out, ValueMapper.formatUnit(document.getUnitType()));
            writeEndTag(out, indent + 1);
        }

        // The remaining sections follow in a fixed order: page settings, security, users, then
        // comments. Each child gets this handler as its parent before writing.
        PageSetListParser page = new PageSetListParser(document);
        page.setParent(this);
        page.writeIndent(out, indent + 1);

        SecuritySettings sets = new SecuritySettings(document.getSettings());
        sets.setParent(this);
        sets.writeIndent(out, indent + 1);

        UserSetHandler user = new UserSetHandler(document);
        user.setParent(this);
        user.writeIndent(out, indent + 1);

        ralleza.office.io.uof.CommentsElement comments = new ralleza.office.io.uof.CommentsElement(document);
        comments.setParent(this);
        comments.writeIndent(out, indent + 1);

        writeEndTag(out,indent);
    }
}
