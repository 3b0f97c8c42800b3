/*
 * Reads a fill element and its children into one FillStyle, and writes a FillStyle back out as the
 * same kind of child element. While parsing, startElement builds an ImageFill, PatternFill,
 * SolidFill or GradientFill2 from the attributes of a picture, pattern or gradient child. A color
 * child only switches text collection on, and endElement then builds the SolidFill from the
 * collected hex text. Every recognised child replaces the shared fill field, so the last one seen
 * wins, and getFill returns it. writeIndent chooses which child element to emit from the runtime
 * class of fill.
 */
package ralleza.office.io.border;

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
import ralleza.office.io.AbstractPart;
import ralleza.office.io.uof.UofSchemaNames;

/**
 * 填充：颜色、图片、图案、渐变
 */
public class FillHandler extends AbstractPart implements UofSchemaNames {
	/**
	 * Qualified names of the fill element, its four kinds of child element and their attributes;
	 * children are matched exactly against qName when reading and emitted unchanged when writing.
	 */
	public static final String charFillTag = "字:填充_4134";
	public static final String fillRotatesAttr = "是否填充随图形旋转_8067";
	public static final String colorTag = "图:颜色_8004";
	public static final String pictureTag = "图:图片_8005";
	public static final String patternTag = "图:图案_800A";
	public static final String gradientTag = "图:渐变_800D";
	public static final String positionAttr = "位置_8006";
	public static final String imageRefAttr = "图形引用_8007";
	public static final String typeAttr = "类型_8008";
	public static final String nameAttr = "名称_8009";
	public static final String foregroundAttr = "前景色_800B";
	public static final String backgroundAttr = "背景色_800C";
	public static final String startColorAttr = "起始色_800E";
	public static final String endColorAttr = "终止色_800F";
	public static final String seedTypeAttr = "种子类型_8010";
	public static final String startDensityAttr = "起始浓度_8011";
	public static final String endDensityAttr = "终止浓度_8012";
	public static final String gradientDirectionAttr = "渐变方向_8013";
	public static final String borderAttr = "边界_8014";
	public static final String seedXAttr = "种子X位置_8015";
	public static final String seedYAttr = "种子Y位置_8016";
	private SpreadsheetColor startColor = SpreadsheetColor.create(0, 255, 255, 255);
	private SpreadsheetColor endColor = SpreadsheetColor.create(0, 255, 255, 255);
	/**
	 * Parsing writes this field and writing reads it. It starts as the object passed to the
	 * constructor and is replaced by each recognised child. It becomes null after a picture
	 * without a reference, a pattern of type none, or a pattern with neither type nor background.
	 */
	private FillStyle fill;
	private UofDocument document;

	/**
	 * The document is used only to resolve image references while reading; the given fill is what
	 * writeIndent emits if no child element replaces it.
	 */
	public FillHandler(FillStyle fill, UofDocument document) {
		super();
		this.fill = fill;
		this.document = document;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Runs when the color element closes, so getText then holds all of its text; the auto
		// keyword is swapped for a fixed hex string before conversion to a colour.
		if (colorTag.equals(qName)) {
			String color = getText();
			if ("auto".equals(color))
				color = "00000000";
			fill = new SolidFill(SpreadsheetColor.fromHexString(color));
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Text collection is reset on every opening element and turned back on only for the color
		// child, so only the colour's text is available to endElement.
		super.setCollectText(false);
		// The fill element's own name is compared ignoring case, while the child names below are
		// matched case-sensitively.
		if (getTagName().equalsIgnoreCase(qName)) {//填充
			if (isDebug())
				System.out.println(getClass().getSimpleName() + "开始解析" + qName);
			attributes.getValue(fillRotatesAttr);

		} else if (colorTag.equals(qName)) {//颜色
			super.setCollectText(true);
		} else if (pictureTag.equals(qName)) {//图片
			// imageFill stays null when the element has no image reference; the position, type and
			// name attributes are then ignored, and fill is set to null below.
			ImageFill imageFill = null;

			//图片引用
			String imageRef = attributes.getValue(imageRefAttr);
			if (imageRef != null) {
				// The reference is resolved by name among the document's embedded images, and the
				// ImageFill wraps whatever the lookup returns.
				EmbeddedImage image = document.findImageByName(imageRef);
				imageFill = new ImageFill(image);
				fill = imageFill;
			}
			//位置属性
			String position = attributes.getValue(positionAttr);
			if (position != null && imageFill != null) {
				imageFill.setTileMode(AttributeValueConverter.parseTileAlignment(position));
			}
			//类型
			String type = attributes.getValue(typeAttr);
			if (type != null && imageFill != null) {
				imageFill.setImageLink(type);
			}
			//名称
			String name = attributes.getValue(nameAttr);
			if (name != null && imageFill != null) {
				imageFill.setImageName(name);
			}
			fill = imageFill;
		} else if (patternTag.equals(qName)) {
			// The pattern fill is installed first, so any type other than none leaves a
			// PatternFill even when no colours are given; the branches below may still replace or
			// clear it.
			PatternFill patternFill = (PatternFill) FillStyle.ofPattern();
			fill = patternFill;
			//类型
			String type = attributes.getValue(typeAttr);
			if (type != null) {
				// Type none clears the fill and returns at once, so an image reference on the same
				// element is never read.
				if (type.equalsIgnoreCase("none")) {
					fill = null;
					return;
				}
				// The type string is first turned into a pattern index, and the index then selects
				// the PatternImage.
				patternFill.setPattern(PatternImage.forType(AttributeValueConverter.parsePatternIndex(type)));
				//前景色
				String foreground = attributes.getValue(foregroundAttr);
				if (foreground != null) {
					patternFill.setForeground(SpreadsheetColor.fromHexString(foreground));
				}
				//背景色
				String background = attributes.getValue(backgroundAttr);
				if (background != null) {
					// An auto background becomes white; without a background attribute the pattern
					// keeps the background it was created with.
					if ("auto".equalsIgnoreCase(background)) {
						patternFill.setBackground(SpreadsheetColor.WHITE);
					} else {
						patternFill.setBackground(SpreadsheetColor.fromHexString(background));
					}
				}
			} else {
				// With no type, the element is read as a plain background colour: a SolidFill of
				// that colour, white for auto, or no fill at all when the background is missing
				// too.
				SolidFill solidFill = null;
				//背景色
				String background = attributes.getValue(backgroundAttr);
				if (background != null) {
					if ("auto".equalsIgnoreCase(background)) {
						solidFill = new SolidFill(SpreadsheetColor.WHITE);
					} else {
						solidFill = new SolidFill(SpreadsheetColor.fromHexString(background));
					}
				}
				fill = solidFill;
			}
			//图片引用
			String imageRef = attributes.getValue(imageRefAttr);
			// An image reference overrides whatever the branches above produced, discarding the
			// pattern and its colours.
			if (imageRef != null) {
				EmbeddedImage image = document.findImageByName(imageRef);
				ImageFill imageFill = new ImageFill(image);
				fill = imageFill;
			}
		} else if (gradientTag.equals(qName)) {
			// With neither colour attribute present, the gradient runs from white to black.
			SpreadsheetColor start = SpreadsheetColor.WHITE;
			SpreadsheetColor end = SpreadsheetColor.BLACK;
			//起始色
			String startValue = attributes.getValue(startColorAttr);
			if (startValue != null) {
				start = SpreadsheetColor.fromHexString(startValue);
			}
			//终止色
			String endValue = attributes.getValue(endColorAttr);
			if (endValue != null) {
				end = SpreadsheetColor.fromHexString(endValue);
			}
			GradientFill2 gradient = new GradientFill2();
			// Type 1 is set first and is replaced only when a seed type attribute is present.
			gradient.setType(1);
			gradient.setStartColor(start);
			gradient.setEndColor(end);
			fill = gradient;

			//种子类型
			String seedType = attributes.getValue(seedTypeAttr);
			if (seedType != null) {
				gradient.setType(AttributeValueConverter.parsePathShape(seedType));
			}
			//起始浓度
			String startDensity = attributes.getValue(startDensityAttr);
			if (startDensity != null) {
				// Densities are accepted as fractions or as percentages. A value whose magnitude
				// is at most 1 is scaled by 100, so 0.5 becomes 50 while 50 stays 50, and the int
				// cast truncates, so 0.333 becomes 33. Text that is not a number throws
				// NumberFormatException.
				float density = Float.parseFloat(startDensity);
				if (Math.abs(density) <= 1f) {
					density *= 100;
				}
				gradient.setStartOpacity((int) density);
			}
			//终止浓度
			String endDensity = attributes.getValue(endDensityAttr);
			if (endDensity != null) {
				float density = Float.parseFloat(endDensity);
				if (Math.abs(density) <= 1f) {
					density *= 100;
				}
				gradient.setEndOpacity((int) density);
			}
			//渐变方向
			String direction = attributes.getValue(gradientDirectionAttr);
			if (direction != null) {
				// Direction, border and seed positions must be whole numbers; Integer.valueOf
				// throws NumberFormatException on text such as 45.0.
				gradient.setAngle(Integer.valueOf(direction));
			}
			//边界
			String border = attributes.getValue(borderAttr);
			if (border != null) {
				gradient.setScale(Integer.valueOf(border));
			}
			//种子X位置
			String seedX = attributes.getValue(seedXAttr);
			if (seedX != null) {
				// Seed X is stored as the offset and seed Y as the stretch; writeIndent uses the
				// same pairing, so both values round-trip.
				gradient.setOffset(Integer.valueOf(seedX));
			}
			//种子Y位置
			String seedY = attributes.getValue(seedYAttr);
			if (seedY != null) {
				gradient.setStretch(Integer.valueOf(seedY));
			}
			//类型
			String type = attributes.getValue(typeAttr);
			if (type != null) {

			}
		}
	}

	/**
	 * Emits only the child element that matches the class of fill; the solid, picture and pattern
	 * elements are opened at indent + 1.
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		// The branch order matters: a fill that is neither solid, image nor pattern is written as a
		// GradientFill2; any other fill (the XPS gradients and tiles) and a null fill write nothing.
		if (fill instanceof SolidFill) {
			SolidFill solid = (SolidFill) fill;
			writeStartTag(writer, indent + 1, colorTag);
			// The colour is written as element text, the same form endElement reads back.
			writeText(writer, solid.getColor().toHexString());
			writeEndTag(writer, indent + 1);
		} else if (fill instanceof ImageFill) {
			ImageFill image = (ImageFill) fill;
			writeStartTag(writer, indent + 1, pictureTag);
			writeAttribute(writer, positionAttr, AttributeValueConverter.formatTileAlignment(image.getTileMode()));
			writeAttribute(writer, imageRefAttr, image.getImage().getId());
			writeAttribute(writer, typeAttr, image.getImageLink());
			writeAttribute(writer, nameAttr, image.getImageName());
			writeEndTag(writer, indent + 1);
		} else if (fill instanceof PatternFill) {
			PatternFill pattern = (PatternFill) fill;
			writeStartTag(writer, indent + 1, patternTag);
			// Each pattern attribute is written only when present, so a PatternFill with nothing
			// set produces a bare pattern element.
			if (pattern.getPattern() != null) {
				writeAttribute(writer, typeAttr, AttributeValueConverter.formatPatternName(pattern.getPattern().getType()));
			}
			if (pattern.getForeground() != null) {
				writeAttribute(writer, foregroundAttr, pattern.getForeground().toHexString());
			}
			if (pattern.getBackground() != null) {
				writeAttribute(writer, backgroundAttr, pattern.getBackground().toHexString());
			}
			writeEndTag(writer, indent + 1);
		} else {
			GradientFill2 gradient = fill instanceof GradientFill2 ? (GradientFill2) fill : null;
			if (gradient != null) {
				writeStartTag(writer, indent + 1, gradientTag);
				if (gradient != null && gradient.getStartColor() != null) {
					writeAttribute(writer, startColorAttr, gradient.getStartColor().toHexString());
				}
				if (gradient.getEndColor() != null) {
					writeAttribute(writer, endColorAttr, gradient.getEndColor().toHexString());
				}
				// The seed type is always written, but every numeric attribute below is written
				// only when non-zero. A zero value is therefore omitted rather than written as 0.
				writeAttribute(writer, seedTypeAttr, AttributeValueConverter.formatPathShape(gradient.getFillType()));
				if (0 != gradient.getStartOpacity()) {
					// Opacity is stored as an int percentage, so 50 is written as 50; on reading,
					// 50 is above 1 and is kept unscaled.
					writeAttribute(writer, startDensityAttr, gradient.getStartOpacity());
				}
				if (0 != gradient.getEndOpacity()) {
					writeAttribute(writer, endDensityAttr, gradient.getEndOpacity());
				}
				if (0 != gradient.getAngle()) {
					writeAttribute(writer, gradientDirectionAttr, gradient.getAngle());
				}
				if (0 != gradient.getScale()) {
					writeAttribute(writer, borderAttr, gradient.getScale());
				}
				if (0 != gradient.getOffset()) {
					writeAttribute(writer, seedXAttr, gradient.getOffset());
				}
				if (gradient.getStretch() != 0) {
					writeAttribute(writer, seedYAttr, gradient.getStretch());
				}
				writeEndTag(writer, indent);
			}
		}
	}

	/**
	 * Returns the fill built by parsing, or the constructor's fill if no child element replaced
	 * it; the result can be null.
	 */
	public FillStyle getFill() {
		return fill;
	}

	public void setStartColor(SpreadsheetColor startColor) {
		this.startColor = startColor;
	}

	public void setEndColor(SpreadsheetColor endColor) {
		this.endColor = endColor;
	}
}
