/*
 * Fulfils the Layoutable contract with no behaviour. start and stop do nothing and isRunning
 * reports false. getElapsed, getDuration and getRepeatCount return 0, getFrame returns null, and
 * each setter discards its argument.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Block;
import ralleza.office.view.Layoutable;

/**
 * 空实现的布局对象
 */
public class NullView implements Layoutable
{
   @Override
   public void start() {} // do nothing
   @Override
   public void stop() {}// do nothing

    @Override
    public boolean isRunning()
    {
      return false;
    }
    @Override
    public long getElapsed()
    {
        return 0;
    }
    @Override
    public long getDuration()
    {
        return 0;
    }
    @Override
    public Block getFrame()
    {
        return null;
    }    
    @Override
    public int getRepeatCount()
    {
        return 0;
    }
    
    /**
     * Returns null whatever spacing, widths, offsets or container it is given, and createTweenLoop
     * does the same, so a caller laying out through this object gets no block back and must check
     * for null before using one.
     */
    @Override
    public Block createTween(float leftSpace, float rightSpace, float currentLineWidth,float lineHeight,long UofLeft,long UofRight, Block container)
    {
      return null;
    }
    @Override
    public Block createTweenLoop(float leftWidth, float rightWidth, float currentLineWidth,float lineHeight,long UofLeft,long UofRight, Block container)
    {
      return null;
    }    
    @Override
    public void setListener(TextDocument document)
    {
        // do nothing
    }
    @Override
    public void setElapsed(long offset)
    {
        // do nothing
    }
    @Override
    public void setDuration(long offset)
    {
        // do nothing
    }
    @Override
    public void setRepeatCount(int position)
    {
        // do nothing
    }
}
