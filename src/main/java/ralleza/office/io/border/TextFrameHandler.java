/*
 * Reads and writes the text-frame settings and text content of a shape. When the handler's own
 * element starts, it takes the shape's TextFrameProperties and applies the boolean flags. It then
 * obtains the shape's content container through ensureStyle and makes it the document's current
 * container. Margin, alignment and link children fill the same properties, paragraph and table
 * children are handed to ParagraphElement and TextTableElement built on that container, and the
 * text-direction element's text is recorded and parsed in endElement. writeIndent reverses this,
 * emitting only the properties whose keys are present, followed by the container's paragraphs and
 * tables.
 */
package ralleza.office.io.border;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.shape2.TextFrameProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofSchemaNames;
import ralleza.office.io.wp.content.ParagraphElement;
import ralleza.office.io.wp.content.TextTableElement;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TextFrameHandler extends XmlNodeHandler implements UofSchemaNames {

	//
	// 元素和属性的名字清单
	//

	public static final String TEXT_TAG = "图:文本_803C";

	// 是否为文本框_8046
	public static final String IS_TEXT_BOX_ATTR = "是否为文本框_8046";

	// 是否自动换行_8047
	public static final String AUTO_WRAP_ATTR = "是否自动换行_8047";

	// 是否大小适应文字_8048
	public static final String RESIZE_TO_TEXT_ATTR = "是否大小适应文字_8048";

	// 是否文字随对象旋转_8049
	public static final String ROTATE_WITH_SHAPE_ATTR = "是否文字随对象旋转_8049";

	// 是否文字随边框自动缩放_804A
	public static final String SCALE_WITH_BORDER_ATTR = "是否文字随边框自动缩放_804A";

	// 是否文字绕排外部对象_8068
	public static final String WRAP_AROUND_OBJECTS_ATTR = "是否文字绕排外部对象_8068";

	public static final String MARGIN_TAG = "图:边距_803D";

	// 左_C608
	public static final String LEFT_ATTR = "左_C608";

	// 上_C609
	public static final String TOP_ATTR = "上_C609";

	// 右_C60A
	public static final String RIGHT_ATTR = "右_C60A";

	// 下_C60B
	public static final String BOTTOM_ATTR = "下_C60B";

	public static final String ALIGNMENT_TAG = "图:对齐_803E";

	// 水平对齐_421D
	public static final String HORIZONTAL_ALIGN_ATTR = "水平对齐_421D";

	// 文字对齐_421E
	public static final String TEXT_ALIGN_ATTR = "文字对齐_421E";

	public static final String LINK_TAG = "图:前后链接_803F";

	// 前一链接_8040
	public static final String PREVIOUS_LINK_ATTR = "前一链接_8040";

	// 后一链接_8041
	public static final String NEXT_LINK_ATTR = "后一链接_8041";

	public static final String TEXT_DIRECTION_TAG = "图:文字排列方向_8042";

	public static final String CONTENT_TAG = "图:内容_8043";

	/**
	 * Set only when the handler's own element starts; the margin, alignment and link branches
	 * dereference it, so they rely on that element having been seen first.
	 */
	TextFrameProperties frameProps = null;

	/**
	 * 关联的形状
	 */
	private ShapeBase storyContext;

	/**
	 * 文本内容所在的容器
	 */
	private ContainerElement parentNode;

	/**
	 * 对应的文档
	 */
	private UofDocument document;

	/**
	 * 构造函数
	 * 
	 * @param stor
	 * @param document
	 */
	public TextFrameHandler(ShapeBase stor, UofDocument document) {
		this.storyContext = stor;
		this.document = document;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) {
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析");
			}
			this.frameProps = this.storyContext.getAppearance();
			String domValue = null;
			// Boolean.valueOf yields true only for "true" in any letter case, so a value such as
			// "1" or "yes" sets the flag to false rather than leaving it unset.
			domValue = attr.getValue(IS_TEXT_BOX_ATTR);
			if (domValue != null) {
				this.frameProps.setTextBox(Boolean.valueOf(domValue)
						.booleanValue());
			}
			domValue = attr.getValue(AUTO_WRAP_ATTR);
			if (domValue != null) {
				this.frameProps.setAutoWrap(Boolean.valueOf(domValue)
						.booleanValue());
			}
			domValue = attr.getValue(RESIZE_TO_TEXT_ATTR);
			if (domValue != null) {
				this.frameProps.setAutoFit(Boolean.valueOf(domValue)
						.booleanValue());
			}
			// 以下三个属性读取后不作处理
			domValue = attr.getValue(ROTATE_WITH_SHAPE_ATTR);
			if (domValue != null) {
			}
			domValue = attr.getValue(SCALE_WITH_BORDER_ATTR);
			if (domValue != null) {

			}

			domValue = attr.getValue(WRAP_AROUND_OBJECTS_ATTR);
			if (domValue != null) {

			}

			// The container is looked up once and kept, so a repeated start of this element reuses
			// it.
			if (parentNode == null) {
				parentNode = this.storyContext.ensureStyle();
			}
			// Made current before any paragraph or table child is parsed, since those children
			// arrive after this start tag.
			this.document.setCurrentContainer(this.parentNode);
		} else if (MARGIN_TAG.equalsIgnoreCase(qName)) {
			// Margins are parsed with Float.valueOf, so "12.5" becomes 12.5f, while non-numeric
			// text throws NumberFormatException, which is not caught here.
			String domValue = attr.getValue(LEFT_ATTR);
			if (domValue != null) {
				this.frameProps.setLeftMargin(Float.valueOf(domValue)
						.floatValue());
			}
			domValue = attr.getValue(RIGHT_ATTR);
			if (domValue != null) {
				this.frameProps.setRightMargin(Float.valueOf(domValue)
						.floatValue());
			}
			domValue = attr.getValue(TOP_ATTR);
			if (domValue != null) {
				this.frameProps.setTopMargin(Float.valueOf(domValue)
						.floatValue());
			}
			domValue = attr.getValue(BOTTOM_ATTR);
			if (domValue != null) {
				this.frameProps.setBottomMargin(Float.valueOf(domValue)
						.floatValue());
			}
		} else if (ALIGNMENT_TAG.equalsIgnoreCase(qName)) {
			String domValue = attr.getValue(HORIZONTAL_ALIGN_ATTR);
			if (domValue != null) {
				this.frameProps
						.setHorizontalAlignment(AttributeCodec
								.parseHorizontalAlign(domValue));
			}
			domValue = attr.getValue(TEXT_ALIGN_ATTR);
			if (domValue != null) {
				this.frameProps.setVerticalAlignment(AttributeCodec
						.parseVerticalAlignCode(domValue));
			}
		} else if (LINK_TAG.equalsIgnoreCase(qName)) {
			String domValue = attr.getValue(PREVIOUS_LINK_ATTR);
			if (domValue != null) {
				// A link id that the document cannot resolve is passed through as whatever
				// getShape returns for it.
				this.frameProps.setBeforeLink(this.document.getShape(domValue));
			}

			domValue = attr.getValue(NEXT_LINK_ATTR);
			if (domValue != null) {
				this.frameProps.setAfterLink(this.document.getShape(domValue));
			}
		} else if (TEXT_DIRECTION_TAG.equalsIgnoreCase(qName)) {
			// 开始记录文字排列方向的文本
			this.setRecording(true);
		} else if ("字:文字表_416C".equalsIgnoreCase(qName)) {
			// The table handler is built on parentNode, the shape's container, and gets this
			// handler as parent. It is registered with the context and then receives the same
			// start event, so it also processes this element's attributes.
			TextTableElement tabelSurfix = new TextTableElement(parentNode,
					this.document);
			tabelSurfix.setParent(this);
			tabelSurfix.setElementName(qName);
			this.getContext().finishElement(tabelSurfix);
			tabelSurfix.startElement(namespaceURI, localName, qName, attr);
		} else if ("字:段落_416B".equalsIgnoreCase(qName)) {
			// Paragraphs follow the same pattern as tables: built on parentNode, registered, then
			// given this start event.
			ParagraphElement paragraphSurfix = new ParagraphElement(
					parentNode, this.document);
			paragraphSurfix.setParent(this);
			paragraphSurfix.setElementName(qName);
			this.getContext().finishElement(paragraphSurfix);
			paragraphSurfix.startElement(namespaceURI, localName, qName, attr);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// The superclass handles the end event first. Only when the text-direction element closes
		// is the text recorded since its start parsed into a direction, and recording is then
		// turned off so later text is not collected.
		super.endElement(namespaceURI, localName, qName);
		if (TEXT_DIRECTION_TAG.equals(qName)) {
			this.storyContext.getAppearance().setTextDirection(
					AttributeCodec.parseTextDirection(this.getText()));
			this.setRecording(false);
		}
	}

	@Override
	public void writeIndent(Writer out, int intent) {

		// The start tag stays open after writeText, so the flag attributes below must be written
		// before closeStartTag.
		writeText(out, intent + 1, TEXT_TAG);
		// 是否为文本框_8046
		// 是否自动换行_8047
		// 是否大小适应文字_8048
		TextFrameProperties props = storyContext.getAppearance();

		// 数字为各项文本框属性的键
		if (props.containsKey(Integer.valueOf(537198593))) {
			// Each flag is written only when its key is present in props, so a flag that was never
			// set is omitted instead of being written as false.
			this.writeAttribute(out, IS_TEXT_BOX_ATTR, "" + props.isTextBox());
		}
		if (props.containsKey(Integer.valueOf(537198600))) {
			this.writeAttribute(out, AUTO_WRAP_ATTR, "" + props.isAutoWrap());
		}
		if (props.containsKey(Integer.valueOf(537198601))) {
			this.writeAttribute(out, RESIZE_TO_TEXT_ATTR, props.isAutoFit());
		}
		// Closing the start tag here means every later element is a child of the text element.
		closeStartTag(out, intent);
		// 图:边距_803D
		// 左_C608 上_C609 右_C60A 下_C60B
		if (props.containsKey(Integer.valueOf(537198604))
				|| props.containsKey(Integer.valueOf(537198594))
				|| props.containsKey(Integer.valueOf(537198595))
				|| props.containsKey(Integer.valueOf(537198596))) {
			// Reached when at least one of the four margin keys is present. Each attribute then
			// checks its own key, so a frame with only a left margin yields a margin element with
			// a single attribute.
			writeText(out, intent + 1, MARGIN_TAG);
			if (props.containsKey(Integer.valueOf(537198604))) {
				this.writeAttribute(out, LEFT_ATTR, props.getLeftMargin());
			}
			if (props.containsKey(Integer.valueOf(537198594))) {
				this.writeAttribute(out, RIGHT_ATTR, props.getRightMargin());
			}
			if (props.containsKey(Integer.valueOf(537198595))) {
				this.writeAttribute(out, TOP_ATTR, props.getTopMargin());
			}
			if (props.containsKey(Integer.valueOf(537198596))) {
				this.writeAttribute(out, BOTTOM_ATTR, props.getBottomMargin());
			}
			writeEndTag(out, intent + 1);
		}
		// 对齐_803E
		// 水平对齐_421D 文字对齐_421E
		if (props.containsKey(Integer.valueOf(537198597))
				|| props.containsKey(Integer.valueOf(537198598))) {
			// Written on the same rule as margins: the element appears if either alignment key is
			// present, and each attribute only for its own key.
			writeText(out, intent + 1, ALIGNMENT_TAG);
			if (props.containsKey(Integer.valueOf(537198597))) {
				this.writeAttribute(out, HORIZONTAL_ALIGN_ATTR, AttributeCodec
						.formatVerticalAlignCode(props.getHorizontalAlignment()));
			}
			if (props.containsKey(Integer.valueOf(537198598))) {
				this.writeAttribute(out, TEXT_ALIGN_ATTR, AttributeCodec.formatVerticalAlignCode(props
						.getVerticalAlignment()));
			}
			writeEndTag(out, intent + 1);
		}
		// 图:前后链接_803F
		// 前一链接_8040
		// 后一链接_8041
		if (props.containsKey(Integer.valueOf(537198602))
				|| props.containsKey(Integer.valueOf(537198603))) {

			// The link element is present if either link key is set, with each attribute gated
			// separately.
			writeText(out, intent + 1, LINK_TAG);
			if (props.containsKey(Integer.valueOf(537198602))) {
				this.writeAttribute(out, PREVIOUS_LINK_ATTR, "" + props.getBeforeLink());
			}
			if (props.containsKey(Integer.valueOf(537198603))) {
				this.writeAttribute(out, NEXT_LINK_ATTR, "" + props.getFillMode());
			}
			writeEndTag(out, intent + 1);
		}
		// 图:文字排列方向_8042
		// 文字排列方向
		if (props.containsKey(Integer.valueOf(537198599))) {

			writeText(out, intent + 1, TEXT_DIRECTION_TAG);
			this.writeAttribute(out, TEXT_DIRECTION_TAG, AttributeCodec.formatTextDirection(props
					.getTextDirection()));
			writeEndTag(out, intent + 1);
		}
		// 图:内容_8043, 包含段落和文字表
		if (this.storyContext.getStyle() != null
				&& this.storyContext.getStyle().getChildCount() > 0) {
			// Content is written only when the shape has a container with children. Each child is
			// written at intent + 2, in container order, by a fresh ParagraphElement or
			// TextTableElement built from the node, and children of any other type are skipped.
			writeText(out, intent + 1, CONTENT_TAG);
			closeStartTag(out, intent + 1);
			for (int i = 0; i < storyContext.getStyle().getChildCount(); i++) {
				UofNode nd = this.storyContext.getStyle().getChild(i);
				if (nd instanceof Paragraph2) {

					new ParagraphElement(this.document,
							(Paragraph2) nd).writeIndent(out, intent + 2);
				} else if (nd instanceof Table) {
					new TextTableElement(this.document, (Table) nd)
							.writeIndent(out, intent + 2);
				}
			}
			writeEndTag(out, intent + 1);
		}
		// Closes the text element opened at the top, after all optional children.
		writeEndTag(out, intent);
	}
}
