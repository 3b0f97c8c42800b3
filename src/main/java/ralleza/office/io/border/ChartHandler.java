/*
 * Reads and writes a preset geometry element as a SAX handler. startElement creates and registers
 * a PresetGeometry when none was passed in, turns text recording on for the name, category,
 * generator, path and path-value children, and hands the property child to a GraphicHandler pushed
 * on the shared handler stack. Connector rules link start and end objects found by name or id in
 * the document, and endElement turns the collected text into the preset type, name and
 * description. writeIndent emits the element tree back from the stored geometry. Children use the
 * geometry directly, so it must exist before any child element arrives.
 */
package ralleza.office.io.border;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.uof.UofSchemaNames;

/**
 * 处理预定义图形节点和自定义图表节点(暂不处理)
 */
public class ChartHandler extends AbstractPart implements UofSchemaNames {

	/**
	 * Qualified element and attribute names, compared case-insensitively with qName while parsing
	 * and used as tag names when writing.
	 */
	public final static String predefinedShapeTag = "图:预定义图形_8018";
	public final static String categoryTag = "图:类别_8019";
	public final static String nameTag = "图:名称_801A";
	public final static String generatorTag = "图:生成软件_801B";
	public final static String pathTag = "图:路径_801C";
	public final static String viewWindowTag = "图:视窗_806A";
	public final static String topLeftTag = "图:左上角_806B";
	public final static String originXAttr = "x_C606";
	public final static String originYAttr = "y_C607";
	public final static String sizeTag = "图:大小_806C";
	public final static String lengthAttr = "长_C604";
	public final static String widthAttr2 = "宽_C605";
	public final static String pathValueTag = "图:路径值_8069";
	public final static String connectorRuleTag = "图:连接线规则_8027";
	public final static String connectorRefAttr = "连接线引用_8028";
	public final static String startObjectRefAttr = "始端对象引用_8029";
	public final static String endObjectRefAttr = "终端对象引用_802A";
	public final static String startSiteIndexAttr = "始端对象连接点索引_802B";
	public final static String endSiteIndexAttr = "终端对象连接点索引_802C";

	/**
	 * Target geometry; it may be null at construction, and then the opening tag creates one.
	 */
	private PresetGeometry chart = null;
	private UofDocument document = null;

	public ChartHandler(PresetGeometry chart, UofDocument document) {
		this.chart = chart;
		this.document = document;
	}

	public ShapeBase getChart() {
		return chart;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is reset on every start tag, so text is collected only inside the children
		// that switch it back on below.
		super.setRecording(false);

		if (getTagName().equalsIgnoreCase(qName)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析预定义图形");
			}
			if (chart == null) {
				chart = new PresetGeometry();
				// Only a geometry built here is registered by this handler; one passed to the
				// constructor is not registered here.
				document.registerGraphic(chart);
			}
		} else if ("图:属性_801D".equalsIgnoreCase(qName)) {
			// The property child goes to a GraphicHandler working on the geometry's line style,
			// with this handler as its parent; it is pushed on the stack and given this start
			// event so that it also sees its own opening tag.
			GraphicHandler handler = new GraphicHandler(chart.getLineStyle(),
					document);
			handler.setParentHandler(this);
			handler.setTagName(qName);
			this.getHandlerStack().push(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if (nameTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (categoryTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (generatorTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (connectorRuleTag.equalsIgnoreCase(qName)) {
			String ref = attributes.getValue(connectorRefAttr);
			String startRef = attributes.getValue(startObjectRefAttr);
			if (startRef != null) {
				// References are resolved at once against the document, so the referenced shapes
				// must already be known when this rule is read.
				chart.setStartObject(document.findElementByNameOrId(startRef));
			}
			String endRef = attributes.getValue(endObjectRefAttr);
			if (endRef != null) {
				chart.setEndObject(document.findElementByNameOrId(endRef));
			}
			String startSite = attributes.getValue(startSiteIndexAttr);
			if (startSite != null) {
				// Connection-point indexes are parsed as decimal integers; a non-numeric value
				// throws NumberFormatException from the parse.
				chart.setQuadrant(Integer.valueOf(startSite).intValue());
			}
			String endSite = attributes.getValue(endSiteIndexAttr);
			if (endSite != null) {
				chart.setQuadrant(Integer.valueOf(endSite).intValue());
			}
		} else if (pathTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (topLeftTag.equalsIgnoreCase(qName)) {
			String x = attributes.getValue(originXAttr);
			String y = attributes.getValue(originYAttr);
		} else if (sizeTag.equalsIgnoreCase(qName)) {
			String length = attributes.getValue(lengthAttr);
			String width = attributes.getValue(widthAttr2);
		} else if (pathValueTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The superclass end handling runs before the collected text is read below.
		super.endElement(uri, localName, qName);
		if (generatorTag.equalsIgnoreCase(qName)) {
			chart.setDescription(this.getCollectedText());
		} else if (connectorRuleTag.equalsIgnoreCase(qName)) {
		} else if (categoryTag.equalsIgnoreCase(qName)) {
			// The category text must be an integer, e.g. "5" gives preset type 5; empty or
			// non-numeric text throws NumberFormatException.
			chart.setPresetType(Integer.parseInt(this.getCollectedText()));
		} else if (nameTag.equalsIgnoreCase(qName)) {
			chart.setPresetName(this.getCollectedText());
		} else if (pathTag.equalsIgnoreCase(qName)) {
			// Path and path-value text is collected but only reported on the error stream, not
			// stored on the geometry.
			System.err.println(this.getClass().getSimpleName()
					+ " 自定义图表的'路径'节点待处理.....");
		} else if (pathValueTag.equalsIgnoreCase(qName)) {
			System.err.println(this.getClass().getSimpleName()
					+ " 自定义图表的'路径值'节点待处理.....");
		} else if ("图:关键点坐标".equalsIgnoreCase(qName)) {

		}

	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		// Opens the preset-shape element, then writes category, name and generator children one
		// level deeper, each guarded by comparing the stored value with the empty string.
		writeText(writer, indentLevel, predefinedShapeTag);
		if (!"".equals(chart.getPresetType())) {
			writeText(writer, indentLevel + 1, categoryTag);
			writeAttr(writer, String.valueOf(chart.getPresetType()));
			writeEnd(writer, indentLevel + 1);
		}
		if (!"".equals(chart.getPresetName())) {
			writeText(writer, indentLevel + 1, nameTag);
			writeAttr(writer, chart.getPresetName());
			writeEnd(writer, indentLevel + 1);
		}
		if (!"".equals(chart.getDescription())) {
			writeText(writer, indentLevel + 1, generatorTag);
			// The generator text comes from the document properties' software value; the stored
			// description only decides whether the element is written.
			writeAttr(writer, document.getDocProperties().getSoftware());
			writeEnd(writer, indentLevel + 1);
		}
		if (chart.getLineStyle() != null) {
			// A GraphicHandler with no document is used here only to write the line style as a
			// nested element.
			GraphicHandler handler = new GraphicHandler(chart.getLineStyle(),
					null);
			handler.writeIndent(writer, indentLevel + 1);
		}
		writeEnd(writer, indentLevel);
	}

}
