/*
 * Selects and moves annotation elements. A press outside the current frame asks the model for the
 * element at the pointer, then either shows a resize frame around it or hides the frame. A press
 * inside the frame records a drag origin and a box that limits where the pointer may go. Drags
 * then move the frame inside that box and preview it, and a release resets the cursor and the drag
 * state. A double click inside the frame sends the selected element to the "tooltexta" action.
 */
package ralleza.office.pdf.tool;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.ctrl.CursorFactory;
import ralleza.office.ctrl.OfficeAction;
import app.office.dom.Measurement;
import ralleza.office.dom.model.BoxPathShape;
import ralleza.office.dom.model.BottomLineShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TopLineShape;
import office.pdf.control.ResizeHandles;
import ralleza.office.pdf.layout.PdfPage;
import ralleza.util.AWTTools;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

/**
 * 选择工具.
 * 
 */
public class SelectTool2 extends AnnotationTool {

	/**
	 * Handles frame around the selected element; null when nothing is selected.
	 */
	private ResizeHandles selectionFrame = null;

	/**
	 * Element found by the last selecting press; null when that press hit nothing.
	 */
	private ShapeElement selectedItem = null;

	/**
	 * Area the pointer may cover while moving, chosen so that the frame's edges stay within the
	 * page's bounds.
	 */
	private Rectangle2D dragBounds = null;

	/**
	 * Pointer position at the press that started a move; a non-null value means a move is in
	 * progress.
	 */
	private Point dragOrigin;

	public void mouseMoved(MouseEvent e) {
		// 设置鼠标样式.
		if (!getView().getCursor().getName().equals("cursor_selectobj.gif")) {
			getView().setCursor(
					CursorFactory.getCustomCursor("cursor_selectobj.gif"));
		}
		super.mouseMoved(e);
	}

	public void mousePressed(MouseEvent e) {
		// The page is hit-tested first because the move branch needs its bounds.
		PdfPage page = super.hitTest(e.getPoint());
		// A press inside the current frame moves the element instead of selecting a new one; a
		// frame the view no longer shows (its element deleted) holds nothing.
		if (selectionFrame != null && getView().getViewerUI().getRectSelection() != null
				&& selectionFrame.containsPoint(e.getPoint())) {
			// 这些对象不可移动.
			if (selectedItem instanceof BoxPathShape
					|| selectedItem instanceof TopLineShape
					|| selectedItem instanceof BottomLineShape) {
				// These element types stay selected, but a press inside their frame starts no move
				// and is not passed on to the superclass.
				return;
			}
			// 手动 - 文字是否是连接
			if (selectedItem.getHyperlink() != null) {
				// Elements whose hyperlink has mode 1 cannot be moved either.
				if (selectedItem.getHyperlink().getMode() == 1) {
					return;
				}
			}
			// = .移动准备
			dragOrigin = new Point(e.getX(), e.getY());
			IRectangle pageBounds = selectionFrame.getBounds();
			// Take a frame at x 200 with width 50, on a page from x 100 to 600, and a press at
			// 210. That gives a pointer range from 110 to 560, so the frame itself can travel from
			// 100 to 550.
			double x = page.getX() + e.getX() - pageBounds.getX();
			double y = page.getY() + e.getY() - pageBounds.getY();
			double width = page.getRight()
					- (pageBounds.getRight() - e.getX()) - x;
			double height = page.getBottom()
					- (pageBounds.getBottom() - e.getY()) - y;
			dragBounds = new Rectangle2D.Double(x, y, width, height);
			// 设置鼠标样式.
			if (!getView().getCursor().getName().equals("cursor_move.gif")) {
				getView().setCursor(
						CursorFactory.getCustomCursor("cursor_move.gif"));
			}
			super.getView().setClipShape(dragBounds);
			super.getView().repaint();
		} else {
			// 选择-对象
			Measurement pos = super.getModel()
					.getPositionContaining(
							new RectangleF(e.getX(), e.getY(), 0, 0));
			// A press on empty space clears the element and the frame and hides the view's
			// selection.
			selectedItem = super.getModel().getElementAt(pos);
			if (selectedItem == null) {
				selectionFrame = null;
				// 隐藏选择框.
				super.getView().setVisibleRect(null);				
			} else {
				// The frame is built from the element's rectangle in view coordinates, and the
				// view shows the same rectangle as its selection.
				IRectangle selection = super.getModel().getRectInView(pos);
				selectionFrame = new ResizeHandles(selection);
				// 显示选择框.
				super.getView().setVisibleRect(selection);
			}
			super.getView().repaint();
			// Only selecting presses are passed on to the superclass.
			super.mousePressed(e);
		}
	}

	public void mouseClicked(MouseEvent e) {
		// A double click opens the element's text action only when an element is selected and the
		// click falls inside its frame.
		if (e.getClickCount() >= 2) {
			if(selectedItem == null){
				return;
			}
			if (!selectionFrame.containsCoords(e.getX(), e.getY())) {
				return;
			}
			// 系统启动action
			OfficeAction action = super.getView().getUiManager().getAction(
					"tooltexta");
			// The parameter is removed after the call, so the shared action does not keep a
			// reference to the element.
			action.addParameter("comment", selectedItem);
			action.appAction();
			action.removeParameter("comment");
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (dragOrigin != null) {
			// 设置鼠标样式.
			if (e.isControlDown()) {
				// Holding Ctrl shows the copy cursor and otherwise the move cursor; the cursor is
				// replaced only when its name differs.
				if (!getView().getCursor().getName().equals(
						"cursor_dragcopy.gif")) {
					getView().setCursor(
							CursorFactory
									.getCustomCursor("cursor_dragcopy.gif"));
				}
			} else {
				if (!getView().getCursor().getName().equals(
						"cursor_dragmove.gif")) {
					getView().setCursor(
							CursorFactory
									.getCustomCursor("cursor_dragmove.gif"));
				}
			}
			
			double x = 0;
			double y = 0;
			double width = 0;
			double height = 0;

			double mouseX = e.getX();
			double mouseY = e.getY();
			
			// The pointer is clamped to dragBounds, so the frame stays on the page even when the
			// mouse leaves it.
			if (mouseX < dragBounds.getMinX()) {
				mouseX = dragBounds.getMinX();
			}

			if (mouseX > dragBounds.getMaxX()) {
				mouseX = dragBounds.getMaxX();
			}

			if (mouseY < dragBounds.getMinY()) {
				mouseY = dragBounds.getMinY();
			}

			if (mouseY > dragBounds.getMaxY()) {
				mouseY = dragBounds.getMaxY();
			}
			
			// The frame keeps its offset from the press point: with the frame at x 200 and the
			// press at 210, a pointer at 300 puts the frame at 290.
			x = mouseX + (selectionFrame.getBounds().getX() - dragOrigin.getX());
			y = mouseY + (selectionFrame.getBounds().getY() - dragOrigin.getY());
			width = selectionFrame.getBounds().getWidth();
			height = selectionFrame.getBounds().getHeight();

			// Coordinates are truncated to int before the frame is updated.
			selectionFrame.setSelection(new RectangleF(
					(int) x, (int)y, (int)width, (int)height));
			// 设置位置向该位置移动
			super.getView().setClipShape(
					AWTTools.getRectangle2D(selectionFrame.getSelection()));
			super.getView().repaint();
		}
	}

	public void mouseReleased(MouseEvent e) {
		// 移动结束,设置鼠标样式.
		if (!getView().getCursor().getName().equals("cursor_selectobj.gif")) {
			getView().setCursor(
					CursorFactory.getCustomCursor("cursor_selectobj.gif"));
		}
		if (dragOrigin != null && dragBounds != null) {
			Object page = null;
			if (e.isControlDown()) {
				page = super.findPage(e.getPoint());
				page = super.hitTest(e.getPoint());
			} else {
				page = super.findPage(dragOrigin);
				page = super.hitTest(dragOrigin);
				// Without Ctrl the move preview is removed from the view; with Ctrl it stays.
				super.getView().setClipShape(null);
				super.getView().repaint();
			}
		}
		// Cleared after every release, even when nothing moved, so the next press decides afresh
		// between selecting and moving.
		dragOrigin = null;
		dragBounds = null;
	}
}
