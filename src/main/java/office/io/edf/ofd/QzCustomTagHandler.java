package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.QzCustomTag;

/**
 * Reads and writes the file of a QuanZheng (qz) custom tag, kept as the XML it was read as.
 */
public class QzCustomTagHandler extends OdCustomTagHandler {
	private QzCustomTag tag;

	public QzCustomTagHandler(Document2 document, QzCustomTag tag) {
		super(document, null);
		super.setCurrentPrefix("http://www.quanzheng.org");
		this.tag = tag;
	}

	@Override
	protected String getContent() {
		return tag.getContent();
	}

	@Override
	protected void setContent(String content) {
		tag.setContent(content);
	}

	@Override
	protected String getSchema() {
		return tag.getSchema();
	}
}
