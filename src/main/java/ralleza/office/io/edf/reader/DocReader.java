/*
 * Builds a Document2 from a Doc element: a GlobalSettings child goes to GlobalSettingsReader, and
 * each element under Pages becomes a new Page that PageReader fills and that is then appended to
 * the document. A running total is handed to each page reader and read back, so counts accumulate
 * across pages. When a progress reader is set, it is told of each page.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EdfReaderBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Title: 文档读取器</p>
 */

public class DocReader implements ElementSerializer {

  public static final String DOC_TAG = "Doc";

  private Document2 document;
  /** 表示一个文档读取器 */
  private EdfReaderBase  docInfoReader = null;

  /**
   * 实例化读取器
   * @param document Document2
   */
  public DocReader(Document2 document) {
    this.document = document;
  }
  
  @Override
  public Element createElement(Document doc) {
    return null;
  }
  
  /**
   * 获取文档读取器
   * @return EdfReaderBase
   */
  public EdfReaderBase getDocInfoReader() {
    return docInfoReader;
  }

  /**
   * 设置文档读取器
   * @param docInfoReader EdfReaderBase
   */
  public void setDocInfoReader(EdfReaderBase docInfoReader) {
    this.docInfoReader = docInfoReader;
  }

  @Override
  public void writeTo(Element element, UofDocument doc) {
    // Unlike the child checks, the root name must match exactly, including case.
    if (!DOC_TAG.equals(element.getNodeName())) {
      return;
    }
    Element e = null;
    Node node = element.getFirstChild();
    //全局设定与页列表
    while (node != null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        e = (Element)node;
        if (EdfTags.GLOBAL_SETTINGS.equalsIgnoreCase(e.getNodeName())) {
          GlobalSettingsReader gsr = new GlobalSettingsReader(document);
          // The Document2 from the constructor also serves as the UofDocument here and below; this
          // method's doc argument is not used.
          gsr.writeTo(e, document);
        } else if (EdfTags.PAGES.equalsIgnoreCase(e.getNodeName())) {
          PageReader pageReader = null;
          Page page = null;
          int n = 0;
          Node pageNode = e.getFirstChild();
          while (pageNode != null) {
            if (pageNode.getNodeType() == Node.ELEMENT_NODE) {
              page = new Page();
              // Needed before reading, because PageReader reaches the document through the page
              // when it applies a page setting.
              page.setDocument(document);  // 加载父对象
              pageReader = new PageReader(page);
              pageReader.setRunningTotal(this.runningTotal);
              pageReader.writeTo((Element)pageNode, document);
              this.runningTotal = pageReader.getRunningTotal();
              document.addSection(page);
              if (getDocInfoReader() != null) {
                // Both n arguments and the label are evaluated before n++ takes effect, so the
                // first page reports 0, 0 and 读取第0页. n only advances while a progress reader is
                // set.
                getDocInfoReader().fireRangeStartWithNode(n, n, "读取第" + (n++) + "页", document);
              }
            }
            pageNode = pageNode.getNextSibling();
          }
        }
      }
      node = node.getNextSibling();
    }
  }
  private long  runningTotal;
}
