/*
 * Seal tool whose mouse moves are left to PageTool and whose double clicks end the placement. A
 * double click resumes the view's layout, clears the preview image, passes the click to PageTool
 * and resets the view's rotation to 0.
 */
package ralleza.office.pdf.tool;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/**
 * 复核印章标注工具
 * 
 * 
 */
public class ReviewSealTool extends PageTool {

	/**
	 * 鼠标移动事件 - 预览印章位置.
	 */
	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);
	}

	private BufferedImage createReviewSeal(){
		BufferedImage img = null;
		try{
			RenderingHints insideRenderingHints = new RenderingHints(null);
			insideRenderingHints.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			insideRenderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			int width = 400;
			int height = 400;
			img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			// 获得BufferedImage的Graphics2D对象
			Graphics2D g = img.createGraphics();

			float[] space ={0f,1f,0f,1f,0f,1f};
			Stroke s = new BasicStroke(10.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,0.0f,space,0f);
			g.setStroke(s);
			
			g.setColor(Color.RED);
			// 指定生成图片时的辅助信息（比如抗锯齿、呈现的质量和速度等等）
			g.setRenderingHints(insideRenderingHints);
			g.setFont(new Font("Serif", Font.ITALIC, 70));
			// 使用指定的颜色信息、图片文本的起点处坐标,将字符串绘制到文档中
			g.drawString("待复核印章", 20, 220);
			// 左上点坐标，和矩形边框差5像素以便看得清
			Ellipse2D.Float ellipse2D = new Ellipse2D.Float(5,5,width-14,width-14);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g.draw(ellipse2D);
		}catch(Exception e){
			e.printStackTrace();
		}
		return img;
	}
	public void mouseClicked(MouseEvent e) {
		// A count of 2 or more covers double and later clicks; single clicks are ignored and never
		// reach PageTool.
		if (e.getClickCount() >= 2) {
			getView().resumeLayout();
			findPage(new Point(e.getX(), e.getY()));
			getView().setImage((BufferedImage) null);
			// PageTool handles the click after the preview image is cleared and before the
			// rotation is reset.
			super.mouseClicked(e);
			getView().setRotation(0);
		}
	}
}
