/*
 * Fills a Page from a Page element: a PageSetting child updates the page's own style, and each
 * Layer inside a Layers child is read into a new Layer. The running total set by the caller is
 * passed into each LayerReader and taken back, so counts accumulate across layers and are returned
 * through getRunningTotal.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageSetup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Description: 页读取器
 * </p>
 */

public class PageReader implements ElementSerializer {

  /** 表示一个页对象 */
  public static final String PAGE_TAG = "Page";
  /** 表示一个页对象 */
  private Page page;

  /**
   * 实例化页面读取器
   * @param page Page
   */
  public PageReader(Page page) {
    this.page = page;
  }

  @Override
  public Element createElement(Document doc) {
    return null;
  }

  @Override
  public void writeTo(Element element, UofDocument doc) {
    // Case-insensitive match; any other element leaves the page unchanged.
    if (!EdfTags.PAGE.trim().equalsIgnoreCase(element.getNodeName())) {
      return;
    }
    Node node = null;
    Element e = null;
    node = element.getFirstChild();
    LayerReader layerReader = null;
    Layer layer = null;
    while (node != null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        e = (Element) node;
        if (EdfTags.PAGE_SETTING.equalsIgnoreCase(e.getNodeName())) {
          PageSetup pageSetup = page.getStyle();
          PageSettingReader psr = new PageSettingReader(pageSetup);
          psr.writeTo(e, doc);
          // This reaches the document through the page, so the page's document must be set before
          // writeTo is called.
          page.getDocument().getSettings().setFlag((byte) 9);
        } else if (EdfTags.LAYERS.equalsIgnoreCase(e.getNodeName())) {
          Node layerNode = e.getFirstChild();
          Element le = null;
          while (layerNode != null) {
            if (layerNode.getNodeType() == Node.ELEMENT_NODE) {
              le = (Element) layerNode;
              if (EdfTags.LAYER.equalsIgnoreCase(le.getNodeName())) {
                layer = new Layer();
                layerReader = new LayerReader(layer);
                // Must come before writeTo, because text children read the page through the layer.
                layer.setPage(page);
                
                layerReader.setRunningTotal(this.runningTotal);
                //图形加载到活动层
                layerReader.writeTo(le, doc);
                // Empty layers are not added, and the total from their reader is not taken back.
                if (layer.getChildCount() > 0) {
                  this.runningTotal = layerReader.getRunningTotal();
                  page.addLayer(layer);
                }
              }
            }
            layerNode = layerNode.getNextSibling();
          }
        }
      }
      node = node.getNextSibling();
    }
  }

  /**
   * 获取累计数量
   * @return long
   */
  public long getRunningTotal() {
    return runningTotal;
  }

  /**
   * 设置累计数量
   * @param runningTotal long
   */
  public void setRunningTotal(long runningTotal) {
    this.runningTotal = runningTotal;
  }

  private long runningTotal;

}
