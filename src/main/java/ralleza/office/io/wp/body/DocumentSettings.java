/*
 * Reads and writes the document-settings element as a SAX handler over the ViewSettings of one
 * TextDocument. While parsing, startElement does two things. For the text-valued children (view,
 * zoom, tab stop, unit, line-first and line-last characters) it turns text recording on, and
 * endElement applies that text once the superclass has collected it. For the attribute-valued
 * children (revision flag, punctuation compression, character spacing, note position) it stores
 * the value at once. writeIndent emits the same elements in a fixed order. View, zoom, tab stop
 * and note position are always written; the others are written only when the settings hold their
 * key.
 */
package ralleza.office.io.wp.body;

import app.office.dom.ValueMapper;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.ViewSettings;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 文档设置(t0001)
 * @see XmlTagNames
 */
public class DocumentSettings extends XmlNodeHandler implements XmlTagNames {
	/**
	 * 文档设置(t0001)
	 */
	public final static String DOCUMENT_SETTINGS_TAG = "字:文档设置";
	/**
	 * Each tag constant is paired with a locID constant, which writeIndent emits as the uof:locID
	 * attribute of that element.
	 */
	public final static String DOCUMENT_SETTINGS_LOC_ID = "t0001";
	
	/**
	 * 当前视图(t0002)
	 */
	public final static String CURRENT_VIEW_TAG = "字:当前视图";
	public final static String CURRENT_VIEW_LOC_ID = "t0002";
	
	/**
	 * 缩放(t0003)
	 */
	public final static String ZOOM_TAG = "字:缩放";
	public final static String ZOOM_LOC_ID = "t0003";
	
	/**
	 * 默认制表位位置(t0004)
	 */
	public final static String DEFAULT_TAB_POS_TAG = "字:默认制表位位置";
	public final static String DEFAULT_TAB_POS_LOC_ID = "t0004";
	
	/**
	 * 修订(t0005)
	 */
	public final static String MODIFY_TAG = "字:修订";
	public final static String MODIFY_LOC_ID = "t0005";
	
	/**
	 * 度量单位(t0006)
	 */
	public final static String MEASURE_UNIT_TAG = "字:度量单位";
	public final static String MEASURE_UNIT_LOC_ID = "t0006";
	
	/**
	 * 标点禁则(t0007)
	 */
	public final static String PUNCTUATION_RULE_TAG = "字:标点禁则";
	public final static String PUNCTUATION_RULE_LOC_ID = "t0007";
	
	/**
	 * 行首字符(t0008)
	 */
	public final static String LINE_FIRST_CHAR_TAG = "字:行首字符";
	public final static String LINE_FIRST_CHAR_LOC_ID = "t0008";
	
	/**
	 * 行尾字符(t0009)
	 */
	public final static String LINE_LAST_CHAR_TAG = "字:行尾字符";
	public final static String LINE_LAST_CHAR_LOC_ID = "t0009";
	
	/**
	 * 标点压缩 (0212)
	 */
	public final static String PUNCTUATION_COMPRESS_TAG = "字:标点压缩";
	public final static String PUNCTUATION_COMPRESS_LOC_ID = "t0212";
	
	/**
	 * 字距调整 (0213)
	 */
	public final static String CHAR_SPACING_TAG = "字:字距调整";
	public final static String CHAR_SPACING_LOC_ID = "t0213";
	
	/**
	 * 尾注位置 (0210)
	 */
	public final static String FOOTNOTE_POS_TAG = "字:尾注位置";
	public final static String FOOTNOTE_POS_LOC_ID = "t0210";

	/**
	 * The target document; a parsed revision flag of true also calls markModified(4) on it.
	 */
	private TextDocument document;
	/**
	 * View settings fetched once in the constructor. Every parsed value is stored in this object
	 * and every written value is read from it.
	 */
	private ViewSettings settings;

	/**
	 * The document must be non-null, since its view settings are read here.
	 */
	public DocumentSettings(TextDocument document) {
		this.document = document;
		this.settings = document.getViewSettings();
	}

	/**
	 * Text is collected between start and end, so the value is applied only here, after the
	 * superclass has finished collecting it. An empty zoom is read as a zoom of 1, the value the
	 * writer leaves out. Otherwise zoom and tab stop go through Float.valueOf, so empty
	 * or non-numeric text throws NumberFormatException.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		
		// Only the elements whose start tag switched recording on reach here with text; the
		// revision, compression, spacing and position elements match no branch and are ignored.
		if (CURRENT_VIEW_TAG.equalsIgnoreCase(qName)) {
			settings.setView(AttributeCodec.parseViewMode(getText()));
		} else if (ZOOM_TAG.equalsIgnoreCase(qName)) {
			// Whitespace-only text also counts as empty, so " " gives a zoom of 1f, while "1.5"
			// gives 1.5f.
			if (getText().trim().length() == 0) {
				settings.setZoom(1f);
			} else {
				settings.setZoom(Float.valueOf(getText()).floatValue());
			}
		} else if (DEFAULT_TAB_POS_TAG.equalsIgnoreCase(qName)) {
			settings.setTabStop(Float.valueOf(getText()).floatValue());
		} else if (MEASURE_UNIT_TAG.equalsIgnoreCase(qName)) {
			settings.setUnit(ValueMapper.parseUnit(getText()));
		} else if (LINE_FIRST_CHAR_TAG.equalsIgnoreCase(qName)) {
			// The collected text is stored as is, without trimming.
			settings.setLeadingPunct(getText());
		} else if (LINE_LAST_CHAR_TAG.equalsIgnoreCase(qName)) {
			settings.setTrailingPunct(getText());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is reset on every start tag so that only the children chosen below collect
		// text; any other nested element leaves it off.
		super.setRecording(false);
		// The handler's own element does no work beyond optional logging.
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName()
						+ "开始解析'" + this.getElementName() + "'");
			}
		} else if (CURRENT_VIEW_TAG.equalsIgnoreCase(qName)) { // 当前视图
			super.setRecording(true);
		} else if (ZOOM_TAG.equalsIgnoreCase(qName)) { // 缩放
			super.setRecording(true);
		} else if (DEFAULT_TAB_POS_TAG.equalsIgnoreCase(qName)) { // 默认制表位位置(t0004)
			super.setRecording(true);
		} else if (MODIFY_TAG.equalsIgnoreCase(qName)) { // 修订
			// Boolean.valueOf is true only for "true" in any letter case, so a missing attribute
			// (null) or any other text stores false.
			String revised = attributes.getValue("字:值");
			
			settings.setRevising(Boolean.valueOf(revised).booleanValue());
			
			// Only a true flag marks the document; false leaves its modified state as it was.
			if (settings.isRevising()) {
				document.markModified(4);
			}
		} else if (MEASURE_UNIT_TAG.equalsIgnoreCase(qName)) { //  度量单位
			super.setRecording(true);
		} else if (LINE_FIRST_CHAR_TAG.equalsIgnoreCase(qName)) { //  行首字符
			super.setRecording(true);
		} else if (LINE_LAST_CHAR_TAG.equalsIgnoreCase(qName)) { //  行尾字符
			super.setRecording(true);
		} else if (PUNCTUATION_COMPRESS_TAG.equalsIgnoreCase(qName)) { // (0212)
			// Same true/false rule as the revision flag: a missing attribute gives false, here and
			// for character spacing below.
			settings.setOption763(Boolean.valueOf(attributes.getValue("字:值")).booleanValue());
		} else if (CHAR_SPACING_TAG.equalsIgnoreCase(qName)) { // (0213)
			settings.setOption764(Boolean.valueOf(attributes.getValue("字:值")).booleanValue());
		} else if (FOOTNOTE_POS_TAG.equalsIgnoreCase(qName)) { // (0210)
			// The position text is handed to parseFootnotePosition as read, and may be null when
			// the attribute is missing.
			String position = attributes.getValue("字:位置");
			
			settings.setEndnotePosition(AttributeCodec.parseFootnotePosition(position));
		}
	}

	/**
	 * Writes the settings element at indent, its children at indent+1 and the punctuation children
	 * at indent+2. Each child is opened with writeText, given attributes and a value, then closed
	 * with writeEmpty at the indent it was opened with.
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, DOCUMENT_SETTINGS_TAG);
		writeStringAttr(writer, "uof:locID", DOCUMENT_SETTINGS_LOC_ID);
		
		writeText(writer, indent+1, CURRENT_VIEW_TAG);
		writeStringAttr(writer, "uof:locID", CURRENT_VIEW_LOC_ID);
		// The view mode is formatted with formatViewMode, the counterpart of the parseViewMode
		// call used on read.
		writeAttr(writer, AttributeCodec.formatViewMode(settings.getView()));
		writeEmpty(writer, indent+1);
		
		writeText(writer, indent+1, ZOOM_TAG);
		writeStringAttr(writer, "uof:locID", ZOOM_LOC_ID);
		
		// A zoom of exactly 1 writes no value; the reader reads an element with no text as a zoom
		// of 1.
		if (settings.getZoom()!=1f) {
			writeAttr(writer, StringTool.getStrValue(settings.getZoom()));
		}
		
		writeEmpty(writer, indent+1);
		
		writeText(writer, indent+1, DEFAULT_TAB_POS_TAG);
		writeStringAttr(writer, "uof:locID", DEFAULT_TAB_POS_LOC_ID);
		
		// String.valueOf on the float 21 would give "21.0", so the value 21 is written as the
		// literal "21". Any other value, such as 10.5f, is written as "10.5".
		if (settings.getTabStop()!=21) {
			writeAttr(writer, String.valueOf(settings.getTabStop()));
		} else {
			writeAttr(writer, "21");
		}
		
		writeEmpty(writer, indent+1);
		
		// The revision, unit and punctuation elements are written only when ViewSettings holds
		// their key, so values that were never set are left out.
		if (settings.containsKey(268959749)) {
			writeText(writer, indent+1, MODIFY_TAG);
			writeStringAttr(writer, "uof:locID", MODIFY_LOC_ID);
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "字:值", String.valueOf(settings.isRevising()));
			writeEmpty(writer, indent+1);
		}
		
		if (settings.containsKey(268959745)) {
			writeText(writer, indent+1, MEASURE_UNIT_TAG);
			writeStringAttr(writer, "uof:locID", MEASURE_UNIT_LOC_ID);
			writeAttr(writer, ValueMapper.formatUnitAbbrev(settings.getFillMode()));
			writeEmpty(writer, indent+1);
		}
		
		// The punctuation-rule wrapper is opened when either character key is present, and each
		// nested child is written only for its own key. For example, with only the leading key
		// set, the wrapper holds just the line-first element.
		if (settings.containsKey(268959750)||settings.containsKey(268959751)) {
			writeText(writer, indent+1, PUNCTUATION_RULE_TAG);
			writeStringAttr(writer, "uof:locID", PUNCTUATION_RULE_LOC_ID);
			
			if (settings.containsKey(268959750)) {
				writeText(writer, indent+2, LINE_FIRST_CHAR_TAG);
				writeStringAttr(writer, "uof:locID", LINE_FIRST_CHAR_LOC_ID);
				writeAttr(writer, settings.getLeadingPunct());
				writeEmpty(writer, indent+2);
			}
			
			if (settings.containsKey(268959751)) {
				writeText(writer, indent+2, LINE_LAST_CHAR_TAG);
				writeStringAttr(writer, "uof:locID", LINE_LAST_CHAR_LOC_ID);
				writeAttr(writer, settings.getTrailingPunct());
				writeEmpty(writer, indent+2);
			}
			
			// Closes the punctuation-rule wrapper after its nested children.
			writeEmpty(writer, indent+1);
		}
		
		// Each of these is checked on its own, so when both keys are present both are
		// written.
		if (settings.containsKey(268959763)) {
			writeText(writer, indent+1, PUNCTUATION_COMPRESS_TAG);
			writeStringAttr(writer, "uof:locID", PUNCTUATION_COMPRESS_LOC_ID);
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "字:值", String.valueOf(settings.isOption763()));
			writeEmpty(writer, indent+1);
		}
		if (settings.containsKey(268959764)) {
			writeText(writer, indent+1, CHAR_SPACING_TAG);
			writeStringAttr(writer, "uof:locID", CHAR_SPACING_LOC_ID);
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "字:值", String.valueOf(settings.isOption764()));
			writeEmpty(writer, indent+1);
		}
		
		// The note position is written on every call; the stored value is cast to int before
		// formatting.
		writeText(writer, indent+1, FOOTNOTE_POS_TAG);
		writeStringAttr(writer, "uof:locID", FOOTNOTE_POS_LOC_ID);
		writeStringAttr(writer, "uof:attrList", "位置");
		writeStringAttr(writer, "字:位置", AttributeCodec.formatFootnotePosition((int)settings.getEndnotePosition()));
		writeEmpty(writer, indent+1);
		// Closes the settings element itself.
		writeEmpty(writer, indent);
	}

}
