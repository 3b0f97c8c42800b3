package ralleza.office.view.wordprocessing;

import app.office.FontConfig;
import ralleza.office.dom.field.Field2;

import java.awt.Color;

/**
 * Mutable character and paragraph formatting. Fields are public and copied member by member.
 */
public class TextStyle{
	
	/**
	 * Default for -1 fields is "unset". align defaults to 2 and size to 1.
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
	
	
	/**
	 * A null source is ignored. widthUnits, scale and border are not copied, and font, color and
	 * border objects are shared rather than cloned.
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
		
	}

	/**
	 * reset sets spacing to 12 and color to black, which differ from the field initializers (0 and
	 * null). It leaves lineBreak, widthUnits, scale and border unchanged.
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
	}
	
	

}
