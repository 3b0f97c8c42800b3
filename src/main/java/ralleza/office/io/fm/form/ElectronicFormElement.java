/*
 * Handles the form root element. Its own start tag only logs. The common-rules and body child tags
 * each get a new handler: it is parented here, named after the tag, pushed on the context and
 * given the same start event, so it reads the tag that created it. Writing opens the root and
 * closes its start tag. Fresh handlers then write the settings and then the body one level deeper
 * before the root is ended.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * UOF文件中【uof:电子表单】节点：读取时把公用处理规则和主体分给FormSettingsHandler和FormBody，
 * 写出时按公用处理规则、主体的顺序写出。
 */
public class ElectronicFormElement extends XmlNodeHandler implements FieldAttributes {
	public static final String FORM_TAG = "uof:电子表单";
	public static final String COMMON_RULE_TAG = "表单:公用处理规则";
	public static final String BODY_TAG = "表单:主体";

	private FormDocument document;

	public ElectronicFormElement(FormDocument document) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
		} else if (COMMON_RULE_TAG.equals(qName)) {
			FormSettingsHandler settings = new FormSettingsHandler(document);
			settings.setParent(this);
			settings.setElementName(qName);
			getContext().pushHandler(settings);
			settings.startElement(uri, localName, qName, attributes);
		} else if (BODY_TAG.equals(qName)) {
			FormBody body = new FormBody(document);
			body.setParent(this);
			body.setElementName(qName);
			getContext().pushHandler(body);
			body.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, FORM_TAG);
		// The start tag is closed first so the settings and body elements are nested inside the
		// root.
		closeStartTag(writer, indent);
		FormSettingsHandler settings = new FormSettingsHandler(document);
		settings.setParent(this);
		settings.writeIndent(writer, indent + 1);
		FormBody body = new FormBody(document);
		body.setParent(this);
		body.writeIndent(writer, indent + 1);
		writeEmpty(writer, indent);
	}
}
