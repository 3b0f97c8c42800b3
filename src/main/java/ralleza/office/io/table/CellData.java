/*
 * Handles the 表:数据 child of a cell: its data-type attribute, its text sentences and an optional
 * formula. startElement stores the parsed data type, hands each 字:句 to a pushed SentenceElement
 * and starts text recording for 表:公式. endElement stores the recorded formula text, and
 * finishElement appends each finished sentence to the cell. writeIndent writes the data type,
 * every run as a sentence, and then the formula if the cell has one.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.Sentence;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.SentenceElement;
import ralleza.office.text.UndoGroup;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class CellData extends XmlNodeHandler implements UofConstants {
  private SheetCell cell;

  public CellData(SheetCell cell) {
    this.cell = cell;
  }

  @Override
  public void startElement(String namespaceURI, String localname, String qname, Attributes attrs) {
    super.setRecording(false);
    UndoGroup textUndo = null;

    if (getElementName().equalsIgnoreCase(qname)) {
      if (isIndent()) {
        System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
      }
      String cellType;
      if ((cellType = attrs.getValue("表:数据类型")) != null) {
        // The type is stored through setDecimalPlaces and written back from getDecimalPlaces via
        // FormatNames.cellTypeName, so a round trip depends on parseCellType and cellTypeName
        // matching each other.
        cell.setDecimalPlaces(FormatNames.parseCellType(cellType), textUndo);
      }

    }
    else if (qname.equalsIgnoreCase("字:句")) {
      // The sentence handler starts with no Sentence and with the cell's Workbook cast to
      // UofDocument; finishElement later takes the result from getContainer and skips it when that
      // is null.
      SentenceElement sentenceElement = new SentenceElement((Sentence) null, (UofDocument)cell.getReferenceIds());
      sentenceElement.setParent(this);
      sentenceElement.setElementName(qname);
      getContext().pushHandler(sentenceElement);
      sentenceElement.startElement(namespaceURI, localname, qname, attrs);
    }
    else if (qname.equalsIgnoreCase("表:公式")) {
      // Text recorded from here is read in endElement when 表:公式 closes and becomes the cell's
      // formula.
      super.setRecording(true);
    }
  }

  @Override
  public void endElement(String namespaceURI, String localname, String qname) {
    super.endElement(namespaceURI, localname, qname);
    if (qname.equalsIgnoreCase("表:公式")) {
      UndoGroup textUndo = null;
      this.cell.setFormula(getText(), textUndo);
    }
  }

  @Override
  public void finishElement(XmlNodeHandler handler) {
    if ((handler instanceof SentenceElement)) {
      SentenceElement sentenceElement = (SentenceElement)handler;
      Sentence sentence = sentenceElement.getContainer();
      if (sentence != null) {
        UndoGroup textUndo = null;
        this.cell.addSentence(sentence, textUndo);
      }
    }
    super.finishElement(handler);
  }

  @Override
  @lombok.SneakyThrows
  public void writeIndent(Writer writer, int indent) {
    writeText(writer, indent, "表:数据");

    writeAttribute(writer, "uof:locID", "s0051");

    writeAttribute(writer, "uof:attrList", "数据类型");

    writeAttribute(writer, "表:数据类型", FormatNames.cellTypeName(cell.getDecimalPlaces()));

    closeStartTag(writer, indent);

    Workbook reference = cell.getReferenceIds();
    SentenceElement sentence;
    // Runs are written in list order, each wrapped in a new SentenceElement that shares the cell's
    // Workbook.
    for (Sentence sentence2 : (List<Sentence>) cell.getRuns()) {
      sentence = new SentenceElement(sentence2, reference);
      sentence.writeIndent(writer, indent + 1);
    }

    if (cell.isFormula()) {
      writeText(writer, indent + 1, "表:公式");

      writeAttribute(writer, "uof:locID", "s0052");

      writeAttr(writer, this.cell.getFormula());

      writeEndTag(writer, indent + 1);
    }

    writeEndTag(writer, indent);
  }
}
