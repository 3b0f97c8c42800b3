/*
 * Parses and writes the body of a drawing document: a drawing parameter set, an outline, a
 * template set and a page set. While reading, startElement hands each recognised child tag to a
 * new handler that it pushes onto the parse context. processPages records whether the pages that
 * follow belong to the template set or to the page set, and each PageParser is told whether to use
 * sections. finishElement counts only section pages and reports progress through the root node.
 * Writing builds fresh child handlers over the same Document2 and nests their output one or two
 * indent levels deeper. The page set and pages are accepted under two tag prefixes.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.Watermark2;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

public class BodyHandler extends ralleza.office.io.XmlNodeHandler
implements ElementAttrs
{
    /** 主体元素 */
    public static final String TAG_BODY = "版:\u4e3b\u4f53";

    /** 主体元素的LocID */
    public static final String LOC_ID_BODY = "f0026";

    /** 模板集元素 */
    public static final String TAG_TEMPLATES = "版:\u6a21\u677f\u96c6";

    /** 模板集元素的LocID */
    public static final String LOC_ID_TEMPLATES = "f0028";

    /** 页面集元素 */
    public static final String TAG_PAGES = "版:\u9875\u9762\u96c6";

    /** 页面集元素的LocID */
    public static final String LOC_ID_PAGES = "f0027";

    /** 文档对象 */
    private ralleza.office.dom.model.Document2 document;

    /**
     * 传给页面解析器的标志:模板集中为假,页面集中为真
     */
    private boolean processPages = true;

    /** 处理页面数量计数器 */
    private int pageCount = 0;

    /**
     *
     * @param doc Document2
     */
    public BodyHandler(ralleza.office.dom.model.Document2 doc)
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
        // Recording stays off for every tag this handler sees, because the body collects no text
        // of its own.
        super.setRecording(false);

        if (this.getElementName().equals(qName))
        {
            if ( this.isIndent() )
                System.out.println( this.getClass().getSimpleName() + "开始解析" + qName );
        }
        else if (TAG_TEMPLATES.equals(qName))
        {
            if ( this.isIndent() )
                System.out.println( this.getClass().getSimpleName() + "不处理" + qName );

            // Pages read after this tag are templates, so their parsers get useSection false and
            // finishElement does not count them.
            processPages = false;
        }
        else if (TAG_PAGES.equals(qName))
        {
            if ( this.isIndent() )
                System.out.println( this.getClass().getSimpleName() + "不处理" + qName );

            // 基本数据加载完成
            this.getContext().getRootNode().fireEvent(
                                "\u57fa\u7840\u6570\u636e\u52a0\u8f7d\u5b8c\u6210",
                                document);

            // The flag turns back to true once the page set starts. The event fired just above has
            // already passed the document to the root node before any page of the set is parsed.
            processPages = true;
        }
        else if ("\u7248:\u9875\u9762".equals(qName))
        {
            // The PageParser starts without a page object and is given the shared document; it
            // takes the current processPages value as its useSection flag.
            PageParser handler = new PageParser(null, document);
            handler.setUseSection(processPages);
            handler.setParent(this);
            handler.setElementName(qName);

            // The child is pushed onto the context first and then given this same start tag, so it
            // reads the attributes of the element it was created for.
            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
        }
        else if ("\u7248:\u7ed8\u5236\u53c2\u6570\u96c6".equals(qName))
        {
            // Drawing parameters and the outline follow the same create, parent, push and forward
            // pattern, each built over the document.
            DrawingParamSet handler = new DrawingParamSet(document);
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
        }
        else if ("\u7248:\u5927\u7eb2".equals(qName))
        {
            OutlineElement handler = new OutlineElement(document);
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
        }
        // 档:页面集
        else if ( "\u6863:\u9875\u9762\u96c6".equals( qName ) ) {

            if ( this.isIndent() )
                System.out.println( this.getClass().getSimpleName() + "不处理" + qName );

            // 基本数据加载完成
            this.getContext().getRootNode().fireEvent(
                                "\u57fa\u7840\u6570\u636e\u52a0\u8f7d\u5b8c\u6210",
                                document);

            // The alternate-prefix page set is handled exactly like TAG_PAGES: it fires the same
            // event and sets the flag back to true.
            processPages = true;
        }
        // 档:页面
        else if ( "\u6863:\u9875\u9762".equals( qName ) ) {
            // Pages under the alternate prefix get the same PageParser setup as the other page
            // tag.
            PageParser handler = new PageParser(null, document);
            handler.setUseSection(processPages);
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
        }
    }

    /**
     *
     *
     * @param child BaseHandler
     */
    @Override
    public void finishElement(ralleza.office.io.XmlNodeHandler child)
    {
        // Only pages parsed with useSection true advance the counter, so templates are left out of
        // the progress count.
        if ( child instanceof PageParser &&
                ( (PageParser) child).isUseSection())
        {
            // Both numeric arguments are the zero-based pageCount, and the message uses pageCount
            // + 1. The first counted page reports 0, 0 with a message containing 1, and the
            // counter then becomes 1.
            this.getContext().getRootNode().update(
                                pageCount,
                                pageCount,
                                "\u8bfb\u53d6\u7b2c" +
                                (pageCount + 1) +
                                "\u9875",
                                document);
            pageCount++;
        }
        // Base handling runs after the counter has been updated.
        super.finishElement(child);
    }

    @Override
    public void writeIndent(Writer out, int indent)
    {
        writeText(out, indent, TAG_BODY);
        writeStringAttr(out, "uof:locID", LOC_ID_BODY);
        closeStartTag(out, indent);

        // The drawing parameter set is written every time, even for a document with no pages or
        // templates.
        DrawingParamSet drawParaSet = new DrawingParamSet(document);
        drawParaSet.setParent(this);
        drawParaSet.writeIndent(out, indent+1);

        // The outline is written only when getSheetCount2 is positive.
        if(document.getSheetCount2() > 0)
        {
            OutlineElement outline = new OutlineElement(document);
            outline.setParent(this);
            outline.writeIndent(out, indent+1);
        }

        if (document.getTemplateCount() > 0)
        {
            // The template set wrapper is skipped entirely when there are no templates, and the
            // page set wrapper is skipped when the document has no children.
            writeText(out, indent+1, TAG_TEMPLATES);
            writeStringAttr(out, "uof:locID", LOC_ID_TEMPLATES);
            closeStartTag(out, indent+1);

            int size = document.getTemplateCount();

            for (int i=0; i<size; i++)
            {
                Watermark2 template = document.getTemplate(i);
                // Each template is renamed during writing from its one-based position, so the
                // first gets "Temp" followed by get5StrValue(1). This changes the template object
                // held by the document, not only the output.
                template.setName6("Temp" + StringTool.get5StrValue(i+1));

                PageParser page = new PageParser(template, document);
                // Templates are written with useSection false, matching how pages inside the
                // template set are parsed.
                page.setUseSection(false);
                page.setParent(this);
                page.writeIndent(out, indent+2);
            }

            writeEndTag(out, indent+1);
        }

        if (document.getCount() > 0)
        {
            writeText(out, indent+1, TAG_PAGES);
            writeStringAttr(out, "uof:locID", LOC_ID_PAGES);
            closeStartTag(out, indent+1);

            for (int i=0; i<document.getCount(); i++)
            {
                // Every child of the document is cast to Page, so a child of any other type makes
                // the write fail with ClassCastException.
                ralleza.office.dom.model.Page paged = (ralleza.office.dom.model.Page) document.getChild(i);

                PageParser page = new PageParser(paged, document);
                page.setUseSection(true);
                page.setParent(this);
                page.writeIndent(out, indent+2);
            }

            writeEndTag(out, indent+1);
        }

        writeEndTag(out, indent);
    }
}
