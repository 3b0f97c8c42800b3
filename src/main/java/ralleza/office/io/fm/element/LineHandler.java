/*
 * Reads a line element of the form XML into a LineShape through SAX start and end events.
 * startElement routes the line's own tag, the view and event wrappers and their children the same
 * way the other view handlers do. endElement takes the two end points, the width and the dash
 * style from children of the view block and leaves the rest to ViewHandler.
 */
package ralleza.office.io.fm.element;

import app.office.dom.ValueMapper;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 线条
 */
public class LineHandler extends ViewHandler {

	/**
	 * Concretely typed copy of the element handed to ViewHandler.
	 */
	private LineShape element;

	public static final String TAG = "line";

	public LineHandler(LineShape _element, FormDocument _formDocument) {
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
		// ---------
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
			// 开始点
			if ("startPoint".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// The text is decoded by ValueCodec.parsePoint; the end point below uses the
					// same decoder.
					this.element.setStartPoint(ValueCodec.parsePoint(value));
				}
			}
			// 结束点
			else if ("endPoint".equals(qName)) {
				value = super.getText();
				if (value != null) {
					this.element.setEndPoint(ValueCodec.parsePoint(value));
				}
			}
			// 线条宽度
			else if ("linewidth".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// The width must be an integer string: "2" becomes 2.0f, while "1.5" makes
					// Integer.valueOf throw NumberFormatException.
					this.element.getAlignProperties().setLineWidth(
							(float) Integer.valueOf(value).intValue());
				}
			}
			// 线条样式
			else if ("linestyle".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// Width and dash style are both stored in the shape's align properties.
					this.element.getAlignProperties().setLineStyle(ValueMapper.parseDashStyle(value));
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
