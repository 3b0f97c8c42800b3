/*
 * Mutable set of character and paragraph formatting values whose public fields callers read and
 * write directly. copyFrom overwrites this style with another's values, and reset puts most fields
 * back to fixed defaults, so one instance can be reused across runs instead of being reallocated.
 * Copies are shallow: the font configs, color and field objects end up shared between the two
 * styles.
 */
package ralleza.office.view.wordprocessing;

import app.office.FontConfig;
import ralleza.office.dom.field.Field2;

import java.awt.Color;

public class TextStyle{
	
	/**
	 * The initializers below match what reset assigns, but fields without one start at Java
	 * defaults, so a new instance differs from a reset one in spacing (0 versus 12) and color
	 * (null versus black).
	 */
	public float size=1;
	public byte underline=-1;
	public byte script=-1;
	public boolean bold=false;
	public int italic=0;
	public int align=2;
	public int indent=0;
	
	public FontConfig fontFace;
	public boolean strike;
	public boolean caps;
	public float spacing;
	public FontConfig fontFaceAlt;
	public int leftMargin;
	public int rightMargin;
	public int topMargin;
	public int bottomMargin;
	public Color color;
	public int highlight;
	public int shadow;
	public int outline;
	public int emboss;
	public int hidden;
	public int widthUnits;
	public float scale;
	
	
	public int kerning=0;
	public int lang=0;
	public int lineBreak=0;
	public Field2 border=null;
	public boolean visible=true;
	public int extraFlags=0;
	
	public float fontSize;
	public byte textEffect;
	public byte strikeStyle;
	public byte underlineStyle;
	public int positionOffset;
	public int charGap;
	public int borderWidth;
	public boolean shadowed;
	public int altShadow;
	public int altOutline;
	public int altEmboss;
	public float verticalOffset;
	public int lineHeight;
	public int symbolType;
	public int symbolSize;
	public Field2 extraField;
	public int fontMode;
	public int superTextMargin;
	public boolean autoFit;
	public int scriptPosition;
	
	
	/**
	 * A null source leaves every field unchanged, and border, widthUnits and scale are not among
	 * the copied fields, so they keep their current values.
	 */
	public void copyFrom(TextStyle other) {
		if (other==null)
			return;
		this.size=other.size;
		this.underline=other.underline;
		this.script=other.script;
		this.bold=other.bold;
		this.italic=other.italic;
		this.align=other.align;
		this.indent=other.indent;
		this.fontFace=other.fontFace;
		this.strike=other.strike;
		this.caps=other.caps;
		this.spacing=other.spacing;
		this.fontFaceAlt=other.fontFaceAlt;
		this.leftMargin=other.leftMargin;
		this.rightMargin=other.rightMargin;
		this.topMargin=other.topMargin;
		this.bottomMargin=other.bottomMargin;
		this.color=other.color;
		this.highlight=other.highlight;
		this.shadow=other.shadow;
		this.outline=other.outline;
		this.emboss=other.emboss;
		this.hidden=other.hidden;
		
		this.kerning=other.kerning;
		this.lang=other.lang;
		this.lineBreak=other.lineBreak;
		this.visible=other.visible;
		this.extraFlags=other.extraFlags;
		
		this.fontSize=other.fontSize;
		this.textEffect=other.textEffect;
		this.strikeStyle=other.strikeStyle;
		this.underlineStyle=other.underlineStyle;
		this.positionOffset=other.positionOffset;
		this.charGap=other.charGap;
		this.borderWidth=other.borderWidth;
		this.shadowed=other.shadowed;
		this.altShadow=other.altShadow;
		this.altOutline=other.altOutline;
		this.altEmboss=other.altEmboss;
		this.verticalOffset=other.verticalOffset;
		this.lineHeight=other.lineHeight;
		this.symbolType=other.symbolType;
		this.symbolSize=other.symbolSize;
		this.extraField=other.extraField;
		this.fontMode=other.fontMode;
		this.superTextMargin=other.superTextMargin;
		this.autoFit=other.autoFit;
		this.scriptPosition=other.scriptPosition;
		
	}

	/**
	 * lineBreak, border, widthUnits and scale are not touched here, so a reused instance keeps
	 * those from its previous use until something overwrites them.
	 */
	public void reset() {
		this.size=1;
		this.underline=-1;
		this.script=-1;
		this.bold=false;
		this.italic=0;
		this.align=2;
		this.indent=0;
		this.fontFace=null;
		this.strike=false;
		this.caps=false;
		this.spacing=12;
		this.fontFaceAlt=null;
		// Gives a non-null color, unlike the field's initial null, so code that reads color after
		// reset can rely on it.
		this.color=Color.BLACK;
		this.highlight=0;
		this.shadow=0;
		this.outline=0;
		this.emboss=0;
		this.leftMargin=0;
		this.rightMargin=0;
		this.topMargin=0;
		this.bottomMargin=0;
		this.hidden=0;
		this.kerning=0;
		this.lang=0;
		this.extraFlags=0;
		this.visible=true;
		this.fontSize=0;
		this.textEffect=0;
		this.strikeStyle=0;
		this.underlineStyle=0;
		this.positionOffset=0;
		this.charGap=0;
		this.borderWidth=0;
		this.shadowed=false;
		this.altShadow=0;
		this.altOutline=0;
		this.altEmboss=0;
		this.verticalOffset=0;
		this.lineHeight=0;
		this.symbolType=0;
		this.symbolSize=0;
		this.extraField=null;
		this.fontMode=0;
		this.superTextMargin=0;
		this.autoFit=false;
		this.scriptPosition=0;
	}
	
	

}
