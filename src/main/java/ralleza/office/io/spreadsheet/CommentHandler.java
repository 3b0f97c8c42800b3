/*
 * Parses and writes a cell comment, kept as a Section with a visibility flag and an anchored
 * frame. startElement creates the Section if the constructor got none and reads the visibility
 * attribute, and for the anchor element it hands control to a new AnchorSerializer registered
 * through the context. When that child finishes, finishElement adds its graphic frame to the
 * Section. writeIndent writes the comment element, the flag only when true, and an anchor built
 * from the Section's range.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.Section;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.AnchorSerializer;
import ralleza.office.io.table.UofConstants;
import ralleza.office.text.UndoGroup;

import java.io.Writer;

import org.xml.sax.Attributes;

/** 工作表批注。
 */
public class CommentHandler extends AbstractPart implements UofConstants {
  /** 单元格 */
  private SheetCell sheetContext;
  /** 批注内容 */
  private Section comment;
  /** 构建批注解析器
   * @param sheetContext 单元格
   * @param comment 批注
   */
  public CommentHandler(SheetCell sheetContext, Section comment) {
    super();
    this.sheetContext = sheetContext;
    this.comment = comment;
  }
  /** 返回批注
   * @return the comment
   */
  public Section getComment() {
    return this.comment;
  }
  /** 开始解析Comment元素.
   * @see ralleza.office.io.XmlNodeHandler#startElement(String, String, String, Attributes)
   */
  @Override
  public void startElement(String uri, String localName, String name, Attributes atts) {
    if (this.getElementName().equalsIgnoreCase(name)) {
      if(this.isIndent())
        System.out.println(this.getClass().getSimpleName()+ "开始解析'" + this.getElementName() + "'");
      String value = null;
      // Creating the Section here lets a caller pass null and fetch the parsed result later
      // through getComment.
      if(null == this.comment)
        this.comment = new Section();
      // Without the attribute the Section keeps whatever enabled state it already had.
      if(null != (value = atts.getValue("\u662f\u5426\u663e\u793a_E7B9")))
        this.comment.setEnabled(Boolean.valueOf(value));
    } else if(name.equalsIgnoreCase("uof:\u951a\u70b9_C644")) {
      // Here the serializer gets no range, unlike in writeIndent, where the Section's range is
      // passed; the cell's reference ids supply the workbook context.
      AnchorSerializer anchorSerializer = new AnchorSerializer(null, this.sheetContext.getReferenceIds());
      anchorSerializer.setParent(this);
      anchorSerializer.setElementName(name);
      // The serializer is registered with the context before the start tag is replayed to it, the
      // same order each handler here uses for a child.
      this.getContext().finishElement(anchorSerializer);
      anchorSerializer.startElement(uri, localName, name, atts);
    }
  }
  /** 记录批注框图上下文.
   * @see ralleza.office.io.XmlNodeHandler#finishElement(XmlNodeHandler)
   */
  @Override
  public void finishElement(XmlNodeHandler context) {
    if(context instanceof AnchorSerializer){
      FrameElement graphicTable = ((AnchorSerializer)context).getGraphicTable();
      // Requires comment to be non-null, which startElement ensures when the comment element
      // itself started first.
      this.comment.addNode((UofNode) graphicTable,(UndoGroup) null);
    }
    super.finishElement(context);
  }
  /** 输出批注。
   * @see ralleza.office.io.XmlNodeHandler#write(Writer, int)
   */
  @Override
  public void writeIndent(Writer writer, int indent) {
    this.writeText(writer, indent, "\u8868:\u6279\u6ce8_E7B7");
    // The flag is written only when true; a hidden comment omits the attribute.
    if(this.comment.isEnabled())
      this.writeBooleanAttr(writer, "\u662f\u5426\u663e\u793a_E7B9", true);
    this.closeStartTag(writer, indent); // 有子元素
    // A fresh serializer is built from the Section's range and the cell's reference ids and
    // written one indent level deeper.
    new AnchorSerializer(this.comment.getRange(),this.sheetContext.getReferenceIds()).write(writer, indent+1);
    this.writeEnd(writer, indent);
  }
}
