/*
 * Reads a run-properties element into a CharProperties and writes that object back as the same
 * element. While parsing, startElement dispatches on each child tag. Attribute-only children set a
 * property at once. Children whose value is their text switch on recording, and endElement parses
 * that text when the child closes. Font, border and fill children are handed to their own
 * handlers, which are registered with the context and replayed their opening tag; finishElement
 * copies the border and fill results back. writeIndent emits a child only when its key is in the
 * property table, or for most children when enabled is true, and the wrapped flag leaves out the
 * outer tags so a caller can embed the children directly.
 */
package ralleza.office.io.uof;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <字:句属性> 的读写，子元素依次为 <字:字体> <字:粗体> <字:斜体> <字:突出显示> <字:边框> <字:填充> <字:删除线> <字:下划线>
 * <字:着重号> <字:隐藏文字> <字:空心> <字:浮雕> <字:阴影> <字:醒目字体> <字:位置> <字:上下标> <字:缩放> <字:字符间距>
 * <字:调整字间距> <字:字符对齐网格> <字:显示模式>
 * <字:位置> 的文本为以空格分隔的一个或两个数值
 */
public class CharacterProperties extends XmlNodeHandler implements XmlTagNames {
	
	// 字:句属性
	public static final String RUN_PROPERTIES_TAG = "字:句属性";
	public static final String STYLE_REF_ATTR2 = "字:式样引用";
	// 字:字体
	public static final String FONT_TAG = "字:字体";
	// 字:粗体
	public static final String BOLD_TAG = "字:粗体";
	public static final String VALUE_ATTR3 = "字:值";
	// 字:斜体
	public static final String ITALIC_TAG = "字:斜体";
	// 字:突出显示
	public static final String HIGHLIGHT_TAG = "字:突出显示";
	public static final String COLOR_ATTR = "字:颜色";
	// 字:边框
	public static final String BORDER_TAG = "字:边框";
	// 字:填充
	public static final String FILL_TAG = "字:填充";
	// 字:删除线
	public static final String STRIKE_TAG = "字:删除线";
	public static final String TYPE_ATTR3 = "字:类型";
	// 字:下划线
	public static final String LINE_STYLE_ATTR = "字:线型";
	public static final String UNDERLINE_TAG = "字:下划线";
	// 字:字下划线
	public static final String WORD_UNDERLINE_TAG = "字:字下划线";
	// 字:着重号
	public static final String EMPHASIS_TAG = "字:着重号";
	public static final String WORD_EMPHASIS_TAG = "字:字着重号";
	// 字:隐藏文字
	public static final String HIDDEN_TAG = "字:隐藏文字";
	// 字:空心
	public static final String OUTLINE_TAG = "字:空心";
	// 字:浮雕
	public static final String EMBOSS_TAG = "字:浮雕";
	// 字:阴影
	public static final String SHADOW_TAG = "字:阴影";
	// 字:醒目字体
	public static final String ENHANCED_FONT_TAG = "字:醒目字体";
	// 字:位置
	public static final String POSITION_TAG = "字:位置";
	// 字:上下标
	public static final String SCRIPT_TAG = "字:上下标";
	// 字:缩放
	public static final String SCALE_TAG = "字:缩放";
	// 字:字符间距
	public static final String CHAR_SPACING_TAG = "字:字符间距";
	// 字:调整字间距
	public static final String KERNING_TAG = "字:调整字间距";
	// 字:字符对齐网格
	public static final String GRID_ALIGN_TAG = "字:字符对齐网格";

	/**
	 * The object this handler fills while reading and reads from while writing; the constructor
	 * requires it non-null because it is dereferenced there.
	 */
	private CharProperties runProps = null;
	/**
	 * Document used to resolve style references and handed on to the font and fill handlers; a
	 * null document skips the style-reference lookup.
	 */
	private UofDocument resources;
	/**
	 * When true, writeIndent writes neither the opening nor the closing run-properties tag, only
	 * the child elements.
	 */
	private boolean wrapped = false;

	public CharacterProperties(CharProperties charProps, UofDocument document) {
		runProps = charProps;
		// Called before any parse or write step, so every later set or read on this object happens
		// with fallback disabled.
		runProps.setFallbackEnabled(false);
		resources = document;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		// The text is split on single spaces and only the first two parts are used: "3 58" gives
		// offset 3 and scale 58, while "3" gives offset 3 and scale 100. Empty text leaves both
		// unset.
		if (POSITION_TAG.equalsIgnoreCase(qName)) {
			String text = getText();
			if (StringTool.isNotEmpty(text)) {
				if (text.contains(" ")) {
					String[] parts = text.split(" ");
					runProps.setPositionOffset(Float.valueOf(parts[0]));
					runProps.setPositionScale(Float.valueOf(parts[1]));
				} else {
					runProps.setPositionOffset(Float.valueOf(text));
					runProps.setPositionScale(100);
				}
			}
		} else if (SCALE_TAG.equalsIgnoreCase(qName)) {
			// The text is a percentage stored as a fraction: "150" becomes 1.5, and writeIndent
			// multiplies it back by 100.
			runProps.setScale(Float.valueOf(getText()) / 100.0F);
		} else if (CHAR_SPACING_TAG.equalsIgnoreCase(qName)) {
			// There is no empty check here, so the text must parse as a float or Float.valueOf
			// throws NumberFormatException.
			runProps.setCharGap(Float.valueOf(getText()));
		} else if (KERNING_TAG.equalsIgnoreCase(qName)) {
			runProps.setCharSpacingAdjust(Float.valueOf(getText()));
		} else if ("字:显示模式".equals(qName)) {
			String text = getText();
			runProps.setUnderlineWidth(Integer.valueOf(text));
		}
	}

	/**
	 * 保存从子元素中得到的各种属性
	 */
	@Override
	public void finishElement(XmlNodeHandler node) {
		// Results are collected when a child handler finishes, before the node is passed on to the
		// base handler.
		if (node instanceof BorderHandler) {
			BorderHandler border = (BorderHandler) node;
			runProps.setFont(border.getBorderInfo());
		} else if (node instanceof FillIo) {
			FillIo fillIo = (FillIo) node;
			runProps.setEmphasisMark(fillIo.getFill());
		}
		super.finishElement(node);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Recording is reset at every opening tag, so only the text children switched on below
		// have their text captured for endElement.
		super.setRecording(false);
		// The element's own opening tag, under whatever name the caller set, carries only the
		// optional style reference.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
			// 检查式样引用
			String value = attributes.getValue(STYLE_REF_ATTR2);
			if (value != null && resources != null) {
				runProps.setParent(resources.findElementByNameOrId(value));
			}
		} else if (FONT_TAG.equalsIgnoreCase(qName)) {
			// Delegation pattern shared with the border and fill branches: set parent and element
			// name, register the child with the context, then replay this opening tag so the child
			// also sees its own attributes.
			FontProperties fontProperties = runProps.newRunProperty();
			FontIo fontIo = new FontIo(fontProperties, resources);
			fontIo.setParent(this);
			fontIo.setElementName(qName);
			getContext().finishElement(fontIo);
			fontIo.startElement(uri, localName, qName, attributes);
		} else if (BORDER_TAG.equalsIgnoreCase(qName)) {
			BorderHandler border = new BorderHandler();
			border.setParent(this);
			border.setElementName(qName);
			getContext().finishElement(border);
			border.startElement(uri, localName, qName, attributes);
		} else if (FILL_TAG.equalsIgnoreCase(qName)) {
			// Created with no fill style; the fill it builds is read back through getFill in
			// finishElement.
			FillIo fillIo = new FillIo(null, resources);
			fillIo.setParent(this);
			fillIo.setElementName(qName);
			getContext().finishElement(fillIo);
			fillIo.startElement(uri, localName, qName, attributes);
		} else if (BOLD_TAG.equalsIgnoreCase(qName)) {
			// Boolean.valueOf yields true only for "true" in any case, so a missing or other value
			// stores false; the same holds for every boolean child below.
			runProps.setBold(Boolean.valueOf(attributes.getValue(VALUE_ATTR3)));
		} else if (ITALIC_TAG.equalsIgnoreCase(qName)) {
			runProps.setShadow(Boolean.valueOf(attributes.getValue(VALUE_ATTR3)));
		} else if (HIGHLIGHT_TAG.equalsIgnoreCase(qName)) {
			runProps.setColor(SpreadsheetColor.fromHexString(attributes.getValue(COLOR_ATTR)));
		} else if (STRIKE_TAG.equalsIgnoreCase(qName)) {
			runProps.setStrikeStyle(ValueMapper.parseBorderStyle(attributes.getValue(TYPE_ATTR3)));
		} else if (UNDERLINE_TAG.equalsIgnoreCase(qName)) {
			// Line style is set only when present. A missing or empty color falls back to the font
			// color from newRunProperty. A missing word-underline attribute stores false.
			String value = attributes.getValue(LINE_STYLE_ATTR);
			if (value != null) {
				runProps.setTextEffect(ValueMapper.parseBorderStyle(value));
			}
			value = attributes.getValue(COLOR_ATTR);
			if ("".equals(value) || value == null) {
				runProps.setShadeColor(runProps.newRunProperty().getFontColor());
			} else if (value != null) {
				runProps.setShadeColor(SpreadsheetColor.fromHexString(value));
			}
			value = attributes.getValue(WORD_UNDERLINE_TAG);
			runProps.setOutlined(Boolean.valueOf(value));
		} else if (EMPHASIS_TAG.equalsIgnoreCase(qName)) {
			// Color and the word flag are set only when present, but the type is always parsed,
			// even when the attribute is missing.
			String value = attributes.getValue(COLOR_ATTR);
			if (value != null) {
				runProps.setBorderShade(SpreadsheetColor.fromHexString(value));
			}
			value = attributes.getValue(TYPE_ATTR3);
			runProps.setBorderType(AttributeCodec.parseEmphasisMark(value));
			value = attributes.getValue(WORD_EMPHASIS_TAG);
			if (value != null) {
				runProps.setSmallCaps(Boolean.valueOf(value));
			}
		} else if (HIDDEN_TAG.equalsIgnoreCase(qName)) {
			runProps.setHidden(Boolean.valueOf(attributes.getValue(VALUE_ATTR3)));
		} else if (OUTLINE_TAG.equalsIgnoreCase(qName)) {
			runProps.setDeleted(Boolean.valueOf(attributes.getValue(VALUE_ATTR3)));
		} else if (EMBOSS_TAG.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(TYPE_ATTR3);
			runProps.setFontKind(AttributeCodec.parseEmbossMode(value));
		} else if (SHADOW_TAG.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VALUE_ATTR3);
			runProps.setEmboss(Boolean.valueOf(value));
		} else if (ENHANCED_FONT_TAG.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(TYPE_ATTR3);
			runProps.setScriptPosition(AttributeCodec.parseCaseMode(value));
		} else if (SCRIPT_TAG.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VALUE_ATTR3);
			runProps.setUnderlineStyle(AttributeCodec.parseScriptPosition(value));
		} else if (GRID_ALIGN_TAG.equalsIgnoreCase(qName)) {
			runProps.setAutoFit(Boolean.valueOf(attributes.getValue(VALUE_ATTR3)));
		} else if (POSITION_TAG.equalsIgnoreCase(qName)) {
			// Recording is switched on for the five text-valued children so their text is
			// available in endElement.
			super.setRecording(true);
		} else if (SCALE_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (CHAR_SPACING_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (KERNING_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if ("字:显示模式".equals(qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		if (!isWrapped()) {
			// A cell style's font is written under the name the cell style reader reads it by.
			writeText(writer, indent, "表:字体格式".equals(getElementName()) ? getElementName() : RUN_PROPERTIES_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0086");
		}
		if (runProps.hasParent()) {
			this.writeStringAttr(writer, "uof:attrList", "式样引用");
			this.writeStringAttr(writer, STYLE_REF_ATTR2, runProps.getParent().getName());
			// A run whose table holds only the style reference is written as an empty element that
			// carries only the reference.
			if (runProps.getTable().size() == 1) {
				this.closeEmptyTag(writer, indent);
				return;
			}
		}
		// An empty attribute table always gives an empty element with no child properties.
		if (runProps.getTable().size() == 0) {
			this.closeEmptyTag(writer, indent);
			return;
		}
		this.closeStartTag(writer, indent);
		// The font child is written when any of these seven keys is present; unlike most children
		// it is not forced by enabled.
		if (runProps.containsKey(536936449) || runProps.containsKey(536936451)
				|| runProps.containsKey(536936450) || runProps.containsKey(536936453)
				|| runProps.containsKey(536936452) || runProps.containsKey(536936454)
				|| runProps.containsKey(536936455)) {
			FontProperties fontProperties = runProps.newRunProperty();
			new FontIo(fontProperties, resources).writeIndent(writer, indent + 1);
		}
		// The blocks below run in the child order of the class documentation, so moving one
		// changes the element order in the output. Each child is written when its key is present
		// or when enabled is true.
		if (runProps.containsKey(268500993) || enabled) {
			this.writeText(writer, indent + 1, BOLD_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0089");
			this.writeStringAttr(writer, "uof:attrList", "值");
			this.writeStringAttr(writer, VALUE_ATTR3, runProps.isBold() + "");
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268500994) || enabled) {
			this.writeText(writer, indent + 1, ITALIC_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0090");
			this.writeStringAttr(writer, "uof:attrList", "值");
			this.writeStringAttr(writer, VALUE_ATTR3, runProps.isShadow() + "");
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268500995) || enabled) {
			this.writeText(writer, indent + 1, HIGHLIGHT_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0091");
			this.writeStringAttr(writer, "uof:attrList", "颜色");
			this.writeStringAttr(writer, COLOR_ATTR, runProps.getColor().toHexString());
			this.writeEmpty(writer, indent + 1);
		}
		// The border is not forced by enabled, and only the top side of the stored border object
		// is written.
		if (runProps.containsKey(268500996)) {
			BorderHandler border = new BorderHandler(runProps.getFont().getTop());
			border.setElementName(BORDER_TAG);
			border.setNamespaceUri("u0059");
			border.writeElement(writer, indent + 1);
		}
		// The fill is not forced by enabled; its content is written one level deeper inside the
		// fill element, which writeEmpty then closes.
		if (runProps.containsKey(268501000)) {
			this.writeText(writer, indent + 1, FILL_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0093");
			this.closeStartTag(writer, indent + 1);
			FillStyle fillStyle = runProps.getEmphasisMark();
			new FillIo(fillStyle, resources).writeIndent(writer, indent + 2);
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501001) || enabled) {
			this.writeText(writer, indent + 1, STRIKE_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0094");
			this.writeStringAttr(writer, "uof:attrList", "类型");
			this.writeStringAttr(writer, TYPE_ATTR3, ValueMapper.formatBorderStyle(runProps.getStrikeStyle()));
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268500997) || enabled) {
			this.writeText(writer, indent + 1, UNDERLINE_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0095");
			this.writeStringAttr(writer, "uof:attrList", "类型 颜色 字下划线");
			// Color and the word-underline flag each test their own key, but the line style is
			// always written once the underline element is written.
			if (runProps.containsKey(268500998) || enabled) {
				this.writeStringAttr(writer, COLOR_ATTR, runProps.getShadeColor().toHexString());
			}
			this.writeStringAttr(writer, LINE_STYLE_ATTR, ValueMapper.formatBorderStyle(runProps.getTextEffect()));
			if (runProps.containsKey(268500999) || enabled) {
				this.writeBooleanAttr(writer, WORD_UNDERLINE_TAG, runProps.isOutlined());
			}
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501015) || enabled) {
			this.writeText(writer, indent + 1, EMPHASIS_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0096");
			this.writeStringAttr(writer, "uof:attrList", "类型 颜色 字着重号");
			this.writeStringAttr(writer, TYPE_ATTR3, AttributeCodec.formatEmphasisMark(runProps.getBorderType()));
			this.writeStringAttr(writer, COLOR_ATTR, runProps.getBorderShade().toHexString());
			this.writeBooleanAttr(writer, WORD_EMPHASIS_TAG, runProps.isSmallCaps());
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501002) || enabled) {
			this.writeText(writer, indent + 1, HIDDEN_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0097");
			this.writeStringAttr(writer, "uof:attrList", "值");
			this.writeBooleanAttr(writer, VALUE_ATTR3, runProps.isHidden());
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501003) || enabled) {
			this.writeText(writer, indent + 1, OUTLINE_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0098");
			this.writeStringAttr(writer, "uof:attrList", "值");
			this.writeBooleanAttr(writer, VALUE_ATTR3, runProps.isDeleted());
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501004) || enabled) {
			this.writeText(writer, indent + 1, EMBOSS_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0099");
			this.writeStringAttr(writer, "uof:attrList", "类型");
			int fontKind = runProps.getFontKind();
			// Values 0, 1 and 2 map to none, engrave and emboss; any other value writes the
			// element with no type attribute.
			if (fontKind == 0) {
				this.writeStringAttr(writer, TYPE_ATTR3, "none");
			} else if (fontKind == 1) {
				this.writeStringAttr(writer, TYPE_ATTR3, "engrave");
			} else if (fontKind == 2) {
				this.writeStringAttr(writer, TYPE_ATTR3, "emboss");
			}
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501005) || enabled) {
			this.writeText(writer, indent + 1, SHADOW_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0100");
			this.writeStringAttr(writer, "uof:attrList", "值");
			this.writeBooleanAttr(writer, VALUE_ATTR3, runProps.isEmboss());
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501006) || enabled) {
			this.writeText(writer, indent + 1, ENHANCED_FONT_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0101");
			this.writeStringAttr(writer, "uof:attrList", "类型");
			this.writeStringAttr(writer, TYPE_ATTR3, AttributeCodec.formatCaseMode(runProps.getScriptPosition()));
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501009) || enabled) {
			this.writeText(writer, indent + 1, POSITION_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0102");
			// Written as offset and scale separated by a space, the form endElement splits: a read
			// text of "3" comes back as a pair holding 3 and 100.
			this.writeAttr(writer, String.valueOf(runProps.getPositionOffset() + " " + String.valueOf(runProps.getPositionScale())));
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501007) || enabled) {
			this.writeText(writer, indent + 1, SCRIPT_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0205");
			this.writeStringAttr(writer, "uof:attrList", "值");
			this.writeStringAttr(writer, "字:值", AttributeCodec.formatScriptPosition(runProps.getUnderlineStyle()));
			this.writeEmpty(writer, indent + 1);
		}

		if (runProps.containsKey(268501011) || enabled) {
			this.writeText(writer, indent + 1, SCALE_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0103");
			// The fraction is turned back into a percentage: 1.5 is written as 150.0.
			this.writeAttr(writer, runProps.getScale() * 100.0F + "");
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501012) || enabled) {
			this.writeText(writer, indent + 1, CHAR_SPACING_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0104");
			this.writeAttr(writer, runProps.getCharGap() + "");
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501013) || enabled) {
			this.writeText(writer, indent + 1, KERNING_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0105");
			this.writeAttr(writer, runProps.getCharSpacingAdjust() + "");
			this.writeEmpty(writer, indent + 1);
		}
		if (runProps.containsKey(268501014) || enabled) {
			this.writeText(writer, indent + 1, GRID_ALIGN_TAG);
			this.writeStringAttr(writer, "uof:locID", "t0106");
			this.writeStringAttr(writer, "uof:attrList", "值");
			this.writeBooleanAttr(writer, VALUE_ATTR3, runProps.isAutoFit());
			this.writeEmpty(writer, indent + 1);
		}
		// 显示模式
		if (runProps.containsKey(268501027)) {
			this.writeText(writer, indent + 1, "字:显示模式");
			this.writeStringAttr(writer, "uof:locID", "t0216");
			this.writeAttr(writer, runProps.getUnderlineWidth() + "");
			this.writeEmpty(writer, indent + 1);
		}
		// Matches the opening skipped when wrapped, so the caller closes its own element.
		if (!isWrapped()) {
			this.writeEmpty(writer, indent);
		}
	}

	public boolean isWrapped() {
		return wrapped;
	}

	/**
	 * Set by the style writer so these children appear directly inside the style element.
	 */
	public void setWrapped(boolean value) {
		wrapped = value;
	}
}
