package ralleza.office.io.uof;

import app.office.dom.ValueMapper;
import app.office.dom.ShapeFlags;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes the horizontal and vertical position of a shape; the absolute and relative
 * child elements apply to whichever of horizontal or vertical was opened last.
 */
public class PositionParser extends AbstractPart implements XmlTagNames
{
  /**水平*/
  public static final String HORIZONTAL_TAG = "字:水平";
  /**相对于*/
  public static final String RELATIVE_TO_ATTR = "字:相对于";
  /**位置标识*/
  public static final String HORIZONTAL_LOC_ID = "t0176";
  /**相对于*/
  public static final String RELATIVE_TO = "相对于";
  /**绝对*/
  public static final String ABSOLUTE_TAG = "字:绝对";
  /**位置标识*/
  public static final String ABSOLUTE_LOC_ID = "t0177";
  /**相对*/
  public static final String RELATIVE_TAG = "字:相对";
  /**参考点*/
  public static final String REFERENCE_POINT_TAG = "字:参考点";
  /**位置标识*/
  public static final String REFERENCE_POINT_LOC_ID = "t0178";
  /**参考点值*/
  public static final String REFERENCE_POINT_VALUE = "参考点 值";
  /**垂直*/
  public static final String VERTICAL_TAG = "字:垂直";
  /**位置标识*/
  public static final String VERTICAL_LOC_ID = "t0179";
  /**位置标识*/
  public static final String VALUE_LOC_ID = "t0180";
  /**位置标识*/
  public static final String RELATIVE_LOC_ID = "t0181";

  private ShapeFlags target = null;
  private String currentTag;

  /**
   * 构造函数
   * @param target 目标形状
   */
  public PositionParser(ShapeFlags target)
  {
    this.target = target;
  }

  /**
  *
  * @param uri 命名空间
  * @param localName 节点名
   * @param qName 节点全名
  * @param attributes 节点属性
  */
  @Override
  public void startElement(String uri, String localName, String qName,
    Attributes attributes)
  {
    super.setCollectText(false);

    //标记开始
    if (getTagName().equals(qName))
    {
      if (isDebug())
        System.out.println(getClass().getSimpleName() + "开始解析" + qName);
    }
    else if (HORIZONTAL_TAG.equals(qName))
    {//水平
      // Remembered so that a following absolute or relative child element knows which axis it
      // belongs to.
      this.currentTag = qName;
      // The target is cast to AttributeSet so fallback can be switched off (the value stored as given) while
      // relative-to is set; a target that is not an AttributeSet fails here with
      // ClassCastException.
      AttributeSet target = (AttributeSet)
                            this.target;
      target.setFallbackEnabled(false);
      String tmp = attributes.getValue(RELATIVE_TO_ATTR);
      if (tmp != null)
      {
        this.target.setHorizontalRelative(ValueMapper.parseAnchorRelation(tmp));
      }
      // Fallback is switched back on even when the attribute is absent; if parsing throws
      // between the two calls they stay off.
      target.setFallbackEnabled(true);
    }
    else if (VERTICAL_TAG.equals(qName))
    { //垂直
      this.currentTag = qName;
      String tmp = attributes.getValue(RELATIVE_TO_ATTR);
      if (tmp != null)
      {
        target.setVerticalRelative(ValueMapper.parseVerticalRelation(tmp));
      }
    }
    else if (ABSOLUTE_TAG.equalsIgnoreCase(qName))
    { //绝对 值
      String value = attributes.getValue("字:值");
      // With no horizontal or vertical element seen yet, currentTag is null, the comparisons are
      // false and the element is ignored.
      if (HORIZONTAL_TAG.equalsIgnoreCase(currentTag))
      { //水平 绝对
        target.setHorizontalPercent(true);
        if (value != null)
        {
          // Float.valueOf throws NumberFormatException on a non-numeric value, which aborts
          // parsing of this element.
          target.setHorizontalDistance(Float.valueOf(value).floatValue());
        }
      }
      else if (VERTICAL_TAG.equalsIgnoreCase(currentTag))
      { //垂直 绝对
        target.setVerticalPercent(true);
        if (value != null)
        {
          target.setVerticalDistance(Float.valueOf(value).floatValue());
        }
      }
    }
    else if (RELATIVE_TAG.equalsIgnoreCase(qName))
    { // 相对
      String refPoint = attributes.getValue("字:参考点");
      if (HORIZONTAL_TAG.equalsIgnoreCase(currentTag))
      { //水平 相对
        // Relative mode is set even when neither reference point nor value is present.
        target.setHorizontalPercent(false);
        if (refPoint != null)
        {
          target.setHorizontalAlign(AttributeCodec.parseHorizontalAlign(refPoint));
        }
        String tmp = attributes.getValue("字:值");
        if (tmp != null)
          target.setHorizontalDistance(Float.valueOf(tmp).
                   floatValue());
      }
      else if (VERTICAL_TAG.equalsIgnoreCase(currentTag))
      { //垂直 相对
        target.setVerticalPercent(false);
        if (refPoint != null)
        {
          target.setVerticalAlign(AttributeCodec.parseVerticalAlignCode(refPoint));
        }
        String tmp = attributes.getValue("字:值");
        if (tmp != null)
          target.setVerticalDistance(Float.valueOf(tmp).floatValue());
      }
    }
  }

  /**
  * @param writer 输出流
  * @param level 嵌套层次
  */
  @Override
  public void writeIndent(Writer writer, int level)
  {
    // Defaults depend on the target type: cell and frame properties use reference 3 and value 0,
    // everything else uses -1 and -100000, so a relative position equal to the default value is
    // not written.
    int defRef = -1;
    float defValue = -100000.00F;

    if (target instanceof CellProperties)
    {
      defRef = 3;
      defValue = 0.00f;
    }
    else if (target instanceof FrameProperties)
    {
      defRef = 3;
      defValue = 0.00f;
    }

    // The horizontal block is written when the position is non-zero or the relative-to value
    // differs from the default (-1 in general, 3 for cell and frame properties), so an all-default
    // horizontal placement produces no element.
    if (target.getHorizontalDistance() != 0 || target.getHorizontalRelative() != defRef)
    {
      startTag(writer, level + 1, HORIZONTAL_TAG);
      writeAttribute(writer, RELATIVE_TO_ATTR, ValueMapper.formatRelativeTo((int)target.getHorizontalRelative()));
      if (target.isHorizontalPercent())
      {
        startTag(writer, level + 2, ABSOLUTE_TAG);
        writeAttribute(writer, "字:值", target.getHorizontalDistance());
        endTag(writer, level + 2);
      }
      else
      {
        startTag(writer, level + 2, RELATIVE_TAG);
        writeAttribute(writer, REFERENCE_POINT_TAG,
                   AttributeCodec.formatParagraphAlign((int)target.getHorizontalAlign()));
        // The value is omitted when it equals the type's default, for example 0 for cell and frame
        // properties.
        if (defValue != target.getHorizontalDistance())
        {
          writeAttribute(writer, "字:值", target.getHorizontalDistance());
        }
        endTag(writer, level + 2);
      }
      endTag(writer, level + 1);
    }

    // The vertical block is written, as the horizontal one, when the position is non-zero or the
    // relative-to value differs from the default.
    if (target.getVerticalDistance() != 0.00f || target.getVerticalRelative() != defRef)
    {
      startTag(writer, level + 1, VERTICAL_TAG);
      writeAttribute(writer, RELATIVE_TO_ATTR, ValueMapper.formatVerticalRelation((int)target.getVerticalRelative()));
      if (target.isVerticalPercent())
      {
        startTag(writer, level + 2, ABSOLUTE_TAG);
        writeAttribute(writer, "字:值", target.getVerticalDistance());
        endTag(writer, level + 2);
      }
      else
      {
        startTag(writer, level + 2, RELATIVE_TAG);
        writeAttribute(writer, REFERENCE_POINT_TAG, AttributeCodec.formatVerticalAlign((int)
          target.getVerticalAlign()));
        writeAttribute(writer, "字:值", target.getVerticalDistance());
        endTag(writer, level + 2);
      }
      endTag(writer, level + 1);
    }
  }

}
