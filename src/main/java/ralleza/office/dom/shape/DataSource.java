/*
 * Describes a data connection: a type code from the TYPE_ constants, connection details and
 * credentials as plain properties, and a list of TableSchema objects that addTable keeps free of
 * duplicates.
 */
package ralleza.office.dom.shape;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义数据源
 */
public class DataSource {

	/**
	 * Each TYPE_ code has a *_NAME string with the same stem. A new DataSource has type 0,
	 * TYPE_NONE, since byte fields start at zero.
	 */
	public final static byte TYPE_NONE = 0;

	public final static byte TYPE_SQLSERVER = 1;

	public final static byte TYPE_MYSQL = 2;

	public final static byte TYPE_ORACLE = 3;

	public final static byte TYPE_DAMENG = 4;

	public final static byte TYPE_XMLFILE = 5;

	public final static String NONE_NAME = "none";

	public final static String SQLSERVER_NAME = "sqlserver";

	public final static String MYSQL_NAME = "mysql";

	public final static String ORACLE_NAME = "oracle";

	public final static String DAMENG_NAME = "dameng";

	public final static String XMLFILE_NAME = "xmlfile";

	private String name;

	private String url;

	private byte type;

	private String host;

	private String username;

	private String password;

	private String catalog;

	private String charset;

	private List tables;

	public DataSource() {
		tables = new ArrayList(1);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public Object[] toArray() {
		// The byte type is boxed to Byte, and catalog, charset and tables are not included.
		return new Object[] { name, url, type, host, password, username };
	}

	/**
	 * Returns the list itself, so adding through it bypasses addTable's duplicate check.
	 */
	public List getTables() {
		return tables;
	}

	public void addTable(TableSchema table) {
		// TableSchema does not override equals, so this compares identity: the same object is
		// added once, but two schemas with equal names are both kept.
		if (!tables.contains(table)) {
			tables.add(table);
		}
	}

}
