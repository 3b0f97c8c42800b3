/*
 * Holds a mutable bundle of format values: a kind, an identifier and a path given at construction,
 * plus a color, three float measures, an enabled flag and several text fields assigned afterwards.
 * Nothing is validated, derived or shared between fields; each getter returns exactly what its
 * setter last stored.
 */
package ralleza.office.dom.element;

import ralleza.office.color.SpreadsheetColor;

public class FormatRecord
{

    private byte kind;

    private String identifier;

    private String path;

    /**
     * Only kind, identifier and path are set here; color and the other String fields start null,
     * size, weight and thickness start at 0, and enabled starts false.
     */
    public FormatRecord(byte kind, String identifier, String path)
    {
        this.kind = kind;
        this.identifier = identifier;
        this.path = path;
    }

    public byte getKind()
    {
        return kind;
    }

    public void setKind(byte kind)
    {
        this.kind = kind;
    }

    private SpreadsheetColor color;

    public SpreadsheetColor getColor()
    {
        return color;
    }

    public void setColor(SpreadsheetColor color)
    {
        this.color = color;
    }

    /**
     * size, weight and thickness accept any float, negative values and NaN included, with no
     * checks.
     */
    private float size;

    public float getSize()
    {
        return size;
    }

    public void setSize(float size)
    {
        this.size = size;
    }

    private float weight;

    public float getWeight()
    {
        return weight;
    }

    public void setWeight(float weight)
    {
        this.weight = weight;
    }

    private float thickness;

    public float getThickness()
    {
        return thickness;
    }

    public void setThickness(float thickness)
    {
        this.thickness = thickness;
    }

    private boolean enabled;

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * The text fields take null or any string; nothing trims, checks or ties them to one another.
     */
    private String label;

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    private String caption;

    public String getCaption()
    {
        return caption;
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    private String code;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    private String prefix;

    public String getPrefix()
    {
        return prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    private String language;

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    private String fontName;

    public String getFontName()
    {
        return fontName;
    }

    public void setFontName(String fontName)
    {
        this.fontName = fontName;
    }

    private String family;

    public String getFamily()
    {
        return family;
    }

    public void setFamily(String family)
    {
        this.family = family;
    }

    private String tag;

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    /**
     * identifier and path can be replaced after construction, so they are not fixed for the
     * record's lifetime.
     */
    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

}
