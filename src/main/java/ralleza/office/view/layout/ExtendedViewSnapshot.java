/*
 * Captures the whole layout state of a TableLayoutContext so that a later pass can put the layout
 * back where it was. restoreFrom reads every piece of state into fields. Style objects are copied
 * into instances this snapshot owns, and lists, maps and the two buffers are copied into new
 * containers. Document nodes, views, offset arrays and anchor groups are kept as references.
 * visit, the LayoutVisitor entry point, passes the target to copyTo, which writes each field back
 * through its paired setter, so restoreFrom must run before visit.
 */
package ralleza.office.view.layout;

import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Block;
import ralleza.office.view.ContainerView;
import ralleza.office.view.wordprocessing.AnchorGroup;
import ralleza.office.view.wordprocessing.TableCellStyle;
import ralleza.office.view.wordprocessing.TableView2;
import ralleza.office.view.wordprocessing.FlowSettings;
import ralleza.office.view.wordprocessing.GridSpec;
import ralleza.office.view.wordprocessing.LineStyle;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.PageSettings;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.Spacing;
import ralleza.office.view.wordprocessing.TextStyle;
import ralleza.office.view.wordprocessing.ViewProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendedViewSnapshot implements LayoutVisitor {

	/**
	 * Full-width copy of the position; the int field position loses the high bits in its cast, so
	 * copyTo writes this value back last.
	 */
	private long savedPosition;

	private ContainerView paragraphContainer, endnoteContainer, footnoteContainer;

	private ViewProperties viewProperties;

	private TextDocument document;

	private ParagraphView paragraphView;

	private TableView2 elementView;

	private LineView lineView;

	/**
	 * Held by reference: restoreFrom stores the context's arrays and copyTo hands the same arrays
	 * back.
	 */
	private int[] columnOffsets = null, rowOffsets;

	private int pageNumber = 0, blockCounter = 0, tableCounter = 0, position = 0;

	private AbstractFlaggedNode flaggedNode;

	private TextStyle textStyle = null;

	private Sentence sentence;

	private Paragraph2 paragraph;

	private FlowSettings flowSettings;

	private Table table;

	private TableCellStyle cellStyle;

	private Section section;

	private LineView textLine;

	private boolean enabled;

	private ParagraphView paragraphView2;

	/**
	 * These names do not match what they hold: focused holds the page-layout-done flag and visible
	 * the line-full flag, and copyTo relies on that same pairing.
	 */
	private boolean focused, visible;

	private PageSettings pageSettings;

	private boolean printable;

	private List elements, items = null;

	private boolean locked = false;

	private Map attributeMap = new HashMap(), extraAttributes = new HashMap();

	private LineStyle lineStyle;

	private TableRow tableRow;

	private TableCell tableCell;

	private Spacing spacing;

	private Anchor anchor;

	private GridSpec gridSpec;

	/**
	 * Each group holds one header or footer slot: top and bottom are the first-page header and
	 * footer, left and right the odd-page ones, front and back the even-page ones.
	 */
	private AnchorGroup topAnchors, bottomAnchors, leftAnchors, rightAnchors,
			frontAnchors, backAnchors;

	private long layoutStart = 0, layoutEnd = 0;

	private Block currentBlock = null;

	private int currentIndex = 0;

	private boolean pagingEnabled = true;

	private int lineIndex = 0, columnIndex = 0, rowIndex = 0, cellIndex = 0;

	/**
	 * The initial 1000-element buffers are only placeholders; restoreFrom replaces both with
	 * arrays sized to the context's own buffers.
	 */
	private int[] cachedWidths = new int[1000];

	private char[] charBuffer = new char[1000];

	private PageSetupFactory pageSetupFactory, altPageSetupFactory;

	private ViewContext context = new ViewContext();
	
	private ViewBounds bounds = new ViewBounds();
	
	/**
	 * Reads the context's state into this snapshot. Calling it again overwrites the earlier
	 * capture and reuses the style instances created on the first call. src must return non-null
	 * int and char buffers, since their lengths are read directly.
	 */
	public void restoreFrom(TableLayoutContext src) {
		
		// Each style object is created once and then filled with copyFrom, so later edits to the
		// context's own style objects do not reach the snapshot.
		if (viewProperties == null) {
			viewProperties = new ViewProperties();
		}
		viewProperties.copyFrom(src.getViewProperties());

		if (pageSettings == null) {
			pageSettings = new PageSettings();
		}
		pageSettings.copyFrom(src.getPageProperties());

		if (cellStyle == null) {
			cellStyle = new TableCellStyle();
		}
		cellStyle.copyFrom(src.getTableProperties());

		if (lineStyle == null) {
			lineStyle = new LineStyle();
		}
		lineStyle.copyFrom(src.getTableRowProperties());

		if (spacing == null) {
			spacing = new Spacing();
		}
		spacing.copyFrom(src.getCellProperties());

		if (flowSettings == null) {
			flowSettings = new FlowSettings();
		}
		flowSettings.copyFrom(src.getParagraphProperties());

		if (textStyle == null) {
			textStyle = new TextStyle();
		}
		textStyle.copyFrom(src.getSentenceStyle());

		if (gridSpec == null) {
			gridSpec = new GridSpec();
		}
		gridSpec.copyFrom(src.getAnchorStyle());

		// Flags go into fields with unrelated names (enabled holds paragraph-full, printable holds
		// column-full); copyTo must use the same pairs when writing back.
		visible = src.isLineFull();
		enabled = src.isParagraphFull();
		printable = src.isColumnFull();
		focused = src.isPageLayoutDone();

		tableCounter = src.getTableCounter();
		pageNumber = src.getPageNumber();
		blockCounter = src.getBlockCounter();

		locked = src.isPrevCharAlphanumeric();

		columnOffsets = src.getTableStartPoints();
		rowOffsets = src.getCellRowSpans();

		paragraphContainer = src.getParagraphContainer();
		endnoteContainer = src.getEndnoteContainer();
		footnoteContainer = src.getFootnoteContainer();

		document = src.getDocument();

		tableCell = src.getTableCell();
		tableRow = src.getTableRowElement();
		table = src.getCurrentTable();
		paragraph = src.getCurrentParagraph();
		section = src.getCurrentSection();
		sentence = src.getCurrentSentence();

		paragraphView = src.getParagraphView();
		lineView = src.getCurrentLineView();

		pageNumber = src.getPageNumber();
		blockCounter = src.getBlockCounter();
		tableCounter = src.getTableCounter();

		// The cast keeps only the low 32 bits; savedPosition below keeps the full long.
		position = (int) src.position;

		flaggedNode = src.getLeafNode();
		anchor = src.getAnchor();
		textLine = src.getPreviousLineView();
		paragraphView2 = src.getSavedParagraphView();

		backAnchors = src.getEvenPageFooter();
		frontAnchors = src.getEvenPageHeader();
		rightAnchors = src.getOddPageFooter();
		leftAnchors = src.getOddPageHeader();
		bottomAnchors = src.getFirstPageFooter();
		topAnchors = src.getFirstPageHeader();

		layoutStart = src.getLayoutStart();
		layoutEnd = src.getLayoutEnd();

		// currentIndex holds the pause type, and lineIndex, columnIndex, rowIndex and cellIndex
		// hold the line number, page count, row counter and text counter.
		currentIndex = src.getPauseType();
		currentBlock = src.getNextLayoutTask();
		pagingEnabled = src.isPendingFlag();

		lineIndex = src.getLineNumber();
		columnIndex = src.getPageCount();
		rowIndex = src.getRowCounter();
		cellIndex = src.getTextCounter();

		pageSetupFactory = src.getPageHeader();
		altPageSetupFactory = src.getPageFooter();

		// A null list in the context makes the field null rather than empty. Otherwise the
		// elements are copied one by one into a list this snapshot owns, so later adds or removes
		// on the context's list are not seen.
		if (src.getModifyViews() != null) {
			if (elements == null) {
				elements = new ArrayList();
			}
			elements.clear();
			for (int i = 0; i < src.getModifyViews().size(); i++) {
				elements.add(src.getModifyViews().get(i));
			}
		} else {
			elements = null;
		}

		if (src.getAnchorViews() != null) {
			if (items == null) {
				items = new ArrayList();
			}
			items.clear();
			for (int i = 0; i < src.getAnchorViews().size(); i++) {
				items.add(src.getAnchorViews().get(i));
			}
		} else {
			items = null;
		}

		// The two maps follow the same rule as the lists: a null source gives a null field,
		// otherwise the entries are copied into a map this snapshot owns.
		if (src.getAutoNumberIndex() != null) {
			if (attributeMap == null) {
				attributeMap = new HashMap();
			}
			attributeMap.clear();
			attributeMap.putAll(src.getAutoNumberIndex());
		} else {
			attributeMap = null;
		}

		if (src.getAutoNumberCache() != null) {
			if (extraAttributes == null) {
				extraAttributes = new HashMap();
			}
			extraAttributes.clear();
			extraAttributes.putAll(src.getAutoNumberCache());
		} else {
			extraAttributes = null;
		}

		// The new arrays match the source length exactly; a 1500-element buffer gives a
		// 1500-element copy, not the 1000-element default.
		cachedWidths = new int[src.getIntBuffer().length];
		System.arraycopy(src.getIntBuffer(), 0, cachedWidths, 0, src
				.getIntBuffer().length);

		charBuffer = new char[src.getCharBuffer().length];
		System.arraycopy(src.getCharBuffer(), 0, charBuffer, 0, src
				.getCharBuffer().length);

		savedPosition = src.position;

		// Both objects are stored as returned and are applied last in copyTo, after every field
		// setter.
		context = src.saveSnapshot();
		bounds = src.getParams();
	}

	/**
	 * Writes the captured state back into target. It works with the target's existing style
	 * objects and collections and does not replace them.
	 */
	private void copyTo(TableLayoutContext target) {
		// A null target, which a failed cast cannot produce but a direct call can, makes this a
		// no-op.
		if (target == null) {
			return;
		}
		target.setLineFull(visible);
		target.setParagraphFull(enabled);
		target.setColumnFull(printable);
		target.setPageLayoutDone(focused);
		target.setPrevCharAlphanumeric(locked);

		target.setTableStartPoints(columnOffsets);
		target.setCellRowSpans(rowOffsets);

		target.setParagraphContainer(paragraphContainer);
		target.setEndnoteContainer(endnoteContainer);
		target.setFootnoteContainer(footnoteContainer);
		target.setDocument(document);

		target.setParagraphView(paragraphView);
		target.setCurrentLineView(lineView);

		target.setPageNumber(pageNumber);
		target.setBlockCounter(blockCounter);
		target.setTableCounter(tableCounter);

		target.setPosition(position);
		target.setLeafNode(flaggedNode);
		target.setAnchor(anchor);
		// Style values are copied only into style objects the target already has; if a getter
		// returns null, that style is skipped and the target keeps null.
		if (target.getAnchorStyle() != null) {
			target.getAnchorStyle().copyFrom(gridSpec);
		}

		// restoreFrom captures the sentence with the other document nodes.
		target.setCurrentSentence(sentence);
		if (target.getSentenceStyle() != null) {
			target.getSentenceStyle().copyFrom(textStyle);
		}

		target.setCurrentParagraph(paragraph);
		if (target.getParagraphProperties() != null) {
			target.getParagraphProperties().copyFrom(flowSettings);
		}

		target.setTableCell(tableCell);
		if (target.getCellProperties() != null) {
			target.getCellProperties().copyFrom(spacing);
		}

		target.setTableRowElement(tableRow);
		if (target.getTableRowProperties() != null) {
			target.getTableRowProperties().copyFrom(lineStyle);
		}

		// The second argument is always null here.
		target.setCurrentTable(table, null);
		if (target.getTableProperties() != null) {
			target.getTableProperties().copyFrom(cellStyle);
		}

		target.setCurrentSection(section);
		if (target.getPageProperties() != null) {
			target.getPageProperties().copyFrom(pageSettings);
		}

		if (target.getViewProperties() != null) {
			target.getViewProperties().copyFrom(viewProperties);
		}

		target.setPreviousLineView(textLine);
		target.setSavedParagraphView(paragraphView2);

		target.setEvenPageFooter(backAnchors);
		target.setEvenPageHeader(frontAnchors);
		target.setOddPageFooter(rightAnchors);
		target.setOddPageHeader(leftAnchors);
		target.setFirstPageFooter(bottomAnchors);
		target.setFirstPageHeader(topAnchors);

		target.setPrevCharAlphanumeric(locked);

		target.setLayoutStart(layoutStart);
		target.setLayoutEnd(layoutEnd);

		target.setPauseType(currentIndex);
		target.setNextLayoutTask(currentBlock);
		target.setPendingFlag(pagingEnabled);

		target.setLineNumber(lineIndex);
		target.setPageCount(columnIndex);
		target.setRowCounter(rowIndex);
		target.setTextCounter(cellIndex);

		// The snapshot's own arrays are passed to the setters as they are.
		target.setIntBuffer(cachedWidths);
		target.setCharBuffer(charBuffer);

		target.setPageHeader(pageSetupFactory);
		target.setPageFooter(altPageSetupFactory);

		// This runs after setPosition so that the full long wins. For example, 5,000,000,000
		// becomes 705,032,704 as an int, and this line puts back the real value.
		target.position = savedPosition;

		// The target's list is cleared and refilled from the snapshot. If the snapshot list is
		// null, the target list stays empty. If the target has no list, nothing is written.
		if (target.getModifyViews() != null) {
			target.getModifyViews().clear();
			if (elements != null) {
				for (int i = 0; i < elements.size(); i++) {
					target.getModifyViews().add(elements.get(i));
				}
			}
		}

		if (target.getAnchorViews() != null) {
			target.getAnchorViews().clear();
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					target.getAnchorViews().add(items.get(i));
				}
			}
		}

		if (target.getAutoNumberIndex() != null) {
			target.getAutoNumberIndex().clear();
			if (attributeMap != null) {
				target.getAutoNumberIndex().putAll(attributeMap);
			}
		}

		if (target.getAutoNumberCache() != null) {
			target.getAutoNumberCache().clear();
			if (extraAttributes != null) {
				target.getAutoNumberCache().putAll(extraAttributes);
			}
		}

		// Bounds and the view context are applied after everything else.
		target.restoreParams(bounds);
		target.restoreSnapshot(context);
	}

	/**
	 * Only a TableLayoutContext can be restored; any other LayoutTarget makes the cast throw
	 * ClassCastException.
	 */
	@Override
	public void visit(LayoutTarget target) {
		copyTo((TableLayoutContext) target);
	}
}
