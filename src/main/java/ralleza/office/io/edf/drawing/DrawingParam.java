/*
 * Parses one drawing-parameter element from a SAX stream into a LinkNode and writes such a node
 * back out as the same element. On reading, startElement fills the node's PropertySet from the
 * outer element's attributes, then from its 端点 and 虚线 child elements, so the outer element must
 * arrive first to create the node. On writing, writeIndent emits each attribute or child only when
 * the matching flag on the node is set, reading values from the same PropertySet.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.LinkNode;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.FloatTool;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DrawingParam extends XmlNodeHandler implements ElementAttrs {

	public static final String TAG_DRAWING_PARAM = "版:绘制参数";
	public static final String LOC_ID_DRAWING_PARAM = "f0036";

	public static final String ATTR_LIST_DRAWING_PARAM = "标识符 颜色 填充颜色 勾边颜色 结合点 线宽 线型";

	public static final String TAG_ID = "版:标识符";
	public static final String TAG_COLOR = "版:颜色";
	public static final String TAG_FILL_COLOR = "版:填充颜色";
	public static final String TAG_LINE_COLOR = "版:勾边颜色";
	public static final String TAG_JOIN_POINT = "版:结合点";
	public static final String TAG_LINE_WIDTH = "版:线宽";
	public static final String TAG_LINE_TYPE = "版:线型";

	public static final String TAG_END_POINT = "版:端点";
	public static final String LOC_ID_END_POINT = "f0037";
	public static final String ATTR_LIST_END_POINT = "前端端点 后端端点";
	public static final String TAG_FRONT_END_POINT = "版:前端端点";
	public static final String TAG_BACK_END_POINT = "版:后端端点";

	public static final String TAG_DASHED_LINE = "版:虚线";
	public static final String LOC_ID_DASHED_LINE = "f0038";
	public static final String ATTR_LIST_DASHED_LINE = "虚线象限";
	public static final String TAG_DASHED_LINE_LIMIT = "版:虚线象限";

	/**
	 * Node being filled or written; null when built by the set handler for parsing, in which case
	 * the outer element creates it.
	 */
	private LinkNode param;

	private Document2 document;

	public DrawingParam(LinkNode node, Document2 document) {
		this.param = node;
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		// Uses a suffix match on the handler's element name rather than qName, while the two child
		// branches below compare qName exactly.
		if (getElementName().endsWith(TAG_DRAWING_PARAM)) {
			if (isIndent())
				System.out.println(getClass().getSimpleName() + "--开始解析绘制参数");

			// 标识符
			String id = attributes.getValue(TAG_ID);
			// A new node is named by its identifier and registered with the document, which is how
			// the set handler later finds it again when writing.
			if (param == null) {
				param = new LinkNode(id, null);
				param.setName(id);
				document.addDrawParam(param);
			}

			// 颜色
			String color = attributes.getValue(TAG_COLOR);
			// Both this value and 勾边颜色 set the foreground colour; when both are present the 勾边颜色
			// value wins because it is applied second.
			if (color != null) {
				param.getProperties().setForegroundColor(SpreadsheetColor.fromHexString(color));
			}

			// 填充颜色
			String fillColor = attributes.getValue(TAG_FILL_COLOR);
			// The fill colour is stored twice, as a solid fill effect and as the background colour
			// that writeIndent reads back.
			if (fillColor != null) {
				param.getProperties().setEffect(new SolidFill(SpreadsheetColor.fromHexString(fillColor)));
				param.getProperties().setBackgroundColor(SpreadsheetColor.fromHexString(fillColor));
			}

			// 勾边颜色
			String lineColor = attributes.getValue(TAG_LINE_COLOR);
			if (lineColor != null) {
				param.getProperties().setForegroundColor(SpreadsheetColor.fromHexString(lineColor));
			}

			// 结合点
			String point = attributes.getValue(TAG_JOIN_POINT);
			if (point != null) {
				param.getProperties().setLineStyle(AttributeConverter.parseLineJoin(point));
			}

			// float 线宽
			String lineWidth = attributes.getValue(TAG_LINE_WIDTH);
			if (lineWidth != null) {
				// Float.parseFloat throws NumberFormatException on a non-numeric width, which ends
				// parsing of this element.
				param.getProperties().setLineWidth(Float.parseFloat(lineWidth));
			}

			// 线型
			String lineType = attributes.getValue(TAG_LINE_TYPE);
			if (lineType != null) {
				// Drops the first and last character of the value, a wrapping pair, and splits the
				// rest on single spaces; a value shorter than two characters makes substring
				// throw.
				String value = lineType.substring(1, lineType.length() - 1);
				param.getProperties().setDashPattern(FloatTool.parseArray(value, " "));
			}

		} else if (qName.equals(TAG_END_POINT)) {
			// 前端端点
			String frontPoint = attributes.getValue(TAG_FRONT_END_POINT);
			// These child branches write into param, so they depend on the outer element having
			// set or created it first.
			if (frontPoint != null) {
				param.getProperties()
						.setLineCap((int)ValueMapper.parseLineCap(frontPoint));
			}

			// 后端端点
			String backPoint = attributes.getValue(TAG_BACK_END_POINT);
			if (backPoint != null) {
				param.getProperties()
						.setLineArrow(ValueMapper.parseLineCap(backPoint));
			}

		} else if (qName.equals(TAG_DASHED_LINE)) {
			// 虚线象限
			String dashedLimit = attributes.getValue(TAG_DASHED_LINE_LIMIT);
			if (dashedLimit != null) {
				param.getProperties().setDashOffset(Float.parseFloat(dashedLimit));
			}
			// Recording is switched on only after the dash child; the set handler switches it off
			// again at each start element it receives.
			super.setRecording(true);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentCount) {
		writeText(writer, indentCount, TAG_DRAWING_PARAM);

		writeStringAttr(writer, "uof:locID", LOC_ID_DRAWING_PARAM);
		writeStringAttr(writer, "uof:attrList", ATTR_LIST_DRAWING_PARAM);
		// The identifier written here is the node name, which on reading was set from the same
		// identifier attribute.
		writeStringAttr(writer, TAG_ID, param.getName());

		PropertySet prop = param.getProperties();

		if (param.hasFlag(1073938438)) {
			writeStringAttr(writer, TAG_COLOR, prop.getForegroundColor().toHexString());
		}

		if (param.hasFlag(1073938437)) {
			writeStringAttr(writer, TAG_FILL_COLOR, prop.getBackgroundColor().toHexString());
		}

		if (param.hasFlag(1073938444)) {
			// Width is scaled by getScale before formatting to two decimals, so a stored width of
			// 1.5 at scale 2 is written as 3.0 in two-decimal form.
			writeStringAttr(writer, TAG_LINE_WIDTH, StringTool.getStrValue(
					prop.getLineWidth() * getScale(), 2));
		}

		if (param.hasFlag(1073938448)) {
			String s = StringTool.floatArrayToStr(prop.getDashPattern(), true);
			writeStringAttr(writer, TAG_LINE_TYPE, s);
		}

		if (param.hasFlag(1073938445)) {
			writeStringAttr(writer, TAG_JOIN_POINT,
					AttributeConverter.formatLineJoin(prop.getLineStyle()));
		}

		// Either end-point flag is enough to write the child, and both front and back values are
		// then written together.
		if (param.hasFlag(1073938447)
				|| param.hasFlag(1073938455)) {
			writeText(writer, indentCount + 1, TAG_END_POINT);

			writeStringAttr(writer, "uof:locID", LOC_ID_END_POINT);
			writeStringAttr(writer, "uof:attrList", ATTR_LIST_END_POINT);

			writeStringAttr(writer, TAG_FRONT_END_POINT, ValueMapper.formatLineCap(prop
					.getLineCap()));
			writeStringAttr(writer, TAG_BACK_END_POINT, ValueMapper.formatLineCap(prop
					.getLineArrow()));

			writeEmpty(writer, indentCount + 1);
		}

		// The 虚线 child also needs a non-null pattern. Its branch closes only the child, and the
		// method then closes the outer element.
		if (param.hasFlag(1073938448) && prop.getDashPattern() != null) {
			writeText(writer, indentCount + 1, TAG_DASHED_LINE);

			writeStringAttr(writer, "uof:locID", LOC_ID_DASHED_LINE);
			writeStringAttr(writer, "uof:attrList", ATTR_LIST_DASHED_LINE);

			if (param.hasFlag(1073938456)) {
				// The dash offset is written with zero decimals, while on reading any float is
				// accepted.
				writeStringAttr(writer, TAG_DASHED_LINE_LIMIT, StringTool.getStrValue(
						prop.getDashOffset(), 0));
			}

			// The pattern string is built the same way as the 线型 attribute above and passed to
			// writeAttr inside this child.
			String s = StringTool.floatArrayToStr(prop.getDashPattern(), true);
			writeAttr(writer, s);

			writeEmpty(writer, indentCount + 1);
		}

		writeEmpty(writer, indentCount);
	}

}
