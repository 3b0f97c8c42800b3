/*
 * Reads a link element of the form XML into a HyperlinkTextBox through SAX start and end events.
 * Opening tags are routed as in the other view handlers. On closing tags inside the view block the
 * link address is stored as given and the target is decoded, while every other view or event child
 * goes back to ViewHandler.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 超链接
 */
public class LinkHandler extends ViewHandler {

	private HyperlinkTextBox element;

	public static final String TAG = "link";

	public LinkHandler(HyperlinkTextBox _element, FormDocument _formDocument) {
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
			// 链接地址
			if ("linkAddress".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// The address text is stored as read, with no decoding or check.
					this.element.getTextProperties().setAddress(value);
				}
			}
			// 目标
			else if ("target".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// The target text is decoded by ValueCodec.parseFrameTargetCode before it is
					// stored.
					this.element.getTextProperties()
							.setTarget(ValueCodec.parseFrameTargetCode(value));
				}
			}
			// 以下为View视图的公共部分
			else {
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
