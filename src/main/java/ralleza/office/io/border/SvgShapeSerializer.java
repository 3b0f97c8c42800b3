/*
 * Builds a CompositeShape from SVG-style child elements (line, polygon, rect, circle, ellipse,
 * path) and writes that group back out as a "图:svg图形对象_8017" element. While parsing, startElement
 * appends one new shape to the group for each shape element, in document order, and reads the
 * shape's coordinates from its attributes. A fill-opacity attribute on any element is stored on
 * the group. Color, line-color and line-width elements turn on text recording, and endElement
 * applies that text to the PropertySet given through setStyle. writeIndent walks the group in the
 * same order and picks each output element from the shape's getType code. It multiplies rectangle
 * and path coordinates by getScale() and writes the other shapes unscaled.
 */
package ralleza.office.io.border;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.shape2.CircleShape;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.EllipseShape;
import ralleza.office.dom.shape2.LineShape;
import ralleza.office.dom.shape2.PathShape;
import ralleza.office.dom.shape2.PolygonShape;
import ralleza.office.dom.shape2.RectangleShape;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.shape2.ShapeBase2;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.AbstractPart;
import ralleza.util.StringTool;
import office.util.PathDataConverter;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 对图形对象的描述解析
 */
public class SvgShapeSerializer extends AbstractPart {

  /**
   * 图形对象
   */
  private CompositeShape group;

  /**
   * 样式
   */
  private PropertySet style;
  
  /**
   * <图:svg图形对象>
   */
  public static String SHAPE_TAG = "图:svg图形对象_8017";
  public static String DESC_TAG = "svg:desc";
  public static String TITLE_TAG = "svg:title";
  public static String METADATA_TAG = "svg:metadata";
  public static String ANIMATE_TAG = "svg:animate";
  public static String SET_TAG = "svg:set";
  public static String ANIMATE_MOTION_TAG = "svg:animateMotion";
  public static String ANIMATE_COLOR_TAG = "svg:animateColor";
  public static String ANIMATE_TRANSFORM_TAG = "svg:animateTransform";
  public static String SVG_TAG = "svg:svg";
  public static String G_TAG = "svg:g";
  public static String DEFS_TAG = "svg:defs";
  public static String SYMBOL_TAG = "svg:symbol";
  public static String USE_TAG = "svg:use";
  public static String SWITCH_TAG = "svg:switch";
  public static String IMAGE_TAG = "svg:image";
  public static String STYLE_TAG = "svg:style";
  /**
   * <path>
   */
  public static String PATH_TAG = "svg:path";
  /**
   * 矩形对象
   */
  public static String RECT_TAG = "svg:rect";
  /**
   * 圆对象
   */
  public static String CIRCLE_TAG = "svg:circle";
  /**
   * 线对象
   */
  public static String LINE_TAG = "svg:line";
  /**
   * 椭圆对象
   */
  public static String ELLIPSE_TAG = "svg:ellipse";
  public static String POLYLINE_TAG = "svg:polyline";
  /**
   * 多边形对象
   */
  public static String POLYGON_TAG = "svg:polygon";
  public static String TEXT_TAG = "svg:text";
  public static String ALT_GLYPH_DEF_TAG = "svg:altGlyphDef";
  public static String MARKER_TAG = "svg:marker";
  public static String COLOR_PROFILE_TAG = "svg:color-profile";
  public static String LINEAR_GRADIENT_TAG = "svg:linearGradient";
  public static String RADIAL_GRADIENT_TAG = "svg:radialGradient";
  public static String PATTERN_TAG = "svg:pattern";
  public static String CLIP_PATH_TAG = "svg:clipPath";
  public static String MASK_TAG = "svg:mask";
  public static String FILTER_TAG = "svg:filter";
  public static String CURSOR_TAG = "svg:cursor";
  public static String A_TAG = "svg:a";
  public static String VIEW_TAG = "svg:view";
  public static String SCRIPT_TAG = "svg:script";
  public static String FONT_TAG = "svg:font";
  public static String FONT_FACE_TAG = "svg:font-face";

  /**
   * svg属性_XLINK命名空间
   */
  public static String XMLNS_XLINK_ATTR = "svg:xmlns-xlink";
  public static String ID_ATTR = "svg:id";
  public static String XML_BASE_ATTR = "svg:xml_base";
  public static String XML_LANG_ATTR = "svg:xml_lang";
  public static String XML_SPACE_ATTR = "svg:xml_space";

  /**
   * svg属性_条件处理属性
   */
  public static String REQUIRED_FEATURES_ATTR = "svg:requiredFeatures";
  public static String REQUIRED_EXTENSIONS_ATTR = "svg:requiredExtensions";
  public static String SYSTEM_LANGUAGE_ATTR = "svg:systemLanguage";

  /**
   * svg属性_样式属性
   */
  public static String CSS_STYLE_TAG = "svg:style";
  public static String CLASS_ATTR = "svg:class";

  /**
   * svg属性_几何属性
   */
  public static String ENABLE_BACKGROUND_ATTR = "svg:enable-background";
  public static String CLIP_ATTR = "svg:clip";
  public static String OVERFLOW_ATTR = "svg:overflow";

  /**
   * svg属性_特殊属性
   */
  public static String WRITING_MODE_ATTR = "svg:writing-mode";

  /**
   * svg属性_字体属性
   */
  public static String ALIGNMENT_BASELINE_ATTR = "svg:alignment-baseline";
  public static String BASELINE_SHIFT_ATTR = "svg:baseline-shift";
  public static String DIRECTION_ATTR = "svg:direction";
  public static String DOMINANT_BASELINE_ATTR = "svg:dominant-baseline";
  public static String GLYPH_ORIENTATION_HORIZONTAL_ATTR = "svg:glyph-orientation-horizontal";
  public static String GLYPH_ORIENTATION_VERTICAL_ATTR = "svg:glyph-orientation-vertical";
  public static String KERNING_ATTR = "svg:kerning";
  public static String LETTER_SPACING_ATTR = "svg:letter-spacing";
  public static String TEXT_ANCHOR_ATTR = "svg:text-anchor";
  public static String TEXT_DECORATION_ATTR = "svg:text-decoration";
  public static String UNICODE_BIDI_ATTR = "svg:unicode-bidi";
  public static String WORD_SPACING_ATTR = "svg:word-spacing";
  public static String FONT_FAMILY_ATTR = "svg:font-family";
  public static String FONT_SIZE_ATTR = "svg:font-size";
  public static String FONT_SIZE_ADJUST_ATTR = "svg:font-size-adjust";
  public static String FONT_STRETCH_ATTR = "svg:font-stretch";
  public static String FONT_STYLE_ATTR = "svg:font-style";
  public static String FONT_VARIANT_ATTR = "svg:font-variant";
  public static String FONT_WEIGHT_ATTR = "svg:font-weight";

  /**
   * svg属性_文本与绘图属性
   */
  public static String FILL_ATTR = "svg:fill";
  public static String FILL_RULE_ATTR = "svg:fill-rule";
  public static String STROKE_ATTR = "svg:stroke";
  public static String STROKE_DASHARRAY_ATTR = "svg:stroke-dasharray";
  public static String STROKE_DASHOFFSET_ATTR = "svg:storke-dashoffset";
  public static String STROKE_LINECAP_ATTR = "svg:storke-linecap";
  public static String STROKE_LINEJOIN_ATTR = "svg:stroke-linejoin";
  public static String STROKE_MITERLIMIT_ATTR = "svg:stroke-miterlimit";
  public static String STROKE_WIDTH_ATTR = "svg:stroke-width";
  public static String COLOR_ATTR = "svg:color";
  public static String COLOR_INTERPOLATION_ATTR = "svg:color-interpolation";
  public static String COLOR_RENDERING_ATTR = "svg:color-rendering";
  public static String OPACITY_ATTR = "svg:opacity";
  /**
   * Read from any element and kept on the group rather than on the individual shapes; it is
   * written back as a single attribute after all child shapes.
   */
  public static String FILL_OPACITY_ATTR = "svg:fill-opacity";
  public static String STROKE_OPACITY_ATTR = "svg:stroke-opacity";
  public static String DISPLAY_ATTR = "svg:display";
  public static String IMAGE_RENDERING_ATTR = "vimage-rendering";
  public static String POINTER_EVENTS_ATTR = "svg:pointer-events";
  public static String SHAPE_RENDERING_ATTR = "svg:shape-rendering";
  public static String TEXT_RENDERING_ATTR = "svg:text-rendering";
  public static String VISIBILITY_ATTR = "svg:visibility";
  public static String MARKER_START_ATTR = "svg:marker-start";
  public static String MARKER_MID_ATTR = "svg:marder-mid";
  public static String MARKER_END_ATTR = "svg:marker-end";
  public static String COLOR_PROFILE_ATTR = "svg:color-profile";
  public static String STOP_COLOR_ATTR = "svg:stop-color";
  public static String STOP_OPACITY_ATTR = "svg:stop-opacity";
  public static String CLIP_PATH_ATTR = "svg:clip-path";
  public static String CLIP_RULE_ATTR = "svg:clip-rule";
  public static String MASK_ATTR = "svg:mask";
  public static String FILTER_ATTR = "svg:filter";
  public static String COLOR_INTERPOLATION_FILTERS_ATTR = "svg:color-interpolation-filters";
  public static String CURSOR_ATTR = "svg:cursor";
  public static String FLOOD_COLOR_ATTR = "svg:flood-color";
  public static String FLOOD_OPACITY_ATTR = "svg:flood-opacity";
  public static String LIGHTING_COLOR_ATTR = "svg:lighting-color";

  /**
   * 事件属性和事件
   */
  public static String ONUNLOAD_ATTR = "svg:onunload";
  public static String ONABORT_ATTR = "svg:onabort";
  public static String ONERROR_ATTR = "svg:onerror";
  public static String ONSIZE_ATTR = "svg:onszie";
  public static String ONSCROLL_ATTR = "svg:onscroll";
  public static String ONZOOM_ATTR = "svg:onzoom";
  public static String ONFOCUSIN_ATTR = "svg:onfocusin";
  public static String ONFOCUSOUT_ATTR = "svg:onfocusout";
  public static String ONACTIVATE_ATTR = "svg:onactivate";
  public static String ONCLICK_ATTR = "svg:onclick";
  public static String ONMOUSEDOWN_ATTR = "svg:onmousedown";
  public static String ONMOUSEUP_ATTR = "svg:onmouseup";
  public static String ONMOUSEOVER_ATTR = "svg:onmouseover";
  public static String ONMOUSEMOVE_ATTR = "svg:onmousemove";
  public static String ONMOUSEOUT_ATTR = "svg:onmouseout";
  public static String ONLOAD_ATTR = "svg:onload";

  public static String EXTERNAL_RESOURCES_REQUIRED_ATTR = "svg:externalResourcesRequired";
  /**
   * Used bare for rectangle, circle and ellipse positions, and with a numeric suffix (svg:x1,
   * svg:x2, ...) for line endpoints and polygon vertices.
   */
  public static String X_ATTR = "svg:x";
  public static String Y_ATTR = "svg:y";
  public static String WIDTH_ATTR = "svg:width";
  public static String HEIGHT_ATTR = "svg:height";
  public static String VIEW_BOX_ATTR = "svg:viewBox";
  public static String PRESERVE_ASPECT_RATIO_ATTR = "svg:preserveAspectRatio";
  public static String ZOOM_AND_PAN_ATTR = "svg:zoomAndPan";
  public static String VERSION_ATTR = "svg:version";
  public static String BASE_PROFILE_ATTR = "svg:baseProfile";
  public static String CONTENT_SCRIPT_TYPE_ATTR = "svg:contentScriptType";
  public static String CONTENT_STYLE_TYPE_ATTR = "svg:contentStyleType";

  /**
   * 圆角矩型的圆角半径
   */
  public static String RX_ATTR = "rx";
  public static String RY_ATTR = "ry";
  /**
   * 圆和椭圆的半径
   */
  public static String R_ATTR = "r";
  public static String D_ATTR = "d";
  /**
   * 判断是否需要填充图形
   */
  private boolean filled = true;
  
  /**
   * 构造函数
   */
  public SvgShapeSerializer(CompositeShape group, UofDocument document) {
    
    // The group may be null here; startElement then creates an empty CompositeShape when the root
    // tag opens, and that must happen before any shape element, since every shape branch calls
    // group.addElement with no null check.
    this.group = group;
  }

  /**
   * 获取图形对象
   * 
   * @return 图形对象
   */
  public ShapeBase getGroup() {
    // Returns the same group that the shape branches fill during parsing, so after parsing this
    // holds the shapes in the order their elements appeared.
    return group;
  }

  /**
   * Dispatches on qName through a single if/else chain, so each element matches at most one
   * branch; the root and line comparisons are case-sensitive, while the others ignore case.
   */
  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts) {
    if (getTagName().equals(qName)) {
      if (isDebug()) {
        System.out.println(getClass().getSimpleName() + "开始解析" + qName);
      }
      if (group == null) {
        group = new CompositeShape();
      }
    } else if (LINE_TAG.equals(qName)) {
      // The shape is added to the group before its attributes are read, so if an attribute fails
      // to parse, the shape stays in the group with only the fields set before the failure.
      LineShape line = new LineShape();
      group.addElement(line);
      // Line endpoints come from svg:x1/svg:y1 and svg:x2/svg:y2; missing or empty values are
      // skipped, and that coordinate keeps the LineShape's own value.
      String x1 = atts.getValue(X_ATTR + "1");
      if (x1 != null && !"".equals(x1)) {
        line.setX(Double.valueOf(x1));
      }
      String y1 = atts.getValue(Y_ATTR + "1");
      if (y1 != null && !"".equals(y1)) {
        line.setY(Double.valueOf(y1));
      }
      String x2 = atts.getValue(X_ATTR + "2");
      if (x2 != null && !"".equals(x2)) {
        line.setX2(Double.valueOf(x2));
      }
      String y2 = atts.getValue(Y_ATTR + "2");
      if (y2 != null && !"".equals(y2)) {
        line.setY2(Double.valueOf(y2));
      }

    } else if (POLYGON_TAG.equalsIgnoreCase(qName)) {
      PolygonShape polygon = new PolygonShape();
      group.addElement(polygon);
      // isX and isY are never set back to true inside the loop, so the loop ends at the first
      // index where either svg:xN or svg:yN is absent.
      boolean isX = true;
      boolean isY = true;
      boolean isFinished = true;
      // x坐标列表
      List<Double> xList = new ArrayList<Double>();
      // y坐标列表
      List<Double> yList = new ArrayList<Double>();
      // Vertex attributes are numbered from 1 (svg:x1/svg:y1, svg:x2/svg:y2, ...), matching the j
      // + 1 suffix that writeIndent produces.
      int i = 1;
      while (isFinished) {
        String x = atts.getValue(X_ATTR + i);
        if (x != null) {
          xList.add(Double.valueOf(x));
        } else {
          isX = false;
        }
        String y = atts.getValue(Y_ATTR + i);
        if (y != null) {
          yList.add(Double.valueOf(y));
        } else {
          isY = false;
        }
        i++;
        // Example: with x1, y1, x2, y2 and x3 present and y3 absent, the third pass adds x3 and
        // then stops, giving three x values and two y values; if x1 is absent but y1 present, the
        // loop runs once and leaves no x values and one y value.
        isFinished = isX && isY;
      }
      polygon.setPoints(xList, yList);
    } else if (RECT_TAG.equalsIgnoreCase(qName)) {
      RectangleShape pentagon = new RectangleShape();
      group.addElement(pentagon);
      // These branches test only for null, unlike the line branch, so an empty attribute string
      // reaches Double.valueOf or Float.valueOf and throws NumberFormatException.
      if (atts.getValue(X_ATTR) != null) {
        pentagon.setX(Double.valueOf(atts.getValue(X_ATTR)));
      }
      if (atts.getValue(Y_ATTR) != null) {
        pentagon.setY(Double.valueOf(atts.getValue(Y_ATTR)));
      }
      if (atts.getValue(SvgShapeSerializer.WIDTH_ATTR) != null) {
        pentagon.setWidth(Float.valueOf(atts.getValue(SvgShapeSerializer.WIDTH_ATTR)));
      }
      if (atts.getValue(SvgShapeSerializer.HEIGHT_ATTR) != null) {
        pentagon.setHeight(Float.valueOf(atts.getValue(SvgShapeSerializer.HEIGHT_ATTR)));
      }
      // rx is passed to setCornerX and ry to setCornerY, matching writeIndent, which writes
      // getCornerX as rx.
      if (atts.getValue(SvgShapeSerializer.RX_ATTR) != null) {
        pentagon.setCornerX(Float.valueOf(atts.getValue(SvgShapeSerializer.RX_ATTR)));
      }
      if (atts.getValue(SvgShapeSerializer.RY_ATTR) != null) {
        pentagon.setCornerY(Float.valueOf(atts.getValue(SvgShapeSerializer.RY_ATTR)));
      }
    } else if (CIRCLE_TAG.equalsIgnoreCase(qName)) {
      CircleShape circle = new CircleShape();
      group.addElement(circle);
      // The circle's center is read from svg:x and svg:y, and its radius from the unprefixed r
      // attribute.
      if (atts.getValue(SvgShapeSerializer.X_ATTR) != null) {
        circle.setX(Double.valueOf(atts.getValue(SvgShapeSerializer.X_ATTR)));
      }
      if (atts.getValue(SvgShapeSerializer.Y_ATTR) != null) {
        circle.setY(Double.valueOf(atts.getValue(SvgShapeSerializer.Y_ATTR)));
      }
      if (atts.getValue(SvgShapeSerializer.R_ATTR) != null) {
        circle.setRadius(Double.valueOf(atts.getValue(SvgShapeSerializer.R_ATTR)));
      }
    } else if (ELLIPSE_TAG.equalsIgnoreCase(qName)) {
      EllipseShape ellipse = new EllipseShape();
      group.addElement(ellipse);
      if (atts.getValue(SvgShapeSerializer.X_ATTR) != null) {
        ellipse.setX(Double.valueOf(atts.getValue(SvgShapeSerializer.X_ATTR)));
      }
      if (atts.getValue(SvgShapeSerializer.Y_ATTR) != null) {
        ellipse.setY(Double.valueOf(atts.getValue(SvgShapeSerializer.Y_ATTR)));
      }
      // Here rx and ry set the ellipse radii; the rectangle branch uses the same attribute names
      // for its corner sizes.
      if (atts.getValue(SvgShapeSerializer.RX_ATTR) != null) {
        ellipse.setRadiusX(Double.valueOf(atts.getValue(SvgShapeSerializer.RX_ATTR)));
      }
      if (atts.getValue(SvgShapeSerializer.RY_ATTR) != null) {
        ellipse.setRadiusY(Double.valueOf(atts.getValue(SvgShapeSerializer.RY_ATTR)));
      }
    } else if (PATH_TAG.equalsIgnoreCase(qName)) {
      PathShape path = new PathShape();
      group.addElement(path);

      // The d text is turned into the stored path by PathDataConverter.parsePathData; without d
      // the PathShape is added with no path set.
      if (atts.getValue(SvgShapeSerializer.D_ATTR) != null) {
        path.setPath(PathDataConverter.parsePathData(atts.getValue(SvgShapeSerializer.D_ATTR)));
      }
    } else if ("图:属性".equalsIgnoreCase(qName)) {
      // 属性元素本身不做处理
    } else if ("图:填充".equalsIgnoreCase(qName)) {
      // Opening a fill element sets filled, which allows a later color element to apply a solid
      // fill when it ends; the flag starts true, and endElement clears it when the fill element
      // closes.
      filled = true;
    } else if ("图:颜色".equalsIgnoreCase(qName)) {
      // These three elements carry their value as text, so recording is turned on here and
      // endElement reads the collected text through getText.
      super.setRecording(true);
    } else if ("图:线颜色".equalsIgnoreCase(qName)) {

      super.setRecording(true);
    } else if ("图:线粗细".equalsIgnoreCase(qName)) {
      super.setRecording(true);
    }
    // This check sits outside the branch chain, so it runs for every element, the root included;
    // when several elements carry the attribute, the last one parsed wins.
    if (atts.getValue(FILL_OPACITY_ATTR) != null) {
      group.setFillOpacity(atts.getValue(FILL_OPACITY_ATTR));
    }
  }

  /**
   * Writes one child element per group entry, in group order; the type tests are separate ifs, and
   * an entry whose type is none of 0, 1, 2, 3, 4 or 6 writes nothing.
   */
  @Override
  public void writeIndent(Writer output, int iLevel) {
    writeStartTag(output, iLevel, SHAPE_TAG);// <图:svg图形对象>
    for (int i = 0; i < group.getElementCount(); i++) {
      ShapeBase2 pp = group.getElement(i);
      // 矩形
      if (pp.getType() == 0) {
        // Rectangle position, size and corner values are multiplied by getScale(): for example, x
        // = 10 with a scale of 2 is written as svg:x "20". Width, height and corner values of zero
        // are left out.
        RectangleShape p = (RectangleShape) pp;
        writeStartTag(output, iLevel + 1, RECT_TAG);
        writeAttribute(output, X_ATTR, StringTool.getStrValue(p.getX() * getScale()));
        writeAttribute(output, Y_ATTR, StringTool.getStrValue(p.getY() * getScale()));
        if (p.getWidth() != 0) {
          writeAttribute(output, WIDTH_ATTR, StringTool.getStrValue(p.getWidth() * getScale()));
        }
        if (p.getHeight() != 0) {
          writeAttribute(output, HEIGHT_ATTR, StringTool.getStrValue(p.getHeight() * getScale()));
        }
        if (p.getCornerX() != 0) {
          writeAttribute(output, RX_ATTR, StringTool.getStrValue(p.getCornerX() * getScale()));
        }
        if (p.getCornerY() != 0) {
          writeAttribute(output, RY_ATTR, StringTool.getStrValue(p.getCornerY() * getScale()));
        }
      }
      // 圆
      if (pp.getType() == 1) {
        CircleShape p = (CircleShape) pp;
        writeStartTag(output, iLevel + 1, CIRCLE_TAG);
        // Circle, ellipse, line and polygon coordinates are written as stored, without the
        // getScale() factor that rectangles and paths get.
        writeAttribute(output, X_ATTR, StringTool.getStrValue(p.getX()));
        writeAttribute(output, Y_ATTR, StringTool.getStrValue(p.getY()));
        // The r attribute is left out only when the radius is exactly 10, so a radius of 0 is
        // still written.
        if (p.getRadius() != 10) {
          writeAttribute(output, R_ATTR, StringTool.getStrValue(p.getRadius()));
        }
      }
      // 椭圆
      if (pp.getType() == 2) {
        EllipseShape p = (EllipseShape) pp;
        writeStartTag(output, iLevel + 1, ELLIPSE_TAG);
        writeAttribute(output, X_ATTR, StringTool.getStrValue(p.getX()));
        writeAttribute(output, Y_ATTR, StringTool.getStrValue(p.getY()));
        if (p.getRadiusX() != 0) {
          writeAttribute(output, RX_ATTR, StringTool.getStrValue(p.getRadiusX()));
        }
        if (p.getRadiusY() != 0) {
          writeAttribute(output, RY_ATTR, StringTool.getStrValue(p.getRadiusY()));
        }
      }
      // 线
      if (pp.getType() == 3) {
        LineShape p = (LineShape) pp;
        writeStartTag(output, iLevel + 1, LINE_TAG);
        // All four endpoint attributes are written every time, zeros included, under the numbered
        // names that the line branch of startElement reads.
        writeAttribute(output, X_ATTR + "1", StringTool.getStrValue(p.getX()));
        writeAttribute(output, Y_ATTR + "1", StringTool.getStrValue(p.getY()));
        writeAttribute(output, X_ATTR + "2", StringTool.getStrValue(p.getX2()));
        writeAttribute(output, Y_ATTR + "2", StringTool.getStrValue(p.getY2()));
      }
      // 多边形
      if (pp.getType() == 4) {
        PolygonShape p = (PolygonShape) pp;
        writeStartTag(output, iLevel + 1, POLYGON_TAG);
        // The vertex count comes from getXCount, and index j writes svg:x(j+1) and svg:y(j+1), so
        // vertex 0 becomes svg:x1/svg:y1 for startElement to read back.
        for (int j = 0; j < p.getXCount(); j++) {
          writeAttribute(output, X_ATTR + (j + 1), StringTool.getStrValue(p.getPointX(j)));
          writeAttribute(output, Y_ATTR + (j + 1), StringTool.getStrValue(p.getPointY(j)));
        }
      }
      // 路径
      if (pp.getType() == 6) {
        PathShape p = (PathShape) pp;
        writeStartTag(output, iLevel + 1, PATH_TAG);
        // The path is scaled about the origin by getScale() on both axes: with a scale of 2, a
        // point at (5, 3) becomes (10, 6) before PathDataConverter.toPathData turns it into d
        // text.
        AffineTransform tx = new AffineTransform();
        tx.scale(getScale(), getScale());
        Shape shape = p.getPath();
        Shape transformedShape = tx.createTransformedShape(shape);
        // createTransformedShape returns a new Shape, so scaling here leaves the path stored in
        // the PathShape unchanged.
        GeneralPath originPath = new GeneralPath(transformedShape);
        writeAttribute(output, D_ATTR, PathDataConverter.toPathData(originPath));
      }
    }
    // Written once, after all the shapes, and only when the group's value is neither null nor
    // empty.
    if (group.getFillOpacity() != null && !"".equalsIgnoreCase(group.getFillOpacity())) {
      writeAttribute(output, FILL_OPACITY_ATTR, group.getFillOpacity());
    }
    // The loop opens child start tags without writing matching end tags; closeOpenTags is called
    // at the child level before the group's end tag is written.
    closeOpenTags(output, iLevel + 1);
    writeEndTag(output, iLevel);
  }

  /**
   * Applies the recorded text to style when the matching element closes, then passes the event on
   * to the superclass; each of the three text branches does nothing when no style was given
   * through setStyle.
   */
  @Override
  public void endElement(String uri, String localName, String qName) {
    if ("图:填充".equalsIgnoreCase(qName)) {
      filled = false;
    } else if ("图:颜色".equalsIgnoreCase(qName)) {
      // A color becomes a SolidFill effect only while filled is true. That holds before any fill
      // element has ended and again inside a newly opened fill element; after a fill element
      // closes, colors are ignored until the next one opens.
      if (style != null && filled) {
        SpreadsheetColor color = SpreadsheetColor.fromHexString(getText());
        SolidFill fill = new SolidFill(color);
        style.setEffect(fill);
      }
    } else if ("图:线颜色".equalsIgnoreCase(qName)) {
      if (style != null) {
        // Line color text is read as hex by SpreadsheetColor.fromHexString and becomes the style's
        // foreground color, whatever the filled flag says.
        SpreadsheetColor lineColor = SpreadsheetColor.fromHexString(getText());
        style.setForegroundColor(lineColor);
      }
    } else if ("图:线粗细".equalsIgnoreCase(qName)) {
      if (style != null) {
        // The line width text must parse as a float; otherwise, for example on empty text,
        // Float.valueOf throws NumberFormatException.
        float lineWidth = Float.valueOf(getText());
        style.setLineWidth(lineWidth);
      }
    }

    // super.endElement runs last, after the branches above have read getText.
    super.endElement(uri, localName, qName);
  }

  /**
   * The style must be set before parsing reaches the color and line elements; otherwise their
   * values are dropped.
   */
  public void setStyle(PropertySet style) {
    this.style = style;
  }

  public PropertySet getStyle() {
    return style;
  }

  /**
   * 构造函数
   * 
   * @param group 图形对象
   */
  public SvgShapeSerializer(CompositeShape group) {
    // Takes the group to fill or to write; writeIndent uses it without a null check, so it must be
    // non-null before writing.
    this.group = group;
  }
}
