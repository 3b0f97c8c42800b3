/*
 * Reads and writes one data-source definition element. startElement copies each present attribute
 * onto a DataSource, creating one and adding it to the FormDocument when none was given.
 * writeIndent emits the same attributes back as a single element. Absent attributes leave current
 * values unchanged on read, and null values are skipped on write, so a round trip keeps what was
 * read. The type is stored as its index in TYPE_NAMES.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.DataSource;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单:数据源定义 的读写：一个数据连接的标识、类型、地址、主机、用户、密码、数据库和字符集。
 * 标识与数据集定义的 表单:关联数据源 相对应(FormDocument.findConnection)。
 */
public class DataSourceElement extends XmlNodeHandler implements FieldAttributes {
	public static final String ELEMENT_NAME = "表单:数据源定义";
	public static final String LOC_ID = "m0001";
	public static final String ATTR_LIST = "属性";
	public static final String ID_ATTR2 = "表单:标识";
	public static final String TYPE_ATTR = "表单:类型";
	public static final String URL_ATTR = "表单:连接地址";
	public static final String HOST_ATTR = "表单:主机";
	public static final String USER_ATTR = "表单:用户名";
	public static final String PASSWORD_ATTR = "表单:密码";
	public static final String CATALOG_ATTR = "表单:数据库";
	public static final String CHARSET_ATTR = "表单:字符集";

	/** 类型名，下标为DataSource的类型值 */
	private static final String[] TYPE_NAMES = { DataSource.NONE_NAME, DataSource.SQLSERVER_NAME,
			DataSource.MYSQL_NAME, DataSource.ORACLE_NAME, DataSource.DAMENG_NAME, DataSource.XMLFILE_NAME };

	private FormDocument builder;
	private DataSource source;

	/**
	 * 数据源为null时在开始标签处创建并加入表单文档的数据连接。
	 */
	public DataSourceElement(FormDocument builder, DataSource source) {
		this.builder = builder;
		this.source = source;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Only this handler's own start tag is read; events for any other element are ignored.
		if (!getElementName().equals(qName)) {
			return;
		}
		if (isIndent()) {
			System.out.println(getClass().getSimpleName() + "开始节点" + qName);
		}
		// A handler built for reading with a null source gets its DataSource at the first matching
		// tag; appendBookmark adds it to the document.
		if (source == null) {
			source = new DataSource();
			builder.appendBookmark(source);
		}
		String value = attributes.getValue(ID_ATTR2);
		if (value != null) {
			source.setName(value);
		}
		value = attributes.getValue(TYPE_ATTR);
		if (value != null) {
			// The match ignores case, and the matching index becomes the type, e.g. the third name
			// gives type 2. A name not in the table leaves the type unchanged. A byte counter is
			// enough because the table has six names.
			for (byte i = 0; i < TYPE_NAMES.length; i++) {
				if (TYPE_NAMES[i].equalsIgnoreCase(value)) {
					source.setType(i);
				}
			}
		}
		value = attributes.getValue(URL_ATTR);
		if (value != null) {
			source.setUrl(value);
		}
		value = attributes.getValue(HOST_ATTR);
		if (value != null) {
			source.setHost(value);
		}
		value = attributes.getValue(USER_ATTR);
		if (value != null) {
			source.setUsername(value);
		}
		value = attributes.getValue(PASSWORD_ATTR);
		if (value != null) {
			source.setPassword(value);
		}
		value = attributes.getValue(CATALOG_ATTR);
		if (value != null) {
			source.setCatalog(value);
		}
		value = attributes.getValue(CHARSET_ATTR);
		if (value != null) {
			source.setCharset(value);
		}
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		// writeText begins the element and writeEmpty ends it; no closeStartTag is called in
		// between, so only attributes are written.
		writeText(writer, level, ELEMENT_NAME);
		writeStringAttr(writer, "uof:locID", LOC_ID);
		writeStringAttr(writer, "uof:attrList", ATTR_LIST);
		// A non-null source is required here, so writing needs an existing source.
		if (source.getName() != null) {
			writeStringAttr(writer, ID_ATTR2, source.getName());
		}
		// A type outside the table's index range writes no type attribute at all, rather than
		// failing on the array lookup.
		if (source.getType() >= 0 && source.getType() < TYPE_NAMES.length) {
			writeStringAttr(writer, TYPE_ATTR, TYPE_NAMES[source.getType()]);
		}
		if (source.getUrl() != null) {
			writeStringAttr(writer, URL_ATTR, source.getUrl());
		}
		if (source.getHost() != null) {
			writeStringAttr(writer, HOST_ATTR, source.getHost());
		}
		if (source.getUsername() != null) {
			writeStringAttr(writer, USER_ATTR, source.getUsername());
		}
		if (source.getPassword() != null) {
			writeStringAttr(writer, PASSWORD_ATTR, source.getPassword());
		}
		if (source.getCatalog() != null) {
			writeStringAttr(writer, CATALOG_ATTR, source.getCatalog());
		}
		if (source.getCharset() != null) {
			writeStringAttr(writer, CHARSET_ATTR, source.getCharset());
		}
		writeEmpty(writer, level);
	}
}
