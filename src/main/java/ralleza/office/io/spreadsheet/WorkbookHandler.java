/*
 * Reads and writes the root element of a spreadsheet document. Each sheet child found while
 * parsing gets a new SheetElement registered as the current handler through the context. When it
 * finishes, finishElement adds the sheet it produced to the workbook. writeIndent writes the XML
 * declaration, the root element with its namespace and schema location attributes, then one
 * SheetElement per workbook sheet.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import office.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/** 工作簿根元素。
 */
public class WorkbookHandler extends AbstractPart implements UofConstants {

  /** 表:电子表格文档_E826 */
  public static final String ROOT_ELEMENT         = "\u8868:\u7535\u5b50\u8868\u683c\u6587\u6863_E826";
  /** 表名前缀 */
  public static final String NS_SPREADSHEET_PREFIX = "xmlns:\u8868";
  /** 文字处理命名空间前缀 */
  public static final String NS_WORDPROC_PREFIX    = "xmlns:\u5b57";
  /** 统一办公文件格式 */
  public static final String NS_UOF_PREFIX         = "xmlns:uof";
  /** 图形对象的元素 */
  public static final String NS_GRAPH_PREFIX       = "xmlns:\u56fe";
  /** XML 模式实例命名空间 */
  public static final String NS_XSI_PREFIX         = "xmlns:xsi";
  /** 标准xml模式 */
  public static final String SCHEMA_LOCATION_ATTR  = "xsi:schemaLocation";
  /** 表格命名空间 */
  public static final String NS_SPREADSHEET        = "http://schemas.uof.org/cn/2009/spreadsheet";
  /** 统一办公文件格式命名空间 */
  public static final String NS_UOF        = "http://schemas.uof.org/cn/2009/uof";
  /** 图命名空间 */
  public static final String NS_GRAPH        = "http://schemas.uof.org/cn/2009/graph";
  /** 文字处理 */
  public static final String NS_WORDPROC        = "http://schemas.uof.org/cn/2009/wordproc";
  /** XML 模式实例命名空间 */
  public static final String NS_XSI                = "http://www.w3.org/2001/XMLSchema-instance";
  /** 标准xml模式 */
  public static final String SCHEMA_LOCATION       = "http://schemas.uof.org/cn/2009/spreadsheet D:/uof/uof2_schema/\u8868.xsd";
  /** 工作簿上下文 */
  private Workbook workbook = null;
  /** 1.  初始化工作簿上下文。
   * @param workbook2 工作簿上下文 
   */
  public WorkbookHandler(Workbook workbook2) {
      this.workbook = workbook2;
  }
  /** 2.  开始解析'表:电子表格文档'。
   * @see ralleza.office.io.XmlNodeHandler#startElement(String, String, String, Attributes)
   */
  @Override
  public void startElement(String uri, String localName, String name, Attributes atts) {
    // The root element only logs, and only when indentation debugging is on; its attributes are
    // not read.
    if (ROOT_ELEMENT.equalsIgnoreCase(name) && this.isIndent()) {
      // 否则不输出任何信息
      System.out.println(this.getClass().getSimpleName()+ "开始一个节点" + name);
    }
    // Sheet elements are matched with equalsIgnoreCase, so letter case in the name does not
    // matter.
    if ("\u8868:\u5de5\u4f5c\u8868_E825".equalsIgnoreCase(name)) {
      // The SheetElement starts with no sheet; finishElement later collects whatever its getSheet
      // returns.
      SheetElement sheetElement = new SheetElement(null, workbook);
      sheetElement.setParent(this);
      sheetElement.setElementName("\u8868:\u5de5\u4f5c\u8868_E825");
      // Registered with the context before the start tag is replayed, so the sheet's nested
      // elements go to the SheetElement.
      this.getContext().finishElement(sheetElement);
      sheetElement.startElement(uri, localName, name, atts);
    }
  }
  /** 3.  记录解析完成的工作表。
   * @see ralleza.office.io.XmlNodeHandler#finishElement(XmlNodeHandler)
   */
  @Override
  public void finishElement(XmlNodeHandler handler) {
    // 1.取工作表xml片段
    if (handler instanceof SheetElement ) {
      Sheet sheet = ((SheetElement) handler).getSheet();
      // A SheetElement that produced no sheet is skipped, so null never reaches addSheet.
      if (sheet != null) {
         workbook.addSheet(sheet);
      }
    }
    // The finished handler is passed on to the superclass only after its sheet has been collected.
    super.finishElement(handler);
  }
  /** 输出电子表格文档.
   * @see ralleza.office.io.XmlNodeHandler#write(Writer, int)
   */
  @Override @lombok.SneakyThrows
  public void writeIndent(Writer writer, int indent) {
    // writer.write can throw IOException, and @lombok.SneakyThrows rethrows it unchecked, since
    // this method declares no throws clause.
    writer.write(XmlUtil.defaultXmlDeclaration());
    this.writeText(writer, indent, ROOT_ELEMENT);
    // Declares the spreadsheet, wordproc, uof and graph prefixes and the XML Schema instance
    // namespace on the root, so the prefixed names the child handlers write resolve.
    this.writeStringAttr(writer, NS_SPREADSHEET_PREFIX,NS_SPREADSHEET);
    
    this.writeStringAttr(writer, NS_WORDPROC_PREFIX,NS_WORDPROC);
    this.writeStringAttr(writer, NS_UOF_PREFIX,NS_UOF);
    this.writeStringAttr(writer, NS_GRAPH_PREFIX,NS_GRAPH);
    this.writeStringAttr(writer, NS_XSI_PREFIX,NS_XSI);
    // The schema location pairs the spreadsheet namespace with a schema file path, separated by a
    // space as xsi:schemaLocation requires.
    this.writeStringAttr(writer, SCHEMA_LOCATION_ATTR,SCHEMA_LOCATION);
    this.closeStartTag(writer, indent);
    // 输出每个工作表
    for (Sheet sheet :(List<Sheet>)workbook.getSheets()) {
      // The cast to List<Sheet> is unchecked; each sheet is written by a fresh SheetElement one
      // level deeper, in the order getSheets returns them.
      new SheetElement(sheet, workbook).write(writer, indent+1);
    }
    // Closes the root element at the outer indent after every sheet.
    this.writeEnd(writer, indent);
  }
}
