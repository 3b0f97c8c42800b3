/*
 * Plain holder of four font names (hAnsi, ascii, eastAsia and a special font), each null until
 * set; the getters and setters read and write them one by one with no checks or defaults, so a
 * caller must handle null for any slot never filled.
 */
package ralleza.office.dom.document;

public class FontNames
{
    private String hAnsi = null;

    private String ascii = null;

    private String eastAsia = null;

    private String specialFont = null;

    public String getEastAsia()
    {
        return eastAsia;
    }

    public void setEastAsia(String eastAsia)
    {
        this.eastAsia = eastAsia;
    }

    public String getSpecialFont()
    {
        return specialFont;
    }

    public void setSpecialFont(String specialFont)
    {
        this.specialFont = specialFont;
    }

    public String getAscii()
    {
        return ascii;
    }

    public void setAscii(String ascii)
    {
        this.ascii = ascii;
    }

    public String getHAnsi()
    {
        return hAnsi;
    }

    public void setHAnsi(String hansi)
    {
        this.hAnsi = hansi;
    }
}
