/*
 * Copies document-level metadata from a DocInfo element into the DocumentMetadata given at
 * construction. writeTo checks the element name, then reads the creation and modification dates
 * from its attributes. It then walks the direct children, taking each DocAttribute that has both a
 * name and a value and routing it to title, author, subject or page count.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.DocumentMetadata;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Title: 离线文档基础信息</p>
 * <p>Description: 文档组织、标题、作者等基础信息</p>
 */

public class DocInfoReader  implements ElementSerializer {

  public static final String DOC_INFO_TAG = "DocInfo";
  
  private DocumentMetadata document;

  /**
   * 实例化文档基础信息读取器
   * @param document DocumentMetadata
   */
  public DocInfoReader(DocumentMetadata document) {
    this.document  = document;
  }
  
  @Override
  public Element createElement(Document doc) {
    return null;
  }

  @Override
  public void writeTo(Element element, UofDocument doc) {
    // The tag test ignores case. Any other element leaves the metadata untouched.
    if (!EdfTags.DOC_INFO.trim().equalsIgnoreCase(element.getNodeName())) {
      return;
    }
    Element e = null;
    Node node;
    String value  = "";
    //创建日期 
    if (element.hasAttribute(EdfTags.CREATE_DATE)) {
      document.setCreatedTime(element.getAttribute(EdfTags.CREATE_DATE).trim());
    }
    //最后修改日期
    if (element.hasAttribute(EdfTags.MODIFY_DATE)) {
      document.setEditTime(element.getAttribute(EdfTags.MODIFY_DATE).trim());
    }
    node = element.getFirstChild();
    while (node != null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        e = (Element)node;
        // Children without both name and value attributes are skipped. Unknown names fall through
        // every branch, and a repeated name overwrites the earlier value.
        if (EdfTags.DOC_ATTRIBUTE.equalsIgnoreCase(e.getNodeName().trim()) &&
            e.hasAttribute(EdfTags.NAME) &&
            e.hasAttribute(EdfTags.VALUE)
            ) {
          String name = e.getAttribute(EdfTags.NAME).trim();
          if ("title".equalsIgnoreCase(name)) {
            document.setTitle(e.getAttribute(EdfTags.VALUE).trim());
          } else if ("author".equalsIgnoreCase(name)) {
            document.setAuthor(e.getAttribute(EdfTags.VALUE).trim()); 
          } else if ("topic".equalsIgnoreCase(name)) {
            document.setSubject(e.getAttribute(EdfTags.VALUE).trim());
          } else if ("pagecount".equalsIgnoreCase(name)) {
            // pagecount must be an integer. A non-numeric value throws NumberFormatException out
            // of writeTo, after earlier children have already been applied.
            document.setPages(Long.valueOf(e.getAttribute(EdfTags.VALUE).trim()).longValue());
          }
        }
      }
      node = node.getNextSibling();
    }
  }

}
