/*
 * Wraps a chart text style's fill mode, margins, fonts, color, size, bold and italic, border,
 * shading, underline, strike-through, alignment, indent, level and visibility as typed accessors
 * over integer-keyed attributes kept by the ChartObject base. Getters return a fixed fallback when
 * an attribute is absent. Setters route a value equal to that fallback through setDefaultAttribute
 * and anything else through setAttribute. isValid compares stored values with the default
 * constants, acceptsKey admits one contiguous key range, and toFont builds a FontInfo from the
 * font settings.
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
 * 文本样式
 */
public class TextStyle extends ChartObject implements ChartAttributes {
	
	/**
	 * The node is handed to the base class and reused as this.table by duplicate.
	 */
	public TextStyle(DomNode table){
		super(table);
	}

	/**
	 * The fill mode is stored as a Byte; when it is absent, 0 is returned.
	 */
	public  byte getFillMode( ) {
		Object value = getAttribute(FILLMODE );
		if( value == null )
			return 0; 
		else
			return ((Byte)value);
	}

	/**
	 * Writes FILLMODE, the attribute getFillMode reads; byte 0 goes to setDefaultAttribute, and
	 * other values are stored boxed as Byte.
	 */
	public  void setStyle( byte style) {
		 if (style == 0) {
		     setDefaultAttribute(FILLMODE, DEFAULT_FILLMODE);
		 }else {
		     setAttribute(FILLMODE, style);
			}
	}

	/**
	 * The four margins share one rule: absent reads 0, and exactly 0f is written as the default.
	 */
	public float getLeftMargin( ) {
		Object value = getAttribute(LEFTMAGIN );
		if( value == null )
			return 0f; 
		else
			return ((Float) value);
	}

	public  void setLeftMargin(float leftMagin) {
		 // The == test also matches -0f, which is therefore written as the default; any nonzero
		 // margin, however small, is stored.
		 if (leftMagin == 0f) {
		     setDefaultAttribute(LEFTMAGIN, DEFAULT_LEFTMAGIN);
		 }else {
		     setAttribute(LEFTMAGIN, leftMagin);
			}
		
	}

	public float getRightMargin( ) {
		Object value = getAttribute(RIGHTMAGIN );
		if( value == null )
			return 0f; 
		else
			return ((Float) value);
	}

	public  void setRightMargin(float rightMargin) {
		 if (rightMargin == 0f) {
		     setDefaultAttribute(RIGHTMAGIN, DEFAULT_RIGHTMAGIN);
		 }else {
		     setAttribute(RIGHTMAGIN, rightMargin);
			}
	}

	public float getTopMargin( ) {
		Object value = getAttribute(TOPMAGIN );
		if( value == null )
			return 0f; 
		else
			return ((Float) value);
	}

	public  void setTopMargin(float topMargin) {
		 if (topMargin == 0f ) {
		     setDefaultAttribute(TOPMAGIN, DEFAULT_TOPMAGIN);
		 }else {
		     setAttribute(TOPMAGIN, topMargin);
			}
	}

	public float getBottomMargin( ) {
		Object value = getAttribute(BOTTOMMAGIN );
		if( value == null )
			return 0f; 
		else
			return ((Float) value);
	}

	public  void setBottomMargin(float bottomMargin) {
		 if (bottomMargin == 0f) {
		     setDefaultAttribute(BOTTOMMAGIN, DEFAULT_BOTTOMMAGIN);
		 }else {
		     setAttribute(BOTTOMMAGIN, bottomMargin);
			}
	}

	public FontConfig getAsciiFont( ) {
		Object value = getAttribute(ASCIIFONT );
		if( value == null )return null;
		else
		 return (FontConfig)value;
	}

	public  void setAsciiFont(FontConfig asciiFont) {
		 if ("Times New Roman".equals(asciiFont)) {
		     setDefaultAttribute(ASCIIFONT, "Times New Roman");
		 }else {
		     setAttribute(ASCIIFONT, asciiFont);
			}
	}

	public FontConfig getEastAsiaFont( ) {
		Object value = getAttribute(EATASIAFONT );
			if( value == null )return null;
			else
			 return (FontConfig)value;
	}

	public  void setEastAsiaFont(FontConfig eastAsiaFont) {
		 if ("宋体".equals(eastAsiaFont)) {
		     setDefaultAttribute(EATASIAFONT, "宋体");
		 }else {
		     setAttribute(EATASIAFONT, eastAsiaFont);
			}
	}

	/**
	 * Falls back to defaultColor, the same object setColor compares against, so an equal color and
	 * no color read back alike.
	 */
	public SpreadsheetColor getColor( ) {
		Object value = getAttribute(CHARTCOLOR);
		if( value == null )return defaultColor;
		else
		 return ((SpreadsheetColor)value);
	}

	public  void setColor(SpreadsheetColor color) {
		 if (defaultColor.equals(color)) {
		     setDefaultAttribute(CHARTCOLOR,defaultColor);
		 }else {
		     setAttribute(CHARTCOLOR, color);
			}
		
	}

	public float getFontSize( ) {
		Object value = getAttribute(TFONTSIZE );
		// The fallback 12 equals DEFAULT_FONTSIZE and is the same literal setFontSize uses as the
		// center of its tolerance.
		if( value == null )return 12f;
		else
		 return (Float) value;
	}

	public  void setFontSize(float fontSize) {
		 // Sizes with an absolute difference from 12 below 0.1 count as the default: 12.05 is
		 // written as 12.0, while 12.5 is stored as given.
		 if (Math.abs(12f - fontSize) < 0.1) {
		     setDefaultAttribute(TFONTSIZE, DEFAULT_FONTSIZE);
		 }else {
		     setAttribute(TFONTSIZE, fontSize);
			}
	}

	public boolean isBold( ) {
		Object value = getAttribute(BOLD );
		if( value == null )return false;
		else
		 return ((Boolean) value);
	}

	public  void setBold(boolean b) {
		 if (b == false) {
		     setDefaultAttribute(BOLD, DEFAULT_BOLD);
		 }else {
		     setAttribute(BOLD, b);
			}
	}

	public boolean isItalic( ) {
		Object value = getAttribute(ITALIC );
		if( value == null )
			return false; 
		else
		return ((Boolean)value);
	}

	public  void setItalic(boolean italic) {
		 if (italic == false) {
		     setDefaultAttribute(ITALIC, DEFAULT_ITALIC);
		 }else {
		     setAttribute(ITALIC, italic);
			}
		
	}
	
	/**
	 * An absent border reads as defaultLineStyle, and setBorder(null) stores that same object;
	 * isValid compares BORDER against comparedLineStyle instead.
	 */
	public LineStyle getBorder() {
		Object value = getAttribute(BORDER );
		if( value == null )
			return defaultLineStyle;
		else
			return ((LineStyle)value);
	}
	
	public void setBorder(LineStyle border) {
		if( border == null )
			setDefaultAttribute(BORDER, defaultLineStyle);
		else
			setAttribute(BORDER, border);
	}
	
	/**
	 * Shading follows the border rule, with defaultFill as the fallback and comparedFill as the
	 * object isValid uses.
	 */
	public FillStyle getShading() {
		Object value = getAttribute(SHADING );
		if( value == null )
			return defaultFill;
		else
			return ((FillStyle)value);
	}
	
	public void setShading(FillStyle shading) {
		if( shading == null )
			setDefaultAttribute(SHADING, defaultFill);
		else
			setAttribute(SHADING, shading);
	}
	
	/**
	 * The underline index defaults to 1, not 0: absent reads 1 and setUnderline(1) writes the
	 * default. Strike-through follows the same rule.
	 */
	public  byte getUnderline( ) {
		Object value = super.getAttribute(UNDERLINE );
		if( value == null )
			return 1; 
		else
			return ((Byte)value);
	}

	public  void setUnderline(byte underlineIdx) {
		 if (underlineIdx == 1) {
		     setDefaultAttribute(UNDERLINE, DEFAULT_UNDERLINE);
		 }else {
		     setAttribute(UNDERLINE, underlineIdx);
		}
	}

	public byte getStrikeThrough( ) {
		Object value = super.getAttribute(STRIKETRHOUGH );
		if( value == null )
			return 1; 
		else
			return ((Byte)value);
	}

	public  void setStrikeThrough(byte strikeTrhougthIdx) {
		 if ((strikeTrhougthIdx == 1)) {
		     setDefaultAttribute(STRIKETRHOUGH, DEFAULT_STRIKETRHOUGH);
		 }else {
		     setAttribute(STRIKETRHOUGH, strikeTrhougthIdx);
		}
			
	}

	/**
	 * Alignment is stored as an Integer, and 0 is both the fallback and the default.
	 */
	public int getAlign( ) {
		Object value = getAttribute(TALIGN);
		if( value == null )
			return 0; 
		else
			return ((Integer)value);
	}

	public  void setAlign(int align) {
		 if ( align ==0 ) {
		     setDefaultAttribute(TALIGN, DEFAULT_ALIGN);
		 }else {
		     setAttribute(TALIGN, align);
			}

		
	}

	/**
	 * The indent defaults to 1 and is read back as a Byte.
	 */
	public byte getIndent( ) {
		Object value = getAttribute(TINDENT );
		if( value == null )
			return 1; 
		else
			return ((Byte)value);
	}

	/**
	 * Accepts an int but stores it narrowed to byte so the Byte cast in getIndent succeeds; values
	 * outside -128 to 127 wrap, for example 300 is stored as 44.
	 */
	public  void setIndent(int indent) {
		if( indent == 1)
			setDefaultAttribute(TINDENT, DEFAULT_INDENT);
		else
			setAttribute(TINDENT, (byte)indent);
	}

	public int getLevel( ) {
		Object value = getAttribute(TLEVEL);
		if( value == null )
			return 0; 
		else
			return ((Integer)value);
	}

	/**
	 * Level 0 is both the fallback and the default, so it cannot be told apart from an unset
	 * level.
	 */
	public	void setLevel(int level) {
		if( level == 0)
			setDefaultAttribute(TLEVEL, DEFAULT_LEVEL);
		else
			setAttribute(TLEVEL, level);
		
	}

	public boolean isHidden( ) {
		Object value = super.getAttribute(TEXTHIDDEN );
		if( value == null )return false;
		else
			return ((Boolean)value);
	}

	public  void setHidden(boolean textHidden) {
		 if (textHidden == false) {
		     setDefaultAttribute(TEXTHIDDEN, DEFAULT_TEXTHIDDEN);
		 }else {
		     setAttribute(TEXTHIDDEN, textHidden);
			}
	}
	
	 /**
	  * This flag is the reverse of the others: absent reads true, true is the value routed to
	  * setDefaultAttribute, and only false is stored.
	  */
	 public   boolean isVisible() {
        Object value = getAttribute(DCHART_VISIBLE);
        if( value == null )return true;
        else
        return ((Boolean)value);
    }

    public  void setVisible( boolean visible ) {
    	 if (visible == true ) {
 		     setDefaultAttribute(DCHART_VISIBLE, TEXTSTYLE_DEFAULT_VISIBLE );
		 }else {
    		 setAttribute(DCHART_VISIBLE, visible );
    		}
    }
	
	/**
	 * A lang of 1 picks getAsciiFont; any other value keeps the East Asian font, which may be null
	 * when unset. The size is scaled by Units.FONT_SCALE, and bold and italic are copied over.
	 */
	public FontInfo toFont(int lang){//0-eastasia,1-ascii
		FontConfig fc = this.getEastAsiaFont();
		if(lang == 1)
			fc = this.getAsciiFont();
		float fontSize = this.getFontSize()*Units.FONT_SCALE;
		FontInfo fontInfo = new FontInfo(fc,fontSize);
		fontInfo.setBold(this.isBold());
		fontInfo.setItalic(this.isItalic());
		return fontInfo;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// Parses the key from its string form and returns true when the value equals that key's
		// default. SHADING and BORDER are compared with comparedFill and comparedLineStyle, not
		// with the defaultFill and defaultLineStyle the getters fall back to. Unlisted keys give
		// false, and a null value throws NullPointerException.
		int k = Integer.parseInt(key.toString());
    	switch(k){
    	case ASCIIFONT:return value.equals(DEFAULT_ASCIIFONT) ;
    	case EATASIAFONT:return value.equals(DEFAULT_EASTASIAFONT);
    	case TFONTSIZE:return value.equals(DEFAULT_FONTSIZE);
    	case BOLD:return value.equals(DEFAULT_BOLD);
    	case CHARTCOLOR:return value.equals(defaultColor);
    	case UNDERLINE:return value.equals(DEFAULT_UNDERLINE);
    	case ITALIC:return value.equals(DEFAULT_ITALIC);
    	case LEFTMAGIN:return value.equals(DEFAULT_LEFTMAGIN);
    	case TOPMAGIN:return value.equals(DEFAULT_TOPMAGIN);
    	case BOTTOMMAGIN:return value.equals(DEFAULT_BOTTOMMAGIN);
    	case RIGHTMAGIN:return value.equals(DEFAULT_RIGHTMAGIN);
    	case TINDENT:return value.equals(DEFAULT_INDENT);
    	case TLEVEL:return value.equals(DEFAULT_LEVEL);
    	case TEXTHIDDEN:return value.equals(DEFAULT_TEXTHIDDEN);
    	case FILLMODE:return value.equals(DEFAULT_FILLMODE);
    	case STRIKETRHOUGH:return value.equals(DEFAULT_STRIKETRHOUGH);
    	case TALIGN:return value.equals(DEFAULT_ALIGN);
    	case DCHART_VISIBLE:return value.equals(TEXTSTYLE_DEFAULT_VISIBLE );
        case SHADING:return value.equals(comparedFill );
        case BORDER:return value.equals(comparedLineStyle );
    	}
    	return false;
	}

	@Override
	public AttributeSet duplicate() {
		// Builds a new TextStyle over the same table node; clone returns exactly this result.
		return new TextStyle(this.table);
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
		// Every key declared here lies between 806355083 and 806355102, so one range test accepts
		// them all; ColumnStyle's keys stop at 806355082, just below this range.
		int k = (Integer)key;
		if(k >= FILLMODE && k <= DCHART_VISIBLE)
			return true;
		else
			return false;
	}
	
	@Override
	public Object clone(){
		return this.duplicate();
	}
    /**
     * The getters' fallback literals (0, 1, 12, false, true) match these constants. isValid
     * compares against the constants, and the setters pass them to setDefaultAttribute.
     */
    private static final float DEFAULT_FONTSIZE = 12.0f;
    private static final float DEFAULT_LEFTMAGIN = 0.0f;
    private static final float DEFAULT_RIGHTMAGIN = 0.0f;
    private static final float DEFAULT_TOPMAGIN = 0.0f;
    private static final float DEFAULT_BOTTOMMAGIN = 0.0f;
    private static final String DEFAULT_ASCIIFONT = "Times New Roman";
    private static final String DEFAULT_EASTASIAFONT = "宋体";
    private static final boolean DEFAULT_BOLD = false;
    private static final byte DEFAULT_UNDERLINE = 1;
    private static final boolean DEFAULT_ITALIC = false;
    private static final byte DEFAULT_FILLMODE = 0;
    private static final byte DEFAULT_STRIKETRHOUGH = 1;
    private static final int DEFAULT_ALIGN = 0;
    private static final byte DEFAULT_INDENT = 1;
    private static final int DEFAULT_LEVEL = 0;
    private static final boolean DEFAULT_TEXTHIDDEN = false;
    private static final boolean TEXTSTYLE_DEFAULT_VISIBLE    = true ; 
    /**
     * The keys run without gaps from FILLMODE to DCHART_VISIBLE, which acceptsKey relies on.
     * TFONTSIZE and CHARTCOLOR appear in swapped order in the declarations, but their values still
     * fill the sequence.
     */
    private static final int FILLMODE = 806355083;
    private static final int LEFTMAGIN = 806355084;
    private static final int RIGHTMAGIN = 806355085;
    private static final int TOPMAGIN = 806355086;
    private static final int BOTTOMMAGIN = 806355087;
    private static final int ASCIIFONT = 806355088;
    private static final int EATASIAFONT = 806355089;
    private static final int CHARTCOLOR = 806355091;
    private static final int TFONTSIZE = 806355090;
    private static final int BOLD = 806355092;
    private static final int ITALIC = 806355093;
    private static final int BORDER = 806355094;
    private static final int SHADING = 806355095;
    private static final int DCHART_VISIBLE = 806355102;
    private static final int UNDERLINE = 806355096;
    private static final int STRIKETRHOUGH = 806355097;
    private static final int TALIGN = 806355098;
    private static final int TINDENT = 806355099;
    private static final int TLEVEL = 806355100;
    private static final int TEXTHIDDEN = 806355101;
}
