/*
 * Hands an element to PathDataReader when the wrapped graphic is a CompositeShape, and does
 * nothing for a null graphic or any other shape type.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.ShapeBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Title: 绘制对象的读取器</p>
 * 
 *
 */

public class DrawingReader implements ElementSerializer {

  public static final String IMAGE_TAG = "I";

  private ShapeBase graphic = null;

  /**
   * 实例化图形读取器
   * @param graphice ShapeBase
   */
  public DrawingReader(ShapeBase graphice) {
    this.graphic = graphice;
  }

  @Override
  public Element createElement(Document doc) {
    return null;
  }

  @Override
  public void writeTo(Element element, UofDocument doc) {
    if (graphic == null) {
      return;
    }
    if (graphic instanceof CompositeShape) {
      PathDataReader pdr = new PathDataReader((CompositeShape) graphic);
      // No origin is set here, so an element not named P yields a 0 by 0 rectangle path.
      pdr.writeTo(element, doc);
    }
  }


}
