/*
 * Draws a page break inside the text flow as two dashed rows with a small label image centred over
 * them. Painting is skipped entirely when the graphics alpha is 64. The label image is rendered
 * once on first use and then reused.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.PageSection;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * 分页符
 */
public class PageBreakBox extends CharSpanRun
{
	public Image pageBreakImage =null;
    public PageBreakBox(PageSection p)
    {
        // Passing the section's own start offset makes the stored relative offset 0.
        this(p, p.getStartOffset());
    }

    public PageBreakBox(PageSection p, long pos)
    {
        super(p);
        // Stores the position relative to the section start, narrowed to int, so pos 120 in a
        // section starting at 100 stores 20.
        setStartOffset((int)(pos - p.getStartOffset()));
    }

    @Override
    public void paint(AbstractGraphics g, float[] Os, float[] Ss, float Ms)
    {
        if(g.getAlpha()==64)
    		return;
		/**
		 * 以下是绘制分页符
		 */
		g.setFillStyle(SpreadsheetColor.BLACK);;
		// Dashes start 2 units in and repeat every 6 units across the inset width, each 2 units
		// long, on rows at y+8 and y+12. An inset width of 20 gives dashes at 2, 8 and 14.
		for(int i = 2 ; i < getWidthAfterInset() ;i += 6){
			g.fillRect(getX()+i, getY()+8, getX()+i+2, getY()+8);
			g.fillRect(getX()+i, getY()+12, getX()+i+2, getY()+12);
		}	
		// The 40 by 20 label is drawn only when the box is wider than 40, centred both ways;
		// narrower boxes show only the dashes.
		if(getWidth() > 40)
			g.drawImageAt(getPageBreakImage(), (int)(getLeft()+(getWidth()-40)/2), (int)(getTop()+(getHeight()-20)/2));//居中
		
    }

    /**
     * Lazily renders the page break label into a cached image.
     */
    private Image getPageBreakImage()
    {		
		String info = "\u5206\u9875\u7b26";
		// The image is built once with a white background and the label in black, then kept in
		// pageBreakImage for every later paint.
		if(pageBreakImage ==null){
			pageBreakImage = new BufferedImage(40,20,BufferedImage.TYPE_INT_RGB);
			Graphics temp = pageBreakImage .getGraphics();
			temp.setColor(Color.white);
			temp.fillRect(0,0,40,20);
			temp.setColor(Color.black);
			temp.drawString(info, 3, 16);	
			temp.dispose();
		}
		return pageBreakImage;
    }

    @Override
    public Object clone()
    {
        PageBreakBox v = (PageBreakBox)super.clone();

        synchronized(this) {
        }

        return v;
    }

    @Override
    public boolean isBreakable() { return true; }

}
