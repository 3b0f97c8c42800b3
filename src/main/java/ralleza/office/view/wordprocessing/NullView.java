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
   public void layout() {} // do nothing
   @Override
   public void invalidate() {}// do nothing

    @Override
    public boolean isLayoutDone()
    {
      // Always false, so code waiting for layout to finish will never see this view as done.
      return false;
    }
    @Override
    public long getStartOffset()
    {
        return 0;
    }
    @Override
    public long getEndOffset()
    {
        return 0;
    }
    @Override
    public Block getBlock()
    {
        return null;
    }    
    @Override
    public int getLayoutType()
    {
        return 0;
    }
    
    @Override
    public Block layoutLine(float leftSpace, float rightSpace, float currentLineWidth,float lineHeight,long UofLeft,long UofRight, Block container)
    {
      // A null result means no line was produced.
      return null;
    }
    @Override
    public Block reflowLine(float leftWidth, float rightWidth, float currentLineWidth,float lineHeight,long UofLeft,long UofRight, Block container)
    {
      return null;
    }    
    @Override
    public void setDocument(TextDocument document)
    {
        // do nothing
    }
    @Override
    public void setStartOffset(long offset)
    {
        // do nothing
    }
    @Override
    public void setEndOffset(long offset)
    {
        // do nothing
    }
    @Override
    public void setPosition(int position)
    {
        // do nothing
    }
}
