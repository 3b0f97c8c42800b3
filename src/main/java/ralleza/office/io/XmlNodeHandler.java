/*
 * Base for SAX handlers that each own one XML element and can also write it back out. While
 * parsing, a handler keeps character data while recording is on. When the end tag matching its
 * element name arrives, it asks its parent to pop it from the shared context; appendChild pushes
 * handlers onto that same stack, and the context is found by walking up the parents. While
 * writing, a per-instance tagOpen flag tracks a start tag whose closing bracket is still pending,
 * and the root handler's name stack and pending value pair each writeText with the writeEmpty or
 * closeEmptyTag that closes it. The namespace map, prefix switch, compact mode and scale are
 * static, so all handlers share them.
 */
package ralleza.office.io;

import ralleza.defs.IRectangle;
import ralleza.office.color.Units;
import office.util.DebugFlags;
import ralleza.util.StringTool;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 所有XML节点处理器的基类
 *
 */
public abstract class XmlNodeHandler extends DefaultHandler implements ObjectWriter {
	/** 日志记录器 */
	protected static final Log LOG = LogFactory.getLog(XmlNodeHandler.class);

	/** 上下文句柄 */
	private OfdSaxHandler context;

	/** 父处理器 */
	private XmlNodeHandler parent;

	/** xml节点名 */
	private String elementName = "??";

	/** XML命名空间 */
	private String namespaceUri = null;

	/** XML命名空间限定 */
	private String namespacePrefix = "uof";

	/** 是否激活文本内容记录 */
	private boolean recording;

	/** 文本内容记录缓冲区 */
	private StringBuffer textBuffer = null;

	/** 调试标记 */
	private boolean indent = DebugFlags.debug;

	/** 是否启用节点处理器 */
	public boolean enabled = false;

	/** 尺寸缩放比例 */
	public static float scale = 1.0f;

	/**
	 * URI-to-prefix table shared by every handler: setNamespaceMap replaces its contents,
	 * addNamespace adds to it, and resolvePrefix and buildNamespaceDeclarations read it.
	 */
	private static HashMap namespaceMap = new HashMap();

	/**
	 * While false, formatName with mode 1 leaves names without a prefix.
	 */
	private static boolean prefixEnabled = false;

	/**
	 * Holds a namespace URI used as the key into namespaceMap or the context's prefix lookup, not
	 * a prefix itself; setNamespace stores a URI here and setParent copies the parent's.
	 */
	private String currentPrefix = "";
	/**
	 * Filled by resolvePrefix on its first non-empty lookup and returned from then on by this
	 * instance.
	 */
	private String cachedPrefix = "";

	/**
	 * Compact mode, shared by all handlers: the writers emit tag names and values with no angle
	 * brackets, quotes, escaping or indentation, and writeLocId and writeAttrList emit nothing.
	 */
	private static boolean compact = false;

	public  static boolean isCompact() {
		return compact;
	}

	public static void setCompact(boolean compact) {
		XmlNodeHandler.compact = compact;
	}

	private boolean skipAttribute = false;
	/**
	 * Used only on the root handler through getRoot: writeText pushes each opened tag name and
	 * writeEmpty or closeEmptyTag pops it, so nested handlers share one stack.
	 */
	private Stack nameStack = new Stack();
	/**
	 * Most recently pushed name; popping does not change it, which writeEmpty relies on to tell
	 * whether the tag being closed is the one just opened.
	 */
	private String lastName = null;
	/**
	 * Text last written into the current element, set by writeAttr and writeTextEscaped and
	 * cleared by pushName and writeEmpty; non-null means the element got inline content.
	 */
	private String pendingValue = null;
	/**
	 * True between writing the opening name of a start tag and writing its closing bracket; it is
	 * per instance, so a child's writes do not change the parent's flag.
	 */
	private boolean tagOpen = false;

	public static void setPrefixEnabled(boolean flag) {
		prefixEnabled = flag;
	}

	public static boolean isPrefixEnabled() {
		return prefixEnabled;
	}

	public  static float getScale (){
		return scale;
	}

	public static void setScale (float  scale1){
		AbstractPart.scale = scale1;
	}

	/**
	 * Null becomes an empty string, so prefix lookups get an empty key rather than null.
	 */
	public void setCurrentPrefix(String prefix) {
		if (prefix == null) {
			currentPrefix = "";
			return;
		}
		currentPrefix = prefix;
	}

	public String getCurrentPrefix() { return currentPrefix; }

	public static void setNamespaceMap(HashMap namespaceMap1)
	{
		// Clearing comes first, so passing null just empties the shared table.
		if (namespaceMap.size() > 0) namespaceMap.clear();
		if (namespaceMap1 == null) {
			return;
		}
		// Entries are copied rather than keeping the caller's map; a key or value that is not a
		// String throws ClassCastException.
		Set keys = namespaceMap1.keySet();
		for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
			String key = (String)iter.next();
			String val = (String)namespaceMap1.get(key);
			namespaceMap.put(key, val);
		}
	}

	/** 登记名字空间URI到前缀的对应表(setNamespaceMap的其他写法) */
	public static void registerNamespaces(java.util.Map map) {
		// The copy into a HashMap lets any Map type be passed in.
		setNamespaceMap(map == null ? null : new HashMap(map));
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** 根据URI向Namespace表登记相应的prefix */
	public void addNamespace(String uri, String prefix) {
		// A null or empty URI or prefix is ignored without error.
		if ((uri != null) && (!"".equals(uri)) &&
				(prefix != null) && (!"".equals(prefix)))
			namespaceMap.put(uri, prefix);
	}

	/** 根据URI检索prefix的内部实现 */
	private String resolvePrefix(String uri) {
		// With no namespaces registered the result is an empty string and nothing is cached.
		if (namespaceMap.size() <= 0) return "";
		if (cachedPrefix.length() > 0) {
			return cachedPrefix;
		}
		String prefix_ = (String)namespaceMap.get(uri);
		if (prefix_ == null) {
			cachedPrefix = "";
			return "";
		}
		cachedPrefix = prefix_;
		return prefix_;
	}

	/** 根据上下文中的前缀生成name的限定字符串 */
	public String qualifyName(String name) {
		if (name == null) {
			return "";
		}
		// Needs a context reachable through this handler or its parents; the prefix is looked up
		// there with the current URI key.
		String prefix = getContext().getPrefix(getCurrentPrefix());
		// Example: with prefix uof, the name x becomes uof:x; an empty prefix returns the name
		// unchanged.
		if (prefix.length() <= 0) return name;
		return prefix + ":" + name;
	}

	/** xml文本与标记匹配校验 */
	public boolean matchesName(String xmlText,String voBeanTag) {
		// Names that already contain a colon are compared as given; others are qualified first and
		// then compared ignoring case, so x matches UOF:X when the prefix is uof.
		String s2 = xmlText;
		if (s2.indexOf(":") < 0) {
			s2 = qualifyName(xmlText);
		}
		if (s2.equalsIgnoreCase(voBeanTag))
			return true;
		return false;
	}

	/** 为输出XML文档生成“头部命名空间声明” */
	public String buildNamespaceDeclarations() {
		if (namespaceMap.size() <= 0) return "";
		String qname_ = "";
		Set keys = namespaceMap.keySet();
		// Produces one xmlns:prefix="uri" pair per entry, separated by spaces, in HashMap
		// iteration order; the trailing space is trimmed off. Example: a map from u1 to a gives
		// xmlns:a="u1".
		for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
			String uri = (String)iter.next();
			String prefix_ = (String)namespaceMap.get(uri);
			qname_ = qname_ + "xmlns:" + prefix_ + "=";
			qname_ = qname_ + "\"" + uri + "\" ";
		}
		return qname_.trim();
	}

	/** 使用当前前缀生成标签的XML命名空间限定 */
	public String prefixWithCurrent(String tagtext) {
		if (tagtext == null) {
			return "";
		}
		// currentPrefix serves as the URI key here, unlike qualifyName, which asks the context.
		String prefix_ = resolvePrefix(currentPrefix);
		if (prefix_.length() <= 0) return tagtext;
		return prefix_ + ":" + tagtext;
	}


	public String formatName(String prefixTag, int mode) {
		// Mode 1 adds a prefix only while the static prefixEnabled switch is on; every other mode
		// always adds one.
		if (mode == 1) {
			if (isPrefixEnabled())
				return prefixWithCurrent(prefixTag);
			return prefixTag;
		}

		return prefixWithCurrent(prefixTag);
	}

	/** 调试标记位 */
	public boolean isIndent() {
		return indent;
	}

	/** 获取元素的节点名 */
	public String getElementName() {
		return elementName;
	}

	/** 设置元素的节点名 */
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	/** 获取元素所在的命名空间 */
	public String getNamespaceUri() {
		return namespaceUri;
	}

	/** 设置元素所在的命名空间 */
	public void setNamespaceUri(String namespaceUri) {
		this.namespaceUri = namespaceUri;
	}

	/** 写出为uof:locID的标识（setNamespaceUri的其他写法） */
	public void setLocId(String locId) {
		setNamespaceUri(locId);
	}

	/** 获取元素的XML名空间限定 */
	public String getNamespacePrefix() {
		return namespacePrefix;
	}

	/** 设置元素的XML名空间限定 */
	public void setNamespacePrefix(String namespacePrefix) {
		this.namespacePrefix = namespacePrefix;
	}

	/** 设置当前处理器从属的处理器 */
	public void setParent(XmlNodeHandler parent) {
		this.parent = parent;
		// Takes over the parent's namespace URI key; a null parent throws NullPointerException
		// here.
		this.setCurrentPrefix(parent.getCurrentPrefix());
	}

	/** 获取当前处理器的父处理器 */
	public XmlNodeHandler getParent() {
		return this.parent;
	}

	/** 记录文本内容(忽略控制字符) */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (recording) {
			// Everything is ignored while recording is off. Otherwise each chunk is appended,
			// since SAX may split one text run over several calls, and characters at or below
			// U+001F, including tab, CR and LF, are dropped.
			for (int i = 0; i < length; i++) {
				char c = ch[(start + i)];
				if (c > '\u001F')
					textBuffer.append(c);
			}
		}

	}

	@Override
	public abstract void startElement(String uri, String localName, String qName,
			Attributes attributes);

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		String elementName = getElementName();
		// Only an end tag whose qName equals elementName exactly (case-sensitive) finishes this
		// handler, and a handler without a parent never pops itself.
		if ((elementName != null) && (elementName.equals(qName)) && (getParent() != null)) {
			getParent().finishElement(this);
		}
	}

	/**
	 * Runs on the parent: it pops whatever is on top of the context's handler stack, without
	 * checking that it is caller, so later events go back to this parent; a trace line is printed
	 * when debug is on.
	 */
	public void finishElement(XmlNodeHandler caller)
	{
		if (isIndent()) {
			System.out.println(caller.getClass().getSimpleName() + "结束解析" + caller.getElementName());
		}
		getContext().popHandler();
	}

	/**
	 * A handler's own context comes first, otherwise the nearest ancestor's is used, and null is
	 * returned if none is set, so calling setContext on the root is enough for all descendants.
	 */
	public OfdSaxHandler getContext() {
		if (context != null) return context;
		XmlNodeHandler p = getParent();
		if (p != null) return p.getContext();
		return null;
	}

	/**
	 * Writers keep their name stack and pending value on this root, so all handlers in one tree
	 * write against the same state.
	 */
	public XmlNodeHandler getRoot() {
		if (getParent() != null) {
			return getParent().getRoot();
		}
		return this;
	}

	/**
	 * Returns null on an empty stack instead of throwing.
	 */
	public String popName() {
		if (nameStack.size() > 0) {
			return (String)nameStack.pop();
		}
		return null;
	}

	public String getLastName() { return lastName; }

	public String getPendingValue() { return pendingValue; }

	public void setPendingValue(String pendingValue) { this.pendingValue = pendingValue; }

	/**
	 * Also clears pendingValue, so text from the previous element does not count for this one.
	 */
	public void pushName(String name) {
		lastName = name;
		pendingValue = null;
		nameStack.push(name);
	}

	public void setContext(OfdSaxHandler context) {
		this.context = context;
	}

	@Override
	public String toString()
	{
		return "负责处理“" + elementName + "”的处理器";
	}

	public void setRecording(boolean recording)
	{
		// Turning recording on and turning it off both empty the buffer, so read getText before
		// switching recording off; afterwards getText gives an empty string, or null if recording
		// was never on.
		this.recording = recording;
		if (recording)
		{
			if (textBuffer == null) {
				textBuffer = new StringBuffer();
			} else 	textBuffer.setLength(0);

		}
		else if (textBuffer != null) {
			textBuffer.setLength(0);
		}
	}

	public String getText() {
		if (textBuffer == null) {
			return null;
		}
		return textBuffer.toString();
	}

	/**
	 * Copies the buffer into a new array; the result is null when recording has never been
	 * enabled.
	 */
	public char[] getTextChars() {
		char[] cs = null;
		if (textBuffer != null) {
			cs = new char[textBuffer.length()];
			textBuffer.getChars(0, textBuffer.length(), cs, 0);
		}
		return cs;
	}

	@SneakyThrows
	public void closeStartTag(Writer writer,int depth){
		// Ends a pending start tag with a closing bracket and a newline, for elements whose
		// children follow on new lines; compact mode only clears the flag.
		if (!compact) {
			if (tagOpen) {
				writer.write(">\n");
				tagOpen = false;
			}
		} else if (tagOpen) {
			tagOpen = false;
		}
	}

	@SneakyThrows
	public void closeStartTagInline(Writer writer, int depth) {

		// Same as closeStartTag but without the newline, for content that stays on the same line.
		if (!compact) {
			if (tagOpen) {
				writer.write(">");
				tagOpen = false;
			}
		} else if (tagOpen) {
			tagOpen = false;
		}
	}


	@Override
	@SneakyThrows
	public void writeText(Writer writer, int depth, String tagName) {
		// A start tag still open on this handler is first closed with a bracket and newline, then
		// depth tabs and the opening name are written and left open for attributes. Example: depth
		// 2 and tag a give two tabs followed by <a.
		if (!compact) {
			if (tagOpen) {
				writer.write(">\n");
				tagOpen = false;
			}
			while (depth-- > 0) {
				writer.write("\t");
			}
			writer.write("<" + tagName);
			tagOpen = true;
		} else {
			if (tagOpen) {
				tagOpen = false;
			}
			// Compact output is just the bare name.
			writer.write(tagName);
			tagOpen = true;
		}

		// Records the name on the root stack for the matching writeEmpty or closeEmptyTag.
		getRoot().pushName(tagName);

	}



	@Override
	public void writeEnd(Writer writer){

	}


	public void writeEmptyHook(Writer writer, int depth) {

	}


	@Override
	@SneakyThrows
	public void writeAttr(Writer writer, String text) {
		// Writes element text, not an attribute: it closes the open start tag with a bracket and
		// no newline so the text sits inline, then writes the text escaped; null writes nothing.
		if (!compact) {
			if (tagOpen) {
				writer.write(">");
				tagOpen = false;
			}
			writer.write(text == null ? "" : escapeXml(text));
		} else {
			if (tagOpen) {
				tagOpen = false;
			}
			writer.write(text == null ? "" : text);
		}

		// Stores the unescaped text, or null, as the root's pending value, which makes writeEmpty
		// put the end tag right after it.
		getRoot().setPendingValue(text);
	}

	@SneakyThrows
	public void writeTextEscaped(Writer writer, String text, boolean escapeSpaces) {
		if (!compact) {
			if (tagOpen) {
				writer.write(">");
				tagOpen = false;
			}
			text = escapeXml(text);
			// Spaces become &#x20; only when escapeSpaces is set; escaping runs first, so the
			// inserted ampersand is not escaped a second time. Example: a b becomes a&#x20;b.
			if ((text != null) && (! (text.indexOf(" ") <= -1)) &&
					escapeSpaces) {
				text = text.replaceAll(" ", "&#x20;");
			}
			writer.write(text == null ? "" : text);
		} else {
			if (tagOpen) {
				tagOpen = false;
			}
			writer.write(text);
		}

		// Unlike writeAttr, the pending value stored here is the escaped form.
		getRoot().setPendingValue(text);
	}

	public void writeBoolean(Writer writer, boolean text){
		writeAttr(writer, String.valueOf(text));
	}

	public void writeDouble(Writer writer, double text){
		writeAttr(writer, StringTool.getStrValue(text));
	}

	public void writeLong(Writer writer, long text){
		writeAttr(writer, String.valueOf(text));
	}

	public void writeInt(Writer writer, int text){
		writeAttr(writer, String.valueOf(text));
	}


	@Override
	@SneakyThrows
	public void writeEmpty(Writer writer, int depth) {
		// A non-zero depth means the end tag is followed by a newline; at depth 0 no newline is
		// written.
		int depth1 = depth != 0 ? 1 : 0;
		// Pops from the root while lastName still holds the last name pushed, so a current name
		// ending with it plus a pending value means this element received only inline text.
		String current = getRoot().popName();
		String elemnt = getRoot().getLastName();
		String valueExists = getRoot().getPendingValue();

		if (!compact)
		{
			boolean handled = false;
			if (tagOpen) {
				tagOpen = false;
				writer.write(">");
			}
			if (!handled) {
				// Inline text case, with no indentation. Example: writeText(w,1,"a"),
				// writeAttr(w,"x"), writeEmpty(w,1) produce a tab, <a>x</a> and a newline.
				if ((current.endsWith(elemnt)) && (valueExists != null)) {
					writer.write("</" + current + ">\n");
				} else {
					// An element with children or without text gets its end tag on its own line,
					// indented by depth tabs. Example: writeText(w,0,"p"), closeStartTag,
					// writeEmpty(w,0) produce <p>, a newline, then </p>.
					while (depth-- > 0) {
						writer.write("\t");
					}
					if (depth1 != 0)
						writer.write("</" + current + ">\n");
					else
						writer.write("</" + current + ">");
				}
			}
		}
		else if (tagOpen) {
			tagOpen = false;
		}

		// Cleared so that the enclosing element's end tag does not take the inline path.
		getRoot().setPendingValue(null);
	}

	@SneakyThrows
	public void closeEmptyTag(Writer writer, int depth) {
		// Pops the name even when no start tag is open, so each call must pair with the writeText
		// that pushed it.
		getRoot().popName();
		if (!compact) {
			if (tagOpen) {
				// Example: an open <a becomes <a/> followed by a newline.
				writer.write("/>\n");
				tagOpen = false;
			}
		} else if (tagOpen) {
			tagOpen = false;
		}
	}

	@Override
	@SneakyThrows
	public void writeStringAttr(Writer writer, String attrName, String attrValue){
		// Attributes can only be written between writeText and the call that closes the start tag;
		// otherwise an IOException is thrown through @SneakyThrows.
		if (!tagOpen) {
			throw new IOException("节点已经关闭");
		}
		// Example: name x with value a<b writes a space then x="a&lt;b"; a null value writes empty
		// quotes.
		if (!compact)
			writer.write(" " + attrName + "=\"" + (attrValue == null ? "" : escapeXml(attrValue)) + "\"");
		else if (!attrName.equalsIgnoreCase("uof:标识符")) {
			writer.write(attrName + attrValue);
		}
	}

	@SneakyThrows
	public void writeRaw(Writer writer, String attrValue) {
		// Same open-tag rule as writeStringAttr; the text is written unescaped, with a leading
		// space outside compact mode.
		if (!tagOpen) {
			throw new IOException("节点已经关闭");
		}
		if (!compact)
			writer.write(" " + attrValue + "");
		else {
			writer.write(attrValue + "");
		}
	}

	public void writeLocId(Writer writer, String locId){
		// Written only outside compact mode.
		if (!compact)
			writeStringAttr(writer, "uof:locID", locId);
	}

	public void writeAttrList(Writer writer, String attrList){
		if (!compact)
			writeStringAttr(writer, "uof:attrList", attrList);
	}

	@Override
	public void writeLongAttr(Writer writer, String attrName, long l) {
		writeStringAttr(writer, attrName, StringTool.getStrValue(l));
	}

	@Override
	public void writeDoubleAttr(Writer writer, String attrName, double attrValue) {
		writeStringAttr(writer, attrName, StringTool.getStrValue(attrValue));
	}

	@Override
	public void writeBooleanAttr(Writer writer, String attrName, boolean attrValue) {
		writeStringAttr(writer, attrName, String.valueOf(attrValue));
	}


	@Override
	public void writePointAttr(Writer writer, String attrName, Point2D value) {
		// Points and rectangles are written as space-separated numbers, x y or x y width height,
		// each formatted by StringTool.getStrValue.
		writeStringAttr(writer, attrName, StringTool.getStrValue(value.getX()) + " " +
				StringTool.getStrValue(value.getY()));
	}


	@Override
	public void writeRectAttr(Writer writer, String attrName, Rectangle2D value) {
		writeStringAttr(writer, attrName, StringTool.getStrValue(value.getX()) + " " +
				StringTool.getStrValue(value.getY()) + " " +
				StringTool.getStrValue(value.getWidth()) + " " +
				StringTool.getStrValue(value.getHeight()));
	}


	@Override
	public void writeRectangleAttr(Writer writer, String attrName, IRectangle value){
		writeStringAttr(writer, attrName, StringTool.getStrValue(value.getX()) + " " +
				StringTool.getStrValue(value.getY()) + " " +
				StringTool.getStrValue(value.getWidth()) + " " +
				StringTool.getStrValue(value.getHeight()));
	}

	/**
	 * Changes the given rectangle in place and returns the same object; the int cast truncates
	 * whatever Units.round returns.
	 */
	public IRectangle roundRectangle(IRectangle value) {
		value.setX((int)Units.round(value.getX()));
		value.setY((int)Units.round(value.getY()));
		value.setWidth((int)Units.round(value.getWidth()));
		value.setHeight((int)Units.round(value.getHeight()));
		return value;
	}

	public float roundValue(float value) {
		return (int)Units.round(value);
	}

	public IRectangle floorRectangle(IRectangle value) {
		value.setX((int)Units.floor(value.getX()));
		value.setY((int)Units.floor(value.getY()));
		value.setWidth((int)Units.floor(value.getWidth()));
		value.setHeight((int)Units.floor(value.getHeight()));
		return value;
	}


	public float floorValue(float value) {
		return (int)Units.floor(value);
	}


	protected boolean hasValue(String str) {
		return StringTool.isNotEmpty(str);
	}

	/**
	 * Tries the plain name first and then the prefixed form from qualifyName, so both x and p:x
	 * attributes are found; null when neither exists.
	 */
	protected String getAttributeValue(Attributes atts, String name) {
		String value = atts.getValue(name);
		if (value==null){
			value=atts.getValue(qualifyName(name));
		}
		return value;
	}

	/**
	 * Ampersand is replaced first so entities added later are not escaped twice. Example: a<b&c
	 * becomes a&lt;b&amp;c.
	 */
	private String escapeXml(String source) {
		// Null passes through as null; the callers turn it into an empty string.
		String value = source;
		if (value != null){
			if (value.contains("&"))
				value = value.replace("&", "&amp;");
			if (value.contains("<"))
				value = value.replace("<", "&lt;");
			if (value.contains(">"))
				value = value.replace(">", "&gt;");
			if (value.contains("'"))
				value = value.replace("'", "&apos;");
			if (value.contains("\""))
				value = value.replace("\"", "&quot;");
		}

		return value;
	}

	public boolean isSkipAttribute() {
		return skipAttribute;
	}

	public void setSkipAttribute(boolean skip) {
		skipAttribute = skip;
	}

	// ------------------------------------------------------------------
	// 子类使用的其他写法：同一功能的别名，全部转到上面的实现。
	// ------------------------------------------------------------------

	/** 输出节点；子类重写这一个，其余几种写法都转到这里。 */
	@Override
	public void writeIndent(Writer writer, int indent) throws IOException {
	}

	/**
	 * This and the next three methods are aliases that only forward to writeIndent.
	 */
	@SneakyThrows
	public void writeElement(Writer writer, int indent) {
		writeIndent(writer, indent);
	}

	@SneakyThrows
	public void write(Writer writer, int indent) {
		writeIndent(writer, indent);
	}

	@SneakyThrows
	public void writeTo(Writer writer, int indent) {
		writeIndent(writer, indent);
	}

	@SneakyThrows
	public void writeContent(Writer writer, int indent) {
		writeIndent(writer, indent);
	}

	/** 开始标签 */
	public void writeStartTag(Writer writer, int depth, String tagName) { writeText(writer, depth, tagName); }

	/**
	 * All the tag-opening aliases forward to writeText with the same arguments.
	 */
	public void writeStartElement(Writer writer, int depth, String tagName) { writeText(writer, depth, tagName); }

	public void openTag(Writer writer, int depth, String tagName) { writeText(writer, depth, tagName); }

	public void startTag(Writer writer, int depth, String tagName) { writeText(writer, depth, tagName); }

	public void writeTag(Writer writer, int depth, String tagName) { writeText(writer, depth, tagName); }

	/** 结束开始标签的“>” */
	public void writeStartTag(Writer writer, int depth) { closeStartTag(writer, depth); }

	/**
	 * These aliases forward to closeStartTag, which ends the start tag with a newline.
	 */
	public void writeOpenBlock(Writer writer, int depth) { closeStartTag(writer, depth); }

	public void closeStartElement(Writer writer, int depth) { closeStartTag(writer, depth); }

	public void writeStart(Writer writer, int depth) { closeStartTag(writer, depth); }

	/** 结束标签 */
	public void writeEndTag(Writer writer, int depth) { writeEmpty(writer, depth); }

	/**
	 * The end-tag aliases all forward to writeEmpty, so they depend on the root name stack.
	 */
	public void writeEndElement(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void endTag(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void closeEndTag(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void closeElement(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void writeClose(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void writeCloseTag(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void writeEndBlock(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void writeEndIndent(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void finishTag(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void writeEnd(Writer writer, int depth) { writeEmpty(writer, depth); }

	public void closeOpenTags(Writer writer, int depth) { writeEmpty(writer, depth); }

	/** 空元素：开始标签未关闭时以“/>”结束，否则写结束标签 */
	public void writeEmptyTag(Writer writer, int depth) {
		// tagOpen is this instance's flag, so the self-closing form is chosen only when this same
		// handler opened the tag.
		if (tagOpen) {
			closeEmptyTag(writer, depth);
		} else {
			writeEmpty(writer, depth);
		}
	}

	public void closeEmptyElement(Writer writer, int depth) { writeEmptyTag(writer, depth); }

	public void finishEmptyElement(Writer writer, int depth) { writeEmptyTag(writer, depth); }

	/** 属性 */
	public void writeAttribute(Writer writer, String name, String value) { writeStringAttr(writer, name, value); }

	/**
	 * Non-null objects are written through String.valueOf; null writes an empty attribute value.
	 */
	public void writeAttribute(Writer writer, String name, Object value) { writeStringAttr(writer, name, value == null ? null : String.valueOf(value)); }

	public void writeAttr(Writer writer, String name, Object value) { writeAttribute(writer, name, value); }

	/**
	 * Floats and doubles go through numberText, so 2.0 is written as 2 while 2.5 stays 2.5.
	 */
	public void writeAttribute(Writer writer, String name, float value) { writeStringAttr(writer, name, numberText(value)); }

	public void writeAttribute(Writer writer, String name, double value) { writeStringAttr(writer, name, numberText(value)); }

	/**
	 * The int and byte wrappers below resolve to this long overload.
	 */
	public void writeAttribute(Writer writer, String name, long value) { writeStringAttr(writer, name, String.valueOf(value)); }

	public void writeAttribute(Writer writer, String name, boolean value) { writeStringAttr(writer, name, String.valueOf(value)); }

	public void writeNamedAttr(Writer writer, String name, String value) { writeStringAttr(writer, name, value); }

	public void writeNamedAttr(Writer writer, String name, float value) { writeAttribute(writer, name, value); }

	public void writeNamedAttr(Writer writer, String name, double value) { writeAttribute(writer, name, value); }

	public void writeNamedAttr(Writer writer, String name, long value) { writeAttribute(writer, name, value); }

	public void writeNamedAttr(Writer writer, String name, boolean value) { writeAttribute(writer, name, value); }

	public void writeAttr(Writer writer, String name, String value) { writeStringAttr(writer, name, value); }

	public void writeAttr(Writer writer, String name, float value) { writeAttribute(writer, name, value); }

	public void writeAttr(Writer writer, String name, double value) { writeAttribute(writer, name, value); }

	public void writeAttr(Writer writer, String name, long value) { writeAttribute(writer, name, value); }

	public void writeAttr(Writer writer, String name, boolean value) { writeAttribute(writer, name, value); }

	public void addAttribute(Writer writer, String name, String value) { writeStringAttr(writer, name, value); }

	public void addAttribute(Writer writer, String name, float value) { writeAttribute(writer, name, value); }

	public void addAttribute(Writer writer, String name, double value) { writeAttribute(writer, name, value); }

	public void addAttribute(Writer writer, String name, long value) { writeAttribute(writer, name, value); }

	public void addAttribute(Writer writer, String name, boolean value) { writeAttribute(writer, name, value); }

	public void writeAttributeValue(Writer writer, String name, String value) { writeStringAttr(writer, name, value); }

	public void writeFloatAttr(Writer writer, String name, float value) { writeAttribute(writer, name, value); }

	public void writeFloatAttribute(Writer writer, String name, float value) { writeAttribute(writer, name, value); }

	/**
	 * The int widens to long, so writeAttribute(long) is chosen and no decimal point appears.
	 */
	public void writeIntAttr(Writer writer, String name, int value) { writeAttribute(writer, name, value); }

	public void writeCharAttr(Writer writer, String name, char value) { writeStringAttr(writer, name, String.valueOf(value)); }

	public void writeByteAttr(Writer writer, String name, byte value) { writeAttribute(writer, name, value); }

	public void writeBooleanAttribute(Writer writer, String name, boolean value) { writeAttribute(writer, name, value); }

	public void writeLong(Writer writer, String name, long value) { writeAttribute(writer, name, value); }

	public void writeBoolean(Writer writer, String name, boolean value) { writeAttribute(writer, name, value); }

	/** 元素的文本内容 */
	public void writeText(Writer writer, String text) { writeAttr(writer, text); }

	/**
	 * These text-content aliases forward to writeAttr(Writer, String), which writes element text,
	 * not an attribute.
	 */
	public void writeValue(Writer writer, String text) { writeAttr(writer, text); }

	public void writeCharacters(Writer writer, String text) { writeAttr(writer, text); }

	public void writeContent(Writer writer, String text) { writeAttr(writer, text); }

	public void writeStringValue(Writer writer, String text) { writeAttr(writer, text); }

	public void writeContent(Writer writer, boolean value) { writeBoolean(writer, value); }

	public void writeBooleanValue(Writer writer, boolean value) { writeBoolean(writer, value); }

	/**
	 * Uses numberText, so whole values are written without a trailing .0.
	 */
	public void writeFloatValue(Writer writer, float value) { writeAttr(writer, numberText(value)); }

	public void writeTextContent(Writer writer, long value) { writeLong(writer, value); }

	/** 数值的文本：整数值不带小数部分 */
	private static String numberText(double value) {
		// Whole, finite values below 1e15 in magnitude print as a long, so 3.0 gives 3; NaN fails
		// the equality test and 1e15 fails the bound, giving NaN and 1.0E15.
		if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	private static String numberText(float value) {
		// Float version of the same rule, with the same bound written as a float.
		if (value == Math.rint(value) && !Float.isInfinite(value) && Math.abs(value) < 1e15f) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	/** 调试标记 */
	public boolean isDebug() { return isIndent(); }

	/**
	 * The debug aliases all return the indent flag, which is copied from DebugFlags.debug when the
	 * handler is created.
	 */
	public boolean isDebugEnabled() { return isIndent(); }

	public boolean isTraceEnabled() { return isIndent(); }

	public boolean isTracing() { return isIndent(); }

	/** 节点名 */
	public String getTagName() { return getElementName(); }

	public void setTagName(String tagName) { setElementName(tagName); }

	public boolean matchesElement(String tag, String qName) { return matchesName(tag, qName); }

	public boolean isElement(String tag, String qName) { return matchesName(tag, qName); }

	public boolean matchesTag(String tag, String qName) { return matchesName(tag, qName); }

	public boolean tagEquals(String tag, String qName) { return matchesName(tag, qName); }

	public String attributeName(String name, int mode) { return formatName(name, mode); }

	public String getAttributeName(String name, int mode) { return formatName(name, mode); }

	public String prefixedName(String name) { return prefixWithCurrent(name); }

	/** 写出时带当前前缀的元素名 */
	public String getElementName(String name) { return prefixWithCurrent(name); }

	/**
	 * Unlike qualifyName, these aliases find the prefix in the namespace map through
	 * prefixWithCurrent rather than asking the context.
	 */
	public String qualify(String name) { return prefixWithCurrent(name); }

	public String getQualifiedName(String name) { return prefixWithCurrent(name); }

	public String getPrefixedName(String name) { return prefixWithCurrent(name); }

	/** 设置元素所在的名字空间(URI) */
	public void setNamespace(String uri) { setCurrentPrefix(uri); }

	public boolean hasText(String str) { return hasValue(str); }

	public String getAttribute(Attributes atts, String name) { return getAttributeValue(atts, name); }

	/** 文本记录 */
	public void setCaptureText(boolean recording) { setRecording(recording); }

	public void setCollectText(boolean recording) { setRecording(recording); }

	public void setTextNeeded(boolean recording) { setRecording(recording); }

	public String getCapturedText() { return getText(); }

	public String getCollectedText() { return getText(); }

	/** 处理器栈（解析上下文） */
	public OfdSaxHandler getHandlerStack() { return getContext(); }

	/**
	 * Each of these aliases returns the same context that getContext finds, which may be null.
	 */
	public OfdSaxHandler getDispatcher() { return getContext(); }

	public OfdSaxHandler getPartStack() { return getContext(); }

	public OfdSaxHandler getParserStack() { return getContext(); }

	public OfdSaxHandler getParserContext() { return getContext(); }

	public OfdSaxHandler getRootContext() { return getContext(); }

	public OfdSaxHandler getParentHandler() { return getContext(); }

	public OfdSaxHandler getParser() { return getContext(); }

	public OfdSaxHandler getReader() { return getContext(); }

	/** 登记子处理器：其后的SAX事件交给它，直到它的元素结束 */
	public void appendChild(XmlNodeHandler child) {
		// The child is popped again only if it has a parent set, because its endElement goes
		// through getParent().finishElement.
		getContext().pushHandler(child);
	}

	/** 父处理器 */
	public XmlNodeHandler getParentPart() { return getParent(); }

	public void setParentPart(XmlNodeHandler parent) { setParent(parent); }

	public void setParentHandler(XmlNodeHandler parent) { setParent(parent); }
}
