/*
 * Reads and writes the top-level Document element by handing each section to its own handler:
 * CommonDataHandler for shared data, PageSetSerializer for page content and OutlineElement for
 * each outline tree. Each helper gets this handler's base path and the same Document2, so every
 * section fills or reads one shared model. parse dispatches on child names in document order and
 * ends by calling clearHandler. build always writes CommonData and Pages, adds Outlines and
 * CustomTags only when the model has them, and then rewrites MaxUnitID from the settings counter.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;
import office.util.XmlUtil;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 文档类型元素负责解析，XML字节流与{@linkplain Document2}资源对象之间的相互转换；<br>
 * 当调用{@linkplain #build(Document)}方法时自动将{@linkplain Document2}生成"Document"
 * 标签生成XML文档；
 *
 * @see ralleza.office.dom.model.Document2
 *
 */
public class DocumentHandler extends EdfBaseParser {

    /**
     * Section names: child names are matched ignoring case, while the root name must match
     * exactly.
     */
    private static final String DOCUMENT = "Document", PAGES = "Pages",
        OUTLINES = "Outlines", CUSTOM_TAGS = "CustomTags";

    /**
     * @param document 文档数据存放容器，不能为<b><code>null</code></b>；
     * @param source 文档资源存放容器，不能为<b><code>null</code></b>；
     */
    public DocumentHandler(Document2 document, DataSource source) {
        super(source);
        super.setDocument(document);
    }

    /**
     * 将XML文档元素<b><code>documentElement</code></b> 解析成 {@linkplain Document2}
     * 对象存放传递给{@linkplain #setDocument(Document2) 文档容器}；
     *
     * @param documentElement 文档定义"Document"标签；
     */
    public void parse(Element documentElement) {
        // A wrong root only logs an error and returns, leaving the document untouched and
        // clearHandler uncalled.
        if (!DOCUMENT.equals(documentElement.getNodeName())) {
            System.err.println("错误的文档定义，在文件中找不到根节点<" + DOCUMENT + ">");
            return;
        }
        for (Node node = documentElement.getFirstChild(); node != null; node =
            node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) node;
                if ("CommonData".equalsIgnoreCase(element.getNodeName())) {
                    // Time is measured around each section but printed only when the static
                    // RootElement.debugTiming flag is set.
                    long s = System.currentTimeMillis();
                    CommonDataHandler handler = new CommonDataHandler(this.getDocument(), super.getSource());
                    handler.setBasePath(super.getBase());
                    handler.setDocument(this.getDocument());
                    handler.readElement(element);
                    if (RootElement.debugTiming) System.out.println(this.getClass().getSimpleName()
                        + "---解析文档资源耗时" + (System.currentTimeMillis() - s) + "毫秒");
                } else if (PAGES.equalsIgnoreCase(element.getNodeName())) {
                    long s = System.currentTimeMillis();
                    PageSetSerializer serializer = new PageSetSerializer(super.getSource());
                    serializer.setBasePath(super.getBase());
                    serializer.setDocument(this.getDocument());
                    // Only the first element child of Pages is parsed; text nodes before it
                    // are skipped.
                    Node firstPage = element.getFirstChild();
                    while (firstPage != null && firstPage.getNodeType() != Node.ELEMENT_NODE)
                        firstPage = firstPage.getNextSibling();
                    // If Pages has no element child, firstPage is null and that null is passed
                    // straight to parse.
                    serializer.parse((Element) firstPage);
                    if (RootElement.debugTiming) System.out.println(this.getClass().getSimpleName()
                        + "---解析文档内容耗时" + (System.currentTimeMillis() - s) + "毫秒");
                } else if (OUTLINES.equalsIgnoreCase(element.getNodeName())) {
                    // Each element child of Outlines becomes a new TreeNode2 bound to the
                    // document; it is filled by OutlineElement and then added, so outlines keep
                    // their XML order.
                    for (Node cinfoNode = element.getFirstChild(); cinfoNode != null; cinfoNode =
                        cinfoNode.getNextSibling()) {
                        if (cinfoNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element sheetElement = (Element) cinfoNode;
                            TreeNode2 sheet = new TreeNode2(this.getDocument());
                            OutlineElement outlineElement = new OutlineElement(sheet);
                            outlineElement.setBasePath(super.getBase());
                            outlineElement.setDocument(this.getDocument());
                            outlineElement.parseXml(sheetElement);
                            this.getDocument().addOutline(sheet);
                        }
                    }
                } else if (CUSTOM_TAGS.equalsIgnoreCase(element.getNodeName())) {
                    //TODO 解析自定义标签
                    System.out.println(this.getClass().getSimpleName() + "//TODO 解析自定义标签");
                }
            }
        }
        // This call runs after all sections, including when the element contained none of them.
        this.getDocument().clearHandler();
    }

    /**
     * A null ownerDoc is replaced by a document created here, and the returned element then
     * belongs to that new document.
     */
    public Element build(Document ownerDoc) {
        if (ownerDoc == null) try {
            ownerDoc = XmlUtil.newDocument2();
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
        }
        Element element = ownerDoc.createElement(DOCUMENT);
        // Called with 0 before any section handler writes; the settings counter is read back at
        // the end to fill MaxUnitID.
        this.getDocument().getSettings().advanceLength(0L);
        CommonDataHandler handler = new CommonDataHandler(this.getDocument(), super.getSource());
        handler.setBasePath(super.getBase());
        handler.setDocument(this.getDocument());
        // source2 is declared outside this class and replaces the source the helper was built
        // with, so CommonData and Pages are written through it.
        handler.setSource(this.source2);
        Element commonData = handler.writeElement(ownerDoc);
        element.appendChild(commonData);
        Element pages = ownerDoc.createElement(PAGES);
        PageSetSerializer serializer = new PageSetSerializer(super.getSource());
        serializer.setBasePath(super.getBase());
        serializer.setDocument(this.getDocument());
        serializer.setSource(this.source2);
        pages.appendChild(serializer.serialize(ownerDoc));
        element.appendChild(pages);
        // Outlines is written only when at least one sheet exists; each sheet is serialised in
        // index order by its own OutlineElement.
        if (this.getDocument().getSheetCount2() > 0) {
            Element sheets = ownerDoc.createElement(OUTLINES);
            for (int i = 0; i < this.getDocument().getSheetCount2(); i++) {
                TreeNode2 sheet = this.getDocument().getSheet2(i);
                OutlineElement outlineElement = new OutlineElement(sheet);
                outlineElement.setBasePath(super.getBase());
                outlineElement.setDocument(this.getDocument());
                Element outline = outlineElement.toXml(ownerDoc);
                sheets.appendChild(outline);
            }
            element.appendChild(sheets);
        }
        // CustomTags is written empty, as a marker only, when isSpecial is true.
        if (this.getDocument().isSpecial()) {
            Element objTags = ownerDoc.createElement(CUSTOM_TAGS);
            element.appendChild(objTags);
        }
        // 修正最大更改ID。
        Element maxId = (Element) commonData.getElementsByTagName("MaxUnitID").item(0);
        // MaxUnitID is found inside the CommonData element built above and set to getNextId()
        // minus one, so a next id of 42 writes 41. The cast and item(0) rely on CommonData
        // containing that element.
        maxId.setTextContent(this.getDocument().getSettings().getNextId() - 1 + "");
        return element;
    }

}
