/*
 * Reads and writes the character-property element of a document's XML, keeping the values in a
 * shared CharProperties table. On reading, startElement dispatches on each tag name. The element's
 * own tag resolves a style reference into the style's parent. Font, border-line and fill children
 * go to child handlers pushed on the context, and their results come back through finishElement.
 * Underline and emphasis-mark children are applied straight from their attributes. Other leaf
 * children turn on text recording so that endElement can parse the text. writeIndent does the
 * reverse, writing one child block for each key present in the style's table, in a fixed order.
 */
package ralleza.office.io.border;

import app.office.dom.ValueMapper;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.ElementHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class CharPropertiesParser extends AbstractPart implements
		XmlTagNames {
	public static final String SENTENCE_PROPERTIES = "字:句属性_4158";
	public static final String FONT = "字:字体_4128";
	public static final String BOLD = "字:是否粗体_4130";
	public static final String ITALIC = "字:是否斜体_4131";
	public static final String HIGHLIGHT_COLOR = "字:突出显示颜色_4132";
	public static final String BORDER_LINE = "字:边框线_4226";
	public static final String FILL = "字:填充_4134";

	public static final String STRIKE_LINE = "字:删除线_4135";
	public static final String UNDERLINE = "字:下划线_4136";
	public static final String LINE_TYPE = "线型_4137";
	public static final String REAL_VALUE = "虚实_4138";
	public static final String COLOR = "颜色_412F";
	public static final String UNDERLINE_FLAG = "是否字下划线_4139";

	public static final String EMPHASIS_MARK = "字:着重号_413A";
	public static final String TYPE = "类型_413B";
	public static final String EMPHASIS_FLAG = "是否字着重号_413C";

	public static final String HIDDEN_TEXT = "字:是否隐藏文字_413D";
	public static final String HOLLOW = "字:是否空心_413E";
	public static final String EMBOSS = "字:浮雕_413F";
	public static final String SHADOW = "字:是否阴影_4140";
	public static final String EMPHASIS_FONT_TYPE = "字:醒目字体类型_4141";

	public static final String POSITION = "字:位置_4142";
	public static final String OFFSET = "字:偏移量_4126";
	public static final String SCALE_VALUE = "字:缩放量_4127";

	public static final String SUPERSCRIPT_TYPE = "字:上下标类型_4143";
	public static final String SCALE = "字:缩放_4144";
	public static final String CHAR_SPACING = "字:字符间距_4145";
	public static final String ADJUST_SPACING = "字:调整字间距_4146";

	public static final String CHAR_GRID_ALIGN = "字:是否字符对齐网格_4147";
	public static final String DOUBLE_LINE_MERGE = "字:双行合一_4148";
	public static final String IDENTIFIER = "标识符_4149";
	public static final String PREFIX_CHAR = "前置字符_414A";
	public static final String SUFFIX_CHAR = "后置字符_414B";

	public static final String LANGUAGE_TAG = "字:语言标识_414C";
	public static final String CHINESE_LANG = "中文语种标识_414D";
	public static final String WESTERN_LANG = "西文语种标识_414E";
	public static final String ARABIC_LANG = "阿拉伯语种标识_414F";

	public static final String STYLE_REF = "式样引用_417B";
	public static final String STYLE_REF_ALT = "式样引用_4247";
	public static final String STYLE_REF_TABLE = "式样引用_E73D";
	private CharProperties style = null;
	private UofDocument document;

	/**
	 * The styles argument must not be null, since setChanged is called on it at once. A null
	 * document is accepted, and then style references are simply not resolved.
	 */
	public CharPropertiesParser(CharProperties styles, UofDocument document) {
		this.style = styles;
		style.setChanged(false);
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		// Recording is reset on every start tag, so text is collected only for the leaf elements
		// whose branch turns it back on below.
		super.setRecording(false);
		// This matches the tag this parser was registered under, compared ignoring case, and not
		// one of its children.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
			// The attribute that holds the reference depends on the element name, and writeIndent
			// picks the same attribute by the same names. The two choices must be changed
			// together, or a written reference would not be read back.
			String ref = null;
			if (getElementName().equalsIgnoreCase("字:符号字体_4116")) {
				ref = attributes.getValue(STYLE_REF_ALT);
			} else if (getElementName().equalsIgnoreCase("表:字体格式_E7A7")) {
				ref = attributes.getValue(STYLE_REF_TABLE);
			} else {
				ref = attributes.getValue(STYLE_REF);
			}

			// With no reference attribute or no document, the parent is left as it was.
			if (ref != null && document != null) {
				style.setParent(document.findElementByNameOrId(ref));
			}
		} else if (FONT.equalsIgnoreCase(qName)) {
			// The font handler gets a new run property from the style and is pushed on the
			// context. It is also handed this same start event, so it sees its own opening tag and
			// attributes.
			FontProperties p = style.newRunProperty();
			FontHandler font = new FontHandler(p, document);
			font.setParent(this);
			font.setElementName(qName);
			getContext().push(font);
			font.startElement(uri, localName, qName, attributes);
		} else if (BOLD.equalsIgnoreCase(qName)) {
			// Bold and the other recording-only branches below carry no attributes. Their value is
			// the element text, parsed in endElement.
			setRecording(true);
		} else if (ITALIC.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (HIGHLIGHT_COLOR.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (BORDER_LINE.equalsIgnoreCase(qName)) {
			// The border result is read back in finishElement through toBorders once this child
			// handler finishes.
			BorderLineElement b = new BorderLineElement();
			b.setParent(this);
			b.setElementName(qName);
			getContext().push(b);
			b.startElement(uri, localName, qName, attributes);
		} else if (FILL.equalsIgnoreCase(qName)) {
			// The fill handler starts with no fill. What it builds is taken in finishElement
			// through getFill.
			FillHandler fill = new FillHandler(null, document);
			fill.setParent(this);
			fill.setElementName(qName);
			getContext().push(fill);
			fill.startElement(uri, localName, qName, attributes);
		} else if (STRIKE_LINE.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (UNDERLINE.equalsIgnoreCase(qName)) {
			// The underline is read entirely from attributes, so nothing is recorded. The line
			// type is mapped through parseBorderStyle into the text effect.
			String value = attributes.getValue(LINE_TYPE);
			if (value != null) {
				style.setTextEffect(ValueMapper.parseBorderStyle(value));
			}
			value = attributes.getValue(REAL_VALUE);
			if (value != null) {
				// FIXME 实虚线的解析
			}
			value = attributes.getValue(COLOR);
			// A missing or empty color attribute falls back to the font color of the run, as the
			// .uof reader reads it, since the writer leaves it out for an underline of no color of its own.
			if ("".equals(value) || value == null) {
				SpreadsheetColor defaultColor = style.newRunProperty()
						.getFontColor();
				style.setShadeColor(defaultColor);
			} else if (value != null) {
				style.setShadeColor(SpreadsheetColor.fromHexString(value));
			}

			// Boolean.valueOf gives true only for "true" in any letter case. For example, "1"
			// gives false.
			value = attributes.getValue(UNDERLINE_FLAG);
			if (value != null) {
				style.setOutlined(Boolean.valueOf(value).booleanValue());
			}
		} else if (EMPHASIS_MARK.equalsIgnoreCase(qName)) {
			// The type value is passed on even when the attribute is absent, so parseEmphasisMark
			// can receive null. Only the flag attribute is null-checked.
			String value = attributes.getValue(TYPE);
			style.setBorderType(AttributeCodec.parseEmphasisMark(value));

			value = attributes.getValue(EMPHASIS_FLAG);
			if (value != null) {
				style.setSmallCaps(Boolean.valueOf(value).booleanValue());
			}
		} else if (HIDDEN_TEXT.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (HOLLOW.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (EMBOSS.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (SHADOW.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (EMPHASIS_FONT_TYPE.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (OFFSET.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (SCALE_VALUE.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (SUPERSCRIPT_TYPE.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (SCALE.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (CHAR_SPACING.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (ADJUST_SPACING.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (CHAR_GRID_ALIGN.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (DOUBLE_LINE_MERGE.equals(qName)) {
			String value = attributes.getValue(IDENTIFIER);
			if (value != null) {
				// FIXME 标识符的解析
			}
			value = attributes.getValue(PREFIX_CHAR);
			value = attributes.getValue(SUFFIX_CHAR);
		} else if (LANGUAGE_TAG.equals(qName)) {
			String value = attributes.getValue(CHINESE_LANG);

			if (value != null) {
			}
			value = attributes.getValue(WESTERN_LANG);
			value = attributes.getValue(ARABIC_LANG);
		}
	}

	/**
	 * This is called when a pushed child handler completes. Border and fill results are copied
	 * into the style before the superclass handles the rest.
	 */
	@Override
	public void finishElement(ralleza.office.io.XmlNodeHandler handler) {
		if (handler instanceof BorderLineElement) {
			BorderLineElement b = (BorderLineElement) handler;
			style.setFont(b.toBorders());
		} else if (handler instanceof FillHandler) {
			FillHandler fill = (FillHandler) handler;
			style.setEmphasisMark(fill.getFill());
		}
		super.finishElement(handler);

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The superclass runs first, and the recorded text is then read through getText in each
		// branch below.
		super.endElement(uri, localName, qName);
		if (BOLD.equals(qName)) {
			// The comparison is case-sensitive, so only "1" or "true" set bold. For example,
			// "TRUE" or "0" give false.
			if (getText().equals("1") || "true".equals(getText())) {
				style.setBold(true);
			} else {
				style.setBold(false);
			}
			setRecording(false);
		} else if (ITALIC.equals(qName)) {
			if (getText().equals("1") || "true".equals(getText())) {
				style.setShadow(true);
			} else {
				style.setShadow(false);
			}
			setRecording(false);
		} else if (HIGHLIGHT_COLOR.equals(qName)) {
			// The recorded text is read as a hex color string.
			style.setColor(SpreadsheetColor.fromHexString(getText()));
			setRecording(false);
		} else if (STRIKE_LINE.equals(qName)) {
			style.setStrikeStyle(ValueMapper.parseBorderWidth(getText()));
			setRecording(false);
		} else if (HIDDEN_TEXT.equals(qName)) {
			// Unlike the bold check, Boolean.valueOf ignores case but treats "1" as false.
			style.setHidden(Boolean.valueOf(getText()).booleanValue());
			setRecording(false);
		} else if (HOLLOW.equals(qName)) {
			style.setDeleted(Boolean.valueOf(getText()).booleanValue());
			setRecording(false);
		} else if (EMBOSS.equals(qName)) {
			style.setFontKind(AttributeCodec.parseEmbossMode(getText()));
			setRecording(false);
		} else if (SHADOW.equals(qName)) {
			style.setEmboss(Boolean.valueOf(getText()).booleanValue());
			setRecording(false);
		} else if (EMPHASIS_FONT_TYPE.equalsIgnoreCase(qName)) {
			style.setScriptPosition(AttributeCodec.parseCaseMode(getText()));
			setRecording(false);
		} else if (OFFSET.equalsIgnoreCase(qName)) {
			// Float.valueOf throws NumberFormatException on empty or non-numeric text, so a
			// malformed offset ends this event with an exception.
			style.setPositionOffset(Float.valueOf(getText()).floatValue());
			setRecording(false);
		} else if (SCALE_VALUE.equalsIgnoreCase(qName)) {
			style.setPositionScale(Float.valueOf(getText()).floatValue());
			setRecording(false);
		} else if (SUPERSCRIPT_TYPE.equalsIgnoreCase(qName)) {
			style.setUnderlineStyle(AttributeCodec.parseScriptPosition(getText()));
			setRecording(false);
		} else if (SCALE.equalsIgnoreCase(qName)) {
			// The text is a percentage and is stored as a fraction. For example, "150" becomes
			// 1.5, and writeIndent multiplies it back to "150.0".
			style.setScale(Float.valueOf(getText()).floatValue() / 100.0F);
			setRecording(false);
		} else if (CHAR_SPACING.equalsIgnoreCase(qName)) {
			style.setCharGap(Float.valueOf(getText()).floatValue());
			super.setRecording(false);
		} else if (ADJUST_SPACING.equalsIgnoreCase(qName)) {
			style.setCharSpacingAdjust(Float.valueOf(getText()).floatValue());
			super.setRecording(false);
		} else if (CHAR_GRID_ALIGN.equalsIgnoreCase(qName)) {
			style.setAutoFit(Boolean.valueOf(getText()).booleanValue());
			super.setRecording(false);
		}

	}

	/**
	 * When set, writeIndent does not write the enclosing element's name at the start or its end
	 * tag at the end.
	 */
	private boolean omitted = false;

	/** When set, every block is written even if its key is not present. */
	private boolean forceAll = false;

	public boolean isOmitted() {
		return omitted;
	}

	public void setOmitted(boolean omitted) {
		this.omitted = omitted;
	}

	/**
	 * Lombok's SneakyThrows lets IOException from the Writer escape without a throws clause. The
	 * chart font name is written under its own name and skips the parent reference. Other names
	 * are written either as the table font name or as SENTENCE_PROPERTIES.
	 */
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer out, int depth) {
		if ("图表:字体_E70B".equals(getElementName())) {
			writeText(out, depth, "图表:字体_E70B");
		} else {
			if (!isOmitted()) {
				// A cell style's font is written under the name the cell style reader reads it by.
				writeText(out, depth, "表:字体格式_E7A7".equals(getElementName()) ? getElementName()
						: CharPropertiesParser.SENTENCE_PROPERTIES);
			}

			if (style.hasParent()) {
				if (getElementName().equalsIgnoreCase("字:符号字体_4116")) {
					writeAttribute(out, STYLE_REF_ALT, style.getParent().getId());
				} else if (getElementName().equalsIgnoreCase("表:字体格式_E7A7")) {
					writeAttribute(out, STYLE_REF_TABLE, style.getParent().getId());
				} else {
					writeAttribute(out, STYLE_REF, style.getParent().getId());
				}
				// With a parent set and exactly one entry in the table, the element is closed
				// empty right after the reference attribute, and no child blocks are written.
				if (style.getTable().size() == 1) {
					closeEmptyTag(out, depth);
					return;
				}
			}
		}

		// An empty table produces an empty tag with no children.
		if (style.getTable().size() == 0) {
			closeEmptyTag(out, depth);
			return;
		}

		// The blocks below are written in a fixed order, and this order is the element order of
		// the output.
		closeStartTag(out, depth);
		// Any one of these seven keys causes the whole font block to be written, by a new
		// FontHandler over the style's run property.
		if (style.containsKey(Integer.valueOf(536936449))
				|| style.containsKey(Integer.valueOf(536936450))
				|| style.containsKey(Integer.valueOf(536936451))
				|| style.containsKey(Integer.valueOf(536936453))
				|| style.containsKey(Integer.valueOf(536936452))
				|| style.containsKey(Integer.valueOf(536936454))
				|| style.containsKey(Integer.valueOf(536936455))) {
			FontProperties p = style.newRunProperty();
			FontHandler font = new FontHandler(p, document);
			font.writeIndent(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268500993))
				|| forceAll) {
			writeText(out, depth + 1, "字:是否粗体_4130");
			// Concatenating the boolean writes "true" or "false". endElement reads "true" back as
			// set.
			writeAttr(out, style.isBold() + "");
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268500994))
				|| forceAll) {
			writeText(out, depth + 1, "字:是否斜体_4131");
			// Italic is written from isShadow, which matches endElement storing the italic text
			// through setShadow.
			writeAttr(out, style.isShadow() + "");
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268500995))
				|| forceAll) {
			writeText(out, depth + 1, "字:突出显示颜色_4132");
			writeAttr(out, style.getColor().toHexString());
			writeEndTag(out, depth + 1);
		}
		// Only the top side of getFont() is written. It is also required to be non-null, not just
		// for its key to be present.
		if (style.containsKey(Integer.valueOf(268500996))
				&& style.getFont().getTop() != null) {
			BorderLineElement b = new BorderLineElement(style.getFont().getTop());
			b.setElementName(BORDER_LINE);
			b.writeIndent(out, depth + 1);
		}
		// The fill start tag is written here, and the FillHandler writes only the inner content,
		// two levels deep.
		if (style.containsKey(Integer.valueOf(268501000))) {
			writeText(out, depth + 1, FILL);
			closeStartTag(out, depth + 1);
			FillStyle fs = style.getEmphasisMark();
			FillHandler fh = new FillHandler(fs, document);
			fh.writeIndent(out, depth + 2);
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268501001))
				|| forceAll) {
			writeText(out, depth + 1, STRIKE_LINE);
			// The strike style is cast to int before formatBorderWidth, mirroring parseBorderWidth
			// on reading.
			writeAttr(out, ValueMapper.formatBorderWidth((int) style.getStrikeStyle()));
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268500997))
				|| forceAll) {
			// The line type is written whenever the underline block is. The color and flag
			// attributes each depend on a key of their own.
			writeText(out, depth + 1, UNDERLINE);
			if (style.containsKey(Integer.valueOf(268500998))
					|| forceAll) {
				writeAttribute(out, COLOR, style.getShadeColor().toHexString());
			}
			writeAttribute(out, LINE_TYPE, ValueMapper.formatBorderStyle(style.getTextEffect()));
			if (style.containsKey(Integer.valueOf(268500999))
					|| forceAll) {
				writeBooleanAttribute(out, UNDERLINE_FLAG, style.isOutlined());
			}
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268501015))
				|| forceAll) {
			writeText(out, depth + 1, EMPHASIS_MARK);// 字:着重号
			// 类型
			writeAttribute(out, TYPE, AttributeCodec.formatEmphasisMark(style.getBorderType()));
			// 是否字着重号_413C
			writeBooleanAttribute(out, EMPHASIS_FLAG, style.isSmallCaps());
			writeEndTag(out, depth + 1);
		}

		if (style.containsKey(Integer.valueOf(268501002))
				|| forceAll) {
			writeText(out, depth + 1, HIDDEN_TEXT);// 字:是否隐藏文字_413D
			writeBoolean(out, style.isHidden());
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268501003))
				|| forceAll) {
			writeText(out, depth + 1, HOLLOW);
			writeBoolean(out, style.isDeleted());
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268501004))
				|| forceAll) {
			writeText(out, depth + 1, EMBOSS);
			// The three known modes, 0, 1 and 2, map to words. Any other value writes the element
			// with no value.
			int embossMode = style.getFontKind();
			if (embossMode == 0) {
				writeAttr(out, "none");
			} else if (embossMode == 1) {
				writeAttr(out, "engrave");
			} else if (embossMode == 2) {
				writeAttr(out, "emboss");
			}
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268501005))
				|| forceAll) {
			writeText(out, depth + 1, SHADOW);
			writeBoolean(out, style.isEmboss());
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268501006))
				|| forceAll) {
			writeText(out, depth + 1, EMPHASIS_FONT_TYPE);// 醒目字体类型
			writeAttr(out, AttributeCodec.formatCaseMode(style.getScriptPosition()));
			writeEndTag(out, depth + 1);
		}

		if (style.containsKey(Integer.valueOf(268501009))
				|| style.containsKey(Integer.valueOf(268501010))
				|| forceAll) {// 如果偏移量和缩放量都没有设置，那么就不输出“字:位置_4142”对应的值了
			writeText(out, depth + 1, POSITION);// 位置
			// The position wrapper is opened if either key is present, but each inner element is
			// written only when its own key is.
			if (style.containsKey(Integer.valueOf(268501009))) {
				writeText(out, depth + 2, OFFSET);
				writeAttr(out, String.valueOf(style.getPositionOffset()));
				writeEndTag(out, depth + 2);
			}
			if (style.containsKey(Integer.valueOf(268501010))) {
				writeText(out, depth + 2, SCALE_VALUE);
				writeAttr(out, String.valueOf(style.getPositionScale()));
				writeEndTag(out, depth + 2);
			}
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268501007))
				|| forceAll) {
			writeText(out, depth + 1, SUPERSCRIPT_TYPE);// 上下标类型
			writeAttr(out, AttributeCodec.formatScriptPosition(style.getUnderlineStyle()));
			writeEndTag(out, depth + 1);
		}

		if (style.containsKey(Integer.valueOf(268501011))
				|| forceAll) {
			writeText(out, depth + 1, SCALE);// 字:缩放
			// This multiplies back to a percentage. For example, 0.8 writes "80.0".
			writeAttr(out, style.getScale() * 100.0F + "");
			writeEndTag(out, depth + 1);
		}

		if (style.containsKey(Integer.valueOf(268501012))
				|| forceAll) {
			writeText(out, depth + 1, CHAR_SPACING);// 字:字符间距_4145
			writeAttr(out, style.getCharGap() + "");
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268501013))
				|| forceAll) {
			writeText(out, depth + 1, ADJUST_SPACING);
			writeAttr(out, style.getCharSpacingAdjust() + "");
			writeEndTag(out, depth + 1);
		}
		if (style.containsKey(Integer.valueOf(268501014))
				|| forceAll) {
			writeText(out, depth + 1, CHAR_GRID_ALIGN);// 是否字符对齐网格_4147
			writeBoolean(out, style.isAutoFit());
			writeEndTag(out, depth + 1);
		}
		// This closes the wrapper opened at the start unless omitted is set.
		if (!isOmitted()) {
			writeEndTag(out, depth);
		}
	}

}
