/*
 * Reads a Forms element the same way FormsHandler does, but writes only the page given to the
 * constructor. While reading, each Page tag is resolved by PageID and handed to a new PageHandler.
 * While writing, that one page is handed to a PageHandler when its form layer holds shapes.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.XmlNodeHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

public class SinglePageFormsHandler extends BaseOfdHandler {
	private static final String FORMS_TAG = "Forms";
	private static final String PAGE_TAG = "Page";
	private static final String PAGE_ID_ATTR = "PageID";

	private Document2 document;
	/**
	 * Used only by writeIndent, where it must not be null, because it is dereferenced there
	 * without a check.
	 */
	private Page page;

	public SinglePageFormsHandler(Document2 document2, Page page2) {

		super.setCurrentPrefix("http://www.ofdspec.org");
		document = document2;
		page=page2;
	}

	@Override
	public void startElement(String nsURI, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		if (this.matchesName(FORMS_TAG, qName)) {
			if (this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析"
						+ qName);
		} else if (this.matchesName(PAGE_TAG, qName)) {
			// 创建PageHandle进入下一层分析
			String pageId = this.getAttributeValue(attributes, PAGE_ID_ATTR);
			// This local variable, looked up by PageID, hides the field, so reading never uses or
			// changes the page given to the constructor.
			Page page = document.findPageByName(pageId);
			PageHandler pageHandle = new PageHandler(document, page);
			pageHandle.setParent(this);
			pageHandle.setElementName(qName);
			this.getContext().addChild(pageHandle);
			// The Page start tag is passed on to the new handler as its own opening tag.
			pageHandle.startElement(nsURI, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer writer, int tabs) throws IOException {
		// Only the document is checked here. The page field is used below without a check.
		if (document == null)
			return;
		writeText(writer, tabs, prefixWithCurrent(FORMS_TAG));
		String nsXml = buildNamespaceDeclarations();
		if (nsXml.length() > 0) {
			writeRaw(writer, nsXml);
		}
		this.closeStartTag(writer, tabs);
			Layer layer = page.findLastChildOfType((byte) 4);
			// When the page has no form layer or it is empty, an empty Forms element is still
			// written.
			if (layer != null && layer.getChildCount() > 0) {// 有Form图层
				PageHandler pageHandle = new PageHandler(document, page);
				pageHandle.setParent(this);
				pageHandle.setElementName(PAGE_TAG);
				pageHandle.writeIndent(writer, tabs + 1);
			}
		writeEndTag(writer, tabs);
	}
}
