/*
 * Base for reading and writing placed objects. When the handler's own element starts, its
 * identifier, size, position, display, transparency, transform matrix and colours go straight into
 * the shape and its property set. Clip, link, comment and text-position elements are read inline.
 * Border, fill and drawing-parameter elements get their own child handlers, and the border and
 * fill results return through finishElement. writeIndent mirrors this: start-tag attributes, the
 * subclass writeEnd hook, then clip, border, fill, link, comment and drawing-parameter children.
 * The constructor or setShape must supply the shape before either side runs, since almost every
 * step dereferences it.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.BorderHandler;
import ralleza.office.io.uof.FillIo;
import office.util.TransformUtil;
import ralleza.util.StringTool;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 对象基类
 *
 *
 */
public abstract class ObjectElementHandler extends XmlNodeHandler implements ElementAttrs {
	/**
	 * Property set taken from the shape whenever a non-null shape is given; setShape(null) keeps
	 * the previous one.
	 */
	private PropertySet shapeProperties;

	private BaseShape shape;

	/**
	 * Document that resolves link, comment and element references by name; it is also passed on to
	 * the fill and drawing-parameter handlers.
	 */
	protected Document2 container;

	public static final String HORIZONTAL_POS_ATTR = "版:水平位置";

	public static final String VERTICAL_POS_ATTR = "版:垂直位置";

	public static final String OBJ_WIDTH_ATTR = "版:对象宽度";

	public static final String OBJ_HEIGHT_ATTR = "版:对象高度";

	public static final String DISPLAY_MODE_ATTR = "版:显示模式";

	public static final String ANNOTATION_REF_ATTR = "版:批注引用";

	public static final String OBJ_TYPE_ATTR = "版:对象类型";
	public static final String POSITION_MODE_ATTR = "版:定位方式";
	public static final String DISPLAY_METHOD_ATTR = "版:显示方式";
	public static final String TRANSPARENCY_ATTR = "版:透明度";
	public static final String TRANSFORM_MATRIX_ATTR = "版:变换矩阵";

	public static final String CLIP_ATTR = "版:裁剪";
	public static final String LOC_ID_CLIP = "f0042";
	public static final String ATTR_LIST_CLIP = "上 下 左 右";

	public static final String BORDER_TAG = "版:边框";
	public static final String LOC_ID_BORDER = "f0044";

	public static final String FILL_TAG = "版:填充";
	public static final String LOC_ID_FILL = "f0045";

	public static final String LINK_TAG = "版:链接";
	public static final String LOC_ID_LINK = "f0046";
	public static final String LINK_ATTR_LIST = "链接引用 开始位置 长度 高亮显示 触发类型";

	public static final String LINK_REF_ATTR = "版:链接引用";
	public static final String HIGHLIGHT_ATTR = "版:高亮显示";
	public static final String TRIGGER_TYPE_ATTR = "版:触发类型";

	public static final String COMMENT_TAG = "版:批注";
	public static final String LOC_ID_COMMENT = "f0047";
	public static final String COMMENT_ATTR_LIST = "批注引用 开始位置 长度 直接显示";
	public static final String START_POS_ATTR = "版:开始位置";
	public static final String LENGTH_ATTR = "版:长度";
	public static final String DIRECT_DISPLAY_ATTR = "版:直接显示";

	/**
	 * The shape may be null when a subclass creates it later and hands it over through setShape.
	 */
	public ObjectElementHandler(Document2 container,BaseShape shape) {
		if (shape != null) {
			shapeProperties = shape.getProperties();
		}
		this.shape = shape;
		this.container = container;
	}

	public void setShape(BaseShape shape) {
		this.shape = shape;
		if (shape != null) {
			shapeProperties = shape.getProperties();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);
		if (getElementName().equals(qName)) {
			// An empty or missing identifier leaves the shape's current name.
			String id = attributes.getValue("uof:标识符");
			if (id != null && !"".equals(id))
				shape.setName(id);
			// Size and position are stored as read, with no scale, while writeIndent multiplies
			// them by getScale(). Float.valueOf throws NumberFormatException on text that is not a
			// number.
			String widthText = attributes.getValue(OBJ_WIDTH_ATTR);

			if (widthText != null) {
				shape.setWidth(Float.valueOf(widthText));
			}

			String heightText = attributes.getValue(OBJ_HEIGHT_ATTR);
			if (heightText != null) {
				shape.setHeight(Float.valueOf(heightText));
			}

			String displayModeText = attributes.getValue(DISPLAY_MODE_ATTR);
			if (displayModeText != null) {
				shapeProperties.setVisibility(ValueMapper.parseViewType(displayModeText));
			}

			String verticalText = attributes.getValue(VERTICAL_POS_ATTR);
			if (verticalText != null) {
				shape.setY(Float.valueOf(verticalText));
			}

			String horizontalText = attributes.getValue(HORIZONTAL_POS_ATTR);
			if (horizontalText != null) {
				shape.setX(Float.valueOf(horizontalText));
			}

			String positionModeText = attributes.getValue(POSITION_MODE_ATTR);
			if (positionModeText != null) {
				shapeProperties.setPosition(AttributeConverter.parseRelation(positionModeText));
			}

			// Both 显示模式 and 显示方式 set the visibility; when both are present, 显示方式 is read later and
			// wins.
			String displayMethodText = attributes.getValue(DISPLAY_METHOD_ATTR);
			if (displayMethodText != null) {
				shape.getProperties().setVisibility(ValueMapper.parseViewType(displayMethodText));
			}

			// The value is stored as opacity exactly as parsed, with no range check or scaling.
			String transparencyText = attributes.getValue(TRANSPARENCY_ATTR);
			if (transparencyText != null) {
				shape.getProperties().setOpacity(Float.parseFloat(transparencyText));
			}

			// Six numbers are expected, optionally in brackets and separated by single spaces; for
			// example "[1 0 0 1 5 7]" is stripped to "1 0 0 1 5 7". Fewer than six parts throws
			// ArrayIndexOutOfBoundsException, and a doubled space yields an empty part that
			// parseFloat rejects.
			String matrixText = attributes.getValue(TRANSFORM_MATRIX_ATTR);
			if (matrixText != null) {
				if (matrixText.startsWith("[")) {
					matrixText = matrixText.substring(1, matrixText.length() - 1);
				}
				String[] parts = matrixText.split(" ");
				float[] values = new float[6];
				values[0] = Float.parseFloat(parts[0]);
				values[1] = Float.parseFloat(parts[1]);
				values[2] = Float.parseFloat(parts[2]);
				values[3] = Float.parseFloat(parts[3]);
				values[4] = Float.parseFloat(parts[4]);
				values[5] = Float.parseFloat(parts[5]);
				AffineTransform transform = TransformUtil.toAffineTransform(values);
				// A turned shape's TX, TY are where its centre is drawn, as writeIndent writes them;
				// its own translation is taken back from that centre and its size read above.
				if (Math.abs(TransformUtil.decompose(transform)[2]) > 0.1) {
					Point2D centre = transform.deltaTransform(new Point2D.Double(shape.getTop() / 2, shape.getLeft() / 2), null);
					transform.preConcatenate(AffineTransform.getTranslateInstance(-centre.getX(), -centre.getY()));
				}
				shape.getProperties().setTransform(transform);
			}

			String foregroundText = attributes.getValue("档:前景色");
			if (foregroundText != null) {
				shape.getProperties().setForegroundColor(SpreadsheetColor.fromHexString(foregroundText));
			}

			String backgroundText = attributes.getValue("档:背景色");
			if (backgroundText != null) {
				shape.getProperties().setBackgroundColor(SpreadsheetColor.fromHexString(backgroundText));
			}
		}
		else if (CLIP_ATTR.equals(qName)) {
			// Each clip side is set only when present, so absent sides keep their earlier value.
			String topText = attributes.getValue("版:上");
			if (topText != null) {
				shapeProperties.setTopClip(Float.valueOf(topText));
			}
			String bottomText = attributes.getValue("版:下");
			if (bottomText != null) {
				shapeProperties.setBottomClip(Float.valueOf(bottomText));
			}
			String leftText = attributes.getValue("版:左");
			if (leftText != null) {
				shapeProperties.setLeftClip(Float.valueOf(leftText));
			}
			String rightText = attributes.getValue("版:右");
			if (rightText != null) {
				shapeProperties.setRightClip(Float.valueOf(rightText));
			}
		}
		else if (BORDER_TAG.equals(qName)) {
			// The child handler is registered with the context and then given this same start tag,
			// so it reads its own attributes; its border info comes back through finishElement.
			BorderHandler borderHandler = new BorderHandler();
			borderHandler.setParent(this);
			borderHandler.setElementName(qName);
			getContext().finishElement(borderHandler);
			borderHandler.startElement(uri, localName, qName, attributes);
		}
		else if (FILL_TAG.equals(qName)) {
			// The fill uses the same hand-off as the border, and the resulting fill is stored in
			// finishElement.
			FillIo fillIo = new FillIo(null,container);
			fillIo.setParent(this);
			fillIo.setElementName(qName);
			getContext().finishElement(fillIo);
			fillIo.startElement(uri, localName, qName, attributes);
		}
		else if (LINK_TAG.equals(qName)) { // 超级链接
			String refText = attributes.getValue(LINK_REF_ATTR);
			// The link registered in the document under the reference goes to the shape; a
			// reference that resolves to nothing leaves the shape without a link.
			Hyperlink uofLink = container.findLink(refText);
			if (uofLink != null) {
				shape.addParagraph(uofLink);
			}
		}
		else if (COMMENT_TAG.equals(qName)) { // 批注
			// The comment is looked up by reference; its start position is stored through setZoom
			// and its length through setView, and Integer.valueOf rejects non-integer text.
			String refText = attributes.getValue(ANNOTATION_REF_ATTR);
			DocumentProperties annotation = container.findAnnotation(refText);
			String startText = attributes.getValue(START_POS_ATTR);
			if (startText != null) {
				annotation.setZoom(Integer.valueOf(startText));
			}
			String lengthText = attributes.getValue(LENGTH_ATTR);
			if (lengthText != null) {
				annotation.setView(Integer.valueOf(lengthText));
			}
		}
		else if ("版:绘制参数".equals(qName)) {
			// DrawingParams gets the shape and its property set directly, so nothing is collected
			// for it in finishElement.
			DrawingParams drawingParams = new DrawingParams(container, shape, shapeProperties);
			drawingParams.setParent(this);
			drawingParams.setElementName(qName);
			getContext().finishElement(drawingParams);
			drawingParams.startElement(uri, localName, qName, attributes);
		}
		else if ("档:对象属性".equals(qName)) {
			// This element sets the size a second time, and whichever of it and the object's own
			// 对象宽度 and 对象高度 is read later wins.
			String widthText = attributes.getValue("档:对象宽度");
			if (widthText != null) {
				shape.setWidth(Float.valueOf(widthText));
			}
			String heightText = attributes.getValue("档:对象高度");
			if (heightText != null) {
				shape.setHeight(Float.valueOf(heightText));
			}
		}
		else if ("字:位置".equals(qName)) {
			// 由子元素处理
		}
		else if ("字:垂直".equals(qName)) {
			// 字:垂直 and 字:水平 only record which axis the following 字:绝对 value belongs to.
			textLayout = qName;
		}
		else if ("字:水平".equals(qName)) {
			textLayout = qName;
		}
		else if ("字:绝对".equals(qName)) {
			// The absolute value sets Y under 字:垂直 and X under 字:水平, and is ignored with no axis
			// recorded. Example: 字:垂直 then 字:绝对 with 字:值="12" sets Y to 12.
			String value = attributes.getValue("字:值");
			if (value != null) {
				if ("字:垂直".equals(textLayout)) {
					shape.setY(Float.valueOf(value));
				}
				else if ("字:水平".equals(textLayout)) {
					shape.setX(Float.valueOf(value));
				}
			}
		}
	}

	/**
	 * Name of the axis element last opened inside 字:位置, or null when none applies.
	 */
	private String textLayout = null;

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Clearing the axis when 字:位置 closes keeps a later 字:绝对 from reusing it.
		if ("字:位置".endsWith(qName)) {
			textLayout = null;
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void finishElement(XmlNodeHandler handler) {
		if (isIndent()) {
			System.out.println(handler.getClass().getSimpleName() + "结束解析");
		}
		// These are the results of the child handlers started in startElement. The border info
		// becomes the anchor and the fill becomes the effect, which writeIndent reads back for
		// 版:边框 and 版:填充.
		if (handler instanceof BorderHandler) {
			BorderHandler borderHandler = (BorderHandler) handler;
			shape.getProperties().setAnchor(borderHandler.getBorderInfo());
		}
		else if (handler instanceof FillIo) {
			FillIo fillIo = (FillIo) handler;
			shape.getProperties().setEffect(fillIo.getFill());
		}
		super.finishElement(handler);
	}

	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int level) {
		// Each size and position value is multiplied by getScale() before being turned into text.
		writeStringAttr(writer, "uof:标识符", shape.getName());
		writeStringAttr(writer, OBJ_WIDTH_ATTR, StringTool.getStrValue(shape.getTop() * getScale()));
		writeStringAttr(writer, OBJ_HEIGHT_ATTR, StringTool.getStrValue(shape.getLeft() * getScale()));
		writeStringAttr(writer, HORIZONTAL_POS_ATTR, StringTool.getStrValue(shape.getWidth2() * getScale()));
		writeStringAttr(writer, VERTICAL_POS_ATTR, StringTool.getStrValue(shape.getHeight2() * getScale()));
		// Display mode is written only when its property is set; unlike position mode and the
		// transform, enabled does not force it.
		if (shapeProperties.hasProperty(1073938434)) {
			writeStringAttr(writer, DISPLAY_MODE_ATTR, ValueMapper.formatViewType(shapeProperties.getVisibility()));
		}
		if (shapeProperties.hasProperty(1073938433) || enabled) {
			writeStringAttr(writer, POSITION_MODE_ATTR, AttributeConverter.formatRelation(shapeProperties.getPosition()));
		}

		// The transform is written only when its flag is set or every attribute is forced by
		// enabled; the translation is replaced by the centre (half of top and left) where the
		// transform draws it when rotation exceeds 0.1, which the reader takes the translation back
		// from, otherwise zeroed. Example: top 100, left 40, the turn 0 1 -1 0 0 0 and scale 1 give
		// TX, TY = -20, 50.
		if (shapeProperties.hasProperty(1073938443) || enabled) {
			// 变换矩阵
			AffineTransform transform = shapeProperties.getTransform();
			// A null transform writes no matrix, even when enabled is set.
			if (transform != null){
				double[] matrix = new double[6];
				transform.getMatrix(matrix);
				if (Math.abs(shapeProperties.getRotation())>0.1){
					Point2D centre = transform.transform(new Point2D.Double(shape.getTop()/2f, shape.getLeft()/2f), null);
					matrix[4] = centre.getX()*getScale();
					matrix[5] = centre.getY()*getScale();
				}
				else {
					matrix[4] = 0;
					matrix[5] = 0;
				}
				writeStringAttr(writer, TRANSFORM_MATRIX_ATTR,StringTool.doubleArrayToStr(matrix,true,3));
			}
		}
		
		// writeEnd lets a subclass add its own attributes before the start tag is closed;
		// GraphicElementHandler adds its subtype and reference there.
		writeEnd(writer);
		closeStartTag(writer, level);
		// 裁剪
		if (shapeProperties.hasProperty(1073938441)
				|| shapeProperties.hasProperty(1073938442)
				|| shapeProperties.hasProperty(1073938439)
				|| shapeProperties.hasProperty(1073938440)) {
			// The clip element is written when any side is set, carrying only the sides that are
			// set, each multiplied by getScale().
			writeText(writer, level + 1, CLIP_ATTR);
			writeStringAttr(writer, "uof:locID", LOC_ID_CLIP);
			writeStringAttr(writer, "uof:attrList", ATTR_LIST_CLIP);
			if (shapeProperties.hasProperty(1073938441)) {
				writeStringAttr(writer, "版:上",
						StringTool.getStrValue(shapeProperties.getTopClip() * getScale()));
			}
			if (shapeProperties.hasProperty(1073938442)) {
				writeStringAttr(writer, "版:下",
						StringTool.getStrValue(shapeProperties.getBottomClip() * getScale()));
			}
			if (shapeProperties.hasProperty(1073938439)) {
				writeStringAttr(writer, "版:左",
						StringTool.getStrValue(shapeProperties.getLeftClip() * getScale()));
			}
			if (shapeProperties.hasProperty(1073938440)) {
				writeStringAttr(writer, "版:右",
						StringTool.getStrValue(shapeProperties.getRightClip() * getScale()));
			}

			writeEmpty(writer, level + 1);
		}
		else {
			// With no side set, enabled still writes the clip element with all four sides 0.
			if (enabled) {
				writeText(writer, level + 1, CLIP_ATTR);
				writeStringAttr(writer, "uof:locID", LOC_ID_CLIP);
				writeStringAttr(writer, "uof:attrList", ATTR_LIST_CLIP);
				writeLongAttr(writer, "版:上", 0);
				writeLongAttr(writer, "版:下", 0);
				writeLongAttr(writer, "版:左", 0);
				writeLongAttr(writer, "版:右", 0);
				writeEmpty(writer, level + 1);
			}
		}
		// 边框
		if (shape.getProperties().getAnchor() != null) {
			// The border writer is built from getTop() of the anchor that finishElement stored.
			BorderHandler borderHandler = new BorderHandler(shape.getProperties().getAnchor().getTop());
			borderHandler.setElementName(ObjectElementHandler.BORDER_TAG);
			borderHandler.setLocId(ObjectElementHandler.LOC_ID_BORDER);
			borderHandler.writeIndent(writer, level + 1);
		}

		// 填充
		if (shape.getProperties().getEffect() != null) {
			// The fill is opened as its own element, and its content is written by a FillIo built
			// on the stored effect.
			writeText(writer, level + 1, FILL_TAG);
			writeStringAttr(writer, "uof:locID", LOC_ID_FILL);
			closeStartTag(writer, level + 1);
			new FillIo(shape.getProperties().getEffect(),container).writeIndent(writer, level + 1);
			writeEmpty(writer, level + 1);
		}

		// Entries are cast to Hyperlink, so the paragraph list must hold only the links that
		// startElement adds there.
		if (shape.getParagraphs() != null && !shape.getParagraphs().isEmpty()) {
			for (int j = 0; j < shape.getParagraphs().size(); ++j) {
				Hyperlink link = (Hyperlink) shape.getParagraphs().get(j);
				writeText(writer, level + 1, LINK_TAG);
				writeStringAttr(writer, "uof:locID", LOC_ID_LINK);
				writeStringAttr(writer, "uof:attrList", LINK_ATTR_LIST);
				writeStringAttr(writer, LINK_REF_ATTR, link.getName());
				// Each attribute is left out when its value matches the checked one: start 0,
				// length equal to shape.getCount(), target index 0, spacing 10. A written length
				// is multiplied by getScale(). Example: start 0, length equal to the count, target
				// 0 and spacing 10 write only 版:链接引用.
				if (link.getStartIndex() != 0) {
				writeLongAttr(writer, START_POS_ATTR, link.getStartIndex());
				}
				if (link.getLinkLength() != shape.getCount()) {
				writeDoubleAttr(writer, LENGTH_ATTR, link.getLinkLength() * getScale());
				}
				if (link.getTargetIndex() != 0) {
				writeStringAttr(writer, HIGHLIGHT_ATTR, AttributeConverter.formatHighlightMode(link.getTargetIndex()));
				}
				if (link.getSpacing()!=10){
				writeStringAttr(writer, ObjectElementHandler.TRIGGER_TYPE_ATTR,
				AttributeConverter.formatEventType(link.getSpacing()));}
				writeEmpty(writer, level + 1);
			}
		}
		if (shape.getHyperlink() != null) {
			// The comment comes from getHyperlink(); its description is written as the reference
			// and isPrintable as direct display.
			DocumentProperties annotation = shape.getHyperlink();
			writeText(writer, level + 1, COMMENT_TAG);
			writeStringAttr(writer, "uof:locID", LOC_ID_COMMENT);
			writeStringAttr(writer, "uof:attrList", COMMENT_ATTR_LIST);
			writeStringAttr(writer, ANNOTATION_REF_ATTR, annotation.getDescription());
			writeBooleanAttr(writer, DIRECT_DISPLAY_ATTR, annotation.isPrintable());
			writeEmpty(writer, level + 1);
		}
		// 绘制参数
		if (shapeProperties.hasProperty(1073938438)
				|| shapeProperties.hasProperty(1073938437)
				|| shapeProperties.hasProperty(1073938444)
				|| shapeProperties.hasProperty(1073938448)
				|| shapeProperties.hasProperty(1073938445)
				|| shapeProperties.hasProperty(1073938447)
				|| shapeProperties.hasProperty(1073938455)
				|| shapeProperties.hasProperty(1073938456)) {
			// Drawing parameters are written at this object's own level, not one deeper, when any
			// of the eight checked properties is set.
			DrawingParams drawingParams = new DrawingParams(container,shapeProperties);
			drawingParams.writeIndent(writer, level);
		}
		else if (enabled){
			DrawingParams drawingParams = new DrawingParams(container,shapeProperties);
			drawingParams.enabled = enabled;
			drawingParams.writeIndent(writer, level);
		}
	}
}
