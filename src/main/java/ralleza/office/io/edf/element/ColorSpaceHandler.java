/*
 * Converts between a ColorSpace element and a ColorSpace2. The Type names GRAY, RGB, ARGB, SCRGB,
 * CMYK and ACMYK map to type codes 0 to 5 on read, and the same table maps the codes back to names
 * on write. Attributes missing on read leave the matching ColorSpace2 values untouched.
 */
package ralleza.office.io.edf.element;

import ralleza.office.color.ColorSpace2;
import ralleza.office.io.edf.EdfBaseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ColorSpaceHandler extends EdfBaseParser {

	/**
	 * 色彩空间数据元信息：ColorSpace<br>
	 * <ColorSpace ID="unsignedInt"<br>
	 * Type="enumerated"<br>
	 * BitsPerComponent="unsignedInt"<br>
	 * Profile="string"? /> Information on a ColorSpace.
	 */
	public static final String COLOR_SPACE_TAG = "ColorSpace";

	/**
	 * 色彩空间ID标识属性：ID。
	 */
	private static final String ID_ATTR = "ID";

	/**
	 * 描述颜色空间的属性：Type。取值为GRAY、RGB、ARGB、SCRGB、CMYK、ACMYK。
	 */
	private static final String TYPE_ATTR = "Type";

	/**
	 * 色深属性：BitsPerComponent，默认值为8。
	 */
	private static final String BITS_PER_COMPONENT_ATTR = "BitsPerComponent";

	/**
	 * 颜色描述数据：Profile
	 */
	private static final String PROFILE_ATTR = "Profile";

	private ColorSpace2 colorSpace = null;

	public ColorSpaceHandler(ColorSpace2 color) {
		super(null);
		this.colorSpace = color;
	}

	/**
	 * The tag check is case-sensitive, but Type names are matched ignoring case. An unrecognised
	 * Type keeps the previous type code, and a non-numeric BitsPerComponent throws
	 * NumberFormatException.
	 */
	public void readElement(Element cs) {
		if (!COLOR_SPACE_TAG.equals(cs.getNodeName()))
			return;
		// 色彩空间编号
		String id = null;
		if (cs.hasAttribute(ID_ATTR)) {
			id = cs.getAttribute(ID_ATTR);
			colorSpace.setName(id);
		}

		// 色彩空间
		if (cs.hasAttribute(TYPE_ATTR)) {
			String type = cs.getAttribute(TYPE_ATTR);
			if ("GRAY".equalsIgnoreCase(type)) {
				colorSpace.setType(0);
			}

			if ("RGB".equalsIgnoreCase(type)) {
				colorSpace.setType(1);
			}

			if ("ARGB".equalsIgnoreCase(type)) {
				colorSpace.setType(2);
			}

			if ("SCRGB".equalsIgnoreCase(type)) {
				colorSpace.setType(3);
			}

			if ("CMYK".equalsIgnoreCase(type)) {
				colorSpace.setType(4);
			}

			if ("ACMYK".equalsIgnoreCase(type)) {
				colorSpace.setType(5);
			}
		}

		// 色彩深度
		if (cs.hasAttribute(BITS_PER_COMPONENT_ATTR)) {
			String bits = cs.getAttribute(BITS_PER_COMPONENT_ATTR);
			colorSpace.setBitDepth(Integer.valueOf(bits).intValue());
		}

		// 颜色描述数据
		if (cs.hasAttribute(PROFILE_ATTR)) {
			String profile = cs.getAttribute(PROFILE_ATTR);
			colorSpace.setProfileName(profile);
		}
	}

	public Element writeElement(Document doc) {
		Element cs = doc.createElement(COLOR_SPACE_TAG);
		// the id of this document is written, not set on the colour space, which may be a shared
		// one (the settings' default ColorSpace2.RGB_SPACE) that other documents write
		cs.setAttribute(ID_ATTR, getDocument().createId(colorSpace.getClass()) + "");
		// A type code outside 0 to 5 matches no case, so no Type attribute is written.
		switch (colorSpace.getColorSpaceType()) {
		case 0:
			cs.setAttribute(TYPE_ATTR, "GRAY");
			break;
		case 1:
			cs.setAttribute(TYPE_ATTR, "RGB");
			break;
		case 2:
			cs.setAttribute(TYPE_ATTR, "ARGB");
			break;
		case 3:
			cs.setAttribute(TYPE_ATTR, "SCRGB");
			break;
		case 4:
			cs.setAttribute(TYPE_ATTR, "CMYK");
			break;
		case 5:
			cs.setAttribute(TYPE_ATTR, "ACMYK");
			break;
		}
		// A depth of 8 is the default and is omitted; a 16-bit space, for example, writes
		// BitsPerComponent="16".
		if (colorSpace.getBitDepth() != 8)
			cs.setAttribute(BITS_PER_COMPONENT_ATTR, colorSpace.getBitDepth() + "");
		// Profile is written only when a profile name is set.
		if (colorSpace.getProfileName() != null) {
			cs.setAttribute(PROFILE_ATTR, colorSpace.getProfileName());
		}
		return cs;
	}
}
