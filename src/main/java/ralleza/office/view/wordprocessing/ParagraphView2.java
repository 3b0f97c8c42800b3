/*
 * Represents a paragraph view bound to a PageSection, using the child methods it inherits rather
 * than a list of its own. Its range runs from the model's start offset to the last child's end,
 * and setX or setY always shifts every child by the same offset. Position searches follow the same
 * boundary rules as ContainerView but return null when no child holds the position. modelToView
 * maps a document position to a child's caret rectangle, and viewToModel maps a point back to a
 * position, each delegating to the child that owns it.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.dom.Measurement;
import ralleza.office.dom.field.WPPosition;

public abstract class ParagraphView2 extends ralleza.office.view.BaseView implements
	ralleza.office.view.Block, ralleza.office.view.ModelBound, Cloneable
{

	private ralleza.office.dom.field.PageSection model;
	private long stamp;

	public ParagraphView2(ralleza.office.dom.field.PageSection key)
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
		// Reads the model field directly, so a model must be set first.
		return model.getStartOffset();
	}

	@Override
	public long getEndPos()
	{
		/**
		 * 段落无子节点。
		 */
		if (getChildCount() == 0)
		{
			return getStartPos();
		}

		ralleza.office.view.Box lc = getLastChild();
		return ((ralleza.office.view.Block) lc).getEndPos();

	}

	@Override
	public void setX(float x)
	{
		float deltaX = x - getX();
		super.setX(x);
		// There is no view-type check here: every child is shifted, for example by 15 when x moves
		// from 10 to 25.
		for (int i = 0; i < getChildCount(); i++)
		{
			ralleza.office.view.Box v = getChildAt(i);
			v.setX(deltaX + v.getX());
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
		for (int i = 0; i < getChildCount(); i++)
		{
			ralleza.office.view.Box v = getChildAt(i);
			v.setY(deltaY + v.getY());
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
	 * 克隆段落
	 */
	@Override
	public Object clone()
	{
		// Only stamp and model are set on the copy here, and the model reference is shared.
		ParagraphView2 retVal = (ParagraphView2) super.clone();
		synchronized (this)
		{
			if (retVal != null)
			{
				retVal.stamp = stamp;
				retVal.model = model;
			}
		}
		return retVal;
	}

	@Override
	public void updateRange(long startPos, long endPos)
	{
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
		// Besides the range and hash, each line shows the simple class name and the bounds as
		// {x,y,width,height}.
		rst.append(this.getClass().getSimpleName());
		rst.append("{" + getX() + "," + getY() + "," + getWidth() + "," + getHeight() + "}");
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
		// A position before the first child snaps to that child's start with the flag cleared; a
		// position exactly at the start clears the flag so that the starting child is chosen.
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
			pos.setValid(false);
		}
		/**
		 * position从当前block之内开始搜索
		 */
		child = findChildAt(pos);
		// If findChildAt finds no child, there is nothing further to search in this paragraph.
		if (child == null)
		{
			return null;
		}
		Measurement rst = child.findNext(pos);
		if (rst == null)
		{
			// Moves to the next sibling when the matched child has nothing further; past the last
			// child, the result is null.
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
		if (child == null)
		{
			return null;
		}
		Measurement rst = child.findPrev(pos);
		if (rst == null)
		{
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
		// Uses the same matching as ContainerView.findChildAt: position 0 clears the flag, a set
		// flag matches start < t <= end, and a cleared flag matches start <= t < end.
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
	 * 根据measurement在段落范围内为光标定位
	 */
	@Override
	public IRectangle modelToView(Measurement measurement,
		IRectangle rect)
	{
		// A missing rect is replaced by one filled with -1.
		if (rect == null)
		{
			rect = new RectangleF(-1.0, -1.0, -1.0, -1.0);
		}

		for (int i = 0; i < getChildCount(); i++)
		{
			ralleza.office.view.Block child = (ralleza.office.view.Block) getChildAt(i);
			// With the flag set, the first child also owns its own start and the others own start
			// < t <= end; with it cleared, the last child also owns its own end and the others own
			// start <= t < end. For children 0~10 and 10~20, t = 10 goes to the first child when
			// the flag is set and to the second when it is cleared, and t = 20 with the flag
			// cleared goes to the last child.
			if (measurement.isValid())
			{
				if (i == 0 && child.getStartPos() == measurement.getTimestamp())
				{
					return child.modelToView(measurement, rect);
				}
				else if ((child.getStartPos() < measurement.getTimestamp())
					&& (child.getEndPos() >= measurement.getTimestamp()))
				{
					return child.modelToView(measurement, rect);
				}
			}
			else
			{
				if (i == getChildCount() - 1 && child.getEndPos() == measurement.getTimestamp())
				{
					return child.modelToView(measurement, rect);
				}
				else if ((child.getStartPos() <= measurement.getTimestamp())
					&& (child.getEndPos() > measurement.getTimestamp()))
				{
					return child.modelToView(measurement, rect);
				}
			}
		}

		// When no child owns the position, the rect is filled with -1 in every field.
		System.err.println("paragraghView.modelToView abnormal，this tip should not occur" + measurement);
		rect.setX(-1.0F);
		rect.setY(-1.0F);
		rect.setWidth(-1.0F);
		rect.setHeight(-1.0F);
		return rect;
	}

	@Override
	public Measurement viewToModel(float x, float y, Measurement rst)
	{
		if (rst == null)
		{
			// A missing result is replaced by a new WPPosition.
			rst = new WPPosition();
		}
		// A point outside this view returns rst as given, with its timestamp unchanged.
		if (!contains(x, y))
		{
			return rst;
		}
		for (int i = 0; i < getChildCount(); i++)
		{
			ralleza.office.view.Block child = (ralleza.office.view.Block) getChildAt(i);
			if (child.contains(x, y))
			{
				return child.viewToModel(x, y, rst);
			}
		}
		// A point inside the view but inside no child maps to the paragraph's start offset.
		rst.setTimestamp(getStartPos());
		return rst;
	}

}
