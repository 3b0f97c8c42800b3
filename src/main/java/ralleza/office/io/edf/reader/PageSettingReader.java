/*
 * Copies paper size and the four margins from a PageSetting element's attributes into the
 * PageSetup given at construction. Any value whose attribute is absent is left unchanged.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.PageSetup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Title: 页设定读取器</p>
 */

public class PageSettingReader implements ElementSerializer {

  public static final String PAGE_SETTING_TAG = "PageSetting";
  
  /**
   * GlobalSettingsReader passes the document layout here, and PageReader passes a page's style.
   */
  private PageSetup pageSetup;
  
  /**
   * 实例化页设定读取器
   * @param pageSetup PageSetup
   */
  public PageSettingReader(PageSetup pageSetup) {
    this.pageSetup = pageSetup;
  }
  
  @Override
  public Element createElement(Document doc) {
    return null;
  }

  @Override
  public void writeTo(Element element, UofDocument doc) {
    // Case-insensitive check; a differently named element is ignored.
    if (!EdfTags.PAGE_SETTING.equalsIgnoreCase(element.getNodeName())) {
      return;
    }
    //页宽 页高 纸张类型
    if (element.hasAttribute(EdfTags.PAPER_TYPE) ||
        element.hasAttribute(EdfTags.WIDTH) ||
        element.hasAttribute(EdfTags.HEIGHT)
       ) {
      if (element.hasAttribute(EdfTags.WIDTH)) {
        // Numeric attributes are trimmed and parsed as floats, so w="210" h="297" mt="10" sets
        // width 210, height 297 and top margin 10 and leaves the rest as they were. A non-numeric
        // value throws NumberFormatException after earlier setters have run.
        pageSetup.setPaperWidth(Float.valueOf(element.getAttribute(EdfTags.WIDTH).trim()).floatValue());
      }
      if (element.hasAttribute(EdfTags.HEIGHT)) {
        pageSetup.setPaperHeight(Float.valueOf(element.getAttribute(EdfTags.HEIGHT).trim()).floatValue());
      }
      if (element.hasAttribute(EdfTags.PAPER_TYPE)) {
        // The paper type is stored as the raw string, without trimming.
        pageSetup.setPaperSize(element.getAttribute(EdfTags.PAPER_TYPE));
      }
    }
    //上下左右页边距
    if (element.hasAttribute(EdfTags.MARGIN_TOP) ||
        element.hasAttribute(EdfTags.MARGIN_BOTTOM) ||
        element.hasAttribute(EdfTags.MARGIN_LEFT) ||
        element.hasAttribute(EdfTags.MARGIN_RIGHT)
       ) {
      if (element.hasAttribute(EdfTags.MARGIN_TOP)) {
        pageSetup.setMarginTop(Float.valueOf(element.getAttribute(EdfTags.MARGIN_TOP).trim()).floatValue());
      }
      if (element.hasAttribute(EdfTags.MARGIN_BOTTOM)) {
        pageSetup.setMarginBottom(Float.valueOf(element.getAttribute(EdfTags.MARGIN_BOTTOM).trim()).floatValue());
      }
      if (element.hasAttribute(EdfTags.MARGIN_LEFT)) {
        pageSetup.setMarginLeft(Float.valueOf(element.getAttribute(EdfTags.MARGIN_LEFT).trim()).floatValue());
      }
      if (element.hasAttribute(EdfTags.MARGIN_RIGHT)) {
        pageSetup.setMarginRight(Float.valueOf(element.getAttribute(EdfTags.MARGIN_RIGHT).trim()).floatValue());
      }
    }
  }
}
