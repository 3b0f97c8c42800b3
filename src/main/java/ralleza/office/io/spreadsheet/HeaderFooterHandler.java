/*
 * Parses and writes one header or footer of a sheet, held as a FooterNode of paragraphs and
 * tables. On reading, a position attribute on the handler's element creates a new FooterNode and
 * stores it on the sheet under the parsed position code. Paragraph and text-table children are
 * then delegated to ParagraphElement and TextTableElement handlers that fill that node. On
 * writing, writeWithPageType must be used rather than write alone, since it sets the page type
 * writeIndent requires and takes the node from the sheet when none was given.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.field.FooterNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.wp.content.ParagraphElement;
import ralleza.office.io.wp.content.TextTableElement;

import java.io.Writer;

import org.xml.sax.Attributes;

/** 页眉页脚。
 */
public class HeaderFooterHandler extends AbstractPart implements UofConstants {
  /** 工作表 */
  private Sheet sheet;
  /** 页眉页脚段落集合 */
  private FooterNode headerFooter = null;
  /** 页眉或页脚类型，-1 表示未设置 */
  private byte pageType = -1;
  /** 页眉页脚解析器。
   * @param headerFooter 页眉页脚
   * @param sheet 工作表上下文
   */
  public HeaderFooterHandler(FooterNode headerFooter, Sheet sheet) {
    super();
    this.sheet = sheet;
    this.headerFooter = headerFooter;
  }
  /** 开始解析页眉页脚
   * @see ralleza.office.io.XmlNodeHandler#startElement(String, String, String, Attributes)
   */
  @Override
  public void startElement(String uri, String localName, String name, Attributes atts) {
    if (this.getElementName().equalsIgnoreCase(name)) {
      if(this.isIndent())
        System.out.println(this.getClass().getSimpleName()+ "开始解析'" + this.getElementName() + "'");
      String value = null;
      // Without the position attribute no node is created, and the child handlers receive whatever
      // node the constructor got, possibly null.
      if(null != (value = atts.getValue("\u8868:\u4f4d\u7f6e_E7C9"))) {
        headerFooter = new FooterNode();
        byte position = FormatNames.parseHeaderFooterPosition(value);
        // The node is stored on the sheet before its children are parsed; the child handlers fill
        // this same object afterwards.
        this.sheet.setFormat(position, headerFooter);
      }
    } else if ("\u5b57:\u6bb5\u843d_416B".equalsIgnoreCase(name)) {
      // Paragraph children are added to the current node by a ParagraphElement registered with the
      // context before the start tag is replayed.
      ParagraphElement paragraphHandler = new ParagraphElement(this.headerFooter, this.sheet.getReferenceIds());
      paragraphHandler.setParent(this);
      paragraphHandler.setElementName(name);
      this.getContext().finishElement(paragraphHandler);
      paragraphHandler.startElement(uri, localName, name, atts);
    } else if("\u5b57:\u6587\u5b57\u8868_416C".equalsIgnoreCase(name)) {
      // Text tables follow the same delegation as paragraphs, through a TextTableElement bound to
      // the current node.
      TextTableElement textTableHandler = new TextTableElement(this.headerFooter, this.sheet.getReferenceIds());
      textTableHandler.setParent(this);
      textTableHandler.setElementName(name);
      this.getContext().finishElement(textTableHandler);
      textTableHandler.startElement(uri, localName, name, atts);
    }
  }
  /** 输出页眉或页脚。
   * @param writer 文件写出器
   * @param indent 缩进层级
   * @param pageType 页眉或页脚代码
   */
  public void writeWithPageType(Writer writer, int indent, byte pageType) {
    // Storing the type first lets writeIndent pass its -1 check; passing -1 here suppresses
    // output.
    this.pageType = pageType;
    // A node given to the constructor takes precedence over the one the sheet stores for this
    // type.
    if(null == this.headerFooter)
      this.headerFooter = this.sheet.getFormat(pageType);
    this.write(writer, indent);
  }
  /** 输出页眉或页脚。<br>
   * 
   * @see ralleza.office.io.XmlNodeHandler#write(Writer, int)
   */
  @Override
  public void writeIndent(Writer writer, int indent) {
    // Nothing is written when there is no node or the type still holds the -1 set at construction.
    if(null == this.headerFooter || pageType == -1)
      return;
    this.writeText(writer, indent, "\u8868:\u9875\u7709\u9875\u811a_E7C6");
    // headerFooterPositionName is the counterpart of the parseHeaderFooterPosition call used on
    // reading.
    this.writeStringAttr(writer, "\u8868:\u4f4d\u7f6e_E7C9", FormatNames.headerFooterPositionName(pageType));
    this.closeStartTag(writer, indent);
    for (int i = 0; i < this.headerFooter.getChildCount(); i += 1) {
      UofNode childNode = this.headerFooter.getChild(i);
      // Children are checked by type, and one that is neither a Paragraph2 nor a Table is skipped.
      if(childNode instanceof Paragraph2)
        new ParagraphElement(this.sheet.getReferenceIds(),(Paragraph2)childNode).write(writer, indent + 1);
      if(childNode instanceof Table)
        new TextTableElement(this.sheet.getReferenceIds(),(Table)childNode).write(writer, indent + 1);
    }
    this.writeEnd(writer, indent);
  }
}
