/*
 * Reads an element tagged "ss" of the form XML into a LabelElement through SAX start and end
 * events; the element holds a toolbar setting and a jar list. Opening tags are routed as in the
 * other view handlers. Closing toolbar and jarlist tags inside the view block store their text,
 * and every other view or event child goes to ViewHandler.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.LabelElement;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 工具栏
 */
public class ToolbarHandler extends ViewHandler {

	private LabelElement element;

	/**
	 * The handler's tag is "ss", not "toolbar"; "toolbar" is a child tag inside the view block.
	 */
	public static final String TAG = "ss";

	public ToolbarHandler(LabelElement _element, FormDocument _formDocument) {
		super(_element, _formDocument);
		this.element = _element;
	}

	/* 起始标签事件 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		// 验证此标签是否匹配
		if (getElementName().equals(qName)) {
			if (this.isIndent()) {
				System.out.println(this.getClass().getName() + " start ele:"
						+ qName);
			}
		}
		// ----------
		else if ("view".equals(qName)) {
			super.resolvePrefix(qName);
		} else if ("view".equals(this.getCurrentTag())) {
			super.startElement(uri, localName, qName, attributes);
		}
		// ----------
		else if ("event".equals(qName)) {
			super.resolvePrefix(qName);
		} else if ("event".equals(this.getCurrentTag())) {
			super.startElement(uri, localName, qName, attributes);
		}
	}

	/* 结束标签事件 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		/*** 视图 ***/
		if ("view".equals(this.getCurrentTag())) {
			String value;
			// 工具栏
			if ("toolbar".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// Both values are stored as read text through createProperties, with no
					// parsing.
					this.element.createProperties().setToolbar(value);
				}
			}
			// JAR包列表
			else if ("jarlist".equals(qName)) {
				value = super.getText();
				if (value != null) {
					this.element.createProperties().setJarList(value);
				}
			}
			// 以下为View视图的公共部分
			else {
				// Unknown view children are left to ViewHandler as in the other handlers.
				super.endElement(uri, localName, qName);
			}
		}
		/*** 事件 ***/
		else if ("event".equals(this.getCurrentTag())) {
			super.endElement(uri, localName, qName);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
	}
}
