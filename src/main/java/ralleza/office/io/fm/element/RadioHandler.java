/*
 * Reads a radio button element of the form XML into a RadioGroup through SAX start and end events.
 * Opening tags are routed as in the other view handlers. Closing tags inside the view block set
 * the group name, the enabled, visible and selected flags and the shown length, and anything else
 * there or in the event block goes to ViewHandler.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.RadioGroup;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 单选按钮
 */
public class RadioHandler extends ViewHandler {

	/**
	 * Kept with its concrete type to reach the radio properties.
	 */
	private RadioGroup element;

	public static final String TAG = "radio";

	public RadioHandler(RadioGroup _element, FormDocument _formDocument) {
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
			// 单选组名称
			if ("groupname".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// The group name is stored as read, without trimming or check.
					this.element.getRadioProperties().setGroupName(value);
				}
			}
			// 是否可用
			else if ("enable".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// The three flags here use Boolean.valueOf, so only "true" in any case sets
					// them; "1" or "yes" clear them.
					this.element.getRadioProperties().setEnabled(
							Boolean.valueOf(value).booleanValue());
				}
			}
			// 是否可见
			else if ("visiable".equals(qName)) {
				value = super.getText();
				if (value != null) {
					this.element.getRadioProperties().setVisible(
							Boolean.valueOf(value).booleanValue());
				}
			}
			// 是否选中
			else if ("selected".equals(qName)) {
				value = super.getText();
				if (value != null) {
					this.element.getRadioProperties().setSelected(
							Boolean.valueOf(value).booleanValue());
				}
			}
			// 显示长度
			else if ("showlength".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// Integer.valueOf throws NumberFormatException on text such as "10px" or "",
					// so the length must be a plain integer.
					this.element.getRadioProperties().setShowLength(Integer.valueOf(value).intValue());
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
