/*
 * Parses a cell style element into a Style, registers it with the document, and writes it back
 * out. On its own tag it reads the identifier, name, type and base-style attributes. It hands the
 * font, alignment, border and fill children to their own handlers, which it pushes onto the parser
 * context, and reads number-format attributes inline. finishElement copies the border and fill
 * results from finished children into the style. writeIndent and writeChildren write the style tag
 * with its attributes, then font, alignment and number format, then border and fill only when
 * present and flagged.
 */
package ralleza.office.io.spreadsheet;

import app.office.dom.ValueMapper;
import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Style;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.border.BordersElement;
import ralleza.office.io.border.CharPropertiesParser;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class CellStyleWriter extends AbstractPart
  implements UofConstants
{
  public static final String CELL_STYLE_TAG = "式样:单元格式样_9916";
  public static final String ID_ATTR = "标识符_E7AC";
  public static final String NAME_ATTR2 = "名称_E7AD";
  public static final String TYPE_ATTR2 = "类型_E7AC";
  public static final String BASE_STYLE_REF_ATTR = "基式样引用_E827";
  public static final String FONT_FORMAT_TAG = "表:字体格式_E7A7";
  public static final String ALIGNMENT_FORMAT_TAG = "表:对齐格式_E7A8";
  public static final String NUMBER_FORMAT_TAG = "表:数字格式_E7A9";
  public static final String CATEGORY_NAME_ATTR = "分类名称_E740";
  public static final String FORMAT_CODE_ATTR = "格式码_E73F";
  public static final String BORDER_TAG = "表:边框_4133";
  public static final String FILL_TAG = "表:填充_E7A3";
  public static final String TEXT_DIRECTION_TAG = "表:文字排列方向_E7AB";
  private UofDocument document;
  /**
   * The style being built or written; it is created in startElement if the constructor received
   * null.
   */
  private Style cellStyle;

  public CellStyleWriter(Style cellStyle, UofDocument document)
  {
    this.cellStyle= cellStyle;
    this.document= document;
  }

  @Override
  public void startElement(String namespaceURI, String localName, String rawName, Attributes atts)
  {
    super.setRecording(false);
    if (getElementName().equalsIgnoreCase(rawName)) {
      if (isIndent())
        System.out.println(getClass().getSimpleName() + "开始解析");
      // The other branches use cellStyle without a null check, so they rely on the style's own tag
      // having been handled first or on a non-null constructor argument.
      if (this.cellStyle == null) {
        this.cellStyle= new Style(null);
      }
      Object element= null;
      String value;
      if ((value = atts.getValue(ID_ATTR)) != null)
      {
        this.cellStyle.setId(value);
      }
      String value2;
      if ((value2 = atts.getValue(NAME_ATTR2)) != null)
      {
        // The name is kept apart from the identifier (setId, the name the cells refer to), as
        // writeIndent writes it (getName2).
        this.cellStyle.setName2(value2);
      }
      String value3;
      if ((value3 = atts.getValue(TYPE_ATTR2)) != null)
      {
        // When the type attribute is absent the level defaults to 2.
        this.cellStyle.setLevel(ValueMapper.parseLayoutMode(value3));
      } else {
        this.cellStyle.setLevel(2);
      }
      String value4;
      if ((value4 = atts.getValue(BASE_STYLE_REF_ATTR)) != null)
      {
        // The base style is looked up at parse time among elements already added to the document.
        this.cellStyle.setParentStyle(this.document.findElementByNameOrId(value4));
      }
      // The style is registered as soon as its start tag is read; the children parsed later modify
      // this same object in place.
      this.document.addElement(this.cellStyle);
    }
    else if (FONT_FORMAT_TAG.equalsIgnoreCase(rawName)) {
      // Each child handler is bound to part of the style, given this handler as parent so its
      // result comes back through finishElement, given its tag name, pushed onto the context, and
      // then sent the current start event so it also sees its own opening tag.
      CharPropertiesParser font = new CharPropertiesParser(this.cellStyle.getFontProps(), this.document);
      font.setParent(this);
      font.setElementName(rawName);
      getContext().addChildHandler(font);
      font.startElement(namespaceURI, localName, rawName, atts);
    }
    else if (ALIGNMENT_FORMAT_TAG.equalsIgnoreCase(rawName)) {
      // The alignment handler writes straight into the style's paragraph properties, so
      // finishElement has nothing to collect from it.
      AlignmentFormatWriter alignment = new AlignmentFormatWriter(this.cellStyle.getParagraphProps());
      alignment.setParent(this);
      alignment.setElementName(rawName);
      getContext().addChildHandler(alignment);
      alignment.startElement(namespaceURI, localName, rawName, atts);
    }
    else if (NUMBER_FORMAT_TAG.equalsIgnoreCase(rawName)) {
      String value5;
      if ((value5 = atts.getValue(CATEGORY_NAME_ATTR)) != null)
      {
        // The category and the type attribute on the style tag both go through setLevel, so a
        // category read here replaces the earlier value.
        this.cellStyle.setLevel(FormatNames.parseNumberFormat(value5));
      }
      String value6;
      if ((value6 = atts.getValue(FORMAT_CODE_ATTR)) != null)
      {
        this.cellStyle.setCategory(value6);
      }
    }
    else if (BORDER_TAG.equalsIgnoreCase(rawName)) {
      // Border and fill handlers start without a target object; their results are copied into the
      // style in finishElement.
      BordersElement border = new BordersElement(null);
      border.setParent(this);
      border.setElementName(rawName);
      getContext().addChildHandler(border);
      border.startElement(namespaceURI, localName, rawName, atts);
    }
    else if (FILL_TAG.equalsIgnoreCase(rawName)) {
      FillHandler fill = new FillHandler(null, this.document);
      fill.setParent(this);
      fill.setElementName(rawName);
      getContext().addChildHandler(fill);
      fill.startElement(namespaceURI, localName, rawName, atts);
    }
    else if (TEXT_DIRECTION_TAG.equalsIgnoreCase(rawName));
  }

  @Override
  public void finishElement(XmlNodeHandler child)
  {
    if (isIndent()) {
      System.out.println(child.getClass().getSimpleName() + "结束解析");
    }
    if ((child instanceof BordersElement)) {
      BordersElement borders = (BordersElement)child;
      this.cellStyle.setBorders(borders.getBorders());
    }
    else if ((child instanceof FillHandler)) {
      FillStyle fill= ((FillHandler)child).getFill();
      // A null fill from the child leaves any fill already on the style unchanged.
      if (fill != null) {
        this.cellStyle.setFill(fill);
      }
    }
    // The results are taken from the child before the base class finishes it.
    super.finishElement(child);
  }

  @Override
  public void writeIndent(Writer out, int indent)
  {
    writeText(out, indent, "式样:单元格式样_9916");
    writeStringAttr(out, ID_ATTR, this.cellStyle.getName23());
    writeStringAttr(out, NAME_ATTR2, this.cellStyle.getName2());
    writeStringAttr(out, TYPE_ATTR2, ValueMapper.formatLayoutMode(this.cellStyle.getLevel()));
    if (this.cellStyle.getParentStyle() != null) {
      // The base style is written by its id and only when one is set.
      writeStringAttr(out, BASE_STYLE_REF_ATTR, this.cellStyle.getParentStyle().getId());
    }
    closeStartTag(out, indent);
    writeChildren(out, indent);
    writeEmpty(out, indent);
  }

  public void writeChildren(Writer out, int indent)
  {
    // Font is written through a fresh CharPropertiesParser given the font tag as its element name,
    // while the alignment writer writes its own tag.
    CharPropertiesParser font = new CharPropertiesParser(this.cellStyle.getFontProps(), this.document);
    font.setElementName(FONT_FORMAT_TAG);
    font.writeIndent(out, indent + 1);
    new AlignmentFormatWriter(this.cellStyle.getParagraphProps()).writeIndent(out, indent + 1);
    // The number format is always written, with its category from getLevel2() and its code from
    // getCategory().
    writeText(out, indent + 1, "表:数字格式_E7A9");
    writeStringAttr(out, "分类名称_E740", FormatNames.numberFormatName(this.cellStyle.getLevel2()));
    writeStringAttr(out, "格式码_E73F", this.cellStyle.getCategory());
    closeEmptyTag(out, indent + 1);
    // Border and fill are written only when the object is non-null and its attribute flag is set;
    // either condition alone is not enough.
    if ((this.cellStyle.getTheme() != null) && (this.cellStyle.hasAttribute(Integer.valueOf(1610809351)))) {
      BordersElement borders = new BordersElement(this.cellStyle.getTheme());
      borders.setElementName("表:边框_4133");
      borders.setParent(this);
      borders.writeElement(out, indent + 1);
    }
    if ((this.cellStyle.getStyleSheet() != null) && (this.cellStyle.hasAttribute(Integer.valueOf(1610809352)))) {
      // The fill tag is written here and the fill handler's output is nested inside it, whereas
      // the border handler's writeElement is given the border tag as its element name.
      writeText(out, indent + 1, "表:填充_E7A3");
      closeStartTag(out, indent + 1);
      new FillHandler(this.cellStyle.getStyleSheet(), this.document).writeIndent(out, indent + 2);
      writeEmpty(out, indent + 1);
    }
  }
}
