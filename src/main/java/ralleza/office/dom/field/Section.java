package ralleza.office.dom.field;

import app.office.dom.DomNode;
import java.util.List;
import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;

public class Section extends ContainerNode implements PageSection {
	private long borderAttributes;
	private Border2 borders;
	private long cellAttributes;
	private long cellProperties;
	private long characterAttributes;
	private int childCount;
	private DomNode columnAttributes;
	private long columnProperties;
	private int count;
	private Object document;
	private int elementCount;
	private long emptyParagraphAttributes;
	private HeaderFooterNode evenFooter;
	private FooterNode evenFooterElement;
	private HeaderFooterNode evenHeader;
	private FooterNode evenHeaderElement;
	private FillStyle fillStyle;
	private HeaderFooterNode firstFooter;
	private FooterNode firstFooterElement;
	private HeaderFooterNode firstHeader;
	private FooterNode firstHeaderElement;
	private Object footer;
	private long frameAttributes;
	private Object header;
	private FooterNode headerFooter;
	private long imageAttributes;
	private byte left;
	private Object nextSibling;
	private HeaderFooterNode oddFooter;
	private FooterNode oddFooterElement;
	private HeaderFooterNode oddHeader;
	private FooterNode oddHeaderElement;
	private TextDocument owner;
	private TextDocument ownerDocument;
	private long pageBorder;
	private long paragraphAttributes;
	private int rightAfterInset;
	private long rowAttributes;
	private long rowProperties;
	private DomNode sectionAttributes;
	private PageSetup sectionProps;
	private long shadingAttributes;
	private long tabAttributes;
	private long tableAttributes;
	private long tableBorders;
	private long tableProperties;
	private String type;

	public void addBlock(Object arg0) {
		append((UofNode) arg0, null);
	}

	public void addPageStyle(Paragraph2 arg0) {
		append((UofNode) arg0, null);
	}

	public void addParagraph(Paragraph2 arg0) {
		append((UofNode) arg0, null);
	}

	public void addSectionStyle(Table arg0) {
		append((UofNode) arg0, null);
	}

	public void adoptSection(Section arg0, Object arg1) {
	}

	public void appendBlock(Object arg0) {
		append((UofNode) arg0, null);
	}

	public void appendNode(PageSection arg0) {
		append((UofNode) arg0, null);
	}

	public void appendParagraph(Object arg0) {
		append((UofNode) arg0, null);
	}

	public void appendSection(Section arg0, Object arg1) {
	}

	public int childCount() {
		return getContext();
	}

	public void clearFormat(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
	}

	public void collectFields(Object arg0) {
	}

	public void copyTo(long arg0, long arg1, ClipContent arg2) {
	}

	public void deleteRange(long arg0, long arg1, UndoGroup arg2) {
	}

	public void findItems(long arg0, long arg1, int arg2, List arg3) {
	}

	public Border2 getBorders() {
		return borders;
	}

	public int getChildCount() {
		return childCount;
	}

	public UofNode getChildNode(int arg0) {
		return (UofNode) getChild(arg0);
	}

	public int getCount() {
		return count;
	}

	public int getElementCount() {
		return elementCount;
	}

	public HeaderFooterNode getEvenFooter() {
		return evenFooter;
	}

	public FooterNode getEvenFooterElement() {
		return evenFooterElement;
	}

	public HeaderFooterNode getEvenHeader() {
		return evenHeader;
	}

	public FooterNode getEvenHeaderElement() {
		return evenHeaderElement;
	}

	public FillStyle getFillStyle() {
		return fillStyle;
	}

	public HeaderFooterNode getFirstFooter() {
		return firstFooter;
	}

	public FooterNode getFirstFooterElement() {
		return firstFooterElement;
	}

	public HeaderFooterNode getFirstHeader() {
		return firstHeader;
	}

	public FooterNode getFirstHeaderElement() {
		return firstHeaderElement;
	}

	public Object getFooter() {
		return footer;
	}

	public Object getHeader() {
		return header;
	}

	public PageSetupFactory getHeaderFooter(int arg0) {
		return null;
	}

	public byte getLeft() {
		return left;
	}

	public Object getNextSibling() {
		return nextSibling;
	}

	public HeaderFooterNode getOddFooter() {
		return oddFooter;
	}

	public FooterNode getOddFooterElement() {
		return oddFooterElement;
	}

	public HeaderFooterNode getOddHeader() {
		return oddHeader;
	}

	public FooterNode getOddHeaderElement() {
		return oddHeaderElement;
	}

	public TextDocument getOwnerDocument() {
		return ownerDocument;
	}

	public int getRightAfterInset() {
		return rightAfterInset;
	}

	public PageSetup getSectionProps() {
		return sectionProps;
	}

	public String getType() {
		return type;
	}

	public void insertChild(int arg0, PageSection arg1) {
		insert(arg0, (UofNode) arg1, null);
	}

	public void insertChild(int arg0, UofNode arg1, UndoGroup arg2) {
		insert(arg0, (UofNode) arg1, arg2);
	}

	public void insertNode(long arg0, PageSection arg1, UndoGroup arg2) {
	}

	public UofNode lastChild() {
		return (UofNode) getLastChild();
	}

	public void markRange(long arg0, long arg1, UndoGroup arg2) {
	}

	public void merge(Section arg0, UndoGroup arg1) {
	}

	public void mergeCells(long arg0, long arg1, DomNode arg2, boolean arg3, UndoGroup arg4) {
	}

	public int nodeCount() {
		return getContext();
	}

	public void removeChild(UofNode arg0, UndoGroup arg1) {
		remove((UofNode) arg0, arg1);
	}

	public void removeHeaderFooter(int arg0) {
	}

	public long[] search(String arg0, long arg1, List arg2, byte arg3) {
		return null;
	}

	public void setBorderAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.borderAttributes = arg0;
	}

	public void setCellAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.cellAttributes = arg0;
	}

	public Object setCellProperties(long arg0, long arg1, DomNode arg2, boolean arg3, UndoGroup arg4) {
		this.cellProperties = arg0;
		return null;
	}

	public void setCharacterAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.characterAttributes = arg0;
	}

	public void setColumnAttributes(DomNode arg0, UndoGroup arg1) {
		this.columnAttributes = arg0;
	}

	public Object setColumnProperties(long arg0, long arg1, DomNode arg2, boolean arg3, UndoGroup arg4) {
		this.columnProperties = arg0;
		return null;
	}

	public void setDocument(Object arg0) {
		this.document = arg0;
	}

	public void setEmptyParagraphAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.emptyParagraphAttributes = arg0;
	}

	public void setFrameAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.frameAttributes = arg0;
	}

	public void setHeaderFooter(FooterNode arg0, int arg1) {
		this.headerFooter = arg0;
	}

	public Object setHeaderFooter(long arg0, long arg1, DomNode arg2, boolean arg3, UndoGroup arg4) {
		return null;
	}

	public void setImageAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.imageAttributes = arg0;
	}

	public void setOwner(TextDocument arg0) {
		this.owner = arg0;
	}

	public Object setPageBorder(long arg0, long arg1, DomNode arg2, boolean arg3, UndoGroup arg4) {
		this.pageBorder = arg0;
		return null;
	}

	public void setParagraphAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.paragraphAttributes = arg0;
	}

	public void setRowAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.rowAttributes = arg0;
	}

	public Object setRowProperties(long arg0, long arg1, DomNode arg2, boolean arg3, UndoGroup arg4) {
		this.rowProperties = arg0;
		return null;
	}

	public void setSectionAttributes(DomNode arg0, UndoGroup arg1) {
		this.sectionAttributes = arg0;
	}

	public void setShadingAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.shadingAttributes = arg0;
	}

	public void setTabAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.tabAttributes = arg0;
	}

	public void setTableAttributes(long arg0, long arg1, DomNode arg2, UndoGroup arg3) {
		this.tableAttributes = arg0;
	}

	public void setTableBorders(long arg0, long arg1, DomNode arg2, boolean arg3, UndoGroup arg4) {
		this.tableBorders = arg0;
	}

	public Object setTableProperties(long arg0, long arg1, DomNode arg2, boolean arg3, UndoGroup arg4) {
		this.tableProperties = arg0;
		return null;
	}

	public int size() {
		return getContext();
	}

	public void splitAt(long arg0, UndoGroup arg1) {
	}

	public Row splitCell(RangeTextEdit arg0, int arg1) {
		return null;
	}

	public void truncate(int arg0) {
	}

}
