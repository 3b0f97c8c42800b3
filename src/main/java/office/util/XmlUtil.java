/*
 * Reads and writes XML for the rest of the program. It parses streams or strings into
 * namespace-aware DOM trees, or feeds SAX events to a handler. It serialises documents and nodes
 * as UTF-8 XML, with or without a declaration. It also finds child elements by prefixed tag name,
 * decodes _xHHHH_ escapes in names, and canonicalizes raw XML bytes. Each parse, write or
 * canonicalize call builds its own factory, builder, transformer or service, so none is shared
 * between calls.
 */
package office.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.crypto.OctetStreamData;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.TransformService;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DOM/SAX 的读写工具
 */
public class XmlUtil {
	public static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * A new factory and builder are made for every call, so no builder instance is reused.
	 */
	private static DocumentBuilder newBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With namespace awareness on, elements keep their namespace URI, but getNodeName still
		// returns the prefixed name, and that is what findElement and findElements compare
		// against.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder();
	}

	/**
	 * 新建空文档
	 */
	public static Document newDocument() throws ParserConfigurationException {
		return newBuilder().newDocument();
	}

	/**
	 * 新建独立（standalone）的空文档
	 */
	public static Document newDocument2() throws ParserConfigurationException {
		Document doc = newBuilder().newDocument();
		// The standalone flag is carried into the XML declaration when the document is serialised.
		doc.setXmlStandalone(true);
		return doc;
	}

	/**
	 * 解析流为 DOM 文档（名称空间敏感）
	 */
	public static Document parseDocument(InputStream in)
			throws ParserConfigurationException, SAXException, IOException {
		return newBuilder().parse(in);
	}

	/**
	 * 解析 XML 文本，返回根元素
	 */
	public static Element parse(String xml)
			throws ParserConfigurationException, SAXException, IOException {
		// Reading through a StringReader hands the parser characters that are already decoded, so
		// any encoding named in the text's declaration does not change how it is read.
		return newBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/**
	 * 用 SAX 解析流
	 */
	public static void parseSax(InputStream in, DefaultHandler handler)
			throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(in, handler);
	}

	public static String defaultXmlDeclaration() {
		return XML_DECLARATION;
	}

	private static Transformer newTransformer(boolean omitDeclaration) throws TransformerException {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.setOutputProperty(OutputKeys.METHOD, "xml");
		// Only nodeToString omits the declaration; writeDocument and writeNode keep it.
		if (omitDeclaration) {
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		}
		return t;
	}

	/**
	 * 把整个文档写到 writer 并关闭它
	 */
	public static void writeDocument(Document doc, Writer writer)
			throws IOException, TransformerException {
		// The writer is closed even when the transform throws, so callers must not use it
		// afterwards.
		try {
			newTransformer(false).transform(new DOMSource(doc), new StreamResult(writer));
			writer.flush();
		} finally {
			writer.close();
		}
	}

	/**
	 * 把节点（UTF-8，带 XML 声明）写到流中，不关闭流
	 */
	public static void writeNode(OutputStream out, Node node)
			throws IOException, TransformerException {
		newTransformer(false).transform(new DOMSource(node), new StreamResult(out));
		out.flush();
	}

	/**
	 * 节点的 XML 文本，不带 XML 声明
	 */
	public static String nodeToString(Node node) throws TransformerException {
		StringWriter sw = new StringWriter();
		newTransformer(true).transform(new DOMSource(node), new StreamResult(sw));
		return sw.toString();
	}

	/**
	 * 按标签名（含前缀）找第一个直接子元素，没有时返回 null
	 */
	public static Element findElement(Element parent, String tagName) {
		if (parent == null) {
			return null;
		}
		// Only direct children are scanned, in document order; deeper descendants never match.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && tagName.equals(n.getNodeName())) {
				return (Element) n;
			}
		}
		return null;
	}

	/**
	 * 按路径 /a/b/c（相对 root 的子元素）找出所有匹配的元素
	 */
	public static Element[] findElements(Element root, String path) {
		List<Element> current = new ArrayList<Element>();
		current.add(root);
		// Example: for root <r><a><b/><b/></a><a><b/></a></r> and "/a/b", the empty first step is
		// skipped, step a gives both a elements, and step b gives all three b elements. A path of
		// "" or "/" returns just the root.
		for (String step : path.split("/")) {
			if (step.length() == 0) {
				continue;
			}
			List<Element> next = new ArrayList<Element>();
			for (Element e : current) {
				for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE && step.equals(n.getNodeName())) {
						next.add((Element) n);
					}
				}
			}
			current = next;
		}
		return current.toArray(new Element[current.size()]);
	}

	/**
	 * 还原编码过的 XML 名称：_xHHHH_ 还原为对应字符
	 */
	public static String decodeName(String name) {
		// Names without "_x" are returned unchanged, and so is null.
		if (name == null || name.indexOf("_x") < 0) {
			return name;
		}
		StringBuilder buf = new StringBuilder(name.length());
		int i = 0;
		while (i < name.length()) {
			char c = name.charAt(i);
			// A match needs seven characters from i; "p_x0041_q" at i=1 appends the character 0x41
			// ('A') and jumps to i=8. A malformed escape such as "_x12G4_" is copied character by
			// character.
			if (c == '_' && i + 6 < name.length() && name.charAt(i + 1) == 'x'
					&& name.charAt(i + 6) == '_' && isHex(name, i + 2, i + 6)) {
				buf.append((char) Integer.parseInt(name.substring(i + 2, i + 6), 16));
				i += 7;
			} else {
				buf.append(c);
				i++;
			}
		}
		return buf.toString();
	}

	private static boolean isHex(String s, int from, int to) {
		for (int i = from; i < to; i++) {
			// Character.digit accepts both upper- and lower-case hex letters.
			if (Character.digit(s.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 规范化 XML 字节。method 为规范化算法的 URI；不是时用 C14N 1.0，withComments 决定是否保留注释
	 */
	public static byte[] canonicalize(String method, byte[] data, boolean withComments)
			throws Exception {
		String alg = method;
		// Any method that does not start with the W3C namespace prefix or lacks "c14n" falls back
		// to inclusive C14N 1.0; for example, null with withComments true selects
		// INCLUSIVE_WITH_COMMENTS.
		if (alg == null || !alg.startsWith("http://www.w3.org/") || alg.indexOf("c14n") < 0) {
			alg = withComments ? CanonicalizationMethod.INCLUSIVE_WITH_COMMENTS
					: CanonicalizationMethod.INCLUSIVE;
		}
		TransformService ts = TransformService.getInstance(alg, "DOM");
		// The service is initialised with no parameter spec.
		ts.init(null);
		// The bytes go in as octet data for the service to parse itself, and the cast relies on
		// the result coming back as octets.
		OctetStreamData out = (OctetStreamData) ts.transform(
				new OctetStreamData(new ByteArrayInputStream(data)), null);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		InputStream in = out.getOctetStream();
		byte[] buf = new byte[4096];
		int n;
		// The result is copied out in 4096-byte chunks until read reports no more data.
		while ((n = in.read(buf)) > 0) {
			bout.write(buf, 0, n);
		}
		return bout.toByteArray();
	}
}
