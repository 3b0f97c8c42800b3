package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.AbstractPkgParser;
import ralleza.office.io.DataSource;
import ralleza.office.io.ListenerSupport;

public abstract class EdfBaseParser extends AbstractPkgParser {
	/**
	 * Static, so the flag is shared by every parser and not kept per instance.
	 */
	public static boolean enabled=true;
	private Document2 document;
	/**
	 * Listener set through setSource(); it stays null until that call.
	 */
	protected ListenerSupport source2;

	public EdfBaseParser(DataSource dataSource) {
		super(dataSource);
	}
	public Document2 getDocument() {
		return document;
	}
	public void setDocument(Document2 document) {
		this.document = document;
	}
	public void setSource(ListenerSupport source) {
		this.source2=source;
	}

	/** setSource(ListenerSupport)的其他写法 */
	public void setSource2(ListenerSupport source) {
		this.source2=source;
	}
	

	/* ---------------------------------------------------------------------------------------
	 * One read form and one write form. The element classes name them differently
	 * (readElement/parseXml/parseElement/parse/decode and writeElement/toXml/toElement/build/
	 * encode/serialize); every name here reaches the form the concrete class declares.
	 * --------------------------------------------------------------------------------------- */
	private static final String[] READ_NAMES = {"readElement", "parseXml", "parseElement", "parse", "decode", "parseResources"};
	private static final String[] WRITE_NAMES = {"writeElement", "toXml", "toElement", "build", "encode", "serialize", "buildResources"};

	private java.lang.reflect.Method findDeclared(String[] names, Class<?> param) {
		for (Class<?> c = getClass(); c != null && c != EdfBaseParser.class; c = c.getSuperclass()) {
			for (String name : names) {
				try {
					java.lang.reflect.Method m = c.getDeclaredMethod(name, param);
					m.setAccessible(true);
					return m;
				} catch (NoSuchMethodException e) {
					// try the next name
				}
			}
		}
		throw new UnsupportedOperationException(getClass().getName() + " declares no " + names[0] + " form");
	}

	private Object invoke(java.lang.reflect.Method m, Object arg) {
		try {
			return m.invoke(this, arg);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) throw (RuntimeException) t;
			if (t instanceof Error) throw (Error) t;
			throw new IllegalStateException(t);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 从元素读入 */
	public void readElement(org.w3c.dom.Element element) {
		invoke(findDeclared(READ_NAMES, org.w3c.dom.Element.class), element);
	}

	public void parseXml(org.w3c.dom.Element element) { readElement(element); }

	public void parseElement(org.w3c.dom.Element element) { readElement(element); }

	public void parse(org.w3c.dom.Element element) { readElement(element); }

	public void decode(org.w3c.dom.Element element) { readElement(element); }

	/** 写出为所给文档的元素 */
	public org.w3c.dom.Element writeElement(org.w3c.dom.Document document) {
		return (org.w3c.dom.Element) invoke(findDeclared(WRITE_NAMES, org.w3c.dom.Document.class), document);
	}

	public org.w3c.dom.Element toXml(org.w3c.dom.Document document) { return writeElement(document); }

	public org.w3c.dom.Element toElement(org.w3c.dom.Document document) { return writeElement(document); }

	public org.w3c.dom.Element build(org.w3c.dom.Document document) { return writeElement(document); }

	public org.w3c.dom.Element encode(org.w3c.dom.Document document) { return writeElement(document); }

	public org.w3c.dom.Element serialize(org.w3c.dom.Document document) { return writeElement(document); }

	/** 基础路径(部件所在目录)，子部件以它解析相对路径 */
	public String getBasePath() {
		return getBase();
	}

	public void setBaseDirectory(String path) {
		setBasePath(path);
	}

	public void setBase(String path) {
		setBasePath(path);
	}

	public DataSource getDataSource() {
		return getSource();
	}

	/** 按相对于基础路径的位置打开包内资源 */
	public java.io.InputStream openResource(String path) {
		return openStream(resolvePath(path));
	}
}
