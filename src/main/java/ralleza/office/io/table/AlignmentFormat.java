/*
 * Reads and writes the 表:对齐格式 block of a cell format against a PrintSettings object. While
 * parsing, startElement turns on text recording for five value-carrying children and sets the two
 * boolean children at once from their 表:值 attribute. endElement then converts each recorded text
 * through AttributeCodec or Integer parsing and stores it. writeIndent always writes the
 * horizontal, vertical and text-direction children, and writes the indent, rotation, wrap and
 * shrink children only when format.hasProperty reports their key.
 */
package ralleza.office.io.table;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.cell.PrintSettings;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AlignmentFormat extends XmlNodeHandler implements UofConstants {
  /**
   * The object that parsed values are stored into and that writeIndent reads from; CellFormat
   * passes the style's paragraph properties here.
   */
  private PrintSettings format;

  public AlignmentFormat(PrintSettings format) {
    this.format = format;
  }

  @Override
  public void startElement(String namespaceURI, String localname, String qname, Attributes attrs) {
    // Recording is switched off on every opening tag, so text is captured only inside the elements
    // whose branch turns it back on; endElement consumes that text.
    super.setRecording(false);
    if (getElementName().equalsIgnoreCase(qname)) {
      if (isIndent()) {
        System.out.println(this.getClass().getSimpleName() + "开始解析");
      }
    }
    else if ("表:水平对齐方式".equalsIgnoreCase(qname)) {
      super.setRecording(true);
    }
    else if ("表:垂直对齐方式".equalsIgnoreCase(qname)) {
      super.setRecording(true);
    }
    else if ("表:缩进".equalsIgnoreCase(qname)) {
      super.setRecording(true);
    }
    else if ("表:文字方向".equalsIgnoreCase(qname)) {
      super.setRecording(true);
    }
    else if ("表:文字旋转角度".equalsIgnoreCase(qname)) {
      super.setRecording(true);
    }
    else if ("表:自动换行".equalsIgnoreCase(qname)) {
      // Boolean.valueOf gives true only for a case-insensitive "true", so a missing 表:值 attribute
      // or any other value clears the flag rather than leaving it unchanged.
      format.setWrapText(Boolean.valueOf(attrs.getValue("表:值")).booleanValue());
    }
    else if ("表:缩小字体填充".equalsIgnoreCase(qname)) {
      format.setShrinkToFit(Boolean.valueOf(attrs.getValue("表:值")).booleanValue());
    }
  }

  @Override
  public void endElement(String namespaceURI, String localname, String qname) {
    super.endElement(namespaceURI, localname, qname);
    // Each branch reads the text recorded for an element whose recording startElement enabled.
    if ("表:水平对齐方式".equalsIgnoreCase(qname)) {
      format.setPageOrder(AttributeCodec.parseHorizontalAlign(getText()));
    }
    else if ("表:垂直对齐方式".equalsIgnoreCase(qname)) {
      format.setVerticalAlignment(AttributeCodec.parseVerticalAlignCode(getText()));
    }
    else if ("表:缩进".equalsIgnoreCase(qname)) {
      // Integer.valueOf throws NumberFormatException on empty or non-integer text; for example "2"
      // gives an indent of 2, while "2.5" fails.
      format.setIndent(Integer.valueOf(getText()).intValue());
    }
    else if ("表:文字方向".equalsIgnoreCase(qname)) {
      format.setTextDirection((int) AttributeCodec.parseTextDirection(getText()));
    }
    else if ("表:文字旋转角度".equalsIgnoreCase(qname)) {
      format.setRotation(Integer.valueOf(getText()).intValue());
    }
  }

  @Override
  public void writeIndent(Writer writer, int indent) {
    // Every child is written in the same order: writeText opens the element, writeAttribute adds
    // its uof:locID, the value follows, and writeEndTag closes it; the outer element uses indent
    // and its children use indent + 1.
    writeText(writer, indent, "表:对齐格式");

    writeAttribute(writer, "uof:locID", "s0114");

    writeText(writer, indent + 1, "表:水平对齐方式");

    writeAttribute(writer, "uof:locID", "s0115");

    writeAttr(writer, AttributeCodec.formatParagraphAlign((int) format.getFillMode()));

    writeEndTag(writer, indent + 1);

    writeText(writer, indent + 1, "表:垂直对齐方式");

    writeAttribute(writer, "uof:locID", "s0116");

    writeAttr(writer, AttributeCodec.formatVerticalAlignCode(format.getScaleType()));

    writeEndTag(writer, indent + 1);

    // optional elements are written only when the property is present
    if (format.hasProperty(Integer.valueOf(1610809359))) {
      writeText(writer, indent + 1, "表:缩进");

      writeAttribute(writer, "uof:locID", "s0117");

      // The indent is written as the decimal string of getPrintCount, so 3 becomes "3", the form
      // that endElement parses back with Integer.valueOf.
      writeAttr(writer, String.valueOf(format.getPrintCount()));

      writeEndTag(writer, indent + 1);
    }

    writeText(writer, indent + 1, "表:文字方向");

    writeAttribute(writer, "uof:locID", "s0118");

    writeAttr(writer, AttributeCodec.formatTextDirection(format.getPaperSize()));

    writeEndTag(writer, indent + 1);

    if (format.hasProperty(Integer.valueOf(1610809361))) {
      writeText(writer, indent + 1, "表:文字旋转角度");

      writeAttribute(writer, "uof:locID", "s0119");

      writeAttr(writer, String.valueOf(format.getCopies()));

      writeEndTag(writer, indent + 1);
    }

    if (format.hasProperty(Integer.valueOf(1610809356))) {
      writeText(writer, indent + 1, "表:自动换行");

      writeAttribute(writer, "uof:locID", "s0120");

      // Unlike the other children, the two boolean elements carry their value in the 表:值 attribute
      // as "true" or "false", which is where startElement reads it.
      writeAttribute(writer, "表:值", String.valueOf(format.isCentered()));

      writeEndTag(writer, indent + 1);
    }

    if (format.hasProperty(Integer.valueOf(1610809357))) {
      writeText(writer, indent + 1, "表:缩小字体填充");

      writeAttribute(writer, "uof:locID", "s0121");

      writeAttribute(writer, "表:值", String.valueOf(format.isFitToPage()));

      writeEndTag(writer, indent + 1);
    }

    writeEndTag(writer, indent);
  }
}
