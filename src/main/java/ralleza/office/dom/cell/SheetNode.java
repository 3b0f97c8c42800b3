/*
 * Base for sheet items that own a lazily created AttributeMap and a ColumnFormat wrapping it,
 * along with an index and a parent Sheet. The hidden flag and the size are written through the
 * format, and when an UndoGroup is given, the parent of the node's document is captured before and
 * after the write and recorded as an UndoRecord. Ordering compares indexes.
 */
package ralleza.office.dom.cell;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.text.UndoGroup;

public abstract class SheetNode implements SheetElements, Comparable {
	private DomNode document;
	private ColumnFormat layout;
	
	private int index;// 索引标识
	private Sheet parent;

	public abstract byte getType();

	public abstract Object duplicateObject();

	public abstract Object copyObject();

	public SheetNode() {
	}

	public DomNode getDocument() {
		if (document == null) {
			document = new AttributeMap();
		}
		return document;
	}

	/**
	 * 延迟在属性获取操作中创建。
	 * 
	 * @return 
	 */
	public ColumnFormat getLayoutFormat() {
		// Created on first use from getDocument(), so the format and the node share one document.
		if (layout == null) {
			layout = new ColumnFormat(getDocument());
		}
		return layout;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Sheet getParent() {
		return this.parent;
	}

	protected void setSheet(Sheet p) {
		this.parent = p;
	}

	public boolean isHidden() {
		// Hidden state is read from the format's enabled flag, not from its hidden key.
		return getLayoutFormat().isEnabled();
	}

	public void setHidden(boolean enabled, UndoGroup undo) {
		DomNode before = null;
		if (undo != null) {
			// Must be captured before the write below, otherwise undo would restore the already
			// changed state.
			before = getDocument().getParent();
		}
		getLayoutFormat().setEnabled(enabled);
		if (undo != null) {
			undo.addCommand(new UndoRecord(this, before, getDocument().getParent()));
		}
	}

	protected void setMarginWithUndo(float margin, UndoGroup undo) {
		DomNode before = null;
		if (undo != null) {
			before = getDocument().getParent();
		}
		getLayoutFormat().setMargin(margin);
		if (undo != null) {
			undo.addCommand(new UndoRecord(this, before, getDocument().getParent()));
		}
	}

	/* ***************** Location ***************** */

	/**
	 * 按索引位置排序。
	 * 
	 * @param old
	 * @return
	 */
	public int compareByIndex(SheetNode old) {
		// Plain difference: index 3 against index 7 gives -4.
		return getIndex() - old.getIndex();
	}

	public Workbook getContent() {
		Sheet arr = this.getParent();
		// Null when the node has not been attached to a sheet.
		return arr == null ? null : arr.getWorkbook();
	}

	@Override
	public  int compareTo(Object obj) {
		return compareByIndex((SheetNode) obj);
	}
	

	/** The format of this row or column. */
	public ColumnFormat getFormat() {
		return getLayoutFormat();
	}

	/** The attributes of this row or column, read through its format. */
	public ColumnFormat getAttributes() {
		return getLayoutFormat();
	}

	public int getRowIndex() {
		return getIndex();
	}

	public void setRowIndex(int index) {
		setIndex(index);
	}

	public Sheet getSheet() {
		return getParent();
	}

	/** Sets the size (row height or column width), recording the change in the undo group. */
	public void setValue(float size, UndoGroup undo) {
		// Delegates to the margin setter, so the size is kept under the format's margin key.
		setMarginWithUndo(size, undo);
	}
}
