/*
 * Keeps an ordered list of child boxes for a view that is not a leaf, and sets each child's parent
 * link whenever the child joins or leaves the list. The list is created only when a child is first
 * added, so every read checks for null and treats it as empty. Detaching, clearing and cloning
 * work through these same add, remove and lookup methods. Children can be re-sorted by top edge or
 * by any comparator.
 */
package ralleza.office.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseView extends ViewBase implements ParentView {
	/**
	 * Null until the first append or insert. A box can appear more than once, because the list
	 * does not check for duplicates.
	 */
	private List children;

	public BaseView(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	@Override
	public void appendChild(Box child) {
		// The parent is set before the add, so the child already points at this view when it
		// appears in the list.
		child.setParent(this);
		if (children == null) {
			children = new ArrayList();
		}
		children.add(child);
	}

	@Override
	public void removeChild(Box child) {
		detachChild(child, false);
	}

	@Override
	public void detachChild(Box child, boolean excludeSibling) {
		if (children == null) {
			return;
		}
		// This is an equals-based lookup, so only the first matching entry is removed.
		int index = children.indexOf(child);

		if (index > -1) {
			child.setParent(null);
			children.remove(index);
			// With excludeSibling set, every child after the removed one goes too. For example,
			// removing index 1 of [a,b,c,d] leaves [a].
			if (excludeSibling) {
				// 删除child后面的元素
				while (children.size() > index) {
					Box nextRow = (Box) children.get(index);
					if (nextRow != null) {
						nextRow.setParent(null);
					}
					children.remove(index);
				}
			}
		}
	}

	@Override
	public int getChildCount() {
		if (children == null) {
			return 0;
		} else {
			return children.size();
		}
	}

	@Override
	public void insertAfter(Box ref, Box row) {
		if (children == null) {
			children = new ArrayList();
		}
		// If ref is not a child, indexOf gives -1 and the row is inserted at index 0, at the
		// front.
		int index = children.indexOf(ref);

		insertChild(index + 1, row);
	}

	@Override
	public void insertChild(int index, Box child) {

		if (children == null) {
			children = new ArrayList();
		}
		// Out-of-range indexes are clamped rather than rejected. With 3 children, -2 becomes 0 and
		// 7 becomes 3, which appends.
		if (index < 0) {
			index = 0;
		}
		if (index > this.getChildCount()) {
			index = this.getChildCount();
		}

		child.setParent(this);
		children.add(index, child);
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public Box getChildAt(int index) {
		// Any index outside 0..count-1 gives null instead of throwing.
		if (index < 0) {
			return null;
		}
		if (children == null) {
			return null;
		}
		if (index >= this.getChildCount()) {
			return null;
		}
		return (Box) children.get(index);
	}

	@Override
	public Box getFirstChild() {
		return getChildAt(0);
	}

	@Override
	public Box getLastChild() {
		if (children == null) {
			return null;
		}
		return getChildAt(this.getChildCount() - 1);
	}

	@Override
	public void clearChildren() {
		Box child = getFirstChild();

		// Detaching the first child with excludeSibling removes every child. On an empty list the
		// first child is null and is not found, so nothing changes.
		detachChild(child, true);
	}

	@Override
	public int indexOfChild(Box row) {
		if (children == null) {
			return -1;
		}
		return children.indexOf(row);
	}

	@Override
	public void detach() {
		// Children are removed from the last one back to the first. Each is unlinked from this
		// view and then detached recursively, before this view's own parent, list and status are
		// reset.
		Box child = getLastChild();

		while (child != null) {
			this.removeChild(child);
			child.detach();
			child = getLastChild();
		}
		super.detach();
		children = null;
		setStatus(FLAG_NONE);
	}

	public void sortChildren() {
		if (children == null) {
			return;
		}
		// Collections.sort is stable, so children with equal tops keep their current relative
		// order.
		Collections.sort(children, new TopComparator());
	}

	public void sortChildrenWith(Comparator comparator) {
		if (children == null) {
			return;
		}
		Collections.sort(children, comparator);
	}

	@Override
	public String describe(int level) {
		StringBuffer buf = new StringBuffer();

		buf.append(super.describe(level));

		for (int i = 0; i < this.getChildCount(); i++) {
			// Each child is described one level deeper, so nested views show a deeper dash prefix.
			buf.append(getChildAt(i).describe(level + 1));
		}
		return buf.toString();
	}

	@Override
	public Object clone() {
		Object v = null;

		v = super.clone();
		synchronized (this) {
			if (v != null) {
				// the copy must not share this view's child list
				((BaseView) v).children = null;
				// Each child is cloned and appended, and the append re-points the cloned child's
				// parent at the copy. This cast requires every child to be a ViewBase.
				for (int i = 0; i < this.getChildCount(); i++) {
					((BaseView) v).appendChild((Box) ((ViewBase) getChildAt(i))
							.clone());
				}
			}
		}
		return v;
	}

}
