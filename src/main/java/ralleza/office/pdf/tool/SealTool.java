/*
 * Seal tool that previews a stamp image in a 100 by 100 box at the pointer on every mouse move. A
 * left double click clears the preview image, the clip shape and the rotation.
 */
package ralleza.office.pdf.tool;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.apache.pdfbox.pdmodel.PDPage;

import ralleza.office.ctrl.CursorFactory;
import ralleza.office.dom.document.SealImageInfo;

/**
 * 印章标注工具
 * 
 * 
 */
public class SealTool extends PageTool {

	private BufferedImage seal = null;
	private Rectangle2D sealBounds = null;

	/**
	 * 鼠标移动事件 - 预览印章位置.
	 */
	public void mouseMoved(MouseEvent e) {
		// 设置基础印章 - 适合没有印章的情况.
		if (getView().getViewerUI().getRectSelection() == null) {
			// A pending stamp is created only while the viewer UI has no rectangle selection;
			// otherwise seal keeps its earlier value, which may still be null.
			seal = SealImageInfo.createPendingStamp();
			getView().setImage(seal);
		}
		// 自定义图标
		getView().setCursor(CursorFactory.getCursor("custom.cursor_finger"));
		// The pointer marks the preview box's top-left corner, not its centre.
		sealBounds = new Rectangle2D.Float(e.getX(), e.getY(), 100, 100);
		getView().setClipShape(sealBounds);
		getView().repaint();
		super.mouseMoved(e);
	}

	/**
	 * 空标注.
	 * 
	 * 双击 - 绘制印章.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			if (e.getClickCount() >= 2) {
				// Until a stamp has been created, double clicks do nothing.
				if(seal == null){
					return;
				}
				// 标注印章.
				PDPage page = findPage(e.getPoint());
				placeSeal(page, sealBounds);
				getView().setImage((BufferedImage) null);
				getView().setClipShape(null);
				getView().setRotation(0);
				getView().repaint();
			}
		}
	}

	private void placeSeal(PDPage page, Shape stampPath) {
	}

	
}
