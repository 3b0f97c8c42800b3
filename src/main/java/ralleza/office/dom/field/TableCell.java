/*
 * Implements a table cell as a container node whose children are paragraphs or nested tables, each
 * covering a span of document offsets. Editing calls (range deletion, insertion, content
 * replacement, attribute changes) pass an UndoGroup down so that changes are recorded as commands
 * when one is given. Grid position is worked out by the owning Table and cached in the cell until
 * positionChanged or setAlignment marks it stale. The border queries combine the cell's own
 * Border2, the table-level border style and the facing border of neighbouring cells in the row
 * below or the column to the right. Span, width and borders are all read through a ParagraphFormat
 * built over the cell's attributes.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import app.office.dom.DomNode;
import app.office.dom.Formattable;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.PropertyValueCommand;
import ralleza.office.text.UndoGroup;

import java.util.List;

public class TableCell extends ContainerNode implements PageSetupFactory, Formattable
{

	@Override
	public PageSection copySection() {
		return this;
	}

	/** 构造一个单元格。 */
	public TableCell()
	{
		// 一个不能为空的单元格, 我们首先给它一个段落.
		this.addNode(new Paragraph2());
	}

	public TableCell(float width)
	{
		// 一个不能为空的单元格, 我们首先给它一个段落.
		this.addNode(new Paragraph2());
		// The default paragraph is added first, so a cell built with a width still starts with one
		// child before the width is written into its format.
		this.getFormat().setWidthValue(width);
	}

	@Override
	public void addPageStyle(Paragraph2 paragraph)
	{
		this.addNode(paragraph);
	}

	@Override
	public void addSectionStyle(Table table)
	{
		this.addNode(table);
	}

	/**
	 * 读取单元格的格式设置。
	 * @return 返回单元格的格式设置。
	 */
	public ParagraphFormat getFormat()
	{
		// A new ParagraphFormat view is built on every call, so callers always see the attributes
		// as they are at that moment.
		ParagraphFormat format = new ParagraphFormat(getAttributes());
		format.setNumbering(this);
		return format;
	}

	@Override
	public int getSectionIndex()
	{
		return 23;
	}

	//返回起止offset范围内的单元格内容
	@Override
	public PageSection getSectionRange(long start, long end, ClipContent options)
	{
		//不与起止offset范围相交时返回null
		if (end <= this.getStartOffset() || start > getEndOffset())
		{
			// The test uses end <= start offset but start > end offset, so a range that starts
			// exactly on this cell's end offset still counts as touching it.
			return null;
		}

		TableCell cell = new TableCell();
		ParagraphFormat format = cell.getFormat();
		// Fallback is switched off before copying, presumably so the copy receives only the values
		// copied from this cell's format.
		format.setFallbackEnabled(false);
		format.copyFrom(this.getFormat());
		// The constructor's default paragraph is dropped so that the copied children are the
		// cell's only content.
		cell.removeNodeAt(0);

		// Full coverage needs end to reach at least one past getEndOffset; a range ending exactly
		// on the end offset takes the partial path below.
		if (start <= getStartOffset() && end >= getEndOffset() + 1)
		{
			for (int i = 0; i < this.getChildCount(); i++)
			{
				PageSection child = (PageSection) this.getChild(i);

				if(child != null){
					cell.addNode(child.getSectionRange(start, end, options));
				}else{
					// A null child is replaced by an empty paragraph so the copied cell keeps one
					// child per original child.
					cell.addNode(new Paragraph2());//段落为空时，生成一个空的段落
				}
			}

			return cell;
		}

		for (int i = 0; i < this.getChildCount(); i++)
		{
			PageSection child = (PageSection) this.getChild(i);

			// Children are in offset order, so the first child starting at or after end means that
			// none of the later children can overlap either.
			if (child.getStartOffset() >= end)
			{
				break;
			}

			// Children ending before start are skipped; every child from here up to the break is
			// cut to the range by its own getSectionRange.
			if (child.getEndOffset() >= start)
			{
				cell.addNode(child.getSectionRange(start, end, options));
			}
		}

		return cell;
	}



	@Override
	public PageSection getPageItem(final long start)
	{
		return super.getChildAt(start);
	}


	//根据偏移量获取
	@Override
	public Paragraph2 getPageStyle(final long offset)
	{
		// A nested table is not returned as-is; the table resolves the offset to the paragraph
		// inside its own cells.
		PageSection child = super.getChildAt(offset);
		if (child == null)
		{
			return null;
		}
		if (child instanceof Table)
		{
			Table table = (Table) child;
			return table.getCell(offset);
		}
		Paragraph2 paragraph = (Paragraph2) child;
		return paragraph;
	}

	public void replaceElement(final PageSection newElement, final UndoGroup undo)
	{
		if (this.getChildCount() == 1)//该单元格只含有一个子项
		{
			PageSection child = (PageSection) this.getChild(0);

			// A lone paragraph of length 1 is removed before the new element is inserted, so the
			// new element takes its place instead of following it.
			if (child instanceof Paragraph2 && ((Paragraph2) child).getLength() == 1)
			{
				this.remove2((UofNode) child, undo);//移除该段落
			}
		}

		// the merged cell's paragraph (or table) goes in as a child; insertSection only merges a cell
		super.insertNodes(new PageSection[] { newElement }, undo);
	}



	public Sentence getTextRangeAt(final long start)
	{
		PageSection child = super.getChildAt(start);
		Sentence range = null;

		if (child instanceof Paragraph2)
		{
			Paragraph2 paragraph2 = (Paragraph2) child;
			// The result stays null when no child is found at the offset or the child is of
			// another type.
			range = paragraph2.findRun(start);
		}
		else if (child instanceof Table)
		{
			Table table = (Table) child;
			range = table.getTextRangeAt(start);
		}
		return range;
	}

	@Override
	public void setRange( long start, long end, final UndoGroup undo)
	{
		//如果结束下标超出本节段结尾下标，以本属级结尾下标为准。
		if (end > this.getEndOffset())
		{
			// For example, a request of 5..40 on a cell spanning 10..30 becomes 10..30 after this
			// clamp and the next one.
			end = this.getEndOffset();
		}

		// A range that begins before this cell is taken from the cell's start.
		if (start < this.getStartOffset())
		{
			start = this.getStartOffset();
		}

		// An empty range sitting on the cell's last offset has nothing to remove.
		if (this.getEndOffset() == end && start == end)
		{
			return;
		}

		//如果结束的下标在本级段落起始下标之前，则不处理(可能是空操作)。
		if (end <= this.getStartOffset())
		{
			return;
		}

		PageSection startSection = this.getChildAt(start);
		int startIndex = this.indexOf((UofNode) startSection);
		PageSection endSection = this.getChildAt(end);
		int endIndex = this.indexOf((UofNode) endSection);

		if (startIndex == endIndex)
		{
			// Both ends fall in the same child, which trims the range itself.
			startSection.setRange(start, end, undo);
		}
		else
		{
			if (endSection.getStartOffset() < end)
			{
				// The end child loses only its leading part, from its own start up to end.
				endSection.setRange(endSection.getStartOffset(), end, undo);
			}

			// Children strictly between the two ends are removed; each removal shifts the list, so
			// the index stays at startIndex + 1. With startIndex 1 and endIndex 4, two removals at
			// index 2 take the original children 2 and 3.
			for (int i = (endIndex - startIndex - 1); i > 0; --i)
			{
				this.remove2(this.getChild(startIndex + 1), undo);
			}

			if (start == startSection.getStartOffset())
			{
				// The start child is covered from its very beginning, so it is removed outright
				// and the trimmed end child moves into its slot.
				this.remove2(this.getChild(startIndex), undo);
			}
			else
			{
				startSection.setRange(start, end, undo);
				// The start child keeps its head and takes in the rest of the end child, joining
				// the two across the deleted range.
				startSection.insertSection(endSection, undo);
			}
		}
	}

	@Override
	public PageSection getNextSection()
	{
		TableCell cell = new TableCell();
		// The default paragraph is removed so that only the derived children remain.
		cell.removeNodeAt(0);
		for (int i = 0; i < this.getChildCount(); i++)
		{
			cell.addNode(((PageSection) this.getChild(i)).getNextSection());
		}
		// Goes through the overridden setAttributes with a null undo, so no undo command is
		// recorded for the new cell.
		cell.setAttributes(this.getAttributes().getFirstChild(), null);

		return cell;
	}


	@Override
	public String formatPageNumber(final int level)
	{
		// Builds a debug dump: each level adds "--" (level 2 gives "----"), then the cell's
		// offsets, grid position, spans, child count and width, followed by each child at level +
		// 1.
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < level; i++)
		{
			sb.append("--");
		}
		sb.append("单元格:[").append(this.getStartOffset()).append("~").append(this.getEndOffset()).append("]");
		sb.append("列起:").append(this.getColumnStart()).append(",");
		sb.append("行起:").append(this.getRowStart()).append(",");
		sb.append("跨列:").append(this.getFormat().getColumnSpan()).append(",");
		sb.append("跨行:").append(this.getFormat().getRowSpan()).append("");
		sb.append("子对象数:").append(this.getChildCount());
		sb.append("宽度:[").append(this.getFormat().getWidthValue()).append("]");
		sb.append("\r\n");
		for (int i = 0; i < this.getChildCount(); i++)
		{
			PageSection child = (PageSection) this.getChild(i);
			if (child instanceof Paragraph2)
			{
				sb.append(((Paragraph2) child).formatPageNumber(level + 1));
			}
			else
			{
				// Any child that is not a Paragraph2 is treated as a Table here.
				sb.append(((Table) child).formatPageNumber(level + 1));
			}
		}
		return sb.toString();
	}

	public void insertElement(final long start, final PageSection newElement, final UndoGroup undo)
	{
		PageSection child = this.getChildAt(start);

		if (newElement instanceof Paragraph2)
		{
			Paragraph2 paragraph = (Paragraph2) newElement;

			// An element starting exactly at a child's start is placed before that child, without
			// splitting it.
			if (start == child.getStartOffset())
			{
				this.insert(this.indexOfChild(start), (UofNode) paragraph, undo);
			}
			else if (child instanceof Paragraph2)
			{
				((Paragraph2) child).insertAt(start, paragraph, undo);
			}
			else
			{
				((Table) child).insertAt(start, (PageSection) paragraph, undo);
			}
		}
		else if (newElement instanceof Table)
		{
			Table table = (Table) newElement;

			if (start == child.getStartOffset())
			{
				this.insert(this.indexOfChild(start), (UofNode) table, undo);
			}
			else if (child instanceof Paragraph2)
			{
				Paragraph2 paragraph = (Paragraph2) child;
				// Split the paragraph at start and close off its first part. The table's
				// getNextSection result is then inserted right after that first part.
				paragraph.splitSection(start, undo);
				// The first half is closed off so that it stays a whole paragraph ahead of the
				// inserted table.
				paragraph.appendEndMarker(undo);
				// What goes in is the result of getNextSection on the new table rather than the
				// table object passed in.
				this.insert(this.indexOf((UofNode) paragraph) + 1, (UofNode) newElement.getNextSection(), undo);
			}
			else if (child instanceof Table)
			{
				((Table) child).insertAt(start, newElement, undo);
			}
		}
		else
		{
			if (child instanceof Paragraph2)
			{
				((Paragraph2) child).insertAt(start, newElement, undo);
			}
			else
			{
				((Table) child).insertAt(start, newElement, undo);
			}
		}
		// Each branch above ends here, so every insertion marks the cell modified.
		this.setModified(true);
	}

	public int getRowStart()
	{
		// A cell outside a table reports row 0; getColumnStart does the same.
		if (this.getTable() == null)
		{
			return 0;
		}

		if (rowStale)
		{
			// Both positions are recomputed together, but only the row flag is cleared, so the
			// column flag still causes one more recomputation in getColumnStart.
			columnStart = this.getTable().columnIndexOf(this);
			rowStart = this.getTable().rowIndexOf(this);
			rowStale = false;
		}

		return rowStart;
	}

	/** The table's cells or spans changed: the row and column are found again on the next read. */
	void positionChanged()
	{
		// Only marks the cache; the Table lookups run on the next getRowStart or getColumnStart
		// call.
		columnStale = true;
		rowStale = true;
	}

	public int getColumnStart()
	{
		if (this.getTable() == null)
		{
			return 0;
		}

		if (columnStale)
		{
			columnStart = this.getTable().columnIndexOf(this);
			rowStart = this.getTable().rowIndexOf(this);
			columnStale = false;
		}

		return columnStart;
	}


	@Override
	public boolean setContext(PageSection endPara)
	{
		return false;
	}

	public void onLayoutChanged(long offset, int type,int offLen, UndoGroup undo)
	{
	}

	public void applyAttributes(DomNode atts, UndoGroup undo)
	{
		this.setAttributes(atts, undo);
	}

	/**
	 * The column the cell starts in, the same as getColumnStart.
	 */
	public int getColumnIndex()
	{
		return getColumnStart();
	}

	/**
	 * The row the cell starts in, the same as getRowStart.
	 */
	public int getRowIndex()
	{
		return getRowStart();
	}

	public int getColumnSpan()
	{
		return this.getFormat().getColumnSpan();
	}

	@Override
	public int getRowSpan()
	{
		return this.getFormat().getRowSpan();
	}

	public boolean intersects(int startRow, int startColumn, int endRow, int endColumn)
	{
		// Rows are checked only by the start row, so a cell counts only if it starts within
		// startRow..endRow inclusive; span is ignored.
		if (this.getRowStart() < startRow)
		{
			return false;
		}
		if (this.getRowStart() > endRow)
		{
			return false;
		}
		// Columns are half-open: a cell at column 2 with span 2 covers 2..3, so it misses
		// startColumn 4 (2+2 <= 4) and endColumn 2 (2 >= 2).
		if (this.getColumnStart() + this.getColumnSpan() <= startColumn)
		{
			return false;
		}
		if (this.getColumnStart() >= endColumn)
		{
			return false;
		}
		return true;
	}

	@Override
	public void setAttributes(final DomNode atts, final UndoGroup undo)
	{
		// The previous attribute parent is taken before the copy so the undo command can hold both
		// the old and new formats.
		DomNode old = getAttributes().getParent();
		this.getFormat().copyFrom(atts);
		// Key -3 is set directly on the attributes when present, in addition to the format copy.
		if (atts.contains(-3))
		{
			this.getAttributes().set(-3, atts.get(-3));
		}
		if (undo != null)
		{
			undo.addCommand(new PropertyValueCommand(this, new ParagraphFormat(
					old), new ParagraphFormat(this.getAttributes().getParent())));
		}
	}

	public boolean hasLeadingBorder()
	{
		// When the table's column width info has width 0 and the table's own top line applies to
		// this first-row cell, the cell draws no top line of its own.
		if (this.hasFirstRowBorder() && this.getTable().getColumnWidthInfo().getWidth() == 0) return false;
		boolean hasLine = false;
		// Without a border of its own, the table-level border style decides whether the line is
		// drawn.
		Border2 border = this.getFormat().getBorder();
		if (border == null)
		{
			Table table = this.getTable();
			border = table.getColumnWidthInfo().getBorderStyle();
			if (border.getDiagonal1() != null)
			{
				hasLine = border.getDiagonal1().isVisible();
			}
		}
		else
		{
			if (border.getTop() != null)
			{
				hasLine = border.getTop().isVisible();
			}
		}
		return hasLine;
	}

	public boolean hasBottomBorder()
	{
		return hasBottomBorderAt(0);
	}

	public LineStyle getBottomBorderStyleAt(final int index)
	{

		// Looks up the cells in the row just below this cell's span, across its columns, and
		// returns the top line of the one at index; index must be within that list.
		return ((TableCell) getTable().getBottomCells(this.getRowStart() + this.getRowSpan(), this.getColumnStart(),
				this.getColumnSpan()).get(index)).getFormat().getBorder().getTop();
	}

	public boolean hasBottomBorderAt(final int index)
	{
		// As with the leading border, a table-level bottom line on the last row takes over from
		// the cell's own line when the width is 0.
		if (this.hasLastRowBorder() && this.getTable().getColumnWidthInfo().getWidth() == 0) return false;
		TableCell neighbor;
		boolean hasLine = false;
		Border2 border = this.getFormat().getBorder();
		if (border != null)
		{
			if (border.getBottom() != null)
			{
				hasLine = border.getBottom().isVisible();
			}
		}
		else
		{
			Table table = this.getTable();
			border = table.getColumnWidthInfo().getBorderStyle();
			if (border.getDiagonal1() != null)
			{
				hasLine = border.getDiagonal1().isVisible();
			}
		}

		if (hasLine)
		{
			// With nonzero cell spacing, a visible line stays only if the cell below also shows
			// its top line; cells reaching the table end have no such neighbour.
			if (!(this.getTable().getColumnWidthInfo().getCellSpacing() == 0) && !this.reachesTableEnd())
			{

				List<TableCell> confCells = this.getTable().getCellsInRow(this.getRowStart() + this.getRowSpan(),
						this.getColumnStart(), this.getColumnSpan());
				// An index past the neighbouring cells leaves the cell's own answer in place.
				if (index < confCells.size())
				{
					neighbor = confCells.get(index);
					border = neighbor.getFormat().getBorder();
					if (border != null)
					{
						if (border.getTop() != null)
						{
							hasLine &= border.getTop().isVisible();
						}
					}
				}
			}
		}
		else
		{
			// A cell spanning several columns without its own line takes the answer from the top
			// line of the neighbour at index.
			if (this.getColumnSpan() > 1 && !(this.getTable().getColumnWidthInfo().getCellSpacing() == 0))
			{
				List<TableCell> confCells = this.getTable().getCellsInRow(this.getRowStart() + this.getRowSpan(),
						this.getColumnStart(), this.getColumnSpan());
				if (index < confCells.size())
				{
					neighbor = confCells.get(index);
					border = neighbor.getFormat().getBorder();
					if (border != null)
					{
						if (border.getTop() != null)
						{
							hasLine = border.getTop().isVisible();
						}
					}
				}
			}
		}
		return hasLine;
	}

	public LineStyle getRightBorderStyleAt(final int index)
	{
		// Mirrors getBottomBorderStyleAt for the column just right of this cell's span, reading
		// the neighbour's left line.
		return ((TableCell) getTable().getRightCells(this.getColumnStart() + this.getColumnSpan(), this.getRowStart(),
				this.getRowSpan()).get(index)).getFormat().getBorder().getLeft();
	}

	public boolean hasRightBorderAt(final int index)
	{
		if (this.hasLastColumnBorder() && this.getTable().getColumnWidthInfo().getWidth() == 0) return false;
		boolean hasLine = false;
		TableCell neighbor;
		Border2 border = this.getFormat().getBorder();
		if (border == null)
		{
			Table table = this.getTable();
			border = table.getColumnWidthInfo().getBorderStyle();
			if (border.getDiagonal2() != null)
			{
				hasLine = border.getDiagonal2().isVisible();
			}
		}
		else if (border.getRight() != null)
		{
			hasLine = border.getRight().isVisible();
		}

		if (hasLine)
		{
			// The rule matches hasBottomBorderAt, with the last cell of the row playing the part
			// of the last row.
			if (!(this.getTable().getColumnWidthInfo().getCellSpacing() == 0) && !this.isLastCell())
			{
				List<TableCell> confCells = this.getTable().getCellsInColumn(
						this.getColumnStart() + this.getColumnSpan(), this.getRowStart(), this.getRowSpan());
				if (index <= confCells.size() - 1)
				{
					neighbor = confCells.get(index);
					border = neighbor.getFormat().getBorder();
					if (border != null)
					{
						if (border.getLeft() != null)
						{
							hasLine &= border.getLeft().isVisible();
						}
					}
				}
			}
		}
		else
		{
			// In this branch hasLine is already false, so the and-assignment cannot make it true.
			if (this.getRowSpan() > 1 && !(this.getTable().getColumnWidthInfo().getCellSpacing() == 0))
			{
				List<TableCell> confCells = this.getTable().getCellsInColumn(
						this.getColumnStart() + this.getColumnSpan(), this.getRowStart(), this.getRowSpan());
				if (index <= confCells.size() - 1)
				{
					neighbor = confCells.get(index);
					border = neighbor.getFormat().getBorder();
					if (border != null)
					{
						if (border.getLeft() != null)
						{
							hasLine &= border.getLeft().isVisible();
						}
					}
				}
			}
		}
		return hasLine;
	}

	public boolean hasRightBorder()
	{
		return hasRightBorderAt(0);
	}

	public boolean hasLeftBorder()
	{
		// A first-column cell draws no left line when the table's own left line applies at width
		// 0.
		if (this.hasFirstColumnBorder() && this.getTable().getColumnWidthInfo().getWidth() == 0) return false;
		boolean hasLine = false;
		Border2 border = this.getFormat().getBorder();
		if (border == null)
		{
			Table table = this.getTable();
			border = table.getColumnWidthInfo().getBorderStyle();
			if (border.getDiagonal2() != null)
			{
				hasLine = border.getDiagonal2().isVisible();
			}
		}
		else
		{
			if (border.getLeft() != null)
			{
				hasLine = border.getLeft().isVisible();
			}
		}
		return hasLine;
	}

	public boolean hasFirstRowBorder()
	{
		// Only cells starting in row 0 can have the table's top line, and only when the column
		// width info has width 0.
		if (this.getRowStart() != 0) return false;
		if (this.getTable().getColumnWidthInfo().getWidth() == 0)
		{
			Border2 border;
			boolean hasLine = false;
			Table table = this.getTable();
			border = table.getColumnWidthInfo().getBorderStyle();
			if (border != null)
			{
				if (border.getTop() != null)
				{
					hasLine = border.getTop().isVisible();
				}
			}
			return hasLine;
		}
		else
		{
			return false;
		}
	}

	public boolean hasLastRowBorder()
	{
		// The table's bottom line applies only to cells whose row span reaches the last row.
		if (!this.reachesTableEnd()) return false;
		if (this.getTable().getColumnWidthInfo().getWidth() == 0)
		{
			Border2 border;
			boolean hasLine = false;
			Table table = this.getTable();
			border = table.getColumnWidthInfo().getBorderStyle();
			if (border != null)
			{
				if (border.getBottom() != null)
				{
					hasLine = border.getBottom().isVisible();
				}
			}
			return hasLine;
		}
		else
		{
			return false;
		}
	}

	public boolean hasFirstColumnBorder()
	{
		// Same rule as hasFirstRowBorder, for column 0 and the table's left line.
		if (this.getColumnStart() != 0) return false;
		if (this.getTable().getColumnWidthInfo().getWidth() == 0)
		{
			Border2 border;
			boolean bl = false;
			Table table = this.getTable();
			border = table.getColumnWidthInfo().getBorderStyle();
			if (border != null)
			{
				if (border.getLeft() != null)
				{
					bl = border.getLeft().isVisible();
				}
			}
			return bl;
		}
		else
		{
			return false;
		}
	}

	public boolean hasLastColumnBorder()
	{
		// Last column here means being the last cell of its row, as isLastCell reports.
		if (!this.isLastCell()) return false;
		if (this.getTable().getColumnWidthInfo().getWidth() == 0)
		{
			Border2 border;
			boolean bl = false;
			Table table = this.getTable();
			border = table.getColumnWidthInfo().getBorderStyle();
			if (border != null)
			{
				if (border.getRight() != null)
				{
					bl = border.getRight().isVisible();
				}
			}
			return bl;
		}
		else
		{
			return false;
		}
	}

	public TableRow getRow()
	{
		// A detached cell has no row, and getTable then also returns null.
		if (this.getParent() == null)
		{
			return null;
		}
		return (TableRow) this.getParent();
	}

	public Table getTable()
	{
		return (getRow() == null) ? null : this.getRow().getTable();
	}

	public boolean isLastRow()
	{
		return this.getTable().isLastRowOf((UofNode) this.getRow());
	}

	/**
	 * 判断单元格是否触到表格的最末行.
	 * @return 是否触到table的最末行.
	 */
	public boolean reachesTableEnd()
	{
		// For example, a cell starting at row 2 with row span 2 in a four-row table gives 2+2 ==
		// 4, so it reaches the end.
		return this.getRowStart() + this.getRowSpan() == this.getTable().getChildCount();
	}

	public boolean isFirstCell()
	{
		// Needs a parent row; a detached cell has none for getRow to return.
		return this.getRow().isFirstChild((UofNode) this);
	}

	public boolean isLastCell()
	{
		return this.getRow().isLastChild((UofNode) this);
	}

	public boolean hasSlashBorder()
	{
		Border2 border = this.getFormat().getBorder();
		// Only the cell's own border counts; the table-level style is not used for diagonals.
		if (border != null && border.getDiagonal1() != null)
		{
			return border.getDiagonal1().isVisible();
		}
		return false;
	}

	public boolean hasBackslashBorder()
	{
		Border2 border = this.getFormat().getBorder();
		if (border != null && border.getDiagonal2() != null)
		{
			return border.getDiagonal2().isVisible();
		}
		return false;
	}

	public void collectParagraphs(List<Paragraph2> paragraphs)
	{
		for (int i = 0; i < this.getChildCount(); i++)
		{
			// Each child adds to the same list through its own collectFonts.
			if (this.getChild(i) instanceof Paragraph2)
			{
				((Paragraph2) this.getChild(i)).collectFonts(paragraphs);
			}
			else
			{
				((Table) this.getChild(i)).collectFonts(paragraphs);
			}
		}
	}

	/** The paragraph takes the place of the cell's whole content. */
	public void replaceContent(Paragraph2 paragraph, UndoGroup undo)
	{
		// Inserting first keeps the cell from ever being empty; the removals then clear everything
		// after index 0.
		this.insert(0, paragraph, undo);
		while (this.getChildCount() > 1)
		{
			this.removeAt(1, undo);
		}
	}

	public void appendText(String text)
	{
		appendTextWithUndo(text, null);
	}

	public void appendTextWithUndo(String text, UndoGroup undo)
	{
		Paragraph2 para = null;
		// Text goes into the last paragraph; if the last child is a table, a new paragraph is
		// added through addNode, which takes no undo group.
		if (this.getLastChild() instanceof Paragraph2)
		{
			para = (Paragraph2) this.getLastChild();
		}
		else
		{
			para = new Paragraph2();
			this.addNode(para);
		}
		para.appendText(text, undo);
	}

	@Override
	public String toString()
	{
		return "单元格：[" + getStartOffset() + "~" + getEndOffset() + "] 位置：" + getIndex();
	}

	public void removeAttributesInRange(long start, long end, final UndoGroup undo)
	{
		// The cell's own attributes are cleared only when the whole cell lies inside start..end.
		if (this.getStartOffset() >= start && this.getEndOffset() <= end)
		{
			if (undo != null)
			{
				// The old parent is read before clear so the undo command can restore it.
				DomNode oldAttributes = this.getAttributes().getParent();
				this.getAttributes().clear();
				undo.addCommand(new PropertyValueCommand(this, new ParagraphFormat(oldAttributes), this.getFormat()));
			}
			else
			{
				this.getAttributes().clear();
			}
		}

		for (int i = 0; i < this.getChildCount(); i++)
		{
			PageSection section = (PageSection) this.getChild(i);//得到一个子项

			// Children come in offset order, so the loop stops at the first child starting after
			// end.
			if (section.getStartOffset() > end)
			{
				break;
			}

			if (section.getEndOffset() >= start)
			{
				if (section instanceof Table)
				{
					((Table) section).removeAllAttributes(start, end, undo);
				}
				else if (section instanceof Paragraph2)
				{
					((Paragraph2) section).removeAllAttributes(start, end, undo);
				}
				else
				{
					// Other child types are reported on standard output and left unchanged.
					System.out.println(getClass().getSimpleName()
							+ " removeAllAttribute(long start, long end, IUndoCollection undo) 当前的对象为：["
							+ section.getClass().getSimpleName() + "]的属性集清除未做处理...请相关人员添加");
				}
			}
		}
	}

	public void applyCellFormat(long start, long end, DomNode atts, boolean reset, final UndoGroup undo)
	{
		// The old value is captured before the copy so the undo command holds both states; both
		// branches below copy the same way.
		DomNode old = this.getFormat().getTable().getParent();
		if (reset)
		{
			this.getFormat().copyFrom(atts);
		}
		else
		{
			this.getFormat().copyFrom(atts);
		}

		if (undo != null)
		{
			undo.addCommand(new PropertyValueCommand(this, new ParagraphFormat(old), new ParagraphFormat(this
					.getAttributes().getParent())));
		}

	}

	public void applyFormatOverwrite(long start, long end, DomNode atts, boolean reset, final UndoGroup undo)
	{
		DomNode old = this.getAttributes().getParent();
		// With reset, existing attributes are cleared first, so values absent from atts do not
		// survive.
		if (reset)
		{
			this.getAttributes().clear();
			this.getFormat().copyFrom(atts);
		}
		else
		{
			this.getFormat().copyFrom(atts);
		}
		if (atts.contains(-3))
		{
			this.getAttributes().set(-3, atts.get(-3));
		}
		if (undo != null)
		{
			undo.addCommand(new PropertyValueCommand(this, new ParagraphFormat(old), new ParagraphFormat(this
					.getAttributes().getParent())));
		}
	}

	public void mergeAdjacentBorders(final DomNode atts)
	{//将边框设置同步到上下左右相邻单元格的对应边
		// Copies each side of the given border onto the facing side of neighbouring cells, so
		// shared edges stay in agreement.
		ParagraphFormat fmt = new ParagraphFormat(atts);
		Border2 border = fmt.getBorder();
		if (border == null)
		{
			return;
		}
		int top = this.getRowStart(), left = this.getColumnStart();
		// bottom and right are exclusive: a cell at row 2 with span 2 has bottom 4, and a cell
		// starting at row 4 within its columns gets this cell's bottom line as its top.
		int bottom = top + this.getRowSpan(), right = left + this.getColumnSpan();

		Table table = this.getTable();
		for (int i = 0; i < table.getChildCount(); i++)
		{
			UofNode node = table.getChild(i);
			if (!(node instanceof TableRow))
			{
				continue;
			}
			TableRow row = (TableRow) node;
			for (int j = 0; j < row.getChildCount(); j++)
			{
				node = row.getChild(j);
				if (!(node instanceof TableCell))
				{
					continue;
				}
				TableCell cell = (TableCell) node;
				int top2 = cell.getRowStart(), left2 = cell.getColumnStart();
				int bottom2 = top2 + cell.getRowSpan(), right2 = left2 + cell.getColumnSpan();
				Border2 temp = cell.getFormat().getBorder();
				// Cells lying within this cell's columns are matched as upper or lower neighbours;
				// otherwise, cells within its rows are matched as left or right neighbours.
				if (left <= left2 && right2 <= right)
				{
					if (bottom2 == top) //改此单元格下边框
					{
						if (temp == null)
						{
							// A fresh border is created here and stored on the cell after the loop body.
							temp = Border2.newUnset();
						}
						temp.setBottom(border.getTop());
					}
					else if (top2 == bottom)
					{
						if (temp == null)
						{
							temp = Border2.newUnset();
						}
						temp.setTop(border.getBottom());
					}
				}
				else if (top <= top2 && bottom2 <= bottom)
				{ //改此单元格左右边框
					if (right2 == left)
					{
						if (temp == null)
						{
							temp = Border2.newUnset();
						}
						temp.setRight(border.getLeft());
					}
					else if (left2 == right)
					{
						if (temp == null)
						{
							temp = Border2.newUnset();
						}
						temp.setLeft(border.getRight());
					}
				}
				// A new border is stored only on a cell that had none; an existing border is
				// changed through the object getBorder returned.
				if (temp != null && cell.getFormat().getBorder() == null)
				{
					cell.getFormat().setBorder(temp);
				}
			} // for j
		} // for i
	}


	//将底边框的样式向下复制
	public void propagateBottomBorder(final DomNode atts){

		ParagraphFormat fmt = new ParagraphFormat(atts);
		Border2 border = fmt.getBorder();
		if (border == null)
		{
			return;
		}

		// The next sibling's left line follows this cell's right line unless this cell's index is
		// the parent's getContext() minus one; a sibling without a border is left alone.
		if (fmt.getBorder() != null && this.getIndex() != this.getParent().getContext() - 1){//先处理右边的相邻项
			UofNode node = this.getNext();
			if (node != null && node instanceof TableCell){
				Border2 temp = ((TableCell) node).getFormat().getBorder();
				if (temp != null)
					temp.setLeft(border.getRight());
			}
		}


		LineStyle bottomline = border.getBottom();

		TableRow row = (TableRow) getParent();
		int tRowsCnt = row.getParent().getContext();
		// Nothing is propagated below the row whose index is the table's getContext() minus one.
		if (row.getIndex() == tRowsCnt - 1) return;
		row = (TableRow) row.getNext();
		if (row == null) return;



		int srcCellLeft = this.getColumnStart(), srcCellRight = srcCellLeft + this.getColumnSpan();

		for (int i = 0; i < row.getChildCount(); i++) {
			UofNode node = row.getChild(i);
			if (!(node instanceof TableCell)) continue;
			TableCell cell = (TableCell) node;

			int tCellLeft  = cell.getColumnStart(), tCellRight =  tCellLeft + cell.getColumnSpan();

			// Only cells lying wholly inside this cell's columns take its bottom line as their
			// top; cells without a border get a new one.
			if (srcCellLeft <= tCellLeft && tCellRight <= srcCellRight)								{
				Border2 temp = cell.getFormat().getBorder();
				if (temp == null){//单元格没有边框时新建一个
					final Border2 tBorder = Border2.newUnset();
					tBorder.setTop(bottomline);
					cell.getFormat().setBorder(tBorder);
				}else{
					temp.setTop(bottomline);
				}
			}

			// Cells are in column order, so once a cell starts at or past this cell's right edge
			// the rest are skipped.
			if (srcCellRight <= tCellLeft)
				break;
		}

	}


	@Override
	public float getWidth() {
		return this.getFormat().getWidthValue();
	}

	@Override
	public void setPreferredHeight(float preferredHeight) {
		getFormat().setWidthValue(preferredHeight);

	}

	@Override
	public boolean isFixed() {
		// Reports the format's fill mode.
		return this.getFormat().getFillMode();
	}



	@Override
	public void setAlignment(final int alignment)
	{
		this.getFormat().setColumnSpan(alignment);

		// Only the column cache is marked, since the value written here is the column span; the
		// row cache stays valid.
		columnStale = true;
	}

	@Override
	public int getGridSpan() {
		return this.getFormat().getColumnSpan();
	}

	/**
	 * Minimum sizes are held only in these fields; nothing in this cell reads them back except the
	 * two getters.
	 */
	private float minHeight;
	private float minWidth;
	@Override
	public void setMinHeight(float minHeight) {
		this.minHeight=minHeight;
	}

	public float getMinHeight() {
		return minHeight;
	}

	@Override
	public void setMinWidth(float minWidth) {
		this.minWidth=minWidth;
	}

	public float getMinWidth() {
		return this.minWidth;
	}

	/**
	 * The cached grid position starts stale, so the first getRowStart or getColumnStart call asks
	 * the table.
	 */
	private int columnStart = 0;
	private int rowStart = 0;
	private boolean columnStale = true;
	private boolean rowStale = true;
}
