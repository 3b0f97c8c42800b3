/*
 * Models one table row as a container of TableCell children, addressed by character offsets. Range
 * operations such as setRange, clearAttributes, getSectionRange and getCellAt find the cells whose
 * inclusive [start, end] offsets overlap the range and hand the work to them. Row settings live in
 * the node's attributes and are reached through RowProperties wrappers. When an UndoGroup is
 * given, attribute changes record a PropertyValueCommand pairing wrappers of the attribute node's
 * parent from before and after the change.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import app.office.dom.DomNode;
import app.office.dom.Formattable;
import app.office.dom.FormattableContainer;
import ralleza.office.text.PropertyValueCommand;
import ralleza.office.text.UndoGroup;

import java.util.List;

public class TableRow extends ContainerNode implements FormattableContainer, app.office.dom.RowElement {
	
	/**
	 * getIfAttached returns this row only while this is true; it starts false.
	 */
	private boolean attached = false;
	
	public Table getTable() {
		if(getParent() ==null) {
			return null;
		}
		return (Table) getParent();
	}
	
	@Override
	public boolean canMerge(PageSection context) {
		return false;
	}
	
	public RowProperties getRowProperties() {
		// Each call builds a new RowProperties wrapper over getAttributes().
		return new RowProperties(getAttributes());
	}

	@Override
	public void addAttributes(DomNode pro, UndoGroup undo) {
		// The parent is captured before copying so the undo command can pair the before and after
		// states. Key -3 lies outside the range RowProperties accepts, so it is copied separately.
		DomNode old = getAttributes().getParent();
		getRowProperties().copyFiltered(pro);
		if (pro.contains(-3)) {
			getAttributes().set(-3,
					pro.get(-3));
		}
		if (undo != null) {
			undo.addCommand(new PropertyValueCommand(this,
					new RowProperties(old), new RowProperties(getAttributes()
							.getParent())));
		}
		
	}

	@Override
	public void setAttributes(DomNode value, UndoGroup undo) {
		// Unlike addAttributes, the attributes are cleared and replaced by value before the undo
		// command is built.
		DomNode old = this.getAttributes().getParent();
		getAttributes().clear();
		getAttributes().appendChild(value);
		DomNode newNode = this.getAttributes().getParent();
		undo.addCommand(new PropertyValueCommand(this,new RowProperties(old),new RowProperties(newNode)));
	}

	@Override
	public long getLength() {
		return super.getLength() + 1; // 多一格 '表格行'结束标记
	}
	
	public Sentence getCellAt(long offset) {
		// Returns from the first cell whose inclusive range holds the offset, so where one cell
		// ends on the offset the next one starts on, the earlier cell wins.
		for(int i=0;i<childCount();i++) { // 表行下的表格无Sentence
			TableCell cell = (TableCell) getChild(i);
			if(cell.getStartOffset()<=offset && offset<=cell.getEndOffset()){
				return cell.getTextRangeAt(offset);
			}
		}
		return null;
	}
	
	public Paragraph2 getParagraphAt(long offset){
		PageSection section = super.getChildAt(offset);
		if(section==null) return null;
		return ((TableCell)section).getPageStyle(offset);
	}
	
	public int getColumnSpanSum() {
		// Sums each cell's column span; cells with spans 1, 2 and 1 give 4.
		int span = 0;
		for(int i=0;i<childCount();i++){
			TableCell cell = (TableCell) getChild(i);
			span += cell.getFormat().getColumnSpan();
		}
		return span;
	}
	
	
	/**
	 * 对与[start,end]相交的单元格设置范围
	 */
	@Override
	public void setRange(long start, long end, UndoGroup undo) {
		if(start==end && getEndOffset()==end) { // 只是落在表格行结束位置上
			return;
		}
		
		// Walks cells from last to first and stops at the first cell that ends before start. For
		// example, with cells [0,4], [5,9] and [10,14] and range 6..7, the last cell fails the
		// start test, the middle one is set, and the first ends at 4 < 6, which stops the loop.
		for(int i=childCount()-1;i>-1;i--) { // 表行下的表格无Sentence
			TableCell cell = (TableCell) getChild(i);
			if(cell.getEndOffset()< start) break;
			if (cell.getStartOffset() <= end) {
				cell.setRange(start, end, undo);
			}
		}
	}

	@Override
	public PageSection getNextSection() {
		// Builds a fresh row from each cell's next section and copies this row's first attribute
		// child without recording undo.
		TableRow row = new TableRow();
		for (int i = 0; i < childCount(); i++) {
			TableCell cell = (TableCell) getChild(i);
			row.addNode(cell.getNextSection());
		}
		row.addAttributes(getAttributes().getFirstChild(), null);
		return row;
	}
	
	@Override
	public String formatPageNumber(int deep) {
		// Dumps the row indented by one "--" per depth level, its cells at depth + 1, then the
		// summed cell widths at the row's own depth.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < deep; i++) {
			buffer.append("--");
		}
		buffer.append("当前行号：" + getIndex() + " 表行:[" + getStartOffset() + "~"
				+ getEndOffset() + "]单元格数:"+childCount() +"\r\n");
		float summerWidth =0;
		deep++;
		for (int i = 0; i < childCount(); i++) {
			TableCell cell = (TableCell)getChild(i);
			buffer.append(cell.formatPageNumber(deep));
			summerWidth+=cell.getFormat().getWidthValue();
		}
		deep--;
		
		for (int i = 0; i < deep; i++) {
			buffer.append("--");
		}
		buffer.append("所有单元格宽度:"+summerWidth+"\n");
		return buffer.toString();
	}

	/** 截取[start,end]范围内的表格行副本 */
	@Override
	public PageSection getSectionRange(long start, long end, ClipContent clip) {
		// A range ending exactly at the row's start returns null. A row that the range only partly
		// covers yields a copy with the row properties but no cells; for example, row [10,20] with
		// range 12..30 gives a row without cells.
		if (end <= getStartOffset() || start > getEndOffset())
			return null;
		TableRow section = new TableRow();
		RowProperties newprop = section.getRowProperties();
		newprop.setFallbackEnabled(false); // 关闭修回溯开关
		newprop.copyFrom(this.getRowProperties()); // 复制表格行属性
		if (start <= this.getStartOffset() && end >= this.getEndOffset()) {
			for (int i = 0; i < childCount(); i++) {
				TableCell cell = (TableCell) getChild(i);
				section.addNode(cell.getSectionRange(start, end,
						clip));
			}
		}
		return section;
	}

	public PageSection getIfAttached() {
		if (attached)
			return this;
		return null;
	}

	public void insertCells(long offset, PageSection row, UndoGroup undo) {
		// Replaces up to row.getContext() cells, starting at the cell at offset, and caps that
		// count at the cells left in this row.
		int startPos = indexOfChild((TableCell) getChildAt(offset)); // FIXME:
																		// 此处要精确定位单元格行列的问题
		int endPos = startPos + row.getContext();

		// The number of cells replaced is capped at the row's cell count.
		if (endPos > childCount()) {
			endPos = childCount();
		}
		// Removes at startPos while shrinking endPos, so startPos 1 and endPos 3 remove two cells.
		// The new cells are then inserted last to first at startPos, which leaves them in their
		// original order.
		for (int i = startPos; i < endPos; endPos--) {
			removeAt(startPos, undo);
		}
		for (int i = row.getContext() - 1; i >= 0; i--) {
			insertChild(startPos, row.getChild(i), undo);
		}
	}

	@Override
	public int getSectionIndex() {
		return 22;
	}

	public void collectCells(List rows) {
		// Appends each cell's paragraphs to the list in cell order.
		for (int i = 0; i < childCount(); i++) {
			TableCell cell = (TableCell) getChild(i);
			cell.collectParagraphs(rows);
		}
	}

	public int indexOfRow(int columnStart) {
		// Returns the child index of the first TableCell whose column start equals columnStart,
		// skipping non-cell children, or -1 if none matches.
		for(int i=0;i<childCount();i++){
			if(getChild(i) instanceof TableCell){
				if(columnStart == ((TableCell)getChild(i)).getColumnStart()){
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public String toString() {
		return "表格行：[" + getStartOffset() + "~" + getEndOffset()
				+ "] 当前行号：" + getIndex();
	}

	public void clearAttributes(long start, long end, UndoGroup undo) {
		// The row's own attributes are cleared only when [start,end] covers the whole row, while
		// partly overlapping cells are still visited below.
		if(getStartOffset() >= start && getEndOffset() <= end) {
			if(undo != null) {
				DomNode old = getAttributes().getParent();
				getAttributes().clear();
				undo.addCommand(new PropertyValueCommand(this,new RowProperties(old),this.getRowProperties()));
			}else {
				getAttributes().clear();
			}
		}
		for(int i=0;i<childCount();i++) {
			PageSection section = (PageSection)getChild(i);
			// Children are in offset order, so the first one starting after end ends the scan.
			if (section.getStartOffset() > end)
				break;
			if (section.getEndOffset() >= start) {
				if(section instanceof TableCell) {
					((TableCell)section).removeAttributesInRange(start, end, undo);
				}else {
					System.out.println(getClass().getSimpleName()+" removeAllAttribute(long start, long end, IUndoCollection undo) 当前的对象为：["+section.getClass().getSimpleName()+"]的属性集清除未做处理...请相关人员添加");
				}
			}
		}
	}
	
	public void setAttributes(long start, long end, DomNode value,boolean obliterate, UndoGroup undo) {
		DomNode old = this.getAttributes().getParent();
		if(obliterate == true) { // 当进入清除格式后，此时整行都需要清除格式
			// The backing node is cleared before the checked copy, whereas the other branch copies
			// into the existing keys without clearing them.
			getRowProperties().getTable().clear();
			getRowProperties().copyFilteredChecked(value);
		}else{
			getRowProperties().copyFiltered(value);
		}
		if (value.contains(-3)) {
			//判定当前的节点是不是包含值，如果包含则设置相关的值
			getAttributes().set(-3,value.get(-3));
		}
		if (undo != null) {
			undo.addCommand(new PropertyValueCommand(this,new RowProperties(old),new RowProperties(this.getAttributes().getParent())));
		}
		
	}

	@Override
	public int getChildCount() {
		return childCount();
	}

	@Override
	public Formattable getFormattableAt(int index) {
		return (TableCell)getChild(index);
	}

	/** The row's cell at the index. */
	public TableCell getChild3(int index) {
		return (TableCell) getChild(index);
	}

	/** Each cell of the row takes the attributes. */
	public void applyCellAttributes(DomNode attrs, UndoGroup undo) {
		for (int i = 0; i < getChildCount(); i++)
			((TableCell) getChild(i)).applyAttributes(attrs, undo);
	}
}
