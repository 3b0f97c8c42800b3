/*
 * Reads and writes the cell-format part of a Style: font, alignment, number format, border and
 * fill. While parsing, font and alignment children go to handlers that are given the style's font
 * and paragraph property objects, and the number-format attributes are read inline. Border and
 * fill handlers start with no target, and finishElement copies their results onto the style once
 * each child ends. Writing goes through writeEmptyHook, which always writes font, alignment and
 * number format, and writes border and fill only when the style has them and the matching property
 * key is set.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Style;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.BorderHandler2;
import ralleza.office.io.uof.CharacterProperties;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class CellFormat extends XmlNodeHandler implements UofConstants {
  /**
   * The Style that parsing populates and that writing reads.
   */
  private Style cellFormat;
  /**
   * The document passed to the font and fill handlers in both directions.
   */
  private UofDocument styleSheet;

  public CellFormat(Style cellStyle, UofDocument styleSheet) {
    this.cellFormat = cellStyle;
    this.styleSheet = styleSheet;
  }

  @Override
  public void startElement(String namespaceURI, String localname, String qname, Attributes attrs) {
    super.setRecording(false);
    if (getElementName().equalsIgnoreCase(qname)) {
      if (isIndent()) {
        System.out.println(this.getClass().getSimpleName() + "开始解析");
      }
    }
    else if ("表:字体格式".equalsIgnoreCase(qname)) {
      // No result is collected for this handler or for AlignmentFormat in finishElement; they
      // receive the style's own font and paragraph property objects.
      CharacterProperties props = new CharacterProperties(cellFormat.getFontProps(), styleSheet);
      props.setParent(this);
      props.setElementName(qname);
      getContext().pushHandler(props);
      props.startElement(namespaceURI, localname, qname, attrs);

    }
    else if ("表:对齐格式".equalsIgnoreCase(qname)) {
      AlignmentFormat alignment = new AlignmentFormat(cellFormat.getParagraphProps());
      alignment.setParent(this);
      alignment.setElementName(qname);
      getContext().pushHandler(alignment);
      alignment.startElement(namespaceURI, localname, qname, attrs);

    }
    else if ("表:数字格式".equalsIgnoreCase(qname)) {
      String attr;
      if ((attr = attrs.getValue("表:分类名称")) != null) {
        // The category parsed here is stored with setLevel, and writing reads it back through
        // getLevel2 and numberFormatName.
        cellFormat.setLevel(FormatNames.parseNumberFormat(attr));
      }
      if ((attr = attrs.getValue("表:格式码")) != null) {
        cellFormat.setCategory(attr);
      }

    }
    else if ("表:边框".equalsIgnoreCase(qname)) {
      // This handler starts with no border object; finishElement copies its getBorders result onto
      // the style after the child element ends.
      BorderHandler2 borders = new BorderHandler2(null);
      borders.setParent(this);
      borders.setElementName(qname);
      getContext().pushHandler(borders);
      borders.startElement(namespaceURI, localname, qname, attrs);

    }
    else if ("表:填充".equalsIgnoreCase(qname)) {
      // FillIo likewise starts without a fill, and finishElement stores its getFill result.
      FillIo fill = new FillIo(null, styleSheet);
      fill.setParent(this);
      fill.setElementName(qname);
      getContext().pushHandler(fill);
      fill.startElement(namespaceURI, localname, qname, attrs);
    }
  }

  @Override
  public void finishElement(XmlNodeHandler handler) {
    if (isIndent()) {
      System.out.println(handler.getClass().getSimpleName() + "结束解析");
    }
    if ((handler instanceof BorderHandler2)) {
      BorderHandler2 border = (BorderHandler2)handler;
      cellFormat.setBorders(border.getBorders());
    }
    else if ((handler instanceof FillIo)) {
      FillIo fill = (FillIo)handler;
      cellFormat.setFill(fill.getFill());
    }
    super.finishElement(handler);
  }

  @Override
  public void writeIndent(Writer writer, int indent) {
    // writeIndent writes only the children through writeEmptyHook, at indent + 1; no enclosing tag
    // is written here, so the caller must write it.
    writeEmptyHook(writer, indent);
  }

  @Override
  public void writeEmptyHook(Writer writer, int indent) {
    CharacterProperties font = new CharacterProperties(cellFormat.getFontProps(), styleSheet);
    font.setElementName("表:字体格式");
    font.writeIndent(writer, indent + 1);

    AlignmentFormat alignment = new AlignmentFormat(cellFormat.getParagraphProps());
    alignment.writeIndent(writer, indent + 1);

    writeText(writer, indent + 1, "表:数字格式");

    writeAttribute(writer, "uof:locID", "s0021");

    writeAttribute(writer, "uof:attrList", "分类名称 格式码");

    writeAttribute(writer, "表:分类名称", FormatNames.numberFormatName(cellFormat.getLevel2()));

    // The format code written here is the string that setCategory stored from 表:格式码.
    writeAttribute(writer, "表:格式码", cellFormat.getCategory());

    writeEndTag(writer, indent + 1);

    // The border is written only when getTheme is non-null and the property key is set, and the
    // getTheme value is the handler's source.
    if ((cellFormat.getTheme() != null) && (cellFormat.hasProperty(Integer.valueOf(1610809351)))) {
      BorderHandler2 border = new BorderHandler2(cellFormat.getTheme());
      border.setElementName("表:边框");
      border.setLocId("s0022");
      border.setParent(this);
      border.writeIndent(writer, indent + 1);
    }

    // Unlike the border, the fill's start and end tags are written here, and FillIo writes its
    // content between them at the same indent + 1.
    if ((cellFormat.getStyleSheet() != null) && (cellFormat.hasProperty(Integer.valueOf(1610809352)))) {
      writeText(writer, indent + 1, "表:填充");

      writeAttribute(writer, "uof:locID", "s0058");

      closeStartTag(writer, indent + 1);

      FillIo fill = new FillIo(cellFormat.getStyleSheet(), styleSheet);
      fill.writeIndent(writer, indent + 1);

      writeEndTag(writer, indent + 1);
    }
  }
}
