/*
 * Describes a colour space resource by a type code from the constants below, a bit depth, an
 * optional profile name and an optional list of colorants, and turns the type into a short name or
 * a descriptive string. Its id is the resource name inherited from AbstractResource.
 */
package ralleza.office.color;

import java.util.ArrayList;
import java.util.List;

public class ColorSpace2 extends pdf.resource.AbstractResource {
	public static final int DEFAULT_BIT_DEPTH = 8;

	public static final int GRAY = 0x00;// 灰度
	public static final int RGB = 0x01;// RGB
	public static final int ARGB = 0x02; // 带有透明度的RGB
	public static final int SCRGB = 0x03; // scRGB
	public static final int CMYK = 0x04; // CMYK
	public static final int ACMYK = 0x05; // 带有透明度的CMYK

	/**
	 * Each is a separate mutable instance made by of(); getDefault and of always return fresh
	 * instances rather than these.
	 */
	public static ColorSpace2 GRAY_SPACE = ColorSpace2.of(GRAY);
	public static ColorSpace2 RGB_SPACE = ColorSpace2.of(RGB);
	public static ColorSpace2 ARGB_SPACE = ColorSpace2.of(ARGB);
	public static ColorSpace2 SCRGB_SPACE = ColorSpace2.of(SCRGB);
	public static ColorSpace2 CMYK_SPACE = ColorSpace2.of(CMYK);
	public static ColorSpace2 ACMYK_SPACE = ColorSpace2.of(ACMYK);
	private int type = RGB;
	private int bitDepth = 8;
	private String profileName = null;
	/**
	 * Created by the first addColorant, so null means none was added and getColorantCount reports
	 * 0.
	 */
	private List colorants = null;

	public static ColorSpace2 getDefault() {
		return ColorSpace2.of(RGB);
	}

	public static ColorSpace2 of(int type) {
		return new ColorSpace2(type);
	}

	public ColorSpace2() {
		this(RGB);
	}

	public ColorSpace2(int type) {
		this.type = type;
	}

	public int getBitDepth() {
		return bitDepth;
	}

	public void setBitDepth(int bitDepth) {
		this.bitDepth = bitDepth;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public int getColorSpaceType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;

	}

	public String getTypeName() {
		switch (type) {
		case GRAY:
			return "gray";
		case RGB:
			return "rgb";
		case ARGB:
			return "argb";
		case SCRGB:
			return "scrgb";
		case CMYK:
			return "cmyk";
		case ACMYK:
			return "acmyk";
		default:
			return "unknown";
		}
	}

	public void addColorant(SpreadsheetColor colorant) {
		if (this.colorants == null) {
			this.colorants = new ArrayList();
		}
		this.colorants.add(colorant);
	}

	/**
	 * Clamps the index into range instead of failing: with three colorants, -1 reads element 0 and
	 * 5 reads element 2. It returns null only when no colorant was ever added.
	 */
	public SpreadsheetColor getColorant(int index) {
		if (this.colorants == null) {
			return null;
		}
		if (index < 0) {
			index = 0;
		}
		if (index >= this.colorants.size()) {
			index = this.colorants.size() - 1;
		}
		return (SpreadsheetColor) this.colorants.get(index);
	}

	public int getColorantCount() {
		if (this.colorants == null) {
			return 0;
		}
		return this.colorants.size();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// An unknown type adds no prefix, so the result may start with a suffix or be empty.
		switch (type) {
		case GRAY:
			sb.append("灰度颜色空间");
			break;
		case RGB:
			sb.append("RGB颜色空间");
			break;
		case ARGB:
			sb.append("ARGB颜色空间");
			break;
		case SCRGB:
			sb.append("scRGB颜色空间");
			break;
		case CMYK:
			sb.append("CMYK颜色空间");
			break;
		case ACMYK:
			sb.append("ACMYK颜色空间");
			break;

		}
		if (this.getColorantCount() != 0) {
			sb.append(",带调色板");
		}
		if (this.getProfileName() != null) {
			sb.append(",带描述文件");
		}
		return sb.toString();
	}

	@Override
	public int getType() {
		return 3;
	}

	/**
	 * The colour space's id in its document: its resource name.
	 */
	public String getId() {
		return getName();
	}

	public void setId(String id) {
		setName(id);
	}
}
