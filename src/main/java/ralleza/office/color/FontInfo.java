/*
 * Describes a font as a family held in a FontConfig plus a map of TextAttribute values for size,
 * weight and posture, from which getFont derives an AWT Font once and caches it. Instances built
 * from a name share FontConfig objects through a static name-keyed map, so renaming a shared
 * config through setFamily reaches every FontInfo holding it. Bold and italic are read back from
 * the attribute map, combined into AWT style bits for keys and matching, and written to and read
 * from a fontInfo XML element.
 */
package ralleza.office.color;

import app.office.FontConfig;
import ralleza.util.StringTool;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FontInfo {
	/**
	 * Maps a family name to the one FontConfig shared by every FontInfo built by that name;
	 * entries are added, never removed.
	 */
	private static Map FONT_CACHE = new HashMap();

	private FontConfig fontConfig;
	private int sizeUnit = 3;
	/**
	 * Holds SIZE as set by every constructor, WEIGHT only when not regular and POSTURE only when
	 * italic; a missing key means the regular value.
	 */
	private Map attributes = new HashMap(4);
	/**
	 * Built on the first getFont call and not cleared in this class, so attribute changes made
	 * afterwards do not reach the returned Font.
	 */
	Font cachedFont = null;

	public static FontInfo fromFont(Font font) {
		FontInfo fi = new FontInfo(font.getName(), font.getSize());
		fi.setItalic(font.isItalic());
		fi.setBold(font.isBold());
		return fi;
	}

	public FontInfo(String name, float size) {
		this(name, size, false, false);
	}

	private FontInfo(String name, float fontSize, boolean bold, boolean italic) {
		if (FONT_CACHE.containsKey(name)) {
			fontConfig = (FontConfig) FONT_CACHE.get(name);
		} else {
			fontConfig = new FontConfig(name);
			FONT_CACHE.put(name, fontConfig);
		}

		setSize(fontSize);
		setBold(bold);
		setItalic(italic);
	}

	public FontInfo(FontConfig fc) {
		this(fc, 12f);
	}

	public FontInfo(FontConfig fc, float fontSize) {
		this.fontConfig = fc;
		setSize(fontSize);
		setBold(fc.isKerning());
		setItalic(fc.isEmbedAll());
	}

	public boolean isUnderline() {
		return false;
	}

	public void setUnderline(boolean underline) {
	}

	public boolean isBold() {
		if (attributes.containsKey(TextAttribute.WEIGHT)) {
			// Any weight above regular counts as bold, so SEMIBOLD (1.25) reports true.
			return (Float) attributes.get(TextAttribute.WEIGHT) > TextAttribute.WEIGHT_REGULAR.floatValue();
		}

		return false;
	}

	public void setBold(boolean bold) {
		if (bold) {
			setWeight(TextAttribute.WEIGHT_BOLD.floatValue());
		} else {
			setWeight(TextAttribute.WEIGHT_REGULAR.floatValue());
		}
	}

	public boolean isItalic() {
		if (attributes.containsKey(TextAttribute.POSTURE)) {
			return (Float) attributes.get(TextAttribute.POSTURE) > TextAttribute.POSTURE_REGULAR.floatValue();
		}

		return false;
	}

	public void setItalic(boolean italic) {

		if (italic) {
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		} else {
			attributes.remove(TextAttribute.POSTURE);
		}
	}

	public boolean isStrikethrough() {
		return false;
	}

	public void setStrikethrough(boolean strikethrough) {
	}

	public String getFamily() {
		return fontConfig.getFontName();
	}

	public void setFamily(String family) {
		fontConfig.setFontName(family);
	}

	public float getSize() {
		return (Float) attributes.get(TextAttribute.SIZE);
	}

	public void setSize(float size) {
		attributes.put(TextAttribute.SIZE, size);
	}

	public float getWeight() {
		if (!attributes.containsKey(TextAttribute.WEIGHT)) {
			return TextAttribute.WEIGHT_REGULAR.floatValue();
		}
		return (Float) attributes.get(TextAttribute.WEIGHT);
	}

	/**
	 * Accepts two scales. Below 2.76 the value is read as a TextAttribute weight where 1.0 is
	 * regular and 2.0 bold: 2.0 falls under 2.01 and stores WEIGHT_BOLD, while 1.0 removes the
	 * key. From 2.76 up it is read as a numeric 100 to 900 weight: 700 is under 750 and stores
	 * WEIGHT_BOLD, and 400 removes the key. Values from 2.76 up to 150 land in EXTRA_LIGHT.
	 */
	public void setWeight(float weight) {

		if (weight < 0.51f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_EXTRA_LIGHT);
		} else if (weight < 0.76f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_LIGHT);
		} else if (weight < 0.885f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_DEMILIGHT);
		} else if (weight < 1.01f) {
			attributes.remove(TextAttribute.WEIGHT);
		} else if (weight < 1.26f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_SEMIBOLD);
		} else if (weight < 1.51f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_MEDIUM);
		} else if (weight < 1.76f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_DEMIBOLD);
		} else if (weight < 2.01f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		} else if (weight < 2.26f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_HEAVY);
		} else if (weight < 2.51f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_EXTRABOLD);
		} else if (weight < 2.76f) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_ULTRABOLD);
		} else {
			if (weight < 150)
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_EXTRA_LIGHT);
			else if (weight < 250)
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_LIGHT);
			else if (weight < 350)
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_DEMILIGHT);
			else if (weight < 450)
				attributes.remove(TextAttribute.WEIGHT);
			else if (weight < 550)
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_SEMIBOLD);
			else if (weight < 625)
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_MEDIUM);
			else if (weight < 675)
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_DEMIBOLD);
			else if (weight < 750)
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
			else if (weight < 850)
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_HEAVY);
			else if (weight < 950)
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_EXTRABOLD);
			else
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_ULTRABOLD);
		}
	}

	public Font getFont() {
		if (cachedFont == null) {
			cachedFont = fontConfig.getFont().deriveFont(attributes);
		}

		return cachedFont;
	}

	public int getStyle() {
		int style = Font.PLAIN;

		if (isBold()) {
			style |= Font.BOLD;
		}

		if (isItalic()) {
			style |= Font.ITALIC;
		}

		return style;
	}

	public void applyScale() {
		setSize(getSize() * Units.conversionFactor(sizeUnit, 3));
	}

	public int getBaseline() {
		// Truncates toward zero: size 12 gives 12 × 11 × 0.859375 = 113.4375, returned as 113.
		return (int) (getSize() * 11 * 0.859375f);
	}

	public FontInfo copy() {
		// Goes through the name constructor, so the copy shares the cached FontConfig for that
		// name. Weight collapses to bold or regular, so a SEMIBOLD source yields a WEIGHT_BOLD
		// copy, and no cached Font is carried over.
		FontInfo fi = new FontInfo(getFamily(), getSize());
		fi.setBold(isBold());
		fi.setItalic(isItalic());
		fi.setUnderline(isUnderline());
		return fi;
	}

	public String toKeyString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(getFamily());
		buffer.append(":");
		buffer.append(StringTool.getStrValue(getSize(), 1));
		buffer.append(":");
		buffer.append(getStyle());
		return buffer.toString();
	}

	/**
	 * Fonts match when family names are equal, sizes differ by at most 0.1 and the bold and italic
	 * style bits agree; exact weight and posture values are not compared.
	 */
	public boolean matches(FontInfo fontInfo) {

		if (!getFamily().equals(fontInfo.getFamily()))
			return false;

		if (Math.abs(getSize() - fontInfo.getSize()) > 0.1)
			return false;
		if (getStyle() != fontInfo.getStyle())
			return false;
		return true;
	}

	public Element toXml(Document doc) {
		Element elem = doc.createElement("fontInfo");

		elem.setAttribute("baseline", String.valueOf(this.getBaseline()));
		elem.setAttribute("fontSize", String.valueOf(this.getSize()));
		elem.setAttribute("isBold", String.valueOf(this.isBold()));
		elem.setAttribute("isItatic", String.valueOf(this.isItalic()));
		elem.setAttribute("isUnderline", String.valueOf(this.isUnderline()));
		elem.setAttribute("fontName", this.getFamily());
		return elem;
	}

	public Object fromXml(Element element) {

		// Returns null for a missing or differently named element; otherwise it updates this
		// instance in place and returns it.
		if (null == element || !"fontInfo".equals(element.getNodeName())) {
			return null;
		}

		// These attribute keys, isItatic included, must stay identical to those written by toXml;
		// a fontSize that is not a number makes Float.valueOf throw NumberFormatException.
		this.setSize(Float.valueOf(element.getAttribute("fontSize")));
		this.setBold(Boolean.valueOf(element.getAttribute("isBold")));
		this.setItalic(Boolean.valueOf(element.getAttribute("isItatic")));
		this.setUnderline(Boolean.valueOf(element.getAttribute("isUnderline")));
		String name = element.getAttribute("fontName");
		// When this instance holds the shared config registered for its current family, it
		// switches to the shared config for the new name instead of renaming the shared one;
		// otherwise its own config is renamed in place.
		if (FONT_CACHE.get(getFamily()) == fontConfig) {
			if (FONT_CACHE.containsKey(name)) {
				fontConfig = (FontConfig) FONT_CACHE.get(name);
			} else {
				fontConfig = new FontConfig(name);
				FONT_CACHE.put(name, fontConfig);
			}
		} else {
			this.setFamily(name);
		}

		return this;
	}

	public FontConfig getFamilyObject() {
		return this.fontConfig;
	}
}
