/*
 * Draws fixed demonstration content through the AbstractGraphics API and can be reached two ways:
 * as a PageRenderer called with a PageModel, or as a java.awt.print Printable. In the second case
 * print wraps the printer Graphics2D in a Graphics2DCanvas and forwards to renderPage. renderPage
 * returns pageStatus, which ListPageable sets to 1 for the last page. The other public methods are
 * independent drawing samples and helpers.
 */
package ralleza.office.print;

import ralleza.paper.PageModel;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.color.SpreadsheetColor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

public class PagePainter implements PageRenderer, Printable {
    /**
     * Public and mutable; renderPage returns it unchanged, so it holds whatever the creator set, 0
     * by default.
     */
    public int pageStatus = 0;

    public PagePainter(int i) {
    }

	// 实现PageRenderer接口
	@Override
	public int renderPage(AbstractGraphics graphics, PageModel pageModel, int pageIndex) {
		
		// Page numbers are shown one-based: pageIndex 0 appears as page 1, on three lines at y
		// 150, 250 and 350.
		graphics.drawString("这是第" + (pageIndex + 1) + "页的文字", 20, 150);
		graphics.drawString("这是第" + (pageIndex + 1) + "页的文字", 20, 250);    
        graphics.drawString("这是第" + (pageIndex + 1) + "页的文字", 20, 350);
        
		graphics.setFillStyle(SpreadsheetColor.RED);
		// The first call fills the whole content area from the origin; the second has zero width
		// and sits on the right content edge.
		graphics.fillRect(0, 0, pageModel.getContentWidth(), pageModel.getContentHeight());    
        graphics.fillRect(pageModel.getContentWidth(), 0, 0, pageModel.getContentHeight());    
				
				graphics.setFillStyle(SpreadsheetColor.BLUE);
        // The vertices pair up by index: (10000,10000), (0,100000), (150000,100000),
        // (100000,10000).
        int[] xPoints = new int[]{10000, 0, 150000, 100000};    
        int[] yPoints = new int[]{10000, 100000, 100000, 10000};    
    
        graphics.fillPolygon(xPoints, yPoints, 4);
        graphics.setFillStyle(SpreadsheetColor.GREEN);    
        graphics.drawRect(10000, 10000, 1000, 1200);    
        graphics.setFillStyle(SpreadsheetColor.RED);    
        graphics.setFillStyle(SpreadsheetColor.BROWN);    
        graphics.moveTo(1000, 5000);    
        graphics.drawRoundRect(1000, 10000, 10000, 10000,30,120);    
        // The path starts at (1000,1000) and runs a line to (5000,10000). A quadratic curve then
        // goes through control (1000,5000) to (5000,1000), and a cubic goes through (1000,5000)
        // and (10000,8000) to end at (5000,10000). The path is filled without an explicit close.
        GeneralPath gp=new GeneralPath();
       gp.moveTo(1000,1000);
       gp.lineTo(5000,10000);
       gp.quadTo(1000,5000,5000,1000);
       gp.curveTo(1000,5000,10000,8000,5000,10000);
       graphics.fillPath(gp);
        
        graphics.setFillStyle(SpreadsheetColor.BLACK);
        // Both clips are applied before the final drawString, so the character drawn at the origin
        // is subject to them; the fill-style changes in between only choose the colour for later
        // drawing.
        graphics.clipRect(0, 0, pageModel.getContentWidth()-30, pageModel.getContentHeight()-30);    
        graphics.setFillStyle(SpreadsheetColor.GREEN);
        graphics.clipRect(1000, 1000, pageModel.getContentWidth()-2000, pageModel.getContentHeight()-2000);    
        graphics.setFillStyle(SpreadsheetColor.BLACK);    
        
        String s = "国";   
      char[] chars = s.toCharArray();     
      int Height = 0;     
      int textSize =370*2;
      
      for (int j = 0; j < chars.length; j++)     
      { 
      	
        Height += graphics.getCharHeight(chars[j]);
    
     }   
        
      graphics.drawString(s, 0,0);
        graphics.setFillStyle(SpreadsheetColor.BLUE);
				
				// This is 0 unless the creator marked this painter as the last page, in which case
				// it is 1.
				return pageStatus;
			}
			
 	// 把路径按设备比例缩放后逐段编码为命令串和坐标串
 	public void encodePath(GeneralPath gp, AbstractGraphics graphics) {
 		// un transform pour intégrer la transformation dans le shape java
 		AffineTransform af = 
 			AffineTransform.getScaleInstance(
 					graphics.toDeviceX(100.d)/100.f,
 					graphics.toDeviceY(100.d)/100.f);
 		// The scale factors come from mapping 100 units through toDeviceX and toDeviceY, so if
 		// toDeviceX(100) returns 150, x is scaled by 1.5. The caller's GeneralPath is transformed
 		// in place, so it stays rescaled after this method returns.
 		gp.transform(af);
 	  
 		PathIterator it = gp.getPathIterator(af);
 		StringBuffer pathCommand = new StringBuffer();
 		StringBuffer pathCoord = new StringBuffer();
 		float [] coords = new float[6];
 	  
 		// Each segment adds one command token plus its coordinates, with a comma after every
 		// value. Move and line add two numbers, quadratic adds four, cubic adds six, and close
 		// adds CLOSE with no comma. At scale 1, moveTo(1,2) then lineTo(3,4) gives commands "M,L,"
 		// and coordinates "1.0,2.0,3.0,4.0,".
 		while (!it.isDone()) {
 			switch(it.currentSegment(coords)) {
 			case PathIterator.SEG_MOVETO:
 				pathCommand.append("M,");
 				pathCoord.append(String.valueOf(coords[0]) + ",");
 				pathCoord.append(String.valueOf(coords[1]) + ",");
 				break;
 			case PathIterator.SEG_LINETO:
 				pathCommand.append("L,");
 				pathCoord.append(String.valueOf(coords[0]) + ",");
 				pathCoord.append(String.valueOf(coords[1]) + ",");
 				break;
 			case PathIterator.SEG_QUADTO:
 				pathCommand.append("Q,");
 				pathCoord.append(String.valueOf(coords[0]) + ",");
 				pathCoord.append(String.valueOf(coords[1]) + ",");
 				pathCoord.append(String.valueOf(coords[2]) + ",");
 				pathCoord.append(String.valueOf(coords[3]) + ",");
 				break;
 			case PathIterator.SEG_CUBICTO:
 				pathCommand.append("C,");
 				pathCoord.append(String.valueOf(coords[0]) + ",");
 				pathCoord.append(String.valueOf(coords[1]) + ",");
 				pathCoord.append(String.valueOf(coords[2]) + ",");
 				pathCoord.append(String.valueOf(coords[3]) + ",");
 				pathCoord.append(String.valueOf(coords[4]) + ",");
 				pathCoord.append(String.valueOf(coords[5]) + ",");
 				break;
 			case PathIterator.SEG_CLOSE:
 				pathCommand.append("CLOSE");
 				break;
 			}
 			it.next();
 		}
 	}
 
 	/**
 	 * Sets the fill colour, then shifts top down by the font height, so with top 10 and a height
 	 * of 16 the string is drawn at y 26.
 	 */
 	public void drawText(AbstractGraphics graphics,String text, float textSize, SpreadsheetColor textColor, double left, double top) {
     graphics.setFillStyle(textColor);
     char[] chars = text.toCharArray();     
     int Height = 0;     
     for (int j = 0; j < chars.length; j++)     
     {     
         Height += graphics.getCharHeight(chars[j]);     
     }    
     graphics.drawString(text, left, top + graphics.getFontMetrics().getHeight());    
 	}
 	
 	// 实现Printable接口
	@Override
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    Graphics2D g2 = (Graphics2D) g;
    
    // Moving the origin to the imageable corner makes renderPage's coordinate (0,0) fall inside
    // the printer's margins.
    g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());   
	  // renderPage's status 1 marks the last page for the renderer path; to a printer job that asks
	  // for this page it exists, so the last page is printed too
	  renderPage(new Graphics2DCanvas(g2), 
	      PageModel.fromPageFormat(pageFormat), 
	      pageIndex);    
	  // Every index is reported as existing, so when printing through a Pageable the page count
	  // comes from getNumberOfPages, not from this return value.
	  return PAGE_EXISTS;
  }
	
	//绘制文本演示范例
    public void drawTextSample(AbstractGraphics graphics) {
		String testString = "中华人民共和国";
		graphics.drawString(testString + "DOCUMENT0", 100, 100);
	}
	
	//绘制线条演示范例
	public void drawStrokeSample(AbstractGraphics graphics) {
		// Unit, scale and origin are set before the text is drawn; the last translate and clip
		// come after the only drawString, so they affect only drawing done later on the same
		// graphics.
		graphics.setUnit(1);
		graphics.setScale(1.5);
		graphics.translate(100,100);
		String testString = "中华人民共和国";
		graphics.drawString(testString + "EPRINT1", 0, 0);
		graphics.translate(0, 50);
		graphics.clipRect(0, 0, 200, 100);
	}
	
	//绘制旋转文字演示范例
	public void drawRotateSample(AbstractGraphics graphics) {
		// The labels assume the two 30 rotations accumulate to 60, and rotate(-60) undoes both
		// before the translate moves 400 further down for the scaled samples.
		graphics.translate(400,400);
		String testString = "正常位置";
		graphics.drawString(testString, 0, 0);
		graphics.rotate(30);
		graphics.drawString("倾斜30度", 0, 0);
		graphics.rotate(30);
		graphics.drawString("倾斜60度", 0, 0);
		graphics.rotate(-60);
		
		graphics.translate(0,400);
		
		graphics.drawString(testString, 0, 0);
		graphics.scale(0.5, 1.0);
		graphics.drawString("垂直减半", 0, 0);
		graphics.scale(1.0,0.5);
		graphics.drawString("水平减半", 0, 0);
		// These calls follow the last drawString, so they change only the state left on the
		// graphics.
		graphics.rotate(-60);
		graphics.setTransform(null);
	}
}
