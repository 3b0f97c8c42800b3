package office.io.wp.docx;

import app.office.dom.ValueMapper;
import ralleza.office.dom.field.TableRowNode;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

// UOF中的表格样式
public class StyleParser extends AbstractPart
{
  public static final String nameTag = "w:name";
  public static final String qFormatTag = "w:qFormat";
  public static final String rsidTag = "w:rsid";
  public static final String valAttr = "w:val";
  public static final String uiPriorityTag = "w:uiPriority";
  public static final String semiHiddenTag = "w:semiHidden";
  public static final String unhideTag = "w:unhideWhenUsed";
  public static final String basedOnTag = "w:basedOn";
  public static final String linkTag = "w:link";
  public static final String charStyleTag = "式样:文字表式样_9918";
  public static final String styleIdAttr = "标识符_4100";
  public static final String styleNameAttr = "名称_4101";
  public static final String styleTypeAttr = "类型_4102";
  public static final String aliasAttr = "别名_4103";
  public static final String basedOnAttr = "基式样引用_4104";
  public static final String nextStyleAttr = "后继式样引用_4101"; 
  private UofDocument document = null;
  private TableRowNode style;

  public StyleParser(TableRowNode paramStyle, UofDocument paramDocument)
  {
    this.style = paramStyle;
    this.document = paramDocument;
  }

  @Override
  public void startElement(String paramString1, String paramString2, String paramString3, Attributes paramAttributes)
  {
    if (getElementName().equalsIgnoreCase(paramString3))
    {
      if (isIndent()) {
        System.out.println(getClass().getSimpleName() + "开始解析");
      }
      // A new table-row style is created when none was passed in; it is added to the document once
      // its attributes are read.
      if (style == null) {
    	style = new TableRowNode(null, null); // 新建一个表行式样
      }
      String str = paramAttributes.getValue(styleIdAttr);
      if (str != null) {
    	style.setId(str);
      }
      str = paramAttributes.getValue(styleNameAttr);
      if (str != null) {
    	style.setName2(str);
      }
      str = paramAttributes.getValue(styleTypeAttr);
      if (str != null) {
    	style.setLevel(ValueMapper.parseLayoutMode(str));
      }
      // 别名
      str = paramAttributes.getValue(aliasAttr);
      if (str != null) {
    	style.setAlias(str);
      }
      // 对应属性:基式样引用
      str = paramAttributes.getValue(basedOnAttr);
      // The base style is looked up by id at parse time, so it has to be registered before this
      // style for the lookup to find it.
      if (str != null) {
    	style.setParentStyle(document.findElementByNameOrId(str));
      }
      // 对应属性:后继式样引用
      str = paramAttributes.getValue(nextStyleAttr);
      if (str != null)
      {
        // A style naming itself as next points to itself directly, because it is not yet in the
        // document when findStyle runs.
        if (str.equals(style.getId())) {
          style.setNextStyle(style);
        } else {
        	style.setNextStyle(document.findElementByNameOrId(str));
        }
      }
      document.addElement(style);
    }
    else if (charStyleTag.equalsIgnoreCase(paramString3)) {
    	// Child handlers are given this parser's element name rather than the child tag, so they
    	// end together with the style element.
    	ralleza.office.io.wp.content.TableProperties localStyleHandler = new ralleza.office.io.wp.content.TableProperties(style.getRowStyle(), document);
    	localStyleHandler.setParent(this);
    	localStyleHandler.setElementName(getElementName());
    	getContext().addChild(localStyleHandler);
    	localStyleHandler.startElement(paramString1, paramString2, paramString3, paramAttributes);
    }
    else if ("w:name".equalsIgnoreCase(paramString3)) {
      String str = paramAttributes.getValue(valAttr);
      if (str != null) {
    	  style.setName2(str);
      }
    }
    else if ("w:basedOn".equalsIgnoreCase(paramString3)) {
      String str = paramAttributes.getValue(valAttr);
      if (str != null) {
    	style.setParentStyle(document.findElementByNameOrId(str));
      }
    }
    else if ("w:tblPr".equalsIgnoreCase(paramString3)) {
    	TableProperties localTableProperties = new TableProperties(style.getRowStyle(), document);
    	localTableProperties.setParent(this);
    	localTableProperties.setElementName(getElementName());
    	getContext().addChild(localTableProperties);
    	localTableProperties.startElement(paramString1, paramString2, paramString3, paramAttributes);
    }
  }

  @Override
  public void finishElement(XmlNodeHandler paramXmlNodeHandler) {
	    // The TableProperties pushed for w:tblPr ends with the style's end tag: it is popped, then
	    // this parser, so the next w:style goes to a new handler.
	    if (paramXmlNodeHandler instanceof TableProperties)
	    {
	      if (isIndent()) {
	        System.out.println(paramXmlNodeHandler.getClass().getSimpleName() + "结束解析'" + paramXmlNodeHandler.getElementName() + "'");
	      }
	      getContext().endChild();
	    }
	    super.finishElement(this);
	  }

  @Override
  public void writeIndent(Writer paramWriter, int paramInt) {
    writeText(paramWriter, paramInt, charStyleTag);
    writeStringAttr(paramWriter, styleIdAttr, style.getId());
    if (style.hasAttribute(268435459)) {
      writeStringAttr(paramWriter, styleNameAttr, style.getName2());
    }
    if (style.hasFlag((byte) 8)) {
      writeStringAttr(paramWriter, styleTypeAttr, ValueMapper.formatLayoutMode(style.getLevel()));
    }
    if (style.hasAttribute(268435460)) {
      writeStringAttr(paramWriter, aliasAttr, style.getAlias());
    }
    // The base and next ids are read through the linked styles, so these flags require those links
    // to be set.
    if (style.hasAttribute(268435457)) {
      writeStringAttr(paramWriter, basedOnAttr, style.getParentStyle().getId());
    }
    if (style.hasAttribute(268435458)) {
      writeStringAttr(paramWriter, nextStyleAttr, style.getNextStyle().getId());
    }
    closeStartTag(paramWriter, paramInt);
    ralleza.office.io.wp.content.TableProperties localStyleHandler = new ralleza.office.io.wp.content.TableProperties(style.getRowStyle(), document);
    localStyleHandler.setParent(this);
    // The property handler writes the style's inner content between the open and close tags of the
    // style element.
    localStyleHandler.writeEmptyHook(paramWriter, paramInt);
    writeEmpty(paramWriter, paramInt);
  }
}
