/*
 * Reads one fill element of the UOF graphics vocabulary into a FillStyle and writes the current
 * fill back as one of four elements. During parsing, startElement builds an image, pattern, solid
 * or gradient fill from the element's attributes. A 图:颜色 child is instead collected as text and
 * turned into a SolidFill in endElement. Every recognised fill element replaces the single fill
 * field with a new object, so the last one seen wins. The document context resolves image
 * references by name, getFill returns the result, and writeIndent picks the output element from
 * the runtime class of that same field.
 */
package ralleza.office.io.uof;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.GradientFill2;
import ralleza.office.dom.shape2.ImageFill;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.PatternImage;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

/**
 * 填充解析器
 */
public class FillIo extends XmlNodeHandler implements UofSchemaNames {

	/**
	 * 填充
	 */
	private FillStyle fill;

	/**
	 * 记录上下文
	 */
	private UofDocument context18;

	/**
	 * 构造器
	 * 
	 * @param fill
	 *            填充属性
	 * @param context
	 *            文档对象
	 */
	public FillIo(FillStyle fill, UofDocument context) {
		// Starts as the constructor's fill; parsing replaces it with new objects rather than
		// modifying it, so callers must read the result through getFill.
		this.fill = fill;
		// Used only to look up embedded images by their 图形引用 name while parsing.
		this.context18 = context;
	}

	/**
	 * end element event
	 * 
	 * @param uri
	 * @param localName
	 * @param qName
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		// The text gathered inside 图:颜色 is a hex colour string.
		if ("图:颜色".equals(qName)) {
			String valueHex = getText();
			// The keyword auto is swapped for a fixed eight-digit hex string before parsing, so
			// fromHexString is never handed the word itself.
			if ("auto".equals(valueHex)) {
				valueHex = "00000000";
			}
			fill = new SolidFill(SpreadsheetColor.fromHexString(valueHex));
		}
	}

	/**
	 * XML解析开始元素
	 * 
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 * @param atts
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Recording is switched off at every start tag and on only for 图:颜色, so text is gathered
		// only inside that element, whose end is where endElement reads it.
		super.setRecording(false);
		// The handler's own element carries no fill data; only an optional debug line is printed.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent(

			))
				System.out.println(getClass().getSimpleName() + "开始解析");
		} else if ("图:颜色".equals(qName)) {
			// <图:颜色>
			super.setRecording(true);
		} else if ("图:图片".equals(qName)) {
			// <图:图片>
			ImageFill ic = null;
			// Without 图形引用 no ImageFill is created, and every attribute below is ignored because
			// each setter is guarded by ic != null.
			String imageRef = atts.getValue("图:图形引用");
			if (imageRef != null) {
				// 获取图像
				EmbeddedImage img = context18.findImageByName(imageRef);
				ic = new ImageFill(img);
				fill = ic;
			}
			String type = atts.getValue("图:类型");
			if (type != null) {
				if (ic != null) {
					ic.setImageLink(type);
				}
			}

			String name = atts.getValue("图:名称");
			if (name != null && ic != null) {
				ic.setImageName(name);
			}

			String hexValue = atts.getValue("图:位置");
			if (hexValue != null && ic != null) {
				// 图:位置 is turned into a tile mode by AttributeValueConverter; formatTileAlignment
				// does the reverse in writeIndent.
				ic.setTileMode(AttributeValueConverter.parseTileAlignment(hexValue));
			}
			fill = ic;
		} else if ("图:图案".equals(qName)) {
			// <图:图案>
			PatternFill pc = (PatternFill) FillStyle.ofPattern();
			// The pattern fill is installed first but survives only when 图:类型 is present;
			// otherwise it is replaced by a solid fill built from 图:背景色.
			this.fill = pc;

			String patternType = atts.getValue("图:类型");
			if (patternType != null) {
				pc.setPattern(PatternImage.forType(AttributeValueConverter
						.parsePatternIndex(patternType)));
				String value = atts.getValue("图:背景色");
				if (value != null) {
					// A background of auto is mapped to SpreadsheetColor.WHITE; any other value
					// must be a hex colour string.
					if (value.equals("auto")) {
						pc.setBackground(SpreadsheetColor.WHITE);
					} else {
						pc.setBackground(SpreadsheetColor
								.fromHexString(value));
					}
				}
				value = atts.getValue("图:前景色");
				if (value != null) {
					// The foreground has no auto handling and goes straight to fromHexString.
					pc.setForeground(SpreadsheetColor.fromHexString(value));
				}

			} else {
				// Without 图:类型 the element is read as a plain colour: 图:背景色="auto" gives a white
				// SolidFill, and a missing 图:背景色 leaves sc null, so the fill becomes null.
				SolidFill sc = null;
				String value = atts.getValue("图:背景色");

				if (value != null) {
					if (value.equals("auto")) {
						sc = new SolidFill(SpreadsheetColor.WHITE);
					} else {
						sc = new SolidFill(SpreadsheetColor
								.fromHexString(value));
					}

				}
				this.fill = sc;
			}

			// An image reference on a pattern element takes precedence, replacing the pattern or
			// solid fill just built with an ImageFill.
			String imageRef = atts.getValue("图:图形引用");
			if (imageRef != null) {
				EmbeddedImage img = context18.findImageByName(imageRef);
				ImageFill ic = new ImageFill(img);
				fill = ic;
			}
		} else if ("图:渐变".equals(qName)) {
			// <图:渐变>
			SpreadsheetColor startColor = SpreadsheetColor.WHITE;
			// Defaults used when 图:起始色 or 图:终止色 is absent: white to black.
			SpreadsheetColor endColor = SpreadsheetColor.BLACK;

			String value = atts.getValue("图:起始色");
			if (value != null) {
				startColor = SpreadsheetColor.fromHexString(value);
			}
			value = atts.getValue("图:终止色");
			if (value != null) {
				endColor = SpreadsheetColor.fromHexString(value);
			}

			GradientFill2 gc;
			gc = new GradientFill2();
			// Type 1 is kept unless 图:种子类型 is present further down.
			gc.setType(1);
			gc.setStartColor(startColor);
			gc.setEndColor(endColor);
			fill = gc;

			String startAlpha2 = atts.getValue("图:起始浓度");
			// Opacity may be given as a fraction or a percentage: a magnitude of at most 1 is
			// scaled by 100, so 0.5 becomes 50 while 80 stays 80. The int cast truncates, so 0.555
			// gives 55. Non-numeric text makes parseFloat throw.
			if (startAlpha2 != null) {
				float alpha = Float.parseFloat(startAlpha2);
				if (Math.abs(alpha) <= 1) {
					alpha *= 100;
				}
				gc.setStartOpacity((int) alpha);
			}

			String endAlpha = atts.getValue("图:终止浓度");
			if (endAlpha != null) {
				float alpha = Float.parseFloat(endAlpha);
				if (Math.abs(alpha) <= 1) {
					alpha *= 100;
				}
				gc.setEndOpacity((int) alpha);
			}

			value = atts.getValue("图:边界");
			if (value != null) {
				// Integer.valueOf throws NumberFormatException on non-integer text such as 12.5,
				// and the exception leaves startElement.
				int fillage2 = Integer.valueOf(value).intValue();
				gc.setScale(fillage2);
			}
			value = atts.getValue("图:渐变方向");
			if (value != null) {
				int angle = Integer.valueOf(value).intValue();
				gc.setAngle(angle);
			}
			String path2 = atts.getValue("图:类型");
			if (path2 != null) {
				// 无用
			}

			value = atts.getValue("图:种子类型");
			if (value != null) {
				int type = AttributeValueConverter.parsePathShape(value);
				gc.setType(type);
			}

			// The seed X position is stored as the gradient's offset and seed Y as its stretch;
			// writeIndent maps them back to the same two attributes.
			value = atts.getValue("图:种子X位置");
			if (value != null) {
				int x = Integer.valueOf(value).intValue();
				gc.setOffset(x);
			}

			value = atts.getValue("图:种子Y位置");
			if (value != null) {
				int y = Integer.valueOf(value).intValue();
				gc.setStretch(y);
			}

			value = atts.getValue("uof:起始X");
			String startX = value;
			value = atts.getValue("uof:起始Y");
			String startY = value;
			value = atts.getValue("uof:结束X");
			String endX = value;
			value = atts.getValue("uof:结束Y");
			String endY = value;
		}
	}

	/**
	 * 获取填充属性
	 * 
	 * @return 填充属性
	 */
	public FillStyle getFill() {
		// The returned object may differ from the one given to the constructor, and after an image
		// element without 图形引用 it is null.
		return fill;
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
		// The branches must cover every fill kind read above; anything else, including a null
		// fill, is not written.
		if (fill instanceof SolidFill) {
			SolidFill sc = (SolidFill) fill;
			writeText(out, indent, "图:颜色");
			writeAttr(out, "uof:locID", "g0034");
			writeAttr(out, sc.getImageCache().toHexString());
			writeEmpty(out, indent);
		} else if (fill instanceof ImageFill) {
			ImageFill ic = (ImageFill) fill;
			// Every image attribute is written unconditionally, so getImage must be non-null here.
			writeText(out, indent, "图:图片");
			writeAttr(out, "uof:locID", "g0035");
			writeAttr(out, "uof:attrList", "位置 图形引用 类型 名称");
			writeAttr(out, "图:位置", AttributeValueConverter
					.formatTileAlignment(ic.getTileMode()));
			writeAttr(out, "图:图形引用", ic.getImage().getDisplayName());
			writeAttr(out, "图:类型", ic.getImageLink());
			writeAttr(out, "图:名称", ic.getImageName());
			writeEmpty(out, indent);
		} else if (fill instanceof PatternFill) {
			PatternFill pc = (PatternFill) fill;
			writeText(out, indent, "图:图案");
			writeAttr(out, "uof:locID", "g0034");
			writeAttr(out, "uof:attrList", "类型 图形引用 前景色 背景色");
			// Pattern type, foreground and background are each optional and are written only when
			// set.
			if(pc.getPattern() != null) {
				writeAttr(out, "图:类型", AttributeValueConverter
						.formatPatternName(pc.getPattern().getType()));
			}
			if (pc.getForeground() != null) {
				writeAttr(out, "图:前景色", pc.getForeground().toHexString());
			}
			if (pc.getBackground() != null) {
				writeAttr(out, "图:背景色", pc.getBackground().toHexString());
			}
			writeEmpty(out, indent);
		} else if (fill instanceof GradientFill2) {// GradientColor
			GradientFill2 gc = (GradientFill2) fill;
			writeText(out, indent, "图:渐变");
			writeAttr(out, "uof:locID", "g0037");
			writeAttr(out, "uof:attrList",
					"起始色 终止色 种子类型 起始浓度 终止浓度 渐变方向 边界 种子X位置 种子Y位置 类型");
			// Zero-valued scale, angle, opacities and seed positions are omitted, so an explicit 0
			// read in is not written back, while 种子类型 and any non-null colours are always written.
			if (0 != gc.getScale()) {
				writeAttr(out, "图:边界", gc.getScale());
			}
			if (0 != gc.getAngle()) {
				writeAttr(out, "图:渐变方向", gc.getAngle());
			}
			if (0 != gc.getEndOpacity()) {
				writeAttr(out, "图:终止浓度", gc.getEndOpacity());
			}
			if (gc.getEndColor() != null) {
				writeAttr(out, "图:终止色", gc.getEndColor().toHexString());
			}
			writeAttr(out, "图:种子类型", AttributeValueConverter
					.formatPathShape(gc.getFillType()));
			if (0 != gc.getStartOpacity()) {
				writeAttr(out, "图:起始浓度", gc.getStartOpacity());
			}
			if (gc.getStartColor() != null) {
				writeAttr(out, "图:起始色", gc.getStartColor().toHexString());
			}
			if (0 != gc.getOffset()) {
				writeAttr(out, "图:种子X位置", gc.getOffset());
			}
			if (0 != gc.getStretch()) {
				writeAttr(out, "图:种子Y位置", gc.getStretch());
			}
			writeEmpty(out, indent);
		}
	}
}
