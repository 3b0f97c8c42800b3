/*
 * Freehand region tool: a press starts a new GeneralPath, each drag extends it, sets it as the
 * viewer's clip and sizes the shared selection rect to its padded bounds, and a release after a
 * drag passes that rect to the "picerase" action and shows a notice.
 */
package ralleza.office.pdf.tool;

import ralleza.office.ctrl.CursorFactory;
import ralleza.office.ctrl.OfficeAction;

import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

import javax.swing.JOptionPane;

public class FreehandTool extends SelectionTool {

	/* 选中的区域 */
	private GeneralPath path = null;

	/* 本次按下后是否拖动过 */
	private boolean dragged = false;

	/**
	 * 鼠标移动事件
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		if (!this.getViewer().getCursor().getName().equals("cursor_pen.gif")) {
	  		this.getViewer().setCursor(CursorFactory.getCustomCursor("cursor_pen.gif"));
		}
  	super.mouseMoved(e);
	}
	/**
	 * 鼠标按下事件, 开始记录路径
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		this.path = new GeneralPath();
		this.dragged = false;
  	this.path.moveTo(e.getX(), e.getY());
  	super.mousePressed(e);
	}

	/**
	 * 鼠标拖动事件, 在拖动的过程中绘制选取的区域
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		// Relies on mousePressed having created path for this gesture.
		this.path.lineTo(e.getX(), e.getY());
		this.dragged = true;
		// Bounds are padded 2 pixels outward and 5 larger, e.g. bounds at x=40, width 30 give
		// x=38, width 35.
		this.getSelectionRect().x = (int)this.path.getBounds2D().getX() - 2;
		this.getSelectionRect().y = (int)this.path.getBounds2D().getY() - 2;
		this.getSelectionRect().width = (int)this.path.getBounds2D().getWidth() + 5;
		this.getSelectionRect().height = (int)this.path.getBounds2D().getHeight() + 5;
		this.getViewer().setClipShape(this.path);
		this.getViewer().repaint();
		super.mouseDragged(e);
	}

	/**
	 * 鼠标松开事件
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		// Only a press followed by a drag calls the action with the selection rect.
		if (this.path != null && this.dragged) {
			OfficeAction act = this.getViewer().getDocController().getAction("picerase");
	  	act.addParameter("shape", this.getSelectionRect());
	  	act.actionPerformed(null);
	  	act.removeParameter("shape");
	  	JOptionPane.showMessageDialog(this.getViewer().getRootPane(), "已将选中区域\n" +
	  			this.getSelectionRect().toString().substring(18) + "\n调用文字识别。", "系统提示", JOptionPane.INFORMATION_MESSAGE);
		}
		// Clearing path ends the gesture; the selection rect and clip shape are not reset here.
		this.path = null;
		super.mouseReleased(e);
	}
	
}
