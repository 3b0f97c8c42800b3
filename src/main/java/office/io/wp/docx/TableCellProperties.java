/*
 * Maps a DOCX w:tcPr cell-properties element onto a ParagraphFormat and writes cell properties
 * back out. Parsing handles width, borders, shading and vertical alignment directly. Borders go
 * through a BordersPart child that is pushed on the parse context, and its result is stored when
 * it finishes. Several UOF cell elements only switch on text recording. writeIndent checks the
 * format's property keys in a fixed order and emits one element per key that is present, with
 * borders and fill delegated to BordersPart and FillHandler.
 */
package office.io.wp.docx;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.ParagraphFormat;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.PatternImage;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

// 对应UOF中的“单元格样式”
public class TableCellProperties extends AbstractPart implements XmlTagNames
{
  public static final String tcPrTag = "w:tcPr";
  public static final String tcWTag = "w:tcW";
  public static final String widthAttr = "w:w";
  public static final String typeAttr = "w:type";
  public static final String tcBordersTag = "w:tcBorders";
  public static final String shadingTag = "w:shd";
  public static final String valAttr = "w:val";
  public static final String colorAttr = "w:color";
  public static final String fillAttr = "w:fill";
  public static final String vAlignTag = "w:vAlign";
  public static final String rowSpanTag = "字:跨行_41A6";
  public static final String columnSpanTag = "字:跨列_41A7";
  public static final String wordWrapTag = "字:是否自动换行_41A8";
  public static final String fitTextTag = "字:是否适应文字_41A9";
  public static final String textDirectionTag = "字:文字排列方向_41AA";
  public static final String diagonalHeaderTag = "字:斜线表头_41AB";
  /**
   * Target of every parsed value and source of everything writeIndent emits.
   */
  private ParagraphFormat cellProperties = null;
  /**
   * Holds the last fill built from w:shd; it ends up null for val none or for a clear shading with
   * no fill attribute.
   */
  private FillStyle shading; // 单元格的底纹(背景色)
  private UofDocument document = null;
  private PageSetupFactory cellPropertyState;

  public TableCellProperties(ParagraphFormat cellProperties, UofDocument document)
  {
    this.cellProperties = cellProperties;
    this.document = document;
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
	    super.endElement(uri, localName, qName);
	  }

	  @Override
	  public void startElement(String uri, String localName, String qName, Attributes attributes)
	  {
	    // Recording is reset on every start tag, so text is collected only for the elements that
	    // turn it back on below.
	    super.setRecording(false);
	    String str = null;
	    if (getElementName().equalsIgnoreCase(qName))
	    {
	      if (isIndent()) {
	        System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
	      }
	    }
	    else if ("w:tcW".equalsIgnoreCase(qName))
	    {
	      str = attributes.getValue("w:w");
	      String type = attributes.getValue("w:type");
	      // Only widths with type dxa are taken, and both the value and the type must be present;
	      // other types such as pct or auto leave the width unset. The value is converted by
	      // Units.convert before being stored as a float.
	      if ((str != null) && ("dxa".equals(type))) {
	    	cellProperties.setAbsoluteWidth(true);
	        cellProperties.setWidthValue((float)Units.convert(Double.valueOf(str).doubleValue()));
	      }
	    }
	    else if ("w:tcBorders".equalsIgnoreCase(qName))
	    {
	      // Borders are parsed by a child handler started with no existing border; its Border2 is
	      // picked up in finishElement.
	      BordersPart bordersPart = new BordersPart(null);
	      bordersPart.setParent(this);
	      bordersPart.setElementName(qName);
	      getContext().addChild(bordersPart);
	      bordersPart.startElement(uri, localName, qName, attributes);
	    }
	    else if ("w:shd".equalsIgnoreCase(qName))
	    {
	      // Starts as a pattern fill; the clear case below replaces it with a solid fill or null.
	      PatternFill patternFill = (PatternFill)FillStyle.ofPattern();
	      this.shading = patternFill;
	      str = attributes.getValue("w:val");
	      // A missing or clear val means a plain background: fill auto maps to white, any other
	      // value is read as hex, and with no fill attribute the shading becomes null. Example:
	      // val=clear with fill=FFFF00 gives a solid fill of that colour.
	      if ((str == null) || (str.equals("clear")))
	      {
	        SolidFill solidFill = null;
	        str = attributes.getValue("w:fill");
	        if (str != null)
	        {
	          if ("auto".equalsIgnoreCase(str)) {
	            solidFill = new SolidFill(SpreadsheetColor.WHITE);
	          } else {
	            solidFill = new SolidFill(SpreadsheetColor.fromHexString(str));
	          }
	        }
	        this.shading = solidFill;
	      }
	      else
	      {
	        // none clears the local shading and returns before setNumberFormat, so the cell format
	        // keeps whatever fill it already had.
	        if (str.equalsIgnoreCase("none"))
	        {
	          this.shading = null;
	          return;
	        }
	        // Any other val names a pattern; color sets the foreground and fill sets the
	        // background, where auto again means white.
	        patternFill.setPattern(PatternImage.forType(AttributeValueConverter.parsePatternIndex(str)));
	        str = attributes.getValue("w:color");
	        if (str != null) {
	          patternFill.setForeground(SpreadsheetColor.fromHexString(str));
	        }
	        str = attributes.getValue("w:fill");
	        if (str != null)
	        {
	          if ("auto".equalsIgnoreCase(str)) {
	            patternFill.setBackground(SpreadsheetColor.WHITE);
	          } else {
	            patternFill.setBackground(SpreadsheetColor.fromHexString(str));
	          }
	        }
	      }
	      // The fill is stored through setNumberFormat and read back through getNumberFormat when
	      // writing.
	      cellProperties.setNumberFormat(shading);
	    }
	    else if ("w:vAlign".equalsIgnoreCase(qName))
	    {
	      String alignValue = attributes.getValue("w:val");
	      // The raw w:val is passed straight to the codec, even when the attribute is absent and
	      // the value is null.
	      cellProperties.setVerticalAlignment(AttributeCodec.parseVerticalAlignCode(alignValue));
	    }
	    else if (rowSpanTag.equalsIgnoreCase(qName))
	    {
	      // The span, wrap, fit and display-mode elements only turn on text recording for their
	      // content.
	      setRecording(true); // 跨行
	    }
	    else if (columnSpanTag.equalsIgnoreCase(qName))
	    {
	      setRecording(true); // 跨列
	    }
	    else if (wordWrapTag.equalsIgnoreCase(qName))
	    {
	      setRecording(true); // 是否自动换行
	    }
	    else if (fitTextTag.equalsIgnoreCase(qName))
	    {
	      setRecording(true); // 是否适应文字
	    }
	    else if (textDirectionTag.equals(qName))
	    {
	    }
	    else if (diagonalHeaderTag.equalsIgnoreCase(qName))
	    {
	    }
	    else if ("字:显示模式".equals(qName))
	    {
	      super.setRecording(true);
	    }
	  }

	  @Override
	  public void finishElement(XmlNodeHandler child)
	  {
	    // Every finished child is popped from the context; only a BordersPart contributes a value.
	    if (isIndent()) {
	      System.out.println(child.getClass().getSimpleName() + "结束解析");
	    }
	    getContext().endChild();
	    if ((child instanceof BordersPart))
	    {
	      BordersPart bordersPart = (BordersPart)child;
	      Border2 border = bordersPart.getBorder();
	      this.cellProperties.setBorder(border);
	    }
	  }

  @Override
  public void writeIndent(Writer writer, int indent)
  {
    writeText(writer, indent, tcPrTag);
    // Each block below runs only when hasProperty reports its key, and the blocks run in this
    // fixed order; for width, getFillMode false selects the relative attribute and true the
    // absolute one.
    if (this.cellProperties.hasProperty(Integer.valueOf(805371906)))
    {
      writeText(writer, indent + 1, tcWTag);
      if (!cellProperties.getFillMode()) {
        writeDoubleAttr(writer, "相对值_41A3", this.cellProperties.getWidthValue());
      } else {
        writeDoubleAttr(writer, "绝对值_41A2", this.cellProperties.getWidthValue());
      }
      closeEmptyTag(writer, indent + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371907))) {
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371911)))
    {
      // Borders are written by a new BordersPart holding the stored Border2, one level deeper.
      closeStartTag(writer, indent);
      Border2 border = this.cellProperties.getBorder();
      BordersPart bordersPart = new BordersPart(border);
      bordersPart.setElementName(tcBordersTag);
      bordersPart.writeIndent(writer, indent + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371912)))
    {
      // The stored fill is written by a FillHandler two levels deeper, inside a w:shd element.
      writeText(writer, indent + 1, shadingTag);
      closeStartTag(writer, indent);
      FillHandler fillHandler = new FillHandler(this.cellProperties.getNumberFormat(), document);
      fillHandler.writeIndent(writer, indent + 2);
      writeEmpty(writer, indent + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371913)))
    {
      writeText(writer, indent + 1, vAlignTag);
      writeAttr(writer, AttributeCodec.formatVerticalAlignCode(this.cellProperties.getVerticalAlignment()));
      writeEmpty(writer, indent + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371915)))
    {
      // Spans and the two booleans are written as element content; the row span block comes before
      // the column span block.
      writeText(writer, indent + 1, rowSpanTag);
      writeInt(writer, this.cellProperties.getRowSpan());
      writeEmpty(writer, indent + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371914)))
    {
      writeText(writer, indent + 1, columnSpanTag);
      writeInt(writer, this.cellProperties.getColumnSpan());
      writeEmpty(writer, indent + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371916)))
    {
      writeText(writer, indent + 1, wordWrapTag);
      writeBoolean(writer, this.cellProperties.isWordWrap());
      writeEmpty(writer, indent + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371917)))
    {
      writeText(writer, indent + 1, fitTextTag);
      writeBoolean(writer, this.cellProperties.isAutoFit());
      writeEmpty(writer, indent + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371932)))
    { 
      writeText(writer, indent + 1, "字:显示模式");
      // Display mode is written as the string form of getSpacing.
      writeAttr(writer, String.valueOf(this.cellProperties.getSpacing()));
      writeEmpty(writer, indent + 1);
    }
    // Closes the w:tcPr element opened at the start.
    writeEmpty(writer, indent);
  }
}
