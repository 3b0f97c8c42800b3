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
  private ralleza.office.dom.field.TableRow row;
  private ralleza.office.dom.field.Table table;
  private UofDocument document;

  /**
   * Built either around an existing row or around a table that receives a newly created row.
   */
  public TableRow(ralleza.office.dom.field.TableRow paramTblRow, UofDocument paramDocument) {
	  this.row = paramTblRow;
	  this.document = paramDocument;
  }
  public TableRow(ralleza.office.dom.field.Table paramTable, UofDocument paramDocument) {
	  this.table = paramTable;
	  this.document = paramDocument;
  }
  @Override
  public void startElement(String paramString1, String paramString2, String paramString3, Attributes paramAttributes)
  {
    super.setRecording(false);
    if (getElementName().equalsIgnoreCase(paramString3)) {
    	if (isIndent()) {
    		System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
    	}
    	// A row is created only if none was given, and it is added to the table only when this
    	// handler was built with one.
    	if (this.row == null) {
      		this.row = new ralleza.office.dom.field.TableRow();
    	}
    	if (this.table != null)
    		this.table.addRow(row);
    }
    else if ("w:trPr".equalsIgnoreCase(paramString3)) {
      // Row properties and cells are parsed by child handlers that write straight into this row.
      TableRowProperties localTableRowProperties = new TableRowProperties(this.row.getRowProperties(), this.document);
      localTableRowProperties.setParent(this);
      localTableRowProperties.setElementName(paramString3);
      getContext().addChild(localTableRowProperties);
      localTableRowProperties.startElement(paramString1, paramString2, paramString3, paramAttributes);
    }
    else if ("w:tc".equalsIgnoreCase(paramString3))
    {
      TableCell localTableCell = new TableCell(this.row, this.document);
      localTableCell.setParent(this);
      localTableCell.setElementName(paramString3);
      getContext().addChild(localTableCell);
      localTableCell.startElement(paramString1, paramString2, paramString3, paramAttributes);
    }
  }

  @Override
  @lombok.SneakyThrows
  public void writeIndent(Writer paramWriter, int paramInt) {
    writeText(paramWriter, paramInt, trTag);
    closeStartTag(paramWriter, paramInt);
    RowProperties rowProps = this.row.getRowProperties(); // 行属性
    if (rowProps != null) {
    	(new TableRowProperties(rowProps, this.document)).writeIndent(paramWriter, paramInt + 1);
    }
    // Only TableCell children are written; other nodes in the row are skipped.
    for (int i = 0; i < row.getChildCount(); ++i) {
    	UofNode node = row.getChild(i);
    	if (node instanceof ralleza.office.dom.field.TableCell) {
    		TableCell tmpCell = new TableCell(document, (ralleza.office.dom.field.TableCell) node);
    		tmpCell.writeIndent(paramWriter, paramInt + 1);
    	}
    }
    writeEmpty(paramWriter, paramInt);
  }
}
