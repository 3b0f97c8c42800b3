/*
 * Acts as the Swing UI delegate of a DocumentViewer: it paints the laid-out PDF pages and routes
 * all mouse, wheel and key input. installUI builds a PdfPageLayout, attaches the viewer's
 * controller and overlay layer, and registers this object as listener; uninstallUI reverses those
 * steps. Each input event goes first to a tool object chosen and cached by the viewer's current
 * mode, then to this class's own handling: cursor changes, arrow-key scrolling, page navigation
 * and a small clipboard for path shapes. paint renders into a reused offscreen image and then
 * draws selection overlays on top. Helpers also look up positions and extract text across page
 * layers by character offsets.
 */
package office.pdf.control;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.clipboard.ClipTransferable;
import ralleza.office.ctrl.CursorFactory;
import ralleza.office.ctrl.OfficeAction;
import app.office.dom.Measurement;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.model.BoxPathShape;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.DocElement;
import ralleza.office.dom.model.FilePosition;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.BottomLineShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TopLineShape;
import ralleza.office.dom.shape2.CircleShape;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.EllipseShape;
import ralleza.office.dom.shape2.GeneralPathShape;
import ralleza.office.dom.shape2.LineShape;
import ralleza.office.dom.shape2.PolygonShape;
import ralleza.office.dom.shape2.RectangleShape;
import ralleza.office.dom.shape2.ShapeBase2;
import ralleza.office.pdf.layout.PdfPage;
import ralleza.office.pdf.layout.PdfPageLayout;
import ralleza.office.pdf.tool.AreaSelectTool;
import ralleza.office.pdf.tool.ArrowTool;
import ralleza.office.pdf.tool.EllipseTool;
import ralleza.office.pdf.tool.FreehandTool2;
import ralleza.office.pdf.tool.PolylineTool;
import ralleza.office.pdf.tool.RectangleTool;
import ralleza.office.pdf.tool.SelectTool2;
import ralleza.office.pdf.tool.BaseTool;
import ralleza.office.pdf.tool.CircleTool;
import ralleza.office.pdf.tool.ClickTool;
import ralleza.office.pdf.tool.EraserTool;
import ralleza.office.pdf.tool.FreehandTool;
import ralleza.office.pdf.tool.HandTool;
import ralleza.office.pdf.tool.HighlightTool;
import ralleza.office.pdf.tool.LineTool;
import ralleza.office.pdf.tool.OcrConfirmTool;
import ralleza.office.pdf.tool.OcrRegionTool;
import ralleza.office.pdf.tool.RegionSelectTool;
import ralleza.office.pdf.tool.SnapshotTool;
import ralleza.office.pdf.tool.StrikeTool;
import ralleza.office.pdf.tool.TextSelectTool;
import ralleza.office.pdf.tool.UnderlineTool;
import ralleza.office.pdf.tool.ZoomInTool;
import ralleza.office.pdf.tool.ZoomOutTool;
import ralleza.office.pdf.action.EditCopyAction;
import ralleza.office.pdf.action.EditDeleteAction;
import ralleza.util.AWTTools;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import org.apache.pdfbox.pdmodel.PDPage;

/**
 * ComponentUI for the Viewer.
 */
public class PDViewerUI extends ComponentUI implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {

	/**
	 * Created in installUI and disposed and nulled in uninstallUI, so painting, hit-testing and
	 * key handling need the UI to be installed.
	 */
	private PdfPageLayout pageLayer;
	private DocumentViewer viewer;
	/**
	 * Package-visible state flags; within this class only selecting (cleared by clearSelection)
	 * and pasted (set by a Ctrl+V paste) are written.
	 */
	boolean selecting = false;
	boolean pasted = false;
	boolean dragging = false;
	boolean resizing = false;
	boolean editing = false;

	/**
	 * Drawn in paint only while selectionShape is also set, stretched to that shape's bounds.
	 */
	private BufferedImage overlayImage = null;
	/**
	 * Drawn as a red outline in paint whenever non-null, as is marqueeRect.
	 */
	private java.awt.geom.Rectangle2D highlightRect = null;
	private java.awt.geom.Rectangle2D marqueeRect = null;

	/**
	 * Cleared on every mouse press; paint draws it dashed in mode 2 and with the current stroke
	 * otherwise, and it also gives the area for overlayImage.
	 */
	private Shape selectionShape = null;
	/**
	 * Set through setDocument, which only accepts a SealImageInfo, though the getter returns the
	 * wider SealInfoBase type.
	 */
	private SealInfoBase document = null;
	/**
	 * Non-null means a shape is selected with resize handles; it gates Ctrl+X, Ctrl+C and Delete
	 * in handleKeyEvent and is managed through updateSelection.
	 */
	private ResizeHandles rectSelection = null;
	/**
	 * In-memory clipboard for one path shape: Ctrl+C fills it, Ctrl+V replaces it with a fresh
	 * copy, and Ctrl+X or Ctrl+C without a selection clear it.
	 */
	private BaseShape copiedShape = null;
	/**
	 * Passed unchanged to each new PdfPageLayout built in installUI.
	 */
	private int viewMode;
	//鼠标按下 位置
	private Point pressPoint;

	/**
	 * Keys are viewer modes autoboxed to Integer, values the tool built for that mode; entries are
	 * never removed here, so one tool per mode lives as long as this UI.
	 */
	private Map modeHandlers = new HashMap();

	/**
	 * Sized to the visible rectangle and reused across paints while that size holds;
	 * mouseWheelMoved drops it so the next paint allocates a new one.
	 */
	private BufferedImage offscreenBuffer = null;

	/**
	 * Recomputed from the page layout on each mouse move; the values 98 and 99 switch the cursor
	 * to the finger cursor.
	 */
	private int hitType = 0;

	/**
	 * Starts at -1 so the first Page Up or Page Down is never filtered by the 400 ms check in
	 * handleKeyEvent.
	 */
	private long lastKeyTime = -1;


	/**
	 * Passed to the canvas as its unit code on each paint; setZoom changes it without repainting.
	 */
	private int zoom = 16;

	/**
	 * Creates a new ComponentUI.
	 *
	 * @param jc the associated JComponent
	 */
	public PDViewerUI(JComponent jc, int viewMode) {
		// The component argument is not kept; viewer is only bound in installUI, so members that
		// use it need installUI first.
		this.viewMode = viewMode;
	}


	@Override
	public void installUI(JComponent component) {
		// A second install first tears down the previous one, so listeners are not registered
		// twice; uninstallUI acts on the stored viewer, not on its argument.
		if (viewer != null) {
			uninstallUI(viewer);
		}
		viewer = (DocumentViewer) component;
		// The layout must exist before applyFitMode and paint; it is built from the new viewer and
		// the constructor's view mode.
		pageLayer = new PdfPageLayout(viewer, viewMode);
		viewer.getController().attach(viewer);
		viewer.getController().setDelay(1000);
		viewer.getOverlayLayer().attach(viewer);
		
		// Fit mode is applied only after the controller and overlay layer are attached to the
		// viewer.
		pageLayer.applyFitMode(true);
		viewer.addMouseListener(this);
		viewer.addMouseMotionListener(this);
		viewer.addMouseWheelListener(this);
		viewer.addKeyListener(this);
		// The hand cursor is set at install regardless of the current mode; mouseMoved may later
		// switch it to the finger cursor.
		Cursor c = CursorFactory.getCursor("custom.cursor_hand.gif");
		viewer.setCursor(c);
	}

	// Returns the tool for the viewer's current mode, creating and caching it on first use
	private BaseTool getCurrentHandler() {
		int mode = viewer.getMode();
		// A mode with no tool is never cached, so such a mode runs the switch again on each event
		// and keeps getting null.
		BaseTool handler = (BaseTool) modeHandlers.get(mode);
		if (handler != null) {
			return handler;
		}
		// Mode numbers map to tools here. Mode 26 reuses HandTool, but as a separate cached
		// instance from mode 0.
		// The numbers follow the tool modes the actions set (ToolChangeStateAction, ToolGraphAnnotsAction,
		// ImageEraseAction) and FileChooserFactory.toolName.
		switch (mode) {
			case 0:
				handler = new HandTool();
				break;
			case 1:
				handler = new TextSelectTool();
				break;
			case 2:
				handler = new SnapshotTool();
				break;
			case 3:
				handler = new SelectTool2();
				break;
			case 4:
				handler = new AreaSelectTool();
				break;
			case 5:
				handler = new HighlightTool();
				break;
			case 6:
				handler = new UnderlineTool();
				break;
			case 7:
				handler = new StrikeTool();
				break;
			case 8:
				handler = new ArrowTool();
				break;
			case 9:
				handler = new LineTool();
				break;
			case 10:
				handler = new RectangleTool();
				break;
			// Mode 11 builds its own RectangleTool, a separate cached instance from mode 10.
			case 11:
				handler = new RectangleTool();
				break;
			case 12:
				handler = new CircleTool();
				break;
			case 13:
				handler = new EllipseTool();
				break;
			case 14:
				handler = new PolylineTool();
				break;
			case 15:
				handler = new FreehandTool2();
				break;
			case 16:
				handler = new EraserTool();
				break;
			case 17:
				handler = new ZoomInTool();
				break;
			case 18:
				handler = new ZoomOutTool();
				break;
			case 19:
				handler = new ClickTool();
				break;
			case 22:
				handler = new RegionSelectTool();
				break;
			case 23:
				handler = new OcrRegionTool();
				break;
			case 24:
				handler = new FreehandTool();
				break;
			case 25:
				handler = new OcrConfirmTool();
				break;
			case 26:
				handler = new HandTool();
				break;
			default:
				break;
		}
		// An unlisted mode, such as 20, leaves handler null: its events go to no tool.
		if (handler == null) {
			return null;
		}
		// The tool gets the viewer that is current when it is built, before it is cached for later
		// events.
		handler.setViewer(viewer);
		modeHandlers.put(mode, handler);
		return handler;
	}


	public PdfPageLayout getPageLayer() {
		return pageLayer;
	}


	@Override
	public void uninstallUI(JComponent jc) {
		// Controller and overlay layer are null-checked here, unlike in installUI, so teardown
		// works after either one is gone.
		viewer.setCursor(Cursor.getDefaultCursor());
		if(viewer.getController()!=null) viewer.getController().detach(viewer);
		if(viewer.getOverlayLayer()!=null) viewer.getOverlayLayer().detach(viewer);
		viewer.removeMouseListener(this);
		viewer.removeMouseMotionListener(this);
		viewer.removeKeyListener(this);
		viewer.removeMouseWheelListener(this);
		// After this, pageLayer is null until the next installUI.
		pageLayer.dispose();
		pageLayer = null;
	}


	private BufferedImage ensureBuffer(Rectangle displayRect) {
		// The buffer covers only the visible rectangle, not the whole component.
		int w = (int) displayRect.getWidth();
		int h = (int) displayRect.getHeight();
		// BufferedImage rejects zero or negative sizes, so each side is clamped to at least 1; a
		// visible rect of 0 x 300 gives a 1 x 300 buffer.
		if (w <= 0) {
			w = 1;
		}
		if (h <= 0) {
			h = 1;
		}
		if (offscreenBuffer == null) {
			offscreenBuffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			return offscreenBuffer;
		}
		// A change in either side reallocates; going from 800 x 600 to 800 x 601 makes a new
		// image, while equal sizes reuse the old one and its pixels.
		if (offscreenBuffer.getWidth() != w || offscreenBuffer.getHeight() != h) {
			// Free the old buffer before allocating a new one
			offscreenBuffer = null;
			offscreenBuffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		}
		return offscreenBuffer;
	}


	@Override
	public void paint(Graphics g, JComponent c) {
		// Nothing is painted before installUI has bound a viewer.
		if (viewer == null) {
			return;
		}
		Rectangle displayRect = c.getVisibleRect();
		BufferedImage bi = ensureBuffer(displayRect);

		// Render to offscreen buffer using Graphics2D backend
		Graphics2D g2d = bi.createGraphics();
		// SrcOver blends page drawing over what the buffer already holds.
		g2d.setComposite(AlphaComposite.SrcOver);
		Graphics2DCanvas canvas = new Graphics2DCanvas(g2d);
		canvas.setAntialiasing(1);
		canvas.setTextAntialiasing(1);
		// the pages are laid out in view pixels already: the canvas draws them 1:1 (unit codes
		// without a resolution of their own, like this one, are pixels)
		canvas.setUnit(getZoom());

		// Translate offset so rendering starts at origin
		canvas.translate(-displayRect.getX(), -displayRect.getY());

		pageLayer.paint(canvas);
		// Undoes the shift so the canvas is back at component coordinates before the Graphics2D is
		// released.
		canvas.translate(displayRect.getX(), displayRect.getY());
		g2d.dispose();

		Graphics2D g2d2 = (Graphics2D) g;

		// Drawing the buffer back at the visible origin reverses the earlier shift, so the pages
		// appear where the layout placed them.
		g2d2.drawImage(bi, (int) displayRect.getX(), (int) displayRect.getY(), null);

		// Draw overlays on top of page area
		if (viewer.getOverlayLayer() != null) {
			viewer.getOverlayLayer().paint(g2d2);
		}
		if (rectSelection != null){
			rectSelection.paint(g2d2);
		}
		if (selectionShape != null){
			 // Mode 2 uses a 1-pixel dashed stroke, 6 on and 6 off, and the previous stroke is
			 // restored afterwards so later overlays are not dashed.
			 if(viewer.getMode()==2){
					BasicStroke thickerDotted = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
							10.0f, new float[]{6}, 0.0f);
					Stroke os = g2d2.getStroke();
					g2d2.setStroke(thickerDotted);
					g2d2.draw(selectionShape);		
					g2d2.setStroke(os);	
			}else{
				g2d2.draw(selectionShape);
			}
		}
		if (highlightRect != null) {
			Color oldColor = g2d2.getColor();

			g2d2.setColor(Color.RED);

			g2d2.draw(highlightRect);

			g2d2.setColor(oldColor);
		}

		if (marqueeRect != null) {
			Color oldColor = g2d2.getColor();

			g2d2.setColor(Color.RED);

			g2d2.draw(marqueeRect);

			g2d2.setColor(oldColor);
		}

		if (overlayImage != null && selectionShape != null) {
			Rectangle bounds = selectionShape.getBounds();
			// The image is scaled to the integer bounding box of the selection shape, whatever its
			// own size is.
			g2d2.drawImage(overlayImage, (int) bounds.getX(), (int) bounds.getY(), (int) bounds.getWidth(), (int) bounds.getHeight(), null);
		}

		if (viewer.getApplication() != null) {
			// Each paint fires the refresh action with the visible page indexes and areas, then
			// removes both parameters so the shared action keeps no stale values.
			OfficeAction action = viewer.getApplication().getAction("refresh");
			action.addParameter("index", getPageLayer().getVisiblePageIndexes());//current visible pages
			action.addParameter("rect", getPageLayer().getVisibleAreas());//current visible area
			action.appAction();
			action.removeParameter("index");
			action.removeParameter("rect");
		}
	}

	//移除所有贴图
	public void clearOverlay() {
		// Dropping the image alone would leave the selection drawn, so the selection is cleared as
		// well.
		overlayImage = null;
		clearSelection();//清除选框等
	}


	public void clearSelection() {
		// Also clears the overlay layer's own selection, so the overlay layer must be attached
		// when this runs.
		selectionShape = null;
		rectSelection = null;
		selecting = false;
		viewer.getOverlayLayer().clearSelection();
	}


	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// getCurrentHandler is called twice per event; the second call hits the cache, and for an
		// unmapped mode both calls return null and the tool step is skipped.
		if (getCurrentHandler() != null) getCurrentHandler().mouseWheelMoved(e);
		if (offscreenBuffer != null) {
			// No repaint is asked for here; the next paint allocates a buffer of the then-visible
			// size.
			offscreenBuffer = null;//缓冲释放
		}
	}


	@Override
	public void mouseClicked(MouseEvent e) {
		if (getCurrentHandler() != null) getCurrentHandler().mouseClicked(e);
	}


	@Override
	public void mouseEntered(MouseEvent e) {
		if (getCurrentHandler() != null) getCurrentHandler().mouseEntered(e);
		// Entering the component repaints in every mode except 20.
		if (viewer.getMode() != 20) {
			viewer.repaint();
		}
	}


	@Override
	public void mouseExited(MouseEvent e) {
		if (getCurrentHandler() != null) getCurrentHandler().mouseExited(e);
		// hitType holds the value from the last mouseMoved, so leaving while over a 98 hit keeps
		// the finger cursor.
		if (hitType == 98) {
			viewer.setCursor(CursorFactory.getCursor("custom.cursor_finger"));
		}
	}


	@Override
	public void mousePressed(MouseEvent e) {
		// The tool sees the press before this class records the press point and clears the
		// selection shape.
		if (getCurrentHandler() != null) getCurrentHandler().mousePressed(e);
		if (viewer.getMode() == 14) {

		}
		// mouseDragged returns early until a press point has been recorded here.
		pressPoint = e.getPoint();
		selectionShape = null;
		// Focus is taken so the following key events reach this listener.
		viewer.requestFocusInWindow();
		// A zero-size rectangle at the click point tests whether the press hits the model or a
		// page position; if neither, nothing more is done.
		if ((pageLayer.toModel(new RectangleF(e.getX(), e.getY(), 0.0, 0.0)) == null) && pageLayer.getPositionContaining(new RectangleF(e.getX(), e.getY(), 0.0, 0.0)) == null) {
			return;
		}
		if ((hitType == 98) || (viewer.getMode() == 1) || (viewer.getMode() == 5) || (viewer.getMode() == 6) || (viewer.getMode() == 7) || (viewer.getMode() == 4) || (viewer.getMode() == 0) || (viewer.getMode() == 16) || (viewer.getMode() == 3) || (viewer.getMode() == 20)) {
		}

	}


	public PDPage getPageAt(Point p) {
		// The page locator maps the point to a page view; its index then selects the PDFBox page
		// from the catalog's page list, and a point outside every page gives null.
		PdfPage page = hitTest(p);
		if (page == null) {
			return null;
		}
		int index = page.getIndex();
		return (PDPage) viewer.getPDDocument().getDocumentCatalog().getAllPages().get(index);
	}


	public PdfPage hitTest(Point p) {
		return viewer.getPageLocator().getPageViewAt(p);
	}


	@Override
	public void mouseReleased(MouseEvent e) {
		if (getCurrentHandler() != null) getCurrentHandler().mouseReleased(e);
	}


	@Override
	public void mouseDragged(MouseEvent e) {
		if (getCurrentHandler() != null) getCurrentHandler().mouseDragged(e);

		// The press-point and current-page-view checks run only for events not reported as the
		// middle or right button.
		if (e.getButton() != MouseEvent.BUTTON2 && e.getButton() != MouseEvent.BUTTON3) {
			if (pressPoint == null) {
				return;
			}

			if (pageLayer.getCurrentPageView() == null) {
				return;
			}

			if (viewer.getMode() == 0 || //
					viewer.getMode() == 1 || //
					viewer.getMode() == 5 || //
					viewer.getMode() == 6 || //
					viewer.getMode() == 7 || //
					viewer.getMode() == 4 || //
					viewer.getMode() == 2 || //
					viewer.getMode() == 11 || //
					viewer.getMode() == 10 || //
					viewer.getMode() == 12 || //
					viewer.getMode() == 13 || //
					viewer.getMode() == 9 || //
					viewer.getMode() == 15 || //
					viewer.getMode() == 8 || //
					viewer.getMode() == 3) {
			}
			return;
		}
	}


	private void setAnchor(Point2D end) {
	}


	@Override
	public void mouseMoved(MouseEvent e) {
		if (getCurrentHandler() != null) getCurrentHandler().mouseMoved(e);
		// The tooltip is cleared on every move.
		viewer.setToolTipText(null);

		hitType = getPageLayer().getHitType(e.getX(), e.getY());

		// The finger cursor is set over a 98 or 99 hit unless the mode is one of the listed ones;
		// in any other case the cursor is left as it was, not reset to the hand.
		if (viewer.getMode() != 14 && //
				viewer.getMode() != 25 && //
				viewer.getMode() != 24 && //
				viewer.getMode() != 23 && //
				viewer.getMode() != 16 && //
				viewer.getMode() != 3 && //
				viewer.getMode() != 20 && //
				(hitType == 98 || hitType == 99)) {
			viewer.setCursor(CursorFactory.getCursor("custom.cursor_finger"));
		}
	}


	public void refreshUI() {
		// installUI then finds a non-null viewer and runs uninstallUI first, so listeners are
		// re-registered once and a new layout is built.
		if (pageLayer != null) {
			pageLayer.dispose();
		}
		installUI(viewer);

	}


	public boolean handleKeyEvent(KeyEvent e, DocumentViewer aViewer) {
		// Only KEY_PRESSED events are handled; the return value tells whether the key was taken,
		// and unhandled keys return false unconsumed.
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			// Arrow keys are consumed in every mode but only move in mode 1; Ctrl+Left and
			// Ctrl+Right fall through and return false.
			if (e.getKeyCode() == KeyEvent.VK_LEFT && !e.isControlDown()) {
				if (viewer.getMode() == 1) {
					moveLeft();
				}
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_RIGHT && !e.isControlDown()) {
				if (viewer.getMode() == 1) {
					moveRight();
				}
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_UP) {
				if (viewer.getMode() == 1) {
					moveUp();
				}
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				if (viewer.getMode() == 1) {
					moveDown();
				}
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
				// Ignore page keys repeated within 400 ms
				long currentTime = System.currentTimeMillis();
				// Page Up and Page Down share lastKeyTime: Page Down at 1000 ms then Page Up at
				// 1300 ms gives 300 < 400, so Page Up returns false unconsumed and lastKeyTime
				// stays 1000.
				if ((currentTime - lastKeyTime) < 400) {
					return false;
				}
				lastKeyTime = currentTime;
				viewer.gotoPage(viewer.getCurrentPage() - 1);
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
				long currentTime = System.currentTimeMillis();
				if ((currentTime - lastKeyTime) < 400) {
					return false;
				}
				lastKeyTime = currentTime;
				viewer.gotoPage(viewer.getCurrentPage() + 1);
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_HOME) {
				viewer.gotoPage(0);
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_END) {
				// The last page index comes from the PDFBox document's page count.
				viewer.gotoPage(viewer.getPDDocument().getNumberOfPages() - 1);
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				// Escape fires the vmenubar action and is consumed.
				viewer.getApplication().getAction("vmenubar").appAction();
				e.consume();
				return true;
			}
			else if (e.getKeyCode() == KeyEvent.VK_X) {
				// Copy runs before delete so the selected shape still exists when it is copied; X
				// is consumed even without Ctrl.
				if (e.isControlDown()) {
					if (rectSelection != null) {
						viewer.getApplication().getAction(EditCopyAction.class.getName()).appAction();
						viewer.getApplication().getAction(EditDeleteAction.class.getName()).appAction();
						viewer.getApplication().getStatusBar().getMessageLabel().setText("您剪切了一个图形对象");
					} else {
						copiedShape = null;
					}
				}
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_C) {
				if (e.isControlDown()) {
					if (rectSelection != null) {
						// The cursor is set to drag-move, the selection shape takes the handles'
						// rectangle, and the element at that position is looked up.
						if (!viewer.getCursor().getName().equals("cursor_dragmove.gif")) {
							viewer.setCursor(CursorFactory.getCustomCursor("cursor_dragmove.gif"));
						}
						selectionShape = AWTTools.getRectangle2D(rectSelection.getSelection());
						Measurement pos = pageLayer.getPositionContaining(new RectangleF(rectSelection.getSelection()));
						BaseShape shape = (BaseShape) pageLayer.getElementAt(pos);
						if (shape instanceof BoxPathShape ||
								shape instanceof TopLineShape ||
								shape instanceof BottomLineShape) {
							// Box and top or bottom line shapes return true before the event is
							// consumed and leave copiedShape unchanged.
							return true;
						} else if (shape instanceof PathShape) {
							PathShape ps = (PathShape) shape;
							copiedShape = copyShape(ps);
							viewer.getApplication().getStatusBar().getMessageLabel().setText("您复制了一个图形对象");
						}
					} else {
						// With no shape selected, the shape clipboard is emptied and the copy
						// action runs instead.
						copiedShape = null;
						viewer.getApplication().getAction("copy").appAction();
					}
				}
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_V) {
				if (e.isControlDown()) {
					if (copiedShape != null) {
						// Each paste replaces the clipboard with a new copy, so one Ctrl+C can
						// feed repeated pastes.
						copiedShape = copyShape(((PathShape) copiedShape));
						setAnchor((Point2D) null);
						pasted = true;
					}
				}
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_A) {
				PDAction action = null;
				// Ctrl+Shift is tested first because it also satisfies isControlDown; Ctrl+Shift+A
				// selects the page, Ctrl+A selects all, and plain A does nothing but is consumed.
				if (e.isControlDown() && e.isShiftDown()) {
					action = (PDAction) viewer.getApplication().getAction("selectpage");
				} else if (e.isControlDown()) {
					action = (PDAction) viewer.getApplication().getAction("selectall");
				}
				if (action != null) {
					action.actionPerformed(null);
					action.clearCommandPar();
				}
				e.consume();
				return true;
			} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
				// Delete removes only in mode 3 with a selection, yet repaints and consumes in
				// every mode.
				if ((viewer.getMode() == 3) && (rectSelection != null)) {
					viewer.getApplication().getAction(EditDeleteAction.class.getName()).appAction();
				}
				viewer.repaint();
				e.consume();
				return true;
			}
		}
		return false;
	}


	public PathShape copyShape(PathShape ps) {

		// Only the first sub-shape of the source composite is copied; the result holds exactly
		// one.
		CompositeShape gs = ps.getGeometry();
		//new path
		PathShape ps2 = new PathShape();
		ShapeBase2 tr = null;
		ShapeBase2 s = gs.getShape(0);
		// Rectangle, circle and ellipse are rebuilt at the origin with the same size: a 50 x 30
		// rectangle at (120,80) becomes 50 x 30 at (0,0), while a general path is cloned with its
		// coordinates.
		if (s.getType() == 0) {
			RectangleShape os = (RectangleShape) s;
			RectangleShape rs = new RectangleShape(0.0, 0.0, os.getWidth(), os.getHeight());
			tr = rs;
		} else if (s.getType() == 1) {
			CircleShape os = (CircleShape) s;
			CircleShape cs = new CircleShape(0.0, 0.0, os.getRadius());
			tr = cs;
		} else if (s.getType() == 2) {
			EllipseShape os = (EllipseShape) s;
			EllipseShape es = new EllipseShape(0.0, 0.0, os.getRadiusX(), os.getRadiusY());
			tr = es;
		} else if (s.getType() == 3) {
			LineShape os = (LineShape) s;
			LineShape ls = os;
			tr = ls;
		} else if (s.getType() == 4) {
			PolygonShape os = (PolygonShape) s;
			PolygonShape ps3 = os;
			tr = ps3;
		} else if (s.getType() == 6) {
			GeneralPathShape os = (GeneralPathShape) s;
			GeneralPath path = (GeneralPath) os.getPath().clone();
			GeneralPathShape ps4 = new GeneralPathShape(path);
			tr = ps4;
		}
		gs = new CompositeShape();
		gs.addShape(tr);
		ps2.setGeometry(gs);
		// Stroke, fill, opacity and arrow settings are copied one by one from the source.
		ps2.setStrokeColor(ps.getStrokeColor());
		ps2.setStrokeWidth(ps.getStrokeWidth());
		ps2.setStrokeStyle(ps.getStrokeStyle());
		ps2.setFillColor(ps.getFillColor());
		ps2.setOpacity(ps.getOpacity());
		ps2.setFillStyle(ps.getFillStyle());
		ps2.setStartArrow(ps.getStartArrow());
		ps2.setEndArrow(ps.getEndArrow());
		return ps2;
	}




	public void moveLeft() {
	}


	public void moveRight() {
	}


	public void moveUp() {
	}


	public void moveDown() {
	}


	public void scrollIntoView(Measurement pos) {
		// Only vertical position is handled: when the target's top is above or its bottom below
		// the view, the view is moved so the top sits mid-view. With a 600-high view, a top at
		// 1500 gives y = 1500 - 300 = 1200; horizontal position is kept.
		Rectangle bounds = viewer.getVisibleRect();
		IRectangle rect = getPageLayer().getBounds(pos);
		if (rect == null) {
			return;
		}
		if ((rect.getTop() < bounds.getY()) || (rect.getBottom() > bounds.getMaxY())) {
			bounds.setRect(bounds.getX(), rect.getTop() - (bounds.getHeight() / 2), bounds.getWidth(), bounds.getHeight());
			viewer.scrollRectToVisible(bounds);
		}
	}


	public List findRanges(List layers, long startOffset, long endOffset) {
		// The list holds Page objects; only layers with unit 2 and elements with type code 1 are
		// scanned. For range 10..20, an element 5..25 gives a position at 10, 5..12 gives 10,
		// 15..30 gives 15, and one starting at 25 stops all three loops.
		List ranges = new ArrayList();
		boolean needBreak = false;
		Page page = null;
		//遍历分页
		for (int i = 0; i < layers.size(); i++) {
			page = (Page) layers.get(i);
			//遍历页面上所有上下文
			for (int j = 0; j < page.getContext(); j++) {
				Layer layer = (Layer) page.getChild(j);
				//选择文本上下文
				if (layer.getUnit() == 2) {
					//遍历上下文上的 docElement（对于此处即textobject）
					for (int k = 0; k < layer.getElementCount(); k++) {
						DocElement textObject = (DocElement) layer.getElement(k);
						if (textObject.getTypeCode() == 1) {
							long ostartOffset = textObject.getStart();
							long oendOffset = textObject.getEnd();
							if (oendOffset >= startOffset) {
								if (ostartOffset <= startOffset && oendOffset >= endOffset) {
									//单个textobject术语选择范围内
									Measurement pos = new FilePosition();
									pos.setTimestamp(startOffset);
									ranges.add(pos);
								} else if (ostartOffset <= startOffset && ostartOffset < endOffset && oendOffset >= startOffset) {
									Measurement pos = new FilePosition();
									pos.setTimestamp(startOffset);
									ranges.add(pos);
								} else if (ostartOffset > startOffset && ostartOffset <= endOffset && oendOffset > endOffset) {
									Measurement pos = new FilePosition();
									pos.setTimestamp(ostartOffset);
									ranges.add(pos);
								} else if (ostartOffset > endOffset) {
									needBreak = true;
									break;
								}
							}
						}
					}
					// The inner break only leaves the element loop; needBreak carries the stop out
					// through the layer and page loops.
					if (needBreak) {
						//超过指定范围，提前跳出.
						break;
					}
				}
			}
			if (needBreak) {
				break;
			}
		}
		return ranges;
	}
	

	public String extractText(List layers, long startOffset, long endOffset) {
		// Builds text across text objects, where an offset minus the element's start indexes into
		// its text. An element at 100 with text "Hello world" covering range 103..108 yields
		// substring(3,8), "lo wo", and ends the scan.
		boolean needBreak = false;
		String value = "";
		Page page = null;
		TextObject textObject;
		for(int i = 0; i < layers.size(); i++) { //遍历分页
			page = (Page)layers.get(i);
			for(int j = 0; j < page.getContext(); j++) { //遍历上下文
				Layer layer = (Layer) page.getChild(j);
				if(layer.getUnit() == 2) {
					for(int k=0; k<layer.getElementCount(); k++) {  //遍历元素
						DocElement docElement = (DocElement) layer.getElement(k);
						if(docElement.getTypeCode() == 1) { //文本元素
							textObject = (TextObject)docElement;
							String v = textObject.getText();
							long ostartOffset = textObject.getStart();
							long oendOffset = textObject.getEnd() ;
							if(oendOffset >= startOffset) {
								if(ostartOffset <= startOffset && oendOffset >= endOffset) { // 范围内
									if(endOffset -ostartOffset >v.length()&& startOffset-ostartOffset<v.length()){
										value = v.substring((int)(startOffset - ostartOffset), v.length());
									}else{
										value = v.substring((int)(startOffset - ostartOffset), (int)(endOffset - ostartOffset));
									}
									needBreak = true;
									break;
								}else if(ostartOffset <= startOffset && oendOffset > startOffset) {
									// Middle pieces treat the element end as inclusive (+1), and
									// each length check caps the end index at the text length.
									if(oendOffset - ostartOffset +1>v.length()&&startOffset-ostartOffset<v.length()){
										value += v.substring((int)(startOffset - ostartOffset), v.length());
									}else{
										value += v.substring((int)(startOffset - ostartOffset), (int)(oendOffset - ostartOffset+1));
									}
									
								} else if(ostartOffset >= startOffset && oendOffset < endOffset) {
									if(oendOffset- ostartOffset +1 >v.length()){
										value += v.substring(0, v.length());
									}else{
										value += v.substring(0, (int)(oendOffset - ostartOffset+1));
									}
								}else if(oendOffset >= endOffset) {
									// The element reaching endOffset supplies the final piece,
									// taken up to endOffset exclusive, and stops the scan.
									if(endOffset -ostartOffset >v.length()){
										value += v.substring(0, v.length());
									}else{
										value += v.substring(0, (int)(endOffset -ostartOffset));
									}
									needBreak = true;
									break;
								}
							}
						}
					}
					if(needBreak) break;
				}
			}
			if(needBreak) break;
		}
		return value;
	}

	public SealInfoBase getDocument() {
		return document;
	}

	public void setDocument(SealImageInfo doc) {
		document = doc;
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		// Only stores the value; it takes effect on the next paint.
		this.zoom = zoom;
	}


	protected static void copyImage(Image image) {
		// Puts the image on the system clipboard in the image flavor; the null owner means no
		// lost-ownership callback.
		ClipTransferable selection = new ClipTransferable();
		selection.setData(ClipTransferable.IMAGE_FLAVOR, image);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
	}


	@Override
	public void keyPressed(KeyEvent e) {
		if (getCurrentHandler() != null) getCurrentHandler().keyPressed(e);
		// Arrow keys scroll by moving the visible rectangle 5 pixels sideways or 10 vertically and
		// asking the viewer to show it; from x=200, Left requests x=195.
		if (e.getKeyCode() == KeyEvent.VK_LEFT && !e.isControlDown()) {
			Rectangle bounds = viewer.getVisibleRect();
			bounds.x = bounds.x - 5;
			viewer.scrollRectToVisible(bounds);
			e.consume();
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT && !e.isControlDown()) {
			Rectangle bounds = viewer.getVisibleRect();
			bounds.x = bounds.x + 5;
			viewer.scrollRectToVisible(bounds);
			e.consume();
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			Rectangle bounds = viewer.getVisibleRect();
			bounds.y = bounds.y - 10;
			viewer.scrollRectToVisible(bounds);
			e.consume();
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			Rectangle bounds = viewer.getVisibleRect();
			bounds.y = bounds.y + 10;
			viewer.scrollRectToVisible(bounds);
			e.consume();
		} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
			// Page keys here go through the gotopage action with prev, next, first or last and
			// have no 400 ms filter, unlike handleKeyEvent; the parameter is removed after each
			// call.
			OfficeAction action = viewer.getApplication().getAction("gotopage");
			action.addParameter("value", "prev");
			action.appAction();
			action.removeParameter("value");
			e.consume();
		} else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
			OfficeAction action = viewer.getApplication().getAction("gotopage");
			action.addParameter("value", "next");
			action.appAction();
			action.removeParameter("value");
			e.consume();
		} else if (e.getKeyCode() == KeyEvent.VK_HOME) {
			OfficeAction action = viewer.getApplication().getAction("gotopage");
			action.addParameter("value", "first");
			action.appAction();
			action.removeParameter("value");
			e.consume();
		} else if (e.getKeyCode() == KeyEvent.VK_END) {
			OfficeAction action = viewer.getApplication().getAction("gotopage");
			action.addParameter("value", "last");
			action.appAction();
			action.removeParameter("value");
			e.consume();
		}
	}


	@Override
	public void keyReleased(KeyEvent e) {
		if (getCurrentHandler() != null) getCurrentHandler().keyReleased(e);
	}


	@Override
	public void keyTyped(KeyEvent e) {
		if (getCurrentHandler() != null) getCurrentHandler().keyTyped(e);
	}




	public void setSelectionShape(Shape shape) {
		this.selectionShape = shape;
	}


	public void setOverlayImage(BufferedImage overlayImage) {
		this.overlayImage = overlayImage;
	}


	public BufferedImage getOverlayImage() {
		return overlayImage;
	}

	public Shape getSelectionShape() {
		return selectionShape;
	}


	public void updateSelection(IRectangle rect) {
		// Null clears the handles, the first rectangle creates them, and later rectangles move the
		// existing handles in place.
		if (rect == null) {
			rectSelection = null;
		} else if (rectSelection == null) {
			rectSelection = new ResizeHandles(rect);
		} else {
			rectSelection.updateHandles(rect);
		}
	}


	public ResizeHandles getRectSelection() {
		return rectSelection;
	}

}
