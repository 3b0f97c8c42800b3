/*
 * Reads a table style into a TableRowNode and writes it back as a UOF table style element. On its
 * own start tag it takes the id, name, type, alias, base and next style from UOF attributes, then
 * registers the node with the UofDocument. The DOCX children w:name and w:basedOn can later
 * overwrite the name and the base. Table property children (the UOF style tag and w:tblPr) go to
 * sub-handlers that are pushed onto the parse context and fill the node's row style. writeIndent
 * emits the same UOF attributes, each optional one only when the node reports it set, followed by
 * the row style body.
 */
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
  /**
   * Resolves base and next style references by name or id, and receives the parsed style.
   */
  private UofDocument document = null;
  /**
   * The node being filled; when it is null at the style's start tag a fresh one is created, so one
   * parser instance fills one style.
   */
  private TableRowNode style;

  public StyleParser(TableRowNode style, UofDocument document)
  {
    this.style = style;
    this.document = document;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    // Handles the parser's own element; each optional attribute is applied only when present, so a
    // missing attribute leaves the node's value unchanged.
    if (getElementName().equalsIgnoreCase(qName))
    {
      if (isIndent()) {
        System.out.println(getClass().getSimpleName() + "开始解析");
      }
      if (style == null) {
    	style = new TableRowNode(null, null); // 新建一个表行式样
      }
      String str = attributes.getValue(styleIdAttr);
      if (str != null) {
    	style.setId(str);
      }
      str = attributes.getValue(styleNameAttr);
      if (str != null) {
    	style.setName2(str);
      }
      str = attributes.getValue(styleTypeAttr);
      if (str != null) {
    	style.setLevel(ValueMapper.parseLayoutMode(str));
      }
      // 别名
      str = attributes.getValue(aliasAttr);
      if (str != null) {
    	style.setAlias(str);
      }
      // 对应属性:基式样引用
      str = attributes.getValue(basedOnAttr);
      if (str != null) {
    	style.setParentStyle(document.findElementByNameOrId(str));
      }
      // 对应属性:后继式样引用
      str = attributes.getValue(nextStyleAttr);
      if (str != null)
      {
        // A style naming its own id as next links to itself directly rather than through a
        // document lookup; the node is only added to the document at the end of this branch.
        if (str.equals(style.getId())) {
          style.setNextStyle(style);
        } else {
        	style.setNextStyle(document.findElementByNameOrId(str));
        }
      }
      // Registration comes after all attributes are applied, so the document receives the node
      // with them already set.
      document.addElement(style);
    }
    else if (charStyleTag.equalsIgnoreCase(qName)) {
    	// The UOF table-property element is delegated to a content-package handler that writes
    	// into the row style; it is pushed as the current child and given this start tag so it
    	// also sees its own opening element.
    	ralleza.office.io.wp.content.TableProperties styleHandler = new ralleza.office.io.wp.content.TableProperties(style.getRowStyle(), document);
    	styleHandler.setParent(this);
    	styleHandler.setElementName(getElementName());
    	getContext().addChild(styleHandler);
    	styleHandler.startElement(uri, localName, qName, attributes);
    }
    else if ("w:name".equalsIgnoreCase(qName)) {
      // The DOCX name child's w:val overrides any name taken from the start tag's attribute.
      String str = attributes.getValue(valAttr);
      if (str != null) {
    	  style.setName2(str);
      }
    }
    else if ("w:basedOn".equalsIgnoreCase(qName)) {
      String str = attributes.getValue(valAttr);
      if (str != null) {
    	style.setParentStyle(document.findElementByNameOrId(str));
      }
    }
    else if ("w:tblPr".equalsIgnoreCase(qName)) {
    	// The unqualified TableProperties here is the docx-package handler, distinct from the
    	// content-package one used for the UOF element above; both fill the same row style.
    	TableProperties tableProperties = new TableProperties(style.getRowStyle(), document);
    	tableProperties.setParent(this);
    	tableProperties.setElementName(getElementName());
    	getContext().addChild(tableProperties);
    	tableProperties.startElement(uri, localName, qName, attributes);
    }
  }

  @Override
  public void finishElement(XmlNodeHandler child) {
	    // The TableProperties pushed for w:tblPr ends with the style's end tag: it is popped, then
	    // this parser, so the next w:style goes to a new handler.
	    if (child instanceof TableProperties)
	    {
	      if (isIndent()) {
	        System.out.println(child.getClass().getSimpleName() + "结束解析'" + child.getElementName() + "'");
	      }
	      getContext().endChild();
	    }
	    // Passes this parser to the base class rather than the child that ended.
	    super.finishElement(this);
	  }

  @Override
  public void writeIndent(Writer writer, int indent) {
    // The id is always written; each other attribute is written only when its hasAttribute or
    // hasFlag check passes.
    writeText(writer, indent, charStyleTag);
    writeStringAttr(writer, styleIdAttr, style.getId());
    if (style.hasAttribute(268435459)) {
      writeStringAttr(writer, styleNameAttr, style.getName2());
    }
    if (style.hasFlag((byte) 8)) {
      writeStringAttr(writer, styleTypeAttr, ValueMapper.formatLayoutMode(style.getLevel()));
    }
    if (style.hasAttribute(268435460)) {
      writeStringAttr(writer, aliasAttr, style.getAlias());
    }
    if (style.hasAttribute(268435457)) {
      // Base and next styles are written by their ids, so a next style that points back at this
      // node writes this node's own id.
      writeStringAttr(writer, basedOnAttr, style.getParentStyle().getId());
    }
    if (style.hasAttribute(268435458)) {
      writeStringAttr(writer, nextStyleAttr, style.getNextStyle().getId());
    }
    closeStartTag(writer, indent);
    // The body comes from a fresh content-package TableProperties over the row style, after the
    // start tag is closed and before writeEmpty closes the element.
    ralleza.office.io.wp.content.TableProperties styleHandler = new ralleza.office.io.wp.content.TableProperties(style.getRowStyle(), document);
    styleHandler.setParent(this);
    styleHandler.writeEmptyHook(writer, indent);
    writeEmpty(writer, indent);
  }
}
