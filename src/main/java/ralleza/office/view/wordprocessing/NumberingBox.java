package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.Units;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.office.FontConfig;
import office.util.TextMetrics;

/**
 * 段落自动编号视图：排在段落首行之前，显示按编号格式生成的编号文本。
 */
public class NumberingBox extends CharSpanRun
{
    /** 起始编号（段落的编号起始值） */
    private int level;
    /** 编号格式 */
    private PageSetup2 numberFormat;
    /** 编号值：自起始编号算起的序号，0 为第一项 */
    private int number;
    /** 本级编号之前的文本：格式中首个“%”前的文本，或上级编号的文本 */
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
     * 返回编号文本：格式中本级占位符“%级别”换为起始编号加序号的编号，上级占位符“%k”换为第 k 级自身的编号（按上级格式自上级编号的文本读出）；
     * 没有编号的上级（项目符号，或上级文本中读不出的）连同其后到下一占位符的文本略去。例如 "%1." 的第二项为 "2."，"%1.%2" 的上级 "第%1条"
     * 为 "第1条" 时为 "1.1"，"%1.%2." 在项目符号下为 "1."；项目符号级别返回其符号。
     */
    @Override
    public String getText()
    {
        String before = text == null ? "" : text;
        if (numberFormat == null)
            return before;
        if (numberFormat.hasAttribute(Integer.valueOf(268697605)))
            return numberFormat.getSheetName();
        String format = numberFormat.getFormat();
        int current = numberFormat.getCurrentLevel();
        if (current > 1)
        {
            ParagraphProperties numbering = ((Paragraph2) getModel()).getProperties().getAutoNumbering();
            String parent = numbering.getTab(current - 1).getFormat();
            for (int k = 1; k < current; k++)
                if (numbering.getTab(k).hasAttribute(Integer.valueOf(268697605)))
                    parent = parent.replaceAll("%" + k + "[^%]*", "");
            String[] parts = parent.split("%[1-9]", -1);
            StringBuilder pattern = new StringBuilder(Pattern.quote(parts[0]));
            for (int i = 1; i < parts.length; i++)
                pattern.append("(.*?)").append(Pattern.quote(parts[i]));
            Matcher numbers = Pattern.compile(pattern.toString()).matcher(before);
            Matcher places = Pattern.compile("%[1-9]").matcher(parent);
            boolean found = numbers.matches();
            String[] own = new String[10];
            for (int i = 1; found && places.find(); i++)
                own[places.group().charAt(1) - '0'] = numbers.group(i);
            for (int k = 1; k < current; k++)
                format = own[k] == null || own[k].isEmpty() ? format.replaceAll("%" + k + "[^%]*", "") : format.replace("%" + k, own[k]);
        }
        int at = format.indexOf("%" + current);
        if (at < 0)
            return before;
        return format.substring(0, at) + PageSetup2.formatNumber(format.substring(at), numberFormat.getNumberType(),
                current, level + number) + format.substring(at + 2);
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
        FontProperties props = font();
        FontConfig font = props.getFillMode();
        float size = Units.toPixels(props.getFontSize());
        return new RectangleF(getX(), getY(), TextMetrics.stringWidth3(font, size, getText()), TextMetrics.getHeight8(font, 0, size));
    }

    /**
     * 编号文本的上升高度：布局未给出时取绘制字体的上升高度，行内按它对齐基线。
     */
    @Override
    public float getAscent()
    {
        if (super.getAscent() != 0)
            return super.getAscent();
        FontProperties props = font();
        return TextMetrics.getAscentFor(props.getFillMode(), 0, Units.toPixels(props.getFontSize()));
    }

    /**
     * 编号文本每个字符的横向位置：自左边界起按绘制字体的字符宽度依次排开（编号没有按字符量出的宽度）。
     */
    @Override
    public float[] computeCharPositions(float xScale, float nScrollbarLeft)
    {
        String text = getText();
        FontProperties props = font();
        FontConfig font = props.getFillMode();
        float size = Units.toPixels(props.getFontSize());
        float[] positions = new float[text.length()];
        float left = getLeftAfterInset() - nScrollbarLeft;
        for (int i = 0; i < positions.length; i++)
        {
            positions[i] = left * xScale;
            left += TextMetrics.charWidth3(font, size, text.charAt(i));
        }
        return positions;
    }

    /** Font properties of the item's first run: the number prints in its font and size (FrameParser). */
    private FontProperties font()
    {
        return ((Sentence) ((Paragraph2) getModel()).getFirstChild2()).createRange().newRunProperty();
    }

    @Override
    public void paint(AbstractGraphics g, float[] Os, float[] Ss, float Ms)
    {
        FontInfo old = g.getFontInfo();
        FontProperties props = font();
        g.setFontInfo(new FontInfo(props.getFillMode(), Units.toPixels(props.getFontSize())));
        g.drawString(getText(), getLeftAfterInset(), getTopAfterInset() + getAscent());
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
        return font().getFillMode().getFontName();
    }

    /** Size of the font the numbering text is painted with. */
    public float getFontSize()
    {
        return font().getFontSize();
    }

    /** Colour of the numbering text: the font colour of its number format, black without one. */
    public ralleza.office.color.SpreadsheetColor getColor()
    {
        if (numberFormat == null)
            return ralleza.office.color.SpreadsheetColor.BLACK;
        return numberFormat.getFrame().getFontColor();
    }
}
