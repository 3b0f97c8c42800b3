/*
 * Reads the font attributes of one 字:字体 element and writes them back. The handler runs in one of
 * two modes chosen at construction. With a FontProperties object, every parsed value goes into it,
 * and writeIndent emits only the properties it holds. With null, values are kept in this handler's
 * own fields, which the setters can also fill, and writeIndent emits those that differ from their
 * initial values. Font references are resolved through the document's alias lookup with a default
 * font as fallback, and fonts are written back by their type name.
 */
package ralleza.office.io.uof;

import java.io.Writer;

import org.xml.sax.Attributes;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

/**
 * 字体解析器
 */
public class FontIo extends XmlNodeHandler implements XmlTagNames {

	/**
	 * <字:字体>
	 */
	public final static String FONT_TAG = "字:字体";

	/**
	 * <字:字体>locID
	 */
	public final static String LOC_ID = "t0088";

	/**
	 * <字:字体>的attrList
	 */
	public final static String ATTR_LIST = "西文字体引用 中文字体引用 特殊字体引用 西文绘制 字号 相对字号 颜色";

	/**
	 * <字:西文字体引用>属性
	 */
	public final static String WESTERN_FONT_ATTR = "字:西文字体引用";

	/**
	 * <字:西文绘制>属性
	 */
	public final static String WESTERN_DRAW_ATTR = "字:西文绘制";

	/**
	 * <字:中文字体引用>属性
	 */
	public final static String EAST_FONT_ATTR = "字:中文字体引用";

	/**
	 * <字:特殊字体引用>属性
	 */
	public final static String SPECIAL_FONT_ATTR = "字:特殊字体引用";

	/**
	 * <字:相对字号>属性
	 */
	public final static String RELATIVE_SIZE_ATTR = "字:相对字号";

	/**
	 * <字:字号>属性
	 */
	public final static String FONT_SIZE_ATTR = "字:字号";

	/**
	 * <字:调整字间距>属性
	 */
	public final static String SPACING_ATTR = "字:调整字间距";

	/**
	 * 字体属性
	 */
	private FontProperties styleData = null;

	/**
	 * 记录上下文
	 */
	private UofDocument context19;

	/**
	 * 中文字体
	 */
	private FontConfig eastFont = null;

	/**
	 * 西文字体
	 */
	private FontConfig westFont = null;

	/**
	 * 特殊字体
	 */
	private FontConfig specialFont = null;

	/**
	 * 颜色
	 */
	private SpreadsheetColor color = null;

	/**
	 * 西文绘制
	 */
	private boolean westDraw = false;

	/**
	 * 字号
	 */
	private float fontSize = 12;

	/**
	 * 相对字号
	 */
	private float relativeSize = 100;

	/**
	 * 构造器
	 * 
	 * @param styleData
	 *            字体属性
	 * @param context
	 *            上下文
	 */
	public FontIo(FontProperties styleData, UofDocument context) {
		// A null styleData selects the field mode; when one is given, its fallback is disabled
		// before any attribute is stored into it.
		this.styleData = styleData;
		if (styleData != null)
			styleData.setFallbackEnabled(false);
		// The context serves font lookups during parsing and the by-name type-name lookup in
		// writeIndent; when it is null, parsing skips the three font attributes.
		this.context19 = context;
	}

	/**
	 * start element event
	 * 
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 * @param atts
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Only the handler's own element is read; start events of any other element are ignored.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent(

			))
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ qName + "'");

			// 西文字体
			String font = atts.getValue(WESTERN_FONT_ATTR);
			// An alias with no match falls back to the document font named by
			// FontConfig.getDefaultLatinFontName; the East Asian and special fonts below fall back
			// to getDefaultFontName instead.
			if (font != null && this.context19 != null) {
				FontConfig wf = context19.findFontByAlias(font);
				if (wf == null) {
					// 默认字体
					wf = context19.getFontByName(FontConfig.getDefaultLatinFontName());
				}
				// This mode check is repeated for every attribute: a value goes to styleData when
				// present, otherwise to the matching field.
				if (styleData != null) {
					styleData.setFont(wf);
				} else {
					westFont = wf;
				}

			}

			// 中文字体
			font = atts.getValue(EAST_FONT_ATTR);
			if (font != null && this.context19 != null) {
				FontConfig wf = context19.findFontByAlias(font);
				if (wf == null) {
					wf = context19.getFontByName(FontConfig.getDefaultFontName());
				}
				if (styleData != null) {
					styleData.setAsianFont(wf);
				} else {
					eastFont = wf;
				}
			}

			// 特殊字体
			font = atts.getValue(SPECIAL_FONT_ATTR);
			if (font != null && this.context19 != null) {
				FontConfig sf = context19.findFontByAlias(font);
				if (sf == null) {
					sf = context19.getFontByName(FontConfig.getDefaultFontName());
				}
				if (styleData != null) {
					styleData.setSpecialFont(sf);
				} else {
					specialFont = sf;
				}
			}

			// 字号
			String sizeValue = atts.getValue(FONT_SIZE_ATTR);
			if (sizeValue != null) {
				if (styleData != null) {
					// Float.valueOf throws NumberFormatException on non-numeric text; "10.5" is
					// stored as 10.5.
					styleData.setFontSize(Float.valueOf(sizeValue).floatValue());
				} else {
					fontSize = Float.valueOf(sizeValue);
				}
			}

			// 西文绘制
			String value = atts.getValue(WESTERN_DRAW_ATTR);
			if (value != null) {
				if (styleData != null) {
					// The 西文绘制 value is stored through setBold. Boolean.valueOf yields true only
					// for the text true in any letter case, so a value such as 1 becomes false.
					styleData.setBold(Boolean.valueOf(value).booleanValue());
				} else {
					westDraw = Boolean.valueOf(value);
				}
			}

			// 相对字号
			value = atts.getValue(RELATIVE_SIZE_ATTR);
			if (value != null) {
				if (styleData != null) {
					styleData.setRelativeFontSize(Float.valueOf(value)
							.floatValue());
				} else {
					// The field starts at 100; in field mode only other values are written back.
					relativeSize = Float.valueOf(value);
				}
			}

			// 颜色
			String colorValue = atts.getValue("字:颜色");
			if (colorValue != null) {
				if (styleData != null) {
					styleData
							.setFontColor(SpreadsheetColor.fromHexString(colorValue));
				} else {
					// The colour must be a hex string; no auto keyword is handled here.
					color = SpreadsheetColor.fromHexString(colorValue);
				}
			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		super.endElement(namespaceURI, localName, qName);
	}

	/**
	 * 写
	 * 
	 * @param out
	 * @param indent
	 *            缩进
	 */
	@Override
	public void writeIndent(Writer out, int indent) {
		writeText(out, indent, FONT_TAG);
		writeAttr(out, "uof:locID", LOC_ID);
		writeAttr(out, "uof:attrList", ATTR_LIST);
		// Field mode: each attribute is written only when it differs from its field's initial
		// value. A size of exactly 12, a relative size of exactly 100, a false 西文绘制 or a null
		// colour is therefore never written.
		if (styleData == null) {
			String fontName;
			if (westFont != null) {
				fontName = westFont.getFontName();
				// Fonts are written by their type name; when the font object has none, the
				// document font with the same font name supplies it.
				String font = westFont.getTypeName2();
				if (font == null) {
					font = context19.getFontByName(fontName).getTypeName2();
				}
				writeAttr(out, WESTERN_FONT_ATTR, font);
			}

			if (eastFont != null) {
				fontName = eastFont.getFontName();
				String font = eastFont.getTypeName2();
				if (font == null) {
					font = context19.getFontByName(fontName).getTypeName2();
				}
				writeAttr(out, EAST_FONT_ATTR, font);
			}

			if (specialFont != null) {
				// The special font uses its own type name without the by-name fallback used for
				// the other two fonts.
				writeAttr(out, SPECIAL_FONT_ATTR, specialFont
						.getTypeName2());
			}
			if (fontSize != 12.0F) {
				// String concatenation gives Java's float form, so 14.0F is written as 14.0 and
				// 10.5F as 10.5.
				writeAttr(out, FONT_SIZE_ATTR, fontSize + "");
			}
			if (westDraw) {
				writeAttr(out, WESTERN_DRAW_ATTR, westDraw + "");
			}

			if (relativeSize != 100.0F) {
				writeAttr(out, RELATIVE_SIZE_ATTR, relativeSize + "");
			}

			if (color != null) {
				writeAttr(out, "字:颜色", color.toHexString());
			}
			writeEmpty(out, indent);
			return;
		}

		// 西文字体
		if (styleData.containsKey(Integer.valueOf(536936449))) {
			// FontProperties mode: each attribute is written only when styleData holds the
			// matching key, so presence, not value, decides. A stored size of 12 is written here,
			// unlike in field mode.
			String fontName = styleData.getFont().getFontName();
			String font = styleData.getFont().getTypeName2();
			if (font == null) {
				font = context19.getFontByName(fontName).getTypeName2();
			}
			writeAttr(out, WESTERN_FONT_ATTR, font);
		}

		// 中文字体
		if (styleData.containsKey(Integer.valueOf(536936450))) {
			// The East Asian font is obtained from getFillMode and resolved to a type name the
			// same way as the western font.
			String fontName = styleData.getFillMode().getFontName();
			String font = styleData.getFillMode().getTypeName2();
			if (font == null) {
				font = context19.getFontByName(fontName).getTypeName2();
			}
			writeAttr(out, EAST_FONT_ATTR, font);
		}

		// 特殊字体
		if (styleData.containsKey(Integer.valueOf(536936451))) {
			writeAttr(out, SPECIAL_FONT_ATTR, styleData.getSpecialFont()
					.getTypeName2());
		}

		// 字号
		if (styleData.containsKey(Integer.valueOf(536936453))) {
			writeAttr(out, FONT_SIZE_ATTR, styleData.getFontSize() + "");
		}

		// 西文绘制
		if (styleData.containsKey(Integer.valueOf(536936452))) {
			// The 西文绘制 attribute is written from isBold, the property startElement sets from it.
			writeAttr(out, WESTERN_DRAW_ATTR, styleData.isBold() + "");
		}

		// 相对字号
		if (styleData.containsKey(Integer.valueOf(536936454))) {
			writeAttr(out, RELATIVE_SIZE_ATTR, styleData
					.getRelativeFontSize()
					+ "");
		}

		// 颜色
		if (styleData.containsKey(Integer.valueOf(536936455))) {
			writeAttr(out, "字:颜色", styleData.getFontColor()
					.toHexString());
		}

		writeEmpty(out, indent);
	}

	/**
	 * 返回中文字体.
	 * 
	 * @return 中文字体
	 */
	public FontConfig getEastFont() {
		return eastFont;
	}

	/**
	 * 设置中文字体.
	 * 
	 * @param emSize
	 *            中文字体
	 */
	public void setEastFont(FontConfig emSize) {
		// Parsing fills this field only without FontProperties, and writeIndent reads it only in
		// that mode.
		this.eastFont = emSize;
	}

	/**
	 * 返回特殊字体.
	 * 
	 * @return 特殊字体
	 */
	public FontConfig getSpecialFont() {
		return specialFont;
	}

	/**
	 * 设置特殊字体.
	 * 
	 * @param digitSize
	 *            特殊字体
	 */
	public void setSpecialFont(FontConfig digitSize) {
		this.specialFont = digitSize;
	}

	/**
	 * 返回西文字体.
	 * 
	 * @return 西文字体
	 */
	public FontConfig getWesternFont() {
		return westFont;
	}

	/**
	 * 设置西文字体.
	 * 
	 * @param styleData
	 *            西文字体
	 */
	public void setWesternFont(FontConfig styleData) {
		this.westFont = styleData;
	}

	/**
	 * 返回color.
	 * 
	 * @return Returns the color.
	 */
	public SpreadsheetColor getColor() {
		return color;
	}

	/**
	 * 设置color.
	 * 
	 * @param color
	 *            color to set.
	 */
	public void setColor(SpreadsheetColor color) {
		// In field mode a non-null colour is written as its hex string.
		this.color = color;
	}

	/**
	 * 返回fontSize.
	 * 
	 * @return Returns the fontSize.
	 */
	public float getFontSize() {
		return fontSize;
	}

	/**
	 * 设置fontSize.
	 * 
	 * @param fontSize
	 *            fontSize to set.
	 */
	public void setFontSize(float fontSize) {
		// Exactly 12 is treated as the default and is not written in field mode.
		this.fontSize = fontSize;
	}

	/**
	 * 返回relativeSize.
	 * 
	 * @return Returns the relativeSize.
	 */
	public float getRelativeSize() {
		return relativeSize;
	}

	/**
	 * 设置relativeSize.
	 * 
	 * @param relativeSize
	 *            relativeSize to set.
	 */
	public void setRelativeSize(float relativeSize) {
		// Exactly 100 is treated as the default and is not written in field mode.
		this.relativeSize = relativeSize;
	}

	/**
	 * 返回westDraw.
	 * 
	 * @return Returns the westDraw.
	 */
	public boolean isWesternDraw() {
		return westDraw;
	}

	/**
	 * 设置westDraw.
	 * 
	 * @param westDraw
	 *            westDraw to set.
	 */
	public void setWesternDraw(boolean westDraw) {
		// Only true is written in field mode.
		this.westDraw = westDraw;
	}

}
