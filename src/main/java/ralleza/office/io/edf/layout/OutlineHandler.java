/*
 * Reads the outline element of the layout and writes it back out. The outline's own start tag is
 * only logged. Each outline-node start gets a fresh OutlineNodeHandler, which is registered with
 * this handler's parent and then handed the same start tag so that it builds its node. Writing
 * emits the outline tag with one node element per sheet of the Document2, each one level deeper.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 该方法用于处理电子文档版式中的大纲标签
 * 
 */
public class OutlineHandler extends AbstractPart
{
	/** Document2对象*/
	private Document2 document;



	/** 版:大纲_FE76*/
	public static final String TAG_OUTLINE = "版:大纲_FE76"; 
	/** 版:大纲节点_FE77*/
	public static final String TAG_OUTLINE_NODE = "版:大纲节点_FE77"; 

	
	/**
	 * 构造方法,给成员变量赋值
	 * 
	 * @param document Document2对象
	 */
	public OutlineHandler(Document2 document)
	{
		this.document = document;
	}

	/**
	 * 该方法用于接收大纲标签及其大纲节点的开始元素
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
		// Text between outline tags is not collected.
		super.setRecording(false);
		
		if (getTagName().equals(qName))
		{
			if(isDebug())System.out.println(this.getClass().getSimpleName()+"开始解析大纲节点" + qName);
		}
		else if (TAG_OUTLINE_NODE.equals(qName))// 版:大纲节点_FE77
		{			
			OutlineNodeHandler childNode = new OutlineNodeHandler(null, document);
			childNode.setParent(this);
			childNode.setElementName(qName);
			
			// The child is registered before the start tag is forwarded, so the node's nested tags
			// are routed to it.
			getParent().appendChild(childNode);			
			childNode.startElement(uri, localName, qName, attributes);
		}
	}
	
	/**
	 * 该方法用于写入大纲标签以及大纲节点的标签,即输出xml 文件
	 * 
	 * @param out 输出流
	 * @param indent 标签开始位置缩进数目 
	 */
	@Override
	public void writeIndent(Writer out, int indent)
	{
		writeStartTag(out, indent, TAG_OUTLINE);
		closeStartTag(out, indent);
		
		// With no sheets, the outline is written as a bare start and end tag pair.
		for (int i = 0; i < document.getSheetCount2(); i++)
		{
			OutlineNodeHandler childNode = new OutlineNodeHandler(document.getSheet2(i), document);	
			childNode.setElementName(TAG_OUTLINE_NODE);
			childNode.writeElement(out, indent + 1);		
		}		
		writeEndTag(out, indent);
	}
}
