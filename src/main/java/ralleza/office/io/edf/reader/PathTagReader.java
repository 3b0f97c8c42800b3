/*
 * Fills a PathShape from a path element. Bounds come from the lr attribute and path geometry from
 * the element text through PathDataReader. Foreground and background colours come from bc and fc.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.shape2.CompositeShape;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * Title: 路径读取器
 * </p>
 * <p>
 * Description: 读取路径标签，生成路径对象
 * </p>
 * 
 */

public class PathTagReader implements ElementSerializer {

  /** 表示路径对象 */
  private PathShape target = null;

  /**
   * 实例化路径读取器
   * 
   * @param target PathShape
   */
  public PathTagReader(PathShape target) {
    this.target = target;
  }

  public Element createElement(Document doc) {
    return null;
  }

  public void writeTo(Element element, UofDocument doc) {
    // Fill starts off and is turned on only when an fc attribute is present.
    target.getProperties().setFilled(false);
    if (element.hasAttribute(EdfTags.BOUNDS)) {
      String[] s = element.getAttribute(EdfTags.BOUNDS).trim().split(",");
      if (s.length == 4) {
        target.setX(Float.valueOf(s[0].trim()).floatValue());
        target.setY(Float.valueOf(s[1].trim()).floatValue());
        target.setWidth(Float.valueOf(s[2].trim()).floatValue());
        target.setHeight(Float.valueOf(s[3].trim()).floatValue());
      }
    }
    // Null or whitespace-only text leaves the shape without path data.
    if (element.getTextContent() == null
        || "".equalsIgnoreCase(element.getTextContent().trim())) {
    } else {
      CompositeShape pds = new CompositeShape();
      PathDataReader pdr = new PathDataReader(pds);
      // The rectangle size used for non-P elements comes from the target's getTop and getLeft
      // values.
      pdr.setOriginX(target.getTop());
      pdr.setOriginY(target.getLeft());
      pdr.writeTo(element, doc);
      // The new geometry is registered with the document as well as attached to the target.
      doc.addShape(pds);
      target.setPathData(pds);
    }
    if (element.hasAttribute(EdfTags.BACK_COLOR)) {
      // bc sets the foreground colour, while fc below sets the background colour.
      target.getProperties().setForegroundColor(
        SpreadsheetColor.fromHexString(element.getAttribute(EdfTags.BACK_COLOR)));
    }
    if (element.hasAttribute(EdfTags.FILL_COLOR)) {
      target.getProperties().setFilled(true);
      target.getProperties().setBackgroundColor(
        SpreadsheetColor.fromHexString(element.getAttribute(EdfTags.FILL_COLOR)));
    }
    
  }

}
