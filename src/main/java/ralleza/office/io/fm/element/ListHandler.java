/*
 * Reads a list (drop-down) element of the form XML into a ListBox through SAX start and end
 * events. Opening tags are routed as in the other view handlers. The only field this class sets
 * itself is the list type, taken from a listType child of the view block, and every other child is
 * passed to ViewHandler.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 列表(下拉菜单)
 */
public class ListHandler extends ViewHandler {

	private ListBox element;

	public static final String TAG = "list";
 

	public ListHandler(ListBox _element, FormDocument _formDocument) {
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
			// 列表类型
			if ("listType".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// The list type is decoded by ValueCodec.parseAlignCode; a null text leaves
					// the type unchanged.
					this.element.getListProperties().setListType(
							ValueCodec.parseAlignCode(value));
				}
			}
			// 以下为View视图的公共部分
			else {
				// Any other view child, including ones this handler does not know, is left to
				// ViewHandler.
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
