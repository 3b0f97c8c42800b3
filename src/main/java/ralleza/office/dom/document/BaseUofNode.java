/*
 * Shared base for the nodes of the word-processing tree. It holds each node's formatting,
 * table-layout and text-position state as plain fields behind getters and setters. It routes child
 * edits to the inherited append, insert, remove and removeAt. Walks and counts take getContext()
 * as the number of children and getChild(i) for each one, as collectFonts, hasField and
 * removeNodesFrom do. The range, style and lookup operations here either do nothing or answer null
 * or false. setInserted and setRemoved are the only setters that do more than store a value: each
 * also calls setModified.
 */
package ralleza.office.dom.document;

import app.office.dom.DomNode;
import app.office.dom.Formattable;
import app.office.dom.RowElement;
import java.util.ArrayList;
import java.util.List;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.ctrl.SplitLayoutPanel;
import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.EndnoteNode;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.OverstrikeField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Range;
import ralleza.office.dom.field.RevisionMarks;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.print.PrinterConfig;
import ralleza.office.rtf.ParagraphProps;
import ralleza.office.text.UndoGroup;
import ralleza.office.view.wordprocessing.TableView;

public abstract class BaseUofNode extends AbstractUofNode {

	private int alignment;
	private boolean alternative;
	private Object anchor;
	private boolean anchored;
	private GroupFrameElement anchoredObject;
	private Object attachment;
	private boolean blockLevel;
	private boolean bold;
	private Border2 border;
	/**
	 * The field carries a trailing underscore because break is a Java keyword; isBreak reads it.
	 */
	private boolean break_;
	private int cellCount;
	private CellProperties cellProperties;
	private CharProperties charProperties;
	private float charScale;
	private int charSpacing;
	private DomNode characterAttributes;
	private int columnCount;
	private int columnIndex;
	private int columnSpan;
	private int columnStart;
	private float[] columnWidths;
	private Section container;
	private Object content;
	/**
	 * This is read by getCount, which here returns this field rather than the live child count
	 * that AbstractUofNode.getCount gives.
	 */
	private int count;
	private float displayName;
	/**
	 * This is separate from the private document field of AbstractUofNode, because setDocument
	 * below overrides that class's setter and fills only this field.
	 */
	private UofDocument document;
	private int elementName;
	private boolean emboss;
	private int emphasisMark;
	private long end;
	private long endPosition;
	private long endRowId;
	private EndnoteNode endnote;
	private Field2 field;
	private boolean fixed;
	private FontProperties font;
	private FontProperties fontProperties;
	private FontProperties fontProps;
	private Object format;
	private FrameElement frame;
	private PrinterConfig frameHolder;
	private int gridSpan;
	private int hidden;
	private boolean hidden2;
	private SpreadsheetColor highlight;
	private long id;
	private String identifier;
	private boolean inserted;
	private boolean italic;
	private int itemCount;
	private String label;
	private int lastId;
	private int level;
	/**
	 * The lock state is kept as text, and isLocked reads it.
	 */
	private String locked;
	private float minHeight;
	private float minWidth;
	private int mode;
	private int nodeName;
	private float offset;
	private OperandList operands;
	private OverstrikeField overstrike;
	private Sentence owner;
	private float paddingBottom;
	private float paddingLeft;
	private float paddingRight;
	private float paddingTop;
	private Paragraph2 paragraph;
	private DomNode paragraphAttributes;
	private Object parentNode;
	private String plainText;
	private float preferredHeight;
	private int previousId;
	private Range range;
	private UndoGroup rangeEnd;
	private boolean removed;
	private RevisionMarks revisionMarks;
	private UofTextDocument root;
	private TableRow row;
	private int rowCount;
	private int rowIndex;
	private int rowSpan;
	private String rsid;
	private BaseUofNode runProperties;
	private int scriptLevel;
	private Section section;
	private boolean separator;
	private FillStyle shading;
	private Object shape;
	private Object shapeHolder;
	private long start;
	private long startPosition;
	private int startRowId;
	private Object state;
	private int strike;
	private boolean strikethrough;
	private String string;
	private String styleName;
	private BaseUofNode styledParent;
	private Object tableBorder;
	private ParagraphProps tableDefaults;
	private Object tableFormat;
	private SplitLayoutPanel tableProperties;
	private ralleza.office.io.wp.body.CellProperties tableProps;
	private TableView tableStyle;
	private String text;
	private TextDocument textDocument;
	private int textEffect;
	private long textLength;
	private boolean underline;
	private int underlineStyle;
	private int underlineWeight;
	private Object undo;
	private float verticalOffset;
	private float width;
	private float[] widths;

	/**
	 * Like the other add, append and setChildren methods here, this casts its argument to UofNode
	 * and appends it last with a null undo group. An argument of any other type throws
	 * ClassCastException at the cast.
	 */
	public void addCell(TableCell cell) {
		append((UofNode) cell, null);
	}

	public void addChild(Object child) {
		append((UofNode) child, null);
	}

	public void addElement(Object element) {
		append((UofNode) element, null);
	}

	public void addPageStyle(Paragraph2 pageStyle) {
		append((UofNode) pageStyle, null);
	}

	public void addParagraph(Object paragraph) {
		append((UofNode) paragraph, null);
	}

	public void addParagraph(Paragraph2 paragraph) {
		append((UofNode) paragraph, null);
	}

	public void addRow(Object row) {
		append((UofNode) row, null);
	}

	public void addSectionStyle(Table table) {
		append((UofNode) table, null);
	}

	public void addTable(Table table) {
		append((UofNode) table, null);
	}

	/**
	 * This is the one add method that hands the caller's undo group on to append.
	 */
	public void addTextString(TextString textString, UndoGroup undo) {
		append((UofNode) textString, undo);
	}

	/** A cell not yet in this row goes at its end; one the row already holds stays in place. */
	public void appendCell(TableCell cell) {
		// indexOf answers through setSeriesProperty, and a negative result counts as absent. So
		// calling this twice with the same cell adds it only once.
		if (indexOf(cell) < 0)
			append((UofNode) cell, null);
	}

	public void appendChild(TextString textString) {
		append((UofNode) textString, null);
	}

	public void appendElement(Object element) {
		append((UofNode) element, null);
	}

	public void appendNode(Object node) {
		append((UofNode) node, null);
	}

	public void appendParagraph(Paragraph2 paragraph) {
		append((UofNode) paragraph, null);
	}

	/**
	 * At this level the attribute and style range methods have empty bodies, so calling them
	 * leaves the node and its children unchanged.
	 */
	public void applyAttributeChange(long start, long end, DomNode attributes, boolean deleteOld, UndoGroup undo) {
	}

	public void applyAttributes(DomNode attributes, UndoGroup undo) {
	}

	/**
	 * Answers false here, so a caller sees the document defaults as not applied.
	 */
	public boolean applyDocumentDefaults(UofTextDocument document) {
		return false;
	}

	public void applyRangeAttributes(long start, long end, DomNode attributes, UndoGroup undo) {
	}

	public void applyRangeTextStyle(long start, long end, DomNode style, UndoGroup undo) {
	}

	public void applyRowStyleChange(long start, long end, DomNode attributes, boolean deleteOld, UndoGroup undo) {
	}

	public Object applyStyle(DomNode style, UndoGroup undo) {
		return null;
	}

	public void applyStyleRecursively(long start, long end, DomNode style, boolean replace, UndoGroup undo) {
	}

	public void applyStyleToText(long start, long end, DomNode style, boolean replace, UndoGroup undo) {
	}

	public PageSection childAt(int index) {
		// This casts the child at the int index to PageSection, so a child of any other type
		// throws ClassCastException.
		return (PageSection) getChild(index);
	}

	public int childCount() {
		// getContext() serves as the child count throughout this class: here, in nodeCount, size
		// and getElementCount, and in the loops of collectFonts and removeNodesFrom.
		return getContext();
	}

	public void collectFonts(List fields) {
		// The fields attached to the runs below this node; paragraphs collect their runs' own.
		for (int i = 0; i < getContext(); i++)
			if (getChild(i) instanceof BaseUofNode)
				((BaseUofNode) getChild(i)).collectFonts(fields);
	}

	public void deleteCells(long start, long end, UndoGroup undo) {
	}

	public void deleteRange(long start, long end, UndoGroup undo) {
	}

	public Paragraph2 findParagraph(long position) {
		return null;
	}

	public Sentence firstChild() {
		// The first child is cast to Sentence, so a first child of another type throws
		// ClassCastException.
		return (Sentence) getFirstChild();
	}

	public String formatPageNumberText(int level) {
		return null;
	}

	public Object get(int index) {
		// Answers null for any index. The children are read through getChild, childAt, nodeAt or
		// getChildNode.
		return null;
	}

	public Object getAnchor() {
		return anchor;
	}

	public GroupFrameElement getAnchoredObject() {
		return anchoredObject;
	}

	public Object getAttachment() {
		return attachment;
	}

	public TableCell getBottomCells(int rowIndex, int columnStart, int columnSpan) {
		return null;
	}

	public int getCellCount() {
		return cellCount;
	}

	public CellProperties getCellProperties() {
		return cellProperties;
	}

	public CharProperties getCharProperties() {
		return charProperties;
	}

	/**
	 * The character properties over this node's own attributes, as a run (Sentence.createRange)
	 * gives them: what is set here is what the layout reads for the run's text.
	 */
	public CharProperties getCharProps() {
		// A new CharProperties is built over getAttributes() on every call, so two calls give two
		// separate objects.
		CharProperties props = new CharProperties(getAttributes());
		// Links the properties object back to this node through setParentStyle.
		props.setParentStyle(this);
		return props;
	}

	public DomNode getCharacterAttributes() {
		return characterAttributes;
	}

	public PageSection getChild(long offset) {
		// This long overload is chosen over the inherited getChild(int) whenever the argument is a
		// long, as in getChild(3L). It answers null, while childAt, getChildNode and nodeAt go
		// through the int form.
		return null;
	}

	public UofNode getChildNode(int index) {
		return getChild(index);
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public Object getColumnRange(int columnIndex, long[] range) {
		return null;
	}

	public UofNode getContainer() {
		// When no container was set through setContainer, the inherited parent stands in for it.
		return container != null ? container : getParent();
	}

	public Object getContent() {
		return content;
	}

	public int getCount() {
		// This override reads the stored count field, not the number of children. Use childCount,
		// nodeCount or size for the live child count.
		return count;
	}

	public float getDisplayName() {
		return displayName;
	}

	public AbstractFlaggedNode getElementAt(long offset) {
		return null;
	}

	/** The number of child nodes, as getElement reads them. */
	public int getElementCount() {
		// Overrides the AbstractUofNode version, which returns its elementCount field, with the
		// live child count.
		return getContext();
	}

	public int getElementName() {
		return elementName;
	}

	public long getEnd() {
		return end;
	}

	public long getEndPosition() {
		return endPosition;
	}

	public long getEndRowId() {
		return endRowId;
	}

	public EndnoteNode getEndnote() {
		return endnote;
	}

	public Field2 getField() {
		return field;
	}

	public FontProperties getFont() {
		return font;
	}

	public FontProperties getFontProperties() {
		return fontProperties;
	}

	public FontProperties getFontProps() {
		return fontProps;
	}

	public Object getFormat() {
		return format;
	}

	public Formattable getFormattableAt(int index) {
		return null;
	}

	public FrameElement getFrame() {
		return frame;
	}

	public PrinterConfig getFrameHolder() {
		return frameHolder;
	}

	public int getGridSpan() {
		return gridSpan;
	}

	public long getId() {
		return id;
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getItemCount() {
		return itemCount;
	}

	public String getLabel() {
		return label;
	}

	public int getLastId() {
		return lastId;
	}

	public int getLevel() {
		return level;
	}

	public int getNodeName() {
		return nodeName;
	}

	public Sentence getOwner() {
		return owner;
	}

	public Paragraph2 getPageStyle(long offset) {
		return null;
	}

	public Paragraph2 getParagraphAt(long offset) {
		return null;
	}

	public DomNode getParagraphAttributes() {
		return paragraphAttributes;
	}

	/**
	 * The paragraph settings over this node's attributes.
	 */
	public ralleza.office.dom.field.ParagraphProperties2 getParagraphProperties() {
		// Built fresh on each call like getCharProps, but with no parent style set on it.
		return new ralleza.office.dom.field.ParagraphProperties2(getAttributes());
	}

	public Object getParentNode() {
		return parentNode;
	}

	public String getPlainText() {
		return plainText;
	}

	public int getPreviousId() {
		return previousId;
	}

	public Range getRange() {
		return range;
	}

	public RevisionMarks getRevisionMarks() {
		return revisionMarks;
	}

	public TableCell getRightCells(int columnIndex, int rowStart, int rowSpan) {
		return null;
	}

	public UofTextDocument getRoot() {
		return root;
	}

	public RowElement getRow(int index) {
		return null;
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getRowSpan() {
		return rowSpan;
	}

	public Object getRsid() {
		// Null until setRsid stores a value. The stored string comes back typed as Object.
		return (Object) rsid;
	}

	public BaseUofNode getRunProperties() {
		return runProperties;
	}

	public Section getSection() {
		return section;
	}

	public Object getShape() {
		return shape;
	}

	public Object getShapeHolder() {
		return shapeHolder;
	}

	public long getStart() {
		return start;
	}

	public long getStartPosition() {
		return startPosition;
	}

	public int getStartRowId() {
		return startRowId;
	}

	public Object getState() {
		return state;
	}

	public String getString() {
		return string;
	}

	public String getStyleName() {
		return styleName;
	}

	public BaseUofNode getStyledParent() {
		return styledParent;
	}

	public Object getTableBorder() {
		return tableBorder;
	}

	public ParagraphProps getTableDefaults() {
		return tableDefaults;
	}

	public Object getTableFormat() {
		return tableFormat;
	}

	public SplitLayoutPanel getTableProperties() {
		return tableProperties;
	}

	public ralleza.office.io.wp.body.CellProperties getTableProps() {
		return tableProps;
	}

	public TableView getTableStyle() {
		return tableStyle;
	}

	public String getText() {
		return text;
	}

	public TextDocument getTextDocument() {
		return textDocument;
	}

	public long getTextLength() {
		return textLength;
	}

	public float getWidth() {
		return width;
	}

	/** Whether a run below this node carries a field (a header's page number is laid out again on each page). */
	public boolean hasField() {
		// A fresh list is made on each call, so every call walks the whole subtree again. Only
		// whether the list ends up empty is used.
		List fields = new ArrayList();
		collectFonts(fields);
		return !fields.isEmpty();
	}

	public int indexOf(UofNode node) {
		// The position comes from setSeriesProperty, as in AbstractUofNode.indexOf. appendCell
		// takes a negative answer to mean the node is not a child.
		return setSeriesProperty(node);
	}

	public void insertChild(int index, PageSection child) {
		// This overload passes a null undo group, while the two below forward the caller's.
		insert(index, (UofNode) child, null);
	}

	public void insertChild(int index, Object child, UndoGroup undo) {
		insert(index, (UofNode) child, undo);
	}

	public void insertNode(int index, UofNode node, UndoGroup undo) {
		insert(index, node, undo);
	}

	public boolean isAlternative() {
		return alternative;
	}

	public boolean isAnchored() {
		return anchored;
	}

	public boolean isBlockLevel() {
		return blockLevel;
	}

	public boolean isBreak() {
		return break_;
	}

	public boolean isFixed() {
		return fixed;
	}

	public boolean isHidden2() {
		return hidden2;
	}

	public boolean isLastRowOf(UofNode row) {
		return false;
	}

	public boolean isLocked() {
		// Only the exact string "true" counts as locked. Null, "TRUE" or "1" all give false, and
		// putting the constant first keeps a null field from throwing.
		return "true".equals(locked);
	}

	public boolean isSeparator() {
		return separator;
	}

	public Object lastChild() {
		return getLastChild();
	}

	public int[] locateCells(long start, long end, long[] range) {
		return null;
	}

	public void merge(PageSection other, UndoGroup undo) {
	}

	public void mergeWith(Sentence next, UndoGroup undo) {
	}

	public Paragraph2 nodeAt(int index) {
		// The child at the index is cast to Paragraph2, so a table or other non-paragraph child
		// throws ClassCastException.
		return (Paragraph2) getChild(index);
	}

	public int nodeCount() {
		return getContext();
	}

	public boolean relatesTo(UofDocument document) {
		return false;
	}

	public void removeAllAttributes(long start, long end, UndoGroup undo) {
	}

	public void removeChild(TableCell cell) {
		remove((UofNode) cell, null);
	}

	public void removeChildAt(int index) {
		removeAt(index, null);
	}

	public void removeNode(PageSection node) {
		remove((UofNode) node, null);
	}

	public Object removeNode(UofNode node, UndoGroup undo) {
		// The node is removed with the caller's undo group, and the method answers null whatever
		// was removed.
		remove(node, undo);
		return null;
	}

	/** Removes the children from the index on. */
	public void removeNodesFrom(int index) {
		// Children are taken from the end, so the indexes still to be removed never shift during
		// the loop. For example, with 5 children and index 2, the children at 4, 3 and 2 go and
		// two remain. An index of 0 empties the node, and an index at or past the count removes
		// nothing.
		while (getContext() > index)
			removeAt(getContext() - 1, null);
	}

	public void restoreAttributeChange(long start, long end, DomNode attributes, boolean deleteOld, UndoGroup undo) {
	}

	public void restoreAttributes(DomNode attributes, UndoGroup undo) {
	}

	public long[] searchBackward(String text, int offset, long localOffset, List state, byte type) {
		return null;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setBorder(Border2 border) {
		this.border = border;
	}

	public void setCharScale(float charScale) {
		this.charScale = charScale;
	}

	public void setCharSpacing(int charSpacing) {
		this.charSpacing = charSpacing;
	}

	/** Used on a new node: the given node becomes its child. */
	public void setChildren(Object child) {
		append((UofNode) child, null);
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public void setColumnSpan(int columnSpan) {
		this.columnSpan = columnSpan;
	}

	public void setColumnStart(int columnStart) {
		this.columnStart = columnStart;
	}

	public void setColumnWidths(float[] columnWidths) {
		// The caller's array is stored by reference, so later writes to it show through this node
		// as well.
		this.columnWidths = columnWidths;
	}

	public void setContainer(Section container) {
		// Once this is set, getContainer answers this section instead of the parent. Setting null
		// brings the parent fallback back.
		this.container = container;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public void setDocument(UofDocument document) {
		// This overrides the AbstractUofNode setter, so that class's own document field is not set
		// by this call.
		this.document = document;
	}

	public void setEmboss(boolean emboss) {
		this.emboss = emboss;
	}

	public void setEmphasisMark(int emphasisMark) {
		this.emphasisMark = emphasisMark;
	}

	public void setFrame(FrameElement frame) {
		this.frame = frame;
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}

	public void setHighlight(SpreadsheetColor highlight) {
		this.highlight = highlight;
	}

	/** Keeps the children before the index: a template clears a new cell's starter paragraph or a paragraph's end mark before adding its own. */
	public void setIndex(int index) {
		// For example, setIndex(0) on a new cell holding only its starter paragraph leaves the
		// cell empty. setIndex(1) on a node with three children keeps only the first.
		removeNodesFrom(index);
	}

	public void setInserted(boolean inserted) {
		// The same flag value is handed to setModified below, so clearing the flag passes false
		// there too.
		this.inserted = inserted;
		// the text changed: the cached lengths up to the root are recomputed
		setModified(inserted);
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMinHeight(float minHeight) {
		this.minHeight = minHeight;
	}

	public void setMinWidth(float minWidth) {
		this.minWidth = minWidth;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public Object setOperands(OperandList operands) {
		// Stores the list and answers null, not the value it replaced.
		this.operands = operands;
		return null;
	}

	public void setOverstrike(OverstrikeField overstrike) {
		this.overstrike = overstrike;
	}

	public void setPaddingBottom(float paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}

	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}

	public void setParagraph(Paragraph2 paragraph) {
		this.paragraph = paragraph;
	}

	public void setPreferredHeight(float preferredHeight) {
		this.preferredHeight = preferredHeight;
	}

	public void setRangeEnd(UndoGroup rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	public void setRemoved(boolean removed) {
		// As in setInserted, the flag value itself goes to setModified, so setRemoved(false)
		// passes false.
		this.removed = removed;
		// the text changed: the cached lengths up to the root are recomputed
		setModified(removed);
	}

	public void setRoot(DomNode root) {
		// The root is cast to UofTextDocument, so any other kind of DomNode throws
		// ClassCastException. A null root is stored as null.
		this.root = (UofTextDocument) root;
	}

	public void setRow(TableRow row) {
		this.row = row;
	}

	public void setRsid(String rsid) {
		this.rsid = rsid;
	}

	public void setScriptLevel(int scriptLevel) {
		this.scriptLevel = scriptLevel;
	}

	public void setShading(FillStyle shading) {
		this.shading = shading;
	}

	public void setStrike(int strike) {
		this.strike = strike;
	}

	public void setStrikethrough(boolean strikethrough) {
		this.strikethrough = strikethrough;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setText(String text, Object undo) {
	}

	public void setTextEffect(int textEffect) {
		this.textEffect = textEffect;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public void setUnderlineStyle(int underlineStyle) {
		this.underlineStyle = underlineStyle;
	}

	public void setUnderlineWeight(int underlineWeight) {
		this.underlineWeight = underlineWeight;
	}

	public Object setUndo(Object undo) {
		// Keeps the undo object and answers null rather than the earlier one.
		this.undo = undo;
		return null;
	}

	public void setVerticalOffset(float verticalOffset) {
		this.verticalOffset = verticalOffset;
	}

	public void setWidths(float[] widths) {
		// As with setColumnWidths, the array is kept by reference, not copied.
		this.widths = widths;
	}

	public int size() {
		// Gives the same child count as childCount and nodeCount.
		return getContext();
	}

	public Object toDebugString(int level) {
		// Answers null here for any level.
		return null;
	}

	public void undoAttributeChange(long start, long end, DomNode attributes, boolean deleteOld, UndoGroup undo) {
	}

	public void undoRangeAttributes(long start, long end, DomNode attributes, UndoGroup undo) {
	}

	public void setIdentifier(String identifier) {
		// The identifier is a String kept apart from the numeric id that getId returns. Setting
		// one does not change the other.
		this.identifier = identifier;
	}
}
