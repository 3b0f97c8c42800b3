/*
 * Converts the rule section of an electronic form between XML and the PageSetup held by the
 * FormDocument given to the constructor. During parsing, startElement dispatches on each element
 * name. Background and border elements are passed to child handlers, whose results come back
 * through finishElement. External script and style elements switch on text recording so that
 * endElement can store their text on the document. writeIndent emits the same tree in a fixed
 * nesting order, and both directions work on that one shared document.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.PageSetup;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.document.Border2;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.ElementHandler;
import ralleza.office.io.fm.form.FieldAttributes;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.border.BordersElement;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes the rule section of an electronic form, mapping its XML onto the PageSetup
 * of the given FormDocument. The reading side fills the settings attribute by attribute; the
 * writing side emits only the parts whose keys are present in the settings.
 */
public class FormSectionHandler extends AbstractPart implements FieldAttributes {
	
	/**
	 * Used only when writing, as the name of the outermost element; startElement recognises the
	 * root through getTagName() instead of this constant.
	 */
	public static final String RULE_MARKER = "规则:电子表单_B66E";
	
	/**
	 * Element and attribute names are compared with qName or passed to getValue exactly as
	 * written, so each must include its "表单:" prefix.
	 */
	public static final String DOCUMENT_PROPERTIES_TAG = "表单:文档属性";
	public static final String ID_ATTR3 = "标识符";
	public static final String NAME_ATTR9 = "表单:名称";
	public static final String UNIT_ATTR = "表单:度量单位";
	public static final String READING_ORDER_ATTR = "表单:阅读顺序";
	public static final String STYLE_TAG = "表单:样式";
	public static final String STYLE_CLASS_ATTR = "表单:样式类";
	public static final String PROMPT_ATTR = "表单:提示信息";
	public static final String WINDOW_SIZE_ATTR = "表单:窗口大小";
	public static final String PAGE_SETUP_TAG = "表单:页面设置";
	public static final String PAPER_ORIENTATION_ATTR = "表单:纸张方向";
	public static final String PAPER_TAG = "表单:纸张";
	public static final String PAGE_MARGIN_TAG = "表单:页边距";
	public static final String BACKGROUND_TAG = "表单:背景";
	public static final String BORDER_TAG = "表单:边框";
	public static final String DEFAULT_STYLE_TAG = "表单:默认样式";	
	public static final String FONT_COLOR_ATTR = "表单:字体颜色";
	public static final String LINK_COLOR_ATTR = "表单:链接颜色";
	public static final String VISITED_LINK_ATTR = "表单:访问后链接";
	public static final String ACTIVE_LINK_ATTR = "表单:访问时链接";
	public static final String DOCUMENT_SETTINGS_TAG = "表单:文档设置";	
	public static final String HTML_SETTINGS_TAG = "表单:HTML设置";
	public static final String POSITIONING_ATTR = "表单:定位架构";
	public static final String OUTPUT_STYLE_ATTR = "表单:输出样式";
	public static final String LANGUAGE_ATTR = "表单:使用语言";
	public static final String EXPORT_SETTINGS_TAG = "表单:导出设置";
	public static final String GENERATE_FIELD_ATTR = "表单:生成域";
	public static final String EXTERNAL_SCRIPT_TAG = "表单:外部脚本";
	public static final String EXTERNAL_STYLE_TAG = "表单:外部样式";
	public static final String EVENT_TAG = "表单:事件";
	public static final String ON_LOAD_ATTR = "表单:onLoad";	
	public static final String ON_UNLOAD_ATTR = "表单:onUnLoad";
	public static final String ON_KEYDOWN_ATTR = "表单:onKeyDown";	
	public static final String ON_KEYUP_ATTR = "表单:onKeyUp";		
	public static final String ON_KEYPRESS_ATTR = "表单:onKeyPress";	
	public static final String ON_CLICK_ATTR = "表单:onClick";	
	public static final String ON_DBCLICK_ATTR = "表单:ondbClick";		
	public static final String ON_MOUSEDOWN_ATTR = "表单:onMouseDown";		
	public static final String ON_MOUSEMOVE_ATTR = "表单:onMouseMove";		
	public static final String ON_MOUSEOUT_ATTR = "表单:onMouseOut";		
	public static final String ON_MOUSEOVER_ATTR = "表单:onMouseOver";			
	public static final String ON_MOUSEUP_ATTR = "表单:onMouseUp";	
	public static final String ON_BLUR_ATTR = "表单:onBlur";		
	public static final String ON_CHANGE_ATTR = "表单:onChange";		
	public static final String ON_FOCUS_ATTR = "表单:onFocus";	
	public static final String ON_FOCUSOUT_ATTR = "表单:onFocusOut";		
	public static final String ON_RESIZE_ATTR = "表单:onResize";			
	public static final String ON_SCROLL_ATTR = "表单:onScroll";	
	public static final String ON_ERROR_ATTR = "表单:onError";	

 //转换后数据
	private FormDocument formElement;

	/**
	 * No null check is made, so a null document fails with NullPointerException at the first
	 * getPageSetup() call in startElement or writeIndent.
	 */
	public FormSectionHandler(FormDocument formElement) {
		this.formElement = formElement;
	}
	
	/**
	 * Recording is switched off on every start tag and switched back on only for external script
	 * and style elements, so text is gathered only from such an element's start tag up to the next
	 * start tag or its end.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
							Attributes attributes) {

		PageSetup pageSetup;
		pageSetup = this.formElement.getPageSetup();
		super.setRecording(false);
		
		// The root element carries nothing to copy; only the debug trace runs here.
		if (getTagName().equals(qName)) {
			//根节点本身不读取属性
			if(super.isDebug())
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
		}else if(DOCUMENT_PROPERTIES_TAG.equals(qName)){
			if(super.isDebug())
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			String attValue;
			// getValue returns null for an absent attribute, so each setter runs only when its
			// attribute is present and other fields keep earlier values; an empty string is still
			// stored.
			attValue = attributes.getValue(ID_ATTR3);
			if(attValue != null) pageSetup.setSubjectId(attValue);
			attValue = attributes.getValue(NAME_ATTR9);
			if(attValue != null) pageSetup.setDocumentName(attValue);
			attValue = attributes.getValue(UNIT_ATTR);
			// The unit and reading-order texts are converted by the parsers before being stored,
			// while the other document attributes here are kept as raw strings.
			if(attValue != null) pageSetup.setMeasureUnit(ValueMapper.parseUnit(attValue));
			attValue = attributes.getValue(READING_ORDER_ATTR);
			if(attValue != null) pageSetup.setReadingOrder(ValueCodec.parseDirection(attValue));
			attValue = attributes.getValue(STYLE_TAG);
			if(attValue != null) pageSetup.setStyle(attValue);
			attValue = attributes.getValue(STYLE_CLASS_ATTR);
			if(attValue != null) pageSetup.setStyleClass(attValue);
			attValue = attributes.getValue(PROMPT_ATTR);
			if(attValue != null) pageSetup.setPromptInfo(attValue);
			attValue = attributes.getValue(WINDOW_SIZE_ATTR);
			if(attValue != null) pageSetup.setDisplaySize(attValue);
		}else if(PAGE_SETUP_TAG.equals(qName)){
			if(super.isDebug())
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			String attValue;
			attValue = attributes.getValue(PAPER_ORIENTATION_ATTR);
			// Only orientation is read from this element; paper and margin data arrive as their
			// own start tags, because SAX reports each nested element separately.
			if(attValue != null) pageSetup.setLandscape(ValueMapper.isLandscape(attValue));
		}else if(PAPER_TAG.equals(qName)){
			String attValue;
			// Paper and margin attributes use the "uof:" prefix rather than "表单:", so they are
			// named inline instead of through the constants.
			attValue = attributes.getValue("uof:纸型");
			if(attValue != null) pageSetup.setPaperSize(attValue);
			attValue = attributes.getValue("uof:宽度");
			// Float.valueOf turns "210" into 210.0f but throws NumberFormatException for text such
			// as "210mm", which propagates out of startElement and leaves later attributes of this
			// element unread.
			if(attValue != null) pageSetup.setPaperWidth(Float.valueOf(attValue).floatValue());
			attValue = attributes.getValue("uof:高度");
			if(attValue != null) pageSetup.setPaperHeight(Float.valueOf(attValue).floatValue());
		}else if(PAGE_MARGIN_TAG.equals(qName)){
			String attValue;
			attValue = attributes.getValue("uof:左");
			if(attValue != null) pageSetup.setLeftMargin(Float.valueOf(attValue).floatValue());
			attValue = attributes.getValue("uof:右");
			if(attValue != null) pageSetup.setRightMargin(Float.valueOf(attValue).floatValue());
			attValue = attributes.getValue("uof:上");
			if(attValue != null) pageSetup.setTopMargin(Float.valueOf(attValue).floatValue());
			attValue = attributes.getValue("uof:下");
			if(attValue != null) pageSetup.setBottomMargin(Float.valueOf(attValue).floatValue());
		}else if(BACKGROUND_TAG.equals(qName)){
			// The handler starts with a null fill. It is registered with the context and receives
			// this same start tag so it sees the element's attributes too; the fill it builds is
			// picked up in finishElement.
			FillHandler bh = new FillHandler(null, formElement);
			bh.setParent(this);
			bh.setTagName(qName);
			getContext().addChild(bh);
			bh.startElement(uri, localName, qName, attributes);
		}else if(BORDER_TAG.equals(qName)){
			// The border reader starts with null borders and is wired up the same way as the
			// background handler; its result is taken in finishElement.
			BordersElement borderParser = new BordersElement(null);
			borderParser.setParent(this);
			borderParser.setTagName(qName);
			getContext().addChild(borderParser);
			borderParser.startElement(uri, localName, qName, attributes);
		}else if(DEFAULT_STYLE_TAG.equals(qName)){
			String attValue;
			attValue = attributes.getValue(FONT_COLOR_ATTR);
			// Each colour is parsed with SpreadsheetColor.fromHexString, the inverse of the
			// toHexString calls used when writing.
			if(attValue != null) pageSetup.setFontColor(SpreadsheetColor.fromHexString(attValue));
			attValue = attributes.getValue(LINK_COLOR_ATTR);
			if(attValue != null) pageSetup.setLinkColor(SpreadsheetColor.fromHexString(attValue));
			attValue = attributes.getValue(VISITED_LINK_ATTR);
			if(attValue != null) pageSetup.setVisitedLinkColor(SpreadsheetColor.fromHexString(attValue));
			attValue = attributes.getValue(ACTIVE_LINK_ATTR);
			if(attValue != null) pageSetup.setActiveLinkColor(SpreadsheetColor.fromHexString(attValue));				
		}else if(DOCUMENT_SETTINGS_TAG.equals(qName)){
			// The settings wrapper itself holds nothing to read; its HTML and export children are
			// matched by their own branches below.
			if(super.isDebug())
				System.out.println(getClass().getSimpleName() + "开始节点" + qName + "不处理");
		}else if(HTML_SETTINGS_TAG.equals(qName)){
			String attValue;
			attValue = attributes.getValue(POSITIONING_ATTR);
			// Positioning and output style go through the ValueCodec parsers, while the language
			// is stored as raw text.
			if(attValue != null) pageSetup.setLayoutArch(ValueCodec.parseContainerType(attValue));
			attValue = attributes.getValue(OUTPUT_STYLE_ATTR);
			if(attValue != null) pageSetup.setOutputStyle(ValueCodec.parseScriptType(attValue));
			attValue = attributes.getValue(LANGUAGE_ATTR);
			if(attValue != null) pageSetup.setLanguage(attValue);
		}else if(EXPORT_SETTINGS_TAG.equals(qName)){
			String attValue;
			attValue = attributes.getValue(GENERATE_FIELD_ATTR);
			// Boolean.valueOf yields true only for "true" in any letter case, so values such as
			// "1" or "yes" store false.
			if(attValue != null) pageSetup.setGenerate((Boolean.valueOf(attValue)).booleanValue());
		}else if(EXTERNAL_SCRIPT_TAG.equals(qName)){
			// Turning recording on here lets getText() in endElement return this element's
			// character content.
			super.setRecording(true);
		}else if(EXTERNAL_STYLE_TAG.equals(qName)){
			super.setRecording(true);
		}else if(EVENT_TAG.equals(qName)){
			if(super.isDebug())
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			String attValue;
			// Each of the nineteen event attributes is copied verbatim as a string into its own
			// PageSetup setter.
			attValue = attributes.getValue(ON_LOAD_ATTR);
			if(attValue != null) pageSetup.setOnLoad(attValue);
			attValue = attributes.getValue(ON_UNLOAD_ATTR);
			if(attValue != null) pageSetup.setOnUnLoad(attValue);	
			attValue = attributes.getValue(ON_KEYDOWN_ATTR);
			if(attValue != null) pageSetup.setOnKeyDown(attValue);	
			attValue = attributes.getValue(ON_KEYUP_ATTR);
			if(attValue != null) pageSetup.setOnKeyUp(attValue);
			attValue = attributes.getValue(ON_KEYPRESS_ATTR);
			if(attValue != null) pageSetup.setOnKeyPress(attValue);	
			attValue = attributes.getValue(ON_CLICK_ATTR);
			if(attValue != null) pageSetup.setOnClick(attValue);
			attValue = attributes.getValue(ON_DBCLICK_ATTR);
			if(attValue != null) pageSetup.setOnDBClick(attValue);
			attValue = attributes.getValue(ON_MOUSEDOWN_ATTR);
			if(attValue != null) pageSetup.setOnMouseDown(attValue);
			attValue = attributes.getValue(ON_MOUSEMOVE_ATTR);
			if(attValue != null) pageSetup.setOnMouseMove(attValue);	
			attValue = attributes.getValue(ON_MOUSEOUT_ATTR);
			if(attValue != null) pageSetup.setOnMouseOut(attValue);
			attValue = attributes.getValue(ON_MOUSEOVER_ATTR);
			if(attValue != null) pageSetup.setOnMouseOver(attValue);
			attValue = attributes.getValue(ON_MOUSEUP_ATTR);
			if(attValue != null) pageSetup.setOnMouseUp(attValue);	
			attValue = attributes.getValue(ON_BLUR_ATTR);
			if(attValue != null) pageSetup.setOnBlur(attValue);	
			attValue = attributes.getValue(ON_CHANGE_ATTR);
			if(attValue != null) pageSetup.setOnChange(attValue);		
			attValue = attributes.getValue(ON_FOCUS_ATTR);
			if(attValue != null) pageSetup.setOnFocus(attValue);	
			attValue = attributes.getValue(ON_FOCUSOUT_ATTR);
			if(attValue != null) pageSetup.setOnFocusOut(attValue);
			attValue = attributes.getValue(ON_RESIZE_ATTR);
			if(attValue != null) pageSetup.setOnResize(attValue);
			attValue = attributes.getValue(ON_SCROLL_ATTR);
			if(attValue != null) pageSetup.setOnScroll(attValue);	
			attValue = attributes.getValue(ON_ERROR_ATTR);
			if(attValue != null) pageSetup.setOnError(attValue);			
		}
	}	
	
	@Override
	public void endElement(String uri, String localName, String qName){
		// The recorded text is read with getText() before the call is passed to the base class;
		// script text goes to addName and style text to addComment.
		if(EXTERNAL_SCRIPT_TAG.equals(qName)){
		this.formElement.addName(getText());	
		}else if(EXTERNAL_STYLE_TAG.equals(qName)){
		this.formElement.addComment(getText());		
		}
		super.endElement(uri, localName, qName);
	}	
	
	@Override
	public void finishElement(ralleza.office.io.XmlNodeHandler child){		
		// Only fill and border children are handled here, each replacing the matching PageSetup
		// value; any other child type changes nothing before the base call.
		if (child instanceof FillHandler) {
			FillHandler outParser = (FillHandler) child;
			PageSetup pageSetup = this.formElement.getPageSetup();
			pageSetup.setBackground(outParser.getFill());
		}else if (child instanceof BordersElement) {
			BordersElement outParser = (BordersElement) child;
			PageSetup pageSetup = this.formElement.getPageSetup();
			pageSetup.setBorder(outParser.getBorders());
		}
	
		// The base class is told about every finished child, whatever its type.
		super.finishElement(child);
	}
	
	@Override
	public void writeIndent(Writer writer, int level) throws IOException {
		// Each writeText call opens a tag at an indent level and is paired with a later writeEmpty
		// at the same level. The nesting is rule at level, document properties at level+1, page
		// setup at level+2, and paper and margins at level+3.
		PageSetup pageSetup = formElement.getPageSetup();
		//规则
		writeText(writer, level, RULE_MARKER);
		//文档属性
		writeText(writer, level + 1, DOCUMENT_PROPERTIES_TAG);
		// Subject id and document name are written on every call; each attribute that follows is
		// written only when containsKey reports its numeric key.
		writeStringAttr(writer, ID_ATTR3, pageSetup.getSubjectId());
		writeStringAttr(writer, NAME_ATTR9, pageSetup.getDocumentName());
		if(pageSetup.containsKey(807403671)){
			writeStringAttr(writer, UNIT_ATTR, ValueMapper.formatUnit(pageSetup.getMeasureUnit()));
		}
		if(pageSetup.containsKey(807403661)){
			writeStringAttr(writer, READING_ORDER_ATTR, ValueCodec.formatDirection(pageSetup.getReadingOrder()));
		}
		if(pageSetup.containsKey(807403668)){
			writeStringAttr(writer, STYLE_TAG, pageSetup.getStyleName());
		}
		if(pageSetup.containsKey(807403669)){
			writeStringAttr(writer, STYLE_CLASS_ATTR, pageSetup.getStyleClass());
		}
		if(pageSetup.containsKey(807403666)){
			writeStringAttr(writer, PROMPT_ATTR, pageSetup.getPromptInfo());
		}
		if(pageSetup.containsKey(807403681)){
			writeStringAttr(writer, WINDOW_SIZE_ATTR, pageSetup.getDisplaySize());
		}
		//页面设置
		writeText(writer, level + 2, PAGE_SETUP_TAG);
		// Page setup opens unconditionally inside document properties, even when no orientation,
		// paper or margin key is present.
		if(pageSetup.containsKey(807403653)){
			writeStringAttr(writer, PAPER_ORIENTATION_ATTR, pageSetup.getOrientation());
		}
		//写纸张
		if(pageSetup.containsKey(807403646) 
				|| pageSetup.containsKey(807403647) 
				|| pageSetup.containsKey(807403648)){
			// The paper element opens when any of its three keys is present, and each attribute
			// checks its own key. For example, if only the second key is set, the element holds
			// just the width.
			writeText(writer, level + 3, PAPER_TAG);
			if(pageSetup.containsKey(807403646))
				writeStringAttr(writer, "uof:纸型", pageSetup.getPaperSize());
			if(pageSetup.containsKey(807403647))
				writeDoubleAttr(writer, "uof:宽度", pageSetup.getPaperWidth());
			if(pageSetup.containsKey(807403648))
				writeDoubleAttr(writer, "uof:高度", pageSetup.getPaperHeight());
			writeEmpty(writer, level + 3);
		}//写边距
		// Margins follow the same rule as paper: the element opens if any of the four keys is
		// present, and each side is written only under its own key.
		if(pageSetup.containsKey(807403649) 
				|| pageSetup.containsKey(807403650) 
				|| pageSetup.containsKey(807403651) 
				|| pageSetup.containsKey(807403652)){
			writeText(writer, level + 3, PAGE_MARGIN_TAG);
			if(pageSetup.containsKey(807403649))
				writeDoubleAttr(writer, "uof:左", pageSetup.getLeftMargin());
			if(pageSetup.containsKey(807403650))
				writeDoubleAttr(writer, "uof:右", pageSetup.getRightMargin());
			if(pageSetup.containsKey(807403651))
				writeDoubleAttr(writer, "uof:上", pageSetup.getTopMargin());
			if(pageSetup.containsKey(807403652))
				writeDoubleAttr(writer, "uof:下", pageSetup.getBottomMargin());
			writeEmpty(writer, level + 3);
		}
		// Page setup closes before the background and border are written, so those two become
		// siblings of page setup at level+2 inside document properties.
		writeEmpty(writer, level + 2);
		//写背景
		if(pageSetup.containsKey(807403672)){
			writeText(writer, level + 2, BACKGROUND_TAG);
			// writeStart follows writeText here because nested content comes next, unlike the
			// attribute-only elements above. A fresh FillHandler wraps the stored background just
			// to serialise it at the same level.
			writeStart(writer, level + 2);
			FillHandler bh = new FillHandler(pageSetup.getBackground(), formElement);
			bh.writeIndent(writer, level + 2);
			writeEmpty(writer, level + 2);
		}
		//写边框
		if(pageSetup.containsKey(807403673)){
			writeText(writer, level + 2, BORDER_TAG);
			writeStart(writer, level + 2);
			Border2 border = pageSetup.getBorder();
			// The border writer is given BORDER_TAG as its tag name before writing; the background
			// writer above gets no tag name.
			BordersElement borderWriter = new BordersElement(border);
			borderWriter.setTagName(BORDER_TAG);
			borderWriter.writeIndent(writer, level + 2);
			writeEmpty(writer, level + 2);
		}
		
		// Document properties close here; default style, document settings, external scripts,
		// external styles and events are written after it at level+1.
		writeEmpty(writer, level + 1);
		//写默认样式
		if(pageSetup.containsKey(807403665) 
				|| pageSetup.containsKey(807403663) 
				|| pageSetup.containsKey(807403664) 
				|| pageSetup.containsKey(807403658)){
			// The default style opens when any of its four colour keys is present, and each colour
			// is written as hex text only under its own key.
			writeText(writer, level + 1, DEFAULT_STYLE_TAG);
			if(pageSetup.containsKey(807403665))
				writeStringAttr(writer, FONT_COLOR_ATTR, pageSetup.getFontColor().toHexString());
			if(pageSetup.containsKey(807403663))
				writeStringAttr(writer, LINK_COLOR_ATTR, pageSetup.getLinkColor().toHexString());
			if(pageSetup.containsKey(807403664))
				writeStringAttr(writer, VISITED_LINK_ATTR, pageSetup.getVisitedLinkColor().toHexString());
			if(pageSetup.containsKey(807403658))
				writeStringAttr(writer, ACTIVE_LINK_ATTR, pageSetup.getActiveLinkColor().toHexString());
			writeEmpty(writer, level + 1);
		}
		//写文档设置
		boolean htmlSettings = (pageSetup.containsKey(807403657) 
				|| pageSetup.containsKey(807403656) 
				|| pageSetup.containsKey(807403662));
		if(htmlSettings || pageSetup.containsKey(807403645)){
			writeText(writer, level + 1, DOCUMENT_SETTINGS_TAG);
			//写HTML设置
			if(htmlSettings){
				writeText(writer, level + 2, HTML_SETTINGS_TAG);
				if(pageSetup.containsKey(807403657))
					writeStringAttr(writer, POSITIONING_ATTR, ValueCodec.formatContainerType(pageSetup.getLayoutArch()));
				if(pageSetup.containsKey(807403656))
					writeStringAttr(writer, OUTPUT_STYLE_ATTR, ValueCodec.formatScriptType(pageSetup.getOutputStyle()));
				if(pageSetup.containsKey(807403662))
					writeStringAttr(writer, LANGUAGE_ATTR, pageSetup.getLanguage());
				writeEmpty(writer, level + 2);
			}
			if(pageSetup.containsKey(807403645)){
				writeText(writer, level + 2, EXPORT_SETTINGS_TAG);
				// The generate flag is written through writeBooleanAttr, matching the
				// Boolean.valueOf parse on the reading side.
				writeBooleanAttr(writer, GENERATE_FIELD_ATTR, pageSetup.isGenerate());
				writeEmpty(writer, level + 2);
			}
			writeEmpty(writer, level + 1);
		}
		//写外部脚本
		if(formElement.getNames()!=null){
			for (int i = 0; i < formElement.getNames().size(); i++) {
				writeText(writer, level + 1, EXTERNAL_SCRIPT_TAG);
				writeAttr(writer, (String) formElement.getNames().get(i));
				writeEmpty(writer, level + 1);
			}	
		}	
		//写外部样式		
		if(formElement.getReferenceIds()!=null){
			for (int i = 0; i < formElement.getReferenceIds().size(); i++) {
				writeText(writer, level + 1, EXTERNAL_STYLE_TAG);
				writeAttr(writer, (String) formElement.getReferenceIds().get(i));
				writeEmpty(writer, level + 1);
			}
		}
		
		//写事件
		if(pageSetup.containsKey(807403626) 
				|| pageSetup.containsKey(807403627) 
				|| pageSetup.containsKey(807403641) 
				|| pageSetup.containsKey(807403642) 
				|| pageSetup.containsKey(807403640) 
				|| pageSetup.containsKey(807403636) 
				|| pageSetup.containsKey(807403637) 
				|| pageSetup.containsKey(807403638) 
				|| pageSetup.containsKey(807403643) 
				|| pageSetup.containsKey(807403628) 
				|| pageSetup.containsKey(807403629) 
				|| pageSetup.containsKey(807403639) 
				|| pageSetup.containsKey(807403634) 
				|| pageSetup.containsKey(807403630) 
				|| pageSetup.containsKey(807403635) 
				|| pageSetup.containsKey(807403631) 
				|| pageSetup.containsKey(807403632) 
				|| pageSetup.containsKey(807403633) 
				|| pageSetup.containsKey(807403670) ){
			// This point is reached when any of the nineteen keys in the condition is present.
			// Each key there also guards exactly one attribute below, so at least one
			// writeStringAttr call is made before the element closes.
			writeText(writer, level + 1, EVENT_TAG);
			if(pageSetup.containsKey(807403626)){
				writeStringAttr(writer, ON_LOAD_ATTR, pageSetup.getOnLoad());
			}
			if(pageSetup.containsKey(807403627)){
				writeStringAttr(writer, ON_UNLOAD_ATTR, pageSetup.getOnUnLoad());
			}
			if(pageSetup.containsKey(807403641)){
				writeStringAttr(writer, ON_KEYDOWN_ATTR, pageSetup.getOnKeyDown());
			}
			if(pageSetup.containsKey(807403642)){
				writeStringAttr(writer, ON_KEYUP_ATTR, pageSetup.getOnKeyUp());
			}
			if(pageSetup.containsKey(807403640)){
				writeStringAttr(writer, ON_KEYPRESS_ATTR, pageSetup.getOnKeyPress());
			}
			if(pageSetup.containsKey(807403636)){
				writeStringAttr(writer, ON_CLICK_ATTR, pageSetup.getOnClick());
			}
			if(pageSetup.containsKey(807403637)){
				writeStringAttr(writer, ON_DBCLICK_ATTR, pageSetup.getOnDBClick());
			}
			if(pageSetup.containsKey(807403638)){
				writeStringAttr(writer, ON_MOUSEDOWN_ATTR, pageSetup.getOnMouseDown());
			}
			if(pageSetup.containsKey(807403643)){
				writeStringAttr(writer, ON_MOUSEMOVE_ATTR, pageSetup.getOnMouseMove());
			}
			if(pageSetup.containsKey(807403628)){
				writeStringAttr(writer, ON_MOUSEOUT_ATTR, pageSetup.getOnMouseOut());
			}
			if(pageSetup.containsKey(807403629)){
				writeStringAttr(writer, ON_MOUSEOVER_ATTR, pageSetup.getOnMouseOver());
			}
			if(pageSetup.containsKey(807403639)){
				writeStringAttr(writer, ON_MOUSEUP_ATTR, pageSetup.getOnMouseUp());
			}
			if(pageSetup.containsKey(807403634)){
				writeStringAttr(writer, ON_BLUR_ATTR, pageSetup.getOnBlur());
			}
			if(pageSetup.containsKey(807403630)){
				writeStringAttr(writer, ON_CHANGE_ATTR, pageSetup.getOnChange());
			}
			if(pageSetup.containsKey(807403635)){
				writeStringAttr(writer, ON_FOCUS_ATTR, pageSetup.getOnFocus());
			}
			if(pageSetup.containsKey(807403631)){
				writeStringAttr(writer, ON_FOCUSOUT_ATTR, pageSetup.getOnFocusOut());
			}
			if(pageSetup.containsKey(807403632)){
				writeStringAttr(writer, ON_RESIZE_ATTR, pageSetup.getOnResize());
			}
			if(pageSetup.containsKey(807403633)){
				writeStringAttr(writer, ON_SCROLL_ATTR, pageSetup.getOnScroll());
			}
			if(pageSetup.containsKey(807403670)){
				writeStringAttr(writer, ON_ERROR_ATTR, pageSetup.getOnError());
			}
			writeEmpty(writer, level + 1);
		}
		
		// Closes the outer rule element opened at the start of this method, after every optional
		// part has been written.
		writeEmpty(writer, level);
	}

}
