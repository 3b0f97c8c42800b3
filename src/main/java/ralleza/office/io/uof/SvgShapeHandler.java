/*
 * Reads a UOF SVG shape element into a CompositeShape and writes one back out. While parsing,
 * startElement adds one shape object for each line, polygon, rect, circle, ellipse or path child
 * and copies its coordinate attributes onto it. For colour and line-width children, startElement
 * switches on text recording, and endElement turns that recorded text into fill, foreground colour
 * and line width on the PropertySet given through setStyle. The inFill flag, shared by the two
 * callbacks, decides whether a colour counts as a fill. writeIndent walks the container by shape
 * type code and writes each shape's attributes multiplied by getScale().
 */
package ralleza.office.io.uof;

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
import ralleza.office.io.XmlNodeHandler;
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
 * svg图形对象
 */
public class SvgShapeHandler extends XmlNodeHandler implements UofNameConstants {

    /**
     * Tag name that writeIndent opens first; startElement compares against getElementName()
     * instead, so the root matched on read comes from the base class.
     */
    public static final String SHAPE_ELEMENT_NAME = "图:svg图形对象";

    /**
     * Container that parsed shapes are appended to and that writeIndent reads; it may start null
     * and is then created when the root element starts.
     */
    private CompositeShape shapes;
    /**
     * Target for parsed colours and line width; while it is null, the colour and line-width end
     * tags are read but change nothing, so setStyle must be called before parsing for them to take
     * effect.
     */
    private PropertySet style;
    /**
     * Scratch holder for the attribute just read; it is overwritten for each attribute and carries
     * nothing between calls.
     */
    private String value;
    /**
     * True from construction, and from each 图:填充 start until that element ends; a 图:颜色 that closes
     * while this is false does not become a fill.
     */
    private boolean inFill = true;


    /**
     * Keeps the given container, which may be null; the document argument is not stored.
     */
    public SvgShapeHandler(CompositeShape shapes,UofDocument document) {
        this.shapes = shapes;
    }

    /**
     * Returns the container passed to the constructor, or the one created at the root start if
     * none was given.
     */
    public ShapeBase getShapes() {
        return shapes;
    }




    /**
     * 开始读取节点的属性
     *
     * @param attributes   节点的属性列表
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The root name is compared case-sensitively, and so is the line tag below; the other
        // shape tags use equalsIgnoreCase.
        if (getElementName().equals(qName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析" + qName);
            }
            // Every shape branch below calls addElement on this container, so the root element
            // must start before any shape child.
            if (shapes == null) {
                shapes = new CompositeShape();

            }
        } //线段
        else if (LINE_TAG.equals(qName)) {
            // Each shape is added to the container before its attributes are read, so a shape with
            // missing attributes still appears, keeping its default values.
            LineShape lineShape = new LineShape();
            shapes.addElement(lineShape);

            value = attributes.getValue("x1");
            // Unlike the other shapes, line attributes are skipped when empty as well as when
            // missing; any other text that is not a number makes Double.valueOf throw
            // NumberFormatException.
            if (value != null && !("").equals(value)) {
                lineShape.setX(Double.valueOf(value).doubleValue ());
            }
            value = attributes.getValue("y1");
            if (value != null && !("").equals(value)) {
                lineShape.setY(Double.valueOf(value).doubleValue ());
            }
            value = attributes.getValue("x2");
            if (value != null && !("").equals(value)) {
                lineShape.setX2(Double.valueOf(value).doubleValue ());
            }
            value = attributes.getValue("y2");
            if (value != null && !("").equals(value)) {
                lineShape.setY2(Double.valueOf(value).doubleValue ());
            }
            //多边形
        } else if (POLYGON_TAG.equalsIgnoreCase(qName)) {
            PolygonShape polygon = new PolygonShape();
            shapes.addElement(polygon);
            // Reads the numbered pairs x1,y1,x2,y2,... and stops after the first index where
            // either value is missing.
            boolean attr = true;
            int i = 1;
            List xList = new ArrayList();
            List yList = new ArrayList();
            // Trace for x1,y1,x2 with no y2: index 1 adds to both lists, then index 2 adds x2 and
            // finds y2 missing, so xList ends with two values and yList with one; with no x1, both
            // lists stay empty.
            while (attr) {
                value = attributes.getValue("x" + i);
                if (value != null) {
                    xList.add(Double.valueOf(value));
                } else {
                    attr = false;
                }
                value = attributes.getValue("y" + i);
                if (value != null) {
                    yList.add(Double.valueOf(value));
                } else {
                    attr = false;
                }
                i++;
            }
            // setPoints receives the raw lists of Double, which can differ in length as traced
            // above.
            polygon.setPoints(xList, yList);
            //矩形
        } else if (RECT_TAG.equalsIgnoreCase(qName)) {
            RectangleShape rectangle = new RectangleShape();
            shapes.addElement(rectangle);
            // Rect, circle and ellipse only test for null, so an empty attribute reaches valueOf
            // and throws NumberFormatException.
            if (attributes.getValue("x") != null) {
                rectangle.setX(Double.valueOf(attributes.getValue("x")).doubleValue());
            }
            if (attributes.getValue("y") != null) {
                rectangle.setY(Double.valueOf(attributes.getValue("y")).doubleValue());
            }
            if (attributes.getValue("width") != null) {
                // Width, height and corner radii are parsed as float, while x and y are parsed as
                // double.
                rectangle.setWidth(Float.valueOf(attributes.getValue("width")).floatValue());
            }
            if (attributes.getValue("height") != null) {
                rectangle.setHeight(Float.valueOf(attributes.getValue("height")).floatValue());
            }
            if (attributes.getValue("rx") != null) {
                // rx is the corner's x radius and ry its y radius, as writeIndent writes them.
                rectangle.setOx(Float.valueOf(attributes.getValue("rx")).floatValue());
            }
            if (attributes.getValue("ry") != null) {
                rectangle.setOy(Float.valueOf(attributes.getValue("ry")).floatValue());
            }

        } //圆形
        else if (CIRCLE_TAG.equalsIgnoreCase(qName)) {
            CircleShape circle = new CircleShape();
            shapes.addElement(circle);
            if (attributes.getValue("x") != null) {
                // The centre is read from x and y, the same names writeIndent writes, not from cx
                // and cy.
                circle.setX(Double.valueOf(attributes.getValue("x")).doubleValue());
            }
            if (attributes.getValue("y") != null) {
                circle.setY(Double.valueOf(attributes.getValue("y")).doubleValue());
            }
            if (attributes.getValue("r") != null) {
                circle.setRadius(Double.valueOf(attributes.getValue("r")).doubleValue());
            }
            //椭圆形
        } else if (ELLIPSE_TAG.equalsIgnoreCase(qName)) {
            EllipseShape ellipse = new EllipseShape();
            shapes.addElement(ellipse);
            if (attributes.getValue("x") != null) {
                ellipse.setX(Double.valueOf(attributes.getValue("x")).doubleValue());
            }
            if (attributes.getValue("y") != null) {
                ellipse.setY(Double.valueOf(attributes.getValue("y")).doubleValue());
            }
            if (attributes.getValue("rx") != null) {
                ellipse.setRadiusX(Double.valueOf(attributes.getValue("rx")).doubleValue());
            }
            if (attributes.getValue("ry") != null) {
                ellipse.setRadiusY(Double.valueOf(attributes.getValue("ry")).doubleValue());
            }
            //路径
        } else if (PATH_TAG.equalsIgnoreCase(qName)) {
            PathShape pathShape = new PathShape();
            shapes.addElement(pathShape);
            if (attributes.getValue("d") != null) {
                // parsePath turns the d string into the shape's path; writeIndent goes the other
                // way with toPathData after scaling.
                pathShape.setPath(PathDataConverter.parsePath(attributes.getValue("d")));
            }
            //属性
        } else if ("图:属性".equalsIgnoreCase(qName)) {
        } //填充
        else if ("图:填充".equalsIgnoreCase(qName)) {
            // Entering a fill element makes the colours that follow count as fill colours.
            inFill = true;
            //填充颜色
        } else if ("图:颜色".equalsIgnoreCase(qName)) {
            // Recording is switched on so that getText in endElement returns this element's text;
            // the line-colour and line-width branches below do the same.
            setRecording(true);
            //线条颜色
        } else if ("图:线颜色".equalsIgnoreCase(qName)) {
            setRecording(true);
            //线条线粗
        } else if ("图:线粗细".equalsIgnoreCase(qName)) {
            setRecording(true);
        }
        // Checked on every start tag, not just shape tags, so any element here carrying
        // fill-opacity overwrites the container's value, and the last one seen wins.
        if (attributes.getValue("fill-opacity") != null) {
            shapes.setFillOpacity(attributes.getValue("fill-opacity"));
        }
    }

    /**
     * 结束读取节点的属性
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        // Leaving the fill element clears inFill, so a later 图:颜色 outside any fill is not applied
        // as a fill.
        if ("图:填充".equalsIgnoreCase(qName)) {
            inFill = false;
        } else if ("图:颜色".equalsIgnoreCase(qName)) {
            if (style != null &&inFill) {
                // The recorded text is parsed as a hex colour and wrapped in a SolidFill, which
                // becomes the style's effect.
                SpreadsheetColor color = SpreadsheetColor.fromHexString(getText());
                SolidFill fill = new SolidFill(color);
                style.setEffect(fill);
            }
        } else if ("图:线颜色".equalsIgnoreCase(qName)) {
            if (style != null) {
                SpreadsheetColor color = SpreadsheetColor.fromHexString(getText());
                // Line colour goes into the style's foreground colour without any inFill check.
                style.setForegroundColor(color);
            }
        } else if ("图:线粗细".equalsIgnoreCase(qName)) {
            if (style != null) {
                // Float.valueOf throws NumberFormatException when the recorded text is not a
                // number.
                float lineWidth = Float.valueOf(getText());
                style.setLineWidth(lineWidth);
            }
        }
        // The base class gets the end tag only after getText has been read above.
        super.endElement(uri, localName, qName);
    }

    /**
     * 写出对象的内容到指定流
     *
     * @param writer 字符流
     * @param indent 层次缩进级数
     */
    @Override
    public void writeIndent(Writer writer, int indent) {
        // Opens the SVG shape element; each shape tag below is opened one indent level deeper.
        writeText(writer, indent, SHAPE_ELEMENT_NAME);

        // Shapes are written in container order, with type codes 0 rect, 1 circle, 2 ellipse, 3
        // line, 4 polygon and 6 path; an element with any other code writes nothing.
        for (int i = 0; i < shapes.getElementCount(); i++) {
            ShapeBase2 shape = shapes.getElement(i);
            //矩形
            if (shape.getType() == 0) {
                RectangleShape rect = (RectangleShape) shape;
                writeText(writer, indent + 1, RECT_TAG);
                // Every coordinate is multiplied by getScale() on output, so with x 10 and scale 2
                // the attribute gets the string for 20; startElement stores the values it reads
                // unscaled.
                writeStringAttr(writer, X_ATTR, StringTool.getStrValue(rect.getX() * getScale()));
                writeStringAttr(writer, Y_ATTR, StringTool.getStrValue(rect.getY() * getScale()));
                // A zero width, height or corner radius is left out rather than written as 0.
                if (rect.getWidth() != 0) {
                    writeStringAttr(writer, SVG_WIDTH_ATTR, StringTool.getStrValue(rect.getWidth() * getScale()));
                }
                if (rect.getHeight() != 0) {
                    writeStringAttr(writer, HEIGHT_ATTR, StringTool.getStrValue(rect.getHeight() * getScale()));
                }

                if (rect.getOx() != 0) {
                    writeStringAttr(writer, RX_ATTR, StringTool.getStrValue(rect.getOx() * getScale()));
                }
                if (rect.getOy() != 0) {
                    writeStringAttr(writer, RY_ATTR, StringTool.getStrValue(rect.getOy() * getScale()));
                }
            }
            if (shape.getType() == 1) {
                CircleShape circle = (CircleShape) shape;
                writeText(writer, indent + 1, CIRCLE_TAG);
                writeStringAttr(writer, X_ATTR, StringTool.getStrValue(circle.getX() * getScale()));
                writeStringAttr(writer, Y_ATTR, StringTool.getStrValue(circle.getY() * getScale()));
                // The radius is left out when it equals 10; any other value, including 0, is
                // written.
                if (circle.getRadius() != 10) {
                    writeStringAttr(writer, R_ATTR, StringTool.getStrValue(circle.getRadius() * getScale()));
                }
            }
            if (shape.getType() == 2) {
                EllipseShape ellipse = (EllipseShape) shape;
                writeText(writer, indent + 1, ELLIPSE_TAG);
                writeStringAttr(writer, X_ATTR, StringTool.getStrValue(ellipse.getX() * getScale()));
                writeStringAttr(writer, Y_ATTR, StringTool.getStrValue(ellipse.getY() * getScale()));
                if (ellipse.getRadiusX() != 0) {
                    writeStringAttr(writer, RX_ATTR, StringTool.getStrValue(ellipse.getRadiusX() * getScale()));
                }
                if (ellipse.getRadiusY() != 0) {
                    writeStringAttr(writer, RY_ATTR, StringTool.getStrValue(ellipse.getRadiusY() * getScale()));
                }
            }
            if (shape.getType() == 3) {
                LineShape line = (LineShape) shape;
                writeText(writer, indent + 1, LINE_TAG);
                // Line ends use the numbered names x1,y1,x2,y2, the same names startElement reads.
                writeStringAttr(writer, "x1", StringTool.getStrValue(line.getX() * getScale()));
                writeStringAttr(writer, "y1", StringTool.getStrValue(line.getY() * getScale()));
                writeStringAttr(writer, "x2", StringTool.getStrValue(line.getX2() * getScale()));
                writeStringAttr(writer, "y2", StringTool.getStrValue(line.getY2() * getScale()));
            }
            if (shape.getType() == 4) {
                PolygonShape polygon = (PolygonShape) shape;
                writeText(writer, indent + 1, POLYGON_TAG);
                // Point count comes from getXCount, and getY is read with the same index, so
                // the y points must number at least as many as the x points.
                for (int j = 0; j < polygon.getXCount(); j++) {
                    // Points are numbered from 1, so index 0 becomes x1 and y1, the form the read
                    // loop expects.
                    writeStringAttr(writer, "x" + (j + 1), StringTool.getStrValue(polygon.getX(j) * getScale()));
                    writeStringAttr(writer, "y" + (j + 1), StringTool.getStrValue(polygon.getY(j) * getScale()));
                }
            }
            if (shape.getType() == 6) {
                PathShape pathShape = (PathShape) shape;
                writeText(writer, indent + 1, PATH_TAG);
                // Paths are scaled as whole shapes through an AffineTransform with the same factor
                // on both axes, then rebuilt as a GeneralPath so they can be converted to a d
                // string.
                AffineTransform transform = new AffineTransform();
                transform.scale(getScale(), getScale());
                Shape path = transform.createTransformedShape(pathShape.getPath());
                writeStringAttr(writer, D_ATTR, PathDataConverter.toPathData(new GeneralPath(path)));
            }

        }

        // Written once after all shapes, so it follows the last shape's attributes rather than
        // being repeated on each shape; null and empty values are skipped.
        if (shapes.getFillOpacity()!=null &&!("").equalsIgnoreCase(shapes.getFillOpacity())) {
            writeStringAttr(writer, FILL_OPACITY_ATTR, shapes.getFillOpacity());
        }


        // closeEmptyTag runs once at indent+1 after the loop, then the outer element is closed at
        // indent.
        closeEmptyTag(writer, indent+1);
        writeEndTag(writer, indent);
    }

      /**
       * Style that endElement writes colours and line width into.
       */
      public PropertySet getStyle() {
        return style;
    }

    /**
     * Must be called before parsing for colour and line-width elements to have any effect.
     */
    public void setStyle(PropertySet style) {
        this.style = style;
    }
}
