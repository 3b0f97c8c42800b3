/*
 * Reads and writes the 表:主体 element that holds a workbook's sheets. While parsing, each 表:工作表
 * child gets a new Worksheet handler with no Sheet, bound to the same Workbook and pushed on the
 * parse context. Writing emits one Worksheet element for each sheet from workbook.getSheets, in
 * list order.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class TableBody extends XmlNodeHandler implements UofConstants {
  private Workbook workbook;

  public TableBody(Workbook workbook) {
    this.workbook = workbook;
  }

  @Override
  public void startElement(String namespaceURI, String localname, String qname, Attributes atts) {
    super.setRecording(false);
    if (getElementName().equalsIgnoreCase(qname)) {
      if (isIndent()) {
        System.out.println("" + this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
      }
    }
    else if ("表:工作表".equalsIgnoreCase(qname)) {
      Worksheet worksheet;
      (worksheet = new Worksheet(null, workbook)).setParent(this);
      worksheet.setElementName(qname);
      getContext().pushHandler(worksheet);
      worksheet.startElement(namespaceURI, localname, qname, atts);
    }
  }

  @Override
  public void writeIndent(Writer writer, int indent) {
    writeText(writer, indent, "表:主体");
    
    writeAttribute(writer, "uof:locID", "s0024");

    // closeStartTag ends the start tag before the sheets are written as nested children at indent
    // + 1.
    closeStartTag(writer, indent);

    for (Sheet sheet : (List<Sheet>) workbook.getSheets()) {
      new Worksheet(sheet, this.workbook).writeIndent(writer, indent + 1);
    }

    writeEndTag(writer, indent);
  }
}
