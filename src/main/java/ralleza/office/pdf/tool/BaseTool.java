/*
 * Base mouse, wheel and key listener for the PDF viewer's tools. It tracks a left-button gesture:
 * mousePressed records the press point and starts the selection rectangle, mouseDragged stretches
 * that rectangle, and mouseReleased records the release point and clears the press point.
 * Subclasses read these values through the getters. mouseMoved publishes the pointer position to
 * the controller and to an action, and mouseWheelMoved zooms, scrolls sideways, scrolls or turns
 * pages depending on the modifiers and the layout. setView must be called before any event
 * arrives, because most methods go through the view.
 */
package ralleza.office.pdf.tool;

import ralleza.defs.RectangleF;
import ralleza.office.ctrl.OfficeAction;
import app.office.dom.Measurement;
import ralleza.office.pdf.action.InnerPointChangeAction;
import office.pdf.control.DocumentViewer;
import ralleza.office.pdf.layout.PdfPage;
import ralleza.office.pdf.layout.PdfPageLayout;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * 工具基类
 * 
 * 
 */
public abstract class BaseTool extends MouseAdapter implements KeyListener,
		MouseMotionListener, MouseWheelListener {
	protected static final Log LOG = LogFactory.getLog(BaseTool.class);

	// 相关view
	private DocumentViewer view;

	// 鼠标按下位置
	private Point pressPoint;

	// 鼠标弹起位置
	private Point releasePoint;

	/**
	 * Last pointer position seen by mouseMoved; presses and drags do not change it.
	 */
	private Point hoverPoint;

	/**
	 * True from an accepted press until the next release.
	 */
	private boolean dragging = false;

	// 可显示范围.
	private Rectangle visibleRect = new Rectangle();

	// 拖拽选中的范围
	private Rectangle selectionRect = new Rectangle();

	public PdfPageLayout getModel() {
		return view.getModel();
	}

	public void setView(DocumentViewer view) {
		this.view = view;
	}

	public PDDocument getDocument() {
		return view.getDocument();
	}

	public DocumentViewer getView() {
		return view;
	}

	public Point getPressPoint() {
		return pressPoint;
	}

	public Point getReleasePoint() {
		return releasePoint;
	}

	public Point getHoverPoint() {
		return hoverPoint;
	}

	public boolean isDragging() {
		return dragging;
	}

	public Rectangle getVisibleRect() {
		return visibleRect;
	}

	/**
	 * Alias of getView. getStartPoint, getViewRect and getPageModel below likewise return the same
	 * values as getPressPoint, getVisibleRect and getModel.
	 */
	public DocumentViewer getViewer() {
		return view;
	}

	public void setViewer(DocumentViewer view) {
		setView(view);
	}

	public Point getStartPoint() {
		return getPressPoint();
	}

	public Rectangle getViewRect() {
		return getVisibleRect();
	}

	public PdfPageLayout getPageModel() {
		return getModel();
	}

	/**
	 * The rectangle dragged from the press point, kept until a tool resets it.
	 */
	public Rectangle getSelectionRect() {
		return selectionRect;
	}

	/**
	 * 寻找鼠标所在的页面.
	 * 
	 * @param point
	 *            鼠标位置
	 * @return 页面对象
	 */
	protected PDPage findPage(Point point) {
		return view.getViewerUI().getPageAt(point);
	}

	/**
	 * 寻找鼠标所在的页面.
	 * 
	 * @param point
	 *            鼠标位置
	 * @return 页面对象
	 */
	protected PdfPage hitTest(Point point) {
		// Returns the layout page under the point, while findPage above returns the PDFBox page.
		return view.getViewerUI().hitTest(point);
	}

	/**
	 * 鼠标滚轮 - 缩放与滚动.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		// 初始化可显示范围.
		this.visibleRect = getView().getVisibleRect();
		// 鼠标滚轮控制页面缩放
		if (e.isControlDown()) {
			// With Ctrl held, each event scales the zoom by 5 percent of its current value: 1.0
			// becomes 1.05 when rolling up and 0.95 otherwise. A rotation of 0 counts as rolling
			// down, and repeated steps compound.
			float zoom = getModel().getZoom();
			if (e.getWheelRotation() < 0) {
				// 向上滚动放大
				zoom = zoom * 1.05f;
			} else {
				// 向下滚动缩小
				zoom = zoom * 0.95f;
			}
			getView().setZoom(zoom);
			e.consume();
		} else if (e.isShiftDown()) {
			// 水平移动
			Rectangle bounds = getView().getVisibleRect();
			// With Shift held, the view moves sideways by 5 pixels per scroll unit; a scroll
			// amount of 3 moves it 15 pixels.
			if (e.getWheelRotation() > 0) {
				// 右移动
				bounds.x += e.getScrollAmount() * 5;
			} else {
				// 左移
				bounds.x -= e.getScrollAmount() * 5;
			}
			getView().scrollRectToVisible(bounds);
			e.consume();
		} else {
			Rectangle bounds = getView().getVisibleRect();
			// Plain scrolling moves 10 pixels per scroll unit, so a scroll amount of 3 moves 30
			// pixels.
			int offset = 10;
			if (e.getWheelRotation() > 0) {
				// 下移动
				bounds.y += e.getScrollAmount() * offset;
			} else {
				// 上移
				bounds.y -= e.getScrollAmount() * offset;
			}
			// 整页滚动
			if (getView().getLayoutMode() == 1
					&& getView().getPageMode() == 1) {
				// In layout mode 1 with page mode 1, the wheel scrolls inside the page only while
				// the model shows exactly one page; otherwise each event jumps one whole page.
				if (getModel().getVisiblePageIndexes().size() == 1) {
					getView().scrollRectToVisible(bounds);
				} else {
					if(e.getWheelRotation() > 0){
						getView().goToPage(getView().getPageNumber() + 1);						
					}else{
						getView().goToPage(getView().getPageNumber() - 1);
					}
				}
			} else if (getView().getLayoutMode() == 2
					&& getView().getPageMode() == 1) {
				// Layout mode 2 with page mode 1 follows the same rule with two visible pages, and
				// jumps two pages at a time.
				if (getModel().getVisiblePageIndexes().size() == 2) {
					getView().scrollRectToVisible(bounds);
				} else {
					if(e.getWheelRotation() > 0){
						getView().goToPage(getView().getPageNumber() + 2);						
					}else{
						getView().goToPage(getView().getPageNumber() - 2);
					}
				}
			}else{
				// Every other combination of modes scrolls continuously.
				getView().scrollRectToVisible(bounds);
			}
			e.consume();
		}
	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// Focus is requested first, even for middle and right presses.
		getView().requestFocusInWindow();
			// Middle and right presses leave the press point and the dragging flag unchanged, so
			// drag-based tools ignore them.
			if (e.getButton() == MouseEvent.BUTTON2
					|| e.getButton() == MouseEvent.BUTTON3) {
				return;
			}
			pressPoint = e.getPoint();
			// Restarts the selection rectangle at zero size on the press point.
			selectionRect.setBounds(pressPoint.x, pressPoint.y, 0, 0);
			dragging = true;		
	}

	public void mouseReleased(MouseEvent e) {
		releasePoint = e.getPoint();
		// Clearing the press point ends the gesture; the drag handlers in subclasses check it for
		// null.
		pressPoint = null;
		dragging = false;
	}

	public void mouseDragged(MouseEvent e) {
		// 鼠标移动判断 - 不可以手动移动滚轮，
		if (e.getButton() == MouseEvent.BUTTON2
				|| e.getButton() == MouseEvent.BUTTON3) {
			return;
		}
		// setFrameFromDiagonal normalises the corners, so a drag up or to the left still gives a
		// positive size. A press at (50,50) with the pointer at (20,30) gives x 20, y 30, width 30
		// and height 20.
		if (pressPoint != null) {
			selectionRect.setFrameFromDiagonal(pressPoint, e.getPoint());
		}
	}

	public void mouseMoved(MouseEvent e) {
		hoverPoint = e.getPoint();
		// 查找.
		Measurement pos = getModel().toModel(
				new RectangleF(e.getX(), e.getY(), 0, 0));
		// The zero-size rectangle at the pointer is mapped by the model to a document position,
		// and the controller stores that position.
		getView().getPdfController().setPosition(pos);
		getView().setToolTipText(null);

		OfficeAction action = getView().getUiManager().getAction(
				InnerPointChangeAction.class.getName());
		// The x and y parameters exist only for this call and are removed afterwards, so the
		// shared action keeps no old coordinates.
		action.addParameter("x", e.getX());
		action.addParameter("y", e.getY());
		action.appAction();
		action.removeParameter("x");
		action.removeParameter("y");
	}

	public void keyPressed(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
