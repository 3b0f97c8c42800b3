/*
 * Wraps one DOM node and answers XPath queries against it. The stream constructor parses a whole
 * document with namespace awareness off and uses the Document as the context; the Element
 * constructor limits relative queries to that element. The query methods go through nodes and keep
 * only Element results. They report no match as null, except texts, which returns an empty array.
 * The static helpers read attributes, trimmed text and child elements of any element without
 * XPath.
 */
package ralleza.office.parser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 读任务包XML(Main.xml等)的帮助类：以XPath查找元素、属性和文本。
 * 相对路径从构造时的元素(或文档)开始，以“/”开头的路径从文档根开始。
 */
public class XMLHelper {

	private final Node context;

	/**
	 * Each helper gets its own XPath object; XPath objects are not thread-safe, so one helper
	 * should be used from one thread at a time.
	 */
	private final XPath xpath = XPathFactory.newInstance().newXPath();

	/**
	 * 解析输入流中的XML文档；流在读完后关闭。
	 */
	public XMLHelper(InputStream in) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With namespace awareness off, prefixed names stay plain node names, so paths and
			// element() match them literally.
			factory.setNamespaceAware(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc;
			try {
				doc = builder.parse(in);
			} finally {
				// The stream is closed even when parsing fails, so callers such as ParseInvoker do
				// not depend on closing it themselves.
				in.close();
			}
			this.context = doc;
		} catch (Exception e) {
			// Parser setup and parse errors both surface as IllegalArgumentException;
			// ParseInvoker.getParser lets it pass on to the catch in its call overloads.
			throw new IllegalArgumentException("XML解析失败", e);
		}
	}

	/**
	 * 以元素为查找的起点。
	 */
	public XMLHelper(Element element) {
		this.context = element;
	}

	private Element root() {
		// With a Document context the root element is used; with an Element context, that element
		// itself is used.
		if (context instanceof Document) {
			return ((Document) context).getDocumentElement();
		}
		return (Element) context;
	}

	private NodeList nodes(String path) {
		// A null path or context gives null, which find and list pass on as no match. A malformed
		// expression throws IllegalArgumentException carrying the path.
		if (context == null || path == null) {
			return null;
		}
		try {
			return (NodeList) xpath.evaluate(path, context, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(path, e);
		}
	}

	/** 第一个匹配的元素，没有时为null */
	public Element find(String path) {
		NodeList list = nodes(path);
		if (list == null) {
			return null;
		}
		for (int i = 0; i < list.getLength(); i++) {
			// Non-element matches are skipped. For example, path "@Type" matches an attribute
			// node, so find returns null for it.
			if (list.item(i) instanceof Element) {
				return (Element) list.item(i);
			}
		}
		return null;
	}

	/** 所有匹配的元素，没有时为null */
	public Element[] list(String path) {
		NodeList list = nodes(path);
		if (list == null) {
			return null;
		}
		List result = new ArrayList();
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i) instanceof Element) {
				result.add(list.item(i));
			}
		}
		// An empty result is null rather than an empty array, so callers must check for it; texts
		// turns that null into an empty array.
		return result.isEmpty() ? null : (Element[]) result.toArray(new Element[result.size()]);
	}

	/** 第一个匹配元素的文本 */
	public String text(String path) {
		return text(find(path));
	}

	/** 所有匹配元素的文本 */
	public String[] texts(String path) {
		Element[] elements = list(path);
		if (elements == null) {
			return new String[0];
		}
		String[] result = new String[elements.length];
		for (int i = 0; i < elements.length; i++) {
			// An entry is null when that element's trimmed text is empty, so the array length
			// still equals the number of matched elements.
			result[i] = text(elements[i]);
		}
		return result;
	}

	/** 起点元素(或文档根元素)的属性 */
	public String attr(String name) {
		return attr(root(), name);
	}

	/** 元素的属性，元素为null或没有该属性时为null */
	public static String attr(Element element, String name) {
		// getAttribute alone cannot tell a missing attribute from an empty one; this check makes a
		// missing attribute null.
		if (element == null || !element.hasAttribute(name)) {
			return null;
		}
		return element.getAttribute(name);
	}

	/** 元素去掉首尾空白的文本，元素为null或文本为空时为null */
	public static String text(Element element) {
		if (element == null) {
			return null;
		}
		String text = element.getTextContent();
		if (text == null) {
			return null;
		}
		text = text.trim();
		// getTextContent joins the text of all descendants, so text from nested elements is
		// included. Text made only of whitespace becomes null.
		return text.length() == 0 ? null : text;
	}

	/** 第一个子元素 */
	public static Element child(Element element) {
		if (element == null) {
			return null;
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	/** 所有子元素 */
	public static Element[] children(Element element) {
		List result = new ArrayList();
		if (element != null) {
			for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					result.add(n);
				}
			}
		}
		return (Element[]) result.toArray(new Element[result.size()]);
	}

	/** 第一个名为name的子元素 */
	public static Element element(Element element, String name) {
		if (element == null) {
			return null;
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Compares the raw node name, including any prefix, and looks only at direct children,
			// not deeper descendants.
			if (n instanceof Element && name.equals(n.getNodeName())) {
				return (Element) n;
			}
		}
		return null;
	}
}
