/*
 * Reads an XPS relationships part and follows two relationship types: a fixed-representation
 * target is parsed with a FixedDocumentSequenceHandler, and a document-structure target with an
 * OutlineHandler after the prefix is set to the folder holding the rels folder. The Document2
 * passed in serves as the canvas, and the data source is set on construction. Other types and
 * elements are ignored.
 */
package ralleza.office.io.edf.xps;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

/**
 * 管理其他Handler的实现
 */
public class RelationshipsHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(RelationshipsHandler.class);
	private static final String RELATIONSHIPS = "Relationships";
	private static final String RELATIONSHIP = "Relationship";
	private static final String TYPE = "Type";
	private static final String FIXED_REPRESENTATION_URI = "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation";
	private static final String DOCUMENT_STRUCTURE_URI = "http://schemas.microsoft.com/xps/2005/06/documentstructure";
	private static final String TARGET = "Target";
	private Document2 document;
	
	public RelationshipsHandler(Document2 document, DataSource dataSource) {
		this.document = document;
		this.setDataSource(dataSource);
	}
	
	/**
	 * Returns the Document2 from the constructor as the canvas.
	 */
	@Override
	protected ralleza.office.dom.model.Document2 getCanvas() {
		return this.document;
	}

	@Override
	public void startElement(String nsURI, String localName, String qName,
			Attributes atts) {
		setRecording(false);// 正常解析XML
		if (RELATIONSHIPS.equals(qName)) {
			if (log.isDebugEnabled()) {
				log.debug(getClass().getSimpleName() + "开始解析");
			}
		} else if (RELATIONSHIP.equals(qName)) {
			String type = atts.getValue(TYPE);
			if (FIXED_REPRESENTATION_URI.equals(type)) {// fixedrepresentation
				String source = atts.getValue(TARGET);
				parseChild(source, new FixedDocumentSequenceHandler());
			} else if (DOCUMENT_STRUCTURE_URI.equals(type)) {//documentstructure
				String source = atts.getValue(TARGET);
				// Turns the rels folder path into its parent folder. For "Documents/1/_rels/",
				// stripping the slash and "_rels" gives "Documents/1/", which is used as the
				// prefix for the outline target. The rels folder is this part's root (readPart sets it).
				String partPath = getRootDir();
				if (partPath.endsWith("/")) {
					partPath = partPath.substring(0, partPath.length() - 1);
				}
				// Five is the length of "_rels"; a root without that suffix only gets its trailing
				// slash back, and a root of just "_rels/" becomes "/".
				if (partPath.endsWith("_rels")) {
					partPath = partPath.substring(0, partPath.length() - 5);
				}
				if (partPath.endsWith("/") == false) {
					partPath += "/";
				}
				resolvePrefix(partPath);
				parseChild(source, new OutlineHandler());
			}
		}
	}

}
