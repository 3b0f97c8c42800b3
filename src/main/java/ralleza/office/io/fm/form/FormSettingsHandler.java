/*
 * Reads and writes the form's common-rule section, mapping the attributes of its
 * document-property, page, default-style, document-setting, external-script, external-style and
 * event elements onto the PageSetup of one FormDocument. On read, startElement dispatches on each
 * element name and copies every attribute that is present into PageSetup. It hands background and
 * border elements to child FillIo and BorderHandler2 handlers, whose results finishElement
 * collects, and it records the text of the two external elements for endElement to pass to the
 * document. On write, writeIndent walks the same PageSetup and the document's lists and emits the
 * nested tree, writing an element or attribute only when its presence test passes. The
 * FormDocument given to the constructor is the only state this class keeps itself, and both
 * directions use it.
 */
package ralleza.office.io.fm.form;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.PageSetup;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.document.Border2;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.BorderHandler2;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <p>
 * UOF表单公用处理规则文件生成类，负责解析、生成表单文件中文档属性的相关信息。
 * </p>
 * 
 */
public class FormSettingsHandler extends XmlNodeHandler implements FieldAttributes {
	
	/**
	 * Document shared by reading and writing: its PageSetup receives the parsed attributes,
	 * addName and addComment take the external text on read, and getNames and getReferenceIds
	 * supply the external entries on write.
	 */
	private FormDocument context;

	/**
	 * Keeps the caller's document reference, so parsing mutates that same FormDocument instance.
	 */
	public FormSettingsHandler(FormDocument context) {
		this.context = context;
	}

	/**
	 * 表单：公用处理规则
	 */
	public static final String COMMON_RULE_TAG = "表单:公用处理规则";

	/**
	 * Every LOC_ID constant here holds the same value and is written as the uof:locID attribute of
	 * the element named by the constant just before it; every 属性 constant is written as that
	 * element's uof:attrList.
	 */
	public static final String LOC_ID_1 = "m0001";

	/**
	 * 表单：文档属性
	 */
	public static final String DOC_PROPERTY_TAG = "表单:文档属性";

	public static final String LOC_ID_2 = "m0001";

	public static final String ATTR_TAG_1 = "属性";

	/**
	 * 标识符
	 */
	public static final String ID_ATTR2 = "标识符";

	/**
	 * 表单：名称
	 */
	public static final String NAME_ATTR8 = "表单:名称";

	/**
	 * 表单：度量单位
	 */
	public static final String MEASURE_UNIT_ATTR = "表单:度量单位";

	/**
	 * 表单：阅读顺序
	 */
	public static final String READ_ORDER_ATTR = "表单:阅读顺序";

	/**
	 * 表单：样式
	 */
	public static final String STYLE_ATTR = "表单:样式";

	/**
	 * 表单：样式类
	 */
	public static final String STYLE_CLASS_ATTR = "表单:样式类";

	/**
	 * 表单：提示信息
	 */
	public static final String HINT_ATTR = "表单:提示信息";

	/**
	 * 表单：窗口大小
	 */
	public static final String WINDOW_SIZE_ATTR = "表单:窗口大小";

	/**
	 * 表单：页面设置
	 */
	public static final String PAGE_SETTING_TAG = "表单:页面设置";

	public static final String LOC_ID_3 = "m0001";

	public static final String ATTR_TAG_2 = "属性";

	/**
	 * 表单：纸张方向
	 */
	public static final String PAPER_ORIENTATION_ATTR = "表单:纸张方向";

	/**
	 * 表单：纸张
	 */
	public static final String PAPER_TAG = "表单:纸张";

	public static final String LOC_ID_4 = "m0001";

	public static final String ATTR_TAG_3 = "属性";

	/**
	 * 表单：页边距
	 */
	public static final String PAGE_MARGIN_TAG = "表单:页边距";

	public static final String LOC_ID_5 = "m0001";

	public static final String ATTR_TAG_4 = "属性";

	/**
	 * 表单：背景
	 */
	public static final String BACKGROUND_TAG = "表单:背景";

	public static final String LOC_ID_6 = "m0001";

	/**
	 * 表单：边框
	 */
	public static final String BORDER_TAG = "表单:边框";

	public static final String LOC_ID_7 = "m0001";

	/**
	 * 表单：默认样式
	 */
	public static final String DEFAULT_STYLE_TAG = "表单:默认样式";

	public static final String LOC_ID_8 = "m0001";

	public static final String ATTR_TAG_5 = "属性";

	/**
	 * 表单：字体颜色
	 */
	public static final String FONT_COLOR_ATTR = "表单:字体颜色";

	/**
	 * 表单：链接颜色
	 */
	public static final String LINK_COLOR_ATTR = "表单:链接颜色";

	/**
	 * 表单：访问后链接
	 */
	public static final String VISITED_LINK_ATTR = "表单:访问后链接";

	/**
	 * 表单：访问时链接
	 */
	public static final String ACTIVE_LINK_ATTR = "表单:访问时链接";

	/**
	 * 表单：文档设置
	 */
	public static final String DOCUMENT_SETTING_TAG = "表单:文档设置";

	public static final String LOC_ID_9 = "m0001";

	/**
	 * 表单：HTML设置
	 */
	public static final String HTML_SETTING_TAG = "表单:HTML设置";

	public static final String LOC_ID_10 = "m0001";

	public static final String ATTR_TAG_6 = "属性";

	/**
	 * 表单：定位架构
	 */
	public static final String LAYOUT_ARCH_ATTR = "表单:定位架构";

	/**
	 * 表单：输出样式
	 */
	public static final String OUTPUT_STYLE_ATTR = "表单:输出样式";

	/**
	 * 表单：使用语言
	 */
	public static final String LANGUAGE_ATTR = "表单:使用语言";

	/**
	 * 表单：导出设置
	 */
	public static final String EXPORT_SETTING_TAG = "表单:导出设置";

	public static final String LOC_ID_11 = "m0001";

	public static final String ATTR_TAG_7 = "属性";

	/**
	 * 表单：生成域
	 */
	public static final String GENERATE_AREA_ATTR = "表单:生成域";

	/**
	 * 表单：外部脚本
	 */
	public static final String EXTERNAL_SCRIPT_TAG = "表单:外部脚本";

	public static final String LOC_ID_12 = "m0001";

	/**
	 * 表单：外部样式
	 */
	public static final String EXTERNAL_STYLE_TAG = "表单:外部样式";

	public static final String LOC_ID_13 = "m0001";

	/**
	 * 表单：事件
	 */
	public static final String EVENT_TAG = "表单:事件";

	public static final String LOC_ID_14 = "m0001";

	public static final String ATTR_TAG_8 = "属性";

	/**
	 * 表单：onLoad
	 */
	public static final String ON_LOAD_ATTR = "表单:onLoad";

	/**
	 * 表单：onUnLoad
	 */
	public static final String ON_UNLOAD_ATTR = "表单:onUnLoad";

	/**
	 * 表单：onKeyDown
	 */
	public static final String ON_KEY_DOWN_ATTR = "表单:onKeyDown";

	/**
	 * 表单：onKeyUp
	 */
	public static final String ON_KEY_UP_ATTR = "表单:onKeyUp";

	/**
	 * 表单：onKeyPress
	 */
	public static final String ON_KEY_PRESS_ATTR = "表单:onKeyPress";

	/**
	 * 表单：onClick
	 */
	public static final String ON_CLICK_ATTR = "表单:onClick";

	/**
	 * 表单：ondbClick
	 */
	public static final String ON_DBL_CLICK_ATTR = "表单:ondbClick";

	/**
	 * 表单：onMouseDown
	 */
	public static final String ON_MOUSE_DOWN_ATTR = "表单:onMouseDown";

	/**
	 * 表单：onMouseMove
	 */
	public static final String ON_MOUSE_MOVE_ATTR = "表单:onMouseMove";

	/**
	 * 表单：onMouseOut
	 */
	public static final String ON_MOUSE_OUT_ATTR = "表单:onMouseOut";

	/**
	 * 表单：onMouseOver
	 */
	public static final String ON_MOUSE_OVER_ATTR = "表单:onMouseOver";

	/**
	 * 表单：onMouseUp
	 */
	public static final String ON_MOUSE_UP_ATTR = "表单:onMouseUp";

	/**
	 * 表单：onBlur
	 */
	public static final String ON_BLUR_ATTR = "表单:onBlur";

	/**
	 * 表单：onChange
	 */
	public static final String ON_CHANGE_ATTR = "表单:onChange";

	/**
	 * 表单：onFocus
	 */
	public static final String ON_FOCUS_ATTR = "表单:onFocus";

	/**
	 * 表单：onFocusOut
	 */
	public static final String ON_FOCUS_OUT_ATTR = "表单:onFocusOut";

	/**
	 * 表单：onResize
	 */
	public static final String ON_RESIZE_ATTR = "表单:onResize";

	/**
	 * 表单：onScroll
	 */
	public static final String ON_SCROLL_ATTR = "表单:onScroll";

	/**
	 * 表单：onError
	 */
	public static final String ON_ERROR_ATTR = "表单:onError";

	/**
	 * Runs for each start tag inside the section; the chained name tests pick at most one branch,
	 * and a name matching none of them only gets the recording reset. An attribute absent from the
	 * tag makes getValue return null and leaves the matching PageSetup property untouched, so
	 * parsing only overwrites what the tag actually carries.
	 */
	@Override
	public void startElement(String uri, String localName, String name, Attributes attr) {
		// Fetched once per call; every attribute branch below writes into this same PageSetup.
		PageSetup pageSetup = context.getPageSetup();
		// Recording is switched off on every start tag and switched back on only by the external
		// script and style branches, whose text endElement then reads through getText.
		setRecording(false);
		// This handler's own element only gets a debug trace; its attributes are not read.
		if (getElementName().equals(name)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + name);
			}
		} else if (DOC_PROPERTY_TAG.equals(name)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + name);
			}
			// The identifier is stored as raw text through setSubjectId, the property writeIndent
			// later reads back with getSubjectId.
			String tmpAttr = attr.getValue(ID_ATTR2);
			if (tmpAttr != null) {
				pageSetup.setSubjectId(tmpAttr);
			}
			tmpAttr = attr.getValue(NAME_ATTR8);
			if (tmpAttr != null) {
				pageSetup.setDocumentName(tmpAttr);
			}
			tmpAttr = attr.getValue(MEASURE_UNIT_ATTR);
			if (tmpAttr != null) {
				// Unit and reading-order text is converted into typed values by
				// ValueMapper.parseUnit and ValueCodec.parseDirection before it is stored.
				pageSetup.setMeasureUnit(ValueMapper.parseUnit(tmpAttr));
			}
			tmpAttr = attr.getValue(READ_ORDER_ATTR);
			if (tmpAttr != null) {
				pageSetup.setReadingOrder(ValueCodec.parseDirection(tmpAttr));
			}
			tmpAttr = attr.getValue(STYLE_ATTR);
			if (tmpAttr != null) {
				pageSetup.setStyle(tmpAttr);
			}
			tmpAttr = attr.getValue(STYLE_CLASS_ATTR);
			if (tmpAttr != null) {
				pageSetup.setStyleClass(tmpAttr);
			}
			tmpAttr = attr.getValue(HINT_ATTR);
			if (tmpAttr != null) {
				pageSetup.setPromptInfo(tmpAttr);
			}
			tmpAttr = attr.getValue(WINDOW_SIZE_ATTR);
			if (tmpAttr != null) {
				pageSetup.setDisplaySize(tmpAttr);
			}
		} else if (PAGE_SETTING_TAG.equals(name)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + name);
			}
			String tmpAttr = attr.getValue(PAPER_ORIENTATION_ATTR);
			if (tmpAttr != null) {
				// Orientation is stored as the boolean returned by ValueMapper.isLandscape, not as
				// the attribute text.
				pageSetup.setLandscape(ValueMapper.isLandscape(tmpAttr));
			}
		} else if (PAPER_TAG.equals(name)) {
			// Paper and margin attributes are looked up by uof-prefixed literal names rather than
			// by the constants above.
			String tmpAttr = attr.getValue("uof:纸型");
			if (tmpAttr != null) {
				pageSetup.setPaperSize(tmpAttr);
			}
			tmpAttr = attr.getValue("uof:宽度");
			if (tmpAttr != null) {
				// Float.valueOf throws NumberFormatException on non-numeric text, which leaves
				// startElement and skips this tag's later attributes; for example 宽度="21.0" stores
				// 21.0f as the paper width.
				pageSetup.setPaperWidth(Float.valueOf(tmpAttr).floatValue());
			}
			tmpAttr = attr.getValue("uof:高度");
			if (tmpAttr != null) {
				pageSetup.setPaperHeight(Float.valueOf(tmpAttr).floatValue());
			}
		} else if (PAGE_MARGIN_TAG.equals(name)) {
			String tmp = attr.getValue("uof:左");
			if (tmp != null) {
				// Each margin is parsed the same way as the paper size, so a non-numeric value
				// stops the remaining margins of this tag from being read.
				pageSetup.setLeftMargin(Float.valueOf(tmp).floatValue());
			}
			tmp = attr.getValue("uof:右");
			if (tmp != null) {
				pageSetup.setRightMargin(Float.valueOf(tmp).floatValue());
			}
			tmp = attr.getValue("uof:上");
			if (tmp != null) {
				pageSetup.setTopMargin(Float.valueOf(tmp).floatValue());
			}
			tmp = attr.getValue("uof:下");
			if (tmp != null) {
				pageSetup.setBottomMargin(Float.valueOf(tmp).floatValue());
			}
		} else if (BACKGROUND_TAG.equals(name)) {
			// The background is parsed by a child FillIo: it is linked to this handler as parent,
			// named after the tag, registered with the parsing context, and then given this same
			// start event so it sees its own opening tag; its result comes back through
			// finishElement.
			FillIo fill = new FillIo(null,context);
			fill.setParent(this);
			fill.setElementName(name);
			getContext().addChild(fill);
			fill.startElement(uri, localName, name, attr);
		} else if (BORDER_TAG.equals(name)) {
			// The border follows the same child-handler wiring, with a BorderHandler2 created
			// without a border object; finishElement takes its borders once it completes.
			BorderHandler2 handler = new BorderHandler2(null);
			handler.setParent(this);
			handler.setElementName(name);
			getContext().addChild(handler);
			handler.startElement(uri, localName, name, attr);
		} else if (DEFAULT_STYLE_TAG.equals(name)) {
			String tmpcolor = attr.getValue(FONT_COLOR_ATTR);
			if (tmpcolor != null) {
				// Each colour attribute is parsed with SpreadsheetColor.fromHexString and stored
				// only if the attribute is present.
				pageSetup.setFontColor(SpreadsheetColor.fromHexString(tmpcolor));
			}
			tmpcolor = attr.getValue(LINK_COLOR_ATTR);
			if (tmpcolor != null) {
				pageSetup.setLinkColor(SpreadsheetColor.fromHexString(tmpcolor));
			}
			tmpcolor = attr.getValue(VISITED_LINK_ATTR);
			if (tmpcolor != null) {
				pageSetup.setVisitedLinkColor(SpreadsheetColor.fromHexString(tmpcolor));
			}
			tmpcolor = attr.getValue(ACTIVE_LINK_ATTR);
			if (tmpcolor != null) {
				pageSetup.setActiveLinkColor(SpreadsheetColor.fromHexString(tmpcolor));
			}
		} else if (DOCUMENT_SETTING_TAG.equals(name)) {
			if (isDebug()) {
				// The document-setting element only wraps the HTML and export children, which are
				// matched by their own branches below.
				System.out.println(getClass().getSimpleName() + "开始节点" + name + "不处理");
			}
		} else if (HTML_SETTING_TAG.equals(name)) {
			String tmp = attr.getValue(LAYOUT_ARCH_ATTR);
			if (tmp != null) {
				// Layout and output style are converted by ValueCodec into typed values; the
				// language is kept as raw text.
				pageSetup.setLayoutArch(ValueCodec.parseContainerType(tmp));
			}

			tmp = attr.getValue(OUTPUT_STYLE_ATTR);
			if (tmp != null) {
				pageSetup.setOutputStyle(ValueCodec.parseScriptType(tmp));
			}

			tmp = attr.getValue(LANGUAGE_ATTR);
			if (tmp != null) {
				pageSetup.setLanguage(tmp);
			}

		} else if (EXPORT_SETTING_TAG.equals(name)) {
			String tmp = attr.getValue(GENERATE_AREA_ATTR);
			if (tmp != null) {
				// Boolean.valueOf gives true only for the text true in any letter case, so a value
				// such as 1 stores false.
				pageSetup.setGenerate(Boolean.valueOf(tmp).booleanValue());
			}
		} else if (EXTERNAL_SCRIPT_TAG.equals(name)) {
			// 记录节点文本，在 endElement 中取出
			setRecording(true);
		} else if (EXTERNAL_STYLE_TAG.equals(name)) {
			// External style text is recorded the same way as script text and handed to the
			// document in endElement.
			setRecording(true);
		} else if (EVENT_TAG.equals(name)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + name);
			}
			// Each event attribute present is copied as raw text into the matching PageSetup
			// property; the ondbClick attribute feeds setOnDBClick.
			String tmpName = attr.getValue(ON_LOAD_ATTR);
			if (tmpName != null) {
				pageSetup.setOnLoad(tmpName);
			}
			tmpName = attr.getValue(ON_UNLOAD_ATTR);
			if (tmpName != null) {
				pageSetup.setOnUnLoad(tmpName);
			}
			tmpName = attr.getValue(ON_KEY_DOWN_ATTR);
			if (tmpName != null) {
				pageSetup.setOnKeyDown(tmpName);
			}
			tmpName = attr.getValue(ON_KEY_UP_ATTR);
			if (tmpName != null) {
				pageSetup.setOnKeyUp(tmpName);
			}
			tmpName = attr.getValue(ON_KEY_PRESS_ATTR);
			if (tmpName != null) {
				pageSetup.setOnKeyPress(tmpName);
			}
			tmpName = attr.getValue(ON_CLICK_ATTR);
			if (tmpName != null) {
				pageSetup.setOnClick(tmpName);
			}
			tmpName = attr.getValue(ON_DBL_CLICK_ATTR);
			if (tmpName != null) {
				pageSetup.setOnDBClick(tmpName);
			}
			tmpName = attr.getValue(ON_MOUSE_DOWN_ATTR);
			if (tmpName != null) {
				pageSetup.setOnMouseDown(tmpName);
			}
			tmpName = attr.getValue(ON_MOUSE_MOVE_ATTR);
			if (tmpName != null) {
				pageSetup.setOnMouseMove(tmpName);
			}
			tmpName = attr.getValue(ON_MOUSE_OUT_ATTR);
			if (tmpName != null) {
				pageSetup.setOnMouseOut(tmpName);
			}
			tmpName = attr.getValue(ON_MOUSE_OVER_ATTR);
			if (tmpName != null) {
				pageSetup.setOnMouseOver(tmpName);
			}
			tmpName = attr.getValue(ON_MOUSE_UP_ATTR);
			if (tmpName != null) {
				pageSetup.setOnMouseUp(tmpName);
			}
			tmpName = attr.getValue(ON_BLUR_ATTR);
			if (tmpName != null) {
				pageSetup.setOnBlur(tmpName);
			}
			tmpName = attr.getValue(ON_CHANGE_ATTR);
			if (tmpName != null) {
				pageSetup.setOnChange(tmpName);
			}
			tmpName = attr.getValue(ON_FOCUS_ATTR);
			if (tmpName != null) {
				pageSetup.setOnFocus(tmpName);
			}
			tmpName = attr.getValue(ON_FOCUS_OUT_ATTR);
			if (tmpName != null) {
				pageSetup.setOnFocusOut(tmpName);
			}
			tmpName = attr.getValue(ON_RESIZE_ATTR);
			if (tmpName != null) {
				pageSetup.setOnResize(tmpName);
			}
			tmpName = attr.getValue(ON_SCROLL_ATTR);
			if (tmpName != null) {
				pageSetup.setOnScroll(tmpName);
			}
			tmpName = attr.getValue(ON_ERROR_ATTR);
			if (tmpName != null) {
				pageSetup.setOnError(tmpName);
			}
		}
	}

	/**
	 * Stores the text recorded for the two external elements before delegating to the base class,
	 * which is still called for every tag, including these two.
	 */
	@Override
	public void endElement(String uri, String localName, String name) {
		// Script text goes to the document through addName and style text through addComment, one
		// entry per closed element, in document order.
		if (EXTERNAL_SCRIPT_TAG.equals(name)) {
			context.addName(getText());
		} else if (EXTERNAL_STYLE_TAG.equals(name)) {
			context.addComment(getText());
		}
		super.endElement(uri, localName, name);
	}

	/**
	 * Receives a completed child handler: a FillIo result becomes the page background and a
	 * BorderHandler2 result becomes the page border; any other handler is only passed on to the
	 * base class.
	 */
	@Override
	public void finishElement(XmlNodeHandler node) {
		if (node instanceof FillIo) {
			FillIo handler = (FillIo) node;
			context.getPageSetup().setBackground(handler.getFill());
		} else if (node instanceof BorderHandler2) {
			BorderHandler2 handler = (BorderHandler2) node;
			context.getPageSetup().setBorder(handler.getBorders());
		}
		super.finishElement(node);
	}

	/**
	 * Writes the section as nested elements, with indentCount for the common-rule element and one
	 * more level per nesting depth. Each writeText at a level is paired with a later writeEmpty at
	 * the same level, so the order of the calls below fixes the nesting.
	 */
	@Override
	public void writeIndent(Writer writer, int indentCount) {
		PageSetup pageSetup = context.getPageSetup();
		writeText(writer, indentCount, COMMON_RULE_TAG);
		this.writeStringAttr(writer, "uof:locID", LOC_ID_1);
		writeText(writer, indentCount + 1, DOC_PROPERTY_TAG);
		this.writeStringAttr(writer, "uof:locID", LOC_ID_2);
		this.writeStringAttr(writer, "uof:attrList", ATTR_TAG_1);
		// Identifier and name are written without a presence check; every other attribute in this
		// method is guarded by its own PageSetup.containsKey test.
		writeStringAttr(writer, ID_ATTR2, pageSetup.getSubjectId());
		writeStringAttr(writer, NAME_ATTR8, pageSetup.getDocumentName());
		if (pageSetup.containsKey(807403671))
			writeStringAttr(writer, MEASURE_UNIT_ATTR, ValueMapper.formatUnit(pageSetup.getMeasureUnit()));
		if (pageSetup.containsKey(807403661))
			writeStringAttr(writer, READ_ORDER_ATTR, ValueCodec.formatDirection(pageSetup.getReadingOrder()));
		if (pageSetup.containsKey(807403668))
			writeStringAttr(writer, STYLE_ATTR, pageSetup.getStyleName());
		if (pageSetup.containsKey(807403669))
			writeStringAttr(writer, STYLE_CLASS_ATTR, pageSetup.getStyleClass());
		if (pageSetup.containsKey(807403666))
			writeStringAttr(writer, HINT_ATTR, pageSetup.getPromptInfo());
		if (pageSetup.containsKey(807403681))
			writeStringAttr(writer, WINDOW_SIZE_ATTR, pageSetup.getDisplaySize());
		// The page-setting element is always written, two levels deep inside the document-property
		// element, even when it ends up with no orientation attribute.
		writeText(writer, indentCount + 2, PAGE_SETTING_TAG);
		this.writeStringAttr(writer, "uof:locID", LOC_ID_3);
		this.writeStringAttr(writer, "uof:attrList", ATTR_TAG_2);
		if (pageSetup.containsKey(807403653))
			writeStringAttr(writer, PAPER_ORIENTATION_ATTR, pageSetup.getOrientation());
		// The paper element is emitted only if at least one of its three keys is present, and the
		// same three keys guard its attributes, so it never comes out empty of attributes; the
		// margin block below follows the same pattern with four keys.
		if (pageSetup.containsKey(807403646)
				|| pageSetup.containsKey(807403647)
				|| pageSetup.containsKey(807403648)) {
			writeText(writer, indentCount + 3, PAPER_TAG);
			this.writeStringAttr(writer, "uof:locID", LOC_ID_4);
			this.writeStringAttr(writer, "uof:attrList", ATTR_TAG_3);
			if (pageSetup.containsKey(807403646))
				writeStringAttr(writer, "uof:纸型", pageSetup.getPaperSize());
			if (pageSetup.containsKey(807403647))
				writeAttribute(writer, "uof:宽度", pageSetup.getPaperWidth());
			if (pageSetup.containsKey(807403648))
				writeAttribute(writer, "uof:高度", pageSetup.getPaperHeight());
			writeEmpty(writer, indentCount + 3);
		}
		if (pageSetup.containsKey(807403649)
				|| pageSetup.containsKey(807403650)
				|| pageSetup.containsKey(807403651)
				|| pageSetup.containsKey(807403652)) {
			writeText(writer, indentCount + 3, PAGE_MARGIN_TAG);
			this.writeStringAttr(writer, "uof:locID", LOC_ID_5);
			this.writeStringAttr(writer, "uof:attrList", ATTR_TAG_4);
			if (pageSetup.containsKey(807403649))
				writeAttribute(writer, "uof:左", pageSetup.getLeftMargin());
			if (pageSetup.containsKey(807403650))
				writeAttribute(writer, "uof:右", pageSetup.getRightMargin());
			if (pageSetup.containsKey(807403651))
				writeAttribute(writer, "uof:上", pageSetup.getTopMargin());
			if (pageSetup.containsKey(807403652))
				writeAttribute(writer, "uof:下", pageSetup.getBottomMargin());
			writeEmpty(writer, indentCount + 3);
		}
		// Closes the page-setting element; the background and border that follow still sit inside
		// the document-property element, which is closed only further down.
		writeEmpty(writer, indentCount + 2);
		if (pageSetup.containsKey(807403672)) {
			writeText(writer, indentCount + 2, BACKGROUND_TAG);
			this.writeStringAttr(writer, "uof:locID", LOC_ID_6);
			// The start tag is closed here so the fill content written next becomes child content
			// of the background element.
			closeStartTag(writer, indentCount + 2);
			// A new FillIo wrapping the stored background does the writing; it is the same class
			// that parses this element on read.
			FillIo fill = new FillIo(pageSetup.getBackground(),context);
			fill.writeIndent(writer, indentCount + 2);
			writeEmpty(writer, indentCount + 2);
		}
		if (pageSetup.containsKey(807403673)) {
			writeText(writer, indentCount + 2, BORDER_TAG);
			this.writeStringAttr(writer, "uof:locID", LOC_ID_7);
			closeStartTag(writer, indentCount + 2);
			Border2 border = pageSetup.getBorder();
			// The border is written by a new BorderHandler2 named after the border tag, inside the
			// border element whose start tag was just closed.
			BorderHandler2 handler = new BorderHandler2(border);
			handler.setElementName(BORDER_TAG);
			handler.writeIndent(writer, indentCount + 2);
			writeEmpty(writer, indentCount + 2);
		}
		// Closes the document-property element opened at indentCount + 1.
		writeEmpty(writer, indentCount + 1);
		// The default-style element is written only if at least one of the four keys tested inside
		// is present.
		if (pageSetup.containsKey(807403665)
				|| pageSetup.containsKey(807403663)
				|| pageSetup.containsKey(807403664)
				|| pageSetup.containsKey(807403658)) {
			writeText(writer, indentCount + 1, DEFAULT_STYLE_TAG);
			this.writeStringAttr(writer, "uof:locID", LOC_ID_8);
			this.writeStringAttr(writer, "uof:attrList", ATTR_TAG_5);
			if (pageSetup.containsKey(807403665))
				writeStringAttr(writer, FONT_COLOR_ATTR, pageSetup.getFontColor().toHexString());
			if (pageSetup.containsKey(807403663))
				writeStringAttr(writer, LINK_COLOR_ATTR, pageSetup.getLinkColor().toHexString());
			if (pageSetup.containsKey(807403664))
				writeStringAttr(writer, VISITED_LINK_ATTR, pageSetup.getVisitedLinkColor().toHexString());
			if (pageSetup.containsKey(807403658))
				writeStringAttr(writer, ACTIVE_LINK_ATTR, pageSetup.getActiveLinkColor().toHexString());
			writeEmpty(writer, indentCount + 1);
		}
		// documentSetting tells whether the HTML child has anything to write; the outer element
		// appears if it or the export key is present, so with only the export key set the element
		// holds just the export child.
		boolean documentSetting = pageSetup.containsKey(807403657)
				|| pageSetup.containsKey(807403656)
				|| pageSetup.containsKey(807403662);
		if (documentSetting || pageSetup.containsKey(807403645)) {
			writeText(writer, indentCount + 1, DOCUMENT_SETTING_TAG);
			this.writeStringAttr(writer, "uof:locID", LOC_ID_9);
			if (documentSetting) {
				writeText(writer, indentCount + 2, HTML_SETTING_TAG);
				this.writeStringAttr(writer, "uof:locID", LOC_ID_10);
				this.writeStringAttr(writer, "uof:attrList", ATTR_TAG_6);
				if (pageSetup.containsKey(807403657))
					writeStringAttr(writer, LAYOUT_ARCH_ATTR, ValueCodec.formatContainerType(pageSetup.getLayoutArch()));
				if (pageSetup.containsKey(807403656))
					writeStringAttr(writer, OUTPUT_STYLE_ATTR, ValueCodec.formatScriptType(pageSetup.getOutputStyle()));
				if (pageSetup.containsKey(807403662)) {
					this.writeStringAttr(writer, LANGUAGE_ATTR, pageSetup.getLanguage());
				}
				writeEmpty(writer, indentCount + 2);
			}
			if (pageSetup.containsKey(807403645)) {
				writeText(writer, indentCount + 2, EXPORT_SETTING_TAG);
				this.writeStringAttr(writer, "uof:locID", LOC_ID_11);
				this.writeStringAttr(writer, "uof:attrList", ATTR_TAG_7);
				// The generate flag goes out through writeBooleanAttr, the value that
				// Boolean.valueOf parses back on read.
				this.writeBooleanAttr(writer, GENERATE_AREA_ATTR, pageSetup.isGenerate());
				writeEmpty(writer, indentCount + 2);
			}
			writeEmpty(writer, indentCount + 1);
		}
		// One external-script element is written per entry of getNames, in list order, each
		// carrying the entry text through writeAttr; a null list writes nothing, and getNames is
		// called again on each pass of the loop.
		if (context.getNames() != null) {
			for (int i = 0; i < context.getNames().size(); i++) {
				writeText(writer, indentCount + 1, EXTERNAL_SCRIPT_TAG);
				this.writeStringAttr(writer, "uof:locID", LOC_ID_12);
				this.writeAttr(writer, (String) context.getNames().get(i));
				writeEmpty(writer, indentCount + 1);
			}
		}
		// External style elements come from getReferenceIds in the same way, one element per
		// entry, skipped when the list is null.
		if (context.getReferenceIds() != null) {
			for (int i = 0; i < context.getReferenceIds().size(); i++) {
				writeText(writer, indentCount + 1, EXTERNAL_STYLE_TAG);
				this.writeStringAttr(writer, "uof:locID", LOC_ID_13);
				this.writeAttr(writer, (String) context.getReferenceIds().get(i));
				writeEmpty(writer, indentCount + 1);
			}
		}
		// The outer test checks the same nineteen keys that guard the event attributes inside, so
		// the event element appears only when at least one of those attributes will be written.
		if (pageSetup.containsKey(807403626) || pageSetup.containsKey(807403627)
				|| pageSetup.containsKey(807403641) || pageSetup.containsKey(807403642)
				|| pageSetup.containsKey(807403640) || pageSetup.containsKey(807403636)
				|| pageSetup.containsKey(807403637) || pageSetup.containsKey(807403638)
				|| pageSetup.containsKey(807403643) || pageSetup.containsKey(807403628)
				|| pageSetup.containsKey(807403629) || pageSetup.containsKey(807403639)
				|| pageSetup.containsKey(807403634) || pageSetup.containsKey(807403630)
				|| pageSetup.containsKey(807403635) || pageSetup.containsKey(807403631)
				|| pageSetup.containsKey(807403632) || pageSetup.containsKey(807403633)
				|| pageSetup.containsKey(807403670)) {
			writeText(writer, indentCount + 1, EVENT_TAG);
			this.writeStringAttr(writer, "uof:locID", LOC_ID_14);
			this.writeStringAttr(writer, "uof:attrList", ATTR_TAG_8);
			if (pageSetup.containsKey(807403626))
				writeStringAttr(writer, ON_LOAD_ATTR, pageSetup.getOnLoad());
			if (pageSetup.containsKey(807403627))
				writeStringAttr(writer, ON_UNLOAD_ATTR, pageSetup.getOnUnLoad());
			if (pageSetup.containsKey(807403641))
				writeStringAttr(writer, ON_KEY_DOWN_ATTR, pageSetup.getOnKeyDown());
			if (pageSetup.containsKey(807403642))
				writeStringAttr(writer, ON_KEY_UP_ATTR, pageSetup.getOnKeyUp());
			if (pageSetup.containsKey(807403640))
				writeStringAttr(writer, ON_KEY_PRESS_ATTR, pageSetup.getOnKeyPress());
			if (pageSetup.containsKey(807403636))
				writeStringAttr(writer, ON_CLICK_ATTR, pageSetup.getOnClick());
			if (pageSetup.containsKey(807403637))
				writeStringAttr(writer, ON_DBL_CLICK_ATTR, pageSetup.getOnDBClick());
			if (pageSetup.containsKey(807403638))
				writeStringAttr(writer, ON_MOUSE_DOWN_ATTR, pageSetup.getOnMouseDown());
			if (pageSetup.containsKey(807403643))
				writeStringAttr(writer, ON_MOUSE_MOVE_ATTR, pageSetup.getOnMouseMove());
			if (pageSetup.containsKey(807403628))
				writeStringAttr(writer, ON_MOUSE_OUT_ATTR, pageSetup.getOnMouseOut());
			if (pageSetup.containsKey(807403629))
				writeStringAttr(writer, ON_MOUSE_OVER_ATTR, pageSetup.getOnMouseOver());
			if (pageSetup.containsKey(807403639))
				writeStringAttr(writer, ON_MOUSE_UP_ATTR, pageSetup.getOnMouseUp());
			if (pageSetup.containsKey(807403634))
				writeStringAttr(writer, ON_BLUR_ATTR, pageSetup.getOnBlur());
			if (pageSetup.containsKey(807403630))
				writeStringAttr(writer, ON_CHANGE_ATTR, pageSetup.getOnChange());
			if (pageSetup.containsKey(807403635))
				writeStringAttr(writer, ON_FOCUS_ATTR, pageSetup.getOnFocus());
			if (pageSetup.containsKey(807403631))
				writeStringAttr(writer, ON_FOCUS_OUT_ATTR, pageSetup.getOnFocusOut());
			if (pageSetup.containsKey(807403632))
				writeStringAttr(writer, ON_RESIZE_ATTR, pageSetup.getOnResize());
			if (pageSetup.containsKey(807403633))
				writeStringAttr(writer, ON_SCROLL_ATTR, pageSetup.getOnScroll());
			if (pageSetup.containsKey(807403670))
				writeStringAttr(writer, ON_ERROR_ATTR, pageSetup.getOnError());
			writeEmpty(writer, indentCount + 1);
		}
		// Closes the common-rule element opened at the start of this method.
		writeEmpty(writer, indentCount);
	}
}
