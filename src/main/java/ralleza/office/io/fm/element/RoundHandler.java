/*
 * Reads a rounded rectangle element of the form XML into a GraphShape through SAX start and end
 * events, and can turn the result into a preset Round shape. Opening tags are routed as in the
 * other view handlers. endElement stamps the graph type and reads line width and dash style from
 * the view block. commitColumnBinding copies the stored line colour, style and bounds, so it
 * reflects only what parsing has set when it is called.
 */
package ralleza.office.io.fm.element;

import app.office.dom.ValueMapper;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;

import org.xml.sax.Attributes;

/**
 * 圆角长方形
 */
public class RoundHandler extends ViewHandler {

	private GraphShape element;

	public static final String TAG = "round";

	public RoundHandler(GraphShape _element, FormDocument _formDocument) {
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
			// Set on each closing tag inside the view block; every call stores the same value.
			this.element.setGraphType(13);
			String value;
			// 线条宽度
			if ("linewidth".equals(qName)) {
				value = super.getText();
				if (value != null) {
					// An integer string is required: "3" gives 3.0f, "0.5" throws
					// NumberFormatException.
					this.element.getLineProperties().setLineWidth(
							(float) Integer.valueOf(value).intValue());
				}
			}
			// 线条样式
			else if ("linestyle".equals(qName)) {
				value = super.getText();
				if (value != null) {
					this.element.getLineProperties().setLineStyle(ValueMapper.parseDashStyle(value));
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

	public ShapeBase commitColumnBinding() {
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Round");
		shape.setPresetType(19);
		shape.getShapeProperties().setLineColor(
				element.getLineProperties().getForeground());
		// Fixed at 1.0; the parsed linewidth is not carried over.
		shape.getShapeProperties().setLineWidth((float) 1.0);
		// There is no catch around this, so an exception from reading the style reaches the
		// caller.
		shape.getShapeProperties().setLineType(
				(int) this.element.getLineProperties().getLineStyle());
		shape.getShapeProperties().setWidth(this.element.getBounds().getWidth());
		shape.getShapeProperties().setHeight(this.element.getBounds().getHeight());
		shape.getShapeProperties().setLabel("Round");
		return shape;
	}
}
