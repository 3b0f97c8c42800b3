/*
 * Handles parsing of a settings container element. Its own start tag is only logged, and only when
 * indenting is on. A document-settings child is delegated to a new DocumentSettings handler bound
 * to the same TextDocument, and revision-info children are ignored. writeIndent writes nothing, so
 * this handler contributes no output.
 */
package ralleza.office.io.border;

import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.content.DocumentSettings;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DocSettingsHandler extends AbstractPart {
	//
	// 元素和属性清单
	//

	public static final String DOC_SETTINGS_TAG = "规则:文档设置_B600";

	public static final String REVISION_INFO_TAG = "规则:修订信息_B60F";

	public static final String ID_ATTR = "标识符_B610";

	public static final String AUTHOR_ATTR = "作者_B611";

	public static final String DATE_ATTR = "日期_B612";

	/**
	 * 文档属性 
	 */
	private PageSetup docSettings = null;
	private TextDocument revisionTarget;

	public DocSettingsHandler(TextDocument revisionTarget) {
		this.revisionTarget = revisionTarget;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) {
		super.setRecording(false);
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析"
						+ qName);
			}
		} else if (DOC_SETTINGS_TAG.equalsIgnoreCase(qName)) {
			DocumentSettings dh = new DocumentSettings(revisionTarget);
			dh.setParent(this);
			dh.setElementName(qName);
			getContext().finishElement(dh);
			// The child handler is registered with the context before the same start event is
			// replayed on it, so it also processes the attributes of the element that triggered
			// it.
			dh.startElement(namespaceURI, localName, qName, attr);
		} else if (REVISION_INFO_TAG.equalsIgnoreCase(qName)) {
			// 修订信息在此不作处理
		}
	}

	@Override
	public void writeIndent(Writer out, int intent) {
	}

}
