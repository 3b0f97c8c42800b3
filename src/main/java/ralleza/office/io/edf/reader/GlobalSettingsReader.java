/*
 * Reads a GlobalSettings element into a Document2. Each DocInfo child goes to DocInfoReader,
 * targeting the document's metadata, and each PageSetting child goes to PageSettingReader,
 * targeting the document-wide layout. Other children are ignored.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageSetup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Title: 全局设定读取器</p>
 * 
 */

public class GlobalSettingsReader implements ElementSerializer {

  public static final String GLOBAL_SETTINGS_TAG = "GlobalSettings";
  private Document2 document;

  /**
   * 实例化全局设定读取器
   * @param document Document2
   */
  public GlobalSettingsReader(Document2 document) {
    this.document = document;
  }
  
  @Override
  public Element createElement(Document doc) {
    return null;
  }

  @Override
  public void writeTo(Element element, UofDocument doc) {
    if (!EdfTags.GLOBAL_SETTINGS.equalsIgnoreCase(element.getNodeName())) {
      return;
    }
    Element e = null;
    Node node = element.getFirstChild();
    while (node != null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        e = (Element)node;
        //文档基础信息
        if (EdfTags.DOC_INFO.equalsIgnoreCase(e.getNodeName())) {
          // A fresh reader is made for each DocInfo child, so several such children apply in turn
          // and later values override earlier ones.
          DocInfoReader docInfoReader = new DocInfoReader(document.getDocProperties());
          docInfoReader.writeTo(e, doc);
        }
        //页面设定
        if (EdfTags.PAGE_SETTING.equalsIgnoreCase(e.getNodeName())) {
          PageSetup pageSetup = document.getLayout();
          PageSettingReader flsr = new PageSettingReader(pageSetup);
          flsr.writeTo(e, doc);
          // This is the same flag value that PageReader sets after a page-level PageSetting.
          document.getSettings().setFlag((byte)9);
        }
      }
      node = node.getNextSibling();
    }
  }

}
