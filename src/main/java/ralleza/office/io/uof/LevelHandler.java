/*
 * Reads and writes one numbering level, using the generic setters of a PageSetup2 to hold the
 * level's fields. Parsing uses three paths. Attributes of the level element are read directly.
 * Simple text children turn on text recording in startElement, and their text is applied in
 * endElement. Indentation spans two elements: a side element (left, right or first line) is
 * remembered in pendingSide, and the absolute or relative element that follows supplies the value
 * and its mode. The symbol-font child is delegated to a CharacterProperties handler. Writing emits
 * only the parts whose attribute keys the PageSetup2 reports as present, always in the same order.
 */
package ralleza.office.io.uof;

import org.xml.sax.Attributes;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.StringTool;

public class LevelHandler extends XmlNodeHandler implements XmlTagNames {
	
    public static final String LEVEL_TAG = "字:级别";

    public static final String LEVEL_LOC_ID = "t0159";

    public static final String LEVEL_ATTR_LIST = "级别值 编号对齐方式 尾随字符";

    public static final String LEVEL_VALUE_TAG = "字:级别值";

    public static final String ALIGNMENT_TAG = "字:编号对齐方式";

    public static final String TRAILING_CHAR_TAG = "字:尾随字符";

    public static final String BULLET_TAG = "字:项目符号";

    public static final String BULLET_LOC_ID = "t0171";

    public static final String FONT_TAG = "字:符号字体";

    public static final String FONT_LOC_ID = "t0160";

    public static final String LINK_STYLE_TAG = "字:链接式样引用";

    public static final String LINK_STYLE_LOC_ID = "t0161";

    public static final String NUMBER_FORMAT_TAG = "字:编号格式";

    public static final String NUMBER_FORMAT_LOC_ID = "t0162";

    public static final String NUMBER_FORMAT_TEXT_TAG = "字:编号格式表示";

    public static final String NUMBER_FORMAT_TEXT_LOC_ID = "t0163";

    public static final String PICTURE_BULLET_TAG = "字:图片符号引用";

    public static final String PICTURE_BULLET_LOC_ID = "t0164";

    public static final String SIZE_ATTR_LIST = "宽度 高度";

    public static final String INDENT_TAG = "字:缩进";

    public static final String INDENT_LOC_ID = "t0165";

    public static final String TAB_POSITION_TAG = "字:制表符位置";

    public static final String TAB_POSITION_LOC_ID = "t0166";

    public static final String START_NUMBER_TAG = "字:起始编号";

    public static final String START_NUMBER_LOC_ID = "t0167";

    public static final String LEGAL_FORMAT_TAG = "字:正规格式";

    public static final String LEGAL_FORMAT_LOC_ID = "t0168";

    public static final String FIRST_LINE_TAG = "字:首行";

    /**
     * The level being built while parsing, or the one supplied for writing.
     */
    private PageSetup2 level = null;

    /**
     * @return Returns the level.
     */
    public PageSetup2 getLevel() {
	return level;
    }

    /**
     * The qName of the last side element seen (left, right or first line), kept until the next
     * absolute or relative element uses it and clears it.
     */
    private String pendingSide = null;

    /**
     * Needed while parsing to resolve link styles and picture bullets; it is null under the
     * PageSetup2 constructor used for writing.
     */
    private UofDocument document = null;

    public LevelHandler(UofDocument uofSpreadSheet) {
	document = uofSpreadSheet;
    }

    public LevelHandler(PageSetup2 level) {
	this.level = level;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	// Recording is switched off at the start of every element, so only children that switch it
	// back on below have their text collected for endElement.
	super.setRecording(false);
	if (getElementName().equalsIgnoreCase(qName)) {
	    if (isIndent())
		System.out.println(getClass().getSimpleName() + "开始解析'"
			+ getElementName() + "'");
	    // The level is created here only when none was supplied, so a handler built with an
	    // existing PageSetup2 fills that object instead.
	    if (level == null)
		level = new PageSetup2(null, null);
	    String temp = attrs.getValue(LEVEL_VALUE_TAG);
	    if (temp != null) // 级别值
		level.setCurrentLevel(Integer.valueOf(temp).intValue());
	    temp = attrs.getValue(ALIGNMENT_TAG);
	    if (temp != null) // 级别对齐
		level.setIndentLevel(AttributeCodec.parseHorizontalAlign(temp));
	    temp = attrs.getValue(TRAILING_CHAR_TAG);
	    if (temp != null) // 尾随字符
		level.setSuffix(temp);
	} else if (FONT_TAG.equalsIgnoreCase(qName)) {
	    // The symbol-font content is parsed into the level's owner style, with the document passed
	    // along; the start event is replayed after the push, as in the other delegations.
	    CharacterProperties charExp = new CharacterProperties(level
		    .getOwnerStyle(), document);
	    charExp.setParent(this);
	    charExp.setElementName(FONT_TAG);
	    this.getContext().pushHandler(charExp);
	    charExp.startElement(namespaceURI, localName, qName, attrs);
	} else if (PICTURE_BULLET_TAG.equalsIgnoreCase(qName)) {
	    // The width attribute is stored through setPageHeight and the height through setPageWidth;
	    // writeIndent reads them back the same crossed way, so each value returns to the attribute
	    // it came from.
	    String temp = attrs.getValue("字:宽度");
	    if (temp != null)
		level.setPageHeight(Float.valueOf(temp).floatValue());
	    temp = attrs.getValue("字:高度");
	    if (temp != null)
		level.setPageWidth(Float.valueOf(temp).floatValue());
	    // Recording is switched on so that the reference text inside this element reaches
	    // endElement.
	    super.setRecording(true);
	} else if (LEGAL_FORMAT_TAG.equalsIgnoreCase(qName)) {
	    String temp = attrs.getValue("字:值");
	    // Boolean.valueOf returns false for a missing value attribute, so legal format then reads
	    // as off.
	    level.setAutoFit(Boolean.valueOf(temp).booleanValue());
	} else if ("字:左".equalsIgnoreCase(qName) || "字:右".equalsIgnoreCase(qName)
		|| "字:首行".equalsIgnoreCase(qName)) {
	    // A side element only names which indent follows; its value comes in the nested absolute
	    // or relative element.
	    pendingSide = qName;
	} else if ("字:绝对".equalsIgnoreCase(qName)) {
	    // Absolute mode is stored as byte 2. Left goes to hAlign and height, right to vAlign and
	    // margin, and first line to breakMode and width. For example, a left side followed by an
	    // absolute value of 21 gives hAlign 2 and height 21.0.
	    if ("字:左".equalsIgnoreCase(pendingSide)) { // 缩进
		level.setHAlign((byte) 2);
		level.setHeight(Float.valueOf(attrs.getValue("字:值"))
			.floatValue());
	    } else if ("字:右".equalsIgnoreCase(pendingSide)) {
		level.setVAlign((byte) 2);
		level.setMargin(Float.valueOf(attrs.getValue("字:值"))
			.floatValue());
	    } else if ("字:首行".equalsIgnoreCase(pendingSide)) {
		level.setBreakMode((byte) 2);
		level.setWidth(Float.valueOf(attrs.getValue("字:值"))
			.floatValue());
	    }
	    // Clearing the side means an absolute or relative element with no side before it changes
	    // nothing.
	    pendingSide = null;
	} else if ("字:相对".equalsIgnoreCase(qName)) {
	    if ("字:左".equalsIgnoreCase(pendingSide)) { // 缩进
		// Relative mode is stored as byte 1, with the same side-to-field mapping as the absolute
		// case.
		level.setHAlign((byte) 1);
		level.setHeight(Float.valueOf(attrs.getValue("字:值"))
			.floatValue());
	    } else if ("字:右".equalsIgnoreCase(pendingSide)) {
		level.setVAlign((byte) 1);
		level.setMargin(Float.valueOf(attrs.getValue("字:值"))
			.floatValue());
	    } else if ("字:首行".equalsIgnoreCase(pendingSide)) {
		level.setBreakMode((byte) 1);
		level.setWidth(Float.valueOf(attrs.getValue("字:值"))
			.floatValue());
	    }
	    pendingSide = null;
	} else if ("字:项目符号".equalsIgnoreCase(qName)) {
	    // This and the branches below only switch recording on; their text is turned into values
	    // in endElement.
	    super.setRecording(true);
	} else if ("字:链接式样引用".equalsIgnoreCase(qName)) {
	    super.setRecording(true);
	} else if ("字:编号格式".equalsIgnoreCase(qName)) {
	    super.setRecording(true);
	} else if ("字:编号格式表示".equalsIgnoreCase(qName)) {
	    super.setRecording(true);
	} else if ("字:制表符位置".equalsIgnoreCase(qName)) {
	    super.setRecording(true);
	} else if ("字:起始编号".equalsIgnoreCase(qName)) {
	    super.setRecording(true);
	}
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
	// The base class handles the end event first; the branches below then read the collected text
	// through getText.
	super.endElement(namespaceURI, localName, qName);
	if ("字:项目符号".equalsIgnoreCase(qName)) {
	    String temp = getText();
	    level.setSheetName(temp);
	} else if ("字:链接式样引用".equalsIgnoreCase(qName)) {
	    String temp = getText();
	    // The link-style text is resolved to a document element by name or identifier, and the
	    // result is stored as the level's section.
	    level.setSection(document.findElementByNameOrId(temp));
	} else if ("字:编号格式".equalsIgnoreCase(qName)) {
	    String temp = getText();
	    level.setNumberType(AttributeCodec.parseNumberingScheme(temp));
	} else if ("字:编号格式表示".equalsIgnoreCase(qName)) {
	    String temp = getText();
	    level.setFormat(temp);
	} else if (PICTURE_BULLET_TAG.equalsIgnoreCase(qName)) {
	    String temp = getText();
	    // 在document中找相关的对象
	    EmbeddedImage pic = document.findImageByName(temp);
	    if (pic == null) {
		level.setLayoutName(temp);
	    } else {
		level.setPaper(pic);
	    }
	} else if ("字:制表符位置".equalsIgnoreCase(qName)) {
	    String temp = getText();
	    // parseFloat and parseInt throw NumberFormatException on empty or non-numeric text, so a
	    // blank tab position or start number stops the parse here.
	    level.setMinSize(Float.parseFloat(temp));
	} else if ("字:起始编号".equalsIgnoreCase(qName)) {
	    String temp = getText();
	    // The start number is stored through setLevel, which is separate from the level value that
	    // setCurrentLevel holds.
	    level.setLevel(Integer.parseInt(temp));
	}
    }

    @Override
    public void writeIndent(java.io.Writer out, int level) {
	// The int parameter named level is the indentation depth and hides the field, so the
	// PageSetup2 is reached through this.level throughout.
	writeText(out, level, LEVEL_TAG);
	writeAttribute(out, "uof:locID", LEVEL_LOC_ID);
	writeAttribute(out, "uof:attrList", LEVEL_ATTR_LIST);
	// The level value is written unconditionally; every part after it depends on hasAttribute for
	// its own key.
	writeAttribute(out, LEVEL_VALUE_TAG, String.valueOf(this.level.getCurrentLevel()));
	// 只有在有值的情况下才输出省略的属性
	// 编号对齐方式
	if (this.level.hasAttribute(Integer.valueOf(268697603)))
	    writeAttribute(out, ALIGNMENT_TAG, AttributeCodec.formatParagraphAlign((int) this.level.getIndentLevel()));
	// 尾随字符
	if (this.level.hasAttribute(Integer.valueOf(268697604)))
	    writeAttribute(out, TRAILING_CHAR_TAG, this.level.getSuffix());
	// 项目符号
	if (this.level.hasAttribute(Integer.valueOf(268697605))) {
	    // The bullet and its symbol font share one key, so both are written or neither is. The
	    // font content comes from the owner style's character properties, written without a
	    // document.
	    writeText(out, level + 1, BULLET_TAG);
	    writeAttribute(out, "uof:locID", BULLET_LOC_ID);
	    this.writeAttr(out, this.level.getSheetName());
	    this.writeEndTag(out, level + 1);
	    // 符号字体
	    writeText(out, level + 1, FONT_TAG);
	    writeAttribute(out, "uof:locID", FONT_LOC_ID);
	    writeAttribute(out, "uof:attrList", "式样引用");
	    this.closeStartTag(out, level + 1);
	    // 默认字符属性
	    CharProperties cp = this.level
		    .getOwnerStyle();
	    CharacterProperties charExp = new CharacterProperties(cp, null);
	    charExp.writeElement(out, level + 2);

	    this.writeEndTag(out, level + 1); // 符号字体
	}
	// 链接式样引用
	if (this.level.hasAttribute(Integer.valueOf(268697608))) {
	    writeText(out, level + 1, LINK_STYLE_TAG);
	    writeAttribute(out, "uof:locID", LINK_STYLE_LOC_ID);
	    // String.valueOf writes the stored section's string form, which is the text "null" when no
	    // section is set.
	    this.writeAttr(out, String.valueOf(this.level
		    .getSection()));
	    this.writeEndTag(out, level + 1);
	}
	// 编号格式
	if (this.level.hasAttribute(Integer.valueOf(268697609))) {
	    writeText(out, level + 1, NUMBER_FORMAT_TAG);
	    writeAttribute(out, "uof:locID", NUMBER_FORMAT_LOC_ID);
	    writeAttr(out, AttributeCodec.formatNumberingScheme(this.level.getNumberType()));
	    this.writeEndTag(out, level + 1);
	}
	// 编号格式表示
	if (this.level.hasAttribute(Integer.valueOf(268697610))) {
	    writeText(out, level + 1, NUMBER_FORMAT_TEXT_TAG);
	    this.writeAttribute(out, "uof:locID", NUMBER_FORMAT_TEXT_LOC_ID);
	    writeAttr(out, this.level.getFormat());
	    this.writeEndTag(out, level + 1);
	}
	// 图片项目符号的引用
	if (this.level.hasAttribute(Integer.valueOf(268697606))) {
	    // The picture size attributes are each written only when the value they test is non-zero,
	    // using the same crossed fields as when parsing.
	    writeText(out, level + 1, PICTURE_BULLET_TAG);
	    writeAttribute(out, "uof:locID", PICTURE_BULLET_LOC_ID);
	    writeAttribute(out, "uof:attrList", SIZE_ATTR_LIST);
	    // 如果宽度或高度不为零则输出
	    if (this.level.getPageWidth() != 0.0F)
		writeAttribute(out, "字:宽度", "" + this.level.getPageHeight());
	    if (this.level.getPageHeight() != 0.0F)
		writeAttribute(out, "字:高度", "" + this.level.getPageWidth());
	    this.writeEndTag(out, level + 1);
	}
	// 缩进
	if (this.level.hasAttribute(Integer.valueOf(268697611))
		|| this.level.hasAttribute(Integer.valueOf(268697612))
		|| this.level.hasAttribute(Integer.valueOf(268697613))) {
	    // The indent container is written when any one of the three side keys is present, and
	    // inside it each side appears only if its own key is present.
	    writeText(out, level + 1, INDENT_TAG);
	    writeAttribute(out, "uof:locID", INDENT_LOC_ID);
	    // 缩进左
	    if (this.level.hasAttribute(Integer.valueOf(268697611))) {
		writeText(out, level + 2, "字:左");
		writeAttribute(out, "uof:locID", "t0182"); // left
		// Any mode other than 1 is written as absolute, so a side whose mode was never set to 1
		// comes out absolute.
		if (this.level.getHAlign() != 1) {
		    writeText(out, level + 3, "字:绝对");
		    writeAttribute(out, "uof:locID", "t0185"); // absolute
		    writeAttribute(out, "uof:attrList", "值");
		    writeAttribute(out, "字:值", this.level.getHeight());
		    this.writeEndTag(out, level + 3);
		} else {
		    writeText(out, level + 3, "字:相对");
		    writeAttribute(out, "uof:locID", "t0186"); // relative
		    writeAttribute(out, "uof:attrList", "值");
		    writeAttribute(out, "字:值", this.level.getHeight());
		    this.writeEndTag(out, level + 3);
		}
		this.writeEndTag(out, level + 2);
	    }
	    // 缩进右
	    if (this.level.hasAttribute(Integer.valueOf(268697612))) {
		writeText(out, level + 2, "字:右");
		writeAttribute(out, "uof:locID", "t0183");
		// Right indent follows the same rule, using vAlign for the mode and margin for the value.
		if (this.level.getVAlign() != 1) {
		    writeText(out, level + 3, "字:绝对");
		    writeAttribute(out, "uof:locID", "t0187");
		    writeAttribute(out, "uof:attrList", "值");
		    writeAttribute(out, "字:值", this.level.getMargin());
		    this.writeEndTag(out, level + 3);
		} else {
		    writeText(out, level + 3, "字:相对");
		    writeAttribute(out, "uof:locID", "t0188");
		    writeAttribute(out, "uof:attrList", "值");
		    writeAttribute(out, "字:值", this.level.getMargin());
		    this.writeEndTag(out, level + 3);
		}
		this.writeEndTag(out, level + 2);
	    }
	    // 第一行缩进
	    if (this.level.hasAttribute(Integer.valueOf(268697613))) {
		writeText(out, level + 2, "字:首行");
		writeAttribute(out, "uof:locID", "t0184");
		// First-line indent follows the same rule, using breakMode for the mode and width for the
		// value.
		if (this.level.getBreakMode() != 1) {
		    writeText(out, level + 3, "字:绝对");
		    writeAttribute(out, "uof:locID", "t0189");
		    writeAttribute(out, "uof:attrList", "值");
		    writeAttribute(out, "字:值", this.level.getWidth());
		    this.writeEndTag(out, level + 3);
		} else {
		    writeText(out, level + 3, "字:相对");
		    writeAttribute(out, "uof:locID", "t0190");
		    writeAttribute(out, "uof:attrList", "值");
		    writeAttribute(out, "字:值", this.level.getWidth());
		    this.writeEndTag(out, level + 3);
		}
		this.writeEndTag(out, level + 2);
	    }

	    this.writeEndTag(out, level + 1); // 缩进
	}
	if (this.level.hasAttribute(Integer.valueOf(268697614))) { // 制表符位置
	    writeText(out, level + 1, "字:制表符位置");
	    writeAttribute(out, "uof:locID", TAB_POSITION_LOC_ID);
	    // The tab position and start number are written as element text through
	    // StringTool.getStrValue.
	    writeAttr(out, StringTool.getStrValue(this.level.getMinSize()));
	    this.writeEndTag(out, level + 1);
	}
	if (this.level.hasAttribute(Integer.valueOf(268697616))) { // 起始编号
	    writeText(out, level + 1, START_NUMBER_TAG);
	    writeAttribute(out, "uof:locID", START_NUMBER_LOC_ID);
	    writeAttr(out, StringTool.getStrValue(this.level.getLevel()));
	    this.writeEndTag(out, level + 1);
	}
	// Legal format is written last, as a boolean value attribute read from isAutoFit.
	if (this.level.hasAttribute(Integer.valueOf(268697615))) { // 正规格式
	    writeText(out, level + 1, LEGAL_FORMAT_TAG);
	    writeAttribute(out, "uof:locID", LEGAL_FORMAT_TAG);
	    writeAttribute(out, "uof:attrList", "值");
	    writeAttribute(out, "字:值", String.valueOf(this.level.isAutoFit()));
	    this.writeEndTag(out, level + 1);
	}
	// Closes the level element itself at the caller's depth, after all its optional children.
	this.writeEndTag(out, level);
    }

}
