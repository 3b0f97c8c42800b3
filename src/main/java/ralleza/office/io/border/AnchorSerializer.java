/*
 * Reads one anchor element and its child tags from SAX events into a frame's properties, and
 * writes those properties back out as the same element tree. The anchor start tag creates or
 * reuses the frame and a fresh properties object; every later child tag fills that same object, so
 * the anchor start tag has to come before any child event. Position data goes to a TextPositionIO
 * handler that is pushed onto the parser, and finishElement may adjust the anchor mode once that
 * handler is done. The locked and overlap tags switch on text recording, and endElement turns the
 * recorded text into booleans. writeIndent writes each optional child or attribute only when the
 * properties hold its matching key.
 */
package ralleza.office.io.border;

import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Parser and writer for one anchor. The frame and its properties are shared state between the
 * parse callbacks and writeIndent.
 */
public class AnchorSerializer extends ralleza.office.io.AbstractPart {

	/** 锚点 */
	public static final String ANCHOR_ELEMENT = "uof:锚点_C644";

	
	/** 标识符 */
	public static final String IDENTIFIER_ATTR = "标识符_C62C";

	/** 图形引用 */
	public static final String GRAPHIC_REF_ATTR = "图形引用_C62E";

	/** 随动方式 */
	public static final String WRAP_MODE_ATTR = "随动方式_C62F";

	/** 是否显示缩略图 */
	public static final String SHOW_THUMBNAIL_ATTR = "是否显示缩略图_C630";

	/** 长 */
	public static final String WIDTH_ATTR = "长_C604";

	/** 宽 */
	public static final String HEIGHT_ATTR = "宽_C605";

	/** 绕排方式 */
	public static final String WRAP_TYPE_ATTR = "绕排方式_C623";

	/** 环绕文字 */
	public static final String WRAP_TEXT_ATTR = "环绕文字_C624";

	/** 绕排顶点 */
	public static final String WRAP_TOP_ATTR = "版:绕排顶点_C625";

	/** 类型 */
	public static final String TYPE_ATTR = "类型_C627";

	/** 左 */
	public static final String LEFT_ATTR = "左_C608";

	/** 上 */
	public static final String TOP_ATTR = "上_C609";

	/** 右 */
	public static final String RIGHT_ATTR = "右_C60A";

	/** 下 */
	public static final String BOTTOM_ATTR = "下_C60B";

	/** 内容 */
	public static final String CONTENT_ELEMENT = "内容_C641";

	/** 位置 */
	public static final String POSITION_ELEMENT = "位置_C642";

	/** 大小 */
	public static final String SIZE_ELEMENT = "大小_C643";

	/** 类型 */
	public static final String TYPE_ATTR_ALT = "类型_C62D";

	/**
	 * Qualified child tag names, all with the uof prefix. They are matched in startElement and
	 * endElement and written by writeIndent.
	 */
	public static final String POSITION_TAG = "uof:位置_C620";

	public static final String SIZE_TAG = "uof:大小_C621";

	public static final String WRAP_TAG = "uof:绕排_C622";

	public static final String PLACEHOLDER_TAG = "uof:占位符_C626";

	public static final String BORDER_TAG = "uof:边距_C628";

	public static final String LOCKED_TAG = "uof:是否锁定_C629";

	public static final String PROTECT_TAG = "uof:保护_C62A";

	public static final String ALLOW_OVERLAP_TAG = "uof:是否允许重叠_C62B";

	/** 锚点对象 */
	private ralleza.office.dom.document.FrameElement graphicTable;

	public ralleza.office.dom.document.FrameElement getGraphicTable() {
		return graphicTable;
	}
	
	/** 文档对象 */
	private ralleza.office.dom.document.UofDocument document;

	/**
	 * Properties object that every parse branch fills and writeIndent reads. It is replaced each
	 * time the anchor start tag is seen.
	 */
	private ralleza.office.dom.document.FrameProperties currentAnchor;

	/**
	 * When a frame is passed in, its properties are fetched at once so writeIndent can run without
	 * any parsing. A null frame leaves currentAnchor null until startElement sees the anchor tag.
	 */
	public AnchorSerializer(ralleza.office.dom.document.FrameElement graphicTable,
			ralleza.office.dom.document.UofDocument document) {
		this.graphicTable = graphicTable;
		if (graphicTable!=null){
			currentAnchor = this.graphicTable.createProperties();
		}
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Accepts either the tag name set by the parent handler or the fixed anchor name, so the
		// handler works under whichever name it was registered.
		if (getTagName().equals(qName) || ANCHOR_ELEMENT.equals(qName)) {
			if (isDebug())
				System.out.println(this.getClass().getSimpleName() + "开始解析"
						+ qName);
			// A frame is created only when none was passed in. getGraphicTable then hands this new
			// frame to the caller.
			if (graphicTable == null) {
				graphicTable = new ralleza.office.dom.document.FrameElement();
			}
			currentAnchor = graphicTable.createProperties();
			currentAnchor.setFallbackEnabled(false);

			// 标识符
			String identifier = attributes.getValue(IDENTIFIER_ATTR);

			if (identifier != null) {
				currentAnchor.setAltText(identifier);
			}

			// 图形引用
			String rootName = attributes.getValue(GRAPHIC_REF_ATTR);
			if (rootName != null) {
				// On a hit the named shape becomes the frame content. On a miss the frame is
				// stored in the document's extra parts under the reference name, and the cast
				// there assumes the document is an AbstractUofDocument.
				ralleza.office.dom.shape2.ShapeBase root = document.findGraphicByName(rootName);
				if (root != null) {
					graphicTable.setContent(root);
				} else {
					// 错误
					System.err.println(this.getClass().getSimpleName()
							+ " ====取得图形对象为空：" + rootName);
					((ralleza.office.dom.document.AbstractUofDocument) document).getExtraParts().put(rootName,
							graphicTable);
				}
			}

			// 随动方式
			String wrapModel = attributes.getValue(WRAP_MODE_ATTR);

			if (wrapModel != null) {
				// The follow-mode value is stored through setVerticalAlign, which writeIndent
				// writes back from getVerticalAlign.
				currentAnchor.setVerticalAlign(app.office.dom.ValueMapper
						.parseMoveType(wrapModel));
			}

			// 是否显示缩略图
			String showThumbnail = attributes.getValue(SHOW_THUMBNAIL_ATTR);

			if (showThumbnail != null) {
				// Boolean.valueOf is true only for the text "true" in any letter case, so for
				// example "1" or "yes" gives false.
				currentAnchor.setMirrored(Boolean.valueOf(showThumbnail)
						.booleanValue());
			}

		} else if (POSITION_TAG.equals(qName)) {
			// 锚点类型
			String anchorType = attributes.getValue(TYPE_ATTR_ALT);
			// The anchor type is set before delegation, so it lands on the same properties that
			// TextPositionIO fills.
			if (anchorType != null) {
				currentAnchor.setAnchorMode(app.office.dom.ValueMapper.parseWrapType(anchorType));
			}
			// The position child is passed to TextPositionIO, which gets the start event again after
			// being pushed onto the parser.
			TextPositionIO paragraph = new TextPositionIO(currentAnchor);
			paragraph.setParent(this);
			paragraph.setTagName(qName);
			getParser().pushHandler(paragraph);
			paragraph.startElement(uri, localName, qName, attributes);
		} else if (SIZE_TAG.equals(qName)) {
			String height = attributes.getValue(HEIGHT_ATTR);
			if (height != null) {
				// Float.valueOf throws NumberFormatException on non-numeric text, and the same
				// holds for every numeric attribute in the branches below.
				currentAnchor.setWidth(Float.valueOf(height)
						.floatValue());
			}
			String width = attributes.getValue(WIDTH_ATTR);
			if (width != null) {
				currentAnchor.setHeight(Float.valueOf(width)
						.floatValue());
			}
		} else if (WRAP_TAG.equals(qName)) {
			// 绕排方式
			String hyphenText = attributes.getValue(WRAP_TYPE_ATTR);
			if (hyphenText != null) {
				currentAnchor.setWrapType(app.office.dom.ValueMapper.parseHyphenWrapText(hyphenText));
			}
			// 环绕文字
			String wrapText = attributes.getValue(WRAP_TEXT_ATTR);
			if (wrapText != null) {
				currentAnchor.setTextWrapAlign(app.office.dom.ValueMapper.parseWrapSide(wrapText));
			}
			// 绕排顶点
			String wrapTop = attributes.getValue(WRAP_TOP_ATTR);
			if (wrapTop != null) {
				// StringTool turns the vertex text into a float array. writeIndent writes it back
				// with floatArrayToStr.
				currentAnchor.setPoints(ralleza.util.StringTool.getFloatArray(wrapTop));
			}
		} else if (BORDER_TAG.equals(qName)) {
			String top = attributes.getValue(TOP_ATTR);
			if (top != null) {
				currentAnchor.setWrapTop( Float.valueOf(top).floatValue());
			}
			String left = attributes.getValue(LEFT_ATTR);
			if (left != null) {
				currentAnchor.setWrapLeft(Float.valueOf(left)
						.floatValue());
			}
			String bottom = attributes.getValue(BOTTOM_ATTR);
			if (bottom != null) {
				currentAnchor.setWrapBottom(Float.valueOf(bottom).floatValue());
			}

			String right = attributes.getValue(RIGHT_ATTR);
			if (right != null) {
				currentAnchor.setWrapRight( Float.valueOf(right).floatValue());
			}
		} else if (LOCKED_TAG.equals(qName)) {
			// 是否锁定
			super.setRecording(true);
		} else if (ALLOW_OVERLAP_TAG.equals(qName)) {
			// 是否允许重叠
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		// The base handling runs first, then the two boolean tags parse the recorded text. Any
		// text other than "true" gives false.
		super.endElement(uri, localName, qName);

		if (LOCKED_TAG.equals(qName)) {
			currentAnchor
					.setLocked(Boolean.valueOf(getText()).booleanValue());
		} else if (ALLOW_OVERLAP_TAG.equals(qName)) {
			currentAnchor.setOverlapAllowed(Boolean.valueOf(
					getText()).booleanValue());
		} 
	}

	/**
	 * 位置子元素处理完后，若未设置锚点类型且存在偏移，则将锚点类型设为2
	 */
	@Override
	public void finishElement(ralleza.office.io.XmlNodeHandler node) {
		// Only the end of the position child triggers this check. With no anchor-type key present,
		// an absolute offset above 0.1 on either axis sets mode 2: horizontal 0.05 with vertical
		// -0.2 gives 0.2 > 0.1, so mode 2 is set.
		if (node instanceof TextPositionIO){
			if (!graphicTable.createProperties().containsKey(
					Integer.valueOf(537002004))) {
				if (Math.abs(graphicTable.createProperties().getHorizontalDistance()) > 0.1
						|| Math.abs(graphicTable.createProperties().getVerticalDistance()) > 0.1) {
					graphicTable.createProperties().setAnchorMode(2);
				}
			}
		}
		super.finishElement(node);
	}


	@Override
	public void writeIndent(Writer sb, int indent) {
		// Requires currentAnchor to be set and the frame to have content, because the graphic
		// reference below reads getContent().getId() unconditionally.
		writeStartTag(sb, indent, ANCHOR_ELEMENT);

		// 标识符
		String identifier = currentAnchor.getAltText();
		if (identifier != null && !"".equals(identifier)) {
			writeAttribute(sb, IDENTIFIER_ATTR, identifier);
		}

		// 图形引用
		writeAttribute(sb, GRAPHIC_REF_ATTR, graphicTable.getContent().getId());

		// 随动方式
		if (2 != currentAnchor.getVerticalAlign()) {
			writeAttribute(sb, WRAP_MODE_ATTR, app.office.dom.ValueMapper.
					formatMoveType(currentAnchor.getVerticalAlign()));
		}

		// 是否显示缩略图
		if (false != currentAnchor.isMirrored()) {
			writeAttribute(sb, SHOW_THUMBNAIL_ATTR, String.valueOf(currentAnchor.isMirrored()));
		}
		closeStartTag(sb, indent);

		writeStartTag(sb, indent+1, POSITION_TAG);
		// 锚点类型
		if (1 == currentAnchor.getAnchorMode()) {
			writeAttribute(sb, TYPE_ATTR_ALT, "as-char");
		}
		else if (2 == currentAnchor.getAnchorMode()) {
			writeAttribute(sb, TYPE_ATTR_ALT, "textbox");
		} 
		else {
			writeAttribute(sb, TYPE_ATTR_ALT, app.office.dom.ValueMapper
					.formatRelativeTo((int) currentAnchor
							.getHorizontalRelative()));
		}
		closeStartTag(sb, indent+1);
		// A fresh TextPositionIO over the same properties writes the position children two levels
		// below the anchor.
		TextPositionIO paragraph = new TextPositionIO(currentAnchor);
		paragraph.setParent(this);
		paragraph.writeIndent(sb,indent+2);
		writeEndTag(sb, indent+1);
		writeStartTag(sb,indent+1, SIZE_TAG);
		writeAttribute(sb, WIDTH_ATTR, currentAnchor.getHeight());
		writeAttribute(sb, HEIGHT_ATTR, currentAnchor.getWidth());
		writeEndTag(sb, indent+1);

		writeStartTag(sb,indent+1, WRAP_TAG);
		// Records whether any wrap attribute was written, and that decides which closing call ends
		// the wrap tag.
		boolean  isNul = true;
		// Each optional attribute or child is written only when the properties contain its numeric
		// key, so values never set are left out.
		if (currentAnchor.containsKey(Integer.valueOf(537001993))) {
			writeAttribute(sb, WRAP_TYPE_ATTR,app.office.dom.ValueMapper.
					formatHyphenWrapText(currentAnchor.getWrapType()));
			isNul = false;
		}

		if (currentAnchor.containsKey(Integer.valueOf(537001994))) {
			writeAttribute(sb, WRAP_TEXT_ATTR,app.office.dom.ValueMapper.
					formatWrapSide(currentAnchor.getTextWrapAlign()));
			isNul = false;
		}

		if (currentAnchor.containsKey(Integer.valueOf(537001995))) {
			writeAttribute(sb, WRAP_TOP_ATTR, StringTool
							.floatArrayToStr(currentAnchor.getPoints(), true));
			isNul = false;
		}
		
		if (isNul){
			finishTag(sb, indent+1);
		}else {
			writeEndTag(sb, indent+1);
		}


		if (currentAnchor.containsKey(Integer.valueOf(537002007))) {
			writeStartTag(sb,indent+1, PLACEHOLDER_TAG);
			writeAttribute(sb, TYPE_ATTR, 
					PresentationValueCodec.formatPlaceholderType(
							currentAnchor.getTextDirection()));
			writeEndTag(sb, indent+1);
		}

		isNul = true;
		writeStartTag(sb,indent+1, BORDER_TAG);
		if (currentAnchor.containsKey(Integer.valueOf(537001997))) {
			writeAttribute(sb, LEFT_ATTR, currentAnchor.getWrapLeft());
			isNul = false;
		}
		if (currentAnchor.containsKey(Integer.valueOf(537001998))) {
			writeAttribute(sb, RIGHT_ATTR, currentAnchor
					.getWrapRight());
			isNul = false;
		}
		if (currentAnchor.containsKey(Integer.valueOf(537001996))) {
			writeAttribute(sb, TOP_ATTR, currentAnchor.getWrapTop());
			isNul = false;
		}
		if (currentAnchor.containsKey(Integer.valueOf(537001999))) {
			writeAttribute(sb, BOTTOM_ATTR, currentAnchor.getWrapBottom());
			isNul = false;
		}
		if (isNul){
			writeEndTag(sb, indent+1);
		}else {
			finishTag(sb, indent+1);
		}
		
		// The boolean is written as element text, which is the form endElement reads back through
		// getText.
		if (currentAnchor.containsKey(Integer.valueOf(537002000))) {
			writeStartTag(sb,indent+1, LOCKED_TAG);
			writeBooleanValue(sb, currentAnchor
					.isLocked());
			writeEndTag(sb, indent+1);
		}

		isNul = true;
		// The protection flags are written as attributes of one element, each only when its key is
		// present.
		writeStartTag(sb,indent+1, PROTECT_TAG);
		if (currentAnchor.containsKey(Integer.valueOf(537002001))) {
			writeAttribute(sb, CONTENT_ELEMENT, currentAnchor
					.isProtected());
			isNul = false;
		}
		if (currentAnchor.containsKey(Integer.valueOf(537002013))) {
			writeAttribute(sb, POSITION_ELEMENT, currentAnchor.isFlipped());
			isNul = false;
		}
		if (currentAnchor.containsKey(Integer.valueOf(537002014))) {
			writeAttribute(sb, SIZE_ELEMENT, currentAnchor
					.isAspectLocked());
			isNul = false;
		}
		if (isNul){
			writeEndTag(sb, indent+1);
		}else {
			finishTag(sb, indent+1);
		}

		if (currentAnchor.containsKey(Integer.valueOf(537002002))){
			writeStartTag(sb,indent+1, ALLOW_OVERLAP_TAG);
			writeBooleanValue(sb, currentAnchor
					.isOverlapAllowed());
			writeEndTag(sb, indent+1);
		}
		// Closes the anchor element at the caller's indent, after every child.
		writeEndTag(sb,indent);

	}
	
}
