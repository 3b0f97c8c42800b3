package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import office.util.DebugFlags;
import office.util.TextMetrics;
import ralleza.office.view.Block;
import ralleza.office.view.ContainerView;
import ralleza.office.view.Layoutable;
import ralleza.office.view.Box;

/**
 * Implements Layoutable by delegating start, end, count and block state to layoutAssistant;
 * layoutOffset is the only position this class tracks itself.
 */
public class ContentLayouter2 implements Layoutable
{
    private StringBuffer logBuffer = new StringBuffer();
    private LayoutAssistant layoutAssistant;
    private long layoutOffset;
    
    private void layoutContainer(float fLeft, float fRight, float fInLineRight, float fLineY, long start, long end, ContainerView container)
    {
    }
    
    @Override
    public boolean isFinished()
    {
        // Layout counts as finished only when no block is open and layoutOffset has reached the
        // assistant's start position.
        return layoutOffset >= this.layoutAssistant.getStart() && layoutAssistant.getCurrentBlock() == null;
    }
    
    @Override
    public Block getCurrent()
    {
        // With no open block, layoutOffset catches up to start, so an isFinished() call right
        // after this returns true.
        if(this.layoutAssistant.getCurrentBlock() == null)
            this.layoutOffset = this.layoutAssistant.getStart();
        return this.layoutAssistant.getCurrentBlock();    
    }
    
    @Override
    public long getStart()
    {
        return layoutAssistant.getStart();
    }
    
    @Override
    public void setStart(long start)
    {
        this.layoutAssistant.setStart(start);
    }
    
    @Override
    public long getEnd()
    {
        return layoutAssistant.getEnd();
    }
    
    @Override
    public void setEnd(long end)
    {
        this.layoutAssistant.setEnd(end);
        // Moving the end also moves layoutOffset there, so isFinished() depends on where start
        // sits relative to the new end.
        this.layoutOffset = end;
    }
    
    @Override
    public int getCount()
    {
        return this.layoutAssistant.getCount();
    }
    
    @Override
    public void setCount(int count)
    {
        this.layoutAssistant.setCount(count);
    }
    
    /**
     * vAlign 2 centres the children and 4 bottom-aligns them; any other value leaves them stacked
     * from the inner top. Example: inner height 100 and children totalling 60 put the first child
     * 20 below the top when centred, or 40 below when bottom-aligned.
     */
    private void alignVertically(Block block, byte vAlign)
    {        
        // A null block is ignored so callers need not check first.
        if(block == null)
            return;
        
        float height = 0;
        for(int i = 0; i < block.getChildCount(); i++)
            height += block.getChild(i).getHeight();
        
        float top = block.getTopAfterInset();
        if(vAlign == 2)
            top += (block.getHeightAfterInset() - height) / 2;
        else if(vAlign == 4)
            top += block.getHeightAfterInset() - height;
        // Children are restacked top to bottom with no gaps, so any earlier Y values are
        // overwritten.
        for(int i = 0; i < block.getChildCount(); i++)
        {
            Box box = block.getChild(i);
            box.setY(top);
            top += box.getHeight();
        }
    }
    
    /**
     * Sets the line's height, insets and vertical run positions, then applies horizontal alignment
     * per the paragraph style. Vertical work must come first because the alignment code reads the
     * insets it sets.
     */
    private void layoutLine(TextLine cbLine, float fLeft, float fRight, float fInLineRight)
    {
        TableCellStyle tableData = layoutAssistant.getCellStyle();
        //空行        
        if(cbLine.getChildCount() == 0)
        {
            // An empty line takes only the cell's top and bottom padding so it still occupies
            // space.
            cbLine.setHeight(tableData.topPadding + tableData.bottomPadding);
            return;
        }
        
        float fLW = 0;
        float fHW = 0;
        float fPW = 0;
        float fHeight = 0;
        
        int i;
        CharSpanRun run;
        
        // Tracks the largest ascent, descent and leading, and the tallest single run. Column
        // handles, page breaks, tabs, tab markers and anchors are left out so they do not inflate
        // the line.
        for(i = 0; i < cbLine.getChildCount(); i++)
        {
            run = (CharSpanRun)cbLine.getChild(i);
            if(!((run instanceof ColumnHandle) || (run instanceof PageBreakBox) || 
                    (run instanceof TabBox) ||(run instanceof TabMarker) || (run instanceof AnchorBox)))
            {
                if(run.getAscent() > fLW)
                    fLW = run.getAscent();
                
                if(run.getDescent() > fHW)
                    fHW = run.getDescent();
                
                if(run.getLeading() > fPW)
                    fPW = run.getLeading();
                
                if(run.getLeading() + run.getDescent() + run.getAscent()> fHeight)
                    fHeight = run.getLeading() + run.getDescent() + run.getAscent();
            }
        }
        
        // A line holding only a column handle would otherwise measure zero, so that handle's own
        // metrics are used.
        if(cbLine.getChildCount() == 1)            
        {
            run = (CharSpanRun)cbLine.getChild(0);
            if(run instanceof ColumnHandle)
            {
                if(run.getAscent() > fLW)
                    fLW = run.getAscent();
                
                if(run.getDescent() > fHW)
                    fHW = run.getDescent();
                
                if(run.getLeading() > fPW)
                    fPW = run.getLeading();
                
                if(run.getLeading() + run.getDescent() + run.getAscent()> fHeight)
                    fHeight = run.getLeading() + run.getDescent() + run.getAscent();                
            }
        }
        
        // fontAlign 3 and 5 size the line from the separate maxima, which can exceed any one run;
        // other modes use the tallest single run. The line only ever grows here.
        if(layoutAssistant.getParaStyle().fontAlign == 3 || layoutAssistant.getParaStyle().fontAlign == 5)
        {
            if(fLW + fHW + fPW > cbLine.getHeight())
            {
                cbLine.setHeight(fLW + fHW + fPW);
                cbLine.setTopInset(fPW / 2);            
                cbLine.setBottomInset(fPW / 2);
            }
        } else {        
            if(fHeight > cbLine.getHeight())
            {
                cbLine.setHeight(fHeight);
                // Insets are 15% of the height on each side. Example: height 20 gives 3 above and
                // 3 below.
                cbLine.setTopInset(fHeight * 0.15f);
                cbLine.setBottomInset(fHeight * 0.15f);
            }        
        }
        
        // Rule 3 is a minimum: the line grows to lineSpacing when shorter and never shrinks, and
        // the added space is split evenly above and below.
        if(layoutAssistant.getParaStyle().lineSpacingRule == 3){
            float fDiff = layoutAssistant.getParaStyle().lineSpacing - cbLine.getHeight();
            
            if(fDiff > 0)
            {
                if(DebugFlags.DEBUG)
                    System.out.println("------调整行间距，应用最小行距");
                
                cbLine.setHeight(layoutAssistant.getParaStyle().lineSpacing);
                cbLine.setTopInset(fDiff * 0.5f);
                cbLine.setBottomInset(fDiff * 0.5f);
            }            
        } else if(layoutAssistant.getParaStyle().lineSpacingRule == 4){
            float fDiff = layoutAssistant.getParaStyle().lineSpacing - cbLine.getHeight();
            cbLine.setHeight(layoutAssistant.getParaStyle().lineSpacing);
            if(fDiff > 0)
            {
                if(DebugFlags.DEBUG)
                    System.out.println("------调整行间距，应用固定行距");
                // Extra space is split 60% above and 40% below. Example: 10 extra gives 6 and 4.
                cbLine.setTopInset(fDiff * 0.6f);
                cbLine.setBottomInset(fDiff * 0.4f);
            } else {
                // When the fixed height is smaller than the content, each run is pinned to the
                // line bottom so overflow goes upward.
                for(i = 0; i < cbLine.getChildCount(); i++){                    
                    cbLine.getChild(i).setY(cbLine.getBottom() - cbLine.getChild(i).getHeight());                    
                }                                 
            }                
        } else if(layoutAssistant.getParaStyle().lineSpacingRule == 5) {
            //多倍行距
            if(layoutAssistant.getParaStyle().snapToGrid && layoutAssistant.getPageGrid().gridType != 0) {
                // On a line grid the height rounds up to a whole number of pitches. Example: pitch
                // 18 and height 25 give n = 2, height 36, diff 11, insets 6.6 and 4.4. The loop
                // relies on a positive pitch to end.
                if(layoutAssistant.getPageGrid().gridType == 1 || 
                        layoutAssistant.getPageGrid().gridType == 2){                    
                    if(DebugFlags.DEBUG)
                        System.out.println("------参考行网格调整行高行间距，应用"+ layoutAssistant.getParaStyle().lineSpacing +"倍行距");  
                    float fPitch = layoutAssistant.getPreview().getLinePitch();
                    
                    //行高取网格行距的整数倍
                    int n = 1;
                    while(fPitch * n < cbLine.getHeight())
                        ++n;
                    
                    float fDiff = fPitch * n - cbLine.getHeight();
                    cbLine.setHeight(fPitch * n);
                    
                    cbLine.setTopInset(fDiff * 0.6f);
                    cbLine.setBottomInset(fDiff * 0.4f);                                        
                    // Multiples that differ from 1 by more than 0.01 add a fraction of one pitch,
                    // split evenly. Example: pitch 18 at 1.5 adds 9, so 4.5 on each side.
                    if(Math.abs(layoutAssistant.getParaStyle().lineSpacing - 1) > 0.01)
                    {
                        float fExtra = fPitch * layoutAssistant.getParaStyle().lineSpacing - fPitch;
                        cbLine.setHeight(fPitch * n + fExtra);                    
                        cbLine.setTopInset(fDiff * 0.6f + fExtra / 2);
                        cbLine.setBottomInset(fDiff * 0.4f + fExtra / 2);                    
                    }
                } else if(layoutAssistant.getPageGrid().gridType == 3) {
                    if(DebugFlags.DEBUG)
                        System.out.println("------参考行网格调整行高，应用"+ layoutAssistant.getParaStyle().lineSpacing +"倍行距");
                    float fPitch = layoutAssistant.getPreview().getLinePitch();                    
                    
                    int n = 1;
                    while(fPitch * n < cbLine.getHeight())
                        ++n;
                    
                    float fDiff = fPitch * n - cbLine.getHeight();
                    cbLine.setHeight(fPitch * n);
                    
                    cbLine.setTopInset(fDiff * 0.6f);
                    cbLine.setBottomInset(fDiff * 0.4f);                    
                }
            } else {
                // Without a grid, the multiple scales the content height. Heights below 16 count
                // as 16, so small fonts still get visible spacing. Example: height 20 at 1.5 adds
                // 10, split 6 above and 4 below.
                if(Math.abs(layoutAssistant.getParaStyle().lineSpacing - 1) > 0.01) {
                    if(DebugFlags.DEBUG)
                        System.out.println("------调整行间距，应用"+ layoutAssistant.getParaStyle().lineSpacing +"倍行距");                    
                    
                    float fDiff = 0;
                    if(layoutAssistant.getParaStyle().fontAlign == 3 || layoutAssistant.getParaStyle().fontAlign == 5)
                        fDiff = fLW + fHW + fPW;
                    else
                        fDiff = fHeight; 
                    
                    if(fDiff < 16)
                        fDiff = 16;
                    fDiff = fDiff * layoutAssistant.getParaStyle().lineSpacing - fDiff;
                    cbLine.setHeight(fDiff + cbLine.getHeight());                    
                    cbLine.setTopInset(fDiff * 0.6f);
                    cbLine.setBottomInset(fDiff * 0.4f);
                }
            }
        }
        
        // fontAlign 1 top-aligns runs inside the insets; runs of type document are centred
        // instead.
        if(layoutAssistant.getParaStyle().fontAlign == 1)
        {    
            for(i = 0; i < cbLine.getChildCount(); i++)            
            {    
                run = (CharSpanRun)cbLine.getChild(i);
                if(run instanceof document)
                {
                    float fDiff = (cbLine.getHeightAfterInset() - run.getHeight()) / 2 + cbLine.getTopInset();
                    run.setY(run.getY() + fDiff);
                } else {
                    run.setY(cbLine.getTopAfterInset());                    
                }
            }
        }else if(layoutAssistant.getParaStyle().fontAlign == 2) {
            for(i = 0; i < cbLine.getChildCount(); i++)            
            {    
                run = (CharSpanRun)cbLine.getChild(i);
                float fDiff = (cbLine.getHeightAfterInset() - run.getHeight()) / 2 + cbLine.getTopInset();
                run.setY(run.getY() + fDiff);
            }
        }else if(layoutAssistant.getParaStyle().fontAlign == 4) {
            for(i = 0; i < cbLine.getChildCount(); i++)            
            {    
                run = (CharSpanRun)cbLine.getChild(i);
                if(run instanceof document)
                {
                    float fDiff = (cbLine.getHeightAfterInset() - run.getHeight()) / 2 + cbLine.getTopInset();
                    run.setY(run.getY() + fDiff);
                } else {
                    run.setY(cbLine.getBottomAfterInset() - run.getHeight());                    
                }
            }
        }else{
            for(i = 0; i < cbLine.getChildCount(); i++)            
            {            
                run = (CharSpanRun)cbLine.getChild(i);
                if(run instanceof ColumnHandle)
                {
                    float fDiff = (cbLine.getHeightAfterInset() - run.getHeight()) / 2 + cbLine.getTopInset();
                    run.setY(run.getY() + fDiff);
                } else {
                    // Default baseline alignment: each run is placed so its baseline sits at the
                    // line's largest ascent below the inner top, or at its own ascent if that is
                    // larger.
                    float fDiff = fLW;
                    if(fDiff < run.getAscent())
                        fDiff = run.getAscent();
                    
                    run.setY(cbLine.getTopAfterInset() + fDiff - run.getLineHeight());
                }
            }
        }
        
        // Snapping to grid type 2 or 3 leaves horizontal placement untouched.
        if(layoutAssistant.getParaStyle().snapToGrid && (layoutAssistant.getPageGrid().gridType == 3 || 
                layoutAssistant.getPageGrid().gridType == 2))
        {
        }else if(layoutAssistant.getParaStyle().alignment == 1)
        {//左对齐
            cbLine.setWidth(fRight - cbLine.getLeft());
        }else if(layoutAssistant.getParaStyle().alignment == 2)
        {//居中
            if(cbLine.isFixedAlign())
            {
            }else if(cbLine.getTabStops() != null){                
                float fX = 0;
                int nNum = 0;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    nNum = i;
                    run = (CharSpanRun)cbLine.getChild(i);
                    //制表位前面的
                    if(run.getRight() >  cbLine.getTabStops()[0] + cbLine.getLeft())
                        break;
                    fX = run.getRight();
                }
                
                // The shift is half the gap between the last run's right edge and the first stop.
                float fDiff = (cbLine.getTabStops()[0] + cbLine.getLeft() - fX) / 2;
                
                for(i = 0; i < nNum; i++)
                {
                    run = (CharSpanRun)cbLine.getChild(i);
                    run.setX(run.getX() + fDiff);
                }
                
                //制表位后面的                
                fDiff = (cbLine.getX() + fInLineRight - fRight) / 2;
                for(i = nNum; i < cbLine.getChildCount(); i++)
                {
                    run = (CharSpanRun)cbLine.getChild(i);
                    run.setX(run.getX() + fDiff);             
                }
            }else{
                float fDiff = (cbLine.getX() + fInLineRight - fLeft) / 2;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    run = (CharSpanRun)cbLine.getChild(i);
                    run.setX(run.getX() + fDiff);
                    // After centring, a run that sticks out past the line is trimmed only when it
                    // allows clipping.
                    if(run.getRight() > cbLine.getRight())
                    {
                        if(run.isClippable())
                        {                        
                            run.setWidth(cbLine.getRight() - run.getLeft());
                        }
                    }
                }
                cbLine.setContentX(cbLine.getX() + fDiff);
            }            
        }else if(layoutAssistant.getParaStyle().alignment == 3)
        {//右对齐
            if(cbLine.getTabStops() == null)
            {
                // The right-align shift is the unused width. A trailing mark's width is added so
                // the mark can hang past the right edge.
                float fDiff = cbLine.getX() + fInLineRight - fRight;
                if(cbLine.hasTrailingMark()){
                    fDiff += cbLine.getLastChild().getWidth();                    
                }
                // Trailing spaces are scanned from the last run backward and their widths added to
                // the shift, so visible text, not spaces, meets the margin. Scanning stops at the
                // first non-space; child 0 is never scanned because the loop stops at index 1.
                loop:
                for(i = cbLine.getChildCount() - 1; i > 0; i--)
                {
                    run = (CharSpanRun)cbLine.getChild(i);
                    if(!((run instanceof ColumnHandle) || (run instanceof TabMarker)))
                    {
                        if(run.getSource() instanceof TextString)
                        {
                            TextString str = (TextString)run.getSource();
                            long j = run.getEndPos() - 1;
                            while(true)
                            {
                                char c = str.charAt(j);
                                if(TextMetrics.isSpaceChar(c))
                                {
                                    fDiff += run.getCharSpans()[(int)(j - run.getStartPos())] + run.getSpace();//空格补上
                                    if(j != run.getStartPos())
                                    {
                                        j--;
                                        continue;
                                    }
                                }
                                if(!TextMetrics.isSpaceChar(c))
                                    break loop;
                                break;
                            }
                        }                        
                    }
                }
                
                cbLine.setWidth(fRight - cbLine.getLeft());
                cbLine.setX(cbLine.getX() + fDiff);
            }else{
                float fX = 0;
                int nNum = 0;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    nNum = i;
                    run = (CharSpanRun)cbLine.getChild(i);
                    //制表位前面的
                    if(run.getRight() >  cbLine.getTabStops()[0] + cbLine.getLeft())
                        break;
                    fX = run.getRight();
                }
                
                // With tab stops, text before the first stop is right-aligned to that stop, and
                // the rest is shifted to the line's right edge.
                float fDiff = cbLine.getTabStops()[0] + cbLine.getLeft() - fX;
                
                for(i = 0; i < nNum; i++)
                {
                    run = (CharSpanRun)cbLine.getChild(i);
                    run.setX(run.getX() + fDiff);
                }
                
                //制表位后面的
                fDiff = cbLine.getX() + fInLineRight - fRight;
                for(i = nNum; i < cbLine.getChildCount(); i++)
                {
                    run = (CharSpanRun)cbLine.getChild(i);
                    run.setX(run.getX() + fDiff);             
                }
            }
        }else if(layoutAssistant.getParaStyle().alignment != 4) {//平均分布
            if(cbLine.getTabStops() == null)
            {
                if(!cbLine.isLastLine())
                {
                    long j;            
                    // Distributed alignment: the slack plus trailing space width and column handle
                    // widths is spread over charCount - 1 gaps. Example: slack 30 with charCount 7
                    // gives 5 per gap.
                    float fDiff = cbLine.getX() + fInLineRight - fRight;            
                    for(i = cbLine.getChildCount() - 1; i > 0; i--)
                    {
                        run = (CharSpanRun)cbLine.getChild(i);
                        if(!((run instanceof ColumnHandle) || (run instanceof TabMarker)))
                        {
                            if(run.getSource() instanceof TextString)
                            {
                                TextString str = (TextString)run.getSource();
                                // c starts as '1', a non-space, so a run whose scan loop never
                                // executes still ends the trailing-space search. The loop stops
                                // before startPos, so a run's first character is never tested.
                                char c = 0x31;
                                for(j = run.getEndPos() - 1; j != run.getStartPos(); j--)
                                {
                                    c = str.charAt(j);
                                    if(TextMetrics.isSpaceChar(c))
                                    {
                                        fDiff += run.getCharSpans()[(int)(j - run.getStartPos())] + run.getSpace();//空格补上
                                        continue;
                                    }else
                                        break ;
                                }
                                if(!TextMetrics.isSpaceChar(c))
                                    break;
                            }
                        }else if(run instanceof ColumnHandle)
                        {
                            fDiff += run.getWidth();
                        }
                    }
                    
                    float fSpace = fDiff / (this.layoutAssistant.charCount - 1);
                    float fComSpace = 0;
                    float fWidth;
                    
                    for(i = 0; i < cbLine.getChildCount(); i++)
                    {
                        run = (CharSpanRun)cbLine.getChild(i);
                        fWidth = 0;
                        // Each run grows by one gap per stamp unit. The last run gets one less, so
                        // no gap follows the final character.
                        if(i == cbLine.getChildCount() - 1)
                            fWidth = fSpace * (run.getStamp() - 1);
                        else
                            fWidth = fSpace * run.getStamp();                    
                    
                        // fComSpace accumulates the widths already added, so later runs shift
                        // right by the growth of earlier ones.
                        run.setX(run.getX() + fComSpace);
                        run.setWidth(run.getWidth() + fWidth);
                        run.setSpace(run.getSpace() + fSpace);
                        run.updateLayout();
                        fComSpace += fWidth;
                    }
                
                    // The line width is refitted to the last run's right edge after spreading.
                    cbLine.setWidth(cbLine.getLastChild().getRight() - cbLine.getLeft());
                }
                else {
                    long j;            
                    float fDiff = cbLine.getX() + fInLineRight - fRight;
                    for(i = cbLine.getChildCount() - 1; i > 0; i--)
                    {
                        run = (CharSpanRun)cbLine.getChild(i);
                        if(run.getSource() instanceof TextString)
                        {
                            TextString str = (TextString)run.getSource();
                            char c = 0x31;
                            for(j = run.getEndPos() - 1; j != run.getStartPos(); j--)
                            {
                                c = str.charAt(j);
                                if(TextMetrics.isSpaceChar(c))
                                {
                                    fDiff += run.getCharSpans()[(int)(j - run.getStartPos())] + run.getSpace();//空格补上
                                    continue;
                                }else
                                    break ;
                            }
                            if(!TextMetrics.isSpaceChar(c))
                                break;                   
                        }
                    }                    
                    
                    float fSpace = fDiff / (this.layoutAssistant.charCount - 1);
                    float fComSpace = 0;
                    float fWidth;
                    
                    for(i = 0; i < cbLine.getChildCount(); i++)
                    {
                        run = (CharSpanRun)cbLine.getChild(i);
                        fWidth = 0;
                        if(i == cbLine.getChildCount() - 1)
                            fWidth = fSpace * (run.getStamp() - 1);
                        else
                            fWidth = fSpace * run.getStamp();                    
                    
                        run.setX(run.getX() + fComSpace);
                        run.setWidth(run.getWidth() + fWidth);
                        run.setSpace(run.getSpace() + fSpace);
                        run.updateLayout();
                        fComSpace += fWidth;
                    }
                    
                    cbLine.setWidth(cbLine.getLastChild().getRight() - cbLine.getLeft());
                }
            }
            else{
                //制表符
                float fX = 0;
                int nNum = 0;
                //分别测算空格的数量
                int nSpaceLen = 0;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    nNum = i;
                    run = (CharSpanRun)cbLine.getChild(i);
                    //制表位前面的
                    if(run.getRight() >  cbLine.getTabStops()[0] + cbLine.getLeft())
                        break;
                    fX = run.getRight();
                    nSpaceLen += run.getStamp();
                }
                
                float fSpace = (cbLine.getTabStops()[0] + cbLine.getLeft() - fX) / nSpaceLen;
	            float fComSpace = 0;
                float fWidth;
                
                for(i = 0; i < nNum; i++)
                {
                    fWidth = 0;
                    run = (CharSpanRun)cbLine.getChild(i);
                    if(i == cbLine.getChildCount() - 1)
                        fWidth = fSpace * (run.getStamp() - 1);
                    else
                        fWidth = fSpace * run.getStamp();                    
                    
                    run.setX(run.getX() + fComSpace);
                    run.setWidth(run.getWidth() + fWidth);
                    run.setSpace(run.getSpace() + fSpace);
                    run.updateLayout();
                    fComSpace += fWidth;
                }
                //制表位后面的
                fComSpace = 0;
	            fSpace = (cbLine.getX() + fInLineRight - fRight) / (this.layoutAssistant.charCount - 1 - nSpaceLen);
                
                for(i = nNum; i < cbLine.getChildCount(); i++)
                {
                    fWidth = 0;
                    run = (CharSpanRun)cbLine.getChild(i);
                    
                    if(i == cbLine.getChildCount() - 1)
                        fWidth = fSpace * (run.getStamp() - 1);
                    else
                        fWidth = fSpace * run.getStamp();                    
                    
                    run.setX(run.getX() + fComSpace);
                    run.setWidth(run.getWidth() + fWidth);
                    run.setSpace(run.getSpace() + fSpace);
                    run.updateLayout();
                    fComSpace += fWidth;
                }
            }
        }else {            
            //按列分布
            if(cbLine.getTabStops() == null)
            {
                if(!cbLine.isLastLine())
                {
                    long j;            
                    float fDiff = cbLine.getX() + fInLineRight - fRight;            
                    for(i = cbLine.getChildCount() - 1; i > 0; i--)
                    {
                        run = (CharSpanRun)cbLine.getChild(i);
                        
                        // Column distribution adds column handle widths to the slack and skips
                        // them while scanning for trailing spaces.
                        if(run instanceof ColumnHandle)
                        {
                            fDiff += run.getWidth();
                            continue;
                        }
                        if(!(run instanceof TabMarker))
                        {
                            if(run.getSource() instanceof TextString)
                            {
                                TextString str = (TextString)run.getSource();
                                char c = 0x31;
                                for(j = run.getEndPos() - 1; j != run.getStartPos(); j--)
                                {
                                    c = str.charAt(j);
                                    if(TextMetrics.isSpaceChar(c))
                                    {
                                        fDiff += run.getCharSpans()[(int)(j - run.getStartPos())] + run.getSpace();//空格补上
                                        continue;
                                    }else
                                        break ;
                                }
                                if(!TextMetrics.isSpaceChar(c))
                                    break;
                            }
                        }
                    }
                    
                    float fSpace = fDiff;
                    // A single character has no gaps, so it receives the whole slack instead of
                    // being divided by zero.
                    if(layoutAssistant.charCount != 1)
                        fSpace = fDiff / (this.layoutAssistant.charCount - 1);
                    float fComSpace = 0;
                    float fWidth;
                    
                    for(i = 0; i < cbLine.getChildCount(); i++)
                    {
                        run = (CharSpanRun)cbLine.getChild(i);
                        fWidth = 0;
                        if(i == cbLine.getChildCount() - 1)
                            fWidth = fSpace * (run.getStamp() - 1);
                        else
                            fWidth = fSpace * run.getStamp();                    
                    
                        run.setX(run.getX() + fComSpace);
                        run.setWidth(run.getWidth() + fWidth);
                        run.setSpace(run.getSpace() + fSpace);
                        run.updateLayout();
                        fComSpace += fWidth;
                    }
                
                    cbLine.setWidth(cbLine.getLastChild().getRight() - cbLine.getLeft());
                }
                else if(fRight + 16 > cbLine.getRight())
                {
                    cbLine.setWidth(fRight - cbLine.getLeft());                    
                }else{
                    cbLine.setWidth(fRight - cbLine.getLeft());                    
                }
            }
            else if(!cbLine.isLastLine()){
                //制表符
                float fX = 0;
                int nNum = 0;
                //分别测算空格的数量
                int nSpaceLen = 0;
                for(i = 0; i < cbLine.getChildCount(); i++)
                {
                    nNum = i;
                    run = (CharSpanRun)cbLine.getChild(i);
                    //制表位前面的
                    if(run.getRight() >  cbLine.getTabStops()[0] + cbLine.getLeft())
                        break;
                    fX = run.getRight();
                    nSpaceLen += run.getStamp();
                }
                
                float fSpace = (cbLine.getTabStops()[0] + cbLine.getLeft() - fX) / nSpaceLen;
	            float fComSpace = 0;
                float fWidth;
                
                for(i = 0; i < nNum; i++)
                {
                    fWidth = 0;
                    run = (CharSpanRun)cbLine.getChild(i);
                    if(i == cbLine.getChildCount() - 1)
                        fWidth = fSpace * (run.getStamp() - 1);
                    else
                        fWidth = fSpace * run.getStamp();                    
                    
                    run.setX(run.getX() + fComSpace);
                    run.setWidth(run.getWidth() + fWidth);
                    run.setSpace(run.getSpace() + fSpace);
                    run.updateLayout();
                    fComSpace += fWidth;
                }
                //制表位后面的
                fComSpace = 0;
	            fSpace = (cbLine.getX() + fInLineRight - fRight) / (this.layoutAssistant.charCount - 1 - nSpaceLen);
                
                for(i = nNum; i < cbLine.getChildCount(); i++)
                {
                    fWidth = 0;
                    run = (CharSpanRun)cbLine.getChild(i);
                    
                    if(i == cbLine.getChildCount() - 1)
                        fWidth = fSpace * (run.getStamp() - 1);
                    else
                        fWidth = fSpace * run.getStamp();                    
                    
                    run.setX(run.getX() + fComSpace);
                    run.setWidth(run.getWidth() + fWidth);
                    run.setSpace(run.getSpace() + fSpace);
                    run.updateLayout();
                    fComSpace += fWidth;
                }
            }
            else{
                // A tabbed last line is widened by its first child's width. Within 16 of the right
                // edge, the width is measured from the inner left instead.
                float fX = fRight + cbLine.getFirstChild().getWidth();
                if(fX + 16 > cbLine.getRight())
                    cbLine.setWidth(fX - cbLine.getLeftAfterInset());
                else
                    cbLine.setWidth(fX - cbLine.getLeft());
            }
        }
        
        // State 1 marks the line as laid out.
        cbLine.setLayoutState((byte)1);
    }
    
    @Override
    public void flush() {
        // Pending output is flushed before reset, because reset would discard it.
        this.layoutAssistant.flush();
        layoutAssistant.reset();        
    }
    
    @Override
    public void setContent(TextDocument content) {
        // Flushing before the new content is set keeps old blocks from mixing with the new
        // document.
        this.flush();
        this.layoutAssistant.setContent(content);
    }
    
    private void pushIndent()
    {
        // Each level adds two characters; popIndent removes exactly two and does nothing when
        // fewer remain.
        logBuffer.append("--");
    }
        
    private void popIndent()
    {
        int nLen = logBuffer.length();
        if(nLen >= 2)
            logBuffer.delete(nLen - 2, nLen);
    }
}
