/*
 * Stores chart character formatting as attributes on the node given to the constructor, with each
 * property under its own integer key from 806354964 to 806354992. Every getter reads its key
 * through getValue and falls back to a fixed default when the result is null. Most setters send a
 * value equal to that default through setValue and any other value through putValue. isValid
 * reports whether a value equals the default for its key, and acceptsKey limits the class to that
 * key range. buildFont turns the stored font choice, size, bold and italic into a FontInfo.
 */
package ralleza.office.dom.chart;

import app.office.FontConfig;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.LineStyle;

/**
 * 字体属性设置
 */
public class CharacterFormat extends ChartObject implements ChartStyle, ChartAttributes {

	public CharacterFormat(DomNode node) {
		super(node);
	}

	@Override
	public byte getFillMode() {
		// A null from getValue means nothing is held for the key, so the getter returns 2. Any
		// stored value must be a Byte, or the cast throws ClassCastException.
		Object value = getValue(806354964);
		if (value == null)
			return 2;
		return ((Byte) value).byteValue();
	}

	@Override
	public void setFillMode(byte fillMode) {
		// The default 2 goes through setValue and every other mode through putValue. Most setters
		// below use the same split.
		if (fillMode == 2)
			setValue(806354964, (byte) 2);
		else
			putValue(806354964, fillMode);
	}

	@Override
	public byte getBorderStyle() {
		Object value = getValue(806354965);
		if (value == null)
			return 0;
		return ((Byte) value).byteValue();
	}

	@Override
	public void setBorderStyle(byte borderStyle) {
		if (borderStyle == 0)
			setValue(806354965, (byte) 0);
		else
			putValue(806354965, borderStyle);
	}

	@Override
	public byte getAlignment() {
		Object value = getValue(806354966);
		if (value == null)
			return 3;
		return ((Byte) value).byteValue();
	}

	@Override
	public void setAlignment(byte alignment) {
		if (alignment == 3)
			setValue(806354966, (byte) 3);
		else
			putValue(806354966, alignment);

	}

	@Override
	public FontConfig getFontName() {
		Object value = getValue(806354967);
		if (value == null) {
			if (owner != null) {

			}
			return null;
		} else
			return (FontConfig) value;
	}

	@Override
	public void setFontName(FontConfig fontName) {
		if ("Times New Roman".equals(fontName))
			setValue(806354967, "Times New Roman");
		else
			putValue(806354967, fontName);
	}

	@Override
	public FontConfig getEastAsiaFont() {
		Object value = getValue(806354968);
		if (value == null) {

			return null;
		} else
			return (FontConfig) value;
	}

	@Override
	public void setEastAsiaFont(FontConfig fontName) {
		if ("宋体".equals(fontName))
			setValue(806354968, "宋体");
		else
			putValue(806354968, fontName);
	}

	@Override
	public SpreadsheetColor getColor() {
		Object value = getValue(806354970);
		if (value == null) {
			// With nothing stored, the inherited defaultColor is returned. isValid compares
			// against this same object for this key.
			return defaultColor;
		} else {
			return (SpreadsheetColor) value;
		}
	}

	@Override
	public void setColor(SpreadsheetColor color) {
		// equals is called on defaultColor, so a null color does not throw here and goes on to
		// putValue.
		if (defaultColor.equals(color))
			setValue(806354970, defaultColor);
		else
			putValue(806354970, color);
	}

	@Override
	public float getFontSize() {
		Object value = getValue(806354969);
		if (value == null) {
			return 12.0F;
		} else
			return ((Float) value).floatValue();
	}

	@Override
	public void setFontSize(float fontSize) {
		// Any size within 0.1 of 12 counts as the default and is stored as exactly 12.0F. For
		// example, 12.05 becomes 12.0 through setValue, while 11.8 stays 11.8 through putValue.
		if (Math.abs(12.0F - fontSize) < 0.1)
			setValue(806354969, 12.0F);
		else
			putValue(806354969, fontSize);
	}

	@Override
	public boolean isBold() {
		// Bold and italic both default to false, so only true is written with putValue.
		Object value = getValue(806354971);
		if (value == null) {
			return false;
		} else
			return ((Boolean) value).booleanValue();
	}

	@Override
	public void setBold(boolean bold) {
		if (!bold)
			setValue(806354971, false);
		else
			putValue(806354971, bold);
	}

	@Override
	public boolean isItalic() {
		Object value = getValue(806354972);
		if (value == null) {
			return false;
		} else
			return ((Boolean) value).booleanValue();
	}

	@Override
	public void setItalic(boolean italic) {
		if (!italic)
			setValue(806354972, false);
		else
			putValue(806354972, italic);
	}

	@Override
	public LineStyle getBackground() {
		Object value = getValue(806354973);
		if (value == null)
			return defaultLineStyle;
		else
			return (LineStyle) value;
	}

	@Override
	public void setBackground(LineStyle background) {
		// A null background is stored as defaultLineStyle, which is also what the getter returns
		// when nothing is stored.
		if (background == null)
			setValue(806354973, defaultLineStyle);
		else
			putValue(806354973, background);
	}

	@Override
	public boolean isUnderline() {
		Object value = getValue(806354974);
		if (value == null) {
			// Unlike bold and italic, underline defaults to true. So true is the value routed to
			// setValue, and false is the one kept with putValue.
			return true;
		} else
			return ((Boolean) value).booleanValue();
	}

	@Override
	public void setUnderline(boolean underline) {
		if (underline)
			setValue(806354974, true);
		else
			putValue(806354974, underline);
	}

	@Override
	public byte getVerticalAlign() {
		Object value = getValue(806354975);
		if (value == null)
			return 11;
		else
			return ((Byte) value).byteValue();
	}

	@Override
	public void setVerticalAlign(byte verticalAlign) {
		if (verticalAlign == 11)
			setValue(806354975, (byte) 11);
		else
			putValue(806354975, verticalAlign);
	}

	@Override
	public String getText() {
		Object value = getValue(806354976);
		if (value == null)
			return "";
		else
			return ((String) value).toString();
	}

	@Override
	public void setText(String text) {
		// Null text is stored as the empty string, which is also the getter's default.
		if (text == null)
			setValue(806354976, "");
		else
			putValue(806354976, text);
	}

	@Override
	public float getSpacing() {
		Object value = getValue(806354978);
		// The default is the small negative value -1e-06F. The setter below uses exact float
		// equality, so only that exact value takes the setValue path.
		if (value == null)
			return -1e-06F;
		else
			return ((Float) value).floatValue();
	}

	@Override
	public void setSpacing(float spacing) {
		if (spacing == -1e-06F)
			setValue(806354978, -1e-06F);
		else
			putValue(806354978, spacing);
	}

	@Override
	public float getScaleX() {
		Object value = getValue(806354977);
		if (value == null)
			return -1e-06F;
		else
			return ((Float) value).floatValue();
	}

	@Override
	public void setScaleX(float scaleX) {
		if (scaleX == -1e-06F)
			setValue(806354977, -1e-06F);
		else
			putValue(806354977, scaleX);
	}

	@Override
	public float getScaleY() {
		Object value = getValue(806354979);
		// Scale Y defaults to 0, not to the -1e-06F used by scale X and spacing.
		if (value == null)
			return 0.0F;
		else
			return ((Float) value).floatValue();
	}

	@Override
	public void setScaleY(float scaleY) {
		if (scaleY == 0.0F)
			setValue(806354979, 0.0F);
		else
			putValue(806354979, scaleY);
	}

	@Override
	public float getOffsetX() {
		Object value = getValue(806354980);
		if (value == null)
			return 0.0F;
		else
			return ((Float) value).floatValue();
	}

	@Override
	public void setOffsetX(float offsetX) {
		if (offsetX == 0.0F)
			setValue(806354980, 0.0F);
		else
			putValue(806354980, offsetX);
	}

	@Override
	public float getOffsetY() {
		Object value = getValue(806354981);
		if (value == null)
			return 0.0F;
		else
			return ((Float) value).floatValue();
	}

	@Override
	public void setOffsetY(float offsetY) {
		if (offsetY == 0.0F)
			setValue(806354981, 0.0F);
		else
			putValue(806354981, offsetY);
	}

	@Override
	public byte getLineCap() {
		Object value = super.getValue(806354982);
		if (value == null)
			return 0;
		else
			return ((Byte) value).byteValue();
	}

	@Override
	public void setLineCap(byte byLineCap) {
		if (byLineCap == 0)
			setValue(806354982, (byte) 0);
		else
			putValue(806354982, byLineCap);
	}

	@Override
	public boolean isVisible() {
		// Visible defaults to true, so only false goes through putValue.
		Object value = super.getValue(806354983);
		if (value == null)
			return true;
		else
			return ((Boolean) value).booleanValue();
	}

	@Override
	public void setVisible(boolean fVisible) {
		if (fVisible)
			setValue(806354983, true);
		else
			putValue(806354983, fVisible);
	}

	@Override
	public boolean isEnabled() {
		Object value = super.getValue(806354984);
		if (value == null)
			return false;
		else
			return ((Boolean) value).booleanValue();
	}

	@Override
	public void setEnabled(boolean fEnabled) {
		if (!fEnabled)
			setValue(806354984, false);
		else
			putValue(806354984, fEnabled);
	}

	@Override
	public boolean isLocked() {
		Object value = super.getValue(806354985);
		if (value == null)
			return false;
		else
			return ((Boolean) value).booleanValue();
	}

	@Override
	public void setLocked(boolean fLocked) {
		if (!fLocked)
			setValue(806354985, false);
		else
			putValue(806354985, fLocked);
	}

	@Override
	public int getRows() {
		Object value = getValue(806354986);
		// Rows, columns and index all default to 1, and each setter sends exactly 1 through
		// setValue.
		if (value == null)
			return 1;
		else
			return ((Integer) value).intValue();
	}

	@Override
	public void setRows(int cRows) {
		if (cRows == 1)
			setValue(806354986, 1);
		else
			putValue(806354986, cRows);
	}

	@Override
	public int getColumns() {
		Object value = getValue(806354987);
		if (value == null)
			return 1;
		else
			return ((Integer) value).intValue();
	}

	@Override
	public void setColumns(int cColumns) {
		if (cColumns == 1)
			setValue(806354987, 1);
		else
			putValue(806354987, cColumns);
	}

	@Override
	public void setIndex(int cIndex) {
		if (cIndex == 1)
			setValue(806354988, 1);
		else
			putValue(806354988, cIndex);
	}

	@Override
	public int getIndex() {
		Object value = getValue(806354988);
		if (value == null)
			return 1;
		else
			return ((Integer) value).intValue();
	}

	@Override
	public boolean isHidden() {
		Object value = super.getValue(806354989);
		if (value == null)
			return false;
		else
			return ((Boolean) value).booleanValue();
	}

	@Override
	public void setHidden(boolean fHidden) {
		if (!fHidden)
			setValue(806354989, false);
		else
			putValue(806354989, fHidden);
	}

	@Override
	public byte getPriority() {
		// Priority is held as a Byte with default 1. An Integer stored under this key would fail
		// the cast.
		Object value = super.getValue(806354990);
		if (value == null)
			return 1;
		else
			return ((Byte) value).byteValue();
	}

	@Override
	public void setPriority(byte cPriority) {
		if (cPriority == 1)
			setValue(806354990, (byte) 1);
		else
			putValue(806354990, cPriority);
	}

	@Override
	public void setWeight(int weight) {

		// Weight and size both default to 0 and are read back as Integer.
		if (weight == 0)
			setValue(806354991, 0);
		else
			putValue(806354991, weight);
	}

	@Override
	public int getWeight() {
		Object object = getValue(806354991);
		if (object == null)
			return 0;
		else
			return ((java.lang.Integer) object).intValue();
	}

	@Override
	public void setSize(int size) {
		if (size == 0)
			setValue(806354992, 0);
		else
			putValue(806354992, size);
	}

	@Override
	public int getSize() {
		Object object = getValue(806354992);
		if (object == null)
			return 0;
		else
			return ((java.lang.Integer) object).intValue();
	}

	/**
	 * Uses the east asian font unless the argument is 1, then the latin font name.
	 */
	public FontInfo buildFont(int pointSize) {
		// The east Asian font is read first and is replaced by the latin font only when the
		// argument is exactly 1. Any other number, including a real point size, keeps the east
		// Asian font.
		FontConfig spreadsheetFont = getEastAsiaFont();
		if (pointSize == 1) {
			spreadsheetFont = getFontName();
		}
		// The stored size is multiplied by Units.FONT_SIZE_SCALE. With nothing stored, the
		// FontInfo gets 12 times that factor.
		float size = getFontSize() * Units.FONT_SIZE_SCALE;
		FontInfo font = new FontInfo(spreadsheetFont, size);
		// Only bold and italic are copied across. Underline, color and the other attributes are
		// not passed to the FontInfo.
		font.setBold(isBold());
		font.setItalic(isItalic());
		return font;
	}

	@Override
	public AttributeSet duplicate() {
		// Builds a new CharacterFormat over the inherited table field. No attribute values are
		// copied one by one here.
		return new CharacterFormat(table);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Object computeDefault(Object key) {

		return null;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// The key is turned into an int through its string form, so both an Integer and a numeric
		// string work. Any other text throws NumberFormatException.
		int index = Integer.parseInt(key.toString());
		switch (index) {
		// Each case answers true only when the value equals that key's default, and the boxed type
		// decides the match. For example, a Byte 2 matches this case, but an Integer 2 does not. A
		// null value under any listed key throws NullPointerException.
		case 806354964:
			return value.equals((byte) 2);
		case 806354965:
			return value.equals((byte) 0);
		case 806354966:
			return value.equals((byte) 3);
		case 806354967:
			return value.equals("Times New Roman");
		case 806354968:
			return value.equals("宋体");
		case 806354969:
			// Float equality is exact here, so 12.05F does not match, although setFontSize would
			// store it as 12.0F.
			return value.equals(12.0F);
		case 806354971:
			return value.equals(false);
		case 806354972:
			return value.equals(false);
		case 806354974:
			return value.equals(true);
		case 806354975:
			return value.equals((byte) 11);
		case 806354986:
			return value.equals(1);
		case 806354987:
			return value.equals(1);
		case 806354988:
			return value.equals(1);
		case 806354983:
			return value.equals(true);
		case 806354984:
			return value.equals(false);
		case 806354985:
			return value.equals(false);
		case 806354982:
			return value.equals((byte) 0);
		case 806354976:
			return value.equals("");
		case 806354977:
			return value.equals(-1e-06F);
		case 806354978:
			return value.equals(-1e-06F);
		case 806354979:
			return value.equals(0.0F);
		case 806354980:
			return value.equals(0.0F);
		case 806354981:
			return value.equals(0.0F);
		case 806354970:
			return value.equals(defaultColor);
		case 806354973:
			return value.equals(defaultLineStyle);
		case 806354989:
			return value.equals(false);
		case 806354990:
			return value.equals((byte) 1);
		case 806354991:
			return value.equals(0);
		case 806354992:
			return value.equals(0);
		// Only keys outside the listed set reach this branch, and they are reported invalid.
		default:
			break;
		}

		return false;
	}

	@Override
	public boolean acceptsKey(Object key) {
		// Unlike isValid, this requires the key to be an Integer. A String key throws
		// ClassCastException, and a null key throws NullPointerException when it is unboxed.
		int index = ((Integer) key).intValue();

		// The accepted range 806354964 to 806354992 covers exactly the 29 keys used above, and
		// each of them has a case in isValid.
		return index >= 806354964 && index <= 806354992;
	}

	@Override
	public Object clone() {
		// Delegates to duplicate, so clone returns an AttributeSet built the same way rather than
		// a field-by-field copy from Object.clone.
		return duplicate();
	}
}
