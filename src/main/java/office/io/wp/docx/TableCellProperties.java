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
  private ParagraphFormat cellProperties = null;
  private FillStyle shading; // 单元格的底纹(背景色)
  private UofDocument document = null;
  private PageSetupFactory cellPropertyState;

  /**
   * Receives the format object that parsed values are written into and that writeIndent reads
   * back; the instance holds no state of its own beyond the last shading.
   */
  public TableCellProperties(ParagraphFormat paramCellProperties, UofDocument paramDocument)
  {
    this.cellProperties = paramCellProperties;
    this.document = paramDocument;
  }

  @Override
  public void endElement(String paramString1, String paramString2, String paramString3) {
	    super.endElement(paramString1, paramString2, paramString3);
	  }

	  @Override
	  public void startElement(String paramString1, String paramString2, String paramString3, Attributes paramAttributes)
	  {
	    // Recording is switched off on every start tag so that only the UOF flag elements below,
	    // which carry their value as text, turn it back on.
	    super.setRecording(false);
	    String str = null;
	    if (getElementName().equalsIgnoreCase(paramString3))
	    {
	      if (isIndent()) {
	        System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
	      }
	    }
	    else if ("w:tcW".equalsIgnoreCase(paramString3))
	    {
	      str = paramAttributes.getValue("w:w");
	      String type = paramAttributes.getValue("w:type");
	      // Only a "dxa" width is kept; "pct", "auto" or a missing type leave the width untouched,
	      // and the value is converted through Units before storing.
	      if ((str != null) && ("dxa".equals(type))) {
	    	cellProperties.setAbsoluteWidth(true);
	        cellProperties.setWidthValue((float)Units.convert(Double.valueOf(str).doubleValue()));
	      }
	    }
	    else if ("w:tcBorders".equalsIgnoreCase(paramString3))
	    {
	      // Borders get their own child handler; finishElement collects its Border2 once the child
	      // ends.
	      BordersPart localBordersPart = new BordersPart(null);
	      localBordersPart.setParent(this);
	      localBordersPart.setElementName(paramString3);
	      getContext().addChild(localBordersPart);
	      localBordersPart.startElement(paramString1, paramString2, paramString3, paramAttributes);
	    }
	    else if ("w:shd".equalsIgnoreCase(paramString3))
	    {
	      // A pattern fill is built first and kept in shading, so the pattern branch below can
	      // fill it in; the solid branch replaces it.
	      PatternFill localPatternFill = (PatternFill)FillStyle.ofPattern();
	      this.shading = localPatternFill;
	      str = paramAttributes.getValue("w:val");
	      // A missing val is treated like "clear": only the fill colour matters, and a missing
	      // fill leaves shading null.
	      if ((str == null) || (str.equals("clear")))
	      {
	        SolidFill localSolidFill = null;
	        str = paramAttributes.getValue("w:fill");
	        if (str != null)
	        {
	          // "auto" is mapped to white rather than passed to hex parsing, which would not
	          // accept it.
	          if ("auto".equalsIgnoreCase(str)) {
	            localSolidFill = new SolidFill(SpreadsheetColor.WHITE);
	          } else {
	            localSolidFill = new SolidFill(SpreadsheetColor.fromHexString(str));
	          }
	        }
	        this.shading = localSolidFill;
	      }
	      else
	      {
	        // "none" clears shading and returns before setNumberFormat, so the format keeps
	        // whatever shading it already had.
	        if (str.equalsIgnoreCase("none"))
	        {
	          this.shading = null;
	          return;
	        }
	        localPatternFill.setPattern(PatternImage.forType(AttributeValueConverter.parsePatternIndex(str)));
	        str = paramAttributes.getValue("w:color");
	        if (str != null) {
	          localPatternFill.setForeground(SpreadsheetColor.fromHexString(str));
	        }
	        str = paramAttributes.getValue("w:fill");
	        if (str != null)
	        {
	          if ("auto".equalsIgnoreCase(str)) {
	            localPatternFill.setBackground(SpreadsheetColor.WHITE);
	          } else {
	            localPatternFill.setBackground(SpreadsheetColor.fromHexString(str));
	          }
	        }
	      }
	      // The shading is stored through setNumberFormat, and writeIndent reads it back with
	      // getNumberFormat.
	      cellProperties.setNumberFormat(shading);
	    }
	    else if ("w:vAlign".equalsIgnoreCase(paramString3))
	    {
	      String str2 = paramAttributes.getValue("w:val");
	      cellProperties.setVerticalAlignment(AttributeCodec.parseVerticalAlignCode(str2));
	    }
	    else if (rowSpanTag.equalsIgnoreCase(paramString3))
	    {
	      // The span and flag elements keep their value as element text, so only recording is
	      // started here.
	      setRecording(true); // 跨行
	    }
	    else if (columnSpanTag.equalsIgnoreCase(paramString3))
	    {
	      setRecording(true); // 跨列
	    }
	    else if (wordWrapTag.equalsIgnoreCase(paramString3))
	    {
	      setRecording(true); // 是否自动换行
	    }
	    else if (fitTextTag.equalsIgnoreCase(paramString3))
	    {
	      setRecording(true); // 是否适应文字
	    }
	    else if (textDirectionTag.equals(paramString3))
	    {
	    }
	    else if (diagonalHeaderTag.equalsIgnoreCase(paramString3))
	    {
	    }
	    else if ("字:显示模式".equals(paramString3))
	    {
	      super.setRecording(true);
	    }
	  }

	  @Override
	  public void finishElement(XmlNodeHandler paramXmlNodeHandler)
	  {
	    if (isIndent()) {
	      System.out.println(paramXmlNodeHandler.getClass().getSimpleName() + "结束解析");
	    }
	    // The child is ended before its result is read; every finished child is popped, not only
	    // borders.
	    getContext().endChild();
	    if ((paramXmlNodeHandler instanceof BordersPart))
	    {
	      BordersPart localBordersPart = (BordersPart)paramXmlNodeHandler;
	      Border2 localBorder = localBordersPart.getBorder();
	      this.cellProperties.setBorder(localBorder);
	    }
	  }

  @Override
  public void writeIndent(Writer paramWriter, int paramInt)
  {
    writeText(paramWriter, paramInt, tcPrTag);
    // Each block is written only when the format marks that property as set; the numeric keys
    // identify the properties.
    if (this.cellProperties.hasProperty(Integer.valueOf(805371906)))
    {
      writeText(paramWriter, paramInt + 1, tcWTag);
      // Relative width is the default branch, so a width never parsed as "dxa" is written as
      // relative.
      if (!cellProperties.getFillMode()) {
        writeDoubleAttr(paramWriter, "相对值_41A3", this.cellProperties.getWidthValue());
      } else {
        writeDoubleAttr(paramWriter, "绝对值_41A2", this.cellProperties.getWidthValue());
      }
      closeEmptyTag(paramWriter, paramInt + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371907))) {
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371911)))
    {
      // Closing the start tag here only when borders exist means the enclosing tag stays open for
      // the attribute-style children written before it.
      closeStartTag(paramWriter, paramInt);
      Border2 border = this.cellProperties.getBorder();
      BordersPart localBorderHandler = new BordersPart(border);
      localBorderHandler.setElementName(tcBordersTag);
      localBorderHandler.writeIndent(paramWriter, paramInt + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371912)))
    {
      writeText(paramWriter, paramInt + 1, shadingTag);
      closeStartTag(paramWriter, paramInt);
      FillHandler localFillHandler = new FillHandler(this.cellProperties.getNumberFormat(), document);
      localFillHandler.writeIndent(paramWriter, paramInt + 2);
      writeEmpty(paramWriter, paramInt + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371913)))
    {
      writeText(paramWriter, paramInt + 1, vAlignTag);
      writeAttr(paramWriter, AttributeCodec.formatVerticalAlignCode(this.cellProperties.getVerticalAlignment()));
      writeEmpty(paramWriter, paramInt + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371915)))
    {
      writeText(paramWriter, paramInt + 1, rowSpanTag);
      writeInt(paramWriter, this.cellProperties.getRowSpan());
      writeEmpty(paramWriter, paramInt + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371914)))
    {
      writeText(paramWriter, paramInt + 1, columnSpanTag);
      writeInt(paramWriter, this.cellProperties.getColumnSpan());
      writeEmpty(paramWriter, paramInt + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371916)))
    {
      writeText(paramWriter, paramInt + 1, wordWrapTag);
      writeBoolean(paramWriter, this.cellProperties.isWordWrap());
      writeEmpty(paramWriter, paramInt + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371917)))
    {
      writeText(paramWriter, paramInt + 1, fitTextTag);
      writeBoolean(paramWriter, this.cellProperties.isAutoFit());
      writeEmpty(paramWriter, paramInt + 1);
    }
    if (this.cellProperties.hasProperty(Integer.valueOf(805371932)))
    { 
      writeText(paramWriter, paramInt + 1, "字:显示模式");
      writeAttr(paramWriter, String.valueOf(this.cellProperties.getSpacing()));
      writeEmpty(paramWriter, paramInt + 1);
    }
    writeEmpty(paramWriter, paramInt);
  }
}
