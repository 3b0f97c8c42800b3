/*
 * Reads a FixedDocument part. On the root tag it parses the relationships part when the data
 * source contains it. Each PageContent creates a page, registers it, adds it as a section, and
 * parses the referenced page part at once through a FixedPageHandler. At the closing tag,
 * hyperlinks with a '#' fragment are turned into internal links to the page recorded for that
 * fragment. The shared XpsParseUtils state is then cleared.
 */
package ralleza.office.io.edf.xps;

import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeRef;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

/**
 * 处理FixedDocument文档结构
 */
public class FixedDocumentHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(FixedDocumentHandler.class);
	private static final String FIXED_DOC_RELS = "_rels/FixedDoc.fdoc.rels";
	private static final String FIXED_DOCUMENT = "FixedDocument";
	private static final String PAGE_CONTENT = "PageContent";
	private static final String PAGE_CONTENT_LINK_TARGETS = "PageContent.LinkTargets";
	private static final String LINK_TARGET = "LinkTarget";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		setRecording(false);
		if (FIXED_DOCUMENT.equalsIgnoreCase(qName)) {
			if (log.isDebugEnabled()) {
				log.debug(this.getClass().getSimpleName() + "开始解析");
			}
			// The relationships path is resolved against this part's root directory before the
			// existence check. parseChild resolves it again from the same root.
			String name = normalizePath(getRootDir(), FIXED_DOC_RELS);
			if (getDataSource().contains(name)) {
				RelationshipsHandler handler = new RelationshipsHandler(
						getCanvas(), getDataSource());
				parseChild(FIXED_DOC_RELS, handler);
			}
		} else if (PAGE_CONTENT.equalsIgnoreCase(qName)) {
			String src = attributes.getValue(SOURCE);
			String width = attributes.getValue(WIDTH);
			String height = attributes.getValue(HEIGHT);
			// 不使用定义的宽度、高度
			if (width != null || height != null) {
				if (log.isDebugEnabled()) {
					log.debug(String.format(//
							"Unused width: %s and height: %s",//
							width, height));
				}
			}
			Page page = new Page();
			addElement(page);
			getCanvas().addSection(page);
			parseChild(src, new FixedPageHandler(page));
		} else if (PAGE_CONTENT_LINK_TARGETS.equalsIgnoreCase(qName)) {
		} else if (LINK_TARGET.equalsIgnoreCase(qName)) {
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (FIXED_DOCUMENT.equals(qName)) {
			List links = getCanvas().getLinks();
			for (Iterator iter = links.iterator(); iter.hasNext();) {
				Object element = iter.next();
				if(element instanceof Hyperlink){
					Hyperlink lk = (Hyperlink)element;
					String url = lk.getUrl();
					// For a URL like "../FixedDoc.fdoc#Page2", the lookup key is "Page2". Unknown
					// keys are logged and the link is left as it is, and URLs without '#' are not
					// touched.
					int pos = url.lastIndexOf("#");
					if(pos != -1){
						ResourceEntry entry = XpsParseUtils.getPage(url.substring(pos+1));
						if(entry == null){
							log.warn("Unsupport link to "+url);
							continue;
						}
						lk.setType(0);
						lk.setBookmark(new ShapeRef(entry.dom,entry.layer.getBounds()));
					}
				}
			}
			// Cleared only after the links are resolved, because the page lookup above reads this
			// shared state.
			XpsParseUtils.clear();
		}
		super.endElement(uri, localName, qName);
	}
}
