/*
 * Reads a cell-style element into a Style registered with the document, and writes such a style
 * back. On the root tag, startElement fills the style's id, name, level and parent style from the
 * attributes and adds the style to the UofDocument. It then hands the element to a CellFormat
 * handler pushed on the handler stack, and finishElement pops that handler when it is done.
 * writeIndent writes the same attributes and lets a new CellFormat write the content.
 */
package ralleza.office.io.uof;

import app.office.dom.ValueMapper;
import ralleza.office.dom.cell.Style;
import ralleza.office.dom.cell.TableCellStyle;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.CellFormat;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 单元格式样
 *
 */
public class TableStyleParser extends XmlNodeHandler implements UofConstants
{
  public static final String CELL_FORMAT_TAG = "uof:单元格式样";
  public static final String CELL_FORMAT_LOC_ID = "u0046";
  public static final String CELL_FORMAT_ATTR_LIST =
      "\u6807\u8BC6\u7b26 \u540d\u79f0 \u7c7b\u578b \u57fa\u5f0f\u6837\u5f15\u7528";
  public static final String TABLE_STYLE_REF_TAG = "表:基式样引用";

  private Style table = null;
  private UofDocument docContext = null;

  /**
    * 构造函数
    * @param table 单元格式样
    */
  public TableStyleParser(Style table, UofDocument docContext)
  {
    this.table = table;
    this.docContext = docContext;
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
    //标识属性开始
    if (getTagName().equalsIgnoreCase(qName))
    {
      if (isDebug())
        System.out.println(getClass().getSimpleName() + "开始解析");
      // Without a supplied style a new TableCellStyle is made, so the field is non-null for the
      // setters below.
      if (table == null)
        table = new TableCellStyle(null);

      // These locals shadow the field table; the first holds the id attribute, so the style itself
      // is always reached as this.table.
      String table, name, type, basedOn;
      table = name = type = basedOn = null;

      //标识属性
      if ( (table = attributes.getValue("表:标识符")) != null)
      {
        this.table.setId(table);
      }
      //名称属性：与标识符（setId，单元格引用的名字）分开保存
      if ( (name = attributes.getValue("表:名称")) != null)
        this.table.setName2(name);
      //类型属性 缺省为 2
      if ( (type = attributes.getValue("表:类型")) != null)
        this.table.setLevel(ValueMapper.parseLayoutMode(type));
      else
        this.table.setLevel(2);
      //基式样引用属性 按标识符查找引用的单元格式样
      if ( (basedOn = attributes.getValue("表:基式样引用")) != null)
        this.table.setParentStyle(this.docContext.findElementByNameOrId(basedOn));
      //将式样置入文档
      this.docContext.addElement(this.table);
      // CellFormat works on the same style; it gets this handler's tag name and the same root
      // element and attributes, and this handler is its parent for finishElement.
      CellFormat p = new CellFormat(this.table, docContext);
      p.setParent(this);
      p.setTagName(getTagName());
      getHandlerStack().push(p);
      p.startElement(uri, localName, qName, attributes);
    }
  }

  /**
  * 结束子节点的解析操作
  * @param child 子解析器
  */
  @Override
  public void finishElement(XmlNodeHandler child)
  {
    //判断是否为单元格式
    if (child instanceof CellFormat)
    {
      // Popping removes the finished CellFormat from the handler stack before the base class
      // handles the child.
      getHandlerStack().pop();
      if (isDebug())
        System.out.println(child.getClass().getSimpleName() + "结束解析");
    }
    super.finishElement(child);
  }

  /**
  * @param writer 输出流
  * @param level 嵌套层次
  */
  @Override
  public void writeIndent(Writer writer, int level)
  {
    startTag(writer, level, CELL_FORMAT_TAG);
    writeAttribute(writer, "uof:locID", CELL_FORMAT_LOC_ID);
    writeAttribute(writer, "uof:attrList", CELL_FORMAT_ATTR_LIST);
    //写入式样属性
    writeAttribute(writer, "表:标识符", table.getId());
    // The id is written unconditionally but the name only when set; the type is always written, so
    // a style read without 表:类型 is written back with level 2.
    if (table.getName2() != null)
      writeAttribute(writer, "表:名称", table.getName2());
    writeAttribute(writer, "表:类型", ValueMapper.formatLayoutMode(table.getLevel()));

    // The parent is written by its name, while reading looks it up by name or id.
    if (table.getParentStyle() != null)
      writeAttribute(writer, "表:基式样引用", table.getParentStyle().getName());
    closeStartTag(writer, level);
    new CellFormat(this.table, docContext).writeContent(writer, level);
    endTag(writer, level);
  }
}
