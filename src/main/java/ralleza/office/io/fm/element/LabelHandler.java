/*
 * Reads a label element of the form XML into a TextBox, driven by SAX start and end events.
 * startElement sorts each opening tag into the label's own tag, a view or event wrapper, or a
 * child of one of them, and passes the children to ViewHandler. endElement sets text styling from
 * children of the view block. It returns every other view or event child to ViewHandler, so the
 * shared view fields still get filled.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 标签
 */

public class LabelHandler extends ViewHandler {

	/**
	 * Same object given to the ViewHandler constructor, kept with its concrete type to reach the
	 * text properties.
	 */
	private TextBox element;

	public static final String TAG = "label";

	public LabelHandler(TextBox _element, FormDocument _formDocument) {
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
		/** 视图内容 ***/
		if ("view".equals(this.getCurrentTag())) {
			String value;
			// 粗体
			if ("isbold".equals(qName)) {
				// Boolean.valueOf gives true only for "true" in any case, so "TRUE" sets bold and
				// "1" clears it; a null text leaves it untouched.
				value = super.getText();
				if (value != null) {
					this.element.getTextProperties().setBold(
							Boolean.valueOf(value).booleanValue());
				}
			}
			// 斜体
			else if ("isitalics".equals(qName)) {
				value = super.getText();
				if (value != null) {
					this.element.getTextProperties().setItalic(
							Boolean.valueOf(value).booleanValue());
				}
			}
			// 下划线
			else if ("isunderline".equals(qName)) {
				value = super.getText();
				if (value != null) {
					this.element.getTextProperties().setUnderline(
							Boolean.valueOf(value).booleanValue());
				}
			}
			// 对齐方式
			else if ("align".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// Horizontal align is decoded by parseDisplayMode and vertical align by
					// parseStyleCode; the two tags use different decoders.
					this.element.getTextProperties().setTextAlign(
							ValueCodec.parseDisplayMode(value));
				}
			} else if ("valign".equals(qName)) {
				value = super.getText();
				if (value != null) {
					this.element.getTextProperties().setTextVAlign(
							ValueCodec.parseStyleCode(value));
				}
			}
			// 以下为View视图的公共部分
			else {
				super.endElement(uri, localName, qName);
			}
		}
		/** 事件 ***/
		else if ("event".equals(this.getCurrentTag())) {
			super.endElement(uri, localName, qName);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		
	}
}
