package ralleza.office.io.edf.layout;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 该类用于处理电子文档版式中的大纲标签
 * 
 */
public class OutlineNodeHandler extends AbstractPart
{
	/** Document2对象*/
	private Document2 document;
	/** 大纲树对象*/
	private TreeNode2 node = null;



	/** 版:大纲节点_FE77*/
	public static final String TAG_NODE = "版:大纲节点_FE77";
	/** 版:标题,属性 */
	public static final String ATTR_TITLE = "标题_FDF6";
	/** 版:字体引用,属性 */
	public static final String ATTR_FONT_REF = "字体引用_FDF7";
	/** 版:链接引用,属性 */
	public static final String ATTR_LINK_REF = "链接引用_FDF8";
	/** 版:颜色,属性 */
	public static final String ATTR_COLOR = "颜色_FDF9";
	/** 版:字号,属性 */
	public static final String ATTR_FONT_SIZE = "字号_FDFA";
	/** 版:粗体,属性 */
	public static final String ATTR_BOLD = "粗体_FDFB";
	/** 版:斜体,属性 */
	public static final String ATTR_ITALIC = "斜体_FDFC";
	/** 版:触发类型,属性 */
	public static final String ATTR_TRIGGER_TYPE = "触发类型_FDFD";
	/** 版:子节点_FDFE*/
	public static final String TAG_CHILD_NODE = "版:子节点_FDFE";

	
	/**
	 * 构造方法,给成员变量赋值
	 * 
	 * @param item 大纲中的一个节点
	 * @param document Document2对象
	 */
	public OutlineNodeHandler(TreeNode2 item, Document2 document)
	{
		this.node = item;
		this.document = document;
	}

	/**
	 * 获取TreeNode2对象
	 * 
	 * @return node(大纲树对象)
	 */
	public TreeNode2 getNode()
	{
		return node;
	}

	private boolean firstElement = true;

	/**
	 * 该方法用于接收大纲节点及其子节点的开始元素
	 * 
	 * @param uri 命名空间
	 * @param localName 不带前缀的名字(局部名称)
	 * @param qName 带前缀的名字 
	 * @param attributes 属性
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) 
	{
		super.setRecording(false);
		
		// 只解析第一个本节点标签
		if (getTagName().equals(qName) && firstElement) 
		{
			if(isDebug())System.out.println(this.getClass().getSimpleName()+"开始解析大纲节点" + qName);

			node =new TreeNode2(document);
			// Only top-level outline nodes are registered with the document; child nodes are
			// linked through appendChild instead.
			if(TAG_NODE.equals(getTagName()))
			{
				document.addOutlineNode(node);
			}

			String titleValue = attributes.getValue(ATTR_TITLE);
			if (titleValue != null)
			{
				node.setName4(titleValue);
			}
			
			String fontRefValue = attributes.getValue(ATTR_FONT_REF);
			if (fontRefValue != null)
			{
				// The reference is the id of a font declared in styles.xml, as a text's is, which
				// names the font read there (by name as before when no declaration has that id).
				FontConfig font = document.findFontByAlias(fontRefValue);
				node.setFont(font != null ? font : document.findFont(fontRefValue));
			}
			
			String linkRefValue = attributes.getValue(ATTR_LINK_REF);
			if (linkRefValue != null)
			{
				node.setOwner(document.findLink(linkRefValue));
			}
			
			String colorValue = attributes.getValue(ATTR_COLOR);
			if (colorValue != null)
			{
				node.setColorType(SpreadsheetColor.fromHexString(colorValue));
			}
			
			String fontSizeValue = attributes.getValue(ATTR_FONT_SIZE);
			if (fontSizeValue != null)
			{
				node.setFontSize(Float.valueOf(fontSizeValue).floatValue());
			}
			
			String boldValue = attributes.getValue(ATTR_BOLD);
			if (boldValue != null)
			{
				node.setLocked(Boolean.parseBoolean(boldValue));
			}

			String italicValue = attributes.getValue(ATTR_ITALIC);
			if (italicValue != null)
			{
				node.setFixed(Boolean.parseBoolean(italicValue));
			}
			
			String triggerValue = attributes.getValue(ATTR_TRIGGER_TYPE);
			if (triggerValue != null)
			{
				node.setOutlineLevel(AttributeConverter.parseEventType(triggerValue));
			}
			
			firstElement = false;
		}
		else if (TAG_CHILD_NODE.equals(qName))// 版:子节点_FDFE
		{
			// The child is registered with the parent handler before it starts, so its nested tags
			// reach it. Its node is created in its own startElement and taken by finishElement when
			// the child ends.
			OutlineNodeHandler childNode = new OutlineNodeHandler(null, document);
			childNode.setParent(this);
			childNode.setElementName(qName);
			
			getParent().appendChild(childNode);			
			childNode.startElement(uri, localName, qName, attributes);			
		}
	}

	/**
	 * 子节点处理结束时，将子节点处理器的大纲节点加入到当前节点
	 * 
	 * @param child 子节点
	 */
	@Override
	public void finishElement(XmlNodeHandler child)
	{
		if (child instanceof OutlineNodeHandler)
		{
			OutlineNodeHandler childNode = (OutlineNodeHandler) child;
			node.addChild(childNode.getNode());
		}
		super.finishElement(child);
	}

	/**
	 * 该方法用于写入大纲节点标签及其子节点标签,即输出xml 文件
	 * 
	 * @param out 输出流
	 * @param indent 标签开始位置缩进数目 
	 */
	@Override
	public void writeIndent(Writer out, int indent)
	{
		writeStartTag(out, indent, getTagName());
		// Without a node, the first sheet of the document is written in its place.
		if(node==null)	node = document.getSheet2(0);
		writeAttribute(out, ATTR_TITLE, node.getName4());	
		writeAttribute(out, ATTR_FONT_REF, node.getFont().getTypeName2());		
		// an entry without a link (none read, or no page appended after it) has no link reference
		if(node.getOwner()!=null)	writeAttribute(out, ATTR_LINK_REF, node.getOwner().getName23());
	
		// Non-default values are written, or all of them when enabled is set. The defaults are
		// black, size 12, not bold, not italic and trigger type 2, and they must match what the
		// reader assumes when an attribute is absent.
		if(!node.getColorType().equals(SpreadsheetColor.BLACK)||enabled)	writeAttribute(out, ATTR_COLOR, node.getColorType().toHexString());
		
		if(node.getFontSize()!=12f||enabled)	writeAttribute(out, ATTR_FONT_SIZE, node.getFontSize());
		
		if(node.isLocked()||enabled)	writeAttribute(out, ATTR_BOLD, node.isLocked());
		
		if(node.isFixed()||enabled)	writeAttribute(out, ATTR_ITALIC, node.isFixed());
		
		if(node.getOutlineLevel()!=2||enabled)	writeAttribute(out, ATTR_TRIGGER_TYPE, AttributeConverter.formatEventType(node.getOutlineLevel()));
		
		closeStartTag(out, indent);
		
		for (int i = 0; i < node.getChildCount(); i++)
		{
			TreeNode2 child = node.getChild(i);
			
			OutlineNodeHandler childNode = new OutlineNodeHandler(child, document);	
			childNode.setElementName(TAG_CHILD_NODE);
			childNode.writeElement(out, indent + 1);		
		}		
		writeEndTag(out, indent);
	}
}
