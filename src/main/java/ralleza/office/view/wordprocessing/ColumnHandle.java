/*
 * Draws a small gray bracket marker inside a run that is 10 units wide and starts at offset 0.
 * paint may first shade the run's bounds blue. It then finds the owning text document, either from
 * its own model or by climbing the ParagraphView2 parents, and draws the marker only if that
 * document's view settings report visible; with no text document the marker is drawn directly. The
 * marker image lives in a static field shared by every handle.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.TextDocument;
import ralleza.util.AWTTools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ColumnHandle extends CharSpanRun implements Cloneable
{

  public ColumnHandle(PageSection base)
  {
	super(base);
    setStartOffset(0);
    // 指定栏句柄宽度
    setWidth(10.0f);
  }

  /**
   * 呈现
   * @param g   : 当前画布对象
   * @param hAxis  : 横坐标轴
   * @param vAxis  : 纵坐标轴
   * @param currentZoomValue
   */
  @Override
  public void paint(AbstractGraphics g, float[] hAxis, float[] vAxis, float currentZoomValue)
  {
	  // An alpha of 64 draws nothing at all; at 128 the run's own rectangle is filled blue before
	  // the marker is drawn.
	  if(g.getAlpha() == 64) return; 
	  if(g.getAlpha() == 128)
	  {
		g.setFillStyle(SpreadsheetColor.BLUE);
	    g.setLineWidth(1.0f);
	    g.fillRectangle(AWTTools.getRectangle2D(this));
	  }
    // 文档模型对象为文字文档
    TextDocument dc = null;
    PageSection pageSection = getModel();
    if (pageSection != null)
    {
      UofDocument docModel = pageSection.getDocument();
      if (docModel != null)
      {
        if (docModel instanceof TextDocument)
        {
          dc = (TextDocument) pageSection.getDocument();
          if (dc == null)
          {
            dc = findTextDocument();
          }
        }
        else if (docModel instanceof Workbook)
        {
          System.out.println(this.getClass().getSimpleName() +
            " 当前为电子表格文档模型!");
        }
      }
    }
  
    // Arguments are evaluated left to right, so buildBracketPath runs and sets markerHeight to the
    // image height of 20 before the y offset is computed; a top of 100 and a height of 40 place
    // the marker at 100 + (40 - 20) / 2 + 2 = 112.
    if(dc != null)
    {
      // With a text document, the marker is drawn only when the view settings report visible.
      if(dc.getViewSettings().isVisible())
        g.drawImageAt(buildBracketPath(), (int)getX() + 1,
                      (int)((getTop() + (getHeight()  -  markerHeight) / 2f) + 2));
    }
    else
    {
      if(g.getAlpha() != 64)
      	g.drawImageAt(buildBracketPath(), (int)getX() + 1,
                    (int)((getTop() + (getHeight()  -  markerHeight) / 2f) + 2));
    }
  }

    // 沿父视图向上查找所属的文字文档
    private TextDocument findTextDocument()
    {
        TextDocument dc=null;
        if(dc==null)
        {
            // Each ancestor is cast to ParagraphView2, and ancestors without a model are passed
            // over. The first model that yields a document ends the search, and null comes back
            // when the chain runs out.
            ParagraphView2 findBlock = (ParagraphView2) getParent();
            while(findBlock!=null)
            {
                PageSection headerModel = findBlock.getModel();
                if(headerModel==null)
                {
                    findBlock = (ParagraphView2) findBlock.getParent();
                    continue;
                }
                dc = (TextDocument)headerModel.getDocument();
                if (dc != null)
                {
                    break;
                }
                else
                {
                    findBlock = (ParagraphView2) findBlock.getParent();
                }
            }
        }
        return dc;
    }

  /**
   * The class has no instance fields of its own, so the superclass copy is returned as it is.
   */
  @Override
  public Object clone()
  {
    // 复制属性
    ColumnHandle ch = (ColumnHandle)super.clone();
    synchronized (this)
    {
    }
    return ch;
  }

  @Override
  public String dumpTree(int depth)
  {
	  StringBuffer sb = new StringBuffer();
	  // The run's own dump comes first, then its model's tree string at depth 0 whatever depth is
	  // passed; the model must be an AbstractUofNode for the cast to succeed.
	  sb.append(super.dumpTree(depth));
	  sb.append(((ralleza.office.dom.document.AbstractUofNode) getModel()).toTreeString(0));
	  return sb.toString();
  }
  
  private static int markerHeight = 12;
  private static Image markerImage = null;
  public static final float markerSize	= 12.0f;
  public static Image buildBracketPath()
  {
	// The image is built only on the first call and reused afterwards: a 6 by 20 ARGB picture
	// filled white, with gray strokes and a three-point triangle.
	if (markerImage == null)
	{
		if (markerImage == null)
		{

			markerImage = new BufferedImage(6,
			                                20,
			                                BufferedImage.TYPE_INT_ARGB);
			Graphics t = markerImage.getGraphics();
			t.setColor(Color.WHITE);
			t.fillRect(0,0,6,20);
			t.setColor(Color.gray);
			t.fillRect(5, 5, 1, 5);
			t.fillRect(0,10,5,1);
			int[] xOffsets ={3, 3, 0};
			int[] yOffsets ={7, 13, 10};
			t.fillPolygon(xOffsets, yOffsets, 3);
			t.dispose();
		}

    markerHeight = markerImage.getHeight(null);

  }
  return markerImage;
}  
  
}
