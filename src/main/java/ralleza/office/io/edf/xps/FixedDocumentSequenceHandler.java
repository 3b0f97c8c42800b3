/*
 * Handles the top sequence part. The Source of each DocumentReference is parsed immediately, in
 * document order, as a FixedDocument part by a new handler.
 */
package ralleza.office.io.edf.xps;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

/**
 * 处理XPS文件顶级结构 FixedDocumentSequence
 */
public class FixedDocumentSequenceHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(FixedDocumentSequenceHandler.class);
	private static final String FIXED_DOCUMENT_SEQUENCE = "FixedDocumentSequence";
	private static final String DOCUMENT_REFERENCE = "DocumentReference";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		setRecording(false);
		if (FIXED_DOCUMENT_SEQUENCE.equalsIgnoreCase(qName)) {
			if (log.isDebugEnabled()) {
				log.debug(this.getClass().getSimpleName() + "开始解析");
			}
		} else if (DOCUMENT_REFERENCE.equalsIgnoreCase(qName)) {
			// readPart resolves Source against this part's root directory, and a part missing from
			// the data source throws.
			String src = attributes.getValue(SOURCE);
			parseChild(src, new FixedDocumentHandler());
		}
	}

}
