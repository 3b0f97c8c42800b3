/*
 * Writes the opening of the extension area part: an XML declaration, then the root start tag
 * carrying the extension namespace, the XML Schema instance namespace and the schema location.
 * Parsing only prints a debug trace and stores nothing. Its writeIndent writes no children and no
 * end tag, so the caller must append the area's content and close the root element after it.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.uof.UofNameConstants;
import office.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 扩展区的输出器
 */
public class ExtensionAreaWriter extends AbstractPart implements UofNameConstants{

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
	 * 扩展区根标签
	 */
	public static final String extendAreaTag = "扩展:扩展区_B200";	
	
	/**
	 * 文档
	 */
	protected UofDocument document = null;
	
	/**
	 * The document is kept for subclasses and callers; nothing is read from it here.
	 */
	public ExtensionAreaWriter(UofDocument document){
		super();
		this.document = document;
	}
	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Element content is ignored; with debugging on, each start tag name is only printed.
		if(isDebug()){
			System.out.println(getClass().getSimpleName() + "开始一个节点" + qName);
		}
	}


	@Override
	public void writeIndent(Writer writer, int indent)throws IOException {
		// The declaration has to come first, because nothing may precede it in an XML file.
		writer.write(XmlUtil.defaultXmlDeclaration());
		writeStartTag(writer,indent,extendAreaTag);
		
		// Attributes are appended to the still-open start tag, so they must follow writeStartTag
		// and come before closeStartTag.
		writeAttribute(writer,extendNamespaceAttr,extendNamespaceUri);
		writeAttribute(writer,xsiNamespaceAttr,xsiNamespaceUri);
		writeAttribute(writer,schemaLocationAttr,schemaLocationValue);
		
		// Only the start tag is closed; the root element stays open for whatever the caller writes
		// next.
		closeStartTag(writer,indent);
	}
}
