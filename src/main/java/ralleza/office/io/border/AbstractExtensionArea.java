/*
 * Provides a base for the parts of the extension area: it holds the namespace and schema-location
 * attribute names and values used on the area's root tag, plus the document the part belongs to.
 * Each concrete subclass must implement both the parsing callback startElement and the output
 * method writeIndent.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 用于扩展区的各类下分部分（包括内容、字体等）的基类。
 * <p>主要定义了强制子类实现负责写的实现抽象方法。
 */
public abstract class AbstractExtensionArea extends AbstractPart implements XmlTagNames{
	/**
	 * 根标签扩展区的命名空间属性标识符
	 */
	public static final String extendNamespaceAttr = "xmlns:扩展";
	
	/**
	 * 根标签扩展区的XML Schema命名空间属性标识符
	 */
	public static final String xsiNamespaceAttr = "xmlns:xsi";
	
	/**
	 * 根标签扩展区的XML Schema位置属性标识符
	 */
	public static final String schemaLocationAttr = "xsi:schemaLocation";
	
	/**
	 * 扩展区的命名空间URI
	 */
	public static final String extendNamespaceUri = "http://schemas.uof.org/cn/2009/extend";
	
	/**
	 * 扩展区的命名空间XML Schema命名空间URI
	 */
	public static final String xsiNamespaceUri = "http://www.w3.org/2001/XMLSchema-instance";
	
	/**
	 * 扩展区的命名空间XML Schema位置URI
	 */
	public static final String schemaLocationValue = "http://schemas.uof.org/cn/2009/extend D:\\UOF\\uof2_schema\\扩展区.xsd";
	
	/**
	 * 当前文档
	 */
	protected UofDocument document = null;

	/**
	 * 构造一个表示内容的对象
	 * @param document 所属的文档
	 */
	public AbstractExtensionArea(UofDocument document){
		// Only the document is stored; the superclass's no-argument constructor runs implicitly
		// first.
		this.document = document;
	}
	
	/**
	 * 抽象方法，子类将给予具体实现
	 * @param writer 传递所使用的装置
	 * @param indentLevel 缩进的级别
	 */
	@Override
	public abstract void writeIndent(Writer writer, int indentLevel);
	
	/**
	 * Re-declared abstract so that every concrete subclass has to supply its own handling of
	 * element starts.
	 */
	@Override
	public abstract void startElement(String uri, String localName, String qName,
			Attributes attributes);
}
