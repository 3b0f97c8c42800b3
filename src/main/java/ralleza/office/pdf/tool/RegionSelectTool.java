/*
 * Square region annotator: a drag grows a square from the start point whose side is the larger
 * horizontal or vertical distance, shows it as the viewer's clip and keeps it in selection;
 * release annotates the page under the pointer with that square.
 */
package ralleza.office.pdf.tool;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;

import ralleza.office.ctrl.CursorFactory;

public class RegionSelectTool extends ShapeAnnotator{

	/* 选中的区域 */
    private Shape selection = null;

    /**
     * 鼠标移动事件
     */
    @Override
    public void mouseMoved(MouseEvent e) {
    	if (!this.getViewer().getCursor().getName().equals("cursor_cross.gif")) {
    		this.getViewer().setCursor(CursorFactory.getCustomCursor("cursor_cross.gif"));
		}
    	super.mouseMoved(e);
    }
    
    /**
     * 鼠标拖动事件, 在拖动的过程中绘制选取的区域
     */
    @Override
    public void mouseDragged(MouseEvent e) {
    	if (this.getStartPoint() == null) {
    		return;
    	}
    	int dx = 0, dy = 0;
    	
    	//起点和当前点的坐标
        int x0 = this.getStartPoint().x;
        int y0 = this.getStartPoint().y;
        int x1 = e.getX();
        int y1 = e.getY();
        
        int temp = 0;
        int length = 0;

      //找到矩形的宽高 "长度" 
        dx = x1 - x0;
        dy = y1 - y0;
        // Each branch moves the origin so the square grows toward the pointer, e.g. start
        // (100,100), pointer (70,120) gives dx=30, dy=20, side 30, origin (70,100).
        if ((dx <= 0) && (dy >= 0)) {
        	dx = -dx;
        	temp = Math.max(dx, dy);
        	x0 = x0 - temp;
        } else if ((dx >= 0) && (dy <= 0)) {
            dy = -dy;
            temp = Math.max(dx, dy);
            y0 = y0 - temp;
        } else if ((dx <= 0) && (dy <= 0)) {
            dx = -dx;
            dy = -dy;
            temp = Math.max(dx, dy);
            x0 = x0 - temp;
            y0 = y0 - temp;
        }
        length = Math.max(dx, dy);
        
        // Squares under 5 pixels are dropped, keeping any earlier selection and clip.
        if (length < 5) {
			return;
		}
        // 取长宽中最长的边,将选中的矩形变成一个正方形
        Rectangle rect = new Rectangle(x0, y0, length, length);
        this.getSelectionRect().x = (int)rect.getX() - 2;
        this.getSelectionRect().y = (int)rect.getY() - 2;
        this.getSelectionRect().width = (int)rect.getWidth() + 5;
        this.getSelectionRect().height = (int)rect.getHeight() + 5;
        this.selection = rect;
        this.getViewer().setClipShape(rect);
        this.getViewer().repaint();
    }

    /**
     * 在鼠标放开的时候画出一个已经选择的矩形区域
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        // Only a release after a drag of at least 5 pixels has a selection to annotate.
        if (this.selection != null) {
        	org.apache.pdfbox.pdmodel.PDPage pageNum = this.findPage(e.getPoint());
			/***
			 * 生成的矩形框
			 */
			this.annotate(pageNum, selection, 10, null);
		}
        // Clearing selection makes each gesture start fresh.
        selection = null;
        super.mouseReleased(e);
    }
    
}
