/*
 * Base for spreadsheet DOM nodes: it answers tree queries for children, owning workbook and a
 * display label for the node's type code, and it guards child edits. getReferenceIds walks parents
 * upward until it meets a Workbook, and getOwner and getDocument both return what that walk finds.
 * removeAt ignores out-of-range indexes. When the position lies past the end, replaceAt and setAt
 * pad the child list with null children, so a node can be placed at any non-negative index.
 */
package ralleza.office.dom.cell;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;

import java.util.Collections;
import java.util.List;

/**
 * DOM节点基类
 */

public abstract class DocContainer extends ralleza.office.dom.document.UofContainer implements
		CellElement {

	public List getChildren() {
		return Collections.unmodifiableList(Collections.list(elements()));
	}

	/**
	 * Starts at this node itself; returns null when neither it nor any ancestor is a Workbook.
	 */
	public Workbook getReferenceIds() {
		CellElement node = this;
		while (node != null) {
			if (node instanceof Workbook) {
				return (Workbook) node;
			}
			node = (CellElement) node.getParent();
		}
		return null;
	}

	/**
	 * Any code not listed, such as 0 or 11, yields null.
	 */
	public String getTypeName() {
		switch (getType()) {
		case 1:
			return "电子表格";
		case 2:
			return "工作表";
		case 3:
			return "合并单元格";
		case 4:
			return "单元格";
		case 7:
			return "行";
		case 10:
			return "列";
		case 8:
			return "句";
		case 5:
			return "超链接";
		case 9:
			return "批注";
		case 6:
			return "图片";
		}
		return null;
	}

	/**
	 * The number of children, kept by the node base.
	 */
	@Override
	public int getChildCount() {
		return getContext();
	}

	/**
	 * The workbook above this node.
	 */
	@Override
	public DatasourceNode getOwner() {
		return getReferenceIds();
	}

	/**
	 * A node is named by its kind, see getTypeName.
	 */
	public String getName() {
		return getTypeName();
	}

	/**
	 * Removes every child, recording the removals in the undo group.
	 */
	@Override
	public void removeAllChildren(UndoGroup undo) {
		clear(undo);
	}

	public boolean isEmpty() {
		return (getChildCount() == 0);
	}

	/**
	 * Returns null for null input; a failed cast is printed and then rethrown as a
	 * ClassCastException naming both types.
	 */
	public static UofNode castNode(Object node, Class t) {
		if (node == null)
			return null;
		try {
			return (UofNode) t.cast(node);
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new ClassCastException("源的类型为:" + node.getClass() + ",而目标类型为:" + t);
	}

	public void removeAt(int idx, UndoGroup source) {
		if ((idx >= getChildCount()) || idx < 0)
			return;
		super.removeAt(idx, source);
	}

	/**
	 * Returns the child that was replaced, or null when the list had to be padded.
	 */
	protected UofNode replaceAt(int pos, UofNode el, UndoGroup source) {
		if (pos >= getChildCount()) {
			// E.g. with 3 children and pos 5, nulls go to slots 3 and 4 and el lands at 5.
			for (int i = getChildCount(); i < pos; i++)
				append((UofNode) null, source);
			append(el, source);
			return null;
		}
		UofNode old = getChild(pos);
		removeAt(pos, source);
		// If el already has a parent (index above -1), its old slot there is refilled with null so
		// that parent's other children keep their indexes.
		if (el != null) {
			int idx = el.getIndex();
			if (idx > -1) {
				UofNode parent = el.getParent();
				parent.removeAt(idx, source);
				parent.insert(idx, null, source);
			}
		}
		insert(pos, el, source);
		return old;
	}

	/**
	 * Unlike replaceAt, an in-range pos inserts el and shifts later children instead of replacing
	 * one.
	 */
	protected void setAt(int pos, UofNode el, UndoGroup source) {
		if (pos >= getChildCount()) {
			for (int i = getChildCount(); i < pos; i++)
				append((UofNode) null, source);
			append(el, source);
		} else {
			insert(pos, el, source);
		}
	}

	public UofDocument getDocument() {
		return getReferenceIds();
	}




}
