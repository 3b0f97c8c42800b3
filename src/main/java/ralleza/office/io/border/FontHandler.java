/*
 * Reads the attributes of a font element and writes them back, in one of two modes fixed at
 * construction. When given a FontProperties object, the handler stores parsed values directly in
 * it, and writeIndent emits only the properties the object reports as present. Without one, values
 * are kept in the handler's own fields, and writeIndent emits only those that differ from their
 * defaults. Font references are resolved through the document's aliases on read and written back
 * as font ids.
 */
package ralleza.office.io.border;

import java.io.Writer;

import org.xml.sax.Attributes;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

/**
 * 字体
 */
public class FontHandler extends AbstractPart implements XmlTagNames {
	public static final String fontTag = "字:字体_4128";
	public static final String westFontRefAttr = "西文字体引用_4129";
	public static final String eastAsiaFontRefAttr = "中文字体引用_412A";
	public static final String specialFontRefAttr = "特殊字体引用_412B";
	public static final String westDrawnAttr = "是否西文绘制_412C";
	public static final String sizeAttr = "字号_412D";
	public static final String relativeSizeAttr = "相对字号_412E";
	public static final String colorAttr = "颜色_412F";
	/**
	 * When non-null, this object receives every parsed value and supplies every written one; the
	 * fields below are then neither set nor written.
	 */
	private FontProperties fontProperties = null;
	//将字体信息存在此类中，不用字符属性
	private UofDocument document;
	private FontConfig westFont = null;
	private FontConfig eastAsiaFont = null;
	private FontConfig specialFont = null;
	private boolean westDrawn = false;
	/**
	 * In field mode, writeIndent compares against these defaults and omits a size of 12 or a
	 * relative size of 100.
	 */
	private float size = 12;
	private float relativeSize = 100;
	private SpreadsheetColor color = null;

	public FontHandler(FontProperties fontProperties, UofDocument document) {
		super();
		this.fontProperties = fontProperties;
		if (fontProperties != null)
			fontProperties.setModified(false);
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {

		if (getTagName().equalsIgnoreCase(qName)) {
			if (isDebug())
				System.out.println(getClass().getSimpleName() + "开始解析'" + qName + "'");

			String westFontRef = attributes.getValue(westFontRefAttr);
			if (westFontRef != null) {
				// Font references are skipped when there is no document, because aliases cannot be
				// resolved.
				if (document != null) {
					FontConfig font = document.findFontByAlias(westFontRef);
					if (font == null) {//默认字体
						// An alias unknown to the document falls back to a default font looked up
						// by name: the Latin default for the western reference, the general
						// default for the East Asian and special ones.
						font = document.getFontByName(FontConfig.getDefaultLatinFontName());
					}
					if (fontProperties != null) {
						fontProperties.setFont(font);
					} else {
						westFont = font;
					}
				}
			}
			String eastAsiaFontRef = attributes.getValue(eastAsiaFontRefAttr);
			if (eastAsiaFontRef != null) {
				if (document != null) {
					FontConfig font = document.findFontByAlias(eastAsiaFontRef);
					if (font == null) {//默认字体
						font = document.getFontByName(FontConfig.getDefaultFontName());
					}
					if (fontProperties != null) {
						fontProperties.setAsianFont(font);
					} else {
						eastAsiaFont = font;
					}
				}
			}
			String specialFontRef = attributes.getValue(specialFontRefAttr);
			if (specialFontRef != null) {
				if (document != null) {
					FontConfig font = document.findFontByAlias(specialFontRef);
					if (font == null) {//默认字体
						font = document.getFontByName(FontConfig.getDefaultFontName());
					}
					if (fontProperties != null) {
						fontProperties.setSpecialFont(font);
					} else {
						specialFont = font;
					}
				}
			}
			String westDrawnValue = attributes.getValue(westDrawnAttr);
			if (westDrawnValue != null) {
				if (fontProperties != null) {
					// The west-drawn value is stored as the properties' bold flag, and writeIndent
					// reads it back through isBold. Boolean.valueOf yields true only for "true" in
					// any letter case, so any other text gives false.
					fontProperties.setBold(Boolean.valueOf(westDrawnValue).booleanValue());
				} else {
					westDrawn = Boolean.valueOf(westDrawnValue).booleanValue();
				}
			}
			String sizeValue = attributes.getValue(sizeAttr);
			if (sizeValue != null) {
				if (fontProperties != null) {
					// Float.valueOf accepts decimal text such as 10.5 and throws
					// NumberFormatException on anything else.
					fontProperties.setFontSize(Float.valueOf(sizeValue).floatValue());
				} else {
					size = Float.valueOf(sizeValue).floatValue();
				}
			}
			String relativeSizeValue = attributes.getValue(relativeSizeAttr);
			if (relativeSizeValue != null) {
				if (fontProperties != null) {
					fontProperties.setRelativeFontSize(Float.valueOf(relativeSizeValue).floatValue());
				} else {
					relativeSize = Float.valueOf(relativeSizeValue).floatValue();
				}
			}
			String colorValue = attributes.getValue(colorAttr);
			if (colorValue != null) {
				if (fontProperties != null) {
					fontProperties.setFontColor(SpreadsheetColor.fromHexString(colorValue));
				} else {
					color = SpreadsheetColor.fromHexString(colorValue);
				}
			}
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeStartTag(writer, indent, fontTag);
		//开始
		if (fontProperties == null) {
			if (westFont != null) {
				String fontName = westFont.getName();
				String typeName = westFont.getId();
				// A western or East Asian font without an id gets one by looking up its name in
				// the document; the special font is written with its own id and no such lookup.
				if (typeName == null) {
					typeName = document.getFontByName(fontName).getId();
				}
				writeAttribute(writer, westFontRefAttr, typeName);
			}
			if (eastAsiaFont != null) {
				String fontName = eastAsiaFont.getName();
				String typeName = eastAsiaFont.getId();
				if (typeName == null) {
					typeName = document.getFontByName(fontName).getId();
				}
				writeAttribute(writer, eastAsiaFontRefAttr, typeName);
			}
			if (specialFont != null) {
				writeAttribute(writer, specialFontRefAttr, specialFont.getId());
			}
			// Only non-default values are written: westDrawn when true, size other than 12,
			// relative size other than 100, and a colour when one was read.
			if (westDrawn) {
				writeAttribute(writer, westDrawnAttr, westDrawn);
			}
			if (size != 12) {
				writeAttribute(writer, sizeAttr, size);
			}
			if (relativeSize != 100) {
				writeAttribute(writer, relativeSizeAttr, relativeSize);
			}
			if (color != null) {
				writeAttribute(writer, colorAttr, color.toHexString());
			}
			writeEndTag(writer, indent);
			return;
		}
		// 以下属性编号对应字体属性中的各项
		if (fontProperties.hasAttribute(536936449)) {
			String fontName = fontProperties.getFont().getName();
			String typeName = fontProperties.getFont().getId();
			if (typeName == null) {
				typeName = document.getFontByName(fontName).getId();
			}
			writeAttribute(writer, westFontRefAttr, typeName);
		}
		if (fontProperties.hasAttribute(536936450)) {
			String fontName = fontProperties.getFillMode().getName();
			String typeName = fontProperties.getFillMode().getId();
			if (typeName == null) {
				typeName = document.getFontByName(fontName).getId();
			}
			writeAttribute(writer, eastAsiaFontRefAttr, typeName);
		}
		if (fontProperties.hasAttribute(536936451)) {
			writeAttribute(writer, specialFontRefAttr, fontProperties.getSpecialFont().getId());
		}
		if (fontProperties.hasAttribute(536936452)) {
			// Booleans and floats are written in Java's string form, for example true or 10.5.
			writeAttribute(writer, westDrawnAttr, fontProperties.isBold() + "");
		}
		if (fontProperties.hasAttribute(536936453)) {
			writeAttribute(writer, sizeAttr, fontProperties.getFontSize() + "");
		}
		if (fontProperties.hasAttribute(536936454)) {
			writeAttribute(writer, relativeSizeAttr, fontProperties.getRelativeFontSize() + "");
		}
		if (fontProperties.hasAttribute(536936455)) {
			writeAttribute(writer, colorAttr, fontProperties.getFontColor().toHexString());
		}
		writeEndTag(writer, indent);
	}
}
