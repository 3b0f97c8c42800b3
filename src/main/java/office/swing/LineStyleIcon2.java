/*
 * Draws a sample of one numeric line style for a WidthComboBox cell, sized from the combo's static
 * icon size or, when text is hidden, from the combo's own width. Styles 1 to 8 are 2-pixel lines,
 * solid or dashed, and 9 is a 1-pixel zigzag; any other value only sets the color and draws
 * nothing.
 */
package office.swing;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

class LineStyleIcon2 implements Icon{
	private byte style;

	/**线条样式选择器*/
	final WidthComboBox combo;
	public LineStyleIcon2(WidthComboBox combo,byte style){
		this.combo = combo;
		this.style = style;
	}

	@Override
	public int getIconWidth() {
		int width;
		// Without text the sample spans the combo's width less 20 pixels, so a 150-wide combo
		// gives 130.
		if(combo.getShowText())
			width = WidthComboBox.iconWidth;
		else
			width = combo.getWidth()-20;
		return width;
	}

	@Override
	public int getIconHeight() {
		return WidthComboBox.iconHeight;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(combo.getForeground());
		Graphics2D g2d  = (Graphics2D) g;
		// Lines run from x+4 to x+width, which is ten pixels short of the icon's right edge.
		int width = getIconWidth() - 10;

		BasicStroke basicStroke = new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,null,0f); 

		if(style==1){
			g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,null,0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(style==2){
			// A zero-length dash with round caps paints a dot every 6 pixels.
			g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1f,new float[]{0,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(style==3){
			g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{2,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(style==4){
			g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{8,8},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(style==5){
			g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{8,6,2,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(style==8){
			g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{8,6,2,6,2,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(style==6){
			g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{16,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(style==7){
			g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{16,6,2,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(style==9){
			// Points sit every 4 pixels with y alternating 10 and 6. For a 64-pixel icon, width is
			// 54, giving 13 points from x 4 to 52.
			int i=0;
			int[] x1 = new int[width/4];
			int[] y1 = new int[width/4];
			for(i=0;i<x1.length;i++){
				x1[i]= 4 + 4 * i ;
				if(i%2==0)
					y1[i]=10;
				else
					y1[i]=6;
			}
			g2d.setStroke(basicStroke);
			g2d.drawPolyline(x1, y1, x1.length);
		}
	}
}
