/*
 * Parses a DOCX w:tr row into a TableRow node and writes one back. Row properties and cells are
 * handed to TableRowProperties and TableCell handlers that are pushed on the parse context.
 * Writing emits the row properties first, then each TableCell child in order.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.RowProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TableRow extends AbstractPart implements XmlTagNames
{
  public static String trTag = "w:tr"; // 对应UOF的表行
  public static String rsidRAttr = "w:rsidR";
  public static String rsidTrAttr = "w:rsidTr";
  /**
   * Set by one constructor, or created at the start tag when the other constructor supplied only
   * the table.
   */
  private ralleza.office.dom.field.TableRow row;
  /**
   * When set, the row is appended to it at the start tag.
   */
  private ralleza.office.dom.field.Table table;
  private UofDocument document;

  public TableRow(ralleza.office.dom.field.TableRow row, UofDocument document) {
	  this.row = row;
	  this.document = document;
  }
  public TableRow(ralleza.office.dom.field.Table table, UofDocument document) {
	  this.table = table;
	  this.document = document;
  }
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    super.setRecording(false);
    if (getElementName().equalsIgnoreCase(qName)) {
    	if (isIndent()) {
    		System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
    	}
    	// A row created here is new and empty; a row passed in is filled as it is.
    	if (this.row == null) {
      		this.row = new ralleza.office.dom.field.TableRow();
    	}
    	if (this.table != null)
    		this.table.addRow(row);
    }
    else if ("w:trPr".equalsIgnoreCase(qName)) {
      // Row properties go into the row's existing RowProperties object.
      TableRowProperties rowProperties = new TableRowProperties(this.row.getRowProperties(), this.document);
      rowProperties.setParent(this);
      rowProperties.setElementName(qName);
      getContext().addChild(rowProperties);
      rowProperties.startElement(uri, localName, qName, attributes);
    }
    else if ("w:tc".equalsIgnoreCase(qName))
    {
      // Each w:tc gets its own TableCell handler bound to this row.
      TableCell cell = new TableCell(this.row, this.document);
      cell.setParent(this);
      cell.setElementName(qName);
      getContext().addChild(cell);
      cell.startElement(uri, localName, qName, attributes);
    }
  }

  @Override
  @lombok.SneakyThrows
  public void writeIndent(Writer writer, int indent) {
    writeText(writer, indent, trTag);
    closeStartTag(writer, indent);
    RowProperties rowProps = this.row.getRowProperties(); // 行属性
    // Row properties are written only when the row has them, before any cell.
    if (rowProps != null) {
    	(new TableRowProperties(rowProps, this.document)).writeIndent(writer, indent + 1);
    }
    // Only TableCell children are written; other nodes in the row are skipped.
    for (int i = 0; i < row.getChildCount(); ++i) {
    	UofNode node = row.getChild(i);
    	if (node instanceof ralleza.office.dom.field.TableCell) {
    		TableCell tmpCell = new TableCell(document, (ralleza.office.dom.field.TableCell) node);
    		tmpCell.writeIndent(writer, indent + 1);
    	}
    }
    writeEmpty(writer, indent);
  }
}
