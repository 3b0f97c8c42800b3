/*
 * Collects DOCX grid column widths and assigns them to a CellProperties when the grid element
 * ends. Widths are gathered in a list during parsing and copied into a float array at the end tag.
 * The target is either given directly or taken from a new Table that is added to a
 * PageSetupFactory holder.
 */
package office.io.wp.docx;

import ralleza.office.color.Units;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class TableGrid extends AbstractPart implements XmlTagNames
{
  public static final String tblGridTag = "w:tblGrid";
  public static final String gridColTag = "w:gridCol";
  public static final String widthAttr = "w:w";
  private CellProperties gridColumns = null; // 保存的是表格各列的大小
  /**
   * Used only when no CellProperties was given; it receives the new table.
   */
  private PageSetupFactory tableHolder = null;
  private UofDocument document = null;
  /**
   * Converted widths in document order; the list is created at the grid's start tag, so a
   * w:gridCol arriving before that tag would find it null.
   */
  private List gridWidths = null;

  public TableGrid(CellProperties gridColumns, UofDocument document)
  {
    this.gridColumns = gridColumns;
    this.document = document;
  }

  public TableGrid(PageSetupFactory tableHolder, UofDocument document) {
	  this.document=document;
	  this.tableHolder=tableHolder;
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    super.setRecording(false);
    if (getElementName().equalsIgnoreCase(qName))
    {
      this.gridWidths = new ArrayList();
      // Built with a holder, the grid gives its widths to a table it adds to that holder.
      if (this.gridColumns == null) {
        // A zero-sized table with mode 0 is created, and its column width info becomes the target.
        Table table = new Table(0, 0);
        table.setMode(0);
        this.tableHolder.addSectionStyle(table);
        this.gridColumns = table.getColumnWidthInfo();
      }
      if (isIndent()) {
        System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
      }
    }
    else if ("w:gridCol".equalsIgnoreCase(qName))
    {
      String str = attributes.getValue("w:w");
      // A w:gridCol without w:w is skipped, so the column count equals the number of columns that
      // have a width. Example: three columns with one missing w:w yield two widths.
      if (str != null) {
        this.gridWidths.add(Float.valueOf((float)Units.convert(Double.valueOf(str).doubleValue())));
      }
    }
  }

  @Override
  public void writeIndent(Writer writer, int indent) {

  }
  
  @Override
  public void finishElement(XmlNodeHandler child)
  {
    super.finishElement(child);
  }
  
  @Override
  public void endElement(String uri, String localName, String qName)
  {
    super.endElement(uri, localName, qName);
    if ("w:tblGrid".equalsIgnoreCase(qName))
    {
      // On the end tag the list is copied into an array; an empty grid sets a zero-length array.
      float[] widths = new float[this.gridWidths.size()];
      for (int i = 0; i < widths.length; i++) {
        widths[i] = (Float)this.gridWidths.get(i);
      }
      this.gridColumns.setColumnWidths(widths);
    }
  }
}
