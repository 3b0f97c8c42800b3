/*
 * Handles the rules document element. On read it hands three children to new handlers: view
 * settings built from the model's header, the page settings set built from the whole model, and
 * security settings built from the model's settings. Each child gets this handler as its parent
 * and the tag name, is passed to the context's finishElement, and then receives the opening tag
 * itself. writeIndent writes all three children in that order, with no condition.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 解析版式文档元素
 * <规则:版式文档_FD02>
 */
public class DocumentHandler extends AbstractPart {

	private Document2 model;

	public static final String	FORMAT_DOCUMENT_ELEMENT		= "规则:版式文档_FD02";
	
	public static final String	DEFAULT_VIEW_SETTINGS_ELEMENT	= "规则:默认视图设置_FD03";

	public static final String	PAGE_SETTINGS_SET_ELEMENT	    = "规则:页面设置集_FD0A";

	public static final String	SECURITY_SETTINGS_ELEMENT		= "规则:安全设置_FDB6";

	/**
	 * Replaces the model used by later parse and write calls; child handlers take their data from
	 * whichever model is current when they are created.
	 */
	public void setModel(Document2 model) {
		this.model = model;
	}

	public DocumentHandler(Document2 model) {
		this.model = model;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);
		// The handler's own tag only triggers debug output; settings are read by the child
		// handlers.
		if (getElementName().equals(qName)) {
			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析" + qName);
			}
		}
		else if (DEFAULT_VIEW_SETTINGS_ELEMENT.equals(qName)) {
			ViewSettingsHandler viewSettings = new ViewSettingsHandler(model.getHeader());
			viewSettings.setParent(this);
			viewSettings.setElementName(qName);
			getContext().finishElement(viewSettings);
			viewSettings.startElement(uri, localName, qName, attributes);
		}
		else if (PAGE_SETTINGS_SET_ELEMENT.equals(qName)) {
			PageRuleSetHandler pagesSettings = new PageRuleSetHandler(model);
			pagesSettings.setParent(this);
			pagesSettings.setElementName(qName);
			getContext().finishElement(pagesSettings);
			pagesSettings.startElement(uri, localName, qName, attributes);
		}
		else if (SECURITY_SETTINGS_ELEMENT.equals(qName)) {
			SecurityRuleHandler security = new SecurityRuleHandler(model.getSettings());
			security.setParent(this);
			security.setElementName(qName);
			getContext().finishElement(security);
			security.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer buff, int dent) {
		// 版式文档
		writeText(buff, dent, FORMAT_DOCUMENT_ELEMENT);
		// The rules element has no attributes, so its start tag is closed right away, before the
		// children are written.
		closeStartTag(buff, dent);

		ViewSettingsHandler viewSettings = new ViewSettingsHandler(model.getHeader());
		viewSettings.setParent(this);
		viewSettings.write(buff, dent + 1);

		PageRuleSetHandler pagesSettings = new PageRuleSetHandler(model);
		pagesSettings.setParent(this);
		pagesSettings.write(buff, dent + 1);

		SecurityRuleHandler security = new SecurityRuleHandler(model.getSettings());
		security.setParent(this);
		security.write(buff, dent + 1);

		// 闭合
		writeEndBlock (buff, dent);
	}
}
