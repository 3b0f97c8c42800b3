/*
 * Reads and writes the page-set element, passing each page element to a PageHandler in page mode.
 * While parsing, it counts finished pages to report progress. While writing, it emits one page
 * element per child of the document, in child order.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <p>
 * 版:页面集对象
 * </p>
 */
public class PageSetHandler extends AbstractPart {
    private Document2 document;

    /**
     * Holds the page last written; parsing does not use it.
     */
    private Page pageSet;

    public final static String pageSetTag = "版:页面集_FE70";

    public final static String pageTag = "版:页面_FE71";

    // 读取页码
    int pageIndex = 0;

    public PageSetHandler(Document2 document, Page pgSet) {
        this.document = document;
        this.pageSet = pgSet;
    }

    /**
     * <p>
     * Description: 开始解析
     * </p>
     */
    @Override
    public void startElement(String uri, String localName, String tagName,
                             Attributes attr) {
        super.setRecording(false);
        if (this.getElementName().equals(tagName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析"
                                   + tagName);
            }
            // Resets the count when the set element starts, so counting begins at zero for each
            // set read.
            pageIndex = 0;
        } else if (PageSetHandler.pageTag.equals(tagName)) {
            // 解析页面对象.
            PageHandler phandler = new PageHandler(document, null);
            phandler.setParent(this);
            phandler.setPageMode(true);
            phandler.setElementName(tagName);
            getContext().appendChild(phandler);
            // Each page handler starts with no Page and receives this start event directly, since
            // the event has already been delivered here.
            phandler.startElement(uri, localName, tagName, attr);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler node) {
        super.finishElement(node);
        // Only finished page handlers are counted. For example, after the first page finishes,
        // progress is reported with 0 and the text 读取第1页, and the index then becomes 1.
        if (node instanceof PageHandler) {
            this.getContext().getProgress().reportProgress(pageIndex,
                                                           pageIndex,
                                                           "读取第"
                                                                   + (pageIndex + 1)
                                                                   + "页",
                                                           this.document);
            pageIndex = pageIndex + 1;
        }
    }

    /**
     * <p>
     * Description: 写页面集对象
     * </p>
     */
    @Override
    @lombok.SneakyThrows
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, PageSetHandler.pageSetTag);

        closeStartTag(out, indent);
        // Every child of the document is cast to Page, so a child of another type throws
        // ClassCastException. SneakyThrows lets checked exceptions from the writes pass without
        // being declared.
        for (int i = 0; i < document.getChildCount(); i++) {
            pageSet = (Page) document.getChild(i);
            PageHandler pgHandler = new PageHandler(document, pageSet);
            pgHandler.setPageMode(true);
            pgHandler.writeIndent(out, indent + 1);
        }
        writeEndTag(out, indent);
    }

}
