/*
 * A Swing viewer for a PDFBox document that hands its layout state (zoom, fit mode, column count,
 * page offset, display angle, current page) to the page layout returned by its PDViewerUI, and
 * revalidates after each layout change. The constructor installs a PositionModel as owner, a
 * HandleLayer as view and then the UI, in that order. getModel reads the UI's page layer, so the
 * UI must exist before any layout getter or setter runs. A suspend/resume pair batches
 * revalidation and key events are routed to the UI. The remaining members are small accessors, a
 * tool mode read by MenuBuilder, and aliases that return the same objects.
 */
package office.pdf.control;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.ctrl.ComponentHost;
import ralleza.office.ctrl.ComponentRegistry;
import ralleza.office.ctrl.OfficeComponent;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.pdf.layout.PdfPage;
import ralleza.office.pdf.layout.PdfPageLayout;
import app.office.dom.DomNode;
import app.office.dom.Measurement;

import java.awt.Shape;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * 支持PDF文档的浏览器，管理文档和页面布局模型
 * 
 */
public class DocumentViewer extends OfficeComponent implements
		AdjustmentListener {

	private static final long SERIAL_VERSION = 1L;

	/**
	 * Created lazily by getViewerUI and dropped by release. getModel and processKeyBinding read
	 * this field directly instead of going through getViewerUI.
	 */
	private PDViewerUI ui = null;

	/**
	 * Replaced by setDocument; goToPage reads its page count to bound the page index.
	 */
	private PDDocument document;

	private JScrollPane scrollPane2;

	/**
	 * Handed to the PDViewerUI constructor. It is set from the constructor's m_Rotate argument
	 * before the UI is built.
	 */
	private int startPage = 0;

	/**
	 * Held only here through setRotation and getRotation. The angle used for display lives in the
	 * layout model and is changed by setDisplayAngle.
	 */
	private int rotation = 0;

	/**
	 * Works together with layoutSuspended to batch layout. During a suspension it records whether
	 * any revalidate was requested; it is true before any suspendLayout call and again after
	 * resumeLayout.
	 */
	private boolean revalidateAllowed = true;

	private boolean layoutSuspended = false;

	/**
	 * @param document
	 *            文档对象
	 */
	public DocumentViewer(PDDocument document, int m_Rotate) {

		super();

		this.document = document;

		// This must be assigned before setUI below, because getViewerUI passes startPage to the
		// new PDViewerUI.
		startPage = m_Rotate;

		// Owner and view are installed before the UI is created. getPdfController and
		// getStateHolder later cast them back to PositionModel and HandleLayer.
		this.setOwner(new PositionModel());
		this.setView(new HandleLayer());
		this.setUI(getViewerUI());

	}

	public PDViewerUI getViewerUI() {
		if (ui == null) {
			ui = new PDViewerUI(this, startPage);
		}
		return ui;
	}
	
	public void setDocument(PDDocument document2) {

		this.document = document2;
		// The UI is refreshed only if it already exists; with no UI yet, only the field changes.
		if (ui != null) {
			ui.refreshUI();
		}

	}

	public String getZoomMode() {

		return this.getModel().getFitMode();

	}

	public void setZoomMode(String mode) {

		this.getModel().setFitMode(mode);
		revalidate();

	}

	public int getRotation() {

		return rotation;

	}

	public void setRotation(int rotation2) {

		this.rotation = rotation2;

	}

	public int getLayoutMode() {

		// The layout mode is stored and read as the layout model's column count; the setter below
		// revalidates.
		return this.getModel().getColumnCount();
	}

	public void setLayoutMode(int layoutMode) {

		this.getModel().setColumnCount(layoutMode);
		revalidate();

	}

	public int getPageMode() {

		return this.getModel().getPageOffset();
	}

	public void setScrollMode(int scrollMode) {

		// Only mode 1 listens to the vertical scrollbar, and any other value detaches the
		// listener. Without a scroll pane the listener step is skipped, but the mode is still
		// stored as the page offset and layout is revalidated.
		if (scrollMode == 1) {
			if (getScrollPane() != null) {
				this.getScrollPane().getVerticalScrollBar()
						.addAdjustmentListener(this);
			}
		} else if (getScrollPane() != null) {
			this.getScrollPane().getVerticalScrollBar()
					.removeAdjustmentListener(this);
		}
		this.getModel().setPageOffset(scrollMode);
		revalidate();

	}

	public float getZoom() {

		return this.getModel().getZoom();
	}

	public void setZoom(float z) {

		// Zooms outside 0.01 to 64 (1% to 6400%) are ignored without notice, and zoom and fit mode
		// stay as they were.
		if (z < 0.01) {
			return;
		}
		if (z > 64) {
			return;
		}

		// An explicit zoom switches the fit mode to FIXED before the zoom is stored, so
		// getZoomMode reports FIXED afterwards.
		if (!"FIXED".equals(this.getModel().getFitMode())) {
			this.getModel().setFitMode("FIXED");
		}
		this.getModel().setZoom(z);
		revalidate();

	}

	public int getDisplayAngle() {

		return this.getModel().getRotation();

	}

	public void setDisplayAngle(int angle) {
		// Normalizes into 0..360 inclusive. For example, -450 becomes -90 and then 270, and 450
		// becomes 90. 720 stops at 360 because only values above 360 are reduced.
		while (angle < 0) {
			angle += 360;
		}
		while (angle > 360) {
			angle -= 360;
		}

		// An unchanged angle returns early and skips the revalidate. Note that 0 and 360 compare
		// as different here.
		if (angle == this.getDisplayAngle())
			return;
		this.getModel().setRotation(angle);
		revalidate();
	}

	public int getPageNumber() {

		return this.getModel().getCurrentPage();
	}

	public void goToPage(int iPage) {

		// Only indices 0 to pages-1 are accepted. In a 10-page document, -1 or 10 return without
		// scrolling.
		if (iPage < 0) {
			return;
		}
		if (iPage > this.getDocument().getNumberOfPages() - 1) {
			return;
		}

		// Passes a zero-size rectangle at the page origin to the model's scrollPageIntoView, then
		// repaints.
		this.showRect(iPage, new RectangleF(0, 0, 0, 0));

	}

	public void refreshView(int pageNumber) {
		System.out
				.println(this.getClass().getSimpleName() + " reLayoutView call layout view ");

		// The steps run in this order: fit mode re-applied with false, repaint, position listeners
		// notified, then the page is shown. An out-of-range pageNumber skips only the last step.
		this.resetToolMode();

		this.repaint();

		getPdfController().notifyPositionChanged();

		goToPage(pageNumber);
	}

	public void showRect(int page, IRectangle rc) {

		this.getModel().scrollPageIntoView(page, rc);

		this.repaint();
	}

	public void suspendLayout() {

		// revalidateAllowed is set false so that during the suspension it means that a revalidate
		// was requested.
		layoutSuspended = true;
		revalidateAllowed = false;
	}

	public void resumeLayout() {

		// Does nothing unless suspendLayout ran first. The flag is cleared before revalidate so
		// the call takes the normal branch: it lays out only if a request arrived during the
		// suspension, then revalidateAllowed is restored. For example, suspend, setZoom(2), resume
		// gives one layout, while suspend then resume gives none.
		if (layoutSuspended) {
			layoutSuspended = false;
			revalidate();
			revalidateAllowed = true;
		}
	}

	@Override
	public void revalidate() {

		// While suspended, requests are only recorded; the superclass layout happens later, in
		// resumeLayout.
		if (layoutSuspended) {
			revalidateAllowed = true;
		} else if (revalidateAllowed) {
			super.revalidate();
		}
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {

		if (getScrollPane() == null) {
			return;
		}

	}

	public PdfPage getPageAt(long offset) {

		return this.getModel().getCurrentPageView();

	}

	/**
	 * 获取页面布局模型
	 * @return 页面布局模型
	 */
	public PdfPageLayout getModel() {

		// Needs the UI created by the constructor and not yet cleared by release, since the field
		// is read directly.
		return ui.getPageLayer();

	}

	public PositionModel getPdfController() {

		// Calls super.getOwner() because getOwner below is overridden to call this method; calling
		// the override here would recurse.
		return (PositionModel) super.getOwner();

	}

	public HandleLayer getStateHolder() {

		return (HandleLayer) this.getView();

	}

	@Override
	public boolean isFocusTraversable() {

		return true;
	}

	@Override
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
			int condition, boolean pressed) {
		// A consumed event is reported as handled without reaching the UI or the inherited
		// bindings.
		if (e.isConsumed()) { // 已处理的按键事件不再处理
			return true;
		}
		// Once the UI exists it decides every key binding. The inherited bindings apply only while
		// ui is null, as after release.
		if (ui != null) {
			return ui.handleKeyEvent(e, this);
		} else {
			return super.processKeyBinding(ks, e, condition, pressed);
		}
	}

	public Page findRootElement(Measurement measurement) {
		return null;
	}

	public Layer findPageElement(Measurement measurement) {
		// Returns null when no root page is found. Otherwise it returns the root's child keyed by
		// the measurement's timestamp, cast to Layer.
		if (this.findRootElement(measurement) == null) {
			return null;
		}
		return (Layer) this.findRootElement(measurement).findChild(
				measurement.getTimestamp());
	}

	public ShapeElement findAnnotationElement(Measurement measurement) {

		// Uses the same pattern one level down: the annotation is looked up in the page layer by
		// the same timestamp.
		if (this.findPageElement(measurement) == null) {
			return null;
		}
		return (ShapeElement) this.findPageElement(measurement).findChild(
				measurement.getTimestamp());
	}

	@Override
	public void release() {

		// The UI reference is dropped before the superclass release; a later getViewerUI call
		// would build a new PDViewerUI.
		ui = null;
		super.release();
	}

	public void resetToolMode() {

		// Re-applies the fit mode with false; setHandMode passes its own flag to the same call.
		this.getModel().applyFitMode(false);

	}

	public void setHandMode(boolean handMode) {

		this.getModel().applyFitMode(handMode);
	}

	public int getDefaultColumns() {

		return 2;

	}

	public FillStyle getHighlightStyle() {
		// An unset style falls back to a new white fill on each call. The fallback is not stored,
		// so the field stays null.
		FillStyle style = highlightStyle;
		if (style == null) {
			style = new SolidFill(SpreadsheetColor.WHITE);
		}
		return style;
	}

	public FillStyle getUnderlineStyle() {
		// Same fallback as above, with a gray fill.
		FillStyle style = underlineStyle;
		if (style == null) {
			style = new SolidFill(SpreadsheetColor.GRAY);
		}
		return style;
	}
	
	public void setClipShape(Shape clipShape) {
		// These pass straight through to the UI's selection shape and overlay image without
		// repainting. getViewerUI creates the UI if it is absent.
		getViewerUI().setSelectionShape(clipShape);
	}
	public Shape getClipShape() {
		return getViewerUI().getSelectionShape();
	}
	public void setImage(BufferedImage image) {
		getViewerUI().setOverlayImage(image);
	}
	public void setVisibleRect(IRectangle rc) {
		getViewerUI().updateSelection(rc);
	}
	public BufferedImage getImage() {
		return getViewerUI().getOverlayImage();
	}
	public PDDocument getDocument() {
		return document;
	}
	@Override
	public ComponentHost getOwner() {
		// Narrows the owner to the PositionModel installed by the constructor.
		return getPdfController();
	}

	/**
	 * Highlight and underline fills set by the host; null falls back to the defaults above.
	 */
	private FillStyle highlightStyle;

	private FillStyle underlineStyle;

	public void setHighlightStyle(FillStyle style) {
		highlightStyle = style;
	}

	public void setUnderlineStyle(FillStyle style) {
		underlineStyle = style;
	}

	/**
	 * The current tool mode (0 hand, 1 text select, 2 snapshot, 3 object select, 4 area select,
	 * 5-7 text markup, 8-16 shape annotations, 17/18 zoom in/out, 23-25 region pickers).
	 */
	private int toolMode = 0;

	/**
	 * getMode and getToolMode return the same field; MenuBuilder.buildContextMenu picks its popup
	 * from this value.
	 */
	public int getMode() {
		return toolMode;
	}

	public int getToolMode() {
		return toolMode;
	}

	public void setToolMode(int mode) {
		// Stored as given with no range check; setToolType is an alias.
		toolMode = mode;
	}

	public void setToolType(int mode) {
		setToolMode(mode);
	}

	public ComponentRegistry getApplication() {
		// These four accessors all return the same registry from getState.
		return getState();
	}

	public ComponentRegistry getUiManager() {
		return getState();
	}

	public ComponentRegistry getDocController() {
		return getState();
	}

	public ComponentRegistry getActionManager() {
		return getState();
	}

	/**
	 * The position model that hosts this viewer; it also keeps the markup anchor and current
	 * position.
	 */
	public PositionModel getController() {
		return getPdfController();
	}

	public PositionModel getMarkupState() {
		return getPdfController();
	}

	/**
	 * The selection layer drawn over the pages.
	 */
	public HandleLayer getOverlayLayer() {
		return getStateHolder();
	}

	public HandleLayer getSelectionManager() {
		return getStateHolder();
	}

	public PdfPageLayout getPageLayout() {
		return getModel();
	}

	public PdfPageLayout getPageLocator() {
		return getModel();
	}

	public PDDocument getPDDocument() {
		return getDocument();
	}

	public PDDocument getPdfDocument() {
		return getDocument();
	}

	public void gotoPage(int iPage) {
		goToPage(iPage);
	}

	public int getCurrentPage() {
		return getPageNumber();
	}

	public int getCurrentPageIndex() {
		return getPageNumber();
	}

	public PdfPage getPage(long offset) {
		return getPageAt(offset);
	}

	public void setSelection(Shape shape) {
		// Setting or clearing the selection repaints at once, unlike setClipShape, which only
		// updates the UI.
		getViewerUI().setSelectionShape(shape);
		repaint();
	}

	public void resetSelection() {
		getViewerUI().clearSelection();
		repaint();
	}

	/**
	 * Status text: the zoom in percent and the display angle.
	 */
	public String getStatusInfo() {
		// Math.round of the float percentage gives an int, so a zoom of 1.25 reads 125%.
		return Math.round(getZoom() * 100) + "%";
	}

	public String getStatusDetail() {
		// An angle of 270 reads 270°.
		return getDisplayAngle() + "°";
	}

	/**
	 * A PDF page has no document styles to paste with.
	 */
	public DomNode getStyleContext() {
		return null;
	}
}
