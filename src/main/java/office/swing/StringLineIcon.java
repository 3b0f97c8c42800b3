/*
 * Draws a sample of one StyleNames line style for a LineStyleComboBox2 cell in the combo's
 * foreground color. Its width is the combo's iconWidth while text is visible and the combo's width
 * less 20 otherwise, and its height is always iconHeight. paintIcon compares the name with ==
 * against each constant, so a drawing is chosen only when the name is the same String instance as
 * a constant. A name matching none draws nothing.
 */
package office.swing;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

class StringLineIcon implements Icon{
	private String styleName;

	/**线条样式选择器*/
	final LineStyleComboBox2 combo;
	public StringLineIcon(LineStyleComboBox2 combo,String styleName){
		this.combo = combo;
		this.styleName = styleName;
	}

	@Override
	public int getIconWidth() {
		int width;
		// With text visible the width is the static iconWidth, 64 by default; when text is hidden,
		// a 150-wide combo yields 130.
		if(combo.isTextVisible())
			width = LineStyleComboBox2.iconWidth;
		else
			width = combo.getWidth()-20;
		return width;
	}

	@Override
	public int getIconHeight() {
		return LineStyleComboBox2.iconHeight;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(combo.getForeground());
		Graphics2D g2d  = (Graphics2D) g;
		// Shapes end at x+width, ten pixels short of the icon's right edge, and some thin lines
		// stop one pixel earlier.
		int width = getIconWidth() - 10;

		if(StyleNames.STYLE_1 == styleName){
			//do nothing
		}else if(StyleNames.STYLE_2 == styleName){
			// STYLE_2 to STYLE_6 are solid lines: a single line, a double line, thin over thick,
			// thick over thin, and thick between two thin lines. A 4-pixel stroke is centred on
			// its y, so a thick line at y+11 covers about y+9 to y+13.
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,null,0f)); 
			g.drawLine(x + 4, y + 9, x + width, y +9);
		}else if(StyleNames.STYLE_3 == styleName){
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,null,0f)); 
			g.drawLine(x + 4, y + 6, x + width, y +6);
			g.drawLine(x + 4, y + 10, x + width, y +10);
		}else if(StyleNames.STYLE_4 == styleName){
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND,1f,null,0f)); 
	        g2d.drawLine(x + 4, y + 6, x + width-1, y + 6); 
			g2d.setStroke(new BasicStroke(4.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND,1f,null,0f)); 
			g2d.drawLine(x + 4, y + 11, x + width, y +11);
		}else if(StyleNames.STYLE_5 == styleName){
			g2d.setStroke(new BasicStroke(4.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND,1f,null,0f)); 
			g2d.drawLine(x + 4, y + 7, x + width, y +7);
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND,1f,null,0f)); 
	        g2d.drawLine(x + 4, y + 11, x + width-1, y + 11); 
		}else if(StyleNames.STYLE_6 == styleName){
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND,1f,null,0f)); 
	        g2d.drawLine(x + 4, y + 4, x + width-1, y + 4); 
			g2d.setStroke(new BasicStroke(4.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND,1f,null,0f)); 
			g2d.drawLine(x + 4, y + 9, x + width, y +9);
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND,1f,null,0f)); 
	        g2d.drawLine(x + 4, y + 13, x + width-1, y + 13); 
		}else if(StyleNames.STYLE_7 == styleName){
			// The stroke width has no effect on fillRect. The fill starts at (x+4, y+6), and its
			// size comes from the last two arguments.
			g2d.setStroke(new BasicStroke(4.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL ,1f,null,0f)); 
			g.fillRect(x + 4, y + 6,  x +width - 5, y + 6);
		}else if(StyleNames.STYLE_8 == styleName){
			// STYLE_8 to STYLE_17 are dashed lines whose widths alternate between 1 and 3 pixels.
			// STYLE_8 and STYLE_9 use different dash arrays, while each later pair shares one, for
			// example {8,8} for STYLE_10 and STYLE_11.
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{2,4},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_9 == styleName){
			g2d.setStroke(new BasicStroke(3.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{4,8},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_10 == styleName){
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{8,8},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_11 == styleName){
			g2d.setStroke(new BasicStroke(3.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{8,8},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_12 == styleName){
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{16,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_13 == styleName){
			g2d.setStroke(new BasicStroke(3.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{16,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_14 == styleName){
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{8,6,2,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_15 == styleName){
			g2d.setStroke(new BasicStroke(3.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{8,6,2,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_16 == styleName){
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{8,6,2,6,2,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_17 == styleName){
			g2d.setStroke(new BasicStroke(3.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,new float[]{8,6,2,6,2,6},0f)); 
			g2d.drawLine(x + 4, y + 8, x + width, y +8);
		}else if(StyleNames.STYLE_18 == styleName){
			int i=0;
			// The zigzag has width/4 points spaced 4 pixels apart, with y alternating 10 and 6.
			// For a 64-pixel icon, width is 54, giving 13 points from x 4 to 52. STYLE_19 repeats
			// the same shape with a 2-pixel stroke.
			int[] x1 = new int[width/4];
			int[] y1 = new int[width/4];
			for(i=0;i<x1.length;i++){
				x1[i]= 4 + 4 * i ;
				if(i%2==0)
					y1[i]=10;
				else
					y1[i]=6;
			}
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,null,0f));
			g2d.drawPolyline(x1, y1, x1.length);
		}else if(StyleNames.STYLE_19 == styleName){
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
			g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,null,0f));
			g2d.drawPolyline(x1, y1, x1.length);
		}else if(StyleNames.STYLE_20 == styleName){
			int i=0;
			// Two zigzags share the same x points, and the second is the first moved down 3
			// pixels, so y values 9 and 5 become 12 and 8.
			int[] x1 = new int[width/4];
			int[] y1 = new int[width/4];
			int[] y2 = new int[width/4];
			for(i=0;i<x1.length;i++){
				x1[i]= 4 + 4 * i ;
				if(i%2==0){
					y1[i]=9;
					y2[i]=12;
				}else{
					y1[i]=5;
					y2[i]=8;
				}
					
			}
			g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,1f,null,0f));
			g2d.drawPolyline(x1, y1, x1.length);
			g2d.drawPolyline(x1, y2, x1.length);
		}
	}
}
