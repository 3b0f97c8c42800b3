/*
 * Icon that fills its area with a pattern thumbnail taken from the owning renderer's combo by
 * index, tiled with a TexturePaint. When the combo shows text the width is the fixed
 * ColorComboBox.iconSize, otherwise the renderer's width minus 20; the height is always
 * ColorComboBox.iconGap.
 */
package office.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

class TexturePatternIcon implements Icon
{
    private int index ;
	
	final ColorCellRenderer owner;
  
    public TexturePatternIcon(ColorCellRenderer temp,int index) 
    {
    	 owner=temp;
        this.index = 0;
        this.index = index;
    }

    public int getIconWidth() 
    {
        if(owner.combo.isShowText())
            return ColorComboBox.iconSize;
        return owner.getWidth() - 20;
    }
	
    public int getIconHeight() 
    {
        return  ColorComboBox.iconGap;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
        Graphics2D g2d = (Graphics2D) g;
        int width = getIconWidth();
        int height = getIconHeight();

        BufferedImage thumb = owner.combo.getColorIcon(index);
        // With no image for this index nothing is painted.
        if(thumb==null)
            return;
        // The anchor rectangle starts at 0,0 and has the image's size, so tiles repeat from the
        // graphics origin rather than from x and y.
        g2d.setPaint(new TexturePaint(thumb, new Rectangle(0, 0, thumb.getWidth(),thumb.getHeight())));
       g2d.fillRect(x, y, width, height);
    }
}
