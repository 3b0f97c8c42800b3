/*
 * Lays out a paragraph as a stack of LineView children and maps between screen points and model
 * positions through them. The position lookups in findChildForPosition and modelToView choose a
 * line by a validity rule. A valid position belongs to the line that ends at it, an invalid one to
 * the line that starts at it, and the first and last lines also accept their outer edge. Point
 * lookups clamp the point into the paragraph's inset box before handing it to a line. paint draws
 * the outline fill, then the lines, then the border on top.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.Border2;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.util.AWTTools;

import java.awt.Rectangle;
import java.util.ArrayList;

public class ParagraphView extends ParagraphView2 implements Cloneable
{
    // Indent to be applied on the child before layout
    private float indentOffset;

    /**
     * Added to the model's start offset in getStartPos; hasStartOffset reports whether it is
     * non-zero.
     */
    private long startOffset;
    private long length;
    
    /**
     * Static and shared by every instance; paint uses it for the highlight drawn when the alpha is
     * 128.
     */
    static SpreadsheetColor defaultStyle=SpreadsheetColor.RED;
    /**
     * Set and read only through the accessors; nothing here keeps prevSibling and nextSibling
     * consistent with each other.
     */
    private ParagraphView prevSibling=null;
    private ParagraphView nextSibling=null;
    /** 段落序号 */
    private int paragraphNumber;

    public ParagraphView(PageSection d)
    {
        super(d);
    }

    @Override
    public int getViewType()
    {
        return 31;
    }

    public void setParagraphNumber(int paragraphNumber)
    {
        this.paragraphNumber = paragraphNumber;
    }

    /**
     * @param  indentOffset    Indent to be applied on the line before layout
     */
    public void setIndentOffset(float indentOffset)
    {
        this.indentOffset = indentOffset;
    }

    public float getIndentOffset()
    {
        return indentOffset;
    }

    public void setStartOffset(long startOffset) 
    {
        this.startOffset = startOffset;
    }

    @Override
    public long getStartPos()
    {
        return getModel().getStartOffset() + startOffset;
    }

    /**
     * Returns the child view representing the given position in
     * the model.
     */
    public LineView findChildForPosition(Measurement pos)
    {
        // Every child is cast to LineView, so a child of any other type raises ClassCastException
        // here.
        for (int index = 0; index < getChildCount(); index++)
        {
            LineView child = (LineView) getChildAt(index);
            // pos of an element is considered to be (f - 1),
            // but for first line of the paragraph it is f itself
        	if (pos.isValid())
            {
                // With lines [0,10) and [10,20), a valid position 10 matches the first line (0 <
                // 10 <= 10), while an invalid position 10 matches the second line (10 <= 10 < 20).
                if (child.getStartPos() < pos.getTimestamp() && child.getEndPos() >= pos.getTimestamp()){
                    return child;
                	
                }else if (child.getStartPos() == pos.getTimestamp() && index == 0){
                    return child;
                }
            }
            else
            {
                if (child.getStartPos() <= pos.getTimestamp() && child.getEndPos() > pos.getTimestamp())
                    return child;
                else if (child.getEndPos() == pos.getTimestamp() && index == getChildCount()-1)
                    return child;
            }
        }
        
        return null;
    }
    
    public boolean hasLength(){
    	
    	return length > 0;
    	
    }
    public LineView findChildById(int paraid)
    {
    	LineView child = null;
        for (int index = 0; index <getChildCount(); index++)
        {
            child = (LineView) getChildAt(index);
            // Returns the first line whose row number equals the argument, or null when none does.
            if(child.getRowNumber() == paraid){
            	
            	return child;
            	
            }
        }
        
        return null;
    }
    
    public long getLength() {
		return length;
	}
    
    public void setLength(long length) {
		this.length = length;
	}
    
    public boolean hasStartOffset() {
    	return startOffset != 0;
    }
    
    @Override
    public Object clone() {
     
    	ParagraphView clone = (ParagraphView) super.clone();
		
		synchronized (this) {
			if (clone != null) {
		        // Copies the three offset fields explicitly after super.clone(), and only when the
		        // clone is non-null.
		        clone.startOffset = this.startOffset;
		        clone.indentOffset = this.indentOffset;
		        clone.length = this.length;
			}
		}
		return clone;
    }

    /**
     * Retrieves the line view located at the specified point.
     * 
     * @param x x coordinate
     * @param y y coordinate
     * @return The line view or null
     */
    public LineView findNearestChild(float x, float y)
    {
        // The point is clamped into the inset box first, so a click outside the paragraph still
        // resolves to its nearest line.
        if (x < getLeftAfterInset())
            x = getLeftAfterInset();
        if (x > getRightAfterInset())
            x = getRightAfterInset();
        if (y < getTopAfterInset())
            y = getTopAfterInset();
        if (y > getBottomAfterInset())
            y = getBottomAfterInset();

        // The result stays null only when there are no children. On equal distances the earlier
        // line wins because the comparison is strict.
        float distance = Integer.MAX_VALUE;
        LineView result = null;
        for (int index = 0; index < getChildCount(); index++)
        {
            LineView c = (LineView) getChildAt(index);

            // A line whose vertical span holds y is returned at once. Otherwise the line with the
            // smallest distance from x to its left or right edge, or from y to its top or bottom
            // edge, is chosen.
            if (c.getTop() <= y  && c.getBottom() >= y)
            {
                return c;
            }
            else
            {
                float minD = Math.min(Math.abs(c.getLeft() - x), Math.abs(c.getRight() - x));
                minD = Math.min(minD, Math.abs(c.getTop() - y));
                minD = Math.min(minD, Math.abs(c.getBottom() - y));
                if (minD < distance)
                {
                    distance = minD;
                    result = c;
                }
            }
        }
        return result;
    }
    
	public void collectRange(long start, long end, Rectangle visibleArea,
			long[] padding, ArrayList result) {
		for (int i = 0; i < getChildCount(); i++) {
			if (!(getChildAt(i) instanceof LineView))
				continue;

			LineView lView = (LineView) getChildAt(i);
			// Lines ending at or before start are skipped. The loop returns at the first line
			// starting at or after end, which assumes the lines are in ascending position order.
			if (lView.getEndPos() > start) {
				if (lView.getStartPos() >= end)
					return;		//over the range
				lView.collectRectangles(start, end, visibleArea, padding,
						result);
			}
		}
	}
	
    @Override
    public Measurement viewToModel(float x, float y, Measurement pos) {
		if (pos==null)
			pos=new WPPosition();
		// A negative indentOffset lowers the left bound below the inset: with a left inset of 20
		// and an indent of -10, x is clamped to left + 10.
		float minimum=Math.min(getLeftInset(), getLeftInset()+indentOffset);
    	if (x<getLeft()+minimum)
    		x = getLeft()+minimum;
    	if (x>getRightAfterInset())
    		x = getRightAfterInset();
    	if (y<getTopAfterInset())
    		y = getTopAfterInset();
    	if (y>getBottomAfterInset())
    		y = getBottomAfterInset();
    	
    	for(int i=0;i<getChildCount();i++){
    		if(!(getChildAt(i) instanceof LineView))
    			continue;

    		LineView lView=(LineView)getChildAt(i);
	    	// The 1-unit tolerance on top and bottom lets a point on a line's edge still hit that
	    	// line.
	    	if (lView.getTop()-1 < y && lView.getBottom()+1> y){
	    		if (x<lView.getLeft()) {
	    			pos.setTimestamp(lView.getStartPos());
	    			pos.setValid(false);
	    		}else if (x>getRight()) {
	    			pos.setTimestamp(lView.getEndPos());
	    			// When the line ends in a ColumnHandle, the end position is marked invalid, so
	    			// modelToView places it at the start of the next line.
	    			if (lView.getLastChild() instanceof ColumnHandle){
	    				pos.setValid(false);
	    			} else {
	    				pos.setValid(true);
	    			}
	    		}else
	    			pos=lView.viewToModel(x, y, pos);
	    		return pos;
	    	}
	    }		
System.err.println("paragraph viewToModel handle fault");
    	// When no line matches, the position comes back with timestamp -1 after a stderr message,
    	// so callers must check for it.
    	pos.setTimestamp(-1);
		return pos;
	}

    @Override
    public IRectangle modelToView(Measurement pos, IRectangle area) {
		// A null area returns a -1 rectangle at once, without searching the lines.
		if (area==null)
			return new RectangleF(-1,-1,-1,-1);
		for (int i=0;i<getChildCount();i++)
		{
    		if(!(getChildAt(i) instanceof LineView))
    			continue;
    		
    		LineView lView=(LineView)getChildAt(i);
    		// Uses the same validity rule as findChildForPosition, so caret placement and position
    		// lookup choose the same line.
    		if (pos.isValid()){
	    		if (0==i && lView.getStartPos()==pos.getTimestamp()){
	    			return lView.modelToView(pos, area);
	    		}else if (lView.getStartPos()<pos.getTimestamp() && lView.getEndPos()>=pos.getTimestamp()){
	    			return lView.modelToView(pos, area);
	        	}
    		}else{
	    		if (i==getChildCount()-1 && lView.getEndPos()==pos.getTimestamp()){
	    			return lView.modelToView(pos, area);
	    		}else if (lView.getStartPos()<=pos.getTimestamp() && lView.getEndPos()>pos.getTimestamp()){
	    			return lView.modelToView(pos, area);
	        	}
    		}
    	}
System.err.println("paragraphView.modelToView abnormal，this tip should not occur"+pos);
		area.setX(-1);
		area.setY(-1);
		area.setWidth(-1);
		area.setHeight(-1);
		return area;
	}
	
	
	@Override
	public Measurement findNext(Measurement pos){
		long sOffset = ((Block)getParent()).getStartPos();
		// Positions before the parent's start are moved to that start and marked invalid, without
		// asking the lines.
		if (pos.getTimestamp()<sOffset){
			pos.setTimestamp(sOffset);
			pos.setValid(false);
			return pos;
		}else {
			LineView child = findChildForPosition(pos);
			// Returning null stops forward movement at the position just before a line's
			// ColumnHandle.
			if (child != null && child.containsColumnHandle() && pos.getTimestamp() == child.getEndPos()-1) {
				return null;
			}
		}
		return super.findNext(pos);
	}
	
	/**
     * Get number of child elements
     * @return number of child elements
     */
    public long countChildren()
    {
        return getChildCount();
    }
    
    public int hitTestType(float x, float y)
    {
        // Only a LineView that contains the point answers. A containing child of another type is
        // passed over, and 30 is returned when no line answers.
        for (int i = 0; i <getChildCount(); i++)
        {
            Box child = getChildAt(i);
            if (child.contains(x, y))
            {
                if (child instanceof LineView)
                    return ((LineView) child).getCursorAt(x, y);
            }
        }

        return 30;
    }
    
    public Block hitTestPosition(float x, float y)
    {
        for (int i = 0; i <getChildCount(); i++)
        {
            Box child = getChildAt(i);
            // Returns the drawable from the first LineView containing the point, or null.
            if (child instanceof LineView && child.contains(x, y))
            {
                return ((LineView) child).getDrawableAt(x, y);
            }
        }

        return null;
    }
    
    public ParagraphView getPrevSibling() {
		return prevSibling;
	}
    
    public void setPrevSibling(ParagraphView prevSibling) {
		this.prevSibling = prevSibling;
	}
    
    public ParagraphView getNextSibling() {
		return nextSibling;
	}
    
    public void setNextSibling(ParagraphView nextSibling) {
		this.nextSibling = nextSibling;
	}

	@Override
	public void paint(AbstractGraphics graphics, float[] Os, float[] Ss, float Ms) {

		// Highlight drawn only when the alpha is exactly 128: lines along the top and bottom
		// edges, then a filled rectangle over the bounds.
		if (graphics.getAlpha() == 128) {	
	    	graphics.setFillStyle(defaultStyle);
			graphics.setMode(1);
		    graphics.fillRect(getLeft(), getTop(), getRight(), getTop());
		    graphics.fillRect(getLeft(), getBottom(), getRight(), getBottom());
		    graphics.fillRectangle(AWTTools.getRectangle2D(this));
		}
		Paragraph2 para=(Paragraph2)getModel();
		FillStyle style=para.getProperties().getOutlineRule();
		// The outline fill is painted before the children so the lines are drawn over it.
		if (style!=null){
			style.paintRect(graphics, getBounds());
		}
		for(int i=0;i<getChildCount();i++)
			getChildAt(i).paint(graphics, Os, Ss, Ms );
		Border2 bdr = para.getProperties().getLinkedStyle();
		if (bdr!=null){
			// The border is drawn after the children so it sits on top. Its inset box is scaled by
			// Ss[0] and Ss[1], so Ss needs at least two entries whenever a border is set.
			IRectangle area=getRectAfterInset();
			area.setWidth(area.getWidth()*Ss[0]);
			area.setHeight(area.getHeight()*Ss[1]);
			bdr.drawBorder(graphics, area);
		}
	}


    /** The paragraph's alignment code, as the layouters take it from the paragraph settings. */
    private byte alignment;

    public byte getAlignment()
    {
        return alignment;
    }

    public void setAlignment(byte alignment)
    {
        this.alignment = alignment;
    }
}
