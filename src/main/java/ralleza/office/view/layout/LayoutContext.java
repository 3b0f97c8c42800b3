/*
 * Holds the mutable state of one layout run over a text document: the node being laid out at each
 * level (section, table, row, cell, paragraph, sentence, leaf, anchor), the views under
 * construction, the page, paragraph and line counters, the wrapped anchor views, the
 * auto-numbering maps and the revision marks. When a node is set, its setter also derives that
 * node's layout properties through ViewLayoutHelper, reusing the previous property object, and
 * clears them when passed null. Callers therefore set outer nodes before inner ones, for example a
 * table before its cells, and read the derived properties through the matching getters.
 * getViewContext copies the counters, page settings, bounds and view lists into a ViewContext, and
 * restoreContext reads them back, so state can be saved and put back. The level-tagged log calls
 * have empty bodies and only label each step.
 */
package ralleza.office.view.layout;

import ralleza.defs.IRectangle;
import ralleza.defs.IRectangleWithInsets;
import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.ContainerNode;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.PageNumberField;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Block;
import ralleza.office.view.SiblingElement;
import ralleza.office.view.wordprocessing.AnchorBox;
import ralleza.office.view.wordprocessing.GridSpec;
import ralleza.office.view.wordprocessing.PageSettings;
import ralleza.office.view.wordprocessing.FlowSettings;
import ralleza.office.view.wordprocessing.LayoutAssistant2;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.FloatingBlock;
import ralleza.office.view.wordprocessing.RevisionMark;
import ralleza.office.view.wordprocessing.Spacing;
import ralleza.office.view.wordprocessing.ColumnView;
import ralleza.office.view.wordprocessing.LineStyle;
import ralleza.office.view.wordprocessing.TableView;
import ralleza.office.view.wordprocessing.TableCellStyle;
import ralleza.office.view.wordprocessing.TableView2;
import ralleza.office.view.wordprocessing.AnchorGroup;
import ralleza.office.view.wordprocessing.ViewLayoutHelper;
import ralleza.office.view.wordprocessing.TextStyle;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.LineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 排版上下文，文档排版或局部排版时各种级别的信息都在此类中，另外还有排版助手
 *
 */
public abstract class LayoutContext {

	/**
	 * Created with the object and recreated by getRevisions if set to null;
	 * collectParagraphModifyViews appends matched revision marks here.
	 */
	private List revisions = new ArrayList(); // 修订记录
	/**
	 * Assigned by the static initializer through getAssistant, so one instance is shared by every
	 * LayoutContext.
	 */
	public static LayoutAssistant2 assistant = getAssistant(); // 排版时需要用到的助手
	private long layoutStart = 0;
	private long layoutEnd = 0;
	protected ralleza.office.view.ContainerView paragraphContainer; 
	protected ralleza.office.view.ContainerView endnoteContainer; 
	protected ralleza.office.view.ContainerView footnoteContainer; 
	protected TextDocument document;
	private ralleza.office.view.wordprocessing.ViewProperties viewProperties;
	/**
	 * The part of a paragraph view left over after a split; reset and clearState both drop it.
	 */
	private ParagraphView savedParagraphView;
	private TableView2 remainingTableView;
	/**
	 * The last line registered with setPreviousLineView; each new registration links this line to
	 * the one passed in.
	 */
	private LineView previousLineView;
	private int[] tableStartPoints = null; 
	private int[] cellRowSpans;
	private int lineNumber = 0;
	/**
	 * Changed only through its setter and incrementPageCount, independently of pageNumber; reset()
	 * sets it back to 0.
	 */
	private int pageCount = 0; 
	/**
	 * Zero-based in this class: formatPageText prints pageNumber + 1.
	 */
	protected int pageNumber = 0; 
	/**
	 * Raised together with pageNumber by incrementPageNumber and set back to 0 whenever
	 * setCurrentSection switches sections, so it counts the pages started within the current
	 * section; the section parity tests read it.
	 */
	protected int chapterNumber = 0; 
	protected int paragraphNumber = 0; 
	private AbstractFlaggedNode leafNode; 
	/**
	 * Stays null until setCurrentSentence is first called; after a call with null it holds a fresh
	 * TextStyle, never null.
	 */
	private TextStyle sentenceStyle = null;
	private Sentence currentSentence; 
	private Paragraph2 currentParagraph; 
	private FlowSettings paragraphProperties; 
	private Table currentTable;
	/**
	 * Table layout derived in setCurrentTable; setTableCell reads it, so a table must be set
	 * before its cells.
	 */
	private TableCellStyle tableProperties;

	private Section currentSection; 
	private LineView currentLineView; 
	private boolean lineFull; 
	protected ParagraphView paragraphView; 
	private boolean paragraphFull; 
	protected boolean columnFull; 
	protected PageSettings pageProperties; 
	private boolean pageLayoutDone; 

	protected List modifyViews; 
	/**
	 * Created by the first addAnchorView; null and empty both count as having no anchors in
	 * hasNoAnchorViews and getAnchorViewCount.
	 */
	private List anchorViews = null; 

	private boolean prevCharAlphanumeric = false; 
	/**
	 * Current number per list and level, keyed as the list id, an underscore and the level, as
	 * built in getAutoNumber and setAutoNumber; the values are Integers.
	 */
	private Map autoNumberIndex = new HashMap(); 
	/**
	 * Formatted number text, stored under the same keys as autoNumberIndex.
	 */
	private Map autoNumberCache = new HashMap(); 

	private LineStyle tableRowProperties; 
	private TableRow tableRowElement; 

	private TableCell tableCell; 
	private Spacing cellProperties; 

	private Anchor anchor; 
	private GridSpec anchorStyle; 

	private AnchorGroup firstPageHeader;
	private AnchorGroup firstPageFooter; 
	private AnchorGroup oddPageHeader; 
	private AnchorGroup oddPageFooter; 
	private AnchorGroup evenPageHeader;
	private AnchorGroup evenPageFooter; 

	private Block nextLayoutTask = null; 
	private int pauseType = 0; 
	private boolean pendingFlag = true;	
	public int blockCounter = 0; 
	private int rowCounter = 0; 
	private int textCounter = 0;
	private int charCursor = 0;
	private int charBase = 0;
	private int charLength = 0;
	private int pendingWidth = 0;
	public int tableCounter = 0;
	/**
	 * Both buffers start with room for 1000 entries; setIntBuffer replaces its array only when
	 * handed a longer one.
	 */
	private int[] intBuffer = new int[1000];
	private char[] charBuffer = new char[1000];
	public long position; 
	private PageSetupFactory pageHeader; 
	private PageSetupFactory pageFooter; 

	/**
	 * Priority levels are single bits, from 128 for a section down to 1 for a leaf, so a sum of
	 * levels can be split again by buildLevelsString.
	 */
	private static int PRIORITY_SECTION = 0B10000000; 
	private static int PRIORITY_CHAPTER = 0B01000000;
	private static int PRIORITY_TABLE = 0B00100000;
	private static int PRIORITY_ROW = 0B00010000;
	private static int PRIORITY_CELL = 0B00001000;
	private static int PRIORITY_PARAGRAPH = 0B00000100;
	private static int PRIORITY_SENTENCE = 0B00000010;
	private static int PRIORITY_LEAF = 0B00000001;
	private static int PRIORITY_NONE = -1;
	/**
	 * Each stage value is 4096 plus one lower bit: FIRST is 4096 + 1024 = 5120, FOURTH is 4096 +
	 * 64 = 4160 and TENTH is 4096 + 1 = 4097. Every stage is thus above every priority (1 to 128),
	 * which lets buildLevelsString tell the two kinds apart by range alone.
	 */
	private static int STAGE_FIRST = 0B1010000000000;
	private static int STAGE_SECOND = 0B1001000000000;
	private static int STAGE_THIRD = 0B1000100000000;
	private static int STAGE_FOURTH = 0B1000001000000;
	private static int STAGE_FIFTH = 0B1000000100000;
	private static int STAGE_SIXTH = 0B1000000010000;
	private static int STAGE_SEVENTH = 0B1000000001000;
	private static int STAGE_EIGHTH = 0B1000000000100;
	private static int STAGE_NINTH = 0B1000000000010;
	private static int STAGE_TENTH = 0B1000000000001;
	
	/**
	 * These negative codes tag logging that falls outside both ranges; in the calls below THREE
	 * goes with page headers and FOUR with page footers.
	 */
	private static int CODE_MINUS_FIVE = -5;  
	private static int CODE_MINUS_THREE = -3; 
	private static int CODE_MINUS_FOUR = -4;

	/**
	 * Equals PRIORITY_TABLE (32); it is the level that buildLevelsString decodes.
	 */
	private static int DEFAULT_LEVEL = 32;  
	/**
	 * Instance initialisers run in field order, so getLevelList(0) finds levelsPriority still
	 * null, then creates and fills it before returning it.
	 */
	private List levelsPriority = getLevelList(0);
	private List levelsStage=getLevelList(1);
	
	/**
	 * Set together with activeTaskSet; clearing that flag also drops the task.
	 */
	private FloatingBlock activeTask = null;
	private boolean activeTaskSet = false;
	private float floatAmount = 0; 
	
	/**
	 * -1 means no revision text has been taken in yet; see addRevisionText.
	 */
	protected long lastRevisionId = -1;
	protected int revisionLevel = -1;
	protected List revisionTexts = new ArrayList();
	
	/**
	 * Holds the bottom of the last revision mark matched by collectParagraphModifyViews, or -1
	 * before any match.
	 */
	private float floatValue = -1;
	/**
	 * Created on demand by getStackItems; setPosition pushes onto it and visit pops from it.
	 */
	protected Stack stackItems = null; 
	/**
	 * Created with the object, but clearState sets it to null. getViewContext recreates it, while
	 * addAnchorView and getViewFlags read it directly and need it set.
	 */
	protected ViewContext savedContext = new ViewContext();
	
	/**
	 * Copied into the view context only when non-null, so a null here keeps whatever bounds the
	 * context already holds.
	 */
	protected IRectangle layoutBounds = null;
	/**
	 * A single ViewFlags, reused and refilled by every getViewFlags call.
	 */
	private ViewFlags pageContext;

	/**
	 * 设置当前的段落容器
	 */
	public void setParagraphContainer(ralleza.office.view.ContainerView paragraphContainer) {
		log("设置当前的段落容器", STAGE_EIGHTH);
		this.paragraphContainer = paragraphContainer;
	}

	/**
	 * 得到默认排版助手
	 */
	private static LayoutAssistant2 getAssistant() {
		// The field is still null while the static initializer runs, so one assistant is made
		// there and later calls return that same one.
		if (assistant == null) {
			assistant = new LayoutAssistant2();
		}
		return assistant;
	}

	/**
	 * 获得当前的段落容器
	 */
	public ralleza.office.view.ContainerView getParagraphContainer() {
		return this.paragraphContainer;
	}

	/**
	 * 设置当前的尾注容器
	 */
	public void setEndnoteContainer(ralleza.office.view.ContainerView endnoteContainer) {
		log("设置当前的尾注容器", STAGE_TENTH);
		this.endnoteContainer = endnoteContainer;
	}

	/**
	 * 获得当前的尾注容器
	 */
	public ralleza.office.view.ContainerView getEndnoteContainer() {
		return this.endnoteContainer;
	}

	/**
	 * 准备当前的脚注容器
	 */
	public void setFootnoteContainer(ralleza.office.view.ContainerView footnoteContainer) {
		log("准备当前的脚注容器", STAGE_TENTH);
		this.footnoteContainer = footnoteContainer;
	}

	/**
	 * 获得当前的脚注容器
	 */
	public ralleza.office.view.ContainerView getFootnoteContainer() {
		return this.footnoteContainer;
	}

	/**
	 * 获得当前排版助手中的文档对象
	 */
	public TextDocument getDocument() {
		// Never returns null: when no document was set, a placeholder is made and kept, and a
		// notice is printed to standard output.
		if (document == null) {
			document = new TextDocument("default");
			System.out.println(this.getClass().getSimpleName()
					+ " === 当前排版助手中的文档对象是默认新建对象，请确认...");
		}
		return document;
	}
	
	/**
	 * 设置当前排版助手中的文档对象
	 */
	public void setDocument(TextDocument document) {
		this.document = document;

		// When a document arrives, line metrics are filled into the existing viewProperties object
		// (null on first use); clearing the document drops them.
		if (document != null) {
			// 准备处理文档
			log("准备处理文档", PRIORITY_SECTION);
			viewProperties = ViewLayoutHelper.fillLineMetrics(document,
					viewProperties);
		} else {
			log("文档处理完毕", PRIORITY_SECTION);
			viewProperties = null;
		}
	}

	/**
	 * 获得当前的文档视图属性，用于设置行高信息
	 */
	public ralleza.office.view.wordprocessing.ViewProperties getViewProperties() {
		// Lazy lookup: it first tries the owner held by the view context, which getViewContext
		// refreshes from the current counters as a side effect, and only then derives line metrics
		// from the document.
		if (viewProperties == null) {
			viewProperties = getViewContext().getOwner();
			if (viewProperties == null) {
				TextDocument document = getDocument();
				if (document != null) {
					viewProperties = ViewLayoutHelper.fillLineMetrics(
							document, this.viewProperties);
				}
			}
		}
		return this.viewProperties;
	}

	public ParagraphView getSavedParagraphView() {
		return this.savedParagraphView;
	}

	public void setSavedParagraphView(ParagraphView savedParagraphView) {
		log("存放正文布局过程中被切片后剩余的段落视图到助手中", STAGE_EIGHTH);
		this.savedParagraphView = savedParagraphView;
	}

	/**
	 * 取得排版助手中的表格视图
	 */
	public TableView2 getRemainingTableView() {
		if (remainingTableView != null) {
			log("从助手中取得,存放正文布局过程中被切片后剩余的表格视图到", STAGE_FIFTH);
		}
		return remainingTableView;
	}

	/**
	 * 存放正文布局过程中被切片后剩余的表格视图到助手中
	 */
	public void setRemainingTableView(TableView2 tableView) {
		log("存放正文布局过程中被切片后剩余的表格视图到助手中", STAGE_FIFTH);
		this.remainingTableView = tableView;
	}

	/**
	 * Drops only the document-level references; counters and per-node state are handled by
	 * reset(). After this call savedContext is null.
	 */
	public void clearState() {
		this.savedParagraphView = null;
		this.paragraphContainer = null;
		this.document = null;
		this.viewProperties = null;
		this.savedContext = null;
	}

	/**
	 * 从排版助手中取得前一个行视图
	 */
	public LineView getPreviousLineView() {
		log("从排版助手中取得前一个行视图", STAGE_NINTH);
		return this.previousLineView;
	}

	/**
	 * 注册当前与前后行的位置关系
	 */
	public void setPreviousLineView(LineView lineView) {
		log("注册当前与前后行的位置关系", STAGE_NINTH);
		// Skipped when nothing was registered yet or the same line is registered again, so a line
		// is never linked to itself. The stored line gets the new one as its previous sibling and
		// the new one gets the stored line as its next; a null argument sets the stored line's
		// previous to null and then clears the stored line.
		if (this.previousLineView != null && this.previousLineView != lineView) {
			this.previousLineView.setPrevious((SiblingElement) lineView);
			if (lineView != null) {
				lineView.setNext(this.previousLineView);
			}
		}
		this.previousLineView = lineView;
	}
	
	/**
	 * 获取当前正在排版的表格的行起始值
	 */
	public int[] getTableStartPoints() {
		log("获取当前正在排版的表格的行起始值", PRIORITY_ROW);
		return tableStartPoints;
	}

	/**
	 * 设置表格的起始布局点
	 */
	public void setTableStartPoints(int[] tableStartPoints) {
		log("设置表格的起始布局点", PRIORITY_ROW);
		this.tableStartPoints = tableStartPoints;
	}

	public void setCellRowSpans(int[] cellRowSpans) {
		log("设置表行中单元格被上一行占用次数,以便用来计算单元格的跨行布局", PRIORITY_CELL);
		this.cellRowSpans = cellRowSpans;
	}

	public int[] getCellRowSpans() {
		log("获取表行中单元格被上一行占用次数,以便用来计算单元格的跨行布局", PRIORITY_CELL);
		return cellRowSpans;
	}

	/**
	 * 是否正在排版表格(在排版表格的情况下，行号和段落号不增加)
	 */
	public boolean isLayoutingTable() {
		log("是否正在排版表格(在排版表格的情况下，行号和段落号不增加): " + (currentTable != null), PRIORITY_TABLE);
		// A table is in progress exactly while currentTable is non-null, that is between
		// setCurrentTable(table, ...) and setCurrentTable(null, ...).
		return (currentTable != null);
	}

	public int getLineNumber() {
		log("获取当前的行号 [" + lineNumber + "]", STAGE_NINTH);
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		log("设置前的行号 [" + this.lineNumber + "]", STAGE_NINTH);
		this.lineNumber = lineNumber;
	}

	public void incrementLineNumber() {
		// Lines inside tables are not counted, so the line number passes a table unchanged.
		if (!isLayoutingTable()) {
			log("增加当前的行号 [" + lineNumber + "]", STAGE_NINTH);
			lineNumber++;
		}
	}

	public int getParagraphNumber() {
		log("获取当前的段落号 [" + paragraphNumber + "]", STAGE_EIGHTH);
		return paragraphNumber;
	}

	public void setParagraphNumber(int paragraphNumber) {
		log("设置当前的段落号 [" + paragraphNumber + "]", STAGE_EIGHTH);
		this.paragraphNumber = paragraphNumber;

	}

	public void incrementParagraphNumber() {
		// Follows the same rule as line numbers: paragraphs inside tables leave the count
		// unchanged.
		if (!isLayoutingTable()) {
			paragraphNumber++;
			log("增加当前的段落号 [" + paragraphNumber + "]", STAGE_EIGHTH);
		}
	}

	public int getPageNumber() {
		log("获取当前的页号 [" + pageNumber + "]", STAGE_THIRD);
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		log(" 设置当前的页号 [" + pageNumber + "]", STAGE_THIRD);
		this.pageNumber = pageNumber;
	}

	public void incrementPageNumber() {
		// chapterNumber moves with the page number, so the section parity tests change on every
		// new page and restart when the section changes.
		pageNumber++;
		chapterNumber++;
		log(" 增加当前的页号 [" + pageNumber + "]", STAGE_THIRD);
	}

	public int getPageCount() {
		return this.pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void incrementPageCount() {
		pageCount++;
	}

	public void setLeafNode(AbstractFlaggedNode leafNode) {
		this.leafNode = leafNode;
		if (leafNode != null) {
			log("准备处理叶子：" + leafNode, PRIORITY_LEAF);
		} else {
			log("叶子处理完毕", PRIORITY_LEAF);
		}
	}

	public AbstractFlaggedNode getLeafNode() {
		log("取得正在排版中的叶子节点" + leafNode, PRIORITY_LEAF);
		return this.leafNode;
	}

	public TextStyle getSentenceStyle() {
		log(" 获取当前排版中的句子属性", PRIORITY_SENTENCE);
		return sentenceStyle;
	}

	public void setCurrentSentence(Sentence currentSentence) {
		this.currentSentence = currentSentence;
		if (currentSentence == null) {
			// A null sentence leaves an empty default style rather than null, so style reads made
			// after a sentence ends still get an object.
			sentenceStyle = new TextStyle(); 
			log("句子处理完毕", PRIORITY_SENTENCE);
		} else {
			log("准备处理句子", PRIORITY_SENTENCE);
			// 配置句子属性
			sentenceStyle = ViewLayoutHelper.fillTableCellStyle(currentSentence,
					sentenceStyle);
		}
	}

	public Sentence getCurrentSentence() {
		log("当前正在排版的句子", PRIORITY_SENTENCE);
		return this.currentSentence;
	}

	public void setCurrentParagraph(Paragraph2 currentParagraph) {
		this.currentParagraph = currentParagraph;
		if (currentParagraph != null) {
			log("准备处理段落", PRIORITY_PARAGRAPH);
			// 配置段落属性
			paragraphProperties = ViewLayoutHelper.fillParagraphFormat(
					currentParagraph, paragraphProperties);
		} else {
			log("段落处理完毕", PRIORITY_PARAGRAPH);
			paragraphProperties = null;
		}
	}

	/**
	 * 得到当前的段落
	 */
	public Paragraph2 getCurrentParagraph() {
		log("当前正在排版的段落", PRIORITY_PARAGRAPH);
		return currentParagraph;
	}

	public FlowSettings getParagraphProperties() {
		log("当前正在排版的段落的属性", PRIORITY_PARAGRAPH);
		return paragraphProperties;
	}

	public void setCurrentTable(Table currentTable, IRectangleWithInsets field) {
		this.currentTable = currentTable;
		if (currentTable != null) {
			log("准备处理表格", PRIORITY_TABLE);
			// The insets rectangle passed in is used only to build the table layout and is not
			// stored.
			tableProperties = ViewLayoutHelper.buildTableLayout(currentTable, field);
		} else {
			log("表格处理完毕", PRIORITY_TABLE);
			tableProperties = null;
		}
	}

	public Table getCurrentTable() {
		log("当前正在排版的表格" + currentTable, PRIORITY_TABLE);
		return currentTable;
	}

	public TableCellStyle getTableProperties() {
		log("获取当前正在排版的表格的相关属性" + tableProperties, PRIORITY_TABLE);
		return tableProperties;
	}

	public void setCurrentSection(Section section) {
		// Setting an equal section does nothing and keeps chapterNumber, so announcing the same
		// section again does not restart the page parity count.
		if (currentSection != null) {
			if (currentSection.equals(section)) {
				return;
			}
		}
		// A new section, or null, restarts chapterNumber at 0; with null the last page settings
		// are kept.
		currentSection = section;
		chapterNumber = 0;
		if (section != null) {
			log("准备处理章节", PRIORITY_CHAPTER);
			pageProperties = ViewLayoutHelper.fillCellLayout(
					currentSection, pageProperties);
		} else {
			log("章节处理完毕", PRIORITY_CHAPTER);
		}

	}

	public Section getCurrentSection() {
		log("取得当前正在排版的章节", PRIORITY_CHAPTER);
		return currentSection;
	}
	
	public LineView getCurrentLineView() {
		log("获取当前正在排版中的行视图", STAGE_NINTH);
		return currentLineView;
	}

	public void setCurrentLineView(LineView currentLineView) {
		log("设置当前正在排版中的行视图", STAGE_NINTH);
		this.currentLineView = currentLineView;
	}
	
	public boolean isLineFull() {
		log("查看前行是否已经布局满了" + lineFull, STAGE_NINTH);
		return lineFull;
	}

	public void setLineFull(boolean lineFull) {
		log("设置当前行是否已经布局满了" + lineFull, STAGE_NINTH);
		this.lineFull = lineFull;
	}
	
	public ParagraphView getParagraphView() {
		log("获取当前正在布局的段落视图" + paragraphView, STAGE_EIGHTH);
		return paragraphView;
	}

	public void setParagraphView(ParagraphView paragraphView) {
		log("设置当前正在布局的段落视图" + paragraphView, STAGE_EIGHTH);
		this.paragraphView = paragraphView;
	}
	
	public boolean isParagraphFull() {
		log("当前段落是否已经排满，(当遇到回车符时，此值被设置true)"
				+ paragraphFull, STAGE_EIGHTH);
		return paragraphFull;
	}

	public void setParagraphFull(boolean paragraphFull) {
		log("设置当前段落是否已经不满，(当遇到回车符时，此值被设置true)"
				+ paragraphFull, STAGE_EIGHTH);
		this.paragraphFull = paragraphFull;
	}

	public Block getColumnView() {
		log("获取当前正在布局的栏视图", STAGE_FOURTH);
		// Returns null in this class, so addAnchorView places column-relative anchors against the
		// saved context bounds unless a subclass returns a column.
		return null;
	}
	
	public boolean isColumnFull() {
		log(" 获取当前栏是否已经布满，当栏高度已经布满或者遇到分栏符后，此值被设置", STAGE_FOURTH);
		return columnFull;
	}

	public void setColumnFull(boolean columnFull) {
		log(" 设置当前栏是否已经布满" + columnFull, STAGE_FOURTH);
		this.columnFull = columnFull;
	}

	public PageSettings getPageProperties() {
		// Lazy default; restoreContext and getViewContext rely on it to copy settings without a
		// null check.
		if (pageProperties == null) {
			pageProperties = new PageSettings();
		}
		log(" 获取当前的页面属性，页面属性在设置当前节后自动更新", STAGE_THIRD);
		return pageProperties;
	}

	public boolean isPageLayoutDone() {
		log("获取当前的页视图是否已经布局完" + pageLayoutDone, STAGE_THIRD);
		return pageLayoutDone;
	}

	public void setPageLayoutDone(boolean pageLayoutDone) {
		// Any change of this flag, true or false, empties an existing anchor list, so wrap anchors
		// gathered for one page are not consulted on the next.
		this.pageLayoutDone = pageLayoutDone;
		if (anchorViews != null) {
			log("设置当前的页视图是否已经布局完(当遇到分页符或溢出时，此值被设置)" + pageLayoutDone, STAGE_THIRD);
			clearAnchorViews();
		}
	}

	public List getModifyViews() {
		log("取得当前正在布局的修订视图集合:" + modifyViews, STAGE_THIRD);
		return modifyViews;
	}

	public void addModifyView(ralleza.office.view.wordprocessing.RevisionMark modifyView) {
		// The list is created lazily; removeModifyView does nothing while it is absent.
		if (modifyViews == null) {
			modifyViews = new ArrayList();
		}
		modifyViews.add(modifyView);
		log("添加临时修订视图:" + modifyView, STAGE_THIRD);
	}

	public void removeModifyView(RevisionMark modifyView) {
		if (modifyViews == null) {
			return;
		}
		log("移除临时修订视图:" + modifyView, STAGE_THIRD);
		modifyViews.remove(modifyView);
	}

	public List getOrCreateModifyViews() {
		if (modifyViews == null) {
			modifyViews = new ArrayList();
		}
		log("获取当前的修订视图集合:" + modifyViews, STAGE_THIRD);
		return modifyViews;
	}

	public RevisionMark getLastModifyView() {
		// Returns the most recently added mark, or null when the list is absent or empty.
		if (modifyViews == null || modifyViews.size() == 0) {
			return null;
		} else {
			return (RevisionMark) modifyViews.get(modifyViews.size() - 1);
		}
	}

	public void reset() {
		// Resets flags, current nodes, views and counters for a new run. pageNumber,
		// chapterNumber, the auto-number maps, the anchor and revision lists and the header and
		// footer groups are left as they are.
		lineFull = false;
		currentLineView = null;
		pageLayoutDone = false;
		columnFull = false;
		paragraphFull = false;
		paragraphView = null;
		currentSection = null;
		currentParagraph = null;
		currentSentence = null;
		leafNode = null;
		pageCount = 0;
		paragraphNumber = 0;
		lineNumber = 0;
		cellRowSpans = null;
		tableStartPoints = null;
		savedParagraphView = null;
		remainingTableView = null;
		nextLayoutTask = null;
		tableCounter = 0;
		textCounter = 0;
		rowCounter = 0;
		blockCounter = 0;
	}

	public List getAnchorViews() {
		return this.anchorViews;
	}

	/**
	 * 当中文字盒的位置定后，分析锚点视图的位置，并将其调整到相应的位置
	 */
	@SuppressWarnings("incomplete-switch")
	public void addAnchorView(CharSpanRun charSpanRun, float x,
			float y, GridSpec grid) {
		if (anchorViews == null) {
			anchorViews = new ArrayList();
		}
		// Starts from the given point. If horizontalRelative matches no case below, anchorX stays
		// x and spaceX stays 0, so the alignment step adds nothing and only the distance applies.
		float anchorX = x;
		float spaceX = 0;
		switch (grid.horizontalRelative) {
		case 3: // 相对于栏
			// anchorX starts left of the reference area by the left padding. spaceX is the free
			// width the run can move in: the area width minus the run width, plus both paddings.
			if (getColumnView() == null) {
				anchorX = savedContext.bounds.getLeft() - grid.leftPad;
				spaceX = (savedContext.bounds.getWidth() - charSpanRun.getWidth())
						+ grid.leftPad + grid.rightPad;
			} else {
				anchorX = getColumnView().getLeft() - grid.leftPad;
				spaceX = (getColumnView().getWidth() - charSpanRun.getWidth())
						+ grid.leftPad + grid.rightPad;
			}
			break;
			
		// Cases 2 and 1 use the saved context bounds the same way. Example: left 100, width 400,
		// run width 50 and paddings of 10 each give anchorX = 90 and spaceX = 400 - 50 + 20 = 370.
		case 2:
			anchorX = savedContext.bounds.getLeft()  - grid.leftPad;
			spaceX = (savedContext.bounds.getWidth()- charSpanRun.getWidth())
					+ grid.leftPad + grid.rightPad;
			break;
			
		case 1:
			anchorX = savedContext.bounds.getLeft() - grid.leftPad;
			spaceX = (savedContext.bounds.getWidth() - charSpanRun.getWidth())
					+ grid.leftPad + grid.rightPad;
			break;
		}

		// 判断是否为固定位置
		if (grid.horizontalPercent) {
			anchorX += grid.horizontalDistance;
		} else {
			switch (grid.horizontalMode) {
			case 1: // 左对齐
				break;
				
			// Centred: in the example above this gives 90 + 370 / 2 = 275, and then the distance
			// is added.
			case 2: // 居中对齐
				anchorX += spaceX / 2;
				break;
				
			// Any mode other than 1 or 2 puts the run at the far edge: 90 + 370 = 460 before the
			// distance is added.
			default: // 右对齐
				anchorX += spaceX;
			}
			anchorX += grid.horizontalDistance;
		}
		
		float anchorY = y;
		float spaceY = 0;

		// Vertical placement mirrors the horizontal one, using top, height and the top and bottom
		// paddings; case 3 measures against the current paragraph view when there is one.
		switch (grid.verticalRelative) {
		case 3: // 相对段落
			if(getParagraphView() == null) {
				anchorY = savedContext.bounds.getTop() - grid.topPad;
				spaceY = (savedContext.bounds.getHeight() - charSpanRun.getHeight())
						+ grid.topPad + grid.bottomPad;
			} else {
				anchorY = getParagraphView().getTop() - grid.topPad;
				spaceY = (getParagraphView().getHeight() - charSpanRun.getHeight())
						+ grid.topPad + grid.bottomPad;
			}
			break;
			
		case 1:
			anchorY = savedContext.bounds.getTop() - grid.topPad;
			spaceY = (savedContext.bounds.getHeight() - charSpanRun.getHeight())
					+ grid.topPad + grid.bottomPad;
			break;
			
		case 2:
			anchorY = savedContext.bounds.getTop() - grid.topPad;
			spaceY = (savedContext.bounds.getHeight() - charSpanRun.getHeight())
					+ grid.topPad + grid.bottomPad;
			break;
		}
		
		// 判断是否为固定位置
		if (grid.verticalPercent) {
			anchorY += grid.verticalDistance;
		} else {
			switch (grid.verticalMode) {
			case 1:
				break;
				
			case 2:
				anchorY += spaceY / 2;
				break;
				
			default:
				anchorY += spaceY;
			}
			anchorY += grid.verticalDistance;
		}

		// Header and footer content gets coordinates relative to the top-left corner of the saved
		// bounds and is not added to the context's elements. Body content keeps page coordinates
		// and is registered with the saved context.
		if(isInPageHeader() || isInPageFooter()){
			charSpanRun.setX(anchorX - savedContext.bounds
					.getLeft());
			charSpanRun.setY(anchorY - savedContext
					.bounds.getTop());
		} else {
			charSpanRun.setX(anchorX); 
			charSpanRun.setY(anchorY);
			savedContext.addElement(charSpanRun);
		}
		log("添加绕排视图:" + charSpanRun, STAGE_TENTH);
		// Every run is recorded in anchorViews, header and footer ones included.
		anchorViews.add(charSpanRun);
	}

	public void clearAnchorViews() {
		log("清除影响当前布局的锚点视图，通常在开始重新布局时才清除:"
				+ anchorViews, STAGE_TENTH);
		if (anchorViews != null) {
			anchorViews.clear();
		}
	}

	/**
	 * 当前是否有绕排视图
	 */
	public boolean hasNoAnchorViews() {
		log("当前是否有绕排视图:"
				+ (this.anchorViews == null || this.anchorViews.size() == 0), STAGE_TENTH);
		return this.anchorViews == null || this.anchorViews.size() == 0;
	}

	public int getAnchorViewCount() {
		log("获取影响当前视图布局的锚点视图的个数:"
				+ (anchorViews == null ? null : anchorViews.size()), STAGE_TENTH);
		return anchorViews != null ? anchorViews.size() : 0;
	}

	/**
	 * The log argument calls anchorViews.get(i) before log runs, so an index outside the list
	 * throws IndexOutOfBoundsException from this line even though log does nothing.
	 */
	public AnchorBox getAnchorView(int i) {		log("获取影响当前视图布局的锚点视图的个数:"
				+ (anchorViews == null ? null : anchorViews.get(i)), STAGE_TENTH);
		return anchorViews != null ? (AnchorBox) anchorViews.get(i)
				: null;
	}

	public void setPrevCharAlphanumeric(boolean prevCharAlphanumeric) {
		// Only a real switch between alphanumeric and other text is logged and stored; setting the
		// same value again does nothing.
		if (this.prevCharAlphanumeric != prevCharAlphanumeric) {
			if(this.prevCharAlphanumeric){
				log("设置上一个字符是数字字母还是中文字符:英文切换为中文",STAGE_TENTH);
			}else{
				log("设置上一个字符是数字字母还是中文字符:中文切换为英文",STAGE_TENTH);
			}
			this.prevCharAlphanumeric = prevCharAlphanumeric;
		}
	}

	public boolean isPrevCharAlphanumeric() {
		log("获取上一个字符是数字或是字母: " + (prevCharAlphanumeric ? "是字母或数字" : "非数字或字母"), STAGE_TENTH);
		return this.prevCharAlphanumeric;
	}
	
	public Map getAutoNumberIndex() {
		log("获取自动编号设置",STAGE_TENTH);
		return this.autoNumberIndex;
	}

	public Map getAutoNumberCache() {
		log("获取自动编号缓存设置",STAGE_TENTH);
		return this.autoNumberCache;
	}
	
	public int getAutoNumber(ParagraphProperties props,
			PageSetup2 numberLevel) {
		log("从编号索引缓存中获取与编号及级别相关的当前的编号值",STAGE_TENTH);
		if (autoNumberIndex == null) {
			resetAutoNumberIndex();
		}
		// The key joins the list id and the current level with an underscore, so id 5 at level 2
		// gives "5_2"; a missing key yields 0.
		String key = props.getId() + "_" + numberLevel.getCurrentLevel();
		if (autoNumberIndex.containsKey(key)) {
			return ((Integer) autoNumberIndex.get(key)).intValue();
		} else {
			return 0;
		}
	}

	public void setAutoNumber(ParagraphProperties props,
			PageSetup2 numberLevel, int number) {
		log(" 设置当前的编号值",STAGE_TENTH);
		String key = props.getId() + "_" + numberLevel.getCurrentLevel();
		if (autoNumberIndex == null) {
			resetAutoNumberIndex();
		}
		// Storing a number for a level zeroes every deeper level of the same list, so
		// sub-numbering restarts: setting "5_1" to 3 turns existing "5_2" and "5_3" into 0, while
		// "5_0" stays.
		autoNumberIndex.put(key, number);
		// A put on a key that already exists is not a structural change to the HashMap, so the
		// key-set iterator stays valid during this loop.
		java.util.Iterator it = autoNumberIndex.keySet().iterator();
		while (it.hasNext()) {
			String keyStr = (String) it.next();
			if (keyStr.startsWith(props.getId() + "_")) {
				// The level is parsed from the text after the first underscore, so the list id
				// must not contain an underscore, or Integer.valueOf throws NumberFormatException.
				int level = Integer.valueOf(
						keyStr.substring(keyStr.indexOf("_") + 1)).intValue();
				if (level > numberLevel.getCurrentLevel()){
					autoNumberIndex.put(keyStr, 0);
				}
			}
		}
	}
	
	public String getAutoNumberText(ParagraphProperties props,
			PageSetup2 numberLevel) {
		log("根据编号ID和级别取得当前自动的编号缓存字符串值",STAGE_TENTH);
		if (autoNumberCache == null) {
			return "";
		}
		// Reads the entry one level up, the parent's text: for level 2 of list 5 it looks up
		// "5_1". An absent key or an absent cache gives an empty string.
		String key = props.getId() + "_"
				+ (numberLevel.getCurrentLevel() - 1);
		if (autoNumberCache.containsKey(key)) {
			return (String) autoNumberCache.get(key);
		} else {
			return "";
		}
	}

	public void setAutoNumberText(ParagraphProperties props,
			PageSetup2 numberLevel, String v) {
		log(" 将当前自动的编号字符串设置到编号缓存键值表中",STAGE_TENTH);
		String key = props.getId() + "_" + numberLevel.getCurrentLevel();
		if (autoNumberCache == null) {
			resetAutoNumberCache();
		}
		// Deeper levels of the same list are blanked, but the keys come from autoNumberIndex, so
		// only levels that already have a stored number there get an empty text here.
		autoNumberCache.put(key,v);
		java.util.Iterator it = autoNumberIndex.keySet().iterator();
		while (it.hasNext()) {
			String keyStr = (String) it.next();
			if (keyStr.startsWith(props.getId() + "_")) {
				int level = Integer.valueOf(
						keyStr.substring(keyStr.indexOf("_") + 1)).intValue();
				if (level > numberLevel.getCurrentLevel()) {
					autoNumberCache.put(keyStr, "");
				}
			}
		}
	}

	/**
	 * Clears in place and creates the map only if it is missing, so a reference returned earlier
	 * by getAutoNumberIndex sees the emptied map.
	 */
	public void resetAutoNumberIndex() {
		log(" 重置编号索引缓存，通常在文档开始布局时重置",STAGE_TENTH);
		if (this.autoNumberIndex == null) {
			this.autoNumberIndex = new HashMap();
		}
		this.autoNumberIndex.clear();
	}

	public void resetAutoNumberCache() {
		log(" 重置编号缓存，通常在文档开始布局时重置",STAGE_TENTH);
		if (autoNumberCache == null) {
			autoNumberCache = new HashMap();
		}
		autoNumberCache.clear();
	}
	
	public LineStyle getTableRowProperties() {
		log("获取当前表格的行属性", PRIORITY_ROW);
		return tableRowProperties;
	}

	public void setTableRowElement(TableRow tableRowElement) {
		this.tableRowElement = tableRowElement;
		if (tableRowElement != null) {
			log("当前排版中的表格行元素状态: 准备处理表行", PRIORITY_ROW);
			this.tableRowProperties = ViewLayoutHelper.fillSpacing(tableRowElement, tableRowProperties);
		} else {
			log("当前排版中的表格行元素状态: 表行处理完毕", PRIORITY_ROW);
			this.tableRowProperties = null;
		}
	}

	public TableRow getTableRowElement() {
		log("获取当前排版中的表格行元素" + tableRowElement, PRIORITY_ROW);
		return tableRowElement;
	}

	public void setTableCell(TableCell tableCell) {
		this.tableCell = tableCell;
		if (tableCell != null) {
			log("当前正在排版中的单元格对象状态:准备处理单元格", PRIORITY_CELL);
			this.cellProperties = ViewLayoutHelper.fillFrameLayout(
					tableCell, this.cellProperties, this.tableProperties);
		} else {
			log("当前正在排版中的单元格对象状态:单元格处理完毕", PRIORITY_CELL);
			this.cellProperties = null;
		}
	}

	public TableCell getTableCell() {
		log("获取当前正在排版中的单元格对象" + tableCell, PRIORITY_CELL);
		return tableCell;
	}

	public Spacing getCellProperties() {
		log("获取当前排版中的单元格属性对象" + cellProperties, PRIORITY_CELL);
		return cellProperties;
	}

	public void setAnchor(Anchor e) {
		this.anchor = e;
		if (this.anchor != null) {
			log("当前正在排版中的锚点对象状态:准备处理绕排" + e, PRIORITY_LEAF);
			this.anchorStyle = ViewLayoutHelper.fillBorderStyle(e, anchorStyle);
		} else {
			log("当前正在排版中的锚点对象状态:绕排处理完毕", PRIORITY_LEAF);
			this.anchorStyle = null;
		}
	}

	public Anchor getAnchor() {
		log("获取当前正在排版中的绕排物" + anchor, PRIORITY_LEAF);
		return this.anchor;
	}
	
	public GridSpec getAnchorStyle() {
		log("获取当前锚点属性（或样式）" + anchor, PRIORITY_LEAF);
		return this.anchorStyle;
	}
	
	public void setFirstPageHeader(AnchorGroup firstPageHeader) {
		log("设置当前节的第一页页眉" + firstPageHeader, CODE_MINUS_THREE);
		this.firstPageHeader = firstPageHeader;
	}

	public AnchorGroup getFirstPageHeader() {
		// A section without its own first-page header falls back to the odd-page header, which may
		// itself be null; the first-page footer falls back the same way.
		log("获取当前节的第一页页眉" + (this.firstPageHeader == null ? getOddPageHeader()
				: firstPageHeader), CODE_MINUS_THREE);
		return this.firstPageHeader == null ? getOddPageHeader()
				: this.firstPageHeader;
	}

	public void setFirstPageFooter(AnchorGroup firstPageFooter) {
		log(" 设置当前节的第一页页脚" + firstPageHeader, CODE_MINUS_FOUR);
		this.firstPageFooter = firstPageFooter;
	}

	public AnchorGroup getFirstPageFooter() {
		log("获取当前节的第一页页脚" + (firstPageHeader == null ? getOddPageFooter()
				: firstPageFooter), CODE_MINUS_FOUR);
		return this.firstPageFooter == null ? getOddPageFooter()
				: firstPageFooter;
	}

	public void setOddPageHeader(AnchorGroup oddPageHeader) {
		log("设置当前节的奇数页页眉" + oddPageHeader, CODE_MINUS_THREE);
		this.oddPageHeader = oddPageHeader;
	}

	public AnchorGroup getOddPageHeader() {
		log("获取当前节的奇数页页眉" + oddPageHeader, CODE_MINUS_THREE);
		return this.oddPageHeader;
	}

	public void setOddPageFooter(AnchorGroup oddPageFooter) {
		log("设置当前节的奇数页页脚" + oddPageFooter, CODE_MINUS_FOUR);
		this.oddPageFooter = oddPageFooter;
	}

	public AnchorGroup getOddPageFooter() {
		log("获取当前节的奇数页页脚" + oddPageFooter, CODE_MINUS_FOUR);
		return this.oddPageFooter;
	}

	public void setEvenPageHeader(AnchorGroup evenPageHeader) {
		log("设置当前节的偶数页页眉" + evenPageHeader, CODE_MINUS_THREE);
		this.evenPageHeader = evenPageHeader;
	}

	public AnchorGroup getEvenPageHeader() {
		log("获取当前节的偶数页页眉"
				+ (firstPageHeader == null ? getOddPageHeader() : evenPageHeader),
				CODE_MINUS_THREE);
		// Even pages fall back to the odd-page header when none is set; the even-page footer works
		// the same way.
		return evenPageHeader == null ? getOddPageHeader() : evenPageHeader;
	}

	public void setEvenPageFooter(AnchorGroup evenPageFooter) {
		log("设置当前节的偶数页页脚" + evenPageFooter, CODE_MINUS_FOUR);
		this.evenPageFooter = evenPageFooter;
	}

	public AnchorGroup getEvenPageFooter() {
		log("获取当前节的偶数页页脚"
				+ (firstPageHeader == null ? getOddPageFooter() : evenPageFooter),
				CODE_MINUS_FOUR);
		return evenPageFooter == null ? getOddPageFooter() : evenPageFooter;
	}

	public long getLayoutEnd() {
		log("获取布局任务的结束位置" + layoutEnd, STAGE_FIRST);
		return layoutEnd;
	}

	public void setLayoutEnd(long layoutEnd) {
		log("设置布局任务的结束位置" + layoutEnd, STAGE_FIRST);
		this.layoutEnd = layoutEnd;
	}

	public long getLayoutStart() {
		log("获取布局任务的开始位置" + layoutEnd, STAGE_FIRST);
		return layoutStart;
	}

	public void setLayoutStart(long layoutStart) {
		log("设置布局任务的开始位置" + layoutEnd, STAGE_FIRST);
		this.layoutStart = layoutStart;
	}

	public Block getNextLayoutTask() {
		log("获取下一个布局任务" + layoutEnd, STAGE_FIRST);
		return nextLayoutTask;
	}

	public void setNextLayoutTask(Block nextLayoutTask) {
		log("设置下一个布局任务" + layoutEnd, STAGE_FIRST);
		this.nextLayoutTask = nextLayoutTask;
	}

	public int getPauseType() {
		return pauseType;
	}

	public void setPauseType(int pauseType) {
		log("排版暂停类型，０为排完首页后暂停，１为排完全部:["+pauseType+"]", STAGE_THIRD);
		this.pauseType = pauseType;
	}

	public boolean isPendingFlag() {
		return pendingFlag;
	}

	public void setPendingFlag(boolean pendingFlag) {
		this.pendingFlag = pendingFlag;
	}

	public int getRowCounter() {
		return rowCounter;
	}

	public void setRowCounter(int rowCounter) {
		this.rowCounter = rowCounter;
	}

	public int getBlockCounter() {
		return blockCounter;
	}

	public void setBlockCounter(int blockCounter) {
		this.blockCounter = blockCounter;
	}

	public int getTextCounter() {
		return textCounter;
	}

	public void setTextCounter(int textCounter) {
		this.textCounter = textCounter;
	}

	/** 字符缓冲区中当前排到的位置 */
	public int getCharCursor() {
		return charCursor;
	}

	public void setCharCursor(int charCursor) {
		this.charCursor = charCursor;
	}

	/** 字符缓冲区中当前文本的起点 */
	public int getCharBase() {
		return charBase;
	}

	public void setCharBase(int charBase) {
		this.charBase = charBase;
	}

	/** 当前文本的字符数 */
	public int getCharLength() {
		return charLength;
	}

	public void setCharLength(int charLength) {
		this.charLength = charLength;
	}

	/** 尚未放入行中的宽度 */
	public int getPendingWidth() {
		return pendingWidth;
	}

	public void setPendingWidth(int pendingWidth) {
		this.pendingWidth = pendingWidth;
	}

	public int getTableCounter() {
		return tableCounter;
	}

	public void setTableCounter(int tableCounter) {
		this.tableCounter = tableCounter;
	}
	
	public int[] getIntBuffer() {
		return intBuffer;
	}

	public void setIntBuffer(int[] intBuffer) {
		// The internal array only grows. A longer input replaces it with a new array of that
		// length; a shorter one overwrites only its first entries and leaves the rest. For
		// example, 1200 entries give a new 1200-entry array, while 10 entries change positions 0
		// to 9 only.
		if(intBuffer.length > this.intBuffer.length){
			this.intBuffer = new int[intBuffer.length];
		}
		System.arraycopy (intBuffer, 0, this.intBuffer, 0, intBuffer.length);
	}

	public char[] getCharBuffer() {
		return charBuffer;
	}

	public void setCharBuffer(char[] charBuffer) {
		this.charBuffer = charBuffer;
		if(charBuffer.length > this.charBuffer.length){
			this.charBuffer = new char[charBuffer.length];
		}
		System.arraycopy (charBuffer, 0, this.charBuffer, 0, charBuffer.length);
	}

	public boolean isInPageHeader() {
		log("是否排在页眉["+(pageHeader != null)+"]", CODE_MINUS_THREE);
		// Being in a header or footer is marked only by a non-null header or footer object;
		// addAnchorView uses these checks to choose relative coordinates.
		return this.pageHeader != null;
	}

	public boolean isInPageFooter() {
		log("是否排在页脚["+(pageFooter != null)+"]", CODE_MINUS_FOUR);
		return this.pageFooter != null;
	}

	public PageSetupFactory getPageHeader() {
		log("取得正在排版的页眉: "+this.pageHeader, CODE_MINUS_THREE);
		return this.pageHeader;
	}

	public void setPageHeader(PageSetupFactory pageHeader) {
		log("设置正在排版的页眉: "+pageHeader, CODE_MINUS_THREE);
		this.pageHeader = pageHeader;
	}

	public PageSetupFactory getPageFooter() {
		log("取得正在排版的页脚: "+this.pageFooter, CODE_MINUS_FOUR);
		return this.pageFooter;
	}

	public void setPageFooter(PageSetupFactory pageFooter) {
		log("设置正在排版的页脚: "+pageFooter, CODE_MINUS_FOUR);
		this.pageFooter = pageFooter;
	}
	
	/**
	 * @return 是否为第一节
	 */
	public boolean isFirstSection(){
		log("判断是否为文档第一节: "+(this.chapterNumber == 0), PRIORITY_CHAPTER);
		// chapterNumber restarts at 0 on a section change and rises with each incrementPageNumber,
		// so this holds until the first page increment in the current section.
		return this.chapterNumber == 0;
	}
	
	/**
	 * @return 是否为文档偶数节
	 */
	public boolean isEvenSection(){
		log("判断是否为文档偶数节: "+(this.chapterNumber % 2 == 0),PRIORITY_CHAPTER);
		// This is the parity of the page count within the section. 0 counts as even, so the
		// starting state is both first and even.
		return this.chapterNumber % 2 == 0;
	}
	
	/**
	 * @return 是否为文档奇数节
	 */
	public boolean isOddSection(){
		log("判断是否为文档奇数节: "+(this.chapterNumber % 2 != 0),PRIORITY_CHAPTER);
		return this.chapterNumber % 2 != 0;
	}

	/**
	 * 排版日志，为跟踪排版而设
	 */
	public void log(String msg) {
	}

	/** 日志方法，按级别跟踪排版 */
	private void log(String msg, int level) {
	}

	/** 建立排版跟踪事务的日志标识 */
	private String buildLevelsString() {
		// The level is fixed at 32, which lies in the priority range 1 to 128, so the priority
		// list is the one scanned.
		int level = DEFAULT_LEVEL;
		List list = null;
		if ((LayoutContext.PRIORITY_LEAF <= level)
				&& (level <= LayoutContext.PRIORITY_SECTION)) {
			// 是优先级别
			list = levelsPriority;
		}
		if ((LayoutContext.STAGE_TENTH <= level)
				&& (level <= LayoutContext.STAGE_FIRST)) {
			// 是阶级别
			list = levelsStage;
		}
		StringBuffer str=new StringBuffer();
		// Walks the levels from highest to lowest, subtracting each one smaller than the remainder
		// and stopping at an exact match. For 32 it skips 128 and 64 and returns "32"; a combined
		// 40 would give "32," followed by "8".
		for (int i = 0; i < list.size(); i++) {
			if (((Integer) list.get(i)).intValue() == level) {
				str.append(level);
				break;
			} else if (((Integer) list.get(i)).intValue() <= level
					&& (((Integer) list.get(i)).intValue() < level)) {
				level -= ((Integer) list.get(i)).intValue();
				str.append(list.get(i) + ",");
			}
		}
		return str.toString();
	}

	/** 建立级别列表，0为优先级别，1为阶级别 */
	private List getLevelList(int param) {
		if (param == 0) {
			if (levelsPriority == null) {
				levelsPriority = new ArrayList();
			}
			// The list is filled only while empty, so repeated calls add no duplicates. Entries go
			// in from the highest value down, which the scan in buildLevelsString depends on.
			if (levelsPriority.size() == 0) {
				levelsPriority.add(Integer.valueOf(
						LayoutContext.PRIORITY_SECTION));
				levelsPriority.add(Integer.valueOf(
						LayoutContext.PRIORITY_CHAPTER));
				levelsPriority
						.add(Integer.valueOf(LayoutContext.PRIORITY_TABLE));
				levelsPriority.add(Integer.valueOf(LayoutContext.PRIORITY_ROW));
				levelsPriority.add(Integer.valueOf(LayoutContext.PRIORITY_CELL));
				levelsPriority.add(Integer.valueOf(
						LayoutContext.PRIORITY_PARAGRAPH));
				levelsPriority.add(Integer.valueOf(
						LayoutContext.PRIORITY_SENTENCE));
				levelsPriority.add(Integer.valueOf(LayoutContext.PRIORITY_LEAF));
			}
			return levelsPriority;
		} else if (param == 1) {
			if (levelsStage == null) {
				levelsStage = new ArrayList();
			}
			if (levelsStage.size() == 0) {
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_FIRST));
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_SECOND));
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_THIRD));
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_FOURTH));
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_FIFTH));
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_SIXTH));
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_SEVENTH));
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_EIGHTH));
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_NINTH));
				levelsStage.add(Integer.valueOf(LayoutContext.STAGE_TENTH));
			}
			return levelsPriority;
		} else {
			// Any other parameter gets a fresh empty list.
			return new ArrayList();
		}
	}
	
	/**
	 * 格式化文本格式的页码串,对页码串中第一个阿拉伯数字进行转换，其它字符不改变
	 * @param baseField 域
	 * @param origStr 源页码字符串
	 * @return 新的页码串
	 */
	public String formatPageText(Field2 baseField, String origStr) {
		// 8: 页码域
		if (baseField.getType() != 8) {
			// Only type 8 fields are handled; any other type prints an error and returns null, so
			// callers must handle a null result.
			System.err.println(this.getClass().getSimpleName()
					+ " error! get pagestr with no pagearea!");
			return null;
		}
		PageNumberField pf = (PageNumberField) baseField;
		int pos1 = PageNumberField.firstNumeralIndex(origStr);
		// Text without a numeral is returned unchanged.
		if (pos1 < 0)
			return origStr;
		// The number format comes from the current section, so a section must be set before this
		// call.
		pf.setFormatCode(getCurrentSection().getSectionProps().getPageNumberFormat());
		// pos2 is searched from the position right after the numerals counted from pos1.
		int pos2 = PageNumberField
				.firstNumeralIndexFrom(origStr, pos1
						+ PageNumberField.countNumeralsFrom(origStr, pos1));
		StringBuffer sb=new StringBuffer();
		sb.append(origStr.substring(0,pos1));
		// pageNumber is zero-based, so the first page prints as 1.
		sb.append(pf.formatNumber(this.pageNumber + 1));
		// Text from pos2 on is appended only when pos2 lies after pos1; otherwise everything after
		// the replaced number is dropped.
		if (pos2 > pos1)
			sb.append(origStr.substring(pos2));
		return sb.toString();
	}
	
	public FloatingBlock getActiveTask() {
		return activeTask;
	}

	public void setActiveTask(FloatingBlock activeTask) {
		this.activeTask = activeTask;
		// The flag becomes true even for a null task; only setActiveTaskSet(false) clears it.
		activeTaskSet = true;
	}

	public boolean isActiveTaskSet() {
		return activeTaskSet;
	}

	public void setActiveTaskSet(boolean activeTaskSet) {
		this.activeTaskSet = activeTaskSet;
		if(!this.activeTaskSet){
			activeTask = null;
		}
	}

	public float getFloatAmount() {
		return floatAmount;
	}

	public void setFloatAmount(float floatAmount) {
		this.floatAmount = floatAmount;
	}
	
	public void reduceFloatAmount(float amount){
		floatAmount -= amount;
		// Once the remaining amount is at most 1, the active task is released: 5 reduced by 4.5
		// leaves 0.5 and clears it.
		if(floatAmount <= 1){
			setActiveTaskSet(false);
		}
	}

	public void addRevisionText(ContainerNode node,int revisionLevel){
		// Null nodes and nodes with null or empty text are ignored and change neither the last id
		// nor the level.
		if(node == null || node.getText() == null || "".equals(node.getText())){
			return;
		}
		String revisionText = node.getText();
		long currentRevisionId = node.getId();
		if(lastRevisionId != -1){
			// A node whose previous id is not the last id plus one breaks the run, and the texts
			// collected so far are discarded. For example, with last id 7, a previous id of 8
			// appends, while a previous id of 5 clears the list first.
			if(lastRevisionId + 1 != node.getPreviousId()){ 
				revisionTexts.clear();
			}
			revisionTexts.add(revisionText);
			lastRevisionId = currentRevisionId;
		} else { 
			lastRevisionId = currentRevisionId;
			revisionTexts.add(revisionText);
		}
		this.revisionLevel = revisionLevel; 
	}

	private List ensureRevisionTexts() {
		if(revisionTexts == null){
			revisionTexts = new ArrayList();
		} 
		return revisionTexts;
	}
	
	/** 是否有连续的修改内容允许 */
	public boolean hasRevisionTexts() {
		// Needs revisionTexts to be non-null; this class creates it with the object and only ever
		// clears it in place.
		return !revisionTexts.isEmpty();
	}

	/** 复位内部 */
	public void clearRevisionTexts() {
		ensureRevisionTexts().clear();
	}

	public int getRevisionLevel() {
		return revisionLevel;
	}
	
	public float getFloatValue() {
		return floatValue;
	}

	public void setFloatValue(float floatValue) {
		this.floatValue = floatValue;
	}

	public void modifyRevisionViewPosition(RevisionMark viewIn) {
		System.out.println("modifyRevsionViewPosition　还没有修改呢．．．．");
	}

	public List getRevisions() {
		if (this.revisions == null) {
			this.revisions = new ArrayList();
		}
		return this.revisions;
	}

	public void setRevisions(List revisions) {
		this.revisions = revisions;
	}
	
	/**
	 * 布局结束时的回调，默认不做任何处理
	 */
	public void onLayoutEnd() {
	}
	
	public void visit(LayoutTarget target) {
		// Takes the top stack entry as the visitor. An empty stack throws EmptyStackException, so
		// each visit needs an entry pushed earlier.
		LayoutVisitor visitor = (LayoutVisitor) getStackItems().pop();
		visitor.visit(target);
	}

	public Stack getStackItems() {
		if (stackItems == null) {
			stackItems = new Stack();
		}
		return stackItems;
	}

	public void setPosition(long position) {
		this.position = position;
		// Each position change pushes a fresh snapshot, so the stack grows by one per call until
		// visit pops entries.
		ViewSnapshot snapShot = new ViewSnapshot();
		getStackItems().push(snapShot);
	}

	public void restoreContext(ViewContext context) {
		// A null context is ignored and leaves the current state as it is.
		if (context == null) {
			return;
		}
		this.savedContext = context; 
		// The counters come back from the fields that getViewContext wrote: flags holds the
		// paragraph number and index holds the page number.
		this.paragraphNumber = context.flags;
		this.pageNumber = context.index;
		this.getPageProperties().copyFrom(context.attributes);
		// The current revision list is emptied before the context's items are collected into it.
		getOrCreateModifyViews().clear();
		this.layoutBounds = context.bounds;
		this.columnFull = context.fixed;
		this.modifyViews = context.collectItems(modifyViews);
		this.viewProperties = context.getOwner();
		if (context.attributes != null) {
			pageProperties.copyFrom(context.attributes);
		}
	}
	
	public ViewContext getViewContext() {
		// Writes the current counters, page settings, view lists, table and column state into the
		// single saved context and returns it, so every call overwrites what an earlier caller
		// received.
		if (savedContext == null) {
			savedContext = new ViewContext();
		} 
		savedContext.index = this.pageNumber;
		savedContext.flags = this.paragraphNumber;
		// Page settings are copied into the context's own attributes object rather than shared
		// with it.
		savedContext.attributes.copyFrom(this.getPageProperties());
		if (this.layoutBounds != null) {
			savedContext.bounds = this.layoutBounds;
		}
		savedContext.setItems(this.modifyViews);
		savedContext.setElements(this.anchorViews);
		savedContext.ownerTable = currentTable;
		savedContext.fixed = columnFull;
		return savedContext;
	}
	
	public IRectangleWithInsets getInsets() {
		return getViewContext().getInsets();
	}

	public ViewFlags getViewFlags() {
		// Returns the same object on every call, reset and refilled each time. It reads
		// savedContext directly rather than through getViewContext, so it reflects the last
		// getViewContext or restoreContext call.
		if (pageContext == null) {
			pageContext = new ViewFlags();
		}
		pageContext.reset();
		pageContext.setColumnWidths(savedContext.getColumnWidths());
		pageContext.setRowHeights(savedContext.getRowHeights());
		pageContext.setItems(this.modifyViews);
		// enabled mirrors isLayoutingTable.
		pageContext.enabled = isLayoutingTable();
		pageContext.attributes.copyFrom(savedContext.attributes);
		pageContext.fixed = columnFull;
		pageContext.setOwner (this.getViewProperties());
		return pageContext;
	}
	
	/** 找到一个最小格信息表中的父栏或页的压入下标 */
	public int findGridIndex(float value, boolean bchoiceRowHeight) {
		// Returns -1 when the context has no grid in the chosen direction. Otherwise, after
		// removing the current paragraph view's inset, it returns the first slot whose size
		// reaches the value, or the array length if none does; a paragraph view must be set.
		if (bchoiceRowHeight) { // 如果按行高
			float[] rowHeights = getViewContext().getRowHeights();
			if (rowHeights == null) {
				return -1;
			} else {
				value -= getParagraphView().getTopInset();
				for (int i = 0; i < rowHeights.length; i++) {
					// Uses half a unit of tolerance. With heights {10, 20, 30}, value 25 and top
					// inset 5, the value becomes 20; 10 > 19.5 fails and 20 > 19.5 returns 1.
					if (rowHeights[i] > (value - 0.5)) {
						return i;
					}
				}
				return rowHeights.length;
			}
		} else { // 按列宽
			float[] columnWidths = getViewContext().getColumnWidths();
			if (columnWidths == null) {
				return -1;
			} else {
				// Columns subtract the rounded left inset and also accept an exact match (>=),
				// whereas rows need a strictly greater height.
				value -= Math.round(getParagraphView().getLeftInset());
				for (int i = 0; i < columnWidths.length; i++) {
					if (columnWidths[i] >= (value - 0.5)) {
						return i;
					}
				}
				return columnWidths.length;
			}
		}
	}

	public ParagraphView buildParagraphView() {
		Paragraph2 para = getCurrentParagraph();
		// With no current paragraph there is no view.
		if (para == null) {
			return null;
		}
		ParagraphView paragraphView = new ParagraphView(para);
		// The format is derived on demand if the paragraph was set without it.
		if(paragraphProperties == null){
			this.setCurrentParagraph(para);
		}
		paragraphView.setParagraphNumber(getParagraphNumber());
		paragraphView.setModel(para);
		// The offset of the current layout position inside the paragraph: position 120 with a
		// paragraph start of 100 gives 20.
		paragraphView.setStartOffset(position - para
				.getStartPosition());
		// The new view becomes the current paragraph view, and the paragraph is marked full.
		setParagraphFull(true);
		setParagraphView(paragraphView);
		paragraphView.setTopInset(getParagraphProperties().spaceBefore);
		paragraphView.setBottomInset(getParagraphProperties().spaceAfter);
		paragraphView.setLeftInset(getParagraphProperties().leftIndent);
		paragraphView.setRightInset(getParagraphProperties().rightIndent);
		paragraphView.setBottomInset(getParagraphProperties().spaceAfter);
		paragraphView.setTopInset(getParagraphProperties().spaceBefore);
		// The height starts at spaceBefore + spaceAfter, for example 6 + 12 = 18, before any line
		// is added.
		paragraphView.setHeight(getParagraphProperties().spaceAfter
				+ getParagraphProperties().spaceBefore);
		paragraphView.setAlignment(getParagraphProperties().alignment);
		// The width is the full width of the saved context bounds.
		paragraphView.setWidth(getViewContext().bounds.getWidth());
		return paragraphView;
	}

	/**
	 * 收集表格中的修订信息
	 */
	public void collectTableModifyViews(TableView2 tableView) {
		// A recursive walk over rows, then cells, then each child of a cell. Paragraphs are
		// collected directly, and any other child is cast to a nested table and walked the same
		// way, so a cell child of another type fails with ClassCastException.
		for (int j = 0; j < tableView.getChildCount(); j++) {
			TableView rowView = (TableView) tableView.getChildAt(j);
			for (int k = 0; k < rowView.getChildCount(); k++) {
				ColumnView cellView = (ColumnView) rowView.getChildAt(k);
				for (int l = 0; l < cellView.getChildCount(); l++) {
					if (cellView.getChildAt(l) instanceof ParagraphView) {
						collectParagraphModifyViews((ParagraphView) cellView
								.getChildAt(l));
					} else {
						collectTableModifyViews((TableView2) cellView
								.getChildAt(l));
					}
				}
			}
		}
	}

	/**
	 * 收集段落中的修订信息
	 */
	public void collectParagraphModifyViews(ParagraphView paragraphView) {
		// The local modifyViews is the revision list from getRevisions, not the field of that
		// name. Matched marks are added there and also stay in the temporary list.
		List modifyViews = getRevisions();
		List modifyViewsTemp = getOrCreateModifyViews();

		for (int i = 0; i < paragraphView.getChildCount(); i++) {
			LineView lineView = (LineView) paragraphView.getChildAt(i);
			for (int m = 0; m < modifyViewsTemp.size(); m++) {
				RevisionMark modifyView = (RevisionMark) modifyViewsTemp.get(m);
				// A mark matches a line by reference: its bounds must be that very line view
				// object.
				if (modifyView.getBounds() == lineView) {
					modifyRevisionViewPosition(modifyView);
					// After the loops, floatValue holds the bottom of the last matched mark.
					setFloatValue(modifyView.getBottom());
					// There is no duplicate check, so collecting the same paragraph twice appends
					// its marks twice.
					modifyViews.add(modifyView);
				}
			}
		}
	}
}
