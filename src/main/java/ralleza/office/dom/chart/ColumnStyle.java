/*
 * Exposes a chart column's type, name, count, flags, index, title, width, parent line style, data
 * source, fill color and font settings as typed getters and setters over integer-keyed attributes
 * kept by the ChartObject base. Each getter reads its attribute and falls back to a fixed default
 * when the attribute is absent. Each setter sends a value equal to that default through
 * setDefaultAttribute and stores any other value through setAttribute. isValid reports whether a
 * stored value equals its key's default, acceptsKey admits the keys declared at the bottom, and
 * toFont turns the font attributes into a FontInfo.
 */
package ralleza.office.dom.chart;

import app.office.FontConfig;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.LineStyle;

/**
 * 图表列的属性
 */
public class ColumnStyle extends ChartObject implements ChartAttributes {
	
	/**
	 * The node is handed to the base class and reused as this.table by duplicate.
	 */
	public ColumnStyle(DomNode table){
		super(table);
	}

	/**
	 * An absent attribute reads as "column", the same string setType treats as the default, so a
	 * fresh style and one set to "column" report the same type.
	 */
	public  String getType( ) {
		Object value = getAttribute(COLUMN_TYPE);
		if( value == null )
			return "column"; 
		else
			return ((String)value);
	}

	/**
	 * Only the exact string "column" is routed to setDefaultAttribute; any other string, null
	 * included, is stored through setAttribute.
	 */
	public  void setType(String type) {
		 if ("column".equals(type)) {
		     setDefaultAttribute(COLUMN_TYPE, COLUMN_DEFAULT_TYPE);
		 }else {
		     setAttribute(COLUMN_TYPE, type);
			}
	}

	/**
	 * Reads the value written by setName; the overriding getName further down is a different
	 * method that returns null. An absent name reads as the empty string.
	 */
	public String getColumnName( ) {
		Object value = getAttribute(COLUMN_NAME );
		if( value == null )
			return ""; 
		else
			return ((String)value);
	}

	/**
	 * The empty string is the default; null is not equal to "" and is therefore stored through
	 * setAttribute.
	 */
	public  void setName(String name) {
		 if ("".equals(name)) {
		     setDefaultAttribute(COLUMN_NAME, COLUMN_DEFAULT_NAME);
		 }else {
		     setAttribute(COLUMN_NAME, name);
			}
	}

	/**
	 * The count is stored boxed as an Integer, and absence reads as 0, so a count of 0 and an
	 * unset count cannot be told apart.
	 */
	public int getCount( ) {
		Object value = getAttribute(COLUMN_CHARTCOUNT );
		if( value == null )
			return 0; 
		else
			return ((Integer) value);
	}

	public  void setCount(int count) {
		 if (count == 0) {
		     setDefaultAttribute(COLUMN_CHARTCOUNT, COLUMN_DEFAULT_COUNT);
		 }else {
		     setAttribute(COLUMN_CHARTCOUNT, count);
			}
		
	}

	/**
	 * When absent this returns COLUMN_DEFAULT_PARENTREF, the same constant setParentRef stores for
	 * null, so passing null reads back as that default.
	 */
	public LineStyle getParentRef( ) {
		Object value = getAttribute(COLUMN_PARENTREF);
		if( value == null )
			return COLUMN_DEFAULT_PARENTREF;
		else
			return ((LineStyle)value);
	}

	public  void setParentRef(LineStyle parent) {
		 if (parent == null) {
		     setDefaultAttribute(COLUMN_PARENTREF, COLUMN_DEFAULT_PARENTREF);
		 }else {
		     setAttribute(COLUMN_PARENTREF, parent);
			}
		
	}

	public FillStyle getDataSource( ) {
		Object value = getAttribute(COLUMN_DATASOURCE);
		if( value == null )
			return COLUMN_DEFAULT_DATASOURCE;
		else
			return ((FillStyle)value);
	}

	/**
	 * Both null and any FillStyle equal to COLUMN_DEFAULT_DATASOURCE collapse to the default
	 * constant; equality is FillStyle.equals, so an equal but distinct instance is not kept
	 * itself.
	 */
	public  void setDataSource(FillStyle dataSource) {
		 if ((dataSource == null || COLUMN_DEFAULT_DATASOURCE.equals(dataSource))) {
		     setDefaultAttribute(COLUMN_DATASOURCE, COLUMN_DEFAULT_DATASOURCE);
		 }else {
		     setAttribute(COLUMN_DATASOURCE, dataSource);
			}
	}

	/**
	 * All boolean flags in this class follow one rule: absent reads false, false is written as the
	 * default, and only true is stored, boxed through Boolean.valueOf.
	 */
	public boolean isEnabled( ) {
		Object value = super.getAttribute(COLUMN_ENABLED );
		if( value == null )return false;
		else
			return ((Boolean)value);
	}

	public  void setEnabled(boolean enabled) {
		 if (enabled == false) {
		     setDefaultAttribute(COLUMN_ENABLED, COLUMN_DEFAULT_ENABLED);
		 }else {
		     setAttribute(COLUMN_ENABLED, Boolean.valueOf(enabled));
			}
		
	}

	public boolean isSelected( ) {
		Object value = super.getAttribute(COLUMN_SELECT );
		if( value == null )return false;
		else
		 return (Boolean)value;
	}

	public  void setSelected(boolean select) {
		 if (select == false) {
		     setDefaultAttribute(COLUMN_SELECT, COLUMN_DEFAULT_SELECT);
		 }else {
		     setAttribute(COLUMN_SELECT, Boolean.valueOf(select));
			}
		
	}

	public boolean isLocked( ) {
		Object value = super.getAttribute(COLUMN_LOCKED );
		if( value == null )
			return false; 
		else
		return (Boolean)value;
	}

	public  void setLocked(boolean locked) {
		 if (locked == false ) {
		     setDefaultAttribute(COLUMN_LOCKED, COLUMN_DEFAULT_LOCKED);
		 }else {
		     setAttribute(COLUMN_LOCKED, Boolean.valueOf(locked));
		}
			
	}

	public boolean isVisible( ) {
		Object value = super.getAttribute(COLUMN_VISIBLE );
		if( value == null )
			return false; 
		else
		return (Boolean)value;
	}

	public  void setVisible(boolean visible) {
		 if (visible == false) {
		     setDefaultAttribute(COLUMN_VISIBLE, COLUMN_DEFAULT_VISIBLE);
		 }else {
		     setAttribute(COLUMN_VISIBLE, Boolean.valueOf(visible));
		}
		
	}

	/**
	 * An absent index reads 0, and setIndex(0) writes the default 0, so index 0 behaves the same
	 * as an unset index.
	 */
	public int getIndex( ) {
		Object value = getAttribute(COLUMN_INDEX);
		if( value == null )
			return 0; 
		else
			return ((Integer) value);
	}

	public  void setIndex(int index) {
		 if (index == 0) {
		     setDefaultAttribute(COLUMN_INDEX, COLUMN_DEFAULT_INDEX);
		 }else {
		     setAttribute(COLUMN_INDEX, index);
		}
					
	}

	public  boolean isReversed( ) {
		Object value = super.getAttribute(COLUMN_REVERSED );
		if( value == null )
			return false; 
		else
			return (Boolean)value;
	}

	public  void setReversed(boolean reversed) {
		 if (reversed == false) {
		     setDefaultAttribute(COLUMN_REVERSED, COLUMN_DEFAULT_REVERSED);
		 }else {
		     setAttribute(COLUMN_REVERSED, Boolean.valueOf(reversed));
		}
	}

	public String getTitle( ) {
		Object value = getAttribute(COLUMN_TITLE);
		if( value == null )
			return ""; 
		else
			return ((String) value);
	}

	public  void setTitle(String title) {
		 if ("".equals(title)) {
		     setDefaultAttribute(COLUMN_TITLE, COLUMN_DEFAULT_TITLE);
		 }else {
		     setAttribute(COLUMN_TITLE, title);
		}
	}

	/**
	 * Width follows the index rule: 0 is both the fallback and the value routed to the default.
	 */
	public int getWidth( ) {
		Object value = getAttribute(COLUMN_WIDTH );
		if( value == null )
			return 0; 
		else
		return ((Integer)value);
	}

	public  void setWidth(int width) {
		 if (width == 0) {
		     setDefaultAttribute(COLUMN_WIDTH, COLUMN_DEFAULT_WIDTH);
		 }else {
		     setAttribute(COLUMN_WIDTH, width);
		}
	}

	/**
	 * Returns null when no font is stored; there is no fallback here, so toFont can pass a null
	 * FontConfig into FontInfo.
	 */
	public FontConfig getFontName( ) {
		Object value = getAttribute(COLUMN_FONTNAME);
		if( value == null )return null;
		else
		return ((FontConfig)value);
	}

	public  void setFontName(FontConfig fontName) {
		 if ("Times New Roman".equals(fontName)) {
		     setDefaultAttribute(COLUMN_FONTNAME, COLUMN_DEFAULT_FONTNAME);
		 }else {
		     setAttribute(COLUMN_FONTNAME, fontName);
		}
	}

	public  FontConfig getEastAsiaFontName( ) {
		Object value = getAttribute(COLUMN_EASTASIAFONTNAME);
		if( value == null )return null;
		else
			return ((FontConfig)value);
	}

	public  void setEastAsiaFontName(FontConfig eastAsiaFontName) {
		 if ("宋体".equals(eastAsiaFontName)) {
		     setDefaultAttribute(COLUMN_EASTASIAFONTNAME, COLUMN_DEFAULT_EASTASIAFONTNAME);
		 }else {
		     setAttribute(COLUMN_EASTASIAFONTNAME, eastAsiaFontName);
		}
	}

	/**
	 * Falls back to defaultColor, the same object setFillColor compares against, so setting an
	 * equal color and leaving the color unset read back alike.
	 */
	public SpreadsheetColor getFillColor( ) {
		Object value = getAttribute(COLUMN_FILLCOLOR );
		if( value == null )
			return defaultColor;
		else
			return ((SpreadsheetColor)value);
	}

	public  void setFillColor(SpreadsheetColor fillColor) {
		 if (defaultColor.equals(fillColor)) {
		     setDefaultAttribute(COLUMN_FILLCOLOR, defaultColor);
		 }else {
		     setAttribute(COLUMN_FILLCOLOR, fillColor);
		}
		
	}

	/**
	 * The fallback is COLUMN_DEFAULT_FONTSIZE (12.0), the stored type is a boxed Float.
	 */
	public float getFontSize( ) {
		Object value = getAttribute(COLUMN_FONTSIZE );
		if( value == null )
			return COLUMN_DEFAULT_FONTSIZE; 
		else
			return ((Float)value);
	}

	public  void setFontSize(float fontSize) {
		 // Sizes within 0.1 of 12 count as the default: 11.95 is written as 12.0 through
		 // setDefaultAttribute, while 11.8 is stored as given.
		 if (Math.abs(COLUMN_DEFAULT_FONTSIZE - fontSize) < 0.1) {
		     setDefaultAttribute(COLUMN_FONTSIZE, COLUMN_DEFAULT_FONTSIZE);
		 }else {
		     setAttribute(COLUMN_FONTSIZE, fontSize);
		}
	}

	public boolean isBold( ) {
		Object value = getAttribute(COLUMN_BOLD );
		if( value == null )
			return false; 
		else
		return (Boolean)value;
	}

	public  void setBold(boolean isBold) {
		 if (isBold == false) {
		     setDefaultAttribute(COLUMN_BOLD, COLUMN_DEFAULT_BOLD);
		 }else {
		     setAttribute(COLUMN_BOLD, Boolean.valueOf(isBold));
		}
	}

	public boolean isItalic( ) {
		Object value = getAttribute(COLUMN_ITALIC );
		if( value == null )
			return false; 
		else
		return (Boolean)value;
	}

	public  void setItalic(boolean italic) {
		 if (italic == false) {
		     setDefaultAttribute(COLUMN_ITALIC, COLUMN_DEFAULT_ITALIC);
		 }else {
		     setAttribute(COLUMN_ITALIC, italic);
		}
	}
	
	/**
	 * A lang of 1 picks the font from getFontName; every other value, not only 0, keeps the East
	 * Asian font. The size is multiplied by Units.FONT_SCALE, so the default 12 becomes 12 *
	 * FONT_SCALE, and bold and italic are copied from the flags.
	 */
	public FontInfo toFont(int lang){//0-eastasia,1-ascii
		FontConfig fc = this.getEastAsiaFontName();
		if(lang == 1)
			fc = this.getFontName();
		float fontSize = this.getFontSize()*Units.FONT_SCALE;
		FontInfo fontInfo = new FontInfo(fc,fontSize);
		fontInfo.setBold(this.isBold());
		fontInfo.setItalic(this.isItalic());
		return fontInfo;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// The key is parsed from its string form, so an Integer key and a numeric String key both
		// work, and a non-numeric key throws NumberFormatException. The result is true when the
		// value equals that key's default, for example COLUMN_FONTSIZE with Float 12.0; a null
		// value throws NullPointerException, and keys not listed give false.
		int k = Integer.parseInt(key.toString());
		switch(k){
		case COLUMN_TYPE : return value.equals(COLUMN_DEFAULT_TYPE);
		case COLUMN_NAME : return value.equals(COLUMN_DEFAULT_NAME);
		case COLUMN_CHARTCOUNT : return value.equals(COLUMN_DEFAULT_COUNT);
		case COLUMN_PARENTREF : return value.equals(COLUMN_DEFAULT_PARENTREF);
		case COLUMN_ENABLED : return value.equals(COLUMN_DEFAULT_ENABLED);
		case COLUMN_SELECT : return value.equals(COLUMN_DEFAULT_SELECT);
		case COLUMN_LOCKED : return value.equals(COLUMN_DEFAULT_LOCKED);
		case COLUMN_VISIBLE : return value.equals(COLUMN_DEFAULT_VISIBLE);
		case COLUMN_INDEX : return value.equals(COLUMN_DEFAULT_INDEX);
		case COLUMN_REVERSED : return value.equals(COLUMN_DEFAULT_REVERSED);
		case COLUMN_TITLE : return value.equals(COLUMN_DEFAULT_TITLE);
		case COLUMN_DATASOURCE : return value.equals(COLUMN_DEFAULT_DATASOURCE);
		case COLUMN_WIDTH : return value.equals(COLUMN_DEFAULT_WIDTH);
		case COLUMN_FONTNAME : return value.equals(COLUMN_DEFAULT_FONTNAME);
		case COLUMN_EASTASIAFONTNAME : return value.equals(COLUMN_DEFAULT_EASTASIAFONTNAME);
		case COLUMN_FILLCOLOR : return value.equals(defaultColor);
		case COLUMN_FONTSIZE : return value.equals(COLUMN_DEFAULT_FONTSIZE);
		case COLUMN_BOLD : return value.equals(COLUMN_DEFAULT_BOLD);
		case COLUMN_ITALIC : return value.equals(COLUMN_DEFAULT_ITALIC);
		}
		return false;
	}
	
	@Override
	public AttributeSet duplicate() {
		// Builds a new ColumnStyle over the same table node instead of copying values in this
		// method; clone returns exactly this result.
		return new ColumnStyle(this.table);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Object computeDefault(Object key) {
		// Returns null for every key, so defaults come only from the getters' fallbacks.
		return null;
	}
	
	@Override
	public boolean acceptsKey(Object key){
		// The key is cast straight to Integer, unlike isValid, which parses its string form. The
		// three ranges cover 806355055 to 806355064, 806355081 to 806355082 and 806355040 to
		// 806355046, which together hold every key declared below; COLUMN_FONTSIZE (806355043),
		// for example, falls in the third range.
		int k = (Integer)key;
		if(k >= COLUMN_PARENTREF && k <= COLUMN_WIDTH)
			return true;
		else if(k >= COLUMN_TYPE && k <= COLUMN_NAME)
			return true;
		else if(k >= COLUMN_CHARTCOUNT && k <= COLUMN_ITALIC)
			return true;
		else
			return false;
	}
	
	@Override
	public Object clone(){
		return this.duplicate();
	}
    
    // 列属性键
    private static final int COLUMN_TYPE = 806355081;
    /**
     * Keys stay contiguous within their groups so acceptsKey can test them as ranges; a new key
     * outside those ranges also needs a new branch in acceptsKey.
     */
    private static final int COLUMN_NAME = 806355082;
    private static final int COLUMN_CHARTCOUNT = 806355040;
    private static final int COLUMN_PARENTREF = 806355055;
    private static final int COLUMN_DATASOURCE = 806355056;
    private static final int COLUMN_ENABLED = 806355057;
    private static final int COLUMN_SELECT = 806355058;
    private static final int COLUMN_LOCKED = 806355059;
    private static final int COLUMN_VISIBLE = 806355060;
    private static final int COLUMN_INDEX = 806355061;
    private static final int COLUMN_REVERSED = 806355062;
    private static final int COLUMN_TITLE = 806355063;
    private static final int COLUMN_WIDTH = 806355064;
    
    // 字体属性键
    private static final int COLUMN_FONTNAME = 806355041;
    /**
     * The font keys 806355041 to 806355046 sit directly above COLUMN_CHARTCOUNT, which lets one
     * range in acceptsKey cover the count and every font key.
     */
    private static final int COLUMN_EASTASIAFONTNAME = 806355042;
    private static final int COLUMN_FONTSIZE = 806355043;
    private static final int COLUMN_FILLCOLOR = 806355044;
    private static final int COLUMN_BOLD = 806355045;
    private static final int COLUMN_ITALIC = 806355046;



    // 列属性默认值
    private static final String COLUMN_DEFAULT_TYPE = "column";
    private static final String COLUMN_DEFAULT_NAME = "";
    /**
     * These constants are both what the setters hand to setDefaultAttribute and what isValid
     * compares stored values against.
     */
    private static final int COLUMN_DEFAULT_COUNT = 0;
    private static final boolean COLUMN_DEFAULT_ENABLED = false;
    private static final boolean COLUMN_DEFAULT_SELECT = false;
    private static final boolean COLUMN_DEFAULT_LOCKED = false;
    private static final boolean COLUMN_DEFAULT_VISIBLE = false;
    private static final int COLUMN_DEFAULT_INDEX = 0;
    private static final boolean COLUMN_DEFAULT_REVERSED = false;
    private static final String COLUMN_DEFAULT_TITLE = "";
    private static final int COLUMN_DEFAULT_WIDTH = 0;
    
    // 字体属性默认值
    private static final String  COLUMN_DEFAULT_FONTNAME = "Times New Roman";
    private static final String  COLUMN_DEFAULT_EASTASIAFONTNAME= "宋体";
    /**
     * Also the fallback of getFontSize and the center of the 0.1 tolerance in setFontSize.
     */
    private static final float COLUMN_DEFAULT_FONTSIZE = 12.0f;
    private static final boolean COLUMN_DEFAULT_BOLD = false;
    private static final boolean COLUMN_DEFAULT_ITALIC = false;    
}
