/*
 * Rectangle region tool that feeds "selectedimageocr_confirm": a drag draws the normalized
 * rectangle as the viewer's clip and keeps a padded copy in the shared selection rect, and release
 * sends that rect through actionPerformed, shows a notice, then clears rect and clip.
 */
package ralleza.office.pdf.tool;

import ralleza.office.ctrl.CursorFactory;
import ralleza.office.ctrl.OfficeAction;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

public class OcrConfirmTool extends SelectionTool{
	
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
	 * 鼠标松开事件
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		
		// The padded rect is measured, so the smallest drag, 5 by 5, yields 10 by 10 = 100 and is
		// skipped, while 6 by 6 yields 121.
		int area = this.getSelectionRect().width * this.getSelectionRect().height;
		if (area > 100) {
			OfficeAction act = this.getViewer().getDocController().getAction("selectedimageocr_confirm");
			act.addParameter("shap", this.getSelectionRect());
			act.actionPerformed(null);
			act.removeParameter("shap");
			// substring(18) drops the "java.awt.Rectangle" prefix of Rectangle.toString, leaving
			// only the bracketed fields.
			JOptionPane.showMessageDialog(this.getViewer().getRootPane(), "已将选中区域\n" +
					this.getSelectionRect().toString().substring(18) + "\n调用文字识别。", "系统提示", JOptionPane.INFORMATION_MESSAGE);
		}
		
		// Zeroing the rect makes a click without a drag send nothing next time.
		this.getSelectionRect().x = 0;
		this.getSelectionRect().y = 0;
		this.getSelectionRect().width = 0;
		this.getSelectionRect().height = 0;
		this.getViewer().setClipShape((Shape)null);
		this.getViewer().repaint();
		super.mouseReleased(e);
	}
	
	/**
	 * 鼠标拖动事件, 在拖动的过程中绘制选取的区域
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		// Expects the base class to have recorded a start point from the press before any drag
		// arrives.
		Rectangle watchRegin = new Rectangle((int)Math.min(e.getX(), this.getStartPoint().getX()),
				(int)Math.min(this.getStartPoint().getY(), e.getY()), (int)Math.abs(e.getX() - this.getStartPoint().getX()),
				(int)Math.abs(this.getStartPoint().getY() - e.getY()));

		if (watchRegin.width < 5 || watchRegin.height < 5) {
			return;
		}

		this.getViewer().setClipShape(watchRegin);
		this.getViewer().repaint(this.getSelectionRect());

		/***
		 * 添加偏移控制量
		 */
		this.getSelectionRect().x = watchRegin.x - 2;
		this.getSelectionRect().y = watchRegin.y - 2;
		this.getSelectionRect().width = watchRegin.width + 5;
		this.getSelectionRect().height = watchRegin.height + 5;
		super.mouseDragged(e);
	}

}
