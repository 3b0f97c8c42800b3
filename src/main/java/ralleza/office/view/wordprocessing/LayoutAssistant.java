/*
 * Holds the mutable state that a word-processing layout pass carries from node to node. It tracks
 * the current section, table, row, cell, paragraph and sentence, and each setter also builds a
 * derived layout object through ViewLayoutHelper. It keeps the page, line, column and row counters
 * and the header and footer groups of the current section. It places anchored shapes against the
 * page, the caret column or the viewport, and stacks revision marks in the margin. List numbers
 * and prefixes are cached per paragraph id and level, and one character buffer is shared under
 * many accessor names. pushFrame and popFrame save and restore the state as ViewState snapshots on
 * a stack.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.ContainerNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.cache.ListNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class LayoutAssistant {

	/**
	 * Recreated as an empty list by viewListOrCreate whenever setViewList has set it to null.
	 */
	private List viewList = new ArrayList();

	/**
	 * Set once when the class initializes. The field is still null when getInstance runs, so
	 * getInstance creates the object. Within this class, only main uses it.
	 */
	public static LayoutAssistant2 instance = getInstance();

	private long timestamp = 0;

	private long lastOffset = 0;

	private ralleza.office.view.ContainerView mainView;

	private ralleza.office.view.ContainerView rulerView;

	private ralleza.office.view.ContainerView scrollView;

	private TextDocument settings;

	private ViewProperties contentInfo;

	private ParagraphView layoutFrame;

	private TableView2 pageState;

	private LineView selection;

	/**
	 * Null until setTabStops runs; resetState puts it back to null.
	 */
	private int[] tabStops = null;

	private int[] rowHeights;

	private int pageIndex = 0;

	private int lineIndex = 0;

	private int columnIndex = 0;

	private int counter = 0;

	private int rowIndex = 0;

	private AbstractFlaggedNode tableSettings;

	private TextStyle pageStyle = null;

	private Sentence textStyle;

	private Paragraph2 tableModel;

	private FlowSettings tableCache;

	private ralleza.office.dom.field.Table sectionInfo;

	private TableCellStyle layoutInfo;

	private Section currentSection;

	private LineView cachedBounds;

	/**
	 * Written by both setDirty and setGapJump, so either setter changes what isDirty reports;
	 * resetState clears it.
	 */
	private boolean dirty;

	// The width check's answer: the leaf reached the line's end, so the line holds no more runs.
	private boolean lineFull;
	
	/**
	 * The vertical reference for shapes whose verticalRelative is 3; when it is null, layoutShape
	 * uses the page's top inset instead.
	 */
	private ParagraphView viewPort;
	
	private boolean clipped;

	/**
	 * The horizontal reference for shapes whose horizontalRelative is 3; when it is null,
	 * layoutShape uses the page's left inset instead.
	 */
	private ColumnView2 caret;
	
	private boolean frozen;

	/**
	 * Built from the current section by setCurrentSection. getFirstHeader and getFirstFooter read
	 * its firstPageChange when no first-page group is set, so a section must have been set before
	 * those calls.
	 */
	private PageSettings pagePlan;

	/**
	 * The page view that layoutShape measures against and adds overlays to. resetState sets it to
	 * null, so it must be set again before shapes are placed.
	 */
	private WpPageView preview;

	private boolean repaintPending;

	/**
	 * Revision marks kept in insertion order and created lazily. positionShape treats the first as
	 * the top of the stack and the last as the bottom.
	 */
	private List shapes;

	/**
	 * Every box placed by layoutShape, whether or not it became an overlay. setRepaintPending
	 * empties it.
	 */
	private List layoutItems = null;

	/**
	 * Boxes taken out by removeShape, kept until clearRemovedItems drops the whole list.
	 */
	private List removedItems = null;

	private boolean selectionActive = false;

	/**
	 * Maps a key of the form paragraph id, underscore, level to that level's current number.
	 */
	private Map pageNumberMap = new HashMap();

	/**
	 * Uses the same key form as pageNumberMap and maps it to the text placed before the number.
	 */
	private Map textCache = new HashMap();

	private static byte[] scratchBytes = new byte[10];

	/**
	 * Derived from docInfo by setDocInfo and null whenever docInfo is null.
	 */
	private LineStyle pageBuilder;

	private ralleza.office.dom.field.TableRow docInfo;

	private ralleza.office.dom.field.TableCell documentRef;

	/**
	 * Built by setDocumentRef from the cell and the layoutInfo current at that call. The table
	 * given to setSectionInfo before that call is the one whose layout the helper receives.
	 */
	private Spacing headerInfo;

	private Anchor footerInfo;

	private GridSpec headerFooter;

	/**
	 * Holds ViewState snapshots in push order; created on first use by frames.
	 */
	private Stack frameStack = null;
	
	/**
	 * The six groups, in order: first-page header, first-page footer, odd header, odd footer, even
	 * header, even footer. setCurrentSection clears all six when the section changes.
	 */
	private AnchorGroup firstPageView;
	
	private AnchorGroup evenPageView;
	
	private AnchorGroup defaultView;
	
	private AnchorGroup fallbackView;
	
	private AnchorGroup lastView;
	
	private AnchorGroup lastPageView;
	
	private ralleza.office.view.Block caretOwner = null;
	
	private int lineCount = 0;
	
	private boolean enabled = true;
	
	/**
	 * The character buffer of the text being laid out: startColumn is the next character to
	 * place, endColumn the end of the buffered characters, startRow the buffer index of the
	 * leaf's first offset and endRow the width of the characters not yet placed. The cursor,
	 * length, base and width accessors all read and write these four.
	 */
	public int startColumn = 0;
	
	public int endColumn = 0;
	
	public int startRow = 0;
	
	public int endRow = 0;
	
	/**
	 * Character widths, starting at 1000 entries. setCharWidths grows this buffer when its input
	 * is longer and never shrinks it.
	 */
	private int[] lineBuffer = new int[1000];
	
	private char[] charBuffer = new char[1000];
	
	/**
	 * Set by pushFrame before the snapshot is taken, so loadFrom already sees the new offset.
	 */
	public long frameOffset;
	/**
	 * When either frame is set, layoutShape neither adds overlays to the page nor applies the
	 * plain vertical distance.
	 */
	private ralleza.office.dom.field.PageSetupFactory leftFrame;
	private ralleza.office.dom.field.PageSetupFactory rightFrame;

	/**
	 * One bit each, from 128 down to 1, so any code from 1 to 255 is a sum of distinct levels.
	 */
	private static int PRIORITY_SECTION = 128;
	private static int PRIORITY_CHAPTER = 64;
	private static int PRIORITY_TABLE = 32;
	private static int PRIORITY_ROW = 16;
	private static int PRIORITY_CELL = 8;
	private static int PRIORITY_PARAGRAPH = 4;
	private static int PRIORITY_SENTENCE = 2;
	private static int PRIORITY_LEAF = 1;
	private static int PRIORITY_NONE = -1;

	/**
	 * Each value is 4096 plus one bit. For example, 4608 is 4096 + 512 and 4097 is 4096 + 1.
	 */
	private static int STAGE_FIRST = 5120;
	private static int STAGE_SECOND = 4608;
	private static int STAGE_THIRD = 4352;
	private static int STAGE_FOURTH = 4160;
	private static int STAGE_FIFTH = 4128;
	private static int STAGE_SIXTH = 4112;
	private static int STAGE_SEVENTH = 4104;
	private static int STAGE_EIGHTH = 4100;
	private static int STAGE_NINTH = 4098;
	private static int STAGE_TENTH = 4097;
	
	public static int CODE_MINUS_FIVE = -5;
	private static int CODE_MINUS_THREE = -3;
	private static int CODE_MINUS_FOUR = -4;

	/**
	 * The code tested by debugFlags; 32 lies in the priority range of 1 to 128.
	 */
	private static int DEFAULT_CODE = 32;
	
	/**
	 * Both lists are built while the object is constructed, in descending order.
	 */
	private List levelsPriority = buildLevels(0);
	private List levelsStage = buildLevels(1);
	
	private FloatingBlock floatingBlock;
	// 设置浮动块时置为 true，置为 false 时清除浮动块
	private boolean pendingEdit = false;

	/**
	 * The spacing still owed to the floating block; consumeShapeSpacing counts it down.
	 */
	private float shapeSpacing = 0f; 
	
	/**
	 * The end row id of the last recorded block, or -1 while none has been recorded.
	 */
	private long lastRowId = -1;
	
	private int lastRowIndex = -1;
	
	private List pendingText = new ArrayList();
	
	/**
	 * A value of -1 means unset, and positionShape then does nothing.
	 */
	private float pageBottom = -1;
	
	/**
	 * In layoutShape, when a frame is present, a vertical distance past this group's bottom pins
	 * the shape's bottom to it.
	 */
	private AnchorGroup footerBottom =null;

	/**
	 * settings is assigned directly, not through setSettings, so contentInfo stays null until
	 * setSettings is called.
	 */
	public LayoutAssistant(ralleza.office.view.ContainerView mainView, ralleza.office.view.ContainerView rulerView,
			ralleza.office.view.ContainerView scrollView, TextDocument settings) {
		setMainView(mainView);
		setRulerView(rulerView);
		setScrollView(scrollView);
		this.settings = settings;
	}

	public void setMainView(ralleza.office.view.ContainerView mainView) {
		this.mainView = mainView;
	}
	
	private static LayoutAssistant2 getInstance(){
		if(instance == null){
			instance = new LayoutAssistant2();
		}
		return instance;
	}

	public ralleza.office.view.ContainerView getMainView() {
		return mainView;
	}

	public void setRulerView(ralleza.office.view.ContainerView rulerView) {
		this.rulerView = rulerView;
	}

	public ralleza.office.view.ContainerView getRulerView() {
		return rulerView;
	}

	public void setScrollView(ralleza.office.view.ContainerView scrollView) {
		this.scrollView = scrollView;
	}

	public ralleza.office.view.ContainerView getScrollView() {
		return scrollView;
	}

	public TextDocument getSettings() {
		return settings;
	}

	/**
	 * Passes the previous contentInfo to the helper together with the settings and keeps what the
	 * helper returns; null settings drop contentInfo.
	 */
	public void setSettings(TextDocument settings) {
		this.settings = settings;
		if (settings != null) {
			contentInfo = ViewLayoutHelper.fillLineMetrics(settings, contentInfo);
		} else {
			contentInfo = null;
		}
	}

	public ViewProperties getContentInfo() {
		return contentInfo;
	}

	public ParagraphView getLayoutFrame() {
		return layoutFrame;
	}

	public void setLayoutFrame(ParagraphView layoutFrame) {
		this.layoutFrame = layoutFrame;
	}

	public TableView2 getPageState() {
		return pageState;
	}

	public void setPageState(TableView2 pageState) {
		this.pageState = pageState;
	}

	/**
	 * Drops only these four references; the counters, the section and the caches stay as they are,
	 * and resetState covers far more.
	 */
	public void clearLayout() {
		layoutFrame = null;
		mainView = null;
		settings = null;
		contentInfo = null;
	}

	public LineView getSelection() {
		return selection;
	}

	/**
	 * Links the old and new line views both ways: the old view's previous becomes the new one, and
	 * the new view's next becomes the old one. For example, setting A then B gives A.previous = B
	 * and B.next = A. Setting the same view again relinks nothing.
	 */
	public void setSelection(LineView selection) {
		if (this.selection != null && this.selection != selection) {
			this.selection.setPrevious(selection);
			if (selection != null) {
				selection.setNext(this.selection);
			}
		}
		this.selection = selection;
	}

	public int[] getTabStops() {
		return tabStops;
	}

	public void setTabStops(int[] tabStops) {
		this.tabStops = tabStops;
	}

	public void setRowHeights(int[] rowHeights) {
		this.rowHeights = rowHeights;
	}

	public int[] getRowHeights() {
		return rowHeights;
	}

	/**
	 * While a table is set, advancePageIndex and advanceLineIndex do nothing.
	 */
	public boolean hasSectionInfo() {
		return sectionInfo != null;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void advancePageIndex() {
		if (!hasSectionInfo()) {
			pageIndex++;
		}
	}

	public int getLineIndex() {
		return lineIndex;
	}

	public void setLineIndex(int lineIndex) {
		this.lineIndex = lineIndex;
	}

	public void advanceLineIndex() {
		if (!hasSectionInfo()) {
			lineIndex++;
		}
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	/**
	 * columnIndex is the page number minus one, and counter counts the pages of the current
	 * section. For example, after a restart at 1 (columnIndex 0, counter 0), one advance gives
	 * page number 2 and counter 1.
	 */
	public void advanceColumnIndex() {
		columnIndex++;
		this.counter++;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void advanceRowIndex() {
		rowIndex++;
	}

	public void setTableSettings(AbstractFlaggedNode tableSettings) {
		this.tableSettings = tableSettings;
	}

	public AbstractFlaggedNode getTableSettings() {
		return tableSettings;
	}

	public TextStyle getPageStyle() {
		return pageStyle;
	}

	/**
	 * A null sentence gives a fresh TextStyle. Otherwise the helper fills the style from the
	 * sentence, receiving the previous pageStyle.
	 */
	public void setSentence(Sentence textStyle) {
		this.textStyle = textStyle;
		if (textStyle == null) {
			pageStyle = new TextStyle();
		} else {
			pageStyle = ViewLayoutHelper.fillTableCellStyle(textStyle, pageStyle);
		}
	}

	public Sentence getTextStyle() {
		return textStyle;
	}

	/**
	 * Rebuilds tableCache from the paragraph, handing over the previous one; null clears both
	 * fields.
	 */
	public void setTableModel(Paragraph2 tableModel) {
		this.tableModel = tableModel;
		if (tableModel != null) {
			tableCache = ViewLayoutHelper.fillParagraphFormat(tableModel, tableCache);
		} else {
			tableCache = null;
		}
	}

	public Paragraph2 getTableModel() {
		return tableModel;
	}

	public FlowSettings getTableCache() {
		return tableCache;
	}

	/**
	 * layoutInfo is built from the table and the given block, and it is later handed to
	 * setDocumentRef's helper.
	 */
	public void setSectionInfo(ralleza.office.dom.field.Table sectionInfo, ralleza.office.view.Block block) {
		this.sectionInfo = sectionInfo;
		if (sectionInfo != null) {
			layoutInfo = ViewLayoutHelper.buildTableLayout(sectionInfo, block);
		} else {
			layoutInfo = null;
		}
	}

	public ralleza.office.dom.field.Table getSectionInfo() {
		return sectionInfo;
	}

	public TableCellStyle getLayoutInfo() {
		return layoutInfo;
	}

	/**
	 * Re-setting an equal section is a no-op, so counter is not reset. A new section zeroes
	 * counter, which marks the section's first page, and drops the headers and footers laid out
	 * for the section before. When numbering restarts with a start number of 0 or more,
	 * columnIndex becomes start - 1, so the next advance yields the start number. For example,
	 * start 1 gives columnIndex 0.
	 */
	public void setCurrentSection(Section currentSection) {
		if (this.currentSection != null && this.currentSection.equals(currentSection)) {
			return;
		}
		this.currentSection = currentSection;

		this.counter = 0;
		firstPageView = evenPageView = defaultView = fallbackView = lastView = lastPageView = null;

		if (currentSection != null) {
			// Refreshed before anything else, because the header and footer getters read it.
			pagePlan = ViewLayoutHelper.fillCellLayout(currentSection, pagePlan);

			// getSectionProps() must not be null for a non-null section; a start of -1 means
			// continuous numbering, any other start restarts it.
			if (currentSection.getSectionProps().getPageNumberStart() >= 0) {
				columnIndex = currentSection.getSectionProps().getPageNumberStart() - 1;
			}
		}
	}

	public Section getCurrentSection() {
		return currentSection;
	}

	public LineView getCachedBounds() {
		return cachedBounds;
	}

	public void setCachedBounds(LineView cachedBounds) {
		this.cachedBounds = cachedBounds;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isLineFull() {
		return lineFull;
	}

	public void setLineFull(boolean lineFull) {
		this.lineFull = lineFull;
	}


	public ParagraphView getViewPort() {
		return viewPort;
	}

	public void setViewPort(ParagraphView viewPort) {
		this.viewPort = viewPort;
	}

	public boolean isClipped() {
		return clipped;
	}

	public void setClipped(boolean clipped) {
		this.clipped = clipped;
	}

	public ColumnView2 getCaret() {
		return caret;
	}

	public void setCaret(ColumnView2 caret) {
		this.caret = caret;
	}

	public boolean isFrozen() {
		return frozen;
	}

	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	public PageSettings getPagePlan() {
		return pagePlan;
	}

	public WpPageView getPreview() {
		return preview;
	}

	public void setPreview(WpPageView preview) {
		this.preview = preview;
	}

	public boolean isRepaintPending() {
		return repaintPending;
	}

	public void setRepaintPending(boolean repaintPending) {
		this.repaintPending = repaintPending;
		if (layoutItems != null) {
			clearLayoutItems();
		}
	}

	public List getShapes() {
		return shapes;
	}

	public void addRevisionMark(RevisionMark shape) {
		if (shapes == null) {
			shapes = new ArrayList();
		}
		this.shapes.add(shape);
	}

	public void detachShape(RevisionMark shape) {
		if (shapes == null) {
			return;
		}
		shapes.remove(shape);
	}

	public List ensureShapes() {
		if (shapes == null) {
			shapes = new ArrayList();
		}
		return shapes;
	}

	/**
	 * Returns the first mark in insertion order whose closed range holds the offset. For example,
	 * with marks 10–20 and 15–30, offset 18 returns the first mark and offset 20 does too. With no
	 * marks it returns null.
	 */
	public RevisionMark findShapeAt(long offset) {
		RevisionMark shape = null;
		Iterator it = ensureShapes().iterator();
		while (it.hasNext()) {
			RevisionMark fs = (RevisionMark) it.next();
			if (fs.getStartPos() <= offset && offset <= fs.getEndPos()) {
				shape = fs;
				break;
			}
		}
		return shape;
	}

	/**
	 * Looks for offset1 among the marks first, then asks the preview for a floating shape at
	 * offset1, then tries offset2 among the marks. The preview must be set whenever offset1
	 * matches no mark.
	 */
	public RevisionMark findShapeAtOrNear(long offset1, long offset2) {
		RevisionMark shape = findShapeAt(offset1);
		if (shape == null) {
			shape = getPreview().findFloatingShape(offset1);
		}
		if (shape == null) {
			shape = findShapeAt(offset2);
			if (shape == null) {
				shape = findShapeAt(offset2);
			}
		}
		return shape;
	}

	/**
	 * Clears the position and context fields. It leaves unchanged the settings, the table, row,
	 * cell and footer contexts, the shapes, the placed boxes, the number caches, the frame stack,
	 * counter, lineFull and selection.
	 */
	public void resetState() {
		dirty = false;
		cachedBounds = null;
		repaintPending = false;
		preview = null;
		frozen = false;
		caret = null;
		clipped = false;
		viewPort = null;
		currentSection = null;
		tableModel = null;
		textStyle = null;
		tableSettings = null;
		rowIndex = 0;
		lineIndex = 0;
		columnIndex = 0;
		pageIndex = 0;
		rowHeights = null;
		tabStops = null;
		layoutFrame = null;
		pageState = null;		
		caretOwner = null;
		endRow = 0;
		startRow = 0;
		endColumn = 0;
		startColumn = 0;
		fallbackView = null;
		defaultView = null;
		lastPageView = null;
		lastView = null;
		evenPageView = null;
		firstPageView = null;
	}

	public List getLayoutItems() {
		return layoutItems;
	}

	/**
	 * Places a box in two independent steps, first horizontal and then vertical. Each step picks a
	 * reference origin and the free room left after the box's own size, then aligns the box within
	 * that room.
	 */
	public void layoutShape(AnchorBox view, float x, float y, GridSpec style) {
		if (layoutItems == null) {
			layoutItems = new ArrayList();
		}
		float refX = x;
		float avail = 0;

		// Case 1 uses the page's inner area, case 2 the whole page from 0, and case 3 the caret's
		// column or the inner area when there is no caret. Any other value keeps the given x with
		// no free room.
		switch (style.horizontalRelative) {
		case 1:
			refX = getPreview().getLeftInset();
			avail = getPreview().getWidthAfterInset() - view.getWidth();
			break;
		case 2:
			refX = 0;
			avail = getPreview().getWidth() - view.getWidth();
			break;
		case 3:
			if (getCaret() == null) {
				refX = getPreview().getLeftInset();
				avail = getPreview().getWidthAfterInset() - view.getWidth();
			} else {
				refX = getCaret().getLeft();
				avail = getCaret().getWidth() - view.getWidth();
			}
			break;
		}

		float xResult;
		// Percent positioning ignores the free room and offsets from the reference by the distance
		// minus the left inset.
		if (style.horizontalPercent) {
			xResult = refX + (style.horizontalDistance - view.getLeftInset());
		} else {
			// Mode 1 aligns left, mode 2 centres and any other mode aligns right, and each adds
			// the distance. For example, on a 600-wide page under case 2, a 100-wide box centred
			// with distance 0 gets x = 0 + 500 / 2 = 250.
			switch (style.horizontalMode) {
			case 1:
				xResult = refX - view.getLeftInset() + style.horizontalDistance;
				break;
			case 2:
				xResult = refX + avail / 2 + style.horizontalDistance;
				break;
			default:
				xResult = refX + avail + view.getRightInset() + style.horizontalDistance;
				break;
			}
		}

		float refY = y;
		float availY = 0;

		// Uses the same choice as the horizontal switch, with the page's top inset and height, or
		// the viewport's top and height for case 3.
		switch (style.verticalRelative) {
		case 1:
			refY = getPreview().getTopInset();
			availY = getPreview().getHeightAfterInset() - view.getHeight();
			break;
		case 2:
			refY = 0;
			availY = getPreview().getHeight() - view.getHeight();
			break;
		case 3:
			if (getViewPort() == null) {
				refY = getPreview().getTopInset();
				availY = getPreview().getHeightAfterInset() - view.getHeight();
			} else {
				refY = getViewPort().getTop();
				availY = getViewPort().getHeight() - view.getHeight();
			}
			break;
		}

		float yResult;
		// Absolute vertical placement applies only with no frame; with a frame, the mode decides
		// even when the percent flag is set.
		boolean useAbsolute = style.verticalPercent && !hasLeftFrame() && !hasRightFrame();
		if (useAbsolute) {
			yResult = refY + (style.verticalDistance - view.getTopInset());
		} else {

			switch (style.verticalMode) {
			case 1:
				yResult = refY - view.getTopInset();
				break;
			case 2:
				yResult = refY + availY / 2;
				break;
			case 3:
				// Bottom alignment adds availY once, together with the bottom inset.
				yResult = refY + view.getBottomInset() + availY;
				break;
			default:
				yResult = refY + availY;
				break;
			}
		

		// Without frames, the distance is added after alignment. With a frame and a footerBottom
		// group, a distance below the group's bottom sets y so the box ends on that bottom. With a
		// frame, the distance is otherwise not added.
		if (!hasLeftFrame() && !hasRightFrame()) {
			yResult += style.verticalDistance;
		}else if(null != footerBottom){
			if(style.verticalDistance > footerBottom.getBottom()){
				yResult = footerBottom.getBottom()-view.getHeight();		
			}
		}

		}
		// Only frameless layout adds the box to the page as an overlay; inside a frame, the box is
		// positioned but left to its caller.
		if (!hasLeftFrame() && !hasRightFrame()) {
			view.setX(xResult);
			view.setY(yResult);
			getPreview().addOverlay(view);
		} else if (hasRightFrame() || hasLeftFrame()) {
			view.setX(xResult);
			view.setY(yResult);
		} else {
			view.setY(yResult);
		}
		layoutItems.add(view);
	}

	/**
	 * layoutShape must have run first, because layoutItems is used without a null check. The
	 * overlay is removed only in the frameless case, matching where layoutShape added it.
	 */
	public void removeShape(AnchorBox view) {
		if (!hasLeftFrame() && !hasRightFrame())
			getPreview().removeOverlay(view);
		layoutItems.remove(view);
		if (removedItems == null) {
			removedItems = new ArrayList();
		}
		removedItems.add(view);
	}

	public List getRemovedItems() {
		return removedItems;
	}

	public void clearRemovedItems() {
		if (removedItems != null) {
			removedItems.clear();
			removedItems = null;
		}
	}

	public void clearLayoutItems() {
		if (layoutItems != null) {
			layoutItems.clear();
		}
	}

	public boolean isLayoutEmpty() {
		return layoutItems == null || layoutItems.size() == 0;
	}

	public int getLayoutItemCount() {
		if (layoutItems == null)
			return 0;
		return layoutItems.size();
	}

	public AnchorBox getLayoutItem(int index) {
		if (layoutItems == null)
			return null;
		return (AnchorBox) layoutItems.get(index);
	}

	public void setSelectionActive(boolean pSelectionActive) {
		if (selectionActive != pSelectionActive) {
			if (selectionActive) {
			}
			selectionActive = pSelectionActive;
		}
	}

	public boolean isSelectionActive() {
		return selectionActive;
	}

	public Map getPageNumberMap() {
		return pageNumberMap;
	}

	public Map getTextCache() {
		return textCache;
	}

	/**
	 * paraId and pageSetup are both dereferenced, so neither may be null. A cached number is
	 * returned as is. Otherwise, if any deeper level of the same id, up to 9, has an entry, the
	 * current level is stored as 1 and returned. For example, with "7_3" present, level 2 of id 7
	 * becomes 1. With no such entry, it returns 0 and stores nothing.
	 */
	public int getPageNumber(ralleza.office.dom.field.ParagraphProperties paraId,
			ralleza.office.dom.field.PageSetup2 pageSetup) {
		if (pageNumberMap == null) {
			clearPageNumbers();
		}
		if(paraId == null && pageSetup == null){
			System.out.println("dfdfdf");
		}
		String key = paraId.getId() + "_" + pageSetup.getCurrentLevel();
		if (pageNumberMap.containsKey(key)) {
			return ((Integer) pageNumberMap.get(key)).intValue();
		}

		if (pageNumberMap.size() != 0) {
			for (int i = 1; i < 10; i++) {
				String key2 = paraId.getId() + "_" + i;
				if (pageNumberMap.containsKey(key2) && pageSetup.getCurrentLevel() < i) {
					pageNumberMap.put(key, Integer.valueOf(1));
				}
			}

		}

		if (pageNumberMap.containsKey(key)) {
			return ((Integer) pageNumberMap.get(key)).intValue();
		}
		return 0;
	}

	/**
	 * Stores the number and then sets every deeper level of the same id to 0, so the sub-levels
	 * restart. For example, setting "7_1" to 3 turns "7_2" = 5 into 0. The new key is put before
	 * the iteration, and the loop only replaces values of keys already present, so the map's
	 * structure does not change while it is iterated.
	 */
	public void setPageNumber(ralleza.office.dom.field.ParagraphProperties paraId,
			ralleza.office.dom.field.PageSetup2 pageSetup, int startNumber) {
		String key = paraId.getId() + "_" + pageSetup.getCurrentLevel();
		if (pageNumberMap == null) {
			clearPageNumbers();
		}
		pageNumberMap.put(key, Integer.valueOf(startNumber));

		Iterator it = pageNumberMap.keySet().iterator();
		while (it.hasNext()) {
			String key2 = (String) it.next();
			if (key2.startsWith(paraId.getId() + "_")) {

				int currentLevel = Integer.valueOf(key2.substring(key2.indexOf("_") + 1)).intValue();
				if (currentLevel > pageSetup.getCurrentLevel())
					pageNumberMap.put(key2, Integer.valueOf(0));
			}

		}

	}

	/**
	 * The lookup key uses the level above the current one, but a built text is stored under the
	 * current level. The text is the part of the format before its first '%'; for example,
	 * "Chapter %1." yields "Chapter ". With no '%', it returns an empty string and caches nothing.
	 */
	public String getPageText(ralleza.office.dom.field.ParagraphProperties paraId,
			ralleza.office.dom.field.PageSetup2 pageSetup) {

		if (textCache == null)
			return "";

		String key = paraId.getId() + "_" + (pageSetup.getCurrentLevel() - 1);
		if (textCache.containsKey(key)) {
			return (String) textCache.get(key);
		}
		int numberLevel = pageSetup.getCurrentLevel();
		String numberText = pageSetup.getFormat();
		pageSetup.getNumberType();
		StringBuffer sb = new StringBuffer();

		int pos = numberText.indexOf("%");
		if (pos > -1)
			sb.append(numberText.substring(0, pos));

		for (int i = 1; i < numberLevel; i++) {

			String s = "%" + i;
			pos = numberText.indexOf(s);

			if (pos > -1) {
			}
		}
		if (sb.length() > 0)
			setPageText(paraId, pageSetup, sb.toString());
		return sb.toString();
	}

	/**
	 * The deeper levels to blank are found from pageNumberMap's keys, so only levels that already
	 * have a recorded number get their text set to an empty string.
	 */
	public void setPageText(ralleza.office.dom.field.ParagraphProperties paraId,
			ralleza.office.dom.field.PageSetup2 pageSetup, String text) {
		String key = paraId.getId() + "_" + pageSetup.getCurrentLevel();
		if (textCache == null) {
			clearPageTexts();
		}
		textCache.put(key, text);

		Iterator it = pageNumberMap.keySet().iterator();
		while (it.hasNext()) {
			String key2 = (String) it.next();
			if (key2.startsWith(paraId.getId() + "_")) {

				int currentLevel = Integer.valueOf(key2.substring(key2.indexOf("_") + 1)).intValue();
				if (currentLevel > pageSetup.getCurrentLevel())
					textCache.put(key2, "");
			}

		}
	}

	public void clearPageNumbers() {
		if (pageNumberMap == null) {
			pageNumberMap = new HashMap();
		}
		pageNumberMap.clear();
	}

	public void clearPageTexts() {
		if (textCache == null) {
			textCache = new HashMap();
		}
		textCache.clear();
	}

	public LineStyle getPageBuilder() {
		return pageBuilder;
	}

	/**
	 * Every non-null row refills pageBuilder through the helper, passing the previous builder; a
	 * null row drops it.
	 */
	public void setDocInfo(ralleza.office.dom.field.TableRow docInfo) {
		this.docInfo = docInfo;
		if (docInfo != null && pageBuilder != null) {
			pageBuilder = ViewLayoutHelper.fillSpacing(docInfo, pageBuilder);
		} else if (docInfo != null) {
			pageBuilder = ViewLayoutHelper.fillSpacing(docInfo, pageBuilder);
		} else {
			pageBuilder = null;
		}
	}

	public ralleza.office.dom.field.TableRow getDocInfo() {
		return docInfo;
	}

	public void setDocumentRef(ralleza.office.dom.field.TableCell documentRef) {
		this.documentRef = documentRef;
		if (documentRef != null) {
			headerInfo = ViewLayoutHelper.fillFrameLayout(documentRef, headerInfo, layoutInfo);
		} else {
			headerInfo = null;
		}
	}

	public ralleza.office.dom.field.TableCell getDocumentRef() {
		return documentRef;
	}

	public Spacing getHeaderInfo() {
		return headerInfo;
	}

	public void setFooterInfo(Anchor footerInfo) {
		this.footerInfo = footerInfo;
		if (footerInfo != null) {
			headerFooter = ViewLayoutHelper.fillBorderStyle(footerInfo, headerFooter);
		} else {
			headerFooter = null;
		}
	}

	public Anchor getFooterInfo() {
		return footerInfo;
	}

	public GridSpec getHeaderFooter() {
		return headerFooter;
	}

	private Stack frames() {
		if (frameStack == null) {
			frameStack = new Stack();
		}
		return frameStack;
	}

	/**
	 * frameOffset is written before loadFrom so the snapshot already carries it.
	 */
	public void pushFrame(long frameOffset) {
		ViewState frame = new ViewState();
		this.frameOffset = frameOffset;
		frame.loadFrom(this);
		frames().push(frame);
	}


	/**
	 * Must be paired with a prior pushFrame; popping an empty java.util.Stack throws
	 * EmptyStackException.
	 */
	public void popFrame() {
		ViewState frame = (ViewState) frames().pop();
		frame.saveTo(this);
	}

	/**
	 * Adds ten strings to the shared instance and prints each node with its neighbours. It then
	 * sets position 5 and appends an Integer before printing the list again from the first node
	 * taken.
	 */
	public static void main(String[] args) {
		for (int i = 0; i < 10; i++) {
			instance.add("obj" + i);
		}
		ListNode list = instance.firstEntry();
		while (list != null) {
			if (list.getPrev() != null)
				System.out.print(list.getPrev().getValue());
			System.out.print("===>" + list.getValue() + "===>");
			if (list.getNext() != null)
				System.out.print(list.getNext().getValue()+"\n");
			list = list.getNext();
		}

		System.out.println("================================================");
		instance.set(5, "obj_insert");
		list = instance.firstEntry();
		instance.add(Integer.valueOf(7));
		while (list != null) {
			if (list.getPrev() != null)
				System.out.print(list.getPrev().getValue());
			System.out.print("===>" + list.getValue() + "===>");
			if (list.getNext() != null)
				System.out.print(list.getNext().getValue()+"\n");
			list = list.getNext();
		}
	}

	public void setFirstHeader(AnchorGroup firstPageView) {
		this.firstPageView = firstPageView;
	}

	/**
	 * With no first-page header set, it returns null when the section sets a distinct first page
	 * and falls back to the odd header otherwise; getFirstFooter does the same for footers.
	 */
	public AnchorGroup getFirstHeader() {
		if (firstPageView == null) {
			if (pagePlan.firstPageChange) {
				return null;
			}
			return getOddHeader();
		}
		return firstPageView;
	}

	public void setFirstFooter(AnchorGroup evenPageView) {
		this.evenPageView = evenPageView;
	}

	public AnchorGroup getFirstFooter() {
		if (evenPageView == null) {
			if (pagePlan.firstPageChange) {
				return null;
			}
			return getOddFooter();
		}
		return evenPageView;
	}

	public void setOddHeader(AnchorGroup defaultView) {
		this.defaultView = defaultView;
	}

	public void setOddFooter(AnchorGroup fallbackView) {
		this.fallbackView = fallbackView;
	}

	public void setEvenHeader(AnchorGroup lastView) {
		this.lastView = lastView;
	}

	/**
	 * Even pages fall back to the odd group when no even group is set; getEvenFooter mirrors this.
	 */
	public AnchorGroup getEvenHeader() {
		if (lastView == null) {
			return getOddHeader();
		}
		return lastView;
	}

	public void setEvenFooter(AnchorGroup lastPageView) {
		this.lastPageView = lastPageView;
	}

	public AnchorGroup getEvenFooter() {
		if (lastPageView == null) {
			return getOddFooter();
		}
		return lastPageView;
	}

	public AnchorGroup getOddHeader() {
		return defaultView;
	}

	public AnchorGroup getOddFooter() {
		return fallbackView;
	}

	public long getLastOffset() {
		return lastOffset;
	}

	public void setLastOffset(long lastOffset) {
		this.lastOffset = lastOffset;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public ralleza.office.view.Block getCaretOwner() {
		return caretOwner;
	}

	public void setCaretOwner(ralleza.office.view.Block caretOwner) {
		this.caretOwner = caretOwner;
	}

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getEndColumn() {
		return endColumn;
	}

	public void setEndColumn(int endColumn) {
		this.endColumn = endColumn;
	}

	public int getStartColumn() {
		return startColumn;
	}

	public void setStartColumn(int startColumn) {
		this.startColumn = startColumn;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getEndRow() {
		return endRow;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	/**
	 * Returns the internal array itself, so writes by callers change the stored widths.
	 */
	public int[] getCharWidths() {
		return lineBuffer;
	}

	/**
	 * Grows only when the input is longer, and copies the input over the start of the buffer. For
	 * example, 10 widths overwrite entries 0 to 9 and leave the rest as they were.
	 */
	public void setCharWidths(int[] lineBuffer) {
		if (lineBuffer.length > this.lineBuffer.length) {
			this.lineBuffer = new int[lineBuffer.length];
		}
		System.arraycopy(lineBuffer, 0, this.lineBuffer, 0, lineBuffer.length);
	}

	/** 字符缓冲区中当前排到的位置 */
	public int getCharCursor() {
		return startColumn;
	}

	public void setCharCursor(int charCursor) {
		this.startColumn = charCursor;
	}

	/**
	 * startRow under another name; writes through getOldCharCursor, getPendingCount, getTextBase
	 * or getParaBaseIndex's setters are seen by all of them.
	 */
	public int getOldCharCursor() {
		return startRow;
	}

	public void setOldCharCursor(int oldCharCursor) {
		this.startRow = oldCharCursor;
	}

	/**
	 * endRow under another name, as are the run width, text width and available space, so one
	 * write is seen through every one of these accessors.
	 */
	public int getBreakWidthLeft() {
		return endRow;
	}

	public void setBreakWidthLeft(int breakWidthLeft) {
		this.endRow = breakWidthLeft;
	}

	public int getRunWidth() {
		return endRow;
	}

	public void setRunWidth(int runWidth) {
		this.endRow = runWidth;
	}

	public int getPendingCount() {
		return startRow;
	}

	public void setPendingCount(int pendingCount) {
		this.startRow = pendingCount;
	}

	public int getTextBase() {
		return startRow;
	}

	public void setTextBase(int textBase) {
		this.startRow = textBase;
	}

	public int getTextWidth() {
		return endRow;
	}

	public void setTextWidth(int textWidth) {
		this.endRow = textWidth;
	}

	/**
	 * startColumn and endColumn again: char start matches the cursor, and char count matches char
	 * length.
	 */
	public int getCharStart() {
		return startColumn;
	}

	public void setCharStart(int charStart) {
		this.startColumn = charStart;
	}

	public int getCharCount() {
		return endColumn;
	}

	public void setCharCount(int charCount) {
		this.endColumn = charCount;
	}

	/** 排版时能否跳过环绕空隙: the last leaf's width check found the room before the gap full. */
	public boolean canJumpGap() {
		return lineFull;
	}

	/** Whether the line goes on taking leaves, the flag the leaf loops run on (while isDirty). */
	public void setGapJump(boolean gapJump) {
		this.dirty = gapJump;
	}

	/** 当前行剩余的可排宽度 */
	public int getAvailableSpace() {
		return endRow;
	}

	public void setAvailableSpace(int availableSpace) {
		this.endRow = availableSpace;
	}

	/** 当前段落文本在字符缓冲区中的基准位置 */
	public int getParaBaseIndex() {
		return startRow;
	}

	public void setParaBaseIndex(int paraBaseIndex) {
		this.startRow = paraBaseIndex;
	}

	/** 当前文本的字符数 */
	public int getCharLength() {
		return endColumn;
	}

	public void setCharLength(int charLength) {
		this.endColumn = charLength;
	}

	public char[] getCharBuffer() {
		return charBuffer;
	}

	public void setCharBuffer(char[] charBuffer) {
		this.charBuffer = charBuffer;
		if (charBuffer.length > this.charBuffer.length) {
			this.charBuffer = new char[charBuffer.length];
		}
		System.arraycopy(charBuffer, 0, this.charBuffer, 0, charBuffer.length);
	}

	public boolean hasLeftFrame() {

		boolean hasLeftFrame = leftFrame != null;
		return hasLeftFrame;
	}

	public boolean hasRightFrame() {

		boolean hasRightFrame = rightFrame != null;
		return hasRightFrame;
	}

	public ralleza.office.dom.field.PageSetupFactory getLeftFrame() {
		return leftFrame;
	}

	public void setLeftFrame(ralleza.office.dom.field.PageSetupFactory leftFrame) {
		this.leftFrame = leftFrame;
	}

	public ralleza.office.dom.field.PageSetupFactory getRightFrame() {
		return rightFrame;
	}

	public void setRightFrame(ralleza.office.dom.field.PageSetupFactory rightFrame) {
		this.rightFrame = rightFrame;
	}

	/** The first page of a section that sets a page of its own for its first. */
	public boolean isFirstPage() {
		return counter == 0 && currentSection.getSectionProps().isFirstPageChange();
	}

	/**
	 * True after an odd number of advances within the section; for example, counter 1 gives true.
	 */
	public boolean isCounterOdd() {
		return counter % 2 != 0;
	}

	/** Whether the page's number, columnIndex + 1, is even. */
	public boolean isEvenPage() {
		return isColumnIndexOdd();
	}

	public boolean isColumnIndexZero() {
		return columnIndex == 0;
	}

	public boolean isColumnIndexOdd() {
		return columnIndex % 2 != 0;
	}

	public boolean isColumnIndexEven() {
		return columnIndex % 2 == 0;
	}
	
	public void logMessage(String mes){
	}
	
	private void debugLog(String mes ,int code){
		String flag = debugFlags();
		if(flag.contains(String.valueOf(code ))) {
			System.out.println("排版小秘书: " + mes);
		}
	}
	
	private String debugFlags(){

		int code = DEFAULT_CODE;
		List levels = null;
		StringBuffer sb;

		if( (PRIORITY_LEAF <= code) && (code <= PRIORITY_SECTION))
			levels = levelsPriority;
		if( (STAGE_TENTH <= code) && (code <= STAGE_FIRST) )
			levels = levelsStage;
		sb = new StringBuffer(); 
		for(int i=0; i<levels.size(); i++){
			if(((Integer)levels.get(i)).intValue() == code){
				sb.append(code);
				break;
			}
			if(((Integer)levels.get(i)).intValue() <= code){
				if( ((Integer)levels.get(i)).intValue() < code){
					code -= ((Integer)levels.get(i)).intValue();
					sb.append(levels.get(i)+",");
				}
			}
		}
		return "";
	}
	
	/**
	 * Type 0 fills the priority list from 128 down to 1 and type 1 fills the stage list from 5120
	 * down to 4097, each only while the list is empty, so a repeated call adds no duplicates. Any
	 * other type gets a new empty list.
	 */
	private List buildLevels(int levelType){
		
		if(levelType == 0){
			if(levelsPriority == null){
				levelsPriority = new ArrayList();
			}
			if(levelsPriority.size() == 0 ){
				levelsPriority.add(Integer.valueOf(PRIORITY_SECTION));
				levelsPriority.add(Integer.valueOf(PRIORITY_CHAPTER));
				levelsPriority.add(Integer.valueOf(PRIORITY_TABLE));
				levelsPriority.add(Integer.valueOf(PRIORITY_ROW));
				levelsPriority.add(Integer.valueOf(PRIORITY_CELL));
				levelsPriority.add(Integer.valueOf(PRIORITY_PARAGRAPH));
				levelsPriority.add(Integer.valueOf(PRIORITY_SENTENCE));
				levelsPriority.add(Integer.valueOf(PRIORITY_LEAF));
			}
			return levelsPriority;
		}else if(levelType == 1){
			if(levelsStage == null){
				levelsStage = new ArrayList();
			}
			if(levelsStage.size() == 0 ){
				levelsStage.add(Integer.valueOf(STAGE_FIRST));
				levelsStage.add(Integer.valueOf(STAGE_SECOND));
				levelsStage.add(Integer.valueOf(STAGE_THIRD));
				levelsStage.add(Integer.valueOf(STAGE_FOURTH));
				levelsStage.add(Integer.valueOf(STAGE_FIFTH));
				levelsStage.add(Integer.valueOf(STAGE_SIXTH));
				levelsStage.add(Integer.valueOf(STAGE_SEVENTH));
				levelsStage.add(Integer.valueOf(STAGE_EIGHTH));
				levelsStage.add(Integer.valueOf(STAGE_NINTH));
				levelsStage.add(Integer.valueOf(STAGE_TENTH));				
			}
			return levelsPriority;
		}
		return new ArrayList();
	}
	
	/**
	 * Replaces the first run of numerals in text with the formatted page number columnIndex + 1 and
	 * keeps the text before and after it, so "-1-" becomes "-5-" with columnIndex 4. Letters count
	 * as numerals too, blanks do not. Returns null for any field whose type is not 8, and text
	 * unchanged when it has no numeral.
	 */
	public String formatPageNumber(ralleza.office.dom.field.Field2 pageNumParam, String text){
		
		if(pageNumParam.getType() != 8){
			System.err.println(getClass().getSimpleName() + " error! get pagestr with no pagearea!");
			return null;
		}
		ralleza.office.dom.field.PageNumberField pageNum = (ralleza.office.dom.field.PageNumberField)pageNumParam;

		int i = ralleza.office.dom.field.PageNumberField.firstNumeralIndex(text);
		if(i < 0)
			return text;
		// j is the end of the first numeral run; the text from there on is kept.
		int j = i + ralleza.office.dom.field.PageNumberField.countNumeralsFrom(text, i);
		StringBuffer buffer = new StringBuffer();
		buffer.append(text.substring(0, i));
		buffer.append(pageNum.formatNumber(getColumnIndex() + 1));
		if(j > i)
			buffer.append(text.substring(j));
		
		return buffer.toString();
		
	}

	public FloatingBlock getFloatingBlock() {
		return floatingBlock;
	}

	/**
	 * Marks the edit pending even when the block is null.
	 */
	public void setFloatingBlock(FloatingBlock floatingBlock) {
		this.floatingBlock = floatingBlock;
		pendingEdit = true;
	}

	public boolean isPendingEdit() {
		return pendingEdit;
	}

	public void setPendingEdit(boolean pendingEdit) {
		this.pendingEdit = pendingEdit;
		if (!this.pendingEdit) {
			floatingBlock = null;
		}
	}

	public float getShapeSpacing() {
		return shapeSpacing;
	}

	public void setShapeSpacing(float shapeSpacing) {
		this.shapeSpacing = shapeSpacing;
	}

	/**
	 * For example, a spacing of 10 minus 9.5 leaves 0.5, which is at most 1, so the pending edit
	 * ends and the floating block is dropped.
	 */
	public void consumeShapeSpacing(float amount) {
		shapeSpacing -= amount;
		if (shapeSpacing <= 1) {
			setPendingEdit(false);
		}
	}

	/**
	 * Collects the texts of blocks on consecutive rows. A block whose start row does not directly
	 * follow the last recorded end row discards the earlier texts first. For example, after an end
	 * row of 4, a start of 5 appends and a start of 7 clears and then adds. A null or empty text
	 * is ignored and leaves lastRowIndex unchanged.
	 */
	public void recordPendingText(ContainerNode block, int lastRowIndex) {
		if (block == null || block.getText() == null || "".equals(block.getText())) {
			return;
		}
		String text = block.getText();
		long rowId = block.getEndRowId();
		if (lastRowId != -1) {
			if (lastRowId + 1 != block.getStartRowId()) {
				// clear pendingText
				pendingText.clear();
			}
			pendingText.add(text);
			lastRowId = rowId;
		} else {
			lastRowId = rowId;
			pendingText.add(text);
		}
		this.lastRowIndex = lastRowIndex;
	}

	private List pendingTextList() {
		if (pendingText == null) {
			pendingText = new ArrayList();
		}
		return pendingText;
	}

	public boolean hasPendingText() {
		return !pendingText.isEmpty();
	}

	public void clearPendingText() {
		pendingTextList().clear();
	}

	public int getLastRowIndex() {
		return lastRowIndex;
	}

	public float getPageBottom() {
		return pageBottom;
	}

	public void setPageBottom(float pageBottom) {
		this.pageBottom = pageBottom;
	}

	/**
	 * Works only when pageBottom is set, marks exist and the fixed view's top is at or below
	 * pageBottom; the view then moves to 2 below pageBottom. If the last mark plus a 2 gap reaches
	 * past the page's bottom minus its top inset, the marks are restacked with gaps of 2. They go
	 * top-down from 10 below the page's y when their span fills the page height minus 20, and
	 * otherwise bottom-up. For example, marks 20 high from a bottom of 800 land at 778 and 756.
	 */
	public void positionShape(RevisionMark fixedShapeView) {
		if (fixedShapeView == null || pageBottom == -1 || ensureShapes().size() <= 0) {
			return;
		}
		boolean debug = false;
		if (pageBottom < fixedShapeView.getTop()) {
			return;
		}

		WpPageView pageLayout = getPreview();
		fixedShapeView.setY(pageBottom + 2);

		float dqheight = ((RevisionMark) ensureShapes().get(ensureShapes().size() - 1)).getBottom() + 2;
		if (debug) {
			System.out.println("最后一个修订视图下边位置:" + dqheight + "页面下面位置：" + (pageLayout.getBottom() - 10));
		}
		if (dqheight > (pageLayout.getBottom() - pageLayout.getTopInset())) {

			float totalHeight = fixedShapeView.getBottom() - ((RevisionMark) ensureShapes().get(0)).getY();
			if (debug) {
				System.out.println("当前的总高度" + totalHeight + "页面视图的总高度：" + (pageLayout.getHeight() - 20));
			}
			if (totalHeight >= (pageLayout.getHeight() - 20)) {
				if (debug) {
					System.out.println("依次从上往下排");
				}
				float currenttop = pageLayout.getY() + 10;
				for (int i = 0; i < ensureShapes().size(); i++) {
					RevisionMark view = (RevisionMark) ensureShapes().get(i);
					view.setY(currenttop);
					currenttop += view.getHeight() + 2;
				}
			} else {
				if (debug) {
					System.out.println("依次从下往上排");
				}
				float currenttop = pageLayout.getBottomAfterInset();
				for (int i = ensureShapes().size() - 1; i >= 0; i--) {
					RevisionMark view = (RevisionMark) ensureShapes().get(i);
					currenttop = currenttop - (view.getHeight() + 2);
					view.setY(currenttop);
				}
			}

		}
	}

	public List viewListOrCreate() {
		if (viewList == null) {
			viewList = new ArrayList();
		}
		return viewList;
	}

	public void setViewList(List viewList) {
		this.viewList = viewList;
	}

	/**
	 * Only marks not yet attached to the preview are reparented and stacked from the top after the
	 * inset, with no gap. Marks already attached keep their place and do not advance the stacking
	 * position.
	 */
	public void realignShapes() {
		float currenttop = getPreview().getTopAfterInset();
		for (int i = 0; i < ensureShapes().size(); i++) {
			RevisionMark view = (RevisionMark) ensureShapes().get(i);
			if (view.getParent() != getPreview()) {
				view.setParent(getPreview());
				view.setY(currenttop);
				currenttop += view.getHeight();
			}
		}
	}

	public void setFooterBottom(AnchorGroup footerBottom) {
		this.footerBottom = footerBottom;
	}

	public AnchorGroup getFooterBottom() {
		return footerBottom;
	}

	/**
	 * The mark goes 5 to the right of the text area's right edge, at the line's y, with a width of
	 * the right inset minus 24 and a height of 20. Its anchor is at anchorX and the line's height,
	 * and its bend point is at its own x. The text is set before layoutText so the layout uses it.
	 */
	public RevisionMark createRevisionMark(ralleza.office.dom.field.PageSection revision,
			ralleza.office.dom.document.Operand info, float x, float y, float width, float height, LineView line,
			float anchorX) {
		RevisionMark mark = new RevisionMark(revision);
		mark.setDocument(info);
		mark.setX(getPreview().getRightAfterInset() + 5);
		mark.setY(line.getY());
		mark.setWidth(getPreview().getRightInset() - 24);
		mark.setHeight(20);
		mark.setBounds(line);
		mark.setAnchorPoint(anchorX, line.getHeight());
		mark.setBendPoint(mark.getX(), line.getHeight());
		mark.setMode(1);
		mark.setText(revision.getPlainText());
		mark.layoutText();
		return mark;
	}


	/*
	 * Whether the tab placed last took its width from a tab stop (cleared when a left stop sets it).
	 */
	private boolean autoTab;

	public boolean isAutoTab() {
		return autoTab;
	}

	public void setAutoTab(boolean autoTab) {
		this.autoTab = autoTab;
	}

	/*
	 * Layout bookkeeping the layouters keep here: the repeat count of the layout task, whether the
	 * line is laid again, whether the section
	 * continues, and whether the last placed leaf ends with a word character.
	 */
	private int count;
	private boolean retry;
	private boolean sectionContinued;
	private boolean lastEndsWithWord;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isRetry() {
		return retry;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public boolean isSectionContinued() {
		return sectionContinued;
	}

	public void setSectionContinued(boolean sectionContinued) {
		this.sectionContinued = sectionContinued;
	}

	public boolean isLastEndsWithWord() {
		return lastEndsWithWord;
	}

	public void setLastEndsWithWord(boolean lastEndsWithWord) {
		this.lastEndsWithWord = lastEndsWithWord;
	}

	/**
	 * Whether the document adjusts character spacing (the view settings' option read from the
	 * character-spacing-adjust element).
	 */
	public boolean isSpacingAdjusted() {
		return settings != null && settings.getViewSettings().isOption764();
	}
}
