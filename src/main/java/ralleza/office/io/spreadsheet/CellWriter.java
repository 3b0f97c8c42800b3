/*
 * Parses one cell element of a row and writes it back out. On the cell's own tag it turns the
 * one-based column attribute into a zero-based index, gets or creates the cell in the sheet, and
 * applies the style and hyperlink references. Merge and span elements are handled inline, while
 * data, comment and anchor elements go to child handlers. finishElement gives a finished comment
 * an order number from the sheet and adds it to the cell. writeIndent writes the cell tag, then
 * the merge, span, data, hyperlink and anchored shapes, each only when present.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.CellStyleProperties;
import ralleza.office.dom.cell.Range;
import ralleza.office.dom.cell.Row;
import ralleza.office.dom.cell.Section;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.AnchorSerializer;
import ralleza.office.io.table.UofConstants;
import ralleza.office.text.UndoGroup;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class CellWriter extends AbstractPart
  implements UofConstants
{
  public static final String COLUMN_NUMBER_ATTR = "列号_E7BC";
  /**
   * Replaced when the cell tag is parsed; the row and sheet stay fixed for the handler's life.
   */
  private SheetCell cell;
  private Row row;
  private Sheet table;

  public CellWriter(SheetCell cell, Row row, Sheet table)
  {
    this.cell = cell;
    this.row = row;
    this.table = table;
  }

  @Override
  public void startElement(String namespaceURI, String localName, String rawName, Attributes atts)
  {
    super.setRecording(false);
    Object element = null;
    if (getElementName().equalsIgnoreCase(rawName)) {
      if (isIndent()) {
        System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
      }
      // A column attribute of "3" becomes index 2; without the attribute the index stays -1 and is
      // passed to getOrCreateCell unchanged.
      int columnIndex= -1;
      String value;
      if ((value = atts.getValue(COLUMN_NUMBER_ATTR)) != null) {
        columnIndex = Integer.valueOf(value).intValue() - 1;
      }
      // The field now holds the sheet's cell, so later branches and finishElement act on it rather
      // than on the constructor argument.
      this.cell = this.table.getOrCreateCell(this.row.getIndex(), columnIndex, null);
      CellStyleProperties format= this.cell.getPrintSettings();
      String value2;
      if ((value2 = atts.getValue("式样引用_E7BD")) != null) {
        format.applyStyle(this.cell.getReferenceIds().findElementByNameOrId(value2));
      }
      String value3;
      if ((value3 = atts.getValue("超链接引用_E7BE")) != null)
        format.setHyperlink(this.cell.getReferenceIds().findNamedItem(value3));
    }
    else if (rawName.equalsIgnoreCase("表:合并_E7AF")) {
      // The counts are extra rows and columns beyond this cell: rows "1" with no columns attribute
      // gives a 2-row by 1-column range, and when both are 0 or absent no range is created.
      int rowSpan= 0; int colSpan= 0;
      String value;
      if ((value = atts.getValue("行数_E7B1")) != null) {
        rowSpan = Integer.valueOf(value).intValue();
      }
      String value2;
      if ((value2 = atts.getValue("列数_E7B0")) != null) {
        colSpan = Integer.valueOf(value2);
      }
      if ((rowSpan > 0) || (colSpan > 0)) {
        this.table.createRange(this.cell, rowSpan + 1, colSpan + 1);
      }
    }
    else if (rawName.equalsIgnoreCase("跨度_E7B2")) {
        // The span text is only recorded here and is parsed in endElement.
        super.setRecording(true);
    }
    else if (rawName.equalsIgnoreCase("表:数据_E7B3")) {
      FormulaTableHandler formula = new FormulaTableHandler(this.cell, this.table.getWorkbook());
      formula.setParent(this);
      formula.setElementName(rawName);
      getContext().addChildHandler(formula);
      formula.startElement(namespaceURI, localName, rawName, atts);
    }
    else if (rawName.equalsIgnoreCase("表:批注_E7B7")) {
      CommentHandler comment = new CommentHandler(this.cell, null);
      comment.setParent(this);
      comment.setElementName(rawName);
      getContext().addChildHandler(comment);
      comment.startElement(namespaceURI, localName, rawName, atts);
    }
    else if (rawName.equalsIgnoreCase("uof:锚点_C644")) {
      FrameElement shape = new FrameElement();
      // The empty shape is attached to the cell first, then the anchor handler fills it in while
      // parsing.
      this.cell.addObject(shape, (UndoGroup) null);
      AnchorSerializer anchor = new AnchorSerializer(shape, this.cell.getReferenceIds());
      anchor.setParent(this);
      anchor.setElementName(rawName);
      getContext().addChildHandler(anchor);
      anchor.startElement(namespaceURI, localName, rawName, atts);
    }
  }

  @Override
  public void endElement(String namespaceURI, String localName, String rawName)
  {
    if (rawName.equalsIgnoreCase("跨度_E7B2")) {
      // This text is converted before super.endElement runs; non-integer text throws
      // NumberFormatException.
      int width = Integer.valueOf(getText()).intValue();
      this.cell.getPrintSettings().setSpanWidth(width);
    }
    super.endElement(namespaceURI, localName, rawName);
  }

  @Override
  public void finishElement(XmlNodeHandler child)
  {
    if ((child instanceof CommentHandler)) {
      Section comment = ((CommentHandler) child).getComment();
      if (comment != null) {
        // Comments that come back null are dropped; the others get their order from the sheet's
        // nextCounter() before being added.
        comment.getRange().setOrder(this.row.getSheet().nextCounter());
        this.cell.addSection(comment, (UndoGroup) null);
      }
    }
    super.finishElement(child);
  }

  @Override
  public void writeIndent(Writer out, int indent)
  {
    writeText(out, indent, "表:单元格_E7F2");
    // The zero-based index is written back one-based, the reverse of the parsing step.
    writeStringAttr(out, COLUMN_NUMBER_ATTR, String.valueOf(this.cell.getIndex() + 1));
    CellStyleProperties format= this.cell.getPrintSettings();
    if (format.getFillMode() != null) {
      // The style reference uses the style's getName2(), falling back to its alias; if both are
      // null the attribute is left out.
      String name= format.getFillMode().getName2();
      if (name == null) {
        name= format.getFillMode().getAlias();
      }
      if (name != null) {
        writeStringAttr(out, "式样引用_E7BD", name);
      }
    }
    if (format.getFontRef() != null) {
      String name2= format.getFontRef().getDisplayName();
      if (name2 != null) {
        writeStringAttr(out, "超链接引用_E7BE", name2);
      }
    }
    closeStartTag(out, indent);
    Range range= this.cell.getMergeArea();
    // Merge data is written only for the cell the range starts at, so the other cells it covers do
    // not repeat it.
    if ((range != null) && (range.startsAt(this.cell))) {
      writeText(out, indent, "表:合并_E7AF");
      // Counts are written minus one, to match parsing: a range 3 columns wide and 1 row high
      // writes columns "2" and leaves out the rows attribute.
      int span= range.getColumnCount() - 1;
      if (span > 0) {
        writeLongAttr(out, "列数_E7B0", span);
      }
      span= range.getRowCount() - 1;
      if (span > 0) {
        writeLongAttr(out, "行数_E7B1", span);
      }
      closeEmptyTag(out, indent);
    }
    if (format.getAlignment() > 0) {
      writeText(out, indent, "跨度_E7B2");
      writeInt(out, format.getAlignment());
      writeEmpty(out, indent);
    }
    // Data is written when the cell has runs or is a formula, so an empty non-formula cell has no
    // data child.
    if ((!this.cell.getRuns().isEmpty()) || (this.cell.isFormula())) {
      new FormulaTableHandler(this.cell, this.table.getWorkbook()).writeElement(out, indent + 1);
    }
    if (this.cell.getHyperlink() != null) {
      new CommentHandler(this.cell, this.cell.getHyperlink()).writeElement(out, indent + 1);
    }
    if (!this.cell.getComments().isEmpty()) {
      // Each anchored shape is written through its own AnchorSerializer, one level inside the
      // cell.
      for (FrameElement shape : (List<FrameElement>) this.cell.getComments()) {
        new AnchorSerializer(shape, this.cell.getReferenceIds()).writeIndent(out, indent + 1);
      }
    }
    writeEmpty(out, indent);
  }
}
