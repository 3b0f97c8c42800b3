/*
 * Lays out one text column as a vertical stack of paragraph and table children. It paints them,
 * maps points to positions and positions to rectangles, and finds children by coordinate or
 * document offset. modelToView, findViewByOffset and getTableViewByOffset expect the children in
 * document order and share one boundary rule chosen by pos.isValid(): a valid position belongs to
 * the child whose range (start, end] holds it, an invalid one to [start, end). With A spanning 0
 * to 10 and B spanning 10 to 20, a valid 10 resolves to A and an invalid 10 to B.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.Units;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.view.Block;
import ralleza.office.view.Box;

import java.awt.Rectangle;
import java.util.ArrayList;

public class ColumnView2 extends ParagraphView2 implements Cloneable
{
  //栏在文档模型中的起始偏移值
  private long	startOffset;

  //布局标志
  private int   layoutFlag;
	
	public ColumnView2(PageSection elem)
	{
		super(elem);
	}

	/**
	 * 获取栏模型
	 */
	public Section getColumnModel()
	{
		// Returns null when there is no model; any other model is cast to Section, and paint reads
		// the separator properties from it.
		if (getModel() == null)
			return null;
		return (Section)getModel();
	}
	
	/**
	 * 获取栏视图类型
	 */
	@Override
	public int getViewType()
	{
		return 22;
	}

	/**
	 * 呈现
	 */
	@Override
	public void paint(AbstractGraphics g, float[] hAxis, float[] vAxis, float currentZoomValue) 
	{
		//处理分栏线
		float lineSpace = getRightInset();
		// A separator is drawn only when the right inset exceeds 2 and the line style is not 1. It
		// sits midway through the inset, so a right edge of 300 with an inset of 10 puts it at x
		// 295, from top to bottom, with the model's line width scaled by Units.SCALE.
		if (lineSpace > 2)
		{
			byte lineType = getColumnModel().getSectionProps().getColumnLineStyle();
            if(lineType != 1)
            {
	            // 设置绘制模式
	    		g.setMode(lineType);
	            // 设置填充样式
	    		g.setFillStyle(getColumnModel().getSectionProps().getColumnLineColor());
	            // 设置分割线宽
	    		g.setLineWidth(getColumnModel().getSectionProps().getColumnLineWidth()*Units.SCALE);
	    		g.fillRect(
	    				getRight() -  (lineSpace / 2.0f), 
	    				getTop(),
	    				getRight() -  (lineSpace / 2.0f), 
	    				getBottom());
            }
		}
		//呈现该栏中所有子视图
		for (int i = 0; i < getChildCount(); i++) 
		{
			Box child = getChildAt(i);
			child.paint(g, hAxis, vAxis, currentZoomValue);
		}
	}

	@Override
	public Measurement viewToModel(float x, float y,
							Measurement pos) 
	{
		// A null pos is replaced by a fresh WPPosition, and that object is the one filled and
		// returned.
		if (pos == null)
			pos = new WPPosition();
		// 注意这里可能传入的y是负值或是大于高度的情况,这时要进行处理,否则会出现结果异常
		if (y < getTopAfterInset())
			y = getTopAfterInset();
		if (y > getBottomAfterInset())
			y = getBottomAfterInset();
		
		// The first child whose vertical span contains y wins outright. Failing that, the child
		// whose top or bottom edge is nearest to y is kept, and ties go to the earlier child
		// because only a strictly smaller distance replaces it.
		Box targetBox = null;
		float lastyDist = Integer.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) 
		{
			Box childBox = getChildAt(i);
			if (childBox.getTop() <= y && childBox.getBottom() >= y) 
			{
				targetBox = childBox;
				break;
			} 
			else 
			{
				float yDist = Math.min(Math.abs(y - childBox.getTop()), Math
						.abs(y - childBox.getBottom()));
				if (yDist < lastyDist) 
				{
					targetBox = childBox;
					lastyDist = yDist;
				}
			}
		}
		if (targetBox != null)
		{	// 若在段落中找到偏移值
			if (targetBox instanceof ParagraphView)
			{
				ParagraphView pBox = (ParagraphView)targetBox;
				return pBox.viewToModel(x, y, pos);
			}
			// 若在表格中找到偏移值
			else if (targetBox instanceof TableView2)
			{
				TableView2 tBox = (TableView2)targetBox;
				return tBox.viewToModel(x, y, pos);
			}
		}
		// Reached when there are no children or the chosen child is neither a paragraph nor a
		// table; a timestamp of -1 marks the result as not found.
		System.err.println(" column viewToModel handle fault");
		pos.setTimestamp(-1);
		return pos;
	}

	@Override
	public IRectangle modelToView(Measurement pos,
			IRectangle rc) 
	{
		// With no rectangle to fill, a new one with every field -1 is returned and no child is
		// consulted.
		if (rc == null)
			return new RectangleF(-1, -1, -1, -1);
		//遍历栏各子视图
		for (int ip = 0; ip < getChildCount(); ip ++)
		{
			//子视图为段落并且子视图具有此模型位置对应子视图
			if (getChildAt(ip) instanceof ParagraphView)
			{
				ParagraphView pView = (ParagraphView) getChildAt(ip);
				//有效偏移值依头部优先(前面段落的尾部、后面段落的前部称为短位置)
				if (pos.isValid())
				{
					// The first child also claims a valid position equal to its start, which
					// (start, end] would otherwise leave unowned; for invalid positions the last
					// child likewise claims one equal to its end.
					if (ip == 0 && pView.getStartPos() == pos.getTimestamp())
						return pView.modelToView(pos, rc);
					if (pView.getStartPos() < pos.getTimestamp() && pView.getEndPos() >= pos.getTimestamp())
						return pView.modelToView(pos, rc);
				}
				//无效偏移值依尾部优先(前面段落的尾部、后面段落的前部称为短位置)
				else
				{
					if (ip == getChildCount() - 1 && pView.getEndPos() == pos.getTimestamp())
						return pView.modelToView(pos, rc);
					if (pView.getStartPos() <= pos.getTimestamp() && pView.getEndPos() > pos.getTimestamp())
						return pView.modelToView(pos, rc);
				}
			}
			//若当前子视图为表格
			else if (getChildAt(ip) instanceof TableView2)
			{
				TableView2 tView = (TableView2) getChildAt(ip);
				//有效偏移值依头部优先(前面段落的尾部、后面段落的前部称为短位置)
				if (pos.isValid())
				{
					if (ip == 0 && tView.getStartPos() == pos.getTimestamp())
						return tView.modelToView(pos, rc);
					if (tView.getStartPos() < pos.getTimestamp() && tView.getEndPos() >= pos.getTimestamp())
						return tView.modelToView(pos, rc);
				}
				//无效偏移值依尾部优先(前面段落的尾部、后面段落的前部称为短位置)
				else
				{
					if (ip == getChildCount() - 1 && tView.getEndPos() == pos.getTimestamp())
						return tView.modelToView(pos, rc);
					if (tView.getStartPos() <= pos.getTimestamp() && tView.getEndPos() > pos.getTimestamp() )
						return tView.modelToView(pos, rc);
				}
			}
		}
		System.err.println("columnView.modelToView abnormal，this tip should not occur");
		
		// Failure is reported by setting all four fields of the caller's rectangle to -1 rather
		// than by returning null.
		rc.setX(-1);
		rc.setY(-1);
		rc.setWidth(-1);
		rc.setHeight(-1);
		return rc;
	}

	/**
	 * 设置栏左边界(即视图在模型中起始偏移值)
	 */
	public void setStartOffset(long startOffset)
	{
		this.startOffset = startOffset;
	}
	
	/**
	 * 获取位置
	 */
	@Override
	public long getStartPos()
	{
		return startOffset;
	}
	
	/**
	 * 根据偏移值获取对应子段落视图(若未找到则返回null)
	 */
	public ParagraphView findViewByOffset(Measurement pos)
	{
		// Unlike modelToView, no child is granted its start offset here, so a valid position equal
		// to the first child's start gives null. Because children are in order, the search returns
		// null as soon as the position falls before a child's range.
		Block targetView = null;
		for (int i = 0; i < getChildCount(); ++ i)
		{
			Block subView = (Block)getChildAt(i);
			long startPos   = subView.getStartPos();
			long endPos = subView.getEndPos();
			//有效偏移值依头部优先(前面段落的尾部、后面段落的前部称为短位置)
			if (pos.isValid())
			{
				if (startPos < pos.getTimestamp() && pos.getTimestamp() <= endPos)
				{
					targetView = subView;
					break;
				}
				else if (pos.getTimestamp() <= startPos)
					return null;
				else if (pos.getTimestamp() > endPos)
					continue;
			}
			//无效偏移值依尾部优先(前面段落的尾部、后面段落的前部此时称为后位置)
			else
			{
				if (startPos <= pos.getTimestamp() && pos.getTimestamp() < endPos)
				{
					targetView = subView;
					break;
				}
				else if (pos.getTimestamp() < startPos)
					return null;
				else if (pos.getTimestamp() >= endPos)
					continue;
			}
		}
		
		// 若在段落中找到偏移值
		if (targetView != null)
		{	
			if (targetView instanceof ParagraphView)
			{
		    	return (ParagraphView)targetView;
			}
			// 若在表格中找到偏移值
			else if (targetView instanceof TableView2)
			{
		        // A table passes the lookup on to its getParagraphAt, so the result is still a
		        // paragraph view.
		        return ((TableView2)targetView).getParagraphAt(pos);
			}
			else
			{
				System.err.println(getClass().getSimpleName() + " 未知的栏视图子对象!");
				return null;
			}	
		}		
		return null;
	}

	/**
	 * 获取子段落视图(若未找到则返回null)
	 */
	public ParagraphView getParagraphViewAt(float x, float y)
	{
		// Both coordinates are clamped into the inner area first, so a point outside the column
		// still maps to a paragraph near its edge.
		if (x < getLeftAfterInset())
			x = getLeftAfterInset();
		if (x > getRightAfterInset())
			x = getRightAfterInset();
		if (y < getTopAfterInset())
			y = getTopAfterInset();
		if (y > getBottomAfterInset())
			y = getBottomAfterInset();
		ParagraphView pTarget = null;
		TableView2 tTarget = null;
		float lastxDist = Integer.MAX_VALUE;
		float lastyDist = Integer.MAX_VALUE;
		for (int i = 0; i < getChildCount(); ++ i)
		{
			Box childBox = getChildAt(i);
			// 若为段落视图
			if (childBox instanceof ParagraphView)
			{
				ParagraphView pBox = (ParagraphView)childBox;
				// 若位于当前子视图的上下区域中(则忽略左右区域的差异)
				if (pBox.getTop() <= y && pBox.getBottom() >= y)
				{
					return pBox;
				}
				// 若位于当前子视图的左右区域中(则忽略上下区域的差异)
				else if (x >= pBox.getLeft() && x <= pBox.getRight())
				{
					// A child directly above or below the point competes on the distance from y to
					// its nearer edge. Setting lastxDist to zero records that a horizontally
					// aligned candidate exists, which stops later candidates from being chosen on
					// x distance alone.
					lastxDist = 0;
					float yDist = Math.min(Math.abs(y - pBox.getTop()), 
							Math.abs(y - pBox.getBottom()));
					if (yDist < lastyDist)
					{
						pTarget = pBox;
						tTarget = null;
						lastyDist = yDist;
					}
				}
				else if (y >= pBox.getTop() && y <= pBox.getBottom())
				{
					lastyDist = 0;
					if (lastxDist > 0)
					{
						float xDist = Math.min(Math.abs(x - pBox.getLeft()), 
								Math.abs(x - pBox.getRight()));
						if (xDist < lastxDist)
						{
							pTarget = pBox;
							tTarget = null;
							lastxDist = xDist;
						}
					}
				}
			}
			// 若为表格类型
			else if (childBox instanceof TableView2)
			{
				TableView2 tBox = (TableView2)childBox;
				// 若位于当前子视图的上下区域中(则忽略左右区域的差异)
				if (tBox.getTop() <= y && tBox.getBottom() >= y)
				{
					return tBox.findParagraphAt(x, y);
				}
				// 若位于当前子视图的左右区域中(则忽略上下区域的差异)
				else if (x >= tBox.getLeft() && x <= tBox.getRight())
				{
					lastxDist = 0;
					float yDist = Math.min(Math.abs(y - tBox.getTop()), 
							Math.abs(y - tBox.getBottom()));
					if (yDist < lastyDist)
					{
						pTarget = null;
						tTarget = tBox;
						lastyDist = yDist;
					}
				}
				else if (y >= tBox.getTop() && y <= tBox.getBottom())
				{
					lastyDist = 0;
					if (lastxDist > 0)
					{
						float xDist = Math.min(Math.abs(x - tBox.getLeft()), 
								Math.abs(x - tBox.getRight()));
						if (xDist < lastxDist)
						{
							pTarget = null;
							tTarget = tBox;
							lastxDist = xDist;
						}
					}
				}
			}
		}
		// A paragraph candidate is returned as it is, and a table candidate is narrowed with
		// findParagraphAt at the clamped point. Null comes back only when no child qualifies, as
		// in an empty column.
		if (pTarget != null)
			return pTarget;
		else if (tTarget != null)
			return tTarget.findParagraphAt(x, y);
		
		System.err.println(" column getParaGraphView handle fault");
		return null;
	}
	
	/**
	 * 根据偏移值获取子表格视图(若未找到则返回null)
	 */
	public TableView2 getTableViewByOffset(Measurement pos) 
	{
		// Only tables are checked, but the first-child and last-child exceptions test the index
		// among all children, so they apply only when the table is itself the first or last child.
		for (int i = 0; i < getChildCount(); ++ i)
		{
			if (getChildAt(i) instanceof TableView2)
			{	
				TableView2 subView = (TableView2)getChildAt(i);
				//有效偏移值依头部优先(前面表格的尾部与后面表格的前部称为短位置)
				if (pos.isValid())
				{
					if (subView.getStartPos() < pos.getTimestamp() && subView.getEndPos() >= pos.getTimestamp())
						return subView;
					if (subView.getStartPos() == pos.getTimestamp() && i == 0)
						return subView;
				}
				//无效偏移依尾部优先(前面表格的尾部与后面表格的前部此时称为后位置)
				else
				{
					if (subView.getStartPos() <= pos.getTimestamp() && subView.getEndPos() > pos.getTimestamp())
						return subView;
					if (subView.getEndPos() == pos.getTimestamp() && i == getChildCount() - 1)
						return subView;
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取子表格视图(若未找到则返回null)
	 */
	public TableView2 getTableViewAt(float x, float y)
	{
		// Coordinates are clamped as in getParagraphViewAt, but only y decides the match: the
		// first table whose vertical span contains it is returned.
		if (x < getLeftAfterInset())
			x = getLeftAfterInset();
		if (x > getRightAfterInset())
			x = getRightAfterInset();
		if (y < getTopAfterInset())
			y = getTopAfterInset();
		if (y > getBottomAfterInset())
			y = getBottomAfterInset();
		for (int i = 0; i < getChildCount(); ++ i)
		{
			Box childBox = getChildAt(i);
			// 若为表格视图
			if (childBox instanceof TableView2)
			{
				TableView2 tBox = (TableView2)childBox;
				// 若位于当前子视图的上下区域中(则忽略左右区域的差异)
				if (tBox.getTop() <= y && tBox.getBottom() >= y)
					return tBox;
			}
		}
		return null;
	}
	
	/**
	 * 根据文档位置从子段落视图中查找对应的行视图(若未找到则返回null)
	 */
	public LineView findElementByIndex(int docPosition)
	{
		// The first paragraph whose findChildById finds a line for docPosition ends the search;
		// null means no paragraph had one.
		LineView element = null;
		for (int i = 0; i < this.getChildCount(); i ++)
		{
			// Only paragraph children are searched; other children such as tables are skipped.
			if (!(getChildAt(i) instanceof ParagraphView))
				continue;
			ParagraphView dvBlock = (ParagraphView)getChildAt(i);
			element = dvBlock.findChildById(docPosition);
			if (element != null)
				break;
		}
		
		return element;
	}
	
	/**
	 * 根据坐标点从子视图获取光标对应真实文档的偏移值(若未找到则返回30)
	 */
	public int getCursorAt(float x, float y)
	{
		// Only a child containing the point answers, with the paragraph's hitTestType or the
		// table's getHitCode; a containing child of any other type is passed over.
		for (int i = 0; i < getChildCount(); ++ i)
		{
			Box childBox = getChildAt(i);
			// 若位于当前子视图(段落视图/表格视图)内部
			if (childBox.contains(x, y))
			{
				// 若为段落视图
				if (childBox instanceof ParagraphView)
					return ((ParagraphView)childBox).hitTestType(x, y);
				else if (childBox instanceof TableView2)
					return ((TableView2)childBox).getHitCode(x, y);
			}
		}
		return 30;
	}
	
	/**
	 * 根据坐标点获取子视图(若未找到则返回null)
	 */
	public Block getSubViewAt(float x, float y)
	{
		// Works like getCursorAt but returns the hit block itself, so a miss gives null.
		for (int i = 0; i < getChildCount(); ++ i)
		{
			Box childBox = getChildAt(i);
			// 若位于当前子视图(段落视图/表格视图)内部
			if (childBox.contains(x, y))
			{
				// 若为段落视图
				if (childBox instanceof ParagraphView)
					return ((ParagraphView)childBox).hitTestPosition(x, y);
				else if (childBox instanceof TableView2)
					return ((TableView2)childBox).getBlockAt(x, y);
			}
		}
		return null;
	}
	
	/**
	 * 复制
	 */
	@Override
	public Object clone()
	{
		// 复制属性
		ColumnView2 sec = (ColumnView2)super.clone();
		synchronized (this)
		{
			if (sec != null)
			{
				sec.startOffset = this.startOffset;
			}
		}
		return sec;
	}
	
	/**
	 * 在[startPos, endPos)范围内向子视图收集区域
	 * @param startPos 起始offset
	 * @param endPos 结束offset
	 */
	public void collectRegion(long startPos, long endPos, 
						Rectangle r, long[] range, ArrayList triggerView)
	{
		// Children are walked in document order over the half-open range [startPos, endPos): those
		// ending at or before startPos are skipped, and the first one starting at or after endPos
		// stops the loop. For [15, 25) with children at 0-10, 10-20, 20-30 and 30-40, the first is
		// skipped, the middle two collect into r, range and triggerView, and the last ends the
		// walk.
		for (int i = 0; i < getChildCount(); ++ i)
		{
			Box childBox = getChildAt(i);
			if (childBox instanceof ParagraphView)
			{	
				ParagraphView paraView = (ParagraphView)childBox;
				if (paraView.getEndPos() > startPos)
				{
					if (paraView.getStartPos() >= endPos)
						break;
					paraView.collectRange(startPos, endPos, 
							r, range, triggerView);
				}
			}
			else if (childBox instanceof TableView2)
			{
				TableView2 tableView = (TableView2)childBox;
				if (tableView.getEndPos() > startPos)
				{
					if (tableView.getStartPos() >= endPos)
						break;
					tableView.collectBounds(startPos, endPos, 
							r, range, triggerView);
				}
			}
		}
	}

	/**
	 * 获取布局标志
	 */
	public int getLayoutFlag()
	{
		return layoutFlag;
	}
	
	/**
	 * 设置布局标志
	 */
	public void setLayoutFlag(int layoutFlag)
	{
		this.layoutFlag = layoutFlag;
	}
	
  // 累计各子视图(表格/段落)的长度
  public long getTotalLength()
  {
	// Tables add getTotalRowHeight and paragraphs add getLength into an int that is widened to
	// long on return; other child types add nothing.
	int total = 0;
    for(int i=0;i<getChildCount();i++)
    {
      Box b = getChildAt(i);
      if(b instanceof TableView2)
      {
    	  total += ((TableView2)b).getTotalRowHeight();
      }
      if(b instanceof ParagraphView)
      {
    	  total +=((ParagraphView)b).getLength();
      }
    }
    return total;
  }
  
  // 累计行数(每个段落计为一行)
  public long getRowCount()
  {
	// Each table adds its getTotalRowIndexSpan and each paragraph adds exactly one, so two
	// paragraphs and a table spanning 3 rows give 5.
	int total = 0;
	for(int i=0;i<getChildCount();i++)
    {
      Box b = getChildAt(i);
      if(b instanceof TableView2)
      {
      	total += ((TableView2)b).getTotalRowIndexSpan();
      }
      if(b instanceof ParagraphView)
      {
      	total++;
      }
    }
    return total;
  }  
}
