/*
 * Base class for reading configuration XML with SAX. It delegates each element event to a stack of
 * XmlElementHandler objects whose root comes from the subclass. startElement asks the handler on
 * top to push the child's handler, characters collects text, and endElement lets the top handler
 * consume that text and pop itself. Each parse method feeds a source to the Xerces reader and
 * returns whatever getResult yields; the stack and text buffer belong to the instance and are
 * reused across parses.
 */
package ccit.security;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

// ==============================================================================
//  使用SAX解析XML文件的基础类
// ==============================================================================
public abstract class XmlConfigReader extends DefaultHandler {
	// ==========================================================================
	//  private信息
	// ==========================================================================
	private XMLReader xmlReader;	// XML解析器对象
	/**
	 * The bottom entry is the root handler pushed by the constructor. A well-formed document
	 * brings the stack back to just that entry, because the document element's end is handled by
	 * that element's own handler, not by the root.
	 */
	private Stack elementStack = new Stack();	// 元素处理器栈
	private CharArrayWriter textBuffer = new CharArrayWriter();	// 内容缓冲区

	// ==========================================================================
	//  抽象函数，创建根元素的处理器
	//  返回：根元素的处理器
	// ==========================================================================
	public abstract XmlElementHandler createRootHandler();

	// ==========================================================================
	//  抽象函数，获取处理结果
	//  返回：处理结果
	// ==========================================================================
	public abstract Object getResult();

	// ==========================================================================
	//  默认的构造函数
	//  构造函数中首先创建了系统的XML文件解析器，然后创建了第一个元素的处理器
	//  并且把该处理器放入了元素处理器的桟中。
	// ==========================================================================
	public XmlConfigReader() {
        try {
			// If the Xerces class cannot be loaded, the error is only printed and xmlReader stays
			// null. parseSource then throws NullPointerException, which the parse wrappers catch
			// and turn into null.
			xmlReader = XMLReaderFactory
				.createXMLReader("org.apache.xerces.parsers.SAXParser");
			// 禁止解析外部实体
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
        catch(Exception e) {
			e.printStackTrace();
        }

		// createRootHandler is overridable and runs here, before any subclass field initializer,
		// so overrides must not rely on subclass fields.
		elementStack.push(createRootHandler());	//在桟头部压入第一个元素的处理器
	}

	// ==========================================================================
	//  通过XML文件的系统标识(URI)读取XML的公用接口
	//  参数：configXML XML文件的系统标识(URI)
	//  返回：解析结果对象
	// ==========================================================================
	public Object parseString(String configXML) {
		try {
			return parseSource(new InputSource(configXML));
		}
		catch( Exception e ) {
			e.printStackTrace();
			// Returning null is the only failure signal; the exception itself is just printed.
			return null;
		}
	}

	// ==========================================================================
	//  通过输入流读取XML的公用接口
	//  参数：in 输入流对象
	//  返回：解析结果对象
	// ==========================================================================
    public Object parseStream(InputStream in) {
		try {
			return parseSource(new InputSource(in));
		}
		catch( Exception e ) {
			e.printStackTrace();
			return null;
		}
    }

	// ==========================================================================
	//  通过字符流读取XML的公用接口
	//  参数：in 字符流对象
	//  返回：解析结果对象
	// ==========================================================================
	public Object parseReader(Reader in) {
		try {
			return parseSource(new InputSource(in));
		}
		catch( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}

	// ==========================================================================
	//  读取XML的公用函数
	//  参数：xmlIns XML源
	//  返回：解析结果对象
	//  异常：IOException, SAXException
	// ==========================================================================
	private synchronized Object parseSource(InputSource xmlIns) throws IOException, SAXException {
		// Synchronized because elementStack and textBuffer belong to the instance, and two parses
		// running at once would interleave their handler pushes.
		xmlReader.setContentHandler(this);
		xmlReader.parse(xmlIns);
		return getResult();
	}

	//===========================================================================
	// 实现DefaultHandler中的函数
	//===========================================================================

	// ==========================================================================
	// 解析到一个XML节点的开始时触发
	// 参数：各个属性含义分别为：
	//		uri 节点的命名空间的URI，如果没有则为""
	//		localName 没有命名空间的节点原名称
	//		qName 节点的原名称
	//		atts 节点中包含的属性
	// ==========================================================================
	@Override
	public void startElement (String uri, String localName, String qName, Attributes atts) {
		// The buffer is reset at every start tag, so at an end tag it holds the text seen since
		// the latest start. For <A><B>x</B> y</A>, B ends holding x and A ends holding x y.
		textBuffer.reset();	//清空文本缓冲区
		XmlElementHandler topHandler = (XmlElementHandler)elementStack.peek();	//取得栈头部的元素处理器
		//调用取出的处理器的启动子元素的处理函数
		topHandler.startChild(uri, localName, qName, atts, elementStack);
	}

	// ==========================================================================
	// 解析到一个XML节点的结束时触发
	// 参数：各个属性含义分别为：
	//		uri 节点的命名空间的URI，如果没有则为""
	//		localName 没有命名空间的节点原名称
	//		qName 节点的原名称
	// ==========================================================================
	@Override
	public void endElement (String uri, String localName, String qName) {
		// The top entry here is the handler of the element that is ending, pushed at its start;
		// its endChild pops it.
		XmlElementHandler topHandler = (XmlElementHandler)elementStack.peek();	//取得栈头部的元素处理器
		//调用取出的处理器的关闭子元素的处理函数
		topHandler.endChild(uri, localName, qName, textBuffer, elementStack);
	}

	// ==========================================================================
	// 解析到一个XML节点的内容时触发
	// 参数：各个属性含义分别为：
	//		ch 内容字符数组
	//		start 内容在数组中的起始位置
	//		length 内容的长度
	// ==========================================================================
	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one run of text across several calls, so each chunk is appended rather
		// than replacing the buffer.
		textBuffer.write(ch, start, length);	//把内容放入内容缓冲区中去
	}
}
