/*
 * Represents a node of the view tree, bound to a PageSection, that can hold an ordered list of
 * child boxes, but only while getViewType returns 43. For any other type, each child operation
 * prints a message to standard error and behaves as if there were no children. The view's document
 * range runs from the model's start offset to the last child's end position. Range status, tree
 * dumps and position searches all recurse into the children through the Block interface, and setX
 * and setY move the children by the same offset as this view.
 */
package ralleza.office.view.wordprocessing;

import app.office.dom.Measurement;

import java.util.ArrayList;
import java.util.List;

public abstract class ContainerView extends ralleza.office.view.ViewBase implements
	ralleza.office.view.Block, ralleza.office.view.ModelBound, Cloneable
{

	private ralleza.office.dom.field.PageSection model;
	/**
	 * Raw list of Box children, created on the first append or insert; it stays null for a view
	 * that never receives a child.
	 */
	private List children;
	private long stamp;

	public ContainerView(ralleza.office.dom.field.PageSection key)
	{
		super(0.0, 0.0, 0.0, 0.0);
		setModel(key);
	}

	@Override
	public ralleza.office.dom.field.PageSection getModel()
	{
		return model;
	}

	@Override
	public void setModel(ralleza.office.dom.field.PageSection key)
	{
		model = key;
	}

	@Override
	public ralleza.office.view.ContainerView getLayoutHost()
	{
		// Asks the nearest Block ancestor for its layout host; with no parent, or a parent that is
		// not a Block, the result is null.
		ralleza.office.view.ParentView p = getParent();
		if (p instanceof ralleza.office.view.Block)
		{
			return ((ralleza.office.view.Block) p).getLayoutHost();
		}
		return null;
	}

	public long getStamp()
	{
		return stamp;
	}

	public void setStamp(long stamp)
	{
		this.stamp = stamp;
	}

	@Override
	public long getStartPos()
	{
		return getModel().getStartOffset();
	}

	@Override
	public long getEndPos()
	{
		/**
		 * 无子节点。
		 */
		if (getChildCount() == 0)
		{
			return getStartPos();
		}

		// The end comes from the last child, so the range depends on the children; a model
		// starting at 100 with no children gives the empty range 100~100.
		ralleza.office.view.Box lc = getLastChild();
		return ((ralleza.office.view.Block) lc).getEndPos();

	}

	@Override
	public void setX(float x)
	{
		// The offset must be taken before super.setX, because getX returns the new value
		// afterwards; moving from 10 to 25 shifts a child at 12 to 27.
		float deltaX = x - getX();
		super.setX(x);
		if (this.getViewType() == 43)
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				getChildAt(i).setX(deltaX + getChildAt(i).getX());
			}
		}
	}

	/**
	 * 注意：本函数只做设置坐标动作，不附带任何子节点的调整动作
	 */
	public void setXRaw(float x)
	{
		super.setX(x);
	}

	@Override
	public void setY(float y)
	{
		float deltaY = y - getY();
		super.setY(y);
		if (this.getViewType() == 43)
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				getChildAt(i).setY(deltaY + getChildAt(i).getY());
			}
		}
	}

	/**
	 * 注意：本函数只做设置坐标动作，不附带任何子节点的调整动作
	 */
	public void setYRaw(float y)
	{
		super.setY(y);
	}

	/**
	 * 克隆本节点
	 */
	@Override
	public Object clone()
	{
		// As in the paragraph view, the clone shares the model and gets its own list of copies
		// of the children, so the two views never share a child list.
		ContainerView retVal = (ContainerView) super.clone();
		synchronized (this)
		{
			if (retVal != null)
			{
				retVal.stamp = stamp;
				retVal.model = model;
				// Dropping the reference taken over from super.clone makes appendChild build a new
				// list and set the copy as the parent of each copied child.
				retVal.children = null;
				for (int i = 0; children != null && i < children.size(); i++)
				{
					retVal.appendChild((ralleza.office.view.Box) ((ralleza.office.view.ViewBase) children.get(i)).clone());
				}
			}
		}
		return retVal;
	}

	@Override
	public void updateRange(long startPos, long endPos)
	{
		// Status codes: 1 when the range starts after this view ends, 4 when it ends before this
		// view starts, 0 when it covers the whole view, and 2 for a partial overlap. For a view at
		// 100~200, the range 150~300 gives 2. Each child is then updated with the same range.
		if (startPos > getEndPos())
		{
			setStatus((byte) 1);
		}
		else if (endPos < getStartPos())
		{
			setStatus((byte) 4);
		}
		else if (startPos <= getStartPos() && endPos >= getEndPos())
		{
			setStatus((byte) 0);
		}
		else
		{
			setStatus((byte) 2);
		}
		for (int i = 0; i < getChildCount(); i++)
		{
			((ralleza.office.view.Block) getChildAt(i)).updateRange(startPos, endPos);
		}
	}

	@Override
	public String dumpTree(int level)
	{
		StringBuffer rst = new StringBuffer();
		for (int i = 0; i < level; i++)
		{
			rst.append("--");
		}
		rst.append(this.toString());
		rst.append("[" + getStartPos() + "~" + getEndPos() + "]@" + hashCode());
		for (int i = 0; i < getChildCount(); i++)
		{
			rst.append("\r\n");
			rst.append(((ralleza.office.view.Block) getChildAt(i)).dumpTree(level + 1));
		}
		return rst.toString();
	}

	@Override
	public Measurement findNext(Measurement pos)
	{
		/**
		 * position从当前block的开始之前开始搜索
		 */
		ralleza.office.view.Block child = (ralleza.office.view.Block) getFirstChild();
		// A position before the first child snaps to that child's start with the flag cleared, and
		// is returned at once without searching the children.
		if (pos.getTimestamp() < child.getStartPos())
		{
			pos.setTimestamp(child.getStartPos());
			pos.setValid(false);
			return pos;
		}
		/**
		 * position刚好在当前block的开始处
		 */
		if (pos.getTimestamp() == child.getStartPos())
		{
			// Clearing the flag at a start boundary makes findChildAt pick the child that begins
			// there rather than the one that ends there.
			pos.setValid(false);
		}
		/**
		 * position从当前block之内开始搜索
		 */
		child = findChildAt(pos);
		Measurement rst = child.findNext(pos);
		if (rst == null)
		{
			// When the matched child has nothing further, the search moves to the next sibling by
			// index; past the last child, getChildAt yields null, so the result is null.
			child = (ralleza.office.view.Block) getChildAt(child.getIndex() + 1);
			if (child != null)
			{
				return child.findNext(pos);
			}
			else
			{
				return null;
			}
		}
		else
		{
			return rst;
		}
	}

	@Override
	public Measurement findPrev(Measurement pos)
	{
		/**
		 * position从当前block的结束之后开始搜索
		 */
		ralleza.office.view.Block child = (ralleza.office.view.Block) getLastChild();
		// Mirrors findNext: a position past the last child's end snaps to that end with the flag
		// set, and a position exactly at the end also sets the flag.
		if (pos.getTimestamp() > child.getEndPos())
		{
			pos.setTimestamp(child.getEndPos());
			pos.setValid(true);
			return pos;
		}
		/**
		 * position刚好在当前block的末尾处
		 */
		if (pos.getTimestamp() == child.getEndPos())
		{
			pos.setValid(true);
		}
		/**
		 * position从当前block之内开始搜索
		 */
		child = findChildAt(pos);
		Measurement rst = child.findPrev(pos);
		if (rst == null)
		{
			// Steps back one sibling; from the first child the index is -1, for which getChildAt
			// returns null.
			child = (ralleza.office.view.Block) getChildAt(child.getIndex() - 1);
			if (child != null)
			{
				return child.findPrev(pos);
			}
			else
			{
				return null;
			}
		}
		else
		{
			return rst;
		}
	}

	@Override
	public ralleza.office.view.Block findChildAt(Measurement pos)
	{
		// Position 0 always uses the start-inclusive rule. With the flag set, a child matches when
		// start < t <= end; otherwise it matches when start <= t < end. With children 0~10 and
		// 10~20 and t = 10, a set flag picks the first child and a cleared flag picks the second.
		// The scan returns null at the first child that starts beyond the position.
		if (pos.getTimestamp() == 0)
		{
			pos.setValid(false);
		}
		for (int i = 0; i < getChildCount(); i++)
		{
			ralleza.office.view.Block child = (ralleza.office.view.Block) getChildAt(i);

			if (pos.isValid())
			{
				if (child.getStartPos() >= pos.getTimestamp())
				{
					return null;
				}
				else
				{
					if (child.getEndPos() >= pos.getTimestamp())
					{
						return child;
					}
				}
			}
			else
			{
				if (child.getStartPos() > pos.getTimestamp())
				{
					return null;
				}
				else
				{
					if (child.getEndPos() > pos.getTimestamp())
					{
						return child;
					}
				}
			}

		}
		return null;
	}

	/**
	 * 删除子节点
	 */
	@Override
	public void removeChild(ralleza.office.view.Box child)
	{
		if (this.getViewType() == 43)
		{
			// Removes only this child; its later siblings stay.
			detachChild(child, false);
		}
		else
		{
			System.err.println("deleteChild:i am leaf view, canot carry any child");
		}
	}

	/**
	 * 去除子节点父子关系
	 * 
	 * @param after
	 *            是否删除其后的所有兄弟节点
	 * 
	 */
	@Override
	public void detachChild(ralleza.office.view.Box child, boolean after)
	{
		if (this.getViewType() == 43)
		{
			if (children == null)
			{
				return;
			}
			// indexOf matches by equals; a child that is not in the list leaves everything
			// unchanged.
			int idx = children.indexOf(child);
			if (idx > -1)
			{
				child.setParent((ralleza.office.view.ParentView) null);
				children.remove(idx);
				if (after)
				{
					// With after set, every later sibling is also removed and loses its parent;
					// detaching b from a, b, c, d leaves only a.
					while (children.size() > idx)
					{

						ralleza.office.view.Box childTemp = (ralleza.office.view.Box) children.get(idx);
						if (childTemp != null)
						{
							childTemp.setParent((ralleza.office.view.ParentView) null);
						}
						children.remove(idx);
					}
				}
			}
		}
		else
		{
			System.err.println("deleteChild:i am leaf view, canot carry any child");
		}
	}

	/**
	 * 添加一个子节点
	 */
	@Override
	public void appendChild(ralleza.office.view.Box child)
	{
		if (this.getViewType() == 43)
		{
			child.setParent(this);
			if (children == null)
			{
				children = new ArrayList();
			}
			children.add(child);
		}
		else
		{
			System.err.println("apppendChild:i am leaf view, canot carry any child");
		}
	}

	/**
	 * 插入一个子节点
	 */
	@Override
	public void insertAfter(ralleza.office.view.Box next, ralleza.office.view.Box child)
	{
		if (this.getViewType() == 43)
		{
			if (children == null)
			{
				children = new ArrayList();
			}
			// indexOf gives -1 when next is not a child, so the new child then goes to the front.
			insertChild(children.indexOf(next) + 1, child);
		}
		else
		{
			System.err.println("insertChild:i am leaf view, canot carry any child");
		}
	}

	/**
	 * 插入一个子节点
	 */
	@Override
	public void insertChild(int next, ralleza.office.view.Box child)
	{
		if (this.getViewType() == 43)
		{
			if (children == null)
			{
				children = new ArrayList();
			}
			// The index is clamped to 0..count, so -5 inserts at the front and any index past the
			// end appends.
			if (next < 0)
			{
				next = 0;
			}
			if (next > this.getChildCount())
			{
				next = this.getChildCount();
			}
			child.setParent(this);
			children.add(next, child);
		}
		else
		{
			System.err.println("insertChild:i am leaf view, canot carry any child");
		}
	}

	/**
	 * 获取指定的子节点
	 */
	@Override
	public ralleza.office.view.Box getChildAt(int idx)
	{
		if (this.getViewType() == 43)
		{
			if (children == null)
			{
				return null;
			}
			// An out-of-range index gives null instead of throwing, which the sibling steps in
			// findNext and findPrev rely on.
			if (idx < 0 || idx >= children.size())
			{
				return null;
			}
			return (ralleza.office.view.Box) (children.get(idx));
		}
		else
		{
			System.err.println("getChildAt:i am leaf view, canot carry any child");
		}
		return null;
	}

	/**
	 * 获取第一个子节点
	 */
	@Override
	public ralleza.office.view.Box getFirstChild()
	{
		if (this.getViewType() == 43)
		{
			if (children == null)
			{
				return null;
			}
			// An existing but empty list yields null, as getChildAt does.
			return this.getChildAt(0);
		}
		else
		{
			System.err.println("getFirstChild:i am leaf view, canot carry any child");
		}
		return null;
	}

	/**
	 * 获取最后一个子节点
	 */
	@Override
	public ralleza.office.view.Box getLastChild()
	{
		if (this.getViewType() == 43)
		{
			if (children == null)
			{
				return null;
			}
			// On an empty list, size - 1 is -1, which getChildAt turns into null.
			return this.getChildAt(children.size() - 1);
		}
		else
		{
			System.err.println("getLastChild:i am leaf view, canot carry any child");
		}
		return null;
	}

	/**
	 * 清除所有子节点
	 */
	@Override
	public void clearChildren()
	{
		if (this.getViewType() == 43)
		{
			// Detaching the first child with after set empties the list; on an empty list
			// getFirstChild yields null and nothing is detached.
			this.detachChild(this.getFirstChild(), true);
		}
		else
		{
			System.err.println("clearChild:i am leaf view, canot carry any child");
		}
	}

	/**
	 * 获取指定子节点的序号
	 */
	@Override
	public int indexOfChild(ralleza.office.view.Box child)
	{
		if (this.getViewType() == 43)
		{
			if (children != null)
			{
				return children.indexOf(child);
			}
		}
		else
		{
			System.err.println("indexOfChild:i am leaf view, canot carry any child");
		}
		return -1;
	}

	/**
	 * 获取子节点的个数
	 */
	@Override
	public int getChildCount()
	{
		// getEndPos, updateRange and dumpTree all call this, so on a view of another type each of
		// those calls also prints the message.
		if (this.getViewType() == 43)
		{
			if (children != null)
			{
				return children.size();
			}
		}
		else
		{
			System.err.println("getChildCount am leaf view, canot carry any child");
		}
		return 0;
	}

}
