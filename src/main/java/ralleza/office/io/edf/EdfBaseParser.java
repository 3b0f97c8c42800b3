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
	
}
