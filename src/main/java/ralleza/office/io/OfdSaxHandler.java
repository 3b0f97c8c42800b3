/*
 * Sends SAX events to the handler on top of a handler stack. startDocument pushes the root
 * handler; handlers then push children and pop themselves through this object, which they hold as
 * their context. The attributes of the first element are scanned once for prefixed namespace
 * declarations, which serve both prefix lookup and the rebuilding of xmlns attributes. Many
 * one-line methods are other names for pushHandler or popHandler, and the root-node getters all
 * return the single node given to setRootNode.
 */
package ralleza.office.io;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * OFD的SAX解析入口：
 * 1)通过处理器栈handlerStack管理当前的处理器，SAX事件交给栈顶的处理器处理。
 * 2)解析第一个元素时收集名字空间和前缀的对应关系。
 *
 *
 */
public class OfdSaxHandler extends DefaultHandler {
	/**
	 * Set only through setRootNode and returned by every root-node getter; null until it is set.
	 */
	private ListenerSupport currentNode = null;
	/**
	 * 处理器栈。
	 */
	public Stack handlerStack = new Stack();
	/**
	 * 当前处理的语法处理对象。
	 */
	private DefaultHandler activeHandler = null;
	/**
	 * 解析过程中不修改的根对象。
	 */
	private DefaultHandler rootHandler = null;

	/**
	 * 是否收集了名字空间的前缀。
	 */
	private boolean prefixesCollected = false;

	// ////////////////////////用来缓存的跟踪数据
	/**
	 * 名字空间和前缀的对应关系。
	 */
	private HashMap namespacePrefixes = new HashMap();
	/**
	 * 输出当前的名字空间的前缀。
	 */
	private String currentPrefix = "";
	/**
	 * 当前处理的名字空间。
	 */
	private String currentUri = "";

	/**
	 * The preset entry means the prefix map is never empty, because entries are only ever added to
	 * it.
	 */
	public OfdSaxHandler( XmlNodeHandler handler) {
		this.rootHandler = handler;
		handler.setContext(this);
		this.namespacePrefixes.put("http://www.ofdspec.org", "ofd");
	}

	/**
	 * 将字符内容交给当前的处理器
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		activeHandler.characters(ch, start, length);
	}

	@Override
	public void startDocument() {
		// Pushed first, the root handler stays at the bottom of the stack while child handlers
		// come and go above it.
		activeHandler = rootHandler;
		pushHandler(rootHandler);
	}

	/**
	 * Receive notification of a skipped entity.
	 * 
	 * @see org.xml.sax.ContentHandler#skippedEntity(java.lang.String)
	 */
	@Override
	public void skippedEntity(String name) throws SAXException {
		super.skippedEntity(name);
	}

	/**
	 * 返回当前名字空间的前缀。
	 * 
	 * @param uri
	 * @return
	 */
	public String getPrefix(String uri) {
		if (this.namespacePrefixes.size() <= 0)
			return "";
		// Acts as a one-entry cache. If the URI matches the last one asked for, ignoring case, the
		// remembered prefix is returned without a map lookup. A URI with no entry is cached with
		// the empty string and gets the empty string back.
		if (this.currentUri.equalsIgnoreCase(uri)) {
			return this.currentPrefix;
		}
		this.currentUri = uri;
		String prefix = (String) this.namespacePrefixes.get(uri);
		if (prefix == null) {
			this.currentPrefix = "";
			return "";
		}
		this.currentPrefix = prefix;
		return prefix;
	}

	/**
	 * 生成名字空间的声明。
	 * 
	 * @return
	 */
	public  String buildXmlnsDeclarations() {
		if (namespacePrefixes.size() <= 0)
			return "";
		String p = "";
		// Writes one xmlns:prefix="uri" pair per entry, each followed by two spaces, in HashMap
		// iteration order, which is unspecified.
		Iterator keys = this.namespacePrefixes.keySet().iterator();
		while (keys.hasNext()) {
			String uri = (String) keys.next();
			String prefix = (String) namespacePrefixes.get(uri);
			p += "xmlns:" + prefix + "=";
			p += "\"" + uri + "\"";
			p += "  ";
		}

		return p;
	}

	/**
	 * 收集名字空间和前缀的对应关系。
	 * 
	 * @param attributes
	 * @param map
	 */
	private void collectNamespaces(Attributes attributes, HashMap map) {
		if (map == null)
			return;

		int numAttributes = attributes.getLength();
		String qname = "";
		String prefix = "";
		String uri = "";
		for (int i = 0; i < numAttributes; i++) {
			qname = attributes.getQName(i);
			// Only qualified names that contain xmlns and a colon are recorded, so a default xmlns
			// declaration is skipped. The map is keyed by URI, so a later prefix for the same URI
			// replaces the earlier one; for example, xmlns:ofd with value U stores U → ofd.
			if (qname.contains("xmlns")) {
				uri = attributes.getValue(qname);
				int startPos = qname.indexOf(':');
				if (startPos > -1) {
					qname = qname.substring(startPos + 1, qname.length());
					map.put(uri, qname);
				}
			}
		}
	}

	@Override
	public void startElement(String uri, String lname, String qname,
			Attributes attributes) throws SAXException {
		// Once the last handler has been popped, activeHandler is null and later element events
		// are dropped.
		if (activeHandler != null) {
			// Only the first element is scanned, so namespaces declared on deeper elements are not
			// recorded.
			if (!this.prefixesCollected) {
				this.collectNamespaces(attributes, this.namespacePrefixes);
				this.prefixesCollected = true;
			}
			this.activeHandler.startElement(uri, lname, qname, attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qname)
			throws SAXException {
		if (this.activeHandler != null) {
			this.activeHandler.endElement(uri, localName, qname);
		}
	}

	@Override
	public void endDocument() {
		if (this.handlerStack != null) {
			this.handlerStack.clear();
		}
		this.handlerStack = null;
		this.activeHandler = null;
		this.rootHandler = null;
	}

	/**
	 * 退出栈中的元素。
	 */
	public void popHandler() {
		// Popping an empty stack does nothing; otherwise the new top becomes active, or null when
		// the stack has emptied.
		if (this.handlerStack.size() > 0) {
			this.handlerStack.pop();
			if (this.handlerStack.size() > 0) {
				this.activeHandler = (DefaultHandler) this.handlerStack.peek();
			} else {
				this.activeHandler = null;
			}
		}
	}

	/**
	 * 将元素压入栈中。
	 * 
	 * @param hh
	 *            要压入栈中的元素。
	 */
	public void pushHandler(DefaultHandler hh) {
		// The pushed handler becomes active immediately, which lets ElementHandler forward the
		// current start tag to its new child straight away.
		this.activeHandler = hh;
		this.handlerStack.push(hh);
	}

	/** 将子处理器压入栈中（pushHandler的其他写法）。 */
	public void addChild(DefaultHandler hh) { pushHandler(hh); }

	/**
	 * Despite its name, this pushes the handler, just like the aliases around it.
	 */
	public void finishElement(DefaultHandler hh) { pushHandler(hh); }

	public void push(DefaultHandler hh) { pushHandler(hh); }

	public void addHandler(DefaultHandler hh) { pushHandler(hh); }

	public void addChildHandler(DefaultHandler hh) { pushHandler(hh); }

	public void pushChild(DefaultHandler hh) { pushHandler(hh); }

	public void addNode(DefaultHandler hh) { pushHandler(hh); }

	public void appendChild(DefaultHandler hh) { pushHandler(hh); }

	public void addElement(DefaultHandler hh) { pushHandler(hh); }

	/**
	 * Always returns true after the push.
	 */
	public boolean add(DefaultHandler hh) { pushHandler(hh); return true; }

	/** 退出栈顶的处理器（popHandler的其他写法）。 */
	public void pop() { popHandler(); }

	public void popChild() { popHandler(); }

	public void endChild() { popHandler(); }

	public void popState() { popHandler(); }

	public void popLevel() { popHandler(); }

	public void finish() { popHandler(); }

	public void close() { popHandler(); }

	public void closeElement() { popHandler(); }

	/** 是否跳过版面统计(页数、字数等)的读写 */
	private boolean skipLayoutCounts = false;

	/**
	 * Only stored and returned here; nothing in this class reads the flag while parsing.
	 */
	public boolean isSkipLayoutCounts() {
		return skipLayoutCounts;
	}

	public void setSkipLayoutCounts(boolean skip) {
		this.skipLayoutCounts = skip;
	}

	/** 是否处于写出状态(而非读取) */
	private boolean writing = false;

	public boolean isWriting() {
		return writing;
	}

	public void setWriting(boolean writing) {
		this.writing = writing;
	}

	/** 根节点(读取器)的其他写法：读取器、进度和日志通知都经由它 */
	public ListenerSupport getReader() { return getRootNode(); }

	public ListenerSupport getLogger() { return getRootNode(); }

	public ListenerSupport getLog() { return getRootNode(); }

	public ListenerSupport getProgress() { return getRootNode(); }

	public ListenerSupport getDocument() { return getRootNode(); }

	public ListenerSupport getPackageStore() { return getRootNode(); }

	/** 加载记录(每段一条)也经由根节点通知 */
	public ListenerSupport getHistory() { return getRootNode(); }

	public ListenerSupport getRootNode() {
		return currentNode;
	}

	public void setRootNode(ListenerSupport rootNode) {
		this.currentNode = rootNode;
	}

}
