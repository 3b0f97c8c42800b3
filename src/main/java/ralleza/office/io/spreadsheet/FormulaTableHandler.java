/*
 * Parses and writes a cell's data element, made of a type attribute, its text sentences and an
 * optional formula, all kept on the SheetCell given to the constructor. Sentence children go to a
 * ParagraphHandler registered through the context, and when it finishes, finishElement appends its
 * sentence to the cell. The formula child's text is recorded and stored by endElement. writeIndent
 * writes the type, one paragraph per stored sentence, then the formula when the cell reports one.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.wp.content.ParagraphHandler;
import ralleza.office.text.UndoGroup;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/** 单元格数据及公式。
 */
public class FormulaTableHandler extends AbstractPart implements UofConstants {
  /** 工作簿上下文 */
  private Workbook docContext;
  /** 单元格 */
  private SheetCell table;
  /** 构建单元格内容。
   * @param table 单元格
   * @param docContext 工作簿上下文
   */
  public FormulaTableHandler(SheetCell table, Workbook docContext) {
    this.table = table;
    this.docContext = docContext;
  }
  /** 开始解析
   * @see ralleza.office.io.XmlNodeHandler#startElement(String, String, String, Attributes)
   */
  @Override
  public void startElement(String uri, String localName, String name, Attributes atts) {
    super.setRecording(false);
    String value = null;
    if (this.getElementName().equalsIgnoreCase(name)) {
      if(this.isIndent())
        System.out.println(this.getClass().getSimpleName()+ "开始解析'" + this.getElementName() + "'");
      // FormatNames.parseCellType turns the type attribute into a code that is kept through
      // setDecimalPlaces, the same value writeIndent turns back into a name.
      if(null != (value = atts.getValue("\u7c7b\u578b_E7B6")))
        this.table.setDecimalPlaces(FormatNames.parseCellType(value),null);
    } else if (name.equalsIgnoreCase("\u5b57:\u53e5_E7B4") || name.equalsIgnoreCase("\u5b57:\u53e5_419D")) {
      // Both sentence element names, with suffixes E7B4 and 419D, reach this handler, which starts
      // with no sentence; the workbook is cast to UofDocument, which throws ClassCastException if
      // it is not one.
      ParagraphHandler paragraphHandler = new ParagraphHandler((Sentence)null, (UofDocument) this.docContext);
      paragraphHandler.setParent(this);
      paragraphHandler.setElementName(name);
      // Registered with the context before the start tag is replayed, so the sentence's nested
      // elements reach the paragraph handler.
      this.getContext().finishElement(paragraphHandler);
      paragraphHandler.startElement(uri, localName, name, atts);
    } else if(name.equalsIgnoreCase("\u8868:\u516c\u5f0f_E7B5")) {
      super.setRecording(true);
    }

  }
  /** 结束标记名.
   * @see ralleza.office.io.XmlNodeHandler#endElement(String, String, String)
   */
  @Override
  public void endElement(String uri, String localName, String name) {
    // Runs the superclass end handling first, then stores the recorded formula text on the cell
    // with no undo group.
    super.endElement(uri, localName, name);
    if(name.equalsIgnoreCase("\u8868:\u516c\u5f0f_E7B5"))
      this.table.setFormula(this.getText(),(UndoGroup) null);
  }
  /** 子元素解析完成后，把得到的句子记入单元格。
   * @see ralleza.office.io.XmlNodeHandler#finishElement(XmlNodeHandler)
   */
  @Override
  public void finishElement(XmlNodeHandler context) {
    if(context instanceof ParagraphHandler) {
      Sentence sentence = ((ParagraphHandler)context).getCurrentParagraph();
      // A paragraph handler that produced no sentence adds nothing, so no null run reaches the
      // cell.
      if(null != sentence)
        this.table.addSentence(sentence,(UndoGroup) null);
    }
    super.finishElement(context);
  }
  /** 输出单元格数据。
   * @see ralleza.office.io.XmlNodeHandler#write(Writer, int)
   */
  @Override
  public void writeIndent(Writer writer, int indent) {
    this.writeText(writer, indent, "\u8868:\u6570\u636e_E7B3");
    // cellTypeName is the counterpart of the parseCellType call in startElement.
    this.writeStringAttr(writer, "\u7c7b\u578b_E7B6", FormatNames.cellTypeName(table.getDecimalPlaces()));
    this.closeStartTag(writer, indent);
    // Paragraphs are written with the cell's own reference ids, not the workbook held from the
    // constructor.
    Workbook docCtx = this.table.getReferenceIds();
    // The cast is unchecked, so an element of getRuns that is not a Sentence throws
    // ClassCastException inside the loop.
    for(Sentence run : (List<Sentence>) this.table.getRuns()) {
      new ParagraphHandler(run, docCtx).write(writer, indent+1);
    }
    // The formula element is written only when isFormula is true, with the formula text passed to
    // writeAttr.
    if(this.table.isFormula()) {
      this.writeText(writer, indent + 1, "\u8868:\u516c\u5f0f_E7B5");
      this.writeAttr(writer, this.table.getFormula());
      this.writeEnd(writer, indent + 1);
    }
    this.writeEnd(writer, indent);
  }
}
