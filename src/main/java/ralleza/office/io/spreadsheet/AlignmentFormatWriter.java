/*
 * Reads and writes the alignment part of a cell format. While parsing, startElement turns text
 * recording on only for the seven known child elements, and endElement converts the recorded text
 * and stores it in the PrintSettings object passed to the constructor. writeIndent works the other
 * way: it writes an alignment element whose children each carry one value. Four of those children
 * are written only when the settings report the matching attribute as present.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.PrintSettings;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AlignmentFormatWriter extends XmlNodeHandler
  implements UofConstants
{
  /**
   * The settings object that parsing fills in and writing reads from; the constructor stores the
   * caller's reference, so the caller sees parsed values through it.
   */
  private PrintSettings format;

  public AlignmentFormatWriter(PrintSettings format)
  {
    this.format= format;
  }

  @Override
  public void startElement(String namespaceURI, String localName, String rawName, Attributes atts)
  {
    // Recording is reset on every start tag, so text inside an unrecognised child is not captured;
    // only the seven listed elements turn it back on.
    super.setRecording(false);
    // The handler's own tag carries no value here; it only logs when indent mode is on.
    if (getElementName().equalsIgnoreCase(rawName)) {
      if (isIndent())
        System.out.println(getClass().getSimpleName() + "开始解析");
    }
    else if ("表:水平对齐方式_E700".equalsIgnoreCase(rawName))
      super.setRecording(true);
    else if ("表:垂直对齐方式_E701".equalsIgnoreCase(rawName))
      super.setRecording(true);
    else if ("表:缩进_E702".equalsIgnoreCase(rawName))
      super.setRecording(true);
    else if ("表:文字排列方向_E703".equalsIgnoreCase(rawName))
      super.setRecording(true);
    else if ("表:文字旋转角度_E704".equalsIgnoreCase(rawName))
      super.setRecording(true);
    else if ("表:是否自动换行_E705".equalsIgnoreCase(rawName))
      super.setRecording(true);
    else if ("表:是否缩小字体填充_E706".equalsIgnoreCase(rawName))
      super.setRecording(true);
  }

  @Override
  public void endElement(String uri, String localName, String rawName)
  {
    // The base endElement runs before getText() is read, so each branch below uses whatever text
    // the base class has collected for this element.
    super.endElement(uri, localName, rawName);
    if ("表:水平对齐方式_E700".equalsIgnoreCase(rawName)) {
      this.format.setHorizontalAlign(AttributeCodec.parseHorizontalAlign(getText()));
    }
    else if ("表:垂直对齐方式_E701".equalsIgnoreCase(rawName)) {
      this.format.setVerticalAlign(AttributeCodec.parseVerticalAlignCode(getText()));
    }
    else if ("表:缩进_E702".equalsIgnoreCase(rawName)) {
      // Integer.valueOf throws NumberFormatException on empty or non-integer text such as "" or
      // "2.5"; there is no fallback value.
      this.format.setIndent(Integer.valueOf(getText()).intValue());
    }
    else if ("表:文字排列方向_E703".equalsIgnoreCase(rawName)) {
      this.format.setTextDirection((int) AttributeCodec.parseTextDirection(getText()));
    }
    else if ("表:文字旋转角度_E704".equalsIgnoreCase(rawName)) {
      this.format.setTextRotation(Integer.valueOf(getText()).intValue());
    }
    else if ("表:是否自动换行_E705".equalsIgnoreCase(rawName)) {
      // Boolean.valueOf gives true only for "true" in any letter case; any other text, including
      // "1" or "yes", gives false.
      this.format.setWrapText(Boolean.valueOf(getText()).booleanValue());
    }
    else if ("表:是否缩小字体填充_E706".equalsIgnoreCase(rawName))
      this.format.setShrinkToFit(Boolean.valueOf(getText()).booleanValue());
  }

  @Override
  public void writeIndent(Writer out, int indent)
  {
    writeText(out, indent, "表:对齐格式_E7A8");
    closeStartTag(out, indent);
    writeText(out, indent + 1, "表:水平对齐方式_E700");
    // The two alignment children and the direction child are written unconditionally; indent,
    // rotation, wrap and shrink depend on attribute flags.
    writeAttr(out, AttributeCodec.formatParagraphAlign((int) this.format.getFillMode()));
    writeEmpty(out, indent + 1);
    writeText(out, indent + 1, "表:垂直对齐方式_E701");
    writeAttr(out, AttributeCodec.formatVerticalAlignCode(this.format.getScaleType()));
    writeEmpty(out, indent + 1);
    // optional entries are only written when their attribute has been set
    if (this.format.hasAttribute(Integer.valueOf(1610809359))) {
      writeText(out, indent + 1, "表:缩进_E702");
      writeAttr(out, String.valueOf(this.format.getPrintCount()));
      writeEmpty(out, indent + 1);
    }
    writeText(out, indent + 1, "表:文字排列方向_E703");
    writeAttr(out, AttributeCodec.formatTextDirection(this.format.getPaperSize()));
    writeEmpty(out, indent + 1);
    if (this.format.hasAttribute(Integer.valueOf(1610809361))) {
      writeText(out, indent + 1, "表:文字旋转角度_E704");
      writeAttr(out, String.valueOf(this.format.getCopies()));
      writeEmpty(out, indent + 1);
    }
    if (this.format.hasAttribute(Integer.valueOf(1610809356))) {
      writeText(out, indent + 1, "表:是否自动换行_E705");
      writeAttr(out, String.valueOf(this.format.isCentered()));
      writeEmpty(out, indent + 1);
    }
    if (this.format.hasAttribute(Integer.valueOf(1610809357))) {
      writeText(out, indent + 1, "表:是否缩小字体填充_E706");
      writeAttr(out, String.valueOf(this.format.isFitToPage()));
      writeEmpty(out, indent + 1);
    }
    // Called at the outer indent, this ends the alignment element opened at the top of the method.
    writeEmpty(out, indent);
  }
}
