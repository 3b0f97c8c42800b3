/*
 * Copies a dragged rectangle of the view to the clipboard as an image. Dragging stores the box
 * between the press point and the pointer as the selection and shows it. On release the page model
 * is painted into an RGB image of that size, the image goes to the clipboard, and a dialog reports
 * the area. The selection is then cleared.
 */
package ralleza.office.pdf.tool;

import ralleza.office.clipboard.CesClipboard;
import ralleza.office.clipboard.ClipTransferable;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.ctrl.CursorFactory;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;

/**
 * 拍摄工具
 * 
 */
public class SnapshotTool extends BaseTool
{

    /**
     * Set by mouseDragged and read then reset by mouseReleased; null means no drag of at least 5
     * pixels each way took place.
     */
    private Shape selection = null;

	/**
	 * 鼠标移动事件
	 */
	@Override
	public void mouseMoved(java.awt.event.MouseEvent e)
	{
		if (!getView().getCursor().getName().equals("cursor_cross.gif")) 
		{
			getView().setCursor(CursorFactory.getCustomCursor("cursor_cross.gif"));
		}
		super.mouseMoved(e);
	}

	/**
	 * 鼠标释放事件
	 */
	@Override
	public void mouseReleased(java.awt.event.MouseEvent e)
	{
			// 未拖出选区时没有可复制的内容
			if (selection == null)
			{
				super.mouseReleased(e);
				return;
			}
		
			int w = selection.getBounds().width;
        	int h = selection.getBounds().height;
        	int x = selection.getBounds().x;
        	int y = selection.getBounds().y;

            // Areas of 100 square pixels or less are not copied, e.g. 5×20 is skipped while 10×11
            // is copied; either way the selection is cleared below.
            if (w * h > 100) 
            {
                BufferedImage selectedPic =
                    new BufferedImage(w,
                    h,
                       BufferedImage.TYPE_INT_RGB);
                Graphics2D g2d = selectedPic.createGraphics();
                Graphics2DCanvas gcanvas = new Graphics2DCanvas((Graphics) g2d);
                // The canvas draws at the view's zoom and is shifted by the selection's corner, so
                // for a selection at (120, 80) the view point (120, 80) lands on pixel (0, 0).
                gcanvas.setUnit(getView().getViewerUI().getZoom());
                gcanvas.translate(-x, -y);
                getPageModel().paint(gcanvas);

                gcanvas.translate(x, y);

                ClipTransferable transferable = new ClipTransferable();
                transferable.setData(ClipTransferable.IMAGE_FLAVOR, selectedPic);

                CesClipboard board = CesClipboard.getInstance();
                board.getContentsWithStyle(getView().getStyleContext());
                board.setContents(transferable, null);
                
                JOptionPane.showMessageDialog(getView().getRootPane(),
                							  "已将选中区域\nRectangle["+x+","+y+","+w+","+h+"]\n中的内容作为图片复制到剪贴板。",
                							  "系统提示",
                							  JOptionPane.INFORMATION_MESSAGE);

            }

            // 清空
            selection = null;
            getView().setSelection((Shape) null);
            getView().repaint();
        	super.mouseReleased(e);
	}

	/**
	 * 鼠标拖拽事件
	 */
	@Override
	public void mouseDragged(MouseEvent e)
	{
            if (getStartPoint() == null) {
                return;
            }
            Rectangle r = new Rectangle((int)Math.min(e.getX(),getStartPoint().getX()),
                                        (int)Math.min(getStartPoint().getY(),e.getY()),
                                        (int)Math.abs(e.getX()-getStartPoint().getX()),
                                        (int)Math.abs(getStartPoint().getY()-e.getY()));

            // A drag narrower or shorter than 5 pixels keeps the last selection.
            if(r.width<5||r.height<5) return;
            selection = r;
            getView().setSelection(selection);
            getView().repaint();
			super.mouseDragged(e);
	}

}
