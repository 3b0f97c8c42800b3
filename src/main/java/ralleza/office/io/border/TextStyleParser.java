/*
 * Parses a text-table style element into a TableRowNode and writes one back out. The root tag's
 * attributes are stored on the node, which is created here if the constructor received none; base
 * and next style references are resolved through the document and the style is added to the
 * document. Any other element is passed to a TableProperties handler for the style's row style,
 * pushed on the handler stack. writeIndent emits the root tag with its identifier and whichever
 * optional attributes the style reports, then the row style's properties, then the end tag.
 */
package ralleza.office.io.border;

import app.office.dom.ValueMapper;
import ralleza.office.dom.field.TableRowNode;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.ParagraphPropsHandler;
import ralleza.office.io.wp.content.TableProperties;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 解析文本表式样，对〈式样:文字表式样>标签的解析
 */
public class TextStyleParser extends AbstractPart {
	/**
	 * 文字表式样标签
	 */
	public static final String textStyleTag = "式样:文字表式样_9918";
	
	/**
	 * 标识符属性名称
	 */
	public static final String identifierAttr = "标识符_4100";
	
	/**
	 * 名称属性名称
	 */
	public static final String nameAttr = "名称_4101";
	
	/**
	 * 类型属性名称
	 */
	public static final String typeAttr = "类型_4102";
	
	/**
	 * 别名属性名称
	 */
	public static final String aliasAttr = "别名_4103";
	
	/**
	 * 基式样引用属性名称
	 */
	public static final String baseStyleRefAttr = "基式样引用_4104";
	
	/**
	 * 后继式样引用属性名称
	 */
	public static final String parentStyleRefAttr = "后继式样引用_4105";
	
	/**
	 * 文档
	 */
	private UofDocument document = null;
	
	/**
	 * 行式样节点
	 */
	private TableRowNode style = null;
	
	/**
	 * 创建一个解析器
	 * @param style 已有的行式样，若该参数为null则将创建新样式
	 */
	public TextStyleParser(TableRowNode style, UofDocument document){
		this.style = style;
		this.document = document;
	}


	/**
	 * <p>在节点开始处理时做一些处理
	 * <ul>
	 *   <li>检查节点是否为本类景域: 是-处理节点，否-建子类解析器</li>
	 *   <li>解析标识符，名称，类型，别名，基式样引用，后继式样引用，并设置到节点中</li>
	 *   <li>若为其它子节点，则由子类型解析器处理 </li>
	 * </ul>
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if(getElementName().equalsIgnoreCase(qName)){
			if(isDebug()){
				System.out.println(this.getClass().getSimpleName() + "开始解析");
			}
			// A style is created only when none was given to the constructor.
			if(style==null){
				style = new TableRowNode(null,null);
			}
			String temp = attributes.getValue(identifierAttr);
			if(temp != null){
				style.setName(temp);
			}
			temp = attributes.getValue(nameAttr);
			if(temp != null){
				style.setName2(temp);
			}
			temp = attributes.getValue(typeAttr);
			if(temp != null){
				// The type text is converted to a level by ValueMapper.parseLayoutMode, and
				// writeIndent converts it back with formatLayoutMode.
				int level = ValueMapper.parseLayoutMode(temp);
				style.setLevel(level);
			}
			temp = attributes.getValue(aliasAttr);
			if(temp!= null){
				style.setAlias(temp);
			}
			temp = attributes.getValue(baseStyleRefAttr);
			if(temp != null){
				// The base style is looked up in the document, so it resolves only if it was added
				// before this element was parsed.
				style.setParentStyle(document.findElementByNameOrId(temp));
			}
			temp = attributes.getValue(parentStyleRefAttr);
			if(temp != null){
				// A next-style reference to this style's own id links the style to itself, because
				// this style is added to the document only below and a lookup could miss it.
				if(temp.equals(style.getId())){
					style.setNextStyle(style);
				}
				else{
					style.setNextStyle(document.findElementByNameOrId(temp));
				}
			}
			// Each parsed root element adds its style, including a style passed in through the
			// constructor.
			document.addElement(style);
		}else{
			TableProperties tp = null;
			// Child elements are parsed into the style's row style; the handler is pushed so that
			// later events reach it.
			tp = new TableProperties(style.getRowStyle(), document);
			tp.setParent(this);
			tp.setElementName(getElementName());
			getHandlerStack().push(tp);
			tp.startElement(uri, localName, qName, attributes);
		}
	}

	/**
	 * @param element 子元素的解析器
	 */
	@Override
	public void finishElement(XmlNodeHandler element){
		// The stack is popped only for a finished ParagraphPropsHandler; in every case the
		// superclass is then told that this parser has finished.
		if(element instanceof ParagraphPropsHandler){
			if(isDebug()){
				System.out.println(element.getClass().getSimpleName() + "结束解析'" + element.getElementName() + "'");
			}
			getHandlerStack().pop();
		}
		super.finishElement(this);
	}
	
	/**
	 * 生成表行式样节点的xml表示，负责规范代码的生成。
	 * @param writer 输出的装置
	 * @param indent 缩进层次
	 */
	@Override
	public void writeIndent(Writer writer, int indent){
		writeStartTag(writer,indent, textStyleTag);
		writeAttribute(writer, identifierAttr, style.getId());
		// Each optional attribute is written only when the style reports having it.
		if(style.hasAttribute(268435459)){
			writeAttribute(writer, nameAttr, style.getName2());
		}
		if(style.hasFlag((byte)8)){
			writeAttribute(writer, typeAttr, ValueMapper.formatLayoutMode(style.getLevel()));
		}
		if(style.hasAttribute(268435460)){
			writeAttribute(writer, aliasAttr, style.getAlias());
		}
		if(style.hasAttribute(268435457)){
			// Assumes a base style is present whenever this attribute is set; a null base style
			// would throw NullPointerException.
			writeAttribute(writer, baseStyleRefAttr, style.getParentStyle().getId());
		}
		if(style.hasAttribute(268435458)){
			writeAttribute(writer, parentStyleRefAttr, style.getNextStyle().getId());												 
		}
		closeStartTag(writer,indent);
		TableProperties tp = new TableProperties(style.getRowStyle(), document);
		tp.setParent(this);
		// The row style's properties are written through TableProperties before the style's end
		// tag.
		tp.writeEmptyHook(writer, indent);

		writeEndTag(writer, indent);
	}

}
