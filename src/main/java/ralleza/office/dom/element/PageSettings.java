/*
 * Typed view over an attribute table that stores page and slide settings under the integer keys
 * 1074003968 to 1074003991. Each getter reads one key and, when nothing is stored, returns a fixed
 * default, such as "" for the header, 1 column, "A4", or an 800 by 1200 page. Each setter stores
 * its default through setValue and any other value through putValue. isValid reports true only
 * when a value equals the default for its key. A separate string key "default" holds the
 * default-slide flag.
 */
package ralleza.office.dom.element;

import app.office.dom.DomNode;
import app.office.dom.DocumentDefaults3;
import app.office.dom.ShapeGeometry;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;

public class PageSettings extends AttributeSet implements DocumentDefaults3 {
	public PageSettings(DomNode node) {
		super(node);
	}

	@Override
	public AttributeSet duplicate() {
		// Builds a new PageSettings over getTable(); clone delegates here.
		return new PageSettings(this.getTable());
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
	public boolean isValid(Object k, Object value) {
		// Parses the key's string form as an int, so a non-numeric key such as "default" throws
		// NumberFormatException. Comparisons use equals on boxed values: for key 1074003976,
		// Integer 1 gives true, Integer 2 gives false, and Long 1L also gives false because the
		// types differ.
		switch (Integer.parseInt(k.toString())) {
		case 1074003968:
			return value.equals("");
		case 1074003969:
			return value.equals("");
		case 1074003970:
			return value.equals(defaultPageSetup);
		case 1074003971:
			return value.equals(defaultMargins);
		case 1074003972:
			return value.equals(true);
		case 1074003973:
			return value.equals(true);
		case 1074003974:
			return value.equals(true);
		case 1074003975:
			return value.equals(defaultAttributes);
		case 1074003976:
			return value.equals(1);
		case 1074003977:
			return value.equals(0);
		case 1074003978:
			return value.equals(true);
		case 1074003979:
			return value.equals(0);
		case 1074003980:
			// Float keys compare against Float constants, so a Double 90.0 does not match 90f.
			return value.equals(90f);
		case 1074003981:
			return value.equals(90f);
		case 1074003982:
			return value.equals(72F);
		case 1074003983:
			return value.equals(72F);
		case 1074003984:
			return value.equals("A4");
		case 1074003985:
			return value.equals(800f);
		case 1074003986:
			return value.equals(1200f);
		case 1074003987:
			// true == false is false, so this key is valid only for Boolean.FALSE.
			return value.equals(true == false);
		case 1074003989:
			return value.equals("");
		case 1074003990:
			return value.equals(0L);
		case 1074003991:
			return value.equals("");
		// Keys without a case, such as 1074003988, return false.
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean acceptsKey(Object key) {
		// Only Integer keys pass, so a Long or String with the same number is rejected. The range
		// is inclusive: 1074003991 is accepted and 1074003992 is rejected.
		if (key instanceof Integer) {
			int code = (Integer) key;
			if ((code >= 1074003968) && (code <= 1074003991)) {
				return true;
			} 
		}
		return false;
	}
	/**
	 * 获得当前文档页眉的文本
	 */
	public String getHeader() {
		Object header = this.getValue(1074003968);
		if (header == null) {
			return "";
		}
		// A stored value of another type makes this cast throw ClassCastException.
		return (String) header;
	}
	/**
	 * 设置当前文档页眉的文本
	 * @param header - 页眉的文本
	 */
	public void setHeader(String header) {
		// Only the empty string takes the setValue path; null is not equal to "" and goes to
		// putValue.
		if ("".equals(header)) {
			this.setValue(1074003968, "");
		} else {
			this.putValue(1074003968, header);
		}
	}
	/**
	 * 获得当前文档页脚的文本
	 */
	public String getFooter() {
		Object footer = this.getValue(1074003969);
		if (footer == null) {
			return "";
		}
		return (String) footer;
	}
	/**
	 * 设置当前文档页脚的文本
	 * @param footer - 页脚的文本
	 */
	public void setFooter(String footer) {
		if ("".equals(footer)) {
			this.setValue(1074003969, "");
		} else {
			this.putValue(1074003969, footer);
		}
	}

	public DocumentProperties getStyle6() {
		Object style = this.getValue(1074003970);
		if (style == null) {
			// With nothing stored, returns the defaultPageSetup constant itself; the content and
			// font family getters below follow the same pattern.
			return defaultPageSetup;
		}
		return (DocumentProperties) style;
	}

	public void setStyle(DocumentProperties style) {
		// Null restores the default; any other value, including an equal one, goes through
		// putValue.
		if (style == null) {
			this.setValue(1074003970, defaultPageSetup);
		} else {
			this.putValue(1074003970, style);
		}
	}

	public ChangeSet getContent() {
		Object content = this.getValue(1074003971);
		if (content == null) {
			return defaultMargins;
		}
		return (ChangeSet) content;
	}

	public void setContent(ChangeSet content) {
		if (content == null) {
			this.setValue(1074003971, defaultMargins);
		} else {
			this.putValue(1074003971, content);
		}
	}

	public boolean isBorderVisible() {
		Object border = this.getValue(1074003972);
		if (border == null) {
			return true;
		}
		return (Boolean) border;
	}

	public void setBorderVisible(boolean enabled) {
		// True goes through setValue and false through putValue; header and footer visibility use
		// the same split.
		if (enabled) {
			this.setValue(1074003972, true);
		} else {
			this.putValue(1074003972, enabled);
		}
	}

	public boolean isHeaderVisible() {
		Object headerLine = this.getValue(1074003973);
		if (headerLine == null) {
			return true;
		}
		return (Boolean) headerLine;
	}

	public void setHeaderVisible(boolean enabled) {
		if (enabled) {
			this.setValue(1074003973, true);
		} else {
			this.putValue(1074003973, enabled);
		}
	}

	public boolean isFooterVisible() {
		Object footerLine = this.getValue(1074003974);
		if (footerLine == null) {
			return true;
		}
		return (Boolean) footerLine;
	}

	public void setFooterVisible(boolean enabled) {
		if (enabled) {
			this.setValue(1074003974, true);
		} else {
			this.putValue(1074003974, enabled);
		}
	}

	public FillStyle getFontFamily() {
		Object columnSpacing = this.getValue(1074003975);
		if (columnSpacing == null) {
			return defaultAttributes;
		}
		return (FillStyle) columnSpacing;
	}

	public void setFontFamily(FillStyle spacing) {
		// The test is defaultAttributes.equals, so null goes to putValue and a match depends on
		// FillStyle.equals.
		if (defaultAttributes.equals(spacing)) {
			this.setValue(1074003975, defaultAttributes);
		} else {
			this.putValue(1074003975, spacing);
		}
	}

	public int getColumns() {
		Object columns = this.getValue(1074003976);
		if (columns == null) {
			return 1;
		}
		// The stored value must be an Integer, because the cast fails for other number types.
		return (Integer) columns;
	}

	public void setColumns(int columns) {
		if (1 == columns) {
			this.setValue(1074003976, 1);
		} else {
			this.putValue(1074003976, columns);
		}
	}

	public int getRows() {
		Object rows = this.getValue(1074003977);
		if (rows == null) {
			return 0;
		}
		return (Integer) rows;
	}

	public void setRows(int rows) {
		if (0 == rows) {
			this.setValue(1074003977, 0);
		} else {
			this.putValue(1074003977, rows);
		}
	}

	public boolean isEditable() {
		Object editable = this.getValue(1074003978);
		if (editable == null) {
			return true;
		}
		return (Boolean) editable;
	}

	public void setEditable(boolean enabled) {
		if (true == enabled) {
			this.setValue(1074003978, true);
		} else {
			this.putValue(1074003978, enabled);
		}
	}

	public int getSpacing() {
		Object spacing = this.getValue(1074003979);
		if (spacing == null) {
			return 0;
		}
		return (Integer) spacing;
	}

	public void setSpacing(int spacing) {
		if (0 == spacing) {
			this.setValue(1074003979, 0);
		} else {
			this.putValue(1074003979, spacing);
		}
	}

	public float getHorizontalDpi() {
		// Horizontal dpi uses key 1074003983 with a default of 72, and page-height dpi uses
		// 1074003982 with 72. Page-width dpi uses 1074003980 and vertical dpi uses 1074003981,
		// both with 90.
		Object resolutionY = this.getValue(1074003983);
		if (resolutionY == null) {
			return 72f;
		}
		return (Float) resolutionY;
	}

	public void setHorizontalDpi(float dpi) {
		if (Math.abs(dpi - 72F) < 0) {
			this.setValue(1074003983, 72F);
		} else {
			this.putValue(1074003983, dpi);
		}
	}

	public float getPageWidthDpi() {
		Object resolutionX = this.getValue(1074003980);
		if (resolutionX == null) {
			return 90f;
		}
		return (Float) resolutionX;
	}

	public void setPageWidthDpi(float dpi) {
		if (Math.abs(dpi - 90F) < 0) {
			this.setValue(1074003980, 90f);
		} else {
			this.putValue(1074003980, dpi);
		}
	}

	public float getVerticalDpi() {
		Object resolutionY = this.getValue(1074003981);
		if (resolutionY == null) {
			return 90f;
		}
		return (Float) resolutionY;
	}

	public void setVerticalDpi(float dpi) {
		if (Math.abs(dpi - 90F) < 0) {
			this.setValue(1074003981, 90F);
		} else {
			this.putValue(1074003981, dpi);
		}
	}

	public float getPageHeightDpi() {
		Object resolutionX = this.getValue(1074003982);
		if (resolutionX == null) {
			return 72f;
		}
		return (Float) resolutionX;
	}

	public void setPageHeightDpi(float dpi) {
		if (Math.abs(dpi - 72F) < 0) {
			this.setValue(1074003982, 72F);
		} else {
			this.putValue(1074003982, dpi);
		}
	}

	public String getPaperSize() {
		Object paperSize = this.getValue(1074003984);
		if (paperSize == null) {
			return "A4";
		}
		return (String) paperSize;
	}

	public void setPaperSize(String paperSize) {
		// Compares ignoring case, so "a4" is stored as "A4" through setValue; null goes to
		// putValue.
		if ("A4".equalsIgnoreCase(paperSize)) {
			this.setValue(1074003984, "A4");
		} else {
			this.putValue(1074003984, paperSize);
		}
	}

	public float getPageWidth() {
		Object width = this.getValue(1074003985);
		if (width == null) {
			return 800f;
		}
		return (Float) width;
	}

	public void setPageWidth(float width) {
		if (Math.abs(width - 800F) < 0) {
			this.setValue(1074003985, 800F);
		} else {
			this.putValue(1074003985, width);
		}
	}

	public float getPageHeight() {
		Object height = this.getValue(1074003986);
		if (height == null) {
			return 1200f;
		}
		return (Float) height;
	}

	public void setPageHeight(float height) {
		if (Math.abs(1200F - height) < 0) {
			this.setValue(1074003986, 1200F);
		} else {
			this.putValue(1074003986, height);
		}
	}

	public boolean isLandscape() {
		Object landscape = this.getValue(1074003987);
		if (landscape == null) {
			return (true == false);
		}
		return (Boolean) landscape;
	}

	public void setLandscape(boolean landscape) {
		// true differs from the default false, so it goes to putValue; false is written through
		// setValue.
		if ((true == false) != landscape) {
			this.putValue(1074003987, landscape);
		} else {
			this.setValue(1074003987, (true == false));
		}
	}

	public String getDescription() {
		Object foreground = this.getValue(1074003989);
		if (foreground == null) {
			return "";
		}
		// Uses toString rather than a cast, so any stored type is accepted here.
		return foreground.toString();
	}

	public void setDescription(String foreground) {
		if ("".equals(foreground)) {
			this.setValue(1074003989, "");
		} else {
			this.putValue(1074003989, foreground);
		}
	}

	public long getSequence() {
		Object id = this.getValue(1074003990);
		if (id == null) {
			return 0;
		}
		// The stored value must be a Long; an Integer would make this cast throw.
		return (Long) id;
	}

	public void setSequence(long id) {
		if (id == 0) {
			// Stores a boxed Long 0L, matching the Long constant that isValid compares against.
			this.setValue(1074003990, 0L);
		} else {
			this.putValue(1074003990, id);
		}
	}

	public String getLabel() {
		Object label = this.getValue(1074003991);
		if (label == null) {
			return "";
		}
		return (String) label;
	}

	public void setLabel(String label) {
		// Unlike setHeader, this tests for null: null becomes "" through setValue, while "" itself
		// goes through putValue.
		if (label == null) {
			this.setValue(1074003991, "");
		} else {
			this.putValue(1074003991, label);
		}
	}

	@Override
	public Object clone() {
		return this.duplicate();
	}

	/**
	 * The slide's id: the value the slide reader and writer keep as 演:标识符 (the header key).
	 */
	public String getId() {
		return getHeader();
	}

	public void setId(String id) {
		// Writes the header key, so setId and setHeader overwrite each other.
		setHeader(id);
	}

	public void setWidth(float width) {
		// Forwards to setPageWidth; setHeight likewise forwards to setPageHeight.
		setPageWidth(width);
	}

	public void setHeight(float height) {
		setPageHeight(height);
	}

	/**
	 * Whether this is the presentation's default slide.
	 */
	public boolean isDefault() {
		// Boolean.TRUE.equals gives false when the key is absent or holds a non-Boolean value.
		return Boolean.TRUE.equals(this.getValue("default"));
	}

	public void setDefault(boolean isDefault) {
		// Uses the string key "default", which lies outside the integer range handled by
		// acceptsKey and isValid.
		this.putValue("default", Boolean.valueOf(isDefault));
	}
}
