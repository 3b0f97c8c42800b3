/*
 * Reads and writes the document's annotation list. When reading, each Page element is looked up by
 * its PageID among the document's pages and handed to a PageHandler2, which attaches that page's
 * annotations. When writing, a Page element is produced through PageHandler2 for each page whose
 * last type-5 layer has children; that is the layer PageHandler2 fills when reading.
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
 * 描述文档的标注集合
 */
public class PageAnnotationsHandler extends BaseOfdHandler{
    private static final String ANNOTATIONS_TAG = "Annotations";
       //子节点page的tag
    private static final String PAGE_TAG = "Page";
    private static final String PAGE_ID_ATTR = "PageID";
    //私有属性
    private Document2 document25;
    public PageAnnotationsHandler(Document2 document){
        super();
        setCurrentPrefix("http://www.ofdspec.org");
        document25 = document;
    }
    /**
     * 读取新的元素,为每个Page节点创建子处理器
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes){
        super.setRecording(false);
        if (matchesElement(ANNOTATIONS_TAG, qName)){
            if (isIndent()){
                System.out.println(getClass().getSimpleName() + "开始解析" + qName);
            }
        } else if (matchesElement(PAGE_TAG, qName)){
            String str = getAttributeValue(attributes, PAGE_ID_ATTR);
            // A PageID with no matching page gives a PageHandler2 with no page. Its annotations
            // are still registered with the document, but they join no layer.
            Page page = this.document25.findPageByName(str);
            PageHandler2 child = new PageHandler2(document25, page);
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
     * 通用的Annotation写入方式,将自己需要写的属性输出,并负责将子节点和自己关联的属性输出
     */
    @Override
    public void writeIndent(Writer writer, int indentLevel) throws IOException {
        // Without a document nothing is written, not even an empty Annotations element.
        if (document25 == null){
            return;
        }
        writeText(writer, indentLevel, prefixWithCurrent(ANNOTATIONS_TAG));
        String str = buildNamespaceDeclarations();
        if (str.length() > 0){
          writeRaw(writer, str);
        }
        closeStartTag(writer, indentLevel);
        // Pages are written only when getSettings() is not empty; otherwise the Annotations
        // element is written empty.
        if (!document25.getSettings().isEmpty()){
          int count = document25.getChildCount();
          for (int i = 0; i < count; i++){
            // Each child of the document is cast to Page.
            Page page = (Page)document25.getChild(i);
            Layer annot = page.findLastChildOfType((byte) 5);
            if (annot != null && annot.getChildCount() > 0){
              PageHandler2 child = new PageHandler2(document25, page);
              child.setParent(this);
              child.setElementName("Page");
              child.writeIndent(writer, indentLevel + 1);
            }
          }
        }
        writeEndTag(writer, indentLevel);
    }

}
