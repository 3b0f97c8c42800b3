/*
 * Base for package part parsers built on AbstractPkgParser: it keeps the target Document2 and a
 * ListenerSupport, and adds alias names over the parent's base-path and data-source accessors.
 * setSource and setSource2 store the same field, setBaseDirectory and setBase both call
 * setBasePath, and openResource resolves a path against the base path before opening it from the
 * package.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.AbstractPkgParser;
import ralleza.office.io.DataSource;
import ralleza.office.io.ListenerSupport;

public abstract class EdfBaseParser extends AbstractPkgParser {
	/**
	 * Static, so one flag is shared by all parsers.
	 */
	public static boolean enabled=true;
	private Document2 document;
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
