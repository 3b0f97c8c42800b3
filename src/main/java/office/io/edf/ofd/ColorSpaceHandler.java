/*
 * Reads an OFD color-space element into a ColorSpace2 and writes one back out. On the start tag,
 * the ID, Type, BitsPerComponent and Profile attributes are copied onto the color space, which is
 * created first if the constructor got null. Each CV start turns on text collection, and at the CV
 * end tag its numbers become a new SpreadsheetColor appended to the color space's colorants.
 * writeIndent walks those colorants in order, so the palette written back keeps the order in which
 * CVs were read. Two private mappings convert type names and numeric type codes in both
 * directions, sharing the codes 0 to 5.
 */
package office.io.edf.ofd;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.color.ColorSpace2;
import ralleza.office.color.SpreadsheetColor;

/**
 * <CS ID="3">
 * 	
 * 	<Type>RGB</Type>
 * 	
 * 	<BitsPerComponent>8</BitsPerComponent>
 * 	
 * 	<Palette>
 * 		
 * 		<CV>0 255 0</CV>
 * 	</Palette>
 * </CS>
 * <p>
 * <元素名> ::= <CS>
 * <属性列表> ::=   ID=“<识别符>”
 * ［Type=“<颜色空间类别>”］
 * ［BitsPerComponent=“<位深度>”］
 * ［Profile=“<图标文件>”］
 * <子元素> ::= <调色板>
 * <调色板> ::= <Palette>
 * ｛<颜色>｝
 * <Palette>
 * <颜色> ::= <CV> <颜色值表> </ CV>
 * <颜色值表> ::= uint8 ｛＜空格＞
 * uint8 ｝
 */
public class ColorSpaceHandler extends BaseOfdHandler {

	private static final String BITS_PER_COMPONENT = "BitsPerComponent";

	private static final String PROFILE = "Profile";

	private static final String PALETTE = "Palette";

	private static final String CV = "CV";
	
	private static final String GRAY = "GRAY";

	private static final String RGB = "RGB";
	
	private static final String ARGB = "ARGB";
	
	private static final String SCRGB = "SCRGB";
	
	private static final String CMYK = "CMYK";
	
	private static final String ACMYK = "ACMYK";
	
	/**
	 * 颜色空间对象。
	 */
	private ColorSpace2 colorSpace = null;

	/**
	 * The given color space may be null; startElement then makes a new one, and getColorSpace
	 * returns it after parsing.
	 */
	public ColorSpaceHandler(ColorSpace2 cs) {
		super();
		this.colorSpace = cs;
		
		setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getTagName().equalsIgnoreCase(qName)) {
			if (isDebug()){
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + getTagName() + "'");
			}
			
			if (colorSpace == null) {
				colorSpace = new ColorSpace2();
			}

			String attr = getAttributeValue(attributes, "ID");
			if (attr != null) {
				// The ID attribute is kept as the color space's name, which writeIndent later
				// writes back as ID.
				colorSpace.setName(attr);
			}

			attr = getAttributeValue(attributes, "Type");
			if (attr != null) {
				// Any Type text that is not GRAY, ARGB, SCRGB, CMYK or ACMYK, compared ignoring
				// case, becomes code 1, the RGB code.
				colorSpace.setType(colorTypeFromName(attr));
			}

			attr = getAttributeValue(attributes, BITS_PER_COMPONENT);
			if (attr != null) {
				// Integer.valueOf throws NumberFormatException on text that is not a whole number,
				// which ends the parse here.
				colorSpace.setBitDepth((int) Integer.valueOf(attr));
			}

			attr = getAttributeValue(attributes, PROFILE);
			// Unlike the other attributes, Profile passes through hasText rather than a plain null
			// check before it is stored.
			if (hasText(attr)) {
				colorSpace.setProfileName(attr);
			}
		} else if (matchesTag(CV, qName)) {
			// Only CV children collect text; the Palette element itself needs none.
			super.setCollectText(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (matchesTag(CV, qName)) {
			String value = super.getText();

			if (value != null) {
				// Square brackets are removed and the rest is split on runs of whitespace, so "[0
				// 255 0]" gives the tokens 0, 255 and 0.
				value = value.replace("[", "");
				value = value.replace("]", "");
				String[] nums = value.split("\\s+");

				// The color is linked to its color space and added to the palette before its
				// channels are filled, so a CV with too few numbers still leaves a colorant behind
				// when the array index runs past nums and throws.
				SpreadsheetColor color = new SpreadsheetColor();
				color.setColorSpace(colorSpace);
				colorSpace.addColorant(color);
				// idx advances one token per channel, in the order each type lists them.
				int idx = 0;
				switch (colorSpace.getColorSpaceType()) {
				case 1:// RGB
					// RGB channels are clamped to the range 0 to 2 to the power bitDepth; with a
					// bit depth of 8 the top is 256, so 300 is stored as 256 and -5 as 0.
					int max = (int) Math.pow(2, colorSpace.getBitDepth());
					int min = 0;
					color.red = Math.max(min, Math.min(max, Integer.valueOf(nums[idx++])));
					color.green = Math.max(min, Math.min(max, Integer.valueOf(nums[idx++])));
					color.blue = Math.max(min, Math.min(max, Integer.valueOf(nums[idx++])));
					break;
				case 2:// ARGB
					// ARGB and SCRGB both take four numbers, alpha first, with no clamping.
					color.alpha = Integer.valueOf(nums[idx++]);
					color.red = Integer.valueOf(nums[idx++]);
					color.green = Integer.valueOf(nums[idx++]);
					color.blue = Integer.valueOf(nums[idx++]);
					break;
				case 3:// SCRGB
					color.alpha = Integer.valueOf(nums[idx++]);
					color.red = Integer.valueOf(nums[idx++]);
					color.green = Integer.valueOf(nums[idx++]);
					color.blue = Integer.valueOf(nums[idx++]);
					break;
				case 4:// CMYK
					// CMYK keeps its first three values in the red, green and blue fields and the
					// fourth in black; ACMYK adds a leading alpha.
					color.red = Integer.valueOf(nums[idx++]);
					color.green = Integer.valueOf(nums[idx++]);
					color.blue = Integer.valueOf(nums[idx++]);
					color.black = Integer.valueOf(nums[idx++]);
					break;
				case 5:// ACMYK
					color.alpha = Integer.valueOf(nums[idx++]);
					color.red = Integer.valueOf(nums[idx++]);
					color.green = Integer.valueOf(nums[idx++]);
					color.blue = Integer.valueOf(nums[idx++]);
					color.black = Integer.valueOf(nums[idx++]);
					break;
				case 0:// GRAY
					// Gray has a single value, kept in the red field and clamped the same way as
					// RGB.
					color.red = Math.max(0, Math.min((int) Math.pow(2, colorSpace.getBitDepth()), Integer.valueOf(nums[idx++])));
					break;
				}
			}
		}

		// The base class gets every end tag, CV or not, after this handler has used it.
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void writeIndent(Writer writer, int indent) {
		// <CS ID="3">
		writeText(writer, indent, prefixedName(this.getTagName()));
		
		writeStringAttr(writer, formatName("ID", 1), this.colorSpace.getName());
		int type = this.colorSpace.getColorSpaceType();
		// Type is always written, mapped from the numeric code by typeName.
		writeStringAttr(writer, formatName("Type", 1), typeName(type));
		
		// A bit depth of 8 is left out, so only other depths appear as an attribute.
		if (this.colorSpace.getBitDepth() != 8) {
			writeIntAttr(writer, formatName(BITS_PER_COMPONENT, 1), this.colorSpace.getBitDepth());
		}
		
		if (this.colorSpace.getProfileName() != null) {
			writeStringAttr(writer, formatName(PROFILE, 1), this.colorSpace.getProfileName());
		}
		
		// <Palette>
		//   <CV>0 255 0</CV>
		// </Palette>
		if (this.colorSpace.getColorantCount() > 0) {
			// The Palette element is written only when there is at least one colorant.
			writeText(writer, indent + 1, prefixedName(PALETTE));
			
			for (int i=0; i<this.colorSpace.getColorantCount(); i++) {
				SpreadsheetColor color = this.colorSpace.getColorant(i);
				
				writeText(writer, indent + 2, prefixedName(CV));
				
				// The value order for each type matches the order endElement reads, and any code
				// outside 0 to 5 falls through to the three-value RGB form.
				switch (this.colorSpace.getColorSpaceType()) {
				case 2:// ARGB
					writeValue(writer, color.alpha + " " + color.red + " " + color.green + " " + color.blue);
					break;
				// SCRGB is read and written as four values with alpha first.
				case 3:// SCRGB
					writeValue(writer, color.alpha + " " + color.red + " " + color.green + " " + color.blue);
					break;
				case 4:// CMYK
					writeValue(writer, color.red + " " + color.green + " " + color.blue + " " + color.black);
					break;
				case 5:// ACMYK
					writeValue(writer, color.alpha + " " + color.red + " " + color.green + " " + color.blue + " " + color.black);
					break;
				case 0:// GRAY
					writeInt(writer, color.red);// 灰度级的取值范围为0 ～ （2Bit Per Component）-1
					break;
				case 1:// RGB
				default:
					writeValue(writer, color.red + " " + color.green + " " + color.blue);
					break;
				}
				
				writeEndTag(writer, indent + 2);
			}
			
			writeEndTag(writer, indent + 1);
		}
		
		writeEndTag(writer, indent);
	}

	public ColorSpace2 getColorSpace() {
		return colorSpace;
	}
	
	/**
	 * Maps a Type attribute to the numeric code stored on the color space; the name tests ignore
	 * case.
	 */
	private int colorTypeFromName(String provider) {
		if (GRAY.equalsIgnoreCase(provider)) {
			return 0;
		} else if (ARGB.equalsIgnoreCase(provider)) {
			return 2;
		} else if (SCRGB.equalsIgnoreCase(provider)) {
			return 3;
		} else if (CMYK.equalsIgnoreCase(provider)) {
			return 4;
		} else if (ACMYK.equalsIgnoreCase(provider)) {
			return 5;
		} else {
			return 1;
		}
	}
	
	/**
	 * Inverse of colorTypeFromName for codes 0 to 5; any other code is written as RGB, so it reads
	 * back as code 1.
	 */
	private String typeName(int type) {
		switch (type) {
		case 0:
			return GRAY;
		case 1:
			return RGB;
		case 2:
			return ARGB;
		case 3:
			return SCRGB;
		case 4:
			return CMYK;
		case 5:
			return ACMYK;
		default:
			return RGB;
		}
	}
}
