/*
 * Reads a character-format element into a CharacterFormat and writes one back out. While parsing,
 * one child tag is handed to a FontIo that is pushed onto the context's handler stack. When that
 * FontIo finishes, finishElement copies its east-Asian font, western font, size and colour into
 * fontProps. Two other child tags set bold and italic directly from their value attribute, and
 * writeIndent reverses the mapping, writing each part only when fontProps holds its key.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.CharacterFormat;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.FontIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class FontStyleParser extends XmlNodeHandler implements UofConstants {
  private CharacterFormat fontProps;
  /**
   * Only passed on to each FontIo this class creates; with the one-argument constructor it stays
   * null.
   */
  private Workbook sheet;

  public FontStyleParser(CharacterFormat props) {
    this.fontProps = props;
  }

  public FontStyleParser(CharacterFormat props, Workbook sheet) {
    this.fontProps = props;
    this.sheet = sheet;
  }

  @Override
  public void startElement(String uri, String localName, String tag, Attributes attrs) {
    // Console tracing happens only when isIndent is set and the tag is this handler's own element.
    if (getElementName().equalsIgnoreCase(tag) && isIndent()) {
      System.out.println(getClass().getSimpleName() + "\u5F00\u59CB\u8282\u70B9" + tag);
    }

    if ("\u5B57:\u5B57\u4F53".equalsIgnoreCase(tag)) {
      FontIo fontIo = new FontIo(null, sheet);
      fontIo.setParent(this);
      fontIo.setElementName(tag);
      // The new FontIo is pushed and then given this same start event, so it sees the attributes
      // of the element that created it as well as that element's children.
      getContext().pushHandler(fontIo);
      fontIo.startElement(uri, localName, tag, attrs);
    }

    else if ("\u5B57:\u7C97\u4F53".equalsIgnoreCase(tag)) {
      boolean bold = false;
      String value = null;
      // When the attribute is absent, bold is left as it was; parseBoolean yields true only for
      // "true" in any letter case, so any other text clears bold.
      if ((value = attrs.getValue("\u5B57:\u503C")) != null) {
        bold = Boolean.parseBoolean(value);
        fontProps.setBold(bold);
      }
    }
    else if ("\u5B57:\u659C\u4F53".equalsIgnoreCase(tag)) {
      boolean italic = false;
      String value = null;
      if ((value = attrs.getValue("\u5B57:\u503C")) != null) {
        // Boolean.valueOf gives the same result as parseBoolean above: true only for "true",
        // ignoring case.
        italic = Boolean.valueOf(value).booleanValue();
        fontProps.setItalic(italic);
      }
    }

  }

  @Override
  public void finishElement(XmlNodeHandler handler) {
    if (isIndent()) {
      System.out.println(handler.getClass().getSimpleName() + "\u7ED3\u675F\u89E3\u6790");
    }
    // The pop runs for every finishing child, not only FontIo, and happens before the FontIo
    // values are copied.
    getContext().popHandler();
    if (handler instanceof FontIo) {
      FontIo fontIo = (FontIo) handler;
      fontProps.setEastAsiaFont(fontIo.getEastFont());
      fontProps.setFontName(fontIo.getWesternFont());
      fontProps.setFontSize(fontIo.getFontSize());
      fontProps.setColor(fontIo.getColor());
    }

  }

  @Override
  public void writeIndent(Writer writer, int indent) {
    // The font block is written when any of these four keys is present, and the FontIo then
    // receives all four values read from fontProps, whether or not each one was set.
    if ((fontProps.containsKey(Integer.valueOf(806354950))) || (fontProps.containsKey(Integer.valueOf(806354951)))
        || (fontProps.containsKey(Integer.valueOf(806354952))) || (fontProps.containsKey(Integer.valueOf(806354953)))) {
      FontIo fontIo = new FontIo(null, sheet);
      fontIo.setWesternFont(fontProps.getFontName());
      fontIo.setEastFont(fontProps.getEastAsiaFont());
      fontIo.setFontSize(fontProps.getFontSize());
      fontIo.setColor(fontProps.getColor());
      fontIo.writeIndent(writer, indent + 1);
    }

    // Bold and italic are each written only when their own key is present, with the value as the
    // text "true" or "false".
    if (fontProps.containsKey(Integer.valueOf(806354954))) {
      writeText(writer, indent + 1, "\u5B57:\u7C97\u4F53");
      writeStringAttr(writer, "uof:locID", "t0089");
      writeStringAttr(writer, "uof:attrList", "\u503C");
      writeStringAttr(writer, "\u5B57:\u503C", "" + fontProps.isBold());
      closeStartTag(writer, indent + 1);
      writeEmpty(writer, indent);
    }

    if (fontProps.containsKey(Integer.valueOf(806354955))) {
      writeText(writer, indent + 1, "\u5B57:\u659C\u4F53");
      writeStringAttr(writer, "uof:locID", "t0090");
      writeStringAttr(writer, "uof:attrList", "\u503C");
      writeStringAttr(writer, "\u5B57:\u503C", "" + fontProps.isItalic());
      closeStartTag(writer, indent + 1);
      writeEmpty(writer, indent);
    }
  }
}
