/*
 * Writes the document's root element and, for a workbook, an overview listing its sheets.
 * writeIndent writes the XML declaration, then the root tag with namespace, mimetype, language,
 * version and schema-location attributes, then one summary entry per sheet with its identifier and
 * name. On the parsing side, the handler only logs its own tag; the overview tags are matched, but
 * nothing is read from them.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.AbstractPart;
import office.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class UofRootWriter extends AbstractPart
{
  private UofDocument document;

  public static final String ROOT_TAG= "uof:UOF_0000";
  public static final String MIMETYPE_ATTR= "mimetype_0001";
  public static final String MIMETYPE_SPREADSHEET= "vnd.uof.spreadsheet";
  public static final String MIMETYPE_SPREADSHEET_ALT= "vnd.uof.spreadsheet";
  public static final String LANGUAGE_ATTR= "language_0002";
  public static final String LANGUAGE_CN= "cn";
  public static final String VERSION_ATTR= "version_0003";
  public static final String VERSION_VALUE= "2.0";
  public static final String XMLNS_UOF_ATTR= "xmlns:uof";
  public static final String UOF_NAMESPACE= "http://schemas.uof.org/cn/2009/uof";
  public static final String XMLNS_XSI_ATTR= "xmlns:xsi";
  public static final String XSI_NAMESPACE= "http://www.w3.org/2001/XMLSchema-instance";
  public static final String SCHEMA_LOCATION_ATTR= "xsi:schemaLocation";
  /**
   * The namespace URI paired with a schema file path, written verbatim as the schemaLocation
   * value.
   */
  public static final String SCHEMA_LOCATION_VALUE= "http://schemas.uof.org/cn/2009/uof D:/UOF/uof2_schema/uof.xsd";
  public static final String OVERVIEW_TAG = "uof:概览_0006";
  public static final String STATISTICS_TAG = "uof:工作表统计_0007";
  public static final String SUMMARY_TAG = "uof:工作表摘要_0010 ";
  public static final String IDENTIFIER_ATTR = "标识符_0008";
  public static final String NAME_ATTR = "名称_0009";

  public UofRootWriter(UofDocument document)
  {
    this.document= document;
  }

  @Override
  public void startElement(String namespaceURI, String localName, String rawName, Attributes atts)
  {
    super.setRecording(false);
    // Logging only; the root tag's attributes are not read.
    if ((getElementName().equalsIgnoreCase(rawName)) && (isIndent())) {
      System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
    }

    if (rawName.equalsIgnoreCase(OVERVIEW_TAG));
    else if (rawName.equalsIgnoreCase(STATISTICS_TAG));
    else if (rawName.equalsIgnoreCase(SUMMARY_TAG));
  }

  @Override
  public void writeIndent(Writer out, int indent)
    throws IOException
  {
    // The declaration goes to the writer before any tag, and an IOException from the writer
    // propagates to the caller.
    out.write(XmlUtil.defaultXmlDeclaration());
    writeText(out, indent, ROOT_TAG);
    writeStringAttr(out, XMLNS_UOF_ATTR, UOF_NAMESPACE);
    writeStringAttr(out, XMLNS_XSI_ATTR, XSI_NAMESPACE);
    // Only Workbook and TextDocument instances get a mimetype attribute, and both write the same
    // value; other document types write none.
    if ((this.document instanceof Workbook)) {
      writeStringAttr(out, MIMETYPE_ATTR, MIMETYPE_SPREADSHEET);
    }
    if ((this.document instanceof TextDocument)) {
      writeStringAttr(out, MIMETYPE_ATTR, MIMETYPE_SPREADSHEET);
    }
    writeStringAttr(out, LANGUAGE_ATTR, LANGUAGE_CN);
    writeStringAttr(out, VERSION_ATTR, VERSION_VALUE);
    writeStringAttr(out, SCHEMA_LOCATION_ATTR, SCHEMA_LOCATION_VALUE);
    closeStartTag(out, indent);
    // The overview section is written only for workbooks, so other documents get a root element
    // with no children.
    if ((this.document instanceof Workbook)) {
      writeText(out, indent + 1, OVERVIEW_TAG);
      closeStartTag(out, indent + 1);
      writeText(out, indent + 2, STATISTICS_TAG);
      closeStartTag(out, indent + 2);
      // One summary entry per sheet, in the order getSheets() returns them, carrying the sheet's
      // id and getName17().
      for (Sheet table : (List<Sheet>) ((Workbook) this.document).getSheets()) {
        writeText(out, indent + 3, SUMMARY_TAG);
        writeStringAttr(out, IDENTIFIER_ATTR, table.getId());
        writeStringAttr(out, NAME_ATTR, table.getName17());
        writeEmpty(out, indent + 3);
      }
      writeEmpty(out, indent + 2);
      writeEmpty(out, indent + 1);
    }
    // Closes the root element opened at the top of the method.
    writeEmpty(out, indent);
  }
}
