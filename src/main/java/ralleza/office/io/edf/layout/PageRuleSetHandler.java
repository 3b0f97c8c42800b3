/*
 * Reads and writes the set element that holds a document's page-setting rules. Parsing makes one
 * PageRuleHandler per child rule element and gives it no holder, so each child builds its own
 * PageSetupHolder and adds it to the document. Writing does the reverse, making one
 * PageRuleHandler for each holder found in the document's element list.
 */
package ralleza.office.io.edf.layout;

import app.office.dom.ElementNode;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageSetupHolder;
import ralleza.office.io.AbstractPart;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 规则:页面设置集处理
 */
public class PageRuleSetHandler extends AbstractPart {
    private Document2 document;

    public final static String pageRuleSetTag = "规则:页面设置集_FD0A";

    public final static String pageSettingTag = "规则:页面设置_FD0B";

    public PageRuleSetHandler(Document2 document) {
        this.document = document;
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
        // No attribute of the set element itself is read; only the optional log line runs.
        if (this.getElementName().equals(tagName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析"
                                   + tagName);
            }
        } else if (PageRuleSetHandler.pageSettingTag.equals(tagName)) {
            // The null holder makes the child create one from its identifier attribute.
            PageRuleHandler prule = new PageRuleHandler(document, null);
            prule.setParent(this);
            prule.setElementName(tagName);
            getContext().appendChild(prule);
            // Called directly because this start event has already reached the set handler, and
            // the child must read the rule's attributes from it.
            prule.startElement(uri, localName, tagName, attr);
        }
    }

    /**
     * <p>
     * Description: 写页面设置集对象
     * </p>
     */
    @Override
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, PageRuleSetHandler.pageRuleSetTag);

        closeStartTag(out, indent);
        // Elements that are not PageSetupHolder are skipped and list order is kept. An empty list
        // yields just the start and end tags.
        List pageRules = document.getElementList();
        if (pageRules.size() > 0) {
            for (int i = 0; i < pageRules.size(); i++) {
                ElementNode elemet = (ElementNode) pageRules.get(i);
                if (elemet instanceof PageSetupHolder) {
                    PageSetupHolder pg = (PageSetupHolder) elemet;
                    PageRuleHandler ph = new PageRuleHandler(document, pg);
                    ph.setParent(this);
                    ph.writeIndent(out, indent + 1);
                }
            }
        }
        writeEndTag(out, indent);
    }
}
