/*
 * Parses and writes one 表:单元格 element for a SheetCell that belongs to a Sheet. On the cell's own
 * opening tag, startElement places the cell in the sheet at the column given by 表:列号, attaches
 * style and hyperlink references, creates a merge range and sets a span. Nested 表:数据, 表:批注 and
 * uof:锚点 elements go to child handlers pushed onto the parse context. When a Comment child
 * finishes, finishElement numbers its content from the sheet's counter and sets it on the cell.
 * writeIndent writes the attributes, then whichever data, comment and anchor children are present.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.CellStyleProperties;
import ralleza.office.dom.cell.Section;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.pg.elements.AnchorHandler;
import ralleza.office.text.UndoGroup;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class Cell extends XmlNodeHandler implements UofConstants {
  /**
   * The cell that parsing fills and that writeIndent serialises.
   */
  private SheetCell cell;
  /**
   * The Sheet that receives the cell through putCell and merge ranges through createRange, and
   * that supplies comment numbers through nextCounter.
   */
  private Sheet row;

  public Cell(SheetCell cell, Sheet row) {
    this.cell = cell;
    this.row = row;
  }

  @Override
  public void startElement(String namespaceURI, String localname, String qname, Attributes attrs) {
    super.setRecording(false);
    UndoGroup textUndo = null;

    if (getElementName().equalsIgnoreCase(qname)) {
      if (isIndent()) {
        System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
      }

      // 表:列号 is one-based in the XML and stored zero-based, so 表:列号="3" gives colPos 2; without
      // the attribute colPos stays -1. writeIndent adds the 1 back.
      int colPos = -1;
      String attr;
      if ((attr = attrs.getValue("表:列号")) != null) {
        colPos = Integer.valueOf(attr).intValue() - 1;
      }

      // The cell is registered in the sheet at its own row index before any style, hyperlink or
      // merge is applied.
      this.row.putCell(cell.getRowIndex(), colPos, cell, null);

      CellStyleProperties printSettings = cell.getPrintSettings();
      if ((attr = attrs.getValue("表:式样引用")) != null) {
        printSettings.addToStyle(cell.getReferenceIds().findElementByNameOrId(attr));
      }
      if ((attr = attrs.getValue("表:超链接引用")) != null) {
        printSettings.setHyperlink(cell.getReferenceIds().findNamedItem(attr));
      }

      int rowSpan = 0;
      int colSpan = 0;
      if ((attr = attrs.getValue("表:合并行数")) != null) {
        rowSpan = Integer.valueOf(attr).intValue();
      }
      if ((attr = attrs.getValue("表:合并列数")) != null) {
        colSpan = Integer.valueOf(attr).intValue();
      }
      // A merge range is created only when both spans are positive; for example, 合并行数="2" with
      // 合并列数 absent leaves colSpan at 0, and no range is made.
      if (rowSpan > 0 && colSpan > 0) {
        this.row.createRange(cell, rowSpan, colSpan);
      }
      if ((attr = attrs.getValue("表:跨度")) != null) {
        printSettings.setSpan(Integer.valueOf(attr).intValue());
      }

    }
    else if (qname.equalsIgnoreCase("表:数据")) {
      CellData data = new CellData(cell);
      data.setParent(this);
      data.setElementName(qname);
      getContext().pushHandler(data);
      // The child handler's startElement is called by hand so that it also sees this opening tag
      // and its attributes, which arrived here.
      data.startElement(namespaceURI, localname, qname, attrs);
    }
    else if (qname.equalsIgnoreCase("表:批注")) {
      Comment comment = new Comment(cell, null);
      comment.setParent(this);
      comment.setElementName(qname);
      getContext().pushHandler(comment);
      comment.startElement(namespaceURI, localname, qname, attrs);
    }
    else if (qname.equalsIgnoreCase("uof:锚点")) {
      FrameElement element = new FrameElement();
      AnchorHandler anchor = new AnchorHandler(element, cell.getReferenceIds());
      anchor.setParent(this);
      anchor.setElementName(qname);
      getContext().pushHandler(anchor);
      anchor.startElement(namespaceURI, localname, qname, attrs);

      // The FrameElement is added to the cell right after the anchor handler starts, before the
      // nested anchor content has been parsed.
      cell.addObject(element, textUndo);
    }
  }

  @Override
  public void finishElement(XmlNodeHandler handler) {
    if ((handler instanceof Comment)) {
      Comment comment = (Comment)handler;
      Section content = comment.getContent();
      if (content != null) {
        // Each comment takes the next value of the sheet's counter, so numbers follow the order in
        // which comments finish; a Comment with null content is skipped and uses no number.
        content.getRange().setNumber(this.row.nextCounter());

        UndoGroup textUndo = null;
        this.cell.setComment(content, textUndo);
      }
    }
    super.finishElement(handler);
  }

  @Override
  public void writeIndent(Writer writer, int indent) {
    writeText(writer, indent, "表:单元格");

    writeAttribute(writer, "uof:locID", "s0050");

    writeAttribute(writer, "uof:attrList", "列号 式样引用 超链接引用 合并列数 合并行数");

    writeAttribute(writer, "表:列号", String.valueOf(cell.getColumnPos() + 1));

    CellStyleProperties printSettings = cell.getPrintSettings();
    if (printSettings.getFillMode() != null) {
      // The style's identifier, under which TableStyleParser writes and reads it (表:标识符).
      String refId = printSettings.getFillMode().getId();
      if (refId != null) {
        writeAttribute(writer, "表:式样引用", refId);
      }
    }
    if (printSettings.getFontRef() != null) {
      String refId = printSettings.getFontRef().getDisplayName();
      if (refId != null) {
        writeAttribute(writer, "表:超链接引用", refId);
      }
    }
    // Merge counts are written only on the first cell of the merge area, so the other cells it
    // covers carry no span attributes.
    if ((cell.getMergeArea() != null) && (cell.getMergeArea().isFirstCell(cell))) {
      writeAttribute(writer, "表:合并列数", String.valueOf(cell.getMergeArea().getColumnCount()));

      writeAttribute(writer, "表:合并行数", String.valueOf(cell.getMergeArea().getRowCount()));
    }

    // 表:跨度 is written only when getAlignment is positive; the reader stores this attribute through
    // setSpan.
    if (printSettings.getAlignment() > 0) {
      writeAttribute(writer, "表:跨度", printSettings.getAlignment());
    }

    closeStartTag(writer, indent);

    // A 表:数据 child is written only when the cell has runs or a formula.
    if ((!(cell.getRuns().isEmpty())) || (cell.isFormula())) {
      new CellData(cell).writeIndent(writer, indent + 1);
    }

    if (cell.getHyperlink() != null) {
      // The cell's hyperlink is passed to a Comment handler as its Section, and that handler
      // writes the 表:批注 child.
      new Comment(cell, cell.getHyperlink()).writeIndent(writer, indent + 1);
    }

    if (!(cell.getComments().isEmpty())) {
      // Each FrameElement from getComments becomes a uof:锚点 child written by its own
      // AnchorHandler.
      for (FrameElement mark : (List<FrameElement>) cell.getComments()) {
        new AnchorHandler(mark, cell.getReferenceIds()).writeIndent(writer, indent + 1);
      }
    }

    writeEndTag(writer, indent);
  }
}
