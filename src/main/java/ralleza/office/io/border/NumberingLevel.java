/*
 * Reading splits children into two kinds. Text-valued children enable recording in startElement
 * and are converted in endElement from getText. Attribute-valued children, the picture symbol and
 * the absolute or relative indents, are applied directly in startElement. Indent sides are matched
 * through pendingSide: a left, right or first-line element is remembered, and the next absolute or
 * relative element writes its value and mode to the matching PageSetup2 fields. Symbol font
 * content is delegated to a CharPropertiesParser that works on the level's owner style.
 */
package ralleza.office.io.border;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Handles one numbering level element: on read it fills a PageSetup2 (the list level) from child elements, and on
 * write it emits those children only for attributes the level reports as set.
 */
public class NumberingLevel extends XmlNodeHandler implements XmlTagNames {

	public static final String LEVEL_TAG = "字:级别_4112";
	public static final String LEVEL_VALUE_ATTR = "级别值_4121";
	public static final String NUMBER_ALIGN_TAG = "字:编号对齐方式_4113";
	public static final String TRAILING_CHAR_TAG = "字:尾随字符_4114";
	public static final String ITEM_SYMBOL_TAG = "字:项目符号_4115";
	public static final String SYMBOL_FONT_TAG = "字:符号字体_4116";
	public static final String LINK_STYLE_REF_TAG = "字:链接式样引用_4118";
	public static final String NUMBER_FORMAT_TAG = "字:编号格式_4119";
	public static final String NUMBER_FORMAT_TEXT_TAG = "字:编号格式表示_411A";
	public static final String PICTURE_SYMBOL_TAG = "字:图片符号_411B";
	public static final String REF_ATTR = "引用_411C";
	public static final String LENGTH_ATTR = "长_C604";
	public static final String PICTURE_WIDTH_ATTR = "宽_C605";
	public static final String INDENT_TAG = "字:缩进_411D";
	public static final String TAB_POS_TAG = "字:制表符位置_411E";
	public static final String START_NUM_TAG = "字:起始编号_411F";
	public static final String USE_REGULAR_FORMAT_TAG = "字:是否使用正规格式_4120";
	public static final String FIRST_LINE_TAG = "字:首行_4111";
	public static final String ABSOLUTE_TAG = "字:绝对_4107";
	public static final String RELATIVE_TAG = "字:相对_4109";

	/**
	 * The level being read or written; it is created at the root element if no constructor
	 * supplied one.
	 */
	private PageSetup2 level = null;
	/**
	 * qName of the most recent side element, consumed and reset to null by the next absolute or
	 * relative element.
	 */
	private String pendingSide = null; // 当前待定的位置

	/**
	 * Null on write-side instances; on read it resolves link-style and picture references and
	 * feeds the symbol font parser.
	 */
	private UofDocument document = null;

	public NumberingLevel(PageSetup2 level) {
		this.level = level;
	}

	public NumberingLevel(UofDocument document) {
		this.document = document;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);

		// Each branch converts the text collected for the child whose recording startElement
		// switched on, and passes it to the matching setter.
		if (NUMBER_ALIGN_TAG.equalsIgnoreCase(qName)) {
			String value = getText();
			level.setIndentLevel(AttributeCodec.parseHorizontalAlign(value));
		} else if (TRAILING_CHAR_TAG.equalsIgnoreCase(qName)) {
			level.setSuffix(getText());
			// Only this branch switches recording off here; the others rely on startElement
			// resetting it at every start event.
			setRecording(false);
		} else if (ITEM_SYMBOL_TAG.equalsIgnoreCase(qName)) {
			String value = getText();
			level.setSheetName(value);
		} else if (LINK_STYLE_REF_TAG.equalsIgnoreCase(qName)) {
			String value = getText();
			level.setSection(document.findElementByNameOrId(value));
		} else if (NUMBER_FORMAT_TAG.equalsIgnoreCase(qName)) {
			String value = getText();
			level.setNumberType(AttributeCodec.parseNumberingScheme(value));
		} else if (NUMBER_FORMAT_TEXT_TAG.equalsIgnoreCase(qName)) {
			String value = getText();
			level.setFormat(value);
		} else if (TAB_POS_TAG.equalsIgnoreCase(qName)) {
			String value = getText();
			// Non-numeric text throws NumberFormatException; e.g. "21" becomes 21.0f.
			level.setMinSize(Float.parseFloat(value));
		} else if (START_NUM_TAG.equalsIgnoreCase(qName)) {
			String value = getText();
			// Parsed as an int, so "1" gives 1, while a decimal such as "1.0" throws
			// NumberFormatException.
			level.setLevel(Integer.parseInt(value));
		} else if (USE_REGULAR_FORMAT_TAG.equalsIgnoreCase(qName)) {
			// True only for "true" in any case; any other text gives false.
			level.setAutoFit(Boolean.valueOf(getText()).booleanValue());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Reset on every start event so that text of unrelated elements is not collected; the
		// branches below switch it back on only for text-valued children.
		super.setRecording(false); // 默认情况下不需要记录

		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
			// A level passed to the constructor is reused rather than replaced.
			if (level == null) {
				level = new PageSetup2();
			}
			String value = attributes.getValue(LEVEL_VALUE_ATTR);
			if (value != null) {
				// Integer.valueOf throws on non-integer text; the number becomes the slot
				// AbstractNumbering.finishElement stores this level under.
				level.setCurrentLevel(Integer.valueOf(value).intValue());
			}
		} else if (NUMBER_ALIGN_TAG.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (TRAILING_CHAR_TAG.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (ITEM_SYMBOL_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (SYMBOL_FONT_TAG.equalsIgnoreCase(qName)) {
			// The parser writes into the level's owner style, so the root element must already
			// have created the level.
			CharPropertiesParser parser = new CharPropertiesParser(level.getOwnerStyle(), document);
			parser.setParent(this);
			parser.setElementName(SYMBOL_FONT_TAG);
			getContext().addChild(parser);
			parser.startElement(uri, localName, qName, attributes);
		} else if (LINK_STYLE_REF_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (NUMBER_FORMAT_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (NUMBER_FORMAT_TEXT_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (PICTURE_SYMBOL_TAG.equalsIgnoreCase(qName)) {
			// The PICTURE_WIDTH_ATTR value goes to setPageHeight and LENGTH_ATTR to setPageWidth;
			// writeIndent uses the same pairing, so values round-trip.
			String pageHeightValue = attributes.getValue(PICTURE_WIDTH_ATTR);
			if (pageHeightValue != null) {
				level.setPageHeight(Float.valueOf(pageHeightValue)
						.floatValue());
			}

			String pageWidthValue = attributes.getValue(LENGTH_ATTR);
			if (pageWidthValue != null) {
				level.setPageWidth(Float.valueOf(pageWidthValue).floatValue());
			}

			String paperValue = attributes.getValue(REF_ATTR);
			if (paperValue != null) {
				// The lookup result is cast, so an element of another type throws
				// ClassCastException; an unknown reference leaves the paper unchanged.
				AbstractSealObject sealObject = (AbstractSealObject) document
						.findElementByNameOrId(paperValue);
				if (sealObject != null) {
					level.setPaper(sealObject);
				}
			}
			super.setRecording(true);
		} else if ("字:左_410E".equalsIgnoreCase(qName)
				|| "字:右_4110".equalsIgnoreCase(qName)
				|| FIRST_LINE_TAG.equalsIgnoreCase(qName)) {
			// The side element carries no value itself, so it is only remembered until its
			// absolute or relative child arrives.
			pendingSide = qName;
		} else if (ABSOLUTE_TAG.equalsIgnoreCase(qName)) {
			// Absolute stores mode 2 with the value from 值_410F, e.g. a left side with value "24"
			// gives setHAlign(2) and setHeight(24f); a missing value attribute makes Float.valueOf
			// throw NullPointerException.
			if ("字:左_410E".equalsIgnoreCase(pendingSide)) {
				level.setHAlign((byte) 2);
				level.setHeight(Float.valueOf(attributes.getValue("值_410F"))
						.floatValue());
			} else if ("字:右_4110".equalsIgnoreCase(pendingSide)) {
				level.setVAlign((byte) 2);
				level.setMargin(Float.valueOf(attributes.getValue("值_410F"))
						.floatValue());
			} else if (FIRST_LINE_TAG.equalsIgnoreCase(pendingSide)) {
				level.setBreakMode((byte) 2);
				level.setWidth(Float.valueOf(attributes.getValue("值_410F"))
						.floatValue());
			}
			// Cleared so that an absolute or relative element with no preceding side element
			// changes nothing.
			pendingSide = null;
		} else if (RELATIVE_TAG.equalsIgnoreCase(qName)) {
			// Relative mirrors the absolute branch but stores mode 1 and reads 值_4108.
			if ("字:左_410E".equalsIgnoreCase(pendingSide)) {
				level.setHAlign((byte) 1);
				level.setHeight(Float.valueOf(
						attributes.getValue("值_4108")).floatValue());
			} else if ("字:右_4110".equalsIgnoreCase(pendingSide)) {
				level.setVAlign((byte) 1);
				level.setMargin(Float.valueOf(
						attributes.getValue("值_4108")).floatValue());
			} else if (FIRST_LINE_TAG.equalsIgnoreCase(pendingSide)) {
				level.setBreakMode((byte) 1);
				level.setWidth(Float.valueOf(
						attributes.getValue("值_4108")).floatValue());
			}
			pendingSide = null;
		} else if (TAB_POS_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (START_NUM_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (USE_REGULAR_FORMAT_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}
	}

	/**
	 * Read by AbstractNumbering.finishElement to collect the parsed level; it stays null until the
	 * root element has been seen, unless supplied by the constructor.
	 */
	public PageSetup2 getLevel() {
		return level;
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, LEVEL_TAG);
		// The level value is always written; every child below is emitted only when the level
		// reports that attribute as set.
		writeStringAttr(writer, LEVEL_VALUE_ATTR, String.valueOf(level
				.getCurrentLevel()));

		if (level.hasAttribute(Integer.valueOf(268697603))) {
			writeText(writer, indent + 1, NUMBER_ALIGN_TAG);
			writeAttr(writer, AttributeCodec
					.formatParagraphAlign(level.getIndentLevel()));
			writeEndTag(writer, indent + 1);
		}

		if (level.hasAttribute(Integer.valueOf(268697604))) {
			writeText(writer, indent + 1, TRAILING_CHAR_TAG);
			writeAttr(writer, level.getSuffix());
			writeEndTag(writer, indent + 1);
		}

		if (level.hasAttribute(Integer.valueOf(268697605))) {
			writeText(writer, indent + 1, ITEM_SYMBOL_TAG);
			writeAttr(writer, level.getSheetName());
			writeEndTag(writer, indent + 1);
			// The item symbol is followed by a symbol font block, written from the owner style by
			// a parser with no document and in omitted mode, two levels deeper.
			writeText(writer, indent + 1, SYMBOL_FONT_TAG);
			closeStartTag(writer, indent + 1);
			CharProperties charProps = level.getOwnerStyle();
			CharPropertiesParser parser = new CharPropertiesParser(charProps,
					null);
			parser.setOmitted(true);
			parser.writeIndent(writer, indent + 2);
			writeEndTag(writer, indent + 1);
		}

		if (level.hasAttribute(Integer.valueOf(268697608))) {
			writeText(writer, indent + 1, LINK_STYLE_REF_TAG);
			writeAttr(writer, String.valueOf(level.getSection()));
			writeEndTag(writer, indent + 1);
		}

		if (level.hasAttribute(Integer.valueOf(268697609))) {
			writeText(writer, indent + 1, NUMBER_FORMAT_TAG);
			writeAttr(writer, AttributeCodec
					.formatNumberingScheme(level.getNumberType()));
			writeEndTag(writer, indent + 1);
		}

		if (level.hasAttribute(Integer.valueOf(268697610))) {
			writeText(writer, indent + 1, NUMBER_FORMAT_TEXT_TAG);
			writeAttr(writer, level.getFormat());
			writeEndTag(writer, indent + 1);
		}

		if (level.hasAttribute(Integer.valueOf(268697606))) {
			writeText(writer, indent + 1, PICTURE_SYMBOL_TAG);
			// Every picture attribute is optional: the paper's display name is written only when a
			// paper is set, and length and width only when nonzero, so a stored 0 is
			// indistinguishable from absent.
			if (level.getPaper() != null) {
				writeStringAttr(writer, REF_ATTR, ""
						+ level.getPaper().getDisplayName());
			}
			if (level.getPageWidth() != 0.0F) {
				writeStringAttr(writer, LENGTH_ATTR, ""
						+ level.getPageWidth());
			}

			if (level.getPageHeight() != 0.0F) {
				writeStringAttr(writer, PICTURE_WIDTH_ATTR, ""
						+ level.getPageHeight());
			}

			closeEmptyTag(writer, indent + 1);
		}

		// The indent container appears if any of the three sides is set. Each side is written as
		// relative only when its mode is 1 and as absolute otherwise, so mode 2, or a mode never
		// set, produces 值_410F.
		if ((level.hasAttribute(Integer.valueOf(268697611)))
				|| (level.hasAttribute(Integer.valueOf(268697612)))
				|| (level.hasAttribute(Integer.valueOf(268697613)))) {
			writeText(writer, indent + 1, INDENT_TAG);
			if (level.hasAttribute(Integer.valueOf(268697611))) {
				writeText(writer, indent + 2, "字:左_410E");
				if (level.getHAlign() != 1) {
					writeText(writer, indent + 3, ABSOLUTE_TAG);
					writeFloatAttr(writer, "值_410F", level.getHeight());
					writeEndTag(writer, indent + 3);
				} else {
					writeText(writer, indent + 3, RELATIVE_TAG);
					writeFloatAttr(writer, "值_4108", level
							.getHeight());
					writeEndTag(writer, indent + 3);
				}
				writeEndTag(writer, indent + 2);
			}

			if (level.hasAttribute(Integer.valueOf(268697612))) {
				writeText(writer, indent + 2, "字:右_4110");
				if (level.getVAlign() != 1) {
					writeText(writer, indent + 3, ABSOLUTE_TAG);
					writeFloatAttr(writer, "值_410F", level.getMargin());
					writeEndTag(writer, indent + 3);
				} else {
					writeText(writer, indent + 3, RELATIVE_TAG);
					writeFloatAttr(writer, "值_4108", level
							.getMargin());
					writeEndTag(writer, indent + 3);
				}
				writeEndTag(writer, indent + 2);
			}

			if (level.hasAttribute(Integer.valueOf(268697613))) {
				writeText(writer, indent + 2, FIRST_LINE_TAG);
				if (level.getBreakMode() != 1) {
					writeText(writer, indent + 3, ABSOLUTE_TAG);
					writeFloatAttr(writer, "值_410F", level.getWidth());
					writeEndTag(writer, indent + 3);
				} else {
					writeText(writer, indent + 3, RELATIVE_TAG);
					writeFloatAttr(writer, "值_4108", level
							.getWidth());
					writeEndTag(writer, indent + 3);
				}
				writeEndTag(writer, indent + 2);
			}
			writeEndTag(writer, indent + 1);
		}

		if (level.hasAttribute(Integer.valueOf(268697614))) {
			writeText(writer, indent + 1, TAB_POS_TAG);
			writeAttr(writer, StringTool.getStrValue(level.getMinSize()));
			writeEndTag(writer, indent + 1);
		}

		// Start number is checked and written before the regular-format flag, so the output order
		// follows these blocks rather than the numeric attribute keys.
		if (level.hasAttribute(Integer.valueOf(268697616))) {
			writeText(writer, indent + 1, START_NUM_TAG);
			writeAttr(writer, StringTool.getStrValue(level.getLevel()));
			writeEndTag(writer, indent + 1);
		}

		if (level.hasAttribute(Integer.valueOf(268697615))) {
			writeText(writer, indent + 1, USE_REGULAR_FORMAT_TAG);
			writeAttr(writer, String.valueOf(level.isAutoFit()));
			writeEndTag(writer, indent + 1);
		}

		writeEndTag(writer, indent);
	}
}
