package ralleza.office.dom.field;

import app.office.dom.DomNode;
import java.util.ArrayList;
import java.util.List;
import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;

/**
 * Section of a word-processing document: a run of paragraphs and tables with its own page setup
 * (kept in the section's attributes) and up to six headers and footers. Header/footer kinds: 1
 * even-page header, 2 odd-page header, 3 first-page header, 4 even-page footer, 5 odd-page footer,
 * 6 first-page footer. Edits by offset go to the children the range touches.
 */
public class Section extends ContainerNode implements PageSection, PageSetupFactory {
	private final HeaderFooterNode[] headerFooters = new HeaderFooterNode[7];
	private PageSetup sectionProps;
	private TextDocument owner;
	private Object document;
	private Border2 borders;
	private FillStyle fillStyle;
	private String type;

	@Override
	public int getSectionIndex() {
		return 2;
	}

	@Override
	public PageSection getSectionRange(long start, long end, ClipContent clip) {
		if (end <= getStartOffset() || start > getEndOffset())
			return null;
		Section copy = new Section();
		copy.addAttributes(getAttributes().getFirstChild(), null);
		for (int i = 0; i < getContext(); i++) {
			PageSection child = (PageSection) getChild(i);
			if (child.getStartOffset() >= end)
				break;
			if (child.getEndOffset() >= start) {
				PageSection part = child.getSectionRange(start, end, clip);
				if (part != null)
					copy.addNode(part);
			}
		}
		return copy;
	}

	/**
	 * A copy of the section with copies of its children.
	 */
	@Override
	public PageSection getNextSection() {
		Section copy = new Section();
		for (int i = 0; i < getContext(); i++)
			copy.addNode(((PageSection) getChild(i)).getNextSection());
		copy.addAttributes(getAttributes().getFirstChild(), null);
		copy.owner = owner;
		return copy;
	}

	// ---- page setup, owner, headers and footers

	public PageSetup getSectionProps() {
		if (sectionProps == null)
			sectionProps = new PageSetup(getAttributes());
		return sectionProps;
	}

	public PageSetup getPageSetup() {
		return getSectionProps();
	}

	public void setOwner(TextDocument owner) {
		this.owner = owner;
	}

	public TextDocument getOwnerDocument() {
		return owner != null ? owner : (TextDocument) getDocument();
	}

	public void setDocument(Object document) {
		this.document = document;
	}

	/**
	 * The header or footer of a kind, created empty on first use.
	 */
	public HeaderFooterNode getHeaderFooter(int kind) {
		if (headerFooters[kind] == null) {
			HeaderFooterNode node = new HeaderFooterNode(kind);
			node.setSectionInfo(this);
			headerFooters[kind] = node;
		}
		return headerFooters[kind];
	}

	public void setHeaderFooter(FooterNode node, int kind) {
		HeaderFooterNode hf;
		if (node instanceof HeaderFooterNode) {
			hf = (HeaderFooterNode) node;
		} else {
			hf = new HeaderFooterNode(kind);
			for (int i = 0; node != null && i < node.getContext(); i++)
				hf.append(node.getChild(i), null);
		}
		if (hf != null)
			hf.setSectionInfo(this);
		headerFooters[kind] = hf;
	}

	public void removeHeaderFooter(int kind) {
		headerFooters[kind] = null;
	}

	public HeaderFooterNode getEvenHeader() {
		return getHeaderFooter(1);
	}

	public HeaderFooterNode getHeader() {
		return getHeaderFooter(2);
	}

	public HeaderFooterNode getOddHeader() {
		return getHeaderFooter(2);
	}

	public HeaderFooterNode getFirstHeader() {
		return getHeaderFooter(3);
	}

	public HeaderFooterNode getEvenFooter() {
		return getHeaderFooter(4);
	}

	public HeaderFooterNode getFooter() {
		return getHeaderFooter(5);
	}

	public HeaderFooterNode getOddFooter() {
		return getHeaderFooter(5);
	}

	public HeaderFooterNode getFirstFooter() {
		return getHeaderFooter(6);
	}

	/** The header or footer of a kind if it has been made, else null. */
	public FooterNode getEvenHeaderElement() {
		return headerFooters[1];
	}

	public FooterNode getOddHeaderElement() {
		return headerFooters[2];
	}

	public FooterNode getFirstHeaderElement() {
		return headerFooters[3];
	}

	public FooterNode getEvenFooterElement() {
		return headerFooters[4];
	}

	public FooterNode getOddFooterElement() {
		return headerFooters[5];
	}

	public FooterNode getFirstFooterElement() {
		return headerFooters[6];
	}

	public Border2 getBorders() {
		return borders;
	}

	public FillStyle getFillStyle() {
		return fillStyle;
	}

	public String getType() {
		return type;
	}

	// ---- children

	public void addBlock(Object block) {
		append((UofNode) block, null);
	}

	public void appendBlock(Object block) {
		append((UofNode) block, null);
	}

	public void addParagraph(Paragraph2 paragraph) {
		append(paragraph, null);
	}

	public void appendParagraph(Object paragraph) {
		append((UofNode) paragraph, null);
	}

	public void addPageStyle(Paragraph2 paragraph) {
		append(paragraph, null);
	}

	public void addSectionStyle(Table table) {
		append(table, null);
	}

	public PageSection getPageItem(long position) {
		return getChildAt(position);
	}

	/**
	 * The paragraph at the offset; inside a table, the table's paragraph at that offset.
	 */
	public Paragraph2 getParagraphAt(long position) {
		PageSection s = getChildAt(position);
		if (s instanceof Table)
			return ((Table) s).getCell(position);
		return (Paragraph2) s;
	}

	public void appendNode(PageSection node) {
		append((UofNode) node, null);
	}

	public void insertChild(int index, PageSection node) {
		insert(index, (UofNode) node, null);
	}

	public void insertChild(int index, UofNode node, UndoGroup undo) {
		insert(index, node, undo);
	}

	/**
	 * Paragraphs and tables at a paragraph's start go in as siblings; a table inside a paragraph
	 * splits it; anything else goes into the paragraph (or table) at the offset, so a table's
	 * start, which is its first cell's start, puts them into that cell. A row's end mark is in no
	 * cell: the table's insertElement moves it on to the next row's first cell, and the table's
	 * end, its last row's end mark, goes on to what follows the table.
	 */
	public void insertNode(long offset, PageSection node, UndoGroup undo) {
		PageSection child = getChildAt(offset);
		if (child instanceof Table && offset == child.getEndOffset())
			child = getChildAt(++offset);
		if (child == null) {
			insert(getContext(), (UofNode) node, undo);
		} else if ((node instanceof Paragraph2 || node instanceof Table) && child instanceof Paragraph2 && offset == child.getStartOffset()) {
			insert(indexOfChild(offset), (UofNode) node, undo);
		} else if (node instanceof Table && child instanceof Paragraph2) {
			Paragraph2 paragraph = (Paragraph2) child;
			paragraph.splitSection(offset, undo);
			paragraph.appendEndMarker(undo);
			insert(indexOf((UofNode) paragraph) + 1, (UofNode) node, undo);
		} else if (child instanceof Paragraph2) {
			((Paragraph2) child).insertAt(offset, node, undo);
		} else {
			((Table) child).insertElement(offset, node, undo);
		}
	}

	public void removeChild(UofNode node, UndoGroup undo) {
		remove(node, undo);
	}

	public int childCount() {
		return getContext();
	}

	public int getChildCount() {
		return getContext();
	}

	public int nodeCount() {
		return getContext();
	}

	public int getCount() {
		return getContext();
	}

	public int getElementCount() {
		return getContext();
	}

	public int size() {
		return getContext();
	}

	public UofNode getChildNode(int index) {
		return getChild(index);
	}

	public UofNode lastChild() {
		return getLastChild();
	}

	/**
	 * Moves the children of the other section to the end of this one; where this one's last
	 * paragraph lost its section break, it takes the next paragraph as on a deleted paragraph mark,
	 * or a plain mark where a table follows, which no paragraph joins.
	 */
	public void merge(Section other, UndoGroup undo) {
		PageSection last = (PageSection) getLastChild();
		while (other.getContext() > 0) {
			UofNode child = other.getChild(0);
			other.removeChild(child, undo);
			append(child, undo);
		}
		if (last != null && last.canMerge((PageSection) last.getNext()))
			last.insertSection((PageSection) last.getNext(), undo);
		else if (last instanceof Paragraph2 && last.getNext() instanceof Table)
			((Paragraph2) last).appendEndMarker(undo);
	}

	/**
	 * The section read after this one follows it: the last paragraph ends with a section break
	 * tied to the other section in place of its plain end.
	 */
	public void appendSection(Section other, Object undo) {
		if (getLastChild() instanceof Paragraph2)
			((Paragraph2) getLastChild()).setTagged(other, (UndoGroup) undo);
	}

	/** The first section of a document appended after this one follows it, as a section read does. */
	public void adoptSection(Section other, Object undo) {
		appendSection(other, undo);
	}

	/**
	 * Drops the children from the index on.
	 */
	public void truncate(int index) {
		while (getContext() > index)
			removeAt(getContext() - 1, null);
	}

	// ---- editing by offset

	public void deleteRange(long start, long end, UndoGroup undo) {
		setRange(start, end, undo);
	}

	public void splitAt(long offset, UndoGroup undo) {
		splitSection(offset, undo);
	}

	/**
	 * Character attributes go on the runs inside [start, end): a paragraph splits its runs at the
	 * ends of the range, as do the paragraphs of a table's cells; other blocks apply them to their
	 * content in the range.
	 */
	public void setCharacterAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		for (int i = 0; i < getContext(); i++) {
			PageSection block = (PageSection) getChild(i);
			if (block.getEndOffset() < start)
				continue;
			if (block.getStartOffset() >= end)
				break;
			if (block instanceof Paragraph2)
				((Paragraph2) block).applyRangeStyle(start, end, attrs, undo);
			else if (block instanceof Table)
				((Table) block).applyRangeTextStyle(start, end, attrs, undo);
			else
				((ContainerNode) block).applyRange(start, end, attrs, undo);
		}
	}

	/**
	 * Paragraph-level attributes go on every paragraph the range touches, inside tables too.
	 */
	public void setParagraphAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		List paragraphs = new ArrayList();
		collectByClass(Paragraph2.class, paragraphs);
		for (int i = 0; i < paragraphs.size(); i++) {
			Paragraph2 p = (Paragraph2) paragraphs.get(i);
			if (p.getEndOffset() >= start && p.getStartOffset() <= end)
				p.addAttributes(attrs, undo);
		}
	}

	public void setEmptyParagraphAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		setParagraphAttributes(start, end, attrs, undo);
	}

	public void setTabAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		setParagraphAttributes(start, end, attrs, undo);
	}

	public void setBorderAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		setParagraphAttributes(start, end, attrs, undo);
	}

	public void setShadingAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		setParagraphAttributes(start, end, attrs, undo);
	}

	public void setSectionAttributes(DomNode attrs, UndoGroup undo) {
		addAttributes(attrs, undo);
	}

	public void setColumnAttributes(DomNode attrs, UndoGroup undo) {
		addAttributes(attrs, undo);
	}

	/** The tables the range touches. */
	List tablesIn(long start, long end) {
		List tables = new ArrayList();
		for (int i = 0; i < getContext(); i++) {
			UofNode n = getChild(i);
			if (n instanceof Table) {
				Table t = (Table) n;
				if (t.getEndOffset() >= start && t.getStartOffset() <= end)
					tables.add(t);
			}
		}
		return tables;
	}

	public void setTableAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		List tables = tablesIn(start, end);
		for (int i = 0; i < tables.size(); i++)
			((Table) tables.get(i)).addAttributes(attrs, undo);
	}

	public void setCellAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		List tables = tablesIn(start, end);
		for (int i = 0; i < tables.size(); i++)
			((Table) tables.get(i)).applyRangeCells(start, end, attrs, undo);
	}

	public void setRowAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		List tables = tablesIn(start, end);
		for (int i = 0; i < tables.size(); i++)
			((Table) tables.get(i)).applyRangeRows(start, end, attrs, undo);
	}

	public void setTableBorders(long start, long end, DomNode attrs, boolean whole, UndoGroup undo) {
		List tables = tablesIn(start, end);
		for (int i = 0; i < tables.size(); i++)
			((Table) tables.get(i)).applyRangeBorder(start, end, attrs, undo);
	}

	public UndoGroup setTableProperties(long start, long end, DomNode attrs, boolean whole, UndoGroup undo) {
		setTableAttributes(start, end, attrs, undo);
		return undo;
	}

	public UndoGroup setCellProperties(long start, long end, DomNode attrs, boolean whole, UndoGroup undo) {
		setCellAttributes(start, end, attrs, undo);
		return undo;
	}

	public UndoGroup setRowProperties(long start, long end, DomNode attrs, boolean whole, UndoGroup undo) {
		setRowAttributes(start, end, attrs, undo);
		return undo;
	}

	public UndoGroup setColumnProperties(long start, long end, DomNode attrs, boolean whole, UndoGroup undo) {
		setCellAttributes(start, end, attrs, undo);
		return undo;
	}

	/**
	 * Frame and image attributes apply to the objects anchored in the range, which sit in the
	 * runs.
	 */
	public void setFrameAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		applyRange(start, end, attrs, undo);
	}

	public void setImageAttributes(long start, long end, DomNode attrs, UndoGroup undo) {
		applyRange(start, end, attrs, undo);
	}

	public UndoGroup setPageBorder(long start, long end, DomNode attrs, boolean whole, UndoGroup undo) {
		addAttributes(attrs, undo);
		return undo;
	}

	public UndoGroup setHeaderFooter(long start, long end, DomNode attrs, boolean whole, UndoGroup undo) {
		addAttributes(attrs, undo);
		return undo;
	}

	/**
	 * Positions of the text in the section from the offset on, added to the list and returned.
	 */
	public long[] search(String text, long from, List found, byte flags) {
		long[] pos = findPositions(text, from, getEndOffset(), new CellFlags());
		if (found != null && pos != null)
			for (int i = 0; i < pos.length; i++)
				found.add(Long.valueOf(pos[i]));
		return pos;
	}

	public void findItems(long start, long end, int type, List found) {
		collectByType(start, end, type, found);
	}

	public void collectFields(Object found) {
		// Fields hang on the runs as their extra data, not as nodes of the tree.
		collectFonts((List) found);
	}

	public void copyTo(long start, long end, ClipContent clip) {
		getSectionRange(start, end, clip);
	}

	public void clearFormat(long start, long end, DomNode attrs, UndoGroup undo) {
		applyRange(start, end, attrs, undo);
	}

	public void markRange(long start, long end, UndoGroup undo) {
		applyRange(start, end, getAttributes(), undo);
	}

	public void mergeCells(long start, long end, DomNode attrs, boolean whole, UndoGroup undo) {
		List tables = tablesIn(start, end);
		for (int i = 0; i < tables.size(); i++)
			((Table) tables.get(i)).mergeCells(start, end, undo);
	}

	/**
	 * The cell at the edit's start, in a table of this section, splits in two: side by side for
	 * mode 0, one above the other for any other mode. The new cell is returned for its content;
	 * null when no table of this section holds the start.
	 */
	public Row splitCell(RangeTextEdit edit, int mode) {
		List tables = tablesIn(edit.getStart(), edit.getStart());
		if (tables.isEmpty())
			return null;
		Table table = (Table) tables.get(0);
		List before = cellsOf(table);
		table.splitCells(edit.getStart(), edit.getEnd(), mode == 0 ? new int[] {2, 1} : new int[] {1, 2}, edit);
		List added = cellsOf(table);
		added.removeAll(before);
		if (added.isEmpty())
			return null;
		final TableCell cell = (TableCell) added.get(0);
		return new Row() {
			public void replaceContent(Paragraph2 paragraph, RangeTextEdit undo) {
				cell.replaceContent(paragraph, undo);
			}
		};
	}

	/** The table's cells, row by row. */
	private static List cellsOf(Table table) {
		List cells = new ArrayList();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChild(i);
			for (int j = 0; j < row.getChildCount(); j++)
				cells.add(row.getChild(j));
		}
		return cells;
	}

	public PageSection getNodeAt(long pos) {
		// The document looks its paragraphs and tables up by this name.
		return getPageItem(pos);
	}
}
