/*
 * Works like the document-wide annotation list, but writes only the page given to the constructor.
 * Reading is the same: each Page element is resolved by its PageID, independently of that page,
 * and passed to a PageHandler2.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.XmlNodeHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * ofd的单页标注
 */
public class SinglePageAnnotationsHandler extends BaseOfdHandler {
    private static final String ANNOTATIONS_TAG = "Annotations";
    private static final String PAGE_TAG = "Page";
    private static final String PAGE_ID_ATTR = "PageID";
    //私有属性
    private Document2 document27;
    private Page page;

    public SinglePageAnnotationsHandler(Document2 document, Page replacement){
        super();
        setCurrentPrefix("http://www.ofdspec.org");
        document27 = document;
        page = replacement;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes){
        super.setRecording(false);
        if (matchesElement(ANNOTATIONS_TAG, qName)){
            if (isIndent()){
                System.out.println(getClass().getSimpleName() + "开始解析" + qName);
            }
        } else if (matchesElement(PAGE_TAG, qName)){
            String str = getAttributeValue(attributes, PAGE_ID_ATTR);
            // This local page shadows the field, so each Page element read goes to whatever page
            // its PageID names.
            Page page = this.document27.findPageByName(str);
            PageHandler2 child = new PageHandler2(this.document27, page);
            child.setParent(this);
            child.setElementName(qName);
            getContext().addChild(child);
            child.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler node){
        super.finishElement(node);
    }
    /**
     * 将当前页的标注写入writer中
     */
    @Override
    public void writeIndent(Writer writer, int indentLevel) throws IOException{
        if (document27 == null){
            return;
        }
        writeText(writer, indentLevel, prefixWithCurrent(ANNOTATIONS_TAG));
        String str = buildNamespaceDeclarations();
        if (str.length() > 0){
            writeRaw(writer, str);
        }
        closeStartTag(writer, indentLevel);
        // page must be non-null here. The Page element is written only when the page's last type-5
        // layer has children, while the Annotations element is always written.
        Layer layer = page.findLastChildOfType((byte) 5);
        if (layer != null && layer.getChildCount() > 0){
            PageHandler2 child = new PageHandler2(document27, page);
            child.setParent(this);
            child.setElementName("Page");
            child.writeIndent(writer, indentLevel + 1);
        }
        writeEndTag(writer, indentLevel);
    }
}
