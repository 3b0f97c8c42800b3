/*
 * Reads a preset-shape element into a PresetGeometry over SAX and writes it back as XML. On the
 * root tag, startElement builds the geometry when none was passed in. It hands the 图:属性 child to a
 * ShapeAttributes handler, pushed on the shared handler stack, which works on the shape's line
 * style. endElement stores the collected text of the category, name and generator children, and
 * writeIndent emits the element with its loc IDs, those children and the line-style attributes.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 预定义图形
 *
 */
public class PredefinedShapeParser extends XmlNodeHandler implements
                                           UofSchemaNames
{
  public static final String PREDEFINED_SHAPE_TAG = "图:预定义图形";
  public static final String PREDEFINED_SHAPE_LOC_ID = "g0005";

  private PresetGeometry shape = null;
  
  private UofDocument docContext = null;
  
  /**
  * 构造函数
  * @param shape 预定义图形引用
  */
  public PredefinedShapeParser(PresetGeometry shape, UofDocument docContext)
  {
    this.shape = shape;
    this.docContext = docContext;
  }

  /**
   * 获取预定义图形引用
   * @return 预定义图形引用
   */
  public ShapeBase getShape()
  {
    return shape;
  }

  /**
   *
   * @param uri 命名空间
  * @param localName 元素节点名
  * @param qName 元素节点全名
  * @param attributes 元素节点属性
  */
  @Override
  public void startElement(String uri, String localName, String qName,
    Attributes attributes)
  {
    super.setCollectText(false);

    // Text collection is left on so that getText in endElement holds the character data of the
    // leaf elements.
    super.setCollectText(true);

    //标识属性开始
    if (getTagName().equalsIgnoreCase(
      qName))
    {
      if (isDebug())
        System.out.println(getClass().getSimpleName() + "开始解析预定义图形");

      // A null geometry is replaced only here on the root tag, so the root must start before any
      // child that reads shape.
      if (shape == null)
        shape = new PresetGeometry();
    }
    else if ("图:属性".equalsIgnoreCase(qName))
    {
      ShapeAttributes p = new ShapeAttributes(shape.getLineStyle(), docContext);
      p.setParent(this);
      p.setTagName(qName);
      // The child handler is pushed on the handler stack and then given this same opening tag with
      // its attributes; this handler is set as its parent.
      getHandlerStack().push(p);
      p.startElement(uri, localName, qName, attributes);
    }
  }

  /**
   * @param uri 命名空间
  * @param localName 元素节点名
  * @param qName 元素节点全名
  */
  @Override
  public void endElement(String uri, String localName, String qName)
  {
    super.endElement(uri, localName, qName);

    if ("图:类别".equalsIgnoreCase(qName))
      shape.setPresetType(Integer.parseInt(getText()));
    else if ("图:名称".equalsIgnoreCase(qName))
      shape.setPresetName(getText());
    else if ("图:生成软件".equalsIgnoreCase(qName))
      shape.setGenerator(getText());
    else if ("图:关键点坐标".equalsIgnoreCase(qName))
      ;
  }

  /**
  * 写入XML到输出流
  * @param writer 输出流
  * @param level 嵌套层次
  */
  @Override
  public void writeIndent(Writer writer, int level)
  {
    startTag(writer, level, PREDEFINED_SHAPE_TAG);
    writeAttribute(writer, "uof:locID", PREDEFINED_SHAPE_LOC_ID);
    if (!"".equals(shape.getType()))
    {
      startTag(writer, level + 1, "图:类别");
      writeAttribute(writer, "uof:locID", "g0006");
      writeText(writer, String.valueOf(shape.getPresetType()));
      endTag(writer, level + 1);
    }
    if (!"".equals(shape.getPresetName()))
    {
      startTag(writer, level + 1, "图:名称");
      writeAttribute(writer, "uof:locID", "g0007");
      writeText(writer, shape.getPresetName());
      endTag(writer, level + 1);
    }
    if (!"".equals(shape.getGenerator()))
    {
      startTag(writer, level + 1, "图:生成软件");
      writeAttribute(writer, "uof:locID", "g0008");
      writeText(writer, "Swell");
      endTag(writer, level + 1);
    }
    if (shape.getLineStyle() != null)
    {
      ShapeAttributes shapeAttributes = new ShapeAttributes(shape.getLineStyle(),null);
      shapeAttributes.write(writer, level+1);
    }
    endTag(writer, level);
  }
}
