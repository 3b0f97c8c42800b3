package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.LayerProperties;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Description:层读取器，通常存贮着与页关联的信息
 * </p>
 */

public class LayerReader implements ElementSerializer {

  /** 表示一个层对象 */
  public static final String LAYER_TAG = "Layer";

  /**
   * The page of this layer must already be set, because text children are read against
   * layer.getPage().
   */
  private Layer layer = null;

  /**
   * 实例化层读取器
   * @param layer Layer
   */
  public LayerReader(Layer layer) {
    this.layer = layer;
  }

  @Override
  public Element createElement(Document doc) {
    return null;
  }

  @Override
  public void writeTo(Element element, UofDocument doc) {
    BaseShape shape = null;

    LayerProperties props = layer.getProperties();
    //id
    if (element.hasAttribute(EdfTags.ID)) {
      props.setLayerId(element.getAttribute(EdfTags.ID));
    }
    //名称
    if (element.hasAttribute(EdfTags.NAME)) {
      String s = element.getAttribute(EdfTags.NAME);
      byte type = AttributeConverter.parseLayerType(s);
      // 除类型2外均按类型3处理
      if (type != 2) {
        type = 3;
      }
      props.setLayerType((int) type);
      // The raw name string is kept as given, while the type stored beside it is limited to 2 or
      // 3.
      props.setLayerNameValue(s);
    }

    Node node = element.getFirstChild();
    Element e = null;
    while (node != null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        e = (Element) node;
        if (EdfTags.TEXT_TAG.equalsIgnoreCase(e.getNodeName().trim())) {
          shape = new TextObject();
          TextReader tr = new TextReader((TextObject) shape, layer.getPage());
          tr.writeTo(e, doc);
          layer.addChild(shape);
        } else if (EdfTags.PATH_TAG.equalsIgnoreCase(e.getNodeName().trim())) {
          shape = new PathShape();
          PathTagReader pr = new PathTagReader((PathShape) shape);
          pr.writeTo(e, doc);
          layer.addChild(shape);
        } else if ("TM".equalsIgnoreCase(e.getNodeName().trim())) {
          String s = e.getTextContent().trim();
          // TM text is a semicolon-separated list of x,y,width,height groups, each needing at
          // least four numbers. For example, "0,0,10,5;20,0,10,5" gives two shapes at (0,0) and
          // (20,0), both 10 by 5.
          String[] ss = s.split(";");
          if (ss != null) {
            for (int k = 0; k < ss.length; k++) {
              s = ss[k].trim();
              String[] sss = s.split(",");
              shape = new PathShape();
              shape.setX(Float.valueOf(sss[0].trim()).floatValue());
              shape.setY(Float.valueOf(sss[1].trim()).floatValue());
              shape.setWidth(Float.valueOf(sss[2].trim()).floatValue());
              shape.setHeight(Float.valueOf(sss[3].trim()).floatValue());
              PathTagReader pr = new PathTagReader((PathShape) shape);
              // Each shape re-reads the same TM element. Because its name is not P, PathDataReader
              // takes its rectangle branch, and a bounds attribute on TM would override the
              // position just set.
              pr.writeTo(e, doc);
              layer.addChild(shape);
            }
          }
        }
        else if (EdfTags.IMAGE_TAG.equalsIgnoreCase(e.getNodeName().trim())) {
          shape = new ImageShape();
          ImageElementReader ir = new ImageElementReader((ImageShape) shape);
          ir.writeTo(e, doc);
          layer.addChild(shape);
        } 
        else {
          // Cleared so that an unknown child adds nothing to the running total.
          shape = null;
        }
        if ((shape != null) && (layer.getUnit() == 2)) {
          runningTotal += shape.getCount();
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
