/*
 * Font attribute set stored in a DomNode-backed AttributeSet under integer keys from an
 * eight-value range. Each getter reads its key and returns a fixed default when the key is unset,
 * asking the owning node's document for a named default font where one is reachable. Setters store
 * the default value through setValue and any other value through putValue, and isValid matches
 * exactly those per-key defaults. The parent given to setParent supplies both that document and
 * the inherited values computeDefault takes from an enclosing paragraph or sheet cell.
 */
package ralleza.office.dom.document;

import app.office.FontConfig;
import app.office.dom.DomNode;
import app.office.dom.PageDefaults;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;

import java.util.Enumeration;

public class FontProperties extends AttributeSet implements PageDefaults {

	
	
	/**
	 * Returns the font stored by setAsianFont; when unset it asks the document for
	 * DEFAULT_EAST_ASIA_FONT via getFontByName2, and builds a new FontConfig of that name only
	 * when there is no parent or document.
	 */
	public FontConfig getFillMode() {
		Object o = getValue(536936450);		
		if (o == null) {
			if (parent != null && parent.getDocument() != null) {
				return parent.getDocument().getFontByName2(DEFAULT_EAST_ASIA_FONT);
			}
			return new FontConfig(DEFAULT_EAST_ASIA_FONT);
		}
		return (FontConfig)o;
	}
	
	public void setAsianFont(FontConfig asianFontName) {
		if (DEFAULT_EAST_ASIA_FONT.equals(asianFontName)) {
			setValue(536936450, DEFAULT_EAST_ASIA_FONT);
		} else {
			putValue(536936450, asianFontName);
			
		}
	}
	
	public SpreadsheetColor getFontColor() {
		Object o = getValue(536936455);		
		if (o == null) {
			return DEFAULT_COLOR;
		}		
		return (SpreadsheetColor)o;
	}

	public void setFontColor(SpreadsheetColor fontColor) {		
		if (DEFAULT_COLOR.equals(fontColor)) {
			setValue(536936455, DEFAULT_COLOR);
		} else {
			putValue(536936455, fontColor);
		}
	}
	
	public float getFontSize() {
		Object o = getValue(536936453);		
		if (o == null) {
			return 12.5f;
		}	
		return ((Float)o).floatValue();
	}
		
	public void setFontSize(float _pts) {
		// Sizes within 0.1 of 12.5 snap to the default: 12.45 is stored as 12.5 through setValue,
		// while 12.7 is kept through putValue as a Float, which getFontSize casts back.
		if (Math.abs(12.5f - _pts) < 0.1) {
			setValue(536936453, Float.valueOf(12.5f));
		} else {
			putValue(536936453, _pts);
		}
	}
	
	public float getRelativeFontSize() {
		Object o = getValue(536936454);		
		if (o == null) {
			return 100f;
		}		
		return ((Float)o).floatValue();
	}

	/**
	 * Index 1 selects getFont; every other index, 0 included, uses the font from getFillMode. The
	 * stored size is passed through Units.toPoints.
	 */
	public FontInfo getFontByIndex(int idx) {
		FontConfig font = getFillMode();
		if (idx == 1) {
			font = getFont();
		}
		float fontSize = (float)Units.toPoints(getFontSize()); 
		return new FontInfo(font, fontSize);
	}

	public void setRelativeFontSize(float _rel) {
		// Same snapping as setFontSize around 100: 99.95 becomes 100, while 98 is stored as given.
		if (Math.abs(_rel - 100f) < 0.1) {
			setValue(536936454, Float.valueOf(100f));
		} else {
			putValue(536936454, _rel);
		}
	}

	public FontConfig getSpecialFont() {
		Object o = getValue(536936451);		
		// Unlike getFont and getFillMode, this returns null when the key is unset and there is no
		// parent or document.
		if (o == null) {
			if (parent != null && parent.getDocument() != null) {
				return parent.getDocument().getFontByName2(DEFAULT_LATIN_FONT);
			}
			return null;
		}
		return (FontConfig)o;
	}

	public void setSpecialFont(FontConfig f) {
		if (DEFAULT_LATIN_FONT.equals(f)) {
			setValue(536936451, DEFAULT_LATIN_FONT);
		} else {
			putValue(536936451, f);
		}
	}

	public boolean isBold() {
		Object o = getValue(536936452);		
		if (o == null) {			
			return false;
		}		
		return ((Boolean)o).booleanValue();
	}

	public void setBold(boolean _bold) {
		// false is the default and goes through setValue; true goes through putValue.
		if (!_bold) {
			setValue(536936452, Boolean.valueOf(false));
		}else {
			putValue(536936452, _bold);
		}
	}


	public FontConfig getFont() {
		Object o = getValue(536936449);		
		if (o == null) {
			if (parent != null && parent.getDocument() != null) {
				return parent.getDocument().getFontByName2(DEFAULT_FONT_NAME);
			}
			return new FontConfig(DEFAULT_FONT_NAME);
		}		
		return (FontConfig)o;
	}

	public void setFont(FontConfig fname) {		
		if (DEFAULT_FONT_NAME.equals(fname)) {
			setValue(536936449, DEFAULT_FONT_NAME);
		} else {
			putValue(536936449, fname);
		}
	}

	public FontProperties copyProperties() {		
		// The copy is built from the table's first child and receives neither the parent nor the
		// modified flag, so until setParent is called on it, computeDefault returns null and no
		// document lookup happens.
		return new FontProperties(table.getFirstChild());
	}

	@Override
	public String toString() {
		return getName();
	}
	
	
	private UofNode parent;
	public FontProperties(DomNode l) {
		super(l);
	}
	
	// Falls back to the font settings of the owning paragraph or sheet cell.
	@Override
	public Object computeDefault(Object key) {
		// Looks at the parent's parent, not the parent itself; for a sheet cell the value comes
		// from the cell style reached through its print settings. A null parent or any other
		// grandparent type gives null.
		if (parent == null) {
			return null;
		} else {
			if (parent.getParent() instanceof Paragraph2) {
				return ((Paragraph2)parent.getParent()).getFontProps().getValue(key);
			}
			if (parent.getParent() instanceof SheetCell) {
				return ((SheetCell)parent.getParent()).getPrintSettings().getCellStyle().getFontProps().getValue(key);
			}
			
			return null;
		}
	}


	@Override
	public boolean acceptsKey(Object key) {
		if (key instanceof Integer) {
			int key1 = ((Integer)key).intValue();
			// Only Integer keys from 536936448 to 536936455 inclusive pass: 536936453 does, while
			// the String "536936453" and 536936456 do not.
			if ((key1>=536936448) && (key1<=536936455)) {
				return true;
			}
		}
		return false;
	}
	

	@Override
	public boolean isValid(Object key, Object value) {
		
		// The key is parsed from its string form, so a non-numeric key throws
		// NumberFormatException. The value must be non-null for the listed keys, and equals(12.5f)
		// matches only a Float, so a Double 12.5 gives false.
		switch(Integer.parseInt(key.toString())) {			
			case 536936449:
				return value.equals(DEFAULT_FONT_NAME);
			case 536936450:
				return value.equals(DEFAULT_EAST_ASIA_FONT);
			case 536936451:
				return value.equals(DEFAULT_LATIN_FONT);
			case 536936452:
				return value.equals(false);			
			case 536936453:
				return value.equals(12.5f);            
			case 536936454:
				return value.equals(100f); 
			case 536936455:
				return value.equals(DEFAULT_COLOR); 
		}		
		return false;
	}

	
	public void copyFrom(FontProperties from) {		
		
		DomNode domnode = from.getTable();
		// Every accepted key of the source table is copied through putValue, default values
		// included; keys outside the range are skipped.
		for (Enumeration<?> e = domnode.children(); e.hasMoreElements() ;) {
		    Object _key = (Object) e.nextElement();
		    if (acceptsKey(_key)) {
		    	putValue(_key, domnode.get(_key));
			}
		}
	}

	public boolean isEqualTo(FontProperties from) {		
		return false;
	}

	public UofNode getParent4() {
		return parent;
	}

	public void setParent(UofNode e) {		
		parent = e;
	}

	@Override
	public String getName() {
		// Lists only the keys present, in a fixed order, each label followed by its value and a
		// comma, so the result ends with a comma or is empty; the bold flag is never listed.
		StringBuffer buffer = new StringBuffer();
		if (containsKey(536936450)) {
			buffer.append("亚洲字体:"+getFillMode().getFontName()+",");
		}
		if (containsKey(536936449)) {
			buffer.append("字体:"+getFont().getFontName()+",");
		}
		if (containsKey(536936451)) {
			buffer.append("特殊字体:"+getSpecialFont().getFontName()+",");
		}
		if (containsKey(536936453)) {
			buffer.append("字号:"+getFontSize()+",");
		}
		if (containsKey(536936454)) {
			buffer.append("相对字号:"+getRelativeFontSize()+",");
		}
		if (containsKey(536936455)) {
			buffer.append("字体颜色:"+SpreadsheetColor.nameOf(getFontColor())+",");
		}
		return buffer.toString();
	}

	@Override
	public AttributeSet duplicate() {
		return copyProperties();
	}
	@Override
	public Object clone() {
		return copyProperties();
	}
	
	

	/**
	 * Whether the set was edited since the flag was last cleared (FontHandler clears it on start).
	 */
	private boolean modified;

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}
}
