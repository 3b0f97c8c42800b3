/*
 * Reads a rectangle element of the form XML into a GraphShape through SAX start and end events,
 * and can turn the result into a preset Rectangle shape. startElement switches recording on
 * instead of first calling ViewHandler.startElement. endElement stamps the graph type and reads
 * line width and dash style from the view block. commitColumnBinding copies the stored line
 * colour, style and bounds, so it reflects only what parsing has set by the time it is called.
 */
package ralleza.office.io.fm.element;

import app.office.dom.ValueMapper;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;

import org.xml.sax.Attributes;

/**
 * 长方形
 */
public class RectangleHandler extends ViewHandler {

	private GraphShape element;

	public static final String TAG = "rectangle";

	public RectangleHandler(GraphShape _element, FormDocument _formDocument) {
		super(_element, _formDocument);
		this.element = _element;
	}

	/* 起始标签事件 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) { 
		// Recording is switched on for every opening tag, including the rectangle's own.
		super.setRecording(true); // 记录开始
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
			// The graph type is set on each closing tag inside the view block, not once; every
			// call stores the same value.
			this.element.setGraphType(12);
			String value;
			// 线条宽度
			if ("linewidth".equals(qName)) {
				value = super.getText();
				if (value != null) {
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
		shape.setPresetName("Rectangle");
		shape.setPresetType(11);
		shape.getShapeProperties().setLineColor(
				element.getLineProperties().getForeground());
		// The width is fixed at 1.0 whatever linewidth was parsed.
		shape.getShapeProperties().setLineWidth((float) 1.0);
		// Any exception while reading or storing the line style is dropped, leaving the line type
		// unset and the shape still returned.
		try {
			byte style = this.element.getLineProperties().getLineStyle();
			shape.getShapeProperties().setLineType((int) style);
		} catch (Exception e) {
		}
		shape.getShapeProperties().setWidth(this.element.getBounds().getWidth());
		shape.getShapeProperties().setHeight(this.element.getBounds().getHeight());
		shape.getShapeProperties().setLabel("Rect");
		return shape;
	}
}
