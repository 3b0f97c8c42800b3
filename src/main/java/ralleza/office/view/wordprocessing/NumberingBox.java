package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.PageSetup2;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * 段落自动编号视图：排在段落首行之前，显示按编号格式生成的编号文本。
 */
public class NumberingBox extends CharSpanRun
{
    /** 编号级别 */
    private int level;
    /** 编号格式 */
    private PageSetup2 numberFormat;
    /** 编号值 */
    private int number;
    /** 编号文本，未设置时按格式与编号值生成 */
    private String text;

    public NumberingBox(PageSection paragraph)
    {
        super(paragraph);
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setNumberFormat(PageSetup2 format)
    {
        this.numberFormat = format;
    }

    public void setNumber(int number)
    {
        this.number = number;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * 返回编号文本；没有缓存文本时，由编号格式、类型、级别和编号值生成。
     */
    @Override
    public String getText()
    {
        if (text == null && numberFormat != null)
        {
            text = PageSetup2.formatNumber(numberFormat.getFormat(), numberFormat.getNumberType(), level, number);
        }
        return text == null ? "" : text;
    }

    public void setTopPadding(float value)
    {
        setTopInset(value);
    }

    public void setBottomPadding(float value)
    {
        setBottomInset(value);
    }

    public void setLeftPadding(float value)
    {
        setLeftInset(value);
    }

    /**
     * 编号文本的自然范围：宽为文本宽度，高为字体行高，左上角在本视图位置。
     */
    public IRectangle getBounds()
    {
        FontMetrics fm = metrics();
        return new RectangleF(getX(), getY(), fm.stringWidth(getText()), fm.getHeight());
    }

    private static FontMetrics metrics()
    {
        Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
        FontMetrics fm = g.getFontMetrics(new Font(defaultFont.getFamily(), Font.PLAIN, (int) defaultFont.getSize()));
        g.dispose();
        return fm;
    }

    @Override
    public void paint(AbstractGraphics g, float[] Os, float[] Ss, float Ms)
    {
        FontInfo old = g.getFontInfo();
        g.setFontInfo(defaultFont);
        g.drawString(getText(), getLeftAfterInset(), getTopAfterInset() + metrics().getAscent());
        g.setFontInfo(old);
    }
    public PageSetup2 getNumberFormat()
    {
        return numberFormat;
    }

    // Font of the numbering text, as paint draws it.
    /** Family name of the font the numbering text is painted with. */
    public String getFontName()
    {
        return defaultFont.getFamily();
    }

    /** Size of the font the numbering text is painted with. */
    public float getFontSize()
    {
        return defaultFont.getSize();
    }

    /** Colour of the numbering text: the font colour of its number format, black without one. */
    public ralleza.office.color.SpreadsheetColor getColor()
    {
        if (numberFormat == null)
            return ralleza.office.color.SpreadsheetColor.BLACK;
        return numberFormat.getFrame().getFontColor();
    }
}
