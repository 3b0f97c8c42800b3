/*
 * Provides an abstract base for style settings: public insets, spacing types, visibility,
 * alignment and border types, and margins. Subclasses supply line height, space width, border
 * style and fill style. copyFrom copies all twelve declared fields, and reset sets them back to
 * fixed defaults.
 */
package ralleza.office.view.wordprocessing;

public abstract class StyleBase
{
    // Insets
    public int leftPad;
    public int rightPad;
    public int topPad;
    public int bottomPad;

    // Spacing
    public byte spacingBeforeType ;
    public byte spacingAfterType;

    // Misc
    public boolean visible = true;
    public boolean enabled = true;

    public byte alignmentType;
    public byte borderType;
    
    public float marginTop;
    public float marginBottom;

    public abstract float getLineHeight() ;
    
    public abstract float getSpaceWidth() ;

    /**
     * Get property：borderStyle
     * 
     * @return          borderStyle
     */
    public abstract int getBorderStyle() ;

    /**
     * Get property：FillStyle
     * 
     * @return          fillStyle
     */
    public abstract int getFillStyle() ;

    /**
     * Copy properties 
     * 
     * @param s
     */
    public void copyFrom(StyleBase s)
    {
        // A null source leaves this instance unchanged.
        if (s == null)
            return;
        this.leftPad  = s.leftPad;
        this.rightPad  = s.rightPad;
        this.topPad    = s.topPad;
        this.bottomPad = s.bottomPad;
        this.spacingBeforeType = s.spacingBeforeType;
        this.spacingAfterType = s.spacingAfterType;
        this.visible = s.visible;
        this.enabled   = s.enabled;
        
        this.alignmentType = s.alignmentType;
        
        this.borderType = s.borderType;
        this.marginTop = s.marginTop;
  		this.marginBottom = s.marginBottom;
    }

    /**
     * Reset properties 
     */
    public void reset()
    {
    	this.leftPad = 0;
  		this.rightPad = 0;
  		this.topPad = 0;
  		this.bottomPad = 0;
  		// After a reset, the values that differ from a new instance's defaults are the two spacing
  		// types (3) and alignmentType and borderType (1).
  		this.spacingBeforeType = 3;
        this.spacingAfterType = 3;
  		this.alignmentType = (byte)1;
  		this.borderType = (byte)1;
  		this.visible = true;
    	this.enabled = true;
    	this.marginTop = 0;
  		this.marginBottom = 0;
    }
}
