/*
 * Reads and writes the document-wide view settings element, mapping its children onto the
 * ViewSettings object held by the TextDocument. startElement switches text recording on only for
 * the children whose text endElement later reads, and takes attribute-carried values (grid
 * display, punctuation compression) straight from the start tag. endElement parses the recorded
 * text into zoom, tab stop, revision mode, end-note position and line-edge punctuation.
 * writeIndent emits the structure back, with some children always present and others only when a
 * matching flag is set on the settings.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.ViewSettings;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DocumentSettings extends XmlNodeHandler implements XmlTagNames {
	
	/**
	 * 文档设置
	 */
	public static final String DOC_SETTINGS_TAG = "规则:文档设置_B600";
	
	// 	B601	当前视图
	public static final String VIEW_TAG = "规则:当前视图_B601";
	
	// 	B602	网格与参考线
	public static final String GRID_REF_LINE_TAG = "规则:网格与参考线_B602";
	/**
	 * Attributes of the grid element; of the four, only the show-grid value is stored (as
	 * option758) when read, and the grid element is not written back.
	 */
	public static final String SHOW_REF_LINE_ATTR = "是否显示参考线_C600";
	public static final String ALIGN_OBJ_GRID_ATTR = "对象是否对齐网格_C601";
	public static final String SHOW_GRID_ATTR = "是否显示网格_C602";
	public static final String GRID_SPACING_ATTR = "网格间距_C603";
	
	// 	B602	绘图网格设置
	public static final String DRAW_GRID_SETTINGS_TAG = "规则:绘图网格设置_B602";
	/**
	 * Drawing-grid children: the spacing, start point and interval elements carry horizontal and
	 * vertical attributes, while the use-margin, show-grid and align-object elements carry text
	 * that is recorded on read and then dropped by endElement; none of these is written.
	 */
	public static final String CHAR_SPACING_ATTR = "字:间距_4232";
	public static final String CHAR_SPACING_H_ATTR = "水平_4233";
	public static final String CHAR_SPACING_V_ATTR = "垂直_4234";
	public static final String START_POINT_ATTR = "字:起点_4235";
	public static final String START_POINT_H_ATTR = "水平_4236";
	public static final String START_POINT_V_ATTR = "垂直_4237";
	public static final String USE_PAGE_MARGIN_TAG = "字:是否使用页边距_4238";
	public static final String SHOW_DRAW_GRID_TAG = "字:是否显示绘图网格_4239";
	public static final String INTERVAL_ATTR = "字:间隔_4240";
	public static final String INTERVAL_H_ATTR = "水平_4241";
	public static final String INTERVAL_V_ATTR = "垂直_4242";
	public static final String ALIGN_OBJ_WITH_DRAW_GRID_TAG = "字:是否对象与绘图网格对齐";
	
	//	 B603	缩放
	public static final String SCALE_TAG = "规则:缩放_B603";
	
	//	B604	默认制表位位置
	public static final String DEFAULT_TABLE_POS_TAG = "规则:默认制表位位置_B604";
	
	//	B605	是否修订
	public static final String MODIFY_TAG = "规则:是否修订_B605";
	
	//	B606	字距调整
	public static final String CHAR_SPACING_ADJUST_TAG = "规则:字距调整_B606";
	/**
	 * Shares its code suffix with CHAR_SPACING_ADJUST_TAG but is the one endElement reads: its
	 * text sets option764, the same option the compression element's western-spacing attribute
	 * sets, so whichever of the two is parsed later wins.
	 */
	public static final String IS_CHAR_SPACING_ADJUST_TAG = "规则:是否字距调整_B606";
	
	//	B607	尾注位置
	public static final String TAIL_NOTE_POS_TAG = "规则:尾注位置_B607";
	
	//	B608	标点禁则
	public static final String PUNCT_PROHIBITION_TAG = "规则:标点禁则_B608";
	/**
	 * Children of PUNCT_PROHIBITION_TAG; on read the parent has no branch and only these two are
	 * handled, their text stored verbatim as leading and trailing punctuation.
	 */
	public static final String LINE_FIRST_CHAR_TAG = "规则:行首字符_B609";
	public static final String LINE_LAST_CHAR_TAG = "规则:行尾字符_B60A";
	
	//	B60B	标点压缩
	public static final String PUNCT_COMPRESSION_TAG = "字:标点压缩_B60B";
	public static final String ADOPT_ATTR = "是否采用_B60C";
	public static final String SPACING_WESTERN_PUNCT_ATTR = "字距调整是否用于西文和标点符号_B60D";
	
	/**
	 * The ViewSettings reference is taken once at construction, so every read and write goes
	 * through that one object; a settings object set on the document later is not seen here.
	 */
	private TextDocument document;
	private ViewSettings settings;

	public DocumentSettings(TextDocument document) {
		this.document = document;
		this.settings = this.document.getViewSettings();
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Let the base class finish collecting text first, so getText() below returns this element's
		// recorded text.
		super.endElement(uri, localName, qName);
		if (VIEW_TAG.equalsIgnoreCase(qName)) {
			String text = getText();
			settings.setView(AttributeCodec.parseViewMode(text));
			
		} else if (USE_PAGE_MARGIN_TAG.equalsIgnoreCase(qName) ||
				   SHOW_DRAW_GRID_TAG.equalsIgnoreCase(qName) ||
				   ALIGN_OBJ_WITH_DRAW_GRID_TAG.equalsIgnoreCase(qName)) {
			// 不处理
		} else if (SCALE_TAG.equalsIgnoreCase(qName)) {
			String text = getText();
			// An empty scale element means a scale of 1, matching what writeIndent writes.
			if (text == null || text.trim().length() == 0) {
				settings.setZoom(1f);
			} else {
				// Non-blank text must parse as a float, e.g. "1.5" sets zoom 1.5; Float.valueOf
				// trims surrounding spaces and throws NumberFormatException for anything else.
				settings.setZoom(Float.valueOf(text));
			}
			
		} else if (DEFAULT_TABLE_POS_TAG.equalsIgnoreCase(qName)) {
			String text = getText();
			// Parsed the same way but without the blank check zoom has, so the element must carry
			// a number such as "21" or "10.5".
			settings.setTabStop(Float.valueOf(text));
			
		} else if (MODIFY_TAG.equalsIgnoreCase(qName)) {
			String text = getText();
			// Boolean.valueOf is true only for "true" in any letter case, so any other text, or
			// none, turns revising off; when it is on, the document's edit level is set to 4.
			settings.setRevising(Boolean.valueOf(text));
			if (settings.isRevising()) {
				document.setEditLevel(4);
			}
			
		} else if (IS_CHAR_SPACING_ADJUST_TAG.equalsIgnoreCase(qName)) {
			String text = getText();
			settings.setOption764(Boolean.valueOf(text));
			
		} else if (CHAR_SPACING_ADJUST_TAG.equalsIgnoreCase(qName)) {
			// 不处理
		} else if (TAIL_NOTE_POS_TAG.equalsIgnoreCase(qName)) {
			String text = getText();
			// A null check guards the end-note position only; the other text elements pass getText() to
			// their setters unchecked.
			if (text != null) {
				settings.setEndnotePosition(AttributeCodec.parseFootnotePosition(text));
			}
		} else if (LINE_FIRST_CHAR_TAG.equalsIgnoreCase(qName)) {
			String text = getText();
			settings.setLeadingPunct(text);
			
		} else if (LINE_LAST_CHAR_TAG.equalsIgnoreCase(qName)) {
			String text = getText();
			settings.setTrailingPunct(text);
			
		}		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is cleared at every start tag and set again only for the text-bearing children
		// below, so text of the settings element itself and of attribute-only children is never
		// collected.
		super.setRecording(false);
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
		} else if (VIEW_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
			
		} else if (CHAR_SPACING_ATTR.equalsIgnoreCase(qName)) {
			attributes.getValue(CHAR_SPACING_H_ATTR);
			attributes.getValue(CHAR_SPACING_V_ATTR);
			
		} else if (START_POINT_ATTR.equalsIgnoreCase(qName)) {
			attributes.getValue(START_POINT_H_ATTR);
			attributes.getValue(START_POINT_V_ATTR);
			
		} else if (USE_PAGE_MARGIN_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
			
		} else if (SHOW_DRAW_GRID_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
			
		} else if (INTERVAL_ATTR.equalsIgnoreCase(qName)) {
			attributes.getValue(INTERVAL_H_ATTR);
			attributes.getValue(INTERVAL_V_ATTR);
			
		} else if (ALIGN_OBJ_WITH_DRAW_GRID_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
			
		} else if (GRID_REF_LINE_TAG.equalsIgnoreCase(qName)) {
			String cdata = attributes.getValue(SHOW_REF_LINE_ATTR);
			if (cdata != null) {
				
			}
			cdata = attributes.getValue(ALIGN_OBJ_GRID_ATTR);
			if (cdata != null) {
				
			}
			// Only the show-grid attribute is kept; when it is missing, option758 keeps its
			// current value.
			cdata = attributes.getValue(SHOW_GRID_ATTR);
			if (cdata != null) {
				settings.setOption758(Boolean.valueOf(cdata));
			}
			cdata = attributes.getValue(GRID_SPACING_ATTR);
			if (cdata != null) {
				
			}
			
		} else if (SCALE_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
			
		} else if (DEFAULT_TABLE_POS_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
			
		} else if (MODIFY_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
			
		} else if (IS_CHAR_SPACING_ADJUST_TAG.equalsIgnoreCase(qName)){
			super.setRecording(true);
			
		} else if (CHAR_SPACING_ADJUST_TAG.equalsIgnoreCase(qName)){
			super.setRecording(true);
			
		} else if (TAIL_NOTE_POS_TAG.equalsIgnoreCase(qName)){
			super.setRecording(true);
			
		} else if (LINE_FIRST_CHAR_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
			
		} else if (LINE_LAST_CHAR_TAG.equalsIgnoreCase(qName)){
			super.setRecording(true);
			
		} else if (PUNCT_COMPRESSION_TAG.equalsIgnoreCase(qName)) {
			// A missing adopt attribute leaves option763 as it was, whereas a missing
			// western-spacing attribute goes to Boolean.valueOf(null), which is false, so
			// option764 is cleared.
			String cdata = attributes.getValue(ADOPT_ATTR);
			if (cdata != null) {
				settings.setOption763(Boolean.valueOf(cdata));
			}
			cdata = attributes.getValue(SPACING_WESTERN_PUNCT_ATTR);
			settings.setOption764(Boolean.valueOf(cdata));
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// Writes the settings element with its children at indent + 1, each child opened with
		// writeText and closed by writeEmpty at the same indent, then closes the parent at indent.
		writeText(writer, indent, DOC_SETTINGS_TAG);
			writeText(writer, indent + 1, VIEW_TAG);
			// The view is always written, encoded back with the same codec that decoded it on
			// read.
			writeAttr(writer, AttributeCodec.formatViewMode(settings.getView()));
			writeEmpty(writer, indent + 1);
			
			writeText(writer, indent + 1, SCALE_TAG);
			// Zoom is left out at exactly 1, which endElement reads back from the empty element as
			// 1; a zoom of 0.75 is written as a value.
			if (settings.getZoom() != 1) {
				writeAttr(writer, StringTool.getStrValue(settings.getZoom()));
			}
			writeEmpty(writer, indent + 1);
			
			writeText(writer, indent + 1, DEFAULT_TABLE_POS_TAG);
			// A tab stop of 21 is written as "21"; any other value goes through String.valueOf, so
			// 10.5f becomes "10.5" and 20f becomes "20.0", both of which Float.valueOf reads back.
			if (settings.getTabStop() != 21.0f) {
				writeAttr(writer, String.valueOf(settings.getTabStop()));
			} else {
				writeAttr(writer, "21");
			}
			writeEmpty(writer, indent + 1);
			
			if (settings.hasFlag(Integer.valueOf(0x10080005))){
				writeText(writer, indent + 1, MODIFY_TAG);
				writeAttr(writer, String.valueOf(settings.isRevising()));
				writeEmpty(writer, indent + 1);
			}						
			// The prohibition wrapper is written when either punctuation flag is set, and each
			// inner element only under its own flag, so with just 0x10080007 set the wrapper holds
			// only the trailing punctuation.
			if (settings.hasFlag(Integer.valueOf(0x10080006)) || 
				settings.hasFlag(Integer.valueOf(0x10080007))) {
				writeText(writer, indent + 1, PUNCT_PROHIBITION_TAG);
				if (settings.hasFlag(Integer.valueOf(0x10080006))) {
					writeText(writer, indent + 2, LINE_FIRST_CHAR_TAG);
					writeAttr(writer, settings.getLeadingPunct());
					writeEmpty(writer, indent + 2);
				}
				if (settings.hasFlag(Integer.valueOf(0x10080007))) {
					writeText(writer, indent + 2, LINE_LAST_CHAR_TAG);
					writeAttr(writer, settings.getTrailingPunct());
					writeEmpty(writer, indent + 2);
				}				
				writeEmpty(writer, indent + 1);
			}
	
			// Flag 0x10080013 takes precedence: when set, option763 and option764 go out as
			// attributes of the compression element and the character-spacing elements are not
			// written.
			if (settings.hasFlag(Integer.valueOf(0x10080013))) {
				writeText(writer, indent + 1, PUNCT_COMPRESSION_TAG);
				writeBooleanAttr(writer, ADOPT_ATTR, settings.isOption763());
				writeBooleanAttr(writer, SPACING_WESTERN_PUNCT_ATTR, settings.isOption764());
				writeEmpty(writer, indent + 1);
			} else if (settings.hasFlag(Integer.valueOf(0x10080014))) {
				writeText(writer, indent + 1, IS_CHAR_SPACING_ADJUST_TAG);
				writeBooleanAttr(writer, IS_CHAR_SPACING_ADJUST_TAG, settings.isOption764());
				writeEmpty(writer, indent + 1);
			} else if (settings.hasFlag(Integer.valueOf(0x10080014))){
				writeText(writer, indent + 1, CHAR_SPACING_ADJUST_TAG);
				writeBooleanAttr(writer, CHAR_SPACING_ADJUST_TAG, settings.isOption764());
				writeEmpty(writer, indent + 1);
			}
			
			writeText(writer, indent + 1, TAIL_NOTE_POS_TAG);
			// The end-note position is narrowed to int for the codec, and this element is written
			// in every case, matching the parseFootnotePosition call in endElement.
			writeAttr(writer, AttributeCodec.formatFootnotePosition((int)settings.getEndnotePosition()));
			writeEmpty(writer, indent + 1);
		
		writeEmpty(writer, indent);
	}
}
