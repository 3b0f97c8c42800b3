/*
 * Reads row properties into a RowProperties from a mix of DOCX and UOF elements and writes them
 * out in UOF form. Height and the repeat-header flag are set on the start tag. Cross-page and
 * render-mode values are taken from recorded text in endElement. writeIndent always writes a
 * height element, then cross-page, header-row and render-mode elements when their property keys
 * are present.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.RowProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

// 此类包含“行样式,single style line”
public class TableRowProperties extends XmlNodeHandler implements XmlTagNames
{
  public static final String trPrTag = "w:trPr";
  public static final String tblHeaderTag = "w:tblHeader";
  public static final String crossPageTag = "字:是否跨页_41BB";
  public static final String headerRowTag = "字:是否表头行_41BC";
  public static final String heightTag = "字:高度_41B8";
  public static final String fixedAttr = "固定值_41B9";
  public static final String minAttr = "最小值_41BA";
  public static final String renderModeTag = "字:绘制模式";
  private RowProperties rowProperties = null;

  public TableRowProperties(RowProperties rowProperties, UofDocument document)
  {
    this.rowProperties = rowProperties;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    // Recording is reset on each start tag and turned on only for elements whose text endElement
    // reads.
    super.setRecording(false);
    if (getElementName().equalsIgnoreCase(qName))
    {
      if (isIndent()) {
        System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
      }
    }
    else if (heightTag.equalsIgnoreCase(qName))
    {
      // Both attributes are checked; when both are present the minimum is read last and wins.
      // Example: fixedAttr=20 with minAttr=15 gives a non-fixed height of 15.
      String str = attributes.getValue(fixedAttr);
      if (str != null)
      {
        this.rowProperties.setFixedHeight(true);
        // Float.valueOf throws NumberFormatException on a non-numeric value.
        this.rowProperties.setHeight(Float.valueOf(str).floatValue());
      }
      str = attributes.getValue(minAttr);
      if (str != null)
      {
        this.rowProperties.setFixedHeight(false);
        this.rowProperties.setHeight(Float.valueOf(str).floatValue());
      }
    }
    // This is a separate if, not an else-if, so it is tested even after the height branch.
    if (crossPageTag.equalsIgnoreCase(qName)) { // 是否跨页
      super.setRecording(true);
    }
    // w:tblHeader sets header repeat on its presence alone; its attributes are not read.
    if ("w:tblHeader".equalsIgnoreCase(qName)) {
    	rowProperties.setHeaderRepeat(true);
    }
    else if (renderModeTag.equals(qName))
    {
      super.setRecording(true);
    }
  }

  @Override
  public void writeIndent(Writer writer, int indent)
  {
    writeText(writer, indent, trPrTag);
    closeStartTag(writer, indent);
    writeText(writer, indent + 1, heightTag);
    // Height is always written, as the fixed attribute when hasProperty reports its key and
    // otherwise as the minimum.
    if (this.rowProperties.hasProperty(Integer.valueOf(268894209))) {
      writeDoubleAttr(writer, fixedAttr, rowProperties.getHeight());
    } else {
      writeDoubleAttr(writer, minAttr, rowProperties.getHeight());
    }
    writeEmpty(writer, indent + 1);
    if (this.rowProperties.hasProperty(Integer.valueOf(268894211)))
    {
      writeText(writer, indent + 1, crossPageTag);
      // The cross-page element is written from getFillMode.
      writeBoolean(writer, this.rowProperties.getFillMode());
      writeEmpty(writer, indent + 1);
    }
    if (this.rowProperties.hasProperty(Integer.valueOf(268894212)))
    {
      writeText(writer, indent + 1, headerRowTag);
      writeBoolean(writer, this.rowProperties.isHeaderRepeat());
      writeEmpty(writer, indent + 1);
    }
    if (this.rowProperties.hasProperty(Integer.valueOf(268894214)))
    {
      writeText(writer, indent + 1, renderModeTag);
      writeAttr(writer, String.valueOf(this.rowProperties.getCellSpacing()));
      writeEmpty(writer, indent + 1);
    }
    writeEmpty(writer, indent);
  }
  
  @Override
  public void endElement(String uri, String localName, String qName) {
	    // The base call runs first; the text read below is whatever was recorded for this element.
	    super.endElement(uri, localName, qName);
	    if (crossPageTag.equalsIgnoreCase(qName))
	    {
	    	// Boolean.valueOf yields true only for true in any letter case; any other text,
	    	// including empty, yields false.
	    	this.rowProperties.setSplitAllowed(Boolean.valueOf(super.getText()).booleanValue());
	    }
	    else if ("字:绘制模式".equals(qName))
	    {
	    	// Integer.valueOf throws NumberFormatException on text that is not an integer, such as
	    	// an empty element.
	    	this.rowProperties.setCellSpacing(Integer.valueOf(getText()).intValue());
	    }
	  }
}
