/*
 * Turns an element into geometry appended to a CompositeShape. A P element's text is parsed into
 * one polygon per stroke. Any other element instead yields a single rectangle path whose width and
 * height come from setOriginX and setOriginY.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.GeneralPathShape;
import ralleza.office.dom.shape2.PolygonShape;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * Title: 路径数据读取器
 * </p>
 * <p>
 * Description: 读取路径数据，生成路径数据对象
 * </p>
 * 
 */

public class PathDataReader implements ElementSerializer {

  private CompositeShape shape = null;

  /** 路径标签 */
  public static final String PATH_TAG = "P";

  /**
   * 实例化路径数据读取器
   * @param pds CompositeShape
   */
  public PathDataReader(CompositeShape pds) {
    this.shape = pds;
  }

  /**
   * 获取路径信息对象
   * @return CompositeShape
   */
  public CompositeShape getShape() {
    return shape;
  }

  @Override
  public Element createElement(Document doc) {
    return null;
  }

  @Override
  public void writeTo(Element element, UofDocument doc) {
    if (EdfTags.PATH_TAG.equalsIgnoreCase(element.getNodeName())) {
      String content = element.getTextContent().trim();
      // 道线之间用";"分割
      String[] s1 = content.split(";");
      if (s1 != null) {
        for (int i = 0; i < s1.length; i++) {
          // 每条道线的坐标用","分割
          String[] s2 = s1[i].split(",");
          // Strokes with fewer than four items, such as a lone point "5,5", are skipped.
          if (s2 == null || s2.length < 4) {
            continue;
          }
          // 坐标数不能为奇数
          if (s2.length % 2 != 0) {
            // Returning ends the whole method, so later strokes are dropped while polygons already
            // added stay on the shape.
            return;
          }
          PolygonShape polygon = new PolygonShape();
          // 将单条道线绘制
          if (s2.length > 0) {
            List<Double> x = new ArrayList<Double>(s2.length / 2);
            List<Double> y = new ArrayList<Double>(s2.length / 2);
            for (int l = 0; l < s2.length; l++) {
              // 如果是偶数位则取x坐标
              if (l % 2 == 0) {
                // Even positions are x and odd positions are y, so "0,0,10,0,10,10" gives x
                // 0,10,10 and y 0,0,10. A non-numeric item throws NumberFormatException.
                x.add(Double.valueOf(s2[l]));
              } else {
                y.add(Double.valueOf(s2[l]));
              }
            }
            polygon.setPoints(x, y);
            shape.addElement(polygon);
          }
        }
      }
    } else {
        // 非路径标签时，以原点和设定的尺寸生成矩形路径
        GeneralPath gp = new GeneralPath();
        gp.append(new Rectangle2D.Float(0, 0, originX, originY), true);
        GeneralPathShape sb = new GeneralPathShape(gp);
        shape.addElement(sb);
    }
  }

  /**
   * 设置x坐标
   * @param height float
   */
  public void setOriginX(float height) {
    // Used as the rectangle width in the non-P branch.
    this.originX = height;
  }

  /**
   * 设置 y坐标
   * @param left float
   */
  public void setOriginY(float left) {
    // Used as the rectangle height in the non-P branch.
    this.originY = left;
  }

  /**
   * Both default to 0, so without the setters the rectangle is empty.
   */
  private float originX = 0;
  private float originY = 0;

}
